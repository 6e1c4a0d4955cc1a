/*
 * Page result or error record on top of BasePageInfo. String constants list the codes for type
 * (TYPE_*) and for problem (APM_REPORT_BUSINESS_TYPE_*), plus the ERROR_TYPE_* labels; all of them
 * are strings, so compare them with equals. The Builder writes into one instance and build()
 * returns it as is. Type and ReportBusinessType mark which field takes which constant set, but
 * they declare no values, so any string is accepted.
 */
package com.obleto.report.monitor.bean;

public class PageResultInfo extends BasePageInfo {
    /**
     * 页面加载成功放0
     */
    public static final String TYPE_SUCCESS = "0";
    /**页面加载失败*/
    public static final String TYPE_PAGE_ERROR = "1";
    /**JS执行错误*/
    public static final String TYPE_JS_ERROR = "2";
    /**AJAX错误*/
    public static final String TYPE_AJAX_ERROR = "3";
    /**链接请求超时放4*/
    public static final String TYPE_RESOURCE_ERROR = "4";
    /**接口告警*/
    public static final String TYPE_INTERFACE_ERROR = "103";
    /**业务错误，业务自定义inter-filter(错误)=77*/
    public static final String TYPE_INTER_FILTER = "77";
    /**直播间*/
    public static final String TYPE_LIVEROOM_SUCCESS = "200";
    /**流程错误*/
    public static final String TYPE_PROCESS_ERROR = "105";

    /**
     * Word labels, unlike the numeric-looking TYPE_* codes, which run "0" to "4" and then jump to
     * "77", "103", "105" and "200".
     */
    public static final String ERROR_TYPE_CODE = "code_error";
    /**接口错误类型*/
    public static final String ERROR_TYPE_INTERFACE = "interface_error";
    public static final String ERROR_TYPE_PROCESS = "process_error";
    public static final String ERROR_TYPE_OTHER = "other_error";

    /**日志上报*/
    public static final String APM_REPORT_BUSINESS_TYPE_LOG = "-1";
    /**
     * Unknown business type, kept apart from "-1", which marks log reports.
     */
    public static final String APM_REPORT_BUSINESS_TYPE_UNKNOWN = "-99";
    /**登录*/
    public static final String APM_REPORT_BUSINESS_TYPE_LOGIN = "1";
    /**白屏*/
    public static final String APM_REPORT_BUSINESS_TYPE_WHITE_SCREEN = "2";
    /**骨架屏*/
    public static final String APM_REPORT_BUSINESS_TYPE_SKELETON = "3";
    /**账号切换*/
    public static final String APM_REPORT_BUSINESS_TYPE_ACCOUNT_SWITCH = "4";
    /**登录下发验证码*/
    public static final String APM_REPORT_BUSINESS_TYPE_LOGIN_MSG_CODE = "5";
    /**分享*/
    public static final String APM_REPORT_BUSINESS_TYPE_SHARE = "6";
    /**web_view_type*/
    public static final String APM_REPORT_BUSINESS_TYPE_WEB = "7";



    /**
     * Set by setShopId; the inherited vShopId stays at its MUserManagers value.
     */
    private String shopId;//店家ID
    /**问题分类*/
    @ReportBusinessType
    private String problem;
    private String city;
    /**
     * ajax错误放状态码
     */
    private String resCode;
    /**
     * Meant to hold one of the TYPE_* strings; the Type label does not check the value.
     */
    @Type
    private String type;
    /**
     * JavaScript异常错误等url和line
     */
    private String errorKey;
    /**错误堆栈信息*/
    private String msg;
    /**IP*/
    private String ip;
    /**
     * 上报时间（毫秒级时间戳）
     */
    private long excTime;
    private String pageId;//页面ID


    /**
     * Has no setter for network, env or cTime, so those keep the BasePageInfo initializer values:
     * network starts as the NETWORK_NO value and env follows Cxt.isDebug().
     */
    public static class Builder {

        private PageResultInfo mPageResultInfo;

        public Builder() {
            mPageResultInfo = new PageResultInfo();
        }

        /**
         * Returns the builder's own instance, so setters called afterwards still change it.
         */
        public PageResultInfo build() {
            return mPageResultInfo;
        }

        public Builder setPageId(String pageId) {
            mPageResultInfo.pageId = pageId;
            return this;
        }

        public Builder setShopId(String shopId) {
            mPageResultInfo.shopId = shopId;
            return this;
        }

        public Builder setProblem(@ReportBusinessType String problem) {
            mPageResultInfo.problem = problem;
            return this;
        }

        public Builder setCity(String city) {
            mPageResultInfo.city = city;
            return this;
        }

        public Builder setResCode(String resCode) {
            mPageResultInfo.resCode = resCode;
            return this;
        }

        public Builder setErrorKey(String errorKey) {
            mPageResultInfo.errorKey = errorKey;
            return this;
        }

        public Builder setMsg(String msg) {
            mPageResultInfo.msg = msg;
            return this;
        }

        public Builder setIp(String ip) {
            mPageResultInfo.ip = ip;
            return this;
        }


        /**
         * Millisecond timestamp per the field note; stays 0 when never set.
         */
        public Builder setExcTime(long excTime) {
            mPageResultInfo.excTime = excTime;
            return this;
        }

        public Builder setoSPlatform(String oSPlatform) {
            mPageResultInfo.oSPlatform = oSPlatform;
            return this;
        }

        public Builder setType(@Type String type) {
            mPageResultInfo.type = type;
            return this;
        }

        public Builder setUserId(String userId) {
            mPageResultInfo.userId = userId;
            return this;
        }

        public Builder setoSversion(int oSversion) {
            mPageResultInfo.oSversion = oSversion;
            return this;
        }

        public Builder setAppVerison(String appVerison) {
            mPageResultInfo.appVerison = appVerison;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            mPageResultInfo.deviceId = deviceId;
            return this;
        }
    }

    /**
     * Has no members and no Retention, so the default CLASS retention applies and the annotation
     * cannot be read by reflection at run time.
     */
    public @interface Type {}

    /**
     * Labels problem and setProblem for the APM_REPORT_BUSINESS_TYPE_* values; like Type, it has
     * no members.
     */
    public @interface ReportBusinessType {}
}
