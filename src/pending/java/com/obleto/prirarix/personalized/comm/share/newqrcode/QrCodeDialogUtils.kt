/*
 * Builds the item QR code dialog for a shop item. createDialog starts from createBuilder and fills
 * the shared BuildInfo with a data URL, a marking callback, a custom QR code request and decoder,
 * the source page and any share channels. It then asks the builder for the dialog with relyView.
 * The callbacks close over shareData, so its fields are read when each callback runs.
 */
package com.obleto.prirarix.personalized.comm.share.newqrcode

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.View

import com.obleto.prirarix.personalized.R
import com.obleto.prirarix.personalized.bo.GoodsQrCodeBo
import com.obleto.prirarix.personalized.bo.ItemMarkBo
import com.obleto.prirarix.personalized.bo.ShopItemBo
import com.obleto.prirarix.personalized.comm.BaseYJConstants
import com.obleto.prirarix.personalized.comm.Constants
import com.obleto.prirarix.personalized.utils.TouchpointUtils

import java.util.HashMap

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

import org.json.JSONException
import org.json.JSONObject

object QrCodeDialogUtils {
    /**
     * 构建新的二维码构造器对象
     *
     * @param activity 打开二维码的页面
     * @param shareData 需要分享的商品的二维码信息
     * @param isBrandBApplet 是否为品牌B端小程序
     */
    @JvmStatic
    @JvmOverloads
    fun createDialog(
        activity: Activity?,
        shareData: ShopItemBo,
        sourcePagePointUrl: String?,
        index: Int = 0,
        relyView: View? = null,
        onChannelClickListener: IShareActionCallback? = null,
        isBrandBApplet: Boolean? = false): QrCodeDialog<GoodsQrCodeBo> {

        // Each setter returns the same DataBuilder, so the chain configures a single BuildInfo;
        // the index goes in with the change-page callback, which may shift it.
        val builder = createBuilder<GoodsQrCodeBo>(activity)
            .setGenerateDialogFailHintResId(R.string.qr_code_generate_poster_dialog_fail)
            .setSupperLoveTuan(isBrandBApplet)
            .setChangePageCallback(index, ItemQrCodeChangeIndexCallback())
            .setDataUrlCallback(object : DataUrlCallback {
                override fun getDataUrl(): String? {
                    // The query values are built from shareData at call time; brandBApplet is "1"
                    // only when isBrandBApplet is true, so null and false both send "0".
                    val map: MutableMap<String, String> = HashMap<String, String>()
                    map["itemId"] = shareData.itemId.toString()
                    map["limitActivityId"] = shareData.limitActivityId.toString()
                    map["noteId"] = shareData.noteId.toString()
                    map["pageType"] = shareData.pageType.toString()
                    map["spikeActivityId"] = shareData.spikeActivityId.toString()
                    map["brandBApplet"] = if (isBrandBApplet == true) "1" else "0"
                    return BaseYJConstants.qrcodeItemUrl("5", map)
                }

                override fun getDataClass(): Class<*>? {
                    return GoodsQrCodeBo::class.java
                }
            })
            .setPageType(shareData.pageType)
            .setMarkingCallback(object : IMarkingCallback<GoodsQrCodeBo> {
                override fun getMarkText(data: GoodsQrCodeBo?): String? {
                    // The mark is looked up by item id, and the loaded data argument is not used.
                    return shareData.itemId.toString()
                }

                override fun applyMark(data: GoodsQrCodeBo?, markData: ItemMarkBo?) {
                    // Copies only the first mark entry into the loaded data; if the data, either
                    // inner holder or the mark list is null or empty, nothing changes.
                    data?.data?.apply {
                        markData?.data?.apply {
                            if (isNotEmpty()) {
                                markText = get(0).markText
                                mark = get(0).mark
                            }
                        }
                    }
                }
            })

        builder.setCustomQrCodeCallback(object : ICustomQrCodeCallback {
            override fun getItemId(): Int {
                return shareData.itemId
            }

            // Returning true means the dialog sends the QR code request itself, as the interface
            // contract describes.
            override fun isAutoRequest(): Boolean {
                return true
            }

            override fun getApiUrl(): String {
                return Constants.getSupperTuanBuyCodeApiUrl(shareData.itemId)
            }

            override fun getMiniProgramUrl(): String {
                return Constants.getMiniProgramQrCode(
                    shareData.itemId, "01", shareData.pageType,
                    shareData.noteId, TouchpointUtils.buildDetailQuery(shareData.urlParams, "")
                )
            }

            @Throws(JSONException::class)
            override fun decodeBitmap(responseBody: String?): Bitmap? {
                // The response must be JSON with a string field named data that holds Base64 image
                // bytes. Bad JSON or a missing field throws JSONException, and bytes that are not
                // an image make decodeByteArray return null.
                val jsonObject = JSONObject(responseBody)
                val os = Base64.decode(jsonObject.getString("data"), Base64.DEFAULT)
                return BitmapFactory.decodeByteArray(os, 0, os.size)
            }
        })

        // Records which page and point the share started from.
        builder.createSourcePageBuilder().setSourcePage(
            shareData.pageId,
            shareData.pointId)
        val imageList: List<ItemBuilder>? = shareData.qrCodeViewChannelList
        // Channels and the click listener are set only when the item carries a non-empty channel
        // list; without one, the listener is ignored.
        if (imageList?.isNotEmpty() == true) {
            builder.createChannelBuilder().withChannelList(imageList)
            if (onChannelClickListener != null) {
                builder.createChannelBuilder().withActionListener(onChannelClickListener)
            }
        }
        return builder.createQrCodeDialog(relyView)
    }

    /**
     * 获取数据构建者对象
     *
     * @param T 数据的绑定对象
     */
    @JvmStatic
    fun <T : Any> createBuilder(activity: Activity?): DataBuilder<T> {
        // Each call makes a fresh BuildInfo, so two builders never share settings.
        val buildInfo = BuildInfo<T>(activity)
        return DataBuilder(buildInfo)
    }
}
