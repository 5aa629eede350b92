/*
 * Shows a form with a date and a multiple-choice group of seven draw types, all selected at first.
 * The results command turns the selected types into a string of digits and formats the date. It
 * checks that at least one type is chosen, then sends a daily-result request to "/Result".
 * Otherwise an error alert appears. moMain's menu command returns to the menu.
 */
import java.util.Date;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class ScreenDailyResult implements CommandListener{
	private Main moMain;
	private Display moDisplay;
	private Form mForm;
	private DateField mdtfDate = new DateField(MessageMap.LABEL[21],DateField.DATE);
     private Command mcmdResults = new Command(MessageMap.TITLE[22],Command.SCREEN,1);

      /**
       * The label order fixes the digits that getType emits: M=1, P=2, T=3, S=4, B=5, K=6, W=7.
       */
      ChoiceGroup mchoiceType = new ChoiceGroup("DRAW TYPE",ChoiceGroup.MULTIPLE,new String[]{"M", "P", "T","S","B","K","W"},null);
      private String sType;

	/** Creates a new instance of ScreenDailyResult */
	public ScreenDailyResult(Main oMain, Display oDisplay) {
		moMain = oMain;
		moDisplay = oDisplay;
		init();

		mForm.setCommandListener(this);
		moDisplay.setCurrent(mForm);
	}

	private void init(){
		mForm = new Form(MessageMap.TITLE[10]);
		mdtfDate.setDate(new Date());

		mForm.append(mdtfDate);
        mForm.append(mchoiceType);
        // The flag array length must equal the group's seven elements.
        mchoiceType.setSelectedFlags(new boolean[]{true,true,true,true,true,true,true});
		mForm.addCommand(mcmdResults);
		mForm.addCommand(moMain.mcmdMenu);


	}

	public void commandAction(Command c, Displayable d) {
		if(c == moMain.mcmdMenu){
			moMain.changeScreen(Global.iSCREEN_MENU);
		}
		else if(c == mcmdResults) {

			// The date is converted through Util.getSyncDT and Util.formatDate from its epoch
			// milliseconds, as in the other date screens.
			String sDate = Util.formatDate(Util.getSyncDT(Util.iDATE, 0L, Long.toString(mdtfDate.getDate().getTime())));

			// sType must be set before validateData reads it.
			sType = getType();
			String sError = validateData();
			if(sError.length()<=0) {
                moMain.moNetworkManager.sendData(Global.iCMD_DAILY_RESULT,"/Result",moMain.moProtocolPackager.formHttpResult(moMain.getSessionId(),moMain.getLang(),sType,sDate));
            }
            else
				showError(sError);

		}
	}

    /**
     * Appends the 1-based position of each selected type. For example, choosing M, T and W
     * (indices 0, 2, 6) gives "137", and no selection gives "".
     */
    private String getType(){
    	StringBuffer sb = new StringBuffer();
        // getSelectedFlags needs an array at least as long as the group's seven elements, or it
        // throws IllegalArgumentException.
        boolean[] arrSelected = new boolean[7];
        mchoiceType.getSelectedFlags(arrSelected);
        for(int iCtr=0;iCtr<arrSelected.length;iCtr++){
            if(arrSelected[iCtr]){
                sb.append(iCtr+1);
            }
        }
        return sb.toString();
    }

	private String validateData(){
		StringBuffer sb = new StringBuffer();

		// An empty type string means no draw type was selected; the error text comes from
		// MessageMap.ERROR[11].
		if(sType.length()<=0){
			sb.append(MessageMap.ERROR[11]);
		}



		return sb.toString();
	}


	private void showError(String sMsg) {
	  	Alert alert = new Alert("Error", sMsg, null, AlertType.ERROR);
	  	alert.setTimeout(Alert.FOREVER);
	  	moDisplay.setCurrent(alert);
	}
}
