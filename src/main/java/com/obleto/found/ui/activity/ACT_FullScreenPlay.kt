/*
 * Full-screen looping video page opened through a shared-element transition from a thumbnail.
 * start puts a VideoPlayBo into the intent; getIntentDatas reads it back, and initView binds the
 * views, sets an RTSP-over-TCP option on the shared player manager, wires drag-to-close and builds
 * the player. The player seeks to the saved position and applies the saved mute flag once
 * prepared. The back key, the back icon and a finished drag all go through onBackPressed, which
 * writes the current position into the held VideoPlayBo before finishing. The player is released
 * in onStop only when the activity is finishing.
 */
package com.obleto.found.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.gyf.immersionbar.ImmersionBar
import com.prirarix.utils.GoHandler
import com.prirarix.utils.UIUtil
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.utils.CommonTools
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.model.VideoOptionModel
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper
import com.obleto.found.R
import com.obleto.found.ui.video.view.UIPlayer
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.base.BaseActivity
import com.obleto.prirarix.personalized.view.DragCloseHelper
import java.util.ArrayList

class ACT_FullScreenPlay : BaseActivity() {

    /**
     * Null when the intent lacks the extra; initPlayer then returns without building a player.
     */
    private var videoPlayBo: VideoPlayBo? = null
    lateinit var root: ConstraintLayout
    lateinit var fullPlayer: UIPlayer
    lateinit var backIv: ImageView
    private lateinit var dragCloseHelper: DragCloseHelper

    override fun getIntentDatas() {
        intent?.let {
            // The nullable cast turns a missing extra into null instead of throwing.
            videoPlayBo = it.getSerializableExtra("video_play_bo") as VideoPlayBo?
        }
    }

    override fun getImmersionBar(): ImmersionBar {
        return ImmersionBar.with(this)
            .transparentStatusBar()
    }

    override fun initView() {
        root = findViewById(R.id.root)
        fullPlayer = findViewById(R.id.fullPlayer)
        backIv = findViewById(R.id.backIv)
        // Set before initPlayer builds the player, so the option list is already on the manager
        // when playback prepares.
        setRtspTransport()
        // Matches the name used in start's makeSceneTransitionAnimation, so the thumbnail animates
        // into this player.
        ViewCompat.setTransitionName(fullPlayer, "img_transition")
        // Kept in the companion, so every instance shares it; the value is one third of the screen
        // height.
        thirdScreenWidth = CommonTools.getScreenHeight(this) / 3
        dragCloseHelper = DragCloseHelper(this)
        dragCloseHelper.setShareElementMode(true)
        dragCloseHelper.setDragCloseViews(root, fullPlayer)
        dragCloseHelper.setDragCloseListener(object : DragCloseHelper.DragCloseListener {
            override fun onDragStart() {
            }

            override fun onDragging() {
            }

            // Returning false lets every drag go ahead; only onDragClose acts, and the other
            // callbacks do nothing.
            override fun intercept(): Boolean {
                return false
            }

            override fun onDragProgress(percent: Float) {
            }

            // Leaves through onBackPressed, so a drag saves the playback position the same way as
            // the other exits.
            override fun onDragClose(isShareElementMode: Boolean) {
                //close page
                onBackPressed()
            }
        })
        bindBackListener()
        initPlayer()
    }

