package com.evvelix.traces.db;

/**
 * One row of the trace files table: a call, or the return that closes it.
 */
class TraceFile {
    String fileName;
    long index;
    boolean isReturnCall;
    long matchingCallIndex;
    String thisClass;
    String targetClass;
    long uniqueCallCode;
    String threadIdName;
    int lineNumber;
    String withinType;
    long startTime;
    long endTime;
    String methodName;
    String declaringTypeName;
    int modifiers;
    String returnTypeName;
    String exceptionTypeNames;
    String parameterTypeNames;
    String parameterNames;
    int timesCalled;
}
