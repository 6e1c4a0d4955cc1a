/*
 * Base for home-page business modules that turn a module model into one adapter and keep it
 * attached to a shared DelegateAdapter. bindModule either lets a subclass take over through
 * onBindModule or runs the default path: build an AdapterModel, build an adapter, detach the
 * previous one, then attach the new one. Attach and detach update the fragment's module manager
 * adapterList and the DelegateAdapter together, with a contains check so each adapter is listed
 * once.
 */
package com.obleto.prirarix.item.view.main.common

import android.util.SparseIntArray

import com.alibaba.android.vlayout.DelegateAdapter
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.view.main.common.adapter.AbstractDataAdapter
import com.obleto.prirarix.log.YjLog

/**
 * 说明: 业务模块的抽象实现类
 */
abstract class AbstractWorkModule<ModuleModel, AdapterModel, Adapter : AbstractDataAdapter<ViewHolder, AdapterModel>>(
    var contextParams: ContextParams
) : IWorkModule<ModuleModel, AdapterModel, Adapter> {

    /**
     * The adapter this module currently owns. addToMainAdapter sets it and removeFormMainAdapter
     * resets it to null, and it is the fallback whenever a method receives a null adapter.
     */
    private var moduleAdapter: Adapter? = null
    private val mMaxRecycledViewsList: SparseIntArray by lazy {
        SparseIntArray(8)
    }

    /**
     * Runs first in bindModule; returning true skips doBindModule, but max-recycled-view setup
     * still follows.
     */
    open fun onBindModule(moduleModel: ModuleModel, position: Int, vararg otherParams: Any): Boolean = false

    /**
     * Stamps the held adapter with this module's view-type base and its position as rank; it runs
     * on every attach, even when the adapter is already listed.
     */
    open fun onInitAdapterParams(position: Int) {
        getModuleAdapter()?.apply {
            viewTypeBase = getItemViewType()
            rank = position
        }

    }

    override fun onClearCacheAdapter() {
        YjLog.appInfoLog(this::class.java.toString(), "onClearCacheAdapter")
        removeFormMainAdapter()
    }


    open fun onAlwaysExistClearCacheData() {

    }


    private fun getAdapter(adapter: Adapter?) = adapter ?: getModuleAdapter()


    open fun onDoBusinessLogic(moduleModel: ModuleModel, model: AdapterModel?, position: Int) {

    }


    open fun onConfigChildMaxRecycledViews(moduleModel: ModuleModel, position: Int): Boolean = false

    fun putChildMaxRecycledViews(
        childViewType: Int,
        childMaxRecycledViews: Int,
        adapter: AbstractDataAdapter<*, *>? = null
    ) {
    }


    open fun onBindSuccess() {

    }


    /**
     * Only the first attach of an adapter registers the lifecycle observer, lists it, adds it to
     * the DelegateAdapter and calls onBindSuccess; a repeat attach only refreshes view type and
     * rank.
     */
    override fun addToMainAdapter(adapter: Adapter?, position: Int) {
        getAdapter(adapter)?.apply {
            onInitAdapterParams(position)
            if (!contextParams.fragment.getModuleManager()?.adapterList?.contains(this)!!) {
                contextParams.fragment.lifecycle.addObserver(this@AbstractWorkModule)
                contextParams.fragment.getModuleManager()?.adapterList?.add(this)
                contextParams.delegateAdapter.addAdapter(this)
                setModuleAdapter(this)
                onBindSuccess()
            }
        }
    }

    /**
     * Does nothing unless the adapter is in the module manager's list, so a repeated call has no
     * further effect; inside apply, the log tag is the adapter's class.
     */
    override fun removeFormMainAdapter(adapter: Adapter?) {
        getAdapter(adapter)?.apply {
            if (contextParams.fragment.getModuleManager()?.adapterList?.contains(this) == true) {
                onPageDestroy()
                YjLog.appInfoLog(this::class.java.toString(), "removeFormMainAdapter")
                contextParams.fragment.getModuleManager()?.adapterList?.remove(this)
                contextParams.delegateAdapter.removeAdapter(this)
                setModuleAdapter(null)
            }
        }
    }

    /**
     * A null model is ignored. Any exception from the hooks is printed and swallowed, so a bind
     * that fails midway keeps whatever adapter state was set before the throw.
     */
    final override fun bindModule(moduleModel: ModuleModel?, position: Int, vararg otherParams: Any) {
        if (moduleModel != null) {
            try {
                if (!onBindModule(moduleModel, position, *otherParams)) {
                    doBindModule(moduleModel, position, *otherParams)
                }
                setModuleMaxRecycledViews(moduleModel, position)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Example: if onCreateAdapterModel returns null and isAlwaysExist is true, the adapter stays
     * attached and only onAlwaysExistClearCacheData runs; otherwise it is detached and dropped.
     * onDoBusinessLogic runs on every branch, possibly with a null model.
     */
    private fun doBindModule(moduleModel: ModuleModel, position: Int, vararg otherParams: Any) {
        val model = onCreateAdapterModel(moduleModel, *otherParams)
        if (model != null) {
            val adapter = onCreateModuleAdapter(moduleModel, model, position, *otherParams)
            // The old adapter must be removed before the field is replaced, because
            // onClearCacheAdapter acts on the adapter still held.
            if (adapter == null || adapter !== getModuleAdapter()) {
                onClearCacheAdapter()
            }
            setModuleAdapter(adapter)
            // With no adapter argument, addToMainAdapter picks up the adapter just stored; when
            // that is null nothing is attached.
            addToMainAdapter(position = position)
        } else {
            if (isAlwaysExist()) {
                onAlwaysExistClearCacheData()
            } else {
                onClearCacheAdapter()
                setModuleAdapter(null)
            }
        }
        onDoBusinessLogic(moduleModel, model, position)
    }


    private fun setModuleMaxRecycledViews(moduleModel: ModuleModel, position: Int) {
    }



    /**
     * Removes the lifecycle observer added in addToMainAdapter, so the module gets no further
     * lifecycle callbacks.
     */
    override fun onPageDestroy() {
        super<IWorkModule>.onPageDestroy()
        contextParams.fragment.lifecycle.removeObserver(this)

    }

    /**
     * Attaches an extra adapter beside the module's own without touching moduleAdapter or the
     * lifecycle observer; a null or already listed adapter is skipped.
     */
    fun addOtherAdapter(adapter: DelegateAdapter.Adapter<*>?) {
        adapter ?: return
        if (!contextParams.fragment.getModuleManager()?.adapterList?.contains(adapter)!!) {
            YjLog.appInfoLog(TAG, "addOtherAdapter: $adapter")
            contextParams.fragment.getModuleManager()?.adapterList?.add(adapter)
            contextParams.delegateAdapter.addAdapter(adapter)
        }
    }

    fun removeOtherAdapter(adapter: DelegateAdapter.Adapter<*>?) {
        adapter ?: return
        if (contextParams.fragment.getModuleManager()?.adapterList?.contains(adapter)!!) {
            contextParams.fragment.getModuleManager()?.adapterList?.remove(adapter)
            contextParams.delegateAdapter.removeAdapter(adapter)
        }
    }

    override fun getModuleAdapter(): Adapter? = moduleAdapter
    open fun setModuleAdapter(moduleAdapter: Adapter?) {
        this.moduleAdapter = moduleAdapter
    }

    open fun getItemViewType(): Int = IWorkModule.typeToBase(moduleType())

    open fun getDefaultMaxRecycledViews() = 1

    abstract fun onCreateAdapterModel(moduleModel: ModuleModel, vararg otherParams: Any): AdapterModel?

    abstract fun onCreateModuleAdapter(
        moduleModel: ModuleModel,
        model: AdapterModel,
        position: Int,
        vararg otherParams: Any
    ): Adapter?

    override fun hashCode(): Int = moduleType() + moduleId()
    /**
     * Identity is moduleType plus moduleId; the hash is their sum, so type 3 id 5 and type 5 id 3
     * share hash 8 yet stay unequal.
     */
    override fun equals(other: Any?): Boolean = if (other is AbstractWorkModule<*, *, *>) {
        moduleType() == other.moduleType() && moduleId() == other.moduleId()
    } else {
        false
    }

    companion object {
        private const val TAG = "AbstractWorkModule"
    }
}
