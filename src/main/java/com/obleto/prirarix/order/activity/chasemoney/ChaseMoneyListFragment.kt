/*
 * Shows one page of a paged list, filtered by a label and three strings that arrive through
 * arguments. initView2 reads the arguments, creates the presenter and the adapter, and registers
 * for EventBus. The adapter's request callback forwards page requests to the presenter, and the
 * presenter answers through onChaseMoneyLoaded or onLoadFailed. Four payment events, plus the
 * results of the chase-state query they trigger, all lead back to lazyLoad, which reloads the
 * list.
 */
package com.obleto.prirarix.order.activity.chasemoney

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirarix.yunjicore.nineimg.base.SpaceItemDecoration
import com.prirarix.yunjicore.utils.PhoneUtils
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper
import com.obleto.prirarix.base.fragment.BaseYJFragment
import com.obleto.prirarix.order.R
import com.obleto.prirarix.order.entity.ChaseMoneyBo
import com.obleto.prirarix.order.entity.DoChaseStateToPayingBo
import com.obleto.prirarix.order.views.LoadMoreDelegate
import com.obleto.prirarix.personalized.YJPersonalizedPreference
import com.obleto.prirarix.personalized.eventbusbo.JdAliPayEventBo
import com.obleto.prirarix.personalized.eventbusbo.JdPayEventBo
import com.obleto.prirarix.personalized.eventbusbo.UnionPayEventBo
import com.obleto.prirarix.personalized.eventbusbo.WXPayPWEventBo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChaseMoneyListFragment : BaseYJFragment(), ChaseMoneyListView, DoChaseStateToPayingView {
    /**
     * These defaults apply until initView2 copies the arguments. They are also used when an
     * argument is absent.
     */
    private var label = 1
    private var chaseNum = ""
    private var invoiceNum = ""
    private var invoiceType = ""


    private lateinit var adapter: ChaseMoneyAdapter
    private lateinit var recyclerView: RecyclerView
    private lateinit var promptView: TextView
    private lateinit var viewHelper: LoadViewHelper
    private lateinit var presenter: ChaseMoneyPresenterImpl

    override fun getLayoutId(): Int = R.layout.yj_order_fragment_chasemoney_list

    companion object {
        fun newInstance(label: Int, chaseNum: String, invoiceNum: String, invoiceType: String): ChaseMoneyListFragment {
            return ChaseMoneyListFragment().apply {
                // Values go into arguments rather than straight into fields, so they are read back
                // in initView2.
                arguments = Bundle().apply {
                    putInt("label", label)
                    putString("chaseNum", chaseNum)
                    putString("invoiceNum", invoiceNum)
                    putString("invoiceType", invoiceType)

                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.rvChaseMoney)!!
        promptView = view.findViewById(R.id.tvPrompt)!!
        viewHelper = LoadViewHelper(recyclerView)
        val layoutManager = LinearLayoutManager(activity)
        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(SpaceItemDecoration(PhoneUtils.dpToPx(activity, 10f), 48, 0, true))
        // Relies on initView2 having already created adapter. Reading the lateinit before then
        // throws.
        recyclerView.adapter = adapter
    }

    /**
     * A failed chase-state query and a successful one both end in a reload.
     */
    override fun onDoChaseStateError() {
        lazyLoad()
    }

    override fun onDoChaseStateToPaying(response: DoChaseStateToPayingBo) {
        lazyLoad()
    }


    override fun initView2() {
        // Paired with the unregister in onDestroy, so this fragment gets no events once it is
        // destroyed.
        EventBus.getDefault().register(this)
        label = arguments?.getInt("label", 1) ?: 1
        chaseNum = arguments?.getString("chaseNum") ?: ""
        invoiceNum = arguments?.getString("invoiceNum") ?: ""
        invoiceType = arguments?.getString("invoiceType") ?: ""
        // Must run before the request listener below can fire, because onRequest calls presenter.
        initPresenter()
        adapter = ChaseMoneyAdapter(R.layout.yj_order_item_chasemoney_list)
        adapter.setOnRequestListener(object : LoadMoreDelegate.SimpleOnRequestListener() {
            override fun onRequest(pageIndex: Int, showLoading: Boolean) {
                // When showLoading is false, the request goes out with no loading overlay, and the
                // list stays visible.
                if (showLoading) {
                    viewHelper.showLoadingByResId(R.string.new_loading)
                }
                // pageIndex comes from the adapter. The label and filters are the values read from
                // arguments.
                presenter.queryChaseMoneyList(label, chaseNum, pageIndex, invoiceNum, invoiceType)
            }

            override fun getLoadViewHelper(): LoadViewHelper {
                return viewHelper
            }


        })
    }

    override fun lazyLoad() {
        // Reloads only by re-enabling load more on the adapter. Called from the activity's
        // onNewIntent and after each chase-state result.
        adapter.setLoadMoreEnable(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The four subscribers differ only by event type. The event contents are ignored, and each one
     * runs on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageReviced(eventBo: WXPayPWEventBo?) {
        queryByChaseNum()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageReviced(eventBo: UnionPayEventBo?) {
        queryByChaseNum()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageReviced(eventBo: JdAliPayEventBo?) {
        queryByChaseNum()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageReviced(eventBo: JdPayEventBo?) {
        queryByChaseNum()
    }


    private fun queryByChaseNum() {
        // Reads the chase number from preferences under the key chase_num, not from this
        // fragment's chaseNum field, which this local hides. It falls back to an empty string.
        val chaseNum: String = YJPersonalizedPreference.getInstance().get("chase_num", "")
        presenter.queryDoChaseStateToPaying(chaseNum)
    }

    private fun initPresenter() {
        // The id 1000 is used both as the presenter key and as the view key. The cast assumes
        // putPresenter returns the object it was given.
        presenter = putPresenter(1000, ChaseMoneyPresenterImpl(activity, 1000)) as ChaseMoneyPresenterImpl
        presenter.putView(1000, this)
    }

    override fun onChaseMoneyLoaded(result: ChaseMoneyBo) {
        // A null list is passed through as is, a missing total becomes 0, and 10 is the page size.
        adapter.addDataPage(result.data?.chaseMoneyListRspDTOList?.list, result.data?.chaseMoneyListRspDTOList?.total
                ?: 0, 10)
        setPromptText(result.data?.listTips)
    }

    override fun onLoadFailed() {
        // A failed load goes back to the adapter's load-more state rather than showing an error
        // here.
        adapter.startLoadMore()
    }

    private fun setPromptText(prompt: String?) {
        // Null and an empty string both hide the prompt. For example, "" is hidden, while "x" is
        // shown.
        if (prompt == null || prompt.isEmpty()) {
            promptView.visibility = View.GONE
        }else {
            promptView.visibility = View.VISIBLE
            promptView.text = prompt
        }

    }


}
