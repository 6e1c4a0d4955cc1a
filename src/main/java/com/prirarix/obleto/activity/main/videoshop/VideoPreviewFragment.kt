/*
 * Plays one video in a full-screen preview, with optional share, download, mute and mini-program
 * entry controls. Callers build it through the companion factories, which store the URL, the
 * button flags and a JSON string in the fragment arguments. handleArguments reads these back and,
 * when the JSON parses, fills miniProgramBo and the tracking ids. initView2 runs after that, so it
 * can use the parse result to decide whether the channel entry shows, then wires the listeners and
 * starts playback. The mute setting is stored in AppPreference and is applied to GSYVideoManager
 * by the icon click, by updateVolumeIcon and by VideoVolumeEventBus events.
 */
package com.prirarix.obleto.activity.main.videoshop

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import com.prirarix.obleto.R
import com.prirarix.obleto.activity.main.videoshop.utils.ShareUtils
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.obleto.prirarix.base.activity.BaseYJActivity
import com.obleto.prirarix.base.fragment.BaseYJFragment
import com.obleto.prirarix.base.permission.PermissionConstant
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.AppPreference
import com.obleto.prirarix.personalized.BoHelp
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.bo.WxMiniProgramBo
import com.obleto.prirarix.personalized.eventbusbo.VideoVolumeEventBus
import com.obleto.prirarix.personalized.utils.ShareOtherUtils
import com.obleto.prirarix.personalized.view.video.BaseVodPlayer
import com.obleto.report.behavior.news.YjReportEvent
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * 视频预览
 */
class VideoPreviewFragment : BaseYJFragment() {
    /**
     * Set to true only after every JSON key has been read, and it decides whether the mini-program
     * channel layout is visible.
     */
    private var miniProgramParsed = false
    private var miniProgramParams: String? = null
    private var videoPlayer: BaseVodPlayer? = null
    private var videoUrl: String = ""
    private var showShareBtn = true
    private var showDownloadBtn = true
    private var showMuteBtn = true
    private var itemId: String? = ""
    private var contentMaterialId: String? = ""
    /**
     * 小程序链接bo类
     */
    private val miniProgramBo = WxMiniProgramBo()

