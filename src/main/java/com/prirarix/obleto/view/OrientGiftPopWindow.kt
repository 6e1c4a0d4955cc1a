/*
 * A centered popup that walks the user through a gift bag in three panels that share one layout:
 * an open panel with a tappable image, a single-reward panel and a multi-reward list panel, with
 * only one visible at a time. initView must run first, because every bind method writes to the
 * lateinit views and the bindSingleView price text force-unwraps the typeface loaded there.
 * Callers then enter through bindOpenState, which either shows the open panel (its image tap calls
 * fetchRewardData) or directly calls receiveReward, or through updateDataWithPage with ready data.
 * Both network paths end in the same split: a reward list with more than one entry fills the list
 * panel, otherwise the single panel. showPage records which entry path was used and later decides
 * the report ids and whether the use button navigates.
 */
package com.prirarix.obleto.view

import android.app.Activity
import android.graphics.Typeface
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.prirarix.utils.Cxt
import com.prirarix.utils.DpUtil
import com.prirarix.utils.SpanUtils
import com.prirarix.obleto.R
import com.prirarix.obleto.comm.URIConstants
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.utils.CollectionUtils
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.DateUtils
import com.prirarix.yunjicore.utils.GenericViewHolder
import com.prirarix.yunjicore.utils.StringUtils
import com.prirarix.yunjicore.utils.YJCountDownTimer
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.prirarix.yunjicore.widget.BasePopupWindow
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber
import com.obleto.prirarix.bsnet.YJApiNetTools
import com.obleto.prirarix.personalized.bo.OrientGiftPopBo
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.comm.BaseYJConstants
import com.obleto.prirarix.personalized.comm.Constants
import com.obleto.prirarix.personalized.utils.UrlUtils
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils
import com.obleto.prirarix.personalized.view.bubble.GiftBagBubbleHelper
import com.obleto.prirarix.personalized.view.bubble.bo.GiftBagRewardBo
import com.obleto.report.behavior.news.YjReportEvent

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.schedulers.Schedulers

class OrientGiftPopWindow(private val activity: Activity) : BasePopupWindow(activity, false), View.OnClickListener {

    /**
     * Root panels toggled as a group. Every bind path sets exactly one of these three to VISIBLE
     * and the other two to GONE.
     */
    lateinit var openRoot : ConstraintLayout
    lateinit var singleRoot : ConstraintLayout
    lateinit var muchRoot : ConstraintLayout

    lateinit var openImg : ImageView
    lateinit var openClose : ImageView

    lateinit var singlePriceUnit : TextView
    lateinit var singlePrice : TextView
    lateinit var singlePriceHint : TextView
    lateinit var singleUseTime : TextView
    lateinit var singleDownTimeLy : LinearLayout
    lateinit var singleDownTime : TextView
    lateinit var singleUseBtn : ImageView
    lateinit var singleClose : ImageView

    lateinit var muchRecyle : RecyclerView
    lateinit var muchHint : TextView
    lateinit var muchUseBtn : ImageView
    lateinit var muchClose : ImageView

    /**
     * Holds the most recently bound reward list with null entries removed. It is replaced on each
     * successful bind.
     */
    var couponCoinList : List<GiftBagRewardBo.CouponCoinROS>? = null
    /**
     * Loaded once in initView and applied to the single-panel price, unit and countdown text.
     */
    private var typeface : Typeface? = null
    /**
     * Created on the first multi-reward bind and then kept for the life of the popup.
     */
    private var muchAdapter : OrientMuchAdapter? = null
    /**
     * Entry path marker. bindOpenState sets it to 1 and updateDataWithPage sets it from its
     * argument. jumpByLinkType maps 1, 2 and 3 to report ids, and only 1 makes it navigate.
     */
    private var showPage : Int = 0

