/*
 * Binds a full-screen vertical feed of shop videos, where each row pairs a looping player with
 * product, price, share, mute and sale-reminder controls. For every bound row, convert runs
 * setupPlayer, bindShareButton and bindItemViews in that order. A page controller drives playback
 * by adapter position through playVideo, pausePlayer, resumePlayer, releasePlayer and
 * updateScrollAlpha; each looks up live views with getViewByPosition and does nothing to a row
 * that is not laid out. Some state is shared across rows: currentPosition, firstLoad and
 * coverEnabled decide whether a thumbnail shows, overlayVisible is re-applied to whichever row
 * becomes active, shareMode picks the share label, and lastProgress holds the position last
 * reported by any player.
 */
package com.prirarix.obleto.activity.main.videoshop.news

import android.annotation.SuppressLint
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment

import com.chad.library.adapter.base.BaseViewHolder
import com.prirarix.utils.ClicksUtils
import com.prirarix.utils.Cxt
import com.prirarix.utils.DpUtil
import com.prirarix.utils.SpanUtils
import com.prirarix.obleto.R
import com.prirarix.obleto.activity.main.videoshop.VipPersonalCenterDialog
import com.prirarix.obleto.activity.main.videoshop.data.VideoShareUtils
import com.prirarix.obleto.activity.main.videoshop.news.track.SupplyVideoFeedTrack
import com.prirarix.obleto.activity.main.videoshop.utils.VideoReminderHelper2023
import com.prirarix.obleto.view.RoundAngleConstraintLayout
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.isNotEmpty
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.StringUtils
import com.jakewharton.rxbinding4.view.clicks
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.utils.Debuger
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import com.obleto.found.ui.video.view.VideoDetailPlayer
import com.obleto.prirarix.base.activity.BaseYJActivity
import com.obleto.prirarix.base.permission.PermissionConstant
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.AppPreference
import com.obleto.prirarix.personalized.BoHelp
import com.obleto.prirarix.personalized.adapter.FooterHeaderQuickAdapter
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.bo.IAppletCardBo
import com.obleto.prirarix.personalized.bo.IntentItemParams
import com.obleto.prirarix.personalized.bo.ShopMaterialInfo
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.comm.Constants
import com.obleto.prirarix.personalized.eventbusbo.VideoVolumeEventBus
import com.obleto.prirarix.personalized.utils.ShareOtherUtils
import com.obleto.prirarix.personalized.utils.kotlin.TypefaceUtils

import io.reactivex.rxjava3.functions.BiConsumer

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus

/**
 * The mutable list is passed to the base adapter, and convert reads rows from it by holder
 * position. fromTabName goes into every player tag and decides margins and the progress bar
 * offset.
 */
