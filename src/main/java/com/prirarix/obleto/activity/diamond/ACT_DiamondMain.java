/*
 * Builds the diamond zone home screen. onCreate sets up an expandable list, a header with a banner
 * and three image tiles, and a footer spacer, then asks DiamondModel for the page data. loadData
 * fills the header and gives the common modules to DiamondExpandableListAdapter. The bottom button
 * shows the cart count, which is refreshed on creation, on a new intent and on some activity
 * results. Tapping it opens the cart. The page's WebView is paused, resumed and torn down along
 * with the activity.
 */
package com.prirarix.obleto.activity.diamond;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.ACT_Base;
import com.prirarix.obleto.activity.ACT_ItemDetail;
import com.prirarix.obleto.activity.yunjibuy.ACT_ObleToBuy;
import com.prirarix.obleto.bo.MsonryMainResponse;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.listener.LoadCallback2;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.LogCatUtils;
import com.prirarix.obleto.utils.PhoneUtil;
import com.prirarix.obleto.view.PublicNavigationView;
import com.prirarix.yunjicore.view.convenientbanner.ConvenientBanner;
import com.prirarix.yunjicore.view.convenientbanner.holder.CBViewHolderCreator;
import com.prirarix.yunjicore.view.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 钻石主页专区主页面
 */
