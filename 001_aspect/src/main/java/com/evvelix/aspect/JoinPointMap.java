package com.evvelix.aspect;

/**
 * Maps the collected <<joinpoints>> to the files they are written to.
 **/
public class JoinPointMap{
   /**
    * Replaces every character that may not stand in a file name by '_'.
    */
   public static String makeValidFileName(String name){
      return name.replaceAll("[^A-Za-z0-9._-]", "_");
   }
}
