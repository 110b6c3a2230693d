/*
 * Keeps one shared, lazily created list of FontChangeListener objects and calls fontSizeChanged on
 * each, in registration order, when informFontChanged runs. Adding an observer already in the list
 * (by equals) does nothing, and so does removing one that is absent. Close empties the list before
 * dropping the shared instance, so the next getDefault starts with no listeners.
 */
package controlCenter.observer;

import java.util.ArrayList;

public class FontChangeListenerManager {
	private final static boolean warningLog = false;
	
	private static FontChangeListenerManager defaultManager = null;
	
	public final ArrayList<FontChangeListener> observerList = new ArrayList<FontChangeListener>();
	
	public void informFontChanged() {
		for(int i = 0;i < observerList.size(); i++) {
			observerList.get(i).fontSizeChanged();
		}
	}
	
	public void addToObserverList(FontChangeListener observer) {
		if(observerList.indexOf(observer) == -1) {
			observerList.add(observer);
		}
	}

	public void removeFromObserverList(FontChangeListener observer) {
		if(observerList.indexOf(observer) != -1) {
			observerList.remove(observer);
		}
	}
	
	public static FontChangeListenerManager getDefault() {
		if(defaultManager == null) {
			defaultManager = new FontChangeListenerManager();
		}
		return defaultManager;
	}
	
	public static void Close() {
		if(defaultManager != null) {
			defaultManager.observerList.clear();
			defaultManager = null;
		}
	}
}
