package com.evvelix.traces.db;

import com.evvelix.aspect.SerializedMap;

import java.util.HashMap;

/**
 * The data of one call of a trace file: the fields of the source, target and returned
 * instances, the return value and the arguments.
 */
@SuppressWarnings({"unchecked"})
public class TraceFileData {
    private String fileName;
    private long index;
    private SerializedMap sourceInstanceFields = new SerializedMap();
    private SerializedMap targetInstanceFields = new SerializedMap();
    private SerializedMap returnInstanceFields = new SerializedMap();
    private String returnValueString;
    /* argument name -> its value as a String, or the SerializedMap of its fields */
    private HashMap arguments = new HashMap();

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setIndex(long index) {
        this.index = index;
    }

    public void addSourceInstanceField(String fieldName, String fieldValue) {
        sourceInstanceFields.put(fieldName, fieldValue);
    }

    public void addTargetInstanceField(String fieldName, String fieldValue) {
        targetInstanceFields.put(fieldName, fieldValue);
    }

    public void addReturnInstanceField(String fieldName, String fieldValue) {
        returnInstanceFields.put(fieldName, fieldValue);
    }

    public void setReturnValueString(String returnValueString) {
        this.returnValueString = returnValueString;
    }

    public void addArgument(String argumentName, String value) {
        arguments.put(argumentName, value);
    }

    public void addArgument(String argumentName, String fieldName, String fieldValue) {
        SerializedMap fields = (SerializedMap)arguments.get(argumentName);
        if (fields == null) {
            fields = new SerializedMap();
            arguments.put(argumentName, fields);
        }
        fields.put(fieldName, fieldValue);
    }

    public HashMap getArguments() {
        return arguments;
    }
}
