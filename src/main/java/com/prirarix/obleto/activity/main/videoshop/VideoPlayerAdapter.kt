/*
 * Drives a vertical feed of shop-material pages. Each row holds a VideoDetailPlayer with overlay
 * controls for share, volume, like or comment, shelf status, a product card and a sale reminder.
 * convert does the full bind: it configures the player first, then the controls, then the product
 * info, and starts the tick timer when row 0 first binds. The host calls playVideo, pauseVideo,
 * resumeVideo and releaseVideo with adapter positions, and these reach the views through
 * getViewByPosition, so they only affect rows that are laid out. Server actions go through
 * VideoShopViewModel LiveData observed on the fragment, then change the ShopMaterialInfo in place;
 * partial refreshes use the payloads "icon", "text" and "shelf".
 */
package com.prirarix.obleto.activity.main.videoshop

import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.prirarix.utils.ClicksUtils
import com.prirarix.utils.Cxt
import com.prirarix.utils.DpUtil
import com.prirarix.utils.SpanUtils
import com.prirarix.obleto.R
import com.prirarix.obleto.activity.main.videoshop.data.VideoShareUtils
import com.prirarix.obleto.activity.main.videoshop.data.VideoShopViewModel
import com.prirarix.obleto.activity.main.videoshop.utils.VideoReminderHelper
import com.prirarix.obleto.comm.URIConstants
import com.prirarix.obleto.view.RoundAngleConstraintLayout
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.toJsonString
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.DateUtils
import com.prirarix.yunjicore.utils.StringUtils
import com.jakewharton.rxbinding4.view.clicks
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.utils.Debuger
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import com.obleto.found.ui.activity.ACT_ItemDetailMatter
import com.obleto.found.ui.activity.ACT_UserCenter
import com.obleto.found.ui.video.view.VideoDetailPlayer
import com.obleto.prirarix.base.activity.BaseYJActivity
import com.obleto.prirarix.base.permission.PermissionConstant
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.AppPreference
import com.obleto.prirarix.personalized.YJPersonalizedPreference
import com.obleto.prirarix.personalized.adapter.FooterHeaderQuickAdapter
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.base.BaseActivity
import com.obleto.prirarix.personalized.bo.ShopItemBo
import com.obleto.prirarix.personalized.bo.ShopMaterialInfo
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.eventbusbo.VideoListRefreshEventBus
import com.obleto.prirarix.personalized.eventbusbo.VideoVolumeEventBus
import com.obleto.prirarix.personalized.utils.kotlin.TypefaceUtils

import io.reactivex.rxjava3.functions.BiConsumer

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus

/**
 * fromTabName decides layout margins, avatar-click routing, logo visibility and the progress-bar
 * offset. The list passed in is stored in the dataList field by init, and binding always reads
 * rows from that field.
 */
