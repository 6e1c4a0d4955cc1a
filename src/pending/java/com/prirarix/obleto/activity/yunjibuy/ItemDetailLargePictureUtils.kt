/*
 * Opens a large-picture browser for a shop item from a scheme URL and keeps the dialogs it creates
 * so dismissDialogs can close them. showFromScheme reads the image array, start index, supermarket
 * flag and optional price-line JSON from the query string. It then passes them to
 * showLargePicture. showLargePicture builds and configures the browser and wires its generate-QR
 * click to generateQrCode. generateQrCode adjusts the index and creates the QR dialog over the
 * browser's window. Each call replaces the stored dialog references.
 */
package com.prirarix.obleto.activity.yunjibuy

import android.app.Activity
import android.net.Uri
import android.text.TextUtils
import android.view.View
import com.google.gson.JsonSyntaxException
import com.prirarix.utils.GsonUtils
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.bo.GoodsQrCodeBo
import com.obleto.prirarix.personalized.bo.ShopItemBo
import com.obleto.prirarix.personalized.bo.shop.PriceLineInfo
import com.obleto.prirarix.personalized.comm.share.newqrcode.QrCodeDialog
import com.obleto.prirarix.personalized.comm.share.newqrcode.QrCodeDialogUtils
import com.obleto.prirarix.personalized.view.LargePictureBrowseDialog
import org.json.JSONArray

//商品详情大图browse工具类
class ItemDetailLargePictureUtils {

    /**
     * Replaced on every showLargePicture call, even if setup later fails.
     */
    private var largePictureDialog: LargePictureBrowseDialog? = null
    /**
     * Assigned only by generateQrCode.
     */
    private var qrCodeDialog: QrCodeDialog<GoodsQrCodeBo>? = null
    private val tag = "ItemDetailLargePictureUtils"

    fun dismissDialogs() {
        qrCodeDialog?.apply { dismiss() }
        largePictureDialog?.apply { dismiss() }
    }

    fun showFromScheme(scheme: String, context: Activity, mMaterialV: View, mShopItemBo: ShopItemBo) {
        // The test is on the whole string, so a scheme without "imgArr" anywhere does nothing.
        if (scheme.contains("imgArr")) {
            val imgArrUrls = arrayListOf<String>()
            val imgArrUri = Uri.parse(scheme)
            val imgArrTemp = imgArrUri.getQueryParameter("imgArr")
            val includeSuperMarketImg = imgArrUri.getBooleanQueryParameter("includeSuperMarketImg", false)
            val indexString = imgArrUri.getQueryParameter("index")
            val priceLineInfoString = imgArrUri.getQueryParameter("priceLineInfo")
            var priceLineInfo: PriceLineInfo? = null
            // Malformed price JSON is printed and treated as null; the browser still opens.
            if (!TextUtils.isEmpty(priceLineInfoString)) {
                priceLineInfo = try {
                    GsonUtils.getInstance().fromJson(priceLineInfoString, PriceLineInfo::class.java)
                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                    null
                }
            }
            // If imgArr can't be parsed as a JSON array, the error is logged and no dialog is
            // shown.
            val jsonArray = try {
                JSONArray(imgArrTemp)
            } catch (e: Exception) {
                e.printStackTrace()
                YjLog.appInfoLog(tag, e.message)
                return
            }
            for (i in 0 until jsonArray.length()) {
                // Each element is stringified, so a number or object entry becomes its JSON text.
                imgArrUrls.add(jsonArray.get(i).toString())
            }
            // Without a valid index the browser opens at the first image.
            val index = if (!TextUtils.isEmpty(indexString)) {
                // For example, "index=3" gives 3 and "index=abc" gives 0.
                indexString!!.toIntOrNull() ?: 0
            } else {
                0
            }
            showLargePicture(imgArrUrls,index,includeSuperMarketImg, context, mMaterialV, mShopItemBo, priceLineInfo)
        }
    }

    private fun generateQrCode(includeSuperMarketImg: Boolean, utils: ItemDetailLargePictureUtils, context: Activity, mShopItemBo: ShopItemBo, index: Int) {
        // With includeSuperMarketImg the browser index drops by one before reaching the QR dialog,
        // e.g. 3 becomes 2, while 0 stays 0.
        var i = index
        if (includeSuperMarketImg) {
            if (i >= 1)
                --i
        }
        // Null when there is no picture dialog or it has no window; passed to createDialog as is.
        var decorView: View? = utils.largePictureDialog?.let { it.window?.decorView }

        //绘制二维码图片
        utils.qrCodeDialog = QrCodeDialogUtils.createDialog(context, mShopItemBo, null, i, decorView)
    }

    fun showLargePicture(imgArrUrls:MutableList<String>,index:Int,includeSuperMarketImg:Boolean,context: Activity, mMaterialV: View, mShopItemBo: ShopItemBo, priceLineInfo: PriceLineInfo?) {
        try {
            largePictureDialog = LargePictureBrowseDialog(context, imgArrUrls, index, true, includeSuperMarketImg, 1001)
            largePictureDialog?.apply {
                setReportParam(mShopItemBo.itemId.toString())
                setPriority(-1)
                setActivityMode(true)
                setPriceLineInfo(priceLineInfo)
                if (mShopItemBo != null) {
                    // The listener receives the index the browser reports when the user asks for a
                    // QR code.
                    setGenerateQrClickListener { generateQrCode(includeSuperMarketImg, this@ItemDetailLargePictureUtils, context, mShopItemBo, it) }
                }

                // Shown only after every setter has run.
                toggleDialog(mMaterialV)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            YjLog.appInfoLog(tag, e.message)
        }
    }

}
