/*
 * Renders one recommended item's price strip: setPriceAndProfit fills in the lowest price, an
 * optional lowest-earning line, an action button and a benefit note. The button's text, background
 * and click depend on the item's disabled flag, stock, presale flag and benefit activity id. Most
 * clicks return to the caller through the action callback. The claim button instead uses the inner
 * CollarRollHandler, which shows a hint dialog and sends a GET that includes pageId. It parses the
 * JSON reply into a code, updates the hint, and runs its callback only after a delayed dismiss.
 */
package com.obleto.prirarix.item.widget.itemview

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.app.ActivityCompat
import androidx.core.view.ViewCompat

import com.prirarix.yunjicore.dialog.BaseDialog
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.isNotEmpty
import com.prirarix.yunjicore.kt.setDrawablesRes
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.PhoneUtils
import com.prirarix.yunjicore.utils.YJUniconDeviceID
import com.obleto.prirarix.base.util.ActivityManagers
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.utils.home.HomeItemCardHelper
import com.obleto.prirarix.personalized.bo.ItemBo
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.comm.Constants
import com.obleto.prirarix.personalized.itemlist.kt.ItemBindDataUtils
import com.obleto.prirarix.personalized.itemlist.kt.PriceManager
import com.obleto.prirarix.bsnet.YJApiNetTools
import com.obleto.prirarix.rxlife.bindToContext

import org.json.JSONObject

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * @description 首页推荐单品模式中的底部左下角显示文案
 */
class HomeItemPriceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                    defaultStyle: Int = 0) : FrameLayout(context, attrs, defaultStyle) {

    companion object {
        /**
         * Milliseconds the result hint stays up before the delayed dismiss closes it and runs any
         * pending callback.
         */
        private const val DIALOG_DELAY_TIME = 1500L
    }

    /**
     * Goes into the claim request as the pageId parameter; a null value is written into the query
     * as the text "null".
     */
    var pageId: String? = null

    private var mPriceContainer: View? = null
    private var mActionClickView: View? = null
    private var mItemPriceTv: TextView? = null
    private var mEarnPriceTv: TextView? = null
    private var mActionTv: TextView? = null
    private var mProfitTv: TextView? = null

    /**
     * Created on the first claim click and then reused, so the dialog is built and the touch
     * listener is installed only once per view.
     */
    private var mCollarRollHandler: CollarRollHandler? = null
    private var mSubscription: Disposable? = null

    init {
        inflate(context, R.layout.yj_item_view_home_item_price, this)
        mPriceContainer = findViewById(R.id.background_container)
        mActionClickView = findViewById(R.id.action_click_v)
        mItemPriceTv = findViewById(R.id.item_price_tv)
        mEarnPriceTv = findViewById(R.id.item_earn_price_tv)
        mActionTv = findViewById(R.id.action_tv)
        mProfitTv = findViewById(R.id.profit_tv)
    }

    /**
     * 设置最低价和最低赚, 抢购可领取说明
     * @param itemBo ItemBo
     * @param mHomeNumberFont Typeface # 数字字体
     * @param isShowProfit Boolean # false hides the lowest earning
     */
    fun setPriceAndProfit(itemBo: ItemBo, mHomeNumberFont: Typeface?, isSettingRemindMe: Boolean, isShowProfit: Boolean = true, action: (isSettingRemindMe: Boolean) -> Unit) {
        //最低价
        setItemPrice(itemBo.itemPrice, mHomeNumberFont)
        //最低赚
        ViewModifyUtils.setVisibility(mEarnPriceTv, if (isShowProfit) View.VISIBLE else View.GONE)
        // When profit is hidden the earn text is not rewritten, so a reused view keeps its
        // previous text under GONE.
        if (isShowProfit) setEarnPrice(itemBo.minCommission, mHomeNumberFont)
        //行为按钮
        setActionBtn(itemBo, isSettingRemindMe, action)
        //抢购可领取说明
        setProfitInfo(itemBo)
    }

    /**设置最低价**/
    private fun setItemPrice(itemPrice: Double, mHomeNumberFont: Typeface?) {
        mItemPriceTv?: return
        val itemLabelStyle = PriceManager.PriceBuilder().appendYenPrefix().setFontSizeAdaptive(12f)
                .setFontColorRes(R.color.color_EE2532).setTypeface3(mHomeNumberFont).appendSpace2(2)

        // Scale depends on size: 1 for prices of 1000 or more, 2 otherwise. For example, 1200.0
        // gets scale 1 and 999.99 gets scale 2.
        val priceBuilder = itemLabelStyle.appendText(CommonTools.formatWithScale(if (itemPrice >= 1000) 1 else 2, itemPrice))
                .setFontSizeAdaptive(16f).setFontColorRes(R.color.color_EE2532).setTypeface3(mHomeNumberFont)
        mItemPriceTv?.text = priceBuilder.buildSpannable()
    }

