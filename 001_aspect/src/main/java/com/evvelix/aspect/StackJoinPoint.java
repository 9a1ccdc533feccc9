/*
 * Holds one traced call, or the return that closes it, as one serializable record. The constructor
 * sets the identity of the call; the start and end times, the link to the matching join point and
 * the loop count stay at their defaults until the setters and incrementLoopCallCount change them.
 */
package com.evvelix.aspect;

import java.io.Serializable;

/**
 * A join point kept on the call stack of its thread: a call, or the return that closes it.
 **/
public class StackJoinPoint implements ISequenceJoinPoint, Serializable{
   /**
    * The position of this join point in the collected sequence; the test's chunks set it to the
    * position in their list.
    */
   private long index;
   private boolean isReturnCall;
   private CallSignature callSignature;
   private String thisClass;
   private String targetClass;
   private String sourceLocation;
   private int thisHashCode;
   /**
    * The chunks built in the tests give it the same value as the index.
    */
   private long uniqueCallCode;
   private int targetHashCode;
   private String threadId;
   private int lineNumber;
   private String withinType;
   /**
    * Start and end times read 0 until setStartTime and setEndTime are called.
    */
   private long startTime;
   private long endTime;
   /**
    * Starts at 1, so the count includes the first call and each incrementLoopCallCount adds one to
    * it.
    */
   private int timesCalledInLoop = 1;
   /**
    * Null until setMatchingJoinPoint is called; when it is set, serializing this object also
    * writes the linked join point.
    */
   private ISequenceJoinPoint matchingJoinPoint;

   /**
    * Takes neither times, the loop count nor the matching join point; these are set later.
    */
   public StackJoinPoint(long index, boolean isReturnCall, CallSignature callSignature, String thisClass,
         String targetClass, String sourceLocation, int thisHashCode, long uniqueCallCode, int targetHashCode,
         String threadId, int lineNumber, String withinType){
      this.index = index;
      this.isReturnCall = isReturnCall;
      this.callSignature = callSignature;
      this.thisClass = thisClass;
      this.targetClass = targetClass;
      this.sourceLocation = sourceLocation;
      this.thisHashCode = thisHashCode;
      this.uniqueCallCode = uniqueCallCode;
      this.targetHashCode = targetHashCode;
      this.threadId = threadId;
      this.lineNumber = lineNumber;
      this.withinType = withinType;
   }

   public long getIndex(){ return index; }
   public boolean isReturnCall(){ return isReturnCall; }
   public CallSignature getCallSignature(){ return callSignature; }
   public String getThisClass(){ return thisClass; }
   public String getTargetClass(){ return targetClass; }
   public long getUniqueCallCode(){ return uniqueCallCode; }
   public String getThreadId(){ return threadId; }
   public int getLineNumber(){ return lineNumber; }
   public String getWithinType(){ return withinType; }
   public long getStartTime(){ return startTime; }
   public void setStartTime(long startTime){ this.startTime = startTime; }
   public long getEndTime(){ return endTime; }
   public void setEndTime(long endTime){ this.endTime = endTime; }
   public ISequenceJoinPoint getMatchingJoinPoint(){ return matchingJoinPoint; }
   public void setMatchingJoinPoint(ISequenceJoinPoint matchingJoinPoint){ this.matchingJoinPoint = matchingJoinPoint; }

   /** Counts one more call of the same method from the same place in a loop. */
   public void incrementLoopCallCount(){ timesCalledInLoop++; }
   /**
    * A call that was never repeated returns 1; after two calls to incrementLoopCallCount it
    * returns 3.
    */
   public int getNumberOfTimesCalledInLoop(){ return timesCalledInLoop; }
}
