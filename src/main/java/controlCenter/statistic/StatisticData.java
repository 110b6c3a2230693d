package controlCenter.statistic;

import controlCenter.tools.AMITTools;

import java.awt.Color;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.eclipse.swt.widgets.Button;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.StandardChartTheme;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.time.Millisecond;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.time.TimeSeriesDataItem;

public class StatisticData {

	// ******************************* Static Final dataMenber ****************************/
	public static final String DEFAULT_CHACHE_FOLDER_PATH = "config/StatisticCache/";

	public static final String DEFAULT_CHACHE_FILE_NAME = "temp.statistic";

	// ******************************************************************************/



	// ******************************* dataMenber *************************************/
	/*
	 * private boolean autoRecodingFlag	- recode setting
	 * private int runRecodeType	- recode config
	 * private boolean warningLog	- log error type
	 * private int maxRecodeNodeCount	- max recode node on a line
	 * private TimeSeriesCollection linesData	- data structure
	 * private TimeSeriesCollection drawData	- series currently drawn (filtered copy of linesData)
	 * private ChartPanel chartPanel - chart panel when "createChartPanel"
	 * */
	private final boolean 						autoRecodingFlag 		= false;
	/**
	 * 0 disables trimming. 1 trims each line to maxRecodeNodeCount.
	 */
	private int		 							runRecodeType 			= 1;			// 0 -> close, 1 -> auto recode
	private final boolean 						warningLog 				= true;
	/**
	 * 0 means no limit. A positive value caps the number of items kept per line.
	 */
	private int		 							maxRecodeNodeCount 		= 0;									// ( 0 = no limit ).
	private final TimeSeriesCollection 			linesData 				= new TimeSeriesCollection	();
	private final TimeSeriesCollection 			drawData 				= new TimeSeriesCollection	();
	/**
	 * Indexed like linesData. One running average per line, over every value ever added to it.
	 */
	private final ArrayList<Double> 			averageDataList 		= new ArrayList<Double> 		();
	/**
	 * Indexed like linesData. The count of values added per line, including points later replaced
	 * or trimmed.
	 */
	private final ArrayList<Integer> 			totalNodeCountList 		= new ArrayList<Integer> 	();
	private ChartPanel chartPanel = null;
	// ******************************************************************************/



	// ******************************* constructor ************************************/
	public StatisticData() {

	}

	/**
	 * Loads the file at once. A missing or malformed file leaves the instance with whatever was
	 * read before the failure.
	 */
	public StatisticData(final String filePath) {
		this();
		loadDataFromFile(filePath);
	}

	// ********************************************************************************/



	// ******************************* addLine **************************************/
	/**
	 * <p> add new line on current exist lines.</p><p>
	 *
	 * @param lineName	- string name cannot contains ","
	 * */
	public void addLine(final String lineName) {
		// A name with "," would break the file format, since loading tells name rows from data
		// rows by the comma.
		if(lineName.contains(",")) {
			System.err.println(AMITTools.getCurrentTimeString(true) + getClass() + " Error: new line name can't contain \",\"");
		}
		else {
			// The same TimeSeries object goes into both collections, so values added later show up
			// in the drawn chart without rebuilding drawData.
			final TimeSeries inputLine = new TimeSeries(lineName);
			this.linesData.addSeries(inputLine);
			this.averageDataList.add(Double.valueOf(0d));
			this.totalNodeCountList.add(Integer.valueOf(0));
			this.drawData.addSeries(inputLine);
		}
	}

	/**
	 * The series objects are shared with the other instance rather than copied, so later changes
	 * through either instance affect both. The averages and counts are copied at their current
	 * values.
	 */
	public void addLine(final StatisticData statisticData) {
		for(int	i = 0; i < statisticData.linesData.getSeriesCount(); i++) {
			this.linesData.addSeries(statisticData.linesData.getSeries(i));
			this.averageDataList.add(statisticData.averageDataList.get(i));
			this.totalNodeCountList.add(statisticData.totalNodeCountList.get(i));
			this.drawData.addSeries(statisticData.linesData.getSeries(i));
		}
	}

	// ************************************************************************************/



	// ******************************* cleanAllLines **************************************/
	/**
	 * <p> find and clean all the lines on current dataset.</p><p>
	 *
	 * */
	public void cleanAllLines() {
		int DeleteCount = this.linesData.getSeriesCount();
		// Index 0 is removed repeatedly because each removal shifts the remaining series down. The
		// count is read once, before the loop.
		for(int i = 0; i < DeleteCount; i++) {
			this.linesData.removeSeries(0);
		}
		this.averageDataList.clear();
		this.totalNodeCountList.clear();

		DeleteCount = this.drawData.getSeriesCount();
		for(int i = 0; i < DeleteCount; i++) {
			this.drawData.removeSeries(0);
		}
	}

