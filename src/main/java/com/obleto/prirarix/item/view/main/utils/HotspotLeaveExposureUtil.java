/*
 * Singleton that reports exposure of hotspot modules on the home list, each at most once per tab.
 * Scroll code feeds updateMaxPosition with the last visible position. report then filters the
 * module list, sends exposure events for filtered indexes from the already-reported position up to
 * the max visible one, and moves the reported position past that range. Both positions are stored
 * per currentTabKey, so it must hold the right tab before updating or reporting. clear resets
 * every tab.
 */
package com.obleto.prirarix.item.view.main.utils;

import android.util.SparseIntArray;

import com.prirarix.utils.GsonUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.item.bo.main.HomeModuleBo;
import com.obleto.prirarix.item.bo.main.cta.NewActivityCTABo;
import com.obleto.prirarix.personalized.bo.HontZoneBo;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YjReportEvent;
import com.obleto.xaop.annotation.CatchException;

import java.util.ArrayList;
import java.util.List;

/**
 * 热区曝光打点
 *
 */
public class HotspotLeaveExposureUtil {

    /**
     * volatile is required for the double-checked locking in getInstance, so another thread never
     * sees a half-built instance.
     */
    public static volatile   HotspotLeaveExposureUtil      instance;

    /**
     * current tab key
     */
    public int                              currentTabKey     = 1;

    /**
     * Maps tab key to the highest last-visible position seen so far.
     */
    public SparseIntArray                   maxPositions      = new SparseIntArray();
    /**
     * Maps tab key to the first filtered index whose exposure has not been handled yet.
     */
    public SparseIntArray                   reportedPositions = new SparseIntArray();

    /**
     * Rebuilt on every report call. The stored positions index into this filtered list, not the
     * raw module list.
     */
    public List<HomeModuleBo.ModuleBo>      filteredModules   = new ArrayList<>();

    @CatchException
    private void FilterModules(List<HomeModuleBo.ModuleBo> sourceModules) {
        // Cleared first so modules from a previous call are not mixed in.
        filteredModules.clear();

        for (HomeModuleBo.ModuleBo moduleBo : sourceModules) {
            // Type 2 is dropped when it has no resource data or its parsed activity has the switch
            // off. If parsing yields null, the module is kept.
            if (moduleBo.getModuleType() == 2) {
                if (StringUtils.isNullOrEmpty(moduleBo.getResourceData())) {
                    continue;
                }

                NewActivityCTABo.ActivityBo activityBo = GsonUtils.getInstance().fromJson(moduleBo.getResourceData(), NewActivityCTABo.ActivityBo.class);
                if (activityBo != null) {
                    NewActivityCTABo newActivityCTABo = new NewActivityCTABo(activityBo);

                    if (!newActivityCTABo.getActivitySwitch()) {
                        continue;
                    }
                }

            } else if (moduleBo.getModuleType() == 6) {
                // Type 6 is judged by its unique data instead of its resource data.
                if (StringUtils.isNullOrEmpty(moduleBo.getUniqueData())) {
                    continue;
                }

            } else if (StringUtils.isNullOrEmpty(moduleBo.getResourceData())) {
                // Every other type needs resource data to count.
                continue;
            }

            filteredModules.add(moduleBo);
        }
    }


    public static HotspotLeaveExposureUtil getInstance() {
        if (instance == null) {
            synchronized (HotspotLeaveExposureUtil.class) {
                if (instance == null) {
                    instance = new HotspotLeaveExposureUtil();
                }
            }
        }
        return instance;
    }

    public void clear() {
        if (maxPositions != null) {
            maxPositions.clear();
        }

        if (reportedPositions != null) {
            reportedPositions.clear();
        }
    }

    public int getMaxPositions() {
        // A tab with no entry yields 0.
        Integer maxItem = maxPositions.get(currentTabKey);
        if (maxItem == null) return 0;
        return maxItem;
    }

