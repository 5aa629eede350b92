/*
 * Builds and drives the main menu as an MIDP implicit List, and turns each selection into either a
 * screen change through Main.changeScreen or a request sent through Main's network manager with a
 * payload from its protocol packager. The constructor may send an announcement request, then init
 * creates the List, fills it through listMenu and attaches the soft-key commands, and the List
 * becomes the current screen. listMenu picks entries from the level in Main.menuLevel and, for
 * level 0, from which of the characters 1, 2 and 3 appear in Main.msBetType. commandAction repeats
 * that same character test so each list position maps back to the entry shown there, using the
 * level recorded in currentMenu. The class also shares state with the rest of the program through
 * Global.GloSetAnn and the static flags Main.BetX and Main.BetY.
 */
import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * The constructor registers this object as the command listener of its own List, so every soft-key
 * press and every implicit selection on the menu arrives at commandAction.
 */
public class ScreenMenu implements CommandListener {

    /**
     * Holds the shared session state read here: menuLevel, msBetType, the network manager, the
     * protocol packager, the MIDlet and the screen switcher.
     */
    private Main moMain;
    /**
     * Display on which the menu List, and the Alert built by showAnn, are made current.
     */
    private Display moDisplay;
    /**
     * The one List instance of this screen. init creates it, and listMenu only clears and refills
     * it, so the commands and listener attached once stay in place across rebuilds.
     */
    private List mListMenu;
    /**
     * The commands are static, so every ScreenMenu shares the same four objects. commandAction
     * tells them apart by reference, which works because init adds exactly these instances to the
     * List. Goto is of SCREEN type and leads to the same path as an implicit selection.
     */
    private static final Command m_cmdGoto = new Command(MessageMap.COMMAND[5], Command.SCREEN, 1);
    /**
     * Also of SCREEN type, with priority 2 against Goto's 1. In MIDP a lower number means higher
     * priority when the device places commands.
     */
    private static final Command m_cmdSetting = new Command(MessageMap.COMMAND[6], Command.SCREEN, 2);
    /**
     * Offered only at menu level 0. At other levels the Back command below takes its place, and
     * commandAction swaps them back when returning to level 0.
     */
    private static final Command m_cmdLogOut = new Command(MessageMap.COMMAND[4], Command.BACK, 1);
    /**
     * Offered on submenus; pressing it returns to level 0 instead of leaving the menu.
     */
    private static final Command m_cmdBack = new Command(MessageMap.COMMAND[10], Command.BACK, 1);
    /**
     * Full top-level menu with 18 entries. Entries 0, 1 and 2 are the three buy options, each
     * shown only when the matching character 1, 2 or 3 appears in msBetType. Entries 3 to 17 are
     * always shown, so level 0 lists between 15 and 18 items. Inserting, removing or reordering an
     * entry here shifts the case numbers in every level-0 switch block of commandAction.
     */
    private String[] menu00 = {"投注 BUY (*)", "投注 BUY (/)", "投注 BUY 2", "取消 CANCEL", "投注日期 BET DATE",
    "开彩日期 DRAW DATE", "数量 T.STAKE", "账目 STATEMENT", "开彩 RESULT", "中字 PAYOUT", "长期单 LONGTERM",
    "删除长期单 DEL LONGTERM", "红字 RED NO", "户口 a/c info", "赔率 package", "密码 c.password",
    "更新 auto update program", "印机 setup printer"};
    /**
     * Level 5 submenu. Its four positions map to the cases of the currentMenu == 5 switch in
     * commandAction, so both must change together.
     */
    private String[] menu05 = {"数量 T.STAKE", "账目 STATEMENT", "开彩 RESULT", "中字 PAYOUT"};
    /**
     * Level 8 submenu. Position 0 sends the same request as the top-level bet date entry, and
     * position 1 opens the same screen as the top-level draw date entry.
     */
    private String[] menu08 = {"投注日期 BET DATE", "开彩日期 DRAW DATE", "长期单 LONG TERM", "删除长期单 DELETE LONG TERM"};
    /**
     * Level 6 submenu with three positions, matched by the currentMenu == 6 switch.
     */
    private String[] menu06 = {"户口 a/c info", "赔率 package", "密码 c.password"};
    /**
     * Level 7 submenu. Position 0 requests announcement text from the server, position 1 opens the
     * settings screen and position 2 hands the update address to the platform.
     */
    private String[] menu07 = {"信息 message", "设定 system settings", "更新 auto update program"};
    /**
     * Level whose entries the List currently holds, set at the end of each listMenu call.
     * commandAction reads this rather than moMain.menuLevel, so dispatch follows what is on screen
     * even if menuLevel changes in between.
     */
    private int currentMenu = 0;

    /**
     * Sets up the menu and shows it at once. The announcement check runs before init and reads the
     * value set by earlier code. init may set Global.GloSetAnn to 0 at level 0, but the assignment
     * after it stores 1, so the flag always ends as 1 when construction returns. A later
     * ScreenMenu therefore skips the announcement request unless other code resets the flag first.
     */
    public ScreenMenu(Main oMain, Display oDisplay) {
        this.moMain = oMain;

        this.moDisplay = oDisplay;
        // Sends the announcement request through the network manager with the session id and
        // language under iCMD_ANNOUNCEMENT2. This class only sends it; no code here reads the
        // reply.
        if( Global.GloSetAnn == 0 ){
            // announcement
            moMain.moNetworkManager.sendData(Global.iCMD_ANNOUNCEMENT2, "/Announcement", moMain.moProtocolPackager.formHttpAnnouncement(moMain.getSessionId(), moMain.getLang()));
        }
        // init must run before the listener, current-screen and selection calls below, because it
        // creates mListMenu. Calling any of them first would use a null List.
        init();
        Global.GloSetAnn = 1;
        this.mListMenu.setCommandListener(this);
        moDisplay.setCurrent(this.mListMenu);
        // Highlights the first entry. setSelectedIndex throws IndexOutOfBoundsException on an
        // empty List, so this needs at least one entry. Levels 0, 5, 6, 7 and 8 each give three or
        // more, while any other menuLevel leaves the List empty.
        this.mListMenu.setSelectedIndex(0, true);
    }

