/*
 * Stand-in for the betting server, which can't be had here: a small in-memory server on the JDK's
 * com.sun.net.httpserver that answers every call the app makes (shared/server.md) under any path
 * prefix. It keeps agents, sessions, tickets and SMS records in memory and computes each reply from
 * the request and what it keeps; draw results, prize rates and the announcement come from the plain
 * data file betserver.properties beside it. Ticket totals use the app's own Game rules.
 *
 * Start: java -cp target/agent.jar BetServerStub <port> <agent>:<password>...
 */
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.zip.GZIPOutputStream;
import java.util.zip.Inflater;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class BetServerStub {

    static final String TYPES = "MPTSBKW";
    static final String[] LABELS = {"B", "S", "A", "C", "4A"};
    static final String[] TIERS = {"1st", "2nd", "3rd", "starter", "consolation"};

    /** One stored ticket. Kind "X" and "/" come from BUY (*) and BUY (/), "2" from BUY 2. */
    static class Ticket {
        int id;
        int page;
        String agent;
        String betDate;
        String[] drawDates;
        String types;
        List<String> rows = new ArrayList<>();
        String remark;
        String kind;
        boolean isVoid;
        float total;

        /** Number and amounts of each bet row; a bare "number#" repeats the row before. */
        Map<String, float[]> parsed() {
            Map<String, float[]> parsed = new LinkedHashMap<>();
            float[] previous = new float[0];
            for (String row : rows) {
                String[] parts = row.split("#", -1);
                if (parts.length < 2) {
                    continue;
                }
                float[] amounts = new float[parts.length - 1];
                boolean empty = true;
                for (int i = 1; i < parts.length; i++) {
                    if (!parts[i].isEmpty()) {
                        try {
                            amounts[i - 1] = Float.parseFloat(parts[i].replace('*', '.'));
                        } catch (NumberFormatException e) {
                            amounts[i - 1] = 0; // as the app's Game counts an unparsable amount
                        }
                        empty = false;
                    }
                }
                previous = empty ? previous : amounts;
                parsed.put(parts[0], previous);
            }
            return parsed;
        }

        float[] amounts(String number) {
            return parsed().get(number);
        }

        void addStakes(Map<String, float[]> perNumber, int factor) {
            for (Map.Entry<String, float[]> e : parsed().entrySet()) {
                float[] sum = perNumber.computeIfAbsent(e.getKey(), k -> new float[LABELS.length]);
                for (int i = 0; i < e.getValue().length && i < sum.length; i++) {
                    sum[i] += e.getValue()[i] * factor;
                }
            }
        }

        boolean drawsOn(String yyyymmdd) {
            for (String d : drawDates) {
                if (yyyymmdd.length() == 8 && yyyymmdd.substring(4).equals(d)) {
                    return true;
                }
            }
            return false;
        }

        /** Each draw type is a bet of its own on X tickets only. */
        int typeFactor() {
            return kind.equals("X") ? letters(types).length() : 1;
        }

        String text() {
            StringBuilder sb = new StringBuilder(agent).append(isVoid ? " VOID" : "").append(" BUY ").append(kind);
            sb.append("^P:").append(page).append(" B:").append(betDate);
            sb.append("^#").append(String.join(" ", drawDates)).append("^+").append(letters(types));
            Map<String, float[]> parsed = parsed();
            for (String row : rows) {
                String number = row.split("#")[0];
                sb.append('^').append(row.indexOf('#') < 0 ? "+" + letters(row) : number + labelled(parsed.get(number)));
            }
            if (!remark.isEmpty()) {
                sb.append("^R:").append(remark);
            }
            sb.append("^T:").append(money(total));
            return isVoid ? sb.append("^==========").toString() : sb.toString();
        }
    }

    /** Draw type digits 1-7 as the letters M P T S B K W. */
    static String letters(String digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < TYPES.length(); i++) {
            if (digits.indexOf('1' + i) >= 0) {
                sb.append(TYPES.charAt(i));
            }
        }
        return sb.toString();
    }

    /** An SMS record from /SaveMobileAg2. */
    static class SmsRecord {
        String agent;
        String mobile;
        String content;
    }

    final Map<String, String> passwords = new HashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    final List<Ticket> tickets = new ArrayList<>();
    final List<SmsRecord> smsRecords = new ArrayList<>();
    final Properties data = new Properties();
    private HttpServer server;

    public static void main(String[] args) throws IOException {
        String[] agents = new String[args.length - 1];
        System.arraycopy(args, 1, agents, 0, agents.length);
        new BetServerStub(Integer.parseInt(args[0]), agents);
        System.out.println("BetServerStub listening on http://localhost:" + args[0]);
    }

    public BetServerStub(int port, String... agents) throws IOException {
        for (String agent : agents) {
            String[] pair = agent.split(":", 2);
            passwords.put(pair[0], pair[1]);
        }
        try (InputStream in = new FileInputStream(System.getProperty("betserver.data", "stubs/betserver.properties"))) {
            data.load(in);
        }
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String call = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> p = parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String reply;
        synchronized (this) {
            reply = answer(call, p);
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        String accept = ex.getRequestHeaders().getFirst("Accept-Encoding");
        if (accept != null && accept.contains("gzip")) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try (GZIPOutputStream gz = new GZIPOutputStream(buf)) {
                gz.write(body);
            }
            body = buf.toByteArray();
            ex.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The body is key=value pairs joined by '&', not URL-encoded. */
    static Map<String, String> parse(String body) {
        Map<String, String> p = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return p;
    }

    static String ok(String text) {
        return "<string xmlns=\"http://tempuri.org/\">200|" + text + "</string>";
    }

    /** A failure in both reply forms, so the coded and the tagged readers find their message. */
    static String fail(String text) {
        return "<ReturnCode>1</ReturnCode><ErrorDescription>" + text + "</ErrorDescription>"
                + "<string xmlns=\"http://tempuri.org/\">400|" + text + "</string>";
    }

    static String noTicket(String page, String betDate) {
        return fail("No ticket " + page + " on " + betDate);
    }

    static String tagged(String tags) {
        return "<ReturnCode>0</ReturnCode>" + tags;
    }

    String answer(String call, Map<String, String> p) {
        if (call.equals("login")) {
            String id = p.getOrDefault("id", "");
            if (!p.getOrDefault("pwd", "").equals(passwords.get(id))) {
                return fail("Wrong user id or password");
            }
            String uid = Long.toHexString(Double.doubleToLongBits(Math.random()));
            sessions.put(uid, id);
            return tagged("<UID>" + uid + "</UID><bet>" + today().substring(4) + "</bet>");
        }
        String agent = sessions.get(p.get("UID"));
        if (agent == null) {
            return fail("Session expired, please login again");
        }
        switch (call) {
            case "Announcement":
                return tagged("<Msg>" + data.getProperty("announcement") + "</Msg>");
            case "BuySecCompress":
                return ok(buy(agent, p, "X", p.get("Remark")).text());
            case "Buy2SecCompress":
                return ok(buy(agent, p, "/", p.get("Remark")).text());
            case "Buy3SecCompress":
                return ok(buy(agent, p, "2", p.get("remark")).text());
            case "ReBuy": {
                Ticket old = find(agent, p.get("void_dt"), p.get("PgNo"));
                if (old == null) {
                    return noTicket(p.get("PgNo"), p.get("void_dt"));
                }
                old.isVoid = true;
                String kind = old.kind.equals("2") ? "2" : "1".equals(p.get("isX")) ? "X" : "/";
                return ok(buy(agent, p, kind, p.get("Remark")).text());
            }
            case "PgNoAg":
                return ok(String.valueOf(lastPage(agent)));
            case "BetHisAg": {
                Ticket t = find(agent, p.get("Date"), p.get("PgNo"));
                return t == null ? noTicket(p.get("PgNo"), p.get("Date")) : ok(t.text());
            }
            case "BetHisAgPgNoTo":
                return range(agent, p, false);
            case "BetHisSumAg":
                return range(agent, p, true);
            case "BetHisAgByNum":
                return list(select(agent, p.get("Date"), null, p.get("Num")));
            case "BetHisByDrawDateAg":
                return list(select(agent, null, p.get("drawDate"), p.get("num")));
            case "BetRecAg":
                return list(select(agent, null, p.get("Date"), p.containsKey("num") ? p.get("num") : p.get("Num")));
            case "BetAuditAg":
            case "BetAuditAg2": {
                Ticket t = find(agent, p.get("Date"), p.get("PgNo"));
                if (t == null) {
                    return noTicket(p.get("PgNo"), p.get("Date"));
                }
                return ok(t.betDate + " " + t.types + " " + String.join("|", t.rows) + " |"
                        + (t.kind.equals("2") ? "g2" : "g") + "|" + (t.kind.equals("/") ? "False" : "True"));
            }
            case "BetVoidPwSec": {
                if (!passwords.get(agent).equals(p.get("Pwd"))) {
                    return fail("Wrong password");
                }
                Ticket t = find(agent, p.get("Date"), p.get("PgNo"));
                if (t == null) {
                    return noTicket(p.get("PgNo"), p.get("Date"));
                }
                t.isVoid = true;
                return ok(t.text());
            }
            case "StakeAg":
                return ok(stakes(agent, p.get("Date")));
            case "BalanceAg":
                return ok(statement(agent, p.get("sDate"), p.get("eDate")));
            case "Result":
                return ok(results(p.get("Date"), p.get("DrawType")));
            case "WinAg":
                return ok(payout(agent, p.get("sDate"), p.get("eDate")));
            case "LongTermAg":
                return ok(longTerm(agent));
            case "LongTermDelAg":
                for (Ticket t : tickets) {
                    if (t.agent.equals(agent) && !t.isVoid && t.drawDates.length > 1
                            && String.valueOf(t.id).equals(p.get("id"))) {
                        t.isVoid = true;
                        return ok("Long term ticket " + t.id + " deleted");
                    }
                }
                return fail("No long term ticket " + p.get("id"));
            case "RedNo":
                return ok(redNumbers());
            case "AccInfoAg":
                return ok(account(agent));
            case "PackageAg":
                return ok(prizePackage());
            case "ChangePwd":
                if (!passwords.get(agent).equals(p.get("OldPwd"))) {
                    return fail("Old password is wrong");
                }
                passwords.put(agent, p.get("NewPwd"));
                return tagged("<Changed>0</Changed>");
            case "SaveMobileAg2": {
                SmsRecord r = new SmsRecord();
                r.agent = agent;
                r.mobile = p.get("SMS");
                r.content = unpack(p.get("Content"), p.get("Compress"));
                smsRecords.add(r);
                return ok("Saved");
            }
            case "Meaning":
                return ok(meaning(p.get("Num"), p.get("Words")));
            default:
                return fail("Unknown call " + call);
        }
    }

    static String today() {
        return LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
    }

    /** Undoes ProtocolPackager's packing: '@' and '#' back to '/' and '+', Base64, inflate. */
    static String unpack(String value, String compress) {
        if (value == null) {
            return "";
        }
        if ("true".equals(compress)) {
            byte[] packed = java.util.Base64.getDecoder().decode(value.replace('@', '/').replace('#', '+'));
            Inflater inflater = new Inflater();
            inflater.setInput(packed);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            try {
                while (!inflater.finished()) {
                    int n = inflater.inflate(buf);
                    if (n == 0 && inflater.needsInput()) {
                        break;
                    }
                    out.write(buf, 0, n);
                }
            } catch (java.util.zip.DataFormatException e) {
                throw new IllegalArgumentException(e);
            }
            value = new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
        return value;
    }

    Ticket buy(String agent, Map<String, String> p, String kind, String remark) {
        Ticket t = new Ticket();
        t.id = tickets.size() + 1;
        t.page = lastPage(agent) + 1;
        t.agent = agent;
        t.betDate = today();
        t.drawDates = p.getOrDefault("Date", "").split("#");
        t.types = p.getOrDefault("DrawType", "");
        for (String row : unpack(p.get("Num"), p.get("Compress")).replace("%2B", "+").split("\\|")) {
            if (row.length() > 0) {
                t.rows.add(row);
            }
        }
        t.remark = remark == null ? "" : remark;
        t.kind = kind;
        t.total = total(t);
        tickets.add(t);
        return t;
    }

    /** The app's own rules: amount times combinations, times dates, and for X tickets times types. */
    static float total(Ticket t) {
        GameManager games = new GameManager(t.rows.size());
        List<String[]> sites = new ArrayList<>();
        sites.add(new String[] {t.types, "0"});
        for (int i = 0; i < t.rows.size(); i++) {
            String row = t.rows.get(i).replace('+', '*');
            games.updateGame(i, row);
            if (row.indexOf('#') < 0) {
                sites.add(new String[] {row, String.valueOf(i)});
            }
        }
        String dates = String.join("#", t.drawDates);
        String[][] site = sites.toArray(new String[0][]);
        return t.kind.equals("X") ? games.getGamesTotal(dates, site) : games.getGamesTotal2(dates, site);
    }

    int lastPage(String agent) {
        int page = 0;
        for (Ticket t : tickets) {
            if (t.agent.equals(agent)) {
                page = t.page;
            }
        }
        return page;
    }

    Ticket find(String agent, String betDate, String page) {
        for (Ticket t : tickets) {
            if (t.agent.equals(agent) && t.betDate.equals(betDate) && String.valueOf(t.page).equals(page)) {
                return t;
            }
        }
        return null;
    }

    /** Tickets of the agent by bet date, draw date (YYYYMMDD, matched on MMDD) and number. */
    List<Ticket> select(String agent, String betDate, String drawDate, String num) {
        List<Ticket> found = new ArrayList<>();
        for (Ticket t : tickets) {
            if (t.agent.equals(agent)
                    && (betDate == null || betDate.isEmpty() || t.betDate.equals(betDate))
                    && (drawDate == null || drawDate.isEmpty() || t.drawsOn(drawDate))
                    && (num == null || num.isEmpty() || t.amounts(num) != null)) {
                found.add(t);
            }
        }
        return found;
    }

    static String list(List<Ticket> found) {
        if (found.isEmpty()) {
            return ok("No tickets");
        }
        StringBuilder sb = new StringBuilder();
        for (Ticket t : found) {
            sb.append(sb.length() > 0 ? "^^" : "").append(t.text());
        }
        return ok(sb.toString());
    }

    /** Pages PgNo to PgNoTo (an empty PgNoTo: to the latest page) of one bet date. */
    String range(String agent, Map<String, String> p, boolean summary) {
        int from;
        int to;
        try {
            from = Integer.parseInt(p.get("PgNo"));
            String pgTo = p.getOrDefault("PgNoTo", "");
            to = pgTo.isEmpty() ? lastPage(agent) : Integer.parseInt(pgTo);
        } catch (NumberFormatException e) {
            return fail("Invalid page number");
        }
        List<Ticket> found = new ArrayList<>();
        for (Ticket t : select(agent, p.get("Date"), null, summary ? p.get("Num") : null)) {
            if (t.page >= from && t.page <= to) {
                found.add(t);
            }
        }
        if (found.isEmpty()) {
            return fail("No ticket from page " + from + " to " + to);
        }
        if (!summary) {
            return list(found);
        }
        Map<String, float[]> perNumber = new TreeMap<>();
        for (Ticket t : found) {
            if (!t.isVoid) {
                t.addStakes(perNumber, 1);
            }
        }
        return ok("SUMMARY " + p.get("Date") + " P:" + from + "-" + to + "^Tickets: " + found.size()
                + "^" + stakeLines(perNumber) + sums(found));
    }

    static String stakeLines(Map<String, float[]> perNumber) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, float[]> e : perNumber.entrySet()) {
            sb.append(e.getKey()).append(labelled(e.getValue())).append('^');
        }
        return sb.toString();
    }

    static String labelled(float[] amounts) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < amounts.length && i < LABELS.length; i++) {
            if (amounts[i] != 0) {
                sb.append(' ').append(LABELS[i]).append(number(amounts[i]));
            }
        }
        return sb.toString();
    }

    static String number(float f) {
        return f == (int) f ? String.valueOf((int) f) : String.valueOf(f);
    }

    static String money(float f) {
        return String.format("%.2f", f);
    }

    String stakes(String agent, String drawDate) {
        Map<String, float[]> perNumber = new TreeMap<>();
        float total = 0;
        for (Ticket t : select(agent, null, drawDate, null)) {
            if (!t.isVoid) {
                t.addStakes(perNumber, t.typeFactor());
                total += t.total / t.drawDates.length;
            }
        }
        return "T.STAKE " + drawDate + "^" + stakeLines(perNumber) + "Total: " + money(total);
    }

    /** Sales of the open tickets and the total of the voided ones. */
    static float[] totals(List<Ticket> list) {
        float[] sums = new float[2];
        for (Ticket t : list) {
            sums[t.isVoid ? 1 : 0] += t.total;
        }
        return sums;
    }

    static String sums(List<Ticket> list) {
        float[] sums = totals(list);
        return "Sales: " + money(sums[0]) + "^Void: " + money(sums[1]);
    }

    String statement(String agent, String from, String to) {
        List<Ticket> found = new ArrayList<>();
        for (Ticket t : select(agent, null, null, null)) {
            if (t.betDate.compareTo(from) >= 0 && t.betDate.compareTo(to) <= 0) {
                found.add(t);
            }
        }
        return "STATEMENT " + from + " - " + to + "^Tickets: " + found.size() + "^" + sums(found);
    }

    /** Results held for one date: result.<YYYYMMDD>.<type digit> = "1st 1234,2nd ...". */
    String results(String date, String types) {
        StringBuilder sb = new StringBuilder();
        for (char digit : types.toCharArray()) {
            String result = data.getProperty("result." + date + "." + digit);
            if (result != null) {
                sb.append('^').append(TYPES.charAt(digit - '1')).append(": ").append(result.replace(",", "^  "));
            }
        }
        return sb.length() == 0 ? "No results for " + date : "RESULT " + date + sb;
    }

    /** The prize tier (0 to 4) of a number in one held result, or -1. */
    static int tier(String result, String number) {
        for (String part : result.split(",")) {
            String[] words = part.trim().split(" ");
            for (int i = 1; i < words.length; i++) {
                if (words[i].equals(number)) {
                    for (int k = 0; k < TIERS.length; k++) {
                        if (TIERS[k].equals(words[0])) {
                            return k;
                        }
                    }
                }
            }
        }
        return -1;
    }

    String payout(String agent, String from, String to) {
        StringBuilder sb = new StringBuilder();
        float sum = 0;
        for (String key : new TreeSet<>(data.stringPropertyNames())) {
            String[] k = key.split("\\.");
            if (!k[0].equals("result") || k[1].compareTo(from) < 0 || k[1].compareTo(to) > 0) {
                continue;
            }
            for (Ticket t : select(agent, null, k[1], null)) {
                if (t.isVoid || t.types.indexOf(k[2]) < 0) {
                    continue;
                }
                for (String row : t.rows) {
                    String number = row.split("#")[0];
                    float[] amounts = t.amounts(number);
                    int tier = tier(data.getProperty(key), number);
                    if (tier < 0 || amounts == null) {
                        continue;
                    }
                    float win = 0;
                    for (int i = 0; i < 2 && i < amounts.length; i++) {
                        win += amounts[i] * Float.parseFloat(data.getProperty("rate." + LABELS[i]).split(",")[tier]);
                    }
                    if (win > 0) {
                        sum += win;
                        sb.append("P:").append(t.page).append(' ').append(TYPES.charAt(k[2].charAt(0) - '1'))
                                .append(' ').append(k[1]).append(' ').append(number).append(' ')
                                .append(TIERS[tier]).append(' ').append(money(win)).append('^');
                    }
                }
            }
        }
        return "PAYOUT " + from + " - " + to + "^" + sb + "Total: " + money(sum);
    }

    String longTerm(String agent) {
        StringBuilder sb = new StringBuilder("LONG TERM");
        for (Ticket t : tickets) {
            if (t.agent.equals(agent) && !t.isVoid && t.drawDates.length > 1) {
                sb.append("^ID ").append(t.id).append(" P:").append(t.page).append(" #")
                        .append(String.join(" ", t.drawDates)).append(" T:").append(money(t.total));
            }
        }
        return sb.toString();
    }

    /** Numbers whose open stake over all tickets reaches the red limit. */
    String redNumbers() {
        Map<String, float[]> perNumber = new TreeMap<>();
        for (Ticket t : tickets) {
            if (!t.isVoid) {
                t.addStakes(perNumber, t.drawDates.length * t.typeFactor());
            }
        }
        float limit = Float.parseFloat(data.getProperty("redLimit"));
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, float[]> e : perNumber.entrySet()) {
            float sum = 0;
            for (float f : e.getValue()) {
                sum += f;
            }
            if (sum >= limit) {
                sb.append('^').append(e.getKey()).append(" : ").append(money(sum));
            }
        }
        return sb.length() == 0 ? "No red numbers" : "RED NO" + sb;
    }

    String account(String agent) {
        float credit = Float.parseFloat(data.getProperty("credit"));
        List<Ticket> own = select(agent, null, null, null);
        return "A/C " + agent + "^Credit: " + money(credit) + "^Tickets: " + own.size() + "^" + sums(own)
                + "^Balance: " + money(credit - totals(own)[0]);
    }

    String prizePackage() {
        StringBuilder sb = new StringBuilder("PACKAGE");
        for (int i = 0; i < 2; i++) {
            String[] rates = data.getProperty("rate." + LABELS[i]).split(",");
            sb.append('^').append(LABELS[i]).append(':');
            for (int k = 0; k < rates.length; k++) {
                if (!rates[k].equals("0")) {
                    sb.append(' ').append(TIERS[k]).append(' ').append(rates[k]);
                }
            }
        }
        return sb.toString();
    }

    String meaning(String num, String words) {
        StringBuilder sb = new StringBuilder();
        for (String key : new TreeSet<>(data.stringPropertyNames())) {
            String value = data.getProperty(key);
            if (key.startsWith("meaning.") && ((num != null && key.endsWith("." + num) && !num.isEmpty())
                    || (words != null && !words.isEmpty() && value.toLowerCase().contains(words.toLowerCase())))) {
                sb.append(sb.length() > 0 ? "^" : "").append(key.substring(8)).append(' ').append(value);
            }
        }
        return sb.length() == 0 ? "No meaning found" : sb.toString();
    }
}
