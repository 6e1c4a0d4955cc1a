/*
 * Shows a two-column grid of items similar to a source item that the launching intent passes as
 * JSON under "itemBo", fetching them page by page through FindSimilarPresenter, which calls back
 * into showSimilar or onError. After the first response, the shared itemList starts with the
 * source item and an id-0 marker row, so every count check compares against total + 2; an id -1
 * row stands for an empty first page. After each page the activity requests labels for the listed
 * ids and refreshes the grid only when that request ends. The scroll listener asks for later
 * pages, and a type-1 SimilarEventBo reloads from page 0 while the activity is started.
 */
package com.obleto.prirarix.item.view.track.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.GsonUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.prirarix.yunjicore.view.recyclerview.LoadingFooterMore;
import com.prirarix.yunjicore.view.recyclerview.PreloadRecyclerOnScrollListener;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewStateUtilsMore;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.R2;
import com.obleto.prirarix.item.utils.label.LabelLoadUtils;
import com.obleto.prirarix.item.view.track.adapter.SimilarCommodityAdapter;
import com.obleto.prirarix.item.view.track.contract.TrackContract;
import com.obleto.prirarix.item.view.track.presenter.FindSimilarPresenter;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.bo.FindSimilarBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.eventbusbo.SimilarEventBo;
import com.obleto.prirarix.personalized.utils.label.MarkAnalysis;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/item/findSimilar")
public class FindSimilarActivity extends BaseActivity implements TrackContract.FindSimilarView {
    @BindView(R2.id.iv_back) AppCompatImageView mIvBack;
    @BindView(R2.id.tvMiddleTitle) AppCompatTextView mTvMiddleTitle;
    @BindView(R2.id.rv) RecyclerView mRv;
    /**
     * Rows given to the adapter: index 0 is the source item, index 1 the id-0 marker, then fetched
     * items, or a single id -1 row when the first page is empty.
     */
    public List<ItemBo> itemList;//全部商品
    public SimilarCommodityAdapter adapter;
    public LoadViewHelper loadViewHelper;
    public FindSimilarPresenter presenter;
    /**
     * Zero-based page last requested; retries and refresh events reset it to 0, which makes
     * showSimilar rebuild itemList instead of appending.
     */
    public int pageIndex = 0;
    public int sourceItemId = 0;
    public HeaderAndFooterRecyclerViewAdapter headerAdapter;
    /**
     * Server-reported count of similar items, not counting the two seed rows; it is overwritten by
     * every response that has a data block.
     */
    public int total;
    public int preloadSize = 5;
    /**
     * Holds label requests so onDestroy can cancel them before the views go away.
     */
    private final CompositeDisposable labelDisposables = new CompositeDisposable();

    @Override
    public int setLayoutId() {
        return R.layout.yj_item_activity_find_similar;
    }

    @Override
    public void initView() {
        // The presenter must exist before initRecyclerView runs, because that method sends the
        // first request through it.
        createPresenter(8196);
        initListeners();
        initRecyclerView();

    }
    /**
     * 监听
     */
    public final void initListeners() {
        CommonTools.setClickListener(mIvBack, new Consumer() {
            @Override
            public void accept(Object o) {
                finish();
            }
        });
        // Pages after the first are requested only through this listener's onLoadNextPage.
        mRv.addOnScrollListener(scrollListener);
    }

    public final void createPresenter(int presenterId) {
        presenter = addPresenter(presenterId, new FindSimilarPresenter(this, presenterId));
        presenter.putView(presenterId, this);
    }

    @Override
    public void onError(int errorType, int action, String mark) {
        if (loadViewHelper != null){
            loadViewHelper.restore();
            loadViewHelper.showErrorRetry(new Consumer() {
                @Override
                public void accept(Object o) {
                    pageIndex = 0;
                    presenter.loadSimilarItems(pageIndex, sourceItemId);
                }
            });
        }
    }

