package com.evvelix.aspect;

/**
 * A call signature together with the values the call was made with.
 * An argument is a String for a simple value, else the SerializedMap of its fields.
 **/
public class CallData extends CallSignature{
   private Object[] arguments;
   private Object returnValue;

   public CallData(String name, String declaringTypeName, int modifiers, String returnTypeName,
         String[] paramTypeNames, String[] paramNames, String[] exceptionNames, Object[] arguments){
      super(name, declaringTypeName, modifiers, returnTypeName, paramTypeNames, paramNames, exceptionNames);
      this.arguments = arguments;
   }

   public Object[] getArguments(){ return arguments; }
   public Object getReturnValue(){ return returnValue; }
}
