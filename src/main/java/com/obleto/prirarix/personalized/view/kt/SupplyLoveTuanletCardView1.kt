/*
 * Renders a group-buy supply card to bytes. It sets the leader name and buy record text, downloads
 * the avatar clipped to a circle, then appends one row per order record in sequence. drawToBitmap
 * runs only after the last row finishes binding. Each step hands over through a callback, so the
 * whole chain must complete before c is called. The view references are filled once in init and
 * reused on every bind.
 */
package com.obleto.prirarix.personalized.view.kt

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.prirarix.utils.Cxt
import com.prirarix.utils.EmptyUtils
import com.prirarix.yunjicore.callback.OnCommonCallback
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.transform.GlideCircleTransform
import com.prirarix.yunjicore.utils.CommonTools
import com.obleto.prirarix.personalized.R
import com.obleto.prirarix.personalized.bo.MiniAppletSupplyResponse.MiniAppletSupplyInfo
import com.obleto.prirarix.personalized.bo.MiniAppletSupplyResponse.OrderItemRecordRO
import com.obleto.prirarix.personalized.view.LoveTuanAppletCardItemView
import com.obleto.xaop.annotation.CatchException

class SupplyLoveTuanletCardView1(context: Context) : ILoveTuanAppletCardView(context) {

    /**
     * View references stay nullable and are assigned in init after inflation; every use goes
     * through a safe call except the !! when adding later rows.
     */
    private var tuanZhangInfo: TextView? = null

    private var followNum: TextView? = null

    private var followContainer: LinearLayout? = null

    private var buyButton: ImageView? = null

    private var headImage: ImageView? = null

    private var contentContainer: View? = null

    companion object {

        /**
         * A null bitmap, such as one from a failed download, falls back to the circular
         * placeholder drawable; a real bitmap is wrapped using the application resources. The
         * callback fires in both branches, so the card build continues either way.
         */
        private fun setCircleBitmap(view: ImageView?, callback: OnCommonCallback<Any?>?, bitmap: Bitmap?) {
            if (bitmap == null) {
                ImageLoaderUtils.loadImage(R.drawable.icon_new2018cirle, view, GlideCircleTransform())
            } else {
                val drawable1 = BitmapDrawable(Cxt.get().resources, bitmap)
                view?.setImageDrawable(drawable1)
            }
            callback?.onResult(null)

        }
    }

    init {
        View.inflate(context, R.layout.layout_mini_supply_tuanbuy_share_1, this)
        tuanZhangInfo = findViewById(R.id.tvTuanZhangInfo)
        followNum = findViewById(R.id.tvFollowNum)
        followContainer = findViewById(R.id.llFollowContainer)
        buyButton = findViewById(R.id.ivBuyBtn)
        headImage = findViewById(R.id.headIv)
        contentContainer = findViewById(R.id.content_container_cl)

        setBackgroundColor(Color.WHITE)
        ViewModifyUtils.setBottomMarginWithFlags(contentContainer, 1)
    }

    @CatchException
    override fun buildAppletCardBitmap(cardBo: MiniAppletSupplyInfo, c: (ByteArray) -> Unit) {
        // c receives bytes only after bindCardInfo has finished the avatar and every order row.
        bindCardInfo(cardBo) {
            drawToBitmap(mWidth, mHeight, c)
        }
    }

    private fun bindCardInfo(cardBo: MiniAppletSupplyInfo, callback: () -> Unit) {
        tuanZhangInfo?.text = cardBo.username
        followNum?.text = cardBo.buyRecordInfo
        // An empty userImg skips the download and goes straight to the order rows, leaving
        // headImage as the layout defines it.
        if (EmptyUtils.isEmpty(cardBo.userImg)) {
            initContainerData(cardBo, callback)
        } else {
            loadUserImage(cardBo.userImg, headImage) { _ ->
                initContainerData(cardBo, callback)
            }
        }
    }

    private fun addOrderItemView(index: Int, llSalesLy: LinearLayout?, orderItemRecordRO: OrderItemRecordRO, callback: OnCommonCallback<Int>) {
        val view = LoveTuanAppletCardItemView(context)
        view.bindData(orderItemRecordRO) {
            callback.onResult(index)
        }
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, and each row gets a 6dp bottom
        // margin. The row is added to the container at once, while its index is reported only when
        // bindData completes.
        val params = LinearLayout.LayoutParams(-1, -2)
        params.bottomMargin = CommonTools.dpToPx(6)
        llSalesLy?.addView(view, params)
    }

    /**
     * index must lie within sgsSpecialTags, otherwise the list access throws.
     */
    private fun addOrderItemAt(index: Int, sgsSpecialTags: List<OrderItemRecordRO>, llSalesLy: LinearLayout?, callback: OnCommonCallback<Int>) {
        addOrderItemView(index, llSalesLy, sgsSpecialTags[index], callback)
    }


    // Order rows are added one at a time; each finished row triggers the next one.
    private fun initContainerData(cardBo: MiniAppletSupplyInfo, callback: () -> Unit) {
        if (EmptyUtils.isEmpty(cardBo.orderRecordList)) {
            callback()
            return
        }
        // Clears any rows left from an earlier bind before row 0 is added.
        followContainer?.removeAllViews()
        cardBo.orderRecordList.let { tagList ->
            addOrderItemAt(0, tagList, followContainer, object : OnCommonCallback<Int> {
                override fun onResult(t: Int) {
                    // The same callback object is reused for every row. With 3 records, rows 0, 1
                    // and 2 are added, and onResult(2) fails 2 < 2, which ends the chain.
                    if (t < tagList.size - 1) {
                        addOrderItemAt(t + 1, tagList, followContainer!!, this)
                    } else {
                        callback()
                    }
                }
            })
        }
    }

    private fun loadUserImage(url: String, targetView: ImageView?, commonCallback: OnCommonCallback<Any?>) {
        // The downloaded bitmap, possibly null, is passed to setCircleBitmap together with the
        // callback.
        ImageLoaderUtils.downLoadCircleBitmap(Cxt.get(), url) { bitmap ->
            setCircleBitmap(targetView, commonCallback, bitmap)
        }
    }

}