    @Override
    public void showSimilar(int action, FindSimilarBo findSimilarBo) {
        if (loadViewHelper != null){ loadViewHelper.restore(); }

        // A null data block on the first page rebuilds the list with the -1 placeholder; on a
        // later page it ends paging.
        FindSimilarBo.DataBo dataBo = findSimilarBo.getData();
        if (dataBo != null){
            // A response with a data block but an empty list still updates total before being
            // treated as empty.
            this.total = findSimilarBo.getData().getTotal();
            List<ItemBo> list = dataBo.getList();
            // A first-page response, whether initial, retry or refresh, drops old rows and reseeds
            // the source item and marker.
            if (pageIndex == 0){
                itemList.clear();
                initItemList();
            }
            if (CollectionUtils.isNotEmpty(list)) {
                itemList.addAll(list);

                // Paging ends on a short page or once all items plus the two seed rows are
                // present; e.g. total 25 with pages of 10 gives sizes 12 and 22 with a Normal
                // footer, then 27 after a 5-item page, which shows TheEnd.
                if(list.size() < 10 || itemList.size() >= total + 2) {
                    if (scrollListener != null){ scrollListener.setLoading(true); }
                    RecyclerViewStateUtilsMore.updateFooter(activity, mRv,
                            LoadingFooterMore.State.TheEnd, null, 0);
                }else {
                    if (scrollListener != null){ scrollListener.setLoading(false); }
                    RecyclerViewStateUtilsMore.updateFooter(activity, mRv,
                            LoadingFooterMore.State.Normal, null, 0);
                }
                // Collects every id in itemList, the source item and the 0 marker included, for
                // both the label request and the exposure report.
                List<Integer> list1 = new ArrayList<>();
                for (ItemBo itemBo : itemList){
                    list1.add(itemBo.getItemId());
                }
                if (list1.size() > 0){
                    // The grid is not notified here; loadLabels notifies when its request
                    // finishes, so new rows appear only then.
                    loadLabels(list1);
                }else {
                    headerAdapter.notifyDataSetChanged();
                }
                // 记录埋点
                YJReportTrack.trackSimilarItemExposure(sourceItemId, joinWithSeparator(list1, ','), pageIndex, getIntent().getStringExtra("fromPageId"));

            }else {
                // An empty list is handled the same way as a missing data block.
                showEmptyPage();
            }
        }else {
            if (pageIndex == 0){
                itemList.clear();
                initItemList();
            }
            showEmptyPage();
        }
    }

    /**
     * On the first page this appends an id -1 row after the two seed rows, giving the size-3 list
     * that TrackSpanSizeLookup spans across both columns; on later pages it only sets the footer
     * to TheEnd.
     */
    private void showEmptyPage() {
        if (pageIndex == 0){

            ItemBo baseItemBo = new ItemBo();
            baseItemBo.setItemId(-1);
            itemList.add(baseItemBo);

            headerAdapter.notifyDataSetChanged();
        }else {
            if (scrollListener != null){ scrollListener.setLoading(true); }
            RecyclerViewStateUtilsMore.updateFooter(activity, mRv,
                    LoadingFooterMore.State.TheEnd, null, 0);
        }
    }

