// Stand-in for the shop's user and log-in endpoints (part of the stand-in API server): members by phone, the SMS codes it sends (kept here, no SMS leaves the machine) and the sign-in that checks them.
package com.obleto.prirarix.server;

import static com.obleto.prirarix.server.ShopApiServer.fail;
import static com.obleto.prirarix.server.ShopApiServer.ok;
import static com.obleto.prirarix.server.ShopApiServer.one;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Routes of the user module; a phone is keyed as country code plus number, e.g. "8613800138000". */
public class UserRoutes {
    /** isAppUser as the app reads it: 2 a member, 3 a visitor (no account yet). */
    private static final int MEMBER = 2;
    private static final int VISITOR = 3;

    private final ShopApiServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Integer> memberIds = new ConcurrentHashMap<>();
    /** The consumer id each member's session (the id its ticket opens) signed in as. */
    private final Map<Integer, Integer> memberSessions = new ConcurrentHashMap<>();
    private final Map<String, String> sentCodes = new ConcurrentHashMap<>();
    /** Each shop's real names (name and ID card number) for customs, the first one the default. */
    private final Map<Integer, List<Map<String, Object>>> realNames = new ConcurrentHashMap<>();
    private int nextAuthId = 1;
    /** Each shop's profile as its owner edits it: shopName, shopDesc, and the member's nickName. */
    private final Map<Integer, Map<String, Object>> shopProfiles = new ConcurrentHashMap<>();
    private int signedOut;
    /** Shopkeepers who can invite, by phone: userName, shopName, their shopId; and who invited whom (phone to phone). */
    private final Map<String, Map<String, Object>> shopkeepers = new ConcurrentHashMap<>();
    private final Map<String, String> inviters = new ConcurrentHashMap<>();
    /** Each shop's wallet: balance, payPassword (its MD5, as the app sends it), and its cash-outs in order. */
    private final Map<Integer, Map<String, Object>> wallets = new ConcurrentHashMap<>();
    private final Map<Integer, List<Map<String, Object>>> cashOuts = new ConcurrentHashMap<>();
    private int nextCashOutId = 1;
    /** What each shop is owed for returned goods, and where each refund was paid: channel (1 Alipay, 2 bank), account, bank. */
    private final Map<Integer, BigDecimal> refundsOwed = new ConcurrentHashMap<>();
    private final Map<Integer, List<String>> refundPayouts = new ConcurrentHashMap<>();
    /** Each shop's orders in progress, oldest first. */
    private final Map<Integer, List<Map<String, Object>>> deals = new ConcurrentHashMap<>();
    /** The goods the balance page recommends. */
    private final List<Map<String, Object>> balanceRecommendations = new ArrayList<>();
    /** The questions and answers the cash-out pages show as tips. */
    private final List<Map<String, Object>> withdrawalTips = new ArrayList<>();
    /** Short links printed in QR codes and the links they stand for. */
    private final Map<String, String> shortUrls = new ConcurrentHashMap<>();

