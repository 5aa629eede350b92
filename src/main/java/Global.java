/**
 * Holds application-wide constants and a few mutable static fields. These cover identity strings
 * with defaults, the two transport modes, delimiters, numeric ids for screens and for service
 * commands, record store names, colours and shared session values. Everything is static, so every
 * class reads and writes the same copy with no locking, and the public non-final fields can be
 * reassigned from anywhere.
 */
public class Global
{
	/**
	 * These start empty and can be reassigned at run time; the DEF_ values below are their fixed
	 * counterparts.
	 */
	public static String SYSTEM_MODEL = "";
	public static String SYSTEM_BRAND_NAME = "";
    public static String SYSTEM_VERSION = "";
	public static String SYSTEM_UPDATE_URL = "";

	//default
	public static final String DEF_SYSTEM_MODEL = "Default";
	/**
	 * Fixed default values that match the SYSTEM_ fields above, plus a default service address.
	 */
	public static final String DEF_SYSTEM_BRAND_NAME = "Game";
    public static final String DEF_SYSTEM_VERSION = "1.6.0";
	public static final String DEF_SYSTEM_UPDATE_URL = "http://www.vendor.example/apps/Radio.jar";
	public static final String DEF_GAME_URL = "http://api.vendor.example/c.asmx";

	// Setting params Value
    public static final String sReleaseDate = "04/04/2014";
	/**
	 * Numeric mode ids; the sMode_ strings below give the same two mode names as one-letter codes.
	 */
	public static final int iMode_SMS = 0;
	public static final int iMode_HTTP = 1; 	
	/**
	 * These combine into tags: an opening tag is '<' + name + '>', and a closing one is '</' +
	 * name + '>'.
	 */
	public static final String XML_START_TAG = "<";
    public static final String XML_END_TAG = "</";
    public static final String XML_CLOSE_TAG = ">";
	public static final String sMode_SMS = "Z";
	public static final String sMode_HTTP = "Q";	
	public static final String sDataSeperator = ".";
	/**
	 * sDlm is the same '|' that GameManager uses to split games.
	 */
	public static final String sDlm = "|";
	/**
	 * The char is set from the int 1, so it holds the non-printing control character U+0001.
	 */
	public static final char TAG_DATA_DELIMETER = 1;

    //screen
    public static final int iSCREEN_LOGIN = 0;
    /**
     * Screen ids run from 0 to 37 with no gaps. Command ids are a separate numbering, so
     * iSCREEN_BUY and iCMD_BETRECORD are both 5.
     */
    public static final int iSCREEN_MENU = 1;
    public static final int iSCREEN_PROGRESS = 2;
    public static final int iSCREEN_SETTING = 3;
	public static final int iSCREEN_MEANING = 4;	
	public static final int iSCREEN_BUY = 5;
	public static final int iSCREEN_REPRINT = 6;	
	public static final int iSCREEN_BALANCE = 7;
	public static final int iSCREEN_BETRECORD = 8;
	public static final int iSCREEN_TSTAKES = 9;
	public static final int iSCREEN_DAILY_RESULT = 10;
	public static final int iSCREEN_WINNING = 11;
	public static final int iSCREEN_PAYMENT = 12;
	public static final int iSCREEN_PASSWORD = 13;	
	public static final int iSCREEN_RESULT = 14;	
	public static final int iSCREEN_SMS = 15;	
	public static final int iSCREEN_PRINTER = 16;
	public static final int iSCREEN_BETVOID = 17;	
	public static final int iSCREEN_DEBUG = 18; 
	public static final int iSCREEN_REDNO = 19;
	public static final int iSCREEN_BETAUDIT = 20;
	public static final int iSCREEN_BUYHELP = 21;
	public static final int iSCREEN_BUY2 = 22;
	public static final int iSCREEN_CONNECTIONERROR = 23; 

