/*
 * Two-tab follow list: initView puts a UserAttentionFragment and a GroupAttentionFragment into the
 * same container under the tags attention_user and attention_group, and the two tab views switch
 * between them through showTab. The tags let a recreated screen find the pages the fragment
 * manager restored, so only a missing page is created again. The users tab is shown first, also
 * after recreation.
 */
package com.obleto.found.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obleto.found.R;
import com.obleto.found.ui.fragment.GroupAttentionFragment;
import com.obleto.found.ui.fragment.UserAttentionFragment;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;

/**
 * 关注列表: the users and the channels a consumer follows, one tab each. Both pages read
 * consumerId and fromFlag from this screen's intent.
 */
public class ACT_MineAttentionGroup extends YJSwipeBackActivity {
    public TextView userTab;
    public TextView groupTab;
    public Fragment userFragment;
    public Fragment groupFragment;

    /**
     * @param fromFlag 0 lists the signed-in consumer's follows, anything else those of consumerId
     */
    public static void start(Context context, int consumerId, int fromFlag) {
        Intent intent = new Intent(context, ACT_MineAttentionGroup.class);
        intent.putExtra("consumerId", consumerId);
        intent.putExtra("fromFlag", fromFlag);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_found_act_mine_attention_group;
    }

    @Override
    public void initView() {
        findViewById(R.id.mine_attention_back).setOnClickListener(v -> finish());
        userTab = findViewById(R.id.mine_attention_user_tab);
        groupTab = findViewById(R.id.mine_attention_group_tab);
        userFragment = getSupportFragmentManager().findFragmentByTag("attention_user");
        groupFragment = getSupportFragmentManager().findFragmentByTag("attention_group");
        // When both pages are found no transaction is opened; otherwise one transaction adds
        // whichever pages are missing.
        if (userFragment == null || groupFragment == null) {
            androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (userFragment == null) {
                userFragment = new UserAttentionFragment();
                transaction.add(R.id.mine_attention_container, userFragment, "attention_user");
            }
            if (groupFragment == null) {
                groupFragment = new GroupAttentionFragment();
                transaction.add(R.id.mine_attention_container, groupFragment, "attention_group");
            }
            transaction.commitAllowingStateLoss();
        }
        userTab.setOnClickListener(v -> showTab(true));
        groupTab.setOnClickListener(v -> showTab(false));
        // This transaction is committed after the adding one, and committed transactions run in
        // order, so both pages are in the container when it shows one and hides the other.
        showTab(true);
    }

    /**
     * Shows one page and hides the other, so each keeps its list when the tabs switch.
     */
    public final void showTab(boolean users) {
        // The selected state marks the active tab; after each call exactly one of the two tabs is
        // selected.
        userTab.setSelected(users);
        groupTab.setSelected(!users);
        getSupportFragmentManager().beginTransaction()
                .show(users ? userFragment : groupFragment)
                .hide(users ? groupFragment : userFragment)
                .commitAllowingStateLoss();
    }
}
