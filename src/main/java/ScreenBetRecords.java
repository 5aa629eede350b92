/*
 * Looks up bet records either by draw date or by number, using two commands that send the same
 * request with the other key left empty. The number search needs a non-blank number, and the date
 * search has no check. Errors appear in an alert that stays until dismissed.
 */
import java.util.Date;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class ScreenBetRecords implements CommandListener {
	private Main moMain;
	private Display moDisplay;
	private Form mForm;
	
	/**
	 * Accepts up to four digits.
	 */
	private TextField mtxtNumber = new TextField("NUMBER", "", 4, TextField.NUMERIC);
	private DateField mdtfDrawDate = new DateField("DRAW DATE", DateField.DATE);
	
	private Command mcmdNumber = new Command("NUMBER", Command.SCREEN, 1);
	private Command mcmdDrawDate = new Command("DRAW DATE", Command.SCREEN, 2);
	
	
	public ScreenBetRecords(Main oMain, Display oDisplay) {
		moMain = oMain;
		moDisplay = oDisplay;
		init();
		mForm.setCommandListener(this);
		moDisplay.setCurrent(mForm);
	}
	
	private void init() {
		mForm = new Form("BET RECORDS");
		mdtfDrawDate.setDate(new Date());
		mForm.append(mdtfDrawDate);
		mForm.append(mtxtNumber);
		mForm.addCommand(mcmdNumber);
		mForm.addCommand(mcmdDrawDate);
		mForm.addCommand(moMain.mcmdMenu);
		mForm.addCommand(moMain.mcmdClear);
	}
	
	public void commandAction(Command c, Displayable d) {
		if ( c == moMain.mcmdMenu ) {
			moMain.changeScreen(Global.iSCREEN_MENU);
		} else if ( c == moMain.mcmdClear ) {
			mtxtNumber.setString("");
		} else if ( c == mcmdDrawDate ) {
			// A date search sends an empty number.
			String sNumber = "";
			String sDrawDate = Util.formatDate(Util.getSyncDT(Util.iDATE, 0, Long.toString(mdtfDrawDate.getDate().getTime())));
			
			moMain.moNetworkManager.sendData(Global.iCMD_BETRECORD, "/BetRecAg", 
					moMain.moProtocolPackager.formHttpBetRec(moMain.getSessionId(), moMain.getLang(), sDrawDate, sNumber, String.valueOf(Global.GloPlayerId)));	
		} else if ( c == mcmdNumber ) {
			// Trimmed so that a blank number counts as empty and shows MessageMap.ERROR[17]
			// instead of sending the request.
			String sNumber = mtxtNumber.getString().trim();
			// A number search sends an empty draw date.
			String sDrawDate = "";
			String sError = "";
			
			if (sNumber.length()<=0) {
				sError = MessageMap.ERROR[17];
			}
			
			if ( sError.length()<=0 )
				moMain.moNetworkManager.sendData(Global.iCMD_BETRECORD, "/BetRecAg", 
					moMain.moProtocolPackager.formHttpBetRec(moMain.getSessionId(), moMain.getLang(), sDrawDate, sNumber, String.valueOf(Global.GloPlayerId)));	
			else
				showError(sError);
		}
	}
	
	private void showError(String sMsg) {
		Alert alert = new Alert("Error", sMsg, null, AlertType.ERROR);
		alert.setTimeout(Alert.FOREVER);	
		moDisplay.setCurrent(alert);	
	}
}
