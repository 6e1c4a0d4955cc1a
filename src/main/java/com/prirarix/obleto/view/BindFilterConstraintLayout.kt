/*
 * Blocks touches from reaching child views and turns a tap on the whole layout into opening the
 * inviter-binding screen. This happens while Authentication reports isVip() with a blank did. When
 * that condition does not hold, the layout behaves like a plain ConstraintLayout.
 */
package com.prirarix.obleto.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.prirarix.obleto.activity.web.StringUtils
import com.obleto.prirarix.personalized.AppPreference
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.comm.ACTUserLaunch

class BindFilterConstraintLayout : ConstraintLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        // The condition is checked only once, when the view is built. If it becomes true later,
        // touches are still intercepted, but no click listener has been attached here.
        if (Authentication.getInstance().isVip() && StringUtils.isBlank(Authentication.getInstance().did)){
            //监听绑定推荐人的事件
            setOnClickListener(View.OnClickListener {
                ACTUserLaunch.getInstance().openBindingInviter(1,"")
                AppPreference.getInstance().setBindInviterOpened(true)
            })
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // This is checked again on every event. Returning true sends the gesture to this layout's
        // own touch handling, so children get nothing and the click listener set in init can fire.
        return if (Authentication.getInstance().isVip() && StringUtils.isBlank(Authentication.getInstance().did)) {
            true
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }

}
