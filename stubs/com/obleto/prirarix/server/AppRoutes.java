// Stand-in for the shop's API server, part P3 (app package): a shop's diamond service term and the renewal service item, kept in memory.
package com.obleto.prirarix.server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * getGlobalConfig.json answers the shop's days left of its diamond service (ACT_UserRenewal,
 * V2ModuleServiceImp.handlePayResult), queryUriData.json the item a shop buys to renew it; both keep
 * their fields beside "code", where the app's JSON listeners read them.
 */
public class AppRoutes {
    private static final long DAY = 24L * 60 * 60 * 1000;

    private final ShopApiServer server;
    private final Map<Integer, Long> serviceEnds = new ConcurrentHashMap<>();
    private final Map<String, Object> renewalItem = new ConcurrentHashMap<>();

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
    }

    /** The shop of this ticket has its diamond service for the given days from now. */
    public void serveShop(String ticket, int days) {
        serviceEnds.put(server.shopOf(ticket), System.currentTimeMillis() + days * DAY);
    }

    /** The item that renews the diamond service. */
    public void sellRenewal(String itemId, String itemName, String itemPrice, String barcode) {
        renewalItem.put("itemId", itemId);
        renewalItem.put("itemName", itemName);
        renewalItem.put("itemPrice", itemPrice);
        renewalItem.put("barcode", barcode);
    }
}
