/*
 * Keeps two tab bars, a top and a bottom ClassifyTabView, bound to one NoScrollViewPager and
 * showing the same tab list through separate adapters. The constructor sizes both layouts,
 * attaches a page-change listener to each bar and sets classify-button visibility from GrayUtils;
 * setAdapterFlag must come before setTabs, since the flag is read only when the adapters are
 * built. Each bar's listener mirrors the selected page into the other bar's adapter and forwards
 * events to the OnSelectedListener, with currentPosition shared so the same position reported by
 * both bars reaches onPageSelected once. Tab clicks post a StopBannerEvent on the default
 * EventBus.
 */
package com.obleto.prirarix.item.view.main_new.utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.prirarix.yunjicore.view.NoScrollViewPager;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.main_new.TabModel;
import com.obleto.prirarix.item.model.eventbus.StopBannerEvent;
import com.obleto.prirarix.item.view.main_new.adapter.TabViewAdapter;
import com.obleto.prirarix.item.view.main_new.listener.OnSelectedListener;
import com.obleto.prirarix.item.widget.ClassifyTabView;
import com.obleto.prirarix.personalized.utils.GrayUtils;
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TabSelectedhelpr {

    private Context context;
    private View topView;
    private View bottomView;
    private ClassifyTabView topTabView;
    private ClassifyTabView bottomTabView;
    private NoScrollViewPager viewPager;
    private ConstraintLayout topContainer;
    private ConstraintLayout bottomContainer;
    private View topShadow;
    private View bottomShadow;
    /**
     * Passed to both adapters when setTabs builds them; changing it later has no effect until
     * setTabs runs again.
     */
    private boolean adapterFlag;
    private TabViewAdapter firstAdapter;
    private TabViewAdapter secondAdapter;
    /**
     * Last position forwarded to onPageSelected, shared by both listeners; starting at 0 means
     * selecting page 0 first is not forwarded.
     */
    private int currentPosition = 0;
    private OnSelectedListener onSelectedListener;

    public void setAdapterFlag(boolean adapterFlag) {
        this.adapterFlag = adapterFlag;
    }

    public static TabSelectedhelpr create(View topView, View bottomView, NoScrollViewPager viewPager) {
        return new TabSelectedhelpr(topView, bottomView, viewPager);
    }

    public TabSelectedhelpr(View topView, View bottomView, NoScrollViewPager viewPager) {
        // Each view must contain the ids looked up below; a missing one leaves a null field that
        // initLayout dereferences.
        this.context = topView.getContext();

        this.topView = topView;
        this.topTabView = topView.findViewById(R.id.stv_tab_view);
        this.topContainer = topView.findViewById(R.id.btn_tab_classify);
        this.topShadow = topView.findViewById(R.id.iv_classify_shadow);

        this.bottomView = bottomView;
        this.bottomTabView = bottomView.findViewById(R.id.stv_tab_view2);
        this.bottomContainer = bottomView.findViewById(R.id.btn_tab_classify2);
        this.bottomShadow = bottomView.findViewById(R.id.iv_classify_shadow2);

        this.viewPager = viewPager;
        // Layout, then listeners, then visibility; adapters do not exist until setTabs, which is
        // why theme and selection code check them for null.
        initLayout();
        bindListeners();

        setLayoutVisible(GrayUtils.getInstance().isShowClassify());
    }

    private void initLayout() {
        // Only the bottom bar draws an indicator; both bars drive the same pager.
        this.topTabView.setNeedIndicator(false);
        this.topTabView.setViewPager(viewPager);

        this.bottomTabView.setIndicatorHeight(2);
        this.bottomTabView.setIndicatorWidth(20);
        this.bottomTabView.setIndicatorMarginBottom(3);
        this.bottomTabView.setIndicatorColor(Cxt.getColor(R.color.c_ee2523));
        this.bottomTabView.setViewPager(viewPager);

        UIUtils.setSize(topView, 0, 50);
        UIUtils.setMargins2(topView, 0, 44, 0, 0);
        SmartStatusBarUtil.addStatusBarHeightAndPadding(topView.getContext(), topView);

        UIUtils.setSize(bottomView, 0, 50);
        UIUtils.setPaddingScaled(bottomView, 0, 14, 0, 0);
        UIUtils.setMargins2(bottomView, 0, 44, 0, 0);
        SmartStatusBarUtil.addStatusBarHeightAndPadding(bottomView.getContext(), bottomView);

        // Resizes the top button's icon and label by child type, other children untouched; label
        // sizes are set in pixels from dpToPx, so they are not scaled by the font-size setting as
        // SP sizes would be.
        UIUtils.setSize(topContainer, 60, 50);
        for (int i = 0; i < topContainer.getChildCount(); i++) {
            View view = topContainer.getChildAt(i);
            if (view instanceof ImageView) {
                UIUtils.setSize(view, 20, 20);
                UIUtils.setMargins2(view, 0, 5, 0, 0);
            } else if (view instanceof TextView) {
                ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.dpToPx(context, 16));
                UIUtils.setMargins2(view, 0, 3, 0, 4);
            }
        }

        // Same pass for the bottom button, smaller, and its label keeps its margins.
        UIUtils.setSize(bottomContainer, 60, 36);
        for (int i = 0; i < bottomContainer.getChildCount(); i++) {
            View view = bottomContainer.getChildAt(i);
            if (view instanceof ImageView) {
                UIUtils.setSize(view, 14, 14);
                UIUtils.setMargins2(view, 5, 2, 0, 0);
            } else if (view instanceof TextView) {
                ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.dpToPx(context, 14));
            }
        }
    }

    /**
     * Builds a fresh adapter per bar from the same list, true for the top and false for the
     * bottom; a null list keeps the current adapters.
     */
    public TabSelectedhelpr setTabs(List<TabModel.TabBo> tabs) {
        if (tabs != null) {
            firstAdapter = new TabViewAdapter(context, tabs, true,adapterFlag);
            this.topTabView.setAdapter(firstAdapter);
            secondAdapter = new TabViewAdapter(context, tabs, false,adapterFlag);
            this.bottomTabView.setAdapter(secondAdapter);
        }
        return this;
    }

    private void bindListeners() {
        this.topTabView.setOnPageChangeListener(new MyOnPageChangeListener(true));
        this.bottomTabView.setOnPageChangeListener(new MyOnPageChangeListener(false));
        this.topTabView.setTabClickListener(tabClickListener);
        this.bottomTabView.setTabClickListener(tabClickListener);
    }

    public TabSelectedhelpr setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
        return this;
    }

    /**
     * Shared by both bars: a click on any tab posts its position as a StopBannerEvent.
     */
    private ClassifyTabView.TabClickListener tabClickListener = new ClassifyTabView.TabClickListener() {
        @Override
        public void onClick(int position) {
            EventBus.getDefault().post(new StopBannerEvent(position));
        }
    };

    /**
     * Only the classify buttons and their shadows change; the tab bars stay visible.
     */
    public void setLayoutVisible(boolean visible) {
        UIUtils.setVisibleOrGone(topShadow, visible);
        UIUtils.setVisibleOrGone(topContainer, visible);

        UIUtils.setVisibleOrGone(bottomShadow, visible);
        UIUtils.setVisibleOrGone(bottomContainer, visible);
    }

    /**
     * Each adapter restyles its bar's tab views; the indicator color is set on the bottom bar
     * only, with invalidate so it redraws with the new color.
     */
    public void refreshTheme(boolean isWhiteTheme) {
        if (firstAdapter != null && topTabView != null) {
            firstAdapter.setWhiteTheme(isWhiteTheme);
            firstAdapter.refreshSelected(topTabView.getTabView());
        }
        if (secondAdapter != null && bottomTabView != null) {
            secondAdapter.setWhiteTheme(isWhiteTheme);
            secondAdapter.refreshSelected(bottomTabView.getTabView());
        }
        if (bottomTabView != null) {
            bottomTabView.setIndicatorColor(Cxt.getColor(isWhiteTheme ? R.color.bg_ffffff : R.color.c_ee2523));
            bottomTabView.invalidate();
        }
    }

    /**
     * isTopPager tells which bar this listener belongs to, so onPageSelected updates the other
     * bar.
     */
    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        private boolean isTopPager;

        MyOnPageChangeListener(boolean isFirstPager) {
            this.isTopPager = isFirstPager;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Scroll and state callbacks are forwarded from each listener without deduplication.
            if (onSelectedListener != null) {
                onSelectedListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Example: both bars report page 2; the first listener stores 2 and forwards, the
            // second sees 2 already stored and only mirrors.
            if (currentPosition != position) {
                currentPosition = position;
                if (onSelectedListener != null) {
                    onSelectedListener.onPageSelected(position);
                }
            }
            // A bottom-bar selection is mirrored into the top bar's adapter and a top-bar
            // selection into the bottom one.
            if (!isTopPager && firstAdapter != null && topTabView != null) {
                firstAdapter.selected(topTabView.getTabView(), position);
            }
            if (isTopPager && secondAdapter != null && bottomTabView != null) {
                secondAdapter.selected(bottomTabView.getTabView(), position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (onSelectedListener != null) {
                onSelectedListener.onPageScrollStateChanged(state);
            }
        }
    }
}
