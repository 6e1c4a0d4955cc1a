/*
 * Shows a full-screen loading overlay with a looping Lottie animation on top of an Activity's
 * content. The companion keeps one lazily created LoadingUtils. Its Loading is built on the first
 * show from the Cxt.get() context and then reused. show attaches the root view through
 * ToppingUtils and starts playback. hide makes the view GONE, cancels any running playback and
 * detaches the view.
 */
package com.obleto.prirarix.item.utils.kotlin

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView

import com.airbnb.lottie.LottieAnimationView
import com.prirarix.utils.Cxt
import com.obleto.prirarix.base.util.ActivityManagers
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.view.search.widget.filter.AbstractAnimatorListener

import kotlin.jvm.JvmStatic

class LoadingUtils private constructor() {
    private var loading: Loading? = null

    companion object {
        private val mInstance: LoadingUtils by lazy {
            LoadingUtils()
        }

        private fun getInstance(): LoadingUtils {
            return mInstance
        }

        @JvmStatic
        fun show(context: Context?) {
            // Loading is created only once and later calls reuse the same inflated view. The
            // context passed in only chooses the Activity to attach to.
            if (getInstance().loading == null) {
                getInstance().loading = Loading(Cxt.get())
            }
            getInstance().loading?.show(context)
        }

        @JvmStatic
        fun hide() {
            getInstance().loading?.hide()
        }

    }

    class Loading(context: Context?) {
        private var rootView: View? = null
        private var loadingImage: ImageView? = null//动画开始后隐藏的占位图
        private var lottieView: LottieAnimationView? = null//加载动画

        init {
            rootView = View.inflate(context, R.layout.yj_item_dialog_loading, null)

            loadingImage = rootView?.findViewById(R.id.loading_iv)
            val lottieView = rootView?.findViewById<LottieAnimationView>(R.id.loading_lav)
            this.lottieView = lottieView
            lottieView?.setAnimation("datas.json")
            lottieView?.loop(true)
            // When playback starts, the placeholder image is hidden and the animation view is
            // shown, so the placeholder is visible only until then.
            lottieView?.addAnimatorListener(object : AbstractAnimatorListener() {
                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                    loadingImage?.visibility = View.GONE
                    this@Loading.lottieView?.visibility = View.VISIBLE
                }
            })
            //拦截点击事件
            rootView?.setOnClickListener { }
        }

        fun hide() {
            rootView?.visibility = View.GONE
            if (lottieView?.isAnimating == true) {
                lottieView?.cancelAnimation()
            }
            ToppingUtils.removeView(rootView)
        }

        fun show(context: Context?) {
            // A context that is not an Activity falls back to the top Activity from
            // ActivityManagers. If that is null too, nothing is attached or played.
            var activity: Activity? = if (context is Activity) {
                context
            } else {
                ActivityManagers.getInstance().topActivity
            }
            activity?.let { act ->
                ToppingUtils.addView(act, rootView)
                rootView?.visibility = View.VISIBLE
                // Playback starts only if it is not already running, so repeated show calls do not
                // restart the animation.
                if (lottieView?.isAnimating == false)
                    lottieView?.playAnimation()
            }
        }


    }
}
