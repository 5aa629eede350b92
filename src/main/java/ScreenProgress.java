/*
 * Shows an animated "Sending ..." gauge while a background thread ticks once per second, switching
 * to the connection-error screen when Global.stopProgress is raised. Any command, in practice the
 * only one added, Back, leaves the screen: after a result screen it goes to smsBackPage or the
 * menu, otherwise to the previous screen. destroy stops the thread's loop.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;

public class ScreenProgress implements CommandListener {

	private Main moMain;
	private Display moDisplay;
	private Form mForm;
	IncrementalIndefiniteGaugeRunnable indefinite;
	private Command mcmdBack = new Command("BACK", Command.BACK, 1);

	public ScreenProgress(Main oMain, Display oDisplay) {
		this.moMain = oMain;
		this.moDisplay = oDisplay;
		this.init();

		mForm.setCommandListener(this);
		moDisplay.setCurrent(mForm);
	}

	private void init() {
		// Records moMain.leftScreen as the result page's back target before the form exists.
		moMain.setResultPageBackButton(moMain.leftScreen);

		mForm = new Form("");
		indefinite = new IncrementalIndefiniteGaugeRunnable(this, "Sending ...");
		new Thread(indefinite).start();
		mForm.append(indefinite);
		mForm.addCommand(mcmdBack);
	}

	public void commandAction(Command command, Displayable displayable) {
		if(moMain.getPrevScreenId()==Global.iSCREEN_BUY){
			moMain.iCode=100;
			
		}
		
		
		if (moMain.miPrvScreenId == Global.iSCREEN_RESULT) {
			// An smsBackPage of zero or less falls back to the menu.
			if (moMain.smsBackPage <= 0) {
				moMain.changeScreen(Global.iSCREEN_MENU);
			} else {
				moMain.changeScreen(moMain.smsBackPage);
			}
		} else {
			moMain.openPrvScreen();
		}
	}

	public void destroy() {
		// Sets the flag that ends the loop; the thread exits after its current sleep, within about
		// a second.
		indefinite.setDone();
	}

	static class IncrementalIndefiniteGaugeRunnable extends Gauge implements
			Runnable {

		private boolean done;
		private final ScreenProgress outer;

		public IncrementalIndefiniteGaugeRunnable(ScreenProgress outer,
				String label) {
			super(label, false, INDEFINITE, INCREMENTAL_IDLE);
			this.outer = outer;
			this.done = false;
			
		}

		public void run() {
			int ticks = 0;
			while (!done) {
				if (Global.stopProgress) {
					System.out.println("Line 87 - Progress page");
					// The flag is cleared first, so the error screen is requested once per raise;
					// the loop keeps running afterwards.
					Global.stopProgress = false;
					outer.moMain.changeScreen(Global.iSCREEN_CONNECTIONERROR);
					
				}
				// once an update is flagged, stop after the fourth tick
				if (outer.moMain.mbUpdate) {
					// ticks is compared for equality, so mbUpdate must already be set when ticks
					// reaches 3.
					if (ticks == 3) {
						setDone();
					}
				}

				setValue(INCREMENTAL_UPDATING);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException err) {
					;
				}
				ticks++;
			}
		}

		public void setDone() {
			done = true;
		}
	}

}
