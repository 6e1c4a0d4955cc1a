/*
 * Builds the rows of label/value pairs (YunBiConsumptionTypeBo) that describe one YunBi
 * consumption record. convertDetailInfo parses the record's JSON detail string with Gson and sends
 * it to one builder per recordType. Each builder reads localized labels through Cxt.getStr and
 * formats timestamps with DateUtils. Some rows carry a click lambda that opens another screen
 * through ACTLaunch or ACTOrderLaunch. For type 1, the order row's click calls qryOrderShopId,
 * which looks up the order's shop over the network on an io thread and then chooses between two
 * order screens on the main thread.
 */
package com.obleto.prirarix.market.utils

import com.prirarix.utils.Cxt
import com.prirarix.utils.GsonUtils
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.DateUtils
import com.prirarix.yunjicore.utils.StringUtils
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber
import com.obleto.prirarix.bsnet.YJApiNetTools
import com.obleto.prirarix.market.R
import com.obleto.prirarix.market.entitys.YunBiConsumptionDetailInfo
import com.obleto.prirarix.market.entitys.YunBiConsumptionTypeBo
import com.obleto.prirarix.market.entitys.YunBiConsumptionTypeDetail
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.bo.BaseDataBo
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.comm.ACTOrderLaunch
import com.obleto.prirarix.personalized.comm.Constants
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Has no fields, so every convert call is independent and returns a new list that the caller may
 * modify.
 */
class YunBiConsumptionConverter {

    /**
     * Returns an empty list in three cases: detail is null or empty, Gson yields null, or
     * recordType is outside 1 to 10. For example, recordType 6 with a valid JSON detail goes to
     * convertMergeType.
     */
    fun convertDetailInfo(detailInfo: YunBiConsumptionDetailInfo): MutableList<YunBiConsumptionTypeBo> {
        if(StringUtils.isNullOrEmpty(detailInfo.detail)){
            return ArrayList()
        }
        val detail = GsonUtils.fromJson(detailInfo.detail, YunBiConsumptionTypeDetail::class.java)
        return if(detail != null){
            // Only branch 1 receives jumpFlag. Branches 2 and 5 build identical rows, through
            // convertYunBiShareType and convertShareReturnType.
            when (detailInfo.recordType) {
                1 -> { convertDiscountType(detail, detailInfo.jumpFlag) }
                2 -> { convertYunBiShareType(detail) }
                3 -> { convertSaleReturnType(detail) }
                4 -> { convertRedPacketReceiveType(detail) }
                5 -> { convertShareReturnType(detail) }
                6 -> { convertMergeType(detail) }
                7 -> { convertRemarkType(detail) }
                8 -> { convertYunBiInvalidType(detail) }
                9 -> { convertYunBiExpiredType(detail) }
                10 -> { convertSplitType(detail) }
                else ->{ArrayList()}
            }
        }else{
            ArrayList()
        }

    }

    /**
     * 流水类型为订单类型
     */
    fun convertDiscountType(
        detail: YunBiConsumptionTypeDetail,
        jumpFlag: Int,
    ): MutableList<YunBiConsumptionTypeBo> {
        // Rows come out in a fixed order: order number, pay time, then the order-detail row, which
        // is always third.
        val detailList = ArrayList<YunBiConsumptionTypeBo>()
        detailList.add(YunBiConsumptionTypeBo(Cxt.getStr(R.string.yj_market_yunbi_consumption_order_num),
            detail.orderNo))
        detailList.add(YunBiConsumptionTypeBo(Cxt.getStr(R.string.yj_market_yunbi_consumption_order_time),
            DateUtils.formatDotDateTimeSecond(detail.payTime)))
        // When jumpFlag is 1, the detail row shows the no-data text and has no click action. Any
        // other value gives a clickable row with its content hidden. That row starts the shop
        // lookup only when tapped, not while the rows are being built.
        if(jumpFlag == 1){
            detailList.add(YunBiConsumptionTypeBo(Cxt.getStr(R.string.yj_market_yunbi_consumption_order_detail),
                Cxt.getStr(R.string.yj_market_yunbi_consumption_detail_no_data)))
        }else{
            detailList.add(YunBiConsumptionTypeBo(Cxt.getStr(R.string.yj_market_yunbi_consumption_order_detail),
                Cxt.getStr(R.string.yj_market_yunbi_consumption_click_detail), isShowContent = false) {
                qryOrderShopId(detail.orderNo)
            })
        }
        return detailList
    }

