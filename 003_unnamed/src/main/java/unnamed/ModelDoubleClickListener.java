/*
 * Reacts to double-clicks in a search result tree. It opens the diagram file behind the clicked
 * package, class or method node, and for classes and methods it selects that element in the opened
 * UMLDiagramEditor. doubleClick walks from the node up through its parents to find the package and
 * project names. openDiagramEditor turns those names into a workspace file and opens it with its
 * default editor. Both consult the shared static EvveLixSearchResultPage.initState, which changes
 * the checks applied.
 */
package unnamed;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.FileEditorInput;

class ModelDoubleClickListener implements IDoubleClickListener {
	/**
	 * The owner.
	 */
	private final EvveLixSearchResultPage page;

	/**
	 * The constructor.
	 */
	ModelDoubleClickListener(EvveLixSearchResultPage page) {
		this.page = page;
	}

	public void doubleClick(DoubleClickEvent e) {
		int state = EvveLixSearchResultPage.initState;
		StructuredSelection ss = (StructuredSelection) e.getSelection();
		Object obj = ss;
		// In state 0 an empty selection is ignored and only the first selected element is used.
		if (state == 0) {
			if (ss.isEmpty())
				return;
			obj = ss.iterator().next();
		}
		CallInfo node = (CallInfo) obj;
		if (state == 0) {
			if (node instanceof PackageNode) {
				PackageNode pn = (PackageNode) node;
				ProjectNode pr = (ProjectNode) pn.getParent();
				openDiagramEditor(pn.getName(), pr.getName());
				return;
			}
			if (node instanceof ClassNode) {
				ClassNode cn = (ClassNode) node;
				PackageNode pn = (PackageNode) cn.getParent();
				ProjectNode pr = (ProjectNode) pn.getParent();
				UMLDiagramEditor ude = openDiagramEditor(pn.getName(), pr.getName());
				if (ude != null)
					ude.selectClass(cn.getName());
				return;
			}
			// In state 0, any node other than a package, class or method signature is ignored.
			if (!(node instanceof MethodSignature))
				return;
		} else if (!(node instanceof PackageNode)) {
			return;
		}
		// A method signature sits below a class, a package and a project; all three parents are
		// needed to find the file and select the method.
		MethodSignature sign = (MethodSignature) node;
		ClassNode cn = (ClassNode) sign.getParent();
		PackageNode pn = (PackageNode) cn.getParent();
		ProjectNode pr = (ProjectNode) pn.getParent();
		UMLDiagramEditor ude = openDiagramEditor(pn.getName(), pr.getName());
		if (ude != null)
			ude.selectMethod(cn.getName(), sign.getName(), sign.getParameterTypes());
	}

	/**
	 * Opens the diagram editor for the named element.
	 * 
	 * @param name
	 *            the name of the element
	 * @param project
	 *            the project name
	 */
	private UMLDiagramEditor openDiagramEditor(String name, String project) {
		int state = EvveLixSearchResultPage.initState;
		UMLDiagramEditor ude = null;
		IProject pr = ResourcesPlugin.getWorkspace().getRoot().getProject(
				project);
		if (!pr.exists())
			return ude;
		// In state 0 a closed project also yields null.
		if (state == 0 && !pr.isOpen()) {
			return ude;
		}
		// make sure name starts with file separator
		if (state == 0 ? name == null || name.length() <= 1
				|| name.charAt(0) != '/' : name.length() != 1) {
			return ude;
		}
		// In state 0 the leading separator and then the first path segment are dropped, and the
		// rest is resolved inside the project. Example: "/app/model/a.uml" becomes
		// "app/model/a.uml" and then "model/a.uml".
		name = name.substring(1);

		// remove anything before first file separator
		int idx = name.indexOf('/');
		if (state == 0 ? idx > -1 && name.length() > idx : idx > -1)
			name = name.substring(idx + 1);
		IFile file = pr.getFile(name);
		// A missing file leaves the result null, as does an opening failure, which is only
		// printed. Callers then skip the selection step.
		if (file.exists()) {
			IEditorDescriptor defaultEditor = PlatformUI.getWorkbench()
					.getEditorRegistry().getDefaultEditor(file.getName());
			try {
				ude = (UMLDiagramEditor) activePage().openEditor(
						new FileEditorInput(file), defaultEditor.getId());
			} catch (Exception anyException) {
				anyException.printStackTrace();
			}
		}
		return ude;
	}

	/**
	 * Returns the active workbench page.
	 * 
	 * @return the workbench page.
	 */
	private IWorkbenchPage activePage() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow()
				.getActivePage();
	}
}
