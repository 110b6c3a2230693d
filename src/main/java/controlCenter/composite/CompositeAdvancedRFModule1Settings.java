/*
 * Builds and runs an SWT settings page for the advanced radio options of one band, 2.4G or 5G,
 * which is picked in a band combo. Stored values come from a ProposalParser: readProposal keeps
 * the parser and setUIValue copies one band's APSetting list into the widgets. getUIValues reads
 * the widgets back with range checks, ExportHashMap turns the result into "key type value"
 * strings, and updateProposalParser writes those strings into the parser. The parser, isSetCurrent
 * and oldOperationBandIndex are shared state, so a band switch first saves the band that was on
 * screen and then loads the new one. In device mode the page can apply its values, export them to
 * a proposal file or reload them; in proposal-edit mode those three buttons are hidden.
 */
package controlCenter.composite;

import zalvoVel.BasicClass;
import zalvoVel.enumDef.AMITDeviceInfo;
import zalvoVel.enumDef.SNMPSetting.APAdvWifi_RegulatoryDomain;
import zalvoVel.enumDef.SNMPSetting.APAdvWifi_TXRates;
import zalvoVel.enumDef.SNMPSetting.APAdvWifi_TransmitPower;
import zalvoVel.enumDef.SNMPSetting.APSetting;

import controlCenter.SNMP_Main;
import controlCenter.action.setting.SNMPSetting;
import controlCenter.proposal.PopupFileNameInputListener;
import controlCenter.proposal.PopupFileNameInputWindow;
import controlCenter.proposal.ProposalParser;
import controlCenter.tools.AMITTools;
import controlCenter.ui_interface.UISettings;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;

import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Text;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

/**
 * Scrolled wrapper whose only content is compositeAdvancedRFModule1Page. The isProposal flag,
 * fixed at construction, selects either device mode (live device, Apply/Save/Refresh buttons) or
 * proposal-edit mode (buttons hidden, page enabled).
 */
public class CompositeAdvancedRFModule1Settings extends ScrolledComposite implements UISettings{
	/* Is used by the proposal GUI edit mode*/
	private boolean isProposal = false;
	/* It's used to distinguish if the user is displaying the current value or switch the interface */
	private boolean isSetCurrent = true;
	/**
	 * Inner page that holds every widget. The constructor makes it the scrolled content, and its
	 * preferred size sets the scroll minimum.
	 */
	public Composite compositeAdvancedRFModule1Page;
	public Combo comboOperationBand;
	/**
	 * Index of the band whose data is in the widgets. When isSetCurrent is false, getUIValues,
	 * ExportHashMap and updateProposalParser use this index instead of the combo's live selection.
	 */
	private int oldOperationBandIndex = 0;
	/**
	 * Read-only field. setUIValue fills it with the title of the stored domain number, and
	 * getUIValues has no case that reads it back.
	 */
	public Text textRegulatoryDomain;
	public Text textBeaconInterval;
	public Combo comboTransmitPower;
	public Text textRTSThreshold;
	public Text textFragmentation;
	public Text textDTIMInterval;
	public Button buttonWMMCapable;
	public Button buttonWLANPartition;
	public Combo comboAPIsolation;
	public Combo comboTXRates;
	public Button btnAdvWiFiSend;
	public Button btnAdvWiFiExport;
	public Button btnAdvWiFiRefresh;

	private Label lblRegulatoryDomain;
	private Label lblBeaconInterval;
	private Label lblTransmitPower;
	private Label lblRTSThreshold;
	private Label lblFragmentation;
	private Label lblDTIMInterval;
	private Label lblWMMCapable;
	private Label lblWLANPartition;
	private Label lblAPIsolation;
	private Label lblTXRates;
	
	/**
	 * Parser holding the stored band data. It is null until readProposal or updateProposalParser
	 * sets it and after clearProposal. While it is null, band switches, Apply and ExportHashMap do
	 * nothing with data.
	 */
	private ProposalParser proposalParse;
	
	/**
	 * Create the composite.
	 * @param parent
	 * @param style
	 * @param tabItem 下分頁面的索引
	 */
	public CompositeAdvancedRFModule1Settings(Composite parent, int style, CTabItem tabItem) {
		// Device-mode constructor, which delegates with isProposal = false.
		this(parent, style, tabItem, false);
	}
	
	/**
	 * Create the composite.
	 * @param parent
	 * @param style
	 * @param tabItem 下分頁面的索引
	 * @param isProposal 是否為proposal編輯用的介面
	 */
	public CompositeAdvancedRFModule1Settings(Composite parent, int style, CTabItem tabItem, boolean isProposal) {
		super(parent, style);
		this.isProposal = isProposal;
		// With both expand flags set, the content is stretched to fill a viewport larger than its
		// minimum size, and scrollbars appear only below that minimum.
		setExpandHorizontal(true);
		setExpandVertical(true);
		// Attaches this scrolled composite to all four edges of its parent, which is meaningful
		// only when the parent uses FormLayout.
		FormData fd_compositeWirelessSettings = new FormData();
		fd_compositeWirelessSettings.top = new FormAttachment(0);
		fd_compositeWirelessSettings.left = new FormAttachment(0);
		fd_compositeWirelessSettings.bottom = new FormAttachment(100);
		fd_compositeWirelessSettings.right = new FormAttachment(100);
		setLayoutData(fd_compositeWirelessSettings);
		setLayout(new FormLayout());
		
		// Widgets must exist before setContent and computeSize below, because the minimum size is
		// measured from the built page.
		createAdvancedRFModule1Page();
		
		setContent(compositeAdvancedRFModule1Page);
		// computeSize(-1, -1) asks for the preferred size (SWT.DEFAULT in both directions). The
		// extra 20 pixels of height leave room below the button row before scrolling starts.
		Point point = this.compositeAdvancedRFModule1Page.computeSize(-1, -1);
		setMinSize(point.x, point.y + 20);
		
		// Puts this page into the given tab, so the caller's tab item becomes this composite's
		// host.
		tabItem.setControl(this);
		
		// In device mode the page starts disabled and stays so until it is enabled from outside
		// this constructor. In proposal mode it is usable at once.
		if(isProposal == false)
			setEnabled(false);
	}

