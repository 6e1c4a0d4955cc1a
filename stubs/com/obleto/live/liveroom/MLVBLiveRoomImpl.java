// Stand-in for the MLVB live-room SDK's room (the vendor's live-room component, not served): no pushing, playing or camera here; it keeps who is logged in and which room is entered, and answers each request through its callback.
package com.obleto.live.liveroom;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;

import com.obleto.foundlib.bo.AnchorInfo;
import com.obleto.foundlib.bo.LoginInfo;
import com.obleto.live.listener.IMLVBLiveRoomListener;
import com.obleto.live.liveroom.roomutil.commondef.MLVBCommonDef;
import com.obleto.prirarix.personalized.bo.LiveImBo;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class MLVBLiveRoomImpl extends MLVBLiveRoom {

    /** Told of the pusher's network state (none here: nothing is pushed). */
    public interface OnPushNetStatusListener {
        void onNetStatus(Bundle param);
    }

    /** Told when the IM user is signed in elsewhere. */
    public interface TIMUserConnect {
        void onForceOffline();
    }

    private static MLVBLiveRoomImpl instance;

    private IMLVBLiveRoomListener listener;
    private Handler handler;
    private IMLVBLiveRoomListener.CreateChatCallback chatCallback;
    private TIMUserConnect userConnect;
    private OnPushNetStatusListener pushNetStatusListener;
    private String userID;
    private String roomID;

    public static synchronized MLVBLiveRoom sharedInstance(Context context) {
        if (instance == null) {
            instance = new MLVBLiveRoomImpl();
        }
        return instance;
    }

    public static synchronized void destroySharedInstance() {
        instance = null;
    }

    @Override
    public void setListener(IMLVBLiveRoomListener listener) {
        this.listener = listener;
    }

    @Override
    public void setListenerHandler(Handler handler) {
        // The handler is kept, but nothing is posted to it. Every callback in this stub runs at
        // once on the caller's thread, while the SDK's room delivers its callbacks through this
        // handler.
        this.handler = handler;
    }

    @Override
    public void removeCreateChatTimeOutTask() {
        chatCallback = null;
    }

    @Override
    public void removePkTimeOutTask() {
    }

    @Override
    public void addCreateChatTimeOutTask(IMLVBLiveRoomListener.CreateChatCallback callback) {
        chatCallback = callback;
    }

    @Override
    public void login(LoginInfo loginInfo, IMLVBLiveRoomListener.LoginCallback callback) {
        if (loginInfo == null || loginInfo.userID == null) {
            callback.onError(-1, "[LiveRoom] no user to log in");
            return;
        }
        // Login only records the user id and succeeds at once, with no signature or server
        // checked. The SDK's room signs in to its room and IM services before it reports success.
        userID = loginInfo.userID;
        callback.onSuccess();
    }

    @Override
    public void logout() {
        userID = null;
        roomID = null;
    }

    @Override
    public void setSelfProfile(String userName, String userAvatar) {
    }

    @Override
    public void createRoom(String roomName, String obj, IMLVBLiveRoomListener.CreateRoomCallback callback) {
        if (userID == null) {
            callback.onError(-1, "[LiveRoom] not logged in");
            return;
        }
        roomID = obj;
        callback.onSuccess(roomID);
    }

    @Override
    public void setCustomInfo(MLVBCommonDef.CustomFieldOp fieldOP, String fieldKey, Object fieldValue, IMLVBLiveRoomListener.SetCustomInfoCallback callback) {
    }

    @Override
    public void getCustomInfo(IMLVBLiveRoomListener.GetCustomInfoCallback callback) {
    }

    @Override
    public void getRoomList(int index, int count, IMLVBLiveRoomListener.GetRoomListCallback callback) {
    }

    @Override
    public void getAudienceList(IMLVBLiveRoomListener.GetAudienceListCallback callback) {
    }

    @Override
    public void enterRoom(String roomId, TXCloudVideoView view, IMLVBLiveRoomListener.EnterRoomCallback callback) {
        if (userID == null) {
            callback.onError(-1, "[LiveRoom] not logged in");
            return;
        }
        // The view is ignored and no stream is played; only the room id is kept.
        roomID = roomId;
        callback.onSuccess();
    }

    @Override
    public void exitRoom(IMLVBLiveRoomListener.ExitRoomCallback callback) {
        roomID = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void setWatermark(Bitmap bitmap, float x, float y, float watermarkWidth) {
    }

    @Override
    public boolean setBeautyStyle(int beautyStyle, int beautyLevel, int whitenessLevel, int ruddinessLevel) {
        return false;
    }

    @Override
    public void setFilter(Bitmap bitmap) {
    }

    @Override
    public void setFilterConcentration(float concentration) {
    }

    @Override
    public void setMotionTmpl(String path) {
    }

    @Override
    public void setCameraMuteImage(Bitmap bitmap) {
    }

    @Override
    public void setCameraMuteImage(int resId) {
    }

    @Override
    public void setSpecialRatio(float level) {
    }

    @Override
    public boolean setZoom(int value) {
        return false;
    }

    @Override
    public void setFaceSlimLevel(int level) {
    }

    @Override
    public void setFaceVLevel(int level) {
    }

    @Override
    public void setChinLevel(int level) {
    }

    @Override
    public void setFaceShortLevel(int level) {
    }

    @Override
    public void setEyeScaleLevel(int level) {
    }

    @Override
    public void setFaceScaleLevel(int level) {
    }

    @Override
    public void setNoseSlimLevel(int level) {
    }

    @Override
    public void setReverbType(int type) {
    }

    @Override
    public void setVoiceChangerType(int type) {
    }

    @Override
    public void startLocalPreview(boolean isFrontCamera, TXCloudVideoView txCloudVideoView) {
    }

    @Override
    public void stopLocalPreview() {
    }

    @Override
    public void switchCamera() {
    }

    @Override
    public void startRemoteView(AnchorInfo anchorInfo, TXCloudVideoView txCloudVideoView, IMLVBLiveRoomListener.PlayCallback callback) {
    }

    @Override
    public void stopRemoteView(AnchorInfo anchorInfo) {
    }

    @Override
    public void startScreenCapture() {
    }

    @Override
    public void stopScreenCapture() {
    }

    @Override
    public void setMicVolumeOnMixing(int value) {
    }

    @Override
    public void setBGMVolume(int value) {
    }

    @Override
    public boolean playBGM(String path) {
        return false;
    }

    @Override
    public void stopBGM() {
    }

    @Override
    public void pauseBGM() {
    }

    @Override
    public void resumeBGM() {
    }

    @Override
    public int getBGMDuration(String path) {
        return 0;
    }

    @Override
    public void setBGMNofify(TXLivePusher.OnBGMNotify callback) {
    }

    @Override
    public boolean enableTorch(boolean enable) {
        return false;
    }

    @Override
    public void setExposureCompensation(float value) {
    }

    @Override
    public boolean setGreenScreenFile(String filePath) {
        return false;
    }

    @Override
    public void requestRoomPK(LiveImBo imBo, IMLVBLiveRoomListener.RequestRoomPKCallback callback) {
        // Every PK request fails at once here. The SDK's room sends the request to the other
        // anchor and waits for an answer.
        callback.onError(-1, "[LiveRoom] no PK service here");
    }

    @Override
    public int responseRoomPK(LiveImBo imBo, boolean agree, String reason) {
        return 0;
    }

    @Override
    public void quitRoomPK(IMLVBLiveRoomListener.QuitRoomPKCallback callback) {
    }

    @Override
    public void requestJoinAnchor(String userID, IMLVBLiveRoomListener.RequestJoinAnchorCallback callback) {
    }

    @Override
    public int responseJoinAnchor(String userID, boolean agree, String reason) {
        return 0;
    }

    @Override
    public void joinAnchor(IMLVBLiveRoomListener.JoinAnchorCallback callback) {
    }

    @Override
    public void quitJoinAnchor(IMLVBLiveRoomListener.QuitAnchorCallback callback) {
    }

    @Override
    public void kickoutJoinAnchor(String userId) {
    }

    @Override
    public void muteRemoteAudio(String userId, boolean isMute) {
    }

    @Override
    public void muteAllRemoteAudio(boolean isBan) {
    }

    @Override
    public void sendRoomTextMsg(String message, IMLVBLiveRoomListener.SendRoomTextMsgCallback callback) {
    }

    @Override
    public void sendRoomCustomMsg(String cmd, String message, IMLVBLiveRoomListener.SendRoomCustomMsgCallback callback) {
    }

    @Override
    public void changePushConfig(int netLevel) {
    }

    @Override
    public void changePushQuality(int playLevel) {
    }

    @Override
    public TXLivePusher getTXLivePusher() {
        // Returns null here, where the SDK's room returns the pusher it streams with.
        return null;
    }

    @Override
    public void muteLocalAudio(boolean mute) {
    }

    @Override
    public void setOnPushNetStatusListener(MLVBLiveRoomImpl.OnPushNetStatusListener listener) {
        // Kept but never called, since nothing is pushed.
        this.pushNetStatusListener = listener;
    }

    @Override
    public void setTIMUserConnect(MLVBLiveRoomImpl.TIMUserConnect userConnect) {
        // Kept but never called, since this stub has no IM connection to lose.
        this.userConnect = userConnect;
    }
}
