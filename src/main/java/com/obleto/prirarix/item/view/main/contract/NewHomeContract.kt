/*
 * Declares the callback contracts through which home-page views receive the result of each page
 * module tab query (general, special sale, new goods, banner, pit, recommendation and CTA). Each
 * nested view interface extends BaseYJView and pairs a Loaded callback, which takes a nullable
 * response of its module's type, with a no-argument Failed callback. AbstractNewHomeContract gives
 * presenters for these queries a common base that passes a context and an integer action code
 * straight to BasePresenter.
 */
package com.obleto.prirarix.item.view.main.contract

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

interface NewHomeContract {
    /**
     * Adds no members of its own, so subclasses inherit only what BasePresenter provides.
     */
    abstract class AbstractNewHomeContract(context: Context, contractAction: Int) : BasePresenter(context, contractAction)

    interface QueryPageModuleTabContract : BaseYJView {
        /**
         * The response is nullable, so implementations must handle a successful call that carries
         * no body.
         */
        fun onPageModuleTabLoaded(pageModuleTabResponse: PageModuleTabResponse?)

        fun onPageModuleTabFailed()
    }
    interface QueryPageModuleTabSpecialSaleContract : BaseYJView {
        fun onPageModuleTabSpecialSaleLoaded(pageModuleTabResponse: PageModuleTabSpecialSaleResponse?)

        fun onPageModuleTabSpecialSaleFailed()
    }
    interface QueryPageModuleTabNewGoodsContract : BaseYJView {
        fun onPageModuleTabNewGoodsLoaded(pageModuleTabResponse: PageModuleTabNewGoodsResponse?)

        fun onPageModuleTabNewGoodsFailed()
    }
    interface QueryPageModuleTabBannerContract : BaseYJView {
        fun onPageModuleTabBannerLoaded(pageModuleTabResponse: PageModuleTabBannerResponse?)

        fun onPageModuleTabBannerFailed()
    }
    interface QueryPageModuleTabPitContract : BaseYJView {
        fun onPageModuleTabPitLoaded(pageModuleTabResponse: PageModuleTabPitResponse?)

        fun onPageModuleTabPitFailed()
    }
    interface QueryPageModuleTabRecommendationContract : BaseYJView {
        fun onPageModuleTabRecommendationLoaded(pageModuleTabResponse: PageModuleTabRecommendationResponse?)

        fun onPageModuleTabRecommendationFailed()
    }
    interface QueryPageModuleTabCtaContract : BaseYJView {
        fun onPageModuleTabCtaLoaded(pageModuleTabCtaResponse: PageModuleTabCtaResponse?)

        fun onPageModuleTabCtaFailed()
    }
}
