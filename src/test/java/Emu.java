import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: starts the MIDlet in MicroEmulator's Headless mode inside the test JVM, once per
 * JVM, and works its screens as a user does: fill a field by its label, press a command by its
 * label, wait for Main's screen id.
 */
public final class Emu {

    private static MidletApp midlet;

    private Emu() {
    }

    /** Starts the emulator (first call only) and returns the running MIDlet. */
    public static synchronized MidletApp start(String... impls) throws Exception {
        if (midlet == null) {
            Vector args = new Vector();
            for (int i = 0; i < impls.length; i++) {
                args.addElement("--impl");
                args.addElement(impls[i]);
            }
            args.addElement("--appclassloader");
            args.addElement("system");
            args.addElement("--propertiesjad");
            args.addElement("src/main/resources/agent.jad");
            args.addElement("MidletApp");
            Headless.main((String[]) args.toArray(new String[0]));
            long end = System.currentTimeMillis() + 20000;
            while (!(MIDletBridge.getCurrentMIDlet() instanceof MidletApp)
                    || ((MidletApp) MIDletBridge.getCurrentMIDlet()).moMain == null) {
                if (System.currentTimeMillis() > end) {
                    throw new IllegalStateException("MIDlet did not start");
                }
                Thread.sleep(50);
            }
            midlet = (MidletApp) MIDletBridge.getCurrentMIDlet();
            waitScreen(midlet.moMain.getCurrentScreen());
        }
        return midlet;
    }

    /** Starts the app anew, as after a restart of the phone: the record stores stay. */
    public static Main restart() throws Exception {
        midlet.moMain = new Main(midlet, Display.getDisplay(midlet));
        return main();
    }

    /** Empties every record store and starts the app anew. */
    public static Main fresh() throws Exception {
        String[] stores = RecordStore.listRecordStores();
        for (int i = 0; stores != null && i < stores.length; i++) {
            RecordStore.deleteRecordStore(stores[i]);
        }
        Global.GloSetAnn = 0;
        return restart();
    }

    public static Main main() {
        return midlet.moMain;
    }

    public static Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    /** Opens a screen by its id, as Main does, and waits for it. */
    public static void open(int id) throws Exception {
        main().changeScreen(id);
        waitScreen(id);
    }

    /** Picks an entry of the main menu. */
    public static void menu(String entry) throws Exception {
        open(1);
        choose(entry);
    }

    /** Waits until Main shows the screen with this id and the display holds it. */
    public static void waitScreen(int id) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (main().getCurrentScreen() != id || current() == null) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("screen " + id + " not reached; on " + main().getCurrentScreen());
            }
            Thread.sleep(50);
        }
        Thread.sleep(100);
    }

    /** MicroEmulator's DateField keeps its label in a field of its own. */
    private static String label(Item item) throws Exception {
        if (item instanceof DateField) {
            Field f = DateField.class.getDeclaredField("label");
            f.setAccessible(true);
            return (String) f.get(item);
        }
        return item.getLabel();
    }

    private static Item item(String label) throws Exception {
        Form form = (Form) current();
        for (int i = 0; i < form.size(); i++) {
            String l = label(form.get(i));
            if (l != null && l.indexOf(label) >= 0) {
                return form.get(i);
            }
        }
        throw new AssertionError("no item " + label + " on " + form.getTitle());
    }

    public static void set(String label, String value) throws Exception {
        ((TextField) item(label)).setString(value);
    }

    public static String text(String label) throws Exception {
        Item item = item(label);
        return item instanceof TextField ? ((TextField) item).getString() : ((StringItem) item).getText();
    }

    /** Types into bet row i (0-based) of a buy or edit screen: the fields without a label. */
    public static void row(int i, String value) {
        Form form = (Form) current();
        for (int k = 0; k < form.size(); k++) {
            String l = form.get(k).getLabel();
            if (form.get(k) instanceof TextField && (l == null || l.length() == 0) && i-- == 0) {
                ((TextField) form.get(k)).setString(value);
                return;
            }
        }
        throw new AssertionError("no bet row");
    }

    /** The Form item of this label, for choice groups and date fields. */
    public static Item get(String label) throws Exception {
        return item(label);
    }

    /** Presses the command whose label holds this text, as the emulator does for a soft key. */
    public static void press(String label) throws Exception {
        Displayable d = current();
        Method m = Displayable.class.getDeclaredMethod("getCommands");
        m.setAccessible(true);
        Vector commands = (Vector) m.invoke(d);
        for (int i = 0; i < commands.size(); i++) {
            Command c = (Command) commands.elementAt(i);
            if (c.getLabel().indexOf(label) >= 0) {
                MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().commandAction(c, d);
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + d.getTitle());
    }

    /** Presses a command that must answer with an alert and leave the app on its screen. */
    public static void pressForAlert(String label) throws Exception {
        int screen = main().getCurrentScreen();
        press(label);
        Thread.sleep(300);
        if (!(current() instanceof Alert) || main().getCurrentScreen() != screen) {
            throw new AssertionError(label + " gave no alert on screen " + screen);
        }
    }

    /** Picks the entry of the current List whose text holds this label. */
    public static void choose(String label) throws Exception {
        List list = (List) current();
        for (int i = 0; i < list.size(); i++) {
            if (list.getString(i).indexOf(label) >= 0) {
                list.setSelectedIndex(i, true);
                MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().commandAction(List.SELECT_COMMAND, list);
                return;
            }
        }
        throw new AssertionError("no entry " + label);
    }
}
