/*
 * Generic issue report: device and user identity, a millisecond report time, issue data or a file
 * path, and int codes for app, scene, category and data type. The int setters store raw numbers,
 * so callers pass the value from the matching nested enum's getter; nothing here maps a number
 * back to a constant. An unset int stays 0, which equals the UNKNOWN constant of every enum.
 */
package com.obleto.report.monitor.bean;

public class ReportDataInfo {

    /**
     * Lowercase default, unlike the "Android" used by BasePageInfo; setPlatform can replace it.
     */
    private String platform = "android";
    /**
     * Takes APP_ID.getAppId(); the last two APP_ID constants share code 3, so a stored 3 does not
     * say which of them reported.
     */
    private int app_id;//问题应用，取值见 APP_ID
    private String os_version;
    private String device_model;
    private String app_version;
    private String device_identifier;//uuid
    private String user_id;// 用户id
    private long report_time;//上报时间，毫秒级时间戳
    /**
     * Takes ISSUE_SCENE.getScene().
     */
    private int issue_scene;//问题发生场景，0：未知场景，1：首页，2：购物车
    /**
     * Takes ISSUE_CATEGORY.getCategory(), e.g. 2 for ISSUE_CATEGORY_BLOCK.
     */
    private int issue_category;//问题分类，取值见 ISSUE_CATEGORY
    /**
     * Takes ISSUE_DATA_TYPE.getType(), e.g. 2 for ISSUE_DATA_FROM_FILE.
     */
    private int issue_data_type;//问题数据类型，0：未知, 1：从内存读取的数据，2：从文件读取的数据
    private String issue_file_path;
    private String issue_data;
    private String extend_info;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public int getApp_id() {
        return app_id;
    }

    public String getApp_version() {
        return app_version;
    }

    public String getDevice_identifier() {
        return device_identifier;
    }

    public String getDevice_model() {
        return device_model;
    }

    public String getExtend_info() {
        return extend_info;
    }

    public int getIssue_category() {
        return issue_category;
    }

    public String getIssue_data() {
        return issue_data;
    }

    public int getIssue_data_type() {
        return issue_data_type;
    }

    public String getIssue_file_path() {
        return issue_file_path;
    }

    public int getIssue_scene() {
        return issue_scene;
    }

    public String getOs_version() {
        return os_version;
    }

    public long getReport_time() {
        return report_time;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setApp_id(int app_id) {
        this.app_id = app_id;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setDevice_identifier(String device_identifier) {
        this.device_identifier = device_identifier;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    public void setExtend_info(String extend_info) {
        this.extend_info = extend_info;
    }

    public void setIssue_category(int issue_category) {
        this.issue_category = issue_category;
    }

    public void setIssue_data(String issue_data) {
        this.issue_data = issue_data;
    }

    public void setIssue_data_type(int issue_data_type) {
        this.issue_data_type = issue_data_type;
    }

    public void setIssue_file_path(String issue_file_path) {
        this.issue_file_path = issue_file_path;
    }

    public void setIssue_scene(int issue_scene) {
        this.issue_scene = issue_scene;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public void setReport_time(long report_time) {
        this.report_time = report_time;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Lists every field, quoting strings and leaving numbers bare; a null string prints as 'null'
     * inside the quotes.
     */
    @Override
    public String toString() {
        return "ReportDataInfo{" +
                "platform='" + platform + '\'' +
                ", app_id=" + app_id +
                ", os_version='" + os_version + '\'' +
                ", device_model='" + device_model + '\'' +
                ", app_version='" + app_version + '\'' +
                ", device_identifier='" + device_identifier + '\'' +
                ", user_id='" + user_id + '\'' +
                ", report_time=" + report_time +
                ", issue_scene=" + issue_scene +
                ", issue_category=" + issue_category +
                ", issue_data_type=" + issue_data_type +
                ", issue_file_path='" + issue_file_path + '\'' +
                ", issue_data='" + issue_data + '\'' +
                ", extend_info='" + extend_info + '\'' +
                '}';
    }

    /**
     * Each constant carries an explicit code from 0 to 6, returned by getCategory. It matches
     * ordinal() today, but reordering the constants would change ordinal() and not the code.
     */
    public enum ISSUE_CATEGORY {
        ISSUE_CATEGORY_UNKNOWN(0),
        ISSUE_CATEGORY_CRASH(1), ISSUE_CATEGORY_BLOCK(2),
        ISSUE_CATEGORY_CPU(3), ISSUE_CATEGORY_WEB(4),
        ISSUE_CATEGORY_SUBJECT(5), ISSUE_CATEGORY_ITEMDETAIL(6);

        ISSUE_CATEGORY(int category) {
            this.category = category;
        }

        private int category;

        public int getCategory() {
            return category;
        }
    }

    /**
     * Codes 0 to 2 come through getType and are fixed by the constructor argument rather than by
     * declaration order.
     */
    public enum ISSUE_DATA_TYPE {
        ISSUE_DATA_FROM_UNKNOWN(0), ISSUE_DATA_FROM_MEMORY_DATA(1), ISSUE_DATA_FROM_FILE(2);

        ISSUE_DATA_TYPE(int type) {
            this.type = type;
        }

        private int type;

        public int getType() {
            return type;
        }
    }

    /**
     * Codes come from the constructor, not ordinal(): the last two constants both give 3, while
     * their ordinals are 3 and 4.
     */
    public enum APP_ID {
        APP_UNKNOWN(0), APP_OBLETO(1), APP_HEJI(2)
        , APP_FAXIAN(3), APP_DRIVER(3);

        APP_ID(int app) {
            this.app = app;
        }

        private int app;

        public int getAppId() {
            return app;
        }
    }

    /**
     * Codes 0 to 2 come through getScene and match the values described on issue_scene.
     */
    public enum ISSUE_SCENE {
        ISSUE_SCENE_UNKNOWN(0), ISSUE_SCENE_HOMEPAGE(1), ISSUE_SCENE_CART(2);

        ISSUE_SCENE(int scene) {
            this.scene = scene;
        }

        private int scene;

        public int getScene() {
            return scene;
        }
    }
}
