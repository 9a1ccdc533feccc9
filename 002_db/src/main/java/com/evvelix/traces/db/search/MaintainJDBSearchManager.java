package com.evvelix.traces.db.search;

import com.evvelix.aspect.CallSignature;
import com.evvelix.aspect.ISequenceJoinPoint;
import com.evvelix.traces.db.TraceDBManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Searches the traces of one project. They are kept in one database named after the project, in
 * the project's folder, each trace file under its path "/project/..." (the project's name, then the
 * file's path inside the project's folder).
 * Patterns are matched as SQL's LIKE matches them: '%' stands for any characters, '_' for one.
 */
@SuppressWarnings({"unchecked"})
public class MaintainJDBSearchManager {
    private String workDir;
    private String projectName;

    public MaintainJDBSearchManager(String workDir, String projectName) {
        this.workDir = workDir;
        this.projectName = projectName;
    }

    public SearchResults searchForTraceFile(String traceFile) throws Exception {
        return search(traceFile, null, null, null, null);
    }

    public SearchResults searchForTraceFileClass(String traceFile, String className) throws Exception {
        return search(traceFile, className, null, null, null);
    }

    public SearchResults searchForTraceFileClassMethod(String traceFile, String className, String methodName)
    throws Exception {
        return search(traceFile, className, methodName, null, null);
    }

    public SearchResults searchForClass(String className) throws Exception {
        return search("%", className, null, null, null); //$NON-NLS-1$
    }

    public SearchResults searchForClassMethod(String className, String methodName) throws Exception {
        return search("%", className, methodName, null, null); //$NON-NLS-1$
    }

    public SearchResults searchForClassMethodParam(String className, String methodName, String paramName,
            String paramValue) throws Exception {
        return search("%", className, methodName, paramName, paramValue); //$NON-NLS-1$
    }

    /*
     * A null pattern leaves its level out of the results: the trace files alone, or the classes
     * without their methods.
     */
    private SearchResults search(String traceFilePattern, String classPattern, String methodPattern,
            String paramNamePattern, String paramValuePattern) throws Exception {
        SearchResults results = new SearchResults();
        ArrayList files = new ArrayList();
        listFiles(new File(workDir), "/" + projectName, files); //$NON-NLS-1$
        for (int i = 0; i < files.size(); i++) {
            String traceFile = (String)files.get(i);
            if (!matches(traceFilePattern, traceFile)
                    || !TraceDBManager.doesTraceFileExistInDB(projectName, workDir, traceFile)) {
                continue;
            }
            if (classPattern == null) {
                results.add(projectName, traceFile, null, null, null, null);
                continue;
            }
            ArrayList calls = TraceDBManager.loadTraceFile(projectName, workDir, traceFile);
            for (int j = 0; j < calls.size(); j++) {
                ISequenceJoinPoint jp = (ISequenceJoinPoint)calls.get(j);
                CallSignature signature = jp.getCallSignature();
                if (jp.isReturnCall() || !matches(classPattern, jp.getTargetClass())) {
                    continue;
                }
                if (methodPattern == null) {
                    results.add(projectName, traceFile, jp.getTargetClass(), null, null, null);
                } else if (matches(methodPattern, signature.getName()) && (paramNamePattern == null
                        || hasArgument(traceFile, jp.getIndex(), paramNamePattern, paramValuePattern))) {
                    results.add(projectName, traceFile, jp.getTargetClass(), signature.getName(),
                            signature.getParamTypeNames(), signature.getParamNames());
                }
            }
        }
        return results;
    }

    /*
     * Whether the call has an argument whose name matches and whose value, or the value of one
     * of whose fields, matches.
     */
    private boolean hasArgument(String traceFile, long index, String namePattern, String valuePattern)
    throws Exception {
        HashMap arguments = TraceDBManager.loadTraceFileData(projectName, workDir, traceFile, index).getArguments();
        for (Iterator it = arguments.keySet().iterator(); it.hasNext();) {
            String name = (String)it.next();
            if (!matches(namePattern, name)) {
                continue;
            }
            Object value = arguments.get(name);
            Collection values = value instanceof Map ? ((Map)value).values() : Collections.singleton(value);
            for (Iterator it1 = values.iterator(); it1.hasNext();) {
                if (matches(valuePattern, (String)it1.next())) {
                    return true;
                }
            }
        }
        return false;
    }

    /*
     * Lists the files under dir by their paths, path being the one of dir; the project's
     * database is left out.
     */
    private void listFiles(File dir, String path, ArrayList files) {
        File[] children = dir.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            String childPath = path + "/" + children[i].getName(); //$NON-NLS-1$
            if (!children[i].isDirectory()) {
                files.add(childPath);
            } else if (!children[i].equals(new File(workDir, projectName))) {
                listFiles(children[i], childPath, files);
            }
        }
    }

    static boolean matches(String pattern, String value) {
        if (value == null) {
            return false;
        }
        StringBuffer regex = new StringBuffer();
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (c == '%') {
                regex.append(".*"); //$NON-NLS-1$
            } else if (c == '_') {
                regex.append('.');
            } else {
                regex.append(Pattern.quote(String.valueOf(c)));
            }
        }
        return Pattern.compile(regex.toString(), Pattern.DOTALL).matcher(value).matches();
    }
}
