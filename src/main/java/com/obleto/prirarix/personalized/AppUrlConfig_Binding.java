/*
 * Copies string settings from a key-value map into static fields of AppUrlConfig, so values
 * supplied at run time replace what those fields held before. All the work happens in the
 * constructor, which walks a fixed list of keys one after another. An entry is used only if it is
 * a non-empty String, and it is then assigned to one matching static field. Absent, null,
 * non-String and empty entries leave their field untouched, so a partial map overrides only what
 * it carries. The constructed object keeps no state of its own; callers build it only for its
 * effect on AppUrlConfig.
 */
package com.obleto.prirarix.personalized;

import android.text.TextUtils;

import java.util.Map;

/**
 * Description: 参数绑定实现类
 */
public class AppUrlConfig_Binding {
    /**
     * Takes a map whose keys are the fixed names checked below and whose values should be strings.
     * The map must not be null: the first get would throw NullPointerException before any field is
     * written, so a null map changes nothing. Every block writes a different AppUrlConfig field,
     * so the order of the blocks does not change the outcome. Calling this constructor again with
     * another map layers the overrides. For example, {BASE_URL: "a"} followed by {QQAPPID: "b"}
     * leaves BASE_URL as "a" and QQAPPID as "b", because the second map has no BASE_URL entry to
     * replace it.
     */
    public AppUrlConfig_Binding(Map<String, Object> arg) {
        // The instanceof test does double duty. A missing key and a key mapped to null both make
        // get return null, and null instanceof String is false, so neither case reaches the cast.
        // A value of another type, such as Integer 5 or Boolean true, is also skipped rather than
        // converted with toString. Keys are matched exactly and case-sensitively, so "base_url"
        // would not be picked up here.
        if (arg.get("BASE_URL") instanceof String) {
            // The map is read a second time for the cast. The instanceof check above only covers
            // this cast if the map returns the same object on both reads, so the map should not be
            // changed by another thread while this constructor runs.
            String tips = (String) arg.get("BASE_URL");
            // TextUtils.isEmpty is true for null or a length of zero, so "" keeps the existing
            // value. A string of spaces such as " " has length 1 and is not trimmed, so it does
            // replace the field.
            if (!TextUtils.isEmpty(tips)) {
                // This is a plain static assignment with no format check. Whatever non-empty text
                // arrives, with or without a scheme or trailing slash, becomes the value seen by
                // every later reader of AppUrlConfig.BASE_URL.
                AppUrlConfig.BASE_URL = tips;
            }
        }
        // Each remaining key follows the same pattern: read it, test for a non-empty String,
        // assign it. For most blocks the map key and the target field share one spelling. The
        // blocks where they differ are marked below, and renaming either side means editing both
        // the key literals and the assignment.
        if (arg.get("BASE_SERVER_URL") instanceof String) {
            String tips = (String) arg.get("BASE_SERVER_URL");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.BASE_SERVER_URL = tips;
            }
        }
        if (arg.get("BUYER_SERVER_URL") instanceof String) {
            String tips = (String) arg.get("BUYER_SERVER_URL");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.BUYER_SERVER_URL = tips;
            }
        }
        if (arg.get("BASE_MODULE_URL") instanceof String) {
            String tips = (String) arg.get("BASE_MODULE_URL");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.BASE_MODULE_URL = tips;
            }
        }
        if (arg.get("BUYERS_URL") instanceof String) {
            String tips = (String) arg.get("BUYERS_URL");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.BUYERS_URL = tips;
            }
        }
        // Worked trace for a mixed map: with {"RECRUIT": "x", "UPDATE_VERSION": "", "BUYERS_URL":
        // 7}, only RECRUIT becomes "x". UPDATE_VERSION keeps its old value because the string is
        // empty, and BUYERS_URL keeps its old value because 7 is an Integer.
        if (arg.get("RECRUIT") instanceof String) {
            String tips = (String) arg.get("RECRUIT");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.RECRUIT = tips;
            }
        }
        if (arg.get("UPDATE_VERSION") instanceof String) {
            String tips = (String) arg.get("UPDATE_VERSION");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.UPDATE_VERSION = tips;
            }
        }
        // These keys are read the same way as the URL keys. The code draws no distinction between
        // addresses and other identifiers, so any non-empty string is accepted for each of these
        // fields.
        if (arg.get("WECHATAPPID") instanceof String) {
            String tips = (String) arg.get("WECHATAPPID");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.WECHATAPPID = tips;
            }
        }
        if (arg.get("QQAPPID") instanceof String) {
            String tips = (String) arg.get("QQAPPID");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.QQAPPID = tips;
            }
        }
        if (arg.get("WEIBOAPPID") instanceof String) {
            String tips = (String) arg.get("WEIBOAPPID");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.WEIBOAPPID = tips;
            }
        }
        // Key and field spellings differ here: the upper-case key STATICHTTPCONFIG is stored in
        // the camel-case field staticHttpConfig. Searching for the key text alone will not find
        // where this value is used.
        if (arg.get("STATICHTTPCONFIG") instanceof String) {
            String tips = (String) arg.get("STATICHTTPCONFIG");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.staticHttpConfig = tips;
            }
        }
        if (arg.get("BASE_DOUBLE12") instanceof String) {
            String tips = (String) arg.get("BASE_DOUBLE12");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.BASE_DOUBLE12 = tips;
            }
        }
        if (arg.get("REAL_NAME_URL") instanceof String) {
            String tips = (String) arg.get("REAL_NAME_URL");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.REAL_NAME_URL = tips;
            }
        }
        if (arg.get("SHORT_CHAIN_URL") instanceof String) {
            String tips = (String) arg.get("SHORT_CHAIN_URL");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.SHORT_CHAIN_URL = tips;
            }
        }
        if (arg.get("LESSON_URL") instanceof String) {
            String tips = (String) arg.get("LESSON_URL");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.LESSON_URL = tips;
            }
        }
        if (arg.get("BASE_DEV_URL") instanceof String) {
            String tips = (String) arg.get("BASE_DEV_URL");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.BASE_DEV_URL = tips;
            }
        }
        if (arg.get("YUNJIQSS_URL") instanceof String) {
            String tips = (String) arg.get("YUNJIQSS_URL");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.YUNJIQSS_URL = tips;
            }
        }
        // Another renamed mapping: the key HTTPDNS_AOCOUNTID, spelled exactly as it stands, writes
        // the field accountID. A map that uses any other spelling of the key leaves accountID
        // untouched.
        if (arg.get("HTTPDNS_AOCOUNTID") instanceof String) {
            String tips = (String) arg.get("HTTPDNS_AOCOUNTID");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.accountID = tips;
            }
        }
        if (arg.get("BASE_IMG_URL") instanceof String) {
            String tips = (String) arg.get("BASE_IMG_URL");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.BASE_IMG_URL = tips;
            }
        }
        if (arg.get("HELP_CENTER_URL") instanceof String) {
            String tips = (String) arg.get("HELP_CENTER_URL");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.HELP_CENTER_URL = tips;
            }
        }
        if (arg.get("CAPACITY_RECRUITMENT_URL") instanceof String) {
            String tips = (String) arg.get("CAPACITY_RECRUITMENT_URL");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.CAPACITY_RECRUITMENT_URL = tips;
            }
        }
        if (arg.get("OFFICIAL_RECRUITMENT_URL") instanceof String) {
            String tips = (String) arg.get("OFFICIAL_RECRUITMENT_URL");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.OFFICIAL_RECRUITMENT_URL = tips;
            }
        }
        if (arg.get("ARTIFICIAL_SERVICE_URL") instanceof String) {
            String tips = (String) arg.get("ARTIFICIAL_SERVICE_URL");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.ARTIFICIAL_SERVICE_URL = tips;
            }
        }
        // The key JSBUNDLE_URL writes the field HOT_JSBUNDLE_URL, not a field named after the key.
        if (arg.get("JSBUNDLE_URL") instanceof String) {
            String tips = (String) arg.get("JSBUNDLE_URL");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.HOT_JSBUNDLE_URL = tips;
            }
        }
        // The key SHOPCIRCLE_BASE_URL writes BASE_SHOPCIRCLE_URL, with the two words in the
        // opposite order. The later SHOPCIRCLE_H5URL block keeps the same name on both sides.
        if (arg.get("SHOPCIRCLE_BASE_URL") instanceof String) {
            String tips = (String) arg.get("SHOPCIRCLE_BASE_URL");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.BASE_SHOPCIRCLE_URL = tips;
            }
        }
        if (arg.get("AFTERSALE_URL") instanceof String) {
            String tips = (String) arg.get("AFTERSALE_URL");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.AFTERSALE_URL = tips;
            }
        }

        if (arg.get("SHOPCIRCLE_H5URL") instanceof String) {
            String tips = (String) arg.get("SHOPCIRCLE_H5URL");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.SHOPCIRCLE_H5URL = tips;
            }
        }
        if (arg.get("USERTEXT_SHARE_URL") instanceof String) {
            String tips = (String) arg.get("USERTEXT_SHARE_URL");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.USERTEXT_SHARE_URL = tips;
            }
        }
        if (arg.get("XINYUN_ENTRANCE_URL") instanceof String) {
            String tips = (String) arg.get("XINYUN_ENTRANCE_URL");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.XINYUN_ENTRANCE_URL = tips;
            }
        }
        if (arg.get("XINYUN_URL") instanceof String) {
            String tips = (String) arg.get("XINYUN_URL");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.XINYUN_URL = tips;
            }
        }
        if (arg.get("XINYUN_PAGE_URL") instanceof String) {
            String tips = (String) arg.get("XINYUN_PAGE_URL");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.XINYUN_PAGE_URL = tips;
            }
        }
        if (arg.get("VIDEO_COURSE") instanceof String) {
            String tips = (String) arg.get("VIDEO_COURSE");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.VIDEO_COURSE = tips;
            }
        }
        if (arg.get("AUDIO_COURSE_LIST") instanceof String) {
            String tips = (String) arg.get("AUDIO_COURSE_LIST");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.AUDIO_COURSE_LIST = tips;
            }
        }
        if (arg.get("AUDIO_COURSE_DETAIL") instanceof String) {
            String tips = (String) arg.get("AUDIO_COURSE_DETAIL");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.AUDIO_COURSE_DETAIL = tips;
            }
        }
        if (arg.get("OTHER_TRIP_DOMAIN") instanceof String) {
            String tips = (String) arg.get("OTHER_TRIP_DOMAIN");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.OTHER_TRIP_DOMAIN = tips;
            }
        }
        if (arg.get("OTHER_PAY_DOMAIN") instanceof String) {
            String tips = (String) arg.get("OTHER_PAY_DOMAIN");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.OTHER_PAY_DOMAIN = tips;
            }
        }
        if (arg.get("ORDER_URL") instanceof String) {
            String tips = (String) arg.get("ORDER_URL");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.ORDER_URL = tips;
            }
        }
        // Key and field both use the spelling LOGISTICE_URL, so a map that sends the key under any
        // other spelling does not reach this field.
        if (arg.get("LOGISTICE_URL") instanceof String) {
            String tips = (String) arg.get("LOGISTICE_URL");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.LOGISTICE_URL = tips;
            }
        }
        if (arg.get("BASE_REWARD_URL") instanceof String) {
            String tips = (String) arg.get("BASE_REWARD_URL");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.BASE_REWARD_URL = tips;
            }
        }
        if (arg.get("BASE_ITEM_APP") instanceof String) {
            String tips = (String) arg.get("BASE_ITEM_APP");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.BASE_ITEM_APP = tips;
            }
        }
        if (arg.get("BASE_ITEM") instanceof String) {
            String tips = (String) arg.get("BASE_ITEM");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.BASE_ITEM = tips;
            }
        }
        if (arg.get("BASE_ITEM_SEARCH") instanceof String) {
            String tips = (String) arg.get("BASE_ITEM_SEARCH");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.BASE_ITEM_SEARCH = tips;
            }
        }
        // The key PLAY_APP_MARKETING is stored in MERGE_APP_MARKETING, so the field name does not
        // contain the key's first word.
        if (arg.get("PLAY_APP_MARKETING") instanceof String) {
            String tips = (String) arg.get("PLAY_APP_MARKETING");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.MERGE_APP_MARKETING = tips;
            }
        }
        if (arg.get("OPERATE_APP") instanceof String) {
            String tips = (String) arg.get("OPERATE_APP");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.OPERATE_APP = tips;
            }
        }
        if (arg.get("SHUSHU_APPID") instanceof String) {
            String tips = (String) arg.get("SHUSHU_APPID");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.SHUSHU_APPID = tips;
            }
        }
        // USERAPP and USER_ACTIVITY_APP gain a BASE_ prefix on the field side, writing
        // BASE_USERAPP and BASE_USER_ACTIVITY_APP respectively.
        if (arg.get("USERAPP") instanceof String) {
            String tips = (String) arg.get("USERAPP");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.BASE_USERAPP = tips;
            }
        }
        if (arg.get("USER_ACTIVITY_APP") instanceof String) {
            String tips = (String) arg.get("USER_ACTIVITY_APP");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.BASE_USER_ACTIVITY_APP = tips;
            }
        }
        if (arg.get("BASE_INDEX_POP_WEB") instanceof String) {
            String tips = (String) arg.get("BASE_INDEX_POP_WEB");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.BASE_INDEX_POP_WEB = tips;
            }
        }

        if (arg.get("INTER_CACHETIMES_URL") instanceof String) {
            String tips = (String) arg.get("INTER_CACHETIMES_URL");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.INTER_CACHETIMES_URL = tips;
            }
        }
        if (arg.get("H5_APP_HOME") instanceof String) {
            String tips = (String) arg.get("H5_APP_HOME");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.H5_APP_HOME = tips;
            }
        }

        if (arg.get("BASE_PERFORMANCE_URL") instanceof String) {
            String tips = (String) arg.get("BASE_PERFORMANCE_URL");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.BASE_PERFORMANCE_URL = tips;
            }
        }
        if (arg.get("BASE_MESSAGE_URL") instanceof String) {
            String tips = (String) arg.get("BASE_MESSAGE_URL");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.BASE_MESSAGE_URL = tips;
            }
        }
        if (arg.get("BASE_SHOPPING_PAGE_URL") instanceof String) {
            String tips = (String) arg.get("BASE_SHOPPING_PAGE_URL");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.BASE_SHOPPING_PAGE_URL = tips;
            }
        }
        // A numeric-looking value, such as an id made of digits, is accepted only when sent as a
        // String. The same value sent as an Integer or Long fails the instanceof test, and the
        // field keeps its prior value.
        if (arg.get("TIM_SDK_APP_ID") instanceof String) {
            String tips = (String) arg.get("TIM_SDK_APP_ID");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.TIM_SDK_APP_ID = tips;
            }
        }
        if (arg.get("IM_URL") instanceof String) {
            String tips = (String) arg.get("IM_URL");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.IM_URL = tips;
            }
        }
        if (arg.get("BASE_LOGISTICS_TRACE_PAGE") instanceof String) {
            String tips = (String) arg.get("BASE_LOGISTICS_TRACE_PAGE");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.BASE_LOGISTICS_TRACE_PAGE = tips;
            }
        }
        // Each block is independent. When one field is not set, for example because its key is
        // missing, the later blocks still run.
        if (arg.get("BASE_FINANCE_URL") instanceof String) {
            String tips = (String) arg.get("BASE_FINANCE_URL");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.BASE_FINANCE_URL = tips;
            }
        }
        if (arg.get("BASE_CASH_URL") instanceof String) {
            String tips = (String) arg.get("BASE_CASH_URL");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.BASE_CASH_URL = tips;
            }
        }
        if (arg.get("BASE_CART_URL") instanceof String) {
            String tips = (String) arg.get("BASE_CART_URL");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.BASE_CART_URL = tips;
            }
        }

        if (arg.get("TASK_APPURL") instanceof String) {
            String tips = (String) arg.get("TASK_APPURL");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.TASK_APPURL = tips;
            }
        }
        if (arg.get("SHORT_SOURCEURL") instanceof String) {
            String tips = (String) arg.get("SHORT_SOURCEURL");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.SHORT_SOURCEURL = tips;
            }
        }
        if (arg.get("ORDER_BUY_URL") instanceof String) {
            String tips = (String) arg.get("ORDER_BUY_URL");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.ORDER_BUY_URL = tips;
            }
        }
        if (arg.get("GOODS_ITEMS_URL") instanceof String) {
            String tips = (String) arg.get("GOODS_ITEMS_URL");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.GOODS_ITEMS_URL = tips;
            }
        }
        if (arg.get("LIVE_DATA_URL") instanceof String) {
            String tips = (String) arg.get("LIVE_DATA_URL");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.LIVE_DATA_URL = tips;
            }
        }
        if (arg.get("FOUND_TRY_CENTER_URL") instanceof String) {
            String tips = (String) arg.get("FOUND_TRY_CENTER_URL");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.FOUND_TRY_CENTER_URL = tips;
            }
        }

        if (arg.get("LIVE_VERIFY_URL") instanceof String) {
            String tips = (String) arg.get("LIVE_VERIFY_URL");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.LIVE_VERIFY_URL = tips;
            }
        }

        if (arg.get("LIVE_APPEAL_URL") instanceof String) {
            String tips = (String) arg.get("LIVE_APPEAL_URL");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.LIVE_APPEAL_URL = tips;
            }
        }

        if (arg.get("BASE_CS_URL") instanceof String) {
            String tips = (String) arg.get("BASE_CS_URL");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.BASE_CS_URL = tips;
            }
        }
        if (arg.get("BASE_WX_ROBOTEN_URL") instanceof String) {
            String tips = (String) arg.get("BASE_WX_ROBOTEN_URL");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.BASE_WX_ROBOTEN_URL = tips;
            }
        }
        if (arg.get("BASE_IMAGE_CONVERT_URL") instanceof String) {
            String tips = (String) arg.get("BASE_IMAGE_CONVERT_URL");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.BASE_IMAGE_CONVERT_URL = tips;
            }
        }
        if (arg.get("MY_PERFORMANCE_URL") instanceof String) {
            String tips = (String) arg.get("MY_PERFORMANCE_URL");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.MY_PERFORMANCE_URL = tips;
            }
        }
        if (arg.get("ENDORSEMENT_RANK_URL") instanceof String) {
            String tips = (String) arg.get("ENDORSEMENT_RANK_URL");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.ENDORSEMENT_RANK_URL = tips;
            }
        }

        // This entry is stored as a String like every other entry. A Boolean true in the map would
        // be ignored, and the code does not interpret the text "true" or "false" in any way.
        if (arg.get("SHOW_XING_QRCODE") instanceof String) {
            String tips = (String) arg.get("SHOW_XING_QRCODE");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.SHOW_XING_QRCODE = tips;
            }
        }
        if (arg.get("LIVE_HOME_HELPER_URL") instanceof String) {
            String tips = (String) arg.get("LIVE_HOME_HELPER_URL");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.LIVE_HOME_HELPER_URL = tips;
            }
        }
        if (arg.get("LIVE_HOME_DATAMANAGER_URL") instanceof String) {
            String tips = (String) arg.get("LIVE_HOME_DATAMANAGER_URL");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.LIVE_HOME_DATAMANAGER_URL = tips;
            }
        }
        if (arg.get("ANCHORTASK_BANNER_URL") instanceof String) {
            String tips = (String) arg.get("ANCHORTASK_BANNER_URL");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.ANCHORTASK_BANNER_URL = tips;
            }
        }

        if (arg.get("LIVE_HOMETASKCENTER_ENTRENCE_IMGURL") instanceof String) {
            String tips = (String) arg.get("LIVE_HOMETASKCENTER_ENTRENCE_IMGURL");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.LIVE_HOMETASKCENTER_ENTRENCE_IMGURL = tips;
            }
        }
        if (arg.get("LIVEHOME_TASKCENTER_BANNERIMGURL") instanceof String) {
            String tips = (String) arg.get("LIVEHOME_TASKCENTER_BANNERIMGURL");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.LIVEHOME_TASKCENTER_BANNERIMGURL = tips;
            }
        }
        if (arg.get("LIVE_INTIMACY_INFO_URL") instanceof String) {
            String tips = (String) arg.get("LIVE_INTIMACY_INFO_URL");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.LIVE_INTIMACY_INFO_URL = tips;
            }
        }
        // Keys are looked up one at a time with get rather than by iterating over the map. Extra
        // keys not named here are therefore ignored, and a map carrying only unrelated keys
        // changes nothing.
        if (arg.get("FOUND_LIVE_RANK_LIST_URL") instanceof String) {
            String tips = (String) arg.get("FOUND_LIVE_RANK_LIST_URL");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.FOUND_LIVE_RANK_LIST_URL = tips;
            }
        }
        if (arg.get("FOUND_ANNOUNCE_URL") instanceof String) {
            String tips = (String) arg.get("FOUND_ANNOUNCE_URL");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.FOUND_ANNOUNCE_URL = tips;
            }
        }
        if (arg.get("FARM_URL") instanceof String) {
            String tips = (String) arg.get("FARM_URL");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.FARM_URL = tips;
            }
        }
        if (arg.get("ANCHOR_ANNOUNCE_URL") instanceof String) {
            String tips = (String) arg.get("ANCHOR_ANNOUNCE_URL");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.ANCHOR_ANNOUNCE_URL = tips;
            }
        }
        if (arg.get("FOUND_TASK_CENTER") instanceof String) {
            String tips = (String) arg.get("FOUND_TASK_CENTER");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.FOUND_TASK_CENTER = tips;
            }
        }
        if (arg.get("LIVE_LOTTERY_DETAIL_URL") instanceof String) {
            String tips = (String) arg.get("LIVE_LOTTERY_DETAIL_URL");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.LIVE_LOTTERY_DETAIL_URL = tips;
            }
        }
        if (arg.get("CHICKEN_APP_URL") instanceof String) {
            String tips = (String) arg.get("CHICKEN_APP_URL");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.CHICKEN_APP_URL = tips;
            }
        }
        // Mixed-case key: the lookup is exact, so only "Android_HideLive_Versions" with this
        // capitalisation matches, and the field uses the same mixed-case name. The value is stored
        // as one raw string; nothing here splits or parses its contents.
        if (arg.get("Android_HideLive_Versions") instanceof String) {
            String tips = (String) arg.get("Android_HideLive_Versions");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.Android_HideLive_Versions = tips;
            }
        }
        if (arg.get("SHARE_DOMAIN") instanceof String) {
            String tips = (String) arg.get("SHARE_DOMAIN");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.SHARE_DOMAIN = tips;
            }
        }
        // This key is written in camel case rather than upper case, so it must be sent exactly as
        // recommendResourcebitId.
        if (arg.get("recommendResourcebitId") instanceof String) {
            String tips = (String) arg.get("recommendResourcebitId");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.recommendResourcebitId = tips;
            }
        }
        if (arg.get("EXCHANGE_URL") instanceof String) {
            String tips = (String) arg.get("EXCHANGE_URL");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.EXCHANGE_URL = tips;
            }
        }
        if (arg.get("WEB_HOME_URL") instanceof String) {
            String tips = (String) arg.get("WEB_HOME_URL");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.WEB_HOME_URL = tips;
            }
        }
        // This is the last key checked. When the constructor returns, each field handled here
        // whose key was absent, empty or not a String still holds whatever it held before. Adding
        // a new setting means adding a field in AppUrlConfig and another block of the same shape
        // here.
        if (arg.get("WEB_OFFLINE") instanceof String) {
            String tips = (String) arg.get("WEB_OFFLINE");
            if (!TextUtils.isEmpty(tips)) {
                AppUrlConfig.WEB_OFFLINE = tips;
            }
        }
    }
}
