// Stand-in for the shop's API server, the live goods routes (the goods side of a live room): each item's specs with the stock a live room may sell, kept in memory.
package com.obleto.prirarix.server;

import static com.obleto.prirarix.server.ShopApiServer.intOf;
import static com.obleto.prirarix.server.ShopApiServer.ok;
import static com.obleto.prirarix.server.ShopApiServer.one;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * queryItemSkuStock.json lists an item's specs as LiveItemSpecBos (ItemStockListBo); updateLiveItemSkuStock.json
 * takes the JSON body {itemId, liveId, skuStockMap: {barcode: stock}} (ItemSkuStockSaveReqBo) and answers
 * ItemStockSaveRespBo's {success, toast}: a stock above a spec's available stock, or a barcode the item
 * lacks, is refused and nothing changes.
 */
public class LiveGoodsRoutes {
    /** Each item's specs by barcode, in the order they were added. */
    private final Map<Integer, Map<String, Map<String, Object>>> specsByItem = new LinkedHashMap<>();

    LiveGoodsRoutes(ShopApiServer server) {
        server.addRoute("queryItemSkuStock.json", false, (q, shopId) -> specs(intOf(q.get("itemId"), -1)));
        server.addRoute("updateLiveItemSkuStock.json", false, (q, shopId) -> saveStock(body(q)));
    }

    /** Adds a spec of an item: its live stock left and the stock it may be given at most. */
    public synchronized void addSpec(int itemId, String barcode, String spec1, String spec2, int specStock, int availableStock) {
        Map<String, Object> spec = one("barcode", barcode);
        spec.put("specLevel1Val", spec1);
        spec.put("specLevel2Val", spec2);
        spec.put("specStock", specStock);
        spec.put("availableStock", availableStock);
        spec.put("skuSmallImg", "http://127.0.0.1:18080/img/" + barcode + ".jpg");
        specsByItem.computeIfAbsent(itemId, k -> new LinkedHashMap<>()).put(barcode, spec);
    }

    /** The live stock of an item's spec now. */
    public synchronized int stockOf(int itemId, String barcode) {
        return (Integer) specsByItem.get(itemId).get(barcode).get("specStock");
    }

    private synchronized Map<String, Object> specs(int itemId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> spec : specsByItem.getOrDefault(itemId, Map.of()).values()) {
            list.add(new LinkedHashMap<>(spec));
        }
        return ok(list);
    }

    private synchronized Map<String, Object> saveStock(JsonObject request) {
        Map<String, Map<String, Object>> specs = specsByItem.get(request.has("itemId") ? request.get("itemId").getAsInt() : -1);
        JsonObject stocks = request.getAsJsonObject("skuStockMap");
        if (specs == null || stocks == null) {
            return refused("商品不存在");
        }
        for (Map.Entry<String, JsonElement> entry : stocks.entrySet()) {
            Map<String, Object> spec = specs.get(entry.getKey());
            if (spec == null) {
                return refused("规格不存在：" + entry.getKey());
            }
            if (entry.getValue().getAsInt() > (Integer) spec.get("availableStock")) {
                return refused("库存不能超过可用库存");
            }
        }
        for (Map.Entry<String, JsonElement> entry : stocks.entrySet()) {
            specs.get(entry.getKey()).put("specStock", entry.getValue().getAsInt());
        }
        return ok(one("success", true));
    }

    private static Map<String, Object> refused(String toast) {
        Map<String, Object> data = one("success", false);
        data.put("toast", toast);
        return ok(data);
    }

    /** The JSON the app posts (ShopApiServer hands its fields as form fields, an object as its JSON text). */
    private static JsonObject body(Map<String, String> q) {
        JsonObject body = new JsonObject();
        body.addProperty("itemId", intOf(q.get("itemId"), -1));
        if (q.containsKey("skuStockMap")) {
            body.add("skuStockMap", JsonParser.parseString(q.get("skuStockMap")));
        }
        return body;
    }
}
