/*
 * Shows a horizontally scrolling row of tab views built by a TabsAdapter and keeps it in step with
 * a ViewPager2. A tab click notifies the TabClickListener, marks the tab selected through the
 * adapter, and either moves the pager or scrolls locally. Pager callbacks come back through
 * PageListener, which updates the shared selected index mPosition, re-centres the row and forwards
 * tab indices to mDelegatePageListener. ClassifyTabDataHelper.convertPosition translates between
 * tab indices (called with true) and pager positions (called with false), where -1 means no
 * mapping. setAdapter must be called before the row has any tabs.
 */
package com.obleto.prirarix.item.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.view.main.classifytab.ClassifyTabDataHelper;
import com.obleto.prirarix.personalized.bo.PageConfigBo;

public class ClassifyTabView extends HorizontalScrollView {
    public static final int TAB_HEIGHT = 36;
    public static final int SEARCH_TAB_HEIGHT = 36;
    public static final int FLOAT_TAB_HEIGHT = 36;
    private Context mContext;
    private ConstraintLayout mRootView;
    private LinearLayout mContainer;
    private ViewPager2 mPager;
    private PageListener mPageListener;
    private TabsAdapter mAdapter;
    private TabClickListener mClickListener;
    private ScrollChangedListener mScrollChangedListener;
    /**
     * Kept so initTabs can re-add the container with its original layout params after clearing the
     * root.
     */
    private ViewGroup.LayoutParams mContainerlp;
    /**
     * Receives pager callbacks with positions already converted to tab indices by PageListener.
     */
    public ViewPager.OnPageChangeListener mDelegatePageListener;

    /**
     * Index of the selected tab, shared by the click handler and PageListener; it survives
     * initTabs rebuilds and is re-applied there.
     */
    private int mPosition;
    private int mTabCount;

    public interface TabClickListener {
        void onClick(int position);
    }

    public interface ScrollChangedListener {
        void onScrollChanged(ClassifyTabView source, int x, int y, int oldX, int oldY);
    }

    public ClassifyTabView(Context context) {
        this(context, null);
    }