    UserRoutes(ShopApiServer server) {
        this.server = server;
        server.addRoute("getAppUserByPhone.json", true, (q, shopId) -> ok(one("isAppUser", memberIds.containsKey(phoneKey(q)) ? MEMBER : VISITOR)));
        server.addRoute("queryBusiness", true, (q, shopId) -> ok(one("isPopup", false)));
        server.addRoute("generateSmsCode.json", true, (q, shopId) -> sendCode(phoneKey(q)));
        server.addRoute("loginAppByPhone.json", true, (q, shopId) -> loginByPhone(q));
        server.addRoute("updateNickName.json", false, (q, shopId) -> updateShop(shopId, "nickName", q.get("nickName"), 20));
        server.addRoute("getRecruitedUrlByPhone.json", true, (q, shopId) -> shopkeeper(phoneKey(q)));
        server.addRoute("bindInviterByPhone.json", true, (q, shopId) -> bindInviter(q.getOrDefault("registerPhone", ""), q.getOrDefault("recruitPhone", "")));
        server.addRoute("checkAuth.json", false, (q, shopId) -> ok(realNameCheck(shopId)));
        server.addRoute("applyOrNot.json", false, (q, shopId) -> pendingCashOut(shopId));
        server.addRoute("getshopaccount.json", false, (q, shopId) -> account(shopId));
        // The accounts come encrypted by the app and are kept as sent, so no last account is handed back to fill in.
        server.addRoute("queryRecentlyGetMoneyByTypeV2.json", false, (q, shopId) -> ok(null));
        server.addRoute("withdrawalAgreement.json", false, (q, shopId) -> ok(List.of(agreement())));
        server.addRoute("applycashV4.json", false, this::cashOut);
        server.addRoute("getSourceUrl.json", true, (q, shopId) -> sourceUrl(q.getOrDefault("shortUrl", "")));
        server.addRoute("userLogOut.json", false, (q, shopId) -> logOut(shopId));
        server.addRoute("updateshopName.json", false, (q, shopId) -> updateShop(shopId, "shopName", q.get("shopName"), 20));
        server.addRoute("updateShopDesc.json", false, (q, shopId) -> updateShop(shopId, "shopDesc", q.get("shopDesc"), 48));
        server.addRoute("authenticationList.json", false, (q, shopId) -> realNameList(shopId));
        server.addRoute("authenticationSave.json", false, this::saveRealName);
        server.addRoute("authenticationSetDefault.json", false, (q, shopId) -> setDefaultRealName(shopId, q.get("authId")));
        server.addRoute("authenticationDelete.json", false, (q, shopId) -> deleteRealName(shopId, q.get("authId")));
        server.addRoute("applyInfo.json", false, (q, shopId) -> refundInfo(shopId));
        server.addRoute("refund/apply.json", false, this::payRefund);
        server.addRoute("updateIdentityCard.json", false, (q, shopId) -> checkIdentity(shopId, q.get("userName"), q.get("identityCard")));
        server.addRoute("checkCancelUser.json", false, (q, shopId) -> checkCancel(shopId));
        server.addRoute("recommenForYouItemList.json", false, this::balanceRecommendations);
        // Only orders still in deals are kept, none moved to the cold records.
        server.addRoute("checkRecExistFromCold.json", false, (q, shopId) -> ok(false));
        server.addRoute("getdealInprogressByPage.json", false, this::dealsInProgress);
        // No goods carry labels here: each asked item comes back with none.
        server.addRoute("queryItemListMarks.json", false, (q, shopId) -> itemMarks(q.getOrDefault("itemIds", "")));
        addRegisterAndAccountRoutes();
    }

    /** Registration, the shop summary, the settings' switch and the cash-out detail, tips and cancel. */
    private void addRegisterAndAccountRoutes() {
        server.addRoute("newRegister.json", true, (q, shopId) -> register(q));
        server.addRoute("app/getShopInfo.json", false, (q, shopId) -> ok(shopSummary(shopId)));
        // Account cancellation is offered (checkCancelUser.json checks it), so the switch is on.
        server.addRoute("getSetupSwitch.json", false, (q, shopId) -> ok(one("cancelUserSwitch", 1)));
        server.addRoute("queryGetMoneyDetailV2.json", false, (q, shopId) -> cashOutDetail(shopId, q.get("id")));
        server.addRoute("cancelGetMoneyApply.json", false, (q, shopId) -> cancelCashOut(shopId, q.get("id")));
        server.addRoute("getWithdrawalTips.json", false, (q, shopId) -> {
            Map<String, Object> answer = ok(null);
            answer.put("tips", new ArrayList<>(withdrawalTips));
            return answer;
        });
    }

