/*
 * Pop-up telling a returning user until when their reward holds. The constructor writes the
 * reward's end time, formatted with the pattern yyyy-MM-dd HH:mm, into the end-time string.
 * initView makes both the confirm text and the close icon dismiss the window, and showInCenter
 * shows it in the middle of the anchor's window.
 */
package com.prirarix.obleto.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.prirarix.obleto.R;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.prirarix.personalized.bo.UserBackRewardResponse;

/**
 * The returning user's reward pop-up: until when the reward holds; its button or close dismisses it.
 */
public class UserBackRewardWindow extends BasePopupWindow {

    public UserBackRewardWindow(Activity activity, UserBackRewardResponse.UserBackRewardBo rewardBo) {
        super(activity);
        // Runs right after super(activity), so it relies on the content view being in place by
        // then.
        getContentView().<android.widget.TextView>findViewById(R.id.tv_user_back_reward_end)
                .setText(activity.getString(R.string.user_back_reward_end, DateUtils.formatWithPattern(rewardBo.getEndTime(), "yyyy-MM-dd HH:mm")));
    }

    @Override
    public int setLayoutId() {
        return R.layout.pop_user_back_reward;
    }

    @Override
    public void initView(GenericViewHolder holder) {
        holder.setOnClickListener(R.id.tv_user_back_reward_ok, v -> dismiss());
        holder.setOnClickListener(R.id.iv_user_back_reward_close, v -> dismiss());
    }

    public void showInCenter(View view) {
        if (view == null || mActivity == null || mActivity.isFinishing()) {
            return;
        }
        showAtLocation(view, Gravity.CENTER, 0, 0);
    }
}
