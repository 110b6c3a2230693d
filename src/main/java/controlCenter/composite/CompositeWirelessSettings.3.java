package controlCenter.composite;

import zalvoVel.BasicClass;
import zalvoVel.enumDef.SNMPSetting.APSetting;
import zalvoVel.enumDef.SNMPSetting.APWifi_Authentication;
import zalvoVel.enumDef.SNMPSetting.APWifi_Encryption;
import zalvoVel.enumDef.SNMPSetting.APWifi_Mode;
import zalvoVel.enumDef.SNMPSetting.APWifi_OperationMode;

import controlCenter.SNMP_Main;
import controlCenter.proposal.PopupFileNameInputListener;
import controlCenter.proposal.PopupFileNameInputWindow;
import controlCenter.proposal.ProposalItem;
import controlCenter.proposal.ProposalParser;
import controlCenter.tools.AMITTools;
import controlCenter.ui_interface.UISettings;
import java.io.File;
import java.util.ArrayList;
import java.util.logging.Level;

import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TypedListener;

/*
 * Scrollable settings page for the wireless options of a device or of a proposal.
 * The listeners keep the controls in step with each other and with the proposal.
 */
public class CompositeWirelessSettings extends ScrolledComposite implements UISettings
{
	/**
	 * True when the page edits a proposal rather than a live device; fixed at construction.
	 */
	private boolean isProposal = false;
	/**
	 * Cleared only while the form is written back into the proposal before switching band or AP,
	 * and restored right after.
	 */
	private boolean isSetCurrent = true;
	
	/**
	 * Builds a device settings page; the page stays disabled until device data enables it.
	 */
	public CompositeWirelessSettings(Composite parent, int style, CTabItem tabItem)
	{
		this(parent, style, tabItem, false);
	}
	
