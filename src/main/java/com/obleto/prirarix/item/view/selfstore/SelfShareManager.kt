/*
 * Builds a store share card, offers share channels in a popup, and sends the store's link or a
 * long card image to the channel the user picks. The flow runs show → bindStoreData →
 * showSharePopup → onShareChannelSelected → share → short-URL callback onShortUrlReady →
 * shareToChannel. The fields shareType, storeCode, shareInfo and qrCodeReady carry state between
 * these steps. A main-looper Handler gets the QR bitmap when it is ready and holds back the
 * long-image step until then. bindStoreData must run with non-null data before the popup, because
 * later steps force-unwrap storeCode.
 */
package com.obleto.prirarix.item.view.selfstore

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import com.prirarix.utils.Cxt
import com.prirarix.utils.YJCache
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.LoadingDialog
import com.prirarix.yunjicore.utils.StringUtils
import com.prirarix.yunjicore.utils.YJQrcodeUtils
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.bo.ShopsBo
import com.obleto.prirarix.item.comm.ItemPath
import com.obleto.prirarix.item.view.brand.activity.ACT_BrandShare
import com.obleto.prirarix.item.widget.view.StoreCardShareView
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.bo.ItemBo
import com.obleto.prirarix.personalized.bo.ShareBo
import com.obleto.prirarix.personalized.comm.BaseYJConstants
import com.obleto.prirarix.personalized.comm.IBaseUrl
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow
import com.obleto.prirarix.personalized.utils.CheckApkExistUtils
import com.obleto.prirarix.personalized.utils.RxThreadUtil
import com.obleto.prirarix.personalized.utils.ShareOtherUtils
import com.obleto.prirarix.personalized.utils.ShareUrlUtils
import com.obleto.prirarix.personalized.utils.TouchpointUtils
import com.obleto.prirarix.personalized.utils.WebViewUtils
import com.obleto.report.behavior.news.YJPID
import com.obleto.report.behavior.news.YJReportTrack
import com.obleto.report.behavior.news.YjReportEvent
import com.obleto.xaop.annotation.CatchException
import io.reactivex.rxjava3.core.Observable

class SelfShareManager(private val parentView: ViewGroup) {
    /**
     * Created in init and attached to parentView, so the card view lives as long as this manager.
     */
    private var cardView: StoreCardShareView? = null
    private var shareInfo: ShareBo? = null
    private var popupWindow: WeChatPopuWindow? = null
    /**
     * Cleared by share before each short-URL request and set by handler message 0, so a QR bitmap
     * from an earlier share never counts as ready.
     */
    private var qrCodeReady = false
    private var loadingDialog: LoadingDialog? = null
    private var storeCode: String? = null
    /**
     * Last channel code picked in the popup; share and shareToChannel read it after the async
     * short-URL request, so it must not change in between.
     */
    private var shareType = 0

