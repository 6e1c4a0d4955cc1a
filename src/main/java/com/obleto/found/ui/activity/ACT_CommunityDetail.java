/*
 * Opens one album's page: start packs the album name, album id and community id into the intent,
 * and initView titles the screen with the name and hands both ids to a CommunityDetailFragment
 * placed in the fragment container.
 */
package com.obleto.found.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.found.R;
import com.obleto.found.ui.fragment.CommunityDetailFragment;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;

/**
 * 专辑详情: the posts of one album of a community, listed by CommunityDetailFragment under the
 * album's name.
 */
public class ACT_CommunityDetail extends YJSwipeBackActivity {

    public static void start(Context context, String albumName, int albumId, int communityId) {
        Intent intent = new Intent(context, ACT_CommunityDetail.class);
        intent.putExtra("albumName", albumName);
        intent.putExtra("albumId", albumId);
        intent.putExtra("communityId", communityId);
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_found_act_community_detail;
    }

    @Override
    public void initView() {
        new NewTitleView(this, getIntent().getStringExtra("albumName"), this::finish);
        // After recreation the fragment manager restores the earlier fragment into the container,
        // so a new one is added only when the container is empty. A missing albumId reads as 0 and
        // a missing communityId as -1.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, CommunityDetailFragment.newInstance(
                            getIntent().getIntExtra("albumId", 0), getIntent().getIntExtra("communityId", -1)))
                    .commitAllowingStateLoss();
        }
    }
}
