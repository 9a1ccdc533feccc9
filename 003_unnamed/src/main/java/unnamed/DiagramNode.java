package unnamed;

import java.util.ArrayList;

import com.evvelix.aspect.CallSignature;

/**
 * A lifeline of the diagram: one class of the trace.
 */
public class DiagramNode extends FlagHolder {
	private static final long serialVersionUID = 1L;

	private String name;
	private DiagramModel diagram;
	private ConnectionModel connectionModel;
	private ViewModel view = new ViewModel();
	private boolean hidden, selected, marked;

	public DiagramNode(String name, DiagramModel diagram) {
		this.name = name;
		this.diagram = diagram;
		connectionModel = new ConnectionModel(this);
	}

	/** The class name */
	public String getName() {
		return name;
	}

	/** The class name without its package */
	public String getLabel() {
		return CallSignature.getSimpleName(name);
	}

	public DiagramModel getDiagram() {
		return diagram;
	}

	/** The lifeline with its activations and calls */
	public ConnectionModel getConnectionModel() {
		return connectionModel;
	}

	public ConnectionModel getContents() {
		return connectionModel;
	}

	public ViewModel getView() {
		return view;
	}

	public boolean isHidden() {
		return hidden;
	}

	/**
	 * A lifeline is hidden when none of its connections is shown.
	 * @param notify whether to tell the listeners
	 */
	public void refresh(boolean notify) {
		boolean hide = true;
		ArrayList conns = connectionModel.getConnections();
		for (int i = 0; i < conns.size(); i++) {
			if (!((Connection) conns.get(i)).isHidden())
				hide = false;
		}
		hidden = hide;
		if (notify)
			firePropertyChange("refresh", null, null);
	}

	void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
		firePropertyChange("selected", null, null);
	}

	public boolean isMarked() {
		return marked;
	}

	public void setMarked(boolean marked) {
		this.marked = marked;
		firePropertyChange("marked", null, null);
	}

	public String toString() {
		return getLabel();
	}
}
