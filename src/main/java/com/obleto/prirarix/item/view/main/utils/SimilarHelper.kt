/*
 * Inserts a recommendation row under a clicked list item once the page resumes. A click records
 * the item and its holder, then asks the presenter for similar products. The inner view receives
 * the answer and wraps it as a new list entry. On resume, the entry is placed in the adapter's
 * data list: the one from the previous click is removed first, and the new one goes right after
 * the clicked item. Then the RecyclerView scrolls so the new row can be seen. attach must run
 * first to set the RecyclerView and presenter and to register the view, and setAdapter must be
 * called before resume.
 */
package com.obleto.prirarix.item.view.main.utils

import android.graphics.Rect
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.prirarix.yunjicore.kt.dpToPx
import com.prirarix.yunjicore.kt.isNotEmpty
import com.prirarix.yunjicore.kt.logTabInfo
import com.prirarix.yunjicore.kt.sizeAfterOffset
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.bo.main.TimeSessionDataBo
import com.obleto.prirarix.item.view.main.billions.adapter.Goods99SelectAdapter
import com.obleto.prirarix.item.view.main.common.helper.AbstractHelper
import com.obleto.prirarix.item.view.main.common.helper.HelperOperator
import com.obleto.prirarix.item.view.main.contract.ItemHomeContract
import com.obleto.prirarix.item.view.main.presenter.NewHomePresenter
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.bo.SimilarRecommendResponse
import com.obleto.prirarix.personalized.utils.kotlin.DelayHandler

class SimilarHelper(lifecycleOwner: LifecycleOwner?) : AbstractHelper(lifecycleOwner) {

    private val mDelayHandler by lazy {
        DelayHandler()
    }

    var recyclerView: RecyclerView? = null

    var presenter: NewHomePresenter? = null


    /**
     * Set true by a click that starts a query and false by a repeat click on the same item;
     * onFragmentResume does nothing while it is false.
     */
    private var needResume: Boolean = false

    private var _homeAdapter: DelegateAdapter.Adapter<ViewHolder>? = null
    val homeAdapter: DelegateAdapter.Adapter<ViewHolder>? get() = _homeAdapter

    fun setAdapter(
        adapter: DelegateAdapter.Adapter<ViewHolder>?
    ) {
        _homeAdapter = adapter
        logTabInfo("SimilarHelper", "set homeAdapter=$_homeAdapter")
    }

    /**
     * Holder of the clicked row, measured after insertion to decide how far to scroll.
     */
    private var clickHolder: ViewHolder? = null

    /**
     * clickedItem is the item whose click started the current query; lastItem is the entry
     * inserted last time, removed before the next insertion.
     */
    private var clickedItem: TimeSessionDataBo.ItemListBo? = null
    private var lastItem: TimeSessionDataBo.ItemListBo? = null

    /**
     * Set by showSimilarProducts and cleared once inserted, so each response is inserted at most
     * once.
     */
    private var similarItem: TimeSessionDataBo.ItemListBo? = null

    /**
     * Goes up on each insertion and down when the previous entry is removed, but that step never
     * takes it below zero; releaseState resets it to 0.
     */
    var position: Int = 0

    /**
     * Stays true from the click until the delayed insertion runs.
     */
    private var pendingResume: Boolean = false

