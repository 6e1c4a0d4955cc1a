/*
 * Shows a centered reward popup in one of three forms chosen by popupType. Types 1 and 2 fill the
 * shared rootLayout01 card, and type 3 fills rootLayout02 with a horizontal goods list. initView
 * finds the views and loads the number font, then bindData fills one form, starts an optional
 * countdown and wires the clicks. Close buttons only dismiss, while tapping the card, the redeem
 * area or an item notifies the cancel listener, dismisses and opens the market. Every exit sends a
 * report event whose point id depends on whether pageType is 2.
 */
package com.prirarix.obleto.view

import android.app.Activity
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.prirarix.utils.Cxt
import com.prirarix.utils.SpanUtils
import com.prirarix.obleto.R
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.GenericViewHolder
import com.prirarix.yunjicore.utils.MilliCountDownTimer
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.prirarix.yunjicore.widget.BasePopupWindow
import com.obleto.prirarix.personalized.bo.IntegralTypeBo
import com.obleto.prirarix.personalized.bo.ItemPopBo
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.report.behavior.news.YjReportEvent

/**
 * activity supplies the goods list's layout manager and the finishing check in showAtCenter.
 * pageType only picks between two sets of report point ids.
 */
class IntegralPopWindow(private var activity: Activity, val pageType: Int) : BasePopupWindow(activity) {

    private lateinit var rootLayout01: ConstraintLayout
    private lateinit var bgImage: AppCompatImageView
    private lateinit var headImage: AppCompatImageView
    private lateinit var descText01: AppCompatTextView
    private lateinit var descText02: AppCompatTextView
    private lateinit var descText03: AppCompatTextView
    private lateinit var descText04: AppCompatTextView
    private lateinit var nextButton: AppCompatTextView
    private lateinit var countdownText: AppCompatTextView
    private lateinit var closeButton01: AppCompatImageView
    private lateinit var rootLayout02: ConstraintLayout
    private lateinit var layout02: ConstraintLayout
    private lateinit var redeemBgImage01: AppCompatImageView
    private lateinit var redeemBgImage02: AppCompatImageView
    private lateinit var redeemDescText: AppCompatTextView
    private lateinit var redeemNextText: AppCompatTextView
    private lateinit var redeemTimeText: AppCompatTextView
    private lateinit var goodsRecyclerView: RecyclerView
    private lateinit var closeButton02: AppCompatImageView
    /**
     * Stays null until initView runs. Every use checks for null first.
     */
    private var typeface: Typeface? = null
    private lateinit var dismissListener: PopupWindow.OnDismissListener

    private var cancelClickListener: OnCancelClickListener? = null

    /**
     * At most one timer runs at a time. It is replaced or cancelled by bindData and cancelled by
     * dismiss.
     */
    private var countDownTimer: MilliCountDownTimer? = null

    /**
     * bindData reads these lateinit fields, so it must run only after this method has assigned
     * them. Otherwise Kotlin throws UninitializedPropertyAccessException.
     */
    override fun initView(holder: GenericViewHolder) {
        rootLayout01 = holder.findView<View>(R.id.clIntePop01) as ConstraintLayout
        bgImage = holder.findView<View>(R.id.ivInteBg) as AppCompatImageView
        headImage = holder.findView<View>(R.id.ivHeadImg) as AppCompatImageView
        descText01 = holder.findView<View>(R.id.tvDesc01) as AppCompatTextView
        descText02 = holder.findView<View>(R.id.tvDesc02) as AppCompatTextView
        descText03 = holder.findView<View>(R.id.tvDesc03) as AppCompatTextView
        descText04 = holder.findView<View>(R.id.tvDesc04) as AppCompatTextView
        nextButton = holder.findView<View>(R.id.tvNextBtn) as AppCompatTextView
        countdownText = holder.findView<View>(R.id.tvCountdown) as AppCompatTextView
        closeButton01 = holder.findView<View>(R.id.ivClosePop01) as AppCompatImageView

        rootLayout02 = holder.findView<View>(R.id.clIntePop02) as ConstraintLayout
        layout02 = holder.findView<View>(R.id.clLayout02) as ConstraintLayout
        redeemBgImage01 = holder.findView<View>(R.id.ivRedeBg01) as AppCompatImageView
        redeemBgImage02 = holder.findView<View>(R.id.ivRedeBg02) as AppCompatImageView
        redeemDescText = holder.findView<View>(R.id.tvRedeDesc01) as AppCompatTextView
        redeemNextText = holder.findView<View>(R.id.tvRedeNext) as AppCompatTextView
        redeemTimeText = holder.findView<View>(R.id.tvRedeTime) as AppCompatTextView
        goodsRecyclerView = holder.findView<View>(R.id.rlGoodsList) as RecyclerView
        closeButton02 = holder.findView<View>(R.id.ivClosePop02) as AppCompatImageView

        // The font is used only for the highlighted amounts and the item prices. createFromAsset
        // throws if the asset is absent.
        typeface = Typeface.createFromAsset(Cxt.get().getAssets(), "fonts/DINAlternateBold.ttf")

    }

