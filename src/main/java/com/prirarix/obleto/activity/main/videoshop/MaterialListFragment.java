/*
 * Loads a paged list of shop materials through VideoShopViewModel into inherited state:
 * materialList, adapter, pageIndex, refreshLayout and loadMoreListener. Page 0 replaces the list
 * and each later page appends to it. An empty page ends paging. When it runs inside
 * MyShopActivity, the empty state and refresh indicator of that activity are driven from here.
 * Tapping an item writes values into the MaterialRepository singleton, opens Act_VideoDetail and
 * reports the click.
 */
package com.prirarix.obleto.activity.main.videoshop;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prirarix.obleto.activity.main.videoshop.data.MaterialRepository;
import com.prirarix.obleto.activity.main.videoshop.data.VideoShopViewModel;
import com.obleto.prirarix.item.widget.refresh.MaterialFooter;
import com.obleto.prirarix.personalized.bo.ShopCenterMaterialListRes;
import com.obleto.prirarix.personalized.bo.ShopMaterialInfo;
import com.obleto.prirarix.rxlife.RxLife;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class MaterialListFragment extends BaseDataMaterialFragment {

    public static MaterialListFragment newInstance() {
        return new MaterialListFragment();
    }

    /**
     * The three track getters return fixed codes, overriding the base class.
     */
    @Override
    public String getTrackModule() {
        return "30200";
    }

    @Override
    public String getTrackSubModule() {
        return "30201";
    }

    @Override
    public String getTrackPageType() {
        return "81214";
    }

    @Override
    public void requestData(boolean isFirst) {
        super.requestData(isFirst);
        // Disposing first and storing the new Disposable in onSubscribe means loadDisposable
        // always refers to the latest request.
        disposeLoad();
        // ViewModelProviders.of(this) is scoped to this fragment, so repeated calls get the same
        // view model.
        VideoShopViewModel viewModel = ViewModelProviders.of(this).get(VideoShopViewModel.class);
        viewModel.loadCenterMaterialList(pageIndex)
                .compose(RxLife.bindOnDestroy(this))
                .subscribe(new Observer<ShopCenterMaterialListRes>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        loadDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull ShopCenterMaterialListRes shopCenterMaterialListRes) {
                        refreshLayout.finishLoadMore();
                        // Clearing before adding makes a refresh of page 0 replace the list rather
                        // than extend it.
                        if (pageIndex == 0) {
                            materialList.clear();
                        }
                        if (shopCenterMaterialListRes != null && shopCenterMaterialListRes.getData() != null) {
                            List<ShopMaterialInfo> data = shopCenterMaterialListRes.getData();
                            if (data.size() > 0) {
                                // Example: 20 items shown and a page of 10 gives an insert at 20
                                // with count 10.
                                int lastPosition = materialList.size();
                                materialList.addAll(data);
                                if (pageIndex != 0) {
                                    adapter.notifyItemRangeInserted(lastPosition, data.size());
                                } else {
                                    adapter.notifyDataSetChanged();
                                    adapter.scrollToTopAndPlay();
                                }
                                // pageIndex only advances on a non-empty page, so a later request
                                // asks for the same page again after an empty or null result.
                                pageIndex++;
                            } else {
                                // An empty page ends paging. A null response or null data skips
                                // both branches and leaves paging open.
                                loadMoreListener.setLoading(true);
                                refreshLayout.setNoMoreData(true);
                            }
                        }
                        // With nothing to show, playback is released while visible, and
                        // showLoading, overridden below, shows the host's empty state.
                        if (materialList.size() == 0) {
                            if (isFragmentVisible()) {
                                adapter.release();
                            }
                            showLoading();
                        } else {
                            showContent();
                            // A non-zero error code still shows the items already loaded but stops
                            // further paging.
                            if (shopCenterMaterialListRes != null && shopCenterMaterialListRes.getErrorCode() != 0) {
                                loadMoreListener.setLoading(true);
                                refreshLayout.setNoMoreData(true);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // onComplete does not run after an error, so all spinners and the parent
                        // indicator are ended here.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        refreshParent(MaterialListFragment.this);
                        showNetworkError();
                    }

                    @Override
                    public void onComplete() {
                        // onNext already finished load-more, so only the pull-to-refresh and the
                        // host's indicator are ended here.
                        refreshLayout.finishRefresh();
                        refreshParent(MaterialListFragment.this);
                    }
                });
    }

    public final void notifyParentRefresh() {
        // A host other than MyShopActivity, or a null context, fails the instanceof check and
        // nothing happens.
        if (getContext() instanceof MyShopActivity) {
            ((MyShopActivity) getContext()).hideRefreshing();
        }
    }

    @Override
    public void showLoading() {
        if (getContext() instanceof MyShopActivity) {
            ((MyShopActivity) getContext()).showEmptyState();
        }
    }

    @Override
    public void showContent() {
        super.showContent();
        if (getContext() instanceof MyShopActivity) {
            ((MyShopActivity) getContext()).hideEmptyState();
        }
    }

    public static void refreshParent(MaterialListFragment fragment) {
        fragment.notifyParentRefresh();
    }

    @Override
    public String getNoMoreDataString() {
        return MaterialFooter.REFRESH_FOOTER_ALLLOADED;
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        adapter.setOnItemClickListener((adapter, view, position) -> onMaterialItemClick(adapter, view, position));
    }

    private void onMaterialItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The values are placed in the shared MaterialRepository before the detail activity
        // starts. A fixed source tag goes to setMaterialId, the item's content id to setPageIndex,
        // and the adapter's current play position to setUpdateTime.
        MaterialRepository.INSTANCE.setMaterialId("from_my_shop");
        MaterialRepository.INSTANCE.setPageIndex(materialList.get(position).getContentId());
        MaterialRepository.INSTANCE.setUpdateTime(this.adapter.getCurrentPlayPosition());
        Intent intent = new Intent(getContext(), Act_VideoDetail.class);
        startActivity(intent);
        // The reported item is read from the adapter's data at the same position that was used for
        // materialList above.
        VideoShopTrack.reportItemClickThree(getTrackTab(), (ShopMaterialInfo) this.adapter.getData().get(position), false, trackExtraId, trackSourceId);
    }
}
