/*
 * Declares the view callbacks and the presenter base type for the redesigned home screen's per-tab
 * sections. Each section has its own view interface extending BaseYJView: the tab list, special
 * sale, new goods, banner, pit, recommendation and CTA. Every interface pairs a Loaded callback,
 * which takes a nullable response, with a separate Finished callback. AbstractNewHomeContract only
 * passes a context and an integer action code on to BasePresenter.
 */
package com.obleto.prirarix.item.view.main_new.contract

import android.content.Context
import com.obleto.prirarix.base.presenter.BasePresenter
import com.obleto.prirarix.base.view.BaseYJView
import com.obleto.prirarix.item.bo.PageModuleTabBannerResponse
import com.obleto.prirarix.item.bo.PageModuleTabCtaResponse
import com.obleto.prirarix.item.bo.PageModuleTabNewGoodsResponse
import com.obleto.prirarix.item.bo.PageModuleTabPitResponse
import com.obleto.prirarix.item.bo.PageModuleTabRecommendationResponse
import com.obleto.prirarix.item.bo.PageModuleTabResponse
import com.obleto.prirarix.item.bo.PageModuleTabSpecialSaleResponse

/**
 * 首页重构-首页每个tab接口契约
 *
 */
interface NewHomeContract {

    /**
     * 获取配置的tab
     */
    interface QueryPageModuleTabContract : BaseYJView {
        /**
         * The response is nullable, so implementers must handle a null tab configuration as well
         * as a filled one.
         */
        fun onPageModuleTabLoaded(response: PageModuleTabResponse?)
        /**
         * This interface does not fix whether this is called before or after the Loaded callback,
         * or whether it is called when loading fails.
         */
        fun onPageModuleTabFinished()
    }

    /**
     * Tab下的限时特卖位
     */
    interface QueryPageModuleTabSpecialSaleContract : BaseYJView {
        fun onSpecialSaleLoaded(response: PageModuleTabSpecialSaleResponse?)
        fun onSpecialSaleFinished()
    }

    /**
     * Tab下的上新位
     */
    interface QueryPageModuleTabNewGoodsContract : BaseYJView {
        fun onNewGoodsLoaded(response: PageModuleTabNewGoodsResponse?)
        fun onNewGoodsFinished()
    }

    /**
     * Tab下的一行一图的banner
     */
    interface QueryPageModuleTabBannerContract : BaseYJView {
        fun onBannerLoaded(response: PageModuleTabBannerResponse?)
        fun onBannerFinished()
    }

    /**
     * Tab下的坑主图样式
     */
    interface QueryPageModuleTabPitContract : BaseYJView {
        fun onPitLoaded(response: PageModuleTabPitResponse?)
        fun onPitFinished()
    }

    /**
     * Tab下的推荐位
     */
    interface QueryPageModuleTabRecommendationContract : BaseYJView {
        fun onRecommendationLoaded(response: PageModuleTabRecommendationResponse?)
        fun onRecommendationFinished()
    }

    /**
     * Tab下的入口样式
     */
    interface QueryPageModuleTabCtaContract : BaseYJView {
        fun onCtaLoaded(response: PageModuleTabCtaResponse?)
        fun onCtaFinished()
    }

    /**
     * Adds no members of its own; subclasses inherit everything from BasePresenter and receive
     * contractAction unchanged.
     */
    abstract class AbstractNewHomeContract(context: Context, contractAction: Int) :
        BasePresenter(context, contractAction)

}
