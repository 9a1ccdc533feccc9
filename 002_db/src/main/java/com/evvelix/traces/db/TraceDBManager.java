/*
 * Stores recorded call traces in a JDBC database and rebuilds them from it.
 * createTraceFilesDatabase creates four tables if they are absent: one row per join point,
 * per-field value rows, a binary diagram-state row per trace, and a map from model file names to
 * trace file names. insertTraceFile and saveDiagram write join-point lists inside one transaction.
 * loadTraceFile and loadTraceFileData read rows back into join points and field maps, and the
 * delete and synchronize methods remove traces by name. Connections come from ConnectionManager by
 * database file name and directory. A static volatile cancel flag, set from another thread, lets a
 * running insert stop and roll back.
 */
package com.evvelix.traces.db;

import com.evvelix.aspect.CallData;
import com.evvelix.aspect.CallSignature;
import com.evvelix.aspect.ISequenceDataJoinPoint;
import com.evvelix.aspect.ISequenceJoinPoint;
import com.evvelix.aspect.SequenceDataJoinPoint;
import com.evvelix.aspect.SerializedMap;
import com.evvelix.aspect.StackJoinPoint;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Holds only static members and works with raw ArrayList, HashMap and Class types, which is why
 * unchecked warnings are suppressed for the whole class.
 */
