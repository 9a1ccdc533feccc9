/*
 * Shows a view whose id, label, icon and text come from five strings built once in a static block;
 * the constructor, refresh and the three key methods of ShowViewAction each pick one of them by
 * index.
 */
package unnamed;

import org.eclipse.ui.IWorkbenchPart;

public class ShowTraceViewAction extends ShowViewAction {
	
	/**
	 * Filled by the static block before any instance exists, which the superclass constructor
	 * relies on when it calls getLabelKey and getIconKey.
	 */
	private static String[] labels;
	
	static {
		// decode the obfuscated strings
		String[] strings = new String[5];
		{
			char[] chars = "".toCharArray();
			for (int i = 0; i < chars.length; i++) {
				int key;
				// Each character is XORed with a key picked by its position modulo 5: index 7
				// takes 7 % 5 = 2, so key 82.
				switch (i % 5) {
					case 0: key = 67; break;
					case 1: key = 115; break;
					case 2: key = 82; break;
					case 3: key = 88; break;
					default: key = 19; break;
				}
				chars[i] ^= key;
			}
			// Interned, so equal strings share one instance.
			strings[0] = new String(chars).intern();
		}
		{
			char[] chars = "".toCharArray();
			for (int i = 0; i < chars.length; i++) {
				int key;
				switch (i % 5) {
					case 0: key = 67; break;
					case 1: key = 115; break;
					case 2: key = 82; break;
					case 3: key = 88; break;
					default: key = 19; break;
				}
				chars[i] ^= key;
			}
			strings[1] = new String(chars).intern();
		}
		{
			char[] chars = "".toCharArray();
			for (int i = 0; i < chars.length; i++) {
				int key;
				switch (i % 5) {
					case 0: key = 67; break;
					case 1: key = 115; break;
					case 2: key = 82; break;
					case 3: key = 88; break;
					default: key = 19; break;
				}
				chars[i] ^= key;
			}
			strings[2] = new String(chars).intern();
		}
		{
			char[] chars = "".toCharArray();
			for (int i = 0; i < chars.length; i++) {
				int key;
				switch (i % 5) {
					case 0: key = 67; break;
					case 1: key = 115; break;
					case 2: key = 82; break;
					case 3: key = 88; break;
					default: key = 19; break;
				}
				chars[i] ^= key;
			}
			strings[3] = new String(chars).intern();
		}
		{
			char[] chars = "".toCharArray();
			for (int i = 0; i < chars.length; i++) {
				int key;
				switch (i % 5) {
					case 0: key = 67; break;
					case 1: key = 115; break;
					case 2: key = 82; break;
					case 3: key = 88; break;
					default: key = 19; break;
				}
				chars[i] ^= key;
			}
			strings[4] = new String(chars).intern();
		}
		labels = strings;
	}

	public ShowTraceViewAction(IWorkbenchPart part) {
		super(part);
		// The id is set only after super(part) has already read the label and icon keys.
		setId(labels[1]);
	}

	@Override
	protected String getContextKey() {
		return labels[4];
	}

	@Override
	protected String getLabelKey() {
		return labels[0];
	}

	@Override
	protected String getIconKey() {
		return labels[3];
	}
	
	protected void refresh(){
		super.refresh();
		// Each refresh sets the text again after the superclass's refresh.
		setText(labels[2]);
	}
	

}
