/*
 * First step of voiding a bet: the user picks a draw date and a page number, these are kept in
 * Global, and the bet history is requested for that one page. The back command returns to
 * whichever buy screen Main's flags mark, or to the menu if none is set.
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

public class ScreenBetVoid implements CommandListener {
	private Main moMain;
	private Display moDisplay;
	private Form mForm;
	
	private DateField mdtfDrawDate = new DateField(MessageMap.LABEL[19], DateField.DATE);
	private TextField mtxtPageNo = new TextField(MessageMap.LABEL[20], "", 9, TextField.NUMERIC);
	private StringItem mlblChkStat = new StringItem("", "");
	private TextField mtxtPassword = new TextField(MessageMap.LABEL[7], "", 20, TextField.ANY | TextField.PASSWORD | TextField.NON_PREDICTIVE);

	public Command mcmdBack = new Command(MessageMap.COMMAND[10], Command.BACK, 1);
	
	private String sPassword;
	
	public ScreenBetVoid(Main oMain, Display oDisplay) {
		moMain = oMain;
		moDisplay = oDisplay;
		init();
		mForm.setCommandListener(this);
		moDisplay.setCurrent(mForm);
	}
	
	private void init() {
		mForm = new Form(MessageMap.TITLE[20]);
		
		mdtfDrawDate.setDate(new Date());
		mForm.append(mdtfDrawDate);
		mForm.append(mtxtPageNo);
		
		// A page kept from an earlier void is shown again; 0 means there is none.
		if (Global.GloVoidPgNo != 0) {
			mtxtPageNo.setString(String.valueOf(Global.GloVoidPgNo));
		}

		mForm.addCommand(moMain.mcmdSubmit);
		mForm.addCommand(mcmdBack);
		
		// Records this screen as the back page used while decoding.
		moMain.DecodeBackPage = Global.iSCREEN_BETVOID;
	}
	
	public void commandAction(Command c, Displayable d) {
		if ( c == moMain.mcmdSubmit ) {
			// Sends only when a page is entered and the password field is empty; the password
			// field is not on the form, so its text stays empty.
			if(!mtxtPageNo.getString().equals(""))
			if(mtxtPassword.getString().equals("")) {
			String sDrawDate = Util.formatDate(Util.getSyncDT(Util.iDATE, 0, Long.toString(mdtfDrawDate.getDate().getTime())));
			// Date and page are stored in Global, where ScreenBetVoid2 reads them to send the
			// void.
			Global.GloVoidDate = sDrawDate;
			String sPageNo = mtxtPageNo.getString();
			// The field allows 9 digits, so parseInt always takes the page.
			Global.GloVoidPgNo = Integer.parseInt(sPageNo);
			
			// The same page is passed as both the from and the to value, so the history covers
			// exactly one page.
			moMain.moNetworkManager.sendData(Global.iCMD_BET_VOID2, "/BetHisAgPgNoTo", 
					moMain.moProtocolPackager.formHttpBetHisPgTo(moMain.getSessionId(), moMain.getLang(), sDrawDate, sPageNo, sPageNo, String.valueOf(Global.GloPlayerId)));
			}
		} else if ( c == mcmdBack ) {	
			// Flags are checked in the order Void2Bet, Void2Bet2, Void2Bet3, and the first one
			// that is set wins.
			if(Main.Void2Bet) moMain.changeScreen(Global.iSCREEN_BUY);
			else if(Main.Void2Bet2) moMain.changeScreen(Global.iSCREEN_BUY2);
			else if(Main.Void2Bet3) moMain.changeScreen(Global.iSCREEN_BUY3);
			else moMain.changeScreen(Global.iSCREEN_MENU);
		}
	}
}
