/*
 * Displays one coin entry in the merge list as a reusable item view. The base class inflates the
 * layout from getLayoutRes and passes a view holder to bindViewHolder, which keeps the name, time,
 * amount and check box views; setData then fills them from a NewYunBiBo.
 */
package com.obleto.prirarix.market.activity.yunbi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.view.YJBaseItemView;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.entitys.NewYunBiBo;

/**
 * des:yunbi合并列表子itemView
 */
public class YunBiMergeItemView extends YJBaseItemView {
    private TextView nameText;//名称
    private TextView timeText;//时间
    private TextView moneyText;//金额
    private CheckBox checkBox;


    public YunBiMergeItemView(@NonNull Context context) {
        super(context);
    }

    public YunBiMergeItemView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yj_market_yunbi_merge_item_view;
    }

    @Override
    public void bindViewHolder(GenericViewHolder holder) {
        nameText = holder.findTextView(R.id.tv_yunbi_name);
        timeText = holder.findTextView(R.id.tv_yunbi_time);
        moneyText = holder.findTextView(R.id.tv_yunbi_money);
        // The view is fetched raw and cast, so the view with this id in the layout must be a
        // CheckBox.
        checkBox = (CheckBox) holder.findRawView(R.id.cb_yunbiselector);
    }

    /**
     * 更新数据
     * @param newYunBiBo
     */
    public void setData(NewYunBiBo newYunBiBo) {
        // A null item leaves the views showing their previous contents. setData relies on
        // bindViewHolder having already set the fields.
        if (newYunBiBo != null) {
            nameText.setText(newYunBiBo.getCoinName());
            String timeStr = DateUtils.formatDateDotMinute(newYunBiBo.getStartTime()) + "-" + DateUtils.formatDateDotMinute(newYunBiBo.getEndTime());
            timeText.setText(timeStr);
            // Appending an empty string turns the amount into text before it is shown.
            moneyText.setText(newYunBiBo.getCoinAmount() + "");
            // The check mark is set on every bind, checked or not, so the box always matches the
            // current item's isSlectCoin flag.
            checkBox.setChecked(newYunBiBo.isSlectCoin);
        }
    }

}
