/*
 * Shows the shop's income totals (overall, this month, last month, this week, today) and a bar
 * chart of daily income. onCreate binds the views, stretches the chart to the screen width, then
 * requests the income summary. The response is decoded into mBo, and loadDatas fills the text
 * fields before building the chart series. Each bar is matched by day label against the returned
 * income list, with 0 for days that have no entry.
 */
package com.prirarix.obleto.activity.earnings;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.ACT_Base;
import com.prirarix.obleto.bo.AccountIncomeResponse;
import com.prirarix.obleto.bo.IncomeBo;
import com.prirarix.obleto.network.HttpHelper;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.DateUtils;
import com.prirarix.obleto.utils.PhoneUtil;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.obleto.utils.ShowUtils;
import com.prirarix.obleto.view.PublicNavigationView;
import com.prirarix.obleto.view.ObleToBarChart;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.ColumnChartData;

import org.json.JSONObject;

public class ACT_TotalIncome extends ACT_Base {

	private String url = "https://app.storefront.example/storeapp/app/getaccountincome.json";
	private ColumnChartData data;
	private TextView tvTotalIncome, tvThisMonthIncome, tvlastMonthIncome,
			tvThisWeekIncome, tvThisDayIncome;

	private AccountIncomeResponse mBo;

	/** 最外层容器，用来获取图表的高度， **/
	private LinearLayout mTopContainer;
	/** 自定义图表 **/
	private ObleToBarChart mObletoBarChart;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_totalincome);

		findViews();
		getData(url);
	}

	private void getData(String url) {
		HttpHelper helper = new HttpHelper(this);
		helper.getLogin(url, new HttpHelper.CallBack() {
			@Override
			public void onSuccess(JSONObject obj) {
				try {
					Gson gson = new Gson();
					mBo = gson.fromJson(obj.toString(),
							AccountIncomeResponse.class);
					// A null decode result is replaced by an empty response object so loadDatas
					// has an object to read. Exceptions thrown while rendering, such as in the
					// chart loop, reach the catch below and show the network-failure toast.
					if (mBo == null) {
						mBo = new AccountIncomeResponse();
					}
					loadDatas();
				} catch (Exception e) {
					e.printStackTrace();
					toast(R.string.network_failure);
				}
			}

			@Override
			public void onNotConnected() {
			}

			@Override
			public void onFailure(int errorCode, String errorMsg) {
			}

		});
	}

	private void findViews() {

		tvTotalIncome = (TextView) findViewById(R.id.totalIncome);
		tvThisMonthIncome = (TextView) findViewById(R.id.thisMonthIncome);
		tvlastMonthIncome = (TextView) findViewById(R.id.lastMonthIncome);
		tvThisWeekIncome = (TextView) findViewById(R.id.thisWeekIncome);
		tvThisDayIncome = (TextView) findViewById(R.id.thisdayIncome);
		mTopContainer = (LinearLayout) findViewById(R.id.lb_total_top_container);
		mObletoBarChart = (ObleToBarChart) findViewById(R.id.yunjichart);
		// The chart's layout width is forced to the full screen width in pixels before any data is
		// set.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mObletoBarChart.getLayoutParams();
		lp.width = PhoneUtil.getScreenWidth(this);
		mObletoBarChart.setLayoutParams(lp);
		mObletoBarChart.setBackgroundResource(R.drawable.icon_totalmoney_bg);
		new PublicNavigationView(this,
				getString(R.string.totalIncome),
				new PublicNavigationView.BackInterface() {
					@Override
					public void onBack() {

						ACT_TotalIncome.this.finish();
					}
				});
	}

	/**
	 * The total uses CommonTools.doubleToString with argument 2, while the period figures go
	 * through ShowUtils.getMoneyText; the chart is built last.
	 */
	protected void loadDatas() {

		tvTotalIncome.setText(CommonTools.doubleToString(2,
				mBo.getTotalIncome()));
		tvThisMonthIncome.setText(ShowUtils.getMoneyText(this,
				mBo.getThisMoneyIncome()));
		tvlastMonthIncome.setText(ShowUtils.getMoneyText(this,
				mBo.getLastMoneyIncome()));
		tvThisWeekIncome.setText(ShowUtils.getMoneyText(this,
				mBo.getThisWeekIncome()));
		tvThisDayIncome.setText(ShowUtils.getMoneyText(this,
				mBo.getTodayIncome()));

		setObletoChartData();

	}

	private void setObletoChartData() {
		// 图表可用高度
		int vv2 = PhoneUtils.getScreenHeight(this)
				- PhoneUtils.getStatusBarHeight(this)
				- mTopContainer.getMeasuredHeight() - PhoneUtil.dip2px(this, 44.0F);
		System.out.println("vv2=" + vv2);
		System.out.println("vv3=" + mObletoBarChart.getLayoutParams().height);

		// listDays fixes the bars and their order, and listValue is built in parallel to it, with
		// exactly one value per day.
		List<String> listDays = DateUtils.getCurrentData();
		List<Float> listValue = new ArrayList<Float>();
		for (int i = 0; i < listDays.size(); i++) {
			double money = 0.0;
			// Scans the whole income list for each day. The first entry whose date matches wins,
			// so a later duplicate for the same day is ignored, and a day with no match keeps 0.0.
			for (int j = 0; j < mBo.getIncomeList().size(); j++) {
				// substring(5) drops the first five characters, so a date in the form yyyy-MM-dd
				// compares as MM-dd against the day label. A date shorter than five characters
				// throws and ends in the catch in getData.
				String date = ((IncomeBo) mBo.getIncomeList().get(j)).getIncomeDate()
						.substring(5);
				double value = ((IncomeBo) mBo.getIncomeList().get(j)).getMoney();
				if (listDays.get(i).equals(date)) {
					money = value;
					break;
				}
			}
			listValue.add((float) money);
		}
		// The chart is made visible only after its data has been set.
		mObletoBarChart.setListDate(listDays, listValue);

		mObletoBarChart.setVisibility(View.VISIBLE);
	}
}
