package com.obleto.live.liveroom;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.obleto.foundlib.bo.AnchorInfo;
import com.obleto.foundlib.bo.LoginInfo;
import com.obleto.prirarix.personalized.bo.LiveImBo;
import com.obleto.live.listener.IMLVBLiveRoomListener;
import com.obleto.live.liveroom.roomutil.commondef.MLVBCommonDef;

/**
 * 
 * <p>Title: 视频直播的接口</p>
 */
public abstract class MLVBLiveRoom {

    /*----------------App默认常量定义----------------*/

    //网速档位
    public static final int NET_SPEED_LEVEL_ONE = 1;
    /**
     * The levels rise with measured speed: getNetSpeedLevel returns ONE below the first threshold
     * of the current quality, TWO below the second, THREE otherwise.
     */
    public static final int NET_SPEED_LEVEL_TWO = 2;
    public static final int NET_SPEED_LEVEL_THREE = 3;


    /**
     * Labels returned by getKbps for a speed level.
     */
    public static final String KBPS_SD = "SD";
    public static final String KBPS_HD = "HD";
    public static final String KBPS_FHD = "FHD";

    /**
     * Push quality levels 0 to 3. They select the threshold pair in getNetSpeedLevel and the label
     * in getPushLevelString. ORIGIN has no thresholds of its own.
     */
    public static final int PUSH_LEVEL_FLUENCY = 0;
    public static final int PUSH_LEVEL_HIGH = 1;
    public static final int PUSH_LEVEL_SUPER = 2;
    public static final int PUSH_LEVEL_ORIGIN = 3;


    /*----------------High----------------*/

    //主播清晰档，第一档网速阈值
    public static final int NET_SPEED_LEVEL_ONE_FA_HIGH = 1000;
    //主播清晰档，第二档网速阈值
    public static final int NET_SPEED_LEVEL_TWO_FA_HIGH = 1800;

    /*----------------Super----------------*/

    //主播超清档，第一档网速阈值
    public static final int NET_SPEED_LEVEL_ONE_FA_SUPER = 2500;
    //主播超清档，第二档网速阈值
    public static final int NET_SPEED_LEVEL_TWO_FA_SUPER = 3000;


    /*----------------Fluency----------------*/

    //主播流畅档，第一档网速阈值
    public static final int NET_SPEED_LEVEL_ONE_FA_FLUENCY = 800;
    //主播流畅档，第二档网速阈值
    public static final int NET_SPEED_LEVEL_TWO_FA_FLUENCY = 1500;

    /**
     * Releases the single shared room instance; sharedInstance creates a new one after this.
     */
    public static void destroySharedInstance() {
        MLVBLiveRoomImpl.destroySharedInstance();
    }

    /**
     * Every caller gets the same instance, which is created and owned by MLVBLiveRoomImpl.
     */
    public static MLVBLiveRoom sharedInstance(Context context) {
        return MLVBLiveRoomImpl.sharedInstance(context);
    }

    /**
     * 设置房间事件的监听
     *
     * @param listener 参考IMLVBLiveRoomListener.java
     */
    public abstract void setListener(IMLVBLiveRoomListener listener);

    /**
     * 设置对消息通道的回调函数线程。
     *
     * @param handler 函数线程
     */
    public abstract void setListenerHandler(Handler handler);

    public abstract void removeCreateChatTimeOutTask();

    public abstract void removePkTimeOutTask();

    public abstract void addCreateChatTimeOutTask(IMLVBLiveRoomListener.CreateChatCallback callback);

    /**
     * 登录请求到房间信令服务
     *
     * @param loginInfo 登录参数 {@link LoginInfo}
     * @param callback  回调函数
     */
    public abstract void login(LoginInfo loginInfo, IMLVBLiveRoomListener.LoginCallback callback);

    /**
     * 请求注销登录房间信令服务
     */
    public abstract void logout();

    /**
     * 设置用户的昵称和头像地址
     *
     * @param userName  昵称
     * @param userAvatar 头像URL字符串
     */
    public abstract void setSelfProfile(String userName, String userAvatar);

    /**
     * 创建直播间
     *
     * @param roomName 房间名称，作为房间标识便于搜索
     * @param obj      自定义数据区
     * @param callback 回调函数
     */
    public abstract void createRoom(String roomName, String obj, final IMLVBLiveRoomListener.CreateRoomCallback callback);

