/*
 * Renders each account income and expense log entry as a list row and routes a tap on the row to a
 * destination chosen from the entry's logType, jumpTag and jumpType. convert fills the row's views
 * from a UserMoneyLogBo and sets the row click to call handleJump. setBalanceSwitch stores switch
 * settings that only the first data row of a list with a header reads, then rebinds every row.
 * When hasHead is true, adapter positions run one ahead of data indexes, so the first-row and
 * last-row checks shift by one.
 */
package com.obleto.prirarix.user.activity.cash.item

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Guideline

import com.alibaba.android.arouter.utils.TextUtils
import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.parseLongOrDefault
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.DateUtils
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.personalized.bo.WxMiniProgramBo
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.comm.ACTOrderLaunch
import com.obleto.prirarix.personalized.comm.IBaseUrl
import com.obleto.prirarix.personalized.utils.ShareOtherUtils
import com.obleto.prirarix.user.R
import com.obleto.prirarix.user.activity.entitys.DrpSettlementBalanceSwitch
import com.obleto.prirarix.user.activity.entitys.UserMoneyLogBo

/**
 * @desc 账户收支明细
 */
class AccountDetailAdapter(context: Context, data: List<UserMoneyLogBo>, private val hasHead: Boolean) :
    CommonAdapter<UserMoneyLogBo>(context, R.layout.yj_user_account_detail_item, data) {

    /**
     * Stays null until setBalanceSwitch is called, and while it is null the extra button stays
     * hidden.
     */
    private var balanceSwitch: DrpSettlementBalanceSwitch? = null

    override fun convert(holder: ViewHolder, userMoneyLogBo: UserMoneyLogBo, position: Int) {
        holder.apply {
            val tv_title = getView<TextView>(R.id.tv_title)
            val tv_money = getView<TextView>(R.id.tv_money)
            val guidelineTop = getView<Guideline>(R.id.guidelineTop)
            val leftTopFlag = getView<ImageView>(R.id.left_top_flag)
            val iv_arrow = getView<ImageView>(R.id.iv_arrow)
            val tv_type = getView<TextView>(R.id.tv_type)
            val tv_time = getView<TextView>(R.id.tv_time)
            val tv_order_id = getView<TextView>(R.id.tv_order_id)
            val tv_time_order = getView<TextView>(R.id.tv_order_time)
            val divider = getView<View>(R.id.divider)
            val v_bottom = getView<View>(R.id.v_bottom)
            val cl_container = getView<View>(R.id.cl_container)
            val tv_profit_type = getView<TextView>(R.id.tv_profit_type)
            val tv_extra = getView<TextView>(R.id.tvExtra)
            val tv_commission = getView<TextView>(R.id.tv_commission)
            //分润信息
            val topImg = userMoneyLogBo.leftTopImg
            // The guideline sits at 26 scaled design units when a corner image is present and at
            // 20 when it is not, so the row content moves down only when the flag is shown.
            ImageLoaderUtils.loadImg(topImg, leftTopFlag, 0, ViewModifyUtils.scaleValueWithDesign(20), 0)
            guidelineTop.setGuidelineBegin(if (topImg.isNullOrEmpty()) ViewModifyUtils.scaleValueWithDesign(20) else ViewModifyUtils.scaleValueWithDesign(26))
            // Position 1 is the first data row only when a header takes position 0, so without a
            // header the title is never shown.
            tv_title.visibility = if (hasHead && position == 1) View.VISIBLE else View.GONE
            //特殊处理
            if (hasHead && position == 1) {
                val balance = balanceSwitch
                // The button appears only when the switch value is 1 and its name is non-empty;
                // every branch sets visibility, so a recycled holder never keeps a stale button.
                if (balance != null && balance.drpBalanceSwitch == 1 && balance.buttonName.isNotEmpty()) {
                    tv_extra.visibility = View.VISIBLE
                    tv_extra.text = balance.buttonName
                    tv_extra.setOnClickListener {
                        // 打开小程序
                        val bo = WxMiniProgramBo()
                        bo.setAppId(balance.applicationAppId)
                        bo.setPath(balance.jumpValue)
                        bo.setId(balance.sourceId)
                        ShareOtherUtils.launchMiniProgram(bo)
                    }
                } else {
                    tv_extra.visibility = View.GONE
                }
            } else {
                tv_extra.visibility = View.GONE
            }
            //分润类型
            if (userMoneyLogBo.profitTypeValue.isNullOrEmpty()) {
                tv_profit_type.visibility = View.GONE
            } else {
                tv_profit_type.visibility = View.VISIBLE
                tv_profit_type.text = userMoneyLogBo.profitTypeValue
                // The label gets a white fill, a 0.5 stroke in the F10D3B colour and a corner
                // radius of 3.
                tv_profit_type.background = ShapeBuilder().shape(0).stroke(R.color.F10D3B, .5f).solid(R.color.white).radius(3f).build()
            }
            //因为在头部布局里面也有可见的条目，头部布局的索引是0，所以索引判断应该在加头部的时候加
            //增加的底部条目的索引在最后，但是对应数据集的索引应该需要减1，最后一条数据的索引是mDatas.size-1
            //不加头部，位置是0就显示圆角
            if (!hasHead && position == 0) {
                cl_container.setBackgroundResource(R.drawable.shape_top_round_white_8dp)
            } else {
                cl_container.setBackgroundResource(R.color.white)
            }
            // With a header, 5 data items sit at positions 1 to 5, so the last is position 5
            // (mDatas.size); without one they sit at 0 to 4, so the last is 4. Only the last row
            // swaps the divider for the bottom spacer.
            if ((hasHead && position == mDatas.size) || (!hasHead && position == mDatas.size - 1)) {
                divider.visibility = View.GONE
                v_bottom.visibility = View.VISIBLE
            } else {
                divider.visibility = View.VISIBLE
                v_bottom.visibility = View.GONE
            }
            //需支持不同类型的跳转
            //--可跳转：1订单，24机票，25教育课程, 26云币，28非优选订单

            val isJumpAble = if (userMoneyLogBo.logType == 84) {
                userMoneyLogBo.jumpTag == 1 && !userMoneyLogBo.jumpValue.isNullOrBlank()
            } else {
                (userMoneyLogBo.logType in intArrayOf(1, 24, 25, 26, 28)) || userMoneyLogBo.jumpTag == 1
            }
            // INVISIBLE rather than GONE keeps the arrow's space, so the row layout does not shift
            // between clickable and plain rows.
            iv_arrow.visibility = if (isJumpAble) View.VISIBLE else View.INVISIBLE
            //金额
            if (userMoneyLogBo.money > 0) {
                tv_money.setTextColor(Cxt.getColor(R.color.text_F10D3B))
            } else {
                tv_money.setTextColor(Cxt.getColor(R.color.text_333333))
            }
            //多售订单编码
            if (userMoneyLogBo.commentDesc.isNullOrEmpty()) {
                tv_order_id.visibility = View.GONE
            } else {
                tv_order_id.visibility = View.VISIBLE
                tv_order_id.text = userMoneyLogBo.commentDesc
            }
            tv_type.text = userMoneyLogBo.typeDesc
            tv_time.text = DateUtils.formatChineseDateTimeSecond(userMoneyLogBo.logTime)
            // Only positive amounts get an explicit "+"; a negative amount keeps the minus sign
            // from toString, and zero gets no sign.
            var text = userMoneyLogBo.money.toString() + "元"
            if (userMoneyLogBo.money > 0) {
                text = "+" + text
            }
            tv_money.text = text

            if (userMoneyLogBo.commissionValueDetail.isNullOrEmpty()) {
                tv_commission.visibility = View.GONE
            } else {
                tv_commission.visibility = View.VISIBLE
                tv_commission.text = userMoneyLogBo.commissionValueDetail
            }



            if (userMoneyLogBo.orderTime.isNullOrEmpty()) {
                tv_time_order.visibility = View.GONE
            } else {
                tv_time_order.visibility = View.VISIBLE
                tv_time_order.text = userMoneyLogBo.orderTime
            }

            // The listener is replaced on every bind, so a recycled row always jumps for the entry
            // it currently shows.
            cl_container.setOnClickListener {
                handleJump(userMoneyLogBo)
            }
        }
    }

    /**
     * notifyDataSetChanged rebinds every row, so the row at position 1 re-reads the new switch;
     * passing null hides the extra button.
     */
    fun setBalanceSwitch(dsbs: DrpSettlementBalanceSwitch?) {
        balanceSwitch = dsbs
        notifyDataSetChanged()
    }

    /**
     * item点击跳转
     */
    private fun handleJump(userMoneyLogBo: UserMoneyLogBo) {
        // logType 84 is handled alone and returns early: it opens the order with the trimmed
        // jumpValue when jumpTag is 1, and otherwise shows the entry's toast text or a default
        // message when that text is blank.
        if (userMoneyLogBo.logType == 84) {
            val orderNo = userMoneyLogBo.jumpValue?.trim()?.toString()
            if (userMoneyLogBo.jumpTag == 1 && !orderNo.isNullOrEmpty()) {
                ACTLaunch.getInstance().openOrderByAuth(orderNo)
            } else {
                val toastContent = if (userMoneyLogBo.jumpToastContent.isNullOrBlank()) "暂不支持点击查看"
                else userMoneyLogBo.jumpToastContent
                CommonTools.showGlobalToastMessage(toastContent)
            }
            return
        }

        // The toast does not end the method, so the branches below still run for the same entry.
        if (userMoneyLogBo.jumpTag == 0) {
            CommonTools.showGlobalToastMessage(userMoneyLogBo.jumpToastContent)
        }
        // The logType branches are tested before jumpType, so jumpType only matters for logTypes
        // other than 1, 24, 25, 26 and 28.
        if (1 == userMoneyLogBo.logType) {
            ACTLaunch.getInstance().openOrderByAuth(userMoneyLogBo.bizId)
        } else if (24 == userMoneyLogBo.logType) {
            val orderNo = userMoneyLogBo.thirdOrderId
            // If the configured URL is empty, nothing happens; otherwise orderId and productType
            // are joined with "&" when the base already has a query and with "?" when it does not,
            // e.g. base "/detail" gives "/detail?orderId=X&productType=yongshangFly".
            if (!TextUtils.isEmpty(IBaseUrl.AIRTICKET_ORDERDETAIL)) {
                var url = IBaseUrl.AIRTICKET_ORDERDETAIL
                url = if (url.contains("?")) url + "&orderId=" + orderNo + "&productType=" + "yongshangFly"
                else IBaseUrl.AIRTICKET_ORDERDETAIL + "?orderId=" + orderNo + "&productType=" + "yongshangFly"
                ACTLaunch.getInstance().openSubWebViewUrl(url)
            }
        } else if (25 == userMoneyLogBo.logType) {
            val orderNo = userMoneyLogBo.thirdOrderId
            // The same query rule applies here, but productType comes before orderId.
            if (!TextUtils.isEmpty(IBaseUrl.COURSE_ORDER_DETAIL)) {
                var url = IBaseUrl.COURSE_ORDER_DETAIL
                url = if (url.contains("?")) IBaseUrl.COURSE_ORDER_DETAIL + "&productType=taotaoEdu" + "&orderId=" + orderNo
                else IBaseUrl.COURSE_ORDER_DETAIL + "?productType=taotaoEdu" + "&orderId=" + orderNo
                ACTLaunch.getInstance().openSubWebViewUrl(url)
            }
        } else if (26 == userMoneyLogBo.logType) {
            // bizId is parsed with parseLongOrDefault, so a non-numeric id still yields a value
            // instead of throwing.
            val dataId = userMoneyLogBo.bizId.parseLongOrDefault()
            ACTLaunch.getInstance().openYunbiShareDetailDefault(dataId)
        } else if (28 == userMoneyLogBo.logType) {
            ACTLaunch.getInstance().openSubWebViewUrl(userMoneyLogBo.orderDetailUrl)
        } else if (1 == userMoneyLogBo.jumpType) {
            // Within jumpType 1, any logType not listed here does nothing.
            when (userMoneyLogBo.logType) {
                33, 40, 42 ->//详情返现订单
                    ACTLaunch.getInstance().openOrderByAuth(userMoneyLogBo.jumpValue)
                34 -> ACTLaunch.getInstance().openTaskCenter(0)
                47, 49 -> ACTLaunch.getInstance().openTaskCenter(0)
                // This cast requires the adapter to have been created with an Activity context.
                39 ->  //桥牌
                    ACTOrderLaunch.getInstance().launchBridgeSimple(mContext as Activity, 1, userMoneyLogBo.jumpValue)
            }
        } else if (2 == userMoneyLogBo.jumpType) {
            // jumpType 2 treats jumpValue as a special-topic id, and jumpType 3 treats it as a web
            // URL.
            ACTLaunch.getInstance().openSpecialTopicById(userMoneyLogBo.jumpValue)
        } else if (3 == userMoneyLogBo.jumpType) {
            ACTLaunch.getInstance().openWebUrl(userMoneyLogBo.jumpValue)
        }
    }
}
