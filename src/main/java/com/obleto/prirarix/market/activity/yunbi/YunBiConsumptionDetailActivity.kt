/*
 * Shows one yunbi record: it reads the record ids and assets type from the launch intent, binds
 * views, registers a YunBiPresenter under key 1001 and asks it to load. The presenter then calls
 * back either showConsumptionDetail, which fills the header icon, title and signed amount plus the
 * list of detail rows, or showConsumptionDetailError, which shows an empty or retry state through
 * LoadViewHelper. Both callbacks restore the loading view first. On every resume it also schedules
 * a check that may finish another instance of this activity deeper in the stack.
 */
package com.obleto.prirarix.market.activity.yunbi

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.prirarix.utils.Cxt
import com.prirarix.utils.GoHandler
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.StringUtils
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper
import com.obleto.prirarix.base.activity.BaseYJActivity
import com.obleto.prirarix.base.util.ActivityManagers
import com.obleto.prirarix.market.R
import com.obleto.prirarix.market.activity.yunbi.adapter.YunBiConsumptionDetailTypeAdapter
import com.obleto.prirarix.market.activity.yunbi.contract.YunBiContract
import com.obleto.prirarix.market.activity.yunbi.presenter.YunBiPresenter
import com.obleto.prirarix.market.comm.Constants
import com.obleto.prirarix.market.entitys.YunBiConsumptionDetailInfo
import com.obleto.prirarix.market.entitys.YunBiConsumptionTypeBo
import com.obleto.prirarix.market.utils.YunBiConsumptionConverter
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.view.CircleImageView

/**
 * Opened through ARouter by this path, and callers pass the extras that initView reads.
 */
@Route(path = "/market/yunbi_consumptiondetail")
class YunBiConsumptionDetailActivity  : BaseYJActivity(), YunBiContract.IYunBiConsumptionDetailView {

    private lateinit var clContainer: ConstraintLayout
    private lateinit var clHelp: ConstraintLayout
    private lateinit var rvConsumptionDetail: RecyclerView
    private lateinit var ivBack: ImageView
    private lateinit var topImg: FrameLayout
    private lateinit var tvConsumptionType: TextView
    private lateinit var tvConsumptionMoney: TextView
    private lateinit var ivType: CircleImageView

    private lateinit var mLoadViewHelper: LoadViewHelper
    /**
     * The adapter keeps this same list instance, so refreshDetailList changes it in place and
     * never reassigns it.
     */
    private var detailItems = ArrayList<YunBiConsumptionTypeBo>()
    private lateinit var mDetailTypeAdapter: YunBiConsumptionDetailTypeAdapter

    private lateinit var mPresenter: YunBiPresenter

    /**
     * The -1 defaults stay when the intent lacks an extra and are passed to the presenter
     * unchanged.
     */
    private var yunBiSeqId = -1L
    private var yunBiRecordId = -1L
    private var assetsType = -1

    override fun setLayoutId(): Int {
        return R.layout.yj_market_consumption_detail
    }

    /**
     * Order matters: extras are read before the load starts, and clContainer and the adapter are
     * set up before initPresenter, because it triggers loadDetail, which shows loading on
     * mLoadViewHelper at once.
     */
    override fun initView() {
        val intent = intent
        if (intent != null) {
            yunBiSeqId = intent.getLongExtra("YunBiSeqId", -1L)
            yunBiRecordId = intent.getLongExtra("YunBiRecordId", -1L)
            assetsType= intent.getIntExtra("YunBiAssetsType", -1)
        }

        clContainer = findViewById(R.id.clContainer)
        clHelp = findViewById(R.id.clHelp)
        rvConsumptionDetail = findViewById(R.id.rvConsumptionDetail)
        ivBack = findViewById(R.id.ivBack)
        topImg = findViewById(R.id.topImg)
        tvConsumptionType = findViewById(R.id.tvConsumptionType)
        tvConsumptionMoney = findViewById(R.id.tvConsumptionMoney)
        ivType = findViewById(R.id.ivType)

        mLoadViewHelper = LoadViewHelper(clContainer)
        mDetailTypeAdapter = YunBiConsumptionDetailTypeAdapter(detailItems)
        rvConsumptionDetail.layoutManager = LinearLayoutManager(this)
        rvConsumptionDetail.adapter = mDetailTypeAdapter

        initPresenter()
        bindBackClick()
    }

    fun initPresenter() {
        // The key 1001 must match across addPresenter, getPresenter and putView for the callbacks
        // to reach this view.
        addPresenter(1001, YunBiPresenter(context, 1001))
        mPresenter = getPresenter(1001, YunBiPresenter::class.java)
        mPresenter.putView(1001, this)

        loadDetail()
    }

    fun loadDetail() {
        // Each call, including a retry from the error view, shows loading again until a callback
        // restores the view.
        mLoadViewHelper.showLoadingByResId(R.string.new_loading)
        mPresenter.loadConsumptionDetail(yunBiSeqId, yunBiRecordId, assetsType)
    }

