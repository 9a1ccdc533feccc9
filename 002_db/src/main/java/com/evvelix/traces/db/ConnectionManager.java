package com.evvelix.traces.db;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashMap;

/**
 * Keeps one open connection per embedded Derby database, shared by the calls of TraceDBManager.
 */
@SuppressWarnings({"unchecked"})
public class ConnectionManager {
    private static HashMap connections = new HashMap();

    /**
     * @return the URL of the database schemaName kept under dirPath, created when absent.
     */
    public static String getJDBCConnectionURL(String schemaName, String dirPath) {
        return "jdbc:derby:" + new File(dirPath, schemaName).getAbsolutePath() + ";create=true"; //$NON-NLS-1$ //$NON-NLS-2$
    }

    public static synchronized Connection getConnection(String fileName, String dirPath) throws SQLException {
        String jdbcUrl = getJDBCConnectionURL(fileName, dirPath);
        Connection conn = (Connection)connections.get(jdbcUrl);
        if (conn == null || conn.isClosed()) {
            conn = DriverManager.getConnection(jdbcUrl);
            connections.put(jdbcUrl, conn);
        }
        return conn;
    }
}
