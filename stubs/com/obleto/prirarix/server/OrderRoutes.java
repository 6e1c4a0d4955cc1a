// Stand-in for the shop's order endpoints (part of the stand-in API server): each shop's cart and orders (its sales and their commissions), after-sale requests, feedback and the feedback's question types kept in memory, answered in the JSON the order module's Bo classes parse.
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
@SuppressWarnings("unchecked")
public class OrderRoutes {
    public static final int WAIT_PAY = 1;
    public static final int WAIT_DELIVER = 2;
    public static final int WAIT_RECEIVE = 3;
    public static final int DONE = 4;

    /** Each shop's cart rows: itemId, itemName, itemPrice, buyCount. */
    private final Map<Integer, List<Map<String, Object>>> carts = new LinkedHashMap<>();
    /** Each shop's orders, newest first. */
    private final Map<Integer, List<Map<String, Object>>> orders = new LinkedHashMap<>();
    /** Each shop's after-sale service requests (work orders), newest first. */
    private final Map<Integer, List<Map<String, Object>>> services = new LinkedHashMap<>();
    /** Each shop's training orders, newest first; a history order ("cold") lists only among the history. */
    private final Map<Integer, List<Map<String, Object>>> trainOrders = new LinkedHashMap<>();
    /** Each shop's feedback on the app (channel null) and complaints (by channel), newest first. */
    private final Map<Integer, List<Map<String, Object>>> feedbacks = new LinkedHashMap<>();
    /** The question types a feedback is filed under (type id to title) and each type's questions (question id to {type id, title}). */
    private final Map<Integer, String> feedbackTypes = new LinkedHashMap<>();
    private final Map<Integer, Object[]> feedbackQuestions = new LinkedHashMap<>();
    /** The help centre's answer to each question (question id to its HTML). */
    private final Map<Integer, String> questionAnswers = new LinkedHashMap<>();
    private final ShopApiServer server;
    private long nextOrderId = 202612150001L;
    private int nextReturnId = 3001;
    private volatile long latencyMs;

    OrderRoutes(ShopApiServer server) {
        this.server = server;
        addSearchReviewAndDetailRoutes();
        server.addRoute("getNewOrderlist.json", false, this::orderList);
        server.addRoute("insertItemCommentNewDetails.json", false, this::comment);
        server.addRoute("getOrderLogistics.json", false, (q, shopId) -> {
            waitLatency();
            return logistics(q, shopId);
        });
        server.addRoute("findServiceProgress.json", false, this::serviceProgress);
        server.addRoute("getFunctionalFeedbackResult.json", false, this::feedbackList);
        server.addRoute("getFeedbackResult.json", false, this::feedbackList);
        server.addRoute("getFunctionalFeedback.json", false, (q, shopId) -> ok(feedbackTypes()));
        server.addRoute("getTemplateDetail.json", false, this::feedbackTemplate);
        server.addRoute("getDetailProblemDescription.json", false, this::feedbackTemplate);
        server.addRoute("submitFunctionalFeedback.json", false, this::submitFeedback);
        server.addRoute("queryCenterServiceConfig.json", false, this::serviceCenter);
        server.addRoute("querySaleroom.json", false, this::saleroom);
        server.addRoute("getaccountincome.json", false, this::accountIncome);
        server.addRoute("getSettInfoV2.json", false, this::settlement);
        server.addRoute("sdkdopay.json", false, this::alipayOrder);
        server.addRoute("getTrainOrderListNew.json", false, (q, shopId) -> trainOrderList(q, shopId, false));
        server.addRoute("getTrainOrderListFromCold.json", false, (q, shopId) -> trainOrderList(q, shopId, true));
        server.addRoute("queryReceivingInfoByOrderId.json", false, this::receivingInfo);
        server.addRoute("applyAfterService.json", false, this::applyAfterService);
        server.addRoute("queryAfterSalesDetail.json", false, this::afterSalesDetail);
        server.addRoute("cancelAfterSales.json", false, this::cancelAfterSales);
        server.addRoute("sdkaliDoPay.json", false, this::alipayOrder);
        server.addRoute("toRefundCommonPreView.json", false, this::refundTypes);
        server.addRoute("toRefundCommonView.json", false, this::refundView);
        server.addRoute("getRefundCommonViewMoney.json", false, this::refundMoney);
        server.addRoute("refundCommonApply.json", false, this::refundApply);
        server.addRoute("combine/returns.json", false, this::afterSaleList);
        server.addRoute("refundApplyList.json", false, this::refundApplyList);
        server.addRoute("getOrderCount.json", false, this::orderCount);
        server.addRoute("countRefundIngNum.json", false, this::refundingCount);
        server.addRoute("confirmReceipt.json", false, this::confirmReceipt);
        server.addRoute("qryOrderUnSignNum.json", false, this::unSignNum);
        server.addRoute("knowledgeMasterReadService.json", false, this::questionDetail);
        server.addRoute("queryHasSaleMonth.json", false, this::saleMonths);
    }

    /** How long the logistics answer takes to come, as over a phone's network (0: at once). */
    public void setLatency(long ms) {
        latencyMs = ms;
    }

    private void waitLatency() {
        try {
            Thread.sleep(latencyMs);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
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
            // The app's own goods: the order detail groups an order's goods by their shop's code.
            item.put("popShopCode", "obleto");
            items.add(item);
            total += price;
        }
        Map<String, Object> order = one("orderId", orderId);
        order.put("itemList", items);
        order.put("totalPrice", total);
        // the goods' total, as the order detail's 商品总价 reads it
        order.put("itemPrice", total);
        order.put("payMoney", total);
        order.put("userPayMoney", total);
        order.put("popShopCode", "obleto");
        order.put("orderTime", System.currentTimeMillis());
        order.put("shopId", shopId);
        setStatus(order, WAIT_PAY);
        orders.computeIfAbsent(shopId, k -> new ArrayList<>()).add(0, order);
        return orderId;
    }

    /** The payment service's notice that an order was paid: it now waits for delivery. */
    public synchronized void paid(String orderId) {
        setStatus(order(orderId), WAIT_DELIVER);
    }

    /** The warehouse ships a paid order with a carrier and waybill number: it now waits for receipt. */
    public synchronized void ship(String orderId, String company, String waybill) {
        Map<String, Object> order = order(orderId);
        order.put("deliverCompany", company);
        order.put("deliverNo", waybill);
        order.put("deliverTime", System.currentTimeMillis());
        order.put("traces", new ArrayList<Map<String, Object>>());
        setStatus(order, WAIT_RECEIVE);
        track(orderId, company + " 已揽收，运单号 " + waybill);
    }