    override fun initView(holder: GenericViewHolder) {
        openRoot = holder.findView<View>(R.id.cl_popwin_orient_gift_open) as ConstraintLayout
        singleRoot = holder.findView<View>(R.id.cl_popwin_orient_gift_receive_single) as ConstraintLayout
        muchRoot = holder.findView<View>(R.id.cl_popwin_orient_gift_receive_much) as ConstraintLayout

        openImg = holder.findView(R.id.popwin_orient_gift_open_bg)
        openClose = holder.findView(R.id.popwin_orient_gift_open_close)

        singlePriceUnit = holder.findView(R.id.popwin_orient_gift_receive_single_price_unit)
        singlePrice = holder.findView(R.id.popwin_orient_gift_receive_single_price)
        singlePriceHint = holder.findView(R.id.popwin_orient_gift_receive_single_hint)
        singleUseTime = holder.findView(R.id.popwin_orient_gift_receive_single_time)
        singleDownTimeLy = holder.findView(R.id.popwin_orient_gift_receive_single_time_down_ly)
        singleDownTime = holder.findView(R.id.popwin_orient_gift_receive_single_time_down)
        singleUseBtn = holder.findView(R.id.popwin_orient_gift_receive_single_use)
        singleClose = holder.findView(R.id.popwin_orient_gift_single_close)

        muchRecyle = holder.findView(R.id.popwin_orient_gift_much_recyclerview)
        muchHint= holder.findView(R.id.popwin_orient_gift_much_hint)
        muchUseBtn = holder.findView(R.id.popwin_orient_gift_much_use)
        muchClose = holder.findView(R.id.popwin_orient_gift_much_close)

        openClose.setOnClickListener(this)
        singleClose.setOnClickListener(this)
        muchClose.setOnClickListener(this)

        // The list panel needs a layout manager before bindMuchView attaches the adapter, so it is
        // set here once.
        muchRecyle.layoutManager = LinearLayoutManager(activity)

        typeface = Typeface.createFromAsset(Cxt.get().assets,"fonts/D-DIN-PRO-600-SemiBold.ttf")
    }

    override fun setLayoutId(): Int {
        return R.layout.popwin_orient_gift
    }

    /**
     * All three panel close buttons share this handler and simply dismiss. Other views get their
     * own click lambdas in the bind methods.
     */
    override fun onClick(v: View) {
        when(v.id){
            R.id.popwin_orient_gift_open_close,
            R.id.popwin_orient_gift_single_close,
            R.id.popwin_orient_gift_much_close -> {
                this.dismiss()
            }
        }
    }

    /**
     * Does nothing when the anchor is null or the activity is finishing. Otherwise it shows the
     * popup centered with no offset.
     */
    fun show(view: View?){
        view?.run {
            if (!activity.isFinishing){
                showAtLocation(this,Gravity.CENTER,0,0)
            }
        }
    }

    /**
     * 根据数据刷新UI
     */
    fun bindOpenState(bo : OrientGiftPopBo.DataBo){
        // Marks the open-panel path before any reward is bound, so a later use-button tap
        // navigates by link type.
        showPage = 1
        bo.run {
            // Status 1 shows the unopened gift and waits for a tap. Status 2 skips straight to
            // fetching the result. Any other status leaves the panels as they are.
            if (receiveStatus == 1){
                ImageLoaderUtils.loadImg(popupImg,openImg)
                ViewModifyUtils.setVisibility(openRoot, View.VISIBLE)
                ViewModifyUtils.setVisibility(singleRoot, View.GONE)
                ViewModifyUtils.setVisibility(muchRoot, View.GONE)

                /**曝光**/
                YjReportEvent.exposure().withPageId("10001").withPointId("28236").withActivityId(redId).send()

                // Each tap starts a new fetchRewardData request and sends a click report. The
                // panels only switch once the response arrives.
                openImg.setOnClickListener {
                    fetchRewardData()
                    /**打开点点埋点**/
                    YjReportEvent.others().withPageId("10001").withPointId("28237").withActivityId(redId).send()
                }
            } else if (receiveStatus == 2){
                receiveReward()
            }
        }
    }

