/*
 * Shows a one-list screen for picking a Bluetooth printer. Row 0 is a status line, and Search
 * fills the rows below it with the names of devices found by the shared BTManager. Save maps the
 * selected row back to a device index, then stores that device's service URL in Main.msPrinter and
 * in a record store. Test Print sends fixed text through Main.
 */
import javax.bluetooth.UUID;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordStore;

public class ScreenBtPrinter implements CommandListener {
	private Main moMain;
	private Display moDisplay; 
	BTManager btMgr; 
	private List mListMenu;
	private final static Command m_cmdSearch = new Command("Search ...", Command.SCREEN, 1);
	private final static Command m_cmdSave  = new Command("Save", Command.SCREEN, 2);
	private final static Command m_cmdPrint = new Command("Test Print", Command.SCREEN, 3);
	
	public ScreenBtPrinter(Main oMain, Display oDisplay) {
		try {
			moMain 		=	oMain;
			moDisplay	=	oDisplay;
			
			init();
			
			mListMenu.setCommandListener(this);
			moDisplay.setCurrent(mListMenu);			
		} catch (Exception oEx) {	
			//nothing
		}
	}
	
	private void init() {
		mListMenu = new List(MessageMap.TITLE[16], List.IMPLICIT);
		StringBuffer sbMenu = new StringBuffer();
		
		// The device list held by this manager after find() is what Save later reads by index, so
		// Save only makes sense after a Search.
		btMgr = BTManager.instance(); 
		sbMenu.setLength(0);
		
		if(moMain.msPrinter.length() == 0)
			 sbMenu.append("Current : N/A");
		else sbMenu.append("Current : " + moMain.msPrinter);		
		
		mListMenu.append(sbMenu.toString(), null);
		mListMenu.addCommand(ScreenBtPrinter.m_cmdSearch);
		mListMenu.addCommand(ScreenBtPrinter.m_cmdSave);
		mListMenu.addCommand(ScreenBtPrinter.m_cmdPrint);
		mListMenu.addCommand(moMain.mcmdMenu);
	}	 
	
	public void updateSearch(String sData){
		mListMenu.append(sData, null);		
	}	
	
	public void updateComplete(){
		mListMenu.set(0, "Search Completed.", null);
	}
	
	public void commandAction(Command c, Displayable d) {		
		String s="";
		int i=0;
		int iSize=0;
		
		if(c == ScreenBtPrinter.m_cmdSearch){			
			// Clearing the list makes row 0 the status row again, so found devices fill rows
			// 1..iSize and match device indices 0..iSize-1.
			this.mListMenu.deleteAll();
			this.mListMenu.append("Searching ...", null);
            
            //search for devices offering the RFCOMM service
            UUID[] uuid = BTManager.getRFCOMM_UUID(); 
			// find returns the device count, and the loop adds one row per device in index order;
			// row 0 then changes from "Searching ..." to "Search Completed.".
			iSize = this.btMgr.find(uuid); 
			
			for(i = 0; i < iSize; i++) { 
				updateSearch(this.btMgr.getDeviceName(i));
			}			
			updateComplete();
		}
		
		else if(c == moMain.mcmdMenu){    	
			moMain.changeScreen(Global.iSCREEN_MENU);		
		}
		
		else if(c == ScreenBtPrinter.m_cmdSave){
			i=mListMenu.getSelectedIndex();
			// Row 0 is the status line, so only rows above 0 map to a device; selecting row 3, for
			// example, saves the URL of device 2.
			if ( i>0 ){
		        s=this.btMgr.getServiceURL(i-1);
		        moMain.msPrinter = s;
		        
		        save2Db(s);		        
			}			
		} 
		
		else if(c == ScreenBtPrinter.m_cmdPrint){
			try{
				moMain.printToBtPrinter("TEST PRINT SECCESSFUL");
			} catch (Exception e){
				e.printStackTrace();
			}
		} 
		
		else if (c == List.SELECT_COMMAND){
			i=mListMenu.getSelectedIndex();
			s=mListMenu.getString(i);
			// Selecting the status row does nothing; any other row is copied into row 0 as the
			// current choice, but nothing is stored until Save.
			if (i==0) return;			
			mListMenu.set(0, "Current : " + s, null);			
		}	
	}
	
	private void save2Db(String sData){
		RecordStore rsDbConn;
		String[] arrsMessage = { sData };
		// The store is deleted before reopening so that the new URL is not added after an older
		// record.
		UtilDb.deleteDb(Global.sRS_PRINTER);		
		rsDbConn = UtilDb.OpenDb(Global.sRS_PRINTER);
		UtilDb.addRecord(rsDbConn, arrsMessage);
		UtilDb.closeDb(rsDbConn);		
	}
}
