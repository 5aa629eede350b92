/*
 * Asks for a start and an end draw date, both today by default. Its search command sends them with
 * the session ID, language and player ID to "/WinAg" under Global.iCMD_WINNING, and Menu returns
 * to the menu screen.
 */
import java.util.Date;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class ScreenWinning implements CommandListener{
	
	private Main moMain;
	private Display moDisplay;
	private Form mForm;
	private DateField mdtfsDrawDate = new DateField(MessageMap.LABEL[17],DateField.DATE);
	private DateField mdtfeDrawDate = new DateField(MessageMap.LABEL[18],DateField.DATE);
	private Command mcmdWinning = new Command(MessageMap.COMMAND[1], Command.SCREEN, 1);
	
	public ScreenWinning(Main oMain, Display oDisplay) {
		moMain = oMain;
		moDisplay = oDisplay;		
		init();		
		mForm.setCommandListener(this);
		moDisplay.setCurrent(mForm);
	}
	
	private void init() {
		mForm = new Form(MessageMap.TITLE[11]);
		mdtfsDrawDate.setDate(new Date());
		mdtfeDrawDate.setDate(new Date());
		mForm.append(mdtfsDrawDate);
		mForm.append(mdtfeDrawDate);
		mForm.addCommand(mcmdWinning);
		mForm.addCommand(moMain.mcmdMenu);
	}


	public void commandAction(Command c, Displayable d) {
		if (c == moMain.mcmdMenu) {
			moMain.changeScreen(Global.iSCREEN_MENU);
		} else if (c == mcmdWinning) {
			// Each date is converted separately through Util.getSyncDT and Util.formatDate, and
			// the two are sent start first, as picked.
			String sDrawDate = Util.formatDate(Util.getSyncDT(Util.iDATE, 0L, Long.toString(mdtfsDrawDate.getDate().getTime())));
			String eDrawDate = Util.formatDate(Util.getSyncDT(Util.iDATE, 0L, Long.toString(mdtfeDrawDate.getDate().getTime())));
			moMain.moNetworkManager.sendData(Global.iCMD_WINNING, "/WinAg", moMain.moProtocolPackager.formHttpWin(
					moMain.getSessionId(), moMain.getLang(), sDrawDate,eDrawDate,String.valueOf(Global.GloPlayerId)));
		}
	}
	

}
