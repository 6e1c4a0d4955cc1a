/*
 * Builds itself in code as a vertical layout of a title TextView over a horizontal RecyclerView
 * that shares one SearchVideoAdapter. Whenever scrolling settles, the listener releases players
 * outside the visible range and asks the adapter to play the first fully visible video. showVideos
 * and hideVideos both release and clear the adapter's play state before swapping its data, so a
 * player from the last search does not carry over; stopVideo only releases.
 */
package com.obleto.prirarix.item.view.search.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.view.search.adapter.SearchVideoAdapter
import com.obleto.prirarix.item.view.search.bo.kotlin.VideoSearchResponse
import com.prirarix.utils.Cxt
import com.prirarix.utils.DpUtil

/**
 * The videos row above the search results: a title naming the searched word and the videos found
 * for it, the first one playing; scrolling plays the first fully visible video.
 */
class ResultVideoListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private val titleView = TextView(context)
    private val videoList = RecyclerView(context)
    private val videoAdapter = SearchVideoAdapter()

    init {
        orientation = VERTICAL
        titleView.textSize = 14f
        titleView.setTextColor(Cxt.getColor(R.color.text_333333))
        titleView.setPadding(DpUtil.dp2px(12f), DpUtil.dp2px(8f), DpUtil.dp2px(12f), DpUtil.dp2px(8f))
        addView(titleView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        videoList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        videoList.adapter = videoAdapter
        videoList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Only a settled list picks a video; flings and drags in progress are ignored.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                // When no item is fully visible this is -1: players out of range are still
                // released, but nothing starts.
                val first = manager.findFirstCompletelyVisibleItemPosition()
                videoAdapter.releaseIfOutOfRange(manager.findFirstVisibleItemPosition(), manager.findLastVisibleItemPosition())
                if (first >= 0) {
                    videoAdapter.playVideo(first)
                }
            }
        })
        addView(videoList, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun showVideos(videos: List<VideoSearchResponse>, searchWord: String?) {
        // Example: the word 鞋 gives “鞋”相关视频; a null word leaves the quotes empty.
        titleView.text = "“${searchWord ?: ""}”相关视频"
        videoAdapter.release()
        videoAdapter.clearPlayState()
        videoAdapter.setNewData(videos.toMutableList())
        // Returns to the start for the new results.
        videoList.scrollToPosition(0)
    }

    fun hideVideos() {
        stopVideo()
        videoAdapter.clearPlayState()
        videoAdapter.setNewData(mutableListOf())
    }

    fun stopVideo() {
        videoAdapter.release()
    }
}
