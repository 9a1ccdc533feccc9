/*
 * Holds one search query with its result set for the Eclipse search view and tells registered
 * listeners when those results change. The query supplies the label, and the results object is
 * handed out as stored through getResults. Listeners are notified only when fireChanged is called.
 */
package unnamed;

import com.evvelix.traces.db.search.SearchResults;

import org.eclipse.core.runtime.ListenerList;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.search.ui.ISearchQuery;
import org.eclipse.search.ui.ISearchResult;
import org.eclipse.search.ui.ISearchResultListener;
import org.eclipse.search.ui.SearchResultEvent;

public class EvveLixSearchResult implements ISearchResult {

	private SearchResults results;
	private SearchQuery query;
	/**
	 * Listeners such as the result page register here, and each is called again on every
	 * fireChanged until it is removed.
	 */
	private ListenerList listeners = new ListenerList();

	EvveLixSearchResult(
		SearchQuery query,
		SearchResults results)
	{
		this.query = query;
		this.results = results;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.search.ui.ISearchResult#addListener(org.eclipse.search.ui.ISearchResultListener)
	 */
	public void addListener(ISearchResultListener listener) {
		listeners.add(listener);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.search.ui.ISearchResult#getImageDescriptor()
	 */
	public ImageDescriptor getImageDescriptor() {
		return null;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.search.ui.ISearchResult#getLabel()
	 */
	public String getLabel() {
		// Concatenating with the empty string turns a null description into the text "null"
		// instead of returning null.
		return "" + query.getDescription();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.search.ui.ISearchResult#getQuery()
	 */
	public ISearchQuery getQuery() {
		return query;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.search.ui.ISearchResult#getTooltip()
	 */
	public String getTooltip() {
		return "";
	}

	/* (non-Javadoc)
	 * @see org.eclipse.search.ui.ISearchResult#removeListener(org.eclipse.search.ui.ISearchResultListener)
	 */
	public void removeListener(ISearchResultListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Tells the listeners that the results changed.
	 */
	void fireChanged() {
		// getListeners returns an array snapshot, so a listener that adds or removes listeners
		// during notification does not disturb this loop.
		Object[] all = listeners.getListeners();
		for (int i = 0; i < all.length; i++)
			((ISearchResultListener) all[i]).searchResultChanged(new SearchResultEvent(this) {
				private static final long serialVersionUID = 1L;
			});
	}

	public SearchResults getResults() {
		return results;
	}
}
