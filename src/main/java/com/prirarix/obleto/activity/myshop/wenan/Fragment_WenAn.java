/*
 * Hosts the copywriting screen for one ShopItemBo: two FragmentWenanList pages in a non-swipeable
 * pager, index 0 for recommendation texts and 1 for the user's texts, switched by the two top text
 * items or the scrolling tabs. Each page fetches its data only when first shown, through
 * getFirstLoad. The edit button opens a photo source popup, and camera or album results are handed
 * to ACT_WenAnEdit. When that screen sets its static isSendSuccess flag, onResume switches to page
 * 1 and reloads it. The static WENAN_SOURCE_PAGE_ID and mActivity feed the report calls here and
 * in UserTextBoAdapter.
 */
package com.prirarix.obleto.activity.myshop.wenan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.obleto.AppPreference;
import com.prirarix.obleto.R;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.prirarix.yunjicore.base.FragmentAdapter;
import com.prirarix.obleto.report.ReportRequest;
import com.prirarix.obleto.utils.PhoneUtil;
import com.prirarix.obleto.utils.StringUtils;
import com.prirarix.yunjicore.view.NoScrollViewPager;
import com.prirarix.obleto.view.ScrollingTabsView;
import com.prirarix.obleto.view.TabsAdapter;
import com.obleto.prirarix.personalized.popwin.SelectPhontePopWindow;
import com.obleto.prirarix.album.PickOrTakeImageActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Fragment_WenAn extends Fragment implements View.OnClickListener{
	
	private View view;
	
	private NoScrollViewPager mViewPager;
	private List<String> mTitles;
	private TabAdapter mTitleAdapter;
	private ScrollingTabsView scrollingTabs;
	private TextView itemView01;
	private TextView itemView02;
	
	private ShopItemBo shopItemBo;
	private ImageView mGuideView;
	private SelectPhontePopWindow popwin;
	private String tempPath;
	/**
	 * Pages in tab order; position i holds the list created with "index" i.
	 */
	private List<FragmentWenanList> itemLists;
	private FragmentAdapter<FragmentWenanList> adapter;
	
	/**
	 * Last selected page; it stays -1 until the first pager callback and is used to start the
	 * first page's load exactly once.
	 */
	private int index = -1;
	/**
	 * Static so that the static report method can reach a context; it holds the most recently
	 * created host activity.
	 */
	private static Activity mActivity;
	/**
	 * Source page id sent with every report. The factory sets it from the caller's class and keeps
	 * it in a static, so a caller that matches no branch reuses the previous value.
	 */
	public static String WENAN_SOURCE_PAGE_ID;
	
	public static Fragment_WenAn newInstance() {
		Fragment_WenAn fragment = new Fragment_WenAn();
		return fragment;
	}

	/**
	 * 0 shows the top navigation bar and the first-use guide; any other value hides the bar.
	 */
	private int fromType = 0;
	public static Fragment_WenAn newInstance(ShopItemBo shopItemBo, int fromType, Context context){
		// Example: a Context whose simple class name is ACT_ItemDetail sets the source id to
		// 10019.
		String clazz = context.getClass().getSimpleName();
		if (clazz != null){
			if("ACT_NewItemList".equals(clazz)){
				WENAN_SOURCE_PAGE_ID = "10003";
			}else if("ACT_NewMyShop".equals(clazz)){
				WENAN_SOURCE_PAGE_ID = "10020";
			}else if ("ACT_MyShopBrandItems".equals(clazz)){
				WENAN_SOURCE_PAGE_ID = "10033";
			}else if ("ACT_ItemDetail".equals(clazz)){
				WENAN_SOURCE_PAGE_ID = "10019";
			}
		}
		Fragment_WenAn fragment =newInstance();
		Bundle bundle =new Bundle();
		bundle.putSerializable("shopItemBo", shopItemBo);
		bundle.putInt("fromType", fromType);
		fragment.setArguments(bundle);
		return  fragment;
	}
	
	/**
	 * Replaced by the "shopItemBo" argument in onCreateView whenever arguments are present.
	 */
	public void setData(ShopItemBo shopItemBo){
		this.shopItemBo =shopItemBo;
	}
	
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.act_wenan,null);
		Bundle bundle =getArguments();
		if(bundle !=null){
			shopItemBo =(ShopItemBo) bundle.getSerializable("shopItemBo");
			fromType = bundle.getInt("fromType");
		}
		initView();
		return view;
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mActivity =getActivity();
		itemLists = new ArrayList<FragmentWenanList>();
		mTitles = new ArrayList<String>();
		mTitles.add(getActivity().getResources().getString(R.string.wenan_item_01));
		mTitles.add(getActivity().getResources().getString(R.string.wenan_item_02));
		// Clears the flag before the pages exist, so a stale success from an earlier screen
		// doesn't trigger the reload in onResume.
		ACT_WenAnEdit.isSendSuccess = false;
		initFramentView();
	}
	
	
	private void initView(){
		mGuideView =(ImageView) view.findViewById(R.id.iv_wenan_guide);
		mViewPager = (NoScrollViewPager)view.findViewById(R.id.wenan_viewpager);
		scrollingTabs = (ScrollingTabsView) view.findViewById(R.id.wenan_scrollingtabs);
		view.findViewById(R.id.public_topnav_back).setOnClickListener(this);
		view.findViewById(R.id.public_topnav_ivright_layout).setOnClickListener(this);
		((ImageView) view.findViewById(R.id.public_topnav_ivright)).setImageResource(R.drawable.icon_top_edit);
		itemView01 = (TextView) view.findViewById(R.id.wenan_top_item01);
		itemView02 = (TextView) view.findViewById(R.id.wenan_top_item02);
		itemView01.setOnClickListener(this);
		itemView02.setOnClickListener(this);
		if (fromType == 0) {
			view.findViewById(R.id.public_topnav_layout).setVisibility(View.VISIBLE);
			view.findViewById(R.id.wenan_top_layout).setVisibility(View.VISIBLE);
			// The guide overlay shows until it is tapped once; the tap stores the guided flag
			// under this class name.
			boolean b =AppPreference.getInstance().activityIsGuided(getActivity(), getClass().getName());
			if (!b) {
				mGuideView.setVisibility(View.VISIBLE);
				mGuideView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AppPreference.getInstance().setIsGuided(getActivity(), Fragment_WenAn.this.getClass().getName());
						mGuideView.setVisibility(View.GONE);
					}
				});
			}
		}else{
			view.findViewById(R.id.public_topnav_layout).setVisibility(View.GONE);
			view.findViewById(R.id.wenan_top_layout).setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// After a send in ACT_WenAnEdit, this jumps to the user's texts and reloads them from page
		// 0 so the new entry appears.
		if(ACT_WenAnEdit.isSendSuccess){
			ACT_WenAnEdit.isSendSuccess =false;
			setTopItemStyle(1);
			FragmentWenanList itemList =itemLists.get(1);
			itemList.getReLoad();
		}
	}

	private void initFramentView(){
		

		for(int i=0;i<mTitles.size();i++){
			
			FragmentWenanList fragment = null;
			// After a restore, the child FragmentManager may already hold the pages; matching them
			// by their "index" argument reuses them instead of adding duplicates.
			for (Fragment f : getChildFragmentManager().getFragments()) {
				if (f instanceof FragmentWenanList && f.getArguments() != null && f.getArguments().getInt("index", -1) == i) {
					fragment = (FragmentWenanList) f;
				}
			}
			if (fragment == null) {
				fragment = new FragmentWenanList();
				Bundle bundle =new Bundle();
				bundle.putSerializable("shopItemBo", shopItemBo);
				bundle.putInt("index", i);
				fragment.setArguments(bundle);
			}
			itemLists.add(fragment);
		}

		// Keeping every page alive means switching tabs doesn't destroy a list along with its
		// loaded rows and paging state.
		mViewPager.setOffscreenPageLimit(itemLists.size());
		adapter = new FragmentAdapter<FragmentWenanList>(getChildFragmentManager(), itemLists);
		mViewPager.setAdapter(adapter);
		mTitleAdapter = new TabAdapter(mActivity, mTitles);
		scrollingTabs.setAdapter(mTitleAdapter);

		scrollingTabs.setViewPager(mViewPager);

		scrollingTabs.setOnPageChangeListener(new TableChangeListener());

		mViewPager.setCurrentItem(0);
		// Swiping is disabled, so pages change only through the tabs or the top items.
		mViewPager.setNoScroll(true);
		
		scrollingTabs.setTabClickListener(new ScrollingTabsView.TabClickListener() {

			@Override
			public void onClick(int position) {
				// Tapping the current tab does nothing; another tab starts its first load, which
				// FragmentWenanList ignores if it has already run.
				if (mViewPager.getCurrentItem() != position) {
					FragmentWenanList itemList =itemLists.get(position);
					itemList.getFirstLoad();
				}
			}
		});
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.public_topnav_back://返回
				getActivity().finish();
			break;

			case R.id.public_topnav_ivright_layout://创建文案
				report("10020.1.1", "10020.1");
				// The popup is created once and reused, and its item listener is set again on each
				// open.
				if(popwin ==null){
					popwin = new SelectPhontePopWindow(getActivity(), false);
				}
				popwin.showAtLocation(view, Gravity.CENTER, 0,0);
				popwin.setPopOnItemClickListener(new SelectPhontePopWindow.PopOnItemClickListener() {
					@Override
					public void onItemClick(int index) {
						// Item 0 starts a capture and keeps the returned path in tempPath, which
						// the request code 3 branch of onActivityResult reads; item 1 opens the
						// album picker with request code 1000.
						if(index ==0){
							tempPath = PhoneUtil.takePic(getActivity());
						} else if(index ==1){
							Intent intent =new Intent(getActivity(),PickOrTakeImageActivity.class);
							getActivity().startActivityForResult(intent, 1000);
						}
						popwin.dismiss();
					}
				});
				break;

			case R.id.wenan_top_item01:
				report("10020.2.1", "10020.2");
				setTopItemStyle(0);
			break;

			case R.id.wenan_top_item02:
				report("10020.2.2", "10020.2");
				setTopItemStyle(1);
			break;
		}
	}
	
	
	/**
	 * Resets both top items to the normal color, highlights the chosen one, then shows that page;
	 * 0 highlights the first item and any other value the second.
	 */
	private void setTopItemStyle(int index){
		itemView01.setTextColor(getActivity().getResources().getColor(R.color.bg_black_04));
		itemView02.setTextColor(getActivity().getResources().getColor(R.color.bg_black_04));
		if(index ==0){
			itemView01.setTextColor(getActivity().getResources().getColor(R.color.text_red_03));
		}else{
			itemView02.setTextColor(getActivity().getResources().getColor(R.color.text_red_03));
		}
		
		mViewPager.setCurrentItem(index);
	}
	
	
	/**
	 * Lets the host set the capture path that onActivityResult reads for request code 3.
	 */
	public void setTempPath(String tempPath){
		this.tempPath =tempPath;
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Album result: the "data" extra is the list of picked paths, passed on with the item to
		// ACT_WenAnEdit.
		if(requestCode == 1000){
			if(resultCode == Activity.RESULT_OK){
				if(data != null){
					ArrayList<String> list = (ArrayList<String>) data.getSerializableExtra("data");
					ACT_WenAnEdit.launch(shopItemBo, list, getActivity());
				}
			}
		}
		// Capture result: the single file at tempPath goes to the editor and is then broadcast to
		// the media scanner so the gallery lists it.
		if(requestCode ==3){
			if(Activity.RESULT_OK ==resultCode){
				String path  = new File(tempPath).getAbsolutePath();
				if(!StringUtils.isEmpty(path)){		
					ArrayList<String> list = new ArrayList<String>();
					list.add(path);
					ACT_WenAnEdit.launch(shopItemBo, list, getActivity());
					
					//刷新相册
					Intent intent2 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					intent2.setData(Uri.fromFile(new File(tempPath)));
					getActivity().sendBroadcast(intent2);
				}
			}
		}
	}
	
	
	class TableChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			// Because index starts at -1, the first scroll callback loads the page it reports,
			// covering the initial page even when no onPageSelected call arrives. The assignment
			// then stops this branch from running again.
			if (index == -1) {
				index = position;  
				FragmentWenanList itemList =itemLists.get(position);
				itemList.getFirstLoad();
			}

		}

		@Override
		public void onPageSelected(int position) {
			// Loads the selected page on its first visit and keeps the tab strip in step with the
			// pager.
			index = position;

			FragmentWenanList itemList =itemLists.get(position);
			itemList.getFirstLoad();

			scrollingTabs.selectTab(position);
		}
	}
	
	
	/**
	 * Builds one tab view per title, each inflated fresh from the category item layout.
	 */
	class TabAdapter implements TabsAdapter{

		private Activity mContext;
		private List<String> datas;

		public TabAdapter(Activity ctx, List<String> datas) {
			mContext = ctx;
			this.datas = datas;
		}

		@Override
		public View getView(int position) {
			View v =LayoutInflater.from(mContext).inflate(R.layout.itemlist_catorage_item, null);
			TextView txt = (TextView) v.findViewById(R.id.category_name_text);
			txt.setText(datas.get(position));
			return v;
		}
	}


	/**
	 * 文案统计
	 */
	public static void report(String event_id, String operation_area_id) {
		// Page id 10020 is fixed and the source id comes from the factory. Any exception is caught
		// and printed, so a failed report never interrupts the click that sent it.
		try {
			ReportRequest.requestWenanReport(event_id, null, Fragment_WenAn.WENAN_SOURCE_PAGE_ID, "10020", operation_area_id, null, null, mActivity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
