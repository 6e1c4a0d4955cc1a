/*
 * Lists who claimed a live-stream red packet, with avatar, nickname, claimed amount, claim time
 * and a best-luck badge per row. convertBinding forwards to bindDetailItem for every row.
 */
package com.obleto.found.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.DateUtils;
import com.obleto.found.R;
import com.obleto.foundlib.bo.LiveRedPacketRobDetailListResponse;
import com.obleto.prirarix.personalized.adapter.CommonDataBindingMultiItemAdapter;

import java.util.List;

/**
 * 直播红包领取详情adapter
 */
public class LiveRobRedPackageDetailAdapter extends CommonDataBindingMultiItemAdapter<LiveRedPacketRobDetailListResponse.RedPacketRobDetail> {

    public Activity activity;

    public LiveRobRedPackageDetailAdapter(Activity activity, @Nullable List<LiveRedPacketRobDetailListResponse.RedPacketRobDetail> data) {
        super(data);
        this.activity = activity;
        addItemType(0, R.layout.yj_found_live_red_package_detail_item);
    }

    @Override
    public void convertBinding(CommonDataBindingHolder holder, LiveRedPacketRobDetailListResponse.RedPacketRobDetail redPacketRobDetail) {
        bindDetailItem(holder, redPacketRobDetail);
    }

    /**
     * 红包详情绑定
     *
     * @param holder
     * @param detail
     */
    public final void bindDetailItem(CommonDataBindingHolder holder, LiveRedPacketRobDetailListResponse.RedPacketRobDetail detail) {

        ImageView iv_head_img = holder.getView(R.id.iv_head_img);
        TextView tv_nickname = holder.getView(R.id.tv_nickname);
        TextView tv_time = holder.getView(R.id.tv_time);
        TextView tv_amount = holder.getView(R.id.tv_amount);
        TextView tv_best_hand_air = holder.getView(R.id.tv_best_hand_air);
        ImageLoaderUtils.setImageCircle(detail.getHeadImg(), iv_head_img, R.drawable.icon_new2018cirle);
        tv_nickname.setText(detail.getNickName());
        // Two-decimal format in the default locale, so 0.5 shows as 0.50 before the yuan suffix.
        tv_amount.setText(String.format("%.2f元", detail.getRedPacketMoney()));
        tv_time.setText(DateUtils.formatTime(detail.getCreateTime()));
        // Only a bestLuck of exactly 1 shows the badge; any other value hides it, which also
        // clears the badge on a recycled row.
        if (detail.getBestLuck() == 1){
            tv_best_hand_air.setVisibility(View.VISIBLE);
        }else {
            tv_best_hand_air.setVisibility(View.GONE);
        }
    }
}
