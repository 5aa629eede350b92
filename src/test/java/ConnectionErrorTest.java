import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * LOGOUT, and a server that can't be reached. In a JVM of its own, so that no progress
 * screen left by another test's app takes the connection failure.
 */
public class ConnectionErrorTest {

    @BeforeClass
    public static void startMidlet() throws Exception {
        Emu.start();
    }

    @Before
    public void startServer() throws Exception {
        ServerJobsTest.server = new BetServerStub(0, "AG01:1234");
    }

    @After
    public void stopServer() {
        ServerJobsTest.server.stop();
    }

    @Test
    public void logoutThenUnreachableServerShowsConnectionError() throws Exception {
        ServerJobsTest.login();
        Emu.press("登出");
        Emu.waitScreen(0);
        Emu.main().msServerUrl = "http://localhost:1/c.asmx";
        Emu.set("Password", "1234");
        Emu.press("SUBMIT");
        Emu.waitScreen(23);
        Emu.press("EXIT");
        Emu.waitScreen(0);
    }

    @Test
    public void failedSendWithEmptyTextIsNoSuccess() throws Exception {
        ServerJobsTest.login();
        Emu.open(2);
        Emu.main().moNetworkManager.updateStatus(false, "");
        Thread.sleep(300);
        assertEquals(2, Emu.main().getCurrentScreen());
        assertTrue(ServerJobsTest.server.smsRecords.isEmpty());
        Emu.open(1);
    }
}
