/*
 * Drives the running MIDlet through Emu, screen by screen, against a BetServerStub that is built
 * before each test and stopped after it. Screens are known by Main's numeric ids, and each step
 * waits for the id it expects before touching the next form. Assertions read the reply text in
 * Main.msRetData or the stub's recorded sessions and tickets. The static helpers submitLogin,
 * login, buyX, pages and report are also called by DeviceJobsTest and ConnectionErrorTest, whose
 * own @Before methods assign the shared server field.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Form;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Login, bets, tickets, reports and logout, run from the MIDlet's screens against the betting server's stand-in. */
public class ServerJobsTest {

    /**
     * Static so that the helpers, and the other test classes that set it, reach the same stub; the
     * helpers read its port from here.
     */
    static BetServerStub server;

    @BeforeClass
    public static void startMidlet() throws Exception {
        // Emu.start launches the emulator only on its first call in the JVM, so later test classes
        // reuse the running MIDlet.
        Emu.start();
    }

    @Before
    public void startServer() throws Exception {
        // The port is given as 0 and the helpers read the real one from server.port(); the tests
        // log in as AG01, with 1234 as the accepted password.
        server = new BetServerStub(0, "AG01:1234");
    }

    @After
    public void stopServer() {
        // A new stub for each test means server.tickets starts empty, which the check of
        // tickets.get(0) in the edit test relies on.
        server.stop();
    }

    /** Settings pointing at the stand-in, then the login screen with this password. */
    static void submitLogin(String password) throws Exception {
        // With the record stores emptied, the app opens on the settings screen 3; saving the
        // settings leads to the login screen 0.
        Emu.fresh();
        Emu.waitScreen(3);
        Emu.set("User ID", "AG01");
        Emu.set("Server Address", "localhost:" + server.port() + "/c");
        Emu.press("SAVE");
        Emu.waitScreen(0);
        Emu.set("Password", password);
        // Does not wait after SUBMIT; each caller waits for the outcome it expects: 31, 27 or an
        // alert on screen 0.
        Emu.press("SUBMIT");
    }

    /** Logs in and passes the announcement to the main menu. */
    static void login() throws Exception {
        submitLogin("1234");
        // Screen 31 shows the announcement, and OK leads to the main menu, screen 1.
        Emu.waitScreen(31);
        Emu.press("OK");
        Emu.waitScreen(1);
    }

    @Test
    public void loginShowsAnnouncementThenMenu() throws Exception {
        submitLogin("1234");
        Emu.waitScreen(31);
        assertTrue(Emu.main().msRetData.startsWith("Welcome agent"));
        Emu.press("OK");
        Emu.waitScreen(1);
    }

    @Test
    public void buyXShowsTicketWithPage() throws Exception {
        login();
        // choose works on the current List, which after login() is the main menu.
        Emu.choose("BUY (*)");
        Emu.waitScreen(5);
        Emu.set("+", "12");
        Emu.row(0, "1234#1#1");
        Emu.row(1, "5678#2");
        // Each row is worth 2 (1 + 1 and 2) and the "+" field holds two types, so the total is (2
        // + 2) × 2 = 8 over two rows.
        Emu.press("Total");
        assertEquals("TOT [8.0] :: NOW [2]", Emu.current().getTitle());
        Emu.press("BET");
        Emu.waitScreen(34);
        // Passes the reply as the failure message, so a failed check prints the whole ticket.
        assertTrue(Emu.main().msRetData, Emu.main().msRetData.indexOf("1234 B1 S1\n5678 B2\n") > 0);
        assertTrue(Emu.main().msRetData.indexOf("T:8.00") > 0);
    }

    /** Places a BUY (*) ticket from the menu and returns to the menu from its ticket screen. */
    static void buyX(String dates, String types, String... rows) throws Exception {
        // Goes through the menu, so buyX can start from any screen, including the ticket screen 34
        // that an earlier buyX leaves.
        Emu.menu("BUY (*)");
        Emu.waitScreen(5);
        // When dates is null, the MMDD field keeps the value the form opened with.
        if (dates != null) {
            Emu.set("MMDD", dates);
        }
        Emu.set("+", types);
        for (int i = 0; i < rows.length; i++) {
            Emu.row(i, rows[i]);
        }
        Emu.press("BET");
        Emu.waitScreen(34);
    }

