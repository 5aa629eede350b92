/*
 * Builds a bet-entry form with an agent label, remark, date and "+" fields followed by miBetRows
 * bet rows, and handles its commands. Filled rows are joined with "|" by concatBet. That string is
 * sent to "/Buy3SecCompress", kept in Main.BuyNoTemp, or saved as a single checkpoint record.
 * Three load methods split such a string back into rows starting at row 0. The Total command feeds
 * each row to a GameManager and shows the sum in the title, and item changes record which row was
 * edited without rewriting it.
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

/**
 * Serves as both the command listener and the item-state listener of its own form; both are
 * attached in the constructor.
 */
public class ScreenBuyNo3 implements CommandListener, ItemStateListener {
    // DrawType
    static final int DrawType_M = 1;
    static final int DrawType_P = 2;
    static final int DrawType_T = 3;
    static final int DrawType_S = 4;
    static final int DrawType_B = 5;
    static final int DrawType_K = 6;
    static final int DrawType_W = 7;

    /**
     * Shared application object that supplies the row count, user id, default date and session,
     * and carries the cross-screen state this class reads and writes (BuyNoTemp, iCode,
     * DecodeBackPage, the void flags).
     */
    private Main moMain;
    private Display moDisplay;
    private Form mForm;
    /**
     * Last total shown in the title; the Total command rounds it to two decimals, while
     * loadRecordNetwork shows it unrounded.
     */
    private float fCurrentTotal = 0.0f;
    /**
     * 1-based index of the bet row the user last edited, set in itemStateChanged.
     */
    private int iCurrentSel = 0;
    /**
     * Sized to miBetRows so that row i of mtxtBet is game index i in every call below.
     */
    private GameManager game;

    private StringItem mlblAgent = new StringItem("", "");
    /**
     * Prefilled with Main.getDefBetDate() in init; loadRecordTemp and loadRecordNetwork reset it
     * to that default instead of restoring a stored date.
     */
    private TextField mtxtHash = new TextField("# (MMDD)", "", 100, TextField.PHONENUMBER);
    /**
     * Sent with the bet as its types string and placed in slot 0 of getSites().
     */
    private TextField mtxtPlus = new TextField("+", "", 20, TextField.PHONENUMBER);
    private TextField mtxtRemark = new TextField("\u5907\u6ce8 Remark", "", 30, TextField.ANY);
    /**
     * One entry field per bet row, created in init with miBetRows entries; every load method fills
     * it starting at index 0.
     */
    private TextField mtxtBet[];
    /**
     * Priorities 1 to 7 set the menu order: BET, Total, SAVE, LOAD, VOID, menu, HELP.
     */
    private Command mcmdPlaceBet = new Command("\u4e0b\u6ce8 BET", Command.SCREEN, 1);
    private Command mcmdSave = new Command("\u50a8\u5b58 SAVE", Command.SCREEN, 3);
    private Command mcmdLoad = new Command("\u63d0\u53d6 LOAD", Command.SCREEN, 4);
    private Command mcmdHelp = new Command("\u5e2e\u52a9 HELP", Command.SCREEN, 7);
    public Command mcmdMenu = new Command(MessageMap.COMMAND[10], Command.SCREEN, 6);
    private Command cmdCalcTotal = new Command("\u603b\u8ba1 Total", Command.SCREEN, 2);
    private Command mcmdVoid = new Command("\u53d6\u6d88 VOID", Command.SCREEN, 5);

    /**
     * Order matters: init must create mForm and the rows before loadRecordTemp fills them. The
     * listeners are attached and the form is shown only after any restore.
     */
    public ScreenBuyNo3(Main oMain, Display oDisplay) {
        moMain = oMain;
        moDisplay = oDisplay;
        game = new GameManager(moMain.miBetRows);
        init();

        if (moMain.iCode == 100)// restore the bet kept before the last submission, then clear it
        {
            loadRecordTemp();
        }

        mForm.setCommandListener(this);
        mForm.setItemStateListener(this);

        moDisplay.setCurrent(mForm);
    }

