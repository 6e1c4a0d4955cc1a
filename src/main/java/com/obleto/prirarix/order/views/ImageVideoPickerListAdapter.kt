/*
 * Supplies the items of a RecyclerView that works as a photo and video picker row. Picked images
 * come first. While fewer than maxSelectNum images exist, an add-photo tile follows them, and when
 * a video list is given, one video tile comes last. getItemViewType works out the tile kind from
 * the position, onCreateViewHolder maps that kind to a layout, and onBindViewHolder sizes the tile
 * and sends its clicks to the single OnItemClickListener set by the host. Item size, limit and
 * listener are shared state that is read each time a tile is bound.
 */
package com.obleto.prirarix.order.views

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.PhoneUtils
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.order.R

/**
 * The adapter only reads imageList and videoList, so whoever changes them must notify it
 * afterwards. A null videoList means there is no video tile at all, while an empty one shows the
 * add-video tile.
 */
class ImageVideoPickerListAdapter(
    private val imageList: List<String>,
    private var maxSelectNum: Int,
    private val videoList: List<String>?
) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * Tile width in pixels, 59dp by default; every tile is drawn this wide and 12dp taller.
     */
    private var itemSize: Int = PhoneUtils.dpToPx(Cxt.get(), 59f)
    private var listener: OnItemClickListener? = null

    /**
     * Takes effect only when tiles are bound again, because no notify is issued here.
     */
    fun setItemSize(size: Int) {
        itemSize = size
    }

    /**
     * Example: 3 images with a limit of 9 and a video list present gives 3 + 1 add tile + 1 video
     * tile = 5. With 9 images at a limit of 9 the add tile drops out and the count is 10.
     */
    override fun getItemCount(): Int {
        var size = imageList.size
        if (size >= 0 && size < maxSelectNum) {
            size += 1
        }
        if (videoList != null) {
            size += 1
        }
        return size
    }

    /**
     * Types are 0 for an image, 1 for the add-photo tile, 2 for a present video and 3 for
     * add-video. With 3 images and a limit of 9, position 3 is type 1 and position 4 (itemCount -
     * 1) is the video tile.
     */
    override fun getItemViewType(position: Int): Int {
        if (imageList.size < maxSelectNum && position == imageList.size) {
            return 1//可添加元素
        } else if (videoList != null && position == itemCount - 1) {
            return if (videoList.isEmpty()) 3 else 2//添加视频或者视频item
        }
        return 0//普通元素
    }

    /**
     * Like setItemSize, this changes the item count only after the caller notifies the adapter.
     */
    fun setMaxSelectNum(count: Int) {
        maxSelectNum = count
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            1 -> bindCountItem(holder)
            2, 3 -> bindVideoItem(holder)
            else -> bindImageItem(holder, position)
        }
    }

    /**
     * position indexes imageList directly, which holds because image tiles fill positions 0 to
     * imageList.size - 1; the delete click reports that position with type 0.
     */
    private fun bindImageItem(holder: ViewHolder, position: Int) {
        val rl = holder.getView<RelativeLayout>(R.id.image_rl)
        val layoutParams = rl.layoutParams as FrameLayout.LayoutParams
        layoutParams.height =
            itemSize + PhoneUtils.dpToPx(Cxt.get(), 12f)
        layoutParams.width = itemSize
        rl.layoutParams = layoutParams

        val ivPhoto = holder.getView<ImageView>(R.id.comment_round_pickimg_iv)
        val ivDelete = holder.getView<ImageView>(R.id.comment_pickimg_del)

        ImageLoaderUtils.setImageRound(4f, imageList[position], ivPhoto, R.drawable.placeholde_square)

        holder.itemView.setOnClickListener { listener?.onImageClick(position) }
        ivDelete.setOnClickListener { listener?.onDeleteClick(position, 0) }//点击删除
    }

    /**
     * Shared by types 2 and 3: the same layout switches between the add-video button and a
     * thumbnail of the first video. Delete reports position -1 with type 1, and a tap on the tile
     * reports onLayoutClick with type 1.
     */
    private fun bindVideoItem(holder: ViewHolder) {
        if (videoList == null) {
            return
        }

        val vVideoItem = holder.getView<View>(R.id.video_layout)
        val ivAddVideo = holder.getView<ImageView>(R.id.comment_add_video_iv)
        val ivDelVideo = holder.getView<ImageView>(R.id.comment_video_del)
        val rlPlayVideo = holder.getView<View>(R.id.play_video_rl)
        val ivItemVideo = holder.getView<ImageView>(R.id.comment_avartar)

        val layoutParams = vVideoItem.layoutParams as FrameLayout.LayoutParams
        layoutParams.height =itemSize + PhoneUtils.dpToPx(Cxt.get(), 12f)
        layoutParams.width = itemSize
        vVideoItem.layoutParams = layoutParams

        //添加按钮显示
        if (videoList.isEmpty()) {
            CommonTools.hideView(rlPlayVideo)
            CommonTools.showView(ivAddVideo)
        } else {
            CommonTools.showView(rlPlayVideo)
            CommonTools.hideView(ivAddVideo)
            ImageLoaderUtils.setImageRound(4f, videoList[0], ivItemVideo, R.drawable.placeholde_square)
        }

        vVideoItem.setOnClickListener { listener?.onLayoutClick(vVideoItem, 1) }
        ivDelVideo.setOnClickListener { listener?.onDeleteClick(-1, 1) }//点击删除视频
    }

    /**
     * The add-photo tile shows the prompt text until an image exists, then a count such as "3/9";
     * tapping it reports onLayoutClick with type 0.
     */
    private fun bindCountItem(holder: ViewHolder) {
        val tvCount = holder.getView<TextView>(R.id.comment_pickimg_iv)
        val rlParent= holder.getView<RelativeLayout>(R.id.image_count_layout)
        val layoutParams = rlParent.layoutParams as FrameLayout.LayoutParams
        layoutParams.height =itemSize + PhoneUtils.dpToPx(Cxt.get(), 12f)
        layoutParams.width = itemSize
        rlParent.layoutParams = layoutParams

        val text = if (imageList.isEmpty()) "添加照片" else String.format("%s/%s", imageList.size, maxSelectNum)
        tvCount.text = text
        rlParent.setOnClickListener { listener?.onLayoutClick(rlParent, 0) }
    }

    /**
     * Types 2 and 3 inflate the same video layout, and bindVideoItem decides which of its child
     * views are visible.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            1 -> ViewHolder.createViewHolder(parent.context, parent, R.layout.item_image_picker_comment)
            2 -> ViewHolder.createViewHolder(parent.context, parent, R.layout.item_image_picker_video_comment)
            3 -> ViewHolder.createViewHolder(parent.context, parent, R.layout.item_image_picker_video_comment)
            else -> ViewHolder.createViewHolder(parent.context, parent, R.layout.comment_img_item)
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    /**
     * The type argument is 0 for photos and 1 for video.
     */
    interface OnItemClickListener {
        fun onLayoutClick(view: View, type: Int)
        fun onDeleteClick(position: Int, type: Int)
        fun onImageClick(position: Int)
    }

    companion object
}
