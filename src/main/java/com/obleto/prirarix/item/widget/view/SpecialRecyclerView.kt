/*
 * Extends RecyclerView so that an optional callback sees every touch event before normal dispatch,
 * and can claim it so that neither the list nor its children receive it.
 */
package com.obleto.prirarix.item.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

/**
 * 类描述： 可通过回调在分发前拦截触摸事件的 RecyclerView
 */
class SpecialRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {

    private var mInterceptDispatchCallback: IDispatchCallback? = null

    /**
     * 设置拦截事件回调
     */
    fun setDispatchInterceptCallback(callback: IDispatchCallback) {
        this.mInterceptDispatchCallback = callback
    }

    fun clearDispatch(){
        this.mInterceptDispatchCallback = null
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // A missing callback or a null result counts as false, so the default dispatch runs.
        val isIntercept = mInterceptDispatchCallback?.onDispatchTouchEvent(ev)?:false

        // When the callback claims the event, true is returned at once and the event is treated as
        // consumed without reaching super.
        return if (isIntercept) isIntercept else super.dispatchTouchEvent(ev)
    }

}
