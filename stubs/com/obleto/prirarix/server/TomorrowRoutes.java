// Stand-in for the item part's sale sessions (the shop's API server can't be had): sessions with their start times and goods kept in memory, answering tomorrow's preview (its categories, its sessions and each category's or session's goods).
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
    }

    /** Opens a sale session (its name, e.g. "10:00", and its start time). */
    public synchronized void addSession(int activityTimesId, String alias, long startTime) {
        sessions.put(activityTimesId, new Object[]{alias, startTime});
    }

    /** Sells an item on sale in a session. */
    public synchronized void sessionItem(int activityTimesId, int itemId) {
        sessionGoods.computeIfAbsent(activityTimesId, k -> new ArrayList<>()).add(itemId);
    }

    private synchronized List<Integer> tomorrowSessions() {
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        List<Integer> ids = new ArrayList<>();
        sessions.entrySet().stream()
                .filter(e -> Instant.ofEpochMilli((Long) e.getValue()[1]).atZone(ZoneId.systemDefault()).toLocalDate().equals(tomorrow))
                .sorted((a, b) -> Long.compare((Long) a.getValue()[1], (Long) b.getValue()[1]))
                .forEach(e -> ids.add(e.getKey()));
        return ids;
    }

    /** Tomorrow's goods of a category (0: any) and of a session (-1: any), by session start. */
    private synchronized List<Map<String, Object>> goods(int categoryId, int activityTimesId) {
        List<Map<String, Object>> goods = new ArrayList<>();
        for (Integer session : tomorrowSessions()) {
            for (Integer itemId : sessionGoods.getOrDefault(session, List.of())) {
                Map<String, Object> item = server.items.item(itemId);
                if (item != null && (categoryId == 0 || Integer.valueOf(categoryId).equals(item.get("categoryId")))
                        && (activityTimesId == -1 || activityTimesId == session)) {
                    item.put("activityTimesId", session);
                    goods.add(item);
                }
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
        List<Map<String, Object>> list = new ArrayList<>();
        for (Integer id : tomorrowSessions()) {
            Map<String, Object> session = one("activityTimesId", id);
            session.put("alias", sessions.get(id)[0]);
            session.put("dateTime", sessions.get(id)[0]);
            session.put("startTime", sessions.get(id)[1]);
            session.put("activityCount", goods(0, id).size());
            list.add(session);
        }
        Map<String, Object> answer = ok(null);
        answer.put("tomorrowTimesItemCount", goods(0, -1).size());
        answer.put("activityTimesList", list);
        return answer;
    }

    private static Map<String, Object> page(List<Map<String, Object>> goods, int pageIndex) {
        Map<String, Object> data = one("itemList", goods.subList(Math.min(goods.size(), pageIndex * PAGE_SIZE), Math.min(goods.size(), (pageIndex + 1) * PAGE_SIZE)));
        data.put("pageSize", PAGE_SIZE);
        data.put("totalCount", goods.size());
        return ok(data);
    }
}
