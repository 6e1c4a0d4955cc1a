/*
 * Shows a ServiceProgressFragment for a single work order code. start puts the code in the intent,
 * and getIntentDatas reads it back, turning a missing extra into "". initView adds the fragment
 * with commitNow. onResume then makes one load request with the code and 0 for the remaining four
 * arguments. onResume uses the fragment field set in initView.
 */
package com.obleto.prirarix.order.activity.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;

import java.io.Serializable;

/**
 * 工单详情: one work order, found by its code in the service progress list (ServiceProgressFragment),
 * with its state and the buttons it offers.
 */
@Route(path = "/order/serviceDetail")
public class ServiceDetailActivity extends YJSwipeBackActivity {

    public ServiceProgressFragment fragment;
    public String workOrderCode;
    public boolean loaded;

    /**
     * FLAG_ACTIVITY_NEW_TASK is added only for a non-Activity context, because Android requires a
     * new task when starting an activity from outside an activity.
     */
    public static void start(Context context, String workOrderCode) {
        Intent intent = new Intent(context, ServiceDetailActivity.class);
        intent.putExtra("workOrderCode", workOrderCode);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_act_service_progress;
    }

    /** The route hands the code in as a Serializable. */
    @Override
    public void getIntentDatas() {
        // A String put by start also comes back through getSerializableExtra, since String is
        // Serializable.
        Serializable code = getIntent().getSerializableExtra("workOrderCode");
        workOrderCode = code == null ? "" : code.toString();
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.new_topnav_title)).setText(R.string.yj_order_service_detail);
        findViewById(R.id.new_topnav_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        fragment = new ServiceProgressFragment();
        // An empty Bundle: unlike the progress list page, no progressType argument reaches the
        // fragment.
        fragment.setArguments(new Bundle());
        // commitNow attaches the fragment synchronously, so it is in place before onResume calls
        // loadProgress on it.
        getSupportFragmentManager().beginTransaction().replace(R.id.service_progress_container, fragment).commitNow();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume loads; coming back from another screen does not reload the order.
        if (!loaded) {
            loaded = true;
            fragment.loadProgress(workOrderCode, 0, 0, 0, 0);
        }
    }
}
