/*
 * Wraps a list of TimesBizInfo entries behind a plain getter and setter; data stays null until
 * setData or whatever fills the object assigns it.
 */
package com.obleto.prirarix.item.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.TimesBizInfo;

import java.util.List;

/**
 * A session's business entries (TomorrowModel.fetchTimeBiz), cached by ItemPreference.saveTimeBizResponse.
 */
public class TimeBizResponse extends BaseYJBo {

    private List<TimesBizInfo> data;

    public List<TimesBizInfo> getData() {
        return data;
    }

    public void setData(List<TimesBizInfo> data) {
        this.data = data;
    }
}