    // void
    // -- GUI Initiatilization
    private void init() {
        // The Total command and loadRecordNetwork later replace this title with the running total.
        mForm = new Form(MessageMap.TITLE[5] + " 2");
        mlblAgent.setText(this.moMain.getUid());
        mtxtHash.setString(this.moMain.getDefBetDate());

        // Records this screen's id in Main.DecodeBackPage.
        this.moMain.DecodeBackPage = Global.iSCREEN_BUY3;

        // -- add parameter
        mForm.append(mlblAgent);
        mForm.append(mtxtRemark);
        mForm.append(mtxtHash);
        mForm.append(mtxtPlus);

        // All three void flags are cleared each time the form is built; the VOID command sets
        // Void2Bet3 again before switching.
        Main.Void2Bet2 = false;
        Main.Void2Bet = false;
        Main.Void2Bet3 = false;
        // -- add bet
        mtxtBet = new TextField[moMain.miBetRows];
        // Rows follow the four header items, giving the form order label, remark, date, "+", rows.
        for (int i = 0; i < moMain.miBetRows; i++) {
            mtxtBet[i] = new TextField("", "", 30, TextField.PHONENUMBER);
            mForm.append(mtxtBet[i]);
        }

        // -- add command
        mForm.addCommand(cmdCalcTotal);
        mForm.addCommand(mcmdPlaceBet);
        mForm.addCommand(mcmdSave);
        mForm.addCommand(mcmdLoad);
        mForm.addCommand(mcmdHelp);
        mForm.addCommand(mcmdMenu);
        mForm.addCommand(mcmdVoid);
    }

    // void
    // -- GUI Command Event Listener
    public void commandAction(Command c, Displayable d) {
        if (c == mcmdMenu) {
            moMain.changeScreen(Global.iSCREEN_MENU);
        } else if (c == mcmdPlaceBet) {
            // Any exception in the submit sets Global.chk1stBet3 and shows the result screen
            // instead of sending.
            try {
                String sDate = mtxtHash.getString();
                String sTypes = mtxtPlus.getString();
                String sRemark = mtxtRemark.getString();
                String sData = concatBet();
                String data = sData;
                // Example: "1234*1|5678*2|" becomes "1234*1|5678*2". With no filled row concatBet
                // returns "", substring(0, -1) throws, and the catch below runs.
                data = data.substring(0, data.length() - 1); // remove the latest "|"(delimiter)

                // save this bet for next use
                save2Temp(sDate, sTypes, sRemark, data);

                // BuyNoTemp gets the trimmed rows, while the request is built by
                // formHttpBuyCompress2 from sData, which still ends in "|", and no language
                // argument is passed.
                moMain.moNetworkManager.sendData(Global.iCMD_BUY3, "/Buy3SecCompress", moMain.moProtocolPackager.formHttpBuyCompress2(moMain.getSessionId(), sDate, sTypes, sData, mtxtRemark.getString(), String.valueOf(Global.GloPlayerId)));
            } catch (Exception ex) {
                Global.chk1stBet3 = true;
                moMain.changeScreen(Global.iSCREEN_RESULT);
            }
        } else if (c == mcmdSave) {
            String data = concatBet();
            // With no filled row there is no "|" to remove.
            if (data.length() > 0)
                data = data.substring(0, data.length() - 1); // remove the latest "|"(delimiter)
            // The checkpoint holds date, "+" and rows; the remark is not stored.
            save2Db(mtxtHash.getString(), mtxtPlus.getString(), data);
        } else if (c == mcmdLoad) {
            loadRecord();
        } else if (c == mcmdHelp) {
            moMain.changeScreen(Global.iSCREEN_BUYHELP); // go help mode
        } else if (c == mcmdVoid) {
            Main.Void2Bet3 = true;
            moMain.changeScreen(Global.iSCREEN_BETVOID); // go void mode
        } else if (c == cmdCalcTotal) {
            // Each pass updates one row's game only if its text changed, then recomputes the total
            // over all rows and rewrites the title, so the final pass reflects every row.
            for (int i = 0; i < mtxtBet.length; i++) {
                String str = mtxtBet[i].getString();
                if (game.isGameChanged(i, str)) {
                    game.updateGame(i, str);
                }

                try {
                    // Any failure while totalling shows a total of 0.
                    fCurrentTotal = game.getGamesTotal2(mtxtHash.getString(), getSites());
                } catch (Exception e) {
                    fCurrentTotal = 0;
                }
                // Rounds half up to two decimals: 7.125 + 0.005 = 7.13, times 100 and cast to int
                // gives 713, divided by 100 gives 7.13.
                fCurrentTotal = (float) ((float) ((int) ((fCurrentTotal + 0.005) * 100.0)) / 100.0);
                mForm.setTitle("TOT [" + fCurrentTotal + "] :: NOW [" + game.getTotalValidGame()
                        + "]");

            }
        }
    }

