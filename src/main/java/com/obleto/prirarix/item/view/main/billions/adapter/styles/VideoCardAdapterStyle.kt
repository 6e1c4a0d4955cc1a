/*
 * Binds one item into a card with a thumbnail, a title with label icons, a video player sized to
 * the screen, and optional note and label images. onBindDataBefore sets the card margins first;
 * onBindDataForViews then returns early when there is no itemBo, and otherwise calls the bind
 * helpers in order. The price, tag, share, rank and sell-point helpers run only when
 * commonBusiness is non-null. A shared VideoState singleton links attach and detach: attaching
 * clears its isAbnormalRefresh flag, and detaching releases the player unless that flag is set.
 */
package com.obleto.prirarix.item.view.main.billions.adapter.styles

import android.app.Activity
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.prirarix.utils.EmptyUtils
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.updateMargins
import com.prirarix.yunjicore.kt.resize
import com.prirarix.yunjicore.kt.findViewInHolder
import com.prirarix.yunjicore.kt.getActivityOffset
import com.prirarix.yunjicore.kt.isEmpty2
import com.prirarix.yunjicore.kt.isNotEmpty
import com.prirarix.yunjicore.kt.logTabInfo
import com.prirarix.yunjicore.utils.ResUtils
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.bo.main.TimeSessionDataBo.ItemListBo
import com.obleto.prirarix.item.view.main.billions.adapter.Goods99SelectAdapter
import com.obleto.prirarix.item.widget.styles.AbstractVersionStyle
import com.obleto.prirarix.item.widget.video.HomeVideoPlayer
import com.obleto.prirarix.item.widget.video.VideoState
import com.obleto.prirarix.personalized.bo.ItemBo
import kotlin.math.floor

import com.prirarix.utils.DpUtil
/**
 * 自定义视频播放器样式
 *
 */
class VideoCardAdapterStyle : AbstractVersionStyle<CommonBusParams, ItemListBo>(null) {

    override fun getLayoutId(): Int {
        return R.layout.yj_item_home_goods_version_video
    }

    /**
     * 绑定商品所有view
     */
    override fun onBindDataForViews(holder: ViewHolder, model: ItemListBo?, position: Int) {
        // A null model or a null itemBo returns before any view is touched, so the views keep
        // whatever an earlier bind put in them.
        val itemBo = model?.itemBo ?: return
        bindGoodsIcon(holder, itemBo.itemImgSmall)
        bindTitleSection(holder, itemBo)
        bindVideoPlayer(holder, model, position)
        bindNoteImage(holder, itemBo)
        bindLabelImages(holder, itemBo)
        commonBusiness?.run {
            bindPriceAndCommissionDefault(holder, itemBo)
            bindBusinessTag(holder, itemBo)
            bindAtmosphereImage(holder, itemBo)
            bindShareActions(holder, itemBo)
            bindSaleRank(holder, itemBo)
            bindSellPoint(holder, itemBo)
        }
    }

    /**
     * The shape is built once per style instance, on first use, and that one Drawable is then set
     * as the background of every thumbnail this style binds.
     */
    private val itemMainIconBackground: Drawable by lazy {
        ShapeBuilder()
            .radius(4)
            .solidColor(R.color.white)
            .build()
    }

    //绑定商品缩略图
    private fun bindGoodsIcon(holder: ViewHolder, itemImg: String?) {
        val goodsIvIcon = holder.findViewInHolder<ImageView>(R.id.goods_icon_iv) ?: return
        goodsIvIcon.resize(66, 66)
        ImageLoaderUtils.setImageRound(
            4f, itemImg, goodsIvIcon,
            R.drawable.ic_placeholde_square_all_round
        )
        goodsIvIcon.background = itemMainIconBackground
    }

    // 绑定标题
    private fun bindTitleSection(holder: ViewHolder, itemBo: ItemBo) {
        bindTitleLabel(holder, itemBo)
    }

    private fun bindTitleLabel(holder: ViewHolder, itemBo: ItemBo) {
        // A new TitleLabelHelper is created on every bind, so no helper state carries over from
        // one item to the next.
        val titleTextView = holder.getView<AppCompatTextView>(R.id.goods_title_tv) ?: return
        TitleLabelHelper().setTitleLabels(
            itemBo.mergeItemTags, titleTextView,
            itemBo.itemId, itemBo.recommend
        )
    }

