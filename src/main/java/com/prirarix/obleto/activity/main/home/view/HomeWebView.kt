/*
 * Lets the page's JavaScript decide whether parent views may take over this WebView's touch
 * gestures, and forwards page events to the app. Script calls set a volatile intercept flag and
 * post a parent-intercept request to the UI thread. Touch and over-scroll handling then reapply
 * that flag when a gesture ends or reaches a horizontal edge. Scroll offsets and page-scroll
 * messages go out through two optional callbacks, and search-bar visibility is broadcast on the
 * default EventBus.
 */
package com.prirarix.obleto.activity.main.home.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.eventbusbo.EventBusSearchBo
import com.obleto.prirarix.personalized.urlfilter.js.AndroidToJs
import org.greenrobot.eventbus.EventBus

class HomeWebView : WebView {
    /**
     * Volatile because the JavaScript bridge thread writes it while the UI thread reads it during
     * touch and over-scroll handling.
     */
    @Volatile
    private var scrollIntercept: Boolean = false
    set(value) {
        field = value
    }

    private fun setDisallowIntercept(disallowIntercept: Boolean) {
        requestDisallowInterceptTouchEvent(disallowIntercept)
    }
    var scrollListener: ((String)->Unit)?=null
    var onScrollY: ((Int)->Unit)?=null

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        // 添加js交互接口类
        addJavascriptInterface(HomeAndroidToJs(), "yjapphome")
        addJavascriptInterface(AndroidToJs(context, this), "yjapphome")
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context) : this(context, null)

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        YjLog.trace("onOverScrolled === isScrollIntercept=${scrollIntercept} scrollX=${scrollX} scrollY=${scrollY} clampedX=${clampedX} clampedY=${clampedY}")
        onScrollY?.invoke(scrollY)
        // Only a horizontal clamp, meaning the content edge was reached, can hand the gesture back
        // to the parent, and only if the page has not asked to keep it.
        if(clampedX){
            setDisallowIntercept(scrollIntercept)
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {

        YjLog.trace("onTouchEvent == isScrollIntercept=${scrollIntercept} ev action=${ev?.action}")
        val action = ev?.action
        // Down and move always block parent interception so that a gesture starts inside the page,
        // while up and cancel restore the page's chosen setting.
        if((action != null && action ==  MotionEvent.ACTION_DOWN) || (action != null && action ==  MotionEvent.ACTION_MOVE)){
            setDisallowIntercept(true)
        }else if((action != null && action ==  MotionEvent.ACTION_UP) || (action != null && action ==  MotionEvent.ACTION_CANCEL)){
            setDisallowIntercept(scrollIntercept)
        }
        return super.onTouchEvent(ev)
    }

    inner class HomeAndroidToJs {
        /**
         * @param type 1：true，其他：false
         */
        @JavascriptInterface
        fun jsCallNativeNavBarShowSearch(type: String) {
            EventBus.getDefault().post(EventBusSearchBo().apply {
                // Only the exact string "1" shows search; any other value, such as "true", hides
                // it.
                setShowSearchByFood(type == "1") })
        }

        @JavascriptInterface
        fun jsCallNativePageScroll(isScroll: String) {
            scrollListener?.invoke(isScroll)
        }

        /**
         * @param intercept 是否拦截手势响应 0：非拦截 其他：拦截
         */
        @JavascriptInterface
        fun jsGestureRespond(intercept: String?) {
            // Null and any value except "0" mean intercept, so parents stay blocked from taking
            // the gesture.
            scrollIntercept = (intercept != "0")
            YjLog.trace("isScrollIntercept=$scrollIntercept intercept=$intercept")
            val disallow = scrollIntercept
            // The flag is copied before posting because bridge methods do not run on the UI thread
            // and the field may change before the posted block runs.
            this@HomeWebView.post { setDisallowIntercept(disallow) }
        }
    }
}
