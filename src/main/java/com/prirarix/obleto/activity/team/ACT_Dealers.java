/*
 * Shows a paged list of dealer income rows for one user, with the team's total income and member
 * count in a header. The TeamIncomeBo passed in through launch supplies the user id and the member
 * count. onCreate builds the views, fills the header and requests page zero. Each successful
 * response appends rows to the shared bos list, advances pageIndex and sets the footer state. The
 * footer click and the scroll listener both request the page at the current pageIndex, and only
 * when the footer is not already loading.
 */
package com.prirarix.obleto.activity.team;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prirarix.obleto.R;
import com.prirarix.obleto.ObleToApp;
import com.prirarix.obleto.activity.ACT_Base;
import com.prirarix.obleto.bo.DealersBo;
import com.prirarix.obleto.bo.GetDealersBoResponse;
import com.prirarix.obleto.bo.TeamIncomeBo;
import com.prirarix.obleto.network.HttpHelper;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.ShowUtils;
import com.prirarix.yunjicore.view.AlwaysMarqueeTextView;
import com.prirarix.obleto.view.FootViewManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ACT_Dealers extends ACT_Base {

    /**
     * Base address of the list request; every call appends userId, pageIndex and pageSize as query
     * parameters.
     */
    private String recUrl = "https://app.example/mallapp/app/queryRecList.json";

    private TextView dealersTitle, dealersIncome, dealersCount;
    private ListView dealersListView;

    /**
     * Read from the intent in init; its user id keys every request and its member count fills the
     * header.
     */
    private TeamIncomeBo income;
    /**
     * Backing list shared with the adapter; pages are appended in arrival order and never cleared
     * here.
     */
    private List<DealersBo> bos;
    private DealersAdapter adapter;
    private FootViewManager foot;
    /**
     * Last parsed page, null until the first success; the scroll listener reads its total count to
     * decide whether more pages remain.
     */
    private GetDealersBoResponse boResponse;
    /**
     * Set by onScroll while the last position counted in totalItemCount, footer included, is
     * visible.
     */
    private boolean isScrollToBottom;
    private String url;
    /**
     * pageIndex is zero-based and advances once per successful response, so it is also the index
     * of the next page to ask for.
     */
    private int pageIndex = 0, pageSize = 20;


    public static void launch(Activity from, TeamIncomeBo bo) {
        Intent it = new Intent(from, ACT_Dealers.class);
        // Stamps the current shop user's id onto the caller's bo before it is serialized into the
        // intent, so the object passed in is changed as well.
        bo.setUserId(ObleToApp.getInstance().getShopSummaryBo().getUserId() + "");
        it.putExtra(ACT_TeamDetail.PARAM_ORG, bo);
        from.startActivity(it);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_dealers);
        // init must run first: it reads income from the intent and creates foot, which setData and
        // getData both use.
        init();
        setData();

        url = recUrl + "?userId=" + income.getUserId() + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize;
        getData(url);
    }

    public void initFootView() {
        foot = new FootViewManager(this, dealersListView);
        foot.initFootView();
        foot.setNoMoreResID(R.string.nomore);
        // Tapping the footer, for example after a failure put it into its retry state, requests
        // the page at the current pageIndex unless a request is already running.
        foot.getmFootView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!foot.isLoading()) {
                    getData(recUrl + "?userId=" + income.getUserId() + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize);
                }
            }
        });
    }

    private void setData() {
        dealersTitle.setText(getString(R.string.income_total));
        dealersCount.setText(income.getTotalMember() + "人");
    }


    private void getData(String url) {
        // Puts the footer into its loading state before the request; isLoading reads this state to
        // block a second concurrent request.
        foot.setLoadBegin();
        HttpHelper helper = new HttpHelper(this);
        helper.getLogin(url, new HttpHelper.CallBack() {
            @Override
            public void onSuccess(JSONObject responseMsg) {

                try {

                    boResponse = new Gson().fromJson(responseMsg.toString(), GetDealersBoResponse.class);
                    pageIndex++;
                    dealersIncome.setText(String.format(getString(R.string.show_money), CommonTools.doubleToString(2, boResponse.getTeamIncome())));

                    // If the response carries no list, addAll throws, and the catch below shows
                    // the failure toast and the retry footer.
                    bos.addAll(boResponse.getRecIncomeBoList());
                    adapter.notifyDataSetChanged();
                    // Example with totalCount 45 and pageSize 20: the first page leaves 20 rows
                    // (20 < 45, more to load), the second 40, and the third 45, which reaches the
                    // total and shows the no-more text. A total of 0 with no rows returns right
                    // after marking everything loaded, while a total of 0 with rows already
                    // present falls through to setLoadEnd.
                    int mTotalCount = boResponse.getTotalCount();
                    if (boResponse.getTotalCount() == 0) {
                        foot.setAllLoadEnd();
                        if (adapter.getCount() == 0) {
                            return;
                        }
                    } else if (adapter.getCount() < mTotalCount) {
                        foot.setLoadEnd();
                        return;
                    } else if (adapter != null && adapter.getCount() != 0 && adapter.getCount() >= mTotalCount) {
                        if (dealersListView.getFooterViewsCount() > 0) {
                            foot.setAllLoadEnd();
                            return;
                        }
                    }
                    foot.setLoadEnd();

                } catch (Exception e) {
                    e.printStackTrace();
                    toast(R.string.network_failure);
                    foot.setAgainLoad();
                }
            }

            @Override
            public void onNotConnected() {
                foot.setAgainLoad();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                foot.setAgainLoad();
            }
        });
    }

    private void init() {
        income = (TeamIncomeBo) getIntent().getSerializableExtra(ACT_TeamDetail.PARAM_ORG);
        bos = new ArrayList<>();
        dealersTitle = (TextView) findViewById(R.id.dealers_title_tv);
        // The title is given half the screen width, for example 540 px on a 1080 px wide screen.
        int w = getResources().getDisplayMetrics().widthPixels;//屏幕宽度
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dealersTitle.getLayoutParams();
        layoutParams.width = (int) (w * 0.5);
        dealersTitle.setLayoutParams(layoutParams);
        dealersIncome = (TextView) findViewById(R.id.dealers_income_tv);
        dealersCount = (TextView) findViewById(R.id.dealers_count_tv);
        dealersListView = (ListView) findViewById(R.id.dealers_listview);
        adapter = new DealersAdapter(this, bos);
        // The footer is created before the adapter is attached and before any request, because
        // getData calls foot at once.
        initFootView();
        dealersListView.setAdapter(adapter);


        dealersListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Acts only once scrolling settles or flings, not on every move.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE ||
                        scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    if (!foot.isLoading() && isScrollToBottom) {
                        // No page has loaded yet, or the server reports no rows, so there is
                        // nothing to fetch.
                        if (boResponse == null || boResponse.getTotalCount() == 0) {
                            return;
                        }
                        // Every row the server counts is already shown and a footer is attached,
                        // so no request is made.
                        if (adapter != null && adapter.getCount() != 0 && adapter.getCount() >= boResponse.getTotalCount()) {
                            if (dealersListView.getFooterViewsCount() > 0) {
                                return;
                            }
                        }
                        // Jumps to the end so the footer's loading state stays in view while the
                        // next page loads.
                        dealersListView.setSelection(dealersListView.getCount());
                        foot.setLoadBegin();
                        getData(recUrl + "?userId=" + income.getUserId() + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize);

                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (dealersListView.getLastVisiblePosition() == totalItemCount - 1) { // 最后一项可见，即滚动到了最底部
                    isScrollToBottom = true;
                } else {
                    isScrollToBottom = false;
                }
            }
        });

    }

    /**
     * 列表适配器
     */
    class DealersAdapter extends BaseAdapter {


        private List<DealersBo> list;
        private LayoutInflater inflater;

        /**
         * Holds the same list instance as bos, so notifyDataSetChanged after an append is enough
         * to show new rows.
         */
        public DealersAdapter(Context ctx, List<DealersBo> list) {
            this.list = list;
            inflater = LayoutInflater.from(ctx);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder vitem;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.team_member_item, null);
                vitem = new ViewHolder();
                vitem.name = (AlwaysMarqueeTextView) convertView.findViewById(R.id.name);
                vitem.orgtype = (TextView) convertView.findViewById(R.id.orgtype);
                vitem.income = (TextView) convertView.findViewById(R.id.income);
                vitem.recCountImg = (ImageView) convertView.findViewById(R.id.team_member_item_reccount_img);
                // The count image and the quota text are hidden once, when a row is first
                // inflated; recycled rows keep that state because nothing here shows them again.
                vitem.recCountImg.setVisibility(View.GONE);
                vitem.quotaTv = (TextView) convertView.findViewById(R.id.quota);
                vitem.quotaTv.setVisibility(View.GONE);
                convertView.setTag(vitem);
            } else {
                vitem = (ViewHolder) convertView.getTag();
            }
            // Reads rows from the outer bos list by position, which is the same list that getCount
            // measures.
            vitem.name.setText(bos.get(position).getName());
            vitem.income.setText(ShowUtils.getMoneyText(ACT_Dealers.this, bos.get(position).getMoney()));
            vitem.orgtype.setText(bos.get(position).getOrgTypeDesc());
            return convertView;
        }

        class ViewHolder {
            TextView income, orgtype,quotaTv;
            AlwaysMarqueeTextView name;
            ImageView recCountImg;
        }
    }


}