    /**设置最低赚**/
    private fun setEarnPrice(minCommission: Double, mHomeNumberFont: Typeface?) {
        mEarnPriceTv?: return
        val itemLabelStyle = PriceManager.PriceBuilder().appendEarnLabel().setFontSizeAdaptive(9f)
                .setFontColorRes(R.color.color_EE2532).setTypeface3(mHomeNumberFont).appendSpace2(3)

        // The threshold here is 100 rather than 1000, so a commission of 150.0 gets scale 1 and
        // 99.5 gets scale 2.
        val priceBuilder = itemLabelStyle.appendText(CommonTools.formatWithScale(if (minCommission >= 100) 1 else 2, minCommission))
                .setFontSizeAdaptive(12f).setFontColorRes(R.color.color_EE2532).setTypeface3(mHomeNumberFont)
        mEarnPriceTv?.text = priceBuilder.buildSpannable()
    }

    /**设置行为按钮**/
    private fun setActionBtn(itemBo: ItemBo, isSettingRemindMe: Boolean, action: (isRemindMe: Boolean) -> Unit) {
        // Items that are enabled and in stock get an action button. Otherwise the button reads "go
        // see", the profit text is hidden, and a click calls action(false).
        if(itemBo.disabled == 0 && itemBo.stock > 0){
            // 0 equals View.VISIBLE. The profit text is shown here, but setProfitInfo runs after
            // this and may still hide it when markText is empty.
            ViewModifyUtils.setVisibility(mProfitTv, 0)
            // 展示预售前的情况下
            if(itemBo.isPreSell){
                setPriceBackground(R.drawable.ic_home_remind_price)
                // The right arrow appears only while no reminder is set; once a reminder is set
                // the icon slot is cleared and the text switches to cancel.
                mActionTv.setDrawablesRes(0, 0, if (isSettingRemindMe) 0 else R.drawable.ic_home_arrows_right)
                mActionTv?.text = if (isSettingRemindMe) getString(R.string.yj_item_home_cancel_remind_me) else getString(R.string.yj_item_home_remind_me)
                // Presale clicks pass true, so the caller can tell a reminder toggle apart from
                // the other actions, which pass false.
                ViewModifyUtils.bindThrottledClick(mActionClickView, View.OnClickListener { action(true) })
            }else {
                // 是否抢购可领取
                val isRoll = itemBo.itemBenefitBo?.benefitActivityId.isNotEmpty()
                // Only items whose benefitActivityId is not empty get the claim button, which sends
                // the claim request instead of calling action.
                if (isRoll) {
                    setPriceBackground(R.drawable.ic_home_snap_up_price)
                    mActionTv?.text = getString(R.string.yj_item_home_collar_roll)
                    // The item is captured in the listener, and each throttled click starts a new
                    // claim request through the shared handler.
                    ViewModifyUtils.bindThrottledClick(mActionClickView, View.OnClickListener { clickCollarRoll(itemBo) })
                } else {
                    mActionTv?.text = getString(R.string.yj_item_home_panic_buying)
                    setPriceBackground(R.drawable.ic_home_snap_up_price)
                    ViewModifyUtils.bindThrottledClick(mActionClickView, View.OnClickListener { action(false) })
                }
            }
        }else {
            mActionTv?.text = getString(R.string.go_see)
            ViewModifyUtils.setVisibility(mProfitTv)
            ViewModifyUtils.bindThrottledClick(mActionClickView, View.OnClickListener { action(false) })
        }
    }

    private fun setPriceBackground(@DrawableRes resId: Int) {
        mPriceContainer?.let {
            // If the drawable lookup fails, getDrawable returns null and the container's
            // background is cleared.
            ViewCompat.setBackground(it, getDrawable(resId))
        }
    }

