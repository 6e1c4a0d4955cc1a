/*
 * Shows the texts of one album as a paged list with a loading footer, using MatterPresenter for
 * album pages, follow status and praise data. lazyLoad starts the first request once, after which
 * onCommunityLoaded appends each page, advances pageIndex and sets the footer to Normal or TheEnd,
 * depending on whether the last page was empty. Each non-empty page triggers buildFocusList, whose
 * response arrives in onTextFocusLoaded, updates follow flags and then requests praise data.
 * EventBus events, registered in initView2 and unregistered in onDestroyView, redraw items, remove
 * items or reload from page zero. The scroll listener loads the next page only while the footer is
 * Normal.
 */
package com.obleto.found.ui.fragment;

import android.annotation.SuppressLint;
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
import com.obleto.foundlib.bo.UserTextFocusBo;
import com.obleto.foundlib.bo.UserTextFocusResponseBo;
import com.obleto.foundlib.contract.MatterContract;
import com.obleto.foundlib.presenter.MatterPresenter;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.bo.ItemCommunityAlbumBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.eventbusbo.EventBusBo;
import com.obleto.prirarix.personalized.eventbusbo.EventBusCommunityBo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述: 加载的专辑
 */
public class CommunityDetailFragment extends BaseYJFragment implements MatterContract.CommunityViewType, MatterContract.UserTextFocusDataView, MatterContract.OfficialSelectionClickDataView {

    /**
     * Assigned by CommunityDetailFragment_ViewBinding from the layout's recyclerview id.
     */
    @BindView(R2.id.recyclerview)
    RecyclerView mRecyclerview;
    /**
     * Read from the "mAlbumId" argument and sent with every page request.
     */
    public int albumId;
    /**
     * Zero-based page number; it advances after each successful response, stays put after an error
     * so a retry asks for the same page, and is set back to 0 to reload.
     */
    public int pageIndex = 0;
    public int pageSize = 10;
    /**
     * Makes lazyLoad start the first request only once; onCommunityLoaded also clears it.
     */
    public  boolean firstLoad6 = true;
    public int sourceType = 2;
    public int loadMode = 0;
    /**
     * Stays -1 unless arguments supply "mCommunityId".
     */
    public int communityId = -1;
    public MatterPresenter presenter;
    /**
     * The list handed to the adapter in initView2; afterwards it is only changed in place, never
     * reassigned.
     */
    public List<UserTextBo> dataList;
    public CommUserTextAdapter adapter;
    public HeaderAndFooterRecyclerViewAdapter headerFooterAdapter;
    public LoadViewHelper loadViewHelper;
    /**
     * Item count of the most recent page; 0 marks the end and stops the scroll listener from
     * requesting more.
     */
    public int lastPageSize;


    /**
     * The keys "mAlbumId" and "mCommunityId" must match the ones handleArguments reads.
     */
    public static CommunityDetailFragment newInstance(int materialId, int communityId) {
        CommunityDetailFragment albumFragment = new CommunityDetailFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("mAlbumId",materialId);
        bundle.putInt("mCommunityId", communityId);
        albumFragment.setArguments(bundle);
        return albumFragment;
    }