    /**
     * Creates the List in IMPLICIT mode, so choosing an item raises List.SELECT_COMMAND at the
     * listener with no separate confirm step. It then fills the List for the current level and
     * attaches Goto, Setting and either LogOut or Back. In this class only the constructor calls
     * it.
     */
    private void init() {
        this.mListMenu = new List(MessageMap.TITLE[2], List.IMPLICIT);
        listMenu();
        this.mListMenu.addCommand(m_cmdGoto);
        this.mListMenu.addCommand(m_cmdSetting);
        // The exit command depends on the level. Level 0 is the top, so it offers LogOut; every
        // other level offers Back, which commandAction later replaces with LogOut.
        if(this.moMain.menuLevel == 0){
            this.mListMenu.addCommand(m_cmdLogOut);
            // Clears the announcement flag at the top level; the constructor sets it to 1 right
            // after init returns.
            Global.GloSetAnn = 0;
        }
        else
            this.mListMenu.addCommand(m_cmdBack);
    }

    /**
     * Public entry that rebuilds the List for the level Main.menuLevel holds now, for example
     * after menuLevel or msBetType has changed. It also updates currentMenu through the private
     * overload.
     */
    public void listMenu() {
        listMenu(moMain.menuLevel);
    }

    /**
     * Clears the List and appends the entries for newMenu. A level other than 0, 5, 6, 7 or 8
     * matches no branch and leaves the List empty, yet currentMenu still takes that value.
     * commandAction then finds no matching block and ignores selections.
     */
    private void listMenu(int newMenu) {
        // Clearing first means repeated calls, such as the one from the Back command, do not stack
        // a second copy of the entries.
        this.mListMenu.deleteAll();
        if (newMenu == 0) {
            // Walks all 18 entries and appends each one allowed by the current bet-type
            // combination, keeping menu00 order.
            for(int i=0;i<menu00.length;i++){
                // The eight branches cover every present/absent combination of the characters 1, 2
                // and 3 in msBetType, so exactly one applies on each pass. indexOf checks only
                // whether a character occurs, so order and repeats do not matter: 31 and 13 give
                // the same result. Each branch skips the buy entries whose character is missing.
                // Here all three are present and all 18 entries are added.
                if(moMain.msBetType.indexOf("1") >= 0 && moMain.msBetType.indexOf("2") >= 0 && moMain.msBetType.indexOf("3") >= 0)
                    this.mListMenu.append(menu00[i], null);
                else if(moMain.msBetType.indexOf("1") >= 0 && moMain.msBetType.indexOf("2") < 0 && moMain.msBetType.indexOf("3") < 0){
                    // Only 1 present: indices 1 and 2 are skipped, giving 16 entries, with CANCEL
                    // (menu00[3]) at position 1.
                    if(i != 1 && i !=2){
                        this.mListMenu.append(menu00[i], null);
                    }
                }
                else if(moMain.msBetType.indexOf("1") < 0 && moMain.msBetType.indexOf("2") >= 0 && moMain.msBetType.indexOf("3") < 0){
                    // Only 2 present: indices 0 and 2 are skipped, menu00[1] becomes position 0
                    // and 16 entries remain.
                    if(i != 0 && i !=2){
                        this.mListMenu.append(menu00[i], null);
                    }
                }
                else if(moMain.msBetType.indexOf("1") < 0 && moMain.msBetType.indexOf("2") < 0 && moMain.msBetType.indexOf("3") >= 0){
                    // Only 3 present: indices 0 and 1 are skipped, so menu00[2] is position 0.
                    if(i != 0 && i !=1){
                        this.mListMenu.append(menu00[i], null);
                    }
                }
                else if(moMain.msBetType.indexOf("1") >= 0 && moMain.msBetType.indexOf("2") >= 0 && moMain.msBetType.indexOf("3") < 0){
                    // 1 and 2 present: index 2 is skipped, giving 17 entries with CANCEL at
                    // position 2.
                    if(i != 2){
                        this.mListMenu.append(menu00[i], null);
                    }
                }
                else if(moMain.msBetType.indexOf("1") >= 0 && moMain.msBetType.indexOf("2") < 0 && moMain.msBetType.indexOf("3") >= 0){
                    // 1 and 3 present: index 1 is skipped, so menu00[2] moves up to position 1.
                    if(i != 1){
                        this.mListMenu.append(menu00[i], null);
                    }
                }
                else if(moMain.msBetType.indexOf("1") < 0 && moMain.msBetType.indexOf("2") >= 0 && moMain.msBetType.indexOf("3") >= 0){
                    // 2 and 3 present: index 0 is skipped, and menu00[1] and menu00[2] take
                    // positions 0 and 1.
                    if(i != 0){
                        this.mListMenu.append(menu00[i], null);
                    }
                }
                else if(moMain.msBetType.indexOf("1") < 0 && moMain.msBetType.indexOf("2") < 0 && moMain.msBetType.indexOf("3") < 0){
                     // None present, which includes an empty msBetType: all three buy entries are
                     // skipped. That leaves 15 entries, starting with CANCEL at position 0.
                     if(i != 0 && i !=1 && i !=2){
                        this.mListMenu.append(menu00[i], null);
                    }
                }
            }
        }
        else if (newMenu == 5) {
            // Submenus are added whole with no bet-type filtering, so their list positions equal
            // their array indexes.
            for(int i=0;i<menu05.length;i++){
		this.mListMenu.append(menu05[i], null);
            }
        }
        else if (newMenu == 8) {
            for(int i=0;i<menu08.length;i++){
		this.mListMenu.append(menu08[i], null);
            }
        }
        else if (newMenu == 6) {
            for(int i=0;i<menu06.length;i++){
		this.mListMenu.append(menu06[i], null);
            }
        }
        else if (newMenu == 7) {
            for(int i=0;i<menu07.length;i++){
		this.mListMenu.append(menu07[i], null);
            }
        }
        // Recorded last, after the List is filled, so commandAction maps positions against the
        // layout just built.
        currentMenu = newMenu;
    }

