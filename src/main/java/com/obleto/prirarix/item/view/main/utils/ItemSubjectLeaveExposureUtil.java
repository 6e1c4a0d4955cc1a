/*
 * Keeps, per bizId, how far the horizontal list of a time-axis special has been scrolled and how
 * far it has already been reported, in one process-wide instance. setEndIndex only raises the seen
 * mark. report sends one leave exposure for each bizId that has items between the two marks, then
 * moves the reported mark up to the seen one, so an item goes out once until reset clears both
 * maps.
 */
package com.obleto.prirarix.item.view.main.utils;

import android.util.SparseIntArray;

import com.prirarix.yunjicore.utils.CollectionUtils;
import com.obleto.prirarix.personalized.bo.AxisItemBo;
import com.obleto.prirarix.personalized.bo.TableTimeInfo;
import com.obleto.prirarix.personalized.bo.TimesBizInfo;
import com.obleto.prirarix.personalized.utils.GrayUtils;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YjReportEvent;

import java.util.List;

/**
 * 专场横滑商品离开曝光：每个专场（bizId）记下滑到的商品数，离开时上报未报过的商品。
 * Written from its callers (ItemNewBrandView records the count, SpecialNewFragment reports and resets).
 */
public class ItemSubjectLeaveExposureUtil {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile ItemSubjectLeaveExposureUtil instance;
    /** key bizId: items seen (end, exclusive) and items already reported (start) */
    private final SparseIntArray endIndexes = new SparseIntArray();
    private final SparseIntArray startIndexes = new SparseIntArray();

    public static ItemSubjectLeaveExposureUtil getInstance() {
        if (instance == null) {
            synchronized (ItemSubjectLeaveExposureUtil.class) {
                if (instance == null) {
                    instance = new ItemSubjectLeaveExposureUtil();
                }
            }
        }
        return instance;
    }

    public void setEndIndex(int bizId, int endIndex) {
        // An absent key reads as 0, and the mark only grows, so calls with 5 and then 3 keep 5.
        if (endIndexes.get(bizId) < endIndex) {
            endIndexes.put(bizId, endIndex);
        }
    }

    public void report(List<TableTimeInfo> datas) {
        if (CollectionUtils.isEmpty(datas)) return;
        for (TableTimeInfo info : datas) {
            TimesBizInfo bizInfo = info.getBizInfo();
            if (bizInfo == null) continue;
            int bizId = bizInfo.getBizId();
            List<AxisItemBo> items = bizInfo.getBrandItemList();
            int start = startIndexes.get(bizId);
            // The seen mark is capped by the list length: an end of 8 over 5 items gives 5.
            int end = Math.min(endIndexes.get(bizId), items.size());
            // Example: a start of 2 and an end of 6 report items 2 to 5 with index 6 and move
            // start to 6; when nothing is new, no event is sent.
            if (start >= end) continue;
            StringBuilder contentIds = new StringBuilder();
            for (int i = start; i < end; i++) {
                if (contentIds.length() > 0) contentIds.append(",");
                contentIds.append(YJPID.PREFIX_ITEM.getKey()).append(items.get(i).getItemId());
            }
            YjReportEvent.exposure().withPageId("10001").withPointId("22161")
                    .withAbTestIdNotEmpty(GrayUtils.getInstance().getDescription())
                    .withContentType("离开曝光")
                    .withContentId(YJPID.PREFIX_SUB.getKey() + bizId)
                    .withContentIds(contentIds.toString())
                    .withTabId(ItemReportUtil.getTabAxisTimeMark())
                    .withIndex(end)
                    .withModuleName("时间轴")
                    .send();
            startIndexes.put(bizId, end);
        }
    }

    public void reset() {
        endIndexes.clear();
        startIndexes.clear();
    }
}
