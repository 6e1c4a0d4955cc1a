package com.obleto.lifecyclecache

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * 生命周期相关缓存工具类
 * 存储维度：
 * <ul>
 *   <li>【Activity】在 onDestroy 时删除</li>
 *   <li>【自定义】按 targetCacheCls 查找已缓存的 lifecycleOwner，在其 onDestroy 时删除</li>
 *   <li>global 全局 不做删除，类似于 静态变量，整个应用生命周期都存在</li>
 * </ul>
 *
 * 取数流程：
 * [getFromCache] --> [LifecycleCacheImpl]的相关【getOrCreate】【createCachePool】【getOrPutInArray】【getOrPutInMap】
 *
 * 主要使用
 * （1）一般使用，在整个Activity生命周期中使用
 * [getFromCache] 的参数：Int 和 Object - 在Activity的onDestroy中会自动清除
 * （2）自定义生命周期范围中使用的，在自定义的生命周期范围中
 * [getFromCache] 的参数：targetCacheCls:Class - 在对应 lifecycleOwner 销毁时清除
 * （3）全局使用 global
 * [getFromCache] 的参数：isGlobalCache:Boolean - 全局变量从不清除
 */
object LifecycleCacheUtils {

    /**
     * lazy is synchronized by default, so only one LifecycleCacheImpl is created on first use,
     * even across threads.
     */
    private val lazyCache: Lazy<LifecycleCacheImpl> = lazy {
        LifecycleCacheImpl()
    }
    private fun getLifecycleCacheImpl(): LifecycleCacheImpl = lazyCache.value

    /**
     * #关键方法#
     *
     * 如果是全局的，参数传true
     *
     * 不然就得保证首次生成和取缓存在同一个地方，每次都能准确取到值
     * 如：
     *   若 在某个 Activity 中，首次生成在 onCreate中，不建议使用除了全局以外的其它缓存，因为可能首次生成时，会加到其它地方去
     */
    @JvmStatic
    fun <T> getFromCache(
        key: Any,
        isGlobalCache: Boolean = false,
        targetCacheCls: Class<*>? = null,
        generateCallback: (() -> T)? = null
    ): T? {
        // Without @JvmOverloads, Java callers must pass all four arguments.
        return getLifecycleCacheImpl().getOrCreate(key, isGlobalCache, targetCacheCls, generateCallback)
    }

    @JvmStatic
    @JvmOverloads
    fun <T> getCached(
        key: Any,
        generateCallback: (() -> T)? = null
    ): T? {
        // The default scope is the top activity's pool, which is cleared when that activity is
        // destroyed.
        return getFromCache(key, generateCallback = generateCallback)
    }

    /**
     * #辅助方法#
     * 主动添加内容
     * (只有当想要在getOrCreate之前写入value时才需要)
     * 时机：在getOrCreate之前调用
     *
     */
    @JvmStatic
    @JvmOverloads
    fun <T> putValue(key: Any, value: T) {
        // Always writes to the top activity's pool, never to the global one.
        putValueScoped(key, value)
    }

    @JvmStatic
    @JvmOverloads
    fun <T> putValueScoped(
        key: Any,
        value: T,
        isGlobalCache: Boolean = false
    ) {
        getLifecycleCacheImpl().putValue(key, value, isGlobalCache)
    }


}
