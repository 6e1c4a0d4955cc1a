/*
 * Shows one music item, chosen by the "musicId" intent extra, and lets the user play it or record
 * a video to it. initView binds the views, registers the market-event and download listeners, and
 * asks FoundPresenter for the head detail. onHeadLoaded stores the MusicHeadDetailBo and calls
 * prepareMusicFile, which either plays the cached file through MediaPlayer or starts a download
 * through TCBGMManager. When the download succeeds, the file is played, or it is passed to the
 * recorder if the record button set pendingPlay. The isPlaying flag on the shared musicDetail
 * drives the disc rotation through a data-binding callback, and the recorder's result (request
 * 1001) is forwarded to the video editor.
 */
package com.obleto.record.videorecord

import android.app.Activity
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.media.AudioManager
import android.media.MediaPlayer
import android.text.TextUtils
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.Observable
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.gyf.immersionbar.ImmersionBar
import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.LoadingDialog
import com.prirarix.yunjicore.utils.StringUtils
import com.obleto.found.R
import com.obleto.found.databinding.OriginalMusicActBinding
import com.obleto.foundlib.BR
import com.obleto.foundlib.bo.MusicHeadDetailBo
import com.obleto.foundlib.bo.MusicHeadDetailResponse
import com.obleto.foundlib.contract.FoundContract
import com.obleto.foundlib.presenter.FoundPresenter
import com.obleto.foundlib.utils.StatubarUtil
import com.obleto.foundlib.utils.isValidMusicTitle
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.adapter.CommonFragmentPagerAdapter
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.utils.IMarketEventListener
import com.obleto.prirarix.personalized.utils.MarketEventBo
import com.obleto.prirarix.personalized.utils.MarketEventManager
import com.obleto.prirarix.personalized.view.CircleImageView
import com.obleto.record.videoeditor.bgm.TCBGMManager
import com.obleto.record.videorecord.fragment.OriginMusicFragment

import java.io.File

import kotlin.math.abs

/**
 * 原创音乐详情页面
 */
@Route(path = "/record/original_music")
class ACT_OriginalMusic: YJSwipeBackActivity(), FoundContract.getMusicHeadView, IMarketEventListener<MarketEventBo> {

    /**
     * Casts the base class's mBinding, which works only because isDataBinding returns true and the
     * layout generates OriginalMusicActBinding.
     */
    private val binding by lazy {
        mBinding as OriginalMusicActBinding
    }

    /**
     * Read on first use; a missing extra gives 0, which is then sent to both the presenter and
     * OriginMusicFragment.
     */
    private val musicId by lazy {
        intent.getIntExtra("musicId", 0)
    }

    override fun isSetStatusBar(): Boolean = true

    override fun isDataBinding(): Boolean = true

    override fun setLayoutId(): Int = R.layout.yj_found_original_music_layout

    lateinit var toolbar: Toolbar
    lateinit var appBar: AppBarLayout
    lateinit var collapseToolbar: CollapsingToolbarLayout
    lateinit var viewPager: ViewPager
    lateinit var ivRecord: ImageView
    lateinit var backIv: ImageView
    lateinit var musicIconContainer: ConstraintLayout
    lateinit var musicCl: ConstraintLayout
    lateinit var musicIcon: CircleImageView
    lateinit var musicStatus: ImageView
    lateinit var musicName: TextView
    lateinit var originLabel: TextView
    lateinit var sameStyleTv: TextView
    lateinit var collectMusicTv: TextView

    /**
     * Set only when onPause actually paused a playing player, so onResume restarts only that case
     * and a track the user paused stays paused.
     */
    var wasPlayingBeforePause = false

    /**
     * Set by recordMusic when the user wants to record before the file is on disk; download
     * success consumes it to open the editor instead of playing, and failure clears it.
     */
    private var pendingPlay = false

    private val loadingDialog: LoadingDialog by lazy { LoadingDialog(this) }

