/*
 * Builds a statistics panel with a per-AP client-count bar chart on top, a traffic line chart
 * below it, a strip of checkboxes that filter the chart's lines, and a menu for the graph type,
 * x-axis range, sampling interval, and saving or loading data files. Both charts are JFreeChart
 * panels in AWT frames embedded through SWT_AWT, so chart work is posted to the AWT event queue
 * while widget work stays on the SWT thread. The changeToView* methods switch between the all-AP,
 * single-AP, user and loaded-file views. Each one resizes the menu and the top chart, then
 * rebuilds the traffic chart through a create*Graph method. The chart data lives in statisticData,
 * which each rebuild replaces: with USE_STATISTIC_MANAGER the manager supplies it and notifies
 * this observer, otherwise a local timer polls GraphDataManager and appends Mbps samples. The
 * frames are created after construction, so no view can be shown before that deferred step runs.
 */
package controlCenter.composite.custom;

import controlCenter.observer.StatisticDataObserver;
import controlCenter.statistic.GraphBasicClass;
import controlCenter.statistic.GraphDataManager;
import controlCenter.statistic.StatisticData;
import controlCenter.statistic.StatisticDataManager;
import controlCenter.tools.AMITTools;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.awt.SWT_AWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.StandardChartTheme;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.data.category.DefaultCategoryDataset;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

/**
 * Implements StatisticDataObserver so a StatisticDataManager can report AP count changes; the
 * dispose listener removes the panel from the observer list again.
 */
public class CustomRContentStatistic extends CustomRightContent implements StatisticDataObserver {
	private final boolean FAKE_DATA = false;
	/**
	 * Chooses the data source for every graph method: true takes StatisticData from
	 * StatisticDataManager and starts no polling timer, false builds StatisticData here and fills
	 * it from graphTimer.
	 */
	private final boolean USE_STATISTIC_MANAGER = StatisticDataManager.ENABLE;
	private final boolean ALWAYS_SHOW_TOP = true;
	/**
	 * Menu height in pixels when only the selector row shows; graphExpendedMenuHeight is 80 so the
	 * From/To row at y 40 to 80 becomes visible in the loaded view.
	 */
	private final int graphMenuHeight = 40;
	private final int graphExpendedMenuHeight = 80;
	/**
	 * Height of the top bar chart in every live view; changeToViewLoadedImage sets this offset to
	 * 0, collapsing the chart.
	 */
	private final int topGraphHeight = 220;
	/**
	 * Guards swaps of statisticData between the SWT thread, the AWT runnables that attach chart
	 * panels, and finishEvent's teardown, so a queued runnable never attaches a chart whose data
	 * was just replaced.
	 */
	private final Object STATISTIC_UPDATE_LOCK = new Object();

	/**
	 * Relative to the working directory; Save and Load create it on demand and open their dialogs
	 * there.
	 */
	private final String statisticDataFolderPath = "config/StatisticFile/";
	/**
	 * Order matters: getnormalizeXAxisRange maps the selection index, not the text, to seconds,
	 * and index 0 means no fixed window.
	 */
	private final String[] xRangeComboItems = { "Manual", "Hour", "6 hours", "Day", "Week", "Month" };
	/**
	 * Item sets for the type combo in each view. The texts are matched literally in the type
	 * listener, getCurrentGraphType and statisticAPsDataCountChanged, so a changed string must be
	 * changed in all three switches.
	 */
	private final String[] graphComboItems_All_APs = { "All APs" };
	private final String[] graphComboItems_Single_AP = { "AP", "VAPs (2.4G)", "VAPs (5G)" };
	private final String[] graphComboItems_All_Users = { "All Users" };
	private final String[] graphComboItems_Single_User = { "User" };
	private final String[] graphComboItems_Loaded = { "Loaded" };
	/**
	 * Indices 0, 1 and 2 stand for 15, 30 and 60 seconds, both in the constructor's preselection
	 * and in the interval listener.
	 */
	private final String[] graphTimeSelectorItems = { "15 sec", "30 sec", "60 sec" };
	private Composite graphMenu = null;
	private Label typeSelectorLabel = null;
	private Combo graphTypeSelector = null;
	private Label xAxisRangeLabel = null;
	private Combo xAxisRangeSelector = null;
	private Label graphTimeLabel = null;
	private Combo graphTimeSelector = null;
	private Button saveButton = null;
	private Button loadButton = null;
	private Composite compositeFrom = null;
	private Composite compositeTo = null;
	private Text textFrom = null;
	private Text textTo = null;
	private Composite topGraphContainer = null;
	private Composite awtContainer = null;
	/**
	 * AWT frames that SWT_AWT creates inside awtContainer and topGraphContainer; both stay null
	 * until the deferred setup posted by the constructor runs.
	 */
	private Frame graphFrame = null;
	private Frame topGraphFrame = null;
	private Composite cbContainer = null;

	/**
	 * Data behind the current traffic chart. The AP and loaded graph methods replace it after
	 * cleaning the old object. It is null before the first graph and after finishEvent.
	 */
	private StatisticData statisticData = null;
	/**
	 * One checkbox per line, in the order returned by getLinesName; the whole list goes to
	 * setLineFilter on every toggle.
	 */
	private final ArrayList<Button> filterButtonList = new ArrayList<Button>();
	/**
	 * Set only by changeToViewSingle and cleared by the other views; the type listener and
	 * reloadGraphView rebuild single-AP graphs from it.
	 */
	private GraphBasicClass selectedAP = null;
	
	/**
	 * Days picked in the From/To dialogs, each at local midnight; a chart range is applied only
	 * once both are set.
	 */
	private Date dateFrom = null;
	private Date dateTo = null;
	
	/**
	 * Refreshes the top bar chart every 2 s; createTopGraph_APs cancels the previous timer before
	 * it schedules a new one.
	 */
	private Timer topGraphTimer = null;
	
	/**
	 * Polling timer used only when USE_STATISTIC_MANAGER is false; each timer creator cancels the
	 * previous one first.
	 */
	private Timer graphTimer = null;
	/**
	 * Read when a polling timer is scheduled: true gives a first sample at once, false waits one
	 * full interval. Graph rebuilds set it to true and the first tick sets it to false, so a timer
	 * restarted by an interval change alone starts after a delay.
	 */
	private boolean isFirstTimeGet = true;
	
	
	
	
	/**
	 * Lays out the menu row, the hidden From/To row, the two embedded chart areas and the filter
	 * strip. The chart frames are not made here; a runnable posted to the AWT queue creates them
	 * and then shows the all-AP view.
	 */
	public CustomRContentStatistic(Composite parent, int style) {
		super(parent, style);

		graphMenu = new Composite(this, SWT.NONE);
		FormData menuFormData = new FormData();
		menuFormData.top = new FormAttachment(0);
		menuFormData.left = new FormAttachment(0);
		menuFormData.right = new FormAttachment(100);
		// Attaching bottom to this control's own top with an offset fixes the menu at 40 px; the
		// changeToView* methods later rewrite this offset to 40 or 80 and call layout().
		menuFormData.bottom = new FormAttachment(graphMenu, graphMenuHeight, SWT.TOP);
		graphMenu.setLayoutData(menuFormData);
		graphMenu.setLayout(new FormLayout());

		{ // Drop down box, save and load button
			typeSelectorLabel = new Label(graphMenu, SWT.CENTER);
			typeSelectorLabel.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
			typeSelectorLabel.setForeground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
			typeSelectorLabel.setText("Type:");
			FormData selectorLabelFormData = new FormData();
			// The label top is 10 px when getCurrentOSType() returns 0 and 7 px otherwise, while
			// the combo beside it starts at 5 px.
			selectorLabelFormData.top = new FormAttachment(0, 5 + (AMITTools.getCurrentOSType() == 0 ? 5 : 2));
			selectorLabelFormData.left = new FormAttachment(0, 5);
			selectorLabelFormData.bottom = new FormAttachment(0, 35);
			typeSelectorLabel.setLayoutData(selectorLabelFormData);

			graphTypeSelector = new Combo(graphMenu, SWT.READ_ONLY);
			graphTypeSelector.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
			FormData typeSelectorFormData = new FormData();
			typeSelectorFormData.top = new FormAttachment(0, 5);
			typeSelectorFormData.left = new FormAttachment(typeSelectorLabel, 5);
			// Attaching the right edge to the control's own left edge plus 100 gives a fixed 100
			// px width; the same pattern sizes the other combos and text fields.
			typeSelectorFormData.right = new FormAttachment(graphTypeSelector, 100, SWT.LEFT);
			typeSelectorFormData.bottom = new FormAttachment(0, 35);
			graphTypeSelector.setLayoutData(typeSelectorFormData);
			graphTypeSelector.setItems(graphComboItems_All_APs);
			graphTypeSelector.select(0);
			graphTypeSelector.addSelectionListener(new SelectionListener() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// Only the single-AP items lead anywhere. "All APs" and "Loaded" are the lone
					// item in their lists, so choosing them again changes nothing, and the user
					// texts are not listed.
					switch (graphTypeSelector.getText()) {
					case "All APs":
						break;
					case "AP":
						// Each choice rebuilds the chart for selectedAP, which changeToViewSingle
						// stored; the two booleans select VAP lines and then the 5G band.
						createSingleAPGraph(selectedAP, false, false);
						break;
					case "VAPs (2.4G)":
						createSingleAPGraph(selectedAP, true, false);
						break;
					case "VAPs (5G)":
						createSingleAPGraph(selectedAP, true, true);
						break;
					case "Loaded":
						break;
					}
				}

				@Override
				public void widgetDefaultSelected(SelectionEvent arg0) {
				}
			});

