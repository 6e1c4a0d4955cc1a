/*
 * Shows one lottery list at a time under two tab labels. Each tab click swaps in a new
 * LiveLotteryListFragment built for that tab's finish flag, and the running list opens first.
 */
package com.obleto.live.activity;

import android.view.View;
import android.widget.TextView;

import com.obleto.found.R;
import com.obleto.found.ui.fragment.LiveLotteryListFragment;
import com.obleto.prirarix.base.activity.BaseYJActivity;

/**
 * 抽奖管理: the anchor's lotteries in two lists, those still running (finishFlag 0) and those drawn
 * (finishFlag 1), each a LiveLotteryListFragment. Opened from the anchor's "more tools".
 */
public class LiveLotteryManageActivity extends BaseYJActivity {

    private TextView runningTab;
    private TextView drawnTab;

    @Override
    public int setLayoutId() {
        return R.layout.yj_found_live_lottery_manage_activity;
    }

    @Override
    public void initView() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        runningTab = findViewById(R.id.tv_lottery_running);
        drawnTab = findViewById(R.id.tv_lottery_drawn);
        runningTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showList(0);
            }
        });
        drawnTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showList(1);
            }
        });
        showList(0);
    }

    private void showList(int finishFlag) {
        // Exactly one tab is marked selected for the flags 0 and 1 that this class passes.
        runningTab.setSelected(finishFlag == 0);
        drawnTab.setSelected(finishFlag == 1);
        // replace drops the list fragment shown before, so each click builds the list again, even
        // on the tab already shown; allowing state loss keeps a commit made after the state is
        // saved from throwing.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_lottery_list, LiveLotteryListFragment.newInstance(finishFlag))
                .commitAllowingStateLoss();
    }
}
