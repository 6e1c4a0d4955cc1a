/*
 * Collects the fields shared by every report object. At construction it reads time, OS, screen
 * size, city, location, app version, Wi-Fi state, user id and unit type through helper classes and
 * the app singleton. Subclasses call this constructor first and then add their own fields,
 * overwriting event_type when their constructor takes one. ReportRequest serializes the whole
 * object with Gson, inherited fields included, so these Java field names become JSON keys, and
 * renaming one changes the payload.
 */
package com.prirarix.obleto.report;

import android.content.Context;

import com.prirarix.obleto.ObleToApp;
import com.prirarix.obleto.utils.DateUtils;
import com.prirarix.obleto.utils.LocationUtils;
import com.prirarix.obleto.utils.PhoneUtil;
import com.prirarix.yunjicore.utils.PhoneUtils;

public class ReportBaseBo {
    String city;
    String client_version;
    String event_lat;
    String event_lon;
    String event_time;
    String event_type;
    String is_use_wifi;
    String mobile_system;
    String mobile_system_version;
    String screen_height;
    String screen_width;
    /**
     * Starts as "2" for every instance; ReportFindBo exposes a setter for it and ReportFindBo and
     * ReportPutawayBo expose a getter.
     */
    String sid = "2";
    String user_id;
    String unit_type;

    public ReportBaseBo(Context context) {
        // The timestamp is taken when the object is built, not when the request is sent, so
        // setters called later do not move it.
        this.event_time = DateUtils.formatTime3(System.currentTimeMillis());
        this.mobile_system = "android";
        this.mobile_system_version = PhoneUtil.getSystemVersion();
        this.screen_height = String.valueOf(PhoneUtils.getScreenHeight(context));
        this.screen_width = String.valueOf(PhoneUtil.getScreenWidth(context));
        this.city = PhoneUtil.getCity(context);
        // A fresh LocationUtils is created for each report, and longitude and latitude are both
        // read from that one instance.
        LocationUtils locationUtils = new LocationUtils(context);
        this.event_lon = locationUtils.getLongitude();
        this.event_lat = locationUtils.getLatitude();
        this.client_version = PhoneUtils.getAppVersionName(context);
        this.is_use_wifi = PhoneUtil.getIsWifi(context);
        this.user_id = String.valueOf(ObleToApp.getInstance().getShopSummaryBo().getUserId());
        this.unit_type = PhoneUtil.getUnitType();
        // "2" equals the code of ReportEventType.CLICK_EVENT; it stays unless a subclass
        // constructor or setEvent_type replaces it.
        this.event_type = "2";
    }

    public String getUser_id() {
        return this.user_id;
    }

    public String getEvent_time() {
        return this.event_time;
    }

    public String getEvent_lon() {
        return this.event_lon;
    }

    public String getEvent_lat() {
        return this.event_lat;
    }

    public String getUnit_type() {
        return this.unit_type;
    }

    public String getMobile_system() {
        return this.mobile_system;
    }

    public String getMobile_system_version() {
        return this.mobile_system_version;
    }

    public String getScreen_height() {
        return this.screen_height;
    }

    public String getScreen_width() {
        return this.screen_width;
    }

    public String getCity() {
        return this.city;
    }

    public String getIs_use_wifi() {
        return this.is_use_wifi;
    }

    public String getClient_version() {
        return this.client_version;
    }

    public String getEvent_type() {
        return this.event_type;
    }

    public void setEvent_type(String event_type) {
        this.event_type = event_type;
    }
}
