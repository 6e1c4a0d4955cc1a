/*
 * Records which two-column egg pit rows have been exposed and reports each row once. Callers raise
 * a per-key high-water mark of the deepest exposed row with updateMaxExposed. report then sends
 * the config names of the rows from the last reported row up to that mark, and moves the reported
 * mark past them so those rows are not sent again. Both marks live in the shared singleton under
 * the current index, and clear resets them.
 */
package com.obleto.prirarix.item.view.main.pitposition.trace;

import android.util.SparseIntArray;

import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.item.bo.ChannelPitPositionBo;
import com.obleto.prirarix.personalized.utils.GrayUtils;
import com.obleto.report.behavior.news.YjReportEvent;
import com.obleto.xaop.annotation.CatchException;

import java.util.ArrayList;
import java.util.List;

public class EggPitExposureUtil {
    public static volatile EggPitExposureUtil instance;
    /**
     * Both marks are stored under this key; the class itself never changes it.
     */
    public int index = 1;
    public SparseIntArray maxExposed = new SparseIntArray();
    public SparseIntArray reported = new SparseIntArray();

    public static EggPitExposureUtil getInstance() {
        if (instance == null) {
            synchronized (EggPitExposureUtil.class) {
                if (instance == null) {
                    instance = new EggPitExposureUtil();
                }
            }
        }
        return instance;
    }

    public void clear() {
        if (maxExposed != null) {
            maxExposed.clear();
        }
        if (reported != null) {
            reported.clear();
        }
    }

    /**
     * SparseIntArray.get yields 0 for a missing key, so an unset mark reads as 0.
     */
    public int getMaxExposed() {
        Integer maxExposed1 = maxExposed.get(index);
        if (maxExposed1 == null) {
            return 0;
        }
        return maxExposed1;
    }

    public int getReported() {
        Integer reported1 = reported.get(index);
        if (reported1 == null) {
            return 0;
        }
        return reported1;
    }

    /**
     * Only raises the mark: exposing row 5 and then row 3 leaves it at 5.
     */
    public void updateMaxExposed(int maxExposed) {
        if (getMaxExposed() < maxExposed) {
            this.maxExposed.put(index, maxExposed);
        }
    }

    public void setReported(int position) {
        reported.put(index, position);
    }

    //轨迹上报
    @CatchException
    public void report(List<ChannelPitPositionBo.TwoColumnBo> data) {
        if (CollectionUtils.isEmpty(data)) {
            return;
        }
        // 灰度开关
        if (!GrayUtils.getInstance().isNotNeverVersion()){
            return;
        }
        int reported = getReported();
        int maxExposed = getMaxExposed();
        // Nothing is sent when every row was already reported, when the mark points past the list,
        // or when no new row has been exposed since the last report.
        if (reported >= data.size()) {
            return;
        }
        if (maxExposed >= data.size()) {
            return;
        }
        if (reported > maxExposed) {
            return;
        }
        List<String> exposed = new ArrayList<>();
        // The range is inclusive. With reported 0 and maxExposed 2 on a five-row list, rows 0 to 2
        // give up to six names and reported becomes 3, so a repeat call returns early until the
        // mark rises.
        for (int i = reported; i <= maxExposed; i++) {
            ChannelPitPositionBo.TwoColumnBo bo = data.get(i);
            ChannelPitPositionBo.PitPositionBo one = bo.getOne();
            ChannelPitPositionBo.PitPositionBo two = bo.getTwo();
            addConfigName(exposed, one);
            addConfigName(exposed, two);
        }
        reported = maxExposed + 1;
        setReported(reported);
        YjReportEvent.exposure()
                .withPageId("10001")
                .withPointId("22752")
                .withContentName(StringUtils.join(exposed, ","))
                .withModuleName("蛋坑")
                .send();
    }

    /**
     * Skips a missing pit, so a row with only one filled cell adds one name.
     */
    public final void addConfigName(List<String> exposed, ChannelPitPositionBo.PitPositionBo one) {
        if (exposed == null || one == null) {
            return;
        }
        exposed.add(one.getChannelpitConfigName());
    }
}