	/**
	 * 檢查輸入值的範圍,超出範圍時以紅字顯示並停用send按鈕
	 */
	private ModifyListener modifyListener = new ModifyListener() {
		// One listener shared by the four numeric text fields. It finds the field from
		// event.widget, paints it black when the text parses into its range and red otherwise, and
		// updates the Apply button. SWT also fires it when setText is called from code, so loading
		// values runs the same check.
		@Override
		public void modifyText(ModifyEvent event) {
			// Example: typing 2000 here gives red and disables Apply. Changing it to 100 gives
			// black, and Apply is re-enabled only if butRecovery finds the other three fields
			// black as well.
			if(event.widget.equals(textBeaconInterval)) {
				try	{
					// An empty or non-numeric text makes parseInt throw NumberFormatException,
					// which the catch treats like an out-of-range value.
					int inputData = Integer.parseInt(textBeaconInterval.getText());
					if(inputData >= 1 && inputData <= 1000) {
						textBeaconInterval.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
						// Apply is not enabled outright, because another field may still be red.
						// butRecovery decides.
						btnAdvWiFiSend.setEnabled(butRecovery());
					} else {
						textBeaconInterval.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
						btnAdvWiFiSend.setEnabled(false);
					}
				} catch(NumberFormatException e) {
					textBeaconInterval.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
					btnAdvWiFiSend.setEnabled(false);
				}
			} else if(event.widget.equals(textRTSThreshold)) {
				try	{
					int inputData1 = Integer.parseInt(textRTSThreshold.getText());
					// Range 1..2347. The bound is inclusive at both ends, matching the hint label
					// and getUIValues.
					if(inputData1 >= 1 && inputData1 <= 2347) {
						textRTSThreshold.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
						btnAdvWiFiSend.setEnabled(butRecovery());
					} else {
						textRTSThreshold.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
						btnAdvWiFiSend.setEnabled(false);
					}
				} catch(NumberFormatException e) {
					textRTSThreshold.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
					btnAdvWiFiSend.setEnabled(false);
				}
			} else if(event.widget.equals(textFragmentation)) {
				try	{
					int inputData2 = Integer.parseInt(textFragmentation.getText());
					// The fragmentation range starts at 256, not 1. Values 1..255 that pass the
					// other fields' checks are red here.
					if(inputData2 >= 256 && inputData2 <= 2346) {
						textFragmentation.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
						btnAdvWiFiSend.setEnabled(butRecovery());
					} else {
						textFragmentation.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
						btnAdvWiFiSend.setEnabled(false);
					}
				} catch(NumberFormatException e) {
					textFragmentation.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
					btnAdvWiFiSend.setEnabled(false);
				}
			} else if(event.widget.equals(textDTIMInterval)) {
				try	{
					int inputData3 = Integer.parseInt(textDTIMInterval.getText());
					// Range 1..255, the same bounds getUIValues enforces for the DTIM field.
					if(inputData3 >= 1 && inputData3 <= 255) {
						textDTIMInterval.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
						btnAdvWiFiSend.setEnabled(butRecovery());
					} else {
						textDTIMInterval.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
						btnAdvWiFiSend.setEnabled(false);
					}
				} catch(NumberFormatException e) {
					textDTIMInterval.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
					btnAdvWiFiSend.setEnabled(false);
				}
			}
		}
		
		/**
		 * 比較所有值turn back黑色後, 解放send按鈕
		 * @return
		 */
		private boolean butRecovery() {
			// Foreground color serves as the stored validity flag. Apply can be re-enabled only
			// when all four numeric fields are black, so one red field keeps it off.
			Color color = SWTResourceManager.getColor(SWT.COLOR_BLACK);
			if(textBeaconInterval.getForeground().equals(color) && textRTSThreshold.getForeground().equals(color)
				&& textFragmentation.getForeground().equals(color) && textDTIMInterval.getForeground().equals(color)) {
				return true;
			} else {
				return false;
			}
		}
	};
	