	// ************************************************************************************/



	// ******************************* changeLineName **************************************/
	/**
	 * <p> find and set a line to another name.</p><p>
	 *
	 * @param index	- show which line need to be change.
	 * @param name	- new line name.
	 * */
	public void changeLineName(final int index, final String name) {
		this.linesData.getSeries(index).setKey(name);
	}

	// ************************************************************************************/



	// ******************************* getLinesName **************************************/
	/**
	 * <p> find and return all the name for each line.</p><p>
	 *
	 * @return will return a String array, null if no any line found.
	 * */
	public String[] getLinesName() {
		// Returns null, not an empty array, when there are no lines.
		if(this.linesData.getSeriesCount() != 0) {
			final String[] output = new String[this.linesData.getSeriesCount()];
			for(int i = 0; i < output.length; i++) {
				output[i] = this.linesData.getSeries(i).getKey().toString();
			}
			return output;
		}
		else {
			return null;
		}
	}

	// ************************************************************************************/



	// ******************************* getLinesCount **************************************/
	/**
	 * <p> find total number of lines inside this dataset.</p><p>
	 *
	 * @return will return a int type total number.
	 * */
	public int getLinesCount() {
		return this.linesData.getSeriesCount();
	}

	// ************************************************************************************/



	// ******************************* setLineFilter **************************************/
	/**
	 * <p> update the current shown line number with the index.</p><p>
	 *
	 * @param filter	- current shown lines.
	 * */
	public void setLineFilter(final ArrayList<Button> filter) {
		// drawData is rebuilt so it keeps one entry per line, in the same order as linesData,
		// which keeps renderer colours and legend entries tied to the right index.
		this.drawData.removeAllSeries();
		for(int	i = 0; i < this.linesData.getSeriesCount(); i++) {
			if(i < filter.size()) {
				final Button checkBox = filter.get(i);
				if(checkBox.getSelection()) {
					this.drawData.addSeries(this.linesData.getSeries(i));
				}
				else {
					// A hidden line is replaced by an empty series with the same key rather than
					// omitted, so the following lines keep their index and colour.
					this.drawData.addSeries(new TimeSeries(this.linesData.getSeries(i).getKey().toString()));
				}
			}
			else {
				this.drawData.addSeries(new TimeSeries(this.linesData.getSeries(i).getKey().toString()));
			}
		}
	}

	// ************************************************************************************/



	// ******************************* addValue **************************************/
	/**
	 * <p> add one value on the last node.</p><p>
	 *
	 * @param lineIndex	- the line index you want to be change.
	 * @param value	- value need to add on the last node.
	 * */
	public void addValue(final int lineIndex, final double value) {
		if(this.linesData.getSeriesCount() > lineIndex) {
			// Trimming runs before the append, so with a limit of N the series holds at most N
			// items after the add.
			runRecode(lineIndex);
			final TimeSeries timeSeries = (TimeSeries) this.linesData.getSeries().get(lineIndex);
			final int currentCount = timeSeries.getItemCount();
			if(currentCount >= 2) {
				final double valueA = timeSeries.getValue(currentCount-2).doubleValue();
				final double valueB = timeSeries.getValue(currentCount-1).doubleValue();
				// When the two newest points already equal the new value, the newest one is
				// dropped before appending, so a flat run keeps only its first point and the
				// latest timestamp. For example, values 5, 5, then adding 5 leaves two points, not
				// three.
				if(valueA == valueB && valueB == value) {
					timeSeries.delete(currentCount-1, currentCount-1);
				}
			}
			timeSeries.add(new Millisecond(), value);
			// The node count and average still include every value passed in, even when the point
			// above was dropped. The count can therefore exceed the series' item count.
			this.totalNodeCountList.set(lineIndex, Integer.valueOf(this.totalNodeCountList.get(lineIndex).intValue() + 1));
			final double itemCount = this.totalNodeCountList.get(lineIndex);
			// Running mean: new = old·(n−1)/n + value/n. For example, an old average of 4 over 3
			// values plus a new 8 gives n = 4, 4·3/4 + 8/4 = 3 + 2 = 5.
			final double part1 = this.averageDataList.get(lineIndex) * ((itemCount-1)/itemCount);
			final double part2 = value * (1/itemCount);
			this.averageDataList.set(lineIndex, Double.valueOf(part1 + part2));
		}
		else {
			System.err.println(AMITTools.getCurrentTimeString(true) + getClass() + " Error: add value out of bound.");
		}
	}

