/*
 * Checks the search query's text, the content provider's tree over search results, and the text of
 * method signatures. The results nest project, trace file, class and methods, and the provider
 * walks that nesting down through getChildren and back up through getParent.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;

import com.evvelix.traces.db.search.SearchResults;

public class SearchTest {

	@Test
	public void descriptionNamesClassMethodAndTrace() {
		String d = new SearchQuery(new String[0], "/p/a.trace", "x.Foo", "bar", "", "").getDescription();
		// The description starts with the class, has the method after it and ends with the trace
		// path.
		assertTrue(d, d.startsWith("x.Foo") && d.indexOf("bar") > 4 && d.endsWith("/p/a.trace"));
		// A blank trace path leaves the description ending in the class.
		assertTrue(new SearchQuery(new String[0], " ", "x.Foo", "", "", "").getDescription().endsWith("x.Foo"));
		SearchQuery q = new SearchQuery(new String[0], "/p/a.trace", "", "", "", "");
		assertTrue(q.getDescription().endsWith("/p/a.trace"));
		assertTrue(q.getLabel().endsWith(q.getDescription()));
		assertEquals(q.getDescription(), ((EvveLixSearchResult) q.getSearchResult()).getLabel());
	}

	@Test
	public void resultTree() {
		SearchResults results = new SearchResults();
		HashMap classes = new HashMap();
		// Each method takes three entries in a flat list, name, parameter types and parameter
		// names: bar has one int i, baz has none.
		classes.put("x.Foo", new ArrayList(Arrays.asList(new Object[] {
				"bar", new String[] { "int" }, new String[] { "i" },
				"baz", new String[0], new String[0] })));
		// A class mapped to null has no methods.
		classes.put("x.Empty", null);
		HashMap files = new HashMap();
		files.put("/p/a.trace", classes);
		results.getProjectsMap().put("p", files);

		SearchResultContentProvider cp = new SearchResultContentProvider(null);
		assertTrue(cp.hasChildren(results));
		Object[] projects = cp.getElements(results);
		assertEquals(1, projects.length);
		ProjectNode project = (ProjectNode) projects[0];
		assertEquals("p", project.getName());
		assertNull(cp.getParent(project));
		PackageNode trace = (PackageNode) cp.getChildren(project)[0];
		assertEquals("/p/a.trace", trace.getName());
		assertSame(project, cp.getParent(trace));
		Object[] nodes = cp.getChildren(trace);
		assertEquals(2, nodes.length);
		// The classes come from a HashMap with no set order, so the test picks x.Foo by its name.
		ClassNode foo = (ClassNode) (((ClassNode) nodes[0]).getName().equals("x.Foo") ? nodes[0] : nodes[1]);
		ClassNode empty = (ClassNode) (foo == nodes[0] ? nodes[1] : nodes[0]);
		assertSame(trace, cp.getParent(foo));
		assertFalse(cp.hasChildren(empty));
		Object[] methods = cp.getChildren(foo);
		assertEquals(2, methods.length);
		// The methods keep the list's order.
		MethodSignature bar = (MethodSignature) methods[0];
		assertSame(foo, cp.getParent(bar));
		assertEquals("bar(int i)", bar.getSignature());
		assertArrayEquals(new String[] { "int" }, bar.getParameterTypes());
		assertEquals("baz()", ((MethodSignature) methods[1]).getSignature());
		assertFalse(cp.hasChildren(bar));
	}

	@Test
	public void signatureUsesSimpleTypeNames() {
		MethodSignature s = new MethodSignature(null, "setValue", new String[] { "java.lang.String", "java.lang.Object" },
				new String[] { "n", "v" });
		// Parameter types lose their package part, and parameters are joined by a comma with no
		// space.
		assertEquals("setValue(String n,Object v)", s.getSignature());
		// Null type and name arrays give empty parentheses.
		assertEquals("isEmpty()", new MethodSignature(null, "isEmpty", null, null).getSignature());
	}
}
