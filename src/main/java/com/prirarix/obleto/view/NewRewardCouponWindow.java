/*
 * Fills the coupon pop-up from the award data once the base class has built the layout. On each
 * click it records which of its two buttons was pressed and then dismisses the window.
 */
package com.prirarix.obleto.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.prirarix.obleto.R;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.prirarix.personalized.bo.EntrantAwardBo;

/**
 * The new user's reward coupon: its title, description and value; accepting or closing dismisses it,
 * and isAccepted tells which of the two closed it.
 */
public class NewRewardCouponWindow extends BasePopupWindow implements View.OnClickListener {
    private TextView titleText;
    private TextView descText;
    private TextView valueText;
    /**
     * Stays false until a click, and also when the window is dismissed in any other way.
     */
    private boolean accepted;

    public NewRewardCouponWindow(Activity activity, EntrantAwardBo.DataBean data) {
        super(activity);
        // These fields are set by initView, so it must have run during super(activity) before this
        // point.
        titleText.setText(data.awardTitle);
        descText.setText(data.awardDesc);
        // String.valueOf turns the value into plain text with no unit added.
        valueText.setText(String.valueOf(data.awardValue));
    }

    @Override
    public int setLayoutId() {
        return R.layout.pop_new_reward_coupon;
    }

    @Override
    public void initView(GenericViewHolder holder) {
        titleText = holder.findTextView(R.id.tv_reward_coupon_title);
        descText = holder.findTextView(R.id.tv_reward_coupon_desc);
        valueText = holder.findTextView(R.id.tv_reward_coupon_value);
        holder.setOnClickListener(R.id.tv_reward_coupon_accept, this);
        holder.setOnClickListener(R.id.iv_reward_coupon_close, this);
    }

    @Override
    public void onClick(View v) {
        // Only the two clickable views reach here: accept gives true and the close icon gives
        // false.
        accepted = v.getId() == R.id.tv_reward_coupon_accept;
        dismiss();
    }

    public boolean isAccepted() {
        return accepted;
    }

    public void showInCenter(View view) {
        // Nothing is shown without an anchor view, or while the activity is missing or finishing,
        // because the window would have no live activity to attach to.
        if (view == null || mActivity == null || mActivity.isFinishing()) {
            return;
        }
        showAtLocation(view, Gravity.CENTER, 0, 0);
    }
}
