/*
 * Shows the current user's invite records as a paged list. Each request asks a presenter for 20
 * rows, and each returned page is appended to a list that the adapter reads directly. initView
 * must run first: it reads the user id, creates that list and registers the presenter, then
 * initListView attaches the adapter, footer and scroll listener and sends the first request.
 * Results come back through onInviteListLoaded or onInviteListEmpty. These advance the page,
 * switch the footer between load-more, no-more and retry states, and swap the list for an empty
 * layout. Later pages load when scrolling stops at the footer row or when the footer is tapped
 * while not loading.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.FootViewManager;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.community.R;
import com.obleto.prirarix.community.activity.performance.contarct.PerformanceContract;
import com.obleto.prirarix.community.activity.performance.presenter.PerformancePresenter;
import com.prirarix.obleto.bo.InviteCodeBo;
import com.obleto.prirarix.community.entitys.InviteCodeListBo;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请开店明细页面
 */

@Route(path = "/community/achievementManager/InviteDetailPage")
public class ACT_InviteDetails extends YJSwipeBackActivity implements PerformanceContract.GetInviteList {

    public PerformancePresenter presenter;
    /**
     * Zero-based page to request next. Only onInviteListLoaded increments it, so after
     * onInviteListEmpty the same page is requested again.
     */
    public int pageIndex = 0;
    public LoadViewHelper loadViewHelper;
    public int userId;
    /**
     * The adapter holds this same list, so appending here and calling notifyDataSetChanged is what
     * makes new rows appear.
     */
    public List<InviteCodeBo> inviteCodes;
    public InviteDetailAdapter adapter;
    public ListView listView;
    /**
     * Kept current by onScroll; end-of-list loading on scroll stop happens only while this is
     * true.
     */
    public boolean atListEnd = false;
    /**
     * Latest page response; its total count decides whether more pages remain.
     */
    public InviteCodeListBo inviteCodeListBo;
    public FootViewManager footViewManager;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, ACT_InviteDetails.class));
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_community_act_invitedetail;
    }

    /**
     * 获取邀请开店人列表
     */
    public final void requestInviteList() {
        // The footer enters its loading state before each request; the scroll and footer-click
        // handlers check isLoading() before requesting again.
        footViewManager.showLoading();
        // Page size is 20, so a total of 45 is fetched as pages 0, 1 and 2 returning 20, 20 and 5
        // rows.
        presenter.requestInviteList(userId, pageIndex, 20);
    }

    /**
     * Swaps between the list and the empty layout, changing each visibility only when it differs
     * from the target.
     */
    public final void showEmptyView(boolean isvisible) {
        RelativeLayout emptyLayout = (RelativeLayout) findViewById(R.id.empty_invitedetail_layout);

        if (isvisible) {
            if (listView.getVisibility() != View.GONE) {
                listView.setVisibility(View.GONE);
            }

            if (emptyLayout.getVisibility() != View.VISIBLE) {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (listView.getVisibility() != View.VISIBLE) {
                listView.setVisibility(View.VISIBLE);
            }
            if (emptyLayout.getVisibility() != View.GONE) {
                emptyLayout.setVisibility(View.GONE);
            }
        }
    }

    public final void initListView() {
        listView = (ListView) findViewById(R.id.invite_detail_listview);
        adapter = new InviteDetailAdapter(this, inviteCodes);
        listView.setAdapter(adapter);

        initFootView();
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // Both idle and fling states run the end-of-list check.
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        if (footViewManager.isLoading()) {
                            return;
                        }
                        // Nothing loads until the footer row is visible and a first response has
                        // been stored.
                        if (false == atListEnd || null == inviteCodeListBo) {
                            return;
                        }

                        if (0 == inviteCodeListBo.getTotalCount()) {
                            return;
                        }

                        // Stops when the adapter already holds the total count and a footer is
                        // attached, e.g. 40 rows of 40. Without a footer it falls through and
                        // requests again.
                        if (null != adapter && 0 != adapter.getCount()) {

                            if (adapter.getCount() >= inviteCodeListBo.getTotalCount()) {

                                if (listView.getFooterViewsCount() > 0) {
                                    return;
                                }
                            }
                        }

                        // Jumps to the last position so the footer's loading state is in view,
                        // then requests the next page.
                        listView.setSelection(listView.getCount());
                        footViewManager.showLoading();

                        requestInviteList();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With a footer attached, totalItemCount counts the footer row, so atListEnd
                // becomes true only once the footer itself is visible.
                if (listView.getLastVisiblePosition() == totalItemCount - 1) {
                    atListEnd = true;
                } else {
                    atListEnd = false;
                }
            }
        });

        // The loading overlay covers the list during the first page only; onInviteListLoaded
        // removes it when pageIndex is still 0.
        if (null == loadViewHelper) {
            loadViewHelper = new LoadViewHelper(listView);
            loadViewHelper.showLoadingByResId(R.string.new_loading);
        }

        requestInviteList();
    }

    /**
     * Handles every response. It also runs for null or empty data, which still advances the page
     * and then shows no-more.
     */
    @Override
    public void onInviteListLoaded(InviteCodeListBo invoteCodeList) {
        if (null != loadViewHelper && 0 == pageIndex) {
            loadViewHelper.restore();
        }

        // Incremented before the data is inspected, so any loaded response, even an empty one,
        // moves to the next page.
        pageIndex++;

        inviteCodeListBo = invoteCodeList;
        if (null != inviteCodeListBo && null != inviteCodeListBo.getInvoteCodeList()) {
            inviteCodes.addAll(inviteCodeListBo.getInvoteCodeList());
            adapter.notifyDataSetChanged();

            int totalCount = inviteCodeListBo.getTotalCount();
            // A total of zero means no more pages, and the empty layout replaces the list when no
            // rows are held.
            if (0 == inviteCodeListBo.getTotalCount()) {
                footViewManager.showNoMore();
                if(0 == adapter.getCount()){
                    showEmptyView(true);
                    return;
                }
            } else if (adapter.getCount() < totalCount) {
                footViewManager.showLoadMore();
                showEmptyView(false);
                return;
            } else {

                // Rows have reached the total. With a footer attached it shows no-more and
                // returns; otherwise it falls through to showLoadMore below.
                if (null != adapter && 0 != adapter.getCount()) {

                    if (adapter.getCount() >= totalCount) {

                        if (listView.getFooterViewsCount() > 0) {
                            footViewManager.showNoMore();
                            showEmptyView(false);
                            return;
                        }
                    }
                }
            }

            footViewManager.showLoadMore();
        } else {
            footViewManager.showNoMore();
            if (0 == adapter.getCount()) {
                showEmptyView(true);
            }
        }
    }

    @Override
    public void onInviteListEmpty() {
        if (null != loadViewHelper) {
            loadViewHelper.restore();
        }
        footViewManager.showLoadAgain();
    }

    /**
     * Needs listView to be assigned already, so initListView calls this only after setting the
     * adapter.
     */
    public void initFootView() {
        footViewManager = new FootViewManager(this, listView);
        footViewManager.addFootView();
        footViewManager.setNoMoreTipRes(R.string.nomore);

        footViewManager.getFootView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the footer retries or loads the next page, unless a request is already
                // showing as loading.
                if (!footViewManager.isLoading()) {
                    requestInviteList();
                }
            }
        });
    }

    /**
     * Registers the presenter under key 1001 and then attaches this activity as its view under the
     * same key.
     */
    public final void initPresenter() {
        addPresenter(1001, new PerformancePresenter(context, 1001));
        presenter = getPresenter(1001, PerformancePresenter.class);
        presenter.putView(1001, this);
    }

    @Override
    public void initView() {
        // The order matters: inviteCodes must exist before initListView hands it to the adapter,
        // and the presenter must exist before the first request.
        userId = BoHelp.getInstance().getUser_Id();
        inviteCodes = new ArrayList<>();
        new NewTitleView(this, R.string.yj_community_invite_detail_title, new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });
        initPresenter();
        initListView();
    }

    /**
     * Inner adapter that reads the activity's list directly; rows are positions in that list.
     */
    public class InviteDetailAdapter extends BaseAdapter {
        public Context context;
        public List<InviteCodeBo> codes;

        private InviteDetailAdapter(Context context, List<InviteCodeBo> codes) {
            this.context = context;
            this.codes = codes;
        }

        @Override
        public int getCount() {
            return codes.size();
        }

        @Override
        public Object getItem(int position) {
            return codes.get(position);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // Row views are recycled, and the holder is kept in the view's tag so lookups happen
            // once per inflated row.
            if (null == view) {
                view = LayoutInflater.from(context).inflate(R.layout.yj_community_invitedetail_item, null);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.bind(codes.get(i));
            return view;
        }

        public class ViewHolder {
            public TextView phoneText;
            public TextView nameText;
            public TextView stateText;
            public TextView dateText;

            public ViewHolder(View view) {
                phoneText = (TextView) view.findViewById(R.id.invitedetail_phone);
                nameText = (TextView) view.findViewById(R.id.invitedetail_username);
                stateText = (TextView) view.findViewById(R.id.invitedetail_state);
                dateText = (TextView) view.findViewById(R.id.invitedetail_date);
            }

            public void bind(InviteCodeBo bo) {
                nameText.setText(bo.getInviteName());
                phoneText.setText(bo.getInvitePhone());
                // A non-empty status name from the data is shown as is. Otherwise status codes 2,
                // 3 and 5 map to fixed labels and any other code to a default label. Text colour
                // follows the status code in both branches.
                String statusName = bo.getStatusName();
                if (StringUtils.isNullOrEmpty(statusName)) {
                    if (bo.getStatus() == 2) {
                        stateText.setText("未支付");
                        stateText.setTextColor(context.getResources().getColor(R.color.shop_manage_default_color));
                    } else if (bo.getStatus() == 3) {
                        stateText.setText("已开店");
                        stateText.setTextColor(context.getResources().getColor(R.color.text_F10D3B));
                    } else if (bo.getStatus() == 5) {
                        stateText.setText("已退款");
                        stateText.setTextColor(context.getResources().getColor(R.color.shop_manage_default_color));
                    } else {
                        stateText.setText("无");
                        stateText.setTextColor(context.getResources().getColor(R.color.shop_item_name_color));
                    }
                } else {
                    stateText.setText(statusName);
                    if (bo.getStatus() == 2) {
                        stateText.setTextColor(context.getResources().getColor(R.color.shop_manage_default_color));
                    } else if (bo.getStatus() == 3) {
                        stateText.setTextColor(Cxt.getColor( R.color.text_F10D3B));
                    } else {
                        stateText.setTextColor(Cxt.getColor( R.color.shop_item_name_color));
                    }
                }

                // Shows the last open time through the hyphenated date formatter.
                dateText.setText(DateUtils.formatDateHyphenRaw(bo.getLastOpenTime()));
            }
        }
    }
}
