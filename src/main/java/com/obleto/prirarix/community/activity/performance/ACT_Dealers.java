/*
 * Shows a paged list of dealers, with their team income and member count, for either a given team
 * member or the current user. initView sets up the presenter, the views and a loading overlay,
 * then asks for page 0. The presenter answers through onDealersLoaded or onDealersEmpty. The
 * scroll listener and a tap on the footer both call requestDealers again for the next page.
 * pageIndex, the dealers list shared with the adapter, the latest dealersData, atListEnd and the
 * footer's loading state together decide whether another page is requested.
 */
package com.obleto.prirarix.community.activity.performance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.ShowUtils;
import com.prirarix.yunjicore.view.AlwaysMarqueeTextView;
import com.prirarix.yunjicore.view.FootViewManager;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.community.R;
import com.obleto.prirarix.community.activity.performance.contarct.PerformanceContract;
import com.obleto.prirarix.community.activity.performance.presenter.PerformancePresenter;
import com.obleto.prirarix.community.entitys.DealersBo;
import com.obleto.prirarix.community.entitys.GetDealersBo;
import com.obleto.prirarix.community.entitys.TeamIncomeBo;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/community/achievementManager/InviterIncomePage")
public class ACT_Dealers extends YJSwipeBackActivity implements PerformanceContract.QueryRecList {
    /**
     * Read from the "orgBo" extra. When it is null, the list, income and count are for the current
     * user.
     */
    public TeamIncomeBo teamIncome;
    public TextView dealersIncomeText;
    public TextView dealersCountText;
    public ListView dealersListView;
    public DealersAdapter adapter;
    public boolean atListEnd;
    /**
     * This same list instance is held by the adapter and read in getView, so rows appended here
     * appear after notifyDataSetChanged.
     */
    public List<DealersBo> dealers;
    public LoadViewHelper loadViewHelper;
    public FootViewManager footView;
    public GetDealersBo dealersData;
    /**
     * Zero-based page number sent to the presenter. It rises only after a successful load, and a
     * value of 0 marks the first page.
     */
    public int pageIndex = 0;
    public PerformancePresenter presenter;

    /**
     * The extra key must match the one read in initTitleAndViews, and TeamIncomeBo must be
     * Serializable because it is read back with getSerializableExtra.
     */
    public static void launch(Activity activity, TeamIncomeBo orgBo) {
        Intent intent = new Intent(activity, ACT_Dealers.class);
        intent.putExtra("orgBo", orgBo);
        activity.startActivity(intent);
    }

    @Override
    public void initView() {

        // Order matters here. initTitleAndViews reads teamIncome and creates the text views, list
        // and footer. showTeamMemberCount and requestDealers both use these.
        initPresenter();
        initTitleAndViews();
        showTeamMemberCount();

        if (loadViewHelper == null) {
            // The loading overlay covers the list until the first page arrives or the empty
            // callback fires.
            loadViewHelper = new LoadViewHelper(dealersListView);
            loadViewHelper.showLoadingByResId(R.string.new_loading);
        }

        requestDealers();

    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_community_act_dealers;
    }

    @Override
    public void onDealersLoaded(GetDealersBo data) {
        // pageIndex has not been incremented yet, so only the first page removes the overlay.
        if (loadViewHelper != null && pageIndex == 0) {
            loadViewHelper.restore();
        }

        dealersData = data;
        pageIndex ++;

        // Team income is shown with two decimal places.
        dealersIncomeText.setText(String.format(getString(R.string.show_money),
                CommonTools.formatWithScale(2, dealersData.getTeamIncome())));

        dealers.addAll(dealersData.getRecIncomeBoList());
        adapter.notifyDataSetChanged();

        int totalCount = dealersData.getTotalCount();

        // 只有未传入 TeamIncome 时才用总数更新 dealersCountText，避免覆盖已显示的人数
        if (teamIncome == null) {
            dealersCountText.setText(MessageFormat.format("{0}人", totalCount));
        }

        // 加载更多
        if (dealersData.getTotalCount() == 0) {
            footView.showNoMore();
            if (adapter.getCount() == 0) {
                return;
            }
        } else if (adapter.getCount() < totalCount) {
            footView.showLoadMore();
            return;
        } else if (adapter != null && adapter.getCount() != 0
                && adapter.getCount() >= totalCount) {
            if (dealersListView.getFooterViewsCount() > 0) {
                footView.showNoMore();
                return;
            }
        }
        footView.showLoadMore();
    }

    public final void showTeamMemberCount() {
        if (teamIncome != null) {
            dealersCountText.setText(MessageFormat.format("{0}人",
                teamIncome.getTotalMember()));
        }
    }

