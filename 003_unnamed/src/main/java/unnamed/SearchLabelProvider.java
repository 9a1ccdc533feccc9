package unnamed;

import org.eclipse.jface.viewers.LabelProvider;

/**
 * Labels the nodes of the search result tree: projects, trace files and
 * classes by their names, methods by their signatures.
 */
public class SearchLabelProvider extends LabelProvider {

	public String getText(Object element) {
		if (element instanceof ProjectNode)
			return ((ProjectNode) element).getName();
		if (element instanceof PackageNode)
			return ((PackageNode) element).getName();
		if (element instanceof ClassNode)
			return ((ClassNode) element).getName();
		if (element instanceof MethodSignature)
			return ((MethodSignature) element).getSignature();
		return super.getText(element);
	}
}
