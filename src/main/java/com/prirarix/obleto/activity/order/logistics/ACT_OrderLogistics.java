/*
 * Shows an order's shipping packages as a row of selectable tabs above a swipeable pager, with one
 * page per package. onCreate creates empty lists, binds the views in init, then asks
 * OrderLogisticsModel to fetch data. The success callback stores the shipped-package list and the
 * waiting-to-ship package, then calls getInfoData. getInfoData builds fragments and tab names as
 * two parallel lists, and setView turns them into tab views, wires the pager adapter and fills
 * page 0. Tab clicks and page swipes both update currentIndex and call setStatus on every tab,
 * which keeps the highlight and the visible page in step.
 */
package com.prirarix.obleto.activity.order.logistics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.prirarix.obleto.R;
import com.prirarix.obleto.bo.LogistcsOrderBo;
import com.prirarix.obleto.comm.ActivityManagers;
import com.prirarix.obleto.view.PublicNavigationView;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.List;

public class ACT_OrderLogistics extends FragmentActivity {

	private OrderLogisticsModel model;
	private String orderId;

	private LogistcsOrderBo.OrderPackageInfo packageInfo;
	private List<LogistcsOrderBo.OrderPackageInfo> packageInfos;

	private List<String> packageNames;
	private List<LogistcsTypeView> typeViews;

	private LogisticsInfoAdapter logisticsInfoAdapter;
	private List<Fragment_LogisticsInfo> fragment_PackageInfos;

	/**
	 * Intent extra key read in onCreate. It must match the "orderId" literal that launch writes.
	 */
	private static final String ORDERID = "orderId";
	private LinearLayout typeLayout;
	private ViewPager infoViewPager;

