/*
 * Shows recommended short videos as a data-bound fragment whose view pager holds a single
 * VideoDetailFragment page. On every resume it posts an EventBus event that switches the style to
 * black.
 */
package com.obleto.found.ui.fragment

import com.obleto.found.R
import com.obleto.found.databinding.RecommendationBinding
import com.obleto.found.ui.video.VideoDetailFragment
import com.obleto.prirarix.base.fragment.BaseYJFragment
import com.obleto.prirarix.personalized.adapter.CommonFragmentPagerAdapter
import com.obleto.prirarix.personalized.eventbusbo.EventbusColorBlackBo

import org.greenrobot.eventbus.EventBus

/**
 *    推荐短视频页面
 */
class RecommendationFragment : BaseYJFragment() {

    /**
     * Null when the binding is not a RecommendationBinding, and then onDataBound leaves the pager
     * without an adapter.
     */
    private val mBind: RecommendationBinding? by lazy { binding as? RecommendationBinding }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int = R.layout.yj_found_recommendation_layout

    // 自动播放由 AutoPlayAspectj 织入此方法处理
    override fun initView2() {
    }

    override fun useDataBinding(): Boolean = true

    /**
     * Attaches the adapter after data binding completes, with one page built by newInstance(1,
     * null). It uses childFragmentManager so that the page's fragment is nested under this
     * fragment's lifecycle.
     */
    override fun onDataBound() {
        mBind?.viewPager?.adapter = CommonFragmentPagerAdapter(childFragmentManager, listOf(
            VideoDetailFragment.newInstance(1, null))
        )
    }

    override fun onFragmentResume() {
        // super runs before the event is posted, so the base resume handling is finished before
        // subscribers react.
        super.onFragmentResume()
        // 通知切换为黑色样式
        EventBus.getDefault().post(EventbusColorBlackBo(true))
    }

    override fun isImmersionBarEnabled(): Boolean = true

    companion object

}