    /** The carrier reports where a shipped order's parcel is now; the newest report comes first. */
    public synchronized void track(String orderId, String message) {
        Map<String, Object> trace = one("invoiceMessage", message);
        trace.put("invoiceDate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        ((List<Map<String, Object>>) order(orderId).get("traces")).add(0, trace);
    }

    /** The reviews left on an order's items, in the order they came. */
    public synchronized List<Map<String, Object>> reviews(String orderId) {
        List<Map<String, Object>> reviews = new ArrayList<>();
        for (Object item : (List<?>) order(orderId).get("itemList")) {
            Object review = ((Map<?, ?>) item).get("review");
            if (review != null) {
                reviews.add((Map<String, Object>) review);
            }
        }
        return reviews;
    }

    private Map<String, Object> order(String orderId) {
        for (List<Map<String, Object>> shopOrders : orders.values()) {
            for (Map<String, Object> order : shopOrders) {
                if (order.get("orderId").equals(orderId)) {
                    return order;
                }
            }
        }
        throw new IllegalArgumentException("no order " + orderId);
    }

    /** The shop's order with that id, or null. */
    private Map<String, Object> order(Integer shopId, String orderId) {
        for (Map<String, Object> order : orders.getOrDefault(shopId, new ArrayList<>())) {
            if (order.get("orderId").equals(orderId)) {
                return order;
            }
        }
        return null;
    }

    private static Map<String, Object> item(Map<String, Object> order, String itemId) {
        for (Object item : (List<?>) order.get("itemList")) {
            if (String.valueOf(((Map<?, ?>) item).get("itemId")).equals(itemId)) {
                return (Map<String, Object>) item;
            }
        }
        return null;
    }

    /** The order string the Alipay SDK is started with, for an order still waiting for payment. */
    private synchronized Map<String, Object> alipayOrder(Map<String, String> q, Integer shopId) {
        Map<String, Object> order = order(shopId, q.get("orderId"));
        if (order == null) {
            return fail(1, "没有这个订单");
        }
        if ((Integer) order.get("orderStatus") != WAIT_PAY) {
            return fail(2, "订单已支付");
        }
        order.put("payRequests", (Integer) order.getOrDefault("payRequests", 0) + 1);
        String info = "out_trade_no=" + order.get("orderId")
                + "&total_amount=" + String.format(java.util.Locale.ROOT, "%.2f", (Double) order.get("payMoney"))
                + "&product_code=" + q.getOrDefault("productType", "QUICK_MSECURITY_PAY");
        Map<String, Object> answer = ok(null);
        answer.put("data", info);
        answer.put("agreementPayFlag", false);
        return answer;
    }

    /** The service desk takes an after-sale request about an order; returns its work order code. */
    public synchronized String openService(String orderId, String reason) {
        Map<String, Object> order = order(orderId);
        List<Map<String, Object>> shopServices = services.computeIfAbsent((Integer) order.get("shopId"), k -> new ArrayList<>());
        String woCode = "WO" + orderId + "-" + (shopServices.size() + 1);
        Map<String, Object> service = one("woCode", woCode);
        service.put("woReason", reason);
        service.put("orderId", orderId);
        service.put("createTime", System.currentTimeMillis());
        service.put("status", 1);
        service.put("statusName", "处理中");
        shopServices.add(0, service);
        return woCode;
    }

    /** The service desk records a shop's feedback (channel null) or complaint (its channel) and answers it later; returns its work order code. */
    public synchronized String feedback(String ticket, String channel, String question, String detail) {
        return recordFeedback(server.shopOf(ticket), channel, question, detail);
    }

    private String recordFeedback(int shopId, String channel, String question, String detail) {
        List<Map<String, Object>> shopFeedbacks = feedbacks.computeIfAbsent(shopId, k -> new ArrayList<>());
        String woCode = "FB" + shopId + "-" + (shopFeedbacks.size() + 1);
        Map<String, Object> questionRow = one("type", 1);
        questionRow.put("itemName", "问题类型");
        questionRow.put("itemValue", question);
        Map<String, Object> detailRow = one("type", 3);
        detailRow.put("itemName", "详细描述");
        detailRow.put("itemValue", detail);
        Map<String, Object> row = one("woCode", woCode);
        row.put("channel", channel);
        row.put("responseStr", "待处理");
        row.put("workOrderRelatedVos", new ArrayList<>(List.of(questionRow, detailRow)));
        shopFeedbacks.add(0, row);
        return woCode;
    }

    /** The shop's commission on one of its orders; once the order is paid it counts among the shop's income. */
    public synchronized void commission(String orderId, double amount) {
        order(orderId).put("commission", amount);
    }

    /** The shop's paid orders (its sales), newest first. */
    private List<Map<String, Object>> sales(Integer shopId) {
        List<Map<String, Object>> sales = new ArrayList<>();
        for (Map<String, Object> order : orders.getOrDefault(shopId, new ArrayList<>())) {
            if ((Integer) order.get("orderStatus") >= WAIT_DELIVER) {
                sales.add(order);
            }
        }
        return sales;
    }

    private static java.time.LocalDate dayOf(Map<String, Object> order) {
        return java.time.Instant.ofEpochMilli((Long) order.get("orderTime")).atZone(java.time.ZoneId.systemDefault()).toLocalDate();
    }

    /** The shop's sales by day ("yyyy-MM-dd"), newest first: each day's money paid, commission and orders. */
    private synchronized Map<String, Object> saleroom(Map<String, String> q, Integer shopId) {
        Map<String, Map<String, Object>> byDay = new LinkedHashMap<>();
        for (Map<String, Object> order : sales(shopId)) {
            Map<String, Object> day = byDay.computeIfAbsent(dayOf(order).toString(), d -> {
                Map<String, Object> row = one("day", d);
                row.put("money", 0.0);
                row.put("commission", 0.0);
                row.put("childCount", 0);
                return row;
            });
            day.put("money", (Double) day.get("money") + (Double) order.get("payMoney"));
            day.put("commission", (Double) day.get("commission") + (Double) order.getOrDefault("commission", 0.0));
            day.put("childCount", (Integer) day.get("childCount") + 1);
        }
        Map<String, Object> answer = ok(null);
        answer.put("saleBoList", new ArrayList<>(byDay.values()));
        answer.put("today", java.time.LocalDate.now().toString());
        answer.put("totalCount", byDay.size());
        return answer;
    }

    /** The months ("yyyy-MM") the shop sold in, newest first, and the days a search may span: from its first sale to today. */
    private synchronized Map<String, Object> saleMonths(Map<String, String> q, Integer shopId) {
        java.util.TreeSet<String> months = new java.util.TreeSet<>(java.util.Comparator.reverseOrder());
        java.time.LocalDate first = java.time.LocalDate.now();
        for (Map<String, Object> order : sales(shopId)) {
            months.add(java.time.YearMonth.from(dayOf(order)).toString());
            first = dayOf(order).isBefore(first) ? dayOf(order) : first;
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String month : months) {
            rows.add(one("month", month));
        }
        Map<String, Object> answer = ok(null);
        answer.put("months", rows);
        answer.put("totalCount", rows.size());
        answer.put("twoTimeAgo", first.toString());
        answer.put("oneTimeAgo", java.time.LocalDate.now().toString());
        return answer;
    }

    /**
     * The shop's income, the commissions of its paid orders: today's, this week's, this month's, last
     * month's and in all, each saved on the shop's own purchases, with the income of each day.
     */
    private synchronized Map<String, Object> accountIncome(Map<String, String> q, Integer shopId) {
        java.time.LocalDate today = java.time.LocalDate.now();
        java.time.YearMonth month = java.time.YearMonth.from(today);
        double[] income = new double[5];
        Map<String, Double> byDay = new LinkedHashMap<>();
        for (Map<String, Object> order : sales(shopId)) {
            double commission = (Double) order.getOrDefault("commission", 0.0);
            java.time.LocalDate day = dayOf(order);
            income[0] += day.equals(today) ? commission : 0;
            income[1] += day.isAfter(today.minusDays(today.getDayOfWeek().getValue())) ? commission : 0;
            income[2] += java.time.YearMonth.from(day).equals(month) ? commission : 0;
            income[3] += java.time.YearMonth.from(day).equals(month.minusMonths(1)) ? commission : 0;
            income[4] += commission;
            byDay.merge(day.toString(), commission, Double::sum);
        }
        Map<String, Object> answer = ok(null);
        String[] periods = {"today", "thisWeek", "thisMonth", "lastMonth"};
        String[] totals = {"todayIncome", "thisWeekIncome", "thisMoneyIncome", "lastMoneyIncome"};
        for (int i = 0; i < periods.length; i++) {
            answer.put(totals[i], income[i]);
            answer.put(periods[i] + "SelfIncome", income[i]);
            answer.put(periods[i] + "ShareIncome", 0.0);
        }
        answer.put("totalIncome", income[4]);
        List<Map<String, Object>> days = new ArrayList<>();
        byDay.forEach((day, money) -> {
            Map<String, Object> row = one("incomeDate", day);
            row.put("money", money);
            days.add(row);
        });
        answer.put("incomeList", days);
        return answer;
    }

    /** The shop's sales this month and today (money and orders), with its income. */
    private synchronized Map<String, Object> settlement(Map<String, String> q, Integer shopId) {
        java.time.LocalDate today = java.time.LocalDate.now();
        double monthMoney = 0;
        double todayMoney = 0;
        int todayOrders = 0;
        for (Map<String, Object> order : sales(shopId)) {
            java.time.LocalDate day = dayOf(order);
            monthMoney += java.time.YearMonth.from(day).equals(java.time.YearMonth.from(today)) ? (Double) order.get("payMoney") : 0;
            todayMoney += day.equals(today) ? (Double) order.get("payMoney") : 0;
            todayOrders += day.equals(today) ? 1 : 0;
        }
        Map<String, Object> card = one("monthMoney", monthMoney);
        card.put("todayMoney", todayMoney);
        card.put("todayorder", todayOrders);
        Map<String, Object> answer = accountIncome(q, shopId);
        answer.put("data", card);
        return answer;
    }

    /** The service desk takes feedback on a question under a question type (both opened when new). */
    public synchronized void feedbackQuestion(int typeId, String typeTitle, int questionId, String title) {
        feedbackTypes.put(typeId, typeTitle);
        feedbackQuestions.put(questionId, new Object[]{typeId, title});
    }

    /** The service desk writes the help centre's answer (HTML) to a question. */
    public synchronized void answerQuestion(int questionId, String content) {
        questionAnswers.put(questionId, content);
    }

    /** A question's answer as the help centre shows it ("knowledgeMasterId": the question); a question without one is an error. */
    private synchronized Map<String, Object> questionDetail(Map<String, String> q, Integer shopId) {
        int questionId = (int) parse(q.get("knowledgeMasterId"), -1);
        if (!feedbackQuestions.containsKey(questionId)) {
            return fail(1, "没有这个问题");
        }
        if (!questionAnswers.containsKey(questionId)) {
            return fail(2, "该问题暂无解答");
        }
        Map<String, Object> data = one("knowledgeMasterId", questionId);
        data.put("knowledgeDetailId", questionId);
        data.put("knowledgeContent", questionAnswers.get(questionId));
        return ok(data);
    }

    /** The question types, each with its questions (no order clue), as the feedback page's tabs and tags show them. */
    private synchronized List<Map<String, Object>> feedbackTypes() {
        List<Map<String, Object>> types = new ArrayList<>();
        for (Map.Entry<Integer, String> type : feedbackTypes.entrySet()) {
            List<Map<String, Object>> questions = new ArrayList<>();
            for (Map.Entry<Integer, Object[]> question : feedbackQuestions.entrySet()) {
                if (question.getValue()[0].equals(type.getKey())) {
                    Map<String, Object> row = one("serviceIssueId", question.getKey());
                    row.put("title", question.getValue()[1]);
                    questions.add(row);
                }
            }
            Map<String, Object> row = one("serviceIssueId", type.getKey());
            row.put("title", type.getValue());
            row.put("clueType", 0);
            row.put("serviceIssueVoList", questions);
            types.add(row);
        }
        return types;
    }

    /** The fields a feedback on the question ("secondServiceIssueId"; a complaint's channel or none) asks for: its description; an unknown question is an error. */
    private synchronized Map<String, Object> feedbackTemplate(Map<String, String> q, Integer shopId) {
        Object[] question = feedbackQuestions.get((int) parse(q.get("secondServiceIssueId"), -1));
        if (question == null) {
            return fail(1, "没有这个问题");
        }
        Map<String, Object> field = one("fieldCode", 3);
        field.put("fieldName", question[1] + "：详细描述");
        return ok(List.of(field));
    }

    /** Files the shop's feedback (its channel, "woReason" and "woDescribe") on a known question ("woReasonId"). */
    private synchronized Map<String, Object> submitFeedback(Map<String, String> q, Integer shopId) {
        if (!feedbackQuestions.containsKey((int) parse(q.get("woReasonId"), -1))) {
            return fail(1, "请选择问题类型");
        }
        return ok(recordFeedback(shopId, q.get("channel"), q.get("woReason"), q.getOrDefault("woDescribe", "")));
    }

    /** The customer service page of a centre type ("serviceCenterType"): its help centre lists the feedback's question types, each with its questions. */
    private synchronized Map<String, Object> serviceCenter(Map<String, String> q, Integer shopId) {
        List<Map<String, Object>> helps = new ArrayList<>();
        for (Map<String, Object> type : feedbackTypes()) {
            Map<String, Object> help = one("centerHelpId", String.valueOf(type.get("serviceIssueId")));
            help.put("typeName", type.get("title"));
            help.put("serviceCenterType", (int) parse(q.get("serviceCenterType"), 0));
            List<Map<String, Object>> problems = new ArrayList<>();
            for (Object question : (List<?>) type.get("serviceIssueVoList")) {
                Map<String, Object> problem = one("knowledgeId", ((Map<?, ?>) question).get("serviceIssueId"));
                problem.put("title", ((Map<?, ?>) question).get("title"));
                problems.add(problem);
            }
            help.put("problemList", problems);
            helps.add(help);
        }
        Map<String, Object> center = one("noticeContent", feedbackTypes.size() + " question types");
        center.put("centerHelps", helps);
        center.put("problemGuessApp", new ArrayList<>());
        center.put("serviceSelfs", new ArrayList<>());
        return ok(center);
    }

    /** The service desk answers a feedback. */
    public synchronized void answerFeedback(String woCode, String answer) {
        for (List<Map<String, Object>> shopFeedbacks : feedbacks.values()) {
            for (Map<String, Object> row : shopFeedbacks) {
                if (row.get("woCode").equals(woCode)) {
                    row.put("responseStr", "已回复");
                    row.put("operateExplain", answer);
                }
            }
        }
    }

    /** The shop's feedback (no channel asked) or its complaints of one channel, a page at a time from page 0. */
    private synchronized Map<String, Object> feedbackList(Map<String, String> q, Integer shopId) {
        String channel = q.get("channel");
        int pageIndex = Math.max(0, (int) parse(q.get("pageIndex"), 0));
        int pageSize = (int) parse(q.get("pageSize"), 10);
        List<Map<String, Object>> matching = new ArrayList<>();
        for (Map<String, Object> row : feedbacks.getOrDefault(shopId, new ArrayList<>())) {
            if (java.util.Objects.equals(channel, row.get("channel"))) {
                matching.add(row);
            }
        }
        int from = Math.min(pageIndex * pageSize, matching.size());
        Map<String, Object> answer = ok(new ArrayList<>(matching.subList(from, Math.min(from + pageSize, matching.size()))));
        answer.put("total", matching.size());
        return answer;
    }

    /** The shop's after-sale requests, by status (0: all) and by a search code found in the order id or work order code. */
    private synchronized Map<String, Object> serviceProgress(Map<String, String> q, Integer shopId) {
        long status = parse(q.get("status"), 0);
        String code = q.getOrDefault("searchCode", "");
        int pageIndex = (int) parse(q.get("pageIndex"), 0);
        int pageSize = (int) parse(q.get("pageSize"), 10);
        List<Map<String, Object>> matching = new ArrayList<>();
        for (Map<String, Object> service : services.getOrDefault(shopId, new ArrayList<>())) {
            boolean codeMatches = ((String) service.get("woCode")).contains(code) || ((String) service.get("orderId")).contains(code);
            if (codeMatches && (status == 0 || status == (Integer) service.get("status"))) {
                matching.add(service);
            }
        }
        int from = Math.min(pageIndex * pageSize, matching.size());
        Map<String, Object> answer = ok(new ArrayList<>(matching.subList(from, Math.min(from + pageSize, matching.size()))));
        answer.put("total", matching.size());
        return answer;
    }

    /** A training order of the shop, of one training type, paid now; history orders list only among the history. Returns its id. */
    public synchronized String addTrainOrder(String ticket, int type, String itemName, double payMoney, boolean history) {
        int shopId = server.shopOf(ticket);
        List<Map<String, Object>> shopOrders = trainOrders.computeIfAbsent(shopId, k -> new ArrayList<>());
        String orderId = "T" + (nextOrderId++);
        Map<String, Object> item = one("itemName", itemName);
        item.put("itemPrice", payMoney);
        item.put("buyCount", 1);
        item.put("orderId", orderId);
        Map<String, Object> order = one("orderId", orderId);
        order.put("orderType", type);
        order.put("shopId", shopId);
        order.put("shopName", "店铺" + shopId);
        order.put("payMoney", payMoney);
        order.put("totalPrice", payMoney);
        order.put("payTime", System.currentTimeMillis());
        order.put("orderStatusVal", "已完成");
        order.put("itemList", new ArrayList<>(List.of(item)));
        order.put("history", history);
        shopOrders.add(0, order);
        return orderId;
    }

    /** The shop's training orders of the asked type, recent or history, narrowed by order id, shop id or item name, a page of 10 at a time. */
    private synchronized Map<String, Object> trainOrderList(Map<String, String> q, Integer shopId, boolean history) {
        int type = ShopApiServer.intOf(q.get("type"), 1);
        int pageIndex = Math.max(0, ShopApiServer.intOf(q.get("pageIndex"), 0));
        int pageSize = ShopApiServer.intOf(q.get("pageSize"), 10);
        List<Map<String, Object>> matching = new ArrayList<>();
        boolean hasHistory = false;
        for (Map<String, Object> order : trainOrders.getOrDefault(shopId, new ArrayList<>())) {
            if ((Integer) order.get("orderType") != type) {
                continue;
            }
            hasHistory |= (Boolean) order.get("history");
            String itemName = (String) ((Map<?, ?>) ((List<?>) order.get("itemList")).get(0)).get("itemName");
            if ((Boolean) order.get("history") == history
                    && (!q.containsKey("orderId") || order.get("orderId").equals(q.get("orderId")))
                    && (!q.containsKey("shopId") || String.valueOf(order.get("shopId")).equals(q.get("shopId")))
                    && (!q.containsKey("itemName") || itemName.contains(q.get("itemName")))) {
                matching.add(order);
            }
        }
        int from = Math.min(pageIndex * pageSize, matching.size());
        Map<String, Object> answer = ok(null);
        answer.put("trainOrderList", new ArrayList<>(matching.subList(from, Math.min(from + pageSize, matching.size()))));
        answer.put("totalCount", matching.size());
        answer.put("hasCold", !history && hasHistory);
        return answer;
    }

    /** Where the goods of an order go back when the shop asks to close (the warehouse's return address), and whether it still can. */
    private synchronized Map<String, Object> receivingInfo(Map<String, String> q, Integer shopId) {
        Map<String, Object> order = order(shopId, q.get("orderId"));
        if (order == null) {
            return fail(1, "没有这个订单");
        }
        boolean requested = activeCloseRequest(order) != null;
        Map<String, Object> answer = ok(null);
        answer.put("consigneeName", "退货仓");
        answer.put("consigneePhone", "0571-00000000");
        answer.put("returnAddress", "退货仓 1 号库");
        answer.put("considerations", "关店后店铺不能再经营，礼包需寄回。");
        answer.put("orderStatus", order.get("orderStatus"));
        answer.put("isCanRefund", requested ? 1 : 0);
        answer.put("refundRemark", requested ? "关店申请已提交，请等待审核" : "");
        answer.put("button", requested ? "查看进度" : "确认关店");
        Map<String, Object> orderBo = one("itemPrice", order.get("payMoney"));
        orderBo.put("itemList", order.get("itemList"));
        answer.put("orderBo", orderBo);
        return answer;
    }

    /** The order's request to close that is not withdrawn, or null. */
    private static Map<String, Object> activeCloseRequest(Map<String, Object> order) {
        Map<String, Object> request = (Map<String, Object>) order.get("closeRequest");
        return request == null || (Integer) request.get("returnState") == -2 ? null : request;
    }

    /** The shop asks to close: the order's after-sale request, with its reason (10 characters at least) and the return waybill if any. */
    private synchronized Map<String, Object> applyAfterService(Map<String, String> q, Integer shopId) {
        Map<String, Object> order = order(shopId, q.get("orderId"));
        if (order == null) {
            return fail(1, "没有这个订单");
        }
        if (activeCloseRequest(order) != null) {
            return fail(2, "关店申请已提交");
        }
        String reason = q.getOrDefault("returnDes", "");
        if (reason.length() < 10) {
            return fail(3, "原因请不少于10个字");
        }
        Map<String, Object> request = one("returnId", nextReturnId++);
        request.put("woCode", openService((String) order.get("orderId"), reason));
        request.put("returnDes", reason);
        request.put("returnApplyTime", System.currentTimeMillis());
        request.put("refundLogList", new ArrayList<Map<String, Object>>());
        order.put("closeRequest", request);
        setReturnState(request, 1, "提交关店申请");
        return ok(null);
    }

    private static void setReturnState(Map<String, Object> request, int state, String note) {
        request.put("returnState", state);
        request.put("returnStateDes", Map.of(1, "待审核", 2, "待退货", -2, "已取消").get(state));
        Map<String, Object> log = one("returnId", request.get("returnId"));
        log.put("returnState", state);
        log.put("operateNote", note);
        log.put("operateTime", System.currentTimeMillis());
        ((List<Map<String, Object>>) request.get("refundLogList")).add(0, log);
    }

    /** The shop's order and its close request of that return id, as the after-sale detail shows them. */
    private synchronized Map<String, Object> afterSalesDetail(Map<String, String> q, Integer shopId) {
        Map<String, Object> order = order(shopId, q.get("orderId"));
        Map<String, Object> request = order == null ? null : (Map<String, Object>) order.get("closeRequest");
        if (request == null || !String.valueOf(request.get("returnId")).equals(q.get("returnId"))) {
            return fail(1, "没有这个售后单");
        }
        Map<String, Object> data = new LinkedHashMap<>(request);
        Map<String, Object> item = (Map<String, Object>) ((List<?>) order.get("itemList")).get(0);
        data.put("itemId", item.get("itemId"));
        data.put("returnItemName", item.get("itemName"));
        data.put("itemPrice", item.get("itemPrice"));
        data.put("buyCount", item.get("buyCount"));
        data.put("currentTime", System.currentTimeMillis());
        if ((Integer) request.get("returnState") == 1) {
            Map<String, Object> cancel = one("type", 300);
            cancel.put("typeMsg", "确定取消关店申请吗？");
            cancel.put("typeValue", "取消申请");
            data.put("refundCancelBo", cancel);
        }
        return ok(data);
    }

    /** The shop withdraws its close request while it waits for review. */
    private synchronized Map<String, Object> cancelAfterSales(Map<String, String> q, Integer shopId) {
        for (Map<String, Object> order : orders.getOrDefault(shopId, new ArrayList<>())) {
            Map<String, Object> request = activeCloseRequest(order);
            if (request != null && String.valueOf(request.get("returnId")).equals(q.get("returnId"))) {
                if ((Integer) request.get("returnState") != 1) {
                    return fail(2, "申请已审核，不能取消");
                }
                setReturnState(request, -2, "取消关店申请");
                Map<String, Object> answer = ok(null);
                answer.put("errorCode", 0);
                answer.put("errorMessage", "已取消申请");
                return answer;
            }
        }
        return fail(1, "没有这个售后单");
    }

    /** The return id and state (1 waiting for review, 2 waiting for the goods back, -2 withdrawn) of the shop's request to close with this order, or null. */
    public synchronized Map<String, Object> closeRequest(String orderId) {
        Map<String, Object> request = (Map<String, Object>) order(orderId).get("closeRequest");
        return request == null ? null : new LinkedHashMap<>(request);
    }

    /** How many times the app asked to start a payment of the order. */
    public synchronized int payRequests(String orderId) {
        return (Integer) order(orderId).getOrDefault("payRequests", 0);
    }

    /** The status of an order: 1 waiting for payment, 2 for delivery, 3 for receipt, 4 done. */
    public synchronized int status(String orderId) {
        return (Integer) order(orderId).get("orderStatus");
    }

    /** A copy of the shop's order once shipped (its goods, carrier, waybill, time and traces), else null: the market's logistics helper lists it. */
    synchronized Map<String, Object> shipment(Integer shopId, String orderId) {
        Map<String, Object> order = order(shopId, orderId);
        return order == null || !order.containsKey("deliverNo") ? null : new LinkedHashMap<>(order);
    }

    /** A shipped order is one parcel with its carrier, waybill and traces; an unshipped one has its items waiting. */
    private synchronized Map<String, Object> logistics(Map<String, String> q, Integer shopId) {
        Map<String, Object> order = order(shopId, q.get("orderId"));
        if (order == null) {
            return fail(1, "没有这个订单");
        }
        Map<String, Object> packages = new LinkedHashMap<>();
        List<Object> traces = new ArrayList<>();
        if (order.containsKey("deliverNo")) {
            Map<String, Object> parcel = one("orderId", order.get("orderId"));
            parcel.put("invoiceNum", order.get("deliverNo"));
            parcel.put("deliverCompany", order.get("deliverCompany"));
            parcel.put("createTime", order.get("deliverTime"));
            Map<String, Object> info = one("logisticsBo", parcel);
            info.put("orderItemBoList", order.get("itemList"));
            packages.put("orderPackageInfoList", List.of(info));
            traces.add(new ArrayList<>((List<?>) order.get("traces")));
        } else {
            packages.put("orderPackageInfoList", new ArrayList<>());
            packages.put("waitSendPackageInfo", one("orderItemBoList", order.get("itemList")));
        }
        Map<String, Object> data = one("logistcsOrderBo", packages);
        data.put("logisticsList", traces);
        data.put("shopId", shopId);
        return ok(data);
    }

    /** A review of one item of a received order: a score of 1 to 5 and the text; each item takes one. */
    private synchronized Map<String, Object> comment(Map<String, String> q, Integer shopId) {
        Map<String, Object> order = order(shopId, q.get("orderId"));
        Map<String, Object> item = order == null ? null : item(order, q.get("itemId"));
        if (item == null) {
            return fail(1, "没有这个订单商品");
        }
        if ((Integer) order.get("orderStatus") < WAIT_RECEIVE) {
            return fail(2, "订单未发货，暂不能评价");
        }
        int score = (int) parse(q.get("score"), 0);
        if (score < 1 || score > 5) {
            return fail(3, "请给商品打分");
        }
        if (item.containsKey("review")) {
            return fail(4, "该商品已评价");
        }
        Map<String, Object> review = one("score", score);
        review.put("content", q.getOrDefault("commentRemark", ""));
        review.put("images", q.getOrDefault("commentImg", ""));
        review.put("createTime", System.currentTimeMillis());
        item.put("review", review);
        item.put("isRate", 1);
        Map<String, Object> data = one("orderId", order.get("orderId"));
        data.put("subOrderId", q.getOrDefault("subOrderId", ""));
        data.put("itemId", item.get("itemId"));
        data.put("itemName", item.get("itemName"));
        data.put("commentType", (int) parse(q.get("commentType"), 0));
        return ok(data);
    }

    private static void setStatus(Map<String, Object> order, int status) {
        order.put("orderStatus", status);
        order.put("orderStatusVal", new String[]{"", "待付款", "待发货", "待收货", "交易完成"}[status]);
        order.put("showConfirmReceipt", status == WAIT_RECEIVE ? 1 : 0);
    }

    private synchronized Map<String, Object> orderList(Map<String, String> q, Integer shopId) {
        long status = listStatus(parse(q.get("status"), 0));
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

    // ---- after-sale requests of an order's goods (the goods named by their item id as sub-order id and barcode) ----

    /** The goods' part of the JSON body the app posts (postObjectAsync): ShopApiServer hands the object as its JSON text. */
    private static Map<String, Object> detail(Map<String, String> q) {
        Map<String, Object> detail = new com.google.gson.Gson().fromJson(q.get("refundCommonApplyDetail"), Map.class);
        return detail == null ? new LinkedHashMap<>() : detail;
    }

    private static String text(Object value) {
        if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return value == null ? "" : String.valueOf(value);
    }

    private static int number(Object value) {
        return value == null ? 0 : (int) parse(text(value), 0);
    }

    /** The after-sale types the goods allow: a refund only until they are received, a return too once they are. */
    private static List<Map<String, Object>> refundTypeList(Map<String, Object> order, int receivedStatus) {
        List<Map<String, Object>> types = new ArrayList<>();
        Map<String, Object> refund = one("key", 10);
        refund.put("value", "仅退款");
        refund.put("desc", "未收到货，或与商家协商同意不退货只退款");
        types.add(refund);
        if ((Integer) order.get("orderStatus") >= WAIT_RECEIVE && receivedStatus == 1) {
            Map<String, Object> back = one("key", 20);
            back.put("value", "退货退款");
            back.put("desc", "已收到货，需要退还收到的货物");
            types.add(back);
        }
        return types;
    }

    /** The reasons a request of that goods status may give: refundReason, reasonName and whether a description is needed. */
    private static List<Map<String, Object>> refundReasons(int receivedStatus) {
        String[][] reasons = receivedStatus == 1
                ? new String[][]{{"1", "商品质量问题", "1"}, {"2", "商品与描述不符", "0"}, {"3", "不想要了", "0"}}
                : new String[][]{{"4", "快递一直未送到", "0"}, {"3", "不想要了", "0"}};
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] reason : reasons) {
            Map<String, Object> row = one("refundReason", Integer.parseInt(reason[0]));
            row.put("reasonName", reason[1]);
            row.put("commentRequired", Integer.parseInt(reason[2]));
            row.put("imgRequired", 0);
            list.add(row);
        }
        return list;
    }

