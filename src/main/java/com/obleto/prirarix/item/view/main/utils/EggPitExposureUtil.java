/*
 * Tracks one start row index and one end row index for the two-column egg-pit list, and sends one
 * exposure event for each newly reached range of rows. updateEndIndex only raises the end. report
 * hands the SecureAspectJ CatchException around advice a closure, EggPitExposureUtil$AjcClosure1,
 * which runs the body reportEggPitExposure when proceeded. That body collects every pit name in
 * rows start through end inclusive and then moves start to end plus one, so a row is not sent
 * twice until reset clears both maps. The static join-point part is built once in the static
 * initializer.
 */
package com.obleto.prirarix.item.view.main.utils;

import android.util.SparseIntArray;

import com.prirarix.utils.log.KLog;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.item.bo.ChannelPitPositionBo;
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
 * 商品蛋坑曝光
 */
public class EggPitExposureUtil {
    /**
     * Both maps store their value under this one key, which is never reassigned, so each map holds
     * at most one entry.
     */
    private int exposureKey = 1;//唯一key
    private SparseIntArray endIndexes = new SparseIntArray();//记录已经到达过的最大索引
    private SparseIntArray startIndexes = new SparseIntArray();//记录开始曝光的索引

    private static volatile EggPitExposureUtil instance;

    private static JoinPoint.StaticPart reportStaticPart;
    private static Annotation reportAnnotation;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("EggPitExposureUtil.java", EggPitExposureUtil.class);
        reportStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "report", "com.obleto.prirarix.item.view.main.utils.EggPitExposureUtil",
                "java.util.List", "datas", "", "void"), 65);
    }

    /**
     * Only moves the end forward. With a stored end of 5, a call with 3 is ignored and a call with
     * 8 stores 8, so scrolling back never shrinks the range still to report.
     */
    public void updateEndIndex(int end){
        if (getEndIndex() < end){
            endIndexes.put(exposureKey, end);
        }
    }

    /**
     * Reads the end stored under the single key, or 0 when nothing has been stored.
     */
    public int getEndIndex(){
        Integer endIndex = endIndexes.get(exposureKey);
        return endIndex == null ? 0 : endIndex;
    }

    /**
     * Overwrites the start unconditionally; reportEggPitExposure sets it to end plus one after
     * collecting rows.
     */
    public void setStartIndex(int start){
        startIndexes.put(exposureKey, start);
    }

    public int getStartIndex(){
        Integer startIndex = startIndexes.get(exposureKey);
        return startIndex == null ? 0 : startIndex;
    }

    /**
     * Lazy singleton with double-checked locking; the volatile field makes the constructed
     * instance visible to other threads.
     */
    public static EggPitExposureUtil getInstance(){
        if (instance == null) {
            // 同步锁
            synchronized (EggPitExposureUtil.class) {
                if (instance == null) {
                    instance = new EggPitExposureUtil();
                }
            }
        }
        return instance;
    }

    // report 的实际逻辑，由切面通过 EggPitExposureUtil$AjcClosure1 调用
    static final void reportEggPitExposure(EggPitExposureUtil instance, final List<ChannelPitPositionBo.TwoColumnBo> datas, JoinPoint joinPoint) {
        // An empty list, or a false GrayUtils isNotNeverVersion check, returns before any index is
        // read or moved.
        if (CollectionUtils.isEmpty(datas)) return;
        if (!GrayUtils.getInstance().isNotNeverVersion()) return;

        int start = instance.getStartIndex();
        int end = instance.getEndIndex();

        KLog.i("kaiwenTAG startIndex="+start);
        KLog.i("kaiwenTAG endIndex="+end);

        // Skips the send when either bound lies outside the list or the range is empty. For
        // example, after a report through row 3 the start is 4, so a call with the end still at 3
        // returns here until the end grows.
        if (start >= datas.size()) return;
        if (end >= datas.size()) return;
        if (start > end) return;

        List<String> channelNames = new ArrayList<String>();
        // Inclusive loop: start 0 and end 2 read rows 0, 1 and 2, giving up to six names since
        // each row has two pits; addChannelName skips a null pit.
        for (int i = start; i <= end; i++){
            ChannelPitPositionBo.TwoColumnBo bo = datas.get(i);
            ChannelPitPositionBo.PitPositionBo one = bo.getOne();
            ChannelPitPositionBo.PitPositionBo two = bo.getTwo();
            instance.addChannelName(channelNames, one);
            instance.addChannelName(channelNames, two);
        }
        // The start advances before the event is built, so the next call covers only rows after
        // end.
        instance.setStartIndex(end+1);

        // One event per call carries all collected names, passed to StringUtils.join with "," as
        // separator, under module name 蛋坑.
        YjReportEvent.exposure().withPageId("10001").withPointId("22752")
                .withContentName(StringUtils.join(channelNames, ","))
                .withModuleName("蛋坑")
                .send();

    }

    // 织入 CatchException 切面后的入口
    @CatchException
    public void report(List<ChannelPitPositionBo.TwoColumnBo> datas) {
        try {
            // The join point carries this instance as both this and target, and the data list as
            // its single argument.
            JoinPoint joinPoint = Factory.makeJP(reportStaticPart, this, this, datas);
            SecureAspectJ aspect = SecureAspectJ.aspectOf();
            // Order must match what EggPitExposureUtil$AjcClosure1.run reads: 0 instance, 1 list,
            // 2 join point.
            Object[] state = {this, datas, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new EggPitExposureUtil$AjcClosure1(state).linkClosureAndJoinPoint(69648);
            // The CatchException annotation is looked up by reflection on the first call and kept
            // in a static field for later calls.
            Annotation annotation = EggPitExposureUtil.reportAnnotation;
            if (annotation == null) {
                annotation = EggPitExposureUtil.class.getDeclaredMethod("report", List.class).getAnnotation(CatchException.class);
                EggPitExposureUtil.reportAnnotation = annotation;
            }
            // The body runs only if the around advice proceeds the closure; this method has no
            // other path to reportEggPitExposure.
            aspect.aroundCatchException(proceedingJoinPoint, (CatchException) annotation);
        } catch (Throwable undeclared$) {
            // Any Throwable, checked ones included, is rethrown unchanged without being wrapped.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Adds the pit's config name when both the list and the pit are non-null; a null name is added
     * as is.
     */
    private void addChannelName(List<String> channelNames, ChannelPitPositionBo.PitPositionBo one){
        if (channelNames != null && one != null) {
            channelNames.add(one.getChannelpitConfigName());
        }
    }

    /**
     * Clears both maps, so the next report reads start and end as 0 again.
     */
    public void reset() {
        if (endIndexes != null) {
            endIndexes.clear();
        }
        if (startIndexes != null) {
            startIndexes.clear();
        }
    }

    /**
     * The cast to T is erased at runtime, so the original Throwable is thrown without a
     * checked-exception declaration; the RuntimeException return type only lets callers write
     * throw rethrow$(t).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