    /** A new phone registers with the code last sent to it, becomes a member and is signed in. */
    private Map<String, Object> register(Map<String, String> q) {
        String code = sentCodes.get(phoneKey(q));
        if (code == null || !code.equals(q.get("smsCode"))) {
            return fail(1001, "验证码错误");
        }
        addMember(q.getOrDefault("countryCode", ""), q.getOrDefault("phone", ""));
        return loginByPhone(q);
    }

    /** The shop's summary as the main screen caches it: its name and description as its owner set them, its diamond days left. */
    Map<String, Object> shopSummary(int shopId) {
        Map<String, Object> profile = shopProfiles.getOrDefault(shopId, Map.of());
        Map<String, Object> summary = one("shopId", shopId);
        summary.put("userId", shopId);
        summary.put("shopName", profile.getOrDefault("shopName", "shop" + shopId));
        // the owner's name as the "me" tab's head shows it: the shop's own
        summary.put("nickName", summary.get("shopName"));
        summary.put("shopDesc", profile.getOrDefault("shopDesc", ""));
        summary.put("surplusDays", server.app.surplusDays(shopId));
        return summary;
    }

    /** Names the shop, as its owner does on the shop page. */
    public void nameShop(int shopId, String shopName) {
        updateShop(shopId, "shopName", shopName, 20);
    }

    /** A question and its answer on the cash-out pages' tips. */
    public void addWithdrawalTip(String ask, String answer) {
        Map<String, Object> tip = one("ask", ask);
        tip.put("questions", answer);
        withdrawalTips.add(tip);
    }

    /** The shop's cash-out waiting for review, or null. */
    private Map<String, Object> pendingCashOut(List<Map<String, Object>> list) {
        for (Map<String, Object> cashOut : list) {
            if (Integer.valueOf(1).equals(cashOut.get("applyStatus"))) {
                return cashOut;
            }
        }
        return null;
    }

    private Map<String, Object> findCashOut(int shopId, String id) {
        for (Map<String, Object> cashOut : cashOuts.getOrDefault(shopId, List.of())) {
            if (String.valueOf(cashOut.get("id")).equals(id)) {
                return cashOut;
            }
        }
        return null;
    }

    /** One cash-out of the shop: what was asked, to which account, and its progress (applyStatus 1 waiting, 3 cancelled). */
    private synchronized Map<String, Object> cashOutDetail(int shopId, String id) {
        Map<String, Object> cashOut = findCashOut(shopId, id);
        if (cashOut == null) {
            return fail(1, "提现记录不存在");
        }
        Map<String, Object> answer = ok(null);
        answer.putAll(cashOut);
        answer.put("recordList", new ArrayList<>((List<?>) cashOut.get("recordList")));
        answer.put("1".equals(cashOut.get("type")) ? "bankNo" : "zfbAccount", cashOut.get("account"));
        answer.put("poundage", 0);
        answer.put("title", Integer.valueOf(1).equals(cashOut.get("applyStatus")) ? "提现申请已提交" : "提现已取消");
        return answer;
    }

    /** Cancels the shop's cash-out while it waits for review: its money goes back to the balance. */
    @SuppressWarnings("unchecked")
    private synchronized Map<String, Object> cancelCashOut(int shopId, String id) {
        Map<String, Object> cashOut = findCashOut(shopId, id);
        if (cashOut == null || !Integer.valueOf(1).equals(cashOut.get("applyStatus"))) {
            return fail(1, "该提现申请不能取消");
        }
        cashOut.put("applyStatus", 3);
        ((List<Map<String, Object>>) cashOut.get("recordList")).add(track("已取消"));
        Map<String, Object> wallet = wallets.get(shopId);
        wallet.put("balance", ((BigDecimal) wallet.get("balance")).add((BigDecimal) cashOut.get("money")));
        return ok(null);
    }

    private static Map<String, Object> track(String content) {
        Map<String, Object> record = one("content", content);
        record.put("createTimeLong", System.currentTimeMillis());
        return record;
    }

