package unnamed;

import com.evvelix.traces.db.TraceDBManager;

import java.io.IOException;
import java.io.InputStream;

import org.eclipse.core.runtime.IStatus;

/**
 * Inserts a trace file into its project's database on its own thread, unless
 * it is there already. TraceDBManager.cancelInsertTraceFile() stops it.
 */
class TraceInserter extends Thread {

	private final TraceReader traceReader;
	private final String traceName;
	private final String traceType;
	private final String sourcePath;
	private final InputStream in;

	/**
	 * @param traceReader the reader of the project's database
	 * @param traceName the trace's path "/project/..."
	 * @param traceType the database that keeps traces of this kind: the project's
	 * @param sourcePath the project's folder, where the database is
	 * @param in the trace file's contents
	 */
	TraceInserter(TraceReader traceReader, String traceName, String traceType, String sourcePath, InputStream in) {
		this.traceReader = traceReader;
		this.traceName = traceName;
		this.traceType = traceType;
		this.sourcePath = sourcePath;
		this.in = in;
	}

	public void run() {
		try {
			if (!traceReader.contains(traceType, traceName))
				TraceDBManager.insertTraceFile(traceType, sourcePath, traceName, in);
		} catch (Exception e) {
			UMLDiagramPlugin.getDefault().log(IStatus.ERROR, 0, e.getMessage(), e);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				// already closed by the insertion
			}
		}
	}
}
