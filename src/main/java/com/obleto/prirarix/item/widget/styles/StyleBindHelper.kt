package com.obleto.prirarix.item.widget.styles

import android.util.SparseArray
import androidx.annotation.Keep

/**
 * IStyle 将 itemType 和 Style 绑定的 Helper 工具类
 *
 * 更可以直接获取指定类型的 ViewStyle
 * 默认容量为 12 个位置
 *
 * 泛型参数 H 是 Header 的类型,用于自动转换.在对应的地方用来确定 HeaderViewHolder 的类型
 */
@Keep
class StyleBindHelper<H>(private var cacheSize: Int = 12) {

    /**
     * Created on first use; cacheSize is only the starting capacity, and the map still grows past
     * it.
     */
    private val mCacheViewStyleMap: SparseArray<IStyle> by lazy { SparseArray<IStyle>(cacheSize) }

    /**
     * 清空所有缓存的 IStyle
     */
    fun clear() = mCacheViewStyleMap.clear()

    /**
     * 获取适配器布局风格
     * @param itemType Int
     * @param generator Function0<[@kotlin.ParameterName] IAdapterStyle<H, T>?>?
     * @return A?
     */
    inline fun <reified A : IAdapterStyle<H, T>, T> getAdapterStyle(itemType: Int, noinline generator: (() -> IAdapterStyle<H,T>?)? = null) : A? =
            getStyle(itemType) { generator?.invoke() } as? A

    /**
     * 获取具体的布局风格
     * @param itemType 对应 adapter 的 ViewType 来判断.相同的 ViewType 也应该是 相同的视图布局和风格
     * @param generator 提供一个风格的生成器.
     */
    fun getStyle(itemType: Int, generator: () -> IStyle?): IStyle? {
        return try {
            // A cached style wins, so the generator is skipped and a later generator for the same
            // itemType is ignored.
            var style: IStyle? = mCacheViewStyleMap.get(itemType)
            if (style == null) {
                style = generator()
                // A null result is not stored, so the generator runs again on the next call for
                // this itemType.
                if (style != null) {
                    mCacheViewStyleMap.put(itemType, style)
                }
            }
            style
        } catch (e: Exception) {
            // A throwing generator yields null and caches nothing.
            e.printStackTrace()
            null
        }

    }

    /**
     * 获取 Cell 布局风格
     * @param itemType Int
     * @param generator Function0<[@kotlin.ParameterName] IViewStyle<H>?>?
     * @return V?
     */
    inline fun <reified V : IViewStyle<H>> getViewStyle(itemType: Int, noinline generator: (() -> IViewStyle<H>?)? = null) = getStyle(itemType) { generator?.invoke() } as? V

}
