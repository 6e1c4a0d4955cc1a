/*
 * Shows a paged list of texts tied to one product: the collect list when fragmentType is 0, or the
 * community selection when it is 1, as chosen by the arguments from newInstance. initView2 builds
 * the adapter, footer, presenter and scroll listener. loadMore or the scroll listener then call
 * requestPage, and the presenter answers through onTextCollectLoaded or onTextCollectError. Each
 * loaded page triggers a focus-status request whose answer patches isFocused on the shared
 * itemList. EventBus refresh events reset pageIndex to 0 so that the next result replaces the
 * list.
 */
package com.obleto.found.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.prirarix.yunjicore.view.recyclerview.LoadingFooterMore;
import com.prirarix.yunjicore.view.recyclerview.PreloadRecyclerOnScrollListener;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewStateUtilsMore;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.found.R;
import com.obleto.found.R2;
import com.obleto.found.adapter.CommUserTextAdapter;
import com.obleto.found.callback.ISubPage;
import com.obleto.foundlib.bo.UserTextFocusBo;
import com.obleto.foundlib.bo.UserTextFocusResponseBo;
import com.obleto.foundlib.contract.MatterContract;
import com.obleto.foundlib.presenter.MatterPresenter;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.base.util.EventBusObserver;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.obleto.prirarix.personalized.bo.TextCollectBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.eventbusbo.EventBusBo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements three presenter view callbacks so that one MatterPresenter, registered under key
 * 1000, can deliver collect pages, focus states and collect-click notices here.
 */
