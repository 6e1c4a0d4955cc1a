/*
 * Carries the result of a one-touch login: a URL, a country code, a phone number and an int switch
 * named vipToSeasonSwitch. All four can only be read.
 */
package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;

public class OneTouchLoginResultBo implements Serializable {
    private String url;
    private String countryCode;
    private String phone;
    private int vipToSeasonSwitch;

    public OneTouchLoginResultBo() {
    }

    public String getUrl() {
        return url;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getPhone() {
        return phone;
    }

    public int getVipToSeasonSwitch() {
        return vipToSeasonSwitch;
    }
}