    @Override
    public void onOfficialSelectionClick() {
        if (adapter!=null)
            adapter.notifyDataSetChanged();
    }



    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        // With no arguments the defaults stay: albumId 0 and communityId -1.
        if (bundle!=null){
            albumId = bundle.getInt("mAlbumId");
            communityId = bundle.getInt("mCommunityId");
        }
    }

    @Override
    public void initView2() {
        dataList = new ArrayList<>();
        // The cast holds because dataList is created as an ArrayList on the line above.
        adapter = new CommUserTextAdapter(activity, (ArrayList<UserTextBo>) dataList,14);
        adapter.setListWidth(29);
        adapter.setCardStyle(4);
        adapter.setPageSource("专辑详情");
        adapter.setMaxCount(albumId);
        adapter.setContentType(102);
        adapter.setFontSize(communityId);
        adapter.setFeatured(true);
        adapter.setScrollOffset(1);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(activity));
        this.headerFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        // Turning off change animations stops rows from cross-fading when notifyItemChanged
        // redraws them.
        SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) mRecyclerview.getItemAnimator();
        if(simpleItemAnimator != null){
            simpleItemAnimator.setSupportsChangeAnimations(false);
        }
        // The wrapping adapter is what lets RecyclerViewUtils add the loading footer below the
        // items.
        mRecyclerview.setAdapter(headerFooterAdapter);
        /** 创建presenter*/
        putPresenter(1000, new MatterPresenter(activity, 1000));
        // The presenter is stored and fetched under key 1000, and the same key attaches this
        // fragment as its view.
        presenter = getPresenter13(1000, MatterPresenter.class);
        presenter.putView(1000, this);
        LoadingFooterMore loadingFooterMore = new LoadingFooterMore(activity);
        // The footer starts in Normal, the only state in which the scroll listener will request a
        // page.
        loadingFooterMore.setState(LoadingFooterMore.State.Normal, true, 11);
        loadingFooterMore.setLoadingFooterBackGround(R.color.yj_market_bg_F3F5F7);
        RecyclerViewUtils.addFooterView(mRecyclerview, loadingFooterMore);
        addScrollListener();
        // Paired with the unregister call in onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_market_layout_official_material;
    }

    @Override
    public void onOfficialSelectionSecondClick() {

    }

    @Override
    public void onCommunityError() {
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
        if (null!=scrollListener)
            scrollListener.setLoading(false);
        RecyclerViewStateUtilsMore.showFooterWithFlag(activity, mRecyclerview, false, pageSize, LoadingFooterMore.State.Normal, null, 0);
        // A failed later page shows a tap-to-retry footer; a failed first page shows the
        // full-screen error with retry instead. Both retry the same pageIndex, since errors do not
        // advance it.
        if (pageIndex!=0){
            RecyclerViewStateUtilsMore.showFooterWithFlag(activity, mRecyclerview, false, pageSize, LoadingFooterMore.State.NetWorkError, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestPage();
                }
            }, 0);
        }else {
            loadViewHelper.setTopMargin(100);
            loadViewHelper.showErrorRetry(new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    requestPage();
                }
            });
        }
    }

    @Override
    public void onCommunityLoaded(ItemCommunityAlbumBo bo) {
        // A response of any kind ends first-load mode, so later lazyLoad calls do nothing.
        firstLoad6 = false;
        if (bo.getData() != null) {
            if (!CollectionUtils.isEmpty(bo.getData().getUserTextBo())) {
                // Page 0 replaces the list, which is how the reload paths in the event handlers
                // start over.
                if (pageIndex == 0) {
                    dataList.clear();
                }
                albumTexts = bo.getData().getUserTextBo();
                dataList.addAll(albumTexts);
                adapter.setShowPraise(true);
                // Follow status is requested for the whole accumulated list, not only the new
                // page.
                buildFocusList(dataList);
                lastPageSize = bo.getData().getUserTextBo().size();
                adapter.notifyDataSetChanged();
            } else {
                lastPageSize = 0;
            }

            // An empty first page shows the empty hint; any other result clears the overlay and
            // shows the list.
            if (pageIndex == 0 && lastPageSize == 0) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.bottomMargin = CommonTools.dpToPxWithContext(context, 60);
                if (loadViewHelper != null) {
                    loadViewHelper.showEmptyCustom(layoutParams, Cxt.getColor(R.color.bg_F2F2F2), Cxt.getStr(R.string.unity_empty_hint), "", R.drawable.common_empty_list_circle, 8, null);
                }
            } else {
                if (loadViewHelper != null) {
                    loadViewHelper.setTopMargin(0);
                    loadViewHelper.restore();
                }
            }

            // A deleted album (isDelete 1) empties the list and shows the empty hint, replacing
            // whatever view was chosen above.
            if (1 == bo.getData().getIsDelete()) {
                CommonTools.showGlobalToastMessage("该专辑已删除");
                dataList.clear();
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.bottomMargin = CommonTools.dpToPxWithContext(context, 60);
                loadViewHelper.showEmptyCustom(layoutParams, Cxt.getColor(R.color.bg_F2F2F2), Cxt.getStr(R.string.unity_empty_hint), "", R.drawable.common_empty_list_circle, 8, null);
            }
            // Advances even after an empty page; for example, a first page of 10 texts moves
            // pageIndex from 0 to 1, so the next request asks for page 1.
            pageIndex = pageIndex + 1;
            // An empty page marks the end: setLoading(true) and the TheEnd footer both keep the
            // listener from asking again.
            if (lastPageSize == 0) {
                if (null!=scrollListener)
                    scrollListener.setLoading(true);
                RecyclerViewStateUtilsMore.setFooterState(mRecyclerview, LoadingFooterMore.State.TheEnd);
            } else {
                if (null!=scrollListener)
                    scrollListener.setLoading(false);
                RecyclerViewStateUtilsMore.setFooterState(mRecyclerview, LoadingFooterMore.State.Normal);

            }
        } else {
            // Without data the error view retries the current page with a fixed size of 10.
            loadViewHelper.showErrorRetry(new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    presenter.loadCommunityAlbum(albumId, pageIndex, 10);
                }
            });
        }
    }

    /**
     * pageSize is 10, the same size the scroll listener and the error retry pass as a literal.
     */
    public void requestPage() {
        if (presenter != null)
            presenter.loadCommunityAlbum(albumId, pageIndex, pageSize);
    }

    /**
     * Runs the request on the io scheduler and handles the result on the main thread; when "data"
     * is 1 the adapter is expanded and redrawn, and error responses are ignored.
     */
    public final void checkStatus() {
        final String url = BaseYJConstants.checkWhiteListUrl();
        io.reactivex.rxjava3.core.Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                YJApiNetTools.getInstance().getStringAsync(url, emitter);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseJsonSubscriber<String>() {

                    @Override
                    public void doNext(JSONObject jsonObject) {
                        try {
                            if (jsonObject.getInt("data") == 1) {
                                adapter.setExpanded(true);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void doNextError(int status, String errorMsg) {

                    }
                });
    }


    public List<UserTextFocusBo> focusBos;
    public List<UserTextBo> albumTexts;
    /**
     * Builds one UserTextFocusBo per text with its recId and a consumer id, then submits the whole
     * batch.
     */
    public final void buildFocusList(List<UserTextBo>  list){
        if(focusBos == null){
            focusBos = new ArrayList<>();
        }
        // The shared list is cleared because it is rebuilt from the full dataList on every call.
        focusBos.clear();
        for (int i = 0; i < list.size(); i++) {
            UserTextFocusBo focusBo = new UserTextFocusBo();
            UserTextBo userTextBo= list.get(i);
            focusBo.setRecId(userTextBo.getRecId());
            // For textSource 2 the reprint consumer id is sent, and it is also written into the
            // text's consumerId.
            if (userTextBo.getTextSource()==2) {
                focusBo.setConsumerId(userTextBo.getReprintConsumerId());
                userTextBo.setConsumerId(userTextBo.getReprintConsumerId());
                userTextBo.setReprintConsumerId(userTextBo.getConsumerId());
            }else
            {
                focusBo.setConsumerId(userTextBo.getConsumerId());
                userTextBo.setConsumerId(userTextBo.getConsumerId());
            }
            focusBos.add(focusBo);
        }
        presenter.submitUserTextFocus(focusBos);
    }

    @Override
    public void onTextFocusError(int code, String message) {

    }

    /**
     * For each text it copies isFocused from the first response entry with the same consumer id
     * (the reprint consumer for textSource 2); texts with no match keep their flag. Praise data is
     * requested only after the list is redrawn.
     */
    @Override
    public void onTextFocusLoaded(UserTextFocusResponseBo bo) {
        if (bo != null && bo.getData() != null) {
            List<UserTextFocusResponseBo.UserTextFocusResponseBean> responseBo = bo.getData();
            for (UserTextBo content : dataList) {
                for (int i = 0; i < responseBo.size(); i++) {
                    if (content.getTextSource()==2) {
                        if (content.getReprintConsumerId() == responseBo.get(i).getConsumerId()) {
                            content.setIsFocused(responseBo.get(i).getIsFocused());
                            break;
                        }
                    }else {
                        if (content.getConsumerId() == responseBo.get(i).getConsumerId()) {
                            content.setIsFocused(responseBo.get(i).getIsFocused());
                            break;
                        }
                    }

                }
            }
            adapter.notifyDataSetChanged();
            presenter.praiseItemsById(dataList);
        }
    }


    /**
     * 动态刷新公用适配器的刷新
     *
     * @param event 事件post bo
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventRefresh(EventBusCommunityBo event) {
        if (1 == event.getRefreshData()) {
            if (event.getNotifyType() == 3) {
                for (int i = 0; i < dataList.size(); i++) {
                    // This local shadows the communityId field within the loop.
                    int communityId = dataList.get(i).getCommunityId();
                    // A row is redrawn only when both its community id and its recAlbumId match
                    // the event.
                    if (event.getCommunityId() == communityId) {
                        int recAlbumId = dataList.get(i).getRecAlbumId();
                        if (event.getAlbumId() == recAlbumId) {
                            if (adapter != null) {
                                adapter.notifyItemChanged(i);
                            }
                        }
                    }
                }
            }
            if (event.getNotifyType() == 6) {
                for (int i = 0; i < dataList.size(); i++) {
                    int recAlbumId = dataList.get(i).getRecAlbumId();
                    if (event.getRecAlbumId() == recAlbumId) {
                        dataList.remove(i);
                        // Stepping back one revisits the element that shifted into the removed
                        // slot; after removing index 2, the old index 3 is checked next at index
                        // 2.
                        i--;
                        if (adapter != null) {
                            // Removing the last row shows the empty hint instead of redrawing an
                            // empty list.
                            if (CollectionUtils.isEmpty(dataList)) {
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                                layoutParams.gravity = Gravity.CENTER;
                                layoutParams.bottomMargin = CommonTools.dpToPxWithContext(context, 60);
                                loadViewHelper.showEmptyCustom(layoutParams, Cxt.getColor(R.color.bg_F2F2F2), Cxt.getStr(R.string.unity_empty_hint), "", R.drawable.common_empty_list_circle, 8, null);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * 滚动到底部时加载下一页的监听
     */
    public PreloadRecyclerOnScrollListener scrollListener = new PreloadRecyclerOnScrollListener(2, 0, true){
        @Override
        public void onLoadNextPage(View view) {
            LoadingFooterMore.State state = RecyclerViewStateUtilsMore.getFooterState(mRecyclerview);
            if (state != LoadingFooterMore.State.Normal) {
                return;
            }
            if(mRecyclerview != null) {
                // A non-empty last page means more may follow, so the footer shows Loading and the
                // next page is requested; otherwise the end is marked.
                if (0!=lastPageSize) {
                    setLoading(false);
                    RecyclerViewStateUtilsMore.setFooterState(mRecyclerview, LoadingFooterMore.State.Loading);
                    presenter.loadCommunityAlbum(albumId, pageIndex, 10);
                } else {
                    setLoading(true);
                    RecyclerViewStateUtilsMore.setFooterState(mRecyclerview, LoadingFooterMore.State.TheEnd);
                }
            }
        }
    };

    public final void addScrollListener() {
        // Does nothing if the view has not been bound.
        if(mRecyclerview != null) {
            mRecyclerview.addOnScrollListener(scrollListener);
        }
    }

    @Override
    public void lazyLoad() {
        // The LoadViewHelper is created on the first call and wraps the list for loading, error
        // and empty overlays.
        if(firstLoad6){
            if (loadViewHelper == null) {
                loadViewHelper = new LoadViewHelper(mRecyclerview);
            }
            loadViewHelper.showLoadingByResId(R.string.loading);
            firstLoad6 = false;
            // The whitelist check and the first page request start together; their results come
            // back independently.
            checkStatus();
            requestPage();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventRefresh(EventBusBo event) {
        if (event != null) {
            // The delete branch runs only when the list has items; an empty list with a delete
            // event does nothing here.
            if (event.isRefreshDeleteWenAn() && !CollectionUtils.isEmpty(dataList)) {
                for (UserTextBo content : dataList) {
                    // This compares the fragment's albumId with the event, not the current item,
                    // so on a match the first text in the list is removed.
                    if (albumId == event.getAlbumId()) {
                        boolean isTrue = dataList.remove(content);
                        if (isTrue) {
                            if (CollectionUtils.isEmpty(dataList)) {
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
                                lp.gravity = Gravity.CENTER;
                                lp.bottomMargin = CommonTools.dpToPxWithContext(context, 60);
                                loadViewHelper.showEmptyCustom(lp, Cxt.getColor(R.color.bg_F2F2F2), Cxt.getStr(R.string.unity_empty_hint), "",
                                        R.drawable.common_empty_list_circle, 8, null);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            pageIndex = 0;
                            requestPage();
                        }
                        // Returning right after the removal ends the for-each before it would
                        // touch the changed list.
                        return;
                    }
                }
                // No match in the loop reloads from the first page.
                pageIndex = 0;
                requestPage();
            } else if (event.isRefreshEditMatter()) {
                // An edit reloads from page 0, and onCommunityLoaded then replaces the list.
                pageIndex = 0;
                requestPage();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register call in initView2.
        EventBus.getDefault().unregister(this);
        if (adapter!=null)
            adapter.unregisterListener();
    }

}
