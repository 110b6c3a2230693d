/*
 * Shows a read-only grid of wireless client rows bound to a model's list of client results through
 * JFace data binding. The constructor only builds fourteen centered columns, so the table stays
 * empty until InitDataBinding connects the viewer to the model's clientResults list. The column
 * order must match the property-name order used there.
 */
package controlCenter.composite;

import controlCenter.model.ClientResult;
import controlCenter.model.ClientResultModel;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.beans.BeanProperties;
import org.eclipse.core.databinding.beans.BeansObservables;
import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.core.databinding.observable.map.IObservableMap;
import org.eclipse.jface.databinding.viewers.ObservableListContentProvider;
import org.eclipse.jface.databinding.viewers.ObservableMapLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public class CompositeDeviceClient extends Composite {
	/**
	 * The SWT table behind tableViewerClient, kept to set header and grid-line visibility.
	 */
	private Table tableClient;
	private TableViewer tableViewerClient;
	/**
	 * Static, so all instances share one slot; each InitDataBinding call overwrites it with the
	 * latest context.
	 */
	public static DataBindingContext m_bindingContext;

	public CompositeDeviceClient(Composite parent, int style) {
		super(parent, style);
		setLayout(new FillLayout(SWT.HORIZONTAL));
		{
			// FULL_SELECTION highlights the whole row, not only the first cell.
			tableViewerClient = new TableViewer(this, SWT.BORDER | SWT.FULL_SELECTION);
			tableClient = tableViewerClient.getTable();
			tableClient.setHeaderVisible(true);
			tableClient.setLinesVisible(true);

			// Column positions 0 to 13 are paired with the property names in initDataBindings
			// purely by position: the Index column here reads "index", and Client MAC at position
			// 3 reads "clientMAC".
			TableViewerColumn tableViewerColumnIndex = new TableViewerColumn(tableViewerClient, SWT.NONE);
			TableColumn  tblclmnIndex = tableViewerColumnIndex.getColumn();
			tblclmnIndex.setWidth(50); tblclmnIndex.setText("Index"); tblclmnIndex.setAlignment(SWT.CENTER);
			
			TableViewerColumn tableViewerColumnClientIP = new TableViewerColumn(tableViewerClient, SWT.NONE);
			TableColumn  tblclmnClientIP = tableViewerColumnClientIP.getColumn();
			tblclmnClientIP.setWidth(100); tblclmnClientIP.setText("Client IP"); tblclmnClientIP.setAlignment(SWT.CENTER);
			
			TableViewerColumn tableViewerColumnClientHostName = new TableViewerColumn(tableViewerClient, SWT.NONE);
			TableColumn  tblclmnClientHostName = tableViewerColumnClientHostName.getColumn();
			tblclmnClientHostName.setWidth(100); tblclmnClientHostName.setText("Client HostName"); tblclmnClientHostName.setAlignment(SWT.CENTER);
		
			TableViewerColumn tableViewerColumnClientMAC = new TableViewerColumn(tableViewerClient, SWT.NONE);
			TableColumn  tblclmnClientMAC = tableViewerColumnClientMAC.getColumn();
			// The MAC column is 120 wide, Index 50 and every other column 100, for 1370 pixels in
			// all.
			tblclmnClientMAC.setWidth(120); tblclmnClientMAC.setText("Client MAC"); tblclmnClientMAC.setAlignment(SWT.CENTER);
		
			TableViewerColumn tableViewerColumnClientInterface = new TableViewerColumn(tableViewerClient, SWT.NONE);
			TableColumn  tblclmnClientInterface = tableViewerColumnClientInterface.getColumn();
			tblclmnClientInterface.setWidth(100); tblclmnClientInterface.setText("Interface"); tblclmnClientInterface.setAlignment(SWT.CENTER);
		
			TableViewerColumn tableViewerColumnWirelessMode = new TableViewerColumn(tableViewerClient, SWT.NONE);
			TableColumn  tblclmnWirelessMode = tableViewerColumnWirelessMode.getColumn();
			tblclmnWirelessMode.setWidth(100); tblclmnWirelessMode.setText("Wireless Mode"); tblclmnWirelessMode.setAlignment(SWT.CENTER);
		
			TableViewerColumn tableViewerColumnLinkRate = new TableViewerColumn(tableViewerClient, SWT.NONE);
			TableColumn  tblclmnLinkRate = tableViewerColumnLinkRate.getColumn();
			tblclmnLinkRate.setWidth(100); tblclmnLinkRate.setText("Link Rate"); tblclmnLinkRate.setAlignment(SWT.CENTER);
		
			TableViewerColumn tableViewerColumnSignalStrength = new TableViewerColumn(tableViewerClient, SWT.NONE);
			TableColumn  tblclmnSignalStrength = tableViewerColumnSignalStrength.getColumn();
			tblclmnSignalStrength.setWidth(100); tblclmnSignalStrength.setText("Signal Strength"); tblclmnSignalStrength.setAlignment(SWT.CENTER);
		
			TableViewerColumn tableViewerColumnSignalQuality = new TableViewerColumn(tableViewerClient, SWT.NONE);
			TableColumn  tblclmnSignalQuality = tableViewerColumnSignalQuality.getColumn();
			tblclmnSignalQuality.setWidth(100); tblclmnSignalQuality.setText("Signal Quality"); tblclmnSignalQuality.setAlignment(SWT.CENTER);
			
			TableViewerColumn tableViewerColumnNoise = new TableViewerColumn(tableViewerClient, SWT.NONE);
			TableColumn  tblclmnNoise = tableViewerColumnNoise.getColumn();
			tblclmnNoise.setWidth(100); tblclmnNoise.setText("Noise"); tblclmnNoise.setAlignment(SWT.CENTER);
			
			TableViewerColumn tableViewerColumnSNR = new TableViewerColumn(tableViewerClient, SWT.NONE);
			TableColumn  tblclmnSNR = tableViewerColumnSNR.getColumn();
			tblclmnSNR.setWidth(100); tblclmnSNR.setText("SNR"); tblclmnSNR.setAlignment(SWT.CENTER);
			
			TableViewerColumn tableViewerColumnTxRate = new TableViewerColumn(tableViewerClient, SWT.NONE);
			TableColumn  tblclmnTxRate = tableViewerColumnTxRate.getColumn();
			tblclmnTxRate.setWidth(100); tblclmnTxRate.setText("Tx Rate"); tblclmnTxRate.setAlignment(SWT.CENTER);
			
			TableViewerColumn tableViewerColumnRxRate = new TableViewerColumn(tableViewerClient, SWT.NONE);
			TableColumn  tblclmnRxRate = tableViewerColumnRxRate.getColumn();
			tblclmnRxRate.setWidth(100); tblclmnRxRate.setText("Rx Rate"); tblclmnRxRate.setAlignment(SWT.CENTER);
			
			TableViewerColumn tableViewerColumnUptime = new TableViewerColumn(tableViewerClient, SWT.NONE);
			TableColumn  tblclmnUptime = tableViewerColumnUptime.getColumn();
			tblclmnUptime.setWidth(100); tblclmnUptime.setText("Uptime"); tblclmnUptime.setAlignment(SWT.CENTER);
		}
	}
	
	/**
	 * @wbp.parser.entryPoint
	 */
	public DataBindingContext InitDataBinding(ClientResultModel clientResultModel){
		// Must be called after construction to show data; the context is also stored in the shared
		// static field.
		m_bindingContext = initDataBindings(clientResultModel);
		return m_bindingContext;
	}

	@Override	
	protected void checkSubclass() {
		// Disable the check that prevents subclassing of SWT components
	}
	/**
	 * Uses one observable map per property over the content provider's known elements. The label
	 * provider fills column i from map i, so adding a column means adding its property name at the
	 * same position.
	 */
	protected DataBindingContext initDataBindings(ClientResultModel clientResultModel) {
		DataBindingContext bindingContext = new DataBindingContext();
		ObservableListContentProvider listContentProvider = new ObservableListContentProvider();
		IObservableMap[] observeMaps = BeansObservables.observeMaps(listContentProvider.getKnownElements(), ClientResult.class, new String[]{"index", "clientIP", "clientHostName", "clientMAC", "clientInterface", "wirelessMode", "linkRate", "signalStrength", "signalQuality", "noise", "snr", "txRate", "rxRate", "uptime"});
		tableViewerClient.setLabelProvider(new ObservableMapLabelProvider(observeMaps));
		tableViewerClient.setContentProvider(listContentProvider);
		// Observes the model's clientResults list property and hands it to the viewer as input, so
		// rows follow that list as the model reports changes to it.
		IObservableList clientModelObserveList = BeanProperties.list("clientResults").observe(clientResultModel);
		tableViewerClient.setInput(clientModelObserveList);
		// No bindings are added to this context; the viewer is wired through its content and label
		// providers directly.
		return bindingContext;
	}
}