			xAxisRangeLabel = new Label(graphMenu, SWT.CENTER);
			xAxisRangeLabel.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
			xAxisRangeLabel.setForeground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
			xAxisRangeLabel.setText("Range:");
			FormData xLabelFormData = new FormData();
			xLabelFormData.top = new FormAttachment(0, 5 + (AMITTools.getCurrentOSType() == 0 ? 5 : 2));
			xLabelFormData.left = new FormAttachment(graphTypeSelector, 5);
			xLabelFormData.bottom = new FormAttachment(0, 35);
			xAxisRangeLabel.setLayoutData(xLabelFormData);

			xAxisRangeSelector = new Combo(graphMenu, SWT.READ_ONLY);
			xAxisRangeSelector.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
			FormData xSelectorFormData = new FormData();
			xSelectorFormData.top = new FormAttachment(0, 5);
			xSelectorFormData.left = new FormAttachment(xAxisRangeLabel, 5);
			xSelectorFormData.right = new FormAttachment(xAxisRangeSelector, 100, SWT.LEFT);
			xSelectorFormData.bottom = new FormAttachment(0, 35);
			xAxisRangeSelector.setLayoutData(xSelectorFormData);
			xAxisRangeSelector.setItems(xRangeComboItems);
			xAxisRangeSelector.select(0);
			xAxisRangeSelector.addSelectionListener(new SelectionListener() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// Applies the new window to the current chart at once, without rebuilding it.
					normalizeXAxisRange();
				}
				@Override
				public void widgetDefaultSelected(SelectionEvent e) {}
			});
			
			
			graphTimeLabel = new Label(graphMenu, SWT.CENTER);
			graphTimeLabel.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
			graphTimeLabel.setForeground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
			graphTimeLabel.setText("Time interval:");
			FormData gtLabelFormData = new FormData();
			gtLabelFormData.top = new FormAttachment(0, 5 + (AMITTools.getCurrentOSType() == 0 ? 5 : 2));
			gtLabelFormData.left = new FormAttachment(xAxisRangeSelector, 5);
			gtLabelFormData.bottom = new FormAttachment(0, 35);
			graphTimeLabel.setLayoutData(gtLabelFormData);

			graphTimeSelector = new Combo(graphMenu, SWT.READ_ONLY);
			graphTimeSelector.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
			FormData geSelectorFormData = new FormData();
			geSelectorFormData.top = new FormAttachment(0, 5);
			geSelectorFormData.left = new FormAttachment(graphTimeLabel, 5);
			geSelectorFormData.right = new FormAttachment(graphTimeSelector, 80, SWT.LEFT);
			geSelectorFormData.bottom = new FormAttachment(0, 35);
			graphTimeSelector.setLayoutData(geSelectorFormData);
			graphTimeSelector.setItems(graphTimeSelectorItems);
			// Preselects the item that matches the shared refresh time; any value other than 15,
			// 30 or 60 shows "15 sec" without changing the stored time.
			int refreshTime = GraphDataManager.getDefault().getRefreshTime();
			switch (refreshTime) {
			case 15:
				graphTimeSelector.select(0);
				break;
			case 30:
				graphTimeSelector.select(1);
				break;
			case 60:
				graphTimeSelector.select(2);
				break;
			default:
				graphTimeSelector.select(0);
				break;
			}
			graphTimeSelector.addSelectionListener(new SelectionListener() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// Falls back to 15 s when no item is selected (index -1).
					int newReloadTime = 15;
					switch (graphTimeSelector.getSelectionIndex()) {
					case 0:
						newReloadTime = 15;
						break;
					case 1:
						newReloadTime = 30;
						break;
					case 2:
						newReloadTime = 60;
						break;
					}
					// Picking the interval already in use does nothing. Programmatic select()
					// calls fire no selection event, so the resets below don't reach this listener
					// either.
					if (newReloadTime != GraphDataManager.getDefault().getRefreshTime()) {
						// When the flag is set, a change needs confirmation and rebuilds the whole
						// chart; otherwise only the stored time changes, plus a timer restart in
						// local mode.
						if (GraphDataManager.ChangeGraphTimeInterval_Redraw) {

							MessageBox messageBox = new MessageBox(getShell(), SWT.OK | SWT.CANCEL | SWT.ICON_WARNING);
							messageBox.setText("Warning");
							messageBox.setMessage("Change time interval will redraw statistic graph, are you sure?");
							int userSelection = messageBox.open();
							switch (userSelection) {
							case SWT.OK:
								// The time is stored before reloadGraphView, so the rebuilt graph
								// and its timer read the new interval.
								GraphDataManager.getDefault().setRefreshTime(newReloadTime);
								reloadGraphView();
								break;
							default:
								// Cancelling puts the combo back on the interval still in force,
								// mapped the same way as at construction.
								int refreshTime = GraphDataManager.getDefault().getRefreshTime();
								switch (refreshTime) {
								case 15:
									graphTimeSelector.select(0);
									break;
								case 30:
									graphTimeSelector.select(1);
									break;
								case 60:
									graphTimeSelector.select(2);
									break;
								default:
									graphTimeSelector.select(0);
									break;
								}
								break;
							}

						} else {
							GraphDataManager.getDefault().setRefreshTime(newReloadTime);
							if (!USE_STATISTIC_MANAGER) {
								// Restarts only the polling timer and keeps the points already
								// collected. Each sample is divided by the refresh time, so values
								// stay in Mbps across the change; for example, a 30 s tick's
								// change is divided by 30.
								reloadGraphTimer();
							}
						}
					}
				}

				@Override
				public void widgetDefaultSelected(SelectionEvent arg0) {
				}
			});
			

			loadButton = new Button(graphMenu, SWT.PUSH);
			loadButton.setText("Load");
			loadButton.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
			FormData loadFormData = new FormData();
			// Load and Save share the type label's vertical span and sit at the right edge, with
			// Save 5 px left of Load.
			loadFormData.top = new FormAttachment(typeSelectorLabel, 0, SWT.TOP);
			loadFormData.bottom = new FormAttachment(typeSelectorLabel, 0, SWT.BOTTOM);
			loadFormData.right = new FormAttachment(100, -5);
			loadButton.setLayoutData(loadFormData);
			loadButton.addMouseListener(new MouseListener() {
				@Override
				public void mouseUp(MouseEvent e) {
					// mouseUp gives coordinates relative to the button, so a press released
					// outside the button does nothing.
					Rectangle bound = new Rectangle(0, 0, loadButton.getSize().x, loadButton.getSize().y);
					if (bound.contains(e.x, e.y)) {
						File folder = new File(statisticDataFolderPath);
						// Creates the folder and any missing parents so the dialog has a place to
						// start.
						if (!folder.exists()) {
							folder.mkdirs();
						}
						FileDialog dialog = new FileDialog(getShell(), SWT.OPEN);
						dialog.setFilterPath(folder.getAbsolutePath());
						dialog.setFilterExtensions(new String[] { "*.statistic" });
						dialog.setText("Please select a statistic file");
						// A null path means the dialog was cancelled.
						String path = dialog.open();
						if (path != null && !path.equals(statisticDataFolderPath)) {
							System.out.println(AMITTools.getCurrentTimeString(false) + path);
							// Switches the whole panel to the loaded view, which stops live
							// sampling and hides the top chart.
							changeToViewLoadedImage(path);
						}
					}
				}

				@Override
				public void mouseDown(MouseEvent e) {
				}

				@Override
				public void mouseDoubleClick(MouseEvent e) {
				}
			});

			saveButton = new Button(graphMenu, SWT.PUSH);
			saveButton.setText("Save");
			saveButton.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
			FormData saveFormData = new FormData();
			saveFormData.top = new FormAttachment(typeSelectorLabel, 0, SWT.TOP);
			saveFormData.bottom = new FormAttachment(typeSelectorLabel, 0, SWT.BOTTOM);
			saveFormData.right = new FormAttachment(loadButton, -5, SWT.LEFT);
			saveButton.setLayoutData(saveFormData);
			saveButton.addMouseListener(new MouseListener() {
				@Override
				public void mouseUp(MouseEvent e) {
					Rectangle bound = new Rectangle(0, 0, saveButton.getSize().x, saveButton.getSize().y);
					// Save does nothing until some graph has created statisticData.
					if (bound.contains(e.x, e.y) && statisticData != null) {
						File folder = new File(statisticDataFolderPath);
						if (!folder.exists()) {
							folder.mkdirs();
						}
						FileDialog dialog = new FileDialog(getShell(), SWT.SAVE);
						dialog.setFilterPath(folder.getAbsolutePath());
						dialog.setFilterExtensions(new String[] { "*.statistic" });
						dialog.setText("Save statistic file");
						// With overwrite set, the dialog asks before it replaces an existing file.
						dialog.setOverwrite(true);
						String path = dialog.open();
						if (path != null && !path.equals(statisticDataFolderPath)) {
							// Writes whichever data the current view holds, live or loaded, to the
							// chosen path.
							statisticData.exportToFile(path);
						}
					}
				}

				@Override
				public void mouseDown(MouseEvent e) {
				}

				@Override
				public void mouseDoubleClick(MouseEvent e) {
				}
			});

			// Row of date controls at y 40 to 80 inside the menu; it is visible only when the
			// loaded view expands the menu to 80 px.
			compositeFrom = new Composite(graphMenu, SWT.NONE);
			compositeFrom.setLayout(new FormLayout());
			FormData fromContainerFormData = new FormData();
			fromContainerFormData.top = new FormAttachment(0, graphMenuHeight);
			fromContainerFormData.left = new FormAttachment(0);
			fromContainerFormData.right = new FormAttachment(100);
			fromContainerFormData.bottom = new FormAttachment(0, graphExpendedMenuHeight);
			compositeFrom.setLayoutData(fromContainerFormData);

			Label labelFrom = new Label(compositeFrom, SWT.NONE);
			labelFrom.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
			labelFrom.setForeground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
			labelFrom.setText("From:");
			FormData lfFormData = new FormData();
			lfFormData.top = new FormAttachment(0, 8);
			lfFormData.left = new FormAttachment(0, 5);
			lfFormData.right = new FormAttachment(0, 60);
			lfFormData.bottom = new FormAttachment(100, -5);
			labelFrom.setLayoutData(lfFormData);

			textFrom = new Text(compositeFrom, SWT.BORDER | SWT.READ_ONLY);
			textFrom.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
			FormData tfFormData = new FormData();
			tfFormData.top = new FormAttachment(0, 8);
			tfFormData.left = new FormAttachment(labelFrom);
			tfFormData.right = new FormAttachment(textFrom, 120, SWT.LEFT);
			tfFormData.bottom = new FormAttachment(100, -8);
			textFrom.setLayoutData(tfFormData);

			// Opens a calendar dialog. Its OK button stores the day in dateFrom and, if dateTo is
			// already set, applies a range to the chart.
			CustomButtom calendarFromButton = new CustomButtom(compositeFrom, SWT.NONE) {

				@Override
				public void touchUpInside(MouseEvent event) {
					// APPLICATION_MODAL blocks input to the application's other windows while the
					// calendar is open.
					Shell window = new Shell(getShell(), SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM);
					window.setLayout(new GridLayout(1, false));
					DateTime calendar = new DateTime(window, SWT.CALENDAR | SWT.BORDER);
					Button ok = new Button(window, SWT.PUSH);
					ok.setText("OK");
					ok.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
					ok.addSelectionListener(new SelectionListener() {
						@Override
						public void widgetSelected(SelectionEvent e) {
							// The picked day is built at local midnight with every other field
							// cleared. Two picks of the same day therefore give equal Dates, and
							// that equality drives the same-day branch below.
							Calendar time = Calendar.getInstance();
							time.clear();
							// Years before 1970 are refused with a log line, and the dialog stays
							// open.
							if (calendar.getYear() >= 1970) {
								time.set(calendar.getYear(), calendar.getMonth(), calendar.getDay());
								dateFrom = new Date(time.getTimeInMillis());
								if (dateFrom != null && dateTo != null) {
									try {
										// When From and To fall on the same day, the range is
										// widened to that day's 00:00:00 through 23:59:59 by
										// formatting the date and parsing it back with a time
										// appended.
										if (dateFrom.equals(dateTo)) {
											try {
												// The trailing space in the pattern lets a time
												// string be appended directly for the yyyy-MM-dd
												// HH:mm:ss parser, so the From field shows the date
												// with that space.
												SimpleDateFormat sameDayFormat = new SimpleDateFormat("yyyy-MM-dd ");
												SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
												String dayStart = sameDayFormat.format(dateFrom) + "00:00:00";
												Date sameDayStart = sdf.parse(dayStart);
												String dayEnd = sameDayFormat.format(dateFrom) + "23:59:59";
												Date sameDayEnd = sdf.parse(dayEnd);
												statisticData.setChartXRange(sameDayStart, sameDayEnd);
												textFrom.setText(sameDayFormat.format(dateFrom));
												window.close();
											} catch (ParseException parseException) {
												System.err.println(AMITTools.getCurrentTimeString(true) + parseException.getMessage());
												MessageDialog warnDialog = new MessageDialog(window, "Warning", null,
														"Date(From) must before Date(To)", MessageDialog.WARNING, new String[] { "OK" }, 0);
												warnDialog.open();
											}
										} else {
											// Different days run from dateFrom's midnight to the
											// last second of dateTo's day; for example, From D and
											// To D+2 give D 00:00:00 to D+2 23:59:59.
											statisticData.setChartXRange(dateFrom, endOfDay(dateTo));
											SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
											textFrom.setText(sdf.format(dateFrom));
											window.close();
										}
									} catch (IllegalArgumentException exception) {
										System.err.println(AMITTools.getCurrentTimeString(true) + exception.getMessage());
										MessageDialog warnDialog = new MessageDialog(window, "Warning", null,
												"Date(From) must before Date(To)", MessageDialog.WARNING, new String[] { "OK" }, 0);
										warnDialog.open();
									}
								} else {
									// With only one date known, the pick is just shown and kept
									// until the other date arrives.
									SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
									textFrom.setText(sdf.format(dateFrom));
									window.close();
								}
							} else {
								System.err.println(AMITTools.getCurrentTimeString(true) + "Pick invalid year!!");
							}
						}

						@Override
						public void widgetDefaultSelected(SelectionEvent e) {
						}
					});
					// Sizes the dialog to its content and centres it over the parent shell; open()
					// returns at once, and the OK handler closes the dialog.
					window.pack();
					Shell parent = getShell();
					window.setLocation(parent.getBounds().x + (parent.getBounds().width - window.getBounds().width) / 2,
							parent.getBounds().y + (parent.getBounds().height - window.getBounds().height) / 2);
					window.open();
				}

			};
			calendarFromButton.setNormalColor(null);
			calendarFromButton.setHighLightColor(null);
			calendarFromButton.setNormalImage(SWTResourceManager.getImage(getClass(), "/images/calendar_normal.png"));
			calendarFromButton.setHighLighImage(SWTResourceManager.getImage(getClass(), "/images/calendar_high.png"));
			FormData cfbuttonFormData = new FormData();
			cfbuttonFormData.top = new FormAttachment(0);
			cfbuttonFormData.left = new FormAttachment(textFrom);
			cfbuttonFormData.bottom = new FormAttachment(100);
			cfbuttonFormData.right = new FormAttachment(calendarFromButton, 40, SWT.LEFT);
			calendarFromButton.setLayoutData(cfbuttonFormData);

			// compositeTo has top and bottom both at 80 px, so it takes no height. The To controls
			// below are children of compositeFrom and sit on the same row.
			compositeTo = new Composite(graphMenu, SWT.NONE);
			compositeTo.setLayout(new FormLayout());
			FormData toContainerFormData = new FormData();
			toContainerFormData.top = new FormAttachment(0, graphExpendedMenuHeight);
			toContainerFormData.left = new FormAttachment(0);
			toContainerFormData.right = new FormAttachment(100);
			toContainerFormData.bottom = new FormAttachment(0, graphExpendedMenuHeight);
			compositeTo.setLayoutData(toContainerFormData);

			Label labelTo = new Label(compositeFrom, SWT.NONE);
			labelTo.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
			labelTo.setForeground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
			labelTo.setText("To:");
			FormData ltFormData = new FormData();
			ltFormData.top = new FormAttachment(0, 8);
			// Placed 15 px right of the From calendar button, in the same row as the From
			// controls.
			ltFormData.left = new FormAttachment(calendarFromButton, 15);
			ltFormData.right = new FormAttachment(labelTo, 60, SWT.LEFT);
			ltFormData.bottom = new FormAttachment(100, -5);
			labelTo.setLayoutData(ltFormData);

			textTo = new Text(compositeFrom, SWT.BORDER | SWT.READ_ONLY);
			textTo.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
			FormData ttFormData = new FormData();
			ttFormData.top = new FormAttachment(0, 8);
			ttFormData.left = new FormAttachment(labelTo);
			ttFormData.right = new FormAttachment(textTo, 120, SWT.LEFT);
			ttFormData.bottom = new FormAttachment(100, -8);
			textTo.setLayoutData(ttFormData);

			// Mirrors the From button: OK stores dateTo and, once both dates are known, applies
			// the same same-day or day-span range.
			CustomButtom calendarToButton = new CustomButtom(compositeFrom, SWT.NONE) {
				@Override
				public void touchUpInside(MouseEvent event) {
					Shell window = new Shell(getShell(), SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM);
					window.setLayout(new GridLayout(1, false));
					DateTime calendar = new DateTime(window, SWT.CALENDAR | SWT.BORDER);
					Button ok = new Button(window, SWT.PUSH);
					ok.setText("OK");
					ok.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
					ok.addSelectionListener(new SelectionListener() {
						@Override
						public void widgetSelected(SelectionEvent e) {
							Calendar time = Calendar.getInstance();
							time.clear();
							if (calendar.getYear() >= 1970) {
								time.set(calendar.getYear(), calendar.getMonth(), calendar.getDay());
								dateTo = new Date(time.getTimeInMillis());
								if (dateFrom != null && dateTo != null) {
									try {
										if (dateTo.equals(dateFrom)) {
											try {
												SimpleDateFormat sameDayFormat = new SimpleDateFormat("yyyy-MM-dd ");
												SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
												String dayStart = sameDayFormat.format(dateTo) + "00:00:00";
												Date sameDayStart = sdf.parse(dayStart);
												String dayEnd = sameDayFormat.format(dateTo) + "23:59:59";
												Date sameDayEnd = sdf.parse(dayEnd);
												statisticData.setChartXRange(sameDayStart, sameDayEnd);
												textTo.setText(sameDayFormat.format(dateTo));
												window.close();
											} catch (ParseException parseException) {
												System.err.println(AMITTools.getCurrentTimeString(true) + parseException.getMessage());
												MessageDialog warnDialog = new MessageDialog(window, "Warning", null,
														"Date(From) must before Date(To)", MessageDialog.WARNING, new String[] { "OK" }, 0);
												warnDialog.open();
											}
										} else {
											statisticData.setChartXRange(dateFrom, endOfDay(dateTo));
											SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
											textTo.setText(sdf.format(dateTo));
											window.close();
										}
									} catch (IllegalArgumentException exception) {
										System.err.println(AMITTools.getCurrentTimeString(true) + exception.getMessage());
										MessageDialog warnDialog = new MessageDialog(window, "Warning", null,
												"Date(From) must before Date(To)", MessageDialog.WARNING, new String[] { "OK" }, 0);
										warnDialog.open();
									}
								} else {
									SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
									textTo.setText(sdf.format(dateTo));
									window.close();
								}
							} else {
								System.err.println(AMITTools.getCurrentTimeString(true) + "Pick invalid year!!");
							}
						}

						@Override
						public void widgetDefaultSelected(SelectionEvent e) {
						}
					});
					window.pack();
					Shell parent = getShell();
					window.setLocation(parent.getBounds().x + (parent.getBounds().width - window.getBounds().width) / 2,
							parent.getBounds().y + (parent.getBounds().height - window.getBounds().height) / 2);
					window.open();
				}

			};
			calendarToButton.setNormalColor(null);
			calendarToButton.setHighLightColor(null);
			calendarToButton.setNormalImage(SWTResourceManager.getImage(getClass(), "/images/calendar_normal.png"));
			calendarToButton.setHighLighImage(SWTResourceManager.getImage(getClass(), "/images/calendar_high.png"));
			FormData ctbuttonFormData = new FormData();
			ctbuttonFormData.top = new FormAttachment(0);
			ctbuttonFormData.left = new FormAttachment(textTo);
			ctbuttonFormData.bottom = new FormAttachment(100);
			ctbuttonFormData.right = new FormAttachment(calendarToButton, 40, SWT.LEFT);
			calendarToButton.setLayoutData(ctbuttonFormData);
		}

		{ // Graph Panel
			// SWT.EMBEDDED lets SWT_AWT host an AWT frame here; disabling the container keeps
			// mouse input away from the top chart.
			topGraphContainer = new Composite(this, SWT.EMBEDDED);
			FormData topGraphFormData = new FormData();
			topGraphFormData.top = new FormAttachment(graphMenu);
			topGraphFormData.left = new FormAttachment(0);
			topGraphFormData.right = new FormAttachment(100);
			topGraphFormData.bottom = new FormAttachment(topGraphContainer, topGraphHeight, SWT.TOP);
			topGraphContainer.setLayoutData(topGraphFormData);
			topGraphContainer.setEnabled(false);

			awtContainer = new Composite(this, SWT.EMBEDDED);
			FormData awtFormData = new FormData();
			awtFormData.top = new FormAttachment(topGraphContainer, 5);
			awtFormData.left = new FormAttachment(0);
			awtFormData.right = new FormAttachment(100);
			// The bottom 40 px below the traffic chart holds the All checkbox, a separator and the
			// per-line checkboxes.
			awtFormData.bottom = new FormAttachment(100, -40);
			awtContainer.setLayoutData(awtFormData);
			// The runnable starts on the AWT queue, then syncExec moves to the SWT thread. There
			// the containers are checked for disposal, SWT_AWT creates both frames and the all-AP
			// view is built. Until then topGraphFrame and graphFrame are null, and every view
			// method needs them.
			EventQueue.invokeLater(new Runnable() {
				public void run() {
					if (!isDisposed()) {
						Display.getDefault().syncExec(new Runnable() {
							@Override
							public void run() {
								if (!topGraphContainer.isDisposed() && !awtContainer.isDisposed()) {
									topGraphFrame = SWT_AWT.new_Frame(topGraphContainer);
									graphFrame = SWT_AWT.new_Frame(awtContainer);
									changeToViewTypeAll();
								}
							}
						});
					}
				}
			});

			// Master toggle: copies its state to every line checkbox, then sends the whole list to
			// the chart filter once, since setSelection fires no per-box events.
			Button allCheckBox = new Button(this, SWT.CHECK);
			allCheckBox.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
			allCheckBox.setForeground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
			allCheckBox.setText("All");
			allCheckBox.setSelection(true);
			FormData allcbFormData = new FormData();
			allcbFormData.top = new FormAttachment(awtContainer);
			allcbFormData.left = new FormAttachment(0);
			allcbFormData.bottom = new FormAttachment(100);
			allCheckBox.setLayoutData(allcbFormData);
			allCheckBox.addSelectionListener(new SelectionListener() {
				@Override
				public void widgetSelected(SelectionEvent arg0) {
					for (int i = 0; i < filterButtonList.size(); i++) {
						filterButtonList.get(i).setSelection(allCheckBox.getSelection());
					}
					filterButtonSelected(allCheckBox);
				}

				@Override
				public void widgetDefaultSelected(SelectionEvent arg0) {
				}
			});
			Label whiteLine = new Label(this, SWT.SEPARATOR);
			whiteLine.setForeground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
			FormData whiteLineFormData = new FormData();
			whiteLineFormData.top = new FormAttachment(awtContainer);
			whiteLineFormData.left = new FormAttachment(allCheckBox, 5);
			whiteLineFormData.bottom = new FormAttachment(100);
			whiteLine.setLayoutData(whiteLineFormData);
			// FillLayout spreads the per-line checkboxes evenly across the remaining width; each
			// graph rebuild disposes and recreates them.
			cbContainer = new Composite(this, SWT.NONE);
			cbContainer.setLayout(new FillLayout(SWT.HORIZONTAL));
			FormData cbFormData = new FormData();
			cbFormData.top = new FormAttachment(awtContainer);
			cbFormData.left = new FormAttachment(whiteLine, 5);
			cbFormData.right = new FormAttachment(100);
			cbFormData.bottom = new FormAttachment(100);
			cbContainer.setLayoutData(cbFormData);
			
			//Register to List(observer) if need
			if(USE_STATISTIC_MANAGER)
				StatisticDataManager.getDafault().addToDataObserver(this);
			
			
			addDisposeListener(new DisposeListener() {
				@Override
				public void widgetDisposed(DisposeEvent e) {
					// e.widget is this panel; it leaves the observer list, and its timers and
					// chart data are released.
					StatisticDataManager.RemoveFromObserverList((StatisticDataObserver)e.widget);
					finishEvent();
				}
			});
		}

	}
	/**finishEvent stops the timers and removes all content to prevent leaks
	 * 
	 * */
	private void finishEvent(){
		// Timers and data are cleared under the lock, so a chart-attaching runnable still queued
		// sees statisticData as null and only cleans its own lines. The frames hold AWT
		// components, so they are emptied afterwards on the AWT thread.
		synchronized (STATISTIC_UPDATE_LOCK){
			if(graphTimer != null){
				graphTimer.cancel();
				graphTimer.purge();
				graphTimer = null;
			}			
			if(topGraphTimer != null){
				topGraphTimer.cancel();
				topGraphTimer.purge();
				topGraphTimer = null;
			}
			if(statisticData != null){
				statisticData.cleanChartPanel();
				statisticData.cleanAllLines();
				statisticData = null;
			}
		}
		EventQueue.invokeLater(new Runnable(){
			public void run(){
				if(topGraphFrame != null)
					topGraphFrame.removeAll();
				if(graphFrame != null)
					graphFrame.removeAll();
			}
		});
	}
	/**
	 * For a date at midnight, returns the last second of that day. Adding one calendar day keeps
	 * the local time of day even across daylight-saving shifts, and stepping back one second gives
	 * 23:59:59.
	 */
	private Date endOfDay(Date day){
		Calendar end = Calendar.getInstance();
		end.setTime(day);
		end.add(Calendar.DATE, 1);
		end.add(Calendar.SECOND, -1);
		return end.getTime();
	}
	private void filterButtonSelected(Button target){
		// The clicked box is not used; the filter always receives the full checkbox list.
		statisticData.setLineFilter(filterButtonList);
	}
	
	private int getCurrentGraphType(){
		// Returns 0 to 3 for the AP views and -1 for Loaded; any other text, such as "All Users"
		// or "User", keeps 0.
		int type=0;//ALL_APS
		switch(graphTypeSelector.getText()){
		case "All APs":
			type = 0;
			break;
		case "AP":
			type = 1;
			break;
		case "VAPs (2.4G)":
			type = 2;
			break;
		case "VAPs (5G)":
			type = 3;
			break;
		case "Loaded":
			type = -1;
			break;
		}
		return type;
	}
	private double getnormalizeXAxisRange(){
		// Returns a window in seconds, or -1 for Manual and for any unexpected index. For example,
		// Week is 7*24*60*60 = 604800 s, and Month is counted as 30 days, 2592000 s.
		double range=0;
		switch(xAxisRangeSelector.getSelectionIndex()){
		case 0://"Manual"
			range = -1;
			break;
		case 1:
			range = 60*60; //1 hour
			break;
		case 2:
			range = 6*60*60; //6 hours
			break;
		case 3:
			range = 24*60*60; //1 day
			break;
		case 4:
			range = 7*24*60*60; //1 week
			break;
		case 5:
			range = 30*24*60*60; //30 days
			break;
		default:
			System.err.println(AMITTools.getCurrentTimeString(true)+"CustomRContentStatistic - xAxisRangeSelector Error: wrong index.");
			range = -1; //Same as "Manual"
			break;
		}
		return range;
	}
	private void normalizeXAxisRange(){
		double range = getnormalizeXAxisRange();
		normalizeXAxisRange(range);
	}
	private void normalizeXAxisRange(double range){
		
		// Runs both on the SWT thread and from AWT runnables, so the enable flag is changed
		// through asyncExec; statisticData must already exist.
		if (!isDisposed()) {
			if(range == -1){
				//Manual range: enable interaction with the chart
				getDisplay().asyncExec(new Runnable() {
					@Override
					public void run() {
						if(!awtContainer.isDisposed())
							awtContainer.setEnabled(true);
					}
				});
				
				// A fixed auto range of 0 clears any earlier window, so auto range spans all data
				// again. The null check covers data whose panel is still waiting on the AWT queue.
				if(statisticData.getChartPanel() != null){
					statisticData.getChartPanel().getChart().getXYPlot().getDomainAxis().setFixedAutoRange(0.0);
					statisticData.getChartPanel().getChart().getXYPlot().getDomainAxis().setAutoRange(true);
				}
			}else{
				//Fixed range: disable interaction with the chart
				getDisplay().asyncExec(new Runnable() {
					@Override
					public void run() {
						if(!awtContainer.isDisposed())
							awtContainer.setEnabled(false);
					}
				});
				
				if(statisticData.getChartPanel() != null){
					// Seconds are scaled by 1000 into the axis's millisecond units; Hour gives a
					// 3,600,000 ms window that follows the newest data.
					statisticData.getChartPanel().getChart().getXYPlot().getDomainAxis().setFixedAutoRange(range*1000);
				}
			}
		}
	}
	
	/**
	 * Rebuilds the traffic chart for the current type with new data; Loaded (-1) only logs, so a
	 * loaded file is never rebuilt here.
	 */
	public void reloadGraphView(){
		switch(getCurrentGraphType()){
		case 0://ALL_APS
			createAllAPsGraph();
			break;
		case 1://ONE_AP
			createSingleAPGraph(selectedAP, false, false);
			break;
		case 2://VAPs 2.4G
			createSingleAPGraph(selectedAP, true, false);
			break;
		case 3://VAPs 5G
			createSingleAPGraph(selectedAP, true, true);
			break;
		default:
			System.out.println(AMITTools.getCurrentTimeString(false) + getClass() + " reloadGraphView wrong type?");
			break;
		}
	}
	/**
	 * Restarts only the polling timer for the current type and keeps statisticData; within this
	 * class it is called only in local mode.
	 */
	public void reloadGraphTimer(){
		switch(getCurrentGraphType()){
		case 0://ALL_APS
			createAllAPsTimer();
			break;
		case 1://ONE_AP
			createSingleAPTimer(selectedAP, false, false);
			break;
		case 2://VAPs 2.4G
			createSingleAPTimer(selectedAP, true, false);
			break;
		case 3://VAPs 5G
			createSingleAPTimer(selectedAP, true, true);
			break;
		default:
			System.out.println(AMITTools.getCurrentTimeString(false) + getClass() + " reloadGraphView wrong type?");
			break;
		}
	}
	
	
	/**
	 * Shows the live controls, collapses the menu to 40 px, restores the 220 px top chart and
	 * rebuilds both charts for all APs. It must run on the SWT thread after the frames exist.
	 */
	public void changeToViewTypeAll() {//Overview
		xAxisRangeLabel.setVisible(true);
		xAxisRangeSelector.setVisible(true);
		graphTimeLabel.setVisible(true);
		graphTimeSelector.setVisible(true);
		compositeFrom.setVisible(false);
		compositeTo.setVisible(false);
		selectedAP = null;
		graphTypeSelector.setItems(graphComboItems_All_APs);
		graphTypeSelector.select(0);
		((FormData) graphMenu.getLayoutData()).bottom.offset = graphMenuHeight;
		((FormData) topGraphContainer.getLayoutData()).bottom.offset = topGraphHeight;
		layout();

		createTopGraph_APs();
		createAllAPsGraph();
	}

	/**
	 * Same layout as the all-AP view, but stores graphBasicClass as selectedAP so later type
	 * choices and reloads target it, and starts on the plain AP graph.
	 */
	public void changeToViewSingle(GraphBasicClass graphBasicClass) {// GraphAPs
		xAxisRangeLabel.setVisible(true);
		xAxisRangeSelector.setVisible(true);
		graphTimeLabel.setVisible(true);
		graphTimeSelector.setVisible(true);
		compositeFrom.setVisible(false);
		compositeTo.setVisible(false);
		this.selectedAP = graphBasicClass;
		graphTypeSelector.setItems(graphComboItems_Single_AP);
		graphTypeSelector.select(0);
		((FormData) graphMenu.getLayoutData()).bottom.offset = graphMenuHeight;
		((FormData) topGraphContainer.getLayoutData()).bottom.offset = topGraphHeight;
		layout();

		createTopGraph_APs();
		createSingleAPGraph(graphBasicClass, false, false);
	}

	/**
	 * The user views keep the top AP chart but get an empty traffic area, because the user graph
	 * methods only clear the frame and the checkboxes.
	 */
	public void changeToViewTypeUserAll() {
		xAxisRangeLabel.setVisible(true);
		xAxisRangeSelector.setVisible(true);
		graphTimeLabel.setVisible(true);
		graphTimeSelector.setVisible(true);
		compositeFrom.setVisible(false);
		compositeTo.setVisible(false);
		selectedAP = null;
		graphTypeSelector.setItems(graphComboItems_All_Users);
		graphTypeSelector.select(0);
		((FormData) graphMenu.getLayoutData()).bottom.offset = graphMenuHeight;
		((FormData) topGraphContainer.getLayoutData()).bottom.offset = topGraphHeight;
		layout();

		createTopGraph_APs();
		createAllUsersGraph();
	}

	public void changeToViewUserSingle() {
		xAxisRangeLabel.setVisible(true);
		xAxisRangeSelector.setVisible(true);
		graphTimeLabel.setVisible(true);
		graphTimeSelector.setVisible(true);
		compositeFrom.setVisible(false);
		compositeTo.setVisible(false);
		selectedAP = null;
		graphTypeSelector.setItems(graphComboItems_Single_User);
		graphTypeSelector.select(0);
		((FormData) graphMenu.getLayoutData()).bottom.offset = graphMenuHeight;
		((FormData) topGraphContainer.getLayoutData()).bottom.offset = topGraphHeight;
		layout();

		createTopGraph_APs();
		createSingleUserGraph();
	}

	/**
	 * Loaded view: the range and interval controls are hidden, the menu grows to 80 px to show the
	 * From/To row, and the top chart shrinks to height 0 before the file is drawn.
	 */
	public void changeToViewLoadedImage(String filePath) {
		xAxisRangeLabel.setVisible(false);
		xAxisRangeSelector.setVisible(false);
		graphTimeLabel.setVisible(false);
		graphTimeSelector.setVisible(false);
		compositeFrom.setVisible(true);
		compositeTo.setVisible(true);
		selectedAP = null;
		graphTypeSelector.setItems(graphComboItems_Loaded);
		graphTypeSelector.select(0);
		((FormData) graphMenu.getLayoutData()).bottom.offset = graphExpendedMenuHeight;
		((FormData) topGraphContainer.getLayoutData()).bottom.offset = 0;
		layout();

		cleanTopGraph();
		createLoadedGraph(filePath);
	}
	
	/**
	 * Cancelling the polling timer first matters: each tick reads the statisticData field, so it
	 * would otherwise append live samples to the loaded file's data.
	 */
	private void cleanTopGraph(){
		if(graphTimer != null){
			graphTimer.cancel();
			graphTimer = null;
		}
		topGraphFrame.removeAll();
		topGraphFrame.repaint();
		topGraphFrame.revalidate();
	}
	
	private void createTopGraph_APs(){ //On screen(UI)- Top graph
		// Rebuilds the top chart from scratch on every view change; updateTop and the timer task
		// capture this dataset, so each chart refreshes only its own data.
		topGraphFrame.removeAll();
		final DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		
		final Runnable updateTop = new Runnable() {
			@Override
			public void run() {
				ArrayList<GraphBasicClass> apsList = GraphDataManager.getDefault().getAPsList();
				for(int i=0; i< apsList.size() ; i++){
					// One series per AP under a single category "AP", valued by client count; the
					// index suffix keeps series keys distinct when two APs share a device name.
					dataset.addValue(apsList.get(i).getClientCount(), apsList.get(i).deviceName+"(AP" + i + ")", "AP");
				}
			}};
			StandardChartTheme theme = new StandardChartTheme("JFree/Shadow", true);
			String fontName = "Arial";
			int type = Font.PLAIN;
			// A getCurrentOSType() of 0 switches to another font family in bold; every other value
			// keeps plain Arial.
			switch (AMITTools.getCurrentOSType()) {
			case 0:
				fontName = "新細明體";
				type = Font.BOLD;
				break;
			}
			theme.setExtraLargeFont(new Font(fontName, type, 20));
			theme.setLargeFont(new Font(fontName, type, 14));
			theme.setRegularFont(new Font(fontName, type, 12));
			theme.setSmallFont(new Font(fontName, type, 10));
			// setChartTheme is static, so this theme also applies to any chart ChartFactory
			// creates afterwards.
			ChartFactory.setChartTheme(theme);
			JFreeChart chart = ChartFactory.createBarChart("STA User count", "APs", "Count", dataset,
					PlotOrientation.VERTICAL, true, true, false);
	
			CategoryPlot plot = (CategoryPlot) chart.getCategoryPlot();
			BarRenderer renderer = (BarRenderer) plot.getRenderer();
			renderer.setDrawBarOutline(false);
			// Bars take at most 8% of the plot width; colours are set for the first five series,
			// and later series take the theme's defaults.
			renderer.setMaximumBarWidth(0.08);
			renderer.setSeriesPaint(0, new Color(255, 0, 0, 255));
			renderer.setSeriesPaint(1, new Color(12, 122, 10, 255));
			renderer.setSeriesPaint(2, new Color(0, 0, 255, 255));
			renderer.setSeriesPaint(3, Color.darkGray);
			renderer.setSeriesPaint(4, Color.magenta);
			// The count axis is fixed at 0 to 16 in steps of 2, so counts above 16 run past the
			// top.
			plot.getRangeAxis().setRange(0, 16);
			((NumberAxis) plot.getRangeAxis()).setTickUnit(new NumberTickUnit(2.0));
			
			ChartPanel chartPanel = new ChartPanel(chart);
			topGraphFrame.add(chartPanel);
			topGraphFrame.revalidate();
			
			// The first fill runs at once on the calling thread; the timer then refills every 2 s,
			// starting 2 s later.
			updateTop.run();
			if(topGraphTimer != null)
				topGraphTimer.cancel();
			topGraphTimer = new Timer();
			topGraphTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					EventQueue.invokeLater(new Runnable() {
						public void run() {
							// Clearing before the refill drops APs that have left the list; both
							// steps run on the AWT queue, where the chart reads the dataset.
							dataset.clear();
							updateTop.run();
						}
					});
				}
			}, 2000, 2000); //Set Refresh time of graph
	}
	
	private void createAllAPsGraph() {
		
		// The old chart leaves the frame first; the new panel is added later on the AWT queue.
		graphFrame.removeAll();
		if(USE_STATISTIC_MANAGER){
			if(statisticData != null){
				// Cleans the outgoing data; once the field changes, any runnable still queued for
				// that data takes the cleanup branch.
				statisticData.cleanChartPanel();
				statisticData.cleanAllLines();
			}
			// Manager mode: the manager builds the data and its lines, and this panel only
			// displays them.
			statisticData = StatisticDataManager.getDafault().createAllAPsStatisticData();
			final StatisticData statisticDataPointer = statisticData;
			// The range is read now on the SWT thread, because SWT widgets can't be read from the
			// AWT runnable.
			final double xRange = getnormalizeXAxisRange();
			// Chart panels are AWT components, so creation is posted to the AWT queue. Under the
			// lock, the runnable attaches the panel only if statisticData is still this object; if
			// a later rebuild replaced it, it just cleans its lines.
			EventQueue.invokeLater(new Runnable() {
				@Override
				public void run() {
					
					synchronized (STATISTIC_UPDATE_LOCK) {
						if(statisticDataPointer == statisticData){
							statisticDataPointer.createChartPanel("Traffic Graph", "Time", "Traffic (Mbps)");
							graphFrame.add(statisticDataPointer.getChartPanel());
							graphFrame.validate();
							// Runs after the panel is added, so the captured window reaches the
							// new axis.
							normalizeXAxisRange(xRange);
							
						}else{
							statisticDataPointer.cleanAllLines();
						}
					}
				}
			});
			

			// Disposing from the last child down keeps earlier indices valid, because
			// getChildren() returns a fresh, shorter array after each dispose.
			for (int i = cbContainer.getChildren().length - 1; i >= 0; i--) {
				cbContainer.getChildren()[i].dispose();
			}
			
			String[] linesName = statisticData.getLinesName();
			if (linesName != null) {
				filterButtonList.clear();
				for (int i = 0; i < linesName.length; i++) {
					final Button checkBox = new Button(cbContainer, SWT.CHECK);
					checkBox.addSelectionListener(new SelectionListener() {
						@Override
						public void widgetSelected(SelectionEvent arg0) {
							filterButtonSelected(checkBox);
						}
						@Override
						public void widgetDefaultSelected(SelectionEvent arg0) {	
						}
					});
					checkBox.setSelection(true);
					checkBox.setText(linesName[i]);
					checkBox.setForeground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
					filterButtonList.add(checkBox);
				}
			}
			cbContainer.layout();
		}
		else{
			
			// Local mode: set to true so the new polling timer samples immediately.
			isFirstTimeGet = true;
			if(statisticData != null){
				statisticData.cleanChartPanel();
				statisticData.cleanAllLines();
			}
			statisticData = new StatisticData();
			final StatisticData statisticDataPointer = statisticData;
			
			// Lines are added in getAPsList order, and the timer fills line j from AP j, so both
			// rely on that order.
			ArrayList<GraphBasicClass> apsList = GraphDataManager.getDefault().getAPsList();
			for (int i = 0; i < apsList.size(); i++) {
				statisticData.addLine(apsList.get(i).deviceName);
			}
			final double xRange = getnormalizeXAxisRange();
			EventQueue.invokeLater(new Runnable(){
				public void run(){
					synchronized(STATISTIC_UPDATE_LOCK){
						if(statisticDataPointer == statisticData){
							statisticDataPointer.createChartPanel("Traffic Graph", "Time", "Traffic (Mbps)");
							graphFrame.add(statisticDataPointer.getChartPanel());
							graphFrame.validate();
							normalizeXAxisRange(xRange);
						}else{
							statisticDataPointer.cleanAllLines();
						}
					}
				}
			});
			
			
			for (int i = cbContainer.getChildren().length - 1; i >= 0; i--) {
				cbContainer.getChildren()[i].dispose();
			}
	
			String[] linesName = statisticData.getLinesName();
			if (linesName != null) {
				filterButtonList.clear();
				for (int i = 0; i < linesName.length; i++) {
					final Button checkBox = new Button(cbContainer, SWT.CHECK);
					checkBox.addSelectionListener(new SelectionListener() {
						@Override
						public void widgetSelected(SelectionEvent arg0) {
							filterButtonSelected(checkBox);
						}
						@Override
						public void widgetDefaultSelected(SelectionEvent arg0) {	
						}
					});
					checkBox.setSelection(true);
					checkBox.setText(linesName[i]);
					checkBox.setForeground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
					filterButtonList.add(checkBox);
				}
			}
			cbContainer.layout();
			// Started after the lines exist; each tick appends one value per line.
			createAllAPsTimer();
		}
					
	}

	private void createSingleAPGraph(final GraphBasicClass graphBasicClass, boolean isVAPs, boolean is5G) {
		graphFrame.removeAll();
		if(USE_STATISTIC_MANAGER){
			if(statisticData != null){
				statisticData.cleanChartPanel();
				statisticData.cleanAllLines();
			}
			// The manager builds the data for the AP itself or for its 2.4G or 5G VAPs.
			statisticData = StatisticDataManager.getDafault().createSingleAPGraph(graphBasicClass, isVAPs, is5G);
			final StatisticData statisticDataPointer = statisticData;
			final double xRange = getnormalizeXAxisRange();

			EventQueue.invokeLater(new Runnable() {
				@Override
				public void run() {
					synchronized (STATISTIC_UPDATE_LOCK) {
						if(statisticDataPointer == statisticData){
							statisticDataPointer.createChartPanel("Traffic Graph", "Time", "Traffic (Mbps)");
							graphFrame.add(statisticDataPointer.getChartPanel());
							graphFrame.validate();
							normalizeXAxisRange(xRange);
						}else{
							statisticDataPointer.cleanAllLines();
						}
					}
				}
			});
			
			
			for (int i = cbContainer.getChildren().length - 1; i >= 0; i--) {
				cbContainer.getChildren()[i].dispose();
			}

			String[] linesName = statisticData.getLinesName();
			if (linesName != null) {
				filterButtonList.clear();
				for (int i = 0; i < linesName.length; i++) {
					final Button checkBox = new Button(cbContainer, SWT.CHECK);
					checkBox.addSelectionListener(new SelectionListener() {
						@Override
						public void widgetSelected(SelectionEvent arg0) {
							filterButtonSelected(checkBox);
						}
						@Override
						public void widgetDefaultSelected(SelectionEvent arg0) {	
						}
					});
					checkBox.setSelection(true);
					checkBox.setText(linesName[i]);
					checkBox.setForeground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
					filterButtonList.add(checkBox);
				}
			}
			cbContainer.layout();
		}else{
			isFirstTimeGet = true;
			if(isVAPs){
				if(statisticData != null){
					statisticData.cleanChartPanel();
					statisticData.cleanAllLines();
				}
				statisticData = new StatisticData();
				final StatisticData statisticDataPointer = statisticData;
				// Eight VAP lines per band; the timer fills line i from VAP index i, or i+8 for
				// 5G.
				for (int i = 0; i < 8; i++) {
					statisticData.addLine("VAP " + (i + 1));
				}
				final double xRange = getnormalizeXAxisRange();
				EventQueue.invokeLater(new Runnable(){
					public void run(){
						synchronized(STATISTIC_UPDATE_LOCK){
							if(statisticDataPointer == statisticData){
								statisticDataPointer.createChartPanel("Traffic Graph", "Time", "Traffic (Mbps)");
								graphFrame.add(statisticDataPointer.getChartPanel());
								graphFrame.validate();
								normalizeXAxisRange(xRange);
							}else{
								statisticDataPointer.cleanAllLines();
							}
						}
					}
				});
				
				
				for (int i = cbContainer.getChildren().length - 1; i >= 0; i--) {
					cbContainer.getChildren()[i].dispose();
				}
				
				String[] linesName = statisticData.getLinesName();
				if (linesName != null) {
					filterButtonList.clear();
					for (int i = 0; i < linesName.length; i++) {
						final Button checkBox = new Button(cbContainer, SWT.CHECK);
						checkBox.addSelectionListener(new SelectionListener() {
							@Override
							public void widgetSelected(SelectionEvent arg0) {
								filterButtonSelected(checkBox);
							}
	
							@Override
							public void widgetDefaultSelected(SelectionEvent arg0) {
	
							}
						});
						checkBox.setSelection(true);
						checkBox.setText(linesName[i]);
						checkBox.setForeground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
						filterButtonList.add(checkBox);
					}
				}
				cbContainer.layout();
				createSingleAPTimer(graphBasicClass, isVAPs, is5G);
			}else{
				if(statisticData != null){
					statisticData.cleanChartPanel();
					statisticData.cleanAllLines();
				}
				statisticData = new StatisticData();
				// A null AP still gets one line, labelled "Null device", though its timer records
				// nothing.
				statisticData.addLine(graphBasicClass != null?graphBasicClass.deviceName:"Null device");
				// This branch builds the panel right away on the calling thread instead of queuing
				// it.
				statisticData.createChartPanel("Traffic Graph", "Time", "Traffic (Mbps)");
				graphFrame.add(statisticData.getChartPanel());
				graphFrame.revalidate();
				
				for (int i = cbContainer.getChildren().length - 1; i >= 0; i--) {
					cbContainer.getChildren()[i].dispose();
				}

				String[] linesName = statisticData.getLinesName();
				if (linesName != null) {
					filterButtonList.clear();
					for (int i = 0; i < linesName.length; i++) {
						final Button checkBox = new Button(cbContainer, SWT.CHECK);
						checkBox.addSelectionListener(new SelectionListener() {
							@Override
							public void widgetSelected(SelectionEvent arg0) {
								filterButtonSelected(checkBox);
							}

							@Override
							public void widgetDefaultSelected(SelectionEvent arg0) {

							}
						});
						checkBox.setSelection(true);
						checkBox.setText(linesName[i]);
						checkBox.setForeground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
						filterButtonList.add(checkBox);
					}
				}
				cbContainer.layout();
				// Called with false, false because this branch handles only the plain AP.
				createSingleAPTimer(graphBasicClass, false, false);
			}
		}
		
	}

	/**
	 * Empties the traffic area and the checkboxes without creating new data, so statisticData
	 * keeps the previous object; in local mode the polling timer is cancelled.
	 */
	private void createAllUsersGraph() {
		graphFrame.removeAll();
		
		if(!USE_STATISTIC_MANAGER){
			isFirstTimeGet = true;
			if(graphTimer != null){
				graphTimer.cancel();
				graphTimer.purge();
			}
		}
		graphFrame.revalidate();
		graphFrame.repaint();

		for (int i = cbContainer.getChildren().length - 1; i >= 0; i--) {
			cbContainer.getChildren()[i].dispose();
		}
		// With the list empty, the All checkbox has nothing to toggle.
		filterButtonList.clear();
	}

	private void createSingleUserGraph() {
		graphFrame.removeAll();
		if(!USE_STATISTIC_MANAGER){
			isFirstTimeGet = true;
			if(graphTimer != null){
				graphTimer.cancel();
				graphTimer.purge();
			}
		}
		graphFrame.revalidate();
		graphFrame.repaint();

		for (int i = cbContainer.getChildren().length - 1; i >= 0; i--) {
			cbContainer.getChildren()[i].dispose();
		}
		filterButtonList.clear();
		// Reapplies the range selection to whatever chart statisticData still holds.
		normalizeXAxisRange();
	}
	


	/**
	 * Replaces statisticData with data read from the file and draws it at once; the polling timer
	 * is cancelled at the end so no live samples are appended.
	 */
	private void createLoadedGraph(String path) {

		graphFrame.removeAll();

		if(statisticData != null){
			statisticData.cleanChartPanel();
			statisticData.cleanAllLines();
		}
		statisticData = new StatisticData();
		statisticData.loadDataFromFile(path);
		// The panel is created after loading, so it starts with the file's lines.
		statisticData.createChartPanel("Traffic Graph","Time","Traffic (Mbps)");
		graphFrame.add(statisticData.getChartPanel());
		graphFrame.revalidate();
		
		for (int i = cbContainer.getChildren().length - 1; i >= 0; i--) {
			cbContainer.getChildren()[i].dispose();
		}
		cbContainer.layout();
		String[] linesName = statisticData.getLinesName();
		if (linesName != null) {
			filterButtonList.clear();
			for (int i = 0; i < linesName.length; i++) {
				final Button checkBox = new Button(cbContainer, SWT.CHECK);
				checkBox.addSelectionListener(new SelectionListener() {
					@Override
					public void widgetSelected(SelectionEvent arg0) {
						filterButtonSelected(checkBox);
					}
					@Override
					public void widgetDefaultSelected(SelectionEvent arg0) {	
					}
				});
				checkBox.setSelection(true);
				checkBox.setText(linesName[i]);
				checkBox.setForeground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
				filterButtonList.add(checkBox);
			}
		}
		cbContainer.layout();
		if(graphTimer != null){
			graphTimer.cancel();
			graphTimer.purge();
		}
	}

	
	
	
	
	/**
	 * Each tick converts every AP's traffic change to Mbps. The first run is immediate on a fresh
	 * graph and one interval later otherwise.
	 */
	private void createAllAPsTimer(){
		if(graphTimer != null){
			graphTimer.cancel();
			graphTimer.purge();
		}
		graphTimer = new Timer();
		// scheduleAtFixedRate keeps ticks on the interval grid, so a late tick is followed by
		// quicker ones that catch up.
		graphTimer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				isFirstTimeGet = false;
					
				// A tick is skipped when there are fewer APs than lines, which keeps get(j) in
				// range.
				if(GraphDataManager.getDefault().getAPsList().size() >= statisticData.getLinesCount()){
					for (int j = 0; j < statisticData.getLinesCount(); j++) {
						// Dividing by 1024 twice and multiplying by 8 treats the change as bytes
						// and yields megabits; dividing by the refresh seconds gives Mbps. For
						// example, 19,660,800 over 15 s is 18.75 MB, 150 Mb, 10 Mbps.
						double input = GraphDataManager.getDefault().getAPsList().get(j).fetchTrafficChange() / 1024.0 / 1024.0 * 8;
						statisticData.addValue(j, input / GraphDataManager.getDefault().getRefreshTime());
					}
					statisticData.autoRecode();
				}
			}
		}, (isFirstTimeGet?0:GraphDataManager.getDefault().getRefreshTime() * 1000), GraphDataManager.getDefault().getRefreshTime() * 1000);
		
	}

	/**
	 * Same schedule and conversion as createAllAPsTimer, but for one AP; graphBasicClass, isVAP
	 * and is5G are fixed for the timer's life, so a new choice needs a new timer.
	 */
	private void createSingleAPTimer(final GraphBasicClass graphBasicClass, final boolean isVAP, final boolean is5G){
		if(graphTimer != null){
			graphTimer.cancel();
			graphTimer.purge();
		}
		graphTimer = new Timer();
		graphTimer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				isFirstTimeGet = false;
				// With no AP, ticks record nothing.
				if (graphBasicClass != null) {
					if (isVAP) {
						for (int i = 0; i < 8; i++) {
							double input = graphBasicClass.fetchVAPTrafficChange(i + (is5G ? 8 : 0)) / 1024.0 / 1024.0 * 8;
							statisticData.addValue(i, input / GraphDataManager.getDefault().getRefreshTime());
						}
					} else { // It's AP
						double input = graphBasicClass.fetchTrafficChange() / 1024.0 / 1024.0 * 8;
						statisticData.addValue(0, input / GraphDataManager.getDefault().getRefreshTime());
					}
					statisticData.autoRecode();
				}
			}
		}, (isFirstTimeGet?0:GraphDataManager.getDefault().getRefreshTime() * 1000), GraphDataManager.getDefault().getRefreshTime() * 1000);
	}

	/**statisticAPsDataCountChanged is called by the observed statistic data
	 * when data has been added or removed
	 * 
	 * */
	@Override
	public void statisticAPsDataCountChanged() {
		// Only the all-AP view, whose lines are one per AP, is rebuilt; the other views keep their
		// current chart.
		switch(graphTypeSelector.getText()){
		case "All APs":
			createAllAPsGraph();
			break;
		case "AP":
			break;
		case "VAPs (2.4G)":
			break;
		case "VAPs (5G)":
			break;
		case "Loaded":
			break;
		}
	}
	
}
