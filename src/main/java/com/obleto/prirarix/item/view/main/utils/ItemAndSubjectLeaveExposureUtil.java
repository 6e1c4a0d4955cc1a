/*
 * Sends leave-exposure events for time-axis rows, keeping a start and end row index separately for
 * each pair of time id and tab id. updateEndIndex only raises the stored end. report runs the body
 * reportLeaveExposure inside the SecureAspectJ CatchException around advice through $AjcClosure1.
 * That body collects rows from start up to but not including end, skips type 20 rows, and passes
 * them to groupReport with a batch size of 100. groupReport goes through the same advice via
 * $AjcClosure3 to groupReportLeaveExposure, which sends one event per batch. After a report the
 * start moves to the end, so rows go out once until reset clears both maps.
 */
package com.obleto.prirarix.item.view.main.utils;

import androidx.collection.ArrayMap;

import com.prirarix.utils.log.KLog;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.obleto.prirarix.item.bo.main.TimeSessionDataBo;
import com.obleto.prirarix.personalized.utils.GrayUtils;
import com.obleto.report.behavior.news.YjReportEvent;
import com.obleto.xaop.annotation.CatchException;
import com.obleto.xaop.aspectj.SecureAspectJ;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.jetbrains.annotations.NotNull;

public class ItemAndSubjectLeaveExposureUtil {


