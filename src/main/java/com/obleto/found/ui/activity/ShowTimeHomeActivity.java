package com.obleto.found.ui.activity;

import com.obleto.found.R;
import com.obleto.found.ui.fragment.ShowTimeFragment;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;

/**
 * 秀场: the show-time feed of one category, opened by the route "/found/showHome" with the int
 * extra "type" (0 all, 1 eat, 2 wear, 3 beauty, 4 play).
 */
public class ShowTimeHomeActivity extends YJSwipeBackActivity {
    public static final String[] TYPES = {"all_show_time", "eat_show_time", "wear_show_time", "beauty_show_time", "play_show_time"};

    @Override
    public int setLayoutId() {
        return R.layout.yj_found_act_show_time_detail;
    }

    @Override
    public void initView() {
        int type = getIntent().getIntExtra("type", 0);
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, ShowTimeFragment.newInstance(TYPES[type >= 0 && type < TYPES.length ? type : 0]))
                    .commitAllowingStateLoss();
        }
    }
}