    /** An order of the shop's customers still in progress: its money reaches the balance once it is done. */
    public synchronized void addDealInProgress(int shopId, String orderId, String itemName, int buyCount, double itemPrice) {
        Map<String, Object> item = one("itemName", itemName);
        item.put("itemPrice", itemPrice);
        item.put("buyCount", buyCount);
        Map<String, Object> order = one("orderId", orderId);
        order.put("orderType", "0");
        order.put("orderStatus", OrderRoutes.WAIT_RECEIVE);
        order.put("orderStatusVal", "待收货");
        order.put("orderTime", System.currentTimeMillis());
        order.put("payMoney", itemPrice * buyCount);
        order.put("itemList", List.of(item));
        deals.computeIfAbsent(shopId, id -> new ArrayList<>()).add(order);
    }

    private synchronized Map<String, Object> dealsInProgress(Map<String, String> q, int shopId) {
        List<Map<String, Object>> list = deals.getOrDefault(shopId, List.of());
        int pageSize = Math.max(1, ShopApiServer.intOf(q.get("pageSize"), 10));
        int from = Math.max(0, ShopApiServer.intOf(q.get("pageIndex"), 0)) * pageSize;
        int to = Math.min(list.size(), from + pageSize);
        Map<String, Object> answer = ok(null);
        answer.put("orderList", from >= to ? List.of() : new ArrayList<>(list.subList(from, to)));
        answer.put("totalCount", list.size());
        return answer;
    }

    /** Recommends the goods on the balance page, in the order given. */
    public synchronized void recommendOnBalance(int itemId, String itemName, double itemPrice) {
        Map<String, Object> item = one("itemId", itemId);
        item.put("itemName", itemName);
        item.put("itemPrice", itemPrice);
        item.put("itemVipPrice", itemPrice);
        balanceRecommendations.add(item);
    }

    private synchronized Map<String, Object> balanceRecommendations(Map<String, String> q, int shopId) {
        int pageSize = Math.max(1, ShopApiServer.intOf(q.get("pageSize"), 10));
        int from = Math.max(0, ShopApiServer.intOf(q.get("page"), 0)) * pageSize;
        int to = Math.min(balanceRecommendations.size(), from + pageSize);
        return ok(from >= to ? List.of() : new ArrayList<>(balanceRecommendations.subList(from, to)));
    }

    private static Map<String, Object> itemMarks(String itemIds) {
        List<Map<String, Object>> marks = new ArrayList<>();
        for (String id : itemIds.split(",")) {
            if (!id.trim().isEmpty()) {
                Map<String, Object> mark = one("itemId", ShopApiServer.intOf(id, 0));
                mark.put("itemLabelMarkingResponses", List.of());
                marks.add(mark);
            }
        }
        return ok(marks);
    }

    /** An account may be cancelled only with nothing left in it: no balance, no cash-out waiting, no refund owed. */
    private synchronized Map<String, Object> checkCancel(int shopId) {
        BigDecimal balance = balance(shopId);
        if (balance != null && balance.signum() > 0) {
            return fail(1, "账户还有余额，请提现后再注销");
        }
        if (pendingCashOut(cashOuts.getOrDefault(shopId, List.of())) != null || refundsOwed.getOrDefault(shopId, BigDecimal.ZERO).signum() > 0) {
            return fail(1, "账户还有未完成的交易，请完成后再注销");
        }
        return ok(null);
    }

    /** The shop is owed the money for goods it returned (paid out on the return-cash page). */
    public void oweRefund(int shopId, String money) {
        refundsOwed.put(shopId, new BigDecimal(money));
    }

    /** Where the shop's refunds were paid, each as "channel:account" or "channel:account:bank". */
    public List<String> refundPayouts(int shopId) {
        return refundPayouts.getOrDefault(shopId, List.of());
    }

