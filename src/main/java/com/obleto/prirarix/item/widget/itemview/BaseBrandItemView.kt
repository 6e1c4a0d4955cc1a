/*
 * Abstract base for brand session item views. Subclasses apply the price typeface and bind a
 * session's data into a view holder. Callers can attach a countdown listener.
 */
package com.obleto.prirarix.item.widget.itemview

import android.graphics.Typeface

import androidx.appcompat.widget.AppCompatTextView

import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.utils.celebration.CalendarReminderHelp
import com.obleto.prirarix.item.view.main.utils.BrandCountDownTimer
import com.obleto.prirarix.personalized.bo.TimesBizInfo

/**
 * 品牌专场及子View
 */
abstract class BaseBrandItemView() {

    /**
     * 类型字体
     */
    public abstract fun setTypePeface(priceTypeface: Typeface, activityTimesId: Int, isSeller: Boolean, className: String)


    /**
     * 绑定view
     */
    public abstract fun bindData(holder: ViewHolder, infoBo: TimesBizInfo?, position: Int,reminderHelp: CalendarReminderHelp)


    /**
     * Optional hook that gets a text view and its brand countdown timer. Subclasses decide when to
     * invoke it, and it stays null until a caller assigns one.
     */
    var countdownListener: ((AppCompatTextView, brandCountDownTimer: BrandCountDownTimer) -> Unit)? = null
}
