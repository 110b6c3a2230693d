/*
 * Records a live metric of one device (download, upload, CPU or memory) into an RRD file and draws
 * it as a PNG for an SWT canvas. start runs init, which removes the old image, takes the start
 * timestamp and creates a fresh RRD file, then builds a Traffic callback object. When the callback
 * succeeds, it finds the interface whose description is eth2 and passes a one-hot interface mask
 * to Start. Each reading that reaches onNowTraffic is written to the RRD and an XML export, then
 * drawn into the PNG, and the canvas is repainted on the UI thread. All files share the FILE base
 * path with a per-type suffix, and imgPath and traffic are static, so every instance sees the
 * values set last.
 */
package controlCenter.action.graph;

import zalvoVel.BasicClass;
import zalvoVel.Traffic;
import zalvoVel.enumDef.Trap.TrafficType;

import controlCenter.action.query.SNMPQuery;
import controlCenter.composite.CompositeGraphView;
import controlCenter.device.DeviceList;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Display;
import org.rrd4j.ConsolFun;
import org.rrd4j.DsType;
import org.rrd4j.core.DsDef;
import org.rrd4j.core.RrdDb;
import org.rrd4j.core.RrdDef;
import org.rrd4j.core.Sample;
import org.rrd4j.core.Util;
import org.rrd4j.graph.RrdGraph;
import org.rrd4j.graph.RrdGraphDef;

public class GraphView {
	
	/**
	 * Base path for the rrd, xml and png files; setGraphDataPath appends "_", the type name and
	 * the extension.
	 */
	public static String FILE = "./config/GraphView";
	/**
	 * Static, so it holds the PNG path from whichever instance ran init last; createImage always
	 * writes to it.
	 */
	public static String imgPath = null;
	/**
	 * Static as well, so stop stops the Traffic most recently created by any instance.
	 */
	public static Traffic traffic;
	
	/**
	 * Epoch seconds taken in init; each reading is stored at startTime plus its offset x.
	 */
	private long startTime = 0;
	private long endTime = 0;
	private Canvas canvas;
	/**
	 * Canvas size cached in init and refreshed on the UI thread after each redraw; createImage
	 * sizes the graph from it.
	 */
	private int canvasWidth;
	private int canvasHeight;
	private BasicClass device;
	
	/**
	 * The parent composite is not kept; only the device is stored for start.
	 */
	public GraphView(CompositeGraphView parent , BasicClass device){
		this.device = device;
	}
	
	/**
	 * init has to run before the callback is built, so the RRD file, canvas and startTime already
	 * exist when the first reading arrives. The Traffic object goes into the static field so stop
	 * can reach it.
	 */
	public void createTrafficThread(BasicClass device , final TrafficType trafficType , Canvas tmpCanvas){
		this.init(trafficType , tmpCanvas);
		
		final BasicClass graphDevice = device;
		traffic = new Traffic(device){
			@Override
			public void onRegistering(){
				System.out.println("onRegistering");
			}
			
			@Override
			public void onSuccess() {
				System.out.println("onSuccess");
				
				/*
				 * New JList數量，新增複數圖表要修改
				 */
				BasicClass device = graphDevice;
			    
			    SNMPQuery snmpQuery = new SNMPQuery();
			    // Reads the interface count from the device at this OID; a non-numeric reply makes
			    // parseInt throw.
			    final int ifNumber = Integer.parseInt(snmpQuery.snmpGetRequest(device, "1.3.6.1.2.1.2.1.0"));  
			    int graphInterface = 0;
			    
			    // Walks this column with get-next, where get(0) is the value and get(1) is the OID
			    // to continue from. If no entry reads eth2, graphInterface stays 0 and the first
			    // interface is graphed.
			    String oid = "1.3.6.1.2.1.2.2.1.2";
			    for(int i = 0 ; i < ifNumber ; i++){
			    	ArrayList<String> result = snmpQuery.snmpGetNext(device, oid);
			    	if(result.get(0).equals("eth2")){
			    		graphInterface = i;
			    		break;
			    	}else{
			    		oid = result.get(1);
			    	}
			    }

			    // One flag per interface, with only graphInterface set; for example, with 4
			    // interfaces and eth2 at index 2 the mask is false, false, true, false.
			    boolean ChooseList[] = new boolean[ifNumber];
			    
			    for(int i = 0 ; i < ChooseList.length ; i++){
			    	if(i == graphInterface ){
			    		ChooseList[i] = true;
			    	}else{
			    		ChooseList[i] = false;
			    	}
			    }
			    
				Start(trafficType , ChooseList);
			}

			@Override
			public void onFailure() {
				
			}

			@Override
			public void onNowTraffic(String oid , double y , double x) {
				System.out.println("oid = " + oid);
				System.out.println("x = " + x);
				System.out.println("y = " + y);
				

				// For memory, only the reading whose OID is the type's OID plus ".12.0" is
				// plotted, and every other memory OID is dropped.
				if(trafficType == TrafficType.Memory && !oid.equals(trafficType.getOID()+".12.0")){
					return;
				}
				
				// x is the offset in seconds from startTime, so the sample lands at startTime+x.
				updateRRDData(trafficType , startTime+x , y);
				createImage(trafficType , x);
				// The canvas may only be touched on the SWT UI thread, hence asyncExec. The size
				// read here is used by the next createImage, and the disposed check skips a canvas
				// that stop has already disposed.
				Display.getDefault().asyncExec( new Runnable(){ 
		            @Override
		            public void run(){
		            	if(!canvas.isDisposed()){
		            		canvasWidth = canvas.getBounds().width;
			            	canvasHeight = canvas.getBounds().height;
		            		canvas.redraw();
		            	}
		            }
				});
				
			}
			
		};
	}
	
