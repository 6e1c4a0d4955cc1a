/*
 * Shows one task's ranking: it reads taskId and taskTargetUnit from the launching intent, fetches
 * the rank data on an IO thread and renders it on the main thread. The response fills a header
 * with the user's own rank, an optional tip about the last ranked entry, and a list whose first
 * three rows get medal icons. Pull-to-refresh reloads the same data, and the pending subscription
 * is disposed in onDestroy.
 */
package com.obleto.prirarix.market.activity.taskcenter;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.DividerDecoration;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.taskcenter.model.TaskCenterModel;
import com.obleto.prirarix.market.entitys.TaskRankListBo;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.view.YJRefreshHeader;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：排行榜页面
 */
public class ACT_RankList extends YJSwipeBackActivity {

	@BindView(R.id.ll_container)	LinearLayout mLlContainer;
	@BindView(R.id.iv_head)	ImageView mIvHead;
	@BindView(R.id.tv_rank_list_rank)	TextView mTvMyRank; //我的排名
	@BindView(R.id.tv_record)	TextView mTvRecord; //我的成交额
	@BindView(R.id.tv_nick_name)	TextView mTvNickname;
	@BindView(R.id.tv_rank_list_tip) TextView mTvTip;
	@BindView(R.id.rv_rank_list) RecyclerView mRecyclerView;
	@BindView(R.id.refreshLayout) SmartRefreshLayout mRefreshLayout;

	public LoadViewHelper loadViewHelper;
	public TaskCenterModel taskCenterModel = new TaskCenterModel();
	public String taskTargetUnit;//任务目标单位
	/**
	 * Passed to RankListAdapter when it is constructed; loadRankData refills it and then notifies
	 * the adapter.
	 */
	public List<TaskRankListBo.DataBean> rankList = new ArrayList<>();
	/**
	 * Holds only the latest load; an earlier subscription is not kept once a refresh replaces it.
	 */
	private Disposable rankDisposable;

	@Override
	public int setLayoutId(){
		return R.layout.yj_market_act_rank_list;
	}

	@Override
	public void initView(){
		new NewTitleView(this, R.string.yj_market_rank_list, new NewTitleView.BackInterface() {
			@Override public void onBack() {finish();}
		}).setCutlineVisibility(View.GONE);

		loadViewHelper = new LoadViewHelper(mLlContainer);
		mRefreshLayout.setHeaderMaxDragRate(1.5f);
		mRefreshLayout.setHeaderHeight(100.0f);
		mRefreshLayout.setEnableLoadMore(false);
		YJRefreshHeader yjRefreshHeader = new YJRefreshHeader(activity);
		mRefreshLayout.setEnableLoadMore(false);
		mRefreshLayout.setRefreshHeader(yjRefreshHeader);
		mRecyclerView.addItemDecoration(new DividerDecoration(1,80, R.color.line_eeeeee));
		RankListAdapter rankListAdapter = new RankListAdapter();
		mRecyclerView.setAdapter(rankListAdapter);

		// The unit text is read once and appended after every value shown on this page.
		taskTargetUnit = getIntent().getStringExtra("taskTargetUnit");
		initRefreshListener();
		loadViewHelper.showLoadingByResId(R.string.loading);
		loadRankData();

	}

