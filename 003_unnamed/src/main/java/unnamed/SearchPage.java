package unnamed;

import java.util.ArrayList;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.dialogs.DialogPage;
import org.eclipse.search.ui.ISearchPage;
import org.eclipse.search.ui.ISearchPageContainer;
import org.eclipse.search.ui.NewSearchUI;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * The page of the search dialog that searches the traces: by trace file,
 * class, method, and the name and value of a parameter ('*' matches any
 * characters), in the selected projects or the whole workspace.
 */
public class SearchPage extends DialogPage implements ISearchPage {

	private ISearchPageContainer container;

	private Text traceFile, className, methodName, paramName, paramValue;

	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(2, false));
		traceFile = createField(composite, "Trace file:");
		className = createField(composite, "Class:");
		methodName = createField(composite, "Method:");
		paramName = createField(composite, "Parameter name:");
		paramValue = createField(composite, "Parameter value:");
		setControl(composite);
	}

	private Text createField(Composite composite, String label) {
		new Label(composite, SWT.NONE).setText(label);
		Text text = new Text(composite, SWT.BORDER);
		text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		return text;
	}

	public void setContainer(ISearchPageContainer container) {
		this.container = container;
	}

	public boolean performAction() {
		NewSearchUI.runQueryInBackground(new SearchQuery(getProjectNames(), traceFile.getText(),
				className.getText(), methodName.getText(), paramName.getText(), paramValue.getText()));
		return true;
	}

	// The projects selected in the scope, or the open projects of the workspace
	private String[] getProjectNames() {
		if (container.getSelectedScope() == ISearchPageContainer.SELECTED_PROJECTS_SCOPE)
			return container.getSelectedProjectNames();
		IProject[] projects = ResourcesPlugin.getWorkspace().getRoot().getProjects();
		ArrayList names = new ArrayList();
		for (int i = 0; i < projects.length; i++) {
			if (projects[i].isOpen())
				names.add(projects[i].getName());
		}
		return (String[]) names.toArray(new String[names.size()]);
	}
}
