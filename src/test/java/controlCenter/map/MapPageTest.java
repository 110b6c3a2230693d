/*
 * Exercises the Map page's tools and AP nodes. Before each test, openMapPage logs in, opens the
 * page, keeps its MapCGraph and waits until AP-1 is in GraphDataManager's list, so ap1() is not
 * null in the tests. Some steps call the graph directly (setMap, addNode). Others send SWT events
 * to a control with mouse() or a menu item, which reaches its listeners without the OS. Drag and
 * drop and native file dialogs need real input, so dragWithPointer uses AWT's Robot from another
 * thread and chooseInFileDialog posts keys with Display.post from timers. mapView() locates the
 * canvas holding the picture and the nodes, and node() finds a node in it by its tooltip MAC.
 */
package controlCenter.map;

import static controlCenter.ProgramFixture.click;
import static controlCenter.ProgramFixture.display;
import static controlCenter.ProgramFixture.find;
import static controlCenter.ProgramFixture.findAll;
import static controlCenter.ProgramFixture.loginAsAdmin;
import static controlCenter.ProgramFixture.openPage;
import static controlCenter.ProgramFixture.runUntil;
import static controlCenter.ProgramFixture.select;
import static controlCenter.ProgramFixture.shell;
import static controlCenter.ProgramFixture.topButton;
import static controlCenter.ProgramFixture.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import controlCenter.ProgramFixture;
import controlCenter.composite.custom.CustomButtom;
import controlCenter.composite.custom.CustomLeftContent;
import controlCenter.composite.custom.CustomRContentMap;
import controlCenter.statistic.GraphBasicClass;
import controlCenter.statistic.GraphDataManager;

import java.awt.AWTException;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Scale;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Map page: its top-bar button, the map list, the background image, AP nodes (added by drag
 * and drop, by MAC, moved, shown, deleted) and the map tools (coverage, scale, ruler, drag).
 */
public class MapPageTest {
	private static final String AP1_MAC = "00:11:22:33:44:11";

	/**
	 * Static, so one folder serves every test in the class. picture() names files by width only,
	 * so a second picture of the same width overwrites the first.
	 */
	@TempDir
	static Path folder;

	private MapCGraph graph;

	@BeforeAll
	static void start() {
		ProgramFixture.start();
	}

	@BeforeEach
	void openMapPage() {
		loginAsAdmin();
		openPage("Map");
		graph = find(window.getShell(), MapCGraph.class, g -> true);
		// Up to 30 s, because AP-1 appears only once the program has found it over the network.
		assertTrue(runUntil(() -> ap1() != null, 30000), "AP-1 found");
	}

	@Test
	void mapButtonOpensTheMapListBesideTheMap() {
		assertTrue(topButton("Map").getToggleValue());
		CustomLeftContent list = find(window.getShell(), CustomLeftContent.class, l -> "Map".equals(l.key));
		assertNotNull(list, "the map list");
		List<String> maps = Arrays.stream(find(list, Table.class, t -> true).getItems())
				.map(item -> item.getText(1)).collect(Collectors.toList());
		assertEquals(Arrays.asList("Default Map", "1F Lobby", "2F Office"), maps);
		assertNotNull(find(window.getShell(), CustomRContentMap.class, c -> true));
		assertNotNull(graph);
	}

	@Test
	void loadImageShowsTheChosenPictureAsTheMap() {
		chooseInFileDialog(picture(300, 200), () -> click(tool("Load image")));
		assertEquals(new Point(300, 200), mapView().getSize());
	}

	@Test
	void apDraggedFromTheAddNodeMenuBecomesANodeWhereItIsDropped() {
		graph.setMap(picture(400, 300));
		click(tool("Add node"));
		Table menu = find(graph, Table.class, t -> t.isVisible());
		assertNotNull(menu, "the add node menu");
		TableItem row = Arrays.stream(menu.getItems()).filter(i -> AP1_MAC.equals(i.getText(1))).findFirst().get();
		// The centre of the MAC cell and the drop point are turned into display coordinates,
		// because the Robot moves the pointer in screen coordinates. The drop is at (60, 40)
		// inside the map view.
		Rectangle cell = row.getBounds(1);
		Point from = menu.toDisplay(cell.x + cell.width / 2, cell.y + cell.height / 2);
		Point to = mapView().toDisplay(60, 40);

		dragWithPointer(from, to);
		assertTrue(runUntil(() -> node(AP1_MAC) != null, 10000), "a node for AP-1");
		Point at = node(AP1_MAC).getLocation();
		// A drop may land a pixel or two off the target, so the node's place is checked within 2
		// pixels.
		assertTrue(Math.abs(at.x - 60) <= 2 && Math.abs(at.y - 40) <= 2, at.toString());
		assertFalse(Arrays.stream(menu.getItems()).anyMatch(i -> AP1_MAC.equals(i.getText(1))),
				"a placed AP leaves the menu");
	}

