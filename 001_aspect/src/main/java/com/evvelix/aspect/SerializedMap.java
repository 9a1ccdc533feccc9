package com.evvelix.aspect;

import java.util.HashMap;

/**
 * The fields of an instance, by name, with their values as strings.
 **/
public class SerializedMap extends HashMap{
}
