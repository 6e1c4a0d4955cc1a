/*
 * Sends analytics events for the headline page. Every method builds a YjReportEvent of kind
 * clickList, others or exposure, all on page id 80401. Each method sets its own point id and the
 * fields that event carries. Every method also attaches the label from getIdentityLabel, which is
 * read again on each call, so a changed identity shows up in the next event.
 */
package com.obleto.prirarix.market.utils

import com.obleto.prirarix.personalized.BoHelp
import com.obleto.prirarix.personalized.YJPersonalizedPreference
import com.obleto.report.behavior.news.YjReportEvent

object HeadLineBuryPointUtil {

    @JvmStatic
    fun getIdentityLabel(): String?{
        // identityType is checked before the share-membership flag, so a type 2 or type 3 user
        // gets the manager field even when the flag is set. Any other type falls to the flag. It
        // picks one fixed label when the flag is true and another when it is false.
        val bo = BoHelp.getInstance().shopSummaryBo
        val identityInfoBo = YJPersonalizedPreference.getInstance().identityChangeInfo
        return if (bo.identityType == 2){
            identityInfoBo.customerManager
        } else if (bo.identityType == 3){
            identityInfoBo.serviceManage
        } else if (YJPersonalizedPreference.getInstance().isShareMemberShip){
            "分享型会员"
        }else{
            "钻石会员"
        }
    }

    @JvmStatic
    fun reportTabClick(tabName: String?){
        // tabName is nullable here and is passed on unchanged.
        YjReportEvent.clickList()
            .withPageId("80401")
            .withPointId("23499")
            .withTabName(tabName)
            .withIdentityType(getIdentityLabel())
            .send()
    }

    @JvmStatic
    fun reportHomeView(){
        // Uses the others() kind, point 23779, with no tab or content fields.
        YjReportEvent.others().withPageId("80401").withPointId("23779")
            .withIdentityType(getIdentityLabel())
            .send()
    }


    @JvmStatic
    fun reportItemTabClick(itemId: Int,contentId: Int,tabName: String,subTabName: String){
        // Point 23504 carries item id, content id, tab and sub-tab.
        YjReportEvent.clickList().withPageId("80401").withPointId("23504")
            .withItemId(itemId)
            .withContentId(contentId)
            .withTabName(tabName)
            .withSubTabName(subTabName)
            .withIdentityType(getIdentityLabel())
            .send()
    }

    @JvmStatic
    fun reportContentShow(contentId: String){
        // HeadLineExposureUtil.reportExposure passes the comma-joined CONTENT_ ids of material
        // rows here.
        YjReportEvent.exposure().withPageId("80401").withPointId("23529")
            .withIdentityType(getIdentityLabel())
            .withContentId(contentId)
            .send()
    }

    @JvmStatic
    fun reportItemTabShow(itemId: Int,contentId: Int,tabName: String,subTabName: String){
        // Same fields and clickList kind as reportItemTabClick; only the point id, 23502, differs.
        YjReportEvent.clickList().withPageId("80401").withPointId("23502")
            .withItemId(itemId)
            .withContentId(contentId)
            .withTabName(tabName)
            .withSubTabName(subTabName)
            .withIdentityType(getIdentityLabel())
            .send()
    }

    @JvmStatic
    fun reportSubTabClick(tabName: String,subTabName: String){
        // Point 23506 carries tab and sub-tab only, with no item or content id.
        YjReportEvent.clickList().withPageId("80401").withPointId("23506").withTabName(tabName)
            .withSubTabName(subTabName)
            .withIdentityType(getIdentityLabel())
            .send()
    }

    @JvmStatic
    fun reportItemSubTabClick(itemId: Int,contentId: Int,tabName: String,subTabName: String){
        // Point 23505 carries the same four fields as the other item sub-tab events.
        YjReportEvent.clickList().withPageId("80401").withPointId("23505")
            .withItemId(itemId)
            .withContentId(contentId)
            .withTabName(tabName)
            .withSubTabName(subTabName)
            .withIdentityType(getIdentityLabel())
            .send()
    }

    @JvmStatic
    fun reportItemSubTabShow(itemId: Int,contentId: Int,tabName: String,subTabName: String){
        // Point 23503 is a clickList event with item, content, tab and sub-tab.
        YjReportEvent.clickList().withPageId("80401").withPointId("23503")
            .withItemId(itemId)
            .withContentId(contentId)
            .withTabName(tabName)
            .withSubTabName(subTabName)
            .withIdentityType(getIdentityLabel())
            .send()
    }

    @JvmStatic
    fun reportItemOnlyClick(itemId: Int,tabName: String,subTabName: String){
        // Point 23500 carries no content id.
        YjReportEvent.clickList().withPageId("80401").withPointId("23500")
            .withItemId(itemId)
            .withTabName(tabName)
            .withSubTabName(subTabName)
            .withIdentityType(getIdentityLabel())
            .send()
    }

    @JvmStatic
    fun reportContentClick(contentId: String){
        // HeadLineExposureUtil.reportExposure passes the comma-joined ITM_ ids of item rows here.
        // Like reportContentShow, it is an exposure() event.
        YjReportEvent.exposure().withPageId("80401").withPointId("23528").withIdentityType(getIdentityLabel())
            .withContentId(contentId)
            .send()
    }

    @JvmStatic
    fun reportItemSubTabView(itemId: Int,tabName: String,subTabName: String){
        // Point 23501 sets item id, tab and sub-tab.
        YjReportEvent.clickList().withPageId("80401").withPointId("23501")
            .withItemId(itemId)
            .withTabName(tabName)
            .withSubTabName(subTabName)
            .withIdentityType(getIdentityLabel())
            .send()
    }

    @JvmStatic
    fun reportItemSubTabTap(itemId: Int,tabName: String,subTabName: String){
        // The itemId argument goes into the content id field, and no item id is set.
        YjReportEvent.clickList().withPageId("80401").withPointId("23971")
            .withContentId(itemId)
            .withTabName(tabName)
            .withSubTabName(subTabName)
            .withIdentityType(getIdentityLabel())
            .send()
    }

    @JvmStatic
    fun reportItemSubTabSlide(itemId: Int,tabName: String,subTabName: String){
        // As in reportItemSubTabTap, itemId is sent as the content id, here under point 23972.
        YjReportEvent.clickList().withPageId("80401").withPointId("23972")
            .withContentId(itemId)
            .withTabName(tabName)
            .withSubTabName(subTabName)
            .withIdentityType(getIdentityLabel())
            .send()
    }

    @JvmStatic
    fun reportSubTabSwitch(tabName: String,subTabName: String){
        // Point 23509 sends tab and sub-tab names only.
        YjReportEvent.clickList().withPageId("80401").withPointId("23509")
            .withTabName(tabName)
            .withSubTabName(subTabName)
            .withIdentityType(getIdentityLabel())
            .send()
    }

    @JvmStatic
    fun reportTabOnly(tabName: String){
        // Point 23508 sends only the tab name.
        YjReportEvent.clickList().withPageId("80401").withTabName(tabName).withPointId("23508")
                .withIdentityType(getIdentityLabel())
            .send()
    }

    @JvmStatic
    fun reportTabSwitch(tabName: String){
        // Point 23507 sends only the tab name, like reportTabOnly.
        YjReportEvent.clickList().withPageId("80401").withTabName(tabName).withPointId("23507")
            .withIdentityType(getIdentityLabel())
            .send()
    }


}
