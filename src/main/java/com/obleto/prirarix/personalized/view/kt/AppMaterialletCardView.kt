/*
 * Renders a mini-program share card to bytes by filling its views from a chain of asynchronous
 * image downloads. buildAppletCardBitmap starts the chain with the popup avatars, and each step's
 * completion starts the next: item image, sgs icon, sales tags one by one, then the profit button
 * image. Every step continues whether its download succeeds or fails, showing a bundled fallback
 * or hiding the view. Only after the last step are the share text and popup visibility set and the
 * view drawn, so the bitmap holds every loaded image. The child views are bound once at
 * construction and shared by all steps.
 */
package com.obleto.prirarix.personalized.view.kt

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.prirarix.utils.Cxt
import com.prirarix.utils.EmptyUtils
import com.prirarix.yunjicore.callback.OnCommonCallback
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.transform.GlideCircleTransform
import com.prirarix.yunjicore.utils.CommonTools
import com.obleto.prirarix.personalized.R
import com.obleto.prirarix.personalized.bo.AppletCardBo
import com.obleto.prirarix.personalized.bo.IAppletCardBo
import com.obleto.prirarix.personalized.bo.shop.SgsSpecialTag
import com.obleto.prirarix.personalized.view.SalesItemView
import com.obleto.xaop.annotation.CatchException

/**
 * 小程序分享素材卡
 */
class AppMaterialletCardView(context:Context): IAppletCardView(context){

    private var buyNumText: TextView? = null
    private var head1Image: ImageView? = null
    private var head2Image: ImageView? = null
    private var head3Image: ImageView? = null
    private var contentImage: ImageView? = null
    private var sgsTagImage: ImageView? = null
    private var salesLayout: LinearLayout? = null
    private var buyBtnImage: ImageView? = null
    private var contentContainer: View? = null
    private var popLayout: View? = null

    init {
        // Inflating into this view itself makes the layout's children reachable by the lookups
        // below.
        View.inflate(context, R.layout.layout_mini_app_material_share, this)
        buyNumText = findViewById(R.id.tvBuyNum)
        head1Image = findViewById(R.id.ivHead1)
        head2Image = findViewById(R.id.ivHead2)
        head3Image = findViewById(R.id.ivHead3)
        contentImage = findViewById(R.id.imgContent)
        sgsTagImage = findViewById(R.id.ivSgsTag)
        salesLayout = findViewById(R.id.llSalesLy)
        buyBtnImage = findViewById(R.id.ivBuyBtn)
        contentContainer = findViewById(R.id.content_container_cl)
        popLayout = findViewById(R.id.popLy)
        setBackgroundColor(Color.WHITE)
        ViewModifyUtils.setBottomMarginWithFlags(contentContainer, 1)
    }

    /**
     * Builds one styled tag view and appends it right-aligned with a 4dp bottom gap; the callback
     * receives this tag's index once bind completes, which lets the caller add the following tag.
     */
    private fun addSalesTag(index: Int, llSalesLy: ViewGroup, sgsSpecialTag: SgsSpecialTag,callback: OnCommonCallback<Int>) {
        val view = SalesItemView(context)
        view.styleIcon(11,2,4,2,sgsSpecialTag.backgroundColor)
        view.styleSalesTag(3,3,8)
        // An empty colour is replaced with a default and written back into the tag object, so
        // later reads of that tag see the default.
        if (TextUtils.isEmpty(sgsSpecialTag.backgroundColor)) {
            sgsSpecialTag.backgroundColor = "#73221506"
        }
        view.background = ShapeBuilder().solidColor(sgsSpecialTag.backgroundColor).radius(9f).build()
        view.suffixTv.background = ShapeBuilder().solidColorRes(R.color.white).radius(7f).build()
        view.styleSuffix(0,2,2,2,8)
        view.bind(sgsSpecialTag) {
            callback.onResult(index)
        }
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.bottomMargin = CommonTools.dpToPx(4)
        params.gravity = Gravity.RIGHT
        llSalesLy.addView(view, params)
    }

    /**
     * Adds only the single tag at index, so index must lie within the list.
     */
    private fun addSalesTags(index: Int, sgsSpecialTags: List<SgsSpecialTag>,llSalesLy: ViewGroup,callback: OnCommonCallback<Int>) {
        addSalesTag(index,llSalesLy, sgsSpecialTags[index],callback)
    }

    /**
     * On a failed download the bundled button image is used; the callback runs in both cases, so
     * the chain never stalls here.
     */
    private fun loadProfitImage(cardBo: AppletCardBo, callback: () -> Unit) {
        ImageLoaderUtils.downLoadBitmap(Cxt.get(), cardBo.specialBuyProfitImg) { bitmap ->
            if (bitmap == null) {
                buyBtnImage?.setImageResource(R.drawable.ic_buy_btn_bg)
            }else{
                val drawable = BitmapDrawable(Cxt.get().resources, bitmap)
                buyBtnImage?.setImageDrawable(drawable)
            }
            callback()
        }
    }

    /**
     * Downloads with a circle crop; on failure a bundled icon is loaded with the same crop, and
     * the callback runs either way.
     */
    private fun loadCircleImage(url: String,targetView: ImageView?,callback: () -> Unit){
        ImageLoaderUtils.downLoadBitmap(Cxt.get(), url, GlideCircleTransform()){ bitmap ->
            if(bitmap == null){
                ImageLoaderUtils.loadImage(R.drawable.icon_new2018cirle,targetView,GlideCircleTransform())
                callback()
            }else{
                val drawable = BitmapDrawable(Cxt.get().resources, bitmap)
                targetView?.setImageDrawable(drawable)
                callback()
            }
        }
    }