    /**
     * 修改房间信息
     *
     * @param fieldOP 修改房间信息的操作
     * @param fieldKey 修改房间信息的类型
     * @param fieldValue 修改房间的值
     * @param callback 回调函数
     */
    public abstract void setCustomInfo(MLVBCommonDef.CustomFieldOp fieldOP, String fieldKey, Object fieldValue, final IMLVBLiveRoomListener.SetCustomInfoCallback callback);

    /**
     * 获取自定义数据区
     *
     * @param callback 回调函数
     */
    public abstract void getCustomInfo(IMLVBLiveRoomListener.GetCustomInfoCallback callback);

    /**
     * 获取房间列表
     *
     * @param index    房间列表的页数索引
     * @param count    每页的房间个数
     * @param callback 回调函数
     */
    public abstract void getRoomList(int index, int count, IMLVBLiveRoomListener.GetRoomListCallback callback);

    /**
     * 获取房间的观众列表
     *
     * @param callback 回调函数
     */
    public abstract void getAudienceList(IMLVBLiveRoomListener.GetAudienceListCallback callback);

    /**
     * 进房请求
     *
     * @param roomId   房间id
     * @param view   用于承载拉流画面的view
     * @param callback 回调函数
     */
    public abstract void enterRoom(String roomId, TXCloudVideoView view, IMLVBLiveRoomListener.EnterRoomCallback callback);

    /**
     * 退房请求
     *
     * @param callback 回调函数
     */
    public abstract void exitRoom(IMLVBLiveRoomListener.ExitRoomCallback callback);

    /**
     * 设置画面水印
     *
     * @param bitmap          水印文件
     * @param x               水印显示区域的左上角 x 坐标
     * @param y               水印显示区域的左上角 y 坐标
     * @param watermarkWidth  水印视觉上的宽度
     */
    public abstract void setWatermark(Bitmap bitmap, float x, float y, float watermarkWidth);

    /**
     * 设置美颜
     *
     * @param beautyStyle 美颜风格
     * @param beautyLevel 美颜级别
     * @param whitenessLevel 美白级别
     * @param ruddinessLevel 红润级别
     * @return 操作是否成功
     */
    public abstract boolean setBeautyStyle(int beautyStyle, int beautyLevel, int whitenessLevel, int ruddinessLevel);

    /**
     * 设置滤镜素材
     *
     * @param bitmap LUT(颜色查找表)纹理图
     */
    public abstract void setFilter(Bitmap bitmap);

    /**
     * 设置滤镜效果程度
     *
     * @param concentration 浓度
     */
    public abstract void setFilterConcentration(float concentration);

    /**
     * 设置动效素材
     *
     * @param path 动效素材模版路径
     */
    public abstract void setMotionTmpl(String path);

    /**
     * 设置禁画面静画面
     *
     * @param bitmap 禁画面静画面资源
     */
    public abstract void setCameraMuteImage(Bitmap bitmap);

    /**
     * 设置禁画面静画面
     *
     * @param resId 禁画面静画面资源id
     */
    public abstract void setCameraMuteImage(int resId);

    /**
     * 设置摄像头的缩放比
     *
     * @param level 缩放比
     */
    public abstract void setSpecialRatio(float level);

    /**
     * 设置摄像头焦距
     *
     * @param value 焦距值
     * @return 操作是否成功
     */
    public abstract boolean setZoom(int value);

    /**
     * 设置瘦脸级别
     *
     * @param level 瘦脸级别
     */
    public abstract void setFaceSlimLevel(int level);

    /**
     * 设置v脸级别
     *
     * @param level V脸级别
     */
    public abstract void setFaceVLevel(int level);

    /**
     * 设置下巴级别
     *
     * @param level 下巴级别
     */
    public abstract void setChinLevel(int level);

    public abstract void setFaceShortLevel(int level);

    /**
     * 设置大眼级别
     *
     * @param level 大眼级别
     */
    public abstract void setEyeScaleLevel(int level);

    /**
     * 设置脸部缩放级别
     *
     * @param level 脸部缩放级别
     */
    public abstract void setFaceScaleLevel(int level);

    /**
     * 设置瘦鼻级别
     *
     * @param level 瘦鼻级别
     */
    public abstract void setNoseSlimLevel(int level);

    /**
     * 设置混响
     *
     * @param type 混响类型
     */
    public abstract void setReverbType(int type);

    /**
     * 设置变声类型
     *
     * @param type 变声类型
     */
    public abstract void setVoiceChangerType(int type);

