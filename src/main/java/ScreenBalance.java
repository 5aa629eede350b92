/*
 * Asks for a start date and an end date, both defaulting to today, and on the balance command
 * sends a balance request for that range; the menu command returns to the menu.
 */
import java.util.Date;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class ScreenBalance implements CommandListener {
	private Main moMain;
	private Display moDisplay;
	private Form mForm;
	
	private DateField mdtfDateStart = new DateField(MessageMap.LABEL[17], DateField.DATE);
	private DateField mdtfDateEnd = new DateField(MessageMap.LABEL[18], DateField.DATE);

	private Command mcmdBalance = new Command(MessageMap.COMMAND[1], Command.SCREEN, 1);
	
	public ScreenBalance(Main oMain, Display oDisplay) {
		moMain = oMain;
		moDisplay = oDisplay;
		init();
		mForm.setCommandListener(this);
		moDisplay.setCurrent(mForm);
	}
	
	private void init() {
		mForm = new Form(MessageMap.TITLE[21]);
		mdtfDateStart.setDate(new Date());
		mdtfDateEnd.setDate(new Date());
		mForm.append(mdtfDateStart);
		mForm.append(mdtfDateEnd);
		mForm.addCommand(mcmdBalance);
		mForm.addCommand(moMain.mcmdMenu);
	}
	
	public void commandAction(Command c, Displayable d) {
		if ( c == moMain.mcmdMenu ) {
			moMain.changeScreen(Global.iSCREEN_MENU);
		} else if ( c == mcmdBalance ) {
			// Each picked date is passed to Util.getSyncDT as its millisecond value and then
			// formatted for the request.
			String sDateStart = Util.formatDate(Util.getSyncDT(Util.iDATE, 0, Long.toString(mdtfDateStart.getDate().getTime())));
			String sDateEnd = Util.formatDate(Util.getSyncDT(Util.iDATE, 0, Long.toString(mdtfDateEnd.getDate().getTime())));
			// The request sends the session id, language, both dates and the global player id
			// under code iCMD_BALANCE to the /BalanceAg path.
			moMain.moNetworkManager.sendData(Global.iCMD_BALANCE, "/BalanceAg", 
					moMain.moProtocolPackager.formHttpBalance(moMain.getSessionId(), moMain.getLang(), sDateStart, sDateEnd, String.valueOf(Global.GloPlayerId)));
		} 
	}
}
