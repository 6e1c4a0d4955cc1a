/*
 * Manages a "load more" footer on a ListView. initFootView inflates the footer, finds its progress
 * view, tip text and content layout, and attaches it to the list; the state methods then switch
 * the tip text, progress visibility and enabled flag between idle, loading, loaded, all-loaded and
 * retry. The isLoading flag moves with those states, so callers can poll isLoading() to avoid
 * starting overlapping loads. Padding, background and visibility helpers change only how the
 * footer looks. The footer can also be removed from the list.
 */
package com.prirarix.obleto.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.StringUtils;

public class FootViewManager {
    private View mFootView;
    private View mFootProgress;
    private TextView mFootTip;
    private ListView mlistView;
    private Context mContext;

    /**
     * Set to true only by setLoadBegin or setLoading; every other state method resets it to false.
     */
    private boolean isLoading = false;
    /**
     * String resource for the all-loaded text; 0, the int default, selects R.string.nomore
     * instead.
     */
    private int noMoreResID;
    private LinearLayout content;

    public FootViewManager(Context mContext, ListView mypackagelistView) {
        this.mContext = mContext;
        this.mlistView = mypackagelistView;
    }

    /**
     * Must run before the other methods: until then mFootView, mFootTip, mFootProgress and content
     * are null, and most methods dereference them without a check.
     */
    public View initFootView() {
        // Passing the list as parent with attachToRoot false gives the footer layout params from
        // the list without adding it; addFooterView below does the attaching.
        mFootView = LayoutInflater.from(mContext).inflate(R.layout.view_load_more_footer, mlistView, false);
        mFootProgress = mFootView.findViewById(R.id.progress);
        mFootTip = (TextView) mFootView.findViewById(R.id.tips);
        content = (LinearLayout) mFootView.findViewById(R.id.ll_content);
        mlistView.addFooterView(mFootView);
        return mFootView;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        mFootView.setPadding(left, top, right, bottom);
    }

    public void startLoad() {

        isLoading = false;
        // The footer-count guard makes each state change a no-op once footers are gone from the
        // list; it counts any footer on the list, not only this one.
        if (mlistView.getFooterViewsCount() > 0) {
            mFootTip.setText("点击加载更多");
            mFootProgress.setVisibility(View.GONE);
            mFootView.setEnabled(true);
        }
    }

    public void setLoadBegin() {
        isLoading = true;
        if (mlistView.getFooterViewsCount() > 0) {
            mFootProgress.setVisibility(View.GONE);
            mFootTip.setText(R.string.loading_data);
            mFootProgress.setVisibility(View.VISIBLE);
            // Disabled while a load runs; startLoad, setLoadEnd and setAgainLoad enable it again.
            mFootView.setEnabled(false);
        }
    }

    /**
     * Both arguments are color resource ids, not color values, and each is resolved through the
     * context's resources; the null checks make this do nothing before initFootView.
     */
    public void setLoadBackGround(int res, int color) {
        if (null != mFootView) {
            mFootView.setBackgroundColor(mContext.getResources().getColor(res));
        }
        if (null != mFootTip) {
            mFootTip.setTextColor(mContext.getResources().getColor(color));
        }
    }
    public void setFoodViewBackGroud(int res){
        if (null !=mFootView){
            // Zero means no color was chosen and falls back to the gray that setAllLoadEnd2 also
            // applies.
            if (res==0){
                res=R.color.bg_gray_07;
            }
            mFootView.setBackgroundColor(mContext.getResources().getColor(res));
        }
    }


    public void setLoadEnd() {
        isLoading = false;
        if (mlistView.getFooterViewsCount() > 0) {

            mFootTip.setText(R.string.loading_more);
            mFootProgress.setVisibility(View.GONE);
            mFootView.setEnabled(true);
        }
    }

    public void setAllLoadEnd() {
        isLoading = false;
        if (mlistView.getFooterViewsCount() > 0) {
            // A nonzero id from setNoMoreResID overrides the default end text.
            if (noMoreResID != 0) {
                mFootTip.setText(noMoreResID);
            } else mFootTip.setText(R.string.nomore);
            mFootProgress.setVisibility(View.GONE);
            mFootView.setEnabled(false);
        }
    }
    /**
     * Same steps as setAllLoadEnd, then paints the footer with the R.color.bg_gray_07 background.
     */
    public void setAllLoadEnd2() {
        isLoading = false;
        if (mlistView.getFooterViewsCount() > 0) {
            if (noMoreResID != 0) {
                mFootTip.setText(noMoreResID);
            } else mFootTip.setText(R.string.nomore);
            mFootProgress.setVisibility(View.GONE);
            mFootView.setEnabled(false);
            mFootView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_gray_07));
        }
    }
    /**
     * A non-empty message replaces the tip and hides the progress but leaves isLoading and the
     * enabled flag unchanged; null or empty falls through to setAllLoadEnd2.
     */
    public void setLoadEndText(String msg){
        if (!TextUtils.isEmpty(msg)){
            mFootProgress.setVisibility(View.GONE);
            mFootTip.setText(msg);
        }else {
            setAllLoadEnd2();
        }
    }
    public void setVisibilityGone(int visibilityGone){
        // Changes only the inner content layout, so the footer stays attached and keeps its
        // padding and background.
        content.setVisibility(visibilityGone);
    }
    public void setAgainLoad() {
        isLoading = false;
        if (mlistView.getFooterViewsCount() > 0) {
            mFootTip.setText(R.string.loading_again);
            mFootProgress.setVisibility(View.GONE);
            mFootView.setEnabled(true);
        }
    }

    public void hiddenFooterView() {
        // After removal the state methods skip their updates if the list has no other footer;
        // setInvisiable does the same removal.
        mlistView.removeFooterView(mFootView);
    }

     public void hiddenLoadImgSetTitle(String title){
         if(mFootProgress != null){
             mFootProgress.setVisibility(View.GONE);
         }
         // An empty title is ignored and the current tip text is kept.
         if(mFootTip != null && !StringUtils.isEmpty(title)){
             mFootTip.setText(title);
         }
     }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    public View getmFootView() {
        return mFootView;
    }

    public void setmFootView(View mFootView) {
        this.mFootView = mFootView;
    }

    public void setInvisiable() {
        mlistView.removeFooterView(mFootView);
    }

    public void setVisiable(int visible) {
        mFootView.setVisibility(visible);
    }

    /**
     * 隐藏底部paddingView
     */
    public void hiddenPaddingView() {
        // A bottom padding of minus the view's height collapses it, e.g. a height of 120 px gives
        // -120; getHeight is 0 before layout, so an early call only clears the padding.
        mFootView.setPadding(0, 0, 0, -mFootView.getHeight());
    }

    /**
     * 显示底部paddingView
     */
    public void showPaddingView() {
        // Sets the top and bottom padding from CommonTools.dp2px of 15 and 20, replacing the
        // negative bottom padding that hiddenPaddingView leaves.
        mFootView.setPadding(0, CommonTools.dp2px(mContext, 15), 0, CommonTools.dp2px(mContext, 20));
    }

    public int getNoMoreResID() {
        return noMoreResID;
    }

    public void setNoMoreResID(int noMoreResID) {
        this.noMoreResID = noMoreResID;
    }
}