	/**
	 * <p> add one value on the last node.</p><p>
	 *
	 * @param lineIndex	- the line index you want to be change.
	 * @param date	- amount of MS.
	 * @param value	- value need to add on the last node.
	 * */
	public void addValue(final int lineIndex, final long date, final double value) {
		if(this.linesData.getSeriesCount() > lineIndex) {
			runRecode(lineIndex);
			final TimeSeries timeSeries = (TimeSeries) this.linesData.getSeries().get(lineIndex);
			final int currentCount = timeSeries.getItemCount();
			if(currentCount >= 2) {
				final double valueA = timeSeries.getValue(currentCount-2).doubleValue();
				final double valueB = timeSeries.getValue(currentCount-1).doubleValue();
				if(valueA == valueB && valueB == value) {
					timeSeries.delete(currentCount-1, currentCount-1);
				}
			}
			timeSeries.add(new Millisecond(new Date(date)), value);
			this.totalNodeCountList.set(lineIndex, Integer.valueOf(this.totalNodeCountList.get(lineIndex).intValue() + 1));
			final double itemCount = this.totalNodeCountList.get(lineIndex);
			final double part1 = this.averageDataList.get(lineIndex) * ((itemCount-1)/itemCount);
			final double part2 = value * (1/itemCount);
			this.averageDataList.set(lineIndex, Double.valueOf(part1 + part2));
		}
		else {
			System.err.println(AMITTools.getCurrentTimeString(true) + getClass() + " Error: add value out of bound.");
		}
	}

	/**
	 * <p> add one value on the last node without run recode so this is best for load data from file.</p><p>
	 *
	 * @param lineIndex	- the line index you want to be change.
	 * @param date	- amount of MS.
	 * @param value	- value need to add on the last node.
	 * */
	public void addValueWithoutRunRecode(final int lineIndex, final long date, final double value) {
		if(this.linesData.getSeriesCount() > lineIndex) {
			final TimeSeries timeSeries = (TimeSeries) this.linesData.getSeries().get(lineIndex);
			final int currentCount = timeSeries.getItemCount();
			if(currentCount >= 2) {
				final double valueA = timeSeries.getValue(currentCount-2).doubleValue();
				final double valueB = timeSeries.getValue(currentCount-1).doubleValue();
				if(valueA == valueB && valueB == value) {
					timeSeries.delete(currentCount-1, currentCount-1);
				}
			}
			timeSeries.add(new Millisecond(new Date(date)), value);
			this.totalNodeCountList.set(lineIndex, Integer.valueOf(this.totalNodeCountList.get(lineIndex).intValue() + 1));
			final double itemCount = this.totalNodeCountList.get(lineIndex);
			final double part1 = this.averageDataList.get(lineIndex) * ((itemCount-1)/itemCount);
			final double part2 = value * (1/itemCount);
			this.averageDataList.set(lineIndex, Double.valueOf(part1 + part2));
		}
		else {
			System.err.println(AMITTools.getCurrentTimeString(true) + getClass() + " Error: add value out of bound.");
		}
	}

	/**
	 * <p> add Value on the last node of the target line.</p><p>
	 * NOTE: these two input need to have the same length and index is follow sequence.
	 *
	 * @param lineIndexList ->  which line you want to change
	 * @param values --> new value
	 * */
	public void addValues(final int [] lineIndexList, final double [] values) {
		// The index and value arrays are matched by position, so they must be the same length.
		// Otherwise nothing is added.
		if(lineIndexList.length == values.length) {
			// check recode before add value
			runRecode(lineIndexList);
			// One timestamp is shared by every value in this batch, so all lines get a point at
			// the same instant.
			final Millisecond now = new Millisecond();
			for(int i = 0; i < lineIndexList.length; i++) {
				if(this.linesData.getSeriesCount() > lineIndexList[i]) {
					final TimeSeries timeSeries = (TimeSeries) this.linesData.getSeries().get(lineIndexList[i]);
					final int currentCount = timeSeries.getItemCount();
					if(currentCount >= 2) {
						final double valueA = timeSeries.getValue(currentCount-2).doubleValue();
						final double valueB = timeSeries.getValue(currentCount-1).doubleValue();
						if(valueA == valueB && valueB == values[i]) {
							timeSeries.delete(currentCount-1, currentCount-1);
						}
					}
					timeSeries.add(now, values[i]);
					this.totalNodeCountList.set(lineIndexList[i], Integer.valueOf(this.totalNodeCountList.get(lineIndexList[i]).intValue() + 1));
					final double itemCount = this.totalNodeCountList.get(lineIndexList[i]);
					final double part1 = this.averageDataList.get(lineIndexList[i]) * ((itemCount-1)/itemCount);
					final double part2 = values[i] * (1/itemCount);
					this.averageDataList.set(lineIndexList[i], Double.valueOf(part1 + part2));
				}
				else { System.err.println(AMITTools.getCurrentTimeString(true) + getClass() + " Error: add value out of bound."); }
			}
		}
		else {
			System.err.println(AMITTools.getCurrentTimeString(true) + getClass() + " Error: addValues input length not equal.");
		}
	}

