/*
 * Binds a spike-sale product card in a recycler ViewHolder and wires up its three click targets.
 * Callers set up one instance through setRemindTools and setTypeface, which return the same
 * instance for chaining, and then call bindData for each row. bindData reads the fields those
 * setters fill, so the setters must run first. The card body opens item detail, and the share
 * button opens a WeChat share popup filled from a ShopItemBo copy of the item. The action area
 * either toggles a calendar reminder or opens detail. The isShow flag is shared by every row bound
 * through the same instance.
 */
package com.obleto.prirarix.item.widget.itemview

import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.widget.PopupWindow
import androidx.databinding.DataBindingUtil
import com.prirarix.utils.Cxt
import com.prirarix.utils.DpUtil
import com.prirarix.utils.GsonUtils
import com.prirarix.utils.SpanUtils
import com.prirarix.utils.log.KLog
import com.prirarix.utils.log.LogUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.base.activity.BaseYJActivity
import com.obleto.prirarix.base.permission.PermissionConstant
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.bo.main.ItemEventBo
import com.obleto.prirarix.item.databinding.ItemSpikeItemBinding
import com.obleto.prirarix.item.db.ShopRemindDAO
import com.obleto.prirarix.item.utils.celebration.CalendarReminderHelp
import com.obleto.prirarix.item.utils.home.HomeItemCardHelper
import com.obleto.prirarix.item.view.main.utils.ItemReportUtil
import com.obleto.prirarix.personalized.AppPreference
import com.obleto.prirarix.personalized.bo.ItemBo
import com.obleto.prirarix.personalized.bo.ShopItemBo
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.db.dao.AuthDAO
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.itemlist.kt.ItemBindDataUtils
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow
import com.obleto.prirarix.personalized.utils.GrayUtils
import com.obleto.report.behavior.news.YjReportEvent
import org.greenrobot.eventbus.EventBus

class HomeSpikeItemView {
    /**
     * Handed to the binding on each bind; stays null if setRemindTools was never called.
     */
    private var remindDAO: ShopRemindDAO? = null
    /**
     * When null, a reminder click counts as not added.
     */
    private var reminderHelp: CalendarReminderHelp? = null
    /**
     * Used for the price number span under a non-null assertion, so it must be set before bindData
     * runs.
     */
    private var typeface: Typeface? = null

    private var isShow = false

    /**
     * Returns at once for a null item. If DataBindingUtil.bind yields null, only the no-goods mask
     * is applied and no listeners are attached.
     */
    fun bindData(holder:ViewHolder, itemBo:ItemBo?, position:Int) {
        itemBo ?:return
        KLog.d("HomeSpikeItemView", "bindData position ::: $position")
        ItemBindDataUtils.bindNoGoodsMask(holder, R.id.ll_img_mask, R.id.iv_img_mask, itemBo)
        val binding = DataBindingUtil.bind<ItemSpikeItemBinding>(holder.itemView)
        binding?.run {
            setItemBo(itemBo)
            setShopRemind(remindDAO)

            // Builds one spanned label in three parts. First comes the price caption at 10sp in
            // grey with a 5dp gap, then the currency symbol at 13sp in red with a 3dp gap. Last is
            // the price formatted by formatWithScale with scale 1, at 22sp, red, bold, in the
            // stored typeface.
            spikePriceTv.text = SpanUtils()
                .append(Cxt.getStr(R.string.yj_item_spike_price))
                .setForegroundColor(Cxt.getColor(R.color.text_666666))
                .setFontSize(10, true)
                .setBold()
                .appendSpace(DpUtil.dp2px(5f))
                .append(Cxt.getStr(R.string.rmb_symbol))
                .setForegroundColor(Cxt.getColor(R.color.text_EE2532))
                .setFontSize(13, true)
                .setBold()
                .appendSpace(DpUtil.dp2px(3f))
                .append(CommonTools.formatWithScale( 1,itemBo.itemPrice))
                .setForegroundColor(Cxt.getColor(R.color.text_EE2532))
                .setFontSize(22, true)
                .setTypeface(typeface!!)
                .setBold()
                .create()


            setUi(this, itemBo, position)
            setListener(this, holder, itemBo, position)
        }
    }

    private fun setListener(binding: ItemSpikeItemBinding, holder: ViewHolder, itemBo: ItemBo, position: Int) {
        // Throttled so that quick repeated taps do not open detail several times.
        ViewModifyUtils.bindThrottledClick(binding.root, View.OnClickListener {
            jumpDetail(holder, itemBo, position)
        })

        //分享
        val shareBtn = holder.getView<View>(R.id.spike_share_btn)
        ViewModifyUtils.bindThrottledClick(shareBtn, View.OnClickListener {
            onClickShareBtn(shareBtn, itemBo)
            HomeItemCardHelper.onShareClick(itemBo)
        })

        // 提醒
        ViewModifyUtils.bindThrottledClick(binding.spikeActionCl, View.OnClickListener {
            // Only an item that passes isPreSell reaches the calendar path; any other item opens
            // detail instead.
            if (isPreSell(itemBo)) {
                // For a pre-sale item, a context that is not a BaseYJActivity makes the tap do
                // nothing.
                if (holder.context is BaseYJActivity) {
                    val activity = holder.context as BaseYJActivity
                    activity.checkPermission(object : BaseYJActivity.CheckPermListener {
                        override fun superPermission(isDialog: Boolean) {
                            // The reminder is toggled only when the permission callback reports
                            // isDialog as true.
                            if (isDialog) {
                                // The result of handleRemindClick decides both whether the
                                // time-axis click is reported and the flag carried by the event.
                                val isAdd = reminderHelp?.handleRemindClick(itemBo) ?: false

                                if (isAdd) {
                                    HomeItemCardHelper.reportTimeAxisClick(itemBo)
                                }

                                // Posted whether or not the reminder was added, carrying the row
                                // position so that a subscriber can refresh that row.
                                EventBus.getDefault().post(ItemEventBo(position, isAdd, false))
                            }
                        }
                    }, 18, "日历", *PermissionConstant.PermissionGroup.calendarPermissions)
                }
            } else {
                jumpDetail(holder, itemBo, position)
            }
        })
    }

