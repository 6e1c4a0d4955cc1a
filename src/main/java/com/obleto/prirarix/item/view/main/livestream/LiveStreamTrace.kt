/*
 * Sends the three click events of the home live module: main scene, channel entry and secondary
 * scene. Each method builds one report event with a fixed point ID and name, falls back to a
 * default module name when the model or its moduleName is null, and sends it at once.
 */
package com.obleto.prirarix.item.view.main.livestream

import com.obleto.prirarix.item.bo.HomeLiveBo
import com.obleto.report.behavior.news.YJPID
import com.obleto.report.behavior.news.YjReportEvent

object LiveStreamTrace {

    fun reportMainSceneClick(mLastBo: HomeLiveBo?) {
        // The content ID is the live prefix key followed by the main scene's liveId.
        YjReportEvent.others().withPointId("27493").withPointName("首页直播板块主推场次点击事件").withModuleName(mLastBo?.moduleName?:"直播").withContentType("直播").withContentId(YJPID.PREFIX_LIV.key+mLastBo?.mainScene?.liveId).send()
    }

    fun reportChannelEnter(mLastBo: HomeLiveBo?) {
        YjReportEvent.others().withPointId("27492").withPointName("首页直播板块进入频道点击事件").withModuleName(mLastBo?.moduleName?:"直播").send()
    }

    fun reportSecondarySceneClick(mLastBo: HomeLiveBo?, item: HomeLiveBo.SecondaryScenes) {
        YjReportEvent.clickList().withPointId("27494").withPointName("首页直播板块次推场次点击事件").withModuleName(mLastBo?.moduleName?:"直播").withContentType("直播").withContentId(YJPID.PREFIX_LIV.key+item?.liveId).send()
    }
}
