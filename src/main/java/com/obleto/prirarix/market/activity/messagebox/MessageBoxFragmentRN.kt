/*
 * Hosts the React Native "messageBox" component from messageBox.android.bundle and bridges it to
 * native code. getLaunchOptions reads the showBack argument and picks one of two modes:
 * "MessageMain" shows a back button, and "AppMain" pads for the status bar. The mode's fromPage
 * string prefixes every event sent to JS and filters incoming scheme events. On resume or when it
 * becomes visible, the fragment sends JS a snapshot of stored per-user message ids. EventBus
 * subscriptions, tied to the lifecycle through EventBusObserver, forward recommend-switch changes
 * and handle scheme requests from the RN side.
 */
package com.obleto.prirarix.market.activity.messagebox

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.View

import com.facebook.react.BaseScriptReactFragment
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.prirarix.utils.Cxt
import com.prirarix.utils.GsonUtils
import com.prirarix.obleto.aop.TryCatchAspect
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.SmartStatusBarUtil
import com.obleto.prirarix.base.util.EventBusObserver
import com.obleto.prirarix.market.R
import com.obleto.prirarix.market.activity.messagebox.presenter.MessageBoxPresenter
import com.obleto.prirarix.market.utils.MarketPreference
import com.obleto.prirarix.personalized.BoHelp
import com.obleto.prirarix.personalized.bo.MessageBoxBigIdBo
import com.obleto.prirarix.personalized.bo.MessageBundleBo
import com.obleto.prirarix.personalized.eventbusbo.CustomRecommendSwitchEvent
import com.obleto.prirarix.personalized.urlfilter.WebUrlImpl
import com.obleto.prirarix.rn.dao.RNSchemeEventBo
import com.obleto.report.behavior.news.YJReportTrack
import com.obleto.report.behavior.tools.ReportNewUtils

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @ClassName MessageBoxFragmentRN
 * @Description 消息盒子RN fragment(支持详情页和主包二跳)
 */
class MessageBoxFragmentRN : BaseScriptReactFragment() {

    /**
     * True selects the MessageMain mode. It is re-read from arguments both in getLaunchOptions and
     * in resetHeight.
     */
    private var showBack = false
    /**
     * Stays true until the first resume or first visibility, so the first appearance is reported
     * and later appearances push the cached ids.
     */
    private var firstVisit = true
    /**
     * Empty until getLaunchOptions runs, so events emitted earlier carry bare names such as
     * "CacheBo".
     */
    private var fromPage = ""

    override fun getMainComponentName(): String {
        return "messageBox"
    }

    override fun getBundleFile(): String {
        return "messageBox.android.bundle"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(EventBusObserver(this))
        MessageBoxPresenter(activity, 1).start()
    }

    override fun getLaunchOptions(): Bundle? {
        val provider = MessageBundleBo()
        // A missing arguments bundle or missing key gives false, which means AppMain mode.
        showBack = arguments?.getBoolean("showBack", false) ?: false
        if(arguments != null) {
            provider.listType = arguments?.getInt("listType", 0) ?: 0
        }
        if(showBack) {
            provider.showBack = true
            provider.immersiveBarHeight = 0
            fromPage = "MessageMain"
        } else {
            provider.showBack = false
            // The status bar height is converted from pixels to dp for JS; for example, 72 px at
            // density 3.0 gives 24.
            provider.immersiveBarHeight = (SmartStatusBarUtil.getStatusBarHeight(activity) / resources.displayMetrics.density).toInt()
            fromPage = "AppMain"
        }
        provider.fromPage = fromPage
        val bundle = Bundle()
        // The whole provider goes to JS as one JSON string under the key "bundle".
        bundle.putString("bundle", GsonUtils.getInstance().toJson(provider))
        return bundle
    }

    override fun onPause() {
        super.onPause()
        setUserVisibleHint(false)
    }

    override fun onResume() {
        super.onResume()
        // In MessageMain mode, the first resume sends nothing and only clears firstVisit, and
        // every later resume re-sends the id snapshot.
        if(!firstVisit) {
            emitEvent(fromPage + "CacheBo", GsonUtils.toJson(buildMessageBoxBigId()))
        }
        if(showBack && firstVisit) {
            firstVisit = false
        }
        setUserVisibleHint(true)
    }

