/*
 * A draggable floating panel: this FrameLayout hosts the ConstraintLayout clRoot, which
 * ViewDragHelper lets the user drag while collapsed and snaps to the nearest edge on release. Each
 * snap records a gravity and four margins that collapse() later writes into clRoot's layout params
 * as it shrinks it to a 50dp square showing only center. While expanded, a touch outside clRoot
 * collapses it, and other touches pass through onInterceptTouchEvent and onTouchEvent into the
 * drag helper, with computeScroll running the settle animation. A private path also empties a
 * cache directory and kills the process after a short delay.
 */
package com.obleto.prirarix.personalized.env

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.Process
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.FileUtils
import java.io.File
import kotlin.system.exitProcess

/**
 * Built on the context from Cxt.get(); clRoot and center must be assigned before the view is
 * attached, because onAttachedToWindow calls collapse.
 */
class EnvFloatView protected constructor() : FrameLayout(Cxt.get()) {
    lateinit var clRoot: ConstraintLayout
    lateinit var center: TextView
    lateinit var tv1: TextView
    lateinit var tv2: TextView
    lateinit var tv3: TextView
    lateinit var tv4: TextView
    lateinit var tv5: TextView
    lateinit var tv6: TextView
    lateinit var tv7: TextView
    lateinit var tv8: TextView

    private val constraintSet = ConstraintSet()
    private lateinit var mDragHelper: ViewDragHelper
    private var autoTransition = AutoTransition()

    /**
     * Extra pixels clRoot may be dragged past each edge before the release snaps it back.
     */
    private var dragMargin: Int = 0
    private var gravity = Gravity.START or Gravity.CENTER
    /**
     * Saved margins in the order left, top, right, bottom, as collapse() reads them.
     */
    private val margins = arrayOf(0, 0, 0, 0)
    /**
     * While true, drags are refused and outside touches collapse the panel.
     */
    private var expanded = false

    /**
     * Empty override, so any click listener passed to this view is dropped.
     */
    override fun setOnClickListener(ls: OnClickListener?) {
    }

    fun collapse(withAnimation: Boolean) {
        if (withAnimation) {
            // Must start before the layout and constraint changes below so the transition can
            // animate them.
            TransitionManager.beginDelayedTransition(this, autoTransition)
        }
        val lp: LayoutParams = clRoot.layoutParams as LayoutParams
        lp.height = 50f.dpToPx().toInt()
        lp.width = 50f.dpToPx().toInt()
        lp.gravity = gravity
        lp.leftMargin = margins[0]
        lp.topMargin = margins[1]
        lp.rightMargin = margins[2]
        lp.bottomMargin = margins[3]
        clRoot.layoutParams = lp
        // Cloned after the new size is set, so the set starts from clRoot's current constraints
        // before every child is reset.
        constraintSet.clone(clRoot)
        for (i in 0 until clRoot.childCount) {
            // Hides every child including center, which the next line makes visible again.
            hideView(constraintSet, clRoot.getChildAt(i))
        }
        constraintSet.setVisibility(center.id, View.VISIBLE)
        constraintSet.applyTo(clRoot)
        expanded = false
    }

    private val mDragCallback: ViewDragHelper.Callback = object : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            return child == clRoot && !expanded
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            var left = releasedChild.left
            var top = releasedChild.top
            val bottomDiff = measuredHeight - releasedChild.bottom
            val rightDiff = measuredWidth - releasedChild.right

