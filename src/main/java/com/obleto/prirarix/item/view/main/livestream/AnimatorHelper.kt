/*
 * Rotates a RecyclerView's secondary scenes list in an endless loop. The head item is removed, put
 * back at the tail 1100 ms later, and the cycle restarts 100 ms after that through the given
 * Handler.
 */
package com.obleto.prirarix.item.view.main.livestream

import android.os.Handler

import androidx.recyclerview.widget.RecyclerView

import com.obleto.prirarix.item.bo.HomeLiveBo
import com.obleto.prirarix.log.YjLog

class AnimatorHelper {
    companion object {

        fun loopAnimator(adapter: RecyclerView.Adapter<*>?, data: ArrayList<HomeLiveBo.SecondaryScenes>?, handler: Handler) {
            if (adapter == null) {
                return
            }
            if (data == null) {
                return
            }
            // The loop ends at once for a null adapter or list, and lists of three or fewer items
            // never rotate.
            if (data.size <= 3) return
            try {
                // 移出首个元素，延时后追加到末尾，形成循环滚动
                val firstElement = data[0]
                data.removeAt(0)
                adapter.notifyItemRemoved(0)

                handler.postDelayed(
                    {
                        data.add(firstElement)
                        adapter.notifyItemInserted(data.size - 1)
                        handler.postDelayed({ loopAnimator(adapter, data, handler) }, 100)
                    },
                    1100
                )
            } catch (e: Throwable) {
                YjLog.appInfoLog("AnimatorHelper", "loopAnimator error ${e.message}")
            }

        }
    }
}
