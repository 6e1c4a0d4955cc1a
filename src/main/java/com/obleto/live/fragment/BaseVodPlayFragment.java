/*
 * Plays one on-demand video full screen, with the URL passed in through the fragment arguments.
 * newInstance stores the URL and handleArguments reads it back. initView2 then finds the player
 * and back icon, wires the back button and starts playback, so both views exist before setupPlayer
 * uses them. Pause and resume callbacks go straight to the player, and onDestroy resets its
 * display mode.
 */
package com.obleto.live.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.prirarix.utils.NetworkUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.found.R;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.live.view.VodPlayerView;

public class BaseVodPlayFragment extends BaseYJFragment {

    public VodPlayerView playerView;
    public ImageView backIcon;
    public String videoUrl;

    public static BaseVodPlayFragment newInstance(String videoUrl){
        BaseVodPlayFragment fragment=new BaseVodPlayFragment();
        Bundle bundle=new Bundle();
        bundle.putString("videoUrl",videoUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public void handleArguments(Bundle bundle) {
        if (bundle != null){
            // Without arguments videoUrl stays null, and setupPlayer hands that null to the player
            // as is.
            videoUrl=bundle.getString("videoUrl");
        }
    }

    @Override
    public void initView2() {
        playerView=(VodPlayerView) findView(R.id.vod_player_view);
        backIcon=(ImageView) findView(R.id.iv_icon_back);
        setBackListener();
        setupPlayer();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_stand_vod_player;
    }

    public final void setBackListener() {
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the whole hosting activity, not only this fragment.
                activity.finish();
            }
        });
    }

    public final void setupPlayer() {
        playerView.setVideoUrl(videoUrl);
        playerView.setFromPage(2);
        // The toast shows only on a live non-Wi-Fi connection. With no connection at all there is
        // no toast, and playback is still started.
        if (NetworkUtils.isConnected() && !NetworkUtils.isWifiConnected()){
            CommonTools.showGlobalToastMessage(getString(R.string.yj_market_not_wifi_toast_tips));
        }
        playerView.startPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        playerView.resetShowType();
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        playerView.onPause();
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        playerView.resumePlay();
    }
}
