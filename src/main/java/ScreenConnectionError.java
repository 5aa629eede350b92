/*
 * Shows a fixed connection-error form with a single exit-type command. On that command it picks
 * the screen to return to, based on moMain.iResultScreenBack and moMain.smsBackPage.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class ScreenConnectionError implements CommandListener{
	public Main moMain;
	public Display moDisplay;
	public Form mForm;
	private static final Command cmdLogout = new Command(MessageMap.COMMAND[4],Command.EXIT, 0); //back

	public ScreenConnectionError(Main oMain, Display oDisplay) {
		moMain = oMain;
		moDisplay = oDisplay;
		init();

		mForm.setCommandListener(this);
		moDisplay.setCurrent(mForm);
	}

	public void init(){
		mForm = new Form("Error");
		mForm.append("Connection Error , please try again");
		mForm.addCommand(cmdLogout);

	}

	public void commandAction(Command c,Displayable d){
		if(c == cmdLogout){
                // If the stored back target is this error screen itself, it is not reused. Instead
                // smsBackPage is used, with 0 meaning the menu. For example, a target of
                // iSCREEN_CONNECTIONERROR with smsBackPage 0 goes to iSCREEN_MENU.
                if (moMain.iResultScreenBack == Global.iSCREEN_CONNECTIONERROR) {
                    if (moMain.smsBackPage == 0)
                        moMain.changeScreen(Global.iSCREEN_MENU);
                    else
                        moMain.changeScreen(moMain.smsBackPage);
                }
                else
                    moMain.changeScreen(moMain.iResultScreenBack);
		}
	}

}