    /**
     * 开启localPreview
     *
     * @param isFrontCamera 是否为前置摄像头。<br><ul><li>true：前置</li><li>false：后置</li></ul>
     * @param txCloudVideoView 画面承载的view
     */
    public abstract void startLocalPreview(boolean isFrontCamera, TXCloudVideoView txCloudVideoView);

    /**
     * 停止localPreview
     */
    public abstract void stopLocalPreview();

    /**
     * 切换摄像头
     */
    public abstract void switchCamera();

    /**
     * 开启远端画面显示
     * @param anchorInfo 主播信息
     * @param txCloudVideoView 画面承载的view
     * @param callback 播放回调
     */
    public abstract void startRemoteView(AnchorInfo anchorInfo, TXCloudVideoView txCloudVideoView, IMLVBLiveRoomListener.PlayCallback callback);

    /**
     * 停止远端画面显示
     */
    public abstract void stopRemoteView(AnchorInfo anchorInfo);

    /**
     * 开始录屏
     */
    public abstract void startScreenCapture();

    /**
     * 停止录屏
     */
    public abstract void stopScreenCapture();

    /**
     * 设置本地mic的音量大小
     *
     * @param value 音量值
     */
    public abstract void setMicVolumeOnMixing(int value);

    /**
     * 设置本地BGM的音量大小
     *
     * @param value 音量值
     */
    public abstract void setBGMVolume(int value);

    /**
     * 播放BGM
     *
     * @param path 背景音的本地文件路径或者在线的URL
     * @return 操作是否成功。<br><ul><li>true：开启成功；</li><li>false：开启失败。</li></ul>
     */
    public abstract boolean playBGM(String path);

    /**
     * 停止播放背景音乐
     */
    public abstract void stopBGM();

    /**
     * 暂停播放背景音乐
     */
    public abstract void pauseBGM();

    /**
     * 恢复播放背景音乐
     */
    public abstract void resumeBGM();

    /**
     * 获取指定背景音乐的时长
     *
     * @param path 背景音地址text
     * @return 音乐时间
     */
    public abstract int getBGMDuration(String path);

    /**
     * 背景音乐设置onPlayEventListener, 通知BGM的开始，进度，结束
     *
     * @param callback BGM回调函数
     */
    public abstract void setBGMNofify(TXLivePusher.OnBGMNotify callback);

    /**
     * 开启闪光灯
     *
     * @param enable 是否打开闪光灯
     * @return 操作是否成功。<br><ul><li>true：开启成功；</li><li>false：开启失败。</li></ul>
     */
    public abstract boolean enableTorch(boolean enable);

    /**
     * 设置曝光
     *
     * @param value 曝光值
     */
    public abstract void setExposureCompensation(float value);

    /**
     * 设置绿幕文件
     *
     * @param filePath 绿幕视频文件路径
     * @return 操作是否成功
     */
    public abstract boolean setGreenScreenFile(String filePath);



    /**
     * pk主播申请
     */
    public abstract void requestRoomPK(LiveImBo imBo, IMLVBLiveRoomListener.RequestRoomPKCallback callback);

    /**
     * 对PK的应答
     */
    public abstract int responseRoomPK(LiveImBo imBo, boolean agree, String reason);
    /**
     * 退出pk
     *
     * @param callback 回调
     */
    public abstract void quitRoomPK(IMLVBLiveRoomListener.QuitRoomPKCallback callback);

    /**
     * 连麦主播向主播发起连麦请求
     *
     * @param userID   主播用户ID
     * @param callback 回调
     */
    public abstract void requestJoinAnchor(String userID, IMLVBLiveRoomListener.RequestJoinAnchorCallback callback);

    /**
     * 请求连麦的响应
     */
    public abstract int responseJoinAnchor(String userID, boolean agree, String reason);
    /**
     * 连麦主播向主播发起与主播之间的连麦
     *
     * @param callback 回调
     */
    public abstract void joinAnchor(IMLVBLiveRoomListener.JoinAnchorCallback callback);

    /**
     * 下麦连麦主播
     *
     * @param callback 回调
     */
    public abstract void quitJoinAnchor(IMLVBLiveRoomListener.QuitAnchorCallback callback);

    /**
     * 主播把连麦的主播踢下麦
     */
    public abstract void kickoutJoinAnchor(String userId);




