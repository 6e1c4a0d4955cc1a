/*
 * A lazily created singleton that adds app-level keys to the key-value store it inherits. Each
 * getter and setter reads or writes one key through the inherited typed calls, with a default for
 * values never saved. Many methods are other names that forward to another method here, so several
 * names share one stored value, and changing a key or default changes all of them. The
 * without-code-pay answer is stored as Gson JSON and read back through readJson, which never
 * returns null. saveShareItem writes to CacheDataPreference, a separate store, instead of this
 * one.
 */
package com.obleto.prirarix.personalized;

import android.text.TextUtils;

import com.prirarix.utils.GsonUtils;
import com.obleto.prirarix.personalized.bo.WithoutCodePayBo;
import com.obleto.prirarix.personalized.preference.CacheDataPreference;

/**
 * The app's own settings and cached state (switches, red dots, video sound, server time, login
 * flags), kept in the same store as {@link YJPersonalizedPreference}, whose members it shares.
 */
public class AppPreference extends YJPersonalizedPreference {

    /**
     * Each string is the key its value is stored under, so renaming one leaves values already
     * saved under the old string unread.
     */
    private static final String SERVICE_TIME = "app_service_time";
    private static final String VIDEO_MUTE = "app_video_mute";
    private static final String AUTO_PLAY_VIDEO = "app_auto_play_video";
    private static final String VIDEO_SWITCH = "app_video_switch";
    private static final String SAVED_PHONE = "app_simple_phone";
    private static final String SHARE_CONFIG = "app_share_config";
    private static final String SWITCH_SHARE_CONFIG = "app_switch_share_config";
    private static final String SHARE_SWITCH = "app_share_switch";
    private static final String CLOUD_SWITCH = "app_cloud_switch";
    private static final String BIND_INVITER_LAUNCHED = "app_bind_inviter_launched";
    private static final String COOKIES_OPEN = "app_cookies_open";
    private static final String SER_ID_COOKIE = "app_ser_id_cookie";
    private static final String HAS_VIP = "app_has_vip";
    private static final String SPECIAL_USER = "app_special_user";
    private static final String FIRST_LAUNCH = "app_first_launch";
    private static final String OPEN_MEMBER_PENDING = "app_open_member_pending";
    private static final String SELECT_LAST_TAB = "app_select_last_tab";
    private static final String UNSAVED_PROTOCOL_AGREE = "app_unsaved_protocol_agree";
    private static final String SETTING_RED_DOT = "app_setting_red_dot";
    private static final String NOTIFICATION_RED_DOT = "app_notification_red_dot";
    private static final String NOTIFICATION_ICON = "app_notification_icon";
    private static final String CHANGE_INVITER_RED_DOT = "app_change_inviter_red_dot";
    private static final String VIP_TO_SHOP_RED_DOT = "app_vip2shop_red_dot";
    private static final String VIP_TO_SHOP_SWITCH = "app_vip2shop_switch";
    private static final String REGISTER_SWITCH = "app_register_switch";
    private static final String ITEM_REGISTER_SWITCH = "app_item_register_switch";
    private static final String MARKETING_SWITCH = "app_marketing_switch";
    private static final String AFTER_SALES_SWITCH = "app_after_sales_switch";
    private static final String APP_BANNER_STATE = "app_banner_state";
    private static final String SMALL_METHOD = "app_small_method";
    private static final String SHARE_ADD_BADGE = "app_share_add_badge";
    private static final String HOME_TAB_SWITCH = "app_home_tab_switch";
    private static final String HOME_MODULE_LAST_TIME = "app_home_module_last_time";
    private static final String TWO_LEVEL_ID = "app_two_level_id";
    private static final String ORDER_TIPS_END_TIME = "app_order_tips_end_time";
    private static final String RELATED_POLICY_UPDATE = "app_related_policy_update";
    private static final String WX_PAY_TRADE_NO = "app_wx_pay_trade_no";
    private static final String LOGIN_FLAG = "app_login_flag";
    private static final String LOGIN_STATE = "app_login_state";
    private static final String PENDING_LOGIN_FLAG = "app_pending_login_flag";
    private static final String LOGIN_INFO = "app_login_info";
    private static final String LOGIN_EXTRA = "app_login_extra";
    private static final String AUTO_SHARE_FLAG = "app_auto_share_flag";
    private static final String INSIDE_MESSAGE_MODE = "app_inside_message_mode";
    private static final String LATEST_MESSAGE_ID = "app_latest_message_id";
    private static final String READ_MESSAGE_ID = "app_read_message_id";
    private static final String MESSAGE_COUNT = "app_message_count";
    private static final String READ_MESSAGE_COUNT = "app_read_message_count";
    private static final String LAST_MSG_TIME = "app_last_msg_time";
    private static final String LAST_READ_TIME = "app_last_read_time";
    private static final String WITHOUT_CODE_PAY = "app_without_code_pay";

