// Stand-in for the shop's API server (the hosts of AppUrlConfig can't be had): HTTP on 127.0.0.1 keeping shops, tickets and app settings in memory, answering the start path's endpoints.
package com.obleto.prirarix.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;

/**
 * Answers in the app's envelope: {"code": 0, "msg": ..., "data": ...}. A request is routed by the
 * last segment of its path (e.g. "checkTicket.json"), whatever base address AppUrlConfig gives it;
 * its ticket comes from the "ticket" query parameter or the "cookie" header, as BaseYJNetTools sends it.
 */
public class ShopApiServer {
    /** The code BaseYJNetTools treats as a ticket that is no longer valid. */
    public static final int CODE_UNLOGIN = 2;
    /** The app sends its ticket as "ticket|" and the ticket (BoHelp.getTicket). */
    private static final String TICKET_PREFIX = "ticket|";
    private static final long DAY = 24L * 60 * 60 * 1000;

    private final Gson gson = new Gson();
    private final Map<String, BiFunction<Map<String, String>, Integer, Map<String, Object>>> routes = new HashMap<>();
    /** Files served as they are, by their folder and name ("music/5.mp3"): a part's bytes of it, or null. */
    private final Map<String, java.util.function.Function<String, byte[]>> folders = new ConcurrentHashMap<>();
    private final Map<String, Integer> shopsByTicket = new ConcurrentHashMap<>();
    private final Set<Integer> followingShops = ConcurrentHashMap.newKeySet();
    private final List<Map<String, Object>> welcomePages = new ArrayList<>();
    private final Map<String, Object> appConfigure = new LinkedHashMap<>();
    /** Routes that answer without a shop: the start's public settings. */
    private final Set<String> publicRoutes = ConcurrentHashMap.newKeySet();
    private final List<Map<String, Object>> bottomTabs = new ArrayList<>();
    /** The user module's members and the SMS codes sent to them. */
    public final UserRoutes users = new UserRoutes(this);
    private HttpServer server;
    /** The item part's goods, searches and followed goods. */
    public final ItemRoutes items = new ItemRoutes(this);
    /** The market part's routes (lessons, ...); tests seed its state. */
    public final MarketRoutes market;
    /** The discover part's posts, comments and live rooms. */
    public final FoundRoutes found;
    /** The community part's routes, which tests seed. */
    public final CommunityRoutes community;
    private int nextShopId = 1000;
    /** The foundation's and personalized's routes (goods to share, short links). */
    public final BaseRoutes base = new BaseRoutes(this);
    /** The app package's routes (renewal). */
    public final AppRoutes app;
    /** The order part's cart and orders, which tests seed. */
    public final OrderRoutes orders;
    /** The item part's live goods: each item's specs and their live stock, which tests seed. */
    public final LiveGoodsRoutes liveGoods = new LiveGoodsRoutes(this);
    /** The live part's anchors and their lives, which tests seed. */
    public final LiveRoutes live;
    /** The item part's sale sessions and their goods (tomorrow's preview), which tests seed. */
    public final TomorrowRoutes tomorrow;

    public ShopApiServer() {
        appConfigure.put("profitSwitch", "0");
        appConfigure.put("profitOrderRole", 2);
        appConfigure.put("issuesFeedbackHidden", "0");
        routes.put("checkTicket.json", (q, shopId) -> ok(one("shopId", shopId)));
        routes.put("judgeIsFollow.json", (q, shopId) -> followingShops.contains(shopId) ? ok(null) : fail(1, "not following"));
        routes.put("queryByAppConfigure.json", (q, shopId) -> ok(new LinkedHashMap<>(appConfigure)));
        routes.put("queryMall99Type.json", (q, shopId) -> ok(one("shopId", shopId)));
        routes.put("queryWelcomePage.json", (q, shopId) -> welcome(System.currentTimeMillis()));
        routes.put("queryGrayAndBottomBar.json", (q, shopId) -> grayAndBottomBar());
        publicRoutes.addAll(Set.of("queryByAppConfigure.json", "queryWelcomePage.json", "queryGrayAndBottomBar.json"));
        app = new AppRoutes(this);
        orders = new OrderRoutes(this);
        market = new MarketRoutes(this);
        found = new FoundRoutes(this);
        community = new CommunityRoutes(this);
        new V2Routes(this);
        live = new LiveRoutes(this);
        tomorrow = new TomorrowRoutes(this);
    }

    /** A part's routes join here (name: the last segment of the path); a public route answers without a shop. */
    public void addRoute(String name, boolean isPublic, BiFunction<Map<String, String>, Integer, Map<String, Object>> route) {
        routes.put(name, route);
        if (isPublic) {
            publicRoutes.add(name);
        }
    }

    /** A part serves the files of a folder (e.g. "music") by their names from folder on, e.g. "music/5.mp3"; null: none. */
    public void addFolder(String folder, java.util.function.Function<String, byte[]> files) {
        folders.put(folder, files);
    }

    /** Starts on this machine at the given port (0: any free port); returns the base address to configure. */
    public synchronized String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Not synchronized: stopping waits for a request in flight, whose handler may need this server's lock. */
    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Opens a shop and hands back the ticket its app sends. */
    public synchronized String openShop() {
        String ticket = UUID.randomUUID().toString();
        shopsByTicket.put(ticket, nextShopId++);
        return ticket;
    }

