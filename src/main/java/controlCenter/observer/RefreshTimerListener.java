/*
 * Single no-argument callback, timerTrigger, for refresh-timer ticks.
 */
package controlCenter.observer;

public interface RefreshTimerListener {
	public void timerTrigger();
}