    public final void requestDealers() {
        footView.showLoading();
        // When teamIncome is null, appending the id to "" turns it into a String, whatever type
        // getUser_Id returns.
        String userId = "";
        if (teamIncome == null) {
            userId += BoHelp.getInstance().getUser_Id();
        } else {
            userId = teamIncome.getUserId();
        }
        // Page size is fixed at 20. pageIndex is not changed here, so a request that ends in
        // onDealersEmpty is retried with the same page.
        presenter.requestRecommendList(userId, pageIndex, 20);
    }

    public final void initTitleAndViews() {
        new NewTitleView(this,
            R.string.yj_community_income_total,
                new NewTitleView.BackInterface() {
                    @Override
                    public void onBack() {
                        finish();
                    }
                });

        // This is null when the screen was opened without the extra.
        teamIncome = (TeamIncomeBo)getIntent().getSerializableExtra("orgBo");

        dealers = new ArrayList<>();
        dealersIncomeText = (TextView)findViewById(R.id.dealers_income_tv);
        dealersCountText = (TextView)findViewById(R.id.dealers_count_tv);
        dealersListView = (ListView)findViewById(R.id.dealers_listview);
        adapter = new DealersAdapter(this, dealers);

        initFootView();

        dealersListView.setAdapter(adapter);

        // setListViewListener
        dealersListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loading only starts when scrolling goes idle or begins a fling, not while the
                // list is being dragged by touch.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                    || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING)
                {
                    // 底部自动加载
                    if (footView.isLoading()) {
                        return;
                    }

                    // 判断滚动到底部，并在滚动事件停止时执行加载更多
                    if (atListEnd) {
                        // No page has loaded yet, so the paging limits are unknown.
                        if (null == dealersData) {
                            return;
                        }
                        if (dealersData.getTotalCount() == 0) {
                            return;
                        }

                        // 如果是头部和尾部大于总数了就不请求了
                        if (adapter != null && adapter.getCount() != 0
                                && adapter.getCount() >= dealersData.getTotalCount())
                        {
                            if (dealersListView.getFooterViewsCount() > 0) {
                                return;
                            }
                        }

                        // Jumps to the last position so that the loading footer is in view.
                        dealersListView.setSelection(dealersListView.getCount());
                        footView.showLoading();

                        // 滚动加载更多
                        requestDealers();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 滚动的位置是否在最后
                if (dealersListView.getLastVisiblePosition() == totalItemCount - 1) {
                    atListEnd = true;
                } else {
                    atListEnd = false;
                }
            }
        });
    }

    public void initFootView() {
        footView = new FootViewManager(this, dealersListView);
        footView.addFootView();
        footView.setNoMoreTipRes(R.string.nomore);
        footView.getFootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Tapping the footer retries or loads the next page, unless a request is already
                // running.
                if (!footView.isLoading()) {
                    requestDealers();
                }
            }
        });
    }

    /**
     * Row count comes from items, but getView reads the outer dealers list. Both are the same list
     * instance.
     */
    public class DealersAdapter extends BaseAdapter {
        public LayoutInflater inflater;
        public List<DealersBo> items;

        private DealersAdapter(Context c, List<DealersBo> items) {
            this.items = items;
            inflater = LayoutInflater.from(c);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int arg0) {
            // Returns the position, not the DealersBo at that position.
            return arg0;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Each row layout is inflated once and its views are cached in a ViewHolder. The
            // referral image and quota are hidden because this list does not use them.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.yj_community_team_member_item,
                    null);
                holder = new ViewHolder();
                holder.name = (AlwaysMarqueeTextView)convertView
                    .findViewById(R.id.name);
                holder.orgType = (TextView)convertView.findViewById(R.id.orgtype);
                holder.income = (TextView)convertView.findViewById(R.id.income);
                holder.recCountImg = (ImageView)convertView
                    .findViewById(R.id.team_member_item_reccount_img);
                holder.recCountImg.setVisibility(View.GONE);
                holder.quota = (TextView)convertView.findViewById(R.id.quota);
                holder.quota.setVisibility(View.GONE);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }

            holder.name.setText(dealers.get(position).getName());
            holder.income.setText(
                ShowUtils.formatMoney(ACT_Dealers.this, dealers.get(position).getMoney()));
            holder.orgType.setText(dealers.get(position).getOrgTypeDesc());
            return convertView;
        }

        public class ViewHolder {
            public AlwaysMarqueeTextView name;
            public TextView income;
            public TextView orgType;
            public TextView quota;
            public ImageView recCountImg;
        }
    }

    @Override
    public void onDealersEmpty() {
        // Shows a retry footer and removes the first-load overlay. pageIndex is left unchanged, so
        // the retry asks for the same page.
        footView.showLoadAgain();
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
    }

    public final void initPresenter() {
        // The same key, 1002, is used to register, retrieve and attach the presenter, so all three
        // uses must match.
        addPresenter(1002, new PerformancePresenter(context, 1002));
        presenter = getPresenter(1002, PerformancePresenter.class);
        presenter.putView(1002,this);
    }
}
