/*
 * Keeps the module adapters of one category tab inside a vlayout DelegateAdapter in the order that
 * the tab's module list gives. A PageModuleTabResponse passed to onModuleResponse fills an ordered
 * list of pending module types. Each later module response goes through updateAdapter, which
 * builds or refreshes an adapter cached per type. It adds that adapter only when its type is at
 * the head of the list and otherwise parks it until the types ahead are added or dropped. Types
 * whose response fails or whose data fall short are dropped, and once the list is empty
 * handleEmptyState chooses between the empty view and an error toast.
 */
package com.obleto.prirarix.item.view.main_new.adapter

import android.content.Context
import android.util.ArrayMap
import com.alibaba.android.vlayout.DelegateAdapter
import com.prirarix.utils.log.KLog
import com.prirarix.yunjicore.kt.isEmptyOrNull
import com.prirarix.yunjicore.kt.isNotEmptyOrNull
import com.prirarix.yunjicore.kt.showToast
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.obleto.prirarix.bsnet.BaseYJBo
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.bo.PageModuleTabBannerResponse
import com.obleto.prirarix.item.bo.PageModuleTabBo
import com.obleto.prirarix.item.bo.PageModuleTabCtaResponse
import com.obleto.prirarix.item.bo.PageModuleTabNewGoodsResponse
import com.obleto.prirarix.item.bo.PageModuleTabPitResponse
import com.obleto.prirarix.item.bo.PageModuleTabRecommendationResponse
import com.obleto.prirarix.item.bo.PageModuleTabResponse
import com.obleto.prirarix.item.bo.PageModuleTabSpecialSaleResponse
import com.obleto.prirarix.item.bo.TabRecommendationBo
import com.obleto.prirarix.item.bo.main.FlashSaleModuleBo
import com.obleto.prirarix.item.bo.main.NewProductExModuleBo
import com.obleto.prirarix.item.view.main.adapter.HomeBannerAdapter
import com.obleto.prirarix.personalized.AppPreference
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.bo.BannerManageResponse
import com.obleto.prirarix.personalized.config.ConfigUtil
import rx.functions.Action1

/**
 * 分类tab下的module adapter 管理类.
 * 按[PageModuleTabResponse]排序顺序插入adapter
 */
internal class TabItemAdapterManager(private val context: Context, private val mAdapter: DelegateAdapter) {

    /**
     * tab下的module数据
     */
    private var moduleTabs: MutableList<PageModuleTabBo>? = null
    /**
     * Ended as successful in finishLoading and as failed when the tab ends with nothing shown or
     * nothing added; nulled by reset.
     */
    private var refreshLayout: SmartRefreshLayout? = null
    /**
     * Only handed to the empty view; the manager itself never invokes it.
     */
    private var refreshAction: Action1<Unit>? = null
    /**
     * Restored each time an adapter is added, and asked for the empty view when no module is left
     * to show.
     */
    private var loadViewHelper: LoadViewHelper? = null
    /**
     * 是否首次加载.
     */
    private var firstLoad = false
    /**
     * 分类id
     */
    private var tabId: Int = 0
    /**
     * 分类名称
     */
    private var tabName: String? = null

    /**
     * 已添加adapter
     */
    private var hasAddedAdapter = false

    /**
     * Invoked from handleEmptyState right after the empty view or the error toast.
     */
    private var onEmpty: (() -> Unit)? = null

    /**
     * 缓存未按顺添加到[DelegateAdapter]的adapter
     */
    private val pendingAdapters = ArrayMap<Int, DelegateAdapter.Adapter<*>>()

    /**
     * 已创建的adapter
     */
    private val adapterCache = ArrayMap<Int, DelegateAdapter.Adapter<*>>()

    /**
     * 待添加的[PageModuleTabResponse]
     */
    private val moduleTypesLazy: Lazy<ArrayList<Int>> = lazy { ArrayList<Int>() }

    /**
     * Read once at construction: true only for a seller with the seller config on; passed to the
     * flash sale and new product adapters.
     */
    private val authConfigEnabled: Boolean

    /**
     * 是否清空delegate adapter.
     */
    private var pendingClear = true

    init {
        val authentication = Authentication.getInstance()
        authConfigEnabled = authentication.isSeller() && ConfigUtil.sellerEnabled
    }

    /**
     * 重置
     */
    fun reset() {
        // mAdapter, hasAddedAdapter and pendingClear are left as they are; only the lists, caches
        // and view hooks are dropped.
        moduleTabs = null
        getModuleTypes().clear()
        adapterCache.clear()
        pendingAdapters.clear()
        refreshLayout = null
        refreshAction = null
        loadViewHelper = null
        // Looked up in the delegate adapter because adapterCache was already cleared above, so
        // only a recommendation adapter currently shown is released.
        val adapter = findAdapter(TabRecommendationAdapter::class.java)
        adapter?.release()
    }

