/*
 * Shows a confirmation screen whose button closes it; launch passes a channel extra that only
 * chooses the title.
 */
package com.obleto.prirarix.order.activity.workorder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.R2;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;

/**
 * @desc 功能反馈提交成功的结果反馈
 */
public class FeedbackResultActivity extends YJSwipeBackActivity {

    public String channel;

    @BindView(R2.id.back_btn)
    TextView mBackBtn;

    public static void launch(Activity activity, String channel) {
        Intent intent = new Intent(activity, FeedbackResultActivity.class);
        intent.putExtra("channel", channel);
        activity.startActivity(intent);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_act_feedback_result;
    }

    @Override
    public void initView() {
        channel = getIntent().getStringExtra("channel");
        // Any non-empty channel selects the service-complaint title, otherwise the
        // function-feedback title is used. The title bar's back arrow is hidden and no back
        // callback is given, so mBackBtn is the screen's own close control.
        new NewTitleView(this, !StringUtils.isNullOrEmpty(channel) ? R.string.yj_order_service_complaint : R.string.yj_order_function_feedback, null).setBackVisible(false);

        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
