import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class ScreenMenu implements CommandListener {

    private Main moMain;
    private Display moDisplay;
    private List mListMenu;
    private static final Command m_cmdGoto = new Command(MessageMap.COMMAND[5], Command.SCREEN, 1);
    private static final Command m_cmdSetting = new Command(MessageMap.COMMAND[6], Command.SCREEN, 2);
    private static final Command m_cmdLogOut = new Command(MessageMap.COMMAND[4], Command.BACK, 1);
    private static final Command m_cmdBack = new Command(MessageMap.COMMAND[10], Command.BACK, 1);
    private String[] menu00 = {"投注 BUY (*)", "投注 BUY (/)", "投注 BUY 2", "取消 CANCEL", "投注日期 BET DATE",
    "开彩日期 DRAW DATE", "数量 T.STAKE", "账目 STATEMENT", "开彩 RESULT", "中字 PAYOUT", "长期单 LONGTERM",
    "删除长期单 DEL LONGTERM", "红字 RED NO", "户口 a/c info", "赔率 package", "密码 c.password",
    "更新 auto update program", "印机 setup printer"};
    private String[] menu05 = {"数量 T.STAKE", "账目 STATEMENT", "开彩 RESULT", "中字 PAYOUT"};
    private String[] menu08 = {"投注日期 BET DATE", "开彩日期 DRAW DATE", "长期单 LONG TERM", "删除长期单 DELETE LONG TERM"};
    private String[] menu06 = {"户口 a/c info", "赔率 package", "密码 c.password"};
    private String[] menu07 = {"信息 message", "设定 system settings", "更新 auto update program"};
    private int currentMenu = 0;

    public ScreenMenu(Main oMain, Display oDisplay) {
        this.moMain = oMain;

        this.moDisplay = oDisplay;
        if( Global.GloSetAnn == 0 ){
            // announcement
            moMain.moNetworkManager.sendData(27, "/Announcement", moMain.moProtocolPackager.formHttpAnnouncement(moMain.getSessionId(), moMain.getLang()));
        }
        init();
        Global.GloSetAnn = 1;
        this.mListMenu.setCommandListener(this);
        moDisplay.setCurrent(this.mListMenu);
        this.mListMenu.setSelectedIndex(0, true);
    }

    private void init() {
        this.mListMenu = new List(MessageMap.TITLE[2], List.IMPLICIT);
        StringBuffer loSubMenu = new StringBuffer();
        listMenu();
        this.mListMenu.addCommand(m_cmdGoto);
        this.mListMenu.addCommand(m_cmdSetting);
        if(this.moMain.menuLevel == 0){
            this.mListMenu.addCommand(m_cmdLogOut);
            Global.GloSetAnn = 0;
        }
        else
            this.mListMenu.addCommand(m_cmdBack);
    }

    public void listMenu() {
        listMenu(moMain.menuLevel);
    }

    private void listMenu(int newMenu) {
        this.mListMenu.deleteAll();
        if (newMenu == 0) {
            for(int i=0;i<menu00.length;i++){
                if(moMain.msBetType.indexOf("1") >= 0 && moMain.msBetType.indexOf("2") >= 0 && moMain.msBetType.indexOf("3") >= 0)
                    this.mListMenu.append(menu00[i], null);
                else if(moMain.msBetType.indexOf("1") >= 0 && moMain.msBetType.indexOf("2") < 0 && moMain.msBetType.indexOf("3") < 0){
                    if(i != 1 && i !=2){
                        this.mListMenu.append(menu00[i], null);
                    }
                }
                else if(moMain.msBetType.indexOf("1") < 0 && moMain.msBetType.indexOf("2") >= 0 && moMain.msBetType.indexOf("3") < 0){
                    if(i != 0 && i !=2){
                        this.mListMenu.append(menu00[i], null);
                    }
                }
                else if(moMain.msBetType.indexOf("1") < 0 && moMain.msBetType.indexOf("2") < 0 && moMain.msBetType.indexOf("3") >= 0){
                    if(i != 0 && i !=1){
                        this.mListMenu.append(menu00[i], null);
                    }
                }
                else if(moMain.msBetType.indexOf("1") >= 0 && moMain.msBetType.indexOf("2") >= 0 && moMain.msBetType.indexOf("3") < 0){
                    if(i != 2){
                        this.mListMenu.append(menu00[i], null);
                    }
                }
                else if(moMain.msBetType.indexOf("1") >= 0 && moMain.msBetType.indexOf("2") < 0 && moMain.msBetType.indexOf("3") >= 0){
                    if(i != 1){
                        this.mListMenu.append(menu00[i], null);
                    }
                }
                else if(moMain.msBetType.indexOf("1") < 0 && moMain.msBetType.indexOf("2") >= 0 && moMain.msBetType.indexOf("3") >= 0){
                    if(i != 0){
                        this.mListMenu.append(menu00[i], null);
                    }
                }
                else if(moMain.msBetType.indexOf("1") < 0 && moMain.msBetType.indexOf("2") < 0 && moMain.msBetType.indexOf("3") < 0){
                     if(i != 0 && i !=1 && i !=2){
                        this.mListMenu.append(menu00[i], null);
                    }
                }
            }
        }
        else if (newMenu == 5) {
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
        currentMenu = newMenu;
    }

    private void showAnn(String sMsg) {
        Alert alert = new Alert("Announcement", sMsg, null, AlertType.ERROR);
        alert.setTimeout(Alert.FOREVER);
        moDisplay.setCurrent(alert);
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command == m_cmdSetting) {
            moMain.changeScreen(3);
        } else if (command == m_cmdLogOut) {
            moMain.changeScreen(0);
        } else if (command == m_cmdBack) {
            this.moMain.menuLevel = 0;
            listMenu();
            this.mListMenu.removeCommand(m_cmdBack);
            this.mListMenu.addCommand(m_cmdLogOut);
        } else if (command == List.SELECT_COMMAND || command == m_cmdGoto) {
            int i = mListMenu.getSelectedIndex();
            if (currentMenu == 0) {
                if( moMain.msBetType.indexOf("1") >= 0 && moMain.msBetType.indexOf("2") >= 0 && moMain.msBetType.indexOf("3") >= 0 ){
                    Main.BetX = false; Main.BetY = false;
                    switch (i) {
                        case 0:
                            moMain.changeScreen(5); Main.BetX = true;
                            break;
                        case 1:
                            moMain.changeScreen(22); Main.BetY = true;
                            break;
                        case 2:
                            moMain.changeScreen(26);
                            break;
                        case 3:
                            moMain.changeScreen(17);
                            break;
                        case 4:
                            moMain.moNetworkManager.sendData(20, "/PgNoAg", moMain.moProtocolPackager.formHttpPgNo(moMain.getSessionId(), moMain.getLang(), String.valueOf(Global.GloPlayerId)));
                            break;
                        case 5:
                            moMain.changeScreen(32);
                            break;
                        case 6:
                            moMain.changeScreen(9);
                            break;
                        case 7:
                            moMain.changeScreen(7);
                            break;
                        case 8:
                            moMain.changeScreen(10);
                            break;
                        case 9:
                            moMain.changeScreen(11);
                            break;
                        case 10:
                            moMain.moNetworkManager.sendData(34, "/LongTermAg", moMain.moProtocolPackager.formHttpLongTerm(moMain.getSessionId(), moMain.getLang(), Global.GloPlayerId));
                            break;
                        case 11:
                            moMain.changeScreen(37);
                            break;
                        case 12:
                            moMain.moNetworkManager.sendData(13, "/RedNo", moMain.moProtocolPackager.formRedNum(moMain.getSessionId(), moMain.getLang()));
                            break;
                        case 13:
                            moMain.moNetworkManager.sendData(16, "/AccInfoAg", moMain.moProtocolPackager.formAcInfo(moMain.getSessionId(), moMain.getLang(), String.valueOf(Global.GloPlayerId)));
                            break;
                        case 14:
                            moMain.moNetworkManager.sendData(14, "/PackageAg", moMain.moProtocolPackager.formPackage(moMain.getSessionId(), moMain.getLang(), String.valueOf(Global.GloPlayerId)));
                            break;
                        case 15:
                            moMain.changeScreen(13);
                            break;
                        case 16:
                            // auto update
                            String url = "http://downloads.example/apps/Radio.jar";
                            try {
                            	moMain.moMidlet.platformRequest(url);
                            } catch (ConnectionNotFoundException e) {
                            	e.printStackTrace();
                            }
                            break;
                        case 17:
                            moMain.changeScreen(16);
                            break;
                    }
                }
                else if( moMain.msBetType.indexOf("1") >= 0 && moMain.msBetType.indexOf("2") < 0 && moMain.msBetType.indexOf("3") < 0){
                    Main.BetX = false; Main.BetY = false;
                    switch (i) {
                        case 0:
                            moMain.changeScreen(5); Main.BetX = true;
                            break;
                        case 1:
                            moMain.changeScreen(17);
                            break;
                        case 2:
                            moMain.moNetworkManager.sendData(20, "/PgNoAg", moMain.moProtocolPackager.formHttpPgNo(moMain.getSessionId(), moMain.getLang(), String.valueOf(Global.GloPlayerId)));
                            break;
                        case 3:
                            moMain.changeScreen(32);
                            break;
                        case 4:
                            moMain.changeScreen(9);
                            break;
                        case 5:
                            moMain.changeScreen(7);
                            break;
                        case 6:
                            moMain.changeScreen(10);
                            break;
                        case 7:
                            moMain.changeScreen(11);
                            break;
                        case 8:
                            moMain.moNetworkManager.sendData(34, "/LongTermAg", moMain.moProtocolPackager.formHttpLongTerm(moMain.getSessionId(), moMain.getLang(), Global.GloPlayerId));
                            break;
                        case 9:
                            moMain.changeScreen(37);
                            break;
                        case 10:
                            moMain.moNetworkManager.sendData(13, "/RedNo", moMain.moProtocolPackager.formRedNum(moMain.getSessionId(), moMain.getLang()));
                            break;
                        case 11:
                            moMain.moNetworkManager.sendData(16, "/AccInfoAg", moMain.moProtocolPackager.formAcInfo(moMain.getSessionId(), moMain.getLang(), String.valueOf(Global.GloPlayerId)));
                            break;
                        case 12:
                            moMain.moNetworkManager.sendData(14, "/PackageAg", moMain.moProtocolPackager.formPackage(moMain.getSessionId(), moMain.getLang(), String.valueOf(Global.GloPlayerId)));
                            break;
                        case 13:
                            moMain.changeScreen(13);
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
                            moMain.changeScreen(16);
                            break;
                    }
                }
                else if( moMain.msBetType.indexOf("1") < 0 && moMain.msBetType.indexOf("2") >= 0 && moMain.msBetType.indexOf("3") < 0){
                    Main.BetX = false; Main.BetY = false;
                    switch (i) {
                        case 0:
                            moMain.changeScreen(22); Main.BetY = true;
                            break;
                        case 1:
                            moMain.changeScreen(17);
                            break;
                        case 2:
                            moMain.moNetworkManager.sendData(20, "/PgNoAg", moMain.moProtocolPackager.formHttpPgNo(moMain.getSessionId(), moMain.getLang(), String.valueOf(Global.GloPlayerId)));
                            break;
                        case 3:
                            moMain.changeScreen(32);
                            break;
                        case 4:
                            moMain.changeScreen(9);
                            break;
                        case 5:
                            moMain.changeScreen(7);
                            break;
                        case 6:
                            moMain.changeScreen(10);
                            break;
                        case 7:
                            moMain.changeScreen(11);
                            break;
                        case 8:
                            moMain.moNetworkManager.sendData(34, "/LongTermAg", moMain.moProtocolPackager.formHttpLongTerm(moMain.getSessionId(), moMain.getLang(), Global.GloPlayerId));
                            break;
                        case 9:
                            moMain.changeScreen(37);
                            break;
                        case 10:
                            moMain.moNetworkManager.sendData(13, "/RedNo", moMain.moProtocolPackager.formRedNum(moMain.getSessionId(), moMain.getLang()));
                            break;
                        case 11:
                            moMain.moNetworkManager.sendData(16, "/AccInfoAg", moMain.moProtocolPackager.formAcInfo(moMain.getSessionId(), moMain.getLang(), String.valueOf(Global.GloPlayerId)));
                            break;
                        case 12:
                            moMain.moNetworkManager.sendData(14, "/PackageAg", moMain.moProtocolPackager.formPackage(moMain.getSessionId(), moMain.getLang(), String.valueOf(Global.GloPlayerId)));
                            break;
                        case 13:
                            moMain.changeScreen(13);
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
                            moMain.changeScreen(16);
                            break;
                    }
                }
                else if( moMain.msBetType.indexOf("1") < 0 && moMain.msBetType.indexOf("2") < 0 && moMain.msBetType.indexOf("3") >= 0){
                    switch (i) {
                        case 0:
                            moMain.changeScreen(26);
                            break;
                        case 1:
                            moMain.changeScreen(17);
                            break;
                        case 2:
                            moMain.moNetworkManager.sendData(20, "/PgNoAg", moMain.moProtocolPackager.formHttpPgNo(moMain.getSessionId(), moMain.getLang(), String.valueOf(Global.GloPlayerId)));
                            break;
                        case 3:
                            moMain.changeScreen(32);
                            break;
                        case 4:
                            moMain.changeScreen(9);
                            break;
                        case 5:
                            moMain.changeScreen(7);
                            break;
                        case 6:
                            moMain.changeScreen(10);
                            break;
                        case 7:
                            moMain.changeScreen(11);
                            break;
                        case 8:
                            moMain.moNetworkManager.sendData(34, "/LongTermAg", moMain.moProtocolPackager.formHttpLongTerm(moMain.getSessionId(), moMain.getLang(), Global.GloPlayerId));
                            break;
                        case 9:
                            moMain.changeScreen(37);
                            break;
                        case 10:
                            moMain.moNetworkManager.sendData(13, "/RedNo", moMain.moProtocolPackager.formRedNum(moMain.getSessionId(), moMain.getLang()));
                            break;
                        case 11:
                            moMain.moNetworkManager.sendData(16, "/AccInfoAg", moMain.moProtocolPackager.formAcInfo(moMain.getSessionId(), moMain.getLang(), String.valueOf(Global.GloPlayerId)));
                            break;
                        case 12:
                            moMain.moNetworkManager.sendData(14, "/PackageAg", moMain.moProtocolPackager.formPackage(moMain.getSessionId(), moMain.getLang(), String.valueOf(Global.GloPlayerId)));
                            break;
                        case 13:
                            moMain.changeScreen(13);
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
                            moMain.changeScreen(16);
                            break;
                    }
                }
                else if( moMain.msBetType.indexOf("1") >= 0 && moMain.msBetType.indexOf("2") >= 0 && moMain.msBetType.indexOf("3") < 0){
                    Main.BetX = false; Main.BetY = false;
                    switch (i) {
                        case 0:
                            moMain.changeScreen(5); Main.BetX = true;
                            break;
                        case 1:
                            moMain.changeScreen(22); Main.BetY = true;
                            break;
                        case 2:
                            moMain.changeScreen(17);
                            break;
                        case 3:
                            moMain.moNetworkManager.sendData(20, "/PgNoAg", moMain.moProtocolPackager.formHttpPgNo(moMain.getSessionId(), moMain.getLang(), String.valueOf(Global.GloPlayerId)));
                            break;
                        case 4:
                            moMain.changeScreen(32);
                            break;
                        case 5:
                            moMain.changeScreen(9);
                            break;
                        case 6:
                            moMain.changeScreen(7);
                            break;
                        case 7:
                            moMain.changeScreen(10);
                            break;
                        case 8:
                            moMain.changeScreen(11);
                            break;
                        case 9:
                            moMain.moNetworkManager.sendData(34, "/LongTermAg", moMain.moProtocolPackager.formHttpLongTerm(moMain.getSessionId(), moMain.getLang(), Global.GloPlayerId));
                            break;
                        case 10:
                            moMain.changeScreen(37);
                            break;
                        case 11:
                            moMain.moNetworkManager.sendData(13, "/RedNo", moMain.moProtocolPackager.formRedNum(moMain.getSessionId(), moMain.getLang()));
                            break;
                        case 12:
                            moMain.moNetworkManager.sendData(16, "/AccInfoAg", moMain.moProtocolPackager.formAcInfo(moMain.getSessionId(), moMain.getLang(), String.valueOf(Global.GloPlayerId)));
                            break;
                        case 13:
                            moMain.moNetworkManager.sendData(14, "/PackageAg", moMain.moProtocolPackager.formPackage(moMain.getSessionId(), moMain.getLang(), String.valueOf(Global.GloPlayerId)));
                            break;
                        case 14:
                            moMain.changeScreen(13);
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
                            moMain.changeScreen(16);
                            break;
                    }
                }
                else if( moMain.msBetType.indexOf("1") >= 0 && moMain.msBetType.indexOf("2") < 0 && moMain.msBetType.indexOf("3") >= 0){
                    Main.BetX = false; Main.BetY = false;
                    switch (i) {
                        case 0:
                            moMain.changeScreen(5); Main.BetX = true;
                            break;
                        case 1:
                            moMain.changeScreen(26);
                            break;
                        case 2:
                            moMain.changeScreen(17);
                            break;
                        case 3:
                            moMain.moNetworkManager.sendData(20, "/PgNoAg", moMain.moProtocolPackager.formHttpPgNo(moMain.getSessionId(), moMain.getLang(), String.valueOf(Global.GloPlayerId)));
                            break;
                        case 4:
                            moMain.changeScreen(32);
                            break;
                        case 5:
                            moMain.changeScreen(9);
                            break;
                        case 6:
                            moMain.changeScreen(7);
                            break;
                        case 7:
                            moMain.changeScreen(10);
                            break;
                        case 8:
                            moMain.changeScreen(11);
                            break;
                        case 9:
                            moMain.moNetworkManager.sendData(34, "/LongTermAg", moMain.moProtocolPackager.formHttpLongTerm(moMain.getSessionId(), moMain.getLang(), Global.GloPlayerId));
                            break;
                        case 10:
                            moMain.changeScreen(37);
                            break;
                        case 11:
                            moMain.moNetworkManager.sendData(13, "/RedNo", moMain.moProtocolPackager.formRedNum(moMain.getSessionId(), moMain.getLang()));
                            break;
                        case 12:
                            moMain.moNetworkManager.sendData(16, "/AccInfoAg", moMain.moProtocolPackager.formAcInfo(moMain.getSessionId(), moMain.getLang(), String.valueOf(Global.GloPlayerId)));
                            break;
                        case 13:
                            moMain.moNetworkManager.sendData(14, "/PackageAg", moMain.moProtocolPackager.formPackage(moMain.getSessionId(), moMain.getLang(), String.valueOf(Global.GloPlayerId)));
                            break;
                        case 14:
                            moMain.changeScreen(13);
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
                            moMain.changeScreen(16);
                            break;
                    }
                }
                else if( moMain.msBetType.indexOf("1") < 0 && moMain.msBetType.indexOf("2") >= 0 && moMain.msBetType.indexOf("3") >= 0){
                    Main.BetX = false; Main.BetY = false;
                    switch (i) {
                        case 0:
                            moMain.changeScreen(22); Main.BetY = true;
                            break;
                        case 1:
                            moMain.changeScreen(26);
                            break;
                        case 2:
                            moMain.changeScreen(17);
                            break;
                        case 3:
                            moMain.moNetworkManager.sendData(20, "/PgNoAg", moMain.moProtocolPackager.formHttpPgNo(moMain.getSessionId(), moMain.getLang(), String.valueOf(Global.GloPlayerId)));
                            break;
                        case 4:
                            moMain.changeScreen(32);
                            break;
                        case 5:
                            moMain.changeScreen(9);
                            break;
                        case 6:
                            moMain.changeScreen(7);
                            break;
                        case 7:
                            moMain.changeScreen(10);
                            break;
                        case 8:
                            moMain.changeScreen(11);
                            break;
                        case 9:
                            moMain.moNetworkManager.sendData(34, "/LongTermAg", moMain.moProtocolPackager.formHttpLongTerm(moMain.getSessionId(), moMain.getLang(), Global.GloPlayerId));
                            break;
                        case 10:
                            moMain.changeScreen(37);
                            break;
                        case 11:
                            moMain.moNetworkManager.sendData(13, "/RedNo", moMain.moProtocolPackager.formRedNum(moMain.getSessionId(), moMain.getLang()));
                            break;
                        case 12:
                            moMain.moNetworkManager.sendData(16, "/AccInfoAg", moMain.moProtocolPackager.formAcInfo(moMain.getSessionId(), moMain.getLang(), String.valueOf(Global.GloPlayerId)));
                            break;
                        case 13:
                            moMain.moNetworkManager.sendData(14, "/PackageAg", moMain.moProtocolPackager.formPackage(moMain.getSessionId(), moMain.getLang(), String.valueOf(Global.GloPlayerId)));
                            break;
                        case 14:
                            moMain.changeScreen(13);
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
                            moMain.changeScreen(16);
                            break;
                    }
                }
                else if( moMain.msBetType.indexOf("1") < 0 && moMain.msBetType.indexOf("2") < 0 && moMain.msBetType.indexOf("3") < 0){
                    switch (i) {
                        case 0:
                            moMain.changeScreen(17);
                            break;
                        case 1:
                            moMain.moNetworkManager.sendData(20, "/PgNoAg", moMain.moProtocolPackager.formHttpPgNo(moMain.getSessionId(), moMain.getLang(), String.valueOf(Global.GloPlayerId)));
                            break;
                        case 2:
                            moMain.changeScreen(32);
                            break;
                        case 3:
                            moMain.changeScreen(9);
                            break;
                        case 4:
                            moMain.changeScreen(7);
                            break;
                        case 5:
                            moMain.changeScreen(10);
                            break;
                        case 6:
                            moMain.changeScreen(11);
                            break;
                        case 7:
                            moMain.moNetworkManager.sendData(34, "/LongTermAg", moMain.moProtocolPackager.formHttpLongTerm(moMain.getSessionId(), moMain.getLang(), Global.GloPlayerId));
                            break;
                        case 8:
                            moMain.changeScreen(37);
                            break;
                        case 9:
                            moMain.moNetworkManager.sendData(13, "/RedNo", moMain.moProtocolPackager.formRedNum(moMain.getSessionId(), moMain.getLang()));
                            break;
                        case 10:
                            moMain.moNetworkManager.sendData(16, "/AccInfoAg", moMain.moProtocolPackager.formAcInfo(moMain.getSessionId(), moMain.getLang(), String.valueOf(Global.GloPlayerId)));
                            break;
                        case 11:
                            moMain.moNetworkManager.sendData(14, "/PackageAg", moMain.moProtocolPackager.formPackage(moMain.getSessionId(), moMain.getLang(), String.valueOf(Global.GloPlayerId)));
                            break;
                        case 12:
                            moMain.changeScreen(13);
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
                            moMain.changeScreen(16);
                            break;
                    }
                }
            } else if (currentMenu == 5) {
                switch (i) {
                    case 0:
                        moMain.changeScreen(9);
                        break;
                    case 1:
                        moMain.changeScreen(7);
                        break;
                    case 2:
                        moMain.changeScreen(10);
                        break;
                    case 3:
                        moMain.changeScreen(11);
                        break;
                }
            } else if (currentMenu == 8) {
                switch (i) {
                    case 0:
                        moMain.moNetworkManager.sendData(20, "/PgNoAg", moMain.moProtocolPackager.formHttpPgNo(moMain.getSessionId(), moMain.getLang(), String.valueOf(Global.GloPlayerId)));
                        break;
                    case 1:
                        moMain.changeScreen(32);
                        break;
                    case 2:
                        moMain.moNetworkManager.sendData(34, "/LongTermAg", moMain.moProtocolPackager.formHttpLongTerm(moMain.getSessionId(), moMain.getLang(), Global.GloPlayerId));
                        break;
                    case 3:
                        moMain.changeScreen(37);
                        break;
                }
            } else if (currentMenu == 6) {
                switch (i) {
                    case 0:
                        moMain.moNetworkManager.sendData(16, "/AccInfoAg", moMain.moProtocolPackager.formAcInfo(moMain.getSessionId(), moMain.getLang(), String.valueOf(Global.GloPlayerId)));
                        break;
                    case 1:
                        moMain.moNetworkManager.sendData(14, "/PackageAg", moMain.moProtocolPackager.formPackage(moMain.getSessionId(), moMain.getLang(), String.valueOf(Global.GloPlayerId)));
                        break;
                    case 2:
                        moMain.changeScreen(13);
                        break;
                }
            } else if (currentMenu == 7) {
                switch (i) {
                    case 0:
                        // show msg
                        moMain.moNetworkManager.sendData(12, "/Announcement", moMain.moProtocolPackager.formHttpAnouncement(moMain.getSessionId(), moMain.getLang()));
                        break;
                    case 1:
                        moMain.changeScreen(3);
                        break;
                    case 2:
                        // auto update
                        String url = "http://downloads.example/apps/Radio.jar";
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
