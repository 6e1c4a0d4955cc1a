/*
 * Shows the viewer's fan value for one anchor and a list of fan tasks inside a pull-to-refresh
 * list. A refresh sets pageNum to 0 and asks the presenter for both the fan info and the task list
 * of the anchor id read from intimacyView. Four view callbacks receive the results: they clear the
 * loading view, add the header once, and rebuild the fansTasks list that the adapter shows.
 * intimacyView, liveType and the listener must be set before initView2, because initAdapter copies
 * them into the adapter once. lazyLoad starts the first refresh.
 */
package com.obleto.live.fragment;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obleto.found.R;
import com.obleto.found.adapter.LiveFansTaskAdapter;
import com.obleto.foundlib.bo.LiveFansResponse;
import com.obleto.foundlib.bo.LiveFansTaskDetailResponse;
import com.obleto.foundlib.contract.ShoppingAroundContract;
import com.obleto.foundlib.presenter.ShoppingAroundPresenter;
import com.obleto.foundlib.widget.loadview.LiveLoadView;
import com.obleto.foundlib.widget.refresh.SimpleRefreshHeader;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.live.view.LiveIntimacyView;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 *  我的粉丝值
 */
public class MyLiveFansValueFragment extends BaseYJFragment implements ShoppingAroundContract.GetLiveFansTaskDetailView, ShoppingAroundContract.GetLiveFansInfoView{

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.rv_daily)
    RecyclerView mRvDaily;

    /**
     * Rows shown by the adapter; a page-0 response clears it first, and every non-empty response
     * appends to it.
     */
    public List<LiveFansTaskDetailResponse.FansTask> fansTasks;
    /**
     * Counts the non-empty task responses since the last refresh. At 0, the next response replaces
     * the list, and an empty or failed response shows the full-page empty or retry view.
     */
    public int pageNum;
    /**
     * Next row number to hand out. It runs on across appended pages, so a second page of two after
     * a first page of three gets 3 and 4.
     */
    public int itemIndex;

    public ShoppingAroundPresenter presenter;
    public LoadViewHelper loadViewHelper;

    public LiveFansTaskAdapter adapter;

    public View headerView;
    public ImageView ivLiveFansNotify;
    public TextView tvCurrentFansValue;
    public ImageView ivCurrentLevel;
    public TextView tvNextLevel;
    public ImageView ivNextLevel;
    public ProgressBar pbFansValue;
    public LinearLayout fansValueLayout;

    public int liveType;
    /**
     * Supplies the anchor id for both requests and the rank and score values shown in the header;
     * it must be set before any refresh runs.
     */
    public LiveIntimacyView intimacyView;

    public boolean isStarted;

    public LiveIntimacyView.OnIntimacyListener intimacyListener;

    public static MyLiveFansValueFragment newInstance() {
        return new MyLiveFansValueFragment();
    }

    @Override
    public void initView2() {
        isStarted=true;
        fansTasks = new ArrayList<>();
        // The presenter is created before the refresh layout and adapter are configured.
        initPresenter();
        initRefreshLayout();
        initAdapter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_found_my_live_fans_value_fragment;
    }

    /**
     * Builds the task adapter over fansTasks with load more turned off, and inflates the header.
     * The header stays detached until fan info first loads.
     */
    public final void initAdapter(){
        mRvDaily.setLayoutManager(new LinearLayoutManager(context));
        adapter = new LiveFansTaskAdapter(getActivity(), fansTasks);
        adapter.setPageType(0);
        adapter.setLiveId(liveType);
        adapter.bindToRecyclerView(mRvDaily);
        adapter.setPreLoadNumber(2);
        adapter.setIntimacyView(intimacyView);
        adapter.setOnIntimacyListener(intimacyListener);
        mRvDaily.setAdapter(adapter);
        adapter.setLoadMoreView(new LiveLoadView());
        adapter.setEnableLoadMore(false);

        // Inflated with no parent; onLiveFansInfoLoaded attaches it to the adapter only after fan
        // info arrives.
        headerView= LayoutInflater.from(activity).inflate(R.layout.yj_found_my_live_fans_value_header,null);
        fansValueLayout=headerView.findViewById(R.id.fans_value_layout);
        tvCurrentFansValue=headerView.findViewById(R.id.tv_current_fans_value);
        ivLiveFansNotify=headerView.findViewById(R.id.iv_live_fans_notify);
        ivCurrentLevel=headerView.findViewById(R.id.iv_current_level);
        pbFansValue=headerView.findViewById(R.id.pb_fans_value);
        tvNextLevel=headerView.findViewById(R.id.tv_next_level);
        ivNextLevel=headerView.findViewById(R.id.iv_next_level);

        // The listener is read at click time, so one set after setup still receives the tap.
        CommonTools.setClickListener(ivLiveFansNotify, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if(intimacyListener!=null){
                    intimacyListener.onRankRefresh();
                }
            }
        });
    }


    public final void initPresenter() {
        // The same key 1001 registers the presenter with the fragment and this view with the
        // presenter; keep the two keys equal.
        presenter = new ShoppingAroundPresenter(context,1001);
        putPresenter(1001, presenter);
        presenter.putView(1001, this);
    }

    public final void initRefreshLayout(){
        mRefreshLayout.setHeaderMaxDragRate(1.5f);
        mRefreshLayout.setHeaderHeight(100f);
        mRefreshLayout.setEnableLoadMore(false);
        final SimpleRefreshHeader refreshHeader = new SimpleRefreshHeader(getActivity());
        mRefreshLayout.setRefreshHeader(refreshHeader);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull runs the same refreshData as lazyLoad and the retry view do.
                refreshData();
            }
        });
    }

    /**
     * Sends both requests for the current anchor and does nothing until the presenter and refresh
     * layout exist. The loading view is created only on the first call, so later refreshes show
     * only the pull header.
     */
    public void loadFansInfo(){
        //刷新整个页面数据后要重新获取粉丝值任务
        if(this.presenter != null && this.mRefreshLayout != null){
            presenter.queryLiveFansInfo(intimacyView.getAnchorId());
            presenter.loadLiveFansTaskDetail(intimacyView.getAnchorId());
            if(loadViewHelper==null){
                loadViewHelper=new LoadViewHelper(mRefreshLayout);
                loadViewHelper.showLoadingByResId(R.string.new_loading);
            }
        }
    }

    @Override
    public void onLiveFansInfoLoaded(LiveFansResponse liveFansResponse) {
        if(loadViewHelper!=null){
            loadViewHelper.restore();
        }
        if(liveFansResponse!=null){
            //获取粉丝值信息成功才添加header
            if(adapter.getHeaderLayoutCount()==0){
                adapter.addHeaderView(headerView);
            }
        }
        updateFansValueHeader(liveFansResponse);
        fansValueLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLiveFansInfoFailed(int resultCode, String error) {
        if(loadViewHelper!=null){
            loadViewHelper.restore();
        }
        fansValueLayout.setVisibility(View.GONE);
    }

    @Override
    public void onLiveFansTaskLoaded(LiveFansTaskDetailResponse liveFansTaskDetailResponse) {
        if(loadViewHelper!=null){
            loadViewHelper.restore();
        }

        if(liveFansTaskDetailResponse != null && liveFansTaskDetailResponse.getData() != null && !CollectionUtils.isEmpty(liveFansTaskDetailResponse.getData())){
            if(pageNum==0){
                itemIndex = 0;
                fansTasks.clear();
            }
            List<LiveFansTaskDetailResponse.FansTask> tempFansTask=liveFansTaskDetailResponse.getData();
            //已完成的每日签到任务不显示
            for (int i = 0; i < tempFansTask.size(); i++) {
                if(tempFansTask.get(i).getTaskType()==1 && tempFansTask.get(i).getTaskTemplate()==1){
                    //已经签过到了
                    if(tempFansTask.get(i).getFinished() == 1|| intimacyView.getPlayFragment() != null && intimacyView.getPlayFragment().hasSignedIn()){
                        tempFansTask.remove(i);
                    }
                    break;
                }
            }

            //每日首粉丝
            boolean isFirstDailyTask = true;
            //每场首次
            boolean isFirstFansTask = true;
            // Example: types [1, 2, 1, 2] starting at itemIndex 0 get indexes 0 to 3. Only the
            // first type-1 row is flagged as first fans task, and only the first type-2 row as
            // first every task. The flags restart with each response, but itemIndex carries on.
            for (int i = 0; i < tempFansTask.size(); i++) {
                tempFansTask.get(i).setItemIndex(itemIndex);
                if(tempFansTask.get(i).getTaskType()==1 ){
                    tempFansTask.get(i).setFirstFansTask(isFirstDailyTask);
                    isFirstDailyTask = false;
                }
                if(tempFansTask.get(i).getTaskType()==2 ){
                    tempFansTask.get(i).setFirstEveryTask(isFirstFansTask);
                    isFirstFansTask = false;
                }
                itemIndex++;
            }

            fansTasks.addAll(liveFansTaskDetailResponse.getData());
            adapter.notifyDataSetChanged();
            adapter.loadMoreComplete();
            // pageNum grows only here. The empty branch's page-0 test therefore means nothing has
            // loaded since the last refresh.
            pageNum++;
        }else{
            //如果是第一次进来不给显示没有更多
            if(pageNum==0){
                //第一页就展示无数据
                String msg="没有数据";
                // The empty view sits 100 dp below the top of the list.
                adapter.setEmptyViewWithTopMargin(msg, R.drawable.empty_no_content_white, CommonTools.dpToPx(100));
            }else{
                //加载完成
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void onLiveFansTaskFailed(int resultCode, String error) {
        if(loadViewHelper!=null){
            loadViewHelper.restore();
        }

        if(pageNum == 0){
            //第一页加载失败
            adapter.setEmptyViewWithRetry(R.layout.load_found_error, CommonTools.dpToPx(1), new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    refreshData();
                }
            });
        }else{
            //加载更多失败
            adapter.loadMoreFail();
        }
    }

    /**
     * Feeds the response into intimacyView, then reads back rank and score values. Each value uses
     * -1 for "missing", and a missing value leaves its view unchanged. Level 5 is handled
     * separately: the current icon shows level 4, the next icon shows level 5, and both the target
     * text and the progress use the current rank's minimum score instead of the next rank's.
     */
    public final void updateFansValueHeader(LiveFansResponse liveFansResponse){
        if(liveFansResponse==null){
            return;
        }
        intimacyView.applyFansResponse(liveFansResponse);
        int fansLevel=intimacyView.getCurFansRank();
        if(fansLevel != -1){
            if(fansLevel==5){
                ivCurrentLevel.setImageResource(LiveIntimacyView.getLevelIcon(4));
            }else{
                ivCurrentLevel.setImageResource(LiveIntimacyView.getLevelIcon(fansLevel));
            }
        }
        int nextRank=-1;
        //获取下一等级
        if(fansLevel==5){
            ivNextLevel.setImageResource(LiveIntimacyView.getLevelIcon(5));
        }else{
            nextRank=intimacyView.getNextFansRank();
            if(nextRank!=-1){
                ivNextLevel.setImageResource(LiveIntimacyView.getLevelIcon(nextRank));
            }
        }

        int nextRankMinScore=intimacyView.getNextFansMinScore();
        if(fansLevel==5){
            int curRankMinSCore= intimacyView.getCurFansMinScore();
            if(curRankMinSCore!=-1){
                tvNextLevel.setText(curRankMinSCore+"");
            }
        }else{
            if(nextRankMinScore!=-1){
                tvNextLevel.setText(nextRankMinScore+"");
            }
        }
        //设置下一级颜色
        tvNextLevel.setTextColor(Cxt.getColor(LiveIntimacyView.getLevelColor(fansLevel)));
        //设置进度条样式
        Drawable drawable=activity.getResources().getDrawable(LiveIntimacyView.getLevelDrawable(fansLevel));
        pbFansValue.setProgressDrawable(drawable);
        //获取当前粉丝值以及进度
        int curFansValue=intimacyView.getIntimacyValue();
        // Progress is the value as a percentage of the target score, using integer division: 450
        // against a minimum of 1000 gives 45000 / 1000 = 45.
        if(curFansValue!=-1){
            tvCurrentFansValue.setText(curFansValue+"");
            if(fansLevel==5){
                int curRankMinSCore=intimacyView.getCurFansMinScore();
                if(curRankMinSCore!=-1){
                    int cur=curFansValue*100;
                    int temp=cur/curRankMinSCore;
                    //设置进度
                    pbFansValue.setProgress(temp);
                }
            }else{
                if(nextRankMinScore!=-1){
                    int cur=curFansValue*100;
                    int temp=cur/nextRankMinScore;
                    //设置进度
                    pbFansValue.setProgress(temp);
                }
            }

        }

    }

    /**
     * Drops the first task with type 1 and template 1 without checking whether it is finished. It
     * then renumbers the whole list from 0 and recomputes both first-of-type flags, so itemIndex
     * ends equal to the list size and later pages continue after it. An empty list returns early;
     * otherwise the adapter is notified even when no task matched.
     */
    public void removeDailyTaskAndReindex() {
        if(CollectionUtils.isEmpty(fansTasks)){
            return;
        }
        for(int i=0;i< fansTasks.size();i++){
            if(fansTasks.get(i).getTaskType()==1 && fansTasks.get(i).getTaskTemplate()==1){
                fansTasks.remove(i);
                break;
            }
        }
        itemIndex = 0;
        boolean isFirstDailyTask = true;
        boolean isFirstEveryTask = true;
        for (int i = 0; i < fansTasks.size(); i++) {
            fansTasks.get(i).setItemIndex(itemIndex);
            if(fansTasks.get(i).getTaskType() == 1){
                fansTasks.get(i).setFirstFansTask(isFirstDailyTask);
                isFirstDailyTask = false;
            }
            if(fansTasks.get(i).getTaskType() ==2 ){
                fansTasks.get(i).setFirstEveryTask(isFirstEveryTask);
                isFirstEveryTask = false;
            }
            itemIndex++;
        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Reaches the adapter only if called before initView2, because initAdapter copies it once.
     */
    public void setLiveType(int liveType){
        this.liveType=liveType;
    }

    /**
     * Must be called before initView2 and before any refresh.
     */
    public void setIntimacyView(LiveIntimacyView intimacyView){
        this.intimacyView=intimacyView;
    }

    /**
     * Resets paging so the next task response replaces the list, then sends both requests. The
     * pull header closes after 1500 ms whether or not the responses have arrived.
     */
    public void refreshData(){
        pageNum=0;
        loadFansInfo();
        if(mRefreshLayout!=null){
            mRefreshLayout.finishRefresh(1500);
        }
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        refreshData();
    }

    /**
     * Reaches the adapter only if set before initView2; the notify icon reads it at click time.
     */
    public void setOnIntimacyListener(LiveIntimacyView.OnIntimacyListener intimacyListener){
        this.intimacyListener=intimacyListener;
    }
}
