/*
 * MIDlet entry point: the constructor copies the descriptor's version and update URL into Global,
 * falling back to defaults if either is absent or reading fails, and then gets the Display.
 * startApp builds Main once. destroyApp calls its destruct and then tells the platform the MIDlet
 * is destroyed.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MidletApp extends MIDlet {
    
    Main moMain;
    
    private Display moDisplay;
    
    public boolean started = false;
    
    /** Default Constructor */
    public MidletApp() {
		try {
			Global.SYSTEM_VERSION = getAppProperties("MIDlet-Version");
			Global.SYSTEM_UPDATE_URL = getAppProperties("MIDlet-Info-URL");
			// a descriptor without either attribute gets the default values below
			if (Global.SYSTEM_VERSION == null || Global.SYSTEM_UPDATE_URL == null)
				throw new IllegalStateException();
		} catch (Exception e) {
			// default values
			Global.SYSTEM_VERSION = Global.DEF_SYSTEM_VERSION;
			Global.SYSTEM_UPDATE_URL = "http://apps.example/apps/Radio.jar";
		}
		
		moDisplay = Display.getDisplay(this);
	}
    
    /** Start Midlet */
    public void startApp() {
        // The platform may call startApp again after a pause, so the flag keeps a single Main
        // instance.
        if (!started){
            started = true;
            moMain = new Main(this,moDisplay);
        }
    }
    
    /** Pause Midlet */
    public void pauseApp() {
    }
    
    /** Destroy Midlet */
    public void destroyApp(boolean unconditional) {
        if (moMain != null)
            moMain.destruct();
        moMain = null;
        notifyDestroyed();
    }
        
    String getAppProperties(String sParam) {
    	return this.getAppProperty(sParam);
    }
    
    String getSystemProperties(String sParam) {
    	return System.getProperty(sParam);
    }
}
