/*
 * Runs a product search inside one store: the store code and sort mode come from the launch
 * intent, the typed keyword (or a non-default input hint) becomes a paged request sent through
 * SearchPresenter, and results fill a RecyclerView under a collapsible sort/filter bar. The
 * presenter answers through onSearchResult or onRequestError. The fields pageIndex, totalCount,
 * requestParams, filterParams and disposable tie together first-page loads, load-more pages and
 * filter re-queries. updateViewState switches the content area between history, suggestions,
 * results, empty message and error retry. Searches, exposures, clicks and shares are also sent as
 * tracking events.
 */
package com.obleto.prirarix.item.view.search.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.YJUniconDeviceID;
import com.prirarix.yunjicore.view.recyclerview.EndlessRecyclerOnScrollListener;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.R2;
import com.obleto.prirarix.item.comm.AbsTopScrollListener;
import com.obleto.prirarix.item.comm.SampleSubscriber;
import com.obleto.prirarix.item.comm.StateType;
import com.obleto.prirarix.item.utils.kotlin.AdapterUtils;
import com.obleto.prirarix.item.utils.kotlin.LoadingUtils;
import com.obleto.prirarix.item.view.search.adapter.DelegateHeadOrFooterAdapter;
import com.obleto.prirarix.item.view.search.adapter.ShopSearchAdapter;
import com.obleto.prirarix.item.view.search.bo.kotlin.ShopSearchBo;
import com.obleto.prirarix.item.view.search.bo.kotlin.ShopSearchResp;
import com.obleto.prirarix.item.view.search.bo.kotlin.SortBarBo;
import com.obleto.prirarix.item.view.search.element.ChannelType;
import com.obleto.prirarix.item.view.search.element.DataBinding;
import com.obleto.prirarix.item.view.search.element.kt.PointManager;
import com.obleto.prirarix.item.view.search.element.kt.SearchTarget;
import com.obleto.prirarix.item.view.search.model.SearchContract;
import com.obleto.prirarix.item.view.search.model.SearchPresenter;
import com.obleto.prirarix.item.view.search.widget.SearchHistoryView;
import com.obleto.prirarix.item.view.search.widget.SearchSortFilterBarView;
import com.obleto.prirarix.item.view.search.widget.SearchTitleBarView;
import com.obleto.prirarix.item.view.search.widget.filter.FilterPickManager;
import com.obleto.prirarix.item.view.search.widget.footer.LoadMoreView;
import com.obleto.prirarix.item.view.selfstore.SelfShopClassifyActivity;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.utils.TouchpointUtils;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * 本店搜索。storeSort 为 0 时按 shopCode 查询，否则按 storeCode。
 */
public class ShopSearchActivity extends YJSwipeBackActivity implements SearchTitleBarView.ITitleBarCallback, SearchContract.IShopSearchView
{
    /**
     * Number of items asked for per request; it is sent as pageSize and does not change between
     * pages.
     */
    private final static int PAGE_SIZE = 20;

    @BindView(R2.id.search_container_fl)
    View searchContainerFl;
    // 标题栏
    @BindView(R2.id.title_bar_view)
    SearchTitleBarView titleBarView;
    // 排序筛选栏
    @BindView(R2.id.sort_bar_view)
    SearchSortFilterBarView sortBarView;
    // 结果内容
    @BindView(R2.id.result_content_cl)
    CoordinatorLayout resultContentCl;
    @BindView(R2.id.result_head_app_bar_view)
    AppBarLayout resultHeadAppBarView;
    // 回到顶部
    @BindView(R2.id.topping_iv)
    ImageView toppingBtn;
    // 结果列表
    @BindView(R2.id.result_recycler_view)
    RecyclerView resultRecyclerView;
    /**
     * Lays out the header/footer wrapper adapter; its visible-position queries drive the sort bar
     * scroll flags.
     */
    public VirtualLayoutManager layoutManager;
    public ShopSearchAdapter shopAdapter;
    /**
     * Wraps shopAdapter so the load-more footer can be added and removed without touching the
     * result adapter.
     */
    public DelegateHeadOrFooterAdapter headerFooterAdapter;
    public LoadMoreView loadMoreView;
    // 进入购物车
    @BindView(R2.id.enter_cart_btn)
    ImageView enterCartBtn;
    // 空状态/历史搜索
    @BindView(R2.id.empty_tv)
    TextView emptyLayoutView;
    @BindView(R2.id.history_layout_view)
    SearchHistoryView historyLayoutView;
    @BindView(R2.id.empty_history_ll)
    LinearLayout emptyHistoryLl;
    /**
     * Looked up in initPresenter from the same key it is registered under, then handed this
     * activity as its view for result callbacks.
     */
    public SearchPresenter presenter;
    public LoadViewHelper loadViewHelper;
    public Disposable disposable; // 请求进行中时不为null

