/*
 * Displays a result text in a large font and lets the user go back, return or print it. init
 * chooses the text: the first chk1stBet flag that is set is consumed, points the back target at
 * its buy screen and shows a fixed invalid-draw message. With no flag set, moMain.msRetData is
 * shown. The back target held in moMain decides where both navigation commands lead.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public class ScreenLongTerm implements CommandListener {

	private Main moMain;
	private Display moDisplay;
	private Form mForm;
	private StringItem mlblRetrieve = new StringItem("LONGTERM", "");
	private Command m_cmdBack = new Command(MessageMap.COMMAND[10],
			Command.BACK, 1);
	private Command m_cmdReturn = new Command("BACK", Command.SCREEN, 1);
	private Command m_cmdPrint = new Command(MessageMap.COMMAND[11],
			Command.SCREEN, 1);
	Font fontAd = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
			Font.SIZE_LARGE);
	private String msReceipient, msMessage;
	private DecodeCanvas decodeCanvas = null;
	

	public ScreenLongTerm(Main oMain, Display oDisplay) {
		this.moMain = oMain;
		this.moDisplay = oDisplay;
		this.init();

		mForm.setCommandListener(this);
		moDisplay.setCurrent(mForm);
	}

	private void init() {
		mForm = new Form(MessageMap.TITLE[3]);

		// Flags are checked in order and only the first true one is cleared, so if two are set the
		// second is handled the next time this screen is built.
		if (Global.chk1stBet) {
			Global.chk1stBet = false;
			moMain.setResultPageBackButton(Global.iSCREEN_BUY);
			mlblRetrieve.setText("无效的格式 Invalid Draw Type - row 1 ");
		} else if (Global.chk1stBet2) {
			Global.chk1stBet2 = false;
			moMain.setResultPageBackButton(Global.iSCREEN_BUY2);
			mlblRetrieve.setText("无效的格式 Invalid Draw Type - row 1 ");
		} else if (Global.chk1stBet3) {
			Global.chk1stBet3 = false;
			moMain.setResultPageBackButton(Global.iSCREEN_BUY3);
			mlblRetrieve.setText("无效的格式 Invalid Draw Type - row 1 ");
		} else {
			mlblRetrieve.setText(moMain.msRetData);
		}
		mlblRetrieve.setFont(fontAd);
		mForm.append(mlblRetrieve);
		mForm.addCommand(m_cmdReturn);
		mForm.addCommand(m_cmdPrint);
		mForm.addCommand(m_cmdBack);
		// Clears the SMS-sent marker each time this screen is built.
		moMain.SentSms = false;

	}

	public void commandAction(Command command, Displayable displayable) {
		if (command == m_cmdBack) {
			int iScreenBack = moMain.getResultPageBackButton();
			// Back uses the stored target up by resetting it, whereas Return below reads it
			// without resetting.
			moMain.resetResultPageBackButton();

			// A target equal to the progress screen is replaced by smsBackPage; otherwise a
			// decode-screen origin overrides the target with RESULT2.
			if (iScreenBack == Global.iSCREEN_PROGRESS) {
				moMain.changeScreen(moMain.smsBackPage);
			} else if (moMain.fromDecodeScreen) {
				moMain.changeScreen(Global.iSCREEN_RESULT2);
			} else {
				moMain.changeScreen(iScreenBack);
			}
		} else if (command == m_cmdReturn) {
			int iScreenBack = moMain.getResultPageBackButton();

			moMain.changeScreen(iScreenBack);
		} else if (command == m_cmdPrint) {
			try {
				moMain.printToBtPrinter(moMain.msRetData);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private String validateData() {
		StringBuffer sb = new StringBuffer();

		if (msReceipient.length() <= 0) {
			sb.append("Receipient");
		}

		if (moMain.msRetData.length() <= 0) {
			sb.append(",");
			sb.append("Message");
		}
		if (sb.length() > 0) {
			// ERROR[0] is put in front of the joined field names. With both values empty the text
			// is ERROR[0] + "Receipient,Message"; with only the message empty it is ERROR[0] +
			// ",Message".
			sb.insert(0, MessageMap.ERROR[0]);
		}
		return sb.toString();
	}

	private void showError(String sMsg) {
		Alert alert = new Alert("Error", sMsg, null, AlertType.ERROR);
		alert.setTimeout(Alert.FOREVER);
		moDisplay.setCurrent(alert);
	}
}
