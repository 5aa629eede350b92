/*
 * Shows an implicit list with two choices, bet date and draw date. Choosing either one sends the
 * same request, built by formHttpPgNo, to "/PgNoAg". Only the command id differs: Global.iCMD_PGNO
 * for the first entry and Global.iCMD_PGNO2 for the second. Back returns to the menu. The
 * constructor builds the list, registers itself as listener and makes the list current.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

public class ScreenChooseTicketType
        implements CommandListener {

    private char[] charrac = new char[100];
    private Main moMain;
    private Display moDisplay;
    private Form mForm;
    private List list;
    private String sTicketType;
    private StringItem mlblRetrieve = new StringItem("Check Ticket By : ", "");
    private static final Command mcmdPrinter = new Command("刷新 Refresh", Command.SCREEN, 0);
    private static final Command m_cmdBack =new Command(MessageMap.COMMAND[10], Command.BACK, 1);
    private static final Command m_cmdGoto = new Command(MessageMap.COMMAND[5],Command.SCREEN,1);
    private static final Command m_searchMember = new Command("搜索 Search",Command.SCREEN,2);


    public ScreenChooseTicketType(Main oMain, Display oDisplay) {
        moMain = oMain;
        moDisplay = oDisplay;
        init();
        list.setCommandListener(this);
        moDisplay.setCurrent(list);
    }

    public void init() {
        // In an IMPLICIT list, pressing select fires List.SELECT_COMMAND, which commandAction
        // handles the same way as m_cmdGoto.
        list = new List(MessageMap.TITLE[26],List.IMPLICIT);
        String[] arrsData2 = new String[] {"BET DATE","DRAW DATE"};
        for(int iCtr=0; iCtr<arrsData2.length; iCtr++){
            // Each label is stored with a trailing newline.
            list.append(new StringBuffer().append(arrsData2[iCtr]).append("\n").toString(),null);
            // This runs once per entry, but adding a command the list already holds has no effect
            // in MIDP, so Goto appears once.
            list.addCommand(m_cmdGoto);
        }
        list.addCommand(m_cmdBack);
        
    }


    public void commandAction(Command c, Displayable d) {
         if(c == m_cmdBack){
            moMain.changeScreen(Global.iSCREEN_MENU);
         }
         else if(c == List.SELECT_COMMAND || c == m_cmdGoto) {
                    // Index 0 is "BET DATE" and 1 is "DRAW DATE"; any other index sends nothing.
                    int iSelected = list.getSelectedIndex();

                    if(iSelected==0){
                        // Both branches send identical payloads of session id, language and player
                        // id; the command id alone tells the two choices apart.
                        moMain.moNetworkManager.sendData(Global.iCMD_PGNO,"/PgNoAg",moMain.moProtocolPackager.formHttpPgNo(moMain.getSessionId(),moMain.getLang(),String.valueOf(Global.GloPlayerId)));
                        
                    }
                    else if(iSelected==1)
                    {
                        moMain.moNetworkManager.sendData(Global.iCMD_PGNO2,"/PgNoAg",moMain.moProtocolPackager.formHttpPgNo(moMain.getSessionId(),moMain.getLang(),String.valueOf(Global.GloPlayerId)));
                    }

                }
    }

}
