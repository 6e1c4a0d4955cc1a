// Stand-in for the item part of the shop's API server (it can't be had): items and each shop's followed goods kept in memory, answering item detail, search and the followed-goods list.
package com.obleto.prirarix.server;

import static com.obleto.prirarix.server.ShopApiServer.fail;
import static com.obleto.prirarix.server.ShopApiServer.ok;
import static com.obleto.prirarix.server.ShopApiServer.one;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Item answers: the detail (queryItemBoV1.json) is an ItemBo at the top of the envelope; search
 * (searchItem.json) and the followed goods (queryFavoriteItemByPage) list ItemBos under "data".
 */
public class ItemRoutes {
    /** The code the server gives for an item it does not hold. */
    public static final int CODE_NO_ITEM = 404;

    private final Map<Integer, Map<String, Object>> items = new LinkedHashMap<>();
    private final Map<Integer, Set<Integer>> followedByShop = new ConcurrentHashMap<>();
    /** The goods recommended to shop owners as trending, in the order they were recommended. */
    private final List<Integer> trending = new ArrayList<>();
    /** Each shop's shares, newest last: {itemId, time}. */
    private final Map<Integer, List<long[]>> sharesByShop = new ConcurrentHashMap<>();
    private final ShopApiServer server;

    public ItemRoutes(ShopApiServer server) {
        this.server = server;
        server.addRoute("queryItemBoV1.json", true, (q, shopId) -> itemDetail(q));
        server.addRoute("searchItem.json", true, (q, shopId) -> search(q));
        server.addRoute("queryFavoriteStatusById.json", false, (q, shopId) -> ok(followed(shopId).contains(number(q.get("itemId"))) ? 1 : 0));
        server.addRoute("queryFavoriteItemByPage", false, (q, shopId) -> followedPage(q, shopId));
        server.addRoute("updateFavoriteStatus.json", false, (q, shopId) -> unfollow(q, shopId));
        server.addRoute("queryMyShareItemList.json", false, (q, shopId) -> myShares(q, shopId));
        server.addRoute("recommendSimilarItem.json", true, (q, shopId) -> similar(q));
        server.addRoute("recommendHead.json", false, (q, shopId) -> trendingHead());
        server.addRoute("pageSaleRecommend.json", false, (q, shopId) -> trendingPage(q));
        server.addRoute("batchItemByIds.json", false, (q, shopId) -> itemsByIds(q));
    }

    /** Puts an item on sale. */
    public synchronized void addItem(int itemId, String itemName, double itemPrice) {
        Map<String, Object> item = one("itemId", itemId);
        item.put("itemName", itemName);
        item.put("itemPrice", itemPrice);
        item.put("itemVipPrice", itemPrice);
        item.put("stock", 10);
        String img = "http://127.0.0.1:18080/img/" + itemId + ".jpg";
        item.put("itemImg", img);
        item.put("itemImgSmall", img);
        item.put("itemImgBig", img);
        item.put("bigImgList", List.of(img));
        items.put(itemId, item);
    }

    /** The shop of the ticket follows the item (as its detail page's follow button does). */
    public void follow(String ticket, int itemId) {
        followed(server.shopOf(ticket)).add(itemId);
    }

    /** Recommends an item on sale to shop owners as trending. */
    public synchronized void recommend(int itemId) {
        trending.add(itemId);
    }

    /** The shop of the ticket shared the item at the given time (as the share board reports it). */
    public void share(String ticket, int itemId, long time) {
        sharesByShop.computeIfAbsent(server.shopOf(ticket), k -> java.util.Collections.synchronizedList(new ArrayList<>())).add(new long[]{itemId, time});
    }

    private synchronized Map<String, Object> itemDetail(Map<String, String> q) {
        Map<String, Object> item = items.get(number(q.get("itemId")));
        if (item == null) {
            return fail(CODE_NO_ITEM, "no such item");
        }
        Map<String, Object> answer = ok(null);
        answer.putAll(item);
        return answer;
    }

