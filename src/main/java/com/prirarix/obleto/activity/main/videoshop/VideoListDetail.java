/*
 * A swipe-back activity, opened by its route path, that hosts a video list fragment for one
 * content id. initView makes the status bar transparent, moves the header below it, and adds the
 * fragment built from the "content_id" extra. Volume keys unmute video the same way they do in the
 * goods detail dialog.
 */
package com.prirarix.obleto.activity.main.videoshop;

import android.view.KeyEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.prirarix.obleto.R;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.eventbusbo.VideoVolumeEventBus;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/v2/videoListDetail")
public class VideoListDetail extends YJSwipeBackActivity {

    /**
     * The intent extra key read in initView.
     */
    public String contentIdKey = "content_id";

    @Override
    public int setLayoutId() {
        return R.layout.fragment_videoshop_detali;
    }

    @Override
    public void initView() {
        ImmersionBar.with(this)
                .transparentStatusBar() //透明状态栏，不写默认透明色
                .statusBarDarkFont(false, 0.2f)
                .init();

        ConstraintLayout headView = (ConstraintLayout) findViewById(R.id.hvideo_headBarView);
        // The header's top margin equals the status bar height, so it is not drawn under the
        // transparent bar.
        ViewModifyUtils.setTopMarginWithFlags(headView, PhoneUtils.getStatusBarHeight(activity), false);
        headView.setOnClickListener(this::onBackClicked);
        // A missing extra yields null, which is passed to newInstance unchanged.
        String content_id = getIntent().getStringExtra(contentIdKey);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.layout_frame,
                PersonalCenterVideoListFragment.newInstance(content_id));
        transaction.commit();
    }

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If video is muted, a volume key press clears the flag and posts an unmute event. The key
        // is still passed on, so the volume still changes.
        if ((KeyEvent.KEYCODE_VOLUME_UP == keyCode || KeyEvent.KEYCODE_VOLUME_DOWN == keyCode)) {
            if (AppPreference.getInstance().isVideoMute()) {
                AppPreference.getInstance().setVideoMute(false);
                EventBus.getDefault().post(new VideoVolumeEventBus(false));
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
