/*
 * Turns a command string into a popup. showMsg fetches a CloudParserBo on the io scheduler and
 * handles it on the main thread in ShowMsgSubscriber, which chooses a dialog by cloudType. Types 7
 * and 8 open their own dialogs directly. Other types pass the myself filter, are stored as
 * cloudData, go through openCloudDialog and are then reported as an exposure event. Missing data,
 * the myself filter, an exception while opening and the error callback all call the dismiss
 * listener with null.
 */
package com.prirarix.obleto.view.cloudtoken

import android.content.Context
import android.content.DialogInterface
import com.prirarix.obleto.MainAppPreference
import com.prirarix.obleto.bo.CloudParserBo
import com.prirarix.obleto.comm.URIConstants
import com.prirarix.obleto.view.CommandGroupDialog
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber
import com.obleto.prirarix.bsnet.YJApiNetTools
import com.obleto.prirarix.personalized.cloudtoken.BaseCloudTokenUtil
import com.obleto.prirarix.personalized.dialog.CloudToken
import com.obleto.report.behavior.news.YjReportEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.schedulers.Schedulers

class CloudParseUtil internal constructor(private val context: Context) {

    /**
     * Each showMsg call overwrites this value, and the type 8 dialog reads it back.
     */
    private var parseString: String = ""
    val parseStringValue: String get() = parseString
    private var cloudData: CloudParserBo.DataBean? = null

    fun setCloudData(cloudData: CloudParserBo.DataBean?) {
        this.cloudData = cloudData
    }

    val contextValue: Context get() = context

    /**
     * Does nothing until setCloudData has stored data. The content id is the live room id for type
     * 4 and the cloud id as text for any other type; for example, type 2 with cloudId 15 sends
     * "15".
     */
    fun reportCloudEvent() {
        cloudData?.let {
            YjReportEvent.exposure()
                    .withPageId("10001")
                    .withPointId("22300")
                    .withContentType(CloudToken.getTypeName(it.cloudType))
                    .withContentId(if (it.cloudType == 4) it.liveRoomId else it.cloudId.toString())
                    .send()
        }
    }

    fun openCloudDialog(data: CloudParserBo.DataBean,
                        listener: DialogInterface.OnDismissListener?) {
        // Types 1 to 5 all use CloudParser and type 6 uses CommandGroupDialog. Any other type
        // opens nothing and never calls the listener.
        when (data.cloudType) {
            1 -> {
                CloudParser(context).showWithData(data, listener)
            }
            2 -> {
                CloudParser(context).showWithData(data, listener)
            }
            3 -> {
                CloudParser(context).showWithData(data, listener)
            }
            4 -> {
                CloudParser(context).showWithData(data, listener)
            }
            5 -> { // 暂时使用默认的窗口占用此种cloud场景
                CloudParser(context).showWithData(data, listener)
            }
            6 -> {
                CommandGroupDialog(context).showWithData(data, listener)
            }
            else -> {
            }
        }

    }

    fun showMsg(parseString: String, listener: DialogInterface.OnDismissListener?) {
        this.parseString = parseString
        // Because of subscribeOn, the create block, and so the request, runs on the io scheduler,
        // while the subscriber runs on the main thread, where dialogs can be shown.
        Observable.create { emitter: ObservableEmitter<CloudParserBo> -> requestParse(parseString, emitter) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ShowMsgSubscriber(listener, this))
    }

    private class ShowMsgSubscriber internal constructor(private val listener: DialogInterface.OnDismissListener?, private val util: CloudParseUtil) : BaseYJSubscriber<CloudParserBo>() {
        override fun doNext(cloudParserBo: CloudParserBo) {
            cloudParserBo.data?.let {
                when (it.cloudType) {
                    // Types 7 and 8 skip the myself filter, the cloudData storage and the exposure
                    // report.
                    7 -> {
                        CloudParser7(util.contextValue).showWithData(cloudParserBo.data, listener)
                        BaseCloudTokenUtil.showToast("")
                    }
                    8 -> {
                        CloudParser8(util.contextValue,util.parseStringValue).showWithData(cloudParserBo.data, listener)
                        BaseCloudTokenUtil.showToast("")
                    }
                    else -> {
                        // For the user's own token, only type 1 goes on, and only while
                        // isMyselfTokenShow is false; for example, myself 1 with type 3 just
                        // dismisses. The return is non-local through the inline let, so the report
                        // is skipped as well.
                        if (it.myself == 1)
                            if (it.cloudType != 1 || (MainAppPreference.getInstance2().isMyselfTokenShow)) {
                                listener?.onDismiss(null)
                                return
                            }
                        util.setCloudData(cloudParserBo.data)
                        try {
                            dispatchData(util, cloudParserBo.data, listener)
                            BaseCloudTokenUtil.showToast("")
                        } catch (e: Exception) {
                            e.printStackTrace()
                            listener?.onDismiss(null)
                        }

                        util.reportCloudEvent()
                    }
                }
            } ?: listener?.onDismiss(null)
        }

        /**
         * A failed request releases the caller in the same way as missing data.
         */
        override fun doNextError(errorCode: Int, errorMessage: String) {
            listener?.onDismiss(null)
        }

    }

    companion object {

        private fun requestParse(parseString: String, emitter: ObservableEmitter<CloudParserBo>) {
            val url = URIConstants.getCloudCommandDataUrl(parseString)
            YJApiNetTools.getInstance().getAsync(url, emitter, CloudParserBo::class.java)
        }

        private fun dispatchData(util: CloudParseUtil, data: CloudParserBo.DataBean,
                                 listener: DialogInterface.OnDismissListener?) {
            util.openCloudDialog(data, listener)
        }
    }
}
