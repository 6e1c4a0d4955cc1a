/*
 * Shows one day's sales in detail: the day, sales money and commission in a header, and below them
 * a paged list of per-item statistics fetched through SalesModel. launch passes a SalesBo under
 * the "date" extra, and initView reads it back before building the header and then the list. The
 * paging state lives in pageIndex, totalCount, isLoading and statisticsList, and both
 * loadSalesData and the scroll listener read it. loadSalesData changes it, and the scroll listener
 * uses it to choose between asking for the next page and showing the end footer. initTitleView
 * must run before setupRecyclerView because it is what assigns recyclerView.
 */
package com.obleto.prirarix.order.activity.sales;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.EndlessRecyclerOnScrollListener;
import com.prirarix.yunjicore.view.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.prirarix.yunjicore.view.recyclerview.LoadingFooterMore;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewStateUtilsMore;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.listner.LoadCallback2;
import com.prirarix.obleto.bo.SalesBo;
import com.obleto.prirarix.order.entity.SalesDetailsResponse;
import com.obleto.prirarix.order.entity.SalesStatisticsBo;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 今日销量及收益
 */

public class SalesTodayActivity extends YJSwipeBackActivity {
    private SalesBo salesBo;
    @BindView(R.id.sales_title_time)
    TextView salesTitleTime;
    @BindView(R.id.sales_title_money)
    TextView salesTitleMoney;
    @BindView(R.id.sales_title_commission)
    TextView salesTitleCommission;
    /**
     * Not bound by annotation; it is looked up by id in initTitleView and stays null until then.
     */
    private RecyclerView recyclerView;//stickynavlayout_viewpager

    private SalesModel salesModel;
    /**
     * Index of the next page to request; it moves forward only after a successful response, so a
     * failed request retries the same page.
     */
    private int pageIndex = 0;
    private List<SalesStatisticsBo> statisticsList;
    private CommonAdapter<SalesStatisticsBo> salesAdapter = null;
    private HeaderAndFooterRecyclerViewAdapter headerFooterAdapter = null;
    /**
     * Total row count reported by the last response; 0 until the first response arrives.
     */
    private int totalCount = 0;
    /**
     * Set while a request is in flight so overlapping scroll events cannot send a second request
     * for the same page.
     */
    private boolean isLoading = false;

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_act_salestoday;
    }

    public static void launch(Activity context, SalesBo salesBo) {
        Intent intent = new Intent(context, SalesTodayActivity.class);
        intent.putExtra("date", salesBo);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // Must be read before initTitleView and setupRecyclerView, which both use salesBo.
        salesBo = (SalesBo) getIntent().getSerializableExtra("date");
        initTitleView();
        setupRecyclerView();
    }

    public void loadSalesData() {
        // Without a day nothing can be requested, and an in-flight request blocks a duplicate.
        if (salesBo == null || isLoading) {
            return;
        }
        isLoading = true;
        salesModel.loadSalesDetails(salesBo.getDay(), pageIndex, new LoadCallback2<SalesDetailsResponse>() {
            @Override
            public void onSuccess(SalesDetailsResponse salesDetailsResponse) {
                // Reset in both callbacks so a failure does not leave further loads blocked.
                isLoading = false;
                try {
                    // The first page replaces any rows already shown instead of appending to them.
                    if (pageIndex == 0) {
                        statisticsList.clear();
                    }
                    statisticsList.addAll(salesDetailsResponse.getSaleStatistics());
                    pageIndex++;
                    totalCount = salesDetailsResponse.getTotalCount();
                    // Notifies the wrapping adapter, because that wrapper, not salesAdapter, is
                    // the one attached to the RecyclerView.
                    headerFooterAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                isLoading = false;
            }
        });
    }

    private void setupRecyclerView() {
        salesModel = new SalesModel(this);
        statisticsList = new ArrayList<>();
        // The adapter holds a reference to statisticsList itself, so loadSalesData only changes
        // the list and notifies the adapter.
        salesAdapter = new CommonAdapter<SalesStatisticsBo>(this, R.layout.yj_order_item_sales_order_id, statisticsList) {
            @Override
            public void convert(ViewHolder holder, SalesStatisticsBo statisticsBo, int position) {
                // A new item view wrapper is built on every bind and is given the day and the
                // adapter.
                SalesOrderItemNewView view = new SalesOrderItemNewView(holder, SalesTodayActivity.this);
                view.bindData(statisticsBo, salesBo.getDay(), salesAdapter);
            }
        };
        headerFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(salesAdapter);
        RecyclerViewUtils.addFooterView(recyclerView, new LoadingFooterMore(recyclerView.getContext()));
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                // Example: with totalCount 25 and 20 rows loaded, the next page is requested.
                // Before the first response both values are 0, so this reports all loaded.
                boolean isAllLoaded = statisticsList.size() >= totalCount;
                if (!isAllLoaded) {
                    loadSalesData();
                }
                if (!isAllLoaded) {
                    // The Loading footer is shown even when loadSalesData returns early because a
                    // request is already running.
                    RecyclerViewStateUtilsMore.showFooter(SalesTodayActivity.this, recyclerView, 10, LoadingFooterMore.State.Loading, null,0);
                } else {
                    // No rows at all, including before the first response, so no footer is shown.
                    if (totalCount == 0) {
                        return;
                    }
                    // The count passed with the end footer is totalCount capped at 10: 25 rows
                    // pass 10, while 7 rows pass 7.
                    if (totalCount > 10) {
                        RecyclerViewStateUtilsMore.showFooter(SalesTodayActivity.this, recyclerView, 10, LoadingFooterMore.State.TheEnd, null,0);
                    } else {
                        RecyclerViewStateUtilsMore.showFooter(SalesTodayActivity.this, recyclerView, totalCount, LoadingFooterMore.State.TheEnd, null,0);
                    }
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(headerFooterAdapter);
        // Fetches page 0 once the adapter and listener are in place.
        loadSalesData();
    }

    /**
     * 初始化导航
     */
    private void initTitleView() {
        // Assigned here because setupRecyclerView, which runs next, depends on it.
        recyclerView = findViewById(R.id.id_stickynavlayout_viewpager);
        NewTitleView mNewTitleView = new NewTitleView(this, R.string.yj_order_sales_today, new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });
        mNewTitleView.setTitle("全部明细");
        // Without a SalesBo the header text views keep their layout contents.
        if (salesBo == null) {
            return;
        }
        salesTitleTime.setText(salesBo.getDay());
        // Math.abs drops any sign, so a negative amount is shown as positive, formatted to 2
        // decimals with "元" appended.
        salesTitleMoney.setText(String.format("%s元",CommonTools.formatWithScale(2, Math.abs(salesBo.getMoney()))));
        salesTitleCommission.setText(String.format("%s元",CommonTools.formatWithScale(2, Math.abs(salesBo.getCommission()))));
    }
}