	@Test
	void addNewNodeDroppedOnTheMapAsksForItsMac() {
		graph.setMap(picture(400, 300));
		click(tool("Add node"));
		Table menu = find(graph, Table.class, t -> t.isVisible());
		// The last row of the add node menu is the "Add new node" entry rather than an AP.
		TableItem row = menu.getItem(menu.getItemCount() - 1);
		assertEquals("Add new node", row.getText(1));
		Rectangle cell = row.getBounds(1);
		dragWithPointer(menu.toDisplay(cell.x + cell.width / 2, cell.y + cell.height / 2), mapView().toDisplay(100, 80));
		assertTrue(runUntil(() -> shell("Add node") != null, 10000), "the MAC dialog");
		Shell dialog = shell("Add node");
		find(dialog, Text.class, t -> true).setText("aa:bb:cc:dd:ee:01");
		select(find(dialog, Button.class, b -> "Add".equals(b.getText())));
		assertTrue(dialog.isDisposed());
		// The MAC was typed in lower case, but the node is looked up by its upper-case form.
		Canvas node = node("AA:BB:CC:DD:EE:01");
		assertNotNull(node);
		assertTrue(Math.abs(node.getLocation().x - 100) <= 2 && Math.abs(node.getLocation().y - 80) <= 2,
				node.getLocation().toString());
	}

	@Test
	void coverageDrawsACircleAroundEachNode() {
		graph.setMap(picture(400, 300));
		graph.addNode(ap1(), 100, 100);
		// 2 m at the default 0.01 m a pixel: a radius of 200 pixels around the node's centre
		assertEquals(0, pixel(mapView(), 230, 230).blue);
		click(tool("Coverage"));
		assertTrue(pixel(mapView(), 230, 230).blue > 0, "blue inside the circle");
		assertEquals(0, pixel(mapView(), 390, 290).blue, "outside the circle");
	}

	@Test
	void draggedNodeKeepsItsPlaceWhenTheMapIsScaled() {
		graph.setMap(picture(400, 300));
		graph.addNode(ap1(), 10, 10);
		Canvas node = node(AP1_MAC);
		// Event coordinates are relative to the node. Moving from (5, 5) to (105, 55) drags by
		// (100, 50), taking the node from (10, 10) to (110, 60).
		mouse(node, SWT.MouseDown, 5, 5);
		mouse(node, SWT.MouseMove, 105, 55);
		mouse(node, SWT.MouseUp, 105, 55);
		assertEquals(new Point(110, 60), node.getLocation());

		Scale scale = find(window.getShell(), Scale.class, s -> true);
		// Selection 0 is scale 0.5 by the assertion: (110, 60) × 0.5 = (55, 30). Selection 20
		// gives the dragged place back unchanged.
		scale.setSelection(0);
		select(scale);
		assertEquals(new Point(55, 30), node.getLocation(), "the moved place at scale 0.5");
		scale.setSelection(20);
		select(scale);
		assertEquals(new Point(110, 60), node.getLocation());
	}

	@Test
	void detailOfANodeShowsItsApStatus() {
		graph.addNode(ap1(), 0, 0);
		// Firing Selection on the menu item runs its Detail handler without opening the popup
		// menu.
		menuItem(node(AP1_MAC), "Detail").notifyListeners(SWT.Selection, new Event());
		Shell status = shell("AP-1");
		assertNotNull(status, "the status window");
		List<String> shown = findAll(status, Label.class, l -> true).stream().map(Label::getText)
				.collect(Collectors.toList());
		// Closed before the assertion, so the status window does not stay open when the check
		// fails.
		status.close();
		assertTrue(shown.containsAll(Arrays.asList("WAP-6150", AP1_MAC, "192.168.100.11")), shown.toString());
	}

