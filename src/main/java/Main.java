/*
 * Acts as the midlet's central controller. The constructor builds the shared commands and network
 * helpers, loads saved settings from the record store, and opens either the login screen or the
 * setting screen. Every screen is created fresh through changeScreen, which shifts the current and
 * previous screen ids, builds the new screen in openNewScreen and drops the screen being left in
 * destructPrvScreen. Network replies arrive through updateStatus. It acts only while the progress
 * screen is current, picks a case by miCurrentCommand, and parses the reply with the protocol
 * analyzer. It leaves the text in msRetData and a back target in iResultScreenBack for the next
 * screen to read, then switches screens. printToBtPrinter streams text in chunks to the connection
 * URL stored in msPrinter.
 */
import java.io.DataOutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.rms.RecordStore;

/**
 * Each screen is built with this instance and the shared Display. Screens therefore reach the
 * network helpers and shared state through the public fields below.
 */
public class Main {

    /**
     * Kept so exitApp can destroy the midlet and notify the platform.
     */
    public MidletApp moMidlet;
    /**
     * All three helpers are created in init with a reference back to this object. updateStatus
     * uses the analyzer to read replies, and the packager to build the SaveMobileAg2 request.
     */
    public NetworkManager moNetworkManager;
    public ProtocolPackager moProtocolPackager;
    public ProtocolAnalyzer moProtocolAnalyzer;

    /**
     * changeScreen sets each screen field when it opens that screen and sets it back to null when
     * it leaves that screen. Apart from the current screen they are normally null. Code that calls
     * into one, as the bet-audit and edit cases in updateStatus do, must open that screen first.
     */
    public ScreenLogin moScreenLogin;
    public ScreenMenu moScreenMenu;
    public ScreenProgress moScreenProgress;
    public ScreenSetting moScreenSetting;
    public ScreenMeaning moScreenMeaning;
    public ScreenBuyNo moScreenBuyNo;
    public ScreenEditNo moScreenEditNo;
    public ScreenBuyHelp moScreenBuyHelp;
    public ScreenReprint moScreenReprint;
    public ScreenReprint2 moScreenReprint2;
    public ScreenChooseTicketType moScreenChooseTicketType;
    public ScreenBetAudit moScreenBetAudit;
    public ScreenBalance moScreenBalance;
    public ScreenBetRecords moScreenBetRecords;
    public ScreenTStakes moScreenTStakes;
    public ScreenDailyResult moScreenDailyResult;
    public ScreenWinning moScreenWinning;
    public ScreenPayment moScreenPayment;
    public ScreenPassword moScreenPassword;
    public ScreenResult moScreenResult;
    public ScreenResult2 moScreenResult2;
    public ScreenResult3 moScreenResult3;
    public ScreenSMS moScreenSMS;
    public ScreenBtPrinter moScreenBtPrinter;
    public ScreenBetVoid moScreenBetVoid;
    public ScreenRedNo moScreenRedNo;
    public ScreenDebug moScreenDebug;
    public ScreenBuyNo2 moScreenBuyNo2;
    public ScreenEditNo2 moScreenEditNo2;
    public ScreenConnectionError moScreenError;
    public ScreenCheckNum moScreenCheckNumber;
    public ScreenBuyNo3 moScreenBuyNo3;
    public ScreenLoginFail moScreenLoginFail;
    public ScreenAnnouncement moScreenAnnouncement;
    public ScreenMsg moScreenMsg;
    public ScreenBetVoid2 moScreenBetVoid2;
    public ScreenLongTerm moScreenLongTerm;
    public ScreenDelLongTerm moScreenDelLongTerm;
    /**
     * -1 means no screen has been opened yet. changeScreen relies on this to seed its first call.
     */
    private int miCurScreenId;
    /**
     * Id of the screen that was current before the last changeScreen. openPrvScreen returns to it.
     */
    public int miPrvScreenId;
    public Display moDisplay;

    /**
     * The mode is either Global.iMode_SMS or Global.iMode_HTTP, as set by getRsData, and getEndTag
     * reads it. savePreferences writes it at index 4 of the settings record, but getRsData does
     * not read that slot back.
     */
    private int miMode;

    /**
     * The same field is read and written through getPassword and setPassword. It is loaded from
     * index 2 of the settings record, which savePreferences fills with an empty string.
     */
    public String msMobileNo;
    public String msServerUrl;
    public String msUserID;
    /**
     * "-1" is the default, and getRsData restores it when loading the settings fails.
     */
    public String msBetType = "-1";
    public String msPrinter;
    /**
     * getRsData falls back to 10 rows when loading the settings throws.
     */
    public int miBetRows;
    /**
     * getLang maps 0 to "EN" and every other value to "CN".
     */
    public int miLangIdx;
    /**
     * Counts successful settings loads. getRsData adds one each time it finds a record.
     */
    public int miInitialSetup = 0;
    /**
     * Set true after updateStatus handles a reply and after the SMS save request is sent.
     */
    public boolean mbUpdate = false;
    /**
     * Holds 1 after a successful login reply and 0 otherwise. Opening the setting screen resets it
     * to 0. The catch block in updateStatus uses it to choose between showing the exception text
     * and returning to login.
     */
    private int loginStatus = 0;
    /**
     * Filled from a successful login reply and cleared on a failed one. The SMS save request sends
     * it back to the server.
     */
    private String msSessionId;
    /**
     * Stays "0" until a PGNO or PGNO2 reply stores the page number through setPgNo.
     */
    private String msPgNo = "0";
    private String msDefBetDate = "";
    /**
     * Text handed to whichever result, message or buy screen opens next. Failure replies prefix it
     * with "Error : ".
     */
    public String msRetData = "";
    /**
     * Selects the case in updateStatus when a reply arrives, so it must be set before a request
     * goes out. It is also passed to sendData for the SMS save request.
     */
    private int miCurrentCommand = 0;
    public String debugMsg = "";
    /**
     * Screen the result pages return to. Some success cases in updateStatus overwrite it, and
     * resetResultPageBackButton restores the menu.
     */
    public int iResultScreenBack = Global.iSCREEN_MENU;

    /**
     * All four commands are created in the constructor, before any screen, with labels taken from
     * MessageMap.COMMAND by index.
     */
    public Command mcmdMenu;
    public Command mcmdExit;
    public Command mcmdSubmit;
    public Command mcmdClear;

    /**
     * These flags are static, so their values are shared by every instance and persist across
     * screen changes.
     */
    public static boolean Void2Bet = false;
    public static boolean Void2Bet2 = false;
    public static boolean Void2Bet3 = false;

    public static boolean BetX = false;
    public static boolean BetY = false;
    public static boolean ChkTic = false;
    public static boolean ChkTicAll = false;
    /**
     * Four slots, which init fills with empty strings so readers get "" rather than null.
     */
    public String[] BuyNoTemp;

    /**
     * Status code from a failed buy, buy2, buy3, edit2, edit3 or result reply. Other failures
     * leave the earlier value in place.
     */
    public int iCode = 0;
    /**
     * Set only in the catch block of updateStatus, when a reply fails to parse before login.
     */
    public String ErrorMsg;
    public int menuLevel = 0;
    /**
     * Set by the three-argument updateStatus after it sends the SMS save request. While true, the
     * two-argument updateStatus leaves msRetData unchanged at its start and in the RESULT case. It
     * is cleared after the next reply handled on the progress screen.
     */
    private boolean isSMSBinaryMessage = false;