    companion object {
        @JvmStatic
        fun newInstance(videoUrl: String) = VideoPreviewFragment().apply {
            arguments = Bundle().apply {
                putString("video_url", videoUrl)
            }
        }

        @JvmStatic
        fun newInstanceWithOptions(videoUrl: String, showShareBtn: Boolean, showDownloadBtn: Boolean, showMuteBtn: Boolean, params: String?) = VideoPreviewFragment().apply {
            arguments = Bundle().apply {
                putString("video_url", videoUrl)
                putBoolean(PlayVideoActivity.KEY_SHOW_SHARE_BTN, showShareBtn)
                putBoolean(PlayVideoActivity.KEY_SHOW_DOWNLOAD, showDownloadBtn)
                putBoolean(PlayVideoActivity.KEY_SHOW_MUTE_BTN, showMuteBtn)
                putString(PlayVideoActivity.KEY_MIN_PROGRAM_PARAM, params)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_video_preview_layout
    }

    override fun handleArguments(arguments: Bundle?) {
        super.handleArguments(arguments)
        // Values come from the fragment's own arguments. A missing URL becomes "" and a missing
        // flag becomes true.
        this.videoUrl = getArguments()?.getString("video_url") ?: ""
        this.showShareBtn = getArguments()?.getBoolean(PlayVideoActivity.KEY_SHOW_SHARE_BTN, true) ?: true
        this.showDownloadBtn = getArguments()?.getBoolean(PlayVideoActivity.KEY_SHOW_DOWNLOAD, true) ?: true
        this.showMuteBtn = getArguments()?.getBoolean(PlayVideoActivity.KEY_SHOW_MUTE_BTN, true) ?: true
        // A missing or null value becomes the empty default here, so the JSON block below is
        // skipped.
        this.miniProgramParams = getArguments()?.getString(PlayVideoActivity.KEY_MIN_PROGRAM_PARAM, "") ?: ""

        if (!TextUtils.isEmpty(miniProgramParams)) {
            try {
                // A missing key or a wrong type throws, and the catch below logs it with
                // miniProgramParsed still false. The four core keys are read before miniProgramBo
                // is touched, but a failure on contentMaterialId or itemId leaves the bo already
                // filled.
                val jsonObject = JSONObject(this.miniProgramParams)
                YjLog.appInfoLog("VideoPreviewFragment", jsonObject.toString())
                val wechatAppId = jsonObject.getString("wechatAppId")
                val appletContentItemUrl = jsonObject.getString("appletContentItemUrl")
                val appletSdkId = jsonObject.getString("appletSdkId")
                val miniProgramType = jsonObject.getInt("miniProgramType")
                //小程序BO赋值
                miniProgramBo.appId = wechatAppId
                // The shop id is appended with "&", so "pages/item?id=5" with shopId 9 becomes
                // "pages/item?id=5&shopId=9".
                miniProgramBo.path = "$appletContentItemUrl&shopId=${Authentication.getInstance().shopId}"
                miniProgramBo.id = appletSdkId
                miniProgramBo.miniprogramType = miniProgramType
                //以下属于埋点参数
                contentMaterialId = jsonObject.getString("contentMaterialId")
                itemId = jsonObject.getString("itemId")
                miniProgramParsed = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun initView2() {
        // The guard is needed because EventBus throws when the same subscriber registers twice,
        // and onDestroyView unregisters it again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        videoPlayer = findView(R.id.videoPlayer) as BaseVodPlayer
        val shareBtn = findView(R.id.iv_share) as ImageView
        val downloadBtn = findView(R.id.iv_download) as ImageView
        val muteIcon = findView(R.id.iv_volume) as ImageView
        val channelLayout = findView(R.id.videoChannelLy)
        shareBtn.visibility = if (showShareBtn) View.VISIBLE else View.GONE
        downloadBtn.visibility = if (showDownloadBtn) View.VISIBLE else View.GONE
        muteIcon.visibility = if (showMuteBtn) View.VISIBLE else View.GONE
        // The channel entry shows only when handleArguments parsed the full JSON.
        channelLayout.visibility = if (!miniProgramParsed) View.GONE else View.VISIBLE
        // Flips the stored preference, applies it to this player, then lets updateVolumeIcon sync
        // the icon and the global manager mute.
        muteIcon.setOnClickListener {
            val isMute = !AppPreference.getInstance().isVideoMute()
            AppPreference.getInstance().setVideoMute(isMute)
            videoPlayer?.setIsMutePlay(isMute)
            updateVolumeIcon(muteIcon)
        }
        //开始播放
        videoPlayer?.startPlay(this.videoUrl)

        // Storage permission is requested with code 21. Once it is granted, the video is
        // downloaded for sharing (flag true) and playback pauses. Action 0 is tracked only when
        // the host is MaterialPreviewDetailActivity.
        findView(R.id.iv_share).setOnClickListener {
            activity?.let { fragmentActivity ->
                (activity as? BaseYJActivity)?.checkPermission({ hasPermission ->
                    if (hasPermission) {
                        ShareUtils.downloadVideo(fragmentActivity, activity as LifecycleOwner, videoUrl, true)
                        videoPlayer?.onVideoPause()
                        (activity as? MaterialPreviewDetailActivity)?.trackAction(0)
                    }
                }, 21, "存储", *PermissionConstant.PermissionGroup.storagePermissions)
            }
        }

        findView(R.id.iv_download).setOnClickListener {
            activity?.let { fragmentActivity ->
                (activity as? BaseYJActivity)?.checkPermission({ hasPermission ->
                    if (hasPermission) {
                        // Unlike share, this passes the fragment as lifecycle owner, passes flag
                        // false, leaves playback running and tracks action 1.
                        ShareUtils.downloadVideo(fragmentActivity, this, videoUrl, false)
                        (activity as? MaterialPreviewDetailActivity)?.trackAction(1)
                    }
                }, 21, "存储", *PermissionConstant.PermissionGroup.storagePermissions)
            }
        }

        findView(R.id.videoChannelLy).setOnClickListener {
            // The seller check wins over VIP: a seller reports the supply-chain member type, a VIP
            // reports 2, and anyone else reports 0.
            val position = when {
                Authentication.getInstance().isSeller -> BoHelp.getInstance().shopSummaryBo.superSupplyChainMemberType
                Authentication.getInstance().isVip -> 2
                else -> 0
            }

            // Opens the mini program using the bo filled in handleArguments. This layout is only
            // visible when that parse succeeded.
            ShareOtherUtils.launchMiniProgram(miniProgramBo)

            //埋点
            YjReportEvent.others()
                .withPointId("30687")
                .withPageId("81230")
                .withItemId(itemId)
                .withIdentityType(position.toString())
                .withMaterialId(contentMaterialId)
                .send()
        }

        // Closing goes through the activity's back handling instead of removing the fragment
        // directly.
        findView(R.id.iv_close).setOnClickListener {
            activity?.onBackPressed()
        }

        //初始化音量样式
        updateVolumeIcon(muteIcon)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player again after the release in onDestroyView.
        videoPlayer?.release()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the guarded register in initView2, so a recreated view can register again.
        EventBus.getDefault().unregister(this)
        videoPlayer?.release()
    }

    override fun onPause() {
        super.onPause()
        // Playback is paused here, and onResume does not restart it.
        videoPlayer?.onVideoPause()
    }

    override fun onResume() {
        super.onResume()
        // Sends a page-load report on every resume, including returns from the background.
        YjReportEvent.pageLoad()
            .withPageId("81254")
            .withPointId("30531")
            .send()
    }

    /**
     * 更新音量按钮状态
     */
    private fun updateVolumeIcon(icon: ImageView) {
        //静音播放
        if (AppPreference.getInstance().isVideoMute()) {
            // Besides changing the icon, this sets the process-wide GSYVideoManager mute to match
            // the preference.
            icon.setImageResource(R.drawable.ic_vod_voice_close)
            GSYVideoManager.instance().setNeedMute(true)
        } else {
            icon.setImageResource(R.drawable.ic_vod_voice_open)
            GSYVideoManager.instance().setNeedMute(false)
        }
    }

    /**
     * 监听EventBus音量开关
     */
    @SuppressLint("NotifyDataSetChanged")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun videoVolumeSetting(videoBus: VideoVolumeEventBus) {
        //关闭or打开音量
        GSYVideoManager.instance().setNeedMute(videoBus.shortVideoVoiceSwitch)
        // The safe cast means that if the view lookup yields no ImageView, the icon update is
        // skipped.
        val muteIcon = findView(R.id.iv_volume) as? ImageView
        if (muteIcon != null) {
            updateVolumeIcon(muteIcon)
        }
    }

}
