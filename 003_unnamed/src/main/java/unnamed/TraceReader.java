package unnamed;

import com.evvelix.traces.db.TraceDBManager;

/**
 * Reads the trace database of a project: the one kept in the project's
 * folder, under the project's name.
 */
class TraceReader {

	// The project's folder
	private final String sourcePath;

	TraceReader(String sourcePath) {
		this.sourcePath = sourcePath;
	}

	/**
	 * Whether a trace is in the database; the database's tables are made when
	 * they are missing.
	 * 
	 * @param database the name of the database
	 * @param traceName the trace's path "/project/..."
	 */
	boolean contains(String database, String traceName) throws Exception {
		TraceDBManager.createTraceFilesDatabase(database, sourcePath);
		return TraceDBManager.doesTraceFileExistInDB(database, sourcePath, traceName);
	}
}