    /** How many of the goods are not in an after-sale request yet. */
    private static int countLeft(Map<String, Object> order, Map<String, Object> item) {
        int left = (Integer) item.get("buyCount");
        for (Map<String, Object> request : (List<Map<String, Object>>) order.getOrDefault("afterSales", new ArrayList<>())) {
            if (request.get("subOrderId").equals(String.valueOf(item.get("itemId")))) {
                left -= (Integer) request.get("returnNum");
            }
        }
        return left;
    }

    /** The order and goods an after-sale call names, or the failure to answer. */
    private Object[] afterSaleGoods(Integer shopId, String orderId, String subOrderId) {
        Map<String, Object> order = order(shopId, orderId);
        Map<String, Object> item = order == null ? null : item(order, subOrderId);
        if (item == null) {
            return new Object[]{fail(1, "没有这个订单商品")};
        }
        if ((Integer) order.get("orderStatus") == WAIT_PAY) {
            return new Object[]{fail(2, "订单未支付，不能申请售后")};
        }
        if (countLeft(order, item) <= 0) {
            return new Object[]{fail(3, "该商品已申请售后")};
        }
        return new Object[]{order, item};
    }

    private static Map<String, Object> itemBo(Map<String, Object> item) {
        Map<String, Object> itemBo = one("itemId", String.valueOf(item.get("itemId")));
        itemBo.put("itemModel", item.get("itemName"));
        return itemBo;
    }

