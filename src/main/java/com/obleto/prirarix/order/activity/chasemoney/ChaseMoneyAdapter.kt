/*
 * Binds each chase-money list item to its row: the order number, a status label, goods details,
 * the amount, an optional remark, timestamps and a row of action buttons. The status code both
 * picks the label and decides which of the completion time, close remark and express info views
 * appear. Buttons are rebuilt on every bind from the item's button list in reversed order. A click
 * listener dispatches by button code either to the payment chooser or to the send-back screen, and
 * each of these actions also sends a report event.
 */
package com.obleto.prirarix.order.activity.chasemoney

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.utils.CollectionUtils
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.DateUtils
import com.prirarix.yunjicore.utils.StringUtils
import com.obleto.prirarix.order.R
import com.obleto.prirarix.order.entity.ButtonBo
import com.obleto.prirarix.order.entity.ChaseMoneyListItemBo
import com.obleto.prirarix.order.views.BaseLoadMoreAdapter
import com.obleto.prirarix.order.views.ButtonGroup
import com.obleto.prirarix.personalized.YJPersonalizedPreference
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.comm.param.PayChoiceParam
import com.obleto.report.behavior.news.YjReportEvent

class ChaseMoneyAdapter(layoutResId: Int) : BaseLoadMoreAdapter<ChaseMoneyListItemBo, BaseViewHolder>(layoutResId) {

    companion object

    /**
     * Clears the group first so that a recycled row never keeps the previous item's buttons;
     * entries whose value is null or empty are skipped and produce no button.
     */
    private fun addButtons(buttonGroup: ButtonGroup, buttons: List<ButtonBo>) {
        buttonGroup.clearButtons()

        if (CollectionUtils.isEmpty(buttons)) {
            return
        }

        buttons.forEachIndexed { index, buttonBo ->
            if (!StringUtils.isNullOrEmpty(buttonBo.value)) {
                val builder = ButtonGroup.Builder(mContext, buttonBo.code, buttonBo.tips)
                        .setText(buttonBo.value)
                        .setTextSize(12f)
                        .setValue(buttonBo.clickMsg)

                // The last entry of the list passed in gets the filled red style, and all others
                // get the outlined grey style. Because convert passes a reversed list, item
                // buttons [A, B, C] arrive as [C, B, A], so A, the item's first button, is the
                // filled one. If that last entry has an empty value, it is skipped and no button
                // is filled.
                if (index == buttons.size - 1) {
                    builder.setCornerRadius(14f)
                            .setBackgroundColor(R.color.bg_F10D3B)
                            .setTextColor(R.color.bg_ffffff)
                            .setMargins(10, 0)
                            .setPaddings(16, 6)
                } else {
                    builder.setCornerRadius(14f)
                            .setStrokeColor(R.color.bg_cccccc)
                            .setStrokeWidth(0.5f)
                            .setMargins(10, 0)
                            .setTextColor(R.color.text_333333)
                            .setPaddings(16, 6)
                }
                buttonGroup.addButton(builder)
            }
        }
    }


