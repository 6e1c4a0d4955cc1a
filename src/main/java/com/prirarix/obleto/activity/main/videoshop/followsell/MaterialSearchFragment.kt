/*
 * Shows the follow-sell material search results in the list, paged state, and tracking hooks
 * inherited from the base fragment. Nothing loads until search is called: it stores the keyword,
 * resets the page to 0, shows loading and calls loadData. Each response clears the list on page 0
 * or appends to it, advances the page only when items arrive, and marks no more data on an empty
 * page. The fixed strings tag this page for tracking.
 */
package com.prirarix.obleto.activity.main.videoshop.followsell

import androidx.lifecycle.ViewModelProviders
import com.prirarix.obleto.activity.main.videoshop.VideoShopTrack
import com.prirarix.obleto.activity.main.videoshop.data.VideoShopViewModel
import com.obleto.prirarix.item.widget.refresh.TwoLevelFooter3
import com.obleto.prirarix.personalized.bo.ShopMaterialListRes
import com.obleto.prirarix.rxlife.RxLife
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

class MaterialSearchFragment : BaseDataFollowSellFragment() {

    var searchKeyword: String = ""

    override fun getSourceType(): String {
        return "30236"
    }

    override fun getTrackPosition(): String {
        return "0"
    }

    override fun getModuleId(): String {
        return "30195"
    }

    override fun getExtraParam(): String? {
        return  "0"
    }

    override fun getPageId(): String {
        return "3"
    }

    override fun getPageType(): String {
        return "81213"
    }


    /**
     * Left empty, so showing the fragment does not start a request; results come only through
     * search.
     */
    override fun onLazyLoad() {

    }

    override fun getNoMoreDataString(): String {
        return TwoLevelFooter3.REFRESH_FOOTER_ALLLOADED
    }

    override fun loadData(isPreload: Boolean) {
        super.loadData(isPreload)
        // The disposable is released before a new request is made, and onSubscribe then saves the
        // new one in the same field.
        releaseDisposable()
        // The arguments are type 2, empty content and anchor ids, first query "-1", the current
        // keyword, an empty first page and tab channel "1".
        ViewModelProviders.of(this)[VideoShopViewModel::class.java].loadMaterialList(2, pageIndex, "",
                "" , "-1", searchKeyword, "", "1")
            .compose(RxLife.bindOnDestroy(this))

            .subscribe(object : Observer<ShopMaterialListRes> {
                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                override fun onNext(shopMaterialListRes: ShopMaterialListRes) {
                    refreshLayout.finishLoadMore()
                    // Page 0 means a new search, so the results of the last keyword are cleared
                    // before the new ones are added.
                    if (pageIndex == 0) {
                        shopMaterials.clear()
                    }
                    if (shopMaterialListRes.data != null
                            && shopMaterialListRes.data?.materialList != null) {
                        val materialList = shopMaterialListRes.data?.materialList;
                        if (materialList != null && !materialList.isEmpty()) {
                            val itemCount = shopMaterials.size
                            shopMaterials.addAll(materialList)
                            if (pageIndex != 0) {
                                // If 20 items are shown and a page of 10 arrives, only positions
                                // 20 to 29 are announced.
                                adapter.notifyItemRangeInserted(itemCount, materialList.size)
                            } else {
                                adapter.notifyDataSetChanged()
                                adapter.scrollToTop()
                            }
                            // The page advances only after a non-empty page is added, so an empty
                            // reply asks for the same page again next time.
                            pageIndex++
                        } else {
                            scrollListener.setLoading(true)
                            refreshLayout.setNoMoreData(true)
                        }
                    } else {
                        // 没有更多数据
                        refreshLayout.setNoMoreData(true)
                        scrollListener.setLoading(true)
                    }
                    // When there are no results at all, the loading state is shown instead of
                    // content. The adapter is released only while the fragment is visible.
                    if (shopMaterials.size == 0) {
                        showLoading()
                        if (isFragmentVisible()) {
                            adapter.release()
                        }
                    } else {
                        showContent()
                    }
                }

                // On error the page is not advanced and the list is kept, so a retry asks for the
                // same page.
                override fun onError(e: Throwable) {
                    refreshLayout.finishLoadMore()
                    showNetworkError()
                }

                override fun onComplete() {

                }
            })
        // Exposure is tracked only for loads that are not preloads; search always passes false.
        if (!isPreload) {
            trackExposure()
        }
    }

    fun search(content: String) {
        searchKeyword = content
        pageIndex = 0
        stateLayout.showLoading()
        loadData(false)
    }

    fun trackExposure() {
        VideoShopTrack.reportSourceClick(getPageId(), channel, trackPosition)
    }

    override fun initView2() {
        super.initView2()
        // A colour value of 0 is fully transparent, so the loading view shows what lies behind it.
        stateLayout.loadingView.setBackgroundColor(0)
    }
}