    /**
     * 把其他连麦主播、观众禁言
     *
     */
    public abstract void muteRemoteAudio(String userId, boolean isMute);

    /**
     * 把所有连麦主播、观众禁言
     *
     */
    public abstract void muteAllRemoteAudio(boolean isBan);

    /**
     * 主播通过消息通道发送文本消息到房间信令服务
     *
     * @param message  文本内容
     * @param callback 回调函数
     */
    public abstract void sendRoomTextMsg(String message, IMLVBLiveRoomListener.SendRoomTextMsgCallback callback);

    /**
     * 主播通过消息通道发送自定义（json）消息到房间信令服务
     *
     * @param cmd      命令字类型
     * @param message  文本内容
     * @param callback 回调函数
     */
    public abstract void sendRoomCustomMsg(String cmd, String message, IMLVBLiveRoomListener.SendRoomCustomMsgCallback callback);

    /**
     * 修改推流配置
     */
    public abstract void changePushConfig(int netLevel);

    /**
     * 设置推流画质
     */
    public abstract void changePushQuality(int playLevel);

    /**
     * 获取推流器  TXLivePusher
     */
    public abstract TXLivePusher getTXLivePusher();

    public abstract void muteLocalAudio(boolean mute);

    public abstract void setOnPushNetStatusListener(MLVBLiveRoomImpl.OnPushNetStatusListener listener);

    public abstract void setTIMUserConnect(MLVBLiveRoomImpl.TIMUserConnect userConnect);

    /**
     * Level one maps to HD and level two to FHD. Level three, and any value outside 1 to 2, falls
     * back to SD.
     */
    public static String getKbps(int nSpeed) {
        String kbpsStr = KBPS_SD;
        switch (nSpeed) {
            case NET_SPEED_LEVEL_ONE:
                kbpsStr = KBPS_HD;
                break;
            case NET_SPEED_LEVEL_TWO:
                kbpsStr = KBPS_FHD;
                break;
        }
        return kbpsStr;
    }

    /**
     * Classifies a speed against the thresholds of the given quality. Each bound excludes its
     * upper limit. For example, HIGH with speed 1200 gives TWO, since 1000 <= 1200 < 1800, and
     * HIGH with speed 1800 gives THREE. Each first threshold must stay below its second, or level
     * TWO can never be reached.
     */
    public static int getNetSpeedLevel(int pushQualityLevel, int currentSpeed) {
        if (pushQualityLevel == PUSH_LEVEL_FLUENCY) {
            if (currentSpeed < NET_SPEED_LEVEL_ONE_FA_FLUENCY) {
                return NET_SPEED_LEVEL_ONE;
            } else if (currentSpeed < NET_SPEED_LEVEL_TWO_FA_FLUENCY) {
                return NET_SPEED_LEVEL_TWO;
            } else {
                return NET_SPEED_LEVEL_THREE;
            }
        } else if (pushQualityLevel == PUSH_LEVEL_HIGH) {
            // Both inner branches return, so the block that follows is reached only at or above
            // the second HIGH threshold.
            if (currentSpeed < NET_SPEED_LEVEL_ONE_FA_HIGH) {
                return NET_SPEED_LEVEL_ONE;
            } else if (currentSpeed < NET_SPEED_LEVEL_TWO_FA_HIGH) {
                return NET_SPEED_LEVEL_TWO;
            }{
                return NET_SPEED_LEVEL_THREE;
            }
        } else if (pushQualityLevel == PUSH_LEVEL_SUPER){
            // At or above the second SUPER threshold, this falls through to the final return.
            if (currentSpeed < NET_SPEED_LEVEL_ONE_FA_SUPER) {
                return NET_SPEED_LEVEL_ONE;
            } else if (currentSpeed < NET_SPEED_LEVEL_TWO_FA_SUPER) {
                return NET_SPEED_LEVEL_TWO;
            }
        }
        // ORIGIN and unknown quality levels always land here, whatever the speed.
        return NET_SPEED_LEVEL_THREE;
    }

    /**
     * Unknown levels get the same label as FLUENCY.
     */
    public static String getPushLevelString(int level) {
        if (level == PUSH_LEVEL_FLUENCY) {
            return "流畅";
        } else if (level == PUSH_LEVEL_HIGH) {
            return "高清";
        } else if (level == PUSH_LEVEL_SUPER) {
            return "超清";
        } else if (level == PUSH_LEVEL_ORIGIN) {
            return "原画";
        }
        return "流畅";
    }
}
