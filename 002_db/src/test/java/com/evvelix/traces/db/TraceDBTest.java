/*
 * Tests the database side against embedded Derby in a temporary folder: that connections are
 * shared and reopened, that the search skips the project's own database, that TraceDBManager's
 * class loads, and truncate.
 */
package com.evvelix.traces.db;

import static org.junit.Assert.*;

import com.evvelix.traces.db.search.MaintainJDBSearchManager;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TraceDBTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void keepDerbyLogInTemp() {
        // Must run before the first Derby call, so that derby.log is written into the temporary
        // folder.
        System.setProperty("derby.stream.error.file", new File(tmp.getRoot(), "derby.log").getPath());
    }

    @AfterClass
    public static void shutDownDerby() {
        // A successful shutdown of the whole Derby system is reported by throwing an SQLException,
        // so that exception is expected and ignored.
        try {
            DriverManager.getConnection("jdbc:derby:;shutdown=true");
        } catch (SQLException expected) {
        }
    }

    @Test
    public void connectionManagerCreatesTheDatabaseAndSharesOneConnection() throws Exception {
        String dir = tmp.newFolder("db").getPath();
        Connection conn = ConnectionManager.getConnection("traces", dir);
        // The create=true part of the URL makes Derby create the database folder, including its
        // service.properties file.
        assertTrue(new File(dir, "traces/service.properties").exists());
        assertFalse(conn.isClosed());
        // The same name and folder give the same URL, which is the cache key, so the cached
        // connection is returned.
        assertSame(conn, ConnectionManager.getConnection("traces", dir));
        assertNotSame(conn, ConnectionManager.getConnection("other", dir));
        conn.close();
        // A cached connection that has been closed is replaced with a fresh one.
        Connection reopened = ConnectionManager.getConnection("traces", dir);
        assertNotSame(conn, reopened);
        assertFalse(reopened.isClosed());
    }

    // The search manager reaches no SQL when no file of the project folder but its database may be a trace.
    @Test
    public void searchLeavesOutTheProjectDatabaseAndFilesThatDoNotMatch() throws Exception {
        File project = tmp.newFolder("project");
        // Creates the project's database as a folder inside the project folder; listFiles skips
        // that folder, so no file is found.
        ConnectionManager.getConnection("project", project.getPath());
        MaintainJDBSearchManager manager = new MaintainJDBSearchManager(project.getPath(), "project");
        assertTrue(manager.searchForClass("%").getProjectsMap().isEmpty());
        new File(project, "notes.txt").createNewFile();
        // The path "/project/notes.txt" fails the "%.trace" pattern, so no database lookup is
        // made.
        assertTrue(manager.searchForTraceFile("%.trace").getProjectsMap().isEmpty());
    }

    // The class loads (its decoder stops on the empty literals) and they decode to empty strings.
    @Test(timeout = 10000)
    public void classLoadsWithEmptyLiterals() throws Exception {
        assertEquals("", TraceDBManager.TRACE_FILES);
        assertEquals(0, TraceDBManager.splitString(null).length);
        // With a null first argument, no folder named "unused" may be created under the temporary
        // root.
        TraceDBManager.synchronizeDB(null, "unused", tmp.getRoot().getPath());
        assertFalse(new File(tmp.getRoot(), "unused").exists());
    }

    @Test
    public void truncateCutsLongValuesOnly() {
        // Null passes through unchanged, a value as long as the limit is kept whole, and a longer
        // one is cut to the limit.
        assertNull(TraceDBUtils.truncate(null, 3));
        assertEquals("abc", TraceDBUtils.truncate("abc", 3));
        assertEquals("ab", TraceDBUtils.truncate("abc", 2));
    }
}
