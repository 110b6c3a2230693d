package controlCenter.composite.custom;

import static controlCenter.ProgramFixture.button;
import static controlCenter.ProgramFixture.click;
import static controlCenter.ProgramFixture.display;
import static controlCenter.ProgramFixture.find;
import static controlCenter.ProgramFixture.findAll;
import static controlCenter.ProgramFixture.loginAsAdmin;
import static controlCenter.ProgramFixture.openPage;
import static controlCenter.ProgramFixture.pump;
import static controlCenter.ProgramFixture.runUntil;
import static controlCenter.ProgramFixture.select;
import static controlCenter.ProgramFixture.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import controlCenter.ProgramFixture;
import controlCenter.statistic.GraphDataManager;

import java.awt.Frame;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.jfree.chart.ChartPanel;
import org.jfree.data.Range;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The Statistic page: the client-count bars and traffic lines of all stand-in APs and of one,
 * its Type, Range and Time interval controls, Save, Load and the From/To calendars, and the
 * Users list that its hidden selector shows.
 */
class StatisticPageTest {
	@BeforeAll
	static void start() {
		ProgramFixture.start();
	}

	@Test
	void allAndOneAPShowTheirChartsAndTheControlsChangeTheView() {
		CustomRContentStatistic page = openStatistic();
		// One traffic line per AP, and both must already have a point above 0.
		assertTrue(runUntil(() -> lines(page).size() == 2 && rising(page, 0) && rising(page, 1), 60000),
				"a traffic line per AP, above 0: " + lines(page));

		Table aps = find(find(window.getShell(), CustomLContentStatistic.class, p -> true), Table.class, t -> true);
		TableItem ap1 = Arrays.stream(aps.getItems()).filter(i -> "AP-1".equals(i.getText(1))).findFirst().get();
		// The listener reads the row from event.item, so the event carries it as a click would.
		Event event = new Event();
		event.item = ap1;
		aps.notifyListeners(SWT.Selection, event);
		assertTrue(runUntil(() -> lines(page).size() == 1 && lines(page).get(0).startsWith("AP-1(") && rising(page, 0), 5000),
				"AP-1's own line: " + lines(page));

		// Each combo is found by one of its items, here the Type combo.
		Combo type = combo(page, "VAPs (2.4G)");
		choose(type, "VAPs (2.4G)");
		// 2.4G: two clients on VAP1, one on VAP2; 5G: two on VAP1
		assertTrue(runUntil(() -> lines(page).size() == 8 && rising(page, 0) && rising(page, 1), 5000), "2.4G VAP lines");
		choose(type, "VAPs (5G)");
		assertTrue(runUntil(() -> lines(page).size() == 8 && rising(page, 0) && !rising(page, 1), 5000), "5G VAP lines");

		Combo range = combo(page, "Hour");
		choose(range, "Hour");
		assertTrue(runUntil(() -> traffic(page) != null
				&& traffic(page).getChart().getXYPlot().getDomainAxis().getFixedAutoRange() == 3600000, 5000), "an hour wide");
		choose(range, "Manual");

		Combo interval = combo(page, "30 sec");
		choose(interval, "30 sec");
		// The refresh time is kept in seconds, as the combo shows it.
		assertEquals(30, GraphDataManager.getDefault().getRefreshTime());
		choose(interval, "15 sec");
		assertEquals(15, GraphDataManager.getDefault().getRefreshTime());
	}

