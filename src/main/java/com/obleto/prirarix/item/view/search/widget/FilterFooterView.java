/*
 * Footer of the filter panel, with a reset button, a confirm container and a goods count label
 * that doubles as a loading indicator. requestGoodsCount starts the loading animation as the
 * label's background and cancels any pending request. It then sends a debounced count request
 * built from the chosen filters, with a debounce value of 500. A valid count shows "(N件商品)";
 * anything else hides the label. Stopping the animation always goes through a posted hideRunnable,
 * and only one is kept pending at a time. needRequestGoodsCount tells callers whether the count
 * must be fetched again.
 */
package com.obleto.prirarix.item.view.search.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.comm.Constants;
import com.obleto.prirarix.item.utils.RequestUtils;
import com.obleto.prirarix.item.view.search.bo.SearchItemAttrBo;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Map;

public class FilterFooterView extends ConstraintLayout {

    public TextView resetButton;
    public View sureContainer;
    public TextView goodsCountTv;
    public AnimationDrawable loadingAnim;
    public Disposable requestDisposable;
    /**
     * Becomes false only after a response with totalHit other than -1; a cancel, an error or a -1
     * count sets it back to true.
     */
    public boolean needRequestGoodsCount = true;
    /**
     * Non-null while a hide is posted; scheduleHideLoading refuses to post another until it runs
     * or is removed.
     */
    public Runnable hideRunnable = null;

    public FilterFooterView(Context context) {
        this(context, null);
    }

