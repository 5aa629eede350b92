import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

/**
 * Descriptions: Utility static methods
 */
public class Util {

	/** Constants for format types */
    public static final int  iDATE            = 0;
    public static final int  iTIME            = 1;
    public static final int  iTIME_NO_SS      = 2;
    public static final int  iDATE_TIME       = 3;
    public static final int  iDATE_INTELLIGENT = 4;
    public static final int  iDATE_SIMPLE       = 5;
    
    /** Constants for verification */
    public static final int  VERIFY_NUMERIC	= 0;
    public static final int  VERIFY_ALPHANUMERIC = 1;
    
    /**
    *  INPUT      :   @param sMsg: the string containing the information needed to split
    *									E.g. "CONTACTS:ADD:{...}"
    *  				  @param sDlm: the delimiter to split the string
    *									E.g. ":"
    *  PROCESS    : Split the string by the delimiter
    *  RETURN     :  @return the splited string array
	*			    E.g.
	*				s[0] = "CONTACTS"
	*				s[1] = "ADD"
	*				s[2] = "{...}"
    */
	public static String[] splitString(String sMsg, String sDlm) {
		String[] s = null;
		try {
			if (sMsg == null)
				return (null);
			if (sMsg.equals("") || sDlm == null || sDlm.length() == 0) {
				s = new String[1];
				s[0] = sMsg;
				return (s);
			}

			Vector v = new Vector();
			String sMsgTobeTested = null;
			int iPos = 0;
			// The delimiter is matched as plain text, not as a pattern. Adjacent delimiters
			// produce empty strings, so "A::B" split on ":" gives "A", "", "B".
			int iNewPos = sMsg.indexOf(sDlm, iPos);
			while (iNewPos != -1) {
				sMsgTobeTested = sMsg.substring(iPos, iNewPos);
				v.addElement(sMsgTobeTested);
				// The search skips the whole delimiter, which lets multi-character delimiters
				// work.
				iPos = iNewPos + sDlm.length();
				iNewPos = sMsg.indexOf(sDlm, iPos);
			}
			// The text after the last delimiter is always added, so a trailing delimiter produces
			// a final "".
			v.addElement(sMsg.substring(iPos));

			s = new String[v.size()];

			for (int i = 0; i < s.length; i++) {
				s[i] = (String) v.elementAt(i);
			}

		} catch (Exception e) {
		}

		return (s);
	}
	
	/** Replaces every '^' in the data with a line break. */
	public static String decodeSpecialSymbol(String data) {
		data = replaceStr(data, "^", "\n");
		return data;
	}
	
	/**
    *  INPUT      :     @param sInput: the input string 
    *  					  @param sTarget: the  string to be replaced
	*					  @param sReplace: the replacement string
    *  RETURN     :	  @return: the string after replacement
    */
	public static String replaceStr (String sInput, String sTarget, String sReplace){
		String sOutput = "";
		int nPos = 0;
		int i = 0;
		int nTargetLgh = 0;
		nTargetLgh = sTarget.length();
		
		if(sInput.length() <= 0)
			return ("");
		
		// If the target is not found, the input is returned unchanged.
		if(sInput.indexOf(sTarget, nPos) == -1)
			return sInput;
		
		do{
			i = sInput.indexOf(sTarget, nPos);
			
			if(i == nPos)
			{
				nPos = i + nTargetLgh;
				sOutput = sOutput + sReplace;
			}
			else if(i < 0)
				{
					sOutput = sOutput + sInput.substring(nPos);
					return sOutput;
				}
			else
				{
					if(i > 0)
						sOutput = sOutput + sInput.substring(nPos, i);
					else
						sOutput = sOutput + sInput.substring(nPos + 1);
						
					nPos = i + nTargetLgh;
					sOutput = sOutput + sReplace;
				}
		} while(nPos <= (sInput.length() - 1));
		
		return sOutput;
	}
	
