/*
 * Sends leave-exposure analytics for 99mall list entries and tracks, per tab, position and type
 * key, how much of each list has already been reported. report routes doReport through
 * SecureAspectJ's CatchException around advice, using a hand-built join point and closure.
 * doReport collects item and biz ids for the unreported range, advances the stored start index and
 * calls groupReport. groupReport wraps reportLeaveExposure the same way to send one event. The
 * static block prepares the join point parts at class load, before either wrapper can run.
 */
package com.obleto.prirarix.item.view.main.utils;

import androidx.collection.ArrayMap;

import com.prirarix.utils.log.KLog;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.TableTimeInfo;
import com.obleto.report.behavior.news.YJPID;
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

public class Item99mallLeaveExposureUtil {

    private static Item99mallLeaveExposureUtil instance;

    /**
     * End of the exposed range for each key. It is read here and defaults to 0 when absent.
     */
    private ArrayMap<String, Integer> endIndexes = new ArrayMap<>();

    /**
     * Index where the next report begins for each key. doReport moves it up to the end index after
     * each report.
     */
    private ArrayMap<String, Integer> startIndexes = new ArrayMap<>();

    /**
     * Join point descriptions that initJoinPoints builds once. Every call to report or groupReport
     * reuses them.
     */
    private static JoinPoint.StaticPart reportStaticPart;
    private static JoinPoint.StaticPart groupReportStaticPart;

    // cached @CatchException annotations of report and groupReport
    private static Annotation reportAnnotation;
    private static Annotation groupReportAnnotation;

    /**
     * Lazy singleton with double-checked locking, so all callers share the same two index maps.
     */
    public static Item99mallLeaveExposureUtil getInstance() {
        if (instance == null) {
            synchronized (Item99mallLeaveExposureUtil.class) {
                if (instance == null) {
                    instance = new Item99mallLeaveExposureUtil();
                }
            }
        }
        return instance;
    }

    private Item99mallLeaveExposureUtil() {

    }

    /**
     * Each distinct combination of tab, position and type has its own entry, and a key that was
     * never stored yields 0.
     */
    public int getEndIndex(int tabId, int tabPosition, int type) {
        Integer endIndex = endIndexes.get(buildKey(tabId, tabPosition, type));
        if (endIndex == null) {
            return 0;
        }
        return endIndex;
    }

    public void setStartIndex(int tabId, int tabPosition, int type, int startIndex) {
        startIndexes.put(buildKey(tabId, tabPosition, type), startIndex);
    }

    public int getStartIndex(int tabId, int tabPosition, int type) {
        Integer startIndex = startIndexes.get(buildKey(tabId, tabPosition, type));
        if (startIndex == null) {
            return 0;
        }
        return startIndex;
    }

    /**
     * Collects ids for the half-open range from the stored start index to the stored end index. It
     * then moves the start up so the next call covers only newly exposed entries.
     */
    static final void doReport(Item99mallLeaveExposureUtil util, int mTabId, int sortType, int tabType, String contentName, List datas, JoinPoint joinPoint) {
        if (CollectionUtils.isEmpty(datas)) {
            return;
        }
        // A single entry that fails ItemReportUtil.isValidInfo is treated as having nothing to
        // report.
        if (datas.size() == 1 && !ItemReportUtil.isValidInfo((TableTimeInfo) datas.get(0))) {
            return;
        }
        int startIndex = util.getStartIndex(mTabId, sortType, tabType);
        int endIndex = util.getEndIndex(mTabId, sortType, tabType);
        KLog.i("exposureTag startIndex=" + startIndex);
        KLog.i("exposureTag endIndex=" + endIndex);
        // Stops when the stored end lies past the current data or the range is empty, for example
        // start 10 and end 10.
        if (endIndex > datas.size()) {
            return;
        }
        if (startIndex >= endIndex) {
            return;
        }
        List idList = new ArrayList<>();
        // Only type 1 entries with an item and type 8 entries with biz info produce ids, prefixed
        // with YJPID keys. Other entries yield no id but still count toward the range.
        for (; startIndex < endIndex; startIndex++) {
            TableTimeInfo info = (TableTimeInfo) datas.get(startIndex);
            if (info.getType() == 1) {
                if (info.getItemBo() != null) {
                    idList.add(YJPID.PREFIX_ITEM.getKey() + info.getItemBo().getItemId());
                }
            } else if (info.getType() == 8 && info.getBizInfo() != null) {
                idList.add(YJPID.PREFIX_SUB.getKey() + info.getBizInfo().getBizId());
            }
        }
        // Example: start 4 and end 10 over 12 entries reports positions 4 to 9 and stores 10 as
        // the new start. The start advances even when no id was collected.
        util.setStartIndex(mTabId, sortType, tabType, endIndex);
        // 100 is the limit on ids per event that reportLeaveExposure checks.
        util.groupReport(idList, contentName, 100, mTabId, sortType, tabType);
    }

