/*
 * Wraps a GEF graphical viewer in a ScrollCanvas whose viewport is the root edit part's figure,
 * and changes how parts are revealed and selected. createControl and setRootFigure both call
 * updateViewport, so the canvas picks up the root figure whichever happens first. reveal scrolls
 * this canvas smoothly to fit a part and moves any partner canvas horizontally to the same x.
 * Several branches depend on the shared StringActionSourceEditor.mode value.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Viewport;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.ui.parts.GraphicalViewerImpl;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class LightweightGraphicalViewer extends GraphicalViewerImpl {

	private String viewerName;

	public LightweightGraphicalViewer(String viewerName) {
		this.viewerName = viewerName;
	}

	public final Control createControl(Composite parent) {
		ScrollCanvas canvas = new ScrollCanvas(this.viewerName, parent, getLightweightSystem());
		// The control must be set before updateViewport, which reads it back through getCanvas.
		super.setControl(canvas);
		updateViewport();
		return canvas;
	}

	private FigureCanvas getCanvas() {
		return (FigureCanvas) getControl();
	}

	/**
	 * When mode is 0 and no canvas exists yet, this returns early; the root figure must be a
	 * Viewport or the cast fails.
	 */
	private void updateViewport() {
		if (StringActionSourceEditor.mode == 0) {
			if (getCanvas() == null)
				return;
		}
		IFigure content = ((GraphicalEditPart) getRootEditPart()).getFigure();
		getCanvas().setViewport((Viewport) content);
	}

	protected void setRootFigure(IFigure figure) {
		super.setRootFigure(figure);
		updateViewport();
	}

	/**
	 * The loading flag stays true while edit parts are built for the model; contents that are not
	 * a DiagramModel fail the cast.
	 */
	public void setContents(Object contents) {
		DiagramModel model = (DiagramModel) contents;
		model.setLoading(true);
		super.setContents(model);
		model.setLoading(false);
	}

	public void reveal(EditPart part) {
		int mode = StringActionSourceEditor.mode;
		if (part instanceof ConnectionEditPart)
			return;
		super.reveal(part);
		Viewport viewport = getCanvas().getViewport();

		IFigure f = ((GraphicalEditPart) part).getFigure();
		Rectangle partBounds = f.getBounds().getCopy();

		// Translate partBounds up through the parent figures into viewport
		// relative coordinates
		f = f.getParent();

		while (f != null) {
			if (mode == 0) {
				if (f == viewport) {
					break;
				}
				f.translateToParent(partBounds);
				f = f.getParent();
			}

			if (mode != 0)
				break;
		}
		// Pads 5 pixels on each side so the part is not flush with the viewport edge.
		partBounds.expand(5, 5);

		Dimension viewportSize = viewport.getClientArea().getSize();

		Point topLeft = partBounds.getTopLeft();
		Point bottomRight = partBounds.getBottomRight();
		// bottomRight becomes the smallest view location that still shows the part's bottom-right
		// corner.
		bottomRight = bottomRight.translate(viewportSize.getNegated());

		Point bestLocation = new Point();
		if (mode == 0) {
			// Example: a part at x=100 with width 50 becomes x=95, width 60; in a 200-wide
			// viewport at x=0, bottomRight.x is 155-200=-45, so min(95, max(-45, 0)) keeps x at 0
			// and no horizontal scroll happens.
			if (viewportSize.width >= partBounds.width) {
				bestLocation.x = Math.min(topLeft.x, Math.max(bottomRight.x,
						viewport.getViewLocation().x));
			} else {
				bestLocation.x = Math.min(bottomRight.x, Math.max(topLeft.x,
						viewport.getViewLocation().x));
			}
		}
		if (mode != 0)
			bestLocation.x = Math.min(topLeft.x, Math.max(bottomRight.x,
					viewport.getViewLocation().x));

		if (viewportSize.height >= partBounds.height) {
			bestLocation.y = Math.min(topLeft.y, Math.max(bottomRight.y,
					viewport.getViewLocation().y));
		} else {
			bestLocation.y = Math.min(bottomRight.y, Math.max(topLeft.y,
					viewport.getViewLocation().y));

			if (mode != 0)
				bestLocation.y = Math.min(topLeft.y, Math.max(bottomRight.y,
						viewport.getViewLocation().y));
		}

		// 스크롤 바: 가로 움직이기 동기화
		ScrollCanvas canvas = (ScrollCanvas) getCanvas();
		canvas.scrollSmoothTo(bestLocation.x, bestLocation.y);

		ScrollCanvas partner = canvas.getPartner();
		if (mode == 0) {
			if (partner == null)
				return;
		}
		// The partner follows only horizontally; its y is always set to 0.
		partner.scrollSmoothTo(bestLocation.x, 0);
	}

	/**
	 * Keeps clearing parts and dropping from the live selection list those that report
	 * SELECTED_NONE, until that list is empty.
	 */
	private void deselectAllParts() {
		// Repeat until no selected part is left in the selection list
		while (true) {
			List parts = primGetSelectedEditParts();
			for (int i = 0; i < parts.size(); i++)
				((EditPart) parts.get(i)).setSelected(EditPart.SELECTED_NONE);

			List deselect = new ArrayList();
			for (int i = 0; i < parts.size(); i++) {
				EditPart part = (EditPart) parts.get(i);
				if (EditPart.SELECTED_NONE == part.getSelected())
					deselect.add(part);
			}

			for (int i = 0; i < deselect.size(); i++)
				parts.remove(deselect.get(i));

			if (parts.size() == 0)
				return;
		}
	}

	public void select(EditPart part) {
		int mode = StringActionSourceEditor.mode;
		if (mode == 0) {
			// When mode is 0, selecting the part that is already the only selection changes
			// nothing.
			if (getSelectedEditParts().size() == 1
					&& getSelectedEditParts().get(0) == part) {
				return;
			}
		}

		if (mode == 0)
			deselectAllParts();

		appendSelection(part);
	}

	public void performUpdate() {
		// Runs pending layout and repaint work now instead of waiting for the update manager's own
		// pass.
		getLightweightSystem().getUpdateManager().performUpdate();
	}

}