	/**
    *  INPUT      :     @param nType: the format type (iDATE, iTIME, ...)
    *  					  @param lTimeDiff: the milli-seconds subtracted from the server time
    *					  @param sServerTime: the server time in milli-second form
    *  RETURN     :	  @return: the formatted time, or "" on error
    */
	public static String getSyncDT(int nType, long lTimeDiff, String sServerTime) {
		
		Calendar cRightNow = Calendar.getInstance();
		Date dCurrentDate = cRightNow.getTime();
		String sTimeStr = "";
		try{
			// These values are taken before the calendar is moved to server time, so
			// iDATE_INTELLIGENT compares the server-derived date with the device's own date.
			String sCurYr = Integer.toString(cRightNow.get(Calendar.YEAR));
			String sCurMth = Integer.toString(cRightNow.get(Calendar.MONTH)+1);
			String sCurDy = Integer.toString(cRightNow.get(Calendar.DAY_OF_MONTH));
			
			// An empty sServerTime keeps the device clock. A null or non-numeric value ends up in
			// the catch, which returns "".
			if(sServerTime.length() > 0)
			{
				if(lTimeDiff == 0)
				{
					// sServerTime holds milliseconds since the epoch, and lTimeDiff is subtracted
					// from it. The zero branch gives the same result as the other one.
					dCurrentDate.setTime(Long.parseLong(sServerTime));
					cRightNow.setTime(dCurrentDate);
				}
				else
				{
					dCurrentDate.setTime(Long.parseLong(sServerTime)-lTimeDiff);
					cRightNow.setTime(dCurrentDate);
				}
			}

	        String sTimeSpt = ":";
	        String sDateSpt = "/";
	        sTimeStr = "";
			String sYr  = (Integer.toString(cRightNow.get(Calendar.YEAR)));
			String sMth = (Integer.toString(cRightNow.get(Calendar.MONTH)+1));
			String sDy  = (Integer.toString(cRightNow.get(Calendar.DAY_OF_MONTH)));
			String sHr  = (Integer.toString(cRightNow.get(Calendar.HOUR_OF_DAY)));
			String sMnt = (Integer.toString(cRightNow.get(Calendar.MINUTE)));
			String sSnd = (Integer.toString(cRightNow.get(Calendar.SECOND)));
			
			// Single-digit fields get a leading zero, so month 3 becomes "03". The year is never
			// padded.
			if(sMth.trim().length() < 2)
				sMth = "0" + sMth.trim();
			if(sDy.trim().length() < 2)
				sDy = "0" + sDy.trim();
			if(sHr.trim().length() < 2)
				sHr = "0" + sHr.trim();
			if(sMnt.trim().length() < 2)
				sMnt = "0" + sMnt.trim();
			if(sSnd.trim().length() < 2)
				sSnd = "0" + sSnd.trim();
			
			if(sCurMth.trim().length() < 2)
				sCurMth = "0" + sCurMth.trim();
			if(sCurDy.trim().length() < 2)
				sCurDy = "0" + sCurDy.trim();
	        if ( nType == iDATE ) {
	        	sTimeStr = sDy+sDateSpt+sMth+sDateSpt+sYr;
	        } else if ( nType == iTIME ) {
	        	sTimeStr = sHr+sTimeSpt+sMnt+sTimeSpt+sSnd;
	        } else if ( nType == iTIME_NO_SS ) {
	        	sTimeStr = sHr+sTimeSpt+sMnt;
	        } else if ( nType == iDATE_TIME ) {
	        	sTimeStr = sDy+sDateSpt+sMth+sDateSpt+sYr+" "+sHr+sTimeSpt+sMnt+sTimeSpt+sSnd;
	        } else if ( nType == iDATE_INTELLIGENT ) {
	        	if( sCurYr.trim().equals(sYr.trim()) &&
	        		sCurMth.trim().equals(sMth.trim()) &&
	        		sCurDy.trim().equals(sDy.trim()))
	        	{
	        		sTimeStr = sHr+sTimeSpt+sMnt;
	        	}
	        	else
	        		sTimeStr = sDy+sDateSpt+sMth+sDateSpt+sYr+" "+sHr+sTimeSpt+sMnt;
	        	
	        }else if ( nType == iDATE_SIMPLE) {
	        	// Gives day, month and year with no separators, for example day 5 and month 3
	        	// become "0503" followed by the year.
	        	sTimeStr = sDy+sMth+sYr;
	        }
	    }
	    
	    catch (Exception e) {
		 			return "";
		 	}
		cRightNow = null;

        // Returns "" for an nType that matches none of the constants.
        return (sTimeStr);
	}
	
	
	/**
	 * Expects input shaped "DD/MM/YYYY" and returns "YYYYMMDD". Input shorter than 6 characters
	 * throws.
	 */
	public static String formatDate(String data) {
		StringBuffer sb = new StringBuffer();
		sb.append(data.substring(6));
		sb.append(data.substring(3,5));
		sb.append(data.substring(0,2));
		return sb.toString();
	}
}
