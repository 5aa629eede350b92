import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Map;

import org.junit.Test;

/** The rules the bet and report jobs rest on: totals, packing, reply reading, text helpers. */
public class RulesTest {

    /**
     * Uses a new Game for each row, so no state from an earlier row reaches the total.
     */
    static float total(String row) {
        Game game = new Game();
        game.updateGame(row);
        return game.getTotal();
    }

    @Test
    public void gameTotalsCountCombinations() {
        // A straight number with two amounts of 1 totals 1 + 1 = 2.
        assertEquals(2f, total("1234#1#1"), 0f);
        assertEquals(24f, total("*1234#1"), 0f);      // box: 24 orderings
        assertEquals(12f, total("*1123#1"), 0f);      // box with a repeated digit
        assertEquals(1f, total("**1234#1"), 0f);      // ibox
        assertEquals(10f, total("***234#1"), 0f);     // roll 0-9
        assertEquals(20f, total("1000***1019#1"), 0f); // range
        assertEquals(2f, total("1234*#1"), 0f);       // FR
        assertEquals(1.5f, total("1234#1*5"), 0f);    // '*' in an amount is a decimal point
        // A three-digit number fails isValid.
        assertFalse(new Game().isValid("123"));
    }

    @Test
    public void managerTotalsMultiplyDatesAndTypes() {
        GameManager games = new GameManager(5);
        // The four rows split at '|' are "1234#1#2", "5678#", "4" and "1111#1"; the bare "4" is
        // the row that getTotalValidGame does not count.
        games.updateAllGames("1234#1#2|5678#|4|1111#1");
        assertEquals(3f, games.getGameTotal(1), 0f); // a bare "number#" repeats the amounts
        String[][] sites = {{"12", "0"}, {"4", "2"}};
        // rows 0 and 1 on two types, row 3 on one type, each on two dates
        assertEquals((3 * 2 + 3 * 2 + 1) * 2f, games.getGamesTotal("1218#1219", sites), 0f);
        // getGamesTotal2 drops the type factor, so it is (3 + 3 + 1) × 2 dates = 14 against 26
        // above.
        assertEquals((3 + 3 + 1) * 2f, games.getGamesTotal2("1218#1219", sites), 0f);
        assertEquals(3, games.getTotalValidGame());
        // setSites returns how many codes it set; the slots of the seven-slot array that it leaves
        // unfilled stay null.
        assertEquals(3, games.setSites("315"));
        assertArrayEquals(new String[] {"M", "T", "B", null, null, null, null}, games.getSites());
    }

    @Test
    public void packedNumReadsBackAsTheServerUnpacksIt() {
        ProtocolPackager packager = new ProtocolPackager(null);
        StringBuffer rows = new StringBuffer();
        // Builds twenty rows, "1210#1+5#2|" to "1229#1+5#2|"; this body goes out with
        // Compress=true, while the one-row body below goes out with false.
        for (int i = 0; i < 20; i++) {
            rows.append("12").append(10 + i).append("#1+5#2|");
        }
        Map<String, String> p = BetServerStub.parse(packager.formHttpBuyCompress("S1", "EN", "1218", "12",
                rows.toString(), "r", "0"));
        assertEquals("true", p.get("Compress"));
        // The '+' of each amount comes back as %2B, as the uncompressed Num below also shows, so
        // it is turned back before comparing.
        assertEquals(rows.toString(), BetServerStub.unpack(p.get("Num"), "true").replace("%2B", "+"));

        p = BetServerStub.parse(packager.formHttpBuyCompress("S1", "EN", "1218", "12", "1234#1+5", "r", "0"));
        assertEquals("false", p.get("Compress"));
        assertEquals("1234#1%2B5", p.get("Num"));
        // An empty session id gives an empty request instead of a packed one.
        assertEquals("", packager.formHttpBuyCompress("", "EN", "1218", "12", "1234#1", "r", "0"));
        // For "foob", the three bytes "foo" give "Zm9v", and the single byte left over gives "Yg"
        // plus two '=' pads.
        assertEquals("Zm9vYg==", Base64.encode("foob".getBytes()));
    }

    @Test
    public void analyzerReadsCodedAndTaggedReplies() {
        ProtocolAnalyzer analyzer = new ProtocolAnalyzer(null);
        // The code before the first '|' is the status; in the message, '^' becomes a newline and
        // later '|' characters are kept.
        String ok = "<string xmlns=\"http://tempuri.org/\">200|P:3 B:1^line|x</string>";
        assertTrue(analyzer.getRetBinaryStatus(ok));
        assertEquals("P:3 B:1\nline|x", analyzer.getRetBinaryMessage(ok));
        String bad = "<string xmlns=\"http://tempuri.org/\">404|No ticket</string>";
        assertFalse(analyzer.getRetBinaryStatus(bad));
        assertEquals(404, analyzer.getRetBinaryStatusCode(bad));

        // The login reply is read from tags: ReturnCode 0 means success, UID is the session id and
        // bet is the default bet date.
        String login = "<ReturnCode>0</ReturnCode><UID>abc</UID><bet>1217</bet>";
        assertTrue(analyzer.getRetStatus(login));
        assertEquals("abc", analyzer.getSessionId(login));
        assertEquals("1217", analyzer.getDefBetDate(login));
        assertFalse(analyzer.getRetStatus("<ReturnCode>1</ReturnCode><ErrorDescription>e</ErrorDescription>"));
    }

    @Test
    public void utilSplitsReplacesAndFormatsDates() {
        // Empty pieces are kept, including the trailing one after the last ':'.
        assertArrayEquals(new String[] {"A", "", "B", ""}, Util.splitString("A::B:", ":"));
        assertArrayEquals(new String[] {"1234#1", "5678#2"}, Util.splitString("1234#1||5678#2", "||"));
        assertEquals("12*3*4", Util.replaceStr("12+3+4", "+", "*"));
        assertEquals("a%2Bb%2B", Util.replaceStr("a+b+", "+", "%2B"));
        assertEquals("", Util.replaceStr("", "+", "*"));

        // clear() zeroes every field, including milliseconds, so the time comes out as exactly
        // 07:08:09.
        Calendar c = Calendar.getInstance();
        c.clear();
        // Calendar months are zero-based, and getSyncDT writes the day first: 5 March 2026 becomes
        // "05/03/2026".
        c.set(2026, Calendar.MARCH, 5, 7, 8, 9);
        String millis = Long.toString(c.getTime().getTime());
        assertEquals("05/03/2026", Util.getSyncDT(Util.iDATE, 0, millis));
        assertEquals("07:08:09", Util.getSyncDT(Util.iTIME, 0, millis));
        // formatDate rewrites dd/MM/yyyy as yyyyMMdd.
        assertEquals("20260305", Util.formatDate(Util.getSyncDT(Util.iDATE, 0, millis)));
        // A millisecond string that is not a number gives "".
        assertEquals("", Util.getSyncDT(Util.iDATE, 0, "x"));
    }
}
