package com.evvelix.aspect;

/**
 * A call or a return of a call, as the traced program collected it.
 **/
public interface ISequenceJoinPoint{
   long getIndex();
   boolean isReturnCall();
   /** The join point of the call that this return closes, or of the return that closes this call. */
   ISequenceJoinPoint getMatchingJoinPoint();
   CallSignature getCallSignature();
   String getThisClass();
   String getTargetClass();
   long getUniqueCallCode();
   String getThreadId();
   int getLineNumber();
   String getWithinType();
   long getStartTime();
   long getEndTime();
   int getNumberOfTimesCalledInLoop();
}