    /**
     * Appends each element followed by the separator, then cuts the last character, e.g. [3, 7]
     * with ',' gives "3,7," and then "3,7"; an empty list yields null.
     */
    public static String joinWithSeparator(List list, char separator){
        if (CollectionUtils.isEmpty(list)){ return null; }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++){
            builder.append(list.get(i));
            builder.append(separator);
        }
        return builder.toString().substring(0, builder.toString().length() - 1);
    }


    /**
     * 加载商品打标数据
     */
    public final void loadLabels(List<Integer> list){
        // Joins the ids without a trailing comma, e.g. [5, 0, 9] gives "5,0,9".
        StringBuilder builder = new StringBuilder();
        for (int i = 0 ; i < list.size(); i++){
            builder.append(list.get(i));
            if (i < list.size() - 1){ builder.append(","); }
        }
        final String url = BaseYJConstants.itemListMarksUrl(builder.toString(), 6);
        // The request runs on an io thread and delivers its result on the main thread, where the
        // adapter is touched.
        Observable.create(new ObservableOnSubscribe<MarkAnalysis>() {
            @Override
            public void subscribe(ObservableEmitter<MarkAnalysis> e) {
                YJApiNetTools.getInstance().getAsync(url, e, MarkAnalysis.class);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable d) {
                        // Registered at subscribe time so onDestroy can dispose a request that is
                        // still in flight.
                        labelDisposables.add(d);
                    }
                })
                .subscribe(new BaseYJSubscriber<MarkAnalysis>() {
                    @Override
                    public void doNext(MarkAnalysis markAnalysis) {
                        // A missing response, no marks or an empty adapter still end in a refresh,
                        // since showSimilar leaves the refresh to this callback.
                        if (markAnalysis == null || CollectionUtils.isEmpty(markAnalysis.data)
                                || adapter == null || CollectionUtils.isEmpty(adapter.getDatas())){
                            headerAdapter.notifyDataSetChanged();
                            return;
                        }

                        // 规则分析
                        LabelLoadUtils.applyLabelRulesToItems(markAnalysis, adapter.getDatas());
                        //刷新适配器
                        headerAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void doNextError(int errorType, String mark) {
                        // An error also refreshes, so the rows added by showSimilar are displayed
                        // without labels.
                        headerAdapter.notifyDataSetChanged();
                    }
                } );
    }


    /**
     * Sets cell widths for the two-column GridLayoutManager: a span of 2 fills a row, and 1 takes
     * half.
     */
    public class TrackSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        /**
         * The empty case is recognised only by exact size 3 with id -1 at index 2, which is the
         * layout showEmptyPage builds.
         */
        @Override
        public int getSpanSize(int position) {
            // 前两项、头尾及空结果占满整行
            return (position == 0 || position == 1)  || (headerAdapter != null && (headerAdapter.isHeader(position) || headerAdapter.isFooter(position))) ||
                    (itemList != null && itemList.size() == 3 && itemList.get(2).getItemId() == -1)? 2 : 1;
        }
    }

    public final void initRecyclerView() {
        // itemList is created before the adapter, which receives this list; this class assigns it
        // only here, so later clears and appends act on the same instance.
        itemList = new ArrayList<>();
        loadViewHelper = new LoadViewHelper(mRv);
        // The loading state stays until showSimilar or onError restores it.
        loadViewHelper.showLoadingByResId(com.obleto.prirarix.item.R.string.loading);
        adapter = new SimilarCommodityAdapter(this, itemList);
        headerAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new TrackSpanSizeLookup());
        mRv.setLayoutManager(gridLayoutManager);
        RecyclerViewUtils.disableItemAnimation(mRv);
        mRv.setAdapter(headerAdapter);
        LoadingFooterMore loadingFooterMore = new LoadingFooterMore(this);
        loadingFooterMore.setLoadingFooterBackGround(R.color.bg_F2F2F2);
        loadingFooterMore.setStyle(4);
        // This footer is the view whose state updateFooter switches between Loading, Normal and
        // TheEnd.
        RecyclerViewUtils.addFooterView(mRv, loadingFooterMore);
        mTvMiddleTitle.setText(getString(R.string.yj_item_similar_item));

        // The intent must carry the source item as JSON under "itemBo"; its id keys every page
        // request.
        String itemStr = getIntent().getStringExtra("itemBo");
        ItemBo itemBo = GsonUtils.getGson().fromJson(itemStr, ItemBo.class);
        sourceItemId = itemBo.getItemId();
        // First request, for page 0; its response reseeds itemList through initItemList.
        presenter.loadSimilarItems(pageIndex, sourceItemId);

    }

    /**
     * Parses the intent's source item again on each first-page response and appends it with a new
     * id-0 marker; callers clear itemList first, so the pair sits at indexes 0 and 1.
     */
    public final void initItemList() {
        String itemStr = getIntent().getStringExtra("itemBo");
        ItemBo itemBo = GsonUtils.getGson().fromJson(itemStr, ItemBo.class);
        itemList.add(itemBo);
        // 插入0，作为标志位
        ItemBo item = new ItemBo();
        item.setItemId(0);
        itemList.add(item);
    }

    /**
     * Created together with the activity and attached in initListeners.
     */
    public PreloadRecyclerOnScrollListener scrollListener = new PreloadRecyclerOnScrollListener(5, 1,
            true) {

        @Override
        public void onLoadNextPage(View containerView) {

            LoadingFooterMore.State state = RecyclerViewStateUtilsMore.getFooterState(mRv);
            // A request already in flight shows the Loading footer, so this check prevents a
            // duplicate page load.
            if(state == LoadingFooterMore.State.Loading) { return; }

            if (mRv != null) {
                // All items plus the two seed rows are already loaded, so no request is sent.
                if(itemList.size() >= total + 2) {
                    setLoading(true);

                }else {

                    RecyclerViewStateUtilsMore.updateFooter(activity, mRv,
                            LoadingFooterMore.State.Loading, null, 0);
                    setLoading(false);
                    // pageIndex advances before the call, so showSimilar sees a page above 0 and
                    // appends rather than rebuilds.
                    pageIndex++;
                    presenter.loadSimilarItems(pageIndex, sourceItemId);
                }
            }
        }

    };
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDataEvent(SimilarEventBo eventBo) {
        // Only type 1 triggers a reload from page 0; other types are ignored.
        if (eventBo.getType() == 1){
            if (presenter != null){
                pageIndex = 0;
                presenter.loadSimilarItems(pageIndex, sourceItemId);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received only between onStart and onStop, so a refresh posted while the
        // activity is stopped is missed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        // Cancels any label request before the views are torn down.
        labelDisposables.dispose();
        super.onDestroy();
    }

    @Override
    public void pageLoad(String pageModeCode, String eventCode, Map<String, Object> extraParamMap) {
        String pageModeCode1 = getPageId();
        Map<String, Object> params = new HashMap<>(1);
        params.put("source_content_id", sourceItemId);
        params.put("sub_page_id", getIntent().getStringExtra("fromPageId"));
        super.pageLoad(pageModeCode1, "20537", params);
    }

    @Override
    public String getPageId() {
        return "page-80041";
    }

}