    /**
     * 流水类型为合并类型
     */
    fun convertMergeType(
        detailInfo: YunBiConsumptionTypeDetail
    ): MutableList<YunBiConsumptionTypeBo> {
        val detailList = ArrayList<YunBiConsumptionTypeBo>()
        detailList.add(YunBiConsumptionTypeBo(Cxt.getStr(R.string.yj_market_yunbi_consumption_yunbi_merge_time),
            DateUtils.formatDotDateTimeSecondStrict(detailInfo.mergeTime)))
        // A null list leaves only the merge-time row. Each element adds one row numbered index +
        // 1, so the third element shows number 3. The third positional argument, index == 0, is
        // true only for the first row. Each amount goes through CommonTools.formatDecimal into the
        // rmb_yuan string. Each click passes that element's own assetsId and recordId, along with
        // the fixed 8.
        detailInfo.list?.forEachIndexed { index, bo ->
            detailList.add(
                YunBiConsumptionTypeBo(Cxt.getStr(R.string.yj_market_yunbi_consumption_yunbi_merge_detail),
                "${Cxt.getStr(R.string.yj_market_yunbi_consumption_yunbi_merge_number, index + 1)}      ${
                    Cxt.getStr(R.string.rmb_yuan,
                        CommonTools.formatDecimal(bo.amount))
                }",
                index == 0,
                detailText = Cxt.getStr(R.string.yj_market_yunbi_consumption_click_detail),
                isMinWidth = true, redirectClick = {
                    ACTLaunch.getInstance().openYunbiConsumption(bo.assetsId, bo.recordId, 8)
                }))
        }
        return detailList
    }

    /**
     * 流水类型为分发类型
     */
    fun convertSplitType(
        detailInfo: YunBiConsumptionTypeDetail
    ): MutableList<YunBiConsumptionTypeBo> {
        val detailList = ArrayList<YunBiConsumptionTypeBo>()
        // A split record yields a single row holding its createTime, with no click action.
        detailList.add(YunBiConsumptionTypeBo(Cxt.getStr(R.string.yj_market_yunbi_consumption_split_time),
            DateUtils.formatDotDateTimeSecondStrict(detailInfo.createTime)))
        return detailList
    }

    /**
     * 流水类型为接收红包类型
     */
    fun convertRedPacketReceiveType(
        detailInfo: YunBiConsumptionTypeDetail
    ): MutableList<YunBiConsumptionTypeBo> {
        // Rows: receive time, sharer name, then a clickable red packet row with its content
        // hidden.
        val orderList = ArrayList<YunBiConsumptionTypeBo>()
        orderList.add(YunBiConsumptionTypeBo(Cxt.getStr(R.string.yj_market_yunbi_consumption_receive_time),
            DateUtils.formatDotDateTimeSecondStrict(detailInfo.createTime)))
        orderList.add(YunBiConsumptionTypeBo(Cxt.getStr(R.string.yj_market_yunbi_consumption_share_name),
            detailInfo.shareConsumerName))

        orderList.add(YunBiConsumptionTypeBo(Cxt.getStr(R.string.yj_market_yunbi_consumption_red_packet_detail),
            Cxt.getStr(R.string.yj_market_yunbi_consumption_click_detail), isShowContent = false) {
            // pkgId is converted when the row is clicked, not when it is built. An empty value
            // falls back to 0L before the share detail screen opens.
            val pkgId = if (StringUtils.isNotEmptyObject(detailInfo.pkgId)) detailInfo.pkgId.toLong() else 0L
            ACTLaunch.getInstance()
                .openYunbiShareDetail(pkgId, detailInfo.shareConsumerId, false)
        })

        return orderList
    }

    /**
     * 流水类型为销售退售后类型
     */
    fun convertSaleReturnType(
        detailInfo: YunBiConsumptionTypeDetail
    ): MutableList<YunBiConsumptionTypeBo> {
        val orderList = ArrayList<YunBiConsumptionTypeBo>()
        orderList.add(YunBiConsumptionTypeBo(Cxt.getStr(R.string.yj_market_yunbi_consumption_sale_order),
            detailInfo.orderNo))
        orderList.add(YunBiConsumptionTypeBo(Cxt.getStr(R.string.yj_market_yunbi_consumption_to_account_time),
            DateUtils.formatDotDateTimeSecondStrict(detailInfo.createTime)))
        // A returnId of 0 means there is nothing to open, so the after-sale row is left out and
        // the list has two rows.
        if(detailInfo.returnId != 0){
            orderList.add(YunBiConsumptionTypeBo(Cxt.getStr(R.string.yj_market_yunbi_consumption_sale_detail),
                Cxt.getStr(R.string.yj_market_yunbi_consumption_click_detail), isShowContent = false) {
                ACTOrderLaunch.getInstance().openAfterSaleDetails(detailInfo.returnId)
            })
        }
        return orderList
    }

    /**
     * 流水类型为分享得奖返回类型
     */
    fun convertShareReturnType(
        detailInfo: YunBiConsumptionTypeDetail
    ): MutableList<YunBiConsumptionTypeBo> {
        val orderList = ArrayList<YunBiConsumptionTypeBo>()
        // Share time, share type and pick status are shown as given. Only the share time is
        // formatted here.
        orderList.add(YunBiConsumptionTypeBo(Cxt.getStr(R.string.yj_market_yunbi_consumption_yunbi_share_time),
            DateUtils.formatDotDateTimeSecondStrict(detailInfo.shareTime)))
        orderList.add(YunBiConsumptionTypeBo(Cxt.getStr(R.string.yj_market_yunbi_consumption_yunbi_share_type),
            detailInfo.shareTypeDesc))
        orderList.add(YunBiConsumptionTypeBo(Cxt.getStr(R.string.yj_market_yunbi_consumption_yunbi_receive_status),
            detailInfo.pickStatusDesc))
        orderList.add(YunBiConsumptionTypeBo(Cxt.getStr(R.string.yj_market_yunbi_consumption_red_packet_detail),
            Cxt.getStr(R.string.yj_market_yunbi_consumption_click_detail), isShowContent = false) {
            // The same empty-to-0L fallback as the receive type, but this one opens the default
            // share detail with only pkgId.
            val pkgId = if (StringUtils.isNotEmptyObject(detailInfo.pkgId)) detailInfo.pkgId.toLong() else 0L
            ACTLaunch.getInstance().openYunbiShareDetailDefault(pkgId)
        })
        return orderList
    }

    /**
     * 流水类型为赠送云币备注类型
     */
    fun convertRemarkType(
        detailInfo: YunBiConsumptionTypeDetail
    ): MutableList<YunBiConsumptionTypeBo> {
        val orderList = ArrayList<YunBiConsumptionTypeBo>()
        // The arrival time row is always present. The remark row is optional.
        orderList.add(YunBiConsumptionTypeBo(Cxt.getStr(R.string.yj_market_yunbi_consumption_to_account_time),
            DateUtils.formatDotDateTimeSecondStrict(detailInfo.createTime)))
        // The remark label is a literal string rather than a string resource, so it is not looked
        // up through Cxt.getStr like the other labels.
        if (StringUtils.isNotEmptyObject(detailInfo.remark)) {
            orderList.add(YunBiConsumptionTypeBo("备    注:",
                detailInfo.remark))
        }
        return orderList
    }

    /**
     * 流水类型为云币过期类型
     */
    fun convertYunBiExpiredType(
        detailInfo: YunBiConsumptionTypeDetail
    ): MutableList<YunBiConsumptionTypeBo> {
        val orderList = ArrayList<YunBiConsumptionTypeBo>()
        // The expiry time always comes first. The source row below depends on sourceType.
        orderList.add(YunBiConsumptionTypeBo(Cxt.getStr(R.string.yj_market_yunbi_consumption_expired_time),
            DateUtils.formatDotDateTimeSecondStrict(detailInfo.expiredTime)))

        // A sourceType of 0 adds no source row. Any other value adds a hidden-content row whose
        // click passes seqId, -1 as the record id, and the sourceType itself.
        if(detailInfo.sourceType != 0){
            orderList.add(YunBiConsumptionTypeBo(Cxt.getStr(R.string.yj_market_yunbi_consumption_yunbi_source),
                Cxt.getStr(R.string.yj_market_yunbi_consumption_click_detail),
                isShowContent = false
            ) {
                ACTLaunch.getInstance().openYunbiConsumption(detailInfo.seqId, -1, detailInfo.sourceType)
            })
        }

        return orderList
    }

    /**
     * 流水类型为云币失效类型
     */
    fun convertYunBiInvalidType(
        detailInfo: YunBiConsumptionTypeDetail
    ): MutableList<YunBiConsumptionTypeBo> {
        val orderList = ArrayList<YunBiConsumptionTypeBo>()
        // The invalid time row is always first, and exactly one reason row follows it.
        orderList.add(YunBiConsumptionTypeBo(Cxt.getStr(R.string.yj_market_yunbi_consumption_yunbi_invalid_time),
            DateUtils.formatDotDateTimeSecondStrict(detailInfo.invalidTime)))

        // For a merge-invalid record, the reason text stays visible and gets a detail_list link
        // that opens the record list with seqId, recordId and the fixed 6. Otherwise the reason
        // row is plain text with no action.
        if(detailInfo.isMergeInvalid()){
            orderList.add(YunBiConsumptionTypeBo(Cxt.getStr(R.string.yj_market_yunbi_consumption_yunbi_invalid_reason),
                detailInfo.reason,
                isShowContent = true,
                detailText = Cxt.getStr(R.string.yj_market_yunbi_consumption_detail_list)) {
                ACTLaunch.getInstance().openYunbiConsumption(detailInfo.seqId, detailInfo.recordId, 6)
            })
        }else{
            orderList.add(YunBiConsumptionTypeBo(Cxt.getStr(R.string.yj_market_yunbi_consumption_yunbi_invalid_reason),
                detailInfo.reason))
        }
        return orderList
    }

    /**
     * 流水类型为云币分享类型
     */
    fun convertYunBiShareType(
        detailInfo: YunBiConsumptionTypeDetail
    ): MutableList<YunBiConsumptionTypeBo> {
        // Builds the same four rows in the same order as convertShareReturnType, from the same
        // fields.
        val orderList = ArrayList<YunBiConsumptionTypeBo>()
        orderList.add(YunBiConsumptionTypeBo(Cxt.getStr(R.string.yj_market_yunbi_consumption_yunbi_share_time),
            DateUtils.formatDotDateTimeSecondStrict(detailInfo.shareTime)))
        orderList.add(YunBiConsumptionTypeBo(Cxt.getStr(R.string.yj_market_yunbi_consumption_yunbi_share_type),
            detailInfo.shareTypeDesc))
        orderList.add(YunBiConsumptionTypeBo(Cxt.getStr(R.string.yj_market_yunbi_consumption_yunbi_receive_status),
            detailInfo.pickStatusDesc))
        orderList.add(YunBiConsumptionTypeBo(Cxt.getStr(R.string.yj_market_yunbi_consumption_red_packet_detail),
            Cxt.getStr(R.string.yj_market_yunbi_consumption_click_detail), isShowContent = false) {
            val pkgId = if (StringUtils.isNotEmptyObject(detailInfo.pkgId)) detailInfo.pkgId.toLong() else 0L
            ACTLaunch.getInstance().openYunbiShareDetailDefault(pkgId)
        })
        return orderList
    }

    /**
     * 查询订单关联的店铺
     */
    fun qryOrderShopId(mOrderId: String?) {
        // mOrderId may be null; it is passed unchanged into both the URL and every screen opened
        // below.
        val url = Constants.getQryOrderShopIdUrl(mOrderId)
        // Observable.create delays the request until subscribe runs. subscribeOn moves the request
        // to an io thread, and observeOn brings every callback back to the main thread, where the
        // screens are opened.
        Observable.create<BaseDataBo> { emitter -> requestData(url, emitter) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseYJSubscriber<BaseDataBo>() {
                // Every failure path (an API error code, a thrown error, or empty data) falls back
                // to openOrderByAuth, so a click opens one of the two order screens on each path
                // shown here.
                override fun doNextError(errorCode: Int, errorMessage: String) {
                    ACTLaunch.getInstance().openOrderByAuth(mOrderId)
                }

                override fun onError(e: Throwable) {
                    ACTLaunch.getInstance().openOrderByAuth(mOrderId)
                }

                override fun doNext(bo: BaseDataBo) {
                    if (StringUtils.isNotEmptyObject(bo.data)) {
                        //订单所属店铺是自己,跳转登录版订单详情
                        if (Authentication.getInstance().shopId.toString() == bo.data) {
                            ACTLaunch.getInstance().openOrderByAuth(mOrderId)
                        } else {//订单所属店铺不是自己，跳转游客版订单详情
                            // The web page receives its parameters as a query string built from
                            // the order id, for example "orderId=123".
                            ACTLaunch.getInstance().openOrderWeb("orderId=$mOrderId")
                        }
                    } else {
                        ACTLaunch.getInstance().openOrderByAuth(mOrderId)
                    }
                }
            })
    }

    companion object {
        /**
         * Kept in the companion so the create lambda needs no converter instance. This class never
         * calls the emitter itself, so any result or error reaches the subscriber only through
         * what getAsync does with it.
         */
        private fun requestData(url: String, emitter: ObservableEmitter<BaseDataBo>) {
            YJApiNetTools.getInstance().getAsync(url, emitter, BaseDataBo::class.java)
        }
    }
}
