package org.eclipse.jface.util;

/**
 * Stand-in: the assertions that GEF 3.2 calls on JFace, which later JFace versions no longer carry.
 * It is built as a fragment of the org.eclipse.jface bundle (stubs/META-INF/MANIFEST.MF), so that
 * GEF finds it in the package where it looks for it.
 */
public final class Assert {
	private Assert() {
	}

	public static void isNotNull(Object object) {
		isNotNull(object, ""); //$NON-NLS-1$
	}

	public static void isNotNull(Object object, String message) {
		if (object == null)
			throw new IllegalArgumentException("null argument: " + message); //$NON-NLS-1$
	}

	public static boolean isTrue(boolean expression) {
		return isTrue(expression, ""); //$NON-NLS-1$
	}

	public static boolean isTrue(boolean expression, String message) {
		if (!expression)
			throw new IllegalArgumentException("assertion failed: " + message); //$NON-NLS-1$
		return expression;
	}
}