    /**
     * A null bo drops its type and still runs updateAdapter with null, so adapters parked behind
     * that type can be flushed and the empty state checked.
     */
    fun onModuleResponse(moduleType: Int, bo: BaseYJBo?) {
        if (bo == null) {
            if (getModuleTypes().contains(moduleType)) {
                getModuleTypes().remove(moduleType)
            }
            updateAdapter(null, moduleType)
            return
        }
        when (bo) {
            is PageModuleTabResponse -> {
                moduleTabs = bo.data
                // When the server sends an empty module list, the default order 1, 2, 8, 3, 4, 7
                // is appended to that list with fixed names.
                if (moduleTabs.isEmptyOrNull()) {
                    arrayListOf(1, 2, 8, 3, 4, 7).forEach { moduleType ->
                        moduleTabs?.add(
                                PageModuleTabBo(moduleType, when (moduleType) {
                            1 -> "banner模块"
                            2 -> "蛋坑位模块"
                            7 -> "为您推荐"
                            8 -> "cta模块"
                            3 -> "限时特卖"
                            4 -> "新品速递"
                            else -> ""
                        }, moduleType))
                    }
                }
                // A new module list restarts ordering: pending types are rebuilt from moduleTabs
                // in their given order, parked adapters are dropped and pendingClear is rearmed.
                // adapterCache is kept, so later responses refresh the adapters already built.
                getModuleTypes().clear()
                pendingAdapters.clear()
                pendingClear = true
                hasAddedAdapter = false
                moduleTabs?.forEach { moduleTab -> getModuleTypes().add(moduleTab.moduleType) }
                // No response branch handles types 5 and 6, so left in the list they would block
                // every type queued after them.
                removePlaceholderModules()
            }
            is PageModuleTabBannerResponse -> updateAdapter(bo, 1)
            is PageModuleTabPitResponse -> updateAdapter(bo, 2)
            is PageModuleTabCtaResponse -> updateAdapter(bo, 8)
            is PageModuleTabSpecialSaleResponse -> updateAdapter(bo, 3)
            is PageModuleTabNewGoodsResponse -> updateAdapter(bo, 4)
            is PageModuleTabRecommendationResponse -> updateAdapter(bo, 7)
        }
    }

    /**
     * 不显示类型5、6的module
     */
    private fun removePlaceholderModules() {
        // remove here takes the value 5, not an index, and drops only its first occurrence.
        if (getModuleTypes().contains(5)) {
            getModuleTypes().remove(5)
        }
        if (getModuleTypes().contains(6)) {
            getModuleTypes().remove(6)
        }
    }

    /**
     * Called each time an adapter goes into mAdapter: restores the content view and ends
     * pull-to-refresh as successful.
     */
    private fun finishLoading() {
        loadViewHelper?.restore()
        refreshLayout?.finishRefresh()
    }

    fun setRefreshLayout(srl: SmartRefreshLayout) {
        refreshLayout = srl
    }

    /**
     * firstLoad decides whether old content is cleared, whether an empty recommendation list drops
     * its type, and whether a placeholder item is put first.
     */
    fun setFirstLoad(firstLoad: Boolean) {
        this.firstLoad = firstLoad
    }

    fun setLoadViewHelper(loadViewHelper: LoadViewHelper) {
        this.loadViewHelper = loadViewHelper
    }

    /**
     * 查找adapter
     */
    fun <T : DelegateAdapter.Adapter<*>> findAdapter(c: Class<T>?): T? = c?.let { clazz ->
        (mAdapter.adaptersCount - 1 downTo 0).forEach { i ->
            val adapter = mAdapter.findAdapterByIndex(i)
            // Scanning from the last index down returns the most recently added adapter of that
            // class; the result is null when none matches or c is null.
            if (clazz.isInstance(adapter)) {
                //noinspection unchecked
                return adapter as T
            }
        }
        null
    }