	/**
	 * The file starts one second before startTime with a 1-second step, so a first sample at
	 * startTime+0 is later than the start and is accepted.
	 */
	private void createRrdDef(TrafficType trafficType){
		System.out.println("createRrdDef!!!");
		
		try {
			String rrdPath = setGraphDataPath(trafficType , "rrd");
			RrdDef rrdDef = new RrdDef(rrdPath , startTime - 1, 1);
			rrdDef.setVersion(2);
			
			/*
			 * new jList 數量，要新增複數圖表要修改
			 */
			DsDef dsDef = null;
			if(trafficType.equals(TrafficType.Download)){
				// GAUGE stores each value as given, and a heartbeat of 2 means a gap of more than
				// 2 seconds leaves that slot unknown. The minimum is 0 and there is no maximum.
				// All four types use the same definition.
				dsDef = new DsDef(trafficType.toString(), DsType.GAUGE, 2, 0.0, Double.NaN);
			}else if (trafficType.equals(TrafficType.Upload)){
				dsDef = new DsDef(trafficType.toString(), DsType.GAUGE, 2, 0.0, Double.NaN);
			}else if(trafficType.equals(TrafficType.CPU)){
				dsDef = new DsDef(trafficType.toString(), DsType.GAUGE, 2, 0.0, Double.NaN);
			}else if (trafficType.equals(TrafficType.Memory)){
				dsDef = new DsDef(trafficType.toString(), DsType.GAUGE, 2, 0.0, Double.NaN);
			}
			rrdDef.addDatasource(dsDef);
			// Each archive keeps 3600 one-step rows, which is the last hour at 1-second
			// resolution, under AVERAGE, MAX and TOTAL.
			rrdDef.addArchive(ConsolFun.AVERAGE, 0.5, 1, 3600);
			rrdDef.addArchive(ConsolFun.MAX, 0.5, 1, 3600);
			rrdDef.addArchive(ConsolFun.TOTAL, 0.5, 1, 3600);
			
			// Opening the definition as an RrdDb writes the file; it is closed at once and
			// reopened by updateRRDData and createImage.
			new RrdDb(rrdDef).close();

		} catch (Exception e) {
			// Errors are only printed, so later updates and graphs on a file that failed to be
			// created fail too.
			e.printStackTrace();
		}
	}
	
