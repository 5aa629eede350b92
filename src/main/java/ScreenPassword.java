/*
 * Lets the user change the password. On Update the old and new values are trimmed and checked, and
 * if there is no error they are sent with the session id and language to "/ChangePwd" via the
 * network manager. Menu leaves to the main menu and Clear blanks both fields; errors appear in a
 * modal alert.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class ScreenPassword implements CommandListener {

	private Main moMain;
	private Display moDisplay;
	private Form mForm;
	/**
	 * Both fields cap input at 10 characters and use PASSWORD masking without a NUMERIC
	 * constraint, so digits are enforced only by validation.
	 */
	private TextField mtxtOldPassword = new TextField(MessageMap.LABEL[13],
			"", 10, TextField.PASSWORD);
	private TextField mtxtNewPassword = new TextField(MessageMap.LABEL[14],
			"", 10, TextField.PASSWORD);
	private Command mcmdPassword = new Command("UPDATE PASSWORD",
			Command.SCREEN, 1);
	private String msOldPassword, msNewPassword;

	public ScreenPassword(Main oMain, Display oDisplay) {
		this.moMain = oMain;
		this.moDisplay = oDisplay;
		this.init();

		mForm.setCommandListener(this);
		moDisplay.setCurrent(mForm);
	}

	private void init() {
		mForm = new Form(MessageMap.TITLE[12]);
		mForm.append(mtxtOldPassword);
		mForm.append(mtxtNewPassword);
		mForm.addCommand(mcmdPassword);
		mForm.addCommand(moMain.mcmdMenu);
		mForm.addCommand(moMain.mcmdClear);
	}

	public void commandAction(Command command, Displayable displayable) {
		if (command == moMain.mcmdMenu) {
			moMain.changeScreen(Global.iSCREEN_MENU);
		} else if (command == moMain.mcmdClear) {
			mtxtOldPassword.setString("");
			mtxtNewPassword.setString("");
		} else if (command == mcmdPassword) {
			// Trimming happens before validation, so "  12 " is checked and sent as "12".
			msOldPassword = mtxtOldPassword.getString().trim();
			msNewPassword = mtxtNewPassword.getString().trim();
			String sError = validateData();

			if (sError.length() <= 0) {
				moMain.moNetworkManager.sendData(Global.iCMD_PASSWORD,
						"/ChangePwd", moMain.moProtocolPackager
								.formHttpChangePwd(moMain.getSessionId(),
										moMain.getLang(), msOldPassword,
										msNewPassword));
			} else {
				showError(sError);
			}
		}
	}

	private String validateData() {
		StringBuffer sb = new StringBuffer();
		if (msOldPassword.length() <= 0) {
			sb.append(MessageMap.ERROR[9]);
		}
		// An empty new password triggers both this message and the short-length one below, giving
		// "," + ERROR[10] + ERROR[5].
		if (msNewPassword.length() <= 0) {
			sb.append(",");
			sb.append(MessageMap.ERROR[10]);
		}
		if (msNewPassword.length() < 3) {
			sb.append(MessageMap.ERROR[5]);
		}
                                // a new password longer than 3 characters must be numeric
                if((msNewPassword.length()>3) && (msNewPassword.length()>=0))                             
                {
                            // Float.parseFloat accepts signs, decimal points and exponents, so
                            // "12.5" or "1e5" pass while "abcd" adds ERROR[18]; a value of exactly
                            // three characters skips this check.
                            try
                            {
                                           Float.parseFloat(msNewPassword.trim());
                            }
                            catch(NumberFormatException e)
                            {
                                         sb.append(MessageMap.ERROR[18]);
                            }
                }
		if (sb.length() > 0) {
			// ERROR[0] goes at the end here; old "" and new "ab" yield ERROR[9] + ERROR[5] +
			// ERROR[0].
			sb.append(MessageMap.ERROR[0]);
		}
		return sb.toString();
	}

	private void showError(String sMsg) {
		Alert alert = new Alert("Error", sMsg, null, AlertType.ERROR);
		alert.setTimeout(Alert.FOREVER);
		moDisplay.setCurrent(alert);
	}

}
