package unnamed;

import com.evvelix.traces.db.TraceDBManager;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * Inserts a trace file into the database on a background thread
 * while reporting progress and honouring cancellation.
 */

class TraceInsertOperation implements IRunnableWithProgress {

	private  final UMLDiagramEditor editor;
	private  final String traceType;
	private  final String traceName;
	private  final String sourcePath;
	private  final IFile traceFile;
	private  final int taskIndex;
	private static String[] strings;
	
	
	/**
	 * Constructor of the class
	 * @param editor 
	 */
	TraceInsertOperation(UMLDiagramEditor editor, int taskIndex, String sourcePath, String traceName, String traceType, IFile traceFile  ) throws InterruptedException
	{
		this.editor=editor;
		this.taskIndex = taskIndex;
		this.sourcePath = sourcePath;
		this.traceName = traceName;
		this.traceType = traceType;
		this.traceFile  = traceFile;		
	}
	
	
	/*
	 * Reads the file and inserts the traces into the database,
	 * polling the inserter thread once a second until it ends or the user cancels.
	 */
	
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException
	{
		int f = UMLDiagramPlugin.flag;

		String taskDescription = strings[2];
		try{
			
			if (f == 0){
				if( taskIndex > 10 ){
					taskDescription = strings[0]+ taskIndex 
							+ strings[1];
				}
		    

				monitor.beginTask(taskDescription, IProgressMonitor.UNKNOWN);
			}
		    
			TraceReader traceReader = null;
			TraceInserter tracesInserter = null;

			traceReader = new TraceReader( sourcePath );
			tracesInserter = new TraceInserter(traceReader,traceName,traceType, sourcePath, traceFile.getContents());

			tracesInserter.start();

			while( f == 0 && tracesInserter.isAlive() ){
				if (f == 0){
					if( monitor.isCanceled() ){
						TraceDBManager.cancelInsertTraceFile();
						if (f == 0)
							break;
					}
				}
				Thread.sleep(1000);
			}

		}catch(Exception e)
		{
			throw new InvocationTargetException(e, e.getMessage());
		}finally{
			monitor.done();
		}

	}
	
	static
	{
		// Each string is decoded by XOR-ing its characters with a repeating five-character key.
		String keys[] = {"$","\1","&","6","A" };
		String se[] = {"", "", ""};
		strings = new String[se.length];
		for(int i =0;i<se.length; i++){
			char[] temp = se[i].toCharArray();
			for(int p=0;p<temp.length;p++)
			{
				temp[p] = (char)((int)temp[p] ^ (int)(keys[p % keys.length].charAt(0)));
			}
			strings[i] = new String(temp).intern();
		}
	}
}
