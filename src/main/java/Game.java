/*
 * Parses one bet entry string and works out its cost as the number of combinations its number
 * allows, times the sum of its amounts. An entry is optional leading '#' marks, then a number,
 * then '#'-separated amounts in which '*' stands for a decimal point. In the number part, '*',
 * '**' and '***' instead select the counting rules in getNumberProbs. updateGame stores the text
 * and runs parseNumber, parseTypes and calculateTotal in that order, the last needing both earlier
 * results. An entry of only a number and a trailing '#' reuses the amounts array of the previous
 * game held by its GameManager.
 */
import java.util.Vector;

public class Game
{
	static final String TYPE_SEPERATOR = "#";
	/**
	 * TYPE_DECIMAL and TYPE_BOX1 are the same character; which meaning applies depends on whether
	 * it falls in the amounts or in the number.
	 */
	static final String TYPE_DECIMAL   = "*";	
	
	static final String TYPE_BOX1 = "*";
    static final String TYPE_BOX2 = "**";
	static final String TYPE_BOX3 = "***";
	
	static final int PROBS_DEF = 1;

	String rawStr;
	float total;	
	String number;
	String numberPrefix;	
	float types[]; 
	/**
	 * count and vPerms are scratch state for perm, shared across calls; each perm call clears them
	 * before filling them.
	 */
	Vector vPerms;		
	int count = 0;
	int mIdx;
	GameManager moMgr;
	
	
	/**
	 * Without a manager mIdx is 0, so parseTypes never reaches moMgr; GameManager.validateGame
	 * builds a Game this way to call isValid(String).
	 */
	public Game()
	{
		init();
	}	
	
	public Game(int idx,GameManager mgr)
	{
	    mIdx = idx;
		moMgr = mgr;
		init();
	}	
	
	public void init()
	{
		clear();
	}
	
	public float [] getType()
	{		  
		return types;
	}
	
	public void clear()
	{
		rawStr = "";
		total  = 0f;
		number = "";
		numberPrefix = "";
		types = null;
		vPerms = new Vector();	
	}
		
	public void updateGame(String input)
	{	
		rawStr = input;
		updateGame();
	}

	public String getContent()
	{
		return rawStr;
	}
	
	public float getTotal()
	{
		return total;
	}

	public void updateGame()
	{
		parseNumber();
		parseTypes();
		calculateTotal();
	}	
	
	public boolean isValid()
	{
		// A string can pass the format check yet fail here when its amounts sum to 0 or a '***'
		// range counts 0 or less.
		return isValid(rawStr) && total > 0;
	}
	
	public boolean isValid(String input)
	{
		if(input != null) {
			// Requires at least 4 characters and at least one '#', so '12#1' passes and '1#2'
			// fails.
			if(input.length() < 4) {
				return false;
			}
			
			if(input.indexOf(TYPE_SEPERATOR) < 0) {
			    return false;
			}
			
			return true;
		}
		else { 
			return false;
		}		  		  
	}
	
	public void parseTypes()
    {	
		String input = getContent();		
		String[] sType;		
				
		// True only when the single '#' is the last character, as in '1234#'. The previous game's
		// array is used by reference, not copied.
		if(input.endsWith(TYPE_SEPERATOR) && input.indexOf(TYPE_SEPERATOR) == input.length()-1) {		
			if(mIdx > 0) {
				types = moMgr.getGameAt(mIdx-1).getType();
			}
			else {
				// The first game has nothing to borrow from, so its amounts sum to 0.
				types = new float[1];
				types[0] = 0.0f;
			}
		}
		else {
		
			while(input.startsWith(TYPE_SEPERATOR)) {				
				input = input.substring(TYPE_SEPERATOR.length());	
			}
					
			// Example: '1234#2#1*5' becomes '1234#2#1.5', splits into '1234', '2' and '1.5', and
			// gives types {0, 2, 1.5}, which sum to 3.5.
			input = Util.replaceStr(input,TYPE_DECIMAL,".");		
			sType = Util.splitString(input,TYPE_SEPERATOR);		
			types = new float[sType.length];				
			
			// Index 0 holds the number, so it is skipped and stays 0.0; an amount that fails to
			// parse counts as 0.
			for(int i=1;i<sType.length;i++) {
				try  {
					types[i] = Float.parseFloat(sType[i]);
				}
				catch(Exception e)  {
					types[i] = 0;				
				}			
			}
		}
    }	
		
	public void parseNumber()
    {
		int idx;
        String input = getContent();	
		int count = 0;	
		
		// Leading '#' marks are stripped and counted into numberPrefix. number becomes the text up
		// to the next '#' and stays unchanged when no '#' follows.
		while(input.startsWith(TYPE_SEPERATOR))  {		
		    input = input.substring(TYPE_SEPERATOR.length());	
		    count++;		    
		}

	    if((idx = input.indexOf(TYPE_SEPERATOR)) > 0)  {
		   number = input.substring(0,idx);
	    }		
		
		for(int i=0;i<count;i++) {
			numberPrefix += TYPE_SEPERATOR;
		}
    }

	public void calculateTotal()
	{
		// Example: amounts summing to 3.5 and a number with 6 combinations give a total of 21.
		float fTypeAmount = getTypeProbs();		
		float numberProbs = getNumberProbs();
		total = numberProbs * fTypeAmount;
	}

	public float getTypeProbs()
	{
		float probs = 0f;
		try {
			// A null types array throws here and is caught, giving 0.
			for(int i=0;i<types.length;i++)
				probs += types[i];    
		}
		catch(Exception e) {
			probs = 0f;
		}
		return probs;
	}

