// Stand-in for the shop's API server, part P3 (app package): a shop's diamond service term, the renewal service item, its sales rewards and its video-shop profile, kept in memory.
package com.obleto.prirarix.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * getGlobalConfig.json answers the shop's days left of its diamond service (ACT_UserRenewal,
 * V2ModuleServiceImp.handlePayResult), queryUriData.json the item a shop buys to renew it; both keep
 * their fields beside "code", where the app's JSON listeners read them. getRewardList.json pages the
 * shop's sales rewards of one status (2 running, 3 finished) for ACT_ShopkeeperEarnings.
 * getShopCenter.json answers the profile of the shop its "shopId" names, as the video shop's
 * MyShopActivity header shows it.
 */
public class AppRoutes {
    private static final long DAY = 24L * 60 * 60 * 1000;

    private final ShopApiServer server;
    private final Map<Integer, Long> serviceEnds = new ConcurrentHashMap<>();
    private final Map<String, Object> renewalItem = new ConcurrentHashMap<>();
    private final Map<Integer, List<Map<String, Object>>> rewards = new ConcurrentHashMap<>();
    private final Map<Integer, Map<String, Object>> shopCenters = new ConcurrentHashMap<>();

    AppRoutes(ShopApiServer server) {
        this.server = server;
        server.addRoute("getGlobalConfig.json", false, (q, shopId) -> {
            Map<String, Object> answer = ShopApiServer.ok(null);
            long left = serviceEnds.getOrDefault(shopId, 0L) - System.currentTimeMillis();
            answer.put("shopSurplusDays", left <= 0 ? 0 : (int) ((left + DAY - 1) / DAY));
            return answer;
        });
        server.addRoute("queryUriData.json", false, (q, shopId) -> {
            Map<String, Object> answer = ShopApiServer.ok(null);
            answer.putAll(renewalItem);
            return answer;
        });
        server.addRoute("getRewardList.json", false, (q, shopId) -> {
            int status = Integer.parseInt(q.get("rewardStatus"));
            int pageIndex = Integer.parseInt(q.get("pageIndex"));
            int pageSize = Integer.parseInt(q.get("pageSize"));
            List<Map<String, Object>> matching = new ArrayList<>();
            for (Map<String, Object> reward : rewards.getOrDefault(shopId, List.of())) {
                if (reward.get("rewardStatus").equals(status)) {
                    matching.add(reward);
                }
            }
            int from = Math.min(pageIndex * pageSize, matching.size());
            Map<String, Object> answer = ShopApiServer.ok(new ArrayList<>(matching.subList(from, Math.min(from + pageSize, matching.size()))));
            answer.put("totalCount", matching.size());
            return answer;
        });
        server.addRoute("getShopCenter.json", false, (q, shopId) -> {
            Map<String, Object> center = shopCenters.get(ShopApiServer.intOf(q.get("shopId"), shopId));
            return center == null ? ShopApiServer.fail(1, "no such shop") : ShopApiServer.ok(new ConcurrentHashMap<>(center));
        });
    }

    /** The shop of this ticket shows this name and introduction in its video shop. */
    public void describeShop(String ticket, String shopName, String sign) {
        int shopId = server.shopOf(ticket);
        Map<String, Object> center = ShopApiServer.one("shopId", String.valueOf(shopId));
        center.put("shopName", shopName);
        center.put("sign", sign);
        for (String field : new String[]{"customerNum", "openYears", "nickName", "salesNum", "headUrl", "qrCode"}) {
            center.put(field, "");
        }
        shopCenters.put(shopId, center);
    }

    /** The shop of this ticket has its diamond service for the given days from now. */
    public void serveShop(String ticket, int days) {
        serviceEnds.put(server.shopOf(ticket), System.currentTimeMillis() + days * DAY);
    }

    /** A sales reward for the shop of this ticket: status 2 runs this week, 3 ended last week. */
    public synchronized void offerReward(String ticket, String rewardName, int rewardStatus, String maxReward) {
        List<Map<String, Object>> shopRewards = rewards.computeIfAbsent(server.shopOf(ticket), k -> new ArrayList<>());
        long now = System.currentTimeMillis();
        Map<String, Object> reward = ShopApiServer.one("rewardId", shopRewards.size() + 1);
        reward.put("rewardName", rewardName);
        reward.put("rewardStatus", rewardStatus);
        reward.put("maxReward", maxReward);
        reward.put("startTime", rewardStatus == 2 ? now - 3 * DAY : now - 10 * DAY);
        reward.put("endTime", rewardStatus == 2 ? now + 4 * DAY : now - 3 * DAY);
        shopRewards.add(reward);
    }

    /** The item that renews the diamond service. */
    public void sellRenewal(String itemId, String itemName, String itemPrice, String barcode) {
        renewalItem.put("itemId", itemId);
        renewalItem.put("itemName", itemName);
        renewalItem.put("itemPrice", itemPrice);
        renewalItem.put("barcode", barcode);
    }
}
