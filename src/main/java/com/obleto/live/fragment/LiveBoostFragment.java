/*
 * Builds the boost-board tab of a live room. A pull-to-refresh list of fan tasks sits under a
 * header with the fan avatar, fan level, heat value, rank and support-award panel, next to a
 * separate top-10 board list. initView2 builds the presenter, refresh layout, header and adapters
 * in that order, because initRecyclerViews adds the header to the task adapter. Loading starts
 * from lazyLoad or a pull-down refresh. loadData requests the boost board and support award, and
 * their callbacks fill the header, task list and top-10 list. EventBus award events reload only
 * the award.
 */
package com.obleto.live.fragment;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prirarix.utils.SpanUtils;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obleto.found.R;
import com.obleto.found.adapter.BoostBoardAdapter;
import com.obleto.found.adapter.LiveFansTaskAdapter;
import com.obleto.foundlib.bo.BoostBoardBo;
import com.obleto.foundlib.bo.BoostBoardResponse;
import com.obleto.foundlib.bo.LiveFansTaskDetailResponse;
import com.obleto.foundlib.bo.SupportAwardBo;
import com.obleto.foundlib.bo.SupportAwardResponse;
import com.obleto.foundlib.eventbus.EventAwardBo;
import com.obleto.foundlib.widget.CloseValueImageView;
import com.obleto.foundlib.widget.refresh.SimpleRefreshHeader;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.live.contract.LiveRoomContract;
import com.obleto.live.presenter.LiveRoomPresenter;
import com.obleto.live.view.AwardHeadView;
import com.obleto.live.view.LiveIntimacyView;
import com.obleto.report.behavior.tools.ReportNewUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveBoostFragment extends BaseYJFragment implements LiveRoomContract.IBoostBoardInfoView, LiveRoomContract.IQuerySupportAward {

    @BindView(R.id.cnl_task_refresh)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.rv_task)
    RecyclerView mRvTask;

    @BindView(R.id.rv_top10)
    RecyclerView mRvTop10;

    /**
     * Read from the arguments, but loadData asks for the board by the intimacy view's anchor id
     * instead.
     */
    public int anchorId;
    public int liveId;
    public int boardId;
    public LiveIntimacyView intimacyView;
    /**
     * This and intimacyView are handed to the task adapter in initRecyclerViews. Their setters
     * must run before the views are built, or the adapter receives null.
     */
    public LiveIntimacyView.OnIntimacyListener intimacyListener;
    public LiveRoomPresenter presenter;
    public int awardStatus;
    /**
     * Created on the first loadData call only, so the loading overlay shows just for the first
     * load; later loads rely on the refresh header.
     */
    public LoadViewHelper loadViewHelper;
    public List<LiveFansTaskDetailResponse.FansTask> fansTasks;
    public int itemIndex;
    public SupportAwardBo supportAward;
    public LiveFansTaskAdapter fansTaskAdapter;
    public List<BoostBoardBo.BoardInfoBo> top10Boards;
    public BoostBoardAdapter boardAdapter;
    public View headerView;
    public ImageView fansHeadImage;
    public CloseValueImageView fansLevelsView;
    public TextView boostValueText;
    public TextView rankValueText;
    public AwardHeadView awardHeadView;

    public static LiveBoostFragment newInstance(int liveId,int anchorId,int boardId){
        LiveBoostFragment liveBoostFragment = new LiveBoostFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("live_id",liveId);
        bundle.putInt("anchor_id",anchorId);
        bundle.putInt("board_id",boardId);
        liveBoostFragment.setArguments(bundle);
        return liveBoostFragment;
    }

    @Override
    public void onSupportAwardLoaded(SupportAwardResponse supportAwardResponse) {
        // A missing response or missing data hides the award panel instead of showing an error.
        if (supportAwardResponse != null && supportAwardResponse.getData() != null){
            supportAward=supportAwardResponse.getData();
            awardStatus= supportAwardResponse.getData().getAwardStatus();
            awardHeadView.bindAward(supportAward);
        }else {
            awardHeadView.setContainerVisible(false);
        }
    }

    @Override
    public void onSupportAwardFailed(int i, String s) {

    }



    @Override
    public void handleArguments(Bundle bundle) {
        if (bundle != null){
            liveId=bundle.getInt("live_id");
            anchorId=bundle.getInt("anchor_id");
            boardId=bundle.getInt("board_id");
        }
    }

    @Override
    public void initView2() {
        initPresenter();
        initRefreshLayout();
        initHeaderView();
        initRecyclerViews();
        // Paired with unregister in onDestroyView, so award events only arrive while the view
        // exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_found_ive_boost_fragment;
    }

    public SupportAwardBo getSupportAward() {
        return supportAward;
    }

    /**
     * Puts the formatted value at font size 20, followed by the suffix " 热度值" at size 14.
     */
    public final SpannableStringBuilder buildHeatText(String heatValue){
        SpannableStringBuilder heatText = new SpanUtils()
                .append(heatValue)
                .setFontSize(20,true)
                .append(" 热度值")
                .setFontSize(14,true)
                .create();
        return heatText;
    }

    public final void initHeaderView(){
        // Inflated without a parent because the task adapter adds it as a header row.
        headerView = LayoutInflater.from(activity).inflate(R.layout.yj_found_live_boost_header, null);
        fansHeadImage=headerView.findViewById(R.id.iv_fans_head);
        fansLevelsView=headerView.findViewById(R.id.iv_fans_levels);
        boostValueText =headerView.findViewById(R.id.tv_boost_value);
        rankValueText = headerView.findViewById(R.id.tv_boost_rank_value);
        ViewGroup contentView = headerView.findViewById(R.id.cnl_award_head);
        awardHeadView = new AwardHeadView(activity, contentView);
        // Ties the award panel to this room's liveId and boardId; 1200 and true are passed through
        // as given.
        awardHeadView.setAwardParams(liveId,boardId,1200,true);
    }

    public final void initPresenter(){
        // The same key, 5651365, is used to store the presenter, fetch it back and register this
        // fragment as its view.
        putPresenter(5651365, new LiveRoomPresenter(context, 5651365));
        presenter = getPresenter13(5651365, LiveRoomPresenter.class);
        presenter.putView(5651365, this);
    }

    public final void initRecyclerViews(){
        mRvTask.setLayoutManager(new LinearLayoutManager(context));
        fansTasks= new ArrayList<>();
        fansTaskAdapter = new LiveFansTaskAdapter(getActivity(), fansTasks);
        fansTaskAdapter.setLiveId(liveId);
        fansTaskAdapter.setPageType(1);
        fansTaskAdapter.setIntimacyView(intimacyView);
        fansTaskAdapter.setOnIntimacyListener(intimacyListener);
        // The header becomes the first row of the task list, so it scrolls together with the
        // tasks.
        fansTaskAdapter.addHeaderView(headerView);
        fansTaskAdapter.bindToRecyclerView(mRvTask);
        top10Boards = new ArrayList<>();
        mRvTop10.setLayoutManager(new LinearLayoutManager(context));
        boardAdapter = new BoostBoardAdapter(top10Boards);
        boardAdapter.bindToRecyclerView(mRvTop10);
    }

    public final void initRefreshLayout(){
        // Only pull-down refresh is enabled, and the task list has no load-more paging.
        mRefreshLayout.setEnableLoadMore(false);
        SimpleRefreshHeader refreshHeader = new SimpleRefreshHeader(getActivity());
        mRefreshLayout.setRefreshHeader(refreshHeader);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData();
            }
        });
    }

    public final void updateTop10Board(BoostBoardBo data) {
        // The list is cleared and refilled in place, so the adapter keeps the same list instance
        // it was given.
        top10Boards.clear();
        top10Boards.addAll(data.getTop10LiveBoardList());
        boardAdapter.notifyDataSetChanged();
    }

    public final void updateFansTasks(BoostBoardBo board){
        List<LiveFansTaskDetailResponse.FansTask> taskDetails = board.getFansTaskDetails();
        // Finds the first task with type 1 and template 1, removes it only if finished, and stops
        // either way. For example, A, then a finished type-1 template-1 task B, then C becomes A,
        // C.
        if (taskDetails != null && taskDetails.size() > 0) {
            for (int i = 0; i < taskDetails.size(); i++) {
                if (taskDetails.get(i).getTaskType() == 1 && taskDetails.get(i).getTaskTemplate() == 1) {
                    if (taskDetails.get(i).getFinished() == 1) {
                        taskDetails.remove(i);
                    }
                    break;
                }
            }
            // Renumbers itemIndex from 0 so it matches each task's position after any removal; in
            // the example A gets 0 and C gets 1.
            int index = 0;
            for (int k = 0; k < taskDetails.size(); k++) {
                taskDetails.get(k).setItemIndex(index++);
            }
        }
        // A null or empty list clears the tasks the adapter was showing.
        fansTaskAdapter.replaceData(taskDetails == null ? new ArrayList<LiveFansTaskDetailResponse.FansTask>() : taskDetails);
    }

    public final void showLoadError() {
        // The error view's retry button runs loadData again.
        fansTaskAdapter.setEmptyViewWithRetry(R.layout.load_found_error, CommonTools.dpToPx(1), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });
    }



    @Override
    public void onBoostBoardLoaded(BoostBoardResponse response) {
        // loadViewHelper is non-null here because loadData creates it before requesting. Success
        // and failure both clear the overlay and stop the spinner first.
        loadViewHelper.restore();
        mRefreshLayout.finishRefresh();
        if (response != null && response.getData() != null){
            BoostBoardBo data = response.getData();
            updateHeader(data);
            updateFansTasks(data);
            updateTop10Board(data);
        }else {
            // A null response or null data is shown the same way as a failed request.
            showLoadError();
        }
    }

    /**
     * Unlike updateFansTasks, this removes the first type-1 template-1 task whether or not it is
     * finished. It then renumbers itemIndex from 0 and refreshes the whole list, and does nothing
     * if the list is null or empty.
     */
    public void removeCompletedTask() {
        if (CollectionUtils.isEmpty(fansTasks)) {
            return;
        }
        for (int i = 0; i < fansTasks.size(); i++) {
            if (fansTasks.get(i).getTaskType() == 1 && fansTasks.get(i).getTaskTemplate() == 1) {
                fansTasks.remove(i);
                break;
            }
        }
        itemIndex = 0;
        for (int i = 0; i < fansTasks.size(); i++) {
            fansTasks.get(i).setItemIndex(itemIndex);
            itemIndex++;
        }
        fansTaskAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBoostBoardFailed(int code, String msg) {
        loadViewHelper.restore();
        mRefreshLayout.finishRefresh();
        showLoadError();
    }

    public void loadData(){
        // Skips silently if called before initView2 has created the presenter and refresh layout.
        if(presenter != null && mRefreshLayout != null) {
            if (loadViewHelper == null) {
                loadViewHelper = new LoadViewHelper(mRefreshLayout);
                loadViewHelper.showLoadingByResId(R.string.new_loading);
            }
            // Needs setIntimacyView to have supplied a non-null view before the first load,
            // because the anchor id is read from it.
            presenter.loadBoostBoard(intimacyView.getAnchorId());
            presenter.loadSupportAward(liveId,boardId);
        }
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        loadData();
        // Sends a tracking event with fixed ids on each lazy load.
        ReportNewUtils.trackWithDefaultChannel("80548","25092");
    }
    public void setIntimacyView(LiveIntimacyView intimacyView) {
        this.intimacyView = intimacyView;
    }

    public final void updateHeader(BoostBoardBo data) {
        if (data != null) {
            // Only data itself is null-checked. Its user info, intimacy rank result and board
            // value are read directly and must be present.
            ImageLoaderUtils.setImageCircle(data.getUserInfoBo().getHeadUrl(), fansHeadImage, R.drawable.icon_new2018cirle);
            fansLevelsView.updateFansIcon(data.getIntimateAndRankResult().getRank(), false);
            String heatValue = StringUtils.formatCountWanYi(data.getLiveBoardValue().getValue());
            boostValueText.setText(buildHeatText(heatValue));
            int rank = data.getRank();
            // Ranks 1 to 10 show as, for example, "NO.3" at size 20. A rank of 0, below 0 or above
            // 10 (say 11) shows "暂无排名" at size 16.
            rankValueText.setText(rank > 0 && rank <= 10? "NO."+rank : "暂无排名");
            rankValueText.setTextSize(rank > 0 && rank <= 10? 20 : 16);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Stops the award panel's countdown together with the view.
        awardHeadView.cancelCountDown();
    }

    public void setOnIntimacyListener(LiveIntimacyView.OnIntimacyListener intimacyListener) {
        this.intimacyListener = intimacyListener;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveShareEvent(EventAwardBo event){
        if(presenter != null) {
            presenter.loadSupportAward(liveId,boardId);
        }
    }
}
