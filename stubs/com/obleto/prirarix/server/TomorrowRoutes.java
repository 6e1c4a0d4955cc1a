// Stand-in for the item part's sale sessions (the shop's API server can't be had): sessions with their start times and goods kept in memory, answering tomorrow's preview (its categories, its sessions and each category's or session's goods) and the home list's time axis (today's sessions, their topics, goods and buyers' bubbles, the server time) and modules.
package com.obleto.prirarix.server;

import static com.obleto.prirarix.server.ShopApiServer.intOf;
import static com.obleto.prirarix.server.ShopApiServer.ok;
import static com.obleto.prirarix.server.ShopApiServer.one;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tomorrow's sessions are those whose start time falls on tomorrow's date (this machine's zone);
 * their goods are the items on sale the session holds, each tagged with its session's id.
 */
public class TomorrowRoutes {
    private static final int PAGE_SIZE = 10;
    /** The page where a member opens a shop of its own. */
    private static final String RECRUIT_PAGE = "http://127.0.0.1:18080/recruit.html";
    /** Sessions by id: {alias, start time}, in the order they were added. */
    private final Map<Integer, Object[]> sessions = new LinkedHashMap<>();
    private final Map<Integer, List<Integer>> sessionGoods = new LinkedHashMap<>();
    private final ShopApiServer server;

    TomorrowRoutes(ShopApiServer server) {
        this.server = server;
        server.addRoute("queryCategory.json", true, (q, shopId) -> ok(categories()));
        server.addRoute("queryTomorrow.json", true, (q, shopId) -> tomorrow());
        server.addRoute("queryTimeActivity.json", true, (q, shopId) -> page(goods(intOf(q.get("categoryId"), 0), -1), intOf(q.get("pageIndex"), 0)));
        server.addRoute("queryTimeDownData.json", true, (q, shopId) -> page(goods(0, intOf(q.get("activityTimesId"), -1)), intOf(q.get("pageIndex"), 0)));
        // The home list's time axis (SpecialNewFragment through TomorrowPresenter): today's sessions, a session's topics
        // (its goods by brand) and goods; the item requests send the session's id as "size" (getTimeItemsUrl's caller).
        server.addRoute("getNowTime.json", true, (q, shopId) -> ok(String.valueOf(System.currentTimeMillis())));
        server.addRoute("queryActivityTimesList.json", true, (q, shopId) -> ok(one("activityTimesList", sessionList(sessionsOn(LocalDate.now())))));
        server.addRoute("queryTimeMallBiz.json", true, (q, shopId) -> ok(one("advertList", topics(intOf(q.get("activityTimesId"), -1)))));
        server.addRoute("queryActivityTimeMallBiz.json", true, (q, shopId) -> ok(one("advertList", topics(-1))));
        server.addRoute("queryTimesBiz.json", true, (q, shopId) -> ok(topics(intOf(q.get("activityTimesId"), -1))));
        server.addRoute("queryTimeItems.json", true, (q, shopId) -> ok(one("itemIdList", ids(sessionGoods(intOf(q.get("size"), -1), 0)))));
        server.addRoute("querySpecialTimeItems.json", true, (q, shopId) -> ok(one("itemIdList", ids(sessionGoods(-1, 0)))));
        server.addRoute("queryActivityTimeItems.json", true, (q, shopId) -> ok(one("itemIdList", ids(sessionGoods(-1, intOf(q.get("categoryId"), 0))))));
        server.addRoute("queryItemsByIds.json", true, (q, shopId) -> ok(one("itemBoList", byIds(q.getOrDefault("itemIds", ""), 0))));
        server.addRoute("queryActivityItemsByIds.json", true, (q, shopId) -> ok(one("itemBoList", byIds(q.getOrDefault("itemIds", ""), intOf(q.get("categoryId"), 0)))));
        server.addRoute("queryHomeModule.json", true, (q, shopId) -> homeModules());
        server.addRoute("queryTodayHotStyle.json", true, (q, shopId) -> ok(hotStyle()));
        // The bubbles over the time axis: who bought the session's goods ("size" is the session's id, as above).
        server.addRoute("queryBubbling.json", true, (q, shopId) -> ok(bubbles(intOf(q.get("size"), -1))));
        server.addRoute("queryActivityBubbling.json", true, (q, shopId) -> ok(bubbles(-1)));
        // The shop's paid orders (how many, the first one's id), and the page where a member opens a shop of its own.
        server.addRoute("queryBilling.json", false, (q, shopId) -> billing(shopId));
        server.addRoute("queryVip2ShopTip.json", true, (q, shopId) -> ok(one("url", RECRUIT_PAGE + (shopId == null ? "" : "?shopId=" + shopId))));
    }

    /** Opens a sale session (its name, e.g. "10:00", and its start time). */
    public synchronized void addSession(int activityTimesId, String alias, long startTime) {
        sessions.put(activityTimesId, new Object[]{alias, startTime});
    }

    /** Sells an item on sale in a session. */
    public synchronized void sessionItem(int activityTimesId, int itemId) {
        sessionGoods.computeIfAbsent(activityTimesId, k -> new ArrayList<>()).add(itemId);
    }

    private List<Integer> tomorrowSessions() {
        return sessionsOn(LocalDate.now().plusDays(1));
    }

    /** The sessions starting on a date, by start time. */
    private synchronized List<Integer> sessionsOn(LocalDate date) {
        List<Integer> ids = new ArrayList<>();
        sessions.entrySet().stream()
                .filter(e -> Instant.ofEpochMilli((Long) e.getValue()[1]).atZone(ZoneId.systemDefault()).toLocalDate().equals(date))
                .sorted((a, b) -> Long.compare((Long) a.getValue()[1], (Long) b.getValue()[1]))
                .forEach(e -> ids.add(e.getKey()));
        return ids;
    }

    /** Tomorrow's goods of a category (0: any) and of a session (-1: any), by session start. */
    private synchronized List<Map<String, Object>> goods(int categoryId, int activityTimesId) {
        List<Map<String, Object>> goods = new ArrayList<>();
        for (Integer session : tomorrowSessions()) {
            if (activityTimesId == -1 || activityTimesId == session) {
                goods.addAll(sessionGoods(session, categoryId));
            }
        }
        return goods;
    }

    /** The categories of tomorrow's goods, in the order the goods come, each a page by session (showType 3). */
    private synchronized List<Map<String, Object>> categories() {
        Map<Integer, Map<String, Object>> tabs = new LinkedHashMap<>();
        for (Map<String, Object> item : goods(0, -1)) {
            Object categoryId = item.get("categoryId");
            String name = categoryId == null ? null : server.items.categoryName((Integer) categoryId);
            if (name != null && !tabs.containsKey(categoryId)) {
                Map<String, Object> tab = one("categoryId", categoryId);
                tab.put("categoryName", name);
                tab.put("showType", 3);
                tabs.put((Integer) categoryId, tab);
            }
        }
        return new ArrayList<>(tabs.values());
    }

    /** Tomorrow's sessions and how many goods they hold, at the top of the envelope. */
    private synchronized Map<String, Object> tomorrow() {
        Map<String, Object> answer = ok(null);
        answer.put("tomorrowTimesItemCount", goods(0, -1).size());
        answer.put("activityTimesList", sessionList(tomorrowSessions()));
        return answer;
    }

    /** The sessions with their names, start times and how many goods each holds. */
    private synchronized List<Map<String, Object>> sessionList(List<Integer> ids) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Integer id : ids) {
            Map<String, Object> session = one("activityTimesId", id);
            session.put("alias", sessions.get(id)[0]);
            session.put("dateTime", sessions.get(id)[0]);
            session.put("startTime", sessions.get(id)[1]);
            session.put("activityCount", sessionGoods(id, 0).size());
            list.add(session);
        }
        return list;
    }

    /** The goods on sale of a session (-1: of today's sessions) and a category (0: any), each tagged with its session. */
    private synchronized List<Map<String, Object>> sessionGoods(int activityTimesId, int categoryId) {
        List<Map<String, Object>> goods = new ArrayList<>();
        for (Integer session : activityTimesId == -1 ? sessionsOn(LocalDate.now()) : List.of(activityTimesId)) {
            for (Integer itemId : sessionGoods.getOrDefault(session, List.of())) {
                Map<String, Object> item = server.items.item(itemId);
                if (item != null && (categoryId == 0 || Integer.valueOf(categoryId).equals(item.get("categoryId")))) {
                    item.put("activityTimesId", session);
                    goods.add(item);
                }
            }
        }
        return goods;
    }

    /** A session's topics: one per brand of its goods (bizType 1, titled with the brand), listing the brand's goods of the session (its row's strip reads them as brandItemList). */
    private synchronized List<Map<String, Object>> topics(int activityTimesId) {
        Map<Object, Map<String, Object>> topics = new LinkedHashMap<>();
        for (Map<String, Object> item : sessionGoods(activityTimesId, 0)) {
            String name = item.get("brandId") == null ? null : server.items.brandName((Integer) item.get("brandId"));
            if (name != null) {
                Map<String, Object> topic = topics.computeIfAbsent(item.get("brandId"), id -> one("bizId", id));
                topic.put("timesBizId", item.get("brandId"));
                topic.put("activityTimesId", item.get("activityTimesId"));
                topic.put("bizType", 1);
                topic.put("bizName", name);
                topic.put("mainTitle", name);
                topic.put("startTime", sessions.get((Integer) item.get("activityTimesId"))[1]);
                ((List<Object>) topic.computeIfAbsent("subjectItemList", k -> new ArrayList<>())).add(item);
                topic.put("brandItemList", topic.get("subjectItemList"));
            }
        }
        return new ArrayList<>(topics.values());
    }

    /** The home list's modules: today's hot style (type 12) while the hot-sale module ranks goods. */
    private Map<String, Object> homeModules() {
        List<Map<String, Object>> modules = new ArrayList<>();
        Map<String, Object> hotStyle = hotStyle();
        if (!((List<?>) hotStyle.get("itemList")).isEmpty()) {
            Map<String, Object> module = one("moduleId", 12);
            module.put("moduleName", "hot style");
            module.put("moduleType", 12);
            module.put("serialNumber", 1);
            module.put("showType", 1);
            module.put("resourceData", hotStyle);
            modules.add(module);
        }
        Map<String, Object> data = one("lastTime", System.currentTimeMillis());
        data.put("pageModuleList", modules);
        return ok(data);
    }

    /** Today's hot style: the goods the hot-sale module ranks, in their order. */
    private Map<String, Object> hotStyle() {
        List<Map<String, Object>> goods = server.items.hotSaleGoods();
        goods.forEach(item -> item.put("subtitle", item.get("itemName")));
        Map<String, Object> hotStyle = one("itemList", goods);
        hotStyle.put("billboardTxt", "TOP" + goods.size());
        hotStyle.put("explosiveSuTitle", goods.size() + " hot goods");
        hotStyle.put("titleImg", "");
        hotStyle.put("explosiveImg", "");
        return hotStyle;
    }

    /** A bubble for each paid order's line of a session's goods (-1: today's sessions), newest first. */
    private List<Map<String, Object>> bubbles(int activityTimesId) {
        List<String> goods = ids(sessionGoods(activityTimesId, 0));
        List<Map<String, Object>> bubbles = new ArrayList<>();
        for (Map<String, Object> line : server.orders.paidLines()) {
            if (goods.contains(String.valueOf(line.get("itemId")))) {
                bubbles.add(one("copywriting", "Shop " + line.get("shopId") + " bought " + line.get("itemName")));
            }
        }
        return bubbles;
    }

    private Map<String, Object> billing(int shopId) {
        List<Object> orderIds = new ArrayList<>();
        server.orders.paidLines().stream().filter(line -> line.get("shopId").equals(shopId) && !orderIds.contains(line.get("orderId")))
                .forEach(line -> orderIds.add(line.get("orderId")));
        Map<String, Object> billing = one("orderNum", orderIds.size());
        billing.put("hasOpenFirstOrderId", orderIds.isEmpty() ? "" : orderIds.get(orderIds.size() - 1));
        return ok(billing);
    }

    private static List<String> ids(List<Map<String, Object>> goods) {
        List<String> ids = new ArrayList<>();
        goods.forEach(item -> ids.add(String.valueOf(item.get("itemId"))));
        return ids;
    }

    /** The goods on sale among comma-separated ids, of a category (0: any). */
    private List<Map<String, Object>> byIds(String itemIds, int categoryId) {
        List<Map<String, Object>> goods = new ArrayList<>();
        for (String id : itemIds.split(",")) {
            Map<String, Object> item = server.items.item(intOf(id, -1));
            if (item != null && (categoryId == 0 || Integer.valueOf(categoryId).equals(item.get("categoryId")))) {
                goods.add(item);
            }
        }
        return goods;
    }

    private static Map<String, Object> page(List<Map<String, Object>> goods, int pageIndex) {
        Map<String, Object> data = one("itemList", goods.subList(Math.min(goods.size(), pageIndex * PAGE_SIZE), Math.min(goods.size(), (pageIndex + 1) * PAGE_SIZE)));
        data.put("pageSize", PAGE_SIZE);
        data.put("totalCount", goods.size());
        return ok(data);
    }
}
