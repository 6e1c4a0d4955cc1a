/*
 * Combines a scrollable tab strip with a sort button that opens a popup of sort options. Tapping
 * the sort area fades in a mask over the activity content below the bar, rotates the arrow up and
 * shows the popup with the list from setFilterData. Dismissing the popup fades the mask out and
 * rotates the arrow back. Picking an option updates the label and forwards the choice, while tab
 * queries and setup pass through to the ScrollableTabLayout.
 */
package com.obleto.prirarix.item.widget.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.DpUtil;
import com.prirarix.yunjicore.R;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.obleto.prirarix.item.bo.main.MallTabBo;
import com.obleto.prirarix.item.widget.popu.GoodSortPopupWindow;

import java.util.List;

/**
 * Description: 中间滑动组件
 * */

public class FilterBarView extends FrameLayout {
    private ScrollableTabLayout mScrollableTabLayout;
    private GoodSortPopupWindow mGoodSortPopupWindow;

    private View mContent;
    private LinearLayout mLlSort;
    private ImageView mIvSortArrow;
    private TextView mTvSortName;
    private View mMaskLayer, mVLine;

    private List<MallTabBo.DataBo.SortTypeListBo> mSortTypeListBo;
    private OnSortViewClickListener onSortViewClickListener;
    /**
     * True from the moment a mask is added until its fade-out ends; it prevents adding a second
     * mask or removing one that is not shown.
     */
    private boolean mIsShowPopup;
    private Activity mActivity;

    public interface OnSortViewClickListener {
        void onClick();
    }

    public FilterBarView(Context context) {
        this(context,null);
    }

