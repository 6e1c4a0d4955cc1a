/*
 * Widens the swipe zone that opens the right-hand drawer of an XDrawerlayout and turns off that
 * drawer's edge peek, using reflection on the drawer's superclass. The default call widens the
 * zone to the full screen width. A null argument or any reflection failure leaves the layout as it
 * was, apart from steps that already ran.
 */
package com.obleto.live.view

import android.app.Activity
import android.graphics.Point

import androidx.customview.widget.ViewDragHelper

import com.obleto.foundlib.widget.XDrawerlayout

object DrawerLayoutHelper {
    fun setRightEdgeSizeDefault(activity: Activity?, drawerLayout: XDrawerlayout?) {
        setRightEdgeSize(activity, drawerLayout, 1.0f)
    }

    /**
     * displayWidthPercentage is a fraction of the screen width. For example, on a 1080-px-wide
     * display, 0.5 asks for a 540-px zone.
     */
    fun setRightEdgeSize(activity: Activity?, drawerLayout: XDrawerlayout?, displayWidthPercentage: Float) {
        if (activity == null || drawerLayout == null) {
            return
        }
        // Each lookup below throws if the field is missing or has another type. The catch then
        // stops the remaining steps, but an edge size already written stays changed.
        try {
            // mRightDragger and mRightCallback are both looked up on the superclass of the
            // runtime class.
            val leftDraggerField = drawerLayout.javaClass.superclass.getDeclaredField("mRightDragger")
            leftDraggerField.isAccessible = true
            val leftDragger: ViewDragHelper = leftDraggerField.get(drawerLayout) as ViewDragHelper
            // mEdgeSize is the width in pixels of the strip along the edge where a touch starts an
            // edge drag.
            val edgeSizeField = leftDragger.javaClass.getDeclaredField("mEdgeSize")
            edgeSizeField.isAccessible = true
            val edgeSize = edgeSizeField.getInt(leftDragger)
            val screenSize = Point()
            activity.windowManager.defaultDisplay.getSize(screenSize)
            // The current size is kept if it is already larger. For example, max(40, 1080 × 1.0)
            // gives 1080, so a touch anywhere across the screen counts as an edge touch.
            edgeSizeField.setInt(leftDragger, Math.max(edgeSize, (screenSize.x *
                    displayWidthPercentage).toInt()))
            val leftCallbackField = drawerLayout.javaClass.superclass.getDeclaredField("mRightCallback")
            leftCallbackField.isAccessible = true
            val leftCallback: ViewDragHelper.Callback = leftCallbackField.get(drawerLayout) as
                    ViewDragHelper.Callback
            // mPeekRunnable is read from the right callback object. Swapping in an empty Runnable
            // means the scheduled peek does nothing when it runs.
            val peekRunnableField = leftCallback.javaClass.getDeclaredField("mPeekRunnable")
            peekRunnableField.isAccessible = true
            // Replace the peek runnable with a no-op
            peekRunnableField[leftCallback] = Runnable { }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
