/*
 * Lets an agent pick a draw date and a page range, then request bet history, a summary, a page
 * audit or an edit lookup, or jump to the void screen. Each action copies the form fields into
 * this object, runs validateData, and calls the network manager with a command code and path only
 * when the error string is empty. validateData also turns an empty start page into "0" and sets
 * Main's ChkTicAll flag, so it must run before any branch tests sPageNo. The constructor shows the
 * form, fills the start page from Main and records this screen as the decode screen's return
 * target.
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

public class ScreenReprint implements CommandListener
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
   * Text field to enter Page No from
   */
  private TextField mtxtPageNo    = new TextField(MessageMap.LABEL[20], "1", 4,
          TextField.NUMERIC);
  /**
   * Text field for draw date
   */
  private DateField mdtfDate      = new DateField(MessageMap.LABEL[19], DateField.DATE);
  /**
   * Six-digit numeric bet number, used by the by-number lookup and sent with the summary request.
   * The clear command empties it as well.
   */
  private TextField txtNumber    = new TextField("号码 Number", "", 6,
          TextField.NUMERIC);
  /**
   * Text field to enter Page No to
   */
  private TextField mtxtPageNoTo    = new TextField(MessageMap.LABEL[22], "", 4,
          TextField.NUMERIC);

  private Command mcmdVoid      = new Command("取消 VOID",
      Command.SCREEN, 2);
  /**
   * Retrieve bet command
   */
  private Command cmdOk = new Command(
      MessageMap.COMMAND[12], Command.SCREEN, 1);
private Command cmdOkbyNum = new Command(
          MessageMap.COMMAND[13], Command.SCREEN, 1);
          private Command mcmdBetAudit      = new Command("买回单号 REBUY",
      Command.SCREEN, 2);
private Command cmdEdit = new Command(
	          MessageMap.COMMAND[14], Command.SCREEN, 1);
/**
 * A single multiple-choice box. When it is checked, getType returns "TRUE" and the OK and Edit
 * actions take their summary paths.
 */
ChoiceGroup  mchoiceType = new ChoiceGroup("",Choice.MULTIPLE,
      new String[]
{
"总结 SUMMARY"
},
null);
  /**
   * Page No from
   */
  private String sPageNo;
  
  private int iCurrentSel = 0;
