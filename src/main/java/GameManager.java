/**
 * Holds a fixed number of Game slots indexed by position and sums their costs across draw dates
 * and site codes. updateAllGames splits a '|'-separated list and fills the slots in ascending
 * order, creating each Game on first use. The order matters because a game written as a number and
 * a bare '#' borrows the amounts of the slot before it. Date and site strings are parsed into
 * arrays that the totals read, so setDates and setSites change what later getters return.
 */
public class GameManager
{
	static final String NUM_SEPERATOR = "|";
	static final String TYPE_SEPERATOR = "#";

	static final int DrawType_M = 1;
	static final int DrawType_P = 2;
	static final int DrawType_T = 3;
	static final int DrawType_S = 4;
	static final int DrawType_B = 5;
	static final int DrawType_K = 6;
	static final int DrawType_W = 7;

	private Game games[];
	private String dates[];
	private String sites[];

	public GameManager(int maxGameNumber)
	{
		games = new Game[maxGameNumber];
		dates = new String[1];
		sites = new String[1];
	}

	public void destruct()
	{
		clearAll();
	}

	public Game [] getGames()
	{
		return games;
	}

	public String [] getDates()
	{
		return dates;
	}

	public void setDates(String input)
	{
		dates = Util.splitString(input,TYPE_SEPERATOR);
	}

	public String [] getSites()
	{
		return sites;
	}

	public int setSites(String input)
	{
	 // Each digit 1 to 7 found anywhere in input adds its letter once, in fixed order, and other
	 // characters are ignored. Example: '531' yields M, T, B and returns 3, leaving the other 4
	 // slots null.
	 sites = new String[7];
	 int count = 0;
	 boolean M = input.indexOf(Integer.toString(DrawType_M)) >= 0;
	 boolean P = input.indexOf(Integer.toString(DrawType_P)) >= 0;
	 boolean T = input.indexOf(Integer.toString(DrawType_T)) >= 0;
	 boolean S = input.indexOf(Integer.toString(DrawType_S)) >= 0;
	 boolean B = input.indexOf(Integer.toString(DrawType_B)) >= 0;
	 boolean K = input.indexOf(Integer.toString(DrawType_K)) >= 0;
	 boolean W = input.indexOf(Integer.toString(DrawType_W)) >= 0;
	 if(M)
	 {
	  sites[count] = "M";
	  count++;
	 }
	 if(P)
	 {
	  sites[count] = "P";
	  count++;
	 }
	 if(T)
	 {
	  sites[count] = "T";
	  count++;
	 }
	 if(S)
	 {
	  sites[count] = "S";
	  count++;
	 }
	 if(B)
	 {
	  sites[count] = "B";
	  count++;
	 }
	 if(K)
	 {
	  sites[count] = "K";
	  count++;
	 }
	 if(W)
	 {
	  sites[count] = "W";
	  count++;
	 }
	 return count;
	}

	/**
	 * Each site row is {codes, first game index}.
	 */
	public float getGamesTotal(String date,String[][] site)
	{
		setDates(date);
		float iTotal = 0;
		int jStart = 0;

		for(int i=0;i<games.length;i++)
		{
			if(games[i] != null)
			{
				int s = 0;

				for (int j=jStart;j<site.length;j++)
				{
		   		// Scanning resumes at the last matched row, and every row whose start index is at
		   		// or below i replaces s, so the last such row wins. A game before every row gets s
		   		// = 0 and adds nothing. A non-numeric start index throws NumberFormatException out
		   		// of this method.
		   		if(site[j][1] != null && Integer.parseInt(site[j][1]) <= i)
		   			{s = setSites(site[j][0]);jStart=j;}
		   	}

				// Example: two '#'-separated dates, a game total of 3 and site codes '12' add 3 *
				// 2 * 2 = 12.
				iTotal += (games[i].getTotal() * dates.length * s);
			}
		}

		return iTotal;
	}

	//XAmountPerTypeY
	public float getGamesTotal2(String date,String[][] site)
	{
		setDates(date);
		float iTotal = 0;
		int jStart = 0;

		for(int i=0;i<games.length;i++)
		{
			if(games[i] != null)
			{
				for (int j=jStart;j<site.length;j++)
				{
		   		if(site[j][1] != null && Integer.parseInt(site[j][1]) <= i)
		   			{setSites(site[j][0]);jStart=j;}
		   	}

				// This uses the same walk as getGamesTotal but leaves out the site count; sites
				// still ends up holding the last matched row.
				iTotal += (games[i].getTotal() * dates.length);
			}
		}

		return iTotal;
	}

	public int getTotalValidGame()
	{
	 int iTotal = 0;
	 for(int i=0;i<games.length;i++)
	 {
	  if(games[i] != null)
	  {
	   if(games[i].isValid())
	    iTotal++;
	  }
	 }
	 return iTotal;
	}

	public Game getGameAt(int idx)
	{
		return games[idx];
	}

	public float getGameTotal(int idx)
	{
		return games[idx].getTotal();
	}

	public void updateAllGames(String input)
	{
		String[] sGame = Util.splitString(input,NUM_SEPERATOR);
		for(int i=0;i<sGame.length;i++)  {
			updateGame(i,sGame[i]);
		}
	}

	public void updateGame(int idx,String input)
	{
		// Any exception, such as an index past the array, is swallowed; a new Game that throws
		// while parsing is not stored.
		try {
			Game game = games[idx];

			if(game == null)
			{
				game = new Game(idx, this);
				game.updateGame(input);
				games[idx] = game;
			}
			else
			{
				game.updateGame(input);
			}
		}
		catch(Exception e)
		{}
	}

	public boolean validateGame(String input)
	{
		Game game = new Game();
		return game.isValid(input);
	}

	public void clearAll()
	{
		for(int i=0;i<games.length;i++)  {
			if(games[i] != null) {
				games[i].clear();
			}
			games[i] = null;
		}
	}

	public boolean isGameChanged(int idx, String input)
	{
		try {
			Game game = games[idx];

			if(game == null)
			{
				return true;
			}
			else
			{
				// Trimmed text is compared, so spaces at either end do not count as a change; an
				// empty slot or any exception counts as changed.
				return !(input.trim().equals(game.getContent().trim()));
			}
		}
		catch(Exception e)
		{
			return true;
		}
	}

}
