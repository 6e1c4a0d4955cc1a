/*
 * Settings screen that reads an optional VersionBo from its launch intent, fills rows for version,
 * cache size, pay-password and medal status, and routes row clicks to other screens, web pages, a
 * chat, an update dialog or a cache wipe. Setup runs once in onCreate through initViews, which
 * also starts two network loads whose callbacks update views later. Two Handlers split the work:
 * mHandler, built in initViews, is where clearCache posts its finishing step, while handler
 * receives version results from ObletoUtils.getVersionData. Returning screens trigger refreshes
 * through onActivityResult, keyed by request code.
 */
package com.prirarix.obleto.activity.setting;

import com.obleto.prirarix.personalized.AppUrlConfig;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.prirarix.obleto.AppPreference;
import com.prirarix.obleto.R;
import com.prirarix.obleto.ObleToApp;
import com.prirarix.obleto.activity.ACT_Base;
import com.prirarix.obleto.activity.accountinfo.ACT_AccountInfo;
import com.prirarix.obleto.activity.main.MainModel;
import com.prirarix.obleto.activity.mymedal.ACT_MyMedal;
import com.prirarix.obleto.activity.team.ACT_InviteOpenShop;
import com.prirarix.obleto.activity.web.ACT_WebView;
import com.prirarix.obleto.activity.yunjibuy.ACT_ObleToBuy;
import com.prirarix.obleto.bo.OnlineTestBo;
import com.prirarix.obleto.bo.VersionBo;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.comm.XNtools;
import com.prirarix.obleto.listener.LoadCallback2;
import com.prirarix.obleto.network.DownloadApk;
import com.prirarix.obleto.service.LogcatService;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.LogCatUtils;
import com.prirarix.obleto.utils.StringUtils;
import com.prirarix.obleto.utils.ObletoUtils;
import com.prirarix.obleto.utils.cache.DiskImageCache;
import com.prirarix.obleto.view.CustomDialog;
import com.prirarix.obleto.view.CustomPromptDialog;
import com.prirarix.obleto.view.PublicNavigationView;
import com.prirarix.obleto.view.UpdateVersionView;

import java.util.HashMap;

/**
 * The activity itself is the click listener only for the account-info and medal rows; every other
 * row uses mOnButtonClickListener.
 */
public class ACT_Setting extends ACT_Base implements View.OnClickListener {
	/**
	 * Intent extra key under which a caller passes the VersionBo read in onCreate; without it, no
	 * version data exists until the upgrade row fetches it.
	 */
	public static final String VERSIONBO_KEY = "versionBo";
	private RelativeLayout mCleancacheText;
	private RelativeLayout mTvUpgrade;
	private TextView updateNameTv, cacheSizeTv;
	private RelativeLayout consultLayout;
	private UpdateVersionView dialog;
	private Context mContext;
	private ImageView newVerBv, pwdImg;
	private VersionBo bo;
	private TextView payPwdTv, weiXinNickNameTv;
	private RelativeLayout addressLaout, payPwdLayout;

