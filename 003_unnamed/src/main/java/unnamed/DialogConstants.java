package unnamed;

/**
 * The titles of the plug-in's dialogs.
 */
public class DialogConstants {

	public static final String limitDialogTitle = "Usage Limit";
}