	// ********************************************************************************/



	// ******************************* autoRecode ************************************/
	/**
	 * <p> auto recode hook; currently does nothing.</p>
	 *
	 * */
	public void autoRecode() {

	}

	/**
	 * <p> falls back to autoRecode() when no file name is given.</p>
	 *
	 * */
	public void autoRecode(final String fileName) {
		if(fileName == null) {
			autoRecode();
		}
	}

	// ********************************************************************************/



	// ******************************* runRecode ************************************/
	/**
	 * <p>reset the line time series to handle the limit target.</p><p>
	 *
	 * @param lineIndex	- line index which you want to modify.
	 * */
	private void runRecode(final int lineIndex) {
		if(lineIndex >= 0 && lineIndex < this.linesData.getSeriesCount()) {
			// no recode flag is set.
			if(this.runRecodeType == 0) {
				return;
			}
			// no positive max recode number
			else if(this.maxRecodeNodeCount == 0) {
				return;
			}
			// auto recode
			else if(this.runRecodeType == 1) {
				final TimeSeries timeSeries = (TimeSeries) this.linesData.getSeries().get(lineIndex);
				// The oldest item is removed once the count reaches the limit, making room for the
				// item about to be added. Only one item is removed per call.
				if(timeSeries.getItemCount() >= this.maxRecodeNodeCount) {
					timeSeries.delete(0, 0);
				}
			}
		}
		else {
			System.out.println(AMITTools.getCurrentTimeString(false) + getClass() + " runRecode Error: invalid input.");
		}
	}

	/**
	 * <p>reset the line time series to handle the limit target.</p><p>
	 *
	 * @param lineIndexList	- line index which you want to modify.
	 * */
	private void runRecode(final int [] lineIndexList) {
		for(int i = 0; i < lineIndexList.length; i++) {
			runRecode(lineIndexList[i]);
		}
	}

	// ********************************************************************************/



