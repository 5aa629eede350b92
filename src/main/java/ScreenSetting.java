/*
 * Edits the app's connection settings and saves them into Main and a record store. init fills the
 * controls from Main through loadData; Save copies them back, writing the user ID, the bet type as
 * a digit string, the password type into Global.GloNum and a server URL put into a fixed shape.
 * Clean blanks the URL, and the user ID field only when Main has no user ID, then saves. save2Db
 * writes Main's fields, so Main must be updated before it runs. Every command except Printer calls
 * changeScreen with the login screen, apart from a Save with an empty user ID.
 */
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

public class ScreenSetting implements CommandListener {

	private Main moMain;
	private Display moDisplay;
	private Form mForm;

	private static final Command mcmdPrinter = new Command(MessageMap.COMMAND[9], Command.SCREEN, 2);
	private static final Command mcmdSave = new Command(MessageMap.COMMAND[7], Command.SCREEN, 1);
	private static final Command mcmdClean = new Command(MessageMap.COMMAND[8], Command.SCREEN, 3);
	private TextField mtxtUserID = new TextField(MessageMap.LABEL[6], "", 15, TextField.ANY);
	private TextField mtxtUrl = new TextField(MessageMap.LABEL[10], "", 200, TextField.URL);
	private TextField mtxtBetRows = new TextField("BET ROWS", "30", 3, TextField.NUMERIC);
	private StringItem mlblMaxRows = new StringItem(MessageMap.LABEL[24], "");
	private StringItem mlblLastUpdate = new StringItem("Release :", Global.SYSTEM_VERSION);
	/**
	 * Multiple choice; getType turns the checked boxes into 1-based digits.
	 */
	ChoiceGroup mchoiceType = new ChoiceGroup("投注 BUY", Choice.MULTIPLE, new String[] { "X", "/" }, null);
	/**
	 * Index 0 matches Global.GloNum 1 and index 1 matches GloNum 0.
	 */
	ChoiceGroup mchoicePassType = new ChoiceGroup("密码选择 Password Type", Choice.EXCLUSIVE, new String[] { "Numeric", "Numeric & aplhabet" },
			null);
	private String bType;

	public ScreenSetting(Main oMain, Display oDisplay) {
		moMain = oMain;
		moDisplay = oDisplay;
		init();
		mForm.setCommandListener(this);
		moDisplay.setCurrent(mForm);
	}

	private void init() {
		mForm = new Form(MessageMap.TITLE[1]);
		loadData();
		mForm.append(mtxtUserID);
		mForm.append(mtxtUrl);
		mForm.append(mchoiceType);
		mForm.append(mchoicePassType);
		// Any non-zero GloNum selects index 0 here, which covers values other than 0 and 1 that
		// loadData leaves alone.
		if(Global.GloNum == 0)
			mchoicePassType.setSelectedIndex(1, true);
		else
			mchoicePassType.setSelectedIndex(0, true);
		mForm.append(mlblLastUpdate);

		mForm.addCommand(mcmdPrinter);
		mForm.addCommand(mcmdSave);
		mForm.addCommand(mcmdClean);
		// When miInitialSetup is above 0 the form offers Menu; otherwise it offers Exit.
		if (moMain.miInitialSetup > 0) {
			mForm.addCommand(moMain.mcmdMenu);
		} else {
			mForm.addCommand(moMain.mcmdExit);
		}
	}

	private String getUserId() {
		return mtxtUserID.getString();
	}