    /**点击抢购可领取**/
    private fun clickCollarRoll(itemBo: ItemBo) {
        if (mCollarRollHandler == null) {
            mCollarRollHandler = CollarRollHandler()
        }
        // The callback ignores the result code. If the hint dialog was showing when the result
        // arrived, the detail page opens after the delay whether the claim succeeded or not. If it
        // was not showing, the callback never runs.
        mCollarRollHandler?.requestCollarRoll(itemBo.itemBenefitBo?.benefitActivityId) {
            // 重新跳转购买页面
            ACTLaunch.getInstance().openItemDetailPlain(itemBo, ItemBindDataUtils.getOrDefault(itemBo.bigImgList, ""), false)
        }
        // The click is reported right away, without waiting for the claim result.
        HomeItemCardHelper.reportTimeAxisClick(itemBo)
    }

    /**抢购可领取说明**/
    private fun setProfitInfo(itemBo: ItemBo) {
        if (itemBo.itemBenefitBo?.markText.isNotEmpty()) {
            mProfitTv?.text = itemBo.itemBenefitBo?.markText
        }else {
            ViewModifyUtils.setVisibility(mProfitTv)
        }
    }

    private fun getString(@StringRes resId: Int): String {
        return try {
            // Any lookup failure, such as an unknown resource id, is swallowed and yields an empty
            // string, so callers never need to handle an exception.
            context.getString(resId) ?: ""
        }catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    private fun getDrawable(resId: Int): Drawable? {
        return try {
            ActivityCompat.getDrawable(context, resId)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * @description 抢购可领取操作封装
     */
    inner class CollarRollHandler: View.OnTouchListener {

        private var mHintTv: TextView? = null
        var mHintDialog: Dialog? = null
        private val mDelayHandler by lazy { Handler(Looper.getMainLooper()) }

        init {
            initActivity()
        }

        private fun initActivity() {
            // Falls back to the top activity when the view's own context is not an Activity. If
            // both fail, no dialog is created, and show and dismiss then do nothing.
            val activity = if (context is Activity) context else ActivityManagers.getInstance().getTopActivity() as Context?
            activity?.let {
                initDialog(it)
            }
        }

        private fun initDialog(activity: Context) {
            if (mHintDialog == null) {
                // The dialog is built only while mHintDialog is null, so repeated calls to
                // initActivity from show reuse the same instance.
                mHintDialog = BaseDialog(activity, R.style.home_loading_dialog).apply {
                    val view = LayoutInflater.from(activity).inflate(R.layout.yj_item_dialog_collar_roll_hint, null)
                    view?.let {
                        mHintTv = it.findViewById<TextView>(R.id.hint_tv)?.apply {
                            ViewCompat.setBackground(this, ShapeBuilder().radius(4f).solidColorRes(R.color.color_B3000000).build())
                        }
                        setContentView(it)
                    }

                    // Back presses and outside taps cannot close the hint, so only dismiss in this
                    // class closes it.
                    setCancelable(false)
                    setCanceledOnTouchOutside(false)

                    // Registers the handler as the host view's touch listener, so touching the
                    // strip while the hint is up schedules a delayed dismiss.
                    this@HomeItemPriceView.setOnTouchListener(this@CollarRollHandler)

                    window?.apply {
                        setGravity(Gravity.CENTER)
                    }
                }
            }
        }

        /**设置dialog 大小和透明背景**/
        private fun setDialogParams() {
            mHintDialog?.window?.apply {
                setWindowAnimations(0)
                // An empty BitmapDrawable gives the window a blank background, so only the hint
                // view's rounded shape is visible.
                setBackgroundDrawable(BitmapDrawable())
                attributes = attributes?.apply {
                    width = WindowManager.LayoutParams.WRAP_CONTENT
                    height = WindowManager.LayoutParams.WRAP_CONTENT
                }
            }
        }

        fun show(isError: Boolean = false, hint: String? = null) {
            // dialog 未创建时重新初始化
            if (mHintDialog == null) {
                // Retries creation in case no activity was available when the handler was
                // constructed.
                initActivity()
            }
            // 设置提示语
            setHintText(isError, hint)
            // dialog 参数
            setDialogParams()

            if (mHintDialog?.isShowing == true) {
                // An already showing hint is closed at once and then reopened below with the new
                // text, instead of stacking a second dialog.
                dismiss(true)
            }

            // The dialog is opened only if its context resolves to an Activity that is neither
            // finishing nor destroyed.
            if (mHintDialog?.isShowing == false && isAliveActivity(mHintDialog?.context)) {
                mHintDialog?.show()
            }
        }

        // 设置提示语
        private fun setHintText(isError: Boolean, hint: String?) {
            // Without a non-empty hint, the icon is cleared and the in-progress text is shown.
            if (!isError && hint.isNotEmpty()) {
                mHintTv.setDrawablesRes(0, R.drawable.ic_home_success)
                mHintTv?.text = hint ?: ""
            } else if (isError && hint.isNotEmpty()) {
                mHintTv.setDrawablesRes(0, R.drawable.ic_home_error)
                mHintTv?.text = hint ?: ""
            } else {
                mHintTv.setDrawablesRes(0, 0)
                mHintTv?.text = getString(R.string.yj_item_home_collar_rolling)
            }
        }

        /**
         * 判断 context 是不是存活的 activity
         */
        private fun isAliveActivity(context: Context?): Boolean {
            return when {
                context is Activity -> !context.isFinishing && !context.isDestroyed
                // A dialog's context can be a ContextThemeWrapper around the activity, so wrappers
                // are unwrapped one level at a time until an Activity or some other context is
                // reached.
                context is ContextThemeWrapper -> isAliveActivity(context.baseContext)
                else -> false
            }
        }

        private fun dismiss(immediate: Boolean = false, delayAction: (() -> Unit)? = null) {
            if (mHintDialog?.isShowing == true) {
                if (!immediate) {
                    // The runnable is not cancelled anywhere, so every call made while the hint is
                    // showing queues one more delayed dismiss. The callback fires 1500 ms after
                    // each call.
                    mDelayHandler.postDelayed({
                        mHintDialog?.dismiss()
                        delayAction?.let {
                            delayAction()
                        }
                    }, DIALOG_DELAY_TIME)
                } else {
                    mHintDialog?.dismiss()
                }
            }
        }

        /**
         * 封装HTTP 接口所需的参数
         * @param collarRollId String
         * @return String
         */
        fun packagingParameters(collarRollId: String?): String {
            // Builds the query with string templates and concatenation. For example, id "abc"
            // gives "fullCouponId=abc&deviceId=…&getChannel=1&pageId=…". A null id or pageId
            // appears as "null", and the last value is the current time in milliseconds.
            return "fullCouponId=$collarRollId".let { it + "&deviceId=" + YJUniconDeviceID.generateUniqueDeviceId()
            }.let { it +"&getChannel=" + 1
            }.let { it +"&pageId=" + pageId
            }.let { it +"&appEdition=" + PhoneUtils.getAppVersion()
            }.let { it +"&systemEdition=" + Build.VERSION.RELEASE
            }.let { it +"&couponGetBtwTimelong=" + System.currentTimeMillis()
            }
        }

        fun requestCollarRoll(collarRollId: String?, action:(code: Int) -> Unit) {
            // Shows the in-progress text before the request starts; later calls to show replace
            // that text with the result.
            show()
            Observable.create<String> {
                val url = Constants.getCollarRollUrl(packagingParameters(collarRollId))
                // The emitter is handed to getAsync, and the operators below react to whatever it
                // emits or signals.
                YJApiNetTools.getInstance().getAsync(url, it, String::class.java)
            }.bindToContext(context)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap { Observable.just(rollStateHandle(it))}
                    .doOnError { show(true, getString(R.string.yj_item_home_collar_roll_error)) }
                    .subscribe({ dismiss (delayAction = { action(it) }) }, {(it as java.lang.Throwable).printStackTrace(); dismiss (delayAction = { action(-1) })})
        }

        // 领取优惠券后的结果处理
        fun rollStateHandle(rollInfo: String?): Int {
            // Starts at -1 so that a reply failing before code is read still returns -1.
            var code = -1
            return try {
                val jsonObj = JSONObject(rollInfo)
                // msg is read before code, so a reply without "msg" throws here and returns -1
                // even if it has a code. For example, {"code":0,"msg":""} shows the go-buy hint
                // and returns 0, while {"code":5,"msg":"sold out"} shows that text with the error
                // icon and returns 5.
                val msg = jsonObj.getString("msg")
                code = jsonObj.getInt("code")
                // A code of 0 shows the go-buy hint. Otherwise the server's msg is shown if it
                // is not empty, else the generic error text.
                if (code == 0) {
                    show(false, getString(R.string.yj_item_home_go_buy))
                } else if (msg.isNotEmpty()) {
                    show(true, msg)
                }  else {
                    show(true, getString(R.string.yj_item_home_collar_roll_error))
                }
                code
            } catch (e: Exception) {
                show(true, getString(R.string.yj_item_home_collar_roll_error))
                code
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            dismiss()
            // Returning false leaves the touch unconsumed, so the strip's normal touch and click
            // handling still runs.
            return false
        }
    }
}
