/*
 * Provides a horizontal time-tab strip. It hosts one full-size TimeScrollingView, feeds it a
 * CommonTabTimerAdapter built from a list of TimeLineAbstractBo items, and keeps selectIndex in
 * step with it. A selection change can come from three paths: the strip settling after a scroll, a
 * tab tap, or a caller using setSelectIndex or setTimeLineDataList. Each path stores the index,
 * runs centerOnPosition and tells scrollChangedListener. Raw scroll distances are passed on
 * unchanged through onScrolled. Every constructor reaches initViews, so the inner view and its
 * listeners exist before any data is set.
 */
package com.obleto.prirarix.market.view.time.base;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.DpUtil;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.obleto.prirarix.market.view.time.TimeScrollingView;
import com.obleto.prirarix.market.view.time.adapter.CommonTabTimerAdapter;
import com.obleto.prirarix.personalized.bo.TimeLineAbstractBo;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BaseTimeLineScrollView extends ConstraintLayout {

    /**
     * Built once in the static block, and used only when centering throws inside setSelectIndex.
     */
    public static JoinPoint.StaticPart exceptionJoinPoint;

    static {
        initJoinPoints();
    }

    public List<? extends TimeLineAbstractBo> timeLineDataList;

    public CommonTabTimerAdapter adapter;
    public TimeScrollingView timeScrollingView;
    public int selectIndex;

    /**
     * Pixel sizes computed once through DpUtil when the class loads.
     */
    public static final int defaultItemHeight = DpUtil.dp2px(52f);
    public static final int defaultItemWidth = DpUtil.dp2px(80f);

    /**
     * Read once at class load and never read again.
     */
    public static final int screenWidth = DpUtil.getScreenWidth(Cxt.get());

    /**
     * These default to the 52dp and 80dp pixel values. The three-argument constructor replaces
     * them only after initViews has already run through the delegating constructor.
     */
    public int itemWidth = defaultItemWidth;
    public int itemHeight = defaultItemHeight;

    /**
     * Pixel distance of the initial selection from the first item, set only by
     * setTimeLineDataList.
     */
    public int scrollOffset;
    public boolean canScroll = true;
    public boolean needsReposition = true;

    public OnScrollChangedListener scrollChangedListener;
    public OnScrollTabClickListener scrollTabClickListener;

    public BaseTimeLineScrollView(Context context) {
        this(context,null,0);
    }

    public BaseTimeLineScrollView(Context context, int itemWidth, int itemHeight) {
        this(context, null);
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    public BaseTimeLineScrollView(Context context, AttributeSet attributeSet) {
        this(context,attributeSet,0);
    }

    public BaseTimeLineScrollView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet,defStyle);
        initViews(getContext());
    }

    /**
     * Registers the join point reported to the exception aspect.
     */
    public static void initJoinPoints() {
        Factory factory = new Factory("BaseTimeLineScrollView.java", BaseTimeLineScrollView.class);
        exceptionJoinPoint = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.obleto.prirarix.market.view.time.base.BaseTimeLineScrollView",
                "java.lang.Exception", "e"), 235);
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public int getItemWidth(){
        return itemWidth;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    /**
     * Picks the last item whose getSelected() returns 1, or index 0 when none does, then marks
     * that item selected. For flags [0,1,0,1] the loop ends with 3. Null entries are skipped
     * during the search. A list that CollectionUtils.isEmpty accepts returns 0 and nothing is
     * marked.
     */
    public final int selectInitialItem(List<? extends TimeLineAbstractBo> dataList) {
        if (CollectionUtils.isEmpty(dataList)) {
            return 0;
        }

        int selected = 0;
        int dataSize = dataList.size();
        for (int i = 0; i < dataSize ; i++) {
            TimeLineAbstractBo bo = dataList.get(i);
            if (bo != null && bo.getSelected() == 1) {
                selected = i;
            }
        }

        if (selected < dataList.size()) {
            dataList.get(selected).setSelected(true);
        }

        return selected;
    }

    /**
     * init TimeScrollingView
     */
    public final void initViews(Context context) {
        if (context == null) {
            return;
        }
        timeScrollingView = new TimeScrollingView(context);
        // The -1 values are MATCH_PARENT, so the scrolling view fills this layout.
        ConstraintLayout.LayoutParams layoutParams =new ConstraintLayout.LayoutParams(-1,-1);
        this.addView(timeScrollingView,layoutParams);

        // A Handler made with no arguments binds to the Looper of the thread running the
        // constructor.
        timeScrollingView.setHandler(new Handler());
        timeScrollingView.setHasNextTomorrow(false);
        timeScrollingView.setOnScrollStateChangedListener(new TimeScrollingView.ScrollViewListener() {
            @Override
            public void onScrollChanged(TimeScrollingView.ScrollType scrollState) {
                // Only the idle state commits a selection, so the listener hears one index for
                // each settled scroll and none for scroll states still in motion.
                if (scrollState == TimeScrollingView.ScrollType.IDLE) {

                    int position = timeScrollingView.getPointPosition();
                    selectIndex = position;

                    centerOnPosition(position);
                    if (scrollChangedListener != null){
                        scrollChangedListener.onIndexSelected(position);
                    }
                }
            }
        });

        timeScrollingView.setOnScrollChangedListener(new TimeScrollingView.OnScrollChangedListener() {
            @Override
            public void onScrolled(int postion) {
                if (scrollChangedListener != null){
                    scrollChangedListener.onScrolled(postion);
                }
            }
        });

        timeScrollingView.setTabClickListener(new TimeScrollingView.TabClickListener() {
            @Override
            public void onClick(int position) {
                // Tapping the tab that is already selected does nothing, so neither listener fires
                // again for the same index.
                if (selectIndex != position) {
                    selectIndex = position;
                    centerOnPosition(position);

                    if (scrollChangedListener != null){
                        scrollChangedListener.onIndexSelected(position);
                    }

                    if (scrollTabClickListener != null && CollectionUtils.isNotEmpty(timeLineDataList)) {
                        // The tapped position is used directly as the index into timeLineDataList.
                        scrollTabClickListener.onTabClick(timeLineDataList.get(position), position);
                    }
                }
            }
        });
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
        if (timeScrollingView != null) {
            if (canScroll) {
                // With scrolling on, the value passed is half the width left beside one item. For
                // example, (1080 - 240) / 2 gives 420 px. With scrolling off, the value is 0.
                timeScrollingView.setTimeTableStyle((screenWidth - itemWidth) / 2);
            } else {
                timeScrollingView.setTimeTableStyle(0);
            }
            timeScrollingView.setCanScroll(canScroll);
        }
    }

    /**
     * position in center.
     */
    public final void centerOnPosition(final int position) {
        if (timeScrollingView == null || position < 0) {
            return;
        }

        // The selection updates at once, while the scroll waits 20 ms and checks canScroll again
        // when it runs. Turning scrolling off in that window stops the move but keeps the new
        // selection.
        timeScrollingView.updateSelection(position);

        timeScrollingView.postDelayed(new Runnable() {
            @Override public void run() {
                if (timeScrollingView !=null && canScroll){
                    timeScrollingView.scrollToTabPosition(position, itemWidth);
                }
            }
        }, 20);
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        // The listener is told before centering. An exception thrown while centering goes to
        // TryCatchAspect and is printed, not rethrown.
        if (scrollChangedListener != null) {
            scrollChangedListener.onIndexSelected(selectIndex);
        }
        try {
            centerOnPosition(this.selectIndex);
        } catch (Exception e) {
            JoinPoint point = Factory.makeJP(exceptionJoinPoint, this, null, e);
            TryCatchAspect.aspectOf().handleException(point);
            e.printStackTrace();
        }
    }

    public void setScrollChangedListener(OnScrollChangedListener scrollChangedListener) {
        this.scrollChangedListener = scrollChangedListener;
    }

    public void setScrollTabClickListener(OnScrollTabClickListener scrollTabClickListener) {
        this.scrollTabClickListener = scrollTabClickListener;
    }

    /**
     * When CollectionUtils.isEmpty accepts the list, the previous data, adapter and selection stay as
     * they were.
     */
    public void setTimeLineDataList(List<? extends TimeLineAbstractBo> timeLineDataList) {
        if(CollectionUtils.isEmpty(timeLineDataList)) {
            return;
        }
        this.timeLineDataList = timeLineDataList;
        // A new adapter is built on every non-empty call and takes the current canScroll value.
        // setCanScroll does not rebuild it later.
        adapter = new CommonTabTimerAdapter(getContext(), timeLineDataList, canScroll);
        if (timeScrollingView != null) {
            timeScrollingView.setAdapter(adapter);
        }
        selectIndex = selectInitialItem(timeLineDataList);
        // For example, selectIndex 3 with itemWidth 240 gives a scrollOffset of 720.
        scrollOffset = selectIndex * itemWidth;
        needsReposition = true;
        setSelectIndex(selectIndex);
    }

    /**
     * onIndexSelected gets a committed index, and onScrolled gets the value passed on from the
     * TimeScrollingView scroll callback.
     */
    public interface OnScrollChangedListener{
        void onIndexSelected(int index);

        void onScrolled(int dx);
    }


    public interface OnScrollTabClickListener{
        void onTabClick(TimeLineAbstractBo timeModel, int position);
    }
}
