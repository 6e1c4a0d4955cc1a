/*
 * Declares the contract for home tab pages and gives shared defaults: a web view wired to the
 * control source and EventBus, a one-time exposure report, skin application deferred until the
 * host fragment is added, and a manual pause or resume of the host fragment when annotated
 * lifecycle events arrive. Implementers supply the host fragment, control source, reported flag,
 * page id and page state, and the defaults call these. Manual lifecycle calls are logged through
 * FragmentLifecycleAspect. Caught exceptions go to TryCatchAspect with join points built in the
 * companion.
 */
package com.prirarix.obleto.activity.main.home.fragments

import android.content.Context
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.prirarix.obleto.activity.main.home.view.HomeWebView
import com.prirarix.obleto.aop.TryCatchAspect
import com.obleto.apm.aop.FragmentLifecycleAspect
import com.obleto.prirarix.item.view.main.fab.ControlSource
import com.obleto.prirarix.personalized.bo.SkinData
import com.obleto.prirarix.personalized.eventbusbo.HomeTabScrollY
import com.obleto.prirarix.personalized.urlfilter.WebUrlImpl
import com.obleto.report.behavior.news.YjReportEvent
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import org.greenrobot.eventbus.EventBus

/**
 * 首页 Tab 页统一接口
 */
interface PageFragment : LifecycleObserver {

    /**
     * The defaults act on this fragment; null makes applySkinWhenReady, onTopPause and onTopResume
     * do nothing.
     */
    fun getHostFragment(): Fragment?

    fun getControlSource(): ControlSource?

    fun setReported(reported: Boolean)

    /**
     * Used as both the tab name and the page name in the exposure event.
     */
    fun getPageId(): String?

    fun setPageId(pageId: String?)

    /**
     * Receives 2 and 1 during a manual pause or resume and 0 after it ends without error.
     */
    fun setPageState(pageState: Int)

    /**
     * 更新顶区（顶区色 + 背景图 + 图片 offset）。
     * 99Fragment 为空实现。
     */
    fun updateTopBar(color: String?, imgUrl: String?, scrollY: Int)

    /**
     * 更新皮肤（主区域背景 + 子 Fragment applySkinData）。
     */
    fun updateSkin(skinData: SkinData?)

    /**
     * 创建 HomeWebView：滚动状态转给 controlSource，滚动距离通过 EventBus 发出。
     */
    fun createWebView(context: Context): WebView {
        val webView = HomeWebView(context)
        // "1" in any letter case sends state 1 to the control source; any other value sends 0.
        webView.scrollListener = {
            if ("1".equals(it, ignoreCase = true)) {
                getControlSource()?.onStateChanged(1)
            } else {
                getControlSource()?.onStateChanged(0)
            }
        }
        // This post carries only the distance, with no tab position, unlike the HomeTabScrollY
        // posts in ObleTo99Fragment.
        webView.onScrollY = { EventBus.getDefault().post(HomeTabScrollY(it)) }
        return webView
    }