    public ClassifyTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassifyTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        mContext = context;
        super.setHorizontalScrollBarEnabled(false);
        setHorizontalFadingEdgeEnabled(false);
        // Inflating with this as the root attaches the layout directly as the scroll view's child.
        View contentView = View.inflate(context, R.layout.yj_item_classify_tab_view,this);
        mRootView = contentView.findViewById(R.id.root_view);
        mContainer = contentView.findViewById(R.id.ll_container);
        mContainerlp = mContainer.getLayoutParams();
    }

    /**
     * Rebuilds the whole row from the adapter and is run by setAdapter and by setViewPager; it
     * does nothing until an adapter is set.
     */
    private void initTabs() {
        if (mRootView == null || mContainer == null || mAdapter == null) {
            return;
        }

        // Clearing the root drops any other children it held, leaving only the tab container.
        mRootView.removeAllViews();
        mContainer.removeAllViews();
        mRootView.addView(mContainer, mContainerlp);

        mTabCount = mAdapter.getCount();
        for (int i = 0; i < mTabCount; i++) {
            View view = mAdapter.getView(i);
            mContainer.addView(view);
            // Each tab gets its own listener holding its index, since the views themselves carry
            // no position.
            OnTabClickListener listener = new OnTabClickListener(i);
            view.setOnClickListener(listener);
        }
        mAdapter.selected(mContainer, mPosition);
    }

    public class OnTabClickListener implements OnClickListener {
        int index;

        public OnTabClickListener(int i) {
            this.index = i;
        }

        @Override
        public void onClick(View v) {
            if (mClickListener != null) {
                mClickListener.onClick(index);
            }
            // Tabs with a null item or tab type 3 are not selected here, though the external
            // listener above has already been told of the click.
            PageConfigBo.PageBo item = mAdapter.getItem(index);
            boolean canHandle = item != null && item.getTabType() != 3;
            if (canHandle && mPosition != index) {
                mAdapter.selected(mContainer, index);
            }

            // A valid mapping moves the pager without animation, and the pager's onPageSelected
            // then updates mPosition and scrolls; that step does not check canHandle. With no
            // mapping, no pager, or the pager already on that page, the selection is applied
            // locally.
            int realPosition = ClassifyTabDataHelper.getInstance().convertPosition(true, index);
            if (realPosition != -1 && mPager != null && mPager.getCurrentItem() != realPosition) {
                mPager.setCurrentItem(realPosition, false);
            } else if (canHandle && mPosition != index) {
                mPosition = index;
                setCurrentTab();
            }
        }
    }

    /**
     * Scrolls the selected tab to the middle of the screen. Example: screen width 1080, tab left
     * 900 and width 200 gives 900 - (1080 - 200) / 2 = 460, so the tab sits at 440 to 640 on
     * screen.
     */
    private void setCurrentTab() {
        if (mTabCount == 0) {
            return;
        }
        //获取屏幕宽度
        int width = getResources().getDisplayMetrics().widthPixels;
        View target = mContainer.getChildAt(mPosition);
        if (target != null) {
            //居中移动
            int theStartPosition = target.getLeft() - (width - target.getWidth()) / 2;
            smoothScrollTo(theStartPosition, getScrollY());
        }
    }

    public int getPosition() {
        return mPosition;
    }

    @Override
    public View getRootView() {
        return mRootView;
    }

    public LinearLayout getTabView() {
        return mContainer;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollChangedListener != null) {
            mScrollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
            int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Replaces the horizontal over-scroll limit with 200 pixels and keeps the vertical limit
        // as given.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, 200, maxOverScrollY,
                isTouchEvent);
    }

    public void setAdapter(TabsAdapter adapter) {
        this.mAdapter = adapter;
        initTabs();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mDelegatePageListener = listener;
    }

    public void setScrollChangedListener(ScrollChangedListener scrollChangedListener) {
        this.mScrollChangedListener = scrollChangedListener;
    }

    public void setTabClickListener(TabClickListener listener) {
        this.mClickListener = listener;
    }

    public void setViewPager(ViewPager2 viewPager) {
        // The old callback is unregistered first so a replaced pager stops driving this view;
        // passing null only detaches.
        if (mPager != null && mPageListener != null) {
            mPager.unregisterOnPageChangeCallback(mPageListener);
            mPageListener = null;
        }
        this.mPager = viewPager;
        if (viewPager != null) {
            mPageListener = new PageListener();
            viewPager.registerOnPageChangeCallback(mPageListener);
            initTabs();
        }
    }

    public class PageListener extends ViewPager2.OnPageChangeCallback {
        /**
         * Last scroll state from the pager, read by onPageSelected.
         */
        private int mScrollState;

        private PageListener() {
        }

        /** {@inheritDoc} */
        @Override
        public void onPageScrollStateChanged(int state) {
            mScrollState = state;
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageScrollStateChanged(state);
            }
        }

        /** {@inheritDoc} */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Pager positions without a tab mapping are forwarded unchanged.
            int nowPosition = ClassifyTabDataHelper.getInstance().convertPosition(false, position);
            nowPosition = nowPosition != -1 ? nowPosition : position;
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageScrolled(nowPosition, positionOffset, positionOffsetPixels);
            }
        }

        /** {@inheritDoc} */
        @Override
        public void onPageSelected(int position) {
            // Selections made while the user is still dragging are ignored here.
            if (mScrollState != ViewPager.SCROLL_STATE_DRAGGING) {
                int pagerPosition = ClassifyTabDataHelper.getInstance().convertPosition(false, position);
                if (mPosition != pagerPosition) {
                    if (pagerPosition != -1) {
                        mPosition = pagerPosition;
                    } else {
                        mPosition = position;
                    }
                }
                setCurrentTab();
                if (mDelegatePageListener != null) {
                    mDelegatePageListener.onPageSelected(mPosition);
                }
            }

            // After any tab other than the first has been selected, every page is kept alive by
            // setting the offscreen limit to the pager's item count.
            if (mPosition != 0 && mPager.getAdapter() != null) {
                mPager.setOffscreenPageLimit(mPager.getAdapter().getItemCount());
            }
        }
    }

    public interface TabsAdapter {
        View getView(int viewIndex);

        int getCount();

        PageConfigBo.PageBo getItem(int position);

        /**
         * Applies the selected appearance for index curSelect inside the tab container.
         */
        void selected(View container, int curSelect);

        View getBubbleView(int position);
    }
}