    /**
     * volatile together with the double check in getInstance means other threads see only a fully
     * constructed instance.
     */
    private static volatile AppPreference instance;

    /** Whether the app was in the foreground when a page last checked; held in memory only. */
    public boolean lastForegroundState;

    /**
     * The first check skips the lock once the instance exists; the second, inside the lock, stops
     * two threads that both saw null from each building one.
     */
    public static AppPreference getInstance() {
        if (instance == null) {
            synchronized (AppPreference.class) {
                if (instance == null) {
                    instance = new AppPreference();
                }
            }
        }
        return instance;
    }

    /** Stores an item to share (a share record or an invited-VIP item) where the share-add mode reads it. */
    public void saveShareItem(Object item) {
        // A null item is stored as an empty string rather than JSON. The value goes to
        // CacheDataPreference, under a key not declared here, so no getter in this class reads it
        // back.
        CacheDataPreference.getInstance().save(SHAREADD_MODE_ITEM, item == null ? "" : GsonUtils.getInstance().toJson(item));
    }

    // server time: saved once, read under each name the callers use

    public void saveServiceTime(long time) {
        // Until this has run, every server-time getter returns 0.
        saveLong(SERVICE_TIME, time);
    }

    public long getServiceTime() {
        return getLong(SERVICE_TIME, 0);
    }

    public long getServerTime() {
        return getServiceTime();
    }

    public long getCurrentTime() {
        return getServiceTime();
    }

    public long getSyncTime() {
        return getServiceTime();
    }

    // video sound and play

    public boolean isVideoMute() {
        // Defaults to true, so videos start muted. isVideoMuted, isMute and isVideoSoundOn all
        // read this key, the last one inverted. Example: setVideoSoundOn(true) stores mute as
        // false, so isMute() then returns false.
        return getBoolean(VIDEO_MUTE, true);
    }

    public void setVideoMute(boolean mute) {
        saveBoolean(VIDEO_MUTE, mute);
    }

    public boolean isVideoMuted() {
        return isVideoMute();
    }

    public void setVideoMuted(boolean mute) {
        setVideoMute(mute);
    }

    public boolean isMute() {
        return isVideoMute();
    }

    public boolean isVideoSoundOn() {
        return !isVideoMute();
    }

    public void setVideoSoundOn(boolean soundOn) {
        setVideoMute(!soundOn);
    }

    /** Whether videos also play by themselves off Wi-Fi. */
    public boolean isAutoPlayVideo() {
        // Defaults to false, and isMobileAutoPlayEnabled and getVipUserInfo return this same
        // stored flag.
        return getBoolean(AUTO_PLAY_VIDEO, false);
    }

    public boolean isMobileAutoPlayEnabled() {
        return isAutoPlayVideo();
    }

    public boolean getVipUserInfo() {
        return isAutoPlayVideo();
    }

    public boolean getVideoSwitch() {
        // Defaults to false until saveVideoSwitch has stored a value.
        return getBoolean(VIDEO_SWITCH, false);
    }

    public void saveVideoSwitch(boolean on) {
        saveBoolean(VIDEO_SWITCH, on);
    }

    // phone

    public void saveSimplePhone(String phone) {
        save(SAVED_PHONE, phone);
    }

    public String getSavedPhone() {
        // Returns an empty string, not null, when no phone has been saved.
        return get(SAVED_PHONE, "");
    }

    // share

    public void setShareConfig(String json) {
        save(SHARE_CONFIG, json);
    }

    public String getShareConfigJson() {
        return get(SHARE_CONFIG, "");
    }

    public void setSwitchShareConfig(String json) {
        save(SWITCH_SHARE_CONFIG, json);
    }

    public void setShareSwitch(int status) {
        saveInt(SHARE_SWITCH, status);
    }

    public boolean isShareSwitchOn() {
        // Only a stored status of exactly 1 counts as on. Example: setShareSwitch(2) leaves
        // isShareSwitchOn() false.
        return getInt(SHARE_SWITCH, 0) == 1;
    }

    /** The share-add setting shows a badge until its switch has been changed once. */
    public boolean hasShareAddBadge() {
        // 0, the default, means the badge is shown; clearShareAddBadge writes 1, and nothing in
        // this class writes 0 back.
        return getInt(SHARE_ADD_BADGE, 0) == 0;
    }

    public void clearShareAddBadge() {
        saveInt(SHARE_ADD_BADGE, 1);
    }

    /**
     * Stored as a plain string; this class has no getter for it.
     */
    public void setCloudSwitch(String value) {
        save(CLOUD_SWITCH, value);
    }