    /** The refund owed, the payee (the shop's default real name, empty without one) and when it will arrive. */
    private synchronized Map<String, Object> refundInfo(int shopId) {
        Map<String, Object> info = one("refundMoney", refundsOwed.getOrDefault(shopId, BigDecimal.ZERO).toPlainString());
        info.put("realName", "");
        for (Map<String, Object> realName : realNames.getOrDefault(shopId, List.of())) {
            if (Integer.valueOf(1).equals(realName.get("isDefault"))) {
                info.put("realName", realName.get("name"));
            }
        }
        info.put("applyDay", "预计1-3个工作日到账");
        return ok(info);
    }

    /** Pays what the shop is owed to the account it names; refused with nothing owed, no payee or no account. */
    private synchronized Map<String, Object> payRefund(Map<String, String> q, int shopId) {
        BigDecimal owed = refundsOwed.getOrDefault(shopId, BigDecimal.ZERO);
        String account = q.getOrDefault("accountNum", "").trim();
        if (owed.signum() <= 0) {
            return fail(1, "暂无可退的货款");
        }
        if (realNames.getOrDefault(shopId, List.of()).isEmpty()) {
            return fail(1, "请先完成实名认证");
        }
        if (account.isEmpty()) {
            return fail(1, "请填写收款账号");
        }
        String bank = q.get("bank");
        refundPayouts.computeIfAbsent(shopId, id -> new ArrayList<>())
                .add(q.get("refundChannel") + ":" + account + (bank == null ? "" : ":" + bank));
        refundsOwed.put(shopId, BigDecimal.ZERO);
        return ok(null);
    }

    /** The security centre's identity check: the name and ID card number must be one of the shop's real names. */
    private synchronized Map<String, Object> checkIdentity(int shopId, String name, String idcard) {
        for (Map<String, Object> realName : realNames.getOrDefault(shopId, List.of())) {
            if (realName.get("name").equals(name) && ((String) realName.get("idcard")).equalsIgnoreCase(idcard)) {
                return ok(null);
            }
        }
        return fail(1, "身份信息与实名信息不一致");
    }

    /** Makes the phone a member's; returns the member's consumer id. */
    public int addMember(String countryCode, String phone) {
        return memberIds.computeIfAbsent(countryCode + phone, key -> 20000 + memberIds.size());
    }

    /** Makes the phone a shopkeeper's, who can invite new members, and opens their shop under its name; returns the shop's ticket. */
    public String addShopkeeper(String countryCode, String phone, String userName, String shopName) {
        String ticket = server.openShop();
        Map<String, Object> shopkeeper = one("userName", userName);
        shopkeeper.put("shopName", shopName);
        shopkeeper.put("shopId", server.shopOf(ticket));
        nameShop(server.shopOf(ticket), shopName);
        shopkeepers.put(countryCode + phone, shopkeeper);
        return ticket;
    }

    /** The consumer id a session signed in as a member, or null (a shop's session). */
    Integer memberOf(int session) {
        return memberSessions.get(session);
    }

    /** The shop of the shopkeeper who invited the member, or null. */
    Integer shopOfMember(int consumerId) {
        for (Map.Entry<String, Integer> member : memberIds.entrySet()) {
            Map<String, Object> shopkeeper = shopkeepers.get(inviters.getOrDefault(member.getKey(), ""));
            if (member.getValue() == consumerId && shopkeeper != null) {
                return (Integer) shopkeeper.get("shopId");
            }
        }
        return null;
    }

    /** Who invited the phone (country code and number run together), or null. */
    public String inviterOf(String countryCode, String phone) {
        return inviters.get(countryCode + phone);
    }

    /** Gives the shop a wallet with the balance and the pay password that cash-outs are checked against. */
    public void openWallet(int shopId, String balance, String payPassword) {
        Map<String, Object> wallet = one("balance", new BigDecimal(balance));
        wallet.put("payPassword", md5(payPassword));
        wallets.put(shopId, wallet);
    }

    /** Saves a real name for the shop, as its owner does on the real-name page. */
    public void addRealName(int shopId, String name, String idcard) {
        Map<String, String> q = new LinkedHashMap<>();
        q.put("name", name);
        q.put("idcard", idcard);
        saveRealName(q, shopId);
    }

