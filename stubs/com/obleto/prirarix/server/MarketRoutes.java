// Stand-in routes of the shop's API server for the market package: lessons and their favourites, messages, coins and their red packets, tasks, kept in memory per shop.
package com.obleto.prirarix.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static com.obleto.prirarix.server.ShopApiServer.fail;
import static com.obleto.prirarix.server.ShopApiServer.intOf;
import static com.obleto.prirarix.server.ShopApiServer.ok;
import static com.obleto.prirarix.server.ShopApiServer.one;

/** Each answer is computed from the request's parameters and the shop's state here. */
public class MarketRoutes {
    private final Map<Integer, Map<String, Object>> lessons = new LinkedHashMap<>();
    private final Map<Integer, Set<Integer>> favouritesByShop = new ConcurrentHashMap<>();
    /** Each shop's message boxes by type, the newest message of each on top. */
    private final Map<Integer, Map<String, Map<String, Object>>> boxesByShop = new ConcurrentHashMap<>();
    /** The coin list's tabs (coin/tabs.json) and the status each asks coin/list.json for: usable, used, lapsed. The usable tab's second page asks status 2, the usable coins about to lapse. */
    private static final String[] COIN_TABS = {"可使用", "已使用", "已失效"};
    private static final int[] COIN_TAB_STATUS = {1, 3, 4};
    /** A usable coin that ends within this time is about to lapse (即将失效). */
    private static final long COIN_LAPSING_MS = 3 * 86_400_000L;
    /** Each shop's coins: amount, start and end time, and whether it was used. */
    private final Map<Integer, List<Map<String, Object>>> coinsByShop = new ConcurrentHashMap<>();
    /** Each shop's private messages with its customers, oldest first. */
    private final Map<Integer, List<Map<String, Object>>> chatsByShop = new ConcurrentHashMap<>();
    private final Map<Integer, String> customerNames = new ConcurrentHashMap<>();
    /** Each shop's visits: the day (days before today), the visitor and the goods seen. */
    private final Map<Integer, List<Map<String, Object>>> visitsByShop = new ConcurrentHashMap<>();
    /** Each shop's VIP customers, in the order they joined. */
    private final Map<Integer, List<Map<String, Object>>> vipsByShop = new ConcurrentHashMap<>();
    /** The lesson channels by name, with their ids in the order they were made. */
    private final Map<String, Integer> channels = new LinkedHashMap<>();
    /** The first-order gift: its topic (subId 0: none) and its goods. */
    private final Map<String, Object> firstOrderTopic = new LinkedHashMap<>();
    private final List<Map<String, Object>> firstOrderItems = new ArrayList<>();
    /** The official promotion notices, oldest first. */
    private final List<Map<String, Object>> promotions = new ArrayList<>();
    /** Each shop's coupons; the coupon list has a tab a kind, after the tab of all (key 0). */
    private final Map<Integer, List<Map<String, Object>>> couponsByShop = new ConcurrentHashMap<>();
    private final List<String> couponKinds = new ArrayList<>();
    /** The most a coin red packet may hold, in yuan (generateCoinConfig.json). */
    private static final String RED_PACKET_UPPER_BOUND = "200";
    /** The page where friends take coins out of a shared red packet; the app appends its seqId, shopId and shareConsumerId (getShareCloudUrl.json). */
    private static final String RED_PACKET_PAGE = "http://127.0.0.1:18080/coin/redPacket.html?";
    /** Each shop's coin red packets by seqId: amount, number of shares, wish and mode, once shared. */
    private final Map<Integer, Map<Long, Map<String, Object>>> redPacketsByShop = new ConcurrentHashMap<>();
    /** Each shop's coin ledger: one record a coin movement, as the consumption detail reads it. */
    private final Map<Integer, List<Map<String, Object>>> ledgerByShop = new ConcurrentHashMap<>();
    /** Each shop's sale tasks, in the order they were given. */
    private final Map<Integer, List<Map<String, Object>>> tasksByShop = new ConcurrentHashMap<>();
    /** The red-packet rain's prize: a coupon of the value for every so many packets caught, at most so many (none set: no prize). */
    private final Map<String, Integer> redRain = new LinkedHashMap<>();
    /** Each shop's red-packet rains started and not yet rewarded. */
    private final Map<Integer, Integer> rainsByShop = new ConcurrentHashMap<>();
    /** The headline goods (official, the same for every shop): each on sale from its headlineTime, oldest first. */
    private final List<Map<String, Object>> headlines = new ArrayList<>();
    private long nextSeqId = 1;
    private long nextRecordId = 1;
    private int nextTaskId = 1;
    private int nextLessonId = 1;
    private int nextMessageId = 1;
    private int nextNoticeId = 1;
    /** Each shop's messages in the boxes' lists, oldest first; kind is the list's type (order, logistics, item, trian, randomfree). */
    private final Map<Integer, List<Map<String, Object>>> noticesByShop = new ConcurrentHashMap<>();
    /** Each shop's parcels in the logistics helper, oldest first: the shipped order and its buyer. */
    private final Map<Integer, List<Map<String, Object>>> parcelsByShop = new ConcurrentHashMap<>();

    private final ShopApiServer server;

    MarketRoutes(ShopApiServer server) {
        this.server = server;
        server.addRoute("queryClassFavoriteByPage.json", false, this::favouritePage);
        server.addRoute("insertClassFavorite.json", false, (q, shopId) -> favourite(q, shopId, true));
        server.addRoute("deleteClassFavorite.json", false, (q, shopId) -> favourite(q, shopId, false));
        server.addRoute("getMessageListV5.json", false, (q, shopId) -> messageBoxes(shopId));
        server.addRoute("tabs.json", false, (q, shopId) -> coinTabs(shopId));
        server.addRoute("queryPrivateMessageList.json", false, this::chatList);
        server.addRoute("sendPrivateMessage.json", false, this::sendPrivateMessage);
        server.addRoute("queryFineClassChannel.json", false, (q, shopId) -> lessonChannels());
        server.addRoute("queryClassByClassChannelIdNew.json", false, (q, shopId) -> channelLessons(q));
        server.addRoute("queryFirstOrderAd.json", false, (q, shopId) -> firstOrderTopic());
        server.addRoute("queryFirstOrderItemList.json", false, this::firstOrderPage);
        server.addRoute("getPreferentialList.json", false, this::promotionPage);
        server.addRoute("getInitHeader.json", false, (q, shopId) -> couponTabs(shopId));
        server.addRoute("pageInitListByTabKey.json", false, this::couponPage);
        server.addRoute("queryVipListV2.json", false, this::vipPage);
        server.addRoute("getVipCount.json", false, (q, shopId) -> vipCount(shopId));
        server.addRoute("queryHostBase.json", false, (q, shopId) -> visitTrend(shopId));
        server.addRoute("queryHotItem.json", false, (q, shopId) -> hotItems(shopId));
        server.addRoute("checkClassFavoriteStatus.json", false, (q, shopId) -> lesson(q) == null ? fail(1, "no such lesson")
                : ok(one("status", favourites(shopId).contains(lesson(q)) ? 1 : 0)));
        server.addRoute("generateCoinConfig.json", false, (q, shopId) -> redPacketConfig());
        server.addRoute("generateCoin.json", false, this::generateRedPacket);
        server.addRoute("shareCoin.json", false, this::shareRedPacket);
        server.addRoute("getShareCloudUrl.json", false, (q, shopId) -> ok(one("shareCloud", RED_PACKET_PAGE)));
        server.addRoute("detail.json", false, this::coinRecord);
        server.addRoute("redPacket/detail.json", false, this::redPacketReceipts);
        server.addRoute("specialRedPackageMinusTimes.json", false, (q, shopId) -> {
            rainsByShop.merge(shopId, 1, Integer::sum);
            return ok(null);
        });
        server.addRoute("specialRedPackageReceiveAward.json", false, this::rainPrize);
        server.addRoute("queryOngoingAndPreheatTask.json", false, this::taskPage);
        server.addRoute("getCurrentReward.json", false, (q, shopId) -> ok(new ArrayList<>()));
        server.addRoute("getParticipationTask.json", false, (q, shopId) -> participation(shopId));
        server.addRoute("getHistoryTaskList.json", false, this::historyTasks);
        server.addRoute("getHistoryTaskDate.json", false, (q, shopId) -> ok(new ArrayList<>(historyMonths(q, shopId).keySet())));
        server.addRoute("headLineHorizontalDateList.json", false, (q, shopId) -> headlineDays());
        server.addRoute("directionalCrowdVerticalDateList.json", false, (q, shopId) -> headlineTimes(q));
        server.addRoute("headLineItemList.json", false, (q, shopId) -> headlineGoods(q));
        addListRoutes();
        // the "me" tab's head: how many coupons the shop can use
        server.addRoute("mycenter/coupon.json", false, (q, shopId) -> ok(one("couponNum", couponCount(shopId))));
    }

