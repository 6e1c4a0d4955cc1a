/*
 * Shows one store category's items in a paged list, with sort tabs and a switch between one and
 * two columns. initView reads the extras that launch writes, builds the list, presenter and
 * listeners, then asks for page 0. The presenter answers through showBrandItems or showEmpty. Each
 * page that arrives with items triggers a mark-flag request, which is answered in showMarkFlags.
 * The scroll listener, the sort-tab listener and those callbacks share pageNum, canLoadMore,
 * orderType and scrollToTopPending. A sort change resets pageNum to 0, and each page with items
 * advances it by one.
 */
package com.obleto.prirarix.item.view.selfstore;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.R2;
import com.obleto.prirarix.item.bo.BrandItemBo;
import com.obleto.prirarix.item.utils.label.LabelLoadUtils;
import com.obleto.prirarix.item.view.selfstore.adapter.SelfShopItemAdapter;
import com.obleto.prirarix.item.view.selfstore.adapter.ShopFooterAdapter;
import com.obleto.prirarix.item.view.selfstore.contract.SelfShopContract;
import com.obleto.prirarix.item.view.selfstore.presenter.SelfShopPresenter;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.config.ConfigUtil;
import com.obleto.prirarix.personalized.utils.TouchpointUtils;
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils;
import com.obleto.prirarix.personalized.utils.label.MarkAnalysis;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 商店分类详情页面
 */
public class ShopClassifyDetailActivity extends YJSwipeBackActivity implements SelfShopContract.IShopClassifyDetailView, SelfShopContract.MarkFlagView {
    @BindView(R2.id.recycler_view) RecyclerView mRecyclerView;       //商品列表
    @BindView(R2.id.img_double) ImageView mImgDouble;                //单双列展示切换
    @BindView(R2.id.img_double_layout) LinearLayout mImgDoubleLayout;//单双列切换布局

    @BindView(R2.id.btn_comprehensive) TextView mBtnComprehensive; //综合
    @BindView(R2.id.btn_profit) TextView mBtnProfit;               //利润
    @BindView(R2.id.btn_on_the_new) TextView mBtnOnTheNew;         //上新
    @BindView(R2.id.btn_price) LinearLayout mBtnPrice;             //价格
    @BindView(R2.id.tv_price) TextView mTvPrice;                   //价格文字及排序箭头

    public VirtualLayoutManager layoutManager;
    public DelegateAdapter delegateAdapter;
    /**
     * There is only one grid helper. toggleColumns changes it in place: span 1 with a 4dp top
     * margin for single column, span 2 with 0dp for double.
     */
    public GridLayoutHelper gridLayoutHelper;
    public SelfShopItemAdapter itemAdapter;

    /**
     * This list is handed to itemAdapter when the adapter is built. showBrandItems changes it in
     * place, clearing it on page 0 and appending on later pages, and then notifies the adapter.
     */
    public List<ItemBo> itemList = new ArrayList<>();// 所有数据源
    public LoadViewHelper loadViewHelper; //提示信息

    /**
     * Zero-based page index sent with each request. It advances only after a page with items
     * arrives, so after a failure or an empty reply the same page is requested again.
     */
    public int pageNum;//当前页数
    /**
     * Read from the response on page 0 only. loadMoreIfNeeded compares itemList's size with it to
     * decide whether more pages remain.
     */
    public int totalCount;//总共多少条数据

    public boolean isGuest = false;//当前用户是否未登录用户
    /**
     * Cleared while a load-more request is in flight, so repeated scroll events don't send
     * duplicates. Both presenter callbacks set it back to true.
     */
    public boolean canLoadMore = true;//是否可以加载分页
    public boolean priceAscending = true;//当前价格排序状态，true表示升序，false表示降序
    public boolean singleColumn;//当前的是单列还是多列布局，true表示单列布局，false表示多列布局

    public String storeCode;//商店CODE
    public String categoryName;//分类
    public String sortName = "综合";//排序名称
    /**
     * Empty means the default comprehensive order. Otherwise it holds one of the sort keys set in
     * clickListener, and it is passed unchanged to the presenter.
     */
    public String orderType = "";//当前排序类型，默认综合；

    public int categoryId;//分类Id
    public boolean isSubStore;//是否是子店
    public boolean shouldRouteMarsShopItem;//是否按Mars路由跳转商品详情页
    /**
     * Set by a sort-tab click so that the first page in the new order scrolls the list to the top.
     * showEmpty clears it, and so does showBrandItems once it has scrolled.
     */
    public boolean scrollToTopPending;//是否需要滚动到列表顶部