	/**
	 * Save is pressed as a user does: xdotool (package xdotool) types a file name into the file
	 * dialog, which opens in config/StatisticFile. Load is given the path through the page's own
	 * changeToViewLoadedImage, which the Load button calls with the path its dialog returns.
	 */
	@Test
	void saveWritesAFileThatLoadShowsAndTheCalendarsFilter() throws Exception {
		CustomRContentStatistic page = openStatistic();
		assertTrue(runUntil(() -> lines(page).size() == 2 && rising(page, 0), 60000), "all APs' lines");
		List<String> shown = lines(page);

		// Exit code 0 only when xdotool is installed and runs; otherwise the Save dialog would
		// wait with no one to answer it.
		assertEquals(0, xdotool("version"), "xdotool answers the file dialog");
		// A time-stamped name keeps earlier runs' files in config/StatisticFile from matching.
		String name = "saved-" + System.currentTimeMillis() + ".statistic";
		// Save blocks this thread while its native dialog is open, so the typing runs on another.
		Thread typist = new Thread(() -> typeIntoDialog("Save statistic file", name));
		typist.start();
		click(button(page, "Save"));
		// Joined so that the file has been written before it is read.
		typist.join();
		File saved = new File("config/StatisticFile", name);
		assertTrue(saved.isFile(), "saved under config/StatisticFile");
		List<String> written = Files.readAllLines(saved.toPath());
		assertTrue(written.containsAll(shown), written.toString());

		page.changeToViewLoadedImage(saved.getPath());
		assertEquals("Loaded", combo(page, "Loaded").getText());
		assertEquals(shown, lines(page));
		// One line per series name, the rest are points; e.g. 2 names in 40 lines leave 38 points.
		assertEquals(written.size() - shown.size(), points(page), "every saved point shown");

		LocalDate today = LocalDate.now();
		List<CustomButtom> calendars = findAll(page, CustomButtom.class, b -> true);
		pick(calendars.get(0), today);
		pick(calendars.get(1), today.plusDays(1));
		Range shownRange = traffic(page).getChart().getXYPlot().getDomainAxis().getRange();
		// The From day starts at local midnight.
		assertEquals(today.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(), (long) shownRange.getLowerBound());
		// the To day is shown whole, to its last second
		assertEquals(today.plusDays(2).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() - 1000, (long) shownRange.getUpperBound());
		// The first Text shows the From day as yyyy-mm-dd.
		assertEquals(today.toString(), findAll(page, Text.class, t -> true).get(0).getText());
	}

	/**
	 * The Users selector of the Statistic page is built hidden; pressed from code, it lists the
	 * clients, and the traffic frame is left empty (createAllUsersGraph and createSingleUserGraph
	 * only clear it).
	 */
	@Test
	void usersListOnTheStatisticPageListsClientsBesideAnEmptyTrafficFrame() {
		CustomRContentStatistic page = openStatistic();
		assertTrue(runUntil(() -> traffic(page) != null, 10000));
		CustomLContentStatistic left = find(window.getShell(), CustomLContentStatistic.class, p -> true);
		CustomButtom usersSelector = find(left, CustomButtom.class, b -> "Users".equals(b.key));
		assertFalse(usersSelector.isVisible());

		click(usersSelector);
		Table users = findAll(left, Table.class, t -> true).get(1);
		assertTrue(runUntil(() -> users.getItemCount() == 11, 30000), "10 clients: " + users.getItemCount());
		assertTrue(users.getItem(5).getText(2).endsWith("-5G"), "the last client of an AP is on 5G");
		assertEquals("All Users", combo(page, "All Users").getText());
		// Gives a late redraw time to fill the frame before it is checked as empty.
		pump(500);
		assertEquals(0, frame(page, "graphFrame").getComponentCount());
		assertTrue(runUntil(() -> bars(page).size() == 2, 5000), "the client-count bars stay");

		Event event = new Event();
		event.item = users.getItem(1);
		users.notifyListeners(SWT.Selection, event);
		assertEquals("User", combo(page, "User").getText());
		assertEquals(0, frame(page, "graphFrame").getComponentCount());
	}

	private static CustomRContentStatistic openStatistic() {
		loginAsAdmin();
		openPage("Statistic");
		CustomRContentStatistic page = find(window.getShell(), CustomRContentStatistic.class, p -> true);
		assertTrue(runUntil(() -> bars(page).equals(List.of(5.0, 5.0)), 60000), "client counts of both APs: " + bars(page));
		return page;
	}

