/*
 * Hosts a VideoDetailFragment2023 for the "contentId" extra, under a header bar pushed down below
 * a transparent status bar. A non-empty "contentSource" extra is handed to feed tracking as its
 * report type. Pressing a volume key while the stored mute flag is on clears that flag and
 * announces the change through EventBus.
 */
package com.prirarix.obleto.activity.main.videoshop.news;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.main.videoshop.news.track.SupplyVideoFeedTrack;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.eventbusbo.VideoVolumeEventBus;

import org.greenrobot.eventbus.EventBus;

/**
 * 容器，装在了 [{@link VideoDetailFragment2023}]
 */
@Route(path = "/VideoShopModule/superSupplyVideoDetail")
public class Act_VideoDetail2023 extends YJSwipeBackActivity {
    @Override
    public int setLayoutId() {
        return R.layout.act_video_detail;
    }

    @Override
    public void getIntentDatas() {
        super.getIntentDatas();
        if (getIntent() != null) {
            String contentSource = getIntent().getStringExtra("contentSource");
            // An empty or missing source leaves whatever report type was set before.
            if (!TextUtils.isEmpty(contentSource)) {
                SupplyVideoFeedTrack.INSTANCE.setReportType(contentSource);
            }
        }
    }

    @Override
    public void initView() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(false, 0.2f)
                .init();

        ConstraintLayout fl_top = findViewById(R.id.hvideo_headBarView);
        // The header's top margin equals the status bar height, because the status bar is
        // transparent and overlays the layout.
        ViewModifyUtils.setTopMarginWithFlags(fl_top, PhoneUtils.getStatusBarHeight(activity), false);
        fl_top.findViewById(R.id.back_btn).setOnClickListener(this::onBackClick);
        // 初始化 fragment
        String contentId = getIntent().getStringExtra("contentId");
        FragmentManager fm = getSupportFragmentManager();
        // The fragment is created only when the container is empty, so a recreated activity keeps
        // its restored fragment rather than adding a second one.
        if (fm.findFragmentById(R.id.layout_frame) == null) {
            FragmentTransaction tx = fm.beginTransaction();
            VideoDetailFragment2023 fragment2023 = VideoDetailFragment2023.newInstance(contentId);
            tx.add(R.id.layout_frame, fragment2023);
            tx.commit();
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //响应手机音量键改变静音开关
        if ((KeyEvent.KEYCODE_VOLUME_UP == keyCode || KeyEvent.KEYCODE_VOLUME_DOWN == keyCode) &&
                AppPreference.getInstance().isVideoMuted()) {
            // The mute flag is cleared first, then VideoVolumeEventBus(false) is posted so
            // subscribers can unmute. The key event still goes to super afterwards.
            AppPreference.getInstance().setVideoMuted(false);
            EventBus.getDefault().post(new VideoVolumeEventBus(false));
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        // Adds nothing beyond the parent's resume handling.
        super.onResume();
    }

}
