/*
 * Sends one behavior event per page for the search items between lastReportedIndex and the
 * furthest index reached, skipping ids already sent. Callers feed data through updateItems and
 * setMaxIndex; startReport sends for the current page, then resets the range. report() runs
 * reportVisibleItems inside SecureAspectJ's aroundCatchException through
 * SearchLeavingReport$AjcClosure1. reportedKeys keeps sent ids across pages until clearData.
 */
package com.obleto.prirarix.item.view.search.element;

import android.text.TextUtils;

import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.utils.GrayUtils;
import com.obleto.report.behavior.news.YjReportEvent;
import com.obleto.xaop.annotation.CatchException;
import com.obleto.xaop.aspectj.SecureAspectJ;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @Description 离开曝光上报
 */
public class SearchLeavingReport {
    private static JoinPoint.StaticPart reportStaticPart;
    private static Annotation reportAnnotation;

    private String moduleId;
    private String channelId;
    private List<ItemBo> items;//记录列表数据用来曝光
    private List<ItemBo> extraItems;//记录额外数据
    /**
     * Sent keys, kept across startReport calls so each item id goes out at most once until
     * clearData.
     */
    private List<String> reportedKeys = new ArrayList();
    private int maxIndex;
    private int lastReportedIndex;
    private String sourceId;
    private String pageName;

    static {
        initJoinPoints();
    }

    // Join point describing the execution of report(), used by the exception-catching aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("SearchLeavingReport.java", SearchLeavingReport.class);
        reportStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "report", "com.obleto.prirarix.item.view.search.element.SearchLeavingReport",
                        "", "", "", "void"), 104);
    }

    /**
     * On a refresh, or with no list held, the caller's list object is stored with sourceId and
     * extraItems; otherwise items are appended to the held list.
     */
    public void updateItems(boolean isRefresh, List<ItemBo> items, List<ItemBo> extraItems, String sourceId) {
        if (!isRefresh && this.items != null) {
            this.items.addAll(items);
        } else {
            this.items = items;
            this.sourceId = sourceId;
            this.extraItems = extraItems;
        }
    }

    public void setMaxIndex(int maxIndex) {
        // Ignores lower values, so scrolling back up does not shrink the range to report.
        if (maxIndex >= this.maxIndex) {
            this.maxIndex = maxIndex;
        }
    }

    public SearchLeavingReport(String moduleId, String channelId) {
        this.moduleId = moduleId;
        this.channelId = channelId;
        maxIndex = 0;
    }

    // The report body runs inside SecureAspectJ, which handles exceptions thrown by it
    @CatchException
    public void report() {
        try {
            JoinPoint joinPoint = Factory.makeJP(reportStaticPart, this, this);
            SecureAspectJ aspect = SecureAspectJ.aspectOf();
            Object[] state = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new SearchLeavingReport$AjcClosure1(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = reportAnnotation;
            if (annotation == null) {
                annotation = SearchLeavingReport.class.getDeclaredMethod("report").getAnnotation(CatchException.class);
                reportAnnotation = annotation;
            }
            aspect.aroundCatchException(proceedingJoinPoint, (CatchException) annotation);
        } catch (Throwable throwable) {
            // Rethrows anything from the aspect unchanged, checked throwables included.
            throw sneakyThrow(throwable);
        }
    }

    public void startReport(String pageName) {
        // Sends for the page name set by the previous call before storing the new one; on the
        // first call pageName is still null and nothing is sent.
        report();
        maxIndex = 0;
        lastReportedIndex = 0;
        this.pageName = pageName;
    }

    static final void reportVisibleItems(SearchLeavingReport $this, JoinPoint joinPoint) {
        if (TextUtils.isEmpty($this.pageName)) {
            return;
        }
        if (CollectionUtils.isEmpty($this.items)) {
            return;
        }
        if ($this.lastReportedIndex >= $this.items.size()) {
            return;
        }
        // Clamps to the last valid index: with 10 items and maxIndex 12, maxIndex becomes 9 and
        // indexes 0 to 9 are scanned.
        if($this.maxIndex>=$this.items.size()){
            $this.maxIndex = $this.items.size()-1;
        }
        if ($this.lastReportedIndex > $this.maxIndex) {
            return;
        }
        List<String> indexs = new ArrayList<String>();
        List<String> itemIdList = new ArrayList<String>();
        List<String> subList = new ArrayList<String>();
        List<String> oldItemIdList = null;

        // With extra items, the main list's ids go out as oldItemIds. The extras are appended to
        // items once, and the range extends to the new end.
        if($this.extraItems != null && $this.extraItems.size()>0){
            // Example: 5 items and 3 extras give five old_item_ids, then the list grows to 8 and
            // maxIndex becomes 7, so the extras are scanned too; extraItems is nulled so this runs
            // only once per refresh.
            oldItemIdList = new ArrayList<String>($this.items.size());
            for (ItemBo item : $this.items) {
                oldItemIdList.add("I_" + item.getItemId());
            }
            $this.items.addAll($this.extraItems);
            $this.extraItems = null;
            $this.maxIndex =  $this.items.size()-1;
        }

        // Indexes are sent 1-based, so item 0 goes out as "1". Subtitles are added for every
        // non-null item in the range, sent before or not, so subtitles can list more entries than
        // item_ids.
        for (int i = $this.lastReportedIndex; i <= $this.maxIndex; i++) {
            if ($this.items.get(i) != null) {
                String key = "I_" + $this.items.get(i).getItemId();
                if (!$this.reportedKeys.contains(key)) {
                    itemIdList.add(key);
                    $this.reportedKeys.add(key);
                    indexs.add((i+1)+"");
                }
                subList.add($this.items.get(i).getSubtitle());
            }
        }
        // Set before the empty check, so a range holding only already-sent ids is still marked
        // covered.
        $this.lastReportedIndex = $this.maxIndex + 1;

        if (itemIdList.size() <= 0) return;

        YjReportEvent.others().putValue("module_id", $this.moduleId).putValue("channel_id", $this.channelId).putValue("source", GrayUtils.getInstance().joinInterest($this.sourceId)).withEventName("离开曝光").putValue("page_name", $this.pageName).putValue("old_item_ids", StringUtils.join(oldItemIdList, ",")).putValue("indexes", StringUtils.join(indexs, ",")).putValue("item_ids", StringUtils.join(itemIdList, ",")).putValue("subtitles", StringUtils.join(subList, ",")).send();
    }

    /**
     * Drops sent ids and the list, so the next updateItems stores a new list; extraItems and both
     * indexes stay.
     */
    public void clearData() {
        if (reportedKeys != null) {
            reportedKeys.clear();
            reportedKeys = new ArrayList();
        }
        if (items != null) {
            items.clear();
            items = null;
        }
    }

    /**
     * Erased generic cast lets a checked Throwable escape undeclared; the return type only lets
     * callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
