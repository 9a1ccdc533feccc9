package unnamed;

/**
 * Constants of the plug-in.
 */
public class PluginConstants {

	/** How far below its row a call is drawn, in pixels */
	public static final int anchorOffset = 0;

	/** How many traces may be opened */
	public static final int usageLimit = 25;

	public static final String limitMessage = "The usage limit is reached: no more traces can be opened.";

	public static final String limitDetail = "Each trace opened counts once against the limit of " + usageLimit + ".";
}
