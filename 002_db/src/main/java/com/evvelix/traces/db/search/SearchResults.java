package com.evvelix.traces.db.search;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

/**
 * What a search found: project -> trace file path ("/project/...") -> class -> the list of the
 * methods called on the class, each as three entries: method name, String[] parameter types,
 * String[] parameter names. A trace file found alone holds no classes, a class found alone no list.
 */
@SuppressWarnings({"unchecked"})
public class SearchResults {
    private HashMap projectsMap = new HashMap();

    public HashMap getProjectsMap() {
        return projectsMap;
    }

    /**
     * Adds what another search found to these results.
     */
    public void append(SearchResults results) {
        for (Iterator it = results.projectsMap.keySet().iterator(); it.hasNext();) {
            String project = (String)it.next();
            HashMap traceFilesMap = (HashMap)results.projectsMap.get(project);
            for (Iterator it1 = traceFilesMap.keySet().iterator(); it1.hasNext();) {
                String traceFile = (String)it1.next();
                HashMap classesMap = (HashMap)traceFilesMap.get(traceFile);
                add(project, traceFile, null, null, null, null);
                for (Iterator it2 = classesMap.keySet().iterator(); it2.hasNext();) {
                    String className = (String)it2.next();
                    ArrayList methods = (ArrayList)classesMap.get(className);
                    add(project, traceFile, className, null, null, null);
                    for (int i = 0; methods != null && i < methods.size(); i += 3) {
                        add(project, traceFile, className, (String)methods.get(i),
                                (String[])methods.get(i + 1), (String[])methods.get(i + 2));
                    }
                }
            }
        }
    }

    /**
     * Adds a trace file, a class of it (when className is not null) and a method of the class
     * (when methodName is not null); a method already listed with the same parameter types is
     * listed once.
     */
    void add(String project, String traceFile, String className, String methodName,
            String[] paramTypes, String[] paramNames) {
        HashMap traceFilesMap = (HashMap)projectsMap.get(project);
        if (traceFilesMap == null) {
            traceFilesMap = new HashMap();
            projectsMap.put(project, traceFilesMap);
        }
        HashMap classesMap = (HashMap)traceFilesMap.get(traceFile);
        if (classesMap == null) {
            classesMap = new HashMap();
            traceFilesMap.put(traceFile, classesMap);
        }
        if (className == null) {
            return;
        }
        ArrayList methods = (ArrayList)classesMap.get(className);
        if (methodName == null) {
            if (!classesMap.containsKey(className)) {
                classesMap.put(className, null);
            }
            return;
        }
        if (methods == null) {
            methods = new ArrayList();
            classesMap.put(className, methods);
        }
        for (int i = 0; i < methods.size(); i += 3) {
            if (methodName.equals(methods.get(i)) && Arrays.equals(paramTypes, (String[])methods.get(i + 1))) {
                return;
            }
        }
        methods.add(methodName);
        methods.add(paramTypes);
        methods.add(paramNames);
    }
}