    public int getReportedPositions() {
        Integer reportedItem = reportedPositions.get(currentTabKey);
        if (reportedItem == null) return 0;
        return reportedItem;
    }

    public void updateMaxPosition(int lastVisibleItemPosition) {
        // The max only grows, so scrolling back up does not shrink the range left to report.
        if (getMaxPositions() < lastVisibleItemPosition) {
            maxPositions.put(currentTabKey, lastVisibleItemPosition);
        }
    }

    public void setReportedPositions(int reportedPositions) {
        this.reportedPositions.put(currentTabKey, reportedPositions);
    }

    @CatchException
    public void report(List<HomeModuleBo.ModuleBo> moduleBos) {
        if (CollectionUtils.isEmpty(moduleBos)) {
            return;
        }

        FilterModules(moduleBos);
        int reportedPositions = getReportedPositions();
        int maxPositions = getMaxPositions();

        // Everything in the filtered list has already been handled.
        if (reportedPositions >= filteredModules.size()) {
            return;
        }
        // Clamps to the last filtered index. For example, with 8 filtered modules and a max of 12,
        // the range ends at 7.
        if (maxPositions >= filteredModules.size()) {
            maxPositions = filteredModules.size() - 1;
        }

        // Nothing new has become visible since the last report.
        if (reportedPositions > maxPositions) {
            return;
        }

        // Example: reported 3 and max 7 handle indexes 3 to 7, then store 8.
        for (int i = reportedPositions; i <= maxPositions; i++) {

            List<String> ids = new ArrayList<>();
            HomeModuleBo.ModuleBo moduleBo = filteredModules.get(i);
            // Only type 5 sends an event. Other types inside the range are still counted as
            // handled.
            if (moduleBo.getModuleType() == 5) {
                HontZoneBo.DataBean zoneBean = GsonUtils.getGson().fromJson(moduleBo.getResourceData(), HontZoneBo.DataBean.class);
                HontZoneBo.UniqueBo uniqueBo = GsonUtils.getGson().fromJson(moduleBo.getUniqueData(), HontZoneBo.UniqueBo.class);
                if(uniqueBo!=null){
                    uniqueBo.setModuleName(moduleBo.getModuleName());
                }
                if (zoneBean != null){
                    zoneBean.setUniqueBo(uniqueBo);
                    // Entrance types map to id prefixes: 1 uses item, 2 uses sub, 3 and 5 use web.
                    // Any other type adds no id.
                    List<HontZoneBo.HontZoneBean> beans = new HontZoneBo(moduleBo.getModuleId(),zoneBean).getData().getMeetingplaceEntranceConfigures();
                    if (CollectionUtils.isNotEmpty(beans)) {
                        for (HontZoneBo.HontZoneBean bean : beans) {
                            if (bean.getConferenceType() == 1) {
                                ids.add(YJPID.PREFIX_ITEM.getKey() + bean.getConferenceValue());
                            } else if (bean.getConferenceType() == 2) {
                                ids.add(YJPID.PREFIX_SUB.getKey() + bean.getConferenceValue());
                            } else if (bean.getConferenceType() == 3) {
                                ids.add(YJPID.PREFIX_WEB.getKey() + bean.getConferenceValue());
                            } else if (bean.getConferenceType() == 5) {
                                ids.add(YJPID.PREFIX_WEB.getKey() + bean.getConferenceValue());
                            }
                        }
                    }

                    // Sent once for each type 5 module whose resource data parsed, even when no
                    // entrance produced an id. The content id is the comma-joined id list.
                    YjReportEvent.exposure()
                            .withPageId("10001")
                            .withPointId("22754")
                            .withContentId(StringUtils.join(ids, ","))
                            .withModuleName(moduleBo.getModuleName())
                            .putValue("tab_title", ItemReportUtil.getCurrentTabTitle())
                            .send();
                }
            }
        }
        // Advances past the whole range, including skipped modules, so none are visited again.
        setReportedPositions(maxPositions + 1);
    }
}
