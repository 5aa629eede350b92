/*
 * Asks for one draw date, today by default. Search sends a stake request to "/StakeAg" under
 * Global.iCMD_TSTAKES with the session ID, language, formatted date and player ID, and Menu
 * returns to the menu screen.
 */
import java.util.Date;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class ScreenTStakes implements CommandListener{
	
	private Main moMain;
	private Display moDisplay;
	private Form mForm;
	private DateField mdtfDrawDate = new DateField(MessageMap.LABEL[21],DateField.DATE);
	private Command mcmdSearch = new Command(MessageMap.COMMAND[1], Command.SCREEN, 1);
	
	public ScreenTStakes(Main oMain, Display oDisplay) {
		moMain = oMain;
		moDisplay = oDisplay;		
		init();		
		mForm.setCommandListener(this);
		moDisplay.setCurrent(mForm);
	}
	
	private void init() {
		mForm = new Form(MessageMap.TITLE[9]);
		mdtfDrawDate.setDate(new Date());
		mForm.append(mdtfDrawDate);
		mForm.addCommand(mcmdSearch);
		mForm.addCommand(moMain.mcmdMenu);
	}


	public void commandAction(Command c, Displayable d) {
		if (c == moMain.mcmdMenu) {
			moMain.changeScreen(Global.iSCREEN_MENU);
		} else if (c == mcmdSearch) {
			// The picked date's milliseconds go to Util.getSyncDT as a string, and the result is
			// formatted by Util.formatDate before it is placed in the request.
			String sDrawDate = Util.formatDate(Util.getSyncDT(Util.iDATE, 0L, Long.toString(mdtfDrawDate.getDate().getTime())));
			moMain.moNetworkManager.sendData(Global.iCMD_TSTAKES, "/StakeAg", moMain.moProtocolPackager.formHttpStake(
					moMain.getSessionId(), moMain.getLang(), sDrawDate,String.valueOf(Global.GloPlayerId)));
		}
	}

}
