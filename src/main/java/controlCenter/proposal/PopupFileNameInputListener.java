/*
 * Receives the name entered in PopupFileNameInputWindow; returning true lets that dialog close.
 */
package controlCenter.proposal;

public interface PopupFileNameInputListener {
	public boolean userEnterFileName(final String name, int serialIndex, boolean isEmptyType);
}
