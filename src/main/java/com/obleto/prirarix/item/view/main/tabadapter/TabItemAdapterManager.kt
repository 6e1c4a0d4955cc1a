/*
 * Assembles the modules of one tab into a vlayout DelegateAdapter, adding them in the order the
 * tab's header response lists them even though their data responses can arrive in any order.
 * updateModule first takes the header, which rebuilds the moduleTypes queue. It then takes each
 * module response, which bindModuleAdapter turns into a new or cached adapter. An adapter is added
 * only when its type is at the head of the queue; others are parked in pendingAdapters and flushed
 * once every type before them has been added or dropped. Empty or failed responses drop their type
 * from the queue, and once the queue is empty updateEmptyState decides whether to show an error
 * state. Tab id, name, refresh flag and load views come from setters and are read while adapters
 * are built, so they apply to the responses that follow.
 */
package com.obleto.prirarix.item.view.main.tabadapter

import android.content.Context
import android.util.ArrayMap
import com.alibaba.android.vlayout.DelegateAdapter
import com.prirarix.yunjicore.kt.isEmpty2
import com.prirarix.yunjicore.kt.isNotEmpty
import com.prirarix.yunjicore.kt.setCommonToolsId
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
import com.obleto.prirarix.item.view.main.banner.BaseBannerAdapter
import com.obleto.prirarix.item.view.main.banner.HomeBannerAdapter
import com.obleto.prirarix.item.view.main.listener.IGetAdapterListener
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.AppPreference
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.bo.BannerManageResponse
import com.obleto.prirarix.personalized.config.ConfigUtil
import io.reactivex.rxjava3.functions.Consumer

/**
 * Keeps one tab's adapter state across loads: adapterCache survives new headers and only release
 * empties it, so a reload feeds existing adapters new data instead of rebuilding them.
 */
