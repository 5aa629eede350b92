/*
 * Shows a one-field numeric form. On submit it checks that the field is not empty and asks the
 * network manager to send a red-number request built from the session id and language. An empty
 * field shows a modal error alert instead. Menu returns to the menu screen through Main, and Clear
 * empties the field. The form reuses Main's shared submit, menu and clear commands, which
 * commandAction tells apart by reference.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class ScreenRedNo implements CommandListener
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
   * Red number screen
   */
  private Form mForm;

  /**
   * Text field to enter the number
   */
  private TextField mtxtPageNo    = new TextField("Number", "1", 4, TextField.NUMERIC);

  /**
   * Entered number
   */
  private String sNumber;

  /**
   *
   * @param oMain Main
   * @param oDisplay Display
   */
  public ScreenRedNo(Main oMain, Display oDisplay)
  {
    moMain    = oMain;
    moDisplay = oDisplay;
    init();
    // The listener is attached only after init has built the form, because mForm is null until
    // then.
    mForm.setCommandListener(this);
    moDisplay.setCurrent(mForm);
  }

  private void init()
  {
    mForm = new Form("RED NO \u7ea2\u5b57");
    mForm.append(mtxtPageNo);
    mForm.addCommand(moMain.mcmdSubmit);
    mForm.addCommand(moMain.mcmdMenu);
    mForm.addCommand(moMain.mcmdClear);
  }

  public void commandAction(Command c, Displayable d)
  {
    if (c == moMain.mcmdMenu)
    {
      moMain.changeScreen(Global.iSCREEN_MENU);
    }
    else if (c == moMain.mcmdClear)
    {
      mtxtPageNo.setString("");
    }
    else if (c == moMain.mcmdSubmit)
    {
      // The text is copied into sNumber before validateData runs, because validateData checks that
      // field rather than the text box.
      sNumber = mtxtPageNo.getString();
      String sError = validateData();
      // validateData returns an empty string when every check passes, so a zero length means the
      // request may go out.
      if (sError.length() <= 0)
      {
        moMain.moNetworkManager.sendData(Global.iCMD_REDNO,
                                         "/RedNo",
                                         moMain.moProtocolPackager.
                                         formRedNum(moMain.getSessionId(),moMain.getLang()));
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

    // With FOREVER the alert stays until the user dismisses it, and the display then falls back to
    // the form that was current.
    alert.setTimeout(Alert.FOREVER);
    moDisplay.setCurrent(alert);
  }
}
