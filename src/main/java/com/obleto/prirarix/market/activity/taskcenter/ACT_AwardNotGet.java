/*
 * start opens this screen for a result with request code 1000, passing the current unGetNum.
 * initView places one HistoryTaskFragment in fl_container, with taskStatus 1 and that count as its
 * arguments. finish is overridden, so each call to it, including the one from the title's back
 * button, returns RESULT_OK with the fragment's current count.
 */
package com.obleto.prirarix.market.activity.taskcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;

/**
 * 待领取奖品：已完成的任务列表(历史任务tab)，在此领取奖励、填写收货地址；
 * 关闭时把剩余的待领取数(unGetNum)带回请求码1000的调用方
 */
public class ACT_AwardNotGet extends YJSwipeBackActivity {

    public HistoryTaskFragment fragment;

    public static void start(Activity activity, int unGetNum) {
        Intent intent = new Intent(activity, ACT_AwardNotGet.class);
        // The count is read back in initView, where it defaults to 0 if missing.
        intent.putExtra("unGetNum", unGetNum);
        activity.startActivityForResult(intent, 1000);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_act_award_not_get;
    }

    @Override
    public void initView() {
        new NewTitleView(this, "待领取奖品", new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });
        fragment = new HistoryTaskFragment();
        Bundle args = new Bundle();
        args.putInt("taskStatus", 1);
        args.putInt("unGetNum", getIntent().getIntExtra("unGetNum", 0));
        fragment.setArguments(args);
        // replace removes any fragment already in the container before adding this one.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        // If finish runs before initView has created the fragment, 0 is sent back.
        data.putExtra("unGetNum", fragment != null ? fragment.getUnGetNum() : 0);
        // The result is RESULT_OK even when no reward was claimed, so the caller always receives a
        // count.
        setResult(RESULT_OK, data);
        super.finish();
    }
}
