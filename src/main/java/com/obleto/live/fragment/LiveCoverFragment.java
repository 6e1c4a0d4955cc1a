/*
 * Hosts a live play child fragment over a cover image and passes calls from its owner down to that
 * child. handleArguments keeps the incoming bundle, and onResume builds the child from it and
 * places it in the play container. After that, each delegate method acts only when the child
 * exists, and some also only when it is attached. The close button finishes the host activity.
 */
package com.obleto.live.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.found.R;
import com.obleto.found.R2;
import com.obleto.prirarix.base.fragment.BaseYJFragment;

import io.reactivex.rxjava3.functions.Consumer;

public class LiveCoverFragment extends BaseYJFragment {

    //封面
    @BindView(R2.id.iv_live_room_cover)
    ImageView mIvLiveCover;
    @BindView(R2.id.iv_close)
    ImageView mIvClose;
    //播放层
    @BindView(R2.id.fl_live_play)
    FrameLayout mFlLivePlay;

    /**
     * Starts true so the first onResume builds the child; it is set false once the child is built,
     * after which only a detached child triggers a rebuild.
     */
    public boolean needsPlayFragment = true;
    public LivePlayFragment playFragment;

    /**
     * Stays null if no non-null bundle arrived, and the child then gets null arguments.
     */
    public Bundle bundle;

    public static LiveCoverFragment newInstance() {
        LiveCoverFragment fragment = new LiveCoverFragment();
        return fragment;
    }


    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        if (bundle != null) {
            // A null bundle keeps whatever bundle was stored before.
            this.bundle = bundle;
        }
    }

    @Override
    public void initView2() {
        CommonTools.setClickListener(mIvClose, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                closeCover(LiveCoverFragment.this);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_found_live_room_cover_layout;
    }


    public void pauseChildPlay() {
        if (null != playFragment) {
            playFragment.doShare();
        }
    }

    /**
     * 是否显示了连麦界面 isBeingLinkMic
     */
    public boolean isChildPlaying() {
        return playFragment != null && playFragment.isBeingLinkMic();
    }


    /**
     * 恢复播放页面
     */
    public void resumeChildPlay() {
        if (playFragment != null && playFragment.isAdded()) {
            playFragment.refocusMessageList();
        }
    }

    //手动移除播放页面
    public void removeChildPlay() {
        if (playFragment != null && playFragment.isAdded()) {
            // playFragment stays set but is no longer added, so the next onResume sees !isAdded()
            // and builds a fresh child.
            getChildFragmentManager().beginTransaction().remove(playFragment).commitNow();
        }
    }


    public void releaseChildPlay() {
        if (null != playFragment) {
            playFragment.showAnchorDetail();
        }
    }

    public void notifyChildCode(int code) {
        if (playFragment != null) {
            playFragment.setSliceItemId(code);
        }
    }

    public void notifyChildEvent(int clickCloseType, String feedId) {
        if (playFragment == null) return;
        playFragment.setUpDownGuide(clickCloseType, feedId);
    }

    public void setChildPlayState(boolean isPlay) {
        if (playFragment != null) {
            playFragment.setKeepExplain(isPlay);
        }
    }


    public static void closeCover(LiveCoverFragment liveCoverFragment) {
        liveCoverFragment.finishActivity();
    }


    public final void finishActivity() {
        // If the base class's activity field is null, closing does nothing.
        if (activity != null) {
            activity.finish();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // create the play fragment on first resume, or again when it is no longer attached
        if ((needsPlayFragment && playFragment == null) || (playFragment != null && !playFragment.isAdded())) {
            playFragment = createPlayFragment();
            // replace swaps out whatever sits in the play container, and commitNow runs the
            // transaction synchronously instead of queueing it.
            getChildFragmentManager().beginTransaction().replace(R.id.fl_live_play, playFragment).commitNow();
            needsPlayFragment = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that reach this fragment are handed on to the current child, if there is one.
        if (playFragment != null) {
            playFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public final LivePlayFragment createPlayFragment() {
        LivePlayFragment playFragment = LivePlayFragment.newInstance();
        // The child receives the same Bundle instance that handleArguments kept.
        playFragment.setArguments(bundle);
        return playFragment;
    }

}
