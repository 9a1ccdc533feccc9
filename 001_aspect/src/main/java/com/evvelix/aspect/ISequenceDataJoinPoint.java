package com.evvelix.aspect;

/**
 * A join point that also carries the data of the calling and the called instance.
 **/
public interface ISequenceDataJoinPoint extends ISequenceJoinPoint{
   Object getThisInstance();
   Object getTargetInstance();
}