    /** The after-sale types of the goods, for the goods status the shop says (0: not said yet). */
    private synchronized Map<String, Object> refundTypes(Map<String, String> q, Integer shopId) {
        Object[] goods = afterSaleGoods(shopId, q.get("orderId"), q.get("subOrderId"));
        if (goods.length == 1) {
            return (Map<String, Object>) goods[0];
        }
        int receivedStatus = (int) parse(q.get("receivedStatus"), 0);
        Map<String, Object> data = one("orderId", q.get("orderId"));
        data.put("subOrderId", q.get("subOrderId"));
        data.put("barcode", q.get("barcode"));
        data.put("itemBo", itemBo((Map<String, Object>) goods[1]));
        data.put("receivedStatus", receivedStatus);
        data.put("rejectStatus", (int) parse(q.get("rejectStatus"), 0));
        data.put("showRejectButton", false);
        data.put("jumpCode", 0);
        data.put("frontRefundTypeList", refundTypeList((Map<String, Object>) goods[0], receivedStatus));
        return ok(data);
    }

    /** The apply form of the goods for the chosen type, goods status and reason: counts, money and the choices left. */
    private synchronized Map<String, Object> refundView(Map<String, String> q, Integer shopId) {
        Map<String, Object> detail = detail(q);
        Object[] goods = afterSaleGoods(shopId, text(q.get("orderId")), text(detail.get("subOrderId")));
        if (goods.length == 1) {
            return (Map<String, Object>) goods[0];
        }
        Map<String, Object> order = (Map<String, Object>) goods[0];
        Map<String, Object> item = (Map<String, Object>) goods[1];
        int receivedStatus = number(q.get("receivedStatus"));
        int left = countLeft(order, item);
        int count = Math.min(left, number(detail.get("returnNum")) > 0 ? number(detail.get("returnNum")) : left);
        double money = (Double) item.get("itemPrice") * count;
        Map<String, Object> data = one("orderId", order.get("orderId"));
        data.put("subOrderId", text(detail.get("subOrderId")));
        data.put("barcode", text(detail.get("barcode")));
        data.put("itemBo", itemBo(item));
        data.put("frontRefundType", number(q.get("frontRefundType")));
        data.put("frontRefundTypeList", refundTypeList(order, receivedStatus));
        List<Map<String, Object>> statuses = new ArrayList<>();
        if ((Integer) order.get("orderStatus") >= WAIT_RECEIVE) {
            Map<String, Object> received = one("key", 1);
            received.put("value", "已收到货");
            statuses.add(received);
        }
        Map<String, Object> notReceived = one("key", 2);
        notReceived.put("value", "未收到货");
        statuses.add(notReceived);
        data.put("receivedStatus", receivedStatus);
        data.put("receivedStatusList", statuses);
        data.put("refundReason", number(q.get("refundReason")));
        data.put("refundReasonList", refundReasons(receivedStatus));
        data.put("currentRefundNum", count);
        data.put("maxRefundNum", left);
        data.put("minRefundNum", 1);
        data.put("itemTotalPrice", (Double) item.get("itemPrice") * (Integer) item.get("buyCount"));
        data.put("returnMoney", money);
        data.put("returnCash", money);
        data.put("totalAbleMoney", money);
        data.put("refundableMoney", money);
        return ok(data);
    }

