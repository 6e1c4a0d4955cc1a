/*
 * Lists sent red-packet records, one row each, with packet type, amount, claimed-versus-total
 * count and creation time. convertBinding forwards to bindRecordItem, which also wires a click on
 * the row root to the optional OnItemClickListener and passes it that row's record.
 */
package com.obleto.found.adapter;

import android.app.Activity;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.obleto.found.R;
import com.obleto.foundlib.bo.LiveRedPacketProvideListResponse;
import com.obleto.prirarix.personalized.adapter.CommonDataBindingMultiItemAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

/**
 * 直播发送红包记录adapter
 */
public class LiveRedPackageSendRecordAdapter extends CommonDataBindingMultiItemAdapter<LiveRedPacketProvideListResponse.RedPacketRecord> {
    public Activity activity;

    public LiveRedPackageSendRecordAdapter(Activity activity, @Nullable List<LiveRedPacketProvideListResponse.RedPacketRecord> data) {
        super(data);
        this.activity = activity;
        addItemType(0, R.layout.yj_found_live_red_package_send_reocrd_item);
    }

    @Override
    public void convertBinding(CommonDataBindingHolder holder, LiveRedPacketProvideListResponse.RedPacketRecord redPacketRecord) {
        bindRecordItem(holder, redPacketRecord);
    }

    public OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(LiveRedPacketProvideListResponse.RedPacketRecord item);

    }

    /**
     * 红包记录绑定
     *
     * @param holder
     * @param redPacketRecord
     */
    public final void bindRecordItem(CommonDataBindingHolder holder, LiveRedPacketProvideListResponse.RedPacketRecord redPacketRecord) {

        TextView tv_type = holder.getView(R.id.tv_type);
        TextView tv_time = holder.getView(R.id.tv_time);
        TextView tv_amount = holder.getView(R.id.tv_amount);
        TextView tv_num = holder.getView(R.id.tv_num);
        // Type 1 gets the lucky-draw label; any other value, including unknown codes, falls back
        // to the normal-packet label.
        if (redPacketRecord.getRedPacketType() == 1) {
            tv_type.setText("拼手气红包");
        } else {
            tv_type.setText("普通红包");
        }
        // %.2f rounds to two decimals, so 12.5 shows as 12.50 before the yuan suffix; the amount
        // must be a floating-point value or String.format throws, and the default locale sets the
        // decimal separator.
        tv_amount.setText(String.format("%.2f元", redPacketRecord.getRedPacketAmount()));
        // %s takes any value type, so 3 claimed out of 10 renders as 3/10 inside the claimed
        // label.
        tv_num.setText(String.format("已领取%s/%s个", redPacketRecord.getRedPacketDrawNum(), redPacketRecord.getRedPacketNum()));
        tv_time.setText(DateUtils.formatDateTimeSecond(redPacketRecord.getCreateTime()));
        // The listener field is read when the click fires, not at bind time, so a listener set
        // after binding still gets clicks and a null one makes clicks do nothing.
        CommonTools.setClickListener(holder.getView(R.id.root_layout), new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(redPacketRecord);
                }
            }
        });
    }
}
