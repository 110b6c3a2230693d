/*
 * Queries network devices over SNMP and fills SWT pages with the answers. Each constructor stores
 * the device's position in DeviceList.deviceArray and then starts one page fill. The text-field
 * pages send a series of asynchronous GETs over one session, each tagged with its target Text as
 * user object. The shared responseListener then formats each value for its field on the UI thread,
 * and the final request uses responseListener_close, which also cancels the listeners and closes
 * the session. The client page reads a station count first and then requests one row per client
 * into the static clientResultModel, while the interface page runs an IfPageThread that walks
 * ifIndex and the ifTable into the static interfaceResultModel. snmpGetRequest and snmpGetNext are
 * blocking one-shot queries that take the device directly.
 */
package controlCenter.action.query;

import zalvoVel.BasicClass;
import zalvoVel.DefaultSettings;
import zalvoVel.SNMP4J_AMIT;
import zalvoVel.SyntaxToString;
import zalvoVel.XML.XMLDefaultSettings;
import zalvoVel.enumDef.IF.AdminStatus;
import zalvoVel.enumDef.IF.ClientTable;
import zalvoVel.enumDef.IF.Information;
import zalvoVel.enumDef.SNMPSetting.APInfo_Country;
import zalvoVel.enumDef.SNMPSetting.APInfo_OpsMode;
import zalvoVel.enumDef.SNMPSetting.APSetting;
import zalvoVel.enumDef.SNMPSetting.APWifi_Authentication;
import zalvoVel.enumDef.SNMPSetting.APWifi_Channel;
import zalvoVel.enumDef.SNMPSetting.APWifi_Encryption;
import zalvoVel.enumDef.SNMPSetting.APWifi_Mode;
import zalvoVel.enumDef.SNMPSetting.APWifi_OperationMode;

import controlCenter.composite.CompositeDeviceClient;
import controlCenter.composite.CompositeDeviceInfo;
import controlCenter.composite.CompositeDeviceWiFi;
import controlCenter.composite.CompositeSNMPIfQuery;
import controlCenter.composite.CompositeSNMPInfoQuery;
import controlCenter.device.DeviceList;
import controlCenter.model.ClientResult;
import controlCenter.model.ClientResultModel;
import controlCenter.model.InterfaceResult;
import controlCenter.model.InterfaceResultModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;

import org.snmp4j.Snmp;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.event.ResponseListener;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.VariableBinding;

public class SNMPQuery {
	
	/**
	 * Shared by all instances and by IfPageThread. It is created on the first interface page fill
	 * and cleared on later ones, so rows from a previous device are dropped before new ones are
	 * added.
	 */
	public static InterfaceResultModel interfaceResultModel = null;
	/**
	 * Created or cleared only when a non-zero-path count answer arrives in showDeviceClientPage,
	 * so rows from an earlier fill stay until then.
	 */
	public static ClientResultModel clientResultModel = null;
	
	/**
	 * Position of the queried device in DeviceList.deviceArray; every page method looks the device
	 * up through it.
	 */
	private int index=0;

	/**
	 * Leaves index at 0 and sends nothing; snmpGetRequest and snmpGetNext take their device as an
	 * argument instead.
	 */
	public SNMPQuery() {}
	/**
	 * Each page constructor sets index before calling its page method, because the page method
	 * reads the device through it.
	 */
	public SNMPQuery(CompositeSNMPInfoQuery composite, int index) {
		this.index=index;
		this.showInfoPage(composite);
	}

	public SNMPQuery(CompositeDeviceInfo composite, int index) {
		this.index=index;
		this.showDeviceInfoPage(composite);
	}
	public SNMPQuery(CompositeDeviceWiFi composite, int index) {
		this.index=index;
		this.showDeviceWiFiPage(composite);
	}
	public SNMPQuery(CompositeDeviceClient composite, int index) {
		this.index=index;
		this.showDeviceClientPage(composite);
	}
	public SNMPQuery(CompositeSNMPIfQuery composite, int index) {
		this.index=index;
		this.showIfPage(composite);
	}
	
