/*
 * Builds a read-only SWT panel that shows SNMP system data (IP address, system name, interface
 * count, services, contact, location, uptime, description) as eight labelled text boxes, and
 * offers setters and getters for their contents. The constructor calls createInfoPage, which puts
 * a FormLayout on this composite and places each label relative to an earlier label and each text
 * box relative to its own label. The result is two short rows of two fields each, then four rows
 * below whose boxes stretch to the right edge of the interface-number box. Every box is made
 * non-editable, so its content changes only through setText from code.
 */
package controlCenter.composite;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/*
 *	Composite: Ein Container/Leinwand, der andere eingebettete
 *         Komponenten enthalten kann. Man platziert Objekte, sogenannte
 *         Kinder, auf einem Composite, um ihm Eigenschaften hinzuzufügen.
 *         Je nach Kindobjekt können dies visuelle Änderungen,
 *         Verhaltensänderungen und Breiten- und/oder Höhenänderungen sein
 */
public class CompositeSNMPInfoQuery extends Composite {

	/**
	 * The eight widget fields stay null until createInfoPage assigns them during construction, so
	 * the setters and getters below work only on a fully constructed instance. Being public, they
	 * can also be reached directly by other code.
	 */
	public Text textSysName;
	public Text textSysContact;
	public Text textSysLocation;
	public Text textSysDescr;
	public Text textIPAddress;
	public Text textIFNumber;
	public Text textSysServices;
	public Text textSysUpTime;
	
	/**
	 * Erstellen ein Composite mit allen erforderlichen Komponenten und rufen im Konstruktor auf 
	 * @param parent
	 * @param style
	 */

	public CompositeSNMPInfoQuery(Composite parent, int style) {
		// super must run first so the composite exists before children are added to it;
		// createInfoPage(this) then builds every child inside this composite.
		super(parent, style);
		createInfoPage(this);
	}
	
	/**
	 * SWT's Composite normally rejects subclasses outside its own packages by raising an
	 * invalid-subclass error from the constructor. The empty override turns that check off, so
	 * this class can be created at all.
	 */
	protected void checkSubclass() {
		// Deaktiviere die check, die verhindert, eine Teil der Komonente zu erben
	}
	
