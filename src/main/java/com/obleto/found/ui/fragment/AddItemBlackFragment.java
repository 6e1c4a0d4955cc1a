/*
 * Lets the user pick an item, either from recently bought goods or from paged keyword search
 * results, and returns it to the calling activity as a ShopItemBo result. onDataBound builds the
 * state in a fixed order: the lists, the two adapters wrapping them, the refresh layout, the edit
 * listener and the presenter, then the first recent-goods request. Presenter results come back
 * through the onRecent* and onSearch* callbacks. The binding's visible flag decides both which
 * list is on screen and which list a tap indexes into. A tap is rejected when the item id is
 * already among the submitted ids or equals the item received earlier as a sticky event; otherwise
 * the activity finishes with RESULT_OK.
 */
package com.obleto.found.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.scwang.smartrefresh.layout.footer.FalsifyFooter;
import com.scwang.smartrefresh.layout.header.FalsifyHeader;
import com.obleto.found.R;
import com.obleto.found.adapter.DataBindingAdapter;
import com.obleto.found.databinding.YjMarketAddItemBlackLayoutBinding;
import com.obleto.found.ui.activity.ACT_EditMaterialSearch;
import com.obleto.foundlib.bo.MatterPublishSearchBo;
import com.obleto.foundlib.bo.SearchItemBo;
import com.obleto.foundlib.contract.MatterPublishSearchContract;
import com.obleto.foundlib.presenter.MatterPublishPresenter;
import com.obleto.foundlib.widget.loadview.BlackLoadView;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.ShopItemBo;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddItemBlackFragment extends BaseYJFragment implements MatterPublishSearchContract.GetRecentTwoMonthBugGoodsView, MatterPublishSearchContract.SearchItemsView, BaseQuickAdapter.OnItemClickListener {

    /**
     * Paging state for search: pageSize is fixed at 10, and pageIndex is the zero-based page to
     * request next. It is reset by search and advanced on each loaded response.
     */
    public int pageSize = 10;
    public int pageIndex = 0;
    public List<ItemBo> recentItems;
    public DataBindingAdapter<ItemBo> recentAdapter;
    public List<ItemBo> searchItems;
    public DataBindingAdapter<ItemBo> searchAdapter;
    public LoadingDialog loadingDialog;
    public MatterPublishPresenter presenter;
    /**
     * Read from the "type" argument. Value 0 adds the not-related header and the not-related stub,
     * whose taps finish without an item.
     */
    public int listType = 0;
    /**
     * May be null, since newInstance accepts null. isAlreadySelected treats null or empty as
     * nothing submitted.
     */
    public ArrayList<Integer> selectedIds; //已经提交的推广商品ID
    /**
     * Set by the sticky ShopItemBo event. A null value means no earlier choice, which selects the
     * type 0 path in selectItem.
     */
    public ShopItemBo selectedShopItem; //已经选择的推广商品
    public YjMarketAddItemBlackLayoutBinding binding2;
    public BlackLoadView loadMoreView;
    /**
     * true while a page is being appended and false for a fresh search. onSearchItemsLoaded and
     * onSearchItemsComplete branch on it.
     */
    public boolean loadingMore;

    public String keyword;     // 输入框内容

    /**
     * The keys "type" and "selectedIds" must match the ones read in handleArguments.
     */
    public static AddItemBlackFragment newInstance(int listType, @Nullable ArrayList<Integer> selectedIds) {
        AddItemBlackFragment fragment = new AddItemBlackFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", listType);
        bundle.putIntegerArrayList("selectedIds", selectedIds);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        if(bundle!=null) {
            listType = bundle.getInt("type");
            selectedIds = bundle.getIntegerArrayList("selectedIds");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_market_add_item_black_layout;
    }

    @Override
    public void initView2() {
        // 由 AutoPlayAspectj 织入切面逻辑
    }

    @Override
    public boolean useDataBinding() {
        return true;
    }

    @Override
    public void onDataBound() {
        // Every init step below uses binding2, so the cast comes first. initData must also precede
        // initRecyclerViews because the adapters wrap the lists it creates, and initPresenter must
        // precede loadRecentBuyItems, which returns early when presenter is null.
        binding2 = (YjMarketAddItemBlackLayoutBinding) binding;
        initData();
        initRecyclerViews();
        initRefreshLayout();
        bindEditContentListener();
        initPresenter();
        loadRecentBuyItems();
    }


    /**
     * Because the subscription is sticky, an event posted before register in initData is still
     * delivered on registration.
     */
    @Subscribe(sticky = true)
    public void getShopItemBo(ShopItemBo shopItemBo){
        selectedShopItem = shopItemBo;
    }


    public View.OnClickListener recentRetryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Repeats the same request that loadRecentBuyItems sends, without the loading dialog.
            presenter.loadRecentTwoMonthBugGoods(1);
        }
    };

    public View.OnClickListener searchRetryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reruns the last keyword from page 0.
            search(keyword);
        }
    };

    @Override
    public void onRecentGoodsLoaded(MatterPublishSearchBo bo) {
        loadingDialog.dismiss();
        if (bo != null && !CollectionUtils.isEmpty(bo.getItemList())) {
            // The items are appended to the list the adapter wraps, so each loaded response adds
            // to what is already shown.
            recentItems.addAll(bo.getItemList());
            if (recentAdapter != null) {
                recentAdapter.notifyDataSetChanged();
            }
        } else {
            showRecentEmpty();
        }
    }

    @Override
    public void onRecentGoodsComplete() {
        loadingDialog.dismiss();
        // Installs the error layout with a retry button as the recent adapter's empty view.
        recentAdapter.setEmptyViewWithRetryOnly(R.layout.load_error_black, recentRetryListener);
    }

    @Override
    public void onSearchItemsLoaded(SearchItemBo bo) {
        // This runs before the empty check, so even an empty page advances the index. For example,
        // the first search moves it from 0 to 1, so the next load-more asks for page 1.
        pageIndex++;
        loadingDialog.dismiss();
        binding2.setVisible(true);
        // A fresh search replaces the old results, while load-more keeps them and appends.
        if(!loadingMore){
            searchItems.clear();
        }
        if (bo != null && bo.getData() != null&&!CollectionUtils.isEmpty(bo.getData().getItemSearchResp().getItemList())) {
            searchItems.addAll(bo.getData().getItemSearchResp().getItemList());
            searchAdapter.notifyDataSetChanged();
            searchAdapter.loadMoreComplete();
            if (!loadingMore) {
                // Only a fresh result set scrolls back to the top. The scroll is posted with a 10
                // ms delay instead of being run at once.
                binding2.recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding2.recyclerView.smoothScrollToPosition(0);
                    }
                }, 10);
            }
        }else {
            if (loadingMore) {
                // An empty page while paging ends load-more; false keeps the end footer visible.
                searchAdapter.loadMoreEnd(false);
            }
        }
        // Reached after either branch, so an empty first page, or a list cleared by a fresh search
        // that found nothing, shows the empty view.
        if (searchItems.size() == 0) {
            showSearchEmpty();
        }
    }

    @Override
    public void onSearchItemsComplete() {
        loadingDialog.dismiss();
        binding2.setVisible(true);
        if (loadingMore) {
            // While paging with pageIndex still 0, no page has loaded yet, so the retry empty view
            // is shown instead of a load-more failure footer.
            if (pageIndex == 0) {
                searchAdapter.setEmptyViewWithRetryOnly(R.layout.load_error_black, searchRetryListener);
            } else {
                searchAdapter.loadMoreFail();
            }
        } else {
            searchAdapter.setEmptyViewWithRetryOnly(R.layout.load_error_black, searchRetryListener);
        }

    }

    public final void initData() {
        // Both lists are created once here and shared by reference with the adapters built
        // afterwards.
        loadingDialog = new LoadingDialog(activity);
        recentItems = new ArrayList<ItemBo>();
        searchItems = new ArrayList<ItemBo>();
        // false means the recent list is shown and the search list is hidden. onItemClick reads
        // this same flag.
        binding2.setVisible(false);
        // The guard keeps a second call from registering the fragment twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears every sticky event on the default bus, not only ShopItemBo.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }

    public final void initRecyclerViews() {
        // One pool serves both lists, which inflate the same item layout, so holders can move
        // between them.
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        initRecentList(pool);
        initSearchList(pool);
    }

    public final void initRefreshLayout() {
        binding2.refreshLayout.setReboundInterpolator(new DecelerateInterpolator());
        // Pull-to-refresh and load-more on the outer layout are disabled; paging is done by the
        // search adapter instead.
        binding2.refreshLayout.setEnableLoadMore(false);
        binding2.refreshLayout.setEnableRefresh(false);
        binding2.refreshLayout.setHeaderHeight(100.0f);
        binding2.refreshLayout.setFooterHeight(100.0f);
        binding2.refreshLayout.setEnableOverScrollBounce(false);
        binding2.refreshLayout.setRefreshHeader(new FalsifyHeader(activity));
        binding2.refreshLayout.setRefreshFooter(new FalsifyFooter(activity));
    }

    public final void initRecentList(RecyclerView.RecycledViewPool pool) {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setRecycleChildrenOnDetach(true);
        binding2.hotLabelList.setLayoutManager(manager);
        // Each row binds its ItemBo to the layout variable BR.P.
        recentAdapter = new DataBindingAdapter<ItemBo>(R.layout.yj_market_matter_publish_item_related_black_item, com.obleto.found.BR.P, recentItems);
        recentAdapter.bindToRecyclerView(binding2.hotLabelList);
        binding2.hotLabelList.setRecycledViewPool(pool);
        binding2.hotLabelList.setAdapter(recentAdapter);
        recentAdapter.setOnItemClickListener(this);
        initRecentHeaders();
        // This footer is added after the headers, so it sits below the recent items.
        addRecentOnlyFooter();
    }

    public final void addRecentOnlyFooter() {
        recentAdapter.addFooterWithText(activity, R.layout.common_single_black_tv, R.id.common_single_tv, Cxt.getStr(R.string.yj_market_only_show_recent_buy));
    }

    /**
     * 构造近期购买商品Header
     */
    public final void initRecentHeaders() {
        // Only list type 0 gets the not-related header. Tapping it finishes with RESULT_OK and no
        // item extra.
        if (listType == 0) {
            recentAdapter.addHeaderWithClick(activity, R.layout.yj_market_search_not_relate_black_layout, R.id.yj_market_search_not_relate_item_root, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishActivity();
                }
            });
        }
        recentAdapter.addHeaderWithText(activity, R.layout.yj_market_publish_material_search_black_header, R.id.yj_market_search_head_root, Cxt.getStr(R.string.yj_market_recent_buy));
    }

    public final void initSearchList(RecyclerView.RecycledViewPool pool) {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setRecycleChildrenOnDetach(true);
        binding2.setLayoutManager(manager);
        searchAdapter = new DataBindingAdapter<ItemBo>(R.layout.yj_market_matter_publish_item_related_black_item, com.obleto.found.BR.P, searchItems);
        searchAdapter.bindToRecyclerView(binding2.recyclerView);
        binding2.recyclerView.setRecycledViewPool(pool);
        binding2.setAdapter(searchAdapter);
        // Load-more is tied to recyclerView. Each request sets loadingMore and asks for the
        // current pageIndex.
        searchAdapter.setEnableLoadMore(true);
        searchAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadingMore = true;
                presenter.searchItems(keyword, pageIndex, pageSize);
            }
        }, binding2.recyclerView);
        loadMoreView = new BlackLoadView();
        searchAdapter.setLoadMoreView(loadMoreView);
        // Headers and footers stay visible while the empty view is shown.
        searchAdapter.setHeaderFooterEmpty(true, true);
        searchAdapter.setOnItemClickListener(this);
    }

    /**
     * 绑定输入框内容变化的监听器
     */
    public final void bindEditContentListener() {
        FragmentActivity activity = getActivity();
        // The listener is attached only when the host is ACT_EditMaterialSearch.
        if (activity instanceof ACT_EditMaterialSearch) {
            ((ACT_EditMaterialSearch) activity).setOnEditContentEmptyListener(new ACT_EditMaterialSearch.OnEditContentEmptyListener() {

                @Override
                public void onEditContentChanged(String content) {
                    // Cleared input hides the search list and returns to the recent list.
                    // Non-empty input only stores the keyword; it starts no search.
                    if (content.isEmpty()) {
                        loadingDialog.dismiss();
                        binding2.setVisible(false);
                    } else {
                        keyword = content;
                    }
                }
            });
        }
    }

    public final void initPresenter() {
        // The presenter is stored, fetched and given this view under the same key, 1001.
        putPresenter(1001, new MatterPublishPresenter(context, 1001));
        presenter = getPresenter13(1001, MatterPublishPresenter.class);
        presenter.putView(1001, this);
    }

    public final void loadRecentBuyItems() {
        if (presenter == null) {
            return;
        }
        loadingDialog.showDelayed();
        presenter.loadRecentTwoMonthBugGoods(1);
    }

    public void search(String keyword) {
        this.keyword = keyword;
        // Resetting to page 0 and clearing loadingMore makes onSearchItemsLoaded replace the list.
        // If presenter is null, only keyword and pageIndex change.
        pageIndex = 0;
        if (presenter != null) {
            loadingDialog.showDelayed();
            loadingMore = false;
            presenter.searchItems(keyword, pageIndex, pageSize);
        }
    }

    /**
     * 返回结果并关闭当前界面
     */
    public final void finishActivity() {
        // The caller receives RESULT_OK with an intent that has no extras.
        if(!activity.isFinishing()){
            Intent intent = new Intent();
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    public final void showRecentEmpty() {
        // The stub is inflated only while the proxy still returns a ViewStub, so repeated empty
        // results do not inflate it again.
        if (listType == 0 && binding2.notRelateStub.getViewStub() != null) {
            View head = binding2.notRelateStub.getViewStub().inflate();
            CommonTools.setClickListener(head, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    finishActivity();
                }
            });
        }
        // The empty view uses a 10 dp value converted to pixels.
        recentAdapter.setEmptyViewWithText(R.layout.load_empty_black, Cxt.getStr(R.string.yj_market_recent_buy_empty), R.drawable.common_empty_list, CommonTools.dpToPxWithContext(activity, 10));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Position -1 means there is no valid row.
        if (position == -1) {
            return;
        }
        // The visible flag picks which list the position indexes into.
        if (binding2.getVisible()) {
            selectItem(0, position); //0：搜索列表
        } else {
            selectItem(1, position); //1：最近购买
        }
    }

    public final void selectItem(int type, int position) {
        ItemBo bo;
        if (type == 0) {
            bo = searchItems.get(position);
        } else {
            bo = recentItems.get(position);
        }
        // Items already submitted are refused with a toast and the screen stays open.
        if (isAlreadySelected(bo)) {
            CommonTools.showToastFromResource(activity, R.string.yj_market_already_select_item);
            return;
        }
        // Without an earlier choice, the item is returned as type 0. Otherwise the same id is
        // refused, and a different id is returned as type 1, replacing the earlier choice.
        if (selectedShopItem == null) {
            finishWithSelectedItem(0,bo);
        } else {
            if (selectedShopItem.getItemId() == bo.getItemId()) {
                CommonTools.showToastFromResource(activity, R.string.yj_market_already_select_item);
            } else {
                finishWithSelectedItem(1,bo);
            }
        }
    }

    /**
     * 选取完成ACTIVITY跳转回上一界面
     * @param type 0:此前未选择商品
     * @param bo 用户选择的某一个商品
     */
    public final void finishWithSelectedItem(int type,ItemBo bo) {
        if(!activity.isFinishing()){
            Intent intent = new Intent();
            if(type == 0){
                // This fresh object is kept only when bo is null. A non-null bo replaces it on the
                // next step, as it does for type 1.
                selectedShopItem = new ShopItemBo();
            }
            if (bo != null) {
                selectedShopItem = getSelectedShopItem(bo);
            }
            // The caller reads the chosen item under the key "resultItemBo".
            intent.putExtra("resultItemBo", selectedShopItem);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    public final boolean isAlreadySelected(ItemBo bo) {
        // With no submitted ids, nothing counts as selected.
        if (CollectionUtils.isEmpty(selectedIds)) {
            return false;
        }
        for (int i = 0; i < selectedIds.size(); i++) {
            if (selectedIds.get(i) == bo.getItemId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param bo 用户选取的商品
     * @return 解析后的商品对象
     */
    private ShopItemBo getSelectedShopItem(ItemBo bo) {
        if (bo != null) {
            ShopItemBo shopItemBo = new ShopItemBo();
            shopItemBo.setItemId(bo.getItemId());
            shopItemBo.setItemName(bo.getItemName());
            shopItemBo.setsCommission(bo.getsCommission());
            shopItemBo.setItemMainImg(bo.getItemImgSmall());
            shopItemBo.setStock(bo.getStock());
            // The commission value is formatted with a scale of 2. The small image becomes the
            // main image, and the full image becomes the QR image.
            shopItemBo.setShareProfit(CommonTools.formatWithScale(2, bo.getMathCommission()));
            shopItemBo.setPrice(bo.getItemPrice());
            shopItemBo.setCommissPoint(bo.getCommissionPoint());
            shopItemBo.setShopPrice(bo.getItemVipPrice());
            shopItemBo.setStartTime(bo.getStartTime());
            shopItemBo.setTaxPrice(bo.getTaxPrice());
            shopItemBo.setItemChannel(bo.getItemChannel());
            shopItemBo.setQrImg(bo.getItemImg());
            shopItemBo.setItemDesc(bo.getItemDetail());
            return shopItemBo;
        }
        return null;
    }

    public final void showSearchEmpty() {
        // The search empty view mirrors the recent one, with search-specific text.
        searchAdapter.setEmptyViewWithText(R.layout.load_empty_black, Cxt.getStr(R.string.yj_market_search_item_empty), R.drawable.common_empty_list, CommonTools.dpToPxWithContext(activity, 10));
    }

}