	/** The page's AWT frame (graphFrame or topGraphFrame), in which its chart is. */
	private static Frame frame(CustomRContentStatistic page, String name) {
		try {
			Field field = CustomRContentStatistic.class.getDeclaredField(name);
			field.setAccessible(true);
			return (Frame) field.get(page);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static ChartPanel traffic(CustomRContentStatistic page) {
		Frame frame = frame(page, "graphFrame");
		// Null when the frame is not built yet or the chart not yet added.
		return frame == null || frame.getComponentCount() == 0 ? null : (ChartPanel) frame.getComponent(0);
	}

	/** The client-count bars, one per AP. */
	private static List<Double> bars(CustomRContentStatistic page) {
		List<Double> bars = new ArrayList<Double>();
		Frame frame = frame(page, "topGraphFrame");
		if (frame != null && frame.getComponentCount() > 0) {
			CategoryDataset counts = ((ChartPanel) frame.getComponent(0)).getChart().getCategoryPlot().getDataset();
			for (int row = 0; row < counts.getRowCount(); row++) {
				bars.add(counts.getValue(row, 0).doubleValue());
			}
		}
		return bars;
	}

	/** The names of the traffic lines, from the checkboxes under the chart. */
	private static List<String> lines(CustomRContentStatistic page) {
		List<String> names = new ArrayList<String>();
		// The "All" checkbox toggles every line and names none.
		for (Button box : findAll(page, Button.class, b -> (b.getStyle() & SWT.CHECK) != 0 && !"All".equals(b.getText()))) {
			names.add(box.getText());
		}
		return names;
	}

	/** Whether traffic line n of the chart has a point above 0. */
	private static boolean rising(CustomRContentStatistic page, int n) {
		ChartPanel panel = traffic(page);
		if (panel == null) {
			return false;
		}
		TimeSeriesCollection data = (TimeSeriesCollection) panel.getChart().getXYPlot().getDataset();
		if (data.getSeriesCount() <= n) {
			return false;
		}
		TimeSeries line = data.getSeries(n);
		// An empty series counts as not rising.
		return line.getItemCount() > 0 && line.getMaxY() > 0;
	}

	private static int points(CustomRContentStatistic page) {
		TimeSeriesCollection data = (TimeSeriesCollection) traffic(page).getChart().getXYPlot().getDataset();
		int points = 0;
		for (int i = 0; i < data.getSeriesCount(); i++) {
			points += data.getSeries(i).getItemCount();
		}
		return points;
	}

	private static Combo combo(CustomRContentStatistic page, String item) {
		return find(page, Combo.class, c -> Arrays.asList(c.getItems()).contains(item));
	}

	private static void choose(Combo combo, String item) {
		combo.select(combo.indexOf(item));
		// Combo.select raises no Selection event, so the listeners are run here.
		select(combo);
	}

	/** Presses a calendar button, picks the day in its calendar and presses OK. */
	private static void pick(CustomButtom calendarButton, LocalDate day) {
		pump(200);
		click(calendarButton);
		Shell picker = Arrays.stream(display.getShells())
				.filter(s -> !s.isDisposed() && find(s, DateTime.class, d -> true) != null).findFirst().get();
		// DateTime counts months from 0.
		find(picker, DateTime.class, d -> true).setDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
		select(button(picker, "OK"));
		assertTrue(picker.isDisposed(), "the calendar closes on OK");
	}

	/**
	 * Waits for the native dialog with this title, types the name into its focused name field and
	 * presses Return (Escape if the dialog is still open after that, so that no test hangs).
	 */
	private static void typeIntoDialog(String title, String name) {
		try {
			// --sync blocks until a window with this title exists; 0 means found.
			if (xdotool("search", "--sync", "--name", title) == 0) {
				// Gives the dialog time to focus its name field.
				Thread.sleep(1000);
				// Selects any name already in the field so the typed one replaces it.
				xdotool("key", "ctrl+a");
				xdotool("type", "--delay", "50", name);
				xdotool("key", "Return");
			}
			// Checks up to 20 times, 500 ms apart; from the 11th check, after about 5 s, Escape is
			// pressed.
			for (int i = 0; i < 20 && xdotool("search", "--name", title) == 0; i++) {
				Thread.sleep(500);
				if (i >= 10) {
					xdotool("key", "Escape");
				}
			}
		} catch (Exception e) {
			// Not rethrown on this thread; the main thread's check of the saved file reports the
			// failure.
			e.printStackTrace();
		}
	}

	private static int xdotool(String... args) throws Exception {
		List<String> command = new ArrayList<String>();
		command.add("xdotool");
		command.addAll(Arrays.asList(args));
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		// A hung call, such as a --sync search that never finds its window, is ended after 20 s
		// and gives -1.
		if (!process.waitFor(20, TimeUnit.SECONDS)) {
			process.destroy();
			return -1;
		}
		return process.exitValue();
	}
}
