/*
 * Builds a tabbed graph panel and links its tabs to a shared GraphView that draws the graphs. The
 * constructor nests a bordered scrolled area, an inner composite and a tab folder with five tabs.
 * Four of the tabs hold a composite containing one double-buffered canvas; the Client tab holds no
 * control. Each canvas paints whatever image file GraphView.imgPath names. Switching tabs stops
 * the running GraphView and starts it again with the TrafficType and canvas for the new tab, so
 * setGraphView must be called before the user can switch tabs.
 */
package controlCenter.composite;

import zalvoVel.enumDef.Trap.TrafficType;

import controlCenter.action.graph.GraphView;
import controlCenter.device.DeviceList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.rrd4j.core.Util;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

/**
 * The tab texts set in the constructor double as the keys that tabSelector switches on, so
 * renaming a tab means changing the matching case label too.
 */
public class CompositeGraphView extends NormalizeComposite {
	public CTabFolder tabGraphFolder;

	private Canvas inputCanvas = null;
	private Canvas outputCanvas = null;
	private Canvas ClientCanvas = null;
	private Canvas CPUCanvas = null;
	private Canvas MemoryCanvas = null;

	/**
	 * Static, so it is shared by every instance of this class, and setGraphView on any instance
	 * replaces it for all of them.
	 */
	public static GraphView graphView;

	/**
	 * Text of the tab most recently handed to tabSelector, used to ignore reselection of the tab
	 * that is already active.
	 */
	private String tab = null;

	private CTabItem tbtmInputCanvas = null;
	private CTabItem tbtmOutputCanvas = null;
	private CTabItem tbtmClientCanvas = null;
	private CTabItem tbtmCPUCanvas = null;
	private CTabItem tbtmMemoryCanvas = null;

	private Composite compositeInput = null;
	private Composite compositeOutput = null;
	private Composite compositeClient = null;
	private Composite compositeCPU = null;
	private Composite compositeMemory = null;