    public FilterFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.yj_item_include_search_filter_footer, this);

        resetButton = findViewById(R.id.reset_btn);
        sureContainer = findViewById(R.id.sure_container);
        goodsCountTv = findViewById(R.id.goods_count_tv);

        // The cast requires the drawable resource to be an AnimationDrawable, otherwise
        // construction throws ClassCastException.
        loadingAnim = (AnimationDrawable) ContextCompat.getDrawable(context, R.drawable.yj_item_anim_filter_loading);
        goodsCountTv.setBackground(loadingAnim);

        ViewModifyUtils.setRoundRadius(sureContainer, 13);
    }

    /**
     * 根据筛选项数据请求商品数量
     */
    public <T> void requestGoodsCount(Map<String, T> data) {
        // Loading is shown first, then the earlier request is disposed, so a late answer to an old
        // filter set cannot overwrite the new state.
        showLoading();

        cancelPendingRequest();

        RequestUtils.requestDebounced(Constants.getSearchItemAttrUrl(RequestUtils.buildQueryString(data)),
                500, SearchItemAttrBo.class, new BaseYJSubscriber<SearchItemAttrBo>() {
                    @Override
                    public void doNext(SearchItemAttrBo body) {
                        // A missing body, data or attribute map is treated like a failure: the
                        // label is hidden and a hide of the animation is scheduled.
                        if (body == null || body.getData() == null || body.getData().getAttrItemMap() == null) {
                            doNextError(-1, "");
                            return;
                        }
                        int totalHit = body.getData().getAttrItemMap().getTotalHit();
                        // Example: totalHit 0 shows the "no matching goods" toast, then still
                        // shows the count string; totalHit -1 hides the label and leaves
                        // needRequestGoodsCount true.
                        needRequestGoodsCount = totalHit != -1;
                        if (totalHit != -1) {
                            if(totalHit == 0){
                                CommonTools.showToastMessage(FilterFooterView.this.getContext(), "暂无匹配商品，换个选项试试吧");
                            }
                            updateGoodsCount(true, false, body.getData().getAttrItemMap().getTotalHitStr());
                        }else{
                            doNextError(-1, "");
                        }
                    }

                    @Override
                    public void doNextError(int errorCode, String errorMsg) {
                        // No data and no count, so scheduleHideLoading uses the 500 delay before
                        // stopping the animation.
                        updateGoodsCount(false, false, null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        doNextError(-1, "");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so cancelPendingRequest can dispose the request; it is not cleared
                        // when the request completes.
                        requestDisposable = d;
                    }
                });
    }

    /**
     * 取消请求
     */
    public void cancelPendingRequest() {
        // Cancelling always marks the count as stale, even when no request was pending.
        needRequestGoodsCount = true;
        if (requestDisposable != null) {
            requestDisposable.dispose();
            requestDisposable = null;
        }
    }

    /**
     * 重置页脚为初始状态（不能复用）
     */
    public void resetFooter() {
        cancelPendingRequest();
        stopLoading();

        // With loadingAnim set to null below, showLoading and scheduleHideLoading return at once,
        // so the footer can no longer animate.
        hideRunnable = null;
        if (goodsCountTv != null) {
            goodsCountTv.setBackground(null);
        }

        loadingAnim = null;
    }

    /**
     * 是否需要请求商品数量
     */
    public boolean getNeedRequestGoodsCount() {
        return needRequestGoodsCount;
    }

    public void setNeedRequestGoodsCount(boolean needRequestGoodsCount) {
        this.needRequestGoodsCount = needRequestGoodsCount;
    }

    /**
     * 设置重置按钮的点击事件
     */
    public void setResetClickListener(OnClickListener l) {
        if (resetButton == null) {
            return;
        }

        resetButton.setOnClickListener(l);
    }

    /**
     * 设置确定按钮的点击事件
     */
    public void setSureClickListener(OnClickListener l) {
        if (sureContainer == null) {
            return;
        }

        sureContainer.setOnClickListener(l);
    }

    /**
     * 设置按钮尺寸
     */
    public void setButtonSizes(int width, int height) {
        ViewModifyUtils.setLayoutSize(resetButton, width, height);
        ViewModifyUtils.setLayoutSize(sureContainer, width, height);
    }

    /**
     * 显示请求数据中动画
     */
    public void showLoading() {
        if (loadingAnim == null || goodsCountTv == null) {
            return;
        }

        // hideAnim is true, so this only hides the label and schedules no hide.
        updateGoodsCount(false, true, null);

        // Removes an earlier pending hide so it cannot stop the animation that is about to start.
        if (hideRunnable != null) {
            goodsCountTv.removeCallbacks(hideRunnable);
            hideRunnable = null;
        }
        // A running animation is left as is; only a stopped one is reset onto the label and
        // started.
        if (!loadingAnim.isRunning()) {
            goodsCountTv.setText("");
            goodsCountTv.setVisibility(VISIBLE);
            goodsCountTv.setBackground(loadingAnim);
            loadingAnim.run();
        }
    }

    /**
     * 更新商品数量文字，如果需要加载商品则隐藏
     */
    public void updateGoodsCount(boolean hasData, boolean hideAnim, String count) {
        if (goodsCountTv == null) {
            return;
        }

        if (!hideAnim) {
            // The delay is 500 only when there is no data and the count is empty; in every other
            // case the hide is posted with 0 delay.
            scheduleHideLoading(!hasData && TextUtils.isEmpty(count));
        }

        // Example: hasData true and count "36" clear the background and show "(36件商品)"; an empty
        // count hides the label even when hasData is true.
        if (hasData && !TextUtils.isEmpty(count)) {
            goodsCountTv.setBackground(null);
            goodsCountTv.setVisibility(VISIBLE);
            goodsCountTv.setText("(" + count + "件商品)");
        } else {
            goodsCountTv.setVisibility(GONE);
        }
    }

    public void stopLoading() {
        if (loadingAnim != null && loadingAnim.isRunning()) {
            loadingAnim.stop();
        }
    }

    public final void scheduleHideLoading(boolean needDelay) {
        // At most one hide is pending; an attempt while one is posted is ignored.
        if (loadingAnim == null || goodsCountTv == null || hideRunnable != null) {
            return;
        }

        hideRunnable = new Runnable() {
            @Override
            public void run() {
                stopLoading();
                hideRunnable = null;
                // Removes the animation frames from the label so they are not left behind the
                // count text.
                goodsCountTv.setBackground(null);
            }
        };
        goodsCountTv.postDelayed(hideRunnable, needDelay ? 500 : 0);
    }

    /**
     * Identity checks so one shared click listener can tell the reset button from the confirm
     * container.
     */
    public boolean isResetButton(View view) {
        return resetButton == view;
    }

    public boolean isSureContainer(View view) {
        return sureContainer == view;
    }
}
