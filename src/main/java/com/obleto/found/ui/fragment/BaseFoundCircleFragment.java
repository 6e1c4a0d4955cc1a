/*
 * Base for a paged list of UserTextBo items: subclasses supply loadData and getCircleType, and the
 * base owns the list, adapter, footer and empty or error views. initView2 builds the adapter over
 * textList, registers a MatterPresenter whose view is this fragment, adds the loading footer and
 * the scroll listener, and registers with EventBus. Each page arrives in onOfficialType1Loaded or
 * onOfficialNewLoaded, which append to textList, request focus and praise data, and call
 * updateEmptyState to advance pageIndex and set the footer. loadIfNeeded starts the first load, or
 * defers it through pendingLoad until the view is bound; EventBus events remove an item or reload
 * from page 0.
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
import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.GoHandler;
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
import com.obleto.found.adapter.OfficalSelectionNewAdapter;
import com.obleto.found.callback.ISubPage;
import com.obleto.foundlib.bo.UserTextFocusBo;
import com.obleto.foundlib.bo.UserTextFocusResponseBo;
import com.obleto.foundlib.contract.MatterContract;
import com.obleto.foundlib.presenter.MatterPresenter;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.bo.ItemMatterBo;
import com.obleto.prirarix.personalized.bo.ItemMatterBoNew;
import com.obleto.prirarix.personalized.bo.ItemMatterBoNew1;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页 - 官方精选分类页面 父Fragment
 */
