/*
 * Sends a VideoPlayEntity to the screen matching its playType: the detail page, the general play
 * page, the dialog player or the second detail page. A null entity, or any playType outside these
 * four, including NONE, does nothing.
 */
package com.obleto.prirarix.personalized.utils

import android.app.Activity
import android.content.Context
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.dialog.VideoActivityDialog
import com.obleto.prirarix.personalized.utils.VideoPlayEntity.PlayType

class VideoPageRouter {

    companion object{

        /**
         * 根据视频参数，跳转不同的播放页
         */
        @JvmStatic
        fun route(cxt: Context, videoPlayEntity: VideoPlayEntity?) {
            videoPlayEntity?.let {
                when(it.playType){
                    PlayType.TYPE_DYNAMIC_VIDEO_DETAIL_PLAY_PAGE //视频详情播放页
                    -> ACTLaunch.getInstance().openVideoDetail(cxt, it.view, it.detailRequest)
                    PlayType.TYPE_VIDEO_PLAY_PAGE // 通用播放页(列表页，首页)
                    -> ACTLaunch.getInstance().openVideoPlayPage(cxt as Activity, it.playUrl, it.showDownloadBtn)
                    PlayType.TYPE_VIDEO_DIALOG_PLAY_PAGE // 弹窗播放页
                    -> VideoActivityDialog.startWithNetworkCheck(cxt, it.playUrl)
                    PlayType.TYPE_SECOND_VIDEO_DETAIL_PLAY_PAGE // 第二详情页
                    -> {
                        // Only detailRequest is passed, so cxt is not used for this type.
                        ACTLaunch.getInstance().openSecondVideoDetail(it.detailRequest)
                    }
                }
            }
        }
    }
}
