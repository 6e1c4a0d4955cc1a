/*
 * Holds one activity time slot: counters, ids, start and end timestamps, display texts, status
 * values and flags, plus a nested Tab type for tab entries. Fields are exposed through getters and
 * setters. getCalendar derives a Calendar from startTime, and getItemBubblings lazily creates an
 * empty list so callers can read or append without a null check. Two separate selection fields
 * coexist, the int selected and the boolean isSelected, each written by its own setSelected
 * overload. The nested Tab compares entries by id and name through toEquals.
 */
package com.obleto.prirarix.personalized.bo;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ActivityTimesInfo {
    private int activityCount;
    /**
     * Integer selection value, independent of the boolean isSelected; setSelected(int) writes this
     * one and setSelected(boolean) writes the other, so changing one leaves the other as it was.
     */
    private int selected;
    private int activityTimesId;
    private long endTime;
    private String activityImgUrl;
    private String categoryName;
    private String alias;
    private int categoryType;
    private String downTxt;// 	开抢时间
    private int buyStatus;
    /**
     * Defaults to 1 rather than 0, so an object whose source never sets this value still reports 1
     * from getShowCountDown.
     */
    private int showCountDown = 1;
    private String dateTime;
    private String axisStatus;
    private String reverseTitle;
    private long startTime;
    private int startPageNo;
    private String tabDescription;
    private boolean isSelected;
    private int tabType;
    private int hotSaled;//热推
    private List<ItemBubbling> itemBubblings;//冒泡公告
    private boolean isTomorrow = false;//是否明天好物预告
    /**
     * Readable through getAxisMindTxt, but this class offers no setter for it.
     */
    private String axisMindTxt;

    public int getActivityCount() {
        return activityCount;
    }

    public String getActivityImgUrl() {
        return activityImgUrl;
    }

    public int getActivityTimesId() {
        return activityTimesId;
    }

    public String getAlias() {
        return alias;
    }

    public String getAxisMindTxt() {
        return axisMindTxt;
    }

    public String getAxisStatus() {
        return axisStatus;
    }

    public int getBuyStatus() {
        return buyStatus;
    }

    /**
     * Builds a new Calendar in the default time zone and locale and sets it to startTime as epoch
     * milliseconds. Each call returns a fresh instance, so changing it does not affect this
     * object. An unset startTime of 0 gives the epoch instant.
     */
    public Calendar getCalendar(){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTime);
        return calendar;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getDownTxt() {
        return downTxt;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getHotSaled() {
        return hotSaled;
    }

    public List<ItemBubbling> getItemBubblings() {
        // On first access with a null field, creates and stores an empty list, so later calls
        // return that same list and items added to it stay in this object. After
        // setItemBubblings(null) the next call creates a new empty list.
        if(null == itemBubblings){
            itemBubblings = new ArrayList<>();
        }
        return itemBubblings;
    }

    public String getReverseTitle() {
        return reverseTitle;
    }

    public int getSelected() {
        return selected;
    }

    public int getShowCountDown() {
        return showCountDown;
    }

    public int getStartPageNo() {
        return startPageNo;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTabDescription() {
        return tabDescription;
    }

    public int getTabType() {
        return tabType;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isTomorrow() {
        return isTomorrow;
    }

    public void setActivityCount(int activityCount) {
        this.activityCount = activityCount;
    }

    public void setActivityImgUrl(String activityImgUrl) {
        this.activityImgUrl = activityImgUrl;
    }

    public void setActivityTimesId(int activityTimesId) {
        this.activityTimesId = activityTimesId;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setAxisStatus(String axisStatus) {
        this.axisStatus = axisStatus;
    }

    public void setBuyStatus(int buyStatus) {
        this.buyStatus = buyStatus;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setDownTxt(String downTxt) {
        this.downTxt = downTxt;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setHotSaled(int hotSaled) {
        this.hotSaled = hotSaled;
    }

    public void setItemBubblings(List<ItemBubbling> itemBubblings) {
        this.itemBubblings = itemBubblings;
    }

    public void setReverseTitle(String reverseTitle) {
        this.reverseTitle = reverseTitle;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void setShowCountDown(int showCountDown) {
        this.showCountDown = showCountDown;
    }

    public void setStartPageNo(int startPageNo) {
        this.startPageNo = startPageNo;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTabDescription(String tabDescription) {
        this.tabDescription = tabDescription;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public void setTomorrow(boolean tomorrow) {
        isTomorrow = tomorrow;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Sets only the tomorrow flag; every other field keeps its default, including showCountDown at
     * 1.
     */
    public ActivityTimesInfo(boolean isTomorrow ) {
        this.isTomorrow = isTomorrow;
    }

    public ActivityTimesInfo(){}

    /**
     * Tab entry with id, name, description, reminder text and selected flag. It does not override
     * equals or hashCode, so standard collections compare Tab instances by identity; only toEquals
     * compares by value.
     */
    public static class Tab {

        private String tabName;
        private int tabId;
        private String tabDescription;
        private String axisMindTxt;
        private boolean selected;

        public String getAxisMindTxt() {
            return axisMindTxt;
        }

        public String getTabDescription() {
            return tabDescription;
        }

        public int getTabId() {
            return tabId;
        }

        public String getTabName() {
            return tabName;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setAxisMindTxt(String axisMindTxt) {
            this.axisMindTxt = axisMindTxt;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setTabDescription(String tabDescription) {
            this.tabDescription = tabDescription;
        }

        public void setTabId(int tabId) {
            this.tabId = tabId;
        }

        public void setTabName(String tabName) {
            this.tabName = tabName;
        }

        public Tab(){}

        /**
         * Sets only id and name, the two fields toEquals compares.
         */
        public Tab(int tabId,String tabName){
            this.tabId = tabId;
            this.tabName = tabName;
        }

        /**
         * Tab bean 判断两个条目是是否相同
         * @param o 被判断的bean
         * @return true：相同 false：不相同
         */
        public boolean toEquals(Object o) {
            if (o == null)
                return false;
            if (this == o)
                return true;
            if (!(o instanceof Tab))
                return false;
            Tab tab = (Tab) o;
            // Ids must be equal, and names are compared with TextUtils.equals, which treats two
            // null names as equal. Description, reminder text and selected flag are ignored, so
            // Tab(3, "A") and Tab(3, "A") with different selected flags compare true.
            return this.tabId == tab.tabId && TextUtils.equals(this.tabName , tab.tabName);
        }
    }
}