    /**
     * Null context gives null. A first failure is logged and creation is tried once more; if that
     * also fails, it is logged, printed and null is returned.
     */
    fun createWebViewSafely(context: Context?): WebView? {
        if (context == null) {
            return null
        }
        try {
            return createWebView(context)
        } catch (e: Exception) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(createViewErrorPoint, null, null, e))
            try {
                return createWebView(context)
            } catch (e2: Exception) {
                TryCatchAspect.aspectOf().handleException(Factory.makeJP(createViewRetryErrorPoint, null, null, e2))
                e2.printStackTrace()
                return null
            }
        }
    }

    /**
     * 是否已曝光上报
     */
    fun isReported(): Boolean

    /**
     * 曝光上报，每个页面只上报一次。
     */
    fun reportExposure() {
        if (isReported()) {
            return
        }
        // The flag is set before the event is built, so a throw during sending still stops later
        // attempts.
        setReported(true)
        YjReportEvent.pageLoad()
                .withPageId("10001")
                .withPointId("29095")
                .withTabName(getPageId())
                .withPageName(getPageId())
                .send()
    }

    /**
     * 对外接口：在合适时机安全应用皮肤（主区域背景 + 子 Fragment applySkinData）。
     * 若 Fragment 未 add，则在其 onResume 时再调用 updateSkin。
     */
    fun applySkinWhenReady(skin: SkinData?) {
        // Without a host fragment the skin is dropped.
        val fragment = getHostFragment() ?: return

        if (fragment.isAdded) {
            updateSkin(skin)
            return
        }

        // Each call made before the fragment is added registers its own observer. Each applies its
        // skin at the next ON_RESUME and then removes itself, so it runs once.
        val skinObserver = object : UpdateSkinObserver {
            override fun onResume() {
                updateSkin(skin)
                fragment.lifecycle.removeObserver(this)
            }
        }

        fragment.lifecycle.addObserver(skinObserver)
    }

    /**
     * 顶层页面切走时，手动让宿主 Fragment 走 onPause。
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onTopPause() {
        val fragment = getHostFragment()
        // Only added fragments are paused by hand.
        if (fragment != null && fragment.isAdded) {
            try {
                setPageState(2)
                val point = Factory.makeJP(onPauseCallPoint, null, fragment)
                try {
                    fragment.onPause()
                } finally {
                    // The finally block logs through FragmentLifecycleAspect even when onPause
                    // throws.
                    FragmentLifecycleAspect.aspectOf().logOnPause(point)
                }
                // Skipped if onPause throws; the catch then leaves pageState at 2.
                setPageState(0)
            } catch (e: Exception) {
                TryCatchAspect.aspectOf().handleException(Factory.makeJP(onPauseErrorPoint, null, null, e))
                e.printStackTrace()
            }
        }
    }

    /**
     * 顶层页面切回时，宿主 Fragment 可见则手动走 onResume。
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onTopResume() {
        val fragment = getHostFragment()
        // isVisible also keeps hidden tabs from being resumed.
        if (fragment != null && fragment.isAdded && fragment.isVisible) {
            try {
                setPageState(1)
                val point = Factory.makeJP(onResumeCallPoint, null, fragment)
                try {
                    fragment.onResume()
                } finally {
                    FragmentLifecycleAspect.aspectOf().logOnResume(point)
                }
                setPageState(0)
            } catch (e: Exception) {
                TryCatchAspect.aspectOf().handleException(Factory.makeJP(onResumeErrorPoint, null, null, e))
                e.printStackTrace()
            }
        }
    }

    /**
     * Its empty onResume is bound to ON_RESUME, so an implementation overrides only the callback
     * it needs.
     */
    interface UpdateSkinObserver : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResume() {
        }
    }

    /**
     * Each skip hook first dispatches the matching lifecycle name and then returns true to the
     * adapter.
     */
    class H5LifecycleHandler : WebUrlImpl.LifecycleInterceptAdapter() {
        override fun skipStart(): Boolean {
            dispatchLifecycle("onStart")
            return true
        }

        override fun skipStop(): Boolean {
            dispatchLifecycle("onStop")
            return true
        }
    }

    /**
     * Join-point descriptors built once when the interface class loads and shared by every
     * implementer's default methods.
     */
    companion object {
        private lateinit var onResumeCallPoint: JoinPoint.StaticPart
        private lateinit var onResumeErrorPoint: JoinPoint.StaticPart
        private lateinit var onPauseCallPoint: JoinPoint.StaticPart
        private lateinit var onPauseErrorPoint: JoinPoint.StaticPart
        private lateinit var createViewErrorPoint: JoinPoint.StaticPart
        private lateinit var createViewRetryErrorPoint: JoinPoint.StaticPart

        init {
            initJoinPoints()
        }

        private fun initJoinPoints() {
            val factory = Factory("PageFragment.kt", PageFragment::class.java)
            onResumeCallPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "onResume", "androidx.fragment.app.Fragment", "", "", "", "void"), 80)
            onResumeErrorPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.obleto.activity.main.home.fragments.PageFragment\$DefaultImpls", "java.lang.Exception", "e\$iv"), 201)
            onPauseCallPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "onPause", "androidx.fragment.app.Fragment", "", "", "", "void"), 97)
            onPauseErrorPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.obleto.activity.main.home.fragments.PageFragment\$DefaultImpls", "java.lang.Exception", "e\$iv"), 210)
            createViewErrorPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.obleto.activity.main.home.fragments.PageFragment\$DefaultImpls", "java.lang.Exception", "e"), 142)
            createViewRetryErrorPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.obleto.activity.main.home.fragments.PageFragment\$DefaultImpls", "java.lang.Exception", "e\$iv"), 219)
        }
    }

}
