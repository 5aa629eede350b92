/**
 * Provides the fixed text the screens show: command labels, screen titles, field labels, error
 * fragments and messages, each looked up by array position. Many entries pair a Chinese label with
 * an English one in a single string. Position is the only key, so inserting or removing an entry
 * shifts every later index that callers use; new text belongs at the end. TITLE positions do not
 * follow the Global screen ids: Global.iSCREEN_MENU is 1, while TITLE[1] is 'Setting' and 'Main
 * Menu' is TITLE[2].
 */
public class MessageMap
{
	/**
	 * The language code and character set name are plain constants, and nothing in this class
	 * converts the text with them.
	 */
	public static final String sLanguage = "EN";
 	public static final String sEncoding = "ISO-8859-1";
	/**
	 * COMMAND holds 15 labels, indexes 0 to 14. Indexes 3 and 4 both read EXIT in English but are
	 * separate entries, as are 2 and 8 for CLEAR and CLEAN.
	 */
	public static final String[] COMMAND = new String[] { 	"主目录 MAIN",
														 	"提交 SUBMIT",
														 	"清除 CLEAR",
														 	"退出 EXIT",		//3
														 	"登出 EXIT",		//4
														 	"转到 GO TO",
															"设定 SETTING",
															"储存 SAVE",
															"清除 CLEAN",
															"打印机 SETUP PRINTER",
                                                            "返回 BACK",
                                                            "打印 PRINTER",
															"搜寻页码 BY PGNO",
															"搜寻号码 BY NUM",
															"编辑 EDIT"
														}; 	
	// these TITLE are used for screen's title and status msg
	public static final String[] TITLE = new String[] { "Login",
													 "Setting",   //1
													 "Main Menu", //2
													 "Result",	 //3
													 "Printer Search",//4
														"投注 BUY",//5
														"查单 CHECK TICKET",//6
														"BALANCE",//7
														"BET RECORDS",//8
														"数量 T.STAKES",//9
														"RESULTS",//10
														"中字 WINNING",	
														"PASSWORD",
														"MESSAGE",
														"SYSTEM SETTINGS",
													 	"AUTO UPDATE PROGRAM",//15
														"SETUP PRINTER",
														"MEANING",	
														"ACCOUNT STATISTIC",	
														"PAYMENT",
														"取消 BET VOID",//20
														"账目 STATEMENT",
														"开彩 RESULT",
														"搜查号码 CHECK NUMBER",
														"编辑 EDIT TICKET",
														"公告 ANNOUNCEMENT",
														"查单（投注） CHECK TICKET (BET)",
														"查单（开彩） CHECK TICKET (DRAW)",
														"券 TICKET"	
													}; 
		// these LABEL are used for general use.
		public static final String[] LABEL = new String[] {
														"Name",//0
														"Tel(012xxxxxxx)",
														"Turn On ?",
														"No",
														"Yes",//4
														"Amount",
														"户口 User ID",
														"密码 Password",//7
														"短信 SMS",//8
														"HTTP",
														"伺服器 Server Address",//10
														"Current Mode",
														"AGENT",
														"旧密码 Old Password",
														"新密码 New Password",//14
														"IMEI",
														"Mobile Number",//16
														"从 Start Date",
														"至 End Date",//18
														"投注日期 Bet Date",
														"页数 Page No",
														"彩期 Draw Date",
														"到页数 Page No To",//22
														"最多25行 Max 25 Bet Rows",
														" "
													 };  
		// these ERROR are  used to display at error dialog.
		public static final String[] ERROR = new String[] {
														 "Error",
                                                 		 "Please key in - ",
														 "Name. ",//2
														 "Mobile Number. ",
														 "Amount. ",//4
														 "Password",
														 "Page No.",
														 "Agent No.",//7
														 "Amount",
														 "Old Password",
														 "New Password",//10
														 "Type",
														 "Please fill in either number or word field",
														 "Words",
														 "User ID",
														 "Server",//15
														 "IMEI",
														 "Number",
														 "Only numeric allowed."
														};

		/**
		 * MESSAGE has two entries, so only indexes 0 and 1 exist.
		 */
		public static final String[] MESSAGE = new String[] {"","" };

}
