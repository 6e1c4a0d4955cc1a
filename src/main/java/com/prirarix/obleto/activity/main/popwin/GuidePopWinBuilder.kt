/*
 * Wraps a multi-page newbie guide as a step in the popup chain. Callers add pages with addPage
 * before the chain reaches build2, which installs the guide listener, builds a controller and
 * shows it only when it has pages. getDataObservable only stores the emitter, so this step's data
 * arrives when emitComplete pushes an empty string and completes. The finished flag, set by
 * dismiss or finishAndNotify, makes a later build2 skip straight to the next popup.
 */
package com.prirarix.obleto.activity.main.popwin

import android.app.Activity
import com.prirarix.yunjicore.popwin.queue.PopChain
import com.prirarix.yunjicore.popwin.queue.PopWinNetBuilder
import com.obleto.prirarix.personalized.YJPersonalizedPreference
import com.obleto.prirarix.personalized.view.gui.NewbieGuide
import com.obleto.prirarix.personalized.view.gui.core.Builder
import com.obleto.prirarix.personalized.view.gui.core.Controller
import com.obleto.prirarix.personalized.view.gui.listener.OnGuideChangedListener
import com.obleto.prirarix.personalized.view.gui.model.GuidePage
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter

/**
 * 新手引导弹窗
 */
class GuidePopWinBuilder(activity: Activity) : PopWinNetBuilder<Any> {

    private val guideBuilder: Builder = NewbieGuide.with(activity)
        .setLabel("HomeGuide")
        .alwaysShow(true)

    fun addPage(guidePage: GuidePage) {
        guideBuilder.addGuidePage(guidePage)
    }

    interface OnShowNextPopupWindowListener {
        fun onShowNext()
    }

    private var listener: OnShowNextPopupWindowListener? = null
    private var controller: Controller? = null
    private var emitter: ObservableEmitter<Any>? = null
    private var finished = false

    override fun build2(t: Any?, chain: PopChain) {
        if (finished) {
            chain.next()
            return
        }

        guideBuilder.setOnGuideChangedListener(object : OnGuideChangedListener {
            override fun onGuideShown(controller: Controller) {
                // While the guide is on screen the preference records that the home guide is still
                // needed; onGuideChanged below stores false instead.
                if (controller.isShowing()) {
                    YJPersonalizedPreference.getInstance().saveNeedHomeGuide(true)
                }
            }

            // Hiding resets the controller, advances the chain, and only then tells the optional
            // listener to show its next popup.
            override fun onGuideHidden(controller: Controller) {
                controller.reset()
                chain.next()
                getListener()?.onShowNext()
            }

            override fun onGuideChanged(controller: Controller) {
                YJPersonalizedPreference.getInstance().saveNeedHomeGuide(false)
            }
        })

        val guideController = guideBuilder.build()
        if (guideController.pageCount() > 0) {
            guideController.show()
        }
        // The controller is kept so dismiss can remove the guide later.
        controller = guideController
    }

    override fun getDataObservable(): Observable<Any>? {
        // The emitter is stored only when something subscribes; until then emitComplete has
        // nothing to emit to.
        return Observable.create<Any> { e ->
            emitter = e
        }
    }

    fun dismiss() {
        finished = true
        // Removes a guide already on screen; controller stays null if build2 has not run yet.
        controller?.remove()
    }

    fun finishAndNotify() {
        finished = true
        emitComplete()
    }

    fun emitComplete() {
        // A null emitter makes this comparison false as well, so nothing is emitted before
        // subscription or after disposal.
        if (emitter?.isDisposed == false) {
            emitter?.onNext("")
            emitter?.onComplete()
        }
    }

    fun setListener(listener: OnShowNextPopupWindowListener?) {
        this.listener = listener
    }

    fun getListener(): OnShowNextPopupWindowListener? {
        return listener
    }
}
