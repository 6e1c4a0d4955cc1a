// Stand-in for the shop's API server, foundation and personalized part: the global path configuration, the app's latest release, the shared accounts, goods for share posters, their business marks and the short-link service, kept in memory.
package com.obleto.prirarix.server;

import static com.obleto.prirarix.server.ShopApiServer.fail;
import static com.obleto.prirarix.server.ShopApiServer.intOf;
import static com.obleto.prirarix.server.ShopApiServer.ok;
import static com.obleto.prirarix.server.ShopApiServer.one;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Goods are put on sale by the test (name, price, images); a share request answers with the goods
 * of the order line it names and the sharing shop's name. Short links are issued per long link
 * and resolved back by {@link #resolve}.
 */
public class BaseRoutes {
    private static final String SHORT_BASE = "http://127.0.0.1:18080/s/";

    private final Map<Integer, Map<String, Object>> goods = new ConcurrentHashMap<>();
    private final Map<String, String> longByShort = new ConcurrentHashMap<>();
    private final Map<String, String> shortByLong = new ConcurrentHashMap<>();
    private final Map<String, Object> globalPaths = new ConcurrentHashMap<>();
    private volatile Map<String, Object> release;

    BaseRoutes(ShopApiServer server) {
        server.addRoute("getUserInfo.json", false, (q, shopId) -> ok(one("nickName", "shop" + shopId)));
        server.addRoute("itemBusinessMark.json", false, (q, shopId) -> ok(marks(q.get("itemIds"))));
        server.addRoute("getPayShareInfo.json", false, (q, shopId) -> payShareInfo(q, shopId));
        server.addRoute("createShortUrl.json", false, (q, shopId) -> ok(shorten(q.get("sourceUrl"))));
        server.addRoute("queryByUrlPath.json", true, (q, shopId) -> ok(new LinkedHashMap<>(globalPaths)));
        server.addRoute("queryVersionInfo.json", true, (q, shopId) -> ok(release));
    }

    /** An address the app takes from its global path configuration at start, e.g. "reportUrl". */
    public void setGlobalPath(String key, String url) {
        globalPaths.put(key, url);
    }

    /** Publishes a release of the app: its version code and name, where its package lies and the package's MD5. */
    public void publishRelease(int version, String name, String url, String md5) {
        Map<String, Object> bo = one("version", version);
        bo.put("name", name);
        bo.put("url", url);
        bo.put("md5", md5);
        bo.put("releasenote", "Version " + name);
        release = bo;
    }

    /** Puts goods on sale; mark (0: none) is its business mark, e.g. 1 with its text. */
    public void addGoods(int itemId, String itemName, double itemPrice, String image, int mark, String markText) {
        Map<String, Object> item = one("itemId", itemId);
        item.put("itemName", itemName);
        item.put("itemPrice", itemPrice);
        item.put("minPrice", itemPrice);
        item.put("maxPrice", itemPrice);
        item.put("itemImages", List.of(image));
        item.put("mark", mark);
        item.put("markText", markText);
        goods.put(itemId, item);
    }

    /** The long link a short one stands for, whichever scheme the app gave it (null: none was issued). */
    public String resolve(String shortUrl) {
        return longByShort.get(SHORT_BASE + shortUrl.substring(shortUrl.lastIndexOf('/') + 1));
    }

    private List<Map<String, Object>> marks(String itemIds) {
        List<Map<String, Object>> marks = new ArrayList<>();
        for (String id : itemIds == null ? new String[0] : itemIds.split(",")) {
            Map<String, Object> item = goods.get(intOf(id, -1));
            if (item != null && (Integer) item.get("mark") != 0) {
                Map<String, Object> mark = one("itemId", item.get("itemId"));
                mark.put("mark", item.get("mark"));
                mark.put("markText", item.get("markText"));
                marks.add(mark);
            }
        }
        return marks;
    }

    private Map<String, Object> payShareInfo(Map<String, String> q, Integer shopId) {
        Map<String, Object> item = goods.get(intOf(q.get("itemId"), -1));
        if (item == null || q.get("orderId") == null || q.get("orderId").isEmpty()) {
            return fail(1, "no such order line");
        }
        Map<String, Object> info = one("nickName", "shop" + shopId);
        info.put("shareHeading", "I bought this");
        info.put("shareBodyHeading", "Order " + q.get("orderId"));
        info.put("shareHeadCommissionValue", q.get("commissionValue"));
        info.put("orderTime", "2026-12-15");
        info.put("itemQrcodeBo", item);
        return ok(info);
    }

    private synchronized String shorten(String sourceUrl) {
        if (sourceUrl == null || sourceUrl.isEmpty()) {
            return null;
        }
        return shortByLong.computeIfAbsent(sourceUrl, url -> {
            String shortUrl = SHORT_BASE + Integer.toString(longByShort.size() + 1, 36);
            longByShort.put(shortUrl, url);
            return shortUrl;
        });
    }
}