    /**
     * Shows sMsg in a modal alert titled Announcement. Alert.FOREVER keeps it up until the user
     * dismisses it. Because setCurrent receives only the Alert, MIDP then returns to the screen
     * that was current before. The ERROR type only affects the icon and sound the device may use.
     */
    private void showAnn(String sMsg) {
        Alert alert = new Alert("Announcement", sMsg, null, AlertType.ERROR);
        alert.setTimeout(Alert.FOREVER);
        moDisplay.setCurrent(alert);
    }

    /**
     * Handles every command on the menu List. Setting and LogOut hand control to other screens
     * through changeScreen, Back rebuilds level 0 in place, and Select or Goto dispatch on the
     * highlighted position. Any other command matches no branch and has no effect.
     */
    public void commandAction(Command command, Displayable displayable) {
        if (command == m_cmdSetting) {
            moMain.changeScreen(Global.iSCREEN_SETTING);
        } else if (command == m_cmdLogOut) {
            moMain.changeScreen(Global.iSCREEN_LOGIN);
        } else if (command == m_cmdBack) {
            // Back resets the shared level to 0 before rebuilding, because listMenu() reads
            // moMain.menuLevel. Reversing these two lines would rebuild the same submenu again.
            this.moMain.menuLevel = 0;
            listMenu();
            // Swaps the exit command to match level 0. removeCommand and addCommand compare by
            // reference and ignore a command that is absent or already present, so the swap cannot
            // leave two exit commands.
            this.mListMenu.removeCommand(m_cmdBack);
            this.mListMenu.addCommand(m_cmdLogOut);
        } else if (command == List.SELECT_COMMAND || command == m_cmdGoto) {
            // This is the position in the List as built by the last listMenu call, not an index
            // into menu00. getSelectedIndex returns -1 on an empty List, which matches no case
            // below, so nothing happens.
            int i = mListMenu.getSelectedIndex();
            // Level 0 positions shift with the bet-type filter, so the msBetType test from
            // listMenu is repeated here and each branch numbers its cases for that layout. If
            // msBetType changes after the List is built, listMenu() has to be called again before
            // the positions shown and the branch chosen here agree.
            if (currentMenu == 0) {
                // All three present: positions equal menu00 indexes 0 to 17.
                if( moMain.msBetType.indexOf("1") >= 0 && moMain.msBetType.indexOf("2") >= 0 && moMain.msBetType.indexOf("3") >= 0 ){
                    // Both buy flags are cleared first, so only the flag for the buy screen chosen
                    // now ends up set; every other entry leaves both false.
                    Main.BetX = false; Main.BetY = false;
                    switch (i) {
                        case 0:
                            // The flag is assigned only after changeScreen returns.
                            moMain.changeScreen(Global.iSCREEN_BUY); Main.BetX = true;
                            break;
                        case 1:
                            // menu00[1] opens the BUY2 screen and raises BetY instead of BetX.
                            moMain.changeScreen(Global.iSCREEN_BUY2); Main.BetY = true;
                            break;
                        case 2:
                            // menu00[2] opens the BUY3 screen and sets neither buy flag.
                            moMain.changeScreen(Global.iSCREEN_BUY3);
                            break;
                        case 3:
                            moMain.changeScreen(Global.iSCREEN_BETVOID);
                            break;
                        case 4:
                            // Bet date does not switch screens here. It sends a request tagged
                            // iCMD_PGNO with the session id, language and player id as a string;
                            // this class only sends it.
                            moMain.moNetworkManager.sendData(Global.iCMD_PGNO, "/PgNoAg", moMain.moProtocolPackager.formHttpPgNo(moMain.getSessionId(), moMain.getLang(), String.valueOf(Global.GloPlayerId)));
                            break;
                        case 5:
                            moMain.changeScreen(Global.iSCREEN_REPRINT2);
                            break;
                        case 6:
                            moMain.changeScreen(Global.iSCREEN_TSTAKES);
                            break;
                        case 7:
                            moMain.changeScreen(Global.iSCREEN_BALANCE);
                            break;
                        case 8:
                            moMain.changeScreen(Global.iSCREEN_DAILY_RESULT);
                            break;
                        case 9:
                            moMain.changeScreen(Global.iSCREEN_WINNING);
                            break;
                        case 10:
                            // The long-term request passes Global.GloPlayerId as is, while the
                            // other requests here convert it with String.valueOf.
                            moMain.moNetworkManager.sendData(Global.iCMD_LONGTERM, "/LongTermAg", moMain.moProtocolPackager.formHttpLongTerm(moMain.getSessionId(), moMain.getLang(), Global.GloPlayerId));
                            break;
                        case 11:
                            moMain.changeScreen(Global.iSCREEN_DELLONGTERM);
                            break;
                        case 12:
                            moMain.moNetworkManager.sendData(Global.iCMD_REDNO, "/RedNo", moMain.moProtocolPackager.formRedNum(moMain.getSessionId(), moMain.getLang()));
                            break;
                        case 13:
                            moMain.moNetworkManager.sendData(Global.iCMD_ACINFO, "/AccInfoAg", moMain.moProtocolPackager.formAcInfo(moMain.getSessionId(), moMain.getLang(), String.valueOf(Global.GloPlayerId)));
                            break;
                        case 14:
                            moMain.moNetworkManager.sendData(Global.iCMD_PACKAGE, "/PackageAg", moMain.moProtocolPackager.formPackage(moMain.getSessionId(), moMain.getLang(), String.valueOf(Global.GloPlayerId)));
                            break;
                        case 15:
                            moMain.changeScreen(Global.iSCREEN_PASSWORD);
                            break;
                        case 16:
                            // auto update
                            String url = "http://downloads.example/apps/Radio.jar";
                            // platformRequest hands the address to the device to open. A
                            // ConnectionNotFoundException means the platform cannot handle it; the
                            // stack trace is printed and the menu stays as it is.
                            try {
                            	moMain.moMidlet.platformRequest(url);
                            } catch (ConnectionNotFoundException e) {
                            	e.printStackTrace();
                            }
                            break;
                        case 17:
                            moMain.changeScreen(Global.iSCREEN_PRINTER);
                            break;
                    }
                }
                else if( moMain.msBetType.indexOf("1") >= 0 && moMain.msBetType.indexOf("2") < 0 && moMain.msBetType.indexOf("3") < 0){
                    // Only 1 present: from menu00 index 3 on, positions run two lower because
                    // entries 1 and 2 are missing. Position 1 is CANCEL and position 15 is setup
                    // printer.
                    Main.BetX = false; Main.BetY = false;
                    switch (i) {
                        case 0:
                            moMain.changeScreen(Global.iSCREEN_BUY); Main.BetX = true;
                            break;
                        case 1:
                            moMain.changeScreen(Global.iSCREEN_BETVOID);
                            break;
                        case 2:
                            moMain.moNetworkManager.sendData(Global.iCMD_PGNO, "/PgNoAg", moMain.moProtocolPackager.formHttpPgNo(moMain.getSessionId(), moMain.getLang(), String.valueOf(Global.GloPlayerId)));
                            break;
                        case 3:
                            moMain.changeScreen(Global.iSCREEN_REPRINT2);
                            break;
                        case 4:
                            moMain.changeScreen(Global.iSCREEN_TSTAKES);
                            break;
                        case 5:
                            moMain.changeScreen(Global.iSCREEN_BALANCE);
                            break;
                        case 6:
                            moMain.changeScreen(Global.iSCREEN_DAILY_RESULT);
                            break;
                        case 7:
                            moMain.changeScreen(Global.iSCREEN_WINNING);
                            break;
                        case 8:
                            moMain.moNetworkManager.sendData(Global.iCMD_LONGTERM, "/LongTermAg", moMain.moProtocolPackager.formHttpLongTerm(moMain.getSessionId(), moMain.getLang(), Global.GloPlayerId));
                            break;
                        case 9:
                            moMain.changeScreen(Global.iSCREEN_DELLONGTERM);
                            break;
                        case 10:
                            moMain.moNetworkManager.sendData(Global.iCMD_REDNO, "/RedNo", moMain.moProtocolPackager.formRedNum(moMain.getSessionId(), moMain.getLang()));
                            break;
                        case 11:
                            moMain.moNetworkManager.sendData(Global.iCMD_ACINFO, "/AccInfoAg", moMain.moProtocolPackager.formAcInfo(moMain.getSessionId(), moMain.getLang(), String.valueOf(Global.GloPlayerId)));
                            break;
                        case 12:
                            moMain.moNetworkManager.sendData(Global.iCMD_PACKAGE, "/PackageAg", moMain.moProtocolPackager.formPackage(moMain.getSessionId(), moMain.getLang(), String.valueOf(Global.GloPlayerId)));
                            break;
                        case 13:
                            moMain.changeScreen(Global.iSCREEN_PASSWORD);
                            break;
                        case 14:
                            // auto update
                            String url = "http://downloads.example/apps/Radio.jar";
                            try {
                            	moMain.moMidlet.platformRequest(url);
                            } catch (ConnectionNotFoundException e) {
                            	e.printStackTrace();
                            }
                            break;
                        case 15:
                            moMain.changeScreen(Global.iSCREEN_PRINTER);
                            break;
                    }
                }
                else if( moMain.msBetType.indexOf("1") < 0 && moMain.msBetType.indexOf("2") >= 0 && moMain.msBetType.indexOf("3") < 0){
                    // Only 2 present: same two-step shift as the branch above, with position 0
                    // opening BUY2 and raising BetY.
                    Main.BetX = false; Main.BetY = false;
                    switch (i) {
                        case 0:
                            moMain.changeScreen(Global.iSCREEN_BUY2); Main.BetY = true;
                            break;
                        case 1:
                            moMain.changeScreen(Global.iSCREEN_BETVOID);
                            break;
                        case 2:
                            moMain.moNetworkManager.sendData(Global.iCMD_PGNO, "/PgNoAg", moMain.moProtocolPackager.formHttpPgNo(moMain.getSessionId(), moMain.getLang(), String.valueOf(Global.GloPlayerId)));
                            break;
                        case 3:
                            moMain.changeScreen(Global.iSCREEN_REPRINT2);
                            break;
                        case 4:
                            moMain.changeScreen(Global.iSCREEN_TSTAKES);
                            break;
                        case 5:
                            moMain.changeScreen(Global.iSCREEN_BALANCE);
                            break;
                        case 6:
                            moMain.changeScreen(Global.iSCREEN_DAILY_RESULT);
                            break;
                        case 7:
                            moMain.changeScreen(Global.iSCREEN_WINNING);
                            break;
                        case 8:
                            moMain.moNetworkManager.sendData(Global.iCMD_LONGTERM, "/LongTermAg", moMain.moProtocolPackager.formHttpLongTerm(moMain.getSessionId(), moMain.getLang(), Global.GloPlayerId));
                            break;
                        case 9:
                            moMain.changeScreen(Global.iSCREEN_DELLONGTERM);
                            break;
                        case 10:
                            moMain.moNetworkManager.sendData(Global.iCMD_REDNO, "/RedNo", moMain.moProtocolPackager.formRedNum(moMain.getSessionId(), moMain.getLang()));
                            break;
                        case 11:
                            moMain.moNetworkManager.sendData(Global.iCMD_ACINFO, "/AccInfoAg", moMain.moProtocolPackager.formAcInfo(moMain.getSessionId(), moMain.getLang(), String.valueOf(Global.GloPlayerId)));
                            break;
                        case 12:
                            moMain.moNetworkManager.sendData(Global.iCMD_PACKAGE, "/PackageAg", moMain.moProtocolPackager.formPackage(moMain.getSessionId(), moMain.getLang(), String.valueOf(Global.GloPlayerId)));
                            break;
                        case 13:
                            moMain.changeScreen(Global.iSCREEN_PASSWORD);
                            break;
                        case 14:
                            // auto update
                            String url = "http://downloads.example/apps/Radio.jar";
                            try {
                            	moMain.moMidlet.platformRequest(url);
                            } catch (ConnectionNotFoundException e) {
                            	e.printStackTrace();
                            }
                            break;
                        case 15:
                            moMain.changeScreen(Global.iSCREEN_PRINTER);
                            break;
                    }
                }
                else if( moMain.msBetType.indexOf("1") < 0 && moMain.msBetType.indexOf("2") < 0 && moMain.msBetType.indexOf("3") >= 0){
                    // Only 3 present: position 0 opens BUY3. This branch does not clear Main.BetX
                    // or Main.BetY, so they keep whatever values the last selection left.
                    switch (i) {
                        case 0:
                            moMain.changeScreen(Global.iSCREEN_BUY3);
                            break;
                        case 1:
                            moMain.changeScreen(Global.iSCREEN_BETVOID);
                            break;
                        case 2:
                            moMain.moNetworkManager.sendData(Global.iCMD_PGNO, "/PgNoAg", moMain.moProtocolPackager.formHttpPgNo(moMain.getSessionId(), moMain.getLang(), String.valueOf(Global.GloPlayerId)));
                            break;
                        case 3:
                            moMain.changeScreen(Global.iSCREEN_REPRINT2);
                            break;
                        case 4:
                            moMain.changeScreen(Global.iSCREEN_TSTAKES);
                            break;
                        case 5:
                            moMain.changeScreen(Global.iSCREEN_BALANCE);
                            break;
                        case 6:
                            moMain.changeScreen(Global.iSCREEN_DAILY_RESULT);
                            break;
                        case 7:
                            moMain.changeScreen(Global.iSCREEN_WINNING);
                            break;
                        case 8:
                            moMain.moNetworkManager.sendData(Global.iCMD_LONGTERM, "/LongTermAg", moMain.moProtocolPackager.formHttpLongTerm(moMain.getSessionId(), moMain.getLang(), Global.GloPlayerId));
                            break;
                        case 9:
                            moMain.changeScreen(Global.iSCREEN_DELLONGTERM);
                            break;
                        case 10:
                            moMain.moNetworkManager.sendData(Global.iCMD_REDNO, "/RedNo", moMain.moProtocolPackager.formRedNum(moMain.getSessionId(), moMain.getLang()));
                            break;
                        case 11:
                            moMain.moNetworkManager.sendData(Global.iCMD_ACINFO, "/AccInfoAg", moMain.moProtocolPackager.formAcInfo(moMain.getSessionId(), moMain.getLang(), String.valueOf(Global.GloPlayerId)));
                            break;
                        case 12:
                            moMain.moNetworkManager.sendData(Global.iCMD_PACKAGE, "/PackageAg", moMain.moProtocolPackager.formPackage(moMain.getSessionId(), moMain.getLang(), String.valueOf(Global.GloPlayerId)));
                            break;
                        case 13:
                            moMain.changeScreen(Global.iSCREEN_PASSWORD);
                            break;
                        case 14:
                            // auto update
                            String url = "http://downloads.example/apps/Radio.jar";
                            try {
                            	moMain.moMidlet.platformRequest(url);
                            } catch (ConnectionNotFoundException e) {
                            	e.printStackTrace();
                            }
                            break;
                        case 15:
                            moMain.changeScreen(Global.iSCREEN_PRINTER);
                            break;
                    }
                }
                else if( moMain.msBetType.indexOf("1") >= 0 && moMain.msBetType.indexOf("2") >= 0 && moMain.msBetType.indexOf("3") < 0){
                    // 1 and 2 present: one entry is missing, so from position 2 onward each
                    // position is one lower than its menu00 index. For example, position 2 is
                    // CANCEL (menu00[3]) and position 16 is setup printer (menu00[17]).
                    Main.BetX = false; Main.BetY = false;
                    switch (i) {
                        case 0:
                            moMain.changeScreen(Global.iSCREEN_BUY); Main.BetX = true;
                            break;
                        case 1:
                            moMain.changeScreen(Global.iSCREEN_BUY2); Main.BetY = true;
                            break;
                        case 2:
                            moMain.changeScreen(Global.iSCREEN_BETVOID);
                            break;
                        case 3:
                            moMain.moNetworkManager.sendData(Global.iCMD_PGNO, "/PgNoAg", moMain.moProtocolPackager.formHttpPgNo(moMain.getSessionId(), moMain.getLang(), String.valueOf(Global.GloPlayerId)));
                            break;
                        case 4:
                            moMain.changeScreen(Global.iSCREEN_REPRINT2);
                            break;
                        case 5:
                            moMain.changeScreen(Global.iSCREEN_TSTAKES);
                            break;
                        case 6:
                            moMain.changeScreen(Global.iSCREEN_BALANCE);
                            break;
                        case 7:
                            moMain.changeScreen(Global.iSCREEN_DAILY_RESULT);
                            break;
                        case 8:
                            moMain.changeScreen(Global.iSCREEN_WINNING);
                            break;
                        case 9:
                            moMain.moNetworkManager.sendData(Global.iCMD_LONGTERM, "/LongTermAg", moMain.moProtocolPackager.formHttpLongTerm(moMain.getSessionId(), moMain.getLang(), Global.GloPlayerId));
                            break;
                        case 10:
                            moMain.changeScreen(Global.iSCREEN_DELLONGTERM);
                            break;
                        case 11:
                            moMain.moNetworkManager.sendData(Global.iCMD_REDNO, "/RedNo", moMain.moProtocolPackager.formRedNum(moMain.getSessionId(), moMain.getLang()));
                            break;
                        case 12:
                            moMain.moNetworkManager.sendData(Global.iCMD_ACINFO, "/AccInfoAg", moMain.moProtocolPackager.formAcInfo(moMain.getSessionId(), moMain.getLang(), String.valueOf(Global.GloPlayerId)));
                            break;
                        case 13:
                            moMain.moNetworkManager.sendData(Global.iCMD_PACKAGE, "/PackageAg", moMain.moProtocolPackager.formPackage(moMain.getSessionId(), moMain.getLang(), String.valueOf(Global.GloPlayerId)));
                            break;
                        case 14:
                            moMain.changeScreen(Global.iSCREEN_PASSWORD);
                            break;
                        case 15:
                            // auto update
                            String url = "http://downloads.example/apps/Radio.jar";
                            try {
                            	moMain.moMidlet.platformRequest(url);
                            } catch (ConnectionNotFoundException e) {
                            	e.printStackTrace();
                            }
                            break;
                        case 16:
                            moMain.changeScreen(Global.iSCREEN_PRINTER);
                            break;
                    }
                }
                else if( moMain.msBetType.indexOf("1") >= 0 && moMain.msBetType.indexOf("2") < 0 && moMain.msBetType.indexOf("3") >= 0){
                    // 1 and 3 present: position 1 is menu00[2], which opens BUY3. From position 2
                    // on the shift is one, as in the branch above.
                    Main.BetX = false; Main.BetY = false;
                    switch (i) {
                        case 0:
                            moMain.changeScreen(Global.iSCREEN_BUY); Main.BetX = true;
                            break;
                        case 1:
                            moMain.changeScreen(Global.iSCREEN_BUY3);
                            break;
                        case 2:
                            moMain.changeScreen(Global.iSCREEN_BETVOID);
                            break;
                        case 3:
                            moMain.moNetworkManager.sendData(Global.iCMD_PGNO, "/PgNoAg", moMain.moProtocolPackager.formHttpPgNo(moMain.getSessionId(), moMain.getLang(), String.valueOf(Global.GloPlayerId)));
                            break;
                        case 4:
                            moMain.changeScreen(Global.iSCREEN_REPRINT2);
                            break;
                        case 5:
                            moMain.changeScreen(Global.iSCREEN_TSTAKES);
                            break;
                        case 6:
                            moMain.changeScreen(Global.iSCREEN_BALANCE);
                            break;
                        case 7:
                            moMain.changeScreen(Global.iSCREEN_DAILY_RESULT);
                            break;
                        case 8:
                            moMain.changeScreen(Global.iSCREEN_WINNING);
                            break;
                        case 9:
                            moMain.moNetworkManager.sendData(Global.iCMD_LONGTERM, "/LongTermAg", moMain.moProtocolPackager.formHttpLongTerm(moMain.getSessionId(), moMain.getLang(), Global.GloPlayerId));
                            break;
                        case 10:
                            moMain.changeScreen(Global.iSCREEN_DELLONGTERM);
                            break;
                        case 11:
                            moMain.moNetworkManager.sendData(Global.iCMD_REDNO, "/RedNo", moMain.moProtocolPackager.formRedNum(moMain.getSessionId(), moMain.getLang()));
                            break;
                        case 12:
                            moMain.moNetworkManager.sendData(Global.iCMD_ACINFO, "/AccInfoAg", moMain.moProtocolPackager.formAcInfo(moMain.getSessionId(), moMain.getLang(), String.valueOf(Global.GloPlayerId)));
                            break;
                        case 13:
                            moMain.moNetworkManager.sendData(Global.iCMD_PACKAGE, "/PackageAg", moMain.moProtocolPackager.formPackage(moMain.getSessionId(), moMain.getLang(), String.valueOf(Global.GloPlayerId)));
                            break;
                        case 14:
                            moMain.changeScreen(Global.iSCREEN_PASSWORD);
                            break;
                        case 15:
                            // auto update
                            String url = "http://downloads.example/apps/Radio.jar";
                            try {
                            	moMain.moMidlet.platformRequest(url);
                            } catch (ConnectionNotFoundException e) {
                            	e.printStackTrace();
                            }
                            break;
                        case 16:
                            moMain.changeScreen(Global.iSCREEN_PRINTER);
                            break;
                    }
                }
                else if( moMain.msBetType.indexOf("1") < 0 && moMain.msBetType.indexOf("2") >= 0 && moMain.msBetType.indexOf("3") >= 0){
                    // 2 and 3 present: positions 0 and 1 hold menu00[1] and menu00[2], opening
                    // BUY2 with BetY and BUY3 respectively.
                    Main.BetX = false; Main.BetY = false;
                    switch (i) {
                        case 0:
                            moMain.changeScreen(Global.iSCREEN_BUY2); Main.BetY = true;
                            break;
                        case 1:
                            moMain.changeScreen(Global.iSCREEN_BUY3);
                            break;
                        case 2:
                            moMain.changeScreen(Global.iSCREEN_BETVOID);
                            break;
                        case 3:
                            moMain.moNetworkManager.sendData(Global.iCMD_PGNO, "/PgNoAg", moMain.moProtocolPackager.formHttpPgNo(moMain.getSessionId(), moMain.getLang(), String.valueOf(Global.GloPlayerId)));
                            break;
                        case 4:
                            moMain.changeScreen(Global.iSCREEN_REPRINT2);
                            break;
                        case 5:
                            moMain.changeScreen(Global.iSCREEN_TSTAKES);
                            break;
                        case 6:
                            moMain.changeScreen(Global.iSCREEN_BALANCE);
                            break;
                        case 7:
                            moMain.changeScreen(Global.iSCREEN_DAILY_RESULT);
                            break;
                        case 8:
                            moMain.changeScreen(Global.iSCREEN_WINNING);
                            break;
                        case 9:
                            moMain.moNetworkManager.sendData(Global.iCMD_LONGTERM, "/LongTermAg", moMain.moProtocolPackager.formHttpLongTerm(moMain.getSessionId(), moMain.getLang(), Global.GloPlayerId));
                            break;
                        case 10:
                            moMain.changeScreen(Global.iSCREEN_DELLONGTERM);
                            break;
                        case 11:
                            moMain.moNetworkManager.sendData(Global.iCMD_REDNO, "/RedNo", moMain.moProtocolPackager.formRedNum(moMain.getSessionId(), moMain.getLang()));
                            break;
                        case 12:
                            moMain.moNetworkManager.sendData(Global.iCMD_ACINFO, "/AccInfoAg", moMain.moProtocolPackager.formAcInfo(moMain.getSessionId(), moMain.getLang(), String.valueOf(Global.GloPlayerId)));
                            break;
                        case 13:
                            moMain.moNetworkManager.sendData(Global.iCMD_PACKAGE, "/PackageAg", moMain.moProtocolPackager.formPackage(moMain.getSessionId(), moMain.getLang(), String.valueOf(Global.GloPlayerId)));
                            break;
                        case 14:
                            moMain.changeScreen(Global.iSCREEN_PASSWORD);
                            break;
                        case 15:
                            // auto update
                            String url = "http://downloads.example/apps/Radio.jar";
                            try {
                            	moMain.moMidlet.platformRequest(url);
                            } catch (ConnectionNotFoundException e) {
                            	e.printStackTrace();
                            }
                            break;
                        case 16:
                            moMain.changeScreen(Global.iSCREEN_PRINTER);
                            break;
                    }
                }
                else if( moMain.msBetType.indexOf("1") < 0 && moMain.msBetType.indexOf("2") < 0 && moMain.msBetType.indexOf("3") < 0){
                    // None present: positions are three lower than menu00 indexes, so position 0
                    // is CANCEL and position 14 is setup printer. As in the only-3 branch, the buy
                    // flags are not touched.
                    switch (i) {
                        case 0:
                            moMain.changeScreen(Global.iSCREEN_BETVOID);
                            break;
                        case 1:
                            moMain.moNetworkManager.sendData(Global.iCMD_PGNO, "/PgNoAg", moMain.moProtocolPackager.formHttpPgNo(moMain.getSessionId(), moMain.getLang(), String.valueOf(Global.GloPlayerId)));
                            break;
                        case 2:
                            moMain.changeScreen(Global.iSCREEN_REPRINT2);
                            break;
                        case 3:
                            moMain.changeScreen(Global.iSCREEN_TSTAKES);
                            break;
                        case 4:
                            moMain.changeScreen(Global.iSCREEN_BALANCE);
                            break;
                        case 5:
                            moMain.changeScreen(Global.iSCREEN_DAILY_RESULT);
                            break;
                        case 6:
                            moMain.changeScreen(Global.iSCREEN_WINNING);
                            break;
                        case 7:
                            moMain.moNetworkManager.sendData(Global.iCMD_LONGTERM, "/LongTermAg", moMain.moProtocolPackager.formHttpLongTerm(moMain.getSessionId(), moMain.getLang(), Global.GloPlayerId));
                            break;
                        case 8:
                            moMain.changeScreen(Global.iSCREEN_DELLONGTERM);
                            break;
                        case 9:
                            moMain.moNetworkManager.sendData(Global.iCMD_REDNO, "/RedNo", moMain.moProtocolPackager.formRedNum(moMain.getSessionId(), moMain.getLang()));
                            break;
                        case 10:
                            moMain.moNetworkManager.sendData(Global.iCMD_ACINFO, "/AccInfoAg", moMain.moProtocolPackager.formAcInfo(moMain.getSessionId(), moMain.getLang(), String.valueOf(Global.GloPlayerId)));
                            break;
                        case 11:
                            moMain.moNetworkManager.sendData(Global.iCMD_PACKAGE, "/PackageAg", moMain.moProtocolPackager.formPackage(moMain.getSessionId(), moMain.getLang(), String.valueOf(Global.GloPlayerId)));
                            break;
                        case 12:
                            moMain.changeScreen(Global.iSCREEN_PASSWORD);
                            break;
                        case 13:
                            // auto update
                            String url = "http://downloads.example/apps/Radio.jar";
                            try {
                            	moMain.moMidlet.platformRequest(url);
                            } catch (ConnectionNotFoundException e) {
                            	e.printStackTrace();
                            }
                            break;
                        case 14:
                            moMain.changeScreen(Global.iSCREEN_PRINTER);
                            break;
                    }
                }
            } else if (currentMenu == 5) {
                // Level 5 positions equal menu05 indexes and open the matching screens directly.
                switch (i) {
                    case 0:
                        moMain.changeScreen(Global.iSCREEN_TSTAKES);
                        break;
                    case 1:
                        moMain.changeScreen(Global.iSCREEN_BALANCE);
                        break;
                    case 2:
                        moMain.changeScreen(Global.iSCREEN_DAILY_RESULT);
                        break;
                    case 3:
                        moMain.changeScreen(Global.iSCREEN_WINNING);
                        break;
                }
            } else if (currentMenu == 8) {
                // Level 8: positions 0 and 2 send requests like their top-level counterparts,
                // while positions 1 and 3 switch screens.
                switch (i) {
                    case 0:
                        moMain.moNetworkManager.sendData(Global.iCMD_PGNO, "/PgNoAg", moMain.moProtocolPackager.formHttpPgNo(moMain.getSessionId(), moMain.getLang(), String.valueOf(Global.GloPlayerId)));
                        break;
                    case 1:
                        moMain.changeScreen(Global.iSCREEN_REPRINT2);
                        break;
                    case 2:
                        moMain.moNetworkManager.sendData(Global.iCMD_LONGTERM, "/LongTermAg", moMain.moProtocolPackager.formHttpLongTerm(moMain.getSessionId(), moMain.getLang(), Global.GloPlayerId));
                        break;
                    case 3:
                        moMain.changeScreen(Global.iSCREEN_DELLONGTERM);
                        break;
                }
            } else if (currentMenu == 6) {
                // Level 6: account info and package are server requests that carry the player id;
                // position 2 opens the password screen.
                switch (i) {
                    case 0:
                        moMain.moNetworkManager.sendData(Global.iCMD_ACINFO, "/AccInfoAg", moMain.moProtocolPackager.formAcInfo(moMain.getSessionId(), moMain.getLang(), String.valueOf(Global.GloPlayerId)));
                        break;
                    case 1:
                        moMain.moNetworkManager.sendData(Global.iCMD_PACKAGE, "/PackageAg", moMain.moProtocolPackager.formPackage(moMain.getSessionId(), moMain.getLang(), String.valueOf(Global.GloPlayerId)));
                        break;
                    case 2:
                        moMain.changeScreen(Global.iSCREEN_PASSWORD);
                        break;
                }
            } else if (currentMenu == 7) {
                switch (i) {
                    // Requests announcements with iCMD_ANNOUNCEMENT through formHttpAnouncement, a
                    // different command id and packager method from the constructor's request.
                    case 0:
                        // show msg
                        moMain.moNetworkManager.sendData(Global.iCMD_ANNOUNCEMENT, "/Announcement", moMain.moProtocolPackager.formHttpAnouncement(moMain.getSessionId(), moMain.getLang()));
                        break;
                    case 1:
                        moMain.changeScreen(Global.iSCREEN_SETTING);
                        break;
                    case 2:
                        // auto update
                        String url = "http://downloads.example/apps/Radio.jar";
                        // Same update handoff as the top-level entry; a
                        // ConnectionNotFoundException only prints a stack trace.
                        try {
                        	moMain.moMidlet.platformRequest(url);
                        } catch (ConnectionNotFoundException e) {
                        	e.printStackTrace();
                        }
                        break;
                }
            }
        }
    }
}
