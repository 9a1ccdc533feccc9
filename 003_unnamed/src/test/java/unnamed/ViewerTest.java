/*
 * Draws a small trace in a real viewer and checks the figures and the interactions: where
 * lifelines, activations and arrows are laid out, bendpoint requests, the head viewer scrolling
 * with the diagram, the outline, arrow-key navigation, and clicks on labels. ActionsTest also uses
 * startPlatform, shell, part and viewer. Each test opens its own shell and disposes it at the end.
 */
package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.internal.runtime.InternalPlatform;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.requests.BendpointRequest;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.BeforeClass;
import org.junit.Test;

import com.evvelix.aspect.CallSignature;
import com.evvelix.aspect.StackJoinPoint;

public class ViewerTest {

	static StackJoinPoint jp(long index, boolean ret, String method, String from, String to, long time) {
		// No parameters and a void return, so labels read like C.bar().
		CallSignature s = new CallSignature(method, to, 1, "void", new String[0], new String[0], new String[0]);
		StackJoinPoint jp = new StackJoinPoint(index, ret, s, from, to, "", 0, index, 0, "main", 1, from);
		// Only the end time is set; the outline below ranks calls by it, with baz at 30 first.
		jp.setEndTime(time);
		return jp;
	}

	/** A calls B.foo, which calls C.bar; both return; then A calls C.baz */
	static DiagramModel trace() {
		// Indices 0 to 5: A calls B.foo, B calls C.bar, bar returns, foo returns, A calls C.baz,
		// baz returns.
		StackJoinPoint[] t = {jp(0, false, "foo", "A", "B", 10), jp(1, false, "bar", "B", "C", 4),
			jp(2, true, "bar", "B", "C", 4), jp(3, true, "foo", "A", "B", 10),
			jp(4, false, "baz", "A", "C", 30), jp(5, true, "baz", "A", "C", 30)};
		// Each pair is a call and its return, linked both ways.
		int[][] pairs = {{0, 3}, {1, 2}, {4, 5}};
		for (int i = 0; i < pairs.length; i++) {
			t[pairs[i][0]].setMatchingJoinPoint(t[pairs[i][1]]);
			t[pairs[i][1]].setMatchingJoinPoint(t[pairs[i][0]]);
		}
		List list = new ArrayList();
		for (int i = 0; i < t.length; i++)
			list.add(t[i]);
		DiagramModel dm = new DiagramModel("db", "dir", "trace");
		dm.build(list);
		return dm;
	}

	/** GEF asks the platform for adapters, as it is started in the workbench */
	@BeforeClass
	public static void startPlatform() throws Exception {
		// Sets the private initialized field of the platform singleton directly, without starting
		// a workbench.
		Field f = InternalPlatform.class.getDeclaredField("initialized");
		f.setAccessible(true);
		f.setBoolean(InternalPlatform.getDefault(), true);
	}

	static Shell shell() {
		Shell shell = new Shell(Display.getDefault());
		shell.setSize(300, 200);
		shell.open();
		return shell;
	}

	static GraphicalEditPart part(LightweightGraphicalViewer v, Object model) {
		// Edit parts are looked up by their model in the viewer's registry.
		return (GraphicalEditPart)v.getEditPartRegistry().get(model);
	}

	static LightweightGraphicalViewer viewer(Composite parent, DiagramModel dm, DiagramPartFactory factory) {
		LightweightGraphicalViewer v = new LightweightGraphicalViewer("v");
		v.createControl(parent);
		// The control gets a size before layout, the shell's 300 by 200.
		v.getControl().setBounds(0, 0, 300, 200);
		v.setEditPartFactory(factory);
		v.setContents(dm);
		// Flushed so the figures have their bounds when the caller reads them.
		v.flush();
		return v;
	}