    /** The money a request of that many of the goods gets back. */
    private synchronized Map<String, Object> refundMoney(Map<String, String> q, Integer shopId) {
        Map<String, Object> detail = detail(q);
        Object[] goods = afterSaleGoods(shopId, text(q.get("orderId")), text(detail.get("subOrderId")));
        if (goods.length == 1) {
            return (Map<String, Object>) goods[0];
        }
        Map<String, Object> item = (Map<String, Object>) goods[1];
        int count = Math.min(countLeft((Map<String, Object>) goods[0], item), Math.max(1, number(detail.get("returnNum"))));
        double money = (Double) item.get("itemPrice") * count;
        Map<String, Object> data = one("returnMoney", money);
        data.put("returnCash", money);
        data.put("totalAbleMoney", money);
        data.put("refundableMoney", money);
        data.put("itemTotalPrice", (Double) item.get("itemPrice") * (Integer) item.get("buyCount"));
        return ok(data);
    }

    /** The shop's after-sale request of the goods: a type and a reason they allow, and a count not yet requested. */
    private synchronized Map<String, Object> refundApply(Map<String, String> q, Integer shopId) {
        Map<String, Object> detail = detail(q);
        Object[] goods = afterSaleGoods(shopId, text(q.get("orderId")), text(detail.get("subOrderId")));
        if (goods.length == 1) {
            return (Map<String, Object>) goods[0];
        }
        Map<String, Object> order = (Map<String, Object>) goods[0];
        Map<String, Object> item = (Map<String, Object>) goods[1];
        int receivedStatus = number(q.get("receivedStatus"));
        int type = number(q.get("frontRefundType"));
        String typeName = null;
        for (Map<String, Object> allowed : refundTypeList(order, receivedStatus)) {
            if ((Integer) allowed.get("key") == type) {
                typeName = (String) allowed.get("value");
            }
        }
        if (typeName == null) {
            return fail(4, "请选择售后类型");
        }
        String reasonName = null;
        for (Map<String, Object> reason : refundReasons(receivedStatus)) {
            if ((Integer) reason.get("refundReason") == number(q.get("refundReason"))) {
                reasonName = (String) reason.get("reasonName");
                if ((Integer) reason.get("commentRequired") == 1 && text(q.get("customerDesc")).trim().isEmpty()) {
                    return fail(6, "请填写问题描述");
                }
            }
        }
        if (reasonName == null) {
            return fail(5, "请选择售后原因");
        }
        int count = number(detail.get("returnNum"));
        if (count < 1 || count > countLeft(order, item)) {
            return fail(7, "申请数量不对");
        }
        Map<String, Object> request = one("returnId", nextReturnId++);
        request.put("subOrderId", String.valueOf(item.get("itemId")));
        request.put("frontRefundType", type);
        request.put("typeName", typeName);
        request.put("receivedStatus", receivedStatus);
        request.put("reasonName", reasonName);
        request.put("customerDesc", text(q.get("customerDesc")));
        request.put("returnNum", count);
        request.put("returnMoney", (Double) item.get("itemPrice") * count);
        request.put("applyTime", System.currentTimeMillis());
        request.put("orderId", order.get("orderId"));
        request.put("itemName", item.get("itemName"));
        ((List<Map<String, Object>>) order.computeIfAbsent("afterSales", k -> new ArrayList<Map<String, Object>>())).add(request);
        Map<String, Object> answer = ok(null);
        answer.put("returnId", request.get("returnId"));
        answer.put("businessResp", one("businessCode", 0));
        return answer;
    }

