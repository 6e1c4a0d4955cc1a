/*
 * Combines the contracts of every section of the mine screen into one presenter type. A single
 * implementation therefore serves orders, head, invites, services, recommendations and the other
 * sections, and also owns page-level loading, the resume, pause and release hooks, and a few
 * shared values. IOrderPresenter and IMineHeadPresenter both declare getMineSkin with the same
 * signature, so one override satisfies both.
 */
package com.prirarix.obleto.activity.main.contract

import com.prirarix.obleto.bo.MineHotspotBo
import com.prirarix.obleto.bo.MoreSaleMoreAwardBannerBo
import com.prirarix.obleto.bo.MyTeacherInfoBo
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber
import com.obleto.prirarix.base.view.BaseYJView
import com.obleto.prirarix.bsnet.BaseYJBo
import com.obleto.prirarix.personalized.bo.SwitchSharedMemberBo

/**
 * 我的presenter
 */
interface IMinePresenter : IOrderPresenter, IActivityPresenter, IInvitePresenter, IMineHeadPresenter, IRecommendPresenter, IServicePresenter,
        IVipCardPresenter, IMaterilEnterPresenter, IGiftPresenter, IShareSelectionPresenter, IBannerPresenter, IHeadlinesPresenter,
        ILightHeadPresenter, ICommissionPresenter, ISellThreadPresenter {

    fun loadMine()
    fun loadMineTabs()
    fun refreshMineTabs()
    fun loadMoreSale()
    fun loadMineBanner()
    fun loadMineExtras()
    fun loadHotspot(hotType: Int)
    fun refreshMineExtras()
    fun putView(viewKey: Int, view: BaseYJView?)
    fun onMineResume()
    fun onMinePause()
    fun updateLocation(isLocation: Boolean, longitude: Double, latitude: Double)
    fun clearMine()
    fun isMineLoaded(): Boolean
    fun releaseMine()

    fun getSharedMemberData(): SwitchSharedMemberBo.DataBean?
    fun getTeacherInfo(): MyTeacherInfoBo?
    fun getHotspot(): MineHotspotBo?
    fun getMoreSaleBanner(): MoreSaleMoreAwardBannerBo?

    fun getSkinBackgroundUrl(): String
    fun getSkinDropDownUrl(): String
    fun closeTeacherCard()
    fun getCartCount(): Int
    fun setUnreadCount(unreadCount: Int)
    fun getVipId(): Int
    fun setVipId(vipId: Int)
    fun loadRecruitEquities(subscriber: BaseYJSubscriber<*>)

    /**
     * Base for request callbacks whose doNextError has an empty body, so error codes and messages
     * are dropped. Subclasses only need to handle the success path unless they override this
     * again.
     */
    abstract class MineBaseSubscriber<T : BaseYJBo> : BaseYJSubscriber<T>() {
        override fun doNextError(errorCode: Int, errorMessage: String?) {
        }
    }
}