public class CollectMatterFragment extends BaseYJFragment
        implements MatterContract.ItemTextCollectView, MatterContract.UserTextFocusDataView,
                   MatterContract.ItemCollectClickDataView {

    public CommUserTextAdapter                  adapter;//收藏/社群精选列表Adapter
    public    LoadViewHelper                    loadViewHelper;
    public    List<UserTextBo>                  itemList;//商品详情收藏数据源
    /**
     * Zero-based page to request next. It is incremented after each successful load and reset to 0
     * by refresh events, so the next result clears the list.
     */
    public    int                               pageIndex          = 0;
    public    int                               pageSize           = 10;
    public    HeaderAndFooterRecyclerViewAdapter headerFooterAdapter;
    public    ShopItemBo                        shopItemBo;//当前商品信息
    /**
     * Server-reported total, compared with itemList's size to decide whether more pages exist.
     */
    public    int                               totalCount;
    public    ItemCollectCallBack               callBack;
    /**
     * 0 selects the collect list and 1 the community selection; any other value adds nothing to
     * itemList when a page loads.
     */
    public    int                               fragmentType       = 0; //商品详情中的收藏数据源类型
    public    int                               preloadCount       = 2;
    public    int                               preloadOffset      = 0;
    @BindView(R2.id.recyclerview)
    RecyclerView mRecyclerView;
    public    MatterPresenter                   presenter;
    public    boolean                           isFromRecruitPackage;
    public    List<UserTextFocusBo>             focusList;
    
    /**
     * Arguments go in a Bundle so the framework can recreate the fragment; handleArguments reads
     * them back with the same keys.
     */
    public static CollectMatterFragment newInstance(ShopItemBo bo, int type,
            boolean isFromRecruitPackage) {
        CollectMatterFragment fragment = new CollectMatterFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("shopItemBo", bo);
        bundle.putInt("fragmentType", type);
        bundle.putBoolean("isFromRecruitPackage", isFromRecruitPackage);
        fragment.setArguments(bundle);
        return fragment;
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.yj_market_layout_official_material;
    }
    
    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        if (bundle != null) {
            // Without a bundle, shopItemBo stays null and requestPage sends nothing.
            shopItemBo = (ShopItemBo)bundle.getSerializable("shopItemBo");
            fragmentType = bundle.getInt("fragmentType", 0);
            isFromRecruitPackage = bundle.getBoolean("isFromRecruitPackage");
        }
    }
    
    @Override
    public void initView2() {
        // itemList is handed to the adapter and afterwards filled in place, followed by
        // notifyDataSetChanged on the wrapping headerFooterAdapter.
        itemList = new ArrayList<>();
        adapter = new CommUserTextAdapter(activity, itemList, fragmentType == 1 ? 8 : 0);
        adapter.setHorizontal(isFromRecruitPackage);
        adapter.setHighlighted(true);
        // callBack must be set before initView2 runs for the sub-page key to reach the adapter.
        if (callBack != null) {
            adapter.setSubPageId(callBack.getSubPageKey());
        }
        adapter.setListWidth(fragmentType == 1 ? 21 : 9);
        adapter.setCardStyle(fragmentType == 1 ? 0 : 5);
        adapter.setColumnCount(1);
        adapter.setContentType(101);
        adapter.setShowDivider(fragmentType == 1);
        adapter.setPageSource(fragmentType == 1 ? "社群精选" : "收藏");
        adapter.setScrollOffset(1);
        adapter.setShopItem(shopItemBo);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        headerFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        // Turning off change animations makes item change notifications redraw rows without a
        // cross-fade; the cast relies on the animator being a SimpleItemAnimator.
        if (mRecyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator)mRecyclerView.getItemAnimator())
                    .setSupportsChangeAnimations(false);
        }
        mRecyclerView.setAdapter(headerFooterAdapter);//设置适配器
        LoadingFooterMore loadingFooterMore = new LoadingFooterMore(activity);//底部状态加载条
        loadingFooterMore.setState(LoadingFooterMore.State.Normal, true, 11);
        loadingFooterMore.setLoadingFooterBackGround(R.color.yj_market_bg_F3F5F7);
        RecyclerViewUtils.addFooterView(mRecyclerView, loadingFooterMore);

        // The presenter is stored under key 1000, read back typed, and given this fragment as its
        // view under the same key; results can only arrive here after putView.
        putPresenter(1000, new MatterPresenter(context, 1000));
        presenter = getPresenter13(1000, MatterPresenter.class);
        presenter.putView(1000, this);//绑定view

        // Wraps the list so loading, empty and error states can be swapped in over it.
        loadViewHelper = new LoadViewHelper(mRecyclerView);
        addScrollListener();

        // Only the community-selection list asks for the expand flag.
        if (fragmentType == 1)
            loadEnableFlag();

        // onRefresh is an EventBus subscriber, so it receives events only while this fragment is
        // registered through the lifecycle observer added here.
        addLifecycleObserver(new EventBusObserver(this));
    }

    @Override
    public void onTextCollectLoaded(TextCollectBo collectBo) {
        // Clearing needsLoad after the first response makes later loadMore calls do nothing.
        // Further pages then come from the scroll listener, retries or refresh events.
        needsLoad = false;
        if (loadViewHelper != null)
            loadViewHelper.restore();

        // A null result still leaves needsLoad false and the loading view restored, but changes no
        // list state.
        if (collectBo == null)
            return;

        totalCount = collectBo.getData().getTotalCount();
        // Page 0 means a first load or a refresh. The host is told the new total, and old items
        // are dropped before the new ones are appended.
        if (pageIndex == 0) {//清除数据源
            if (callBack != null) {
                callBack.onCollectCountChanged(fragmentType, totalCount, mRecyclerView);
            }
            itemList.clear();
        }
        if (fragmentType == 0) {//收藏
            itemList.addAll(collectBo.getData().getCollectList());
        } else if (fragmentType == 1) {//社群精选
            itemList.addAll(collectBo.getData().getUserTextList());
        }

        adapter.setShowPraise(true);
        // Focus status and praise are requested for the whole accumulated list, not just the new
        // page; after the third page of 10, both requests cover 30 items.
        requestFocusStatus(itemList);
        presenter.praiseRecentCollectItems(itemList);
        // Advanced only after appending, so the next request asks for the following page.
        pageIndex++;

        headerFooterAdapter.notifyDataSetChanged();

        // Example: with totalCount 25 and 20 items loaded, the footer stays Normal and loading is
        // set false. At 25 items, loading is set true and the footer shows TheEnd.
        if(itemList.size() < totalCount){
            if(scrollListener != null)
                scrollListener.setLoading(false);
            RecyclerViewStateUtilsMore.setFooterState(mRecyclerView, LoadingFooterMore.State.Normal);
        }else{
            if(scrollListener != null)
                scrollListener.setLoading(true);
            RecyclerViewStateUtilsMore.setFooterState(mRecyclerView, LoadingFooterMore.State.TheEnd);//底部加载更多显示
        }

        // An empty result shows a centred empty hint, with a 60dp bottom margin, over the list;
        // otherwise the loading view is restored.
        if (totalCount == 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            params.bottomMargin = CommonTools.dpToPxWithContext(context,60);
            loadViewHelper.showEmptyCustom(params,Cxt.getColor(R.color.bg_F2F2F2),Cxt.getStr(R.string.unity_empty_hint),
                    "",R.drawable.common_empty_list_circle,8,null);
        } else {
            loadViewHelper.restore();
        }
    }

    /**
     * Presenter callback after a collect toggle; only the rows are redrawn, and nothing is
     * reloaded.
     */
    @Override
    public void onItemCollectClick() {
        if (headerFooterAdapter != null) {
            headerFooterAdapter.notifyDataSetChanged();//item收藏/取消收藏有点赞,刷新界面
        }
    }

    @Override
    public void onTextCollectError() {
        // The footer is first reset to Normal, then replaced by a retry footer if a later page
        // failed.
        loadViewHelper.restore();
        loadViewHelper.setTopMargin(160);
        if(scrollListener != null)
            scrollListener.setLoading(false);
        RecyclerViewStateUtilsMore.updateFooter(activity, mRecyclerView, LoadingFooterMore.State.Normal, null,0);
        // A failed request does not advance pageIndex, so both retry paths ask for the same page
        // again. A failure on page 0 shows a full-view error with retry instead of a footer.
        if(pageIndex != 0){
            RecyclerViewStateUtilsMore.updateFooter(activity, mRecyclerView, LoadingFooterMore.State.NetWorkError, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RecyclerViewStateUtilsMore.setFooterState(mRecyclerView, LoadingFooterMore.State.Loading);
                    requestPage(pageIndex);
                }
            },0);
        }else{
            loadViewHelper.setTopMargin(100);
            loadViewHelper.showErrorRetry(new Consumer() {
                @Override
                public void accept(Object obj) throws Exception {
                    requestPage(pageIndex);
                }
            });
        }
    }

    /** 加载更多数据 */
    public boolean needsLoad = true;
    /**
     * Shows a loading view and requests the current page only while needsLoad is true, which holds
     * until the first response arrives.
     */
    public void loadMore() {
        if(needsLoad){
            loadViewHelper.showLoadingByResId(R.string.loading);
            requestPage(pageIndex);
        }
    }

    /**
     * Next-page trigger for the list. While the footer shows Loading it returns at once, so a
     * request already in flight from here is not repeated.
     */
    public PreloadRecyclerOnScrollListener scrollListener = new PreloadRecyclerOnScrollListener(2, 0, true) {

        @Override
        public void onLoadNextPage(View view) {
            //上拉刷新中，true的条件不做加载更多。
            LoadingFooterMore.State state = RecyclerViewStateUtilsMore.getFooterState(mRecyclerView);
            if(state == LoadingFooterMore.State.Loading)
                return;

            if (mRecyclerView != null) {
                // Items are still outstanding: the footer switches to Loading and pageIndex is
                // requested. With 10 of 25 loaded, page 1 is requested.
                if(itemList.size() < totalCount){//列表
                    setLoading(false);
                    //设置底部为加载中
                    RecyclerViewStateUtilsMore.updateFooter(activity, mRecyclerView, LoadingFooterMore.State.Loading, null, 0);
                    requestPage(pageIndex);
                } else {
                    // Every item is shown: loading is set true and the footer shows TheEnd.
                    setLoading(true);
                    if (totalCount <= pageSize) {
                        //设置底部为没有更多
                        RecyclerViewStateUtilsMore.updateFooter(activity, mRecyclerView, LoadingFooterMore.State.TheEnd, null, 0);
                    } else {
                        RecyclerViewStateUtilsMore.updateFooter(activity, mRecyclerView, LoadingFooterMore.State.TheEnd, null, 0);
                    }
                }
            }
        }
    };

    /**
    * 添加滚动监听
    */
    public final void addScrollListener() {
        // Does nothing before the view is bound, since mRecyclerView is null until then.
        if(mRecyclerView != null){
            mRecyclerView.addOnScrollListener(scrollListener);
        }
    }

    /** 请求收藏列表分页数据 */
    public final void requestPage(int index) {
        // The page size sent is 10, the same as pageSize, and fragmentType tells the presenter
        // which list to load. Without a presenter or product, nothing is sent and no callback
        // follows.
        if (presenter != null && shopItemBo != null) {
            presenter.loadItemTextCollect(fragmentType, shopItemBo.getItemId(), index, 10);
        }
    }

    /**
     * 获取社群精选开启标签开关
     */
    public final void loadEnableFlag(){
        // The switch is fetched on an IO thread and handled on the main thread. Only a data value
        // of 1 expands and redraws the adapter. Any other value, or a network error, leaves it
        // unchanged.
        final String url = BaseYJConstants.checkWhiteListUrl();
        Observable.create(new ObservableOnSubscribe<String>(){
            @Override
            public void subscribe(ObservableEmitter<String> s) {
                YJApiNetTools.getInstance().getStringAsync(url, s);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseJsonSubscriber<String>() {
            @Override
            public void doNextError(int errorCode, String errorMsg) {
            }

            @Override
            public void doNext(JSONObject parent) {
                // A missing or non-numeric data field raises JSONException, which is only printed.
                try {
                    if (parent.getInt("data") == 1) {
                        adapter.setExpanded(true);
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Must be set before initView2 for the sub-page key to be applied; count updates read it on
     * every change.
     */
    public void setItemCollectCallBack(ItemCollectCallBack backCall) {
        this.callBack = backCall;
    }

    /**
     * Host hook that receives the list type, the new total and the list view whenever page 0 loads
     * or a community item is deleted.
     */
    public interface ItemCollectCallBack extends ISubPage {
        void onCollectCountChanged(int pageType, int totalCount, RecyclerView recyclerView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            adapter.unregisterListener();
        }
    }

    /**
     * goods 详情中有收藏操作
     *
     * @param eventBusBo
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(EventBusBo eventBusBo) {
        if (eventBusBo == null)
            return;
        // A collect refresh reloads page 0 for both list types, while edit events and deletions
        // apply only when fragmentType is 1.
        if (eventBusBo.isRefreshCollect()) {
            pageIndex = 0;
            requestPage(pageIndex);
        } else if (eventBusBo.isRefreshEditMatter() && fragmentType == 1) {//编辑 社群精选
            pageIndex = 0;
            requestPage(pageIndex);
        } else if (eventBusBo.getDeleteRecId() > 0 && fragmentType == 1) {//删除 社群精选
            // Removes the first item with the matching recId and decrements totalCount. The break
            // right after remove ends the for-each before its iterator advances again, which
            // avoids a ConcurrentModificationException.
            for (UserTextBo bo : itemList) {
                if (bo.getRecId() == eventBusBo.getDeleteRecId()) {
                    itemList.remove(bo);
                    totalCount -= 1;
                    if (callBack != null) {
                        callBack.onCollectCountChanged(fragmentType, totalCount, mRecyclerView);
                    }
                    // An emptied list shows the empty hint; otherwise the remaining rows are
                    // redrawn.
                    if (CollectionUtils.isEmpty(itemList)) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.gravity = Gravity.CENTER;
                        params.bottomMargin = CommonTools.dpToPxWithContext(context, 60);
                        loadViewHelper.showEmptyCustom(params, Cxt.getColor(R.color.bg_F2F2F2), Cxt.getStr(R.string.unity_empty_hint),
                                "", R.drawable.common_empty_list_circle, 8, null);
                    } else {
                        loadViewHelper.setTopMargin(160);
                        headerFooterAdapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
        }
    }

    public void scrollToTop() {
        // Jumps without animation, and does nothing before the view is bound.
        if(mRecyclerView != null){
            mRecyclerView.scrollToPosition(0);
        }
    }


    /** 根据列表内容请求关注状态 */
    public final void requestFocusStatus(List<UserTextBo> list) {
        // focusList is reused across calls and cleared each time, so it holds entries only for the
        // list passed in.
        if (focusList == null)
            focusList = new ArrayList<>();

        focusList.clear();

        // Builds one focus entry per item, carrying its recId; the presenter's answer arrives in
        // onTextFocusLoaded.
        for (int i = 0; i < list.size(); i++) {
            UserTextFocusBo userTextFocusBo = new UserTextFocusBo();
            UserTextBo userTextBo = list.get(i);
            userTextFocusBo.setRecId(userTextBo.getRecId());
            userTextBo.setConsumerId(userTextBo.getConsumerId());
            focusList.add(userTextFocusBo);
        }
        presenter.submitUserTextFocus(focusList);
    }


    @Override
    public void onTextFocusLoaded(UserTextFocusResponseBo responseBo) {
        if (responseBo == null || responseBo.getData() == null)
            return;

        List<UserTextFocusResponseBo.UserTextFocusResponseBean> responseBeanList =
                responseBo.getData();

        // Matches by consumerId: each item takes isFocused from the first response entry with the
        // same consumer, and items with no match keep their old value. This costs items times
        // entries; 30 of each is up to 900 comparisons.
        for (UserTextBo userTextBo : itemList) {
            for (int i = 0; i < responseBeanList.size(); i++) {
                if (userTextBo.getConsumerId() == responseBeanList.get(i).getConsumerId()) {
                    userTextBo.setIsFocused(responseBeanList.get(i).getIsFocused());
                    break;
                }
            }
        }

        headerFooterAdapter.notifyDataSetChanged();
    }

    /**
     * A failed focus request leaves every isFocused flag as it was.
     */
    @Override
    public void onTextFocusError(int code, String message) {

    }
}
