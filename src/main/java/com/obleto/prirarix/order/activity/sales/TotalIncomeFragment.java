/*
 * Shows the account's total income, the income for today, this week, this month and last month,
 * and a bar chart of the last seven days. initView2 shows a loading state, and loadData registers
 * a SalesPersenter under request code 6001, binds this fragment as its view and starts
 * loadAccountIncome. The presenter answers through showAccountIncome or showAccountIncomeError.
 * showAccountIncome stores the response in incomeData, fills the rows, enables each period row
 * only when its income is above zero, and then draws the chart from the same data. Tapping an
 * enabled row flips its expanded flag to show or hide its self and share income lines.
 */
package com.obleto.prirarix.order.activity.sales;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.widget.HistogramView;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.R2;
import com.obleto.prirarix.order.activity.applycash.ReturnsDetailActivity;
import com.obleto.prirarix.order.activity.sales.net.SalesContract;
import com.obleto.prirarix.order.activity.sales.net.SalesPersenter;
import com.obleto.prirarix.order.entity.AccountIncomeResponse;

import java.util.ArrayList;
import java.util.List;

public class TotalIncomeFragment extends BaseYJFragment implements SalesContract.IAccountIncomeView {
    /**
     * The views below are injected by ButterKnife from the R2 ids, so they are null until binding
     * has run.
     */
    @BindView(R2.id.v_histogram)
    HistogramView mVHistogram;
    @BindView(R2.id.tvTotleIncome)
    TextView mTvTotleIncome;
    @BindView(R2.id.thisMonthIncome)
    TextView mThisMonthIncome;
    @BindView(R2.id.lastMonthIncome)
    TextView mLastMonthIncome;
    @BindView(R2.id.ll_error_layout)
    LinearLayout mLlErrorLayout;
    @BindView(R2.id.layout)
    View mLayout;
    @BindView(R2.id.thisWeekIncome)
    TextView mThisWeekIncome;
    @BindView(R2.id.thisdayIncome)
    TextView mThisdayIncome;
    @BindView(R2.id.clTodayLayout)
    ConstraintLayout mClTodayLayout;
    @BindView(R2.id.clWeekLayout)
    ConstraintLayout mClWeekLayout;
    @BindView(R2.id.clMonthLayout)
    ConstraintLayout mClMonthLayout;
    @BindView(R2.id.clLastMonthLayout)
    ConstraintLayout mClLastMonthLayout;
    @BindView(R2.id.iv_day_arrow)
    ImageView mIvDayArrow;
    @BindView(R2.id.iv_week_arrow)
    ImageView mIvWeekArrow;
    @BindView(R2.id.iv_month_arrow)
    ImageView mIvMonthArrow;
    @BindView(R2.id.iv_lastMonth_arrow)
    ImageView mIvLastMonthArrow;
    @BindView(R2.id.tv_day_saveMoney)
    TextView mTvDaySaveMoney;
    @BindView(R2.id.tv_day_makeMoney)
    TextView mTvDayMakeMoney;
    @BindView(R2.id.tv_week_saveMoney)
    TextView mTvWeekSaveMoney;
    @BindView(R2.id.tv_week_makeMoney)
    TextView mTvWeekMakeMoney;
    @BindView(R2.id.tv_month_saveMoney)
    TextView mTvMonthSaveMoney;
    @BindView(R2.id.tv_month_makeMoney)
    TextView mTvMonthMakeMoney;
    @BindView(R2.id.tv_lastMonth_save)
    TextView mTvlastMonthSave;
    @BindView(R2.id.tv_lastMonth_make)
    TextView mTvlastMonthMake;

    /**
     * Created once over mLayout. restore clears the loading state after success, and
     * showErrorSimple replaces it on failure.
     */
    private LoadViewHelper loadViewHelper;
    /**今日**/
    private boolean todayExpanded = false;
    /**本周**/
    private boolean weekExpanded = false;
    /**本月**/
    private boolean monthExpanded = false;
    /**上月**/
    private boolean lastMonthExpanded = false;
    /**
     * The latest response, stored by showAccountIncome and read by updateHistogram.
     */
    private AccountIncomeResponse incomeData;

    public TotalIncomeFragment() {
        // Required empty public constructor
    }