    /** Takes the amount out of the shop's balance if the pay password (its MD5, as the app sends it) is right and the balance covers it. */
    synchronized boolean pay(int shopId, String payPassword, BigDecimal amount) {
        Map<String, Object> wallet = wallets.get(shopId);
        if (wallet == null || !wallet.get("payPassword").equals(payPassword)
                || ((BigDecimal) wallet.get("balance")).compareTo(amount) < 0) {
            return false;
        }
        wallet.put("balance", ((BigDecimal) wallet.get("balance")).subtract(amount));
        return true;
    }

    /** The shop's balance now, or null without a wallet. */
    public BigDecimal balance(int shopId) {
        Map<String, Object> wallet = wallets.get(shopId);
        return wallet == null ? null : (BigDecimal) wallet.get("balance");
    }

    /** Makes a short link stand for a longer one (a scanned code resolves it). */
    public void addShortUrl(String shortUrl, String sourceUrl) {
        shortUrls.put(shortUrl, sourceUrl);
    }

    /** The last code sent to the phone, or null. */
    public String sentCode(String countryCode, String phone) {
        return sentCodes.get(countryCode + phone);
    }

    private static String phoneKey(Map<String, String> q) {
        return q.getOrDefault("countryCode", "") + q.getOrDefault("phone", "");
    }

    private Map<String, Object> sendCode(String key) {
        if (key.isEmpty()) {
            return fail(1, "请输入手机号");
        }
        sentCodes.put(key, String.format("%06d", random.nextInt(1_000_000)));
        Map<String, Object> answer = ok(one("isAppUser", memberIds.containsKey(key) ? MEMBER : VISITOR));
        answer.put("msg", "验证码已发送");
        return answer;
    }

    /** Signs a member in with the code last sent to the phone; the code is used up. */
    private Map<String, Object> loginByPhone(Map<String, String> q) {
        String key = phoneKey(q);
        String code = sentCodes.get(key);
        if (code == null || !code.equals(q.get("smsCode"))) {
            return fail(1001, "验证码错误");
        }
        Integer consumerId = memberIds.get(key);
        if (consumerId == null) {
            return fail(1002, "该手机号未注册");
        }
        sentCodes.remove(key);
        Map<String, Object> consumer = one("consumerId", consumerId);
        String ticket = server.openShop();
        memberSessions.put(server.shopOf(ticket), consumerId);
        consumer.put("ticket", ticket);
        consumer.put("countryCode", q.get("countryCode"));
        consumer.put("phone", q.get("phone"));
        consumer.put("did", q.get("did"));
        Map<String, Object> data = one("isAppUser", MEMBER);
        data.put("consumer", consumer);
        data.put("needGiveFirstLoginCoupon", false);
        return ok(data);
    }

    /** The names and ID card numbers the shops have saved ("name number"), shop by shop in the order saved. */
    public synchronized List<String> realNames() {
        List<String> names = new ArrayList<>();
        for (List<Map<String, Object>> list : realNames.values()) {
            for (Map<String, Object> realName : list) {
                names.add(realName.get("name") + " " + realName.get("idcard"));
            }
        }
        return names;
    }

    private synchronized Map<String, Object> realNameList(int shopId) {
        List<Map<String, Object>> shown = new ArrayList<>();
        for (Map<String, Object> realName : realNames.getOrDefault(shopId, List.of())) {
            Map<String, Object> row = new LinkedHashMap<>(realName);
            String idcard = (String) row.remove("idcard");
            // The number is shown with its middle hidden, as a customs record is.
            row.put("cardNo", idcard.substring(0, 4) + "**********" + idcard.substring(idcard.length() - 4));
            shown.add(row);
        }
        Map<String, Object> answer = ok(null);
        answer.put("count", shown.size());
        answer.put("idcardList", shown);
        return answer;
    }

