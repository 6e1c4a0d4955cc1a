/*
 * Hosts a time-line strip above a swipeable pager of fragments, with an overlay for empty or retry
 * states and a blocking loading dialog. The constructor inflates the layout and wires up the
 * strip, the dialog and the fragment callbacks; callers then use setData to fill the strip and
 * setFragments to build the pager. The strip and the pager share currentPage. Selecting in the
 * strip moves the pager by code, and a user swipe scrolls the strip, with isScrollingByCode
 * keeping each from echoing the other. Fragments report loading and completion through the shared
 * callbacks, which drive the dialog and advance the strip.
 */
package com.obleto.prirarix.market.view.time;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.view.BlackLoadingDialog;
import com.obleto.prirarix.market.view.time.adapter.TimeLineViewPagerAdapter;
import com.obleto.prirarix.market.view.time.base.BaseTimeLineScrollView;
import com.obleto.prirarix.market.view.time.base.IBaseTimeLinePagerLayout;
import com.obleto.prirarix.market.view.time.fragment.BaseTimeLineFragment;
import com.obleto.prirarix.personalized.bo.TimeLineAbstractBo;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 时间轴ViewPager布局
 */

public class TimeLinePagerLayout extends ConstraintLayout implements IBaseTimeLinePagerLayout {

    public LinearLayout rootContainer;

    public CoordinatorLayout contentLayout;

    public LoadViewHelper loadViewHelper;

    public HeadLineViewPager contentViewPager;

    public BlackLoadingDialog loadingDialog;

    public FloatingTimeScrollView timeLineScrollView;

    public OnReloadCallBack reloadCallBack;

    public OnPageChangeCallBack pageChangeCallBack;

    public OnLoadDataCompletedCallBack loadDataCompletedCallBack;

    public OnLoadingCallBack loadingCallBack;

    public OnNestedScrollChangedCallBack nestedScrollChangedCallBack;

    /**
     * Owned copy of the strip's items: setData clears and refills this same list instance, which
     * is also the one handed to the strip.
     */
    public List<TimeLineAbstractBo> timeLineDataList = new ArrayList<>();

    public List<? extends BaseTimeLineFragment> fragments = new ArrayList<>();

    /**
     * Read only once, in initViewPager, so it must be set through setCurrentPage before
     * setFragments to take effect.
     */
    public int offscreenPageLimit = 0;

    public int currentPage;

    public String emptyText;

    public boolean isScrollTabEnabled = true;

    public boolean canScroll = true;

    public boolean isLoading;

    /**
     * True when code, not the user, closed the dialog; the dismiss listener reads it to decide
     * whether to finish the activity.
     */
    public boolean isDialogDismissed;

    /**
     * Set by selectPage just before the pager moves, so that onPageSelected skips re-scrolling the
     * strip and re-notifying the page listener for a change the strip started.
     */
    public boolean isScrollingByCode;

    public TimeLinePagerLayout(@NonNull Context context) {
        this(context, null);
    }

