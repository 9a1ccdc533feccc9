package com.evvelix.aspect;

/**
 * A join point that also carries the fields of the calling and the called instance,
 * each a SerializedMap (or a String for a simple value).
 **/
public class SequenceDataJoinPoint extends StackJoinPoint implements ISequenceDataJoinPoint{
   private Object thisInstance;
   private Object targetInstance;

   public SequenceDataJoinPoint(long index, boolean isReturnCall, CallSignature callSignature, String thisClass,
         String targetClass, String sourceLocation, int thisHashCode, long uniqueCallCode, int targetHashCode,
         String threadId, int lineNumber, String withinType, Object thisInstance, Object targetInstance){
      super(index, isReturnCall, callSignature, thisClass, targetClass, sourceLocation, thisHashCode,
            uniqueCallCode, targetHashCode, threadId, lineNumber, withinType);
      this.thisInstance = thisInstance;
      this.targetInstance = targetInstance;
   }

   public Object getThisInstance(){ return thisInstance; }
   public Object getTargetInstance(){ return targetInstance; }
}