    /**
     * The shop's after-sale requests, newest first, as the after-sale list pages them from page 0:
     * all of them (no returnStatus), the finished ones (60) or those waiting for a comment (70); a
     * search value is found in the order id or the goods' name. New requests wait for review.
     */
    private synchronized Map<String, Object> afterSaleList(Map<String, String> q, Integer shopId) {
        int status = (int) parse(q.get("returnStatus"), 0);
        String search = q.getOrDefault("searchValue", "");
        List<Map<String, Object>> matching = new ArrayList<>();
        for (Map<String, Object> order : orders.getOrDefault(shopId, new ArrayList<>())) {
            for (Map<String, Object> request : (List<Map<String, Object>>) order.getOrDefault("afterSales", new ArrayList<>())) {
                boolean found = ((String) request.get("orderId")).contains(search) || ((String) request.get("itemName")).contains(search);
                if (found && (status == 0 || status == 60 && Integer.valueOf(60).equals(request.get("returnStatus")))) {
                    Map<String, Object> goods = one("itemName", request.get("itemName"));
                    goods.put("orderId", request.get("orderId"));
                    goods.put("returnId", request.get("returnId"));
                    goods.put("returnNum", request.get("returnNum"));
                    goods.put("returnMoney", request.get("returnMoney"));
                    Map<String, Object> row = one("returnId", request.get("returnId"));
                    row.put("returnStatus", request.getOrDefault("returnStatus", 10));
                    row.put("returnStatusStr", "待审核");
                    row.put("refundTypeValue", request.get("typeName"));
                    row.put("returnTime", request.get("applyTime"));
                    row.put("returnDetailBos", List.of(goods));
                    matching.add(0, row);
                }
            }
        }
        int pageIndex = Math.max(0, (int) parse(q.get("pageIndex"), 0));
        int pageSize = (int) parse(q.get("pageSize"), 10);
        int from = Math.min(pageIndex * pageSize, matching.size());
        Map<String, Object> answer = ok(null);
        answer.put("returns", new ArrayList<>(matching.subList(from, Math.min(from + pageSize, matching.size()))));
        answer.put("totalCount", matching.size());
        return answer;
    }