	// ******************************* createChartPanel ************************************/
	public void createChartPanel(final String name, final String xString, final String yString) {
		final StandardChartTheme theme = new StandardChartTheme("JFree/Shadow", true);
		String fontName = "Arial";
		int type = 0;
		switch(AMITTools.getCurrentOSType()) {
		case 0:
			// On OS type 0 a bold font with CJK glyphs replaces Arial, so that Chinese titles and
			// labels render.
			fontName = "新細明體";	// WIN
			type = Font.BOLD;
			break;
		}

		theme.setExtraLargeFont(new Font(fontName, type, 20));// 顯示大字型
		theme.setLargeFont(new Font(fontName, type, 14));
		theme.setRegularFont(new Font(fontName, type, 12));
		theme.setSmallFont(new Font(fontName, type, 10));
		// The chart theme is set globally on ChartFactory, so it also affects every other chart
		// created afterwards.
		ChartFactory.setChartTheme(theme); // 設定主題樣式

		// The chart draws drawData, the filtered view, not linesData.
		final JFreeChart chart = ChartFactory.createTimeSeriesChart(name,xString,yString,this.drawData,true,true,false);

		// 以下是一系列有關圖標的一些設定
		final XYPlot plot = chart.getXYPlot();
		ValueAxis axis = plot.getDomainAxis();

		// auto range
		axis.setAutoRange(true);

		// 軸這個距離決定拖到頭的範圍
		axis.setAutoRangeMinimumSize(1000d * 15d);

		// y - axis
		axis = plot.getRangeAxis();
		axis.setAutoRange(true);
		// Keeps a flat line from collapsing the y range to zero height.
		axis.setAutoRangeMinimumSize(1d);

		// draw line
		final XYLineAndShapeRenderer renderer= new XYLineAndShapeRenderer();

		// line 0
		renderer.setSeriesShapesVisible(0, true);
		// Paint indices follow drawData order. Lines from index 5 on get the renderer's default
		// colours.
		renderer.setSeriesPaint(0, new Color(255, 0, 0, 255));
		// line 1
		renderer.setSeriesShapesVisible(1, true);
		renderer.setSeriesPaint(1, new Color(12,122,10, 255));
		// line 2
		renderer.setSeriesShapesVisible(2, true);
		renderer.setSeriesPaint(2, new Color(0,0,255, 255));
		// line 3
		renderer.setSeriesShapesVisible(3, true);
		renderer.setSeriesPaint(3, Color.darkGray);
		// line 4
		renderer.setSeriesShapesVisible(4, true);
		renderer.setSeriesPaint(4, Color.magenta);
		// line 5
		renderer.setSeriesShapesVisible(5, true);
		// line 6
		renderer.setSeriesShapesVisible(6, true);
		// line 7
		renderer.setSeriesShapesVisible(7, true);
		// line 8
		renderer.setSeriesShapesVisible(8, true);

		plot.setRenderer(renderer);

		// The panel is created once. Later calls swap the chart into the existing panel so that
		// any container holding it stays valid.
		if(this.chartPanel == null) {
			this.chartPanel = new ChartPanel(chart);

			// rebuild the popup menu ==> remove export to PDF & SVG
			final JPopupMenu popup = this.chartPanel.getPopupMenu();
			// The menu is rebuilt only when it has exactly 11 entries and the fourth one is a
			// JMenu. Any other layout is left untouched.
			if(popup != null && popup.getComponentCount() == 11) {
				// the fourth item is the JMenu which sets the save format.
				if(popup.getComponent(3) instanceof JMenu) {
					final JMenu saveAsJMenu = ((JMenu)popup.getComponent(3));
					popup.removeAll();
					popup.add(saveAsJMenu);
					// keep only the first save format
					if(saveAsJMenu.getItemCount() > 0) {
						// Only the first entry of the save-as submenu is kept.
						final JMenuItem pngItem = saveAsJMenu.getItem(0);
						saveAsJMenu.removeAll();
						saveAsJMenu.add(pngItem);
					}
				}
			}
		}
		else {
			System.out.println(AMITTools.getCurrentTimeString(false) + getClass() + " Warning: clean previous chart.");
			this.chartPanel.setChart(chart);
		}
	}

	/**
	 * Builds an independent panel each time without touching the stored chartPanel. Unlike
	 * createChartPanel it sets no series colours and keeps every save format.
	 */
	public ChartPanel exportChartPanel(final String name, final String xString, final String yString) {
		final StandardChartTheme theme = new StandardChartTheme("JFree/Shadow", true);
		String fontName = "Arial";
		int type = 0;
		switch(AMITTools.getCurrentOSType()) {
		case 0:
			fontName = "新細明體";	// WIN
			type = Font.BOLD;
			break;
		}

		theme.setExtraLargeFont(new Font(fontName, type, 20));// 顯示大字型
		theme.setLargeFont(new Font(fontName, type, 14));
		theme.setRegularFont(new Font(fontName, type, 12));
		theme.setSmallFont(new Font(fontName, type, 10));
		ChartFactory.setChartTheme(theme); // 設定主題樣式

		final JFreeChart chart = ChartFactory.createTimeSeriesChart(name,xString,yString,this.drawData,true,true,false);

		// 以下是一系列有關圖標的一些設定
		final XYPlot plot = chart.getXYPlot();
		ValueAxis axis = plot.getDomainAxis();

		// auto range
		axis.setAutoRange(true);

		// 軸這個距離決定拖到頭的範圍
		axis.setAutoRangeMinimumSize(1000d * 15d);

		// y - axis
		axis = plot.getRangeAxis();
		axis.setAutoRange(true);
		axis.setAutoRangeMinimumSize(1d);

		// draw line
		final XYLineAndShapeRenderer renderer= new XYLineAndShapeRenderer();

		// line 0
		renderer.setSeriesShapesVisible(0, true);
		// line 1
		renderer.setSeriesShapesVisible(1, true);
		// line 2
		renderer.setSeriesShapesVisible(2, true);
		// line 3
		renderer.setSeriesShapesVisible(3, true);
		// line 4
		renderer.setSeriesShapesVisible(4, true);
		// line 5
		renderer.setSeriesShapesVisible(5, true);
		// line 6
		renderer.setSeriesShapesVisible(6, true);
		// line 7
		renderer.setSeriesShapesVisible(7, true);
		// line 8
		renderer.setSeriesShapesVisible(8, true);

		plot.setRenderer(renderer);
		final ChartPanel output = new ChartPanel(chart);

		// rebuild the popup menu, keeping only the save-as menu
		final JPopupMenu popup = output.getPopupMenu();
		if(popup != null && popup.getComponentCount() == 11) {
			// the fourth item is the JMenu which sets the save format.
			if(popup.getComponent(3) instanceof JMenu) {
				final JMenu saveAsJMenu = ((JMenu)popup.getComponent(3));
				popup.removeAll();
				popup.add(saveAsJMenu);
			}
		}

		return output;
	}
	// ********************************************************************************/