            gravity = 0
            margins.fill(0)
            // Touching or crossing an edge: each axis is pinned inside the parent, or keeps its
            // offset as a margin.
            if (top <= 0 || bottomDiff <= 0 || left <= 0 || rightDiff <= 0) {
                if (top < 0) {
                    gravity = gravity or Gravity.TOP
                    margins[1] = 0
                    top = 0
                } else if (bottomDiff < 0) {
                    gravity = gravity or Gravity.BOTTOM
                    margins[3] = 0
                    top = measuredHeight - releasedChild.measuredHeight
                } else {
                    gravity = gravity or Gravity.TOP
                    margins[1] = top
                }
                if (left < 0) {
                    gravity = gravity or Gravity.LEFT
                    margins[0] = 0
                    left = 0
                } else if (rightDiff < 0) {
                    gravity = gravity or Gravity.RIGHT
                    margins[2] = 0
                    left = measuredWidth - releasedChild.measuredWidth
                } else {
                    gravity = gravity or Gravity.LEFT
                    margins[0] = left
                }
            } else {
                // Fully inside: it snaps to the single strictly nearest edge. For example, in
                // 1080x1920 with a 150px view at left 100, top 500, left is smallest, so it goes
                // to x 0 with top margin 500.
                if (top < bottomDiff && top < left && top < rightDiff) {
                    //hit top边
                    gravity = gravity or Gravity.TOP
                    margins[0] = left
                    top = 0
                } else if (bottomDiff < top && bottomDiff < left && bottomDiff < rightDiff) {
                    gravity = gravity or Gravity.BOTTOM
                    margins[0] = left
                    top = measuredHeight - releasedChild.measuredHeight
                } else if (left < top && left < bottomDiff && left < rightDiff) {
                    //hit left边
                    gravity = gravity or Gravity.LEFT
                    margins[1] = top
                    left = 0
                } else if (rightDiff < top && rightDiff < bottomDiff && rightDiff < left) {
                    gravity = gravity or Gravity.RIGHT
                    margins[1] = top
                    left = measuredWidth - releasedChild.measuredWidth
                } else {
                    // On a tie no edge is strictly nearest, so gravity stays 0, margins stay zero
                    // and it settles in the top-left corner.
                    left = 0
                    top = 0
                }
            }
            // Starts the settle animation that computeScroll keeps running frame by frame.
            mDragHelper.settleCapturedViewAt(left, top)
            invalidate()
        }

        override fun getViewVerticalDragRange(child: View): Int {
            return measuredHeight - child.measuredHeight
        }

        override fun getViewHorizontalDragRange(child: View): Int {
            return measuredWidth - child.measuredWidth
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            // Despite the names, the range is [-dragMargin, height - child.height + dragMargin];
            // with height 1000, child 150 and dragMargin 4 a top of 900 clamps to 854.
            val bottomBound = -dragMargin
            val topBound = (height - child.height) + dragMargin
            return Math.min(Math.max(top, bottomBound), topBound)
        }

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            val leftBound = -dragMargin
            val rightBound = (width - child.width) + dragMargin
            return Math.min(Math.max(left, leftBound), rightBound)
        }
    }

    init {
        val res = context.resources
        // The remainder of the screen width divided by 10, in pixels, so a 1080px-wide screen
        // gives 0.
        dragMargin = res.displayMetrics.widthPixels.rem(10)
        // mDragCallback is declared above this block, so it is already set when the helper is
        // created; moving the block higher would pass an unset callback.
        mDragHelper = ViewDragHelper.create(this, mDragCallback)
    }

    private fun hideView(constraintSet: ConstraintSet, child: View) {
        val id = child.id
        // Pins every side to the parent with zero margins, so hidden children collapse onto the
        // center of the square.
        connectToParent(constraintSet, id)
        clearMargins(constraintSet, id)
        // Children already GONE keep that state; only others become INVISIBLE.
        if (child.visibility != View.GONE) {
            constraintSet.setVisibility(id, View.INVISIBLE)
        }
    }

    private fun clearMargins(constraintSet: ConstraintSet, id: Int) {
        constraintSet.setMargin(id, ConstraintSet.TOP, 0)
        constraintSet.setMargin(id, ConstraintSet.BOTTOM, 0)
        constraintSet.setMargin(id, ConstraintSet.START, 0)
        constraintSet.setMargin(id, ConstraintSet.END, 0)
    }

    private fun connectToParent(constraintSet: ConstraintSet, id: Int) {
        constraintSet.connect(id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        constraintSet.connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        constraintSet.connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        constraintSet.connect(id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
    }

    private fun shouldCollapse(activity: Context, event: MotionEvent): Boolean {
        // Reads as (a DOWN outside clRoot) or any ACTION_OUTSIDE event.
        return event.action == MotionEvent.ACTION_DOWN && isOutsideTouch(activity, event) || event.action == MotionEvent.ACTION_OUTSIDE
    }

    private fun isOutsideTouch(context: Context, event: MotionEvent): Boolean {
        // Coordinates are relative to this view, compared against clRoot's bounds widened by the
        // window touch slop.
        val x = event.x.toInt()
        val y = event.y.toInt()
        val slop = ViewConfiguration.get(context).scaledWindowTouchSlop
        return x < -slop ||
                y < -slop ||
                x > (clRoot.right + slop) ||
                y > (clRoot.bottom + slop) ||
                x < (clRoot.left - slop) ||
                y < (clRoot.top - slop)
    }

    override fun computeScroll() {
        // True while the settle is still moving, so another frame is requested until the view
        // rests.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this@EnvFloatView)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return mDragHelper.shouldInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        mDragHelper.processTouchEvent(event)
        val x = event.x;
        val y = event.y;
        // Touches inside clRoot are consumed, keeping the gesture stream flowing to the drag
        // helper.
        return if (x >= clRoot.left && x <= clRoot.right && y >= clRoot.top && y <= clRoot.bottom) {
            true
        } else {
            super.onTouchEvent(event)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Starts collapsed with no animation at the saved gravity and margins.
        collapse(false)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // When collapsing, the event is consumed here so no child receives it.
        if (expanded && shouldCollapse(activity = context, event = ev)) {
            collapse(withAnimation = true)
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun onRestartRequired() {
        CommonTools.showGlobalToastMessage("切换成功，请重启应用")
        clearReactCache()
        // The 500 ms delay leaves the toast on screen briefly before the process ends.
        this@EnvFloatView.postDelayed({
            Process.killProcess(Process.myPid())
            exitProcess(0)
        }, 500L)
    }

    private fun clearReactCache() {
        val cacheDirPath: String = getReactCacheDir()
        deleteDirectoryExcept(cacheDirPath, "")
    }

    private fun getReactCacheDir(): String {
        val context: Context = Cxt.get()
        // Debug builds prefer the external files directory when storage is mounted or not
        // removable; release builds use internal filesDir and fall back only if that throws.
        val path: String = if (Cxt.isDebug()) {
            if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
                    || !Environment.isExternalStorageRemovable()) {
                getExternalFilesPath(context)
            } else {
                context.filesDir.path
            }
        } else {
            try {
                context.filesDir.path
            } catch (e: Exception) {
                e.printStackTrace()
                if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
                        || !Environment.isExternalStorageRemovable()) {
                    getExternalFilesPath(context)
                } else {
                    ""
                }
            }
        }
        // The result always ends with a separator.
        return path + File.separator + "react_new_native" + File.separator
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    private fun getExternalFilesPath(context: Context): String {
        return FileUtils.getFilesDirectory().absolutePath
    }

    fun deleteDirectoryExcept(dirPath: String, excludeFileName: String): Boolean {
        val dir = File(dirPath)
        val isDeleteDirSuccess: Boolean
        // Returns false when the path is missing or not a directory; otherwise only its contents
        // are deleted and the directory itself stays.
        isDeleteDirSuccess = if (dir.exists() && dir.isDirectory) {
            deleteFilesExcept(dir, excludeFileName)
        } else {
            false
        }
        return isDeleteDirSuccess
    }

    private fun deleteFilesExcept(dir: File, excludeFileName: String?): Boolean {
        var result = true
        // If listFiles returns null, nothing is deleted and the result stays true.
        dir.listFiles()?.let {
            for (file in it) {
                // The exclusion applies only to directories; a plain file with that name is still
                // deleted.
                if (file.isDirectory) {
                    // the excluded directory is kept together with its content
                    if (file.name == excludeFileName) {
                        continue
                    }
                    // A subdirectory is emptied first because File.delete fails on a non-empty
                    // directory; the infix and still runs the recursion after an earlier failure.
                    result = result and deleteFilesExcept(file, excludeFileName)
                }
                if (!file.delete()) {
                    result = false
                }
            }
        }
        return result
    }

    private fun Float.dpToPx(): Float {
        // Converts dp to pixels by screen density, so 50dp at density 3.0 is 150px.
        return this * context.resources.displayMetrics.density
    }

    companion object
}