    /**
     * The shop's paid orders whose goods may ask for after-sale, newest first, ten a page from page 0,
     * narrowed by a search value found in the order id or a goods' name; each goods says whether it
     * still can (not all of it requested yet) and is named by its item id as sub-order id and barcode.
     */
    private synchronized Map<String, Object> refundApplyList(Map<String, String> q, Integer shopId) {
        String search = q.getOrDefault("searchValue", "");
        List<Map<String, Object>> matching = new ArrayList<>();
        for (Map<String, Object> order : orders.getOrDefault(shopId, new ArrayList<>())) {
            if ((Integer) order.get("orderStatus") == WAIT_PAY) {
                continue;
            }
            boolean found = ((String) order.get("orderId")).contains(search);
            List<Map<String, Object>> items = new ArrayList<>();
            for (Object value : (List<?>) order.get("itemList")) {
                Map<String, Object> item = new LinkedHashMap<>((Map<String, Object>) value);
                found |= ((String) item.get("itemName")).contains(search);
                boolean canRefund = countLeft(order, (Map<String, Object>) value) > 0;
                item.put("subOrderId", String.valueOf(item.get("itemId")));
                item.put("barcode", String.valueOf(item.get("itemId")));
                item.put("canRefund", canRefund);
                item.put("canRefundValue", canRefund ? "申请售后" : "");
                items.add(item);
            }
            if (found) {
                Map<String, Object> row = new LinkedHashMap<>(order);
                row.put("itemList", items);
                matching.add(row);
            }
        }
        int pageIndex = Math.max(0, (int) parse(q.get("pageIndex"), 0));
        int pageSize = (int) parse(q.get("pageSize"), 10);
        int from = Math.min(pageIndex * pageSize, matching.size());
        Map<String, Object> answer = ok(null);
        answer.put("orderList", new ArrayList<>(matching.subList(from, Math.min(from + pageSize, matching.size()))));
        answer.put("totalCount", matching.size());
        return answer;
    }

    /** The after-sale requests of an order, in the order they came. */
    public synchronized List<Map<String, Object>> afterSales(String orderId) {
        List<Map<String, Object>> requests = new ArrayList<>();
        for (Map<String, Object> request : (List<Map<String, Object>>) order(orderId).getOrDefault("afterSales", new ArrayList<>())) {
            requests.add(new LinkedHashMap<>(request));
        }
        return requests;
    }

    // ---- the order search and detail, the review centre (the received goods to review and the reviews), an after-sale request's detail ----

    private void addSearchReviewAndDetailRoutes() {
        server.addRoute("searchOrder.json", false, this::searchOrder);
        server.addRoute("getOrderDetail.json", false, this::orderDetail);
        server.addRoute("queryWaitCommentCount.json", false, this::waitCommentCount);
        server.addRoute("queryUserComment.json", false, this::userComments);
        server.addRoute("queryOrderItemCommentDetailsV1.json", false, this::commentDetail);
        server.addRoute("getRefundDetail.json", false, this::refundDetail);
    }

    /** The order list's tab status as the orders keep it: the "to receive" tab asks -2, the "done" tab -3. */
    private static long listStatus(long status) {
        return status == -2 ? WAIT_RECEIVE : status == -3 ? DONE : status;
    }

    /** The shop's orders whose id or a goods' name holds the search word, newest first, from an offset. */
    private synchronized Map<String, Object> searchOrder(Map<String, String> q, Integer shopId) {
        String word = q.getOrDefault("wd", "").trim();
        if (word.isEmpty()) {
            return fail(1, "请输入搜索内容");
        }
        List<Map<String, Object>> matching = new ArrayList<>();
        for (Map<String, Object> order : orders.getOrDefault(shopId, new ArrayList<>())) {
            boolean found = ((String) order.get("orderId")).contains(word);
            for (Object item : (List<?>) order.get("itemList")) {
                found |= ((String) ((Map<?, ?>) item).get("itemName")).contains(word);
            }
            if (found) {
                matching.add(order);
            }
        }
        int offset = Math.max(0, (int) parse(q.get("offset"), 0));
        int pageSize = (int) parse(q.get("pageSize"), 5);
        Map<String, Object> answer = ok(null);
        answer.put("orderList", new ArrayList<>(matching.subList(Math.min(offset, matching.size()), Math.min(offset + pageSize, matching.size()))));
        answer.put("totalCount", matching.size());
        return answer;
    }

    /** One of the shop's orders with its goods (no receiving address is kept: its fields come empty); an order the shop does not have answers 1014 (deleted). */
    private synchronized Map<String, Object> orderDetail(Map<String, String> q, Integer shopId) {
        Map<String, Object> order = order(shopId, q.get("orderId"));
        if (order == null) {
            return fail(1014, "订单已删除，无法查看");
        }
        Map<String, Object> detail = new LinkedHashMap<>(order);
        for (String field : new String[]{"buyerName", "buyerPhone", "buyerProvince", "buyerCity", "buyerArea", "buyerAddress"}) {
            detail.putIfAbsent(field, "");
        }
        Map<String, Object> answer = ok(null);
        answer.put("order", detail);
        answer.put("isToPay", (Integer) order.get("orderStatus") == WAIT_PAY ? 1 : 0);
        return answer;
    }

    /** The goods of the shop's received orders (of one order, if named), reviewed or still to review. */
    private List<Map<String, Object>> reviewGoods(Integer shopId, String orderId, boolean reviewed) {
        List<Map<String, Object>> goods = new ArrayList<>();
        for (Map<String, Object> order : orders.getOrDefault(shopId, new ArrayList<>())) {
            if ((Integer) order.get("orderStatus") < WAIT_RECEIVE || !orderId.isEmpty() && !orderId.equals(order.get("orderId"))) {
                continue;
            }
            for (Object value : (List<?>) order.get("itemList")) {
                Map<String, Object> item = (Map<String, Object>) value;
                if (item.containsKey("review") == reviewed) {
                    goods.add(item);
                }
            }
        }
        return goods;
    }

    /** How many goods of the shop's received orders wait for a review. */
    private synchronized Map<String, Object> waitCommentCount(Map<String, String> q, Integer shopId) {
        return ok(reviewGoods(shopId, q.getOrDefault("orderId", ""), false).size());
    }