    /**
     * Each type branch yields an adapter or null; null means the type was dropped or nothing is to
     * be placed. A cached adapter is returned too, so after a new PageModuleTabResponse its type,
     * back in the list, is placed again in order.
     */
    private fun updateAdapter(bo: BaseYJBo?, moduleType: Int) {
        // This is the index of the type in the pending list, or -1 if it is absent. Every removeAt
        // below is skipped when the type is absent.
        val insertPosition = getInsertPosition(moduleType)
        (if (bo?.noException() == true) when (moduleType) {
            // Empty banner data drops the type; otherwise the cached HomeBannerAdapter gets the
            // new list, or a new one is built with tabId and cached.
            1 -> {
                //Banner
                if ((bo as? PageModuleTabBannerResponse)?.data.isEmptyOrNull()) {
                    if (insertPosition >= 0) getModuleTypes().removeAt(insertPosition)
                    null
                } else if (adapterCache[moduleType] != null) {
                    adapterCache[moduleType].also { adapter ->
                        (adapter as? HomeBannerAdapter)?.let {
                            it.refreshData((bo as? PageModuleTabBannerResponse)?.data, BannerManageResponse().apply { data = (bo as? PageModuleTabBannerResponse)?.data })
                        }
                    }
                } else {
                    HomeBannerAdapter(context, BannerManageResponse().apply { this.data = (bo as? PageModuleTabBannerResponse)?.data }, tabId).apply { adapterCache[moduleType] = this }
                }
            }
            2 -> {
                //蛋坑位
                val data = (bo as? PageModuleTabPitResponse)?.data
                // Four or fewer pit items drop the module. Otherwise the list is cut: 7 items keep
                // the first 5, 12 keep the first 10, and exactly 10 keep all 10.
                if (data.isEmptyOrNull() || (data?.size ?: 0) <= 4) {
                    if (insertPosition >= 0) getModuleTypes().removeAt(insertPosition)
                    null
                } else {
                    if (data!!.size < 10) {
                        (bo as PageModuleTabPitResponse).data = data.subList(0, 5)
                    } else {
                        (bo as PageModuleTabPitResponse).data = data.subList(0, 10)
                    }
                    // The module's name becomes the adapter's tab name, while tabName is passed as
                    // its module name.
                    val module = findModuleByType(moduleType)
                    if (adapterCache[moduleType] != null) {
                        adapterCache[moduleType].also { adapter ->
                            (adapter as? TabItemPitAdapter)?.let {
                                it.setItems((bo as? PageModuleTabPitResponse)?.data)
                            }
                        }
                    } else {
                        TabItemPitAdapter(context, bo as PageModuleTabPitResponse).apply {
                            this.setTabName(module?.moduleName)
                            this.setTabId(tabId.toString())
                            this.setModuleName(tabName)
                        }.apply { adapterCache[moduleType] = this }
                    }
                }
            }
            3 -> {
                //限时特卖
                val data = (bo as? PageModuleTabSpecialSaleResponse)?.data?.toMutableList()
                // At least four items are needed: 3 drop the type, while 4 or more are wrapped
                // with the module id, name and tab info in a FlashSaleModuleBo.
                if (data.isEmptyOrNull() || (data?.size ?: 0) < 4) {
                    if (insertPosition >= 0) getModuleTypes().removeAt(insertPosition)
                    null
                } else {
                    // module is null when moduleTabs has no type 3 entry; the adapter still
                    // receives it.
                    val module = findModuleByType(moduleType)?.let { bo ->
                        FlashSaleModuleBo().apply {
                            this.moduleType = bo.moduleType
                            moduleId = bo.moduleId
                            moduleName = bo.moduleName
                            this.tabId = this@TabItemAdapterManager.tabId
                            this.tabName = this@TabItemAdapterManager.tabName
                            dataList = data
                        }
                    }
                    if (adapterCache[moduleType] != null) {
                        adapterCache[moduleType].also { adapter ->
                            (adapter as? FlashSaleAdapter)?.let {
                                // A cached adapter gets both the new data and the current seller
                                // flag.
                                it.resetData(module)
                                it.setSeller(authConfigEnabled)
                            }
                        }
                    } else {
                        FlashSaleAdapter(context, module, authConfigEnabled).apply { adapterCache[moduleType] = this }
                    }
                }
            }
            4 -> {
                //新品速递
                val data = (bo as? PageModuleTabNewGoodsResponse)?.data?.toMutableList()
                // Same rule as flash sale: fewer than four new-product items drop the type.
                if (data.isEmptyOrNull() || (data?.size ?: 0) < 4) {
                    if (insertPosition >= 0) getModuleTypes().removeAt(insertPosition)
                    null
                } else {
                    val module = findModuleByType(moduleType)?.let { bo ->
                        NewProductExModuleBo().apply {
                            this.moduleType = bo.moduleType
                            moduleId = bo.moduleId
                            moduleName = bo.moduleName
                            this.tabId = this@TabItemAdapterManager.tabId
                            this.tabName = this@TabItemAdapterManager.tabName
                            dataList = data
                        }
                    }
                    if (adapterCache[moduleType] != null) {
                        adapterCache[moduleType].also { adapter ->
                            (adapter as? NewProductExpressAdapter)?.let {
                                it.resetData(module)
                                it.setSeller(authConfigEnabled)
                            }
                        }
                    } else {
                        NewProductExpressAdapter(context, module, authConfigEnabled).apply { adapterCache[moduleType] = this }
                    }
                }
            }
            7 -> {
                //推荐商品
                var data = (bo as? PageModuleTabRecommendationResponse)?.data
                // Only a first load drops the type for an empty list; on later loads an empty list
                // still reaches a cached adapter.
                if (firstLoad && data.isEmptyOrNull()) {
                    if (insertPosition >= 0) getModuleTypes().removeAt(insertPosition)
                    null
                } else if (adapterCache[moduleType] != null) {
                    adapterCache[moduleType].also { adapter ->
                        val items = data?.toMutableList()
                        // On a first load a blank TabRecommendationBo is put at index 0 ahead of
                        // the data, and firstLoad is passed along to appendData.
                        if (firstLoad && items != null) {
                            items.add(0, TabRecommendationBo())
                        }
                        (adapter as? TabRecommendationAdapter)?.let {
                            it.appendData(firstLoad, items)
                        }
                    }
                } else {
                    // A new adapter needs a type 7 entry in moduleTabs. Empty data drop the type
                    // and yield null; otherwise a blank TabRecommendationBo goes first and the
                    // adapter is built with the tab id, module name and tab name, then cached.
                    findModuleByType(moduleType)?.let { bo ->
                        if (data.isEmptyOrNull() && getModuleTypes().contains(7)) getModuleTypes().removeAt(insertPosition)
                        data = if (!data.isNotEmptyOrNull()) null else data
                        data?.let {
                            it.toMutableList().apply { add(0, TabRecommendationBo()) }
                        }?.let { items ->
                            TabRecommendationAdapter(context, items as MutableList<TabRecommendationBo>).apply {
                                this.setTabId(tabId.toString())
                                this.setSourceId(bo.moduleName)
                                this.setPageId(tabName)
                            }.apply { adapterCache[moduleType] = this }
                        }
                    }
                }
            }
            8 -> {
                //Cta
                val data = (bo as? PageModuleTabCtaResponse)?.data
                // The CTA is dropped when its data or its image URL counts as empty.
                if (data.isEmptyOrNull() || data?.imageUrl.isEmptyOrNull()) {
                    if (insertPosition >= 0) getModuleTypes().removeAt(insertPosition)
                    null
                } else {
                    if (adapterCache[moduleType] != null) {
                        adapterCache[moduleType].also { adapter ->
                            (adapter as? TabCtaAdapter)?.let {
                                it.setDataNotifyChange(data)
                            }
                        }
                    } else {
                        // Without a type 8 entry in moduleTabs no adapter is built and the result
                        // is null.
                        findModuleByType(moduleType)?.let { bo ->
                            TabCtaAdapter(context, data).apply {
                                this.setTextTwo(tabId.toString())
                                this.setTextThree(bo.moduleName)
                                this.setTextOne(tabName)
                            }.apply { adapterCache[moduleType] = this }
                        }
                    }
                }
            }
            else -> null
        } else {
            // A failed response drops its type and skips the add below. Adapters parked behind it
            // are then flushed by the drain.
            if (insertPosition >= 0) getModuleTypes().removeAt(insertPosition)
            null
        })?.let {
            // Every non-null result is notified, which redraws a cached adapter that is already
            // shown.
            it.notifyDataSetChanged()

            // Only the head type may be added directly. Example: list [1, 2, 8]; pit (2) arrives
            // first and is parked; banner (1) then arrives and is added, the list becomes [2, 8],
            // and the drain below adds the parked pit, leaving [8].
            if (getModuleTypes().isNotEmptyOrNull() && moduleType == getModuleTypes().first()) {
                // On a first load the old content is cleared just before the first new adapter
                // goes in, and only once per module list, so it stays visible until something
                // replaces it.
                if (firstLoad && pendingClear) {
                    pendingClear = false
                    mAdapter.clear()
                }
                // When the custom recommendation switch is off, a head type 7 adapter is neither
                // added nor parked, and 7 stays at the head of the list.
                if (moduleType != 7 || isCustomRecommend()) {
                    hasAddedAdapter = true
                    mAdapter.addAdapter(it)
                    finishLoading()
                    getModuleTypes().removeAt(0)
                }
            } else {
                // Not at the head, or its type is no longer listed: the adapter waits in
                // pendingAdapters keyed by type.
                pendingAdapters[moduleType] = it
            }
        }

        // The drain walks pending types in order and adds each one that has a parked adapter,
        // stopping at the first type without one so the order holds. Type 7 is taken only while
        // the custom recommendation switch is on.
        if (getModuleTypes().isNotEmptyOrNull() && pendingAdapters.isNotEmptyOrNull()) {
            val iterator = getModuleTypes().iterator()
            while (iterator.hasNext()) {
                val nextModuleType = iterator.next()
                var hasSearched = false
                for (key in pendingAdapters.keys.toList()) {
                    if (key == nextModuleType && (key != 7 || isCustomRecommend())) {
                        val value = pendingAdapters[key]
                        hasSearched = true
                        hasAddedAdapter = true
                        if (firstLoad && pendingClear) {
                            pendingClear = false
                            mAdapter.clear()
                        }
                        mAdapter.addAdapter(value)
                        finishLoading()
                        iterator.remove()
                        pendingAdapters.remove(key)
                    }
                }
                // That type's adapter has not arrived yet, so all later types keep waiting.
                if (!hasSearched) {
                    break
                }
            }
        }

        handleEmptyState()
    }

