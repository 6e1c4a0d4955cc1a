/*
 * Shows sales totals and a paged list of daily sales for either a date range or a single month,
 * chosen by the intent extras. initView reads the period, and initViews finds the views, fills the
 * totals with zeros and builds the list. initData then creates the model and starts the summary
 * request and the first page request. Each successful page is appended to treeList, page is
 * advanced and the whole list is handed to the adapter. The scroll listener asks for more pages
 * while treeList is shorter than totalCount and no request is in flight, and the title's right
 * icon loads a help image into a popup.
 */
package com.obleto.prirarix.order.activity.sales;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prirarix.yunjicore.popwin.ImagePopWindow;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.ShowUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.view.recyclerview.EndlessRecyclerOnScrollListener;
import com.prirarix.yunjicore.view.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.prirarix.yunjicore.view.recyclerview.LoadingFooterMore;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewStateUtilsMore;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewUtils;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.R2;
import com.obleto.prirarix.order.activity.listner.LoadCallback2;
import com.obleto.prirarix.order.entity.SaleTipsImgs;
import com.prirarix.obleto.bo.SalesBo;
import com.obleto.prirarix.order.entity.SalesCountResponse;
import com.obleto.prirarix.order.entity.SalesDayResponse;
import com.obleto.prirarix.order.entity.SalesTreeBo;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史分销
 */
public class SalesHistoryActivity extends YJSwipeBackActivity {

    public String dateTitle;

    /**
     * Period modes; FROM_RANGE is 0, so it is also what getIntExtra returns when the extra is
     * absent.
     */
    static final int FROM_RANGE = 0;
    static final int FROM_MONTH = 1;
    public int fromType = FROM_RANGE;

    public String startTime;
    public String endTime;
    public String month;

    public TextView timeView;
    public TextView totalMoneyView;
    public TextView refundView;
    public TextView netSaleMoneyView;

    public LinearLayout emptyLayout;
    public TextView emptyTextView;

    @BindView(R2.id.id_stickynavlayout_viewpager)
    RecyclerView mRecyclerView;

    /**
     * Zero-based index of the next page to request; it only advances on a successful response, so
     * a failed page is requested again.
     */
    public int page = 0;
    public List<SalesTreeBo> treeList;
    /**
     * Set while a page request is in flight so that scrolling does not start an overlapping
     * request.
     */
    public boolean isLoading = false;

    public SalesItemAdapter itemAdapter;
    public HeaderAndFooterRecyclerViewAdapter headerFooterAdapter = null;

    /**
     * Total number of rows reported by the last page response; compared with treeList.size() to
     * decide whether more pages exist.
     */
    public int totalCount = 0;

    public ImagePopWindow popWindow;
    public SalesModel model;

    @BindView(R2.id.sales_history_commission_totalmoney)
    TextView salesCommissionTotalmoney;

    @BindView(R2.id.sales_history_commission_refund)
    TextView salesCommissionRefund;

    @BindView(R2.id.sales_history_commission_netsalemoney)
    TextView salesCommissionNetsalemoney;

    /**
     * The month string is turned into the title by updateDateTitle, which replaces "-" with 年 and
     * appends 月份.
     */
    public static void startByMonth(Activity activity, String month) {
        Intent intent = new Intent(activity, SalesHistoryActivity.class);
        intent.putExtra("month", month);
        intent.putExtra("fromType", FROM_MONTH);
        activity.startActivity(intent);
    }

    public static void startByRange(Activity activity, String startTime, String endTime) {
        Intent intent = new Intent(activity, SalesHistoryActivity.class);
        intent.putExtra("starttime", startTime);
        intent.putExtra("endtime", endTime);
        intent.putExtra("fromType", FROM_RANGE);
        activity.startActivity(intent);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_act_saleshistory;
    }

    @Override
    public void initView() {
        // A missing extra yields 0 (FROM_RANGE), and with no time extras startTime and endTime
        // stay null.
        fromType = getIntent().getIntExtra("fromType", 0);
        if (fromType == FROM_RANGE) {
            startTime = getIntent().getStringExtra("starttime");
            endTime = getIntent().getStringExtra("endtime");
        } else {
            month = getIntent().getStringExtra("month");
        }

        // initViews must run first, because updateDateTitle and both load callbacks write to views
        // that initViews looks up.
        initViews();
        initData();
    }

