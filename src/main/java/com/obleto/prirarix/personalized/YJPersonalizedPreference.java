/*
 * Keeps the app's device and user settings as key/value pairs, through one lazily created
 * singleton built on BaseYJPreference's typed save and get helpers. Many keys are made per user or
 * per shop by appending the consumer id or shop id from Authentication or BoHelp at call time, so
 * a read after the account changes looks at a different entry than an earlier write did. Objects
 * are turned into JSON with Gson, and some of them go to CacheDataPreference or VersionPreference
 * instead of this store. Sensitive strings pass through EncryptDelegate, and the WeChat result is
 * GZIP-compressed. Most parsing reads fall back to null, an empty object or a default instead of
 * throwing.
 */
package com.obleto.prirarix.personalized;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.GsonUtils;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.GZIPUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.db.BaseYJPreference;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.AccountBo;
import com.obleto.prirarix.personalized.bo.ConfigParameterBo;
import com.obleto.prirarix.personalized.bo.HontZoneBo;
import com.obleto.prirarix.personalized.bo.IdentityInfoBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.MessageBoxBigIdBo;
import com.obleto.prirarix.personalized.bo.NewBrandInitResponse;
import com.obleto.prirarix.personalized.bo.ShopPersonCenterInfo;
import com.obleto.prirarix.personalized.bo.VersionBo;
import com.obleto.prirarix.personalized.bo.WeiXinResultBo;
import com.obleto.prirarix.personalized.bo.WelcomeBo;
import com.obleto.prirarix.personalized.bo.YJPushMsgBo;
import com.obleto.prirarix.personalized.preference.CacheDataPreference;
import com.obleto.prirarix.personalized.preference.VersionPreference;
import com.obleto.prirarix.personalized.utils.encryption.EncryptDelegate;
import com.obleto.xaop.annotation.CatchException;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

/**
 *个性化数据存储
 */

public class YJPersonalizedPreference extends BaseYJPreference {

    /**
     * Passed to init by the constructor together with the application context; the keys this class
     * writes through its own helpers are kept under it.
     */
    public static final String COUPON_CFG_XML = "obleto_config.xml";
    /**
     * Used as a whole key with nothing appended, even though it ends with an underscore.
     */
    private static final String IS_SHOW_XINJIANG_DIALOG = "is_show_xinjiang_dialog_";
    private static final String VERSION_CHANGE_STATUE = "xinJiang_versionChangeStatue_";
    public static final String ITEM_ID = "itemId";
    public static final String SUBJECT_ID = "subjectId";
    public static final String GPS_POP_KEY = "gps_pop";
    public static final String GPS_SYS_KEY = "gps_sys";
    public static final String GPS_CACHE_KEY = "gps_cache";
    public static final String PERSON_CENTER_TRY_CENTER_GUIDE = "person_center_try_center_guide_";
    private static final String ATTENTION_DOWM_GUIDE = "attention_reprint_guide_new";
    public static final String PERSON_CENTER_SHARE_GUIDE = "person_center_share_guide";
    private static final String ORDER_MANAGER = "order_manager";
    public static final String MAKE_MONEY_GUIDE = "found_make_money_guide_";
    public static final String FOUND_ATTENTION_LOOK_CONTACT_GUIDE = "found_attention_look_contact_guide";
    public static final String FOUND_ATTENTION_MAY_LIKE_LAST_TIME = "found_attention_may_like_last_time";
    public static final String FOUND_HAS_CONTACT_UPLOAD = "found_has_contact_upload";
    public static final String MY_GOODS_RANK_GUIDE = "my_goods_rank_guide_";
    public static final String FOUND_PUBLISH_MATERIAL_TYPE = "found_publish_material_type_";
    public static final String FOUND_FOCUS_COUPON_GUIDE = "found_focus_coupon_guide";
    public static final String COUPON_CREATE_TIME = "app_coupon_create_time";
    public static final String NEW_PEOPLE_FAB_CLOSED = "new_people_fab_closed_";
    public static final String COUPON_USER_IDS = "app_coupon_user_ids";
    public static final String FOUND_LIVE_VERIFY_PERFECT = "found_live_verify_perfect_";
    public static final String FOUND_LIVE_SOURCE = "found_live_source_enum_";
    public static final String FOUND_RELEASE_CODE = "found_release_code";
    public static final String FOUND_LIVE_FLOAT_PLAY = "found_live_float_play";
    public static final String FOUND_ATTACHED_TEMP_SAVE = "found_attached_temp_save";
    public static final String FOUND_HIDE_LIVE_VERSIONS = "found_hide_live_versions_";
    public static final String FOUND_SHOW_AUNDIENCE_TOOLS_BUBBLE = "found_show_aundience_tools_bubble";
    private final String CRASH_INFO = "CRASH_INFO";
    /**
     * Instance field rather than static, so it can only be reached through an instance, normally
     * getInstance().
     */
    public final String LASTREQUESTEXPIREDTIME = "lastRequestExpiredTime";
    public static final String LiteAV_SDK_CODE = "liteav_sdk_code";
    public static final String FOUND_INIT_AB_LOCATION = "found_init_ab_location_";
    public static final String AXIS_TAB_MODE = "axisTabMode";

    public static final String FOUND_SWITCH_VIDEO_MODE_GUIDE = "found_switch_video_mode_guide_";
    public static final String FOUND_SHOW_LIVE_UP_DOWN_GUIDE = "found_show_live_up_down_guide";
    public final String LAST_LIVE_BASE_BAR_BUBBLE = "last_live_base_bar_bubble";
    public final String LIVE_BASE_BAR_BUBBLE_SHOW_COUNT = "live_base_bar_bubble_show_count";

    public static final String FOUND_SHOW_LIVE_CLEAR_SCREEN_GUIDE = "found_show_live_clear_screen_guide";
    public static final String FOUND_SHOW_LIVE_DATA_BOARD_GUIDE = "found_show_live_data_board_guide";
    public static final String FOUND_SHOW_YOU_MAYBE_LIKE_LIVE_UP_DOWN_GUIDE = "found_show_you_maybe_like_live_up_down_guide";
    public static final String LIVE_SQUARE_POP_WINDOW_LAST_SHOW_TIME = "live_square_pop_window_last_show_time_";
    public static final String LIVE_SQUARE_POP_WINDOW_SHOW_COUNT = "live_square_pop_window_show_count_";
    public static final String LIVE_SQUARE_POP_WINDOW_SHOW_AD_ID_LIST = "live_square_pop_window_show_ad_id_list_";
    private static final String ENTRANCE_INFO = "entranceInfo";
    public static final String USER_BACK_REWARD_SHOW = "user_back_reward_show";
    private final String TICKET_KEY = "ticket";
    private final String CONFIGPARAMETER = "configParameter";
    private final String SESSION_CONFIG = "session_config";
    private static final String TAG = "YJPersonalizedPreference";
    private static final String KEY_GUIDE_ACTIVITY = "guide_activity";
    public static final String MALL_SKIN_DATA = "99_mall_skin_data";
    public static final String TABBAR_SKIN = "tab_bar_skin";
    public static final String KEY_SCAN_PHOTO_GOODS = "scan_photo_goods";
    private static final String AD_LINK = "ad_link";
    private static final String KEY_NEED_HOME_GUIDE = "need_home_guide";
    public static final String USER_SHOP_INFO = "userShopInfo";
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a half-built object.
     */
    private static volatile YJPersonalizedPreference mInstance;
    /**
     * Boolean flag key; when it is true, getWeiXinResult treats the string under weiXinResult as
     * GZIP output and decompresses it before parsing.
     */
    private static final String GZP_WXR = "gzp_wxr";
    /**
     * Holds the compressed JSON that saveWeiXinResult writes; the flag under GZP_WXR tells the
     * reader how to decode it.
     */
    public static final String weiXinResult = "weiXinResult";
    private static final String WX_OPEN_FLAG = "wx_open_flag";
    /**
     * Combined with the shop id and a stream code, for example shop 42 and stream "order" give
     * "message_box_last_42_order", so each shop keeps its own read time per stream.
     */
    private static final String MESSAGE_BOX_LAST_ID_PREFIX = "message_box_last_";
    private static final String FEEDBACK_HINT = "feedbackHint_";
    public static final String ENV_VERSION_TAG = "YJ_route_version";
    private static final String FIRST_ORDER_FLAG = "first_order_flag";
    private static final String IDENTITY_CHANG_INFO = "identity_chang_info";
    private static final String APP_VERSION = "app_version";
    private static final String MINE_VIDOE_GUIDE = "mine_vidoe_guide";
    public static final String TOUR_AROUND_INFO = "tour_around_info";
    public static final String SIGN_GUIDE = "day_sign_guide";
    public static final String SIGN_SHARE_TIME = "sign_share_time";
    public static final String RECRUIT_SIGN_SHARE_TIME = "recruit_sign_share_time";
    public static final String RECRUIT_APPCONT = "new_recruit_appcont";
    public static final String RECRUIT_INFO = "new_recruit_info";

