package com.evvelix.traces.db;

public class TraceDBUtils {
    /**
     * Cuts a value down to the length of its column.
     */
    public static String truncate(String value, int length) {
        if (value == null || value.length() <= length) {
            return value;
        }
        return value.substring(0, length);
    }
}
