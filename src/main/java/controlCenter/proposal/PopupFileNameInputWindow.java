/*
 * Builds two modal SWT dialogs that ask for a proposal name and pass the answer back through a
 * PopupFileNameInputListener. The short form collects only a name and always reports series index
 * 0 with isEmptyType false. The longer form adds a read-only series combo filled from the caller's
 * strings and a Default/Empty type combo. In both forms OK first runs isValidName, which tests the
 * text against a Windows-filename pattern, then hands the name to the listener, and the dialog
 * closes only when the listener returns true. Each Popup call returns as soon as the shell is
 * opened, so results arrive only through the callback.
 */
package controlCenter.proposal;

import controlCenter.account.PopupAPsSelectorWindow;
import controlCenter.tools.AMITTools;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class PopupFileNameInputWindow {
	/**
	 * Shows the name-only dialog. A null parent or a null listener only prints an error line to
	 * stderr and returns without creating a window.
	 */
	public static void Popup(Shell parent, final PopupFileNameInputListener popupFileNameInputListener) {
		if(parent == null || popupFileNameInputListener == null) {
			System.err.println(AMITTools.getCurrentTimeString(true) + PopupAPsSelectorWindow.class + " Popup Error: null input!");
			return;
		}
		
		// APPLICATION_MODAL blocks input to the application's other windows while this shell is
		// open. DIALOG_TRIM gives the shell a title bar, border and close box.
		final Shell popWinsow = new Shell(parent, SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM);
		popWinsow.setLayout(new FormLayout());
		popWinsow.setText("Proposal Name");
		popWinsow.setSize(240, 95);
		// Centres the dialog on the parent. For example, with the parent at x = 100 and 800 wide,
		// x = 100 + (800 - 240) / 2 = 380, and y is worked out the same way from the heights.
		// setSize must come first because these sums read getSize().
		popWinsow.setLocation(parent.getLocation().x + (parent.getSize().x - popWinsow.getSize().x)/2, 
							parent.getLocation().y + (parent.getSize().y - popWinsow.getSize().y)/2);
		
		Label labelFileName = new Label(popWinsow, SWT.NONE);
		labelFileName.setText("Name:");
		labelFileName.setFont(AMITTools.getProperFont(popWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		FormData lfFormData = new FormData();
		lfFormData.top = new FormAttachment(0, 2);
		lfFormData.left = new FormAttachment(0, 5);
		// Attaching the right edge to the label's own left edge plus 65 fixes the label's width at
		// 65 pixels whatever its text, so the text field beside it starts at a known x.
		lfFormData.right = new FormAttachment(labelFileName, 65, SWT.LEFT);
		lfFormData.bottom = new FormAttachment(0, 27);
		labelFileName.setLayoutData(lfFormData);
		
		final Text fileName = new Text(popWinsow, SWT.NONE);
		fileName.setFont(AMITTools.getProperFont(popWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		FormData fnData = new FormData();
		fnData.left = new FormAttachment(labelFileName, 5);
		fnData.top = new FormAttachment(0, 5);
		fnData.right = new FormAttachment(100, -5);
		// The same self-attachment fixes the height: the bottom sits 20 pixels below the field's
		// own top.
		fnData.bottom = new FormAttachment(fileName, 20, SWT.TOP);
		fileName.setLayoutData(fnData);
		
		Button okButton = new Button(popWinsow, SWT.PUSH);
		okButton.setFont(AMITTools.getProperFont(popWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		okButton.setText("OK");
		FormData okData = new FormData();
		// OK takes the right half and Cancel the left half. Each is inset 5 pixels from the 50
		// percent line, which leaves a 10-pixel gap, and both sit 5 pixels under the name label.
		okData.left = new FormAttachment(50, 5);
		okData.top = new FormAttachment(labelFileName, 5);
		okData.right = new FormAttachment(100, -5);
		okData.bottom = new FormAttachment(100, -5);
		okButton.setLayoutData(okData);
		okButton.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				// The name is checked here before the listener sees it; a rejected name leaves the
				// dialog open behind the warning.
				if(isValidName(fileName.getText())) {
					boolean enterResult = popupFileNameInputListener.userEnterFileName(fileName.getText(), 0, false);
					// When the listener returns false the dialog stays open with no message, so
					// the user can edit the name and try again.
					if(enterResult == true) {
						popWinsow.close();
					}
				} else {
					MessageDialog warnDialog = new MessageDialog(popWinsow, "Warning", null, "Invalid proposal name.", MessageDialog.WARNING, new String[] {"OK"}, 0);
					warnDialog.open();
				}
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
				
			}
		});
		
		Button cancelButton = new Button(popWinsow, SWT.PUSH);
		cancelButton.setFont(AMITTools.getProperFont(popWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		cancelButton.setText("Cancel");
		FormData cancelData = new FormData();
		cancelData.left = new FormAttachment(0, 5);
		cancelData.top = new FormAttachment(labelFileName, 5);
		cancelData.right = new FormAttachment(50, -5);
		cancelData.bottom = new FormAttachment(100, -5);
		cancelButton.setLayoutData(cancelData);
		cancelButton.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				// Closes without calling the listener, so the caller gets no callback for a
				// cancel.
				popWinsow.close();
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
				
			}
		});
		
		// open() shows the shell and returns at once. No event loop runs here, so the caller's
		// loop drives the dialog and Popup returns before the user answers.
		popWinsow.open();
	}
	
	/**
	 * Shows the full dialog. serialText fills the series combo but is not covered by the null
	 * guard, and SWT's Combo.setItems rejects a null array. The listener gets the chosen series
	 * index, and isEmptyType is true when Empty is picked.
	 */
	public static void Popup(Shell parent, final String[] serialText, final PopupFileNameInputListener popupFileNameInputListener) {
		if(parent == null || popupFileNameInputListener == null) {
			System.err.println(AMITTools.getCurrentTimeString(true) + PopupAPsSelectorWindow.class + " Popup Error: null input!");
			return;
		}
		
		final Shell popWinsow = new Shell(parent, SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM);
		popWinsow.setLayout(new FormLayout());
		popWinsow.setText("New Proposal");
		popWinsow.setSize(240, 160);
		popWinsow.setLocation(parent.getLocation().x + (parent.getSize().x - popWinsow.getSize().x)/2, 
							parent.getLocation().y + (parent.getSize().y - popWinsow.getSize().y)/2);
		
		/* Select Serial */
		Label labelSelector = new Label(popWinsow, SWT.NONE);
		labelSelector.setFont(AMITTools.getProperFont(popWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		FormData lsFormData = new FormData();
		lsFormData.top = new FormAttachment(0, 7);
		lsFormData.left = new FormAttachment(0, 5);
		// Same fixed 65-pixel label column as the short form, so the three input controls line up.
		lsFormData.right = new FormAttachment(labelSelector, 65, SWT.LEFT);
		lsFormData.bottom = new FormAttachment(0, 32);
		labelSelector.setLayoutData(lsFormData);
		labelSelector.setText("Series:");
		final Combo serialSelector = new Combo(popWinsow, SWT.READ_ONLY);
		serialSelector.setFont(AMITTools.getProperFont(popWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		serialSelector.setItems(serialText);
		// Preselects the first series. With an empty array select(0) is ignored as out of range,
		// nothing is selected, and the listener receives -1 as serialIndex.
		serialSelector.select(0);
		FormData serialFormData = new FormData();
		serialFormData.top = new FormAttachment(0, 5);
		serialFormData.left = new FormAttachment(labelSelector, 5);
		serialFormData.right = new FormAttachment(100, -5);
		serialFormData.bottom = new FormAttachment(serialSelector, 30, SWT.TOP);
		serialSelector.setLayoutData(serialFormData);
		
		/* Empty or Default */
		Label typeLabel = new Label(popWinsow, SWT.NONE);
		typeLabel.setFont(AMITTools.getProperFont(popWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		FormData typeFormData = new FormData();
		// Each row hangs 5 pixels below the label of the row above, which stacks the rows as
		// series, type, name.
		typeFormData.top = new FormAttachment(labelSelector, 5);
		typeFormData.left = new FormAttachment(0, 5);
		typeFormData.right = new FormAttachment(typeLabel, 65, SWT.LEFT);
		typeFormData.bottom = new FormAttachment(typeLabel, 25, SWT.TOP);
		typeLabel.setLayoutData(typeFormData);
		typeLabel.setText("Type:");
		final Combo typeSelector = new Combo(popWinsow, SWT.READ_ONLY);
		typeSelector.setFont(AMITTools.getProperFont(popWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		// Item order matters: index 1, Empty, is what the OK handler turns into isEmptyType true,
		// so reordering these items changes that flag.
		typeSelector.setItems(new String[] {"Default", "Empty"});
		typeSelector.select(0);
		FormData typeSFormData = new FormData();
		typeSFormData.top = new FormAttachment(typeLabel, -2, SWT.TOP);
		typeSFormData.left = new FormAttachment(typeLabel, 5);
		typeSFormData.right = new FormAttachment(100, -5);
		typeSFormData.bottom = new FormAttachment(typeSelector, 30, SWT.TOP);
		typeSelector.setLayoutData(typeSFormData);
		
		/* name input */
		Label labelFileName = new Label(popWinsow, SWT.NONE);
		labelFileName.setText("Name:");
		labelFileName.setFont(AMITTools.getProperFont(popWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		FormData lfFormData = new FormData();
		lfFormData.top = new FormAttachment(typeLabel, 5);
		lfFormData.left = new FormAttachment(0, 5);
		lfFormData.right = new FormAttachment(labelFileName, 65, SWT.LEFT);
		lfFormData.bottom = new FormAttachment(labelFileName, 25, SWT.TOP);
		labelFileName.setLayoutData(lfFormData);
		
		final Text fileName = new Text(popWinsow, SWT.NONE);
		fileName.setFont(AMITTools.getProperFont(popWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		FormData fnData = new FormData();
		fnData.top = new FormAttachment(typeSelector, 5);
		fnData.left = new FormAttachment(labelFileName, 5);
		fnData.right = new FormAttachment(100, -5);
		fnData.bottom = new FormAttachment(fileName, 20, SWT.TOP);
		fileName.setLayoutData(fnData);
		
		/* Hook up action */
		Button okButton = new Button(popWinsow, SWT.PUSH);
		okButton.setFont(AMITTools.getProperFont(popWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		okButton.setText("OK");
		FormData okData = new FormData();
		okData.left = new FormAttachment(50, 5);
		// Both buttons fill a strip 30 pixels high at the bottom of the shell, split at the 50
		// percent line as in the short form.
		okData.top = new FormAttachment(100, -30);
		okData.right = new FormAttachment(100, -5);
		okData.bottom = new FormAttachment(100, 0);
		okButton.setLayoutData(okData);
		okButton.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				if(isValidName(fileName.getText())) {
					// Passes the series combo index (-1 if nothing is selected) and a flag that is
					// true only when the type combo is at index 1.
					boolean enterResult = popupFileNameInputListener.userEnterFileName(fileName.getText(), serialSelector.getSelectionIndex(), typeSelector.getSelectionIndex() 
							                                                           == 1);
					if(enterResult == true) {
						popWinsow.close();
					} else {
						MessageDialog warnDialog = new MessageDialog(popWinsow, "Warning", null, "Invalid proposal name. (already exsit)", MessageDialog.WARNING, new String[] {"OK"}, 0);
						warnDialog.open();
					}
				} else {
					MessageDialog warnDialog = new MessageDialog(popWinsow, "Warning", null, "Invalid proposal name.", MessageDialog.WARNING, new String[] {"OK"}, 0);
					warnDialog.open();
				}
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
				
			}
		});
		
		Button cancelButton = new Button(popWinsow, SWT.PUSH);
		cancelButton.setFont(AMITTools.getProperFont(popWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		cancelButton.setText("Cancel");
		FormData cancelData = new FormData();
		cancelData.left = new FormAttachment(0, 5);
		cancelData.top = new FormAttachment(100, -30);
		cancelData.right = new FormAttachment(50, -5);
		cancelData.bottom = new FormAttachment(100, 0);
		cancelButton.setLayoutData(cancelData);
		cancelButton.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				popWinsow.close();
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
				
			}
		});
		
		// Returns immediately; results come only through the listener.
		popWinsow.open();
	}
	
	/**
	 * Returns true only when the whole text is a legal Windows filename. For example, report and
	 * COM10 pass. con.txt fails as a reserved device name, a/b fails for a forbidden character,
	 * and name. fails for ending in a dot. At least one character is needed, since the final
	 * character class must match once.
	 */
	public static boolean isValidName(String text) {    
	    Pattern pattern;    
	    Matcher matcher;    
	    // Compiled in COMMENTS mode, so whitespace and each # comment up to a newline are ignored.
	    // That is why every piece ends in a newline and why the space in the last class is
	    // escaped; without the escape the space would be dropped and a trailing space would pass.
	    final String FILENAME_PATTERN = "# Match a valid Windows filename (unspecified file system)." +     
	            "          \n" +     
	            "^                                # Anchor to start of string.        \n" +     
	            "(?!                              # Assert filename is not: CON, PRN, \n" +     
	            "  (?:                            # AUX, NUL, COM1, COM2, COM3, COM4, \n" +     
	            "    CON|PRN|AUX|NUL|             # COM5, COM6, COM7, COM8, COM9,     \n" +     
	            "    COM[1-9]|LPT[1-9]            # LPT1, LPT2, LPT3, LPT4, LPT5,     \n" +     
	            "  )                              # LPT6, LPT7, LPT8, and LPT9...     \n" +     
	            "  (?:\\.[^.]*)?                  # followed by optional extension    \n" +     
	            "  $                              # and end of string                 \n" +     
	            ")                                # End negative lookahead assertion. \n" +     
	            "[^<>:\"/\\\\|?*\\x00-\\x1F]*     # Zero or more valid filename chars.\n" +     
	            "[^<>:\"/\\\\|?*\\x00-\\x1F\\ .]  # Last char is not a space or dot.  \n" +     
	            "$                                # Anchor to end of string.            ";    
	      
	    // CASE_INSENSITIVE lets the lookahead reject con and Lpt3 as well as their upper-case
	    // forms.
	    pattern = Pattern.compile(FILENAME_PATTERN, Pattern.CASE_INSENSITIVE | Pattern.COMMENTS | Pattern.UNICODE_CASE);       
	    matcher = pattern.matcher(text);    
	    // matches() must cover the whole text, so a legal prefix followed by an illegal character
	    // still fails.
	    boolean isMatch = matcher.matches();    
	    return isMatch;       
	}
}