	/**
	 * -1 means no tab has been selected yet. setView turns it into 0 before the tabs are drawn.
	 */
	private int currentIndex = -1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_orderlogistics);
		orderId = getIntent().getStringExtra(ORDERID);
		model = new OrderLogisticsModel(this);
		ActivityManagers.getInstance().addActivity(this);
		fragment_PackageInfos = new ArrayList<>();
		typeViews = new ArrayList<>();
		packageNames = new ArrayList<>();

		init();
		getData();
	}

	private void getData() {
		model.setLogisticsInterface(logisticsInterface);
		model.getLogisticsData(orderId);
	}

	/**
	 * Fragments and names are kept index-aligned. The waiting package is appended first, then each
	 * shipped package is inserted at the front. For example, two shipped packages plus a waiting
	 * one give names [package 2, package 1, sending], so the waiting entry always ends up last.
	 */
	private void getInfoData(){

		if(packageInfo != null){
			Fragment_LogisticsInfo fragment = new Fragment_LogisticsInfo();
			fragment.setLogoSendItem(true);
			fragment_PackageInfos.add(fragment);
			packageNames.add(getString(R.string.sending));
		}

		if(packageInfos != null && packageInfos.size() > 0){
			for(int i = 1; i <= packageInfos.size(); i ++) {
				Fragment_LogisticsInfo fragment = new Fragment_LogisticsInfo();
				fragment.setLogoSendItem(false);
				fragment_PackageInfos.add(0, fragment);
				packageNames.add(0, String.format(getString(R.string.orderdetail_logistics_num), i));
			}
		}

		setView();
	}

	private void setView(){

		if(currentIndex == -1)
			currentIndex = 0;

		if(packageNames != null) {

			// The tab row is hidden only when there is exactly one shipped package and no waiting
			// package. Every other case shows it, even when it has no tabs.
			if(packageInfo == null && packageInfos != null && packageInfos.size() == 1){
				typeLayout.setVisibility(View.GONE);
			}
			else{
				typeLayout.setVisibility(View.VISIBLE);
			}

			for (int i = 0; i < packageNames.size(); i++) {

				String packageName = packageNames.get(i);
				LogistcsTypeView typeView = new LogistcsTypeView(ACT_OrderLogistics.this, i);

				// The last tab is the waiting package whenever packageInfo exists, matching the
				// order built in getInfoData.
				if(packageInfo != null && i == packageNames.size() - 1){
					typeView.setSendItem(true);
				}
				else{
					typeView.setSendItem(false);
				}

				typeView.setClickListener(clickListener);
				// Highlights the tab whose index equals currentIndex, which is 0 on first display.
				typeView.setData(packageName, currentIndex);

				typeViews.add(typeView);
				typeLayout.addView(typeView.getView());
			}
		}

		logisticsInfoAdapter = new LogisticsInfoAdapter(getSupportFragmentManager(), fragment_PackageInfos);
		// Keeping every page alive means a fragment that has received its data is never recreated
		// empty when the user swipes away and back.
		infoViewPager.setOffscreenPageLimit(fragment_PackageInfos.size());
		infoViewPager.setAdapter(logisticsInfoAdapter);
		infoViewPager.setCurrentItem(0);

		// The page-change listener is attached only afterwards, so page 0 is filled here. If the
		// waiting fragment is the only page, it gets packageInfo; otherwise page 0 is
		// packageInfos[0].
		if(packageInfo != null && fragment_PackageInfos.size() - 1 == 0){
			fragment_PackageInfos.get(0).setData(packageInfo);
		} else if(packageInfos != null && packageInfos.size() > 0){
			fragment_PackageInfos.get(0).setData(packageInfos.get(0));
		}

		infoViewPager.setOnPageChangeListener(new LogisticsInfoOnPageChange());
	}

	/**
	 * Serves the activity's own fragment list by position; getCount treats a null list as empty.
	 */
	class LogisticsInfoAdapter extends FragmentPagerAdapter {

		private List<Fragment_LogisticsInfo> list;

		public  LogisticsInfoAdapter(FragmentManager manager, List<Fragment_LogisticsInfo> list) {
			super(manager);
			this.list = list;
		}

		@Override
		public Fragment getItem(int position) {
			return list.get(position);
		}

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}
	}

	class LogisticsInfoOnPageChange implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			
			infoViewPager.setCurrentItem(position);
			
			for(int i = 0; i < typeViews.size(); i ++){
				typeViews.get(i).setStatus(position);
			}

			if(packageInfo != null && position == fragment_PackageInfos.size() - 1){
				fragment_PackageInfos.get(position).setData(packageInfo);
			}
			else{
				fragment_PackageInfos.get(position).setData(packageInfos.get(position));
			}
			
			currentIndex = position;
		}
	}

	private LogistcsTypeView.LogistcsTypeOnClickListener clickListener = new LogistcsTypeView.LogistcsTypeOnClickListener() {
		@Override
		public void onClickListener(int position) {

			// Tapping the tab that is already selected does nothing. Otherwise setCurrentItem
			// triggers onPageSelected, which repeats the highlight update and loads the page's
			// data.
			if(position != currentIndex){
				for(int i = 0; i < typeViews.size(); i ++){ 
					typeViews.get(i).setStatus(position);
				}
				currentIndex = position;
				infoViewPager.setCurrentItem(position);
			}
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	private OrderLogisticsModel.LogisticsInterface logisticsInterface = new OrderLogisticsModel.LogisticsInterface() {

		@Override
		public void onSuccess(LogistcsOrderBo bo) {
			// A null response builds nothing, so the pager never gets an adapter.
			if (bo != null) {
				packageInfos = bo.getOrderPackageInfoList();
				packageInfo = bo.getWaitSendPackageInfo();
				getInfoData();
			}
		}
	};

	private void init() {

		typeLayout = (LinearLayout) this.findViewById(R.id.logistics_type_layout);
		infoViewPager = (ViewPager) this.findViewById(R.id.logistcs_info_viewpager);
		new PublicNavigationView(ACT_OrderLogistics.this, getString(R.string.orderdetail_logistics_info), new PublicNavigationView.BackInterface(){

			@Override
			public void onBack() {
				finish();
			}
		});
	}

	/**
	 * Starts this screen for one order, passing its id under the key onCreate reads.
	 */
	public static void launch(Context context, String orderId){
		Intent intent = new Intent(context, ACT_OrderLogistics.class);
		intent.putExtra("orderId", orderId);
		context.startActivity(intent);
	}
}
