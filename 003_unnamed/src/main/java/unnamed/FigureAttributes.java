/*
 * Holds the layout a DiagramState keeps for a figure: location, size and four flags, taken from a
 * template when one is given and exposed through plain getters and setters.
 */
package unnamed;

import java.io.Serializable;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;

/** The layout a DiagramState keeps for a named figure */
public class FigureAttributes implements Serializable {
	private static final long serialVersionUID = 1L;

	private DiagramState state;
	private Point location;
	private Dimension size;
	/**
	 * With no template a figure starts visible and enabled, neither expanded nor locked, with null
	 * location and size.
	 */
	private boolean visible = true, enabled = true, expanded, locked;

	/**
	 * @param state the owner
	 * @param template the attributes to start from, or null
	 */
	public FigureAttributes(DiagramState state, FigureAttributes template) {
		this.state = state;
		if (template != null) {
			// Location and size are shared with the template, not copied; draw2d Point and
			// Dimension are mutable, so changing one in place changes it in both attribute sets.
			location = template.location;
			size = template.size;
			visible = template.visible;
			enabled = template.enabled;
			expanded = template.expanded;
			locked = template.locked;
		}
	}

	public Point getLocation() {
		return location;
	}

	public void setLocation(Point location) {
		this.location = location;
	}

	public Dimension getSize() {
		return size;
	}

	public void setSize(Dimension size) {
		this.size = size;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}
}
