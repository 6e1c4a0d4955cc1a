/*
 * Shows a strip of timed sale sessions inside a vlayout section and keeps one session selected.
 * The first bind builds the TimeScrollingView with a TabTimerAdapter, and later binds reuse it.
 * The selection can change through selectNext, selectPosition, a tab tap, or the strip settling to
 * IDLE. Each of these writes selectedPosition, highlights and scrolls the tab through
 * scrollToPosition, and reports the index to PositionCallback. A target set with
 * setPendingTargetSelection takes effect at the next resolveSelectedPosition, which the first bind
 * runs before the tabs are attached.
 */
package com.obleto.prirarix.item.view.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.main.ActivityTimesListRespose;
import com.obleto.prirarix.item.view.base.BaseLinearAdapter;
import com.obleto.prirarix.item.view.main.utils.ItemReportUtil;
import com.obleto.prirarix.item.widget.time.TabTimerAdapter;
import com.obleto.prirarix.personalized.bo.ActivityTimesInfo;
import com.obleto.prirarix.personalized.utils.GrayUtils;
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils;
import com.obleto.prirarix.personalized.view.TimeScrollingView;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.news.YjReportEvent;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class HomeTimesAdapter extends BaseLinearAdapter<ActivityTimesListRespose> {

    /**
     * Set on the first bind and never cleared, so it also marks that the tab strip has already
     * been built.
     */
    private TimeScrollingView timeScrollingView = null;
    /**
     * 用来记录位置
     */
    private int selectedPosition = 0;
    /**
     * When true, the next resolveSelectedPosition looks for targetTimeId first and then clears
     * this flag, so a target is applied only once.
     */
    private boolean pendingTargetSelection = false;
    private int targetTimeId;
    /**
     * 64 dp converted to pixels once, in the constructor. It is passed as the offset to every
     * delayed scrollToTabPosition.
     */
    private final int scrollOffset;


    @Override
    public void convert(ViewHolder holder, ActivityTimesListRespose data, int position) {
        bindView(holder, data, position);
    }

    public HomeTimesAdapter(Context context, LayoutHelper layoutHelper,
                            ActivityTimesListRespose data) {
        super(context, layoutHelper, data, R.layout.yj_item_item_time_seesion);
        scrollOffset = PhoneUtils.dpToPx(context, 64f);
    }

    /**
     * 设置视图
     */
    protected void bindView(ViewHolder holder, ActivityTimesListRespose respose, int position) {
        View rootCsl = holder.getView(R.id.root_view);
        UIUtils.setSize(rootCsl, 375f, 50f);
        // Only the first bind reaches this block. Later binds with new data skip the title image,
        // the selection and the tab setup.
        if (timeScrollingView == null) {
            timeScrollingView = holder.getView(R.id.tsv_time_tab);
            ImageView ivTimeTitle = holder.getView(R.id.iv_time_title);
            // Passes an empty URL when the response, its data or the URL is null, together with
            // the default title drawable.
            ImageLoaderUtils.loadImg(respose != null && respose.getData() != null &&
                    respose.getData().getActivityTimesImgUrl() != null ? respose.getData()
                    .getActivityTimesImgUrl() : "", ivTimeTitle, R.drawable.ic_home_time_title);
            timeScrollingView.setHasNextTomorrow(false);
            // Must run before setupTimeTabs, which reports and scrolls to selectedPosition as soon
            // as the tabs are attached.
            resolveSelectedPosition(respose);
            // A null response or null data yields an empty list, so the tab adapter is still
            // created.
            setupTimeTabs(respose != null && respose.getData() != null
                    ? respose.getData().getActivityTimesList() : new ArrayList<ActivityTimesInfo>());
        }
    }

    /**
     * Stored only. The id is matched against getActivityTimesId() at the next
     * resolveSelectedPosition.
     */
    public void setPendingTargetSelection(boolean pendingTargetSelection, int targetId) {
        this.pendingTargetSelection = pendingTargetSelection;
        this.targetTimeId = targetId;
    }

    /**
     * Reads only the first element of datas and returns its own list. setSelected calls and click
     * lookups therefore act on the same objects. Missing or empty data gives a new empty list, so
     * callers can size-check without null checks.
     */
    public List<ActivityTimesInfo> getTimesList() {
        if (datas != null && datas.size() > 0 && datas.get(0).getData() != null) {
            ActivityTimesListRespose.DataBo data = datas.get(0).getData();

            if (CollectionUtils.isNotEmpty(data.getActivityTimesList())) {
                return data.getActivityTimesList();
            }
        }
        return new ArrayList<>();
    }

    public TimeScrollingView getTimeScrollingView() {
        return timeScrollingView;
    }

    public void selectNext() {
        // Stops at the last session: with 5 sessions and selectedPosition 4, 4 + 1 >= 5, so
        // nothing changes and no callback fires.
        if (selectedPosition + 1 >= getTimesList().size()) {
            return;
        }
        selectedPosition++;
        scrollToPosition(selectedPosition);
        if (mPositionCallback != null) {
            mPositionCallback.onPositionChanged(selectedPosition);
        }
    }

    public void selectPosition(int position) {
        // An index equal to or past the session count is ignored; for example, 5 with 5 sessions.
        if (position >= getTimesList().size()) {
            return;
        }
        selectedPosition = position;
        scrollToPosition(selectedPosition);
        if (mPositionCallback != null) {
            mPositionCallback.onPositionChanged(selectedPosition);
        }
    }

    /**
     * Read at the moment of each change, so it can be set before or after the strip is built.
     */
    private PositionCallback mPositionCallback;

    public void setPositionCallback(PositionCallback positionCallback) {
        this.mPositionCallback = positionCallback;
    }

    /**
     * Extends Action1: implementers write call(Integer); onPositionChanged, which this adapter
     * calls, hands the position to it.
     */
    public interface PositionCallback extends Action1<Integer> {
        default void onPositionChanged(Integer position) {
            call(position);
        }
    }


    private void setupTimeTabs(List<ActivityTimesInfo> list) {
        // The context is cast to Activity, so this adapter must be created with an Activity
        // context or the cast throws.
        final TabTimerAdapter mTabTimerAdapter = new TabTimerAdapter((Activity) context,
                list, 1);
        timeScrollingView.setAdapter(mTabTimerAdapter);
        // Half of the width left after the table width and its left margin, truncated to int. For
        // example, (1080 - 200 - 40) / 2 = 420.
        int timeTableWidth = (int) ((getScreenWidth() - context.getResources()
                .getDimension(R.dimen.table_time_width) - context.getResources()
                .getDimension(R.dimen.table_time_width_margin_left)) / 2);
        timeScrollingView.setTimeTableStyle(timeTableWidth);
        // A no-argument Handler binds to the Looper of the thread running this bind.
        timeScrollingView.setHandler(new Handler());
        timeScrollingView.setOnScrollStateChangedListener(new TimeScrollingView.ScrollViewListener() {
            @Override
            public void onScrollChanged(TimeScrollingView.ScrollType scrollType) {
                // Only settling to IDLE counts. The tab under the pointer becomes the selection
                // even if it is unchanged, so the callback can repeat the same index.
                if (scrollType == TimeScrollingView.ScrollType.IDLE) {
                    int hour = timeScrollingView.getPointPosition();
                    selectedPosition = hour;
                    scrollToPosition(selectedPosition);
                    if (mPositionCallback != null) {
                        Log.d("wholeHourRefresh", "mPositionCallback.call 3");
                        mPositionCallback.onPositionChanged(selectedPosition);
                    }
                }
            }
        });

        timeScrollingView.setTabClickListener(new TimeScrollingView.TabClickListener() {
            @Override
            public void onClick(int position) {
                // Tapping the already selected tab skips the scroll and the callback, but the
                // click report below is still sent.
                if (selectedPosition != position) {
                    selectedPosition = position;
                    scrollToPosition(selectedPosition);
                    if (mPositionCallback != null) {
                        Log.d("wholeHourRefresh", "mPositionCallback.call 4");
                        mPositionCallback.onPositionChanged(selectedPosition);
                    }
                }
                // The tab name sent is getDateTime() joined directly to getAlias(). The page id is
                // fixed at "10001".
                if (getTimesList().get(position) != null) {
                    YjReportEvent.clickList().withPageId("10001").withIndex(position)
                            .withTabName(getTimesList().get(position).getDateTime() + getTimesList().get(position).getAlias())
                            .withTabId(String.valueOf(getTimesList().get(position).getActivityTimesId()))
                            .withAbTestIdNotEmpty(GrayUtils.getInstance().getDescription())
                            .withStartTime(getTimesList().get(position).getStartTime()).send();
                }
            }
        });


        // Initial notification, so the listener learns the starting index without any user action.
        if (mPositionCallback != null) {
            mPositionCallback.onPositionChanged(selectedPosition);
        }

        // An exception from the first scroll is printed and swallowed, so binding still finishes.
        try {
            scrollToPosition(selectedPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * In debug builds a null response or an empty list throws. Otherwise it returns 0 and leaves
     * selectedPosition untouched. For example, with ids [7, 9, 12] and target 9 the result is
     * index 1. With target 5 it falls back to the first item whose getSelected() is 1. If nothing
     * matches, the previous selectedPosition is kept.
     */
    public int resolveSelectedPosition(ActivityTimesListRespose respose) {
        if (respose == null) {
            if (Cxt.isDebug()) {
                throw new NullPointerException("ActivityTimesListRespose is not null");
            }
            return 0;
        }
        List<ActivityTimesInfo> activityTimesList = respose.getData() != null
                ? respose.getData().getActivityTimesList() : null;
        if (CollectionUtils.isEmpty(activityTimesList)) {
            if (Cxt.isDebug()) {
                throw new NullPointerException("activityTimesList is  empty");
            }
            return 0;
        }
        if (pendingTargetSelection) {
            // Local index of the target match; -1 means no item has targetTimeId. Null entries are
            // skipped.
            int targetId = -1;
            //有目标时间场次，优先选中目标时间场次
            for (int i = 0; i < activityTimesList.size(); i++) {
                ActivityTimesInfo info = activityTimesList.get(i);
                if (info == null) {
                    continue;
                }
                if (info.getActivityTimesId() == targetTimeId) {
                    targetId = i;
                    break;
                }
            }
            // No item carries the target id, so the server-marked selection decides instead.
            if (targetId == -1) {
                for (int i = 0; i < activityTimesList.size(); i++) {
                    ActivityTimesInfo info = activityTimesList.get(i);
                    if (info == null) {
                        continue;
                    }
                    if (info.getSelected() == 1) {
                        selectedPosition = i;
                        break;
                    }
                }
            } else {
                selectedPosition = targetId;
            }

            // Cleared whether or not the target was found.
            pendingTargetSelection = false;
        } else {
            for (int i = 0; i < activityTimesList.size(); i++) {
                ActivityTimesInfo info = activityTimesList.get(i);
                if (info == null) {
                    continue;
                }
                if (info.getSelected() == 1) {
                    selectedPosition = i;
                    break;
                }
            }
        }

        if (selectedPosition < 0) {
            selectedPosition = 0;
        }
        // The bounds check covers a kept selectedPosition that is larger than a shorter new list.
        // The chosen item is then flagged selected in the shared list.
        if (selectedPosition < activityTimesList.size()) {
            activityTimesList.get(selectedPosition).setSelected(true);
        }
        return selectedPosition;
    }


    private void scrollToPosition(final int position) {
        // Before the first bind there is nothing to scroll. Callers have already updated
        // selectedPosition.
        if (timeScrollingView == null) {
            return;
        }
        // The highlight changes at once. The scroll is posted to the view's queue and runs 20 ms
        // later.
        timeScrollingView.updateSelection(position);
        timeScrollingView.postDelayed(new Runnable() {
            @Override
            public void run() {
                timeScrollingView.scrollToTabPosition(position, scrollOffset);
            }
        }, 20);
    }


    @Override
    public int getItemViewType(int position) {
        // Every instance reports the same TIMES view type.
        return ItemViewType.TIMES.getValue();
    }

    @Override
    public int getRankPosition() {
        // Fixed value, shared with hashCode below.
        return 999;
    }

    @Override
    public int hashCode() {
        // All instances hash to 999, the same value as getRankPosition.
        return 999;
    }
}