    override fun onResume() {
        super.onResume()
        // 关闭栈中第3个位置上的同类页面
        GoHandler.getInstance().postDelayed({
            // This runs one second after every resume, not only the first, and only an instance of
            // this same class is finished; any other activity at that position is left alone.
            val activity = ActivityManagers.getInstance().getActivityFromTop(3)
            if (activity is YunBiConsumptionDetailActivity ) {
                activity.finish()
            }
        }, 1000)
    }

    override fun showConsumptionDetailError(code: Int, errorMsg: String?) {
        mLoadViewHelper.restore()
        topImg.setBackgroundColor(Cxt.getColor(R.color.bg_F2F2F2))
        // -9999 marks an empty result, which shows an empty view with no retry; any other code
        // offers a retry that calls loadDetail again.
        if (code == -9999) {
            mLoadViewHelper.showEmptyNoListener(Cxt.getStr(R.string.yj_market_yunbi_consumption_empty), R.drawable.common_empty_list_circle, 0)
        } else {
            mLoadViewHelper.showErrorRetry { loadDetail() }
        }
    }

    override fun showConsumptionDetail(detailInfo: YunBiConsumptionDetailInfo?) {
        mLoadViewHelper.restore()
        // With a null detail the loading view is cleared but the header, list and topImg
        // background keep their earlier state.
        if (detailInfo != null) {
            topImg.setBackgroundColor(Cxt.getColor(R.color.white))
            bindDetailHeader(detailInfo)
            refreshDetailList(detailInfo)
        }
    }

    fun bindBackClick() {
        ivBack.setOnClickListener { finish() }
    }

    fun bindDetailHeader(detailInfo: YunBiConsumptionDetailInfo) {
        var moneyStr = ""
        var type = ""
        val titleResId: Int
        // recordType 1 to 10 each choose an icon and label, e.g. 3 gives the sale-return icon and
        // text; any other type gets the placeholder icon and an empty label.
        when (detailInfo.recordType) {
            1 -> {
                titleResId = R.drawable.icon_share_consumption_discount
                type = Cxt.getStr(R.string.yj_market_yunbi_consumption_discount)
            }
            2 -> {
                titleResId = R.drawable.icon_share_consumption_share
                type = Cxt.getStr(R.string.yj_market_yunbi_consumption_share)
            }
            3 -> {
                titleResId = R.drawable.icon_share_consumption_sale_return
                type = Cxt.getStr(R.string.yj_market_yunbi_consumption_sale_return)
            }
            4 -> {
                titleResId = R.drawable.icon_share_consumption_red_packet
                type = Cxt.getStr(R.string.yj_market_yunbi_consumption_red_packet)
            }
            5 -> {
                titleResId = R.drawable.icon_share_consumption_share_return
                type = Cxt.getStr(R.string.yj_market_yunbi_consumption_share_return)
            }
            6 -> {
                titleResId = R.drawable.icon_share_consumption_merge
                type = Cxt.getStr(R.string.yj_market_yunbi_consumption_merge)
            }
            7 -> {
                titleResId = R.drawable.icon_share_consumption_system_receive
                type = Cxt.getStr(R.string.yj_market_yunbi_consumption_system)
            }
            8 -> {
                titleResId = R.drawable.icon_share_consumption_invalid
                type = Cxt.getStr(R.string.yj_market_yunbi_consumption_invalid)
            }
            9 -> {
                titleResId = R.drawable.icon_share_consumption_expired
                type = Cxt.getStr(R.string.yj_market_yunbi_consumption_expired)
            }
            10 -> {
                titleResId = R.drawable.icon_share_consumption_split
                type = "云币拆分"
            }
            else -> {
                titleResId = R.drawable.placeholde_circle
            }
        }
        // A non-empty server title replaces the label for every type, including the fixed text of
        // type 10.
        if (StringUtils.isNotEmptyObject(detailInfo.title)) {
            type = detailInfo.title
        }

        ivType.setImageResource(titleResId)
        tvConsumptionType.text = type

        // isIncome is checked first, so "+" wins if both flags are set, and a record with neither
        // flag shows the formatted amount with no sign.
        if (detailInfo.isIncome) {
            moneyStr = "+"
        } else if (detailInfo.isOutcome) {
            moneyStr = "-"
        }

        tvConsumptionMoney.text = moneyStr + CommonTools.formatDecimal(detailInfo.amount)
    }

    fun refreshDetailList(detailInfo: YunBiConsumptionDetailInfo) {
        // Clearing and refilling keeps the list the adapter holds, so notifyDataSetChanged sees
        // the new rows.
        detailItems.clear()
        detailItems.addAll(YunBiConsumptionConverter().convertDetailInfo(detailInfo))
        mDetailTypeAdapter.notifyDataSetChanged()
        // The help click is wired only after a successful load, so before that or after an error
        // tapping clHelp does nothing.
        clHelp.setOnClickListener(View.OnClickListener { _ ->
            ACTLaunch.getInstance().openSubWebViewUrl(Constants.appendTimestamp(Constants.coinHelpUrl()))
        })
    }
}