    /**
     * Lazy singleton; the field is volatile for the double-checked locking in getInstance.
     */
    private static volatile ItemAndSubjectLeaveExposureUtil instance;
    /**
     * Both static parts are built once in the static initializer; the two annotations are filled
     * on the first call of report and of groupReport.
     */
    private static JoinPoint.StaticPart reportStaticPart;
    private static Annotation reportAnnotation;
    private static JoinPoint.StaticPart groupReportStaticPart;
    private static Annotation groupReportAnnotation;
    /**已曝光的时间轴 索引下标 ，key 为"timeId_tabId"*/
    private ArrayMap<String, Integer> endIndexes = new ArrayMap<>();
    /**
     * Next row still to report for each key; a missing key reads as 0.
     */
    private ArrayMap<String, Integer> startIndexes = new ArrayMap<>();

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ItemAndSubjectLeaveExposureUtil.java", ItemAndSubjectLeaveExposureUtil.class);
        reportStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "report",
                "com.obleto.prirarix.item.view.main.utils.ItemAndSubjectLeaveExposureUtil", "int:int:java.util.List",
                "timeId:tabId:datas", "", "void"), 82);
        groupReportStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "groupReport",
                "com.obleto.prirarix.item.view.main.utils.ItemAndSubjectLeaveExposureUtil", "java.util.List:int:int:int",
                "datas:timeId:tabId:size", "", "void"), 122);
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private ItemAndSubjectLeaveExposureUtil(){}

    public static ItemAndSubjectLeaveExposureUtil getInstance(){
        if (instance == null) {
            // 同步锁
            synchronized (ItemAndSubjectLeaveExposureUtil.class) {
                if (instance == null) {
                    instance = new ItemAndSubjectLeaveExposureUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 更新时间轴曝光索引下标，确保不会重复上报曝光
     * @param timeId 时间Id
     * @param tabId 年代tabid
     * @param endIndex 最后一个索引下标
     */
    public void updateEndIndex(int timeId, int tabId, int endIndex){
        // The end only grows per key: with 12 stored, a call with 8 keeps 12.
        if (getEndIndex(timeId, tabId) < endIndex){
            endIndexes.put(buildKey(timeId, tabId), endIndex);
        }
    }

    /**
     * 获取该时间轴曝光的结束点
     */
    public int getEndIndex(int timeId, int tabId){
        // A missing key reads as 0, so for a new pair report returns without sending until the end
        // is raised.
        Integer endIndex = endIndexes.get(buildKey(timeId, tabId));
        return endIndex == null ? 0 : endIndex;
    }

    /**
     * Joins both ids with an underscore, so time 3 and tab 2 give "3_2"; since the parts are
     * integers, distinct pairs never share a key.
     */
    @NotNull
    private String buildKey(int timeId, int tabId) {
        return "" + timeId +"_" + tabId;
    }

    /**
     * Overwrites unconditionally; reportLeaveExposure sets it to the end it just reported up to.
     */
    public void setStartIndex(int timeId, int tabId, int start){
        startIndexes.put(buildKey(timeId, tabId), start);
    }

    public int getStartIndex(int timeId, int tabId){
        Integer startIndex = startIndexes.get(buildKey(timeId, tabId));
        return startIndex == null ? 0 : startIndex;
    }

    // report 的实际逻辑：上报 startIndex 到 endIndex 之间非双列的数据，由切面通过 $AjcClosure1 调用
    static final void reportLeaveExposure(ItemAndSubjectLeaveExposureUtil instance, int timeId,int tabId, List<TimeSessionDataBo.ItemListBo> datas, JoinPoint joinPoint) {
        // An empty list returns without touching either index.
        if (CollectionUtils.isEmpty(datas)) return;

        int startIndex = instance.getStartIndex(timeId, tabId);
        int endIndex = instance.getEndIndex(timeId, tabId);

        KLog.i("kaiwenTag startIndex="+startIndex);
        KLog.i("kaiwenTag endIndex="+endIndex);

        // The end is exclusive, so an end equal to the size is allowed: size 10 with end 10
        // reports up to row 9, while end 11 returns without reporting or moving the start.
        if (endIndex > datas.size())return;
        // Nothing new when the start has caught up: after rows 0 to 9 the start is 10, and a call
        // with the end still at 10 returns here.
        if (startIndex >= endIndex) return;

        List<TimeSessionDataBo.ItemListBo> subDatas = new ArrayList<>();
        // Type 20 rows are left out, so a batch can hold fewer rows than end minus start; if every
        // row is type 20, an empty list still goes to groupReport.
        for (int i = startIndex; i < endIndex; i++){
            if (datas.get(i).getType() != 20) {
                subDatas.add(datas.get(i));
            }
        }

        // 100 is the size that groupReportLeaveExposure compares against the list length to decide
        // on splitting.
        instance.groupReport(subDatas, timeId, tabId, 100);

        // The start moves to the exclusive end after groupReport returns, so the next report
        // begins at the first row not yet sent.
        instance.setStartIndex(timeId, tabId, endIndex);
    }

    // 织入 CatchException 切面后的入口
    @CatchException
    public void report(int timeId, int tabId, List<TimeSessionDataBo.ItemListBo> datas) {
        try {
            // The join-point arguments box the two ints with Conversions.intObject and keep the
            // declaration order.
            JoinPoint joinPoint = Factory.makeJP(reportStaticPart, this, this,
                    new Object[]{Conversions.intObject(timeId), Conversions.intObject(tabId), datas});
            SecureAspectJ aspect = SecureAspectJ.aspectOf();
            // Order must match what $AjcClosure1.run reads: 0 instance, 1 time id, 2 tab id, 3
            // list, 4 join point.
            Object[] state = {this, Conversions.intObject(timeId), Conversions.intObject(tabId), datas, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new ItemAndSubjectLeaveExposureUtil$AjcClosure1(state)
                    .linkClosureAndJoinPoint(69648);
            // The annotation is found by reflection with the exact parameter types on the first
            // call, then kept in a static field.
            Annotation annotation = ItemAndSubjectLeaveExposureUtil.reportAnnotation;
            if (annotation == null) {
                annotation = ItemAndSubjectLeaveExposureUtil.class.getDeclaredMethod("report", int.class, int.class, List.class)
                        .getAnnotation(CatchException.class);
                ItemAndSubjectLeaveExposureUtil.reportAnnotation = annotation;
            }
            // The body runs only if the around advice proceeds the closure.
            aspect.aroundCatchException(proceedingJoinPoint, (CatchException) annotation);
        } catch (Throwable undeclared$) {
            // Rethrows any Throwable unchanged, checked ones included.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Clears the indexes for every key at once, so every pair starts again from 0.
     */
    public void reset() {
        if (endIndexes != null) {
            endIndexes.clear();
        }

        if (startIndexes != null) {
            startIndexes.clear();
        }
    }

    // groupReport 的实际逻辑：按 size 分组上报离开曝光，由切面通过 $AjcClosure3 调用
    static final void groupReportLeaveExposure(ItemAndSubjectLeaveExposureUtil instance, final List<TimeSessionDataBo.ItemListBo> datas, int timeId, int tabId, final int size, JoinPoint joinPoint) {
        // A list no longer than size goes out as one event; for example, 80 rows with size 100
        // send once. The index sent is the stored end for this pair.
        if (size >= datas.size()) {
            KLog.i("kaiwenTag item-subject size=" + datas.size());
            YjReportEvent.exposure().withPageId("10001").withPointId("22161")
                    .withAbTestIdNotEmpty(GrayUtils.getInstance().getDescription())
                    .withSubPageId(""+ItemReportUtil.getHomeTabId())
                    .withContentType("离开曝光")
                    .withContentIds(HomeExposureUtil.buildContentIds(datas))
                    .withTabId(ItemReportUtil.getTabAxisTimeMark())
                    .putValue("tab_title", ItemReportUtil.getCurrentTabTitle())
                    .withIndex(instance.getEndIndex(timeId, tabId))
                    .withModuleName("时间轴")
                    .send();
        } else{ //超过size就拆分上报
            // Longer lists are split by ItemReportUtil.splitList with size as the batch length.
            // Each batch sends its own event with the same index, tab id and title fields.
            List<List<TimeSessionDataBo.ItemListBo>> dataSet = ItemReportUtil.splitList(datas, size);

            for (List<TimeSessionDataBo.ItemListBo> sub : dataSet ) {
                KLog.i("kaiwenTag item-subject size=" + sub.size());
                YjReportEvent.exposure().withPageId("10001").withPointId("22161")
                        .withAbTestIdNotEmpty(GrayUtils.getInstance().getDescription())
                        .withSubPageId(""+ItemReportUtil.getHomeTabId())
                        .withContentType("离开曝光")
                        .withContentIds(HomeExposureUtil.buildContentIds(sub))
                        .withTabId(ItemReportUtil.getTabAxisTimeMark())
                        .putValue("tab_title", ItemReportUtil.getCurrentTabTitle())
                        .withIndex(instance.getEndIndex(timeId, tabId))
                        .withModuleName("时间轴")
                        .send();

            }
        }
    }

    // 织入 CatchException 切面后的入口
    @CatchException
    private void groupReport(final List<TimeSessionDataBo.ItemListBo> datas, int timeId, int tabId, final int size) {
        // Built like report; the state order 0 instance, 1 list, 2 time id, 3 tab id, 4 size, 5
        // join point matches what $AjcClosure3.run reads.
        try {
            JoinPoint joinPoint = Factory.makeJP(groupReportStaticPart, this, this,
                    new Object[]{datas, Conversions.intObject(timeId), Conversions.intObject(tabId), Conversions.intObject(size)});
            SecureAspectJ aspect = SecureAspectJ.aspectOf();
            Object[] state = {this, datas, Conversions.intObject(timeId), Conversions.intObject(tabId), Conversions.intObject(size),
                    joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new ItemAndSubjectLeaveExposureUtil$AjcClosure3(state)
                    .linkClosureAndJoinPoint(69648);
            Annotation annotation = ItemAndSubjectLeaveExposureUtil.groupReportAnnotation;
            if (annotation == null) {
                annotation = ItemAndSubjectLeaveExposureUtil.class
                        .getDeclaredMethod("groupReport", List.class, int.class, int.class, int.class)
                        .getAnnotation(CatchException.class);
                ItemAndSubjectLeaveExposureUtil.groupReportAnnotation = annotation;
            }
            aspect.aroundCatchException(proceedingJoinPoint, (CatchException) annotation);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The cast to T is erased, so the original Throwable is thrown as is; the RuntimeException
     * return type only allows throw rethrow$(t).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
