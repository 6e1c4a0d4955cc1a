/*
 * Builds a balance screen: a head section with the account balance and a recoverable-balance
 * notice, then a paged list of recommended items, with all sections stacked in one RecyclerView
 * through a VirtualLayout DelegateAdapter holding head, recommend and footer adapters. initView
 * sets up the views and adapters before initPresenter starts the requests, because every presenter
 * callback touches those adapters. The presenter answers through the view callbacks here, and the
 * recharge callbacks always end in a balance reload. Paging state (pageIndex, canLoadMore) is
 * shared by the scroll listener, the footer retry and the error-view retry: each request clears
 * canLoadMore and each response sets it again.
 */
package com.obleto.prirarix.user.activity.cash

import android.annotation.SuppressLint
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.prirarix.yunjicore.kt.parseIntOrDefault
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.SmartStatusBarUtil
import com.prirarix.yunjicore.view.NewTitleView
import com.prirarix.yunjicore.view.recyclerview.EndlessRecyclerOnScrollListener
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper
import com.obleto.prirarix.personalized.adapter.VLayoutFooterAdapter
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity
import com.obleto.prirarix.personalized.bo.BaseDataBo
import com.obleto.prirarix.personalized.bo.ItemBo
import com.obleto.prirarix.personalized.bo.ShopAccountBo
import com.obleto.prirarix.personalized.utils.GrayUtils
import com.obleto.prirarix.user.R
import com.obleto.prirarix.user.activity.cash.contract.AccountDetailContract
import com.obleto.prirarix.user.activity.cash.item.ItemRecommendAdapter
import com.obleto.prirarix.user.activity.cash.item.ItemRecommendStaggeredAdapter
import com.obleto.prirarix.user.activity.cash.item.MyBalanceHeadAdapter
import com.obleto.prirarix.user.activity.cash.presenter.AccountPresenterImpl
import com.obleto.report.behavior.news.YjReportEvent

/**
 * 我的余额
 */