    public final void initData() {
        // The model has to exist before updateDateTitle, loadSummary and loadSalesList run, since
        // the last two call it.
        model = new SalesModel(this);
        treeList = new ArrayList<>();
        popWindow = new ImagePopWindow(this);
        updateDateTitle();
        loadSummary();
        loadSalesList();
    }

    /**
     * 加载汇总数据
     */
    public final void loadSummary() {
        model.loadSalesCount(fromType, startTime, endTime, month, new LoadCallback2<SalesCountResponse>() {
            @Override public void onSuccess(SalesCountResponse countResponse) {
                // A null response leaves whatever is already shown, which is the zeros set by
                // resetTotals during initViews.
                if (countResponse == null) {
                    return;
                }
                // Each amount is formatted to two decimal places and inserted into its string
                // resource template.
                totalMoneyView.setText(ShowUtils.formatString(SalesHistoryActivity.this, R.string.yj_order_sales_totoalmoney, CommonTools.formatWithScale(2, countResponse.getSaleMoney())));
                refundView.setText(ShowUtils.formatString(SalesHistoryActivity.this, R.string.yj_order_sales_refund, CommonTools.formatWithScale(2, countResponse.getReturnMoney())));
                netSaleMoneyView.setText(ShowUtils.formatString(SalesHistoryActivity.this, R.string.yj_order_sales_netsalemoney, CommonTools.formatWithScale(2, countResponse.getNetSaleMoney())));
                salesCommissionTotalmoney.setText(ShowUtils.formatString(SalesHistoryActivity.this, R.string.yj_order_sales_commission_totoalmoney, CommonTools.formatWithScale(2, countResponse.getSaleCommission())));
                salesCommissionNetsalemoney.setText(ShowUtils.formatString(SalesHistoryActivity.this, R.string.yj_order_sales_commission_netsalemoney, CommonTools.formatWithScale(2, countResponse.getSaleNetCommission())));
                salesCommissionRefund.setText(ShowUtils.formatString(SalesHistoryActivity.this, R.string.yj_order_sales_commission_refund, CommonTools.formatWithScale(2, countResponse.getReturnCommission())));
            }

            @Override public void onFailure() {
                // On failure all six totals fall back to "0.00" through the same templates.
                resetTotals();
            }
        });
    }

    /**
     * 加载销售历史列表
     */
    public final void loadSalesList() {
        // Set before the request is issued so the scroll listener sees it immediately.
        isLoading = true;
        model.loadSalesDayList(fromType, page, startTime, endTime, month, new LoadCallback2<SalesDayResponse>() {

            @Override public void onSuccess(SalesDayResponse salesDayResponse) {
                isLoading = false;
                // Only the first page clears the list and decides between the list and the empty
                // layout; later pages never change that visibility.
                if (page == 0) {
                    treeList.clear();
                    if (salesDayResponse.getSaleBoList().size() == 0) {
                        mRecyclerView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        mRecyclerView.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                    }
                }

                totalCount = salesDayResponse.getTotalCount();
                // Advanced after every successful response, so the next call fetches the following
                // page.
                page++;

                List<SalesBo> saleBoList = salesDayResponse.getSaleBoList();
                for (SalesBo salesBo : saleBoList) {
                    SalesTreeBo salesTreeBo = new SalesTreeBo();
                    salesTreeBo.setBo(salesBo);
                    treeList.add(salesTreeBo);
                }

                // The adapter always receives the full accumulated list, not just the new page.
                itemAdapter.setItems(treeList);
            }

            @Override public void onFailure() {
                // page is left unchanged here, so the next scroll to the end requests the same
                // page again.
                isLoading = false;
            }
        });
    }

