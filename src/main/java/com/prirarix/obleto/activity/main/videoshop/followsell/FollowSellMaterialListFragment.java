/*
 * Loads paged shop-material lists for the current channel into the shared shopMaterials list shown
 * by the adapter. Page zero replaces the list and later pages append to it. Fixed string getters
 * supply the identifiers used for requests and tracking. loadData either stops and posts a switch
 * event on RxBus when the footer is already marked complete, or subscribes to the view model's
 * request, bound to the fragment's destroy. Each response moves pageIndex forward, sets the
 * end-of-data state, and chooses between the content and loading views. refresh clears the
 * footer's complete flag before the parent refresh runs.
 */
package com.prirarix.obleto.activity.main.videoshop.followsell;

import androidx.lifecycle.ViewModelProviders;

import com.prirarix.obleto.activity.main.videoshop.VideoShopTrack;
import com.prirarix.obleto.activity.main.videoshop.data.VideoShopViewModel;
import com.prirarix.yunjicore.utils.RxBus;
import com.obleto.prirarix.personalized.bo.ShopMaterialInfo;
import com.obleto.prirarix.personalized.bo.ShopMaterialListRes;
import com.obleto.prirarix.rxlife.RxLife;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class FollowSellMaterialListFragment extends BaseDataFollowSellFragment {

    @Override
    public String getSourceType() {
        return "30236";
    }

    @Override
    public String getTrackPosition() {
        return VideoShopTrack.INSTANCE.getReportSource();
    }

    @Override
    public String getModuleId() {
        return "30195";
    }

    @Override
    public String getExtraParam() {
        return channel;
    }

    @Override
    public String getPageId() {
        return "2";
    }


    @Override
    public String getPageType() {
        return "81213";
    }

    @Override
    public void loadData(boolean isLoadMore) {
        super.loadData(isLoadMore);
        // The footer is only marked complete after an empty or failed page with
        // canSwitchNextWhenNoMore set. From then on, every load skips the request and posts
        // "next_category_follow_sell" instead.
        if(refreshFooter.isLoadComplete() ){
            refreshLayout.finishLoadMore();
            RxBus.getInstance().post(new String("next_category_follow_sell"));
            return;
        }
        // Runs before the new subscription, because onSubscribe overwrites the shared disposable
        // field with the new request.
        releaseDisposable();
        ViewModelProviders.of(this)
                .get(VideoShopViewModel.class)
                .loadShopMaterialList(pageIndex,channel, contentId, BaseDataFollowSellFragment.initFlag,"1","1")
                .compose(RxLife.bindOnDestroy(this))
                .subscribe(new Observer<ShopMaterialListRes>() {
                    @Override
                    public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable disposable) {
                        FollowSellMaterialListFragment.this.disposable = disposable;
                    }

                    @Override
                    public void onNext(@io.reactivex.rxjava3.annotations.NonNull ShopMaterialListRes info) {
                        refreshLayout.finishLoadMore();
                        // Page zero is the first page, so stale items are dropped before the new
                        // page is added.
                        if (pageIndex == 0){
                            shopMaterials.clear();
                        }
                        if (info != null && info.getData() != null && info.getData().getMaterialList() != null) {
                            List<ShopMaterialInfo> list = info.getData().getMaterialList();
                            int size = list.size();
                            if (size > 0) {
                                // oldPos is where the insert starts: with 20 items held and 10
                                // arriving, the adapter is told that positions 20 to 29 are new.
                                int oldPos = shopMaterials.size();
                                shopMaterials.addAll(list);
                                if (pageIndex != 0) {
                                    adapter.notifyItemRangeInserted(oldPos, list.size());
                                } else {
                                    adapter.notifyDataSetChanged();
                                    adapter.scrollToTop();
                                }
                                // pageIndex only moves forward after a non-empty page, so an empty
                                // reply leaves the same page to be asked for again.
                                pageIndex++;
                            } else {
                                // An empty page ends paging. It either marks the footer complete,
                                // so the next loadData posts the switch event, or sets
                                // no-more-data. Either way the scroll listener is left in its
                                // loading state.
                                if (canSwitchNextWhenNoMore){
                                    refreshFooter.setLoadComplete(true);
                                }else {
                                    refreshLayout.setNoMoreData(true);
                                }
                                scrollListener.setLoading(true);
                            }
                        }

                        // With no items at all the loading view stays shown, and the adapter is
                        // released only while the fragment is visible.
                        if (shopMaterials.size() == 0) {
                            if(FollowSellMaterialListFragment.this.isFragmentVisible()) {
                                adapter.release();
                            }
                            showLoading();
                        } else {
                            showContent();
                            // A non-zero error code, with items already shown, ends paging the
                            // same way an empty page does.
                            if (info != null && info.getErrorCode() != 0) {
                                if (canSwitchNextWhenNoMore){
                                    refreshFooter.setLoadComplete(true);
                                }else {
                                    refreshLayout.setNoMoreData(true);
                                }

                                scrollListener.setLoading(true);
                            }
                        }

                    }

                    @Override
                    public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                        // A failed request keeps the list and pageIndex as they were, ends the
                        // load-more spinner and shows the network error view.
                        refreshLayout.finishLoadMore();
                        showNetworkError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // Only first-page loads report the source click, so scrolling to further pages does not
        // report it again.
        if (!isLoadMore) {
            trackVisible();
        }
    }

    public final void trackVisible(){
        VideoShopTrack.reportSourceClick(getPageId(),channel,getTrackPosition());
    }

    @Override
    public void refresh() {
        if (adapter == null){
            return;
        }
        // Without clearing this flag, the reload after a refresh would post the switch event
        // instead of making a request.
        refreshFooter.setLoadComplete(false);
        super.refresh();
    }

}
