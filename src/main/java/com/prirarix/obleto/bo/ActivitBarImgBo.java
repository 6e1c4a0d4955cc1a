/*
 * Holds a home-screen activity bar configuration as plain lists of strings for the app and member
 * (vip) states, each in a normal and a checked form, plus a tip_url string and a text_color list.
 * Every getter returns the stored list reference itself, so a caller that edits a returned list
 * changes this object's state. Nothing here validates list lengths or contents.
 */
package com.prirarix.obleto.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 *
 * class desc: 首页活动位底部图标
 */

public class ActivitBarImgBo extends BaseYJBo {
    private List<String> app_normal;//app正常值图标
    private List<String> app_check;//app选中值图标
    private List<String> vip_normal;//会员正常值图标
    private List<String> vip_check;//会员选中值图标
    private String tip_url;//弹窗
    /**
     * Per the existing note, index 0 is the normal color and index 1 the selected color, but no
     * code here enforces two entries.
     */
    private List<String> text_color;//底部按钮文字 颜色正常值, 颜色选中值

    public void setApp_normal(List<String> app_normal) {
        this.app_normal = app_normal;
    }

    public List<String> getApp_normal() {
        return app_normal;
    }

    public void setApp_check(List<String> app_check) {
        this.app_check = app_check;
    }

    public List<String> getApp_check() {
        return app_check;
    }

    public void setVip_normal(List<String> vip_normal) {
        this.vip_normal = vip_normal;
    }

    public List<String> getVip_normal() {
        return vip_normal;
    }

    public void setVip_check(List<String> vip_check) {
        this.vip_check = vip_check;
    }

    public List<String> getVip_check() {
        return vip_check;
    }

    public void setTip_url(String tip_url) {
        this.tip_url = tip_url;
    }

    public String getTip_url() {
        return tip_url;
    }

    public void setText_color(List<String> text_color) {this.text_color = text_color;}

    public List<String> getText_color() {return text_color;}
}
