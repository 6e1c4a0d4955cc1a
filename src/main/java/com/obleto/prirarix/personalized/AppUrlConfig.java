/*
 * Holds the app's server addresses, third-party app ids and environment flags as public static
 * fields with built-in defaults, lets a bundled JSON resource override them, and hands them to
 * modules through getters. initNetwork runs initConfig first and only then reads BASE_SERVER_URL
 * to set up the shared API client, so the override must be in place before that client exists.
 * Every getter reads its field at call time, so it returns whatever the latest override or direct
 * assignment left there; a value copied out before initConfig ran keeps the default.
 */
package com.obleto.prirarix.personalized;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obleto.prirarix.bsnet.NetToolConfig;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.listener.BaseRnVersion;
import com.yunjiglobal.binder.UrlBinder;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The app's server addresses, app ids and environment switches. The addresses are static so that
 * AppUrlConfig_Binding can override them from a config map (see {@link #initConfig()}); the
 * getters hand each module its base address.
 */
public class AppUrlConfig {

    /** Classpath resource whose flat JSON object of field name to value overrides the defaults. */
    public static final String CONFIG_RESOURCE = "app_url_config.json";

    /**
     * Default for most address fields; being private and final, overrides replace the fields set
     * from it, never this value.
     */
    private static final String SERVER = "https://app.shop.example/";

    /**
     * BASE_URL starts on a host of its own, and BASE_SERVER_URL starts at the same text as SERVER;
     * that default ends in a slash, which getNewAppUrl and getObletoYsAppUrl rely on when they
     * append a path.
     */
    public static String BASE_URL = "https://m.shop.example/";
    public static String BASE_SERVER_URL = "https://app.shop.example/";
    public static String AFTERSALE_URL = SERVER;
    public static String ANCHORTASK_BANNER_URL = SERVER;
    public static String ANCHOR_ANNOUNCE_URL = SERVER;
    public static String ARTIFICIAL_SERVICE_URL = SERVER;
    public static String AUDIO_COURSE_DETAIL = SERVER;
    public static String AUDIO_COURSE_LIST = SERVER;
    public static String Android_HideLive_Versions = "";
    public static String BASE_CART_URL = SERVER;
    public static String BASE_CASH_URL = SERVER;
    public static String BASE_CS_URL = SERVER;
    public static String BASE_DEV_URL = SERVER;
    public static String BASE_DOUBLE12 = SERVER;
    public static String BASE_FINANCE_URL = SERVER;
    public static String BASE_IMAGE_CONVERT_URL = SERVER;
    public static String BASE_IMG_URL = SERVER;
    public static String BASE_INDEX_POP_WEB = SERVER;
    public static String BASE_ITEM = SERVER;
    public static String BASE_ITEM_APP = SERVER;
    public static String BASE_ITEM_SEARCH = SERVER;
    public static String BASE_LOGISTICS_TRACE_PAGE = SERVER;
    public static String BASE_MESSAGE_URL = SERVER;
    public static String BASE_MODULE_URL = SERVER;
    public static String BASE_PERFORMANCE_URL = SERVER;
    public static String BASE_REWARD_URL = SERVER;
    public static String BASE_SHOPCIRCLE_URL = SERVER;
    public static String BASE_SHOPPING_PAGE_URL = SERVER;
    public static String BASE_USERAPP = SERVER;
    public static String BASE_USER_ACTIVITY_APP = SERVER;
    public static String BASE_WX_ROBOTEN_URL = SERVER;
    public static String BUYERS_URL = SERVER;
    public static String BUYER_SERVER_URL = SERVER;
    public static String CAPACITY_RECRUITMENT_URL = SERVER;
    public static String CHICKEN_APP_URL = SERVER;
    public static String ENDORSEMENT_RANK_URL = SERVER;
    public static String EXCHANGE_URL = SERVER;
    public static String FARM_URL = SERVER;
    public static String FOUND_ANNOUNCE_URL = SERVER;
    public static String FOUND_LIVE_RANK_LIST_URL = SERVER;
    public static String FOUND_TASK_CENTER = SERVER;
    public static String FOUND_TRY_CENTER_URL = SERVER;
    public static String GOODS_ITEMS_URL = SERVER;
    public static String H5_APP_HOME = SERVER;
    public static String HELP_CENTER_URL = SERVER;
    public static String HOT_JSBUNDLE_URL = SERVER;
    public static String IM_URL = SERVER;
    public static String INTER_CACHETIMES_URL = SERVER;
    public static String LESSON_URL = SERVER;
    public static String LIVEHOME_TASKCENTER_BANNERIMGURL = SERVER;
    public static String LIVE_APPEAL_URL = SERVER;
    public static String LIVE_DATA_URL = SERVER;
    public static String LIVE_HOMETASKCENTER_ENTRENCE_IMGURL = SERVER;
    public static String LIVE_HOME_DATAMANAGER_URL = SERVER;
    public static String LIVE_HOME_HELPER_URL = SERVER;
    public static String LIVE_INTIMACY_INFO_URL = SERVER;
    public static String LIVE_LOTTERY_DETAIL_URL = SERVER;
    public static String LIVE_VERIFY_URL = SERVER;
    public static String LOGISTICE_URL = SERVER;
    public static String MERGE_APP_MARKETING = SERVER;
    public static String MY_PERFORMANCE_URL = SERVER;
    public static String OFFICIAL_RECRUITMENT_URL = SERVER;
    public static String OPERATE_APP = SERVER;
    public static String ORDER_BUY_URL = SERVER;
    public static String ORDER_URL = SERVER;
    public static String OTHER_PAY_DOMAIN = SERVER;
    public static String OTHER_TRIP_DOMAIN = SERVER;
    /**
     * The third-party app ids here and below default to empty text until the config supplies them.
     */
    public static String QQAPPID = "";
    public static String REAL_NAME_URL = SERVER;
    public static String RECRUIT = SERVER;
    public static String SHARE_DOMAIN = SERVER;
    public static String SHOPCIRCLE_H5URL = SERVER;
    public static String SHORT_CHAIN_URL = SERVER;
    public static String SHORT_SOURCEURL = SERVER;
    public static String SHOW_XING_QRCODE = "";
    public static String SHUSHU_APPID = "";
    public static String TASK_APPURL = SERVER;
    /**
     * Defaults to "0" rather than empty text, so it still parses as a number when no override is
     * given.
     */
    public static String TIM_SDK_APP_ID = "0";
    public static String UPDATE_VERSION = SERVER;
    public static String USERTEXT_SHARE_URL = SERVER;
    public static String VIDEO_COURSE = SERVER;
    public static String WEB_HOME_URL = SERVER;
    public static String WEB_OFFLINE = SERVER;
    public static String WECHATAPPID = "";
    public static String WEIBOAPPID = "";
    public static String XINYUN_ENTRANCE_URL = SERVER;
    public static String XINYUN_PAGE_URL = SERVER;
    public static String XINYUN_URL = SERVER;
    public static String YUNJIQSS_URL = SERVER;
    public static String accountID = "";
    public static String recommendResourcebitId = "";
    public static String staticHttpConfig = "";

    /** Environment the build talks to: 0 release; the others are test environments. */
    public static int pendingRequestCount;
    /**
     * These ints start at 0, and the primitive booleans below start at false, until an override or
     * other code assigns them.
     */
    public static int envType;
    public static int envCode;
    public static int envMode;
    public static int currentEnv;
    public static int requestEnv;
    public static int environment;
    public static int debugFlag;
    public static int i;

    /** Switches the server sends with the found configuration. */
    public static int cacheVersion;
    public static int liveRoomState;
    public static int liveTaskState;
    public static int loadingState;
    public static int maxRetryTimes;
    public static int pageSize;
    /** Seconds between polls of the live rooms' list; the found configuration's liveListNextQueryTime replaces it when positive (at 0 the poll would never pause). */
    public static int refreshIntervalSeconds = 60;
    public static int retryCount;

    public static boolean isHttpsEnabled;
    public static boolean isGrayRelease;
    public static boolean crashReportEnabled;
    public static boolean isCrashReportEnabled;
    public static boolean guideReady;
    /**
     * Boxed Booleans start at Boolean.FALSE, so unboxing them reads false instead of throwing, as
     * long as nothing stores null in them.
     */
    public static Boolean homePopupsDone = Boolean.FALSE;
    public static Boolean offlineModeDefault = Boolean.FALSE;
    public static Boolean memberGuideEnabled = Boolean.FALSE;
    public static Boolean visitorGuideEnabled = Boolean.FALSE;

    public static String YUNYOU_URL = SERVER;
    public static String webOfflineUrl = SERVER;
    public static String webOfflineTestUrl = SERVER;

    /**
     * Applies the overrides of {@link #CONFIG_RESOURCE} when the build ships one; without it the
     * defaults above stay.
     */
    public static void initConfig() {
        // getClassLoader() can return null for a class loaded by the bootstrap loader, so the
        // ternary avoids calling through it; getResourceAsStream also returns null when the build
        // ships no such resource.
        InputStream in = AppUrlConfig.class.getClassLoader() == null ? null
                : AppUrlConfig.class.getClassLoader().getResourceAsStream(CONFIG_RESOURCE);
        // Both null cases end here, leaving every field at its built-in default.
        if (in == null) {
            return;
        }
        // The try-with-resources closes the reader, and with it the stream, on success and on
        // error alike.
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            // The anonymous TypeToken subclass keeps the generic Map<String, Object> type for
            // Gson. With that type Gson turns JSON numbers into Double, so an int field such as
            // envType reaches the binder as, say, 1.0 rather than 1.
            Map<String, Object> config = new Gson().fromJson(reader, new TypeToken<Map<String, Object>>() {
            }.getType());
            // Gson returns null for an empty resource, which would otherwise be passed on to the
            // binder.
            if (config != null) {
                // Binding starts only after the whole file has parsed, so malformed JSON changes
                // no field.
                UrlBinder.bind(AppUrlConfig.class, config);
            }
        } catch (Exception e) {
            // Any parse or bind error is printed and swallowed; initConfig returns normally and
            // its caller cannot tell that it failed.
            e.printStackTrace();
        }
    }

    /**
     * Reads the config, then sets up the API net tools on the server address with the app's
     * request headers, ticket and error handling.
     */
    public static void initNetwork(BaseRnVersion rnVersion) {
        // Must come before the read of BASE_SERVER_URL below, or the client would be built on the
        // default address even when the resource overrides it. Each call reads the resource again
        // and calls init again.
        initConfig();
        UrlRequestImpl urlRequest = new UrlRequestImpl();
        // The version is attached to the request object before that object goes into the builder;
        // init receives the builder itself, not a built config.
        urlRequest.setRnVersion(rnVersion);
        YJApiNetTools.getInstance().init(new NetToolConfig.Builder().setBaseUrl(BASE_SERVER_URL).setUrlRequest(urlRequest));
    }

    /** Domain of the H5 pages. */
    public static String getBaseDomain() {
        return BASE_URL;
    }

    /**
     * Joins the path onto BASE_SERVER_URL with no separator, so the base must end in a slash. The
     * default base followed by yunjiapp/app/ gives a well-formed address, while an override
     * without the trailing slash would run the host and the path together.
     */
    public static String getNewAppUrl() {
        return BASE_SERVER_URL + "yunjiapp/app/";
    }

    /**
     * Follows the same joining rule as getNewAppUrl, with yunjiysapp/app/ as the path.
     */
    public static String getObletoYsAppUrl() {
        return BASE_SERVER_URL + "yunjiysapp/app/";
    }

    /**
     * getBuyerUrl and getSpecialBuyerUrl read two separate fields, BUYERS_URL and
     * BUYER_SERVER_URL, which share a default until an override changes either one.
     */
    public static String getBuyerUrl() {
        return BUYERS_URL;
    }

    public static String getSpecialBuyerUrl() {
        return BUYER_SERVER_URL;
    }

    public static String getBaseModuleUrl() {
        return BASE_MODULE_URL;
    }

    public static String getShopCircleUrl() {
        return BASE_SHOPCIRCLE_URL;
    }

    public static String getOrderUrl() {
        return ORDER_URL;
    }

    /**
     * Reads AFTERSALE_URL, not ORDER_URL.
     */
    public static String getOrderAfterUrl() {
        return AFTERSALE_URL;
    }

    public static String getLogisticsUrl() {
        return LOGISTICE_URL;
    }

    public static String getItemAppUrl() {
        return BASE_ITEM_APP;
    }

    public static String getItemUrl() {
        return BASE_ITEM;
    }

    public static String getItemSearchUrl() {
        return BASE_ITEM_SEARCH;
    }

    /**
     * Getter and field names differ here: getPlayMarketingUrl reads MERGE_APP_MARKETING, and
     * getOperateMarketingUrl reads OPERATE_APP.
     */
    public static String getPlayMarketingUrl() {
        return MERGE_APP_MARKETING;
    }

    public static String getOperateMarketingUrl() {
        return OPERATE_APP;
    }

    public static String getUserAppUrl() {
        return BASE_USERAPP;
    }

    public static String getUserActivityAppUrl() {
        return BASE_USER_ACTIVITY_APP;
    }

    public static String getTripDomain() {
        return OTHER_TRIP_DOMAIN;
    }

    public static String getPayDomain() {
        return OTHER_PAY_DOMAIN;
    }

    public static String getImUrl() {
        return IM_URL;
    }

    public static String getRecruitUrl() {
        return RECRUIT;
    }

    public static String getVideoCourseUrl() {
        return VIDEO_COURSE;
    }

    public static String getAudioCourseListUrl() {
        return AUDIO_COURSE_LIST;
    }

    public static String getAudioCourseDetailUrl() {
        return AUDIO_COURSE_DETAIL;
    }

    /** Tencent IM ids, parsed as numbers by their callers. */
    public static String getTimSdkAppId() {
        return TIM_SDK_APP_ID;
    }

    /**
     * Returns the same field as getTimSdkAppId, so the two ids always agree.
     */
    public static String getTimAppId() {
        return TIM_SDK_APP_ID;
    }
}
