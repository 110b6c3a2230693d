/*
 * Drives the running program's login popup and Account page through ProgramFixture's widget
 * helpers, then checks the results against AccountManager and the saved account file. One test
 * checks that a wrong password raises a warning and keeps the popup open, and that Enter in the
 * password field submits only on a press; it then logs admin in and out. Another adds an account,
 * has a duplicate refused, then edits and deletes the account with the page's tool buttons,
 * checking memory and config/account.dat after each step. A third logs out and back in while the
 * account list holds the focus, then checks that a page switch still shows the new page.
 */
package controlCenter.account;

import static controlCenter.ProgramFixture.answerNext;
import static controlCenter.ProgramFixture.button;
import static controlCenter.ProgramFixture.click;
import static controlCenter.ProgramFixture.find;
import static controlCenter.ProgramFixture.findAll;
import static controlCenter.ProgramFixture.login;
import static controlCenter.ProgramFixture.loginAsAdmin;
import static controlCenter.ProgramFixture.pump;
import static controlCenter.ProgramFixture.runUntil;
import static controlCenter.ProgramFixture.select;
import static controlCenter.ProgramFixture.shell;
import static controlCenter.ProgramFixture.topButton;
import static controlCenter.ProgramFixture.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import controlCenter.ProgramFixture;
import controlCenter.composite.CompositeProposalFunctionArea;
import controlCenter.composite.custom.CustomButtom;
import controlCenter.composite.custom.CustomLeftContent;
import controlCenter.composite.custom.CustomRContentAdmin;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Log in and out through the login popup, and the Account page's add, edit and delete.
 */
class AccountsTest {
	@BeforeAll
	static void start() {
		// Starts the program once for the class; the tests reach its window and shells through
		// ProgramFixture's statics.
		ProgramFixture.start();
	}

	@Test
	void wrongPasswordIsRefusedThenAdminLogsInAndOut() {
		// Logging out first means the test starts from the login popup, whatever an earlier test
		// left logged in.
		AccountManager.getDefault().logout();
		// The returned list is read after the login and holds the text of the next Warning box, so
		// it must be asked for before the action that opens the box.
		List<String> warning = answerNext("Warning");
		login("admin", "wrong");
		assertTrue(String.join(" ", warning).contains("Wrong account name"), warning.toString());
		assertNull(AccountManager.getDefault().getCurrentAccount());
		// A refused login leaves the popup open for another try.
		assertNotNull(shell("Login Window"));

		// Enter in the password field submits; the release of the Enter that closed the warning
		// comes to the field without its press and submits nothing.
		Text password = findAll(shell("Login Window"), Text.class, t -> true).get(1);
		// A fresh capture, for the warning that the Enter press below raises.
		warning = answerNext("Warning");
		// KeyDown then KeyUp make one full Enter; the wrong password still in the field gives the
		// same warning.
		enter(password, SWT.KeyDown);
		enter(password, SWT.KeyUp);
		assertTrue(String.join(" ", warning).contains("Wrong account name"), warning.toString());
		// An array holder, so that the timer lambda can record whether a second warning appeared.
		boolean[] again = { false };
		// After 500 ms, any Warning shell still open is counted and closed, so the test neither
		// hangs on it nor misses it.
		ProgramFixture.display.timerExec(500, () -> {
			if (shell("Warning") != null) {
				again[0] = true;
				shell("Warning").close();
			}
		});
		// A lone KeyUp, like the release of the Enter that dismissed the warning, must not submit.
		enter(password, SWT.KeyUp);
		// Pumps events past the 500 ms timer, so it has run before the check.
		pump(1000);
		assertFalse(again[0], "the warning does not open again");

		login("admin", "admin");
		assertEquals("admin", AccountManager.getDefault().getCurrentAccount().getAccountName());
		// The popup closes asynchronously, so the test waits up to 5 s for it.
		assertTrue(runUntil(() -> shell("Login Window") == null, 5000));
		// The Statistic top button's toggle value shows which page is current.
		assertTrue(topButton("Statistic").getToggleValue(), "the Statistic page opens after login");

		AccountManager.getDefault().logout();
		assertNull(AccountManager.getDefault().getCurrentAccount());
		// Logging out also clears the Statistic toggle.
		assertTrue(!topButton("Statistic").getToggleValue());
	}