    public boolean fromDecodeScreen = false;
    public boolean SentSms = false;
    public int PullBack = 33;

    public int DecodeBackPage = 0;
    /**
     * changeScreen sets this to the id that was previous before the current change, giving a
     * second step of history.
     */
    public int prepreviousScreen = 0;
    
    public int smsBackPage = 0;
    /**
     * changeScreen sets this to the id of the screen being left on each change.
     */
    public int leftScreen = 0;


    /**
     * Order matters in this constructor. The commands and the -1 screen ids are set first, and
     * init builds the network helpers before the first screen is opened. Any screen built in the
     * final step therefore finds them in place.
     */
    public Main(MidletApp oMidlet, Display oDisplay) {
        mcmdMenu = new Command(MessageMap.COMMAND[0], Command.BACK, 1);
        mcmdExit = new Command(MessageMap.COMMAND[3], Command.BACK, 1);
        mcmdSubmit = new Command(MessageMap.COMMAND[1], Command.SCREEN, 1);
        mcmdClear = new Command(MessageMap.COMMAND[2], Command.SCREEN, 2);

        // -1 tells changeScreen that no screen is open, so its first call seeds the current id
        // instead of recording a real previous screen.
        miCurScreenId = -1;
        miPrvScreenId = -1;

        msSessionId = "";

        moMidlet = oMidlet;
        moDisplay = oDisplay;
        init();

        // No screen has been opened yet, so the id test always holds here and the choice rests on
        // getRsData. A stored settings record opens the login screen. An empty store or a failed
        // read opens the setting screen.
        if ((miCurScreenId == -1) && getRsData()) {
            changeScreen(Global.iSCREEN_LOGIN);
        } else {
            changeScreen(Global.iSCREEN_SETTING);
        }
    }

    /**
     * Creates the network, packaging and parsing helpers, each bound to this controller, and
     * empties the four BuyNoTemp slots.
     */
    void init() {
        moNetworkManager = new NetworkManager(this);
        moProtocolPackager = new ProtocolPackager(this);
        moProtocolAnalyzer = new ProtocolAnalyzer(this);
        BuyNoTemp = new String[4];
        BuyNoTemp[0] = "";
        BuyNoTemp[1] = "";
        BuyNoTemp[2] = "";
        BuyNoTemp[3] = "";

    }

    /**
     * Builds the settings record with fixed slots: 0 "Default", 1 user id, 2 empty, 3 server URL,
     * 4 mode, 5 language index, 6 bet rows and 7 bet type. getRsData reads slots 1, 2, 3, 5, 6 and
     * 7 back by the same indexes.
     */
    public void savePreferences() {

        String[] arrsMessage = {"Default", msUserID, "", msServerUrl,
            Integer.toString(getMode()), Integer.toString(miLangIdx), Integer.toString(miBetRows), msBetType};

        // The settings store is deleted before the new record is written, so the store is rebuilt
        // from this single array each time preferences are saved.
        UtilDb.deleteDb(Global.sRS_SETTING);
        RecordStore rsDbConn = UtilDb.OpenDb(Global.sRS_SETTING);
        UtilDb.addRecord(rsDbConn, arrsMessage);
        UtilDb.closeDb(rsDbConn);
    }

    public String getPgNo() {
        return msPgNo;
    }

    public String getSessionId() {
        return msSessionId;
    }

    public void setSessionId(String data) {
        msSessionId = data;
    }

    public void setDefBetDate(String data) {
        msDefBetDate = data;
    }

    /**
     * Returns the stored default bet date, or an empty string when none has been set.
     */
    public String getDefBetDate() {
        int len = msDefBetDate.length();

        if (len > 0) {
            return msDefBetDate;
        }
        return "";
    }

    /**
     * The password shares the msMobileNo field, so setPassword also replaces the value that
     * getRsData loaded from slot 2.
     */
    public String getPassword() {
        return msMobileNo;
    }

    public void setPassword(String data) {
        msMobileNo = data;
    }

    public void setPgNo(String data) {
        msPgNo = data;
    }

    /**
     * Returns true only when the settings store holds data and every read slot parses. Empty
     * strings are set first so the fields are never left null when the store is empty. The printer
     * store is read separately, and its result does not affect the return value.
     */
    boolean getRsData() {
        boolean bFlag = false;

        msMobileNo = "";
        msServerUrl = "";
        // SMS mode stays in effect only when the settings store is empty. Both a successful load
        // and a failed one switch to HTTP mode.
        miMode = Global.iMode_SMS;
        try {
            String[] arrsGeneralSetting = UtilDb.getAllRecords(Global.sRS_SETTING);

            if (arrsGeneralSetting.length > 0) {
                msUserID = arrsGeneralSetting[1];
                msMobileNo = arrsGeneralSetting[2];
                msServerUrl = arrsGeneralSetting[3];

                // A slot that is missing or not a number throws into the catch below. Fields set
                // before the failure keep their values. For example, if slot 6 fails to parse,
                // miLangIdx keeps the value already parsed from slot 5, while the catch resets
                // miBetRows to 10.
                miLangIdx = Integer.parseInt(arrsGeneralSetting[5]);
                miBetRows = Integer.parseInt(arrsGeneralSetting[6]);
                msBetType = arrsGeneralSetting[7];
                setMode(Global.iMode_HTTP);
                // Incremented only on a complete load, together with the true result.
                miInitialSetup++;
                bFlag = true;
            } else {
                bFlag = false;
            }
        } catch (Exception e) {
            msUserID = "";
            msMobileNo = "";
            msServerUrl = "";
            miBetRows = 10;
            msBetType = "-1";
            setMode(Global.iMode_HTTP);
            bFlag = false;
        }
        // The printer URL comes from its own store. When that store is empty, msPrinter keeps its
        // earlier value. When reading it throws, msPrinter becomes an empty string.
        try {
            String[] arrsGeneralSetting = UtilDb.getAllRecords(Global.sRS_PRINTER);

            if (arrsGeneralSetting.length > 0) {
                msPrinter = arrsGeneralSetting[0];
            }
        } catch (Exception e) {
            msPrinter = "";
        }
        return bFlag;
    }

    /**
     * Drops the three network helpers. Methods that call through these fields, such as
     * updateStatus, depend on them being set.
     */
    public void destruct() {
        moNetworkManager = null;
        moProtocolPackager = null;
        moProtocolAnalyzer = null;
    }

    public String getUid() {
        return msUserID;
    }

    /**
     * Language code sent with requests. Index 0 gives "EN", and any other index, such as 1 or 2,
     * gives "CN".
     */
    public String getLang() {
        if (miLangIdx == 0) {
            return "EN";
        } else {
            return "CN";
        }
    }

    public int getLangIdx() {
        return miLangIdx;
    }