@SuppressLint("NotifyDataSetChanged")
@Route(path = "/yjuser/accountdetails")
class MyBalanceActivity: YJSwipeBackActivity(),AccountDetailContract.IBalanceView,
    AccountDetailContract.IRechargeView,AccountDetailContract.IRecommendView,
    AccountDetailContract.IRecoverableView {

    /**
     * Used both as the request size and to tell whether a page was full: a page with fewer than 10
     * items sets footer state 1, otherwise state 0.
     */
    private val pageSize = 10 // 每页数量

    private lateinit var mPresenter: AccountPresenterImpl
    private lateinit var mViewHelper: LoadViewHelper
    private lateinit var mHeadAdapter: MyBalanceHeadAdapter
    /**
     * The same list instance is given to the recommend and footer adapters, so changes made in
     * showRecommendItems show up once they are notified.
     */
    private val itemList: MutableList<ItemBo> = mutableListOf() // 推荐数据列表
    private lateinit var mRecommendAdapter: DelegateAdapter.Adapter<*>
    /**
     * Set only in showRechargeResult: true when the returned data parses to 1, false for any other
     * value.
     */
    private var dataFlag: Boolean = false//接口返回1时为true
    private lateinit var mFooterAdapter: VLayoutFooterAdapter

    private lateinit var recyclerview: RecyclerView
    private lateinit var flContainer: FrameLayout

    private var shopAccount: ShopAccountBo? = null

    private lateinit var space: View

    override fun setLayoutId(): Int {
        return R.layout.yj_user_act_my_balance
    }

    override fun initView() {
       ImmersionBar.with(this)
           .transparentStatusBar()
           .statusBarDarkFont(false,0.2f)
           .init()
        SmartStatusBarUtil.addStatusBarHeightAndPadding(this, findViewById(R.id.new_topnav_layout))
        //规定头部NewTitleView的设置。
        NewTitleView(this, "我的余额",  NewTitleView.BackInterface{
            onBackPressed()
        }).apply {
            setCutlineVisibility(View.GONE)
            setBarBackgroundRes(R.drawable.bg_f91e6d_f10d3b)
            setTitleColor("#FFFFFF")
            setTitleSize(20)
            tintBackIcon("#FFFFFF")
        }
        recyclerview = findViewById(R.id.recyclerview)!!
        flContainer  = findViewById(R.id.flContainer)!!
        space=findViewById(R.id.space)!!
        //loadview
        mViewHelper = LoadViewHelper(flContainer)
        initRecyclerView()
        initPresenter()
    }

    private fun initRecyclerView() {
        // 垂直布局
        val layoutManager = VirtualLayoutManager(this)
        val delegateAdapter = DelegateAdapter(layoutManager)
        recyclerview.layoutManager = layoutManager
        // 添加头部
        mHeadAdapter = MyBalanceHeadAdapter(this)
        delegateAdapter.addAdapter(mHeadAdapter)
        // 添加推荐商品列表
        mRecommendAdapter =
            if (GrayUtils.getInstance().getLeftMoneyRecommendAB() == "yetjnew") {
                ItemRecommendStaggeredAdapter(this, itemList).apply {
                   lifecycle.addObserver(this)
                }
            } else {
                ItemRecommendAdapter(this, itemList).apply {
                    lifecycle.addObserver(this)
                }
            }
        delegateAdapter.addAdapter(mRecommendAdapter)
        // 添加脚
        mFooterAdapter = VLayoutFooterAdapter(this, itemList)
        // Footer retry resets the footer to state 0 and clears canLoadMore so scrolling cannot
        // send a second request, then asks again for the same pageIndex.
        mFooterAdapter.setOnClickListener(View.OnClickListener {
            mFooterAdapter.setLoadState(0)
            mFooterAdapter.notifyDataSetChanged()
            canLoadMore = false
            mPresenter.loadRecommendItems(pageIndex, pageSize)
        })
        delegateAdapter.addAdapter(mFooterAdapter)
        recyclerview.adapter = delegateAdapter
        recyclerview.addOnScrollListener(mOnScrollListener)
    }

    /**
     * Grows only when a non-empty page arrives, so after a failed or empty load the same page is
     * asked for again.
     */
    private var pageIndex = 0
    private var loadingMore = false
    private var canLoadMore = false

    private val mOnScrollListener = object : EndlessRecyclerOnScrollListener() {
        override fun onLoadNextPage(view: View) {
            // canLoadMore is cleared before the request, so later scroll events send nothing until
            // a response sets it back to true.
            if (!loadingMore && canLoadMore) {
                canLoadMore = false
                mPresenter.loadRecommendItems(pageIndex, pageSize)
            }
        }
    }

    override fun pageLoad(pageId: String?, pointId: String?, extendValue: MutableMap<String, Any>?) {
        // The passed pageId is ignored and the fixed id also returned by getPageId is reported.
        super.pageLoad("page-80890", pointId, extendValue)
        YjReportEvent.exposure().withPointId("27877")
                .withAbTestIdNotEmpty(GrayUtils.getInstance().getLeftMoneyRecommendAB())
                .send()
    }

    override fun getPageId(): String {
        return "page-80890"
    }

    private fun initPresenter() {
        val actionId = 1000
        // The presenter is registered under actionId 1000, and the activity is bound as its view
        // under the same id so its callbacks reach this class.
        mPresenter = (addPresenter(actionId,
                AccountPresenterImpl(context, actionId)) as AccountPresenterImpl).apply {
            this.putView(actionId, this@MyBalanceActivity)
        }
        //显示加载中
        mViewHelper.showLoadingByResId(R.string.new_loading)
        mPresenter.rechargeBalance()
        mPresenter.checkRecoverable()
        mPresenter.loadRecommendItems(pageIndex, pageSize)
    }

    //显示余额
    override fun showShopAccount(bo: ShopAccountBo) {
        this.shopAccount=bo
        mHeadAdapter.notifyDataSetChanged()
    }

    //显示推荐商品数据
    override fun showRecommendItems(data: MutableList<ItemBo>?) {
        // canLoadMore becomes true even for an empty page, so a later scroll can ask again.
        // Example: a first page of 10 items clears the list, moves pageIndex to 1 and sets footer
        // 0; a next page of 4 items moves it to 2 and sets footer 1.
        mViewHelper.restore()
        canLoadMore = true

        if (!data.isNullOrEmpty()) {
            if (pageIndex == 0) {
                // 曝光埋点
                YjReportEvent.exposure().withPointId("27876")
                        .withAbTestIdNotEmpty(GrayUtils.getInstance().getLeftMoneyRecommendAB()).send()
                itemList.clear()
            }
            pageIndex++
            itemList.addAll(data)
            mFooterAdapter.setLoadState(if (data.size >= pageSize) 0 else 1)
        } else if (pageIndex == 0) {
            // The spacer is sized to the head before the empty view is shown in flContainer.
            updateSpaceHeight()
            mViewHelper.showEmptyWithDrawable("暂无推荐商品",
                ContextCompat.getColor(this, R.color.bg_f7f7f7),
                R.drawable.common_empty_list,100,100,0 )

        }
        mRecommendAdapter.notifyDataSetChanged()

    }

    override fun showRecoverableMessage(text: String) {
        // A new notice text can change the head height, so the spacer is resized afterwards.
        mHeadAdapter.restoreText = text
        mHeadAdapter.notifyDataSetChanged()
        updateSpaceHeight()
    }

    override fun showRechargeResult(bo: BaseDataBo) {
        val data = bo.data
        // Example: "1" gives true; "0" gives false.
        dataFlag= (data.parseIntOrDefault() == 1)
        // The recharge result and showRechargeFinished both end by reloading the balance.
        mPresenter.loadShopBalance()
    }



    fun checkDataFlag():Boolean{
        return dataFlag
    }

    override fun showRechargeFinished() {
        mPresenter.loadShopBalance()
    }

    override fun onRecoverSuccess() {
        CommonTools.showToastOnce(context, "余额恢复中，您稍后可在已到账余额中查看")
        // Clearing the text removes the notice from the head, and the spacer is resized again.
        mHeadAdapter.restoreText = ""
        mHeadAdapter.notifyDataSetChanged()
        updateSpaceHeight()
    }

    override fun onRequestFailed(errorCode: Int, errorMessage: String?) {
        mViewHelper.restore()
        canLoadMore = true

        // A failure before any page has loaded fills the container with an error view; after that,
        // only the footer shows the error.
        if (pageIndex == 0) {
            // 显示错误界面
            updateSpaceHeight()
            // With a null message and code 500 the text is "网络异常-errorCode:500"; its retry asks
            // again for the current pageIndex.
            mViewHelper.showErrorSimple("${errorMessage ?: "网络异常"}-errorCode:$errorCode", 0, 0) {
                canLoadMore = false
                mPresenter.loadRecommendItems(pageIndex, pageSize)
            }

        } else {
            // 显示加载有误
            mFooterAdapter.setLoadState(2)
            mFooterAdapter.notifyDataSetChanged()
        }
    }
    /**
     * 取出当前的商品数据
     */
    fun itemsSnapshot(): MutableList<ItemBo> = itemList

    /**
     * 返回当前的账户余额数据
     */
    fun shopAccountValue(): ShopAccountBo? {
        // Null until the first showShopAccount call.
        return shopAccount
    }

    //申请恢复余额
    fun requestRecover() {
        // Success is reported back through onRecoverSuccess.
        mPresenter.recoverFunds()
    }

    /**
     * 更新防止RecyclerView被遮挡，需要设置头部的高度。
     */
    private fun updateSpaceHeight() {
        // The spacer copies the head adapter's height so that views placed in flContainer do not
        // cover the head.
        val headHeight = mHeadAdapter.getHeadHeight()
        val params = space.layoutParams
        params.height = headHeight
        space.layoutParams = params
    }

}
