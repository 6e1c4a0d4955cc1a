/*
 * Exposes SmartRefreshLayout to React Native as RCTRefreshView, with a YJRefreshHeader installed
 * and load-more turned off. JavaScript props set the drag, refresh and header options. A
 * pull-to-refresh fires the native topRefresh event, which JavaScript receives as onRefresh.
 * JavaScript then sends the finishRefresh command, mapped to id 1000, to end the refresh after a
 * delay.
 */
package com.obleto.prirarix.rn.weidget

import com.facebook.react.bridge.ReadableArray
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.obleto.prirarix.personalized.view.YJRefreshHeader

class ReactRefreshViewManager : ViewGroupManager<SmartRefreshLayout>() {
    /**
     * getCommandsMap and receiveCommand share this id, so the two must stay in agreement.
     */
    private val commandFinishRefresh = 1000
    override fun getCommandsMap(): MutableMap<String, Int> {
        return MapBuilder.of("finishRefresh", commandFinishRefresh)
    }

    override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any> {
        // Maps the native event name topRefresh, the name RefreshEvent.getEventName returns, to
        // the JavaScript prop onRefresh.
        return MapBuilder.builder<String, Any>()
            .put("topRefresh", MapBuilder.of("registrationName", "onRefresh"))
            .build()
    }

    override fun getName(): String {
        return "RCTRefreshView"
    }


    @ReactProp(name = "enableOverScrollDrag", defaultBoolean = true)
    fun setEnableOverScrollDrag(
        smartRefreshLayout: SmartRefreshLayout,
        enableOverScrollDrag: Boolean
    ) {
        smartRefreshLayout.setEnableOverScrollDrag(enableOverScrollDrag)
    }

    @ReactProp(name = "enableRefresh", defaultBoolean = true)
    fun setEnableRefresh(smartRefreshLayout: SmartRefreshLayout, enableRefresh: Boolean) {
        smartRefreshLayout.setEnableRefresh(enableRefresh)
    }

    @ReactProp(name = "headColorType", defaultInt = 0)
    fun setHeadColorType(smartRefreshLayout: SmartRefreshLayout, colorType: Int) {
        // Only a YJRefreshHeader gets the color type; with any other header this does nothing.
        // createViewInstance installs a YJRefreshHeader, so by default the call applies.
        val header = smartRefreshLayout.refreshHeader
        val headerView = if (header is YJRefreshHeader) header else null
        headerView?.setColorType(colorType)
    }

    @ReactProp(name = "headerHeight", defaultFloat = 0f)
    fun setHeaderHeight(smartRefreshLayout: SmartRefreshLayout, headHeight: Float) {
        smartRefreshLayout.setHeaderHeight(headHeight)
    }

    @ReactProp(name = "headerMaxDragRate", defaultFloat = 2.5f)
    fun setHeaderMaxDragRate(smartRefreshLayout: SmartRefreshLayout, headerMaxDragRate: Float) {
        smartRefreshLayout.setHeaderMaxDragRate(headerMaxDragRate)
    }

    override fun addEventEmitters(
        reactContext: ThemedReactContext,
        view: SmartRefreshLayout
    ) {
        // Each refresh dispatches a RefreshEvent carrying this view's React tag through
        // UIManagerModule's event dispatcher.
        view.setOnRefreshListener {
            reactContext.getNativeModule(UIManagerModule::class.java).eventDispatcher.dispatchEvent(
                RefreshEvent(view.id)
            )
        }
    }

    /**
     * 创建view
     */
    override fun createViewInstance(reactContext: ThemedReactContext): SmartRefreshLayout {
        val smartRefreshLayout = SmartRefreshLayout(reactContext) //声明一个刷新View
        smartRefreshLayout.setEnableLoadMore(false) //禁用加载更多
        smartRefreshLayout.setRefreshHeader(YJRefreshHeader(reactContext))
        return smartRefreshLayout
    }

    /**
     * 接受命令
     */
    override fun receiveCommand(
        root: SmartRefreshLayout,
        commandId: Int,
        args: ReadableArray?
    ) {
        if (commandId == commandFinishRefresh) {
            // Any other command id is ignored and args are never read; 1500 is the delay passed to
            // finishRefresh.
            root.finishRefresh(1500)
        }
    }

    class RefreshEvent(viewTag: Int) : Event<RefreshEvent>(viewTag) {
        override fun getEventName(): String {
            return "topRefresh"
        }

        override fun dispatch(rctEventEmitter: RCTEventEmitter) {
            // Sends no payload, so the JavaScript handler learns only that a refresh started.
            rctEventEmitter.receiveEvent(viewTag, eventName, null)
        }
    }
}
