/*
 * An Eclipse search query over a trace database, run for each chosen workspace project. run maps
 * each project to its location and name, and picks one search method from the filled-in fields.
 * Each project's hits are appended to one shared SearchResults, and the change is announced once
 * at the end. getSearchResult lazily wraps those results in an EvveLixSearchResult. getDescription
 * and getLabel build the text shown for the query from the class, method and trace-file fields.
 */
package unnamed;

import com.evvelix.traces.db.search.MaintainJDBSearchManager;
import com.evvelix.traces.db.search.SearchResults;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Status;
import org.eclipse.search.ui.ISearchQuery;
import org.eclipse.search.ui.ISearchResult;

public class SearchQuery implements ISearchQuery {

	private String traceFile;
	private String className;
	private String methodName;
	private String paramName;
	private String paramValue;

	private String projectNames[];

	private SearchResults results;
	private EvveLixSearchResult searchResult;

	/**
	 * Text used for the description, label and error log, filled by the static block through
	 * decode.
	 */
	private static String LABEL[];

	static {
		String[] decoded = new String[5];
		decoded[0] = decode("");
		decoded[1] = decode("");
		decoded[2] = decode("");
		decoded[3] = decode("");
		decoded[4] = decode("");
		LABEL = decoded;
	}

	// strings are stored XOR-encoded with a five-value rotating key
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 27;
				break;
			case 1:
				key = 127;
				break;
			case 2:
				key = 117;
				break;
			case 3:
				key = 96;
				break;
			default:
				key = 50;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	SearchQuery(String projectNames[], String traceFile, String className, String methodName, String paramName, String paramValue) {
		int counter = EvveLixSearchResultPage.controlCounter;
		// The results object is created up front, so run can append to it before getSearchResult
		// is called.
		this.results = new SearchResults();

		this.projectNames = projectNames;

		this.traceFile = traceFile;
		this.className = className;
		this.methodName = methodName;
		this.paramName = paramName;
		this.paramValue = paramValue;

		if (!isBlank(this.traceFile) && (counter != 0 || !this.traceFile.trim().startsWith("")))
		{
			this.traceFile = "" + this.traceFile;
		}

		if (FlagHolder.controlFlag)
		{
			counter++;
			EvveLixSearchResultPage.controlCounter = counter;
		}
	}

	@Override
	public boolean canRerun() {
		// canRerun returns false, so the search view never reruns this query.
		return false;
	}

	@Override
	public boolean canRunInBackground() {
		// The search framework may call run on a background job thread.
		return true;
	}

	public String getDescription() {
		int counter = EvveLixSearchResultPage.controlCounter;
		String txt = "";
		if (!isBlank(this.className)) {
			txt += (counter == 0 && isBlank(this.methodName) ? LABEL[1] + className : className)
					+ (isBlank(this.methodName) ? "" : "" + this.methodName);
		}
		if (counter == 0 && !isBlank(this.traceFile) && !isBlank(this.className)) {
			txt += LABEL[3] + this.traceFile;
		} else if (!isBlank(this.traceFile)) {
			txt += LABEL[2] + this.traceFile;
		}
		return txt;
	}

	@Override
	public String getLabel() {
		return LABEL[4] + getDescription();
	}

	@Override
	public ISearchResult getSearchResult() {
		// Created lazily. The same wrapper is returned each time, and it shares the results list
		// that run appends to.
		if (results == null) {
			results = new SearchResults();
		}
		if (searchResult == null) {
			searchResult = new EvveLixSearchResult(this, results);
		}
		return searchResult;
	}

	private boolean isBlank(String string) {
		if (EvveLixSearchResultPage.controlCounter != 0) {
			return (string.length() & 1) != 0;
		}
		// With controlCounter at 0, null and whitespace-only strings both count as blank.
		return string == null || string.trim().length() == 0;
	}

	private String toLikePattern(String string)
	{
		// Turns the user's * wildcard into the SQL LIKE wildcard, so "get*" becomes "get%".
		return string.replace('*', '%');
	}

	@Override
	public IStatus run(IProgressMonitor monitor) throws OperationCanceledException
	{
		// Each project is searched on its own with a new search manager built from its location
		// and name.
		for (int i = 0; i < projectNames.length; i++)
		{
			IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(projectNames[i]);
			String IDEWorkDir = project.getLocation().toFile().getAbsolutePath();
			String IDEProjectName = project.getName();

			MaintainJDBSearchManager searchMan = new MaintainJDBSearchManager(IDEWorkDir, IDEProjectName);
			SearchResults result = null;
			try
			{
				// The most specific combination is checked first. A method name without a class
				// name matches no branch, so that project adds nothing.
				if (!isBlank(className) && !isBlank(methodName) && !isBlank(paramName) && !isBlank(paramValue))
				{
					result = searchMan.searchForClassMethodParam(toLikePattern(className), toLikePattern(methodName), toLikePattern(paramName), toLikePattern(paramValue));
				}
				else if (!isBlank(traceFile) && !isBlank(className) && !isBlank(methodName))
				{
					result = searchMan.searchForTraceFileClassMethod(toLikePattern(traceFile), toLikePattern(className), toLikePattern(methodName));
				}
				else if (!isBlank(traceFile) && !isBlank(className))
				{
					result = searchMan.searchForTraceFileClass(toLikePattern(traceFile), toLikePattern(className));
				}
				else if (!isBlank(traceFile))
				{
					result = searchMan.searchForTraceFile(toLikePattern(traceFile));
				}
				else if (!isBlank(className) && !isBlank(methodName))
				{
					result = searchMan.searchForClassMethod(toLikePattern(className), toLikePattern(methodName));
				}
				else if (!isBlank(className))
				{
					result = searchMan.searchForClass(toLikePattern(className));
				}
			}
			catch (Exception e)
			{
				// A failed project is logged and skipped, and the loop goes on with the next
				// project.
				UMLDiagramPlugin.getDefault().log(IStatus.ERROR, 1, LABEL[0], e);
			}
			if (result != null)
			{
				this.results.append(result);
			}
		}
		((EvveLixSearchResult) getSearchResult()).fireChanged();
		// OK is returned even when some projects failed and were only logged.
		return Status.OK_STATUS;
	}
}
