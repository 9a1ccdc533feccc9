package com.evvelix.aspect;

import java.io.Serializable;

/**
 * The signature of a called method.
 **/
public class CallSignature implements Serializable{
   private String name;
   private String declaringTypeName;
   private int modifiers;
   private String returnTypeName;
   private String[] paramTypeNames;
   private String[] paramNames;
   private String[] exceptionNames;

   public CallSignature(String name, String declaringTypeName, int modifiers, String returnTypeName,
         String[] paramTypeNames, String[] paramNames, String[] exceptionNames){
      this.name = name;
      this.declaringTypeName = declaringTypeName;
      this.modifiers = modifiers;
      this.returnTypeName = returnTypeName;
      this.paramTypeNames = paramTypeNames;
      this.paramNames = paramNames;
      this.exceptionNames = exceptionNames;
   }

   /**
    * Returns the name of a type without its package, e.g. String for java.lang.String.
    */
   public static String getSimpleName(String typeName){
      return typeName.substring(typeName.lastIndexOf('.') + 1);
   }

   public String getName(){ return name; }
   public String getDeclaringTypeName(){ return declaringTypeName; }
   public int getModifiers(){ return modifiers; }
   /** The return type's name as the JVM gives it. */
   public String getReturnTypeNameNative(){ return returnTypeName; }
   public String[] getParamTypeNames(){ return paramTypeNames; }
   public String[] getParamNames(){ return paramNames; }
   public String[] getExceptionNames(){ return exceptionNames; }
}
