/*
 * Shows a draw-date form with a bet-number field. On the by-number command it sends a bet-history
 * request for that date and number to /BetHisByDrawDateAg through the network manager. Menu and
 * Clear use Main's shared commands, and Clear empties only the number field. The constructor
 * stores this screen in Main.DecodeBackPage so the decode result screen's Back returns here, and
 * init sets Main's ChkTic and ChkTicAll flags the same way the reprint screen does.
 */
import java.util.Date;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class ScreenReprint2 implements CommandListener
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
   * Reprint screen
   */
  private Form mForm;
  /**
   * Text field for draw date
   */
  private DateField mdtfDate      = new DateField(MessageMap.LABEL[19], DateField.DATE);
  private TextField txtNumber    = new TextField("号码 Number", "", 6,
          TextField.NUMERIC);

 
private Command cmdOkbyNum = new Command(
          MessageMap.COMMAND[13], Command.SCREEN, 1);
          private Command mcmdBetAudit      = new Command("买回单号 REBUY",
      Command.SCREEN, 2);

ChoiceGroup  mchoiceType = new ChoiceGroup("",Choice.MULTIPLE,
      new String[]
{
"总结 SUMMARY"
},
null);
  /**
   * Page No
   */
  private String sPageNo;
  
  private int iCurrentSel = 0;
private String sType;
private String sNumber;
  /**
   *
   * @param oMain Main
   * @param oDisplay Display
   */
  public ScreenReprint2(Main oMain, Display oDisplay)
  {
    moMain    = oMain;

    moDisplay = oDisplay;
    init();
    mForm.setCommandListener(this);
    moDisplay.setCurrent(mForm);
    moMain.DecodeBackPage = Global.iSCREEN_REPRINT2;
  }

  private void init()
  {
    mForm = new Form(MessageMap.TITLE[27]);
    mdtfDate.setDate(new Date());
    mForm.append(mdtfDate);
    mForm.append(txtNumber);
    mForm.addCommand(cmdOkbyNum);
    mForm.addCommand(moMain.mcmdMenu);
    mForm.addCommand(moMain.mcmdClear);
    moMain.ChkTic = true;
	    moMain.ChkTicAll = false;
  }

  public void commandAction(Command c, Displayable d)
  {
    if (c == moMain.mcmdMenu)
    {
      moMain.changeScreen(Global.iSCREEN_MENU);
    }
    else if (c == moMain.mcmdClear)
    {
      txtNumber.setString("");
    }
    else if (c == cmdOkbyNum)
    {
      // The picked date's millisecond time goes as text through Util.getSyncDT and Util.formatDate
      // to give the date string sent to the server.
      String sDate = Util.formatDate(Util.getSyncDT(Util.iDATE, 0L,Long.toString(mdtfDate.getDate().getTime())));
      // getType returns "TRUE" or an empty string from the summary box, and both outcomes below
      // send the same request.
      sType = getType();
      String sError = validateData2();
      // sNumber is read from the field here and passed, with the player id from Global, to the
      // protocol packager.
      sNumber = txtNumber.getString();
      if (sError.length() <= 0)
      {
    	  if  (sType.equalsIgnoreCase("TRUE"))
          {
    		  moMain.moNetworkManager.sendData(Global.iCMD_REPRINT2,
                      "/BetHisByDrawDateAg",
                      moMain.moProtocolPackager.
                      formHttpBetHisByDrawDateAg(moMain.getSessionId(),moMain.getLang(),sDate,sNumber,Global.GloPlayerId));
    	  
          }else{
        	  
        	  moMain.moNetworkManager.sendData(Global.iCMD_REPRINT2,
                      "/BetHisByDrawDateAg",
                      moMain.moProtocolPackager.
                      formHttpBetHisByDrawDateAg(moMain.getSessionId(),moMain.getLang(),sDate,sNumber,Global.GloPlayerId));
              
          }
      }
      else
      {
        showError(sError);
      }
    }
  }

  private String validateData()
  {
    StringBuffer sb = new StringBuffer();
   
    return sb.toString();
  }
  
  private String validateData2()
  {
    StringBuffer sb = new StringBuffer();
      
    return sb.toString();
  }

  private void showError(String sMsg)
  {
    Alert alert = new Alert("Error",
                            sMsg,
                            null,
                            AlertType.ERROR);

    // The error alert stays until the user dismisses it, and the display then falls back to the
    // form.
    alert.setTimeout(Alert.FOREVER);
    moDisplay.setCurrent(alert);
  }
/**
 * Builds "TRUE" when the single summary choice is checked and an empty string otherwise, so
 * callers compare the result with equalsIgnoreCase.
 */
private String getType(){
	  StringBuffer sb = new StringBuffer();
	  boolean[] arrSelected = new boolean[1];
	  mchoiceType.getSelectedFlags(arrSelected);
	  if (arrSelected[0])
	  {
	    sb.append("TRUE");
	  }
	  return sb.toString();
  }
}
