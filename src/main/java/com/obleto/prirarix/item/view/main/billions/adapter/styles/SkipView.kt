/*
 * Shows a horizontal strip of flash-sale items inside one list row. bindDataForViews compares the
 * incoming spikeItemList with a cached copy and records in dataChanged whether it differs.
 * initView then rebuilds the adapter only when that flag is set, so it must run after
 * bindDataForViews. initView also reports the visible range on scroll and listens on RxBus for
 * ItemEventBo. Those events change an item's reminder flag in displayItems and refresh the strip.
 */
package com.obleto.prirarix.item.view.main.billions.adapter.styles

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirarix.utils.Cxt
import com.prirarix.utils.EmptyUtils
import com.prirarix.yunjicore.kt.isEmpty2
import com.prirarix.yunjicore.utils.RxBus
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.bo.main.ItemEventBo
import com.obleto.prirarix.item.bo.main.TimeSessionDataBo
import com.obleto.prirarix.item.view.main.billions.bo.SkipDataBean
import com.obleto.prirarix.item.widget.styles.IAdapterStyle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable

/**
 * 秒杀下面横划
 */
class SkipView(var context: Context, val commonBusiness: CommonBusParams, var tabPageType: String) : IAdapterStyle<ViewHolder, SkipDataBean> {

    var recyclerView: RecyclerView? = null


    var adapter: MyAdapter?=null

    /**
     * Holds the same item objects as displayItems and is used only for comparison with the next
     * bind.
     */
    private var cachedItems = arrayListOf<TimeSessionDataBo.ItemListBo>()
    /**
     * Starts true, so the first initView builds the strip even before any data has been compared.
     */
    private var dataChanged = true
    private var displayItems = mutableListOf<TimeSessionDataBo.ItemListBo>()
    private var eventDisposable: Disposable? = null


    override fun bindDataForViews(holder: ViewHolder, model: SkipDataBean?, position: Int) {

        // An empty model leaves the lists and dataChanged exactly as the previous bind left them.
        if (model.isEmpty2()) return
        // Despite its name, diff is true when the lists match item by item.
        val diff = isSameItems(cachedItems, model!!.spikeItemList)
        if (!diff) {
            displayItems.clear()
            displayItems.addAll(model.spikeItemList)

            cachedItems.clear()
            cachedItems.addAll(model.spikeItemList)
            dataChanged = true

        } else {
            dataChanged = false
        }
    }

    fun initView(itemView: View?, topPadding: Int) {

        // When the data is unchanged, the existing adapter, scroll listener and subscription stay
        // in place.
        if (!dataChanged) return
        recyclerView = itemView?.findViewById(R.id.skipRecyclerView)
        recyclerView?.setPadding(0,topPadding,0,0)
        adapter = MyAdapter(context, recyclerView, commonBusiness, tabPageType)
        recyclerView?.apply {

            layoutManager = LinearLayoutManager(Cxt.get(), LinearLayoutManager.HORIZONTAL, false)
            this@SkipView.adapter?.setDatas(displayItems)
            this.adapter = this@SkipView.adapter

            addOnScrollListener(object : RecyclerView.OnScrollListener() {

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                    super.onScrolled(recyclerView, dx, dy)

                    // The fallback 0 only covers a non-linear layout manager. The linear calls
                    // themselves can return -1 when nothing is visible.
                    val firstVisPos = (this@apply.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
                    val lastVisPos = (this@apply.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: 0

                    this@SkipView.adapter?.setVisiblePositions(firstVisPos, lastVisPos)
                }
            })
        }

        // Disposing the previous subscription keeps one event listener per SkipView across
        // rebuilds.
        eventDisposable?.dispose()
        eventDisposable = RxBus.getInstance().toAutoLifecycleObservable(context as? LifecycleOwner, ItemEventBo::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    updateClickRemind(this@SkipView, it)
                }
    }

    /**
     * 逐个比较两个列表的元素是否相等（任一列表为空视为不同）
     */
    fun isSameItems(oldData: List<TimeSessionDataBo.ItemListBo>, newData: List<TimeSessionDataBo.ItemListBo>): Boolean {
        // An empty list on either side counts as different, so the first bind, with an empty
        // cache, always marks the data changed.
        if (oldData.isEmpty() || newData.isEmpty()) {
            return false
        }
        if (oldData.size != newData.size) {
            return false
        }
        for (element in oldData.indices) {
            // Compares with the items' equals. For example, [A,B] against [A,C] returns false at
            // index 1.
            if (oldData[element] != newData[element]) {
                return false
            }
        }
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.yj_item_skip_recycler_view
    }
    companion object{
        fun updateClickRemind(skipView: SkipView, bo: ItemEventBo) {
            // An out-of-range position is ignored. For example, with 3 items a position of 3
            // changes nothing.
            if (EmptyUtils.isNotEmpty(skipView.displayItems) && bo.position < skipView.displayItems.size) {
                val updateItem = skipView.displayItems[bo.position]
                if (updateItem.itemBo != null) {
                    // The flag is changed on the shared item object, so cachedItems sees the same
                    // change.
                    updateItem.itemBo.isClickRemind = bo.isRemind
                    // The whole strip is refreshed rather than the single changed item.
                    skipView.adapter?.notifyDataSetChanged()
                }
            }
        }
    }

}