	public int getNumberProbs() //tengok #
	{
		int probs = PROBS_DEF; // default
		String[] str;
		int[] num;

		if(number.indexOf(TYPE_SEPERATOR) == 0) {
			return PROBS_DEF; // default
		}

		if(number.indexOf(TYPE_BOX1) < 0) {
			probs = PROBS_DEF; // default
		}

		// '***' is tested before '**' and '*' because it contains both.
		if(number.indexOf(TYPE_BOX3) >= 0) //***
		{// XXXXXX ,XXXXX
			//for 5 or 6 digit in 3 digit box
			if(number.length() == 6 || number.length() == 5)
			{
				probs = 10;
			}
			else		
			{
				try {			        		 	
					str = Util.splitString(number,TYPE_BOX3);
					num = new int[str.length];

					for(int i=0;i<num.length;i++) {				   
						num[i] = Integer.parseInt(str[i]);				  
					} 
					// Example: '10***15' splits into 10 and 15, giving 15 - 10 + 1 = 6. A failed
					// parse or a missing second part is caught and gives 1.
					probs = (num[1] - num[0]) + 1;
				}
				catch (Exception e) {
					probs = PROBS_DEF; // default
				}	  
			}
		}
		else if(number.indexOf(TYPE_BOX2) >= 0)  //**
		{
			// '**' at the front of a 5 or 6 character number, or at the end of a 6 character one,
			// counts 1. Lengths not matched by any branch also stay at 1.
			if(number.indexOf(TYPE_BOX2) == 0 && (number.length() == 6 || number.length() == 5) ) {
				probs = PROBS_DEF; // default
			}
			else if(number.indexOf(TYPE_BOX2) == number.length()-2 && number.length() == 6) {
				probs = PROBS_DEF; // default
			}
			else if(number.indexOf(TYPE_BOX2) > 0 && number.length() == 6) {
				//count perm 12
				count = 0;
				// Only the first two characters are permuted, so '12**34' gives 2 and '11**34'
				// gives 1.
				String sStr12 = number.substring(0,2); //  xx**
				perm(sStr12);
				probs = count;
			}
		}
		else if(number.indexOf(TYPE_BOX1) >= 0) //1 BOX *
		{
			// The star's position picks the digits to permute: those after it, or the first three
			// when it is fourth. '1*234' gives 6 and '*1123' gives 12.
			if(number.length() == 5) { // 4 digit with 1 *

				int idx = number.indexOf(TYPE_BOX1);

				if(number.indexOf(TYPE_BOX1) == 0) {
					// *XXX
					String sXXX = number.substring(idx+1);
					count = 0;
					perm(sXXX);
					probs = count;
				}
				else if(number.indexOf(TYPE_BOX1) == 1) {
					// X*XX
					String sXXX = number.substring(idx+1);
					count = 0;
					perm(sXXX);
					probs = count;
				}
				else if(number.indexOf(TYPE_BOX1) == 2) {
					// XX*X
					String sXXX = number.substring(idx+1);
					count = 0;
					perm(sXXX);
					probs = count;
				}
				else if(number.indexOf(TYPE_BOX1) == 3) {
					//XXX*
					String sXXX = number.substring(0,idx);
					count = 0;
					perm(sXXX);
					probs = count;
				}
				else if(number.indexOf(TYPE_BOX1) == 4) {
					//XXXX*
					if( (number.charAt(0) == number.charAt(1)) && (number.charAt(0) == number.charAt(2)) && (number.charAt(0) == number.charAt(3)) ) {
						// Four equal digits such as '7777*' count 1, and any other four count 2.
						probs = 1;
					}
					else {
						probs = 2;
					}					
				}
			}
			else if(number.length() == 4) { // 3 digit with 1 *
				// The same scheme applies to three digits and a star: '*123' gives 6, '1*23' gives
				// 2, '12*3' gives 2, and '111*' gives 1.
				int idx = number.indexOf(TYPE_BOX1);

				if(number.indexOf(TYPE_BOX1) == 0) {
					// *XX
					String sXX = number.substring(idx+1);
					count = 0;
					perm(sXX);
					probs = count;
				}

				if(number.indexOf(TYPE_BOX1) == 1) {
					// X*X
					String sXX = number.substring(idx+1);
					count = 0;
					perm(sXX);
					probs = count;
				}
				else if(number.indexOf(TYPE_BOX1) == 2) {
					// XX*
					String sXX = number.substring(0,idx);
					count = 0;
					perm(sXX);
					probs = count;
				}
				else if(number.indexOf(TYPE_BOX1) == 3) {
					// XXX*
					if((number.charAt(0) == number.charAt(1)) && (number.charAt(0) == number.charAt(2)) ) {
						probs = 1;
					}
					else {
						probs = 2;
					}					
				}
			}
		}
		return probs;
	}

	/**
	 * Counts the distinct permutations of s, so "123" gives 6 and "112" gives 3. It shares the
	 * count and vPerms fields, so each call overwrites the last result.
	 */
	private void perm(String s) {
        count = 0;
		vPerms.removeAllElements();
		perm("", s); 
		count = vPerms.size();		      
    }

    // Permute the characters in the string prefix[] + s[]. Recur by fixing the first character
    // and permuting the remaining characters. Collects each distinct permutation.
    private void perm(String prefix, String s) 
	{
        // This explores N! orderings and checks each one against the Vector. The longest string
        // passed in is 4 characters, which gives 24 orderings.
        int N = s.length();
        if (N == 0) 
			countPerm(prefix); 
		else {  
            for (int i = 0; i < N; i++)
               perm(prefix + s.charAt(i), s.substring(0, i) + s.substring(i+1, N)); 
		}		
    }
	
	private void countPerm(String input) {		
 		// Vector.contains compares with equals, so orderings that repeat a digit are stored once.
 		if(!vPerms.contains(input))
			vPerms.addElement(input);		
	}
	
}