    fun onSimilarItemClick(holder: ViewHolder, clickItemBo: TimeSessionDataBo.ItemListBo) {
        try {
            if (clickItemBo == clickedItem) {
                needResume = false
                return
            }

            if (similarItem != null && clickItemBo == clickedItem) { //同一个，不需要切换
            } else {
                // Drops any older response so that resume waits for this item's result.
                needResume = true
                similarItem = null
                clickHolder = holder
                pendingResume = true
                clickedItem = clickItemBo
                presenter?.querySimilarRecommend(clickItemBo.itemBo.itemId)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPageDestroy() {
        super.onPageDestroy()
        releaseState()
    }

    override fun onPageResume() {
        onFragmentResume()
    }

    fun onFragmentResume() {
        if (!needResume) {
            return
        }

        // This is the adapter's own list, changed in place. It is null when the adapter is not a
        // Goods99SelectAdapter or its list is not an ArrayList, and then nothing is inserted.
        val data = (homeAdapter as? Goods99SelectAdapter)?.dataList as? ArrayList<TimeSessionDataBo.ItemListBo>

        // Needs a response whose non-empty picture entries count at least 3 by sizeAfterOffset.
        if (pendingResume && similarItem != null && similarItem!!.similarRecommendBo != null && similarItem?.similarRecommendBo?.picLists?.filter { it.isNotEmpty() }.sizeAfterOffset() >= 3) {
            if (data != null && data.isNotEmpty()) {
                // The callback reads the fields when it runs, 300 ms later, not as they were at
                // resume.
                mDelayHandler.postDelayed2(300) {
                    val clickedItem = clickedItem ?: return@postDelayed2
                    pendingResume = false

                    lastItem?.let { lastItem ->
                        if (homeAdapter == null) {
                            return@let
                        }

                        // The old entry is removed before the clicked item is looked up, because
                        // removal shifts the indices after it.
                        var index = data.indexOf(lastItem)
                        if (index != -1) {
                            if (position > 0) { //移除上一次添加的
                                position--
                            }
                            data.removeAt(index) //移除上一次添加的
                            homeAdapter?.notifyItemRemoved(index)
                        }
                    }

                    var index = data.indexOf(clickedItem)
                    if (index != -1 && similarItem != null) {
                        position++
                        lastItem = similarItem
                        YjLog.appInfoLog("SimilarHelper", "onItemClick position ${index}")

                        // The entry goes right below the clicked row: if the clicked item is at 4,
                        // the entry is inserted at 5.
                        index += 1
                        data.add(index, similarItem!!)
                        homeAdapter?.notifyItemInserted(index)
                        similarItem = null

                        mDelayHandler.postDelayed2(500) {

                            clickHolder?. let vh@ {
                                val clickView = clickHolder?.itemView ?: return@vh

                                val rect = Rect()
                                clickView.getGlobalVisibleRect(rect)

                                val recyclerRect = Rect()
                                recyclerView?.getGlobalVisibleRect(recyclerRect)

                                // Example: recyclerRect.bottom 1800, rect.top 1500, height 400,
                                // dpToPx(90) = 270. Then 300 < 670, so dy = (400 − 300) + 270 =
                                // 370, which brings the row and 90dp below it into view.
                                if (recyclerRect.bottom - rect.top < (clickView.height + dpToPx(90))) {
                                    val dy = ((clickView.height - (recyclerRect.bottom - rect.top)) + (dpToPx(90)))
                                    recyclerView?.smoothScrollBy(0, dy)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    fun release() {
        releaseState()
    }

    /**
     * Clears the stored references and resets the count; needResume and pendingResume keep their
     * values.
     */
    fun releaseState() {
        logTabInfo("SimilarHelper", "release homeAdapter=$_homeAdapter")
        clickHolder = null
        setAdapter(null)
        lastItem = null
        clickedItem = null
        similarItem = null
        position = 0
    }

    companion object {
        @JvmStatic
        fun getInstance(): SimilarHelper? {
            return HelperOperator.getInstance().getHelper(SimilarHelper::class.java)
        }

        @JvmStatic
        fun attach(
            lifecycleOwner: LifecycleOwner?,
            targetView: RecyclerView,
            presenter: NewHomePresenter
        ) {
            val operator = HelperOperator.getInstance()
            // Each call builds a new helper and adds it to the operator; getInstance returns
            // whichever one the operator gives for this class.
            var helper = SimilarHelper(lifecycleOwner)
            helper.recyclerView = targetView
            helper.presenter = presenter
            // Hands the inner view to the presenter so query results reach showSimilarProducts or
            // showSimilarEmpty.
            presenter.putView(4096, helper.similarView)
            operator.addHelper(helper)
        }

        @JvmStatic
        fun releaseHelper() {
            getInstance()?.release()
        }
    }

    private var similarView: SimilarViewImpl? = SimilarViewImpl()

    inner class SimilarViewImpl :
        ItemHomeContract.ISimilarProductRecommendationView {

        override fun showSimilarProducts(response: SimilarRecommendResponse?) {
            YjLog.appInfoLog("SimilarHelper", "loadSimilarSuccess ")
            response?.data?.let {
                // Replaces any pending entry; the row's itemBo comes from the response's
                // itempolymerBo.
                similarItem = TimeSessionDataBo.ItemListBo().apply {
                    type = 70
                    similarRecommendBo = it
                    itemBo = it.itempolymerBo
                }
            }
        }

        override fun showSimilarEmpty() {
            YjLog.appInfoLog("SimilarHelper", "loadSimilarFailed ")
            // With no pending entry, the resume check fails and nothing is inserted.
            similarItem = null
        }
    }
}