	@Test
	public void showsLifelinesActivationsAndCalls() {
		Shell shell = shell();
		DiagramModel dm = trace();
		LightweightGraphicalViewer v = viewer(shell, dm, new DiagramPartFactory());
		List nodes = dm.getChildren(true);
		// Head centers must grow from left to right, A, B, C, in the order of getChildren(true).
		int[] center = new int[3];
		for (int i = 0; i < 3; i++) {
			Rectangle r = part(v, nodes.get(i)).getFigure().getBounds();
			center[i] = r.x + r.width / 2;
			assertTrue(i == 0 || center[i] > center[i - 1]);
		}
		// the activation of foo on B runs from the call's row to its return's
		Rectangle active = part(v, ((DiagramNode)nodes.get(1)).getConnectionModel().getNodes().get(0)).getFigure().getBounds();
		// The activation is centered on B's column, within one pixel.
		assertEquals(center[1], active.x + active.width / 2, 1);
		Connection bar = (Connection)dm.getConnections().get(1);
		PolylineConnection arrow = (PolylineConnection)part(v, bar).getFigure();
		// bar's arrow must run level from B's column to C's, inside foo's activation on B.
		Point start = arrow.getStart(), end = arrow.getEnd();
		assertEquals(center[1], start.x, 1);
		assertEquals(center[2], end.x, 1);
		assertEquals(start.y, end.y);
		assertTrue(active.y < start.y && start.y < active.bottom());
		// Child 1 of the arrow is its label, the simple class name with the method and empty
		// parentheses; child 0 is the arrowhead.
		assertEquals("C.bar()", ((ConnectionPart)arrow.getChildren().get(1)).getText());
		assertTrue(arrow.getChildren().get(0) instanceof ArrowDecoration);
		shell.dispose();
	}

	@Test
	public void bendpointRequestOnACallGivesItsCommand() {
		Shell shell = shell();
		DiagramModel dm = trace();
		LightweightGraphicalViewer v = viewer(shell, dm, new DiagramPartFactory());
		BendpointRequest request = new BendpointRequest();
		request.setType(RequestConstants.REQ_CREATE_BENDPOINT);
		// The request comes from the edit part of bar, a call.
		request.setSource((ConnectionEditPart)part(v, dm.getConnections().get(1)));
		assertTrue(request.getSource().getCommand(request) instanceof BendpointCommand);
		shell.dispose();
	}

	@Test
	public void headsScrollWithTheDiagramAboveIt() {
		Shell shell = shell();
		shell.setLayout(new FillLayout());
		DiagramModel dm = trace();
		ScrollableComposite composite = new ScrollableComposite(shell, SWT.NONE);
		// The head viewer draws the lifeline heads through ModelPartFactory and the main viewer
		// draws the diagram; both sit in one scrollable composite.
		LightweightGraphicalViewer head = viewer(composite, dm, new ModelPartFactory());
		LightweightGraphicalViewer v = viewer(composite, dm, new DiagramPartFactory());
		composite.setPaletteControl(head.getControl());
		// The head is narrower by this 18-pixel offset, as asserted below.
		composite.setScrollBarOffset(18);
		ScrollCanvas canvas = (ScrollCanvas)v.getControl(), headCanvas = (ScrollCanvas)head.getControl();
		// The canvases are linked both ways, so scrolling either one moves the other horizontally.
		canvas.setLinkedCanvas(headCanvas);
		headCanvas.setLinkedCanvas(canvas);
		shell.layout(true, true);
		// The diagram canvas starts right under the head canvas.
		assertEquals(headCanvas.getSize().y, canvas.getBounds().y);
		assertEquals(canvas.getBounds().width - 18, headCanvas.getBounds().width);
		// C's second activation, for baz, lies right of and below the first view, so revealing it
		// scrolls both ways.
		GraphicalEditPart last = part(v, ((DiagramNode)dm.getChildren(true).get(2)).getConnectionModel().getNodes().get(1));
		v.select(last);
		v.reveal(last);
		assertEquals(last, v.getSelectedEditParts().get(0));
		Point at = canvas.getViewport().getViewLocation();
		assertTrue(at.x > 0 && at.y > 0);
		// The head follows the diagram's horizontal scroll.
		assertEquals(at.x, headCanvas.getViewport().getViewLocation().x);
		canvas.scrollToX(0);
		assertEquals(0, headCanvas.getViewport().getViewLocation().x);
		// heads stand above their columns
		Object b = dm.getChildren(true).get(1);
		assertEquals(part(head, b).getFigure().getBounds().x, part(v, b).getFigure().getBounds().x);
		shell.dispose();
	}

