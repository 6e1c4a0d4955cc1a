// Stand-in for the shop's live endpoints (part of the stand-in API server): each shop's anchor standing (verified, whitelisted, banned) and its lives (heralds, lives running, ended), kept in memory.
package com.obleto.prirarix.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.obleto.prirarix.server.ShopApiServer.intOf;
import static com.obleto.prirarix.server.ShopApiServer.ok;
import static com.obleto.prirarix.server.ShopApiServer.one;

/** The live part's routes, answered in the JSON of com.obleto.foundlib.bo (MyLiveStatusBo and its neighbours). */
public class LiveRoutes {
    /** A live's myLiveStatus: a herald (0), running (1), ended with a playback (3). */
    public static final int HERALD = 0, LIVING = 1, PLAYBACK = 3;
    /** Each shop's lives, newest last. */
    private final Map<Integer, List<Map<String, Object>>> lives = new ConcurrentHashMap<>();
    /** Each shop's anchor standing: verifyStatus and liveWhiteStatus. */
    private final Map<Integer, int[]> anchors = new ConcurrentHashMap<>();
    /** Why a shop is banned from going live. */
    private final Map<Integer, String> bans = new ConcurrentHashMap<>();

    LiveRoutes(ShopApiServer server) {
        server.addRoute("mylive/latestLive.json", false, (q, shopId) -> ok(latest(shopId)));
        server.addRoute("mylive/getList.json", false, (q, shopId) -> livePage(shopId, intOf(q.get("pageIndex"), 0), intOf(q.get("pageSize"), 10)));
        server.addRoute("mylive/queryRecentLiveStatistics.json", false, (q, shopId) -> statistics(shopId));
        server.addRoute("live/queryConsumerLiveStatus.json", false, (q, shopId) -> status(shopId));
        server.addRoute("live/getForbidLiveConsumerLogByAnchor.json", false, (q, shopId) -> forbidInfo(shopId));
        server.addRoute("queryLive/baseInfo.json", false, (q, shopId) -> room(intOf(q.get("liveId"), 0)));
        server.addRoute("live/queryLiveStates.json", false, (q, shopId) -> room(intOf(q.get("liveId"), 0)));
        server.addRoute("live/itemList.json", false, (q, shopId) -> goods(intOf(q.get("liveId"), 0)));
        // The room's details (whether it shows) and its summary (server time), asked after its base info; no shop here is one of the live operators.
        server.addRoute("queryLive/personalInfo.json", false, (q, shopId) -> room(intOf(q.get("liveId"), 0)));
        server.addRoute("queryLive/extraInfo.json", false, (q, shopId) -> summary(intOf(q.get("liveId"), 0)));
        server.addRoute("mylive/hasAuth.json", false, (q, shopId) -> ok(false));
    }

    /** The shop becomes an anchor: verifyStatus as the anchor check gives it, whitelisted or not. */
    public void setAnchor(int shopId, int verifyStatus, boolean whitelisted) {
        anchors.put(shopId, new int[]{verifyStatus, whitelisted ? 1 : 0});
    }

    /** Bans the shop's anchor from going live, for the reason given. */
    public void ban(int shopId, String reason) {
        bans.put(shopId, reason);
    }

    /** Adds a live of the shop: status HERALD (a herald for time), LIVING (began at time) or PLAYBACK (began at time, ended). */
    public void addLive(int shopId, int liveId, int status, String title, long time, int itemCount) {
        Map<String, Object> live = one("liveId", liveId);
        live.put("myLiveStatus", status);
        live.put("title", title);
        live.put("itemCount", itemCount);
        live.put("coverUrl", "");
        if (status == HERALD) {
            live.put("heraldTitle", title);
            live.put("heraldTime", time);
        } else {
            live.put("beginTime", time);
            if (status == PLAYBACK) {
                live.put("endTime", time + 3_600_000L);
            }
        }
        lives.computeIfAbsent(shopId, id -> new CopyOnWriteArrayList<>()).add(live);
    }

    private List<Map<String, Object>> livesOf(Integer shopId) {
        return lives.getOrDefault(shopId, List.of());
    }

