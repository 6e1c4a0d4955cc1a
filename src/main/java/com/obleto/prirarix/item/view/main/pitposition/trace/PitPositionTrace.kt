/*
 * Click and exposure reporting for the home pit module. trackJumpClick derives a content id and
 * type from the item's jumpType and jumpValue and hands them to trackContentClick, which sends
 * only when isNotNeverVersion is true. When that check is false, trackJumpClick sends the default
 * banner click instead. trackExposure sends a fixed exposure event that carries no item data.
 */
package com.obleto.prirarix.item.view.main.pitposition.trace

import android.text.TextUtils
import com.prirarix.yunjicore.utils.StringUtils
import com.obleto.prirarix.item.bo.ChannelPitPositionBo
import com.obleto.prirarix.personalized.utils.GrayUtils
import com.obleto.report.behavior.news.YJPID
import com.obleto.report.behavior.news.YJReportTrack
import com.obleto.report.behavior.news.YjReportEvent

/**
 * 首页蛋坑埋点
 *
 */
object PitPositionTrace {

    /**
     * 跳转类型点击
     */
    @JvmStatic
    fun trackJumpClick(bo: ChannelPitPositionBo.PitPositionBo) {
        // jumpType 0 is a topic. Its content id is the sub prefix followed by jumpValue, so
        // jumpValue "88" gives PREFIX_SUB.key + "88". An empty jumpValue sends nothing.
        if (bo.jumpType == 0){
            if (!TextUtils.isEmpty(bo.jumpValue)){
                val uri = YJPID.PREFIX_SUB.key + bo.jumpValue
                trackContentClick(bo, uri, "专题")
            }
        }else if(bo.jumpType == 1){

        }else if(bo.jumpType == 2){
            // jumpType 2 is a link and uses the web prefix. jumpType 1 and any type not listed
            // here send no content click.
            if (!TextUtils.isEmpty(bo.jumpValue)){
                val uri = YJPID.PREFIX_WEB.key + bo.jumpValue
                trackContentClick(bo,uri,"链接")
            }
        }else if(bo.jumpType == 3){
            if (!TextUtils.isEmpty(bo.jumpValue)){
                // The first match wins, checked in the order Category, Recruitment, InviteVIP.
                // Each sends an empty content id, and a value matching none of them sends nothing.
                if (bo.jumpValue!!.contains("Category")){
                    trackContentClick(bo,"","Category")
                }else if(bo.jumpValue.contains("Recruitment")){
                    trackContentClick(bo,"","Recruitment")
                }else if (bo.jumpValue.contains("InviteVIP")){
                    trackContentClick(bo,"","InviteVIP")
                }
            }
        }else if(bo.jumpType == 5){
            // jumpType 5 needs appletConfig. Its content id is a fixed label rather than a value
            // taken from the item.
            if (bo.appletConfig != null) {
                trackContentClick(bo, "美食团", "小程序")
            }
        }

        // Runs after the branches for every jumpType. It sends only when isNotNeverVersion is
        // false, which is exactly when trackContentClick sends nothing, so at most one click
        // report goes out.
        if (!GrayUtils.getInstance().isNotNeverVersion()) {
            YJReportTrack.trackBannerClickDefault(bo.position, bo.channelpitConfigName)
        }
    }

    /**
     * 曝光
     */
    @JvmStatic
    fun trackExposure() {
        // Page id, point id and module name are all fixed.
        YjReportEvent.exposure()
                .withPageId("10001")
                .withPointId("22750")
                .withModuleName("蛋坑")
                .send()
    }

    fun trackContentClick(bo:ChannelPitPositionBo.PitPositionBo, contentId:String, contentType:String){
        if (GrayUtils.getInstance().isNotNeverVersion()){
            // The two events differ only in withContentId: when contentId is judged empty, the
            // content id is left out rather than sent.
            if (StringUtils.isNotEmptyObject(contentId)) {
                YjReportEvent.clickList()
                        .withPageId("10001")
                        .withPointId("21696")
                        .withContentName(bo.channelpitConfigName)
                        .withContentType(contentType)
                        .withContentId(contentId)
                        .withIndex(bo.position)
                        .withModuleName("蛋坑")
                        .send()
            } else {
                YjReportEvent.clickList()
                        .withPageId("10001")
                        .withPointId("21696")
                        .withContentName(bo.channelpitConfigName)
                        .withContentType(contentType)
                        .withIndex(bo.position)
                        .withModuleName("蛋坑")
                        .send()
            }
        }
    }

}
