/*
 * Shows the after-sale progress list of one type in a ServiceProgressFragment. The two start
 * methods put a type and a status in the intent, and getIntentDatas reads them back with 0 as the
 * default. initView passes only the type to the fragment as an argument and commits it
 * synchronously. The first onResume asks it to load with an empty work order code plus the type
 * and status. For example, startWithTypeAndStatus(ctx, 2, 1) ends in loadProgress("", 2, 1, 0, 0).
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

/**
 * 服务进度: the after-sale service progress list of one type (ServiceProgressFragment), optionally
 * narrowed to one status.
 */
@Route(path = "/order/serviceProgress")
public class ServiceProgressActivity extends YJSwipeBackActivity {

    public ServiceProgressFragment fragment;
    public int progressType;
    public int serviceStatus;
    // the first page is asked for once the fragment's list exists
    public boolean loaded;

    /**
     * Status 0 is passed explicitly, which is the same value getIntentDatas falls back to when the
     * extra is missing.
     */
    public static void startWithType(Context context, int type) {
        startWithTypeAndStatus(context, type, 0);
    }

    public static void startWithTypeAndStatus(Context context, int type, int status) {
        Intent intent = new Intent(context, ServiceProgressActivity.class);
        intent.putExtra("progressType", type);
        intent.putExtra("serviceStatus", status);
        // The new-task flag is needed when the context is not an Activity, such as an application
        // context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_act_service_progress;
    }

    @Override
    public void getIntentDatas() {
        progressType = getIntent().getIntExtra("progressType", 0);
        serviceStatus = getIntent().getIntExtra("serviceStatus", 0);
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.new_topnav_title)).setText(R.string.yj_order_service_progress);
        findViewById(R.id.new_topnav_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        fragment = new ServiceProgressFragment();
        Bundle args = new Bundle();
        // Only the type becomes a fragment argument; the status reaches the fragment solely
        // through the loadProgress call in onResume.
        args.putInt("progressType", progressType);
        fragment.setArguments(args);
        // commitNow attaches the fragment at once, so onResume can call it without waiting for a
        // pending transaction.
        getSupportFragmentManager().beginTransaction().replace(R.id.service_progress_container, fragment).commitNow();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!loaded) {
            loaded = true;
            // An empty code asks for the whole list rather than one work order, narrowed by type
            // and status.
            fragment.loadProgress("", progressType, serviceStatus, 0, 0);
        }
    }
}
