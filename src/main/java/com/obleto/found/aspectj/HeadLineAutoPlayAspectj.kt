/*
 * Wires scroll-driven video autoplay in the same way as AutoPlayAspectj, but only for
 * HeadLineFragment. After its initView runs, the fragment's RecyclerView gets a
 * ScrollCalculatorHelper stored under its hashCode. A state listener then autoplays when the
 * fragment becomes visible, pauses GSYVideoManager when it is paused, and releases the helper when
 * it is destroyed. The companion lazily creates the single instance that aspectOf returns.
 */
package com.obleto.found.aspectj

import android.util.SparseArray

import androidx.fragment.app.Fragment

import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.obleto.prirarix.base.fragment.BaseYJFragment
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.market.R
import com.obleto.prirarix.market.activity.headlines.view.HeadLineFragment
import com.obleto.prirarix.personalized.utils.ScrollCalculatorHelper

import org.aspectj.lang.JoinPoint
import org.aspectj.lang.annotation.After
import org.aspectj.lang.annotation.Aspect

/**
 * 文件描述：视频切片AOP
 */

@Aspect
class HeadLineAutoPlayAspectj {
    //一个Fragment对应一个
    private val helpers: SparseArray<ScrollCalculatorHelper?> = SparseArray<ScrollCalculatorHelper?>()

    /**
     * Matches every initView in any class, the same as AutoPlayAspectj, so both aspects run on
     * each initView call and each one filters for its own fragment types.
     */
    @After("execution(* *..*.initView(..))")
    fun onInitView(point: JoinPoint) {
        val o = point.`this`
        if (o is HeadLineFragment) {

            // The root view comes from the fragment's own getRootView(), not from reflection.
            val rootView = o.getRootView()
            if (rootView != null) {
                val recyclerView = ScrollCalculatorHelper.findRecyclerView(rootView)
                if (recyclerView != null) {
                    val helper = ScrollCalculatorHelper()
                        .setRecyclerView(recyclerView)
                        .setPlayerViewId(R.id.videoPlayer)
                        .setFragment(o as Fragment?)
                    helper.attach()
                    helpers.put(o.hashCode(), helper)
                    val baseYJFragment = o as BaseYJFragment
                    baseYJFragment.setOnFragmentStateChangedListener(object : BaseYJFragment.OnFragmentStateChangedListener {
                        override fun onFragmentPaused(fg: Fragment) {
                            GSYVideoManager.onPause()
                        }

                        override fun onFragmentDestroyed(fg: Fragment) {
                            // Skips the lookup when the map is empty. Otherwise it releases and
                            // removes this fragment's helper, and a missing key yields null and
                            // skips release.
                            if (helpers.size() > 0) {
                                val helper = helpers[fg.hashCode()]
                                helper?.release()
                                helpers.remove(fg.hashCode())
                            }
                        }

                        override fun onFragmentVisible(fg: Fragment) {
                            YjLog.appInfoLog("HeadLineAutoPlayAspectj", "onResume ")
                            // Null after destroy has removed the entry, in which case autoPlay is
                            // not called.
                            val helper = helpers[fg.hashCode()]
                            helper?.autoPlay()
                        }
                    })
                }
            }
        }
    }

    /**
     * Marks a headline view's initView, the point after which its videos may play by themselves.
     */
    @Retention(AnnotationRetention.RUNTIME)
    @Target(AnnotationTarget.FUNCTION)
    annotation class HeadLineAutoAjInject

    companion object {
        private var instance: HeadLineAutoPlayAspectj? = null
        /**
         * Returns the shared instance, creating it on the first call.
         */
        fun getInstance(): HeadLineAutoPlayAspectj? {
            if (currentInstance() == null) {
                setInstance(HeadLineAutoPlayAspectj())
            }
            return currentInstance()
        }

        fun currentInstance(): HeadLineAutoPlayAspectj? {
            return instance
        }

        fun setInstance(aspectj: HeadLineAutoPlayAspectj?) {
            instance = aspectj
        }

        @JvmStatic
        fun aspectOf(): HeadLineAutoPlayAspectj? {
            return getInstance()
        }
    }
}
