/*
 * Shows a modal login dialog with account and password fields plus OK and Cancel buttons, and
 * checks the entered pair with AccountManager. One Runnable holds the login step and is shared by
 * the OK button and by Enter in either field, so both paths behave alike. A successful login
 * closes the dialog, while a failed one keeps it open behind a warning message. Cancel closes it
 * without attempting a login.
 */
package controlCenter.account;

import controlCenter.tools.AMITTools;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class PopupLoginWindow {
	
	/**
	 * When true, both fields start with a preset value, so the dialog can be submitted without
	 * typing.
	 */
	private static boolean DEBUG_MODE = false;
	public static void Popup(final Shell parent){
		//	final variable
			final Shell loginWinsow;
			final Button buttonOK;
			final Button buttonCancel;
			final Text textName;
			final Text textPassword;
		//	setting window
			loginWinsow = new Shell(parent, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
			loginWinsow.setLayout(new FormLayout());
			loginWinsow.setText("Login Window");
			// The size is fixed here, and the centering at the end reads these bounds, so that
			// centering must run after this call.
			loginWinsow.setSize(240,120);
			//	first row
				Label labelName = new Label(loginWinsow, SWT.NONE);
				labelName.setFont(AMITTools.getProperFont(loginWinsow.getDisplay(),AMITTools.FontSize_S,SWT.NONE));
				labelName.setText("Account:");
				FormData nameData = new FormData();
				nameData.top = new FormAttachment(0,7);
				nameData.left = new FormAttachment(0,10);
				nameData.right = new FormAttachment(0,80);
				// Rows are laid out by percentage of the dialog height. The account row spans 0 to
				// 30%, the password row 30 to 60%, and the buttons take the space below the
				// password field.
				nameData.bottom = new FormAttachment(30,-5);
				labelName.setLayoutData(nameData);
			//	second row
				Label labelPassword = new Label(loginWinsow, SWT.NONE);
				labelPassword.setFont(AMITTools.getProperFont(loginWinsow.getDisplay(),AMITTools.FontSize_S,SWT.NONE));
				labelPassword.setText("Password:");
				FormData passwordData = new FormData();
				passwordData.top = new FormAttachment(30,7);
				passwordData.left = new FormAttachment(labelName,0,SWT.LEFT);
				passwordData.right = new FormAttachment(0,80);
				passwordData.bottom = new FormAttachment(60,-5);
				labelPassword.setLayoutData(passwordData);
			//	first row
				textName = new Text(loginWinsow, SWT.NONE);
				// Focus is requested so that typing starts in the account field.
				textName.forceFocus();
				textName.setFont(AMITTools.getProperFont(loginWinsow.getDisplay(),AMITTools.FontSize_S,SWT.NONE));
				FormData nameTData = new FormData();
				// When getCurrentOSType() returns 0, the field is inset 3 extra pixels at top and
				// bottom. For any other value, the offsets are 5 at the top and 0 at the bottom.
				nameTData.top = new FormAttachment(0,5+(AMITTools.getCurrentOSType()==0?3:0));
				nameTData.left = new FormAttachment(labelName);
				nameTData.right = new FormAttachment(100,-5);
				nameTData.bottom = new FormAttachment(30,-(AMITTools.getCurrentOSType()==0?3:0));
				textName.setLayoutData(nameTData);
				if(DEBUG_MODE){
					textName.setText("admin");
				}
			//	second row
				textPassword = new Text(loginWinsow, SWT.PASSWORD);
				textPassword.setFont(AMITTools.getProperFont(loginWinsow.getDisplay(),AMITTools.FontSize_S,SWT.NONE));
				FormData passwordTData = new FormData();
				passwordTData.top = new FormAttachment(30,5+(AMITTools.getCurrentOSType()==0?3:0));
				passwordTData.left = new FormAttachment(labelPassword);
				passwordTData.right = new FormAttachment(100,-5);
				passwordTData.bottom = new FormAttachment(60,-(AMITTools.getCurrentOSType()==0?3:0));
				textPassword.setLayoutData(passwordTData);
				if(DEBUG_MODE){
					textPassword.setText("admin");
				}
			//	first button
				buttonOK = new Button(loginWinsow, SWT.PUSH);
				buttonOK.setFont(AMITTools.getProperFont(loginWinsow.getDisplay(),AMITTools.FontSize_S,SWT.NONE));
				buttonOK.setText("OK");
				FormData btnOKData = new FormData();
				btnOKData.top = new FormAttachment(textPassword,5);
				btnOKData.left = new FormAttachment(50);
				btnOKData.right = new FormAttachment(100);
				btnOKData.bottom = new FormAttachment(100);
				buttonOK.setLayoutData(btnOKData);
			//	login action
				final Runnable LoginAction = new Runnable(){
					@Override
					public void run() {
						String name = textName.getText();
						String password = textPassword.getText();
						// On success the dialog closes. On failure, a modal warning opens over it
						// and the entered text is left in place for another try.
						if(AccountManager.getDefault().login(name, password)){
							loginWinsow.close();
						}else{
							MessageDialog warnDialog = new MessageDialog(loginWinsow, "Warning", null, "Wrong account name or passowrd, please try again.", MessageDialog.WARNING, new String[] { "OK" }, 0);
							warnDialog.open();
						}
					}
				};
				// One listener instance serves both fields, so the enterPressed flag is shared
				// between them.
				KeyListener keyListener = new KeyListener(){
					@Override
					public void keyPressed(KeyEvent e) {
						if(e.keyCode == SWT.CR || e.keyCode == SWT.KEYPAD_CR){//keypad enter
							enterPressed = true;
						}
					}
					private boolean enterPressed = false;
					@Override
					public void keyReleased(KeyEvent e) {
						// Both the main Enter key and the keypad Enter submit. Checked on release,
						// so holding the key submits once; the press must also have reached a field.
						if((e.keyCode == SWT.CR || e.keyCode == SWT.KEYPAD_CR) && enterPressed){//keypad enter
							enterPressed = false;
							LoginAction.run();
						}
					}
				};
				textName.addKeyListener(keyListener);
				textPassword.addKeyListener(keyListener);
				buttonOK.addMouseListener(new MouseListener() {
					@Override
					public void mouseUp(MouseEvent e) {
						// OK acts only on a release inside the button's own 0-based bounds, so
						// pressing and then dragging off it does not log in.
						Button button = (Button)e.widget;
						Rectangle bound = new Rectangle(0,0,button.getBounds().width,button.getBounds().height);
				        if(bound.contains(e.x, e.y)){//in range
				        	LoginAction.run();
				        }
					}
					@Override
					public void mouseDown(MouseEvent e) {}
					@Override
					public void mouseDoubleClick(MouseEvent e) {}
				});
			//	second button
				buttonCancel = new Button(loginWinsow, SWT.PUSH);
				buttonCancel.setFont(AMITTools.getProperFont(loginWinsow.getDisplay(),AMITTools.FontSize_S,SWT.NONE));
				buttonCancel.setText("Cancel");
				FormData btnCancelData = new FormData();
				btnCancelData.top = new FormAttachment(textPassword,5);
				btnCancelData.left = new FormAttachment(0);
				btnCancelData.right = new FormAttachment(50);
				btnCancelData.bottom = new FormAttachment(100);
				buttonCancel.setLayoutData(btnCancelData);
				buttonCancel.addMouseListener(new MouseListener() {
					@Override
					public void mouseUp(MouseEvent e) {
						Button button = (Button)e.widget;
						Rectangle bound = new Rectangle(0,0,button.getBounds().width,button.getBounds().height);
				        if(bound.contains(e.x, e.y)){//in range
				        	// Cancel closes the dialog without calling AccountManager.
				        	loginWinsow.close();
				        }
					}
					@Override
					public void mouseDown(MouseEvent e) {}
					@Override
					public void mouseDoubleClick(MouseEvent e) {}
				});
		// Centers the dialog over the parent using its final size. With a parent at x=0 and 800
		// wide, x = (800 - 240) / 2 = 280, and y is found the same way.
		loginWinsow.setLocation(parent.getBounds().x + (parent.getBounds().width - loginWinsow.getBounds().width) / 2,parent.getBounds().y + (parent.getBounds().height - loginWinsow.getBounds().height) / 2);//setting location
		// Popup returns as soon as the dialog is shown, and the login outcome is not reported back
		// to the caller.
		loginWinsow.open();	
	}
}