public abstract class BaseFoundCircleFragment extends BaseYJFragment implements MatterContract.OfficialSelectionViewType1, MatterContract.OfficialSelectionViewNew
        , MatterContract.OfficialSelectionClickDataView, MatterContract.UserTextFocusDataView {
    /**
     * Assigned by BaseFoundCircleFragment_ViewBinding; it is null before binding and after unbind,
     * hence the null checks in several methods.
     */
    @BindView(R2.id.recyclerview)
    RecyclerView mRecyclerview;

    /**
     * Zero-based index of the next page to request; a result for page 0 replaces textList instead
     * of appending, and updateEmptyState increments it after every successful result.
     */
    public int pageIndex = 0;
    public int pageSize = 10;
    /**
     * Size of the last page received; zero means no more pages, so the scroll listener marks the
     * footer TheEnd instead of loading.
     */
    public int itemCount;
    /**
     * Stays true until the first load is started or any page result arrives, so the initial load
     * with queryFocusState runs only once.
     */
    public boolean firstLoad5 = true;
    /**
     * Set when loadIfNeeded is called before the view is bound; initView2 then performs the
     * deferred first load.
     */
    public boolean pendingLoad = false;
    public boolean fromRecruitPackage;

    public MatterPresenter presenter;
    public OfficalSelectionNewAdapter adapter;
    public HeaderAndFooterRecyclerViewAdapter headerAdapter;
    public boolean refreshing = false;
    public LoadViewHelper loadViewHelper;
    /**
     * totalCount is overwritten only by onOfficialNewLoaded; onOfficialType1Loaded reports
     * whatever value it already holds.
     */
    public int totalCount, matterType = 0;
    public int sourceType = 2, mode = 0;
    /**
     * textList is the list handed to the adapter in createAdapter, so it is changed in place and
     * never reassigned; currentTexts holds only the latest page.
     */
    public List<UserTextBo> textList, currentTexts;
    public ShopItemBo shopItem;

    /**
     * Acts only when the footer is Normal, so a footer already in Loading, TheEnd or NetWorkError
     * state blocks duplicate page requests.
     */
    public PreloadRecyclerOnScrollListener preloadListener = new PreloadRecyclerOnScrollListener(2,0,true) {
        @Override
        public void onLoadNextPage(View view) {
            LoadingFooterMore.State state = RecyclerViewStateUtilsMore.getFooterState(mRecyclerview);
            if (state != LoadingFooterMore.State.Normal) return;
            if (mRecyclerview != null) {
                // By now pageIndex has already been advanced by updateEmptyState, so loadData asks
                // for the following page; with itemCount 0 the footer is set to TheEnd.
                if (itemCount != 0) {
                    setLoading(false);
                    RecyclerViewStateUtilsMore.setFooterState(mRecyclerview, LoadingFooterMore.State.Loading);
                    loadData();
                }else {
                    setLoading(true);
                    RecyclerViewStateUtilsMore.setFooterState(mRecyclerview, LoadingFooterMore.State.TheEnd);
                }
            }
        }
    };

    /**
     * The keys must match those read in handleArguments.
     */
    @NotNull
    public static Bundle newArguments(ShopItemBo  shopItem, boolean fromRecruitPackage) {
        Bundle args = new Bundle();
        args.putSerializable("shopItemBo", shopItem);
        args.putBoolean("isFromRecruitPackage", fromRecruitPackage);
        return args;
    }

    private void addScrollListener(){
        if (mRecyclerview!=null){
            mRecyclerview.addOnScrollListener(preloadListener);
        }
    }


    /**
     * A delete event removes the item with the matching recId locally and decrements totalCount;
     * if no item matches, or removal fails, the list is reloaded from page 0, and an edit event
     * always reloads from page 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventRefresh(EventBusBo busBo) {
        if (busBo != null) {
            if (busBo.isRefreshDeleteWenAn() && !CollectionUtils.isEmpty(textList)) {
                boolean existFlag = false;
                // The loop breaks right after removing, so the enhanced for never advances its
                // iterator after the list changes and no ConcurrentModificationException occurs.
                for (UserTextBo bo : textList) {
                    if (bo.getRecId() == busBo.getDeleteRecId()) {
                        if (textList.remove(bo)) {
                            // Removing the last item shows the same empty view that
                            // updateEmptyState uses for an empty first page.
                            if (CollectionUtils.isEmpty(textList)) {
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                params.gravity = Gravity.CENTER;
                                params.bottomMargin = CommonTools.dpToPxWithContext(context, 60);
                                if (loadViewHelper != null) {
                                    loadViewHelper.showEmptyCustom(params, Cxt.getColor(R.color.bg_F2F2F2), Cxt.getStr(R.string.unity_empty_hint), "", R.drawable.common_empty_list_circle, 8, null);
                                }
                            }else {
                                adapter.notifyDataSetChanged();
                            }
                            // The stored totalCount is reduced by one and then reported.
                            totalCount--;
                            notifyCount(totalCount);
                        } else {
                            // Resetting to page 0 makes the next result replace textList rather
                            // than append to it.
                            pageIndex = 0;
                            loadData();
                        }
                        existFlag = true;
                        break;
                    }
                }
                if (!existFlag) {
                    pageIndex = 0;
                    loadData();
                }
            } else if (busBo.isRefreshEditMatter()) {
                pageIndex = 0;
                loadData();
            }
        }

    }

    @Override
    public void onOfficialSelectionClick() {
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onOfficialSelectionSecondClick() {}

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        if (bundle != null) {
            shopItem = (ShopItemBo) bundle.getSerializable("shopItemBo");
            fromRecruitPackage = bundle.getBoolean("isFromRecruitPackage");
        }
    }

    @Override
    public void initView2() {
        // Created before createAdapter because the adapter keeps this same list instance.
        textList = new ArrayList<>();
        createAdapter();
        mRecyclerview.setLayoutManager(new LinearLayoutManager(activity));
        headerAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        // Turning off change animations stops notifyDataSetChanged from cross-fading every visible
        // row; the cast relies on the animator being a SimpleItemAnimator.
        if (mRecyclerview.getItemAnimator() != null) {
            ((SimpleItemAnimator) mRecyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        mRecyclerview.setAdapter(headerAdapter);

        // The presenter and this fragment as its view share the key 1000; page, focus and praise
        // results come back through the view callbacks.
        putPresenter(1000, new MatterPresenter(activity, 1000));
        presenter = getPresenter13(1000, MatterPresenter.class);
        presenter.putView(1000, this);

        LoadingFooterMore footerMore = new LoadingFooterMore(activity);
        footerMore.setState(LoadingFooterMore.State.Normal, true, 11);
        footerMore.setLoadingFooterBackGround(R.color.yj_market_bg_F3F5F7);
        RecyclerViewUtils.addFooterView(mRecyclerview, footerMore);

        addScrollListener();
        // Handles a loadIfNeeded call that arrived before the view existed.
        if (pendingLoad && firstLoad5) {
            if (loadViewHelper == null) {
                loadViewHelper = new LoadViewHelper(mRecyclerview);
            }
            loadViewHelper.showLoadingByResId(R.string.loading);
            if(firstLoad5){
                firstLoad5 = false;
                queryFocusState();
                loadData();
            }
        }

        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onOfficialType1Loaded(ItemMatterBoNew1 imbn) {
        firstLoad5 = false;
        if (imbn != null) {
            if (!CollectionUtils.isEmpty(imbn.getData())) {
                if (pageIndex == 0) {
                    notifyCount(totalCount);
                    textList.clear();
                }
                currentTexts = imbn.getData();
                textList.addAll(currentTexts);
                adapter.setShowAttention(true);
                // Focus state is requested for the new page only; onTextFocusLoaded later writes
                // it into the matching items.
                syncFocusList(currentTexts);
                presenter.praiseItemsById(currentTexts);
                // For example, a page of 10 items gives itemCount 10, so updateEmptyState leaves
                // the footer Normal and scrolling can load the next page.
                itemCount = imbn.getData().size() ;
                adapter.notifyDataSetChanged();
            } else {
                itemCount = 0;
                // An empty first page still clears stale rows from an earlier load; an empty later
                // page leaves the list untouched.
                if (pageIndex == 0) {
                    textList.clear();
                    adapter.notifyDataSetChanged();
                }
            }
            updateEmptyState();
        }else{
            showLoadError();
        }
    }

    @Override
    public void onOfficialNewLoaded(ItemMatterBoNew imbn) {
        ItemMatterBo imb = imbn.getData();    //素材数据体
        firstLoad5 = false;
        if (imb != null) {
            totalCount = imb.getTotalCount();
            if (pageIndex == 0) {
                notifyCount(totalCount);
                textList.clear();
            }
            if (!CollectionUtils.isEmpty(imb.getItemTextList())) {
                currentTexts = imb.getItemTextList();
                textList.addAll(currentTexts);
                adapter.setShowAttention(true);
                syncFocusList(currentTexts);
                presenter.praiseItemsById(currentTexts);
                itemCount = imb.getItemTextList().size() ;
                adapter.notifyDataSetChanged();
            } else {
                itemCount = 0;
            }
            updateEmptyState();
        }else{
          showLoadError();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.yj_market_layout_official_material;
    }

    /**
     * Called with pageIndex already set; the base reacts only through onOfficialType1Loaded,
     * onOfficialNewLoaded and onOfficialError.
     */
    public abstract void loadData();

    /**
     * Used as the adapter's page title in createAdapter.
     */
    public abstract String getCircleType();

    /**
     * Needs the bound RecyclerView for the loading view; if it is absent only pendingLoad is set
     * and initView2 finishes the load.
     */
    public void loadIfNeeded() {
        if (mRecyclerview != null) {
            if (loadViewHelper == null) {
                loadViewHelper = new LoadViewHelper(mRecyclerview);
            }
            if (firstLoad5) {
                firstLoad5 = false;
                loadViewHelper.showLoadingByResId(R.string.loading);
                queryFocusState();
                loadData();
            }
        } else {
            pendingLoad = true;
        }
    }

    @Override
    public void onOfficialError() {
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
        if (preloadListener != null) {
            preloadListener.setLoading(false);
        }
        // The footer is reset to Normal first, before the error state for the current page is
        // chosen.
        RecyclerViewStateUtilsMore.showFooterWithFlag(activity, mRecyclerview, false, pageSize, LoadingFooterMore.State.Normal, null, 0);
        if (pageIndex != 0) {
            RecyclerViewStateUtilsMore.showFooterWithFlag(activity, mRecyclerview, false, pageSize,
                    LoadingFooterMore.State.NetWorkError, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadData();
                        }
                    }, 0);
        } else {
            showLoadError();
        }
    }

    public void createAdapter() {
        // The adapter receives textList itself, so later changes to textList show up after
        // notifyDataSetChanged.
        adapter = new OfficalSelectionNewAdapter(activity, textList, shopItem, 9);
        // callBack must be set before initView2 for the adapter to receive the sub-page key.
        if (callBack != null) {
            adapter.setSubPageId(callBack.getSubPageKey());
        }
        adapter.setShowPrice(fromRecruitPackage);
        adapter.setShowTag(true);
        adapter.setSpanCount(22);
        adapter.setItemWidth(4);
        adapter.setPageTitle(getCircleType());
        adapter.setIconSize(100);
    }

    /**
     * If loadViewHelper was not yet set by loadIfNeeded or the pending branch of initView2, it is
     * created here while the view is bound.
     */
    public void showLoadError(){
        if (loadViewHelper == null && mRecyclerview != null) {
            loadViewHelper = new LoadViewHelper(mRecyclerview);
        }
        if (loadViewHelper == null) return;
        loadViewHelper.setTopMargin(100);
        // Retrying calls loadData with the unchanged pageIndex, so the page that failed is
        // requested again.
        loadViewHelper.showErrorRetry(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                loadData();
            }
        });
    }

    /**
     * Optional host callback; without it notifyCount does nothing and the adapter gets no sub-page
     * key.
     */
    public BaseCircleCallBack callBack;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops EventRefresh from running against a view that no longer exists.
        EventBus.getDefault().unregister(this);
        if(adapter != null) {
            adapter.unregister();
        }
    }

    public void notifyCount(int totalCount) {
        if (callBack != null) {
            callBack.onCountChanged(totalCount, mRecyclerview);
        }
    }

    public interface BaseCircleCallBack extends ISubPage {
        public void onCountChanged(int count, RecyclerView mRecyclerview);
    }

    // Shows the item checkboxes when the server answers with data == 1
    public final void queryFocusState() {
        // The request runs on the io scheduler and the result is handled on the main thread, so
        // the adapter is only touched there; an error reply is ignored and the checkbox stays
        // hidden.
        final String url = BaseYJConstants.checkWhiteListUrl();
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) {
                YJApiNetTools.getInstance().getStringAsync(url, e);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseJsonSubscriber<String>() {
                    @Override
                    public void doNext(JSONObject jb) {
                        try {
                            if (jb.getInt("data") == 1) {
                                adapter.setShowCheckbox(true);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void doNextError(int status, String msg) {
                    }
                });
    }

    public void scrollToTop() {
        if (mRecyclerview != null) {
            mRecyclerview.scrollToPosition(0);
        }
    }

    /**
     * Scrolls so that the first item with this recId sits at the top; if no item matches nothing
     * happens.
     */
    public void scrollToRecId(final int recId) {
        if (!CollectionUtils.isEmpty(textList)) {
            for (int position = 0; position < textList.size(); position++) {
                if (textList.get(position).getRecId() == recId) {
                    if (mRecyclerview.getLayoutManager() != null) {
                        ((LinearLayoutManager) mRecyclerview.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                    }
                    break;
                }
            }
        } else {
            // With the list still empty, one retry runs 500 ms later, and only if items have
            // arrived by then.
            GoHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (EmptyUtils.isNotEmpty(textList)) {
                        scrollToRecId(recId);
                    }
                }
            }, 500);
        }
    }

    public void updateEmptyState() {
        // The empty view appears only when the first page came back empty; any non-empty page
        // restores normal content.
        if (pageIndex == 0 && itemCount == 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            params.bottomMargin = CommonTools.dpToPxWithContext(context, 60);
            if (loadViewHelper != null) {
                loadViewHelper.showEmptyCustom(params, Cxt.getColor(R.color.bg_F2F2F2), Cxt.getStr(R.string.unity_empty_hint), "", R.drawable.common_empty_list_circle, 8, null);
            }
        }else {
            if (loadViewHelper != null) {
                loadViewHelper.setTopMargin(0);
                loadViewHelper.restore();
            }
        }

        // Incremented after every successful page, so the next loadData requests the next page,
        // e.g. 0 becomes 1 after the first page; an empty page sets the footer to TheEnd, which
        // onLoadNextPage ignores.
        pageIndex++;
        if (itemCount != 0) {
            if (preloadListener != null) {
                preloadListener.setLoading(false);
            }
            RecyclerViewStateUtilsMore.setFooterState(mRecyclerview, LoadingFooterMore.State.Normal);
        }else {
            if (preloadListener != null) {
                preloadListener.setLoading(true);
            }
            RecyclerViewStateUtilsMore.setFooterState(mRecyclerview, LoadingFooterMore.State.TheEnd);
        }
    }

    /**
     * Reused for every page: cleared and refilled by syncFocusList.
     */
    public List<UserTextFocusBo> focusBos;


    /**
     * Builds one recId and consumerId pair per item of the given page and submits them; the reply
     * arrives in onTextFocusLoaded.
     */
    public void syncFocusList(List<UserTextBo> textList) {
        if (focusBos == null) {
            focusBos = new ArrayList<>();
        }
        focusBos.clear();
        for (int i = 0; i < textList.size(); i++) {
            UserTextFocusBo focusBo = new UserTextFocusBo();
            UserTextBo textBo = textList.get(i);
            focusBo.setRecId(textBo.getRecId());
            focusBo.setConsumerId(textBo.getConsumerId());
            focusBos.add(focusBo);
        }
        presenter.submitUserTextFocus(focusBos);
    }


    @Override
    public void onTextFocusError(int status,String msg) {

    }


    @Override
    public void onTextFocusLoaded(UserTextFocusResponseBo bo) {
        if (bo != null && bo.getData() != null) {
            List<UserTextFocusResponseBo.UserTextFocusResponseBean> beans = bo.getData();
            for (UserTextBo text : textList) {
                for (int i = 0; i < beans.size(); i++) {
                    if (text.getConsumerId() == beans.get(i).getConsumerId()) {
                        text.setIsFocused(beans.get(i).getIsFocused());
                        break;
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }




}