private String sType;
private String sNumber;
  /**
   * Page No to
   */
  private String sPageNoTo = "";
  /**
   *
   * @param oMain Main
   * @param oDisplay Display
   */
  public ScreenReprint(Main oMain, Display oDisplay)
  {
    moMain    = oMain;

    moDisplay = oDisplay;
    init();
    mForm.setCommandListener(this);
    moDisplay.setCurrent(mForm);
    // The start page is overwritten with Main's stored page number after the form is already on
    // screen.
    mtxtPageNo.setString(moMain.getPgNo());
    // ScreenResult2's Back command goes to the screen stored in DecodeBackPage, so it returns
    // here.
    moMain.DecodeBackPage = Global.iSCREEN_REPRINT;
  }

  private void init()
  {
    mForm = new Form(MessageMap.TITLE[26]);
    mdtfDate.setDate(new Date());
    mForm.append(mdtfDate);
    mForm.append(mtxtPageNo);
    mForm.append(mtxtPageNoTo);
    mForm.append(mchoiceType);
    
    mForm.addCommand(cmdOk);
    mForm.addCommand(mcmdVoid);
    mForm.addCommand(cmdEdit);
    mForm.addCommand(mcmdBetAudit);
    mForm.addCommand(moMain.mcmdMenu);
    mForm.addCommand(moMain.mcmdClear);
    // ChkTic is set each time this screen is built and ChkTicAll starts false. validateData later
    // sets ChkTicAll to true when the start page is 0.
    moMain.ChkTic = true;
	    moMain.ChkTicAll = false;
  }

  public void commandAction(Command c, Displayable d)
  {
    if (c == moMain.mcmdMenu)
    {
      moMain.changeScreen(Global.iSCREEN_MENU);
    }
    else if (c == mcmdVoid)
    {
      moMain.changeScreen(Global.iSCREEN_BETVOID);
    }else if (c == mcmdBetAudit)
    {
      // The picked date's millisecond time is passed as text through Util.getSyncDT and
      // Util.formatDate to get the date string the audit request carries.
      String sDate = Util.formatDate(Util.getSyncDT(Util.iDATE, 0L,
          Long.toString(mdtfDate.getDate().getTime())));
      sPageNo = mtxtPageNo.getString();
      // GloVoidPgNo holds the start page as a number before validation, or 0 when the field is
      // empty; for example "12" gives 12.
      Global.GloVoidPgNo = sPageNo.length() > 0 ? Integer.parseInt(sPageNo) : 0;
      String sError = validateData();
      if (sError.length() <= 0)
      {
    	  moMain.moNetworkManager.sendData(Global.iCMD_BETAUDIT,
                  "/BetAuditAg2",
                  moMain.moProtocolPackager.formHttpBetAudit(moMain.getSessionId(),moMain.getLang(),
                          sDate, sPageNo, String.valueOf(Global.GloPlayerId)));
      }
      else
      {
        showError(sError);
      }
    }
    else if (c == moMain.mcmdClear)
    {
      mtxtPageNo.setString("");
      txtNumber.setString("");
    }
    else if (c == cmdOk)
    {
      String sDate = Util.formatDate(Util.getSyncDT(Util.iDATE, 0L,
                                                    Long.toString(mdtfDate.
          getDate().getTime())));
      sPageNo = mtxtPageNo.getString();
      Global.GloVoidPgNo = sPageNo.length() > 0 ? Integer.parseInt(sPageNo) : 0;
      // getType yields "TRUE" only when the summary box is checked and an empty string otherwise,
      // which makes the equalsIgnoreCase test below false.
      sType = getType();
      sNumber = txtNumber.getString();
      sPageNoTo = mtxtPageNoTo.getString();
      String sError = validateData();
      if (sError.length() <= 0)
      {
    	  // Summary mode goes to /BetHisSumAg with the whole range and the number. Otherwise an
    	  // empty end page asks for one page via /BetHisAg, and a filled end page asks for the
    	  // range via /BetHisAgPgNoTo.
    	  if (sType.equalsIgnoreCase("TRUE"))
          {
    		  moMain.moNetworkManager.sendData(Global.iCMD_REPRINT,
                      "/BetHisSumAg",
                      moMain.moProtocolPackager.
                      formHttpBetHisSum(moMain.getSessionId(),moMain.getLang(),sDate,
                                        sPageNo, sPageNoTo, sNumber,String.valueOf(Global.GloPlayerId)));
    	  
          }else{
        	  if(sPageNoTo.equalsIgnoreCase(""))
              {
        		  moMain.moNetworkManager.sendData(Global.iCMD_REPRINT,
                          "/BetHisAg",
                           moMain.moProtocolPackager.
                           formHttpBetHis(moMain.getSessionId(),moMain.getLang(), sDate, sPageNo, String.valueOf(Global.GloPlayerId)));
              }else{
            	  
            	  moMain.moNetworkManager.sendData(Global.iCMD_REPRINT,
                          "/BetHisAgPgNoTo",
                          moMain.moProtocolPackager.
                          formHttpBetHisPgTo(moMain.getSessionId(),moMain.getLang(),sDate,
                                        sPageNo, sPageNoTo,String.valueOf(Global.GloPlayerId)));
              }
          }
      }
      else
      {
        showError(sError);
      }
    }
    else if (c == cmdOkbyNum)
    {
      String sDate = Util.formatDate(Util.getSyncDT(Util.iDATE, 0L,
                                                    Long.toString(mdtfDate.
          getDate().getTime())));
      sPageNo = mtxtPageNo.getString();
      Global.GloVoidPgNo = sPageNo.length() > 0 ? Integer.parseInt(sPageNo) : 0;
      sType = getType();
      sNumber = txtNumber.getString();
      String sError = validateData2();
      if (sError.length() <= 0)
      {
    	  if (sType.equalsIgnoreCase("TRUE"))
          {
    		  
    		  // The by-number summary sends start page "0" and an empty end page, so only the date
    		  // and number narrow the request.
    		  moMain.moNetworkManager.sendData(Global.iCMD_REPRINT,
                      "/BetHisSumAg",
                      moMain.moProtocolPackager.
                      formHttpBetHisSum(moMain.getSessionId(),moMain.getLang(),sDate,
                                        "0", "", sNumber,String.valueOf(Global.GloPlayerId)));
    	  
          }else{
        	  
        	  moMain.moNetworkManager.sendData(Global.iCMD_REPRINT,
                      "/BetHisAgByNum",
                      moMain.moProtocolPackager.
                      formHttpBetHisByNum(moMain.getSessionId(),moMain.getLang(),sDate,sNumber,String.valueOf(Global.GloPlayerId)));
              
          }
      }
      else
      {
        showError(sError);
      }
    }
    else if (c == cmdEdit)
    {
      String sDate = Util.formatDate(Util.getSyncDT(Util.iDATE, 0L,
                                                    Long.toString(mdtfDate.
          getDate().getTime())));
      sPageNo = mtxtPageNo.getString();
      Global.GloVoidPgNo = sPageNo.length() > 0 ? Integer.parseInt(sPageNo) : 0;
      sType = getType();
      sNumber = txtNumber.getString();
      sPageNoTo = mtxtPageNoTo.getString();
      // By this point validateData has already turned an empty start page into "0", so the "0"
      // tests below also catch the empty case.
      String sError = validateData();
      if (sError.length() <= 0)
      {
    	  if (sType.equalsIgnoreCase("TRUE"))
          {
        	  // In summary mode an edit needs one nonzero page and no end page. A page of 0, or
        	  // any end page at all, shows an info alert instead of sending a request.
        	  if (sPageNo.equals("") || sPageNo.equals("0") || !sPageNoTo.equals(""))
        	  {
        		  Alert alert = new Alert("Error",
                                  "Please specify the page number.(Cannot be 0)",
                                  null,
                                  AlertType.INFO);

        		    alert.setTimeout(Alert.FOREVER);
        		    moDisplay.setCurrent(alert);
            	  
        	  }else{
        		  
        		  // The date and page are stored globally before the iCMD_EDIT request for that
        		  // same date and page is sent.
        		  Global.GloVoidDate    = sDate;
                  Global.GloPageNo      = Integer.parseInt(sPageNo);
                  moMain.moNetworkManager.sendData(Global.iCMD_EDIT,
                                                "/BetAuditAg2",
                                                moMain.moProtocolPackager.
                                                formHttpBetAudit(moMain.getSessionId(),moMain.getLang(),
                          sDate, sPageNo, String.valueOf(Global.GloPlayerId)));
        		  
        	  }
              
          }else{
        	  // Without summary, an edit also needs an empty end page and a nonzero start page.
        	  // Both failing cases show the same info alert.
        	  if (sPageNoTo.equalsIgnoreCase(""))
        	      {
        		  	if (sPageNo.equals("") || sPageNo.equals("0")){
        		  		Alert alert = new Alert("Error",
                                "Please specify the page number.",
                                null,
                                AlertType.INFO);

      		    			alert.setTimeout(Alert.FOREVER);
      		    			moDisplay.setCurrent(alert);
        		  	}else{
        		  		Global.GloVoidDate    = sDate;
                      Global.GloPageNo      = Integer.parseInt(sPageNo);
                      moMain.moNetworkManager.sendData(Global.iCMD_EDIT,
                                                "/BetAuditAg2",
                                                moMain.moProtocolPackager.
                                                formHttpBetAudit(moMain.getSessionId(),moMain.getLang(),
                          sDate, sPageNo, String.valueOf(Global.GloPlayerId)));
        		  	}        		  
        	      }else{
        	    	  Alert alert = new Alert("Error",
                              "Please specify the page number.",
                              null,
                              AlertType.INFO);

    		    alert.setTimeout(Alert.FOREVER);
    		    moDisplay.setCurrent(alert);
        	      }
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
    // An empty start page becomes "0", which marks an all-pages request through ChkTicAll and
    // gives parseInt below a digit string.
    if(sPageNo.length() <= 0){
    	sPageNo = "0";
    }
    // A range is rejected only when both ends are given and the start is larger. From 5 to 3
    // appends ERROR[6], while 3 to 5, or an empty end, passes.
    if ((sPageNoTo.length() > 0) && (sPageNo.length() > 0) && (Integer.parseInt(sPageNo) > Integer.parseInt(sPageNoTo)))
    {
      sb.append(MessageMap.ERROR[6]);
    }
    // ChkTicAll follows whether the start page is 0. It is reset to false for any other page, so
    // an earlier 0 does not carry over.
    if(sPageNo.equals("0")){
    	 moMain.ChkTicAll = true;
    }else{
    	moMain.ChkTicAll = false;
    }
   
    return sb.toString();
  }
  
  private String validateData2()
  {
    StringBuffer sb = new StringBuffer();
    // The by-number path needs a number. An empty one returns ERROR[17], which the caller shows in
    // an alert.
    if (sNumber.length() <= 0)
    {
      sb.append(MessageMap.ERROR[17]);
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
private String getType(){
	  StringBuffer sb = new StringBuffer();
	  // The array is sized to the one choice in mchoiceType, because getSelectedFlags fills one
	  // entry per element.
	  boolean[] arrSelected = new boolean[1];
	  mchoiceType.getSelectedFlags(arrSelected);
	  if (arrSelected[0])
	  {
	    sb.append("TRUE");
	  }
	  return sb.toString();
  }
}
