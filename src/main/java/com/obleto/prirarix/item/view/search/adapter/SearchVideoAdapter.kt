/*
 * Binds video search results to list rows. Each row gets a lazily set up player that loops and
 * starts muted. The adapter tracks at most one playing row in playPosition: playVideo starts a
 * row, release stops it, and releaseIfOutOfRange stops it once it leaves a visible range. The
 * first row auto-plays once per play state, shortly after it is bound, and clearPlayState lets
 * that auto-play happen again.
 */
package com.obleto.prirarix.item.view.search.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.view.search.bo.kotlin.VideoSearchResponse
import com.obleto.prirarix.personalized.view.video.SearchResultVideoPlayer
import com.obleto.xaop.annotation.CatchException

class SearchVideoAdapter : BaseQuickAdapter<VideoSearchResponse, BaseViewHolder>(R.layout.yj_item_rv_search_video_list) {
    /**
     * Index of the row whose player was last started, or -1 when none is playing.
     */
    @JvmField
    var playPosition = -1
    /**
     * Set when row 0's auto-play is scheduled, so rebinding that row does not schedule it again.
     */
    @JvmField
    var hasAutoPlayed = false

    fun getCurrentPlayer(): SearchResultVideoPlayer? {
        if (playPosition < 0) return null
        // Returns null when the row is not laid out or holds no SearchResultVideoPlayer.
        return getViewByPosition(playPosition, R.id.video_player) as? SearchResultVideoPlayer
    }

    fun clearPlayState() {
        playPosition = -1
        hasAutoPlayed = false
    }

    fun releaseIfOutOfRange(firstPos: Int, lastPos: Int) {
        // With nothing playing, -1 is outside any non-negative range, but release returns at once
        // for -1.
        if (playPosition !in firstPos..lastPos) {
            release()
        }
    }

    fun startCurrentVideo() {
        if (playPosition >= 0) {
            getCurrentPlayer()?.startPlayLogic()
        }
    }

    @CatchException
    fun playVideo(position: Int) {
        // Calling again for the row already playing does nothing, so the video is not restarted.
        if (playPosition == position) return
        if (position < 0) return
        // playPosition is recorded before the player is looked up, so it stays set even if the
        // row's view cannot be found.
        playPosition = position
        getCurrentPlayer()?.startPlayLogic()
    }

    fun release() {

        if (playPosition == -1) {
            return
        }

        // A failure in the player's release is printed and ignored, so playPosition is still reset
        // below.
        try {
            getCurrentPlayer()?.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        playPosition = -1
    }

    override fun convert(holder: BaseViewHolder, item: VideoSearchResponse) {
        setVideoInfo(holder, item)
    }

    fun setVideoInfo(holder: BaseViewHolder, item: VideoSearchResponse) {
        val position = holder.layoutPosition

        // playTime is in seconds and is scaled to milliseconds, e.g. 75 becomes 75000 before
        // formatting.
        if (item.playTime > 0) {
            holder.setVisible(R.id.ll_time_containner, true)
            holder.setText(R.id.tv_total, CommonUtil.stringForTime(item.playTime.toLong() * 1000))
        } else {
            holder.setGone(R.id.ll_time_containner, false)
        }

        holder.setText(R.id.tv_title, item.recDesc)
        val player = holder.getView<SearchResultVideoPlayer>(R.id.video_player)

        player.loadCoverImage(item.videoCoverImg)
        player.setUpLazy(item.videoUrl, true, null, null, null)
        // The tag joins the row position with this adapter's hash code, e.g. "3_12345".
        player.tag = "${holder.layoutPosition}_${hashCode()}"

        player.isLooping = true
        player.playPosition = position
        player.setIsTouchWiget(false)
        player.isRotateViewAuto = false
        player.isShowFullAnimation = true
        player.isNeedLockFull = false
        player.isAutoFullWithSize = false

        player.setVideoAllCallBack(object : GSYSampleCallBack() {
            override fun onPrepared(url: String, vararg objects: Any) {
                // The mute flag is set on the shared GSYVideoManager instance as each video
                // becomes prepared.
                GSYVideoManager.instance().isNeedMute = true
            }
        })


        // Auto-play the first item once
        if (position == 0 && !hasAutoPlayed) {
            hasAutoPlayed = true
            // The delay lets row 0 get laid out, so getViewByPosition can find its player when
            // playVideo runs.
            recyclerView.postDelayed(
                { playVideo(0) },
                200
            )
        }
    }
}