	/**
	 * The next free screen id is 38.
	 */
	public static final int iSCREEN_CHECKNUMBER= 24;
	public static final int iSCREEN_RESULT2= 25;
	public static final int iSCREEN_BUY3= 26;
	public static final int iSCREEN_LOGINFAIL= 27; 
	public static final int iSCREEN_EDIT= 28;
	public static final int iSCREEN_EDIT2= 29;
	public static final int iSCREEN_ANNOUNCEMENT= 30;
	public static final int iSCREEN_MSG= 31;
	public static final int iSCREEN_REPRINT2= 32;
	public static final int iSCREEN_CHOOSETICKETTYPE= 33;
	public static final int iSCREEN_RESULT3= 34;
	public static final int iSCREEN_BETVOID2= 35;
	public static final int iSCREEN_LONGTERM= 36;
	public static final int iSCREEN_DELLONGTERM= 37;

	// Service command
	public static final int iCMD_LOGIN = 0; 
	/**
	 * Command ids run from 0 to 35 with no gaps; the next free one is 36.
	 */
	public static final int iCMD_MEANING = 1;	
	public static final int iCMD_BUY = 2;	
	public static final int iCMD_REPRINT = 3;	
	public static final int iCMD_BALANCE = 4;
	public static final int iCMD_BETRECORD = 5;
	public static final int iCMD_TSTAKES = 6;
	public static final int iCMD_DAILY_RESULT = 7;
	public static final int iCMD_WINNING = 8;
	public static final int iCMD_PAYMENT = 9;
	public static final int iCMD_PASSWORD = 10;
	public static final int iCMD_BET_VOID = 11;
	public static final int iCMD_ANNOUNCEMENT = 12;
	public static final int iCMD_REDNO = 13;
	public static final int iCMD_PACKAGE = 14;
	public static final int iCMD_BETAUDIT = 15;
	public static final int iCMD_ACINFO = 16;
	public static final int iCMD_TEST = 17;
	public static final int iCMD_BUY2 = 18 ;
	public static final int iCMD_RESULT = 19 ;
	public static final int iCMD_PGNO= 20 ;
	public static final int iCMD_BETHISBYNUMBER= 21 ;
	public static final int iCMD_BUY3= 22 ; 
	public static final int iCMD_EDIT= 23 ;
	public static final int iCMD_EDIT2= 24 ;
	public static final int iCMD_EDIT3= 25 ;
	public static final int iCMD_ANN= 26 ;
	public static final int iCMD_ANNOUNCEMENT2= 27 ;
	public static final int iCMD_REPRINT2= 28 ;
	public static final int iCMD_CHOOSETICKETTYPE= 29 ;
	public static final int iCMD_PGNO2= 30 ;
	public static final int iCMD_BET_VOID2= 31 ;
	public static final int iCMD_REPRINT3= 32 ;
	public static final int iCMD_PGNO3= 33 ;
	public static final int iCMD_LONGTERM= 34;
	public static final int iCMD_DELLONGTERM= 35;

	//record store Key
	public static final String sRS_SETTING = "Setting";
	/**
	 * These are record store names; renaming one points the code at a different store, away from
	 * data saved under the old name.
	 */
	public static final String sRS_PRINTER = "Printer";
	public static final String sRS_CHECKPOINT = "Checkpoint";
	
	//Color
	public static final int WHITE = 0xFFFFFF;
	/**
	 * Colours are 0xRRGGBB values as Graphics.setColor takes them; DecodeCanvas draws with WHITE,
	 * RED and GREEN.
	 */
	public static final int BLACK = 0x000000;
	public static final int BLUE =  0x0000FF;	
	/**
	 * GREEN is a dark green, not pure 0x00FF00.
	 */
	public static final int GREEN = 0x254117;
	public static final int RED =   0xFF0000;
	public static final int LIGHT_GRAY = 0xAAAAAA;
	public static final int DARK_GRAY = 0x555555;
	
	//Global var
	public static int GloPlayerId = 0;
	/**
	 * Mutable session values shared by every class through static access; they keep their values
	 * until reassigned, and nothing here resets them.
	 */
	public static int GloPageNo = 0;	
	public static int GloSetAnn = 0;
	public static int GloVoidPgNo = 0;
	/**
	 * GloNum starts at 1, unlike the other counters, which start at 0.
	 */
	public static int GloNum = 1;
	public static String GloVoidDate = "";
	public static String GloEditDate = "";
	public static String GloEditPgNo = "";
	public static boolean chk1stBet = false;
	public static boolean chk1stBet2 = false;
	public static boolean chk1stBet3 = false;
	public static boolean stopProgress = false;

}
