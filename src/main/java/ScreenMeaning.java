/*
 * Collects a number, words or both, and on Submit sends them with the session id and language to
 * "/Meaning" through the network manager. Clear empties both fields and Menu leaves to the main
 * menu.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class ScreenMeaning implements CommandListener {

	private Main moMain;
	private Display moDisplay;
	private Form mForm;
	/**
	 * At most four digits; NUMERIC blocks any other character.
	 */
	private TextField mtxtNumber = new TextField("NUMBER", "", 4,
			TextField.NUMERIC);
	private TextField mtxtWords = new TextField("WORDS", "", 100,
			TextField.ANY);

	private String sNumber, sWords;

	public ScreenMeaning(Main oMain, Display oDisplay) {
		this.moMain = oMain;
		this.moDisplay = oDisplay;
		this.init();

		mForm.setCommandListener(this);
		moDisplay.setCurrent(mForm);
	}

	private void init() {
		mForm = new Form(MessageMap.TITLE[13]);
		mForm.append(mtxtNumber);
		mForm.append(mtxtWords);
		mForm.addCommand(moMain.mcmdSubmit);
		mForm.addCommand(moMain.mcmdMenu);
		mForm.addCommand(moMain.mcmdClear);
	}

	public void commandAction(Command command, Displayable displayable) {
		if (command == moMain.mcmdMenu) {
			moMain.changeScreen(Global.iSCREEN_MENU);
		} else if (command == moMain.mcmdClear) {
			mtxtNumber.setString("");
			mtxtWords.setString("");
		} else if (command == moMain.mcmdSubmit) {
			// Values are taken untrimmed, so a words field holding only spaces counts as
			// non-empty.
			sNumber = mtxtNumber.getString();
			sWords = mtxtWords.getString();
			String sError = validateData();

			if (sError.length() <= 0) {
				moMain.moNetworkManager.sendData(Global.iCMD_MEANING, "/Meaning",
						moMain.moProtocolPackager.formHttpMeaning(moMain
								.getSessionId(), moMain.getLang(), sNumber,
								sWords, 0, 0));
			} else {
				// The alert uses FOREVER, so it stays until dismissed, and then the form returns
				// with its contents intact.
				showError(sError);
			}
		}
	}

	private String validateData() {
		StringBuffer sb = new StringBuffer();
		// Rejects only when both fields are empty; number "12" with no words, or words with no
		// number, pass and yield an empty string.
		if(sNumber.length()<=0 && sWords.length() <= 0){
			sb.append(MessageMap.ERROR[12]);
		}
		return sb.toString();
	}

	private void showError(String sMsg) {
		Alert alert = new Alert("Error", sMsg, null, AlertType.ERROR);
		alert.setTimeout(Alert.FOREVER);
		moDisplay.setCurrent(alert);
	}

}
