/*
 * Hosts one ShowTimeFragment: launch stores recId in the intent, adding FLAG_ACTIVITY_NEW_TASK
 * when the context is not an activity. initView passes that recId, or 0 when it is missing,
 * together with the name "show_time_detail" to the fragment.
 */
package com.obleto.found.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.obleto.found.R;
import com.obleto.found.ui.fragment.ShowTimeFragment;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;

/**
 * 秀场详情: the show-time feed that starts at one show, hosted full screen.
 */
public class ShowTimeDetailActivity extends YJSwipeBackActivity {
    public int recId;

    public static void launch(Context context, int recId) {
        Intent intent = new Intent(context, ShowTimeDetailActivity.class);
        intent.putExtra("recId", recId);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_found_act_show_time_detail;
    }

    @Override
    public void initView() {
        recId = getIntent().getIntExtra("recId", 0);
        // The fragment is added only to an empty container, because after recreation the fragment
        // manager has already restored the earlier one.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, ShowTimeFragment.newInstanceWithRecId("show_time_detail", recId))
                    .commitAllowingStateLoss();
        }
    }
}