    /**
     * Chooses how many avatar slots to fill: three or more URLs fill all three slots in sequence
     * and ignore the rest, exactly two hide the third slot, and one hides the second and third. A
     * missing or empty list skips the avatars and goes straight to the item image.
     */
    private fun loadPopupAvatars(cardBo: AppletCardBo,callback: () -> Unit) {
        if (EmptyUtils.isEmpty(cardBo.popupInfoRo?.avatar)) {
            loadItemImage(cardBo, callback)
        } else {
            if (cardBo.popupInfoRo!!.avatar!!.size >= 3){
                val head1Url = cardBo.popupInfoRo?.avatar!![0]
                loadCircleImage(head1Url,head1Image){
                    val head2Url = cardBo.popupInfoRo?.avatar!![1]
                    loadCircleImage(head2Url,head2Image){
                        val head3Url = cardBo.popupInfoRo?.avatar!![2]
                        loadCircleImage(head3Url,head3Image){
                            loadItemImage(cardBo, callback)
                        }
                    }
                }
            }else if (cardBo.popupInfoRo?.avatar!!.size == 2){
                head3Image?.visibility = View.GONE
                val head1Url = cardBo.popupInfoRo?.avatar!![0]
                loadCircleImage(head1Url, head1Image){
                    val head2Url = cardBo.popupInfoRo?.avatar!![1]
                    loadCircleImage(head2Url, head2Image){
                        loadItemImage(cardBo, callback)
                    }
                }
            }else{
                // Only a one-entry list reaches here, since an empty list was routed away above.
                head2Image?.visibility = View.GONE
                head3Image?.visibility = View.GONE
                val head1Url = cardBo.popupInfoRo?.avatar!![0]
                loadCircleImage(head1Url, head1Image){
                    loadItemImage(cardBo, callback)
                }
            }
        }
    }

    /**
     * Shows a placeholder if the item image fails, then moves on to the sgs icon.
     */
    private fun loadItemImage(cardBo: AppletCardBo, callback: () -> Unit){
        ImageLoaderUtils.downLoadBitmap(Cxt.get(), cardBo.itemImage) { bitmap ->
            if (bitmap == null) {
                contentImage?.setImageResource(R.drawable.ic_placeholde_applet)
            }else{
                val drawable = BitmapDrawable(Cxt.get().resources, bitmap)
                contentImage?.setImageDrawable(drawable)
            }
            loadSgsIcon(cardBo,callback)
        }
    }

    /**
     * Adds the tags strictly one at a time, each after the previous tag's bind has completed; with
     * no tags the chain goes straight to the profit image.
     */
    private fun loadSalesTags(cardBo: AppletCardBo,callback: () -> Unit) {
        if (EmptyUtils.isEmpty(cardBo.sgsSpecialTag)) {
            loadProfitImage(cardBo,callback)
            return
        }
        // Clears tags from any earlier build so that rebuilding the card does not duplicate them.
        salesLayout?.removeAllViews()
        val sgsSpecialTag = cardBo.sgsSpecialTag!!
        // The callback object passes itself along, so each completion schedules the next index.
        addSalesTags(0, sgsSpecialTag,salesLayout!!, object : OnCommonCallback<Int> {
            override fun onResult(t: Int) {
                // With three tags, results 0 and 1 add tags 1 and 2; result 2 is not below 2, so
                // the chain moves on to the profit image.
                if (t < cardBo.sgsSpecialTag!!.size - 1) {
                    addSalesTags(t + 1, cardBo.sgsSpecialTag!!, salesLayout!!, this)
                } else {
                    loadProfitImage(cardBo,callback)
                }
            }
        })
    }

    /**
     * The icon slot is hidden when there is no URL or the download fails; either way the chain
     * continues to the sales tags.
     */
    private fun loadSgsIcon(cardBo: AppletCardBo, callback: () -> Unit) {
        if (TextUtils.isEmpty(cardBo.sgsIcon)) {
            sgsTagImage?.visibility = View.GONE
            loadSalesTags(cardBo, callback)
        }else{
            sgsTagImage?.visibility = View.VISIBLE
            ImageLoaderUtils.downLoadBitmap(Cxt.get(), cardBo.sgsIcon) { bitmap ->
                if (bitmap == null) {
                    sgsTagImage?.visibility = View.GONE
                }else{
                    val drawable = BitmapDrawable(Cxt.get().resources, bitmap)
                    sgsTagImage?.setImageDrawable(drawable)
                }
                loadSalesTags(cardBo, callback)
            }
        }
    }

    /**
     * Only AppletCardBo is handled; for any other type nothing is loaded and the callback is not
     * called.
     */
    @CatchException
    override fun buildAppletCardBitmap(cardBo: IAppletCardBo, callback: (bytes: ByteArray) -> Unit) {
        if (cardBo is AppletCardBo) {
            loadPopupAvatars(cardBo) {
                buyNumText?.text = cardBo.popupInfoRo?.shareText
                // The popup shows only when popupInfoRo is present and enabled equals 1; null or
                // any other value hides it.
                popLayout?.visibility = if (EmptyUtils.isNotEmpty(cardBo.popupInfoRo) && cardBo.popupInfoRo?.enabled == 1) View.VISIBLE else View.GONE
                // Drawing happens only here, at the end of the chain, after every image view has
                // been set.
                drawToBitmap(mWidth,mHeight,callback)
            }
        }
    }
}