    /**
     * Created on first access, which is requestMusicDetail in initView; it registers with the base
     * under this activity's hashCode and attaches this activity as the view that receives
     * onHeadLoaded and onHeadError.
     */
    private val foundPresenter by lazy {
        FoundPresenter(this, hashCode()).also {
            addPresenter(hashCode(), it)
            it.putView(hashCode(), this)
        }
    }

    /**
     * Fades the toolbar from transparent to the opaque dark colour as the bar collapses; e.g.
     * totalScrollRange 400 and verticalOffset -200 give fraction 0.5 and alpha 127.
     */
    private val offsetListener by lazy {
        AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val offsetFraction = abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange
            toolbar.setBackgroundColor(Color.argb((offsetFraction * 255).toInt(), 29, 26, 34))
        }
    }

    /**
     * One full turn every 12 s at constant speed; it is started, paused and resumed only from
     * propertyChangedCallback, and musicCl must already be assigned in initView when it is first
     * touched.
     */
    private val rotateAnimator by lazy {
        ObjectAnimator.ofFloat(musicCl, "rotation", 0f, 360f).apply {
            duration = 12_000
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
            interpolator = LinearInterpolator()
        }
    }

    /**
     * Registered under TAG in initView and cleared in onBackPressed; success and failure switch to
     * the UI thread because they touch views and the dialog.
     */
    private val loadBgmListener by lazy {
        object : TCBGMManager.LoadBgmListener {
            /**
             * Progress only logs and marks downloading, which makes recordMusic wait for this
             * download instead of starting another.
             */
            override fun onDownloadProgress(position: Int, progress: Int) {
                YjLog.appInfoLog(TAG, "onDownloadProgress progress ="+progress)
                downloading = true
            }

            /**
             * Re-enables the disc that prepareMusicFile disabled, then either opens the recorder
             * or plays, depending on pendingPlay.
             */
            override fun onDownloadSuccess(position: Int, filePath: String) {
                runOnUiThread {
                    downloading = false
                    musicIconContainer.isClickable = true
                    loadingDialog.dismiss()
                    if (pendingPlay){
                        pendingPlay = false
                        openEditor(filePath)
                    }else {
                        playLocalMusic(filePath)
                    }
                }
            }

            /**
             * Deletes whatever file the manager maps this title to, so a later recordMusic or play
             * attempt does not pick up a partial file.
             */
            override fun onDownloadFail(position: Int, errorMsg: String) {
                runOnUiThread {
                    downloading = false
                    musicIconContainer.isClickable = true
                    loadingDialog.dismiss()
                    pendingPlay = false
                    CommonTools.showGlobalToastMessage(resources.getString(R.string.bgm_select_activity_download_failed))
                    musicDetail?.title?.let { title ->
                        TCBGMManager.getInstance(this@ACT_OriginalMusic).getBgmPath(title)?.let { File(it) }
                            ?.takeIf { it.exists() }
                            ?.delete()
                    }
                }
            }
        }
    }

    /**
     * True from the first progress callback until success or failure; read only by recordMusic.
     */
    private var downloading = false

    /**
     * One listener shared by the four views bound in bindListeners, dispatching on view id.
     */
    private val clickListener: (View) -> Unit = { view ->
        when (view.id) {
            R.id.musicIconContainer -> {
                // Once the file is cached, this reaches playLocalMusic, which toggles play and
                // pause on the existing player.
                prepareMusicFile()
            }
            R.id.collectMusicTv -> {
                // Status 1 sends 2 and any other status sends 1; in the shown code, musicStatus
                // itself is changed only by onMarketEvent.
                musicDetail?.let { data ->
                    foundPresenter.toggleMusicCollect(data, musicId, if (data.musicStatus == 1) 2 else 1)
                }
            }
            R.id.ivRecord -> {
                recordMusic()
            }
            R.id.backIv -> {
                onBackPressed()
            }
        }
    }

    private fun setClickListeners(vararg views: View) {
        views.forEach {
            it.setOnClickListener(clickListener)
        }
    }

    /**
     * Events for other music ids are ignored; a matching event overwrites musicStatus on the
     * object the layout is bound to.
     */
    override fun onMarketEvent(t: MarketEventBo?) {
        t?.let {
            musicDetail?.let { data ->
                if (it.getMusicId() == data.musicId){
                    data.musicStatus = it.getMusicStatus()
                }
            }
        }
    }

    /**
     * A null response or null data leaves the page unchanged.
     */
    override fun onHeadLoaded(data: MusicHeadDetailResponse?) {
        data?.data?.let {
            binding.musicHeadDetail = it
            musicDetail = it
            // The title is used only when it is non-null and passes isValidMusicTitle; otherwise
            // the placeholder string is formatted with the author. musicDetail is the same object
            // as it at this point.
            val musicTitle = if (it.title != null && musicDetail?.title?.isValidMusicTitle() == true) {
                it.title
            } else {
                Cxt.getStr(R.string.yj_market_origin_title_placeholder,it.author)
            }
            collapseToolbar.title = musicTitle
            // Added once for each loaded head; onBackPressed removes it only from the latest
            // musicDetail.
            it.addOnPropertyChangedCallback(propertyChangedCallback)
            // Starts playback or download automatically as soon as the detail arrives.
            prepareMusicFile()
        }
    }

    override fun onHeadError() {

    }

    /**
     * Does nothing without a detail or with a title that fails isValidMusicTitle, because the
     * title is the key for both getBgmPath and downloadBgm. An empty path means not cached, so the
     * disc is made unclickable until a download callback re-enables it.
     */
    private fun prepareMusicFile() {
        musicDetail?.let {
            if (it.title?.isValidMusicTitle() == true) {
                val localAudioPath = TCBGMManager.getInstance(this@ACT_OriginalMusic).getBgmPath(musicDetail?.title)
                if (!TextUtils.isEmpty(localAudioPath)) {
                    playLocalMusic(localAudioPath)
                } else {
                    YjLog.appInfoLog(TAG,"下载中");
                    musicIconContainer.isClickable = false
                    downloading = false
                    TCBGMManager.getInstance(this@ACT_OriginalMusic)
                        .downloadBgm(TAG, musicDetail?.title, 0, musicDetail?.playUrl)
                }
            }
        }
    }

    /**
     * Used only once a player exists; the new state is mirrored into musicDetail.isPlaying, which
     * pauses or resumes the rotation.
     */
    private fun togglePlayback() {
        if (mediaPlayer?.isPlaying == true) {
            mediaPlayer?.pause()
            musicDetail?.isPlaying = false
        } else {
            mediaPlayer?.start()
            musicDetail?.isPlaying = true
        }
    }

    /**
     * A missing or zero-length file only shows a toast. The first call builds the player and
     * prepares it asynchronously, starting it in onPrepared; later calls only toggle playback.
     */
    private fun playLocalMusic(localAudioPath: String) {
        val file = File(localAudioPath)
        if (file.exists() && file.length() > 0) {
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer().apply {
                    setDataSource(localAudioPath)
                    setAudioStreamType(AudioManager.STREAM_MUSIC)
                    prepareAsync()
                    isLooping = true
                    setOnPreparedListener { mp ->
                        mp.start()
                        musicDetail?.isPlaying = true
                    }
                    // An error during playback seeks back to the start; otherwise the player is
                    // released and rebuilt from the same path. Returning false lets MediaPlayer go
                    // on to call its completion listener, and none is set.
                    setOnErrorListener { _, _, _ ->
                        if (this.isPlaying) {
                            this.seekTo(0)
                        } else {
                            release()
                            mediaPlayer = null
                            playLocalMusic(localAudioPath)
                        }
                        false
                    }
                }
            } else {
                togglePlayback()
            }
        } else {
            CommonTools.showGlobalToastMessage("文件不存在")
        }
    }

    /**
     * There are three cases: a download in progress is awaited through pendingPlay, an uncached
     * file starts a download with pendingPlay set, and a cached file opens the recorder at once.
     */
    private fun recordMusic() {
        if (downloading) {
            pendingPlay = true
            loadingDialog.showDelayed()
            return
        }
        val localAudioPath = TCBGMManager.getInstance(this@ACT_OriginalMusic).getBgmPath(musicDetail?.title)

        if (TextUtils.isEmpty(localAudioPath) || !File(localAudioPath).exists()) {
            loadingDialog.showDelayed()
            pendingPlay = true
            TCBGMManager.getInstance(this@ACT_OriginalMusic)
                .downloadBgm(TAG, musicDetail?.title, 0, musicDetail?.playUrl)
        } else {
            if (File(localAudioPath).exists()) {
                openEditor(localAudioPath)
            }
        }
    }

    /**
     * Assigned only in onHeadLoaded and read by the click handlers, the download callbacks and
     * openEditor; it stays null until the head loads.
     */
    private var musicDetail: MusicHeadDetailBo? = null
    private var mediaPlayer: MediaPlayer? = null

    /**
     * Reacts only to BR.playing; resume keeps the current angle after a pause, while start begins
     * again from 0 degrees.
     */
    private val propertyChangedCallback by lazy {
        object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                YjLog.appInfoLog(TAG, "sender is $sender" + "   propertyId = " + propertyId + "   " + (propertyId == BR.playing))
                if (propertyId == BR.playing) {
                    if ((sender as MusicHeadDetailBo).isPlaying) {
                        if (rotateAnimator.isPaused) {
                            rotateAnimator.resume()
                        } else {
                            rotateAnimator.start()
                        }
                    } else {
                        rotateAnimator.pause()
                    }
                }
            }
        }
    }

    override fun getImmersionBar(): ImmersionBar {
        return ImmersionBar.with(this)
    }

    private fun bindListeners() {
        setClickListeners(collectMusicTv, musicIconContainer, ivRecord, backIv)
        appBar.addOnOffsetChangedListener(offsetListener)
    }

    /**
     * The views are looked up first because the lazy animator, the listeners and the presenter
     * callbacks all use these fields.
     */
    override fun initView() {
        toolbar = findViewById(R.id.toolbar)!!
        appBar = findViewById(R.id.appBar)!!
        collapseToolbar = findViewById(R.id.collapseToolbar)!!
        viewPager = findViewById(R.id.vp)!!
        ivRecord = findViewById(R.id.ivRecord)!!
        backIv = findViewById(R.id.backIv)!!
        musicIconContainer = findViewById(R.id.musicIconContainer)!!
        musicCl = findViewById(R.id.musicCl)!!
        musicIcon = findViewById(R.id.musicIcon)!!
        musicStatus = findViewById(R.id.musicStatus)!!
        musicName = findViewById(R.id.music_name)!!
        originLabel = findViewById(R.id.music_origin_label)!!
        sameStyleTv = findViewById(R.id.music_same_style)!!
        collectMusicTv = findViewById(R.id.collectMusicTv)!!
        MarketEventManager.getInstance().addListener(this)

        setSupportActionBar(toolbar)
        // The same TAG is passed to downloadBgm, which ties the downloads to this listener.
        TCBGMManager.getInstance(this@ACT_OriginalMusic).setLoadBgmListener(TAG, loadBgmListener)
        StatubarUtil.applyToolbarPadding(toolbar)
        requestMusicDetail()
        bindListeners()
        // Posted so that the toolbar and back icon already have measured heights.
        alignBackButtonAfterLayout()
        binding.headLayoutBinding.musicMask.background =
            ShapeBuilder().cornerRadius(57f).solidColorRes(R.color.bg_66000000).build()
        // A single-page pager holding OriginMusicFragment for this musicId.
        binding.viewPager.adapter =
            CommonFragmentPagerAdapter(supportFragmentManager, listOf(OriginMusicFragment.getInstance(musicId)))
        collapseToolbar.setCollapsedTitleTypeface(Typeface.DEFAULT_BOLD)
        collapseToolbar.setExpandedTitleTypeface(Typeface.DEFAULT_BOLD)
        appBar.background = null
    }

    private fun requestMusicDetail() {
        foundPresenter.loadMusicHeadDetail(musicId)
    }

    /**
     * Request code 1001 is the one onActivityResult checks.
     */
    private fun openEditor(localAudioPath: String) {
        ACTLaunch.getInstance().openVideoRecordBgm(
            this,
            1001,
            localAudioPath,
            musicDetail?.coverUrl,
            musicDetail?.title,
            musicDetail?.musicId ?: 0
        )
    }

    private fun alignBackButtonAfterLayout() {
        backIv.post { alignBackButton() }
    }

    /**
     * Centres the icon vertically in the toolbar and adds the status bar height; e.g. toolbar 56,
     * icon 24 and status bar 24 give top padding 16 + 24 = 40.
     */
    private fun alignBackButton() {
        val halfTopOffset = (toolbar.height / 2) - (backIv.height / 2)
        backIv.setPadding(backIv.paddingLeft,
            halfTopOffset + CommonTools.getStatusBarHeight(this@ACT_OriginalMusic),
            backIv.paddingRight, backIv.paddingBottom)
    }

    /**
     * Only an OK result with data continues, and an empty videoUrl opens nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode != Activity.RESULT_OK  || data == null){
            return
        }
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                val videoUrl = data.getStringExtra("videoUrl") ?: ""
                val duration = data.getDoubleExtra("playTime", 0.0)
                val fps = data.getIntExtra("frameRate", 0)
                val width = data.getIntExtra("videoWidth", 0)
                val size = data.getLongExtra("fileSize", 0)
                val timeV = data.getLongExtra("firstPageTimeMs", 0)
                val bitrate = data.getIntExtra("bitrate", 0)
                val height = data.getIntExtra("videoHeight", 0)
                // This local musicId hides the property and comes from the recorder's result,
                // defaulting to 0.
                val musicId = data.getIntExtra("musicId", 0)
                if (!StringUtils.isNullOrEmpty(videoUrl)) {
                    val list = arrayListOf(videoUrl)
                    ACTLaunch.getInstance().openVideoEdit(
                        musicId,
                        0,
                        "",
                        list,
                        1,
                        "main",
                        duration,
                        fps,
                        width,
                        size,
                        bitrate,
                        height,
                        0,
                        timeV,
                        0,
                        ""
                    )
                }
            }
        }
    }

    override fun onBackPressed() {
        // Player, animator and listener registrations are released only when the back press has
        // finished the activity.
        super.onBackPressed()
        if (isFinishing) {
            mediaPlayer?.stop()
            mediaPlayer?.release()
            mediaPlayer = null
            rotateAnimator?.pause()
            rotateAnimator?.cancel()
            musicDetail?.removeOnPropertyChangedCallback(propertyChangedCallback)
            appBar.removeOnOffsetChangedListener(offsetListener)
            TCBGMManager.getInstance(this@ACT_OriginalMusic).setLoadBgmListener(TAG, null)
        }
    }

    /**
     * Pauses only a player that is actually playing and records that fact for onResume.
     */
    override fun onPause() {
        super.onPause()
        if (mediaPlayer?.isPlaying == true) {
            mediaPlayer?.pause()
            wasPlayingBeforePause = true
        }
    }

    override fun onResume() {
        super.onResume()
        // Restarts the player only if onPause paused it, then clears the flag so the next resume
        // does nothing.
        if (wasPlayingBeforePause) {
            mediaPlayer?.start()
            wasPlayingBeforePause = false
        }
    }
}
