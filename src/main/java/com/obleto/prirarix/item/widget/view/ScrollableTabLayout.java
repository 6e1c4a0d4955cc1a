/*
 * Builds a horizontally scrolling row of tabs from a ScrollableAdapter and keeps one of them
 * highlighted. setAdapter triggers initTabs, which fills an inner LinearLayout with one adapter
 * view per position, wires their clicks and selects position 0. selectTab restyles every tab from
 * its TabListBo, moves a single red underline view into the chosen tab and scrolls toward it.
 * mLastSelectedPosition is shared by the click handlers, selectTab and the getters, and holds the
 * tab last selected or last clicked.
 */
package com.obleto.prirarix.item.widget.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.main.MallTabBo.DataBo.TabListBo;

import io.reactivex.rxjava3.functions.Consumer;

public class ScrollableTabLayout extends HorizontalScrollView {
    /**
     * Row holding one view per adapter position; it becomes this scroll view's only child on the
     * first build and is emptied, not re-added, on later builds.
     */
    private LinearLayout   mHolderView;
    private ScrollableAdapter<TabListBo> mBaseAdapter;
    /**
     * Underline moved between tabs; it stays null until initTabs runs, so selectTab does nothing
     * before an adapter is set.
     */
    private ImageView      mTabLine;
    private OnItemClickListener onItemClickListener;
    //last position of selected tab
    private int            mLastSelectedPosition;

    public interface OnItemClickListener {
        void onItemClick(int position, View view, Object item);
    }

    public ScrollableTabLayout(Context context) {
        this(context, null);
    }

