/*
 * Keeps per-user and per-day app settings as string, long and boolean entries, using the get/save
 * helpers inherited from YJPersonalizedPreference. The welcome-ad response and the VIP featured
 * config go to the separate CacheDataPreference store. Pending push messages are kept under one
 * key as a JSON array whose elements are Gson-serialized strings. Every add or remove reads the
 * whole list, changes it, and writes it all back. Several flags are scoped by appending the login
 * user or consumer id to the key, or today's compact date string from DateUtils to the value.
 */
package com.prirarix.obleto;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.prirarix.utils.GsonUtils;
import com.prirarix.obleto.bo.FeaturedConfigBo;
import com.prirarix.obleto.bo.WelcomeResponse;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.PushMsgBo;
import com.obleto.prirarix.personalized.preference.CacheDataPreference;
import com.obleto.xaop.annotation.CatchException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

@SuppressWarnings({"ResultOfMethodCallIgnored", "deprecation"})
public class MainAppPreference extends YJPersonalizedPreference {

    public static MainAppPreference instance;

    // Creates the instance on the first call and returns that same object on later calls.
    public static MainAppPreference getInstance2() {
        if (instance == null) {
            instance = new MainAppPreference();
        }

        return instance;
    }

    private MainAppPreference() {
        super();
    }