    /** Checks the tickets of a page range of today on the Check ticket screen. */
    static String pages(String from, String to) throws Exception {
        // Screen 6 is Check ticket; a page search ends on the ticket list, screen 25.
        Emu.open(6);
        Emu.set("Page No", from);
        Emu.set("Page No To", to);
        Emu.press("BY PGNO");
        Emu.waitScreen(25);
        return Emu.main().msRetData;
    }

    static void setDate(String label, int year, int month, int day) throws Exception {
        Calendar c = Calendar.getInstance();
        c.clear();
        // Converts the one-based month to Calendar's zero-based month.
        c.set(year, month - 1, day);
        ((DateField) Emu.get(label)).setDate(c.getTime());
    }

    /** Opens a main menu entry and submits its form. */
    static String report(String entry, int screen, String command) throws Exception {
        Emu.menu(entry);
        // A negative screen marks an entry that needs no form, such as RED NO, a/c info or
        // package, and goes straight to the reply.
        if (screen >= 0) {
            Emu.waitScreen(screen);
            Emu.press(command);
        }
        // Every report's reply is shown on screen 14.
        Emu.waitScreen(14);
        return Emu.main().msRetData;
    }

    @Test
    public void wrongPasswordOpensLoginFail() throws Exception {
        submitLogin("9999");
        Emu.waitScreen(27);
        assertTrue(Emu.main().msRetData.startsWith("Error : Wrong"));
    }

    @Test
    public void shortPasswordAlertsAndSendsNothing() throws Exception {
        // Two characters are too short. The sleep gives the alert time to show, and the empty
        // sessions list shows that nothing reached the server.
        submitLogin("12");
        Thread.sleep(300);
        assertTrue(Emu.current() instanceof Alert);
        assertEquals(0, Emu.main().getCurrentScreen());
        assertTrue(server.sessions.isEmpty());
    }

    @Test
    public void buyWithoutRowsShowsInvalidDrawType() throws Exception {
        login();
        Emu.choose("BUY (*)");
        Emu.waitScreen(5);
        // With no rows, the reply lands on screen 14, and the error is in the RESULT item instead
        // of on a ticket.
        Emu.press("BET");
        Emu.waitScreen(14);
        assertTrue(Emu.text("RESULT").indexOf("Invalid Draw Type - row 1") >= 0);
    }

    @Test
    public void buySlashShowsTicket() throws Exception {
        login();
        Emu.choose("BUY (/)");
        Emu.waitScreen(22);
        Emu.set("+", "12");
        Emu.row(0, "1234#2#2");
        Emu.press("BET");
        Emu.waitScreen(34);
        assertTrue(Emu.main().msRetData.indexOf("BUY /\nP:1 B:") > 0 || Emu.main().msRetData.indexOf("T:4.00") > 0);
    }

    @Test
    public void buyTwoAndRebuyReturnToBuyTwo() throws Exception {
        login();
        // Screen 26 is the second buy form; its ticket opens on screen 25, not 34.
        Emu.open(26);
        Emu.set("+", "3");
        Emu.row(0, "8888#1");
        Emu.press("BET");
        Emu.waitScreen(25);
        assertTrue(Emu.main().msRetData.indexOf("8888 B1") > 0);

        Emu.open(6);
        Emu.set("Page No", "1");
        // REBUY returns to the form that the ticket was bought on: 26 here, and 5 in
        // rebuyFillsBuyXAndBets.
        Emu.press("REBUY");
        Emu.waitScreen(26);
        assertEquals("3", Emu.text("+"));
    }

    @Test
    public void cancelVoidsOnlyWithThePassword() throws Exception {
        login();
        buyX(null, "1", "1234#1");
        Emu.menu("CANCEL");
        Emu.waitScreen(17);
        Emu.set("Page No", "1");
        Emu.press("SUBMIT");
        // Screen 35 asks for the password; a wrong one ends on 14, so the form is reopened for the
        // second try.
        Emu.waitScreen(35);
        Emu.set("Password", "1111");
        Emu.press("SUBMIT");
        Emu.waitScreen(14);
        assertEquals("Error : Wrong password", Emu.main().msRetData);

        Emu.open(35);
        Emu.set("Password", "1234");
        Emu.press("SUBMIT");
        Emu.waitScreen(14);
        assertTrue(Emu.main().msRetData.startsWith("AG01 VOID"));
    }