    private fun handleEmptyState() {
        // Acts only once no pending type is left. An empty mAdapter fails the refresh and shows
        // the empty view with refreshAction; items left over while a first load added nothing fail
        // the refresh and show a toast instead.
        if (getModuleTypes().size == 0) {
            if (mAdapter.itemCount == 0) {
                finishRefreshFailed()
                loadViewHelper?.showEmptyView(refreshAction)
                onEmpty?.invoke()
            } else if (firstLoad && !hasAddedAdapter) {
                finishRefreshFailed()
                this.showToast(R.string.network_error_load_again)
                onEmpty?.invoke()
            }
        }
    }

    /**
     * 请求失败
     */
    private fun finishRefreshFailed() {
        refreshLayout?.finishRefresh(false)
    }

    fun setRefreshAction(action: Action1<Unit>) {
        refreshAction = action
    }

    fun setEmptyCallback(action: () -> Unit) {
        this.onEmpty = action
    }

    /**
     * First entry of that type in moduleTabs, or null when there is none or no module list is
     * loaded.
     */
    private fun findModuleByType(moduleType: Int): PageModuleTabBo? {
        return moduleTabs?.firstOrNull { it.moduleType == moduleType }
    }

    /**
     * 获取adapter插入位置
     */
    private fun getInsertPosition(moduleType: Int): Int {
        // Index of the first occurrence of the type in the pending list, or -1 when absent; every
        // step is logged.
        var position = -1
        KLog.d(TAG, "getAdapterInsertPosition ")
        getModuleTypes().forEachIndexed { index, item ->
            KLog.d(TAG, "getAdapterInsertPosition moduleType = $moduleType index = $index item = $item  ${item == moduleType}")
            if (item == moduleType) {
                position = index
                return position
            }
        }
        return position
    }

