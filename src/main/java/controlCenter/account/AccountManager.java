/*
 * Keeps the list of accounts, saves it to config/account.dat and tracks which account is logged
 * in, reached through a lazily created default instance. The file holds all records joined by CRLF
 * and Base64-encoded. The record at index 0 is written without its name and read back under the
 * admin name. Adding, editing, removing and logging out each rewrite the whole file through
 * saveToFile and then call every registered observer. login and logout change the current account
 * and report it through didLogin and didLogout.
 */
package controlCenter.account;

import controlCenter.tools.AMITTools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.bind.DatatypeConverter;

public class AccountManager {
	/**
	 * Both reading and writing check this flag, so changing it changes the stored file format.
	 */
	private static final boolean BASE64_ENCODE = true;
	
	private static String FILE_PATH = "config/account.dat";
	private static String ADMIN_Name = "admin";
	/**
	 * Created on the first getDefault call and cleared by Close.
	 */
	private static AccountManager defaultManager = null;

	/**
	 * Only gates the warning in removeFromObservers.
	 */
	private boolean WARNING_LOG = false;
	
	private File defaultFile = null;
	/**
	 * The account logged in through this manager, or null when nobody is.
	 */
	private AccountItem currentLoginAccount = null;

	private final ArrayList<AccountItem> accountList = new ArrayList<AccountItem>();
	private final ArrayList<AccountManagerObserver> observerList = new ArrayList<AccountManagerObserver>();

