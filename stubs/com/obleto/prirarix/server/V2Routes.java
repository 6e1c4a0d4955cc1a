// Stand-in for the shop's API server, the v2 module service's routes: the sale reminders a shop sets on items, kept in memory.
package com.obleto.prirarix.server;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * addItemRemind.json sets a reminder of an item's sale for the shop (V2ModuleServiceImp.requestRemind),
 * cancelItemRemind.json drops it (requestSpikeRemindWithFlag); cancelling an item with no reminder fails.
 */
public class V2Routes {
    private final Map<Integer, Set<String>> reminds = new ConcurrentHashMap<>();

    V2Routes(ShopApiServer server) {
        server.addRoute("addItemRemind.json", false, (q, shopId) -> {
            reminds.computeIfAbsent(shopId, k -> ConcurrentHashMap.newKeySet()).add(q.get("itemId"));
            return ShopApiServer.ok(null);
        });
        server.addRoute("cancelItemRemind.json", false, (q, shopId) -> {
            Set<String> items = reminds.get(shopId);
            return items != null && items.remove(q.get("itemId")) ? ShopApiServer.ok(null) : ShopApiServer.fail(1, "no reminder for this item");
        });
    }
}