	/**
	 * Baut alle Labels und Text Boxen dieses Panels auf
	 * @param InformationComposite
	 */
	private void createInfoPage(Composite InformationComposite){
		
		// The layout is set on this composite, not on the parameter, so the FormData below only
		// takes effect when the parameter is this, as the constructor passes it.
		setLayout(new FormLayout());
		
		// *****************************************************
		//		IP Address des Gerätes 
		// *****************************************************
		/* 
		 * Wenn wir einen Text setzen wollen, müssen wir erst erzeugen dann
		 * einen Format Layout definieren in der eine bestimmte Position
		 * zwischen den Kanten festgelegt wird, dann ist es möglich, einen
		 * Text, hier IP Adresse, in der erzeugte Text Box zu setzen
		 */
		Label lblIPAddress = new Label(InformationComposite, SWT.NONE);
		lblIPAddress.setText("IP Address");
		FormData fd_lblIPAddress = new FormData();
		// A FormAttachment with numerator 0 measures from the parent's top or left edge. The label
		// spans x = 20 to 140 (120 px wide) and starts 20 px from the top.
		fd_lblIPAddress.top = new FormAttachment(0, 20);
		fd_lblIPAddress.left = new FormAttachment(0, 20);
		fd_lblIPAddress.right = new FormAttachment(0, 140);
		lblIPAddress.setLayoutData(fd_lblIPAddress);
		
		textIPAddress = new Text(InformationComposite, SWT.BORDER);
		textIPAddress.setEditable(false);
		
		FormData fd_textIPAddress = new FormData();
		// The box's top is 3 px above the label's top, so the bordered box sits slightly higher
		// than the label text.
		fd_textIPAddress.top = new FormAttachment(lblIPAddress, -3, SWT.TOP);
		// Left edge is 10 px past the label's right edge, right edge is 180 px past it: with the
		// label ending at 140, the box runs from 150 to 320.
		fd_textIPAddress.left = new FormAttachment(lblIPAddress, 10);
		fd_textIPAddress.right = new FormAttachment(lblIPAddress, 180 , SWT.RIGHT);
		textIPAddress.setLayoutData(fd_textIPAddress);

		// *****************************************************
		//		System Name 
		// *****************************************************
		Label lblSysName = new Label(InformationComposite, SWT.NONE);
		
		FormData fd_lblSysName = new FormData();
		// Placed 30 px below the bottom of the IP label and aligned to its left and right edges,
		// so every label in the left column shares x = 20 to 140.
		fd_lblSysName.top = new FormAttachment(lblIPAddress, 30);
		fd_lblSysName.left = new FormAttachment(lblIPAddress, 0, SWT.LEFT);
		fd_lblSysName.right = new FormAttachment(lblIPAddress, 0, SWT.RIGHT);
		lblSysName.setLayoutData(fd_lblSysName);
		lblSysName.setText("System Name");

		
		textSysName = new Text(InformationComposite, SWT.BORDER);
		textSysName.setEditable(false);
		
		FormData fd_textSysName = new FormData();
		fd_textSysName.top = new FormAttachment(lblSysName, -3, SWT.TOP);
		fd_textSysName.left = new FormAttachment(lblSysName, 10);
		fd_textSysName.right = new FormAttachment(lblSysName, 180 , SWT.RIGHT);
		textSysName.setLayoutData(fd_textSysName);
		
		// *****************************************************
		//		Interface Number
		// *****************************************************
		/* 
		 * Label und Text Box für die Anzahl der Interfaces, rechts neben
		 * der IP Adresse
		 */
		Label lblIFNumber = new Label(InformationComposite, SWT.NONE);
		lblIFNumber.setText("Interface Number");
		FormData fd_lblIFNumber = new FormData();
		// Same top as the IP label, so this forms the right half of the first row. Its left edge
		// is 50 px past the IP box's right edge (320 + 50 = 370) and its right edge is 150 px past
		// it (470).
		fd_lblIFNumber.top = new FormAttachment(lblIPAddress, 0, SWT.TOP);
		fd_lblIFNumber.left = new FormAttachment(textIPAddress, 50);
		fd_lblIFNumber.right = new FormAttachment(textIPAddress, 150 , SWT.RIGHT);
		lblIFNumber.setLayoutData(fd_lblIFNumber);
		
		
		textIFNumber = new Text(InformationComposite, SWT.BORDER);
		textIFNumber.setEditable(false);
		
		FormData fd_textIFNumber = new FormData();
		// With the label ending at 470, this box runs from 480 to 530, a 50 px wide field.
		fd_textIFNumber.top = new FormAttachment(lblIFNumber, -3, SWT.TOP);
		fd_textIFNumber.left = new FormAttachment(lblIFNumber, 10);
		fd_textIFNumber.right = new FormAttachment(lblIFNumber, 60 , SWT.RIGHT);
		textIFNumber.setLayoutData(fd_textIFNumber);
		
		// *****************************************************
		//		System Services
		// *****************************************************
		/* 
		 * Label und Text Box für die System Services, rechts neben
		 * dem System Namen
		 */
		Label lblSysServices = new Label(InformationComposite, SWT.NONE);
		lblSysServices.setText("System Services");
		
		FormData fd_lblSysServices = new FormData();
		// Vertically aligned with the System Name label and horizontally with the Interface Number
		// label, so it forms the second row's right column.
		fd_lblSysServices.top = new FormAttachment(lblSysName, 0, SWT.TOP);
		fd_lblSysServices.left = new FormAttachment(lblIFNumber, 0, SWT.LEFT);
		fd_lblSysServices.right = new FormAttachment(lblIFNumber, 0, SWT.RIGHT);
		lblSysServices.setLayoutData(fd_lblSysServices);

		
		textSysServices = new Text(InformationComposite, SWT.BORDER);
		textSysServices.setEditable(false);

		FormData fd_textSysServices = new FormData();
		fd_textSysServices.top = new FormAttachment(lblSysServices, -3, SWT.TOP);
		fd_textSysServices.left = new FormAttachment(lblSysServices, 10);
		fd_textSysServices.right = new FormAttachment(lblSysServices, 60 , SWT.RIGHT);
		textSysServices.setLayoutData(fd_textSysServices);

		// *****************************************************
		//		System Contact
		// *****************************************************
		// Erstellen von Sys Kontakt unterhalb von System Name
		Label lblSysContact = new Label(InformationComposite, SWT.NONE);
		lblSysContact.setText("System Contact");
		
		FormData fd_lblSysContact = new FormData();
		fd_lblSysContact.top = new FormAttachment(lblSysName, 30);
		fd_lblSysContact.left = new FormAttachment(lblSysName, 0, SWT.LEFT);
		fd_lblSysContact.right = new FormAttachment(lblSysName, 0, SWT.RIGHT);
		lblSysContact.setLayoutData(fd_lblSysContact);

		
		textSysContact = new Text(InformationComposite, SWT.BORDER);
		textSysContact.setEditable(false);
		
		
		FormData fd_textSysContact = new FormData();
		fd_textSysContact.top = new FormAttachment(lblSysContact, -3, SWT.TOP);
		fd_textSysContact.left = new FormAttachment(lblSysContact, 10);
		// The right edge is tied to the interface-number box rather than to this label, so the box
		// spans from 150 to 530, across both columns.
		fd_textSysContact.right = new FormAttachment(textIFNumber, 0, SWT.RIGHT);

		textSysContact.setLayoutData(fd_textSysContact);
		
		// *****************************************************
		//		System Location
		// *****************************************************
		// Erstellen von Sys Location unterhalb von Sys Kontakt
		Label lblSysLocation = new Label(InformationComposite, SWT.NONE);
		lblSysLocation.setText("System Location");

		FormData fd_lblSysLocation = new FormData();
		fd_lblSysLocation.top = new FormAttachment(lblSysContact, 30);
		fd_lblSysLocation.left = new FormAttachment(lblSysContact, 0, SWT.LEFT);
		fd_lblSysLocation.right = new FormAttachment(lblSysContact, 0,SWT.RIGHT);
		lblSysLocation.setLayoutData(fd_lblSysLocation);

		
		textSysLocation = new Text(InformationComposite, SWT.BORDER);
		textSysLocation.setEditable(false);
		
		
		FormData fd_textSysLocation = new FormData();
		fd_textSysLocation.top = new FormAttachment(lblSysLocation, -3, SWT.TOP);
		fd_textSysLocation.left = new FormAttachment(lblSysLocation, 10);
		// Same right edge as the contact box, so all four lower boxes end at x = 530.
		fd_textSysLocation.right = new FormAttachment(textIFNumber, 0, SWT.RIGHT);

		textSysLocation.setLayoutData(fd_textSysLocation);
		
		// *****************************************************
		//		System UpTime
		// *****************************************************
		// Erstellen von Sys UpTime unterhalb von Sys Location
		Label lblSysUpTime = new Label(InformationComposite, SWT.NONE);
		lblSysUpTime.setText("System UpTime");
		
		FormData fd_lblSysUpTime = new FormData();
		fd_lblSysUpTime.top = new FormAttachment(lblSysLocation, 30);
		fd_lblSysUpTime.left = new FormAttachment(lblSysLocation, 0, SWT.LEFT);
		fd_lblSysUpTime.right = new FormAttachment(lblSysLocation, 0, SWT.RIGHT);
		lblSysUpTime.setLayoutData(fd_lblSysUpTime);
		
		
		textSysUpTime = new Text(InformationComposite, SWT.BORDER);
		textSysUpTime.setEditable(false);
		
		
		FormData fd_textSysUpTime = new FormData();
		fd_textSysUpTime.top = new FormAttachment(lblSysUpTime, -3, SWT.TOP);
		fd_textSysUpTime.left = new FormAttachment(lblSysUpTime, 10);
		// Like the other lower boxes, its height comes from the widget's preferred size, because
		// no bottom attachment is set.
		fd_textSysUpTime.right = new FormAttachment(textIFNumber, 0, SWT.RIGHT);

		textSysUpTime.setLayoutData(fd_textSysUpTime);
		
		// *****************************************************
		//		System Descriptions
		// *****************************************************
		// Erstellen von Sys Beschreibung unterhalb von Sys UpTime
		Label lblSysDescr = new Label(InformationComposite, SWT.NONE);
		lblSysDescr.setText("System Description");
		
		FormData fd_lblSysDescr = new FormData();
		fd_lblSysDescr.top = new FormAttachment(lblSysUpTime, 30);
		fd_lblSysDescr.left = new FormAttachment(lblSysUpTime, 0, SWT.LEFT);
		fd_lblSysDescr.right = new FormAttachment(lblSysUpTime, 0, SWT.RIGHT);
		lblSysDescr.setLayoutData(fd_lblSysDescr);
		
		
		textSysDescr = new Text(InformationComposite, SWT.BORDER);
		textSysDescr.setEditable(false);
		
		
		FormData fd_textSysDescr = new FormData();
		fd_textSysDescr.top = new FormAttachment(lblSysDescr, -3, SWT.TOP);
		fd_textSysDescr.left = new FormAttachment(lblSysDescr, 10);
		fd_textSysDescr.right = new FormAttachment(textIFNumber, 0, SWT.RIGHT);
		// Only this box has a bottom attachment: 80 px below the bottom of its label. It is
		// therefore much taller than the others, while its top still follows the label.
		fd_textSysDescr.bottom = new FormAttachment(lblSysDescr, 80);
		textSysDescr.setLayoutData(fd_textSysDescr);
	}