	public CompositeGraphView(final Composite parent, int style) {
		super(parent, style);
		setLayout(new FormLayout());

		// Inset 10 pixels from every edge of this composite, with scroll bars that appear once the
		// area is smaller than the minimum size set at the end of the constructor.
		ScrolledComposite scrolledCompositeGraphView = new ScrolledComposite(this, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		scrolledCompositeGraphView.setExpandHorizontal(true);
		scrolledCompositeGraphView.setExpandVertical(true);
		FormData fd_scrolledCompositeGraphView = new FormData();
		fd_scrolledCompositeGraphView.top = new FormAttachment(0, 10);
		fd_scrolledCompositeGraphView.left = new FormAttachment(0, 10);
		fd_scrolledCompositeGraphView.bottom = new FormAttachment(100, -10);
		fd_scrolledCompositeGraphView.right = new FormAttachment(100, -10);
		scrolledCompositeGraphView.setLayoutData(fd_scrolledCompositeGraphView);

		Composite compositeGraphView = new Composite(scrolledCompositeGraphView, SWT.NONE);
		compositeGraphView.setLayout(new FormLayout());
		FormData fd_compositeGraphView = new FormData();
		fd_compositeGraphView.top = new FormAttachment(0);
		fd_compositeGraphView.left = new FormAttachment(0);
		fd_compositeGraphView.bottom = new FormAttachment(100);
		fd_compositeGraphView.right = new FormAttachment(100);
		compositeGraphView.setLayoutData(fd_compositeGraphView);

		tabGraphFolder = new CTabFolder(compositeGraphView, SWT.BORDER);
		tabGraphFolder.setSimple(true);
		tabGraphFolder.setTabHeight(30);
		tabGraphFolder.setFont(SWTResourceManager.getFont(tabGraphFolder.getFont().toString(), 16, SWT.BOLD));

		// Vertical gradient from white at the top to gray at the bottom; the single 100 percent
		// stop places gray at the full height.
		tabGraphFolder.setBackground(new Color[] { SWTResourceManager.getColor(SWT.COLOR_WHITE), SWTResourceManager.getColor(SWT.COLOR_GRAY) },
				new int[] { 100 }, true);
		tabGraphFolder.setSelectionBackground(Display.getCurrent().getSystemColor(SWT.COLOR_TITLE_INACTIVE_BACKGROUND_GRADIENT));

		FormData fd_tabFolder_2 = new FormData();
		fd_tabFolder_2.top = new FormAttachment(0);
		fd_tabFolder_2.left = new FormAttachment(0);
		fd_tabFolder_2.bottom = new FormAttachment(100);
		fd_tabFolder_2.right = new FormAttachment(100);
		tabGraphFolder.setLayoutData(fd_tabFolder_2);
		// Tab switches drive the graph: stop whatever GraphView is drawing, then start it for the
		// new tab.
		tabGraphFolder.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				CTabItem tabItem = (CTabItem) e.item;
				// Selecting the tab that is already active does nothing, so the running graph is
				// not restarted.
				if (!tab.equals(tabItem.getText())) {
					tab = tabItem.getText();
					// Stopping comes before tabSelector so the new start call does not run
					// alongside the previous tab's drawing.
					graphView.stop();
					tabSelector(tab);
				}
			}
		});

		// inputCanvas tab
		tbtmInputCanvas = new CTabItem(tabGraphFolder, SWT.NONE);
		tbtmInputCanvas.setText("Input Traffic");
		createInputComposite(tbtmInputCanvas);

		// outputCanvas tab
		tbtmOutputCanvas = new CTabItem(tabGraphFolder, SWT.NONE);
		tbtmOutputCanvas.setText("Output Traffic");
		createOutputComposite(tbtmOutputCanvas);

		// clientCanvas tab
		tbtmClientCanvas = new CTabItem(tabGraphFolder, SWT.NONE);
		// No control or canvas is attached here, and tabSelector does nothing for "Client", so
		// selecting it only stops the current graph.
		tbtmClientCanvas.setText("Client");

		// cpu graph tab
		tbtmCPUCanvas = new CTabItem(tabGraphFolder, SWT.NONE);
		tbtmCPUCanvas.setText("CPU");
		createCPUComposite(tbtmCPUCanvas);

		// memory graph tab
		tbtmMemoryCanvas = new CTabItem(tabGraphFolder, SWT.NONE);
		tbtmMemoryCanvas.setText("Memory");
		createMemoryComposite(tbtmMemoryCanvas);

		// Selects index 0, so tab starts as "Input Traffic", which means the listener's equals
		// call never sees a null tab.
		tabGraphFolder.setSelection(0);
		tab = tabGraphFolder.getItem(tabGraphFolder.getSelectionIndex()).getText();

		scrolledCompositeGraphView.setContent(compositeGraphView);
		// Adds 20 pixels to the preferred height; for example, a computed size of 600x400 gives a
		// minimum of 600x420 before the scroll bars appear.
		Point point2 = compositeGraphView.computeSize(SWT.DEFAULT, SWT.DEFAULT);
		scrolledCompositeGraphView.setMinSize(point2.x, point2.y + 20);
	}

	/**
	 * Stores the shared view and starts drawing the active tab straight away, but only once
	 * DeviceList holds at least one device; with an empty list nothing starts until a tab is
	 * switched.
	 */
	public void setGraphView(GraphView graphView) {
		CompositeGraphView.graphView = graphView;
		if (DeviceList.deviceArray.size() > 0) {
			tabSelector(tab);
		}
	}

	// Input Traffic Composite
	private void createInputComposite(CTabItem tabItem) {
		// Makes the tab folder the parent and then sets it as the tab's control, so the folder
		// shows this composite only while the tab is selected.
		compositeInput = new Composite(tabGraphFolder, SWT.NONE);
		FormData fd_compositeCanvas = new FormData();
		fd_compositeCanvas.top = new FormAttachment(0);
		fd_compositeCanvas.left = new FormAttachment(0);
		fd_compositeCanvas.bottom = new FormAttachment(100);
		fd_compositeCanvas.right = new FormAttachment(100);
		compositeInput.setLayoutData(fd_compositeCanvas);
		tabItem.setControl(compositeInput);
		compositeInput.setLayout(new FillLayout());

		createInputCanvas(compositeInput);
	}

	/**
	 * Each of the four canvas factories follows this pattern: create the canvas, size it to its
	 * parent and paint the current graph image on it. The canvas is stored in a field so
	 * tabSelector can hand it to GraphView.
	 */
	private Canvas createInputCanvas(Composite composite) {
		inputCanvas = new Canvas(composite, SWT.NO_BACKGROUND | SWT.DOUBLE_BUFFERED);
		// The parent's bounds may still be empty at this point; the FillLayout on the parent
		// resizes the canvas at layout time.
		inputCanvas.setBounds(0, 0, composite.getBounds().width, composite.getBounds().height);

		inputCanvas.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				Image img = null;
				// With no image path set, the handler draws nothing, and SWT.NO_BACKGROUND means
				// the canvas is not cleared either.
				if (GraphView.imgPath != null) {
					// The image is loaded from disk on every paint, so it always shows the latest
					// file written to GraphView.imgPath.
					if (Util.fileExists(GraphView.imgPath)) {
						img = new Image(Display.getCurrent(), GraphView.imgPath);
					} else {
						// If the file does not exist yet, a blank image the size of the canvas is
						// drawn in its place.
						img = new Image(Display.getCurrent(), inputCanvas.getBounds().width, inputCanvas.getBounds().height);
					}
					e.gc.drawImage(img, 0, 0);
					e.gc.dispose();
					// The Image holds a native resource, so it is disposed after each paint to
					// avoid creating one leaked image per repaint.
					img.dispose();
				}
			}
		});
		inputCanvas.setToolTipText("inputCanvas");
		return inputCanvas;
	}

	// Output Traffic Composite
	private void createOutputComposite(CTabItem tabItem) {
		compositeOutput = new Composite(tabGraphFolder, SWT.NONE);
		FormData fd_compositeCanvas = new FormData();
		fd_compositeCanvas.top = new FormAttachment(0);
		fd_compositeCanvas.left = new FormAttachment(0);
		fd_compositeCanvas.bottom = new FormAttachment(100);
		fd_compositeCanvas.right = new FormAttachment(100);
		compositeOutput.setLayoutData(fd_compositeCanvas);
		tabItem.setControl(compositeOutput);
		compositeOutput.setLayout(new FillLayout());

		createOutputCanvas(compositeOutput);
	}

	/**
	 * Same construction and paint logic as the input canvas, but stored in outputCanvas and used
	 * for upload graphs.
	 */
	private Canvas createOutputCanvas(Composite composite) {
		outputCanvas = new Canvas(composite, SWT.NO_BACKGROUND | SWT.DOUBLE_BUFFERED);
		outputCanvas.setBounds(0, 0, composite.getBounds().width, composite.getBounds().height);

		outputCanvas.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				Image img = null;
				if (GraphView.imgPath != null) {
					if (Util.fileExists(GraphView.imgPath)) {
						img = new Image(Display.getCurrent(), GraphView.imgPath);
					} else {
						img = new Image(Display.getCurrent(), outputCanvas.getBounds().width, outputCanvas.getBounds().height);
					}
					e.gc.drawImage(img, 0, 0);
					e.gc.dispose();
					img.dispose();
				}
			}
		});
		outputCanvas.setToolTipText("outputCanvas");
		return outputCanvas;
	}

	// CPU Composite
	private void createCPUComposite(CTabItem tabItem) {
		compositeCPU = new Composite(tabGraphFolder, SWT.NONE);
		FormData fd_compositeCanvas = new FormData();
		fd_compositeCanvas.top = new FormAttachment(0);
		fd_compositeCanvas.left = new FormAttachment(0);
		fd_compositeCanvas.bottom = new FormAttachment(100);
		fd_compositeCanvas.right = new FormAttachment(100);
		compositeCPU.setLayoutData(fd_compositeCanvas);
		tabItem.setControl(compositeCPU);
		compositeCPU.setLayout(new FillLayout());

		createCPUCanvas(compositeCPU);
	}

	/**
	 * Same pattern as the input canvas, stored in CPUCanvas for the CPU graph.
	 */
	private Canvas createCPUCanvas(Composite composite) {
		CPUCanvas = new Canvas(composite, SWT.NO_BACKGROUND | SWT.DOUBLE_BUFFERED);
		CPUCanvas.setBounds(0, 0, composite.getBounds().width, composite.getBounds().height);

		CPUCanvas.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				Image img = null;
				if (GraphView.imgPath != null) {
					if (Util.fileExists(GraphView.imgPath)) {
						img = new Image(Display.getCurrent(), GraphView.imgPath);
					} else {
						img = new Image(Display.getCurrent(), CPUCanvas.getBounds().width, CPUCanvas.getBounds().height);
					}
					e.gc.drawImage(img, 0, 0);
					e.gc.dispose();
					img.dispose();
				}
			}
		});
		CPUCanvas.setToolTipText("cpuCanvas");
		return CPUCanvas;
	}

	// Memory Composite
	private void createMemoryComposite(CTabItem tabItem) {
		compositeMemory = new Composite(tabGraphFolder, SWT.NONE);
		FormData fd_compositeCanvas = new FormData();
		fd_compositeCanvas.top = new FormAttachment(0);
		fd_compositeCanvas.left = new FormAttachment(0);
		fd_compositeCanvas.bottom = new FormAttachment(100);
		fd_compositeCanvas.right = new FormAttachment(100);
		compositeMemory.setLayoutData(fd_compositeCanvas);
		tabItem.setControl(compositeMemory);
		compositeMemory.setLayout(new FillLayout());

		createMemoryCanvas(compositeMemory);
	}

	/**
	 * Same pattern as the input canvas, stored in MemoryCanvas for the memory graph.
	 */
	private Canvas createMemoryCanvas(Composite composite) {
		MemoryCanvas = new Canvas(composite, SWT.NO_BACKGROUND | SWT.DOUBLE_BUFFERED);
		MemoryCanvas.setBounds(0, 0, composite.getBounds().width, composite.getBounds().height);

		MemoryCanvas.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				Image img = null;
				if (GraphView.imgPath != null) {
					if (Util.fileExists(GraphView.imgPath)) {
						img = new Image(Display.getCurrent(), GraphView.imgPath);
					} else {
						img = new Image(Display.getCurrent(), MemoryCanvas.getBounds().width, MemoryCanvas.getBounds().height);
					}
					e.gc.drawImage(img, 0, 0);
					e.gc.dispose();
					img.dispose();
				}
			}
		});
		MemoryCanvas.setToolTipText("memoryCanvas");
		return MemoryCanvas;
	}

	/**
	 * Maps a tab's text to the TrafficType and canvas that GraphView should draw. Input maps to
	 * Download and Output maps to Upload.
	 */
	private void tabSelector(String tab) {
		switch (tab) {
		case "Input Traffic":
			// A disposed input canvas is rebuilt inside its existing composite before use, which
			// also reassigns the inputCanvas field.
			if (inputCanvas.isDisposed()) {
				createInputCanvas(compositeInput);
			}
			graphView.start(TrafficType.Download, inputCanvas);
			break;
		case "Output Traffic":
			if (outputCanvas.isDisposed()) {
				createOutputCanvas(compositeOutput);
			}
			graphView.start(TrafficType.Upload, outputCanvas);
			break;
		case "Client":
			break;
		case "CPU":
			// The CPU canvas built in the constructor is passed on without a disposed check.
			graphView.start(TrafficType.CPU, CPUCanvas);
			break;
		case "Memory":
			graphView.start(TrafficType.Memory, MemoryCanvas);
			break;
		// Any other text, such as a tab added later without a matching case, starts nothing.
		default:
			break;
		}
	}

	/**
	 * An empty body means no subclass check runs when this composite is constructed.
	 */
	@Override
	protected void checkSubclass() {
		// Disable the check that prevents subclassing of SWT components
	}
}
