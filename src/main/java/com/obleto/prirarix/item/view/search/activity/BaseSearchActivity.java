/*
 * Runs a product search screen. It takes the typed or hinted word and builds a paged request map,
 * which the presenter sends; the response is drawn into one composite RecyclerView adapter. That
 * adapter wraps the main result adapter plus optional head adapters and less-result adapters. A
 * new search starts in doSearch or onSearchConditionsChanged, both go through requestSearchPage,
 * and the answer returns through onSearchResult or onSearchError. Shared fields such as pageIndex,
 * totalCount, itemCountWithAppend, the insertion flags and requestDisposable are reset when a
 * search starts and advanced as each page renders. Subclasses supply the empty layout, footer
 * style, found-word view and head state, and analytics events are sent at each user step.
 */
package com.obleto.prirarix.item.view.search.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.GsonUtils;
import com.prirarix.utils.SpanUtils;
import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.utils.YJUniconDeviceID;
import com.prirarix.yunjicore.view.recyclerview.EndlessRecyclerOnScrollListener;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewUtils;
import com.prirarix.yunjicore.widget.SwitchSmallButton;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.HostBo;
import com.obleto.prirarix.item.comm.AbsTopScrollListener;
import com.obleto.prirarix.item.comm.Constants;
import com.obleto.prirarix.item.comm.SampleSubscriber;
import com.obleto.prirarix.item.comm.StateType;
import com.obleto.prirarix.item.model.entitys.SearchRpBo;
import com.obleto.prirarix.item.utils.kotlin.AdapterUtils;
import com.obleto.prirarix.item.utils.kotlin.LoadingUtils;
import com.obleto.prirarix.item.utils.kotlin.ToppingUtils;
import com.obleto.prirarix.item.view.search.adapter.BaseSearchAdapter;
import com.obleto.prirarix.item.view.search.adapter.DelegateHeadOrFooterAdapter;
import com.obleto.prirarix.item.view.search.adapter.LessResultDataAdapter;
import com.obleto.prirarix.item.view.search.adapter.LessResultHintAdapter;
import com.obleto.prirarix.item.view.search.bo.SearchItemBo;
import com.obleto.prirarix.item.view.search.bo.kotlin.CenterResBitItemBo;
import com.obleto.prirarix.item.view.search.bo.kotlin.HotListBo;
import com.obleto.prirarix.item.view.search.bo.kotlin.ListSmallBo;
import com.obleto.prirarix.item.view.search.bo.kotlin.SubjectItemBo;
import com.obleto.prirarix.item.view.search.bo.kotlin.ThirdFilterBo;
import com.obleto.prirarix.item.view.search.bo.kotlin.TrySearchOrFilterBo;
import com.obleto.prirarix.item.view.search.bo.kotlin.VideoSearchResponse;
import com.obleto.prirarix.item.view.search.element.AbstractPreloadMoreDataOnScrollListener;
import com.obleto.prirarix.item.view.search.element.ChannelType;
import com.obleto.prirarix.item.view.search.element.DataBinding;
import com.obleto.prirarix.item.view.search.element.kt.FilterLevel;
import com.obleto.prirarix.item.view.search.element.kt.LeaveExposure;
import com.obleto.prirarix.item.view.search.element.kt.PointManager;
import com.obleto.prirarix.item.view.search.element.kt.SearchTarget;
import com.obleto.prirarix.item.view.search.element.kt.SearchWordsMgr;
import com.obleto.prirarix.item.view.search.model.SearchContract;
import com.obleto.prirarix.item.view.search.model.SearchPresenter;
import com.obleto.prirarix.item.view.search.utils.SearchVideoUtils;
import com.obleto.prirarix.item.view.search.widget.AtmosphereFilterView;
import com.obleto.prirarix.item.view.search.widget.AutoCloseABL;
import com.obleto.prirarix.item.view.search.widget.ResultVideoListView;
import com.obleto.prirarix.item.view.search.widget.SearchBrandView;
import com.obleto.prirarix.item.view.search.widget.SearchErrorCorrectionView;
import com.obleto.prirarix.item.view.search.widget.SearchFilterView;
import com.obleto.prirarix.item.view.search.widget.SearchHistoryView;
import com.obleto.prirarix.item.view.search.widget.SearchSortFilterPickView;
import com.obleto.prirarix.item.view.search.widget.SearchSubjectView;
import com.obleto.prirarix.item.view.search.widget.SearchTitleBarView;
import com.obleto.prirarix.item.view.search.widget.SecondaryFilterView;
import com.obleto.prirarix.item.view.search.widget.dropdown.AbstractDropDownView;
import com.obleto.prirarix.item.view.search.widget.dropdown.FilterDropDownView;
import com.obleto.prirarix.item.view.search.widget.filter.FilterPickManager;
import com.obleto.prirarix.item.view.search.widget.footer.LoadMoreView;
import com.obleto.prirarix.item.view.search.widget.kt.FoodGroupTopView;
import com.obleto.prirarix.item.view.search.widget.kt.ISearchFoundCallback;
import com.obleto.prirarix.item.view.search.widget.kt.IThirdFilterCallback;
import com.obleto.prirarix.item.view.search.widget.kt.PageCounterView;
import com.obleto.prirarix.item.view.search.widget.kt.SearchFoundView;
import com.obleto.prirarix.item.view.search.widget.kt.SearchStoreView;
import com.obleto.prirarix.item.view.search.widget.kt.ThirdFilterView;
import com.obleto.prirarix.item.widget.popu.SearchRpPopWindow;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.SearchRPConfig;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.config.ConfigUtil;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;
import com.obleto.prirarix.personalized.utils.GrayUtils;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils;
import com.obleto.prirarix.personalized.view.bubble.GiftBagBubbleHelper;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.news.YjReportEvent;
import com.obleto.xaop.annotation.CatchException;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Abstract base for search screens. It implements the presenter's view contracts and the callbacks
 * of the title bar, secondary filter, sort filter and third filter, so every widget reports back
 * into the single set of search-state fields declared below.
 */
