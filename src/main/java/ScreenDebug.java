/*
 * Shows moMain.debugMsg in a form when the screen is built. Each UPDATE press appends a new item
 * holding the current debugMsg, so the form grows by one item per press. The menu command returns
 * to the menu.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public class ScreenDebug implements CommandListener{
    private Main moMain;
    private Display moDisplay;
    private Form mForm;
    private StringItem message = new StringItem("Debug","");
    private String oldData;
    private String newData;

    private Command mcmdUpdate = new Command("UPDATE",Command.SCREEN,1);

    public ScreenDebug(Main oMain, Display oDisplay) {
        moMain = oMain;
        moDisplay = oDisplay;
        init();
        mForm.setCommandListener(this);
        moDisplay.setCurrent(mForm);
    }

    private void init(){
        mForm = new Form("");
        message.setText(moMain.debugMsg);
        mForm.append(message);
        mForm.addCommand(moMain.mcmdMenu);
        mForm.addCommand(mcmdUpdate);
    }

    /**
     * Appends rather than replaces, so earlier snapshots stay visible above the new one.
     */
    public void updateData(String data){
       mForm.append(new StringItem("",data));

    }

    public void commandAction(Command c, Displayable d) {
        if(c == moMain.mcmdMenu){
            moMain.changeScreen(Global.iSCREEN_MENU);
        }
        else if(c == mcmdUpdate){
            updateData(moMain.debugMsg);

        }
    }
}