    private fun isPreSell(itemBo: ItemBo): Boolean {
        // True only when disabled is 0, stock is above 0 and the pre-sell flag is set. For
        // example, disabled 0, stock 5 and pre-sell true give true, while stock 0 gives false and
        // the tap opens detail.
        return !(itemBo.disabled != 0 || itemBo.stock <= 0 || !itemBo.isPreSell)
    }

    fun setRemindTools(remindDao: ShopRemindDAO, reminderHelp: CalendarReminderHelp): HomeSpikeItemView{
        this.remindDAO = remindDao
        this.reminderHelp = reminderHelp
        return this
    }

    fun setTypeface(typeface: Typeface?): HomeSpikeItemView{
        this.typeface = typeface
        return this
    }

    internal fun jumpDetail(holder: ViewHolder, itemBo: ItemBo, position: Int){
        // The list-click report uses a 1-based index, so row position 0 is reported as index 1.
        YjReportEvent.clickList().withPageId("10001").withPointId("22167").withAbTestIdNotEmpty(GrayUtils.getInstance().description).withSubPageId(ItemReportUtil.getHomeTabId().toString()).withItemId(itemBo.itemId).withTabName(ItemReportUtil.getTabName())
            .withTabId(ItemReportUtil.getTabAxisTimeMark()).withIndex(position.plus(1)).withVideoFlag("0").withModuleName("时间轴").putValue("sold_percent", itemBo.soldPercent.toString()).send()

        // Passes an empty image string when the item has no big images.
        ACTLaunch.getInstance().openItemDetailPlain(itemBo, itemBo.bigImgList.firstOrNull() ?: "", false)
    }

    private fun onClickShareBtn(ivShare: View, itemBo: ItemBo?) {
        if (itemBo != null && ivShare.context != null ) {
            // While a popup for a need-share item is open, isShow stays true and further taps are
            // ignored.
            if (!isShow) {
                val shareBo = getShareData(itemBo)
                val popuWindow = WeChatPopuWindow(Cxt.getActivity(ivShare))
                // The popup image is qrImg if it is non-empty, otherwise the first big image,
                // otherwise itemImg.
                var path = itemBo.qrImg
                if (TextUtils.isEmpty(path)) {
                    if (itemBo.bigImgList.size <= 0) {
                        path = itemBo.itemImg
                    } else {
                        path = itemBo.bigImgList[0]
                    }
                }
                popuWindow.setShareData(shareBo, path, 2, itemBo.isNeedShare)
                // Serialized once here, so every channel callback logs the same share data.
                val dataSource = GsonUtils.toJson(shareBo)
                popuWindow.setOnWeChatItemClick(object : WeChatPopuWindow.OnWeChatItemClick {
                    override fun callBack(i: Int) {
                        val channel = WeChatPopuWindow.getShareTypeName(i)
                        // 21136
                        YjReportEvent.clickList().withPageId("10001").withPointId("21136").withShareMethod(channel).send()
                        LogUtils.setLog("DeBug：商品分享 -> 分享类型：" + channel + " 当前分享数据：" + dataSource)
                    }
                })
                // The item is saved before the popup is shown.
                AppPreference.getInstance().saveShareItem(itemBo)
                popuWindow.show(ivShare)

                // Stays true only for items that need sharing. The dismiss listener clears it.
                isShow = if (itemBo.isNeedShare || isShow) {
                    true
                } else {
                    false
                }
                // Attached after show; dismissing the popup resets isShow so that the next tap can
                // open a new one.
                popuWindow.setOnDismissListener(object : PopupWindow.OnDismissListener {
                    override fun onDismiss() {
                        popuWindow.popuwindowDismiss()
                        isShow = false
                    }
                })
            }
        }
    }

    /**
     * Copies the display, price and activity fields into a new ShopItemBo. shareProfit is the
     * commission passed through formatDecimal, shopId comes from the current Authentication, and
     * the page and point ids are fixed values.
     */
    private fun getShareData(itemBo: ItemBo): ShopItemBo{
        val shareBo = ShopItemBo()
        shareBo.itemId = itemBo.itemId
        shareBo.itemName = itemBo.itemName
        shareBo.subtitle = itemBo.subtitle
        shareBo.itemMainImg = itemBo.itemImgSmall
        shareBo.bigImgList = itemBo.bigImgList
        shareBo.price = itemBo.itemPrice
        shareBo.shareProfit = CommonTools.formatDecimal(itemBo.mathCommission)
        shareBo.shopPrice = itemBo.itemVipPrice
        shareBo.startTime = itemBo.startTime
        shareBo.taxPrice = itemBo.taxPrice
        shareBo.itemChannel = itemBo.itemChannel
        shareBo.itemCategory = itemBo.itemCategory
        shareBo.actualPrice = itemBo.actualPrice
        shareBo.limitActivityId = itemBo.limitActivityId
        shareBo.spikeActivityId = itemBo.spikeActivityId
        shareBo.shopId = Authentication.getInstance().getShopId()
        shareBo.pointId = "22159"
        shareBo.pageId = "10001"
        return shareBo
    }

    private fun setUi(binding: ItemSpikeItemBinding, itemBo: ItemBo, position: Int){
    }
}
