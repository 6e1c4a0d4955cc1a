/*
 * Holds the video playback state of one page as a helper registered with HelperOperator, which the
 * static helpers look up. initVideoState must run first; until then getInstance returns null and
 * setNormalRefresh does nothing. The current player is kept until onPageDestroy releases it.
 */
package com.obleto.prirarix.item.widget.video

import androidx.lifecycle.LifecycleOwner
import com.prirarix.utils.Cxt
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.obleto.prirarix.item.view.main.common.helper.AbstractHelper
import com.obleto.prirarix.item.view.main.common.helper.HelperOperator
import com.obleto.prirarix.personalized.AppPreference

/**
 * Holds the video playback state of a page; registered with [HelperOperator].
 */
class VideoState private constructor(lifecycleOwner: LifecycleOwner?) : AbstractHelper(lifecycleOwner) {

    companion object {

        @JvmStatic
        fun getInstance(): VideoState? = HelperOperator.getInstance().getHelper(VideoState::class.java)

        @JvmStatic
        fun initVideoState(lifecycleOwner: LifecycleOwner) {
            HelperOperator.getInstance().addHelper(VideoState(lifecycleOwner))
        }

        @JvmStatic
        fun setNormalRefresh(isNormalRefresh: Boolean) {
            val videoData = getInstance()
            // The stored flag is the inverse of the argument, so setNormalRefresh(false) sets
            // isAbnormalRefresh to true.
            videoData?.isAbnormalRefresh = !isNormalRefresh
        }
    }

    var isAbnormalRefresh = false

    private var mCurrentPlayer: HomeVideoPlayer? = null

    var currentPlayer: HomeVideoPlayer?
        get() = mCurrentPlayer
        set(value) {
            // Assigning a different player only swaps the reference and does not release the old
            // one. Only onPageDestroy releases a player.
            if (mCurrentPlayer != value) {
                this.mCurrentPlayer = value
            }
        }


    var showNoWifiTip = true

    var isAutoPlay = true

    /**
     * This is true on Wi-Fi, or off Wi-Fi when the mobile autoplay preference is on. It does not
     * read isAutoPlay or showNoWifiTip.
     */
    fun needAutoPlay(): Boolean {
        return CommonUtil.isWifiConnected(Cxt.get()) || AppPreference.getInstance().isMobileAutoPlayEnabled()
    }

    override fun onPageDestroy() {
        // The player is released before the reference is cleared, so the page keeps no stale
        // player after super runs.
        mCurrentPlayer?.release()
        mCurrentPlayer = null
        super.onPageDestroy()
    }
}
