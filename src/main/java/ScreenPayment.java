/*
 * Amount entry form whose Submit only checks that an amount was typed and shows an error alert
 * when it was not. Menu returns to the main menu and Clear empties the field.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class ScreenPayment implements CommandListener {

	private Main moMain;
	private Display moDisplay;
	private Form mForm;
	/**
	 * NUMERIC with a four-character limit, so the largest amount that can be entered is 9999.
	 */
	private TextField mtxtAmount = new TextField("AMOUNT", "", 4,
			TextField.NUMERIC);
	private String sAmount;

	public ScreenPayment(Main oMain, Display oDisplay) {
		this.moMain = oMain;
		this.moDisplay = oDisplay;
		this.init();

		mForm.setCommandListener(this);
		moDisplay.setCurrent(mForm);
	}

	private void init() {
		mForm = new Form(MessageMap.TITLE[12]);
		mForm.append(mtxtAmount);
		mForm.addCommand(moMain.mcmdSubmit);
		mForm.addCommand(moMain.mcmdMenu);
		mForm.addCommand(moMain.mcmdClear);
	}

	public void commandAction(Command command, Displayable displayable) {
		if (command == moMain.mcmdMenu) {
			moMain.changeScreen(Global.iSCREEN_MENU);
		} else if (command == moMain.mcmdClear) {
			mtxtAmount.setString("");
		} else if (command == moMain.mcmdSubmit) {
			sAmount = mtxtAmount.getString();
			String sError = validateData();

			// A non-empty amount gives an empty error string, and this handler takes no further
			// action.
			if (sError.length() > 0) {
				showError(sError);
			}
		}
	}

	private String validateData() {
		StringBuffer sb = new StringBuffer();
		// Emptiness is the only rule, so "0" passes.
		if (sAmount.length() <= 0) {
			sb.append(MessageMap.ERROR[8]);
		}
		return sb.toString();
	}

	private void showError(String sMsg) {
		Alert alert = new Alert("Error", sMsg, null, AlertType.ERROR);
		alert.setTimeout(Alert.FOREVER);
		moDisplay.setCurrent(alert);
	}

}