	/**
	 * Builds the page as a proposal editor when isProposal is true. Proposal pages hide Apply,
	 * Save and Refresh and keep every control enabled.
	 */
	public CompositeWirelessSettings(Composite parent, int style, CTabItem tabItem, boolean isProposal)
	{
		super(parent, style);
		this.isProposal = isProposal;
		// Texts must be set before the page is built because createWirelessPage reads labels as it
		// creates them.
		setLanguage();
		setExpandHorizontal(true);
		setExpandVertical(true);
		
		FormData fd_compositeWirelessSettings = new FormData();
		fd_compositeWirelessSettings.top = new FormAttachment(0);
		fd_compositeWirelessSettings.left = new FormAttachment(0);
		fd_compositeWirelessSettings.bottom = new FormAttachment(100);
		fd_compositeWirelessSettings.right = new FormAttachment(100);
		setLayoutData(fd_compositeWirelessSettings);
		setLayout(new FormLayout());

		createWirelessPage();
		setContent(compositeWirelessPage);
		Point point = compositeWirelessPage.computeSize(SWT.DEFAULT, SWT.DEFAULT);
		// The 20 extra pixels keep the last row of buttons clear of the bottom edge when the page
		// scrolls.
		setMinSize(point.x, point.y + 20);
		
		tabItem.setControl(this);
		
		if (!isProposal)
		{
			// A device page stays read-only until device values arrive.
			setEnabled(false);
		}
	}
	public Composite compositeWirelessPage;
	public Combo comboOperationBand;
	/**
	 * Only written here, after the form has been saved for the band being left.
	 */
	private int oldOperationBandIndex = 0;
	public Button buttonWirelessModule;
	public Combo comboOperationMode;
	public Button buttonLazyMode;
	public Button buttonGreenAP;
	public Combo comboAPNumber;
	/**
	 * Only written here, after the form has been saved for the AP being left.
	 */
	private int oldAPNumberIndex = 0;
	public Button buttonAPNumber;
	public Text textAP1SSID;
	public Text textDestinationAPMAC;
	public Button buttonAP1Broadcast;
	public Button buttonAP1VLANID;
	public Text textAP1VLANID;
	public Button buttonAP1MaxSupportedStations;
	public Text textAP1MaxSupportedStations;
	public Button buttonWlanPartition;
	public Combo comboAP1Channel;
	public Combo comboWirelessMode;
	public Combo comboAP1Bandwidth;
	public Combo comboAP1Authentication;
	public Button button8021X;
	public Combo comboAP1Encryption;
	public Combo comboAP1WEPKey1Mode;
	public Text textAP1WEPKey1;
	public Button buttonWEPKey1Select;
	public Combo comboAP1WEPKey2Mode;
	public Text textAP1WEPKey2;
	public Button buttonWEPKey2Select;
	public Combo comboAP1WEPKey3Mode;
	public Text textAP1WEPKey3;
	public Button buttonWEPKey3Select;
	public Combo comboAP1WEPKey4Mode;
	public Text textAP1WEPKey4;
	public Button buttonWEPKey4Select;
	public Text textAP1PreshareKey;
	public Text textAP1RadiusServerIP;
	public Text textAP1RadiusPort;
	public Text textAP1RadiusSharedKey;
	public Text textRemoteAPMAC1;
	public Text textRemoteAPMAC2;
	public Text textRemoteAPMAC3;
	public Text textRemoteAPMAC4;
	public Button btnWiFiSend;
	public Button btnWiFiExport;
	public Button btnWiFiRefresh;
	private Label lblWirelessModule;
	private Label lblOperationMode;
	private Label lblLazyMode;
	private Label lblAP1GreenAP;
	private Label lblAPNumber;
	private Label lblAP1SSID;
	private Label lblDestinationAPMAC;
	private Label lblAP1Broadcast;
	private Label lblAP1VLANID;
	private Label lblbtnAP1VLANID;
	private Label lblAP1MaxSupportedStations;
	private Label lblbtnAP1MaxSupportedStations;
	private Label lblWlanPartition;
	private Label lblAP1Channel;
	private Label lblWirelessMode;
	private Label lblAP1Authentication;
	private Label lbl8021X;
	private Label lblAP1Encryption;
	private Label lblAP1WEPKey1Mode;
	private Label lblAP1WEPKey2Mode;
	private Label lblAP1WEPKey3Mode;
	private Label lblAP1WEPKey4Mode;
	private Label lblAP1Bandwidth;
	private Label lblAP1PreshareKey;
	private Label lblAP1RadiusServerIP;
	private Label lblAP1RadiusPort;
	private Label lblAP1RadiusSharedKey;
	private Label lblRemoteAPMAC1;
	private Label lblRemoteAPMAC2;
	private Label lblRemoteAPMAC3;
	private Label lblRemoteAPMAC4;
	private ProposalParser proposalParse;
	
	
	/**
	 * Builds every control of the page inside compositeWirelessPage. Many listeners here call each
	 * other's widgetSelected with a null event to cascade a refresh; a null event means
	 * "programmatic", so those calls skip ReformingUI and only the user-triggered handler at the
	 * top of the chain reflows the layout once.
	 */
	private void createWirelessPage()
	{
		compositeWirelessPage = new Composite(this, SWT.NONE);
		compositeWirelessPage.setLayout(new FormLayout());
		FormData fd_composite = new FormData();
		fd_composite.top = new FormAttachment(0);
		fd_composite.left = new FormAttachment(0);
		fd_composite.bottom = new FormAttachment(100);
		fd_composite.right = new FormAttachment(100);
		compositeWirelessPage.setLayoutData(fd_composite);

		Label lblOperationBand = new Label(compositeWirelessPage, SWT.NONE);
		lblOperationBand.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		lblOperationBand.setText("Operation Band");
		FormData fd_lblOperationBand = new FormData();
		fd_lblOperationBand.top = new FormAttachment(0, 30);
		// Proposal pages place the label column 20 pixels further right than device pages.
		if (isProposal)
		{
			fd_lblOperationBand.left = new FormAttachment(50, -120);
			fd_lblOperationBand.right = new FormAttachment(50, -20);
		}
		else
		{
			fd_lblOperationBand.left = new FormAttachment(50, -140);
			fd_lblOperationBand.right = new FormAttachment(50, -40);
		}
		lblOperationBand.setLayoutData(fd_lblOperationBand);

		ComboViewer comboViewerOperationBand = new ComboViewer(compositeWirelessPage, SWT.READ_ONLY);
		comboOperationBand = comboViewerOperationBand.getCombo();
		comboOperationBand.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_SS, SWT.NONE));
		comboOperationBand.setItems(new String[]
		{ "2.4G Single Band", "5G Single Band" });
		FormData fd_comboOperationBand = new FormData();
		fd_comboOperationBand.top = new FormAttachment(lblOperationBand, -3, SWT.TOP);
		fd_comboOperationBand.left = new FormAttachment(lblOperationBand, 10, SWT.RIGHT);
		fd_comboOperationBand.right = new FormAttachment(comboOperationBand, 180);
		comboOperationBand.setLayoutData(fd_comboOperationBand);
		comboOperationBand.select(0);
		// Switching band reloads the whole form from the "Wireless_24" or "Wireless_50" section of
		// the proposal for the AP currently chosen in comboAPNumber. Index 0 is the 2.4G band, any
		// other index the 5G band.
		comboOperationBand.addSelectionListener(new SelectionListener()
		{
			public void widgetSelected(SelectionEvent e)
			{				
				if (comboOperationBand.getSelectionIndex() == 0)
				{
					// On a proposal page the form is simply reloaded for the new band; the values
					// being shown are not written back first.
					if (isProposal)
					{
						if (proposalParse != null)
						{
							clearUIWithoutReform();
							// AP items are 1-based in the proposal while combo indexes are
							// 0-based: "AP 1" at index 0 reads entry 1, "AP 8" at index 7 reads
							// entry 8.
							setUIValue(proposalParse.get("Wireless_24", comboAPNumber.getSelectionIndex() + 1), false);
						}
					}
					else
					{
						if (proposalParse != null)
						{
							// On a device page the current form is first written back into the
							// proposal, with isSetCurrent cleared only for that call and restored
							// right after, so the edits made under the previous band are kept
							// before the other band's values replace them.
							isSetCurrent = false;
							updateProposalParser(proposalParse);
							isSetCurrent = true;
							oldOperationBandIndex = comboOperationBand.getSelectionIndex();
							clearUIWithoutReform();
							setUIValue(proposalParse.get("Wireless_24", comboAPNumber.getSelectionIndex() + 1), false);
						}
					}
				}
				else
				{
					if (isProposal)
					{
						if (proposalParse != null)
						{
							clearUIWithoutReform();
							setUIValue(proposalParse.get("Wireless_50", comboAPNumber.getSelectionIndex() + 1), false);
						}
					}
					else
					{
						if (proposalParse != null)
						{
							isSetCurrent = false;
							updateProposalParser(proposalParse);
							isSetCurrent = true;
							oldOperationBandIndex = comboOperationBand.getSelectionIndex();
							clearUIWithoutReform();
							setUIValue(proposalParse.get("Wireless_50", comboAPNumber.getSelectionIndex() + 1), false);
						}
						
					}
				}
				// Only a real user selection reflows the page; a null event comes from another
				// handler that reflows on its own.
				if (e != null)
				{
					ReformingUI();
				}
			}

			public void widgetDefaultSelected(SelectionEvent arg0)
			{
			}
		});

		Label lblDivider = new Label(compositeWirelessPage, SWT.SEPARATOR | SWT.HORIZONTAL);
		lblDivider.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_lblDivider = new FormData();
		fd_lblDivider.top = new FormAttachment(lblOperationBand, 20);
		fd_lblDivider.left = new FormAttachment(compositeWirelessPage, 10);
		fd_lblDivider.right = new FormAttachment(100, -10);
		lblDivider.setLayoutData(fd_lblDivider);

		lblWirelessModule = new Label(compositeWirelessPage, SWT.NONE);
		lblWirelessModule.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		lblWirelessModule.setText(SNMP_Main.supervisor.getString("lblWirelessModule"));
		FormData fd_lblWirelessModule = new FormData();
		fd_lblWirelessModule.top = new FormAttachment(lblDivider, 20);
		fd_lblWirelessModule.left = new FormAttachment(lblOperationBand, 0, SWT.LEFT);
		fd_lblWirelessModule.right = new FormAttachment(lblOperationBand, 0, SWT.RIGHT);
		lblWirelessModule.setLayoutData(fd_lblWirelessModule);

		buttonWirelessModule = new Button(compositeWirelessPage, SWT.CHECK);
		buttonWirelessModule.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_buttonWirelessModule = new FormData();
		fd_buttonWirelessModule.top = new FormAttachment(lblWirelessModule, 0, SWT.TOP);
		fd_buttonWirelessModule.left = new FormAttachment(lblWirelessModule, 10);
		buttonWirelessModule.setLayoutData(fd_buttonWirelessModule);
		buttonWirelessModule.setText("Enable");
		buttonWirelessModule.addSelectionListener(new SelectionListener()
		{
			// Enabling or disabling the wireless module toggles the rest of the form through
			// setUIEnabled.
			public void widgetSelected(SelectionEvent arg0)
			{
				setUIEnabled(buttonWirelessModule.getSelection());
			}

			public void widgetDefaultSelected(SelectionEvent arg0)
			{
			}
		});

		lblOperationMode = new Label(compositeWirelessPage, SWT.NONE);
		lblOperationMode.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		lblOperationMode.setText(SNMP_Main.supervisor.getString("lblOperationMode"));
		FormData fd_lblOperationMode = new FormData();
		fd_lblOperationMode.top = new FormAttachment(lblWirelessModule, 20);
		fd_lblOperationMode.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		fd_lblOperationMode.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		lblOperationMode.setLayoutData(fd_lblOperationMode);

		ComboViewer comboViewerOperationMode = new ComboViewer(compositeWirelessPage, SWT.READ_ONLY);
		comboOperationMode = comboViewerOperationMode.getCombo();
		comboOperationMode.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_SS, SWT.NONE));
		comboOperationMode.setItems(new String[]
		{ APWifi_OperationMode.APOnly.getTitle(), APWifi_OperationMode.WDSHybrid.getTitle(), APWifi_OperationMode.WDSOnly.getTitle(), APWifi_OperationMode.UniversalRepeater.getTitle() });
		FormData fd_comboOperationMode = new FormData();
		fd_comboOperationMode.top = new FormAttachment(lblOperationMode, -3, SWT.TOP);
		fd_comboOperationMode.left = new FormAttachment(lblOperationMode, 10);
		fd_comboOperationMode.right = new FormAttachment(comboOperationBand, 0, SWT.RIGHT);
		comboOperationMode.setLayoutData(fd_comboOperationMode);
		// Operation mode drives which rows are visible and which authentication choices are
		// offered. The item order of comboOperationMode must stay APOnly, WDSHybrid, WDSOnly,
		// UniversalRepeater, because the switch below indexes APWifi_OperationMode.values() with
		// the combo's selection index.
		comboOperationMode.addSelectionListener(new SelectionListener()
		{
			public void widgetSelected(SelectionEvent arg0)
			{
				Listener[] listeners = null;
				ProposalItem item = null;
				APWifi_Authentication authentication = null;
				String[] strings = null;
				
				// A null event is a programmatic refresh: rerun the wireless-mode handler so the
				// authentication list matches the current mode, without touching the selected
				// authentication.
				if (arg0 == null)
				{
					listeners = comboWirelessMode.getListeners(SWT.Selection);
					for (Listener listener : listeners)
					{
						if (listener instanceof TypedListener)
						{
							SelectionListener selectionListener = (SelectionListener) ((org.eclipse.swt.widgets.TypedListener) listener).getEventListener();
							selectionListener.widgetSelected(null);
						}
					}
					strings = comboAP1Authentication.getItems();				
				}
				else if (!isProposal && proposalParse != null)
				{
					listeners = comboWirelessMode.getListeners(SWT.Selection);
					for (Listener listener : listeners)
					{
						if (listener instanceof TypedListener)
						{
							SelectionListener selectionListener = (SelectionListener) ((org.eclipse.swt.widgets.TypedListener) listener).getEventListener();
							selectionListener.widgetSelected(null);
						}
					}
					strings = comboAP1Authentication.getItems();
					item = proposalParse.get("Wireless_24", APSetting.BasicAP1Authentication.getKey() + "." + (comboAPNumber.getSelectionIndex() + 1));
					
					// The proposal holds the authentication as an integer code; Integer.parseInt
					// throws on a non-numeric value.
					authentication = APWifi_Authentication.getAuthentication(Integer.parseInt(item.getValue()));
					comboAP1Authentication.select(0);
					for (int i =0;i < strings.length;i++)
					{
						if (strings[i].equals(authentication.getTitle()))
						{
							comboAP1Authentication.select(i);
							break;
						}
					}
					// Rerunning the authentication handler refreshes the encryption list and the
					// key rows for the newly chosen authentication.
					listeners = comboAP1Authentication.getListeners(SWT.Selection);
					for (Listener listener : listeners)
					{
						if (listener instanceof TypedListener)
						{
							SelectionListener selectionListener = (SelectionListener) ((org.eclipse.swt.widgets.TypedListener) listener).getEventListener();
							selectionListener.widgetSelected(null);
						}
					}
				}

				switch (APWifi_OperationMode.values()[comboOperationMode.getSelectionIndex()])
				{
				case APOnly:
					lblLazyMode.setVisible(false);
					lblAPNumber.setVisible(true);
					lblAP1SSID.setVisible(true);
					lblDestinationAPMAC.setVisible(false);
					lblAP1Broadcast.setVisible(true);
					lblAP1VLANID.setVisible(true);
					lblAP1MaxSupportedStations.setVisible(true);
					lblWlanPartition.setVisible(false);
					// Channel and wireless mode apply to AP 1 only, so their rows show only while
					// index 0 ("AP 1") is chosen.
					lblAP1Channel.setVisible(comboAPNumber.getSelectionIndex() == 0);
					lblWirelessMode.setVisible(comboAPNumber.getSelectionIndex() == 0);
					lblAP1Bandwidth.setVisible(true);
					lblRemoteAPMAC1.setVisible(false);
					lblRemoteAPMAC2.setVisible(false);
					lblRemoteAPMAC3.setVisible(false);
					lblRemoteAPMAC4.setVisible(false);
					// Firing the AP number handler with a null event does nothing there, since
					// that handler acts only on real events.
					listeners = comboAPNumber.getListeners(SWT.Selection);
					for (Listener listener : listeners)
					{
						if (listener instanceof TypedListener)
						{
							SelectionListener selectionListener = (SelectionListener) ((org.eclipse.swt.widgets.TypedListener) listener).getEventListener();
							selectionListener.widgetSelected(null);
						}
					}
					break;
				case WDSHybrid:
					// Lazy mode is offered only for AP 1 in WDS hybrid; when it is on, the remote
					// AP MAC rows are hidden.
					lblLazyMode.setVisible((comboAPNumber.getSelectionIndex() == 0));
					lblAPNumber.setVisible(true);
					lblAP1SSID.setVisible(true);
					lblDestinationAPMAC.setVisible(false);
					lblAP1Broadcast.setVisible(true);
					lblAP1VLANID.setVisible(true);
					lblAP1MaxSupportedStations.setVisible(true);
					lblWlanPartition.setVisible(false);
					lblWirelessMode.setVisible(comboAPNumber.getSelectionIndex() == 0);
					lblAP1Channel.setVisible(comboAPNumber.getSelectionIndex() == 0);
					lblAP1Bandwidth.setVisible(true);
					lblRemoteAPMAC1.setVisible(!buttonLazyMode.getSelection());
					lblRemoteAPMAC2.setVisible(!buttonLazyMode.getSelection());
					lblRemoteAPMAC3.setVisible(!buttonLazyMode.getSelection());
					lblRemoteAPMAC4.setVisible(!buttonLazyMode.getSelection());
					break;
				// WDS only hides all AP rows and shows just the four remote AP MAC rows.
				case WDSOnly:
					lblLazyMode.setVisible(false);
					lblAPNumber.setVisible(false);
					lblAP1SSID.setVisible(false);
					lblDestinationAPMAC.setVisible(false);
					lblAP1Broadcast.setVisible(false);
					lblAP1VLANID.setVisible(false);
					lblAP1MaxSupportedStations.setVisible(false);
					lblWlanPartition.setVisible(false);
					lblWirelessMode.setVisible(false);
					lblAP1Bandwidth.setVisible(false);
					lbl8021X.setVisible(false);
					lblAP1PreshareKey.setVisible(false);
					lblRemoteAPMAC1.setVisible(true);
					lblRemoteAPMAC2.setVisible(true);
					lblRemoteAPMAC3.setVisible(true);
					lblRemoteAPMAC4.setVisible(true);
					
					// WDS only and universal repeater always take the authentication of AP 1 in
					// the 2.4G section, whatever AP or band is selected.
					item = proposalParse.get("Wireless_24", APSetting.BasicAP1Authentication.getKey() + ".1");
					authentication = APWifi_Authentication.getAuthentication(Integer.parseInt(item.getValue()));
					// These modes offer a reduced list without WPA, WPA2 or WPA / WPA2.
					comboAP1Authentication.setItems(new String[]
							{ APWifi_Authentication.Open.getTitle(), APWifi_Authentication.Shared.getTitle(), APWifi_Authentication.Auto.getTitle(), APWifi_Authentication.WPAPSK.getTitle(), APWifi_Authentication.WPA2PSK.getTitle()});
					strings = comboAP1Authentication.getItems();
					comboAP1Authentication.select(0);
					// A code with no matching authentication leaves the first item, Open,
					// selected.
					if (authentication != null)
					{
						for (int i =0;i < strings.length;i++)
						{
							if (strings[i].equals(authentication.getTitle()))
							{
								comboAP1Authentication.select(i);
								break;
							}
						}
					}
					listeners = comboAP1Authentication.getListeners(SWT.Selection);
					for (Listener listener : listeners)
					{
						if (listener instanceof TypedListener)
						{
							SelectionListener selectionListener = (SelectionListener) ((org.eclipse.swt.widgets.TypedListener) listener).getEventListener();
							selectionListener.widgetSelected(null);
						}
					}
					break;
				// Universal repeater shows the destination AP MAC row instead of the AP number and
				// remote MAC rows.
				case UniversalRepeater:
					lblLazyMode.setVisible(false);
					lblAPNumber.setVisible(false);
					lblAP1SSID.setVisible(true);
					lblDestinationAPMAC.setVisible(true);
					lblAP1Broadcast.setVisible(true);
					lblAP1VLANID.setVisible(true);
					lblAP1MaxSupportedStations.setVisible(true);
					lblWirelessMode.setVisible(false);
					lblAP1Bandwidth.setVisible(true);
					lbl8021X.setVisible(false);
					lblRemoteAPMAC1.setVisible(false);
					lblRemoteAPMAC2.setVisible(false);
					lblRemoteAPMAC3.setVisible(false);
					lblRemoteAPMAC4.setVisible(false);
					
					item = proposalParse.get("Wireless_24", APSetting.BasicAP1Authentication.getKey() + ".1");
					authentication = APWifi_Authentication.getAuthentication(Integer.parseInt(item.getValue()));
					comboAP1Authentication.setItems(new String[]
							{ APWifi_Authentication.Open.getTitle(), APWifi_Authentication.Shared.getTitle(), APWifi_Authentication.Auto.getTitle(), APWifi_Authentication.WPAPSK.getTitle(), APWifi_Authentication.WPA2PSK.getTitle()});
					strings = comboAP1Authentication.getItems();
					comboAP1Authentication.select(0);
					if (authentication != null)
					{
						for (int i =0;i < strings.length;i++)
						{
							if (strings[i].equals(authentication.getTitle()))
							{
								comboAP1Authentication.select(i);
								break;
							}
						}
					}
					listeners = comboAP1Authentication.getListeners(SWT.Selection);
					for (Listener listener : listeners)
					{
						if (listener instanceof TypedListener)
						{
							SelectionListener selectionListener = (SelectionListener) ((org.eclipse.swt.widgets.TypedListener) listener).getEventListener();
							selectionListener.widgetSelected(null);
						}
					}
					
					// Universal repeater works on AP 1 only, so the AP selector is forced back to
					// the first entry.
					comboAPNumber.select(0);
					break;
				}
				if (arg0 != null)
				{					
					ReformingUI();
				}
			}

			public void widgetDefaultSelected(SelectionEvent arg0)
			{
			}
		});

		lblLazyMode = new Label(compositeWirelessPage, SWT.NONE);
		lblLazyMode.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_lblLazyMode = new FormData();
		fd_lblLazyMode.top = new FormAttachment(lblOperationMode, 20);
		fd_lblLazyMode.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		fd_lblLazyMode.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		lblLazyMode.setLayoutData(fd_lblLazyMode);
		lblLazyMode.setText(SNMP_Main.supervisor.getString("lblLazyMode"));

		buttonLazyMode = new Button(compositeWirelessPage, SWT.CHECK);
		buttonLazyMode.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_buttonLazyMode = new FormData();
		fd_buttonLazyMode.top = new FormAttachment(lblLazyMode, 0, SWT.TOP);
		fd_buttonLazyMode.left = new FormAttachment(lblLazyMode, 10);
		buttonLazyMode.setLayoutData(fd_buttonLazyMode);
		buttonLazyMode.setText("Enable");
		buttonLazyMode.addSelectionListener(new SelectionListener()
		{
			// Remote AP MAC rows follow three rules: in WDS hybrid with the lazy-mode row shown
			// they are visible only while lazy mode is off; in WDS only they are always visible;
			// in every other mode they are hidden.
			public void widgetSelected(SelectionEvent e)
			{
				APWifi_OperationMode operationMode = APWifi_OperationMode.values()[comboOperationMode.getSelectionIndex()];
				if (lblLazyMode.getVisible() && operationMode == APWifi_OperationMode.WDSHybrid)
				{
					lblRemoteAPMAC1.setVisible(!buttonLazyMode.getSelection());
					lblRemoteAPMAC2.setVisible(!buttonLazyMode.getSelection());
					lblRemoteAPMAC3.setVisible(!buttonLazyMode.getSelection());
					lblRemoteAPMAC4.setVisible(!buttonLazyMode.getSelection());
				}
				else if (operationMode != APWifi_OperationMode.APOnly && operationMode != APWifi_OperationMode.WDSHybrid && operationMode != APWifi_OperationMode.UniversalRepeater)
				{
					lblRemoteAPMAC1.setVisible(true);
					lblRemoteAPMAC2.setVisible(true);
					lblRemoteAPMAC3.setVisible(true);
					lblRemoteAPMAC4.setVisible(true);
				}
				else
				{
					lblRemoteAPMAC1.setVisible(false);
					lblRemoteAPMAC2.setVisible(false);
					lblRemoteAPMAC3.setVisible(false);
					lblRemoteAPMAC4.setVisible(false);
				}
				if (e != null)
				{					
					ReformingUI();
				}
			}

			public void widgetDefaultSelected(SelectionEvent e)
			{
			}
		});

		lblAP1GreenAP = new Label(compositeWirelessPage, SWT.NONE);
		lblAP1GreenAP.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		lblAP1GreenAP.setText(SNMP_Main.supervisor.getString("lblAP1GreenAP"));
		FormData fd_lblAP1GreenAP = new FormData();
		fd_lblAP1GreenAP.top = new FormAttachment(lblLazyMode, 20);
		fd_lblAP1GreenAP.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		fd_lblAP1GreenAP.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		lblAP1GreenAP.setLayoutData(fd_lblAP1GreenAP);

		buttonGreenAP = new Button(compositeWirelessPage, SWT.CHECK);
		buttonGreenAP.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		buttonGreenAP.setText("Enable");
		buttonGreenAP.setLayoutData(new FormData());
		FormData fd_buttonGreenAP = new FormData();
		fd_buttonGreenAP.top = new FormAttachment(lblAP1GreenAP, 0, SWT.TOP);
		fd_buttonGreenAP.left = new FormAttachment(lblAP1GreenAP, 10);
		fd_buttonGreenAP.right = new FormAttachment(comboOperationMode, 0, SWT.RIGHT);
		buttonGreenAP.setLayoutData(fd_buttonGreenAP);

		lblAPNumber = new Label(compositeWirelessPage, SWT.NONE);
		lblAPNumber.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_lblAPNumber = new FormData();
		fd_lblAPNumber.top = new FormAttachment(lblAP1GreenAP, 20);
		fd_lblAPNumber.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		fd_lblAPNumber.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		lblAPNumber.setLayoutData(fd_lblAPNumber);
		lblAPNumber.setText(SNMP_Main.supervisor.getString("lblAPNumber"));

		ComboViewer comboViewerAPNumber = new ComboViewer(compositeWirelessPage, SWT.READ_ONLY);
		comboAPNumber = comboViewerAPNumber.getCombo();
		comboAPNumber.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_SS, SWT.NONE));
		comboAPNumber.setItems(new String[]
		{ "AP 1", "AP 2", "AP 3", "AP 4", "AP 5", "AP 6", "AP 7", "AP 8" });
		FormData fd_comboAPNumber = new FormData();
		fd_comboAPNumber.right = new FormAttachment(lblAPNumber, 100, SWT.RIGHT);
		fd_comboAPNumber.top = new FormAttachment(lblAPNumber, -3, SWT.TOP);
		fd_comboAPNumber.left = new FormAttachment(lblAPNumber, 10);		
		comboAPNumber.setLayoutData(fd_comboAPNumber);
		comboAPNumber.select(0);
		// Changing the AP saves the form into the proposal under the previous AP, then reloads the
		// form for the newly chosen AP from the section of the current band. Calls with a null
		// event are ignored entirely.
		comboAPNumber.addSelectionListener(new SelectionListener()
		{
			public void widgetSelected(SelectionEvent e)
			{
				if (e != null)
				{
					if (comboOperationBand.getSelectionIndex() == 0)
					{
						if (isProposal)
						{
							if (proposalParse != null)
							{
								// isSetCurrent is false only while the old values are written back
								// and is restored before the reload.
								isSetCurrent = false;
								updateProposalParser(proposalParse);
								isSetCurrent = true;
								// Recorded after the write-back so the write-back still targets
								// the AP that was shown before the change.
								oldAPNumberIndex = comboAPNumber.getSelectionIndex();
								clearUIWithoutReform();
								setUIValue(proposalParse.get("Wireless_24", comboAPNumber.getSelectionIndex() + 1), false);
							}
						}
						else
						{
							if (proposalParse != null)
							{
								isSetCurrent = false;
								updateProposalParser(proposalParse);
								isSetCurrent = true;
								oldAPNumberIndex = comboAPNumber.getSelectionIndex();
								clearUIWithoutReform();
								setUIValue(proposalParse.get("Wireless_24", comboAPNumber.getSelectionIndex() + 1), false);
							}
						}
					}
					else
					{
						if (isProposal)
						{
							if (proposalParse != null)
							{
								isSetCurrent = false;
								updateProposalParser(proposalParse);
								isSetCurrent = true;
								oldAPNumberIndex = comboAPNumber.getSelectionIndex();
								clearUIWithoutReform();
								setUIValue(proposalParse.get("Wireless_50", comboAPNumber.getSelectionIndex() + 1), false);
							}
						}
						else
						{
							if (proposalParse != null)
							{
								isSetCurrent = false;
								updateProposalParser(proposalParse);
								isSetCurrent = true;
								oldAPNumberIndex = comboAPNumber.getSelectionIndex();
								clearUIWithoutReform();
								setUIValue(proposalParse.get("Wireless_50", comboAPNumber.getSelectionIndex() + 1), false);
							}
						}
					}
					if (e != null)
					{
						ReformingUI();
					}
				}
			}

			public void widgetDefaultSelected(SelectionEvent arg0)
			{
			}
		});

		buttonAPNumber = new Button(compositeWirelessPage, SWT.CHECK);
		buttonAPNumber.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		buttonAPNumber.setText("Enable");
		FormData fd_buttonAPNumber = new FormData();
		fd_buttonAPNumber.top = new FormAttachment(comboAPNumber, 3, SWT.TOP);
		fd_buttonAPNumber.left = new FormAttachment(comboAPNumber, 5);
		buttonAPNumber.setLayoutData(fd_buttonAPNumber);

		lblAP1SSID = new Label(compositeWirelessPage, SWT.NONE);
		lblAP1SSID.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_lblAP1SSID = new FormData();
		fd_lblAP1SSID.top = new FormAttachment(lblAPNumber, 20);
		fd_lblAP1SSID.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		fd_lblAP1SSID.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		lblAP1SSID.setLayoutData(fd_lblAP1SSID);
		lblAP1SSID.setText(SNMP_Main.supervisor.getString("lblAP1SSID"));

		textAP1SSID = new Text(compositeWirelessPage, SWT.BORDER);
		textAP1SSID.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		textAP1SSID.setLayoutData(new FormData());
		FormData fd_textAP1SSID = new FormData();
		fd_textAP1SSID.top = new FormAttachment(lblAP1SSID, -3, SWT.TOP);
		fd_textAP1SSID.left = new FormAttachment(lblAP1SSID, 10);
		fd_textAP1SSID.right = new FormAttachment(comboOperationMode, 0, SWT.RIGHT);
		textAP1SSID.setLayoutData(fd_textAP1SSID);

		lblDestinationAPMAC = new Label(compositeWirelessPage, SWT.NONE);
		lblDestinationAPMAC.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_lblDestinationAPMAC = new FormData();
		fd_lblDestinationAPMAC.top = new FormAttachment(lblAP1SSID, 20);
		fd_lblDestinationAPMAC.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		fd_lblDestinationAPMAC.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		lblDestinationAPMAC.setLayoutData(fd_lblDestinationAPMAC);
		lblDestinationAPMAC.setText(SNMP_Main.supervisor.getString("lblDestinationAPMAC"));

		textDestinationAPMAC = new Text(compositeWirelessPage, SWT.BORDER);
		textDestinationAPMAC.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_textDestinationAPMAC = new FormData();
		fd_textDestinationAPMAC.right = new FormAttachment(comboOperationMode, 0, SWT.RIGHT);
		fd_textDestinationAPMAC.top = new FormAttachment(lblDestinationAPMAC, 0, SWT.TOP);
		fd_textDestinationAPMAC.left = new FormAttachment(lblDestinationAPMAC, 10);
		textDestinationAPMAC.setLayoutData(fd_textDestinationAPMAC);
		textDestinationAPMAC.addModifyListener(modifyListener);

		lblAP1Broadcast = new Label(compositeWirelessPage, SWT.NONE);
		lblAP1Broadcast.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		lblAP1Broadcast.setText(SNMP_Main.supervisor.getString("lblAP1Broadcast"));
		FormData fd_lblAP1Broadcast = new FormData();
		fd_lblAP1Broadcast.top = new FormAttachment(lblDestinationAPMAC, 20);
		fd_lblAP1Broadcast.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		fd_lblAP1Broadcast.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		lblAP1Broadcast.setLayoutData(fd_lblAP1Broadcast);

		buttonAP1Broadcast = new Button(compositeWirelessPage, SWT.CHECK);
		buttonAP1Broadcast.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_buttonAP1Broadcast = new FormData();
		fd_buttonAP1Broadcast.top = new FormAttachment(lblAP1Broadcast, 0, SWT.TOP);
		fd_buttonAP1Broadcast.left = new FormAttachment(lblAP1Broadcast, 10);
		buttonAP1Broadcast.setLayoutData(fd_buttonAP1Broadcast);
		buttonAP1Broadcast.setText("Enable");

		lblAP1VLANID = new Label(compositeWirelessPage, SWT.NONE);
		lblAP1VLANID.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_lblAP1VLANID = new FormData();
		fd_lblAP1VLANID.top = new FormAttachment(lblAP1Broadcast, 20);
		fd_lblAP1VLANID.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		fd_lblAP1VLANID.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		lblAP1VLANID.setLayoutData(fd_lblAP1VLANID);
		lblAP1VLANID.setText(SNMP_Main.supervisor.getString("lblAP1VLANID"));

		buttonAP1VLANID = new Button(compositeWirelessPage, SWT.CHECK);
		buttonAP1VLANID.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_btnAP1VLANID = new FormData();
		fd_btnAP1VLANID.top = new FormAttachment(lblAP1VLANID, 0, SWT.TOP);
		fd_btnAP1VLANID.left = new FormAttachment(lblAP1VLANID, 10);
		buttonAP1VLANID.setLayoutData(fd_btnAP1VLANID);
		buttonAP1VLANID.setText("Enable");
		// The VLAN ID text is editable only while its checkbox is ticked. The modify listener is
		// called by hand because toggling enablement changes no text and so raises no modify
		// event, yet the field must be revalidated.
		buttonAP1VLANID.addSelectionListener(new SelectionListener()
		{
			public void widgetSelected(SelectionEvent arg0)
			{
				textAP1VLANID.setEnabled(buttonAP1VLANID.getSelection());
				Event event = new Event();
				event.widget = textAP1VLANID;
				modifyListener.modifyText(new ModifyEvent(event));
			}

			public void widgetDefaultSelected(SelectionEvent arg0)
			{
			}
		});

		textAP1VLANID = new Text(compositeWirelessPage, SWT.BORDER);
		textAP1VLANID.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_textAP1VLANID = new FormData();
		fd_textAP1VLANID.right = new FormAttachment(buttonAP1VLANID, 80, SWT.RIGHT);
		fd_textAP1VLANID.top = new FormAttachment(buttonAP1VLANID, -3, SWT.TOP);
		fd_textAP1VLANID.left = new FormAttachment(buttonAP1VLANID, 10);		
		textAP1VLANID.setLayoutData(fd_textAP1VLANID);
		textAP1VLANID.setEnabled(false);
		textAP1VLANID.addModifyListener(modifyListener);

		lblbtnAP1VLANID = new Label(compositeWirelessPage, SWT.NONE);
		lblbtnAP1VLANID.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_lblbtnAP1VLANID = new FormData();
		fd_lblbtnAP1VLANID.top = new FormAttachment(textAP1VLANID, 3, SWT.TOP);
		fd_lblbtnAP1VLANID.left = new FormAttachment(textAP1VLANID, 10);
		lblbtnAP1VLANID.setLayoutData(fd_lblbtnAP1VLANID);
		lblbtnAP1VLANID.setText(SNMP_Main.supervisor.getString("lblbtnAP1VLANID"));

		lblAP1MaxSupportedStations = new Label(compositeWirelessPage, SWT.NONE);
		lblAP1MaxSupportedStations.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_lblAP1MaxSupportedStations = new FormData();
		fd_lblAP1MaxSupportedStations.top = new FormAttachment(lblbtnAP1VLANID, 20);
		fd_lblAP1MaxSupportedStations.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		fd_lblAP1MaxSupportedStations.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		lblAP1MaxSupportedStations.setLayoutData(fd_lblAP1MaxSupportedStations);
		lblAP1MaxSupportedStations.setText(SNMP_Main.supervisor.getString("lblAP1MaxSupportedStations"));

		buttonAP1MaxSupportedStations = new Button(compositeWirelessPage, SWT.CHECK);
		buttonAP1MaxSupportedStations.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_btnAP1MaxSupportedStations = new FormData();
		fd_btnAP1MaxSupportedStations.top = new FormAttachment(lblAP1MaxSupportedStations, 0, SWT.TOP);
		fd_btnAP1MaxSupportedStations.left = new FormAttachment(lblAP1MaxSupportedStations, 10);
		buttonAP1MaxSupportedStations.setLayoutData(fd_btnAP1MaxSupportedStations);
		buttonAP1MaxSupportedStations.setText("Enable");
		// Same pattern as the VLAN checkbox: enable the station limit text and revalidate it
		// immediately.
		buttonAP1MaxSupportedStations.addSelectionListener(new SelectionListener()
		{
			public void widgetSelected(SelectionEvent arg0)
			{
				textAP1MaxSupportedStations.setEnabled(buttonAP1MaxSupportedStations.getSelection());
				Event e = new Event();
				e.widget = textAP1MaxSupportedStations;
				modifyListener.modifyText(new ModifyEvent(e));
			}

			public void widgetDefaultSelected(SelectionEvent arg0)
			{
			}
		});

		textAP1MaxSupportedStations = new Text(compositeWirelessPage, SWT.BORDER);
		textAP1MaxSupportedStations.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_textAP1MaxSupportedStations = new FormData();
		fd_textAP1MaxSupportedStations.right = new FormAttachment(buttonAP1MaxSupportedStations, 80, SWT.RIGHT);
		fd_textAP1MaxSupportedStations.top = new FormAttachment(buttonAP1MaxSupportedStations, -3, SWT.TOP);
		fd_textAP1MaxSupportedStations.left = new FormAttachment(buttonAP1MaxSupportedStations, 10);
		textAP1MaxSupportedStations.setLayoutData(fd_textAP1MaxSupportedStations);		
		textAP1MaxSupportedStations.setEnabled(false);
		textAP1MaxSupportedStations.addModifyListener(modifyListener);

		lblbtnAP1MaxSupportedStations = new Label(compositeWirelessPage, SWT.NONE);
		lblbtnAP1MaxSupportedStations.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_lblbtnAP1MaxSupportedStations = new FormData();
		fd_lblbtnAP1MaxSupportedStations.top = new FormAttachment(textAP1MaxSupportedStations, 3, SWT.TOP);
		fd_lblbtnAP1MaxSupportedStations.left = new FormAttachment(textAP1MaxSupportedStations, 10);
		lblbtnAP1MaxSupportedStations.setLayoutData(fd_lblbtnAP1MaxSupportedStations);
		lblbtnAP1MaxSupportedStations.setText(SNMP_Main.supervisor.getString("lblbtnAP1MaxSupportedStations"));

		lblWlanPartition = new Label(compositeWirelessPage, SWT.NONE);
		lblWlanPartition.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		lblWlanPartition.setText(SNMP_Main.supervisor.getString("lblWlanPartition"));
		FormData fd_lblWlanPartition = new FormData();
		fd_lblWlanPartition.top = new FormAttachment(lblbtnAP1MaxSupportedStations, 20);
		fd_lblWlanPartition.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		fd_lblWlanPartition.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		lblWlanPartition.setLayoutData(fd_lblWlanPartition);

		buttonWlanPartition = new Button(compositeWirelessPage, SWT.CHECK);
		buttonWlanPartition.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		buttonWlanPartition.setText("Enable");
		FormData fd_buttonWlanPartition = new FormData();
		fd_buttonWlanPartition.top = new FormAttachment(lblWlanPartition, 0, SWT.TOP);
		fd_buttonWlanPartition.left = new FormAttachment(lblWlanPartition, 10);
		buttonWlanPartition.setLayoutData(fd_buttonWlanPartition);

		lblAP1Channel = new Label(compositeWirelessPage, SWT.NONE);
		lblAP1Channel.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		lblAP1Channel.setText(SNMP_Main.supervisor.getString("lblAP1Channel"));
		FormData fd_lblAP1Channel = new FormData();
		fd_lblAP1Channel.top = new FormAttachment(lblWlanPartition, 20);
		fd_lblAP1Channel.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		fd_lblAP1Channel.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		lblAP1Channel.setLayoutData(fd_lblAP1Channel);

		ComboViewer comboViewerAP1Channel = new ComboViewer(compositeWirelessPage, SWT.READ_ONLY);
		comboAP1Channel = comboViewerAP1Channel.getCombo();
		comboAP1Channel.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_SS, SWT.NONE));
		comboAP1Channel.setItems(new String[]
		{ "Auto", "ch1", "ch2", "ch3", "ch4", "ch5", "ch6", "ch7", "ch8", "ch9", "ch10", "ch11", "ch12", "ch13", "ch14" });
		FormData fd_comboAP1Channel = new FormData();
		fd_comboAP1Channel.top = new FormAttachment(lblAP1Channel, -3, SWT.TOP);
		fd_comboAP1Channel.left = new FormAttachment(comboOperationMode, 0, SWT.LEFT);
		fd_comboAP1Channel.right = new FormAttachment(comboOperationMode, 0, SWT.RIGHT);
		comboAP1Channel.setLayoutData(fd_comboAP1Channel);

		lblWirelessMode = new Label(compositeWirelessPage, SWT.NONE);
		lblWirelessMode.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		lblWirelessMode.setText(SNMP_Main.supervisor.getString("lblWirelessMode"));
		FormData fd_lblWirelessMode = new FormData();
		fd_lblWirelessMode.top = new FormAttachment(lblAP1Channel, 20);
		fd_lblWirelessMode.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		fd_lblWirelessMode.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		lblWirelessMode.setLayoutData(fd_lblWirelessMode);

		ComboViewer comboViewerWirelessMode = new ComboViewer(compositeWirelessPage, SWT.READ_ONLY);
		comboWirelessMode = comboViewerWirelessMode.getCombo();
		comboWirelessMode.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_SS, SWT.NONE));
		comboWirelessMode.setItems(new String[]
		{ "N only", "G/N mixed", "B/G/N mixed" });
		FormData fd_comboWirelessMode = new FormData();
		fd_comboWirelessMode.top = new FormAttachment(lblWirelessMode, -3, SWT.TOP);
		fd_comboWirelessMode.left = new FormAttachment(comboOperationMode, 0, SWT.LEFT);
		fd_comboWirelessMode.right = new FormAttachment(comboOperationMode, 0, SWT.RIGHT);
		comboWirelessMode.setLayoutData(fd_comboWirelessMode);
		comboWirelessMode.select(0);
		// The authentication choices depend on operation mode and wireless mode. In AP only with
		// "N only", Shared and Auto are dropped; other AP only modes get the full nine entries;
		// WDS hybrid gets the reduced five; other modes keep the current list.
		comboWirelessMode.addSelectionListener(new SelectionListener()
		{
			public void widgetSelected(SelectionEvent arg0)
			{
				// The current authentication title is remembered before setItems so it can be
				// reselected by title; if the combo has no selection the first item is used.
				String select_str = comboAP1Authentication.getItem((comboAP1Authentication.getSelectionIndex()>-1)?comboAP1Authentication.getSelectionIndex():0);
				switch (APWifi_OperationMode.getOperationMode(comboOperationMode.getItem(comboOperationMode.getSelectionIndex())))
				{
				case APOnly:
					switch (APWifi_Mode.getAPWifi_Mode(comboWirelessMode.getItem(comboWirelessMode.getSelectionIndex())))
					{
					case Nonly:
						comboAP1Authentication.setItems(new String[]
								{ APWifi_Authentication.Open.getTitle(), APWifi_Authentication.WPA.getTitle(), APWifi_Authentication.WPAPSK.getTitle(), APWifi_Authentication.WPA2.getTitle(), APWifi_Authentication.WPA2PSK.getTitle(), APWifi_Authentication.WPAPSKWPA2PSK.getTitle(),
										APWifi_Authentication.WPAWPA2.getTitle() });
						break;
					default:
						comboAP1Authentication.setItems(new String[]
								{ APWifi_Authentication.Open.getTitle(), APWifi_Authentication.Shared.getTitle(), APWifi_Authentication.Auto.getTitle(), APWifi_Authentication.WPA.getTitle(), APWifi_Authentication.WPAPSK.getTitle(), APWifi_Authentication.WPA2.getTitle(),
										APWifi_Authentication.WPA2PSK.getTitle(), APWifi_Authentication.WPAPSKWPA2PSK.getTitle(), APWifi_Authentication.WPAWPA2.getTitle() });
						break;
					}
					break;
				case WDSHybrid:
					comboAP1Authentication.setItems(new String[]
							{ APWifi_Authentication.Open.getTitle(), APWifi_Authentication.Shared.getTitle(), APWifi_Authentication.Auto.getTitle(), APWifi_Authentication.WPAPSK.getTitle(), APWifi_Authentication.WPA2PSK.getTitle() });
					break;
				default:
					break;
				}
				
				String[] strings = comboAP1Authentication.getItems();
				for (int i =0;i < strings.length;i++)
				{
					if (strings[i].equals(select_str))
					{
						comboAP1Authentication.select(i);
						break;
					}
				}
				// When the previous title is not in the new list, fall back to the first entry so
				// the combo never stays without a selection, which later getItem calls depend on.
				if (comboAP1Authentication.getSelectionIndex() == -1)
				{
					comboAP1Authentication.select(0);
				}
				// Cascade to the authentication handler so the encryption list follows the new
				// authentication list.
				Listener[] listeners = comboAP1Authentication.getListeners(SWT.Selection);
				for (Listener listener : listeners)
				{
					if (listener instanceof TypedListener)
					{
						SelectionListener selectionListener = (SelectionListener) ((org.eclipse.swt.widgets.TypedListener) listener).getEventListener();
						selectionListener.widgetSelected(null);
					}
				}
			}

			public void widgetDefaultSelected(SelectionEvent arg0)
			{
			}
		});

		lblAP1Bandwidth = new Label(compositeWirelessPage, SWT.NONE);
		lblAP1Bandwidth.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_lblAP1Bandwidth = new FormData();
		fd_lblAP1Bandwidth.top = new FormAttachment(lblWirelessMode, 20);
		fd_lblAP1Bandwidth.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		fd_lblAP1Bandwidth.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		lblAP1Bandwidth.setLayoutData(fd_lblAP1Bandwidth);
		lblAP1Bandwidth.setText(SNMP_Main.supervisor.getString("lblAP1Bandwidth"));

		ComboViewer comboViewer = new ComboViewer(compositeWirelessPage, SWT.READ_ONLY);
		comboAP1Bandwidth = comboViewer.getCombo();
		comboAP1Bandwidth.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_SS, SWT.NONE));
		comboAP1Bandwidth.setItems(new String[]
		{ "20MHz", "Auto" });
		FormData fd_comboAP1Bandwidth = new FormData();
		fd_comboAP1Bandwidth.top = new FormAttachment(lblAP1Bandwidth, -3, SWT.TOP);
		fd_comboAP1Bandwidth.right = new FormAttachment(comboOperationMode, 0, SWT.RIGHT);
		fd_comboAP1Bandwidth.left = new FormAttachment(comboOperationMode, 0, SWT.LEFT);
		comboAP1Bandwidth.setLayoutData(fd_comboAP1Bandwidth);

		lblAP1Authentication = new Label(compositeWirelessPage, SWT.NONE);
		lblAP1Authentication.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		lblAP1Authentication.setText(SNMP_Main.supervisor.getString("lblAP1Authentication"));
		FormData fd_lblAP1Authentication = new FormData();
		fd_lblAP1Authentication.top = new FormAttachment(lblAP1Bandwidth, 20);
		fd_lblAP1Authentication.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		fd_lblAP1Authentication.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		lblAP1Authentication.setLayoutData(fd_lblAP1Authentication);

		ComboViewer comboViewerAP1Authentication = new ComboViewer(compositeWirelessPage, SWT.READ_ONLY);
		comboAP1Authentication = comboViewerAP1Authentication.getCombo();
		comboAP1Authentication.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_SS, SWT.NONE));
		comboAP1Authentication.setItems(new String[]
		{ "Open", "Shared", "Auto", "WPA-PSK", "WPA", "WPA2-PSK", "WPA2", "WPA-PSK / WPA2-PSK", "WPA / WPA2" });
		FormData fd_comboAP1Authentication = new FormData();
		fd_comboAP1Authentication.top = new FormAttachment(lblAP1Authentication, -3, SWT.TOP);
		fd_comboAP1Authentication.left = new FormAttachment(comboOperationMode, 0, SWT.LEFT);
		fd_comboAP1Authentication.right = new FormAttachment(comboOperationMode, 0, SWT.RIGHT);
		comboAP1Authentication.setLayoutData(fd_comboAP1Authentication);
		comboAP1Authentication.select(0);
		// Rebuilds the encryption list for the chosen authentication, wireless mode and operation
		// mode, keeps the previous encryption when its title is still offered, else selects the
		// first one, and then updates the 802.1X row.
		comboAP1Authentication.addSelectionListener(new SelectionListener()
		{
			public void widgetSelected(SelectionEvent e)
			{
				// These getItem calls need a valid selection in all three combos; the other
				// handlers always leave one selected before cascading here.
				String OperationMode = comboOperationMode.getItem(comboOperationMode.getSelectionIndex());
				String WirelessMode = comboWirelessMode.getItem(comboWirelessMode.getSelectionIndex());
				String Authentication = comboAP1Authentication.getItem(comboAP1Authentication.getSelectionIndex());
				ArrayList<APWifi_Encryption> encryption_ArrayList = APWifi_Encryption.getEncryption(APWifi_Authentication.getAPWifi_Authentication(Authentication),APWifi_Mode.getAPWifi_Mode(WirelessMode),APWifi_OperationMode.getOperationMode(OperationMode));
				String[] encryption_List = new String[encryption_ArrayList.size()];
				for (int i=0;i<encryption_ArrayList.size();i++)
				{
					encryption_List[i] = encryption_ArrayList.get(i).getTitle();
				}
				
				// Read before setItems, which replaces the items and clears the selection.
				String Enc_str = comboAP1Encryption.getItem((comboAP1Encryption.getSelectionIndex()>-1)?comboAP1Encryption.getSelectionIndex():0);

				comboAP1Encryption.setItems(encryption_List);
				
				String[] strings = comboAP1Encryption.getItems();
				for (int i =0;i < strings.length;i++)
				{
					if (strings[i].equals(Enc_str))
					{
						comboAP1Encryption.select(i);
						break;
					}
				}
				if (comboAP1Encryption.getSelectionIndex() == -1)
				{
					comboAP1Encryption.select(0);
				}
				
				// The 802.1X row is shown only for Open authentication in AP only or WDS hybrid;
				// in other operation modes its visibility is left as it was.
				if (APWifi_Authentication.getAPWifi_Authentication(Authentication) == APWifi_Authentication.Open)
				{
					switch (APWifi_OperationMode.getOperationMode(comboOperationMode.getItem((comboOperationMode.getSelectionIndex()<0)?0:comboOperationMode.getSelectionIndex())))
					{
					case APOnly:
						lbl8021X.setVisible(true);
						break;
					case WDSHybrid:
						lbl8021X.setVisible(true);
						break;
					default:
						break;

					}
				}
				else
				{
					lbl8021X.setVisible(false);
				}

				// Cascade to the encryption handler so the key rows match the new encryption.
				Listener[] listeners = comboAP1Encryption.getListeners(SWT.Selection);
				for (Listener listener : listeners)
				{
					if (listener instanceof TypedListener)
					{
						SelectionListener selectionListener = (SelectionListener) ((org.eclipse.swt.widgets.TypedListener) listener).getEventListener();
						selectionListener.widgetSelected(null);
					}
				}
				if (e != null)
				{					
					ReformingUI();
				}
			}

			public void widgetDefaultSelected(SelectionEvent arg0)
			{
			}
		});

		lbl8021X = new Label(compositeWirelessPage, SWT.NONE);
		lbl8021X.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		lbl8021X.setText(SNMP_Main.supervisor.getString("lbl8021X"));
		FormData fd_lbl8021X = new FormData();
		fd_lbl8021X.top = new FormAttachment(lblAP1Authentication, 20);
		fd_lbl8021X.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		fd_lbl8021X.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		lbl8021X.setLayoutData(fd_lbl8021X);

		button8021X = new Button(compositeWirelessPage, SWT.CHECK);
		button8021X.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_button8021X = new FormData();
		fd_button8021X.top = new FormAttachment(lbl8021X, 0, SWT.TOP);
		fd_button8021X.left = new FormAttachment(lbl8021X, 10);
		button8021X.setLayoutData(fd_button8021X);
		button8021X.setText("Enable");
		// With 802.1X on, RADIUS rows replace the WEP key rows; with it off, the RADIUS rows hide
		// and the WEP rows return only when the encryption is WEP.
		button8021X.addSelectionListener(new SelectionListener()
		{
			public void widgetSelected(SelectionEvent e)
			{
				if (button8021X.getSelection())
				{
					lblAP1RadiusServerIP.setVisible(true);
					lblAP1RadiusPort.setVisible(true);
					lblAP1RadiusSharedKey.setVisible(true);
					lblAP1WEPKey1Mode.setVisible(false);
					lblAP1WEPKey2Mode.setVisible(false);
					lblAP1WEPKey3Mode.setVisible(false);
					lblAP1WEPKey4Mode.setVisible(false);
				}
				else
				{
					lblAP1RadiusServerIP.setVisible(false);
					lblAP1RadiusPort.setVisible(false);
					lblAP1RadiusSharedKey.setVisible(false);
					String Encryption = comboAP1Encryption.getItem((comboAP1Encryption.getSelectionIndex()>-1)?comboAP1Encryption.getSelectionIndex():0);
					if (Encryption.equals(APWifi_Encryption.WEP.getTitle()))
					{
						lblAP1WEPKey1Mode.setVisible(true);
						lblAP1WEPKey2Mode.setVisible(true);
						lblAP1WEPKey3Mode.setVisible(true);
						lblAP1WEPKey4Mode.setVisible(true);
					}
				}
				if (e != null)
				{					
					ReformingUI();
				}
			}

			public void widgetDefaultSelected(SelectionEvent e)
			{
			}
		});

		lblAP1Encryption = new Label(compositeWirelessPage, SWT.NONE);
		lblAP1Encryption.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		lblAP1Encryption.setText(SNMP_Main.supervisor.getString("lblAP1Encryption"));
		FormData fd_lblAP1Encryption = new FormData();
		fd_lblAP1Encryption.top = new FormAttachment(lbl8021X, 20);
		fd_lblAP1Encryption.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		fd_lblAP1Encryption.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		lblAP1Encryption.setLayoutData(fd_lblAP1Encryption);

		ComboViewer comboViewerAP1Encryption = new ComboViewer(compositeWirelessPage, SWT.READ_ONLY);
		comboAP1Encryption = comboViewerAP1Encryption.getCombo();
		comboAP1Encryption.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_SS, SWT.NONE));
		comboAP1Encryption.setItems(new String[]
		{ "None", "WEP", "TKIP", "AES", "TKIP / AES" });
		FormData fd_comboAP1Encryption = new FormData();
		fd_comboAP1Encryption.top = new FormAttachment(lblAP1Encryption, -3, SWT.TOP);
		fd_comboAP1Encryption.left = new FormAttachment(comboOperationMode, 0, SWT.LEFT);
		fd_comboAP1Encryption.right = new FormAttachment(comboOperationMode, 0, SWT.RIGHT);
		comboAP1Encryption.setLayoutData(fd_comboAP1Encryption);
		comboAP1Encryption.addSelectionListener(new SelectionListener()
		{
			// Decides which key rows show. All key rows are hidden first, then: WEP shows RADIUS
			// rows if 802.1X is shown and ticked, else the four WEP keys; None shows RADIUS rows
			// only if 802.1X is ticked; TKIP, AES or TKIP / AES show RADIUS rows for WPA, WPA2 or
			// WPA / WPA2 and the pre-shared key for every other authentication.
			public void widgetSelected(SelectionEvent e)
			{
				String Encryption = comboAP1Encryption.getItem((comboAP1Encryption.getSelectionIndex()>-1)?comboAP1Encryption.getSelectionIndex():0);
				lblAP1WEPKey1Mode.setVisible(false);
				lblAP1WEPKey2Mode.setVisible(false);
				lblAP1WEPKey3Mode.setVisible(false);
				lblAP1WEPKey4Mode.setVisible(false);
				lblAP1PreshareKey.setVisible(false);
				lblAP1RadiusServerIP.setVisible(false);
				lblAP1RadiusPort.setVisible(false);
				lblAP1RadiusSharedKey.setVisible(false);
				if (APWifi_Encryption.getAPWifi_Encryption(Encryption) == APWifi_Encryption.WEP)
				{
					// When the 802.1X row is hidden its checkbox is ignored, so a leftover tick
					// cannot hide the WEP keys.
					if (lbl8021X.isVisible())
					{
						if (button8021X.getSelection())
						{
							lblAP1RadiusServerIP.setVisible(true);
							lblAP1RadiusPort.setVisible(true);
							lblAP1RadiusSharedKey.setVisible(true);
						}
						else
						{
							lblAP1WEPKey1Mode.setVisible(true);
							lblAP1WEPKey2Mode.setVisible(true);
							lblAP1WEPKey3Mode.setVisible(true);
							lblAP1WEPKey4Mode.setVisible(true);
						}
					}
					else
					{
						lblAP1WEPKey1Mode.setVisible(true);
						lblAP1WEPKey2Mode.setVisible(true);
						lblAP1WEPKey3Mode.setVisible(true);
						lblAP1WEPKey4Mode.setVisible(true);
					}
				}
				else if (APWifi_Encryption.getAPWifi_Encryption(Encryption) == APWifi_Encryption.None)
				{
					if (button8021X.getSelection())
					{
						lblAP1RadiusServerIP.setVisible(true);
						lblAP1RadiusPort.setVisible(true);
						lblAP1RadiusSharedKey.setVisible(true);
					}
				}
				else if ((APWifi_Encryption.getAPWifi_Encryption(Encryption) == APWifi_Encryption.TKIP)||(APWifi_Encryption.getAPWifi_Encryption(Encryption) == APWifi_Encryption.AES)||(APWifi_Encryption.getAPWifi_Encryption(Encryption) == APWifi_Encryption.TKIPAES))
				{
					String Authentication = comboAP1Authentication.getItem((comboAP1Authentication.getSelectionIndex()>-1)?comboAP1Authentication.getSelectionIndex():0);
					if ((APWifi_Authentication.getAPWifi_Authentication(Authentication) == APWifi_Authentication.WPA)||(APWifi_Authentication.getAPWifi_Authentication(Authentication) == APWifi_Authentication.WPA2)||(APWifi_Authentication.getAPWifi_Authentication(Authentication) == APWifi_Authentication.WPAWPA2))
					{
						lblAP1RadiusServerIP.setVisible(true);
						lblAP1RadiusPort.setVisible(true);
						lblAP1RadiusSharedKey.setVisible(true);
					}
					else
					{
						lblAP1PreshareKey.setVisible(true);
					}
				}
				if (e != null)
				{					
					ReformingUI();
				}
			}

			public void widgetDefaultSelected(SelectionEvent e)
			{
			}
		});

		lblAP1WEPKey1Mode = new Label(compositeWirelessPage, SWT.NONE);
		lblAP1WEPKey1Mode.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		lblAP1WEPKey1Mode.setText(SNMP_Main.supervisor.getString("lblAP1WEPKey1Mode"));
		FormData fd_lblAP1WEPKey1Mode = new FormData();
		fd_lblAP1WEPKey1Mode.top = new FormAttachment(lblAP1Encryption, 20);
		fd_lblAP1WEPKey1Mode.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		fd_lblAP1WEPKey1Mode.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		lblAP1WEPKey1Mode.setLayoutData(fd_lblAP1WEPKey1Mode);

		ComboViewer comboViewerAP1WEPKey1Mode = new ComboViewer(compositeWirelessPage, SWT.READ_ONLY);
		comboAP1WEPKey1Mode = comboViewerAP1WEPKey1Mode.getCombo();
		comboAP1WEPKey1Mode.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_SS, SWT.NONE));
		comboAP1WEPKey1Mode.setItems(new String[]
		{ "HEX", "ASCII" });
		FormData fd_comboAP1WEPKey1Mode = new FormData();
		fd_comboAP1WEPKey1Mode.right = new FormAttachment(lblAP1WEPKey1Mode, 60, SWT.RIGHT);
		fd_comboAP1WEPKey1Mode.top = new FormAttachment(lblAP1WEPKey1Mode, -3, SWT.TOP);
		fd_comboAP1WEPKey1Mode.left = new FormAttachment(lblAP1WEPKey1Mode, 10);
		comboAP1WEPKey1Mode.setLayoutData(fd_comboAP1WEPKey1Mode);
		comboAP1WEPKey1Mode.select(0);
		// Text limits follow the key format: 26 hex digits encode 13 bytes, the same 13 bytes as
		// 13 ASCII characters. The modify listener is then called so the existing text is
		// rechecked against the new format.
		comboAP1WEPKey1Mode.addSelectionListener(new SelectionListener()
		{
			public void widgetSelected(SelectionEvent arg0)
			{
				String mode = comboAP1WEPKey1Mode.getItem(comboAP1WEPKey1Mode.getSelectionIndex());
				switch (mode)
				{
				case "HEX":
					textAP1WEPKey1.setTextLimit(26);
					break;
				case "ASCII":
					textAP1WEPKey1.setTextLimit(13);
					break;
				}
				Event event = new Event();
				event.widget = textAP1WEPKey1;
				modifyListener.modifyText(new ModifyEvent(event));
			}

			public void widgetDefaultSelected(SelectionEvent arg0)
			{
			}
		});

		textAP1WEPKey1 = new Text(compositeWirelessPage, SWT.BORDER);
		textAP1WEPKey1.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		textAP1WEPKey1.setLayoutData(new FormData());
		FormData fd_textAP1WEPKey1 = new FormData();
		fd_textAP1WEPKey1.top = new FormAttachment(lblAP1WEPKey1Mode, -3, SWT.TOP);
		fd_textAP1WEPKey1.left = new FormAttachment(comboAP1WEPKey1Mode, 5);
		fd_textAP1WEPKey1.right = new FormAttachment(comboOperationMode, 0, SWT.RIGHT);
		fd_textAP1WEPKey1.bottom = new FormAttachment(comboAP1WEPKey1Mode, 0, SWT.BOTTOM);
		textAP1WEPKey1.setLayoutData(fd_textAP1WEPKey1);
		textAP1WEPKey1.addModifyListener(modifyListener);

		buttonWEPKey1Select = new Button(compositeWirelessPage, SWT.CHECK);
		buttonWEPKey1Select.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		buttonWEPKey1Select.setText("Enable");
		FormData fd_buttonWEPKey1Select = new FormData();
		fd_buttonWEPKey1Select.top = new FormAttachment(textAP1WEPKey1, 3, SWT.TOP);
		fd_buttonWEPKey1Select.left = new FormAttachment(textAP1WEPKey1, 10);
		buttonWEPKey1Select.setLayoutData(fd_buttonWEPKey1Select);		
		// The four WEP key checkboxes behave as one radio group: ticking one unticks the other
		// three. Clicking a ticked box unticks it and can leave none ticked.
		buttonWEPKey1Select.addSelectionListener(new SelectionListener()
		{
			public void widgetSelected(SelectionEvent arg0)
			{
				buttonWEPKey2Select.setSelection(false);
				buttonWEPKey3Select.setSelection(false);
				buttonWEPKey4Select.setSelection(false);
			}

			public void widgetDefaultSelected(SelectionEvent arg0)
			{
			}
		});

		lblAP1WEPKey2Mode = new Label(compositeWirelessPage, SWT.NONE);
		lblAP1WEPKey2Mode.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		lblAP1WEPKey2Mode.setText(SNMP_Main.supervisor.getString("lblAP1WEPKey2Mode"));
		FormData fd_lblAP1WEPKey2Mode = new FormData();
		fd_lblAP1WEPKey2Mode.top = new FormAttachment(lblAP1WEPKey1Mode, 20);
		fd_lblAP1WEPKey2Mode.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		fd_lblAP1WEPKey2Mode.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		lblAP1WEPKey2Mode.setLayoutData(fd_lblAP1WEPKey2Mode);

		ComboViewer comboViewerAP1WEPKey2Mode = new ComboViewer(compositeWirelessPage, SWT.READ_ONLY);
		comboAP1WEPKey2Mode = comboViewerAP1WEPKey2Mode.getCombo();
		comboAP1WEPKey2Mode.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_SS, SWT.NONE));
		comboAP1WEPKey2Mode.setItems(new String[]
		{ "HEX", "ASCII" });
		FormData fd_comboAP1WEPKey2Mode = new FormData();
		fd_comboAP1WEPKey2Mode.right = new FormAttachment(lblAP1WEPKey2Mode, 60, SWT.RIGHT);
		fd_comboAP1WEPKey2Mode.top = new FormAttachment(lblAP1WEPKey2Mode, -3, SWT.TOP);
		fd_comboAP1WEPKey2Mode.left = new FormAttachment(lblAP1WEPKey2Mode, 10);
		comboAP1WEPKey2Mode.setLayoutData(fd_comboAP1WEPKey2Mode);
		comboAP1WEPKey2Mode.select(0);
		// Same format limits as key 1: 26 hex digits or 13 ASCII characters.
		comboAP1WEPKey2Mode.addSelectionListener(new SelectionListener()
		{
			public void widgetSelected(SelectionEvent arg0)
			{
				String mode = comboAP1WEPKey2Mode.getItem(comboAP1WEPKey2Mode.getSelectionIndex());
				switch (mode)
				{
				case "HEX":
					textAP1WEPKey2.setTextLimit(26);
					break;
				case "ASCII":
					textAP1WEPKey2.setTextLimit(13);
					break;
				}
				Event event = new Event();
				event.widget = textAP1WEPKey2;
				modifyListener.modifyText(new ModifyEvent(event));
			}

			public void widgetDefaultSelected(SelectionEvent arg0)
			{
			}
		});

		textAP1WEPKey2 = new Text(compositeWirelessPage, SWT.BORDER);
		textAP1WEPKey2.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		textAP1WEPKey2.setLayoutData(new FormData());
		FormData fd_textAP1WEPKey2 = new FormData();
		fd_textAP1WEPKey2.top = new FormAttachment(lblAP1WEPKey2Mode, -3, SWT.TOP);
		fd_textAP1WEPKey2.left = new FormAttachment(comboAP1WEPKey2Mode, 5);
		fd_textAP1WEPKey2.right = new FormAttachment(comboOperationMode, 0, SWT.RIGHT);
		fd_textAP1WEPKey2.bottom = new FormAttachment(comboAP1WEPKey2Mode, 0, SWT.BOTTOM);
		textAP1WEPKey2.setLayoutData(fd_textAP1WEPKey2);
		textAP1WEPKey2.addModifyListener(modifyListener);

		buttonWEPKey2Select = new Button(compositeWirelessPage, SWT.CHECK);
		buttonWEPKey2Select.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		buttonWEPKey2Select.setText("Enable");
		FormData fd_buttonWEPKey2Select = new FormData();
		fd_buttonWEPKey2Select.top = new FormAttachment(textAP1WEPKey2, 3, SWT.TOP);
		fd_buttonWEPKey2Select.left = new FormAttachment(textAP1WEPKey2, 10);
		buttonWEPKey2Select.setLayoutData(fd_buttonWEPKey2Select);
		// Radio-group behaviour, as for key 1.
		buttonWEPKey2Select.addSelectionListener(new SelectionListener()
		{
			public void widgetSelected(SelectionEvent arg0)
			{
				buttonWEPKey1Select.setSelection(false);
				buttonWEPKey3Select.setSelection(false);
				buttonWEPKey4Select.setSelection(false);
			}

			public void widgetDefaultSelected(SelectionEvent arg0)
			{
			}
		});

		lblAP1WEPKey3Mode = new Label(compositeWirelessPage, SWT.NONE);
		lblAP1WEPKey3Mode.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		lblAP1WEPKey3Mode.setText(SNMP_Main.supervisor.getString("lblAP1WEPKey3Mode"));
		FormData fd_lblAP1WEPKey3Mode = new FormData();
		fd_lblAP1WEPKey3Mode.top = new FormAttachment(lblAP1WEPKey2Mode, 20);
		fd_lblAP1WEPKey3Mode.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		fd_lblAP1WEPKey3Mode.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		lblAP1WEPKey3Mode.setLayoutData(fd_lblAP1WEPKey3Mode);

		ComboViewer comboViewerAP1WEPKey3Mode = new ComboViewer(compositeWirelessPage, SWT.READ_ONLY);
		comboAP1WEPKey3Mode = comboViewerAP1WEPKey3Mode.getCombo();
		comboAP1WEPKey3Mode.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_SS, SWT.NONE));
		comboAP1WEPKey3Mode.setItems(new String[]
		{ "HEX", "ASCII" });
		FormData fd_comboAP1WEPKey3Mode = new FormData();
		fd_comboAP1WEPKey3Mode.right = new FormAttachment(lblAP1WEPKey3Mode, 60, SWT.RIGHT);
		fd_comboAP1WEPKey3Mode.top = new FormAttachment(lblAP1WEPKey3Mode, -3, SWT.TOP);
		fd_comboAP1WEPKey3Mode.left = new FormAttachment(lblAP1WEPKey3Mode, 10);
		comboAP1WEPKey3Mode.setLayoutData(fd_comboAP1WEPKey3Mode);
		comboAP1WEPKey3Mode.select(0);
		// Same format limits as key 1. textAP1WEPKey3 gets no modify listener, so this call is the
		// only validation it receives here.
		comboAP1WEPKey3Mode.addSelectionListener(new SelectionListener()
		{
			public void widgetSelected(SelectionEvent arg0)
			{
				String mode = comboAP1WEPKey3Mode.getItem(comboAP1WEPKey3Mode.getSelectionIndex());
				switch (mode)
				{
				case "HEX":
					textAP1WEPKey3.setTextLimit(26);
					break;
				case "ASCII":
					textAP1WEPKey3.setTextLimit(13);
					break;
				}
				Event event = new Event();
				event.widget = textAP1WEPKey3;
				modifyListener.modifyText(new ModifyEvent(event));
			}

			public void widgetDefaultSelected(SelectionEvent arg0)
			{
			}
		});

		textAP1WEPKey3 = new Text(compositeWirelessPage, SWT.BORDER);
		textAP1WEPKey3.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		textAP1WEPKey3.setLayoutData(new FormData());
		FormData fd_textAP1WEPKey3 = new FormData();
		fd_textAP1WEPKey3.top = new FormAttachment(lblAP1WEPKey3Mode, -3, SWT.TOP);
		fd_textAP1WEPKey3.left = new FormAttachment(comboAP1WEPKey3Mode, 5);
		fd_textAP1WEPKey3.right = new FormAttachment(comboOperationMode, 0, SWT.RIGHT);
		fd_textAP1WEPKey3.bottom = new FormAttachment(comboAP1WEPKey3Mode, 0, SWT.BOTTOM);
		textAP1WEPKey3.setLayoutData(fd_textAP1WEPKey3);

		buttonWEPKey3Select = new Button(compositeWirelessPage, SWT.CHECK);
		buttonWEPKey3Select.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		buttonWEPKey3Select.setText("Enable");
		FormData fd_buttonWEPKey3Select = new FormData();
		fd_buttonWEPKey3Select.top = new FormAttachment(textAP1WEPKey3, 3, SWT.TOP);
		fd_buttonWEPKey3Select.left = new FormAttachment(textAP1WEPKey3, 10);
		buttonWEPKey3Select.setLayoutData(fd_buttonWEPKey3Select);
		// Radio-group behaviour, as for key 1.
		buttonWEPKey3Select.addSelectionListener(new SelectionListener()
		{
			public void widgetSelected(SelectionEvent arg0)
			{
				buttonWEPKey1Select.setSelection(false);
				buttonWEPKey2Select.setSelection(false);
				buttonWEPKey4Select.setSelection(false);
			}

			public void widgetDefaultSelected(SelectionEvent arg0)
			{
			}
		});

		lblAP1WEPKey4Mode = new Label(compositeWirelessPage, SWT.NONE);
		lblAP1WEPKey4Mode.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		lblAP1WEPKey4Mode.setText(SNMP_Main.supervisor.getString("lblAP1WEPKey4Mode"));
		FormData fd_lblAP1WEPKey4Mode = new FormData();
		fd_lblAP1WEPKey4Mode.top = new FormAttachment(lblAP1WEPKey3Mode, 20);
		fd_lblAP1WEPKey4Mode.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		fd_lblAP1WEPKey4Mode.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		lblAP1WEPKey4Mode.setLayoutData(fd_lblAP1WEPKey4Mode);

		ComboViewer comboViewerAP1WEPKey4Mode = new ComboViewer(compositeWirelessPage, SWT.READ_ONLY);
		comboAP1WEPKey4Mode = comboViewerAP1WEPKey4Mode.getCombo();
		comboAP1WEPKey4Mode.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_SS, SWT.NONE));
		comboAP1WEPKey4Mode.setItems(new String[]
		{ "HEX", "ASCII" });
		FormData fd_comboAP1WEPKey4Mode = new FormData();
		fd_comboAP1WEPKey4Mode.right = new FormAttachment(lblAP1WEPKey4Mode, 60, SWT.RIGHT);
		fd_comboAP1WEPKey4Mode.top = new FormAttachment(lblAP1WEPKey4Mode, -3, SWT.TOP);
		fd_comboAP1WEPKey4Mode.left = new FormAttachment(lblAP1WEPKey4Mode, 10);
		comboAP1WEPKey4Mode.setLayoutData(fd_comboAP1WEPKey4Mode);
		comboAP1WEPKey4Mode.select(0);
		// Same format limits as key 1. textAP1WEPKey4 gets no modify listener, so this call is the
		// only validation it receives here.
		comboAP1WEPKey4Mode.addSelectionListener(new SelectionListener()
		{
			public void widgetSelected(SelectionEvent arg0)
			{
				String mode = comboAP1WEPKey4Mode.getItem(comboAP1WEPKey4Mode.getSelectionIndex());
				switch (mode)
				{
				case "HEX":
					textAP1WEPKey4.setTextLimit(26);
					break;
				case "ASCII":
					textAP1WEPKey4.setTextLimit(13);
					break;
				}
				Event event = new Event();
				event.widget = textAP1WEPKey4;
				modifyListener.modifyText(new ModifyEvent(event));
			}

			public void widgetDefaultSelected(SelectionEvent arg0)
			{
			}
		});

		textAP1WEPKey4 = new Text(compositeWirelessPage, SWT.BORDER);
		textAP1WEPKey4.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		textAP1WEPKey4.setLayoutData(new FormData());
		FormData fd_textAP1WEPKey4 = new FormData();
		fd_textAP1WEPKey4.top = new FormAttachment(lblAP1WEPKey4Mode, -3, SWT.TOP);
		fd_textAP1WEPKey4.left = new FormAttachment(comboAP1WEPKey4Mode, 5);
		fd_textAP1WEPKey4.right = new FormAttachment(comboOperationMode, 0, SWT.RIGHT);
		fd_textAP1WEPKey4.bottom = new FormAttachment(comboAP1WEPKey4Mode, 0, SWT.BOTTOM);
		textAP1WEPKey4.setLayoutData(fd_textAP1WEPKey4);

		buttonWEPKey4Select = new Button(compositeWirelessPage, SWT.CHECK);
		buttonWEPKey4Select.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		buttonWEPKey4Select.setText("Enable");
		FormData fd_buttonWEPKey4Select = new FormData();
		fd_buttonWEPKey4Select.top = new FormAttachment(textAP1WEPKey4, 3, SWT.TOP);
		fd_buttonWEPKey4Select.left = new FormAttachment(textAP1WEPKey4, 10);
		buttonWEPKey4Select.setLayoutData(fd_buttonWEPKey4Select);
		// Radio-group behaviour, as for key 1.
		buttonWEPKey4Select.addSelectionListener(new SelectionListener()
		{
			public void widgetSelected(SelectionEvent arg0)
			{
				buttonWEPKey1Select.setSelection(false);
				buttonWEPKey2Select.setSelection(false);
				buttonWEPKey3Select.setSelection(false);
			}

			public void widgetDefaultSelected(SelectionEvent arg0)
			{
			}
		});

		lblAP1PreshareKey = new Label(compositeWirelessPage, SWT.NONE);
		lblAP1PreshareKey.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_lblAP1PreshareKey = new FormData();
		fd_lblAP1PreshareKey.top = new FormAttachment(lblAP1WEPKey4Mode, 20);
		fd_lblAP1PreshareKey.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		fd_lblAP1PreshareKey.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		lblAP1PreshareKey.setLayoutData(fd_lblAP1PreshareKey);
		lblAP1PreshareKey.setText(SNMP_Main.supervisor.getString("lblAP1PreshareKey"));

		textAP1PreshareKey = new Text(compositeWirelessPage, SWT.BORDER);
		textAP1PreshareKey.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		textAP1PreshareKey.setLayoutData(new FormData());
		FormData fd_textAP1PreshareKey = new FormData();
		fd_textAP1PreshareKey.top = new FormAttachment(lblAP1PreshareKey, -3, SWT.TOP);
		fd_textAP1PreshareKey.left = new FormAttachment(lblAP1PreshareKey, 10);
		fd_textAP1PreshareKey.right = new FormAttachment(comboOperationMode, 0, SWT.RIGHT);
		textAP1PreshareKey.setLayoutData(fd_textAP1PreshareKey);
		// A pre-shared key is capped at 64 characters.
		textAP1PreshareKey.setTextLimit(64);

		lblAP1RadiusServerIP = new Label(compositeWirelessPage, SWT.NONE);
		lblAP1RadiusServerIP.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_lblAP1RadiusServerIP = new FormData();
		fd_lblAP1RadiusServerIP.top = new FormAttachment(lblAP1PreshareKey, 20);
		fd_lblAP1RadiusServerIP.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		fd_lblAP1RadiusServerIP.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		lblAP1RadiusServerIP.setLayoutData(fd_lblAP1RadiusServerIP);
		lblAP1RadiusServerIP.setText(SNMP_Main.supervisor.getString("lblAP1RadiusServerIP"));

		textAP1RadiusServerIP = new Text(compositeWirelessPage, SWT.BORDER);
		textAP1RadiusServerIP.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		textAP1RadiusServerIP.setLayoutData(new FormData());
		FormData fd_textAP1RadiusServerIP = new FormData();
		fd_textAP1RadiusServerIP.top = new FormAttachment(lblAP1RadiusServerIP, -3, SWT.TOP);
		fd_textAP1RadiusServerIP.left = new FormAttachment(lblAP1RadiusServerIP, 10);
		fd_textAP1RadiusServerIP.right = new FormAttachment(comboOperationMode, 0, SWT.RIGHT);
		textAP1RadiusServerIP.setLayoutData(fd_textAP1RadiusServerIP);
		textAP1RadiusServerIP.addModifyListener(modifyListener);

		lblAP1RadiusPort = new Label(compositeWirelessPage, SWT.NONE);
		lblAP1RadiusPort.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_lblAP1RadiusPort = new FormData();
		fd_lblAP1RadiusPort.top = new FormAttachment(lblAP1RadiusServerIP, 20);
		fd_lblAP1RadiusPort.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		fd_lblAP1RadiusPort.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		lblAP1RadiusPort.setLayoutData(fd_lblAP1RadiusPort);
		lblAP1RadiusPort.setText(SNMP_Main.supervisor.getString("lblAP1RadiusPort"));

		textAP1RadiusPort = new Text(compositeWirelessPage, SWT.BORDER);
		textAP1RadiusPort.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		textAP1RadiusPort.setLayoutData(new FormData());
		FormData fd_textAP1RadiusPort = new FormData();
		fd_textAP1RadiusPort.top = new FormAttachment(lblAP1RadiusPort, -3, SWT.TOP);
		fd_textAP1RadiusPort.left = new FormAttachment(lblAP1RadiusPort, 10);
		fd_textAP1RadiusPort.right = new FormAttachment(comboOperationMode, 0, SWT.RIGHT);
		textAP1RadiusPort.setLayoutData(fd_textAP1RadiusPort);
		textAP1RadiusPort.addModifyListener(modifyListener);
		// Five characters hold the largest port number, 65535.
		textAP1RadiusPort.setTextLimit(5);

		lblAP1RadiusSharedKey = new Label(compositeWirelessPage, SWT.NONE);
		lblAP1RadiusSharedKey.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_lblAP1RadiusSharedKey = new FormData();
		fd_lblAP1RadiusSharedKey.top = new FormAttachment(lblAP1RadiusPort, 20);
		fd_lblAP1RadiusSharedKey.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		fd_lblAP1RadiusSharedKey.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		lblAP1RadiusSharedKey.setLayoutData(fd_lblAP1RadiusSharedKey);
		lblAP1RadiusSharedKey.setText(SNMP_Main.supervisor.getString("lblAP1RadiusSharedKey"));

		textAP1RadiusSharedKey = new Text(compositeWirelessPage, SWT.BORDER);
		textAP1RadiusSharedKey.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		textAP1RadiusSharedKey.setLayoutData(new FormData());
		FormData fd_textAP1RadiusSharedKey = new FormData();
		fd_textAP1RadiusSharedKey.top = new FormAttachment(lblAP1RadiusSharedKey, -3, SWT.TOP);
		fd_textAP1RadiusSharedKey.left = new FormAttachment(lblAP1RadiusSharedKey, 10);
		fd_textAP1RadiusSharedKey.right = new FormAttachment(comboOperationMode, 0, SWT.RIGHT);
		textAP1RadiusSharedKey.setLayoutData(fd_textAP1RadiusSharedKey);
		textAP1RadiusSharedKey.setTextLimit(64);

		lblRemoteAPMAC1 = new Label(compositeWirelessPage, SWT.NONE);
		lblRemoteAPMAC1.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_lblRemoteAPMAC1 = new FormData();
		fd_lblRemoteAPMAC1.top = new FormAttachment(lblAP1RadiusSharedKey, 20);
		fd_lblRemoteAPMAC1.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		fd_lblRemoteAPMAC1.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		lblRemoteAPMAC1.setLayoutData(fd_lblRemoteAPMAC1);
		lblRemoteAPMAC1.setText(SNMP_Main.supervisor.getString("lblRemoteAPMAC1"));

		textRemoteAPMAC1 = new Text(compositeWirelessPage, SWT.BORDER);
		textRemoteAPMAC1.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_textRemoteAPMAC1 = new FormData();
		fd_textRemoteAPMAC1.right = new FormAttachment(comboOperationMode, 0, SWT.RIGHT);
		fd_textRemoteAPMAC1.top = new FormAttachment(lblRemoteAPMAC1, 0, SWT.TOP);
		fd_textRemoteAPMAC1.left = new FormAttachment(lblRemoteAPMAC1, 10);
		textRemoteAPMAC1.setLayoutData(fd_textRemoteAPMAC1);
		textRemoteAPMAC1.addModifyListener(modifyListener);

		lblRemoteAPMAC2 = new Label(compositeWirelessPage, SWT.NONE);
		lblRemoteAPMAC2.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_lblRemoteAPMAC2 = new FormData();
		fd_lblRemoteAPMAC2.top = new FormAttachment(lblRemoteAPMAC1, 20);
		fd_lblRemoteAPMAC2.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		fd_lblRemoteAPMAC2.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		lblRemoteAPMAC2.setLayoutData(fd_lblRemoteAPMAC2);
		lblRemoteAPMAC2.setText(SNMP_Main.supervisor.getString("lblRemoteAPMAC2"));

		textRemoteAPMAC2 = new Text(compositeWirelessPage, SWT.BORDER);
		textRemoteAPMAC2.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_textRemoteAPMAC2 = new FormData();
		fd_textRemoteAPMAC2.right = new FormAttachment(comboOperationMode, 0, SWT.RIGHT);
		fd_textRemoteAPMAC2.top = new FormAttachment(lblRemoteAPMAC2, 0, SWT.TOP);
		fd_textRemoteAPMAC2.left = new FormAttachment(lblRemoteAPMAC2, 10);
		textRemoteAPMAC2.setLayoutData(fd_textRemoteAPMAC2);
		textRemoteAPMAC2.addModifyListener(modifyListener);

		lblRemoteAPMAC3 = new Label(compositeWirelessPage, SWT.NONE);
		lblRemoteAPMAC3.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_lblRemoteAPMAC3 = new FormData();
		fd_lblRemoteAPMAC3.top = new FormAttachment(lblRemoteAPMAC2, 20);
		fd_lblRemoteAPMAC3.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		fd_lblRemoteAPMAC3.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		lblRemoteAPMAC3.setLayoutData(fd_lblRemoteAPMAC3);
		lblRemoteAPMAC3.setText(SNMP_Main.supervisor.getString("lblRemoteAPMAC3"));

		textRemoteAPMAC3 = new Text(compositeWirelessPage, SWT.BORDER);
		textRemoteAPMAC3.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_textRemoteAPMAC3 = new FormData();
		fd_textRemoteAPMAC3.right = new FormAttachment(comboOperationMode, 0, SWT.RIGHT);
		fd_textRemoteAPMAC3.top = new FormAttachment(lblRemoteAPMAC3, 0, SWT.TOP);
		fd_textRemoteAPMAC3.left = new FormAttachment(lblRemoteAPMAC3, 10);
		textRemoteAPMAC3.setLayoutData(fd_textRemoteAPMAC3);
		textRemoteAPMAC3.addModifyListener(modifyListener);

		lblRemoteAPMAC4 = new Label(compositeWirelessPage, SWT.NONE);
		lblRemoteAPMAC4.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_lblRemoteAPMAC4 = new FormData();
		fd_lblRemoteAPMAC4.top = new FormAttachment(lblRemoteAPMAC3, 20);
		fd_lblRemoteAPMAC4.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		fd_lblRemoteAPMAC4.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		lblRemoteAPMAC4.setLayoutData(fd_lblRemoteAPMAC4);
		lblRemoteAPMAC4.setText(SNMP_Main.supervisor.getString("lblRemoteAPMAC4"));

		textRemoteAPMAC4 = new Text(compositeWirelessPage, SWT.BORDER);
		textRemoteAPMAC4.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_textRemoteAPMAC4 = new FormData();
		fd_textRemoteAPMAC4.right = new FormAttachment(comboOperationMode, 0, SWT.RIGHT);
		fd_textRemoteAPMAC4.top = new FormAttachment(lblRemoteAPMAC4, 0, SWT.TOP);
		fd_textRemoteAPMAC4.left = new FormAttachment(lblRemoteAPMAC4, 10);
		textRemoteAPMAC4.setLayoutData(fd_textRemoteAPMAC4);
		textRemoteAPMAC4.addModifyListener(modifyListener);

		btnWiFiSend = new Button(compositeWirelessPage, SWT.NONE);
		btnWiFiSend.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_btnWiFiSend = new FormData();
		fd_btnWiFiSend.top = new FormAttachment(lblRemoteAPMAC4, 30);
		fd_btnWiFiSend.left = new FormAttachment(textAP1RadiusSharedKey, 0, SWT.LEFT);
		fd_btnWiFiSend.right = new FormAttachment(textAP1RadiusSharedKey, 50, SWT.LEFT);
		btnWiFiSend.setLayoutData(fd_btnWiFiSend);
		btnWiFiSend.setText("Apply");
		if (isProposal)
		{
			btnWiFiSend.setVisible(false);
		}
		else
		{
			// Apply on a device page: refuses unless one WEP key checkbox is ticked, refuses while
			// the device is busy, otherwise writes the form into the proposal, sends the resulting
			// buffer to the device and exports the proposal file.
			btnWiFiSend.addMouseListener(new MouseAdapter()
			{				
				public void mouseUp(MouseEvent e)
				{
					if (!isProposal)
					{
						SNMP_Main.logger.log(Level.INFO, "Click save button in Setting in wirless.");
						// The page must sit directly in a CTabFolder, and that folder inside a
						// CompositeDeviceSettings; both casts throw otherwise.
						CTabFolder tabFolder = (CTabFolder)getParent();
						// This check does not look at the encryption type, so Apply needs a ticked
						// WEP key whatever encryption is chosen.
						if (!buttonWEPKey1Select.getSelection()&&!buttonWEPKey2Select.getSelection()&&!buttonWEPKey3Select.getSelection()&&!buttonWEPKey4Select.getSelection())
						{
							SNMP_Main.supervisor.status_CLable("Please select a WEP key!!", true);
						}
						else
						{
							CompositeDeviceSettings compositeDeviceSettings = ((CompositeDeviceSettings)(getParent().getParent()));
							BasicClass device = new BasicClass(compositeDeviceSettings.snmpSetting.getBasicClass());
							if(SNMP_Main.supervisor.isIdle(device))
							{								
								if (proposalParse != null)
								{	
									// The form is written into the proposal before createBuffer so
									// the edits on screen are what gets sent.
									updateProposalParser(proposalParse);
									compositeDeviceSettings.snmpSetting.saveSettings(proposalParse.createBuffer(), tabFolder, btnWiFiSend);
									proposalParse.exportFile();
								}
							}
							else
							{
								SNMP_Main.supervisor.status_CLable(String.format("Device(%1$s) is busy, please wait!", device.mac), true);
							}
						}
					}
				}
			});
		}
		btnWiFiExport = new Button(compositeWirelessPage, SWT.NONE);
		btnWiFiExport.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_btnWiFiExport = new FormData();
		fd_btnWiFiExport.top = new FormAttachment(btnWiFiSend, 0, SWT.TOP);
		fd_btnWiFiExport.left = new FormAttachment(btnWiFiSend, 20);
		fd_btnWiFiExport.right = new FormAttachment(btnWiFiSend, 110, SWT.RIGHT);
		btnWiFiExport.setLayoutData(fd_btnWiFiExport);
		btnWiFiExport.setText("Save to proposal");
		if (isProposal)
		{
			btnWiFiExport.setVisible(false);
		}
		else
		{
			// Saves the device settings to a ".proposal" file under config/ProposalFile, creating
			// the folder if needed and asking before overwriting an existing file.
			btnWiFiExport.addMouseListener(new MouseAdapter()
			{				
				public void mouseUp(MouseEvent e)
				{
					if (!isProposal)
					{
						SNMP_Main.logger.log(Level.INFO, "Click export button in Setting in wirless.");
						File file = new File("config/ProposalFile/");
						if (!file.exists())
						{
							file.mkdirs();
						}
						
						PopupFileNameInputWindow.Popup(getShell(), new PopupFileNameInputListener()
						{							
							@Override
							public boolean userEnterFileName(String fileName, int seriesIndex, boolean isEmty)
							{
								File proposalFile = new File("config/ProposalFile/" + fileName + ".proposal");
								if (proposalFile.exists())
								{
									MessageBox messageBox = new MessageBox(getShell(), SWT.OK | SWT.CANCEL | SWT.ICON_WARNING);
									messageBox.setText("Warning!");
									messageBox.setMessage("File already exist, do you want to overwrite?");
									int buttonID = messageBox.open();
									// Returning false tells the file name popup that nothing was
									// saved.
									if (buttonID == SWT.CANCEL)
									{
										return false;
									}
									proposalFile.delete();
									CompositeDeviceSettings compositeDeviceSettings = ((CompositeDeviceSettings)(getParent().getParent()));
									CTabFolder tabFolder = (CTabFolder)getParent();
									// The tab folder and this button are disabled while the export
									// runs; both are handed to exportProposalSettings, which is
									// expected to enable them again.
									tabFolder.setEnabled(false);
									btnWiFiExport.setEnabled(false);
									compositeDeviceSettings.snmpSetting.exportProposalSettings(proposalFile.getAbsolutePath(), tabFolder, btnWiFiExport);
								}
								else
								{
									CompositeDeviceSettings compositeDeviceSettings = ((CompositeDeviceSettings)(getParent().getParent()));
									CTabFolder tabFolder = (CTabFolder)getParent();
									tabFolder.setEnabled(false);
									btnWiFiExport.setEnabled(false);
									compositeDeviceSettings.snmpSetting.exportProposalSettings(proposalFile.getAbsolutePath(), tabFolder, btnWiFiExport);
								}
								
								return true;
							}
						});
					}
				}
			});
		}
		btnWiFiRefresh = new Button(compositeWirelessPage, SWT.NONE);
		btnWiFiRefresh.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_btnWiFiRefresh = new FormData();
		fd_btnWiFiRefresh.top = new FormAttachment(btnWiFiExport, 0, SWT.TOP);
		fd_btnWiFiRefresh.left = new FormAttachment(btnWiFiExport, 20);
		fd_btnWiFiRefresh.right = new FormAttachment(btnWiFiExport, 70, SWT.RIGHT);
		btnWiFiRefresh.setLayoutData(fd_btnWiFiRefresh);
		btnWiFiRefresh.setText("Refresh");
		if (isProposal)
		{
			btnWiFiRefresh.setVisible(false);
		}
		else
		{
			// Refresh clears the cached proposal, then walks up the parents: each
			// CompositeDeviceSettings met clears its proposal, and the first
			// CompositeContentManager reloads the cache for the selected device and shows it
			// again.
			btnWiFiRefresh.addMouseListener(new MouseAdapter()
			{				
				public void mouseUp(MouseEvent e)
				{
					if (!isProposal)
					{
						clearProposal();
						CompositeDeviceSettings deviceSettings = null;
						Composite composite = getParent();
						while (composite.getParent() != null)
						{
							// A CompositeDeviceSettings must be met below the
							// CompositeContentManager, or deviceSettings is still null when
							// setDeivceInfo is called.
							if (composite instanceof CompositeDeviceSettings)
							{
								deviceSettings = (CompositeDeviceSettings)composite;
								deviceSettings.clearProposal();
							}
							else if (composite instanceof CompositeContentManager)
							{
								CompositeContentManager contentManager = (CompositeContentManager)composite;
								CopyOfCompositeDeviceList compositeDeviceList = contentManager.leftAPList;
								SNMP_Main.supervisor.refresh_Proposal_Cache(compositeDeviceList.selectBasicClass.mac);
								deviceSettings.setDeivceInfo(compositeDeviceList.selectBasicClass);
								break;
							}
							composite = composite.getParent();
						}
					}
				}
			});
		}

		// A proposal page starts with a cleared form that later proposal values fill in.
		if (isProposal)
		{
			clearUIWithoutReform(true);
		}
	}
}