    /** Adds a real name, or with oldAuthId changes that one; the number must be an 18-character ID card number. */
    private synchronized Map<String, Object> saveRealName(Map<String, String> q, int shopId) {
        String name = q.getOrDefault("name", "").trim();
        String idcard = q.getOrDefault("idcard", "").trim();
        if (name.isEmpty() || !idcard.matches("\\d{17}[\\dXx]")) {
            return fail(1, "请填写正确的姓名和身份证号");
        }
        List<Map<String, Object>> list = realNames.computeIfAbsent(shopId, id -> new ArrayList<>());
        Map<String, Object> realName = find(list, q.get("oldAuthId"));
        if (realName == null) {
            realName = one("authId", nextAuthId++);
            realName.put("consumerId", shopId);
            realName.put("isDefault", list.isEmpty() ? 1 : 0);
            list.add(realName);
        }
        realName.put("name", name);
        realName.put("idcard", idcard.toUpperCase());
        String front = q.get("frontImageId");
        realName.put("hasCardImg", front != null && !front.isEmpty() && !"null".equals(front) ? 1 : 0);
        return ok(null);
    }

    private synchronized Map<String, Object> setDefaultRealName(int shopId, String authId) {
        List<Map<String, Object>> list = realNames.getOrDefault(shopId, List.of());
        Map<String, Object> chosen = find(list, authId);
        if (chosen == null) {
            return fail(1, "实名信息不存在");
        }
        for (Map<String, Object> realName : list) {
            realName.put("isDefault", realName == chosen ? 1 : 0);
        }
        return ok(null);
    }

    private synchronized Map<String, Object> deleteRealName(int shopId, String authId) {
        List<Map<String, Object>> list = realNames.getOrDefault(shopId, List.of());
        Map<String, Object> gone = find(list, authId);
        if (gone == null) {
            return fail(1, "实名信息不存在");
        }
        list.remove(gone);
        if (Integer.valueOf(1).equals(gone.get("isDefault")) && !list.isEmpty()) {
            list.get(0).put("isDefault", 1);
        }
        return ok(null);
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, String authId) {
        for (Map<String, Object> realName : list) {
            if (String.valueOf(realName.get("authId")).equals(authId)) {
                return realName;
            }
        }
        return null;
    }

    /** A field of the shops' profiles (shopName, shopDesc, nickName) as their owners last set it. */
    public List<String> profiles(String field) {
        List<String> values = new ArrayList<>();
        for (Map<String, Object> profile : shopProfiles.values()) {
            if (profile.containsKey(field)) {
                values.add((String) profile.get(field));
            }
        }
        return values;
    }

    /** Sets a field of the shop's profile; an empty value or one longer than the app allows is refused. */
    private Map<String, Object> updateShop(int shopId, String field, String value, int maxLength) {
        if (value == null || value.trim().isEmpty() || value.length() > maxLength) {
            return fail(1, "内容不符合要求");
        }
        shopProfiles.computeIfAbsent(shopId, id -> new ConcurrentHashMap<>()).put(field, value.trim());
        return ok(null);
    }

    /** How many times members have logged out. */
    public synchronized int signedOut() {
        return signedOut;
    }

    /** Logs the member out: the shop's tickets end; the answer names the shop, whose saved accounts the app drops. */
    private synchronized Map<String, Object> logOut(int shopId) {
        server.endTickets(shopId);
        signedOut++;
        return ok(one("shopId", String.valueOf(shopId)));
    }

    private Map<String, Object> shopkeeper(String key) {
        Map<String, Object> shopkeeper = shopkeepers.get(key);
        return shopkeeper == null ? fail(1, "该手机号不是店主，请重新输入") : ok(shopkeeper);
    }

