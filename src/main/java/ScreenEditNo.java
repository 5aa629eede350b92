/*
 * Builds a bet editing form with a user id label, remark, date (#) and plus fields, followed by
 * one phone-number field per bet row, and commands to total, submit, save, load, void, get help or
 * return to the menu. Submitting joins the non-empty rows with '|', keeps a copy in
 * moMain.BuyNoTemp and posts the bet to the /ReBuy path through the network manager. The
 * constructor restores that kept copy when moMain.iCode is 100. Save and Load keep a single
 * checkpoint record in a record store. GameManager holds per-row game state, which the Total
 * command and loadRecordNetwork fill and then read back as a total.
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

public class ScreenEditNo implements CommandListener,
		ItemStateListener {
	private Main moMain;
	private Display moDisplay;
	private Form mForm;
	/**
	 * Last total shown in the title; the Total command rounds it to two decimals.
	 */
	private float fCurrentTotal = 0.0F;
	/**
	 * 1-based index of the bet row edited last, as returned by getCurrentSel.
	 */
	private int iCurrentSel = 0;
	/**
	 * Sized to miBetRows, so its per-row state is indexed by the same row numbers as mtxtBet.
	 */
	private GameManager game;

	private StringItem mlblAgent = new StringItem("", ""); // Agent name
	private TextField mtxtHash = new TextField("# (MMDD)", "", 100,
			TextField.PHONENUMBER);
	private TextField mtxtPlus = new TextField("+", "", 20, TextField.PHONENUMBER);
	private TextField mtxtRemark = new TextField("备注 Remark", "", 30,
			TextField.ANY);
	/**
	 * Created in init with exactly moMain.miBetRows fields.
	 */
	private TextField[] mtxtBet;
	/**
	 * Labelled SAVE, but this command sends the bet to the server; mcmdSave stores the local
	 * checkpoint.
	 */
	private Command mcmdPlaceBet = new Command("保存 SAVE", Command.SCREEN, 1);
	private Command mcmdSave = new Command(MessageMap.COMMAND[7], Command.SCREEN, 3);
	private Command mcmdLoad = new Command("提取 LOAD", Command.SCREEN, 4);
	private Command mcmdHelp = new Command("帮助 HELP", Command.SCREEN, 7);

	private Command cmdCalcTotal = new Command("总计 Total", Command.SCREEN, 2);
	public Command mcmdMenu = new Command(MessageMap.COMMAND[10],
			Command.SCREEN, 6);
	private Command mcmdVoid = new Command("取消 VOID", Command.SCREEN, 5);

	/** Creates the bet edit form and shows it */
	public ScreenEditNo(Main oMain, Display oDisplay) {
		moMain = oMain;
		moDisplay = oDisplay;
		game = new GameManager(moMain.miBetRows);
		init();
		// An iCode of 100 marks a bet kept in BuyNoTemp that should be restored; this needs init
		// first because it writes into the row fields.
		if (moMain.iCode == 100)
			loadRecordTemp();
		mForm.setCommandListener(this);
		mForm.setItemStateListener(this);
		moDisplay.setCurrent(mForm);
	}

	private void init() {
		mForm = new Form(MessageMap.TITLE[24]);

		mlblAgent.setText(moMain.getUid());
		mtxtHash.setString(moMain.getDefBetDate());
		moMain.DecodeBackPage = Global.iSCREEN_MENU;

		mForm.append(mlblAgent);
		mForm.append(mtxtRemark);
		mForm.append(mtxtHash);
		mForm.append(mtxtPlus);

		// All three void flags are cleared on entry; the VOID command sets Void2Bet again before
		// it switches screens.
		moMain.Void2Bet2 = false;
		moMain.Void2Bet = false;
		moMain.Void2Bet3 = false;

		mtxtBet = new TextField[moMain.miBetRows];
		// Rows are appended after the four header items, so bet row i sits at form index i + 4.
		for (int i = 0; i < moMain.miBetRows; i++) {
			mtxtBet[i] = new TextField("", "", 30, TextField.PHONENUMBER);
			mForm.append(mtxtBet[i]);
		}

		mForm.addCommand(cmdCalcTotal);
		mForm.addCommand(mcmdPlaceBet);
		mForm.addCommand(mcmdSave);
		mForm.addCommand(mcmdLoad);
		mForm.addCommand(mcmdHelp);
		mForm.addCommand(mcmdMenu);
		mForm.addCommand(mcmdVoid);
	}

	public void commandAction(Command c, Displayable d) {
		if (c == mcmdMenu) {
			moMain.changeScreen(Global.iSCREEN_MENU);
		} else if (c == mcmdPlaceBet) {
			try {
				String sDate = mtxtHash.getString();
				String sTypes = mtxtPlus.getString();
				String sData = concatBet();

				String data = sData;
				// Only the kept copy loses the trailing '|'; sData is sent with it. If no row is
				// filled, data is empty, substring throws, and the catch branch runs instead of
				// sending.
				data = data.substring(0, data.length() - 1);
				save2Temp(sDate, sTypes, data);

				moMain.moNetworkManager.sendData(
						Global.iCMD_EDIT2,
						"/ReBuy",
						moMain.moProtocolPackager.formHttpRebuy(moMain
								.getSessionId(), moMain.getLang(), sDate,
								sTypes, sData, mtxtRemark.getString(),
								String.valueOf(Global.GloPlayerId),
								Global.GloVoidDate, Global.GloPageNo, 1));
			} catch (Exception e) {
				// Any failure while building or sending sets chk1stBet and moves to the result
				// screen.
				Global.chk1stBet = true;
				moMain.changeScreen(Global.iSCREEN_RESULT);
			}
		} else if (c == mcmdSave) {
			String data = concatBet();
			// The empty check is needed here because concatBet returns "" when no row has text.
			if (data.length() > 0)
				data = data.substring(0, data.length() - 1);
			save2Db(mtxtHash.getString(), mtxtPlus.getString(), data);
		} else if (c == mcmdLoad) {
			loadRecord();
		} else if (c == mcmdHelp) {
			moMain.changeScreen(Global.iSCREEN_BUYHELP);
		} else if (c == mcmdVoid) {
			moMain.Void2Bet = true;
			moMain.changeScreen(Global.iSCREEN_BETVOID);
		} else if (c == cmdCalcTotal) {
			for (int i = 0; i < mtxtBet.length; i++) {
				String str = mtxtBet[i].getString();
				// Only rows whose text differs from the stored game are pushed into GameManager.
				if (game.isGameChanged(i, str)) {
					game.updateGame(i, str);
				}
				// The total and title are recomputed inside the loop, once per row; the value left
				// after the last row covers every row.
				try {
					fCurrentTotal = game.getGamesTotal(mtxtHash.getString(),
							getSites());
				} catch (Exception e) {
					System.out.println("e : " + e.getMessage());
					fCurrentTotal = (float) 0.0;
				}
				// Rounds half up to two decimals by adding 0.005, scaling by 100 and truncating,
				// so 12.346 becomes 1235.1, then 1235, then 12.35.
				fCurrentTotal = (float) ((float) (int) ((fCurrentTotal + 0.005) * 100.0) / 100.0);
				mForm.setTitle("TOT [" + fCurrentTotal + "] :: NOW ["
						+ game.getTotalValidGame() + "]");
			}
		}
	}

	/**
	 * Deleting the store first leaves it holding only this one record.
	 */
	private void save2Db(String hash, String plus, String sData) {
		String[] arrsMessage = { hash, plus, sData };

		// First delete the existing record then
		UtilDb.deleteDb(Global.sRS_CHECKPOINT);

		// Store the record into database
		RecordStore rsDbConn = UtilDb.OpenDb(Global.sRS_CHECKPOINT);
		UtilDb.addRecord(rsDbConn, arrsMessage);
		UtilDb.closeDb(rsDbConn);
	}

	/**
	 * Requires moMain.BuyNoTemp to have at least three slots: date, plus and rows.
	 */
	private void save2Temp(String hash, String plus, String sData) {
		String[] arrsMessage = { hash, plus, sData };
		for (int i = 0; i < 3; i++) {
			moMain.BuyNoTemp[i] = arrsMessage[i];
		}
	}

	/**
	 * Every row is cleared before the stored rows are written, so rows beyond the stored count end
	 * up blank. If there are more parts than rows, the exception is caught here and the earlier
	 * rows stay filled.
	 */
	private void loadRecord() {
		String[] arrsGeneralSetting;
		String sData = null;
		String[] arrsData;
		try {
			// Get the saved checkpoint
			arrsGeneralSetting = UtilDb.getAllRecords(Global.sRS_CHECKPOINT);

			if (arrsGeneralSetting.length > 0) {
				mtxtHash.setString(arrsGeneralSetting[0]);
				mtxtPlus.setString(arrsGeneralSetting[1]);
				sData = arrsGeneralSetting[2];

				if (sData != null) {
					// Clear Data first...
					for (int i = 0; i < moMain.miBetRows; i++)
						mtxtBet[i].setString("");

					arrsData = Util.splitString(sData, "|");
					for (int i = 0; i < arrsData.length; i++) {
						mtxtBet[i].setString(arrsData[i]);
					}
				}
			}
		} catch (Exception e) {
			System.err.print("ERROR : " + e.toString());
		}
	}

	/**
	 * The date is taken from getDefBetDate, and BuyNoTemp[0] is ignored. The kept copy and iCode
	 * are reset afterwards, so the restore happens only once; an exception before then leaves them
	 * unchanged.
	 */
	private void loadRecordTemp() {
		String[] arrsGeneralSetting;
		String sData = null;
		String[] arrsData;
		try {
			// Get the temporarily kept bet
			arrsGeneralSetting = moMain.BuyNoTemp;

			if (arrsGeneralSetting.length > 0) {
				mtxtHash.setString(moMain.getDefBetDate());
				mtxtPlus.setString(arrsGeneralSetting[1]);
				sData = arrsGeneralSetting[2];

				if (sData != null) {
					// Clear Data first...
					for (int i = 0; i < moMain.miBetRows; i++)
						mtxtBet[i].setString("");

					arrsData = Util.splitString(sData, "|");
					for (int i = 0; i < arrsData.length; i++) {
						mtxtBet[i].setString(arrsData[i]);
					}
				}
			}

			moMain.BuyNoTemp[0] = "";
			moMain.BuyNoTemp[1] = "";
			moMain.BuyNoTemp[2] = "";
			moMain.iCode = 0;
		} catch (Exception e) {
			System.err.print("ERROR : " + e.toString());
		}
	}

	/**
	 * Expects space-separated text with at least three tokens: token 1 is the plus field and token
	 * 2 holds the '|' separated rows, while token 0 is unused. Each row has '+' changed to '*'
	 * before it goes to GameManager, and the unrounded getGamesTotal2 result is refreshed after
	 * every row.
	 */
	public void loadRecordNetwork(String data) {
		String sData = null;
		String[] arrsData;
		try {
			String[] arrsGeneralSetting = Util.splitString(data, " ");
			if (arrsGeneralSetting.length > 0) {
				mtxtHash.setString(moMain.getDefBetDate());
				mtxtPlus.setString(arrsGeneralSetting[1]);
				sData = arrsGeneralSetting[2];

				if (sData != null) {
					// Clear Data first...
					for (int i = 0; i < moMain.miBetRows; i++)
						mtxtBet[i].setString("");

					String str;
					arrsData = Util.splitString(sData, "|");
					for (int i = 0; i < arrsData.length; i++) {
						mtxtBet[i].setString(arrsData[i]);

						str = Util.replaceStr(mtxtBet[i].getString(), "+", "*");
						game.updateGame(i, str);
						fCurrentTotal = game.getGamesTotal2(mtxtHash
								.getString(), getSites());
						mForm.setTitle("TOT [" + fCurrentTotal + "] :: NOW ["
								+ game.getTotalValidGame() + "]");
					}
				}

			}
		} catch (Exception e) {
			System.err.print("ERROR : " + e.toString());
		}

	}

	private void showError(String sMsg) {
		Alert alert;
		alert = new Alert("Error", sMsg, null, AlertType.ERROR);
		// With the FOREVER timeout the alert stays until the user dismisses it.
		alert.setTimeout(Alert.FOREVER);
		moDisplay.setCurrent(alert);
	}

	/**
	 * Returns miBetRows + 1 entries. Entry 0 is the plus field tagged "0", and qualifying rows are
	 * packed after it with their row index; unused entries stay null. For example, rows "12*3",
	 * "", "#5", "7" give {"12*3","0"} and {"7","3"}.
	 */
	private String[][] getSites() {
		int next = 1;
		String[][] site = new String[moMain.miBetRows + 1][2];
		site[0][0] = mtxtPlus.getString();
		site[0][1] = "0";

		// Every non-empty row without '#' is listed with its row index
		String data = "";
		for (int i = 0; i < mtxtBet.length; i++) {
			data = mtxtBet[i].getString();
			if (data.length() > 0 && data.indexOf("#") < 0) {
				site[next][0] = mtxtBet[i].getString();
				site[next][1] = Integer.toString(i);
				next++;
			}
		}
		return site;
	}

	/**
	 * Only bet rows are rewritten; the four header items are skipped.
	 */
	public void itemStateChanged(Item item) {
		if (item != mlblAgent && item != mtxtHash && item != mtxtPlus
				&& item != mtxtRemark) {
			// Turn the separator keys of a bet row into '*'
			iCurrentSel = getCurrentSel(item);
			String str = mtxtBet[iCurrentSel - 1].getString();
			// For example, "12+3.4" becomes "12*3*4" and is written back into the same field.
			str = Util.replaceStr(str, "+", "*");
			str = Util.replaceStr(str, "p", "*");
			str = Util.replaceStr(str, "w", "*");
			str = Util.replaceStr(str, ".", "*");
			mtxtBet[iCurrentSel - 1].setString(str);
		}
	}

	/**
	 * Returns the 1-based position of the item in mtxtBet, or 0 when it is not a bet row.
	 */
	private int getCurrentSel(Item curItem) {
		for (int i = 0; i < mtxtBet.length; i++) {
			if (curItem == mtxtBet[i]) {
				return (i + 1);
			}
		}
		return 0;
	}

	/**
	 * Appends each non-empty row followed by '|', so rows "12*3", "", "45" give "12*3|45|";
	 * callers strip the final separator.
	 */
	private String concatBet() {
		String sData = "";

		StringBuffer sbBetData = new StringBuffer();
		for (int i = 0; i < moMain.miBetRows; i++) {
			sData = mtxtBet[i].getString();
			if (sData.length() > 0)
				sbBetData.append(sData).append("|");
		}

		return sbBetData.toString();
	}

}
