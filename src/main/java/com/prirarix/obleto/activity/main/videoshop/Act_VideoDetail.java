/*
 * A video detail screen reached through a route path. It shows a transparent status bar with light
 * icons and moves the head bar down by the status bar height. Its back button finishes the
 * activity. It picks the content fragment from the material id held in the shared
 * MaterialRepository. Volume keys also turn off the saved video mute and post that change on the
 * default EventBus.
 */
package com.prirarix.obleto.activity.main.videoshop;

import android.view.KeyEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.main.videoshop.data.MaterialRepository;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.eventbusbo.VideoVolumeEventBus;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings("unused")
@Route(path = "/v2/activityVideoDetail")
public class Act_VideoDetail extends YJSwipeBackActivity {

    private void closeOnBack(View view) {
        this.finish();
    }

    @Override
    public int setLayoutId() {
        return R.layout.act_video_detail;
    }

    @Override
    public void initView() {

        ImmersionBar.with(this).transparentStatusBar()
                .statusBarDarkFont(false, 0.2f).init();
        ConstraintLayout headBarView = findViewById(R.id.hvideo_headBarView);
        // The status bar is transparent, so without this top margin the head bar and its back
        // button would sit under the status icons.
        ViewModifyUtils.setTopMarginWithFlags(headBarView,
                PhoneUtils.getStatusBarHeight(activity), false);
        headBarView.findViewById(R.id.back_btn).setOnClickListener(this::closeOnBack);

        MaterialRepository mats = MaterialRepository.INSTANCE;
        String from = mats.getMaterialId();
        // Adds the fragment only when layout_frame is empty, so a recreated activity keeps its
        // restored fragment rather than adding a duplicate.
        if (getSupportFragmentManager().findFragmentById(R.id.layout_frame) == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.layout_frame, createContentFragment(from));
            ft.commit();
        }
    }

    /**
     * from must not be null, since a switch on a null String throws NullPointerException. Any id
     * other than the two matched ones opens the list fragment built from three intent extras, each
     * null when the extra is absent.
     */
    public final Fragment createContentFragment(String from) {
        switch (from) {
            case "from_my_shop":
                return MyShopVideoDetailFragment.newInstance();
            case "from_my_main":
                return MaterialVideoDetailFragment.newInstance();
            default:
                return DetailVideoListFragment
                        .newInstance(getIntent().getStringExtra("content_id"),
                                getIntent().getStringExtra("search_content")
                                , getIntent().getStringExtra("firstPage"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only unmutes when the preference says muted, so the event is posted once per mute; super
        // still runs, so the system volume change happens as usual.
        if (KeyEvent.KEYCODE_VOLUME_UP == keyCode || KeyEvent.KEYCODE_VOLUME_DOWN == keyCode) {
            if (AppPreference.getInstance().isVideoMuted()) {
                AppPreference.getInstance().setVideoMuted(false);
                EventBus.getDefault().post(new VideoVolumeEventBus(false));
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
