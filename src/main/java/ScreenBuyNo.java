/*
 * Provides a bet-entry form with fields for agent id, remark, draw date (#), draw types (+) and
 * miBetRows bet rows. concatBet joins the non-empty rows into one "|"-terminated string. That
 * string is sent to the server, saved to the checkpoint record store or kept in Main.BuyNoTemp,
 * and the three load methods split it back into rows. A GameManager with one slot per row parses
 * the rows for the Total command. When Main.iCode is 100 at construction, the form is refilled
 * once from BuyNoTemp.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

public class ScreenBuyNo implements CommandListener,ItemStateListener {
	private Main moMain;
	private Display moDisplay; 
	private Form mForm;
    /**
     * The last total computed by the Total command or by loadRecordNetwork.
     */
    private float fCurrentTotal = 0;
    /**
     * 1-based index of the bet row last edited; 0 means no row.
     */
    private int iCurrentSel = 0;
    private GameManager game;
    
	private StringItem mlblAgent = new StringItem("", "");
	private TextField mtxtHash = new TextField("# (MMDD)", "", 100, TextField.PHONENUMBER);
	private TextField mtxtPlus = new TextField("+", "", 20, TextField.PHONENUMBER);
    private TextField mtxtRemark = new TextField("备注 Remark", "", 30, TextField.ANY);
    private TextField[] mtxtBet;	
    private Command mcmdPlaceBet = new Command("下注 BET", Command.SCREEN, 1);
    private Command mcmdSave = new Command(MessageMap.COMMAND[7], Command.SCREEN, 3);                 
    private Command mcmdLoad = new Command("提取 LOAD", Command.SCREEN, 4);                 	    
    private Command mcmdHelp = new Command("帮助 HELP", Command.SCREEN, 7);                 	    
    private Command cmdCalcTotal = new Command("总计 Total", Command.SCREEN, 2);
    public Command mcmdMenu = new Command(MessageMap.COMMAND[10], Command.SCREEN, 6);
    private Command mcmdVoid = new Command("取消 VOID", Command.SCREEN, 5);    
	
	public ScreenBuyNo(Main oMain, Display oDisplay) {
		this.moMain 	=	oMain;
		this.moDisplay	=	oDisplay;	
		// The GameManager is sized from miBetRows, the same count init uses for mtxtBet, so row i
		// and game slot i match.
		this.game = new GameManager(moMain.miBetRows);
		this.init();
		if (moMain.iCode==100) loadRecordTemp();
		this.mForm.setCommandListener(this);		
		this.mForm.setItemStateListener(this);
		this.moDisplay.setCurrent(this.mForm);		
	}
	
	private void init() {
		this.mForm = new Form(MessageMap.TITLE[5]);						
		
		this.mlblAgent.setText(this.moMain.getUid());				
		
		this.mtxtHash.setString(this.moMain.getDefBetDate());
		
		this.moMain.DecodeBackPage=Global.iSCREEN_BUY;
		this.mForm.append(this.mlblAgent);
		this.mForm.append(this.mtxtRemark);
		this.mForm.append(this.mtxtHash);
		this.mForm.append(this.mtxtPlus);
		// All three void flags are cleared each time the form is built; only the VOID command
		// below sets Void2Bet again.
		Main.Void2Bet2 = false;
		Main.Void2Bet = false;
		Main.Void2Bet3 = false;
        
		mtxtBet =  new TextField[this.moMain.miBetRows];
		for (int i=0; i<this.moMain.miBetRows; i++){ 
            this.mtxtBet[i] = new TextField("", "", 30, TextField.PHONENUMBER);            
			this.mForm.append(this.mtxtBet[i]);
		}
        
		this.mForm.addCommand(cmdCalcTotal);
		this.mForm.addCommand(mcmdPlaceBet);	
		this.mForm.addCommand(mcmdSave);
        this.mForm.addCommand(mcmdLoad);
        this.mForm.addCommand(mcmdHelp);            
		this.mForm.addCommand(mcmdMenu);
        this.mForm.addCommand(mcmdVoid);
	}

	public void commandAction(Command c, Displayable d) {						
		if(c == mcmdMenu){    	
			moMain.changeScreen(Global.iSCREEN_MENU);		
		}
		
		else if(c == mcmdPlaceBet){
			try{
				String sDate   = this.mtxtHash.getString();				
				String sTypes  = this.mtxtPlus.getString();
				String sRemark = this.mtxtRemark.getString();
                // sData keeps the trailing "|" for the network send, while the temp copy strips
                // it; e.g. rows "1234#1" and "5678#1" give "1234#1|5678#1|". With every row empty,
                // substring(0, -1) throws and the catch below handles it.
                String sData   = this.concatBet();                
                String data = sData;
                data	= data.substring(0, data.length()-1);
				save2Temp(sDate,sTypes,sRemark,data);
								    
			    moMain.moNetworkManager.sendData(Global.iCMD_BUY, "/BuySecCompress", moMain.moProtocolPackager.formHttpBuyCompress(moMain.getSessionId(),
					moMain.getLang(), sDate, sTypes, sData, mtxtRemark.getString(), String.valueOf(Global.GloPlayerId)));	

			}catch(Exception e){
				// Any failure while preparing or sending the bet sets chk1stBet and switches to
				// the result screen.
				Global.chk1stBet = true;
				moMain.changeScreen(Global.iSCREEN_RESULT);
			}
		}		
		
		else if(c == mcmdSave){
            String data = this.concatBet();
            // With every row empty there is no trailing "|" to strip.
            if (data.length() > 0) data=data.substring(0, data.length()-1);
            save2Db(this.mtxtHash.getString(), this.mtxtPlus.getString(), data);
        }    
        
        else if(c == mcmdLoad){
            loadRecord();
        }    

		else if(c == mcmdHelp){
			moMain.changeScreen(Global.iSCREEN_BUYHELP);
		}   
        
        else if(c == mcmdVoid){
            Main.Void2Bet = true;            
            moMain.changeScreen(Global.iSCREEN_BETVOID);
        }   
        
        else if(c == this.cmdCalcTotal){
            for (int i=0; i<this.mtxtBet.length; i++){                
                String str = this.mtxtBet[i].getString();
                // Only rows whose text changed since the last parse are passed to updateGame.
                if(this.game.isGameChanged(i, str)){
                    this.game.updateGame(i, str);
                }

	        	try{
            		// The total is recomputed once per row inside the loop, so the title left
            		// after the last row reflects all rows.
            		this.fCurrentTotal = this.game.getGamesTotal(this.mtxtHash.getString(), this.getSites());
            	} catch (Exception e){
            		System.out.println("e : "+e.getMessage());
                	this.fCurrentTotal = 0;	
            	}
	        	// Rounds to two decimals by adding 0.005 and truncating; e.g. 12.346 becomes
	        	// 1235.1, then 1235, then 12.35.
	        	this.fCurrentTotal = (float)( (float)(int)( ( this.fCurrentTotal + 0.005 ) * 100 ) / 100.0 );
                this.mForm.setTitle("TOT ["+this.fCurrentTotal+"] :: NOW ["+this.game.getTotalValidGame()+"]");
            }
		}
	}
	
	private void save2Db(String hash, String plus, String sData){
		RecordStore rsDbConn;
		String[] arrsMessage = { hash, plus, sData };
		UtilDb.deleteDb(Global.sRS_CHECKPOINT);			//delete old record	
		// The record holds hash, plus and rows in that order, and loadRecord reads them back as
		// fields 0, 1 and 2.
		rsDbConn = UtilDb.OpenDb(Global.sRS_CHECKPOINT);
		UtilDb.addRecord(rsDbConn, arrsMessage);
		UtilDb.closeDb(rsDbConn);		
	}
    
	private void save2Temp(String hash, String plus, String sRemark, String sData){
		String[] arrsMessage = { hash, plus, sRemark, sData };
        // Slots 0..3 hold date, types, remark and rows, the order loadRecordTemp reads back;
        // BuyNoTemp needs at least four slots.
        for (int i=0; i<4; i++) this.moMain.BuyNoTemp[i]=arrsMessage[i];
	}
    
	private void loadRecord(){
			String sData = null;
			
			try{
                String[] arrsGeneralSetting = UtilDb.getAllRecords(Global.sRS_CHECKPOINT);	
                
                if(arrsGeneralSetting.length > 0)	{				
                    this.mtxtHash.setString(arrsGeneralSetting[0]);	
                    this.mtxtPlus.setString(arrsGeneralSetting[1]);
                    sData = arrsGeneralSetting[2];
                    
                    if(sData != null){
                        // All rows are cleared first so that rows beyond the saved count do not
                        // keep old text. Pieces refill from the top because concatBet dropped
                        // empty rows, e.g. filled rows 1 and 4 come back as rows 1 and 2. More
                        // pieces than miBetRows throw, and the catch below only prints.
                        for (int i=0; i<this.moMain.miBetRows; i++) mtxtBet[i].setString("");
                        String[] arrsData = Util.splitString(sData, "|");
                        
                        for (int i=0; i<arrsData.length; i++){
                            mtxtBet[i].setString(arrsData[i]);
                        }
                    }
                }
            }catch(Exception ee) {
            	System.err.print("ERROR : " + ee.toString());
            }
	}

	private void loadRecordTemp(){
			String sData = null;
			
			try{
                String[] arrsGeneralSetting = this.moMain.BuyNoTemp;
                if(arrsGeneralSetting.length > 0)	{				
                    this.mtxtHash.setString(arrsGeneralSetting[0]);	
                    this.mtxtPlus.setString(arrsGeneralSetting[1]);	
					this.mtxtRemark.setString(arrsGeneralSetting[2]);
                    sData = arrsGeneralSetting[3];
                    
                    if(sData != null){
                        for (int i=0; i<this.moMain.miBetRows; i++) mtxtBet[i].setString("");
                        String[] arrsData = Util.splitString(sData, "|");
                        
                        for (int i=0; i<arrsData.length; i++){
                            mtxtBet[i].setString(arrsData[i]);
                        }
                    }
                }
                // The temp slots and iCode are reset so that the restore runs once per saved
                // entry.
                this.moMain.BuyNoTemp[0]="";
				this.moMain.BuyNoTemp[1]="";
				this.moMain.BuyNoTemp[2]="";
				this.moMain.BuyNoTemp[3]="";
				this.moMain.iCode=0;
            }catch(Exception ee) {
            	System.err.print("ERROR : " + ee.toString());
            }
	}
    
	public void loadRecordNetwork(String data){
			String sData = null;
			
			try{
                // The reply is split on spaces: field 0 is not used, field 1 gives the draw types
                // and field 2 the "|" rows, while the date comes from the default bet date. Fewer
                // than three fields throw and are only printed.
                String[] arrsGeneralSetting = Util.splitString(data, " ");

                if(arrsGeneralSetting.length > 0)	{				
                    this.mtxtHash.setString(this.moMain.getDefBetDate());
                    this.mtxtPlus.setString(arrsGeneralSetting[1]);
                    sData = arrsGeneralSetting[2];
                    
                    if(sData != null){
                        for (int i=0; i<this.moMain.miBetRows; i++) mtxtBet[i].setString("");
                        String[] arrsData = Util.splitString(sData, "|");
                        
                        for (int i=0; i<arrsData.length; i++){
                            mtxtBet[i].setString(arrsData[i]);
                            // The row text keeps any "+" and only the copy handed to the game uses
                            // "*". The total is recomputed with getGamesTotal2 after each row and
                            // is shown without the two-decimal rounding.
                            String str = Util.replaceStr(this.mtxtBet[i].getString(), "+", "*");
                            this.game.updateGame(i, str);
                            this.fCurrentTotal = this.game.getGamesTotal2(this.mtxtHash.getString(), this.getSites());
                            this.mForm.setTitle("TOT ["+this.fCurrentTotal+"] :: NOW ["+this.game.getTotalValidGame()+"]");
                        }
                    }
                }
            }catch(Exception ee) {
            	System.err.print("ERROR : " + ee.toString());
            }
	}

	private void showError(String sMsg){
		Alert alert;
		alert = new Alert("Error", sMsg, null, AlertType.ERROR);
		// With a FOREVER timeout the alert stays until the user dismisses it.
		alert.setTimeout(Alert.FOREVER);
		moDisplay.setCurrent(alert);
	}

    //first entry is the draw types, the rest are bet rows without '#' with their row index
    private String[][] getSites(){
        // Slot 0 holds the draw types and up to miBetRows slots hold rows without '#', e.g. 10
        // rows give 11 slots. Unused slots stay null.
        String[][] site = new String[this.moMain.miBetRows+1][2];
        site[0][0] = this.mtxtPlus.getString();
        site[0][1] = "0";
        String data = "";
        int next = 1;

        for (int i=0; i<this.mtxtBet.length; i++){
            data = this.mtxtBet[i].getString();
            if (data.length()>0 && data.indexOf("#")<0){
                site[next][0] = this.mtxtBet[i].getString();
                // Stores the 0-based form row; e.g. if only row 3 lacks '#', site[1] is {row 3
                // text, "3"}.
                site[next][1] = Integer.toString(i);
                next++;
            }
        }

        return site;
    }

    public void itemStateChanged(Item item){
    	// Only bet rows are normalised, and the four fixed fields are ignored.
    	if(!(item == this.mlblAgent || item == this.mtxtHash || item == this.mtxtPlus || item == this.mtxtRemark)){
	    	this.iCurrentSel = this.getCurrentSel(item);
	    	// getCurrentSel is 1-based, hence the -1. Under MIDP, setString below does not call
	    	// this listener again, because only user edits are reported.
	    	String str = this.mtxtBet[(this.iCurrentSel-1)].getString();
	        // "+", "p", "w" and "." are all rewritten to "*", e.g. "1234+#1" becomes "1234*#1".
	        str = Util.replaceStr(str, "+", "*");
	        str = Util.replaceStr(str, "p", "*");
	        str = Util.replaceStr(str, "w", "*");
	        str = Util.replaceStr(str, ".", "*");
	        this.mtxtBet[(this.iCurrentSel-1)].setString(str);  
    	}       
    }

    private int getCurrentSel(Item item){
    	for(int i=0; i<this.mtxtBet.length; i++){
    		if(item == this.mtxtBet[i]){
    			// Pre-increment turns the 0-based array index into the 1-based selection; 0 is
    			// returned for items that are not bet rows.
    			return ++i;
    		}
    	}
    	return 0;
    }

    private String concatBet(){
		String sData = "";
		StringBuffer sbBetData = new StringBuffer();

        for (int i=0; i<this.moMain.miBetRows; i++){
            sData = this.mtxtBet[i].getString();                    
            // Empty rows are skipped and every kept row gets a "|", e.g. rows "12#1", "" and
            // "34#1" give "12#1|34#1|", and all-empty rows give "".
            if(sData.length()>0)	sbBetData.append(sData).append("|");
        }        
        
        return sbBetData.toString();
    }    
}
