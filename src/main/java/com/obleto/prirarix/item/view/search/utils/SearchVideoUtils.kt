package com.obleto.prirarix.item.view.search.utils

import com.blankj.utilcode.util.ActivityUtils
import com.obleto.prirarix.item.view.search.activity.BaseSearchActivity
import com.obleto.prirarix.item.view.search.widget.ResultVideoListView

/**
 *
 * @desc 搜索视频通用工具类
 */
object SearchVideoUtils {

    /**
     * 停止视频
     */
    fun stopVideo(activity: BaseSearchActivity) {
        // ActivityUtils.isActivityAlive gates the stop. resultVideoContainer may be null, and then nothing is
        // stopped.
        if(ActivityUtils.isActivityAlive(activity)){
            activity.resultVideoContainer?.stopVideo()
        }
    }
}
