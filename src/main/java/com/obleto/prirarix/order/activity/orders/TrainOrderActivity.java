/*
 * Reads the order type ("type", default 1) and the "isClod" flag from the intent. It picks the
 * normal or history title from the flag and places a FragmentTrainOrder built from both values in
 * the container.
 */
package com.obleto.prirarix.order.activity.orders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;

/**
 * 培训订单：按路由带来的订单类型（type）列出订单；isClod 为 true 时列出冷数据（历史订单）。
 */
@Route(path = "/order/trainorder")
public class TrainOrderActivity extends YJSwipeBackActivity {

    public int orderType;

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_act_train_order;
    }

    @Override
    public void initView() {
        orderType = getIntent().getIntExtra("type", 1);
        boolean cold = getIntent().getBooleanExtra("isClod", false);
        new NewTitleView(this, getString(cold ? R.string.yj_order_train_history_title : R.string.yj_order_train_title), new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });
        // replace swaps out whatever the container holds. commitAllowingStateLoss lets the commit
        // go through even after the state has been saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, FragmentTrainOrder.newInstance(orderType, cold))
                .commitAllowingStateLoss();
    }

    /**
     * Gives access to the type read from the intent.
     */
    public int getOrderType() {
        return orderType;
    }
}
