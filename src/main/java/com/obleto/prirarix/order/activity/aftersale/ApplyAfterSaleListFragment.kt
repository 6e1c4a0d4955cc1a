/*
 * Shows a paged list of orders open to after-sale handling, one row per order item, and routes
 * taps on a row or its child view to order, close-shop, refund or return screens. The adapter
 * drives paging: its request listener asks the presenter for a page using the activity-scoped view
 * model's text, the page index and PAGE_SIZE. The presenter answers through onOrderListLoaded or
 * onOrderListError. Loaded orders are flattened on an IO thread and appended on the main thread.
 * Load-more is turned off by each toastMessage change and by each EventAfterApplyListBo event.
 */
package com.obleto.prirarix.order.activity.aftersale

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.prirarix.utils.EmptyUtils
import com.prirarix.yunjicore.dialog.YJDialog
import com.prirarix.yunjicore.utils.StringUtils
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper
import com.obleto.prirarix.base.fragment.BaseYJFragment
import com.obleto.prirarix.base.util.EventBusObserver
import com.obleto.prirarix.order.R
import com.obleto.prirarix.order.activity.aftersale.adapter.ApplyAfterSaleListAdapter
import com.obleto.prirarix.order.activity.aftersale.contract.AfterContract
import com.obleto.prirarix.order.activity.aftersale.model.AfterSaleViewModel
import com.obleto.prirarix.order.activity.aftersale.presenter.AfterSalePresenterImpl
import com.obleto.prirarix.order.activity.analysis.AfterSaleAnalysis
import com.obleto.prirarix.order.comm.RouteActivityLaunch
import com.obleto.prirarix.order.entity.ApplyAfterSaleListItemBo
import com.obleto.prirarix.order.eventbusbo.EventAfterApplyListBo
import com.obleto.prirarix.order.views.LoadMoreDelegate
import com.obleto.prirarix.personalized.bo.GetOrderListResponse
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.comm.ACTOrderServiceLaunch
import com.obleto.prirarix.personalized.comm.param.ApplyAfterSaleParam

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.schedulers.Schedulers

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ApplyAfterSaleListFragment : BaseYJFragment(), AfterContract.ApplyAfterSaleListView {

    private lateinit var recyclerview: RecyclerView

    private lateinit var mAdapter: ApplyAfterSaleListAdapter

    /**
     * Shows loading states over the recycler view and is handed to the adapter's paging delegate
     * through getLoadViewHelper.
     */
    private lateinit var mViewHelper: LoadViewHelper

    /**
     * Set in initPresenter, where it is registered with key 10007 and given this fragment as its
     * view under the same key.
     */
    private lateinit var mPresenter: AfterSalePresenterImpl

    /**
     * Starts the first page only while the shared view model is not submitting. It reads mAdapter,
     * so onViewCreated must already have run, or the lateinit read throws.
     */
    override fun lazyLoad() {
        super.lazyLoad()
        // Scoped to the host activity, so this is the same AfterSaleViewModel instance that
        // initAdapter observes.
        val model = ViewModelProviders.of(activity as FragmentActivity).get(AfterSaleViewModel::class.java)
        if (!model.isSubmitting) {
            mAdapter.startLoadingMore()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.yj_order_fragment_aftersale_list
    }

    override fun initView2() {
        initPresenter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws if the layout has no view with this id.
        recyclerview = view.findViewById(R.id.recyclerview)!!
        mViewHelper = LoadViewHelper(recyclerview)
        initAdapter()
    }

    private fun initPresenter() {
        mPresenter = putPresenter(10007, AfterSalePresenterImpl(context, 10007))
        mPresenter.putView(10007, this)
    }

    private fun initAdapter() {
        recyclerview.layoutManager = LinearLayoutManager(activity)
        mAdapter = ApplyAfterSaleListAdapter(activity, R.layout.yj_order_item_apply_aftersale_list)
        val model = ViewModelProviders.of(activity as FragmentActivity).get(AfterSaleViewModel::class.java)
        // Any new toastMessage value, whatever its content, disables load-more. The observer
        // follows this fragment's lifecycle.
        model.toastMessage.observe(this, Observer {
            mAdapter.setLoadMoreEnable(false)
        })
        mAdapter.setOnRequestListener(object : LoadMoreDelegate.SimpleOnRequestListener() {
            // showLoading only decides whether the full loading view is shown. Every request reads
            // model.text at request time, so a changed text applies to later pages.
            override fun onRequest(pageIndex: Int, showLoading: Boolean) {
                if (showLoading) {
                    mViewHelper.showLoadingByResId(R.string.new_loading)
                }
                mPresenter.loadApplyAfterSaleList(model.text, pageIndex, PAGE_SIZE)
            }

            override fun getLoadViewHelper(): LoadViewHelper {
                return mViewHelper
            }
        })
        // Tapping a row opens the order for that row's orderId; a null item does nothing.
        mAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int ->
            AfterSaleAnalysis.trackEvent("20480")
            val item = (adapter as ApplyAfterSaleListAdapter).getItem(position)
            item?.let {
                ACTLaunch.getInstance().openOrderByAuth(it.orderId)
            }
        }
        // A child-view tap runs the after-sale routing and then tracks the row's canRefundValue as
        // tab_name.
        mAdapter.setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int ->
            val item = (adapter as ApplyAfterSaleListAdapter).getItem(position)
            item?.let {
                navigateAfterSale(it)
                AfterSaleAnalysis.trackEventWithParams("20481",
                        mapOf("tab_name" to it.canRefundValue))
            }
        }
        mAdapter.bindToRecyclerView(recyclerview)
    }

    /**
     * Only OK results for the two request codes reach the adapter. Cancelled results and other
     * codes leave it unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CLOSE_SHOP || requestCode == REQUEST_REFUND_DETAIL) {
                mAdapter.setLoadingMore(false)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Adds an EventBusObserver for this fragment to its lifecycle; refreshFragmentData below
        // is the @Subscribe handler.
        lifecycle.addObserver(EventBusObserver(this))
    }

    /**
     * Example: orderTypeVal "Zm" with isApplyOfCloseShop 0 opens the new close-shop screen when
     * isVrZM is 1 and the older one otherwise. With isApplyOfCloseShop 1 it opens the after-sale
     * detail with last flag false. "YJZG" uses isApplyOfCloseCounter the same way, with last flag
     * true. Other flag values do nothing.
     */
    private fun navigateAfterSale(itemBo: ApplyAfterSaleListItemBo?) {
        if (itemBo == null) return

        if (arrayOf("Zm", "YJZG").contains(itemBo.orderTypeVal)) {
            if ("Zm" == itemBo.orderTypeVal && itemBo.isApplyOfCloseShop == 0) {
                if (itemBo.isVrZM == 1) {
                    RouteActivityLaunch.getInstance().navigateToNewCloseShop(activity, REQUEST_CLOSE_SHOP,
                            itemBo.orderId)
                } else {
                    RouteActivityLaunch.getInstance().navigateToCloseShop(activity, REQUEST_CLOSE_SHOP,
                            itemBo.orderId)
                }
            } else if ("Zm" == itemBo.orderTypeVal && itemBo.isApplyOfCloseShop == 1) {
                RouteActivityLaunch.getInstance().navigateToAfterDetail(itemBo.orderId, itemBo.returnId, false, false)
            } else if ("YJZG" == itemBo.orderTypeVal && itemBo.isApplyOfCloseCounter == 0) {
                RouteActivityLaunch.getInstance().navigateToCloseShopForCounter(activity, REQUEST_CLOSE_SHOP,
                        itemBo.orderId, true)
            } else if ("YJZG" == itemBo.orderTypeVal && itemBo.isApplyOfCloseCounter == 1) {
                RouteActivityLaunch.getInstance().navigateToAfterDetail(itemBo.orderId, itemBo.returnId, false, true)
            }
        } else {
            // The refund and return-view checks are separate ifs, so an item that meets both
            // starts the refund and also opens AfterSaleDetailsActivity.
            if (itemBo.isCanRefund && !StringUtils.isNullOrEmpty(itemBo.canRefundValue)) {
                submitRefund(itemBo)
            }
            if (itemBo.isToReturnView) {
                AfterSaleDetailsActivity.launch(activity, itemBo.returnId)
            }
        }
    }

    /**
     * Runs on the main thread. The isInitialized check skips events that arrive before
     * onViewCreated has built the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshFragmentData(orderDetailBo: EventAfterApplyListBo) {
        if (::mAdapter.isInitialized) {
            mAdapter.setLoadMoreEnable(false)
        }
    }

    @SuppressLint("CheckResult")
    override fun onOrderListLoaded(response: GetOrderListResponse) {
        // Example: orders with 3 and 1 items give 4 rows. The first order's rows are
        // first/middle/last, and the second order's single row is both first and last.
        val orderList = response.orderList
        val totalCount = response.totalCount
        // Flatten the orders into one list row per order item
        Observable.create(ObservableOnSubscribe<List<ApplyAfterSaleListItemBo>> { emitter ->
            var orderIndex = 0
            val applyAfterSaleItemBoList = mutableListOf<ApplyAfterSaleListItemBo>()

            val orderCount = orderList.size
            while (orderIndex < orderCount) {
                val orderBo = orderList[orderIndex++]
                val orderItemBoList = orderBo.itemList

                val totalOrderItemCount = orderItemBoList.size
                var orderItemIndex = 0
                while (orderItemIndex < totalOrderItemCount) {
                    val orderItemBo = orderItemBoList[orderItemIndex++]
                    val applyAfterSaleListItemBo = ApplyAfterSaleListItemBo().also {
                        // orderItemIndex was incremented when the item was read, so here it is
                        // 1-based: 1 marks the first item and the list size marks the last.
                        it.isFirstItem = orderItemIndex == 1
                        it.isLastItem = orderItemIndex == orderItemBoList.size

                        it.orderId = orderBo.orderId
                        // Order-level fields are copied onto every row, because navigateAfterSale
                        // and the item click read them from whichever row was tapped.
                        it.setOrderTypeVal(orderBo.orderTypeVal)
                        it.orderSource = orderBo.orderSource
                        it.setIsApplyOfCloseShop(orderBo.isApplyOfCloseShop)
                        it.setIsApplyOfCloseCounter(orderBo.isApplyOfCloseCounter)
                        it.setIsVrZM(orderBo.isVrZM)
                        it.appCont = orderBo.appCont

                        // Time and status are set only on each order's first row. Later rows keep
                        // the defaults of ApplyAfterSaleListItemBo.
                        if (orderItemIndex == 1) {
                            it.orderTime = orderBo.orderTime
                            it.orderStatus = orderBo.orderStatus
                            it.orderStatusVal = orderBo.orderStatusVal
                        }

                        it.itemImg = orderItemBo.itemImg
                        it.itemName = orderItemBo.itemName
                        it.itemModel = orderItemBo.itemModel
                        it.itemPrice = orderItemBo.itemPrice
                        it.buyCount = orderItemBo.buyCount
                        it.tags = orderItemBo.tags
                        it.depositText = orderItemBo.depositText

                        it.canRefundValue = orderItemBo.canRefundValue
                        it.isCanRefund = orderItemBo.canRefund
                        it.canRefundStatus = orderItemBo.canRefundStatus
                        it.overdueRefundStr = orderItemBo.overdueRefundStr
                        it.returnId = orderItemBo.returnId
                        it.isToReturnView = orderItemBo.isToReturnView
                        it.subOrderId = orderItemBo.subOrderId
                        it.barcode = orderItemBo.barcode
                        it.refundMsg = orderItemBo.refundMsg
                    }
                    applyAfterSaleItemBoList.add(applyAfterSaleListItemBo)
                }
            }

            // Emits the whole flattened list once. The adapter receives it together with the
            // response's totalCount and PAGE_SIZE.
            emitter.onNext(applyAfterSaleItemBoList)
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { applyAfterSaleListItemBoList ->
                    mAdapter.addDataPage(applyAfterSaleListItemBoList, totalCount, PAGE_SIZE)
                }
    }

    override fun onOrderListError(errorCode: Int, errorMessage: String?) {
        // Hands the presenter's error code to the adapter; errorMessage is not used here.
        mAdapter.loadMoreFailed(errorCode)
    }

    /**
     * Builds the param with orderId, subOrderId and barcode as orderNo, description and reason. It
     * sets quantity 1, both need flags false, and status REQUEST_REFUND_DETAIL. If refundMsg is
     * non-empty, a confirm dialog shows it first and only confirm submits; otherwise it submits at
     * once.
     */
    private fun submitRefund(item: ApplyAfterSaleListItemBo) {
        val afterSaleParam = ApplyAfterSaleParam().also {
            it.applyType = 0
            it.orderNo = item.orderId
            it.description = item.subOrderId
            it.reason = item.barcode
            it.isNeedReturnGoods = false
            it.isNeedRefund = false
            it.quantity = 1
            it.setStatus(REQUEST_REFUND_DETAIL)
        }

        if (EmptyUtils.isNotEmpty(item.refundMsg)) {
            YJDialog(activity, item.refundMsg, getString(R.string.yj_order_order_title),
                    getString(R.string.yj_order_order_return_confirm), getString(R.string.yj_order_order_return_cancel))
                    .setClickListener(object : YJDialog.OnDialagClickListener {
                        // Cancel submits nothing.
                        override fun onCancelClick() {
                        }

                        override fun onConfirmClick() {
                            ACTOrderServiceLaunch.getInstance().applyAfterSale(activity, afterSaleParam)
                        }
                    }).setStyle(YJDialog.Style.Style6).show()
        } else {
            ACTOrderServiceLaunch.getInstance().applyAfterSale(activity, afterSaleParam)
        }
    }

    companion object {

        /**
         * Request code passed to every close-shop route and checked in onActivityResult.
         */
        private const val REQUEST_CLOSE_SHOP = 1002

        /**
         * Serves both as a request code checked in onActivityResult and as the status set on the
         * refund param.
         */
        private const val REQUEST_REFUND_DETAIL = 1003

        /**
         * Sent to the presenter as the page size and to addDataPage with each flattened page.
         */
        private const val PAGE_SIZE = 10

        /**
         * Sets no arguments. The list's text and submitting state come from the activity-scoped
         * view model.
         */
        @JvmStatic
        fun newInstance(): ApplyAfterSaleListFragment =
                ApplyAfterSaleListFragment()
    }
}