class VideoPlayerAdapter(
    var fragment: Fragment,
    dataList: MutableList<ShopMaterialInfo>,
    var fromTabName: String
) :
    FooterHeaderQuickAdapter<ShopMaterialInfo, BaseViewHolder>(
        R.layout.fragment_videoshop_player, dataList
    ) {
    /**
     * Set by playVideo. The timer tick refreshes this row with the "text" payload, and setupPlayer
     * reads it on the first bind to decide whether to autoplay.
     */
    var currentPosition: Int = 0
    /**
     * Holds the value currentPosition had before the last playVideo call; refreshCurrentItem fully
     * rebinds this row.
     */
    var previousPosition = 0
    /**
     * Indexed by holder position in convert and in the payload branches, so it must stay in step
     * with the adapter's positions.
     */
    var dataList: MutableList<ShopMaterialInfo>
    /**
     * Reset to 0 when any player is prepared and overwritten on every progress callback, so it
     * holds the playback position of whichever row reported last.
     */
    var lastProgress: Long = 0
    /**
     * Receives (holder position, progress) from every row's player progress callback.
     */
    var progressListener: BiConsumer<Int, Long>? = null

    /**
     * Created by the avatar click on the "我的店" tab for non-VIP users; showGoodsDialog only shows
     * it and never creates it.
     */
    var goodsDetailDialog: VideoGoodsDetailDialog? = null
    var secondGoodsDetailDialog: VideoGoodsDetailDialog? = null
    /**
     * Created by the same avatar click when the user is a VIP; closed by dismissDialogs.
     */
    var vipCenterDialog: VipPersonalCenterDialog? = null

    /**
     * Set once by startTimerOnFirst so the timer starts only on the first bind of row 0; stopTimer
     * does not clear it.
     */
    var timerStarted = false

    /**
     * Used for the price digits in bindItemInfo, which dereferences it with !!, so a null typeface
     * fails there.
     */
    private val typeface = TypefaceUtils.createTypeface("fonts/D-DIN-PRO-600-SemiBold.ttf")

    /**
     * 首次加载资源标识
     */
    var firstBind: Boolean = true

    /**
     * 视频是否自动播放，默认为true
     *
     */
    var autoPlayEnabled: Boolean = true

    /**
     * 视频浮层是否显示
     */
    @Volatile
    var layerVisible = true

    /**
     * When true, the praise control toggles likes; when false, it shows the comment count and
     * opens the comment page.
     */
    var praiseEnabled = true
    /**
     * Upper bound for the "text" payload. With 100, a shareCnt of 57 has its label replaced by the
     * fallback text, while 0 or 101 leave the current label alone.
     */
    var shareThreshold = 100
    /**
     * trackSource, sourceId and trackTag are only passed on to tracking, share and URL helpers.
     */
    var trackSource = ""
    var sourceId = "0"
    var trackTag = "0"

    /**
     * Built lazily on first use. Each tick rebinds only the current row with the "text" payload,
     * so the share label refreshes without rebuilding the player.
     */
    private val timmerHelper  by lazy {
        MultiTimmerHelper(object : MultiTimmerHelper.Condition(3) {
            override fun onTick() {
                notifyItemChanged(currentPosition, "text")
            }
        })
    }
    /**
     * After this, only refreshCurrentItem starts the timer again, because timerStarted stays true.
     */
    fun stopTimer() {
        timmerHelper.stop()
    }

    /**
     * Full bind. setupPlayer runs first and clears firstBind; the control and info bindings
     * follow; the timer check runs last.
     */
    override fun convert(holder: BaseViewHolder, item: ShopMaterialInfo?) {
        if (holder == null) return

        // The row comes from dataList at the holder's position rather than from the item argument.
        val itemInfo = dataList[holder.position] ?: return
        setupPlayer(holder, itemInfo)
        bindShareAndVolume(holder, itemInfo)
        bindItemInfo(holder, itemInfo)
        startTimerOnFirst(holder)
    }

    /** onBindViewHolder
     * 带payload:icon,text,shelf
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        // With no payloads, this falls back to a full bind through super, which ends in convert.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }
        // Payloads are matched by their string form; any other value is ignored.
        for (payload in payloads) {
            when (payload.toString()) {
                "icon" -> {
                    // Replaces the ic_share_arrow drawable that a full bind sets with
                    // icon_home_video_share.
                    val drawable = ResourcesCompat.getDrawable(
                        recyclerView.resources, R.drawable.icon_home_video_share,recyclerView.context.theme)
                    holder.getView<TextView>(R.id.video_share)
                        .setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
                }
                "text" -> {
                    val itemInfo = dataList[position] ?: return
                    // Only counts in 1..shareThreshold are reset to the fallback label; other
                    // counts keep the label a full bind gave them.
                    if (itemInfo.shareCnt in 1..shareThreshold){
                        holder.getView<TextView>(R.id.video_share).text = "分享"
                    }
                }
                "shelf" -> {  //刷新上下架文字
                    // Refreshes only the shelf text and icon from the item's current
                    // shelvesStatus.
                    val itemInfo = dataList[position] ?: return
                    updateShelfView(holder.getView(R.id.video_shelves), itemInfo.shelvesStatus)
                }
            }
        }
    }

    fun onPageSettled(position: Int) {
    }

    /**
     * Also closes the share popup that VideoShareUtils holds outside this adapter.
     */
    fun dismissDialogs() {
        goodsDetailDialog?.dismiss()
        vipCenterDialog?.dismiss()
        VideoShareUtils.currentPopupWindow?.dismissDialogs()
        secondGoodsDetailDialog?.dismiss()
    }

    /**
     * Does nothing when the row is not laid out.
     */
    fun pauseVideo(position: Int) {
        (getViewByPosition(position, R.id.video_item_player) as VideoDetailPlayer?)?.let {
            YjLog.appInfoLog(BaseQuickAdapter.TAG, "videoPause ,position=$position")
            it.onVideoPause()
        }
    }

    /**
     * If the state is still not playing after onVideoResume, playback is started again from
     * scratch with startPlayLogic.
     */
    fun resumeVideo(position: Int, progress: Long) {
        val itemPlayer = getViewByPosition(position, R.id.video_item_player) as? VideoDetailPlayer
        itemPlayer?.let {
            itemPlayer.onVideoResume()
            YjLog.appInfoLog(TAG, "videoResume ,position=$position, currentState=${itemPlayer.currentState}")
            if (itemPlayer.currentState != GSYVideoView.CURRENT_STATE_PLAYING) {
                itemPlayer.startPlayLogic()
            }
        }
    }

    /**
     * Exceptions are printed and swallowed, so a failing release does not interrupt the caller's
     * teardown.
     */
    fun releaseVideo(position: Int) {
        try {
            val player = getViewByPosition(position, R.id.video_item_player) as VideoDetailPlayer? ?: return
            player.release()
            YjLog.appInfoLog(TAG, "release ,position=$position")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns false when the row is not laid out, because the null state never equals
     * CURRENT_STATE_PLAYING.
     */
    fun isVideoPlaying(position: Int):Boolean{
        val itemPlayer = getViewByPosition(position, R.id.video_item_player) as VideoDetailPlayer?
        return itemPlayer?.currentState == GSYVideoView.CURRENT_STATE_PLAYING
    }

    /**
     * Fades the incoming row's overlay and progress bar by the scroll distance and restores the
     * outgoing row. For example, dy = 400 gives alpha 0.4, so the new row shows at 0.6; any dy of
     * 1000 or more hides it fully. The last item is skipped.
     */
    fun updateAlphaOnScroll(oldp: Int, position: Int, dy: Int) {
        if (position == dataList.size - 1) return
        var alpha = dy / 1000f
        if (alpha > 1) {
            alpha = 1f
        }
        val oldUiView = getViewByPosition(oldp, R.id.video_layout_right)
        oldUiView?.alpha = 1f
        (getViewByPosition(oldp, R.id.video_item_player) as? VideoDetailPlayer)?.let { it.bottomProgressBar.alpha = 1f }
        val uiView = getViewByPosition(position, R.id.video_layout_right)
        uiView?.alpha = (1 - alpha)
        (getViewByPosition(position, R.id.video_item_player) as? VideoDetailPlayer)?.let { it.bottomProgressBar.alpha = (1 - alpha) }
    }

    /**
     * Restores full opacity on both views that updateAlphaOnScroll fades.
     */
    fun resetAlpha(position: Int) {
        (getViewByPosition(position, R.id.video_item_player) as? VideoDetailPlayer)?.let { it.bottomProgressBar.alpha = 1f }
        getViewByPosition(position, R.id.video_layout_right)?.alpha = 1f
    }

    /**
     * Synchronized together with the volatile flag. The flag is stored even when the row isn't
     * laid out, so later calls to playVideo or resetPlayerState reapply it. The corner radius is 0
     * when visible and 15 when hidden. Returns false when the row's group was found and updated,
     * and true otherwise.
     */
    @Synchronized
    fun setLayerVisible(visible: Boolean, position: Int): Boolean {
        layerVisible = visible
        (getViewByPosition(position, R.id.root_layout) as? RoundAngleConstraintLayout)?.setRadius(
            if (visible) 0f else 15f)
        val groupLayer = getViewByPosition(position, R.id.groupLayout) as? Group
        groupLayer?.let {
            if (visible) {
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
            return false
        }
        return true
    }

    /**
     * Returns 0 when the row is not laid out.
     */
    fun getPlayerPosition(position: Int): Long {
        (getViewByPosition(position, R.id.video_item_player) as? VideoDetailPlayer)?.let {
            return it.currentPositionWhenPlaying
        }
        return 0
    }

    private fun getPlayer(position: Int): VideoDetailPlayer? {
        return getViewByPosition(position, R.id.video_item_player) as VideoDetailPlayer?
    }


    /**
     * Does nothing when no dialog has been created yet.
     */
    fun showGoodsDialog() {
        goodsDetailDialog?.let {
            if (!it.isShowing) {
                goodsDetailDialog?.show()
            }
        }
    }

    /**
     * Rebinds previousPosition, not currentPosition, and restarts the timer without checking
     * timerStarted.
     */
    fun refreshCurrentItem() {
        notifyItemChanged(previousPosition)
        timmerHelper.start()
    }

    /**
     * layoutPosition 0 means the first row; this only happens once per adapter instance, through
     * the flag.
     */
    fun startTimerOnFirst(holder: BaseViewHolder) {
        if (holder.layoutPosition == 0 && !timerStarted) {
            timerStarted = true
            timmerHelper.start()
        }
    }

    /**
     * Sets up the row's player: a long-press share handler, the thumbnail, the autoplay decision
     * and the GSY option build.
     */
    private fun setupPlayer(holder: BaseViewHolder, itemInfo: ShopMaterialInfo) {
        val position = holder.position
        val player = holder.getView<VideoDetailPlayer>(R.id.video_item_player)
        if (player != null) {
            // The share-status request and the share sheet start together; the count is raised
            // only when the response has errorCode 0.
            player.setTouchLongPressListener {
                // 更新分享次数
                ViewModelProviders.of(fragment).get(VideoShopViewModel::class.java).loadMaterialStatus("${itemInfo.contentId}")
                    .observe(fragment){ shareBo ->
                        if (shareBo != null && shareBo.errorCode == 0){
                            // Changing the item in place keeps the new count through later
                            // rebinds.
                            itemInfo.shareCnt += 1
                            if (itemInfo.shareCnt > 0) {
                                holder.getView<TextView>(R.id.video_share).text =
                                    StringUtils.formatWanSuffix(itemInfo.shareCnt)
                            } else {
                                holder.getView<TextView>(R.id.video_share).text = "分享"
                            }
                        }
                    }
                VideoShareUtils.shareApplet(fragment, fragment.activity, "${itemInfo.contentId}", null, CommonTools.getContentRootView(fragment.activity),
                    "videoGoodsDetail", itemInfo.textType, fromTabName, trackTag, sourceId, "", "", itemInfo)
            }
            player.loadThumbImage(itemInfo.videoCoverImg, itemInfo.width, itemInfo.height)
            // Autoplay is turned off only on the adapter's first bind while currentPosition is 0
            // and autoPlayEnabled is false. For example, (true, 0, false) gives false; every later
            // bind gives true.
            val autoPlay = !(firstBind && currentPosition == 0 && !autoPlayEnabled)
            player.setStartAfterPrepared(autoPlay)
            player.prepareVideo()
            // The play tag joins the tab, position and player hashCode. seekOnStart uses the
            // stored playPosition, and the video loops while caching as it plays.
            GSYVideoOptionBuilder().setIsTouchWiget(false)
                .setUrl(itemInfo.videoUrl)
                .setSetUpLazy(false).setCacheWithPlay(true)
                .setRotateViewAuto(false).setLockLand(false)
                .setPlayTag(fromTabName + "_" + position + "_" + player.hashCode())
                .setLooping(true).setShowFullAnimation(true)
                .setSeekOnStart(itemInfo.playPosition)
                .setNeedLockFull(false)
                .setPlayPosition(position)
                .setNeedShowWifiTip(false)
                .setVideoAllCallBack(object : GSYSampleCallBack() {
                    override fun onPrepared(url: String, vararg objects: Any?) {
                        when(fromTabName){
                            "我的店", "选品仓" -> {
                                // These two tabs use no offset and every other tab uses 34dp. This
                                // is the same 34dp gap as between the 18dp and 52dp bottom margins
                                // that bindItemInfo uses.
                                player?.setProgressBarOffset(0)
                            }
                            else -> {
                                player?.setProgressBarOffset(CommonTools.dpToPx(34))
                            }
                        }
                        lastProgress = 0
                    }

                    override fun onAutoComplete(url: String?, vararg objects: Any?) {
                        super.onAutoComplete(url, *objects)
                        Debuger.printfLog("onAutoComplete=$url")
                    }

                    override fun onClickStartIcon(url: String, vararg objects: Any?) {
                        super.onClickStartIcon(url, *objects)
                    }

                    override fun onClickStop(url: String, vararg objects: Any?) {
                        super.onClickStop(url, *objects)
                    }

                    override fun onClickResume(url: String, vararg objects: Any?) {
                        super.onClickResume(url, *objects)
                    }

                }).setGSYVideoProgressListener { progress, secProgress, currentPosition, duration ->
                    Debuger.printfLog("progress=$progress")
                    progressListener?.accept(holder.position, progress)
                    // Here currentPosition is the lambda's playback-position parameter, which
                    // shadows the adapter field.
                    lastProgress = currentPosition
                }
                .build(player as StandardGSYVideoPlayer)

            // Cleared after the build, so the seek applies to one bind only and later rebinds
            // start at zero.
            itemInfo.playPosition = 0
        }
        // Cleared even when the player view is missing, so the autoplay exception can only apply
        // once.
        firstBind = false
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun bindShareAndVolume(holder: BaseViewHolder, itemInfo: ShopMaterialInfo) {
        val volumeIcon = holder.getView<ImageView>(R.id.video_volume)
        volumeIcon?.let {
            updateVolumeIcon(it)
            it.setOnClickListener {
                // The mute flag is global. It is saved, broadcast on EventBus and applied to this
                // row's player, which is looked up by layoutPosition at click time.
                val isMuted = !AppPreference.getInstance().isVideoMute()
                AppPreference.getInstance().setVideoMute(isMuted)
                EventBus.getDefault().post(VideoVolumeEventBus(isMuted))
                VideoShopTrack.reportMute(trackTag, itemInfo, isMuted)
                getPlayer(holder.layoutPosition)?.setIsMutePlay(isMuted)
            }
        }

        val tuanzhangLogo = holder.getView<ImageView>(R.id.video_tuanzhang_logo)
        tuanzhangLogo?.let {
            // Visible only for VIP users on the "我的店" tab.
            tuanzhangLogo.visibility =
                if (Authentication.getInstance().isVip() && fromTabName == "我的店") View.VISIBLE else View.GONE
        }

        val userIcon = holder.getView<ImageView>(R.id.video_userlogo)
        userIcon?.let {
            // Draws a white 1-unit ring around the circular avatar.
            userIcon.background = ShapeBuilder().corner(23F).strokeRes(R.color.white, 1F).build()
            itemInfo.headUrl?.let { it1 -> ImageLoaderUtils.setImageCircle(it1, userIcon, 0) }
            ClicksUtils.setOnclickListener(userIcon) {
                VideoShopTrack.reportVipClick(
                    trackTag, itemInfo, fromTabName == "个人中心" || fromTabName == "我的店"
                            || fromTabName == "我的店-素材列表")
                // The "个人中心" and "我的店-素材列表" tabs finish the activity, "我的店" loads the shop owner's
                // info, and any other tab opens the poster's user center.
                when (fromTabName) {
                    "个人中心", // 个人中心
                    "我的店-素材列表"  -> { // 我的店-素材列表
                        fragment.activity?.finish()
                    }
                    "我的店" -> { //我的店铺
                        ViewModelProviders.of(fragment).get(VideoShopViewModel::class.java)
                            .loadPersonCenterInfo(Authentication.getInstance().getShopId())
                            .observe(fragment) { data ->
                                if (data != null) {
                                    // Caches the loaded info as JSON under "person_center" before
                                    // building the dialog.
                                    YJPersonalizedPreference.getInstance().save(
                                        "person_center", data.toJsonString()
                                    )
                                    if (Authentication.getInstance().isVip()) {
                                        vipCenterDialog = VipPersonalCenterDialog.create(
                                            fragment.activity as BaseActivity, data)
                                    } else {
                                        goodsDetailDialog = VideoGoodsDetailDialog.create(
                                            URIConstants.getShopCenterUrl(data.shopId, itemInfo.textTrackData,
                                                trackSource, trackTag), fragment
                                        )
                                    }
                                }
                            }
                    }
                    else -> ACT_UserCenter.start(mContext, itemInfo.consumerId)
                }
            }
        }

        // Fills the like or comment control before the share control.
        fillLikeData(holder, itemInfo)

        /**
         * 分享图标
         */
        val iconDrawable = recyclerView.resources.getDrawable(R.drawable.ic_share_arrow)
        // A later "icon" payload replaces this drawable.
        holder.getView<TextView>(R.id.video_share).setCompoundDrawablesWithIntrinsicBounds(null, iconDrawable, null, null)

        // Positive counts go through formatWanSuffix; zero or less shows the fallback text.
        if (itemInfo.shareCnt > 0) {
            holder.getView<TextView>(R.id.video_share).text = StringUtils.formatWanSuffix(itemInfo.shareCnt)
        } else {
            holder.getView<TextView>(R.id.video_share).text = "分享"
        }

        val shelves = holder.getView<TextView>(R.id.video_shelves)
        shelves?.let {
            // Hidden on every full bind; updateShelfView changes only the text and icon, so it
            // does not make the view visible again.
            shelves.visibility = View.GONE
            updateShelfView(it, itemInfo.shelvesStatus)
            it.setOnClickListener {
                VideoShopTrack.reportShelfClick(trackTag, itemInfo)
                // The only silent case is listing an unlisted item from the "选品仓" tab; every other
                // click shows a toast.
                if (itemInfo.shelvesStatus == 0 && fromTabName == "选品仓") {
                    toggleShelf(holder.position, itemInfo, false)
                }else{
                    toggleShelf(holder.position, itemInfo, true)
                }
            }
        }


        //素材库区域布局
        holder.getView<TextView>(R.id.meterial_area)?.let {
            it.visibility = if (itemInfo.showMaterialEntrance) View.VISIBLE else View.GONE
            // throttleFirst allows at most one launch per second.
            it.clicks().throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe {
                    ACT_ItemDetailMatter.launch(mContext,
                        ShopItemBo(itemInfo),"videoShop")
                    VideoShopTrack.reportMaterialClickFour(trackTag, itemInfo)
                }
        }


        holder.getView<TextView>(R.id.video_share)?.let {
            it.clicks()
                ?.throttleFirst(1000L, TimeUnit.MILLISECONDS)
                ?.subscribe({
                    VideoShopTrack.reportMaterialClickSix(trackTag, itemInfo)
                    // Unlike the long-press path, this raises the count without updating the
                    // label; the label changes on the next bind.
                    ViewModelProviders.of(fragment)
                        .get(VideoShopViewModel::class.java)
                        .loadMaterialStatus("${itemInfo.contentId}")
                        .observe(fragment){ shareBo ->
                            if (shareBo != null && shareBo.errorCode == 0){
                                itemInfo.shareCnt  += 1
                            }
                        }

                    VideoShareUtils.shareApplet(fragment, fragment.activity,
                        "${itemInfo.contentId}", null, CommonTools.getContentRootView(fragment.activity),
                        "videoGoodsDetail", itemInfo.textType, fromTabName, trackTag, sourceId, "", "", itemInfo)
                })
        }
    }

    fun getCommentUrl(itemInfo: ShopMaterialInfo):String{
        // Builds the comment page URL from the item, shop and self-support flag.
        return URIConstants.getVideoComment(itemInfo.itemId,itemInfo.shopId, itemInfo.isSelfSupport)
    }

    /**
     * In like mode, sets up the Lottie heart and count; in comment mode, shows the comment icon
     * and count. One click handler covers both modes.
     */
    fun fillLikeData(holder: BaseViewHolder, itemInfo: ShopMaterialInfo) {
        val fans = holder.getView<LottieAnimationView>(R.id.video_praise_icon)
        val commentLayout = holder.getView<LinearLayout>(R.id.video_praise_layout)

        if (praiseEnabled){
            // The contentId tag lets a recycled view's end listener ignore animations that belong
            // to an earlier item.
            fans.tag = itemInfo.contentId
            fans.removeAllAnimatorListeners()
            fans.addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (fans.tag == itemInfo.contentId) {
                        fans.setProgress(if (itemInfo.likeStatus == 1) 1f else 0f)
                        // After each animation, snaps to the resting frame for the new likeStatus
                        // and reverses the speed. For example, liked gives progress 1, so the next
                        // play runs toward unliked.
                        fans.reverseAnimationSpeed()
                    }
                }
            })
            fans.setAnimation("praise_video.json")
            if (itemInfo.likeStatus == 1) {
                fans.setProgress(1f)
                // Reversing the speed here makes the first tap on a liked item play backward.
                fans.reverseAnimationSpeed()
            } else {
                fans.setProgress(0f)
            }
            if (itemInfo.likeCount > 0) {
                holder.getView<TextView>(R.id.video_praise).text = itemInfo.likeCount.toString()
            } else {
                holder.getView<TextView>(R.id.video_praise).text = "赞"
            }
        }else{
            fans.cancelAnimation()
            fans.setImageResource(R.drawable.video_comment) //切换目标视图的图片为评论图标
            // Under 5 comments the layout hides; 5 to 999 shows the exact count; 1000 or more
            // shows "999+".
            if (itemInfo.commentCount < 5){
                commentLayout.visibility = View.GONE
            }else{
                commentLayout.visibility = View.VISIBLE
                holder.getView<TextView>(R.id.video_praise).text =
                    if (itemInfo.commentCount <= 999) "${itemInfo.commentCount}" else "999+"
            }
        }

        // Reads praiseEnabled at click time, not bind time.
        ClicksUtils.setOnclickListener(commentLayout){
            if (praiseEnabled){
                VideoShopTrack.reportLikeToggle(trackTag, itemInfo)
                ViewModelProviders.of(fragment).get(VideoShopViewModel::class.java)
                    .loadTickLike("${itemInfo.contentId}").observe(fragment) { data ->
                        data?.let {
                            itemInfo.likeStatus = data.isPraise
                            // The count is taken from the response's clicks string, not computed
                            // locally.
                            itemInfo.likeCount = Integer.parseInt(data.clicks)
                            val fans = holder.getView<LottieAnimationView>(R.id.video_praise_icon)
                            if (fans != null) {
                                fans.playAnimation()
                            }
                            if (itemInfo.likeCount > 0) {
                                holder.getView<TextView>(R.id.video_praise).text = data.clicks
                            } else {
                                holder.getView<TextView>(R.id.video_praise).text = "赞"
                            }
                            // Broadcasts the new like state so other lists with the same item can
                            // update.
                            EventBus.getDefault().post(VideoListRefreshEventBus(itemInfo, fromTabName))
                        }
                    }
            }else{  //跳转到评价列表页
                ACTLaunch.getInstance().openWebUrl(getCommentUrl(itemInfo))
                VideoShopTrack.reportMaterialClickThree(itemInfo,trackTag)
            }
        }
    }

    /**
     * Binds the text overlay, product card, price, reminder and badge for one row.
     */
    fun bindItemInfo(holder: BaseViewHolder, itemInfo: ShopMaterialInfo) {
        //运营标签  卖点
        holder.getView<TextView>(R.id.video_live_txt_flag)?.let { tvSellPoint ->
            tvSellPoint.text = itemInfo.sellPoint
            tvSellPoint.background = ShapeBuilder().solidRes(R.color.alpna_60_262626).corner(15F).build()
            // Hidden for textType 5 and when the sell point is empty.
            tvSellPoint.visibility = if (itemInfo.textType != 5 && tvSellPoint.text.toString().isNotEmpty()) View.VISIBLE else View.GONE
        }

        /**
         * 底部商品区域列表
         */
        holder.getView<ConstraintLayout>(R.id.video_layout_item).let {
            // The card appears only when item info exists, the price is positive and textType is
            // not 5.
            it.isVisible = itemInfo.isExistItemInfo() && itemInfo.itemPrice > 0 && itemInfo.textType != 5
            it.background = ShapeBuilder().corner(6F).strokeRes(R.color.text_343434, 1F).solidRes(R.color.alpna_80_222222).build()
            it.setOnClickListener {
                VideoShopTrack.reportMaterialClickEight(trackTag, itemInfo)
                ACTLaunch.getInstance().openItemDetailById(itemInfo.itemId)
            }
        }
        holder.getView<ImageView>(R.id.video_item_img)?.let {
            val size = DpUtil.dp2px(48F)
            // Loads a 48dp square image with rounded corners.
            ImageLoaderUtils.setImageRandomRound(itemInfo.itemImg, it, 4, 0, size, size, 15)
        }
        holder.getView<ImageView>(R.id.video_item_flag)?.let {
            if (itemInfo.itemLabels.isNotEmpty() ) {
                it.visibility = View.VISIBLE
                // Only the first label image is shown.
                ImageLoaderUtils.loadImg(itemInfo.itemLabels[0], it, 0, DpUtil.dp2px(14F), 0)
            } else {
                it.visibility = View.GONE
            }
        }

        holder.getView<TextView>(R.id.video_item_title).text = itemInfo.itemName
        // Builds a 14-size currency sign, a 6-unit space and a 20-size bold amount in the
        // adapter's typeface.
        val price = SpanUtils().append("\u00A5").setFontSize(14, true)
            .setBold()
            .setForegroundColor(Cxt.getColor(R.color.c_FFFFFF))
            .appendSpace(6)
            .append("${CommonTools.formatDecimal(itemInfo.itemPrice)}")
            .setForegroundColor(Cxt.getColor(R.color.c_FFFFFF))
            .setFontSize(20, true)
            .setBold()
            .setTypeface(typeface!!)
        // Sellers with a positive commission get "/ earn amount" appended in red.
        if (Authentication.getInstance().isSeller() && itemInfo.commission > 0) {
            price.appendSpace(3)
                .append("/")
                .setForegroundColor(Cxt.getColor(R.color.bg_e8e8e8))
                .appendSpace(3)
                .append("${Cxt.getStr(R.string.earn_str)}")
                .setTypeface(typeface)
                .setForegroundColor(Cxt.getColor(R.color.c_EE2532))
                .setFontSize(14, true).setBold()
                .appendSpace(3)
                .append("${CommonTools.formatDecimal(itemInfo.commission)}")
                .setForegroundColor(Cxt.getColor(R.color.c_EE2532))
                .setTypeface(typeface)
                .setFontSize(18, true).setBold()
        }
        holder.getView<TextView>(R.id.video_item_price)?.text = price.create()

        //底部标题
        if (!TextUtils.isEmpty(itemInfo.mainTitle))
        {
            // Hidden when mainTitle is empty or null.
            holder.getView<TextView>(R.id.video_title).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.video_title).text = itemInfo.mainTitle
        } else
        {
            holder.getView<TextView>(R.id.video_title).visibility = View.GONE

        }

        /**
         * vip专享价格划线
         */
        holder.getView<TextView>(R.id.video_item_vip_price)?.let{
            // Shows a struck-through VIP price, visible only to VIP users, like the buy-now
            // button.
            it.text = "\u00A5${CommonTools.formatDecimal(itemInfo.itemVipPrice)}"
            it.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            it.isVisible = Authentication.getInstance().isVip()
        }

        holder.getView<TextView>(R.id.buyNowTv)?.isVisible = Authentication.getInstance().isVip()

        holder.getView<TextView>(R.id.video_subtitle)?.let {
            it.text = itemInfo.subtitle
            // textType 5 rows get a 16dp bottom margin; other rows have theirs reset to 0, because
            // views are recycled.
            if (itemInfo.textType == 5) {
                 (it.layoutParams as? ConstraintLayout.LayoutParams)?.setMargins(0, 0, 0, CommonTools.dpToPx(16))
            }else{
                (it.layoutParams as? ConstraintLayout.LayoutParams)?.setMargins(0, 0, 0, 0)
            }
        }

        /**
         * 开卖时间标签
         */
        holder.getView<TextView>(R.id.video_prevue_txt_flag).let { tvFlagTime ->
            tvFlagTime.background = ShapeBuilder().solid("#99262626").corner(100F).build()
            // The sale-time text is always set but is visible only for textType 5.
            tvFlagTime.visibility = if (itemInfo.textType == 5) View.VISIBLE else View.GONE
            tvFlagTime.text = "${DateUtils.formatMonthDayTime(itemInfo.previewSaleTime)} 开卖"
        }

        val layoutBottom = holder.getView<ConstraintLayout>(R.id.video_layout_bottom)
        layoutBottom?.let {
            val mParams: ConstraintLayout.LayoutParams?
            when(fromTabName){
                "我的店", "选品仓" -> { //我的店铺
                    mParams = layoutBottom.layoutParams as? ConstraintLayout.LayoutParams
                    // Bottom margin is 18dp on the "我的店" and "选品仓" tabs and 52dp elsewhere; the
                    // side margins are the same on both.
                    mParams?.setMargins(CommonTools.dpToPx(12), 0, CommonTools.dpToPx(93), CommonTools.dpToPx(18))
                }
                else -> {
                    mParams = layoutBottom.layoutParams as? ConstraintLayout.LayoutParams
                    mParams?.setMargins(CommonTools.dpToPx(12), 0, CommonTools.dpToPx(93), CommonTools.dpToPx(52))
                }
            }
        }
        /**
         * 开卖预告样式
         */
        holder.getView<LinearLayout>(R.id.ll_prevue)?.let{ layoutPrevue ->
            val mParams: ViewGroup.MarginLayoutParams?
            layoutPrevue.visibility = if (itemInfo.textType == 5) View.VISIBLE else View.GONE
            // The reminder bar sits flush on those two tabs and 18dp up on the others.
            when (fromTabName){
                "我的店", "选品仓" -> { //我的店铺
                    mParams = layoutPrevue.layoutParams as? ConstraintLayout.LayoutParams
                    mParams?.setMargins(0, 0, 0, 0)
                }
                else ->{
                    mParams = layoutPrevue.layoutParams as? ConstraintLayout.LayoutParams
                    mParams?.setMargins(0, 0, 0, CommonTools.dpToPx(18))
                }
            }
            // 开卖提醒样式
            if (itemInfo.textType == 5){
                // The selected state mirrors whether a calendar reminder already exists for this
                // item.
                if (VideoReminderHelper.getInstance().hasCalendarReminder(itemInfo)) {
                    layoutPrevue.isSelected = true
                    holder.getView<TextView>(R.id.tv_prevue).isSelected = true
                    holder.getView<TextView>(R.id.tv_prevue).text="已预约"
                    holder.getView<ImageView>(R.id.iv_prevue).alpha=0.7f
                }else{
                    layoutPrevue.isSelected = false
                    holder.getView<TextView>(R.id.tv_prevue).isSelected = false
                    holder.getView<TextView>(R.id.tv_prevue).text="开卖提醒"
                    holder.getView<ImageView>(R.id.iv_prevue).alpha=1f
                }
                // Acts only when calendar permission is granted. Tracking receives the state
                // before the toggle. When selected, the UI clears only if toggleReminder returns
                // false; when not selected, the UI becomes selected only if setReminder succeeds.
                ClicksUtils.setOnclickListener(layoutPrevue) {
                    (fragment.activity as? BaseYJActivity)?.checkPermission(BaseYJActivity.CheckPermListener { permission ->
                        if (permission) {
                            VideoShopTrack.reportFavoriteToggle(trackTag, layoutPrevue.isSelected, itemInfo)
                            if (layoutPrevue.isSelected) {
                                if (!VideoReminderHelper.getInstance().toggleReminder(itemInfo)){
                                    layoutPrevue.isSelected = false
                                    holder.getView<TextView>(R.id.tv_prevue).isSelected = false
                                    holder.getView<TextView>(R.id.tv_prevue).text="开卖提醒"
                                    holder.getView<ImageView>(R.id.iv_prevue).alpha=1f
                                }
                            } else {
                                if (VideoReminderHelper.getInstance().setReminder(itemInfo)) {
                                    layoutPrevue.isSelected = true
                                    holder.getView<TextView>(R.id.tv_prevue).isSelected = true
                                    holder.getView<TextView>(R.id.tv_prevue).text="已预约"
                                    holder.getView<ImageView>(R.id.iv_prevue).alpha=0.7f
                                }
                            }
                        }
                    }, 18, "日历",*PermissionConstant.PermissionGroup.calendarPermissions)
                }
            }
        }

        // The must-buy badge shows while the current time is before endTime, and is checked only
        // at bind time.
        if (itemInfo.whetherMustBuy && System.currentTimeMillis() < itemInfo.endTime){
            holder.getView<View>(R.id.iv_bimai).visibility = View.VISIBLE
        }else{
            holder.getView<View>(R.id.iv_bimai).visibility = View.GONE
        }

    }

    /**
     * Reapplies full opacity and the stored overlay visibility to one row.
     */
    fun resetPlayerState(position: Int) {
        resetAlpha(position)
        setLayerVisible(layerVisible, position)
    }

    /**
     * Updates the icon from the saved mute flag without binding a click handler.
     */
    fun resetVolumeIcon(position: Int) {
        val volumeIcon = getViewByPosition(position, R.id.video_volume) as? ImageView
        volumeIcon?.let {
            updateVolumeIcon(it)
        }
    }

    /**
     * Moves currentPosition into previousPosition before starting the new row, then resets its
     * opacity, volume icon and overlay.
     */
    fun playVideo(position: Int, isInit: Boolean, isNext: Boolean) {
        previousPosition = currentPosition
        currentPosition = position
        (getViewByPosition(position, R.id.video_item_player) as VideoDetailPlayer?)?.let {
            it.startPlayLogic()
            YjLog.appInfoLog(TAG, "startPlayLogic ,position=$position")
        }

        resetAlpha(position)
        resetVolumeIcon(position)
        setLayerVisible(layerVisible, position)
    }

    /**
     * Chooses the mute or sound icon from the global preference.
     */
    fun updateVolumeIcon(imageView: ImageView) {
        if (AppPreference.getInstance().isVideoMute()) {
            imageView.setImageResource(R.drawable.icon_home_video_volume_mute)
        } else {
            imageView.setImageResource(R.drawable.icon_home_video_volume_sound)
        }
    }

    /**
     * Status 0 requests 1 with the toast "已上架"; any other status requests 0 with "已下架". The item,
     * view and refresh event change only when data equals "true", ignoring case. The view is found
     * by position at response time, so it is not updated if that row has left the screen.
     */
    fun toggleShelf(position: Int, itemInfo: ShopMaterialInfo, showToast: Boolean) {
        var nextStatus = 0
        var toastText = "下架"
        if (itemInfo.shelvesStatus == 0) {
            nextStatus = 1
            toastText = "上架"
        }
        ViewModelProviders.of(fragment).get(VideoShopViewModel::class.java)
            .updateShelvesStatus("${itemInfo.contentId}", "$nextStatus")
            .observe(fragment){ shelvesBo ->
                if ("true".equals(shelvesBo.data, true)) {
                    if (showToast){
                        CommonTools.showGlobalToastMessage("已$toastText")
                    }
                    itemInfo.shelvesStatus = nextStatus
                    val shelves = getViewByPosition(position, R.id.video_shelves) as? TextView
                    updateShelfView(shelves, itemInfo.shelvesStatus)
                    (fragment as? BaseVideoListFragment)?.postRefreshEvent(itemInfo)
                }
            }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun updateShelfView(shelves: TextView?, shelvesStatus: Int) {
        // Only status 1 counts as listed; any other value shows the unlisted text and icon.
        val isShelved = shelvesStatus == 1
        shelves?.text = if (isShelved) "已上架" else "上架"
        val drawable =  if (isShelved) Cxt.getRes().getDrawable(R.drawable.icon_home_video_shelvesed) else  Cxt.getRes().getDrawable(R.drawable.icon_home_video_shelves)
        shelves?.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
    }

    /**
     * 刷新点赞与上下架状态
     */
    fun refreshItemStatus(position: Int, itemInfo: ShopMaterialInfo) {
        (getViewByPosition(position, R.id.video_praise_icon) as? LottieAnimationView)?.let {
            // Resets the like animation to its resting frame the same way fillLikeData does, but
            // leaves the listeners and click handler alone.
            if (itemInfo.likeStatus == 1) {
                it.setProgress(1f)
                it.reverseAnimationSpeed()
            } else {
                it.setProgress(0f)
            }
        }
        if (itemInfo.likeCount > 0) {
            (getViewByPosition(position, R.id.video_praise) as? TextView)?.text = itemInfo.likeCount.toString()
        } else {
            (getViewByPosition(position, R.id.video_praise) as? TextView)?.text = "赞"
        }
        // Looks up the shelf view by position, so nothing happens if the row is not laid out.
        updateShelfView(getViewByPosition(position, R.id.video_shelves) as? TextView, itemInfo.shelvesStatus)
    }

    companion object {
        const val TAG = "VideoPlayerAdapter"
    }

    init {
        // Stores the constructor list in the property, which is declared without an initializer.
        this.dataList = dataList
    }
}
