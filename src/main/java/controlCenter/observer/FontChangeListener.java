/*
 * Callback run on each registered listener when FontChangeListenerManager announces a font change.
 */
package controlCenter.observer;

public interface FontChangeListener {
	public void fontSizeChanged();
}