    /**
     * Acts only in AppMain mode. The first visible call tracks page-10005, later visible calls
     * re-send the id snapshot, and hidden calls do nothing here.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if(!showBack) {
            if(userVisibleHint) {
                if(firstVisit) {
                    //首次可见才统计
                    ReportNewUtils.trackWithParams("page-10005", "1178", null)
                } else {
                    emitEvent(fromPage + "CacheBo", GsonUtils.toJson(buildMessageBoxBigId()))
                }
                //避免重复上报
                firstVisit = false
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun recommendSwitch(event: CustomRecommendSwitchEvent) {
        // The event name is mode-specific, for example "AppMainRecommendSwitch", and carries only
        // the switch flag.
        this.emitEvent(fromPage + "RecommendSwitch", event.isSwitch)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun rnSchemeMethod(eventBo: RNSchemeEventBo?) {
        if (eventBo == null) {
            return
        }
        val scheme = eventBo.getScheme() ?: return
        // Events addressed to the other mode's instance are ignored, so two live instances don't
        // both act on one scheme.
        if(fromPage == eventBo.fromPage) {
            if("obleto://common/getCacheMessageBoxBigIdBo" == scheme) {
                emitEvent(fromPage + "CacheBo", GsonUtils.toJson(buildMessageBoxBigId()))
            } else if(scheme.startsWith("obleto://rnToast?")) {
                try {
                    // Reads the toast text from the "content" query parameter of the scheme URI.
                    val content = Uri.parse(scheme).getQueryParameter("content")
                    CommonTools.showToastMessage(Cxt.get(), content)
                } catch (e: Exception) {
                    // A parse or toast failure is passed with its static join point to
                    // TryCatchAspect instead of propagating.
                    TryCatchAspect.aspectOf().handleException(Factory.makeJP(exceptionHandlerPart, this, null as Any?, e))
                }
            } else {
                //其它协议处理
                WebUrlImpl(activity, null, null).handleUrl(null, scheme)
            }
        }
    }

    override fun resetHeight() {
        showBack = arguments?.getBoolean("showBack", false) ?: false
        // MessageMain mode keeps the root view's own height.
        if (showBack)
            return
        getMainView()?.let { mainView ->
            mainView.post {
                mReactRootView?.run {
                    val layoutParams = this.layoutParams
                    layoutParams.height = getContentHeight()
                    mReactRootView.layoutParams = layoutParams
                }
            }
        }
    }

    private fun getContentHeight(): Int {
        // Gives 0 when mContext is not an Activity or no main_vp view is found.
        return getMainView()?.height ?: 0
    }

    private fun getMainView(): View? {
        return (mContext as? Activity)?.let { CommonTools.getContentRootView<View>(it) }
            ?.findViewById(R.id.main_vp)
    }

    private fun buildMessageBoxBigId(): MessageBoxBigIdBo {
        // Every preference key is suffixed with the consumer id, so each user's last-seen ids are
        // kept apart.
        val consumerId = BoHelp.getInstance().consumerId
        val bo = MarketPreference.getInstance8().getMessageBoxBigId(false)
        bo.downloadId = MarketPreference.getInstance8().getInt("found_message_new_downloadid" + consumerId)
        bo.likeId = MarketPreference.getInstance8().getInt("found_message_new_likeid" + consumerId)
        bo.followId = MarketPreference.getInstance8().getInt("found_message_new_followid" + consumerId, 0)
        bo.useId = MarketPreference.getInstance8().getInt("found_message_new_useid" + consumerId, 0)
        bo.commentId = MarketPreference.getInstance8().getInt("found_message_new_commentId" + consumerId, 0)
        bo.activityMessageId =
            MarketPreference.getInstance8().getInt("found_message_new_activityMessageId" + consumerId, 0)
        bo.systemNoticeId = MarketPreference.getInstance8().getInt("found_message_new_systemNoticeId" + consumerId, 0)
        bo.editSuggestId = MarketPreference.getInstance8().getInt("found_message_new_editSuggestId" + consumerId, 0)
        return bo
    }

    private fun emitEvent(eventName: String, data: Any?) {
        // If the React context is not yet created, the event is silently dropped.
        val reactContext = reactNativeHost.reactInstanceManager.currentReactContext ?: return
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit(eventName, data)
    }

    override fun getRNLifeCycleParam(): Any {
        // Returns the mode string, which stays empty until getLaunchOptions has run.
        return fromPage
    }

    companion object {
        @JvmField
        var exceptionHandlerPart: JoinPoint.StaticPart? = null

        init {
            preClinit()
        }

        private fun preClinit() {
            // Builds once, at class load, the catch-clause static join point for this class's
            // Exception handler, and rnSchemeMethod passes it to the aspect.
            val factory = Factory("MessageBoxFragmentRN.kt", MessageBoxFragmentRN::class.java)
            exceptionHandlerPart = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.market.activity.messagebox.MessageBoxFragmentRN", "java.lang.Exception", "<missing>"), 87)
        }
    }
}