    @Override
    public void initView() {
        storeCode = getIntent().getStringExtra("storeCode");
        categoryName = getIntent().getStringExtra("categoryName");
        categoryId = getIntent().getIntExtra("categoryId", 0);
        isSubStore = getIntent().getBooleanExtra("isSubStore", false);
        // When the launching intent lacks this extra, the Mars-route flag defaults to isSubStore.
        shouldRouteMarsShopItem = getIntent().getBooleanExtra("shouldRouteMarsShopItem", isSubStore);
        isGuest = Authentication.getInstance().isGuest();

        // The order of these steps matters. The loading view must exist before any callback,
        // initList creates the adapters the callbacks use, and initPresenter must run before
        // requestPage, which calls the presenter.
        loadViewHelper = new LoadViewHelper(mRecyclerView);
        loadViewHelper.showLoadingFromContext(this, R.string.loading);

        initTitle();
        initList();
        initPresenter();
        setClickListeners();
        requestPage();
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_item_act_shop_classify_detail;
    }

    /**
     * Writes the extras that initView reads. link_consumer_id is taken from the calling context
     * through TouchpointUtils.
     */
    public static void launch(Context context, String sellerCode, String categoryName, int categoryId, boolean isSubStore, boolean shouldRouteMarsShopItem) {
        Intent intent = new Intent(context, ShopClassifyDetailActivity.class);
        intent.putExtra("storeCode", sellerCode);
        intent.putExtra("link_consumer_id", TouchpointUtils.getConsumerIdFromIntent(context));
        intent.putExtra("categoryName", categoryName);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("isSubStore", isSubStore);
        intent.putExtra("shouldRouteMarsShopItem", shouldRouteMarsShopItem);
        context.startActivity(intent);
    }

    //初始化商品列表
    public final void initList() {
        layoutManager = new VirtualLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        delegateAdapter = new DelegateAdapter(layoutManager);
        mRecyclerView.setAdapter(delegateAdapter);
        mRecyclerView.addOnScrollListener(scrollListener);

        //默认为单列
        singleColumn = true;
        // Starts single-column: span 1 and a 4dp top margin, matching the SINGLE status given to
        // itemAdapter below. toggleColumns changes span, margin and status together.
        gridLayoutHelper = new GridLayoutHelper(1);
        gridLayoutHelper.setMarginTop(CommonTools.dpToPxWithContext(context, 4));
        gridLayoutHelper.setAutoExpand(false);

        itemAdapter = new SelfShopItemAdapter(this, gridLayoutHelper, itemList,
                SelfShopItemAdapter.Status.SINGLE, storeCode, orderType, false);
        itemAdapter.setForceHideCommission(isSubStore);
        itemAdapter.setUseMarsRoute(shouldRouteMarsShopItem);
        delegateAdapter.addAdapter(itemAdapter);

        // The footer follows the items in the same DelegateAdapter. This class sets its state to 0
        // before a request, 1 once itemList has reached totalCount, and 2 when a later page fails.
        footerAdapter = new ShopFooterAdapter(this);
        footerAdapter.setOnClickListener(new ShopFooterAdapter.OnClickListener() {
            @Override
            public void onLoadFailClick() {
                // Pressing the failed footer requests the same page again, because pageNum was not
                // advanced on failure.
                footerAdapter.setState(0);
                footerAdapter.notifyDataSetChanged();
                requestPage();
            }
        });
        delegateAdapter.addAdapter(footerAdapter);
    }
    public ShopFooterAdapter footerAdapter; //底部加载状态


    //初始化Presenter
    public SelfShopPresenter presenter;

    public final void initPresenter() {
        // The same key is used to add the presenter, to fetch it back and to register this view.
        addPresenter(1002, new SelfShopPresenter(context, 1002));
        presenter = getPresenter(1002, SelfShopPresenter.class);
        presenter.putView(1002, this);

    }

    //初始化头部
    public final void initTitle() {
        mImgDoubleLayout.setVisibility(View.VISIBLE);// 单双列切换
        NewTitleView titleView = new NewTitleView(this, StringUtils.isNullOrEmpty(categoryName) ? "" : categoryName, new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });
        titleView.setCutlineVisibility(View.GONE);

