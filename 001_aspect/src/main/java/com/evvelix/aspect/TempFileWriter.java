package com.evvelix.aspect;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

/** 
 * This class is used to write the collected <<joinpoints>> to a temporary file
 * This tempfile is readable as Objects, so be cautious when editing this file.
 **/

public class TempFileWriter{
   private static Hashtable threadObjectStreamMap = new Hashtable();
   private static Hashtable threadTempFileMap = new Hashtable();
   /**
    * Closes and deletes every thread's file and empties both maps, so the next write for a thread starts a
    * new file.
    */
   static void clear(){
      Iterator keysIte = threadTempFileMap.keySet().iterator();
      while(keysIte.hasNext()){
         ThreadDetails threadDetails = (ThreadDetails)keysIte.next();
         File tempFile = (File)threadTempFileMap.get(threadDetails);
         try{ ((ObjectOutputStream)threadObjectStreamMap.get(threadDetails)).close(); }catch(Exception e){ e.printStackTrace(); }
         tempFile.delete();
      }
      threadTempFileMap.clear();
      threadObjectStreamMap.clear();
   }
   /**
    * Returns null if nothing was written for this thread since the last clear.
    */
   static File getTempFile(ThreadDetails threadDetails){
      return (File)threadTempFileMap.get(threadDetails);
   }
   /**
    * Writes a chunk of the collected <<joinpoints>> to a temporary file.
    * <P>
    * If the current thread does not have any collected <<joinpoints>> file associated with it, creates a temporary file
    *   with an appropriate file name.
    * <P>This tempfile is readable as Objects, so be cautious when editing this file.
    * 
    **/
   static boolean writeToTempFile(ThreadDetails threadDetails,ArrayList joinpoints,boolean isLastChunk){
      boolean success = true;
      try{
         ObjectOutputStream oos = (ObjectOutputStream)threadObjectStreamMap.get(threadDetails);
         if(oos == null){
            String tempFileName = JoinPointMap.makeValidFileName(threadDetails.getThreadName());
            while((new File(tempFileName)).exists()){ tempFileName = tempFileName+"_1"; }
            
            File tempFile = File.createTempFile(tempFileName, null);
            // The file is removed when the JVM exits even if clear is never called.
            tempFile.deleteOnExit();
            oos =  new ObjectOutputStream( new BufferedOutputStream(new FileOutputStream(tempFile,true)) );
            threadObjectStreamMap.put(threadDetails,oos);
            threadTempFileMap.put(threadDetails,tempFile);
         }
         // Each call appends one ArrayList through the same stream, so the file must be read with
         // a single ObjectInputStream, calling readObject once per chunk in write order. The reset
         // lets the stream forget the chunk, so a list refilled by the caller is written anew.
         oos.writeObject(joinpoints);
         oos.reset();
         // The closed stream stays in the map, so the last chunk must be this thread's final
         // write; a later call for the same thread returns false.
         if(isLastChunk) oos.close();
      }catch(Exception e){
         e.printStackTrace();
         success = false;
      }
      return success;
   }
   
   /**
    * Reads and counts the first two chunks of a file named newFileName.
    */
   public static void main(String[] args)throws Exception{
      try{
         FileInputStream fis = new FileInputStream("newFileName");
         System.err.println("Mark supported:"+fis.markSupported());
         ObjectInputStream ois = new ObjectInputStream(fis);
         ArrayList allJpList = (ArrayList)ois.readObject();
         System.err.println("Number of calls:"+allJpList.size());
         allJpList = (ArrayList)ois.readObject();
         System.err.println("Number of calls:"+allJpList.size());
         ois.close();
      }catch(Exception e){
         e.printStackTrace();
      }
   }
}
