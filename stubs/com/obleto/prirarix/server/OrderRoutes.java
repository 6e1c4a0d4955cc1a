// Stand-in for the shop's order endpoints (part of the stand-in API server): each shop's cart and orders kept in memory, answered in the JSON the order module's Bo classes parse.
package com.obleto.prirarix.server;

import static com.obleto.prirarix.server.ShopApiServer.fail;
import static com.obleto.prirarix.server.ShopApiServer.ok;
import static com.obleto.prirarix.server.ShopApiServer.one;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Order statuses as the app's OrderFilter names them: 1 waiting for payment, 2 waiting for delivery,
 * 3 delivered (waiting for receipt), 4 done. The order list's status 0 is every order.
 */
public class OrderRoutes {
    public static final int WAIT_PAY = 1;
    public static final int WAIT_DELIVER = 2;
    public static final int WAIT_RECEIVE = 3;
    public static final int DONE = 4;

    /** Each shop's cart rows: itemId, itemName, itemPrice, buyCount. */
    private final Map<Integer, List<Map<String, Object>>> carts = new LinkedHashMap<>();
    /** Each shop's orders, newest first. */
    private final Map<Integer, List<Map<String, Object>>> orders = new LinkedHashMap<>();
    private final ShopApiServer server;
    private long nextOrderId = 202612150001L;

    OrderRoutes(ShopApiServer server) {
        this.server = server;
        server.addRoute("getNewOrderlist.json", false, this::orderList);
    }

    /** Puts count of an item in the shop's cart, as the cart page does; a second put adds to the row. */
    public synchronized void addToCart(String ticket, int itemId, String itemName, double itemPrice, int count) {
        List<Map<String, Object>> cart = carts.computeIfAbsent(server.shopOf(ticket), k -> new ArrayList<>());
        for (Map<String, Object> row : cart) {
            if ((Integer) row.get("itemId") == itemId) {
                row.put("buyCount", (Integer) row.get("buyCount") + count);
                return;
            }
        }
        Map<String, Object> row = one("itemId", itemId);
        row.put("itemName", itemName);
        row.put("itemPrice", itemPrice);
        row.put("buyCount", count);
        cart.add(row);
    }

    /** Turns the shop's cart into one order waiting for payment, as the check-out page does; returns its id. */
    public synchronized String checkOut(String ticket) {
        int shopId = server.shopOf(ticket);
        List<Map<String, Object>> cart = carts.remove(shopId);
        if (cart == null || cart.isEmpty()) {
            throw new IllegalStateException("the cart is empty");
        }
        String orderId = String.valueOf(nextOrderId++);
        double total = 0;
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> row : cart) {
            Map<String, Object> item = new LinkedHashMap<>(row);
            double price = (Double) row.get("itemPrice") * (Integer) row.get("buyCount");
            item.put("orderId", orderId);
            item.put("totalPrice", price);
            items.add(item);
            total += price;
        }
        Map<String, Object> order = one("orderId", orderId);
        order.put("itemList", items);
        order.put("totalPrice", total);
        order.put("payMoney", total);
        order.put("orderTime", System.currentTimeMillis());
        order.put("shopId", shopId);
        setStatus(order, WAIT_PAY);
        orders.computeIfAbsent(shopId, k -> new ArrayList<>()).add(0, order);
        return orderId;
    }

    private static void setStatus(Map<String, Object> order, int status) {
        order.put("orderStatus", status);
        order.put("orderStatusVal", new String[]{"", "待付款", "待发货", "待收货", "交易完成"}[status]);
    }

    private synchronized Map<String, Object> orderList(Map<String, String> q, Integer shopId) {
        long status = parse(q.get("status"), 0);
        int offset = (int) parse(q.get("offset"), 0);
        int pageSize = (int) parse(q.get("pageSize"), 20);
        List<Map<String, Object>> matching = new ArrayList<>();
        for (Map<String, Object> order : orders.getOrDefault(shopId, new ArrayList<>())) {
            if (status == 0 || status == (Integer) order.get("orderStatus")) {
                matching.add(order);
            }
        }
        Map<String, Object> answer = ok(null);
        answer.put("orderList", matching.subList(Math.min(offset, matching.size()), Math.min(offset + pageSize, matching.size())));
        answer.put("totalCount", matching.size());
        return answer;
    }

    private static long parse(String value, long otherwise) {
        try {
            return value == null ? otherwise : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