	public final void initRefreshListener(){
		mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				loadRankData();
			}

		});
	}

	/**
	 * Draws one rank row from rankList; the row number comes from the adapter position, not from
	 * the bean.
	 */
	public class RankListAdapter extends CommonAdapter<TaskRankListBo.DataBean>{

		public RankListAdapter() {
			super(context, R.layout.yj_market_item_rank_list, rankList);
		}

		@Override
		public void convert(ViewHolder holder, TaskRankListBo.DataBean dataBean, int pos) {
			ImageView ivHead = (ImageView) holder.getView(R.id.iv_head_icon);
			TextView tvRank = (TextView) holder.getView(R.id.tv_rank_list_rank);
			TextView tvRecord = (TextView) holder.getView(R.id.tv_rank_list_record);
			TextView tvNickName = (TextView) holder.getView(R.id.tv_nick_name);
			// Positions 0 to 2 show a medal drawable with no text and a distinct name colour;
			// later rows show position + 1, so position 3 shows "4".
			switch (pos){
				case 0:
					tvRank.setCompoundDrawablesWithIntrinsicBounds(R.drawable.expert_no1, 0, 0, 0);
					tvRank.setText("");
					tvNickName.setTextColor(Cxt.getColor(R.color.yj_market_bg_e65050));
					break;
				case 1:
					tvRank.setCompoundDrawablesWithIntrinsicBounds(R.drawable.expert_no2, 0, 0, 0);
					tvRank.setText("");
					tvNickName.setTextColor(Cxt.getColor(R.color.yj_market_bg_f29718));
					break;
				case 2:
					tvRank.setCompoundDrawablesWithIntrinsicBounds(R.drawable.expert_no3, 0, 0, 0);
					tvRank.setText("");
					tvNickName.setTextColor(Cxt.getColor(R.color.yj_market_bg_f0bc23));
					break;
				default:
					// Medal drawables are cleared because a recycled holder may still carry one
					// from a top-three row.
					tvRank.setCompoundDrawables(null, null, null, null);
					tvRank.setText(String.format("%s", pos + 1));
					tvNickName.setTextColor(Cxt.getColor(R.color.color_666666));
					break;
			}
			tvNickName.setText(dataBean.userName);
			ImageLoaderUtils.setImageCircle(dataBean.userHeadPic, ivHead, R.drawable.icon_new2018cirle);
			// Value and unit are joined as HTML so that the unit renders grey after the formatted
			// number.
			tvRecord.setText(Html.fromHtml(CommonTools.formatDecimal(dataBean.progressValue)+"<font color=#666666>" + taskTargetUnit + "</font>"));
		}
	}


	/**
	 * 加载排行榜数据
	 */
	public final void loadRankData(){
		// taskId is read from the intent on every call, so refresh and retry always request the
		// same task.
		final String taskId = getIntent().getStringExtra("taskId");
		// The request runs on Schedulers.io() and both consumers run on the main thread, where
		// they touch views.
		rankDisposable = taskCenterModel.getTaskRankList(taskId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<TaskRankListBo>() {
					@Override
					public void accept(TaskRankListBo bo)  {
						loadViewHelper.restore();
						// Ends the pull-to-refresh animation after the 1500 ms delay argument;
						// this is harmless on the first load, when no refresh is running.
						mRefreshLayout.finishRefresh(1500);
						TaskRankListBo.RankListBean data = bo.data;
						if(data != null){
							List<TaskRankListBo.DataBean> rankItems = data.list;
							TaskRankListBo.DataBean selfBean = data.self;
							if(selfBean != null){
								mTvMyRank.setText(selfBean.sortNum);
								mTvRecord.setText(Html.fromHtml("<font color=#666666>成交</font>" + CommonTools.formatDecimal(selfBean.progressValue) + taskTargetUnit));
								ImageLoaderUtils.setImageCircle(selfBean.userHeadPic, mIvHead, R.drawable.icon_new2018cirle);
								mTvNickname.setText(selfBean.userName);

								// No tip is shown when there is no last entry, when a plain
								// numeric own rank is at or above it (own 5, last 10), or when the
								// last rank is past the list length (last 30, 20 rows). An own
								// rank containing "+" skips the first numeric test.
								TaskRankListBo.DataBean lastBean = bo.data.last;
								try{
									boolean isNoTip =
											lastBean == null || (!selfBean.sortNum.contains("+")
													&& Long.parseLong(selfBean.sortNum) <= Long.parseLong(lastBean.sortNum))
													|| Long.parseLong(lastBean.sortNum) > rankItems.size();
									if(isNoTip){
										mTvTip.setVisibility(View.GONE);
									}else{
										mTvTip.setVisibility(View.VISIBLE);
										String lastIndex = "\u7b2c" + lastBean.sortNum;
										String showText = lastIndex +"名幸运儿成交额为<font color=#212121>" + CommonTools.formatDecimal(lastBean.progressValue) + taskTargetUnit + "</font>";
										mTvTip.setText(Html.fromHtml(showText));
									}

								}catch (Exception e){
									mTvTip.setVisibility(View.GONE);
								}
							}else{
								mTvTip.setVisibility(View.GONE);
							}
							// The list is replaced only by a non-empty response, so an empty
							// refresh keeps the rows already shown.
							if(rankItems != null && rankItems.size() > 0){
								rankList.clear();
								rankList.addAll(rankItems);
								mRecyclerView.getAdapter().notifyDataSetChanged();
								// Fewer than 10 rows marks the refresh layout as having no more
								// data.
								if(rankItems.size() < 10){
									mRefreshLayout.setNoMoreData(true);
								}
							}else{
								// The empty view appears only when there is still nothing on
								// screen.
								if(rankList.size() == 0) {
									loadViewHelper.showEmptyNoListener("暂无排行数据", R.drawable.common_empty_list, 0);
								}
							}
						}else{
							// With rows already shown, a failed response only shows a toast; with
							// none, a retry view that calls loadRankData again is shown.
							if(rankList.size() > 0){
								CommonTools.showToastMessage(ACT_RankList.this, bo.getErrorMessage());
							}else{
								loadViewHelper.showErrorRetry(new Consumer() {
									@Override
									public void accept(Object o) throws Exception {
										loadRankData();
									}
								});
							}
						}

					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) {
						mRefreshLayout.finishRefresh(1500);
						// Network errors follow the same rule: a toast if rows exist, otherwise a
						// retry view.
						if(rankList.size() > 0){
							CommonTools.showToastFromResource(ACT_RankList.this, R.string.network_error);
						}else{
							loadViewHelper.showErrorRetry(new Consumer() {
								@Override
								public void accept(Object o) throws Exception {
									loadRankData();
								}
							});
						}
					}
				});
	}

	@Override
	public void onDestroy() {
		// Disposing stops a late response from updating views after the activity is destroyed.
		if (rankDisposable != null) {
			rankDisposable.dispose();
		}
		super.onDestroy();
	}


}