    public static TotalIncomeFragment newInstance() {
        TotalIncomeFragment fragment = new TotalIncomeFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_order_total_income_fragment;
    }

    @Override
    public void initView2() {
        // The null check makes the helper and its loading message set up only once, even if
        // initView2 runs again.
        if (loadViewHelper == null) {
            loadViewHelper = new LoadViewHelper(mLayout);
            loadViewHelper.showLoadingByResId(R.string.new_loading);
        }
        // 6001 is the request code under which the presenter is stored and to which this view is
        // bound.
        loadData(6001);
    }

    private void loadData(int requestCode) {
        // The presenter is stored and read back under the same request code, so this view is
        // attached before loadAccountIncome starts.
        putPresenter(requestCode, new SalesPersenter(context, requestCode));
        SalesPersenter salesPersenter1 = getPresenter13(requestCode, SalesPersenter.class);
        salesPersenter1.putView(requestCode, this);
        salesPersenter1.loadAccountIncome();
    }

    @OnClick({R2.id.v_histogram, R2.id.clTodayLayout, R2.id.clWeekLayout, R2.id.clMonthLayout, R2.id.clLastMonthLayout})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Period rows whose income is zero or below are disabled in showAccountIncome, so clicks
        // on them do not reach these branches.
        if (id == R.id.v_histogram) {
            //柱状图
            ReturnsDetailActivity.launch(activity);
        } else if (id == R.id.clTodayLayout) {
            todayExpanded = !todayExpanded;
            toggleDetail(todayExpanded, mTvDaySaveMoney, mTvDayMakeMoney, mIvDayArrow);
        } else if (id == R.id.clWeekLayout) {
            weekExpanded = !weekExpanded;
            toggleDetail(weekExpanded, mTvWeekSaveMoney, mTvWeekMakeMoney, mIvWeekArrow);
        } else if (id == R.id.clMonthLayout) {
            monthExpanded = !monthExpanded;
            toggleDetail(monthExpanded, mTvMonthSaveMoney, mTvMonthMakeMoney, mIvMonthArrow);
        } else if (id == R.id.clLastMonthLayout) {
            lastMonthExpanded = !lastMonthExpanded;
            toggleDetail(lastMonthExpanded, mTvlastMonthSave, mTvlastMonthMake, mIvLastMonthArrow);
        }
    }

    /**
     * Both detail lines and the arrow follow one flag. Expanded shows the lines with the close
     * arrow, and collapsed hides them with the open arrow.
     */
    private void toggleDetail(boolean isExpanded, TextView saveTv, TextView makeTv, ImageView arrowIv) {
        saveTv.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
        makeTv.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
        arrowIv.setImageResource(isExpanded ? R.drawable.sales_arrow_close : R.drawable.sales_arrow_open);
    }

    @Override
    public void showAccountIncome(AccountIncomeResponse response) {
        this.incomeData = response;
        // 赋值
        mTvTotleIncome.setText(CommonTools.formatDecimal(response.getTotalIncome()));
        // Each period amount gets the 元 suffix; the total above is shown without it.
        mThisMonthIncome.setText(String.format("%s元", CommonTools.formatDecimal(incomeData.getThisMoneyIncome())));
        mLastMonthIncome.setText(String.format("%s元", CommonTools.formatDecimal(incomeData.getLastMoneyIncome())));
        mThisWeekIncome.setText(String.format("%s元", CommonTools.formatDecimal(incomeData.getThisWeekIncome())));
        mThisdayIncome.setText(String.format("%s元", CommonTools.formatDecimal(incomeData.getTodayIncome())));

        // 具体赚钱情况
        if (incomeData.getTodayIncome() > 0) {
            mIvDayArrow.setVisibility(View.VISIBLE);
            mClTodayLayout.setEnabled(true);

            // The string resource is formatted with the amount and then parsed as HTML, so markup
            // in the resource styles the text.
            mTvDaySaveMoney.setText(Html.fromHtml(Cxt.getStr(R.string.income_save_text, CommonTools.formatDecimal(incomeData.getTodaySelfIncome()))));
            mTvDayMakeMoney.setText(Html.fromHtml(Cxt.getStr(R.string.income_make_text, CommonTools.formatDecimal(incomeData.getTodayShareIncome()))));
        } else {
            mIvDayArrow.setVisibility(View.GONE);
            mClTodayLayout.setEnabled(false);
        }
        if (incomeData.getThisWeekIncome() > 0) {
            mIvWeekArrow.setVisibility(View.VISIBLE);
            mClWeekLayout.setEnabled(true);

            mTvWeekSaveMoney.setText(Html.fromHtml(Cxt.getStr(R.string.income_save_text, CommonTools.formatDecimal(incomeData.getThisWeekSelfIncome()))));
            mTvWeekMakeMoney.setText(Html.fromHtml(Cxt.getStr(R.string.income_make_text, CommonTools.formatDecimal(incomeData.getThisWeekShareIncome()))));
        } else {
            mIvWeekArrow.setVisibility(View.GONE);
            mClWeekLayout.setEnabled(false);
        }
        if (incomeData.getThisMoneyIncome() > 0) {
            mIvMonthArrow.setVisibility(View.VISIBLE);
            mClMonthLayout.setEnabled(true);

            mTvMonthSaveMoney.setText(Html.fromHtml(Cxt.getStr(R.string.income_save_text, CommonTools.formatDecimal(incomeData.getThisMonthSelfIncome()))));
            mTvMonthMakeMoney.setText(Html.fromHtml(Cxt.getStr(R.string.income_make_text, CommonTools.formatDecimal(incomeData.getThisMonthShareIncome()))));
        } else {
            mIvMonthArrow.setVisibility(View.GONE);
            mClMonthLayout.setEnabled(false);
        }
        if (incomeData.getLastMoneyIncome() > 0) {
            mIvLastMonthArrow.setVisibility(View.VISIBLE);
            mClLastMonthLayout.setEnabled(true);

            mTvlastMonthSave.setText(Html.fromHtml(Cxt.getStr(R.string.income_save_text, CommonTools.formatDecimal(incomeData.getLastMonthSelfIncome()))));
            mTvlastMonthMake.setText(Html.fromHtml(Cxt.getStr(R.string.income_make_text, CommonTools.formatDecimal(incomeData.getLastMonthShareIncome()))));
        } else {
            mIvLastMonthArrow.setVisibility(View.GONE);
            mClLastMonthLayout.setEnabled(false);
        }

        // Called after incomeData is set, because the chart is built from it.
        updateHistogram();

        if (null != loadViewHelper) {
            loadViewHelper.restore();
        }
    }

    private void updateHistogram() {
        // 柱状图
        if (CollectionUtils.isEmpty(incomeData.getIncomeList())) {
            mVHistogram.setVisibility(View.GONE);
            mLlErrorLayout.setVisibility(View.VISIBLE);
            return;
        }
        // One bar per label, so the labels, not the income entries, fix the number and order of
        // bars.
        List<String> labels = DateUtils.getLastSevenDaysMonthDay();
        List<Float> values = new ArrayList<>();
        for (int i = 0; i < labels.size(); i++) {
            // 没有对应日期的收入时记为0
            double moneyIncome = 0;
            for (int j = 0; j < incomeData.getIncomeList().size(); j++) {
                // For an incomeDate in yyyy-MM-dd form, substring(5) leaves MM-dd, which is
                // compared with the label. The first matching entry wins, and a label with no
                // match keeps 0. Example: labels [a, b] with an entry only for b give values [0,
                // b's money].
                String date = incomeData.getIncomeList().get(j).getIncomeDate().substring(5);
                if (labels.get(i).equals(date)) {
                    moneyIncome = incomeData.getIncomeList().get(j).getMoney();
                    break;
                }
            }
            values.add((float) moneyIncome);
        }
        mVHistogram.setData(labels, values);
        mVHistogram.setVisibility(View.VISIBLE);
        mLlErrorLayout.setVisibility(View.GONE);
    }

    /**
     * On failure the chart is hidden and the error layout is shown, the same as for an empty
     * income list.
     */
    @Override
    public void showAccountIncomeError() {
        if (loadViewHelper != null) {
            loadViewHelper.showErrorSimple(null, 0, 0, null);
        }
        mVHistogram.setVisibility(View.GONE);
        mLlErrorLayout.setVisibility(View.VISIBLE);

    }

}
