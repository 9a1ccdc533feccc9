/*
 * Records a thread's name and id when it is constructed, so later renaming of the thread does not
 * change the key; equality and the hash code use both values.
 */
package com.evvelix.aspect;

import java.io.Serializable;

/**
 * Identifies the thread whose <<joinpoints>> are collected; it keys the maps of TempFileWriter.
 **/
public class ThreadDetails implements Serializable{
   private String threadName;
   private long threadId;

   public ThreadDetails(Thread thread){
      this.threadName = thread.getName();
      this.threadId = thread.getId();
   }

   public String getThreadName(){
      return threadName;
   }

   public boolean equals(Object obj){
      if(!(obj instanceof ThreadDetails)) return false;
      ThreadDetails other = (ThreadDetails)obj;
      return threadId == other.threadId && threadName.equals(other.threadName);
   }

   public int hashCode(){
      // XORs the name's hash with the low 32 bits of the id; objects that are equal share both
      // values, so they hash alike.
      return threadName.hashCode() ^ (int)threadId;
   }
}