    public int getAutoShareFlag() {
        return getInt(AUTO_SHARE_FLAG, 0);
    }

    // account and login

    public void setBindInviterLaunched(boolean launched) {
        saveBoolean(BIND_INVITER_LAUNCHED, launched);
    }

    public void setBindInviterOpened(boolean opened) {
        // Writes the same key as setBindInviterLaunched.
        setBindInviterLaunched(opened);
    }

    public void cacheHasVip(String hasVip) {
        save(HAS_VIP, hasVip);
    }

    public boolean isVip() {
        // Any non-empty cached string counts as VIP, because the content is never parsed; only an
        // empty or missing value means not VIP.
        return !TextUtils.isEmpty(get(HAS_VIP, ""));
    }

    public boolean isSpecialUser() {
        return getBoolean(SPECIAL_USER, false);
    }

    public boolean isFirstLaunch() {
        // Defaults to true. setFirstLaunchDone stores its argument as given, so passing false is
        // what marks the first launch as over.
        return getBoolean(FIRST_LAUNCH, true);
    }

    public void setFirstLaunchDone(boolean firstLaunch) {
        saveBoolean(FIRST_LAUNCH, firstLaunch);
    }

    public boolean isOpenMemberPending() {
        return getBoolean(OPEN_MEMBER_PENDING, false);
    }

    public void setOpenMemberPending(boolean pending) {
        saveBoolean(OPEN_MEMBER_PENDING, pending);
    }

    public void saveLoginFlag(boolean flag) {
        saveBoolean(LOGIN_FLAG, flag);
    }

    public void setLoginState(boolean loggedIn) {
        saveBoolean(LOGIN_STATE, loggedIn);
    }

    public void setPendingLoginFlag(boolean pending) {
        saveBoolean(PENDING_LOGIN_FLAG, pending);
    }

    public void setLoginInfo(String info) {
        save(LOGIN_INFO, info);
    }

    public void setLoginExtra(String extra) {
        save(LOGIN_EXTRA, extra);
    }

    /** The privacy agreement was accepted here and is still to be sent to the server. */
    public void savePrivacyAgreed() {
        // Set when the user agrees and reset by clearUnsavedProtocolAgree, so
        // hasUnsavedProtocolAgree is true only between those two calls.
        saveBoolean(UNSAVED_PROTOCOL_AGREE, true);
    }

    public boolean hasUnsavedProtocolAgree() {
        return getBoolean(UNSAVED_PROTOCOL_AGREE, false);
    }

    public void clearUnsavedProtocolAgree() {
        saveBoolean(UNSAVED_PROTOCOL_AGREE, false);
    }

    public boolean isCookiesOpen() {
        return getBoolean(COOKIES_OPEN, false);
    }

    public void setCookiesOpen(boolean open) {
        saveBoolean(COOKIES_OPEN, open);
    }

    public boolean isSerIdCookieEnabled() {
        return getBoolean(SER_ID_COOKIE, false);
    }

    // settings switches and red dots

    public int getRegisterSwitch() {
        return getInt(REGISTER_SWITCH, 0);
    }

    public void saveRegisterSwitch(int status) {
        saveInt(REGISTER_SWITCH, status);
    }

    public void saveItemRegisterSwitch(int status) {
        saveInt(ITEM_REGISTER_SWITCH, status);
    }

    public void saveMarketingSwitch(int status) {
        saveInt(MARKETING_SWITCH, status);
    }

    public void saveAfterSalesSwitch(int status) {
        saveInt(AFTER_SALES_SWITCH, status);
    }

    public void saveVipToShopSwitch(int status) {
        saveInt(VIP_TO_SHOP_SWITCH, status);
    }

    public int getAppBannerState() {
        return getInt(APP_BANNER_STATE, 0);
    }

    public void saveAppBannerReminder(int state) {
        // Writes the key that getAppBannerState reads.
        saveInt(APP_BANNER_STATE, state);
    }

    public int getSmallMethod() {
        return getInt(SMALL_METHOD, 0);
    }

    public void setSmallMethod(int method) {
        saveInt(SMALL_METHOD, method);
    }

    public int getHomeTabSwitch() {
        return getInt(HOME_TAB_SWITCH, 0);
    }

    public void saveHomeTabPositionSwitch(int status) {
        // Writes the key that getHomeTabSwitch reads.
        saveInt(HOME_TAB_SWITCH, status);
    }

    public boolean isSelectLastTab() {
        return getBoolean(SELECT_LAST_TAB, false);
    }

    public void setSelectLastTab(boolean select) {
        saveBoolean(SELECT_LAST_TAB, select);
    }