    public ScrollableTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollableTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Makes the row at least as wide as the scroll view when the tabs together are narrower.
        setFillViewport(true);
        mHolderView = new LinearLayout(context);
        mHolderView.setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * Same setup as the three-argument constructor; it relies on the four-argument super
     * constructor, which exists from API 21.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ScrollableTabLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setFillViewport(true);
        mHolderView = new LinearLayout(context);
        mHolderView.setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * Rebuilds all tab views from the adapter and does nothing without an adapter or context. It
     * must run before selectTab can work, since it creates the underline.
     */
    private void initTabs() {
        if (mBaseAdapter == null) return;
        Context context = getContext();
        if(context == null) return;
        // On a rebuild the holder is already attached, so only its children are cleared; adding a
        // view that already has a parent would throw.
        if (getChildCount() > 0) {
            mHolderView.removeAllViews();
        } else {
            addView(mHolderView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        mTabLine = new ImageView(context);
        // A new underline is made on every build, 20dp by 3dp, pinned to the bottom centre of
        // whichever tab FrameLayout it is added to.
        ShapeBuilder shapeBuilder = new ShapeBuilder().setShape(0).setSolidColor("#EE2532");
        mTabLine.setImageDrawable(shapeBuilder.build());
        FrameLayout.LayoutParams lineParams = new FrameLayout.LayoutParams(
                PhoneUtils.dpToPx(context, 20), PhoneUtils.dpToPx(context, 3));
        lineParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mTabLine.setLayoutParams(lineParams);

        final int count = mBaseAdapter.getCount();
        // One LayoutParams object is reused for every tab; each tab gets the scaled width for
        // design value 68 and the row's full height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < count; i++) {
            View view = mBaseAdapter.getView(i, null, this);
            params.width = ViewModifyUtils.scaleValueWithDesign(68);
            mHolderView.addView(view, params);
            final int fi = i;
            CommonTools.setClickListener(view, new Consumer(){
                @Override
                public void accept(Object t) throws Exception {
                    TabListBo dataBo = (TabListBo) mBaseAdapter.getItem(fi);
                    // A click reaches the listener only when one is set and either the tab is not
                    // the current one or its tabId is 0. A tab with tabId 0 reports every click,
                    // even repeated ones, and becomes the current position without being
                    // highlighted; other tabs are highlighted first, then reported.
                    if (onItemClickListener != null && (fi != mLastSelectedPosition|| dataBo.getTabId() == 0)) {
                        if (dataBo.getTabId() != 0) {
                            selectTab(fi);
                        }
                        mLastSelectedPosition = fi;
                        onItemClickListener.onItemClick(fi, view, dataBo);
                    }

                }
            });
        }
        // Reset to -1 so the next call is not skipped by selectTab's same-position check, e.g.
        // when position 0 was already current before the rebuild.
        mLastSelectedPosition = -1;
        selectTab(0);
    }

    /**
     * 正常显示
     */
    private void normalTab(TabListBo data, LinearLayout llContent, ImageView titleIcon, TextView tvName, ImageView ivTabActivity) {
        CommonTools.showView(llContent);
        CommonTools.setInvisible(ivTabActivity);
        ImageLoaderUtils.setImageDefault(data.getTabTopIcon(), titleIcon, R.drawable.iv_top_tab_title_default);
        tvName.setText(data.getTabName());
        tvName.setTextColor( Cxt.getColor(R.color.text_808080));
    }

    /**
     * 选中的正常tab
     */
    private void selectedNormalTab(TabListBo data, LinearLayout llContent, ImageView ivTabMask, ImageView titleIcon, TextView tvName, ImageView ivTabActivity) {
        CommonTools.showView(ivTabMask);
        ivTabMask.setImageResource(R.drawable.iv_top_tab_selected);
        CommonTools.showView(llContent);
        CommonTools.setInvisible(ivTabActivity);
        ImageLoaderUtils.setImageDefault(data.getTabSelectedTopIcon(), titleIcon, R.drawable.iv_top_tab_title_default);
        tvName.setText(data.getTabName());
        tvName.setTextColor( Cxt.getColor(R.color.text_EE2532));
    }

    /**
     * 活动tab
     */
    private void showActivityTab(LinearLayout llContent, ImageView ivTabActivity,String url) {
        CommonTools.setInvisible(llContent);
        CommonTools.showView(ivTabActivity);
        ImageLoaderUtils.setImageDefault(url,ivTabActivity, R.drawable.iv_top_activity_default);
    }

    /**
     * 获取当前位置
     */
    public int getCurrentPosition(){
        // Returns 0 when no adapter is set; otherwise the last selected or clicked position.
        if (mBaseAdapter == null) return 0;

        return mLastSelectedPosition;
    }

    public TabListBo getCurrentTabBo(){
        if (mBaseAdapter == null) return null;

        // Guards only the upper end: with an empty list, the position 0 set by initTabs is past
        // the end, so null is returned.
        if(mLastSelectedPosition >= mBaseAdapter.getList().size()) return null;

        return (TabListBo) mBaseAdapter.getItem(mLastSelectedPosition);
    }

    public int getSize() {
        if (mBaseAdapter == null || mBaseAdapter.getList() == null) return 0;
        return mBaseAdapter.getList().size();
    }

    public void selectTab(final int position) {
        // Selecting the current position again is a no-op; initTabs relies on setting -1 first to
        // force the initial restyle.
        if (mLastSelectedPosition == position) return;
        if (mTabLine == null) return;
        // The underline may still sit in the previously selected tab, and a view with a parent
        // cannot be added elsewhere, so it is detached first.
        if (mTabLine.getParent() != null) {
            ((ViewGroup) mTabLine.getParent()).removeView(mTabLine);
        }

        // Iterates the tab views, not the adapter, and reads the data at the same index, so the
        // adapter list must be in row order and hold at least as many items as there are views.
        int childCount = mHolderView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            TabListBo data = (TabListBo) mBaseAdapter.getList().get(i);
            // Each adapter view must be a FrameLayout containing the llContent, ivTabMask,
            // ivTabTitle, tvTabName and ivTabActivity children restyled below.
            final FrameLayout finalTabLayout = (FrameLayout)mHolderView.getChildAt(i);
            LinearLayout contentTab = finalTabLayout.findViewById(R.id.llContent);
            //mask
            ImageView ivTabMask = finalTabLayout.findViewById(R.id.ivTabMask);
            ImageView titleIcon =  finalTabLayout.findViewById(R.id.ivTabTitle);
            TextView tvName = finalTabLayout.findViewById(R.id.tvTabName);
            ImageView ivTabActivity = finalTabLayout.findViewById(R.id.ivTabActivity);
            // The mask is hidden on every tab and shown again only by selectedNormalTab, so at
            // most one tab ends up masked.
            CommonTools.hideView(ivTabMask);
            ViewModifyUtils.setSizeScaled(titleIcon, 28, 28);
            ViewModifyUtils.setSizeScaled(ivTabActivity, 68, 60);
            if (i == position) {//选中
                // A tabId of -1 makes the tab show a single picture in place of icon and name when
                // it has an image for the current state; without that image it falls back to the
                // normal styling.
                if(data.getTabId() == -1){//活动楼层
                    if(StringUtils.isNotEmptyObject(data.getTabBackgroundSelectedTopImg())){
                        showActivityTab(contentTab,ivTabActivity, data.getTabBackgroundSelectedTopImg());
                    } else {
                        selectedNormalTab(data, contentTab, ivTabMask,  titleIcon, tvName, ivTabActivity);
                    }
                } else {
                    selectedNormalTab(data, contentTab, ivTabMask,  titleIcon, tvName, ivTabActivity);
                }

                finalTabLayout.addView(mTabLine);
                // The scroll is posted so getLeft and getWidth are read on a later pass of the
                // message queue, giving pending layout a chance to run. It scrolls to one tab
                // width before the selected tab's left edge: with 100px tabs, tab 3 has left 300,
                // so the view scrolls to 200 and tab 2 stays visible; for tab 0 the negative
                // target is clamped to 0.
                post(new Runnable() {
                    @Override
                    public void run() {
                        //Compute horizontal scroll distance
                        int d1 = finalTabLayout.getLeft() - finalTabLayout.getWidth();
                        smoothScrollTo(d1, 0);
                    }
                });
            } else {
                if(data.getTabId() == -1){
                    if(StringUtils.isNotEmptyObject(data.getTabBackgroundNotSelectedTopImg())){
                        showActivityTab(contentTab,ivTabActivity,data.getTabBackgroundNotSelectedTopImg());
                    } else {
                        normalTab(data, contentTab,  titleIcon, tvName, ivTabActivity);
                    }
                } else {
                    normalTab(data, contentTab,  titleIcon, tvName, ivTabActivity);
                }
                if (finalTabLayout.indexOfChild(mTabLine) >= 0) {
                    finalTabLayout.removeView(mTabLine);
                }
            }
        }
        mLastSelectedPosition = position;
    }

    /**
     * Replaces the adapter and rebuilds all tabs, resetting the selection to position 0; the click
     * listener is kept.
     */
    public void setAdapter(ScrollableAdapter adapter) {
        mBaseAdapter = adapter;
        initTabs();
    }

    /**
     * setting tab item click event
     *
     * @param onItemClickListener listener for tab item clicks
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }



}
