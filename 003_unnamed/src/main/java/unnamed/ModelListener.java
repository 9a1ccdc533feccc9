package unnamed;

/** A tree part that shows all the children of its model once expanded */
public interface ModelListener {

	void setShowAll(boolean showAll);
}
