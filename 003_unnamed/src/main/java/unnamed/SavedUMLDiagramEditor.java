package unnamed;

/*
 * A UMLDiagramEditor whose refresh hook reloads the diagram.
 */
public class SavedUMLDiagramEditor extends UMLDiagramEditor {

	void refreshDiagram() throws Exception {
			diagram.reload();
	}
}