    // runs doReport through the @CatchException advice of SecureAspectJ
    @CatchException
    public void report(int mTabId, int sortType, int tabType, String contentName, List<TableTimeInfo> datas) {
        // Packs the arguments into a join point and a closure and hands them to the around advice,
        // which is what finally invokes doReport.
        try {
            JoinPoint joinPoint = Factory.makeJP(reportStaticPart, this, this, new Object[]{
                    Conversions.intObject(mTabId), Conversions.intObject(sortType), Conversions.intObject(tabType), contentName,
                    datas});
            SecureAspectJ aspect = SecureAspectJ.aspectOf();
            // The order here must match the indexes and casts in ReportClosure.run.
            Object[] closureState = {this, Conversions.intObject(mTabId), Conversions.intObject(sortType),
                    Conversions.intObject(tabType), contentName, datas, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new Item99mallLeaveExposureUtil$ReportClosure(closureState).linkClosureAndJoinPoint(69648);
            Annotation annotation = reportAnnotation;
            if (annotation == null) {
                // Reflection runs only on the first call, and the result is cached in the static
                // field. The parameter types must match report's declaration, or getDeclaredMethod
                // throws NoSuchMethodException, which is rethrown below.
                annotation = Item99mallLeaveExposureUtil.class
                        .getDeclaredMethod("report", int.class, int.class, int.class, String.class, List.class)
                        .getAnnotation(CatchException.class);
                reportAnnotation = annotation;
            }
            aspect.aroundCatchException(proceedingJoinPoint, (CatchException) annotation);
        } catch (Throwable thrown) {
            // Any throwable, including checked ones from reflection or the advice, is rethrown
            // unchanged.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Sends at most one event. It does so only when the id list fits within size, with the ids
     * joined by commas and the key's stored end index as exposure_count.
     */
    final static void reportLeaveExposure(Item99mallLeaveExposureUtil util, List idList, String contentName, int size, int tabId, int sortType, int tabType, JoinPoint joinPoint) {
        // Logged-in users and guests are reported under different point ids.
        boolean login = !Authentication.getInstance().isGuest();
        // Example: 120 ids with size 100 send nothing, while 40 ids send one event.
        if (size >= idList.size()) {
            KLog.i("exposureTag size=" + idList.size());
            if (login) {
                YjReportEvent.others().withPageId("10001").withPointId("21133").putValue("content_name", contentName).putValue("action_name", "离开曝光").putValue("item_ids", (Object) ItemReportUtil.join(idList, ',')).putValue("page_source", ItemReportUtil.getPageSource())
                        .putValue("channel", "99mall").putValue("exposure_count", Integer.valueOf(Item99mallLeaveExposureUtil.getInstance().getEndIndex(tabId, sortType, tabType))).putValue("page_extra", ItemReportUtil.getPageExtra()).send();
            } else {
                YjReportEvent.others().withPageId("10001").withPointId("21157").putValue("content_name", contentName).putValue("action_name", "离开曝光").putValue("item_ids", (Object) ItemReportUtil.join(idList, ',')).putValue("page_source", ItemReportUtil.getPageSource())
                        .putValue("channel", "99mall").putValue("exposure_count", Integer.valueOf(Item99mallLeaveExposureUtil.getInstance().getEndIndex(tabId, sortType, tabType))).putValue("page_extra", ItemReportUtil.getPageExtra()).send();
            }
        }
    }

    // runs reportLeaveExposure through the @CatchException advice of SecureAspectJ
    @CatchException
    private void groupReport(List<String> idList, String contentName, int size, int tabId, int sortType, int tabType) {
        try {
            JoinPoint joinPoint = Factory.makeJP(groupReportStaticPart, this, this, new Object[]{idList, contentName, Conversions.intObject(size), Conversions.intObject(tabId), Conversions.intObject(sortType), Conversions.intObject(tabType)});
            SecureAspectJ aspect = SecureAspectJ.aspectOf();
            // The order here must match the indexes and casts in GroupReportClosure.run.
            Object[] closureState = {this, idList, contentName, Conversions.intObject(size), Conversions.intObject(tabId),
                    Conversions.intObject(sortType), Conversions.intObject(tabType), joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new Item99mallLeaveExposureUtil$GroupReportClosure(closureState).linkClosureAndJoinPoint(69648);
            Annotation annotation = groupReportAnnotation;
            if (annotation == null) {
                // Like the lookup in report, this runs once and must list groupReport's exact
                // parameter types.
                annotation = Item99mallLeaveExposureUtil.class
                        .getDeclaredMethod("groupReport", List.class, String.class, int.class, int.class, int.class,
                        int.class).getAnnotation(CatchException.class);
                groupReportAnnotation = annotation;
            }
            aspect.aroundCatchException(proceedingJoinPoint, (CatchException) annotation);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Example: tab 3, position 0 and type 1 give the key 3_0_1.
     */
    private String buildKey(int tabId, int tabPosition, int type) {
        return tabId + "_" + tabPosition + "_" + type;
    }

    static {
        // Runs when the class loads, so both static parts exist before any join point is built
        // from them.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("Item99mallLeaveExposureUtil.java", Item99mallLeaveExposureUtil.class);
        // These signature strings mirror the two method declarations, using modifier 1 for public
        // and 2 for private. Keep them in step with any parameter change.
        reportStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "report", "com.obleto.prirarix.item.view.main.utils.Item99mallLeaveExposureUtil", "int:int:int:java.lang.String:java.util.List", "mTabId:sortType:tabType:contentName:datas", "", "void"), 75);
        groupReportStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "groupReport", "com.obleto.prirarix.item.view.main.utils.Item99mallLeaveExposureUtil", "java.util.List:java.lang.String:int:int:int:int", "idList:contentName:size:tabId:sortType:tabType", "", "void"), 127);
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to an erased type parameter lets a checked throwable pass without a
        // throws clause. The RuntimeException return type only lets callers write throw, since no
        // value is ever returned.
        throw (T) thrown;
    }

}
