/*
 * Binds each buyer record into a row and counts finished avatar loads, invoking one callback when
 * that count reaches the list size. Every avatar load reports completion on success, on failure or
 * when the URL is empty, so each bound row adds exactly one to the count. AppletGroupBuyCardView
 * uses this signal to decide when to draw its snapshot.
 */
package com.obleto.prirarix.personalized.view.kt

import android.graphics.Bitmap
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.prirarix.utils.Cxt
import com.prirarix.utils.EmptyUtils
import com.obleto.prirarix.bsnet.YJApiNetTools
import com.obleto.prirarix.bsnet.inter.HttpDownImageCallBack
import com.obleto.prirarix.personalized.R
import com.obleto.prirarix.personalized.bo.AppletGroupBuyCardBo

class AppletShareBuyerAdapter(data: List<AppletGroupBuyCardBo.AppletShareBuyerInfoBo>?)
    : BaseQuickAdapter<AppletGroupBuyCardBo.AppletShareBuyerInfoBo,BaseViewHolder>(R.layout.item_applet_share_buyer_info,data) {

    private var allLoadedCallback: (() -> Unit)? = null

    fun setAllLoadedCallback(callback: () -> Unit) {
        allLoadedCallback = callback
    }

    /**
     * The count is shared by all rows and reset to 0 after the callback fires, so a later round
     * can count again. For example, with 3 buyers the third completion invokes the callback.
     */
    private var loadedCount: Int = 0

    override fun convert(helper: BaseViewHolder, item: AppletGroupBuyCardBo.AppletShareBuyerInfoBo) {
        helper.run {
            val tvOrder = getView<TextView>(R.id.tv_buyer_order)
            val ivAvatar = getView<ImageView>(R.id.iv_buyer_avatar)
            val tvUserName = getView<TextView>(R.id.tv_buyer_name)
            val tvOrderNum = getView<TextView>(R.id.tv_buyer_order_num)
            val tvOrderTime = getView<TextView>(R.id.tv_buyer_order_time)
            tvOrder.text = Cxt.getStr(R.string.applet_share_user_order,item.recordNo)
            // A null profilePhoto becomes an empty string, which shows the default image and
            // counts as complete straight away.
            loadIcon(item.profilePhoto ?: "",R.drawable.app_img_defaultpic,ivAvatar){
                loadedCount++
                if(loadedCount == data.size) {
                    allLoadedCallback?.invoke()
                    loadedCount = 0
                }
            }
            tvUserName.text = item.nickName
            tvOrderNum.text = Cxt.getStr(R.string.applet_share_user_order_num,item.orderItemNum)
            tvOrderTime.text = item.payTimeDifference
        }
    }

    /**
     * By default a downloaded bitmap is simply set on targetView; callback is the completion hook
     * and runs after the image or the fallback has been applied.
     */
    private fun loadIcon(iconUrl: String, defaultId: Int, targetView: ImageView?, imgCallBack: (Bitmap) -> Unit = {
        targetView?.setImageBitmap(it)
    }, callback: () -> Unit) {
        if (EmptyUtils.isNotEmpty(iconUrl)) {
            YJApiNetTools.getInstance().downloadImage(iconUrl, object : HttpDownImageCallBack {
                override fun onSuccess(bitmap: Bitmap?) {
                    // A successful download with a null bitmap is handled like a failure and shows
                    // defaultId.
                    if(bitmap != null) {
                        imgCallBack.invoke(bitmap)
                    } else {
                        targetView?.setImageResource(defaultId)
                    }
                    callback.invoke()
                }

                override fun onFailure() {
                    targetView?.setImageResource(defaultId)
                    callback.invoke()
                }

            })
        } else {
            targetView?.setImageResource(defaultId)
            callback.invoke()
        }
    }

}