	@Test
	void deleteOfANodeRemovesItAndOffersTheApAgain() {
		graph.addNode(ap1(), 0, 0);
		menuItem(node(AP1_MAC), "Delete").notifyListeners(SWT.Selection, new Event());
		assertEquals(0, graph.getNodesMAC().length);
		// No visibility filter here, since the menu need not be open for the deleted AP to be
		// listed again.
		Table menu = find(graph, Table.class, t -> true);
		assertTrue(Arrays.stream(menu.getItems()).anyMatch(i -> AP1_MAC.equals(i.getText(1))));
	}

	@Test
	void rulerLineAndItsRealLengthSetTheMapScaleRate() {
		graph.setMap(picture(400, 300));
		click(tool("Set map scale"));
		Composite map = mapView();
		// The ruler line runs from x 10 to x 210, 200 pixels. Entering 5 as its length gives 5 /
		// 200 = 0.025 per pixel.
		mouse(map, SWT.MouseDown, 10, 10);
		mouse(map, SWT.MouseMove, 210, 10);
		mouse(map, SWT.MouseUp, 210, 10);
		Shell dialog = shell("Set Map Scale");
		assertNotNull(dialog, "the dialog that asks for the line's length");
		find(dialog, Text.class, t -> true).setText("5");
		select(find(dialog, Button.class, b -> "OK".equals(b.getText())));
		assertTrue(dialog.isDisposed());
		assertEquals(5.0 / 200, graph.getMapScaleRate(), 1e-9);
	}

	@Test
	void dragToolMovesTheWholeMap() {
		click(tool("Drag"));
		Composite map = mapView();
		Point before = map.getLocation();
		mouse(map, SWT.MouseDown, 50, 50);
		mouse(map, SWT.MouseMove, 80, 70);
		mouse(map, SWT.MouseUp, 80, 70);
		// The drag from (50, 50) to (80, 70) moves the whole map view by (30, 20).
		assertEquals(new Point(before.x + 30, before.y + 20), map.getLocation());
	}

	/** The map canvas that holds the picture and the nodes (beside the add node menu). */
	private Composite mapView() {
		// The graph content holds the add node menu, whose composite contains a Table, and the map
		// canvas. The first child without a Table is taken; null if every child has one.
		for (Control child : ((Composite) graph.getContent()).getChildren()) {
			if (find((Composite) child, Table.class, t -> true) == null) {
				return (Composite) child;
			}
		}
		return null;
	}

	private CustomButtom tool(String tip) {
		// The tool buttons carry no text of their own, so they are found by their tooltip.
		return find(window.getShell(), CustomButtom.class, b -> tip.equals(b.getToolTipText()));
	}

	private Canvas node(String mac) {
		for (Control child : mapView().getChildren()) {
			if (child instanceof Canvas && mac.equals(child.getToolTipText())) {
				return (Canvas) child;
			}
		}
		return null;
	}

	private static GraphBasicClass ap1() {
		// Iterates a copy of the manager's list, not the list itself.
		for (GraphBasicClass ap : new ArrayList<GraphBasicClass>(GraphDataManager.getDefault().getAPsList())) {
			if (AP1_MAC.equals(ap.mac)) {
				return ap;
			}
		}
		return null;
	}

	private static MenuItem menuItem(Control control, String text) {
		// get() throws if no item has this text; the control must have a menu.
		return Arrays.stream(control.getMenu().getItems()).filter(i -> text.equals(i.getText())).findFirst().get();
	}

	private static void mouse(Control control, int type, int x, int y) {
		Event event = new Event();
		// Button 1 is the left button, which the drag and ruler handlers receive.
		event.button = 1;
		event.x = x;
		event.y = y;
		control.notifyListeners(type, event);
	}

	/** A picture of this size, saved as PNG in the test's folder. */
	private static String picture(int width, int height) {
		ImageLoader loader = new ImageLoader();
		// A 24-bit direct palette with red, green and blue masks. New ImageData is zero-filled, so
		// the saved picture is black.
		loader.data = new ImageData[] { new ImageData(width, height, 24, new PaletteData(0xFF0000, 0xFF00, 0xFF)) };
		String path = folder.resolve("floor" + width + ".png").toString();
		loader.save(path, SWT.IMAGE_PNG);
		return path;
	}

