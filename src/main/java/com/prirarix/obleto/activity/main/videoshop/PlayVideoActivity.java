/*
 * A routed activity that reads display options for a video from string intent extras and hosts a
 * VideoPreviewFragment built with those options. When the user presses a volume key, it turns off
 * the stored mute preference and posts a VideoVolumeEventBus event.
 */
package com.prirarix.obleto.activity.main.videoshop;

import android.view.KeyEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.obleto.R;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.eventbusbo.VideoVolumeEventBus;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/VideoShopModule/activityMaterialVideo")
public class PlayVideoActivity extends BaseYJActivity {

    /**
     * Defaults used when the intent is null; otherwise each flag is overwritten in getIntentDatas.
     */
    public String videoUrl = "";
    public boolean showShareBtn = true;
    public boolean showDownload = true;
    public boolean showMuteBtn = true;

    public String minProgramParam;

    /**
     * Keys for the extras; all of them are read as strings, not booleans.
     */
    public static String KEY_VIDEO_URL = "videoUrl";
    public static String KEY_SHOW_SHARE_BTN = "showShareBtn";
    public static String KEY_SHOW_DOWNLOAD = "showDownload";
    public static String KEY_SHOW_MUTE_BTN = "showMuteBtn";
    public static String KEY_MIN_PROGRAM_PARAM = "minProgramParam";

    @Override
    public void getIntentDatas() {
        super.getIntentDatas();
        if (getIntent() != null) {
            // getStringExtra returns null when the extra is absent, so videoUrl can become null
            // here.
            videoUrl = getIntent().getStringExtra(KEY_VIDEO_URL);
            String showShareBtnStr = getIntent().getStringExtra(KEY_SHOW_SHARE_BTN);
            String showDownloadBtnStr = getIntent().getStringExtra(KEY_SHOW_DOWNLOAD);
            String showMuteBtnStr = getIntent().getStringExtra(KEY_SHOW_MUTE_BTN);
            minProgramParam = getIntent().getStringExtra(KEY_MIN_PROGRAM_PARAM);

            // Each flag follows the same rule: "1" gives true, any other non-empty value gives
            // false, and a missing or empty value gives true. For example, "0" hides the button
            // and an absent extra shows it.
            if (EmptyUtils.isNotEmpty(showShareBtnStr)) {
                showShareBtn = showShareBtnStr.equals("1");
            } else {
                showShareBtn = true;
            }

            if (EmptyUtils.isNotEmpty(showDownloadBtnStr)) {
                showDownload = showDownloadBtnStr.equals("1");
            } else {
                showDownload = true;
            }

            if (EmptyUtils.isNotEmpty(showMuteBtnStr)) {
                showMuteBtn = showMuteBtnStr.equals("1");
            } else {
                showMuteBtn = true;
            }
        }
    }

    @Override
    public boolean isSetStatusBar() {
        return true;
    }

    @Override
    public void initView() {
        // commitNow attaches the fragment synchronously, so it is in the container before initView
        // returns.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, VideoPreviewFragment.newInstanceWithOptions(videoUrl, showShareBtn, showDownload, showMuteBtn, minProgramParam))
                .commitNow();
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_material_detail;
    }

    /**
     * 监听音量变化键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_VOLUME_UP == keyCode
                || KeyEvent.KEYCODE_VOLUME_DOWN == keyCode) {
            // The preference is cleared and the event posted only when currently muted. The key is
            // always passed on to super.
            if (AppPreference.getInstance().isVideoMute()) {
                AppPreference.getInstance().setVideoMute(false);
                EventBus.getDefault().post(new VideoVolumeEventBus(false));
            }
        }
        return super.onKeyDown(keyCode, event);
    }


}
