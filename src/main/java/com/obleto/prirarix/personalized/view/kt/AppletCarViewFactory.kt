/*
 * Picks a card view for the share data, has it render the card into bytes through the callback,
 * and falls back to a plain image when no view fits. The supply path chooses its layout by display
 * mode alone. The general path checks the data type, then a chain of AppletCardBo fields in a
 * fixed order. Both fallbacks also end by invoking the callback.
 */
package com.obleto.prirarix.personalized.view.kt

import android.graphics.Bitmap
import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.isNotEmpty
import com.prirarix.yunjicore.utils.ResUtils
import com.obleto.prirarix.personalized.R
import com.obleto.prirarix.personalized.bo.AppletCardBo
import com.obleto.prirarix.personalized.bo.AppletGroupBuyCardBo
import com.obleto.prirarix.personalized.bo.IAppletCardBo
import com.obleto.prirarix.personalized.bo.MiniAppletSupplyResponse
import com.obleto.prirarix.personalized.utils.BitmapTools

/**
 * 小程序分享卡片view 构造
 */
class AppletCarViewFactory {

    companion object Builder {

        fun buildSupplyBitmap(info: MiniAppletSupplyResponse.MiniAppletSupplyInfo, callback: (ByteArray) -> Unit) {
            // showMod 1 selects the second supply layout; any other value, including 0 or an
            // unknown mode, falls to the first.
            when (info.showMod) {
                1 -> SupplyLoveTuanletCardView2(Cxt.get())
                else -> SupplyLoveTuanletCardView1(Cxt.get())
            }.buildAppletCardBitmap(info, callback)
        }

        fun buildCardBitmap(cardBo: IAppletCardBo, callback: (ByteArray) -> Unit) {
            // Branches are tested top-down, so a card with non-empty videoShopInfo gets the video
            // view even when its type is 11 or 2, and pageType is only consulted when type is
            // neither 11 nor 2.
            val view = when (cardBo) {
                is AppletGroupBuyCardBo.DataBean -> {
                    AppletGroupBuyCardView(Cxt.get())
                }
                is AppletCardBo -> when {
                    cardBo.videoShopInfo.isNotEmpty() -> {
                        VideoShareView(Cxt.get())
                    }
                    cardBo.type == 11 -> {
                        SupplyVideoletCardView(Cxt.get())
                    }
                    cardBo.type == 2 -> {
                        // 专题只有多个商品时才使用专题样式，否则走默认图片
                        if ((cardBo.subjectAppletInfo?.itemList?.size ?: 0) > 1) {
                            // Example: a type-2 card whose itemList holds one item yields null
                            // here and is then shared as its downloaded itemImage.
                            SubjectShareView(Cxt.get())
                        } else {
                            null
                        }
                    }
                    cardBo.pageType == 1 -> {
                        AppMaterialletCardView(Cxt.get())
                    }
                    else -> {
                        AppletCardView(Cxt.get())
                    }
                }
                else -> null
            }
            // A null view means either a subject card with at most one item or a data type that
            // matches neither branch.
            if (view != null) {
                view.buildAppletCardBitmap(cardBo, callback)
            } else {
                // Only AppletCardBo carries an itemImage to download; any other type goes straight
                // to the bundled placeholder.
                if (cardBo is AppletCardBo) {
                    ImageLoaderUtils.downLoadBitmap(Cxt.get(), cardBo.itemImage) { bitmap ->
                        deliverBitmapBytes(callback, bitmap)
                    }
                } else {
                    val bytes = BitmapTools.compressSquareImage(
                            BitmapTools.drawableToBitmap(ResUtils.getDrawable(R.drawable.ic_placeholde_applet)), 128)
                    callback(bytes)
                }
            }
        }

        /**
         * Substitutes the placeholder when the download yields no bitmap, so the caller still
         * receives bytes; both branches pass the same size argument to compressSquareImage.
         */
        private fun deliverBitmapBytes(callback: (ByteArray) -> Unit, bitmap1: Bitmap?) {
            if (bitmap1 == null) {
                val bitmap2 = BitmapTools.drawableToBitmap(ResUtils.getDrawable(R.drawable.ic_placeholde_applet))
                val bytes = BitmapTools.compressSquareImage(bitmap2, 128)
                callback(bytes)
            } else {
                val bytes = BitmapTools.compressSquareImage(bitmap1, 128)
                callback(bytes)
            }
        }
    }
}