	private Dialog mProgressDlg;
	private final static String userLogout = "https://app.storefront.example/shopapp/app/userLogOut.json"; // 用户注销
	/**
	 * Read once in onCreate and appended to the address and pay-password page URLs.
	 */
	private int shopId;
	private RelativeLayout onlinetestLayout;
	private RelativeLayout inviteFriendsLayout;
	private TextView mOnlineTestResult;
	private CustomPromptDialog promptDialog;
	private TextView mChangeNetwork;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_setting);
		// Read before initViews, which uses bo to decide the new-version badge; a missing extra
		// leaves bo null.
		bo=(VersionBo) getIntent().getSerializableExtra(VERSIONBO_KEY);
		shopId = ObleToApp.getInstance().getShopSummaryBo().getShopId();
		initViews();
	}

	private void initViews() {
		mContext = this;

		// Both dialogs are built once and reused by every upgrade click and version result;
		// promptDialog has an empty message and a single confirm button.
		dialog = new UpdateVersionView(this);
		promptDialog = new CustomPromptDialog(mContext, mContext.getString(R.string.upgrade_notice), "", mContext.getString(R.string.confirm));

		pwdImg = (ImageView) findViewById(R.id.setting_pwd_img);
		mCleancacheText = (RelativeLayout) findViewById(R.id.tvCleanCache);
		mCleancacheText.setOnClickListener(mOnButtonClickListener);
		updateNameTv = (TextView) findViewById(R.id.setting_update_name);
		mTvUpgrade = (RelativeLayout) findViewById(R.id.upgrade);

		consultLayout = (RelativeLayout) findViewById(R.id.setting_consult_layout);
		onlinetestLayout=(RelativeLayout) findViewById(R.id.setting_onlinetest_layout);
		inviteFriendsLayout=(RelativeLayout) findViewById(R.id.setting_invitefriends_layout);
		inviteFriendsLayout.setOnClickListener(mOnButtonClickListener);
		mOnlineTestResult=(TextView) findViewById(R.id.setting_onlinetest_result);

		cacheSizeTv = (TextView) findViewById(R.id.setting_cachesize_tv);
		weiXinNickNameTv = (TextView) findViewById(R.id.setting_weixin_nickname_tv);
		final DiskImageCache dic = new DiskImageCache();
		// The size text is read once here and refreshed again only after clearCache finishes.
		cacheSizeTv.setText(dic.getTotalCacheSize());

		ObleToApp.getInstance().getShopSummaryBo();
		consultLayout.setVisibility(View.VISIBLE);

		addressLaout = (RelativeLayout) findViewById(R.id.setting_goodaddress);
		payPwdLayout = (RelativeLayout) findViewById(R.id.setting_paypwd);
		payPwdTv = (TextView) findViewById(R.id.setting_paypassword_hint_tv);

		addressLaout.setOnClickListener(mOnButtonClickListener);
		payPwdLayout.setOnClickListener(mOnButtonClickListener);
		consultLayout.setOnClickListener(mOnButtonClickListener);
		
		
		String version = ObletoUtils.getAPPVersion(this);
		updateNameTv.setText(version);
		mTvUpgrade.setOnClickListener(mOnButtonClickListener);
		onlinetestLayout.setOnClickListener(mOnButtonClickListener);

		newVerBv = (ImageView) findViewById(R.id.setting_newversion_bv);
		// The badge shows only when a passed VersionBo has a strictly higher version number than
		// the installed app, e.g. 120 against 118 shows it, while equal numbers hide it.
		if (bo != null) {
			if (bo.getVersionNum() > ObletoUtils.getAPPVersionNum(this)) {
				newVerBv.setVisibility(View.VISIBLE);
			} else {
				newVerBv.setVisibility(View.GONE);
			}
		} else {
			newVerBv.setVisibility(View.GONE);
		}

		findViewById(R.id.tvchangehttp).setOnClickListener(mOnButtonClickListener);
		mChangeNetwork = (TextView) findViewById(R.id.tv_network);
		findViewById(R.id.myteacher).setOnClickListener(mOnButtonClickListener);
		// For leaders (isLeader == 1) the myteacher row is hidden, though its click listener stays
		// attached.
		if (ObleToApp.getInstance().getShopSummaryBo().getIsLeader() == 1){
			findViewById(R.id.myteacherLayout).setVisibility(View.GONE);
		}

		// Created here on the main thread, so runnables that clearCache posts from its worker
		// thread run on the UI thread; clearCache therefore depends on initViews having run. Case
		// 0 reads the download address from mHashMap under the key url.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					DownloadApk apk = new DownloadApk(mContext, mHashMap.get("url"), 0);
					apk.downloadApk();
					mHandler.sendEmptyMessage(1);
					break;
				case 2:
					promptDialog.show();
					break;
				}
			}
		};

		new PublicNavigationView(this, getString(R.string.action_settings), new PublicNavigationView.BackInterface() {
					@Override
					public void onBack() {
						finish();
					}
				});
		// Both loads are asynchronous and their callbacks write to views bound above, so they
		// start only after every view is found.
		gainWeiXinBindStatus();
		getOnlineTestData();
		// The label names the mode a click switches to: stored method 0 shows btn_changehttp, any
		// other value btn_changehttps.
		if (AppPreference.getInstance().getNetworkMethod() == 0) {
			mChangeNetwork.setText(R.string.btn_changehttp);
		} else {
			mChangeNetwork.setText(R.string.btn_changehttps);
		}
		findViewById(R.id.rl_accountinfo).setOnClickListener(this);
		findViewById(R.id.rl_my_medal).setOnClickListener(this);
	}

	private void gainWeiXinBindStatus() {
		// Only isPwd and the medal values are used from the result; isPwd 1 marks a pay password
		// as set.
		new SettingModel().gainWeiXinBindStatus(this, new SettingModel.WeiXinBindInterface() {
			@Override
			public void onSuccess(String nickname, int bindingStatus, String phone, String userName, int isPwd, int medalCount, int newMedalCount, String medalIcon) {
				if (isPwd == 1) {
					payPwdTv.setText(getString(R.string.pay_password_ok));
					pwdImg.setImageResource(R.drawable.have_password);
				} else {
					pwdImg.setImageResource(R.drawable.no_password);
					payPwdTv.setText(getString(R.string.pay_password_no));
				}
				TextView tvMedalDesc = (TextView) findViewById(R.id.tv_medal_desc);
				RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) tvMedalDesc.getLayoutParams();
				// With medals, the count block is shown and the description keeps a 35dp right
				// margin to clear it; with none, the block is hidden and the description is
				// anchored left of imageView0 with 14dp.
				if (medalCount > 0) {
					tvMedalDesc.setText(R.string.new_my_medal);
					findViewById(R.id.rl_medal_num).setVisibility(View.VISIBLE);
					params.setMargins(0, 0, CommonTools.dp2px(ACT_Setting.this,35), 0);
					tvMedalDesc.setLayoutParams(params);
					// The red point appears only when newMedalCount is above zero.
					if (newMedalCount > 0) {
						findViewById(R.id.iv_red_point).setVisibility(View.VISIBLE);
					} else {
						findViewById(R.id.iv_red_point).setVisibility(View.GONE);
					}
					if (medalIcon != null && !TextUtils.isEmpty(medalIcon)) {
						CommonTools.showImage(ACT_Setting.this, medalIcon, (NetworkImageView) findViewById(R.id.iv_icon_medal));
					}
				} else {
					findViewById(R.id.rl_medal_num).setVisibility(View.GONE);
					params.addRule(RelativeLayout.LEFT_OF, R.id.imageView0);
					params.setMargins(0, 0, CommonTools.dp2px(ACT_Setting.this,14), 0);
					tvMedalDesc.setText(getResources().getText(R.string.not_my_medal));
					tvMedalDesc.setLayoutParams(params);
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Dismissing before super.onDestroy keeps a showing dialog from outliving its activity
		// window.
		if(promptDialog != null){
			promptDialog.dismiss();
		}
		super.onDestroy();
	}

	private Handler mHandler = null;

	HashMap<String, String> mHashMap;

	/**
	 * Request code passed to the online-test web page; when that page returns, the test data is
	 * reloaded.
	 */
	private final int HANDLER_WHAT_ONLINETEST = 1111;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The online-test request reloads whatever the result code or data, while the other codes
		// need RESULT_OK and a non-null intent.
		if (requestCode == HANDLER_WHAT_ONLINETEST) {
			getOnlineTestData();
		} else {
			if (data != null && resultCode == RESULT_OK) {
				switch (requestCode) {
				case 1002:
					// Only a true PWDStatus changes the row; false leaves the current state shown.
					boolean pwdStatus = data.getBooleanExtra("PWDStatus", false);
					if (pwdStatus) {
						payPwdTv.setText(getString(R.string.pay_password_ok));
						pwdImg.setImageResource(R.drawable.have_password);
					}
					break;
				case 10010:
					// A successful result re-fetches bind status, refreshing the pay-password and
					// medal rows.
					boolean isSuccess = data.getBooleanExtra("isSuccess", false);
					if(isSuccess){
						gainWeiXinBindStatus();
					}
					break;
				}
			}
		}
	}

	public void getOnlineTestData() {
		// A flag of 0 hides the row without sending any request.
		if (ObleToApp.isOpenOnlineTest==0) {
			onlinetestLayout.setVisibility(View.GONE);
		} else {
			MainModel model=new MainModel();
			model.loadOnlineTestData(new LoadCallback2<OnlineTestBo>() {
				public void onSuccess(OnlineTestBo data) {
					try {
						// Null data or a null score leaves text and visibility unchanged;
						// otherwise a testTime of 0 marks the test as not taken.
						if (data!=null&&data.getScoreBo() != null) {
							if (data.getScoreBo().getTestTime()==0) {
								mOnlineTestResult.setText("未测试");
							}else{
								mOnlineTestResult.setText("已测试");
							}
							// After timeout the row stays only if a score exists and is not "0",
							// e.g. "85" shows it while "" or "0" hides it; before timeout it
							// always shows.
							if (data.getScoreBo().isTimeOut()) {
								if (!StringUtils.isEmpty(data.getScoreBo().getScore())&&!data.getScoreBo().getScore().equals("0")) {
									onlinetestLayout.setVisibility(View.VISIBLE);
								}else{
									onlinetestLayout.setVisibility(View.GONE);
								}
							}else{
								onlinetestLayout.setVisibility(View.VISIBLE);
							}
						}
					} catch (Exception e) {
						// Exceptions from the data are logged and swallowed so the callback cannot
						// crash the screen.
						e.printStackTrace();
					}
				}

				public void onFailed() {
					mOnlineTestResult.setText("已测试");
				}
			});
		}
	}

	/**
	 * Click counter and time of the last counted click, used by onUploadLogFile to detect three
	 * quick taps.
	 */
	private short mClickCount = 0;
	private long mCurrentTime = 0;

	private View.OnClickListener mOnButtonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.tvCleanCache) {
				clearCache();
			} else if (v.getId() == R.id.upgrade) {
				// With a passed VersionBo the choice is local: an equal or lower version number
				// shows promptDialog, a higher one shows the non-cancelable update dialog. Without
				// it, version data is fetched and the result arrives in handler.
				if (bo != null) {
					dialog.setData(bo);
					dialog.setDownUrl(bo.getVersionUrl());
					if (bo.getVersionNum() <= ObletoUtils.getAPPVersionNum(ACT_Setting.this)) {
						promptDialog.show();
					}else {
						dialog.setCancel(false);
						dialog.setOnTouchoutside(false);
						dialog.init();
						dialog.show();
					}
				} else {
					ObletoUtils.getVersionData(mContext, handler);
				}
			} else if (v.getId() == R.id.setting_consult_layout) {
				XNtools.openXNChat(mContext);
			} else if (v.getId() == R.id.setting_goodaddress) {

				// Example: shopId 42 gives BUYERS_URL plus
				// getMyAdressBo.xhtml?shopId=42&appCont=1, which toHttpsUrl then converts.
				String url = AppUrlConfig.BUYERS_URL + "getMyAdressBo.xhtml?shopId="
						+ shopId + "&appCont=1";
				url = URIConstants.toHttpsUrl(url);
				ACT_ObleToBuy.launch(mContext, url);
			} else if (v.getId() == R.id.setting_paypwd) {
				String url = AppUrlConfig.BUYERS_URL + "buyerInfoCode.xhtml?shopId="
						+ shopId + "&appCont=1";
				url = URIConstants.toHttpsUrl(url);
				ACT_ObleToBuy.launchActivityPWD(ACT_Setting.this, url);
			} else if (v.getId() == R.id.setting_onlinetest_layout) {
				ACT_WebView.lanchNormalForResult(ACT_Setting.this, "", URIConstants.getOnlineTestUrl(), HANDLER_WHAT_ONLINETEST);
			} else if (v.getId() == R.id.setting_invitefriends_layout) {
				startActivity(new Intent(mContext, ACT_InviteOpenShop.class));
			}
			else if (v.getId() == R.id.tvchangehttp) {
				// Toggles the stored network method between 0 and 1, calls the matching
				// URIConstants switch, and relabels the row with the next target.
				if (AppPreference.getInstance().getNetworkMethod() == 0) {
					new URIConstants().changeToHttp();
					AppPreference.getInstance().setNetworkMethod(1);
					mChangeNetwork.setText(R.string.btn_changehttps);
				} else {
					new URIConstants().changeToHttps();
					AppPreference.getInstance().setNetworkMethod(0);
					mChangeNetwork.setText(R.string.btn_changehttp);
				}
				CommonTools.showShortToast(ACT_Setting.this, "切换成功");
			}else if(v.getId()==R.id.myteacher){
				ACT_TeacherWXCard.launch(ACT_Setting.this);
			}
		}
	};

	/**
	 * Receives results from ObletoUtils.getVersionData. Case 0 opens the non-cancelable update
	 * dialog unless isForcedUpdate returns -1, in which case promptDialog shows; case 1 shows
	 * promptDialog directly. Any exception is logged instead of thrown.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 0:
					VersionBo bo = (VersionBo) msg.obj;
					if (ObletoUtils.isForcedUpdate(mContext, bo) != -1) {
						dialog.setData(bo);
						dialog.setDownUrl(bo.getVersionUrl());
						dialog.setCancel(false);
						dialog.setOnTouchoutside(false);
						dialog.init();
						dialog.show();
					} else {
						promptDialog.show();
					}
					break;
				case 1:
					promptDialog.show();
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		};
	};

	/**
	 * 清除缓存
	 */
	public void clearCache() {
		// The loading dialog is shown on the UI thread before the wipe starts on a worker thread.
		mProgressDlg = CustomDialog.createLoadingDialog(mContext,
				mContext.getString(R.string.btn_cleancache));
		mProgressDlg.show();
		new Thread() {
			@Override
			public void run() {
				long timecost = System.currentTimeMillis();
				new DiskImageCache().clearAllFileCahe(ACT_Setting.this);
				timecost = System.currentTimeMillis() - timecost;
				// Keeps the loading dialog up for at least one second: a 250 ms wipe gives a delay
				// of 750, and one of 1500 ms gives 0.
				long delay = 0;
				if (1000L - timecost > 0L) {
					delay = 1000L - timecost;
				}
				Log.d("DELAY", delay + "");
				// Posted to mHandler so that dismissing the dialog and updating the size text
				// happen on the main thread; the isShowing check skips a dialog already closed.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (mProgressDlg != null && mProgressDlg.isShowing()) {
							mProgressDlg.dismiss();
						}
						cacheSizeTv.setText(new DiskImageCache().getTotalCacheSize());
						toast(getString(R.string.setting_clear_cache_ok));
					}
				}, delay);
			}

		}.start();
	}

	/**
	 * 快速连续点击三次时上传日志
	 * 
	 * @param v
	 */
	public void onUploadLogFile(View v) {
		long time = System.currentTimeMillis();
		// A click counts if it starts a run (mCurrentTime 0) or comes within 300 ms of the
		// previous counted one; a slower click resets both fields and is not counted. E.g. clicks
		// at 0, 200 and 400 ms reach 3, while clicks at 0 and 500 ms reset to 0.
		if (mCurrentTime == 0 || time - mCurrentTime < 300) {
			mClickCount++;
			mCurrentTime = time;
		} else {
			mClickCount = 0;
			mCurrentTime = 0;
		}

		// On the third counted click the state resets and LogcatService is started to upload logs.
		if (mClickCount == 3) {
			mClickCount = 0;
			mCurrentTime = 0;
			CommonTools.showShortToast(this, "开始上传日志~");
			LogCatUtils.setLog("send log upload~~");
			Intent shl_intent = new Intent(this, LogcatService.class);
			startService(shl_intent);
		}
	}
	/**
	 * Handles the two rows that initViews registers with the activity itself as listener.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.rl_accountinfo:
				ACT_AccountInfo.launch(this);
				break;
			case R.id.rl_my_medal:
				startActivity(new Intent(this, ACT_MyMedal.class));
				break;
		}
	}
}
