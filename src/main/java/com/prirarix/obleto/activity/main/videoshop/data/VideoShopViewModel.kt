/*
 * Exposes the video-shop requests to screens by forwarding each call to one VideoShopRepository.
 * Some methods return LiveData and the others return RxJava Observables, as the repository gives
 * them. Page numbers are turned into strings before they are passed on. The list queries for the
 * user's own shop also send the shop id and the fixed shop type held by this ViewModel.
 */
package com.prirarix.obleto.activity.main.videoshop.data

import androidx.lifecycle.MutableLiveData
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.base.BaseViewModel
import com.obleto.prirarix.personalized.bo.AnchorNavData
import com.obleto.prirarix.personalized.bo.BaseDataBo
import com.obleto.prirarix.personalized.bo.ChoicenessResp
import com.obleto.prirarix.personalized.bo.ShopCenterMaterialListRes
import com.obleto.prirarix.personalized.bo.ShopMaterialListRes
import com.obleto.prirarix.personalized.bo.ShopPersonCenterInfo
import com.obleto.prirarix.personalized.bo.SmallShopTabListResp
import com.obleto.prirarix.personalized.bo.SuperShopIdRes
import com.obleto.prirarix.personalized.bo.TickLikeInfo
import com.obleto.prirarix.personalized.bo.VideoShopSharingInfo
import com.obleto.prirarix.personalized.bo.ObleToShopTabRes
import io.reactivex.rxjava3.core.Observable

/**
 *
 * description 挑直播/生活圈 ViewModel
 *
 */

class VideoShopViewModel : BaseViewModel() {

    /**
     * Each ViewModel instance builds its own repository, and every method below forwards to it.
     */
    val repository = VideoShopRepository()

    /**
     * This is read once, when the ViewModel is constructed, so a shop id that changes later is not
     * picked up by this instance.
     */
    val userId = Authentication.getInstance().shopId.toString()
    /**
     * This fixed type goes with userId into the my-materials and search-center queries.
     */
    val shopType = "10"

    fun loadAnchorNav(): MutableLiveData<AnchorNavData> = repository.queryAnchorNav()

    fun loadContentText(contentId: Int, anchorId: String?, textType: Int): MutableLiveData<String> {
        return repository.queryShortLink(contentId, anchorId, textType)
    }

    fun loadMaterialText(materialId: String, anchorId: String?, textType: Int): MutableLiveData<String> {
        return repository.queryMiniQrCode(materialId, anchorId, textType)
    }

    fun loadTabContent(tabId: String, topTabId: String?): MutableLiveData<String> {
        return repository.queryTabShareMiniQrcode(tabId, topTabId)
    }

    fun loadSubTab(topTabId: String, tabId: String): MutableLiveData<String> {
        return repository.queryTabShareShortLink(topTabId, tabId)
    }

    fun loadShopLink(type: String, pageType: Int, id: String, title: String, superShopId: String?): MutableLiveData<String?> {
        // A null super shop id is sent as an empty string, so the repository always gets a
        // non-null value.
        return repository.queryContentVideoShortLink(type, pageType, id, title, superShopId?: "")
    }

    fun loadPersonCenterInfo(shopId: Int): MutableLiveData<ShopPersonCenterInfo> {
        return repository.requestShopCenter(shopId)
    }

    fun loadTickLike(materialId: String): MutableLiveData<TickLikeInfo> {
        return repository.requestTickLike(materialId)
    }

    fun loadMaterialStatus(materialId: String): MutableLiveData<BaseDataBo> {
        return repository.requestTickShare(materialId)
    }

    fun updateShelvesStatus(contentId: String, shelvesStatus: String): MutableLiveData<BaseDataBo> {
        return repository.requestVideoShelves(contentId, shelvesStatus)
    }

    fun loadSharingInfo(materialId: String): MutableLiveData<VideoShopSharingInfo> {
        return repository.requestObleToShopShare(materialId)
    }

    fun loadObleToShopTabs(): MutableLiveData<ObleToShopTabRes?> {
        return repository.requestObleToShopTabConfig()
    }

    
	/**==============================================我的店铺 小店分销===========================================**/

    /**
     * 挑直播好物视频
     *
     * @param pageIndex         页数
     * @param tabId             类别Id
     * @param firstContentId    当前视频id
     * @param sceneType         场景类型
     */
    fun loadShopMaterialList(
        pageIndex: Int,
        tabId: String,
        firstContentId: String,
        firstQuery: String,
        sceneType: String,
        tabChanel: String = "0"
    ): Observable<ShopMaterialListRes> {
        // The page number is sent as a string, and the tab channel is "0" unless the caller gives
        // one.
        return repository.queryShopMaterialList(
            pageIndex.toString(), tabId, firstContentId, firstQuery, sceneType, tabChanel
        )
    }


    /**
     * 查询我的材料
     */
    fun loadMaterialList(
        type: Int,
        pageIndex: Int,
        firstContentId: String,
        anchorId: String,
        firstQuery: String,
        searchText: String = "",
        firstPage: String = "",
        xiaodianTabChannel: String = "0"
    ): Observable<ShopMaterialListRes> {
        // userId and shopType come first, ahead of the caller's paging and filter values. Any
        // search text, first page or channel that is left out falls back to the defaults above.
        return repository.queryMyShopMaterialList(
            type, userId, shopType,
            pageIndex.toString(), firstContentId, anchorId, firstQuery,
            searchText, firstPage, xiaodianTabChannel
        )
    }

    /**
     *  查询超级供应链小店id
     */
    fun loadSuperShopId(): Observable<SuperShopIdRes> {
        return repository.queryPioneerSuperChefShopInfo()
    }

    /**
     * 搜索中心综合排序列表数据
     */
    fun loadCenterMaterialList(pageIndex: Int): Observable<ShopCenterMaterialListRes> {
        // Only the page varies here; the shop id and shop type come from this ViewModel.
        return repository.searchShopCenterMaterialList(
            userId, shopType, pageIndex.toString()
        )
    }


    /**
     * 通过channelType获取选品库信息
     *
     * @param channelType
     */
    fun loadChoiceness(channelType: Int): Observable<ChoicenessResp> {
        return repository.queryChoicenessTabList(channelType)
    }

    /**
     * 超级供应链 新版榜单
     */
    fun loadShopMaterialByScene(
        pageIndex: Int,
        firstContentId: String,
        firstQuery: String,
        viewScene: String
    ): Observable<ShopMaterialListRes> {
        // This passes the scene string where the tab-based query passes a tab id, a scene type and
        // a channel.
        return repository.querySuperSupplyVideoList(
            pageIndex.toString(), firstContentId, firstQuery, viewScene
        )
    }

    /**
     * 获取小店tab
     */
    fun loadSmallShopTabs(): Observable<SmallShopTabListResp> {
        return repository.queryXiaodianTopTab2()
    }

    /**
     * 视频分销流程数据-埋点
     */
    fun recordShare(contentMaterialId: String?, shareType: Int): MutableLiveData<BaseDataBo> {
        // This returns a LiveData for recording one share action of the given type.
        return repository.superSupplyVideoShare2(contentMaterialId, shareType)
    }
}
