/*
 * Each test resets the app with Emu.fresh, waits for screen 3 (the Setting form), fills fields and
 * presses SAVE. It then checks which screen follows, the main object's server URL and the stored
 * Setting record.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;

import org.junit.BeforeClass;
import org.junit.Test;

/** The start and the Setting screen. */
public class SettingTest {

    /**
     * The app is started once for the class, and each test calls Emu.fresh instead of starting it
     * again.
     */
    @BeforeClass
    public static void startMidlet() throws Exception {
        Emu.start();
    }

    @Test
    public void startOpensSettingThenLoginOnceSaved() throws Exception {
        Emu.fresh();
        Emu.waitScreen(3);
        assertEquals("1.6.0", Emu.text("Release"));

        Emu.set("User ID", "AG01");
        Emu.press("SAVE");
        Emu.waitScreen(0);

        Emu.restart();
        Emu.waitScreen(0);
        assertEquals("AG01", Emu.text("User ID"));
    }

    @Test
    public void saveStoresTheCorrectedAddress() throws Exception {
        Emu.fresh();
        Emu.waitScreen(3);
        Emu.set("User ID", "AG01");
        Emu.set("Server Address", "LocalHost:8080/c");
        Emu.press("SAVE");
        Emu.waitScreen(0);
        assertEquals("http://localhost:8080/c.asmx", Emu.main().msServerUrl);
        String[] record = UtilDb.getAllRecords("Setting");
        // Index 1 of the stored record holds the user ID and index 3 holds the corrected URL.
        assertEquals("AG01", record[1]);
        assertEquals("http://localhost:8080/c.asmx", record[3]);
    }

    @Test
    public void saveWithoutUserIdStaysOnSetting() throws Exception {
        Emu.fresh();
        Emu.waitScreen(3);
        Emu.press("SAVE");
        // No screen change is expected here, so a fixed pause is used because there is nothing to
        // wait for.
        Thread.sleep(300);
        assertEquals(3, Emu.main().getCurrentScreen());
        assertTrue(Emu.current() instanceof Form);
        // A refused save must leave no Setting record, and the test expects null rather than an
        // empty array.
        assertEquals(null, UtilDb.getAllRecords("Setting"));
    }
}
