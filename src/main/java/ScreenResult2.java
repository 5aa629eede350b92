/*
 * Shows result data on a DecodeCanvas rather than a form, with commands to send it by SMS, print
 * it or go back. init fills the label text the canvas is built from, choosing a fixed error text
 * when one of Global's chk1stBet flags is pending. For that reason init must run before the canvas
 * is created. SMS hands over to ScreenResult by setting Main.fromDecodeScreen, and Back returns to
 * whichever screen last stored itself in Main.DecodeBackPage.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public class ScreenResult2 implements CommandListener
{
  /**
   * Reference to Main MIDlet
   */
  private Main moMain;
  /**
   * Mobile device display
   */
  private Display moDisplay;
  /**
   * Result screen
   */
  private Form mForm;

  private TextField mtxtSms       = new TextField("SMS TO", "", 12,
                                   TextField.PHONENUMBER);
  /**
   * Label to display the result
   */
  private StringItem mlblRetrieve = new StringItem("RESULT", "");

  
  /**
   * Back command
   */
  private Command m_cmdBack = new Command(MessageMap.COMMAND[10],
                                                       Command.BACK, 1);

  private Command m_cmdSMS       = new Command("SMS",
                                               Command.SCREEN, 1);
  private Command m_cmdPrint     = new Command(MessageMap.COMMAND[11],
                                             Command.SCREEN, 1);                                         
  
  /**
   * Receipient
   */
  private String msReceipient;
  /**
   * Message
   */
  private String msMessage;

  Font          fontAd  = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
                                       Font.SIZE_LARGE);
  /**
   * Created in the constructor from the label text and made the current displayable. It carries
   * this screen's three commands and their listener.
   */
  private DecodeCanvas decodeCanvas = null;
  private Image mImage;
  private String sPageNo;
  /**
   *
   * @param oMain Main
   * @param oDisplay Display
   */
  public ScreenResult2(Main oMain, Display oDisplay)
  {
	  moMain    = oMain;
	  moDisplay = oDisplay;
	  init();
	  // The form built in init is not made current here; only the label's text reaches the canvas.
	  decodeCanvas = new DecodeCanvas(mlblRetrieve.getText());
	    moDisplay.setCurrent(decodeCanvas);
	    
	    decodeCanvas.addCommand(m_cmdSMS);
	    decodeCanvas.addCommand(m_cmdPrint);
	    decodeCanvas.addCommand(m_cmdBack);
	    decodeCanvas.setCommandListener(this);	    
  }

  private void init()
  {	
    mForm = new Form(MessageMap.TITLE[3]);
    
    // The flags are tested in the order chk1stBet, chk1stBet2, chk1stBet3. The first one found set
    // is cleared and chooses the matching buy screen as the back target for the fixed error text.
    if(Global.chk1stBet){
    	Global.chk1stBet = false;
        moMain.setResultPageBackButton(Global.iSCREEN_BUY);
        mlblRetrieve.setText("无效的格式 Invalid Draw Type - row 1 ");
    }else if(Global.chk1stBet2){
    	Global.chk1stBet2 = false;
        moMain.setResultPageBackButton(Global.iSCREEN_BUY2);
        mlblRetrieve.setText("无效的格式 Invalid Draw Type - row 1 ");
    }else if(Global.chk1stBet3){
    	Global.chk1stBet3 = false;
        moMain.setResultPageBackButton(Global.iSCREEN_BUY3);
        mlblRetrieve.setText("无效的格式 Invalid Draw Type - row 1 ");
    }else{
    	mlblRetrieve.setText(moMain.msRetData);
    }
    mlblRetrieve.setFont(fontAd);
    // fromDecodeScreen is reset on every build, so ScreenResult sees true only after this screen's
    // SMS command sets it.
    moMain.fromDecodeScreen = false;
    mForm.append(mtxtSms);
    mForm.append(mlblRetrieve);
    
    
  }

  public void commandAction(Command c, Displayable d)
  {
    if (c == m_cmdBack)
    {
    	// DecodeBackPage is set by the ScreenReprint and ScreenReprint2 constructors, so Back
    	// returns to whichever of them opened last.
    	moMain.changeScreen(moMain.DecodeBackPage);
    }else if (c == m_cmdSMS)
    	    {
    		 // ScreenResult reads this flag to save smsBackPage and to route its own Back command
    		 // to RESULT2.
    		 moMain.fromDecodeScreen = true;
    		 moMain.changeScreen(Global.iSCREEN_RESULT);
    	    }
    	 else if (c == m_cmdPrint)
    	    {
    		 // Print errors are caught and only traced, leaving the canvas on screen.
    		 try
    		 	{
				moMain.printToBtPrinter(moMain.msRetData);
				} catch (Exception e) {
					e.printStackTrace();
				}		 
    		 
    	   }
  }

  private String validateData()
  {
    StringBuffer sb = new StringBuffer();
    if (msReceipient.length() <= 0)
    {
      sb.append("Receipient");
    }

    if (moMain.msRetData.length() <= 0)
    {
      sb.append(",");
      sb.append("Message");
    }

    if (sb.length() > 0)
    {
      sb.insert(0, MessageMap.ERROR[0]);
    }

    return sb.toString();
  }
  
  private void showError(String sMsg)
  {
    Alert alert = new Alert("Error",
                            sMsg,
                            null,
                            AlertType.ERROR);

    alert.setTimeout(Alert.FOREVER);
    moDisplay.setCurrent(alert);
  }
}
