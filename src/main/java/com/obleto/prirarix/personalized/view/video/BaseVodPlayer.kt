/*
 * A GSY-based video view that hides the standard start button except in state 5 and offers its own
 * play/resume icon, which triggers clickStartIcon. Every state change goes through setStateAndUi,
 * which refreshes both controls. startPlay configures looping, cached playback and applies the
 * stored mute preference once the video is prepared.
 */
package com.obleto.prirarix.personalized.view.video

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import com.prirarix.yunjicore.utils.StringUtils
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.obleto.prirarix.personalized.AppPreference
import com.obleto.prirarix.personalized.R

class BaseVodPlayer(context: Context, attrs: AttributeSet?) : MuteVideoPlayer(context, attrs) {

    private var playResumeIcon: ImageView? = null

    override fun init(context: Context?) {
        super.init(context)

        mStartButton.visibility = View.GONE

        // The icon must be found before initEvent runs, otherwise the null-safe call attaches no
        // listener.
        playResumeIcon = this.findViewById(R.id.iv_play_resume)
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT)

        initEvent()
    }

    override fun getLayoutId(): Int {
        return R.layout.yj_found_base_vod_player_layout
    }

    override fun updateStartImage() {
        mStartButton.setBackgroundResource(R.drawable.new_player_icon)
    }

    override fun startPrepare() {
        // The mute flag is enabled before the parent class prepares playback.
        setIsCanSetMutePlay(true)
        super.startPrepare()
    }

    override fun changeUiToPlayingShow() {
        super.changeUiToPlayingShow()

        // The start button is hidden again after the parent class has updated the playing UI.
        mStartButton.visibility = View.GONE
    }

    fun initEvent() {
        playResumeIcon?.setOnClickListener {
            clickStartIcon()
        }
    }

    fun updatePlayResumeIcon() {
        // State 2 shows ic_vod_play. States 0 and 7 keep whatever image is shown. Every other
        // state shows ic_vod_pause.
        when (mCurrentState) {
            2 -> playResumeIcon?.setImageResource(R.drawable.ic_vod_play)
            7,
            0 -> {
            }
            else -> playResumeIcon?.setImageResource(R.drawable.ic_vod_pause)
        }
    }

    fun updateStartButton() {
        if (mCurrentState == 5) {
            mStartButton.visibility = View.VISIBLE
        } else {
            mStartButton.visibility = View.GONE
        }
    }

    override fun setStateAndUi(state: Int) {
        // The parent class applies the new state first, so both updates read the current
        // mCurrentState.
        super.setStateAndUi(state)
        updatePlayResumeIcon()
        updateStartButton()
    }

    fun startPlay(videoUrl: String) {
        // A null or empty URL leaves the player untouched.
        if (StringUtils.isNullOrEmpty(videoUrl)) {
            return
        }

        GSYVideoOptionBuilder()
            .setIsTouchWiget(false)
            .setUrl(videoUrl)
            .setSetUpLazy(false)
            .setCacheWithPlay(true)
            .setRotateViewAuto(false)
            .setLockLand(false)
            .setPlayTag(hashCode().toString())
            .setLooping(true)
            .setShowFullAnimation(true)
            .setNeedLockFull(false)
            .setAutoFullWithSize(false)
            .setPlayPosition(0)
            .setNeedShowWifiTip(false)
            .setVideoAllCallBack(object : GSYSampleCallBack(){
                override fun onPrepared(url: String, vararg objects: Any?) {
                    // The mute setting is read from preferences each time a video is prepared.
                    GSYVideoManager.instance().setNeedMute(AppPreference.getInstance().isMute())
                }
            })
            .setGSYVideoProgressListener { progress, secProgress, currentPosition, duration ->
            }
            .build(this)

        // Playback starts only after build has applied the options to this view.
        startPlayLogic()
    }
}