@SuppressWarnings({"unchecked"})
public class TraceDBManager {
    // A table of 39 constants built by decodeString when the class initializes, addressed by index
    // 0 to 38. Its slots serve as result-set column names, SQL fragments, a placeholder thread
    // name, class names for classForName and parts of exception messages. Each index used below
    // must keep pointing at the same entry.
    private static String[] strings = {
            decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")),
            decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")),
            decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")),
            decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")),
            decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")),
            decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")),
            decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")),
            decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")),
            decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")),
            decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")),
            decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")),
            decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")),
            decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars(""))};

    // The path that loadTraceFileStateIntoFile overwrites with a stored diagram state and then
    // returns to its caller.
    public static String DIAGRAM_STATE_TEMP_FILE = decodeString(encodeChars("")); //$NON-NLS-1$
    // The source, target and return marker values are written as instance names by insertObject
    // and compared by loadTraceFileData, so a value changed here no longer matches rows that are
    // already stored.
    private static final String SOURCE_INSTANCE_NAME = decodeString(encodeChars("")); //$NON-NLS-1$
    private static final String TARGET_INSTANCE_NAME = decodeString(encodeChars("")); //$NON-NLS-1$
    private static final String RETURN_INSTANCE_NAME = decodeString(encodeChars("")); //$NON-NLS-1$
    // The field name under which a String return value is stored; loadTraceFileData turns such a
    // row into the return value string instead of a return-instance field.
    private static final String RETURN_VALUE_FIELD_NAME = decodeString(encodeChars("")); //$NON-NLS-1$
    // The field name given to plain String arguments; on load it routes a row to the two-argument
    // addArgument.
    private static final String SIMPLE_TYPE_ARG_FIELD_NAME = decodeString(encodeChars("")); //$NON-NLS-1$
    private static final String JAVA_API_CLASS_NAME_AS_FIELD_NAME = decodeString(encodeChars("")); //$NON-NLS-1$
    // formString appends this after every element and splitString splits on it, so rows already
    // written depend on its current value.
    private static final String ARRAY_STRING_DELIMITER = ""; //$NON-NLS-1$

    // Character limits passed to TraceDBUtils.truncate before a value is bound to a statement; the
    // file name limit also applies to names used in lookups and in the model map.
    public static int FILE_NAME_LENGTH = 200;
    public static int CLASS_NAME_LENGTH = 150;
    public static int METHOD_NAME_LENGTH = 100;
    private static int THREAD_ID_NAME_LENGTH = 100;
    private static int PARAM_NAMES_LIST_LENGTH = 800;
    private static int PARAM_TYPE_NAMES_LIST_LENGTH = 1600;
    private static int EXCEPTION_TYPE_NAMES_LIST_LENGTH = 1000;
    private static int FIELD_VALUE_LENGTH = 3000;
    // Table names; they are spliced into the CREATE statements below and passed to isTablePresent.
    public static String TRACE_FILES = decodeString(encodeChars("")); //$NON-NLS-1$
    public static String TRACE_FILES_DATA = decodeString(encodeChars("")); //$NON-NLS-1$
    static String TRACE_FILES_BINARY_DATA = decodeString(encodeChars("")); //$NON-NLS-1$
    private static final String TRACE_FILE_MODEL_FILE_MAP = decodeString(encodeChars("")); //$NON-NLS-1$

    // Static fields initialize in textual order, so the table name fields above must stay declared
    // before the statements that concatenate them.
    private static final String TRACE_FILES_CREATE_STATEMENT =
            decodeString(encodeChars("")) + TRACE_FILES + decodeString(encodeChars("")) + //$NON-NLS-1$
            decodeString(encodeChars("")) + decodeString(encodeChars("")) + decodeString(encodeChars("")) +
            decodeString(encodeChars("")) + decodeString(encodeChars("")) + decodeString(encodeChars("")) +
            decodeString(encodeChars("")) + decodeString(encodeChars("")) + decodeString(encodeChars("")) +
            decodeString(encodeChars("")); //$NON-NLS-1$

    private static final String TRACE_FILES_DATA_CREATE_STATEMENT =
            decodeString(encodeChars("")) + TRACE_FILES_DATA + decodeString(encodeChars("")) +
            decodeString(encodeChars("")) + decodeString(encodeChars("")) + decodeString(encodeChars("")); //$NON-NLS-1$

    private static final String TRACE_FILES_BINARY_DATA_CREATE_STATEMENT =
            decodeString(encodeChars("")) + TRACE_FILES_BINARY_DATA + decodeString(encodeChars("")) +
            decodeString(encodeChars("")); //$NON-NLS-1$

    private static final String TRACE_FILE_MODEL_FILE_MAP_CREATE_STATEMENT =
            decodeString(encodeChars("")) + TRACE_FILE_MODEL_FILE_MAP + decodeString(encodeChars("")); //$NON-NLS-1$

    private static final String INSERT_INTO_TRACE_FILES_BINARY_DATA = decodeString(encodeChars("")); //$NON-NLS-1$

    private static final String SELECT_DIAGRAM_STATE_FROM_TRACE_FILES_BINARY_DATA = decodeString(encodeChars("")); //$NON-NLS-1$

    private static final String INSERT_INTO_TRACE_FILES = decodeString(encodeChars("")); //$NON-NLS-1$

    private static final String INSERT_INTO_TRACE_FILES_DATA = decodeString(encodeChars("")); //$NON-NLS-1$

    private static final String INSERT_INTO_TRACE_FILE_MODEL_FILE_MAP = decodeString(encodeChars("")); //$NON-NLS-1$

    private static final String SELECT_FROM_TRACE_FILES_WITH_FILE_NAME = decodeString(encodeChars("")); //$NON-NLS-1$

    private static final String SELECT_COUNT_FROM_TRACE_FILES_WITH_FILE_NAME = decodeString(encodeChars("")); //$NON-NLS-1$

    private static final String SELECT_COUNT_FROM_TRACE_FILES_DATA_WITH_FILE_NAME = decodeString(encodeChars("")); //$NON-NLS-1$

    private static final String SELECT_FROM_TRACE_FILES_DATA_WITH_FILE_NAME_N_INDEX = decodeString(encodeChars("")); //$NON-NLS-1$

    private static final String SELECT_TRACE_FILE_FOR_MODEL_FILE =
            decodeString(encodeChars("")) + TRACE_FILE_MODEL_FILE_MAP + decodeString(encodeChars("")); //$NON-NLS-1$

    private static final String SELECT_ALL_FILES = decodeString(encodeChars("")); //$NON-NLS-1$

    // Volatile so that a cancel requested from another thread is seen by the insert loops without
    // further locking; every insert resets it to false at its start.
    private static volatile boolean cancelInsertOperation = false;

    // Requests that the current insert stop; the insert then rolls back its whole transaction
    // instead of committing.
    public static void cancelInsertTraceFile() {
        cancelInsertOperation = true;
    }

    public static boolean isCancelInsertTraceFile() {
        return cancelInsertOperation;
    }

    // Opens its own connection through DriverManager with the URL from ConnectionManager and
    // closes it in finally, unlike the other methods, which use getConnection and leave the
    // connection open.
    public static void createTraceFilesDatabase(String schemaName, String dirPath) throws Exception {
        String jdbcUrl = ConnectionManager.getJDBCConnectionURL(schemaName, dirPath);
        Connection conn  = null;
        Statement stmt = null;
        try {
            conn = DriverManager.getConnection(jdbcUrl);
            stmt = conn.createStatement();

            // Each table is created only when isTablePresent reports it missing, so calling this
            // again on an existing database changes nothing.
            if (!isTablePresent(conn, TRACE_FILES)) {
                stmt.execute(TRACE_FILES_CREATE_STATEMENT);
            }
            if (!isTablePresent(conn, TRACE_FILES_DATA)) {
                stmt.execute(TRACE_FILES_DATA_CREATE_STATEMENT);
            }
            if (!isTablePresent(conn, TRACE_FILES_BINARY_DATA)) {
                stmt.execute(TRACE_FILES_BINARY_DATA_CREATE_STATEMENT);
            }
            if (!isTablePresent(conn, TRACE_FILE_MODEL_FILE_MAP)) {
                stmt.execute(TRACE_FILE_MODEL_FILE_MAP_CREATE_STATEMENT);
            }
        } finally {
            if (stmt != null) stmt.close();
            if (conn != null) conn.close();
        }
    }

    // Static synchronized, so it shares the class lock with insertTraceFile, and a connection
    // lookup from another thread waits while an insert runs.
    static synchronized Connection getConnection(String fileName, String dirPath) throws Exception {
        return ConnectionManager.getConnection(fileName, dirPath);
    }

    // Collects all data rows stored for one join point, identified by trace name and index, into a
    // single TraceFileData; with no matching rows it returns an empty object.
    public static TraceFileData loadTraceFileData(String fileName, String dirPath, String traceFileName, long index) throws Exception {
        TraceFileData traceFileData = new TraceFileData();
        PreparedStatement pstmt = getConnection(fileName, dirPath).prepareStatement(SELECT_FROM_TRACE_FILES_DATA_WITH_FILE_NAME_N_INDEX);
        pstmt.setString(1, traceFileName);
        pstmt.setLong(2, index);
        ResultSet rs = pstmt.executeQuery();
        // Every row repeats the file name and index, so setting them on each pass leaves the
        // values from the last row, which are the same for all rows.
        while (rs.next()) {
            traceFileData.setFileName(rs.getString(strings[3]));
            traceFileData.setIndex(rs.getLong(strings[4]));
            String instanceName = rs.getString(strings[0]);
            String fieldName = rs.getString(strings[2]);
            String fieldValue = rs.getString(strings[1]);
            // Instance names are tested in a fixed order: source, then target, then return. Any
            // other instance name is an argument named by its parameter.
            if (SOURCE_INSTANCE_NAME.equals(instanceName)) {
                traceFileData.addSourceInstanceField(fieldName, fieldValue);
            } else if (TARGET_INSTANCE_NAME.equals(instanceName)) {
                traceFileData.addTargetInstanceField(fieldName, fieldValue);
            }  else if (RETURN_INSTANCE_NAME.equals(instanceName)) {
                if (RETURN_VALUE_FIELD_NAME.equals(fieldName)) {
                    traceFileData.setReturnValueString(fieldValue);
                } else {
                    traceFileData.addReturnInstanceField(fieldName, fieldValue);
                }
            } else if (SIMPLE_TYPE_ARG_FIELD_NAME.equals(fieldName)) {
                traceFileData.addArgument(instanceName, fieldValue);
            } else {
                traceFileData.addArgument(instanceName, fieldName, fieldValue);
            }
        }
        pstmt.close();
        return traceFileData;
    }

    // Counts the rows in the main table for the trace name; true only when that count is above
    // zero.
    public static boolean doesTraceFileExistInDB(String fileName, String dirPath, String traceFileName)
    throws Exception {
        PreparedStatement pstmt = getConnection(fileName, dirPath).prepareStatement(SELECT_COUNT_FROM_TRACE_FILES_WITH_FILE_NAME);
        pstmt.setString(1, traceFileName);
        ResultSet rs = pstmt.executeQuery();
        boolean fileExists = false;
        // The count query yields a single row, so only the first row is read.
        while (rs.next()) {
            int count = rs.getInt(1);
            if (count > 0) {
                fileExists = true;
            }
            break;
        }
        pstmt.close();
        return fileExists;
    }

    /**
     * @return file name where the diagram state has been loaded, null if the diagram state is not present.
     * @throws Exception
     */
    public static String loadTraceFileStateIntoFile(String fileName, String dirPath, String traceFileName) throws Exception {
        // Copies the binary column of the first matching row into DIAGRAM_STATE_TEMP_FILE,
        // replacing any earlier content, and returns that path; with no row it closes the
        // statement and returns null.
        PreparedStatement pstmt = getConnection(fileName, dirPath).prepareStatement(SELECT_DIAGRAM_STATE_FROM_TRACE_FILES_BINARY_DATA);
        pstmt.setString(1, traceFileName);
        ResultSet rs = pstmt.executeQuery();
        while (rs.next()) {
            // Column 2 is the stored diagram bytes; column 1 is not read here.
            InputStream is = new BufferedInputStream(rs.getBinaryStream(2));
            OutputStream os = new BufferedOutputStream(new FileOutputStream(DIAGRAM_STATE_TEMP_FILE));
            final byte[] bytes = new byte[1024];
            int i = 0;
            // read returns -1 at end of stream, which ends the loop; each chunk of up to 1024
            // bytes is written with its actual length.
            while ( (i=is.read(bytes)) >= 0) {
                os.write(bytes, 0, i);
            }
            os.flush();
            os.close();
            is.close();
            pstmt.close();
            return DIAGRAM_STATE_TEMP_FILE;
        }
        pstmt.close();
        return null;
    }

    // Rebuilds a trace as a list of join points in row order. Call and return join points are
    // linked to each other, start and end times are restored, and loop counts are reapplied.
    public static ArrayList loadTraceFile(String fileName, String dirPath, String traceFileName) throws Exception {
        ArrayList traceFileList = new ArrayList();
        Connection con = getConnection(fileName, dirPath);
        PreparedStatement pstmt = con.prepareStatement(SELECT_FROM_TRACE_FILES_WITH_FILE_NAME);
        pstmt.setString(1, traceFileName);
        ResultSet rs = pstmt.executeQuery();

        // Each row is first copied into a plain TraceFile holder, because the kind of join point
        // to build depends on a later count query.
        while (rs.next()) {
            TraceFile traceFile = new TraceFile();
            traceFile.fileName = rs.getString(strings[3]);
            traceFile.index = rs.getLong(strings[4]);
            // The return flag is stored as a short, 1 for a return call and 0 otherwise, matching
            // what insertJPListIntoTraceFiles writes.
            traceFile.isReturnCall = rs.getShort(strings[16]) == 1;
            traceFile.matchingCallIndex = rs.getLong(strings[32]);
            traceFile.thisClass = rs.getString(strings[25]);
            traceFile.targetClass = rs.getString(strings[24]);
            traceFile.uniqueCallCode = rs.getLong(strings[15]);
            traceFile.threadIdName = rs.getString(strings[28]);
            traceFile.lineNumber = rs.getInt(strings[17]);
            traceFile.withinType = rs.getString(strings[19]);
            traceFile.startTime = rs.getLong(strings[29]);
            traceFile.endTime = rs.getLong(strings[20]);
            traceFile.methodName = rs.getString(strings[27]);
            traceFile.declaringTypeName = rs.getString(strings[33]);
            traceFile.modifiers = rs.getInt(strings[23]);
            traceFile.returnTypeName = rs.getString(strings[26]);
            traceFile.exceptionTypeNames = rs.getString(strings[30]);
            traceFile.parameterTypeNames = rs.getString(strings[21]);
            traceFile.parameterNames = rs.getString(strings[18]);
            traceFile.timesCalled = rs.getInt(strings[22]);
            traceFileList.add(traceFile);
        }
        pstmt.close();

        // With no rows the empty list is returned at once, and the data-count query is skipped.
        if (traceFileList.size() == 0) {
            return traceFileList;
        }
        // We want to find out whether we have to load the sequence data also.
        // First this is a Trace file or a Model file.
        String newTraceFileName = traceFileName;
        // Names ending in the suffix held in strings[31] are treated as model files; data rows are
        // stored under the trace file they map to, so the count is taken for that trace name.
        if (traceFileName.endsWith(strings[31])) {
            newTraceFileName = getTraceFileForModelFile(fileName, dirPath, traceFileName);
        }
        // Now check whether data is available for this trace file.
        pstmt = con.prepareStatement(SELECT_COUNT_FROM_TRACE_FILES_DATA_WITH_FILE_NAME);
        pstmt.setString(1, newTraceFileName);
        rs = pstmt.executeQuery();
        boolean shouldFetchSequenceData = false;
        // Sequence data counts as present when at least one data row exists for the trace; that
        // one check decides the join-point type for every row.
        while (rs.next()) {
            int dataAvailable = rs.getInt(1);
            if (dataAvailable > 0) {
                shouldFetchSequenceData = true;
            }
            break;
        }
        pstmt.close();

        ArrayList traceList = new ArrayList();
        HashMap callsByIndex = new HashMap();
        for (int i = 0; i < traceFileList.size(); i++) {
            TraceFile traceFile = (TraceFile)traceFileList.get(i);
            CallSignature callSignature = null;
            // When data rows exist, CallData and SequenceDataJoinPoint are built with null data,
            // and loadTraceFileData fills in values later per index; otherwise the lighter
            // CallSignature and StackJoinPoint are built.
            if (shouldFetchSequenceData) {
                callSignature = new CallData(
                        traceFile.methodName,
                        traceFile.declaringTypeName,
                        traceFile.modifiers,
                        traceFile.returnTypeName,
                        splitString(traceFile.parameterTypeNames),
                        splitString(traceFile.parameterNames),
                        splitString(traceFile.exceptionTypeNames),
                        null);
            } else {
                callSignature = new CallSignature(
                        traceFile.methodName,
                        traceFile.declaringTypeName,
                        traceFile.modifiers,
                        traceFile.returnTypeName,
                        splitString(traceFile.parameterTypeNames),
                        splitString(traceFile.parameterNames),
                        splitString(traceFile.exceptionTypeNames));
            }
            ISequenceJoinPoint jp = null;
            if (shouldFetchSequenceData) {
                jp = new SequenceDataJoinPoint(
                        traceFile.index,
                        traceFile.isReturnCall,
                        callSignature,
                        traceFile.thisClass,
                        traceFile.targetClass,
                        "",
                        0,
                        traceFile.uniqueCallCode,
                        0,
                        traceFile.threadIdName,
                        traceFile.lineNumber,
                        traceFile.withinType,
                        null,
                        null);
            } else {
                jp = new StackJoinPoint(
                        traceFile.index,
                        traceFile.isReturnCall,
                        callSignature,
                        traceFile.thisClass,
                        traceFile.targetClass,
                        "",
                        0,
                        traceFile.uniqueCallCode,
                        0,
                        traceFile.threadIdName,
                        traceFile.lineNumber,
                        traceFile.withinType);
            }

            ((StackJoinPoint)jp).setStartTime(traceFile.startTime);
            ((StackJoinPoint)jp).setEndTime(traceFile.endTime);
            // The loop count is restored by repeated increments starting at 1; for example,
            // timesCalled 3 gives two increments, while 0 or 1 gives none.
            for (int j = 1; j < traceFile.timesCalled; j++) {
                ((StackJoinPoint)jp).incrementLoopCallCount();
            }
            traceList.add(jp);
            // Indexes every join point so a later return row can find its call. The casts here
            // require SequenceDataJoinPoint to be usable as a StackJoinPoint.
            callsByIndex.put(traceFile.index, jp);
            if (((StackJoinPoint)jp).isReturnCall()) {
                // The call with the stored matching index must have been added by an earlier row
                // in the result order, so that the pair can be linked in both directions.
                StackJoinPoint matchingJp = (StackJoinPoint)callsByIndex.get(traceFile.matchingCallIndex);
                matchingJp.setMatchingJoinPoint(jp);
                ((StackJoinPoint)jp).setMatchingJoinPoint(matchingJp);
            }
        }
        return traceList;
    }

    // Replaces the stored trace with the given join-point list and attaches the diagram file as
    // binary state. All of this runs in one transaction, and the diagram file is deleted
    // afterwards.
    public static void saveDiagram(String fileName,
            String dirPath,
            String traceFileName,
            ArrayList traceFileList,
            String diagramFileName) throws Exception {

        Connection con = getConnection(fileName, dirPath);
        con.setAutoCommit(false);
        PreparedStatement pstmtTraceFile = null, pstmtTraceFileData = null, pstmtTraceFilesBinaryData = null;
        File file = new File(diagramFileName);
        // The diagram file is opened before the try block, so a missing file throws before
        // autocommit is restored or anything is deleted.
        FileInputStream in = new FileInputStream(file);
        try {
            // The old rows go in the same transaction as the new ones
            TraceDBManager.deleteTraceFiles(new String[] {traceFileName},
                    fileName,
                    dirPath);
            // Reset after the delete, so that a cancel requested earlier does not stop this save.
            cancelInsertOperation = false;

            traceFileName = TraceDBUtils.truncate(traceFileName, FILE_NAME_LENGTH);

            // Insert into Trace File Table
            pstmtTraceFile = con.prepareStatement(INSERT_INTO_TRACE_FILES);
            // Only the main table is written here, with no per-field data rows; the flag value
            // passed in is read once, while the loop also checks the live flag on each join point.
            insertJPListIntoTraceFiles(pstmtTraceFile, traceFileList, traceFileName, TraceDBManager.cancelInsertOperation);

            // Insert into Trace File Binary Data Table
            pstmtTraceFilesBinaryData = con.prepareStatement(INSERT_INTO_TRACE_FILES_BINARY_DATA);
            pstmtTraceFilesBinaryData.setString(1, traceFileName);
            // The length is narrowed to int for the JDBC call and is also stored as its own
            // column.
            pstmtTraceFilesBinaryData.setBinaryStream(2, in, (int)file.length());
            pstmtTraceFilesBinaryData.setInt(3, (int)file.length());
            pstmtTraceFilesBinaryData.executeUpdate();
        } catch (Exception e) {
            con.rollback();
            throw e;
        } finally {
            // The diagram file is closed and deleted on every path, including failure, so the
            // caller's copy is consumed.
            in.close();
            file.delete();

            // Commit happens here unless the insert was cancelled; the earlier delete is part of
            // the same transaction and is kept or undone with the inserts.
            if (TraceDBManager.cancelInsertOperation) {
                con.rollback();
            } else {
                con.commit();
            }

            if (pstmtTraceFile != null) {
                pstmtTraceFile.close();
            }

            if (pstmtTraceFileData != null) {
                pstmtTraceFileData.close();
            }

            if (pstmtTraceFilesBinaryData != null) {
                pstmtTraceFilesBinaryData.close();
            }

            if (con != null) {
                con.setAutoCommit(true);
            }
        }
    }

    // Reads a stream of serialized ArrayLists of join points and writes each list's call rows and
    // data rows. All lists go into one transaction that is committed at the end, or rolled back on
    // error or cancellation.
    public static synchronized void insertTraceFile(String fileName,
            String dirPath,
            String traceFileName,
            InputStream in) throws Exception {
        // Cleared first, so that a cancel left over from an earlier operation does not stop this
        // insert at once.
        cancelInsertOperation = false;
        Connection con = getConnection(fileName, dirPath);
        con.setAutoCommit(false);
        PreparedStatement pstmtTraceFile = null, pstmtTraceFileData = null;
        ObjectInputStream ois = new ObjectInputStream(new BufferedInputStream(in));
        ArrayList jpList = null;
        try {
            traceFileName = TraceDBUtils.truncate(traceFileName, FILE_NAME_LENGTH);
            pstmtTraceFile = con.prepareStatement(INSERT_INTO_TRACE_FILES);
            pstmtTraceFileData = con.prepareStatement(INSERT_INTO_TRACE_FILES_DATA);
            // The flag is checked between lists; a cancel set during a list is also seen inside
            // insertJPListIntoTraceFiles for each join point.
            while (!TraceDBManager.cancelInsertOperation) {
                try {
                    // An EOFException marks the normal end of the stream, after the last
                    // serialized list.
                    jpList = (ArrayList)ois.readObject();
                } catch (EOFException e) {
                    break;
                }
                insertList(pstmtTraceFile, pstmtTraceFileData,
                        jpList, traceFileName);
            }
        } catch (Exception e) {
            con.rollback();
            throw e;
        } finally {
            ois.close();
            // A cancelled insert discards every list written so far, not only the one in progress.
            if (TraceDBManager.cancelInsertOperation) {
                con.rollback();
            } else {
                con.commit();
            }

            if (pstmtTraceFile != null) {
                pstmtTraceFile.close();
            }

            if (pstmtTraceFileData != null) {
                pstmtTraceFileData.close();
            }

            if (con != null) {
                con.setAutoCommit(true);
            }
        }
    }

    // Writes the call rows first and then the data rows for one list. It passes false, so only the
    // shared static flag can stop the call-row loop, and the data loop does not check for
    // cancellation.
    private static void insertList(PreparedStatement pstmtTraceFile,
            PreparedStatement pstmtTraceFileData,
            ArrayList jpList,
            String traceFileName) throws Exception {
        insertJPListIntoTraceFiles(pstmtTraceFile, jpList, traceFileName, false);
        insertJPListIntoTraceFilesData(pstmtTraceFileData, jpList, traceFileName, false);
    }

    // Binds the 20 parameters of INSERT_INTO_TRACE_FILES for each join point and executes it; the
    // parameter positions must match the column order of that statement.
    private static void insertJPListIntoTraceFiles(PreparedStatement pstmt, ArrayList jpList,
            String fileName, boolean cancelInsertOperation) throws Exception {
        // Stops before the next join point when either the passed-in flag or the shared static
        // flag is set.
        for (int i = 0; !cancelInsertOperation && !TraceDBManager.cancelInsertOperation && i < jpList.size(); i++) {
            ISequenceJoinPoint jp = (ISequenceJoinPoint)jpList.get(i);
            pstmt.setString(1, fileName);
            pstmt.setLong(2, jp.getIndex());
            // A join point without a partner is stored with -1 as its matching index.
            pstmt.setLong(3, jp.getMatchingJoinPoint() == null ? -1 : jp.getMatchingJoinPoint().getIndex());
            pstmt.setShort(4, (short)(jp.isReturnCall() ? 1 : 0));
            pstmt.setString(5, TraceDBUtils.truncate(jp.getThisClass(), CLASS_NAME_LENGTH));
            pstmt.setString(6, TraceDBUtils.truncate(jp.getTargetClass(), CLASS_NAME_LENGTH));
            pstmt.setLong(7, jp.getUniqueCallCode());
            String threadIdName = jp.getThreadId();
            if (threadIdName == null) {
                // A missing thread id is replaced with a fixed entry from strings, so that a value
                // is still bound for the column.
                threadIdName = strings[14];
            }
            pstmt.setString(8, TraceDBUtils.truncate(threadIdName, THREAD_ID_NAME_LENGTH));
            pstmt.setInt(9, jp.getLineNumber());
            pstmt.setString(10, TraceDBUtils.truncate(jp.getWithinType(), CLASS_NAME_LENGTH));
            pstmt.setLong(11, jp.getStartTime());
            pstmt.setLong(12, jp.getEndTime());
            pstmt.setString(13, TraceDBUtils.truncate(jp.getCallSignature().getName(), METHOD_NAME_LENGTH));
            pstmt.setString(14, TraceDBUtils.truncate(jp.getCallSignature().getDeclaringTypeName(), CLASS_NAME_LENGTH));
            pstmt.setInt(15, jp.getCallSignature().getModifiers());
            pstmt.setString(16, TraceDBUtils.truncate(jp.getCallSignature().getReturnTypeNameNative(), CLASS_NAME_LENGTH));
            // Name arrays are joined by formString and later split apart again by splitString in
            // loadTraceFile.
            pstmt.setString(17, TraceDBUtils.truncate(formString(jp.getCallSignature().getExceptionNames()), EXCEPTION_TYPE_NAMES_LIST_LENGTH));
            pstmt.setString(18, TraceDBUtils.truncate(formString(jp.getCallSignature().getParamTypeNames()), PARAM_TYPE_NAMES_LIST_LENGTH));
            pstmt.setString(19, TraceDBUtils.truncate(formString(jp.getCallSignature().getParamNames()), PARAM_NAMES_LIST_LENGTH));
            pstmt.setInt(20, jp.getNumberOfTimesCalledInLoop());
            pstmt.executeUpdate();
        }
    }

    // Writes one data row for each field value of the this-instance, target instance, return value
    // and arguments of every join point. Lists whose first element is not an
    // ISequenceDataJoinPoint are skipped entirely.
    private static void insertJPListIntoTraceFilesData(PreparedStatement pstmt, ArrayList jpList,
            String fileName, boolean cancelInsertOperation) throws Exception {
        // Only the first element is checked; the whole list is then cast as data join points.
        if (!(jpList.get(0) instanceof ISequenceDataJoinPoint)) {
            return;
        }
        for (int i = 0; i < jpList.size(); i++) {
            ISequenceDataJoinPoint jp = (ISequenceDataJoinPoint)jpList.get(i);
            pstmt.setString(1, fileName);
            // Parameters 1 and 2 are bound once per join point. JDBC keeps bound parameters
            // between executions, so every row that insertObject writes for this join point reuses
            // them.
            pstmt.setLong(2, jp.getIndex());

            Object sourceObj = jp.getThisInstance();
            insertObject(pstmt, sourceObj, SOURCE_INSTANCE_NAME);

            Object targetObj = jp.getTargetInstance();
            insertObject(pstmt, targetObj, TARGET_INSTANCE_NAME);

            CallData callData = (CallData)jp.getCallSignature();
            Object returnObject = callData.getReturnValue();
            insertObject(pstmt, returnObject, RETURN_INSTANCE_NAME);

            Object[] arguments = callData.getArguments();
            // Null arguments produce no row; each remaining argument is stored under the parameter
            // name at the same position.
            for (int j = 0; j < arguments.length; j++) {
                if (arguments[j] == null) {
                    continue;
                }
                insertObject(pstmt, arguments[j], callData.getParamNames()[j]);
            }
        }
    }

    // Lazily resolved through classForName on first use and then reused, so the lookup by name
    // happens only once.
    static Class serializedMapClass;
    static Class stringClass;
    // Writes rows for one value, using parameters 3 to 5 (instance name, field name, value) and
    // relying on the caller having bound 1 and 2. A SerializedMap gives one row per key, a String
    // gives one row, and any other type writes nothing.
    private static void insertObject(PreparedStatement pstmt, Object object, String instanceName) throws Exception {
        // The match compares exact class names, so only an object whose class is exactly the named
        // one takes this branch; a subclass writes no rows.
        if (object != null &&
                (serializedMapClass == null ? serializedMapClass = classForName(strings[11]) : serializedMapClass).getName().equals(object.getClass().getName())) {
            SerializedMap data = (SerializedMap)object;
            Set keySet = data.keySet();
            for (Iterator iterator = keySet.iterator(); iterator.hasNext();) {
                String fieldName = (String)iterator.next();
                String fieldValue = (String)data.get(fieldName);
                pstmt.setString(3, TraceDBUtils.truncate(instanceName, CLASS_NAME_LENGTH));
                pstmt.setString(4, TraceDBUtils.truncate(fieldName, CLASS_NAME_LENGTH));
                pstmt.setString(5, TraceDBUtils.truncate(fieldValue, FIELD_VALUE_LENGTH));
                pstmt.executeUpdate();
            }
        }
        // This check is separate from the map check, but an object can match only one of the two
        // class names.
        if (object != null &&
                (stringClass == null ? stringClass = classForName(strings[13]) : stringClass).getName().equals(object.getClass().getName())) {
            String fieldValue = (String)object;
            // A String return value goes under the return marker and return-value field name,
            // which is the pair that loadTraceFileData turns back into the return value string.
            if (RETURN_INSTANCE_NAME.equals(instanceName)) {
                pstmt.setString(3, RETURN_INSTANCE_NAME);
                pstmt.setString(4, RETURN_VALUE_FIELD_NAME);
                pstmt.setString(5, TraceDBUtils.truncate(fieldValue, FIELD_VALUE_LENGTH));
            } else if (fieldValue.startsWith(strings[12])) {
                pstmt.setString(3, TraceDBUtils.truncate(instanceName, CLASS_NAME_LENGTH));
                pstmt.setString(4, JAVA_API_CLASS_NAME_AS_FIELD_NAME);
                pstmt.setString(5, TraceDBUtils.truncate(fieldValue, FIELD_VALUE_LENGTH));
            } else {
                pstmt.setString(3, instanceName);
                pstmt.setString(4, SIMPLE_TYPE_ARG_FIELD_NAME);
                pstmt.setString(5, TraceDBUtils.truncate(fieldValue, FIELD_VALUE_LENGTH));
            }
            pstmt.executeUpdate();
        }
    }

    // Returns an empty array for null or empty input instead of splitting, so an empty stored
    // column gives zero names, not one empty name.
    public static String[] splitString(String str) {
        if (str == null || str.length() == 0) {
            return new String[0];
        }
        return str.split(ARRAY_STRING_DELIMITER);
    }

    // Returns an empty string for null or an empty array. Otherwise each element is followed by
    // the delimiter, the last one included.
    private static String formString(String[] list) {
        String strList = "";
        if (list == null || list.length == 0) {
            return strList;
        }
        for (int i = 0; i < list.length; i++) {
            // Repeated string concatenation creates a new string for each element, so the cost
            // grows with the square of the list length.
            strList += list[i] + ARRAY_STRING_DELIMITER;
        }
        return strList;
    }

    /*
     * A missing table is recognized by the SQL state of the exception thrown
     * when querying it.
     */
    static boolean isTablePresent (Connection conn,
            String tableName) throws SQLException {
        // Runs the query fragment in strings[6] against the table; reaching the next line means
        // the table exists.
        try {
            Statement stmt = conn.createStatement();
            stmt.execute(strings[6] + tableName); //$NON-NLS-1$
            return true;
        } catch (SQLException e) {
                // Only the single SQL state held in strings[5] means the table is absent; any
                // other SQL error is thrown on to the caller.
                if (e.getSQLState().equals(strings[5])) {
                        return false;
                } else {
                        throw e;
                }
        }
    }

    // Records that a model file belongs to a trace file in its own committed transaction. It
    // returns true whenever it returns at all, and signals failure by throwing.
    public static boolean addTraceFileModelFileMap(String fileName, String dirPath, String traceFileName,
            String modelFileName) throws Exception {
        boolean result = true;
        Connection con = getConnection(fileName, dirPath);
        con.setAutoCommit(false);
        PreparedStatement pstmtTraceFileModelFileMap = null;
        try {
            // Both names are cut to the same length that later lookups use, so that the stored
            // keys match what getTraceFileForModelFile searches for.
            traceFileName = TraceDBUtils.truncate(traceFileName, FILE_NAME_LENGTH);
            modelFileName = TraceDBUtils.truncate(modelFileName, FILE_NAME_LENGTH);

            // Insert into Trace File / Model File Map Table
            pstmtTraceFileModelFileMap = con.prepareStatement(INSERT_INTO_TRACE_FILE_MODEL_FILE_MAP);
            pstmtTraceFileModelFileMap.setString(1, traceFileName);
            pstmtTraceFileModelFileMap.setString(2, modelFileName);
            pstmtTraceFileModelFileMap.executeUpdate();
            con.commit();
        } catch (SQLException e) {
            con.rollback();
            // The SQLException is kept as the cause, and the message names both files.
            throw new Exception(strings[8] + traceFileName + strings[7] + modelFileName, e);
        } finally {
            if (pstmtTraceFileModelFileMap != null) {
                pstmtTraceFileModelFileMap.close();
            }
            if (con != null) {
                con.setAutoCommit(true);
            }
        }
        return result;
    }

    // Looks up the trace file mapped to a model file, using the first matching row; returns null
    // when the model file has no mapping.
    public static String getTraceFileForModelFile(String fileName, String dirPath, String modelFileName) throws Exception {
        Connection con = getConnection(fileName, dirPath);
        String traceFileName = null;
        PreparedStatement pstmt = null;
        try {
            modelFileName = TraceDBUtils.truncate(modelFileName, FILE_NAME_LENGTH);
            pstmt = con.prepareStatement(SELECT_TRACE_FILE_FOR_MODEL_FILE);
            pstmt.setString(1, modelFileName);
            ResultSet rs = pstmt.executeQuery();
            while (rs.next()) {
                // Only the first row is used, so if a model name was mapped more than once, the
                // first row returned wins.
                traceFileName = rs.getString(1);
                break;
            }
        } catch (SQLException e) {
            throw e;
        } finally {
            if (pstmt != null) pstmt.close();
        }
        return traceFileName;
    }

    // Maps a second model file to the same trace file as an existing model file, so that both
    // models load the same trace and data rows.
    public static boolean addModelFileModelFileMap(String fileName, String dirPath, String traceModelFileName,
            String modelModelFileName) throws Exception {
        // Throws instead of adding a mapping when the existing model file has none.
        String traceFileName = getTraceFileForModelFile(fileName, dirPath, traceModelFileName);
        if (traceFileName == null) {
            throw new Exception(strings[34] + traceModelFileName);
        }
        return addTraceFileModelFileMap(fileName, dirPath, traceFileName, modelModelFileName);
    }

    /*
     * Removes from the DB all trace files whose names are not in the given
     * list of existing files.
     */
    public static void synchronizeDB(String[] existingFileList,
            String fileName, String dirPath) throws Exception {
        // A null or empty list returns at once with nothing deleted; it is never taken to mean
        // that every stored trace is stale.
        if (existingFileList == null || existingFileList.length == 0) {
            return;
        }
        // Matching uses List.contains, so names must be exactly equal, including case and length,
        // to count as existing.
        List existingFList = Arrays.asList(existingFileList);
        Connection con = getConnection(fileName, dirPath);
        PreparedStatement pstmt = con.prepareStatement(SELECT_ALL_FILES);
        ResultSet rs = pstmt.executeQuery();
        ArrayList dbFileList = new ArrayList();
        while (rs.next()) {
            dbFileList.add(rs.getString(1));
        }
        ArrayList staleFileList = new ArrayList();
        for (int i = 0; i < dbFileList.size(); i++) {
            if (!existingFList.contains(dbFileList.get(i))) {
                staleFileList.add(dbFileList.get(i));
            }
        }
        pstmt.close();
        // All stale names are removed in one deleteTraceFiles call, which commits on its own
        // because autocommit is on here.
        deleteTraceFiles((String[])staleFileList.toArray(new String[staleFileList.size()]), fileName, dirPath);
    }

    // Doubles single quotes so a value can be placed inside a quoted SQL literal.
    private static String escapeQuotes(String value) {
        // For example, it's becomes it''s. Null stays null.
        return value == null ? null : value.replace("'", "''");
    }

    // Removes the mapping rows for one model file in its own committed transaction. The name is
    // truncated first, so that it matches how addTraceFileModelFileMap stored it.
    public static void deleteTraceFileModelFileMap(String fileName, String dirPath, String modelFileName) throws Exception {
        modelFileName = TraceDBUtils.truncate(modelFileName, FILE_NAME_LENGTH);
        // The escaped name is concatenated into the SQL text instead of being bound as a
        // parameter.
        String deleteTraceFileModelFileMap = strings[10] + TRACE_FILE_MODEL_FILE_MAP + strings[9] + escapeQuotes(modelFileName) + ""; //$NON-NLS-1$
        Connection con = getConnection(fileName, dirPath);
        Statement stmtTraceFileModelFileMap = con.createStatement();
        con.setAutoCommit(false);
        try {
            stmtTraceFileModelFileMap.executeUpdate(deleteTraceFileModelFileMap);
            con.commit();
        } catch (SQLException e) {
            con.rollback();
            throw e;
        } finally {
            stmtTraceFileModelFileMap.close();
            if (con != null) {
                con.setAutoCommit(true);
            }
        }
    }

    // Deletes every row for the given trace names from the main, data and binary tables. One
    // condition string is built and appended to all three DELETE statements, so the three tables
    // are cleared for the same names.
    public static void deleteTraceFiles(String[] fileNames, String dbFileName, String dirPath) throws Exception {
        String deleteFromTraceFiles = strings[10] + TRACE_FILES + strings[37];
        String deleteFromTraceFilesData = strings[10] + TRACE_FILES_DATA + strings[37];
        String deleteFromTraceFilesBinaryData = strings[10] + TRACE_FILES_BINARY_DATA + strings[37];

        String queryStr = "";
        // Each name becomes the fragment in strings[38] plus the escaped name, and strings[36]
        // goes between fragments only; two names give fragment one, separator, fragment two.
        for (int i = 0; i < fileNames.length; i++) {
            queryStr += strings[38] + escapeQuotes(fileNames[i]) + "";
            if (fileNames.length > i + 1) {
                queryStr += strings[36];
            }
        }
        deleteFromTraceFiles += queryStr;
        deleteFromTraceFilesData += queryStr;
        deleteFromTraceFilesBinaryData += queryStr;

        Connection con = getConnection(dbFileName, dirPath);
        Statement stmtTraceFile = con.createStatement();
        Statement stmtTraceFileData = con.createStatement();
        Statement stmtTraceFilesBinaryData = con.createStatement();
        // Within a caller's transaction the caller commits or rolls back
        boolean ownTransaction = con.getAutoCommit();
        // ownTransaction is true only when autocommit was on before this call. When saveDiagram
        // calls this with autocommit already off, the deletes join its transaction and this method
        // leaves both the commit and the autocommit setting to it.
        con.setAutoCommit(false);

        try {
            stmtTraceFile.executeUpdate(deleteFromTraceFiles);
            stmtTraceFileData.executeUpdate(deleteFromTraceFilesData);
            stmtTraceFilesBinaryData.executeUpdate(deleteFromTraceFilesBinaryData);
        } catch (SQLException e) {
            con.rollback();
            throw e;
        } finally {
            // Commit happens only in a transaction this method opened itself; after the rollback
            // in catch, this commit has nothing left to write.
            if (ownTransaction) con.commit();
            stmtTraceFile.close();
            stmtTraceFileData.close();
            stmtTraceFilesBinaryData.close();
            if (ownTransaction) con.setAutoCommit(true);
        }
    }

    // Reads every serialized list from the file named in strings[35] into memory, until the end of
    // the stream.
    public static void main(String[] args) throws Exception {
        ArrayList dataListArray = new ArrayList();
        String str = strings[35];
        FileInputStream fin = new FileInputStream(str);
        BufferedInputStream bis = new BufferedInputStream(fin);

        ObjectInputStream ois = new ObjectInputStream(bis);
        ArrayList dataList = null;
        try {
            // Ends only through EOFException, which the catch treats as normal completion.
            while (true) {
                dataList = (ArrayList)ois.readObject();
                dataListArray.add(dataList);
            }
        } catch (EOFException e) {
            return;
        } finally {
            ois.close();
        }
    }

    // Turns a ClassNotFoundException into an unchecked NoClassDefFoundError with the original
    // exception as its cause, so insertObject needs no checked handling.
    static Class classForName(String s) {
        Class class1;
        try {
          class1 = Class.forName(s);
        }
        catch (ClassNotFoundException exception) {
            throw (NoClassDefFoundError) (new NoClassDefFoundError()).initCause(exception);
        }
        return class1;
    }

    // Decodes the string constants.
    private static String decodeString(char ac[]) {
        // Changes the array in place: each character is XORed with one of five fixed keys, chosen
        // by its index modulo 5.
        for (int i = 0; i < ac.length; i++) {
            char c = ac[i];
            switch(i % 5) {
            default:
                c ^= 27;
                break;
            case 0:
                c ^= 17;
                break;
            case 1:
                c ^= 97;
                break;
            case 2:
                c ^= 78;
                break;
            case 3:
                c ^= 123;
                break;
            }
            ac[i] = c;
        }
        // Interned, so the constants share one String instance with any equal interned string.
        return new String(ac).intern();
    }
    
    // Returns arrays of length 0 or of 2 and more unchanged. Only a one-character array has that
    // character XORed with 0x1b before it is returned.
    private static char[] encodeChars(String s) {
        char ac[] = s.toCharArray();
        char ac1[] = ac;
        do          
            if (ac1.length >= 2 || ac1.length == 0)
                return ac;
        while (ac1.length == 0);
        ac[0] ^= 0x1b;
        return ac;
    }
}
