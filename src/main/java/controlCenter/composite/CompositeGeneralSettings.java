/*
 * Builds an SWT form for a device's name and LAN network settings (static or DHCP, IP, subnet
 * mask, gateway and two DNS servers), and moves values between the widgets and lists of APSetting.
 * setUIValue fills the widgets and records each loaded value in a buffer. getUIValues later
 * returns only the settings whose widget text differs from that buffer. A shared modify listener
 * colors invalid fields red and enables Apply only when every address field is valid. Apply sends
 * the changed settings to the device on a background thread and then updates the stored device
 * record on the UI thread. In proposal mode the Apply and Refresh buttons are hidden, and the
 * values are read from and written back to the "LAN" section of a ProposalParser.
 */
package controlCenter.composite;

import zalvoVel.BasicClass;
import zalvoVel.XML.XMLDevice;
import zalvoVel.enumDef.SNMPSetting.APSetting;

import controlCenter.SNMP_Main;
import controlCenter.action.setting.SNMPSetting;
import controlCenter.proposal.ProposalParser;
import controlCenter.statistic.GraphDataManager;
import controlCenter.tools.AMITTools;
import controlCenter.ui_interface.UISettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

public class CompositeGeneralSettings extends Composite implements UISettings{
	/**
	 * When true, the Apply and Refresh buttons are hidden and get no listeners, and the
	 * constructor preloads default General settings so that the buffer has keys to compare
	 * against.
	 */
	private boolean isProposal = false; ;
	public Text textDeviceName;
	public Button btnStatic ;
	public Button btnDhcp;
	public Text textLanIP;
	public Text textSubnetMask;
	public Text textGateway;
	public Text textPrimaryDNS;
	public Text textSecondaryDNS;
	public Button btnGeneralSend;
	public Button btnGeneralExport;
	public Button btnGeneralRefresh;
	
	/**
	 * Last value loaded or sent for each setting. getUIValues only looks at settings that are keys
	 * here, so nothing is returned until setUIValue has run. A null value makes the setting count
	 * as changed on the next call.
	 */
	private HashMap<APSetting, String> bufferSET=new HashMap<>();
	
