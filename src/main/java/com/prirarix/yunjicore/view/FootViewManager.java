/*
 * Drives a "load more" footer under a ListView. addFootView inflates the footer, keeps its
 * progress, tip and content views, and attaches it. The show* methods then switch it between
 * loading, load-more, retry and no-more states. The loading flag tells callers through isLoading
 * whether a load is under way. The show* methods use the views from addFootView, so it must run
 * first, and most view changes apply only while the list has a footer.
 */
package com.prirarix.yunjicore.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prirarix.yunjicore.R;
import com.prirarix.yunjicore.utils.PhoneUtils;

/**
 * 描述：加载更多布局
 */

public class FootViewManager {

    public Context context;
    public View footView;
    public View progressBar;
    public LinearLayout contentLayout;
    public LinearLayout newContentLayout;
    public TextView tipsView;
    public ListView listView;

    /**
     * Set only by showLoading. Every other show* method clears it, and showTips does so only
     * through its showNoMoreHint fallback.
     */
    public boolean loading = false;//正在加载
    /**
     * String resource for the no-more tip, where 0 selects the default string.
     */
    public int noMoreTipRes;
    /**
     * When true, showLoading and showLoadMore set 15dp top and 20dp bottom padding, and
     * showNoMoreHint sets a 90dp bottom.
     */
    public boolean needPadding = false;

    public FootViewManager(Context context, ListView listView) {
        this.context = context;
        this.listView = listView;
    }

    public View getFootView() {
        return footView;
    }

    /**
     * Detaches the footer, and a later addFootView inflates a new one.
     */
    public void removeFootView(){
        listView.removeFooterView(footView);
    }

    public View addFootView() {
        // The list is passed as parent only for layout params, and addFooterView attaches the
        // view.
        footView = LayoutInflater.from(context).inflate(R.layout.view_load_more_footer, listView, false);
        progressBar = footView.findViewById(R.id.progress);
        tipsView = (TextView) footView.findViewById(R.id.tips);
        contentLayout = (LinearLayout) footView.findViewById(R.id.ll_content);
        newContentLayout = (LinearLayout) footView.findViewById(R.id.newcontent);
        listView.addFooterView(footView);
        return footView;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Retry state, which clears loading and re-enables the footer.
     */
    public void showLoadAgain() {
        loading = false;
        tipsView.setVisibility(View.VISIBLE);
        // These two visibility changes run even when the list has no footer.
        newContentLayout.setVisibility(View.GONE);
        if (listView.getFooterViewsCount() > 0) {
            tipsView.setText(R.string.loading_again);
            progressBar.setVisibility(View.GONE);
            footView.setEnabled(true);
        }
    }

    /**
     * The tip text is set while the tip itself is hidden, with newContentLayout shown in its
     * place.
     */
    public void showNoMore() {
        loading = false;
        if (listView.getFooterViewsCount() > 0) {
            if (0 != noMoreTipRes) {
                tipsView.setText(noMoreTipRes);

            } else {
                tipsView.setText(R.string.nomore);
            }
            newContentLayout.setVisibility(View.VISIBLE);
            tipsView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            footView.setEnabled(false);
        }
    }

    /**
     * Works like showNoMore but keeps the tip visible, hides newContentLayout, and gives the
     * footer the gray background.
     */
    public void showNoMoreHint() {
        if (needPadding) {
            footView.setPadding(0, PhoneUtils.dpToPx(context, 15), 0, PhoneUtils.dpToPx(context, 90));
        }
        loading = false;
        if (listView.getFooterViewsCount() > 0) {
            if (0 != noMoreTipRes) {
                tipsView.setText(noMoreTipRes);
            } else {
                tipsView.setText(R.string.nomore);
            }
            newContentLayout.setVisibility(View.GONE);
            tipsView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            footView.setEnabled(false);
            footView.setBackgroundColor(context.getResources().getColor(R.color.bg_gray_07));
        }
    }

    public void setFootBackground(int color){
        if(footView != null){
            // 0 selects the default gray, and any other value is read as a color resource id, not
            // an ARGB color.
            if(color == 0){
                color = R.color.bg_gray_07;
            }
            footView.setBackgroundColor(context.getResources().getColor(color));
        }
    }

    /**
     * Both arguments are color resource ids: the first colors the footer background and the second
     * colors the tip text.
     */
    public void setFootColors(int footBgColor,int footViewId){
        if(footView != null){
            footView.setBackgroundColor(context.getResources().getColor(footBgColor));
        }
        if(tipsView != null){
            tipsView.setTextColor(context.getResources().getColor(footViewId));
        }
    }

    public void showLoading() {
        if (needPadding) {
            footView.setPadding(0, PhoneUtils.dpToPx(context, 15), 0, PhoneUtils.dpToPx(context, 20));
        }
        loading = true;
        newContentLayout.setVisibility(View.GONE);
        tipsView.setVisibility(View.VISIBLE);
        if (listView.getFooterViewsCount() > 0) {
            // The progress view is hidden and then shown again in the same step, so it ends up
            // visible.
            progressBar.setVisibility(View.GONE);
            tipsView.setText(R.string.loading_data);
            progressBar.setVisibility(View.VISIBLE);
            footView.setEnabled(false);
        }
    }

    public void showLoadMore() {
        if (needPadding) {
            footView.setPadding(0, PhoneUtils.dpToPx(context, 15), 0, PhoneUtils.dpToPx(context, 20));
        }
        loading = false;
        tipsView.setVisibility(View.VISIBLE);
        newContentLayout.setVisibility(View.GONE);
        if (listView.getFooterViewsCount() > 0) {
            tipsView.setText(R.string.loading_more);
            progressBar.setVisibility(View.GONE);
            footView.setEnabled(true);
        }
    }

    /**
     * A non-empty message replaces the tip without changing loading or the enabled state, while an
     * empty or null message falls back to showNoMoreHint.
     */
    public void showTips(String message) {
        if (!TextUtils.isEmpty(message)) {
            progressBar.setVisibility(View.GONE);
            newContentLayout.setVisibility(View.GONE);
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setText(message);
        } else {
            showNoMoreHint();
        }
    }

    public void setNoMoreTipRes(int noMoreTipRes) {
        this.noMoreTipRes = noMoreTipRes;
    }
}
