/*
 * Callbacks AccountManager sends after the account list changes and on each login and logout.
 */
package controlCenter.account;

public interface AccountManagerObserver {
	public void accountListUpdated();
	public void didLogin(AccountItem account);
	public void didLogout(AccountItem account);
}