    /** Items whose name holds the word ("name"), a page ("pageIndex" from 0, "pageSize") at a time. */
    private synchronized Map<String, Object> search(Map<String, String> q) {
        String word = decode(q.getOrDefault("name", "")).trim().toLowerCase(Locale.ROOT);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> item : items.values()) {
            if (!word.isEmpty() && ((String) item.get("itemName")).toLowerCase(Locale.ROOT).contains(word)) {
                found.add(item);
            }
        }
        Map<String, Object> itemSearch = one("totalCount", found.size());
        itemSearch.put("itemList", page(found, q));
        return ok(one("itemSearchResp", itemSearch));
    }

    /** Other items sharing a word of the item's name ("itemId"), a page ("pageIndex" from 0, "pageSize") at a time. */
    private synchronized Map<String, Object> similar(Map<String, String> q) {
        Map<String, Object> source = items.get(number(q.get("itemId")));
        if (source == null) {
            return fail(CODE_NO_ITEM, "no such item");
        }
        Set<String> words = new LinkedHashSet<>(List.of(((String) source.get("itemName")).toLowerCase(Locale.ROOT).split("\\s+")));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> item : items.values()) {
            if (item != source) {
                for (String word : ((String) item.get("itemName")).toLowerCase(Locale.ROOT).split("\\s+")) {
                    if (words.contains(word)) {
                        found.add(item);
                        break;
                    }
                }
            }
        }
        Map<String, Object> data = one("total", found.size());
        data.put("list", page(found, q));
        return ok(data);
    }

    private synchronized Map<String, Object> trendingHead() {
        return ok(one("bottomText", trending.size() + " trending goods"));
    }

    /** The trending goods' ids with their recommendation state, a page ("pageIndex" from 0, "pageSize") at a time. */
    private synchronized Map<String, Object> trendingPage(Map<String, String> q) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Integer itemId : trending) {
            Map<String, Object> row = one("itemId", itemId);
            row.put("recommendStatus", 1);
            list.add(row);
        }
        return ok(one("recommendBOList", page(list, q)));
    }

    /** The items of the comma-separated "itemIdStr" that are on sale, in that order. */
    private synchronized Map<String, Object> itemsByIds(Map<String, String> q) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : q.getOrDefault("itemIdStr", "").split(",")) {
            Map<String, Object> item = items.get(number(id));
            if (item != null) {
                list.add(item);
            }
        }
        return ok(list);
    }

    private synchronized Map<String, Object> followedPage(Map<String, String> q, int shopId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Integer itemId : followed(shopId)) {
            if (items.containsKey(itemId)) {
                list.add(items.get(itemId));
            }
        }
        Map<String, Object> data = one("count", list.size());
        data.put("itemList", page(list, q));
        return ok(data);
    }

    /**
     * The shop's shares grouped by day, newest day first, one day a page ("pageIndex" from 0), with
     * the counts of today and of the last 30 days.
     */
    private synchronized Map<String, Object> myShares(Map<String, String> q, int shopId) {
        long now = System.currentTimeMillis();
        long today = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        Map<Long, List<Map<String, Object>>> byDay = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
        int todayCount = 0;
        int monthCount = 0;
        for (long[] share : sharesByShop.getOrDefault(shopId, List.of())) {
            Map<String, Object> item = items.get((int) share[0]);
            if (item == null) {
                continue;
            }
            long day = java.time.Instant.ofEpochMilli(share[1]).atZone(java.time.ZoneId.systemDefault()).toLocalDate()
                    .atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
            todayCount += day == today ? 1 : 0;
            monthCount += now - share[1] <= 30 * 24L * 60 * 60 * 1000 ? 1 : 0;
            Map<String, Object> row = new LinkedHashMap<>(item);
            row.put("buyCount", 0);
            row.put("showCount", 0);
            byDay.computeIfAbsent(day, k -> new ArrayList<>()).add(row);
        }
        List<Map<String, Object>> days = new ArrayList<>();
        for (Map.Entry<Long, List<Map<String, Object>>> day : byDay.entrySet()) {
            Map<String, Object> group = one("date", day.getKey());
            group.put("itemBoList", day.getValue());
            days.add(group);
        }
        int pageIndex = Math.max(0, number(q.get("pageIndex")));
        Map<String, Object> counts = one("todayShareCount", todayCount);
        counts.put("monthShareCount", monthCount);
        counts.put("todayVisitor", 0);
        counts.put("monthVisitor", 0);
        counts.put("todayOrder", 0);
        counts.put("monthOrder", 0);
        Map<String, Object> data = one("isOver", pageIndex + 1 >= days.size() ? 1 : 0);
        data.put("myShareListVoList", pageIndex < days.size() ? List.of(days.get(pageIndex)) : List.of());
        data.put("shareCountVo", counts);
        return ok(data);
    }

    /** Drops the comma-separated "itemIds" from the shop's followed goods. */
    private Map<String, Object> unfollow(Map<String, String> q, int shopId) {
        for (String id : q.getOrDefault("itemIds", "").split(",")) {
            followed(shopId).remove(number(id));
        }
        return ok(null);
    }

    private Set<Integer> followed(Integer shopId) {
        return followedByShop.computeIfAbsent(shopId == null ? 0 : shopId, k -> java.util.Collections.synchronizedSet(new LinkedHashSet<>()));
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> list, Map<String, String> q) {
        int size = number(q.get("pageSize"));
        if (size <= 0) {
            return list;
        }
        int from = Math.min(list.size(), Math.max(0, number(q.get("pageIndex"))) * size);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    private static int number(String value) {
        try {
            return value == null ? -1 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The app encodes the search word once more before the query string encodes it. */
    private static String decode(String value) {
        return value.contains("%") ? URLDecoder.decode(value, StandardCharsets.UTF_8) : value;
    }
}