    public String keyword; // 搜索文本内容
    /**
     * Store identifier from the intent; storeSort decides whether it is sent as shopCode or
     * storeCode.
     */
    public String storeCode;
    public int storeSort;
    /**
     * Derived once from storeCode in computeStoreKey, so each store keeps its own search history.
     */
    public int storeKey; // 搜索历史的存储键
    /**
     * Set just before each request; onSearchResult subtracts it to get requestDuration, which is
     * then sent with the exposure report.
     */
    public long requestStartTime;
    public long requestDuration; // 响应耗时
    public long invokeCostTime; // 服务耗时
    /**
     * Index of the next page to request, starting at 0. It goes up by one after each non-empty
     * page is shown, so after the first page it is 1; updateSortBarScrollFlags checks for that
     * value.
     */
    public int pageIndex;
    /**
     * Total hit count taken from the first page's response only; load-more stops once the adapter
     * holds this many items.
     */
    public int totalCount;
    public boolean shareResult = false; // 商品分享
    /**
     * Reused map for every request: rebuilt on page 0, and only its pageIndex entry is changed for
     * later pages.
     */
    public Map<String, String> requestParams; // 请求参数集
    /**
     * Set by applyFilter and merged into page-0 requests; a new keyword search clears it through
     * resetPagination(true).
     */
    public Map<String, String> filterParams; // 排序筛选参数
    /**
     * Set by applyFilter and cleared once a response or error arrives; while true, the full-screen
     * loader, the sort bar rebuild and the display-style report are skipped.
     */
    public boolean filterApplied = false; // 由排序筛选发起的查询

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the context be a non-activity context, such as an application
     * context. The extras are read back in readIntentExtras. storeSort picks the request key and
     * defaults to 1 when absent.
     */
    public static void start(Context context, String storeCode, int storeSort, String hintCopyWriting) {
        Intent intent = new Intent(context, ShopSearchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("storeCode", storeCode);
        intent.putExtra("link_consumer_id", TouchpointUtils.getConsumerIdFromIntent(context));
        intent.putExtra("hintCopyWriting", hintCopyWriting);
        intent.putExtra("storeSort", storeSort);
        context.startActivity(intent);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_item_act_shop_search;
    }

    @Override
    public boolean isSetStatusBar() {
        return true;
    }

    @Override
    public ImmersionBar getImmersionBar() {
        return super.getImmersionBar().statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f);
    }

    @Override
    public void initView() {
        // The order matters: the title bar must be set up before readIntentExtras writes its hint.
        // readIntentExtras also shows history, which needs storeKey to be computed first within
        // that method.
        initPresenter();
        initTitleBar();
        initRecyclerView();
        initLoadView();
        readIntentExtras();
    }

    public void initPresenter() {
        // The same integer key is used to register, fetch and bind the presenter, so all three
        // calls must agree on it.
        addPresenter(53477634, new SearchPresenter(context, 53477634));
        presenter = getPresenter(53477634, SearchPresenter.class);
        presenter.putView(53477634, this);
    }

    public final void initRecyclerView() {
        shopAdapter = new ShopSearchAdapter(this);

        // The result adapter goes inside the header/footer adapter, and the RecyclerView only sees
        // the wrapper.
        layoutManager = new VirtualLayoutManager(this);
        headerFooterAdapter = new DelegateHeadOrFooterAdapter(this, layoutManager);
        headerFooterAdapter.addAdapter(shopAdapter);

        resultRecyclerView.setLayoutManager(layoutManager);
        resultRecyclerView.setAdapter(headerFooterAdapter);
        // The observer is registered on the wrapper, so each notifyDataSetChanged from
        // showSearchResult re-evaluates whether the sort bar may collapse.
        headerFooterAdapter.registerAdapterDataObserver(adapterDataObserver);
        resultRecyclerView.addOnScrollListener(endlessScrollListener);
        resultRecyclerView.addOnScrollListener(topScrollListener);
        // The app bar offset decides when the title bar's dividing line is drawn.
        resultHeadAppBarView.addOnOffsetChangedListener(appBarOffsetListener);

        // The footer is added once here. showSearchResult removes it for an empty first page and
        // adds it back when there are results.
        loadMoreView = new LoadMoreView(this); // 加载更多页脚
        loadMoreView.setStyle(LoadMoreView.Style.NORMAL_STYLE);
        headerFooterAdapter.addFooterView(loadMoreView);

        // Item-level events from the adapter (add to cart, share, enter detail) are routed to
        // dataReportCallback.
        shopAdapter.setReportCallback(dataReportCallback);
    }

    public void initLoadView() {
        // The loading and retry overlay is attached to the search container and is used for
        // first-page loads and errors.
        loadViewHelper = new LoadViewHelper(searchContainerFl);
    }

    public final void readIntentExtras() {
        storeCode = getIntent().getStringExtra("storeCode");
        storeSort = getIntent().getIntExtra("storeSort", 1);
        // Computed after storeCode is read, because the key depends on it and the history view
        // shown next uses it.
        storeKey = computeStoreKey();
        String hintCopyWriting = getIntent().getStringExtra("hintCopyWriting");
        // A blank hint leaves the title bar's default hint in place. A non-blank one may later be
        // searched directly when the input is empty, unless isDefaultHintText rejects it.
        if (!TextUtils.isEmpty(hintCopyWriting)) {
            titleBarView.setInputHintText(hintCopyWriting);
        }

        titleBarView.refreshSearchBtn();
        // The screen opens on the history/empty layout with the keyboard raised after a delay,
        // before any search runs.
        updateViewState(EMPTY_HISTORY, 0);
        titleBarView.showKeyboardDelay(500);
    }

    public final int computeStoreKey() {
        // An empty or null store code falls back to the shop channel id; otherwise the string's
        // hashCode is used, so two stores share history only if their codes collide.
        return TextUtils.isEmpty(storeCode) ? ChannelType.SHOP.getChannelId() : storeCode.hashCode();
    }