    @Test
    public void checkTicketByPageRangeAndSummary() throws Exception {
        login();
        buyX(null, "1", "1234#1");
        buyX(null, "1", "5678#2");
        Emu.menu("BET DATE");
        Emu.waitScreen(6);
        // After two buys, BET DATE opens with the last page, 2, already filled in.
        assertEquals("2", Emu.text("Page No"));
        Emu.press("BY PGNO");
        Emu.waitScreen(25);
        assertTrue(Emu.main().msRetData.indexOf("5678 B2") > 0);

        String both = pages("1", "2");
        assertTrue(both.indexOf("1234 B1") > 0 && both.indexOf("5678 B2") > 0);

        Emu.open(6);
        Emu.set("Page No", "1");
        ((ChoiceGroup) ((Form) Emu.current()).get(3)).setSelectedIndex(0, true);
        Emu.press("BY PGNO");
        Emu.waitScreen(25);
        assertTrue(Emu.main().msRetData, Emu.main().msRetData.indexOf("Sales: 3.00") > 0);
    }

    @Test
    public void editSavesANewTicketAndVoidsTheOld() throws Exception {
        login();
        buyX(null, "1", "1234#1");
        Emu.open(6);
        Emu.set("Page No", "1");
        Emu.press("EDIT");
        Emu.waitScreen(28);
        Emu.row(0, "4321#3");
        // The save command has a Chinese label. The saved ticket gets page 2, and the stub marks
        // the first ticket void.
        Emu.press("保存");
        Emu.waitScreen(25);
        assertTrue(Emu.main().msRetData.indexOf("P:2 B:") > 0 && Emu.main().msRetData.indexOf("4321 B3") > 0);
        assertTrue(server.tickets.get(0).isVoid);
    }

    @Test
    public void editOfPageZeroAlerts() throws Exception {
        login();
        Emu.open(6);
        // Page 0 and an empty page field must both raise the alert.
        Emu.set("Page No", "0");
        Emu.pressForAlert("EDIT");
        Emu.open(6);
        Emu.press("CLEAR");
        Emu.pressForAlert("EDIT");
    }

    @Test
    public void rebuyFillsBuyXAndBets() throws Exception {
        login();
        buyX(null, "2", "1234#1");
        Emu.open(6);
        Emu.set("Page No", "1");
        Emu.press("REBUY");
        Emu.waitScreen(5);
        assertEquals("2", Emu.text("+"));
        Emu.press("BET");
        Emu.waitScreen(34);
        assertTrue(Emu.main().msRetData.indexOf("P:2 B:") > 0);
    }

    @Test
    public void drawDateFindsTicketsByNumber() throws Exception {
        login();
        buyX(null, "1", "1234#1", "5678#1");
        Emu.menu("DRAW DATE");
        Emu.waitScreen(32);
        Emu.set("Number", "5678");
        Emu.press("BY NUM");
        Emu.waitScreen(25);
        assertTrue(Emu.main().msRetData.indexOf("5678 B1") > 0);
    }

    @Test
    public void reportsComeFromTheTickets() throws Exception {
        login();
        // On two types, "1234#1#1" counts as B2 S2 and "8888#30#30" as B60 S60, so the total is 2
        // × 2 + 60 × 2 = 124.00.
        buyX(null, "12", "1234#1#1", "8888#30#30");
        assertTrue(report("T.STAKE", 9, "SUBMIT").indexOf("1234 B2 S2\n8888 B60 S60\nTotal: 124.00") > 0);
        assertTrue(report("STATEMENT", 7, "SUBMIT").indexOf("Sales: 124.00") > 0);
        assertEquals("RED NO\n8888 : 120.00", report("RED NO", -1, null));
        assertTrue(report("a/c info", -1, null).indexOf("Balance: 9876.00") > 0);
    }

    @Test
    public void resultAndPayoutOfHeldDraw() throws Exception {
        login();
        // Buys on MMDD 1213 so that the draw held on 13 December 2026 has this ticket to pay on.
        buyX("1213", "1", "1234#1#1");
        Emu.menu("RESULT");
        Emu.waitScreen(10);
        setDate("Draw Date", 2026, 12, 13);
        Emu.press("RESULT");
        Emu.waitScreen(14);
        assertTrue(Emu.main().msRetData.indexOf("1st 1234") > 0);

        Emu.open(11);
        setDate("Start Date", 2026, 12, 1);
        setDate("End Date", 2026, 12, 31);
        Emu.press("SUBMIT");
        Emu.waitScreen(14);
        assertTrue(Emu.main().msRetData, Emu.main().msRetData.indexOf("1234 1st 6000.00") > 0);
    }