    private fun initPlayer() {
        if (videoPlayBo == null) {
            return
        }
        YjLog.appInfoLog(TAG, "curPosition = ${videoPlayBo?.curPosition}")
        //封面
        val coverImageView = ImageView(this)
        coverImageView.scaleType = ImageView.ScaleType.CENTER_CROP
        coverImageView.setImageResource(R.drawable.placeholder_column_video)
        // The placeholder drawable shows while the cover loads; a null cover URL is passed as an
        // empty string.
        ImageLoaderUtils.loadVideoDetailCoverImg(videoPlayBo?.coverImg ?: "", coverImageView)
        // Caches while playing, loops, starts once prepared and seeks to the saved position (0 if
        // absent), with touch gestures and auto-rotation off.
        GSYVideoHelper.GSYVideoHelperBuilder()
                .setIsTouchWiget(false)
                .setUrl(videoPlayBo?.videoPlayUrl)
                .setThumbImageView(coverImageView)
                .setSetUpLazy(false)
                .setCacheWithPlay(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setPlayTag(TAG)
                .setLooping(true)
                .setShowFullAnimation(true)
                .setNeedLockFull(false)
                .setStartAfterPrepared(true)
                .setSeekOnStart(videoPlayBo?.curPosition ?: 0L)
                .setNeedShowWifiTip(false)
                .setVideoAllCallBack(object : GSYSampleCallBack() {
                    // Mute is set on the shared manager at prepare time, defaulting to sound on
                    // when no data is held.
                    override fun onPrepared(url: String?, vararg objects: Any?) {
                        //静音状态
                        GSYVideoManager.instance().isNeedMute = videoPlayBo?.isMute ?: false
                    }
                })
                .build(fullPlayer)
        // Hides the player's own title and back button; backIv takes their place.
        UIUtil.setViewVisibility(fullPlayer.titleTextView, UIUtil.ViewState.GONE)
        UIUtil.setViewVisibility(fullPlayer.backButton, UIUtil.ViewState.GONE)
        // Restart deferred by 50ms so it runs after build has attached the player.
        GoHandler.getInstance().postDelayed({ fullPlayer.restartPlayWithMute() }, 50)
    }

    override fun setLayoutId() = R.layout.yj_found_full_screen_page

    private fun setRtspTransport() {
        // Asks for RTSP over TCP; assigning a new list replaces the manager's whole option list
        // for every player sharing it.
        val option = VideoOptionModel(1, "rtsp_transport", "tcp")
        val list = ArrayList<VideoOptionModel>()
        list.add(option)
        GSYVideoManager.instance().optionModelList = list
    }

    override fun onResume() {
        super.onResume()
        // With no listener on the shared manager, playback is restarted from scratch; otherwise
        // the paused player just resumes.
        if (GSYVideoManager.instance().listener() == null) {
            fullPlayer.restartPlayWithMute()
        } else {
            GSYVideoManager.onResume(false)
        }
    }

    override fun onBackPressed() {
        YjLog.appInfoLog(TAG, "postion = ${fullPlayer.getCurrentPlayer().currentPositionWhenPlaying}")
        // The position is saved before finishing, so the held VideoPlayBo reflects where playback
        // stopped.
        videoPlayBo?.curPosition = fullPlayer.getCurrentPlayer().currentPositionWhenPlaying
        super.onBackPressed()
    }

    override fun onStop() {
        super.onStop()
        // Release only when finishing, so a trip to the background keeps the player for onResume.
        if (isFinishing) {
            fullPlayer.release()
        }
    }

    override fun contentPreReady() {
        super.contentPreReady()
        // Hides the status bar for this page.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * The drag helper sees every touch first; any touch it consumes never reaches the views below.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // DragCloseHelper的分发事件处理
        if (dragCloseHelper.handleEvent(event)) return true
        return super.dispatchTouchEvent(event)
    }

    private fun bindBackListener() {
        backIv.setOnClickListener { onBackPressed() }
    }


    companion object {
        var thirdScreenWidth: Int = 0

        /**
         * cxt must be an Activity or the cast throws; shareView becomes the shared element under
         * the name the player uses.
         */
        @JvmStatic
        fun start(cxt: Context, shareView: View, videoPlayBo: VideoPlayBo?) {
            val intent = Intent(cxt, ACT_FullScreenPlay::class.java)
            // A null videoPlayBo is still passed, and the page then opens without building a
            // player.
            intent.putExtra("video_play_bo", videoPlayBo)
            ContextCompat.startActivity(cxt, intent,
                    ActivityOptionsCompat.makeSceneTransitionAnimation(cxt as Activity, shareView, "img_transition").toBundle())
        }
    }
}