	/**
	 * Runs the press that opens a native file dialog and gives the dialog this path as a user
	 * does. The dialog runs its own loop inside the press; timers still fire there, so timed steps
	 * on the UI thread put the pointer over the dialog (it opens over the window) and press keys
	 * (Display.post): Ctrl+L opens its location field, Ctrl+V pastes the path (put on the
	 * clipboard; typed keys would race its completion), Return accepts. Escape closes a dialog
	 * still open 15 seconds later.
	 */
	public static void chooseInFileDialog(String path, Runnable press) {
		// Taken now, because the timed steps place the pointer at the window's centre, where the
		// dialog opens.
		Rectangle bounds = window.getShell().getBounds();
		Clipboard clipboard = new Clipboard(display);
		// The path goes on the clipboard, so Ctrl+V puts it into the location field in one step.
		clipboard.setContents(new Object[] { path }, new Transfer[] { TextTransfer.getInstance() });
		List<Runnable> steps = new ArrayList<Runnable>();
		steps.add(() -> robot().mouseMove(bounds.x + bounds.width / 2, bounds.y + bounds.height / 2));
		steps.add(() -> control('l'));
		steps.add(() -> control('v'));
		steps.add(() -> key('\r'));
		AtomicBoolean answered = new AtomicBoolean(false);
		// The steps start after 2 s and run 500 ms apart: pointer at 2.0 s, Ctrl+L at 2.5 s,
		// Ctrl+V at 3.0 s, Return at 3.5 s.
		display.timerExec(2000, () -> run(steps, 500));
		// Escape is posted twice, once for a field that may still be open and once for the dialog,
		// only if press.run has not returned by then.
		display.timerExec(15000, () -> {
			if (!answered.get()) {
				key(SWT.ESC);
				key(SWT.ESC);
			}
		});
		// Blocks while the dialog's own loop runs; the timers above fire inside it.
		press.run();
		answered.set(true);
		clipboard.dispose();
	}

	/** Runs the steps one after another on the UI thread, this many milliseconds apart. */
	private static void run(List<Runnable> steps, int gap) {
		// Consumes the list, taking one step per call and scheduling the next call, so the list is
		// empty afterwards.
		if (!steps.isEmpty()) {
			steps.remove(0).run();
			display.timerExec(gap, () -> run(steps, gap));
		}
	}

	/**
	 * Ctrl is held down around the key. The same Event is posted again as KeyUp to release it.
	 */
	private static void control(char c) {
		Event control = new Event();
		control.type = SWT.KeyDown;
		control.keyCode = SWT.CTRL;
		display.post(control);
		key(c);
		control.type = SWT.KeyUp;
		display.post(control);
	}

	private static void key(char c) {
		Event key = new Event();
		key.type = SWT.KeyDown;
		// Both keyCode and character are set to c for the posted key.
		key.keyCode = c;
		key.character = c;
		display.post(key);
		key.type = SWT.KeyUp;
		display.post(key);
	}

	/**
	 * A drag and drop as the pointer does it (from another thread, while this one keeps the
	 * window's events going).
	 */
	private static void dragWithPointer(Point from, Point to) {
		// The Robot blocks while it moves the pointer, so it runs on its own thread. The calling
		// thread keeps handling the window's events, as runUntil does, so the drag and the drop
		// get through.
		new Thread(() -> {
			Robot robot = robot();
			robot.mouseMove(from.x, from.y);
			robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
			// Twenty moves along the straight line, in integer steps. With the 40 ms auto-delay,
			// the press, moves and release take about 0.9 s.
			for (int step = 1; step <= 20; step++) {
				robot.mouseMove(from.x + (to.x - from.x) * step / 20, from.y + (to.y - from.y) * step / 20);
			}
			robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		}).start();
	}

	/** The colour that the control paints at this point. */
	private static RGB pixel(Control control, int x, int y) {
		Point size = control.getSize();
		Image image = new Image(display, size.x, size.y);
		GC gc = new GC(image);
		// The control paints into an off-screen image of its own size. The GC is disposed before
		// the pixels are read.
		control.print(gc);
		gc.dispose();
		ImageData data = image.getImageData();
		image.dispose();
		// getPixel returns a raw value, which the palette turns into an RGB.
		return data.palette.getRGB(data.getPixel(x, y));
	}

	/** AWT's robot moves and presses the pointer through the X server (XTest). */
	private static Robot robot() {
		try {
			Robot robot = new Robot();
			// A 40 ms pause after each Robot event gives the X server and the window time to
			// handle it.
			robot.setAutoDelay(40);
			return robot;
		} catch (AWTException e) {
			throw new IllegalStateException(e);
		}
	}
}
