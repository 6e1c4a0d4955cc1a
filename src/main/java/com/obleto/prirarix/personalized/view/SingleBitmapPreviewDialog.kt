/*
 * Shows a share preview for one ready-made bitmap, offering only save-picture and WeChat channels.
 * It builds on the base QR-code preview dialog but turns off its QR code, short URL, item mark,
 * bean loading and preloaded-QR steps by returning false or empty values. The bitmap is wrapped in
 * a SingleBitmapBo that the base class keeps as bean. init then hands that bean to a one-page
 * adapter, which draws the bitmap into the page layout.
 */
package com.obleto.prirarix.personalized.view

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView

import com.obleto.prirarix.bsnet.BaseYJBo
import com.obleto.prirarix.personalized.R
import com.obleto.prirarix.personalized.bo.ItemMarkBo
import com.obleto.prirarix.personalized.comm.share.newqrcode.ChannelHelper
import com.obleto.prirarix.personalized.comm.share.newqrcode.ItemStyle
import com.obleto.prirarix.personalized.comm.share.newqrcode.ItemType
import com.obleto.prirarix.personalized.comm.share.qrcode.AbsQrCodePagerAdapter
import com.obleto.prirarix.personalized.comm.share.qrcode.AbsQrCodePreviewDialog
import com.obleto.prirarix.personalized.comm.share.qrcode.ShareQrCodeView
import com.obleto.report.behavior.news.YjReportEvent
import com.obleto.xaop.annotation.CatchException

class SingleBitmapPreviewDialog(
    context: Activity,
    bitmap: Bitmap
) : AbsQrCodePreviewDialog<SingleBitmapPreviewDialog.SingleBitmapBo>(
    context, SingleBitmapPreviewDialog.SingleBitmapBo(bitmap)
) {

    override fun bindMarkBean(markBean: ItemMarkBo.MarkBean) {}

    override fun isShortUrlEnabled() = false

    override fun isBoShareable(bo: SingleBitmapBo) = true

    @CatchException
    override fun getQrCodeUrl(): String  = ""

    override fun getLoadingMessage(): String = "加载中..."

    override fun needLoadBean(): Boolean = false

    override fun isItemMarkRequired(): Boolean = false

    override fun getReportPrefix(): String  = ""

    @CatchException
    override fun reportTrack(itemType: Int, typeName: String, isDownloadAll: Boolean) {
        // Only the WeChat and save-picture items send a click event. Both use the same point id
        // and differ only in content type, and any other item type sends nothing.
        when (itemType) {
            ItemType.WE_CHAT.code -> YjReportEvent.clickList().withPointId("29293").withContentType("微信好友").send()
            ItemType.SAVE_PIC.code -> YjReportEvent.clickList().withPointId("29293").withContentType("保存图片").send()
        }
    }

    override fun onClickAfter(typeName: String?) {}

    override fun hasPreloadedQr(): Boolean = false

    override fun shouldFixPagerHeight() = false

    init {
        // Channels are added in save-picture then WeChat order. If the base class has no channel
        // view, none are added, but the pager is still set up.
        shareChannelView?.addItems(
            ItemStyle.PACKED,
            ChannelHelper.createSavePicItem(),
            ChannelHelper.createWeChatItem()
        )
        initPager(SingleBitmapAdapter(bean))
    }

    class SingleBitmapAdapter constructor(
        singleBitmapBo: SingleBitmapBo
    ) : AbsQrCodePagerAdapter<SingleBitmapBo>(singleBitmapBo, singleBitmapBo.bitmap) {

        init {
            // One page is added, for the single bitmap.
            putPagerData(ShareQrCodeView(1))
        }

        override fun getBindDataObject(pageView: View, viewType: Int): AbsQrCodePagerAdapter.IBindData<SingleBitmapBo> {
            // Each bind puts the bo's bitmap into iv_bg. If the layout lacks that view, the page
            // stays blank rather than failing.
            return AbsQrCodePagerAdapter.IBindData { bo, _ ->
                pageView.findViewById<ImageView>(R.id.iv_bg)?.setImageBitmap(bo.bitmap)
            }
        }

        override fun getYourLayoutId(viewType: Int): Int = R.layout.layout_subject_share

        override fun needAdapterScreen(): Boolean {
            return false
        }
    }

    /**
     * Equality and hashCode come from the bitmap alone.
     */
    data class SingleBitmapBo constructor(
        val bitmap: Bitmap
    ) : BaseYJBo()
}