	public void commandAction(Command c, Displayable d) {
		if (c == mcmdPrinter) {
			moMain.changeScreen(Global.iSCREEN_PRINTER);
		} else {
			if (c == mcmdClean) {
				// The user ID field is cleared only when Main holds no user ID; otherwise its
				// current text is kept and written back by save2Db.
				if (moMain.msUserID.length() <= 0) {
					mtxtUserID.setString("");
				}
				mtxtUrl.setString("");
				moMain.msUserID = getUserId();
				moMain.msServerUrl = mtxtUrl.getString().trim();
				moMain.setMode(Global.iMode_HTTP);
				save2Db();

			} else if (c == mcmdSave) {
				// An empty user ID returns before the screen change, leaving the form open with
				// nothing saved.
				if (getUserId().length() <= 0) {
					return;
				}
				if (mchoicePassType.getSelectedIndex() == 0) {
					Global.GloNum = 1;
				}
				else {
					Global.GloNum = 0;
				}
				moMain.msUserID = getUserId();
				moMain.msBetType = getType();
				moMain.setMode(Global.iMode_HTTP);
				// Language index and bet rows are fixed at 0 and 30 on every save; the bet rows
				// field is not read.
				moMain.miLangIdx = 0;
				moMain.miBetRows = 30;
				if (mtxtUrl.getString().length() > 0) {
					/*****************
					 * AUTO CORRECTION FOR URL
					 ********************/
					moMain.msServerUrl = mtxtUrl.getString().trim();
					if (moMain.msServerUrl.length() > 0) {
						moMain.msServerUrl = moMain.msServerUrl.toLowerCase();
						if (moMain.msServerUrl.indexOf("http://") < 0) {
							moMain.msServerUrl = "http://" + moMain.msServerUrl;
						}
					}
					// After the prefix the URL has at least seven characters, so taking the last
					// four stays in range. A URL ending in ".net" gets "/c.asmx", one ending in
					// "asmx" is kept, and one ending in "/svc" becomes ".../svc.asmx".
					String lastString = moMain.msServerUrl.substring(moMain.msServerUrl.length()-4, moMain.msServerUrl.length());
					
					if (lastString.equals(".com") || lastString.equals(".net")) {
						moMain.msServerUrl += "/c.asmx";
					}
					else if (!lastString.equals("asmx") && !(lastString.equals(".com") || lastString.equals(".net")))
					{
						moMain.msServerUrl = moMain.msServerUrl + ".asmx";
					}

				}
				save2Db();
			} else if (c == moMain.mcmdExit) {
				moMain.exitApp();
			}
			// Reached by Clean, Save, Exit and any other command, such as Menu.
			moMain.changeScreen(Global.iSCREEN_LOGIN);
		}
	}

	/**
	 * The store is deleted and rebuilt holding one record of eight strings in a fixed order:
	 * "Default", user ID, an empty slot, URL, mode, language index, bet rows and bet type.
	 */
	private void save2Db() {
		String[] arrsMessage = {"Default",
				moMain.msUserID,
				"",
				moMain.msServerUrl,
				Integer.toString(moMain.getMode()),
				Integer.toString(moMain.miLangIdx),
				Integer.toString(moMain.miBetRows),
				moMain.msBetType };
		UtilDb.deleteDb(Global.sRS_SETTING);
		RecordStore rsDbConn = UtilDb.OpenDb(Global.sRS_SETTING);
		UtilDb.addRecord(rsDbConn, arrsMessage);
		UtilDb.closeDb(rsDbConn);
	}

	private void loadData() {
		// Any exception, such as a one-character bet type that is not a digit, stops loading
		// silently and leaves the remaining controls as they are.
		try {
			int len = 0;
			if(Global.GloNum == 0)
				mchoicePassType.setSelectedIndex(1, true);
			else if(Global.GloNum == 1)
				mchoicePassType.setSelectedIndex(0, true);
			mtxtUserID.setString(moMain.msUserID);
			if(moMain.miBetRows<=0){
				moMain.miBetRows = 30;
			}
			mtxtBetRows.setString(Integer.toString(moMain.miBetRows));
			
			// "-1" checks both boxes; a one-digit type checks the box at that digit minus one ("2"
			// checks "/"); a two-character type checks both.
			if (moMain.msBetType.equalsIgnoreCase("-1")){
				for(int i=0;i<2;i++){
					mchoiceType.setSelectedIndex(i, true);
				}
			}else {
				len = moMain.msBetType.length();
				
				if(len>0){
					if(len==1){
						mchoiceType.setSelectedIndex(Integer.parseInt(moMain.msBetType)-1, true);
					}
					
					if(len==2){
						mchoiceType.setSelectedIndex(0, true);
						mchoiceType.setSelectedIndex(1, true);
					}
					
				}
				
			}
				
		} catch (Exception e) {

		}
	}
	
	/**
	 * Returns the 1-based positions of the checked boxes: both give "12", only "/" gives "2", and
	 * none gives "", which loadData reads as nothing selected.
	 */
	private String getType(){
		
		StringBuffer sb = new StringBuffer();
		
		boolean[] arrSelected = new boolean[2];
		mchoiceType.getSelectedFlags(arrSelected);
		for(int i=0;i<arrSelected.length;i++) {
			if(arrSelected[i]) {
				sb.append(i+1);
			}
		}
		return sb.toString();
	}
}
