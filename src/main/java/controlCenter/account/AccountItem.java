/*
 * Holds one user account parsed from a comma-separated record and tracks its login session. The
 * constructor splits a record into name, password, level, last logout time and last login time.
 * exportToString rebuilds the same layout, so a record written out can be read back by the
 * constructor. login starts a one-second Timer that counts connected seconds until logout cancels
 * it and stamps the logout time. How a password is shown depends on the account logged in through
 * AccountManager's default instance.
 */
package controlCenter.account;

import controlCenter.tools.AMITTools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class AccountItem {
	/**
	 * Authorization levels returned by getAuthLevel; setAuthLevel can assign only READ_ONLY and
	 * READ_WRITE.
	 */
	public static int NOT_LOGIN = 0;
	public static int READ_ONLY = 1;
	public static int READ_WRITE = 2;
	public static int ADMIN = 3;

	private String accountName = "";
	private String password = "";

	/**
	 * The placeholders are a single space rather than empty. String.split drops trailing empty
	 * strings, so a record ending in ",," would not parse back into five fields.
	 */
	private String lastLogoutTime = " ";
	private String lastLoginTime = " ";
	/**
	 * Incremented by the timer task started in login, reset to 0 at each new login, and left at
	 * its final value after logout.
	 */
	private int connectedTime = 0;	// seconds

	private boolean isLogin = false;
	private int authLevel = 0;
	private Timer aliveTimeCounter = null;

	/**
	 * 
	 * @param input : the input string format must be 
	 * "USER NAME,PASSWORD,AUTH LEVEL,LAST LOGOUT TIME,LAST LOGIN TIME"
	 */
	public AccountItem(String input){
		// Example: "bob,pw,1, , " splits into five fields, the last two being a single space. Any
		// other field count leaves every field at its default and only prints an error.
		String[] strings = input.split(",");

		if (strings.length == 5) {
			accountName = strings[0];
			password = strings[1];
			try {
				// On a bad number authLevel stays 0, and exportToString then refuses the item.
				authLevel = Integer.parseInt(strings[2]);
			} catch (NumberFormatException e) {
				System.err.println(AMITTools.getCurrentTimeString(true) + "Error: wrong format for authLevel -> \"" + strings[2] + "\"");
			}
			lastLogoutTime = strings[3];
			lastLoginTime = strings[4];
		}
		else {
			System.err.println(AMITTools.getCurrentTimeString(true) + "Error: wrong format for accountItem -> \"" + input + "\"");
		}
	}

	/**
	 * Breaks the seconds into days, hours, minutes and seconds with no zero padding. For example,
	 * 90061 gives s=1, then m=1501 becomes 1, h=25 becomes 1, d=1, so the result is "1days,
	 * 1:1:1".
	 */
	public String getConnectedTime(){
		int s = connectedTime%60;
		int m = (connectedTime/60);
		int h = m/60;
		m = m%60;
		int d = h/24;
		h = h%24;

		String output = "" + d + "days, " + h + ":" + m + ":" + s;

		return output;
	}

	public String getLastLogoutTime() {
		return new String(lastLogoutTime);
	}

	public String getLastLoginTime() {
		return new String(lastLoginTime);
	}

	/**
	 * @return : 0 for no login, 1 for read-only, 2 for read-write, 3 for admin
	 */
	public int getAuthLevel(){
		return authLevel;
	}

	public String getAuthLeveleString(){
		String output = "";
		switch (authLevel) {
		case 0:
			break;
		case 1:
			output = "User";
			break;
		case 2:
			output = "Admin";
			break;
		case 3:
			output = "Admin";
			break;
		default:
			break;
		}

		return output;
	}

	public String getAccountName(){
		return new String(accountName);
	}

	/**
	 * @param authLevel if login level doesn't have enough privilege and this isn't the current account, the key just display as "*"
	 */
	public String getPassword(int authLevel){
		// The password is masked with one '*' per character unless the caller's level is ADMIN or
		// this item is the current account. For example, a level-1 caller viewing another
		// account's 4-character password gets "****".
		if (authLevel < ADMIN) {
			if (AccountManager.getDefault().getCurrentAccount() != this) {
				String output = "";
				for (int i = 0; i < this.password.length(); i++) {
					output += "*";
				}
				return output;
			}
		}

		return new String(password);
	}

	public void setAccountName(String name){
		if (name != null) {
			this.accountName = name;
		}
	}

	public void setPassword(String key){
		if (key != null) {
			this.password = key;
		}
	}

	/**
	 * @param : only 1 (read-only) and 2 (read-write) are accepted
	 */
	public void setAuthLevel(int level){
		// Only 1 and 2 are accepted; any other value, ADMIN included, leaves the current level
		// unchanged.
		if (level < ADMIN && level > 0) {
			this.authLevel = level;
		}
		else{
			System.err.println(AMITTools.getCurrentTimeString(true) + "Error: invalid level input ("+level+")");
		}
	}

	/**
	 * default output contains all the fields.
	 * (USER NAME , KEY , AUTH LEVEL , LAST LOGOUT TIME , LAST LOGIN TIME)
	 */
	public String exportToString(){
		//check all the data is contained.
		if (accountName.equals("") || password.equals("") ||
				lastLogoutTime.length() == 0 || lastLoginTime.length() == 0 ||
				authLevel <= 0){
			// Returns null when the name or password is empty, a time string is empty, or the
			// level is 0 or below. The " " placeholders pass the length check.
			System.err.println(AMITTools.getCurrentTimeString(true) + "Error: can't export to string (empty value?)");
			return null;
		}
		else {
			return accountName + "," +
					password + "," +
					authLevel + "," +
					lastLogoutTime + "," +
					lastLoginTime;
		}
	}


	/**
	 * Runs the same checks as exportToString(). A caller level of ADMIN drops the account name and
	 * writes four fields; this is the admin line AccountManager saves and later restores by
	 * prefixing the admin name.
	 */
	public String exportToString(int authLevel){
		//check all the data is contained.
		if (accountName.equals("") || password.equals("") ||
				lastLogoutTime.length() == 0 || lastLoginTime.length() == 0 ||
				this.authLevel <= 0){
			System.err.println(AMITTools.getCurrentTimeString(true) + "Error: can't export to string (empty value?)");
			return null;
		}
		else {
			if (authLevel < AccountItem.ADMIN) {
				return accountName + "," +
						password + "," +
						this.authLevel + "," +
						lastLogoutTime + "," +
						lastLoginTime;
			}
			else {
				return password + "," +
						this.authLevel + "," +
						lastLogoutTime + "," +
						lastLoginTime;
			}
		}
	}


	/**
	 * 
	 * @param inputKey is a password for the login account. (not an encrypted key.)
	 * @return if login key is correct, then return true
	 */
	public boolean login(String inputKey) {
		// A null inputKey throws NullPointerException here. A correct key on an account already
		// logged in returns true without restarting the timer or changing the login time.
		if (inputKey.equals(password)) {
			if (isLogin) {
				System.out.println(AMITTools.getCurrentTimeString(false) + "Warning: already login! (Do nothing...)");
			}
			else {
				isLogin = true;
				SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
				lastLoginTime = df.format(Calendar.getInstance().getTime());

				// Any leftover timer is cancelled before being replaced, so a second task does not
				// also add to connectedTime.
				if (aliveTimeCounter != null) {
					System.out.println(AMITTools.getCurrentTimeString(false) + "Warning: old timer still alive! (auto release...)");
					aliveTimeCounter.cancel();
					aliveTimeCounter.purge();
					aliveTimeCounter = null;
				}

				connectedTime = 0;
				aliveTimeCounter = new Timer();
				// The first tick comes after 1000 ms and then every 1000 ms, each adding one
				// second.
				aliveTimeCounter.schedule(new TimerTask() {
					@Override
					public void run() {
						connectedTime += 1;
					}
				}, 1000, 1000);
			}
			return true;
		}
		else {
			return false;
		}
	}

	public void logout(){
		// Only a logged-in account has its timer stopped and its logout time stamped; otherwise an
		// error is printed and the times stay unchanged.
		if (isLogin) {
			if (aliveTimeCounter != null) {
				aliveTimeCounter.cancel();
				aliveTimeCounter.purge();
				aliveTimeCounter = null;
			}
			else {
				System.out.println(AMITTools.getCurrentTimeString(false) + "Warning: alive counter dead before logout...?");
			}
			isLogin = false;
			SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			lastLogoutTime = df.format(Calendar.getInstance().getTime());
		}
		else {
			System.err.println(AMITTools.getCurrentTimeString(true) + "Error: not login yet...");
		}
	}
}