    /** The review centre's page (from 0): the goods still to review (type 0) or the reviewed ones (type 1). */
    private synchronized Map<String, Object> userComments(Map<String, String> q, Integer shopId) {
        List<Map<String, Object>> goods = reviewGoods(shopId, q.getOrDefault("orderId", ""), parse(q.get("type"), 0) == 1);
        int pageIndex = Math.max(0, (int) parse(q.get("pageIndex"), 0));
        int pageSize = Math.max(1, (int) parse(q.get("pageSize"), 5));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> item : goods.subList(Math.min(pageIndex * pageSize, goods.size()), Math.min((pageIndex + 1) * pageSize, goods.size()))) {
            Map<String, Object> row = one("orderId", item.get("orderId"));
            row.put("subOrderId", String.valueOf(item.get("itemId")));
            row.put("itemId", item.get("itemId"));
            row.put("itemName", item.get("itemName"));
            row.put("barcode", String.valueOf(item.get("itemId")));
            row.put("commentType", 0);
            row.put("isRate", item.containsKey("review") ? 1 : 0);
            row.put("itemCommentScore", item.containsKey("review") ? ((Map<?, ?>) item.get("review")).get("score") : 0);
            list.add(row);
        }
        Map<String, Object> data = one("count", goods.size());
        data.put("page", (goods.size() + pageSize - 1) / pageSize);
        data.put("list", list);
        return ok(data);
    }

    /** The review of one goods of the shop's order, with the goods' name and price. */
    private synchronized Map<String, Object> commentDetail(Map<String, String> q, Integer shopId) {
        Map<String, Object> order = order(shopId, q.get("orderId"));
        Map<String, Object> item = order == null ? null : item(order, q.get("itemId"));
        Map<String, Object> review = item == null ? null : (Map<String, Object>) item.get("review");
        if (review == null) {
            return fail(1, "该商品还没有评价");
        }
        Map<String, Object> data = one("itemId", item.get("itemId"));
        data.put("itemName", item.get("itemName"));
        data.put("itemPrice", String.format(java.util.Locale.ROOT, "%.2f", (Double) item.get("itemPrice")));
        data.put("itemCommentScore", review.get("score"));
        data.put("commentRemark", review.get("content"));
        data.put("commentImg", review.get("images"));
        data.put("createTime", review.get("createTime"));
        data.put("commentType", 0);
        data.put("userName", "店铺" + shopId);
        return ok(data);
    }

    /** One of the shop's after-sale requests of an order's goods, by its return id (its fields at the answer's top, as AfterSaleDetailBo reads them): what was asked, for which goods, and that it waits for review. */
    private synchronized Map<String, Object> refundDetail(Map<String, String> q, Integer shopId) {
        for (Map<String, Object> order : orders.getOrDefault(shopId, new ArrayList<>())) {
            for (Map<String, Object> request : (List<Map<String, Object>>) order.getOrDefault("afterSales", new ArrayList<>())) {
                if (String.valueOf(request.get("returnId")).equals(q.get("returnId"))) {
                    Map<String, Object> item = item(order, (String) request.get("subOrderId"));
                    Map<String, Object> goods = new LinkedHashMap<>(item);
                    goods.put("subOrderId", request.get("subOrderId"));
                    goods.put("barcode", request.get("subOrderId"));
                    Map<String, Object> progress = one("status", request.getOrDefault("returnStatus", 10));
                    progress.put("statusStr", "待审核");
                    progress.put("remark", "售后申请已提交，请等待审核");
                    progress.put("createTime", request.get("applyTime"));
                    progress.put("sysTime", System.currentTimeMillis());
                    Map<String, Object> data = ok(null);
                    data.put("returnId", request.get("returnId"));
                    data.put("orderId", order.get("orderId"));
                    data.put("returnTime", request.get("applyTime"));
                    data.put("frontRefundType", request.get("frontRefundType"));
                    data.put("frontRefundTypeValue", request.get("typeName"));
                    data.put("refundTypeValue", request.get("typeName"));
                    data.put("receivedStatus", request.get("receivedStatus"));
                    data.put("receivedStatusValue", (Integer) request.get("receivedStatus") == 1 ? "已收到货" : "未收到货");
                    data.put("refundReason", request.get("reasonName"));
                    data.put("customerDesc", request.get("customerDesc"));
                    data.put("returnNum", request.get("returnNum"));
                    data.put("returnMoney", request.get("returnMoney"));
                    data.put("returnCash", request.get("returnMoney"));
                    data.put("refundItemVO", goods);
                    data.put("returnProgressDetail", progress);
                    return data;
                }
            }
        }
        return fail(1, "没有这个售后单");
    }

    /** The shop receives a shipped order (the list's and the detail's "确认收货"): it is done. */
    private synchronized Map<String, Object> confirmReceipt(Map<String, String> q, Integer shopId) {
        Map<String, Object> order = order(shopId, q.get("orderId"));
        if (order == null) {
            return fail(1, "没有这个订单");
        }
        if ((Integer) order.get("orderStatus") != WAIT_RECEIVE) {
            return fail(2, "订单不是待收货状态");
        }
        order.put("receiveTime", System.currentTimeMillis());
        setStatus(order, DONE);
        return ok(null);
    }

    /** How many parcels of the shop's order are not signed for yet: a shipped order's one parcel until it is received. */
    private synchronized Map<String, Object> unSignNum(Map<String, String> q, Integer shopId) {
        Map<String, Object> order = order(shopId, q.get("orderId"));
        if (order == null) {
            return fail(1, "没有这个订单");
        }
        return ok(one("num", (Integer) order.get("orderStatus") == WAIT_RECEIVE ? 1 : 0));
    }

    /** The "me" tab's order card: the shop's orders by status, its goods waiting for a review and its orders of today. */
    private synchronized Map<String, Object> orderCount(Map<String, String> q, Integer shopId) {
        int[] counts = new int[DONE + 1];
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyyMMdd");
        int today = 0;
        for (Map<String, Object> order : orders.getOrDefault(shopId, new ArrayList<>())) {
            counts[(Integer) order.get("orderStatus")]++;
            today += day.format(new java.util.Date((Long) order.get("orderTime"))).equals(day.format(new java.util.Date())) ? 1 : 0;
        }
        Map<String, Object> data = one("waitPayCount", counts[WAIT_PAY]);
        data.put("unDeliverCount", counts[WAIT_DELIVER]);
        data.put("waitReceiveCount", counts[WAIT_RECEIVE]);
        data.put("waitCommentCount", reviewGoods(shopId, "", false).size());
        data.put("todayOrder", today);
        return ok(data);
    }

    /** How many of the shop's after-sale requests are under way (not finished, 60). */
    private synchronized Map<String, Object> refundingCount(Map<String, String> q, Integer shopId) {
        int count = 0;
        for (Map<String, Object> order : orders.getOrDefault(shopId, new ArrayList<>())) {
            for (Map<String, Object> request : (List<Map<String, Object>>) order.getOrDefault("afterSales", new ArrayList<>())) {
                count += Integer.valueOf(60).equals(request.get("returnStatus")) ? 0 : 1;
            }
        }
        return ok(count);
    }

    /** The lines of the orders paid so far, newest first, each with its order's shop. */
    @SuppressWarnings("unchecked")
    synchronized List<Map<String, Object>> paidLines() {
        List<Map<String, Object>> lines = new ArrayList<>();
        orders.values().stream().flatMap(List::stream).filter(order -> (Integer) order.get("orderStatus") != WAIT_PAY)
                .sorted((a, b) -> Long.compare((Long) b.get("orderTime"), (Long) a.get("orderTime")))
                .forEach(order -> ((List<Map<String, Object>>) order.get("itemList")).forEach(line -> {
                    Map<String, Object> copy = new LinkedHashMap<>(line);
                    copy.put("shopId", order.get("shopId"));
                    lines.add(copy);
                }));
        return lines;
    }
}