    public void setMode(int iMode) {
        miMode = iMode;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(int data) {
        loginStatus = data;
    }

    public int getMode() {
        return miMode;
    }

    /**
     * Runs only while the progress screen is current and status is true. It sends the SMS text and
     * content to /SaveMobileAg2, tagged with the current command, the session id, the language and
     * Global.GloPlayerId, then opens the result screen.
     */
    public void updateStatus(boolean status, String SMS, String content) {
        if ((getCurrentScreen() == Global.iSCREEN_PROGRESS) && (moScreenProgress != null) && (status == true)) {

            mbUpdate = true;

            moNetworkManager.sendData(getCurrentCommand(),
                    "/SaveMobileAg2",
                    moProtocolPackager.formHttpSaveMobile2(getSessionId(), getLang(), SMS, content, String.valueOf(Global.GloPlayerId)));

            // Set after sendData returns. From then on, the two-argument updateStatus keeps the
            // current msRetData instead of overwriting it with the raw reply.
            isSMSBinaryMessage = true;

            changeScreen(Global.iSCREEN_RESULT);
        }
    }

    public int getCurrentCommand() {
        return miCurrentCommand;
    }

    public void setCurrentCommand(int data) {
        miCurrentCommand = data;
    }

    /**
     * Records the screen the result pages should return to. The reply cases call this before
     * opening a result screen.
     */
    public void setResultPageBackButton(int iScreen) {
        iResultScreenBack = iScreen;
    }

    public int getResultPageBackButton() {
        return iResultScreenBack;
    }

    /**
     * Restores the menu as the return target of the result pages.
     */
    public void resetResultPageBackButton() {
        iResultScreenBack = Global.iSCREEN_MENU;

    }

    /**
     * Main reply dispatcher. msRetData first receives the raw reply unless an SMS save is pending.
     * A reply is then acted on only while the progress screen is current and status is true. In
     * that case the current command's case parses the reply, fills msRetData and opens the next
     * screen. Replies that fail those checks change nothing but msRetData.
     */
    public void updateStatus(boolean status, String data) {


        // This happens before the screen and status check. A reply that arrives when the progress
        // screen is not current still replaces msRetData with its raw text.
        if (isSMSBinaryMessage == false) {
            msRetData = data;
        }



        // The screen test makes a late reply that arrives after the user left the progress screen
        // switch no screens. A false status is ignored in the same way, so the progress screen
        // remains current.
        if ((getCurrentScreen() == Global.iSCREEN_PROGRESS) && (moScreenProgress != null) && (status == true)) {
            try {

                // Binary-status commands report failures through getRetBinaryMessage. Commands 0,
                // 10, 12, 26 and 27 use getRetStatus and read named fields instead. Commands
                // without a case, such as 9, 17, 29 and 32, change nothing but still reach the
                // flag updates below.
                switch (getCurrentCommand()) {
                    case Global.iCMD_LOGIN:   //! Login Web Service
                        // The login reply is read with getRetStatus, not the binary status used by
                        // most cases below.
                        boolean retStatus = moProtocolAnalyzer.getRetStatus(data);

                        if (retStatus == true) {
                            loginStatus = 1; // login success

                            // The session id and default bet date come from the same reply and
                            // must be stored before the menu opens, since later requests send the
                            // session id.
                            this.setSessionId(moProtocolAnalyzer.getSessionId(data));
                            this.setDefBetDate(moProtocolAnalyzer.getDefBetDate(data));

                            //! Storing GloEditDate
                            Global.GloEditDate = moProtocolAnalyzer.getDefBetDate(data).substring(0, 4);

                            this.changeScreen(Global.iSCREEN_MENU);
                        } else {    //! else Got Error Msg
                            // A failed login clears the session, so no later request reuses an
                            // earlier session id.
                            loginStatus = 0;
                            this.setSessionId("");
                            msRetData = "Error : " + moProtocolAnalyzer.getRetBinaryMessage(data);
                            this.changeScreen(Global.iSCREEN_LOGINFAIL);
                        }
                        break;

                    // Only the success branch sets the back target to the meaning screen. The
                    // error branch opens the result screen with whatever target was set before.
                    case Global.iCMD_MEANING:
                        retStatus = moProtocolAnalyzer.getRetBinaryStatus(data);

                        if (retStatus == true) {  // Got Result
                            msRetData = moProtocolAnalyzer.getRetBinaryMessage(data);
                            this.setResultPageBackButton(Global.iSCREEN_MEANING);
                            this.changeScreen(Global.iSCREEN_RESULT);
                        } else {    // Error
                            msRetData = "Error : " + moProtocolAnalyzer.getRetBinaryMessage(data);
                            this.changeScreen(Global.iSCREEN_RESULT);
                        }
                        break;
                    // Success opens RESULT3 with the reply text. Failure also saves the numeric
                    // status code in iCode. Both branches return to the buy screen.
                    case Global.iCMD_BUY:
                        retStatus = moProtocolAnalyzer.getRetBinaryStatus(data);
                        if (retStatus == true) {  // Got Result
                            msRetData = moProtocolAnalyzer.getRetBinaryMessage(data);
                            this.setResultPageBackButton(Global.iSCREEN_BUY);
                            this.changeScreen(Global.iSCREEN_RESULT3);
                        } else {    // Fail

                            this.setResultPageBackButton(Global.iSCREEN_BUY);
                            iCode = moProtocolAnalyzer.getRetBinaryStatusCode(data);
                            msRetData = "Error : " + moProtocolAnalyzer.getRetBinaryMessage(data);
                            this.changeScreen(Global.iSCREEN_RESULT);
                        }
                        break;
                    // A successful reprint opens RESULT2 rather than RESULT.
                    case Global.iCMD_REPRINT:
                        retStatus = moProtocolAnalyzer.getRetBinaryStatus(data);
                        if (retStatus == true) {  // Got Result
                            msRetData = moProtocolAnalyzer.getRetBinaryMessage(data);
                            this.setResultPageBackButton(Global.iSCREEN_REPRINT);
                            this.changeScreen(Global.iSCREEN_RESULT2);
                        } else {    // Error
                            msRetData = "Error : " + moProtocolAnalyzer.getRetBinaryMessage(data);
                            this.changeScreen(Global.iSCREEN_RESULT);
                        }
                        break;
                    // This case and the bet-record, stakes, daily-result and winning cases below
                    // set no back target. The result screen therefore returns to whatever
                    // iResultScreenBack last held, which is the menu unless an earlier case
                    // changed it.
                    case Global.iCMD_BALANCE:
                        retStatus = moProtocolAnalyzer.getRetBinaryStatus(data);
                        if (retStatus == true) {
                            msRetData = moProtocolAnalyzer.getRetBinaryMessage(data);

                            this.changeScreen(Global.iSCREEN_RESULT);

                        } else {
                            msRetData = "Error : " + moProtocolAnalyzer.getRetBinaryMessage(data);
                            this.changeScreen(Global.iSCREEN_RESULT);
                        }
                        break;
                    case Global.iCMD_BETRECORD:
                        retStatus = moProtocolAnalyzer.getRetBinaryStatus(data);
                        if (retStatus == true) {
                            msRetData = moProtocolAnalyzer.getRetBinaryMessage(data);

                            this.changeScreen(Global.iSCREEN_RESULT);

                        } else {
                            msRetData = "Error : " + moProtocolAnalyzer.getRetBinaryMessage(data);

                            this.changeScreen(Global.iSCREEN_RESULT);
                        }
                        break;
                    case Global.iCMD_TSTAKES:
                        retStatus = moProtocolAnalyzer.getRetBinaryStatus(data);

                        if (retStatus == true) {
                            msRetData = moProtocolAnalyzer.getRetBinaryMessage(data);
                            this.changeScreen(Global.iSCREEN_RESULT);
                        } else {
                            msRetData = "Error : " + moProtocolAnalyzer.getRetBinaryMessage(data);

                            this.changeScreen(Global.iSCREEN_RESULT);
                        }
                        break;
                    case Global.iCMD_DAILY_RESULT:
                        retStatus = moProtocolAnalyzer.getRetBinaryStatus(data);

                        if (retStatus == true) {
                            msRetData = moProtocolAnalyzer.getRetBinaryMessage(data);
                            this.changeScreen(Global.iSCREEN_RESULT);
                        } else {
                            msRetData = "Error : " + moProtocolAnalyzer.getRetBinaryMessage(data);

                            this.changeScreen(Global.iSCREEN_RESULT);
                        }
                        break;
                    case Global.iCMD_WINNING:
                        retStatus = moProtocolAnalyzer.getRetBinaryStatus(data);

                        if (retStatus == true) {
                            msRetData = moProtocolAnalyzer.getRetBinaryMessage(data);
                            this.changeScreen(Global.iSCREEN_RESULT);
                        } else {
                            msRetData = "Error : " + moProtocolAnalyzer.getRetBinaryMessage(data);

                            this.changeScreen(Global.iSCREEN_RESULT);
                        }
                        break;
                    // The password reply is read from named fields. A "Changed" value of exactly
                    // "0" means success, and any other value, such as "1", reports failure.
                    case Global.iCMD_PASSWORD:            // Change password
                        retStatus = moProtocolAnalyzer.getRetStatus(data);

                        if (retStatus == true) { // Successfully
                            String Changed = moProtocolAnalyzer.getMiscData("Changed", data);

                            if (Changed.equals("0")) {
                                msRetData = "Change password successfully";
                            } else {
                                msRetData = "Change password NOT successful";
                            }
                            this.changeScreen(Global.iSCREEN_RESULT);
                        } else {    // Error
                            // On an error status the text comes from the ErrorDescription field,
                            // not from the binary message.
                            String desc = moProtocolAnalyzer.getMiscData("ErrorDescription", data);
                            msRetData = "Error : " + desc;
                            this.changeScreen(Global.iSCREEN_RESULT);
                        }

                        break;

                    // Only success sets the back target to the bet-void screen.
                    case Global.iCMD_BET_VOID:
                        retStatus = moProtocolAnalyzer.getRetBinaryStatus(data);
                        if (retStatus == true) { // Successful
                            msRetData = moProtocolAnalyzer.getRetBinaryMessage(data);

                            this.setResultPageBackButton(Global.iSCREEN_BETVOID);
                            this.changeScreen(Global.iSCREEN_RESULT);
                        } else {
                            msRetData = "Error : " + moProtocolAnalyzer.getRetBinaryMessage(data);

                            this.changeScreen(Global.iSCREEN_RESULT);
                        }

                        break;

                    // The announcement text comes from the named Msg field, with ErrorDescription
                    // used on failure.
                    case Global.iCMD_ANNOUNCEMENT:     //! Fetch Msg
                        retStatus = moProtocolAnalyzer.getRetStatus(data);
                        if (retStatus == true) { // Success
                            msRetData = moProtocolAnalyzer.getMiscData("Msg", data);
                            this.changeScreen(Global.iSCREEN_RESULT);
                        } else {
                            String desc = moProtocolAnalyzer.getMiscData("ErrorDescription", data); // error
                            msRetData = "Error : " + desc;
                            this.changeScreen(Global.iSCREEN_RESULT);
                        }
                        break;
                    
                    case Global.iCMD_REDNO:
                        retStatus = moProtocolAnalyzer.getRetBinaryStatus(data);
                        if (retStatus == true) {  // Got Result
                            msRetData = moProtocolAnalyzer.getRetBinaryMessage(data);
                            this.changeScreen(Global.iSCREEN_RESULT);
                        } else {    // Error
                            msRetData = "Error : " + moProtocolAnalyzer.getRetBinaryMessage(data);
                            this.changeScreen(Global.iSCREEN_RESULT);
                        }
                        break;  
                    // The reply is a "|"-separated record. The second-to-last field gives the bet
                    // type and the last field selects the buy screen. For example, "a|b|g|False"
                    // splits into 4 parts, giving Btype "g" at index 2 and "False" at index 3,
                    // which opens BUY2. The screen must be opened before loadRecordNetwork,
                    // because changeScreen is what creates the screen object that receives the
                    // record.
                    case Global.iCMD_BETAUDIT:
                        retStatus = moProtocolAnalyzer.getRetBinaryStatus(data);
                        if (retStatus == true) { // Successful
                            msRetData = moProtocolAnalyzer.getRetBinaryMessage(data);

                            // second-to-last field is the bet type, last field picks the screen variant
                            String[] parts = Util.splitString(msRetData, "|");
                            int last = parts.length - 1;


                            // A reply with fewer than two fields throws here and is handled by the
                            // catch below. When logged in, the exception text is shown on the
                            // result screen.
                            String Btype = parts[parts.length - 2];

                            // Only the "g" test trims the field. "g2" and "wN" are compared
                            // untrimmed, though without regard to case, so "WN" also matches. The
                            // "False" test is case-sensitive, so "false" opens BUY rather than
                            // BUY2.
                            if (Btype.trim().equalsIgnoreCase("g")) {
                                if (parts[last].equals("False")) {
                                    changeScreen(Global.iSCREEN_BUY2);
                                    moScreenBuyNo2.loadRecordNetwork(msRetData);
                                } else {
                                    changeScreen(Global.iSCREEN_BUY);
                                    moScreenBuyNo.loadRecordNetwork(msRetData);
                                }
                            } else if (Btype.equalsIgnoreCase("g2")) {
                                changeScreen(Global.iSCREEN_BUY3);
                                moScreenBuyNo3.loadRecordNetwork(msRetData); 
                                    
                            } else if (Btype.equalsIgnoreCase("wN")) {
                                changeScreen(Global.iSCREEN_BUY3);
                                moScreenBuyNo3.loadRecordNetwork(msRetData);

                                //! else if others
                            } else {
                                if (parts[last].equals("False")) {
                                    changeScreen(Global.iSCREEN_BUY2);
                                    moScreenBuyNo2.loadRecordNetwork(msRetData);
                                } else {
                                    changeScreen(Global.iSCREEN_BUY);
                                    moScreenBuyNo.loadRecordNetwork(msRetData);
                                }
                            }
                        } else {    // Fail
                            msRetData = "Error : " + moProtocolAnalyzer.getRetBinaryMessage(data);
                            this.changeScreen(Global.iSCREEN_RESULT);
                        }
                        break;
                    // Package and account-info replies share one handling path: the binary message
                    // goes to the result screen.
                    case Global.iCMD_PACKAGE:
                    case Global.iCMD_ACINFO:
                        retStatus = moProtocolAnalyzer.getRetBinaryStatus(data);

                        if (retStatus == true) {  // Success
                            msRetData = moProtocolAnalyzer.getRetBinaryMessage(data);
                            this.changeScreen(Global.iSCREEN_RESULT);
                        } else {
                            msRetData = "Error : " + moProtocolAnalyzer.getRetBinaryMessage(data);

                            this.changeScreen(Global.iSCREEN_RESULT);
                        }
                        break;

                    // Works like the BUY case but returns to BUY2. It also records iCode when the
                    // reply fails.
                    case Global.iCMD_BUY2:
                        retStatus = moProtocolAnalyzer.getRetBinaryStatus(data);
                        if (retStatus) {
                            msRetData = moProtocolAnalyzer.getRetBinaryMessage(data);
                            this.setResultPageBackButton(Global.iSCREEN_BUY2);
                            this.changeScreen(Global.iSCREEN_RESULT3);
                        } else {
                            this.setResultPageBackButton(Global.iSCREEN_BUY2);
                            iCode = moProtocolAnalyzer.getRetBinaryStatusCode(data);
                            msRetData = "Error : " + moProtocolAnalyzer.getRetBinaryMessage(data);
                            this.changeScreen(Global.iSCREEN_RESULT);
                        }

                        break;
                    // No screen change happens in this case. Only msRetData, iCode and the back
                    // target are updated.
                    case Global.iCMD_RESULT:
                        retStatus = moProtocolAnalyzer.getRetBinaryStatus(data);
                        if (retStatus == true) { // Successful
                            // A pending SMS save keeps the SMS text in msRetData instead of the
                            // reply message.
                            if (isSMSBinaryMessage == false) {
                                msRetData = moProtocolAnalyzer.getRetBinaryMessage(data);
                            }

                            this.setResultPageBackButton(Global.iSCREEN_MENU);
                        } else {
                            this.setResultPageBackButton(Global.iSCREEN_MENU);
                            iCode = moProtocolAnalyzer.getRetBinaryStatusCode(data);
                            msRetData = "Error : " + moProtocolAnalyzer.getRetBinaryMessage(data);
                        }

                        break;
                    // The page number is stored through setPgNo before the reprint screen is
                    // built, so it is already in place when that screen's constructor runs.
                    case Global.iCMD_PGNO:
                        retStatus = moProtocolAnalyzer.getRetBinaryStatus(data);
                        if (retStatus == true) { // Successful
                            msRetData = moProtocolAnalyzer.getRetBinaryMessage(data);
                            this.setPgNo(msRetData);
                            this.setResultPageBackButton(Global.iSCREEN_MENU);
                            changeScreen(Global.iSCREEN_REPRINT);
                        } else {    // Fail
                            msRetData = "Error : " + moProtocolAnalyzer.getRetBinaryMessage(data);
                            this.changeScreen(Global.iSCREEN_RESULT);
                        }
                        break;
                    // A successful lookup opens RESULT2, and an error opens RESULT.
                    case Global.iCMD_BETHISBYNUMBER:
                        retStatus = moProtocolAnalyzer.getRetBinaryStatus(data);
                        if (retStatus == true) { // Successful
                            msRetData = moProtocolAnalyzer.getRetBinaryMessage(data);
                            this.changeScreen(Global.iSCREEN_RESULT2);
                        } else {
                            msRetData = "Error : " + moProtocolAnalyzer.getRetBinaryMessage(data);

                            this.changeScreen(Global.iSCREEN_RESULT);
                        }
                        break;
                    // Success opens RESULT2, not RESULT3 as the BUY and BUY2 cases do. Both
                    // branches return to BUY3.
                    case Global.iCMD_BUY3:
                        retStatus = moProtocolAnalyzer.getRetBinaryStatus(data);

                        if (retStatus) {
                            msRetData = moProtocolAnalyzer.getRetBinaryMessage(data);
                            this.setResultPageBackButton(Global.iSCREEN_BUY3);
                            this.changeScreen(Global.iSCREEN_RESULT2);
                        } else {
                            this.setResultPageBackButton(Global.iSCREEN_BUY3);
                            iCode = moProtocolAnalyzer.getRetBinaryStatusCode(data);
                            msRetData = "Error : " + moProtocolAnalyzer.getRetBinaryMessage(data);
                            this.changeScreen(Global.iSCREEN_RESULT);
                        }
                        break;
                    // Uses the same "|" layout as the bet-audit reply. Both bet-type branches
                    // choose the screen the same way, so only the last field matters: "False"
                    // opens EDIT2 and any other value opens EDIT. As with bet audit, the screen is
                    // opened before loadRecordNetwork so the screen object exists.
                    case Global.iCMD_EDIT:
                        retStatus = moProtocolAnalyzer.getRetBinaryStatus(data);

                        if (retStatus == true) {
                            msRetData = moProtocolAnalyzer.getRetBinaryMessage(data);

                            // second-to-last field is the bet type, last field picks the screen variant
                            String[] parts = Util.splitString(msRetData, "|");
                            int last = parts.length - 1;

                            String Btype = parts[parts.length - 2];

                            if (Btype.trim().equalsIgnoreCase("g")) {
                                if (parts[last].equals("False")) {
                                    changeScreen(Global.iSCREEN_EDIT2);
                                    moScreenEditNo2.loadRecordNetwork(msRetData);
                                } else {
                                    changeScreen(Global.iSCREEN_EDIT);
                                    moScreenEditNo.loadRecordNetwork(msRetData);
                                }
                            } else //! else others
                            {
                                if (parts[last].equals("False")) {
                                    changeScreen(Global.iSCREEN_EDIT2);
                                    moScreenEditNo2.loadRecordNetwork(msRetData);
                                } else {
                                    changeScreen(Global.iSCREEN_EDIT);
                                    moScreenEditNo.loadRecordNetwork(msRetData);
                                }

                            }
                        } else {

                            msRetData = "Error : " + moProtocolAnalyzer.getRetBinaryMessage(data);

                            this.changeScreen(Global.iSCREEN_RESULT);
                        }
                        break;
                    // Returns to the EDIT screen on both outcomes, and records iCode on failure.
                    case Global.iCMD_EDIT2:
                        retStatus = moProtocolAnalyzer.getRetBinaryStatus(data);

                        if (retStatus) {
                            msRetData = moProtocolAnalyzer.getRetBinaryMessage(data);


                            this.setResultPageBackButton(Global.iSCREEN_EDIT);
                            this.changeScreen(Global.iSCREEN_RESULT2);
                        } else {
                            this.setResultPageBackButton(Global.iSCREEN_EDIT);
                            iCode = moProtocolAnalyzer.getRetBinaryStatusCode(data);
                            msRetData = "Error : " + moProtocolAnalyzer.getRetBinaryMessage(data);
                            this.changeScreen(Global.iSCREEN_RESULT);
                        }
                        break;
                    // Returns to the EDIT2 screen on both outcomes, and records iCode on failure.
                    case Global.iCMD_EDIT3:
                        retStatus = moProtocolAnalyzer.getRetBinaryStatus(data);

                        if (retStatus) {
                            msRetData = moProtocolAnalyzer.getRetBinaryMessage(data);
                            this.setResultPageBackButton(Global.iSCREEN_EDIT2);
                            this.changeScreen(Global.iSCREEN_RESULT2);
                        } else {
                            this.setResultPageBackButton(Global.iSCREEN_EDIT2);
                            iCode = moProtocolAnalyzer.getRetBinaryStatusCode(data);
                            msRetData = "Error : " + moProtocolAnalyzer.getRetBinaryMessage(data);
                            this.changeScreen(Global.iSCREEN_RESULT);
                        }

                        break;
                    // Both outcomes show the description in an alert over the progress screen. No
                    // changeScreen is called, so the current screen id stays at progress.
                    case Global.iCMD_ANN:        //! Announcement
                        retStatus = moProtocolAnalyzer.getRetStatus(data);

                        if (retStatus == true) {
                            showAnn(moProtocolAnalyzer.getRetDesc(data));
                        } else {
                            showAnn(moProtocolAnalyzer.getRetDesc(data));
                        }
                        break;
                    // Both outcomes open the message screen, with no "Error : " prefix. Success
                    // shows the Msg field and failure shows the binary message text.
                    case Global.iCMD_ANNOUNCEMENT2:
                        retStatus = moProtocolAnalyzer.getRetStatus(data);

                        if (retStatus == true) { // Successful
                            msRetData = moProtocolAnalyzer.getMiscData("Msg", data);
                            this.changeScreen(Global.iSCREEN_MSG);
                        } else { // err

                            msRetData = moProtocolAnalyzer.getRetBinaryMessage(data);

                            this.changeScreen(Global.iSCREEN_MSG);

                        }
                        break;
                    // A successful reprint returns to REPRINT2 from RESULT2. An error goes to
                    // RESULT with whatever back target was set before.
                    case Global.iCMD_REPRINT2:
                        retStatus = moProtocolAnalyzer.getRetBinaryStatus(data);

                        msRetData = moProtocolAnalyzer.getRetBinaryMessage(data);

                        if (retStatus) {
                            msRetData = moProtocolAnalyzer.getRetBinaryMessage(data);
                            this.setResultPageBackButton(Global.iSCREEN_REPRINT2);
                            this.changeScreen(Global.iSCREEN_RESULT2);
                        } else {
                            msRetData = "Error : " + moProtocolAnalyzer.getRetBinaryMessage(data);

                            this.changeScreen(Global.iSCREEN_RESULT);
                        }
                        break;
                    // Stores the page number like PGNO, then opens the second reprint screen.
                    case Global.iCMD_PGNO2:
                        retStatus = moProtocolAnalyzer.getRetBinaryStatus(data);
                        if (retStatus == true) { // Successful
                            msRetData = moProtocolAnalyzer.getRetBinaryMessage(data);
                            this.setPgNo(msRetData);
                            this.setResultPageBackButton(Global.iSCREEN_MENU);
                            changeScreen(Global.iSCREEN_REPRINT2);
                        } else {    // Fail
                            msRetData = "Error : " + moProtocolAnalyzer.getRetBinaryMessage(data);
                            this.changeScreen(Global.iSCREEN_RESULT);
                        }
                        break;

                    // Success opens BETVOID2 with the reply text. Failure returns directly to the
                    // bet-void screen with the error text in msRetData.
                    case Global.iCMD_BET_VOID2: // Submit
                        retStatus = moProtocolAnalyzer.getRetBinaryStatus(data);
                        if (retStatus == true) {  // Got Result

                            msRetData = moProtocolAnalyzer.getRetBinaryMessage(data);


                            this.setResultPageBackButton(Global.iSCREEN_BETVOID);
                            this.changeScreen(Global.iSCREEN_BETVOID2);
                        } else {    // Fail
                            msRetData = "Error : " + moProtocolAnalyzer.getRetBinaryMessage(data);
                            this.changeScreen(Global.iSCREEN_BETVOID);

                        }
                        break;
                    // Success saves the page number in Global.GloEditPgNo and leaves the screen
                    // unchanged. Failure opens the result screen.
                    case Global.iCMD_PGNO3:
                        retStatus = moProtocolAnalyzer.getRetBinaryStatus(data);
                        if (retStatus == true) {  // Got Result

                            msRetData = moProtocolAnalyzer.getRetBinaryMessage(data);
                            Global.GloEditPgNo = msRetData;
                        } else {    // Fail
                            msRetData = "Error : " + moProtocolAnalyzer.getRetBinaryMessage(data);
                            this.changeScreen(Global.iSCREEN_RESULT);

                        }
                        break;

                    // Success opens the long-term screen with the reply text.
                    case Global.iCMD_LONGTERM:
                        retStatus = moProtocolAnalyzer.getRetBinaryStatus(data);

                        if (retStatus) {  // Got Result

                            msRetData = moProtocolAnalyzer.getRetBinaryMessage(data);
                            this.changeScreen(Global.iSCREEN_LONGTERM);
                        } else {    // Fail

                            msRetData = "Error : " + moProtocolAnalyzer.getRetBinaryMessage(data);
                            this.changeScreen(Global.iSCREEN_RESULT);
                        }
                        break;
                    // The screens are chosen the opposite way to most cases: success opens RESULT
                    // and failure opens RESULT2.
                    case Global.iCMD_DELLONGTERM:
                        retStatus = moProtocolAnalyzer.getRetBinaryStatus(data);


                        if (retStatus) {  // Got Result
                            msRetData = moProtocolAnalyzer.getRetBinaryMessage(data);
                            changeScreen(Global.iSCREEN_RESULT);
                        } else {
                            msRetData = "Error : " + moProtocolAnalyzer.getRetBinaryMessage(data);
                            this.changeScreen(Global.iSCREEN_RESULT2);
                        }
                        break;
                        
                    default:
                        break;
                }
                // Cleared after every handled command, including commands that have no case. It is
                // not cleared when an exception reaches the catch below.
                isSMSBinaryMessage = false;
                mbUpdate = true;
            } catch (Exception e) {
                // After login the exception text is shown on the result screen. Before login the
                // failure is treated as an unreachable server: an alert is shown and the app
                // returns to the login screen.
                if (getLoginStatus() == 1) {
                    msRetData = e.toString();
                    changeScreen(Global.iSCREEN_RESULT);
                } else {
                    ErrorMsg = "无效的伺服器 , Invalid URL";

                    Alert error = new Alert("Login Incorrect", ErrorMsg, null, AlertType.ERROR);
                    error.setTimeout(Alert.FOREVER);
                    moDisplay.setCurrent(error);
                    try {
                        // Blocks the calling thread for three seconds so the alert is visible
                        // before changeScreen(Global.iSCREEN_LOGIN) builds the login screen.
                        Thread.sleep(3000);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                    changeScreen(Global.iSCREEN_LOGIN);
                }

            }
        }
    }

    /**
     * Shows an error alert that stays up until the user dismisses it.
     */
    private void showError(String sMsg) {
        Alert alert = new Alert("Error", sMsg, null, AlertType.ERROR);
        alert.setTimeout(Alert.FOREVER);

        moDisplay.setCurrent(alert);
    }

    /**
     * Shows an information alert that stays up until dismissed. Under MIDP, the displayable that
     * was current before returns once the alert closes.
     */
    private void showAnn(String sMsg) {
        Alert alert = new Alert("Announcement", sMsg, null, AlertType.INFO);
        alert.setTimeout(Alert.FOREVER);

        moDisplay.setCurrent(alert);
    }

    /**
     * SMS mode yields Global.sMode_SMS. Any other mode, including HTTP, yields Global.sMode_HTTP.
     */
    public String getEndTag() {
        String sEndData = "";
        if (getMode() == Global.iMode_SMS) {
            sEndData = Global.sMode_SMS;
        } else {
            sEndData = Global.sMode_HTTP;
        }
        return sEndData;
    }

    public int getCurrentScreen() {
        return miCurScreenId;
    }

    /**
     * Keeps one step of history in miPrvScreenId and one more in prepreviousScreen. On the very
     * first call the current id is seeded with the new id, so previous and new ids match; a screen
     * opened over itself keeps the one just built.
     */
    public void changeScreen(int iNewScreen) {
        if (miCurScreenId == -1) {
            miCurScreenId = iNewScreen;
        }

        // The history shifts before the new id is assigned. Reversing these steps would record the
        // new screen as its own previous screen.
        prepreviousScreen = miPrvScreenId;
        miPrvScreenId = miCurScreenId;
        miCurScreenId = iNewScreen;
        
        // leftScreen receives the id being left, not the one being opened.
        leftScreen = miPrvScreenId;
        
        // The new screen is built before the old one is released. When the ids match, the release
        // is skipped, because both ids share one field and releasing it would null the screen just
        // built.
        openNewScreen(miCurScreenId);
        if (miPrvScreenId != miCurScreenId) {
            destructPrvScreen(miPrvScreenId);
        }
    }

    public int getPrevScreenId() {
        return miPrvScreenId;
    }

    /**
     * Goes back one step. changeScreen then records the screen being left as the previous one, so
     * repeated calls toggle between two screens. For example, after MENU then BALANCE, the first
     * call opens MENU and the next call opens BALANCE again.
     */
    public void openPrvScreen() {
        changeScreen(getPrevScreenId());
    }

    /**
     * Builds a fresh screen object for the given id and stores it in that screen's field. An id
     * with no case does nothing. Constructor failures are swallowed, so the screen id still
     * changes even when the screen was not built.
     */
    private void openNewScreen(int iNewScreen) {
        try {
            switch (iNewScreen) {
                case Global.iSCREEN_LOGIN:
                    moScreenLogin = new ScreenLogin(this, moDisplay);
                    break;
                case Global.iSCREEN_MENU:
                    moScreenMenu = new ScreenMenu(this, moDisplay);
                    break;
                case Global.iSCREEN_PROGRESS:
                    // a progress screen opened over another one stops the earlier gauge
                    if (moScreenProgress != null) {
                        moScreenProgress.destroy();
                    }
                    moScreenProgress = new ScreenProgress(this, moDisplay);
                    break;
                case Global.iSCREEN_SETTING:
                    // Opening the setting screen always marks the user as logged out.
                    loginStatus = 0;
                    moScreenSetting = new ScreenSetting(this, moDisplay);
                    break;
                case Global.iSCREEN_MEANING:
                    moScreenMeaning = new ScreenMeaning(this, moDisplay);
                    break;
                case Global.iSCREEN_BUY:
                    moScreenBuyNo = new ScreenBuyNo(this, moDisplay);
                    break;
                case Global.iSCREEN_REPRINT:
                    moScreenReprint = new ScreenReprint(this, moDisplay);
                    break;
                case Global.iSCREEN_BALANCE:
                    moScreenBalance = new ScreenBalance(this, moDisplay);
                    break;
                case Global.iSCREEN_BETRECORD:
                    moScreenBetRecords = new ScreenBetRecords(this, moDisplay);
                    break;
                case Global.iSCREEN_TSTAKES:
                    moScreenTStakes = new ScreenTStakes(this, moDisplay);
                    break;
                case Global.iSCREEN_DAILY_RESULT:
                    moScreenDailyResult = new ScreenDailyResult(this, moDisplay);
                    break;
                case Global.iSCREEN_WINNING:
                    moScreenWinning = new ScreenWinning(this, moDisplay);
                    break;
                case Global.iSCREEN_PAYMENT:
                    moScreenPayment = new ScreenPayment(this, moDisplay);
                    break;
                case Global.iSCREEN_PASSWORD:
                    moScreenPassword = new ScreenPassword(this, moDisplay);
                    break;
                case Global.iSCREEN_RESULT:
                    moScreenResult = new ScreenResult(this, moDisplay);
                    break;
                case Global.iSCREEN_SMS:
                    moScreenSMS = new ScreenSMS(this, moDisplay);
                    break;
                case Global.iSCREEN_PRINTER:
                    moScreenBtPrinter = new ScreenBtPrinter(this, moDisplay);
                    break;
                case Global.iSCREEN_BETVOID:
                    moScreenBetVoid = new ScreenBetVoid(this, moDisplay);
                    break;
                case Global.iSCREEN_DEBUG:
                    moScreenDebug = new ScreenDebug(this, moDisplay);
                    break;
                case Global.iSCREEN_REDNO:
                    moScreenRedNo = new ScreenRedNo(this, moDisplay);
                    break;

                case Global.iSCREEN_BETAUDIT:
                    moScreenBetAudit = new ScreenBetAudit(this, moDisplay);
                    break;
                case Global.iSCREEN_BUYHELP:
                    moScreenBuyHelp = new ScreenBuyHelp(this, moDisplay);
                    break;
                case Global.iSCREEN_BUY2:
                    moScreenBuyNo2 = new ScreenBuyNo2(this, moDisplay);
                    break;
                case Global.iSCREEN_CONNECTIONERROR:
                    moScreenError = new ScreenConnectionError(this, moDisplay);
                    break;
                    
                case Global.iSCREEN_CHECKNUMBER:
                    moScreenCheckNumber = new ScreenCheckNum(this, moDisplay);
                    break;
                case Global.iSCREEN_RESULT2:
                    moScreenResult2 = new ScreenResult2(this, moDisplay);
                    break;
                case Global.iSCREEN_BUY3:
                    moScreenBuyNo3 = new ScreenBuyNo3(this, moDisplay);
                    break;
                case Global.iSCREEN_LOGINFAIL:
                    moScreenLoginFail = new ScreenLoginFail(this, moDisplay);
                    break;
                case Global.iSCREEN_EDIT:
                    moScreenEditNo = new ScreenEditNo(this, moDisplay);
                    break;
                case Global.iSCREEN_EDIT2:
                    moScreenEditNo2 = new ScreenEditNo2(this, moDisplay);
                    break;
                case Global.iSCREEN_ANNOUNCEMENT:
                    moScreenAnnouncement = new ScreenAnnouncement(this, moDisplay);
                    break;
                case Global.iSCREEN_MSG:
                    moScreenMsg = new ScreenMsg(this, moDisplay);
                    break;
                case Global.iSCREEN_REPRINT2:
                    moScreenReprint2 = new ScreenReprint2(this, moDisplay);
                    break;
                case Global.iSCREEN_CHOOSETICKETTYPE:
                    moScreenChooseTicketType = new ScreenChooseTicketType(this, moDisplay);
                    break;
                case Global.iSCREEN_RESULT3:
                    moScreenResult3 = new ScreenResult3(this, moDisplay);
                    break;
                case Global.iSCREEN_BETVOID2:
                    moScreenBetVoid2 = new ScreenBetVoid2(this, moDisplay);
                    break;

                case Global.iSCREEN_LONGTERM:
                    moScreenLongTerm = new ScreenLongTerm(this, moDisplay);
                    break;
                    
                case Global.iSCREEN_DELLONGTERM:
                    moScreenDelLongTerm = new ScreenDelLongTerm(this, moDisplay);
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Releases the field of the screen being left. Only the progress screen gets destroy() before
     * its reference is dropped. An id of -1 or any unknown id matches no case. A null progress
     * screen throws in destroy(), and the empty catch swallows that.
     */
    private void destructPrvScreen(int iPrvScreen) {
        try {
            switch (iPrvScreen) {
                case Global.iSCREEN_LOGIN:
                    moScreenLogin = null;
                    break;
                case Global.iSCREEN_MENU:
                    moScreenMenu = null;
                    break;
                case Global.iSCREEN_PROGRESS:
                    moScreenProgress.destroy();
                    moScreenProgress = null;
                    break;
                case Global.iSCREEN_SETTING:
                    moScreenSetting = null;
                    break;
                case Global.iSCREEN_MEANING:
                    moScreenMeaning = null;
                    break;
                case Global.iSCREEN_BUY:
                    moScreenBuyNo = null;
                    break;
                case Global.iSCREEN_REPRINT:
                    moScreenReprint = null;
                    break;
                case Global.iSCREEN_BALANCE:
                    moScreenBalance = null;
                    break;
                case Global.iSCREEN_BETRECORD:
                    moScreenBetRecords = null;
                    break;
                case Global.iSCREEN_TSTAKES:
                    moScreenTStakes = null;
                    break;
                case Global.iSCREEN_DAILY_RESULT:
                    moScreenDailyResult = null;
                    break;
                case Global.iSCREEN_WINNING:
                    moScreenWinning = null;
                    break;
                case Global.iSCREEN_PAYMENT:
                    moScreenPayment = null;
                    break;
                case Global.iSCREEN_PASSWORD:
                    moScreenPassword = null;
                    break;
                case Global.iSCREEN_RESULT:
                    moScreenResult = null;
                    break;
                case Global.iSCREEN_SMS:
                    moScreenSMS = null;
                    break;
                case Global.iSCREEN_PRINTER:
                    moScreenBtPrinter = null;
                    break;
                case Global.iSCREEN_BETVOID:
                    moScreenBetVoid = null;
                    break;
                case Global.iSCREEN_DEBUG:
                    moScreenDebug = null;
                    break;
                case Global.iSCREEN_REDNO:
                    moScreenRedNo = null;
                    break;
                case Global.iSCREEN_BETAUDIT:
                    moScreenBetAudit = null;
                    break;
                case Global.iSCREEN_BUYHELP:
                    moScreenBuyHelp = null;
                    break;
                case Global.iSCREEN_BUY2:
                    moScreenBuyNo2 = null;
                    break;
                case Global.iSCREEN_CONNECTIONERROR:
                    moScreenError = null;
                    break;
                    
                case Global.iSCREEN_CHECKNUMBER:
                    moScreenCheckNumber = null;
                    break;
                case Global.iSCREEN_RESULT2:
                    moScreenResult2 = null;
                    break;
                case Global.iSCREEN_BUY3:
                    moScreenBuyNo3 = null;
                    break;
                case Global.iSCREEN_LOGINFAIL:
                    moScreenLoginFail = null;
                    break;
                case Global.iSCREEN_EDIT:
                    moScreenEditNo = null;
                    break;
                case Global.iSCREEN_EDIT2:
                    moScreenEditNo2 = null;
                    break;
                case Global.iSCREEN_ANNOUNCEMENT:
                    moScreenAnnouncement = null;
                    break;
                case Global.iSCREEN_MSG:
                    moScreenMsg = null;
                    break;
                case Global.iSCREEN_REPRINT2:
                    moScreenReprint2 = null;
                    break;
                case Global.iSCREEN_CHOOSETICKETTYPE:
                    moScreenChooseTicketType = null;
                    break;
                case Global.iSCREEN_RESULT3:
                    moScreenResult3 = null;
                    break;
                case Global.iSCREEN_BETVOID2:
                    moScreenBetVoid2 = null;
                    break;

                case Global.iSCREEN_LONGTERM:
                    moScreenLongTerm = null;
                    break;
                case Global.iSCREEN_DELLONGTERM:
                    moScreenDelLongTerm = null;
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Calls destroyApp and then notifyDestroyed, the MIDP shutdown order. Any exception from
     * either call is ignored.
     */
    public void exitApp() {
        try {
            moMidlet.destroyApp(true);
            moMidlet.notifyDestroyed();
        } catch (Exception e) {
        }
    }

    /**
     * Forwards text to the debug screen, which must be the open screen because its field is null
     * otherwise.
     */
    public void updateDebug(String data) {
        moScreenDebug.updateData(data);
    }

    /**
     * Opens the printer URL held in msPrinter for writing and pauses one second after opening the
     * connection and again after opening the stream. It then sends the two command sequences, the
     * text and three trailing feed bytes. Every failure is swallowed, so the caller gets no sign
     * that printing failed.
     */
    public void printToBtPrinter(String sText) {
        StreamConnection connection = null;
        DataOutputStream out = null;

        int offset;
        int length;
        byte[] feed;

        try {
            connection = (StreamConnection) Connector.open(msPrinter, Connector.WRITE);
            Thread.sleep(1000);
            out = connection.openDataOutputStream();
            Thread.sleep(1000);
            out.flush();

            byte[] initCmd = new byte[]{0x1B, 0x40};

            out.write(initCmd); //! Printer Initialize

            //! GS ! n: character size
            initCmd = new byte[]{0x1D, 0x21, 1};
            out.write(initCmd);

            // getBytes() uses the platform's default character encoding, so the bytes sent depend
            // on the device.
            byte[] textBytes = sText.getBytes();
            offset = 0;
            length = textBytes.length;
            // For example, 1200 bytes of text are sent as writes of 512, 512 and 176 bytes, each
            // flushed and followed by a 500 ms pause.
            int writeLength = 512;

            // send the text in chunks of writeLength bytes
            while (offset < length) {
                if ((length - offset) >= writeLength) {
                    out.write(textBytes, offset, writeLength);
                } else {
                    out.write(textBytes, offset, length - offset);
                }
                out.flush();
                // The offset also advances by the full 512 after a short final chunk. It then
                // reaches or passes the length, which ends the loop.
                offset = offset + writeLength;
                Thread.sleep(500);
            }

            /* Line feeds */
            feed = new byte[]{0x0A, 0x0A, 0x0A};
            out.write(feed);
            out.flush();
        } catch (Throwable t) {
        } finally {
            // the stream and the connection are closed whether or not the writes succeeded
            try {
                if (out != null) {
                    out.close();
                }
                if (connection != null) {
                    connection.close();
                }
            } catch (Throwable e) {
            }
        }
    }
}