    /** Binds the registering phone to its inviter, a shopkeeper; a phone keeps its first inviter. */
    private Map<String, Object> bindInviter(String registerPhone, String recruitPhone) {
        if (registerPhone.isEmpty() || !shopkeepers.containsKey(recruitPhone) || registerPhone.equals(recruitPhone)) {
            return fail(1, "邀请人不存在");
        }
        if (inviters.putIfAbsent(registerPhone, recruitPhone) != null) {
            return fail(2, "已绑定邀请人");
        }
        return ok(one("bindSuccessUrl", ""));
    }

    /** A member may cash out once a real name is saved; Alipay cash-out is offered. */
    private synchronized Map<String, String> realNameCheck(int shopId) {
        Map<String, String> check = new LinkedHashMap<>();
        check.put("isAuth", realNames.getOrDefault(shopId, List.of()).isEmpty() ? "0" : "1");
        check.put("isService", "1");
        return check;
    }

    private static Map<String, Object> agreement() {
        Map<String, Object> agreement = one("name", "《提现服务协议》");
        agreement.put("code", "withdraw-1");
        agreement.put("url", "");
        return agreement;
    }

    private synchronized Map<String, Object> account(int shopId) {
        Map<String, Object> wallet = wallets.get(shopId);
        Map<String, Object> answer = ok(null);
        answer.put("balance", wallet == null ? BigDecimal.ZERO : wallet.get("balance"));
        // The balance page reads the same money as accountBalance.
        answer.put("accountBalance", answer.get("balance"));
        answer.put("aliPayMoney", 0);
        answer.put("poundage", 0);
        answer.put("hasPayPassword", wallet == null ? 0 : 1);
        return answer;
    }

    /** Whether a cash-out of the shop still waits for review (one at a time). */
    private synchronized Map<String, Object> pendingCashOut(int shopId) {
        Map<String, Object> pending = pendingCashOut(cashOuts.getOrDefault(shopId, List.of()));
        Map<String, Object> answer = ok(null);
        answer.put("applyOrNot", pending == null ? 0 : 1);
        answer.put("id", pending == null ? 0 : pending.get("id"));
        answer.put("applyDay", "下一个工作日");
        return answer;
    }

    /** Takes the money out of the balance if the pay password is right, no cash-out is pending and the balance covers it. */
    private synchronized Map<String, Object> cashOut(Map<String, String> q, int shopId) {
        Map<String, Object> wallet = wallets.get(shopId);
        if (wallet == null || !wallet.get("payPassword").equals(q.get("pwd"))) {
            return fail(1017, "支付密码错误");
        }
        List<Map<String, Object>> list = cashOuts.computeIfAbsent(shopId, id -> new ArrayList<>());
        if (pendingCashOut(list) != null) {
            return fail(1, "已有提现申请在审核中");
        }
        BigDecimal money;
        try {
            money = new BigDecimal(q.getOrDefault("money", ""));
        } catch (NumberFormatException e) {
            return fail(1, "请输入提现金额");
        }
        BigDecimal balance = (BigDecimal) wallet.get("balance");
        if (money.signum() <= 0 || money.compareTo(balance) > 0) {
            return fail(1, "提现金额超过可提现金额");
        }
        wallet.put("balance", balance.subtract(money));
        Map<String, Object> cashOut = one("id", nextCashOutId++);
        cashOut.put("type", q.get("type"));
        cashOut.put("money", money);
        // The account comes encrypted by the app; it is kept as sent.
        cashOut.put("account", "1".equals(q.get("type")) ? q.get("bankNo") : q.get("zfbAccount"));
        cashOut.put("cardHolder", q.get("cardHolder"));
        cashOut.put("bank", q.get("bank"));
        cashOut.put("applyStatus", 1);
        cashOut.put("createTime", System.currentTimeMillis());
        cashOut.put("recordList", new ArrayList<>(List.of(track("申请提现"))));
        list.add(cashOut);
        return ok(String.valueOf(cashOut.get("id")));
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private Map<String, Object> sourceUrl(String shortUrl) {
        String source = shortUrls.get(shortUrl);
        return source == null ? fail(1, "无法识别该二维码") : ok(source);
    }
}
