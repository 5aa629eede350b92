/*
 * Shows a multi-line text result on a full-screen canvas that the user scrolls by line and by
 * character. The constructor marks the lines of each VOID block with a trailing '$'. paint splits
 * the text again and draws the visible window, red for marked or 'S/O' lines and green otherwise.
 * It also records the line count and the longest line, which the scroll methods then use as
 * limits. A key press may change step or scroll, and always triggers a repaint.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

class DecodeCanvas extends Canvas
{
    private int width = getWidth();
    private int height = getHeight();
    private String content = "";
    /**
     * step is the index of the top visible line, and scroll is the number of character widths the
     * text is shifted left; both persist between paints.
     */
    int step =0;
    int firstLine;
    int lastLine;
    int maxLines;
    int numLines;
    int charLen;
    int scroll = 0;
	int maxLen;
    int scrollChar = 0;
	int maxChar = 0;
     
    public DecodeCanvas(String result) 
	{
		int i;
		boolean inVoidBlock = false;
		
        content = result;
		String joined = "";
		String[] output = Util.splitString(content,"\n");
						
		for(i=0;i < output.length;i++) {		
		
			// The match must come after position 0, so a line that starts with VOID does not open
			// a block. The VOID line itself is marked here even when it also contains '='.
			if(output[i].indexOf("VOID") > 0) {
			 	inVoidBlock = true;
				output[i] = output[i] + "$"; //first line of void
			}			
			
			// Closing is checked before the marking below, so the line that closes the block gets
			// no '$', and neither does any line after it until the next VOID.
			if(inVoidBlock && output[i].indexOf("=") >= 0) { //if void line found "=" that is last void lines
				inVoidBlock = false;
			}
			
			if(inVoidBlock && output[i].length() == 0) { //if void line found ""
				inVoidBlock = false;
			}
			
			if(inVoidBlock) {			
				output[i] = output[i] + "$"; //void lines 
			} 
			
			if(i == 0) {
				joined = output[i];
			}
			else {
				joined = joined + "\n" + output[i];
			}
		   // Once the loop finishes, content holds the whole rejoined text.
		   content = joined;
		}
    }
     
    public void paint(Graphics g) 
	{    
	 
        g.setColor(Global.WHITE); g.fillRect(0, 0, width, height);
     
        Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
        g.setFont(font);
        String[] output = Util.splitString(content,"\n");
		
		int fontHeight = font.getHeight();
		maxLines = ((getHeight()) / fontHeight);
	 
        if (output.length <= maxLines) 
		{
            firstLine = step;
            lastLine = output.length + step;
        } 
		else 
		{				
            firstLine = step;
            lastLine = maxLines + step;
        }			
     
        numLines = output.length;
	 
        for (int i = firstLine; i < lastLine; i++) 
		{    
            String str = output[i];
			// Only a match after the first character counts, and the '$' markers are blanked to
			// spaces before drawing.
			if(str.indexOf("S/O") > 0 || str.indexOf("$") > 0)  {	
				g.setColor(Global.RED);	
				str = str.replace('$',' ');
			}
			else {
				g.setColor(Global.GREEN);	
			}								
			
			if (str.length() > 0) 
			{
				// The horizontal step is the pixel width of the first character of the latest
				// non-empty line, while maxChar keeps the longest line length seen in any paint.
				charLen = font.substringWidth(str, 0, 1);
				 maxLen = str.length();		 		
			     if(maxLen > maxChar) {
					 maxChar = maxLen;		 
				 }		
			}
			
			if (scroll >= 0) 
			{
				scrollChar = -(scroll * charLen);					
			}
			
			g.drawString(str, scrollChar , ((i - step) * (fontHeight)), Graphics.LEFT | Graphics.TOP);
        } 
    } 
	 
    protected void keyPressed(int keyCode) 
	{    	
		switch (getGameAction(keyCode)) 
		{
		    // SCROLLING UP & DOWN (LINES)
			case UP:
				scrollUp();        		
				break;

			case DOWN:
				scrollDown();        		
				break;
		        
			// SCROLLING RIGHT & LEFT (CHARACTERS)
			case RIGHT:
				scrollRight();
				break;
			
			case LEFT:
				scrollLeft();
				break; 
		}
     
		// Repaint runs for every key, including keys that map to no scroll action.
		repaint();
    }
	 
    private void scrollDown() 
	{    	
        // numLines and maxLines come from the last paint, so the limit lags until a repaint. Before the
        // first paint both are 0, so down does nothing.
        if (step < numLines - maxLines) 
		{
            step++;	       
        }
    }
  
    private void scrollUp() 
	{ 
        // step never drops below 0, so the top line index stays in range.
        if (step != 0) 
		{
                step--;	    		
        }	
    }
	
	private void scrollRight() 
	{		
	    // Allows scroll to reach maxChar - 10, so a longest line of 25 characters gives 15 steps.
	    // Before the first paint maxChar is 0, so right does nothing.
	    if (scroll < maxChar - 10) 
		{
	        scroll++; 
	    }
	}
	
	private void scrollLeft() 
	{		
	    if (scroll > 0) 
		{
	        scroll--; 
	    }
	}
}