    /** The lists behind the screens the routes above open: history coupons, coins, messages, chats, lessons. */
    private void addListRoutes() {
        server.addRoute("coupon/pageUsedOrInvalid.json", false, this::historyCouponPage);
        // Named with its folder, so it answers before the discover part's list.json.
        server.addRoute("coin/list.json", false, this::coinPage);
        server.addRoute("getOrderHelperMessageV1.json", false, (q, shopId) -> messagePage(q, shopId, "order", false));
        server.addRoute("getItemMessageNew.json", false, (q, shopId) -> messagePage(q, shopId, "item", false));
        server.addRoute("getTrainingMessageNew.json", false, (q, shopId) -> messagePage(q, shopId, "trian", false));
        server.addRoute("getRandomfreeMessageV1.json", false, (q, shopId) -> messagePage(q, shopId, "randomfree", true));
        server.addRoute("getNewLogisticsAssistantList.json", false, (q, shopId) -> {
            Map<String, Object> data = one("logisticsAssistantList", logisticsPage(q, shopId, 10));
            data.put("timeStamp", System.currentTimeMillis());
            return ok(data);
        });
        server.addRoute("getLogisticsAssistantlist.json", false, (q, shopId) -> ok(logisticsPage(q, shopId, 5)));
        server.addRoute("queryMessageByRelatedId.json", false, this::chatHistory);
        server.addRoute("vip/sendPrivateMessage.json", false, this::memberMessage);
        server.addRoute("queryNewlyMessageByRenderId.json", false, this::newerMessages);
        server.addRoute("queryMessageUserInfo.json", false, (q, shopId) -> {
            int[] chat = chatOf(q, shopId);
            Map<String, Object> info = one("shopName", server.users.shopSummary(chat[0]).get("shopName"));
            info.put("vipDisplayName", customerNames.getOrDefault(chat[1], ""));
            return chat[0] < 0 ? fail(1, "no shop invited this member") : ok(info);
        });
        server.addRoute("queryClassManageById.json", false, (q, shopId) -> {
            Integer id = lesson(q);
            return id == null ? fail(1, "no such lesson") : ok(lessons.get(id));
        });
        server.addRoute("getShopSurplusDays.json", false, (q, shopId) -> {
            Map<String, Object> answer = ok(null);
            answer.put("shopSurplusDays", server.app.surplusDays(shopId));
            answer.put("ruleText", "钻石服务剩余60天内可续费");
            return answer;
        });
    }

    /** Adds a lesson (classType 0: an article) and hands back its classManageId. */
    public synchronized int addLesson(String title, String introduction) {
        return addLesson("Lessons", title, introduction);
    }

    /** Adds a lesson to the channel of that name (made on its first lesson); hands back its classManageId. */
    public synchronized int addLesson(String channel, String title, String introduction) {
        int id = nextLessonId++;
        Map<String, Object> lesson = one("classManageId", id);
        lesson.put("classChannelId", channels.computeIfAbsent(channel, k -> channels.size() + 1));
        lesson.put("classChannelName", channel);
        lesson.put("title", title);
        lesson.put("classIntroduction", introduction);
        lesson.put("classType", 0);
        lesson.put("browse", 0);
        lessons.put(id, lesson);
        return id;
    }

    /** The shop of the ticket marks the lesson as a favourite, as insertClassFavorite does. */
    public synchronized void addFavourite(String ticket, int classManageId) {
        favourites(server.shopOf(ticket)).add(classManageId);
    }

    /** The lesson home's channel tabs: each channel holding lessons, in its order. */
    private synchronized Map<String, Object> lessonChannels() {
        List<Map<String, Object>> tabs = new ArrayList<>();
        for (Map.Entry<String, Integer> channel : channels.entrySet()) {
            Map<String, Object> tab = one("classChannelId", channel.getValue());
            tab.put("classChannelName", channel.getKey());
            // The channel's own page shows its lessons as a plain list (showStyle 2).
            tab.put("showStyle", 2);
            tabs.add(tab);
        }
        return ok(tabs);
    }