    override fun convert(helper: BaseViewHolder, item: ChaseMoneyListItemBo) {
        helper.setText(R.id.tv_order_id,
                Cxt.getStr(R.string.yj_order_chasemoney_id, item.chaseNum))
        // Codes 1 to 4 map to the chase-money, complete, closed and paying labels; any other code
        // sets empty text, so a recycled row shows no stale status.
        when (item.chaseStatus) {
            1 -> helper.setText(R.id.tv_status, Cxt.getStr(R.string.yj_order_status_chase_money))
            2 -> helper.setText(R.id.tv_status, Cxt.getStr(R.string.yj_order_status_complete))
            3 -> helper.setText(R.id.tv_status, Cxt.getStr(R.string.yj_order_status_closed))
            4 -> helper.setText(R.id.tv_status, Cxt.getStr(R.string.yj_order_status_paying))
            else -> helper.setText(R.id.tv_status, "")
        }
        ImageLoaderUtils.setImageRound(4f, item.goodsInfo?.itemImg, helper.getView<ImageView>(R.id.iv_item_img), R.drawable.yj_order_ic_default_img)
        helper.setText(R.id.tv_item_name, item.goodsInfo?.itemName)
        // A missing goods info or price falls back to 0.0 before being formatted with two decimal
        // places.
        helper.setText(R.id.tv_item_price, CommonTools.formatWithScale(2, item.goodsInfo?.itemPrice ?: 0.0))
        helper.setText(R.id.tv_item_count, Cxt.getStr(R.string.orderlist_item_count, item.goodsInfo?.buyCount))
        helper.setText(R.id.tv_item_model, item.goodsInfo?.itemModel)
        helper.setText(R.id.tv_chasemoney_reason, item.chaseReasonDesc)
        helper.setText(R.id.tv_chasemoney_amount, Cxt.getStr(R.string.rmb_yuan, CommonTools.formatWithScale(2, item.chaseMoney)))
        // In this holder, setGone with true makes the view visible; the remark group is shown only
        // for a non-null, non-empty remark.
        if (item.remark == null || item.remark?.isEmpty() == true) {
            helper.setGone(R.id.reason_remark_group, false)
        } else {
            helper.setGone(R.id.reason_remark_group, true)
            helper.setText(R.id.tv_reason_remark, item.remark)
        }
        helper.setText(R.id.tv_create_time, Cxt.getStr(R.string.yj_order_creat_time, DateUtils.formatDateTimeSecondRaw(item.createTime)))
        // Status 2 shows the completion time, and shows express info only when both the logistics
        // company and the logistics number are non-empty. Status 3 shows the close time, and shows
        // the close reason only when it is non-empty. Any other status hides all three views.
        // Every branch sets all three views, so a recycled row is fully reset. Both timestamps
        // come from updateTime.
        when (item.chaseStatus) {
            2 -> {
                helper.setGone(R.id.tv_complete_time, true)
                helper.setText(R.id.tv_complete_time, Cxt.getStr(R.string.yj_order_complete_time, DateUtils.formatDateTimeSecondRaw(item.updateTime)))
                helper.setGone(R.id.close_remark_group, false)
                if (!TextUtils.isEmpty(item.logisticsCompany) && !TextUtils.isEmpty(item.logisticsNum)) {
                    helper.setGone(R.id.tv_express_info, true)
                    helper.setText(R.id.tv_express_info, Cxt.getStr(R.string.yj_order_logistics_data, item.logisticsCompany,item.logisticsNum))
                } else {
                    helper.setGone(R.id.tv_express_info, false)
                }
            }
            3 -> {
                helper.setGone(R.id.tv_complete_time, true)
                helper.setText(R.id.tv_complete_time, Cxt.getStr(R.string.yj_order_close_time, DateUtils.formatDateTimeSecondRaw(item.updateTime)))
                if (item.closeReason == null || item.closeReason?.isEmpty() == true) {
                    helper.setGone(R.id.close_remark_group, false)
                } else {
                    helper.setGone(R.id.close_remark_group, true)
                    helper.setText(R.id.tv_close_remark, item.closeReason)
                }
                helper.setGone(R.id.tv_express_info, false)
            }
            else -> {
                helper.setGone(R.id.tv_complete_time, false)
                helper.setGone(R.id.close_remark_group, false)
                helper.setGone(R.id.tv_express_info, false)
            }
        }
        val buttonGroupLayout = helper.getView<ButtonGroup>(R.id.button_group_layout)
        addButtons(buttonGroupLayout, item.buttons.reversed())
        // Set again on every bind with this item captured; only button codes 1 and 2 have actions,
        // and any other code does nothing.
        buttonGroupLayout.setOnButtonClickListener { view, buttonType, _, _, _ ->
            when (buttonType) {
                1 -> {
                    // The chase number serves as the payment title, and after the chooser is
                    // opened it is also saved under the chase_num preference key.
                    launchPay(item.chaseMoney.toString(), view, item.chaseNum.toString())
                    YJPersonalizedPreference.getInstance().save("chase_num", item.chaseNum.toString())
                    YjReportEvent.others()
                            .withPageId("80353")
                            .withPageName("我的追款单")
                            .withPointId("23113")
                            .withPointName("我的追款单_支付")
                            .send()
                }
                2 -> {
                    (mContext as Activity).let {
                        SendBackGoodsActivity.start(it, item.chaseNum.toString())
                        YjReportEvent.others()
                                .withPageId("80353")
                                .withPageName("我的追款单")
                                .withPointId("23114")
                                .withPointName("我的追款单_寄回退货")
                                .send()
                    }
                }
            }
        }
    }

    /**
     * Does nothing when orderId is empty.
     */
    private fun launchPay(payPrice: String, view: View, orderId: String) {
        if (!TextUtils.isEmpty(orderId)) {
            // The chase amount travels in payMethod and the chase number in title, while amount
            // stays 0; the remaining fields are fixed values for this payment entry.
            val params = PayChoiceParam().apply {
                amount = 0
                payMethod = payPrice
                title = orderId
                payType = 0
                subtitle = ""
                tag = "onlineCm"
                iconUrl = "18"
                channelName = "0"
                label = ""
                isSelected = false
            }
            // Passes the clicked button view to the payment chooser together with the parameters.
            ACTLaunch.getInstance().openV2PayChoice((mContext as Activity?), view, params)
        }
    }
}
