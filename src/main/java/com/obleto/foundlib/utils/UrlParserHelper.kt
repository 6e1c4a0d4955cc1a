/*
 * Routes a url coming from a WebView to native screens or in-app events, and loads it in the
 * WebView only when no custom scheme matches. handleUrl parses the url once. It picks a branch by
 * string prefix, then, inside the yunjifound scheme, by the first substring found in order.
 * Matching branches either open a page through ACTLaunch, VideoPageRouter or UrlUtils, or post a
 * value object on the default EventBus. Every path returns true, including urls that match a
 * scheme but no action.
 */
package com.obleto.foundlib.utils

import android.net.Uri
import android.webkit.WebView
import com.prirarix.utils.Cxt
import com.obleto.foundlib.bo.AppNavConfigBo
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.bo.VideoDetailRequestBo
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.comm.login.LoginHelper
import com.obleto.prirarix.personalized.eventbusbo.ShowPublishMenuEventBo
import com.obleto.prirarix.personalized.utils.UrlUtils
import com.obleto.prirarix.personalized.utils.VideoPageRouter
import com.obleto.prirarix.personalized.utils.VideoPlayEntity
import org.greenrobot.eventbus.EventBus

class UrlParserHelper {
    companion object{
        /**
         * Dispatches app-specific schemes to native pages; any other url is loaded in the WebView.
         */
        @JvmStatic
        fun handleUrl(wb: WebView, url: String): Boolean {
            YjLog.appInfoLog("UrlParserHelper", "url is $url")
            val uri = Uri.parse(url)
            if (uri != null) {
                if (url.startsWith("obleto://doubleTwelve")) {
                    val lastPathSegment = uri.lastPathSegment
                    if (lastPathSegment != null && lastPathSegment.contains("itemDetail")) {
                        val itemId = uri.getQueryParameter("itemId")
                        if (itemId != null) {
                            try {
                                ACTLaunch.getInstance().openItemDetailById(itemId.toInt())
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                } else if (url.startsWith("yunjifound://")) {
                    // The substring checks run in order, so a url holding both "gotoVideo" and
                    // "gotoLive" goes to the video branch.
                    if (url.contains("gotoVideo") && url.startsWith("yunjifound://")) {
                        // A missing or non-numeric recId becomes null, and then nothing is opened.
                        val recId: Int? = uri.getQueryParameter("recId")?.toIntOrNull()
                        if (recId != null) {
                            val detailRequestBo = VideoDetailRequestBo.VideoDetailBuilder(null).setRecId(recId)
                                .setQueryChannel(35).setRefresh(false).create()
                            // The !! throws if no Activity can be found for the WebView.
                            VideoPageRouter.route(Cxt.getActivity(wb)!!, VideoPlayEntity.Builder.create()
                                .setPlayType(20)
                                .setDetailRequest(detailRequestBo)
                                .build())
                        }
                    } else if (url.contains("common/shouPublishMenu")) {
                        // id falls back to 0 both when itemId is absent and when it fails to
                        // parse. For example, itemId=abc yields 0.
                        var id: Int
                        try {
                            var idStr = uri.getQueryParameter("itemId")
                            if (idStr == null) {
                                idStr = "0"
                            }
                            id = idStr.toInt()
                        } catch (e: Exception) {
                            id = 0
                        }

                        // These three values may each be null when absent and are posted as they
                        // are.
                        val itemName = uri.getQueryParameter("itemName")
                        val itemImgSmall = uri.getQueryParameter("itemImgSmall")
                        val itemImgBig = uri.getQueryParameter("itemImgBig")
                        EventBus.getDefault().post(ShowPublishMenuEventBo(id, itemName, itemImgSmall, itemImgBig))
                    } else if (url.contains("gotoLive")) {
                        // The live page opens only when this check returns true. Otherwise the
                        // branch falls through to the final return.
                        if (LoginHelper.checkNotLoggedIn()) {
                            // Missing liveId or consumerId default to "0". Non-numeric values
                            // throw inside the try below, and nothing opens.
                            var liveId = uri.getQueryParameter("liveId")
                            if (liveId == null) {
                                liveId = "0"
                            }
                            var einshowId = uri.getQueryParameter("consumerId")
                            if (einshowId == null) {
                                einshowId = "0"
                            }
                            try {
                                ACTLaunch.getInstance()
                                        .openLiveDefault(Cxt.getActivity(wb), liveId.toInt(), einshowId.toInt())
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            return true
                        }
                    } else if (url.contains("showField/rank")) {
                        if (LoginHelper.checkNotLoggedIn()) {
                            ACTLaunch.getInstance().openShowChallenge(Cxt.getActivity(wb))
                            return true
                        }
                    } else if (url.contains("gotoSubject")) {
                        // id may be null here and is passed on without a check.
                        val id = uri.getQueryParameter("id")
                        try {
                            ACTLaunch.getInstance().openSpecialTopicById(id)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    } else if (url.contains("gotoLabel")) {
                        if (LoginHelper.checkNotLoggedIn()) {
                            val id = uri.getQueryParameter("id")
                            val labelType = uri.getQueryParameter("labelType")
                            // Only labelType 2 opens a label page. A missing id becomes 0, and a
                            // non-numeric labelType or id is caught and ignored.
                            if (labelType != null) {
                                try {
                                    if (Integer.parseInt(labelType) == 2) {
                                        ACTLaunch.getInstance()
                                                .openLabelDetailBlack(Cxt.getActivity(wb), if (id != null) Integer.parseInt(id) else 0, "", 1)
                                        return true
                                    }
                                } catch (e: Throwable) {
                                }

                            }
                        }
                    } else if (url.contains("gotoWeb")) {
                        // targetUrl is null when the query has no url parameter, and it is handed
                        // on as is.
                        val targetUrl = uri.getQueryParameter("url")
                        try {
                            UrlUtils.openUrlbyNativeOrH5(Cxt.getActivity(wb), targetUrl)
                            return true
                        } catch (e: Throwable) {
                        }

                    } else if (url.contains("navConfig")) {
                        // The colors are passed as raw strings, null when absent, and any parsing
                        // is left to AppNavConfigBo.
                        val bgColor = uri.getQueryParameter("bgColor")
                        val tintColor = uri.getQueryParameter("tintColor")

                        try {
                            val bg = AppNavConfigBo(bgColor, tintColor)
                            EventBus.getDefault().post(bg)
                        } catch (e: Throwable) {
                        }

                    }
                } else if (url.startsWith("obleto://common/unlogin")) {
                    val fromChannel = uri.getQueryParameter("fromChannel")
                    val returnFlag = uri.getQueryParameter("returnFlag")
                    // returnFlag must equal exactly "1" to give true. The comparison is written so
                    // that a null returnFlag gives false instead of throwing.
                    ACTLaunch.getInstance().openSelectLogin("1" == returnFlag)
                } else {
                    // Only urls matching none of the three prefixes reach here. A yunjifound url
                    // with no known action is neither loaded nor handled.
                    wb.loadUrl(url)
                }
            }
            // Returning true on every path also covers urls whose parameters failed to parse.
            return true
        }
    }


}
