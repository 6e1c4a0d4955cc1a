/*
 * An activity reached through a route path that shows a transparent status bar with dark icons and
 * hosts a VideoMainFragment in layout_frame.
 */
package com.prirarix.obleto.activity.main.videoshop;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.prirarix.obleto.R;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;

@SuppressWarnings("unused")
@Route(path = "/VideoShopModule/activityMaterial")
public class ACT_Material extends YJSwipeBackActivity {

    @Override
    public int setLayoutId() {
        return R.layout.act_video_shop;
    }

    @Override
    public void initView() {
        ImmersionBar.with(this).transparentStatusBar()
                .statusBarDarkFont(true, 0.2f).init();
        // On recreation the fragment manager restores the earlier fragment, so this check stops a
        // second copy being stacked on top.
        if (getSupportFragmentManager().findFragmentById(R.id.layout_frame) == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.layout_frame, new VideoMainFragment());
            ft.commit();
        }
    }
}
