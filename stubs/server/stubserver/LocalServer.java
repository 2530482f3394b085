/*
 * A small local stand-in for the two services the app talks to: its backend (AppUrl.BASE_URL, the
 * paths under /railage/) and the outside order-tracking service (AppUrl.GET_ORDER_STATE, answered
 * here at /gateway/hywx/TrainWebClient/hwzz.action). It is a local replacement for development and
 * tests, not the real service. It keeps its own state in memory: users registered with an SMS code
 * (the codes are printed to the console), sessions (a JSESSIONID cookie set at login), addresses,
 * notices, verification requests, uploads (served back from /railage/upload/), and orders that use
 * up the stock of the trips. Its reference data (stations, directions, lines from which the trips
 * of the coming days are made, goods types, fetch and send types, FAQ, order statuses) comes from
 * the data file beside it, /stubserver/data.json.
 *
 * Start it on its own:
 *   java -cp <compiled classes with stubserver/data.json>:gson-2.10.1.jar -Dport=8080 stubserver.LocalServer
 * and point the app at it with -Drailage.base.url=http://127.0.0.1:8080/railage/ and
 * -Drailage.order.state.url=http://127.0.0.1:8080/gateway/hywx/TrainWebClient/hwzz.action.
 * From a test: LocalServer s = LocalServer.start(0); ... s.stop(). The operator methods at the end
 * (lastCode, approveEnterprise, feedbacks, setBlack, setOrderStatus, tripLeftCount) do what the service's
 * staff would do.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class LocalServer {
    static final String TRACK_PATH = "/gateway/hywx/TrainWebClient/hwzz.action";
    static final int PAGE_SIZE = 5, CODES_PER_HOUR = 5;
    static final long HOUR = 3600 * 1000L, CODE_TTL = 5 * 60 * 1000L;

    static final class User {
        String mobile, password, name, imgUrl = "", authentic = "0";   // password = md5(mobile + password)
        int isBlack;
        String realName = "", idCard = "", enterprise = "", certUrl = "";
        final List<Address> addresses = new ArrayList<>();
        final List<Notice> notices = new ArrayList<>();
    }

    static final class Address { String id, name, mobile, province, city, area, detail, isDefault, type; }

    static final class Notice { String id, title, content, isRead = "0"; long createTime; }

    static final class Code { String mobile, code, seq; long time; }

    static final class Order {
        String id, orderNo, type, mobile, status = "1", name, comment;
        long createTime;
        int money;
        RefData.Trip trip;                      // book orders: the trip as it was when the order was placed
        int[] counts = new int[3];              // boxes taken, in trainBoxes order
        RefData.Deposit fetchType, sendType;
        Address fetchAddress, sendAddress;
        String startCity, endCity, person, contact, boxCount;   // whole-train orders
        LocalDate day;
    }

    private static final class Reply {
        int status = 200;
        String type = "application/json;charset=UTF-8", cookie;
        byte[] body;

        Reply(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    private final RefData data = RefData.load();
    private final Gson gson = new com.google.gson.GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();     // session id -> mobile
    private final Map<String, Code> codes = new HashMap<>();          // "regist:mobile" / "reset:mobile" -> latest code
    private final Map<String, String> lastCodes = new HashMap<>();    // mobile -> latest code sent
    private final Map<String, List<Long>> sends = new HashMap<>();    // mobile -> times codes were sent
    private final Map<String, int[]> used = new HashMap<>();          // trip id -> boxes taken per kind
    private final List<Order> orders = new ArrayList<>();
    private final Map<String, Req.Part> uploads = new HashMap<>();
    private final List<Map<String, Object>> feedbacks = new ArrayList<>();
    private final Map<String, Reply> once = new HashMap<>();         // path -> reply given once in place of the real one
    private int nextId, codeSeq, orderSeq;
    private HttpServer http;
    private ExecutorService pool;

    private LocalServer() {
    }

    // ---------------------------------------------------------------- start, stop, addresses

    public static LocalServer start(int port) {
        LocalServer s = new LocalServer();
        try {
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on port " + port, e);
        }
        s.pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public int getPort() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + getPort() + "/railage/"; }

    public String orderStateUrl() { return "http://127.0.0.1:" + getPort() + TRACK_PATH; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        LocalServer s = start(Integer.getInteger("port", 8080));
        System.out.println("Local stand-in for the app's backend and the order-tracking service (not the real services)");
        System.out.println("base URL:        " + s.baseUrl());
        System.out.println("order-state URL: " + s.orderStateUrl());
        System.out.println("SMS codes are printed to this console: [sms] <mobile> code <code> seq <seq>");
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = Req.parse(ex);
            Reply rep;
            synchronized (this) {
                rep = route(r, System.currentTimeMillis());
            }
            if (rep.cookie != null) ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + rep.cookie + "; Path=/");
            ex.getResponseHeaders().set("Content-Type", rep.type);
            ex.sendResponseHeaders(rep.status, rep.body.length == 0 ? -1 : rep.body.length);
            if (rep.body.length > 0) ex.getResponseBody().write(rep.body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private Reply json(Object o) { return new Reply("application/json;charset=UTF-8", gson.toJson(o).getBytes(StandardCharsets.UTF_8)); }

    private static Reply text(String s) { return new Reply("text/plain;charset=UTF-8", s.getBytes(StandardCharsets.UTF_8)); }

    private Reply state(String s) { return json(m("state", s)); }

    private static Reply notFound() {
        Reply r = text("not found");
        r.status = 404;
        return r;
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    private Reply route(Req r, long now) {
        Reply given = once.remove(r.path);
        if (given != null) return given;
        if (r.path.equals(TRACK_PATH)) return track(r.p("carNo"), now);
        if (!r.path.startsWith("/railage/")) return notFound();
        String p = r.path.substring("/railage/".length());
        if (p.startsWith("upload/")) {
            Req.Part f = uploads.get(p.substring("upload/".length()));
            return f == null ? notFound() : new Reply(f.contentType, f.bytes);
        }
        if ((p.startsWith("img/") || p.startsWith("faq/")) && p.endsWith(".png")) {
            return new Reply("image/png", png(96, 64, 0x3060A0 ^ (p.hashCode() & 0x7F7F7F)));
        }
        advance(now);
        User u = user(r);
        switch (p) {
            // accounts
            case "messageCode/sendRegistCode.htm": return sendCode("regist", r.p("mobile"), now);
            case "messageCode/sendAppResetCode.htm": return sendCode("reset", r.p("mobile"), now);
            case "appUser/regist.htm": return regist(r, now);
            case "appUser/resetAppPassword.htm": return reset(r, now);
            case "appUser/login.htm": return login(r);
            case "appUser/logout.htm": return state(r.session != null && sessions.remove(r.session) != null ? "1" : "0");
            case "appUser/updateName.htm":
                if (u == null) return state("0");
                if (r.p("name").isEmpty()) return state("2");
                u.name = r.p("name");
                return state("1");
            case "appUser/updateHead.htm": {
                if (u == null) return state("0");
                Req.Part f = r.file("file");
                if (f == null) return state("2");
                u.imgUrl = store(f);
                return json(m("state", "1", "imgUrl", u.imgUrl));
            }
            case "appUser/changePassword.htm":
                if (u == null || !u.password.equalsIgnoreCase(r.p("oldPassword"))) return state("0");
                if (!r.p("newPassword").matches("[0-9a-fA-F]{32}")) return state("2");
                u.password = r.p("newPassword").toLowerCase();
                return state("1");
            // verification
            case "authenticate/personalAuthenticate.htm":
                if (u == null) return state("0");
                if (r.p("name").isEmpty() || !r.p("idCard").matches("\\d{17}[\\dXx]")) return state("2");
                u.realName = r.p("name");
                u.idCard = r.p("idCard").toUpperCase();
                if (!"2".equals(u.authentic)) u.authentic = "1";
                return state("1");
            case "authenticate/enterpriseAuthenticate.htm": {
                if (u == null) return state("0");
                Req.Part f = r.file("file");
                if (f == null || r.p("enterprise").isEmpty()) return state("2");
                u.certUrl = store(f);
                u.enterprise = r.p("enterprise");
                u.authentic = "-1";
                return state("1");
            }
            case "authenticate/getAuthenticate.htm":
                if (u == null) return text("");
                return json(m("name", u.realName, "idCard", u.idCard, "enterprise", u.enterprise, "imgUrl", u.certUrl,
                        "appUser", m("authentic", u.authentic)));
            // side bar services
            case "feedback/save.htm": {
                if (r.p("content").isEmpty()) return state("0");
                List<String> photos = new ArrayList<>();
                for (Req.Part f : r.files.getOrDefault("photos", Collections.<Req.Part>emptyList())) photos.add(store(f));
                feedbacks.add(m("user", u == null ? "" : u.mobile, "content", r.p("content"), "name", r.p("name"),
                        "mobile", r.p("mobile"), "photos", photos, "createTime", now));
                return state("1");
            }
            case "addresses/getStart.htm": return json(addresses(u, "1"));
            case "addresses/getEnd.htm": return json(addresses(u, "2"));
            case "addresses/save.htm": return saveAddress(u, r, null);
            case "addresses/update.htm": {
                Address a = address(u, r.p("id"));
                return a == null ? state(u == null ? "0" : "2") : saveAddress(u, r, a);
            }
            case "addresses/setDefault.htm": {
                Address a = address(u, r.p("id"));
                if (a == null) return state(u == null ? "0" : "2");
                makeDefault(u, a);
                return state("1");
            }
            case "addresses/delete.htm": {
                if (u == null) return state("0");
                boolean any = false;
                for (String id : r.p("id").split(",")) any |= u.addresses.remove(address(u, id.trim()));
                return state(any ? "1" : "2");
            }
            case "noticeMessage/getNotReadCount.htm": {
                int n = 0;
                if (u != null) for (Notice x : u.notices) if ("0".equals(x.isRead)) n++;
                return text(String.valueOf(n));
            }
            case "noticeMessage/getNoticeMessage.htm": {
                if (u == null) return json(Collections.emptyList());
                List<Notice> l = new ArrayList<>(u.notices);
                Collections.reverse(l);
                Reply rep = json(l);
                for (Notice x : u.notices) x.isRead = "1";
                return rep;
            }
            case "faq/appFaqList.htm": return json(data.faq);
            case "parameter/appOrderStatusJson.htm": return json(data.orderStatus);
            // reference data and trips
            case "appLine/hotList.htm": return hotList(now);
            case "appLine/getDirections.htm": {
                List<List<String>> l = new ArrayList<>();
                for (RefData.Direction d : data.directions) l.add(Arrays.asList(d.name, baseUrl() + d.img));
                return json(l);
            }
            case "appStation/getByDirection.htm": {
                List<Object> l = new ArrayList<>();
                RefData.Direction d = data.direction(r.p("direction"));
                if (d != null) for (String s : d.stations) l.add(station(s));
                return json(l);
            }
            case "appTrip/getByDirection.htm": return trips(RefData.parseDay(r.p("tripTime")), now, r.p("direction"), null, null);
            case "appTrip/getByStartEndAndTime.htm":
                return trips(RefData.parseDay(r.p("tripTime")), now, null, r.p("startStation"), r.p("endStation"));
            case "appTrip/getStock.htm": return stock(now, r.p("direction"), null, null);
            case "appTrip/getStockByStartEnd.htm": return stock(now, null, r.p("startStation"), r.p("endStation"));
            case "appStation/loadStartStation.htm": return json(stationGroups(null, null, true));
            case "appStation/loadEndStation.htm": return json(stationGroups(null, null, false));
            case "appStation/getStation.htm":
                // type "start": the ends reachable from that start; type "end": the starts that reach that end
                return "start".equals(r.p("type")) ? json(stationGroups(r.p("name"), null, false))
                        : json(stationGroups(null, r.p("name"), true));
            case "parameter/appAllStartList.htm": {
                List<Object> l = new ArrayList<>();
                for (RefData.Group g : data.cities) {
                    List<Object> cs = new ArrayList<>();
                    for (String c : g.list) cs.add(m("name", c));
                    l.add(m("name", g.name, "list", cs));
                }
                return json(l);
            }
            case "parameter/goodsTypeList.htm": return json(data.goodsTypes);
            case "logistics/loadStartList.htm": return json(data.fetchTypes);
            case "logistics/loadEndList.htm": return json(data.sendTypes);
            // orders
            case "bookOrder/save.htm": return placeOrder(u, r, now);
            case "wholeOrder/save.htm": return placeWholeOrder(u, r, now);
            case "order/waitTakenList.htm": return json(orderList(u, r, "1"));
            case "order/dealtList.htm": return json(orderList(u, r, "3", "4"));
            case "order/invalidList.htm": return json(orderList(u, r, "2", "5"));
            case "order/transitingList.htm": return json(orderList(u, null, "3"));
            case "order/getOrder.htm": {
                Order o = find(u, r.p("orderId"), null);
                return o == null ? text("") : json(orderJson(o));
            }
            case "order/getAppOrderByNo.htm": {
                Order o = find(u, null, r.p("orderNo"));
                return o == null ? text("") : json(orderJson(o));
            }
            case "order/deleteOrderByIds.htm": return deleteOrders(u, r.p("ids"));
            default: return notFound();
        }
    }

    // ---------------------------------------------------------------- accounts

    private User user(Req r) {
        String mobile = r.session == null ? null : sessions.get(r.session);
        return mobile == null ? null : users.get(mobile);
    }

    private Map<String, Object> appUser(User u) {
        return m("name", u.name, "mobile", u.mobile, "loginPassword", u.password, "authentic", u.authentic,
                "imgUrl", u.imgUrl, "isBlack", u.isBlack);
    }

    /** "1" sent, "0" too many codes for this number in the last hour, "2" registered (regist) / not registered (reset). */
    private Reply sendCode(String purpose, String mobile, long now) {
        if (mobile.isEmpty() || users.containsKey(mobile) == purpose.equals("regist")) return state("2");
        List<Long> times = sends.computeIfAbsent(mobile, k -> new ArrayList<>());
        times.removeIf(t -> now - t > HOUR);
        if (times.size() >= CODES_PER_HOUR) return state("0");
        times.add(now);
        Code c = new Code();
        c.mobile = mobile;
        c.code = String.format("%06d", random.nextInt(1000000));
        c.seq = String.valueOf(++codeSeq);
        c.time = now;
        codes.put(purpose + ":" + mobile, c);
        lastCodes.put(mobile, c.code);
        System.out.println("[sms] " + mobile + " code " + c.code + " seq " + c.seq);
        return json(m("state", "1", "seq", c.seq));
    }

    /** null when the code is right, else "5" none requested, "4" replaced, "3" expired, "2" wrong. */
    private String checkCode(String purpose, Req r, long now) {
        Code c = codes.get(purpose + ":" + r.p("mobile"));
        if (c == null) return "5";
        if (!c.seq.equals(r.p("seq"))) return "4";
        if (now - c.time > CODE_TTL) return "3";
        return c.code.equals(r.p("code")) ? null : "2";
    }

    private Reply regist(Req r, long now) {
        String mobile = r.p("mobile");
        if (users.containsKey(mobile)) return state("0");
        String bad = checkCode("regist", r, now);
        if (bad != null) return state(bad);
        codes.remove("regist:" + mobile);
        User u = new User();
        u.mobile = mobile;
        u.name = mobile;
        u.password = md5(mobile + r.p("loginPassword"));
        users.put(mobile, u);
        notice(u, "欢迎注册", "欢迎使用铁路货运订仓服务，完成实名认证后即可预订仓位。", now);
        return state("1");
    }

    private Reply reset(Req r, long now) {
        User u = users.get(r.p("mobile"));
        if (u == null) return state("0");
        String bad = checkCode("reset", r, now);
        if (bad != null) return state(bad);
        codes.remove("reset:" + u.mobile);
        u.password = md5(u.mobile + r.p("loginPassword"));
        return state("1");
    }

    /** "0" no such user, "2" wrong password, "1" with the user and a new session cookie. */
    private Reply login(Req r) {
        User u = users.get(r.p("mobile"));
        if (u == null) return state("0");
        if (!u.password.equals(md5(u.mobile + r.p("loginPassword")))) return state("2");
        if (r.session != null) sessions.remove(r.session);
        byte[] b = new byte[16];
        random.nextBytes(b);
        String sid = hex(b);
        sessions.put(sid, u.mobile);
        Reply rep = json(m("state", "1", "appUser", appUser(u)));
        rep.cookie = sid;
        return rep;
    }

    private void notice(User u, String title, String content, long now) {
        Notice n = new Notice();
        n.id = String.valueOf(++nextId);
        n.title = title;
        n.content = content;
        n.createTime = now;
        u.notices.add(n);
    }

    private String store(Req.Part f) {
        String ext = f.fileName.contains(".") ? f.fileName.substring(f.fileName.lastIndexOf('.')) : ".jpg";
        String name = "f" + (++nextId) + ext.toLowerCase();
        String type = f.contentType.startsWith("image/") ? f.contentType
                : ext.equalsIgnoreCase(".png") ? "image/png" : "image/jpeg";
        uploads.put(name, new Req.Part(f.fileName, type, f.bytes));
        return baseUrl() + "upload/" + name;
    }

    // ---------------------------------------------------------------- addresses

    private List<Address> addresses(User u, String type) {
        List<Address> l = new ArrayList<>();
        if (u == null) return l;
        for (Address a : u.addresses) if (type.equals(a.type)) l.add("1".equals(a.isDefault) ? 0 : l.size(), a);
        return l;
    }

    private Address address(User u, String id) {
        if (u != null) for (Address a : u.addresses) if (a.id.equals(id)) return a;
        return null;
    }

    private Reply saveAddress(User u, Req r, Address a) {
        if (u == null) return state("0");
        String type = r.p("type").isEmpty() && a != null ? a.type : r.p("type");
        if (!type.equals("1") && !type.equals("2")) return state("2");
        if (a == null) {
            a = new Address();
            a.id = String.valueOf(++nextId);
            a.isDefault = "0";
            u.addresses.add(a);
        }
        a.type = type;
        a.name = r.p("name");
        a.mobile = r.p("mobile");
        a.province = r.p("province");
        a.city = r.p("city");
        a.area = r.p("area");
        a.detail = r.p("detail");
        if ("1".equals(r.p("isDefault"))) makeDefault(u, a);
        return state("1");
    }

    private static void makeDefault(User u, Address a) {
        for (Address x : u.addresses) if (x.type.equals(a.type)) x.isDefault = "0";
        a.isDefault = "1";
    }

    // ---------------------------------------------------------------- trips and stations

    private int left(RefData.Trip t) {
        if (!t.running()) return -1;
        int[] k = used.getOrDefault(t.id, new int[3]);
        return Math.max(0, t.maxCount - t.booked - k[0] - k[1] - k[2]);
    }

    private int boxLeft(RefData.Trip t, int i) {
        if (!t.running()) return 0;
        return Math.max(0, Math.min(t.line.boxes[i] - used.getOrDefault(t.id, new int[3])[i], left(t)));
    }

    private Map<String, Object> station(String name) {
        RefData.Station s = data.station(name);
        return s == null ? m("name", name, "city", "", "province", "", "address", "", "phone", "")
                : m("name", s.name, "city", s.city, "province", s.province, "address", s.address, "phone", s.phone);
    }

    private Map<String, Object> tripJson(RefData.Trip t) {
        RefData.Line l = t.line;
        List<Object> boxes = new ArrayList<>();
        String[] names = {"20英尺箱", "40英尺箱", "棚车"};
        for (int i = 0; i < 3; i++) {
            boxes.add(m("id", t.id + "-" + RefData.BOX_KEYS[i], "type", RefData.BOX_TYPES[i], "name", names[i],
                    "leftCount", boxLeft(t, i)));
        }
        Map<String, Object> line = m("id", l.id, "direction", l.direction, "trainNumber", l.trainNumber,
                "startTime", t.start, "endTime", t.end, "crossDays", t.crossDays,
                "start", station(l.start), "end", station(l.end));
        return m("id", t.id, "carNo", t.carNo, "trainNumber", l.trainNumber, "tripTime", t.day,
                "startTime", t.start, "endTime", t.end, "crossDays", t.crossDays, "price", l.price,
                "maxCount", t.maxCount, "leftCount", left(t), "trainBoxes", boxes, "line", line);
    }

    private Reply trips(LocalDate d, long now, String direction, String start, String end) {
        List<Object> l = new ArrayList<>();
        if (d != null) for (RefData.Trip t : data.trips(d, now, direction, start, end)) l.add(tripJson(t));
        return json(l);
    }

    /** Per day from today on: the places left on the trips that run and have not left yet. */
    private Reply stock(long now, String direction, String start, String end) {
        List<Object> l = new ArrayList<>();
        LocalDate today = RefData.today(now);
        for (int i = 0; i <= 30; i++) {
            LocalDate d = today.plusDays(i);
            List<RefData.Trip> ts = data.trips(d, now, direction, start, end);
            if (ts.isEmpty()) continue;
            int n = 0;
            for (RefData.Trip t : ts) if (t.running() && t.start > now) n += left(t);
            l.add(m("tripTime", d.toString(), "leftCount", String.valueOf(n)));
        }
        return json(l);
    }

    private Reply hotList(long now) {
        List<Object> l = new ArrayList<>();
        LocalDate today = RefData.today(now);
        for (String id : data.hot) {
            RefData.Line line = data.line(id);
            for (int i = 0; line != null && i <= 30; i++) {
                RefData.Trip t = data.trip(line, today.plusDays(i), now);
                if (t == null) continue;
                l.add(m("id", line.id, "trainNumber", line.trainNumber, "start", station(line.start), "end", station(line.end),
                        "startTime", t.start, "endTime", t.end, "crossDays", t.crossDays));
                break;
            }
        }
        return json(l);
    }

    /**
     * Stations grouped by province, [{"name":province,"list":[{"name","city"}]}]: the starts (wantStarts) or
     * the ends of the lines, limited to the lines from {@code from} or to {@code to} when given.
     */
    private List<Object> stationGroups(String from, String to, boolean wantStarts) {
        List<String> names = new ArrayList<>();
        for (RefData.Line l : data.lines) {
            if ((from == null || from.equals(l.start)) && (to == null || to.equals(l.end))) {
                names.add(wantStarts ? l.start : l.end);
            }
        }
        Map<String, List<Object>> groups = new LinkedHashMap<>();
        for (RefData.Station s : data.stations) {
            if (names.contains(s.name)) groups.computeIfAbsent(s.province, k -> new ArrayList<>()).add(m("name", s.name, "city", s.city));
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : groups.entrySet()) out.add(m("name", e.getKey(), "list", e.getValue()));
        return out;
    }

    // ---------------------------------------------------------------- orders

    /** "1" with the order id; "0" not logged in, "3" no such trip or it has left / is not running, "4" bad boxes, "2" not enough places. */
    private Reply placeOrder(User u, Req r, long now) {
        if (u == null) return state("0");
        RefData.Trip t = data.trip(r.p("tripId"), now);
        if (t == null || !t.running() || t.start <= now) return state("3");
        int[] want = new int[3];
        try {
            List<Map<String, String>> boxes = gson.fromJson(r.p("boxes"), new TypeToken<List<Map<String, String>>>() {}.getType());
            for (Map<String, String> b : boxes) {
                int k = Arrays.asList(RefData.BOX_KEYS).indexOf(String.valueOf(b.get("id")).replace(t.id + "-", ""));
                int n = Integer.parseInt(String.valueOf(b.get("count")).trim());
                if (k < 0 || !String.valueOf(b.get("id")).startsWith(t.id + "-") || n <= 0) return state("4");
                want[k] += n;
            }
        } catch (RuntimeException e) {
            return state("4");
        }
        int total = want[0] + want[1] + want[2];
        if (total == 0) return state("4");
        if (total > left(t)) return state("2");
        for (int i = 0; i < 3; i++) if (want[i] > boxLeft(t, i)) return state("2");
        int[] k = used.computeIfAbsent(t.id, x -> new int[3]);
        for (int i = 0; i < 3; i++) k[i] += want[i];

        Order o = newOrder(u, "book", "BO", now);
        o.trip = t;
        o.counts = want;
        o.name = r.p("name");
        o.comment = r.p("comment");
        o.fetchType = deposit(data.fetchTypes, r.p("fetchTypeId"));
        o.sendType = deposit(data.sendTypes, r.p("sendTypeId"));
        o.fetchAddress = address(u, r.p("fetchAddressId"));
        o.sendAddress = address(u, r.p("sendAddressId"));
        int computed = total * data.slotPrice + (o.fetchType == null ? 0 : o.fetchType.deposit)
                + (o.sendType == null ? 0 : o.sendType.deposit);
        o.money = money(r.p("orderTotalMoney"), computed);
        notice(u, "订单已提交", "您的订单" + o.orderNo + "（" + t.line.trainNumber + " " + t.line.start + "—" + t.line.end + "，"
                + RefData.today(t.day) + "）已提交，等待受理。", now);
        return json(m("state", "1", "orderId", o.id));
    }

    /** "1" with the order number; "0" not logged in, "2" missing cities, box count or a day in the past. */
    private Reply placeWholeOrder(User u, Req r, long now) {
        if (u == null) return state("0");
        LocalDate day = RefData.parseDay(r.p("tripTime"));
        int boxes;
        try {
            boxes = Integer.parseInt(r.p("boxCount"));
        } catch (NumberFormatException e) {
            boxes = 0;
        }
        if (r.p("startCity").isEmpty() || r.p("endCity").isEmpty() || boxes <= 0 || day == null
                || day.isBefore(RefData.today(now))) {
            return state("2");
        }
        Order o = newOrder(u, "whole", "WO", now);
        o.day = day;
        o.startCity = r.p("startCity");
        o.endCity = r.p("endCity");
        o.boxCount = String.valueOf(boxes);
        o.person = r.p("person");
        o.contact = r.p("mobile");
        o.name = r.p("name");
        o.comment = r.p("comment");
        o.money = money(r.p("totalMoney"), boxes * data.slotPrice);
        notice(u, "整列定制已提交", "您的整列定制订单" + o.orderNo + "（" + o.startCity + "—" + o.endCity + "，" + day + "）已提交，等待受理。", now);
        return json(m("state", "1", "orderId", o.orderNo));
    }

    private Order newOrder(User u, String type, String prefix, long now) {
        Order o = new Order();
        o.id = String.valueOf(++nextId);
        o.type = type;
        o.mobile = u.mobile;
        o.createTime = now;
        o.orderNo = prefix + new SimpleDateFormat("yyyyMMdd").format(new Date(now)) + String.format("%04d", ++orderSeq);
        orders.add(o);
        return o;
    }

    private static int money(String sent, int fallback) {
        try {
            return Math.round(Float.parseFloat(sent));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static RefData.Deposit deposit(List<RefData.Deposit> l, String id) {
        for (RefData.Deposit d : l) if (d.id.equals(id)) return d;
        return null;
    }

    /** The order rules: a booked order is "3" once its trip has left and "4" once it has arrived; a whole-train order still "1" after its day is "5". */
    private void advance(long now) {
        for (Order o : orders) {
            if ("book".equals(o.type)) {
                if ("1".equals(o.status) && now >= o.trip.start) o.status = "3";
                if ("3".equals(o.status) && now >= o.trip.arrival()) o.status = "4";
            } else if ("1".equals(o.status) && now >= RefData.midnight(o.day.plusDays(1))) {
                o.status = "5";
            }
        }
    }

    private void setStatus(Order o, String status) {
        if ("book".equals(o.type) && "1".equals(o.status) && ("2".equals(status) || "5".equals(status))) {
            int[] k = used.get(o.trip.id);       // a refunded or voided order gives its places back
            for (int i = 0; k != null && i < 3; i++) k[i] = Math.max(0, k[i] - o.counts[i]);
        }
        o.status = status;
    }

    private Order find(User u, String id, String orderNo) {
        if (u == null) return null;
        for (Order o : orders) {
            if (o.mobile.equals(u.mobile) && (o.id.equals(id) || o.orderNo.equals(orderNo))) return o;
        }
        return null;
    }

    /** The user's orders in the given statuses, newest first; a page of 5 when the request has a pageIndex (1-based). */
    private List<Object> orderList(User u, Req r, String... statuses) {
        List<Object> out = new ArrayList<>();
        if (u == null) return out;
        List<Order> l = new ArrayList<>();
        for (Order o : orders) if (o.mobile.equals(u.mobile) && Arrays.asList(statuses).contains(o.status)) l.add(o);
        Collections.reverse(l);
        int from = 0, to = l.size();
        if (r != null) {
            int page;
            try {
                page = Math.max(1, Integer.parseInt(r.p("pageIndex")));
            } catch (NumberFormatException e) {
                page = 1;
            }
            from = Math.min(l.size(), (page - 1) * PAGE_SIZE);
            to = Math.min(l.size(), from + PAGE_SIZE);
        }
        for (Order o : l.subList(from, to)) out.add(orderJson(o));
        return out;
    }

    /** "1" when every id names one of the user's orders that is refunded or void ("2"/"5"), and they are gone; else nothing is deleted. */
    private Reply deleteOrders(User u, String ids) {
        if (u == null) return state("0");
        List<Order> del = new ArrayList<>();
        for (String id : ids.split(",")) {
            Order o = find(u, id.trim(), null);
            if (o == null || !("2".equals(o.status) || "5".equals(o.status))) return state("2");
            del.add(o);
        }
        orders.removeAll(del);
        return state("1");
    }

    private Map<String, Object> orderJson(Order o) {
        Map<String, Object> book = m("id", o.id, "orderNo", o.orderNo, "status", o.status, "name", o.name,
                "comment", o.comment, "orderTotalMoney", o.money);
        if ("book".equals(o.type)) {
            List<Object> items = new ArrayList<>();
            for (int i = 2; i >= 0; i--) {
                if (o.counts[i] > 0) {
                    items.add(m("boxCount", o.counts[i], "trainBox", m("id", o.trip.id + "-" + RefData.BOX_KEYS[i], "type", RefData.BOX_TYPES[i])));
                }
            }
            book.put("fetchType", o.fetchType);
            book.put("sendType", o.sendType);
            book.put("fetchAddress", o.fetchAddress);
            book.put("sendAddress", o.sendAddress);
            book.put("orderItems", items);
            book.put("trip", tripJson(o.trip));
            return m("id", o.id, "type", "book", "createTime", o.createTime, "bookOrder", book);
        }
        long day = RefData.midnight(o.day);
        Map<String, Object> line = m("trainNumber", "", "startTime", day, "endTime", day, "crossDays", 0,
                "start", m("name", o.startCity, "city", o.startCity, "phone", ""),
                "end", m("name", o.endCity, "city", o.endCity, "phone", ""));
        book.put("orderItems", Collections.emptyList());
        book.put("trip", m("id", "", "carNo", "", "trainNumber", "", "tripTime", day, "startTime", day, "endTime", day,
                "crossDays", 0, "line", line));
        Map<String, Object> whole = m("orderNo", o.orderNo, "startCity", o.startCity, "endCity", o.endCity,
                "createTime", o.createTime, "tripTime", o.day.toString(), "boxCount", o.boxCount, "person", o.person,
                "mobile", o.contact, "totalMoney", String.valueOf(o.money));
        return m("id", o.id, "type", "whole", "createTime", o.createTime, "wholeOrder", whole, "bookOrder", book);
    }

    // ---------------------------------------------------------------- tracking

    /** Where the car of a booked trip is, worked out from the trip's times and stations; empty when no order has that car. */
    private Reply track(String carNo, long now) {
        advance(now);
        Order o = null;
        for (Order x : orders) if ("book".equals(x.type) && x.trip.carNo.equals(carNo)) o = x;
        if (o == null) return text("");
        RefData.Trip t = o.trip;
        RefData.Line l = t.line;
        long dep = t.start, arr = t.arrival();
        double p = "4".equals(o.status) ? 1 : now <= dep ? 0 : now >= arr ? 1 : (now - dep) / (double) (arr - dep);
        double km = p * l.distance;
        String at = l.start;
        int atKm = 0;
        if (l.via != null) for (RefData.Via v : l.via) if (v.km <= km) { at = v.name; atKm = v.km; }
        if (p >= 1) { at = l.end; atKm = l.distance; }
        String what = p >= 1 ? "到达" : p == 0 && !"3".equals(o.status) ? "待发" : "发出";
        long when = Math.min(now, dep + (long) ((arr - dep) * (double) atKm / Math.max(1, l.distance)));
        RefData.Station s = data.station(at), dest = data.station(l.end), from = data.station(l.start);
        Map<String, Object> obj = m("arrDepId", what, "eventAdm", s == null ? "" : s.adm, "eventStation", at,
                "eventProvince", s == null ? "" : s.province, "eventCity", s == null ? "" : s.city,
                "destStation", l.end, "destAdm", dest == null ? "" : dest.adm, "dzlc", (int) Math.round(l.distance - km),
                "eventDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(when)), "carNo", carNo,
                "trainId", l.trainNumber, "cdyStation", l.start, "cdyAdm", from == null ? "" : from.adm, "bDataVaild", true);
        for (String k : new String[]{"fz", "pm", "xh", "tyrName", "carLE", "carKind", "dz", "wbID", "xt", "carType",
                "cdyName", "shpName", "conName", "trainOrder", "wbNbr", "errorMsg"}) {
            obj.put(k, "");
        }
        return json(m("success", true, "message", "", "type", 0, "object", Collections.singletonList(obj)));
    }

    // ---------------------------------------------------------------- operator methods (for tests)

    /** The latest SMS code sent to a number (registration or reset), or null. */
    public synchronized String lastCode(String mobile) { return lastCodes.get(mobile); }

    /** The next request to path ("/railage/appUser/login.htm") gets this status and body instead, e.g. 500 for a failed call. */
    public synchronized void replyOnce(String path, int status, String body) {
        Reply r = text(body);
        r.status = status;
        once.put(path, r);
    }

    /** Approves a user's enterprise verification request: authentic "-1" becomes "2". */
    public synchronized void approveEnterprise(String mobile) {
        User u = users.get(mobile);
        if (u == null || u.enterprise.isEmpty()) throw new IllegalArgumentException("no enterprise request from " + mobile);
        u.authentic = "2";
        notice(u, "企业认证已通过", "您的企业认证（" + u.enterprise + "）已审核通过。", System.currentTimeMillis());
    }

    /** The feedback a user has sent, oldest first: content, name, mobile and the URLs of its photos. */
    public synchronized List<Map<String, Object>> feedbacks(String mobile) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> f : feedbacks) if (mobile.equals(f.get("user"))) l.add(f);
        return l;
    }

    public synchronized void setBlack(String mobile, boolean black) {
        User u = users.get(mobile);
        if (u == null) throw new IllegalArgumentException("no user " + mobile);
        u.isBlack = black ? 1 : 0;
    }

    /** Moves an order to a status of the status map; an order leaving "1" for "2" or "5" gives its places back. */
    public synchronized void setOrderStatus(String orderNo, String status) {
        if (!data.orderStatus.containsKey(status)) throw new IllegalArgumentException("no status " + status);
        advance(System.currentTimeMillis());
        for (Order o : orders) {
            if (o.orderNo.equals(orderNo)) {
                setStatus(o, status);
                return;
            }
        }
        throw new IllegalArgumentException("no order " + orderNo);
    }

    /** The places left on a trip ("X101-20250612"), -1 when it is not running. */
    public synchronized int tripLeftCount(String tripId) {
        RefData.Trip t = data.trip(tripId, System.currentTimeMillis());
        if (t == null) throw new IllegalArgumentException("no trip " + tripId);
        return left(t);
    }

    // ---------------------------------------------------------------- small helpers

    static String md5(String s) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }

    /** A small PNG of one colour with a lighter band, for the direction and FAQ pictures. */
    static byte[] png(int w, int h, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < h; y++) {
                raw.write(0);
                int c = y > h / 3 && y < 2 * h / 3 ? rgb | 0x808080 : rgb;
                for (int x = 0; x < w; x++) {
                    raw.write(c >> 16 & 0xff);
                    raw.write(c >> 8 & 0xff);
                    raw.write(c & 0xff);
                }
            }
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
                raw.writeTo(d);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] d) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(d);
        out.write(ByteBuffer.allocate(4).putInt(d.length).array());
        out.write(t);
        out.write(d);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