	@Test
	void accountPageAddsEditsAndDeletesAccounts() throws Exception {
		loginAsAdmin();
		click(topButton("Account"));
		// The page is found by its type anywhere under the main shell.
		CustomRContentAdmin page = find(window.getShell(), CustomRContentAdmin.class, p -> true);
		assertNotNull(page);
		// The tool buttons are told apart only by their tooltips, so buttons without one are
		// skipped.
		List<CustomButtom> tools = findAll(page, CustomButtom.class, b -> b.getToolTipText() != null);

		click(tools.stream().filter(b -> "Add".equals(b.getToolTipText())).findFirst().get());
		Button add = button(shell("Add"), "Add");
		// The Add button must be at least as tall as its preferred height, which shows that the
		// dialog's layout does not clip it.
		assertTrue(add.getSize().y >= add.computeSize(SWT.DEFAULT, SWT.DEFAULT).y, "the dialog shows its buttons whole: " + add.getSize());
		// The last argument is a combo index; index 1 is checked below to give READ_WRITE.
		fill(shell("Add"), "guest", "guestpw", 0);
		select(button(shell("Add"), "Add"));
		// A new account is appended and so sits at the last index; the same index is used again
		// for the edit check.
		int index = AccountManager.getDefault().getAccountsCount() - 1;
		assertEquals("guest", AccountManager.getDefault().getAccount(index).getAccountName());
		// Decoding the file shows that the add was saved at once.
		assertTrue(savedAccounts().contains("guest"));

		// Adding a name that already exists must warn "already exist".
		List<String> warning = answerNext("Warning");
		click(tools.stream().filter(b -> "Add".equals(b.getToolTipText())).findFirst().get());
		fill(shell("Add"), "guest", "other", 0);
		select(button(shell("Add"), "Add"));
		assertTrue(String.join(" ", warning).contains("already exist"), warning.toString());
		// The refused add leaves the Add dialog open, so it is closed by hand.
		shell("Add").close();

		// Edit acts on the account selected in the left list.
		chooseInList("guest");
		click(tools.stream().filter(b -> "Edit".equals(b.getToolTipText())).findFirst().get());
		fill(shell("Edit"), "visitor", "visitpw", 1);
		select(button(shell("Edit"), "OK"));
		// The edit keeps the account at the same index rather than appending a new one.
		AccountItem edited = AccountManager.getDefault().getAccount(index);
		assertEquals("visitor", edited.getAccountName());
		assertEquals(AccountItem.READ_WRITE, edited.getAuthLevel());
		assertTrue(savedAccounts().contains("visitor"));

		// Delete uses the selection left from the edit; the account must be gone from memory and
		// from the file.
		click(tools.stream().filter(b -> "Delete".equals(b.getToolTipText())).findFirst().get());
		assertNull(AccountManager.getDefault().getAccount("visitor"));
		assertTrue(!savedAccounts().contains("visitor"));
	}

	@Test
	void pageSwitchAfterLoggingOutFromTheAccountPageShowsTheNewPage() {
		loginAsAdmin();
		click(topButton("Account"));
		// Selecting the admin row puts the page in the state where the list owns the focus.
		chooseInList("admin");
		// a click on the row activates the window and leaves the keyboard focus in the list
		window.getShell().forceActive();
		pump(300);
		// The visible filter picks the list of the page now shown.
		find(find(window.getShell(), CustomLeftContent.class, l -> l.isVisible()), Table.class, t -> true).forceFocus();
		AccountManager.getDefault().logout();
		login("admin", "admin");
		// the window takes its focus back once the login popup is closed
		assertTrue(runUntil(() -> shell("Login Window") == null, 5000));
		// Gives the window time to take the focus back before the next click.
		pump(500);
		click(topButton("Proposal"));
		// A visible Proposal area proves that the switch was not lost to the old focus.
		assertNotNull(find(window.getShell(), CompositeProposalFunctionArea.class, a -> a.isVisible()), "the Proposal page shows");
	}

	/**
	 * Presses the account's row in the page's left list.
	 */
	private static void chooseInList(String name) {
		CustomLeftContent list = find(window.getShell(), CustomLeftContent.class, l -> l.isVisible());
		Table table = find(list, Table.class, t -> true);
		for (TableItem item : table.getItems()) {
			// Every column is checked, so the name matches whichever column shows it.
			for (int column = 0; column < table.getColumnCount(); column++) {
				if (name.equals(item.getText(column))) {
					table.setSelection(item);
					// setSelection fires no event, so a Selection event carrying the item is sent
					// by hand, as the page's listener expects.
					Event event = new Event();
					event.item = item;
					table.notifyListeners(SWT.Selection, event);
					return;
				}
			}
		}
		// If no cell in any row matches, the test fails.
		throw new AssertionError(name + " not listed");
	}

	/**
	 * Fills an account dialog, relying on its field order: the first Text is the name, the second
	 * the password, and the Combo index is the level.
	 */
	private static void fill(Shell popup, String name, String password, int level) {
		List<Text> texts = findAll(popup, Text.class, t -> true);
		texts.get(0).setText(name);
		texts.get(1).setText(password);
		find(popup, Combo.class, c -> true).select(level);
	}

	/**
	 * config/account.dat as the program wrote it: Base64 of its lines.
	 */
	private static String savedAccounts() throws Exception {
		// The file holds one Base64 string; trim drops a trailing newline, which the basic decoder
		// would reject.
		String stored = new String(Files.readAllBytes(new File("config/account.dat").toPath())).trim();
		// Decodes with the platform charset, the same as the file is read with.
		return new String(Base64.getDecoder().decode(stored));
	}

	/** A press or release of the Enter key in this field. */
	private static void enter(Text field, int type) {
		Event event = new Event();
		// Sets both keyCode and character to CR, so listeners keyed on either one see Enter.
		event.keyCode = SWT.CR;
		event.character = SWT.CR;
		field.notifyListeners(type, event);
	}
}
