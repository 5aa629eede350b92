/*
 * Shows the server's result text on a DecodeCanvas and handles the commands on it. The constructor
 * runs init first, which picks the label text (an invalid-format message when one of the
 * Global.chk1stBet flags is set, otherwise Main.msRetData) and pulls a page number out of the
 * reply into sPageNo. The canvas is then built from that text and made current, with this object
 * as its listener. EDIT later reads sPageNo to send an audit request, while Back, VOID, SMS and
 * Print hand off to Main or to other screens.
 */
import java.util.Date;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public class ScreenResult3 implements CommandListener{
	private Main moMain;
	private Display moDisplay;
	private Form mForm;
	/**
	 * Phone-number field capped at 12 characters, appended to the form that init builds.
	 */
	private TextField mtxtSms = new TextField("SMS TO","12345",12,TextField.PHONENUMBER);
	private StringItem mlblRetrieve = new StringItem("RESULT", "");
	private DateField mdtfDate = new DateField(MessageMap.LABEL[19],DateField.DATE);;
	private Command m_cmdBack = new Command(MessageMap.COMMAND[10], Command.BACK, 1);
	private Command m_cmdEDIT = new Command("EDIT", Command.SCREEN, 2);
	private Command m_cmdVOID = new Command("VOID", Command.SCREEN, 3);
	private Command m_cmdSMS = new Command("SMS", Command.SCREEN, 4);
	private Command m_cmdPrint = new Command(MessageMap.COMMAND[11],Command.SCREEN,1); 
	/**
	 * Large system font applied to the result label.
	 */
	Font fontAd = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
	private String msReceipient;
	private String msMessage;
	
	private DecodeCanvas decodeCanvas = null;
	private Image mImage;
	/**
	 * Page number text taken from msRetData in init; it is "" when parsing fails, and
	 * validateData2 turns "" into "0".
	 */
	private String sPageNo;
	
	
	public ScreenResult3(Main oMain, Display oDisplay) {
		moMain = oMain;
		moDisplay = oDisplay;		
		init();
		
		// The canvas gets the label text as init left it, so init must run before this line.
		decodeCanvas = new DecodeCanvas(mlblRetrieve.getText());
        moDisplay.setCurrent(decodeCanvas);
        
        decodeCanvas.addCommand(this.m_cmdSMS);
        decodeCanvas.addCommand(m_cmdPrint);       
        decodeCanvas.addCommand(m_cmdEDIT);
        decodeCanvas.addCommand(m_cmdVOID);
        decodeCanvas.addCommand(m_cmdBack);
        // All five commands arrive at commandAction below because this object is the canvas
        // listener.
        decodeCanvas.setCommandListener(this);
	}
	
	private void init() {
		mForm = new Form(MessageMap.TITLE[3]);
		
		
		// The flags are tested in order and only the first one found set is cleared. If chk1stBet
		// and chk1stBet2 are both true, this build clears only chk1stBet and points the back
		// button at iSCREEN_BUY.
		if(Global.chk1stBet) {
			Global.chk1stBet = false;
 	      	moMain.setResultPageBackButton(Global.iSCREEN_BUY);
 	       	mlblRetrieve.setText("无效的格式 Invalid Draw Type - row 1 ");
 	       	
 	       	
        } else if(Global.chk1stBet2) {
        	Global.chk1stBet2 = false;
 	      	moMain.setResultPageBackButton(Global.iSCREEN_BUY2);
 	       	mlblRetrieve.setText("无效的格式 Invalid Draw Type - row 1 ");

        } else if(Global.chk1stBet3) {
        	Global.chk1stBet3 = false;
 	      	moMain.setResultPageBackButton(Global.iSCREEN_BUY3);
 	       	mlblRetrieve.setText("无效的格式 Invalid Draw Type - row 1 ");

        } else {
 	       	mlblRetrieve.setText(moMain.msRetData);
 	       
        }
		
		mlblRetrieve.setFont(fontAd);
		// Cleared on every build; the SMS command sets it back to true before it leaves for the
		// result screen.
		moMain.fromDecodeScreen = false;

		mForm.append(mtxtSms);
		mForm.append(mlblRetrieve);
		
		try {
			// Page number sits between "P:" and "B:" in the returned data
			sPageNo = moMain.msRetData.trim().substring(moMain.msRetData.trim().indexOf("P:")+2,moMain.msRetData.trim().indexOf("B:")).trim();
			
			// Runs on every branch and expects msRetData to hold "P:" before "B:" with a number
			// between them. For example, "... P: 3 B: ..." gives 3.
			Global.GloVoidPgNo = Integer.parseInt(sPageNo);
		} catch (RuntimeException e) {
			// Data without a page, such as a message, leaves the page empty; EDIT then alerts.
			sPageNo = "";
		}
	}


	public void commandAction(Command c, Displayable d) {
		if (c == m_cmdBack) {
			moMain.changeScreen(moMain.DecodeBackPage);
		} else if (c == this.m_cmdEDIT) {
			// The date field is reset to now on each EDIT, so the audit request always carries the
			// current date.
			mdtfDate.setDate(new Date());
			String sDate = Util.formatDate(Util.getSyncDT(Util.iDATE, 0L, Long.toString(mdtfDate.getDate().getTime())));

			// validateData2 turns an empty sPageNo into "0" and sets Main.ChkTicAll, so the check
			// below sees "0" for a reply without a page.
			String sError = validateData2();
			if(sError.length() <= 0) {
				
				// A page of "0", including one that could not be parsed, stops the request and
				// shows an alert that stays until dismissed.
				if(sPageNo.equals("") || sPageNo.equals("0")) {
					Alert alert;
					alert = new Alert("Error", "Please specify the page number.(Cannot be 0)", null, AlertType.INFO);
					alert.setTimeout(Alert.FOREVER);
					moDisplay.setCurrent(alert);
				}
				else {
					// Date and page are stored in Global next to the request to /BetAuditAg2,
					// which carries the session, language, date, page text and player ID.
					Global.GloVoidDate = sDate;
					Global.GloPageNo = Integer.parseInt(sPageNo);
					moMain.moNetworkManager.sendData(Global.iCMD_EDIT, "/BetAuditAg2", moMain.moProtocolPackager.formHttpBetAudit(
							moMain.getSessionId(), moMain.getLang(), sDate, sPageNo,String.valueOf(Global.GloPlayerId)));					
				
				}
				
			}
			else
				showError(sError);		
		
		}else if (c == this.m_cmdVOID) {
			moMain.changeScreen(Global.iSCREEN_BETVOID);
		
		}else if (c == this.m_cmdSMS) {
			// Set before the screen change; the next build of this class resets it in init.
			moMain.fromDecodeScreen=true;
			moMain.changeScreen(Global.iSCREEN_RESULT);
			
		}else if (c == m_cmdPrint) {
			try {
				// Prints the raw reply, not the label text, so the invalid-format message is never
				// what gets printed.
				moMain.printToBtPrinter(moMain.msRetData);
			} catch (Exception e) {
				// A print failure only goes to the stack trace, and the screen stays as it is.
				e.printStackTrace();
			}
		}
	}
	
	private String validateData() {
		StringBuffer sb = new StringBuffer();

		if(msReceipient.length() <= 0) {
			sb.append("Receipient");
		}
		
		if(moMain.msRetData.length() <= 0) {
			sb.append(",");
			sb.append("Message");
		}
		
		if(sb.length() > 0) {
			sb.insert(0, MessageMap.ERROR[0]);
		}
		return sb.toString();
	}
	
	/**
	 * With Alert.FOREVER the alert stays until the user dismisses it, and the display then returns
	 * to the screen that was current.
	 */
	private void showError(String sMsg) {
		Alert alert;
		alert = new Alert("Error", sMsg, null, AlertType.ERROR);
		alert.setTimeout(Alert.FOREVER);
		moDisplay.setCurrent(alert);
	}
	
	/**
	 * Nothing is appended to sb, so the result is an empty string; the method's work is the change
	 * to sPageNo and Main.ChkTicAll.
	 */
	private String validateData2() {
		StringBuffer sb = new StringBuffer();

		if(sPageNo.length() <= 0) {
			sPageNo = "0";
		}
		// ChkTicAll is true only for page "0"; page "3", for example, sets it false.
		if(sPageNo.equals("0"))
				Main.ChkTicAll = true;
		else 
				Main.ChkTicAll = false;
			
		return sb.toString();
	}

}
