/*
 * Bridges app-wide EventBus events into a web page hosted by AgentWeb, either by calling
 * JavaScript functions on the page or by asking SubjectLogicHelper to reload it. It registers with
 * the default EventBus when constructed and unregisters only when its lifecycle reaches
 * ON_DESTROY, so it has to be added as an observer of a lifecycle. All subscribers run on the main
 * thread. A pay-done event reloads at once and also sets a flag so the page reloads once more on
 * the next resume.
 */
package com.obleto.prirarix.market.activity.web

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.prirarix.core.agentweb.AgentWeb
import com.prirarix.utils.GsonUtils
import com.obleto.prirarix.personalized.eventbusbo.AirHomeBackEventBo
import com.obleto.prirarix.personalized.eventbusbo.CommandPlayEventBusBo
import com.obleto.prirarix.personalized.eventbusbo.H5PayDoneStatus
import com.obleto.prirarix.personalized.eventbusbo.H5WebRefresh
import com.obleto.prirarix.personalized.eventbusbo.OrderEventBo

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 监听与处理Webview页面需要的各种事件
 */
class WebEventReceiver(private val logicHelper: SubjectLogicHelper, private val agentWeb: AgentWeb) : LifecycleObserver {

    /**
     * Set by a pay-done event and cleared by the next ON_RESUME after its extra reload.
     */
    private var pendingRefresh = false

    fun callJsFunction(jsName: String) {
        agentWeb.getJsAccessEntrace().callJs("javascript:$jsName()")
    }

    /**
     * The value goes between single quotes, so the page gets it as one JS string argument, e.g.
     * javascript:updateOrder('{"eventType":3,...}').
     */
    fun callJsFunctionWithValue(jsName: String, value: String) {
        agentWeb.getJsAccessEntrace().callJs("javascript:$jsName('$value')")
    }


    /**
     * Registration happens at construction, so events can arrive before the lifecycle reaches
     * ON_CREATE.
     */
    init {
        EventBus.getDefault().register(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageReceived(eventBo: AirHomeBackEventBo?) {
        logicHelper.onAirHomeBack(eventBo)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOrderListChangeListener(eventBo: OrderEventBo) {
        val fromType = eventBo.fromType
        // 类型4不通知页面, 其余类型转换为页面使用的eventType
        if (fromType != 4) {
            // Example: fromType 5 becomes eventType 3, 6 becomes 4, 7 becomes 5, and any other
            // value such as 1 passes through unchanged.
            val eventType = when (fromType) {
                6 -> 4
                5 -> 3
                7 -> 5
                else -> fromType
            }
            // A missing orderBo or orderId sends an empty string, not null.
            val orderId = eventBo.orderBo?.orderId ?: ""
            val data = mapOf("eventType" to eventType, "orderId" to orderId, "isPresell" to if (eventBo.isPreSaleOrder) 1 else 0)
            callJsFunctionWithValue("updateOrder", GsonUtils.toJson(data))
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecruitReceived(eventBo: H5PayDoneStatus?) {
        pendingRefresh = true
        // The page reloads now and again on the next resume, because the flag set above is only
        // cleared there.
        logicHelper.reloadPage()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        if (pendingRefresh) {
            logicHelper.reloadPage()
            pendingRefresh = false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareCommandBack(commandPlayEventBusBo: CommandPlayEventBusBo?) {
        try {
            // A null event, or one that reports a command, leaves the page untouched.
            if (commandPlayEventBusBo != null) {
                if (!commandPlayEventBusBo.isHaveCommand) {
                    callJsFunction("noNewCommand")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecruitReceived(eventBo: H5WebRefresh?) {
        logicHelper.reloadWebView()
    }

}
