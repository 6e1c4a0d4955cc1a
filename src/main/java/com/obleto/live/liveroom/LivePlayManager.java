/*
 * Base for helpers on the viewer (playback) side of a live room. They delegate to a
 * LivePlayFragment and fall back to null, 0, false or a placeholder when it is null. The
 * constructor stores the activity and fragment and calls the overridable initViews and initEvent
 * hooks. It then registers the instance with the fragment's play IM manager if it implements
 * CustomImReceiveListener. Besides reads, the class forwards actions to the fragment: sending IM
 * messages, refreshing the treasure box, showing anchor details and setting the nickname.
 */
package com.obleto.live.liveroom;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.prirarix.utils.GoHandler;
import com.obleto.foundlib.bo.LiveRoomInfoBo;
import com.obleto.prirarix.base.presenter.CompositeSubscription;
import com.obleto.prirarix.personalized.bo.LiveImBo;
import com.obleto.live.fragment.LivePlayFragment;
import com.obleto.live.liveroom.im.CustomImReceiveListener;
import com.obleto.live.liveroom.im.LivePlayIm;
import com.obleto.live.liveroom.share.LivePlayShareManager;
import com.obleto.live.view.LiveIntimacyView;

public class LivePlayManager {

    private LivePlayFragment mLiveFragment;
    /**
     * mActivity and context hold the same Activity object; context is only that activity typed as
     * Context.
     */
    public Activity mActivity;
    public Context context;

    public LivePlayManager(Activity activity, LivePlayFragment playFragment) {
        this.mLiveFragment = playFragment;
        this.mActivity = activity;
        this.context = activity;
        // These hooks run inside the base constructor, before subclass field initializers and
        // constructor bodies. Overrides therefore see subclass fields at their defaults. Calls to
        // findViewById here work only if the fragment already has its root layout.
        initViews();
        initEvent();

        // Registration comes after the hooks. It is skipped for good if getImManager returns null
        // at this moment.
        if (this instanceof CustomImReceiveListener) {
            addCustomImReceiveListener((CustomImReceiveListener) this);
        }
    }

    private void addCustomImReceiveListener(CustomImReceiveListener customImReceiveListener) {
        LivePlayIm im = getImManager();
        if (im != null) {
            im.addCustomImReceiveListener(customImReceiveListener);
        }
    }

    /**
     * Returns null without a fragment, so callers must check before adding subscriptions.
     */
    public CompositeSubscription getCompositeSubscription() {
        if (mLiveFragment != null)
            return mLiveFragment.getSubscriptions();
        return null;
    }

    public Handler getHandler() {
        if (mLiveFragment != null)
            return mLiveFragment.getHandler();
        return GoHandler.getInstance();
    }

    public LivePlayFragment getLiveFragment() {
        return mLiveFragment;
    }

    /**
     * Needs a fragment with a root layout; otherwise getFragmentRootView returns null and this
     * call throws.
     */
    public final <T extends View> T findViewById(int id) {
        return getFragmentRootView().findViewById(id);
    }

    public View getFragmentRootView() {
        if (mLiveFragment != null)
            return mLiveFragment.getRootLayout();
        return null;
    }

    public View getRootView() {
        if (mLiveFragment != null)
            return mLiveFragment.getPlayRootView();
        return null;
    }

    public int getLiveId() {
        if (mLiveFragment != null)
            return mLiveFragment.getLiveId();
        return 0;
    }

    public String getNickname() {
        if (mLiveFragment != null)
            return mLiveFragment.getNickname();
        return "星河用户";
    }

    public int getLiveStatus() {
        if (mLiveFragment != null)
            return mLiveFragment.getLiveStatus();
        return 0;
    }

    /**
     * Uses the fragment's isPageVisible as the "in front" test.
     */
    public boolean isActivityInFront() {
        if (mLiveFragment != null)
            return mLiveFragment.isPageVisible();
        return false;
    }

    public boolean isLive() {
        if (mLiveFragment != null)
            return mLiveFragment.isLiving();
        return false;
    }

    /**
     * Delegates to the fragment's isNormalLive, not its isLiving; the fragment's isLiving backs
     * isLive above, so the two methods can disagree.
     */
    public boolean isLiving() {
        if (mLiveFragment != null)
            return mLiveFragment.isNormalLive();
        return false;
    }

    public boolean isPreLive() {
        if (mLiveFragment != null)
            return mLiveFragment.isPreLive();
        return false;
    }

    public boolean isAssistant() {
        if (mLiveFragment != null)
            return mLiveFragment.isAssistantRole();
        return false;
    }

    public LiveIntimacyView getLiveIntimacyView() {
        if (mLiveFragment != null)
            return mLiveFragment.getIntimacyView();
        return null;
    }

    /**
     * Only calls refreshTreasureBox on the fragment; no other work is done here.
     */
    public void imRoomLogin() {
        if (mLiveFragment != null)
            mLiveFragment.refreshTreasureBox();
    }

    public LiveRoomInfoBo getLiveRoomInfoBo() {
        if (mLiveFragment != null)
            return mLiveFragment.getRoomInfo();
        return null;
    }

    public void showAnchorDetail() {
        if (mLiveFragment != null)
            mLiveFragment.showAnchorDetail();
    }

    /**
     * The name is stored on the fragment and is what getNickname returns later; nothing is stored
     * without a fragment.
     */
    public void setImNickName(String name) {
        if (mLiveFragment != null) {
            mLiveFragment.setNickname(name);
        }
    }

    public LivePlayIm getImManager() {
        if (mLiveFragment != null)
            return mLiveFragment.getLiveIm();
        return null;
    }

    public LivePlayShareManager getLiveShareManager() {
        if (mLiveFragment != null)
            return mLiveFragment.getShareManager();
        return null;
    }

    public int getAnchorId() {
        if (mLiveFragment != null)
            return mLiveFragment.getAnchorId();
        return 0;
    }

    /**
     * Goes through the fragment's sendIm; without a fragment the message is dropped.
     */
    public void sendCustomMeg(LiveImBo respInfo, int msgType) {
        if (mLiveFragment != null)
            mLiveFragment.sendIm(respInfo, msgType);
    }

    /**
     * Empty hooks for subclasses, each called once from the constructor, in this order: initViews
     * before initEvent.
     */
    public void initViews() {

    }

    public void initEvent() {

    }

}
