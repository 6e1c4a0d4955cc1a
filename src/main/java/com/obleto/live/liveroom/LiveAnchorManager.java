/*
 * Base for helpers on the anchor (broadcasting) side of a live room. They read room state and
 * views through the LiveAnchorFragment given at construction. Each accessor delegates to the
 * fragment. When the fragment is null it falls back to a fixed default: null, 0, an empty string,
 * false, a placeholder nickname or the shared GoHandler. A subclass that also implements
 * CustomImReceiveListener registers itself with the fragment's anchor IM manager from this base
 * constructor.
 */
package com.obleto.live.liveroom;

import android.os.Handler;
import android.view.View;

import com.prirarix.utils.GoHandler;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.obleto.prirarix.personalized.bo.LiveImBo;
import com.obleto.live.fragment.LiveAnchorFragment;
import com.obleto.live.liveroom.im.CustomImReceiveListener;
import com.obleto.live.liveroom.im.LiveAnchorIm;
import com.obleto.live.liveroom.record.LiveRecordManager;

public class LiveAnchorManager {

    private LiveAnchorFragment mLiveFragment;

    public LiveAnchorManager(LiveAnchorFragment liveFragment){
        this.mLiveFragment = liveFragment;
        // This runs in the base constructor, before subclass fields are initialized. If
        // getImManager returns null at this moment, the listener is never added and no later
        // attempt is made.
        if (this instanceof CustomImReceiveListener) {
            addCustomImReceiveListener((CustomImReceiveListener) this);
        }
    }

    private void addCustomImReceiveListener(CustomImReceiveListener customImReceiveListener) {
        LiveAnchorIm im = getImManager();
        if (im != null) {
            im.addCustomImReceiveListener(customImReceiveListener);
        }
    }

    /**
     * Falling back to the GoHandler singleton lets callers post work even with no fragment.
     */
    public Handler getHandler() {
        if (mLiveFragment != null)
            return mLiveFragment.getHandler();
        return GoHandler.getInstance();
    }

    public LiveAnchorFragment getLiveFragment() {
        return mLiveFragment;
    }

    /**
     * Needs a fragment with a root view; getFragmentRootView returns null otherwise, and the call
     * on it throws. T is inferred from the assignment target with no type check.
     */
    public final <T extends View> T findViewById(int id) {
        return getFragmentRootView().findViewById(id);
    }

    public View getFragmentRootView() {
        if (mLiveFragment != null)
            return mLiveFragment.getRootView();
        return null;
    }

    /**
     * Not the same view as getFragmentRootView: this returns the fragment's getRootPlayView, not
     * its getRootView.
     */
    public View getRootView() {
        if (mLiveFragment != null)
            return mLiveFragment.getRootPlayView();
        return null;
    }

    public TXCloudVideoView getVideoView() {
        if (mLiveFragment != null)
            return mLiveFragment.getVideoView();
        return null;
    }

    public int getLiveId() {
        if (mLiveFragment != null)
            return mLiveFragment.getLiveId();
        return 0;
    }

    public String getLiveTitle() {
        if (mLiveFragment != null)
            return mLiveFragment.getLiveTitle();
        return "";
    }

    /**
     * Without a fragment this returns a fixed placeholder literal instead of an empty string,
     * unlike getLiveTitle and getCoverUrl.
     */
    public String getNickname() {
        if (mLiveFragment != null)
            return mLiveFragment.getNickname();
        return "星河用户";
    }
    public int getAnchorId() {
        if (mLiveFragment != null)
            return mLiveFragment.getAnchorId();
        return 0;
    }

    public int getFromType() {
        if (mLiveFragment != null)
            return mLiveFragment.getFromType();
        return 0;
    }

    public String getCoverUrl() {
        if (mLiveFragment != null)
            return mLiveFragment.getCoverUrl();
        return "";
    }
    public int getChatStatus() {
        if (mLiveFragment != null)
            return mLiveFragment.getChatStatus();
        return 0;
    }

    /**
     * Being "in front" is judged by the fragment's resumed state, not by the activity's.
     */
    public boolean isActivityInFront() {
        if (mLiveFragment != null)
            return mLiveFragment.isFragmentResumed();
        return false;
    }

    public LiveAnchorIm getImManager() {
        if (mLiveFragment != null)
            return mLiveFragment.getAnchorIm();
        return null;
    }

    /**
     * Without a fragment the message is dropped with no error.
     */
    public void sendCustomMeg(LiveImBo respInfo, int msgType) {
        if (mLiveFragment != null)
            mLiveFragment.sendImMessage(respInfo, msgType);
    }
    public LiveRecordManager getLiveRecordManager() {
        if (mLiveFragment != null)
            return mLiveFragment.getRecordManager();
        return null;
    }


    /**
     * Reports the fragment's isLiveRunning state. isAnchorLiveing below reads isLiveStartedState
     * instead, so the two answers can differ.
     */
    public boolean isResumeFromLastLive() {
        if (mLiveFragment != null) {
            return mLiveFragment.isLiveRunning();
        }else {
            return false;
        }
    }

    public boolean isAnchorLiveing(){
        if (mLiveFragment != null) {
            return mLiveFragment.isLiveStartedState();
        }else {
            return false;
        }
    }

}