    @Test
    public void resultWithoutTypeAlerts() throws Exception {
        login();
        Emu.choose("RESULT");
        Emu.waitScreen(10);
        ((ChoiceGroup) Emu.get("DRAW TYPE")).setSelectedFlags(new boolean[7]);
        Emu.pressForAlert("RESULT");
    }

    @Test
    public void longTermListsAndDeletes() throws Exception {
        login();
        // Two dates make the ticket long-term; the list shows ID 1 with both dates.
        buyX("1218#1219", "1", "1234#1");
        Emu.menu("LONGTERM");
        Emu.waitScreen(36);
        assertTrue(Emu.main().msRetData.indexOf("ID 1 P:1 #1218 1219") > 0);

        Emu.open(37);
        assertTrue(Emu.text("RESULT").indexOf("ID 1 P:1") > 0);
        // With the ID field empty, SUBMIT only alerts, so the form is reopened to enter the ID.
        Emu.pressForAlert("SUBMIT");
        Emu.open(37);
        Emu.set("ID", "1");
        Emu.press("SUBMIT");
        Emu.waitScreen(14);
        assertTrue(Emu.main().msRetData.indexOf("deleted") > 0);
    }

    @Test
    public void changedPasswordWorksAtNextLogin() throws Exception {
        login();
        Emu.choose("c.password");
        Emu.waitScreen(13);
        // An empty password form raises an alert and stays on screen 13.
        Emu.pressForAlert("UPDATE PASSWORD");
        Emu.open(13);
        Emu.set("Old Password", "1234");
        Emu.set("New Password", "4321");
        Emu.press("UPDATE PASSWORD");
        Emu.waitScreen(14);
        assertEquals("Change password successfully", Emu.main().msRetData);
        // submitLogin empties the app's stores but uses the same stub, which still holds the
        // changed password.
        submitLogin("4321");
        Emu.waitScreen(31);
    }

    @Test
    public void packageShowsThePrizeRates() throws Exception {
        login();
        assertTrue(report("package", -1, null).startsWith("PACKAGE\nB: 1st 2500"));
    }

    @Test
    public void saveThenLoadRestoresTheRows() throws Exception {
        login();
        Emu.choose("BUY (*)");
        Emu.waitScreen(5);
        Emu.set("MMDD", "1218#1219");
        Emu.set("+", "12");
        Emu.row(0, "1234#1#1");
        // Row 1 is left empty. The loaded set totals (2 + 2) × 2 types × 2 dates = 16 over two
        // rows.
        Emu.row(2, "5678#2");
        Emu.press("SAVE");
        Emu.menu("BUY (*)");
        Emu.waitScreen(5);
        Emu.press("LOAD");
        assertEquals("1218#1219", Emu.text("MMDD"));
        assertEquals("12", Emu.text("+"));
        Emu.press("Total");
        assertEquals("TOT [16.0] :: NOW [2]", Emu.current().getTitle());

        for (int i = 0; i < 3; i++) {
            // Clears all three rows and saves again, so the new save replaces the earlier one;
            // only the new MMDD is checked.
            Emu.row(i, "");
        }
        Emu.set("MMDD", "1220");
        Emu.press("SAVE");
        Emu.open(5);
        Emu.press("LOAD");
        assertEquals("1220", Emu.text("MMDD"));
    }

    @Test
    public void totalCountsEveryRowThatChangesTypes() throws Exception {
        // Opens the buy form directly, and miBetRows gives how many row fields it has.
        Emu.open(5);
        int rows = Emu.main().miBetRows;
        // Every row but the last two gets a bare "1", and the row before the last gets "12". A
        // total of 2.0 over one valid row shows that "1234#1" was counted on both types of "12",
        // the type row just above it.
        for (int i = 0; i < rows - 2; i++) {
            Emu.row(i, "1");
        }
        Emu.row(rows - 2, "12");
        Emu.row(rows - 1, "1234#1");
        Emu.press("Total");
        assertEquals("TOT [2.0] :: NOW [1]", Emu.current().getTitle());
    }
}