    /** One page of a channel's lessons (all lessons without classChannelId), newest first, with their count. */
    private synchronized Map<String, Object> channelLessons(Map<String, String> q) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> lesson : lessons.values()) {
            if (!q.containsKey("classChannelId") || lesson.get("classChannelId").equals(intOf(q.get("classChannelId"), -1))) {
                found.add(0, lesson);
            }
        }
        int size = intOf(q.get("pageSize"), 10);
        int from = Math.min(found.size(), Math.max(0, intOf(q.get("pageIndex"), 0)) * size);
        Map<String, Object> answer = ok(null);
        answer.put("classManageBoList", found.subList(from, Math.min(found.size(), from + size)));
        // The channel's own page (version 3) reads the same page under this name.
        answer.put("classManageList", answer.get("classManageBoList"));
        answer.put("count", found.size());
        return answer;
    }

    /** The first-order gift's topic, shown as the banner over its goods. */
    public synchronized void setFirstOrderTopic(int subId, String subImg) {
        firstOrderTopic.put("subId", subId);
        firstOrderTopic.put("subImg", subImg);
    }

    /** Goods sold at a first-order price to new buyers. */
    public synchronized void addFirstOrderItem(int itemId, String itemName, double itemPrice) {
        Map<String, Object> item = one("itemId", itemId);
        item.put("itemName", itemName);
        item.put("itemPrice", itemPrice);
        item.put("firstOrderPrice", true);
        firstOrderItems.add(item);
    }

    /** The topic while one is set; without one the answer carries no data. */
    private synchronized Map<String, Object> firstOrderTopic() {
        return ok(firstOrderTopic.isEmpty() ? null : new LinkedHashMap<>(firstOrderTopic));
    }

    /** One page (pageIndex from 0, ten a page) of the first-order goods with their total. */
    private synchronized Map<String, Object> firstOrderPage(Map<String, String> q, Integer shopId) {
        int size = 10;
        int from = Math.min(firstOrderItems.size(), Math.max(0, intOf(q.get("pageIndex"), 0)) * size);
        Map<String, Object> data = one("itemList", new ArrayList<>(firstOrderItems.subList(from, Math.min(firstOrderItems.size(), from + size))));
        data.put("totalCount", firstOrderItems.size());
        data.put("pageSize", size);
        return ok(data);
    }

    /** Publishes an official promotion notice (sent now). */
    public synchronized void addPromotion(String title, String description) {
        Map<String, Object> notice = one("messageId", promotions.size() + 1);
        notice.put("messageType", 1);
        notice.put("messageTitle", title);
        notice.put("messageDesc", description);
        notice.put("sendDate", System.currentTimeMillis());
        promotions.add(notice);
    }

    /** One page (ten a page) of the promotion notices, newest first, with their count and newest id. */
    private synchronized Map<String, Object> promotionPage(Map<String, String> q, Integer shopId) {
        List<Map<String, Object>> newest = new ArrayList<>(promotions);
        java.util.Collections.reverse(newest);
        int size = intOf(q.get("pageSize"), 10);
        int from = Math.min(newest.size(), Math.max(0, intOf(q.get("pageIndex"), 0)) * size);
        Map<String, Object> answer = ok(null);
        answer.put("messageList", newest.subList(from, Math.min(newest.size(), from + size)));
        answer.put("totalCount", newest.size());
        answer.put("maxId", promotions.size());
        return answer;
    }

    /** Gives the shop of the ticket a coupon of the kind: value off an order of useValue, valid for the days from now. */
    public synchronized void addCoupon(String ticket, String kind, String showName, int value, int useValue, int days) {
        addCoupon(server.shopOf(ticket), kind, showName, value, useValue, days);
    }

    private void addCoupon(Integer shopId, String kind, String showName, int value, int useValue, int days) {
        if (!couponKinds.contains(kind)) {
            couponKinds.add(kind);
        }
        List<Map<String, Object>> coupons = couponsByShop.computeIfAbsent(shopId, k -> new ArrayList<>());
        long now = System.currentTimeMillis();
        Map<String, Object> coupon = one("id", coupons.size() + 1);
        coupon.put("kind", couponKinds.indexOf(kind) + 1);
        coupon.put("showName", showName);
        coupon.put("value", value);
        coupon.put("useValue", useValue);
        coupon.put("startTime", now);
        coupon.put("endTime", now + days * 24L * 60 * 60 * 1000);
        coupon.put("nowTime", now);
        coupon.put("canUse", 1);
        coupon.put("status", 0);
        coupons.add(coupon);
    }

    private synchronized int couponCount(Integer shopId) {
        return coupons(shopId, 0).size();
    }

    private List<Map<String, Object>> coupons(Integer shopId, int key) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> coupon : couponsByShop.getOrDefault(shopId, new ArrayList<>())) {
            if ((key == 0 || coupon.get("kind").equals(key)) && usable(coupon)) {
                found.add(coupon);
            }
        }
        return found;
    }

    /** The coupon list's tabs: all the shop's coupons (key 0), then each kind, with their counts. */
    private synchronized Map<String, Object> couponTabs(Integer shopId) {
        List<Map<String, Object>> tabs = new ArrayList<>();
        for (int key = 0; key <= couponKinds.size(); key++) {
            Map<String, Object> tab = one("name", key == 0 ? "All" : couponKinds.get(key - 1));
            tab.put("count", coupons(shopId, key).size());
            tab.put("key", key);
            tabs.add(tab);
        }
        Map<String, Object> data = one("tabs", tabs);
        data.put("selectIndex", 0);
        data.put("receiveCouponCenterV1Switch", 0);
        return ok(data);
    }

    /** One page (pageIndex from 0) of the shop's coupons of a tab, the one ending soonest first. */
    private synchronized Map<String, Object> couponPage(Map<String, String> q, Integer shopId) {
        int key = intOf(q.get("tabKey"), 0);
        List<Map<String, Object>> found = coupons(shopId, key);
        found.sort((a, b) -> Long.compare((Long) a.get("endTime"), (Long) b.get("endTime")));
        int size = intOf(q.get("pageSize"), 10);
        int from = Math.min(found.size(), Math.max(0, intOf(q.get("pageIndex"), 0)) * size);
        Map<String, Object> data = one("records", new ArrayList<>(found.subList(from, Math.min(found.size(), from + size))));
        data.put("totalCount", found.size());
        data.put("key", String.valueOf(key));
        return ok(data);
    }

    /** A message reaches the shop's box of its type (created with the box's name): its latest content and one more unread. */
    public synchronized void addMessage(String ticket, String type, String boxName, String content) {
        Map<String, Map<String, Object>> boxes = boxesByShop.computeIfAbsent(server.shopOf(ticket), k -> new LinkedHashMap<>());
        Map<String, Object> box = boxes.computeIfAbsent(type, k -> one("type", type));
        box.put("serviceName", boxName);
        box.put("nowMsgContent", content);
        box.put("nowMsgTime", System.currentTimeMillis());
        box.put("num", (Integer) box.getOrDefault("num", 0) + 1);
        Map<String, Object> message = one("messageId", nextNoticeId++);
        message.put("messageTitle", boxName);
        message.put("messageDesc", content);
        message.put("sendDate", box.get("nowMsgTime"));
        message.put("createTime", box.get("nowMsgTime"));
        message.put("kind", type);
        noticesByShop.computeIfAbsent(server.shopOf(ticket), k -> new ArrayList<>()).add(message);
    }

    /** The shop's boxes, the latest message first, with the unread count of all. */
    private synchronized Map<String, Object> messageBoxes(Integer shopId) {
        List<Map<String, Object>> boxes = new ArrayList<>(boxesByShop.getOrDefault(shopId, new LinkedHashMap<>()).values());
        boxes.sort((a, b) -> Long.compare((Long) b.get("nowMsgTime"), (Long) a.get("nowMsgTime")));
        int unread = 0;
        for (Map<String, Object> box : boxes) {
            unread += (Integer) box.get("num");
        }
        Map<String, Object> answer = ok(boxes);
        answer.put("totalCount", unread);
        return answer;
    }

    /** Gives the shop of the ticket a coin of the amount that ends so many days from now (already ended when not more than 0), used or not. */
    public synchronized void addCoin(String ticket, double amount, int daysLeft, boolean used) {
        long now = System.currentTimeMillis();
        Map<String, Object> coin = one("amount", amount);
        coin.put("used", used);
        coin.put("startTime", now - 86_400_000L);
        coin.put("endTime", now + daysLeft * 86_400_000L - 60_000L);
        coin.put("seqId", nextSeqId++);
        coinsByShop.computeIfAbsent(server.shopOf(ticket), k -> new ArrayList<>()).add(coin);
    }

    /** A coin's status as the coin list draws it: 0 usable, 1 used, 2 expired. */
    private static int coinStatus(Map<String, Object> coin, long now) {
        return (Boolean) coin.get("used") ? 1 : (Long) coin.get("endTime") < now ? 2 : 0;
    }

    /** Whether the coin belongs to the list of the status the app asks: 1 usable, 2 usable and about to lapse, 3 used, 4 lapsed. */
    private static boolean inCoinList(Map<String, Object> coin, int status, long now) {
        int coinStatus = coinStatus(coin, now);
        switch (status) {
            case 1: return coinStatus == 0;
            case 2: return coinStatus == 0 && (Long) coin.get("endTime") - now <= COIN_LAPSING_MS;
            case 3: return coinStatus == 1;
            case 4: return coinStatus == 2;
            default: return false;
        }
    }

    /** One tab a list, with the count of the shop's coins in it (coin/tabs.json). */
    private synchronized Map<String, Object> coinTabs(Integer shopId) {
        long now = System.currentTimeMillis();
        List<Map<String, Object>> tabs = new ArrayList<>();
        for (int i = 0; i < COIN_TABS.length; i++) {
            int count = 0;
            for (Map<String, Object> coin : coinsByShop.getOrDefault(shopId, new ArrayList<>())) {
                count += inCoinList(coin, COIN_TAB_STATUS[i], now) ? 1 : 0;
            }
            Map<String, Object> tab = one("tabName", COIN_TABS[i]);
            tab.put("count", count);
            tab.put("status", COIN_TAB_STATUS[i]);
            tabs.add(tab);
        }
        return ok(one("tabs", tabs));
    }

    /** A customer (its consumer id, name and phone) joins the shop of the ticket as a VIP, now. */
    public synchronized void addVip(String ticket, int consumerId, String nickName, String phone) {
        customerNames.put(consumerId, nickName);
        Map<String, Object> vip = one("consumerId", consumerId);
        vip.put("nickName", nickName);
        vip.put("phone", phone);
        vip.put("createTime", System.currentTimeMillis());
        vipsByShop.computeIfAbsent(server.shopOf(ticket), k -> new ArrayList<>()).add(vip);
    }

    /** A visitor saw the goods in the shop of the ticket, the given number of days ago. */
    public synchronized void addVisit(String ticket, int visitorId, int itemId, String itemName, int daysAgo) {
        Map<String, Object> visit = one("daysAgo", daysAgo);
        visit.put("visitorId", visitorId);
        visit.put("itemId", itemId);
        visit.put("itemName", itemName);
        visitsByShop.computeIfAbsent(server.shopOf(ticket), k -> new ArrayList<>()).add(visit);
    }

    /** Views (pv) and distinct visitors (uv) of the shop on each of the last seven days, oldest first, and today's. */
    private synchronized Map<String, Object> visitTrend(Integer shopId) {
        List<String> dates = new ArrayList<>();
        List<Integer> pv = new ArrayList<>();
        List<Integer> uv = new ArrayList<>();
        java.time.LocalDate today = java.time.LocalDate.now();
        for (int daysAgo = 6; daysAgo >= 0; daysAgo--) {
            Set<Object> visitors = new java.util.HashSet<>();
            int views = 0;
            for (Map<String, Object> visit : visitsByShop.getOrDefault(shopId, new ArrayList<>())) {
                if (visit.get("daysAgo").equals(daysAgo)) {
                    views++;
                    visitors.add(visit.get("visitorId"));
                }
            }
            dates.add(today.minusDays(daysAgo).format(java.time.format.DateTimeFormatter.ofPattern("MM-dd")));
            pv.add(views);
            uv.add(visitors.size());
        }
        Map<String, Object> data = one("dates", dates);
        data.put("pv", pv);
        data.put("uv", uv);
        data.put("todayPv", pv.get(6));
        data.put("todayUv", uv.get(6));
        return ok(data);
    }

    /** The shop's goods by views, most seen first, with their views and distinct visitors. */
    private synchronized Map<String, Object> hotItems(Integer shopId) {
        Map<Object, Map<String, Object>> items = new LinkedHashMap<>();
        Map<Object, Set<Object>> visitors = new LinkedHashMap<>();
        for (Map<String, Object> visit : visitsByShop.getOrDefault(shopId, new ArrayList<>())) {
            Map<String, Object> item = items.computeIfAbsent(visit.get("itemId"), k -> one("itemId", k));
            item.put("itemName", visit.get("itemName"));
            item.put("pv", (Integer) item.getOrDefault("pv", 0) + 1);
            visitors.computeIfAbsent(visit.get("itemId"), k -> new java.util.HashSet<>()).add(visit.get("visitorId"));
            item.put("uv", visitors.get(visit.get("itemId")).size());
        }
        List<Map<String, Object>> hot = new ArrayList<>(items.values());
        hot.sort((a, b) -> (Integer) b.get("pv") - (Integer) a.get("pv"));
        return ok(hot);
    }

    /** The number of the shop's VIPs, read by the customer manager as raw JSON (errorCode and data). */
    private synchronized Map<String, Object> vipCount(Integer shopId) {
        Map<String, Object> answer = ok(vipsByShop.getOrDefault(shopId, new ArrayList<>()).size());
        answer.put("errorCode", 0);
        return answer;
    }

    /** One page (pageIndex from 0, ten a page) of the shop's VIPs, newest first, with their count. */
    private synchronized Map<String, Object> vipPage(Map<String, String> q, Integer shopId) {
        List<Map<String, Object>> vips = new ArrayList<>(vipsByShop.getOrDefault(shopId, new ArrayList<>()));
        java.util.Collections.reverse(vips);
        int size = intOf(q.get("pageSize"), 10);
        int from = Math.min(vips.size(), Math.max(0, intOf(q.get("pageIndex"), 0)) * size);
        Map<String, Object> data = one("count", vips.size());
        data.put("consumerBos", new ArrayList<>(vips.subList(from, Math.min(vips.size(), from + size))));
        return ok(data);
    }

    /** A customer (its consumer id and name) writes to the shop of the ticket. */
    public synchronized void addCustomerMessage(String ticket, int consumerId, String nickName, String content) {
        customerNames.put(consumerId, nickName);
        chat(server.shopOf(ticket), consumerId, consumerId, content);
    }

    private Map<String, Object> chat(Integer shopId, int consumerId, int senderId, String content) {
        Map<String, Object> message = one("id", nextMessageId++);
        message.put("senderId", senderId);
        message.put("receiverId", senderId == consumerId ? shopId : consumerId);
        message.put("vipConsumerId", consumerId);
        message.put("shopId", shopId);
        message.put("messageContent", content);
        message.put("receiverNickName", customerNames.get(consumerId));
        message.put("createTime", System.currentTimeMillis());
        chatsByShop.computeIfAbsent(shopId, k -> new ArrayList<>()).add(message);
        return message;
    }

    /** A member writes to the shop that invited them (the shopId the app sends is 0: a member's sign-in names no shop); an empty message is refused. */
    private synchronized Map<String, Object> memberMessage(Map<String, String> q, Integer session) {
        int[] chat = chatOf(q, session);
        String content = q.get("messageContent");
        if (chat[0] < 0 || chat[1] < 0 || content == null || content.trim().isEmpty()) {
            return fail(1, "发送失败");
        }
        Map<String, Object> message = chat(chat[0], chat[1], chat[1], content);
        Map<String, Object> sent = one("messageId", message.get("id"));
        sent.put("messageContent", content);
        sent.put("messageCreateTime", message.get("createTime"));
        return ok(sent);
    }

    /** The shop writes to a customer it knows (sendPrivateMessage.json) and has the message back (SendMessageBo); an empty message is refused. */
    private synchronized Map<String, Object> sendPrivateMessage(Map<String, String> q, Integer shopId) {
        int consumerId = intOf(q.get("vipConsumerId"), -1);
        String content = q.get("messageContent");
        if (!customerNames.containsKey(consumerId)) {
            return fail(1, "no such customer");
        }
        if (content == null || content.trim().isEmpty()) {
            return fail(1, "empty message");
        }
        Map<String, Object> message = chat(shopId, consumerId, shopId, content);
        Map<String, Object> sent = one("messageId", message.get("id"));
        sent.put("messageContent", content);
        sent.put("messageCreateTime", message.get("createTime"));
        return ok(sent);
    }

    /** The latest message with each customer, newest first, one page (queryPrivateMessageList.json). */
    private synchronized Map<String, Object> chatList(Map<String, String> q, Integer shopId) {
        Map<Object, Map<String, Object>> latest = new LinkedHashMap<>();
        List<Map<String, Object>> messages = new ArrayList<>(chatsByShop.getOrDefault(shopId, new ArrayList<>()));
        java.util.Collections.reverse(messages);
        for (Map<String, Object> message : messages) {
            // The list names each chat by its customer: the app reads the row's senderId as the customer it opens.
            Map<String, Object> row = new LinkedHashMap<>(message);
            row.put("senderId", message.get("vipConsumerId"));
            latest.putIfAbsent(message.get("vipConsumerId"), row);
        }
        List<Map<String, Object>> all = new ArrayList<>(latest.values());
        int size = intOf(q.get("pageSize"), 50);
        int from = Math.min(all.size(), Math.max(0, intOf(q.get("pageIndex"), 0)) * size);
        return ok(all.subList(from, Math.min(all.size(), from + size)));
    }

    private Set<Integer> favourites(Integer shopId) {
        return favouritesByShop.computeIfAbsent(shopId, k -> new LinkedHashSet<>());
    }

    private synchronized Integer lesson(Map<String, String> q) {
        Integer id = intOf(q.get("classManageId"), -1);
        return lessons.containsKey(id) ? id : null;
    }

    private synchronized Map<String, Object> favourite(Map<String, String> q, Integer shopId, boolean add) {
        Integer id = lesson(q);
        if (id == null) {
            return fail(1, "no such lesson");
        }
        if (add) {
            favourites(shopId).add(id);
        } else {
            favourites(shopId).remove(id);
        }
        return ok(null);
    }

    /** The shop's favourite lessons, newest first, one page (pageIndex from 0) at the top level of the answer. */
    private synchronized Map<String, Object> favouritePage(Map<String, String> q, Integer shopId) {
        List<Integer> ids = new ArrayList<>(favourites(shopId));
        java.util.Collections.reverse(ids);
        List<Map<String, Object>> page = new ArrayList<>();
        int size = intOf(q.get("pageSize"), 10);
        for (int i = Math.max(0, intOf(q.get("pageIndex"), 0)) * size; i < ids.size() && page.size() < size; i++) {
            page.add(lessons.get(ids.get(i)));
        }
        Map<String, Object> answer = ok(null);
        answer.put("classManageList", page);
        return answer;
    }

    /** The shop's coin red packets made so far, oldest first: amount, shareNumber, and content and shareMode once shared. */
    public synchronized List<Map<String, Object>> redPackets(String ticket) {
        return new ArrayList<>(redPacketsByShop.getOrDefault(server.shopOf(ticket), new LinkedHashMap<>()).values());
    }

    /** The upper bound of a red packet and the rule shown under the form (generateCoinConfig.json). */
    private Map<String, Object> redPacketConfig() {
        Map<String, Object> config = one("coinSendBalanceUpperBound", RED_PACKET_UPPER_BOUND);
        config.put("coinSendBalanceDoc", "单个红包最多" + RED_PACKET_UPPER_BOUND + "元，24小时未领取的云币将退回");
        return ok(config);
    }

    /** Pays a red packet of the amount out of the shop's balance, checked against its pay password, and hands back its seqId (generateCoin.json). */
    private synchronized Map<String, Object> generateRedPacket(Map<String, String> q, Integer shopId) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(q.get("balanceAmount"));
        } catch (RuntimeException e) {
            return fail(1, "金额有误");
        }
        int shares = intOf(q.get("shareNumber"), 0);
        if (amount.signum() <= 0 || amount.compareTo(new BigDecimal(RED_PACKET_UPPER_BOUND)) > 0 || shares <= 0) {
            return fail(1, "金额或个数有误");
        }
        if (!server.users.pay(shopId, q.get("payPassword"), amount)) {
            return fail(1017, "支付密码错误或余额不足");
        }
        return ok(one("coinSeqId", newPacket(shopId, amount.doubleValue(), shares).get("seqId")));
    }

    private Map<String, Object> newPacket(Integer shopId, double amount, int shares) {
        long seqId = nextSeqId++;
        Map<String, Object> packet = one("seqId", seqId);
        packet.put("amount", amount);
        packet.put("shareNumber", shares);
        redPacketsByShop.computeIfAbsent(shopId, k -> new LinkedHashMap<>()).put(seqId, packet);
        return packet;
    }

    /** Shares a red packet of the shop with its wish and mode (0 luck, 1 even) and writes it in the coin ledger (shareCoin.json). */
    private synchronized Map<String, Object> shareRedPacket(Map<String, String> q, Integer shopId) {
        long seqId = intOf(q.get("seqId"), -1);
        Map<String, Object> packet = redPacketsByShop.getOrDefault(shopId, new LinkedHashMap<>()).get(seqId);
        if (packet == null) {
            Map<String, Object> gone = one("type", 2);
            gone.put("typeName", "该云币已失效");
            return ok(gone);
        }
        if (packet.containsKey("content")) {
            Map<String, Object> shared = one("type", 5);
            shared.put("typeName", "该云币已分享");
            return ok(shared);
        }
        share(shopId, packet, q.get("content"), intOf(q.get("shareMode"), 0));
        return ok(one("type", 0));
    }

    /** A red packet of the shop of the ticket, paid and shared with the wish (mode 0 luck, 1 even); hands back its seqId. */
    public synchronized long sendRedPacket(String ticket, double amount, int shares, String content, int shareMode) {
        Integer shopId = server.shopOf(ticket);
        Map<String, Object> packet = newPacket(shopId, amount, shares);
        share(shopId, packet, content, shareMode);
        return (Long) packet.get("seqId");
    }

    /** Keeps the wish and mode of the red packet and writes its sharing (recordType 2, out) in the shop's ledger. */
    private void share(Integer shopId, Map<String, Object> packet, String content, int shareMode) {
        packet.put("content", content);
        packet.put("shareMode", shareMode);
        packet.put("shareTime", System.currentTimeMillis());
        packet.put("receipts", new ArrayList<Map<String, Object>>());
        Map<String, Object> detail = one("pkgId", String.valueOf(packet.get("seqId")));
        detail.put("shareTime", System.currentTimeMillis());
        detail.put("shareTypeDesc", shareMode == 0 ? "拼手气红包" : "普通红包");
        detail.put("pickStatusDesc", "已领取0/" + packet.get("shareNumber") + "个");
        addRecord(shopId, (Long) packet.get("seqId"), 2, "", (Double) packet.get("amount"), 2, detail);
    }

    /** A friend of the given nickname takes coins of the value out of the shop's shared red packet (seqId); false once every share is taken. */
    @SuppressWarnings("unchecked")
    public synchronized boolean receiveRedPacket(String ticket, long seqId, String nickName, double coinValue) {
        Map<String, Object> packet = redPacketsByShop.getOrDefault(server.shopOf(ticket), new LinkedHashMap<>()).get(seqId);
        List<Map<String, Object>> receipts = (List<Map<String, Object>>) packet.get("receipts");
        if (receipts.size() >= (Integer) packet.get("shareNumber")) {
            return false;
        }
        Map<String, Object> receipt = one("nickName", nickName);
        receipt.put("coinValue", coinValue);
        receipt.put("haveTime", System.currentTimeMillis());
        receipt.put("headUrl", "");
        receipt.put("myself", 0);
        receipts.add(receipt);
        return true;
    }

    /** Who took coins out of the shop's shared red packet (seqId), a page (pageIndex from 0) of them, with the packet's sum, wish and state (coin/redPacket/detail.json): type 2 while shares are left within a day, 1 when all are taken, 3 when the day is over. */
    @SuppressWarnings("unchecked")
    private synchronized Map<String, Object> redPacketReceipts(Map<String, String> q, Integer shopId) {
        Map<String, Object> packet = redPacketsByShop.getOrDefault(shopId, new LinkedHashMap<>()).get((long) intOf(q.get("seqId"), -1));
        if (packet == null || !packet.containsKey("content")) {
            return fail(1, "该云币红包不存在");
        }
        List<Map<String, Object>> receipts = (List<Map<String, Object>>) packet.get("receipts");
        int shares = (Integer) packet.get("shareNumber");
        long countDown = Math.max(0, (Long) packet.get("shareTime") + 86_400_000L - System.currentTimeMillis());
        double drawn = 0;
        for (Map<String, Object> receipt : receipts) {
            drawn += (Double) receipt.get("coinValue");
        }
        int size = intOf(q.get("pageSize"), 10);
        int from = Math.min(receipts.size(), Math.max(0, intOf(q.get("pageIndex"), 0)) * size);
        Map<String, Object> detail = one("dataList", new ArrayList<>(receipts.subList(from, Math.min(receipts.size(), from + size))));
        detail.put("coinValue", packet.get("amount"));
        detail.put("drawValue", drawn);
        detail.put("countPeople", receipts.size());
        detail.put("totalCount", shares);
        detail.put("shareContent", packet.get("content"));
        detail.put("type", receipts.size() >= shares ? 1 : countDown == 0 ? 3 : 2);
        detail.put("countDown", receipts.size() >= shares ? 0 : countDown);
        return ok(detail);
    }

    /** Writes a coin movement (recordType as the consumption detail reads it, inOutType 1 in, 2 out) in the shop's ledger. */
    private void addRecord(Integer shopId, long assetsId, int recordType, String title, double amount, int inOutType, Map<String, Object> detail) {
        Map<String, Object> record = one("recordId", nextRecordId++);
        record.put("assetsId", assetsId);
        record.put("recordType", recordType);
        record.put("title", title);
        record.put("amount", amount);
        record.put("inOutType", inOutType);
        record.put("detail", new com.google.gson.Gson().toJson(detail));
        ledgerByShop.computeIfAbsent(shopId, k -> new ArrayList<>()).add(record);
    }

    /** The ledger record of the coin (seqId) and record asked for (coin/detail.json); -9999 when the shop has none. */
    private synchronized Map<String, Object> coinRecord(Map<String, String> q, Integer shopId) {
        long seqId = intOf(q.get("seqId"), -1);
        long recordId = intOf(q.get("recordId"), -1);
        for (Map<String, Object> record : ledgerByShop.getOrDefault(shopId, new ArrayList<>())) {
            if ((Long) record.get("assetsId") == seqId && (recordId == -1 || (Long) record.get("recordId") == recordId)) {
                return ok(record);
            }
        }
        return fail(-9999, "暂无明细");
    }

    /** Gives the shop of the ticket a sale task: sell the target (in pieces) for a coin reward; sold so far counts towards it. */
    public synchronized int addTask(String ticket, String taskName, int target, int sold, String rewardMoney) {
        long now = System.currentTimeMillis();
        Map<String, Object> task = one("taskId", nextTaskId++);
        task.put("taskName", taskName);
        task.put("taskType", 1);
        task.put("taskStatus", 1);
        task.put("taskLinkName", "去卖货");
        task.put("taskTarget", target);
        task.put("taskTargetUnit", "件");
        task.put("taskSchedule", sold);
        task.put("progressValue", Math.min(100f, sold * 100f / target));
        task.put("startTime", now - 86_400_000L);
        task.put("endTime", now + 6 * 86_400_000L);
        task.put("rewardType", 1);
        task.put("rewardName", "云币");
        task.put("rewardMoney", rewardMoney);
        // the ongoing task's label shows the reward as the coins it gives, without trailing zeros
        task.put("displayRewardMoney", new BigDecimal(rewardMoney).stripTrailingZeros().toPlainString());
        tasksByShop.computeIfAbsent(server.shopOf(ticket), k -> new ArrayList<>()).add(task);
        return (Integer) task.get("taskId");
    }

    /** The shop's ongoing tasks, ten a page (pageIndex from 0) (queryOngoingAndPreheatTask.json). */
    private synchronized Map<String, Object> taskPage(Map<String, String> q, Integer shopId) {
        List<Map<String, Object>> tasks = tasksByShop.getOrDefault(shopId, new ArrayList<>());
        int size = 10;
        int from = Math.min(tasks.size(), Math.max(0, intOf(q.get("pageIndex"), 0)) * size);
        Map<String, Object> page = one("taskList", new ArrayList<>(tasks.subList(from, Math.min(tasks.size(), from + size))));
        page.put("totalSize", tasks.size());
        page.put("pageSize", size);
        return ok(page);
    }

    /** The shop's tasks reached (taskStatus 1) or not (0), by the month (yyyy-MM) they began, newest month first, from monthDate back when it is sent; each with the coins it got (rewardGetContent: its reward once reached, else 0). */
    private synchronized Map<String, List<Map<String, Object>>> historyMonths(Map<String, String> q, Integer shopId) {
        boolean reached = intOf(q.get("taskStatus"), 0) == 1;
        String from = q.get("monthDate");
        Map<String, List<Map<String, Object>>> months = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
        for (Map<String, Object> task : tasksByShop.getOrDefault(shopId, new ArrayList<>())) {
            String month = new java.text.SimpleDateFormat("yyyy-MM").format(new java.util.Date((Long) task.get("startTime")));
            if (((Integer) task.get("taskSchedule") >= (Integer) task.get("taskTarget")) == reached
                    && (from == null || from.isEmpty() || month.compareTo(from) <= 0)) {
                Map<String, Object> row = new LinkedHashMap<>(task);
                row.put("rewardGetContent", reached ? task.get("rewardMoney") : "0");
                months.computeIfAbsent(month, k -> new ArrayList<>()).add(row);
            }
        }
        return months;
    }

    /** The history tab's list: a month and its tasks each (getHistoryTaskList.json). */
    private Map<String, Object> historyTasks(Map<String, String> q, Integer shopId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> month : historyMonths(q, shopId).entrySet()) {
            Map<String, Object> bean = one("monthDate", month.getKey());
            bean.put("detailList", month.getValue());
            list.add(bean);
        }
        return ok(list);
    }

    /** How many tasks the shop takes part in, and the rewards of those it has reached (getParticipationTask.json). */
    private synchronized Map<String, Object> participation(Integer shopId) {
        List<Map<String, Object>> tasks = tasksByShop.getOrDefault(shopId, new ArrayList<>());
        BigDecimal reward = BigDecimal.ZERO;
        for (Map<String, Object> task : tasks) {
            if ((Integer) task.get("taskSchedule") >= (Integer) task.get("taskTarget")) {
                reward = reward.add(new BigDecimal((String) task.get("rewardMoney")));
            }
        }
        Map<String, Object> data = one("participationTaskNum", tasks.size());
        data.put("rewardAmount", reward.toPlainString());
        return ok(data);
    }

    /** The red-packet rain's prize: a coupon worth value (off an order of useValue) for every packetsPerCoupon packets caught, at most maxCoupons. */
    public synchronized void setRedRain(int packetsPerCoupon, int value, int useValue, int maxCoupons) {
        redRain.put("packetsPerCoupon", packetsPerCoupon);
        redRain.put("value", value);
        redRain.put("useValue", useValue);
        redRain.put("maxCoupons", maxCoupons);
    }

    /** The coupons a rain the shop started earns for the packets it caught, put in its coupon list (specialRedPackageReceiveAward.json). */
    private synchronized Map<String, Object> rainPrize(Map<String, String> q, Integer shopId) {
        if (rainsByShop.getOrDefault(shopId, 0) <= 0) {
            return fail(1, "红包雨还未开始");
        }
        rainsByShop.merge(shopId, -1, Integer::sum);
        int perCoupon = redRain.getOrDefault("packetsPerCoupon", 0);
        int count = perCoupon <= 0 ? 0 : Math.min(redRain.get("maxCoupons"), Math.max(0, intOf(q.get("hitPackageNum"), 0)) / perCoupon);
        for (int i = 0; i < count; i++) {
            addCoupon(shopId, "Red rain", "红包雨满减券", redRain.get("value"), redRain.get("useValue"), 7);
        }
        Map<String, Object> prize = one("fullcouponNum", count);
        prize.put("fullcouponTotalValue", String.valueOf(count * redRain.getOrDefault("value", 0)));
        prize.put("nextActivity", "下一场红包雨敬请期待");
        prize.put("tips", count == 0 ? "一个红包也没抢到，下次再来" : "优惠券已放入账户");
        prize.put("subjectId", 0);
        return ok(prize);
    }

    /** A headline: the goods of that name and id go on sale at headlineTime (milliseconds) under the title. */
    public synchronized void addHeadline(int itemId, String itemName, String headlineTitle, long headlineTime) {
        Map<String, Object> headline = one("headlineId", headlines.size() + 1);
        headline.put("itemId", itemId);
        headline.put("itemName", itemName);
        headline.put("headlineTitle", headlineTitle);
        headline.put("headlineTime", headlineTime);
        headline.put("recHeadLineId", headlines.size() + 1);
        headline.put("promotionType", 0);
        headline.put("itemStatus", headlineTime > System.currentTimeMillis() ? 3 : 5);
        headline.put("recList", new ArrayList<>());
        headlines.add(headline);
    }

    private static java.time.LocalDateTime timeOf(Object millis) {
        return java.time.LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli((Long) millis), java.time.ZoneId.systemDefault());
    }

    private static int dayId(java.time.LocalDate day) {
        return day.getYear() * 10000 + day.getMonthValue() * 100 + day.getDayOfMonth();
    }

    /** The headline's day tabs, a day with goods each, oldest first: today flagged 1, earlier days 3, later 4; today's dateId selected (headLineHorizontalDateList.json). */
    private synchronized Map<String, Object> headlineDays() {
        java.time.LocalDate today = java.time.LocalDate.now();
        Map<Integer, Map<String, Object>> days = new java.util.TreeMap<>();
        for (Map<String, Object> headline : headlines) {
            java.time.LocalDate day = timeOf(headline.get("headlineTime")).toLocalDate();
            Map<String, Object> tab = one("dateId", dayId(day));
            tab.put("dateFlag", day.isEqual(today) ? 1 : day.isBefore(today) ? 3 : 4);
            tab.put("apiType", 1);
            tab.put("headlineDate", day.atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
            tab.put("dateTheme", day.getMonthValue() + "/" + day.getDayOfMonth());
            days.put(dayId(day), tab);
        }
        Map<String, Object> data = one("dateId", dayId(today));
        data.put("dateList", new ArrayList<>(days.values()));
        return ok(data);
    }

    /** The times of the day (dateId) at which goods go on sale, selecting the last one begun, else the first (directionalCrowdVerticalDateList.json). */
    private synchronized Map<String, Object> headlineTimes(Map<String, String> q) {
        int dateId = intOf(q.get("dateId"), -1);
        java.util.TreeSet<Long> times = new java.util.TreeSet<>();
        for (Map<String, Object> headline : headlines) {
            if (dayId(timeOf(headline.get("headlineTime")).toLocalDate()) == dateId) {
                times.add((Long) headline.get("headlineTime"));
            }
        }
        long now = System.currentTimeMillis();
        List<Map<String, Object>> dateList = new ArrayList<>();
        for (long time : times) {
            Map<String, Object> slot = one("headlineTime", time);
            slot.put("timeStr", String.format("%02d:%02d", timeOf(time).getHour(), timeOf(time).getMinute()));
            slot.put("headlineStatus", time <= now ? 2 : 1);
            slot.put("headlineStatusStr", time <= now ? "已开售" : "即将开售");
            dateList.add(slot);
        }
        Map<String, Object> data = one("headlineTime", times.isEmpty() ? 0L : times.floor(now) != null ? times.floor(now) : times.first());
        data.put("dateList", dateList);
        return ok(data);
    }

    /** The goods going on sale at headlineTime (all of them when none is sent), a page (pageIndex from 0) of ten (headLineItemList.json). */
    private synchronized Map<String, Object> headlineGoods(Map<String, String> q) {
        String time = q.get("headlineTime");
        List<Map<String, Object>> goods = new ArrayList<>();
        for (Map<String, Object> headline : headlines) {
            if (time == null || time.equals(String.valueOf(headline.get("headlineTime")))) {
                goods.add(headline);
            }
        }
        int from = Math.min(goods.size(), Math.max(0, intOf(q.get("pageIndex"), 0)) * 10);
        return ok(new ArrayList<>(goods.subList(from, Math.min(goods.size(), from + 10))));
    }

    private static boolean usable(Map<String, Object> coupon) {
        return coupon.get("status").equals(0) && (Long) coupon.get("endTime") > System.currentTimeMillis();
    }

    /** The shop of the ticket uses its usable coupon of that name on an order. */
    public synchronized void useCoupon(String ticket, String showName) {
        for (Map<String, Object> coupon : couponsByShop.getOrDefault(server.shopOf(ticket), new ArrayList<>())) {
            if (coupon.get("showName").equals(showName) && usable(coupon)) {
                coupon.put("status", 1);
                return;
            }
        }
    }

    /** One page of the shop's history coupons (coupon/pageUsedOrInvalid.json): type 1 those expired unused (status 4), type 2 those used; the latest ended first. */
    private synchronized Map<String, Object> historyCouponPage(Map<String, String> q, Integer shopId) {
        int type = intOf(q.get("type"), 1);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> coupon : couponsByShop.getOrDefault(shopId, new ArrayList<>())) {
            boolean used = !coupon.get("status").equals(0);
            if (type == 2 ? used : !used && !usable(coupon)) {
                Map<String, Object> row = new LinkedHashMap<>(coupon);
                row.put("status", used ? coupon.get("status") : 4);
                row.put("canUse", 0);
                found.add(row);
            }
        }
        found.sort((a, b) -> Long.compare((Long) b.get("endTime"), (Long) a.get("endTime")));
        int size = intOf(q.get("pageSize"), 10);
        int from = Math.min(found.size(), Math.max(0, intOf(q.get("pageIndex"), 0)) * size);
        Map<String, Object> data = one("records", new ArrayList<>(found.subList(from, Math.min(found.size(), from + size))));
        data.put("totalCount", found.size());
        data.put("key", String.valueOf(type));
        return ok(data);
    }

    /** One page (pageIndex from 0) of the shop's coins of a tab's status, as the coin list reads them (coin/list.json). */
    private synchronized Map<String, Object> coinPage(Map<String, String> q, Integer shopId) {
        int status = intOf(q.get("status"), 1);
        long now = System.currentTimeMillis();
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> coin : coinsByShop.getOrDefault(shopId, new ArrayList<>())) {
            if (inCoinList(coin, status, now)) {
                Map<String, Object> row = one("seqId", coin.get("seqId"));
                row.put("coinAmount", coin.get("amount"));
                row.put("coinName", "云币");
                row.put("coinStatus", coinStatus(coin, now));
                // the lapsing sign (1: its icon) on a usable coin about to lapse
                row.put("aboutToExpire", inCoinList(coin, 2, now) ? 1 : 0);
                row.put("startTime", coin.get("startTime"));
                row.put("endTime", coin.get("endTime"));
                // when the shop got the coin: its validity starts then
                row.put("coinTime", coin.get("startTime"));
                found.add(row);
            }
        }
        int size = intOf(q.get("pageSize"), 10);
        int from = Math.min(found.size(), Math.max(0, intOf(q.get("pageIndex"), 0)) * size);
        Map<String, Object> data = one("list", new ArrayList<>(found.subList(from, Math.min(found.size(), from + size))));
        data.put("totalCount", found.size());
        return ok(data);
    }

    /** A service notice reaches the shop: kind item (my assets), trian (invitations) or randomfree (prizes); the box shows it as the service notices' latest. */
    public synchronized void addServiceNotice(String ticket, String kind, String title, String content) {
        addMessage(ticket, "serviceNotice", "服务通知", content);
        List<Map<String, Object>> notices = noticesByShop.get(server.shopOf(ticket));
        notices.get(notices.size() - 1).put("kind", kind);
        notices.get(notices.size() - 1).put("messageTitle", title);
    }

    /** One page (pageIndex from 0) of the shop's messages of a list, newest first, with the largest id; inData: the page sits in data. */
    private synchronized Map<String, Object> messagePage(Map<String, String> q, Integer shopId, String kind, boolean inData) {
        List<Map<String, Object>> found = new ArrayList<>();
        int maxId = 0;
        for (Map<String, Object> message : noticesByShop.getOrDefault(shopId, new ArrayList<>())) {
            if (message.get("kind").equals(kind)) {
                found.add(0, message);
                maxId = Math.max(maxId, (Integer) message.get("messageId"));
            }
        }
        int size = intOf(q.get("pageSize"), 10);
        int from = Math.min(found.size(), Math.max(0, intOf(q.get("pageIndex"), 0)) * size);
        Map<String, Object> page = one("messageList", new ArrayList<>(found.subList(from, Math.min(found.size(), from + size))));
        page.put("maxId", maxId);
        if (inData) {
            return ok(page);
        }
        Map<String, Object> answer = ok(null);
        answer.putAll(page);
        return answer;
    }

    /** The parcel of the shop's shipped order (the order part keeps its goods, carrier, waybill and traces), to the buyer of that name, reaches the logistics helper; the logistics box shows it as its latest. */
    public synchronized void addParcel(String ticket, String orderId, String buyerName) {
        Map<String, Object> parcel = one("orderId", orderId);
        parcel.put("buyerName", buyerName);
        parcel.put("createTime", System.currentTimeMillis());
        Map<String, Object> row = parcelRow(server.shopOf(ticket), parcel);
        if (row == null) {
            throw new IllegalArgumentException("order " + orderId + " is not shipped");
        }
        addMessage(ticket, "logistics", "物流助手", row.get("itemName") + " " + row.get("logisticsStatusVal"));
        parcelsByShop.computeIfAbsent(server.shopOf(ticket), k -> new ArrayList<>()).add(parcel);
    }

    /** A parcel as the logistics helper lists it: its order's first goods, carrier, waybill, shipping time and newest trace; null if the order is not shipped. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> parcelRow(Integer shopId, Map<String, Object> parcel) {
        Map<String, Object> order = server.orders.shipment(shopId, (String) parcel.get("orderId"));
        if (order == null) {
            return null;
        }
        Map<String, Object> row = new LinkedHashMap<>(parcel);
        row.put("itemName", ((List<Map<String, Object>>) order.get("itemList")).get(0).get("itemName"));
        row.put("logisticsStatus", 2);
        row.put("logisticsStatusVal", order.get("orderStatus").equals(OrderRoutes.WAIT_RECEIVE) ? "运输中" : order.get("orderStatusVal"));
        row.put("lastInvoiceDesc", ((List<Map<String, Object>>) order.get("traces")).get(0).get("invoiceMessage"));
        row.put("deliverCompany", order.get("deliverCompany"));
        row.put("invoiceNum", order.get("deliverNo"));
        row.put("deliverTime", order.get("deliverTime"));
        row.put("modifyTime", order.get("deliverTime"));
        return row;
    }

    /** One page (offset: the page from 0) of the shop's parcels, newest first. */
    private synchronized List<Map<String, Object>> logisticsPage(Map<String, String> q, Integer shopId, int size) {
        List<Map<String, Object>> parcels = new ArrayList<>();
        for (Map<String, Object> parcel : parcelsByShop.getOrDefault(shopId, new ArrayList<>())) {
            parcels.add(0, parcelRow(shopId, parcel));
        }
        int from = Math.min(parcels.size(), Math.max(0, intOf(q.get("offset"), 0)) * size);
        return new ArrayList<>(parcels.subList(from, Math.min(parcels.size(), from + size)));
    }

    /** The chat a request is about, as {shop, customer}: a shop names the customer; a member's session is the member's own chat with the shop that invited it (shop -1: none). */
    private int[] chatOf(Map<String, String> q, int session) {
        Integer member = server.users.memberOf(session);
        if (member == null) {
            return new int[] {session, intOf(q.get("vipConsumerId"), -1)};
        }
        Integer shop = server.users.shopOfMember(member);
        return new int[] {shop == null ? -1 : shop, member};
    }

    /** The messages of the chat after messageId, oldest first, at most pageSize (queryNewlyMessageByRenderId.json: a pull up loads them). */
    private synchronized Map<String, Object> newerMessages(Map<String, String> q, Integer session) {
        int[] chat = chatOf(q, session);
        List<Map<String, Object>> newer = new ArrayList<>();
        for (Map<String, Object> message : chatsByShop.getOrDefault(chat[0], new ArrayList<>())) {
            if (message.get("vipConsumerId").equals(chat[1]) && (Integer) message.get("id") > intOf(q.get("messageId"), -1) && newer.size() < intOf(q.get("pageSize"), 50)) {
                newer.add(message);
            }
        }
        return ok(newer);
    }

    /** A page of the shop's messages with a customer, those before messageId (-1: the latest), oldest first (queryMessageByRelatedId.json). */
    private synchronized Map<String, Object> chatHistory(Map<String, String> q, Integer session) {
        int[] chat = chatOf(q, session);
        int before = intOf(q.get("messageId"), -1);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> message : chatsByShop.getOrDefault(chat[0], new ArrayList<>())) {
            if (message.get("vipConsumerId").equals(chat[1]) && (before <= 0 || (Integer) message.get("id") < before)) {
                found.add(message);
            }
        }
        int size = Math.max(1, intOf(q.get("pageSize"), 50));
        Map<String, Object> data = one("userPrivateMessageBos", new ArrayList<>(found.subList(Math.max(0, found.size() - size), found.size())));
        data.put("flag", found.size() > size ? 1 : 0);
        return ok(data);
    }
}
