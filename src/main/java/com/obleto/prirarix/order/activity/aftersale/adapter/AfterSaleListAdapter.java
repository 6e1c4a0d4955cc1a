package com.obleto.prirarix.order.activity.aftersale.adapter;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.entity.AfterSalesBo;
import com.obleto.prirarix.order.views.BaseLoadMoreAdapter;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The after-sale list's rows (AfterSaleListFragment): the request's time, status and goods, its
 * comment button (add or view) and the tip below it with its action button; a tip with a deadline
 * counts down once a second while the page is shown. A page not loaded yet (the "all" tab, status 0)
 * loads when it is first shown.
 */
public class AfterSaleListAdapter extends BaseLoadMoreAdapter<AfterSalesBo, BaseViewHolder> {
    private static final long SECOND = 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** When each row's tip was first shown (elapsed time), the start of its countdown. */
    private final Map<Integer, Long> shownAt = new HashMap<>();
    private boolean ticking;
    private boolean loadStarted;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            notifyDataSetChanged();
            handler.postDelayed(this, SECOND);
        }
    };

    public AfterSaleListAdapter(int layoutResId, @Nullable List<AfterSalesBo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, AfterSalesBo item) {
        helper.setText(R.id.order_time_tv, DateUtils.formatDateTimeSecondRaw(item.getReturnTime()));
        helper.setText(R.id.aftersale_status_tv, item.getReturnStatusStr());
        List<AfterSalesBo.AfterSalesDetailBo> goods = item.getReturnDetailBos();
        AfterSalesBo.AfterSalesDetailBo first = goods == null || goods.isEmpty() ? null : goods.get(0);
        if (first != null) {
            ImageLoaderUtils.setImageRound(4f, first.getItemImg(), (ImageView) helper.getView(R.id.item_img_iv), R.drawable.yj_order_ic_default_img);
            helper.setText(R.id.item_name_tv, first.getItemName());
            helper.setText(R.id.item_spec_tv, first.getItemModel());
            helper.setText(R.id.return_amount_tv, CommonTools.formatWithScale(2, first.getReturnMoney()));
            helper.setText(R.id.return_count_tv, "x" + first.getReturnNum());
        }
        // 1 adds a comment, 2 shows it; other states have no comment button.
        if (item.getEvaluateStatus() == 1 || item.getEvaluateStatus() == 2) {
            helper.setGone(R.id.action_btn, true);
            helper.setText(R.id.action_btn, item.getEvaluateStatus() == 1 ? "添加评价" : "查看评价");
        } else {
            helper.setGone(R.id.action_btn, false);
        }
        AfterSalesBo.BottomLayout bottom = item.getBottomLayout();
        if (bottom == null) {
            helper.setGone(R.id.tips_layout, false);
        } else {
            helper.setGone(R.id.tips_layout, true);
            helper.setText(R.id.tv_tips, tipText(item.getReturnId(), bottom.getData()));
            helper.setGone(R.id.btn_tips_action, !TextUtils.isEmpty(bottom.getValue()));
            helper.setText(R.id.btn_tips_action, bottom.getValue());
        }
        helper.addOnClickListener(R.id.action_btn);
        helper.addOnClickListener(R.id.btn_tips_action);
    }

    /** The tip's remark, with the time left before its deadline (counted from when the row was first shown). */
    private String tipText(int returnId, AfterSalesBo.BottomLayoutData data) {
        if (data == null) {
            return null;
        }
        String remark = data.getRemark() == null ? "" : data.getRemark();
        if (data.getCountDownTime() <= data.getSysTime()) {
            return remark;
        }
        Long start = shownAt.get(returnId);
        if (start == null) {
            start = SystemClock.elapsedRealtime();
            shownAt.put(returnId, start);
        }
        long left = Math.max(0, data.getCountDownTime() - data.getSysTime() - (SystemClock.elapsedRealtime() - start)) / SECOND;
        return remark + String.format(Locale.ROOT, " 剩余%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60);
    }

    /** Restarts the countdown of the request with that id from now (its row shows again as loaded). */
    public void offsetElapsed(long returnId) {
        shownAt.remove((int) returnId);
        notifyDataSetChanged();
    }

    @Override
    public void startLoadingMore() {
        loadStarted = true;
        super.startLoadingMore();
    }

    /** A shown page counts down (refreshed at once, and loaded if it never was); a hidden one idles. */
    public void setIdleAndRefresh(boolean visible) {
        if (visible && !loadStarted) {
            startLoadingMore();
        }
        if (visible && !ticking) {
            ticking = true;
            handler.post(tick);
        } else if (!visible) {
            stopTicker();
        }
    }

    public void stopTicker() {
        ticking = false;
        handler.removeCallbacks(tick);
    }
}