    public WelcomeResponse getWelcomeResponse() {
        WelcomeResponse response = null;
        // The ad JSON lives in CacheDataPreference, not in this preference's own store. An empty
        // value or a parse failure leaves the result null.
        String json = CacheDataPreference.getInstance().get("ad_json", "");
        if (!StringUtils.isNullOrEmpty(json)) {
            try {
                response = GsonUtils.getInstance().fromJson(json, WelcomeResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return response;
    }

    public void setWelcomeResponse(WelcomeResponse response) {
        String json = GsonUtils.getInstance().toJson(response);
        CacheDataPreference.getInstance().save("ad_json", json);
    }

    public String getTangchuangMessageNotice() {
        return get("tangchuang_messsage_notice", "");
    }

    public void setTangchuangMessageNotice(String module) {
        // The stored value carries a "tangchuang_" prefix. Module "home" is read back as
        // "tangchuang_home", so passing the getter's result back in would stack the prefix twice.
        save("tangchuang_messsage_notice", "tangchuang_" + module);
    }

    /**
     * 上次请求订单信息的时间
     */
    public long getLastReqOrderInfoTime() {
        return getLong("last_req_order_info_time");
    }

    public void setLastReqOrderInfoTime(long time) {
        saveLong("last_req_order_info_time", time);
    }

    public void addPushMessage(PushMsgBo msg) {
        List<PushMsgBo> list = getPushMessages();
        // Appends without a duplicate check, so adding the same message twice stores it twice.
        list.add(msg);
        JSONArray array = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            // Each element is a JSON string nested inside the outer array; the reader parses each
            // element separately.
            array.put(GsonUtils.toJson(list.get(i)));
        }
        save("push_message_info", array.toString());
    }

    public List<PushMsgBo> getPushMessages() {
        List<PushMsgBo> result = new ArrayList<>();
        try {
            String value = get("push_message_info", "");

            if (!StringUtils.isNullOrEmpty(value)) {
                JSONArray array = new JSONArray(value);

                for (int i = 0; i < array.length(); i++) {
                    PushMsgBo tranBo = GsonUtils.fromJson(array.getString(i), PushMsgBo.class);
                    result.add(tranBo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any parse failure the stored list is wiped. The returned list still holds the
            // entries parsed before the failing one: with a bad third element, two items come
            // back.
            save("push_message_info", "");
        }

        return result;
    }

    public void removePushMessage(PushMsgBo msg) {
        List<PushMsgBo> messages = new ArrayList<>();
        // A null message becomes an empty removal list, which still rewrites the stored list
        // unchanged.
        if (msg != null) {
            messages.add(msg);
        }
        removePushMessages(messages);
    }

    public void removePushMessages(List<PushMsgBo> messages) {
        if (messages == null) {
            return;
        }
        List<PushMsgBo> list = getPushMessages();

        for (PushMsgBo msg : messages) {
            // Matching relies on PushMsgBo's equals, and remove deletes only the first match. A
            // message stored twice keeps one copy after a single removal.
            if (list.contains(msg)) {
                list.remove(msg);
            }
        }

        // An emptied list is saved as "" rather than "[]"; getPushMessages treats "" as having no
        // messages.
        String allVal = "";
        if (list.size() > 0) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                array.put(GsonUtils.toJson(list.get(i)));
            }
            allVal = array.toString();
        }
        save("push_message_info", allVal);
    }

    public long getFullCouponUserIds() {
        return getLong("fullcouponUserIdsLong", 0L);
    }

    public void setFullCouponUserIds(long fullcouponUserIds) {
        saveLong("fullcouponUserIdsLong", fullcouponUserIds);
    }

    public String getCreateTimeForCoupon() {
        return get("createTimeforCoupon", "");
    }

    public void setCreateTimeForCoupon(String createTime) {
        save("createTimeforCoupon", createTime);
    }

    public boolean shouldShowCompeteDialog() {
        // The key includes the login user, so each user has a separate record; with no record the
        // dialog should show.
        String text = get("CompeteDialogShowFlag" + getLoginUser(), "");

        if (TextUtils.isEmpty(text)) {
            return true;
        }

        String today = DateUtils.getTodayCompact();

        // Compares the date strings as text and returns true only when today's string sorts after
        // the saved one. A save made earlier today gives false.
        return today.compareTo(text) > 0;
    }

    public void saveCompeteDialogShown() {
        String today = DateUtils.getTodayCompact();
        save("CompeteDialogShowFlag" + getLoginUser(), today);
    }

    public boolean isMyselfTokenShow() {
        // Keyed by consumer id, so a different consumer starts at false.
        return getBoolean("myself_could_token_show" + Authentication.getInstance().getConsumerId(), false);
    }

    public void setMyselfTokenShow(boolean isShow) {
        saveBoolean("myself_could_token_show" + Authentication.getInstance().getConsumerId(), isShow);
    }

    public boolean isWelcomeVideoPlayed(String media) {
        String key = get("weclome_video_play", "");
        String date = "_" + DateUtils.getTodayCompact();
        // Matches only the media saved today. The value is media plus "_" plus today's string, so
        // on a later day the same media no longer matches.
        return (media + date).equals(key);
    }

    public void setWelcomeVideoPlayed(String media) {
        String date = "_" + DateUtils.getTodayCompact();
        save("weclome_video_play", media + date);
    }

    public boolean isWelcomeVideoDownloaded(@NonNull String media) {
        // Handles null and empty media as not downloaded despite the annotation, and an empty
        // stored key also gives false.
        if (TextUtils.isEmpty(media)) {
            return false;
        }
        String key = get("weclome_video_down", "");
        if (TextUtils.isEmpty(key)) {
            return false;
        } else {
            return media.equals(key);
        }
    }

    public void setWelcomeVideoDownloaded(@NonNull String media) {
        save("weclome_video_down", media);
    }

    @CatchException
    public void saveVipFeaturedConfig(FeaturedConfigBo featuredConfigBo) {
        if(featuredConfigBo != null) {
            String vipFeaturedTabConsumer = GsonUtils.getInstance().toJson(featuredConfigBo);
            // Stored per consumer id in CacheDataPreference; a null config is skipped, leaving any
            // earlier value in place.
            String vipFeaturedTabKey = "vipFeaturedTabConfig_" + Authentication.getInstance().getConsumerId();
            CacheDataPreference.getInstance().save(vipFeaturedTabKey,vipFeaturedTabConsumer);
        }
    }

}