	// *****************************************************
	//		Getter und Setter zum Setzen in die jeweilige Text Box
	// *****************************************************
	
	public void setTextSysName(String text) {
		// Each setter replaces the box's whole content. SWT's Text.setText rejects a null string
		// with an IllegalArgumentException and must be called on the display's UI thread, so
		// values from a background query have to be passed through the display first.
		this.textSysName.setText(text);
	}

	public String getTextSysName() {
		// Each getter returns the box's current content, which is whatever the matching setter
		// last wrote, or an empty string if nothing was set yet.
		return textSysName.getText();
	}

	public void setTextSysContact(String text) {
		this.textSysContact.setText(text);
	}

	public String getTextSysContact() {
		return textSysContact.getText();
	}

	public void setTextSysLocation(String text) {
		this.textSysLocation.setText(text);
	}

	public String getTextSysLocation() {
		return textSysLocation.getText();
	}

	public void setTextSysDescr(String text) {
		this.textSysDescr.setText(text);
	}

	public String getTextSysDescr() {
		return textSysDescr.getText();
	}

	/**
	 * The address is stored as given. No format checks happen here, so any string, valid or not,
	 * is shown as is.
	 */
	public void setTextIPAddress(String text) {
		this.textIPAddress.setText(text);
	}

	public String getTextIPAddress() {
		return textIPAddress.getText();
	}

	/**
	 * The interface count is kept only as text. A caller that needs a number must parse the
	 * returned string itself and deal with an empty or non-numeric value.
	 */
	public void setTextIFNumber(String text) {
		this.textIFNumber.setText(text);
	}

	public String getTextIFNumber() {
		return textIFNumber.getText();
	}

	public void setTextSysServices(String text) {
		this.textSysServices.setText(text);
	}

	public String getTextSysServices() {
		return textSysServices.getText();
	}

	/**
	 * The uptime is shown as the caller formats it. This class does no conversion of ticks or
	 * durations into readable form.
	 */
	public void setTextSysUpTime(String text) {
		this.textSysUpTime.setText(text);
	}

	public String getTextSysUpTime() {
		return textSysUpTime.getText();
	}
}