    /**
     * Read each time adapter data are built; pit, recommendation and CTA adapters keep the value
     * from their creation.
     */
    fun setTabId(tabId: Int) {
        this.tabId = tabId
    }

    fun setTabName(tabName: String?) {
        this.tabName = tabName
    }

    /**
     * 存在TabRecommendationAdapter，不刷新自定义推荐
     */
    fun toggleRecommendation(enable: Boolean) {
        // Enabling appends the cached type 7 adapter at the end of mAdapter when none is shown,
        // and drops 7 from the pending list so the drain stops waiting for it; nothing happens if
        // it was never built. Disabling removes the shown one but keeps it cached.
        if(enable) {
            if (findAdapter(TabRecommendationAdapter::class.java) == null) {
                adapterCache[7]?.let {
                    mAdapter.addAdapter(it)
                    if (getModuleTypes().contains(7)) {
                        getModuleTypes().remove(7)
                    }
                }
            }
        } else {
            findAdapter(TabRecommendationAdapter::class.java)?.let { mAdapter.removeAdapter(it) }
        }
    }

    /**
     * Read on every call, so a change of the switch is seen by the next response or drain.
     */
    private fun isCustomRecommend(): Boolean {
        val preference = AppPreference.getInstance()
        return preference.customRecommendSwitcher
    }

    /**
     * Created on first use and then reused; its order is the order in which adapters are added.
     */
    private fun getModuleTypes(): ArrayList<Int> = moduleTypesLazy.value

    companion object {
        private const val TAG = "TabItemAdapterManager"
    }
}
