/*
 * Second step of voiding: asks for a password and sends the void for the date and page that the
 * first step left in Global, showing Main's last returned data as status. The back command uses
 * the same flag order as the first step.
 */
import java.util.Date;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public class ScreenBetVoid2 implements CommandListener {
	private Main moMain;
	private Display moDisplay;
	private Form mForm;
	
	private DateField mdtfDrawDate = new DateField(MessageMap.LABEL[19], DateField.DATE);
	private TextField mtxtPageNo = new TextField(MessageMap.LABEL[20], "", 10, TextField.NUMERIC);
	private StringItem mlblChkStat = new StringItem("", "");
	private TextField mtxtPassword;

	public Command mcmdBack = new Command(MessageMap.COMMAND[10], Command.BACK, 1);
	
	private String sPassword;
	
	public ScreenBetVoid2(Main oMain, Display oDisplay) {
		moMain = oMain;
		moDisplay = oDisplay;
		init();
		mForm.setCommandListener(this);
		moDisplay.setCurrent(mForm);
	}
	
	private void init() {
		mForm = new Form(MessageMap.TITLE[20]);
		
		mdtfDrawDate.setDate(new Date());
		
		// A GloNum of 0 gives a free-text password field; any other value limits it to digits.
		if(Global.GloNum == 0) {
			mtxtPassword = new TextField(MessageMap.LABEL[7], "", 20, TextField.ANY | TextField.PASSWORD | TextField.NON_PREDICTIVE);
			mForm.append(mtxtPassword);
		} else {
			mtxtPassword = new TextField(MessageMap.LABEL[7], "", 20, TextField.NUMERIC | TextField.PASSWORD | TextField.NON_PREDICTIVE);
			mForm.append(mtxtPassword);
		}
		mForm.append(mlblChkStat);
		
		// The status text is read once from Main's last returned data when the form is built.
		mlblChkStat.setText(moMain.msRetData);

		mForm.addCommand(moMain.mcmdSubmit);
		mForm.addCommand(mcmdBack);
		
		moMain.DecodeBackPage = Global.iSCREEN_BETVOID;
	}
	
	public void commandAction(Command c, Displayable d) {
		if ( c == moMain.mcmdSubmit ) {
			// The password is sent as typed, with no check for an empty value.
			sPassword = mtxtPassword.getString();
			
			// Draw date and page come from Global as ScreenBetVoid stored them, not from this
			// form's fields.
			moMain.moNetworkManager.sendData(Global.iCMD_BET_VOID, "/BetVoidPwSec", 
					moMain.moProtocolPackager.formHttpBetVoid(moMain.getSessionId(), moMain.getLang(), Global.GloVoidDate, String.valueOf(Global.GloVoidPgNo), sPassword));
			
		} else if ( c == mcmdBack ) {	
			// The first flag that is set picks the buy screen; if none is set, the menu is shown.
			if(Main.Void2Bet) moMain.changeScreen(Global.iSCREEN_BUY);
			else if(Main.Void2Bet2) moMain.changeScreen(Global.iSCREEN_BUY2);
			else if(Main.Void2Bet3) moMain.changeScreen(Global.iSCREEN_BUY3);
			else moMain.changeScreen(Global.iSCREEN_MENU);
		}
	}
}