class VideoPlayerAdapter2023(
    private val fragment: Fragment,
    private val dataList: MutableList<ShopMaterialInfo>,
    val fromTabName: String
) : FooterHeaderQuickAdapter<ShopMaterialInfo, BaseViewHolder>(R.layout.fragment_videoshop_player_2023, dataList) {

    // 播放进度监听
    private var progressListener: BiConsumer<Int, Long>? = null

    // 播放位置状态
    private var currentPosition = 0
    /**
     * Set from currentPosition at the start of each playVideo call.
     */
    private var previousPosition = 0

    /**
     * Only the value 1 switches the share button from its fixed label to the share count.
     */
    private var shareMode = 0
    /**
     * Written by the progress callback of every row and reset to 0 in onPrepared, so it tracks
     * whichever player reported last, not one position.
     */
    private var lastProgress = 0L
    // 个人中心弹窗
    private var vipDialog: VipPersonalCenterDialog? = null
    /**
     * Loaded once per adapter and used for the price and commission spans, where it is
     * dereferenced with a non-null assertion.
     */
    private val typeface: Typeface? = TypefaceUtils.createTypeface("fonts/D-DIN-PRO-600-SemiBold.ttf")

    /** 首次加载标记 */
    private var firstLoad = true

    /**
     * Only matters for the very first bind at position 0: when false, that row starts without its
     * thumbnail.
     */
    private var coverEnabled = true

    /**
     * playVideo and resetItemState read this without the lock that updateOverlay takes, so
     * volatile makes the last written value visible to those reads.
     */
    @Volatile
    private var overlayVisible = true

    /**
     * 分享id
     */
    private val shareSourceId = "81285"

    /**
     * 安全更新覆盖层可见性
     * 找到分组布局时返回false，否则返回true
     */
    @Synchronized
    fun updateOverlay(visible: Boolean, position: Int): Boolean {
        // Stored before the view lookup, so the setting survives even when the row is off screen
        // and is applied again when playVideo or resetItemState runs for a position.
        overlayVisible = visible

        (getViewByPosition(position, R.id.root_layout) as? RoundAngleConstraintLayout)?.apply {
            // A hidden overlay gives the card 15-radius rounded corners; a visible overlay gives
            // square corners.
            setRadius(if (!visible) 15f else 0f)
        }
        val groupView: Group? = getViewByPosition(position, R.id.groupLayout) as? Group
        if (groupView != null) {
            groupView.visibility = if (visible) View.VISIBLE else View.GONE
            // false means the group was found and toggled; true means no group view exists at that
            // position, for example because the row is not laid out.
            return false
        }
        return true
    }

    /** 根据静音状态更新音量图标（每次重新查找View） */
    fun refreshVolumeIcon(position: Int) {
        (getViewByPosition(position, R.id.video_volume) as? ImageView)?.let { updateVolumeIcon(it) }
    }

    /**
     * The item argument is ignored; the row is read again from dataList at holder.position and
     * then bound in three stages.
     */
    override fun convert(holder: BaseViewHolder?, item: ShopMaterialInfo?) {
        holder ?: return
        val itemInfo = dataList[holder.position] ?: return
        setupPlayer(holder, itemInfo)
        bindShareButton(holder, itemInfo)
        bindItemViews(holder, itemInfo)
    }


    /**
     * 初始化播放器，长按屏幕分享
     */
    fun setupPlayer(holder: BaseViewHolder, itemInfo: ShopMaterialInfo) {
        // Captured once at bind time for the play position and the tag, whereas the progress
        // callback reads holder.position on each call.
        val videoPosition = holder.position
        val player = holder.getView<VideoDetailPlayer>(R.id.video_item_player)
        if (player != null) {
            // A long press on the video opens the same applet share flow as the share button.
            player.setTouchLongPressListener { widget ->
                VideoShareUtils.shareApplet2023(fragment.activity, CommonTools.getContentRootView(fragment.activity),
                    shareSourceId, SupplyVideoFeedTrack.sourceId, SupplyVideoFeedTrack.reportType, itemInfo)
            }
            player.loadThumbImage(itemInfo.videoCoverImg, itemInfo.width, itemInfo.height)
            // The thumbnail is hidden only when all three conditions hold: this is the adapter's
            // first bind, currentPosition is still 0, and the cover is disabled. Example: first
            // bind with coverEnabled false gives !true || 0 != 0 || false = false. Every later
            // bind has firstLoad false, so it shows the thumbnail.
            player.setThumbVisibility(!firstLoad || currentPosition != 0 || coverEnabled)
            player.showGradient()
            // Configures touch gestures off, no auto-rotate, caching while playing, looping, and a
            // seek to the saved playPosition on start. The tag joins tab name, position and player
            // hash, e.g. "tab_3_4242", so equal positions in two tabs or two recycled players get
            // distinct tags.
            GSYVideoOptionBuilder().setIsTouchWiget(false).setUrl(itemInfo.videoUrl).setSetUpLazy(false)
                .setCacheWithPlay(true).setRotateViewAuto(false).setLockLand(false)
                .setPlayTag(fromTabName + "_" + videoPosition + "_" + player.hashCode()).setLooping(true).setShowFullAnimation(true)
                .setSeekOnStart(itemInfo.playPosition)
                .setNeedLockFull(false).setPlayPosition(videoPosition).setNeedShowWifiTip(false)
                .setVideoAllCallBack(object : GSYSampleCallBack() {

                    override fun onAutoComplete(url: String?, vararg objects: Any) {
                        super.onAutoComplete(url, *objects)
                        Debuger.printfLog("onAutoComplete=" + url)
                    }

                    override fun onClickResume(url: String, vararg objects: Any) {
                        super.onClickResume(url, *objects)
                    }

                    override fun onClickStartIcon(url: String, vararg objects: Any) {
                        super.onClickStartIcon(url, *objects)
                    }

                    override fun onClickStop(url: String, vararg objects: Any) {
                        super.onClickStop(url, *objects)
                    }

                    override fun onPrepared(url: String, vararg objects: Any) {
                        // These two tabs place the progress bar at the bottom edge; every other
                        // tab lifts it by 34dp.
                        if (fromTabName == "我的店" || fromTabName == "选品仓") {
                            player.setProgressBarOffset(0)
                        } else {
                            player.setProgressBarOffset(CommonTools.dpToPx(34))
                        }
                        // Each fresh prepare restarts the shared progress value.
                        lastProgress = 0L
                    }
                }).setGSYVideoProgressListener { progress, _, currentPosition, _ ->
                    Debuger.printfLog("progress=$progress")
                    // Forwards to the listener installed through setProgressListener; nothing is
                    // sent while that listener is null.
                    progressListener?.accept(holder.position, progress)
                    lastProgress = currentPosition
                }.build(player)
            // The saved offset has already been handed to the builder, so clearing it makes later
            // rebinds of this row start from 0 instead of seeking again.
            itemInfo.playPosition = 0L
            // The player is released right after configuration; the row starts playing only when
            // playVideo or resumePlayer calls startPlayLogic.
            player.release()
        }
        // Cleared after every bind, so the hidden-thumbnail case above can only apply to the first
        // row ever bound.
        firstLoad = false
    }

    /**
     * 绑定音量、分享按钮
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    fun bindShareButton(holder: BaseViewHolder, itemInfo: ShopMaterialInfo) {
        holder.getView<ImageView>(R.id.video_volume)?.apply {
            // The icon is drawn from the stored mute preference at bind time.
            updateVolumeIcon(this)
            setOnClickListener {
                // Mute is one app-wide preference. The click flips it, posts a VideoVolumeEventBus
                // so other subscribers follow, and applies it to this row's player, found through
                // layoutPosition.
                val mute = !AppPreference.getInstance().isVideoMute()
                AppPreference.getInstance().setVideoMute(mute)
                EventBus.getDefault().post(VideoVolumeEventBus(mute))
                getPlayerAt(holder.layoutPosition)?.setIsMutePlay(mute)
                SupplyVideoFeedTrack.reportMuteToggle(itemInfo, mute)
            }
        }
        var drawable = recyclerView.resources.getDrawable(R.drawable.ic_share_arrow)
        // The share icon is set as the top compound drawable, so it sits above the text.
        holder.getView<TextView>(R.id.video_share).setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
        // Example: shareMode 1 with shareCnt 12000 shows the formatWanSuffix result; shareMode 0
        // or shareCnt 0 shows the fixed label.
        if (shareMode == 1 && itemInfo.shareCnt > 0) {
            holder.getView<TextView>(R.id.video_share).text = StringUtils.formatWanSuffix(itemInfo.shareCnt)
        } else {
            holder.getView<TextView>(R.id.video_share).text = "分享"
        }
        holder.getView<RelativeLayout>(R.id.video_id_layout)?.apply {
            // throttleFirst keeps only the first click in each 1-second window: taps at 0, 400 and
            // 1200 ms trigger at 0 and 1200.
            this.clicks().throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe {
                val bo = IAppletCardBo().apply {
                    pageType = itemInfo.pageType
                    itemId = itemInfo.itemId
                    id = itemInfo.contentMaterialId
                }
                // Sends a card built from the row's page type, item id and material id to the
                // mini-program share, then reports the event.
                ShareOtherUtils.shareAppletCardToMiniProgram("1", bo, Constants.appCode)
                SupplyVideoFeedTrack.reportPlay(itemInfo)
            }
        }
        holder.getView<TextView>(R.id.video_share)?.apply {
            this.clicks().throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe {
                SupplyVideoFeedTrack.reportExpose(itemInfo)
                VideoShareUtils.shareApplet2023(fragment.activity, CommonTools.getContentRootView(fragment.activity),
                    shareSourceId, SupplyVideoFeedTrack.sourceId, SupplyVideoFeedTrack.reportType, itemInfo)
            }
        }
    }


    /**
     * 绑定商品信息和 视频信息
     */
    fun bindItemViews(holder: BaseViewHolder, itemInfo: ShopMaterialInfo) {
        // 视频标题徽标
        holder.getView<TextView>(R.id.video_live_txt_flag)?.apply {
            text = itemInfo.sellPoint
            background = ShapeBuilder().solidRes(R.color.alpna_60_262626).radius(15f).build()
            // The badge shows only for rows whose textType is not 5 and whose sell point is
            // non-empty; textType 5 rows show the prevue tag instead.
            visibility = if (itemInfo.textType != 5 && text.toString().length > 0) View.VISIBLE else View.GONE
        }

        // 商品卡片
        holder.getView<View>(R.id.video_layout_item).apply {
            // The card is always visible. Tapping it reports the click, then opens item detail
            // with the row's material id and spike activity id.
            visibility = View.VISIBLE
            background = ShapeBuilder().radius(6f).strokeRes(R.color.text_FFFFFF, 1f).solidRes(R.color.text_FFFFFF).build()
            setOnClickListener {
                SupplyVideoFeedTrack.reportDetailClick(itemInfo)
                ACTLaunch.getInstance().openItemDetailWithSpikeParams(itemInfo.itemId, itemInfo.pageType,
                    IntentItemParams(Constants.appCode, itemInfo.contentMaterialId.toString()), itemInfo.spikeActivityId)
            }
        }
        holder.getView<ImageView>(R.id.video_item_img)?.apply {
            DpUtil.dp2px(60f).let {
                // Loads the product image into a 60dp square with rounded corners.
                ImageLoaderUtils.setImageRandomRound(itemInfo.itemImg, this, 4, 0, it, it, 15)
            }
        }
        holder.getView<ImageView>(R.id.video_item_flag)?.apply {
            // Only the first label is shown, and an empty list hides the flag. The
            // double-commission block at the end of this method can replace this image.
            if (itemInfo.itemLabels.isNotEmpty()) {
                visibility = View.VISIBLE
                ImageLoaderUtils.loadImg(itemInfo.itemLabels[0], this, 0, DpUtil.dp2px(14f), 0)
            } else {
                visibility = View.GONE
            }
        }
        holder.getView<TextView>(R.id.video_item_title).text = itemInfo.itemName

        // 价格布局
        val priceBuilder = SpanUtils().append("¥")
            .setFontSize(14, true)
            .setBold()
            .setForegroundColor(Cxt.getColor(R.color.c_333333))
            .appendSpace(6)
            .append(CommonTools.formatDecimal(itemInfo.itemPrice))
            .setForegroundColor(Cxt.getColor(R.color.c_333333))
            .setFontSize(20, true)
            .setBold()
            .setTypeface(typeface!!)
        // The base span is "¥" at 14sp, six spaces, then the price at 20sp bold in the custom
        // typeface. The red "/ earn-text commission" part is appended only for sellers whose
        // member type is 3 and whose commission is above zero.
        if (Authentication.getInstance().isSeller()
            && BoHelp.getInstance().getShopSummaryBo().getSuperSupplyChainMemberType() == 3
            && itemInfo.commission > 0.0
        ) {
            priceBuilder.appendSpace(3)
                .append("/")
                .setForegroundColor(Cxt.getColor(R.color.bg_e8e8e8))
                .appendSpace(3)
                .append(Cxt.getStr(R.string.earn_str))
                .setTypeface(typeface)
                .setForegroundColor(Cxt.getColor(R.color.c_EE2532))
                .setFontSize(14, true)
                .setBold()
                .appendSpace(3)
                .append(CommonTools.formatDecimal(itemInfo.commission))
                .setForegroundColor(Cxt.getColor(R.color.c_EE2532))
                .setTypeface(typeface)
                .setFontSize(18, true)
                .setBold()
        }
        holder.getView<TextView>(R.id.video_item_price)?.apply {
            text = priceBuilder.create()
        }
        holder.getView<TextView>(R.id.video_auther).text = itemInfo.nickName
        // The avatar is loaded only for a non-empty URL; an empty URL leaves the view untouched.
        if (!TextUtils.isEmpty(itemInfo.headUrl)) {
            ImageLoaderUtils.setImageCircle(itemInfo.headUrl!!, holder.getView<ImageView>(R.id.ivAuther), R.drawable.icon_new2018cirle)
        }
        if (!TextUtils.isEmpty(itemInfo.mainTitle)) {
            holder.getView<TextView>(R.id.video_title).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.video_title).text = itemInfo.mainTitle
        } else {
            holder.getView<TextView>(R.id.video_title).visibility = View.GONE
        }
        holder.getView<TextView>(R.id.video_item_vip_price)?.apply {
            text = "¥" + CommonTools.formatDecimal(itemInfo.itemVipPrice)
            // Assigning rather than OR-ing leaves strike-through as the only paint flag.
            paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            val member = BoHelp.getInstance().getShopSummaryBo().getSuperSupplyChainMemberType()
            // Member type 3 hides both the struck-through VIP price and the buy-now label; the
            // same check in the price block shows the commission instead.
            visibility = if (member != 3) View.VISIBLE else View.GONE
        }
        holder.getView<TextView>(R.id.buyNowTv)?.apply {
            val member = BoHelp.getInstance().getShopSummaryBo().getSuperSupplyChainMemberType()
            visibility = if (member != 3) View.VISIBLE else View.GONE
        }

        holder.getView<TextView>(R.id.video_subtitle)?.apply {
            text = itemInfo.videoDesc
            // textType 5 rows lift the subtitle by 16dp; all other rows reset the margin to 0,
            // because views are recycled.
            if (itemInfo.textType == 5) {
                (layoutParams as? ConstraintLayout.LayoutParams)?.setMargins(0, 0, 0, CommonTools.dpToPx(16))
            } else {
                (layoutParams as? ConstraintLayout.LayoutParams)?.setMargins(0, 0, 0, 0)
            }
        }

        //视频标签
        holder.getView<TextView>(R.id.video_prevue_txt_flag).let {
            it.background = ShapeBuilder().solidColor("#98262626").radius(100f).build()
            // Shown only for textType 5, with actionPoint as its text.
            it.visibility = if (itemInfo.textType == 5) View.VISIBLE else View.GONE
            it.text = itemInfo.actionPoint.toString()
        }

        holder.getView<View>(R.id.video_layout_bottom)?.let {
            (it.layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
                if (fromTabName == "我的店" || fromTabName == "选品仓") {
                    // The bottom block keeps a 12dp left and 93dp right margin; its bottom margin
                    // is 18dp in these two tabs and 52dp elsewhere.
                    params.setMargins(CommonTools.dpToPx(12), 0, CommonTools.dpToPx(93), CommonTools.dpToPx(18))
                } else {
                    params.setMargins(CommonTools.dpToPx(12), 0, CommonTools.dpToPx(93), CommonTools.dpToPx(52))
                }
            }
        }

        //视频预约布局
        holder.getView<LinearLayout>(R.id.ll_prevue)?.apply {
            background = ShapeBuilder().radius(4f).solidRes(R.color.c_42C118).build()
            // The reminder button appears only for textType 5, but its margins are set for every
            // row.
            visibility = if (itemInfo.textType == 5) View.VISIBLE else View.GONE
            (layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
                if (fromTabName == "我的店" || fromTabName == "选品仓") {
                    params.setMargins(0, 0, 0, 0)
                } else {
                    params.setMargins(0, 0, 0, CommonTools.dpToPx(18))
                }
            }
            if (itemInfo.textType == 5) {
                // The initial selected state follows whether VideoReminderHelper2023 already holds
                // a reminder for this item. Reserved rows show "已预约" with the icon at 0.7 alpha;
                // others show "开卖提醒" at full opacity.
                if (VideoReminderHelper2023.instance.hasReminder(itemInfo)) {
                    isSelected = true
                    holder.getView<TextView>(R.id.tv_prevue).isSelected = true
                    holder.getView<TextView>(R.id.tv_prevue).text = "已预约"
                    holder.getView<ImageView>(R.id.iv_prevue).alpha = 0.7f
                } else {
                    isSelected = false
                    holder.getView<TextView>(R.id.tv_prevue).isSelected = false
                    holder.getView<TextView>(R.id.tv_prevue).text = "开卖提醒"
                    holder.getView<ImageView>(R.id.iv_prevue).alpha = 1f
                }
                // The click asks for calendar permissions through the hosting BaseYJActivity with
                // request code 18. If the host is not a BaseYJActivity, nothing happens.
                ClicksUtils.setOnclickListener(this) {
                    val baseYJActivity = fragment.activity as? BaseYJActivity
                    baseYJActivity?.checkPermission(
                        { granted -> // granted: 用户是否授予了权限
                            if (granted) {
                                // Reported with the state from before the toggle, so true means
                                // the user is cancelling.
                                SupplyVideoFeedTrack.reportAddOrCancel(isSelected, itemInfo)
                                if (isSelected) { // 之前已预约，点击取消预约
                                    // The button switches back to not-reserved only when
                                    // cancelReminder returns false; any other result leaves it
                                    // reserved.
                                    if (!VideoReminderHelper2023.instance.cancelReminder(itemInfo)) {
                                        isSelected = false
                                        holder.getView<TextView>(R.id.tv_prevue).isSelected = false
                                        holder.getView<TextView>(R.id.tv_prevue).text = "开卖提醒"
                                        holder.getView<ImageView>(R.id.iv_prevue).alpha = 1f
                                    }
                                } else { // 之前未预约，点击预约
                                    // Switches to reserved only when setReminder returns true.
                                    if (VideoReminderHelper2023.instance.setReminder(itemInfo)) {
                                        isSelected = true
                                        holder.getView<TextView>(R.id.tv_prevue).isSelected = true
                                        holder.getView<TextView>(R.id.tv_prevue).text = "已预约"
                                        holder.getView<ImageView>(R.id.iv_prevue).alpha = 0.7f
                                    }
                                }
                            }
                        },
                        18, "日历", *PermissionConstant.PermissionGroup.calendarPermissions
                    )
                }
            }
        }
        // 翻倍佣金标签
        if (itemInfo.doubleCommissionLabel.isNotEmpty()) {
            holder.getView<ImageView>(R.id.video_item_flag)?.apply {
                visibility = View.VISIBLE
                ImageLoaderUtils.loadImg(itemInfo.doubleCommissionLabel!!, this, 0, DpUtil.dp2px(16f), 0)
            }
        } else {
            holder.getView<View>(R.id.iv_bimai).visibility = View.GONE
        }
    }

    /** 更新音量图标状态 */
    fun updateVolumeIcon(imageView: ImageView) {
        // Reads the preference on every call, so the icon reflects toggles made from any row.
        if (AppPreference.getInstance().isVideoMute()) imageView.setImageResource(R.drawable.icon_home_video_volume_mute)
        else imageView.setImageResource(R.drawable.icon_home_video_volume_sound)
    }

    /**
     * 滑动时控制前后条目的透明度
     *
     * @param oldScrollingPosition 上一个条目的位置
     * @param scrollingPosition 当前条目的位置
     * @param dy Y 轴移动距离
     */
    fun updateScrollAlpha(oldScrollingPosition: Int, scrollingPosition: Int, dy: Int) {
        // Does nothing when the target is the last row.
        if (scrollingPosition == dataList.size - 1) return
        // The fade is dy/1000, capped at 1. Example: dy 250 leaves the right column and progress
        // bar of scrollingPosition at 0.75 opacity; dy 1500 takes them to 0.
        var alpha = dy / 1000f
        if (alpha > 1) alpha = 1f

        // The previous row is restored to full opacity before the new row fades.
        getViewByPosition(oldScrollingPosition, R.id.video_layout_right)?.alpha = 1f
        val oldThumb = getViewByPosition(oldScrollingPosition, R.id.video_item_player) as? VideoDetailPlayer
        oldThumb?.bottomProgressBar?.alpha = 1f

        getViewByPosition(scrollingPosition, R.id.video_layout_right)?.alpha = 1 - alpha
        val thumb = getViewByPosition(scrollingPosition, R.id.video_item_player) as? VideoDetailPlayer
        thumb?.bottomProgressBar?.alpha = 1 - alpha
    }


    /** 释放指定播放器 **/
    fun releasePlayer(position: Int) {
        try {
            // Returns early when no view is found. Exceptions from the lookup or the release are
            // caught and printed, so the caller keeps going.
            val player = getViewByPosition(position, R.id.video_item_player) as VideoDetailPlayer? ?: return
            player.release()
            YjLog.appInfoLog("VideoPlayerAdapter", "release ,position=$position")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 是否是播放
     */
    fun isPlaying(position: Int): Boolean {
        // Returns false when the row has no laid-out player.
        return (getViewByPosition(position, R.id.video_item_player) as VideoDetailPlayer?)?.let {
            it.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING
        } ?: false
    }

    /**
     * 暂停播放
     */
    fun pausePlayer(position: Int) {
        (getViewByPosition(position, R.id.video_item_player) as VideoDetailPlayer?)?.let { player ->
            YjLog.appInfoLog(TAG, "videoPause ,position=$position")
            player.onVideoPause()
        }
    }

    /**
     * 恢复播放
     */
    fun resumePlayer(position: Int, playPosition: Long) {
        (getViewByPosition(position, R.id.video_item_player) as? VideoDetailPlayer)?.let {
            // Resumes first; if the player is still not in the playing state, startPlayLogic
            // starts it again.
            it.onVideoResume()
            YjLog.appInfoLog("VideoPlayerAdapter", "videoResume ,position=$position" + ", currentState=${it.getCurrentState()}")
            if (it.getCurrentState() != GSYVideoView.CURRENT_STATE_PLAYING) {
                it.startPlayLogic()
            }
        }
    }

    /** 控制视频播放的主函数。 */
    fun playVideo(position: Int, isInit: Boolean, isNext: Boolean) {

        // 更新状态
        previousPosition = currentPosition
        // currentPosition also feeds the thumbnail rule in setupPlayer for later binds.
        currentPosition = position

        // 播放目标项目
        (getViewByPosition(position, R.id.video_item_player) as VideoDetailPlayer?)?.let {
            // Skipped when the row is not laid out, but alpha, volume icon and overlay are still
            // refreshed below.
            it.startPlayLogic()
            YjLog.appInfoLog("VideoPlayerAdapter", "startPlayLogic ,position=$position")
        }
        // 恢复透明度和覆盖

        resetItemAlpha(position)

        refreshVolumeIcon(position)

        // Re-applies the last overlay setting to the newly active row, so it matches the row
        // before it.
        updateOverlay(overlayVisible, position)
    }

    fun onPageIdle(position: Int) {

    }

    /** 恢复指定项目的可见性和透明度。 */
    fun resetItemState(position: Int) {
        // 活动透明度
        resetItemAlpha(position)

        // The same overlay re-apply as in playVideo, without starting playback.
        updateOverlay(overlayVisible, position)

    }


    /** 重置项目透明度的 Helper 方法。 */
    fun resetItemAlpha(activePosition: Int) {
        (getViewByPosition(activePosition, R.id.video_item_player) as? VideoDetailPlayer)?.bottomProgressBar?.alpha = 1f
        (getViewByPosition(activePosition, R.id.video_layout_right))?.alpha = 1f
    }

    fun setProgressListener(listener: BiConsumer<Int, Long>?) {
        // Passing null stops progress forwarding.
        progressListener = listener
    }

    fun setShareMode(mode: Int) {
        // Only affects rows bound or updated afterwards; visible rows keep their text until they
        // are rebound or updateShareCount runs.
        shareMode = mode
    }

    fun setCoverEnabled(enabled: Boolean) {
        // Read only while firstLoad is true, so it must be set before the first row binds.
        coverEnabled = enabled
    }

    fun getLastProgress(): Long = lastProgress

    fun getPlayerProgress(position: Int): Long {
        val player = getViewByPosition(position, R.id.video_item_player) as? VideoDetailPlayer
        // Returns 0 when the row has no laid-out player.
        return player?.currentPositionWhenPlaying ?: 0L
    }

    /**
     * 刷新指定位置的分享数
     */
    fun updateShareCount(position: Int, itemInfo: ShopMaterialInfo) {
        val shareView = getViewByPosition(position, R.id.video_share) as? TextView
        shareView?.let {
            // Unlike bindShareButton, there is no else branch: when the condition fails, the
            // current text stays as it is.
            if (shareMode == 1 && itemInfo.shareCnt > 0) {
                it.text = StringUtils.formatWanSuffix(itemInfo.shareCnt)
            }
        }
    }

    /**
     * The same lookup used by the mute toggle.
     */
    fun getPlayerAt(position: Int): VideoDetailPlayer? = getViewByPosition(position, R.id.video_item_player) as VideoDetailPlayer?

    fun dismissDialogs() {
        // Closes the adapter's VIP dialog, if one is set, and the share popup held by
        // VideoShareUtils.
        vipDialog?.dismiss()
        VideoShareUtils.currentPopupWindow?.dismissDialogs()
    }
}
