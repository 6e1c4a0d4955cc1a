/*
 * Footer view for a pull-up refresh layout: it inflates a layout holding a tips label and a
 * loading indicator, and the layout's callbacks swap the label among the public text fields and
 * show or hide the indicator. reset restores the indicator and the pull-up prompt, and onPullingUp
 * flips between prompt and release text as the drag fraction crosses -1. startAnim shows the
 * refreshing text, while onFinish and onPullReleasing pick a completion text and hide the
 * indicator. The text fields and hasMoreData are public so callers can change them before the next
 * callback.
 */
package com.prirarix.yunjicore.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prirarix.yunjicore.R;
import com.lcodecore.tkrefreshlayout.IBottomView;
import com.obleto.prirarix.log.YjLog;

public class MyFootView extends FrameLayout implements IBottomView {

    //下拉刷新 上拉加载更多
    public boolean hasMoreData = false;//是否还有更多数据
    /**
     * pullHeight and refreshHeight are never assigned here; they are only compared in onFinish and
     * onPullReleasing, so callers must set them.
     */
    public int pullHeight;
    public int refreshHeight;

    public String pullUpText = "上拉刷新";
    public String releaseText = "释放刷新";
    public String refreshingText = "正在刷新";
    public String loadCompleteText = "加载完成";
    public String noMoreText = "没有更多了";


    public TextView tipsView;
    public View loadingView;

    public MyFootView(Context context) {
        this(context, null);
    }

    public MyFootView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyFootView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Runs from the constructor chain; tipsView and loadingView stay null until it does, and every
     * callback that sets text or visibility depends on them.
     */
    public final void initView() {
        View view = View.inflate(getContext(), R.layout.view_myfooter, null);
        tipsView = view.findViewById(R.id.tips);
        loadingView = view.findViewById(R.id.iv_loading);
        addView(view);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onFinish() {
        if (hasMoreData) {
            if (pullHeight > refreshHeight) {
                tipsView.setText(loadCompleteText);
            } else {
                tipsView.setText(noMoreText);
            }
        } else {
            tipsView.setText(loadCompleteText);
        }
        loadingView.setVisibility(GONE);
    }

    @Override
    public void onPullReleasing(float v, float v1, float v2) {
        if (hasMoreData) {
            if (pullHeight > refreshHeight) {
                tipsView.setText(loadCompleteText);
            } else {
                tipsView.setText(noMoreText);
            }
        } else {
            tipsView.setText(loadCompleteText);
        }
        loadingView.setVisibility(GONE);
    }

    @Override
    public void onPullingUp(float fraction, float maxHeadHeight, float headHeight) {

        YjLog.appInfoLog("MyFootView","fraction="+fraction);
        // At exactly -1 neither branch runs, so the label keeps whatever text it had.
        if(fraction<-1) {
            tipsView.setText(releaseText);
        }

        if(fraction>-1){
            tipsView.setText(pullUpText);
        }
    }

    @Override
    public void reset() {
        loadingView.setVisibility(VISIBLE);
        tipsView.setText(pullUpText);
    }

    @Override
    public void startAnim(float height, float maxHeadHeight) {
        tipsView.setText(refreshingText);
    }

}
