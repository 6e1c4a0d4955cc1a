/*
 * Sets up scroll-driven video autoplay for a fixed set of feed fragments once their initView has
 * run. The advice finds the fragment's root view by reflection, locates a RecyclerView in it,
 * attaches a ScrollCalculatorHelper bound to the videoPlayer id, and stores the helper in helpers
 * under the fragment's hashCode. A state listener set on the fragment uses that same key: it
 * autoplays when the fragment becomes visible, pauses GSYVideoManager when it is paused, and
 * releases and drops the helper when it is destroyed. The companion lazily creates the single
 * instance that aspectOf returns, so all these fragments share one helpers map.
 */
package com.obleto.found.aspectj

import android.util.SparseArray
import android.view.View

import androidx.fragment.app.Fragment

import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.obleto.found.R
import com.obleto.found.ui.fragment.CircleFragment
import com.obleto.found.ui.fragment.CollectMatterFragment
import com.obleto.found.ui.fragment.ColligationFragment
import com.obleto.found.ui.fragment.CommunityDetailFragment
import com.obleto.found.ui.fragment.ExplosionMaterialFragment
import com.obleto.found.ui.fragment.FoundDailySellFragment
import com.obleto.found.ui.fragment.HeadlineFragment
import com.obleto.found.ui.fragment.LabelShopkeeperFragment
import com.obleto.found.ui.fragment.LabelShopkeeperHotFragment
import com.obleto.found.ui.fragment.LatestFragment
import com.obleto.found.ui.fragment.MainAttentionFragment
import com.obleto.found.ui.fragment.MineMaterialFragment
import com.obleto.found.ui.fragment.OfficialMaterialFragment
import com.obleto.found.ui.fragment.ReprintFragment
import com.obleto.found.ui.fragment.SearchDailySellFragment
import com.obleto.found.ui.fragment.SearchSyntheticalFragment
import com.obleto.found.ui.fragment.TohitFragment
import com.obleto.found.ui.fragment.UserCenterColFragment
import com.obleto.found.ui.fragment.UserCircleFragment
import com.obleto.found.ui.fragment.VideoFragment
import com.obleto.prirarix.base.fragment.BaseYJFragment
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.utils.ScrollCalculatorHelper

import java.lang.reflect.Field

import org.aspectj.lang.JoinPoint
import org.aspectj.lang.annotation.After
import org.aspectj.lang.annotation.Aspect

/**
 * 文件描述：视频切片AOP
 */

@Aspect
class AutoPlayAspectj {
    //一个Fragment对应一个
    private val helpers = SparseArray<ScrollCalculatorHelper?>()

    /**
     * Matches every method named initView in any class, so the type test below lets only the
     * listed fragments through.
     */
    @After("execution(* *..*.initView(..))")
    fun onInitView(point: JoinPoint) {
        val o = point.`this`
        if (o is VideoFragment || o is CircleFragment || o is MainAttentionFragment || o is FoundDailySellFragment
            || o is SearchDailySellFragment|| o is UserCenterColFragment|| o is CommunityDetailFragment
            || o is LabelShopkeeperFragment|| o is LabelShopkeeperHotFragment
                || o is UserCircleFragment
            || o is HeadlineFragment
            || o is TohitFragment
            || o is ColligationFragment
            || o is LatestFragment
            || o is SearchSyntheticalFragment
            || o is ReprintFragment
            || o is CollectMatterFragment
            || o is MineMaterialFragment
            || o is ExplosionMaterialFragment
            || o is OfficialMaterialFragment
        ){

            // If either the root view or the RecyclerView is missing, no helper or listener is set
            // up, and the fragment gets no autoplay.
            val rootView = findRootView(o)
            if (rootView != null) {
                val recyclerView = ScrollCalculatorHelper.findRecyclerView(rootView)
                if (recyclerView != null) {
                    val helper = ScrollCalculatorHelper()
                        .setRecyclerView(recyclerView)
                        .setPlayerViewId(R.id.videoPlayer)
                        .setFragment(o as Fragment?)
                    helper.attach()
                    // The listener looks the helper up by fg.hashCode(), which must equal the key
                    // stored here. Calling put with an existing key replaces that entry.
                    helpers.put(o.hashCode(), helper)
                    // Every listed fragment must extend BaseYJFragment, or this cast throws
                    // ClassCastException after the helper has already been attached and stored.
                    val baseYJFragment = o as BaseYJFragment
                    baseYJFragment.setOnFragmentStateChangedListener(object : BaseYJFragment.OnFragmentStateChangedListener {
                        override fun onFragmentPaused(fg: Fragment) {
                            // This is a static call on GSYVideoManager, not on this fragment's
                            // helper.
                            GSYVideoManager.onPause()
                        }

                        override fun onFragmentDestroyed(fg: Fragment) {
                            // The helper is fetched before it is removed so that release() can run
                            // on it. An unknown key yields null, and release is skipped.
                            if (helpers.size() > 0) {
                                val helper = helpers[fg.hashCode()]
                                helper?.release()
                                helpers.remove(fg.hashCode())
                            }
                        }

                        override fun onFragmentVisible(fg: Fragment) {
                            YjLog.appInfoLog("AutoPlayAspectj", "onResume ")
                            // Yields null once the helper has been removed on destroy, and then
                            // nothing plays.
                            val helper = helpers[fg.hashCode()]
                            helper?.autoPlay()
                        }
                    })
                }
            }
        }
    }

    /**
     * Looks for a field named "rootView" by reflection, first on the fragment's direct superclass
     * and then on that class's superclass. The fragment's own class is never searched. Returns
     * null when neither class declares the field.
     */
    fun findRootView(fragment: Any): View? {
        val clz = fragment.javaClass.superclass
        var field: Field
        try {
            field = clz!!.getDeclaredField("rootView")
            field.isAccessible = true
            // field[fragment] is Field.get. If the value is null or not a View, the cast throws,
            // and neither catch clause handles that.
            return field[fragment] as View
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        val clz2 = clz?.superclass
        try {
            field = clz2!!.getDeclaredField("rootView")
            field.isAccessible = true
            return field[fragment] as View
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        return null
    }

    companion object {
        private var instance: AutoPlayAspectj? = null
        /**
         * Creates the instance on the first call and returns the same one afterwards.
         */
        fun getInstance(): AutoPlayAspectj? {
            if (currentInstance() == null) {
                setInstance(AutoPlayAspectj())
            }
            return currentInstance()
        }

        fun currentInstance(): AutoPlayAspectj? {
            return instance
        }

        fun setInstance(aspectj: AutoPlayAspectj?) {
            instance = aspectj
        }

        @JvmStatic
        fun aspectOf(): AutoPlayAspectj? {
            return getInstance()
        }
    }
}
