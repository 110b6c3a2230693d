/*
 * Builds a right-hand content page with a single "Map" tab whose body is a map editor: a MapCGraph
 * canvas on the left and an 80-pixel tool strip on the right. The outer class owns the tab folder.
 * It keeps the folder's font in step with the application's content font size by registering with
 * the FontChangeListenerManager when constructed and leaving it when disposed. The inner
 * MapComposite creates the editor widgets, and its tool buttons and zoom slider pass user choices
 * on to the canvas: map image, interaction mode, node menu, coverage drawing and zoom factor.
 * Three toggle buttons act as one exclusive group through the shared selectedCButton field, while
 * the add-node and coverage toggles switch on their own.
 */
package controlCenter.composite.custom;

import controlCenter.map.MapCGraph;
import controlCenter.map.MapGraph;
import controlCenter.map.MapNode_AP;
import controlCenter.observer.FontChangeListener;
import controlCenter.observer.FontChangeListenerManager;
import controlCenter.tools.AMITTools;

import org.eclipse.draw2d.ImageFigure;
import org.eclipse.gef4.zest.layouts.algorithms.SpringLayoutAlgorithm;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Scale;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.part.PageBook;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

/*
 * Map page tab
 */
public class CustomRContentMap extends CustomRightContent
		implements FontChangeListener {
	/**
	 * Created in the constructor and read again by fontSizeChanged, which is why the page
	 * registers for font changes only after this folder exists.
	 */
	private CTabFolder tabFolder = null;
	/**
	 * The only tab's control, parented to tabFolder so the tab item can show it.
	 */
	private MapComposite mapComposite = null;

	public CustomRContentMap(Composite parent, int style) {
		super(parent, style);

		// The folder fills this page with a 5-pixel margin on every side through the FormData
		// below; FormData is read only when the parent's layout is a FormLayout.
		tabFolder = new CTabFolder(this, SWT.BORDER);
		// false selects CTabFolder's rounded tab style, and the 35-pixel tab height leaves room
		// for the content font.
		tabFolder.setSimple(false);
		tabFolder.setTabHeight(35);
		// The font is rebuilt from AMITTools.FontSize_Content, using the current font's toString
		// as the name argument; fontSizeChanged repeats this exact call, so both paths yield the
		// same font.
		tabFolder.setFont(SWTResourceManager.getFont(tabFolder.getFont()
				.toString(), AMITTools.FontSize_Content, SWT.NORMAL));

		// Vertical gradient from white to gray; the single percent value 100 means gray is reached
		// at the bottom of the tab area.
		tabFolder.setBackground(new Color[] {
				SWTResourceManager.getColor(SWT.COLOR_WHITE), SWTResourceManager.getColor(SWT.COLOR_GRAY) },
				new int[] { 100 }, true);

		// The selected tab uses the platform's inactive-title gradient color, fetched through
		// Display.getCurrent, so this constructor must run on the UI thread.
		tabFolder.setSelectionBackground(Display.getCurrent().getSystemColor(
				SWT.COLOR_TITLE_INACTIVE_BACKGROUND_GRADIENT));

		FormData tabFolderFormData = new FormData();
		tabFolderFormData.top = new FormAttachment(0, 5);
		tabFolderFormData.left = new FormAttachment(0, 5);
		tabFolderFormData.right = new FormAttachment(100, -5);
		tabFolderFormData.bottom = new FormAttachment(100, -5);
		tabFolder.setLayoutData(tabFolderFormData);

		CTabItem mapTabItem = new CTabItem(tabFolder, SWT.NONE);
		mapTabItem.setText("Map");

		mapComposite = new MapComposite(tabFolder, SWT.NONE);
		mapTabItem.setControl(mapComposite);

		// Index 0 is the only tab; selecting it makes its control visible from the start.
		tabFolder.setSelection(0);

		// Registration and the dispose listener below form a pair, so the manager's observer list
		// does not keep this page once it is disposed.
		FontChangeListenerManager.getDefault().addToObserverList(this);
		this.addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				// e.widget is this page itself, the widget the listener was added to, so the cast
				// to FontChangeListener holds.
				FontChangeListenerManager.getDefault().removeFromObserverList((FontChangeListener) e.widget);
			}
		});
	}

	/**
	 * Called through the font-change manager; it refreshes only the tab folder, and the controls
	 * inside MapComposite keep their own fonts.
	 */
	@Override
	public void fontSizeChanged() {
		tabFolder.setFont(SWTResourceManager.getFont(tabFolder.getFont()
				.toString(), AMITTools.FontSize_Content, SWT.NORMAL));
	}

	/*
	 * Composite of map tab
	 */
	class MapComposite extends Composite {
		public Table statusTable = null;
		/**
		 * Holds the editor pages; the constructor creates and shows only mapCContainer.
		 */
		public PageBook pageBook = null;

		private Composite mapContainer = null;
		private Composite mapCContainer = null;
		/**
		 * The canvas acted on by every tool button and by the slider listener built in
		 * initializeMapCContainer.
		 */
		private MapCGraph mapCGraph = null;
		private MapGraph mapGraph = null;
		/**
		 * Both initializer methods assign this field, so it refers to the slider of whichever one
		 * ran last.
		 */
		private Scale imageScale = null;
		private CustomButtom importCButton = null;
		private CustomButtom exportCButton = null;
		private CustomButtom loadImageCButton = null;
		private CustomButtom addNodeCButton = null;
		private CustomButtom selecCButton = null;
		private CustomButtom dragCButton = null;
		private CustomButtom mapScaleCButton = null;
		private CustomButtom coverageCButton = null;

		/**
		 * The active member of the exclusive group made of the select, drag and map-scale buttons.
		 * It starts as selecCButton and is replaced each time another group member is switched on.
		 * The group handlers call toggle on it, so it must be non-null before any of them fires.
		 */
		private CustomButtom selectedCButton = null;

		public MapComposite(Composite parent, int style) {
			super(parent, style);

			// FillLayout makes the page book take the whole tab area.
			this.setLayout(new FillLayout());
			this.setBackground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_BACKGROUND));

			pageBook = new PageBook(this, SWT.NONE);
			mapCContainer = new Composite(pageBook, SWT.NONE);
			mapCContainer.setLayout(new FormLayout());
			initializeMapCContainer();
			// showPage takes a direct child of the page book; mapCContainer qualifies because it
			// was created with pageBook as its parent.
			pageBook.showPage(mapCContainer);
		}
		
		/*
		 * Map graphic editor with its side menu.
		 */
		private void initializeMapCContainer() {
			// map graph canvas
			mapCGraph = new MapCGraph(mapCContainer, SWT.NONE);
			// The canvas spans the full height and stops 80 pixels short of the right edge,
			// leaving the strip that graphMenu fills.
			FormData normalFormData = new FormData();
			normalFormData.left = new FormAttachment(0);
			normalFormData.top = new FormAttachment(0);
			normalFormData.right = new FormAttachment(100, -80);
			normalFormData.bottom = new FormAttachment(100);
			mapCGraph.setLayoutData(normalFormData);

			// menu at the right side of the graph.
			Composite graphMenu = new Composite(mapCContainer,
					SWT.BORDER);
			graphMenu.setLayout(new FormLayout());
			normalFormData = new FormData();
			normalFormData.top = new FormAttachment(0);
			// Attaching left to mapCGraph puts the menu's left edge at the canvas's right edge, so
			// together they cover the container.
			normalFormData.left = new FormAttachment(mapCGraph);
			normalFormData.right = new FormAttachment(100);
			normalFormData.bottom = new FormAttachment(100);
			graphMenu.setLayoutData(normalFormData);

			// container for buttons
			Composite buttonContainer = new Composite(graphMenu,
					SWT.BORDER);
			// A single column stacks the buttons and separators top to bottom in creation order.
			buttonContainer.setLayout(new GridLayout(1, true));
			normalFormData = new FormData();
			normalFormData.top = new FormAttachment(0);
			normalFormData.left = new FormAttachment(0);
			normalFormData.right = new FormAttachment(100);
			// The bottom 160 pixels of the menu are reserved for the scale label, slider and value
			// field attached below this container.
			normalFormData.bottom = new FormAttachment(100, -160);
			buttonContainer.setLayoutData(normalFormData);

			// import button
			importCButton = new CustomButtom(buttonContainer, SWT.NONE) {
				// A plain click button: touchUpInside only writes a message to standard output.
				@Override
				public void touchUpInside(MouseEvent event) {
					System.out.println("Import Click!!!");
				}
			};
			importCButton.setToolTipText("Import map");
			importCButton.setNormalColor(null);
			importCButton.setHighLightColor(null);
			// Each tool gets an off icon and an on icon loaded from the class path under /images;
			// every button below follows the same pattern.
			importCButton.setNormalImage(SWTResourceManager.getImage(
					importCButton.getClass(),
					"/images/map_import_off_32x32.png"));
			importCButton.setHighLighImage(SWTResourceManager.getImage(
					importCButton.getClass(),
					"/images/map_import_on_32x32.png"));
			// Centered horizontally and pinned to the top of its cell; grabbing horizontal space
			// keeps the cell as wide as the column.
			importCButton.setLayoutData(new GridData(SWT.CENTER, SWT.BEGINNING,
					true, false));

			// export button
			exportCButton = new CustomButtom(buttonContainer, SWT.NONE) {
				@Override
				public void touchUpInside(MouseEvent event) {
					System.out.println("Export Click!!!");
				}
			};
			exportCButton.setToolTipText("Export map");
			exportCButton.setNormalColor(null);
			exportCButton.setHighLightColor(null);
			exportCButton.setNormalImage(SWTResourceManager.getImage(
					exportCButton.getClass(),
					"/images/map_export_off_32x32.png"));
			exportCButton.setHighLighImage(SWTResourceManager.getImage(
					exportCButton.getClass(),
					"/images/map_export_on_32x32.png"));
			exportCButton.setLayoutData(new GridData(SWT.CENTER, SWT.BEGINNING,
					true, false));

			// load image button
			loadImageCButton = new CustomButtom(buttonContainer, SWT.NONE) {
				@Override
				public void touchUpInside(MouseEvent event) {
					// Opens a modal file dialog limited to PNG and JPEG files; open blocks until
					// the user chooses a file or cancels.
					FileDialog dialog = new FileDialog(getShell(), SWT.OPEN);
					dialog.setFilterExtensions(new String[] { "*.png", "*.jpg" });
					dialog.setText("Please select a image file");
					String path = dialog.open();
					// Nodes are cleared only when setMap reports success; if it returns false, the
					// existing nodes stay on the canvas.
					if (mapCGraph.setMap(path)) {
						// if set map successfully, delete nodes on the canvas.
						mapCGraph.deleteAllNode();
					}
				}
			};
			loadImageCButton.setToolTipText("Load image");
			loadImageCButton.setNormalColor(null);
			loadImageCButton.setHighLightColor(null);
			loadImageCButton.setNormalImage(SWTResourceManager.getImage(
					loadImageCButton.getClass(),
					"/images/map_load_image_off_32x32.png"));
			loadImageCButton.setHighLighImage(SWTResourceManager.getImage(
					loadImageCButton.getClass(),
					"/images/map_load_image_on_32x32.png"));
			loadImageCButton.setLayoutData(new GridData(SWT.CENTER, SWT.BEGINNING,
					true, false));

			// a separating line.
			new Label(buttonContainer, SWT.SEPARATOR
					| SWT.HORIZONTAL);

			// selec button
			selecCButton = new CustomButtom(buttonContainer, SWT.TOGGLE) {
				// When select is switched on while another mode is active, the previous button is
				// toggled off, this one becomes selectedCButton, and the canvas goes to mode 0.
				// The identity check keeps a button from toggling itself, and a switch-off event
				// does nothing here.
				@Override
				public void toggleValueChanged(MouseEvent event,
						boolean isSelected) {
					if (isSelected && selectedCButton != selecCButton) {
						// Turning off the old button must come before selectedCButton is
						// reassigned; otherwise the reference to the button that needs turning off
						// would be lost.
						selectedCButton.toggle();
						selectedCButton = selecCButton;
						mapCGraph.setMapType(0);
					}
				}
				
				@Override
				public void toggleValueReload() {
					// Default implementation, do nothing!					
				}
			};
			selecCButton.setToolTipText("Select");
			selecCButton.setNormalColor(null);
			selecCButton.setHighLightColor(null);
			selecCButton.setNormalImage(SWTResourceManager.getImage(
					selecCButton.getClass(),
					"/images/map_select_off_32x32.png"));
			selecCButton.setHighLighImage(SWTResourceManager.getImage(
					selecCButton.getClass(), "/images/map_select_on_32x32.png"));
			selecCButton.setLayoutData(new GridData(SWT.CENTER, SWT.BEGINNING,
					true, false));
			// Select starts switched on and is recorded as the active mode, so selectedCButton is
			// non-null before any other group button can be clicked.
			selecCButton.toggle();
			selectedCButton = selecCButton;

			// drag button
			dragCButton = new CustomButtom(buttonContainer, SWT.TOGGLE) {
				@Override
				public void toggleValueChanged(MouseEvent event,
						boolean isSelected) {
					// Same exclusive pattern as select; drag puts the canvas in mode 1.
					if (isSelected && selectedCButton != dragCButton) {
						selectedCButton.toggle();
						selectedCButton = dragCButton;
						mapCGraph.setMapType(1);
					}
				}

				@Override
				public void toggleValueReload() {								
				}
			};
			dragCButton.setToolTipText("Drag");
			dragCButton.setNormalColor(null);
			dragCButton.setHighLightColor(null);
			dragCButton.setNormalImage(SWTResourceManager.getImage(
					dragCButton.getClass(), "/images/map_drag_off_32x32.png"));
			dragCButton.setHighLighImage(SWTResourceManager.getImage(
					dragCButton.getClass(), "/images/map_drag_on_32x32.png"));
			dragCButton.setLayoutData(new GridData(SWT.CENTER, SWT.BEGINNING,
					true, false));

			// map scale button
			mapScaleCButton = new CustomButtom(buttonContainer, SWT.TOGGLE) {
				@Override
				public void toggleValueChanged(MouseEvent event,
						boolean isSelected) {
					// Map-scale puts the canvas in mode 2; 0, 1 and 2 are the only modes this menu
					// sets.
					if (isSelected && selectedCButton != mapScaleCButton) {
						selectedCButton.toggle();
						selectedCButton = mapScaleCButton;
						mapCGraph.setMapType(2);
					}
				}

				@Override
				public void toggleValueReload() {
				}
			};
			mapScaleCButton.setToolTipText("Set map scale");
			mapScaleCButton.setNormalColor(null);
			mapScaleCButton.setHighLightColor(null);
			mapScaleCButton.setNormalImage(SWTResourceManager.getImage(
					mapScaleCButton.getClass(),
					"/images/map_scale_off_32x32.png"));
			mapScaleCButton.setHighLighImage(SWTResourceManager.getImage(
					mapScaleCButton.getClass(),
					"/images/map_scale_on_32x32.png"));
			mapScaleCButton.setLayoutData(new GridData(SWT.CENTER, SWT.BEGINNING,
					true, false));

			// a separating line.
			new Label(buttonContainer, SWT.SEPARATOR
					| SWT.HORIZONTAL);

			// add node button
			addNodeCButton = new CustomButtom(buttonContainer, SWT.TOGGLE) {
				@Override
				public void toggleValueChanged(MouseEvent event,
						boolean isSelected) {
					// Outside the mode group: the switch state goes straight to the canvas to show
					// or hide its add-node menu.
					mapCGraph.setAddNodeMenuShow(isSelected);
				}

				@Override
				public void toggleValueReload() {
				}
			};
			// Unlike the group buttons, this one is given the SWITCH toggle type, and its handler
			// never reads or changes selectedCButton.
			addNodeCButton.setToggleType(CustomButtom.SWITCH);
			addNodeCButton.setToolTipText("Add node");
			addNodeCButton.setNormalColor(null);
			addNodeCButton.setHighLightColor(null);
			addNodeCButton.setNormalImage(SWTResourceManager.getImage(
					addNodeCButton.getClass(),
					"/images/map_add_node_off_32x32.png"));
			addNodeCButton.setHighLighImage(SWTResourceManager.getImage(
					addNodeCButton.getClass(),
					"/images/map_add_node_on_32x32.png"));
			addNodeCButton.setLayoutData(new GridData(SWT.CENTER, SWT.BEGINNING,
					true, false));

			// coverage button
			coverageCButton = new CustomButtom(buttonContainer, SWT.TOGGLE) {
				@Override
				public void toggleValueChanged(MouseEvent event,
						boolean isSelected) {
					// The canvas's coverage drawing follows this switch's state directly,
					// independent of the mode group.
					mapCGraph.setDrawCoverage(isSelected);
				}

				@Override
				public void toggleValueReload() {
				}
			};
			// Same SWITCH setup as the add-node button, so coverage can be on in any mode.
			coverageCButton.setToggleType(CustomButtom.SWITCH);
			coverageCButton.setToolTipText("Coverage");
			coverageCButton.setNormalColor(null);
			coverageCButton.setHighLightColor(null);
			coverageCButton.setNormalImage(SWTResourceManager.getImage(
					coverageCButton.getClass(),
					"/images/map_coverage_off_32x32.png"));
			coverageCButton.setHighLighImage(SWTResourceManager.getImage(
					coverageCButton.getClass(),
					"/images/map_coverage_on_32x32.png"));
			coverageCButton.setLayoutData(new GridData(SWT.CENTER, SWT.BEGINNING,
					true, false));

			// a lable for image perspective scale bar
			Label scaleLable = new Label(graphMenu, SWT.NONE);
			// The label sits directly under the button container, in the 160-pixel space reserved
			// at the bottom of the menu.
			scaleLable.setFont(AMITTools.getProperFont(getDisplay(),
					AMITTools.FontSize_S, SWT.NORMAL));
			scaleLable.setText("Scale:");
			normalFormData = new FormData();
			normalFormData.top = new FormAttachment(buttonContainer);
			normalFormData.left = new FormAttachment(mapCGraph);
			normalFormData.right = new FormAttachment(100);
			scaleLable.setLayoutData(normalFormData);

			// Scale bar
			imageScale = new Scale(graphMenu, SWT.VERTICAL);
			imageScale.setBounds(0, 0, 40, 120);
			// Range 0 to 40, with the thumb starting at the midpoint 20, which the listener maps
			// to a factor of 1.0.
			imageScale.setMaximum(40);
			imageScale.setMinimum(0);
			imageScale.setIncrement(1);
			imageScale.setPageIncrement(10);
			imageScale.setSelection(20);
			normalFormData = new FormData();
			normalFormData.top = new FormAttachment(scaleLable, 5);
			normalFormData.left = new FormAttachment(0, 5);
			normalFormData.right = new FormAttachment(100);
			// The bottom edge is defined relative to the slider's own top edge, offset 100, rather
			// than to the bottom of the menu.
			normalFormData.bottom = new FormAttachment(imageScale, 100,
					SWT.TOP);
			imageScale.setLayoutData(normalFormData);

			// Text for image perspective scale bar;
			Text scaleValue = new Text(graphMenu,
					SWT.SINGLE | SWT.BORDER);
			scaleValue.setFont(AMITTools.getProperFont(getDisplay(),
					AMITTools.FontSize_S, SWT.NORMAL));
			// Starts at "x 1.00" to match the initial selection of 20; String.format uses the
			// default locale, so the decimal separator can differ.
			scaleValue.setText(String.format("x %1$.2f", (float) 1.0));
			// Disabled, so the field only displays the factor and cannot be edited.
			scaleValue.setEnabled(false);
			normalFormData = new FormData();
			normalFormData.top = new FormAttachment(imageScale, 5);
			normalFormData.left = new FormAttachment(0, 5);
			normalFormData.right = new FormAttachment(100, -5);
			scaleValue.setLayoutData(normalFormData);

			// listener for imageScale: the slider position is inverted and
			// mapped to a scale factor around the balancing point 1.0
			imageScale.addListener(SWT.Selection, new Listener() {
				@Override
				public void handleEvent(Event event) {
					// With minimum 0 and maximum 40 this is 40 minus the selection, which inverts
					// the slider's direction.
					int perspectiveValue = imageScale.getMaximum()
							- imageScale.getSelection() + imageScale.getMinimum();
					// Subtracting the midpoint 20 centers the value on zero, giving a range of -20
					// to 20.
					perspectiveValue -= 20;
					float fScale = (float) 1.0;
					// Worked values: selection 20 gives 0 and 1.00; selection 0 gives 20 and
					// 1/(1+1) = 0.50; selection 10 gives 10 and 1/1.5 = 0.67; selection 30 gives
					// -10 and 1.50; selection 40 gives -20 and 2.00. The factor therefore runs
					// from 0.50 to 2.00.
					if (perspectiveValue == 0) {
						fScale = (float) 1.0;
						scaleValue.setText(String.format("x %1$.2f", fScale));
					} else if (perspectiveValue > 0) {
						// Positive values shrink the map: the divisor grows from 1 to 2, so the
						// factor falls from 1 toward 0.5.
						fScale = 1 / ((float) 1.0 + perspectiveValue / 20.0F);
						scaleValue.setText(String.format("x %1$.2f", fScale));
					} else {
						// Negative values enlarge the map linearly, 0.05 per step, up to 2.0 at
						// the end of the range.
						fScale = (float) 1.0 + -perspectiveValue / 20.0F;
						scaleValue.setText(String.format("x %1$.2f", fScale));
					}

					// set the scale value of the map graph
					mapCGraph.setMapScale(fScale);
				}
			});
		}

		/**
		 * Builds the same kind of right-side menu around a MapGraph instead of a MapCGraph, with
		 * one preset node placed by a spring layout. It creates its widgets inside mapContainer
		 * and assigns mapGraph and imageScale.
		 */
		@SuppressWarnings("unused")
		private void initializeMapContainer() {
			// map graph canvas
			mapGraph = new MapGraph(mapContainer, SWT.NONE);
			// Same geometry as the MapCGraph canvas: full height, with 80 pixels kept free on the
			// right for the menu.
			FormData gFormData = new FormData();
			gFormData.left = new FormAttachment(0);
			gFormData.top = new FormAttachment(0);
			gFormData.right = new FormAttachment(100, -80);
			gFormData.bottom = new FormAttachment(100);
			mapGraph.setLayoutData(gFormData);

			// One MapNode_AP is added up front, and its figure gets a 32x32 icon through an
			// ImageFigure child.
			MapNode_AP node = new MapNode_AP(mapGraph, SWT.NONE, null);
			ImageFigure image = new ImageFigure();
			node.getFigure().add(image);
			image.setImage(SWTResourceManager.getImage(image.getClass(),
					"/images/LevelOne_Icon_32x32.png"));
			node.setSize(32, 32);

			// The spring layout positions the graph's nodes, and true asks for the layout to be
			// applied right away.
			mapGraph.setLayoutAlgorithm(new SpringLayoutAlgorithm(), true);

			// menu at the right side of the graph.
			Composite graphMenu = new Composite(mapContainer,
					SWT.BORDER);
			graphMenu.setLayout(new FormLayout());
			FormData normalFormData = new FormData();
			normalFormData.top = new FormAttachment(0);
			normalFormData.left = new FormAttachment(mapGraph);
			normalFormData.right = new FormAttachment(100);
			normalFormData.bottom = new FormAttachment(100);
			graphMenu.setLayoutData(normalFormData);

			// container for buttons
			Composite buttonContainer = new Composite(graphMenu, SWT.NONE);
			buttonContainer.setLayout(new GridLayout(1, true));
			normalFormData = new FormData();
			normalFormData.top = new FormAttachment(0);
			normalFormData.left = new FormAttachment(mapGraph);
			normalFormData.right = new FormAttachment(100);
			// This version leaves 200 pixels below the buttons for the scale controls, and its
			// left edge is attached to mapGraph rather than to the menu's own left side.
			normalFormData.bottom = new FormAttachment(100, -200);
			buttonContainer.setLayoutData(normalFormData);

			// map button
			Button mapButton = new Button(buttonContainer, SWT.NONE);
			mapButton.setText("Map");
			mapButton.setLayoutData(new GridData(SWT.CENTER, SWT.BEGINNING, true,
					false));
			mapButton.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// Same PNG/JPEG open dialog as the load-image button.
					FileDialog dialog = new FileDialog(getShell(), SWT.OPEN);
					dialog.setFilterExtensions(new String[] { "*.png", "*.jpg" });
					dialog.setText("Please select a image file");
					String path = dialog.open();
					// The chosen path is printed and then passed to setMap; no nodes are removed
					// here, whatever setMap returns.
					System.out.println(path);
					mapGraph.setMap(path);
				}
			});

			// node button
			Button nodeButton = new Button(buttonContainer, SWT.NONE);
			nodeButton.setText("Node");
			nodeButton.setLayoutData(new GridData(SWT.CENTER, SWT.BEGINNING, true,
					false));

			// a lable for image perspective scale bar
			Label scaleLable = new Label(graphMenu, SWT.NONE);
			scaleLable.setFont(AMITTools.getProperFont(getDisplay(),
					AMITTools.FontSize_S, SWT.NORMAL));
			scaleLable.setText("Scale:");
			normalFormData = new FormData();
			normalFormData.top = new FormAttachment(buttonContainer);
			normalFormData.left = new FormAttachment(mapGraph);
			normalFormData.right = new FormAttachment(100);
			scaleLable.setLayoutData(normalFormData);

			// Scale bar
			imageScale = new Scale(graphMenu, SWT.VERTICAL);
			imageScale.setBounds(0, 0, 40, 120);
			imageScale.setMaximum(40);
			imageScale.setMinimum(0);
			imageScale.setIncrement(1);
			imageScale.setPageIncrement(10);
			imageScale.setSelection(20);
			normalFormData = new FormData();
			normalFormData.top = new FormAttachment(scaleLable, 5);
			normalFormData.left = new FormAttachment(0, 5);
			normalFormData.right = new FormAttachment(100);
			// The slider's bottom offset here is 120, against 100 in initializeMapCContainer.
			normalFormData.bottom = new FormAttachment(imageScale, 120,
					SWT.TOP);
			imageScale.setLayoutData(normalFormData);

			// Text for image perspective scale bar;
			Text scaleValue = new Text(graphMenu,
					SWT.SINGLE | SWT.BORDER);
			scaleValue.setFont(AMITTools.getProperFont(getDisplay(),
					AMITTools.FontSize_S, SWT.NORMAL));
			scaleValue.setText(String.format("x %1$.2f", (float) 1.0));
			scaleValue.setEnabled(false);
			normalFormData = new FormData();
			normalFormData.top = new FormAttachment(imageScale, 5);
			normalFormData.left = new FormAttachment(0, 5);
			normalFormData.right = new FormAttachment(100, -5);
			scaleValue.setLayoutData(normalFormData);

			// listener for imageScale: the slider position is inverted and
			// mapped to a scale factor around the balancing point 1.0
			imageScale.addListener(SWT.Selection, new Listener() {
				@Override
				public void handleEvent(Event event) {
					// Same inverted mapping from selection to a factor between 0.50 and 2.00 as
					// above, but here the result goes to mapGraph.setMapScale.
					int perspectiveValue = imageScale.getMaximum()
							- imageScale.getSelection() + imageScale.getMinimum();
					perspectiveValue -= 20;
					float fScale = (float) 1.0;
					if (perspectiveValue == 0) {
						fScale = (float) 1.0;
						scaleValue.setText(String.format("x %1$.2f", fScale));
					} else if (perspectiveValue > 0) {
						fScale = 1 / ((float) 1.0 + perspectiveValue / 20.0F);
						scaleValue.setText(String.format("x %1$.2f", fScale));
					} else {
						fScale = (float) 1.0 + -perspectiveValue / 20.0F;
						scaleValue.setText(String.format("x %1$.2f", fScale));
					}

					// set the scale value of the mapGraph
					mapGraph.setMapScale(fScale);
				}
			});
		}
	}
}
