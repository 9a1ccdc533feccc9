/*
 * Shows an EvveLixSearchResult as a tree inside the Eclipse search view. createControl must run
 * before getControl, setInput or searchResultChanged, because all of them use the viewer it
 * builds. setInput moves this page's listener registration from the old result to the new one and
 * gives the result's SearchResults to the tree. When that result later fires a change, the page
 * schedules a refresh on the UI thread. The content provider and the double-click listener are
 * handed this page.
 */
package unnamed;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.search.ui.ISearchResult;
import org.eclipse.search.ui.ISearchResultListener;
import org.eclipse.search.ui.ISearchResultPage;
import org.eclipse.search.ui.ISearchResultViewPart;
import org.eclipse.search.ui.SearchResultEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.part.Page;

public class EvveLixSearchResultPage extends Page implements ISearchResultPage, ISearchResultListener {

	private EvveLixSearchResult searchResult;
	private String pageId;
	private TreeViewer viewer;
	/**
	 * Label returned while no result is set; it is empty.
	 */
	private static String defaultLabel = "";
	static int initState;
	static int controlCounter;

	public void createControl(Composite parent) {
		
		viewer = new TreeViewer(parent);
		viewer.setLabelProvider(new SearchLabelProvider());
		viewer.setContentProvider(new SearchResultContentProvider(this));
		viewer.addDoubleClickListener(new ModelDoubleClickListener(this));
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.part.IPageBookViewPage#getControl()
	 */
	public Control getControl() {
		// Before createControl the viewer is still null, so this call would throw a
		// NullPointerException.
		return viewer.getControl();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.part.IPageBookViewPage#setFocus()
	 */
	public void setFocus() {
	}

	/* (non-Javadoc)
	 * @see org.eclipse.search.ui.ISearchResultPage#getID()
	 */
	public String getID() {
		return pageId;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.search.ui.ISearchResultPage#getLabel()
	 */
	public String getLabel() {
		if (searchResult == null) {
			return defaultLabel;
		} else {
			return searchResult.getLabel();
		}
	}

	/* (non-Javadoc)
	 * @see org.eclipse.search.ui.ISearchResultPage#getUIState()
	 */
	public Object getUIState() {
		return null;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.search.ui.ISearchResultPage#restoreState(org.eclipse.ui.IMemento)
	 */
	public void restoreState(IMemento memento) {
	}

	/* (non-Javadoc)
	 * @see org.eclipse.search.ui.ISearchResultPage#saveState(org.eclipse.ui.IMemento)
	 */
	public void saveState(IMemento memento) {
	}

	/* (non-Javadoc)
	 * @see org.eclipse.search.ui.ISearchResultPage#setID(java.lang.String)
	 */
	public void setID(String id) {
		pageId = id;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.search.ui.ISearchResultPage#setInput(org.eclipse.search.ui.ISearchResult, java.lang.Object)
	 */
	public void setInput(ISearchResult search, Object uiState) {
		if (search == null) {
			// Detaching from the previous result first stops its change events from refreshing a
			// page that no longer shows it.
			if (searchResult != null) searchResult.removeListener(this);
			searchResult = null;
			viewer.setInput(null);
		} else {
			if (searchResult != null) searchResult.removeListener(this);
			// Only EvveLixSearchResult is accepted; any other ISearchResult fails this cast with a
			// ClassCastException.
			searchResult = (EvveLixSearchResult)search;
			searchResult.addListener(this);
			// The tree's input is the inner SearchResults object, not the wrapper, so the content
			// provider works on that type.
			viewer.setInput(searchResult.getResults());
		}
	}

	/* (non-Javadoc)
	 * @see org.eclipse.search.ui.ISearchResultPage#setViewPart(org.eclipse.search.ui.ISearchResultViewPart)
	 */
	public void setViewPart(ISearchResultViewPart part) {
	}

	/**
	 * Shows the results once the search has found them.
	 */
	public void searchResultChanged(SearchResultEvent e) {
		// The change event may arrive off the UI thread; asyncExec queues the refresh on the
		// display thread and returns at once.
		viewer.getControl().getDisplay().asyncExec(new Runnable() {
			public void run() {
				// The page may be disposed between queuing and running, so the refresh is skipped
				// in that case.
				if (!viewer.getControl().isDisposed()) viewer.refresh();
			}
		});
	}
}