    public TimeLinePagerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeLinePagerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.yj_market_layout_timeline_viewpager, this);
        initViews();
    }

    /**
     * Inserts the bar at index 0, so it sits above the content inside the root container; a null
     * bar is ignored.
     */
    public IBaseTimeLinePagerLayout addTitleBar(View titleBar) {

        if (titleBar == null) {
            return this;
        }

        titleBar.setId(R.id.titleBar);

        if (rootContainer != null) {
            rootContainer.addView(titleBar, 0);
        }

        return this;
    }

    /**
     * Null or empty fragments, or a missing manager, leave the pager unbuilt. Otherwise each
     * fragment gets the shared callbacks before the adapter is created, so callbacks created in
     * initCallbacks are already in place.
     */
    public IBaseTimeLinePagerLayout setFragments(FragmentManager fragmentManager, List<? extends BaseTimeLineFragment> fragments) {

        if (CollectionUtils.isEmpty(fragments) || fragmentManager == null) {
            return this;
        }

        hideLoadView();
        this.fragments = fragments;

        for (BaseTimeLineFragment fragment : fragments) {
            fragment.setLoadDataCompletedCallBack(loadDataCompletedCallBack);
            fragment.setLoadingCallBack(loadingCallBack);
            fragment.setNestedScrollChangedCallBack(nestedScrollChangedCallBack);
        }

        initViewPager(fragmentManager);

        return this;
    }

    /**
     * Called when a fragment reports more data, to move the strip one item ahead. Example: with 5
     * items and currentPage 5, the increment gives 6, which exceeds 5 and is pulled back to 4.
     */
    public IBaseTimeLinePagerLayout incrementPage() {

        currentPage++;
        if (CollectionUtils.isNotEmpty(timeLineDataList) && currentPage > timeLineDataList.size()) {
            currentPage = timeLineDataList.size() - 1;
        }

        if (timeLineScrollView != null) {
            timeLineScrollView.scrollToPosition(currentPage);
        }

        return this;
    }

    @Override
    public IBaseTimeLinePagerLayout setPreloadEnabled(boolean isEnabled) {

        // Stored as well as applied so that the value survives and is reused by initScrollView.
        isScrollTabEnabled = isEnabled;
        if (timeLineScrollView != null) {
            timeLineScrollView.setTimeLineEnabled(isEnabled);
        }
        return this;
    }

    @Override
    public IBaseTimeLinePagerLayout setEmptyText(String emptyText) {
        this.emptyText = emptyText;
        return this;
    }

    @Override
    public IBaseTimeLinePagerLayout setRefreshEnabled(boolean isEnabled) {
        // The flag is kept for initViewPager; if the pager already exists it is updated at once.
        canScroll = isEnabled;
        if (contentViewPager != null) {
            contentViewPager.isCanScroll(isEnabled);
        }

        return this;
    }

    @Override
    public IBaseTimeLinePagerLayout setData(List<? extends TimeLineAbstractBo> timeLineModelList) {

        // A null list shows the retry overlay, an empty list shows the empty overlay, and in both
        // cases the dialog is closed first so the overlay is not hidden behind it.
        if (timeLineModelList == null || timeLineDataList == null) {
            dismissLoadingDialog();
            showRetryView();
            return this;
        }

        if (timeLineModelList.isEmpty()) {
            dismissLoadingDialog();
            showEmptyView();
            return this;
        }

        // Only the strip is filled here; the pager is built separately by setFragments.
        hideLoadView();

        timeLineDataList.clear();
        timeLineDataList.addAll(timeLineModelList);

        if (timeLineScrollView != null) {
            timeLineScrollView.setVisibility(View.VISIBLE);
            timeLineScrollView.setTimeLineDataList(timeLineDataList);
        }

        return this;
    }

    @Override
    public IBaseTimeLinePagerLayout setCurrentPage(int currentPage) {
        // The argument is stored as the pager's offscreen page limit, not as the current page.
        offscreenPageLimit = currentPage;
        return this;
    }

    @Override
    public IBaseTimeLinePagerLayout setOnReloadListener(OnReloadCallBack onReloadCallBack) {
        reloadCallBack = onReloadCallBack;
        return this;
    }

    @Override
    public IBaseTimeLinePagerLayout setOnPageChangeListener(OnPageChangeCallBack onPageChangeCallBack) {
        pageChangeCallBack = onPageChangeCallBack;
        return this;
    }


    public IBaseTimeLinePagerLayout dismissLoadingDialog() {
        if (loadingDialog != null) {
            // The flag is set before dismiss so that the dismiss listener, which runs as a result,
            // sees this as a dismissal made by code.
            isDialogDismissed = true;
            loadingDialog.dismiss();
        }
        return this;
    }

    public IBaseTimeLinePagerLayout showLoadingDialog() {

        if (loadingDialog != null) {
            isDialogDismissed = false;
            loadingDialog.show();
        }
        return this;
    }

    public final void selectPage(int position) {
        // The flag is raised only when the pager exists; onPageScrollStateChanged clears it once
        // the pager is idle or being dragged.
        currentPage = position;
        if (contentViewPager != null) {
            isScrollingByCode = true;
            contentViewPager.setCurrentItem(position);
        }
    }

    public final void initCallbacks() {

        loadDataCompletedCallBack = new OnLoadDataCompletedCallBack() {

            @Override
            public void onLoadCompleted(Object error, boolean hasNext) {
                // The error argument is ignored; only hasNext decides whether the strip advances.
                if (hasNext) {
                    incrementPage();
                }
            }
        };

        loadingCallBack = new OnLoadingCallBack() {

            @Override
            public void onLoadingStart() {
                dismissLoadingDialog();
            }

            @Override
            public void onLoadingFinished(boolean isRetry) {

                // isRetry is kept in isLoading, which the dismiss listener checks before finishing
                // the activity.
                isLoading = isRetry;
                showLoadingDialog();
            }
        };

        nestedScrollChangedCallBack = new OnNestedScrollChangedCallBack() {

            @Override
            public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            }
        };
    }

    public final void initLoadingDialog() {
        loadingDialog = new BlackLoadingDialog(getContext());
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dismissed by the user rather than by code: close the host activity
                if (!isDialogDismissed && !isLoading && getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });

        // Needs contentLayout, so initViews must look it up before calling this.
        loadViewHelper = new LoadViewHelper(contentLayout);
    }

    public final void initScrollView() {

        timeLineScrollView = findViewById(R.id.ftTimeLine);
        // Hidden until setData supplies items, and hidden again by showRetryView.
        timeLineScrollView.setVisibility(View.GONE);
        timeLineScrollView.setTimeLineEnabled(isScrollTabEnabled);
        timeLineScrollView.setScrollChangedListener(new BaseTimeLineScrollView.OnScrollChangedListener() {

            @Override
            public void onScrolled(int firstCompletelyVisibleItemPosition) {
            }

            @Override
            public void onIndexSelected(int position) {
                selectPage(position);
            }
        });

        timeLineScrollView.setScrollTabClickListener(new BaseTimeLineScrollView.OnScrollTabClickListener() {

            @Override
            public void onTabClick(TimeLineAbstractBo timeLineAbstractBo, int position) {
                // Besides moving the pager, a tap reports the position through onPageScrolled of
                // the page callback.
                selectPage(position);
                if (pageChangeCallBack != null) {
                    pageChangeCallBack.onPageScrolled(position);
                }
            }
        });
    }

    public final void initViews() {

        rootContainer = findViewById(R.id.llRootContainer);
        contentLayout = findViewById(R.id.clContent);

        // Order matters: contentLayout must be found before initLoadingDialog wraps it in the load
        // view helper.
        initScrollView();
        initLoadingDialog();
        initCallbacks();
    }

    public final void initViewPager(FragmentManager fragmentManager) {

        if (fragmentManager == null) {
            return;
        }

        contentViewPager = findViewById(R.id.vpContent);
        contentViewPager.setAdapter(new TimeLineViewPagerAdapter(fragmentManager, fragments));
        // Offscreen limit and scroll flag are copied from fields set earlier by setCurrentPage and
        // setRefreshEnabled.
        contentViewPager.setOffscreenPageLimit(offscreenPageLimit);
        contentViewPager.isCanScroll(canScroll);
        contentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Only swipes made by the user reach here; moves made by selectPage leave the
                // strip and the page callback alone.
                if (!isScrollingByCode) {
                    currentPage = i;
                    if (timeLineScrollView != null) {
                        timeLineScrollView.scrollToPosition(currentPage);
                    }
                    if (pageChangeCallBack != null) {
                        pageChangeCallBack.onPageSelected(i);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                if (i == ViewPager.SCROLL_STATE_IDLE || i == ViewPager.SCROLL_STATE_DRAGGING) {
                    isScrollingByCode = false;
                }
            }
        });
    }

    public void showEmptyView() {
        if (loadViewHelper != null) {

            // The fallback text is written back into emptyText, so later calls reuse it without
            // reading the resource again.
            if (StringUtils.isNullOrEmpty(emptyText)) {
                emptyText = Cxt.getStr(R.string.load_data_empty);
            }

            loadViewHelper.showEmptyNoListener(emptyText, R.drawable.common_empty_list, 0);
        }
    }

    public void showRetryView() {
        if (loadViewHelper != null) {
            // Tapping retry only forwards to reloadCallBack; with none set, nothing happens.
            loadViewHelper.showErrorRetry(new Consumer() {

                @Override
                public void accept(Object o) throws Exception {
                    if (reloadCallBack != null) {
                        reloadCallBack.onReload();
                    }
                }
            });

            if (timeLineScrollView != null) {
                timeLineScrollView.setVisibility(View.GONE);
            }
        }
    }

    public void hideLoadView() {
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
    }
}