    //视频播放器
    private fun bindVideoPlayer(
        holder: ViewHolder,
        model: ItemListBo,
        position: Int
    ) {
        val itemBo = model.itemBo ?: return
        val videoPlayer = holder.getView<HomeVideoPlayer>(R.id.video_player) ?: return
        val context = videoPlayer.context
        // The player's context must be an Activity or this cast throws. Worked example: an offset
        // of 1080 px and a dp2px(24) of 72 give a maxWidth of 1008. A videoRatio of 0.5625 then
        // gives a height of floor(567.0) = 567.
        val screenWidth = getActivityOffset(context as Activity)
        val maxWidth = screenWidth - DpUtil.dp2px(24) // 动态大小
        ViewModifyUtils.setLayoutSize(videoPlayer, maxWidth, floor(maxWidth * itemBo.videoRatio).toInt(), false)
        // A tap on the video is forwarded as a click on the whole card, so the card's own click
        // handler runs.
        videoPlayer.setOnClickVideoListener(object : HomeVideoPlayer.OnClickVideoListener {
            override fun onClickVideo() {
                holder.itemView.performClick()
            }
        })
        // Data is bound only after the player has been resized to fit this item's ratio.
        videoPlayer.bindData(itemBo)
    }

    fun bindNoteImage(holder: ViewHolder, itemBo: ItemBo) {
        val ivNote = holder.getView<AppCompatImageView>(R.id.iv_zhongcao) ?: return
        // The same emptiness test decides both whether the image is visible and whether it is
        // loaded, so a hidden view never starts a load.
        ivNote.visibility = if (!TextUtils.isEmpty(itemBo.noteImgUrl)) View.VISIBLE else View.GONE
        if (!TextUtils.isEmpty(itemBo.noteImgUrl)) {
            ImageLoaderUtils.setImage(itemBo.noteImgUrl, ivNote)
        }
    }

    /**
     * 绑定标签图标：大图标，以及标题上的小图标
     */
    private fun bindLabelImages(holder: ViewHolder, model: ItemBo) {
        val goodsIconLabel = holder.findViewInHolder<ImageView>(R.id.yjjxIv)
        goodsIconLabel?.apply {
            // The large label is shown only when yjJxItemLabelImg is present and timeLabelImg is
            // empty. The values 0 and 8 are View.VISIBLE and View.GONE.
            if (model.yjJxItemLabelImg.isNotEmpty()
                && model.timeLabelImg.isEmpty2()
            ) {
                ViewModifyUtils.setVisibility(this, 0)
                ImageLoaderUtils.loadImg(model.yjJxItemLabelImg, this)
            } else ViewModifyUtils.setVisibility(this, 8)
        }

        val titleView = holder.findViewInHolder<TextView>(R.id.goods_title_tv) ?: return
        // The small title icon appears only when timeLabelImg is present, which is exactly the
        // case where the large label is hidden. Every other case clears the title's left drawable,
        // so an icon from an earlier bind does not linger.
        if (EmptyUtils.isNotEmpty(model.timeLabelImg) && model.yjJxItemLabelSmallImg.isNotEmpty()) {
            ImageLoaderUtils.downLoadDrawable(
                holder.getContext(),
                model.yjJxItemLabelSmallImg,
                0, 0
            ) { drawable ->
                if (drawable != null) {
                    // A downloaded drawable is set at 46 by 16 dp; a null result clears the icon
                    // instead.
                    ResUtils.setLeftDrawableObject(
                        holder.getContext(), titleView, drawable,
                        DpUtil.dp2px(46), DpUtil.dp2px(16)
                    )
                } else {
                    ResUtils.setLeftDrawableObject(holder.getContext(), titleView, null, 0, 0)
                }
            }
        } else {
            ResUtils.setLeftDrawableObject(holder.getContext(), titleView, null, 0, 0)
        }
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        // Clearing the flag here means a later detach of this view will release its player.
        VideoState.getInstance()?.isAbnormalRefresh = false
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        logTabInfo("VideoCardAdapterStyle", "onViewDetachedFromWindow")
        val videoState = VideoState.getInstance()
        // While isAbnormalRefresh is set, the player survives detach and is not released.
        if (videoState != null && videoState.isAbnormalRefresh) {
            logTabInfo("VideoCardAdapterStyle", "onViewDetachedFromWindow return")
            return
        }
        // Any exception from release is printed and swallowed, so detaching never throws.
        try {
            logTabInfo("VideoCardAdapterStyle", "onViewDetachedFromWindow release")
            holder.itemView.findViewById<HomeVideoPlayer>(R.id.video_player)?.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBindDataBefore(holder: ViewHolder, model: ItemListBo?, position: Int) {
        super.onBindDataBefore(holder, model, position)
        // Worked example: at position 0 with getTopGap returning 20 and the skip flag false, top
        // is 20. If the skip flag is true, top is 0, as it is at every other position. Bottom is
        // always 12.
        val firstItemTop = if (position == 0) Goods99SelectAdapter.getTopGap() else 0
        val top = if (Goods99SelectAdapter.getTopSkipFlag()) 0 else firstItemTop
        holder.itemView.updateMargins(
            top = top,
            bottom = 12
        )
    }

    companion object
}