public class ACT_DiamondMain extends ACT_Base  implements View.OnClickListener {
	private View mHeadView;  //头部布局
	private LinearLayout mImagesLayout ;
	private NetworkImageView mImage01, mImage02 ,mImage03;
	private ConvenientBanner mConvenientBanner;
	private DiamondExpandableListAdapter mAdapter;
	private ExpandableListView mListView;
	private TextView mBottomView;
	private WebView buyDetailWv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_diamond_main);
		// initView must run first because initHeadView calls mListView.setGroupIndicator, and
		// addFootView skips adding the footer when mListView is still null.
		initView();
		initHeadView();
		// initData starts the request whose success calls loadData, and loadData adds mHeadView to
		// the list, so the header has to be inflated before this call.
		initData();
	}


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only the cart count is refreshed here; the banner, tiles and module list are not
		// reloaded.
		getBottomH5Data();
	}

	@Override
	protected void onResume()
	{
		// The WebView is resumed before super.onResume, and only when the field is still set.
		if (this.buyDetailWv != null)
		{
			try
			{
				this.buyDetailWv.onResume();
				this.buyDetailWv.resumeTimers();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// There is no null check here; any exception, including one from a null buyDetailWv, is
		// caught and printed.
		try
		{
			this.buyDetailWv.onPause();
			this.buyDetailWv.pauseTimers();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		try
		{
			// Teardown order: stop loading, drop both clients, detach from the parent, clear cache
			// and history, then destroy and null the field. If any step throws, for example when
			// the parent is not a ViewGroup, every later step is skipped.
			this.buyDetailWv.stopLoading();
			this.buyDetailWv.setWebChromeClient(null);
			this.buyDetailWv.setWebViewClient(null);
			((ViewGroup)this.buyDetailWv.getParent()).removeView(buyDetailWv);
			this.buyDetailWv.clearCache(true);
			this.buyDetailWv.clearHistory();
			this.buyDetailWv.destroy();
			this.buyDetailWv = null;
		} catch (Exception e) {
			LogCatUtils.setLog(e);
			e.printStackTrace();
		}
	}

	private void initView(){
		this.mListView = (ExpandableListView) findViewById(R.id.listview_masonry_main);
		this.mBottomView = (TextView) findViewById(R.id.masonry_bottom_btn);
		this.buyDetailWv = (WebView) findViewById(R.id.item_webview);
		// The cart count is requested as soon as the bottom view is found, before any page data
		// arrives.
		getBottomH5Data();
	}
	private void initHeadView(){
		// Inflated with a null root, so it stays detached until loadData adds it as the list
		// header.
		this.mHeadView = getLayoutInflater().inflate(R.layout.item_diamond_mainhead, null);
		this.mConvenientBanner = (ConvenientBanner) mHeadView.findViewById(R.id.convenientBanner);
		this.mImagesLayout = (LinearLayout) mHeadView.findViewById(R.id.masonry_image_layout);
		this.mImage01 = (NetworkImageView) mHeadView.findViewById(R.id.masonry_image_01);
		this.mImage02 = (NetworkImageView) mHeadView.findViewById(R.id.masonry_image_02);
		this.mImage03 = (NetworkImageView) mHeadView.findViewById(R.id.masonry_image_03);

		// The first tile is two tiles' share of the screen width minus 2dp times 7/15, and its
		// height keeps a 507:592 ratio. For example, a 1080px screen where 2dp is 6px gives w =
		// 1074*7/15 = 501.2 and h = 592*501.2/507 ≈ 585.2, which are set as 501 by 585. Only
		// mImage01 is resized.
		float w = (PhoneUtil.getScreenWidth(this) - PhoneUtil.dip2px(this, 2.0f)) * 7.0f / 15.0f;
		float h = 592.0f * w / 507.0f;

		ViewGroup.LayoutParams lp = mImage01.getLayoutParams();
		lp.height = (int) h;
		lp.width = (int) w;
		mImage01.setLayoutParams(lp);

		// A null indicator removes the group expand arrow.
		this.mListView.setGroupIndicator(null);
		addFootView();
	}
	private void initData(){

		this.mBottomView.setOnClickListener(this);

		new PublicNavigationView(this, R.string.diamond_main_title, new PublicNavigationView.BackInterface() {

			@Override
			public void onBack() {
				finish();
			}
		});
		getData();
	}

	private void getBottomH5Data() {
		new DiamondModel(this).getCartGoodTotalShow(this, this.mBottomView, URIConstants.cartNumberUrl());
	}

	private void getData(){
		new DiamondModel(this).loadMasonryMainData(new LoadCallback2<MsonryMainResponse>() {
			@Override
			public void onSuccess(MsonryMainResponse response) {
				MsonryMainResponse.TData data = response.getData();
				loadData(data);
			}

			@Override
			public void onFailed() {

			}

		});
	}

	protected void loadData(MsonryMainResponse.TData data) {
		// A flag value of 0 shows the banner; any other value hides it. The urls are built in
		// goods order, so a banner position indexes straight into goods.
		if(data.getMainItemUse() == 0){
			this.mConvenientBanner.setVisibility(View.VISIBLE);
			final List<MsonryMainResponse.TData.MainItem> goods = data.getMainItemList();
			List<String> urls = new ArrayList<String>();
			for(int i = 0; i < goods.size(); i++){
				urls.add(goods.get(i).getImg());
			}

			this.mConvenientBanner.setPages(
					new CBViewHolderCreator<NetworkImageHolderView>() {
						@Override
						public NetworkImageHolderView createHolder() {
							return new NetworkImageHolderView();
						}
					}, urls).setPageIndicator(new int[]{R.drawable.indicator_uncheck_bg, R.drawable.indicator_select_bg}, 3).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).setOnItemClickListener(new OnItemClickListener(){

				@Override
				public void onItemClick(int position) {
					ACT_ItemDetail.launch(ACT_DiamondMain.this, goods.get(position).getItemId(), 0, true);
				}

			});
			
			// Only with more than one item does the banner show page points, loop and auto-turn
			// every 3000 ms. With one item, or with none, it stays static with the points hidden.
			if(goods.size() > 1){
				this.mConvenientBanner.setPointViewVisible(true);
				this.mConvenientBanner.setCanLoop(true);
				this.mConvenientBanner.startTurning(3000);
            }else{
            	this.mConvenientBanner.setPointViewVisible(false);
				this.mConvenientBanner.setCanLoop(false);
            }
		}else{
			this.mConvenientBanner.setVisibility(View.GONE);
		}
		
		
		// A value of 0 shows the tile row. At most the first three image modules are drawn, in
		// order onto tiles 1 to 3. With fewer modules, the later tiles get no image and no click
		// listener. An exception partway through is printed, and any tiles already filled stay as
		// they are.
		if(data.getImgModuleUse() == 0){
			this.mImagesLayout.setVisibility(View.VISIBLE);
			List<MsonryMainResponse.TData.ImgModule> imgs = data.getImgModuleList();
			try{
				if(imgs.size() > 0){
					CommonTools.showImage(this, imgs.get(0).getImg(), this.mImage01);
					this.mImage01.setOnClickListener(new ImageClickListener(imgs.get(0)));
				}
				if(imgs.size() > 1){
					CommonTools.showImage(this, imgs.get(1).getImg(), this.mImage02);
					this.mImage02.setOnClickListener(new ImageClickListener(imgs.get(1)));
				}
				if(imgs.size() > 2){
					CommonTools.showImage(this, imgs.get(2).getImg(), this.mImage03);
					this.mImage03.setOnClickListener(new ImageClickListener(imgs.get(2)));
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}else{
			this.mImagesLayout.setVisibility(View.GONE);
		}

		
		// The header is added here, when data arrives, so the list shows no banner or tiles until
		// the first successful response.
		this.mListView.addHeaderView(mHeadView);
		List<MsonryMainResponse.TData.CommonGoodModule> commdatas = data.getCommonModuleList();
		this.mAdapter = new DiamondExpandableListAdapter(this, commdatas);
		this.mListView.setAdapter(mAdapter);
		// Consuming every group click stops groups from collapsing. The loop below then expands
		// each index from 0 to the module list size minus one, after the adapter is set.
		this.mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				return true;
			}
		}); // 让子item能一直显示

		for (int i = 0; i < commdatas.size(); i++) {
			this.mListView.expandGroup(i);
		}
	}

	private class ImageClickListener implements View.OnClickListener{
		
		private MsonryMainResponse.TData.ImgModule vo;
		
		public ImageClickListener(MsonryMainResponse.TData.ImgModule vo) {
			super();
			this.vo = vo;
		}
		
		@Override
		public void onClick(View v) {
			// A null module, or one with module id 0, does nothing. Otherwise its name and id open
			// the product list.
			if(vo != null && vo.getVipModuleId() != 0){
				ACT_DiamondProductList.launch(ACT_DiamondMain.this, vo.getName(), vo.getVipModuleId());
			}
		}
		
	}
	protected void addFootView() {
		if(this.mListView != null){
			TextView view = new TextView(this);
			// The spacer height is 100 pixels, not dp, so its physical size changes with screen
			// density.
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100); 
			view.setBackgroundColor(getResources().getColor(R.color.bg_gray_05));
			view.setLayoutParams(lp);
			this.mListView.addFooterView(view);
		}
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.masonry_bottom_btn:
			ACT_ObleToBuy.launchCartActivity(this, URIConstants.cartUrl());
			break;

		default:
			break;
		}
	}

	/**
	 * Started without a request code, so this screen reports no result to its caller.
	 */
	public static void launch(Activity activity) {
		Intent intent = new Intent(activity, ACT_DiamondMain.class);
		activity.startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1000 is ACT_DiamondProductList.VIP_PRODUCTLIST_REQUEST_CODE, so returning from a product
		// list refreshes the cart count. resultCode is not checked.
		if(requestCode == 1004 || requestCode == 1002
				|| requestCode == 1000){
			getBottomH5Data();
		}
	}
}
