/*
 * Launch screen that shows downloaded advertisement images before login routing. onCreate sets up
 * views and calls getAdvertisementInfo. That method asks HttpHelper to fetch the ad JSON and then
 * checks which ad images already exist on disk. If any exist, message 0 on handler fades the
 * launch image and shows them in a ViewPager, advancing every five seconds. Reaching the last
 * page, dragging past it, pressing skip, or having no images all call checkInfo. checkInfo posts
 * to mHideHandler, which sends the user to registration when there is no ticket and otherwise
 * verifies it once before opening the main screen or registration. onDestroy clears pending
 * messages and nulls handler, so later reposts are skipped.
 */
package com.prirarix.obleto.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.obleto.AppPreference;
import com.prirarix.obleto.R;
import com.prirarix.obleto.ObleToApp;
import com.prirarix.obleto.activity.login.ACT_SmsRegister;
import com.prirarix.obleto.activity.main.ACT_NewMain;
import com.prirarix.obleto.network.HttpHelper;
import com.prirarix.obleto.service.DownloadImageService;
import com.prirarix.yunjicore.utils.ImageUtils;
import com.prirarix.obleto.utils.StringUtils;
import com.prirarix.obleto.utils.ObletoUtils;
import com.tencent.stat.StatService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ACT_SplashScreen extends ACT_Base implements View.OnClickListener {
	private final static boolean AUTO_HIDE = true;

	/**
	 * How long each ad page stays before the pager auto-advances.
	 */
	private final static int ADVERTISEMENT_MILLIS = 5000;

	/**
	 * Delay before the first step after launch, whether that step is showing ads or checking
	 * login.
	 */
	private final static int AUTO_HIDE_DELAY_MILLIS = 500;

	private final static boolean TOGGLE_ON_CLICK = true;

	/**
	 * Id from the latest fetched ad JSON; compared with the stored id to decide whether to
	 * download every image again.
	 */
	public static long advertisementId = 0;

	public static final String ADVERTISEMENT_ID = "advertisementId";

	private static final int UPDATE = 1, UPDATE_NO = 2;

	/**
	 * Kept distinct from 0 so the fade-in message and the auto-advance message can be removed
	 * separately.
	 */
	public static final int HANDLER_WHAT_AD_CODE = 1000;
	private Activity context;
	/**
	 * Queried by verifyUserByTicket; the callbacks act only on which of them fires, without
	 * reading the response body.
	 */
	private String checkTicketurl = "https://app.storefront.example/shopapp/app/checkTicket.json";
	private final boolean isDebug = false;

	/**
	 * Empty until getAdvertisementInfo runs; cancelAllAdRequest then uses it as the cancellation
	 * tag.
	 */
	private String adUrl = "";

	/**
	 * Set before verifying and cleared in every callback, so only one verification runs at a time.
	 */
	private boolean isCheckTicketLoading = false;

	private ImageView launchImg;

	private HttpHelper helper;

	private LinearLayout mIndicatorLayou;

	private ViewPager mViewPager;

	private TextView mJumpImage;

	private ArrayList<String> imgUrls;

	private int currentIndex;

	/**
	 * Ad images are stored here as the MD5 hex of their URL plus ".png".
	 */
	public static final String IMGPATH = ObleToApp.PIC_STORAGE_DIR + "/";

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:// 启动图淡出，展示已下载的广告图
					// 先做动画
					AlphaAnimation launchAnim = new AlphaAnimation(1F, 0.3F);
					launchAnim.setDuration(500);
					launchAnim.setFillAfter(true);
					launchImg.startAnimation(launchAnim);
					launchImg.setVisibility(View.GONE);
					// Re-reads the files, so if none remain the ads are skipped and login routing
					// starts at once.
					List<String> lists = getDownImgFile();
					if (lists.size() > 0) {
						mJumpImage.setVisibility(View.VISIBLE);
						mPageAdapter = new PageViewAdapter(ACT_SplashScreen.this, lists);
						mViewPager.setAdapter(mPageAdapter);
						mViewPager.setOnPageChangeListener(new ViewPagerChangeListener());
						mViewPager.setCurrentItem(0);
						// Indicator dots are built only for two or more images; with one image
						// onPageSelected finds no children.
						if (lists.size() > 1) {
							initIndicator(mViewPager, 0);
						}
						// handler is nulled in onDestroy, so this check stops a destroyed activity
						// from rescheduling.
						if (handler != null) {
							handler.sendEmptyMessageDelayed(HANDLER_WHAT_AD_CODE, ADVERTISEMENT_MILLIS);
						}

					} else {
						checkInfo(0);
					}
					break;

				case HANDLER_WHAT_AD_CODE:// 广告图跳转
					int cItem = mViewPager.getCurrentItem();
					// With 3 pages and current item 2, 2+1 equals 3, so routing starts; on item 0
					// or 1 the pager advances and the next tick is scheduled.
					if ((cItem + 1) == mPageAdapter.getCount()) {
						checkInfo(0);
					} else {
						mViewPager.setCurrentItem(cItem + 1);
						if (handler != null) {
							handler.sendEmptyMessageDelayed(HANDLER_WHAT_AD_CODE, ADVERTISEMENT_MILLIS);
						}
					}

					break;

				default:
					break;
			}
		}
	};

	/**
	 * Every exit from the splash goes through here, because only mHideHandler decides where to
	 * navigate.
	 */
	private void checkInfo(long delay) {
		Message msg = new Message();
		msg.what = UPDATE;
		mHideHandler.sendMessageDelayed(msg, delay);
	}

	/**
	 * The check at the end reads whatever ad list AppPreference holds when it runs, which is the
	 * earlier list unless the callback has already stored the new one.
	 */
	private void getAdvertisementInfo() {
		// The timestamp makes every request URL different, so no cached copy of the ad JSON is
		// returned.
		adUrl = "https://static.storefront.example/guide/advertisement.txt?time=" + System.currentTimeMillis();
		helper.getNomal(adUrl, new HttpHelper.CallBack() {

			@Override
			public void onSuccess(JSONObject obj) {
				try {
					AppPreference.getInstance().setADJson(obj);
					advertisementId = obj.getLong(ADVERTISEMENT_ID);
					JSONArray array = obj.getJSONArray("imgUrls");
					if (array != null) {
						for (int i = 0; i < array.length(); i++) {
							imgUrls.add(array.getString(i));
						}
					}
					long locationId = AppPreference.getInstance().getLong(ADVERTISEMENT_ID);
					// Example: stored id 4 and fetched id 5 downloads every listed image again; an
					// equal or lower fetched id only fills in missing files through checkFileExit.
					if (locationId < advertisementId) {
						DownloadImageService.startServices(ACT_SplashScreen.this, imgUrls, 0);
					} else {
						checkFileExit();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onNotConnected() {

			}

			@Override
			public void onFailure(int errorCode, String errorMsg) {

			}
		});
		// Any image already on disk leads to the ad pager after 500 ms; otherwise login routing
		// starts after the same delay.
		if (checkFileExit()) {
			handler.sendMessageDelayed(handler.obtainMessage(0), AUTO_HIDE_DELAY_MILLIS);
		} else {
			checkInfo(AUTO_HIDE_DELAY_MILLIS);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This flag is set when the launch only brings an existing task forward; finishing here
		// keeps a second splash from covering the running app.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
			return;
		}
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		context = this;
		// Must come before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_splashscreen);
		helper = new HttpHelper(this);
		mJumpImage = (TextView) findViewById(R.id.splash_jump_img);
		launchImg = (ImageView) findViewById(R.id.obleto_launch_img);
		mViewPager = (ViewPager) findViewById(R.id.viewpager_splashscreen);
		mIndicatorLayou = (LinearLayout) findViewById(R.id.indicator_layout_splashscreen);
		mJumpImage.setOnClickListener(this);
		// Created before getAdvertisementInfo because its callback appends to this list and
		// checkFileExit passes it on.
		imgUrls = new ArrayList<String>();
		StatService.trackCustomEvent(this, "onCreate", "1");
		getAdvertisementInfo();

	}

	@Override
	public void finish() {
		// Runs on every finish path, so leaving the splash also cancels the ad JSON request.
		cancelAllAdRequest();
		super.finish();
	}

	private void cancelAllAdRequest() {
		try {
			if (!StringUtils.isEmpty(adUrl)) {
				ObleToApp.getInstance().getmQueue().cancelAll(adUrl);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// Removing the pending messages and then nulling handler stops both the ad sequence and
		// any navigation after destruction.
		if (handler != null) {
			if (handler.hasMessages(0)) {
				handler.removeMessages(0);
			}
			if (handler.hasMessages(HANDLER_WHAT_AD_CODE)) {
				handler.removeMessages(HANDLER_WHAT_AD_CODE);
			}
			handler = null;
		}
		if (mHideHandler != null) {
			if (mHideHandler.hasMessages(UPDATE)) {
				mHideHandler.removeMessages(UPDATE);
			}
		}
		super.onDestroy();
	}

	/**
	 * Keeps stored URLs, in order, whose image file exists; each file name is built the same way
	 * as in checkFileExit and the adapter.
	 */
	private List<String> getDownImgFile() {
		List<String> list = new ArrayList<String>();
		List<String> imgs = AppPreference.getInstance().getADJson();
		for (int i = 0; i < imgs.size(); i++) {
			String imgUrl = imgs.get(i);
			String imgName = ImageUtils.md5Hex(imgUrl) + ".png";
			File f = new File(IMGPATH + imgName);
			if (f.exists()) {
				list.add(imgUrl);
			}
		}
		return list;
	}

	/**
	 * Example: 3 stored URLs with 1 file missing gives fcount 2, which starts a download (mode 1)
	 * and returns true; all 3 missing gives 0, which downloads and returns false; an empty list
	 * returns false without downloading.
	 */
	private boolean checkFileExit() {
		boolean isHasFiles = false;
		List<String> imgs = AppPreference.getInstance().getADJson();
		if (imgs.size() == 0) {
			return isHasFiles;
		}
		int fcount = imgs.size();
		for (int i = 0; i < imgs.size(); i++) {
			String imgUrl = imgs.get(i);
			String imgName = ImageUtils.md5Hex(imgUrl) + ".png";
			File f = new File(IMGPATH + imgName);
			if (!f.exists()) {
				fcount -= 1;
			}
		}
		if (fcount < imgs.size()) {
			// Passes imgUrls, which holds only the URLs the callback has appended during this run.
			DownloadImageService.startServices(this, imgUrls, 1);
		}
		if (fcount != 0) {
			isHasFiles = true;
		}
		return isHasFiles;
	}

	protected PageViewAdapter mPageAdapter;

	class ViewPagerChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * 是否继续滑动的标志
		 */
		int index = 0;

		/**
		 * Any change of scroll state restarts the five-second timer, so a manual swipe postpones
		 * auto-advance.
		 */
		@Override
		public void onPageScrollStateChanged(int position) {
			if (handler != null) {
				handler.removeMessages(HANDLER_WHAT_AD_CODE);
				handler.sendEmptyMessageDelayed(HANDLER_WHAT_AD_CODE, ADVERTISEMENT_MILLIS);
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Example with 3 pages: the first callback at position 2 sets index to 3, and the next
			// callback still at position 2 sees index equal to 3, resets it and starts routing.
			if (position == mPageAdapter.getCount() - 1) {// is last
				if (index == mPageAdapter.getCount()) {
					index = 0;
					checkInfo(0);
				} else {
					index = position + 1;
				}
			} else {
				index = position;
			}
		}

		@Override
		public void onPageSelected(int position) {
			currentIndex = position;
			// 设置底部小点选中状态
			for (int i = 0; i < mIndicatorLayou.getChildCount(); i++) {
				ImageView img = (ImageView) mIndicatorLayou.getChildAt(i);
				img.setImageResource(i == position ? R.drawable.indicator_select_bg : R.drawable.indicator_uncheck_bg);
			}

		}
	}

	// 页面适配器
	class PageViewAdapter extends PagerAdapter {
		/**
		 * One ImageView per URL; every bitmap is decoded from disk when the adapter is built.
		 */
		private List<View> list = new ArrayList<View>();

		public PageViewAdapter(Context context, List<String> mUrls) {

			// A null or empty list leaves the adapter with zero pages.
			if (mUrls != null && mUrls.size() > 0) {
				for (int i = 0; i < mUrls.size(); i++) {
					ImageView imageView = new ImageView(context);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					String pathName = IMGPATH + ImageUtils.md5Hex(mUrls.get(i)) + ".png";
					imageView.setImageBitmap(BitmapFactory.decodeFile(pathName));
					list.add(imageView);
				}
			}
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Pages are the views themselves, so identity comparison is enough.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(list.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Removing the view first means a page whose view is still attached is not added to
			// the container twice.
			container.removeView(list.get(position));
			container.addView(list.get(position), 0);
			return list.get(position);
		}
	}

	/**
	 * Adds one dot per page with 10 px margins on each side, then marks the dot at index as
	 * selected.
	 */
	private void initIndicator(ViewPager pager, int index) {
		int count = pager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			ImageView imgview = new ImageView(context);
			imgview.setImageResource(R.drawable.indicator_uncheck_bg);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = 10;
			params.rightMargin = 10;
			mIndicatorLayou.addView(imgview, params);
		}
		ImageView img = (ImageView) mIndicatorLayou.getChildAt(index);
		img.setImageResource(R.drawable.indicator_select_bg);

	}

	/**
	 * The single routing point: no stored ticket goes to registration, otherwise the ticket is
	 * verified at most once at a time.
	 */
	private Handler mHideHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String ticket = ObleToApp.getInstance().getTicket();
			if (StringUtils.isEmpty(ticket)) {
				Intent intent = new Intent(ACT_SplashScreen.this, ACT_SmsRegister.class);
				startActivity(intent);
				finish();
			} else {
				if (!isCheckTicketLoading) {
					isCheckTicketLoading = true;
					verifyUserByTicket();
				}
			}

		}
	};

	private void verifyUserByTicket() {
		helper.get(checkTicketurl, 1000, new HttpHelper.CallBack() {

			@Override
			public void onSuccess(JSONObject obj) {
				// Any success opens the main screen; the flag is cleared before the splash
				// finishes.
				ACT_NewMain.startMainActivity(context);
				isCheckTicketLoading = false;
				finish();
			}

			@Override
			public void onNotConnected() {
				toast(R.string.network_notconn_error);
				// Both failure paths clear stored location data and send the user to registration.
				ObletoUtils.clearLocationData(context);
				Intent intent = new Intent(context, ACT_SmsRegister.class);
				startActivity(intent);
				isCheckTicketLoading = false;
				finish();
			}

			@Override
			public void onFailure(int errorCode, String errorMsg) {
				toast(errorMsg);
				ObletoUtils.clearLocationData(context);
				Intent intent = new Intent(context, ACT_SmsRegister.class);
				startActivity(intent);
				isCheckTicketLoading = false;
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.splash_jump_img:
			// The skip control ends the ads at once and starts login routing.
			checkInfo(0);
			break;

		default:
			break;
		}

	}

}
