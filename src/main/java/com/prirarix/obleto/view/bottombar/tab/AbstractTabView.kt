/*
 * Base behaviour shared by tabs. bind stores the model and container and then calls initContext,
 * so helpers that use the container work only after bind. Subclasses inflate a layout into the
 * container, find or create child views, and restyle the icon and name through TabHelper using the
 * model's selected and unselected values. The touch callbacks never consume events.
 */
package com.prirarix.obleto.view.bottombar.tab

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.prirarix.obleto.view.bottombar.TabItemView

abstract class AbstractTabView constructor(
    iconLoader: IconLoader? = null
) : TabView {
    /**
     * lateinit, set in bind; any access before bind throws.
     */
    private lateinit var mItemContainer: TabItemView
    /**
     * Stays -1 until setPosition is called.
     */
    private var position: Int = -1
    lateinit var model: TabItemView.TabItemModel
    private var iconLoader: IconLoader? = iconLoader


    override fun setPosition(position: Int) {
        this.position = position
    }

    override fun setIconLoader(iconLoader: IconLoader?) {
        this.iconLoader = iconLoader
    }

    /**
     * The model and container must be assigned before initContext, which builds views against
     * them.
     */
    override fun bind(model: TabItemView.TabItemModel, itemContainer: TabItemView) {
        this.model = model
        this.mItemContainer = itemContainer
        initContext(getContext())
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        return false
    }

    override fun interceptTouchEvent(event: MotionEvent?): Boolean {
        return false
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return false
    }

    /**
     * Without params, the container's default layout params for the child are used.
     */
    fun addChildView(child: View, params: ConstraintLayout.LayoutParams? = null) {
        params?.let {
            mItemContainer.addView(child, it)
        } ?: mItemContainer.addView(child)
    }

    override fun getPosition(): Int = position

    abstract fun initContext(context: Context)

    /**
     * Falls back to the generator both when the id is not found and when the lookup throws. With
     * no generator the result is null.
     */
    fun <T : View> findOrCreateView(id: Int, generator: (() -> T)? = null): T? {
        return try {
            mItemContainer.findViewById(id) ?: generator?.invoke()
        } catch (e: Exception) {
            generator?.invoke()
        }
    }

    fun getContext() = mItemContainer.context

    open fun getIconLoader(): IconLoader? = iconLoader

    fun isItemSelected(): Boolean {
        return mItemContainer.isSelected
    }

    open fun applyIconStatus(targetView: ImageView, selected: Boolean = isItemSelected(), position: Int = -1) {
        TabHelper.applyIcon(targetView, selected, model.getSelectedIcon(), model.getUnselectedIcon(), getIconLoader(), position)
    }

    open fun applyNameStatus(
        targetView: TextView,
        selected: Boolean = isItemSelected(),
        defaultSelectedColor: Int = Color.BLACK,
        defaultUnselectedColor: Int = Color.GRAY,
        position: Int = -1
    ) {
        // Text and size are rewritten only when they differ, which avoids needless relayouts. A
        // null name becomes empty text.
        if (targetView.text.toString() != model.getTabName().toString()) {
            targetView.text = model.getTabName() ?: ""
        }
        if (targetView.textSize != model.getFontSize()) {
            // The size is applied in dip units.
            targetView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, model.getFontSize())
        }
        // The model colour for the current state is used, and the matching default applies when
        // that colour cannot be resolved.
        targetView.setTextColor(
            TabHelper.parseColor(
                targetView.context,
                if (selected) model.getSelectedFontColor() else model.getUnselectedFontColor(),
                if (!selected) defaultUnselectedColor else defaultSelectedColor
            )
        )
    }

    /**
     * Inflates straight into the container. A failure is only printed, so callers go on to create
     * any missing views in code.
     */
    open fun setItemView(layout: Int) {
        try {
            View.inflate(mItemContainer.context, layout, mItemContainer)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun release() {

    }
}
