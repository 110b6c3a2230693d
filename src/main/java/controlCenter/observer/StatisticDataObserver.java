/*
 * Single callback announcing that the statistic APs data count changed.
 */
package controlCenter.observer;

public interface StatisticDataObserver {
	public void statisticAPsDataCountChanged();
}