    /**
     * 获取领取结果并展示
     */
    fun receiveReward(){
        val url = URIConstants.getGiftReceiveResultUrl()
        // The blocking request runs on the io scheduler and the result is delivered on the main
        // thread, so bindRewardData can touch views.
        Observable.create(ObservableOnSubscribe<GiftBagRewardBo> {
            YJApiNetTools.getInstance().getAsync(url,it, GiftBagRewardBo::class.java)
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseYJSubscriber<GiftBagRewardBo>(){
                    override fun onError(e: Throwable) {}
                    // Hands the result to bindRewardData, which changes nothing when the response
                    // has no reward list.
                    override fun doNext(it: GiftBagRewardBo?) {
                        bindRewardData(it)
                    }
                    // Any error code from this request shows the same fixed busy-activity toast,
                    // whatever errorMessage says.
                    override fun doNextError(errorCode: Int, errorMessage: String) {
                        CommonTools.showGlobalToastMessage("活动太过火爆啦，请明天再来领取")
                    }
                })
    }

    /**
     * 使用奖励方式链接
     */
    fun jumpByLinkType(bo: GiftBagRewardBo){
        var s1 = ""
        var s2 = ""
        // Selects the page id and point id for the click report from showPage. With any other
        // showPage value, both keep their initial values.
        if (showPage == 1){ //从开奖页进来
            s1 = "10001"
            s2 = "28240"
        } else if (showPage == 2){
            s1 = "10023"
            s2 = "28239"
        } else if (showPage == 3){
            s1 = "80929"
            s2 = "28238"
        }

        // Nothing is reported and nothing navigates when the response has no data.
        bo.data?.run {
            /**点击点点埋点**/
            YjReportEvent.others().withPageId(s1).withPointId(s2).withActivityId(bo.data!!.redId).withContentId(linkValue)
                    .withContentType("$linkType:$linkValue").send()

            // Only the open-panel path (showPage 1) navigates. Every other path just dismisses the
            // popup.
            if (showPage == 1){
                when(linkType){
                    1 -> { //商品详情页
                        // linkValue is parsed as an integer item id here. Types 2 and 3 pass it on
                        // as a string.
                        ACTLaunch.getInstance().openItemDetailById(linkValue.toInt())
                    }
                    2 -> { //专题详情页
                        try {
                            if (!TextUtils.isEmpty(linkValue)) {
                                ACTLaunch.getInstance().openSpecialTopicById(linkValue)
                            }
                        } catch (e : Exception){
                            e.printStackTrace()
                        }
                    }
                    3 -> {//外连
                        if (!TextUtils.isEmpty(linkValue)) {
                            // Subject links open through the dedicated subject route. Other URLs
                            // open as web pages after UrlUtils adds time parameters.
                            if (BaseYJConstants.isSubjectUrl(linkValue)) {
                                ACTLaunch.getInstance().openSubjectFromUrl(linkValue)
                            } else {
                                ACTLaunch.getInstance().openWebUrl(UrlUtils.splicingTimeParameters(linkValue))
                            }
                        }
                    }
                    4 -> { //需登录
                        // Type 4 opens a screen that requires login, passing a hint string
                        // resource.
                        ACTLaunch.getInstance().openFragmentByAuth(Cxt.getStr(R.string.giftbag_go_toast_hint))
                    }
                }
            } else {
                dismiss()
            }
        }
    }

    /**
     * 供外部调用：更新奖励界面
     */
    fun updateDataWithPage(bo: GiftBagRewardBo?,showPage : Int){
        // Setting showPage before binding matters, because the use-button listener bound next
        // reads it when tapped.
        this.showPage = showPage
        bindRewardData(bo)
    }

    /**
     * 绑定领取数据(界面UI)
     */
    fun bindRewardData(bo: GiftBagRewardBo?){
        bo?.run {
            // Requires data and a non-empty reward list. Otherwise nothing is shown or reported,
            // and the current panel stays as it is.
            if (bo.data != null && CollectionUtils.isNotEmpty(bo.data?.couponCoinROS)){
                couponCoinList = data?.couponCoinROS?.filterNotNull()
                // The count uses the unfiltered list. For example, two entries choose the list
                // panel and one entry chooses the single panel.
                if (data!!.couponCoinROS!!.size > 1){
                    bindMuchView(bo)
                    ViewModifyUtils.setVisibility(openRoot, View.GONE)
                    ViewModifyUtils.setVisibility(singleRoot, View.GONE)
                    ViewModifyUtils.setVisibility(muchRoot, View.VISIBLE)
                } else {
                    bindSingleView(bo)
                    ViewModifyUtils.setVisibility(openRoot, View.GONE)
                    ViewModifyUtils.setVisibility(singleRoot, View.VISIBLE)
                    ViewModifyUtils.setVisibility(muchRoot, View.GONE)
                }

                /**点击曝光埋点**/
                YjReportEvent.exposure().withPageId("10001").withPointId("32958").withContentId(bo.data?.linkValue)
                        .withContentType("${bo.data?.linkType}:${bo.data?.linkValue}").send()
            }
        }
    }

    /**
     * 获取奖励数据
     */
    fun fetchRewardData(){
        val url = Constants.getReceiveRewardUrl()
        // Same threading as receiveReward, but a different endpoint, and the success branch is
        // handled inline instead of through bindRewardData.
        Observable.create(ObservableOnSubscribe<GiftBagRewardBo> {
            YJApiNetTools.getInstance().getAsync(url,it,GiftBagRewardBo::class.java)
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseYJSubscriber<GiftBagRewardBo>(){
                    override fun onError(e: Throwable) {}
                    override fun doNext(it: GiftBagRewardBo?) {
                        it?.run {
                            // On a usable reward list, the gift bag bubble is dismissed, the
                            // matching panel is shown and the method returns early. Every other
                            // case falls through to the busy toast.
                            if (data != null && CollectionUtils.isNotEmpty(data?.couponCoinROS)){
                                GiftBagBubbleHelper.dismiss()
                                couponCoinList = data?.couponCoinROS?.filterNotNull()
                                if (data?.couponCoinROS!!.size > 1){
                                    bindMuchView(this)
                                    ViewModifyUtils.setVisibility(openRoot, View.GONE)
                                    ViewModifyUtils.setVisibility(singleRoot, View.GONE)
                                    ViewModifyUtils.setVisibility(muchRoot, View.VISIBLE)
                                } else {
                                    bindSingleView(this)
                                    ViewModifyUtils.setVisibility(openRoot, View.GONE)
                                    ViewModifyUtils.setVisibility(singleRoot, View.VISIBLE)
                                    ViewModifyUtils.setVisibility(muchRoot, View.GONE)
                                }
                                return
                            }
                        }
                        CommonTools.showGlobalToastMessage("活动太过火爆啦，请明天再来领取")
                    }
                    override fun doNextError(errorCode: Int, errorMessage: String) {
                        // Error code 3 shows the server's own message. All other codes show the
                        // fixed busy toast.
                        if (errorCode == 3){
                            CommonTools.showGlobalToastMessage(errorMessage)
                            return
                        }
                        CommonTools.showGlobalToastMessage("活动太过火爆啦，请明天再来领取")
                    }
                })
    }

    /**
     * 绑定单个领取view
     */
    fun bindSingleView(bo: GiftBagRewardBo){
        // The caller must have checked that the list is non-empty. Index 0 is force-unwrapped, so
        // a null first entry throws.
        val coinList = bo.data!!.couponCoinROS
        val coinBo = coinList!![0]!!

        singlePriceUnit.setText(SpanUtils().append(Cxt.getStr(R.string.rmb_symbol)).setForegroundColor(Cxt.getColor(R.color.c_C02E2E))
                .setFontSize(24,true).setTypeface(typeface!!).setBold().create())
        // The amount is rewardValue converted to a double and passed through formatDecimal, drawn
        // large and bold in the loaded typeface.
        singlePrice.setText(SpanUtils().append(CommonTools.formatDecimal(coinBo.rewardValue!!.toDouble())).setFontSize(80,true)
                .setTypeface(typeface!!).setBold().create())
        singleDownTime.typeface = typeface

        // Reward type 1 gets its own fixed hint. For other types, a useValue exactly 1 above
        // rewardValue counts as no threshold. For example, useValue 11 with rewardValue 10 gives
        // the no-threshold hint, while useValue 50 with rewardValue 10 gives the minimum-spend
        // hint built from useValue.
        if (coinBo.rewardType == 1){
            singlePriceHint.setText("无门槛云币")
        } else {
            if (StringUtils.isNotEmptyObject(coinBo.rewardValue) && coinBo.useValue - coinBo.rewardValue!!.toDouble() == 1.0){
                singlePriceHint.setText("无门槛优惠券")
            } else {
                singlePriceHint.setText("满" + coinBo.useValue + "元可以用")
            }
        }

        // Remaining time is the reward's endTime minus the server's currentTime, not the device
        // clock. For example, endTime 5000 ms past currentTime starts a 5000 ms countdown. Zero or
        // a negative difference shows the expired text at once.
        if (coinBo.endTime - bo.data!!.currentTime > 0){
            val ms = coinBo.endTime - bo.data!!.currentTime
            val downTimer = YJCountDownTimer(ms,10)
            downTimer.setOnCountDownListener(object : YJCountDownTimer.OnCountDownListener{
                override fun onTick(millisUntilFinished: Long) {
                    // A tick whose formatted duration is null or empty leaves the previous text in
                    // place.
                    val s = DateUtils.formatDurationWithMillis(millisUntilFinished)
                    if (StringUtils.isNullOrEmpty(s)){
                        return
                    }
                    singleDownTime.setText(s)
                }

                override fun onFinish() {
                    singleDownTime.text = "已失效"
                }
            })
            downTimer.start()
        } else {
            singleDownTime.text = "已失效"
        }
        // The countdown row always replaces the static use-time row, whether the countdown is
        // running or already expired.
        ViewModifyUtils.setVisibility(singleDownTimeLy, View.VISIBLE)
        ViewModifyUtils.setVisibility(singleUseTime, View.GONE)

        // The use button runs the link-type logic with the full response and then dismisses the
        // popup.
        singleUseBtn.setOnClickListener {
            this.jumpByLinkType(bo)
            this.dismiss()
        }
    }

    /**
     * 绑定多个领取view
     */
    fun bindMuchView(bo: GiftBagRewardBo){
        // Refreshes the shared list before the adapter is created or notified.
        couponCoinList = bo.data!!.couponCoinROS?.filterNotNull()

        // The first bind creates the adapter with the current list and attaches it. Later binds
        // only call notifyDataSetChanged on the existing adapter.
        if (muchAdapter == null){
            muchAdapter = OrientMuchAdapter(activity, R.layout.popwin_orient_gift_receive_much_item,couponCoinList)
            muchRecyle.adapter = muchAdapter
        } else {
            muchAdapter?.notifyDataSetChanged()
        }

        // The hint shows the response's totalAmount formatted with formatDecimal, not a sum of the
        // listed rewards.
        muchHint.text = "礼包共计" + CommonTools.formatDecimal(bo.data!!.totalAmount) + "元 已放入你的账户"

        muchUseBtn.setOnClickListener {
            this.jumpByLinkType(bo)
            this.dismiss()
        }
    }

    /**
     * Row adapter for the multi-reward list. It loads its own copy of the typeface and catches
     * load failures, leaving the typeface null.
     */
    class OrientMuchAdapter(activity: Activity, layoutId: Int, datas: List<GiftBagRewardBo.CouponCoinROS>?) : CommonAdapter<GiftBagRewardBo.CouponCoinROS>(activity, layoutId, datas) {
        private var typeface : Typeface? = null

        init {
            this.mContext = activity
            try {
                typeface = Typeface.createFromAsset(Cxt.get().assets,"fonts/D-DIN-PRO-600-SemiBold.ttf")
            } catch (e : Exception){
                e.printStackTrace()
            }
        }

        override fun convert(holder: ViewHolder, bo: GiftBagRewardBo.CouponCoinROS, position: Int) {
            holder.run {
                val price = getView<TextView>(R.id.orient_receive_much_item_price)
                val priceHint = getView<TextView>(R.id.orient_receive_much_item_price_hint)
                val showName = getView<TextView>(R.id.orient_receive_much_item_showName)
                val time = getView<TextView>(R.id.orient_receive_much_item_times)
                val space = getView<View>(R.id.orient_receive_much_item_space)

                // Spacer heights are set only when there are more than two rows. For example, with
                // three rows, rows 0 and 1 get a height of 6f and row 2 gets 40f. With two or
                // fewer rows, the spacer keeps its layout size.
                if (CollectionUtils.isNotEmpty(mDatas) && mDatas.size > 2 ){
                    if (position == mDatas.size - 1){
                        UIUtils.setSize(space,0f,40f)
                    } else {
                        UIUtils.setSize(space,0f,6f)
                    }
                }

                price.setTypeface(typeface)
                // A missing rewardValue leaves the price text unset, so a recycled row can show an
                // earlier row's amount.
                if (StringUtils.isNotEmptyObject(bo.rewardValue)) {
                    price.text = SpanUtils().append(Cxt.getStr(R.string.rmb_symbol)).setForegroundColor(Cxt.getColor(R.color.C_B46418))
                            .setFontSize(17, true).setBold().appendSpace(DpUtil.dp2px(4f)).append(CommonTools.formatDecimal(bo.rewardValue!!.toDouble())).setFontSize(28, true).setBold().create()
                }

                if (bo.rewardType == 1){ //券类型 1：云币
                    priceHint.text = "无门槛"
                } else {
                    // Uses the same no-threshold rule as bindSingleView: useValue exactly 1 above
                    // rewardValue. The hint strings are shorter here.
                    if (StringUtils.isNotEmptyObject(bo.rewardValue) && bo.useValue - bo.rewardValue!!.toDouble() == 1.0) {
                        priceHint.text = "无门槛"
                    } else {
                        priceHint.text = "满" + bo.useValue + "元可用"
                    }
                }


                if (StringUtils.isNotEmptyObject(bo.rewardName)) {
                    showName.text = bo.rewardName
                }

                // Shows the validity window as startTime and endTime, each formatted by DateUtils
                // and joined with a hyphen.
                time.text = DateUtils.formatDateDotMinute(bo.startTime) + "-" + DateUtils.formatDateDotMinute(bo.endTime)
            }
        }
    }
}