class TabItemAdapterManager(
    private val context: Context,
    mAdapter: DelegateAdapter
) {

    private var refreshLayout: SmartRefreshLayout? = null
    private var retryAction: Consumer<Unit>? = null
    private var loadViewHelper: LoadViewHelper? = null
    /**
     * Module descriptors from the latest header; findModuleBo reads names and ids from it, and it
     * is null before the first header and after release.
     */
    private var tabModules: MutableList<PageModuleTabBo>? = null
    /**
     * When true, the first adapter added after a header clears the DelegateAdapter, an empty
     * recommendation response drops type 7, and a reused recommendation adapter gets a leading
     * blank TabRecommendationBo.
     */
    private var isRefresh: Boolean = false
    private var tabId = 0
    private var tabName: String? = null
    /**
     * Becomes true once any adapter is added after a header; updateEmptyState reads it to spot a
     * refresh that added nothing.
     */
    private var hasContent = false
    /**
     * Limits onGetAdapter to one call per header, for the first adapter added while the
     * DelegateAdapter is empty.
     */
    private var listenerNotified = false
    private var fallbackAction: (() -> Unit)? = null
    private var adapterListener: IGetAdapterListener? = null
    private val delegateAdapter: DelegateAdapter = mAdapter
    /**
     * Adapters already built whose type is not yet at the head of moduleTypes, keyed by module
     * type and added later by the flush in bindModuleAdapter.
     */
    private val pendingAdapters = ArrayMap<Int, DelegateAdapter.Adapter<*>>()
    /**
     * One adapter per module type. A new header does not clear it, so a later response for the
     * same type refreshes the existing adapter in place.
     */
    private val adapterCache = ArrayMap<Int, DelegateAdapter.Adapter<*>>()
    /**
     * Queue of module types, in header order, that have been neither added nor dropped; only its
     * first entry may be added directly.
     */
    private val moduleTypes by lazy { ArrayList<Int>() }
    /**
     * Read once when the manager is built and passed as the seller flag to the flash sale and new
     * product adapters.
     */
    private val authEnabled = Authentication.getInstance().isSeller && ConfigUtil.enabled
    /**
     * Reset to true by each header, so at most one clear happens per load.
     */
    private var isFirstLoad = true


    /**
     * Called after every add, so the loading view and refresh spinner end as soon as the first
     * module appears.
     */
    private fun finishLoading() {
        loadViewHelper?.restore()
        refreshLayout?.finishRefresh()
    }


    /**
     * Ends the refresh with the failure flag; updateEmptyState uses it when a load yields nothing.
     */
    fun finishRefreshFailed() {
        refreshLayout?.finishRefresh(false)
    }


    /**
     * Scans from the last index down, so with several matches the most recently added one wins; a
     * null class or no match gives null.
     */
    fun <T : DelegateAdapter.Adapter<*>> findAdapter(clazz: Class<T>?): T? {
        if (clazz != null) {
            for (i in delegateAdapter.adaptersCount - 1 downTo 0) {
                val adapter = delegateAdapter.findAdapterByIndex(i)
                if (clazz.isInstance(adapter)) {
                    @Suppress("UNCHECKED_CAST")
                    return adapter as T
                }
            }
        }
        return null
    }

    /**
     * 获取adapter插入到adapters里面的位置。
     * @param moduleType 模块类型
     * @return int
     */
    private fun indexOfModuleType(moduleType: Int): Int {
        // Linear scan that returns the index of the first equal entry, or -1 when the type is not
        // queued; each comparison is logged.
        YjLog.appInfoLog("TabItemAdapterManager", "getAdapterInsertPosition ")
        var index = 0
        for (item in moduleTypes) {
            YjLog.appInfoLog("TabItemAdapterManager", "getAdapterInsertPosition moduleType = $moduleType index = $index item = $item  ${item == moduleType}")
            if (item == moduleType) {
                return index
            }
            index++
        }

        return -1
    }

    /**
     * 根据模块类型获取模块信息
     * @param moduleType int
     * @return PageModuleTabBo?
     */
    private fun findModuleBo(moduleType: Int): PageModuleTabBo? {
        // Returns the first descriptor with a matching type. With tabModules null it yields null;
        // types 7 and 8 then build no new adapter, and types 3 and 4 build one with null data.
        tabModules?.forEach {
            if (it.moduleType == moduleType) {
                return it
            }
        }
        return null
    }

    /**
     * 绑定模块adapter
     * @param bo BaseYJBo?
     * @param moduleType int
     */
    fun bindModuleAdapter(bo: BaseYJBo?, moduleType: Int) {
        // Every branch below removes `position` when the module is dropped, so this lookup must
        // come before any change to moduleTypes. It is -1 when the type is not queued, and then
        // nothing is removed.
        val position = indexOfModuleType(moduleType)
        // Stays null when the module is dropped or a needed descriptor is missing; the flush and
        // the empty-state check still run afterwards.
        var adapter: DelegateAdapter.Adapter<*>? = null
        // A failed or missing response drops the module and builds no adapter. The flush below
        // still runs, so the modules parked behind it are added.
        if (bo == null || !bo.noException()) {
            if (position >= 0) moduleTypes.removeAt(position)
        } else when (moduleType) {
            1 -> { //banner
                val bannerData = bo as? PageModuleTabBannerResponse
                if (bannerData?.data.isEmpty2()) {
                    if (position >= 0) moduleTypes.removeAt(position)
                } else {
                    // A cached adapter that is not a BaseBannerAdapter is reused without new data.
                    val tempAdapter = adapterCache[moduleType]
                    if (tempAdapter != null) {
                        (tempAdapter as? BaseBannerAdapter)?.let {
                            val bean = BannerManageResponse()
                            bean.data = bannerData?.data
                            // Each entry's imageUrl is copied into bannerImg on the response's own
                            // list before it reaches the adapter, here and for a new adapter
                            // alike.
                            bean.data?.forEach {
                                it.bannerImg = it.imageUrl
                            }
                            it.refreshBanners(bean)
                        }

                        adapter = tempAdapter
                    } else {
                        val bean = BannerManageResponse()
                        bean.data = bannerData?.data
                        bean.data?.forEach {
                            it.bannerImg = it.imageUrl
                        }
                        // A new banner adapter is given tabId once and cached, so the next load
                        // refreshes it instead of rebuilding it.
                        adapter = HomeBannerAdapter(context, bean, tabId)
                        adapterCache[moduleType] = adapter
                    }
                }
            }
            2 -> { //蛋坑位
                val pitData = bo as? PageModuleTabPitResponse
                //4个也不能显示了。都弄成5个了。
                if (pitData?.data.isEmpty2() || (pitData?.data?.size
                        ?: 0) <= 4
                ) {
                    if (position >= 0) moduleTypes.removeAt(position)
                } else {
                    // Sizes 5 to 9 keep the first 5 and 10 or more keep the first 10: 7 entries
                    // become 5, 12 become 10. The trimmed list is written back into bo, the same
                    // object as pitData, so the adapter sees it.
                    if ((pitData?.data?.size ?: 0) < 10) {
                        (bo as PageModuleTabPitResponse).data = pitData?.data?.subList(0, 5)
                    } else {
                        (bo as PageModuleTabPitResponse).data = pitData?.data?.subList(0, 10)
                    }
                    // The descriptor only supplies the module name for a new adapter.
                    val moduleBean = findModuleBo(moduleType)
                    val tempAdapter = adapterCache[moduleType]
                    if (tempAdapter != null) {
                        (tempAdapter as? TabItemPitAdapter)?.refreshData(pitData?.data)
                        adapter = tempAdapter
                    } else {
                        // A new adapter gets the module name, tabId as a string and tabName, and
                        // is cached for later responses.
                        adapter = TabItemPitAdapter(context, pitData)
                        adapter.moduleName = moduleBean?.moduleName
                        adapter.tabId = tabId.toString()
                        adapter.tabName = tabName
                        adapterCache[moduleType] = adapter
                    }
                }
            }
            3 -> {//新的限时特卖
                val specialData = bo as? PageModuleTabSpecialSaleResponse
                val dataList = specialData?.data?.toMutableList()
                // At least 4 entries are needed: 3 entries drop type 3, 4 entries build it. A null
                // list gives null, which is not false, so it drops the module as well.
                if (dataList?.isEmpty2() == false && dataList.size >= 4) {
                    val moduleBean = findModuleBo(moduleType)
                    // Without a header descriptor the bean is null, and a new adapter is still
                    // built with it.
                    val specialSaleBean = if (moduleBean != null) {
                        FlashSaleModuleBo().apply {
                            this.moduleType = moduleBean.moduleType
                            this.moduleId = moduleBean.moduleId
                            this.moduleName = moduleBean.moduleName
                            this.tabId = this@TabItemAdapterManager.tabId
                            this.tabName = this@TabItemAdapterManager.tabName
                            this.dataList = dataList
                        }
                    } else {
                        null
                    }

                    val tempAdapter = adapterCache[moduleType]
                    if (tempAdapter != null) {
                        (tempAdapter as? FlashSaleAdapter)?.apply {
                            setData(specialSaleBean)
                            // A reused adapter gets the freshly built bean and the seller flag; a
                            // new one receives both through its constructor and is cached.
                            seller = authEnabled
                        }
                        adapter = tempAdapter
                    } else {
                        adapter = FlashSaleAdapter(context, specialSaleBean, authEnabled)
                        adapterCache[moduleType] = adapter
                    }
                } else {
                    if (position >= 0) moduleTypes.removeAt(position)
                }
            }
            4 -> {//新品速递
                val newGoodsData = bo as? PageModuleTabNewGoodsResponse
                val dataList = newGoodsData?.data?.toMutableList()
                // Same rule as type 3: 4 or more entries are needed, and a null or shorter list
                // drops type 4.
                if (dataList?.isEmpty2() == false && dataList.size >= 4) {
                    val moduleBean = findModuleBo(moduleType)
                    // Built like the flash sale bean, and a missing descriptor again leaves it
                    // null.
                    val productExModuleBo = if (moduleBean != null) {
                        NewProductExModuleBo().apply {
                            this.moduleType = moduleBean.moduleType
                            this.moduleId = moduleBean.moduleId
                            this.moduleName = moduleBean.moduleName
                            this.tabId = this@TabItemAdapterManager.tabId
                            this.tabName = this@TabItemAdapterManager.tabName
                            this.dataList = dataList
                        }
                    } else {
                        null
                    }

                    val tempAdapter = adapterCache[moduleType]
                    if (tempAdapter != null) {
                        (tempAdapter as? NewProductExpressAdapter)?.apply {
                            setData(productExModuleBo)
                            seller = authEnabled
                        }
                        adapter = tempAdapter
                    } else {
                        adapter = NewProductExpressAdapter(context,productExModuleBo, authEnabled)
                        adapterCache[moduleType] = adapter
                    }
                } else {
                    if (position >= 0) moduleTypes.removeAt(position)
                }
            }
            7 -> {//为您推荐。  至少有一个空list
                val recommendData = bo as? PageModuleTabRecommendationResponse
                val dateList = recommendData?.data
                //推荐模块为空的话直接不显示，不是上滑加载的
                if (isRefresh && dateList.isEmpty2()) {
                    if (position >= 0) moduleTypes.removeAt(position)

                } else {
                    val tempAdapter = adapterCache[moduleType]
                    if (tempAdapter != null) {
                        // Copied so a blank TabRecommendationBo can go first on refresh without
                        // changing the response list; updateData receives isRefresh together with
                        // it.
                        val mutableDataList = dateList?.toMutableList()
                        if (isRefresh) {
                            mutableDataList?.add(0, TabRecommendationBo())
                        }
                        (tempAdapter as? TabRecommendationAdapter)?.updateData(isRefresh, mutableDataList)
                        adapter = tempAdapter
                    } else {
                        // A new recommendation adapter needs the header descriptor for its
                        // sourceId; without one nothing is built.
                        val moduleBean = findModuleBo(moduleType)
                        if (moduleBean != null) {
                            // Reached with an empty list only when isRefresh is false; contains
                            // guarantees position is a valid index here.
                            if (dateList.isEmpty2() && moduleTypes.contains(moduleType)) {
                                moduleTypes.removeAt(position)
                            }

                            (if (dateList.isNotEmpty()) dateList else null)?.let {
                                it.toMutableList().apply {
                                    this.add(0, TabRecommendationBo())
                                }.run {
                                    val tempAdapter = TabRecommendationAdapter(context, this)
                                    tempAdapter.tabId = tabId.toString()
                                    tempAdapter.sourceId = moduleBean.moduleName
                                    tempAdapter.pageId = tabName
                                    adapter = tempAdapter
                                    adapterCache[moduleType] = adapter
                                }
                            }
                        }
                    }
                }
            }

            8 -> {//cta模块.
                val ctaData = bo as? PageModuleTabCtaResponse
                val dateList = ctaData?.data
                // The module is dropped when isEmpty2 holds for the data object or for its
                // imageUrl.
                if (dateList.isEmpty2() || dateList?.imageUrl.isEmpty2()) {
                    if (position >= 0) moduleTypes.removeAt(position)
                } else {
                    val tempAdapter = adapterCache[moduleType]
                    // A cached adapter takes the new data through replaceData; a new one needs the
                    // descriptor for its title and is skipped without it.
                    if (tempAdapter != null) {
                        (tempAdapter as? TabCtaAdapter)?.replaceData(dateList)
                        adapter = tempAdapter
                    } else {
                        val moduleBean = findModuleBo(moduleType)
                        if (moduleBean != null) {
                            // sourceId here holds tabName, while on the recommendation adapter it
                            // holds the module name.
                            val tempAdapter = TabCtaAdapter(context, dateList)
                            tempAdapter.sourceType = tabId.toString()
                            tempAdapter.ctaTitle = moduleBean.moduleName
                            tempAdapter.sourceId = tabName
                            adapter = tempAdapter
                            adapterCache[moduleType] = adapter
                        }
                    }
                }
            }
        }
        adapter?.let {
            // Reused adapters now hold new data, so every built or reused adapter is notified
            // before it is added or parked.
            it.notifyDataSetChanged()

            //根据顺序加入adapter,前面的每次加载之后都要先移除掉
            if (moduleTypes.isNotEmpty() && moduleType == moduleTypes.first()) {
                //清除上一次请求添加进来的adapter
                if (isRefresh && isFirstLoad) {
                    isFirstLoad = false
                    // Clearing here rather than when the header arrives keeps the previous load on
                    // screen until the first new module is ready.
                    delegateAdapter.clear()
                }
                // While the custom recommendation switch is off, type 7 is neither added nor
                // dequeued. It stays queued and is parked so the flush can pass it, and
                // toggleRecommendation adds it later from the cache.
                if (moduleType != 7 || isCustomRecommendEnabled()) {
                    hasContent = true

                    // The listener only hears about an adapter added into an empty
                    // DelegateAdapter; after a clear that is the first new module.
                    if (!listenerNotified && delegateAdapter.adaptersCount == 0) {
                        listenerNotified = true
                        adapterListener?.onGetAdapter(it)
                    }


                    delegateAdapter.addAdapter(it)
                    finishLoading()
                    // The head of the queue is this type, so dropping index 0 dequeues it.
                    moduleTypes.removeAt(0)
                } else {
                    pendingAdapters[moduleType] = it
                }
            } else {
                // Not yet its turn: parked until every type before it in the queue is added or
                // dropped. A second response for the same type replaces the parked entry.
                pendingAdapters[moduleType] = it
            }
        }

        // Worked order with queue [1, 2, 8, 3, 4, 7]: 8 and 3 arrive first and are parked. 1
        // arrives, is added and dequeued, and the flush stops at 2, which has nothing parked. When
        // 2 arrives it is added, then the flush adds 8 and 3 in turn and stops at 4.
        if (moduleTypes.isNotEmpty() && pendingAdapters.isNotEmpty()) {
            val iterator = moduleTypes.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                var found = false

                // On a match the entry is removed from the queue through its iterator and from the
                // map, then the loop breaks, so the map is never iterated after it changes.
                for ((key, value) in pendingAdapters.entries) {
                    if (key == item) {
                        // Type 7 is left queued and parked while the switch is off, and the flush
                        // passes over it.
                        if (key == 7 && !isCustomRecommendEnabled()) {
                            found = true
                            break
                        }
                        hasContent = true
                        // The same clear, listener and add steps as the direct path, so a parked
                        // adapter can be the first one shown after a header.
                        if (isRefresh && isFirstLoad) {
                            isFirstLoad = false
                            delegateAdapter.clear()
                        }
                        if (!listenerNotified && delegateAdapter.adaptersCount == 0) {
                            listenerNotified = true
                            adapterListener?.onGetAdapter(value)
                        }

                        delegateAdapter.addAdapter(value)
                        finishLoading()
                        found = true
                        iterator.remove()
                        pendingAdapters.remove(key)
                        break
                    }
                }

                // ✅ 第一个未找到，break 外部循环；否则继续
                if (!found) {
                    break
                }
            }

        }
        // Runs after every response, dropped ones included, so the empty check happens as soon as
        // the last queued type is resolved.
        updateEmptyState()
    }

    /**
     * Read on every call, so a changed switch takes effect at the next response or flush.
     */
    private fun isCustomRecommendEnabled(): Boolean {
        return AppPreference.getInstance().customRecommendSwitcher
    }


    /**
     * Drops references and queued state but leaves the DelegateAdapter's contents in place; a
     * recommendation adapter still shown there is found and released. refreshLayout,
     * loadViewHelper and retryAction stay null until set again.
     */
    fun release() {
        tabModules = null
        moduleTypes.clear()
        adapterCache.clear()
        pendingAdapters.clear()
        refreshLayout = null
        retryAction = null
        loadViewHelper = null
        val adapter = findAdapter(TabRecommendationAdapter::class.java)
        adapter?.release()
    }

    /**
     * Synchronized on the manager, so concurrent updateModule calls run one at a time; direct
     * calls to bindModuleAdapter or toggleRecommendation do not take this lock.
     */
    @Synchronized
    fun updateModule(moduleType: Int, bo: BaseYJBo?) {
        // A null response drops its module from the queue and flushes the modules parked behind it.
        if (bo == null) {
            bindModuleAdapter(null, moduleType)
            return
        }
        // The header decides which modules the tab shows and in what order. Module responses that
        // arrive before any header find an empty queue, are only parked, and the header then
        // clears them.
        if (bo is PageModuleTabResponse) {//模块头
            tabModules = bo.data ?: mutableListOf()
            // An empty or missing list falls back to six default modules in the order 1, 2, 8, 3,
            // 4, 7, with the type also passed as the third constructor argument.
            if (tabModules.isEmpty2()) {
                arrayListOf(
                    1,
                    2,
                    8,
                    3,
                    4,
                    7,
                ).forEach {
                    tabModules?.add(
                        PageModuleTabBo(
                            it, when (it) {
                                1 -> "banner模块"
                                2 -> "蛋坑位模块"
                                3 -> "限时特卖"
                                4 -> "新品速递"
                                8 -> "cta模块"
                                7 -> "为您推荐"
                                else -> ""
                            }, it
                        )
                    )
                }
            }

            // Restarts the queue for the new load; adapterCache is kept, and isRefresh stays as
            // the caller set it.
            moduleTypes.clear()
            pendingAdapters.clear()
            isFirstLoad = true
            hasContent = false
            listenerNotified = false
            tabModules?.forEach {
                moduleTypes.add(it.moduleType)
            }
            // Types 5 and 6 never enter the queue, so it never waits on them; bindModuleAdapter
            // has no branch for them either.
            removeOptionalTypes()

        } else if (bo is PageModuleTabBannerResponse) {// banner
            bindModuleAdapter(bo, 1)
        } else if (bo is PageModuleTabPitResponse) { //蛋坑位
            bindModuleAdapter(bo, 2)
        } else if (bo is PageModuleTabSpecialSaleResponse) { //新限时特卖
            bindModuleAdapter(bo, 3)
        } else if (bo is PageModuleTabNewGoodsResponse) { //新品速递
            bindModuleAdapter(bo, 4)
        } else if (bo is PageModuleTabRecommendationResponse) { // 为你推荐
            bindModuleAdapter(bo, 7)
        } else if (bo is PageModuleTabCtaResponse) { //cta模块
            // A response of any other class falls through: nothing is bound and updateEmptyState
            // does not run.
            bindModuleAdapter(bo, 8)
        }
    }

    /**
     * Handed to showErrorRetry when a load ends with nothing displayed.
     */
    fun setRetryAction(action: Consumer<Unit>) {
        retryAction = action
    }

    /**
     * Invoked by updateEmptyState in both failure cases, after the refresh is ended as failed.
     */
    fun setFallbackAction(action: () -> Unit) {
        fallbackAction = action
    }

    fun setAdapterListener(listener: IGetAdapterListener?) {
        adapterListener = listener
    }

    /**
     * Read on every response in bindModuleAdapter, so it applies to the responses that follow.
     */
    fun setIsRefresh(isRefresh: Boolean) {
        this.isRefresh = isRefresh
    }

    fun setRefreshLayout(srl: SmartRefreshLayout) {
        refreshLayout = srl
    }

    /**
     * A cached adapter keeps the tabId and tabName it was built with; only the beans of types 3
     * and 4 are rebuilt with the current values on each response.
     */
    fun setTabId(tabId: Int) {
        this.tabId = tabId
    }

    fun setTabName(tabName: String?) {
        this.tabName = tabName
    }

    fun setLoadViewHelper(loadViewHelper: LoadViewHelper) {
        this.loadViewHelper = loadViewHelper
    }


    /**
     * 判断是否要显示空页面或者其他提示
     */
    fun updateEmptyState() {
        // Acts only once the queue is empty, so it stays silent while any type is still awaited.
        if (moduleTypes.size == 0) {
            // Nothing displayed at all: the refresh ends as failed and the error view offers
            // retryAction.
            if (delegateAdapter.itemCount == 0) {
                finishRefreshFailed()
                loadViewHelper?.showErrorRetry(retryAction)
                fallbackAction?.invoke()
            } else if (isRefresh && !hasContent) {
                finishRefreshFailed()
                setCommonToolsId(R.string.network_error_load_again)
                fallbackAction?.invoke()
            }
        }
    }


    /**
     * remove here takes the value, not an index, and drops only its first occurrence.
     */
    fun removeOptionalTypes() {
        if (moduleTypes.contains(5)) {
            moduleTypes.remove(5)
        }
        if (moduleTypes.contains(6)) {
            moduleTypes.remove(6)
        }
    }


    /**
     * 对为你推荐做出切换更新.
     */
    fun toggleRecommendation(isShow: Boolean) {
        // Adds the cached type-7 adapter when none is shown; with nothing cached nothing happens.
        // Dequeuing 7 by value lets the queue empty out, which updateEmptyState waits for.
        if (isShow) {
            val curAdapter = findAdapter(TabRecommendationAdapter::class.java)
            if (curAdapter == null) {
                val adapter = adapterCache[7]
                adapter?.let {
                    if (!listenerNotified && delegateAdapter.adaptersCount == 0) {
                        listenerNotified = true
                        adapterListener?.onGetAdapter(it)
                    }
                    // No position is passed, so where it lands does not follow the header order.
                    delegateAdapter.addAdapter(it)
                    if (moduleTypes.contains(7)) {
                        moduleTypes.remove(7)
                    }
                }
            }
        } else {
            // Hiding removes the adapter from the DelegateAdapter only; it stays in adapterCache,
            // so a later show adds the same instance back.
            val tabRecommendation = findAdapter(TabRecommendationAdapter::class.java)
            if (tabRecommendation != null) {
                delegateAdapter.removeAdapter(tabRecommendation)
            }
        }
    }

    companion object
}