	/**
	 * Sends seven GETs over one session, one per system field; the Text passed as user object
	 * tells responseListener where the value goes. Only the SysServices request carries
	 * responseListener_close, so the session closes after that answer or its timeout.
	 */
	private void showInfoPage(CompositeSNMPInfoQuery composite) {
		BasicClass device=DeviceList.deviceArray.get(index);
		String address=device.address;
		composite.setTextIPAddress(address);
		SNMP4J_AMIT snmp4j_AMIT=new SNMP4J_AMIT(device);
		try {
			snmp4j_AMIT.Create("GET");
			// PDU type GET
			snmp4j_AMIT.requestPDU.setType(-96);
	
			// getAsyncSnmp clears and refills the same request PDU on each call, so one PDU object
			// serves all seven sends in turn.
			this.getAsyncSnmp(snmp4j_AMIT, composite.textSysName, Information.SysName.getOID(), responseListener);
			this.getAsyncSnmp(snmp4j_AMIT, composite.textSysContact, Information.SysContact.getOID(), responseListener);
			this.getAsyncSnmp(snmp4j_AMIT, composite.textSysLocation, Information.SysLocation.getOID(), responseListener);
			this.getAsyncSnmp(snmp4j_AMIT, composite.textSysUpTime, Information.SysUpTime.getOID(), responseListener);
			this.getAsyncSnmp(snmp4j_AMIT, composite.textSysDescr, Information.SysDescr.getOID(), responseListener);
			this.getAsyncSnmp(snmp4j_AMIT, composite.textIFNumber, Information.IfNumber.getOID(), responseListener);
			this.getAsyncSnmp(snmp4j_AMIT, composite.textSysServices, Information.SysServices.getOID(), responseListener_close);
	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Alias and address come from the local device record, the rest from nine GETs. Three fields
	 * ask for the same model-name OID, so they show the same value. Country and network type
	 * arrive as numbers that responseListener maps through APInfo_Country and APInfo_OpsMode.
	 */
	private void showDeviceInfoPage(CompositeDeviceInfo composite) {
		
		final BasicClass device=DeviceList.deviceArray.get(this.index);
		
		SNMP4J_AMIT snmp4j_AMIT=new SNMP4J_AMIT(device);
		try {
			snmp4j_AMIT.Create("GET");
			// PDU type GET
			snmp4j_AMIT.requestPDU.setType(-96);
			
			// SWT widgets may only be changed on the UI thread, so the locally known values are
			// posted there with asyncExec.
			Display.getDefault().asyncExec(new Runnable(){
				public void run() {	
					composite.setTextAliasName(device.deviceName);
					composite.setTextIPAddress(device.address);
				}
			});
			
			this.getAsyncSnmp(snmp4j_AMIT, composite.textDeviceName, Information.SysModelName.getOID(), responseListener);
			this.getAsyncSnmp(snmp4j_AMIT, composite.textAMITModel, Information.SysModelName.getOID(), responseListener);
			this.getAsyncSnmp(snmp4j_AMIT, composite.textCustomerModel, Information.SysModelName.getOID(), responseListener);
			this.getAsyncSnmp(snmp4j_AMIT, composite.textFWVersion, Information.SysFWVersion.getOID(), responseListener);
			this.getAsyncSnmp(snmp4j_AMIT, composite.textCountry, Information.SysCountryRegionAP1.getOID(), responseListener);
			this.getAsyncSnmp(snmp4j_AMIT, composite.textNetworkType, Information.OperationModeWan1.getOID(), responseListener);
			this.getAsyncSnmp(snmp4j_AMIT, composite.textGateway, Information.Stat4Gateway.getOID(), responseListener);
			this.getAsyncSnmp(snmp4j_AMIT, composite.textMACAddress, Information.SysWANMAC.getOID(), responseListener);
			// The uptime request is sent last because its listener closes the session.
			this.getAsyncSnmp(snmp4j_AMIT, composite.textSysUpTime, Information.SysUpTime.getOID(), responseListener_close);
	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Fills the Wi-Fi page for access point 1 only: the AP number is fixed to "1", and the per-AP
	 * table columns get ".1" appended to their OID. Fields read as scalars use the OID unchanged,
	 * and responseListener turns each numeric code into a name per field.
	 */
	private void showDeviceWiFiPage(CompositeDeviceWiFi composite) {
		
		final BasicClass device=DeviceList.deviceArray.get(this.index);
		
		SNMP4J_AMIT snmp4j_AMIT=new SNMP4J_AMIT(device);
		try {
			snmp4j_AMIT.Create("GET");
			// PDU type GET
			snmp4j_AMIT.requestPDU.setType(-96);
	
			Display.getDefault().asyncExec(new Runnable(){
				public void run() {	
					composite.textAPNumber.setText("1");
				}
			});
				
			this.getAsyncSnmp(snmp4j_AMIT, composite.textWirelessEnable, APSetting.BasicAP1WirelessModuleEnable.getOID(), responseListener);
			this.getAsyncSnmp(snmp4j_AMIT, composite.textOperationMode, APSetting.BasicAP1WirelessOpMode.getOID(), responseListener);
			// The ".1" suffix names row 1 of the table column, since an SNMP GET has to address an
			// instance rather than the column itself.
			this.getAsyncSnmp(snmp4j_AMIT, composite.textChannel, new StringBuilder().append(APSetting.BasicAP1Channel.getOID()).append(".1").toString(), responseListener);
			this.getAsyncSnmp(snmp4j_AMIT, composite.textWirelessMode, new StringBuilder().append(APSetting.BasicAP1WirelessMode.getOID()).append(".1").toString(), responseListener);
	
			this.getAsyncSnmp(snmp4j_AMIT, composite.textAP1SSID, new StringBuilder().append(APSetting.BasicAP1NetworkIdSsid.getOID()).append(".1").toString(), responseListener);
			
			this.getAsyncSnmp(snmp4j_AMIT, composite.textAP1Authentication, new StringBuilder().append(APSetting.BasicAP1Authentication.getOID()).append(".1").toString(), responseListener);
			this.getAsyncSnmp(snmp4j_AMIT, composite.textAP1Encryption, new StringBuilder().append(APSetting.BasicAP1Encryption.getOID()).append(".1").toString(), responseListener);
			this.getAsyncSnmp(snmp4j_AMIT, composite.textAP1ClientNumber, ClientTable.APAssociatedStationAP1.getOID(), responseListener);
			this.getAsyncSnmp(snmp4j_AMIT, composite.textAP1Broadcast, new StringBuilder().append(APSetting.BasicAP1SsidBroadcast.getOID()).append(".1").toString(), responseListener);
	
			this.getAsyncSnmp(snmp4j_AMIT, composite.textTransmitPower, Information.SysRSSIAP1.getOID(), responseListener);
			
			// The WLAN MAC request goes last; its listener closes the session.
			this.getAsyncSnmp(snmp4j_AMIT, composite.textAP1MacAddress, Information.SysWLANMAC.getOID(), responseListener_close);
	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads the associated-station count first, then sends one GET per client under AP1AllCli.
	 * Each answer is a comma-separated string that becomes a ClientResult keyed by the zero-based
	 * request number passed as user object. These listeners write to clientResultModel off the UI
	 * thread; only the table binding is posted to it.
	 */
	private void showDeviceClientPage(final CompositeDeviceClient composite) {
		
		final BasicClass device=DeviceList.deviceArray.get(this.index);
	
		final SNMP4J_AMIT snmp4j_AMIT=new SNMP4J_AMIT(device);
		
		// Handles every client request except the last and only stores the row. A null response
		// adds nothing, so the table can end up with fewer rows than the count.
		final ResponseListener responseListener=new ResponseListener(){
			public void onResponse(ResponseEvent event) {
				if(event.getResponse()!=null){
					VariableBinding vd=event.getResponse().getVariableBindings().get(0);
					String result=SyntaxToString.VariableTransform(vd.getVariable());
					String[] clientMsg=result.split(",");
					// The user object is the loop counter i, so the first client row is labelled
					// "0" even though its OID ends in .1.
					ClientResult clientResult=new ClientResult(String.valueOf((Integer)event.getUserObject()));
					clientResult.setClientResult((Integer)event.getUserObject(), clientMsg);
					clientResultModel.addClientResult(clientResult);		
				}
			
			}
		};
		
		// Handles the last client entry. After storing it, the table is bound on the UI thread
		// only when at least one row exists. Answered or not, it then cancels both listeners and
		// closes the session.
		final ResponseListener responseListener_close=new ResponseListener(){
			public void onResponse(ResponseEvent event) {
					if(event.getResponse()!=null){
						VariableBinding vd=event.getResponse().getVariableBindings().get(0);
						String result=SyntaxToString.VariableTransform(vd.getVariable());
						String[] clientMsg=result.split(",");
						ClientResult clientResult=new ClientResult(String.valueOf((Integer)event.getUserObject()));
						clientResult.setClientResult((Integer)event.getUserObject(), clientMsg);
						clientResultModel.addClientResult(clientResult);		
							Display.getDefault().asyncExec(new Runnable(){
								public void run() {
								if(clientResultModel.getClientResults().size()>0){
									composite.InitDataBinding(clientResultModel);
								}
							}
						});
					}
					try {
						((Snmp)event.getSource()).cancel(event.getRequest(), responseListener);
						((Snmp)event.getSource()).cancel(event.getRequest(), this);
						((Snmp)event.getSource()).close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
		};
		
		try {
			snmp4j_AMIT.Create("GET");
			// PDU type GET
			snmp4j_AMIT.requestPDU.setType(-96);
			
			// The user object here is an array of the composite and the session, but this listener
			// never reads it.
			this.getAsyncSnmp(snmp4j_AMIT, new Object[]{composite,snmp4j_AMIT}, ClientTable.APAssociatedStationAP1.getOID(), new ResponseListener(){
				public void onResponse(ResponseEvent event) {
					int clientNumber=0;
					if(event.getResponse()!=null){	
						VariableBinding vd=event.getResponse().getVariableBindings().get(0);
						String result=SyntaxToString.VariableTransform(vd.getVariable());
						// A device without the count object leaves clientNumber at 0, which makes
						// this listener close the session further down.
						if(!result.equals("No Such Object!")){
							clientNumber=Integer.parseInt(result);
							if(clientResultModel == null) clientResultModel = new ClientResultModel();
							else clientResultModel.clearClientResult();
			
							String oidString="";
							try {
								// the last client request closes the session
								for(int i=0;i<clientNumber;i++){
									// For three clients the OIDs end in .1, .2 and .3, and only
									// the request for i==2 gets responseListener_close.
									oidString=new StringBuilder().append(ClientTable.AP1AllCli.getOID()).append(".").append(i+1).toString();
									if(i==clientNumber-1)
										SNMPQuery.this.getAsyncSnmp(snmp4j_AMIT,i, oidString,responseListener_close);
									else
										SNMPQuery.this.getAsyncSnmp(snmp4j_AMIT,i, oidString,responseListener);
								}
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
					((Snmp)event.getSource()).cancel(event.getRequest(), this);
					// With no client request sent, no closing listener will close the session.
					if(clientNumber==0){
						try {
							((Snmp)event.getSource()).close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Starts as a placeholder with no session or composite, which this class never starts;
	 * showIfPage replaces it with a new thread on each call.
	 */
	public static IfPageThread ifPageThread=new IfPageThread(null,null);
	
	/**
	 * Resets the shared interface model, then hands both walks to a new IfPageThread so the SNMP
	 * calls run off the calling thread. The previous thread is not stopped here, but ifPageLock
	 * makes the new thread's run body wait until the earlier one has returned.
	 */
	private void showIfPage(CompositeSNMPIfQuery composite) {
		
		final BasicClass device=DeviceList.deviceArray.get(this.index);

		final SNMP4J_AMIT snmp4j_AMIT=new SNMP4J_AMIT(device);
		if(interfaceResultModel==null) interfaceResultModel=new InterfaceResultModel();
		else interfaceResultModel.clearInterfaceResult();
		
		ifPageThread=new IfPageThread(snmp4j_AMIT,composite);
		ifPageThread.start();
	}
	
	/**
	 * Shared by all fields of the text-field pages and run on the UI thread. Each value is
	 * formatted by the parent page of its field: info-page fields and exception values are shown
	 * raw, while device-info and Wi-Fi fields are mapped from codes to names. hashMap records
	 * which user objects have answered. A later null response for a field that already answered
	 * leaves the field as it is and drops the entry, while a null before any answer shows the
	 * timeout text.
	 */
	private ResponseListener responseListener=new ResponseListener(){
		HashMap<Object,String> hashMap=new HashMap<Object,String>();
		public void onResponse(final ResponseEvent event) {
			Display.getDefault().asyncExec(new Runnable(){
				public void run() {	
					if(event.getResponse()!=null){	
						VariableBinding vd=event.getResponse().getVariableBindings().get(0);
						String result=SyntaxToString.VariableTransform(vd.getVariable());
						Text text=(event.getUserObject() instanceof Text)?(Text)event.getUserObject():null;
						if(text!=null){
							// Exception values are shown exactly as SyntaxToString produced them,
							// so the numeric parsing below only sees real values.
							if(text.getParent() instanceof CompositeSNMPInfoQuery||vd.getVariable().isException())
								text.setText(result);
							else if(text.getParent() instanceof CompositeDeviceInfo){
								if(text==((CompositeDeviceInfo)text.getParent()).textCountry)
									result=valueName(APInfo_Country.values(), result);
								else if(text==((CompositeDeviceInfo)text.getParent()).textNetworkType)
									result=valueName(APInfo_OpsMode.values(), result);
								text.setText(result);
							}else if(text.getParent() instanceof CompositeDeviceWiFi){
								// Maps the Wi-Fi codes field by field. Enable and broadcast show
								// "Enable" only for "1" and "Disable" for any other value, and
								// transmit power gets "dbm" appended, e.g. "20" becomes "20dbm".
								if(text==((CompositeDeviceWiFi)text.getParent()).textWirelessEnable||
									text==((CompositeDeviceWiFi)text.getParent()).textAP1Broadcast)
									result=result.equals("1")?"Enable":"Disable";
								else if(text==((CompositeDeviceWiFi)text.getParent()).textOperationMode)
									result=APWifi_OperationMode.getOperationMode(Integer.parseInt(result)).toString();
								else if(text==((CompositeDeviceWiFi)text.getParent()).textChannel)
									result=valueName(APWifi_Channel.values(), result);
								else if(text==((CompositeDeviceWiFi)text.getParent()).textWirelessMode)
									result=APWifi_Mode.getMode(Integer.parseInt(result)).getTitle();
								else if(text==((CompositeDeviceWiFi)text.getParent()).textAP1Authentication)
									result=APWifi_Authentication.getAuthentication(Integer.parseInt(result)).getTitle();
								else if(text==((CompositeDeviceWiFi)text.getParent()).textAP1Encryption)
									result=valueName(APWifi_Encryption.values(), result);
								else if(text==((CompositeDeviceWiFi)text.getParent()).textTransmitPower)
									result=new StringBuilder().append(result).append("dbm").toString();
							
								text.setText(result);
							}
						}
						// Stores the formatted value; later code reads only whether the key is
						// present.
						hashMap.put(event.getUserObject(), result);
					}else{
						// Tells a first timeout apart from a repeat null for a field that already
						// answered.
						if(!hashMap.containsKey(event.getUserObject())) {
							if(event.getUserObject() instanceof Text)
								((Text)event.getUserObject()).setText("Response timeout!");
						}else
							hashMap.remove(event.getUserObject());
					}
				}
			});
		}
	};
	
	/**
	 * Attached to the last request of a page. A null response before any answer is shown as a
	 * timeout; either way both listeners are then cancelled and the Snmp session is closed.
	 */
	private ResponseListener responseListener_close=new ResponseListener(){
		// Set once any answer reaches this listener, so a later null leaves the last field's text
		// as it is instead of overwriting it with the timeout text.
		boolean response=false;
		public void onResponse(final ResponseEvent event) {
			Display.getDefault().asyncExec(new Runnable(){
				public void run() {	
					if(event.getResponse()!=null){	
						VariableBinding vd=event.getResponse().getVariableBindings().get(0);
						String result=SyntaxToString.VariableTransform(vd.getVariable());
						((Text) event.getUserObject()).setText(result);
						response=true;
					}else if(response==false){
						((Text) event.getUserObject()).setText("Response timeout!");
					}
					// The session closes whether or not an answer came, so a timed-out final
					// request still ends it.
					try {
						((Snmp)event.getSource()).cancel(event.getRequest(), responseListener);
						((Snmp)event.getSource()).cancel(event.getRequest(), responseListener_close);
						((Snmp)event.getSource()).close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			});
		}
	};
	
	 /**
	  * Uses result as an index into an enum's values(). For example, "2" returns the third
	  * constant's text, and with five constants "7" or "-1" falls outside the range, so the raw
	  * text is returned. A non-numeric result makes parseInt throw NumberFormatException.
	  */
	 private static String valueName(Object[] values, String result){
		 int i=Integer.parseInt(result);
		 return (i>=0&&i<values.length)?values[i].toString():result;
	 }
	 
	 /**
	  * Each call sends exactly one variable binding, which is why every listener reads only
	  * binding 0. UserObject comes back unchanged in the ResponseEvent and is how listeners know
	  * which field or row an answer belongs to.
	  */
	 private void getAsyncSnmp( SNMP4J_AMIT snmp4j_AMIT,Object UserObject, String oid, ResponseListener responseListener) throws IOException{
		 snmp4j_AMIT.requestPDU.clear();
		 snmp4j_AMIT.requestPDU.addOID(new VariableBinding(new OID(oid)));
		 snmp4j_AMIT.snmp.send(snmp4j_AMIT.requestPDU, snmp4j_AMIT.communityTarget,UserObject,responseListener);
	 }
	 
	 /**
	  * Lets only one IfPageThread run body execute at a time.
	  */
	 private static Object ifPageLock=new Object();
	 
	/**
	 * Runs an interface page fill. A walk of ifIndex creates one InterfaceResult per interface,
	 * then a walk of the ifTable fills in their columns. The stop flag is checked before starting,
	 * inside both walks' listeners and before the second walk; once it is set, an ended ifIndex
	 * walk clears the model instead of binding it.
	 */
	public static class IfPageThread extends Thread{
		boolean stop=false;
		CompositeSNMPIfQuery composite;
		SNMP4J_AMIT snmp4j_AMIT;
		/**
		 * Filled by the first walk; its size is the number of rows that the column walk cycles
		 * through.
		 */
		final ArrayList<String> ifIndex=new ArrayList<String>();
		public IfPageThread(SNMP4J_AMIT snmp4j_AMIT,CompositeSNMPIfQuery composite){
			this.snmp4j_AMIT=snmp4j_AMIT;
			this.composite=composite;
		}
		
		public void run(){
			synchronized(SNMPQuery.ifPageLock){
				if(stop) return;
				try {
					snmp4j_AMIT.GetSubTree(Information.IfIndex.getOID(),Information.IfIndex.getOID(),null, new ResponseListener(){
						public void onResponse(final ResponseEvent event) {
								if(event.getResponse()!=null){	
									VariableBinding vd=event.getResponse().getVariableBindings().get(0);
									String result=SyntaxToString.VariableTransform(vd.getVariable());
									// "EndOfGetSubTree" marks the end of the walk, and only then
									// is the table bound on the UI thread.
									if(!result.equals("EndOfGetSubTree")){
										ifIndex.add(result);
										InterfaceResult interfaceResult=new InterfaceResult(result);
										SNMPQuery.interfaceResultModel.addInterfaceResult(interfaceResult);
									}else{
										if(!stop){
											Display.getDefault().asyncExec(new Runnable(){
												public void run() {
													composite.InitDataBinding(interfaceResultModel);
												}
											});
											
										}else{
											interfaceResultModel.clearInterfaceResult();
										}
									}
								}
						
						}
					});
					
					// The column walk starts only if Stop was not called during the index walk.
					if(!stop) 
						this.getIfInfo();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		/**
		 * Writes each walked value into the row and column it belongs to. For example, with three
		 * interfaces the values arrive as column 2 for rows 0, 1 and 2, then column 3 for the same
		 * rows. If column 4 is missing and column 5 comes next, i goes from 3 to 4, column 4 is
		 * set to "N/A" on all three rows, and then column 5 is written to row 0.
		 */
		private void getIfInfo() throws Exception{
			// walk the ifTable entries column by column
			snmp4j_AMIT.GetSubTree("1.3.6.1.2.1.2.2.1","1.3.6.1.2.1.2.2.1",null, new ResponseListener(){
				// i tracks the last ifTable column written, starting at ifIndex (1), and j the row
				// (interface) the next value belongs to; the walk arrives column by column with
				// one value per interface, so j wraps to 0 after the last index in ifIndex.
				int i=1,j=0;
				public void onResponse(ResponseEvent event) {
						// After Stop, this calls the session's Stop but still handles the current
						// event.
						if(stop) snmp4j_AMIT.Stop();
						if(event.getResponse()!=null){	
							VariableBinding vd=event.getResponse().getVariableBindings().get(0);
							String result=SyntaxToString.VariableTransform(vd.getVariable());
							String[] oidItem=vd.getOid().toString().split("\\.");
							// the column number is the second-to-last OID component
							int Column=Integer.parseInt(oidItem[oidItem.length-2]);
							// Column 1 is ifIndex itself, already stored as the row key, so it is
							// skipped without moving j.
							if(Column>1){
								// columns skipped by the device are filled with "N/A"
								if(Column>i+1){
									i++;
									while(i<Column){
										for(int j=0;j<ifIndex.size();j++){
											InterfaceResult interfaceResult=(InterfaceResult) interfaceResultModel.getInterfaceResults().get(j);
											interfaceResult.setInterfaceResult(i, "N/A");
											interfaceResultModel.setInterfaceResult(j, interfaceResult);	
										}
										i++;
									}
								}
								i=Column;
								InterfaceResult interfaceResult=(InterfaceResult) interfaceResultModel.getInterfaceResults().get(j);
								// Columns 7 and 8 carry numeric status codes, which are mapped to
								// names through AdminStatus.
								if(i==7||i==8) result=AdminStatus.getAdminStatus(Integer.parseInt(result)).toString();
								interfaceResult.setInterfaceResult(i, result);
								interfaceResultModel.setInterfaceResult(j, interfaceResult);
								
								// Moving to the next row and wrapping to 0 after the last one
								// relies on every interface answering every column in ifIndex
								// order.
								if(j<ifIndex.size()-1) j++;
								else j=0;
							}
						}
					
				}
			});
		}
		
		/**
		 * Only sets the flag; the running thread reacts when the next walk answer arrives or
		 * before the second walk begins.
		 */
		public void Stop(){
			stop=true;
		}
	}

	/**
	 * Blocking GET whose timeout and retries are loaded from the XML default settings on each
	 * call. If the answer holds several bindings, the last one wins. Any failure or missing answer
	 * returns an empty string, except for the one case turned into timeout text below.
	 */
	public String snmpGetRequest(BasicClass device, String oid){

		String answerVariable="";

		/*
		 * 讀取SNMP timeout
		 */
		DefaultSettings defaultSettings = new XMLDefaultSettings().load();
		SNMP4J_AMIT snmpAmit=new SNMP4J_AMIT(device,defaultSettings.snmpTimeout, defaultSettings.snmpRetries);
		try {
			Vector<? extends VariableBinding> response=snmpAmit.Get(oid);
			if(response!=null){		
				for(VariableBinding vb:response){
					answerVariable=SyntaxToString.VariableTransform(vb.getVariable());
				}
				
			}
		} catch (IllegalAccessError e) {
			e.printStackTrace();
		} catch (Exception e) {
			// Only an exception whose message is exactly "Response is null" becomes "Response
			// timeout!"; every other exception leaves the empty result.
			if("Response is null".equals(e.getMessage())){
				answerVariable="Response timeout!";
			}else{
				e.printStackTrace();
			}
		}
		
		return answerVariable;
	}
	
	
	
	/**
	 * Blocking GETNEXT whose list alternates value and OID for each binding, so one binding yields
	 * [value, oid]. A missing answer or an error before any binding leaves the list empty.
	 */
	public ArrayList<String> snmpGetNext(BasicClass device, String oid) {

		ArrayList<String> result = new ArrayList<String>();

		/*
		 * 讀取SNMP timeout
		 */
		DefaultSettings defaultSettings = new XMLDefaultSettings().load();
		SNMP4J_AMIT snmpAmit=new SNMP4J_AMIT(device,defaultSettings.snmpTimeout, defaultSettings.snmpRetries);
		try {
			Vector<? extends VariableBinding> response=snmpAmit.GetNext(oid);
			if(response!=null){		
				for(VariableBinding vb:response){
					result.add(SyntaxToString.VariableTransform(vb.getVariable()));
					result.add(SyntaxToString.VariableTransform(vb.getOid()));
				}
			}
		} catch (IllegalAccessError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
}
