/*
 * Builds a horizontally scrolling strip of tabs from a ScrollableAdapter and keeps one of them
 * highlighted. setAdapter stores the adapter, and initTabs adds one view per item to a single
 * horizontal LinearLayout inside the scroll view. selectTab restyles every child, giving tab id -2
 * a left icon and start alignment, and records the position in mLastSelectedPosition. That field
 * is shared by the click handlers, getCurrentPosition and getCurrentTabBo. Every child view must
 * be a ButtonBgUi, because selectTab casts each child to that type.
 */
package com.obleto.prirarix.item.widget.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.personalized.bo.ActivityTimesInfo;
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils;
import com.obleto.prirarix.personalized.view.ButtonBgUi;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class GoodSaleTabLayout extends HorizontalScrollView {

    /**
     * Null until setAdapter is called; while it is null, every public query returns a default and
     * selectTab does nothing.
     */
    private ScrollableAdapter<ActivityTimesInfo.Tab> mBaseAdapter;//自定义适配器
    /**
     * The only child of this scroll view; it is created in each constructor but attached only on
     * the first initTabs call.
     */
    private LinearLayout mHolderView;
    private OnItemClickListener onItemClickListener;
    /**
     * -1 means no tab is selected yet; selectTab compares against this value to skip repeated
     * selections.
     */
    private int mLastSelectedPosition; //上次选中的position

    public GoodSaleTabLayout(Context context) {
        this(context, null);
    }

    public GoodSaleTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodSaleTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Makes the holder stretch to the viewport width when the tabs together are narrower than
        // the screen.
        setFillViewport(true);

        mHolderView = new LinearLayout(context);
        mHolderView.setOrientation(LinearLayout.HORIZONTAL);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GoodSaleTabLayout(Context context, AttributeSet attrs, int defStyleAttr,
                             int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setFillViewport(true);

        mHolderView = new LinearLayout(context);
        mHolderView.setOrientation(LinearLayout.HORIZONTAL);

    }

    private void initTabs() {
        if (mBaseAdapter == null) {
            return;
        }
        if (getContext() == null) {
            return;
        }
        // A rebuild finds the holder already attached, so only its tab views are cleared; the
        // first build attaches it with MATCH_PARENT (-1) in both directions.
        if (getChildCount() > 0) {
            mHolderView.removeAllViews();
        } else {
            addView(mHolderView, new FrameLayout.LayoutParams(-1, -1));
        }

        int count = mBaseAdapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            // A null convertView is passed, so every rebuild asks the adapter for fresh views.
            final View view = mBaseAdapter.getView(i, null, this);

            final ActivityTimesInfo.Tab item = (ActivityTimesInfo.Tab) mBaseAdapter.getItem(i);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Tab id -2 gets 82 design units of width to fit its icon, and other tabs get 72; all
            // are 28 units high with an 8-unit right margin, each scaled through
            // scaleValueWithDesign.
            if (item.getTabId() == -2) {
                params.width = ViewModifyUtils.scaleValueWithDesign(82);
            } else {
                params.width = ViewModifyUtils.scaleValueWithDesign(72);
            }
            params.height = ViewModifyUtils.scaleValueWithDesign(28);
            params.gravity = Gravity.CENTER_VERTICAL;
            params.rightMargin = ViewModifyUtils.scaleValueWithDesign(8);
            mHolderView.addView(view, params);
            CommonTools.setClickListener(view, new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    // Without a listener a click changes nothing, not even the highlight, and
                    // tapping the tab that is already selected is ignored.
                    if (onItemClickListener != null && position != mLastSelectedPosition) {
                        selectTab(position);
                        mLastSelectedPosition = position;
                        onItemClickListener.onItemClick(position, view, item);
                    }
                }
            });
        }
        // Reset to -1 so that selectTab(0) is not skipped by its same-position check when tab 0
        // was selected before the rebuild; with an empty adapter the call still records 0.
        mLastSelectedPosition = -1;
        selectTab(0);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view, ActivityTimesInfo.Tab item);
    }

    /**
     * Before any adapter is set this returns 0; after initTabs it holds the last selected index.
     */
    public int getCurrentPosition() {
        if (mBaseAdapter == null) {
            return 0;
        }
        return mLastSelectedPosition;
    }

    public ActivityTimesInfo.Tab getCurrentTabBo() {
        if (mBaseAdapter == null) {
            return null;
        }
        // With an empty list, selection index 0 is out of range here, so null is returned instead
        // of reading item 0.
        if (mLastSelectedPosition >= mBaseAdapter.getList().size()) {
            return null;
        }
        return (ActivityTimesInfo.Tab) mBaseAdapter.getItem(mLastSelectedPosition);
    }

    public List<ActivityTimesInfo.Tab> getList() {
        if (mBaseAdapter == null || mBaseAdapter.getList() == null) {
            return new ArrayList<>();
        }
        return mBaseAdapter.getList();
    }

    public int getSize() {
        if (mBaseAdapter == null || mBaseAdapter.getList() == null) {
            return 0;
        }
        return mBaseAdapter.getList().size();
    }

    /**
     * Restyles all children, not just the old and new tabs, so the states stay consistent after a
     * rebuild; it returns early when the position is unchanged or no adapter is set.
     */
    public void selectTab(final int position) {
        if (mLastSelectedPosition == position) {
            return;
        }
        if (mBaseAdapter == null) {
            return ;
        }
        int childCount = mHolderView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Children beyond the adapter list's size are left with their current style.
            if (mBaseAdapter.getList() != null && mBaseAdapter.getList().size() > i) {
                final ActivityTimesInfo.Tab tab = mBaseAdapter.getList().get(i);
                final ButtonBgUi finalTabLayout = (ButtonBgUi) mHolderView.getChildAt(i);

                // The label is re-applied only when the name is non-empty; otherwise the view
                // keeps whatever text it already has.
                if(StringUtils.isNotEmptyObject(tab.getTabName())){
                    finalTabLayout.setText(tab.getTabName());
                }

                if (i == position) {
                    if (tab.getTabId() == -2) {
                        finalTabLayout.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                        UIUtils.setPaddingScaled(finalTabLayout, 7,0f,0f,0f);
                        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.iv_sold_out_soon_selected);
                        if(drawable != null){
                            drawable.setBounds(0, 0, ViewModifyUtils.scaleValueWithDesign(13), ViewModifyUtils.scaleValueWithDesign(13));
                        }
                        finalTabLayout.setCompoundDrawables( drawable ,  null ,  null ,  null );
                        finalTabLayout.setTextColor(Cxt.getColor(R.color.text_EE2532));
                        finalTabLayout.setBgColors(Cxt.getColor(R.color.text_EE2532_12), Cxt.getColor(R.color.text_FF878E), -1);
                    } else {
                        finalTabLayout.setGravity(Gravity.CENTER);
                        UIUtils.setPaddingScaled(finalTabLayout, 0,0f,0f,0f);
                        finalTabLayout.setCompoundDrawables( null ,  null ,  null ,  null );
                        finalTabLayout.setTextColor(Cxt.getColor(R.color.text_EE2532));
                        finalTabLayout.setBgColors(Cxt.getColor(R.color.text_EE2532_12), Cxt.getColor(R.color.text_FF878E), -1);
                    }
                    //  让tab有给定滑动
                    post(new Runnable() {
                        @Override
                        public void run() {
                            int scrollX = finalTabLayout.getLeft() - finalTabLayout.getWidth();
                            smoothScrollTo(scrollX, 0);
                        }
                    });

                } else {
                    // Unselected tabs get grey text and a white background; tab -2 also swaps to
                    // its normal-state icon.
                    if (tab.getTabId() == -2) {
                        finalTabLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                        UIUtils.setPaddingScaled(finalTabLayout, 7,0f,0f,0f);
                        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.iv_sold_out_soon_normal);
                        if(drawable != null){
                            drawable.setBounds(0, 0, ViewModifyUtils.scaleValueWithDesign(13), ViewModifyUtils.scaleValueWithDesign(13));
                        }
                        finalTabLayout.setCompoundDrawables( drawable ,  null ,  null ,  null );
                        finalTabLayout.setTextColor(Cxt.getColor(R.color.text_808080));
                        finalTabLayout.setBgColors(Cxt.getColor(R.color.bg_ffffff), Cxt.getColor(R.color.color_E0E0E0), -1);
                    } else {
                        finalTabLayout.setGravity(Gravity.CENTER);
                        UIUtils.setPaddingScaled(finalTabLayout, 0,0f,0f,0f);
                        finalTabLayout.setCompoundDrawables( null ,  null ,  null ,  null );
                        finalTabLayout.setTextColor(Cxt.getColor(R.color.text_808080));
                        finalTabLayout.setBgColors(Cxt.getColor(R.color.bg_ffffff), Cxt.getColor(R.color.color_E0E0E0), -1);
                    }
                }

            }
        }
        // Recorded even when no child matched, so selectTab(5) with three tabs leaves no tab
        // highlighted but stores 5.
        mLastSelectedPosition = position;

    }

    /**
     * Takes a raw ScrollableAdapter that is assigned unchecked; each call discards and rebuilds
     * every tab view and selects tab 0.
     */
    public void setAdapter(ScrollableAdapter adapter) {
        mBaseAdapter = adapter;
        initTabs();
    }

    /**
     * May be set before or after setAdapter, because the click handlers read this field only when
     * a click happens.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }


}
