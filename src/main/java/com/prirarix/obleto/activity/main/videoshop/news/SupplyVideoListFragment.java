/*
 * Fetches pages of shop materials through VideoShopViewModel and feeds them into the grid set up
 * by the base classes. loadData cancels any earlier request, subscribes, keeps the new Disposable,
 * then replaces or appends to materialList and advances pageIndex. An empty page or a non-zero
 * error code switches the footer to no-more-data. Item clicks open the supply video page by
 * content id and report the click, and the back-to-top button jumps to the start.
 */
package com.prirarix.obleto.activity.main.videoshop.news;

import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prirarix.obleto.activity.main.videoshop.data.VideoShopViewModel;
import com.prirarix.obleto.activity.main.videoshop.news.track.SupplyVideoTrack;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.personalized.bo.ShopMaterialInfo;
import com.obleto.prirarix.personalized.bo.ShopMaterialListRes;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.rxlife.RxLife;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

public class SupplyVideoListFragment extends BaseDataSupplyVideoListFragment {
    @Override
    public void bindAdapterListeners() {
        super.bindAdapterListeners();
        // The click handler indexes materialList by adapter position, so the list and the
        // adapter's items must stay in the same order.
        adapter.setOnItemClickListener((adapter, view, position) -> onVideoItemClick(adapter, view, position));
    }

    private void onVideoItemClick(BaseQuickAdapter adapter, View view, int position) {
        ACTLaunch.getInstance().openSuperSupplyVideo(materialList.get(position).getContentMaterialId() + "", "1");
        SupplyVideoTrack.reportCardClick(materialList.get(position));
    }

    @Override
    public void loadData(boolean lazyLoad) {
        super.loadData(lazyLoad);
        // The previous request is cancelled first, and onSubscribe then replaces disposable with
        // the new subscription.
        cancelRequest();
        VideoShopViewModel viewModel = ViewModelProviders.of(this).get(VideoShopViewModel.class);
        // The request carries the current pageIndex, firstContentId and sFirstLoad, and the
        // subscription is disposed when the fragment is destroyed.
        viewModel.loadShopMaterialByScene(pageIndex, firstContentId, sFirstLoad, "0")
                .compose(RxLife.bindOnDestroy(this))
                .subscribe(new Observer<ShopMaterialListRes>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull ShopMaterialListRes shopMaterialListRes) {
                        // Every response ends the load-more animation, whatever it contains.
                        refreshLayout.finishLoadMore();
                        // Page 1 means a fresh load, so the old items are cleared before the new
                        // page is added.
                        if (pageIndex == 1) {
                            materialList.clear();
                        }
                        // A null body or a null material list leaves the list and pageIndex
                        // unchanged and goes straight to the empty or content check below.
                        if (shopMaterialListRes != null && shopMaterialListRes.getData() != null && shopMaterialListRes.getData().getMaterialList() != null) {
                            SupplyVideoTrack.INSTANCE.setSourceId(shopMaterialListRes.getData().getAbTestId());
                            List<ShopMaterialInfo> list = shopMaterialListRes.getData().getMaterialList();
                            if (list.size() > 0) {
                                int startIndex = materialList.size();
                                materialList.addAll(list);
                                if (pageIndex != 1) {
                                    // Later pages only notify the appended range. For example, 20
                                    // items plus a page of 10 gives notifyItemRangeInserted(20,
                                    // 10).
                                    adapter.notifyItemRangeInserted(startIndex, list.size());
                                } else {
                                    // A first page replaces everything, so the whole adapter is
                                    // refreshed and playback restarts from the top.
                                    adapter.notifyDataSetChanged();
                                    adapter.scrollToTopAndPlay();
                                }
                                // pageIndex advances only after a non-empty page, so an empty page
                                // does not skip a page number.
                                pageIndex++;
                            } else {
                                // 没有更多数据了
                                scrollListener.setLoading(true);
                                refreshLayout.setNoMoreData(true);
                            }
                        }
                        // An empty list after the response stops playback if the fragment is
                        // visible and shows the loading state.
                        if (materialList.size() == 0) {
                            if (isFragmentVisible()) {
                                adapter.release();
                            }
                            showLoading();
                        } else {
                            showContent();
                            // Content is kept, but a non-zero error code stops further paging the
                            // same way an empty page does.
                            if (shopMaterialListRes != null && shopMaterialListRes.getErrorCode() != 0) {
                                scrollListener.setLoading(true);
                                refreshLayout.setNoMoreData(true);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // An error ends load-more and shows the network error view; finishRefresh
                        // runs only in onComplete.
                        refreshLayout.finishLoadMore();
                        showNetworkError();
                    }

                    @Override
                    public void onComplete() {
                        refreshLayout.finishRefresh();
                    }
                });
        // Page-enter exposure is reported right after subscribing, and only for non-lazy loads.
        if (!lazyLoad) {
            trackVideoExposure();
        }
    }

    @Override
    public void initView2() {
        super.initView2();
        // The click jumps to position 0 without animation, hides the button and reports the tab
        // click.
        CommonTools.setClickListener(goTopView, new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {
                recyclerView.scrollToPosition(0);
                goTopView.setVisibility(View.GONE);
                SupplyVideoTrack.INSTANCE.reportTabClick();
            }
        });
    }

    /**
     * Wraps SupplyVideoTrack.reportPageEnter.
     */
    public final void trackVideoExposure() {
        SupplyVideoTrack.reportPageEnter();
    }
}
