/*
 * Shows a form where the user picks a date and enters a number of up to six characters, then sends
 * a bet-history-by-number request through moMain's network manager. The constructor builds the
 * form in init, registers itself as the command listener and makes the form current. OK validates
 * and then sends or shows an error alert, the menu command returns to the menu, and moMain's clear
 * command empties the number field. init also records this screen in moMain.DecodeBackPage.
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

public class ScreenCheckNum
     implements CommandListener {
	private Main moMain;
	private Display moDisplay;
	private Form mForm;
    private DateField mdtfDate = new DateField(MessageMap.LABEL[21],DateField.DATE);

    /**
     * The field takes at most six characters, and the NUMERIC constraint limits input to integer
     * form.
     */
    private TextField txtNumber = new TextField("号码 Number", "", 6, TextField.NUMERIC);
	private Command cmdOk = new Command(MessageMap.COMMAND[1], Command.OK, 1);
        public Command mcmdMenu = new Command(MessageMap.COMMAND[0],Command.BACK, 1);
	private String sNumber;
        private String cNumber;
        private String sDate;
        
    public ScreenCheckNum(Main oMain, Display oDisplay) {
		moMain = oMain;
		moDisplay = oDisplay;
		init();
		mForm.setCommandListener(this);
        moDisplay.setCurrent(mForm);
	}

	/**
	 * mForm is created here, so this must run before the constructor sets the listener and shows
	 * the form.
	 */
	public void init() {
            mForm = new Form(MessageMap.TITLE[23]);
            mdtfDate.setDate(new Date());

            mForm.append(mdtfDate);
            mForm.append(txtNumber);
            mForm.addCommand(cmdOk);
            mForm.addCommand(mcmdMenu);
            // Sets moMain.DecodeBackPage to this screen's id each time the form is built.
            moMain.DecodeBackPage = Global.iSCREEN_CHECKNUMBER;



	}

	public void commandAction(Command c, Displayable d) {
		if(c == cmdOk) {
                    sNumber = txtNumber.getString();
                    // The chosen date's epoch milliseconds pass as a decimal string through
                    // Util.getSyncDT with Util.iDATE and 0L, and Util.formatDate turns the result
                    // into the date text sent. This local leaves the sDate field untouched.
                    String sDate = Util.formatDate(Util.getSyncDT(Util.iDATE, 0L, Long.toString(mdtfDate.getDate().getTime())));

                    String sError = validateData();
                    // An empty string from validateData means no error.
                    if(sError.length()<=0){
                        // Sends to "/BetRecAg" with command id Global.iCMD_BETHISBYNUMBER, passing
                        // the session id, language, date text, number and player id as a string.
                        moMain.moNetworkManager.sendData(Global.iCMD_BETHISBYNUMBER,"/BetRecAg",moMain.moProtocolPackager.formHttpBetHisByNumber(moMain.getSessionId(),moMain.getLang(), sDate,sNumber,
                                String.valueOf(Global.GloPlayerId)));
                    }
                    else
                        showError(sError);
                }
                else if(c == this.mcmdMenu) {
                    moMain.changeScreen(Global.iSCREEN_MENU);
                }
        else if (c == moMain.mcmdClear) {
            // Only the number is cleared; the date keeps its chosen value.
            txtNumber.setString("");
        }
        }

	/**
	 * The buffer is never appended to, so this always returns "" and OK always sends.
	 */
	private String validateData(){
        StringBuffer sb = new StringBuffer();
    return sb.toString();

	}

	/**
	 * The alert has no timeout and stays until the user dismisses it; MIDP then restores the
	 * displayable that was current before it.
	 */
	private void showError(String sMsg) {
		Alert alert = new Alert("Error", sMsg, null, AlertType.ERROR);
		alert.setTimeout(Alert.FOREVER);
		moDisplay.setCurrent(alert);
	}


}