    public static final String NEW_BRAND_INIT = "new_brand_init";
    public static final String BRAND_DISCOVERUNREADCOUNT = "brand_discoverunreadcount";
    public static final String DEALIN_DIALOG_GUIDE = "dealin_dialog_guide";
    public static final String RED_PACKETRAIN_CLOSE = "red_packetrain_close_";
    public static final String OL_VIPSHARE_CLOSE = "ol_vipshare_close_";
    public static final String CLOUD_SWITCH = "cloud_switch";
    public static final String GOODS_MESSAGE_SWITCH = "goods_message_switch";
    public static final String USER_EXISTEQUITIES = "user_existequities";
    public static final String SETTING_ITEM_ATTENTION_NOTIFICATION_NEW = "setting_item_attention_notification_new";
    public static final String SETTING_NOTIFICATION_WULIU = "setting_notification_wuliu";
    public static final String MY_SHOP_SETTING_DESC = "settingDesc";
    public static final String SETTING_TEACHER_FLAG = "teacherFlag";
    public static final String GO_FOUND_TASK_CENTER_GUIDE = "go_found_task_center_guide";
    public static final String MINE_IS_SHARE_MEMBER = "mine_is_share_member";
    public static final String MINE_SHARE_MEMBER_POP = "mine_share_member_pop";
    public static final String MINE_SHARE_MEMBER_BG = "mine_share_member_bg";
    public static final String MINE_SHARE_MEMBER_DROP = "mine_share_member_drop";
    public static final String CHECK_USER_TYPE_V2 = "checkUserTypeForH5RN";
    public static final String PAY_BEFORE = "pay_before_01";
    public static final String PAYBUY_SECKILL_ID = "paybuy_seckill_id";
    public static final String BDINGDING_WX_CODE = "binding_wx_code";
    public static final String BIND_LOGIN_TOKEN = "bind_login_token";
    public static final String IS_BILLING = "is_billing";
    public static final String COMMUNITY_CACHEIDS = "community_cacheids";
    public static final String COMMUNITY_ISALLATTENTION = "community_isallattention";
    public static final String ANDROIDPAY_SETYPE = "androidpay_setype";
    public static final String TIME_ZONE_TAB_NAME = "time_zone_tab_name";
    public static final String TAB_TYPE = "tab_type";
    public static final String START_TIME = "STARTTIME";
    public static final String KEY_PHONE_PERMIT = "phone_permit";
    public static final String KEY_STORAGE_PERMIT = "storage_permit";
    public static final String KEY_LOVE_TUAN_SHARE_TYPE = "love_tuan_share_type";
    public static final String KEY_NEED_SHOW_CHANGE_INVITER_RED_DOT = "need_show_change_inviter_red_dot";
    public static final String KEY_CLICKED_CHANGE_INVITER = "clicked_change_inviter";
    public static final String CHANGE_ROLE_FLAG = "change_role_flag";
    public static final String CUSTOM_RECOMMEND_SWITCHER = "custom_recommend_switcher";
    public static final String NINETY_NINE_MALL = "ninety_nine_mall";
    public static final String SCREENING_BAR_SWITCH = "screening_bar_switch";
    public static final String THIRD_CATEGORY_SWITCH = "third_category_switch";
    public static final String VIP_REGISTER_TIME = "vip_register_time";

    public static final String APPLY_CASH_DIALOG_SHOW = "apply_cash_dialog_show";
    public static final String COMMENT_SHARE_DIALOG_SHOW = "comment_share_dialog_show";

    public static final String LOGISTICS_TIPS = "logistics_tips";
    public static final String FIRST_START = "first_start";
    public static final String IS_PRIVACY_DIALOG_SHOW = "isPrivacyDialogShow";
    public static final String LOG_FILE_PAY_VERIFY = "log_file_pay_verify";


    public static final String CHASE_NUM = "chase_num";

    private static final String DEAL_INPROGRESS = "deal_InProgress";
    private static final String JUDGE_IS_FOLLOW = "judgeIsFollow";

    public static final String USER_BACK_REWARD_DATA = "user_back_reward_data";

    public static final String STAR_SHOP_KQJH = "star_shop_kqjh";
    public static final String STAR_SHOP_DSCJ= "star_shop_dscj";

    private static final String MINE_GUIDE_STATE = "mine_sell_line_guide_state";


    public static final String SEE_VIP = "see_vip";
    public static final String VIP_LAST_MESSAGE_CONTETN = "vip_last_message_contetn";
    public static final String NEEDGIVEFIRSTLOGINCOUPON = "needGiveFirstLoginCoupon";
    public static final String VIP_LAST_MESSAGE_AWARD = "last_message_award";
    public static final String VIP_LAST_MESSAGE_LOGISTICS = "last_message_logistics";
    public static final String CONFIRM_ORDER_CANCEL_SWITCH = "confirm_order_cancel_switch";

    public static final String VIP_DIALOG_LAST_TIME = "vip_dialog_last_time";
    public static final String VIP_MESSAGE_ID = "vip_message_id";
    public static final String VIP_COUNT = "vip_count";

    public static final String SHAREADD_MODE_ITEM = "shareadd_mode_item";

    public static final String TAB_ID = "tab_id";
    public static final String TAB_NAME = "tab_name";
    public static final String TAB_RECOMMEND = "tab_recommend";
    public static final String SUB_TAB_ID = "sub_tab_id";
    public static final String SUB_TAB_NAME = "sub_tab_name";
    public static final String LAST_SUB_TAB_ID = "last_sub_tab_id";
    public static final String LAST_SUB_TAB_NAME = "last_sub_tab_name";
    public static final String NEXT_TAB_NAME = "NEXT_TAB_NAME";

    public static final String SHARE_CONFIG_DATA = "share_config_data";
    public static final String SWITCH_SHARE_CONFIG_DATA = "switch_share_config_data";
    public static final String SHARE_RED_PACKET_SWITCH = "share_red_packet_switch";
    public static final String SHARE_PROFITS_POP = "share_profits_pop";

    public static final String VIP_NETWORK_HTTP = "vip_network_http";
    public static final String NETWORK_HTTP = "network_http";
    public static final String VIP_NETWORK_HTTPDNS = "vip_network_httpdns";
    public static final String NETWORK_HTTPDNS = "network_httpdns";
    public static final String VIP_LOCAL_HTTPDNS = "vip_local_httpdns";
    public static final String LOCAL_HTTPDNS = "local_httpdns";
    public static final String MAIN_IS_NEVERSION = "main_is_neversion";
    /**
     * Prepended by the on/off helpers, so setOnOffFlag(ORDER_MANAGER, true) writes the key
     * "on_off_prefix_order_manager"; callers pass the bare key and never see the prefix.
     */
    private static final String ON_OFF_PREFIX = "on_off_prefix_";
    public static final String VIP_MESSAGE_LOGISTICS_CACHE = "vip_message_logistics_cache";


    public static final String VIP_ORDER_COUNT = "vip_order_count";
    public static final String VIP_LATESTMESSAGE_ID = "vip_latestmessage_id";
    public static final String VIP_RANDOMCODE = "vip_randomCode";




    public static final String TASK_REWARD_DIALOG_QUERY_FLAG = "task_reward_main_query_flag";
    public static final String HEADLINE_CACHE = "headline_cache";
    public static final String HELP_ORDERDETAIL_CONTENT ="helpOrderDetailContent";
    public static final String HELP_YUNBI_CONTENT ="helpYunBiContent";
    public static final String HELP_SHOPACCOUNT_CONTENT ="helpShopAccountContent";
    public static final String FRAM_TIMES = "fram_times_";
    public static final String INVITED_PEOPLE_TIMES = "invited_people_times_";
    public static final String CLIPBOARD_TIP_SHOWED = "clipboardTipShowed";
    public static final String CLIPBOARD_TIP_SHOWED_TIME = "clipboardTipShowedTime";
    public static final String CUSTOM_RECOMMENT_TIP_SHOWED = "customRecommentTipShowed";
    public static final String ORDER_LIST_SWITCH="order_list_switch";
    public static final String ORDERLIST_HELPER_FLAG = "Orderlist_first_helper_flag";
    public static final String ORDER_NUMBER = "order_number";
    public static final String IS_ORDER_PAYWX = "is_order_paywx";
    public static final String IS_NEW_EXCLUSIVE = "is_new_exclusive";
    public static final String IS_NEW_SHOPPER = "is_new_shopper";

    public static final String SHOP_GROUPTASK = "shop_grouptask";
    public static final String SHOPCART_REMIND_STATE = "shopcart_remind_state";
    public static final String YUE_SWITCH_KEY = "yueswitch";

    public static final String NOTIFY_PERMISSION_VERSION_NUM = "notify_permission_version_num_";
    public static final String NEXT_TIME_NOT_SHOW = "next_time_not_show";
    public static final String TAB_AXISTIMEMARK = "tab_axisTimeMark";
    public static final String REWARD_CENTER_HELP_SUBJECT_ID = "REWARD_CENTER_HELP_SUBJECT_ID";
    public static final String SP_KEY_PERSON_CENTER = "person_center";
    public static final String SP_KEY_SHOW_SHARE_TIP = "detail_show_share_tip";
    public static final String SP_KEY_SHOW_GO_HOME_TIP = "video_shop_show_go_home_tip";
    public static final String SP_KEY_DONT_CHECK_FIRST_ANCHOR = "video_shop_check_first_anchor";
    public static final String SP_KEY_VIDEO_SHOP_ENTERED = "video_shop_entered";

    public static final String SP_KEY_HOME_MAIN_SUPPLY_INDEX_GUIDE_POPUPED = "home_main_supply_index_guide_popuped";
    public static final String SP_KEY_HOME_MAIN_MATERIAL_INDEX_GUIDE_POPUPED = "home_main_material_index_guide_popuped";
    public static final String SP_KEY_HOME_MAIN_BRAND_INDEX_GUIDE_DATA = "home_main_brand_index_guide_data";