public abstract class BaseSearchActivity extends YJSwipeBackActivity implements
        SearchContract.ISearchGoodsView , SearchSortFilterPickView.ISearchCallback,
        SearchContract.ISearchRpInfoView, SecondaryFilterView.ISecondaryFilterCallback,
        SearchTitleBarView.ITitleBarCallback, IThirdFilterCallback {

    /**
     * Registered and attached in initPresenter; request paths null-check it, so a search before
     * initialisation does nothing rather than failing.
     */
    public SearchPresenter presenter;

    public View emptyView;

    /**
     * Word of the current search, read from the input box, or from the hint when the box is empty,
     * in doSearch; set to null when only an empty or placeholder hint is available.
     */
    public String searchWord;
    /**
     * Set to null by typed searches in doSearch; readers go through getSearchTarget, which
     * substitutes a blank target for null.
     */
    public SearchTarget searchTarget;
    /**
     * True after a history or hot-word pick; the back callback then clears the input and returns
     * to the start state instead of closing the screen.
     */
    public boolean isManualInput = false;
    /**
     * Index of the next page to request, not of the page shown: updateListState increments it
     * after each page that has data, and resetFilters and onSearchConditionsChanged reset it to 0.
     * So a value of 1 means exactly the first page has been rendered.
     */
    public int pageIndex = 0;
    /**
     * Set when a search opens another screen instead of listing items (special search, found word,
     * relation jump); onResume then refocuses the input, and requestSearchPage clears it.
     */
    public boolean isRedirectedSearch = false;
    public boolean isFirstPage = true;
    public boolean isManualSearch = false;
    public String lastSearchWord = null;
    /**
     * True from onSearchConditionsChanged until a result or error arrives; while set, the loading
     * view is skipped and first-page-only refreshes of video, display style, atmosphere filter and
     * the status report param are left alone.
     */
    public boolean isFilterRequesting = false;
    /**
     * Display style from the server: 1 means single column and 2 two columns, as
     * updateDisplayStyle maps it.
     */
    public int displayStyle = 1;

    /**
     * Set by share actions so that the next onResume hides the keyboard once and clears it again.
     */
    public boolean needRefreshTitle = false;
    /**
     * True during a filter request until renderSearchResult finishes; updatePageCounter returns
     * early while it is set.
     */
    public boolean isRefreshing = false;
    public int itemCountWithAppend;//列表总数,包含强购
    public int totalCount;//列表总数
    public int queryHandleType;//搜索类型
    /**
     * Last visible position reported by the scroll listener, reset to -1 for each new search;
     * updateFeedbackHint reads it to decide whether the feedback entry shows.
     */
    public int scrollPosition = -1;
    public boolean hasAppendItems;//是否有强购
    /**
     * The four flags below make each inserted module (subject, related words, subdivide words,
     * middle info) go in at most once per search, even though the insert methods run on every
     * page. doSearch and onSearchConditionsChanged reset them.
     */
    public boolean subjectInserted = false;
    public boolean relatedWordsInserted = false;
    public boolean subdivideWordsInserted = false;
    public boolean middleInserted = false;
    /**
     * Label of where the subject module was placed; it is sent with the subject click report and
     * set to null when nothing was inserted.
     */
    public String subjectInsertPosition = null;

    public VirtualLayoutManager layoutManager;
    public BaseSearchAdapter searchAdapter;

    public LessResultHintAdapter lessResultHintAdapter;
    public LessResultDataAdapter lessResultDataAdapter;

    /**
     * Non-null only while a list request is in flight. checkLoadMore, onSuggestHide and
     * updateEmptyView use it as a busy guard, and cancelRequest disposes it and sets it back to
     * null.
     */
    public Disposable requestDisposable;
    /**
     * Created lazily by updateFeedbackHint to hide the hint bubble after a delay; removed and
     * nulled when the hint no longer applies and in onDestroy.
     */
    public Runnable feedbackHintRunnable = null;

    public DelegateHeadOrFooterAdapter headOrFooterAdapter;

    /**
     * Turned true when a top module (food group, store, subject) or the brand callback finds
     * content. In updateListState, when isEmptyData() returns false, it picks the empty-view
     * container and whether state 2 or state 0 is shown. onSearchResult resets it on a fresh first
     * page.
     */
    public boolean noResultFlag = false;
    public HistoryCallback historyCallback;
    public FoundWordCallback foundWordCallback;

    /**
     * Feedback page address from the latest result; the feedback entry is shown only while it is
     * non-empty.
     */
    public String feedbackUrl;

    /**
     * Extra request parameter, added to the request only when not empty; subclasses may set it.
     */
    public String gbCategory = "";

    public FilterDropDownView dropDownView;

    public SearchErrorCorrectionView errorCorrectionView;
    public DelegateHeadOrFooterAdapter.HeadAdapter errorCorrectionHeadAdapter;
    public DelegateHeadOrFooterAdapter.HeadAdapter thirdFilterHeadAdapter;
    public ThirdFilterView thirdFilterView;

    public LoadViewHelper loadViewHelper;
    public ViewGroup emptyContainer;
    public LoadMoreView loadMoreView;
    public String searchCopy;
    /**
     * Reused request map: cleared and rebuilt on page 0, while later pages only overwrite
     * "pageIndex", so the word and filters of the first page carry over.
     */
    public Map<String, String> requestParams;
    /**
     * Filter parameters from the last onSearchConditionsChanged; when null or empty,
     * buildRequestParams and buildShareUrl use default condition and stock values instead. It is
     * cleared when a search resets conditions.
     */
    public Map<String, String> filterParams;
    /**
     * Keyword whose popup is loading; null when the current search has none, which switches the
     * relationType report to the target's count.
     */
    public String rpKeyword;
    public long invokeCostTime;
    public long responseCostTime;
    public long requestStartTime;
    /**
     * Map from a hint or search word to a popup keyword, read from the launch intent; getRpWord
     * looks words up in it.
     */
    public LinkedHashMap<String, String> rpAllWords;

    public SearchRpPopWindow rpPopWindow;
    public WeChatPopuWindow wechatPopWindow;
    /**
     * Matches a string of 4 to 9 digits only: "123456" matches and "12" or "12a45" do not. It
     * chooses the search_mode value reported for try-search clicks.
     */
    public static Pattern NUMERIC_ID_PATTERN = Pattern.compile("^\\d{4,9}$");

    /**
     * 标题区
     */
    @BindView(R.id.atmosphere_fv)
    AtmosphereFilterView atmosphereFilterView;

    @BindView(R.id.secondary_filter_fl)
    View secondaryFilterContainer;
    @BindView(R.id.title_bar_view)
    SearchTitleBarView titleBarView;
    @BindView(R.id.brand_v)
    SearchBrandView brandView;
    @BindView(R.id.subject_v)
    SearchSubjectView subjectView;
    @BindView(R.id.store_v)
    SearchStoreView storeView;
    @BindView(R.id.food_group_top_view)
    FoodGroupTopView foodGroupTopView;
    /**
     * 过滤区
     */
    @BindView(R.id.filter_v)
    SearchFilterView filterView;
    @BindView(R.id.result_head_abl)
    AutoCloseABL resultHeadAppBarView;
    @BindView(R.id.result_cl)
    View resultContentCl;
    @BindView(R.id.secondary_filter_fv)
    SecondaryFilterView secondaryFilterView;

    @BindView(R.id.result_video_view)
    public ResultVideoListView resultVideoContainer;

    /**
     * 列表区
     */
    @BindView(R.id.result_rv)
    RecyclerView resultRecyclerView;
    @BindView(R.id.search_content_fl)
    View searchContentFl;
    @BindView(R.id.topping_iv)
    View toppingBtn;
    @BindView(R.id.filterLayout)
    View searchMaskView;
    @BindView(R.id.rootContainer)
    ViewGroup rootContainer;
    @BindView(R.id.feedbackIv)
    ImageView feedbackHintIv;
    @BindView(R.id.track_iv)
    View trackBtn;
    @BindView(R.id.feedback_iv)
    View feedbackBtn;
    @BindView(R.id.pageCounterView)
    PageCounterView pageCounterView;

    /**
     * Runs on every full data change of the composite adapter, so the header scroll flags are
     * recomputed whenever the list is refreshed.
     */
    public final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateFilterVisibility();
        }
    };

    /**
     * Forwards the app bar's vertical offset, which is zero or negative, to onHeaderScrolled.
     */
    public final AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
            onHeaderScrolled(i);
        }
    };

    /**
     * Forwards scroll state changes to the page counter, which shows or hides the counter and the
     * back-to-top button.
     */
    public final RecyclerView.OnScrollListener topScrollListener = new AbsTopScrollListener() {
        @Override
        public void onStateChanged(@NotNull StateType type) {
            updatePageCounter(type);
        }
    };

    /**
     * Main list scroll listener. It records the visible position for the feedback hint, asks
     * checkLoadMore for the next page when the footer is reached, and pauses image loading while
     * flinging.
     */
    public final EndlessRecyclerOnScrollListener endlessScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onFooterAttached(View view) {
        }

        @Override
        public void onVisiblePositionChanged(int position) {
            scrollPosition = position;
            updateFeedbackHint();
        }

        @Override
        public void onLoadMore(View view) {
            checkLoadMore();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int state) {
            // Image loading is paused or resumed before the parent's own handling of the same
            // state change.
            onScrollPause(state);
            super.onScrollStateChanged(recyclerView, state);
        }
    };

    /**
     * Preload variant that also funnels into checkLoadMore, so the same guards stop a second
     * request for the same page.
     */
    public final AbstractPreloadMoreDataOnScrollListener preloadScrollListener = new AbstractPreloadMoreDataOnScrollListener() {
        @Override
        public void loadMore() {
            checkLoadMore();
        }
    };

    /**
     * Single report handler shared by the main and less-result adapters; it routes each report
     * type to its analytics method, and the try-search type also starts a new search.
     */
    public final DataBinding.IDataReportCallback dataReportCallback = new DataBinding.IDataReportCallback() {
        @Override
        public void onReport(DataBinding.ReportType type, ItemBo data, int position, Object... items) {
            switch (type) {
                case MATERIAL:
                case NOW_BUY:
                case ENTER_DETAIL:
                case GO_FIGHT_GROUP: //去开团
                    reportItemClick(data, position, type);
                    break;
                case SHARE: //分享
                    reportSharePress();
                    break;
                case SHARE_RESULT: //点击分享
                    reportItemShare(data, items);
                    break;
                case ENTER_SHOP: //点击店铺
                    reportShopEntry(data);
                    break;
                case REPLENISH: //求补货
                    reportReplenishClick(data);
                    break;
                case ENTER_HOT_LIST: //热门分类标题
                case ENTER_CRB_LIST: //场景导购标题
                    reportSubjectOrStoreClick(data, position);
                    break;
                case ENTER_SUBJECT: //专辑
                    reportSubjectEntry(data);
                    break;
                case TRY_SEARCH_OR_FILTER:
                    // For this type the report data is cast to TrySearchOrFilterBo and the extra
                    // items carry the offset and the chosen word.
                    onTrySearchOrFilter((TrySearchOrFilterBo) data, position, items);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Order matters: showEmptyView sets emptyContainer before switchViewState uses it in
     * initFilterViews, and initResultList creates searchAdapter before LeaveExposure is built from
     * it in initFilterViews.
     */
    @Override
    public void initView() {
        showEmptyView(true);
        initLoadViewHelper();
        initResultList();
        initTitleBarCallbacks();
        initPresenter();
        readIntentExtras();
        initFilterViews();
    }

    /**
     * Subclasses override this to pick the channel; every channel-dependent request parameter,
     * report point and filter key derives from it.
     */
    public ChannelType getChannelType() {
        return ChannelType.GLOBAL;
    }

    /**
     * Page id for reports, looked up from the channel's search type.
     */
    public String getPageId() {
        return PointManager.getSharedInstance().getChannelCode(getChannelType().getSearchType());
    }

    public abstract int getEmptyLayoutId();

    public abstract LoadMoreView.Style getLoadMoreStyle();

    public abstract SearchFoundView getFoundView();

    public abstract void showHeadState(int headState);

    public abstract void onEmptyViewAttached();

    /**
     * White status bar with dark icons, layered on the parent's bar settings.
     */
    @Override
    public ImmersionBar getImmersionBar() {
        return super.getImmersionBar()
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f);
    }

    @Override
    public boolean isSetStatusBar() {
        return true;
    }

    /**
     * Only acts before the first page is requested (pageIndex 0), so load-more pages append rather
     * than wipe; it also detaches the less-result adapters from the composite adapter.
     */
    public final void clearAdapters() {
        if (pageIndex == 0) {
            searchAdapter.showEmpty();
            AdapterUtils.clearAndNotify(lessResultHintAdapter);
            AdapterUtils.clearAndNotify(lessResultDataAdapter);
            headOrFooterAdapter.removeAdapter(lessResultHintAdapter);
            headOrFooterAdapter.removeAdapter(lessResultDataAdapter);
        }
    }

    /**
     * Reads the optional hint text and the popup config from the launch intent; the config is
     * accepted only when it really is a SearchRPConfig, and a matching hint word then turns on the
     * search button state.
     */
    public void readIntentExtras() {
        searchCopy = getIntent().getStringExtra("searchCopy");
        if (!TextUtils.isEmpty(searchCopy)) {
            titleBarView.setInputHintText(searchCopy);
        }
        titleBarView.refreshSearchBtn();
        if (getIntent().hasExtra("searchRedPass")) {
            Serializable serializable = getIntent().getSerializableExtra("searchRedPass");
            if (serializable instanceof SearchRPConfig) {
                SearchRPConfig rpConfig = (SearchRPConfig) serializable;
                rpAllWords = rpConfig.getRpAllWords();
                updateSearchBtnState();
            }
        }
    }

    /**
     * Turns the search button state on only when the hint text maps to a popup keyword; it never
     * turns it off.
     */
    public final void updateSearchBtnState() {
        String rpWord = getRpWord(searchCopy);
        if (EmptyUtils.isNotEmpty(rpWord)) {
            titleBarView.setSearchBtnStatue(true);
        }
    }

    /**
     * An empty word does nothing; a launch hint from the intent, when present, wins over found
     * words, but the button is refreshed either way.
     */
    public final void updateInputHint(String word) {
        if (!TextUtils.isEmpty(word)) {
            if (TextUtils.isEmpty(searchCopy)) {
                titleBarView.setInputHintText(word);
            }
            titleBarView.refreshSearchBtn();
        }
    }

    /**
     * Returns null when the map is empty, null, or lacks the key, so callers can treat null as no
     * popup.
     */
    public final String getRpWord(String word) {
        if (EmptyUtils.isEmpty(rpAllWords)) {
            return null;
        }
        return rpAllWords.containsKey(word) ? rpAllWords.get(word) : null;
    }

    /**
     * Searches with a fresh blank target labelled "btn_搜索", which getSearchTypeText and
     * searchWithTarget treat as a button search.
     */
    public final void searchByButton() {
        this.isManualSearch = false;
        searchWithTarget("btn_搜索", new SearchTarget());
    }

    public void initLoadViewHelper() {
        loadViewHelper = new LoadViewHelper(searchContentFl);
    }

    /**
     * Builds the composite list: searchAdapter is always the first child, header adapters are
     * later added at index 0 ahead of it, and the less-result adapters go after it. The load-more
     * view is added as a footer.
     */
    public void initResultList() {

        searchAdapter = new BaseSearchAdapter(this, getChannelType());
        layoutManager = new VirtualLayoutManager(this);
        headOrFooterAdapter = new DelegateHeadOrFooterAdapter(this, layoutManager);
        headOrFooterAdapter.addAdapter(searchAdapter); // 所有的都在添加到这个总的adapter中
        resultRecyclerView.setLayoutManager(layoutManager);
        resultRecyclerView.setAdapter(headOrFooterAdapter);
        headOrFooterAdapter.registerAdapterDataObserver(dataObserver);
        resultRecyclerView.addOnScrollListener(endlessScrollListener);
        resultRecyclerView.addOnScrollListener(topScrollListener);
        resultHeadAppBarView.addOnOffsetChangedListener(offsetListener);
        loadMoreView = new LoadMoreView(this);
        loadMoreView.setStyle(getLoadMoreStyle());
        headOrFooterAdapter.addFooterView(loadMoreView);

        searchAdapter.setReportCallback(dataReportCallback);
    }

    /**
     * Only after the first page has rendered (pageIndex 1). When every item fits in the completely
     * visible range (for example 5 items at positions 0 to 4: 4 - 0 >= 5 - 1) and the list is not
     * visible, the headers are pinned with flag 0. Otherwise they scroll away and re-enter on any
     * downward scroll.
     */
    public final void updateFilterVisibility() {
        if (pageIndex == 1) {
            int firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition();
            int lastVisible = layoutManager.findLastCompletelyVisibleItemPosition();
            if (lastVisible - firstVisible >= itemCountWithAppend - 1) {
                if (resultRecyclerView.getVisibility() != View.VISIBLE) {
                    updateScrollFlags(0);
                }
            } else {
                updateScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
            }
        }
    }

    /**
     * The four top modules get flag 0 or plain scroll through setScrollFlags, while filterView
     * gets the exact flags through setViewScrollFlags, and only when it is visible.
     */
    public final void updateScrollFlags(int flags) {
        setScrollFlags(brandView, flags);
        setScrollFlags(subjectView, flags);
        setScrollFlags(storeView, flags);
        setScrollFlags(foodGroupTopView, flags);
        setViewScrollFlags(filterView, flags);
    }


    public void initTitleBarCallbacks() {
        titleBarView.setSwitchChecked(false);
        titleBarView.setSearchType(getChannelType());
        titleBarView.setTitleBarCallback(this);
        // The back callback returns true to consume the back press. The first case restores the
        // last searched word while suggestions are showing; the second clears a history or
        // hot-word input back to the start state. Both are skipped after a redirected search.
        titleBarView.setBackCallback(new SearchTitleBarView.IBackCallback() {
            @Override
            public boolean shouldInterceptBack() {
                // 输入关键词同时唤起推荐词列表
                if (EmptyUtils.isNotEmpty(lastSearchWord)
                        && titleBarView.isSuggestShowing() && !isRedirectedSearch) {
                    dismissFilterDropDown();
                    titleBarView.setInputText(lastSearchWord);
                    isManualSearch = false;
                    isManualInput = false;
                    searchCurrentWord();
                    return true;
                }
                // 来自搜索历史或热门搜索词
                if (isManualInput && !isRedirectedSearch) {
                    dismissFilterDropDown();
                    isManualInput = false;
                    titleBarView.setInputText("");
                    resetSearchState();
                    titleBarView.showKeyboardDelay(500);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The history callback is created once and reused across reloads; a null view is ignored.
     */
    public void initHistoryView(SearchHistoryView historyView) {
        if (historyView == null) {
            return;
        }
        if (historyCallback == null) {
            historyCallback = new HistoryCallback(historyView);
        }
        historyView.loadHistory(getChannelType().getChannelId(), historyCallback);
    }

    /**
     * Same pattern as the history view: one callback kept for the activity, reused for every load
     * of found words.
     */
    public void initFoundView(SearchFoundView foundView) {
        if (foundView == null) {
            return;
        }
        if (foundWordCallback == null) {
            foundWordCallback = new FoundWordCallback(foundView);
        }
        foundView.loadFoundWords(getChannelType(), foundWordCallback);
    }

    /**
     * The same numeric key is used to add the presenter, fetch it back and attach this activity as
     * its view, so the three calls must agree.
     */
    public void initPresenter() {
        addPresenter(53477633, new SearchPresenter(context, 53477633));
        presenter = getPresenter(53477633, SearchPresenter.class);
        presenter.putView(53477633, this);
    }

    /**
     * Returns true only when a found word matches the search word and the relation jump actually
     * happens; doSearch then stops without requesting a list.
     */
    public final boolean tryFoundWordSearch() {
        SearchFoundView foundView = getFoundView();
        if (foundView != null) {
            HostBo.SearchWordBean foundWord = SearchWordsMgr.findWordForSearch(foundView.getFoundWordData(), searchWord);
            if (foundWord != null && SearchWordsMgr.jumpToRelation(foundWord)) {
                isRedirectedSearch = true;
                return true;
            }
        }
        return false;
    }


    /**
     * Toggling the stock-only switch reruns the search with the current filters kept
     * (isClearCondition false). Setup ends with the start state (4) and a hidden drop-down view
     * that the secondary filter controls.
     */
    public void initFilterViews() {
        backgroundDrawable = new ColorDrawable(ContextCompat.getColor(context, R.color.bg_F6F6F6));
        filterView.setOnlySeeGoodsListener(new SwitchSmallButton.OnChangedListener() {
            @Override
            public void onChanged(boolean currState) {
                isManualSearch = false;
                isManualInput = false;
                doSearch(false, true);
                isFirstPage = false;
            }
        });
        filterView.setSortFilterViews(
                resultHeadAppBarView,
                searchMaskView
        );
        filterView.setFilterType(getChannelType().getSearchType());
        FilterPickManager.getInstance().setSortValue(getChannelType().getSearchType(), getSubjectId());
        switchViewState(4, 0);
        dropDownView = new FilterDropDownView(this, getChannelType().getSearchType());
        dropDownView.setVisibility(View.GONE);
        secondaryFilterView.bindDropDownView(dropDownView, getChannelType().getSearchType());
        secondaryFilterView.setSecondaryFilterCallback(this);
        // Exposure tracking for leaving the page is bound to the list and adapter created in
        // initResultList.
        leaveExposure = new LeaveExposure(resultRecyclerView, getPageId(), PointManager.getSharedInstance().getSubmitCode(getChannelType().getSearchType()), searchAdapter);
    }

    public String getSubjectId() {
        return "-1";
    }

    /**
     * 0 hides the right button, 1 shows search, and 2 shows the list-style switch, with a share
     * variant for sellers when the config flag is on; other values change nothing.
     */
    public final void setRightButtonState(int statue) {
        switch (statue) {
            case 0:
                titleBarView.setRightContainerButtonStatue(SearchTitleBarView.RightStatue.NONE);
                break;
            case 1:
                titleBarView.setRightContainerButtonStatue(SearchTitleBarView.RightStatue.SEARCH);
                break;
            case 2:
                if (Authentication.getInstance().isSeller() && ConfigUtil.enabled) {
                    titleBarView.setRightContainerButtonStatue(SearchTitleBarView.RightStatue.SWITCH_SHARE);
                } else {
                    titleBarView.setRightContainerButtonStatue(SearchTitleBarView.RightStatue.SWITCH);
                }
                break;
        }
    }

    /**
     * Both list modes get the same background; the load-more footer never has its own.
     */
    public final void setResultBackground(boolean isDouble) {
        ViewCompat.setBackground(resultContentCl, backgroundDrawable);
        ViewCompat.setBackground(loadMoreView, null);
    }

    /**
     * Shows a retry view offset from the top; retry re-searches the current input only when a
     * search word exists.
     */
    public final void loadMoreRetry() {
        loadViewHelper.setTopMargin(160);
        loadViewHelper.showErrorRetry(new Consumer() {
            @Override
            public void accept(Object obj) throws Exception {
                if (!TextUtils.isEmpty(searchWord)) {
                    searchCurrentWord();
                }
            }
        });
    }

    /**
     * Applies the new column mode to every adapter, then refreshes the composite adapter and
     * stores the mode as the "status" extra param ("2" for two columns, "1" for one) so later
     * reports carry it.
     */
    public void switchListStyle(boolean twoColumn) {
        if (thirdFilterView != null) {
            thirdFilterView.setDouble(twoColumn);
        }
        setResultBackground(twoColumn);
        searchAdapter.setSingleColumn(!twoColumn);
        searchAdapter.notifyDataSetChanged();
        if (AdapterUtils.isNotEmpty(lessResultDataAdapter)) {
            lessResultDataAdapter.setSingleColumn(!twoColumn);
            lessResultHintAdapter.setCompact(twoColumn);
            lessResultHintAdapter.notifyDataSetChanged();
            lessResultDataAdapter.notifyDataSetChanged();
        }
        headOrFooterAdapter.notifyDataSetChanged();
        YjReportEvent.others()
                .putValue("page_id", getPageId())
                .putValue("point_name", PointManager.getSharedInstance().getListSwitchPoint().getName())
                .putValue("point_id", PointManager.getSharedInstance().getListSwitchPoint().idForChannel(getChannelType()))
                .putValue("button_name", "btn_列表切换")
                .putValue("extra_params", FilterPickManager.getInstance().getExtraParams(getChannelType().getSearchType()))
                .send();

        FilterPickManager.getInstance().putExtraParam(getChannelType().getSearchType(), "status", twoColumn ? "2" : "1");
    }

    /**
     * Every call first hides the results, the empty container and suggestions, then shows only
     * what the state needs. That is why state 5 leaves everything hidden, which doSearch uses
     * while a request is loading.
     */
    public final void switchViewState(int state, int headState) {
        UIUtil.setViewVisibility(resultContentCl, UIUtil.ViewState.GONE);
        UIUtil.setViewVisibility(emptyContainer, UIUtil.ViewState.GONE);
        titleBarView.setSuggestVisible(false);
        switch (state) {
            case 0://无结果
                UIUtil.setViewVisibility(resultContentCl, UIUtil.ViewState.VISIBLE);
                showHeadState(headState);
                UIUtil.setViewVisibility(emptyContainer, UIUtil.ViewState.VISIBLE);
                break;
            case 1://搜索下拉词
                titleBarView.setSuggestVisible(true);
                break;
            case 2://有结果
                UIUtil.setViewVisibility(resultContentCl, UIUtil.ViewState.VISIBLE);
                // The footprint button is hidden for guests.
                ViewModifyUtils.setVisibility(trackBtn, Authentication.getInstance().isGuest() ? View.GONE : View.VISIBLE);
                break;
            case 3://页面加载错误
                loadMoreRetry();
                break;
            case 4://热门搜索词、搜索历史、热门商品推荐
                showHeadState(1);
                UIUtil.setViewVisibility(emptyContainer, UIUtil.ViewState.VISIBLE);
                break;
            case 5:
                // 啥也不做
                break;
        }
    }

    /**
     * A second-level selection refreshes the sort filter and marks the secondary filter as the
     * source of the change through setSelfClick(true).
     */
    @Override
    public void onSelectionChanged() {
        if (filterView != null) {
            filterView.updateSortFilter(true, FilterLevel.SECOND, new Consumer<Boolean>() {
                @Override
                public void accept(Boolean result) {
                    secondaryFilterView.setSelfClick(true);
                }
            });
        }
    }

    /**
     * rpKeyword is cleared first so that doSearch can set it again through updateRpKeyword. The
     * report then sends relationType -1 when a popup keyword was found, and the target's count
     * otherwise; nothing is reported when the search word ended up empty.
     */
    public final void searchWithTarget(String name, SearchTarget target) {
        rpKeyword = null;
        searchTarget = target;
        doSearch(true, false);
        if (!TextUtils.isEmpty(searchWord)) {

            // The word index is reported for picked words only; a plain button search sends null.
            Integer searchIndex = !TextUtils.equals(name, "btn_搜索") ? Integer.valueOf(target.getPosition()) : null;
            YjReportEvent.others()
                    .putValue("page_id", getPageId())
                    .putValue("point_name", PointManager.getSharedInstance().getSearchRequestPoint().getName())
                    .putValue("point_id", PointManager.getSharedInstance().getSearchRequestPoint().idForChannel(getChannelType()))
                    .putValue("search_button", name)
                    .putValue("content_name", target.getCategory())
                    .withContentId(target.getSubtitle())
                    .putValue("ABtestId", target.getTag())
                    .putValue("tag_type", target.getSourceType())
                    .putValue("source", target.getBrand())
                    .putValue("search_word", EmptyUtils.isEmpty(target.getLabel()) ? searchWord : target.getKeyword())
                    .putValue("suggest_word", target.getLabel())
                    .putValue("search_mode", getSearchTypeText(name, target))
                    .putValue("word_index", searchIndex)
                    .putValue("relationType", TextUtils.isEmpty(rpKeyword) ? target.getCount() : -1)
                    .putValue("subject_id", getSubjectId())
                    .send();
        }
    }

    /**
     * Button searches are reported as a hint search, split by target level 1, when the target was
     * filled from found words, and as manual input otherwise; any other button name is an existing
     * tag.
     */
    public final String getSearchTypeText(String type, SearchTarget target) {
        String reportSearchText;
        if (TextUtils.equals(type, "btn_搜索")) {
            if (target.isSelected()) {
                if (target.getLevel() == 1) {
                    reportSearchText = "搜索新人底纹";
                } else {
                    reportSearchText = "搜索底纹";
                }
            } else {
                reportSearchText = "手动输入";
            }
        } else {
            reportSearchText = "已有标签";
        }
        return reportSearchText;
    }

    /**
     * Puts the word in the box and runs a typed search, which drops any previous target.
     */
    public final void searchWithText(String word) {
        this.isManualSearch = false;
        this.isManualInput = false;
        titleBarView.setInputText(word);
        searchCurrentWord();
    }

    public final void dismissFilterDropDown() {
        if (dropDownView != null) {
            dropDownView.dismiss();
        }
    }

    /**
     * Typed search: conditions are cleared and the target is dropped.
     */
    public void searchCurrentWord() {
        doSearch(true, true);
    }

    @Override
    public void onInputEmpty(CharSequence text, boolean enterEvent) {
        onSearchInputChanged(text);
    }

    /**
     * The suggestion's category is appended to the typed keyword with a space, for example "shoes"
     * and "running" become "shoes running"; that text is put in the box and reported.
     */
    @Override
    public void onSuggestSelected(SearchTarget searchTarget) {
        searchTarget.setKeyword(titleBarView.getInputText());
        String reportWord;
        if (EmptyUtils.isNotEmpty(searchTarget.getCategory())) {
            reportWord = searchTarget.getKeyword() + " " + searchTarget.getCategory();
        } else {
            reportWord = searchTarget.getKeyword();
        }
        titleBarView.setInputText(reportWord);
        isManualSearch = true;
        isManualInput = false;
        searchWithTarget("btn_搜索下拉框", searchTarget);
    }

    /**
     * Acts only when no request is in flight and the list is empty: with text and a visible search
     * button it returns to the suggest state, and with no text it returns to the start state.
     */
    @Override
    public void onSuggestHide() {
        if (requestDisposable == null && AdapterUtils.isEmpty(searchAdapter)) {
            if (!TextUtils.isEmpty(titleBarView.getInputText())) {
                if (titleBarView.isSearchBtnVisible()) {
                    switchViewState(1, 0);
                }
            } else {
                switchViewState(4, 1);
            }
        }
    }

    /**
     * A click after a redirect, or a touch after the drop-down closes, resets to the pre-search
     * state; Enter searches like the button.
     */
    @Override
    public void onEditEvent(SearchTitleBarView.EditTextEventType type) {
        switch (type) {
            case CLICK:
                if (isRedirectedSearch) {
                    resetSearchState();
                }
                break;
            case ENTER:
                this.isManualInput = false;
                searchByButton();
                break;
            // 手指触碰EditText
            case TOUCH_DOWN:
                secondaryFilterView.dismissDropDownView(new AbstractDropDownView.OnDismissListener() {
                    @Override
                    public void onDismiss(AbstractDropDownView dropDown) {
                        resetSearchState();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Only the search, share and switch states are handled; a switch press reads the new mode from
     * the CheckBox's checked state.
     */
    @Override
    public void onRightClick(View view, SearchTitleBarView.RightStatue statue) {
        switch (statue) {
            case SEARCH:
                isManualInput = false;
                searchByButton();
                break;
            case SHARE:
                reportShare(view);
                break;
            case SWITCH:
                if (view instanceof CheckBox) {
                    switchListStyle(((CheckBox) view).isChecked());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stops any request in flight, hides result extras and shows the search button. Text made only
     * of spaces counts as empty and returns to the start state, while real text shows suggestions
     * when the search button is visible.
     */
    public final void resetSearchState() {
        ViewModifyUtils.setTopMarginWithFlags(emptyContainer, 0);
        if (loadViewHelper != null && this.requestDisposable != null) {
            requestDisposable.dispose();
            requestDisposable = null;
            loadViewHelper.restore();
        }
        hideResultExtras();
        setRightButtonState(1);
        titleBarView.setInputEdtCursorVisible(true);
        String word = titleBarView.getInputText();
        if (!TextUtils.isEmpty(word) && word.trim().length() > 0) {
            if (searchAdapter != null) {
                searchAdapter.showEmpty();
            }
            if (titleBarView.isSearchBtnVisible()) {
                switchViewState(1, 0);
            }
        } else {
            showEmptyView(true);
            switchViewState(4, 0);
        }
    }

    /**
     * Any input change empties both result adapters and returns to the start state.
     */
    public final void onSearchInputChanged(CharSequence text) {
        ViewModifyUtils.setTopMarginWithFlags(emptyContainer, 0);
        searchAdapter.showEmpty();
        AdapterUtils.clearAndNotify(lessResultDataAdapter);
        switchViewState(4, 0);
    }

    /**
     * The annotation wraps this method in exception catching. After a redirect the input is
     * refocused; otherwise a pending share refresh hides the keyboard once.
     */
    @Override
    @CatchException
    public void onResume() {
        super.onResume();
        if (isRedirectedSearch) {
            titleBarView.focusInput();
        } else if (needRefreshTitle) {
            needRefreshTitle = false;
            titleBarView.setKeyboardVisible(false);
        }
        GSYVideoManager.onResume();
    }

    /**
     * Teardown: the keyboard and suggestions go first while the views still exist, then pending
     * callbacks, the presenter, the request, and the listeners and filter state held for this
     * channel.
     */
    @Override
    public void onDestroy() {

        GiftBagBubbleHelper.destroy(3, rootContainer);
        // 提前关闭键盘
        if (titleBarView != null) {
            titleBarView.setKeyboardVisible(false);
            titleBarView.disposeSuggest();
        }
        if (feedbackHintRunnable != null) {
            feedbackHintIv.removeCallbacks(feedbackHintRunnable);
            feedbackHintRunnable = null;
        }
        loadViewHelper = null;
        PointManager.Companion.reset();
        if (presenter != null) {
            presenter.unsubscribe();
        }
        cancelRequest();

        if (headOrFooterAdapter != null) {
            headOrFooterAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        if (resultRecyclerView != null) {
            resultRecyclerView.removeOnScrollListener(topScrollListener);
        }
        FilterPickManager.getInstance().release(getChannelType().getSearchType());
        ToppingUtils.removeView(dropDownView);
        super.onDestroy();
    }

    /**
     * Safe to call repeatedly; it leaves requestDisposable null, so the busy guards see no request
     * afterwards.
     */
    public final void cancelRequest() {
        if (requestDisposable != null) {
            requestDisposable.dispose();
            requestDisposable = null;
        }
    }

    /**
     * The drop-down view sees every touch first and may consume it; otherwise the title bar may
     * hide the keyboard before normal dispatch. It relies on dropDownView being created in
     * initFilterViews or onPostCreate.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (dropDownView.shouldInterceptTouch(ev)) {
            return true;
        }
        titleBarView.hideKeyboardOnTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_item_act_base_search;
    }

    public void setLoadFinishListener(View.OnClickListener onClickListener) {
        if (loadMoreView == null) {
            return;
        }
        loadMoreView.setFinishListener(onClickListener);
    }

    public void setLoadFinishText(String finishText) {
        if (loadMoreView == null) {
            return;
        }
        loadMoreView.setLoadFinishText(finishText);
    }

    /**
     * One click handler for back-to-top, footprint and feedback. The feedback address gets an open
     * id appended when exposure tracking exists.
     */
    @OnClick({R.id.topping_iv, R.id.track_iv, R.id.feedback_iv})
    public void onViewClicked(View view) {
        if (view == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.topping_iv) { // 回顶
            scrollToTop();
        } else if (id == R.id.track_iv) { // 足迹
            ACTLaunch.getInstance().openItemTrack();
            YjReportEvent.others()
                    .putValue("page_id", getPageId())
                    .putValue("point_name", PointManager.getSharedInstance().getFootprintPoint().getName())
                    .putValue("point_id", PointManager.getSharedInstance().getFootprintPoint().idForChannel(getChannelType()))
                    .putValue("button_name", "btn_足迹")
                    .withSubjectId("-1".equals(getSubjectId()) ? getSubjectId() : YJPID.PREFIX_SUB.getKey() + getSubjectId())
                    .send();
        } else if (id == R.id.feedback_iv) { // 反馈
            String openUrl = leaveExposure != null ? leaveExposure.appendOpenId(feedbackUrl, searchWord) : feedbackUrl;
            ACTLaunch.getInstance().openWebUrl(openUrl);
            YjReportEvent.others()
                    .putValue("page_id", getPageId())
                    .withPointName("搜索列表反馈按钮")
                    .withPointId("20784")
                    .putValue("search_word", searchWord)
                    .send();
        }
    }

    /**
     * Closing the drop-down before a tab switch; the consumer always gets false, and its
     * exceptions are printed rather than thrown.
     */
    @Override
    public void onTabClick(View view, Consumer<Boolean> consumer) {
        secondaryFilterView.dismissDropDownView(new AbstractDropDownView.OnDismissListener() {
            @Override
            public void onDismiss(AbstractDropDownView dropDownView) {
                if (consumer != null) {
                    try {
                        consumer.accept(Boolean.FALSE);
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * Ensures the drop-down exists even if initFilterViews did not create it, then adds it to the
     * top layer; onDestroy removes it.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (dropDownView == null) {
            dropDownView = new FilterDropDownView(this, getChannelType().getSearchType());
            dropDownView.setVisibility(View.GONE);
        }
        ToppingUtils.addView(this, dropDownView);
    }

    /**
     * Leaving the page flushes exposure reports and pauses a playing video.
     */
    @Override
    public void onPause() {
        super.onPause();
        titleBarView.setKeyboardVisible(false);
        // 曝光上报
        if (leaveExposure != null) {
            leaveExposure.flushExposure();
        }
        if (GSYVideoManager.instance().isPlaying()) {
            GSYVideoManager.onPause();
        }
    }

    /**
     * Main success path. It records the response time, stops any scroll, and clears the busy
     * guard. On a fresh first page (not a filter request) it restores the content view and resets
     * noResultFlag. A special search may redirect; otherwise item results render, and a missing
     * item response is treated as an error. The filter locks are always released at the end.
     */
    @Override
    public void onSearchResult(SearchItemBo bo) {
        responseCostTime = System.currentTimeMillis() - requestStartTime;
        LoadingUtils.hide();
        if (resultRecyclerView.getScrollState() != 0) {
            resultRecyclerView.stopScroll();
        }
        cancelRequest();
        if (loadViewHelper != null && pageIndex == 0 && !isFilterRequesting) {
            loadViewHelper.restore();
            noResultFlag = false;
        }
        if (!handleSpecialSearch(bo.getData().getSpecialSearchResponse())) {
            if (bo.getData().getItemSearchResp() != null) {
                clearAdapters();
                switchViewState(2, 0);
                renderSearchItems(bo.getData().getItemSearchResp());
            } else {
                onSearchError(0, null);
            }
        }
        secondaryFilterView.setSelfClick(false);
        FilterPickManager.getInstance().getController(getChannelType().getSearchType()).setSectionsLocked(false);
        isFilterRequesting = false;
    }

    /**
     * When a first or second level change leaves no params, the third-level selection is cleared
     * too.
     */
    @Override
    public void onFilterChanged(Map<String, String> paramsMap, FilterLevel level) {
        if (level != FilterLevel.THIRD && paramsMap.isEmpty()) {
            if (thirdFilterView != null && thirdFilterView.getHasThirdData()) {
                thirdFilterView.clearState();
            }
        }
    }

    /**
     * Default share title wraps the word in quotation marks; subclasses may override it.
     */
    public String getShareTitle(String searchWord) {
        return "为你搜索了“" + searchWord + "”相关的商品";
    }

    public final void reportSharePress() {
        YjReportEvent.others()
                .putValue("page_id", getPageId())
                .withPointId("22319")
                .send();
    }

    /**
     * The popup reuses the share suffix built once, and reports the chosen share channel with the
     * current word and extra params.
     */
    public final void showWeChatShare(View anchorView, String shareTitle, ShareBo shareBo) {
        // The popup is built once; its title is set again for every share.
        if (wechatPopWindow == null) {
            wechatPopWindow = new WeChatPopuWindow(this);
            wechatPopWindow.setLayoutView(R.layout.yj_item_search_share_title, 70, 12, 70, 5);
            wechatPopWindow.setTextById(R.id.search_share_suffix_tv, buildShareSuffix());
        }
        wechatPopWindow.setTextById(R.id.search_share_title_tv, "“" + shareTitle);
        shareBo.setPageId(getPageId());
        shareBo.setPointId(PointManager.getSharedInstance().getSharePoint().idForChannel(getChannelType()));
        wechatPopWindow.showSearchList(shareBo);
        wechatPopWindow.setWeChatClickCallback(new WeChatPopuWindow.IWeChatClickCallback() {
            @Override
            public void onItemClick(int shareId, String shareName) {
                // Sharing leaves the app, so the title bar is refreshed on the next resume.
                needRefreshTitle = true;
                YjReportEvent.sharePage()
                        .putValue("page_id", getPageId())
                        .putValue("point_name", PointManager.getSharedInstance().getSharePointSelect().getName())
                        .putValue("point_id", PointManager.getSharedInstance().getSharePointSelect().idForChannel(getChannelType()))
                        .putValue("share_channel", shareName)
                        .putValue("search_word", searchWord)
                        .putValue("extra_params", FilterPickManager.getInstance().getExtraParams(getChannelType().getSearchType()))
                        .send();
            }
        });
        wechatPopWindow.show(anchorView);
    }

    /**
     * Suffix text is a closing quotation mark followed by the result label, both in the same text
     * color.
     */
    public final SpannableStringBuilder buildShareSuffix() {
        return new SpanUtils()
                .append("”")
                .setForegroundColor(ContextCompat.getColor(this, R.color.text_D9000000))
                .append("搜索结果")
                .setForegroundColor(ContextCompat.getColor(this, R.color.text_D9000000))
                .create();
    }

    /**
     * Order matters: updateStoreView clears the subject and brand data in searchData before
     * updateSubjectView reads it, so a shown store hides the subject module. With search way 2 the
     * error-correction path handles the third filter; any other way clears the correction header
     * and updates the third filter directly.
     */
    public final void renderAllModules(SearchItemBo.ItemSearch searchData) {
        updateFoodGroup(searchData);
        updateStoreView(searchData);
        updateSubjectView(searchData);
        updateSecondaryFilter(searchData);
        updateAtmosphereFilter(searchData);
        if (searchData.getSearchWay() == 2) {
            handleErrorCorrection(searchData);
        } else {

            if (errorCorrectionView != null) {
                errorCorrectionView.clear();
                if (errorCorrectionHeadAdapter != null) {
                    headOrFooterAdapter.removeAdapter(errorCorrectionHeadAdapter);
                }
            }
            updateThirdFilter(searchData);
        }

        filterView.bindSearch(searchData, pageIndex, searchWord, brandView, getChannelType().getSearchType(), this, new SearchBrandView.IBrandCallback() {
            @Override
            public void onResult(boolean hasResult) {
                // An empty first page only re-measures the empty container; otherwise the item
                // list can set noResultFlag, but never reset it.
                if (searchData.getItemList().isEmpty() && pageIndex == 0) {
                    adjustEmptyContainerLater();
                    return;
                }
                if (!noResultFlag) {
                    noResultFlag = StringUtils.isNotEmptyObject(searchData.getItemList());
                }
            }
        });
    }

    /**
     * Runs only when every view exists and the filter has a visible child. It is posted so that
     * the measured height of the list is final when it becomes the empty container's top margin.
     */
    public final void adjustEmptyContainer() {
        if ((emptyContainer != null
                && filterView != null
                && resultHeadAppBarView != null)
                && filterView.hasVisibleView()) {
            resultHeadAppBarView.post(new Runnable() {
                @Override
                public void run() {
                    ViewModifyUtils.setTopMarginWithFlags(emptyContainer, resultRecyclerView.getMeasuredHeight(), false);
                }
            });
        }
    }

    public final void adjustEmptyContainerLater() {
        adjustEmptyContainer();
    }

    /**
     * Scroll state 2 pauses image loading and any other state resumes it; nothing happens once the
     * activity is finishing.
     */
    public final void onScrollPause(int status) {
        if (isFinishing()) {
            return;
        }
        if (status == 2) {
            ImageLoaderUtils.pause(this);
        } else {
            ImageLoaderUtils.resume(this);
        }
    }

    /**
     * Type 1 parses the link as a number and opens that topic; if parsing fails, the link is
     * treated as a subject URL with shop params added. Type 2 opens a web page and type 3 opens a
     * store by code. A redirect marks the search redirected, finishes the footer and hides every
     * area with state 5.
     */
    public final boolean handleSpecialSearch(SearchItemBo.SpecialSearch specialSearch) {
        boolean shouldRedirect = false;
        if (specialSearch != null) {
            if (specialSearch.getGeneralType() == 1) {
                try {
                    int subjectId = Integer.valueOf(specialSearch.getGeneralLink());
                    ACTLaunch.getInstance().openSpecialTopicById("" + subjectId);
                    shouldRedirect = true;
                } catch (Exception ignored) {
                    String subjectUrl = getWebViewLink(specialSearch.getGeneralLink());
                    if (!TextUtils.isEmpty(subjectUrl)) {
                        ACTLaunch.getInstance().openSubjectFromUrl(subjectUrl);
                        shouldRedirect = true;
                    }
                }
            } else if (specialSearch.getGeneralType() == 2) {
                if (!TextUtils.isEmpty(specialSearch.getGeneralLink())) {
                    ACTLaunch.getInstance().openWebUrl(specialSearch.getGeneralLink());
                    shouldRedirect = true;
                }
            } else if (specialSearch.getGeneralType() == 3) {
                if (!TextUtils.isEmpty(specialSearch.getGeneralLink())) {
                    ACTLaunch.getInstance().openStoresByCode(specialSearch.getGeneralLink());
                    shouldRedirect = true;
                }
            }

            if (shouldRedirect) {
                isRedirectedSearch = true;
                loadMoreView.setStatus(LoadMoreView.Status.FINISH);
                switchViewState(5, 0);
            }
        }
        return shouldRedirect;
    }

    /**
     * Renders one page. The result fields are stored first, then the modules and items are
     * inserted, display style and exposure are updated, and finally the list state is set.
     * addStartIndex is taken before new items are added, so it is the 1-based index of the first
     * new item: with 20 items already shown it is 21.
     */
    public final void renderSearchItems(SearchItemBo.ItemSearch searchData) {
        invokeCostTime = searchData.getInvokeCostTime();
        this.feedbackUrl = searchData.getFeedbackUrl();
        reportFilterParams(searchData);
        queryHandleType = searchData.getQueryHandleType();
        hasAppendItems = EmptyUtils.isNotEmpty(searchData.getAppendItems());
        // Subclass hook, given the raw page before any rendering.
        onResultParsed(searchData);
        searchAdapter.setKeyword(searchData.getABtestId());
        searchAdapter.setDataPosition(searchData.getCommentPlanType());
        FilterPickManager.getInstance().setPanelTitle(getChannelType().getSearchType(), searchData.getABtestId());
        FilterPickManager.getInstance().saveSortValue(getChannelType().getSearchType(), searchWord);  // 保存搜索词
        CommonTools.showView(resultRecyclerView);
        int addStartIndex = searchAdapter.getItemCount() + 1;
        resetFirstPage(searchData);
        // 初始化页面各个模块(店铺，品牌，会场热点，筛选组件)
        renderAllModules(searchData);
        // 只看有货
        if (handleStockOnlyResult(searchData)) {
            return;
        }
        renderSearchResult(searchData);
        // 更新展示方式
        updateDisplayStyle(searchData);
        // 用户曝光上报
        subscribeExposure(searchData, addStartIndex);
        showGiftBubble(searchData);
        // 刷新列表状态
        updateListState(searchData);
    }

    /**
     * Empty by default; subclasses may read the parsed page here.
     */
    public void onResultParsed(SearchItemBo.ItemSearch itemSearch) {

    }


    public final void resetFirstPage(SearchItemBo.ItemSearch search) {
        if (isFirstPage && pageIndex == 0) {
            isFirstPage = false;
        }
    }

    public void onSecondaryFilterScroll(int y, int measuredHeight, SecondaryFilterView secondaryFilterView) {
    }

    /**
     * Videos are shown only on a fresh first page, not for later pages or filter requests; an
     * empty list hides the video container.
     */
    public final void renderVideoResult(SearchItemBo.ItemSearch bo) {
        if (pageIndex <= 0 && !isFilterRequesting) { // 只有在第一页才触发搜索视频结果逻辑
            List<VideoSearchResponse> response = bo.getVideoSearchResponse();
            if (response != null && !response.isEmpty()) {
                UIUtils.setVisibleOrGone(resultVideoContainer, true);
                resultVideoContainer.showVideos(response, searchWord);
                return;
            }
            resultVideoContainer.hideVideos();
            UIUtils.setVisibleOrGone(resultVideoContainer, false);
        }
    }

    /**
     * Stock-only value 3 on the first page shows the no-result state, finishes the footer and
     * returns true so rendering stops; when the item list is empty an exposure with dash
     * placeholders is sent.
     */
    public final boolean handleStockOnlyResult(SearchItemBo.ItemSearch search) {
        boolean retValue = false;
        if (pageIndex == 0 && search.getShowOnlyStockBtn() == 3) {
            searchAdapter.setShowEmpty(false);
            AdapterUtils.clearAndNotify(lessResultDataAdapter);
            switchViewState(0, 0);
            handleSearchWay(search.getSearchWay(), search.getShowOnlyStockBtn());
            searchAdapter.notifyDataSetChanged();
            updateFeedbackHint();
            loadMoreView.setStatus(LoadMoreView.Status.FINISH);
            retValue = true;
            if (EmptyUtils.isEmpty(search.getItemList())) {
                Pair<String, String> reportTitlePair = getReportTitlePair(search);
                YjReportEvent.exposure()
                        .putValue("page_id", getPageId())
                        .putValue("point_name", PointManager.getSharedInstance().getExposurePoint().getName())
                        .putValue("point_id", PointManager.getSharedInstance().getExposurePoint().idForChannel(getChannelType()))
                        .putValue("start_index", 1)
                        .putValue("first_ids", "-")
                        .putValue("second_ids", "-")
                        .putValue("third_ids", "-")
                        .putValue("search_content", YJReportTrack.valueOrDashString(searchWord))
                        .putValue("correction_word", "-")
                        .putValue("request_cost", responseCostTime)
                        .putValue("invoke_cost", invokeCostTime)
                        .putValue("page_type", reportTitlePair.first)
                        .putValue("page_title", reportTitlePair.second)
                        .withPageTrackData("-")
                        .putValue("extra_params", FilterPickManager.getInstance().getExtraParams(getChannelType().getSearchType()))
                        .send();
            }
        }
        return retValue;
    }

    /**
     * Returns null for an empty URL, otherwise the URL with shop params added.
     */
    public final String getWebViewLink(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return WebViewUtils.addShopParams(url);
    }

    /**
     * Releases the filter locks and the busy guard. A first-page failure clears results and shows
     * the retry view. A later page keeps the items shown, removes the footer and shows a network
     * toast. Error code 100000 shows the server message instead of that toast.
     */
    @Override
    public void onSearchError(int errCode, String msg) {
        LoadingUtils.hide();
        secondaryFilterView.setSelfClick(false);
        FilterPickManager.getInstance().getController(getChannelType().getSearchType()).setSectionsLocked(false);
        cancelRequest();
        titleBarView.setDividingLineViewVisible(false);
        boolean isFromUnderpin = errCode == 100000;
        if (pageIndex == 0) {
            loadMoreView.setStatus(LoadMoreView.Status.FINISH);
            hideResultExtras();
            searchAdapter.showEmpty();
            AdapterUtils.clearAndNotify(lessResultDataAdapter);
            setRightButtonState(0);
            switchViewState(3, 0);
            isFilterRequesting = false;
        } else {
            loadMoreView.setStatus(LoadMoreView.Status.NORMAL);
            headOrFooterAdapter.removeFooterView(loadMoreView);
            if (!isFromUnderpin) {
                CommonTools.showToastFromResource(this, R.string.network_failure);
            }
        }
        if (isFromUnderpin) {
            Activity activity = this.activity;
            if (activity != null) {
                CommonTools.showToastMessage(activity, msg);
            }
        }
    }

    /**
     * Search way 1 re-measures the empty container only for stock values 0 or 2; every other
     * search way re-measures always. The footer is removed in all cases.
     */
    public final void handleSearchWay(int searchWay, int showOnlyStock) {
        if (searchWay == 1) {
            if (showOnlyStock == 0 || showOnlyStock == 2) {
                adjustEmptyContainerLater();
            }
        } else {
            adjustEmptyContainerLater();
        }
        headOrFooterAdapter.removeFooterView(loadMoreView);
    }

    /**
     * The single-argument setVisibility hides the five floating buttons, matching the explicit
     * hide calls used elsewhere.
     */
    public final void hideResultExtras() {
        ViewModifyUtils.setVisibility(trackBtn);
        ViewModifyUtils.setVisibility(toppingBtn);
        ViewModifyUtils.setVisibility(pageCounterView);
        ViewModifyUtils.setVisibility(feedbackHintIv);
        ViewModifyUtils.setVisibility(feedbackBtn);
    }

    /**
     * A flag of 0 pins the view; any other value becomes plain scroll, so these modules never take
     * the enter-always flag. Views without app-bar layout params are skipped.
     */
    public final void setScrollFlags(View view, int flag) {
        if (view != null) {
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) view.getLayoutParams();
            if (params != null) {
                if (flag == 0) {
                    params.setScrollFlags(flag);
                } else {
                    params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
                }

                view.setLayoutParams(params);
            }
        }
    }

    /**
     * Unlike setScrollFlags it applies the exact flags, but only to a visible view.
     */
    public final void setViewScrollFlags(View view, int flag) {
        if (view != null) {
            if (view.getVisibility() == View.VISIBLE) {

                AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) view.getLayoutParams();
                if (params != null) {
                    params.setScrollFlags(flag);
                    view.setLayoutParams(params);
                }
            }
        }

    }

    /**
     * The gift bubble is shown only for a first page with items.
     */
    public final void showGiftBubble(SearchItemBo.ItemSearch searchData) {
        if (pageIndex == 0) {
            if (EmptyUtils.isNotEmpty(searchData.getItemList())) {
                GiftBagBubbleHelper.show(this, 3, rootContainer);
            }
        }
    }

    /**
     * On the first page totalCount comes from the server and itemCountWithAppend adds the appended
     * items; for example 57 plus 3 appended gives 60. Inserted modules then raise both counts by
     * one each. The less-result adapters appear only for query type 0, search type 1 and search
     * way 2 with appended items; that case with no appended items detaches them.
     */
    public final void renderSearchResult(SearchItemBo.ItemSearch searchData) {
        renderVideoResult(searchData);
        if (pageIndex == 0) {
            searchAdapter.setShowEmpty(false);
            searchAdapter.setDisplayMode(searchData.getItemNewBornAb());
            totalCount = searchData.getTotalCount();
            itemCountWithAppend = totalCount + (EmptyUtils.isNotEmpty(searchData.getAppendItems()) ? searchData.getAppendItems().size() : 0);
        }

        if (leaveExposure != null) {
            leaveExposure.setExtraItems(searchData.getAppendItems());
            leaveExposure.setExtraId(searchData.getABtestId());
        }
        searchAdapter.setData(searchData.getItemList());
        insertSubjectModule(searchData);
        insertSubjectInfo(searchData);
        insertMiddleInfo(searchData);
        insertWordModules(searchData);
        if (searchData.getQueryHandleType() == 0 && getChannelType().getSearchType() == 1 && searchData.getSearchWay() == 2) {
            if (EmptyUtils.isNotEmpty(searchData.getAppendItems())) {
                if (lessResultHintAdapter == null) {
                    lessResultHintAdapter = new LessResultHintAdapter(this);
                }
                lessResultHintAdapter.setHintData(searchData.getLessResultData());
                headOrFooterAdapter.addAdapter(lessResultHintAdapter);

                if (lessResultDataAdapter == null) {
                    lessResultDataAdapter = new LessResultDataAdapter(this, getChannelType());
                    lessResultDataAdapter.setReportCallback(dataReportCallback);
                }
                lessResultDataAdapter.setResultData(searchData.getAppendItems());
                headOrFooterAdapter.addAdapter(lessResultDataAdapter);
            } else {
                AdapterUtils.clearAndNotify(lessResultHintAdapter);
                AdapterUtils.clearAndNotify(lessResultDataAdapter);
                headOrFooterAdapter.removeAdapter(lessResultHintAdapter);
                headOrFooterAdapter.removeAdapter(lessResultDataAdapter);
            }
        }

        // isEmptyData() true selects button state 2 and false selects 0, so the list-style switch
        // follows that return value.
        setRightButtonState(searchAdapter.isEmptyData() ? 2 : 0);
        if (pageIndex == 0 && searchAdapter.isEmptyData()) {
            resultRecyclerView.scrollToPosition(0);
        }
        this.isRefreshing = false;
        if (pageCounterView != null) {
            // The page counter works in pages of 20, the same size as the request.
            pageCounterView.setCurrentPage(pageIndex, totalCount, 20);
        }
    }

    /**
     * Subdivide words are tried first, and related words go in on the same page only at a
     * different position; each position must be from 1 to the current item count. With subdivide
     * and related both at 8, subdivide goes in now, and related becomes eligible through the else
     * branch on the next render because subdivideWordsInserted is then true.
     */
    public final void insertWordModules(SearchItemBo.ItemSearch searchData) {
        if (AdapterUtils.isNotEmpty(searchAdapter)) {
            TrySearchOrFilterBo subdivideWords = searchData.getSubdivideWords();
            TrySearchOrFilterBo relatedWords = searchData.getRelatedWords();
            if (!subdivideWordsInserted && subdivideWords != null && EmptyUtils.isNotEmpty(subdivideWords.getSearchTermsList())
                    && subdivideWords.getPosition() > 0 && subdivideWords.getPosition() <= AdapterUtils.getItemCount(searchAdapter)) {
                subdivideWordsInserted = true;
                insertItem(subdivideWords.getPosition(), subdivideWords);
                totalCount++;
                itemCountWithAppend++;
                reportTrySearchExposure(subdivideWords);
                if (!relatedWordsInserted && relatedWords != null && EmptyUtils.isNotEmpty(relatedWords.getSearchTermsList())
                        && subdivideWords.getPosition() != relatedWords.getPosition()
                        && relatedWords.getPosition() > 0
                        && relatedWords.getPosition() <= AdapterUtils.getItemCount(searchAdapter)) {
                    relatedWordsInserted = true;
                    insertItem(relatedWords.getPosition(), relatedWords);
                    totalCount++;
                    itemCountWithAppend++;
                    reportTrySearchExposure(relatedWords);
                }
            } else if (!relatedWordsInserted && relatedWords != null && EmptyUtils.isNotEmpty(relatedWords.getSearchTermsList())
                    && relatedWords.getPosition() > 0 && relatedWords.getPosition() <= AdapterUtils.getItemCount(searchAdapter)) {
                relatedWordsInserted = true;
                insertItem(relatedWords.getPosition(), relatedWords);
                totalCount++;
                itemCountWithAppend++;
                reportTrySearchExposure(relatedWords);
            }
        }
    }

    public final void reportTrySearchExposure(TrySearchOrFilterBo data) {
        YjReportEvent.exposure()
                .putValue("page_id", getPageId())
                .withPointId("26446")
                .putValue("ABtestId", FilterPickManager.getInstance().getPanelTitle(getChannelType().getSearchType()))
                .putValue("content_name", data.listToStr())
                .putValue("search_word", searchWord)
                .withModuleName("交互搜索")
                .withContentType("" + data.type)
                .send();
    }

    /**
     * The extras carry the item offset and the chosen word. Type 2 appends the word to the current
     * search ("shoes" and "red" give "shoes red"); other types replace it. The report uses the
     * word captured before the new search starts.
     */
    public final void onTrySearchOrFilter(TrySearchOrFilterBo data, int pos, Object... objects) {
        String reportWord = this.searchWord;
        int offset = 0;
        if (objects.length >= 2) {
            offset = (Integer) objects[0];
        }
        String temp = objects.length >= 2 ? objects[1].toString() : "";
        searchWithText(data.type == 2 ? reportWord + " " + temp : temp);
        YjReportEvent.others()
                .putValue("page_id", getPageId())
                .putValue("ABtestId", FilterPickManager.getInstance().getPanelTitle(getChannelType().getSearchType()))
                .withPointId("26447")
                .withModuleName("交互搜索")
                .putValue("content_name", temp)
                .withIndex(offset)
                .withContentType("" + data.type)
                .putValue("search_word", reportWord)
                .putValue("click_position", "" + pos)
                .putValue("search_mode", NUMERIC_ID_PATTERN.matcher(reportWord).matches() ? "播号" : "标题")
                .send();
    }

    /**
     * A position at or past the end appends, so an overlong position never fails the insert.
     */
    public final void insertItem(int positon, ItemBo item) {
        if (positon >= AdapterUtils.getItemCount(searchAdapter)) {
            AdapterUtils.addItem(searchAdapter, item);
        } else {
            AdapterUtils.insertItem(searchAdapter, positon, item);
        }
    }

    /**
     * Inserted only once per search; the insert helper's return value decides success, and then
     * the counts rise and an exposure is sent.
     */
    public final void insertSubjectInfo(SearchItemBo.ItemSearch searchData) {
        if (AdapterUtils.isNotEmpty(searchAdapter)
                && searchData.getAppendMiddleSubjectInfo() != null && !middleInserted) {
            CenterResBitItemBo subjectInfo = searchData.getAppendMiddleSubjectInfo();
            middleInserted = AdapterUtils.insertItem(searchAdapter, subjectInfo.getPosition(), subjectInfo);
            if (middleInserted) {
                // Clears the middle info on this page's data once the subject info is in.
                searchData.setAppendMiddleInfo(null);
                totalCount++;
                itemCountWithAppend++;
                YjReportEvent.exposure()
                        .putValue("page_id", getPageId())
                        .withPointId("22632")
                        .putValue("content_name", subjectInfo.getTitle())
                        .withModuleName("场景导购")
                        .putValue("target_id", subjectInfo.getSubjectId())
                        .putValue("ABtestId", searchData.getABtestId())
                        .putValue("search_word", searchWord)
                        .send();
            }
        }
    }

    /**
     * The page type follows a fixed priority: store, then brand house, then top subject; a pair of
     * nulls means none applied.
     */
    public final Pair<String, String> getReportTitlePair(SearchItemBo.ItemSearch itemSearch) {
        String pageType = null;
        String pageTitle = null;
        if (isPresent(itemSearch.getStoreVo())) {
            pageType = "店铺";
            pageTitle = itemSearch.getStoreVo().getName();
        } else if (isPresent(itemSearch.getBrandHouseRedisBos())) {
            pageType = "品牌馆";
            SearchItemBo.BrandInfo brandInfo = AdapterUtils.getFirstItem(itemSearch.getBrandHouseRedisBos());
            pageTitle = brandInfo != null ? brandInfo.getBrandName() : null;
        } else if (EmptyUtils.isNotEmpty(itemSearch.getSearchTopSubjectConfigAppVo())) {
            pageType = "专题页";
            pageTitle = itemSearch.getSearchTopSubjectConfigAppVo().getSearchDisplayTitle();
        }
        return Pair.create(pageType, pageTitle);
    }

    public final boolean isPresent(Object object) {
        return EmptyUtils.isNotEmpty(object);
    }

    /**
     * Requires the list, the app bar and the filter view; it hides the floating buttons, jumps to
     * position 0 and expands the app bar only when the filter is visible.
     */
    public final void scrollToTop() {
        if (resultRecyclerView == null
                || resultHeadAppBarView == null
                || filterView == null) {
            return;
        }
        ViewModifyUtils.setVisibility(toppingBtn);
        ViewModifyUtils.setVisibility(feedbackHintIv);
        ViewModifyUtils.setVisibility(feedbackBtn);
        resultRecyclerView.scrollToPosition(0);
        if (filterView.getVisibility() == View.VISIBLE) {
            resultHeadAppBarView.setExpanded(true);
        }
    }

    /**
     * The offset is made positive; the divider shows once the header has scrolled by at least its
     * full measured height.
     */
    public final void onHeaderScrolled(int verticalOffset) {
        int offset = Math.abs(verticalOffset);
        if (filterView != null && resultHeadAppBarView != null) {
            onSecondaryFilterScroll(offset, resultHeadAppBarView.getMeasuredHeight(), secondaryFilterView);
            titleBarView.setDividingLineViewVisible(offset >= resultHeadAppBarView.getMeasuredHeight());
        }
    }

    /**
     * The empty view is inflated once and then moved between the hot and normal containers. It
     * returns early when already in the target container or when no layout id is given.
     * emptyContainer always points at the current parent, and onEmptyViewAttached runs only after
     * a real move.
     */
    public final void showEmptyView(boolean isHot) {
        int layoutId = getEmptyLayoutId();
        if (layoutId <= 0) {
            return;
        }
        ViewGroup hotContainer = (ViewGroup) findViewById(R.id.search_empty_slv);
        ViewGroup normalContainer = (ViewGroup) findViewById(R.id.search_empty_slv2);
        if (emptyView == null) {
            emptyView = LayoutInflater.from(this).inflate(layoutId, hotContainer, false);
        }
        ViewGroup oldParent = (ViewGroup) emptyView.getParent();
        if (isHot) {
            if (oldParent == hotContainer) {
                return;
            }
            if (oldParent != null) {
                oldParent.removeView(emptyView);
            }
            normalContainer.setVisibility(View.GONE);
            hotContainer.addView(emptyView);
            emptyContainer = hotContainer;
        } else {
            if (oldParent == normalContainer) {
                return;
            }
            if (oldParent != null) {
                oldParent.removeView(emptyView);
            }
            hotContainer.setVisibility(View.GONE);
            normalContainer.addView(emptyView);
            emptyContainer = normalContainer;
        }
        onEmptyViewAttached();
    }

    /**
     * Acts only when the footer is idle. It loads the next page when fewer items are shown than
     * totalCount, no request is in flight and the input cursor is hidden; for example 20 of 57
     * loads, while 57 of 57 finishes.
     */
    public final void checkLoadMore() {
        if (loadMoreView.getStatus() == LoadMoreView.Status.NORMAL) {
            if (searchAdapter.getItemCount() < totalCount && requestDisposable == null && !titleBarView.isCursorVisible()) {
                loadMoreView.setStatus(LoadMoreView.Status.LOADING);
                requestSearchPage(FilterLevel.NEXT_PAGE);
            } else {
                loadMoreView.setStatus(LoadMoreView.Status.FINISH);
            }
        }
    }

    /**
     * Subclass hook to add parameters before the filter and page values are written.
     */
    public void appendExtraParams(Map<String, String> map) {

    }

    /**
     * The word is URL-encoded and the request id is the current time. Filter params replace the
     * default condition and stock values, with stock falling back to "2". The atmosphere filter
     * adds or removes its own key. While putParams runs, the page fields hold "0"; the real page
     * index and the page size 20 then overwrite them.
     */
    public final void buildRequestParams() {
        requestParams.put("name", StringUtils.urlEncode(searchWord));
        requestParams.put("source", "1");
        requestParams.put("reqId", "" + System.currentTimeMillis());
        requestParams.put("channelId", getChannelType().getOriginalChannelId());
        requestParams.put("deviceId", YJUniconDeviceID.generateUniqueDeviceId());
        requestParams.put("whetherSuggest", getChannelType().getSearchType() == 1 ? "1" : "0");
        requestParams.put("searchVideo", "1");
        requestParams.put("supportLeagueCard", "1");
        if (this.isManualSearch) {
            // The abId comes from the target's tag, or else the stored sort value; an empty value
            // or the text "null" is left out.
            String abId = getSearchTarget().getTag() != null ? getSearchTarget().getTag() : FilterPickManager.getInstance().getSortValue(getChannelType().getSearchType());
            if (EmptyUtils.isNotEmpty(abId) && !TextUtils.equals(abId, "null")) {
                requestParams.put("abId", abId);
            }
        }
        if (!Authentication.getInstance().isGuest()) {
            requestParams.put("userType", "" + YJPersonalizedPreference.getUserType());
        }
        appendExtraParams(requestParams);
        if (filterParams != null && !filterParams.isEmpty()) {
            requestParams.putAll(filterParams);
            if (!requestParams.containsKey("lookStock")) {
                requestParams.put("lookStock", "2");
            }
        } else {
            requestParams.put("sumCondition", "1");
            requestParams.put("lookStock", filterView.getOnlySeeGoodsStatus());
        }
        if (atmosphereFilterView != null && EmptyUtils.isNotEmpty(atmosphereFilterView.getAtmosphereData())) {
            if (atmosphereFilterView.getAtmosphereData().isSelected()) {
                requestParams.put(atmosphereFilterView.getAtmosphereData().getFilterKey(), atmosphereFilterView.getAtmosphereData().getFilterValue());
            } else {
                requestParams.remove(atmosphereFilterView.getAtmosphereData().getFilterKey());
            }
        }
        requestParams.put("pageIndex", "0");
        requestParams.put("pageSize", "0");
        FilterPickManager.getInstance().putParams(getChannelType().getSearchType(), requestParams);
        requestParams.put("pageIndex", String.valueOf(pageIndex));
        requestParams.put("pageSize", String.valueOf(20));

        if (StringUtils.isNotEmptyObject(gbCategory)) {
            requestParams.put("gbCategory", gbCategory);
        }
    }

    /**
     * noResultFlag is only raised here, never cleared. The callback given to the food group view
     * drops subject, brand and store data from this page so those modules do not show beside it.
     */
    public final void updateFoodGroup(SearchItemBo.ItemSearch searchData) {
        if (this.foodGroupTopView != null) {
            if (!noResultFlag && searchData.getFoodGroupSearchResponse() != null) {
                noResultFlag = StringUtils.isNotEmptyObject(searchData.getFoodGroupSearchResponse().getFoodGroupItemVoList());
            }
            this.foodGroupTopView.setData(searchData.getFoodGroupSearchResponse(), this.searchWord, this.getPageId(), new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    searchData.setSearchTopSubjectConfigAppVo(null);
                    searchData.setBrandHouseRedisBos(null);
                    searchData.setStoreVo(null);
                    return null;
                }
            });
        }
    }

    /**
     * The store is shown only for search way 2, query type 0, the global channel or search type 3,
     * and a store present. Showing it removes subject and brand data from this page; otherwise the
     * store view collapses to zero height.
     */
    public final void updateStoreView(SearchItemBo.ItemSearch searchData) {
        boolean showStore = searchData.getSearchWay() == 2
                && searchData.getQueryHandleType() == 0
                && ((getChannelType() == ChannelType.GLOBAL || getChannelType().getSearchType() == 3))
                && EmptyUtils.isNotEmpty(searchData.getStoreVo());
        if (showStore) {
            if (!noResultFlag) {
                noResultFlag = true;
            }
            searchData.setSearchTopSubjectConfigAppVo(null);
            searchData.setBrandHouseRedisBos(null);
            this.storeView.showStore(searchData.getStoreVo(), getChannelType().getSearchType(), this.searchWord);
        } else {
            ViewModifyUtils.setHeightWithFlags(storeView, 0);
            ViewModifyUtils.setVisibility(storeView, View.INVISIBLE);
        }
    }

    /**
     * Only for the global channel, search way 2, query type 0 and no brand data; otherwise the
     * subject view collapses to zero height and becomes invisible.
     */
    public final void updateSubjectView(SearchItemBo.ItemSearch searchData) {
        boolean showSubject = getChannelType() == ChannelType.GLOBAL // 只展示全球购频道
                && searchData.getSearchWay() == 2
                && searchData.getQueryHandleType() == 0
                && EmptyUtils.isEmpty(searchData.getBrandHouseRedisBos());
        if (showSubject) {
            if (!noResultFlag) {
                noResultFlag = StringUtils.isNotEmptyObject(searchData.getSearchTopSubjectConfigAppVo());
            }
            this.subjectView.setSource(getChannelType().getSearchType(), this.searchWord);
            this.subjectView.setSubjectInfo(searchData.getSearchTopSubjectConfigAppVo());
        } else {
            ViewModifyUtils.setHeightWithFlags(subjectView, 0);
            ViewModifyUtils.setVisibility(subjectView, View.INVISIBLE);
        }
    }

    /**
     * Ignored without data or before a loading popup exists; the winning value picks the popup
     * state and the popup anchors under the search button.
     */
    @Override
    public void onRpInfo(SearchRpBo searchRpBo) {
        SearchRpBo.DataBean bean = searchRpBo.data;
        if (bean == null || rpPopWindow == null) {
            return;
        }
        if (bean.winning == 1) {
            rpPopWindow.switchState(bean, 3);
        } else if (bean.winning == 2) {
            rpPopWindow.switchState(bean, 1);
        } else {
            rpPopWindow.switchState(bean, 5);
        }
        rpPopWindow.showAsDropDown(titleBarView.getSearchBtn());
    }

    /**
     * A new popup is built unless one is already showing; its retry loads popup info again for the
     * given word.
     */
    @Override
    public void onRpLoading(int code, String msg) {
        if (rpPopWindow == null || !rpPopWindow.isShowing()) {
            rpPopWindow = new SearchRpPopWindow(activity, rpKeyword);
        }
        rpPopWindow.switchState(null, 4);
        rpPopWindow.showAsDropDown(titleBarView.getSearchBtn());
        rpPopWindow.setOnRpRetryListener(new SearchRpPopWindow.OnRpRetryListener() {
            @Override
            public void retry(String word) {
                if (presenter != null) {
                    presenter.loadRpInfo(word);
                }
            }
        });
    }

    @Override
    public void onRpError(int code, String msg) {
        if (rpPopWindow != null) {
            rpPopWindow.switchState(null, 5);
            rpPopWindow.showAsDropDown(titleBarView.getSearchBtn());
        }
    }

    /**
     * Any old popup is dismissed and replaced. Without data the new one is never shown; activity
     * type 1 opens details on request, and type 2 also shows a toast.
     */
    @Override
    public void onRpDetail(SearchRpBo searchRpBo) {
        if (rpPopWindow != null) {
            rpPopWindow.dismiss();
        }
        rpPopWindow = new SearchRpPopWindow(activity, rpKeyword);
        SearchRpBo.DataBean bean = searchRpBo.data;
        if (bean == null) {
            return;
        }
        if (bean.getActivityType() == 1) {
            rpPopWindow.switchState(bean, 2);
            rpPopWindow.setOnRpOpenListener(new SearchRpPopWindow.OnRpOpenListener() {
                @Override
                public void open(String word) {
                    if (presenter != null) {
                        presenter.loadRpDetail(word);
                    }
                }
            });
        } else if (bean.getActivityType() == 2) {
            rpPopWindow.switchState(bean, 3);
            CommonTools.showToastFromResource(activity, R.string.yj_item_search_rp_got);
        } else if (bean.getActivityType() == 3) {
            rpPopWindow.switchState(bean, 1);
        } else if (bean.getActivityType() == 4) {
            rpPopWindow.switchState(bean, 6);
        }
        rpPopWindow.showAsDropDown(titleBarView.getSearchBtn());
    }

    /**
     * These extra params ride on later reports. The display-style status is overwritten only on a
     * fresh first page, so a filter request keeps the user's chosen mode.
     */
    public final void reportFilterParams(SearchItemBo.ItemSearch searchData) {
        FilterPickManager.getInstance()
                .putExtraParam(getChannelType().getSearchType(), "ABtestId", YJReportTrack.valueOrDashString(searchData.getABtestId()))
                .putExtraParam(getChannelType().getSearchType(), "subject_id", YJReportTrack.valueOrDashString(getSubjectId()))
                .putExtraParam(getChannelType().getSearchType(), "resultType", YJReportTrack.valueOrDashString(searchData.getResultType()));
        if (pageIndex == 0 && !isFilterRequesting) {
            FilterPickManager.getInstance().putExtraParam(getChannelType().getSearchType(), "status", YJReportTrack.valueOrDash(searchData.getSearchItemDisplayStyle()));
        }
    }

    /**
     * The secondary filter shows only for search way 2 with menu data; the container re-lays out
     * either way.
     */
    public final void updateSecondaryFilter(SearchItemBo.ItemSearch searchData) {
        if (EmptyUtils.isNotEmpty(searchData.getMenuHoleVos()) && searchData.getSearchWay() == 2) {
            secondaryFilterView.setVisibility(View.VISIBLE);
            secondaryFilterContainer.requestLayout();
            secondaryFilterView.onFilterDataChanged(pageIndex, searchData.getMenuHoleVos());
            secondaryFilterView.setGoodsTotalCount(searchData.getTotalCountStr());
        } else {
            secondaryFilterView.setVisibility(View.GONE);
            secondaryFilterContainer.requestLayout();
        }
    }

    /**
     * For search way 2 the atmosphere filter is rebuilt only on a fresh first page, so later pages
     * and filter requests keep it as is; other search ways hide it.
     */
    public void updateAtmosphereFilter(SearchItemBo.ItemSearch searchData) {
        if (searchData.getSearchWay() == 2) {
            if (pageIndex == 0 && !isFilterRequesting) {
                if (EmptyUtils.isNotEmpty(searchData.getAtmosphereLabelButtonInfoMap())) {
                    ViewModifyUtils.setVisibility(atmosphereFilterView, View.VISIBLE);
                    secondaryFilterContainer.requestLayout();
                    atmosphereFilterView.bind(getChannelType().getSearchType(), searchData.getAtmosphereLabelButtonInfoMap(), new AtmosphereFilterView.IAtmosphereClickCallback() {
                        @Override
                        public void onAtmosphereClick(AtmosphereFilterView.AtmosphereData data) {
                            onSelectionChanged();
                        }
                    });
                } else {
                    ViewModifyUtils.setVisibility(atmosphereFilterView, View.GONE);
                    secondaryFilterContainer.requestLayout();
                }
            }
        } else {
            ViewModifyUtils.setVisibility(atmosphereFilterView, View.GONE);
            secondaryFilterContainer.requestLayout();
        }
    }

    /**
     * Only on the first page. Query type 1 shows the correction header at the top of the composite
     * adapter in place of the third filter; otherwise the correction is cleared and the third
     * filter is updated.
     */
    public final void handleErrorCorrection(SearchItemBo.ItemSearch searchData) {
        if (this.errorCorrectionView == null) {
            this.errorCorrectionView = new SearchErrorCorrectionView(this);
        }
        if (pageIndex == 0) {
            if (searchData.getQueryHandleType() == 1) { // 命中纠错
                if (this.thirdFilterHeadAdapter != null) {
                    this.headOrFooterAdapter.removeAdapter(this.thirdFilterHeadAdapter);
                }
                errorCorrectionView.setVisibility(View.VISIBLE);
                errorCorrectionView.updateResult(getChannelType().getSearchType(), searchData.getQueryHandleMiddleResult(), !searchData.getItemList().isEmpty(), new SearchErrorCorrectionView.IClickWordCallback() {
                    @Override
                    public void onWordClick(String word) {
                        titleBarView.setInputText(word);
                        isManualSearch = false;
                        isManualInput = false;
                        searchCurrentWord();
                        YjReportEvent.others()
                                .putValue("page_id", getPageId())
                                .withPointName("点击纠错结果词")
                                .withPointId("20895")
                                .putValue("correction_word", word)
                                .putValue("error_content", errorCorrectionView.getErrorContent())
                                .putValue("extra_params", FilterPickManager.getInstance().getExtraParams(getChannelType().getSearchType()))
                                .send();
                    }
                });
                if (searchData.getItemList().isEmpty()) {
                    errorCorrectionView.setGapLineVisible(true);
                }
                // The head adapter is made once, holding the correction view, and is reused for
                // later searches.
                if (errorCorrectionHeadAdapter == null) {
                    errorCorrectionHeadAdapter = new DelegateHeadOrFooterAdapter.HeadAdapter(this, 1);
                    AdapterUtils.addItemAndNotify(errorCorrectionHeadAdapter, errorCorrectionView);
                }
                headOrFooterAdapter.addAdapter(0, errorCorrectionHeadAdapter);
            } else {
                errorCorrectionView.clear();
                if (errorCorrectionHeadAdapter != null) {
                    headOrFooterAdapter.removeAdapter(errorCorrectionHeadAdapter);
                }
                updateThirdFilter(searchData);
            }
        }
    }

    /**
     * 展示三级分类筛选
     */
    public final void updateThirdFilter(SearchItemBo.ItemSearch itemSearch) {
        // The third filter needs category data, the first page, and a hidden atmosphere filter, so
        // the two never show together. Its head adapter is created once and inserted at the top.
        if ((EmptyUtils.isNotEmpty(itemSearch.getCombinedCategoryList())) && pageIndex == 0 && !ViewModifyUtils.isVisible(atmosphereFilterView)) {
            if (thirdFilterView == null) {
                thirdFilterView = new ThirdFilterView(this);
            }
            thirdFilterView.reportFilterResult(itemSearch.getCombinedCategoryList(), searchWord, itemSearch.getABtestId(), getPageId());
            thirdFilterView.setData(itemSearch.getCombinedCategoryList(), getChannelType().getSearchType(), this);
            if (thirdFilterHeadAdapter == null) {
                thirdFilterHeadAdapter = new DelegateHeadOrFooterAdapter.HeadAdapter(this, 2);
                AdapterUtils.addItemAndNotify(thirdFilterHeadAdapter, thirdFilterView);
            }
            headOrFooterAdapter.addAdapter(0, thirdFilterHeadAdapter);
        } else if (thirdFilterView != null && pageIndex == 0) {
            thirdFilterView.resetAll();
            if (thirdFilterHeadAdapter != null) {
                headOrFooterAdapter.removeAdapter(thirdFilterHeadAdapter);
            }
        }
    }

    /**
     * When isEmptyData() returns false, the no-result layout is shown and pageIndex is left
     * unchanged. When it returns true, the word is remembered on the first page, pageIndex moves
     * to the next page and the footer is re-added. The footer finishes once the item count reaches
     * totalCount.
     */
    public final void updateListState(SearchItemBo.ItemSearch searchData) {
        if (EmptyUtils.isEmpty(searchData)) {
            return;
        }
        if (!searchAdapter.isEmptyData()) {
            showEmptyView(noResultFlag);
            hideResultExtras();
            switchViewState(noResultFlag ? 2 : 0, 0);
            handleSearchWay(searchData.getSearchWay(), searchData.getShowOnlyStockBtn());
            resultHeadAppBarView.setAutoClose(true);
        } else {
            if (pageIndex == 0) {
                lastSearchWord = searchWord;
            }
            switchViewState(2, 0);
            pageIndex++;
            headOrFooterAdapter.addFooterView(loadMoreView);
            searchAdapter.getDataBinding().setShowMarketing(searchData.getOneColumnItemListPopShopShowSwitch() == 1);
            if (AdapterUtils.isNotEmpty(lessResultDataAdapter)) {
                lessResultDataAdapter.getDataBinding().setShowMarketing(searchData.getOneColumnItemListPopShopShowSwitch() == 1);
            }
            resultHeadAppBarView.setAutoClose(false);
        }

        updateFeedbackHint();
        loadMoreView.setStatus(searchAdapter.getItemCount() >= totalCount ? LoadMoreView.Status.FINISH : LoadMoreView.Status.NORMAL);
        searchAdapter.notifyDataSetChanged();
        headOrFooterAdapter.notifyDataSetChanged();
    }

    /**
     * A third-level pick refreshes the sort filter and clears the secondary filter's self-click
     * mark.
     */
    @Override
    public void onFilterSelected(@NotNull ThirdFilterBo thirdFilterBo, int pos) {
        if (filterView != null && secondaryFilterView != null) {
            // 刷新
            filterView.updateSortFilter(true, FilterLevel.THIRD, new Consumer<Boolean>() {
                @Override
                public void accept(Boolean result) {
                    secondaryFilterView.setSelfClick(false);
                }
            });
            // 上报
            if (thirdFilterView != null) {
                thirdFilterView.reportClick(searchWord, thirdFilterBo, pos);
            }
        }
    }

    /**
     * Third-level params are merged into the incoming map. A filter search keeps the word but
     * restarts from page 0 with fresh insertion flags, and it is marked as a filter request so the
     * first-page refreshes are skipped.
     */
    @Override
    public void onSearchConditionsChanged(Map<String, String> paramsMap, FilterLevel level) {
        // 添加三级筛选参数
        if (thirdFilterView != null && EmptyUtils.isNotEmpty(thirdFilterView.getThirdFilterParamsMap())) {
            paramsMap.putAll(thirdFilterView.getThirdFilterParamsMap());
        }
        isRefreshing = true;
        ViewModifyUtils.setVisibility(toppingBtn);
        ViewModifyUtils.setVisibility(feedbackHintIv);
        ViewModifyUtils.setVisibility(feedbackBtn);
        LoadingUtils.show(this);
        subjectInserted = false;
        middleInserted = false;
        subdivideWordsInserted = false;
        relatedWordsInserted = false;
        isFilterRequesting = true;
        pageIndex = 0;
        scrollPosition = -1;
        filterParams = paramsMap;
        requestSearchPage(level);
    }

    /**
     * Level NONE also resets the third filter, and any level other than THIRD clears the stored
     * filter params. Page 0 rebuilds the whole request map and starts exposure tracking; later
     * pages only update "pageIndex". Any old request is disposed before the new one is stored.
     */
    public final void requestSearchPage(FilterLevel level) {
        if (level == FilterLevel.NONE) {
            if (thirdFilterView != null) {
                thirdFilterView.resetAll();
            }
        }
        if (level != FilterLevel.THIRD) {
            FilterPickManager.getInstance().getParamsManager(getChannelType().getSearchType()).clearAll();
        }
        isRedirectedSearch = false;
        if (pageIndex == 0) {
            if (loadViewHelper != null && !isFilterRequesting) {
                this.loadViewHelper.showLoadingByResId(R.string.new_loading);
            }
            if (requestParams == null) {
                requestParams = new HashMap<>();
            } else if (!requestParams.isEmpty()) {
                requestParams.clear();
            }
            buildRequestParams();
            if (leaveExposure != null) {
                leaveExposure.startExposure(this.searchWord);
            }
        } else {
            requestParams.put("pageIndex", String.valueOf(pageIndex));
        }
        if (presenter != null) {
            cancelRequest();
            requestStartTime = System.currentTimeMillis();
            requestDisposable = presenter.loadItemSearch(requestParams, getChannelType());
        }
    }

    /**
     * Typed searches drop the target. An empty box falls back to the hint, unless it is empty or a
     * placeholder; a target is then filled from the found word's position. The word may trigger a
     * popup or a redirect, and a redirect returns early without a list request. Otherwise results
     * clear and page 0 loads.
     */
    public void doSearch(boolean isClearCondition, boolean isInputSearch) {
        if (isInputSearch) {
            searchTarget = null;
        }
        titleBarView.clearFocus();
        searchWord = titleBarView.getInputText();
        if (TextUtils.isEmpty(searchWord)) {
            searchWord = titleBarView.getInputHintText();
            if (isEmptyOrDefaultWord(searchWord)) {
                searchWord = null;
                return;
            }
            SearchFoundView foundView = getFoundView();
            if (searchTarget != null && foundView != null) {
                Pair result = SearchWordsMgr.findWordPosition(foundView.getFoundWordData(), searchWord);
                searchTarget.setSelected(true);
                // The found-word result's first element is a SearchWordBean and its second an
                // Integer position.
                searchTarget.setLevel(((HostBo.SearchWordBean) result.first).getSearchUserType());
                searchTarget.setCount(((HostBo.SearchWordBean) result.first).getRelationType());
                searchTarget.setPosition((Integer) result.second);
            }
            titleBarView.setInputText(searchWord);
        }
        subjectInserted = false;
        middleInserted = false;
        subdivideWordsInserted = false;
        relatedWordsInserted = false;
        scrollPosition = -1;
        titleBarView.setKeyboardVisible(false);
        onPrepareSearch(isClearCondition);
        ViewModifyUtils.setTopMarginWithFlags(emptyContainer, 0);
        resetFilters(isClearCondition);
        hideResultExtras();
        String rpWord = getRpWord(searchWord);
        if (EmptyUtils.isNotEmpty(rpWord)) {
            if (!Authentication.getInstance().isGuest()) {
                updateRpKeyword(rpWord);
            }
        } else if (tryFoundWordSearch()) { // 是否触发热词搜索
            return;
        }
        clearAdapters();
        setRightButtonState(0);
        titleBarView.setInputEdtCursorVisible(false);
        switchViewState(5, 0);
        requestSearchPage(FilterLevel.NONE);
    }

    /**
     * Subclass hook called before filters reset, with the same clear-conditions flag.
     */
    public void onPrepareSearch(boolean isClearCondition) {
    }

    /**
     * Remembers the keyword so later popup callbacks and the search report can use it.
     */
    public final void updateRpKeyword(String search) {
        this.rpKeyword = search;
        if (presenter != null) {
            presenter.loadRpInfo(search);
        }
    }

    /**
     * Counts and paging always reset. Filter selections reset only when isClearCondition is true,
     * so the stock-only switch keeps them.
     */
    public void resetFilters(boolean isClearCondition) {
        this.isFirstPage = true;
        this.pageIndex = 0;
        this.totalCount = 0;
        this.itemCountWithAppend = 0;
        this.queryHandleType = 0;
        if (isClearCondition) {
            filterParams = null;
            if (this.filterView != null) {
                this.filterView.reset();
            }
            if (this.secondaryFilterView != null) {
                this.secondaryFilterView.reset();
            }
            if (atmosphereFilterView != null) {
                atmosphereFilterView.clearData();
            }
        }
    }

    /**
     * Only for the global channel. An image list of at least four is required. Type 1 appends the
     * subject, type 2 inserts it at its position, and type 3 appends it only once every result has
     * loaded (item count at least totalCount); otherwise the flag stays false so a later page may
     * retry.
     */
    public final void insertSubjectModule(SearchItemBo.ItemSearch searchData) {
        if (getChannelType() != ChannelType.GLOBAL) {
            subjectInsertPosition = null; // 目前只针对全球购进行专题曝光上报
            return;
        }
        // 专题模块
        if (AdapterUtils.isNotEmpty(searchAdapter) && !subjectInserted) { // 插入专题模块
            SubjectItemBo subjectInfo = searchData.getAppendSubjectInfo();
            if (subjectInfo != null && subjectInfo.getImgList() != null && subjectInfo.getImgList().size() >= 4) {
                subjectInserted = true;
                if (subjectInfo.type == 1) { // 推荐前
                    subjectInsertPosition = "推荐前";
                    AdapterUtils.addItem(searchAdapter, subjectInfo);
                    totalCount++;
                    itemCountWithAppend++;
                } else if (subjectInfo.type == 2) { // 缺货前
                    subjectInsertPosition = "缺货前";
                    AdapterUtils.insertItem(searchAdapter, subjectInfo.getPosition(), subjectInfo);
                    totalCount++;
                    itemCountWithAppend++;
                } else if (subjectInfo.type == 3 && AdapterUtils.getItemCount(searchAdapter) >= totalCount) { // 全部结果后
                    subjectInsertPosition = "全部结果后";
                    AdapterUtils.addItem(searchAdapter, subjectInfo);
                    totalCount++;
                    itemCountWithAppend++;
                } else {
                    subjectInserted = false;
                }
                if (subjectInsertPosition != null) {
                    YjReportEvent.exposure()
                            .putValue("page_id", getPageId())
                            .withPointId("21231")
                            .putValue("content_name", subjectInfo.getTitle())
                            .withContentId(subjectInfo.getSubjectId())
                            .putValue("search_word", searchWord)
                            .putValue("insert_position", subjectInsertPosition)
                            .send();
                }
            } else {
                subjectInsertPosition = null;
            }
        } else {
            subjectInsertPosition = null;
        }
    }

    /**
     * 插入排行榜数据
     */
    public final void insertMiddleInfo(SearchItemBo.ItemSearch searchData) {
        if (getChannelType() != ChannelType.GLOBAL) {
            return;
        }
        // 排行榜数据
        if (AdapterUtils.isNotEmpty(searchAdapter) && searchData.getAppendMiddleInfo() != null && !middleInserted) {
            HotListBo hotInfo = searchData.getAppendMiddleInfo();
            hotInfo.setAppendMiddleAb(searchData.getAppendMiddleAb());
            boolean itemVisible = EmptyUtils.isNotEmpty(hotInfo.getItemList()) && hotInfo.getItemList().size() >= 3 && searchData.getAppendMiddleAb() == 2;
            boolean storeVisible = EmptyUtils.isNotEmpty(hotInfo.getStoreList()) && hotInfo.getStoreList().size() >= 3 && searchData.getAppendMiddleAb() == 3;
            if (!itemVisible && !storeVisible) {
                return;
            }
            middleInserted = AdapterUtils.insertItem(searchAdapter, hotInfo.getPosition(), hotInfo);
            if (middleInserted) {
                totalCount++;
                itemCountWithAppend++;
                String id = String.valueOf(hotInfo.getStoreId());
                if (storeVisible) {
                    // For store lists the reported target is the store list joined with commas
                    // instead of the single store id.
                    id = StringUtils.join(hotInfo.getStoreList(), ",");
                }
                YjReportEvent.exposure()
                        .putValue("page_id", getPageId())
                        .withPointId("22632")
                        .putValue("content_name", hotInfo.getTitle())
                        .withModuleName("榜单")
                        .putValue("target_id", id)
                        .putValue("ABtestId", searchData.getABtestId())
                        .putValue("search_word", searchWord)
                        .send();
            }
        }
    }

    /**
     * Only for the global channel, with a feedback address and a logged-in user. The entry shows
     * for query type 1, 0 to 6 items, or more than 19 items while the visible position is at most
     * 19. For example 40 items at position 25 hides it. The bubble shows until the stored
     * preference says it was shown, and it hides 3 seconds later.
     */
    public final void updateFeedbackHint() {
        if ((getChannelType() == ChannelType.GLOBAL)
                && EmptyUtils.isNotEmpty(feedbackUrl)
                && !Authentication.getInstance().isGuest()) {
            int itemCount = AdapterUtils.getItemCount(searchAdapter);
            boolean canBack = queryHandleType == 1
                    || itemCount >= 0 && itemCount <= 6
                    || itemCount > 19 && scrollPosition <= 19
                    || itemCount > 19 && scrollPosition == 0;
            if (canBack && !YJPersonalizedPreference.getInstance().isShowFeedbackHint()) { // 显示气泡提醒
                ViewModifyUtils.setVisibility(feedbackHintIv, View.VISIBLE);
                if (feedbackHintRunnable == null) {
                    feedbackHintRunnable = new Runnable() {
                        @Override
                        public void run() {
                            ViewModifyUtils.setVisibility(feedbackHintIv);
                        }
                    };
                }
                feedbackHintIv.postDelayed(feedbackHintRunnable, 3000L);
            } else if (!canBack && feedbackHintRunnable != null) {
                ViewModifyUtils.setVisibility(feedbackHintIv);
                feedbackHintIv.removeCallbacks(feedbackHintRunnable);
                feedbackHintRunnable = null;
            }
            ViewModifyUtils.setVisibility(feedbackBtn, canBack ? View.VISIBLE : View.GONE);
        } else {
            ViewModifyUtils.setVisibility(feedbackHintIv);
            ViewModifyUtils.setVisibility(feedbackBtn);
        }
    }

    /**
     * On a fresh first page the server's style drives the switch, the background and the adapters;
     * 2 means two columns.
     */
    public final void updateDisplayStyle(SearchItemBo.ItemSearch searchData) {
        if (pageIndex == 0 && !isFilterRequesting) {
            if (thirdFilterView != null) {
                thirdFilterView.setDouble(searchData.getSearchItemDisplayStyle() == 2);
            }
            displayStyle = searchData.getSearchItemDisplayStyle();
            titleBarView.setSwitchChecked(displayStyle == 2);
            setResultBackground(displayStyle == 2);
            searchAdapter.setSingleColumn(displayStyle == 1);
            if (AdapterUtils.isNotEmpty(lessResultDataAdapter)) {
                lessResultDataAdapter.setSingleColumn(displayStyle == 1);
            }
        }
    }

    /**
     * Point ids are built from items and appended items; errors are ignored, so a failure sends no
     * exposure.
     */
    public final void subscribeExposure(SearchItemBo.ItemSearch searchData, int addStartIndex) {
        PointManager.getSharedInstance().buildWithAppend(searchData.getItemList(), searchData.getAppendItems(), getChannelType().getSearchType()).subscribe(new SampleSubscriber<ArrayList<String>>() {
            @Override
            public void onNext(ArrayList<String> pointIds) {
                reportExposure(searchData, addStartIndex, pointIds);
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
     * The correction word is the first middle result, or a dash when there is none; up to six
     * point-id groups are sent by index, with dashes for the first four when missing.
     */
    public final void reportExposure(SearchItemBo.ItemSearch searchData, int start, ArrayList<String> pointIds) {
        String title = EmptyUtils.isNotEmpty(searchData.getQueryHandleMiddleResult())
                ? (String) searchData.getQueryHandleMiddleResult().get(0) : "-";
        Pair<String, String> reportTitlePair = getReportTitlePair(searchData);
        YjReportEvent.exposure()
                .putValue("page_id", getPageId())
                .putValue("point_name", PointManager.getSharedInstance().getExposurePoint().getName())
                .putValue("point_id", PointManager.getSharedInstance().getExposurePoint().idForChannel(getChannelType()))
                .putValue("start_index", start)
                .putValue("tag_name", getSearchTarget().getCategory())
                .putValue("tag_id", getSearchTarget().getSubtitle())
                .putValue("first_ids", YJReportTrack.valueOrDashString(AdapterUtils.getFirstItem(pointIds)))
                .putValue("second_ids", YJReportTrack.valueOrDashString(AdapterUtils.getItemAt(pointIds, 1)))
                .putValue("third_ids", YJReportTrack.valueOrDashString(AdapterUtils.getItemAt(pointIds, 2)))
                .putValue("fourth_ids", YJReportTrack.valueOrDashString(AdapterUtils.getItemAt(pointIds, 3)))
                .putValue("subtitle", AdapterUtils.getItemAt(pointIds, 4))
                .putValue("sixth_ids", AdapterUtils.getItemAt(pointIds, 5))
                .putValue("search_content", YJReportTrack.valueOrDashString(searchWord))
                .putValue("correction_word", YJReportTrack.valueOrDashString(title))
                .putValue("request_cost", responseCostTime)
                .putValue("invoke_cost", invokeCostTime)
                .putValue("page_type", reportTitlePair.first)
                .putValue("page_title", reportTitlePair.second)
                .putValue("page_track_data", YJReportTrack.valueOrDashString(searchData.getPageTrackData()))
                .putValue("extra_params", FilterPickManager.getInstance().getExtraParams(getChannelType().getSearchType()))
                .putValue("ab_test_key", "ABtestId")
                .putValue("ABtestId", GrayUtils.getInstance().joinInterest(searchData.getABtestId()))
                .send();
    }

    /**
     * A blank target is returned but not stored, so the field stays null.
     */
    public final SearchTarget getSearchTarget() {
        return searchTarget == null ? new SearchTarget() : searchTarget;
    }

    /**
     * 1 when the item has a list name and a positive rank, else 0.
     */
    public final int getRankListFlag(ItemBo data) {
        return EmptyUtils.isNotEmpty(data.getListName()) && data.getListRank() > 0 ? 1 : 0;
    }

    /**
     * Positions are reported 1-based. The new-born flag is "1" only for new-born types 1 and 2.
     */
    public final void reportItemClick(ItemBo data, int pos, DataBinding.ReportType type) {
        YjReportEvent.clickList()
                .putValue("page_id", getPageId())
                .putValue("point_name", PointManager.getSharedInstance().getProductDetailPoint().getName())
                .putValue("point_id", PointManager.getSharedInstance().getProductDetailPoint().idForChannel(getChannelType()))
                .withPageId("10")
                .withItemId(YJPID.PREFIX_ITEM.getKey() + data.getItemId())
                .putValue("stock", data.getStock())
                .putValue("rank_flag", getRankListFlag(data))
                .putValue("item_keyword", YJReportTrack.valueOrDashString(this.searchWord))
                .putValue("item_position", pos + 1)
                .putValue("subtitle", data.getSubtitle())
                .putValue("tag_name", getSearchTarget().getCategory())
                .putValue("tag_id", getSearchTarget().getSubtitle())
                .putValue("correction_word", YJReportTrack.valueOrDashString(errorCorrectionView != null ? errorCorrectionView.getErrorContent() : "-"))
                .putValue("extra_title", DataBinding.getReportTypeName(type))
                .putValue("new_born_flag", data.getNewBornItemType() > 0 && data.getNewBornItemType() < 3 ? "1" : "0")
                .putValue("engine_item_type", YJReportTrack.valueOrDashString(data.getEngineItemType()))
                .putValue("item_track_data", YJReportTrack.valueOrDashString(data.getItemTrackData()))
                .putValue("extra_params", FilterPickManager.getInstance().getExtraParams(getChannelType().getSearchType()))
                .putValue("ab_test_key", "ABtestId")
                .putValue("ABtestId", GrayUtils.getInstance().joinInterest(FilterPickManager.getInstance().getPanelTitle(getChannelType().getSearchType())))
                .send();
    }

    /**
     * Sharing also marks the title for refresh on resume; the share channel is the first extra,
     * defaulting to an empty string.
     */
    public final void reportItemShare(ItemBo item, Object... args) {
        needRefreshTitle = true;
        String way = AdapterUtils.getArrayParam(args, 0, "");
        YjReportEvent.itemShare()
                .putValue("page_id", getPageId())
                .withItemId(YJPID.PREFIX_ITEM.getKey() + item.getItemId())
                .putValue("share_channel", way)
                .putValue("extra_title", !TextUtils.isEmpty(searchWord) ? searchWord : "")
                .send();
    }

    public final void reportReplenishClick(ItemBo data) {
        YjReportEvent.others()
                .putValue("page_id", getPageId())
                .putValue("point_name", PointManager.getSharedInstance().getSupplementPoint().getName())
                .putValue("point_id", PointManager.getSharedInstance().getSupplementPoint().idForChannel(getChannelType()))
                .putValue("button_name", "btn_求补货")
                .withItemId(data.getItemId())
                .putValue("item_keyword", searchWord)
                .putValue("extra_params", FilterPickManager.getInstance().getExtraParams(getChannelType().getSearchType()))
                .send();
    }

    public final void reportShopEntry(ItemBo data) {
        YjReportEvent.others()
                .putValue("page_id", getPageId())
                .putValue("point_name", PointManager.getSharedInstance().getShopEntryPoint().getName())
                .putValue("point_id", PointManager.getSharedInstance().getShopEntryPoint().idForChannel(getChannelType()))
                .putValue("button_name", "btn_店铺")
                .withItemId(data.getItemId())
                .putValue("subject_id", getSubjectId())
                .send();
    }

    /**
     * Store lists report the store id and scene items report the subject id; anything else reports
     * the item id.
     */
    public final void reportSubjectOrStoreClick(ItemBo data, int pos) {
        String pageName;
        String dataId = "" + data.getItemId();
        if (data instanceof ListSmallBo) {
            dataId = "" + ((ListSmallBo) data).getStoreId();
            pageName = "榜单主页";
        } else if (data instanceof CenterResBitItemBo) {
            dataId = data.getSubjectId();
            pageName = "场景导购页";
        } else {
            pageName = "商品";
        }
        YjReportEvent.others()
                .putValue("page_id", getPageId())
                .withPointId("22634")
                .putValue("ABtestId", FilterPickManager.getInstance().getPanelTitle(getChannelType().getSearchType()))
                .withIndex(pos)
                .putValue("content_type", pageName)
                .putValue("target_id", dataId)
                .putValue("search_word", searchWord)
                .send();
    }

    /**
     * Only subject items are reported, with the placement label recorded at insert time.
     */
    public final void reportSubjectEntry(ItemBo data) {
        if (data instanceof SubjectItemBo) {
            SubjectItemBo item = (SubjectItemBo) data;
            YjReportEvent.others()
                    .putValue("page_id", getPageId())
                    .withPointId("21233")
                    .putValue("content_name", item.getTitle())
                    .withContentId(item.getSubjectId())
                    .putValue("insert_position", subjectInsertPosition)
                    .putValue("search_word", searchWord)
                    .send();
        }
    }

    /**
     * Proceeds only when isEmptyData() returns true, then uses the first item's small image as the
     * share image and a list URL built from the current filters.
     */
    public final void reportShare(View view) {
        if (!searchAdapter.isEmptyData()) {
            return;
        }
        ShareBo bo = new ShareBo();
        bo.setImg(searchAdapter.getItemAt(0).getItemImgSmall());
        bo.setUrl(Constants.getSearchListUrl(buildShareUrl()));
        String shareTitle = getShareTitle(searchWord);
        if (!TextUtils.isEmpty(shareTitle)) {
            bo.setTitle(shareTitle);
        }
        bo.setDesc(this.getString(R.string.yj_item_search_share_subtitle));
        bo.setMustContent(false);
        showWeChatShare(view, searchWord, bo);
        YjReportEvent.others()
                .putValue("page_id", getPageId())
                .putValue("point_name", PointManager.getSharedInstance().getSharePoint().getName())
                .putValue("point_id", PointManager.getSharedInstance().getSharePoint().idForChannel(getChannelType()))
                .putValue("search_content", searchWord)
                .putValue("extra_params", FilterPickManager.getInstance().getExtraParams(getChannelType().getSearchType()))
                .send();
    }

    /**
     * Skipped during refresh. Once scrolled past one screen height, the counter shows while
     * moving, unless the query is error-corrected or has appended items; otherwise the back-to-top
     * button shows. Within the first screen both are hidden.
     */
    public final void updatePageCounter(StateType type) {
        boolean isShowCounter = false;
        if (isRefreshing) {
            return;
        }
        if (RecyclerViewUtils.getScrollOffset(resultRecyclerView) > PhoneUtils.getScreenHeight(this)) {
            isShowCounter = type != StateType.SCROLL_STOP && pageCounterView != null && queryHandleType != 1 && !hasAppendItems;
            if (isShowCounter) {
                pageCounterView.updatePageText(layoutManager, type, totalCount, 20);
                ViewModifyUtils.setVisibility(pageCounterView, View.VISIBLE);
                ViewModifyUtils.setVisibility(toppingBtn);
            } else {
                ViewModifyUtils.setVisibility(pageCounterView);
                ViewModifyUtils.setVisibility(toppingBtn, View.VISIBLE);
            }
        } else {
            ViewModifyUtils.setVisibility(pageCounterView);
            UIUtil.setViewVisibility(toppingBtn, UIUtil.ViewState.GONE);
        }
    }

    /**
     * Holds the history view so visibility changes and word clicks act on it; a click searches
     * with the clicked index as the target position.
     */
    public class HistoryCallback implements SearchHistoryView.IHistoryCallback {

        public SearchHistoryView historyView;

        public HistoryCallback(SearchHistoryView historyView) {
            this.historyView = historyView;
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            UIUtil.setViewVisibility(historyView,
                    visible ? UIUtil.ViewState.VISIBLE : UIUtil.ViewState.GONE);
        }

        @Override
        public void onWordClick(int index, String word) {
            titleBarView.setInputText(word);
            SearchTarget target = new SearchTarget();
            target.setPosition(index);
            isManualSearch = false;
            isManualInput = true;
            searchWithTarget("btn_搜索历史", target);
        }
    }

    /**
     * Holds the found-word view; visibility changes refresh the hint and button, and clicks go to
     * handleHotWordClick.
     */
    public class FoundWordCallback implements ISearchFoundCallback {

        public SearchFoundView foundView;

        public FoundWordCallback(SearchFoundView foundView) {
            this.foundView = foundView;
        }

        @Override
        public void onFoundVisibilityChanged(boolean visible, @Nullable String foundWords) {
            updateEmptyView(foundView, visible, foundWords);
        }

        @Override
        public void onFoundItemClick(@NotNull HostBo.SearchResponseBean bean, int pos) {
            handleHotWordClick(bean, pos);
        }
    }

    /**
     * The click is always reported first. Then either a relation jump opens another screen,
     * marking the search redirected, or the word goes into the box and a typed search runs.
     */
    public final void handleHotWordClick(HostBo.SearchResponseBean bean, int pos) {
        YjReportEvent.others()
                .putValue("page_id", getPageId())
                .putValue("point_name", PointManager.getSharedInstance().getSearchRequestPoint().getName())
                .putValue("point_id", PointManager.getSharedInstance().getSearchRequestPoint().idForChannel(getChannelType()))
                .putValue("search_button", "btn_热门搜索")
                .putValue("search_word", bean.getSearchName())
                .putValue("search_mode", bean.getSearchUserType() == 1 ? "新人热门搜索" : "已有标签")
                .putValue("word_index", pos)
                .putValue("found_words", SearchFoundView.foundWordsToJson(getFoundView()))
                .putValue("relationType", bean.getWhetherRelation() == 0 ? 0 : bean.getRelationType())
                .putValue("subject_id", getSubjectId())
                .putValue("ABtestId", getChannelType() == ChannelType.GLOBAL ? FilterPickManager.getInstance().getSortValue(getChannelType().getSearchType()) : "null")
                .send();
        if (bean.getWhetherRelation() != 0 && SearchWordsMgr.jumpToRelation(bean)) {
            isRedirectedSearch = true;
        } else {
            this.isManualInput = true;
            titleBarView.setInputEdtCursorVisible(false);
            isManualSearch = true;
            titleBarView.setInputText(bean.getSearchName());
            searchCurrentWord();
        }
    }

    /**
     * The hint and button state update first; the found view shows only when requested and either
     * isEmptyData() returns false or no request is in flight.
     */
    public final void updateEmptyView(View foundView, boolean hasVisible, String foundWords) {
        updateInputHint(foundWords);
        updateSearchBtnState();
        if (hasVisible && (!searchAdapter.isEmptyData() || requestDisposable == null)) {
            UIUtil.setViewVisibility(foundView, UIUtil.ViewState.VISIBLE);
            return;
        }
        UIUtil.setViewVisibility(foundView, UIUtil.ViewState.GONE);
    }

    /**
     * Treats an empty word, or a hint beginning with "搜索" and ending with "商品", as having nothing
     * to search.
     */
    public boolean isEmptyOrDefaultWord(String word) {
        return TextUtils.isEmpty(word) || word.startsWith("搜索") && word.endsWith("商品");
    }

    /**
     * Builds the query string for the share link. If encoding fails, the raw word or JSON is used
     * instead; a subject id of "-1" becomes empty.
     */
    public final String buildShareUrl() {
        Map params = new HashMap<>();
        if (filterParams != null && !filterParams.isEmpty()) {
            params.putAll(filterParams);
        } else {
            params.put("sumCondition", "1");
            params.put("lookStock", filterView.getOnlySeeGoodsStatus());
        }
        String url;
        try {
            url = "&searchContent=" + URLEncoder.encode(searchWord, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            url = "&searchContent="
                    + searchWord;
        }
        url += "&shareObj=";
        try {
            url += URLEncoder.encode(GsonUtils.getInstance().toJson(params), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            url += GsonUtils.getInstance().toJson(params);
        }
        url += "&channelId=$" + getChannelType().getChannelId();
        url += "&CHId=$" + getChannelType().getChannelId();
        String subjectId = TextUtils.equals(getSubjectId(), "-1") ? "" : getSubjectId();
        url += "&subjectId=" + subjectId;
        return url;
    }

    /**
     * Created in initFilterViews and shared by both list modes through setResultBackground.
     */
    public Drawable backgroundDrawable;
    public LeaveExposure leaveExposure;// 离开搜索的时候用于曝光上传

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10001 stops video playback when this screen comes back from that launch.
        if (requestCode == 10001) {
            //返回停止播放
            SearchVideoUtils.INSTANCE.stopVideo(this);
        }
    }
}
