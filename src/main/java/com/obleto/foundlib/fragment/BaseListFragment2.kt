/*
 * A generic paged list fragment: it reads its own subclass's generic superclass to find the
 * response type (argument 0) and to build the adapter (argument 2) through a no-argument
 * constructor. Setup runs in order: handleArguments reads the bundle, initView2 creates the
 * presenter, and onDataBound wires the refresh layout, RecyclerView, adapter and EventBus before
 * setting initialized. lazyLoad waits for that flag, then loadData sends requestKey, entityClass
 * and requestParams to BaseListPresenter, and onDataReceived or onLoadError handle the outcome.
 * pageIndex and isRefresh are the shared paging state: each response advances the page, and
 * isRefresh decides whether items replace or extend the list.
 */
package com.obleto.foundlib.fragment

import android.os.Bundle
import android.view.animation.DecelerateInterpolator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.utils.CollectionUtils
import com.prirarix.yunjicore.utils.CommonTools
import com.obleto.foundlib.R
import com.obleto.foundlib.databinding.BaseListFragmentBinding
import com.obleto.foundlib.presenter.BaseListPresenter
import com.obleto.foundlib.presenter.IBaseListView
import com.obleto.foundlib.widget.loadview.BlackLoadView
import com.obleto.prirarix.base.fragment.BaseYJFragment
import com.obleto.prirarix.bsnet.BaseYJBo
import com.obleto.prirarix.personalized.adapter.FooterHeaderQuickAdapter
import com.obleto.prirarix.personalized.i.IAdapter
import com.obleto.prirarix.personalized.i.IData
import com.obleto.prirarix.personalized.view.CommonLoadView
import com.obleto.prirarix.personalized.view.WhiteLoadView
import com.obleto.prirarix.personalized.view.YJRefreshHeader
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import java.util.concurrent.TimeUnit

/**
 * Description: 用于列表展示使用
 */