    /**
     * verticalOffset is negative while the bar collapses; updateDividingLine takes its absolute
     * value.
     */
    public final AppBarLayout.OnOffsetChangedListener appBarOffsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            updateDividingLine(verticalOffset);
        }
    };
    public final RecyclerView.OnScrollListener topScrollListener = new AbsTopScrollListener() {
        @Override
        public void onStateChanged(@NotNull StateType currentState) {
            updateToppingButton();
        }
    };
    /**
     * Load-more is triggered from the scroll position; the footer-attached hook does nothing here.
     */
    public final EndlessRecyclerOnScrollListener endlessScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadMore(View view) {
            loadMoreIfNeeded();
        }

        @Override
        public void onFooterAttached(View v) {
        }
    };
    public final RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateSortBarScrollFlags();
        }
    };

    /**
     * Runs only while pageIndex is 1, that is, just after the first page was shown. The difference
     * between the last and first fully visible positions is one less than the visible count.
     * Example: positions 0 to 7 with totalCount 8 give 7 >= 7, so the whole result fits and the
     * bar is pinned. With totalCount 40 the check fails and the bar may collapse again.
     */
    public final void updateSortBarScrollFlags() {
        if (pageIndex == 1) {
            int firstCompletelyVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();
            int completeItemIndex = layoutManager.findLastCompletelyVisibleItemPosition() - firstCompletelyVisibleItem;
            if (completeItemIndex >= totalCount - 1) {
                scrollFlags(sortBarView, 0); // 结果已完整显示，禁用折叠
            } else {
                scrollFlags(sortBarView, 5);
            }
        }
    }

    /**
     * Only a visible anchor whose params are non-null is changed. The params are cast to
     * AppBarLayout.LayoutParams, so the view must be a direct child of an AppBarLayout. Re-setting
     * the params makes the new flags take effect.
     */
    public final void scrollFlags(View anchor, int flags) {
        if (anchor != null && anchor.getVisibility() == View.VISIBLE) {
            AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) anchor.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.setScrollFlags(flags);
                anchor.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * The line shows once the app bar has scrolled by at least its full measured height. Example:
     * an offset of -120 with a bar height of 120 gives 120 >= 120, so the line is shown.
     */
    public final void updateDividingLine(int verticalOffset) {
        verticalOffset = Math.abs(verticalOffset);
        if (titleBarView != null && resultHeadAppBarView != null) {
            boolean visible = verticalOffset >= resultHeadAppBarView.getMeasuredHeight();
            titleBarView.setDividingLineViewVisible(visible);
        }
    }

    /**
     * The back-to-top button appears only after the list has scrolled more than one screen height,
     * for example 2000 pixels on a 1920-pixel-tall screen.
     */
    public final void updateToppingButton() {
        if (RecyclerViewUtils.getScrollOffset(resultRecyclerView) > PhoneUtils.getScreenHeight(this)) {
            UIUtil.setViewVisibility(toppingBtn, UIUtil.ViewState.VISIBLE);
        } else {
            UIUtil.setViewVisibility(toppingBtn, UIUtil.ViewState.GONE);
        }
    }

    /**
     * Acts only when the footer is idle (NORMAL). A page is fetched when fewer than totalCount
     * items are loaded, no request is in flight and the input cursor is hidden. Otherwise the
     * footer is set to FINISH, and it stays there until showSearchResult sets it again.
     */
    public final void loadMoreIfNeeded() {
        if (loadMoreView.getStatus() == LoadMoreView.Status.NORMAL) {
            if (shopAdapter.getItemCount() < totalCount
                    && disposable == null && !titleBarView.isCursorVisible()) {
                loadMoreView.setStatus(LoadMoreView.Status.LOADING);
                loadSearchPage();
            } else {
                loadMoreView.setStatus(LoadMoreView.Status.FINISH);
            }
            // The footer view is refreshed in both branches so its new status is drawn.
            headerFooterAdapter.notifyFooterChanged();
        }
    }

    public final void initTitleBar() {
        titleBarView.setSearchText("搜索本店");
        titleBarView.setSearchType(ChannelType.SHOP);
        titleBarView.setTitleBarCallback(this);
    }

    /**
     * Called when the input is touched. It cancels any in-flight request and removes its loader,
     * hides the floating buttons and puts the title bar back into editing mode. A non-blank input
     * clears the results and shows suggestions if the search button is visible; a blank input
     * shows history.
     */
    public final void showSearchMode() {
        ViewModifyUtils.setTopMarginWithFlags(emptyHistoryLl, 0);
        if (loadViewHelper != null && disposable != null) {
            disposable.dispose();
            disposable = null;
            loadViewHelper.restore();
        }
        hideFloatingButtons();
        titleBarView.setRightContainerButtonStatue(SearchTitleBarView.RightStatue.SEARCH);
        titleBarView.setInputEdtCursorVisible(true);
        String text = titleBarView.getInputText();
        if (!TextUtils.isEmpty(text) && text.trim().length() > 0) {
            shopAdapter.showEmpty();
            if (titleBarView.isSearchBtnVisible()) {
                updateViewState(SUGGEST, 0);
            }
        } else {
            updateViewState(EMPTY_HISTORY, 0);
        }
    }

    public final void hideFloatingButtons() {
        ViewModifyUtils.setVisibility(toppingBtn);
        ViewModifyUtils.setVisibility(enterCartBtn);
    }

    /**
     * A touch enters editing mode; the keyboard's enter key searches as if the search button had
     * been pressed.
     */
    @Override
    public void onEditEvent(SearchTitleBarView.EditTextEventType event) {
        switch (event) {
            case TOUCH_DOWN:
                showSearchMode();
                break;
            case ENTER:
                searchByTrigger("btn_搜索");
                break;
        }
    }

    @Override
    public void onInputEmpty(CharSequence s, boolean isTextChanged) {
        showHistoryOnSearch(s);
    }

    /**
     * Writes the chosen suggestion into the input first, because performSearch reads the keyword
     * from there. The suggestion's position is reported as the list index.
     */
    @Override
    public void onSuggestSelected(SearchTarget target) {
        titleBarView.setInputText(target.getLabel());
        searchAndReport("btn_搜索下拉框", "" + target.getPosition());
    }

    /**
     * Does nothing while a request is in flight or results are showing. Otherwise, typed text
     * brings back the suggestion state when the search button is visible, and an empty input shows
     * history.
     */
    @Override
    public void onSuggestHide() {
        if (disposable == null && AdapterUtils.isEmpty(shopAdapter)) {
            if (!TextUtils.isEmpty(titleBarView.getInputText())) {
                if (titleBarView.isSearchBtnVisible()) {
                    updateViewState(SUGGEST, 0);
                }
            } else {
                updateViewState(EMPTY_HISTORY, 1);
            }
        }
    }

    @Override
    public void onRightClick(View v, SearchTitleBarView.RightStatue type) {
        switch (type) {
            case SEARCH:
                searchByTrigger("btn_搜索");
                break;
            case CLASSIFY:
                // The classify button appears only after a result page arrives, when
                // appendResultItems switches the right button to CLASSIFY.
                SelfShopClassifyActivity.launch(this, storeCode);
                YJReportTrack.trackEventProperties("btn_点击分类", FilterPickManager.getInstance().getExtraParams(ChannelType.SHOP.getSearchType()));
                break;
        }
    }

    public final void searchByTrigger(String funcPoint) {
        searchAndReport(funcPoint, null);
    }

    /**
     * performSearch sets keyword, so the check below only reports a search that actually started.
     * The method is "manual input" only for the plain search button; history and suggestion
     * sources report an existing tag plus targetPoint as the list index.
     */
    public final void searchAndReport(String srcPoint, String targetPoint) {
        performSearch(true);
        if (!TextUtils.isEmpty(keyword)) {
            String searchPointId = obtainSearchSessionId();
            YjReportEvent.searchItem().withPageId(searchPointId).withPointName(PointManager.getSharedInstance().getSearchRequestPoint().getName())
                    .withPointId(PointManager.getSharedInstance().getSearchRequestPoint().idForChannel(ChannelType.SHOP))
                    .withBtnName(srcPoint).withSearchWord(keyword)
                    .withSearchMethod(TextUtils.equals(srcPoint, "btn_搜索") ? "手动输入" : "已有标签")
                    .withListIndex(TextUtils.equals(srcPoint, "btn_搜索") ? null : targetPoint)
                    .withStoreId(storeCode).send();
        }
    }

    /**
     * The same shop-channel code is used as the page id for every report this screen sends.
     */
    public final String obtainSearchSessionId() {
        return PointManager.getSharedInstance().getChannelCode(ChannelType.SHOP.getSearchType());
    }

    public final void showHistoryOnSearch(CharSequence s) {
        shopAdapter.showEmpty();
        ViewModifyUtils.setTopMarginWithFlags(emptyHistoryLl, 0);
        updateViewState(EMPTY_HISTORY, 0);
    }

    /**
     * Does nothing when prepareSearchText finds neither input text nor a usable hint. Otherwise it
     * clears results, resets paging (and, if asked, filters), hides the keyboard and editing
     * controls, blanks the content area through CONTENT_ENTER and fetches page 0. The full-screen
     * loader is skipped during filter queries, which show LoadingUtils instead.
     */
    public final void performSearch(boolean isValidateUpdate) {
        if (prepareSearchText()) {
            if (!filterApplied) {
                loadViewHelper.showLoadingByResId(R.string.new_loading);
            }
            shopAdapter.showEmpty();
            resetPagination(isValidateUpdate);
            ViewModifyUtils.setTopMarginWithFlags(emptyHistoryLl, 0);
            hideFloatingButtons();
            titleBarView.setKeyboardVisible(false);
            titleBarView.setRightContainerButtonStatue(SearchTitleBarView.RightStatue.NONE);
            titleBarView.setInputEdtCursorVisible(false);
            updateViewState(CONTENT_ENTER, 0);
            loadSearchPage();
        }
    }

    /**
     * Passing true also drops filterParams, so a new keyword starts with no sort or filter;
     * applyFilter resets only pageIndex and keeps its own filters.
     */
    public void resetPagination(boolean isValidateUpdate) {
        pageIndex = 0;
        totalCount = 0;
        if (isValidateUpdate) {
            filterParams = null;
        }
    }

    /**
     * The item list is turned into id strings off the main thread, then reported on the main
     * thread. Only the first string of that list is sent as the content ids. indexOffset is the
     * 1-based position of this page's first item. Errors are ignored.
     */
    public final void reportItemExposure(ShopSearchResp repo, final int indexOffset) {
        PointManager.getSharedInstance().buildAsync(repo.getItemList())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SampleSubscriber<ArrayList<String>>() {
                    @Override
                    public void onNext(ArrayList<String> ids) {
                        String content = AdapterUtils.getFirstItem(ids);
                        YjReportEvent.exposure().withPageId(obtainSearchSessionId())
                                .withPointId(PointManager.getSharedInstance().getExposurePoint().idForChannel(ChannelType.SHOP))
                                .withPointName(PointManager.getSharedInstance().getExposurePoint().getName())
                                .withStartIndex(indexOffset).withContentIds(content)
                                .withKeyWord(keyword).withAppLoadTime(requestDuration).withServiceLoadTime(invokeCostTime)
                                .withPageTrackData(YJReportTrack.valueOrDashString(repo.getPageTrackData()))
                                .putAll(FilterPickManager.getInstance().getExtraParams(ChannelType.SHOP.getSearchType())).send();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    /**
     * Returns true with keyword set when there is something to search: the typed text, or else a
     * hint that is not a default placeholder, which is then copied into the input. When it returns
     * false, keyword is left null.
     */
    public final boolean prepareSearchText() {
        keyword = titleBarView.getInputText(); // 用户输入文本
        // Typed text takes priority. It is recorded in this store's history (deleteHistoryItem saves it).
        if (!TextUtils.isEmpty(keyword)) {
            historyLayoutView.deleteHistoryItem(storeKey, keyword);
            return true;
        } else {
            keyword = titleBarView.getInputHintText(); // 输入框提示文本
            // Placeholder hints such as one that starts with 搜索 and ends with 商品 are treated as no
            // keyword.
            if (isDefaultHintText(keyword)) {
                keyword = null;
                return false;
            } else {
                titleBarView.setInputText(keyword);
                return true;
            }
        }
    }

    /**
     * On page 0 the map is cleared and rebuilt, so keys from an earlier search or filter do not
     * carry over. Later pages keep every earlier key, including reqId and filters, and only change
     * pageIndex. Any pending request is disposed first, so at most one is outstanding and late
     * responses from it are not delivered.
     */
    public final void loadSearchPage() {
        if (pageIndex == 0) {
            if (requestParams == null) {
                requestParams = new HashMap<>();
            } else if (!requestParams.isEmpty()) {
                requestParams.clear();
            }
            buildRequestParams();
        } else {
            requestParams.put("pageIndex", String.valueOf(pageIndex));
        }

        // If presenter is null, no request starts and disposable stays unchanged.
        if (presenter != null) {
            disposeRequest();
            requestStartTime = System.currentTimeMillis();
            disposable = presenter.loadShopSearch(requestParams);
        }
    }

    /**
     * The keyword is URL-encoded as UTF-8, so spaces become plus signs. Filter entries are merged
     * after the base keys and may replace them. lookStock defaults to 2 only when no filter
     * supplied it. pageIndex and pageSize are written last, so filters cannot change paging.
     */
    public final void buildRequestParams() {
        String word = keyword;
        if (!TextUtils.isEmpty(word)) {
            try {
                word = URLEncoder.encode(word, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        requestParams.put("name", word);
        requestParams.put("source", "1");
        requestParams.put("reqId", "" + System.currentTimeMillis());
        // storeSort 0 sends the code as shopCode; any other value, including the default 1, sends
        // it as storeCode.
        requestParams.put(storeSort == 0 ? "shopCode" : "storeCode", storeCode);
        requestParams.put("searchType", "" + ChannelType.SHOP.getSearchType());
        requestParams.put("deviceId", YJUniconDeviceID.generateUniqueDeviceId());
        if (filterParams != null && !filterParams.isEmpty()) {
            requestParams.putAll(filterParams);
        }
        if (!requestParams.containsKey("lookStock")) {
            requestParams.put("lookStock", "2");
        }
        requestParams.put("pageIndex", String.valueOf(pageIndex));
        requestParams.put("pageSize", String.valueOf(PAGE_SIZE));
    }

    /**
     * Measures the round trip first, then closes the filter loading dialog and stops any fling so
     * appended items do not jump. The page overlay is removed only for an unfiltered first page,
     * the only case that showed it. A response without a search body is handled as error -1 with
     * an empty message, so no toast appears. filterApplied is cleared at the end on both paths.
     */
    @Override
    public void onSearchResult(ShopSearchBo data) {
        requestDuration = System.currentTimeMillis() - requestStartTime;
        LoadingUtils.hide();

        if (resultRecyclerView.getScrollState() != 0) {
            resultRecyclerView.stopScroll();
        }
        disposeRequest();
        if (loadViewHelper != null && pageIndex == 0
                && !filterApplied) {
            loadViewHelper.restore();
        }
        if (data.getData() != null && data.getData().getItemSearchResp() != null) {
            clearResultsIfFirstPage();
            handleSearchResponse(data.getData().getItemSearchResp());
        } else {
            onRequestError(-1, "");
        }
        filterApplied = false;
    }

    /**
     * Ends loading and marks the footer finished, so scrolling does not retry, and switches to the
     * retry view. Only error code 100000 shows its message as a toast.
     */
    @Override
    public void onRequestError(int errorCode, String msg) {
        LoadingUtils.hide();
        disposeRequest();
        loadMoreView.setStatus(LoadMoreView.Status.FINISH);
        headerFooterAdapter.notifyFooterChanged();
        titleBarView.setDividingLineViewVisible(false);
        hideFloatingButtons();
        shopAdapter.showEmpty();
        titleBarView.setRightContainerButtonStatue(SearchTitleBarView.RightStatue.NONE);
        updateViewState(LOAD_ERROR, 0);
        if (errorCode == 100000 && activity != null) {
            CommonTools.showToastMessage(activity, "" + msg);
        }
        filterApplied = false;
    }

    public final void clearResultsIfFirstPage() {
        if (pageIndex == 0) {
            shopAdapter.showEmpty();
        }
    }

    /**
     * indexOffset is computed before this page's items reach the adapter, so it numbers exposures
     * from one past what was already listed. The sort bar is set up before items are added, and
     * the result view comes last because it advances pageIndex, which the earlier steps compare
     * with 0.
     */
    public final void handleSearchResponse(ShopSearchResp r) {
        invokeCostTime = r.getInvokeCostTime();
        shopAdapter.setKeyword(r.getABtestId());
        shopAdapter.setDataPosition(r.getCommentPlanType());
        reportFilterResult(r);
        int indexOffset = shopAdapter.getItemCount() + 1; // 本页曝光的起始序号

        setupSortBar(r);
        appendResultItems(r);
        reportItemExposure(r, indexOffset);
        showSearchResult(r);
    }

    /**
     * ABtestId, store_id and resultType are refreshed on every page, with a dash when a value is
     * missing. The display-style status is set only on an unfiltered first page, so a later manual
     * list switch keeps its own status.
     */
    public final void reportFilterResult(ShopSearchResp result) {
        FilterPickManager.getInstance()
                .putExtraParam(ChannelType.SHOP.getSearchType(), "ABtestId",
                        YJReportTrack.valueOrDashString(result.getABtestId()))
                .putExtraParam(ChannelType.SHOP.getSearchType(), "store_id",
                        YJReportTrack.valueOrDashString(storeCode))
                .putExtraParam(ChannelType.SHOP.getSearchType(), "resultType",
                        YJReportTrack.valueOrDashString(result.getResultType()));
        if (pageIndex == 0 && !filterApplied) {
            FilterPickManager.getInstance().putExtraParam(ChannelType.SHOP.getSearchType(), "status",
                    YJReportTrack.valueOrDash(result.getShopSearchItemDisplayStyle()));
        }
    }

    /**
     * The bar is rebuilt only for an unfiltered first page, so paging or filtering keeps the
     * user's current selections. A response without sort options hides the bar on any page.
     */
    public final void setupSortBar(ShopSearchResp r) {
        if (EmptyUtils.isNotEmpty(r.getSortFilterHoleVoList())) {
            if (pageIndex == 0 && !filterApplied) {
                ViewModifyUtils.setVisibility(sortBarView, View.VISIBLE);
                List<SortBarBo> filterData = new ArrayList<>(r.getSortFilterHoleVoList());
                // 末尾追加无名称的列表样式切换按钮
                SortBarBo model = new SortBarBo(filterData.size());
                model.setOperateType(2);
                model.setButtonType(8);
                model.setBackgroundDrawable(R.drawable.ic_columns_switch_two);
                model.setSelectedBackgroundDrawable(R.drawable.ic_columns_switch_one);
                // The switch appears selected when the server display style is 2, and style 1
                // makes the adapter single-column.
                model.setSelected(r.getShopSearchItemDisplayStyle() == 2);
                filterData.add(model);
                sortBarView.setSortBarData(filterData);
                sortBarView.setSortOrFilterSearchCallback(sortFilterCallback);
                sortBarView.setOnSortFilterClickListener(sortFilterClickListener);

                shopAdapter.setSingleColumn(r.getShopSearchItemDisplayStyle() == 1);
            }
        } else {
            ViewModifyUtils.setVisibility(sortBarView);
        }
    }

    /**
     * totalCount and the empty flag are taken from the first page only; later pages just add their
     * items. The classify button is offered once any response body arrives, even an empty one.
     */
    public final void appendResultItems(ShopSearchResp r) {
        if (pageIndex == 0) {
            shopAdapter.setShowEmpty(false);
            totalCount = r.getTotalCount(); // 总数
        }
        shopAdapter.setData(r.getItemList());
        titleBarView.setRightContainerButtonStatue(SearchTitleBarView.RightStatue.CLASSIFY);

        if (pageIndex == 0 && shopAdapter.isEmptyData()) {
            resultRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * An empty first page shows the empty message under an expanded, pinned header and drops the
     * footer. Otherwise results are shown and pageIndex advances. The footer finishes once the
     * adapter holds totalCount items. Example: totalCount 45 with 20 per page gives NORMAL after
     * 20 and 40 items and FINISH after 45; an empty page gives 0 >= 0, so FINISH.
     */
    public final void showSearchResult(ShopSearchResp bean) {
        if (pageIndex == 0 && EmptyUtils.isEmpty(bean.getItemList())) {
            shopAdapter.setShowEmpty(false);
            scrollFlags(sortBarView, 0); // 不折叠
            hideFloatingButtons();
            updateViewState(EMPTY_MESSAGE, 0);
            resultHeadAppBarView.setExpanded(true);
            adjustEmptyHistoryHeight();

            headerFooterAdapter.removeFooterView(loadMoreView);
        } else {
            if (pageIndex == 0) {
                resultHeadAppBarView.setExpanded(true);
            }
            updateViewState(CONTENT_RESULT, 0);
            pageIndex++;
            headerFooterAdapter.addFooterView(loadMoreView);
        }

        loadMoreView.setStatus(shopAdapter.getItemCount() >= totalCount
                ? LoadMoreView.Status.FINISH : LoadMoreView.Status.NORMAL);
        shopAdapter.notifyDataSetChanged(); // 刷新结果列表
        headerFooterAdapter.notifyDataSetChanged();
    }

    /**
     * Waits for the app bar to be measured, then pushes the empty/history layout down by its
     * height so the message is not hidden under the header.
     */
    public final void adjustEmptyHistoryHeight() {
        ViewModifyUtils.afterMeasured(resultHeadAppBarView, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                int offset = resultHeadAppBarView.getMeasuredHeight();
                ViewModifyUtils.setTopMarginWithFlags(emptyHistoryLl, offset, false);
                return null;
            }
        });
    }

    /**
     * Copies the field to a local before disposing it. A null disposable is how other methods tell
     * that no request is running.
     */
    public final void disposeRequest() {
        Disposable current = disposable;
        if (current != null) {
            current.dispose();
            disposable = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (titleBarView != null) {
            titleBarView.setKeyboardVisible(false);
            titleBarView.disposeSuggest();
        }
        // Clears the shared point state and this channel's extra report params, so the next search
        // session does not inherit them.
        PointManager.Companion.reset();
        FilterPickManager.getInstance().clearExtraParams(ChannelType.SHOP.getSearchType());
        presenter.unsubscribe();
        disposeRequest();
        headerFooterAdapter.unregisterAdapterDataObserver(adapterDataObserver);
        if (resultRecyclerView != null) {
            resultRecyclerView.removeOnScrollListener(topScrollListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        titleBarView.setKeyboardVisible(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // shareResult is set when an item share is reported, so the keyboard is kept hidden on
        // return from sharing.
        if (shareResult) {
            shareResult = false;
            titleBarView.setKeyboardVisible(false);
        }
    }

    /**
     * A null or empty hint, or one beginning with 搜索 and ending with 商品, counts as a placeholder
     * and is never searched.
     */
    public boolean isDefaultHintText(String keyword) {
        return TextUtils.isEmpty(keyword)
                || (keyword.startsWith("搜索") && keyword.endsWith("商品"));
    }

    public final SearchSortFilterBarView.ISortOrFilterSearchCallback sortFilterCallback = new SortFilterCallback();
    public final SearchSortFilterBarView.OnSortFilterClickItemListener sortFilterClickListener = new OnSortFilterClickListener();

    /**
     * Fixed page id for this screen.
     */
    @Override
    public String getPageId() {
        return "page-10263";
    }

    /**
     * 筛选回调
     */
    private class SortFilterCallback implements SearchSortFilterBarView.ISortOrFilterSearchCallback {
        @Override
        public void onSortOrFilterSearch(Map<String, String> paramsMap) {
            applyFilter(paramsMap);
        }
    }

    /**
     * 排序筛选栏点击
     */
    private class OnSortFilterClickListener implements SearchSortFilterBarView.OnSortFilterClickItemListener {
        @Override
        public void onSortFilterItemClick(View v, SortBarBo bo, int i) {
            // The appended list-style switch is the only item with an empty name, so it toggles
            // the column mode; named items only send a sort/filter click report.
            if (TextUtils.isEmpty(bo.getName())) { // 列表样式切换按钮
                onListModeChanged(!bo.isSelected());
            } else {
                YjReportEvent.others().withPageId(obtainSearchSessionId())
                        .withPointId(PointManager.getSharedInstance().getSortFilterPoint().idForChannel(ChannelType.SHOP))
                        .withPointName(PointManager.getSharedInstance().getSortFilterPoint().getName())
                        .withOperationName("btn_" + bo.getName())
                        .putAll(FilterPickManager.getInstance().getExtraParams(ChannelType.SHOP.getSearchType()))
                        .send();
            }
        }
    }

    /**
     * Re-queries page 0 with the new filters and the current keyword. Old results stay on screen
     * until the response arrives, and a dialog spinner replaces the full-screen loader. totalCount
     * is replaced when the first page arrives.
     */
    public final void applyFilter(Map<String, String> filterMap) {
        LoadingUtils.show(this);
        filterApplied = true;
        pageIndex = 0;
        filterParams = filterMap;
        loadSearchPage();
    }

    /**
     * Item events are reported with the current keyword and session id. Entry events send offset +
     * 1 as a 1-based position, so offset 0 is reported as 1. A share result also sets shareResult
     * for onResume.
     */
    public final DataBinding.IDataReportCallback dataReportCallback = new DataBinding.IDataReportCallback() {
        @Override
        public void onReport(DataBinding.ReportType type, ItemBo bo, int offset, Object... params) {
            switch (type) {
                case ADD_CART:
                    YJReportTrack.trackAddToCart(bo.getItemId(), keyword, obtainSearchSessionId());
                    break;
                case SHARE_RESULT:
                    shareResult = true;
                    String result = AdapterUtils.getArrayParam(params, 0, "");
                    YjReportEvent.itemShare().withPageId(obtainSearchSessionId())
                            .withItemId(YJPID.PREFIX_ITEM.getKey() + bo.getItemId())
                            .withShareMethod(result).withParam(!TextUtils.isEmpty(keyword) ? keyword : "").send();
                    break;
                case SHARE:
                    YjReportEvent.clickList().withPageId(obtainSearchSessionId())
                            .withPointId("22319").send();
                    break;
                case MATERIAL:
                case ENTER_DETAIL:
                case NOW_BUY:
                    YjReportEvent.enterItem().withPageId(obtainSearchSessionId())
                            .withPointName(PointManager.getSharedInstance().getProductDetailPoint().getName())
                            .withPointId(PointManager.getSharedInstance().getProductDetailPoint().idForChannel(ChannelType.SHOP))
                            .withEnteranceType("10").withItemId(YJPID.PREFIX_ITEM.getKey() + bo.getItemId())
                            .withItemStorage(bo.getStock()).withEnteranceContent(YJReportTrack.valueOrDashString(keyword))
                            .withEnteranceIndex(offset + 1).withReckeyWord("-").withParam(DataBinding.getReportTypeName(type))
                            .withItemType(YJReportTrack.valueOrDashString(bo.getEngineItemType()))
                            .withItemTrackData(YJReportTrack.valueOrDashString(bo.getItemTrackData()))
                            .putAll(FilterPickManager.getInstance().getExtraParams(ChannelType.SHOP.getSearchType()))
                            .send();
                    break;
            }
        }
    };

    /**
     * Guests are sent to login instead of the cart, and the cart click is tracked in both cases.
     */
    @OnClick({R2.id.topping_iv, R2.id.enter_cart_btn})
    public void onViewClicked(View view) {
        if (view == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.topping_iv) {
            scrollToTop();
        } else if (id == R.id.enter_cart_btn) {
            if (Authentication.getInstance().isGuest()) {
                ACTLaunch.getInstance().openLoginPage();
            } else {
                ACTLaunch.getInstance().openShoppingCart();
            }
            YJReportTrack.trackEventProperties("btn_点击购物车", FilterPickManager.getInstance().getExtraParams(ChannelType.SHOP.getSearchType()));
        }
    }

    /**
     * The app bar is expanded only when the sort bar is shown, and the back-to-top button is
     * hidden right away.
     */
    public final void scrollToTop() {
        if (resultRecyclerView == null || resultHeadAppBarView == null) {
            return;
        }
        resultRecyclerView.scrollToPosition(0);
        if (sortBarView.getVisibility() == View.VISIBLE) {
            resultHeadAppBarView.setExpanded(true);
        }
        ViewModifyUtils.setVisibility(toppingBtn);
    }

    /**
     * 列表布局样式切换回调 跟踪点
     */
    public void onListModeChanged(boolean single) {
        shopAdapter.setSingleColumn(single);
        shopAdapter.notifyDataSetChanged();
        headerFooterAdapter.notifyFooterChanged();

        YjReportEvent.others().withPageId(obtainSearchSessionId())
                .withPointName(PointManager.getSharedInstance().getListSwitchPoint().getName())
                .withPointId(PointManager.getSharedInstance().getListSwitchPoint().idForChannel(ChannelType.SHOP))
                .withOperationName("btn_列表切换")
                .putAll(FilterPickManager.getInstance().getExtraParams(ChannelType.SHOP.getSearchType()))
                .send();
        FilterPickManager.getInstance().putExtraParam(ChannelType.SHOP.getSearchType(), "status", single ? "1" : "2");
    }

    /**
     * History Subview Callback
     */
    public class HistoryCallback implements SearchHistoryView.IHistoryCallback {
        @Override
        public void onWordClick(int historyRank, String word) {
            titleBarView.setInputText(word);
            searchAndReport("btn_搜索历史", "" + historyRank); // 发起查询
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            UIUtil.setViewVisibility(historyLayoutView,
                    visible ? UIUtil.ViewState.VISIBLE : UIUtil.ViewState.GONE);
        }
    }

    // 页面显示状态，见 updateViewState
    private static final int EMPTY_MESSAGE = 0;
    private static final int SUGGEST = 1;
    private static final int CONTENT_RESULT = 2;
    private static final int LOAD_ERROR = 3;
    private static final int EMPTY_HISTORY = 4;
    private static final int CONTENT_ENTER = 5; // 查询进行中，内容区全部隐藏

    /**
     * Hides the results, the history/empty layout and suggestions first, so each call shows only
     * one state. CONTENT_ENTER has no case and leaves everything hidden. targetState is used only
     * by EMPTY_MESSAGE; EMPTY_HISTORY always shows history.
     */
    public final void updateViewState(int type, int targetState) {
        UIUtil.setViewVisibility(resultContentCl, UIUtil.ViewState.GONE);
        UIUtil.setViewVisibility(emptyHistoryLl, UIUtil.ViewState.GONE);
        titleBarView.setSuggestVisible(false);
        switch (type) {
            case EMPTY_HISTORY:
                UIUtil.setViewVisibility(emptyHistoryLl, UIUtil.ViewState.VISIBLE);
                showEmptyLayout(1);
                break;
            case EMPTY_MESSAGE:
                UIUtil.setViewVisibility(resultContentCl, UIUtil.ViewState.VISIBLE);
                showEmptyLayout(targetState);
                UIUtil.setViewVisibility(emptyHistoryLl, UIUtil.ViewState.VISIBLE);
                break;
            case CONTENT_RESULT:
                UIUtil.setViewVisibility(resultContentCl, UIUtil.ViewState.VISIBLE);
                ViewModifyUtils.setVisibility(enterCartBtn, View.VISIBLE);
                break;
            case SUGGEST:
                titleBarView.setSuggestVisible(true);
                break;
            case LOAD_ERROR:
                showRetryView();
                break;
        }
    }

    /**
     * 0 shows the empty-result text and 1 loads this store's history; any other value leaves both
     * hidden.
     */
    public void showEmptyLayout(final int targetState) {
        UIUtil.setViewVisibility(emptyLayoutView, UIUtil.ViewState.GONE);
        UIUtil.setViewVisibility(historyLayoutView, UIUtil.ViewState.GONE);
        if (targetState == 0) {
            UIUtil.setViewVisibility(emptyLayoutView, UIUtil.ViewState.VISIBLE);
        } else if (targetState == 1) {
            historyLayoutView.setupHistory(storeKey, true, new HistoryCallback());
        }
    }

    /**
     * Retry runs a fresh search that clears filters, and only when a keyword is present.
     */
    public final void showRetryView() {
        loadViewHelper.setTopMargin(160);
        loadViewHelper.showErrorRetry(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if (!TextUtils.isEmpty(keyword)) {
                    performSearch(true);
                }
            }
        });
    }
}