        // The profit tab is visible only for sellers, and only when ConfigUtil.enabled is set.
        // Otherwise it is gone.
        boolean sellerStatus = Authentication.getInstance().isSeller() && ConfigUtil.enabled;
        UIUtils.setVisibleOrGone(mBtnProfit, sellerStatus);
    }

    //设置点击事件
    public final void setClickListeners() {
        mBtnComprehensive.setOnClickListener(clickListener);
        mBtnProfit.setOnClickListener(clickListener);
        mBtnOnTheNew.setOnClickListener(clickListener);
        mBtnPrice.setOnClickListener(clickListener);
    }

    //上拉加载更多监听
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int i, int i1) {
            loadMoreIfNeeded(recyclerView);
        }
    };

    /**
     * Runs on every scroll event. It acts only when the last visible position is the last adapter
     * position (the footer) and is above 0, so a list showing only the footer never triggers it.
     * Example: 20 items plus the footer give itemCount 21. When position 20 becomes visible and
     * totalCount is 45, it sets the footer to loading, blocks further triggers and requests the
     * next page. When totalCount is 20, it only marks the footer as finished.
     */
    public final void loadMoreIfNeeded(RecyclerView recyclerView) {
        VirtualLayoutManager layoutManager = (VirtualLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }
        int lastItemPosition = layoutManager.findLastVisibleItemPosition();
        int itemCount = adapter.getItemCount();
        if (lastItemPosition > 0 && lastItemPosition >= itemCount - 1) {
            if (footerAdapter == null) {
                return;
            }
            if (canLoadMore) {
                if (itemList.size() < totalCount) {
                    footerAdapter.setState(0);
                    footerAdapter.notifyDataSetChanged();
                    canLoadMore = false;
                    requestPage();
                } else {
                    footerAdapter.setState(1);
                    footerAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    //头部点击事件
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Each fixed tab returns early when its order is already active, so tapping it again
            // doesn't reload. The price tab has no such check and reverses direction on every tap.
            if (view.getId() == R.id.btn_comprehensive) { // 综合
                if (TextUtils.isEmpty(orderType)) {
                    return;
                }
                priceAscending = true;
                orderType = "";
                sortName = "综合";
                highlightSortTab(1);
            } else if (view.getId() == R.id.btn_profit) { // 利润
                if ("commissdown".equals(orderType)) {
                    return;
                }
                priceAscending = true;
                highlightSortTab(2);
                orderType = "commissdown";
                sortName = "利润";
            } else if (view.getId() == R.id.btn_on_the_new) { // 上新
                if ("onlinetimedown".equals(orderType)) {
                    return;
                }
                priceAscending = true;
                highlightSortTab(3);
                orderType = "onlinetimedown";
                sortName = "上新";
            } else if (view.getId() == R.id.btn_price) { // 价格
                // The flag is flipped before it is used. Other tabs reset it to true, so the first
                // price tap gives false, meaning pricedown with highlight 5, and the next tap
                // gives priceup with highlight 4.
                priceAscending = !priceAscending;
                highlightSortTab(priceAscending ? 4 : 5);
                orderType = priceAscending ? "priceup" : "pricedown";
                sortName = "价格";
            }
            if (itemAdapter != null) itemAdapter.setOrderTypeName(sortName);
            // Any sort change restarts at page 0, so showBrandItems replaces itemList and reads
            // totalCount again. scrollToTopPending makes that first page scroll to the top.
            pageNum = 0;
            scrollToTopPending = true;
            requestPage();
        }
    };

    //请求接口
    public final void requestPage() {
        // The logged-in state is sent as !isGuest, which is read once in initView.
        presenter.loadShopClassifyDetail(!isGuest, storeCode, categoryId, pageNum, orderType);
    }

    //选中排序条件，展示不同样式
    public final void highlightSortTab(int type) {
        // All four labels go back to the default color and the price arrow to its neutral
        // drawable. Then only the tab for type is colored: 1 comprehensive, 2 profit, 3 new, 4
        // price ascending, 5 price descending.
        mBtnComprehensive.setTextColor(ContextCompat.getColor(activity, R.color.text_212121));
        mBtnProfit.setTextColor(ContextCompat.getColor(activity, R.color.text_212121));
        mBtnOnTheNew.setTextColor(ContextCompat.getColor(activity, R.color.text_212121));
        mTvPrice.setTextColor(ContextCompat.getColor(activity, R.color.text_212121));
        Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.item_filter_price_default);
        switch (type) {
            case 1:
                mBtnComprehensive.setTextColor(ContextCompat.getColor(activity, R.color.text_F10D3B));
                break;
            case 2:
                mBtnProfit.setTextColor(ContextCompat.getColor(activity, R.color.text_F10D3B));
                break;
            case 3:
                mBtnOnTheNew.setTextColor(ContextCompat.getColor(activity, R.color.text_F10D3B));
                break;
            case 4:
                drawable = ContextCompat.getDrawable(activity, R.drawable.item_filter_price_ascending);
                mTvPrice.setTextColor(ContextCompat.getColor(activity, R.color.text_F10D3B));
                break;
            case 5:
                drawable = ContextCompat.getDrawable(activity, R.drawable.item_filter_price_descending);
                mTvPrice.setTextColor(ContextCompat.getColor(activity, R.color.text_F10D3B));
                break;
            default:
                break;
        }
        if (drawable == null) {
            return;
        }
        // setCompoundDrawables draws nothing without bounds, so they are set here from the
        // intrinsic width and the minimum height.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
        mTvPrice.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void showEmpty() {
        // canLoadMore is restored so scrolling can try again, and a pending scroll to the top is
        // dropped. On page 0 a retry prompt replaces the whole list; tapping it shows loading and
        // requests again. On later pages only the footer switches to the failed state.
        canLoadMore = true;
        scrollToTopPending = false;
        if (pageNum == 0) {
            loadViewHelper.showErrorSimple("网络异常，单击重试",
                    R.drawable.common_empty_icon, View.GONE, new Consumer() {
                        @Override
                        public void accept(Object object) throws Exception {
                            loadViewHelper.showLoadingFromContext(context, R.string.loading);
                            requestPage();
                        }
                    });
        } else {
            footerAdapter.setState(2);
            footerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showBrandItems(BrandItemBo brandItemBo, String linkConsumerId) {
        canLoadMore = true;
        // A first page with an empty list shows the empty-state view and leaves pageNum at 0. A
        // null body or null data skips both branches and changes nothing except canLoadMore.
        if (pageNum == 0 && brandItemBo != null && brandItemBo.getData() != null
                && CollectionUtils.isEmpty(brandItemBo.getData().getList())) {
            loadViewHelper.showEmptyNoListener("别着急，还没上架呢", R.drawable.goods_empty, 0);
            return;
        }

        if (brandItemBo != null && brandItemBo.getData() != null && brandItemBo.getData().getList().size() > 0) {
            if (pageNum == 0) {
                // totalCount is read and the list cleared only on page 0, so later pages are
                // appended and a sort change replaces the items of the old order.
                totalCount = brandItemBo.getData().getTotalCount();
                itemList.clear();
            }

            itemList.addAll(brandItemBo.getData().getList());
            itemAdapter.notifyDataSetChanged();
            // The scroll happens after the notify, so position 0 already belongs to the new data.
            if (pageNum == 0 && scrollToTopPending) {
                scrollToTopPending = false;
                scrollToTop();
            }
            if (pageNum == 0 && loadViewHelper != null) loadViewHelper.restore();
            // Each time a page arrives, mark flags are requested for the whole itemList, not just
            // the new page.
            requestMarkFlags();

            // Advances only after a page with items. For example, once page 0 arrives pageNum
            // becomes 1 and the next request asks for page 1.
            pageNum++;
        }
    }

    public final void scrollToTop() {
        layoutManager.scrollToPositionWithOffset(0, 0);
    }

    @OnClick({R2.id.img_double_layout})
    public void onViewClick(View view) {
        if (view.getId() == R.id.img_double_layout) {
            toggleColumns();
        }
    }

    /**
     * Changes the shared grid helper in place and notifies the whole DelegateAdapter, so the new
     * span and display status apply to rows already shown. The list then returns to the top.
     */
    public final void toggleColumns() {
        singleColumn = !singleColumn;
        if (singleColumn) {                          // 切换为单列
            gridLayoutHelper.setMarginTop(CommonTools.dpToPxWithContext(context, 4));
            mImgDouble.setImageResource(R.drawable.item_shop_double);
            gridLayoutHelper.setSpanCount(1);
            itemAdapter.setDisplayStatus(SelfShopItemAdapter.Status.SINGLE);
        } else {                                     // 切换为双列
            gridLayoutHelper.setMarginTop(CommonTools.dpToPxWithContext(context, 0));
            mImgDouble.setImageResource(R.drawable.item_shop_single);
            gridLayoutHelper.setSpanCount(2);
            itemAdapter.setDisplayStatus(SelfShopItemAdapter.Status.DOUBLE);
        }
        delegateAdapter.notifyDataSetChanged();
        scrollToTop();
    }

    @Override
    public void showMarkFlags(MarkAnalysis analysis, List<ItemBo> itemList) {
        // Labels are applied to the list passed to this callback. Nothing is redrawn when the
        // analysis is null or has no data.
        if (analysis != null && !CollectionUtils.isEmpty(analysis.data)) {
            LabelLoadUtils.applyLabelRulesToItems(analysis, itemList);
            delegateAdapter.notifyDataSetChanged();
        }
    }

    //请求标签信息
    public final void requestMarkFlags() {
        // Collects the id of every item now in itemList. When the list is empty, no request is
        // sent.
        List<Integer> itemIds = new ArrayList<>();
        for (ItemBo itemBo : itemList) {
            itemIds.add(itemBo.getItemId());
        }
        if (itemIds.size() > 0) {
            presenter.loadMarkFlags(itemIds, itemList);
        }
    }
}
