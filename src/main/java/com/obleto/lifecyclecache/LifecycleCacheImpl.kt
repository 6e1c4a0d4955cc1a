/*
 * Caches values for a LifecycleOwner and drops them once that owner is DESTROYED. getOrCreate and
 * putValue first resolve an owner in getCachePool. On first use for that owner, getCachePool
 * creates its pool and attaches an observer that later clears it. Int keys are stored in the
 * pool's SparseArray and all other keys in its WeakHashMap.
 */
package com.obleto.lifecyclecache

import android.util.SparseArray
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.util.Collections
import java.util.HashMap
import java.util.WeakHashMap

/**
 * 生命周期相关缓存
 * 实现类
 */
internal class LifecycleCacheImpl {
    /**
     * Each owner gets both pools: an Int key uses the SparseArray, any other key the WeakHashMap.
     */
    private data class CachePool(
        var sparseArrayPool: SparseArray<Any>? = null,
        var hashMapPool: WeakHashMap<Any, Any>? = null
    )

    /**
     * Its lifecycle always reports RESUMED and discards observers, so the global pool is never
     * cleared.
     */
    private val globalLifecycleOwner: LifecycleOwner =
        LifecycleOwner { object : Lifecycle() {
            override fun getCurrentState(): State {
                return State.RESUMED
            }

            override fun addObserver(observer: LifecycleObserver) {
            }

            override fun removeObserver(observer: LifecycleObserver) {
            }

        }   }

    /**
     * Owners stay strongly referenced here until their observer removes them on DESTROYED.
     */
    private val lifecycleCacheMap: MutableMap<LifecycleOwner, CachePool> =
        Collections.synchronizedMap(HashMap(8))

    private fun findOwnerByClass(targetCacheCls: Class<*>?): LifecycleOwner? {
        return if (targetCacheCls != null) {
            var ret: LifecycleOwner? = null
            // Copies the keys under the map's lock, because iterating a synchronizedMap view needs
            // manual locking. Only owners that already have a pool can match, so a class never
            // cached before yields null.
            for(k in synchronized(lifecycleCacheMap) { lifecycleCacheMap.keys.toList() }){
                if (k.javaClass == targetCacheCls) {
                    ret = k
                    break
                }
            }
            ret
        } else null
    }

    /**
     * A null result from the callback is not stored, so the next call tries to generate the value
     * again.
     */
    private fun <T> getOrPutInArray(key: Int, sparseArrayPool: SparseArray<Any>?, generateCallback: (() -> T)?): T? {
        var value: Any? = sparseArrayPool?.get(key)
        if (value == null) {
            value = generateCallback?.invoke()
            if (value != null) {
                sparseArrayPool?.put(key, value)
            }
        }
        return value as? T
    }

    private fun <T> getOrPutInMap(
        key: Any,
        hashMapPool: WeakHashMap<Any, Any>?,
        generateCallback: (() -> T)?
    ): T? {
        var value: Any? = hashMapPool?.get(key)
        if (value == null) {
            value = generateCallback?.invoke()
            if (value != null) {
                hashMapPool?.put(key, value)
            }
        }
        return value as? T
    }

    /**
     * The pools are emptied before removal, so a caller still holding this CachePool sees no
     * entries.
     */
    private fun clearCachePool(key: LifecycleOwner) {
        val cachePool = lifecycleCacheMap.get(key)
        cachePool?.hashMapPool?.clear()
        cachePool?.sparseArrayPool?.clear()
        lifecycleCacheMap.remove(key)
    }

    private fun createCachePool(key: Any): CachePool {
        if (key is Int) {
            return CachePool(sparseArrayPool = SparseArray(8), hashMapPool = WeakHashMap(8))
        } else {
            return CachePool(sparseArrayPool = SparseArray(8), hashMapPool = WeakHashMap(8))
        }
    }

    /**
     * 由于使用[WeakHashMap] 的时候，生成的变量不要是跟缓存相同的类，不然没法回收
     */
    fun <T> getOrCreate(
        key: Any,
        isGlobalCache: Boolean,
        targetCacheCls: Class<*>?,
        generateCallback: (() -> T)?
    ): T? {
        val cachePool = getCachePool(key, isGlobalCache, targetCacheCls)
        if (cachePool != null) {
            val result = if (key is Int) {
                getOrPutInArray(key, cachePool.sparseArrayPool, generateCallback)
            } else {
                getOrPutInMap(key, cachePool.hashMapPool, generateCallback)
            }
            if (result != null) {
                return result
            }
        }
        // Also reached when no owner resolves, for example when no activity is on top. Each such
        // call then builds a fresh, uncached value.
        return generateCallback?.invoke()
    }

    private fun getCachePool(
        key: Any,
        isGlobalCache: Boolean,
        targetCacheCls: Class<*>?
    ): CachePool? {
        var cachePool: CachePool? = null
        // 获取LifecycleOwner
        val lifecycleOwner: LifecycleOwner? = if (isGlobalCache) {
            // 全局缓存
            globalLifecycleOwner
        } else if (targetCacheCls != null) {
            findOwnerByClass(targetCacheCls)
        } else {
            // Used only when the top activity implements LifecycleOwner; otherwise no pool is
            // found.
            ActivityUtils.getTopActivity() as? LifecycleOwner
        }
        if (lifecycleOwner != null) {
            // Lookup and creation share one lock, so concurrent first calls for an owner register
            // one observer and one pool.
            synchronized(lifecycleCacheMap) {
                cachePool = lifecycleCacheMap.get(lifecycleOwner)
                if (cachePool == null) {
                    // 监听生命周期
                    lifecycleOwner.lifecycle.addObserver(LifecycleCacheObserver(lifecycleOwner))
                    cachePool = createCachePool(key)
                    lifecycleCacheMap.put(lifecycleOwner, cachePool!!)
                }
            }
        }
        return cachePool
    }


    /**
     * 主动添加内容
     * (只有当想要在[getOrCreate]之前写入value时才需要)
     */
    fun <T> putValue(key: Any, value: T, isGlobalCache: Boolean) {
        // Passing null skips the class lookup, so only the global owner or the top activity can
        // receive the value.
        val cachePool = getCachePool(key, isGlobalCache, null)
        if(cachePool != null) {
            if (key is Int)
                cachePool.sparseArrayPool?.append(key, value)
            else {
                // With a non-Int key, a null value throws NullPointerException.
                cachePool.hashMapPool?.put(key, value!!)
                }
        }
    }

    /**
     * 生命周期监听
     * 销毁时移除相关类
     */
    private inner class LifecycleCacheObserver(val lifecycleOwner: LifecycleOwner):LifecycleEventObserver{
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            // Checks the owner's current state rather than the event. It detaches before clearing,
            // so the pool is removed exactly once.
            if(lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED){
                lifecycleOwner.lifecycle.removeObserver(this)
                clearCachePool(lifecycleOwner)
            }
        }
    }


}
