/*
 * Fallback dictionary screen with a search field. On Submit it always answers with a "download
 * full version" error alert, whatever was typed; Back closes the whole application.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class ScreenLoginFail implements CommandListener {

	private Main moMain;
	private Display moDisplay;
	private Form mForm;
	/**
	 * Free-text search field limited to 30 characters; its content is never read.
	 */
	private TextField mtxtSearch = new TextField("Search", "",
			30, TextField.ANY);

	private Command mcmdSubmit = new Command("SUBMIT", Command.SCREEN, 3);
	public Command mcmdBack = new Command(MessageMap.COMMAND[10],
			Command.BACK, 1);

	public ScreenLoginFail(Main oMain, Display oDisplay) {
		this.moMain = oMain;
		this.moDisplay = oDisplay;
		this.init();

		mForm.setCommandListener(this);
		moDisplay.setCurrent(mForm);

	}

	private void init() {
		mForm = new Form("DICTIONARY ");
		mForm.append(" Please Download Full Version Or Login");
		mForm.append(mtxtSearch);
		mForm.addCommand(mcmdSubmit);
		mForm.addCommand(mcmdBack);
	}

	public void commandAction(Command command, Displayable displayable) {
		if (command == mcmdSubmit) {
			String sError = "PLEASE DOWNLOAD FULL VERSION";
			showError(sError);

		}
		// Back calls exitApp rather than returning to an earlier screen.
		if (command == mcmdBack) {
			moMain.exitApp();
		}
	}

	private void showError(String sMsg) {
		Alert alert = new Alert("Error", sMsg, null, AlertType.ERROR);
		// The alert stays until dismissed, and then the form is shown again.
		alert.setTimeout(Alert.FOREVER);
		moDisplay.setCurrent(alert);
	}

}
