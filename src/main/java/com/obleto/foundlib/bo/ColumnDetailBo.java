/*
 * Holds header data for a carousel column: a background image, the selected column ID, main and
 * sub titles, and an update time in milliseconds. getUpdateTime turns that time into a display
 * label. The class extends BaseObservable, but its setters only assign fields and send no change
 * notices.
 */
package com.obleto.foundlib.bo;

import androidx.databinding.BaseObservable;

import com.prirarix.utils.Cxt;
import com.obleto.foundlib.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * description:轮播栏目详情数据类
 *
 */

public class ColumnDetailBo extends BaseObservable {
    private String bgImg;    //背景图片
    private int selectedColumnId;    //选卡
    private String mainTitle;    // 主标题
    private String subTitle;    //副标题
    /**
     * Epoch milliseconds, as passed to Calendar.setTimeInMillis and new Date in getUpdateTime.
     */
    private long upTime;

    public String getBgImg() {
        return bgImg;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public int getSelectedColumnId() {
        return selectedColumnId;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public long getUpTime() {
        return upTime;
    }

    /**
     * Returns the today-update string resource when upTime falls on the current calendar day in
     * the default time zone, and the date as MM.dd otherwise. For example, an upTime from March 5
     * read on March 6 gives 03.05.
     */
    public CharSequence getUpdateTime() {
        DateFormat dateFormat = new SimpleDateFormat("MM.dd", Locale.getDefault());

        Calendar appCalendar = Calendar.getInstance();
        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTimeInMillis(System.currentTimeMillis());

        appCalendar.setTimeInMillis(upTime);

        int dayOfYear = appCalendar.get(Calendar.DAY_OF_YEAR);
        int year = appCalendar.get(Calendar.YEAR);

        int nowDayOfYear = nowCalendar.get(Calendar.DAY_OF_YEAR);
        int nowYear = nowCalendar.get(Calendar.YEAR);

        // Both the year and the day of the year must match, so the same day number in a different
        // year still shows a date.
        if (year != nowYear || dayOfYear != nowDayOfYear) {
            return dateFormat.format(new Date(upTime));
        } else {
            return Cxt.getStr(R.string.yj_market_today_update);
        }

    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public void setSelectedColumnId(int selectedColumnId) {
        this.selectedColumnId = selectedColumnId;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setUpTime(long upTime) {
        this.upTime = upTime;
    }

    @Override
    public String toString() {
        return "ColumnDetailBo{" +
                "bgImg='" + bgImg + '\'' +
                ", selectedColumnId=" + selectedColumnId +
                ", mainTitle='" + mainTitle + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", upTime=" + upTime +
                '}';
    }
}