    public final void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        itemAdapter = new SalesItemAdapter(this);
        RecyclerViewUtils.addFooterView(mRecyclerView, new LoadingFooterMore(mRecyclerView.getContext()));
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View currentView) {
                // flag stays true only when every row has been loaded; it is cleared when more
                // rows remain.
                boolean flag = true;
                // A Loading footer is shown whenever rows remain, even if a request is already
                // running and no new one is started.
                if (treeList.size() < totalCount) {
                    if (!isLoading) {
                        loadSalesList();
                    }
                    flag = false;
                }

                if (!flag) {
                    RecyclerViewStateUtilsMore.showFooter(SalesHistoryActivity.this, mRecyclerView, 10, LoadingFooterMore.State.Loading, null, 0);
                } else {
                    //如果请求过来的count等于0则不再显示
                    if (totalCount == 0) {
                        return;
                    }

                    // The count given to the end footer is capped at 10. For example, a totalCount
                    // of 7 passes 7, while a totalCount of 25 passes 10.
                    if (totalCount <= 10) {
                        RecyclerViewStateUtilsMore.showFooter(SalesHistoryActivity.this, mRecyclerView, totalCount, LoadingFooterMore.State.TheEnd, null, 0);
                    } else {
                        RecyclerViewStateUtilsMore.showFooter(SalesHistoryActivity.this, mRecyclerView, 10, LoadingFooterMore.State.TheEnd, null, 0);
                    }
                }
            }

        });
        // The item adapter is wrapped so the footer views can be shown below the rows.
        headerFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(itemAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        mRecyclerView.setAdapter(headerFooterAdapter);
    }

    /**
     * Used both for the initial display and when the summary request fails.
     */
    public final void resetTotals() {
        totalMoneyView.setText(ShowUtils.formatString(this, R.string.yj_order_sales_totoalmoney, "0.00"));
        refundView.setText(ShowUtils.formatString(this, R.string.yj_order_sales_refund, "0.00"));
        netSaleMoneyView.setText(ShowUtils.formatString(this, R.string.yj_order_sales_netsalemoney, "0.00"));
        salesCommissionTotalmoney.setText(ShowUtils.formatString(this, R.string.yj_order_sales_commission_totoalmoney, "0.00"));
        salesCommissionNetsalemoney.setText(ShowUtils.formatString(this, R.string.yj_order_sales_commission_netsalemoney, "0.00"));
        salesCommissionRefund.setText(ShowUtils.formatString(this, R.string.yj_order_sales_commission_refund, "0.00"));
    }

    public final void initViews() {
        timeView = findViewById(R.id.sales_history_time);
        totalMoneyView = (TextView) findViewById(R.id.sales_history_totalmoney);
        refundView = (TextView) findViewById(R.id.sales_history_refund);
        netSaleMoneyView = (TextView) findViewById(R.id.sales_history_netsalemoney);
        emptyLayout = (LinearLayout) findViewById(R.id.sales_empty);
        emptyTextView = (TextView) findViewById(R.id.sales_empty_txt);
        // The title bar's back action closes this screen.
        NewTitleView mTitleView = new NewTitleView(this, R.string.yj_order_sales_history, new NewTitleView.BackInterface() {
            @Override public void onBack() {
                SalesHistoryActivity.this.finish();
            }

        });
        mTitleView.setRightImageRes(R.drawable.icon_sales_helper_new);
        // The right icon opens the help popup, which loads its image on every tap.
        mTitleView.setActionListener(v -> showHelpPopup(v));
        resetTotals();
        initRecyclerView();

    }

    /**
     * 更新日期标题显示
     */
    public final void updateDateTitle() {
        // Date formatting may throw; the catch falls back to showing the raw strings.
        try {
            if (fromType == FROM_RANGE) {
                dateTitle = DateUtils.formatChineseDateFromCompact(startTime) + " - " + DateUtils.formatChineseDateFromCompact(endTime);
            } else {
                // In month mode the title is built by text substitution only, with no date
                // parsing.
                dateTitle = month.replace("-", "年") + "月份";
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (fromType == FROM_RANGE) {
                dateTitle = startTime + " - " + endTime;
            } else {
                dateTitle = month;
            }
        }
        timeView.setText(dateTitle);
        // The empty-state text reuses the title followed by "没有销售" (no sales).
        emptyTextView.setText(dateTitle + "没有销售");
    }

    public final void showHelpPopup(View view) {
        model.loadSaleTips(new LoadCallback2<SaleTipsImgs>() {
            @Override public void onSuccess(SaleTipsImgs saleTipsImgs) {
                // The popup is shown only when the tips response carries a non-empty image
                // reference for this screen.
                if (popWindow != null && !TextUtils.isEmpty(saleTipsImgs.getSaleHis())) {
                    // The image is 275dp wide, converted to pixels, and its height wraps the
                    // content.
                    popWindow.setImageSize(PhoneUtils.dpToPx(activity, 275.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
                    popWindow.loadImage(activity, saleTipsImgs.getSaleHis());
                    popWindow.show();
                }
            }

            // Failure is ignored, so no popup appears.
            @Override public void onFailure() {
            }

        });
    }
}
