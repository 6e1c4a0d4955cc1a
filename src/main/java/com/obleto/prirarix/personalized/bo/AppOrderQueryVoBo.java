/*
 * Describes a group-buy order's state and turns it into display texts: status labels chosen from
 * bizStatus, and countdown strings built from effectiveTime and a caller-supplied current time.
 * The countdown methods return SpannableStringBuilder values with the formatted duration in bold.
 * The time arguments are subtracted directly from effectiveTime, so they must be in the same unit.
 */
package com.obleto.prirarix.personalized.bo;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.StringUtils;

import java.util.List;

@SuppressWarnings("unused")
public class AppOrderQueryVoBo {
    private int bizStatus;
    private int groupedNum;
    private int isLeader;
    private Integer playerCount;
    private List<String> icons;
    private long effectiveTime;
    private String groubuyDetailUrl;
    private int drawsFlag;
    private String drawsName;
    private String groupbuyId;

    public int getBizStatus() {
        return bizStatus;
    }

    public String getGroupbuyId() {
        return groupbuyId;
    }

    /**
     * Maps 0 and 1 to their own labels and every other value, not only 2, to the failure label.
     */
    public String getBizStatusText(){
        return bizStatus == 0 ? "正在拼团" : bizStatus == 1 ? "拼团成功" : "拼团失败";
    }

    public String getDetailStatusText(long currentServerTime){
        long tTime = effectiveTime - currentServerTime;
        // The invite label is returned only when status is not 2, effectiveTime is still after
        // currentServerTime and isLeader is 1; any other case gives the details label. Example:
        // effectiveTime 5000, current 3000, leader 1, status 0 gives the invite label.
        return bizStatus == 2 || tTime <= 0 || isLeader != 1 ? "拼团详情" : "邀请拼团";
    }

    public String getListBizStatusText(){
        // For status 0 with icons present, the label shows groupedNum minus icons.size(); with
        // groupedNum 5 and 3 icons it shows 2. A null icons list falls back to the plain
        // in-progress label.
        return bizStatus == 0 ? icons != null ? "拼团中差" + (groupedNum - icons.size()) + "人" : "正在拼团" : bizStatus == 1 ? "拼团成功" : "拼团失败";
    }

    public List<String> getIcons() {
        return icons;
    }

    public Integer getPlayerCount() {
        return playerCount;
    }

    public int getDrawsFlag() {
        return drawsFlag;
    }

    public String getDrawsName() {
        return drawsName;
    }

    public long getEffectiveTime() {
        return effectiveTime;
    }

    public String getGroubuyDetailUrl(){
        return groubuyDetailUrl;
    }

    public int getGroupedNum() {
        return groupedNum;
    }

    public int getIsLeader() {
        return isLeader;
    }

    public SpannableStringBuilder getShowPresaleTime(long time){
        String effectiveTimeStr = "";
        int fStyleStart = 0;
        int fstyleEnd = 0;
        // Text is produced only when time is non-zero and before effectiveTime; otherwise the
        // result is an empty builder with no span.
        if (time != 0 && time < effectiveTime){
            long orderPastTime = effectiveTime - time;
            effectiveTimeStr = "剩余时间   " + DateUtils.formatDurationDayHms(orderPastTime);
            // 7 is the length of the fixed four-character label plus its three spaces, so the bold
            // span starts exactly at the formatted duration.
            fStyleStart = 7;
            fstyleEnd = effectiveTimeStr.length();
        }
        SpannableStringBuilder style = new SpannableStringBuilder(effectiveTimeStr);
        // fStyleStart stays 0 only in the empty case, so this check skips styling exactly when no
        // text was built.
        if (fStyleStart != 0){
            style.setSpan(new StyleSpan(Typeface.BOLD), fStyleStart, fstyleEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return style;
    }

    /**
     * 预售商品抽签商品展示状态时间
     */
    public SpannableStringBuilder getShowPresaleTime1(long currentServerTime){
        // The remaining time is not checked here: a currentServerTime past effectiveTime gives a
        // negative value, which is passed to DateUtils.formatDurationDayHms as is.
        long tTime = this.effectiveTime - currentServerTime;
        String time = DateUtils.formatDurationDayHms(tTime);
        String content;
        // drawsName is used only for flag 1 or 2 and only when StringUtils.hasLength accepts it; flag 3
        // has its own text.
        if ((drawsFlag == 1 || drawsFlag == 2) && StringUtils.hasLength(drawsName)) {
            content = drawsName + "  ";
        } else if (drawsFlag == 3) {
            content = "继续邀请  ";
        } else {
            content = "邀请拼团  ";
        }
        content += time;
        // Bold starts where the duration begins, after the label and its two spaces; for example
        // the six-character "继续邀请  " puts the start at 6.
        int fStyleStart = content.length() - time.length();
        int fstyleEnd = content.length();
        SpannableStringBuilder style = new SpannableStringBuilder(content);
        // The label always contributes at least its two trailing spaces, so the start is never 0
        // and the span is always applied.
        if (fStyleStart != 0){
            style.setSpan(new StyleSpan(Typeface.BOLD), fStyleStart, fstyleEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return style;
    }
}
