/*
 * Builds one row of a time-tabled list whose int type selects its kind. The type is 1 by default,
 * or is derived from a TimesBizInfo biz type in the one-argument constructor. The row also carries
 * a time list, banner, brand, item, start time, footer text and an end-line flag. getBannerList,
 * getBizInfo and getTimeList create and store an empty instance on their first call, so after one
 * read they do not return null and later edits to that instance persist.
 */
package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TableTimeInfo implements Serializable {
    private int type = 1;
    private List<ActivityTimesInfo> timeList;
    private TimesBizInfo bizInfo;
    private boolean isEndLine = false;
    private BannerManageResponse banner;
    private long startTime;
    private BrandBo brandBo;
    private String downTxt;
    private ItemBo itemBo;

    public BannerManageResponse getBannerList() {
        if (this.banner == null)
            this.banner = new BannerManageResponse();
        return banner;
    }

    /**
     * Maps biz type 1, 2, 3 and 4 to type 2, 8, 100 and 101; any other value keeps the default 1,
     * so biz type 5 gives type 1. A null argument throws NullPointerException.
     */
    public TableTimeInfo(TimesBizInfo bizInfo) {
        if (bizInfo.getBizType() == 1) {
            this.type = 2;
        }else  if (bizInfo.getBizType() == 2) {
            this.type = 8;
        }else  if (bizInfo.getBizType() == 3) {
            this.type = 100;
        }else  if (bizInfo.getBizType() == 4) {
            this.type = 101;
        }
        this.bizInfo = bizInfo;
    }

    public TimesBizInfo getBizInfo() {
        if (this.bizInfo == null)
            this.bizInfo = new TimesBizInfo();
        return bizInfo;
    }

    public BrandBo getBrandBo() {
        return brandBo;
    }

    public String getDownTxt() {
        return downTxt;
    }

    public ItemBo getItemBo() {
        // a missing item yields a fresh, unstored instance
        if (this.itemBo == null)
            return new ItemBo();
        return itemBo;
    }

    public long getStartTime() {
        return startTime;
    }

    public List<ActivityTimesInfo> getTimeList() {
        if (this.timeList == null)
            this.timeList = new ArrayList<>();
        return timeList;
    }

    public int getType() {
        return type;
    }

    public boolean isEndLine() {
        return isEndLine;
    }

    /**
     * Passing null clears the banner, and the next getBannerList call then stores a fresh empty
     * one.
     */
    public void setBannerList(BannerManageResponse banner) {
        if (this.banner != null)
            this.banner = null;
        this.banner = banner;
    }

    public void setBrandBo(BrandBo brandBo) {
        this.brandBo = brandBo;
    }

    public void setDownTxt(String downTxt) {
        this.downTxt = downTxt;
    }

    public void setEndLine(boolean endLine) {
        isEndLine = endLine;
    }

    public void setItemBo(ItemBo itemBo) {
        this.itemBo = itemBo;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTimeList(List<ActivityTimesInfo> timeList) {
        this.timeList = timeList;
    }

    public void setType(int type) {
        this.type = type;
    }

    public TableTimeInfo() {
    }

    /**
     * Leaves type at the default 1, the same as the no-argument constructor.
     */
    public TableTimeInfo(ItemBo itemBo) {
        this.itemBo = itemBo;
    }
}
