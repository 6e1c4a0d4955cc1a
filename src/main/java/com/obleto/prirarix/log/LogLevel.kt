/*
 * Defines the category strings that tag each log record, grouped into app, H5 and RN sections.
 * YjLog passes a constant's type string as the business type. For H5 and RN calls, it matches an
 * incoming string against these values to choose the Android priority.
 */
package com.obleto.prirarix.log

import androidx.annotation.Keep

@Keep
enum class LogLevel(
        var type: String
) {
    //===========app 日志类型============
    APP_ERR_TRY("app_err_try"),//捕获异常
    APP_ERR_WEB("app_err_web"),//WebView异常
    APP_ERR_OTHER("app_err_other"),//其他异常
    APP_NET_ERR("app_net_err"), //	网络问题
    APP_NET_PERFORMANCE("app_net_performance"),
    APP_NET_INFO("app_net_info"),
    APP_DEBUG_LOG("app_debug_log"),
    APP_INFO_LOG("app_info_log"),
    APP_INFO_RULE("app_info_rule"),
    APP_INFO_JSAPI("app_info_jsapi"),
    //===========H5 日志类型===========
    H5_ERR_JS("h5_error_js"), //JS异常
    /**
     * The type string is h5_error_vue, not h5_error_es, so H5 callers must send h5_error_vue to
     * have this category logged at ERROR priority.
     */
    H5_ERR_ES("h5_error_vue"), //ES异常
    H5_NETWORK_LOG("h5_network_log"), //网络请求情况，返回是一个正常返回
    H5_NETWORK_NOTZERO("h5_network_notzero"), //网络请求情况,返回是一个非0的业务状态码
    H5_NETWORK_ERROR("h5_network_error"), //网络请求情况，抛出了异常
    H5_LOG_DEBUG("h5_log_debug"), //H5页面打点行为
    H5_PERFORMANCE_LOG("h5_performance_log"), //页面性能打点
    //=========RN 日志类型=========
    RN_NETWORK_ERROR("rn_network_error"),
    RN_NETWORK_NOTZERO("rn_network_notzero"),
    RN_NETWORK_INFO("rn_network_info"),
    RN_NETWORK_DEBUG("rn_network_debug"),
    RN_LOG_ERROR("rn_log_error"),
    RN_LOG_INFO("rn_log_info"),
    RN_LOG_DEBUG("rn_log_debug")

}
