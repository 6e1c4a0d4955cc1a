/*
 * Holds the fields common to every event report, all as strings, filled once at construction from
 * the clock, device, location, app version, network state and the current user. Subclasses call
 * `super(context)` first and then add their own event fields. Because the values are snapshots, a
 * report keeps the time and location of its creation, not of when it is sent. Of the fields set
 * here, only `event_type` has a setter; `sid` keeps its default of "2".
 */
package com.prirarix.obleto.bo;

import android.content.Context;

import com.prirarix.obleto.ObleToApp;
import com.prirarix.obleto.utils.DateUtils;
import com.prirarix.obleto.utils.LocationUtils;
import com.prirarix.obleto.utils.PhoneUtil;
import com.prirarix.yunjicore.utils.PhoneUtils;

public class BaseReportBo {

    //客户端平台标识,默认为2
    String sid = "2";
    //事件发生时间
    String event_time;
    //移动平台操作系统
    String mobile_system;
    //移动平台操作系统版本
    String mobile_system_version;
    //移动设备屏幕高度
    String screen_height;
    //移动设备屏幕宽度
    String screen_width;
    //当前城市
    String city;
    //用户经度
    String event_lon;
    //用户纬度
    String event_lat;
    //客户app版本号
    String client_version;
    //网络环境,分为WiFi或流量
    String is_use_wifi;
    //用户唯一标识
    String user_id;
    //移动平台单位标识
    String unit_type;
    //事件类型
    String event_type;


    /**
     * Each value is read from the utilities once, so later changes in network, location or user do
     * not reach an existing report.
     */
    public BaseReportBo(Context context) {
        event_time = DateUtils.formatTime3(System.currentTimeMillis());
        mobile_system = "android";
        mobile_system_version = PhoneUtil.getSystemVersion();
        // Appending `""` turns the numeric screen size into a string; width below works the same
        // way.
        screen_height = PhoneUtils.getScreenHeight(context) + "";
        screen_width = PhoneUtil.getScreenWidth(context) + "";
        city = PhoneUtil.getCity(context);
        LocationUtils locationUtils = new LocationUtils(context);
        event_lon = locationUtils.getLongitude();
        event_lat = locationUtils.getLatitude();
        client_version = PhoneUtils.getAppVersionName(context);
        is_use_wifi = PhoneUtil.getIsWifi(context);
        // Reads the user id from the app's shop summary at construction time and turns it into a
        // string by concatenation.
        user_id = ObleToApp.getInstance().getShopSummaryBo().getUserId()+"";
        unit_type = PhoneUtil.getUnitType();
        // Defaults to "2"; callers can replace it only through `setEvent_type`.
        event_type = "2";
    }

    public String getUser_id() {
        return user_id;
    }

    public String getEvent_time() {
        return event_time;
    }

    public String getEvent_lon() {
        return event_lon;
    }

    public String getEvent_lat() {
        return event_lat;
    }

    public String getUnit_type() {
        return unit_type;
    }

    public String getMobile_system() {
        return mobile_system;
    }

    public String getMobile_system_version() {
        return mobile_system_version;
    }

    public String getScreen_height() {
        return screen_height;
    }

    public String getScreen_width() {
        return screen_width;
    }

    public String getCity() {
        return city;
    }

    public String getIs_use_wifi() {
        return is_use_wifi;
    }

    public String getClient_version() {
        return client_version;
    }

    public String getEvent_type() {
        return event_type;
    }

    /**
     * The only setter for a field filled in this class.
     */
    public void setEvent_type(String event_type) {
        this.event_type = event_type;
    }
}