open class BaseListFragment2<T : BaseYJBo, E : Any, A : FooterHeaderQuickAdapter<E, *>> : BaseYJFragment(),
    IBaseListView<T> {

    /**
     * Name of the runtime subclass, not of BaseListFragment2 itself.
     */
    val className: String = this::class.java.name

    /**
     * Null when the direct superclass of the runtime class is not parameterized or its first
     * argument is not a plain class, so a class extending a subclass of this fragment gets null
     * here.
     */
    val entityClass: Class<T>? by lazy {
        resolveGenericType(0) as? Class<T>
    }

    //数据加载的参数
    val requestParams by lazy {
        // Holds the page as a string, starting at "0"; onDataReceived and pull-to-refresh
        // overwrite it with pageIndex.toString(), and the same map instance is sent on every
        // request.
        hashMapOf<String, Any>("pageIndex" to "0")
    }

    /**
     * 请求标记
     */
    var requestKey: String? = null

    //标识首次加载，防止重复加载
    private var firstLoad14 = true

    /**
     * 是否需要下拉刷新控件
     */
    var needRefresh = false

    /**
     * 数据是否是刷新，默认true
     */
    var isRefresh = true

    //是否初始化成功
    var initialized = false

    //当到倒数第几行时就开始加载
    var preLoadNum = 0

    // 是否开启条目中控件刷新动画
    var needItemAnimation = false

    //是否允许越界拖动
    var canOverScrollDrag = false

    /**
     * 是否开启EventBus
     */
    var enabledEventBus = false

    // 加载样式，3：黑色
    var loadingStyle = 0

    //加载失败id
    var errorTextId = 0

    //是否显示加载更多，默认false
    var showLoadMoreView = false

    // 加载更多样式，1：黑色，2：白色
    var loadMoreStyle = 0

    //加载更多背景颜色，仅当loadMoreStyle=1时有用
    var loadMoreBgColor = -1

    /**
     * Subscription of the lazyLoad polling chain, kept so onDetach can cancel it.
     */
    private var disposable: Disposable? = null

    //空数据提示语
    private var emptyTextId = -1

    //用来解析类数据类型
    val adapter: A by lazy {
        // Built on first access from generic argument 2; a missing public no-argument constructor
        // makes getConstructor throw, and a type that is not a FooterHeaderQuickAdapter ends in
        // the IllegalArgumentException.
        createAdapterInstance(2) ?: throw IllegalArgumentException("adapter must be not null!!!")
    }

    protected lateinit var mBinding1: BaseListFragmentBinding

    /**
     * Optional hooks; a null callback means no interception and the request observable is used
     * unchanged.
     */
    var callback: ICallback<T>? = null

    lateinit var mPresenter: BaseListPresenter

    /*这里支持多种布局*/
    var layoutManagerType = 0//类型 1是线性  2是线性横向  3是网格  4是瀑布流

    /*如果item的高度和宽度都是固定死的*/
    var hasFixedSize = false

    override fun getLayoutId(): Int {
        return R.layout.yj_market_base_list_framgent_layout
    }

    /**
     * Bundle defaults differ from the field defaults and apply only when a bundle exists; with a
     * null bundle, layoutManagerType stays 0 (linear), preLoadNum 0 and canOverScrollDrag false.
     * The load-more colour default is a color resource id, which is positive and so reaches
     * BlackLoadView.
     */
    override fun handleArguments(bundle: Bundle?) {
        bundle?.run {
            needRefresh = getBoolean("is_need_refresh", false)
            layoutManagerType = getInt("layout_manager_type", 1)
            hasFixedSize = getBoolean("has_fixed_size", false)
            emptyTextId = getInt("empty_text", -1)
            preLoadNum = getInt("pre_load_num", 1)
            needItemAnimation = getBoolean("is_need_item_animation", false)
            enabledEventBus = getBoolean("enabled_event_bus", false)
            canOverScrollDrag = getBoolean("can_over_scroll_drag", true)
            loadingStyle = getInt("loading_style", 1)
            errorTextId = getInt("error_text_id", 0)
            showLoadMoreView = getBoolean("is_show_load_more_view", false)
            loadMoreStyle = getInt("load_more_style", 1)
            loadMoreBgColor = getInt("load_more_bg_color", R.color.bg_1D1A22)
        }
    }

    override fun useDataBinding(): Boolean {
        return true
    }

    override fun onDataBound() {
        // recyclerView is assigned only here, so touching it earlier throws an
        // uninitialized-property error.
        mBinding1 = binding as BaseListFragmentBinding
        recyclerView = mBinding1.recyclerView

        // Only forces the lazy map into existence so later steps write to the same instance.
        initRequestParams()
        setupSmartRefresh()
        setupRecyclerView()
        setupRefresh()
        onViewInitialized()
        registerEventBus()
        // Set last, so lazyLoad's polling sees true only after every setup step, including
        // callback.onInit, has run.
        initialized = true
    }

    override fun initView2() {
        // loadData depends on mPresenter, so this must run before the first load.
        initPresenter()
    }

    protected lateinit var recyclerView: RecyclerView

    protected lateinit var mManager: RecyclerView.LayoutManager

    open fun onViewInitialized() {
        callback?.onInit()
    }

    private fun initRequestParams() {
        requestParams
    }

    private fun setupRecyclerView() {
        // 1 vertical list, 2 horizontal list, 3 two-column grid, 4 two-column vertical staggered
        // grid; 0 or any other value falls back to a vertical list.
        when (layoutManagerType) {
            1 -> {
                mManager = LinearLayoutManager(context)
            }
            2 ->
                mManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            3 ->
                mManager = GridLayoutManager(context, 2)
            4 ->
                mManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            else -> mManager = LinearLayoutManager(context)
        }

        mBinding1.recyclerView.layoutManager = mManager
        mBinding1.recyclerView.setHasFixedSize(hasFixedSize)

        adapter.bindToRecyclerView(mBinding1.recyclerView)

        mBinding1.recyclerView.adapter = adapter

        (mBinding1.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = needItemAnimation

        adapter.setHeaderFooterEmpty(true, true)

        if (showLoadMoreView) {
            adapter.setLoadMoreView(createLoadMoreView())
            adapter.setPreLoadNumber(preLoadNum)
            // Load-more turns off isRefresh so the response appends; the page sent is the one the
            // previous response already advanced to.
            adapter.setOnLoadMoreListener({
                isRefresh = false
                loadData()
            }, mBinding1.recyclerView)
            adapter.disableLoadMoreIfNotFullPage()
            adapter.setEnableLoadMore(true)
        }
    }

    open fun createLoadMoreView(): LoadMoreView {
        val loadMoreView = when (loadMoreStyle) {
            1 -> {
                // loadMoreBgColor is used only when positive, so the field default of -1 gives the
                // plain BlackLoadView.
                if (loadMoreBgColor > 0) BlackLoadView(loadMoreBgColor) else BlackLoadView()
            }
            2 -> {
                WhiteLoadView()
            }
            else -> {
                CommonLoadView()
            }
        }
        return loadMoreView
    }

    private fun showEmptyView() {
        // -1 means no custom message; loadingStyle 3 picks the black layouts, so emptyTextId -1
        // with style 3 shows load_empty_black without text.
        if (emptyTextId != -1) {
            if (loadingStyle == 3) {
                adapter.setEmptyViewWithMessage(R.layout.load_empty_black, Cxt.getStr(emptyTextId))
            } else {
                adapter.setEmptyViewWithTextRes(R.layout.load_empty, emptyTextId)
            }
        } else {
            if (loadingStyle == 3) {
                adapter.setEmptyView(R.layout.load_empty_black)
            } else {
                adapter.setEmptyView(R.layout.load_empty)
            }
        }
    }

    private fun showErrorView() {
        // errorTextId 0 means no message text; every variant retries through reloadData.
        if (errorTextId != 0) {
            if (loadingStyle == 3) {
                adapter.setEmptyViewWithErrorRetry(R.layout.load_error_center_black, errorTextId) { reloadData() }
            } else {
                adapter.setEmptyViewWithErrorRetry(R.layout.load_error, errorTextId) { reloadData() }
            }
        } else {
            if (loadingStyle == 3) {
                adapter.setEmptyViewWithRetryOnly(R.layout.load_error_center_black) { reloadData() }
            } else {
                adapter.setEmptyViewWithRetryOnly(R.layout.load_error) { reloadData() }
            }
        }
    }

    /**
     * While the adapter holds no items, its placeholder is swapped according to loadingStyle
     * before the request, replacing any earlier empty or error view.
     */
    fun reloadData() {
        if (CollectionUtils.isEmpty(adapter.data)) {
            adapter.setEmptyViewByType(loadingStyle)
        }
        loadData()
    }

    private fun setupRefresh() {
        if (needRefresh) {
            // Resetting firstLoad14 reopens lazyLoad's one-shot guard; page 0 is written to both
            // the field and the map so the response replaces the list.
            mBinding1.refreshLayout.setOnRefreshListener {
                firstLoad14 = true
                isRefresh = true
                pageIndex = 0
                requestParams["pageIndex"] = pageIndex.toString()
                lazyLoad()
            }
        }
    }

    protected fun setupSmartRefresh() {
        val smartRefreshLayout = mBinding1.refreshLayout
        smartRefreshLayout.setEnableRefresh(needRefresh)
        smartRefreshLayout.setRefreshHeader(YJRefreshHeader(smartRefreshLayout.context))
        smartRefreshLayout.setEnableOverScrollBounce(true)

        smartRefreshLayout.setReboundInterpolator(DecelerateInterpolator())
        smartRefreshLayout.setReboundDuration(250)
        smartRefreshLayout.setFooterHeight(150f)
        smartRefreshLayout.setEnableOverScrollDrag(canOverScrollDrag)

        smartRefreshLayout.setFocusable(true)
        smartRefreshLayout.setFocusableInTouchMode(true)
    }

    /**
     * Used by onLoadError to lock or restore pull-to-refresh and over-scroll drag.
     */
    protected fun setRefreshEnabled(enableRefresh: Boolean, enableOverScrollDrag: Boolean) {
        mBinding1.refreshLayout.setEnableRefresh(enableRefresh)
        mBinding1.refreshLayout.setEnableOverScrollDrag(enableOverScrollDrag)
    }

    protected var pageIndex = 0

    /**
     * The page advances on every response, even intercepted or empty ones; for example, the first
     * response moves pageIndex from 0 to 1 and stores "1", which the next load-more sends.
     */
    override fun onDataReceived(newData: T?) {
        callback?.onDataReceived(newData)

        //根据是否有刷新头来判断请是否有刷新事件
        if (needRefresh) {
            mBinding1.refreshLayout.finishRefresh(true)
        }
        mBinding1.refreshLayout.setEnableRefresh(needRefresh)
        mBinding1.refreshLayout.setEnableOverScrollDrag(canOverScrollDrag)
        pageIndex++
        requestParams["pageIndex"] = pageIndex.toString()

        // A callback returning true skips every adapter update, including load-more state and the
        // empty view.
        if ((callback?.interceptData(newData) == true).not()) {
            // A response that does not implement IData yields null and takes the empty branch.
            val data = (newData as? IData<E>)?.getDataList()
            if (!CollectionUtils.isEmpty(data)) {
                if (isRefresh) {
                    adapter.data.clear()
                    addItems(data)
                } else {
                    addItems(data)
                }
                adapter.loadMoreComplete()
            } else {
                // An empty refresh clears old rows; loadMoreEnd(false) stops further paging either
                // way.
                if (isRefresh) {
                    adapter.clear()
                }
                adapter.loadMoreEnd(false)
                // The empty view appears only when no rows remain, so an empty later page keeps
                // earlier rows.
                if (CollectionUtils.isEmpty(adapter.data)) {
                    showEmptyView()
                }
            }
        }
    }

    /**
     * pageIndex is not advanced on failure, so a retry asks for the same page. No rows: refresh is
     * locked and the error view with retry shown. Rows present but page 0 (a failed
     * pull-to-refresh): refresh is locked and a toast shown. Otherwise a load-more failed: refresh
     * settings are restored and the footer shows failure.
     */
    override fun onLoadError() {
        callback?.onFailed()
        if (needRefresh) {
            mBinding1.refreshLayout.finishRefresh(false)
        }

        if (CollectionUtils.isEmpty(adapter.data)) {
            setRefreshEnabled(false, false)
            showErrorView()
        } else if (pageIndex == 0) {
            setRefreshEnabled(false, false)
            CommonTools.showLoadErrorToast(context)
        } else {
            setRefreshEnabled(needRefresh, canOverScrollDrag)
            adapter.loadMoreFail()
        }
    }

    /**
     * defer reads initialized on each subscription; while it is false the IllegalStateException
     * makes retryWhen resubscribe after a 5 ms timer, so the chain polls every 5 ms until setup
     * finishes. Other errors pass through and are printed. Results are delivered on the main
     * thread.
     */
    override fun lazyLoad() {
        //这里要判断view的初始化状态
        Observable.defer { Observable.just(initialized) }
            .flatMap {
                if (it) {
                    Observable.just(it)
                } else {
                    Observable.error<Boolean>(IllegalStateException("\u8fd8\u6ca1\u6709\u521d\u59cb\u5316view"))
                }
            }
            .retryWhen { it ->
                it.flatMap { t ->
                    if (t is IllegalStateException) {
                        Observable.timer(5, TimeUnit.MILLISECONDS)
                    } else {
                        Observable.error<Long>(t)
                    }
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Boolean> {
                override fun onComplete() {
                }

                override fun onError(e: Throwable) {
                    (e as java.lang.Throwable).printStackTrace()
                }

                // firstLoad14 is cleared after the load, so later lazyLoad calls do nothing until
                // pull-to-refresh resets it.
                override fun onNext(t: Boolean) {
                    if (firstLoad14) {
                        reloadData()
                        firstLoad14 = false
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }
            })
    }

    /**
     * Cancels a still-polling lazyLoad, unregisters from EventBus if registered, and releases the
     * adapter when it implements IAdapter.
     */
    override fun onDetach() {
        super.onDetach()
        disposable?.let { if (!it.isDisposed) it.dispose() }
        if (enabledEventBus && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        (adapter as? IAdapter)?.release()
    }

    interface ICallback<T : Any> {

        /**
         * Receives the value the presenter passes to loadData's transform lambda; returning null
         * keeps Observable.just of that value.
         */
        fun loadObservable(t: T?): Observable<T>?

        fun onDataReceived(data: T?)

        /**
         * @return Boolean 是否要拦截
         */
        fun interceptData(data: T?): Boolean

        /**
         * 初始化
         */
        fun onInit()

        fun onFailed()
    }

    /**
     * No-op defaults: never intercepts and never replaces the request observable.
     */
    open class SimpleCallback<T : Any> : ICallback<T> {

        override fun loadObservable(t: T?): Observable<T>? {
            return null
        }

        override fun onDataReceived(data: T?) {

        }

        /**
         * @return Boolean 是否要拦截
         */
        override fun interceptData(data: T?): Boolean {
            return false
        }

        /**
         * 初始化
         */
        override fun onInit() {

        }

        override fun onFailed() {

        }
    }

    /**
     * 加载请求
     */
    private fun loadData() {
        // A null requestKey is sent as an empty string; entityClass may be null when the generic
        // type could not be read.
        mPresenter.requestList(requestKey ?: "", entityClass, requestParams) { callback?.loadObservable(it) ?: Observable.just(it) }
    }

    fun addItems(newData: List<E>?): Unit {
        // A null list is ignored rather than clearing anything.
        newData?.run { adapter.addData(this) }
    }

    private fun initPresenter() {
        // The same hash code keys both the presenter and the view registration.
        val hashCode = hashCode()
        mPresenter = BaseListPresenter(context, hashCode)
        mPresenter.putView(hashCode, this)
    }

    ///注册eventbus
    private fun registerEventBus() {
        // The isRegistered check keeps a repeated onDataBound from registering the fragment twice.
        if (enabledEventBus && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun createAdapterInstance(index: Int): A? {
        val adapterClass: Class<*>? = resolveGenericType(index)
        val ct = adapterClass?.getConstructor()
        val instance = ct?.newInstance()
        if (instance is FooterHeaderQuickAdapter<*, *>) {
            return instance as A
        }

        return null
    }

    /**
     * Reads only the direct generic superclass of the runtime class; the ClassCastException case
     * returns null.
     */
    private fun resolveGenericType(index: Int): Class<*>? {
        try {
            val type = javaClass.genericSuperclass
            return (type as ParameterizedType).actualTypeArguments[index] as Class<*>
        } catch (e: InstantiationException) {
        } catch (e: IllegalAccessException) {
        } catch (e: ClassCastException) {
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        }

        return null
    }

    companion object
}
