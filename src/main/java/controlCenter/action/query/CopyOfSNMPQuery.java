/*
 * Reads SNMP values from managed devices and shows them in SWT pages and table providers. Each
 * constructor checks its two arguments and starts one page query at once. The page queries send
 * GET requests without waiting, through a single reused request PDU on a new session per page;
 * replies reach shared or local response listeners, which update widgets on the UI thread. Each
 * page marks its last request with a closing listener that cancels the listeners and closes that
 * session. The interface and AP-list pages run on an IfPageThread guarded by one static lock. Two
 * public helpers make blocking GET and GET-NEXT calls with timeout and retries loaded from the XML
 * defaults.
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
import zalvoVel.enumDef.Trap.TrafficType;

import controlCenter.SNMP_Main;
import controlCenter.composite.CompositeDeviceClient;
import controlCenter.composite.CompositeDeviceInfo;
import controlCenter.composite.CompositeDeviceWiFi;
import controlCenter.composite.CompositeSNMPIfQuery;
import controlCenter.composite.CompositeSNMPInfoQuery;
import controlCenter.composite.CompositeUsersInfo;
import controlCenter.composite.CopyOfCompositeInformation;
import controlCenter.model.ClientResult;
import controlCenter.model.ClientResultModel;
import controlCenter.model.InterfaceResult;
import controlCenter.model.InterfaceResultModel;
import controlCenter.provider.APListStatusElement;
import controlCenter.provider.APListStatusTableProvider;
import controlCenter.provider.ClientElement;
import controlCenter.provider.ClientTableProvider;
import controlCenter.statistic.GraphBasicClass;
import controlCenter.statistic.GraphDataManager;
import controlCenter.tools.AMITTools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;

import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.event.ResponseListener;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.VariableBinding;

/**
 * SNMP Get queries 
 */
public class CopyOfSNMPQuery {
	/**
	 * Interface table rows for the composite interface page. showIfPage replaces it with a new
	 * model, the ifIndex walk adds one row per interface, and the column walk fills those rows by
	 * position.
	 */
	private InterfaceResultModel interfaceResultModel	= null;
	/**
	 * Client rows for the composite client page. It is created on the first count reply and
	 * cleared on later ones, then filled by the row listeners; every client page built with this
	 * instance shares it.
	 */
	private ClientResultModel clientResultModel 		= null;		

	/**
	 * Builds no page; used only for the blocking snmpGetRequest and snmpGetNext helpers.
	 */
	public CopyOfSNMPQuery() {}

	/**
	 * Instance field initializers run before any constructor body, so the shared listeners already
	 * exist when the page query sends its requests. A null argument only prints an error, and
	 * nothing is sent.
	 */
	public CopyOfSNMPQuery(CompositeSNMPInfoQuery composite, BasicClass basicClass){
		if(composite != null && basicClass != null)
			showInfoPage(composite, basicClass);
		else
			System.err.println(AMITTools.getCurrentTimeString(true) + "Variables can not be null!");		
	}

	public CopyOfSNMPQuery(CompositeDeviceInfo composite, BasicClass basicClass){
		if(composite != null && basicClass != null)
			showDeviceInfoPage(composite, basicClass);
		else
			System.err.println(AMITTools.getCurrentTimeString(true) + "Variables can not be null!");
	}

	public CopyOfSNMPQuery(CompositeDeviceWiFi composite, BasicClass basicClass) {
		if(composite != null && basicClass != null)
			showDeviceWiFiPage(composite, basicClass);
		else
			System.err.println(AMITTools.getCurrentTimeString(true) + "Variables can not be null!");
	}

	public CopyOfSNMPQuery(CompositeDeviceClient composite, BasicClass basicClass) {
		if(composite != null && basicClass != null)
			showDeviceClientPage(composite, basicClass);
		else
			System.err.println(AMITTools.getCurrentTimeString(true) + "Variables can not be null!");
	}
	
	public CopyOfSNMPQuery(ClientTableProvider tableProvider, BasicClass basicClass) {
		if(tableProvider != null && basicClass != null)
			showDeviceClientPage(tableProvider, basicClass);
		else
			System.err.println(AMITTools.getCurrentTimeString(true) + "Variables can not be null!");
	}

	public CopyOfSNMPQuery(CompositeSNMPIfQuery composite, BasicClass basicClass) {
		if(composite != null && basicClass != null)
			showIfPage(composite, basicClass);
		else
			System.err.println(AMITTools.getCurrentTimeString(true) + "Variables can not be null!");
	}

	/**
	 * index is passed on as its absolute value; IfPageThread then treats 0 and 1 as "refresh every
	 * device" and any larger n as "refresh only the device at position n-1".
	 */
	public CopyOfSNMPQuery(APListStatusTableProvider tableProvider, ArrayList<BasicClass> basicClases, int index) {
		if(tableProvider != null && basicClases != null)
			showIfPage(tableProvider, basicClases, index);
		else
			System.err.println(AMITTools.getCurrentTimeString(true) + "Variables can not be null!");
	}

