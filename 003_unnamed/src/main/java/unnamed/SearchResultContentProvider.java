/*
 * Supplies a JFace tree viewer with nodes built from search results. For a SearchResults input,
 * each call builds a fresh hierarchy of project, package and class nodes from nested maps, down to
 * method signatures. For CallInfo nodes it passes on to the node's own children and parent links.
 */
package unnamed;

import com.evvelix.traces.db.search.SearchResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

class SearchResultContentProvider implements ITreeContentProvider {

	private final EvveLixSearchResultPage page;

	SearchResultContentProvider(
			EvveLixSearchResultPage evveLixSearchResultPage) {
		this.page = evveLixSearchResultPage;
	}
	
	/**
	 * The top-level elements are the children of the input, so a SearchResults input yields its
	 * project nodes.
	 */
	public Object[] getElements(Object inputElement) {
		return getChildren(inputElement);
	}

	public void dispose() {
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}

	public Object[] getChildren(Object parentElement) {
		Object[] objects= new Object[0];
		if(parentElement instanceof SearchResults) {
			SearchResults results= (SearchResults)parentElement;
			// The projects map nests as project name, then package name, then class name, then a
			// flat list of method entries.
			HashMap projectsMap = results.getProjectsMap();
			objects= new ProjectNode[projectsMap.size()];
			int projCount = 0;

			for (Iterator projIt = projectsMap.keySet().iterator(); projIt.hasNext();) {
				String projKey = (String)projIt.next();
				HashMap pkgsMap = (HashMap)projectsMap.get(projKey);
				PackageNode[] pkgNodes = new PackageNode[pkgsMap.size()];
				// The node receives the still-empty array, which is filled in place as packages
				// are built below, so the node ends up seeing the final contents.
				ProjectNode projNode = new ProjectNode(projKey,pkgNodes);
				int pkgCount = 0;
				for (Iterator pkgIt = pkgsMap.keySet().iterator(); pkgIt.hasNext();) {
					String pkgKey = (String)pkgIt.next();
					HashMap clsMap = (HashMap)pkgsMap.get(pkgKey);
					ClassNode[] clsNodes = new ClassNode[clsMap.size()];
					PackageNode pkgNode = new PackageNode(projNode,clsNodes,pkgKey);
					int clsCount = 0;
					for (Iterator clsIt = clsMap.keySet().iterator(); clsIt.hasNext();) {
						String clsKey = (String)clsIt.next();
						ArrayList mtdEntries = (ArrayList)clsMap.get(clsKey);
						// A class whose entry list is null or empty gets an empty method array.
						int totalEls = (mtdEntries== null ? 0 : mtdEntries.size());
						// Each method takes three list slots, so 6 entries make 2 signatures. The
						// loop below reads three at a time, so the list length must be a multiple
						// of three.
						MethodSignature[] mtdNodes = new MethodSignature[totalEls > 0 ? mtdEntries.size()/3 : 0];
						ClassNode clsNode = new ClassNode(pkgNode, mtdNodes, clsKey);
						if(totalEls >0){
							// entries come in triples: method, parameter types, parameter names
							int mtdCount = 0;
							for(int i=0; i < mtdEntries.size(); ){
								String mtd = (String)mtdEntries.get(i++);
								String[] prmTypes = (String[])mtdEntries.get(i++);
								String[] prmNames = (String[])mtdEntries.get(i++);
								mtdNodes[mtdCount++] = new MethodSignature(clsNode, mtd, prmTypes,prmNames);
							}
						}
						clsNodes[clsCount++] = clsNode;
					}
					pkgNodes[pkgCount++] = pkgNode;
				}
				objects[projCount++] = projNode;
			}
		}
		else if (parentElement instanceof CallInfo)
			objects = ((CallInfo)parentElement).getChildren();
		else
			objects = new Object[0];
		return objects;
	}

	public Object getParent(Object element) {
		if (element == null)
			return null;
		if (element instanceof SearchResults) 
			return null;
		if (element instanceof CallInfo) 
			return ((CallInfo)element).getParent();
		else
			return null;
		
	}

	/**
	 * A results object counts as expandable when it holds any project, even one with no packages.
	 */
	public boolean hasChildren(Object element) {
		if (element instanceof SearchResults) {
			SearchResults results = (SearchResults)element;
			return results.getProjectsMap().size() > 0;
		}
		else if (element instanceof CallInfo){
			CallInfo node = (CallInfo)element;
			return node.getChildren() != null && node.getChildren().length > 0;
		}
		return false;
	}

}
