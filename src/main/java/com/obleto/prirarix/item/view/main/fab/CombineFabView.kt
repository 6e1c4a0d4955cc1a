/*
 * Keeps floating-button controllers in a sparse array keyed by fab type and fans each call out to
 * every stored controller in index order: scroll state, reload, visibility and destroy. The
 * constructor registers two controllers, key 1 for the default activity float and key 2 for the
 * WILL_BUY float. Both share the same fragment, parent, tab type and page type.
 */
package com.obleto.prirarix.item.view.main.fab

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.obleto.prirarix.item.view.main.fab.floatView.FloatView

open class CombineFabView @JvmOverloads constructor(
        @JvmField val fragment: Fragment,
        @JvmField val parent: ViewGroup,
        @JvmField val tabType: Int = 1,
        @JvmField val pageType: Int = -1
) : ControlSource {
    private val fabViewMap by lazy { SparseArray<CombineFloatView>(6) }
    val fabViews get() = fabViewMap

    init {
        addFabView(1, CombineFloatView(fragment, parent, tabType, pageType))
        addFabView(2, CombineFloatView(fragment, parent, tabType, pageType, FloatView.Type.WILL_BUY))
    }

    override fun onStateChanged(newState: Int) {
        val cursor: Int = fabViews.size()
        for (i in 0 until cursor) {
            fabViews.valueAt(i)?.onStateChanged(newState)
        }
    }

    override fun reload() {
        val cursor: Int = fabViews.size()
        for (i in 0 until cursor) {
            fabViews.valueAt(i)?.reload()
        }
    }

    open fun setVisible(show: Boolean) {
        val cursor: Int = fabViews.size()
        for (i in 0 until cursor) {
            fabViews.valueAt(i)?.setVisible(show)
        }
    }

    fun destroyFabViews() {
        val cursor: Int = fabViews.size()
        for (i in 0 until cursor) {
            fabViews.valueAt(i)?.onPageDestroy()
        }
    }

    /**
     * Putting an existing key replaces the earlier controller without destroying it, so its
     * observer and attached view stay alive.
     */
    fun addFabView(fabType: Int, fabViews: CombineFloatView) {
        fabViewMap.put(fabType, fabViews)
    }

    companion object {
    }

}