	/*****Device information*****/
	@SuppressWarnings("unused")
	private void showInfoPage(final CompositeSNMPInfoQuery composite, final BasicClass device){
		String address = device.address;		
		composite.setTextIPAddress(address);		
		// Every request in this page goes through this one session and its one request PDU.
		SNMP4J_AMIT snmp4j_AMIT = new SNMP4J_AMIT(device);

		try {
			String oid = null;
			// Create prepares the session and the request PDU; the type is then forced to GET,
			// because getAsyncSnmp only clears the PDU and adds the OID.
			snmp4j_AMIT.Create("GET");
			snmp4j_AMIT.requestPDU.setType(PDU.GET);
                        //split for each information
			for (int i = 0; i < 8 && !composite.isDisposed(); i++) {
				switch (i) {
				case 0:
					oid  = Information.SysContact.getOID();
					// The Text widget is passed as the user object; the reply carries it back, and
					// the shared listener uses it to decide where to write and how to format the
					// value.
					getAsyncSnmp(snmp4j_AMIT, composite.textSysContact, oid, responseListener);
					break;
				case 1:
					oid = Information.SysLocation.getOID();
					getAsyncSnmp(snmp4j_AMIT, composite.textSysLocation, oid, responseListener);
					break;
				case 2:
					// Index 2 sends no request.
					break;
				case 3:
					oid = Information.SysUpTime.getOID();
					getAsyncSnmp(snmp4j_AMIT, composite.textSysUpTime, oid, responseListener);
					break;
				case 4:
					oid = Information.SysDescr.getOID();
					getAsyncSnmp(snmp4j_AMIT, composite.textSysDescr, oid, responseListener);
					break;
				case 5:
					oid = Information.IfNumber.getOID();
					getAsyncSnmp(snmp4j_AMIT, composite.textIFNumber, oid, responseListener);
					break;
				case 6:
					oid = Information.SysServices.getOID();
					// This request uses the closing listener, which closes the session when its
					// reply or timeout arrives.
					getAsyncSnmp(snmp4j_AMIT, composite.textSysServices, oid, responseListener_close);
					break;
				case 7:
					oid = Information.SysContact.getOID();
					getAsyncSnmp(snmp4j_AMIT, composite.textSysContact, oid, responseListener);
					break;
				}				
			}
		} catch(Exception e) {
                    e.printStackTrace();
		}
	}
	private void showDeviceInfoPage(final CompositeDeviceInfo composite, final BasicClass device) {			
		SNMP4J_AMIT snmp4j_AMIT = new SNMP4J_AMIT(device);		
		try {
			String oid = null;
			snmp4j_AMIT.Create("GET");
			snmp4j_AMIT.requestPDU.setType(PDU.GET);

			// Alias name and address come from the local device record, not from SNMP. They are
			// written on the UI thread.
			Display.getDefault().asyncExec(new Runnable() {				
				@Override
				public void run() {
					composite.setTextAliasName(device.deviceName);
					composite.setTextIPAddress(device.address);
				}
			});

			for(int i = 0; i < 9 && !composite.isDisposed(); i++) {
				switch (i) {
				case 0:
					// The same model-name OID is requested three times, once for each of the three
					// fields.
					oid  = Information.SysModelName.getOID();
					getAsyncSnmp(snmp4j_AMIT, composite.textDeviceName, oid, responseListener);
					break;
				case 1:
					oid = Information.SysModelName.getOID();
					getAsyncSnmp(snmp4j_AMIT, composite.textAMITModel, oid, responseListener);
					break;
				case 2:
					oid = Information.SysModelName.getOID();
					getAsyncSnmp(snmp4j_AMIT, composite.textCustomerModel, oid, responseListener);
					break;
				case 3:
					oid = Information.SysFWVersion.getOID();
					getAsyncSnmp(snmp4j_AMIT, composite.textFWVersion, oid, responseListener);
					break;
				case 4:
					oid = Information.SysCountryRegionAP1.getOID();
					getAsyncSnmp(snmp4j_AMIT, composite.textCountry, oid, responseListener);
					break;
				case 5:
					oid = Information.OperationModeWan1.getOID();
					getAsyncSnmp(snmp4j_AMIT, composite.textNetworkType, oid, responseListener);
					break;
				case 6:
					oid = Information.Stat4Gateway.getOID();
					getAsyncSnmp(snmp4j_AMIT, composite.textGateway, oid, responseListener);
					break;
				case 7:
					oid = Information.SysWANMAC.getOID();
					getAsyncSnmp(snmp4j_AMIT, composite.textMACAddress, oid, responseListener);
					break;
				case 8:					
					oid = Information.SysUpTime.getOID();
					// Uptime is the last request of this page and carries the closing listener.
					// That listener writes the raw value with no formatting.
					getAsyncSnmp(snmp4j_AMIT, composite.textSysUpTime, oid, responseListener_close);
					break;
				}
			}			
		} catch(Exception e) {
                    e.printStackTrace();
		}
	}
	private void showDeviceWiFiPage(final CompositeDeviceWiFi composite, final BasicClass device) {
		SNMP4J_AMIT snmp4j_AMIT = new SNMP4J_AMIT(device);
		try {
			String oid = null;
			snmp4j_AMIT.Create("GET");
			snmp4j_AMIT.requestPDU.setType(PDU.GET);

			Display.getDefault().asyncExec(new Runnable() {
				@Override
				public void run() {
					// Fixed to "1" because every request below reads AP1 objects only.
					composite.textAPNumber.setText("1");
				}
			});
			for (int i = 0; i < 11 && !composite.isDisposed(); i++) {
				switch (i) {
				case 0:
					oid = APSetting.BasicAP1WirelessModuleEnable.getOID();
					getAsyncSnmp(snmp4j_AMIT, composite.textWirelessEnable, oid, responseListener);
					break;
				case 1:
					oid = APSetting.BasicAP1WirelessOpMode.getOID();
					getAsyncSnmp(snmp4j_AMIT, composite.textOperationMode, oid, responseListener);
					break;
				case 2:
					// Per-SSID settings are read at instance ".1", the first SSID; the scalar OIDs
					// in cases 0, 1, 7, 9 and 10 are used as given.
					oid = APSetting.BasicAP1Channel.getOID() + ".1";
					getAsyncSnmp(snmp4j_AMIT, composite.textChannel, oid, responseListener);
					break;
				case 3:
					oid = APSetting.BasicAP1WirelessMode.getOID() + ".1";
					getAsyncSnmp(snmp4j_AMIT, composite.textWirelessMode, oid, responseListener);
					break;
				case 4:
					oid = APSetting.BasicAP1NetworkIdSsid.getOID() + ".1";
					getAsyncSnmp(snmp4j_AMIT, composite.textAP1SSID, oid, responseListener);
					break;
				case 5:
					oid = APSetting.BasicAP1Authentication.getOID() + ".1";
					getAsyncSnmp(snmp4j_AMIT, composite.textAP1Authentication, oid, responseListener);
					break;
				case 6:
					oid = APSetting.BasicAP1Encryption.getOID() + ".1";
					getAsyncSnmp(snmp4j_AMIT, composite.textAP1Encryption, oid, responseListener);
					break;
				case 7:
					oid = ClientTable.APAssociatedStationAP1.getOID();
					getAsyncSnmp(snmp4j_AMIT, composite.textAP1ClientNumber, oid, responseListener);
					break;
				case 8:
					oid = APSetting.BasicAP1SsidBroadcast.getOID() + ".1";
					getAsyncSnmp(snmp4j_AMIT, composite.textAP1Broadcast, oid, responseListener);
					break;
				case 9:
					oid = Information.SysRSSIAP1.getOID();
					getAsyncSnmp(snmp4j_AMIT, composite.textTransmitPower, oid, responseListener);
					break;
				case 10:
					oid = Information.SysWLANMAC.getOID();
					// The MAC address is last and closes the session, so it is shown raw, with no
					// mapping in the shared listener.
					getAsyncSnmp(snmp4j_AMIT, composite.textAP1MacAddress, oid, responseListener_close);
					break;
				}
			}
		} catch (Exception e) {
                    e.printStackTrace();
		}
	}
	/**
	 * device wi-fi page - device client table
	 * @param composite
	 * @param device
	 */
	private void showDeviceClientPage(final CompositeDeviceClient composite, final BasicClass device) {		
		// A new session per call. The locals below hide the listener fields with the same names,
		// so the row requests use these listeners and not the Text-based ones.
		final SNMP4J_AMIT snmp4j_AMIT = new SNMP4J_AMIT(device);
		
		final ResponseListener responseListener = new ResponseListener() {
			@Override
			public void onResponse(ResponseEvent event) {
				if(event.getResponse() != null)
				{
					// The reply is one comma-separated record for a client. The user object is the
					// 0-based row number set by the request loop below.
					VariableBinding variableBinding = event.getResponse().getVariableBindings().get(0);
					String result = SyntaxToString.VariableTransform(variableBinding.getVariable());
					String[] client = result.split(",");

					// The row is named by its index as a string and filled from that index and the
					// split fields; the order of the model follows the order in which replies
					// arrive.
					ClientResult clientResult = new ClientResult(String.valueOf((Integer)event.getUserObject()));
					clientResult.setClientResult((Integer)event.getUserObject(), client);
					clientResultModel.addClientResult(clientResult);					
				}
			}
		};
		// Sent only for the last client row. Once that row arrives it binds the collected model to
		// the composite; answered or not, it then cancels both row listeners and closes the
		// session.
		final ResponseListener responseListener_close = new ResponseListener() {
			@Override
			public void onResponse(ResponseEvent event) {
				if(event.getResponse() != null)
				{
					VariableBinding variableBinding = event.getResponse().getVariableBindings().get(0);
					String result = SyntaxToString.VariableTransform(variableBinding.getVariable());
					String[] client = result.split(",");

					ClientResult clientResult = new ClientResult(String.valueOf((Integer)event.getUserObject()));
					clientResult.setClientResult((Integer)event.getUserObject(), client);
					clientResultModel.addClientResult(clientResult);

					Display.getDefault().asyncExec(new Runnable() {

						@Override
						public void run() {
							if(clientResultModel.getClientResults().size() > 0)
								composite.InitDataBinding(clientResultModel);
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
			snmp4j_AMIT.requestPDU.setType(PDU.GET);

			// First request: the number of associated stations. The array passed as the user
			// object is not read by its listener.
			getAsyncSnmp(snmp4j_AMIT, new Object[]{composite, snmp4j_AMIT}, ClientTable.APAssociatedStationAP1.getOID(), new ResponseListener() {
				@Override
				public void onResponse(ResponseEvent event) {
					int clientNumber = 0;
					if(event.getResponse() != null)
					{
						VariableBinding variableBinding = event.getResponse().getVariableBindings().get(0);
						String result = SyntaxToString.VariableTransform(variableBinding.getVariable());
						// SyntaxToString returns this text when the object is missing on the
						// agent. Then clientNumber stays 0 and the session is closed below.
						if(!result.equals("No Such Object!"))
						{
							clientNumber = Integer.parseInt(result);
						
							// A reused model is cleared first, so rows from an earlier query are
							// not mixed with this one.
							if(clientResultModel == null)
								clientResultModel = new ClientResultModel();
							else
								clientResultModel.clearClientResult();

							try {
								// Example: a count of "3" sends rows ".1", ".2" and ".3" with user
								// objects 0, 1 and 2. Only row 2 uses the closing listener.
								for (int i = 0; i < clientNumber; i++) {
									String oid = ClientTable.AP1AllCli.getOID() + "." + (i+1);
									if(i == clientNumber - 1)
										getAsyncSnmp(snmp4j_AMIT, i, oid, responseListener_close);
									else
										getAsyncSnmp(snmp4j_AMIT, i, oid, responseListener);
								}
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
					((Snmp)event.getSource()).cancel(event.getRequest(), this);
					// With no row request sent, no closing listener will close the session.
					if(clientNumber == 0)
					{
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
	 * device wi-fi page - device client table
	 * @param tableProvider
	 * @param device
	 */
	private synchronized void showDeviceClientPage(final ClientTableProvider tableProvider, final BasicClass device) {
		final SNMP4J_AMIT snmp4j_AMIT = new SNMP4J_AMIT(device);
		final ResponseListener responseListener = new ResponseListener() {
			@Override
			public void onResponse(ResponseEvent event) {
				if(event.getResponse() != null)
				{
					VariableBinding variableBinding = event.getResponse().getVariableBindings().get(0);
					String result = SyntaxToString.VariableTransform(variableBinding.getVariable());
					final String[] client = result.split(",");
					// The viewer is looked up by the simple class name of CompositeUsersInfo. If
					// its table is gone, this reply ends the whole session, including the pending
					// closing request.
					TableViewer tableViewer = tableProvider.getTableViewer(CompositeUsersInfo.class.getSimpleName());
					if(tableViewer.getTable().isDisposed())
					{
						try {
							((Snmp)event.getSource()).cancel(event.getRequest(), this);
							((Snmp)event.getSource()).cancel(event.getRequest(), responseListener_close);
							((Snmp)event.getSource()).close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						return;
					}

					try {
						String oid = APSetting.BasicAP1NetworkIdSsid.getOID();
						// The SSID instance is the last character of field 6. Example: a field
						// ending in "2" reads the SSID OID with suffix ".2". An empty field 6
						// makes substring throw, and the catch below skips the row.
						oid += ("." + client[6].substring(client[6].length() - 1));
						// A blocking GET made inside the async callback, on the same session
						// object, before the row is posted.
						variableBinding = snmp4j_AMIT.Get(oid).get(0);
						result = SyntaxToString.VariableTransform(variableBinding.getVariable());
						final String ssid = result;

						Display.getDefault().asyncExec(new Runnable() {
							@Override
							public void run() {
								// Fields 2, 3, 5 and 7 give MAC, wireless mode, signal strength
								// and connection time. A record with fewer than eight fields
								// throws when the SSID is looked up (field 6), which skips the
								// row.
								tableProvider.addElement(new ClientElement().setMAC(client[2])
										.setSSID(ssid)
										.setConnectingAPName(device.deviceName)
										.setWirelessMode(client[3])
										.setSignalStrength(client[5])
										.setConnectingTime(client[7]));
							}
						});
					} catch (IllegalAccessError e) {
                                            e.printStackTrace();
					} catch (Exception e) {
                                            e.printStackTrace();
					}
				}
			}
		};

		// Same row handling as above, but with no disposal check. Answered or timed out, it then
		// cancels both row listeners and closes the session.
		final ResponseListener responseListener_close = new ResponseListener() {
			@Override
			public void onResponse(ResponseEvent event) {
				if(event.getResponse() != null)
				{
					VariableBinding variableBinding = event.getResponse().getVariableBindings().get(0);
					String result = SyntaxToString.VariableTransform(variableBinding.getVariable());
					final String[] client = result.split(",");
					try {
						String oid = APSetting.BasicAP1NetworkIdSsid.getOID();
						oid += ("." + client[6].substring(client[6].length() - 1));
						variableBinding = snmp4j_AMIT.Get(oid).get(0);
						result = SyntaxToString.VariableTransform(variableBinding.getVariable());
						final String ssid = result;

						Display.getDefault().asyncExec(new Runnable() {
							@Override
							public void run() {
								tableProvider.addElement(new ClientElement().setMAC(client[2])
										.setSSID(ssid)
										.setConnectingAPName(device.deviceName)
										.setWirelessMode(client[3])
										.setSignalStrength(client[5])
										.setConnectingTime(client[7]));
							}
						});
					} catch (IllegalAccessError e) {
                                            e.printStackTrace();
					} catch (Exception e) {
                                            e.printStackTrace();
					}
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
			snmp4j_AMIT.requestPDU.setType(PDU.GET);

			// The count request carries no user object.
			getAsyncSnmp(snmp4j_AMIT, null, ClientTable.APAssociatedStationAP1.getOID(), new ResponseListener() {
				@Override
				public void onResponse(ResponseEvent event) {
					if(event.getResponse() != null)
					{
						TableViewer tableViewer = tableProvider.getTableViewer(CompositeUsersInfo.class.getSimpleName());
						// When the users table has been disposed, the reply is dropped and this
						// path leaves the session open.
						if(tableViewer.getTable().isDisposed())
							return;
						VariableBinding variableBinding = event.getResponse().getVariableBindings().get(0);
						String result = SyntaxToString.VariableTransform(variableBinding.getVariable());
						if(!result.equals("No Such Object!"))
						{
							final int clientNumber = Integer.parseInt(result);

							try {
								Display.getDefault().asyncExec(new Runnable() {
									@Override
									public void run() {
										// The supervisor's user count goes up by this device's
										// count on the UI thread, before any row is fetched.
										SNMP_Main.supervisor.addUserCount(clientNumber);
									}
								});

								for (int i = 0; i < clientNumber; i++) {
									String oid = ClientTable.AP1AllCli.getOID() + "." + (i+1);
									if(i == clientNumber - 1)
										getAsyncSnmp(snmp4j_AMIT, i, oid, responseListener_close);
									else
										getAsyncSnmp(snmp4j_AMIT, i, oid, responseListener);
								}
								// A count of zero sends no rows, so this listener must close the
								// session itself.
								if(clientNumber == 0)
								{
									((Snmp)event.getSource()).cancel(event.getRequest(), this);
									((Snmp)event.getSource()).close();
								}
							} catch (IOException e) {
                                                            e.printStackTrace();
							}
						}
						else
						{
							try {
								((Snmp)event.getSource()).cancel(event.getRequest(), this);
								((Snmp)event.getSource()).close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
					else
					{
						// A count request that timed out sends no row request either.
						try {
							((Snmp)event.getSource()).cancel(event.getRequest(), this);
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

	/*****If index & traffic*****/
	@SuppressWarnings("unused")
	private void showIfPage(CompositeSNMPIfQuery composite, BasicClass device) {
		SNMP4J_AMIT snmp4j_AMIT = new SNMP4J_AMIT(device);	
		// A new model for each interface page, shared with the thread's listeners through the
		// outer field.
		interfaceResultModel = new InterfaceResultModel();
		interfaceResultModel.clearInterfaceResult();		
		IfPageThread ifPageThread = new IfPageThread(snmp4j_AMIT, composite);
		ifPageThread.start();
	}

	/**
	 * APList status 
	 * @param tableProvider
	 * @param device
	 * @param index
	 */
	private void showIfPage(APListStatusTableProvider tableProvider, ArrayList<BasicClass> device, int index) {
		
		// See the index rule at the constructor above.
		IfPageThread ifPageThread = new IfPageThread(device, tableProvider, Math.abs(index));
		ifPageThread.start();
	}

	/**
	 * One lock for the whole class, so the run bodies of all IfPageThreads, from any instance, run
	 * one at a time. The AP-list mode releases it before its per-device threads finish.
	 */
	private static final Object ifPageLock = new Object();

	/**
	 * Carries a result out of a check run on the UI thread by syncExec; the caller reads stop only
	 * after syncExec returns.
	 */
	private class MainThreadAccess implements Runnable {
		public boolean stop;		
		@Override
		public void run() {}
	}

	/**
	 * Works in one of two modes: a composite mode that walks the interface table of one device,
	 * and an AP-list mode (tableProvider set) that refreshes status rows for many devices.
	 * composite being null selects the AP-list mode.
	 */
	private class IfPageThread extends Thread {
		/**
		 * Starts true and is replaced by the first UI check in run. The column walk also sets it
		 * through Stop().
		 */
		private boolean stop = true;
		private MainThreadAccess mainThreadAccess;

		private CompositeSNMPIfQuery composite;
		private CTabFolder cTabFolder;
		private SNMP4J_AMIT snmp4j_AMIT;
		/**
		 * Interface indexes in walk order; the column walk uses its size as the number of rows.
		 */
		private final ArrayList<String> ifIndex = new ArrayList<String>();		 

		private ArrayList<BasicClass> devices;
		private APListStatusTableProvider tableProvider;
		private int index = 0;
		/**
		 * Per-device query threads started by this run. Only the timer reads the list.
		 */
		private ArrayList<Thread> threads = new ArrayList<Thread>();		

		public IfPageThread(SNMP4J_AMIT snmp4j_AMIT, CompositeSNMPIfQuery composite) {
			// Composite mode stops once the page is disposed or the selected tab's text is not
			// "Interface". Both calls here build the same check.
			mainThreadAccess = new MainThreadAccess() {
				@Override
				public void run() {
					if(IfPageThread.this.composite != null) {
						this.stop = IfPageThread.this.composite.isDisposed() || !IfPageThread.this.cTabFolder.getSelection().getText().equals("Interface");
					} else {
						this.stop = IfPageThread.this.tableProvider.isDispose();
						// AP-list mode: when the table row count differs from the device count,
						// the table is cleared so that run adds the rows again in device order.
						if(!this.stop && IfPageThread.this.tableProvider.getElements(null).length != devices.size())
							IfPageThread.this.tableProvider.clear();
					}
				}
			};
			this.snmp4j_AMIT = snmp4j_AMIT;
			this.composite = composite;

			// Expects the composite three levels below a CopyOfCompositeInformation. Any other
			// nesting throws ClassCastException here.
			CopyOfCompositeInformation copyOfCompositeInformation = (CopyOfCompositeInformation) composite.getParent().getParent().getParent();
			cTabFolder = copyOfCompositeInformation.tabInformationFolder;
		}
		public IfPageThread(ArrayList<BasicClass> device, APListStatusTableProvider tableProvider, int index) {
			mainThreadAccess = new MainThreadAccess() {
				@Override
				public void run() {
					if(IfPageThread.this.composite != null) {
						this.stop = IfPageThread.this.composite.isDisposed() || !IfPageThread.this.cTabFolder.getSelection().getText().equals("Interface");
					} else {
						this.stop = IfPageThread.this.tableProvider.isDispose();
						if(!this.stop && IfPageThread.this.tableProvider.getElements(null).length != devices.size())
							IfPageThread.this.tableProvider.clear();
					}
				}
			};

			this.devices = device;
			this.tableProvider = tableProvider;
			// Converts the caller's 1-based position to 0-based, keeping 0. Example: 3 gives 2, so
			// only devices.get(2) is refreshed; 1 gives 0, the same as a full refresh.
			this.index = index == 0 ? index : index - 1;			
		}
		
		@Override
		public void run() {
			synchronized (ifPageLock) {
				// Blocks until the UI thread has run the check, so the widget state is read on the
				// UI thread.
				Display.getDefault().syncExec(mainThreadAccess);
				stop = mainThreadAccess.stop;
				if(stop)
					return;

				if(this.tableProvider != null)
				{
					int i = index;
					for (; i < devices.size(); i++) {
						if(tableProvider.isDispose())
							return;
						final BasicClass basicClass = devices.get(i);
						// An existing row is reused so that its shown values stay until new ones
						// arrive; a new row takes the 1-based position i+1.
						APListStatusElement statusElement = tableProvider.getElement(i) != null ?
								(APListStatusElement)tableProvider.getElement(i) :
									new APListStatusElement(i + 1).init();
						statusElement.black = basicClass.black;
						final APListStatusElement statusElement2 = statusElement;
						Display.getDefault().asyncExec(new Runnable() {
							@Override
							public void run() {
								// A row whose position is past the table's end is appended;
								// otherwise the row at that position is replaced.
								if(statusElement2.getIndex() - 1 >= tableProvider.getElements(null).length)
									tableProvider.addElement(statusElement2);
								else
									tableProvider.updateItme(statusElement2, statusElement2.getIndex() - 1);
							}
						});

						// Devices with black set or no MAC keep their table row but are not
						// queried.
						if(!basicClass.black && basicClass.mac.length() > 0)
						{
							final APListStatusElement element = statusElement;
							Thread thread = new Thread(new Runnable() {	
								@Override
								public void run() {
									try {
										// Each device gets its own session and thread, so a slow
										// device does not hold up the others; any failure is
										// logged to the supervisor with the device address.
										getIfInfo2(new SNMP4J_AMIT(basicClass), element);
									} catch(Exception e) {												
										SNMP_Main.supervisor.Log(false, AMITTools.getCurrentTimeString(false) + String.format("APList status GET(%1$s) : %2$s", basicClass.address,e.getMessage()));
									}
								}
							});
							thread.start();
							threads.add(thread);			
						}

						// With a single-device index, only the first pass runs.
						if(index != 0)
							break;
					}

					// stops itself once every query thread has terminated
					final Timer timer = new Timer();
					// The first check is after 2000 ms, then every 2000 ms. It cancels the timer
					// only when every started thread has terminated; it does not touch the table.
					timer.schedule(new TimerTask() {							
						@Override
						public void run() {
							for (Thread thread : threads) {
								if(thread.getState() != Thread.State.TERMINATED)
									return;
							}

							timer.cancel();
							timer.purge();
						}
					}, 2000, 2000);						
					// Returning here releases ifPageLock at once; the query threads and the timer
					// keep running.
					return;
				}

				try {
					// Walks the ifIndex column. Each value becomes one ifIndex entry and one model
					// row, in walk order.
					snmp4j_AMIT.GetSubTree(Information.IfIndex.getOID(), Information.IfIndex.getOID(), null, new ResponseListener() {						
						@Override
						public void onResponse(ResponseEvent event) {
							Display.getDefault().syncExec(mainThreadAccess);
							stop = mainThreadAccess.stop;

							if(event.getResponse() != null)																	
							{				
								VariableBinding variableBinding = event.getResponse().getVariableBindings().get(0);								
								String result = SyntaxToString.VariableTransform(variableBinding.getVariable());					

								// The end marker ends the walk. The model is bound only if the
								// page is still shown; otherwise the rows are dropped.
								if(!result.equals(snmp4j_AMIT.ENDOFGETSUBTREE))				
								{							
									ifIndex.add(result);
									InterfaceResult InterfaceResult1 = new InterfaceResult(result);
									interfaceResultModel.addInterfaceResult(InterfaceResult1);
								}				
								else {
									if(!stop)
									{
										Display.getDefault().asyncExec(new Runnable() {				
											@Override
											public void run() {
												composite.InitDataBinding(interfaceResultModel);
											}
										});
									}
									else
										interfaceResultModel.clearInterfaceResult();
								}
							}
						}
					});

					// The column walk fills the rows built by the walk above by position, and it
					// stops if a row it needs is missing.
					if(!stop)				
						getIfInfo();					
				} catch (Exception e) {
                                    e.printStackTrace();
				}
			}
		}	

		private void getIfInfo() throws Exception {			
			// Walks the whole interface table, which arrives column by column: every row of column
			// 2, then every row of column 3, and so on.
			snmp4j_AMIT.GetSubTree("1.3.6.1.2.1.2.2.1", "1.3.6.1.2.1.2.2.1", null,  new ResponseListener() {
				// i tracks the last column written, starting at ifIndex (1); j is the row
				// (interface) currently being filled, and wraps to 0 after the last interface.
				int i = 1;
				int j = 0;				
				@Override
				public void onResponse(ResponseEvent event) {		
					// Each reply checks the page again. When it should stop, the session is asked
					// to stop, but this reply is still applied.
					Display.getDefault().syncExec(mainThreadAccess);
					stop = mainThreadAccess.stop;
					if(stop)					
						snmp4j_AMIT.Stop();

					if(event.getResponse() != null)																	
					{
						VariableBinding variableBinding = event.getResponse().getVariableBindings().get(0);								
						String result = SyntaxToString.VariableTransform(variableBinding.getVariable());

						String[] ifOID = variableBinding.getOid().toString().split("\\.");
						// The column is the second-to-last arc of the returned OID. Example: an
						// OID ending ".5.3" gives column 5.
						int Column = Integer.parseInt(ifOID[ifOID.length - 2]);

						// Column 1 holds the indexes already collected by the first walk, so it is
						// ignored.
						if(Column > 1)
						{	
							// Columns the agent skips are filled with "N/A". Example: i=3 and
							// Column=6 set columns 4 and 5 to "N/A" in every row, then i becomes
							// 6.
							if(Column > i + 1)
							{					
								i++;
								while (i < Column) {					
									// This loop's j hides the listener's row counter, so filling
									// the gaps does not move the current row.
									for (int j = 0; j < ifIndex.size(); j++) {
										if(interfaceResultModel.getInterfaceResults().size() <= j)
										{
											// Resolves to IfPageThread.Stop, which only sets the
											// thread's stop flag; the listener returns without
											// writing.
											Stop();
											return;
										}
										InterfaceResult InterfaceResult1 = (InterfaceResult)interfaceResultModel.getInterfaceResults().get(j);
										InterfaceResult1.setInterfaceResult(i, "N/A");									
										interfaceResultModel.setInterfaceResult(j, InterfaceResult1);
									}
									i++;						
								}
							}					
							i = Column;					

							if(interfaceResultModel.getInterfaceResults().size() <= j)
							{
								Stop();
								return;
							}

							InterfaceResult InterfaceResult1 = (InterfaceResult)interfaceResultModel.getInterfaceResults().get(j);

							switch (i) {
							case 7:
							case 8:					
								// Columns 7 and 8 hold numeric codes turned into text by
								// AdminStatus.
								result = AdminStatus.getAdminStatus(Integer.parseInt(result)).toString();
								break;
							default:					
								break;
							}				
							InterfaceResult1.setInterfaceResult(i, result);				

							interfaceResultModel.setInterfaceResult(j, InterfaceResult1);
							// The row counter wraps at the end of each column. Example: with 3
							// interfaces it goes 0, 1, 2, 0, so the first value of the next column
							// lands in row 0.
							if(j < ifIndex.size() - 1)
								j++;			
							else
								j = 0;							
						}					
					}
				}			
			});
		}
		
		/**
		 * Fills one AP-list row with six blocking GETs in a fixed order, and schedules a table
		 * update after each one so values show as they arrive. It reads the thread's
		 * tableProvider, not a parameter.
		 */
		private void getIfInfo2(SNMP4J_AMIT snmp4j_AMIT, APListStatusElement statusElement) throws Exception{
				
			ArrayList<String> oids = new ArrayList<String>();
			oids.add(Information.SYSAP24TRAFFICMBPS.getOID());
			oids.add(APSetting.BasicAP1Channel.getOID() + ".1");
			oids.add(APSetting.BasicAP2Channel.getOID() + ".1");
			oids.add(TrafficType.CPU.getOID());
			// Memory is read at instance ".12.0" under the memory traffic OID.
			oids.add(TrafficType.Memory.getOID() + "." + 12 + ".0");
			oids.add(Information.SysUpTime.getOID());
			
			GraphBasicClass gb = GraphDataManager.getDefault().getGraphBasicClass(snmp4j_AMIT.AgentIP);
			// The online-user count comes from the graph data kept for this agent address, or 0
			// when none is kept.
			statusElement.setOnlineUsers(gb != null ? gb.getClientCount() : 0);
			
			String channel = "";
			
			for (String oid : oids) {
				
				VariableBinding variableBinding = snmp4j_AMIT.Get(oid).get(0);
				String result = SyntaxToString.VariableTransform(variableBinding.getVariable());
				
				// The position in the list chooses how each value is handled.
				switch (oids.indexOf(oid)) {
				case 0:
					// Only the part before "@" is used, as "upload,download". Example: "12,34@..."
					// shows "12Mbps" up and "34Mbps" down.
					String[] DU = result.split("@")[0].split(",");
					statusElement.setUploadTraffic(DU[0] + "Mbps");
					statusElement.setDownloadTraffic(DU[1] + "Mbps");	
					break;
					
				case 1:
					// A channel of "0" means automatic. The first channel is kept until the second
					// arrives, giving for example "Auto / 6".
					channel = (result.equals("0") ? "Auto" : result) + " / ";
					break;
					
				case 2:
					statusElement.setChannel((channel + (result.equals("0") ? "Auto" : result)));
					break;
					
				case 3:
					statusElement.setCPU(result);
					break;
					
				case 4:
					statusElement.setMemory(result + "%");
					break;
					
				case 5:
					statusElement.setWorkTime(result);
					break;

				default:
					break;
				}					
				
				int size = tableProvider.getElements(null).length;
				// An empty table (for example, just cleared) ends the queries for this device.
				if(size == 0)
					break;
				
				// The update is posted only while the row's position exists in the table.
				if(size > statusElement.getIndex() - 1)
				{
					Display.getDefault().asyncExec(new Runnable() {
						@Override
						public void run() {
							tableProvider.updateItme(statusElement, statusElement.getIndex() - 1);
						}
					});
				}
			}
		}

		/**
		 * Only sets the flag; it does not stop the session.
		 */
		public void Stop()
		{
			this.stop = true;
		}		
	}

	/**
	 * refresh data
	 */
	private HashMap<Object, String> hashMap = new HashMap<Object, String>();
	/**
	 * Shared listener for every page request except the last. Each reply is handled on the UI
	 * thread and routed by its Text user object and that widget's parent composite.
	 */
	private ResponseListener responseListener = new ResponseListener() {
		@Override
		public void onResponse(ResponseEvent e) {
			final ResponseEvent event = e;
			Display.getDefault().asyncExec(new Runnable() {
				@Override
				public void run() {
					if(event.getResponse() != null)
					{
                                                //get OID value
						VariableBinding variableBinding = event.getResponse().getVariableBindings().get(0);
						String result = SyntaxToString.VariableTransform(variableBinding.getVariable());						
						
						Text text = (event.getUserObject() instanceof Text) ? (Text)event.getUserObject() : null;
						if(text != null && !text.isDisposed()) {
							// Info-page values and exception values, such as a missing object, are
							// shown raw with no mapping.
							if(text.getParent() instanceof CompositeSNMPInfoQuery || variableBinding.getVariable().isException()) {
								text.setText(result);
								
							}else if(text.getParent() instanceof CompositeDeviceInfo) {
								// Ordinal lookup: a reply of n picks the enum constant at position
								// n, so 2 gives the third constant.
								if(text == ((CompositeDeviceInfo)text.getParent()).textCountry)
									result = APInfo_Country.values()[Integer.parseInt(result)].toString();
								else if(text == ((CompositeDeviceInfo)text.getParent()).textNetworkType)
									result = APInfo_OpsMode.values()[Integer.parseInt(result)].toString();
								text.setText(result);
							
							}else if(text.getParent() instanceof CompositeDeviceWiFi) {								
								// "1" shows as "Enable"; any other value shows as "Disable".
								if(text == ((CompositeDeviceWiFi)text.getParent()).textWirelessEnable ||
										text == ((CompositeDeviceWiFi)text.getParent()).textAP1Broadcast)
									result = result.equals("1") ? "Enable" : "Disable";
								else if(text == ((CompositeDeviceWiFi)text.getParent()).textOperationMode)
									result = APWifi_OperationMode.getOperationMode(Integer.parseInt(result)).toString();
								else if(text == ((CompositeDeviceWiFi)text.getParent()).textChannel)
									result = APWifi_Channel.values()[Integer.parseInt(result)].toString();
								else if(text == ((CompositeDeviceWiFi)text.getParent()).textWirelessMode)
									result = APWifi_Mode.getMode(Integer.parseInt(result)).getTitle();							
								else if(text == ((CompositeDeviceWiFi)text.getParent()).textAP1Authentication)
									result = APWifi_Authentication.getAuthentication(Integer.parseInt(result)).getTitle();
								else if(text == ((CompositeDeviceWiFi)text.getParent()).textAP1Encryption)
									result = APWifi_Encryption.values()[Integer.parseInt(result)].toString();
								else if(text == ((CompositeDeviceWiFi)text.getParent()).textTransmitPower)
									result += "dbm";
								
								text.setText(result);
							}
						}
						
						// Records the last reply per user object, which the timeout branch below
						// checks.
						hashMap.put(event.getUserObject(), result);						
					}
					else {
						// A timeout writes "Response timeout!" only when no reply is recorded for
						// that widget. Otherwise it removes the record, so a second timeout in a
						// row shows the message again.
						if(!hashMap.containsKey(event.getUserObject()))
						{
							if(event.getUserObject() instanceof Text)
								if(!((Text)event.getUserObject()).isDisposed())												
									((Text)event.getUserObject()).setText("Response timeout!");							
						}
						else
							hashMap.remove(event.getUserObject());						
					}
				}
			});
		}
	};
	/**
	 * The listener used for the last request of a page. Answered or not, it then closes the Snmp
	 * session and cancels the shared listeners. Its response flag is shared by every page built
	 * with this instance: once any reply has arrived, a null response no longer shows "Response
	 * timeout!".
	 */
	private ResponseListener responseListener_close = new ResponseListener() {
		// Set once any reply reaches this listener and never reset.
		boolean response = false;
		@Override
		public void onResponse(ResponseEvent e) {
			final ResponseEvent event = e;
			Display.getDefault().asyncExec(new Runnable() {
				@Override
				public void run() {
					// The user object is cast to Text, so only Text widgets may be sent with this
					// listener. A reply for a disposed widget takes the else branch, which also
					// closes the session.
					if(event.getResponse() != null && !((Text)event.getUserObject()).isDisposed())
					{																
						VariableBinding variableBinding = event.getResponse().getVariableBindings().get(0);								
						String result = SyntaxToString.VariableTransform(variableBinding.getVariable());
						((Text)event.getUserObject()).setText(result);			

						response = true;
						try {
							((Snmp)event.getSource()).cancel(event.getRequest(), CopyOfSNMPQuery.this.responseListener_close);
							((Snmp)event.getSource()).close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					else
					{
						if(!response && !((Text)event.getUserObject()).isDisposed())						
							((Text)event.getUserObject()).setText("Response timeout!");
						try {
							((Snmp)event.getSource()).cancel(event.getRequest(), responseListener);
							((Snmp)event.getSource()).cancel(event.getRequest(), CopyOfSNMPQuery.this.responseListener_close);
							((Snmp)event.getSource()).close();
						} catch (IOException e) {
                                                            e.printStackTrace();
						}
					}
				}
			});
		}
	};
	/**
	 * Clears the shared PDU and puts in one binding, so each request asks for exactly one OID. The
	 * user object comes back in the ResponseEvent and tells the listener which target the reply is
	 * for.
	 */
	private void getAsyncSnmp(SNMP4J_AMIT snmp4j_AMIT, Object UserObject, String oid, ResponseListener responseListener) throws IOException {
		snmp4j_AMIT.requestPDU.clear();
		snmp4j_AMIT.requestPDU.addOID(new VariableBinding(new OID(oid)));
		snmp4j_AMIT.snmp.send(snmp4j_AMIT.requestPDU, snmp4j_AMIT.communityTarget, UserObject, responseListener);
	}

	public String snmpGetRequest(BasicClass basicClass, String oid){
		String result = "";
		// The XML defaults are loaded again on each call, so changes to the timeout or retry count
		// apply to the next request.
		DefaultSettings defaultSettings = new XMLDefaultSettings().load();
		SNMP4J_AMIT snmpAmit = new SNMP4J_AMIT(basicClass, defaultSettings.snmpTimeout, defaultSettings.snmpRetries);

		try {
			Vector<? extends VariableBinding> vbs = snmpAmit.Get(oid);

			if(vbs != null)
			{
				// With several bindings only the last value is kept; with none the result stays
				// "".
				for (VariableBinding variableBinding : vbs) {
					result = SyntaxToString.VariableTransform(variableBinding.getVariable());
				}
			}
			return result;
		} catch (IllegalAccessError e) {
                    e.printStackTrace();
		} catch (Exception e) {				
			// An exception with this message is shown as a timeout. Any other exception is printed
			// and leaves the result "".
			if("Response is null".equals(e.getMessage()))
				result = "Response timeout!";
			else
                            e.printStackTrace();
		}
		return result;
	}

	/**
	 * Blocking GET-NEXT. The list holds value and OID in turn for each binding, for example
	 * [value, oid]; on failure it is empty.
	 */
	public ArrayList<String> snmpGetNext(BasicClass basicClass, String oid){
		ArrayList<String> result = new ArrayList<String>();
		DefaultSettings defaultSettings = new XMLDefaultSettings().load();
		SNMP4J_AMIT snmpAmit = new SNMP4J_AMIT(basicClass, defaultSettings.snmpTimeout, defaultSettings.snmpRetries);

		try {
			Vector<? extends VariableBinding> vbs = snmpAmit.GetNext(oid);

			if(vbs != null)
			{
				for (VariableBinding variableBinding : vbs)
				{

					result.add(SyntaxToString.VariableTransform(variableBinding.getVariable()));
					result.add(SyntaxToString.VariableTransform(variableBinding.getOid()));
				}
			}
			return result;
		} catch (IllegalAccessError e) {
                    e.printStackTrace();
		} catch (Exception e) {				
                    e.printStackTrace();
		}
		return result;
	}
}
