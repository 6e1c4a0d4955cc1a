package com.obleto.live.activity;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obleto.found.R;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.live.fragment.BaseVodPlayFragment;

@Route(path = "/found/video_play")
public class StandardVodPlayActivity extends BaseYJActivity {
    public String videoUrl;

    @Override
    public int setLayoutId() {
        return R.layout.act_layout_standard_vod_play;
    }

    /**
     * Starts the player with the URL under the "videoUrl" extra, the same key that getIntentDatas
     * reads back.
     */
    public static void launch2(Activity activity, String videoUrl) {
        Intent intent = new Intent(activity, StandardVodPlayActivity.class);
        intent.putExtra("videoUrl",videoUrl);
        activity.startActivity(intent);
    }

    @Override
    public void getIntentDatas() {
        Intent intent = getIntent();
        if (intent != null) {
            videoUrl = intent.getStringExtra("videoUrl");
        }
    }

    @Override
    public void initView() {
       // videoUrl is null when the intent had no "videoUrl" extra, and it is passed to the
       // fragment unchanged. A recreated activity keeps the fragment the manager restored.
       if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
           getSupportFragmentManager().beginTransaction().add(R.id.container, BaseVodPlayFragment.newInstance(videoUrl)).commit();
       }
    }

}
