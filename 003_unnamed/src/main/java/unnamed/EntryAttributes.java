/*
 * Holds the attributes a DiagramState keeps for one element: a selected flag, two ChangeGuard
 * values and bendpoints, optionally started from a template.
 */
package unnamed;

import java.io.Serializable;

/** The attributes a DiagramState keeps for a model element */
public class EntryAttributes implements Serializable {
	private static final long serialVersionUID = 1L;

	private DiagramState state;
	private boolean selected;
	private ChangeGuard style, fill;
	private StateBendpoint[] bendpoints;

	/**
	 * @param state the owner
	 * @param template the attributes to start from, or null
	 */
	public EntryAttributes(DiagramState state, EntryAttributes template) {
		this.state = state;
		// With a null template every field keeps its default: not selected, with null style, fill
		// and bendpoints.
		if (template != null) {
			selected = template.selected;
			style = template.style;
			fill = template.fill;
			// Only references are taken, so the bendpoint array is shared with the template and a
			// change to one of its elements shows in both.
			bendpoints = template.bendpoints;
		}
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public ChangeGuard getStyle() {
		return style;
	}

	public void setStyle(ChangeGuard style) {
		this.style = style;
	}

	public ChangeGuard getFill() {
		return fill;
	}

	public void setFill(ChangeGuard fill) {
		this.fill = fill;
	}

	public StateBendpoint[] getBendpoints() {
		return bendpoints;
	}

	public void setBendpoints(StateBendpoint[] bendpoints) {
		this.bendpoints = bendpoints;
	}
}
