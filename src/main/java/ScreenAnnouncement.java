/*
 * Shows an announcement form and keeps a set of bet rows, a plus value and a hash date that are
 * filled from one of three sources: the record store checkpoint, a one-shot buffer on Main, or a
 * space-separated network string. Each source carries three pieces: hash, plus value, and the rows
 * joined by "|". A load blanks every row and then fills rows from the front. The network load also
 * passes each row to a GameManager and shows the running total in the form title. The constructor
 * must run init before any load, because init creates the form and the row fields.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

public class ScreenAnnouncement implements CommandListener, ItemStateListener {
	private Main moMain;
	private Display moDisplay;
	private Form mForm;
	
	/**
	 * Last total from the GameManager; only loadRecordNetwork sets it, and the form title shows
	 * it.
	 */
	private float fCurrentTotal = 0;
	/**
	 * 1-based number of the bet row edited last, as returned by getCurrentSel.
	 */
	private int iCurrentSel = 0;
	private GameManager game;
	
	private StringItem mlblAgent = new StringItem("", "");
	private StringItem mtxtAnn = new StringItem(MessageMap.LABEL[25], "");
	private TextField mtxtHash = new TextField("# (MMDD)", "", 100, TextField.PHONENUMBER);
	private TextField mtxtPlus = new TextField("+", "", 20, TextField.PHONENUMBER);
	private TextField mtxtRemark = new TextField("备注 Remark", "", 30, TextField.ANY);
	private TextField[] mtxtBet;
	
	
	public Command mcmdMenu = new Command(MessageMap.COMMAND[10], Command.SCREEN, 6);
	
	public ScreenAnnouncement(Main oMain, Display oDisplay) {
		moMain = oMain;
		moDisplay = oDisplay;
		
		// Built with the same row count that init uses for mtxtBet, so a row index passed to
		// updateGame matches a field index.
		game = new GameManager(moMain.miBetRows);
		
		init();
		
		// A code of 100 means an entry waits in BuyNoTemp; loadRecordTemp consumes it and resets
		// the code to 0.
		if(moMain.iCode == 100) {
			loadRecordTemp();
		}
		
		mForm.setCommandListener(this);
		mForm.setItemStateListener(this);
		
		moDisplay.setCurrent(mForm);
	}
	
	private void init() {
		System.err.println("enter ScreenMsg : ");
		
		mForm = new Form(MessageMap.TITLE[25]);
		mlblAgent.setText( moMain.getUid() );
		mtxtHash.setString( moMain.getDefBetDate() );

		moMain.DecodeBackPage = Global.iSCREEN_MENU;
		
		mForm.append(mtxtAnn);
		mForm.addCommand(mcmdMenu);

		// the bet rows that the loads fill, kept off the announcement form
		mtxtBet = new TextField[moMain.miBetRows];
		for(int i=0; i<moMain.miBetRows; i++)
			mtxtBet[i] = new TextField("", "", 30, TextField.PHONENUMBER);
	}
	
	public void commandAction(Command c, Displayable d) {
		if ( c == mcmdMenu ) {
			moMain.changeScreen(Global.iSCREEN_MENU);
		} 
	}
	
	private void save2Db(String hash, String plus, String sData) {
		
		String[] arrsMessage = {hash, plus, sData};
		
		// Deleting first leaves the store holding only this record, which loadRecord reads back in
		// the same order: hash, plus, data.
		UtilDb.deleteDb(Global.sRS_CHECKPOINT);
		
		RecordStore rsDbConn = UtilDb.OpenDb(Global.sRS_CHECKPOINT);
		
		UtilDb.addRecord(rsDbConn, arrsMessage);
		
		UtilDb.closeDb(rsDbConn);
	}
	
	private void save2Temp(String hash, String plus, String sData) {
		String[] arrsMessage = {hash, plus, sData};
		
		// Copies into Main's buffer, so a screen built later while iCode is 100 restores these
		// three values.
		for(int i=0; i<3; i++)		
			moMain.BuyNoTemp[i] = arrsMessage[i];
	}

	private void loadRecord() {
		
		String sData = null;
		
		try {
			String[] arrsGeneralSetting = UtilDb.getAllRecords(Global.sRS_CHECKPOINT);
			
			if(arrsGeneralSetting.length > 0) {
				
				mtxtHash.setString(arrsGeneralSetting[0]);
				mtxtPlus.setString(arrsGeneralSetting[1]);
				
				sData = arrsGeneralSetting[2];
				
				if(sData != null) {
					// Rows are blanked first so that rows past the stored pieces lose their old
					// text; for example, "1*2|34" refills rows 0 and 1 and leaves the rest empty.
					for(int i=0; i<moMain.miBetRows; i++)
						mtxtBet[i].setString("");
					
					String[] arrsData = Util.splitString(sData, "|");
					
					for(int i=0; i<arrsData.length; i++) {
						mtxtBet[i].setString(arrsData[i]);
					}
				}
			}
			
		} catch (Exception e) {
			// A failure is only printed, and any fields already set keep their new text.
			System.err.print("ERROR : " + e.toString());
		}
	}
	
	private void loadRecordTemp() {
		
		String sData = null;	
		try {
			String[] arrsGeneralSetting = moMain.BuyNoTemp;
			
			if(arrsGeneralSetting.length > 0) {
				
				mtxtHash.setString(arrsGeneralSetting[0]);
				mtxtPlus.setString(arrsGeneralSetting[1]);
				
				sData = arrsGeneralSetting[2];
				
				if(sData != null) {
					for(int i=0; i<moMain.miBetRows; i++)
						mtxtBet[i].setString("");
					
					String[] arrsData = Util.splitString(sData, "|");
					
					for(int i=0; i<arrsData.length; i++) {
						mtxtBet[i].setString(arrsData[i]);
					}
				}
			}
			// Clearing the buffer and the code makes a buffered entry load only once.
			moMain.BuyNoTemp[0] = "";
			moMain.BuyNoTemp[1] = "";
			moMain.BuyNoTemp[2] = "";
			moMain.iCode = 0;
		} catch (Exception e) {
			System.err.print("ERROR : " + e.toString());
		}
	}
	
	public void loadRecordNetwork(String data) {
		
		String sData = null;
		
		try {
			// Piece 0 is not used, piece 1 is the plus value and piece 2 is the rows joined by
			// "|".
			String[] arrsGeneralSetting = Util.splitString(data, " ");
			
			if(arrsGeneralSetting.length > 0) {
				
				// The hash always takes the default bet date, not a value from the string.
				mtxtHash.setString( moMain.getDefBetDate() );
				mtxtPlus.setString(arrsGeneralSetting[1]);
				
				sData = arrsGeneralSetting[2];
				
				if(sData != null) {
					for(int i=0; i<moMain.miBetRows; i++)
						mtxtBet[i].setString("");
					
					String[] arrsData = Util.splitString(sData, "|");
					
					for(int i=0; i<arrsData.length; i++) {
						mtxtBet[i].setString(arrsData[i]); 
						
						// The game receives "+" turned into "*", while the field keeps the text as
						// received; for example, "3+4" is scored as "3*4".
						String str = Util.replaceStr(mtxtBet[i].getString(), "+", "*");

						game.updateGame(i, str);

						// The total is recomputed after each row, so it covers rows 0 to i; later
						// rows are still blank, and getSites skips them.
						fCurrentTotal = game.getGamesTotal2(mtxtHash.getString(), getSites());
						
						mForm.setTitle("TOT ["+fCurrentTotal+"] :: NOW ["+game.getTotalValidGame()+"]");
						
					}
				}
			}
		} catch (Exception e) {
			System.err.print("ERROR : " + e.toString());
		} 
		
	}
	
	private void showError(String sMsg) {
		Alert alert = new Alert("Error", sMsg, null, AlertType.ERROR);
		// FOREVER keeps the alert up until the user dismisses it, and then the display returns to
		// the previous screen.
		alert.setTimeout(Alert.FOREVER);	
		moDisplay.setCurrent(alert);	
	}
	
	private String[][] getSites() {
		
		// The capacity is miBetRows+1: slot 0 plus one slot for each row.
		String[][] site = new String[moMain.miBetRows+1][2];
		// Slot 0 pairs the plus value with the index "0"; row entries follow it.
		site[0][0] = mtxtPlus.getString();
		site[0][1] = "0";
		
		int next = 1;
		String data = "";
		
		for(int i=0; i<mtxtBet.length; i++) {
			data = mtxtBet[i].getString();
			// Blank rows and rows containing "#" are skipped. For example, rows "12", "", "#5",
			// "34" give ("12","0") and ("34","3") after slot 0, and the unused trailing slots stay
			// null.
			if((data.length() > 0) && (data.indexOf("#") < 0)) {
				site[next][0] = mtxtBet[i].getString();
				site[next][1] = Integer.toString(i);
				next ++;
			}
		}
		return site;
	}

	public void itemStateChanged(Item item) {
		
		// The four header fields are excluded, and any other item is treated as a bet row.
		if(item != mlblAgent && item != mtxtHash && item != mtxtPlus && item != mtxtRemark) {
			iCurrentSel = getCurrentSel(item);
			
			// normalise alternative separators in a bet row to "*"
			String str = mtxtBet[iCurrentSel-1].getString();
			str = Util.replaceStr(str, "+", "*");
			
			str = Util.replaceStr(str, "p", "*");
			str = Util.replaceStr(str, "w", "*");
			str = Util.replaceStr(str, ".", "*");
			mtxtBet[iCurrentSel-1].setString(str);
			
		}
	}
	
	/**
	 * Returns the item's 1-based row number, or 0 when it is not a bet row; callers subtract one.
	 */
	private int getCurrentSel(Item item) {
		for(int i=0; i<mtxtBet.length; i++) {
			if(item == mtxtBet[i])
				return i+1;
		}
		return 0;
	}
	
	private String concatBet() {
		String sData = "";
		
		StringBuffer sbBetData = new StringBuffer();
		
		// Skips blank rows and ends every kept row with "|"; for example, rows "12", "", "34" give
		// "12|34|".
		for(int i=0; i<moMain.miBetRows; i++) {
			sData = mtxtBet[i].getString();
			
			if(sData.length() > 0) {
			sbBetData.append(sData).append("|");
			}
		}
		return sbBetData.toString();
	}
	
}