    /** The live the anchor's home shows: one running, else a herald, else the newest. */
    private Map<String, Object> latest(Integer shopId) {
        Map<String, Object> found = null;
        for (Map<String, Object> live : livesOf(shopId)) {
            int status = (Integer) live.get("myLiveStatus");
            if (status == LIVING) {
                return live;
            }
            if (status == HERALD || found == null || (Integer) found.get("myLiveStatus") != HERALD) {
                found = live;
            }
        }
        return found;
    }

    /** The shop's lives, newest first, a page at a time. */
    private Map<String, Object> livePage(Integer shopId, int pageIndex, int pageSize) {
        List<Map<String, Object>> all = new ArrayList<>(livesOf(shopId));
        java.util.Collections.reverse(all);
        int from = Math.min(all.size(), Math.max(0, pageIndex) * pageSize);
        return ok(one("liveResult", new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)))));
    }

    /** Counts of the shop's lives and of the goods they showed. */
    private Map<String, Object> statistics(Integer shopId) {
        int ended = 0;
        int goods = 0;
        for (Map<String, Object> live : livesOf(shopId)) {
            if ((Integer) live.get("myLiveStatus") == PLAYBACK) {
                ended++;
            }
            goods += (Integer) live.get("itemCount");
        }
        Map<String, Object> count = one("desc", "直播场次");
        count.put("value", ended);
        Map<String, Object> items = one("desc", "讲解商品");
        items.put("value", goods);
        return ok(one("statistics", List.of(count, items)));
    }

    /** The anchor check of the shop (not yet an anchor: verifyStatus 0, not whitelisted). */
    private Map<String, Object> status(Integer shopId) {
        int[] anchor = anchors.getOrDefault(shopId, new int[]{0, 0});
        Map<String, Object> data = one("verifyStatus", anchor[0]);
        data.put("liveWhiteStatus", anchor[1]);
        data.put("checkDesc", "");
        return ok(data);
    }

    /** The live of that id and the shop whose live it is, or null. */
    private Map.Entry<Integer, Map<String, Object>> find(int liveId) {
        for (Map.Entry<Integer, List<Map<String, Object>>> shop : lives.entrySet()) {
            for (Map<String, Object> live : shop.getValue()) {
                if ((Integer) live.get("liveId") == liveId) {
                    return Map.entry(shop.getKey(), live);
                }
            }
        }
        return null;
    }

    /** A viewer's room: the live's anchor (its shop), title and state as the room reads it (0: living, 1: ended, 2: a herald; ended lives give their playback). */
    private Map<String, Object> room(int liveId) {
        Map.Entry<Integer, Map<String, Object>> found = find(liveId);
        if (found == null) {
            return ShopApiServer.fail(1, "no such live");
        }
        Map<String, Object> live = found.getValue();
        int status = (Integer) live.get("myLiveStatus");
        Map<String, Object> data = one("liveId", liveId);
        data.put("consumerId", found.getKey());
        data.put("nickname", "店主" + found.getKey());
        data.put("title", live.get("title"));
        data.put("showLive", 1);
        data.put("status", status == LIVING ? 0 : status == HERALD ? 2 : 1);
        data.put("videoUrl", status == PLAYBACK ? "http://127.0.0.1:18080/vod/" + liveId + ".mp4" : "");
        return ok(data);
    }

    /** The summary of a live's room: its id and the server's time. */
    private Map<String, Object> summary(int liveId) {
        if (find(liveId) == null) {
            return ShopApiServer.fail(1, "no such live");
        }
        Map<String, Object> data = one("liveId", liveId);
        data.put("serverTime", System.currentTimeMillis());
        return ok(data);
    }

    /** The goods of the live: how many it shows. */
    private Map<String, Object> goods(int liveId) {
        Map.Entry<Integer, Map<String, Object>> found = find(liveId);
        return found == null ? ShopApiServer.fail(1, "no such live") : ok(one("totalCount", found.getValue().get("itemCount")));
    }

    private Map<String, Object> forbidInfo(Integer shopId) {
        String reason = bans.get(shopId);
        Map<String, Object> data = one("forbid", reason != null);
        if (reason != null) {
            data.put("forbidReason", reason);
            data.put("forbidType", 6);
            data.put("foreverForbid", true);
        }
        return ok(data);
    }
}