	static StringActionSourceEditor editor(final LightweightGraphicalViewer v, DiagramModel dm) {
		// The instance initializer hands the viewer to the editor as it is built.
		return new StringActionSourceEditor(dm, new ViewerSynchronizer()) {{ setGraphicalViewer(v); }};
	}

	static void send(LightweightGraphicalViewer v, int type, Point p) {
		// A left-button event at p, in the control's coordinates, passed straight to the control's
		// listeners.
		Event e = new Event();
		e.x = p.x;
		e.y = p.y;
		e.button = 1;
		v.getControl().notifyListeners(type, e);
	}

	@Test
	public void outlineListsCallsByTotalAndShowsThemInTheDiagram() {
		Shell shell = shell();
		DiagramModel dm = trace();
		LightweightGraphicalViewer v = viewer(shell, dm, new DiagramPartFactory());
		StringActionSourceEditor editor = editor(v, dm);
		OutlinePage outline = new OutlinePage(new OutlineTreeProvider(), editor, dm);
		outline.createControl(shell);
		// The outline's top level has one row per call, each text starting with its total.
		TreeItem[] items = ((Tree)outline.getControl()).getItems();
		assertEquals(3, items.length);
		// The rows are sorted by total, largest first: baz 30, foo 10, bar 4.
		assertTrue(items[0].getText().startsWith("30C.baz"));
		assertTrue(items[1].getText().startsWith("10B.foo"));
		assertTrue(items[2].getText().startsWith("4C.bar"));
		// Each row's edit part holds a CountedItem, whose item is the call.
		Connection baz = ((CountedItem)((EditPart)items[0].getData()).getModel()).getItem();
		// Running ModeFlags on baz selects its part and scrolls down to it.
		new ModeFlags(editor, baz).run();
		assertEquals(part(v, baz), v.getSelectedEditParts().get(0));
		assertTrue(((ScrollCanvas)v.getControl()).getViewport().getViewLocation().y > 0);
		// the arrow keys go from call to call
		Event e = new Event();
		e.widget = v.getControl();
		e.keyCode = SWT.ARROW_UP;
		new DiagramKeyHandler(v).keyPressed(new KeyEvent(e));
		// Up from baz at 4 selects foo's return at 3.
		assertEquals(part(v, dm.getConnections().get(3)), v.getSelectedEditParts().get(0));
		shell.dispose();
		// a lifeline that sends nothing has nothing to show
		SearchTreeEditPart tree = new SearchTreeEditPart();
		tree.setModel(new DiagramNode("D", dm));
		assertTrue(tree.getModelChildren().isEmpty());
	}

	@Test
	public void labelShowsTheCallAndIsPressedToSelectAndMark() {
		Shell shell = shell();
		DiagramModel dm = trace();
		LightweightGraphicalViewer v = viewer(shell, dm, new DiagramPartFactory());
		StringActionSourceEditor editor = editor(v, dm);
		Connection bar = (Connection)dm.getConnections().get(1);
		// Child 1 of the arrow figure is the label, as in the layout test.
		IFigure label = (IFigure)part(v, bar).getFigure().getChildren().get(1);
		Point p = label.getBounds().getCenter();
		// Events go to the control, so the label's center is turned into absolute coordinates
		// first.
		label.translateToAbsolute(p);
		// Hovering opens a popup on bar's key; no property sheet is registered under the key's
		// text.
		send(v, SWT.MouseHover, p);
		Popup popup = editor.getPropertySheet(true);
		assertEquals(bar.getKey(), popup.getProperty());
		assertNull(editor.getPropertySheetFor(bar.getKey().toString()));
		send(v, SWT.MouseDown, p);
		send(v, SWT.MouseUp, p);
		// The first click closes the popup and selects the edit part, but the model stays
		// unselected; the second click sets the model's selected flag.
		assertTrue(popup.isClosed());
		assertEquals(part(v, bar), v.getSelectedEditParts().get(0));
		assertFalse(bar.isSelected());
		send(v, SWT.MouseDown, p);
		send(v, SWT.MouseUp, p);
		assertTrue(bar.isSelected());
		shell.dispose();
	}
}
