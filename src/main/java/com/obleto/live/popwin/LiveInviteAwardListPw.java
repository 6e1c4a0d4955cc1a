/*
 * Shows, in a popup, the award winners loaded by fetchInviteAwardList for one room and activity.
 * initView wires the close button, the pull-to-refresh header and the list. reloadWithIds stores
 * the ids and then runs reload, refreshAwardList, showLoading and requestAwardList in that order.
 * handleAwardList flattens the response into audienceList, the same list the adapter holds, so the
 * list is cleared and refilled in place before the adapter is notified. A failed request shows a
 * retry view instead.
 */
package com.obleto.live.popwin;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obleto.found.R;
import com.obleto.found.adapter.LiveInviteAwardAudienceAdapter;
import com.obleto.foundlib.bo.LiveInviteAwardListResponse;
import com.obleto.foundlib.widget.refresh.SimpleRefreshHeader;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.personalized.view.WhiteLoadView;
import com.obleto.prirarix.rxlife.RxLife;
import com.obleto.live.model.LiveRoomModel;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class LiveInviteAwardListPw extends BasePopupWindow {


    /**
     * Created lazily by requestAwardList on the first request and reused after that.
     */
    public LiveRoomModel roomModel;
    /**
     * Both ids are read by requestAwardList when the request starts, so they must be set first,
     * normally through reloadWithIds.
     */
    public int roomId;
    public int activityId;

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public TextView closeView;
    public LoadViewHelper loadViewHelper;

    /**
     * The same instance is passed to the adapter in setupRecyclerView, so it must only be changed
     * in place; assigning a new list would leave the adapter showing the old one.
     */
    public List<LiveInviteAwardListResponse.AwardAudienceBean> audienceList;
    public LiveInviteAwardAudienceAdapter audienceAdapter;

    public LiveInviteAwardListPw(Activity mActivity) {
        super(mActivity,false);
    }

    public final void reload() {
        refreshAwardList();
    }

    /**
     * Starts a request and tells the pull-to-refresh header to close after 1500 ms, whether or not
     * the request has finished by then.
     */
    public void refreshAwardList() {
        showLoading();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh(1500);
        }
    }

    public final void initRefreshLayout() {
        refreshLayout.setHeaderMaxDragRate(1.5f);
        refreshLayout.setHeaderHeight(100f);
        refreshLayout.setEnableLoadMore(false);

        SimpleRefreshHeader header = new SimpleRefreshHeader(mActivity);
        refreshLayout.setRefreshHeader(header);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshAwardList();
            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_found_popwin_invite_award_detail_list;
    }

    @Override
    public void initView(GenericViewHolder holder) {
        // Must exist before setupRecyclerView runs, because that method hands this list to the
        // adapter.
        audienceList = new ArrayList<>();
        closeView = (TextView) holder.findRawView(R.id.tv_close);
        refreshLayout = (SmartRefreshLayout) holder.findRawView(R.id.srl_list);
        recyclerView = (RecyclerView) holder.findRawView(R.id.rv_list);

        initRefreshLayout();
        setupRecyclerView();
        bindCloseButton();


    }

    public final void bindCloseButton(){
        CommonTools.setClickListener(closeView, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                dismiss();
            }
        });
    }

    /**
     * Does nothing until initView has set refreshLayout, so a reload before the view exists is
     * dropped. The loading overlay is created and shown only on the first call; later calls only
     * send a request.
     */
    public void showLoading() {
        if (refreshLayout == null) {
            return;
        }
        requestAwardList();
        if (loadViewHelper == null) {
            loadViewHelper = new LoadViewHelper(refreshLayout);
            loadViewHelper.showLoadingByResId(R.string.new_loading);
        }
    }

    public final void requestAwardList(){
        if(null == roomModel){
            roomModel = new LiveRoomModel();
        }
        // The subscription is tied to the activity's destroy through RxLife; success goes to
        // handleAwardList and failure goes to showError.
        roomModel.fetchInviteAwardList(roomId, activityId)
                .compose(RxLife.bindOnDestroyByContext(mActivity))
                .subscribe(new BaseYJSubscriber<LiveInviteAwardListResponse>(){
                    @Override
                    public void doNext(LiveInviteAwardListResponse inviteAwardListResponse) {
                        handleAwardList(inviteAwardListResponse);
                    }

                    @Override
                    public void doNextError(int i, String s) {
                        showError();
                    }
                });
    }

    /**
     * Hides the loading overlay, then flattens the award groups into one list in response order.
     * In each non-empty group, the first person gets the group's award name and the first-in-group
     * flag, and the last person gets the last-in-group flag. A one-person group puts both flags on
     * the same item, and empty groups are skipped.
     */
    public void handleAwardList(LiveInviteAwardListResponse inviteAwardListResponse) {
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
        if(null == inviteAwardListResponse || null == inviteAwardListResponse.getData()
                || CollectionUtils.isEmpty(inviteAwardListResponse.getData().getAwardResult()) ){
            audienceList.clear();
            audienceAdapter.notifyDataSetChanged();
            audienceAdapter.setEmptyViewWithMessage(R.layout.invint_award_empty_layout,"当前邀约榜发奖活动\n无人获奖");
            return;
        }
        audienceList.clear();
        for (LiveInviteAwardListResponse.AwardResultBean awardResultBean : inviteAwardListResponse.getData().getAwardResult()) {
            if (!CollectionUtils.isEmpty(awardResultBean.getAwardAudience())) {
                awardResultBean.getAwardAudience().get(0).setAwardName(awardResultBean.getAwardName());
                awardResultBean.getAwardAudience().get(0).setFirstInGroup(true);
                awardResultBean.getAwardAudience().get(awardResultBean.getAwardAudience().size() - 1).setLastInGroup(true);
                audienceList.addAll(awardResultBean.getAwardAudience());
            }
        }
        // Example: groups of 2 and 3 people give positions 1 to 5, first-in-group on 1 and 3, and
        // last-in-group on 2 and 5; only item 1 carries the open time.
        if(audienceList.size() > 0){
            audienceList.get(0).setOpenTime(inviteAwardListResponse.getData().getOpenTime());
            int position = 0;
            for(LiveInviteAwardListResponse.AwardAudienceBean audienceBean : audienceList){
                position++;
                audienceBean.setPosition(position);
            }
            audienceAdapter.notifyDataSetChanged();
            audienceAdapter.loadMoreComplete();
        }else{
            audienceAdapter.notifyDataSetChanged();
            audienceAdapter.setEmptyViewWithMessage(R.layout.invint_award_empty_layout,"当前邀约榜发奖活动\n无人获奖");
        }




    }


    /**
     * Load-more is switched off, so each request fills the whole list at once.
     */
    public final void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        audienceAdapter = new LiveInviteAwardAudienceAdapter(mActivity, audienceList);
        audienceAdapter.bindToRecyclerView(recyclerView);
        audienceAdapter.setPreLoadNumber(2);
        recyclerView.setAdapter(audienceAdapter);
        audienceAdapter.setLoadMoreView(new WhiteLoadView());
        audienceAdapter.setEnableLoadMore(false);
    }

    /**
     * The retry view runs refreshAwardList again, which sends a new request.
     */
    public void showError(){
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
        audienceAdapter.setEmptyViewWithRetryOnly(R.layout.red_package_error, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshAwardList();
            }
        });
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    /**
     * Sets the ids first because requestAwardList reads them from these fields.
     */
    public void reloadWithIds(int roomId,int activityId){
        this.roomId = roomId;
        this.activityId = activityId;
        reload();
    }
}