    /**
     * Deletes and recreates the store before adding one record of hash, plus and bet data, so each
     * save replaces the previous checkpoint.
     */
    private void save2Db(String hash, String plus, String sData) {
        String arrsMessage[] = { hash, plus, sData };
        UtilDb.deleteDb(Global.sRS_CHECKPOINT);
        RecordStore rsDbConn = UtilDb.OpenDb(Global.sRS_CHECKPOINT);
        UtilDb.addRecord(rsDbConn, arrsMessage);
        UtilDb.closeDb(rsDbConn);
    }

    /**
     * Fills Main.BuyNoTemp slots 0 to 3 with hash, plus, remark and trimmed rows, the layout
     * loadRecordTemp reads; BuyNoTemp needs at least four slots.
     */
    private void save2Temp(String hash, String plus, String sRemark, String sData) {
        String arrsMessage[] = { hash, plus, sRemark, sData };
        for (int i = 0; i < 4; i++) {
            moMain.BuyNoTemp[i] = arrsMessage[i];
        }
    }

    /**
     * Restores the checkpoint, reading slots 0, 1 and 2 as hash, plus and bet data, the order
     * save2Db writes them in. Any exception stops the restore where it happens, keeps the fields
     * already set and is printed to System.err.
     */
    private void loadRecord() {
        String arrsGeneralSetting[] = null;
        String sData = null;
        String[] arrsData;
        try {
            arrsGeneralSetting = UtilDb.getAllRecords(Global.sRS_CHECKPOINT);
            if (arrsGeneralSetting.length > 0) {
                mtxtHash.setString(arrsGeneralSetting[0]);
                mtxtPlus.setString(arrsGeneralSetting[1]);
                sData = arrsGeneralSetting[2];
                if (sData != null) {
                    for (int i = 0; i < moMain.miBetRows; i++) {
                        mtxtBet[i].setString("");
                    }

                    // Rows are cleared first, then pieces fill rows from index 0, so an empty row
                    // dropped at save time makes later rows move up. More pieces than rows throw
                    // at index miBetRows.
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
     * Restores the bet save2Temp kept: "+" from slot 1, remark from slot 2 and rows from slot 3,
     * while the date is reset to the default instead of taken from slot 0.
     */
    private void loadRecordTemp() {
        String arrsGeneralSetting[] = null;
        String sData = null;
        String[] arrsData;
        try {
            arrsGeneralSetting = moMain.BuyNoTemp;
            if (arrsGeneralSetting.length > 0) {
                mtxtHash.setString(moMain.getDefBetDate());
                mtxtPlus.setString(arrsGeneralSetting[1]);
                mtxtRemark.setString(arrsGeneralSetting[2]);
                sData = arrsGeneralSetting[3];
                if (sData != null) {
                    for (int i = 0; i < moMain.miBetRows; i++) {
                        mtxtBet[i].setString("");
                    }

                    arrsData = Util.splitString(sData, "|");
                    for (int i = 0; i < arrsData.length; i++) {
                        mtxtBet[i].setString(arrsData[i]);
                    }
                }

            }

            // Emptying BuyNoTemp and resetting iCode to 0 makes the restore happen once; an
            // exception earlier in the try skips this clearing.
            moMain.BuyNoTemp[0] = "";
            moMain.BuyNoTemp[1] = "";
            moMain.BuyNoTemp[2] = "";
            moMain.BuyNoTemp[3] = "";
            moMain.iCode = 0;
        } catch (Exception e) {
            System.err.print("ERROR : " + e.toString());
        }
    }

    /**
     * Reads a space-separated string in which piece 0 is not used, piece 1 goes to "+" and piece 2
     * holds the "|"-separated rows. For example, "x 12 1234*1|5678*2" sets "+" to 12 and fills
     * rows 0 and 1. Fewer than three pieces throws, which is caught and printed.
     */
    public void loadRecordNetwork(String data) {
        String arrsGeneralSetting[] = null;
        String sData = null;
        try {
            arrsGeneralSetting = Util.splitString(data, " ");
            if (arrsGeneralSetting.length > 0) {
                mtxtHash.setString(moMain.getDefBetDate());
                mtxtPlus.setString(arrsGeneralSetting[1]);
                sData = arrsGeneralSetting[2];
                if (sData != null) {
                    for (int i = 0; i < moMain.miBetRows; i++) {
                        mtxtBet[i].setString("");
                    }

                    String[] arrsData = Util.splitString(sData, "|");
                    for (int i = 0; i < arrsData.length; i++) {
                        mtxtBet[i].setString(arrsData[i]);

                        // Each restored row goes to game with "+" turned into "*", and the total
                        // and title are recomputed after every row.
                        String str = Util.replaceStr(mtxtBet[i].getString(), "+", "*");
                        game.updateGame(i, str);
                        fCurrentTotal = game.getGamesTotal2(mtxtHash.getString(), getSites());
                        mForm.setTitle("TOT [" + fCurrentTotal + "] :: NOW [" + game.getTotalValidGame()
                                + "]");

                    }
                }
            }
        } catch (Exception e) {
            System.err.print("ERROR : " + e.toString());
        }
    }

    // void
    // -- Present error in alert form
    private void showError(String sMsg) {
        // Alert.FOREVER keeps the alert up until the user dismisses it.
        Alert alert = new Alert("Error", sMsg, null, AlertType.ERROR);
        alert.setTimeout(Alert.FOREVER);
        moDisplay.setCurrent(alert);
    }

    // the "+" field first, then every filled bet row without "#" together with its row index
    private String[][] getSites() {
        // Slot 0 is the "+" field, then one slot for each row. Unfilled slots stay null.
        String[][] site = new String[moMain.miBetRows + 1][2];
        site[0][0] = mtxtPlus.getString();
        site[0][1] = "0";
        int next = 1;
        String data = "";
        // Example: with "+" = "12" and rows "1234*1", "", "#5", "5678*2", the result is
        // {"12","0"}, {"1234*1","0"}, {"5678*2","3"}, and all later slots are null. Empty rows and
        // rows containing "#" are skipped.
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

    // item changed listener
    public void itemStateChanged(Item item) {
        // Header fields return at once. For a bet row the handler stores its 1-based index in
        // iCurrentSel and reads its text, but leaves the row unchanged.
        if (item == mlblAgent || item == mtxtHash) {
            return;
        } else if (item == mtxtPlus) {
            return;
        } else if (item == mtxtRemark) {
            return;
        }

        // 获取当前游戏.
        iCurrentSel = getCurrentSel(item);

        // 游戏有变化
        String str = mtxtBet[iCurrentSel - 1].getString();
    }

    // private method - Get current select TextItem
    private int getCurrentSel(Item item) {
        // Matches by identity and returns the row index plus 1, or 0 when the item is not a bet
        // row.
        for (int i = 0; i < mtxtBet.length; i++) {
            if (item == mtxtBet[i]) {
                return i + 1;
            }
        }
        return 0;
    }

    // String
    // -- concat bet
    private String concatBet() {
        // Appends each non-empty row followed by "|": rows "1234*1", "", "5678*2" give
        // "1234*1|5678*2|", and all-empty rows give "". Empty rows leave no placeholder, so row
        // positions are not kept.
        String sData = "";
        StringBuffer sbBetData = new StringBuffer();
        for (int i = 0; i < moMain.miBetRows; i++) {
            sData = mtxtBet[i].getString();
            if (sData.length() > 0) {
                sbBetData.append(sData).append("|");
            }
        }
        return sbBetData.toString();
    }
}
