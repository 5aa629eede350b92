/*
 * Shows a login form with the stored user ID as read-only text and an editable password. On Submit
 * it validates both and passes a login request, built by the protocol packager, to the network
 * manager. If validation fails, a modal error alert is shown instead of sending. Settings, Exit
 * and Clear go through the same listener.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public class ScreenLogin implements CommandListener {

	private Main moMain;
	private Display moDisplay;
	private Form mForm;
	/**
	 * Read-only label: the user ID cannot be typed here and is only filled from moMain.getUid() in
	 * init.
	 */
	private StringItem mtxtUserID = new StringItem(MessageMap.LABEL[6]
			, "");
	private TextField mtxtPassword;
	private static final Command m_cmdSetting = new Command(
			MessageMap.COMMAND[6], Command.SCREEN, 2);
	private String sUserID, sPassword, sServer;

	public ScreenLogin(Main oMain, Display oDisplay) {
		this.moMain = oMain;
		this.moDisplay = oDisplay;
		// init must run first because it creates mForm, which the next two lines use.
		this.init();

		mForm.setCommandListener(this);
		moDisplay.setCurrent(mForm);
	}

	private void init() {
		mForm = new Form(MessageMap.TITLE[0]);
		mtxtUserID.setText(moMain.getUid());

		mForm.append(mtxtUserID);
		// When Global.GloNum is 0 the password accepts any characters; otherwise NUMERIC limits
		// entry to digits. Both branches cap it at 20 characters.
		if (Global.GloNum == 0) {
			mtxtPassword = new TextField(MessageMap.LABEL[7], "", 20,
					TextField.PASSWORD | TextField.NON_PREDICTIVE);
			mForm.append(mtxtPassword);
		} else {
			mtxtPassword = new TextField(MessageMap.LABEL[7], "", 20,
					TextField.PASSWORD | TextField.NON_PREDICTIVE
							| TextField.NUMERIC);
			mForm.append(mtxtPassword);

		}
		mtxtPassword.setString(moMain.getPassword());
		mForm.addCommand(moMain.mcmdSubmit);
		mForm.addCommand(m_cmdSetting);
		mForm.addCommand(moMain.mcmdExit);
		mForm.addCommand(moMain.mcmdClear);
	}

	public void commandAction(Command command, Displayable displayable) {
		if (command == moMain.mcmdExit) {
			moMain.exitApp();
		} else if (command == m_cmdSetting) {
			moMain.changeScreen(Global.iSCREEN_SETTING);
		} else if (command == moMain.mcmdClear) {
			mtxtPassword.setString("");
		} else if (command == moMain.mcmdSubmit) {
			sUserID = mtxtUserID.getText();
			sPassword = mtxtPassword.getString();
			// The server is read straight from moMain, so the server comparison below always
			// matches and only a changed user ID reaches the update branch.
			sServer = moMain.msServerUrl;

			String sError = validateData();

			if (sError.length() <= 0) {
				if (!sUserID.equals(moMain.msUserID)
						|| !sServer.equals(moMain.msServerUrl)) {
					moMain.msUserID = sUserID;
					moMain.msServerUrl = sServer;
					Main.ChkTic = true;
				}
				moMain.moNetworkManager.sendData(Global.iCMD_LOGIN, "/login",
						moMain.moProtocolPackager.formHttpLogin(moMain
								.getLang(), sUserID, sPassword,
								"0321(sample)"));
			} else {
				showError(sError);
			}
		}
	}

	/**
	 * Empty result means valid. An empty or 1–2 character password adds ERROR[5] once.
	 */
	private String validateData() {
		StringBuffer sb = new StringBuffer();
		// An empty user ID adds ERROR[14] ahead of any password message, with no separator; for
		// user "" and password "ab" the result is ERROR[14] followed by ERROR[5].
		if (sUserID.length() <= 0) {
			sb.append(MessageMap.ERROR[14]);
		}
		if (sPassword.length() <= 0) {
			sb.append(MessageMap.ERROR[5]);
		}
		else if (sPassword.length() < 3) {
			sb.append(MessageMap.ERROR[5]);
		}
		return sb.toString();
	}

	private void showError(String sMsg) {
		Alert alert = new Alert("Error", sMsg, null, AlertType.ERROR);
		// FOREVER keeps the alert up until the user dismisses it, after which MIDP shows the form
		// that was current before.
		alert.setTimeout(Alert.FOREVER);
		moDisplay.setCurrent(alert);
	}

}
