/*
 * Lays a view over an Activity's whole content area and takes it off again; LoadingUtils uses it
 * for its overlay.
 */
package com.obleto.prirarix.item.utils.kotlin

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import kotlin.jvm.JvmStatic

class ToppingUtils private constructor() {
    companion object{
        @JvmStatic
        fun addView(activity: Activity?, targetView: View?) {
            if (targetView == null) return
            // A view can have only one parent, so it is detached first. This lets the same view be
            // added again on every show.
            removeView(targetView)

            // -1 is MATCH_PARENT, so the view fills the content area in both directions.
            val layoutParams = ViewGroup.LayoutParams(-1, -1)
            activity?.addContentView(targetView, layoutParams)
        }

        @JvmStatic
        fun removeView(targetView: View?) {
            if (targetView == null) return

            val viewParent = targetView.parent
            if (viewParent is ViewGroup)
                viewParent.removeView(targetView)
        }
    }
}
