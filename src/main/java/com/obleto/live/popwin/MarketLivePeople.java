/*
 * Shows a full-width popup, 315 dp tall, that lists live people from ShoppingAroundModel ten at a
 * time, sorted by join time or fan count, and skips anyone whose consumer id has already been
 * shown. setSortParams starts loading, and the adapter's load-more callback asks for each later
 * page through the shared pageIndex. Tapping a row opens a MarketLivePeopleDetail popup and dims
 * this popup's root view to 0.2 alpha; the view fades back to full opacity when that detail
 * closes. setOnLiveClickListener switches the click handling and the sort field to join time, and
 * it needs initView to have built the adapter first.
 */
package com.obleto.live.popwin;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prirarix.utils.GoHandler;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.RecyclerViewUtil;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.found.R;
import com.obleto.foundlib.bo.LivePersonBo;
import com.obleto.foundlib.bo.LivePersonDetailBo;
import com.obleto.foundlib.bo.LivePersonResponse;
import com.obleto.foundlib.model.ShoppingAroundModel;
import com.obleto.foundlib.widget.loadview.BlackLoadView;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.live.adapter.FoundLivePersonAdapter;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class MarketLivePeople extends BasePopupWindow {
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public RelativeLayout rootView;

    public FoundLivePersonAdapter adapter;
    public ShoppingAroundModel shoppingModel;

    /**
     * peopleList is cleared whenever page 0 returns; consumerIds keeps every consumer id added so
     * far, so a person who comes back on a later page is skipped.
     */
    public List<LivePersonBo> peopleList;
    public Set<Integer> consumerIds;
    public OnDismissListener dismissListener;
    public MarketLivePeopleDetail.OnLiveClickListener liveClickListener;
    public LivePersonDetailBo detailBo;

    /**
     * The filters last passed to setSortParams, reused by every load-more request.
     */
    public int category;
    public int subType;
    /**
     * Sent with each request; when it is not 1, the detail popup is built with true as its second
     * argument.
     */
    public int listType = 0;
    /**
     * The page to request next; it goes up by one after every non-null response, even an empty
     * page.
     */
    public int pageIndex = 0;
    public boolean detailFlag = false;

    /**
     * Lets the first page that produces rows scroll the list to the top once.
     */
    public boolean needScroll;
    /**
     * Only setOnLiveClickListener sets this. It selects joinTime instead of fansCount and selects
     * the listener-based detail popup.
     */
    public boolean sortByJoinTime;

    /**
     * Fade state shared by the click handler, the detail's dismiss action and each timer tick:
     * fadingIn picks the direction and alpha holds the value last applied to rootView.
     */
    public Timer fadeTimer;
    public boolean fadingIn = false;
    public float alpha = 0.0f;

    /**
     * Gets the adapter when this popup is dismissed, before the base class runs its own dismiss
     * handling.
     */
    public interface OnDismissListener{
        void onDismissed(FoundLivePersonAdapter adapter);
    }

    public MarketLivePeople(Activity activity, boolean isSetAnimation) {
        super(activity, isSetAnimation);
    }
    public MarketLivePeople(Activity activity, boolean isSetAnimation,int listType) {
        super(activity, isSetAnimation);
        this.listType = listType;
    }

    @Override
    public int setLayoutId() {
        return R.layout.popwin_market_live_people;
    }

    @Override
    public void initView(GenericViewHolder holder) {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The height is converted from 315 dp to pixels for the current screen density.
        setHeight(CommonTools.dpToPx(315));

        refreshLayout = (SmartRefreshLayout) holder.findRawView(R.id.refreshLayout);
        recyclerView = (RecyclerView) holder.findRawView(R.id.recyclerView);
        rootView = (RelativeLayout) holder.findRawView(R.id.root_view);

        initRefreshLayout();
        initAdapter();
        // Armed here so the first loaded page scrolls to the top.
        needScroll = true;
    }

    public final void initAdapter(){
        // The seen-id set and the row list start empty each time the adapter is built.
        consumerIds = new HashSet<>();
        peopleList = new ArrayList<>();
        adapter = new FoundLivePersonAdapter(mActivity, peopleList);

        LinearLayoutManager layout = new LinearLayoutManager(mActivity);
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layout);

        adapter.setClickConsumer(new Consumer<LivePersonBo>() {
            @Override
            public void accept(LivePersonBo livePersonBo) {
                MarketLivePeopleDetail detail;
                // With a live-click listener set, the detail's room clicks are forwarded to it;
                // the field is read at click time, so a later replacement is still honoured.
                if (sortByJoinTime){
                    detail = new MarketLivePeopleDetail(mActivity, new MarketLivePeopleDetail.OnLiveClickListener() {
                        @Override
                        public void onLiveClick(int liveRoomId) {
                            if (liveClickListener != null){
                                liveClickListener.onLiveClick(liveRoomId);
                            }
                        }
                    });
                    detail.setPersonDetailBo(detailBo);
                }else {
                    // Without a listener, the detail takes whether listType differs from 1, plus
                    // detailFlag.
                    detail = new MarketLivePeopleDetail(mActivity,listType != 1,detailFlag);
                    detail.setPersonDetailBo(detailBo);
                }
                detail.bindData(livePersonBo, category, subType);
                // When the detail closes, this popup fades back in from 0.2 to full opacity.
                detail.setDismissAction(new Action() {
                    @Override
                    public void run() throws Exception {
                        fadingIn = true;
                        alpha = 0.2F;
                        startFadeTimer();
                    }
                });
                // anchorView is whatever the last showAtLocation or single-argument showAsDropDown
                // call on this popup received.
                detail.showAtLocation(anchorView, Gravity.BOTTOM, 0,0);
                // The fade-out is posted after the detail is shown, so the root view dims toward
                // 0.2 while the detail stays on screen.
                GoHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        fadingIn = false;
                        alpha = 1.0f;
                        startFadeTimer();
                    }
                });
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Asks for pageIndex, which the previous response has already advanced.
                requestCurrentPage();
            }
        }, recyclerView);
        BlackLoadView loadView = new BlackLoadView(R.color.transparent);
        adapter.setLoadMoreView(loadView);
    }

    public final void showLoadError() {
        // Used only when a request fails before any row has loaded; the list area is replaced by
        // the error layout.
        adapter.setEmptyViewWithRetryOnly(R.layout.load_error_live_people, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    public final void initRefreshLayout(){
        refreshLayout.setReboundInterpolator(new DecelerateInterpolator());
    }

    /**
     * Stores the filters, passes category to the adapter if one exists, then requests at the
     * current pageIndex, which is 0 on a new popup.
     */
    public void setSortParams(int category, int subType){
        this.category = category;
        this.subType = subType;

        if (adapter != null){
            adapter.setLiveSource(category);
        }

        requestCurrentPage();
    }

    /**
     * The page size is always 10; only the sort field depends on sortByJoinTime.
     */
    public final void requestCurrentPage(){
        if (sortByJoinTime){
            requestPeople(category, subType,pageIndex,10,"joinTime", listType);
        }else{
            requestPeople(category, subType,pageIndex,10,"fansCount", listType);
        }
    }

    public void setDetailBo(LivePersonDetailBo detailBo){
        this.detailBo = detailBo;
    }

    public void requestPeople(final int category, final int subType, final int pageIndex, int pageSize, String sortField, int listType){

        if (shoppingModel == null){shoppingModel = new ShoppingAroundModel();}

        shoppingModel.fetchLivePersonList(category, subType, pageIndex, pageSize, sortField,listType, new BaseYJSubscriber<LivePersonResponse>() {
            @Override
            public void doNext(LivePersonResponse response) {
                if (response != null && response.getData() != null){

                    // Page 0 replaces any earlier rows; later pages append to them.
                    if (getPageIndex() == 0){
                        getPeopleList().clear();
                    }

                    if (!CollectionUtils.isEmpty(response.getData())){
                        List<LivePersonBo> peopleArray = new ArrayList<>();
                        for (int i = 0; i < response.getData().size(); i++){
                            // Set.add returns false for a repeated id. For example, a page of 10
                            // in which 2 ids were seen before adds 8 rows.
                            if(getConsumerIds().add(response.getData().get(i).getConsumerId())){
                                peopleArray.add(response.getData().get(i));
                            }
                        }

                        getAdapter().addData(peopleArray);
                        getAdapter().loadMoreComplete();
                    }else {
                        // An empty page tells the adapter there is no more data, so load-more
                        // stops asking.
                        getAdapter().loadMoreEnd(false);
                    }

                   // The scroll to top happens once, on the first response that leaves rows in the
                   // list; needScroll is then cleared.
                   if (getPeopleList().size() > 0){
                       getAdapter().notifyDataSetChanged();

                       if (isNeedScroll()){
                           RecyclerViewUtil.scrollToTop(getRecyclerView());
                           setNeedScroll(false);
                       }
                   }

                    // After page 0 is handled, the next load-more asks for page 1, and so on.
                    incrementPageIndex();
                }
            }
            @Override
            public void doNextError(int code, String msg) {
                // With nothing shown, the error layout replaces the list; otherwise the load-more
                // footer reports the failure and the loaded rows stay.
                if (CollectionUtils.isEmpty(getPeopleList())){
                    showLoadError();
                }else {
                    getAdapter().loadMoreFail();
                }
            }
        });
    }

    @Override
    public void onDismiss() {
        // The listener receives the adapter while this popup still holds it, before the base
        // dismiss runs.
        if (dismissListener != null){
            dismissListener.onDismissed(adapter);
        }
        super.onDismiss();
    }

    public void setOnDismissListener(OnDismissListener listener){
        this.dismissListener = listener;
    }
    /**
     * adapter must already exist, so call this after initView. It also switches sorting to
     * joinTime for later requests.
     */
    public void setOnLiveClickListener(MarketLivePeopleDetail.OnLiveClickListener liveClickListener){
        this.liveClickListener = liveClickListener;
        adapter.setOnLiveClickListener(new MarketLivePeopleDetail.OnLiveClickListener() {
            @Override
            public void onLiveClick(int liveRoomId) {
                if (MarketLivePeople.this.liveClickListener != null){
                    MarketLivePeople.this.liveClickListener.onLiveClick(liveRoomId);
                }
            }
        });
        sortByJoinTime = true;
    }

    @Override
    public void showAsDropDown(final View anchor) {
        // The anchor is recorded even when the activity is gone and nothing is shown.
        this.anchorView = anchor;
        if (mActivity == null || mActivity.isFinishing())
        {
            return;
        }
        super.showAsDropDown(anchor);
    }

    public View anchorView;
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        this.anchorView = parent;
        // A null parent is also rejected, although it is still stored as anchorView.
        if (parent == null || mActivity == null || mActivity.isFinishing())
        {
            return;
        }
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void showAsDropDown(final View anchor, final int xoff, final int yoff) {
        // Unlike the single-argument form, this does not record anchorView.
        if (mActivity == null || mActivity.isFinishing())
        {
            return;
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAsDropDown(final View anchor, final int xoff, final int yoff, final int gravity) {
        // Any exception from showing is caught and printed, so the caller continues.
        try {
            if (mActivity == null || mActivity.isFinishing())
            {
                return;
            }
            super.showAsDropDown(anchor, xoff, yoff, gravity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDetailFlag(boolean detailFlag) {
        this.detailFlag = detailFlag;
    }

    // Steps the root view's alpha by 0.1 every 50 ms towards 1.0 (fading in) or 0.2 (fading out)
    public final void startFadeTimer(){
        // The running timer is cancelled first, so at most one timer is stepping alpha.
        stopFadeTimer();
        fadeTimer = new Timer();
        // The first tick runs at once, then every 50 ms.
        fadeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Timer runs its task on its own thread, so each tick hands the view change to
                // GoHandler instead of touching rootView there.
                GoHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (fadingIn){
                            // Starting from 0.2, about eight steps of 0.1 reach 1.0. The last tick
                            // clamps to exactly 1.0, which absorbs float rounding, and stops the
                            // timer.
                            if (alpha < 1.0f){
                                alpha += 0.1;
                                getRootView().setAlpha(alpha);
                            }else {
                                getRootView().setAlpha(1.0f);
                                stopFadeTimer();
                            }
                        }else {
                            // Starting from 1.0, alpha drops by 0.1 per tick until it is no longer
                            // above 0.2, then it is pinned at 0.2 and the timer stops.
                            if (alpha > 0.2){
                                alpha -= 0.1;
                                getRootView().setAlpha(alpha);
                            }else {
                                getRootView().setAlpha(0.2f);
                                stopFadeTimer();
                            }
                        }
                    }
                });
            }
        }, 0, 50);
    }
    /**
     * Clearing the reference lets startFadeTimer and the end of a fade both call this without
     * cancelling twice.
     */
    public final void stopFadeTimer(){
        if (fadeTimer != null){
            fadeTimer.cancel();
            fadeTimer = null;
        }
    }
    /******************** accessors used by inner classes **********************/
    private RecyclerView getRecyclerView() {
        return recyclerView;
    }
    private boolean isNeedScroll() {
        return needScroll;
    }
    /**
     * Returns the value just assigned.
     */
    private boolean setNeedScroll(boolean needScroll) {
        return this.needScroll = needScroll;
    }
    private int getPageIndex() {
        return pageIndex;
    }
    private Set<Integer> getConsumerIds(){
        return consumerIds;
    }
    private FoundLivePersonAdapter getAdapter() {
        return adapter;
    }
    private List<LivePersonBo> getPeopleList() {
        return peopleList;
    }
    /**
     * Postfix increment, so this returns the page index from before the increase.
     */
    private int incrementPageIndex(){
        return pageIndex++;
    }
    private RelativeLayout getRootView() {
        return rootView;
    }
}
