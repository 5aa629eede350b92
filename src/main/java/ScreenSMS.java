/*
 * Form for sending a text message. Submit trims both fields, validates them and passes recipient
 * and message to the network manager's sendExplicitSMS; Clear empties both fields and Menu returns
 * to the menu screen. Validation errors appear as an alert that stays until dismissed.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

 // Send SMS page
public class ScreenSMS implements CommandListener{
	private Main moMain;
	private Display moDisplay;
	private Form mForm;
	/**
	 * Recipient is limited to 20 phone-number characters, and the message to 160 characters of any
	 * kind.
	 */
	private TextField mtxtReceipient = new TextField("Receipient","",20,TextField.PHONENUMBER);
	private TextField mtxtMessage = new TextField("Message","",160,TextField.ANY);
	private String msReceipient;
	private String msMessage;
	
	public ScreenSMS(Main oMain, Display oDisplay) {
		moMain = oMain;
		moDisplay = oDisplay;		
		init();		
		mForm.setCommandListener(this);
		moDisplay.setCurrent(mForm);
	}
	
	private void init() {
		mForm = new Form(MessageMap.TITLE[13]);
		mForm.append(mtxtReceipient);
		mForm.append(mtxtMessage);
		
		mForm.addCommand(moMain.mcmdSubmit);
		mForm.addCommand(moMain.mcmdMenu);
		mForm.addCommand(moMain.mcmdClear);

	}


	public void commandAction(Command c, Displayable d) {
		if (c == moMain.mcmdMenu) {
			moMain.changeScreen(Global.iSCREEN_MENU);
		} else if (c == moMain.mcmdClear) {
			mtxtReceipient.setString("");
			mtxtMessage.setString("");
		} else if (c == moMain.mcmdSubmit) {
			// The trimmed values are kept in fields for validateData, so input made only of spaces
			// counts as empty.
			msReceipient = mtxtReceipient.getString().trim(); 
			msMessage = mtxtMessage.getString().trim();
			String sError = validateData();
			
			if(sError.length() <= 0) {
				moMain.moNetworkManager.sendExplicitSMS(msReceipient,msMessage);
			}
			else
				showError(sError);		
		}
	}
	
	/**
	 * Lists the names of the empty fields after MessageMap.ERROR[0], adding a comma only when a
	 * name already precedes it. Both empty gives ERROR[0]+"Receipient,Message", only the message
	 * empty gives ERROR[0]+"Message", and neither empty gives "", which lets the send go ahead.
	 */
	private String validateData() {
		StringBuffer sb = new StringBuffer();

		if(msReceipient.length() <= 0) {
			sb.append("Receipient");
		}
		
		if(msMessage.length() <= 0) {
			if(sb.length() > 0) sb.append(",");
			sb.append("Message");
		}
		
		if(sb.length() > 0) {
			sb.insert(0, MessageMap.ERROR[0]);
		}
		return sb.toString();
	}
	
	private void showError(String sMsg) {
		Alert alert;
		alert = new Alert("Error", sMsg, null, AlertType.ERROR);
		alert.setTimeout(Alert.FOREVER);
		moDisplay.setCurrent(alert);
	}
	
	
	
}
