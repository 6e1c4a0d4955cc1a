/*
 * Displays the compensation help layout under a title bar whose back action just finishes the
 * activity.
 */
package com.obleto.prirarix.order.activity.compensate;

import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;

public class CompensateHelpActivity extends YJSwipeBackActivity {
    public NewTitleView titleView;

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_act_compensate_help;
    }

    @Override
    public void initView() {
        // The title is the only part set up in code; the rest of the screen comes from the layout.
        titleView = new NewTitleView(this, R.string.yj_order_compensate_help, new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                CompensateHelpActivity.this.finish();
            }
        });
    }
}