    public static final String FIRSTCLICKLIVEPERSON = "first_click_live_person";
    public static final String ALIYUN_REQUESTID = "aliyun_requestid";
    public static final String ANNOUNCEMENT = "announcement";
    public static final String FLOAT_SERVICE = "float_service";
    public static final String LAST_CLOSE_TIME_WITH_USER_ID = "last_close_time_with_user_id_";
    public static final String LAST_UPDATE_TIME_WITH_USER_ID = "last_update_time_with_user_id_";
    public static final String MARKET_COMMAND_HAND_LAST_TIME = "market_command_hand_last_time";
    public static final String REGISTER_PHONE = "register_phone";
    public static final String SCENE_NO = "scene_no";



    /**
     * The context comes from Cxt when the singleton is first built, not from any caller, and the
     * application context is used so that no shorter-lived context is held.
     */
    public YJPersonalizedPreference() {
        init(COUPON_CFG_XML, Cxt.get().getApplicationContext());
    }

    public void saveAppVersion(int version) {
        saveInt(APP_VERSION, version);
    }

    public int getAppVersion() {
        return getInt(APP_VERSION);
    }

    /**
     * Builds a key scoped to the shop id read at call time; for example "order_number" with shop
     * id 88 becomes "order_number_$$$$_88", so two shops on one device keep separate values.
     */
    public static String getCacheKeyWithShopId(String key) {
        return key + "_$$$$_" + Authentication.getInstance().getShopId();
    }

    /**
     * Reads ORDER_NUMBER scoped to the current shop and gives 1 when that shop has nothing stored.
     */
    public static int getNewOrderNumber() {
        return getInstance().getInt(getCacheKeyWithShopId(ORDER_NUMBER), 1);
    }

    /**
     * Reads IS_NEW_EXCLUSIVE scoped to the current shop, with 0 when that shop has nothing stored.
     */
    public static int getUserType() {
        return getInstance().getInt(getCacheKeyWithShopId(IS_NEW_EXCLUSIVE), 0);
    }

    /**
     * The app's server properties (getProperties.json), kept as one JSON object.
     */
    public void saveProperties(Map<String, String> properties) {
        // Gson writes the whole map as one JSON object string under "app_properties";
        // getPropertiesJson returns that string unparsed, or "" when nothing was saved.
        save("app_properties", GsonUtils.getInstance().toJson(properties));
    }

    public String getPropertiesJson() {
        return get("app_properties", "");
    }

    public void savePayResultStatus(String json) {
        save("pay_result", json);
    }

    public String getPayResultStatus() {
        // Unlike most string getters here this one defaults to null, so callers must check for
        // null before using the result.
        return get("pay_result", null);
    }

    public void saveLiveAVSDKCode(String code) {
        save(LiteAV_SDK_CODE, code);
    }

    public String getLiveAVSDKCode() {
        return get(LiteAV_SDK_CODE, "");
    }


    public void savePayResultUrl(String url) {
        save("pay_result_url", url);
    }

    public String getPayResultUrl() {
        return get("pay_result_url", null);
    }

    public void saveOrderListSwitch(boolean orderListSwitch){
        saveBoolean(ORDER_LIST_SWITCH,orderListSwitch);
    }

    public boolean getOrderListSwitch(){
        // Defaults to true, so the switch counts as on until false has been saved.
        return getBoolean(ORDER_LIST_SWITCH,true);
    }

    public void saveConfirmOrderCancelSwitch(boolean orderCancelSwitch){
        saveBoolean(CONFIRM_ORDER_CANCEL_SWITCH, orderCancelSwitch);
    }

    public boolean getConfirmOrderCancelSwitch() {
        return getBoolean(CONFIRM_ORDER_CANCEL_SWITCH, false);
    }

    public static final String TEACHER_WE_CHAT_DIALOG_IS_SHOW = "teacher_we_chat_dialog_is_show";

    public static final String TEACHER_WE_CHAT_DIALOG_SHOW_TIME = "teacher_we_chat_dialog_show_time";

    /**
     * Double-checked locking: the first null check skips the lock once the instance exists, and
     * the second, inside the lock, keeps two racing threads from each building one.
     */
    public static YJPersonalizedPreference getInstance() {
        if (mInstance == null) {
            synchronized (YJPersonalizedPreference.class) {
                if (mInstance == null) {
                    mInstance = new YJPersonalizedPreference();
                }
            }
        }
        return mInstance;
    }


    /**
     * Static shortcut that goes through the singleton; the default "" means nothing has been
     * saved.
     */
    public static void saveScanPhotoData(String json) {
        getInstance().save(KEY_SCAN_PHOTO_GOODS, json);
    }

    public static String getScanPhotoData() {
        return getInstance().get(KEY_SCAN_PHOTO_GOODS, "");
    }

    public int getIsBilling() {
        return getInt(IS_BILLING, 0);
    }

    public void saveIsBilling(int isBilling) {
        saveInt(IS_BILLING, isBilling);
    }


    public void saveDaySignShakeTime(long value) {
        saveLong(SIGN_SHARE_TIME, value);
    }

    public void saveRecruitDaySignShakeTime(long value) {
        // Writes the same key as RECRUIT_SIGN_SHARE_TIME, given here as a literal string.
        saveLong("recruit_sign_share_time", value);
    }

    public boolean isMineGuideShowed() {
        // Stored as an int and only the value 1 counts as shown; 0, the default when nothing is
        // stored, and any other number mean not shown.
        int status = getInt(MINE_GUIDE_STATE, 0);
        return status == 1;
    }

    public void saveMineGuideShowed() {
        saveInt(MINE_GUIDE_STATE, 1);
    }

    public void setGroupTaskflag(int flag) {
        saveInt(SHOP_GROUPTASK, flag);
    }

    public void saveEarnestStatus(boolean status) {
        // Uses the base class's boolean save overload; the getter below defaults to true, so the
        // status counts as true until false is saved.
        save("earnest_status", status);
    }

    public boolean getEarnestStatus() {
        return getBoolean("earnest_status", true);
    }

    public void saveRewardCenterHelpSubjectId(int subjectId) {
        saveInt(REWARD_CENTER_HELP_SUBJECT_ID, subjectId);
    }

    public int getRewardCenterHelpSubjectId() {
        // -1 is returned when no subject id has been saved, so callers can tell that apart from a
        // real id.
        return getInt(REWARD_CENTER_HELP_SUBJECT_ID, -1);
    }

    public void setFirstOrderFlag(boolean seller) {
        save(FIRST_ORDER_FLAG, seller);
    }

    public void saveVipLastMessageContent(long value) {
        saveLong(VIP_LAST_MESSAGE_CONTETN, value);
    }

    @CatchException()
    public void saveTourAroundInfo(YJPushMsgBo.Bodys info) {
        // Serializes the whole push body with Gson; a null body becomes the JSON literal null,
        // which reads back as null.
        save(TOUR_AROUND_INFO, GsonUtils.getInstance().toJson(info));
    }