	/**
	 * Opens the RRD on each call and writes one sample at valueX seconds, with the fraction
	 * truncated. It then exports the whole database to the matching .xml path and closes in
	 * finally. Any failure, such as a timestamp not later than the last update, is printed and
	 * that sample is lost.
	 */
	public void updateRRDData(TrafficType trafficType , double valueX , double valueY){
		System.out.println("updateRRDData!!!");
		RrdDb rrdDb = null;
		try {
			String rrdPath = setGraphDataPath(trafficType , "rrd");
			rrdDb = new RrdDb(rrdPath);
			Sample sample = rrdDb.createSample((long)valueX);
			
			/*
			 * new jList 數量，要新增複數圖表要修改
			 */
			if(trafficType.equals(TrafficType.Download)){
				sample.setValue(trafficType.toString(), valueY);
			}else if(trafficType.equals(TrafficType.Upload)){
				sample.setValue(trafficType.toString(), valueY);
			}else if(trafficType.equals(TrafficType.CPU)){
				sample.setValue(trafficType.toString(), valueY);
			}else if(trafficType.equals(TrafficType.Memory)){
				sample.setValue(trafficType.toString(), valueY);
			}
			sample.update();

			String xmlPath = setGraphDataPath(trafficType , "xml");
			rrdDb.exportXml(xmlPath);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(rrdDb != null){
				try {
					rrdDb.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Uses the device stored by the constructor.
	 */
	public void start(TrafficType trafficType , Canvas canvas){
		this.createTrafficThread(this.device , trafficType , canvas);
	}
	
	/**
	 * Either field may be null if start never ran, hence the checks.
	 */
	public void stop(){
		System.out.println("Graph Stop!!!");
		if(canvas!=null){
			 canvas.dispose();
		 }
		 if(traffic != null){
			 traffic.Stop();
		 }
	}
	
	/**
	 * Deleting the PNG keeps an image from an earlier run from being shown before the first new
	 * one. The canvas must be non-null because its bounds are read here.
	 */
	private void init(TrafficType trafficType , Canvas canvas){
		imgPath = setGraphDataPath(trafficType , "png");
		File file = new File(imgPath);
		if(file.exists()){
			file.delete();
		}
		
		this.canvas = canvas;
		this.canvasWidth = canvas.getBounds().width;
		this.canvasHeight = canvas.getBounds().height;
		// Must be set before createRrdDef, which builds the file's start from it.
		startTime = Util.getTimestamp();
		createRrdDef(trafficType);
	}
	
	/**
	 * Renders the RRD into the PNG at imgPath, showing at most the last 300 seconds.
	 */
	public void createImage(TrafficType trafficType , double valueX){
		double start = 0;
		double end = 0;
		String rrdPath = setGraphDataPath(trafficType , "rrd");
			try {
				RrdGraphDef gDef = new RrdGraphDef();
	
				// The graph is the canvas size less fixed amounts, so a canvas narrower than 86 or
				// shorter than 137 pixels gives a non-positive size.
				gDef.setWidth(canvasWidth-86);
				gDef.setHeight(canvasHeight-137);
				gDef.setFilename(imgPath);
	
				// The window grows from startTime until 300 seconds have passed, then slides. For
				// example, valueX=120 gives startTime..startTime+120, and valueX=450 gives
				// startTime+150..startTime+450.
				if(valueX < 300){
					start = startTime ;
					end = startTime + valueX ;
					
				}else{
					start = startTime + valueX -300 ;
					end = startTime + valueX  ;
				}
				
				// Both ends are truncated to whole seconds; for valueX below 1 they are equal, and
				// no image is drawn.
				if((long)end <= (long)start){
					return;
				}
				gDef.setStartTime((long)start);
				gDef.setEndTime((long)end);
				gDef.setTitle("Graph View");
				gDef.setVerticalLabel("Traffic (KBytes)");
				gDef.setTextAntiAliasing(true);
				
				/*
				 * new jList 數量，要新增複數圖表要修改
				 */
				if(trafficType.equals(TrafficType.Download)){
					// Reads the AVERAGE archive of the datasource named after the type, under that
					// same name.
					gDef.datasource(trafficType.toString(), rrdPath , trafficType.toString() , ConsolFun.AVERAGE );
				}else if(trafficType.equals(TrafficType.Upload)){
					gDef.datasource(trafficType.toString(), rrdPath , trafficType.toString() , ConsolFun.AVERAGE );
				}else if(trafficType.equals(TrafficType.CPU)){
					gDef.datasource(trafficType.toString(), rrdPath , trafficType.toString() , ConsolFun.AVERAGE );
				}else if(trafficType.equals(TrafficType.Memory)){
					gDef.datasource(trafficType.toString(), rrdPath , trafficType.toString() , ConsolFun.AVERAGE );
				}
				
				// The axis spacing follows the total elapsed seconds, not the 300-second window.
				setGdefTimeAxis(gDef, valueX);
	
				if(trafficType.equals(TrafficType.Download)){
					gDef.area(trafficType.toString(), Color.GREEN , trafficType.toString() + " traffic");
				}else if(trafficType.equals(TrafficType.Upload)){
					gDef.area(trafficType.toString(), Color.RED , trafficType.toString() + " traffic");
				}else if(trafficType.equals(TrafficType.CPU)){
					gDef.area(trafficType.toString(), Color.RED , trafficType.toString() + " traffic");
				}else if(trafficType.equals(TrafficType.Memory)){
					gDef.area(trafficType.toString(), Color.RED , trafficType.toString() + " traffic");
				}
				// The \c and \r strings are alignment markers: the statistic lines are centred and
				// the update time is right-aligned.
				gDef.comment("\\c");
				if(trafficType.equals(TrafficType.Download)){
				
					// Shows the maximum, average and latest value over the window; the CPU lines
					// print a percent sign through %% instead of KBytes.
					gDef.gprint(trafficType.toString(), ConsolFun.MAX,
							"  max   "+trafficType.toString()+" = %-6.2f%S KBytes\\c");
					gDef.gprint(trafficType.toString(), ConsolFun.AVERAGE,
							"  avg   "+trafficType.toString()+" = %-6.2f%S KBytes\\c");
					gDef.gprint(trafficType.toString(), ConsolFun.LAST,
							"current "+trafficType.toString()+" = %-6.2f%S KBytes\\c");
				}else if(trafficType.equals(TrafficType.Upload)){
					
					gDef.gprint(trafficType.toString(), ConsolFun.MAX,
							"  max   "+trafficType.toString()+" = %-6.2f%S KBytes\\c");
					gDef.gprint(trafficType.toString(), ConsolFun.AVERAGE,
							"  avg   "+trafficType.toString()+" = %-6.2f%S KBytes\\c");
					gDef.gprint(trafficType.toString(), ConsolFun.LAST,
							"current "+trafficType.toString()+" = %-6.2f%S KBytes\\c");
				}else if(trafficType.equals(TrafficType.CPU)){
					
					gDef.gprint(trafficType.toString(), ConsolFun.MAX,
							"  max   "+trafficType.toString()+" = %-6.2f%S %%\\c");
					gDef.gprint(trafficType.toString(), ConsolFun.AVERAGE,
							"  avg   "+trafficType.toString()+" = %-6.2f%S %%\\c");
					gDef.gprint(trafficType.toString(), ConsolFun.LAST,
							"current "+trafficType.toString()+" = %-6.2f%S %%\\c");
				}else if(trafficType.equals(TrafficType.Memory)){
					
					gDef.gprint(trafficType.toString(), ConsolFun.MAX,
							"  max   "+trafficType.toString()+" = %-6.2f%S KBytes\\c");
					gDef.gprint(trafficType.toString(), ConsolFun.AVERAGE,
							"  avg   "+trafficType.toString()+" = %-6.2f%S KBytes\\c");
					gDef.gprint(trafficType.toString(), ConsolFun.LAST,
							"current "+trafficType.toString()+" = %-6.2f%S KBytes\\c");
				}
				gDef.comment("\\r");
				gDef.comment("Last Update : " + Util.getDate(Util.getTimestamp()) + "\\r");
	
				// specify your own image info if needed
				gDef.setImageInfo("<img src='%s' width='%d' height = '%d'>");
				gDef.setPoolUsed(false);
				// create image in PNG format
				gDef.setImageFormat("png");
				// creates new Rrd4j graph and immediately saves it to the image

				new RrdGraph(gDef);
			} catch (IOException e) {
				// Only IOException is caught; on failure the previous PNG stays in place.
				e.printStackTrace();
			}
		
	}
	
	/**
	 * For example, if Download.toString() gives "Download", the rrd path is
	 * ./config/GraphView_Download.rrd. Any type other than the four handled gets null.
	 */
	private String setGraphDataPath(TrafficType trafficType , String ext){
		String path = null;

		/*
		 * new jList 數量，要新增複數圖表要修改
		 */
		if(trafficType.equals(TrafficType.Download)){
			path = FILE+"_"+TrafficType.Download.toString()+"."+ext;
		}else if(trafficType.equals(TrafficType.Upload)){
			path = FILE+"_"+TrafficType.Upload.toString()+"."+ext;
		}else if(trafficType.equals(TrafficType.CPU)){
			path = FILE+"_"+TrafficType.CPU.toString()+"."+ext;
		}else if(trafficType.equals(TrafficType.Memory)){
			path = FILE+"_"+TrafficType.Memory.toString()+"."+ext;
		}
		
		return path;
	}
	
	// picks the time axis grid and label spacing from the elapsed seconds
	private void setGdefTimeAxis(RrdGraphDef gDef , double time){
		
		// Each band sets a minor grid, a major grid and a label step. For example, time=450 falls
		// in the 300–600 band: a 15 s minor grid, a 30 s major grid and a label every 60 s in
		// HH:mm:ss.
		if(time <= 60){
			gDef.setTimeAxis(Calendar.SECOND, 1, Calendar.SECOND, 5,
				Calendar.SECOND, 10, 0, "HH:mm:ss");
		}else if(time > 60 && time <= 300){
			gDef.setTimeAxis(Calendar.SECOND, 5, Calendar.SECOND, 10,
					Calendar.SECOND, 30, 0, "HH:mm:ss");
		}else if(time > 300 && time <= 600){
			gDef.setTimeAxis(Calendar.SECOND, 15, Calendar.SECOND, 30,
					Calendar.SECOND, 60, 0, "HH:mm:ss");
		}else if(time > 600 && time <= 1200){
			gDef.setTimeAxis(Calendar.SECOND, 30, Calendar.MINUTE, 1,
					Calendar.MINUTE, 2, 0, "HH:mm:ss");
		}else if(time > 1200 && time <= 2400){
			gDef.setTimeAxis(Calendar.SECOND, 60 , Calendar.MINUTE, 1,
					Calendar.MINUTE, 5, 0, "HH:mm:ss");
		}else if(time > 2400 && time <= 3600){
			gDef.setTimeAxis(Calendar.MINUTE, 2 , Calendar.MINUTE, 5,
					Calendar.MINUTE, 10, 0, "HH:mm");
		}else if(time > 3600 && time <= 7200){
			gDef.setTimeAxis(Calendar.MINUTE, 5 , Calendar.MINUTE, 10,
					Calendar.MINUTE, 20, 0, "HH:mm");
		}else if(time > 7200 && time <= 18000){
			gDef.setTimeAxis(Calendar.MINUTE, 10 , Calendar.MINUTE, 15,
					Calendar.MINUTE, 30, 0, "HH:mm");
		}else if(time > 18000 && time <= 36000){
			gDef.setTimeAxis(Calendar.MINUTE, 15, Calendar.MINUTE, 30,
					Calendar.MINUTE, 60 , 0, "HH:mm");
		}else if(time > 36000 && time <= 57600){
			gDef.setTimeAxis(Calendar.MINUTE, 30 , Calendar.HOUR_OF_DAY, 1,
					Calendar.HOUR_OF_DAY, 2, 0, "HH:mm");
		}else if(time > 57600 && time <= 86400){
			gDef.setTimeAxis(Calendar.HOUR_OF_DAY, 1 , Calendar.HOUR_OF_DAY, 2,
					Calendar.HOUR_OF_DAY, 4, 0, "HH");
		}else if(time > 86400 && time <= 172800){
			gDef.setTimeAxis(Calendar.HOUR_OF_DAY, 2 , Calendar.HOUR_OF_DAY, 4,
					Calendar.HOUR_OF_DAY, 8, 0, "MM:dd:HH");
		}else if(time > 172800 && time <= 864000){
			gDef.setTimeAxis(Calendar.HOUR_OF_DAY, 12 , Calendar.HOUR_OF_DAY, 24,
					Calendar.DAY_OF_MONTH, 1, 0, "MM:dd:HH");
		}else if(time > 864000 && time <= 1728000){
			gDef.setTimeAxis(Calendar.HOUR_OF_DAY, 24 , Calendar.DAY_OF_MONTH, 1,
					Calendar.DAY_OF_MONTH, 2, 0, "MM:dd");
		}else if(time > 1728000 && time <= 2592000){
			gDef.setTimeAxis(Calendar.DAY_OF_MONTH, 1 , Calendar.DAY_OF_MONTH, 2,
					Calendar.DAY_OF_MONTH, 5, 0, "MM:dd");
		}else{
			// Past 2592000 seconds (30 days), the grid is 10 and 30 days with a label each month.
			gDef.setTimeAxis(Calendar.DAY_OF_MONTH, 10 , Calendar.DAY_OF_MONTH, 30,
					Calendar.MONTH, 1, 0, "MM:dd");
		}
	}
}
