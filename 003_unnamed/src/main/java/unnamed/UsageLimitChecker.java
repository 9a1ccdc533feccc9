package unnamed;

import org.eclipse.swt.widgets.Shell;

public class UsageLimitChecker {
	
	/**
	 * Adds the given amount to the plugin's usage counter, unless the usage limit is reached.
	 * 
	 * @param parentShell
	 * @param usageSpent
	 * 
	 * @return false if the usage limit is reached, true otherwise.
	 */
	public static boolean consumeUsage(Shell parentShell, int usageSpent){
		int f = UMLDiagramPlugin.flag;
		UMLDiagramPlugin pluginInstance = UMLDiagramPlugin.getDefault();
		boolean b = pluginInstance.usageUnlimited;
		if (f == 0){
			if( !b ){
				if( pluginInstance.usageCount >= PluginConstants.usageLimit ) {
					pluginInstance.showMessage(parentShell, 4, DialogConstants.limitDialogTitle, PluginConstants.limitMessage, null, PluginConstants.limitDetail);
					return false;
				}
				pluginInstance.usageCount = pluginInstance.usageCount + usageSpent;
			}
			b = true;
		}
		return b;
	}
}