    // what 0: qr code bitmap ready; what 1: wait for the qr code, then show the long image
    private val handler: Handler = @SuppressLint("HandlerLeak")
    object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    qrCodeReady = true
                    val bmp = msg.obj as Bitmap
                    cardView?.setStoreQrCodeBitmap(bmp)
                }
                // Message 1 posts itself again every 1000 ms until message 0 has set qrCodeReady;
                // only then does the long-image window open.
                1 -> if (qrCodeReady) {
                    showLongImageWindow()
                } else {
                    sendEmptyMessageDelayed(1, 1000)
                }
            }
        }
    }

    init {
        cardView = StoreCardShareView(parentView.context)
        cardView?.attachToParentView(parentView)
    }

    private fun onPopupDismissed() {
        // The dismiss listener is set only after popupWindow is assigned in showSharePopup, so it
        // is non-null here.
        popupWindow!!.popuwindowDismiss()
    }

    private fun onShareChannelSelected(shareUrlType: Int) {
        // The field is stored before the early return, so code 0 (close) also overwrites the last
        // channel.
        shareType = shareUrlType

        // Code 0 is the popup's close action: it is tracked as a close and nothing is shared.
        if (shareUrlType == 0) {
            val key = YJPID.PREFIX_STORE.key
            YJReportTrack.trackStoreOperation("btn_关闭", key + storeCode!!)
            return
        }

        // This local shadows the field and holds only the tracking label; codes without a case
        // leave it empty.
        var shareType = ""
        when (shareUrlType) {
            10 -> shareType = "微博"
            3 -> shareType = "复制链接"
            1 -> shareType = "微信"
            4 -> shareType = "btn_店铺二维码"
            9 -> shareType = "QQ"
        }

        val pid = YJPID.PREFIX_STORE
        val key = pid.key + storeCode!!
        YJReportTrack.trackSharePageSimple(pid.value, key, shareType)

        // shareInfo is null until bindStoreData has run with non-null data, so the user sees a
        // share-error toast instead.
        if (shareInfo != null) {
            share(shareInfo)
        } else {
            CommonTools.showToastFromResource(Cxt.get(), R.string.share_error)
        }
    }

    /**
     * Builds a fresh ShareBo from the base one. A missing desc is filled with the store subtitle
     * and also written back to baseShareBo. The success flag is not read.
     */
    private fun onShortUrlReady(baseShareBo: ShareBo, shortUrl: String?, success: Boolean) {
        val shareBo = ShareBo()
        if (!baseShareBo.title.isNullOrEmpty()) {
            shareBo.title = baseShareBo.title
        }

        shareBo.setSubtitle(baseShareBo.subtitle)
        shareBo.setBitmapID(R.drawable.logo_share_108)

        if (baseShareBo.desc.isNullOrEmpty()) {
            baseShareBo.desc = Cxt.getStr(R.string.store_share_subtitle)
        }
        shareBo.desc = baseShareBo.desc
        shareBo.img = baseShareBo.img
        shareBo.setUrl(shortUrl)
        shareBo.setMustContent(true)

        // The QR code encodes the short URL, so the long image and the link shared to the channel
        // point to the same address.
        YJQrcodeUtils.encodeQrToHandler(Cxt.get(), BaseYJConstants.adjustNetworkUrl(shortUrl), 0, 0, 0, 120, handler)

        shareToChannel(shortUrl!!, shareBo)
    }

    @CatchException
    private fun showLongImageWindow() {
        // This branch does not return, but the let below then does nothing, so the dialog is only
        // dismissed here.
        if (cardView == null) {
            loadingDialog?.dismiss()
            CommonTools.showToastFromResource(Cxt.get(), R.string.share_error)
        }

        cardView?.let { view ->
            view.buildCardBitmap(parentView) {
                // A null bitmap gives the error toast. The loading dialog shown by share for code
                // 4 is dismissed either way.
                it?.let { bitmap ->
                    Observable.create<Unit> { emitter ->
                        YJCache.get(ItemPath.cachePath).put("savelong", bitmap)
                        emitter.onNext(Unit)
                        emitter.onComplete()
                    }.compose(RxThreadUtil.applySchedulers()).subscribe({
                        // Runs only after the cache put has emitted, so the activity starts once
                        // the "savelong" entry is written.
                        ACT_BrandShare.launchStoreShare(Cxt.getActivity(parentView), 1, storeCode)
                    }, { e ->
                        YjLog.appInfoLog("SelfShareManager", "showLongImageWindow error : ${e.message}")
                    })
                } ?: CommonTools.showToastFromResource(Cxt.get(), R.string.share_error)
                loadingDialog?.dismiss()
            }
        }
    }

    fun shareToChannel(shareUrl: String, shareBo: ShareBo) {
        val activity = Cxt.getActivity(parentView)
        var shareType: String? = null

        // `this.shareType` is the channel code field; the local of the same name is the label sent
        // in the click report.
        when (this.shareType) {
            // App channels share only if the target app is installed. Otherwise the label stays
            // null and no click event is reported.
            1 -> if (CheckApkExistUtils.isShareAppInstalled(activity, "apk_wechat", true)) {
                ShareOtherUtils.shareToWechat(activity, shareBo, 1)
                shareType = Cxt.get().getString(R.string.popuwindow_friend)
            }
            9 -> if (CheckApkExistUtils.isShareAppInstalled(activity, "apk_qq", true)) {
                ShareOtherUtils.shareToQQ(activity, shareBo)
                shareType = Cxt.get().getString(R.string.popuwindow_qq)
            }
            10 -> if (CheckApkExistUtils.isShareAppInstalled(activity, "apk_microblog", true)) {
                ShareOtherUtils.shareToSina(activity, shareBo)
                shareType = Cxt.get().getString(R.string.popuwindow_sina)
            }
            // Code 4 sends no link. It shows the long card image, or polls through handler message
            // 1 until the QR bitmap arrives.
            4 -> {
                shareType = Cxt.get().getString(R.string.popuwindow_qrcode)
                if (qrCodeReady) {
                    showLongImageWindow()
                } else {
                    handler.sendEmptyMessageDelayed(1, 1000)
                }
                popupWindow?.dismiss()
            }
            3 -> {
                try {
                    StringUtils.copyTextWithMessage(activity, shareUrl, Cxt.getStr(R.string.copy_success))
                } catch (e: Exception) {
                    e.printStackTrace()
                    CommonTools.showToastNowFromResource(Cxt.get(), R.string.copy_failed)
                }
                // The label is set even when copying fails, so a failed copy is still reported as
                // a copy-link click.
                shareType = Cxt.get().getString(R.string.copy_link)
            }

            else -> popupWindow?.dismiss()
        }
        shareType?.let {
            YjReportEvent.clickList().withPageId("80238").withPointId("22335").withStoreId(storeCode).withShareMethod(it).send()
        }
    }

    fun showSharePopup(activity: Activity, shareButton: View) {
        // storeCode is force-unwrapped, so bindStoreData must already have run with non-null data.
        YjReportEvent.others().withPageId("80238").withPointId("22223").withStoreId(storeCode!!).send()
        if (popupWindow == null) {
            popupWindow = WeChatPopuWindow(activity)
        }
        popupWindow?.wechatShareBlocked = true
        // Listeners are attached after show on every call, replacing any from earlier calls on the
        // reused popup.
        popupWindow?.showStoreShop(Authentication.getInstance().isSeller())
        popupWindow?.show(shareButton)
        popupWindow?.setOnDismissListener { onPopupDismissed() }
        popupWindow?.setOnWeChatItemClick { shareUrlType ->
            onShareChannelSelected(shareUrlType)
        }
    }

    fun bindStoreData(data: ShopsBo.DataBean?) {
        if (data == null) {
            return
        }
        cardView?.setStoreInfo(data)
        storeCode = data.storeCode
        // The ShareBo is reused across calls, and each bind overwrites its title, image, subtitle
        // and URL.
        if (shareInfo == null) {
            shareInfo = ShareBo()
        }
        shareInfo?.let { info ->
            info.title = data.storeName
            info.img = data.storeLogo
            info.setSubtitle(Cxt.getStr(R.string.store_share_subtitle))
            // With an empty shareUrl and storeCode "S1", the URL becomes BASE_STORE_URL +
            // "&storeCode=S1" before the shop id is appended.
            info.url = WebViewUtils.appendShopId(if (data.shareUrl.isNullOrEmpty()) {
                IBaseUrl.BASE_STORE_URL + "&storeCode=${data.storeCode}"
            } else {
                data.shareUrl
            })
        }
    }

    fun setGoodsData(goodsDataList: List<ItemBo>?) {
        cardView?.setStoreGoodsData(goodsDataList)
    }

    fun share(shareBo: ShareBo?) {
        if (shareBo == null || shareBo.url.isNullOrEmpty()) {
            CommonTools.showToastNow(Cxt.get(), Cxt.get().resources.getString(R.string.network_failure))
            return
        }

        // The loading dialog is shown only for the QR-image channel. showLongImageWindow dismisses
        // it.
        if (shareType == 4) {
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog(parentView.context)
            }
            loadingDialog?.show()
        }

        shareBo.url = BaseYJConstants.adjustNetworkUrl(shareBo.url)

        val url = WebViewUtils.appendShopId(shareBo.url)
        val uri = Uri.parse(url)
        // storeCode is added only when the link has none. For example, "…/store?id=1" with
        // storeCode "S1" becomes "…/store?id=1&storeCode=S1", while a link that already has
        // storeCode keeps it.
        val codeParam = uri.getQueryParameter("storeCode")
        var shareUrl = if (codeParam.isNullOrEmpty()) {
            val uriBuilder = uri.buildUpon()
            uriBuilder.appendQueryParameter("storeCode", storeCode)
            uriBuilder.build().toString()
        } else {
            url
        }

        shareUrl = TouchpointUtils.appendConsumerIdSafe(shareUrl, TouchpointUtils.getConsumerId())
        qrCodeReady = false

        // The request finishes asynchronously. Its callback continues the flow in onShortUrlReady,
        // which reads the shareType field as it stands then.
        ShareUrlUtils.getInstance().requestShortUrl(shareUrl, "brands") { shortUrl, success -> onShortUrlReady(shareBo, shortUrl, success) }
    }

    fun show(activity: Activity, data: ShopsBo.DataBean?, shareButton: View) {
        // Binding comes first because showSharePopup and the channel handlers depend on storeCode
        // and shareInfo.
        bindStoreData(data)
        showSharePopup(activity, shareButton)
    }

    companion object
}
