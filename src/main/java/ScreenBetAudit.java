/*
 * Collects a date and a page number and, on submit, sends a bet audit request for that page. The
 * clear command empties the page field, and the menu command goes back to the menu.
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

public class ScreenBetAudit implements CommandListener {
	private Main moMain;
	private Display moDisplay;
	private Form mForm;
	
	/**
	 * Starts at page 1 and accepts at most four digits.
	 */
	private TextField mtxtPageNo = new TextField("Page No.", "1", 4, TextField.NUMERIC);
	private DateField mdtfDate = new DateField("Date", DateField.DATE);
	private String sPageNo;
	
	public ScreenBetAudit(Main oMain, Display oDisplay) {
		moMain = oMain;
		moDisplay = oDisplay;
		init();
		mForm.setCommandListener(this);
		moDisplay.setCurrent(mForm);
	}
	
	private void init() {
		mForm = new Form("BET AUDIT");
		mdtfDate.setDate(new Date());
		mForm.append(mdtfDate);
		mForm.append(mtxtPageNo);
		mForm.addCommand(moMain.mcmdSubmit);
		mForm.addCommand(moMain.mcmdMenu);
		mForm.addCommand(moMain.mcmdClear);
	}
	
	public void commandAction(Command c, Displayable d) {
		if ( c == moMain.mcmdMenu ) {
			moMain.changeScreen(Global.iSCREEN_MENU);
		} else if ( c == moMain.mcmdClear ) {
			mtxtPageNo.setString("");	
		} else if ( c == moMain.mcmdSubmit ) {
			// The picked date is converted from milliseconds through getSyncDT and then formatted.
			String sDate = Util.formatDate(Util.getSyncDT(Util.iDATE, 0, Long.toString(mdtfDate.getDate().getTime())));
			// Kept in a field because validateData reads it, so it must be set before that call.
			sPageNo = mtxtPageNo.getString();		
			String sError = validateData();
			if ( sError.length()<=0 )
				moMain.moNetworkManager.sendData(Global.iCMD_BETAUDIT, "/BetAuditAg", 
						moMain.moProtocolPackager.formHttpBetAudit(moMain.getSessionId(), moMain.getLang(), sDate, sPageNo, String.valueOf(Global.GloPlayerId)));
			else
				showError(sError);
		}
	}
	
	/**
	 * Returns an empty string when the input is valid, otherwise the error text; an empty page,
	 * for example after clear, gives MessageMap.ERROR[6].
	 */
	private String validateData() {
		StringBuffer sb = new StringBuffer();
		// Only the page is checked; the date always has a value because init sets it to today.
		if (sPageNo.length()<=0) {
			sb.append(MessageMap.ERROR[6]);
		}
	
		return sb.toString();
	}
	
	private void showError(String sMsg) {
		Alert alert = new Alert("Error", sMsg, null, AlertType.ERROR);
		alert.setTimeout(Alert.FOREVER);	
		moDisplay.setCurrent(alert);	
	}
}
