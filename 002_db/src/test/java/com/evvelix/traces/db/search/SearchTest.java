/*
 * Checks the LIKE matching of MaintainJDBSearchManager.matches and the merging of SearchResults
 * through add and append.
 */
package com.evvelix.traces.db.search;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;

public class SearchTest {
    @Test
    public void patternsMatchAsLike() {
        // "%" becomes ".*", which also matches the empty string.
        assertTrue(MaintainJDBSearchManager.matches("%", ""));
        assertTrue(MaintainJDBSearchManager.matches("com.%.Main", "com.app.Main"));
        assertTrue(MaintainJDBSearchManager.matches("ru_", "run"));
        // DOTALL lets "%" run across line breaks.
        assertTrue(MaintainJDBSearchManager.matches("%x%", "a\nx\nb"));
        // "_" needs exactly one character, so "ru" is one character short.
        assertFalse(MaintainJDBSearchManager.matches("ru_", "ru"));
        // The whole value must match; there is no match on a part of it.
        assertFalse(MaintainJDBSearchManager.matches("Main", "app.Main"));
        // '.' is quoted, so it only matches a literal dot, not any character.
        assertFalse(MaintainJDBSearchManager.matches("a.c", "abc"));
        // Regex metacharacters are quoted one by one, so "a$[" compiles without error and matches
        // nothing but itself.
        assertFalse(MaintainJDBSearchManager.matches("a$[", "a"));
        assertFalse(MaintainJDBSearchManager.matches("%", null));
    }

    @Test
    public void appendMergesProjectsTraceFilesClassesAndMethods() {
        String[] types = {"int"};
        String[] names = {"id"};
        SearchResults results = new SearchResults();
        results.add("p", "/p/a.trace", "app.A", "run", types, names);
        SearchResults other = new SearchResults();
        // Equal parameter types in a different array count as the same method, so the entry
        // already listed keeps its own arrays.
        other.add("p", "/p/a.trace", "app.A", "run", new String[] {"int"}, names);
        // The same name with other parameter types is listed again, which brings the list to six
        // entries.
        other.add("p", "/p/a.trace", "app.A", "run", new String[0], new String[0]);
        // A class added without a method is kept as a key with a null list.
        other.add("p", "/p/a.trace", "app.B", null, null, null);
        // A trace file added alone holds an empty map of classes.
        other.add("p", "/p/b.trace", null, null, null, null);
        other.add("q", "/q/c.trace", "app.C", "stop", types, names);
        results.append(other);

        HashMap traceFiles = (HashMap)results.getProjectsMap().get("p");
        assertEquals(2, results.getProjectsMap().size());
        assertEquals(2, traceFiles.size());
        assertTrue(((HashMap)traceFiles.get("/p/b.trace")).isEmpty());
        HashMap classes = (HashMap)traceFiles.get("/p/a.trace");
        assertTrue(classes.containsKey("app.B"));
        assertNull(classes.get("app.B"));
        ArrayList methods = (ArrayList)classes.get("app.A");
        assertEquals(6, methods.size());
        assertEquals("run", methods.get(0));
        assertSame(types, methods.get(1));
        assertSame(names, methods.get(2));
        assertEquals(0, ((String[])methods.get(4)).length);
        HashMap cClasses = (HashMap)((HashMap)results.getProjectsMap().get("q")).get("/q/c.trace");
        assertEquals("stop", ((ArrayList)cClasses.get("app.C")).get(0));
    }
}
