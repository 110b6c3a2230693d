package zalvoVel.XML;

import zalvoVel.ScheduleInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Wraps a Task-per-schedule XML file; each Task carries id, Mode and enable attributes plus Week,
 * Time and OID children.
 */
public class XMLSchedule extends XMLBasic{
	
	private final String Schedule = "Schedule";
	private final String Task = "Task";
	private final String Task_ID = "id";
	private final String Task_Mode = "Mode";
	private final String Task_Enable = "enable";

	private final String Week = "Week";
	private final String Time = "Time";
	private final String OID = "OID";
	
	
	
	/**
	 * Initialization Schedule XML file.
	 * 
	 * <Schedule>
	 * ...<Task id="id" Mode="Mode" enable="true">
	 * ......<Week>...</Week>
	 * ......<Time>...</Time>
	 * ......<OID>...</OID>
	 * ...</Task>
	 * </Schedule>
	 * 
	 * @param file
	 * @throws ParserConfigurationException Error of Parser Configuration
	 * @throws SAXException Error of loading XML
	 * @throws IOException Reading file Error
	 * @throws FileNotFoundException No any data loading
	 */
	public XMLSchedule(File file) throws ParserConfigurationException, SAXException, IOException{
		super(file);
		// A file yielding no Task entries is refused, so a built instance always starts with at
		// least one schedule.
		if(load().size() == 0){throw new FileNotFoundException("無資料無法建立XML結構");}
	}
	
	public XMLSchedule(){
		File file = new File("./config/DeviceSettings.xml");
		
		if(file.exists()){
			try {
				super.LoadFile(file);
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// An existing file with at least one Task is kept as is; otherwise a fresh structure
			// is built below.
			if(load().size() > 0){return;}
		}else{
			setFile(file);
		}
		
		
		// Each row names an element, then its parent after a comma, then its attribute names in
		// the order load() reads them back.
		String[][] struct = {
				{Schedule},
				{Task+","+Schedule, Task_ID, Task_Mode, Task_Enable},	//Must be equals to "Task+","+Schedule".
				{Week+","+Task},	//Must be equals to "Week+","+Task".
				{Time+","+Task},	//Must be equals to "Time+","+Task".
				{OID+","+Task},		//Must be equals to "OID+","+Task".
		};
		Structure = struct;
		
		try { super.Create(); } catch (ParserConfigurationException e) { e.printStackTrace(); }
		
	}
	@Override
	public void setFile(File file){
		super.setFile(file);
	}
	@Override
	public void setFile(String strPathname){
		super.setFile(strPathname);
	}
	
	/**
	 * Rows arrive in document order, so Week, Time and OID rows fill the most recent Task; a child
	 * row before any Task would hit a null entry.
	 */
	public ArrayList<ScheduleInfo> load(){
		ArrayList<ScheduleInfo> sche = new ArrayList<>();
		ArrayList<ArrayList<String>> xmlInfo = super.loadXML();
		
		ScheduleInfo scheI = null;
		for(ArrayList<String> Info:xmlInfo){
			if(Info.get(0).equals(Task)){
				if(scheI != null){	//Add after all data are added.
					sche.add(scheI);
				}
				scheI = new ScheduleInfo();
					scheI.ID = Info.get(1);	//id
					scheI.Mode = Info.get(2);	//Mode
					// Only the exact text "true" enables; any other value, including "TRUE", reads
					// as disabled.
					scheI.isEnable = Info.get(3).equals("true") ? true : false;
			}else if(Info.get(0).equals(Week)){	//Week
				scheI.Week = Info.get(1);
			}else if(Info.get(0).equals(Time)){	//Time
				scheI.Time = Info.get(1);
			}else if(Info.get(0).equals(OID)){	//OID
				scheI.OID = Info.get(1);
			}
		}
		if(scheI != null){	//Add the final data.
			sche.add(scheI);
		}
		
		return sche;
	}
	
	
	/**
	 * Refuses a schedule whose Mode, Week and Time all match an existing Task; the id and OID are
	 * not part of that check.
	 */
	public boolean add(ScheduleInfo schedule){
		Node same = null;
		try{
			// Empty strings in the pattern leave id and enable unmatched, so only Mode filters.
			NodeList modeList = super.findNode(new String[]{Task, "", schedule.Mode, ""});
			
			if(modeList != null && modeList.getLength() > 0){
				for(int i = 0; i < modeList.getLength(); i++){
					if((same = super.findFirstNode(modeList.item(i), Week, schedule.Week)) != null){
						// same is reassigned at each step, so a Week match without a Time match
						// leaves it null and the search goes on.
						if((same = super.findFirstNode(modeList.item(i), Time, schedule.Time)) != null){
							break;
						}
					}
				}
			}
		}catch(IllegalStateException e){
			e.printStackTrace();
			return false;
		}
		
		if(same != null){
			//cause by the schedule is the same between the schedules which are loaded.
			return false;	//nothing to do
		}
		
		String[] task = new String[] {Task, schedule.ID, schedule.Mode, schedule.isEnable ? "true" : "false"};
		String[] week = new String[] {Week, schedule.Week};
		String[] time = new String[] {Time, schedule.Time};
		String[] oid = new String[] {OID, schedule.OID};
		
		try {
			return super.add(task, week, time, oid);
		} catch (IllegalStateException e) {e.printStackTrace();
		} catch (DOMException e) { e.printStackTrace(); }
		
		return false;	//Error occur.
	}
	
	public boolean remove(ScheduleInfo schedule){
		// Matching is by id alone; Mode and enable are left empty in the pattern.
		Node node = super.findFirstNode(new String[] {Task, schedule.ID, "", ""});
		
		if(node == null){
			return false;	//not exist
		}
		
		return super.remove(node);
	}
	
	/**
	 * Changing the id is refused when another Task already holds the new id, keeping ids unique.
	 */
	public boolean edit(ScheduleInfo oldSchedule, ScheduleInfo newSchedule){
		if(!oldSchedule.ID.equals(newSchedule.ID)){
			if(this.findNode(newSchedule) != null){
				return false;	//newSchedule ID had been existing.
			}
		}
		
		Node node = this.findNode(oldSchedule);
		
		if(node != null){
			String[] task = new String[] {Task, newSchedule.ID, newSchedule.Mode, newSchedule.isEnable ? "true" : "false"};
			String[] week = new String[] {Week, newSchedule.Week};
			String[] time = new String[] {Time, newSchedule.Time};
			String[] oid = new String[] {OID, newSchedule.OID};
			
			return super.edit(node, task, week, time, oid);
		}
		return false;
	}
	
	private Node findNode(ScheduleInfo info){
		return super.findFirstNode(new String[] {Task, info.ID, "", ""});
	}
}
