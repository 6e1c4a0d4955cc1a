/*
 * Decides when the home time-axis list has moved far enough to send a leave exposure, and builds
 * the comma-separated id and track-data strings that go with it. onExposureChanged keeps the last
 * time id, tab id and first visible position in the singleton. It triggers on a forward scroll, a
 * time-id change, or a tab change under one of the two offset time ids. reportLeaveExposure takes
 * the row at the previous last visible position as header. When that row has type 20, it sends
 * every row from the header's double-start index to the end of the list. buildContentIds is static
 * and is also called by ItemAndSubjectLeaveExposureUtil.
 */
package com.obleto.prirarix.item.view.main.utils;

import android.text.TextUtils;
import android.util.Log;

import com.obleto.prirarix.item.bo.main.TimeSessionDataBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.TimesBizInfo;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YjReportEvent;

import java.util.ArrayList;
import java.util.List;

public class HomeExposureUtil {

    private static volatile HomeExposureUtil instance;

    /**
     * Two special time ids; only for these can a tab change alone, with the same time id and no
     * forward scroll, trigger a report.
     */
    private static int NEAR_OFFSET = -50;
    private static int FAR_OFFSET = -200;

    /**
     * State of the last triggering call; -1 means none yet, and a lastIndex of -1 always triggers.
     */
    private int lastTimeId = -1;
    private int lastTabId = -1;
    private int lastIndex = -1;

    private HomeExposureUtil(){}

