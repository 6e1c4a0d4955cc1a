/*
 * Shows the paged material list of one category tab and plays it in the adapter. Each requestData
 * call fetches the next page through VideoShopViewModel and appends it to materialList. When a
 * page comes back empty and switching is allowed, the footer is marked load-complete. The next
 * request then posts "next_category_choice" on RxBus instead of loading. Tapping an item writes
 * the current list position into MaterialRepository, then opens Act_VideoDetail.
 */
package com.prirarix.obleto.activity.main.videoshop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prirarix.obleto.activity.main.videoshop.data.MaterialRepository;
import com.prirarix.obleto.activity.main.videoshop.data.VideoShopViewModel;
import com.prirarix.yunjicore.utils.RxBus;
import com.obleto.prirarix.personalized.bo.ShopMaterialInfo;
import com.obleto.prirarix.personalized.bo.ShopMaterialListRes;
import com.obleto.prirarix.rxlife.RxLife;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class CategoryMaterialListFragment extends BaseDataMaterialFragment {

    /**
     * The repository is filled before the activity starts, so Act_VideoDetail can read the
     * channel, tab index, tapped item's content id and playback position.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MaterialRepository repository = MaterialRepository.INSTANCE;
        repository.setMaterialId("from_my_main");
        repository.setSceneType(this.channel);
        repository.setTabId("1");
        repository.setPageIndex(this.materialList.get(position).getContentId());
        repository.setCurrentIndex(this.tabIndex);
        repository.setUpdateTime(this.adapter.getCurrentPlayPosition());
        Intent intent = new Intent(getContext(), Act_VideoDetail.class);
        startActivity(intent);
        VideoShopTrack.reportItemClickThree(getTrackTab(), (ShopMaterialInfo) this.adapter.getData().get(position), false, this.trackExtraId, this.trackSourceId);
    }

    @Override
    public String getTrackModule() {
        return "30236";
    }

    @Override
    public String getTrackTab() {
        return VideoShopTrack.INSTANCE.getReportSource();
    }

    @Override
    public String getTrackSubModule() {
        return "30195";
    }

    @Override
    public String getTrackPageType() {
        return "81213";
    }

    @Override
    public void requestData(boolean isLoadMore) {
        super.requestData(isLoadMore);
        // A load-complete footer means this category is exhausted. The request is replaced by the
        // bus event, and refresh clears the flag again.
        if (this.refreshFooter.isLoadComplete()) {
            // Nothing more in this category; ask the parent to switch to the next one
            this.refreshLayout.finishLoadMore();
            RxBus.getInstance().post(new String("next_category_choice"));
            return;
        }
        // The previous page load is disposed so that two responses cannot append to the list at
        // once.
        disposeLoad();
        ViewModelProviders.of(this).get(VideoShopViewModel.class).loadShopMaterialList(this.pageIndex, this.channel, this.firstContentId, BaseDataMaterialFragment.sEnterFlag, "1", "0").compose(RxLife.bindOnDestroy(this)).subscribe(new Observer<ShopMaterialListRes>() {
            public void onComplete() {
            }

            public void onSubscribe(@NonNull Disposable d) {
                CategoryMaterialListFragment.this.loadDisposable = d;
            }

            public void onNext(@NonNull ShopMaterialListRes res) {
                CategoryMaterialListFragment.this.refreshLayout.finishLoadMore();
                // Page 0 means a fresh load, so the old items are dropped before the new page is
                // added.
                if (CategoryMaterialListFragment.this.pageIndex == 0) {
                    CategoryMaterialListFragment.this.materialList.clear();
                }
                if (res != null && res.getData() != null && res.getData().getMaterialList() != null) {
                    List<ShopMaterialInfo> tempList = res.getData().getMaterialList();
                    if (tempList.size() > 0) {
                        // Example: 20 items shown and a page of 10 arrives; pageIndex 0 would
                        // redraw everything and scroll to the top, while any later page only
                        // inserts the range 20 to 29.
                        int positionStart = CategoryMaterialListFragment.this.materialList.size();
                        CategoryMaterialListFragment.this.materialList.addAll(tempList);
                        if (CategoryMaterialListFragment.this.pageIndex != 0) {
                            CategoryMaterialListFragment.this.adapter.notifyItemRangeInserted(positionStart, tempList.size());
                        } else {
                            CategoryMaterialListFragment.this.adapter.notifyDataSetChanged();
                            CategoryMaterialListFragment.this.adapter.scrollToTopAndPlay();
                        }
                        // pageIndex advances only when a page actually brought items, so an empty
                        // page is never skipped.
                        CategoryMaterialListFragment.this.pageIndex++;
                    } else {
                        CategoryMaterialListFragment.this.loadMoreListener.setLoading(true);
                        // The base shop fragment puts can_switch_next_when_nomore_data in every
                        // tab's bundle except the first. Here an empty page either arms the
                        // next-category switch or shows the no-more-data footer.
                        if (CategoryMaterialListFragment.this.canSwitchNextWhenNoMore) {
                            CategoryMaterialListFragment.this.refreshFooter.setLoadComplete(true);
                        } else {
                            CategoryMaterialListFragment.this.refreshLayout.setNoMoreData(true);
                        }
                    }
                }
                // With nothing to show, the player is released only while the page is visible, and
                // the loading view stays up.
                if (CategoryMaterialListFragment.this.materialList.size() == 0) {
                    if (CategoryMaterialListFragment.this.isFragmentVisible()) {
                        CategoryMaterialListFragment.this.adapter.release();
                    }
                    CategoryMaterialListFragment.this.showLoading();
                    return;
                }
                CategoryMaterialListFragment.this.showContent();
                // A non-zero error code with items already listed stops paging in the same way an
                // empty page does.
                if (res != null && res.getErrorCode() != 0) {
                    CategoryMaterialListFragment.this.loadMoreListener.setLoading(true);
                    if (CategoryMaterialListFragment.this.canSwitchNextWhenNoMore) {
                        CategoryMaterialListFragment.this.refreshFooter.setLoadComplete(true);
                    } else {
                        CategoryMaterialListFragment.this.refreshLayout.setNoMoreData(true);
                    }
                }
            }

            public void onError(@NonNull Throwable throwable) {
                CategoryMaterialListFragment.this.refreshLayout.finishLoadMore();
                CategoryMaterialListFragment.this.showNetworkError();
            }
        });
        // Exposure is reported for fresh loads only, not for load-more pages.
        if (!isLoadMore) {
            trackListExposure();
        }
    }

    public final void trackListExposure() {
        VideoShopTrack.reportSourceClick("1", this.channel, getTrackTab());
    }

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        // Runs after the base handling, so it copies whatever channel value that handling left.
        this.trackExtraId = this.channel;
    }

    @Override
    public void initView2() {
        super.initView2();
    }

    @Override
    public void refresh() {
        // Does nothing before initAdapter has created the adapter. Clearing load-complete first
        // keeps the reload from posting the next-category event at once.
        if (this.adapter != null) {
            this.refreshFooter.setLoadComplete(false);
            super.refresh();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set on creation, before any click or exposure report reads it.
        this.trackSourceId = "1";
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // Attached after super.initAdapter, which creates the adapter this listener is registered
        // on.
        this.adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> onItemClick(baseQuickAdapter, view, i));
    }
}
