/*
 * Shows received traps in a five-column table (date, source, type, severity, description) inside a
 * scrolled area split vertically, whose lower pane is an empty composite. The constructor only
 * builds widgets. InitDataBinding must be called afterwards with a TrapResultModel to attach a
 * content provider and a label provider, after which the table follows the model's trapResults
 * list. The binding context is kept in a static field, so all instances share it and it holds
 * whichever one was bound last.
 */
package controlCenter.composite;

import controlCenter.model.TrapResult;
import controlCenter.model.TrapResultModel;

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
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public class CompositeTrapReceiver extends Composite 
{
	/**
	 * Overwritten by every InitDataBinding call on any instance.
	 */
	public static DataBindingContext m_bindingContext;
	private Table tableTrapReceiver;
	private TableViewer tableViewerTrapReceiver;

	public CompositeTrapReceiver(Composite parent, int style) 
	{
		super(parent, style);
		
		setLayout(new FillLayout());
		
		final ScrolledComposite scrolledCompositeTrapReceiver = new ScrolledComposite(this, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL );
		// With both expand flags on, the content is stretched to the visible area, and scroll bars
		// appear only when the area is smaller than the minimum size set at the end of the
		// constructor.
		scrolledCompositeTrapReceiver.setExpandHorizontal(true);
		scrolledCompositeTrapReceiver.setExpandVertical(true);
		scrolledCompositeTrapReceiver.setLayout(new FillLayout());
		
		final Composite compositeTrapReceiver = new Composite(scrolledCompositeTrapReceiver, SWT.NONE);
		FillLayout fl_compositeTrapReceiver = new FillLayout();
		compositeTrapReceiver.setLayout(fl_compositeTrapReceiver);
		
		final SashForm sashFormTrapReveiver = new SashForm(compositeTrapReceiver, SWT.VERTICAL);
		
		final Composite compositeTrapReceiverTable = new Composite(sashFormTrapReveiver, SWT.NONE);
		FillLayout fl_compositeTrapReceiverTable = new FillLayout(SWT.HORIZONTAL);
		compositeTrapReceiverTable.setLayout(fl_compositeTrapReceiverTable);
		
		tableViewerTrapReceiver = new TableViewer(compositeTrapReceiverTable, SWT.BORDER | SWT.FULL_SELECTION);
		tableTrapReceiver = tableViewerTrapReceiver.getTable();
		tableTrapReceiver.setHeaderVisible(true);
		tableTrapReceiver.setLinesVisible(true);
		
		TableViewerColumn tableViewerColumnDate = new TableViewerColumn(tableViewerTrapReceiver, SWT.NONE);
		TableColumn tblclmnDate = tableViewerColumnDate.getColumn();
		tblclmnDate.setWidth(100);
		tblclmnDate.setText("Date");
		
		TableViewerColumn tableViewerColumnSource = new TableViewerColumn(tableViewerTrapReceiver, SWT.NONE);
		TableColumn tblclmnSource = tableViewerColumnSource.getColumn();
		tblclmnSource.setWidth(100);
		tblclmnSource.setText("Source");
		
		TableViewerColumn tableViewerColumnType = new TableViewerColumn(tableViewerTrapReceiver, SWT.NONE);
		TableColumn tblclmnType = tableViewerColumnType.getColumn();
		tblclmnType.setWidth(100);
		tblclmnType.setText("Type");
		
		TableViewerColumn tableViewerColumnSeverity = new TableViewerColumn(tableViewerTrapReceiver, SWT.NONE);
		TableColumn tblclmnSeverity = tableViewerColumnSeverity.getColumn();
		tblclmnSeverity.setWidth(100);
		tblclmnSeverity.setText("Severity");
		
		TableViewerColumn tableViewerColumnDescription = new TableViewerColumn(tableViewerTrapReceiver, SWT.NONE);
		TableColumn tblclmnDescription = tableViewerColumnDescription.getColumn();
		tblclmnDescription.setWidth(300);
		tblclmnDescription.setText("Description");
		
		final Composite compositeTrapDetail = new Composite(sashFormTrapReveiver, SWT.NONE);
		FillLayout fl_compositeTrapDetail = new FillLayout(SWT.HORIZONTAL);
		compositeTrapDetail.setLayout(fl_compositeTrapDetail);
		// Equal weights give the table and the detail pane half the height each.
		sashFormTrapReveiver.setWeights(new int[] {1, 1});
		scrolledCompositeTrapReceiver.setContent(compositeTrapReceiver);
		// The minimum size is the content's preferred size plus 20 pixels of height; it is
		// computed after all columns exist so their widths count.
		Point point = compositeTrapReceiver.computeSize(SWT.DEFAULT, SWT.DEFAULT);
		scrolledCompositeTrapReceiver.setMinSize(point.x, point.y + 20);
	}

	/**
	 * Empty override so this subclass is not rejected by the widget subclass check.
	 */
	@Override
	protected void checkSubclass() 
	{
	}
	
	public DataBindingContext InitDataBinding(TrapResultModel trapResultModel) 
	{
		// Stores the new context in the shared static field before returning it.
		m_bindingContext = initDataBindings(trapResultModel);
		return m_bindingContext;
	}
	
	protected DataBindingContext initDataBindings(TrapResultModel trapResultModel) 
	{
		DataBindingContext bindingContext = new DataBindingContext();
		ObservableListContentProvider listContentProvider = new ObservableListContentProvider();
		// One observed map per bean property, in the same order as the table columns, so property
		// n fills column n; the maps watch only the elements the content provider knows.
		IObservableMap[] observeMaps = BeansObservables.observeMaps(listContentProvider.getKnownElements(), TrapResult.class, new String[]{"date", "source", "type", "severity", "description"});
		tableViewerTrapReceiver.setLabelProvider(new ObservableMapLabelProvider(observeMaps));
		tableViewerTrapReceiver.setContentProvider(listContentProvider);
		// Observes the model's trapResults property as a list; changes to it reach the viewer
		// through the content provider.
		IObservableList trapResultModelObserveList = BeanProperties.list("trapResults").observe(trapResultModel);
		tableViewerTrapReceiver.setInput(trapResultModelObserveList);
		// No bindings are added to this context; the viewer wiring above is what connects the
		// data.
		return bindingContext;
	}
}
