/*
 * Shows one tab's paged list in a RecyclerView with a load-more footer: brand or shop entries when
 * dataType is 0, normal items otherwise. Arguments set dataType, tabId and tabName. initView2
 * registers the presenter, scroll listeners and adapters and sends a page-load report, and
 * lazyLoad issues the first request. The presenter answers through showItemPolymer,
 * showPageModuleTabBrandGroup or a load-failed method, and pageNumber, hasMore and the footer
 * status together decide when the next page is requested. Each time the fragment pauses, the
 * entries scrolled into view are sent as one exposure event.
 */
package com.obleto.prirarix.item.view.classifytwostage;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.EndlessRecyclerOnScrollListener;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.R2;
import com.obleto.prirarix.item.bo.ClassifyNormalItemBo;
import com.obleto.prirarix.item.bo.ClassifyStageReponseBo;
import com.obleto.prirarix.item.bo.PageModuleTabBrandGroupResponse;
import com.obleto.prirarix.item.bo.main.BrandSelectionItemBo;
import com.obleto.prirarix.item.view.classifytwostage.net.ClassifyStageContract;
import com.obleto.prirarix.item.view.classifytwostage.net.ClassifyTwoStagePresenter;
import com.obleto.prirarix.item.view.search.adapter.DelegateHeadOrFooterAdapter;
import com.obleto.prirarix.item.view.search.widget.footer.LoadMoreView;
import com.obleto.prirarix.personalized.base.BaseFragment;
import com.obleto.prirarix.personalized.view.RecyclerViewScrollDetector;
import com.obleto.report.behavior.news.YjReportEvent;
import com.obleto.xaop.annotation.CatchException;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ClassifyTwoStageItemFragment extends BaseFragment implements ClassifyStageContract.ClassifyTwoStageView {
    @BindView(R2.id.topping_iv)
    View toppingBtn;
    @BindView(R2.id.ry)
    RecyclerView resultRecyclerView;

    public String tabName;
    /**
     * maxExposedIndex is the largest last-visible position seen while scrolling. reportedIndex is
     * the count already sent by leavingReport.
     */
    public int maxExposedIndex;
    public int reportedIndex;
    public int dataType;
    /**
     * Text form of the int tab id argument, passed to the reports and adapters.
     */
    public String tabId;
    public LoadViewHelper loadViewHelper;
    public ClassifyTwoStagePresenter presenter;
    public DelegateHeadOrFooterAdapter headerFooterAdapter;
    public ClassifyItemNormalAdapter normalAdapter;
    public ClassifyItemShopAdapter shopAdapter;
    public LoadMoreView loadMoreView;
    /**
     * hasMore turns false at the first empty page and never turns true again. pageNumber starts at
     * 0 and counts the non-empty pages received.
     */
    public boolean hasMore = true;
    public int pageNumber;
    public List<ClassifyNormalItemBo> normalItems = new ArrayList<>();
    public List<BrandSelectionItemBo> brandItems = new ArrayList<>();

    /**
     * Re-checks the back-to-top button on scrolls in either direction.
     */
    public final RecyclerViewScrollDetector scrollDetector = new RecyclerViewScrollDetector() {
        @Override
        public void onScrolledUp() {
            updateToppingVisibility();
        }

        @Override
        public void onScrolledDown() {
            updateToppingVisibility();
        }
    };
    public final EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onFooterAttached(View footerView) {

        }

        @Override
        public void onVisiblePositionChanged(int lastVisibleItem) {
            // The value only grows, so scrolling back up does not lower the exposure count.
            if (maxExposedIndex < lastVisibleItem)
                maxExposedIndex = lastVisibleItem;
        }

        @Override
        public void onLoadNextPage(View view) {
            tryLoadMore();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };

    @CatchException
    private void leavingReport() {
        // Continues whenever maxExposedIndex is at least reportedIndex, including when the two are
        // equal.
        if (reportedIndex > maxExposedIndex) return;
        List<String> exposedList = new ArrayList<>();
        if (isBrandMode()) {
            // Clamps to the list size so the loop cannot index past the loaded entries. Entries 0
            // to maxExposedIndex - 1 are reported.
            if (maxExposedIndex > brandItems.size()) {
                maxExposedIndex = brandItems.size();
            }
            for (int i = 0; i < maxExposedIndex; i++) {
                BrandSelectionItemBo bo = brandItems.get(i);
                // Only jump types 1 and 8 produce an id; other brand entries are left out of the
                // report.
                if (bo.getJumpType() == 1) {
                    exposedList.add("SUB_" + bo.getJumpValue());
                } else if (bo.getJumpType() == 8) {
                    exposedList.add("STORE_" + bo.getJumpValue());
                }
            }
        } else {
            if (maxExposedIndex > normalItems.size()) {
                maxExposedIndex = normalItems.size();
            }
            // For example, maxExposedIndex 3 with item ids 11, 12, 13, 14 gives
            // ITM_11,ITM_12,ITM_13.
            for (int i = 0; i < maxExposedIndex; i++) {
                exposedList.add("ITM_" + normalItems.get(i).getItemId());
            }
        }
        // Stores the reported count for the check at the next pause.
        reportedIndex = maxExposedIndex;
        // No event is sent when the list is empty, for example before any scroll, or when no brand
        // entry has a reportable jump type.
        if (exposedList.size() > 0) {
            YjReportEvent.exposure()
                    .withPageId(isBrandMode() ? "80486" : (dataType == 1 ? "80484" : "80485"))
                    .withPointId(isBrandMode() ? "24478" : (dataType == 1 ? "24471" : "24474"))
                    .withContentType("离开曝光")
                    .withContentId(StringUtils.join(exposedList, ","))
                    .withTabId(tabId)
                    .withTabName(tabName)
                    .send();
        }
    }

    /**
     * Packs the three values into the fragment's arguments, which handleArguments reads back.
     */
    public static ClassifyTwoStageItemFragment newInstance(int dataType, int tabId, String tabName) {
        ClassifyTwoStageItemFragment fragment = new ClassifyTwoStageItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("dataType", dataType);
        bundle.putInt("tabId", tabId);
        bundle.putString("tabName", tabName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_item_classify_two_item;
    }

    @Override
    public void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        if (arguments != null) {
            // A missing tabId reads as 0 and becomes "0". dataType defaults to 1 and tabName to an
            // empty string.
            tabId = arguments.getInt("tabId") + "";
            dataType = arguments.getInt("dataType", 1);
            tabName = arguments.getString("tabName", "");
        }
    }

    @Override
    public void initView2() {
        // Registers the presenter, and this fragment as its view, under page id 60002. requestData
        // relies on the presenter field set here.
        initPresenter(60002);
        resultRecyclerView.addOnScrollListener(scrollListener);
        resultRecyclerView.addOnScrollListener(scrollDetector);
        initRecyclerView();
        // The loading state covers the list until a first page restores it, or an empty or error
        // state replaces it.
        loadViewHelper = new LoadViewHelper(resultRecyclerView);
        loadViewHelper.showLoadingByResId(R.string.new_loading);

        CommonTools.setClickListener(toppingBtn, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // On tap, calls ViewModifyUtils.setVisibility on the button, then jumps the list
                // to position 0 if the list is still bound.
                ViewModifyUtils.setVisibility(toppingBtn);
                if (resultRecyclerView != null) {
                    resultRecyclerView.scrollToPosition(0);
                }
            }
        });

        // Sends one page-load report. Its page and point ids are chosen first by brand mode, then
        // by dataType 1 against any other value.
        if (isBrandMode()) {
            YjReportEvent.pageLoad()
                    .withPageId("80486")
                    .withPointId("24475")
                    .withTabId(tabId)
                    .withTabName(tabName)
                    .send();
        } else {
            if (dataType == 1) {
                YjReportEvent.pageLoad()
                        .withPageId("80484")
                        .withPointId("24469")
                        .withTabId(tabId)
                        .withTabName(tabName)
                        .send();
            } else {
                YjReportEvent.pageLoad()
                        .withPageId("80485")
                        .withPointId("24472")
                        .withTabId(tabId)
                        .withTabName(tabName)
                        .send();
            }
        }
    }

    /**
     * Adds exactly one content adapter, chosen by mode, followed by the load-more footer. The
     * adapter is built over normalItems or brandItems, which the show methods append to before
     * notifying it.
     */
    public final void initRecyclerView() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(activity2);
        resultRecyclerView.setLayoutManager(layoutManager);
        headerFooterAdapter = new DelegateHeadOrFooterAdapter(activity2, layoutManager);
        if (isBrandMode()) {
            shopAdapter = new ClassifyItemShopAdapter(activity2, brandItems, tabName, tabId);
            headerFooterAdapter.addAdapter(shopAdapter);
        } else {
            normalAdapter = new ClassifyItemNormalAdapter(activity2, normalItems, dataType, tabName, tabId);
            headerFooterAdapter.addAdapter(normalAdapter);
        }

        loadMoreView = new LoadMoreView(activity2);
        loadMoreView.setStyle(LoadMoreView.Style.NORMAL_STYLE);
        headerFooterAdapter.addFooterView(loadMoreView);
        resultRecyclerView.setAdapter(headerFooterAdapter);
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        requestData();
    }

    /**
     * putPresenter stores the presenter under pageID, and getPresenter13 reads it back typed.
     * putView then makes this fragment the view that receives the presenter's callbacks.
     */
    public final void initPresenter(int pageID) {
        putPresenter(pageID, new ClassifyTwoStagePresenter(activity2, pageID));
        presenter = getPresenter13(pageID, ClassifyTwoStagePresenter.class);
        presenter.putView(pageID, this);
    }

    public final boolean isBrandMode() {
        return dataType == 0;
    }

    /**
     * Requests page pageNumber, with 10 entries per page in normal mode and 5 in brand mode.
     */
    public final void requestData() {
        if (!isBrandMode()) {
            presenter.loadItemPolymer(tabId, dataType, pageNumber, 10);
        } else {
            presenter.loadPageModuleTabBrandGroup(tabId, pageNumber, 5);
        }
    }

    @Override
    public void showPageModuleTabBrandGroup(PageModuleTabBrandGroupResponse response) {
        // A null response is ignored, and the footer keeps its current status.
        if (response != null) {
            if (CollectionUtils.isEmpty(response.getData())) {
                // An empty first page shows the empty view, and an empty later page marks the
                // footer finished. Either way hasMore then stops tryLoadMore from requesting
                // again.
                if (pageNumber == 0) {
                    loadViewHelper.showEmptyText();
                } else {
                    loadMoreView.setStatus(LoadMoreView.Status.FINISH);
                }
                hasMore = false;
            } else {
                loadMoreView.setStatus(LoadMoreView.Status.NORMAL);
                if (pageNumber == 0) {
                    loadViewHelper.restore();
                }
                // pageNumber advances only on a non-empty page, so the next request asks for the
                // following page. After pages 0 and 1 have arrived, it is 2.
                pageNumber++;
                brandItems.addAll(response.getData());
                shopAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showItemPolymer(ClassifyStageReponseBo bo) {
        if (bo != null) {
            if (CollectionUtils.isEmpty(bo.data)) {
                if (pageNumber == 0) {
                    loadViewHelper.showEmptyText();
                } else {
                    loadMoreView.setStatus(LoadMoreView.Status.FINISH);
                }
                hasMore = false;
            } else {
                loadMoreView.setStatus(LoadMoreView.Status.NORMAL);
                if (pageNumber == 0) {
                    loadViewHelper.restore();
                }
                pageNumber++;
                normalItems.addAll(bo.data);
                normalAdapter.notifyDataSetChanged();
            }
        }
    }

    public final void updateToppingVisibility() {
        // Shows the button once the list has scrolled further than one screen height, and hides it
        // otherwise.
        if (RecyclerViewUtils.getScrollOffset(resultRecyclerView) > PhoneUtils.getScreenHeight(activity2)) {
            UIUtil.setViewVisibility(toppingBtn, UIUtil.ViewState.VISIBLE);
        } else {
            UIUtil.setViewVisibility(toppingBtn, UIUtil.ViewState.GONE);
        }
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        leavingReport();
    }

    public final void tryLoadMore() {
        // Acts only in NORMAL state. LOADING is set before the request and blocks duplicate calls
        // until a non-empty response or a failed request sets NORMAL again.
        if (loadMoreView.getStatus() == LoadMoreView.Status.NORMAL) {
            if (hasMore) {
                loadMoreView.setStatus(LoadMoreView.Status.LOADING);
                requestData();
            } else {
                loadMoreView.setStatus(LoadMoreView.Status.FINISH);
            }
        }
    }

    @Override
    public void onItemPolymerLoadFailed() {
        // The full-screen retry appears only when nothing has loaded yet. Otherwise the footer
        // returns to NORMAL, so the next scroll to the end retries through tryLoadMore.
        if (pageNumber == 0 && CollectionUtils.isEmpty(normalItems)) {
            loadViewHelper.showErrorRetry(new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    requestData();
                }
            });
        } else {
            loadMoreView.setStatus(LoadMoreView.Status.NORMAL);
        }
    }

    @Override
    public void onPageModuleLoadFailed() {
        // Same as the item failure path, but checked against brandItems.
        if (pageNumber == 0 && CollectionUtils.isEmpty(brandItems)) {
            loadViewHelper.showErrorRetry(new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    requestData();
                }
            });
        } else {
            loadMoreView.setStatus(LoadMoreView.Status.NORMAL);
        }
    }
}
