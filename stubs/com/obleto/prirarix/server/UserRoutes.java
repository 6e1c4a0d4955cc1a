// Stand-in for the shop's user and log-in endpoints (part of the stand-in API server): members by phone, the SMS codes it sends (kept here, no SMS leaves the machine) and the sign-in that checks them.
package com.obleto.prirarix.server;

import static com.obleto.prirarix.server.ShopApiServer.fail;
import static com.obleto.prirarix.server.ShopApiServer.ok;
import static com.obleto.prirarix.server.ShopApiServer.one;

import java.security.SecureRandom;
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
    private final Map<String, String> sentCodes = new ConcurrentHashMap<>();

    UserRoutes(ShopApiServer server) {
        this.server = server;
        server.addRoute("getAppUserByPhone.json", true, (q, shopId) -> ok(one("isAppUser", memberIds.containsKey(phoneKey(q)) ? MEMBER : VISITOR)));
        server.addRoute("queryBusiness", true, (q, shopId) -> ok(one("isPopup", false)));
        server.addRoute("generateSmsCode.json", true, (q, shopId) -> sendCode(phoneKey(q)));
        server.addRoute("loginAppByPhone.json", true, (q, shopId) -> loginByPhone(q));
    }

    /** Makes the phone a member's; returns the member's consumer id. */
    public int addMember(String countryCode, String phone) {
        return memberIds.computeIfAbsent(countryCode + phone, key -> 20000 + memberIds.size());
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
        consumer.put("ticket", server.openShop());
        consumer.put("countryCode", q.get("countryCode"));
        consumer.put("phone", q.get("phone"));
        consumer.put("did", q.get("did"));
        Map<String, Object> data = one("isAppUser", MEMBER);
        data.put("consumer", consumer);
        data.put("needGiveFirstLoginCoupon", false);
        return ok(data);
    }
}