	public AccountManager(){
		defaultFile = new File(FILE_PATH);

		if (defaultFile.exists()) {
			try {
				BufferedReader bufferedReader = new BufferedReader(new FileReader(defaultFile));
				String tempString = "";
				String totalString = "";
				String[] lineStrings;

				// All lines are read and joined without separators before decoding, so the Base64
				// text may span several lines.
				tempString = bufferedReader.readLine();

				//load and decode data from file
				for (; tempString != null;) {
					totalString += tempString;
					tempString = bufferedReader.readLine();
				}

				if (BASE64_ENCODE) {
					//decode String
					byte[] decodeString = DatatypeConverter.parseBase64Binary(totalString);
					// Decoding uses the platform default charset, matching the getBytes() call in
					// saveToFile.
					lineStrings = new String(decodeString).split("\r\n");
				}
				else {
					lineStrings = totalString.split("\r\n");
				}

				// The first record has no name field, so the admin name is prepended to give the
				// five fields AccountItem expects. Later records already carry their own names.
				accountList.add(new AccountItem(ADMIN_Name+","+lineStrings[0]));
				for (int i = 1; i < lineStrings.length; i++) {
					accountList.add(new AccountItem(
							lineStrings[i]));
				}

				bufferedReader.close();
				bufferedReader = null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		else {
			// With no file, the list starts with a single admin account whose times are the " "
			// placeholders, and that account is written out at once.
			AccountItem adminItem = new AccountItem(
					ADMIN_Name+",admin,"+AccountItem.ADMIN+", , ");
			
			accountList.add(adminItem);

			saveToFile();
		}
	}

	/**
	 * this method will rewrite all the data in the file~
	 */
	private void saveToFile(){
		// Deletes the file and rewrites it completely. getAccount(0) must exist, since its record
		// is exported with ADMIN to drop the name.
		if (defaultFile.exists()) {
			defaultFile.delete();
		}

		String adminString = getAccount(0).exportToString(AccountItem.ADMIN);

		try {
			BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(defaultFile));
			String totalString = adminString + "\r\n";

			// Each remaining account is written with its name, one per CRLF-terminated line.
			for (int i = 1; i < accountList.size(); i++) {
				totalString += accountList.get(i).exportToString() + "\r\n";
			}

			byte[] encodeString = null;
			if (BASE64_ENCODE) {
				//encode String
				encodeString = DatatypeConverter.printBase64Binary(totalString.getBytes()).getBytes();
			}
			else {
				encodeString = totalString.getBytes();
			}

			bufferedWriter.write(new String(encodeString));
			bufferedWriter.flush();
			bufferedWriter.close();
			bufferedWriter = null;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void informListUpdated(){
		// Saves first, then calls accountListUpdated on each observer in registration order.
		saveToFile();

		for (int i = 0; i < observerList.size(); i++) {
			AccountManagerObserver observer = observerList.get(i);
			observer.accountListUpdated();
		}
	}

	private void informLogin(AccountItem target){
		for (int i = 0; i < this.observerList.size(); i++) {
			AccountManagerObserver observer = observerList.get(i);
			observer.didLogin(target);
		}
	}

	private void informLogout(AccountItem target){
		// The order is: save, send didLogout to every observer, then informListUpdated, which
		// saves again and sends accountListUpdated.
		saveToFile();

		for (int i = 0; i < this.observerList.size(); i++) {
			AccountManagerObserver observer = observerList.get(i);
			observer.didLogout(target);
		}

		informListUpdated();
	}

	public int getAccountsCount(){
		return accountList.size();
	}

	public int getCurrentAccountLevel(){
		// Returns 0, the NOT_LOGIN value, when nobody is logged in.
		if (currentLoginAccount == null) {
			return 0;
		}
		else {
			return currentLoginAccount.getAuthLevel();
		}
	}

	public AccountItem getCurrentAccount(){
		if (currentLoginAccount != null) {
			return currentLoginAccount;
		}
		else {
			return null;
		}
	}

	/**
	 * @param type
	 * <br> type 0 for only key in account name
	 * <br> type 1 for login status record
	 * <br> type 2 for only account privilege
	 * @return the table rows, or null for an unknown type
	 */
	public String[][] getAccountTableData(int type){
		// Rows follow list order, so row i is the account at index i.
		if (type == 0) {
			String[][] output = new String[accountList.size()][1];

			for (int i = 0; i < output.length; i++) {
				output[i][0] = accountList.get(i).getAccountName();
			}

			return output;
		}
		else if (type == 1) {
			String[][] output = new String[accountList.size()][3];
			for (int i = 0; i < output.length; i++) {
				output[i][0] = accountList.get(i).getAccountName();
				output[i][1] = accountList.get(i).getConnectedTime();
				output[i][2] = accountList.get(i).getLastLoginTime();
			}

			return output;
		}
		else if (type == 2) {
			String[][] output = new String[accountList.size()][2];
			for (int i = 0; i < output.length; i++) {
				// Level 1 shows "User"; every other level, including 3, shows "Admin".
				output[i][0] = accountList.get(i).getAuthLevel() == 1 ? "User" : "Admin";
				output[i][1] = accountList.get(i).getAccountName();
			}

			return output;
		}
		else {
			return null;
		}
	}

	public AccountItem getAccount(int index){
		// An out-of-range index prints an error and returns null instead of throwing.
		if (accountList.size() > index && index >= 0) {
			return accountList.get(index);
		}
		else{
			System.err.println(AMITTools.getCurrentTimeString(true) + "AccountManager Error: get account failed, out of bound.");
			return null;
		}
	}

	public AccountItem getAccount(String accountName){
		// Exact, case-sensitive match; the first account with that name is returned, or null when
		// there is none.
		for (int i = 0; i < accountList.size(); i++) {
			AccountItem account = accountList.get(i);
			if (account.getAccountName().equals(accountName)) {
				return account;
			}
		}

		return null;
	}

	public boolean addAcount(String userName, String password, int authLevel){
		if (userName != null && password != null) {
			// Commas are rejected because records are comma-separated. Only levels 1 and 2 may be
			// created, so an ADMIN account cannot be added here.
			if (userName.contains(",") || password.contains(",") ||
					authLevel >= 3 || authLevel <= 0 ||
					userName.length() == 0 || password.length() == 0) {
				System.err.println(AMITTools.getCurrentTimeString(true) + "Error: invalid input!!");
				return false;
			}

			if (getAccount(userName) != null) {
				System.err.println(AMITTools.getCurrentTimeString(true) + "Error: this name already exist!!");
				return false;
			}

			// The times start as " " placeholders so the record splits into five fields.
			AccountItem input = new AccountItem(userName+","+password+","+authLevel+", , ");
			accountList.add(input);

			informListUpdated();
			return true;
		}
		else {
			System.err.println(AMITTools.getCurrentTimeString(true) + "Error: null input!!");
			return false;
		}
	}

	public boolean editeAccount(int index, String userName, String password, int authLevel){
		AccountItem targetAccountItem = getAccount(index);

		// A non-admin account takes the new level. The admin branch below also requires authLevel
		// to be 1 or 2, but it keeps the account at ADMIN.
		if (targetAccountItem != null && targetAccountItem.getAuthLevel() != AccountItem.ADMIN) {
			if (userName != null && password != null) {
				if (userName.contains(",") || password.contains(",") ||
						authLevel >= 3 || authLevel <= 0) {
					System.err.println(AMITTools.getCurrentTimeString(true) + "Error: invalid input!!");
					return false;
				}

				AccountItem checkItem = getAccount(userName);
				// A name match is allowed only when it is the edited account itself, so keeping
				// the current name succeeds.
				if (checkItem != null && checkItem != targetAccountItem) {
					System.out.println(AMITTools.getCurrentTimeString(false) + checkItem.getAccountName());
					System.out.println(AMITTools.getCurrentTimeString(false) + targetAccountItem.getAccountName());
					System.err.println(AMITTools.getCurrentTimeString(true) + "Error: this name already exist!!");
					return false;
				}

				targetAccountItem.setAccountName(userName);
				targetAccountItem.setPassword(password);
				targetAccountItem.setAuthLevel(authLevel);

				informListUpdated();
				return true;
			}
			else {
				System.err.println(AMITTools.getCurrentTimeString(true) + "Error: null input!!");
				return false;
			}
		}
		else if (targetAccountItem != null && targetAccountItem.getAuthLevel() == AccountItem.ADMIN) {
			if (userName != null && password != null) {
				if (userName.contains(",") || password.contains(",") ||
						authLevel >= 3 || authLevel <= 0) {
					System.err.println(AMITTools.getCurrentTimeString(true) + "Error: invalid input!!");
					return false;
				}

				AccountItem checkItem = getAccount(userName);
				if (checkItem != null && checkItem != targetAccountItem) {
					System.out.println(AMITTools.getCurrentTimeString(false) + checkItem.getAccountName());
					System.out.println(AMITTools.getCurrentTimeString(false) + targetAccountItem.getAccountName());
					System.err.println(AMITTools.getCurrentTimeString(true) + "Error: this name already exist!!");
					return false;
				}

				targetAccountItem.setAccountName(userName);
				targetAccountItem.setPassword(password);
				// setAuthLevel accepts only 1 and 2, so the admin's level stays at ADMIN here.
				targetAccountItem.setAuthLevel(AccountItem.ADMIN);

				informListUpdated();
				return true;
			}
			else {
				System.err.println(AMITTools.getCurrentTimeString(true) + "Error: null input!!");
				return false;
			}
		}
		else {
			System.err.println(AMITTools.getCurrentTimeString(true) + "Error: account not exist.");
			return false;
		}
	}

	public boolean removeAccount(int index){
		// Valid indexes are 0 to size-1; a removal is saved and reported like the other edits.
		if (!(accountList.size() <= index || index < 0)) {
			this.accountList.remove(index);

			informListUpdated();
			return true;
		}
		else {
			System.err.println(AMITTools.getCurrentTimeString(true) + "Error: invalid index for delete account!");
			return false;
		}
	}

	public void addObserver(AccountManagerObserver observer){
		if (observer != null) {
			// indexOf compares with equals, so an equal observer is not added twice.
			if (observerList.indexOf(observer) == -1) {
				observerList.add(observer);
			}
			else {
				System.out.println(AMITTools.getCurrentTimeString(false) + "Warning: observer already in list.");
			}
		}
		else {
			System.err.println(AMITTools.getCurrentTimeString(true) + "Error: null input!");
		}
	}

	public void removeFromObservers(AccountManagerObserver observer){
		if (observer != null) {
			if (observerList.indexOf(observer) >= 0) {
				observerList.remove(observer);
			}
			else {
				if (WARNING_LOG) {
					System.out.println(AMITTools.getCurrentTimeString(false) + "Warning: observer not in list.");
				}
			}
		}
		else {
			System.err.println(AMITTools.getCurrentTimeString(true) + "Error: null input!");
		}
	}

	/**
	 * 
	 * @param inputKey is a password for the login account. (not an encrypted key.)
	 * @return if login key is correct, then return true
	 */
	public boolean login(String accountName, String inputKey){
		AccountItem accountItem = getAccount(accountName);

		// Returns false for an unknown name, or when this account is already the current one,
		// without checking the key.
		if (accountItem != null && this.currentLoginAccount != accountItem) {
			if (accountItem.login(inputKey)) {
				// The previous account is logged out and observers get didLogout while
				// currentLoginAccount still points to it. Only after that does the current account
				// switch and didLogin go out.
				if (this.currentLoginAccount != null) {
					currentLoginAccount.logout();
					informLogout(this.currentLoginAccount);
				}

				this.currentLoginAccount = accountItem;
				informLogin(this.currentLoginAccount);
				return true;
			}
			else {
				return false;
			}
		}

		return false;
	}

	public void logout(){
		if (this.currentLoginAccount != null) {
			// currentLoginAccount is cleared before informLogout, so observers calling
			// getCurrentAccount during didLogout get null, unlike during the switch in login.
			AccountItem logoutItem = this.currentLoginAccount;
			currentLoginAccount.logout();
			this.currentLoginAccount = null;
			informLogout(logoutItem);
		}
		else {
			System.out.println(AMITTools.getCurrentTimeString(false) + this.getClass()+" logout Warning: not login yet!");
		}
	}

	public void close(){
		// Logs out without saving or notifying observers, then empties both lists.
		if (this.currentLoginAccount != null) {
			currentLoginAccount.logout();
			this.currentLoginAccount = null;
		}

		this.accountList.clear();
		this.observerList.clear();
	}

	public static AccountManager getDefault(){
		if (defaultManager == null) {
			defaultManager = new AccountManager();
		}
		return defaultManager;
	}

	public static void Close(){
		// Closes and drops the singleton, so the next getDefault call builds a fresh manager from
		// the file.
		if (defaultManager != null) {
			defaultManager.close();
			defaultManager = null;
		}
	}
}
