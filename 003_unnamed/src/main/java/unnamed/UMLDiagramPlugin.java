package unnamed;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;
import org.osgi.service.prefs.BackingStoreException;

/**
 * The plug-in. It counts the traces opened against PluginConstants.usageLimit;
 * the count is kept in the plug-in's preferences.
 */
public class UMLDiagramPlugin extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "unnamed";

	// The preference that keeps the usage count
	private static final String USAGE_COUNT = "usageCount";

	private static UMLDiagramPlugin plugin;

	static int flag;
	static int mode;

	/** The usage spent so far */
	public int usageCount;

	/** Whether the licence check lets the usage go past the limit */
	public boolean usageUnlimited;

	public UMLDiagramPlugin() {
		plugin = this;
	}

	public static UMLDiagramPlugin getDefault() {
		return plugin;
	}

	public void start(BundleContext context) throws Exception {
		super.start(context);
		usageCount = getPreferences().getInt(USAGE_COUNT, 0);
		try {
			usageUnlimited = SecurityProvider.getInstance().isEnabled();
		} catch (Exception e) {
			usageUnlimited = false;
		}
	}

	public void stop(BundleContext context) throws Exception {
		saveUsage();
		super.stop(context);
	}

	private IEclipsePreferences getPreferences() {
		return InstanceScope.INSTANCE.getNode(PLUGIN_ID);
	}

	/**
	 * Keeps the usage count in the preferences, so that it survives a restart.
	 */
	public void saveUsage() {
		IEclipsePreferences preferences = getPreferences();
		preferences.putInt(USAGE_COUNT, usageCount);
		try {
			preferences.flush();
		} catch (BackingStoreException e) {
			log(IStatus.ERROR, 0, e.getMessage(), e);
		}
	}

	/**
	 * Writes to the plug-in's log.
	 * 
	 * @param severity one of the IStatus severities
	 */
	public void log(int severity, int code, String message, Throwable e) {
		getLog().log(new Status(severity, PLUGIN_ID, code, message, e));
	}

	/**
	 * Shows a message in a dialog, the detail and the exception below it.
	 * 
	 * @param severity one of the IStatus severities
	 */
	public void showMessage(Shell parentShell, int severity, String title, String message, Throwable e, String detail) {
		ErrorDialog.openError(parentShell, title, message, new Status(severity, PLUGIN_ID, 0, detail, e));
	}
}