    public boolean needShowSettingRedDot() {
        // For every red dot and icon flag, 0 (the default) means show and any other value means
        // seen. Example: saveVip2ShopRedDot(1) or saveVip2ShopRedDot(2) makes
        // needShowVip2ShopRedDot() false, and saveVip2ShopRedDot(0) brings the dot back.
        return getInt(SETTING_RED_DOT, 0) == 0;
    }

    /** Leaving the settings page marks its red dot as seen. */
    public void onSettingFinished() {
        saveInt(SETTING_RED_DOT, 1);
    }

    public boolean needShowNotificationRedDot() {
        return getInt(NOTIFICATION_RED_DOT, 0) == 0;
    }

    public boolean needShowNotificationIcon() {
        return getInt(NOTIFICATION_ICON, 0) == 0;
    }

    public boolean needShowChangeInviterRedDot() {
        return getInt(CHANGE_INVITER_RED_DOT, 0) == 0;
    }

    public boolean needShowVip2ShopRedDot() {
        return getInt(VIP_TO_SHOP_RED_DOT, 0) == 0;
    }

    public void saveVip2ShopRedDot(int seen) {
        saveInt(VIP_TO_SHOP_RED_DOT, seen);
    }

    public void saveRelatedAndPolicyUpdate(int update) {
        saveInt(RELATED_POLICY_UPDATE, update);
    }

    // home, coupons and payment

    public long getHomeModuleLastTime() {
        return getLong(HOME_MODULE_LAST_TIME, 0);
    }

    public void saveHomeModuleLastTime(long time) {
        saveLong(HOME_MODULE_LAST_TIME, time);
    }

    /** The day (as a time) until which the mine page's unpaid-order tips stay hidden; 0 when never set. */
    public long getOrderTipsEndTime() {
        return getLong(ORDER_TIPS_END_TIME, 0);
    }

    public int getTwoLevelId() {
        return getInt(TWO_LEVEL_ID, 0);
    }

    public void saveTwoLevelId(int id) {
        saveInt(TWO_LEVEL_ID, id);
    }

    public void saveWxPayTradeNo(String tradeNo) {
        save(WX_PAY_TRADE_NO, tradeNo);
    }

    public WithoutCodePayBo getWithoutCodePayBo() {
        // Never null: a missing or unparsable value yields a new, empty WithoutCodePayBo.
        return readJson(WITHOUT_CODE_PAY);
    }

    public void saveWithoutCodePayBo(WithoutCodePayBo bo) {
        // A null object is stored as an empty string, which readJson turns back into an empty
        // object, so saving null and reading again gives a new WithoutCodePayBo rather than null.
        save(WITHOUT_CODE_PAY, bo == null ? "" : GsonUtils.getInstance().toJson(bo));
    }

    /** The same stored answer as getWithoutCodePayBo: the settings read what the presenter keeps. */
    public WithoutCodePayBo getWithoutCodePayInfo() {
        return getWithoutCodePayBo();
    }

    public void saveWithoutCodePayInfo(WithoutCodePayBo bo) {
        // Writes the same key as saveWithoutCodePayBo.
        saveWithoutCodePayBo(bo);
    }

    /** Before the server's first answer (or with one unreadable), an empty answer: no row, switch off, no quota. */
    private WithoutCodePayBo readJson(String key) {
        String json = get(key, "");
        // Nothing saved yet, or an earlier save of null, lands here.
        if (TextUtils.isEmpty(json)) {
            return new WithoutCodePayBo();
        }
        try {
            // Any exception thrown while parsing stored JSON is caught and falls back to an empty
            // object.
            return GsonUtils.getInstance().fromJson(json, WithoutCodePayBo.class);
        } catch (Exception e) {
            return new WithoutCodePayBo();
        }
    }

    // messages

    public int getInsideMessageMode() {
        // Every message value below defaults to 0 when nothing has been stored under its key.
        return getInt(INSIDE_MESSAGE_MODE, 0);
    }

    public int getLatestMessageId() {
        return getInt(LATEST_MESSAGE_ID, 0);
    }

    public void saveLatestMessageId(int messageId) {
        saveInt(LATEST_MESSAGE_ID, messageId);
    }

    public int getReadMessageId() {
        return getInt(READ_MESSAGE_ID, 0);
    }

    public int getLastReadMessageId() {
        // Another name for getReadMessageId; both read the same key.
        return getReadMessageId();
    }

    public int getMessageCount() {
        return getInt(MESSAGE_COUNT, 0);
    }

    public int getReadMessageCount() {
        return getInt(READ_MESSAGE_COUNT, 0);
    }

    public long getLastMsgTime() {
        // The last message time and the last read time are kept under separate keys, and each
        // reads 0 until stored.
        return getLong(LAST_MSG_TIME, 0);
    }

    public long getLastReadTime() {
        return getLong(LAST_READ_TIME, 0);
    }
}
