/*
 * Groups a module's main entries, an optional preview entry, a color string and a bottom line
 * type. newVersion starts at 0 in the constructor and has a getter but no setter.
 */
package com.obleto.prirarix.item.bo.main;

import java.util.List;

public class MustBuyModuleResourceRO {
    /**
     * bottomLineType : 0
     * color : #1e000
     * mainList : [{"contentId":2,"jumpValue":"跳转到 searchBgImg"}]
     * preModuleRO : {"contentId":1,"jumpType":8,"jumpValue":145268,"preText":"点击预览"}
     */

    private int bottomLineType;
    private String color;
    private List<MustBuyMainPushModuleRO> mainList;
    private MustBuyPreModuleRO preModuleRO;
    /**
     * With no setter, only this class or a field-level write such as reflection can change it from
     * 0.
     */
    private int newVersion;

    public MustBuyModuleResourceRO(){
        newVersion=0;
    }

    public int getBottomLineType() {
        return bottomLineType;
    }

    public String getColor() {
        return color;
    }

    /**
     * Returned as stored, so null when unset.
     */
    public List<MustBuyMainPushModuleRO> getMainList() {
        return mainList;
    }

    public int getNewVersion() {
        return newVersion;
    }

    public MustBuyPreModuleRO getPreModuleRO() {
        return preModuleRO;
    }

    public void setBottomLineType(int bottomLineType) {
        this.bottomLineType = bottomLineType;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setMainList(List<MustBuyMainPushModuleRO> mainList) {
        this.mainList = mainList;
    }

    public void setPreModuleRO(MustBuyPreModuleRO preModuleRO) {
        this.preModuleRO = preModuleRO;
    }
}
