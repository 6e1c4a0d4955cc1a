package com.obleto.prirarix.item.view.main.common

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.view.main.common.adapter.AbstractDataAdapter

/**
 * <pre>
 * desc : 业务模块接口
 *      包含模块类型、所处ViewHolder和原始数据、接口组成
 * </pre>
 */
interface IWorkModule<ModuleModel, AdapterModel, Adapter : AbstractDataAdapter<ViewHolder, AdapterModel>> : IModuleLifecycleAdapter {
    companion object {
        /**
         * 模块类型转化为模块ID前缀；类型为0时按-1计算
         */
        fun typeToBase(moduleType: Int): Int {
            // Type 0 is treated as -1 so its base is not 0 and cannot overlap plain small ids;
            // e.g. type 3 gives 3000000, type 0 gives -1000000.
            return (if (moduleType == 0) -1 else moduleType) * 1000000
        }
    }

    /**
     * 模块id
     *
     * @return 模块id
     */
    fun moduleId(): Int

    /**
     * 模块类型
     *
     * @return 模块类型
     */
    fun moduleType(): Int

    /**
     * 数据&分页适配器
     *
     * @return 适配器
     */
    fun getModuleAdapter(): Adapter?

    /**
     * 是否始终存在
     * true:没有适配器时也不会被移除
     * false:没有适配器时从首页移除
     *
     * @return true or false
     */
    fun isAlwaysExist(): Boolean = false

    /**
     * 数据初始化
     *
     * @param moduleModel 模块数据
     * @param position    模块位置
     * @param otherParams 其他类型数据
     */
    fun bindModule(moduleModel: ModuleModel?, position: Int, vararg otherParams: Any)

    /**
     * 数据&分页适配器 添加到mainAdapter
     *
     * @param adapter  数据&分页适配器
     * @param position 位置
     */
    fun addToMainAdapter(adapter: Adapter? = null, position: Int = 0)

    /**
     * 数据&分页适配器 从mainAdapter移除
     *
     * @param adapter 数据&分页适配器
     */
    fun removeFormMainAdapter(adapter: Adapter? = null)

    /**
     * 清除缓存适配器
     */
    fun onClearCacheAdapter()

    /**
     * These overrides only forward to the inherited defaults, so the lifecycle annotations sit on
     * each member declared here.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun onPageCreate() {
        super.onPageCreate()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onPageResume() {
        super.onPageResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    override fun onPagePause() {
        super.onPagePause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onPageStop() {
        super.onPageStop()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onPageDestroy() {
        super.onPageDestroy()
    }
}
