import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;


import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The Bluetooth printer and SMS, on the handset's stand-ins. */
public class DeviceJobsTest {

    static final File PRINTER = new File("target/test-printer.out");
    static final File SMS = new File("target/test-sms.out");

    @BeforeClass
    public static void startMidlet() throws Exception {
        System.setProperty("printer.file", PRINTER.getPath());
        System.setProperty("sms.file", SMS.getPath());
        Emu.start("BtPrinterStub", "SmsNetworkStub");
    }

    @Before
    public void startServer() throws Exception {
        PRINTER.delete();
        SMS.delete();
        ServerJobsTest.server = new BetServerStub(0, "AG01:1234");
    }

    @After
    public void stopServer() {
        ServerJobsTest.server.stop();
    }

    static String waitFor(File file, String text) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            String content = file.exists() ? new String(Files.readAllBytes(file.toPath()), "UTF-8") : "";
            if (content.indexOf(text) >= 0) {
                return content;
            }
            Thread.sleep(100);
        }
        throw new AssertionError(text + " not in " + file);
    }

    /** On the printer screen: search, pick the printer, save it. */
    static void setupPrinter() throws Exception {
        Emu.waitScreen(16);
        Emu.press("Search");
        Emu.choose("EmuDevice");
        Emu.press("Save");
    }

    @Test
    public void searchSaveAndTestPrint() throws Exception {
        Emu.fresh();
        Emu.waitScreen(3);
        Emu.press("SETUP PRINTER");
        setupPrinter();
        assertTrue(Emu.main().msPrinter.startsWith("btspp://"));
        assertEquals(Emu.main().msPrinter, UtilDb.getAllRecords("Printer")[0]);
        Emu.press("Test Print");
        assertEquals("\u001b@\u001d!\u0001TEST PRINT SECCESSFUL\n\n\n", waitFor(PRINTER, "\n\n\n"));
    }

    @Test
    public void printTicketFromResultScreen() throws Exception {
        ServerJobsTest.login();
        Emu.choose("setup printer");
        setupPrinter();
        ServerJobsTest.buyX(null, "1", "1234#1");
        Emu.press("PRINT");
        assertTrue(waitFor(PRINTER, "\n\n\n").indexOf("1234 B1\nT:1.00") > 0);
    }

    @Test
    public void smsOfATicketIsSentThenRecordedAtTheServer() throws Exception {
        ServerJobsTest.login();
        ServerJobsTest.buyX(null, "1", "1234#1");
        Emu.press("SMS");
        Emu.waitScreen(14);
        Emu.set("SMS TO", "0123456");
        Emu.press("SMS");
        String sent = waitFor(SMS, "\n\n");
        assertTrue(sent.startsWith("TO sms://0123456\nAG01 BUY X"));
        long end = System.currentTimeMillis() + 10000;
        while (ServerJobsTest.server.smsRecords.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertEquals(Emu.main().msRetData, ServerJobsTest.server.smsRecords.get(0).content);
        assertEquals("0123456", ServerJobsTest.server.smsRecords.get(0).mobile);
    }

    @Test
    public void longSmsArrivesInParts() throws Exception {
        ServerJobsTest.login();
        String[] rows = new String[25];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = (1000 + i) + "#1#1";
        }
        ServerJobsTest.buyX(null, "1", rows);
        ServerJobsTest.buyX(null, "1", rows);
        ServerJobsTest.pages("1", "2");
        Emu.press("SMS");
        Emu.waitScreen(14);
        Emu.set("SMS TO", "0123456");
        Emu.press("SMS");
        waitFor(SMS, "T:50.00");
        Thread.sleep(500);
        String[] parts = new String(Files.readAllBytes(SMS.toPath()), "UTF-8").split("TO sms://0123456\n");
        assertEquals(3, parts.length);
        assertEquals(455 + 2, parts[1].length());
        assertEquals(Emu.main().msRetData + "\n\n", parts[1].substring(0, 455) + parts[2]);
    }

    @Test
    public void smsWithoutRecipientAlertsAndSendsNothing() throws Exception {
        ServerJobsTest.login();
        ServerJobsTest.report("a/c info", -1, null);
        Emu.pressForAlert("SMS");
        assertTrue(!SMS.exists());
    }
}
