package unnamed;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * The base of the model classes: a Serializable element that edit parts
 * listen to.
 */
public class FlagHolder implements Serializable {
	private static final long serialVersionUID = 1L;

	static boolean flag;
	static boolean toggled;
	static boolean controlFlag;
	static boolean enabled;

	// Listeners are views: they are not kept with the model.
	private transient PropertyChangeSupport listeners;

	public void addListener(PropertyChangeListener l) {
		if (listeners == null)
			listeners = new PropertyChangeSupport(this);
		listeners.addPropertyChangeListener(l);
	}

	public void removeListener(PropertyChangeListener l) {
		if (listeners != null)
			listeners.removePropertyChangeListener(l);
	}

	/** Tells the listeners that the named property changed */
	protected void firePropertyChange(String name, Object oldValue, Object newValue) {
		if (listeners != null)
			listeners.firePropertyChange(name, oldValue, newValue);
	}
}