    /** The shop a ticket is open for, or null. */
    public Integer shopOf(String ticket) {
        return shopsByTicket.get(ticket);
    }

    /** Ends every ticket of the shop (its owner logged out). */
    synchronized void endTickets(int shopId) {
        shopsByTicket.values().removeIf(id -> id == shopId);
    }

    public void follow(String ticket) {
        followingShops.add(shopsByTicket.get(ticket));
    }

    /** Adds a welcome page shown from startTime to endTime. */
    public synchronized void addWelcomePage(int welcomeId, String welcomeImg, long startTime, long endTime) {
        Map<String, Object> page = one("welcomeId", welcomeId);
        page.put("welcomeImg", welcomeImg);
        page.put("vipWlcmImg", welcomeImg); // the same picture under the name a member's splash reads
        page.put("startTime", startTime);
        page.put("endTime", endTime);
        welcomePages.add(page);
    }

    /** Adds a tab to the bottom bar of shop owners and of members; jumpType 2 with jumpValue "4" is the home page. */
    public synchronized void addBottomTab(String title, int jumpType, String jumpValue) {
        Map<String, Object> tab = one("title", title);
        tab.put("jumpType", jumpType);
        tab.put("jumpValue", jumpValue);
        tab.put("position", bottomTabs.size() + 1);
        bottomTabs.add(tab);
    }

    /** The bar configured so far (none: the app keeps its own), with no grey theme. */
    private synchronized Map<String, Object> grayAndBottomBar() {
        Map<String, Object> data = one("homepageGray", new LinkedHashMap<>());
        if (!bottomTabs.isEmpty()) {
            Map<String, Object> bar = one("selectedIndex", 1);
            bar.put("list", new ArrayList<>(bottomTabs));
            Map<String, Object> bottomBar = one("shop", bar);
            bottomBar.put("vip", bar);
            data.put("bottomBar", bottomBar);
        }
        return ok(data);
    }

    private synchronized Map<String, Object> welcome(long now) {
        List<Map<String, Object>> today = new ArrayList<>();
        List<Map<String, Object>> tomorrow = new ArrayList<>();
        for (Map<String, Object> page : welcomePages) {
            long start = (Long) page.get("startTime");
            long end = (Long) page.get("endTime");
            if (start <= now && now < end) {
                today.add(page);
            } else if (now < start && start < now + DAY) {
                tomorrow.add(page);
            }
        }
        Map<String, Object> data = one("today", today);
        data.put("tomorrow", tomorrow);
        data.put("dateTime", now);
        data.put("num", today.size());
        return ok(data);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            String posted = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            JsonElement json = type != null && type.startsWith("application/json") ? JsonParser.parseString(posted) : null;
            if (json != null && json.isJsonObject()) {
                // A JSON body (postObjectAsync) gives its fields as form fields: a text or number as it is, an object or list as its JSON.
                json.getAsJsonObject().entrySet().stream().filter(e -> !e.getValue().isJsonNull()).forEach(e -> query.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
            } else {
                query.putAll(parse(posted));
            }
        }
        String ticket = query.containsKey("ticket") ? query.get("ticket") : exchange.getRequestHeaders().getFirst("cookie");
        if (ticket != null && ticket.startsWith(TICKET_PREFIX)) {
            ticket = ticket.substring(TICKET_PREFIX.length());
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        // A route named with its folder ("refund/apply.json") answers before one named by the file alone.
        String scoped = path.substring(path.lastIndexOf('/', path.lastIndexOf('/') - 1) + 1);
        if (routes.containsKey(scoped)) {
            name = scoped;
        }
        BiFunction<Map<String, String>, Integer, Map<String, Object>> route = routes.get(name);
        java.util.function.Function<String, byte[]> files = folders.get(scoped.substring(0, Math.max(0, scoped.indexOf('/'))));
        byte[] file = route == null && files != null ? files.apply(scoped) : null;
        if (file != null) {
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(200, file.length == 0 ? -1 : file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file);
            }
            return;
        }
        byte[] body;
        int status = 200;
        if (route == null) {
            status = 404;
            body = new byte[0];
        } else {
            Integer shopId = ticket == null ? null : shopsByTicket.get(ticket);
            body = gson.toJson(shopId == null && !publicRoutes.contains(name) ? fail(CODE_UNLOGIN, "please log in") : route.apply(query, shopId)).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> values = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return values;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            values.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return values;
    }

    /** A number the request sends, or otherwise where it sends none or no number. */
    static int intOf(String value, int otherwise) {
        try {
            return value == null ? otherwise : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static Map<String, Object> one(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> answer = one("code", 0);
        answer.put("msg", "");
        if (data != null) {
            answer.put("data", data);
        }
        return answer;
    }

    static Map<String, Object> fail(int code, String msg) {
        Map<String, Object> answer = one("code", code);
        answer.put("msg", msg);
        return answer;
    }

    /** The audio courses part. */
    public final XmlyRoutes xmly = new XmlyRoutes(this);
}
