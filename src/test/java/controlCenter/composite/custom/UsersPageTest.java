/*
 * Checks the Users page through its widgets. The test logs in, opens the page, waits for the
 * polled client list to fill, then drives the band buttons, the search field and a row selection
 * by sending SWT events straight to the controls, and compares the left client table with the
 * right detail table. Row 0 of the left table is the "All" row, so every count there is one above
 * the number of clients and the helpers start at index 1.
 */
package controlCenter.composite.custom;

import static controlCenter.ProgramFixture.click;
import static controlCenter.ProgramFixture.find;
import static controlCenter.ProgramFixture.loginAsAdmin;
import static controlCenter.ProgramFixture.openPage;
import static controlCenter.ProgramFixture.runUntil;
import static controlCenter.ProgramFixture.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import controlCenter.ProgramFixture;

import java.util.Set;
import java.util.TreeSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The Users page: the clients of both stand-in APs (three on 2.4G, two on 5G each), the band
 * toggles, the search and one selected client.
 */
class UsersPageTest {
	@BeforeAll
	static void start() {
		ProgramFixture.start();
	}

	@Test
	void usersPageListsEveryClientByBandAndShowsTheSelectedOne() {
		loginAsAdmin();
		openPage("Users");
		CustomLContentUsers left = find(window.getShell(), CustomLContentUsers.class, p -> true);
		CustomRContentUsers right = find(window.getShell(), CustomRContentUsers.class, p -> true);
		Table clients = find(left, Table.class, t -> true);
		Table detail = find(right, Table.class, t -> true);

		// row 0 of the left table is "All"; the APs are polled every Refresh Time (20 s)
		assertTrue(runUntil(() -> clients.getItemCount() == 11, 60000), "10 clients listed: " + clients.getItemCount());
		// The detail table has no "All" row, so it holds exactly the 10 clients while the left
		// table holds 11.
		assertEquals(10, detail.getItemCount());
		assertTrue(runUntil(() -> find(window.getShell(), CLabel.class, l -> "Current:10".equals(l.getText())) != null, 30000),
				"the Users button shows the count");

		// Clicking the band button filters the left table in place. 7 is the "All" row plus three
		// 2.4G clients on each of the two APs.
		click(find(left, CustomButtom.class, b -> "2.4G".equals(b.key)));
		assertEquals(7, clients.getItemCount());
		assertEquals(Set.of("AP-1", "AP-1-2", "AP-2", "AP-2-2"), ssids(clients));

		click(find(left, CustomButtom.class, b -> "5G".equals(b.key)));
		// 5 is the "All" row plus two 5G clients on each AP.
		assertEquals(5, clients.getItemCount());
		assertEquals(Set.of("AP-1-5G", "AP-2-5G"), ssids(clients), "5G clients carry the 5G SSID");

		click(find(left, CustomButtom.class, b -> "All".equals(b.key)));
		assertEquals(11, clients.getItemCount());

		Text search = find(left, Text.class, t -> true);
		// Setting the text alone does not filter, because the search reacts to key-up. The posted
		// KeyUp event makes it run, and "02:22:33:44:11" is a prefix of every AP-1 client MAC, so
		// 6 is the "All" row plus five clients.
		search.setText("02:22:33:44:11");
		Event key = new Event();
		key.keyCode = '1';
		search.notifyListeners(SWT.KeyUp, key);
		assertEquals(6, clients.getItemCount(), "the clients of AP-1 (MAC 00:11:22:33:44:11)");
		for (int i = 1; i < clients.getItemCount(); i++) {
			assertTrue(clients.getItem(i).getText(1).startsWith("02:22:33:44:11:"));
			assertEquals("AP-1", clients.getItem(i).getText(3));
		}

		// the stand-in's client n (0-4) has MAC ...:1n, signal -42 - 6n
		TableItem second = row(clients, "02:22:33:44:11:11");
		// setSelection fires no Selection event, so the listener is called by hand with the item
		// the handler reads.
		clients.setSelection(second);
		Event selection = new Event();
		selection.item = second;
		clients.notifyListeners(SWT.Selection, selection);
		assertEquals(1, detail.getItemCount());
		assertEquals("802.11n", detail.getItem(0).getText(2));
		// Client ...:11 is n = 1 in the rule above, so its signal is -42 - 6 × 1 = -48.
		assertEquals("-48", detail.getItem(0).getText(3));
	}

	/**
	 * Starts at row 1 to skip "All". The TreeSet drops the SSID repeats, so the equals against
	 * Set.of compares only which SSIDs appear, not how often or in what order.
	 */
	private static Set<String> ssids(Table clients) {
		Set<String> ssids = new TreeSet<String>();
		for (int i = 1; i < clients.getItemCount(); i++) {
			ssids.add(clients.getItem(i).getText(2));
		}
		return ssids;
	}

	/**
	 * Throws an AssertionError naming the MAC, so a missing row fails the test with a message
	 * instead of a NullPointerException later.
	 */
	private static TableItem row(Table clients, String mac) {
		for (TableItem item : clients.getItems()) {
			if (mac.equals(item.getText(1))) {
				return item;
			}
		}
		throw new AssertionError(mac + " not listed");
	}
}