	/**
	 * Parser for proposal data, and the source for ExportHashMap; null until readProposal or
	 * updateProposalParser sets it.
	 */
	private ProposalParser proposalParse;
	/**
	 * Create the composite.
	 * @param parent
	 * @param style
	 */
	public CompositeGeneralSettings(Composite parent, int style) {
		// Delegates with proposal mode off, so Apply and Refresh are live.
		this(parent, style, false);
	}
	public CompositeGeneralSettings(Composite parent, int style, boolean isProposal) {
		super(parent, style);
		
		// Field initializers, including modifyListener, have already run after super(), so the
		// listener is non-null when createInfoPage attaches it.
		this.isProposal = isProposal;
		createInfoPage(this);
	}
	public static boolean isMask(String subMask) {
		String address[]=subMask.split("\\.");
		
		// split drops trailing empty strings, so "255.255.255." yields three parts and is rejected
		// here.
		if (address.length != 4) {
			return false;
		}
		
		
		try {
			int illegal_255=0;
			int illegal_0=0;
			boolean maskEnded=false;
			for (String sub : address) {
				// An empty middle part, as in "255..255.0", still yields four parts and is caught
				// here.
				if (sub.length()<=0) {
					throw new Exception("Address format error.");
				}
				
				int address_sub=Integer.parseInt(sub);
				
				// Only the nine byte values that are a run of leading one-bits are allowed.
				if (address_sub!=0 && address_sub!=128 && address_sub!=192 && address_sub!=224 && address_sub!=240 
						&& address_sub!=248 && address_sub!=252 && address_sub!=254 && address_sub!=255) {
					throw new Exception("Address is not mask address.");
				}
				
				// Once a part below 255 is seen, every later part must be 0.
				if (maskEnded && address_sub!=0) {
					throw new Exception("Address is not mask address.");
				}
				if (address_sub!=255) {
					maskEnded=true;
				}
				
				if (address_sub==0) {
					illegal_0++;
				}else if(address_sub==255) {
					illegal_255++;
				}
			}
			
			// The all-zero mask and the all-ones mask pass the earlier checks but are rejected
			// here.
			if (illegal_0==4 || illegal_255==4) {
				throw new Exception("Address is illegal.");
			}
			
		}catch (Exception e) {
			return false;
		}
		
		return true;
	}
	private void createInfoPage(final Composite GeneralSettingsComposite) {
	    // Every control is positioned with FormAttachments relative to the device-name label,
	    // which is pinned to the horizontal center at 30 pixels from the top. Moving that label
	    // moves the whole form.
	    setLayout(new FormLayout());	    
	    
	    Label lblDeviceName = new Label(GeneralSettingsComposite, SWT.NONE);
	    lblDeviceName.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
	    lblDeviceName.setText("Device Name");
	    FormData fd_lblDeviceName = new FormData();
	    fd_lblDeviceName.top = new FormAttachment(0, 30);
	    // Both branches give the same offsets, so proposal mode does not change this layout.
	    if (isProposal) {
		    fd_lblDeviceName.left = new FormAttachment(50, -140);	    	
		    fd_lblDeviceName.right = new FormAttachment(50, -40);	
	    }else {
	    	fd_lblDeviceName.left = new FormAttachment(50, -140);	    	
		    fd_lblDeviceName.right = new FormAttachment(50, -40);	    	
	    }
	    
	    lblDeviceName.setLayoutData(fd_lblDeviceName);
	    
	    textDeviceName = new Text(GeneralSettingsComposite, SWT.BORDER);
	    textDeviceName.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
	    FormData fd_textDeviceName = new FormData();
	    fd_textDeviceName.top = new FormAttachment(lblDeviceName, -3, SWT.TOP);
	    fd_textDeviceName.left = new FormAttachment(lblDeviceName, 10);
	    // Each text field starts 10 pixels right of its label and ends 180 pixels past the label's
	    // right edge. Later fields copy this right edge from textLanIP.
	    fd_textDeviceName.right = new FormAttachment(lblDeviceName, 180, SWT.RIGHT);
	    textDeviceName.setLayoutData(fd_textDeviceName);
	    textDeviceName.addModifyListener(modifyListener);
	    
	    Label lblDivider = new Label(GeneralSettingsComposite, SWT.HORIZONTAL | SWT.SEPARATOR);
	    lblDivider.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
	    FormData fd_lblDivider = new FormData();
	    fd_lblDivider.top = new FormAttachment(lblDeviceName, 20);
	    fd_lblDivider.left = new FormAttachment(GeneralSettingsComposite, 10);
	    fd_lblDivider.right = new FormAttachment(100, -10);
	    lblDivider.setLayoutData(fd_lblDivider);
	    
	    Label lblNetworkType = new Label(GeneralSettingsComposite, SWT.NONE);
	    lblNetworkType.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
	    lblNetworkType.setText("Network Type");
	    FormData fd_lblNetworkType = new FormData();
	    fd_lblNetworkType.top = new FormAttachment(lblDivider, 20);
	    fd_lblNetworkType.left = new FormAttachment(lblDeviceName, 0, SWT.LEFT);
	    fd_lblNetworkType.right = new FormAttachment(lblDeviceName, 0, SWT.RIGHT);
	    lblNetworkType.setLayoutData(fd_lblNetworkType);
	    
	    Group groupNetworkType = new Group(GeneralSettingsComposite, SWT.NONE);
	    groupNetworkType.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_SS, SWT.NONE));
	    groupNetworkType.setLayout(new FormLayout());
	    FormData fd_groupNetworkType = new FormData();
	    fd_groupNetworkType.top = new FormAttachment(lblNetworkType, -10, SWT.TOP);
	    fd_groupNetworkType.left = new FormAttachment(lblNetworkType, 10);
	    fd_groupNetworkType.right = new FormAttachment(lblNetworkType, 180, SWT.RIGHT);
	    groupNetworkType.setLayoutData(fd_groupNetworkType);
	    
	    // Static and DHCP share groupNetworkType, so SWT keeps them mutually exclusive as radio
	    // buttons.
	    btnStatic = new Button(groupNetworkType, SWT.RADIO);
	    btnStatic.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
	    FormData fd_btnStatic = new FormData();
	    fd_btnStatic.top = new FormAttachment(lblNetworkType, -2, SWT.TOP);
	    fd_btnStatic.left = new FormAttachment(lblNetworkType, 10, SWT.RIGHT);
	    fd_btnStatic.right = new FormAttachment(lblNetworkType, 60, SWT.RIGHT);
	    btnStatic.setLayoutData(fd_btnStatic);
	    btnStatic.setText("Static");
	    btnStatic.addSelectionListener(new SelectionAdapter() {
	    	@Override
	    	public void widgetSelected(SelectionEvent e) {
	    		// Feeds one synthetic ModifyEvent per address field through the shared listener,
	    		// so switching to Static re-checks all five fields and recomputes whether Apply is
	    		// enabled. The result depends on each field's enabled state at that moment.
	    		Event event = new Event();
				event.widget = textLanIP;
				modifyListener.modifyText(new ModifyEvent(event));
				event.widget = textSubnetMask;
				modifyListener.modifyText(new ModifyEvent(event));
				event.widget = textGateway;
				modifyListener.modifyText(new ModifyEvent(event));
				event.widget = textPrimaryDNS;
				modifyListener.modifyText(new ModifyEvent(event));
				event.widget = textSecondaryDNS;
				modifyListener.modifyText(new ModifyEvent(event));
	    	}
		});
	    
	    btnDhcp = new Button(groupNetworkType, SWT.RADIO);
	    btnDhcp.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
	    FormData fd_btnDhcp = new FormData();
	    fd_btnDhcp.top = new FormAttachment(lblNetworkType, -2, SWT.TOP);
	    fd_btnDhcp.left = new FormAttachment(btnStatic, 30, SWT.RIGHT);
	    fd_btnDhcp.right = new FormAttachment(btnStatic, 90, SWT.RIGHT);
	    btnDhcp.setLayoutData(fd_btnDhcp);
	    btnDhcp.setText("DHCP");
	    btnDhcp.addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent event) {
				// Selecting DHCP disables the five address fields, and deselecting it enables
				// them. Apply is enabled here without re-running validation.
				setUIEnabled(!btnDhcp.getSelection());
				btnGeneralSend.setEnabled(true);
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent arg0) {
			}
		});
	    
	    Label lblLanIP = new Label(GeneralSettingsComposite, SWT.NONE);
	    lblLanIP.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
	    FormData fd_lblLanIP = new FormData();
	    fd_lblLanIP.top = new FormAttachment(lblNetworkType, 30);
	    fd_lblLanIP.left = new FormAttachment(lblNetworkType, 0, SWT.LEFT);
	    fd_lblLanIP.right = new FormAttachment(lblNetworkType, 0, SWT.RIGHT);
	    lblLanIP.setLayoutData(fd_lblLanIP);
	    lblLanIP.setText("LAN IP Address");
	    
	    textLanIP = new Text(GeneralSettingsComposite, SWT.BORDER);
	    textLanIP.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
	    FormData fd_textLanIP= new FormData();
	    fd_textLanIP.top = new FormAttachment(lblLanIP, -3, SWT.TOP);
	    fd_textLanIP.left = new FormAttachment(lblLanIP, 10);
	    fd_textLanIP.right = new FormAttachment(lblLanIP, 180, SWT.RIGHT);
	    textLanIP.setLayoutData(fd_textLanIP);
	    textLanIP.addModifyListener(modifyListener);
	    
	    Label lblSubnetMask = new Label(GeneralSettingsComposite, SWT.NONE);
	    lblSubnetMask.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
	    FormData fd_lblSubnetMask = new FormData();
	    fd_lblSubnetMask.top = new FormAttachment(lblLanIP, 30);
	    fd_lblSubnetMask.left = new FormAttachment(lblLanIP, 0, SWT.LEFT);
	    fd_lblSubnetMask.right = new FormAttachment(lblLanIP, 0, SWT.RIGHT);
	    lblSubnetMask.setLayoutData(fd_lblSubnetMask);
	    lblSubnetMask.setText("Subnet Mask");
	    
	    textSubnetMask = new Text(GeneralSettingsComposite, SWT.BORDER);
	    textSubnetMask.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_SS, SWT.NONE));
	    FormData fd_textSubnetMask = new FormData();
	    fd_textSubnetMask.top = new FormAttachment(lblSubnetMask, -3, SWT.TOP);
	    fd_textSubnetMask.left = new FormAttachment(lblSubnetMask, 10);
	    fd_textSubnetMask.right = new FormAttachment(textLanIP, 0, SWT.RIGHT);
	    textSubnetMask.setLayoutData(fd_textSubnetMask);
	    textSubnetMask.addModifyListener(modifyListener);
	    
	    Label lblGateway = new Label(GeneralSettingsComposite, SWT.NONE);
	    lblGateway.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
	    FormData fd_lblGateway = new FormData();
	    fd_lblGateway.top = new FormAttachment(lblSubnetMask, 30);
	    fd_lblGateway.left = new FormAttachment(lblLanIP, 0, SWT.LEFT);
	    fd_lblGateway.right = new FormAttachment(lblLanIP, 0, SWT.RIGHT);
	    lblGateway.setLayoutData(fd_lblGateway);
	    lblGateway.setText("Gateway");
	    
	    textGateway = new Text(GeneralSettingsComposite, SWT.BORDER);
	    textGateway.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
	    FormData fd_textGateway = new FormData();
	    fd_textGateway.top = new FormAttachment(lblGateway, -3, SWT.TOP);
	    fd_textGateway.left = new FormAttachment(lblGateway, 10);
	    fd_textGateway.right = new FormAttachment(textLanIP, 0, SWT.RIGHT);
	    textGateway.setLayoutData(fd_textGateway);
	    textGateway.addModifyListener(modifyListener);
	    
	    Label lblPrimaryDNS = new Label(GeneralSettingsComposite, SWT.NONE);
	    lblPrimaryDNS.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
	    FormData fd_lblPrimaryDNS = new FormData();
	    fd_lblPrimaryDNS.top = new FormAttachment(lblGateway, 30);
	    fd_lblPrimaryDNS.left = new FormAttachment(lblLanIP, 0, SWT.LEFT);
	    fd_lblPrimaryDNS.right = new FormAttachment(lblLanIP, 0, SWT.RIGHT);
	    lblPrimaryDNS.setLayoutData(fd_lblPrimaryDNS);
	    lblPrimaryDNS.setText("Primary DNS");
	    
	    textPrimaryDNS = new Text(GeneralSettingsComposite, SWT.BORDER);
	    textPrimaryDNS.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
	    FormData fd_textPrimaryDNS = new FormData();
	    fd_textPrimaryDNS.top = new FormAttachment(lblPrimaryDNS, -3, SWT.TOP);
	    fd_textPrimaryDNS.left = new FormAttachment(lblPrimaryDNS, 10);
	    fd_textPrimaryDNS.right = new FormAttachment(textLanIP, 0, SWT.RIGHT);
	    textPrimaryDNS.setLayoutData(fd_textPrimaryDNS);
	    textPrimaryDNS.addModifyListener(modifyListener);
	    
	    Label lblSecondaryDNS = new Label(GeneralSettingsComposite, SWT.NONE);
	    lblSecondaryDNS.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
	    FormData fd_lblSecondaryDNS = new FormData();
	    fd_lblSecondaryDNS.top = new FormAttachment(lblPrimaryDNS, 30);
	    fd_lblSecondaryDNS.left = new FormAttachment(lblLanIP, 0, SWT.LEFT);
	    fd_lblSecondaryDNS.right = new FormAttachment(lblLanIP, 0, SWT.RIGHT);
	    lblSecondaryDNS.setLayoutData(fd_lblSecondaryDNS);
	    lblSecondaryDNS.setText("Secondary DNS");
	    
	    textSecondaryDNS = new Text(GeneralSettingsComposite, SWT.BORDER);
	    textSecondaryDNS.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
	    FormData fd_textSecondaryDNS = new FormData();
	    fd_textSecondaryDNS.top = new FormAttachment(lblSecondaryDNS, -3, SWT.TOP);
	    fd_textSecondaryDNS.left = new FormAttachment(lblSecondaryDNS, 10);
	    fd_textSecondaryDNS.right = new FormAttachment(textLanIP, 0, SWT.RIGHT);
	    textSecondaryDNS.setLayoutData(fd_textSecondaryDNS);
	    textSecondaryDNS.addModifyListener(modifyListener);
	    
	    btnGeneralSend = new Button(GeneralSettingsComposite, SWT.NONE);
	    btnGeneralSend.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
	    FormData fd_btnGeneralSend = new FormData();
	    fd_btnGeneralSend.top = new FormAttachment(textSecondaryDNS, 30);
	    fd_btnGeneralSend.left = new FormAttachment(textSecondaryDNS, 0, SWT.LEFT);
	    // Apply is 50 pixels wide, starting at the left edge of the secondary DNS field.
	    fd_btnGeneralSend.right = new FormAttachment(textSecondaryDNS, 50, SWT.LEFT);
	    btnGeneralSend.setLayoutData(fd_btnGeneralSend);
	    btnGeneralSend.setText("Apply");
	    if (isProposal) {
	    	btnGeneralSend.setVisible(false);
	    }else {
	    	btnGeneralSend.addMouseListener(new MouseAdapter() {
				public void mouseUp(MouseEvent e) {
					if (!isProposal) {
						SNMP_Main.logger.log(Level.INFO, "Click save button in Setting in LAN.");
						// Assumes the widget nesting: three parents up is a
						// CompositeDeviceSettings and two parents up is a CTabFolder. Any other
						// placement throws ClassCastException.
						final CompositeDeviceSettings compositeDeviceSettings=(CompositeDeviceSettings)getParent().getParent().getParent();
						final BasicClass device_o=new BasicClass(compositeDeviceSettings.snmpSetting.getBasicClass());
						// Nothing is sent while the supervisor reports the device as busy; instead
						// a status message with its MAC is shown.
						if (SNMP_Main.supervisor.isIdle(device_o)) {
							final CTabFolder tabFolder = (CTabFolder) getParent().getParent();
							// The tab folder and Apply stay disabled until the background send
							// finishes and the syncExec block re-enables them.
							tabFolder.setEnabled(false);
							btnGeneralSend.setEnabled(false);
							// Only changed fields are sent, and getUIValues also marks them as
							// sent in the buffer. The alert setting is always appended with value
							// "1".
							final ArrayList<APSetting> settings=getUIValues();
							settings.add(APSetting.BasicAPModeAlerted.setValue("1"));
							new Thread(new Runnable() {						
								@Override
								public void run() {
									// The send blocks, so it runs off the UI thread. Success is
									// the negation of setSettings' return, so a false return is
									// treated as success.
									final boolean success = !compositeDeviceSettings.snmpSetting.setSettings(settings, 1);
									// Widget and record updates must happen on the SWT UI thread,
									// hence syncExec.
									Display.getDefault().syncExec(new Runnable() {
										@Override
										public void run() {
											if (success) {
												BasicClass newBasicClass = new BasicClass(compositeDeviceSettings.snmpSetting.getBasicClass());		         
												// The new address and name are read from the shared
												// APSetting constants, which getUIValues set to the
												// values just sent.
												newBasicClass.address = APSetting.BasicLanIpAddress.getValue();	
												newBasicClass.deviceName = APSetting.SYSAPCUSTOMNAME.getValue();
												XMLDevice xmlDevice = new XMLDevice();
												// The supervisor and graph data are updated only if
												// the XML record edit for the old device succeeds.
												if (xmlDevice.edit(compositeDeviceSettings.snmpSetting.getBasicClass(), newBasicClass)) {
													SNMP_Main.supervisor.updateDevice(newBasicClass);
													GraphDataManager.getDefault().deviceValueChanged(newBasicClass);
												}
											}
											btnGeneralSend.setEnabled(true);
											tabFolder.setEnabled(true);
											if (success) {
												SNMP_Main.supervisor.status_CLable("saved!", true);
											}else {
												// On failure, the sent settings are reset to null in
												// the buffer, so the next getUIValues reports them
												// as changed again.
												for (APSetting setting : settings) {
													bufferSET.put(setting, null);
												}
												SNMP_Main.supervisor.status_CLable("fail!", true);
											}
										}
									});
								}
							}).start();
						}else {
							SNMP_Main.supervisor.status_CLable(String.format("Device(%1$s) is busy, please wait!",device_o.mac), true);
						}
					}
				}
			});
	    }
	    
	    btnGeneralRefresh = new Button(GeneralSettingsComposite, SWT.NONE);
	    FormData fd_btnGeneralRefresh = new FormData();
	    fd_btnGeneralRefresh.top = new FormAttachment(btnGeneralSend, 0, SWT.TOP);
	    fd_btnGeneralRefresh.left = new FormAttachment(btnGeneralSend, 20);
	    fd_btnGeneralRefresh.right = new FormAttachment(btnGeneralSend, 70, SWT.RIGHT);
	    btnGeneralRefresh.setLayoutData(fd_btnGeneralRefresh);
	    btnGeneralRefresh.setText("Refresh");
	    if (isProposal) {
	    	btnGeneralRefresh.setVisible(false);
	    }else {
	    	btnGeneralRefresh.addMouseListener(new MouseAdapter() {
				public void mouseUp(MouseEvent e) {
					if (!isProposal) {
						SNMP_Main.logger.log(Level.INFO, "Click refresh button in Setting in LAN.");
						Composite parentComposite=btnGeneralRefresh.getParent();
						// Walks up the parent chain to the first CompositeDeviceSettings and asks
						// it to reload the device. The top-level shell, whose parent is null, is
						// never checked.
						while (parentComposite.getParent()!=null) {
							if (parentComposite instanceof CompositeDeviceSettings) {
								((CompositeDeviceSettings)parentComposite).clickDeviceProcess();
								break;
							}
							parentComposite=parentComposite.getParent();
						}
					}
				}
			});
	    }
	    
	    if (isProposal) {
	    	// Proposal mode loads the default General settings once so the buffer and widgets
	    	// start filled.
	    	clearUIWithoutReform(true);
	    }
	}
	
	/**
	 * Validates the address fields and enables the Apply button only when all of them are valid.
	 */
	private ModifyListener modifyListener=new ModifyListener() {		
		@Override
		public void modifyText(ModifyEvent event) {
			if (event.widget.equals(textLanIP)) {
				if (textLanIP.getEnabled()) {
					if (CompositeWirelessSettings.isAddress(textLanIP.getText())) {
						textLanIP.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
						btnGeneralSend.setEnabled(butRecovery());
					}else {
						textLanIP.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
						btnGeneralSend.setEnabled(false);
					}
				}else {
					textLanIP.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
					btnGeneralSend.setEnabled(butRecovery());
				}
			}else if (event.widget.equals(textSubnetMask)) {
				if (textSubnetMask.getEnabled()) {
					if (CompositeGeneralSettings.isMask(textSubnetMask.getText())) {
						textSubnetMask.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
						btnGeneralSend.setEnabled(butRecovery());
					}else {
						textSubnetMask.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
						btnGeneralSend.setEnabled(false);
					}
				}else {
					textSubnetMask.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
					btnGeneralSend.setEnabled(butRecovery());
				}
			}else if (event.widget.equals(textGateway)) {
				if (textGateway.getEnabled()) {				
					if (CompositeWirelessSettings.isAddress(textGateway.getText())) {
						textGateway.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
						btnGeneralSend.setEnabled(butRecovery());
					}else {
						textGateway.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
						btnGeneralSend.setEnabled(false);
					}
				}else {
					textGateway.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
					btnGeneralSend.setEnabled(butRecovery());
				}
			}else if (event.widget.equals(textPrimaryDNS)) {
				if (textPrimaryDNS.getEnabled()) {
					if (CompositeWirelessSettings.isAddress(textPrimaryDNS.getText())) {
						textPrimaryDNS.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
						btnGeneralSend.setEnabled(butRecovery());
					}else {
						textPrimaryDNS.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
						btnGeneralSend.setEnabled(false);
					}
				}else {
					
					textPrimaryDNS.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
					btnGeneralSend.setEnabled(butRecovery());
				}
			}else if (event.widget.equals(textSecondaryDNS)) {
				if (textSecondaryDNS.getEnabled()) {
					if (CompositeWirelessSettings.isAddress(textSecondaryDNS.getText())) {
						textSecondaryDNS.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
						btnGeneralSend.setEnabled(butRecovery());
					}else {
						textSecondaryDNS.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
						btnGeneralSend.setEnabled(false);
					}
				}else {
					textSecondaryDNS.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
					btnGeneralSend.setEnabled(butRecovery());
				}
			}else if(event.widget.equals(textDeviceName)) {
				if (textDeviceName.getEnabled()) {
					// The device name only has to be non-empty. Its color is not part of
					// butRecovery, so an empty name disables Apply but does not keep it disabled
					// once an address field is edited.
					if (textDeviceName.getText().length()>0) {
						textDeviceName.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
						btnGeneralSend.setEnabled(butRecovery());
					}else {
						textDeviceName.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
						btnGeneralSend.setEnabled(false);
					}
				}else {
					textDeviceName.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
					btnGeneralSend.setEnabled(butRecovery());
				}
			}
		}
		// The foreground color doubles as each field's validity flag. Apply may be enabled only
		// when all five address fields are black.
		private boolean butRecovery() {
			Color fromeColor=SWTResourceManager.getColor(SWT.COLOR_BLACK);
			if (textLanIP.getForeground().equals(fromeColor)
				&& textSubnetMask.getForeground().equals(fromeColor) 
				&& textGateway.getForeground().equals(fromeColor) 
				&& textPrimaryDNS.getForeground().equals(fromeColor) 
				&& textSecondaryDNS.getForeground().equals(fromeColor)) {
				return true;
			}
			return false;
		}
	};


	@Override
	public ArrayList<APSetting> getUIValues() {
		String value=null;
		ArrayList<APSetting> Generals=new ArrayList<>();
		for (APSetting apSetting : bufferSET.keySet()) {
			switch (apSetting) {
			case BasicAPModeCNTType:
				// Static maps to "1" and DHCP to "0", matching how setUIValue reads this setting.
				value=btnStatic.getSelection() ? "1" : "0";
				break;
			case BasicLanIpAddress:
				value=textLanIP.getText();
				break;
			case BasicSubnetMask:
				value=textSubnetMask.getText();
				break;
			case BasicAPModeGateway:
				value=textGateway.getText();
				break;
			case BasicAPModePriDNS:
				value=textPrimaryDNS.getText();
				break;
			case BasicAPModeSecDNS:
				value=textSecondaryDNS.getText();
				break;
			case BasicAPModeLanIpAddress:
				value=textLanIP.getText();
				break;
			case BasicAPModeSubnetMask:
				value=textSubnetMask.getText();
				break;
			case SYSAPCUSTOMNAME:
				value=textDeviceName.getText();
				break;
			default:
				value=null;
				break;
			}
			// A changed value is written into the shared APSetting constant, added to the result
			// and stored in the buffer. An immediate second call with no edits therefore returns
			// an empty list.
			if (value!=null && !value.equals(bufferSET.get(apSetting))) {
				apSetting.setValue(value);
				Generals.add(apSetting);
				bufferSET.put(apSetting, value);
			}
		}
		
		for (APSetting apSetting : Generals) {
			// Each returned setting is printed to standard error.
			System.err.println(new StringBuilder("==").append(apSetting).toString());
		}
		return Generals;
	}
	@Override
	public void setUIEnable(final boolean enabled) {
		// syncExec lets any thread call this; the dispose check avoids touching widgets after the
		// composite is gone.
		Display.getDefault().syncExec(new Runnable() {
			@Override
			public void run() {
				if (isDisposed()) {
					return ;
				}				
				textDeviceName.setEnabled(enabled);
				btnStatic.setEnabled(enabled);
				btnDhcp.setEnabled(enabled);
				// When enabling, the address fields still follow the network type and stay
				// disabled under DHCP.
				if (enabled) {
					setUIEnabled(!btnDhcp.getSelection());
				}else {
					setUIEnabled(enabled);
				}
				btnGeneralSend.setEnabled(enabled);
				// btnGeneralExport is never created in this class, so it is null unless assigned
				// from outside.
				if (btnGeneralExport!=null) {					
					btnGeneralExport.setEnabled(enabled);
				}
				btnGeneralRefresh.setEnabled(enabled);
			}
		});
	}
	
	private void setUIEnabled(boolean enabled) {
		textLanIP.setEnabled(enabled);
		textSubnetMask.setEnabled(enabled);
		textGateway.setEnabled(enabled);
		textPrimaryDNS.setEnabled(enabled);
		textSecondaryDNS.setEnabled(enabled);
	}
	
	@Override
	public void setUIValue(ArrayList<APSetting> Generals) {
		for (APSetting setting : Generals) {
			if (isDisposed()) {
				return ;
			}
			// The buffer is updated before the widgets, so later getUIValues calls compare against
			// exactly the loaded values.
			bufferSET.put(setting, setting.getValue());
			switch (setting) {
			// A value of "1" selects Static, null also selects Static, and any other value selects
			// DHCP.
			case BasicAPModeCNTType:
				if (setting.getValue()!=null) {
					if (setting.getValue().equals("1")) {
						btnStatic.setSelection(true);
						btnDhcp.setSelection(false);
					}else {
						btnStatic.setSelection(false);
						btnDhcp.setSelection(true);
					}
				}else {
					btnStatic.setSelection(true);
					btnDhcp.setSelection(false);
				}
				setUIEnabled(!btnDhcp.getSelection());
				break;
			// This address is shown only under DHCP, and BasicAPModeLanIpAddress only under
			// Static. The network-type setting must therefore come earlier in the list for the
			// right one to fill the field.
			case BasicLanIpAddress:
				if (btnDhcp.getSelection()) {
					if (setting.getValue()!=null) {						
						// setText fires modifyListener, so loaded values are validated and colored
						// at once.
						textLanIP.setText(setting.getValue());
					}else {
						textLanIP.setText("");
						// A missing value clears the field and forces black, overriding whatever
						// color the modify listener chose for the empty text.
						textLanIP.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
					}				
				}
				break;
			case BasicSubnetMask:
				// A null mask leaves the previous text in place, unlike the address fields, which
				// are cleared.
				if (btnDhcp.getSelection()) {
					if (setting.getValue()!=null) {						
						textSubnetMask.setText(setting.getValue());
					}
				}
				break;
			case BasicAPModeGateway:
				if (setting.getValue()!=null) {						
					textGateway.setText(setting.getValue());
				}else {
					textGateway.setText("");
					textGateway.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
				}				
				break;
			case BasicAPModePriDNS:
				if (setting.getValue()!=null) {						
					textPrimaryDNS.setText(setting.getValue());
				}else {
					textPrimaryDNS.setText("");
					textPrimaryDNS.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
				}
				break;
			case BasicAPModeSecDNS:
				if (setting.getValue()!=null) {						
					textSecondaryDNS.setText(setting.getValue());
				}else {
					textSecondaryDNS.setText("");
					textSecondaryDNS.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
				}
				break;
			case BasicAPModeLanIpAddress:
				if (btnStatic.getSelection()) {
					if (setting.getValue()!=null) {						
						textLanIP.setText(setting.getValue());
					}else {
						textLanIP.setText("");
						textLanIP.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
					}				
				}				
				break;
			case BasicAPModeSubnetMask:
				if (btnStatic.getSelection()) {
					if (setting.getValue()!=null) {						
						textSubnetMask.setText(setting.getValue());
					}
				}				
				break;
			case SYSAPCUSTOMNAME:				
				Composite parentComposite=getParent();
				String deviceName="";
				while (parentComposite.getParent()!=null) {
					if (parentComposite instanceof CompositeDeviceSettings) {
						deviceName=((CompositeDeviceSettings)parentComposite).snmpSetting.getBasicClass().deviceName;
					}
					parentComposite=parentComposite.getParent();
				}
				// The field is filled from the setting's own value, not from the device record
				// found above.
				textDeviceName.setText(setting.getValue());
				break;
			default:
				break;
			}
		}
	}
	@Override
	public void clearUIWithoutReform(boolean willReform) {
		// Reloads the default settings of the General group. This resets both the widgets and the
		// buffer. The willReform flag is not read.
		ArrayList<APSetting> clear=APSetting.getSetting(APSetting.General);
		setUIValue(clear);
	}
	@Override
	public void readProposal(ProposalParser parse) {
		this.proposalParse=parse;
		if (this.proposalParse!=null	) {
			// Only entry 0 of the parser's "LAN" section is loaded.
			setUIValue(this.proposalParse.get("LAN", 0));			
		}
	}
	@Override
	public HashMap<String, String> ExportHashMap() {
		// Requires proposalParse to be set first, otherwise this throws NullPointerException.
		// Entries are strings of the form "key type value", keyed by the OID with the
		// ".1.3.6.1.4.1." prefix length removed. Table settings all share the empty key.
		HashMap<String, String> newHashMap=this.proposalParse.get("LAN");
		ArrayList<APSetting> apSettings=getUIValues();
		// With no existing "LAN" section, the export starts from an empty map.
		if (newHashMap==null) {
			newHashMap=new HashMap<String, String>();
		}
		for (APSetting apSetting : apSettings) {
			if (apSetting.getValue()==null) {
				continue;
			}
			
			String key="";
			if (SNMPSetting.isTable(apSetting)) {
				key="";
			}else {
				key=apSetting.getOID().substring(".1.3.6.1.4.1.".length(), apSetting.getOID().length());
			}
			String[] values=new String[3];
			// If an existing entry splits into only two tokens, such as "key type " after split
			// drops the trailing empty string, the value is appended directly. Otherwise the third
			// token is replaced and the entry is rebuilt with single spaces.
			if (newHashMap.containsKey(key)) {
				values=newHashMap.get(key).split(" ");
				if (values.length==2) {
					newHashMap.put(key, (new StringBuilder(newHashMap.get(key))).append(apSetting.getValue()).toString());
					continue;
				}
				values[2]=apSetting.getValue();
				newHashMap.put(key, (new StringBuilder(values[0])).append(" ").append(values[1]).append(" ").append(values[2]).toString());
			}else {
				values[0]=key;
				values[1]=apSetting.getType();
				values[2]=apSetting.getValue();
				newHashMap.put(key, (new StringBuilder(values[0])).append(" ").append(values[1]).append(" ").append(values[2]).toString());
			}
			
		}
		return newHashMap;
	}
	public void updateProposalParser(ProposalParser parse) {
		this.proposalParse=parse;
		// The parser must be stored before exporting, because ExportHashMap reads from it. The
		// merged map is then written back under "LAN".
		HashMap<String, String> newHashMap=ExportHashMap();
		
		if (newHashMap!=null) {
			this.proposalParse.updateData("LAN", newHashMap);
		}else {
			System.err.println(new StringBuilder(AMITTools.getCurrentTimeString(true)).append(getClass()).append("Error: ExportHashMap null return."));
		}
	}
	public boolean isInit() {
		// Reports true while no proposal parser is attached.
		if (this.proposalParse==null)
			return true;
		return false;
	}
	@Override
	public void clearProposal() {
		// Detaches the parser; ExportHashMap cannot be used again until a parser is set.
		this.proposalParse=null;
		
	}
}
