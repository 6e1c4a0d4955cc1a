/*
 * Contract for label renderers: from a rule, a screen-adaptation flag and a height, produce layout
 * params and a view, either of which may be null.
 */
package com.obleto.prirarix.personalized.utils.label

import android.content.Context
import android.view.View
import android.widget.LinearLayout

interface ILabelView {
    fun getLayoutParams(labelRuleBo: LabelRuleBo, isAdapterScreen: Boolean, labelHeight: Int): LinearLayout.LayoutParams?
    /**
     * 获取标签的布局View
     */
    fun getView(context: Context, labelRuleBo: LabelRuleBo, isAdapterScreen: Boolean, labelHeight: Int): View?
}
