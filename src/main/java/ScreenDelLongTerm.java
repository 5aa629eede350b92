/*
 * Shows a form with an ID field and a result label. init fills the label with an invalid-draw-type
 * message if one of three Global.chk1stBet flags is set. Otherwise it uses moMain.msRetData.
 * Submit sends a long-term delete request with the parsed ID, Print sends msRetData to the
 * Bluetooth printer, and Back picks the screen to return to.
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
import javax.microedition.lcdui.TextField;

public class ScreenDelLongTerm implements CommandListener {

    private Main moMain;
    private Display moDisplay;
    private Form mForm;
    /**
     * Nine digits at most, so Integer.parseInt always takes the ID when it is sent.
     */
    private TextField mtxtDelID = new TextField("ID : ", "", 9, TextField.NUMERIC);
    private StringItem mlblRetrieve = new StringItem("RESULT","");
    private Command m_cmdBack = new Command(MessageMap.COMMAND[10], Command.BACK, 1);
    private Command m_cmdSubmit = new Command("SUBMIT", Command.SCREEN, 1);
    private Command m_cmdPrint = new Command(MessageMap.COMMAND[11], Command.SCREEN, 1);

    Font fontAd= Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_LARGE);

    private String msReceipient;
    private String msMessage;

    private DecodeCanvas decodeCanvas = null;

    public ScreenDelLongTerm(Main oMain, Display oDisplay) {
        moMain = oMain;
        moDisplay = oDisplay;
        init();
        mForm.setCommandListener(this);
        moDisplay.setCurrent(mForm);
    }

    private void init() {

        mForm = new Form(MessageMap.TITLE[3]);
        // Only the first set flag is handled and cleared, along with setting the back target to
        // the matching buy screen. If chk1stBet and chk1stBet2 are both true, chk1stBet2 stays set
        // for a later build.
        if(Global.chk1stBet)//for check invalid fromat draw type
        {
            Global.chk1stBet = false;
            moMain.setResultPageBackButton(Global.iSCREEN_BUY);
            mlblRetrieve.setText("无效的格式 Invalid Draw Type - row 1 ");
            
        }
        else if(Global.chk1stBet2)
        {
            Global.chk1stBet2 = false;
            moMain.setResultPageBackButton(Global.iSCREEN_BUY2);
            mlblRetrieve.setText("无效的格式 Invalid Draw Type - row 1 ");

        }
        else if(Global.chk1stBet3)
        {
            Global.chk1stBet3 = false;
            moMain.setResultPageBackButton(Global.iSCREEN_BUY3);
            mlblRetrieve.setText("无效的格式 Invalid Draw Type - row 1 ");

        }
        else
            mlblRetrieve.setText(moMain.msRetData);
        mlblRetrieve.setFont(fontAd);
        mForm.append(mtxtDelID);
        mForm.append(mlblRetrieve);
        mForm.addCommand(m_cmdSubmit);
        mForm.addCommand(m_cmdPrint);
        mForm.addCommand(m_cmdBack);
        // moMain.SentSms is reset to false every time this form is built.
        moMain.SentSms = false;
        


    }


    public void commandAction(Command c, Displayable d) {
        if (c == m_cmdBack) {
            // The target is read before the reset call, so its value survives in iScreenBack.
            int iScreenBack = moMain.getResultPageBackButton();
            moMain.resetResultPageBackButton();
            // Priority order: the progress screen redirects to smsBackPage, then fromDecodeScreen
            // goes to iSCREEN_RESULT2, and otherwise the stored target is used.
            if(iScreenBack == Global.iSCREEN_PROGRESS)
                moMain.changeScreen(moMain.smsBackPage);
            else if(moMain.fromDecodeScreen)
                moMain.changeScreen(Global.iSCREEN_RESULT2);
            else
                moMain.changeScreen(iScreenBack);
        } else if (c == m_cmdSubmit) {
            
           // An empty ID shows an info alert instead of sending.
           if(!mtxtDelID.getString().equals(""))
           {
               // Sends to "/LongTermDelAg" with Global.iCMD_DELLONGTERM, passing the session id,
               // language, player id and the ID as an int.
               moMain.moNetworkManager.sendData(Global.iCMD_DELLONGTERM,"/LongTermDelAg",moMain.moProtocolPackager.formHttpDelLongTerm(moMain.getSessionId(),moMain.getLang(),
                Global.GloPlayerId, Integer.parseInt(mtxtDelID.getString())));
           }
           else
           {
                    Alert alert = new Alert("Error", "Please specify number.", null, AlertType.INFO);
                    alert.setTimeout(Alert.FOREVER);
                    moDisplay.setCurrent(alert);
           }


        } else if (c == m_cmdPrint) {

            // A printing failure is caught and only its stack trace is printed, so the screen
            // stays as it is.
            try {
                moMain.printToBtPrinter(moMain.msRetData);
                
            } catch (Exception e) {
                e.printStackTrace();

            }

        }
    }

     /*
        This method is used to validate the input of data
     */
    private String validateData() {
        // Collects the names of empty fields and prefixes MessageMap.ERROR[0] if any are found. An
        // empty recipient and an empty message give "Receipient,Message", while only an empty
        // message gives ",Message".
        StringBuffer sb = new StringBuffer();
        if(msReceipient.length() <= 0)
            sb.append("Receipient");
        if(moMain.msRetData.length() <=0) {
            sb.append(",");
            sb.append("Message");
        }

        if(sb.length()>0)
            return sb.insert(0, MessageMap.ERROR[0]).toString();
        else
            return sb.toString();
    }

    /*
        This will show the error message
    */
    private void showError(String sMsg) {
        Alert alert = new Alert("Error", sMsg, null, AlertType.ERROR);
        alert.setTimeout(Alert.FOREVER);
        moDisplay.setCurrent(alert);
    }
}
