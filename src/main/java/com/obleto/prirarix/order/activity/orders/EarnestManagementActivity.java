/*
 * Hosts the deposit management screen as two EarnestFragment pages in a pager that cannot be
 * swiped, with a TabView that switches between them. The launch extras choose the starting page
 * and the tab type handed to both fragments. initView reads those extras, wires the listeners,
 * registers an OrderPresenter and asks it for the deposit summary. When showEarnestManage receives
 * the summary, each page gets its data to refresh its tab titles. Payment results arriving in
 * onActivityResult are passed to PayTools.
 */
package com.obleto.prirarix.order.activity.orders;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.IntRange;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.yunjicore.base.FragmentAdapter;
import com.prirarix.yunjicore.view.NoScrollViewPager;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.orders.contract.OrderContract;
import com.obleto.prirarix.order.activity.orders.presenter.OrderPresenter;
import com.obleto.prirarix.order.activity.orders.view.TabView;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.EarnestManageBo;
import com.obleto.prirarix.personalized.utils.PayTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 定金管理
 */
@Route(path = "/order/earnestlist")
public class EarnestManagementActivity extends YJSwipeBackActivity implements OrderContract.PreSaleOrderView {
	@BindView(R.id.new_topnav_back) ImageView newTopnavBack;
	public OrderPresenter presenter;
	@BindView(R.id.earnest_viewpager) NoScrollViewPager mainViewpager;
	@BindView(R.id.tabView) TabView tabView;
	public List<EarnestFragment> fragments;
	public EarnestFragment firstFragment;
	public EarnestFragment secondFragment;
	public FragmentAdapter<EarnestFragment> fragmentAdapter;
	public int type;
	public int tabType;

	/**
	 * Opens the deposit management page on the given tab.
	 */
	public static void start(Context context, @IntRange(from = 0, to = 1) int type,@IntRange(from = 0, to = 2) int tabType) {
		// Both values travel as int extras, and initView reads them back with a default of 0, so a
		// missing extra opens the first page.
		Intent intent = new Intent();
		intent.setClass(context, EarnestManagementActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("tabType", tabType);
		context.startActivity(intent);
	}

	@Override
	public void initView() {
		// Swiping is turned off, so the page changes only through the tab listener or
		// setCurrentItem calls.
		mainViewpager.setNoScroll(true);
		type = getIntent().getIntExtra("type", 0);
		tabType = getIntent().getIntExtra("tabType", 0);
		bindListeners();
		// The presenter has to be registered here, because loadEarnestManage at the end of this
		// method uses it.
		initPresenter();
		firstFragment = EarnestFragment.newInstance(0,tabType);
		secondFragment = EarnestFragment.newInstance(1, tabType);
		fragments = new ArrayList<>();
		fragments.add(firstFragment);
		fragments.add(secondFragment);

		fragmentAdapter = new FragmentAdapter<>(getSupportFragmentManager(),fragments);
		mainViewpager.setAdapter(fragmentAdapter);
		// With the limit equal to the page count, which is two here, both pages stay attached
		// while switching.
		mainViewpager.setOffscreenPageLimit(fragments.size());

		// The tab and the pager are set separately to the same index. For example, type 1
		// highlights the second tab and shows secondFragment.
		tabView.selectTab(type,false);
		mainViewpager.setCurrentItem(type);
		presenter.loadEarnestManage();
	}

	@Override
	public void showEarnestManage(EarnestManageBo bo) {
		// A null response, or a response without data, leaves the tab titles as they are.
		if (bo == null || bo.getData() == null) {
			return;
		}
		EarnestManageBo.DataBean dataBean = bo.getData();

		for (BaseYJFragment fragment : fragments) {
			if (fragment instanceof EarnestFragment) {
				((EarnestFragment) fragment).updateTabTitles(dataBean);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		PayTools.handlePayActivityResult(activity, requestCode, resultCode, data);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clears the pay listener each time the page comes back to the foreground.
		PayTools.setPayListener(null);
	}

	@Override
	public void showPreSaleError(int loadType, String serMsg) {

	}

	@Override
	public String getPageId() {
		return "page-10244";
	}

	public final void bindListeners() {
		newTopnavBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		newTopnavBack.setBackgroundColor(getResources().getColor(R.color.bg_fAfAfA));
		tabView.setOnTabSelectedListener(new TabView.OnTabSelectedListener() {
			@Override
			public void onTabSelected(int pos) {
				// Passing false switches the page without the smooth scroll animation.
				mainViewpager.setCurrentItem(pos,false);
			}
		});
	}

	@Override
	public int setLayoutId() {
		return R.layout.yj_order_earnest_manager;
	}


	public final void initPresenter() {
		// The same key, 1000, registers the presenter and fetches it back. putView then attaches
		// this activity as the view under key 1011.
		addPresenter(1000, new OrderPresenter(context, 1000));
		presenter = getPresenter(1000, OrderPresenter.class);
		presenter.putView(1011, this);
	}
}