    public FilterBarView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public FilterBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initEvent();
    }

    private void initView(Context context) {
        // Inflating with this as root attaches the layout and returns this view, so the lookups
        // below search this view.
        mContent = LayoutInflater.from(context).inflate(com.obleto.prirarix.item.R.layout.yj_item_filter_bar,this);
        mScrollableTabLayout = mContent.findViewById(com.obleto.prirarix.item.R.id.scrollTabLayout);
        mLlSort = mContent.findViewById(com.obleto.prirarix.item.R.id.llSort);
        mIvSortArrow = mContent.findViewById(com.obleto.prirarix.item.R.id.ivSortArrow);
        mTvSortName = mContent.findViewById(com.obleto.prirarix.item.R.id.tvSortName);
        mVLine = mContent.findViewById(com.obleto.prirarix.item.R.id.vLine);
        ViewModifyUtils.setHeightWithFlags(mContent.findViewById(com.obleto.prirarix.item.R.id.rlContent), 57);
        // The activity is resolved once, at construction, and serves both the popup and the mask.
        mActivity = Cxt.getActivity(mContent);
        // One popup is created per bar and reused for every tap.
        mGoodSortPopupWindow = new GoodSortPopupWindow(mActivity);
    }

    private void initEvent() {
        CommonTools.setClickListener(mLlSort, o -> {
            addMaskLayer();
            arrowUp();
            // The popup receives whatever list setFilterData last stored, possibly none.
            mGoodSortPopupWindow.show(FilterBarView.this,mSortTypeListBo);

            if (onSortViewClickListener != null) {
                onSortViewClickListener.onClick();
            }
        });

        // Popup dismissal is the only path in this view that removes the mask and turns the arrow
        // back.
        mGoodSortPopupWindow.setOnDismissListener(() -> {
            removeMaskLayer();
            arrowDown();
        });
        mGoodSortPopupWindow.setOnSortItemClickListener(bo -> {
            mTvSortName.setText(bo.getSortName());
            // The listener field is read at click time, so one set after construction still
            // receives choices.
            if (onSortItemClickListener != null) {
                onSortItemClickListener.onItemClick(bo);
            }
        });
    }

    private void addMaskLayer() {
        // While a mask is shown or still fading out, this returns without adding one, but the
        // caller still rotates the arrow and shows the popup.
        if(mIsShowPopup) return;
        mIsShowPopup = true;
        FrameLayout decorView = (FrameLayout) mActivity.getWindow().getDecorView().findViewById(android.R.id.content);
        mMaskLayer = new View(mActivity);
        mMaskLayer.setBackgroundColor(Cxt.getColor(R.color.alpna_50));
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mMaskLayer, "alpha", 0.0f, 1.0f);
        alpha.setDuration(300);
        alpha.start();

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The mask starts below the status bar plus 88 dp, leaving that top band uncovered; with a
        // 72 px status bar at density 3, the margin is 72 + 264 = 336 px.
        layoutParams.topMargin = SmartStatusBarUtil.getStatusBarHeight(mActivity) + DpUtil.dp2px(88);
        decorView.addView(mMaskLayer, layoutParams);
    }

    private void removeMaskLayer(){
        if(!mIsShowPopup) return;
        try {
            FrameLayout decorView = (FrameLayout) mActivity.getWindow().getDecorView().findViewById(android.R.id.content);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(mMaskLayer, "alpha", 1.0f, 0.0f);
            alpha.setDuration(300);
            alpha.start();
            alpha.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The mask leaves the content view and the flag clears only after the 300 ms
                    // fade, so a tap within that time adds no new mask.
                    decorView.removeView(mMaskLayer);
                    mIsShowPopup = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        } catch (Exception e) {
            // A failure while finding the content view or starting the fade is printed, and the
            // mask and flag stay as they were.
            e.printStackTrace();
        }
    }

    private void arrowUp() {
        // Rotates from 0 to 180 degrees over 300 ms, matching the mask fade; arrowDown is the
        // reverse.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mIvSortArrow,"rotation",0,180);
        objectAnimator.setDuration(300).start();
    }

    private void arrowDown(){
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mIvSortArrow,"rotation",180,0);
        objectAnimator.setDuration(300).start();
    }

    /**
     * 当前选中页数
     */
    public int getCurrentPosition(){
        // Before a tab layout exists, callers get 0 here, and the getters below return false, 0 or
        // null the same way.
        if (mScrollableTabLayout == null) return 0;
        return mScrollableTabLayout.getCurrentPosition();
    }

    public boolean getPopisShow(){
        if (mGoodSortPopupWindow == null) return false;
        return mGoodSortPopupWindow.isShowing();
    }

    public int getFilterTabSize(){
        if (mScrollableTabLayout != null) {
            return mScrollableTabLayout.getSize();
        }
        return 0;
    }

    public MallTabBo.DataBo.TabListBo getCurrentTabBo(){
        if (mScrollableTabLayout == null) return null;
        return mScrollableTabLayout.getCurrentTabBo();
    }

    /**
     * Returns the tab strip itself, not this whole bar.
     */
    public View getLayoutView(){
        return mScrollableTabLayout;
    }

    public void setFilterData(List<MallTabBo.DataBo.SortTypeListBo> list){
        mSortTypeListBo = list;
        // When the list has entries, the first option's name becomes the shown sort; otherwise the
        // label keeps its text, though the list is still stored.
        if(CollectionUtils.isNotEmpty(mSortTypeListBo)){
            mTvSortName.setText(mSortTypeListBo.get(0).getSortName());
        }
    }

    public void setAdapter(ScrollableAdapter adapter){
        mScrollableTabLayout.setAdapter(adapter);
    }

    public void setOnItemClickListener(ScrollableTabLayout.OnItemClickListener listener){
        mScrollableTabLayout.setOnItemClickListener(listener);
    }

    public void selectTab(int pos){
        mScrollableTabLayout.selectTab(pos);
    }

    private GoodSortPopupWindow.OnSortItemClickListener onSortItemClickListener;

    public void setOnSortItemClickListener(GoodSortPopupWindow.OnSortItemClickListener onItemClickListener){
        this.onSortItemClickListener = onItemClickListener;
    }

    public void setOnSortViewClickListener(OnSortViewClickListener listener){
        onSortViewClickListener = listener;
    }
}
