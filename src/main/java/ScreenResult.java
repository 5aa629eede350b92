/*
 * Shows a result text with an SMS recipient field and lets the user text it, print it to a
 * Bluetooth printer or go back. The text normally comes from Main.msRetData. A pending chk1stBet
 * or chk1stBet2 flag in Global replaces it with a fixed error text, clears that flag and registers
 * the back target in Main. Back and SMS read Main.fromDecodeScreen, which ScreenResult2 sets
 * before switching here, to decide where to return.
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

public class ScreenResult implements CommandListener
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

  /**
   * Phone-number field limited to 12 characters, whose trimmed text becomes the SMS recipient.
   */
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
   *
   * @param oMain Main
   * @param oDisplay Display
   */
  public ScreenResult(Main oMain, Display oDisplay)
  {
	  moMain    = oMain;
	  moDisplay = oDisplay;
	  
	    init();
	    mForm.setCommandListener(this);
	    moDisplay.setCurrent(mForm);
  }

  private void init()
  {
    mForm = new Form(MessageMap.TITLE[3]);
    if(Global.chk1stBet){
    	// Each flag is cleared as soon as it is seen, so the fixed text appears only on the first
    	// build after it was set. chk1stBet wins if both flags are set.
    	Global.chk1stBet = false;
        moMain.setResultPageBackButton(Global.iSCREEN_RESULT);
        mlblRetrieve.setText("\u93c3\u72b3\u6665\u9428\u52ec\u7278\u5bee\ufffd Invalid Draw Type - row 1 ");
    }else if(Global.chk1stBet2){
    	Global.chk1stBet2 = false;
        moMain.setResultPageBackButton(Global.iSCREEN_RESULT2);
        mlblRetrieve.setText("\u93c3\u72b3\u6665\u9428\u52ec\u7278\u5bee\ufffd Invalid Draw Type - row 1 ");
    }else{
    	mlblRetrieve.setText(moMain.msRetData);
    }
    mlblRetrieve.setFont(fontAd);
    mForm.append(mtxtSms);
    mForm.append(mlblRetrieve);
    mForm.addCommand(m_cmdSMS);
    mForm.addCommand(m_cmdPrint);
    mForm.addCommand(m_cmdBack);
    
    
  }

  public void commandAction(Command c, Displayable d)
  {
    if (c == m_cmdBack)
    {
    	moMain.getResultPageBackButton();
    	// Back goes to Main.prepreviousScreen, except that a progress screen stored there is
    	// replaced by the menu.
    	if(moMain.prepreviousScreen==Global.iSCREEN_PROGRESS){
   		 moMain.changeScreen(Global.iSCREEN_MENU);
   	   	}else{
   	   		moMain.changeScreen(moMain.prepreviousScreen);
   	   	}
    	// When this screen was reached from the decode screen, a switch to RESULT2 is issued after
    	// the switch above.
    	if(moMain.fromDecodeScreen){
    		moMain.changeScreen(Global.iSCREEN_RESULT2);
    	}
    }
    else
    {
    	 if (c == m_cmdSMS)
    	    {
    		 if(moMain.fromDecodeScreen){
    			 // Coming from the decode screen, the screen before it is saved as smsBackPage
    			 // before anything is sent.
    			 moMain.smsBackPage = moMain.prepreviousScreen;
    		 }
    		 msReceipient = mtxtSms.getString().trim();
    	      String sError = validateData();
    	      if (sError.length() <= 0)
    	      {
    	    	  // The SMS body is Main.msRetData rather than the label text, so it carries the
    	    	  // server data even when the label shows the fixed error.
    	    	  moMain.moNetworkManager.sendExplicitSMS(msReceipient, moMain.msRetData);
    	      }else{
    	    	  showError(sError);
    	      }
    	    }
    	 else if (c == m_cmdPrint)
    	    {
    		 // Print failures are caught and only traced, so the screen stays as it is.
    		 try
    		 	{
				moMain.printToBtPrinter(moMain.msRetData);
				} catch (Exception e) {
					e.printStackTrace();
				}		 
    		 
    	   }
        
    }
  }

  private String validateData()
  {
    StringBuffer sb = new StringBuffer();
    // Missing parts are joined into one message. An empty recipient and an empty message give
    // ERROR[0] plus "Receipient,Message", and an empty message alone gives ERROR[0] plus
    // ",Message".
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
