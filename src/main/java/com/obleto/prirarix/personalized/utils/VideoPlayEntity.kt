/*
 * Carries what VideoPageRouter needs to open a video screen. PlayType codes pick the target
 * screen, and Builder fills the fields. On build(), Builder copies playType, playUrl,
 * showDownloadBtn and detailRequest into a new entity. The Builder has no setters for view or
 * startPosition, so a built entity keeps view null and startPosition at its default of -1.
 */
package com.obleto.prirarix.personalized.utils

import android.view.View
import com.obleto.prirarix.personalized.bo.VideoDetailRequestBo

class VideoPlayEntity {

    /**
     * The default NONE (-1) makes VideoPageRouter do nothing.
     */
    var playType:Int = PlayType.NONE

    /** 视频播放地址 */
    var playUrl: String? = null

    /** 视频所在的View */
    var view: View? = null

    /** 是否显示下载按钮 */
    var showDownloadBtn = false

    /** 详情请求参数 */
    var detailRequest: VideoDetailRequestBo? = null

    /** 开始播放的位置 */
    var startPosition: Int? = -1

    /**
     * The values 17 to 20 are the only ones VideoPageRouter routes.
     */
    object PlayType {// 跳转类型
        const val NONE = -1 // 不处理
        const val TYPE_DYNAMIC_VIDEO_DETAIL_PLAY_PAGE = 17 // 视频详情播放页(点击item跳转)
        const val TYPE_VIDEO_PLAY_PAGE = 18 // 通用视频播放 （直接进入播放）
        const val TYPE_VIDEO_DIALOG_PLAY_PAGE = 19 // 视频详情页，弹窗播放
        const val TYPE_SECOND_VIDEO_DETAIL_PLAY_PAGE = 20 // 第二视频详情页
    }

    class Builder{

        /**
         * -1 equals PlayType.NONE, so build() without setPlayType yields an entity the router
         * ignores.
         */
        private var playType:Int = -1

        /** 视频播放地址 */
        private var playUrl: String? = null

        /** 视频所在的View */
        private var view: View? = null

        /** 是否显示下载按钮 */
        private var showDownloadBtn = false

        /** 详情请求参数 */
        private var detailRequest: VideoDetailRequestBo? = null

        /** 开始播放的位置 */
        private var startPosition: Int? = -1

        companion object {

            @JvmStatic
            fun create(): Builder {
                return Builder()
            }
        }

        fun setPlayType(playType: Int): Builder {
            this.playType = playType
            return this
        }

        fun setPlayUrl(playUrl: String?): Builder {
            this.playUrl = playUrl
            return this
        }

        fun setShowDownloadBtn(isShowDownloadBtn: Boolean): Builder {
            this.showDownloadBtn = isShowDownloadBtn
            return this
        }

        fun setDetailRequest(detailRequest: VideoDetailRequestBo?): Builder {
            this.detailRequest = detailRequest
            return this
        }

        /**
         * Each call creates a new entity, so one Builder can produce several independent entities.
         */
        fun build(): VideoPlayEntity {
            val videoPlayEntity = VideoPlayEntity()
            videoPlayEntity.playType = this.playType
            videoPlayEntity.view = this.view
            videoPlayEntity.detailRequest = this.detailRequest
            videoPlayEntity.showDownloadBtn = this.showDownloadBtn
            videoPlayEntity.playUrl = this.playUrl
            return videoPlayEntity
        }
    }
}