	// ******************************* cleanChartPanel ************************************/
	/**
	 * <p> clean chart panel.
	 *
	 * */
	public void cleanChartPanel() {
		// After this, getChartPanel returns null and setChartXRange does nothing until
		// createChartPanel is called again.
		if(this.chartPanel != null) {
			this.chartPanel.removeAll();
			this.chartPanel.setChart(null);
			this.chartPanel = null;
		}
	}
	// ********************************************************************************/




	// ******************************* getChartPanel ************************************/
	public ChartPanel getChartPanel() {
		return this.chartPanel;
	}

	public void setChartXRange(final Date start, final Date end) {
		if(this.chartPanel != null) {
			final XYPlot plot = this.chartPanel.getChart().getXYPlot();
			// The cast holds because createTimeSeriesChart builds its domain axis as a DateAxis.
			final DateAxis axis = (DateAxis) plot.getDomainAxis();
			axis.setRange(start, end);
		}
	}
	// ********************************************************************************/


	// ******************************* exportToFile ************************************/
	public void exportToFile(final String filePath) {
		final File file = new File(filePath);
		// Any existing file is replaced instead of appended to.
		if(file.exists()) {
			file.delete();
		}
		try {
			BufferedWriter bw = new BufferedWriter(new FileWriter(file));
			TimeSeries timeSeries;
			TimeSeriesDataItem item;
			for(int	i = 0; i < this.linesData.getSeriesCount(); i++) {
				timeSeries = (TimeSeries) this.linesData.getSeries().get(i);
				// The series key is written on its own row. It must contain no comma, or the file
				// cannot be read back.
				bw.write(timeSeries.getKey().toString());
				bw.newLine();
				for(int	j = 0; j < timeSeries.getItemCount(); j++) {
					item = timeSeries.getDataItem(j);
					// Each point is written as epoch milliseconds of the period start and the
					// value, the same form loadDataFromFile parses back.
					bw.write(item.getPeriod().getFirstMillisecond() + "," + item.getValue().doubleValue());
					bw.newLine();
				}
			}
			bw.flush();
			bw.close();
			bw = null;
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	// ********************************************************************************/


	// ******************************* initailize ************************************/
	public boolean loadDataFromFile(final String filePath) {
		// A missing file returns false and leaves all data unchanged.
		final File file = new File(filePath);
		if(file.exists()) {
			// clean all date node
			cleanAllLines();
			BufferedReader br = null;
			try {
				br = new BufferedReader(new FileReader(file));
				String lineString = br.readLine();
				String [] strings;
				long date;
				double value;
				while(lineString != null) {			
					strings = lineString.split(",");
					// "date,value" pair belongs to the last added line
					if(strings.length == 2) {
						date = Long.parseLong(strings[0]);
						value = Double.parseDouble(strings[1]);
						// Loading skips trimming, so a stored series is read back in full
						// regardless of maxRecodeNodeCount.
						addValueWithoutRunRecode(this.linesData.getSeriesCount()-1, date, value);
					}
					// no "," comma, that meant new line
					else if(strings.length == 1) {
						addLine(lineString);						
					}
					else {
						br.close();
						br = null;
						System.err.println(AMITTools.getCurrentTimeString(true) + getClass() + " Error: invalide file format to load.");
						return false;
					}
					lineString = br.readLine();
				}
				br.close();
				br = null;


				return true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if(br != null) {
					try { br.close(); } catch (IOException e) { e.printStackTrace(); }
				}
			}
			return false;
		}
		else {
			System.err.println(AMITTools.getCurrentTimeString(true) + getClass() + " Error: initailize failed...file not exist at path -> " + filePath);
			return false;
		}
	}
	// ********************************************************************************/
}
