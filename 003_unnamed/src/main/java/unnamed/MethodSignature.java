package unnamed;

import com.evvelix.aspect.CallSignature;

/**
 * Provides a text signature for an executable program element
 * 
 *
 */
public class MethodSignature implements CallInfo {
	/** Reference to current class */
	private ClassNode target;
	
	/** Method name */
	private String name;
	
	/** Parameter types */
	private String[] parameterTypes;

	/** Parameter names */
	private String[] parameterNames;

	/** Create a new signature for a specified method */
	public MethodSignature(ClassNode target, String name, String[] parameterTypes, String[] parameterNames) {
		// Create signature
		this.target=target;
		// Set method signature values
		this.name=name; // Set method, constructor or field name
		this.parameterTypes=parameterTypes; // Set formal parameter types
		this.parameterNames=parameterNames; // Set parameter names
		if(FlagHolder.flag) PackageNode.count++;
	}

	/** @see CallInfo#getParent() */
	public Object getParent() {
		return target;
	}

	/** @see CallInfo#getChildren() */
	public Object[] getChildren() {
		return null;
	}

	/**
	 * Get the method signature as a String, e.g.:
	 * <br><code>isEmpty()</code>
	 * <br><code>getName(int i)</code>
	 * <br><code>setValue(String n,Object v)</code>
	 * @return the signature of the method
	 */
	public String getSignature() {
		int count=PackageNode.count;
		// Buffer for the method signature
		StringBuffer buffer=new StringBuffer("(");
		if(count==0) {
			// Are there any parameters?
			if(parameterNames!=null) {
				for(int i=0;i<parameterNames.length;i++) {
					if(i!=0) buffer.append(',');
					// Argument type and name
					buffer.append(CallSignature.getSimpleName(parameterTypes[i])+" "+parameterNames[i]);
				}
			}
			// Terminate list
			buffer.append(')');
		}
		// Return the formatted signature
		return name+buffer;
	}

	/** Get the method name */
	public String getName() {
		return name;
	}

	/** Get the parameter names */
	public String[] getParameterNames() {
		return parameterNames;
	}

	/** Get the parameter types */
	public String[] getParameterTypes() {
		return parameterTypes;
	}
}