    public YJPushMsgBo.Bodys getTourAroundInfo() {
        // Gson returns null for the empty default string, so this gives null when nothing is
        // saved, and also when parsing throws, since the exception is caught.
        YJPushMsgBo.Bodys info = null;
        try {
            String json = get(TOUR_AROUND_INFO, "");
            info = GsonUtils.getInstance().fromJson(json, YJPushMsgBo.Bodys.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }



    public int getSeeVipTips() {
        return getInt(SEE_VIP, 0);
    }

    public void saveSeeVipTips(int money) {
        saveInt(SEE_VIP, money);
    }

    public int getLogisticsTips() {
        return getInt(LOGISTICS_TIPS, 0);
    }

    public void saveLogisticsTips(int money) {
        saveInt(LOGISTICS_TIPS, money);
    }

    public int getBalanceSwitch() {
        return getInt(YUE_SWITCH_KEY, 0);
    }

    public void saveBalanceSwitch(int money) {
        saveInt(YUE_SWITCH_KEY, money);
    }

    public int getBeforePayMethod() {
        // Defaults to -1 when no payment method has been saved yet.
        return getInt(PAY_BEFORE, -1);
    }

    public void saveBeforePayMethod(int payMethod) {
        saveInt(PAY_BEFORE, payMethod);
    }

    public void setLiveClickFlag() {
        saveInt(FIRSTCLICKLIVEPERSON, 1);
    }

    public int getLiveClickFlag() {
        return getInt(FIRSTCLICKLIVEPERSON, 0);
    }

    public void saveTryCenterGuideShow() {
        // PERSON_CENTER_TRY_CENTER_GUIDE already ends with an underscore, so the consumer id is
        // appended directly, for example "person_center_try_center_guide_123".
        saveInt(PERSON_CENTER_TRY_CENTER_GUIDE + BoHelp.getInstance().getConsumerId(), 1);
    }

    public int getTryCenterGuideShow() {
        return getInt(PERSON_CENTER_TRY_CENTER_GUIDE + BoHelp.getInstance().getConsumerId(), 0);
    }


    public void saveAttentionDowmGuide(int count, int guide) {
        // The guide number is part of the key, so each guide keeps its own count; guide 2 uses
        // "attention_reprint_guide_new_2".
        saveInt(ATTENTION_DOWM_GUIDE + "_" + guide, count);
    }

    public int getAttentionDowmGuide(int guide) {
        return getInt(ATTENTION_DOWM_GUIDE + "_" + guide, 0);
    }

    public void setPersonCenterShareGuideShow() {
        // This key has no trailing underscore, so one is added before the consumer id; both the
        // setter and the getter must build it the same way to meet.
        saveInt(PERSON_CENTER_SHARE_GUIDE + "_" + BoHelp.getInstance().getConsumerId(), 1);
    }

    public int getPersonCenterShareGuideShow() {
        return getInt(PERSON_CENTER_SHARE_GUIDE + "_" + BoHelp.getInstance().getConsumerId(), 0);
    }


    public boolean getProfitStatue() {
        // Kept as an on/off flag, so it is stored under ON_OFF_PREFIX plus ORDER_MANAGER and reads
        // false until set.
        return getOnOffFlag(ORDER_MANAGER);
    }

    public void setProfitStatue(boolean statue) {
        setOnOffFlag(ORDER_MANAGER, statue);
    }

    public void saveMakeMoneyGuideFlag() {
        saveInt(MAKE_MONEY_GUIDE + BoHelp.getInstance().getConsumerId(), 1);
    }

    public int getMakeMoneyGuideFlag() {
        return getInt(MAKE_MONEY_GUIDE + BoHelp.getInstance().getConsumerId(), 0);
    }

    public void setFoundAttentionLookContactGuide() {
        saveInt(FOUND_ATTENTION_LOOK_CONTACT_GUIDE + "_" + BoHelp.getInstance().getConsumerId(), 1);
    }

    public void setFoundAttentionMayLikeLastTime() {
        // Records the current wall-clock time in milliseconds for this consumer; the getter
        // returns 0 when it was never recorded.
        saveLong(FOUND_ATTENTION_MAY_LIKE_LAST_TIME + "_" + BoHelp.getInstance().getConsumerId(), System.currentTimeMillis());
    }

    public int getFoundAttentionLookContactGuide() {
        return getInt(FOUND_ATTENTION_LOOK_CONTACT_GUIDE + "_" + BoHelp.getInstance().getConsumerId(), 0);
    }

    public long getFoundAttentionMayLikeLastTime() {
        return getLong(FOUND_ATTENTION_MAY_LIKE_LAST_TIME + "_" + BoHelp.getInstance().getConsumerId(), 0);
    }

    public void setFoundHasContactUpload() {
        saveInt(FOUND_HAS_CONTACT_UPLOAD + "_" + BoHelp.getInstance().getConsumerId(), 1);
    }

    public void setLastLiveBaseBarBubbleShowTime(long time) {
        // LAST_LIVE_BASE_BAR_BUBBLE has no separator, so consumer 123 gives
        // "last_live_base_bar_bubble123"; the getter reads with the base class's default because
        // no default is passed.
        saveLong(LAST_LIVE_BASE_BAR_BUBBLE + BoHelp.getInstance().getConsumerId(), time);
    }

    public void setLiveBaseBarBubbleShowCount(int count) {
        saveInt(LIVE_BASE_BAR_BUBBLE_SHOW_COUNT + BoHelp.getInstance().getConsumerId(), count);
    }

    public long getLastLiveBaseBarBubbleShowTime() {
        return getLong(LAST_LIVE_BASE_BAR_BUBBLE + BoHelp.getInstance().getConsumerId());
    }

    public void setLastYouMayLikeLiveGuideShowTime(long time) {
        // Reuses the guide's key name as a per-consumer timestamp key, with the consumer id
        // appended directly.
        saveLong(FOUND_SHOW_YOU_MAYBE_LIKE_LIVE_UP_DOWN_GUIDE + BoHelp.getInstance().getConsumerId(), time);
    }

    public long getLastYouMayLikeLiveGuideShowTime() {
        return getLong(FOUND_SHOW_YOU_MAYBE_LIKE_LIVE_UP_DOWN_GUIDE + BoHelp.getInstance().getConsumerId());
    }

    public int getLiveBaseBarBubbleShowCount() {
        return getInt(LIVE_BASE_BAR_BUBBLE_SHOW_COUNT + BoHelp.getInstance().getConsumerId());
    }

    public void setLiveSquarePopWindowLastShowTime(long time) {
        // The time and the count below are scoped per consumer, while the id list further down is
        // written under one key shared by all users.
        saveLong(LIVE_SQUARE_POP_WINDOW_LAST_SHOW_TIME + BoHelp.getInstance().getConsumerId(), time);
    }

    public long getLiveSquarePopWindowLastShowTime() {
        return getLong(LIVE_SQUARE_POP_WINDOW_LAST_SHOW_TIME + BoHelp.getInstance().getConsumerId(), 0L);
    }

    public void setLiveSquarePopWindowShowCount(int count) {
        saveInt(LIVE_SQUARE_POP_WINDOW_SHOW_COUNT + BoHelp.getInstance().getConsumerId(), count);
    }

    public int getLiveSquarePopWindowShowCount() {
        return getInt(LIVE_SQUARE_POP_WINDOW_SHOW_COUNT + BoHelp.getInstance().getConsumerId(), 0);
    }

    public void setLiveSuqarePopWindowShowIdList(List<Integer> idList) {
        // A null list is treated as empty, which stores "" and so clears what was saved before.
        if (idList == null) {
            idList = new ArrayList<>();
        }
        StringBuilder builder = new StringBuilder();
        // Writes the ids comma-separated with no trailing comma, for example [3, 7, 12] becomes
        // "3,7,12".
        for (int i = 0; i < idList.size(); i++) {
            builder.append(idList.get(i));
            if (i < idList.size() - 1) {
                builder.append(",");
            }
        }
        save(LIVE_SQUARE_POP_WINDOW_SHOW_AD_ID_LIST, builder.toString());
    }

    public List<Integer> getLiveSuqarePopWindowShowIdList() {
        // Reverses the setter's format, so "3,7,12" gives [3, 7, 12]; an empty or missing value
        // gives an empty list.
        List<Integer> idList = new ArrayList<>();
        try {
            String json = get(LIVE_SQUARE_POP_WINDOW_SHOW_AD_ID_LIST, "");
            if (!StringUtils.isNullOrEmpty(json)) {
                String[] ids = json.split(",");
                for (String id : ids) {
                    // A piece that is not an integer makes Integer.valueOf throw; the catch then
                    // clears the stored string, and the ids already added before that piece are
                    // still returned, so "3,x" gives [3].
                    idList.add(Integer.valueOf(id));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // 数据损坏时清空已存的列表
            save(LIVE_SQUARE_POP_WINDOW_SHOW_AD_ID_LIST, "");
        }
        return idList;
    }


    public int getFoundHasContactUpload() {
        return getInt(FOUND_HAS_CONTACT_UPLOAD + "_" + BoHelp.getInstance().getConsumerId(), 0);
    }

    public void setMyGoodsRankGuideShow() {
        saveInt(MY_GOODS_RANK_GUIDE + BoHelp.getInstance().getConsumerId(), 1);
    }

    public int getMyGoodsRankGuideShow() {
        return getInt(MY_GOODS_RANK_GUIDE + BoHelp.getInstance().getConsumerId(), 0);
    }


    public void setFoundTaskCenterGuideShow() {
        saveInt(GO_FOUND_TASK_CENTER_GUIDE + "_" + BoHelp.getInstance().getConsumerId(), 1);
    }

    public int getFoundTaskCenterGuideShow() {
        return getInt(GO_FOUND_TASK_CENTER_GUIDE + "_" + BoHelp.getInstance().getConsumerId(), 0);
    }

    public void saveFoundPublishMaterialShow() {
        saveInt(FOUND_PUBLISH_MATERIAL_TYPE + BoHelp.getInstance().getConsumerId(), 1);
    }

    public int getFoundPublishMaterialShow() {
        return getInt(FOUND_PUBLISH_MATERIAL_TYPE + BoHelp.getInstance().getConsumerId(), 0);
    }


    public void setFoundFocusCouponGuideShow() {
        saveInt(FOUND_FOCUS_COUPON_GUIDE + "_" + BoHelp.getInstance().getConsumerId(), 1);
    }

    public int getFoundFocusCouponGuideShow() {
        return getInt(FOUND_FOCUS_COUPON_GUIDE + "_" + BoHelp.getInstance().getConsumerId(), 0);
    }

    /** Whether this user has closed the home page's new-user coupon; it then stays hidden. */
    public boolean getNewPeopleFabShowStatus() {
        return getBoolean(NEW_PEOPLE_FAB_CLOSED + BoHelp.getInstance().getConsumerId(), false);
    }

    public void saveNewPeopleFabShowStatus() {
        saveBoolean(NEW_PEOPLE_FAB_CLOSED + BoHelp.getInstance().getConsumerId(), true);
    }

    /** The user ids of the coupon red dot last shown on the mine page. */
    public void saveCouponUserIds(String userIds) {
        save(COUPON_USER_IDS, userIds);
    }

    /** The creation time of the newest coupon the mine page's red dot has shown. */
    public void saveCouponCreateTime(long time) {
        saveLong(COUPON_CREATE_TIME, time);
    }

    public void saveLiveVerifyPerfectTime(long currentIndex) {
        // Scoped by the consumer id from Authentication rather than from BoHelp, as the other
        // per-user keys near here are.
        saveLong(FOUND_LIVE_VERIFY_PERFECT + Authentication.getInstance().getConsumerId(), currentIndex);
    }

    public long getLiveVerifyPerfectTime() {
        return getLong(FOUND_LIVE_VERIFY_PERFECT + Authentication.getInstance().getConsumerId(), 0L);
    }


    public void setFoundCleanScreenGuide() {
        saveInt(FOUND_SHOW_LIVE_CLEAR_SCREEN_GUIDE , 1);
    }

    public int getFoundCleanScreenGuide() {
        return getInt(FOUND_SHOW_LIVE_CLEAR_SCREEN_GUIDE , 0);
    }

    public void setAudienceToolBubble() {
        saveInt(FOUND_SHOW_AUNDIENCE_TOOLS_BUBBLE, 1);
    }

    public int getAudienceToolBubble() {
        return getInt(FOUND_SHOW_AUNDIENCE_TOOLS_BUBBLE, 0);
    }

    public void setFoundShowLiveDataBoardGuide() {
        saveInt(FOUND_SHOW_LIVE_DATA_BOARD_GUIDE + "_" + BoHelp.getInstance().getConsumerId(), 1);
    }

    public int getFoundShowLiveDataBoardGuide() {
        return getInt(FOUND_SHOW_LIVE_DATA_BOARD_GUIDE + "_" + BoHelp.getInstance().getConsumerId(), 0);
    }


    public void setFoundLiveFloatPlay(boolean status) {
        // Uses the base boolean save and reads back with a default of false.
        save(FOUND_LIVE_FLOAT_PLAY , status);
    }

    public boolean getFoundLiveFloatPlay() {
        return  getBoolean(FOUND_LIVE_FLOAT_PLAY , false);
    }


    public void setFoundVideoSwitchGuideShow() {
        saveInt(FOUND_SWITCH_VIDEO_MODE_GUIDE, 1);
    }

    public int getFoundVideoSwitchGuideShow() {
        return getInt(FOUND_SWITCH_VIDEO_MODE_GUIDE, 0);
    }

    public void saveFoundInitTabLocation(String location) {
        // Stored per consumer through Authentication; "" comes back when that consumer has no
        // saved location.
        save(FOUND_INIT_AB_LOCATION + Authentication.getInstance().getConsumerId(), location);
    }

    public String getFoundInitTabLocation() {
        return get(FOUND_INIT_AB_LOCATION + Authentication.getInstance().getConsumerId(), "");
    }

    public void setFoundUpDownGuide() {
        saveInt(FOUND_SHOW_LIVE_UP_DOWN_GUIDE, 1);
    }

    public int getFoundUpDownGuide() {
        return getInt(FOUND_SHOW_LIVE_UP_DOWN_GUIDE, 0);
    }

    public void saveFoundLiveSource(int liveSource) {
        saveInt(FOUND_LIVE_SOURCE + Authentication.getInstance().getConsumerId(), liveSource);
    }

    public int getFoundLiveSource() {
        return getInt(FOUND_LIVE_SOURCE + Authentication.getInstance().getConsumerId(), 0);
    }

    public void saveFoundReleaseCode(int releaseCode) {
        saveInt(FOUND_RELEASE_CODE, releaseCode);
    }

    public int getFoundReleaseCode() {
        return getInt(FOUND_RELEASE_CODE, 0);
    }

    public void setAxisTabMode(int axisTabMode) {
        saveInt(AXIS_TAB_MODE, axisTabMode);
    }

    public int getAxisTabMode() {
        // Defaults to 1 when no mode has been saved.
        return getInt(AXIS_TAB_MODE,1);
    }

    public int getNetworkMethod() {
        // When the saved version info says HTTPS is disabled the method is always 1, whatever was
        // stored.
        if (!getVersionInfo().isEnableHttps()) {
            return 1;
        }

        // Sellers and other users read separate keys, both defaulting to 1, so a value saved under
        // one role is not seen after switching to the other.
        if (Authentication.getInstance().isSeller()) {
            return getInt(NETWORK_HTTP, 1);
        } else {
            return getInt(VIP_NETWORK_HTTP, 1);
        }
    }


    public void setNFWuliuStatus(boolean status) {
        save(SETTING_NOTIFICATION_WULIU, status);
    }

    public boolean getNFWuliuStatus() {
        return getBoolean(SETTING_NOTIFICATION_WULIU, true);
    }

    public void setNewItemAttentionStatus() {
        // Always writes false; the method takes no argument to set any other value.
        save(SETTING_ITEM_ATTENTION_NOTIFICATION_NEW, false);
    }


    public void setNetworkMethod(int status) {
        // Picks the key by role the same way getNetworkMethod does, so a save and a later get only
        // meet while the role stays the same.
        if (Authentication.getInstance().isSeller()) {
            saveInt(NETWORK_HTTP, status);
        } else {
            saveInt(VIP_NETWORK_HTTP, status);
        }
    }

    public boolean getHttpdnsStatue() {
        // True only when the version info enables HTTPDNS and either the local switch is 1 or the
        // failure count read from "sCheckUrlFailCount" is above the version's threshold.
        VersionBo sVersionBo = getVersionInfo();
        int sCheckUrlFailCount = this.getInt("sCheckUrlFailCount", 0);
        boolean isHttpDns = sVersionBo.getIsHttpDns();
        // For example, with a threshold of 3, a failure count of 4 turns HTTPDNS on, while a count
        // of 3 does not unless the local switch is 1.
        return isHttpDns && (getLocalHttpdns() == 1 || sCheckUrlFailCount > sVersionBo.getCheckDnsCount());
    }

    public int getLocalHttpdns() {
        // Role-split like the network method, with 0 as the default for both keys.
        if (Authentication.getInstance().isSeller()) {
            return getInt(LOCAL_HTTPDNS, 0);
        } else {
            return getInt(VIP_LOCAL_HTTPDNS, 0);
        }
    }

    public void setLocalHttpdns(int status) {
        if (Authentication.getInstance().isSeller()) {
            saveInt(LOCAL_HTTPDNS, status);
        } else {
            saveInt(VIP_LOCAL_HTTPDNS, status);
        }
    }

    public void setLastreQuestExpiredTime(final long value) {
        saveLong(LASTREQUESTEXPIREDTIME, value);
    }

    public long getLastreQuestExpiredTime() {
        // No default is passed, so what comes back for a missing key is decided by the base
        // class's getLong.
        return getLong(LASTREQUESTEXPIREDTIME);
    }

    public void saveCrash(int crash) {
        // Written with saveIntSynch rather than saveInt, the only int setter in this class that
        // does so.
        saveIntSynch(CRASH_INFO, crash);
    }

    public int getCrash() {
        return getInt(CRASH_INFO, 0);
    }

    public void saveSettingDesc(String settingDesc) {
        save(MY_SHOP_SETTING_DESC, settingDesc);
    }

    public void savePayAttentionSettingItem(boolean payAttentionSwitch) {
        save(GOODS_MESSAGE_SWITCH, payAttentionSwitch);
    }

    public void saveTeacherFlag(String flag) {
        save(SETTING_TEACHER_FLAG, flag);
    }

    //微信授权
    public void saveWeiXinAuthorization(int authorization) {
        saveInt("authorization", authorization);
    }

    //微信授权
    public int getWeiXinAuthorization() {
        // Read with the base class's default, since no default is given.
        return getInt("authorization");
    }

    public void saveWeiXinBindingStatus(boolean status) {
        save("binding_status", status);
    }

    public void clearWeiXinBindingStatus() {
        // Writes false rather than removing the key; the getter already defaults to false, so both
        // leave the status reading false.
        save("binding_status", false);
    }

    public boolean getWeiXinBindingStatus() {
        return getBoolean("binding_status", false);
    }

    //闪屏页保存到本地的数据
    public void setWelcomeLink(WelcomeBo welcomeBo) {
        // A null object saves "", which makes getWelcomeLink return null; the value lives in
        // CacheDataPreference, not in this store.
        String json = "";
        if (welcomeBo != null) {
            json = GsonUtils.getInstance().toJson(welcomeBo);
        }
        CacheDataPreference.getInstance().save(AD_LINK, json);
    }

    @Nullable
    public WelcomeBo getWelcomeLink() {
        // Null when nothing is cached, when the cache holds "", or when parsing throws.
        WelcomeBo welcomeBo = null;
        try {
            String json = CacheDataPreference.getInstance().get(AD_LINK, "");
            if (!StringUtils.isNullOrEmpty(json)) {
                welcomeBo = GsonUtils.getInstance().fromJson(json, WelcomeBo.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return welcomeBo;
    }

    @CatchException()
    public void saveActSessionInfo(HontZoneBo hontZoneBo) {
        // A null argument is ignored and leaves the earlier cached session config in place, unlike
        // setWelcomeLink, which clears it.
        if (hontZoneBo != null) {
            String json = GsonUtils.getInstance().toJson(hontZoneBo);
            CacheDataPreference.getInstance().save(SESSION_CONFIG,json);
        }
    }

    //频道
    @CatchException()
    public void saveChannelHotZoneData(HontZoneBo hontZoneData) {
        // Null is ignored here too, so the channel data cannot be cleared through this method.
        if (hontZoneData != null) {
            String json = GsonUtils.getInstance().toJson(hontZoneData);
            CacheDataPreference.getInstance().save("channel_hot_zone",json);
        }
    }

    public HontZoneBo getChannelHotZoneData() {
        // Reads from CacheDataPreference; it returns null when nothing is cached and logs parse
        // failures through YjLog as well as printing them.
        HontZoneBo hontZoneData = null;
        try {
            String json = CacheDataPreference.getInstance().get("channel_hot_zone", "");
            if (!StringUtils.isNullOrEmpty(json)) {
                hontZoneData = GsonUtils.getInstance().fromJson(json, HontZoneBo.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            YjLog.appInfoLog(TAG, e);
        }
        return hontZoneData;
    }

    @CatchException()
    public void saveConfigPerference(ConfigParameterBo configParameter) {
        // Null leaves the cached configuration unchanged.
        if (configParameter != null) {
            String json = GsonUtils.getInstance().toJson(configParameter);
            CacheDataPreference.getInstance().save(CONFIGPARAMETER,json);
        }
    }

    public HontZoneBo getActSessionInfo() {
        HontZoneBo hontZoneBo = null;
        try {
            String json = CacheDataPreference.getInstance().get(SESSION_CONFIG , "");
            if (!StringUtils.isNullOrEmpty(json)) {
                hontZoneBo = GsonUtils.getInstance().fromJson(json, HontZoneBo.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            YjLog.appInfoLog(TAG,e);
        }
        return hontZoneBo;
    }

    public ConfigParameterBo getConfigPerference() {
        // Reads through getCachedValue rather than get, unlike the other readers of
        // CacheDataPreference in this class.
        ConfigParameterBo configParameter = null;
        try {
            String json = CacheDataPreference.getInstance().getCachedValue(CONFIGPARAMETER, "");
            if (!StringUtils.isNullOrEmpty(json)) {
                configParameter = GsonUtils.getInstance().fromJson(json, ConfigParameterBo.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            YjLog.appInfoLog(TAG, e);
        }
        // Never returns null: an empty, missing or unparseable value gives a new, empty
        // ConfigParameterBo.
        return (configParameter != null ? configParameter: new ConfigParameterBo());
    }

    public HashSet<String> getSet(String key) {
        // Reads the underlying SharedPreferences directly; SharedPreferences documents that the
        // set it returns must not be modified, so a new HashSet is returned that callers may
        // change.
        Set<String> set = mPreferences.getStringSet(key, new HashSet<String>());
        return new HashSet<>(set);
    }

    public void setTokenRelateParam2(@NonNull String devicecode, @NonNull String english) {
        try {
            // Stores a query-string fragment; for example the arguments "a" and "b" give
            // "&mobile=a&smsCode=b", which getTokenParam returns as is.
            save("gettoken_param", "&mobile=" + devicecode + "&smsCode=" + english);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getTokenParam() {
        String result = get("gettoken_param","");

        return result;
    }

    @CatchException()
    public void saveShareItem(ItemBo item) {
        // A null item saves "", so getShareItemBo then returns null.
        String json = "";
        if (item != null) {
            json = GsonUtils.getInstance().toJson(item);
        }
        CacheDataPreference.getInstance().save(SHAREADD_MODE_ITEM,json);
    }

    public ItemBo getShareItemBo() {
        ItemBo item = null;
        try {
            String json = CacheDataPreference.getInstance().get(SHAREADD_MODE_ITEM, "");
            if (!StringUtils.isNullOrEmpty(json)) {
                item = GsonUtils.getInstance().fromJson(json, ItemBo.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }
    public void saveWeiXinResult(WeiXinResultBo result) {
        String json = "";
        try {
            if (result != null) {
                // The ticket is blanked on the caller's own object before it is serialized, so
                // that object no longer carries its ticket after this call.
                if (!StringUtils.isNullOrEmpty(result.getTicket())) {
                    result.setTicket("");
                }
                json = GsonUtils.getInstance().toJson(result);
            }
            // A null result compresses the empty string; if compressing throws, neither the flag
            // nor the data is written, and the earlier entry stays.
            String encodeJson = GZIPUtils.compress(json);
            // The compression flag is saved before the data, so readers decompress whatever this
            // method writes.
            save(GZP_WXR,true);
            save(weiXinResult,encodeJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    public WeiXinResultBo getWeiXinResult() {
        WeiXinResultBo result = null;
        try {
            String json = get(weiXinResult, "");
            // When the flag is false the stored string is parsed as plain JSON, with no
            // decompression.
            if (getBoolean(GZP_WXR)) {
                json = GZIPUtils.decompress(json);
            }
            result = GsonUtils.fromJson(json, WeiXinResultBo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Never returns null: nothing stored or a failure anywhere in decompressing or parsing
        // gives a new, empty WeiXinResultBo.
        return (result == null ? new WeiXinResultBo() : result);
    }

    public void setWXCardFlag() {
        // Scoped per shop by appending the shop id directly to "wx_open_flag".
        String key = WX_OPEN_FLAG + Authentication.getInstance().getShopId();
        saveInt(key, 1);
    }

    public int getWXCardFlag() {
        String key = WX_OPEN_FLAG + Authentication.getInstance().getShopId();
        return getInt(key);
    }

    public void removeWXCardFlag() {
        String key = WX_OPEN_FLAG + Authentication.getInstance().getShopId();
        // Writes 0 instead of removing the key, which reads the same as a flag that was never set
        // only if the base class's getInt default is also 0.
        saveInt(key, 0);
    }

    public void saveLastReadMessageTime(String streamCode, long time) {
        // The key joins the prefix, the shop id, "_" and the stream code, so the same stream code
        // under another shop is a separate entry.
        String key = MESSAGE_BOX_LAST_ID_PREFIX + Authentication.getInstance().getShopId() + "_" + streamCode;
        saveLong(key, time);
    }

    public long getLastReadMessageTime(String streamCode, long defaultTime) {
        String key = MESSAGE_BOX_LAST_ID_PREFIX + Authentication.getInstance().getShopId() + "_" + streamCode;
        // The caller's defaultTime is returned when this shop and stream have no saved time.
        return getLong(key, defaultTime);
    }

    public void savemaskPhone(@NonNull String maskPhone) {
        // Goes through saveEncrypt, so on an encryption failure "" is stored in place of the
        // earlier value.
        saveEncrypt("maskPhone", maskPhone);
    }

    public String getmaskPhone() {
        // Comes back decrypted, or "" when decryption throws.
        return getDecrypt("maskPhone");
    }

    public void saveCountryCode(String countryCode) {
        saveEncrypt("countryCode", countryCode);
    }

    public String getCountryCode() {
        return getDecrypt("countryCode");
    }

    public void saveJudgeIsFollow(boolean flag) {
        saveBoolean(JUDGE_IS_FOLLOW, flag);
    }

    public boolean judgeIsFollow() {
        return getBoolean(JUDGE_IS_FOLLOW, false);
    }

    public void saveLoginPhone(String phone) {
        saveEncrypt("phone", phone);
    }

    public String getLoginPhone() {
        return getDecrypt("phone");
    }

    public void saveLoginUser(String userId) {
        saveEncrypt("userId", userId);
    }

    public String getLoginUser() {
        return getDecrypt("userId");
    }

    public void saveScreenShotShareItemId(int itemId) {
        // The int is stored as a string, and the getter returns "-1" when nothing has been saved.
        save(ITEM_ID, "" + itemId);
    }

    public String getScreenShotShareItemId() {
        return get(ITEM_ID, "-1");
    }

    public void saveScreenShotShareSubjectId(String subjectId) {
        save(SUBJECT_ID, subjectId);
    }

    public String getScreenShotShareSubjectId() {
        // Returns "10001" when no subject id has been saved.
        return get(SUBJECT_ID, "10001");
    }

    public void saveFirstStart(boolean isFirst) {
        // Stores today's date as yyyyMMdd, a comma, then "true" or "false", so isFirstStart can
        // tell whether the entry was written today.
        save(FIRST_START, DateUtils.formatDate(new Date(), "yyyyMMdd") + "," + isFirst);
    }

    /**
     * 是否是第一次启动
     */
    public boolean isFirstStart() {
        // True when nothing is stored, when the stored day is not today, or when it is today and
        // the second part is "true"; false only when today's entry says "false".
        String time = get(FIRST_START, "");

        if (TextUtils.isEmpty(time)) {
            return true;
        } else {
            String[] split = time.split(",");
            String currentMonth = DateUtils.formatDate(new Date(), "yyyyMMdd");

            // So saveFirstStart(false) on a given day makes this false for the rest of that day,
            // and it turns true again once the date changes.
            if (!split[0].equals(currentMonth) || (split[0].equals(currentMonth) && "true".equals(split[1]))) {
                return true;
            }
            return false;
        }
    }

    public void saveHomeVideoGuide() {
        // Saving false marks the guide as done; the getter defaults to true, so the guide is
        // wanted until this has been called.
        saveBoolean(MINE_VIDOE_GUIDE, false);
    }

    public boolean isNeedHomeVideoGuide() {
        return getBoolean(MINE_VIDOE_GUIDE, true);
    }

    public void saveIdentityChangeInfo(IdentityInfoBo changeInfoBo) {
        // A null argument is ignored, leaving any earlier change info stored.
        if (changeInfoBo == null)
            return;
        String json = GsonUtils.getInstance().toJson(changeInfoBo);
        save(IDENTITY_CHANG_INFO, json);
    }

    public IdentityInfoBo getIdentityChangeInfo() {
        IdentityInfoBo changeBo = null;
        try {
            String json = get(IDENTITY_CHANG_INFO, "");
            if (!StringUtils.isNullOrEmpty(json)) {
                changeBo = GsonUtils.getInstance().fromJson(json, IdentityInfoBo.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            YjLog.appInfoLog(TAG, e);
        }
        // Never returns null; an empty or unreadable entry gives a new IdentityInfoBo.
        return (changeBo == null ? new IdentityInfoBo() : changeBo);
    }

    @CatchException()
    public void saveAccountBo(AccountBo accountBo) {
        // Null clears the entry by saving "", after which getAccountBo returns a new, empty
        // AccountBo.
        if (accountBo != null) {
            save("accountbo", GsonUtils.getInstance().toJson(accountBo));
        } else {
            save("accountbo", "");
        }
    }

    public AccountBo getAccountBo() {
        AccountBo accountBo = null;
        try {
            String json = get("accountbo", "");
            if (!StringUtils.isNullOrEmpty(json)) {
                accountBo = GsonUtils.getInstance().fromJson(json, AccountBo.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            YjLog.appInfoLog(TAG, e);
        }

        return (accountBo == null ? new AccountBo(): accountBo);
    }

    public boolean getUserBackRewardShow() {
        // These keys join the constant and the consumer id with "-", not "_", so they must be
        // built the same way wherever they are read.
        return getBoolean(USER_BACK_REWARD_SHOW + "-" + BoHelp.getInstance().getConsumerId());
    }

    public void saveUserBackRewardShow(boolean show) {
        saveBoolean(USER_BACK_REWARD_SHOW + "-" + BoHelp.getInstance().getConsumerId(), show);
    }

    public String getUserBackRewardData() {
        return get(USER_BACK_REWARD_DATA + "-" + BoHelp.getInstance().getConsumerId(), "");
    }

    public void saveUserBackRewardData(String data) {
        save(USER_BACK_REWARD_DATA + "-" + BoHelp.getInstance().getConsumerId(), data);
    }

    public void saveFirstTaskRewardDialogFlag(String orderId, long time) {
        // Keyed per order id, for example "task_reward_main_query_flag-1001"; the getter returns 0
        // when that order has no stored time.
        saveLong(TASK_REWARD_DIALOG_QUERY_FLAG + "-" + orderId, time);
    }

    public long getFirstTaskRewardDialogFlag(String orderId) {
        return getLong(TASK_REWARD_DIALOG_QUERY_FLAG + "-" + orderId, 0);
    }

    public void setExistEquities(int existEquities) {
        saveInt(USER_EXISTEQUITIES,existEquities);
    }

    public void saveVipCount(int count) {
        saveInt(VIP_COUNT, count);
    }

    public int getVipCount() {
        return getInt(VIP_COUNT,0);
    }

    public void saveEntranceInfo(String info) {
        save(ENTRANCE_INFO, info);
    }

    public String getEntranceInfo() {
        return get(ENTRANCE_INFO, "");
    }

    public void setAndroidpaySetype(String setype) {
        save(ANDROIDPAY_SETYPE, setype);
    }

    public String getAndroidPaySetype() {
        return get(ANDROIDPAY_SETYPE, "");
    }

    public void saveCustomRecommendSwitcher(boolean value) {
        save(CUSTOM_RECOMMEND_SWITCHER, value);
    }

    /**
     * 定制化推荐的开关,true表示开启，false表示关闭
     */
    public boolean getCustomRecommendSwitcher() {
        return getBoolean(CUSTOM_RECOMMEND_SWITCHER, false);
    }

    public boolean getScreeningBarSwitch(){
        String result = get(SCREENING_BAR_SWITCH, "");
        // The value is read as a string: anything other than empty or "false", such as "true" or
        // "1", counts as on.
        if(StringUtils.isNullOrEmpty(result) || "false".equals(result)){
            return false;
        }else {
            return true;
        }
    }

    public boolean getThirdCategorySwitch(){
        String result = get(THIRD_CATEGORY_SWITCH, "");
        // Same rule as the screening bar switch: only a missing, empty or "false" value reads as
        // off.
        if(StringUtils.isNullOrEmpty(result) || "false".equals(result)){
            return false;
        }else {
            return true;
        }
    }


    public void saveNeedShowChangeInviterRedDot(boolean value) {
        // The key appends the consumer id and the auth app cont with no separator between them, so
        // the flag is kept per user and per value of getAuthAppCont.
        save(KEY_NEED_SHOW_CHANGE_INVITER_RED_DOT
                + Authentication.getInstance().getConsumerId()
                + Authentication.getInstance().getAuthAppCont(), value);
    }

    public boolean needShowChangeInviterRedDot() {
        // Must build the key exactly as the saver above does; false when nothing is stored.
        return getBoolean(KEY_NEED_SHOW_CHANGE_INVITER_RED_DOT
                + Authentication.getInstance().getConsumerId()
                + Authentication.getInstance().getAuthAppCont(), false);
    }

    public void saveClickedChangeInviter() {
        // Stores true under the same consumer and app cont scoping as the red-dot flag, and the
        // getter below defaults to false.
        save(KEY_CLICKED_CHANGE_INVITER
                + Authentication.getInstance().getConsumerId()
                + Authentication.getInstance().getAuthAppCont(), true);
    }

    public boolean isClickedChangeInviter() {
        return getBoolean(KEY_CLICKED_CHANGE_INVITER
                + Authentication.getInstance().getConsumerId()
                + Authentication.getInstance().getAuthAppCont(), false);

    }

    public boolean isNeedHomeGuide() {
        // Defaults to true, so the home guide is wanted until false has been saved.
        return getBoolean(KEY_NEED_HOME_GUIDE, true);
    }

    public void saveNeedHomeGuide(boolean need) {
        saveBoolean(KEY_NEED_HOME_GUIDE, need);
    }

    public boolean saveTicket(String ticket) {
        // A non-empty ticket is encrypted and written synchronously, and the write's result is
        // returned.
        if (EmptyUtils.isNotEmpty(ticket)) {
            return saveSynchEncrypt(this.TICKET_KEY, ticket);
        }
        // A null or empty ticket removes the key and commits at once, returning whether the commit
        // succeeded.
        return getEditor().remove(this.TICKET_KEY).commit();
    }

    public String getTicket() {
        return getDecrypt(this.TICKET_KEY);
    }

    public String getDecrypt(String key) {
        String value = null;
        try {
            // Passes the stored string, or "" when the key is absent, to EncryptDelegate.decrypt;
            // any exception makes the result "".
            value = get(key, "");
            value = EncryptDelegate.decrypt(value);
        } catch (Exception e) {
            e.printStackTrace();
            value = "";
        }
        return value;
    }

    public void saveEncrypt(String key, String value) {
        try {
            // If encryption throws, "" is saved, which overwrites any earlier encrypted value
            // under the key.
            value = EncryptDelegate.encrypt(value);
        } catch (Exception e) {
            e.printStackTrace();
            value = "";
        }
        save(key, value);
    }

    public boolean saveSynchEncrypt(String key, String value) {
        try {
            // Same as saveEncrypt, but writes through saveSynch and returns its boolean result.
            value = EncryptDelegate.encrypt(value);
        } catch (Exception e) {
            e.printStackTrace();
            value = "";
        }
        return saveSynch(key, value);
    }

    @Override
    public void save(String key, String value) {
        // Every save(String, String) call on this instance, including those from saveEncrypt,
        // reaches the base class through this override.
        boolean debug = Cxt.isDebug();
        if (debug && (value != null)) {
            int length = value.length();
            if (length > 500) {
                new RuntimeException("value is too long :" + length);
            }
        }
        super.save(key, value);
    }


    public <K, V> boolean putHashMapData(String key, Map<K, V> obj) {
        // A null map returns false and writes nothing.
        if (obj == null) {
            return false;
        }
        SharedPreferences.Editor sp = mPreferences.edit();
        try {
            // The map is written as one JSON object and committed synchronously; the result is
            // commit's return value, or false if serializing throws.
            String json = GsonUtils.toJson(obj);
            sp.putString(key, json);
            return sp.commit();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public <V> HashMap<String, V> getHashMapData(String key, Class<V>  cls) {
        // Reads the raw string straight from mPreferences; a missing or empty value, or text the
        // parser rejects, gives an empty map.
        String strJson = mPreferences.getString(key, "");
        HashMap<String, V> map = new HashMap<String, V>();
        Gson gson = GsonUtils.getInstance();
        JsonObject json = null;
        try {
            if (!TextUtils.isEmpty(strJson)) {
                json = new JsonParser().parse(strJson).getAsJsonObject();
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        if (json == null) { return map; }
        Iterator<Map.Entry<String, JsonElement>> it = json.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, JsonElement> entry = it.next();
            // Each value is converted on its own to cls, so {"a":1,"b":2} read with Integer.class
            // gives a map with a to 1 and b to 2.
            map.put(entry.getKey(), gson.fromJson(entry.getValue(), cls));
        }

        return map;
    }

    public void setVipOrderCount(long salesCount) {
        // Writes the same key as VIP_ORDER_COUNT, given here as a literal string.
        saveLong("vip_order_count" , salesCount);
    }

    public long getVipOrderCount() {
        return getLong("vip_order_count" , 0);
    }

    @NonNull
    public VersionBo getVersionInfo() {
        VersionBo sVersionBo = null;
        try {
            String json = VersionPreference.getInstance().getVersion();
            if (!StringUtils.isNullOrEmpty(json)) {
                sVersionBo = GsonUtils.getInstance().fromJson(json, VersionBo.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sVersionBo != null ? sVersionBo: new VersionBo();
    }

    public void saveVersioninfo(final VersionBo version) {
        // Null is ignored, so the stored version info cannot be cleared through this method.
        if (version != null) {
            try {
                String versionStr = GsonUtils.getInstance().toJson(version);
                VersionPreference.getInstance().saveVersion(versionStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public NewBrandInitResponse.NewBrandInit getNewBrandInitBo() {
        // Starts from an empty object, so a missing or empty entry, or a parse that throws, still
        // returns that empty object.
        NewBrandInitResponse.NewBrandInit brandInit = new NewBrandInitResponse.NewBrandInit();

        try {
            String json = get(NEW_BRAND_INIT, "");

            if (!StringUtils.isNullOrEmpty(json)) {
                brandInit = GsonUtils.getInstance().fromJson(json, NewBrandInitResponse.NewBrandInit.class);
                return brandInit;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return brandInit;
    }

    /**
     * 清除品牌的红点数据
     */
    public void clearBrandRedDotInfo() {
        // getHashMapData never returns null, so the map is always cleared and written back as the
        // empty JSON object "{}".
        HashMap<String, Integer> brandMap = this.getHashMapData(BRAND_DISCOVERUNREADCOUNT, Integer.class);
        if(brandMap != null) {
            brandMap.clear();
            putHashMapData(BRAND_DISCOVERUNREADCOUNT, brandMap);
        }
    }

    @CatchException()
    public void saveNewBrandInit(NewBrandInitResponse.NewBrandInit newBrandInit) {
        // Null saves "", which makes getNewBrandInitBo fall back to an empty object.
        save(NEW_BRAND_INIT, newBrandInit != null ? GsonUtils.getInstance().toJson(newBrandInit) : "");
    }

    public int getAppBrandBarSwitch() {
        NewBrandInitResponse.NewBrandInit brandInit = getNewBrandInitBo();
        // Gives the stored bar switch only when the pop switch is off; when the pop switch is on
        // the result is 0.
        return brandInit != null && !brandInit.getPopSwitch() ? brandInit.getAppBrandBarSwitch() : 0;
    }

    public void setDealInProgress(boolean bol) {
        setOnOffFlag(DEAL_INPROGRESS, bol);
    }

    public boolean getDealInProgress() {
        return getOnOffFlag(DEAL_INPROGRESS);
    }

    public boolean isShowFeedbackHint() {
        // Reads and marks in one call: for a consumer the first call returns false and stores
        // true, and every later call returns true.
        String key = FEEDBACK_HINT + Authentication.getInstance().getConsumerId();
        boolean isShowed = getBoolean(key, false);
        if (!isShowed) {
            save(key, true);
        }

        return isShowed;
    }

    public boolean getOnOffFlag(String key) {
        String fixedKey = ON_OFF_PREFIX + key;
        // Defaults to false, so a flag that was never set or was removed reads as off.
        return getBoolean(fixedKey, false);
    }

    public void removeOnOffFlag(String key) {
        key = ON_OFF_PREFIX + key;
        // Removes the prefixed entry instead of saving false; the getter gives false either way.
        remove(key);
    }

    @CatchException()
    public void setOnOffFlag(String key, boolean flag) {
        key = ON_OFF_PREFIX + key;
        save(key, flag);
    }

    public void saveAndroidHideLiveVersions(String liveVersions) {
        save(FOUND_HIDE_LIVE_VERSIONS, liveVersions);
    }

    public String getAndroidHideLiveVersions() {
        return get(FOUND_HIDE_LIVE_VERSIONS, "");
    }
    public void setOrderSearchResultFilterTabList(String value) {
        // Null or empty input is stored as "", which makes the getter below return null.
        save("OrderSearchResultFilterTabList", EmptyUtils.isEmpty(value) ? "" : value);
    }

    public JSONArray getOrderSearchResultFilterTabList() {
        String json = get("OrderSearchResultFilterTabList", "");
        // Null both when nothing is stored and when the stored text is not a valid JSON array.
        if(EmptyUtils.isEmpty(json)){
            return null;
        }
        JSONArray array = null;
        try {
            array =  new JSONArray(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array;
    }

    public static void saveVersionChangeStatue(boolean statue) {
        // Static shortcut on the singleton; the key has nothing appended, so one value is shared
        // by all users.
        YJPersonalizedPreference.getInstance().save(VERSION_CHANGE_STATUE, statue);
    }

    public static boolean getVersionChangeStatue() {
        return YJPersonalizedPreference.getInstance().getBoolean(VERSION_CHANGE_STATUE, false);
    }

    public static boolean isShowXiJiangDialog() {
       // Defaults to false when the flag was never saved.
       return YJPersonalizedPreference.getInstance().getBoolean(IS_SHOW_XINJIANG_DIALOG, false);
    }

    public static void saveIsShowXiJiangDialog(boolean isShow) {
        YJPersonalizedPreference.getInstance().save(IS_SHOW_XINJIANG_DIALOG, isShow);
    }

    public void saveShareRedPacketSwitch(boolean shareRedPacketSwitch){
        // Defaults to false when the switch was never saved.
        saveBoolean(SHARE_RED_PACKET_SWITCH,shareRedPacketSwitch);
    }

    public boolean getShareRedPacketSwitch(){
        return getBoolean(SHARE_RED_PACKET_SWITCH,false);
    }

    public void setIsGuided(Context context, String pagestr) {
        // The context is only checked for null and is not used otherwise; a null or empty page
        // name is ignored.
        if (context == null || pagestr == null||"".equalsIgnoreCase(pagestr)) {
            return;
        }

        String guideActivity = get(KEY_GUIDE_ACTIVITY, "");
        // Appends to a pipe-separated string, so starting from "" and adding "Home" then "Cart"
        // gives "|Home|Cart"; a name already in the list is appended again.
        guideActivity += "|" + pagestr;

        save(KEY_GUIDE_ACTIVITY, guideActivity);
    }

    public boolean activityIsGuided(Context context, String pagestr) {
        if (context == null || pagestr == null||"".equalsIgnoreCase(pagestr)) {
            return false;
        }

        String guideActivity = get(KEY_GUIDE_ACTIVITY, "");
        // The pipe is escaped because split takes a regular expression; the leading empty piece
        // never matches, since an empty page name is rejected above.
        String[] info = guideActivity.split("\\|");

        for (String str : info) {
            // Compared ignoring case, so "home" matches a stored "Home".
            if (pagestr.equalsIgnoreCase(str)) {
                return true;
            }
        }

        return false;
    }

    public void saveAttachedTempStr(String attachedTemp) {
        // Kept in CacheDataPreference, scoped per consumer through BoHelp.
        CacheDataPreference.getInstance().save(FOUND_ATTACHED_TEMP_SAVE + "_" + BoHelp.getInstance().getConsumerId(), attachedTemp);
    }

    public String getAttachedTempStr() {
        return CacheDataPreference.getInstance().get(FOUND_ATTACHED_TEMP_SAVE + "_" + BoHelp.getInstance().getConsumerId(), "");
    }

    public boolean getIsShareMemberShip() {
        // Guests and non-sellers always get false; only sellers read the per-shop value, where 1
        // means true.
        if (Authentication.getInstance().isGuest()) {
           return false;
        }

        if (Authentication.getInstance().isSeller()) {
            return getInstance().getInt(MINE_IS_SHARE_MEMBER + Authentication.getInstance().getShopId(), 0) == 1;
        }

        return false;
    }

    public void saveCurrentMineStyleIsMemberShip(boolean isMemberShip) {
        // Guests are skipped; any other user writes 1 or 0 per shop, though only sellers' values
        // are ever read back by the getter above.
        if (Authentication.getInstance().isGuest()) {
            return;
        }
        getInstance().saveInt(MINE_IS_SHARE_MEMBER + Authentication.getInstance().getShopId(), (isMemberShip ? 1 : 0));
    }

    public void saveMessageBoxBigId(MessageBoxBigIdBo messageBox) {
        if (messageBox == null) {
            return;
        }

        String json = GsonUtils.getInstance().toJson(messageBox);
        // The object's own isFromMain field picks between the two keys, so saving under one key
        // does not touch the other.
        String key = messageBox.isFromMain ? "MessageBoxBigIdBo_main" : "MessageBoxBigIdBo";
        save(key, json);
    }

    public MessageBoxBigIdBo getMessageBoxBigId(boolean isFromMain) {
        String key = isFromMain ? "MessageBoxBigIdBo_main" : "MessageBoxBigIdBo";
        String json = get(key, "");
        MessageBoxBigIdBo messageBox = null;

        if (!StringUtils.isNullOrEmpty(json)) {
            try {
                messageBox = GsonUtils.getInstance().fromJson(json, MessageBoxBigIdBo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The caller's flag picks the key, and nothing stored or a parse failure gives a new
        // object built with that same flag.
        return messageBox == null ? new MessageBoxBigIdBo(isFromMain) : messageBox;
    }

    @Nullable
    public ShopPersonCenterInfo getPsersonalCenter() {
        try {
            // Returns null if reading or parsing throws.
            return GsonUtils.fromJson(get(SP_KEY_PERSON_CENTER, ""), ShopPersonCenterInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void saveApmNumber(int apmNumber) {
        // The int is stored with saveLong, and the getter casts back to int; values written here
        // are ints, so the cast keeps them unchanged.
        saveLong("home_apm_number", apmNumber);
    }

    public int getApmNumber() {
        return (int) getLong("home_apm_number");
    }

    public void saveApmSuccess(int apmSuccess) {
        saveLong("home_apm_success", apmSuccess);
    }

    public int getApmSuccess() {
        // Same long-to-int round trip as getApmNumber, using the key "home_apm_success".
        return (int) getLong("home_apm_success");
    }


}