    /**
     * Lazy singleton with double-checked locking on the class.
     */
    public static HomeExposureUtil getInstance(){
        if (instance == null) {
            // 同步锁
            synchronized (HomeExposureUtil.class) {
                if (instance == null) {
                    instance = new HomeExposureUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the new time id, tab id and position before reporting, even when reportLeaveExposure
     * then returns early. Example: last index 3 with first visible 5 triggers. First visible 2
     * with the same time id does not trigger, unless that time id is one of the offsets and the
     * tab differs. Scrolling back with a different time id also triggers.
     */
    public void onExposureChanged(List<TimeSessionDataBo.ItemListBo> itemList, int timeId, int tabId, int firstVisibleItemPosition, int prevLastVisibleItemPosition){
        if (lastIndex < firstVisibleItemPosition || lastIndex == -1) {
            lastTimeId = timeId;
            lastTabId = tabId;
            lastIndex = firstVisibleItemPosition;
            reportLeaveExposure(itemList, firstVisibleItemPosition, prevLastVisibleItemPosition);
        }else if (timeId != lastTimeId){
            lastTimeId = timeId;
            lastTabId = tabId;
            lastIndex = firstVisibleItemPosition;
            reportLeaveExposure(itemList, firstVisibleItemPosition, prevLastVisibleItemPosition);
        }else{
            if ((timeId == NEAR_OFFSET || timeId == FAR_OFFSET) && lastTabId != tabId) {
                lastTimeId = timeId;
                lastTabId = tabId;
                lastIndex = firstVisibleItemPosition;
                reportLeaveExposure(itemList, firstVisibleItemPosition, prevLastVisibleItemPosition);
            }
        }

    }

    private void reportLeaveExposure(List<TimeSessionDataBo.ItemListBo> itemList, int index, int prevLastVisibleItemPosition){
        // Both positions must index into the list; for example, size 10 with a previous last
        // position of 10 returns.
        if (itemList == null || itemList.size() <= index || itemList.size() <= prevLastVisibleItemPosition) return;
        // Positions of 0 or below are excluded, so row 0 never serves as header.
        if (index <= 0 || prevLastVisibleItemPosition <= 0) return;


        // The row at the previous last visible position is the header; only a header of type 20
        // leads to a report.
        TimeSessionDataBo.ItemListBo header = itemList.get(prevLastVisibleItemPosition);
        if (header.getType() != 20) return;

        Log.d("exposure", "首页离开曝光！！！ index:"+index);

        // Copies from doubleStart to the end of the list, not just the visible range; a
        // doubleStart at or past the size gives an empty list.
        int doubleStart = header.getDoubleStart();
        List<TimeSessionDataBo.ItemListBo> datas = new ArrayList<>();

        for (int i = doubleStart; i < itemList.size(); i++){
            datas.add(itemList.get(i));
        }

        Log.d("exposure", "首页离开曝光！！！ 1111111 doubleStart:"+doubleStart+" index:"+index+" size:"+datas.size()+" size1:"+itemList.size());
        String contentId = buildContentIds(datas);
        String trackDataIn = buildTrackData(datas);
        // The home tab id is sent as text in the sub-page id, and the current tab title as
        // tab_title.
        String pageId = "" + ItemReportUtil.getHomeTabId();
        String pageTag = ItemReportUtil.getCurrentTabTitle();
        Log.d("exposure", "首页离开曝光！！！ contentId:"+contentId+" pageTrackData:"+trackDataIn+" index:"+index);


        // The index is sent one-based: first visible position 4 goes out as 5.
        YjReportEvent.exposure().withPageId("10001").withPointId("26353")
                .withSubPageId(pageId)
                .putValue("tab_title", pageTag)
                .withContentIds(contentId)
                .withPageTrackData(trackDataIn)
                .withIndex(index + 1)
                .withModuleName("时间轴")
                .send();


    }

    /**
     * 曝光 ID
     * 拼接成ITEM商品Id、SUB_SubjectId或者RANK_Id
     */
    public static String buildContentIds(List<TimeSessionDataBo.ItemListBo> dataList) {
        // A null list gives an empty string; an empty list also ends with an empty string, since
        // nothing is appended.
        if (dataList == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < dataList.size(); i++) {
            TimeSessionDataBo.ItemListBo itemListBo = dataList.get(i);
            // Types 1 and 20 contribute the item prefix from YJPID plus the item id; rows without
            // an ItemBo are skipped.
            if (itemListBo.getType() == 1 || itemListBo.getType() == 20) {
                ItemBo itemBo = itemListBo.getItemBo();
                if (itemBo == null) {
                    continue;
                }
                stringBuilder.append(YJPID.PREFIX_ITEM.getKey()).append(itemBo.getItemId()).append(",");
            } else if (itemListBo.getType() == 2) {
                TimesBizInfo timesBizInfo = itemListBo.getBizBo();
                if (timesBizInfo == null) {
                    continue;
                }
                // Any biz type other than 3 uses the SUB prefix from YJPID with the biz id.
                if (timesBizInfo.getBizType() != 3) {
                    stringBuilder.append(YJPID.PREFIX_SUB.getKey()).append(timesBizInfo.getBizId()).append(",");
                } else {
                    // For biz type 3, a positive rank subject id gives the literal SUB_ plus that
                    // id. Otherwise a persona-rank flag of 1 gives GXRANK_0, and anything else
                    // gives RANK_ plus the biz id. The comma is appended after whichever branch
                    // runs.
                    int rankSubId = timesBizInfo.getRankSubjectId();
                    if (rankSubId > 0) {
                        String rankSubIdString = rankSubId + "";
                        stringBuilder.append("SUB_").append(rankSubIdString);
                    } else {
                        int isPersonaRank = timesBizInfo.getIsPersonaRank();
                        if (isPersonaRank == 1) {
                            stringBuilder.append("GXRANK_0");
                        } else {
                            stringBuilder.append("RANK_").append(timesBizInfo.getBizId());
                        }
                    }
                    stringBuilder.append(",");
                }
            }
        }
        // Strips the one trailing comma, so items 7 and 9 come out as the prefix and 7, a comma,
        // then the prefix and 9.
        if (stringBuilder.length() > 0) {
            String idArr = stringBuilder.toString();
            if (!TextUtils.isEmpty(idArr)) {
                if (idArr.endsWith(",")) {
                    return idArr.substring(0, idArr.length() - 1);
                }
                return idArr;
            }
        }

        return "";

    }

    /**
     * Collects non-empty item track data from type 20 rows only, comma-separated; the list must be
     * non-null, and reportLeaveExposure always passes a newly built one.
     */
    private String buildTrackData(List<TimeSessionDataBo.ItemListBo> dataList) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < dataList.size(); i++) {
            TimeSessionDataBo.ItemListBo itemListBo = dataList.get(i);
            if (itemListBo.getType() == 20) {
                ItemBo itemBo = itemListBo.getItemBo();
                if (itemBo != null && !TextUtils.isEmpty(itemBo.getItemTrackData())) {
                    stringBuilder.append(itemBo.getItemTrackData()).append(",");
                }
            }
        }

        // The trailing comma is removed; no qualifying rows gives an empty string.
        String idArr = stringBuilder.toString();
        if (!TextUtils.isEmpty(idArr)) {
            if (idArr.endsWith(",")) {
                return idArr.substring(0, idArr.length() - 1);
            }
            return idArr;
        }
        return "";
    }
}