	/**
	 * Create contents of the composite.
	 */
	private void createAdvancedRFModule1Page() {
		
		// Builds a single column of label/input rows. Each row's label is attached to the
		// Regulatory Domain label for left and right edges, and each input sits 10 pixels to the
		// right of its label. Row order therefore follows the chain of top attachments.
		compositeAdvancedRFModule1Page = new Composite(this, SWT.NONE);
		compositeAdvancedRFModule1Page.setLayout(new FormLayout());
		FormData fd_composite = new FormData();
		fd_composite.top = new FormAttachment(0);
		fd_composite.left = new FormAttachment(0);
		fd_composite.bottom = new FormAttachment(100);
		fd_composite.right = new FormAttachment(100);
		compositeAdvancedRFModule1Page.setLayoutData(fd_composite);
		
		/**
		 * 建置操作介面
		 */
		Label lblOperationBand = new Label(compositeAdvancedRFModule1Page, SWT.NONE);
		lblOperationBand.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, 0));
		lblOperationBand.setText("Operation Band");
		FormData fd_lblOperationBand = new FormData();
		fd_lblOperationBand.top = new FormAttachment(0, 30);
		// Proposal mode moves the label column 20 pixels right of its device-mode place. Every
		// later row copies these edges through lblRegulatoryDomain.
		if(isProposal) {
			fd_lblOperationBand.left = new FormAttachment(50, -120);
			fd_lblOperationBand.right = new FormAttachment(50, -20);
		} else {
			fd_lblOperationBand.left = new FormAttachment(50, -140);
			fd_lblOperationBand.right = new FormAttachment(50, -40);
		}
		lblOperationBand.setLayoutData(fd_lblOperationBand);
		
		ComboViewer comboViewerOperationBand = new ComboViewer(compositeAdvancedRFModule1Page, SWT.READ_ONLY);
		comboOperationBand = comboViewerOperationBand.getCombo();
		comboOperationBand.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_SS, 0));
		// Index 0 is 2.4G and index 1 is 5G. Every band choice in this class tests only whether
		// the index is 0. readProposal may cut the list to the 2.4G item alone.
		comboOperationBand.setItems(new String[] {"2.4G Single Band", "5G Single Band"});
		FormData fd_comboOperationBand = new FormData();
		fd_comboOperationBand.top = new FormAttachment(lblOperationBand, -3, SWT.TOP);
		fd_comboOperationBand.left = new FormAttachment(lblOperationBand, 10);
		fd_comboOperationBand.right = new FormAttachment(lblOperationBand, 180, SWT.RIGHT);
		comboOperationBand.setLayoutData(fd_comboOperationBand);
		// Starts on 2.4G, so oldOperationBandIndex's initial 0 matches the shown band.
		comboOperationBand.select(0);
		comboOperationBand.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// By the time this runs, the combo already shows the new band. The previous band
				// is known only through oldOperationBandIndex.
				if(comboOperationBand.getSelectionIndex() == 0) { 
					/* 選擇2.4G Band */
					if(isProposal) {
						if(proposalParse != null) {
							// Turning isSetCurrent off sends the save to the band stored in
							// oldOperationBandIndex, the data still in the widgets. It must be
							// turned back on before the index is updated. Example: 2.4G shown (old
							// = 0), user picks 5G: widget values go to WIRELESS24, old becomes 1,
							// and WIRELESS50 is loaded.
							isSetCurrent = false;
							updateProposalParser(proposalParse); //儲存目前資料
							isSetCurrent = true;
							oldOperationBandIndex = comboOperationBand.getSelectionIndex(); //儲存目前選項
							// Proposal mode loads the new band straight over the current widgets.
							// Any setting absent from the new list keeps its previous widget
							// value.
							setUIValue(proposalParse.get(proposalParse.WIRELESS24, 1));
						}
					} else {
						if(proposalParse != null) {
							isSetCurrent = false;
							updateProposalParser(proposalParse); //儲存目前資料
							isSetCurrent = true;
							oldOperationBandIndex = comboOperationBand.getSelectionIndex(); //儲存目前選項
							// Device mode first resets every widget from both bands' setting
							// lists, then loads the new band's data on top.
							clearUIWithoutReform(true); //清除所有UI
							setUIValue(proposalParse.get(proposalParse.WIRELESS24, 1)); //設置為切換之後band資料
						}
					}
				} else { 
					/* 選擇5G Band */
					if(isProposal) {
						if(proposalParse != null) {
							isSetCurrent = false;
							updateProposalParser(proposalParse); //儲存目前資料
							isSetCurrent = true;
							oldOperationBandIndex = comboOperationBand.getSelectionIndex(); //儲存目前選項
							setUIValue(proposalParse.get(proposalParse.WIRELESS50, 1));
						}
					} else {
						if(proposalParse != null) {
							isSetCurrent = false;
							updateProposalParser(proposalParse); //儲存目前資料
							isSetCurrent = true;
							oldOperationBandIndex = comboOperationBand.getSelectionIndex(); //儲存目前選項
							clearUIWithoutReform(true); //清除所有UI
							setUIValue(proposalParse.get(proposalParse.WIRELESS50, 1)); //設置為切換之後band資料
						}
					}
				}
			}
			@Override
			public void widgetDefaultSelected(SelectionEvent event) {}
		});
		
		Label lblDivider = new Label(compositeAdvancedRFModule1Page, SWT.SEPARATOR | SWT.HORIZONTAL);
		lblDivider.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, 0));
		FormData fd_lblDivider = new FormData();
		fd_lblDivider.top = new FormAttachment(lblOperationBand, 20);
		// Horizontal divider under the band row, inset 10 pixels from both sides of the page.
		fd_lblDivider.left = new FormAttachment(compositeAdvancedRFModule1Page, 10);
		fd_lblDivider.right = new FormAttachment(100, -10);
		lblDivider.setLayoutData(fd_lblDivider);
		
		lblRegulatoryDomain = new Label(compositeAdvancedRFModule1Page, SWT.NONE);
		lblRegulatoryDomain.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, 0));
		lblRegulatoryDomain.setText("Regulatory Domain");
		FormData fd_lblRegulatoryDomain = new FormData();
		fd_lblRegulatoryDomain.top = new FormAttachment(lblDivider, 20);
		fd_lblRegulatoryDomain.left = new FormAttachment(lblOperationBand, 0, SWT.LEFT);
		fd_lblRegulatoryDomain.right = new FormAttachment(lblOperationBand, 0, SWT.RIGHT);
		lblRegulatoryDomain.setLayoutData(fd_lblRegulatoryDomain);
		
		textRegulatoryDomain = new Text(compositeAdvancedRFModule1Page, SWT.BORDER);
		textRegulatoryDomain.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, 0));
		textRegulatoryDomain.setLayoutData(new FormData());
		FormData fd_textRegulatoryDomain = new FormData();
		fd_textRegulatoryDomain.top = new FormAttachment(lblRegulatoryDomain, -3, SWT.TOP);
		fd_textRegulatoryDomain.left = new FormAttachment(lblRegulatoryDomain, 10);
		// Ties the right edge of this field to the band combo, so the wide inputs below share one
		// right margin through textRegulatoryDomain.
		fd_textRegulatoryDomain.right = new FormAttachment(comboOperationBand, 0, SWT.RIGHT);
		textRegulatoryDomain.setLayoutData(fd_textRegulatoryDomain);
		// Read-only because getUIValues never writes this field back.
		textRegulatoryDomain.setEditable(false);
		
		lblBeaconInterval = new Label(compositeAdvancedRFModule1Page, SWT.NONE);
		lblBeaconInterval.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, 0));
		lblBeaconInterval.setText("Beacon Interval");
		FormData fd_lblBeaconInterval = new FormData();
		fd_lblBeaconInterval.top = new FormAttachment(lblRegulatoryDomain, 20);
		fd_lblBeaconInterval.left = new FormAttachment(lblRegulatoryDomain, 0, SWT.LEFT);
		fd_lblBeaconInterval.right = new FormAttachment(lblRegulatoryDomain, 0, SWT.RIGHT);
		lblBeaconInterval.setLayoutData(fd_lblBeaconInterval);
		
		textBeaconInterval = new Text(compositeAdvancedRFModule1Page, SWT.BORDER);
		textBeaconInterval.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, 0));
		textBeaconInterval.setLayoutData(new FormData());
		FormData fd_textBeaconInterval = new FormData();
		fd_textBeaconInterval.top = new FormAttachment(lblBeaconInterval, -3, SWT.TOP);
		fd_textBeaconInterval.left = new FormAttachment(lblBeaconInterval, 10);
		textBeaconInterval.setLayoutData(fd_textBeaconInterval);
		// Registers the shared range check. The three other numeric fields do the same.
		textBeaconInterval.addModifyListener(modifyListener);
		
		Label lblBeaconInterval2 = new Label(compositeAdvancedRFModule1Page, SWT.NONE);
		lblBeaconInterval2.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, 0));
		lblBeaconInterval2.setText("(msec, range:1~1000)");
		FormData fd_lblBeaconInterval2 = new FormData();
		fd_lblBeaconInterval2.top = new FormAttachment(textBeaconInterval, 3, SWT.TOP);
		fd_lblBeaconInterval2.left = new FormAttachment(textBeaconInterval, 10);
		lblBeaconInterval2.setLayoutData(fd_lblBeaconInterval2);
		
		lblTransmitPower = new Label(compositeAdvancedRFModule1Page, SWT.NONE);
		lblTransmitPower.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, 0));
		lblTransmitPower.setText("Transmit Power");
		FormData fd_lblTransmitPower = new FormData();
		fd_lblTransmitPower.top = new FormAttachment(lblBeaconInterval, 20);
		fd_lblTransmitPower.left = new FormAttachment(lblRegulatoryDomain, 0, SWT.LEFT);
		fd_lblTransmitPower.right = new FormAttachment(lblRegulatoryDomain, 0, SWT.RIGHT);
		lblTransmitPower.setLayoutData(fd_lblTransmitPower);
		
		ComboViewer comboViewerTransmitPower = new ComboViewer(compositeAdvancedRFModule1Page, SWT.READ_ONLY);
		comboTransmitPower = comboViewerTransmitPower.getCombo();
		comboTransmitPower.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_SS, 0));
		// Combo positions must equal the enum's ordinals: setUIValue selects by ordinal(), and
		// getUIValues maps the index back through values()[index].
		comboTransmitPower.setItems(APAdvWifi_TransmitPower.getTitleList());
		FormData fd_comboTransmitPower = new FormData();
		fd_comboTransmitPower.top = new FormAttachment(lblTransmitPower, -3, SWT.TOP);
		fd_comboTransmitPower.left = new FormAttachment(lblTransmitPower, 10);
		fd_comboTransmitPower.right = new FormAttachment(textRegulatoryDomain, 0, SWT.RIGHT);
		comboTransmitPower.setLayoutData(fd_comboTransmitPower);
		// Index 0 is only a start value. setUIValue replaces it with the stored power or with the
		// Unlimited default.
		comboTransmitPower.select(0);
		
		lblRTSThreshold = new Label(compositeAdvancedRFModule1Page, SWT.NONE);
		lblRTSThreshold.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, 0));
		lblRTSThreshold.setText("RTS Threshold");
		FormData fd_lblRTSThreshold = new FormData();
		fd_lblRTSThreshold.top = new FormAttachment(lblTransmitPower, 20);
		fd_lblRTSThreshold.left = new FormAttachment(lblRegulatoryDomain, 0, SWT.LEFT);
		fd_lblRTSThreshold.right = new FormAttachment(lblRegulatoryDomain, 0, SWT.RIGHT);
		lblRTSThreshold.setLayoutData(fd_lblRTSThreshold);
		
		textRTSThreshold = new Text(compositeAdvancedRFModule1Page, SWT.BORDER);
		textRTSThreshold.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, 0));
		textRTSThreshold.setLayoutData(new FormData());
		FormData fd_textRTSThreshold = new FormData();
		fd_textRTSThreshold.top = new FormAttachment(lblRTSThreshold, -3, SWT.TOP);
		fd_textRTSThreshold.left = new FormAttachment(lblRTSThreshold, 10);
		textRTSThreshold.setLayoutData(fd_textRTSThreshold);
		textRTSThreshold.addModifyListener(modifyListener);
		
		Label lblRTSThreshold2 = new Label(compositeAdvancedRFModule1Page, SWT.NONE);
		lblRTSThreshold2.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, 0));
		lblRTSThreshold2.setText("(1~2347)");
		FormData fd_lblRTSThreshold2 = new FormData();
		fd_lblRTSThreshold2.top = new FormAttachment(textRTSThreshold, 3, SWT.TOP);
		fd_lblRTSThreshold2.left = new FormAttachment(textRTSThreshold, 10);
		lblRTSThreshold2.setLayoutData(fd_lblRTSThreshold2);
		
		lblFragmentation = new Label(compositeAdvancedRFModule1Page, SWT.NONE);
		lblFragmentation.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, 0));
		lblFragmentation.setText("Fragmentation");
		FormData fd_lblFragmentation = new FormData();
		fd_lblFragmentation.top = new FormAttachment(lblRTSThreshold, 20);
		fd_lblFragmentation.left = new FormAttachment(lblRegulatoryDomain, 0, SWT.LEFT);
		fd_lblFragmentation.right = new FormAttachment(lblRegulatoryDomain, 0, SWT.RIGHT);
		lblFragmentation.setLayoutData(fd_lblFragmentation);
		
		textFragmentation = new Text(compositeAdvancedRFModule1Page, SWT.BORDER);
		textFragmentation.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, 0));
		textFragmentation.setLayoutData(new FormData());
		FormData fd_textFragmentation = new FormData();
		fd_textFragmentation.top = new FormAttachment(lblFragmentation, -3, SWT.TOP);
		fd_textFragmentation.left = new FormAttachment(lblFragmentation, 10);
		textFragmentation.setLayoutData(fd_textFragmentation);
		textFragmentation.addModifyListener(modifyListener);
		
		Label lblFragmentation2 = new Label(compositeAdvancedRFModule1Page, SWT.NONE);
		lblFragmentation2.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, 0));
		lblFragmentation2.setText("(256~2346)");
		FormData fd_lblFragmentation2 = new FormData();
		fd_lblFragmentation2.top = new FormAttachment(textFragmentation, 3, SWT.TOP);
		fd_lblFragmentation2.left = new FormAttachment(textFragmentation, 10);
		lblFragmentation2.setLayoutData(fd_lblFragmentation2);
		
		lblDTIMInterval = new Label(compositeAdvancedRFModule1Page, SWT.NONE);
		lblDTIMInterval.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, 0));
		lblDTIMInterval.setText("DTIM Interval");
		FormData fd_lblDTIMInterval = new FormData();
		fd_lblDTIMInterval.top = new FormAttachment(lblFragmentation, 20);
		fd_lblDTIMInterval.left = new FormAttachment(lblRegulatoryDomain, 0, SWT.LEFT);
		fd_lblDTIMInterval.right = new FormAttachment(lblRegulatoryDomain, 0, SWT.RIGHT);
		lblDTIMInterval.setLayoutData(fd_lblDTIMInterval);
		
		textDTIMInterval = new Text(compositeAdvancedRFModule1Page, SWT.BORDER);
		textDTIMInterval.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, 0));
		textDTIMInterval.setLayoutData(new FormData());
		FormData fd_textDTIMInterval = new FormData();
		fd_textDTIMInterval.top = new FormAttachment(lblDTIMInterval, -3, SWT.TOP);
		fd_textDTIMInterval.left = new FormAttachment(lblDTIMInterval, 10);
		textDTIMInterval.setLayoutData(fd_textDTIMInterval);
		textDTIMInterval.addModifyListener(modifyListener);
		
		Label lblDTIMInterval2 = new Label(compositeAdvancedRFModule1Page, SWT.NONE);
		lblDTIMInterval2.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, 0));
		lblDTIMInterval2.setText("range (1~255)");
		FormData fd_lblDTIMInterval2 = new FormData();
		fd_lblDTIMInterval2.top = new FormAttachment(textDTIMInterval, 3, SWT.TOP);
		fd_lblDTIMInterval2.left = new FormAttachment(textDTIMInterval, 10);
		lblDTIMInterval2.setLayoutData(fd_lblDTIMInterval2);
		
		lblWMMCapable = new Label(compositeAdvancedRFModule1Page, SWT.NONE);
		lblWMMCapable.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, 0));
		FormData fd_lblWMMCapable = new FormData();
		fd_lblWMMCapable.top = new FormAttachment(lblDTIMInterval, 20);
		fd_lblWMMCapable.right = new FormAttachment(lblRegulatoryDomain, 0, SWT.RIGHT);
		fd_lblWMMCapable.left = new FormAttachment(lblRegulatoryDomain, 0, SWT.LEFT);
		lblWMMCapable.setLayoutData(fd_lblWMMCapable);
		lblWMMCapable.setText("WMM Capable");
		
		buttonWMMCapable = new Button(compositeAdvancedRFModule1Page, SWT.CHECK);
		buttonWMMCapable.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, 0));
		FormData fd_buttonWMMCapable = new FormData();
		fd_buttonWMMCapable.top = new FormAttachment(lblWMMCapable, 0, SWT.TOP);
		fd_buttonWMMCapable.left = new FormAttachment(lblWMMCapable, 10);
		buttonWMMCapable.setLayoutData(fd_buttonWMMCapable);
		buttonWMMCapable.setText("Enable");
		
		lblWLANPartition = new Label(compositeAdvancedRFModule1Page, SWT.NONE);
		lblWLANPartition.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, 0));
		FormData fd_lblWLANPartition = new FormData();
		fd_lblWLANPartition.top = new FormAttachment(lblWMMCapable, 20);
		fd_lblWLANPartition.right = new FormAttachment(lblRegulatoryDomain, 0, SWT.RIGHT);
		fd_lblWLANPartition.left = new FormAttachment(lblRegulatoryDomain, 0, SWT.LEFT);
		lblWLANPartition.setLayoutData(fd_lblWLANPartition);
		lblWLANPartition.setText("WLAN Partition");
		
		buttonWLANPartition = new Button(compositeAdvancedRFModule1Page, SWT.CHECK);
		buttonWLANPartition.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, 0));
		FormData fd_buttonWLANPartition = new FormData();
		fd_buttonWLANPartition.top = new FormAttachment(lblWLANPartition, 0, SWT.TOP);
		fd_buttonWLANPartition.left = new FormAttachment(lblWLANPartition, 10);
		buttonWLANPartition.setLayoutData(fd_buttonWLANPartition);
		
		lblAPIsolation = new Label(compositeAdvancedRFModule1Page, SWT.NONE);
		lblAPIsolation.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, 0));
		lblAPIsolation.setText("AP Isolation :");
		FormData fd_lblAPIsolation = new FormData();
		fd_lblAPIsolation.top = new FormAttachment(lblWLANPartition, 20);
		fd_lblAPIsolation.left = new FormAttachment(lblRegulatoryDomain, 0, SWT.LEFT);
		fd_lblAPIsolation.right = new FormAttachment(lblRegulatoryDomain, 0, SWT.RIGHT);
		lblAPIsolation.setLayoutData(fd_lblAPIsolation);
		
		ComboViewer comboViewerAPIsolation = new ComboViewer(compositeAdvancedRFModule1Page, SWT.READ_ONLY);
		comboAPIsolation = comboViewerAPIsolation.getCombo();
		comboAPIsolation.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_SS, 0));
		// Index 0 ("On") is written as "1" and index 1 ("Off") as "0". setUIValue reverses this by
		// selecting 1 for a stored "0".
		comboAPIsolation.setItems(new String[] {"On", "Off"});
		FormData fd_comboAPIsolation = new FormData();
		fd_comboAPIsolation.top = new FormAttachment(lblAPIsolation, -3, SWT.TOP);
		fd_comboAPIsolation.left = new FormAttachment(lblAPIsolation, 10);
		fd_comboAPIsolation.right = new FormAttachment(textRegulatoryDomain, 0, SWT.RIGHT);
		comboAPIsolation.setLayoutData(fd_comboAPIsolation);
		comboAPIsolation.select(0);
		
		lblTXRates = new Label(compositeAdvancedRFModule1Page, SWT.NONE);
		lblTXRates.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, 0));
		lblTXRates.setText("TX Rates");
		FormData fd_lblTXRates = new FormData();
		fd_lblTXRates.top = new FormAttachment(lblAPIsolation, 20);
		fd_lblTXRates.left = new FormAttachment(lblRegulatoryDomain, 0, SWT.LEFT);
		fd_lblTXRates.right = new FormAttachment(lblRegulatoryDomain, 0, SWT.RIGHT);
		lblTXRates.setLayoutData(fd_lblTXRates);
		
		ComboViewer comboViewerTXRates = new ComboViewer(compositeAdvancedRFModule1Page, SWT.READ_ONLY);
		comboTXRates = comboViewerTXRates.getCombo();
		comboTXRates.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_SS, 0));
		// TX rate titles go in here, and getUIValues maps the selected title back with
		// getTXRates(String), so the titles must be unique.
		comboTXRates.setItems(APAdvWifi_TXRates.getTitleList());
		FormData fd_comboTXRates = new FormData();
		fd_comboTXRates.top = new FormAttachment(lblTXRates, -3, SWT.TOP);
		fd_comboTXRates.left = new FormAttachment(lblTXRates, 10);
		fd_comboTXRates.right = new FormAttachment(textRegulatoryDomain, 0, SWT.RIGHT);
		comboTXRates.setLayoutData(fd_comboTXRates);
		comboTXRates.select(0);
		
		btnAdvWiFiSend = new Button(compositeAdvancedRFModule1Page, SWT.NONE);
		btnAdvWiFiSend.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, 0));
		FormData fd_btnAdvWiFiSend = new FormData();
		fd_btnAdvWiFiSend.top = new FormAttachment(lblTXRates, 30);
		fd_btnAdvWiFiSend.left = new FormAttachment(textRegulatoryDomain, 0, SWT.LEFT);
		fd_btnAdvWiFiSend.right = new FormAttachment(textRegulatoryDomain, 50, SWT.LEFT);
		btnAdvWiFiSend.setLayoutData(fd_btnAdvWiFiSend);
		btnAdvWiFiSend.setText("Apply");
		// In proposal mode this button is hidden and has no listener, and the isProposal check
		// inside the handler is then never false.
		if(isProposal) {
			btnAdvWiFiSend.setVisible(false);
		} else {
			btnAdvWiFiSend.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseUp(MouseEvent e) {
					if(!isProposal) {
						SNMP_Main.logger.log(Level.INFO, "Click save button in Setting in advanced wirless.");
						// Assumes this page sits directly in a CTabFolder whose parent is
						// CompositeDeviceSettings. Any other nesting makes these casts throw
						// ClassCastException.
						CTabFolder tabFolder = (CTabFolder) getParent();
						CompositeDeviceSettings compositeDeviceSettings = (CompositeDeviceSettings)getParent().getParent();
						BasicClass device = new BasicClass(compositeDeviceSettings.snmpSetting.getBasicClass());
						// Nothing is sent while the supervisor reports the device as busy. The
						// user only sees a status message.
						if (SNMP_Main.supervisor.isIdle(device)) {
							if(proposalParse != null) {
								// Order matters: widget values are first merged into the parser,
								// then the parser's buffer is handed to saveSettings, and the
								// parser is written to its file last. If a field is invalid,
								// getUIValues returns an empty list and the stored values go out
								// unchanged.
								updateProposalParser(proposalParse);
								compositeDeviceSettings.snmpSetting.saveSettings(proposalParse.createBuffer(), tabFolder, btnAdvWiFiSend);
								proposalParse.exportFile();
							}
						} else {
							SNMP_Main.supervisor.status_CLable(String.format("Device(%1$s) is busy, please wait!", device.mac), true);
						}
					}
				}
			});
		}
		
		btnAdvWiFiExport = new Button(compositeAdvancedRFModule1Page, SWT.NONE);
		btnAdvWiFiExport.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, 0));
		FormData fd_btnAdvWiFiExport = new FormData();
		fd_btnAdvWiFiExport.top = new FormAttachment(btnAdvWiFiSend, 0, SWT.TOP);
		fd_btnAdvWiFiExport.left = new FormAttachment(btnAdvWiFiSend, 20);
		fd_btnAdvWiFiExport.right = new FormAttachment(btnAdvWiFiSend, 110, SWT.RIGHT);
		btnAdvWiFiExport.setLayoutData(fd_btnAdvWiFiExport);
		btnAdvWiFiExport.setText("Save to proposal");
		if(isProposal) {
			btnAdvWiFiExport.setVisible(false);
		} else {
			btnAdvWiFiExport.addMouseListener(new MouseAdapter() {
				public void mouseUp(MouseEvent e) {
					if(!isProposal) {
						SNMP_Main.logger.log(Level.INFO, "Click export button in Setting in advanced wirless.");
						// Create the directory if necessary
						File file = new File("config/ProposalFile/");
						// Relative to the working directory. mkdirs also creates any missing
						// parent folders before the file dialog opens.
						if (!file.exists()) {
							file.mkdirs();
						}
						
						PopupFileNameInputWindow.Popup(getShell(), new PopupFileNameInputListener() {
							@Override
							public boolean userEnterFileName(String fileName, int seriesIndex, boolean isEmty) {
								// The chosen name gets the ".proposal" extension inside the same
								// relative folder that was created above.
								File proposalFile = new File("config/ProposalFile/" + fileName + ".proposal");
								if(proposalFile.exists()) {
									MessageBox messageBox =	new MessageBox(getShell(), SWT.ICON_WARNING | SWT.YES | SWT.NO);
									messageBox.setText("Warning!");
									messageBox.setMessage("File already exist, do you want to overwrite?");
									int buttonID = messageBox.open();
									// Answering No returns false with the file untouched. Yes
									// falls through, deletes the old file and exports a new one.
									if(buttonID == SWT.NO) {
										// abort
										return false;
									}
									proposalFile.delete();
								}
								CompositeDeviceSettings compositeDeviceSettings = (CompositeDeviceSettings)getParent().getParent();
								CTabFolder tabFolder = (CTabFolder) getParent();
								// The tab folder and this button are disabled before the export
								// starts and are passed to exportProposalSettings together with
								// the target path.
								tabFolder.setEnabled(false);
								btnAdvWiFiExport.setEnabled(false);
								compositeDeviceSettings.snmpSetting.exportProposalSettings(proposalFile.getAbsolutePath(), tabFolder, btnAdvWiFiExport);
								return true;
							}
						});
					}
				}
			});
		}
		
		btnAdvWiFiRefresh = new Button(compositeAdvancedRFModule1Page, SWT.NONE);
		btnAdvWiFiRefresh.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, 0));
		FormData fd_btnAdvWiFiRefresh = new FormData();
		fd_btnAdvWiFiRefresh.top = new FormAttachment(btnAdvWiFiExport, 0, SWT.TOP);
		fd_btnAdvWiFiRefresh.left = new FormAttachment(btnAdvWiFiExport, 20);
		fd_btnAdvWiFiRefresh.right = new FormAttachment(btnAdvWiFiExport, 70, SWT.RIGHT);
		btnAdvWiFiRefresh.setLayoutData(fd_btnAdvWiFiRefresh);
		btnAdvWiFiRefresh.setText("Refresh");
		if(isProposal) {
			btnAdvWiFiRefresh.setVisible(false);
		} else {
			btnAdvWiFiRefresh.addMouseListener(new MouseAdapter() {
				public void mouseUp(MouseEvent e) {
					if(!isProposal) {
						/* 清除local端Proposal的暫存資料 */
						clearProposal();
						
						/* 請求Supervisor更新Proposal的暫存資料 */
						CompositeDeviceSettings	deviceSettings = null;
						// Walks up the parent chain until the top, where getParent is null. The
						// loop expects to meet CompositeDeviceSettings before
						// CompositeContentManager, because the second branch uses deviceSettings
						// set by the first.
						for(Composite composite = getParent() ; composite.getParent() != null; composite = composite.getParent()) {
							if(composite instanceof CompositeDeviceSettings) {
								deviceSettings = (CompositeDeviceSettings)composite;
								deviceSettings.clearProposal();
							} else if(composite instanceof CompositeContentManager) {
								CompositeContentManager contentManager = (CompositeContentManager)composite;
								CopyOfCompositeDeviceList compositeDeviceList = contentManager.leftAPList;
								// Asks the supervisor to rebuild its cached proposal for the
								// device selected in the left list, using its MAC, then reloads
								// that device's info into the settings composite. The break ends
								// the walk at the content manager.
								SNMP_Main.supervisor.refresh_Proposal_Cache(compositeDeviceList.selectBasicClass.mac);
								deviceSettings.setDeivceInfo(compositeDeviceList.selectBasicClass);
								break;
							}
						}
					}
				}
			});
		}
		
		// In proposal mode the widgets start from the values the settings lists of both bands
		// currently hold, instead of the blank defaults set while building.
		if(isProposal) clearUIWithoutReform(true);
	}

	@Override
	public void setUIEnable(boolean enabled) {
		// syncExec runs the block on the UI thread and waits, so other threads can call this
		// method. The disposed check avoids touching destroyed widgets after the page is closed.
		Display.getDefault().syncExec(new Runnable() {
			@Override
			public void run() {
				if(isDisposed())
					return;
				textRegulatoryDomain.setEnabled(enabled);
				textBeaconInterval.setEnabled(enabled);
				comboTransmitPower.setEnabled(enabled);
				textRTSThreshold.setEnabled(enabled);
				textFragmentation.setEnabled(enabled);
				textDTIMInterval.setEnabled(enabled);
				buttonWMMCapable.setEnabled(enabled);
				buttonWLANPartition.setEnabled(enabled);
				comboAPIsolation.setEnabled(enabled);
				comboTXRates.setEnabled(enabled);
				btnAdvWiFiSend.setEnabled(enabled);
				// The band combo and the Refresh button are not changed here, so they keep
				// whatever enabled state they already have.
				btnAdvWiFiExport.setEnabled(enabled);
			}
		});
	}
	
	@Override
	public void setUIValue(ArrayList<APSetting> AdvWiFis) {
		// Fallbacks used when the list has no value for the matching setting. The locals are
		// shared across loop passes, so a later setting without a value reuses whatever an earlier
		// one left.
		APAdvWifi_RegulatoryDomain advWifi_RegulatoryDomain = APAdvWifi_RegulatoryDomain.US_ch1_11;
		APAdvWifi_TransmitPower advWifi_TransmitPower = APAdvWifi_TransmitPower.Unlimited;
		APAdvWifi_TXRates advWifi_TXRates = APAdvWifi_TXRates.Best;
		// Cases for both bands update the same widgets, so a list holding both bands' settings
		// ends with the value of whichever comes last.
		for(APSetting setting : AdvWiFis) {
			switch(setting) {
				case BasicAP1WlanPartition:
					// Flags map null and "0" to unchecked and any other text to checked. "1" and
					// "yes" are both checked.
					if(setting.getValue() != null)
						if(setting.getValue().equals("0")) {
							buttonWLANPartition.setSelection(false);
						} else {
							buttonWLANPartition.setSelection(true);
						}
					else
						buttonWLANPartition.setSelection(false);
					break;
				case BasicAP2WlanPartition:
					if(setting.getValue() != null)
						if(setting.getValue().equals("0")) {
							buttonWLANPartition.setSelection(false);
						} else {
							buttonWLANPartition.setSelection(true);
						}
					else
						buttonWLANPartition.setSelection(false);
					break;
				case BasicAP1RegulatoryDomain:
					if(setting.getValue() != null) {
						// The value must be numeric. Non-numeric text makes parseInt throw
						// NumberFormatException out of this method.
						advWifi_RegulatoryDomain = APAdvWifi_RegulatoryDomain.getRegulatoryDomain(Integer.parseInt(setting.getValue()));
						textRegulatoryDomain.setText(advWifi_RegulatoryDomain.getTitle());
					} else {
						// setText("") fires the modify listener, which paints an empty field red.
						// Forcing black afterwards keeps a cleared field from blocking butRecovery
						// later.
						textRegulatoryDomain.setText("");
						textRegulatoryDomain.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
					}
					break;
				case BasicAP1BeaconInterval:
					if(setting.getValue() != null) {
						// Setting a real value also fires the modify listener, so loading data
						// recolors the field and updates the Apply button's enabled state.
						textBeaconInterval.setText(setting.getValue());
					} else {
						textBeaconInterval.setText("");
						textBeaconInterval.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
					}
					break;
				case BasicAP1TransmitPower:
					if(setting.getValue() != null) {
						advWifi_TransmitPower = APAdvWifi_TransmitPower.getTransmitPower(Integer.parseInt(setting.getValue()));
					}
					// Selects by enum ordinal, which works because the combo items were filled
					// from the same enum's title list in ordinal order.
					comboTransmitPower.select(advWifi_TransmitPower.ordinal());
					break;
				case BasicAP1RTSThreshold:
					if(setting.getValue() != null) {
						textRTSThreshold.setText(setting.getValue());
					} else {
						textRTSThreshold.setText("");
						textRTSThreshold.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
					}
					break;
				case BasicAP1Fragmentation:
					if(setting.getValue() != null) {
						textFragmentation.setText(setting.getValue());
					} else {
						textFragmentation.setText("");
						textFragmentation.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
					}
					break;
				case BasicAP1DTIMInterval:
					if(setting.getValue() != null) {
						textDTIMInterval.setText(setting.getValue());
					} else {
						textDTIMInterval.setText("");
						textDTIMInterval.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
					}
					break;
				case BasicAP1WMMCapable:
					if(setting.getValue() != null) {
						if(setting.getValue().equals("0")) {
							buttonWMMCapable.setSelection(false);
						} else {
							buttonWMMCapable.setSelection(true);
						}
					} else
						buttonWMMCapable.setSelection(false);
					break;
				case BasicAP1TXRates:
					if(setting.getValue() != null) {
						advWifi_TXRates = APAdvWifi_TXRates.getTXRates(Integer.parseInt(setting.getValue()));
					}
					comboTXRates.select(advWifi_TXRates.ordinal());
					break;
				case BasicAP1Isolation:
					if(setting.getValue() != null) {
						// A stored "0" selects index 1 ("Off"). Any other value, or null, selects
						// index 0 ("On").
						if(setting.getValue().equals("0")) {
							comboAPIsolation.select(1);
						} else {
							comboAPIsolation.select(0);
						}
					} else
						comboAPIsolation.select(0);
					break;
				case BasicAP2RegulatoryDomain:
					if(setting.getValue() != null) {
						advWifi_RegulatoryDomain = APAdvWifi_RegulatoryDomain.getRegulatoryDomain(Integer.parseInt(setting.getValue()));
						textRegulatoryDomain.setText(advWifi_RegulatoryDomain.getTitle());
					} else {
						textRegulatoryDomain.setText("");
						textRegulatoryDomain.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
					}
					break;
				case BasicAP2BeaconInterval:
					if(setting.getValue() != null) {
						textBeaconInterval.setText(setting.getValue());
					} else {
						textBeaconInterval.setText("");
						textBeaconInterval.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
					}
					break;
				case BasicAP2TransmitPower:
					if(setting.getValue() != null)
						advWifi_TransmitPower = APAdvWifi_TransmitPower.getTransmitPower(Integer.parseInt(setting.getValue()));
					// If the lookup returns null, index 9 is selected instead of the ordinal.
					comboTransmitPower.select(advWifi_TransmitPower != null ? advWifi_TransmitPower.ordinal() : 9);
					break;
				case BasicAP2RTSThreshold:
					if(setting.getValue() != null) {
						textRTSThreshold.setText(setting.getValue());
					} else {
						textRTSThreshold.setText("");
						textRTSThreshold.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
					}
					break;
				case BasicAP2Fragmentation:
					if(setting.getValue() != null) {
						textFragmentation.setText(setting.getValue());
					} else {
						textFragmentation.setText("");
						textFragmentation.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
					}
					break;
				case BasicAP2DTIMInterval:
					if(setting.getValue() != null) {
						textDTIMInterval.setText(setting.getValue());
					} else {
						textDTIMInterval.setText("");
						textDTIMInterval.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
					}
					break;
				case BasicAP2WMMCapable:
					if(setting.getValue() != null)
						if(setting.getValue().equals("0")) {
							buttonWMMCapable.setSelection(false);
						} else {
							buttonWMMCapable.setSelection(true);
						}
					else
						buttonWMMCapable.setSelection(false);
					break;
				case BasicAP2TXRates:
					if(setting.getValue() != null)
						advWifi_TXRates = APAdvWifi_TXRates.getTXRates(Integer.parseInt(setting.getValue()));
					comboTXRates.select(advWifi_TXRates.ordinal());
					break;
				case BasicAP2Isolation:
					if(setting.getValue() != null)
						if(setting.getValue().equals("0")) {
							comboAPIsolation.select(1);
						} else {
							comboAPIsolation.select(0);
						}
					else
						comboAPIsolation.select(0);
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void clearUIWithoutReform(boolean willReform) {
		ArrayList<APSetting> clear = new ArrayList<APSetting>();
		// Collects the settings lists of both bands into one list. setUIValue then shows whatever
		// values those settings currently carry. The willReform flag is not read.
		clear.addAll(APSetting.getSetting(APSetting.AdvancedRFModule124G));
		clear.addAll(APSetting.getSetting(APSetting.AdvancedRFModule150G));
		// Switching on the setting's type shows APSetting is an enum, so values set by getUIValues
		// live on shared constants. A clear here therefore reproduces the last read values, not
		// necessarily empty ones.
		setUIValue(clear);
	}
	
	@Override
	public ArrayList<APSetting> getUIValues() {
		boolean error = false;
		ArrayList<APSetting> advRFModule_ArrayList;
		// When a band switch has turned isSetCurrent off, the settings of the band being left are
		// read, not the newly selected band.
		if(isSetCurrent)
			advRFModule_ArrayList = (comboOperationBand.getSelectionIndex() == 0) ? APSetting.getSetting(APSetting.AdvancedRFModule124G) : APSetting.getSetting(APSetting.AdvancedRFModule150G);
		else
			advRFModule_ArrayList = (oldOperationBandIndex == 0) ? APSetting.getSetting(APSetting.AdvancedRFModule124G) : APSetting.getSetting(APSetting.AdvancedRFModule150G);
		/* Remove Operation Index */
		advRFModule_ArrayList.remove(0);
		// The first list entry has already been removed, so it is neither read from the widgets
		// nor exported. Every remaining case writes its widget's current value into the shared
		// enum constant.
		for(APSetting setting : advRFModule_ArrayList) {
			switch(setting) {
				case BasicAP1WlanPartition:
					if(buttonWLANPartition.getSelection()) {
						setting.setValue("1");
					} else {
						setting.setValue("0");
					}
					break;
				case BasicAP2WlanPartition:
					if(buttonWLANPartition.getSelection()) {
						setting.setValue("1");
					} else {
						setting.setValue("0");
					}
					break;
				case BasicAP1BeaconInterval:
					try	{
						// Repeats the listener's range check and repaints the field, so a caller
						// sees which fields fail even if the text was never typed.
						if(Integer.parseInt(textBeaconInterval.getText()) >= 1 && Integer.parseInt(textBeaconInterval.getText()) <= 1000)
							textBeaconInterval.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
						else {
							error = true;
							textBeaconInterval.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
						}
					} catch(NumberFormatException e) {
						error = true;
						textBeaconInterval.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
					}
					// The text is stored even when it failed the check. The error flag later
					// empties the returned list, so such values are not exported.
					setting.setValue(textBeaconInterval.getText());
					break;
				case BasicAP1TransmitPower:
					// The combo index is used as the enum ordinal. Example: index 2 picks
					// values()[2], and its getValue() number is written as text.
					APAdvWifi_TransmitPower advWifi_TransmitPower = APAdvWifi_TransmitPower.values()[comboTransmitPower.getSelectionIndex()];
					setting.setValue(advWifi_TransmitPower.getValue() + "");
					break;
				case BasicAP1RTSThreshold:
					try	{
						if(Integer.parseInt(textRTSThreshold.getText()) >= 1 && Integer.parseInt(textRTSThreshold.getText()) <= 2347)
							textRTSThreshold.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
						else {
							error = true;
							textRTSThreshold.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
						}
					} catch(NumberFormatException e) {
						error = true;
						textRTSThreshold.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
					}
					setting.setValue(textRTSThreshold.getText());
					break;
				case BasicAP1Fragmentation:
					try	{
						if(Integer.parseInt(textFragmentation.getText()) >= 256 && Integer.parseInt(textFragmentation.getText()) <= 2346)
							textFragmentation.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
						else {
							error = true;
							textFragmentation.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
						}
					} catch(NumberFormatException e) {
						error = true;
						textFragmentation.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
					}
					setting.setValue(textFragmentation.getText());
					break;
				case BasicAP1DTIMInterval:
					try	{
						if(Integer.parseInt(textDTIMInterval.getText()) >= 1 && Integer.parseInt(textDTIMInterval.getText()) <= 255)
							textDTIMInterval.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
						else {
							error = true;
							textDTIMInterval.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
						}
					} catch(NumberFormatException e) {
						error = true;
						textDTIMInterval.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
					}
					setting.setValue(textDTIMInterval.getText());
					break;
				// WMM is written as "1" when checked and "0" when unchecked, as setUIValue reads it
				// for both bands.
				case BasicAP1WMMCapable:
					if(!buttonWMMCapable.getSelection()) {
						setting.setValue("0");
					} else {
						setting.setValue("1");
					}
					break;
				case BasicAP1TXRates:
					// TX rates are matched by title text, not by position, unlike the transmit
					// power combo.
					APAdvWifi_TXRates advWifi_TXRates = APAdvWifi_TXRates.getTXRates(comboTXRates.getItems()[comboTXRates.getSelectionIndex()]);
					setting.setValue(advWifi_TXRates.getValue() + "");
					break;
				case BasicAP1Isolation:
					// Writes the inverse of setUIValue's mapping: "On" (index 0) gives "1", and
					// "Off" gives "0".
					if(comboAPIsolation.getSelectionIndex() == 0) {
						setting.setValue("1");
					} else {
						setting.setValue("0");
					}
					break;
				case BasicAP2BeaconInterval:
					try	{
						if(Integer.parseInt(textBeaconInterval.getText()) >= 1 && Integer.parseInt(textBeaconInterval.getText()) <= 1000)
							textBeaconInterval.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
						else {
							error = true;
							textBeaconInterval.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
						}
					} catch(NumberFormatException e) {
						error = true;
						textBeaconInterval.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
					}
					setting.setValue(textBeaconInterval.getText());
					break;
				case BasicAP2TransmitPower:
					APAdvWifi_TransmitPower advWifi_TransmitPower2 = APAdvWifi_TransmitPower.values()[comboTransmitPower.getSelectionIndex()];
					setting.setValue(advWifi_TransmitPower2.getValue() + "");
					break;
				case BasicAP2RTSThreshold:
					try	{
						if(Integer.parseInt(textRTSThreshold.getText()) >= 1 && Integer.parseInt(textRTSThreshold.getText()) <= 2347)
							textRTSThreshold.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
						else {
							error = true;
							textRTSThreshold.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
						}
					} catch(NumberFormatException e) {
						error = true;
						textRTSThreshold.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
					}
					setting.setValue(textRTSThreshold.getText());
					break;
				case BasicAP2Fragmentation:
					try	{
						if(Integer.parseInt(textFragmentation.getText()) >= 256 && Integer.parseInt(textFragmentation.getText()) <= 2346)
							textFragmentation.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
						else {
							error = true;
							textFragmentation.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
						}
					} catch(NumberFormatException e) {
						error = true;
						textFragmentation.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
					}
					setting.setValue(textFragmentation.getText());
					break;
				case BasicAP2DTIMInterval:
					try	{
						if(Integer.parseInt(textDTIMInterval.getText()) >= 1 && Integer.parseInt(textDTIMInterval.getText()) <= 255)
							textDTIMInterval.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
						else {
							error = true;
							textDTIMInterval.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
						}
					} catch(NumberFormatException e) {
						error = true;
						textDTIMInterval.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
					}
					setting.setValue(textDTIMInterval.getText());
					break;
				case BasicAP2WMMCapable:
					if(!buttonWMMCapable.getSelection()) {
						setting.setValue("0");
					} else {
						setting.setValue("1");
					}
					break;
				case BasicAP2TXRates:
					APAdvWifi_TXRates advWifi_TXRates2 = APAdvWifi_TXRates.getTXRates(comboTXRates.getItems()[comboTXRates.getSelectionIndex()]);
					setting.setValue(advWifi_TXRates2.getValue() + "");
					break;
				case BasicAP2Isolation:
					if(comboAPIsolation.getSelectionIndex() == 0) {
						setting.setValue("1");
					} else {
						setting.setValue("0");
					}
					break;
				default:
					break;
			}
		}
		// Any invalid numeric field empties the result. Callers such as ExportHashMap then add
		// nothing, so the parser keeps its previous values for that band.
		if(error) advRFModule_ArrayList.clear();
		return advRFModule_ArrayList;
	}

	@Override
	public void readProposal(ProposalParser profile) {
		proposalParse = profile;
		if(proposalParse != null) {
			// The ROM id in the proposal decides whether the device supports 5G, and therefore how
			// many band choices the combo offers.
			AMITDeviceInfo amitDeviceInfo = AMITDeviceInfo.getAMITDeviceInfo(proposalParse.getROMID());
			if(amitDeviceInfo.isSupport50G()) {
				int selectionIndex = comboOperationBand.getSelectionIndex();
				// setItems clears the selection, so the index is saved first and selected again,
				// keeping the shown band across a reload.
				comboOperationBand.setItems(new String[] {"2.4G Single Band", "5G Single Band"});
				comboOperationBand.select(selectionIndex);
			} else {
				// Devices without 5G get only the 2.4G item, and index 0 is forced so the load
				// below reads WIRELESS24.
				comboOperationBand.setItems(new String[] {"2.4G Single Band"});
				comboOperationBand.select(0);
			}
			// Shows the stored data of the band now selected.
			setUIValue(proposalParse.get((comboOperationBand.getSelectionIndex() == 0) ? proposalParse.WIRELESS24 : proposalParse.WIRELESS50, 1));
		}
	}

	@Override
	public HashMap<String, String> ExportHashMap() {
		// Without a loaded parser there is no stored map to merge into, and the null return makes
		// updateProposalParser log an error.
		if(proposalParse == null) return null;
		HashMap<String, String> newHashMap;
		
		/* 選擇目前顯示的band資料 */
		if(isSetCurrent) {
			// Starts from the stored map of the band being exported, so keys this page does not
			// edit survive unchanged.
			newHashMap = proposalParse.get((comboOperationBand.getSelectionIndex() == 0) ? proposalParse.WIRELESS24 : proposalParse.WIRELESS50);
		} else {
			/* 儲存切換頻道前的資料 */
			newHashMap = proposalParse.get((oldOperationBandIndex == 0) ? proposalParse.WIRELESS24 : proposalParse.WIRELESS50);
		}
		// An empty list, caused by invalid input, leaves newHashMap as the stored map unchanged.
		ArrayList<APSetting> settings = getUIValues();
		if(newHashMap == null)
			newHashMap = new HashMap<String, String>();

		/* Export all UI settings to HashMap */
		for(APSetting APSetting : settings) {
			String key = "";
			if(SNMPSetting.isTable(APSetting)) {
				// Strips the 13-character SNMP enterprises prefix ".1.3.6.1.4.1." from the OID,
				// and table settings get instance ".1" added. Example: .1.3.6.1.4.1.9.2 becomes
				// key "9.2", or "9.2.1" for a table setting.
				key = APSetting.getOID().substring(".1.3.6.1.4.1.".length(), APSetting.getOID().length()) + "." + 1;
			} else {
				key = APSetting.getOID().substring(".1.3.6.1.4.1.".length(), APSetting.getOID().length());
			}
			// Each stored entry is the string "key type value", split on spaces to update only the
			// value token.
			String[] values = new String[3];
			if(newHashMap.containsKey(key)) {
				values = newHashMap.get(key).split(" ");
				// A two-token entry has no value token (split drops trailing empty strings), so
				// the new value is appended to the stored string as it is.
				if(values.length == 2) {
					newHashMap.put(key, newHashMap.get(key) + APSetting.getValue());
				} else {
					// The third token is replaced and the entry rebuilt. Example: "9.2 2 5" with
					// new value 7 becomes "9.2 2 7", and any tokens after the third are dropped.
					values[2] = APSetting.getValue();
					newHashMap.put(key, values[0] + " " + values[1] + " " + values[2]);
				}
			} else {
				// A new key gets the full triple built from the key, the setting's type and its
				// value.
				values[0] = key;
				values[1] = APSetting.getType();
				values[2] = APSetting.getValue();
				newHashMap.put(key, values[0] + " " + values[1] + " " + values[2]);
			}
		}
		return newHashMap;
	}

	public void updateProposalParser(ProposalParser profile) {
		// The given parser replaces the stored one before exporting, so ExportHashMap merges
		// against this profile's data.
		proposalParse = profile;
		HashMap<String, String> data = ExportHashMap();
		// Writes back to the same band ExportHashMap read from, chosen by the same isSetCurrent
		// rule, so a band switch never mixes the two bands' data.
		if(data != null) {
			/* 選擇目前顯示的band資料 */
			if(isSetCurrent)
				profile.updateData((comboOperationBand.getSelectionIndex() == 0) ? proposalParse.WIRELESS24 : proposalParse.WIRELESS50, data);
			else
				profile.updateData((oldOperationBandIndex == 0) ? proposalParse.WIRELESS24 : proposalParse.WIRELESS50, data);
		} else {
			System.err.println(AMITTools.getCurrentTimeString(true) + this.getClass() + "Error: ExportHashMap null return.");
		}
	}

	public boolean isInit() {
		// Returns true while no parser is loaded, for example before readProposal or after
		// clearProposal.
		if(proposalParse == null) return true;
		else return false;
	}

	@Override
	public void clearProposal() {
		// Only drops the reference. The widgets keep their values until the next readProposal or
		// setUIValue.
		proposalParse = null;
	}
}