    override fun setLayoutId(): Int {
        return R.layout.pop_integral_layout
    }

    /**
     * Fills only the views of the chosen type and sets them visible. It never hides the other root
     * layout.
     */
    fun bindData(bo: IntegralTypeBo) {
        // popupType(1经验值弹窗 2普通积分弹窗 3积分兑换弹窗)
        countDownTimer?.cancel()
        // Clearing the old timer before the switch means a rebind never leaves an earlier
        // countdown writing into the text views. This holds even when popupType matches no branch.
        countDownTimer = null
        // A popupType other than 1, 2 or 3 matches no branch, so nothing is filled or made
        // visible.
        when (bo.popupType) {
            1 -> {
                rootLayout01.visibility = View.VISIBLE
                headImage.visibility = View.VISIBLE
                descText04.visibility = View.VISIBLE
                // The !! throws a NullPointerException if the type-1 payload is missing.
                var bo1 = bo.experienceScorePopupRO!!
                ImageLoaderUtils.loadImage(bgImage, bo1.bgImage, R.drawable.icon_inte_pop_bg01)
                bo1.title?.let {
                    // The title is a template split on "__". For example, "A__B" becomes ["A",
                    // "B"] and renders as A, then the space-padded formatted score, then B. A
                    // title without "__" leaves descText02 as it was.
                    if (!it.isNullOrEmpty() && it.contains("__")) {
                        var desc = it.split("__")
                        // With "A__B__C", only the first two parts are used, so C is dropped.
                        if (desc.size >= 2) {
                            // without the font the text is cleared
                            val lp = typeface?.let { font ->
                                SpanUtils().append(desc[0])
                                        .append(" ${bo1.experienceScore?.let { score -> CommonTools.formatMoney(score) }} ")
                                        .setFontSize(30, true)
                                        .setTypeface(font)
                                        .append(desc[1])
                            }

                            // When typeface is null, lp is null and the text is set to null.
                            descText02.text = lp?.create()
                        }
                    }
                }
                // These fields are assigned directly, so a null subtitle, description or button
                // name clears the view's text.
                descText03.text = bo1.subTitle
                descText03.background = ShapeBuilder().cornersRadius(12f).solidColor(R.color.c_FFE0BE).build()
                descText04.text = bo1.desc
                nextButton.text = bo1.buttonName
                bo1.countDowntimeStamps?.let {
                    // The timer starts at once from countDowntimeStamps and writes into
                    // countdownText. When the stamp is null, no timer is created.
                    countDownTimer = MilliCountDownTimer(it, countdownText, " 内领取有效", 0).also { timer -> timer.start() }
                }
                // The close button only dismisses and reports; it does not call
                // cancelClickListener.
                closeButton01.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        dismiss()
                        YjReportEvent.others().withPageId("10101").withPointId(if (pageType == 2) "25367" else "25357").send()
                    }
                })
                bgImage.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // The order is: the listener is notified, dismiss stops the timer, the
                        // event is sent, then the market opens.
                        cancelClickListener?.onCancel()
                        dismiss()
                        YjReportEvent.others().withPageId("10101").withPointId(if (pageType == 2) "25368" else "25356").send()
                        ACTLaunch.getInstance().openYunbiMarket()
                    }
                })
            }

            2 -> {
                rootLayout01.visibility = View.VISIBLE
                descText01.visibility = View.VISIBLE
                // Type 2 takes its data from normalScorePopupRO, and the !! throws if that is
                // missing.
                var bo1 = bo.normalScorePopupRO!!
                descText01.text = bo1.title
                // Unlike type 1, the "__" template comes from subTitle, and the title goes
                // unformatted into descText01.
                bo1.subTitle?.let {
                    if (!it.isNullOrEmpty() && it.contains("__")) {
                        var desc = it.split("__")
                        if (desc.size >= 2) {
                            val lp = typeface?.let { font ->
                                SpanUtils().append(desc[0])
                                        .append(" ${bo1.normalScore?.let { score -> CommonTools.formatMoney(score) }} ")
                                        .setFontSize(30, true)
                                        .setTypeface(font)
                                        .append(desc[1])
                            }

                            descText02.text = lp?.create()
                        }
                    }
                }
                descText03.text = bo1.desc
                descText03.background = ShapeBuilder().cornersRadius(12f).solidColor(R.color.c_FFE0BE).build()
                nextButton.text = bo1.buttonName
                bo1.countDowntimeStamps?.let {
                    countDownTimer = MilliCountDownTimer(it, countdownText, " 内领取有效", 0).also { timer -> timer.start() }
                }
                closeButton01.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        dismiss()
                        YjReportEvent.others().withPageId("10101").withPointId(if (pageType == 2) "25373" else "25362").send()
                    }
                })
                bgImage.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        cancelClickListener?.onCancel()
                        dismiss()
                        YjReportEvent.others().withPageId("10101").withPointId(if (pageType == 2) "25374" else "25363").send()
                        ACTLaunch.getInstance().openYunbiMarket()
                    }
                })
            }

            3 -> {
                rootLayout02.visibility = View.VISIBLE
                // Type 3 uses itemExchangePopupRO, again with !!.
                var bo1 = bo.itemExchangePopupRO!!
                bo1.subTitle?.let {
                    if (!it.isNullOrEmpty() && it.contains("__")) {
                        var desc = it.split("__")
                        if (desc.size >= 2) {
                            // The same split rule applies, but the amount is set at size 22 and
                            // the result goes into redeemDescText.
                            val lp = typeface?.let { font ->
                                SpanUtils().append(desc[0])
                                        .append(" ${bo1.itemExchangeAmount?.let { amount -> CommonTools.formatMoney(amount) }} ")
                                        .setFontSize(22, true)
                                        .setTypeface(font)
                                        .append(desc[1])
                            }

                            redeemDescText.text = lp?.create()
                            // The gradient background is applied only when the template was
                            // parsed, so a subtitle without "__" gets neither text nor background
                            // here.
                            redeemDescText.background = ShapeBuilder().cornersRadius(15f).gradient(R.color.c_FEF6C4, R.color.c_FFD95C, 0).build()
                        }
                    }
                }
                redeemNextText.text = bo1.buttonName
                // The goods list is rebuilt from bo1.items each time this branch runs.
                bindItemList(bo1.items)
                bo1.countDowntimeStamps?.let {
                    // The countdown for type 3 writes into redeemTimeText instead of
                    // countdownText.
                    countDownTimer = MilliCountDownTimer(it, redeemTimeText, " 内领取有效", 0).also { timer -> timer.start() }
                }
                closeButton02.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        dismiss()
                        YjReportEvent.others().withPageId("10101").withPointId(if (pageType == 2) "25370" else "25359").send()
                    }
                })
                // A tap anywhere on layout02 takes the same cancel path as tapping a goods item.
                layout02.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        cancel()
                    }
                })
            }
        }
    }

    /**
     * A new horizontal LinearLayoutManager and a new adapter are installed on every call,
     * replacing any earlier ones.
     */
    private fun bindItemList(items: List<ItemPopBo>?) {
        goodsRecyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)

        val myAdapter = object : CommonAdapter<ItemPopBo>(goodsRecyclerView.context, R.layout.item_integral_layout, items) {
            override fun convert(holder: ViewHolder?, t: ItemPopBo?, position: Int) {
                bindItem(holder, t, position)
            }

            private fun bindItem(holder: ViewHolder?, bo: ItemPopBo?, position: Int) {
                // Items with a null holder or null data are skipped, leaving that row's views as
                // they were.
                if (holder != null && bo != null) {
                    // Every item tap runs the same cancel(), whatever its position, so the item
                    // itself is not passed on.
                    ViewModifyUtils.bindThrottledClick(holder.itemView, object : View.OnClickListener {
                        override fun onClick(v: View) {
                            cancel()
                        }
                    })
                    ImageLoaderUtils.loadImage(holder.getView<AppCompatImageView>(R.id.ivItemImg), bo.itemImgBig, R.drawable.placeholde_square)
                    val priceTextView = holder.getView<AppCompatTextView>(R.id.tvItemPrice)
                    // A null itemOrderPrice yields just "¥", because the elvis operator
                    // substitutes an empty string for the amount.
                    priceTextView.text = "¥${bo.itemOrderPrice?.let { CommonTools.formatMoney(it) } ?: ""}"
                    if (typeface != null) {
                        priceTextView.setTypeface(typeface)
                    }
                    holder.getView<AppCompatTextView>(R.id.tvItemVipPrice).text = "日常价：¥${bo.itemPrice?.let { CommonTools.formatMoney(it) }}"
                }
            }
        }
        goodsRecyclerView.adapter = myAdapter
    }

    /**
     * This is shared by the layout02 tap and the item taps. It follows the same order as the card
     * taps in types 1 and 2, but sends its own point ids.
     */
    private fun cancel() {
        cancelClickListener?.onCancel()
        dismiss()
        YjReportEvent.others().withPageId("10101").withPointId(if (pageType == 2) "25371" else "25360").send()
        ACTLaunch.getInstance().openYunbiMarket()
    }

    /**
     * Passes the listener to the base class and also keeps its own reference in dismissListener.
     */
    override fun setOnDismissListener(onDismissListener: PopupWindow.OnDismissListener) {
        super.setOnDismissListener(onDismissListener)
        dismissListener = onDismissListener
    }

    /**
     * Every close path goes through here, so the countdown is stopped before the window is
     * removed.
     */
    override fun dismiss() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.dismiss()
    }

    fun setOnCancelClickListener(clickListener: OnCancelClickListener) {
        this.cancelClickListener = clickListener
    }

    interface OnCancelClickListener {
        fun onCancel()
    }

    fun showAtCenter(rootView: View?) {
        // Showing is skipped when there is no anchor view or the activity is finishing, so the
        // popup is never attached to a window that is going away.
        if (rootView != null && activity != null && !activity.isFinishing) {
            showAtLocation(rootView, Gravity.CENTER, 0, 0)
        }
    }
}
