/*
 * Hosts one WebView screen that several static launch helpers open, each writing an entry-type
 * code into the Intent, which getIntentData reads to decide what URL to load and whether the share
 * action is visible. Taps on links go through MyWebViewClient, which sends custom-scheme and
 * certain-host URLs to native screens, to FilterUrl or to the YJDoubleEleven helper, and sends
 * click reports when the screen was launched from ACT_Found. The share popups, the long-screenshot
 * flow run by the Handler, and fullscreen video in MyWebChromeClient share the show flag,
 * isCreatLongImg, and the static index and mContext set at launch time. onCreate must run init
 * before building YJDoubleEleven, because init is what creates yjReportFilterUrl.
 */
package com.prirarix.obleto.activity.web;

import com.obleto.prirarix.personalized.AppUrlConfig;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Picture;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.prirarix.obleto.AppPreference;
import com.prirarix.obleto.R;
import com.prirarix.obleto.ObleToApp;
import com.prirarix.obleto.activity.ACT_Base;
import com.prirarix.obleto.activity.ACT_ItemDetail;
import com.prirarix.obleto.activity.found.ACT_Found;
import com.prirarix.obleto.activity.spellgroup.ACT_SpellGroup;
import com.prirarix.obleto.activity.yunjibuy.ACT_ObleToBuy;
import com.prirarix.obleto.activity.yunjibuy.FilterUrl;
import com.prirarix.obleto.bo.FoundBo;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.prirarix.obleto.bo.ShareInfo;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.report.ReportEventType;
import com.prirarix.obleto.report.ReportRequest;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.yunjicore.utils.ImageUtils;
import com.prirarix.utils.log.KLog;
import com.prirarix.obleto.utils.LogCatUtils;
import com.prirarix.obleto.utils.StringUtils;
import com.prirarix.obleto.utils.cache.DiskImageCache;
import com.prirarix.obleto.view.BaseWebView;
import com.prirarix.obleto.view.LoadingDialog;
import com.prirarix.obleto.view.PublicNavigationView;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;

import java.util.Map;

public class ACT_WebView extends ACT_Base implements View.OnClickListener
{
	/**
	 * Only onActivityResult checks this code: a true resultKey under it rewinds the page history
	 * to its first entry.
	 */
	private static final int INTENT_REQUEST_CODE = 10015;
	/**
	 * Extra key that carries the Serializable FoundBo for entry type 1.
	 */
	public static String INTNET_KEY = "intentKey";
	private static String RESULT_KEY = "resultKey";
	/**
	 * The keys from here down to INTENT_GROUPITEMID are read only in the entry type 2 branch of
	 * getIntentData.
	 */
	private static String INTENTTYPE = "newKey";
	private static String INTENT_ENTRY_TYPE = "intentEntryType";
	private static String WEBURL = "webUrl";
	private static String INTENT_SHAREBO = "intentShareBo";
	private static String INTENT_GROUPITEMID = "intentGroupItemId";

	/**
	 * Public keys written by newWebLaunch and lanchNormal for entry types 3 and 4.
	 */
	public static final String WEB_TITLE = "web_title";
	public static final String WEB_URL = "web_url";
	public static final String WEB_TYPE = "web_type";
	public static final String WEB_SHARE = "web_share";

	private PublicNavigationView navigationView;
	private BaseWebView detailWebView;
	private WebChromeClient.CustomViewCallback xCustomViewCallback;
	private View xCustomView;
	private FrameLayout videoView;
	/**
	 * Entry type 1 is a discover subject, 2 a spell-group page, 3 a titled page and 4 a plain URL.
	 * 0 is the default when the extra is missing, and it matches no case in getIntentData, so
	 * nothing loads.
	 */
	private int entryType;
	private FoundBo foundBo;
	private int shopId;
	private int groupItemId;
	private Activity activity;
	/**
	 * True while a share popup is open. Each show method returns early when it is set, and each
	 * popup's dismiss listener flips it back.
	 */
	private boolean show;
	private WebViewUtils utils;
	private MyWebChromeClient xwebchromeclient;
	private WeChatPopuWindow popuWindow;
	private WeChatPopuWindow popuWindow2;
	private final String ITEMDETAIL = "itemdetail";
	private final String ITEMID = "itemId";
	//团购地址
	private final String groupItemUrl = "http://p.shop.example/group/seller/sellerGroupDetail.xhtml?groupId=";
	//团购ID key
	private String groupIdKey = "groupId=";
	private RelativeLayout topLayou;
	private ImageView backView;
	/**
	 * The meaning depends on entryType. For type 2 it picks which group page setSpellGroupData
	 * loads. For type 3, the value 1 hides the top bar and shows the floating back button instead.
	 */
	private int type;
	private String url;
	/**
	 * Starts true and tracks the orientation reported by the last configuration change.
	 */
	private boolean islandport = true;

	/**
	 * True when the last captured page picture had a positive width and height. The long-image
	 * handler needs it before it will build anything. It is recomputed when progress reaches 100
	 * and on message 0, and cleared on a load error.
	 */
	private boolean isCreatLongImg = false;
	private LoadingDialog dialog;
	/**
	 * Static, so it keeps the position from the last subjectLaunch that passed one, even across
	 * later launches that do not set it. It feeds the reports and ACT_SpellGroup.lanch.
	 */
	private static int index;
	private FilterUrl mFilterUrl;
	/**
	 * Static, and updated only by subjectLaunch and newWebLaunch, so lanchNormal keeps the
	 * previous launcher's value. The instanceof ACT_Found checks use it to decide whether discover
	 * reports are sent.
	 */
	private static Context mContext;
	/**
	 * Filled from the intent for entry type 2, or by the shareMsg callback. The double-eleven
	 * share popups share it.
	 */
	private ShareBo shareBo;
	private YJDoubleEleven mYJDoubleEleven;
	private YJDoubleEleven.YJReportFilterUrl yjReportFilterUrl;  //双11埋点相关回调

	/**
	 * shopId is read before init because setSubjectData and setSpellGroupData append it to the
	 * first URL that gets loaded.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_webview);
		utils = new WebViewUtils();
		shopId = ObleToApp.getInstance().getShopSummaryBo().getShopId();
		activity = this;
		init();
		// Built after init on purpose: yjReportFilterUrl is still null until
		// initDoubleElevenReport runs inside init.
		mYJDoubleEleven = new YJDoubleEleven(this, mYJFilterUrl, yjReportFilterUrl);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Ignores cancelled results and results without data. A missing resultKey counts as false.
		if (data != null && resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
				case INTENT_REQUEST_CODE:
					boolean isSuccess = data.getBooleanExtra(RESULT_KEY, false);
					if (isSuccess)
					{
						// Steps back one history entry at a time until canGoBack is false, leaving
						// the WebView on its first page.
						while (detailWebView.canGoBack())
						{
							detailWebView.goBack();
						}
					}
					break;
			}
		}
	}

	/**
	 * Callbacks from YJDoubleEleven. filterUrl is left empty here; the other two open share
	 * popups.
	 */
	private YJDoubleEleven.YJFilterUrl mYJFilterUrl = new YJDoubleEleven.YJFilterUrl()
	{

		@Override
		public void filterUrl(String url)
		{

		}

		@Override
		public void shareParam(String url, ShareBo shareBo)
		{
			// shareMsg only stores the ShareBo and turns on the action button. It rewrites the
			// share URL to the double-eleven main URL plus the current shop, for example shopId 42
			// gives the main URL followed by ?shopId=42. The navigation share in onAction then
			// uses this ShareBo.
			if (url.equalsIgnoreCase("shareMsg"))
			{
				navigationView.setActionShow(true);
				ACT_WebView.this.shareBo = shareBo;

				String urls = YJDoubleEleven.doubleElevenMainUrl + "?shopId=" + ObleToApp.getInstance().getShopSummaryBo().getShopId();
				ACT_WebView.this.shareBo.setUrl(urls);
			}else if (url.equalsIgnoreCase("gameShare"))
			{
				// gameShare opens the popup right away with mold 1, so channel taps report under
				// the game-share event ids instead of the navigation ones.
				showPopuWindow(shareBo, 1);
			}else if(url.equalsIgnoreCase("itemShare"))
			{
			}
		}

		@Override
		public void shareItemParam(String url, final ShopItemBo shopItemBo)
		{
			// The item popup opens only for the itemShare action; shareParam's itemShare branch
			// does nothing.
			if (url.equalsIgnoreCase("itemShare"))
			{
				showItemPopuWindow(shopItemBo);
			}
		}
	};

	/**
	 * Opens entry type 1 for a FoundBo and records the caller in mContext. It leaves the static
	 * index at whatever a previous launch set.
	 */
	public static void subjectLaunch(Context context, FoundBo foundBo)
	{
		Intent intent = new Intent(context, ACT_WebView.class);
		intent.putExtra(INTENT_ENTRY_TYPE, 1);
		intent.putExtra(INTNET_KEY, foundBo);
		context.startActivity(intent);
		mContext = context;
	}

	public static void newWebLaunch(Context context, String url)
	{
		newWebLaunch(context, url, null);
	}

	/**
	 * Only whether info is null is passed on, as the WEB_SHARE flag. The ShareInfo contents are
	 * not put into the Intent.
	 */
	public static void newWebLaunch(Context context, String url, ShareInfo info)
	{
		Intent intent = new Intent(context, ACT_WebView.class);
		intent.putExtra(INTENT_ENTRY_TYPE, 4);
		intent.putExtra(WEB_URL, url);
		intent.putExtra(WEB_SHARE, info != null);
		context.startActivity(intent);
		mContext = context;
	}

	/**
	 * Same as the two-argument subjectLaunch, but it also stores the list position in the static
	 * index used by reports.
	 */
	public static void subjectLaunch(Context context, FoundBo foundBo, int position)
	{
		Intent intent = new Intent(context, ACT_WebView.class);
		intent.putExtra(INTENT_ENTRY_TYPE, 1);
		intent.putExtra(INTNET_KEY, foundBo);
		context.startActivity(intent);
		index = position;
		mContext = context;
	}

	public static void lanchNormal(Context context, String title, String url)
	{
		lanchNormal(context,title,url, 0);
	}

	/**
	 * Entry type 3. Type 1 hides the navigation bar and shows the floating back button. mContext
	 * is not updated here.
	 */
	public static void lanchNormal(Context context, String title, String url, int type)
	{
		Intent intent = new Intent(context, ACT_WebView.class);
		intent.putExtra(INTENT_ENTRY_TYPE, 3);
		intent.putExtra(WEB_TITLE, title);
		intent.putExtra(WEB_TYPE, type);
		intent.putExtra(WEB_URL, url);
		context.startActivity(intent);
	}

	/**
	 * Always passes type 2, so the navigation bar stays visible. The result goes back to the
	 * caller under REQUEST_CODE.
	 */
	public static void lanchNormalForResult(Activity context, String title, String url,int REQUEST_CODE)
	{
		Intent intent = new Intent(context, ACT_WebView.class);
		intent.putExtra(INTENT_ENTRY_TYPE, 3);
		intent.putExtra(WEB_TITLE, title);
		intent.putExtra(WEB_TYPE, 2);
		intent.putExtra(WEB_URL, url);
		context.startActivityForResult(intent,REQUEST_CODE);
	}

	/**
	 * Events run first so that mFilterUrl and the report callback exist before iniViews loads the
	 * first page.
	 */
	private void init()
	{
		iniEvents();
		iniViews();
	}

	private void iniEvents()
	{
		initDoubleElevenReport();
		mFilterUrl = new FilterUrl(this);
	}

	private void iniViews()
	{
		navigationView = new PublicNavigationView(this, "", new PublicNavigationView.BackInterface()
		{
			@Override
			public void onBack()
			{
				// Goes back inside the page first, and finishes the activity only when
				// WebViewUtils.goBackInWeb reports no history to go back to, or the WebView is
				// gone.
				if (detailWebView == null || !WebViewUtils.goBackInWeb(detailWebView))
				{
					finish();
				}
			}
		});
		navigationView.setActionBg(R.drawable.title_share);
		navigationView.setActionInterface(new PublicNavigationView.ActionInterface()
		{

			@Override
			public void onAction(View v)
			{
				if(mContext instanceof ACT_Found)
				{
					report("10021.1.1", null, "10002", "10021", "10002.3.1");
				}
				// Double-eleven pages share the stored shareBo with mold 0 and send a
				// navigation-share report first. Every other page uses the foundBo-based popup.
				if (detailWebView.getUrl().startsWith(YJDoubleEleven.doubleElevenMainUrl))
				{
					//导航分享统计
					reportDoubleEleven("11111.1.1", "11111.1", null, null, null, null);
					showPopuWindow(shareBo, 0);
				}else
				{
					showPopuWindow();
				}
			}

		});
		detailWebView = (BaseWebView) findViewById(R.id.web_webview);
		videoView = (FrameLayout) findViewById(R.id.web_video_view);
		topLayou = (RelativeLayout) findViewById(R.id.public_topnav_layout);
		backView = (ImageView) findViewById(R.id.webview_iv_back);
		backView.setOnClickListener(this);
		// The WebView is configured and both clients are attached before getIntentData loads
		// anything, so the very first navigation is already intercepted.
		WebViewUtils.setupWebView(detailWebView, activity);
		xwebchromeclient = new MyWebChromeClient();
		detailWebView.setWebChromeClient(xwebchromeclient);
		detailWebView.setWebViewClient(new MyWebViewClient());
		getIntentData();
		
		// For subject pages, a guide overlay shows until it is tapped once. The tap is remembered
		// per class name in AppPreference, so the overlay never returns after that.
		if (1 == entryType)
		{
			final String cName  = getClass().getName();
			Boolean isGuided = AppPreference.getInstance().activityIsGuided(this,cName);
			if (!isGuided)
			{
				findViewById(R.id.guide_iv).setVisibility(View.VISIBLE);
				findViewById(R.id.guide_iv).setOnClickListener(new View.OnClickListener()
				{
					
					@Override
					public void onClick(View v)
					{
						AppPreference.getInstance().setIsGuided(ACT_WebView.this,cName);
						findViewById(R.id.guide_iv).setVisibility(View.GONE);
					}
				});
			}
		}
	}

	private void getIntentData()
	{
		// A missing extra gives 0, which matches no case below and leaves the WebView empty.
		entryType = getIntent().getIntExtra(INTENT_ENTRY_TYPE, 0);
		switch (entryType)
		{
			case 2:
				type = getIntent().getIntExtra(INTENTTYPE, 0);
				url = getIntent().getStringExtra(WEBURL);
				shareBo = (ShareBo) getIntent().getSerializableExtra(INTENT_SHAREBO);
				groupItemId = getIntent().getIntExtra(INTENT_GROUPITEMID, -1);
				setSpellGroupData();
				break;
			case 1:
				foundBo = (FoundBo) getIntent().getSerializableExtra(INTNET_KEY);
				// For subjects, the share button follows foundBo.isCanShare().
				navigationView.setActionShow(foundBo.isCanShare());
				setSubjectData();
				break;
			case 3:{
				String title = getIntent().getStringExtra(WEB_TITLE);
				String url = getIntent().getStringExtra(WEB_URL);
				type = getIntent().getIntExtra(WEB_TYPE,0);
				// Type 1 is the full-screen style: the floating back button shows and the top bar
				// hides. Any other type shows the normal navigation bar.
				if (type == 1) {
					backView.setVisibility(View.VISIBLE);
					topLayou.setVisibility(View.GONE);
				} else {
					backView.setVisibility(View.GONE);
					topLayou.setVisibility(View.VISIBLE);
				}
				navigationView.setTitle(title);
				detailWebView.loadUrl(url);
				navigationView.setActionShow(false);
				break;
			}
			case 4:{
				String url = getIntent().getStringExtra(WEB_URL);
				boolean hasShare = getIntent().getBooleanExtra(WEB_SHARE, false);
				navigationView.setActionShow(hasShare);
				detailWebView.loadUrl(url);
				// Double-eleven pages get an image title instead of text, but only on this entry
				// path.
				if (url.startsWith(YJDoubleEleven.doubleElevenMainUrl))
				{
					navigationView.setTitleImg(R.drawable.icon_double_topname);
				}
				break;
			}
		}
	}
	
	

	private void setSubjectData()
	{
		// Adds isNewVersion=1 with ? or & depending on whether the URL already has a query. It
		// then adds shopId if missing and maps the buyer prefix to AppUrlConfig.BUYERS_URL.
		// Example with shopId 42: a URL ending in /a becomes /a?isNewVersion=1&shopId=42, and
		// /a?x=1 becomes /a?x=1&isNewVersion=1&shopId=42.
		FoundBo foundBo = this.foundBo;
		try
		{
			if (null != foundBo)
			{
				String url = this.foundBo.getContentUrl();
				if (url.contains("?"))
				{
					url = url + "&" + "isNewVersion=1";
				} else
				{
					url = url + "?" + "isNewVersion=1";
				}
				
				if (!url.contains("shopId="))
				{
					// An ampersand is always correct here, because the step above guarantees the
					// URL contains a ?.
					url = url + "&shopId=" + shopId;
				}
				if(url.startsWith("http://m.shop.example/buyer/"))
				{
					url = url.replace("http://m.shop.example/buyer/", AppUrlConfig.BUYERS_URL);
				}
				detailWebView.loadUrl(url);
				// After queuing the page, this runs a JavaScript URL that defines appversion. Any
				// exception, such as a null content URL, is printed and leaves the page unloaded.
				detailWebView.loadUrl("javascript:var appversion=1;");
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void setSpellGroupData() {
		// Cookies are synced for each URL before it is loaded, so the request carries the session.
		// Type 2 with an empty url loads nothing, and any type outside 1 to 4 also loads nothing.
		switch (type) {
			case 1:// 全部团购
				utils.synCookies(URIConstants.spellUrl(shopId));
				detailWebView.loadUrl(URIConstants.spellUrl(shopId));
				break;
			case 2:// 团购消息
				if (!StringUtils.isEmpty(url)) {
					utils.synCookies(url);
					detailWebView.loadUrl(url);
				}
				break;
			case 3:// 我的团购
				utils.synCookies(URIConstants.userGroupUrl(shopId));
				detailWebView.loadUrl(URIConstants.userGroupUrl(shopId));
				break;
			case 4: {// 团购分享
				String shareUrl = URIConstants.shareGroupUrl(groupItemId, shopId);
				utils.synCookies(shareUrl);
				detailWebView.loadUrl(shareUrl);
			}
			break;
		}
	}

	@Override
	public void finish()
	{
		// Only the all-groups spell-group page clears session cookies on exit.
		// CookieSyncManager.createInstance must come before getInstance, which throws otherwise.
		if (entryType == 2 && type == 1) {
			//清除cookie
			CookieSyncManager.createInstance(this);
			CookieSyncManager.getInstance().startSync();
			CookieManager.getInstance().removeSessionCookie();
		}
		super.finish();
	}

	private void showPopuWindow()
	{
		// Refuses to stack a second popup while one is open.
		if (show)
		{
			return;
		}
		popuWindow = new WeChatPopuWindow(ACT_WebView.this);
		if (null != foundBo)
		{
			// Changes foundBo in place. A non-empty bizName replaces the title. If the title is
			// still empty, the page title is used, or a fixed default when that is empty too. The
			// content URL becomes the page currently shown, so the shared link points where the
			// user is now.
			if (foundBo.getBizName() != null && !"".equals(foundBo.getBizName()))
			{
				foundBo.setDiscoverTitle(foundBo.getBizName());
			}
			if (StringUtils.isEmpty(foundBo.getDiscoverTitle()))
			{
				String title = detailWebView.getTitle();
				if (StringUtils.isEmpty(title))
				{
					title = "商城";
				}
				foundBo.setDiscoverTitle(title);
			}
			if(detailWebView != null)
			{
				if (!StringUtils.isEmpty(detailWebView.getUrl()))
				{
					foundBo.setContentUrl(detailWebView.getUrl());
				}
			}
			// With no share image, a random subject icon from CommonTools is used instead.
			if(StringUtils.isEmpty(foundBo.getShareImg()))
			{
				popuWindow.shartSubItem2(foundBo, CommonTools.getSubjectRandomShareIcon());
			}
			else
			{
				popuWindow.shartSubItem(foundBo);
			}
		}
		popuWindow.showCopyLinkBtn();
		popuWindow.show(navigationView.getActionImg());
		// Passes the Handler; its message 0 case builds and saves the long screenshot.
		popuWindow.showLongImgBtn(true, handler);
		// Same as show = !show. Because of the guard above, show is always false here and becomes
		// true.
		show = show ? false : true;
		popuWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
		{
			@Override
			public void onDismiss()
			{
				popuWindow.popuwindowDismiss();
				show = !show;
			}
		});
		// Channel reports are sent only when the screen was launched from ACT_Found. Codes 1 and 2
		// send the same event with the extra skip page id.
		if(mContext instanceof ACT_Found)
		{
			popuWindow.setOnWeChatItemClick(new WeChatPopuWindow.OnWeChatItemClick()
			{
				@Override
				public void callBack(int type)
				{
					switch (type)
					{
						//微信朋友圈
						case 0:
							report("10021.4.4", null, "10002", "10021", "10021.4");
							break;

						//qq
						case 1:
						case 2:
							report("10021.4.1", "90001", "10002", "10021", "10021.4");
							break;

						//微信
						case 3:
							report("10021.4.2", null, "10002", "10021", "10021.4");
							break;

						//复制链接
						case 5:
							report("10021.4.3", null, "10002", "10021", "10021.4");
							break;
					}
				}
			});
		}
	}

	@Override
	public void onClick(View v)
	{
		// Only the floating back button is handled. Unlike the navigation back, it finishes at
		// once without stepping back through page history.
		switch (v.getId())
		{
			case R.id.webview_iv_back:
				finish();
				break;
		}
	}

	private String parsingURL(String url)
	{
		// Returns the group detail URL built from the first query part that contains groupId=, or
		// null when there is no ? or no match. Example: ?a=1&groupId=77 gives groupItemUrl
		// followed by 77. The local index shadows the static field.
		int index = url.indexOf("?");
		if (index != -1)
		{
			try
			{
				String strUrl = url.substring(index + 1, url.length());
				String[] split = strUrl.split("&");
				if (null != split && split.length > 0)
				{
					for (int i = 0; i < split.length; i++)
					{
						String substr = split[i];
						if (!StringUtils.isEmpty(substr))
						{
							if (substr.contains(groupIdKey))
							{
								int indexId = substr.indexOf(groupIdKey);
								String gorupId = substr.substring(indexId + groupIdKey.length(), substr.length());
								return groupItemUrl + gorupId;
							}
						}
					}
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * shouldOverrideUrlLoading always returns true, so the WebView never follows a link by itself.
	 * A link stays in-page only where a branch calls view.loadUrl; any other link not matched by a
	 * branch does nothing. The add-to-cart and buy-now report checks at the end run for every URL,
	 * whichever branch matched.
	 */
	class MyWebViewClient extends WebViewClient
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// Double-eleven scheme URLs are passed whole to YJDoubleEleven.parseDoubleElevenUrl.
			if (url.startsWith("obleto://doubleEleven/"))
			{
				//双11私有协议
				mYJDoubleEleven.parseDoubleElevenUrl(url);
			}else if (url.contains("yunjigroup"))
			{
				// 拼团
				if (url.contains("groupDetail") && url.contains("groupId"))
				{
					// A group detail link is rewritten to the seller detail URL, gets the shop id
					// added, and opens as spell-group type 2. If no groupId= part is found,
					// nothing opens. Other group links open as type 1 with the raw URL.
					String newUrl = parsingURL(url);
					if (!StringUtils.isEmpty(newUrl))
					{
						ACT_SpellGroup.lanch(activity, utils.addShopIdToSpellGroupUrl(newUrl, shopId), 2, index, foundBo);
					}
				} else
				{
					ACT_SpellGroup.lanch(activity, url, 1, index, foundBo);
				}
			} else if (url.contains("yunjiweidian"))
			{
				// 商品详情
				if (url.contains(ITEMDETAIL) && url.contains(ITEMID))
				{
					// 埋点
					if (foundBo != null && mContext instanceof ACT_Found)
					{
						report("10021.2.1", null, "10002", "10021", "10021.2");
					}
					subject(view, url);
				} else
				{
					view.loadUrl(url);
				}
			} else if (url.startsWith("obleto:purchaseForShopKeeper//"))
			{
				// Removes the scheme prefix and checks whether the remaining action name starts
				// with cart_gotoh5cart before opening the cart screen.
				if (url.substring("obleto:purchaseForShopKeeper//".length(), url.length()).startsWith("cart_gotoh5cart"))
				{
					ACT_ObleToBuy.launchCartActivity(ACT_WebView.this, URIConstants.cartUrl());
					// 店主去进货埋点
					if (foundBo != null && mContext instanceof ACT_Found)
					{
						report("10021.3.1", null, "10002", "10021", "10021.3");
					}
				}
			} else if (url.startsWith("obleto:purchaseForShopKeeper//"))
			{
				mFilterUrl.rulesParsing(url, view);
			} else if (entryType == 3)
			{
				view.loadUrl(url);
			}
			// 将细则加入购物车埋点
			if (url.contains("specialProject/addCart") && mContext instanceof ACT_Found)
			{
				report("10021.2.2", null, "10002", "10021", "10021.2");
			}
			// 将细则立即购买埋点
			if (url.contains("specialProject/buyNow") && mContext instanceof ACT_Found)
			{
				report("10021.2.3", null, "10002", "10021", "10021.2");
			}
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
		{
			isCreatLongImg = false;
			// Clears the long-image flag so that saving is refused, stops the failed load, and
			// replaces it with the bundled offline error page.
			view.stopLoading();
			// 页面断网显示
			view.loadUrl("file:///android_asset/error/error.html");
		}
	}

	/**
	 * What 0 builds and saves the long screenshot. What 2 and 3 close the loading dialog and show
	 * a success or failure toast. The worker thread below sends 3 on every failure path.
	 */
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 0:
					int width;
					// Capture size is checked again because the page may have changed since the
					// last progress callback.
					Picture picture = detailWebView.capturePicture();
					width = picture.getWidth();
					int height = picture.getHeight();
					if (width > 0 && height > 0)
					{
						isCreatLongImg = true;
					} else
					{
						isCreatLongImg = false;
					}
					if (isCreatLongImg)
					{
						dialog = new LoadingDialog(activity);
						dialog.setLoadMsg(getString(R.string.save_loading));
						dialog.show();
						// The page bitmap is taken here, before the worker thread starts, and the
						// thread only works on that bitmap.
						final Bitmap webMap = utils.getBitmapByView(activity, detailWebView);
						new Thread(new Runnable()
						{
							String URL = "";
							String IMGNAME = "";

							@Override
							public void run()
							{
								// Builds the URL encoded in the QR code. It adds shopId if absent,
								// appends isH5=true, removes the isNewVersion=1 token but keeps
								// its separator, and maps the BUYERS_URL prefix back to the buyer
								// prefix that setSubjectData replaced. Example:
								// ?isNewVersion=1&shopId=42 becomes ?&shopId=42&isH5=true.
								URL = detailWebView.getUrl();
								if (!URL.contains("shopId="))
								{
									if (URL.indexOf("?") != -1)
									{
										URL += "&shopId=" + shopId;
									} else
									{
										URL += "?shopId=" + shopId;
									}
								}
								URL += "&isH5=true";
								if (URL.contains("isNewVersion=1"))
								{
									URL = URL.replace("isNewVersion=1", "");
								}
								if (URL.startsWith(AppUrlConfig.BUYERS_URL))
								{
									URL = URL.replace(AppUrlConfig.BUYERS_URL, "http://m.shop.example/buyer/");
								}
								URL = URIConstants.adjustNetworkUrl(URL);
								// The file name is a hash of the final URL, so saving the same
								// page again gives the same name.
								IMGNAME = new DiskImageCache().hashKeyForDisk(URL);
								Bitmap originalBitmap;
								Bitmap connectTwoBitmap;
								// Stacks four images, each step checked for null. The header is
								// scaled to the page width and put above the page. The QR code is
								// put above the footer, and the two stacks are joined. From top to
								// bottom the result is header, page, QR code, footer.
								if (webMap != null)
								{
									originalBitmap = utils.zoomImg(activity, R.drawable.longimg_head, webMap.getWidth());
									if (originalBitmap != null)
									{
										connectTwoBitmap = utils.connectTwoBitmap(originalBitmap, webMap);
										if (connectTwoBitmap != null)
										{
											Bitmap qrcodeBitmap = utils.createQRCode(activity, URL, connectTwoBitmap.getWidth());
											if (qrcodeBitmap != null)
											{
												Bitmap originalBitmap2 = utils.zoomImg(activity, R.drawable.long_img_footer, webMap.getWidth());
												if (originalBitmap2 != null)
												{
													Bitmap connectTwoBitmap2 = utils.connectTwoBitmap(qrcodeBitmap, originalBitmap2);
													if (connectTwoBitmap2 != null)
													{
														Bitmap connectTwoBitmap3 = utils.connectTwoBitmap(connectTwoBitmap, connectTwoBitmap2);
														if (connectTwoBitmap3 != null)
														{
															try
															{
																ImageUtils.saveBitmapWithHandler(activity, connectTwoBitmap3, IMGNAME, handler);
															} catch (Exception e)
															{
																handler.sendEmptyMessage(3);
															}
														} else
														{
															handler.sendEmptyMessage(3);
														}
													} else
													{
														handler.sendEmptyMessage(3);
													}
												} else
												{
													handler.sendEmptyMessage(3);
												}
											} else
											{
												handler.sendEmptyMessage(3);
											}
										} else
										{
											handler.sendEmptyMessage(3);
										}
									} else
									{
										handler.sendEmptyMessage(3);
									}
								} else
								{
									handler.sendEmptyMessage(3);
								}
							}
						}).start();
					} else
					{
						// An empty capture means the page has not rendered, so the user is told it
						// is not loaded yet.
						CommonTools.showShortToast(activity, getString(R.string.subject_noloading));
					}
					break;
				case 2:
					if (dialog != null)
					{
						dialog.dismiss();
					}
					CommonTools.showShortToast(activity, activity.getString(R.string.save_image_succ));
					break;
				case 3:
					if (dialog != null)
					{
						dialog.dismiss();
					}
					CommonTools.showShortToast(activity, activity.getString(R.string.save_image_fail));
					break;
			}
		}
	};

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Orientations other than landscape and portrait leave the flag unchanged.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			islandport = false;
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			islandport = true;
		}
	}

	/**
	 * True exactly while a fullscreen video view is attached to videoView.
	 */
	public boolean inCustomView() {
		return (xCustomView != null);
	}

	/**
	 * Forces portrait even when no custom view was shown, since onHideCustomView changes
	 * orientation only when it has a view.
	 */
	public void hideCustomView() {
		xwebchromeclient.onHideCustomView();
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	class MyWebChromeClient extends WebChromeClient
	{
		private Bitmap xdefaltvideo;
		private View xprogressvideo;
		@Override
		public void onProgressChanged(WebView view, int newProgress)
		{
			// Recomputes the long-image flag once the page reports full progress.
			if (newProgress == 100)
			{
				int width;
				Picture picture = detailWebView.capturePicture();
				width = picture.getWidth();
				int height = picture.getHeight();
				if (width > 0 && height > 0)
				{
					isCreatLongImg = true;
				} else
				{
					isCreatLongImg = false;
				}
			}
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback)
		{
			if(islandport)
			{
			}
			// Switches to landscape and hides the page first. If a video view is already shown,
			// the new one is rejected through its callback. Otherwise the view and callback are
			// kept for onHideCustomView.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			detailWebView.setVisibility(View.GONE);
			if (xCustomView != null) {
				callback.onCustomViewHidden();
			} else {
				videoView.addView(view);
				xCustomView = view;
				xCustomViewCallback = callback;
				videoView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onHideCustomView() {
			// Undoes onShowCustomView step by step. The stored callback is told the view is hidden
			// before the page is shown again.
			if (xCustomView != null) {// 正在全屏播放
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				xCustomView.setVisibility(View.GONE);
				videoView.removeView(xCustomView);
				xCustomView = null;
				videoView.setVisibility(View.GONE);
				xCustomViewCallback.onCustomViewHidden();
				detailWebView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public Bitmap getDefaultVideoPoster()
		{
			if (xdefaltvideo == null)
			{

			}
			// Always returns null, the same value WebChromeClient returns by default.
			return null;
		}

		@Override
		public View getVideoLoadingProgressView() {
			// Inflated once on first request and reused afterwards.
			if (xprogressvideo == null)
			{
				LayoutInflater inflater = LayoutInflater.from(activity);
				xprogressvideo = inflater.inflate(R.layout.loading_dialog, null);
			}
			return xprogressvideo;
		}

		@Override
		public void onReceivedTitle(WebView view, String title)
		{
			// The page title replaces the navigation title, including the one set by lanchNormal.
			navigationView.setTitle(title);
		}
	}

	/**
	 * 跳转到商品详情
	 */
	private void subject(WebView view, String url)
	{
		// Parses the query into a map and opens the item screen for an integer itemId. A missing
		// or non-numeric itemId throws, is printed, and nothing opens.
		Map<String, String> map = StringUtils.urlRequest(url);
		if (map.size() > 0)
		{
			try
			{
				String itemId = map.get(ITEMID);
				int id = Integer.parseInt(itemId);
				ACT_ItemDetail.launch(activity, id, 0,false);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy()
	{
		// Loads a blank page to stop media, then detaches both clients so no callbacks arrive
		// during teardown. The WebView is removed from its RelativeLayout parent before destroy.
		// Any exception is logged and printed.
		super.onDestroy();
		try
		{
			videoView.removeAllViews();
			detailWebView.loadUrl("about:blank");
			detailWebView.stopLoading();
			detailWebView.setWebChromeClient(null);
			detailWebView.setWebViewClient(null);
			((RelativeLayout) detailWebView.getParent()).removeView(detailWebView);
			detailWebView.destroy();
			detailWebView = null;
		} catch (Exception e)
		{
			LogCatUtils.setLog(e);
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		try
		{
			// pauseTimers pauses JavaScript timers for every WebView in the process, and onResume
			// undoes it. The catch still pauses the timers if onPause throws.
			detailWebView.onPause();
			detailWebView.pauseTimers();
		} catch (Exception e)
		{
			e.printStackTrace();
			detailWebView.pauseTimers();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		try
		{
			// Subject pages refresh the cart count, and double-eleven pages refresh their timer.
			// If a step throws, for example getUrl returning null before any page loads, the catch
			// still resumes timers.
			if (entryType == 1)
			{
				// 刷新购物车数量
				detailWebView.loadUrl("javascript:refreshCart()");
			}
			if(detailWebView.getUrl().startsWith(YJDoubleEleven.doubleElevenMainUrl))
			{
				detailWebView.loadUrl("javascript:refreshTime()");
				KLog.e("======javascript:refreshTime()======");
			}
			KLog.e("======cc======");

			detailWebView.onResume();
			detailWebView.resumeTimers();
		} catch (Exception e)
		{
			e.printStackTrace();
			detailWebView.resumeTimers();
		}
		// Goes back to portrait unless fullscreen video set landscape.
		if(getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first leaves fullscreen video, then steps back through page history. Only when
		// neither applies does it blank the page to stop media and let the default handling finish
		// the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (inCustomView()) {
				hideCustomView();
				return true;
			}
			if (WebViewUtils.goBackInWeb(detailWebView)) {
				return true;
			} else {
				detailWebView.loadUrl("about:blank");// 停止页面中的音视频
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private void showPopuWindow(final ShareBo shareBo, final int mold)
	{
		// Returns without a popup when there is no ShareBo or a popup is already open.
		if (shareBo == null || show)
		{
			return;
		}

		popuWindow2 = new WeChatPopuWindow(ACT_WebView.this);
		popuWindow2.showCopyLinkBtn();
		popuWindow2.shareNormal(shareBo);
		popuWindow2.show(navigationView.getActionImg());
		show = !show;
		popuWindow2.setOnDismissListener(new PopupWindow.OnDismissListener()
		{
			@Override
			public void onDismiss()
			{
				popuWindow2.popuwindowDismiss();
				show = !show;
			}
		});
		popuWindow2.setOnWeChatItemClick(new WeChatPopuWindow.OnWeChatItemClick()
		{
			@Override
			public void callBack(int type)
			{
				// Mold 1 reports under the game-share ids and mold 0 under the navigation-share
				// ids. Codes 1 and 2 add a skip page id; any other code sends no report.
				if (mold == 1)
				{
					switch (type)
					{
						case 0:
							reportDoubleEleven("11111.4.3", "11111.4", null, null, null, null);

							break;
						case 1:
						case 2:
							reportDoubleEleven("11111.4.1", "11111.4", "90001", null, null, null);
							break;
						case 3:
							reportDoubleEleven("11111.4.2", "11111.4", null, null, null, null);
							break;

					}
				} else if (mold == 0)
				{

					switch (type)
					{
						//微信朋友圈
						case 0:
							//导航分享
							reportDoubleEleven("11111.3.3", "11111.3", null, null, null, null);
							break;

						//qq
						case 1:
						case 2:
							//导航分享
							reportDoubleEleven("11111.3.1", "11111.3", "90001", null, null, null);
							break;

						//微信
						case 3:
							//导航分享
							reportDoubleEleven("11111.3.2", "11111.3", null, null, null, null);
							break;

					}
				}

			}
		});
	}
	
	private void showItemPopuWindow(final ShopItemBo shopItemBo)
	{
		// Same guard as the other popups, but it uses the item's QR image and sends item-share
		// reports for codes 0, 1, 3 and 4 only.
		if (shopItemBo == null || show)
		{
			return;
		}
		popuWindow = new WeChatPopuWindow(ACT_WebView.this);
		popuWindow.shartItem(shopItemBo, shopItemBo.getQrImg(), 2);
		popuWindow.show(navigationView.getActionImg());
		show = !show;
		popuWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
		{
			@Override
			public void onDismiss()
			{
				popuWindow.popuwindowDismiss();
				show = !show;
			}
		});
		popuWindow.setOnWeChatItemClick(new WeChatPopuWindow.OnWeChatItemClick()
		{
			@Override
			public void callBack(int type)
			{
				switch (type)
				{
					//微信朋友圈
					case 0:
						reportDoubleEleven("11111.12.4", "11111.12", null, null, null, null);
						break;

					//qq
					case 1:
						reportDoubleEleven("11111.12.1", "11111.12", "90001", null, null, null);
						break;

					//微信
					case 3:
						reportDoubleEleven("11111.12.2", "11111.12", null, null, null, null);
						break;

					case 4:
						reportDoubleEleven("11111.12.3", "11111.12", null, null, null, null);
						break;

				}
			}
		});
	}

	// 发现页点击埋点
	private void report(String event_id, String skip_page_id, String source_page_id, String present_page_id, String discover_location)
	{
		// Sends a discover click report only when both foundBo and mContext are set. index goes in
		// twice, along with the FoundBo ids. Exceptions are printed and swallowed.
		try
		{
			if (foundBo != null && mContext != null)
			{
				ReportRequest.requestFindReport(ReportEventType.CLICK_EVENT, event_id, skip_page_id, source_page_id, present_page_id, discover_location, String.valueOf(index), String.valueOf(foundBo.getBizId()), String.valueOf(index), String.valueOf(foundBo.getDiscoverId()), null, mContext);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}


	private void initDoubleElevenReport() {
		// Maps each double-eleven scheme path to a report. Paths that match none of the prefixes,
		// and null URLs, send nothing.
		yjReportFilterUrl = new YJDoubleEleven.YJReportFilterUrl() {
			@Override
			public void filterUrl(String url) {
				if (url == null) {
					return;
				} else {
					// A goGame link without timesId counts as a game-entry click, and one with
					// timesId counts as using the game coupon. gameShare and redBox each send one
					// fixed event.
					if (url.startsWith("obleto://doubleEleven/goGame")) {
						if (!url.contains("timesId")) {
							//点击游戏入口
							reportDoubleEleven("11111.2.2", "11112", "11111.2", null, null, null);
						} else {
							//游戏立即使用优惠券
							reportDoubleElevenFavorable();
						}
					} else if (url.startsWith("obleto://doubleEleven/gameShare")) {
						// 游戏分享
						reportDoubleEleven("11111.2.1", null, "11111.2", null, null, null);
					} else if (url.startsWith("obleto://doubleEleven/redBox")) {
						// 游戏红包提示框立即使用
						reportDoubleEleven("11111.5.1", "11113", "11111.5", null, null, null);
					} else if (url.startsWith("obleto://doubleEleven/subject")) {
						// Subject links with areaId send the per-area item report; links without
						// it report only subjectId.
						if (url.contains("areaId")) {
							praseReportParameter(url);
						} else {
							try {
								Uri uri = Uri.parse(url);
								String subjectId = uri.getQueryParameter("subjectId");
								reportDoubleEleven("11111.6.1", null, "11111.6", null, subjectId, null);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} else if (url.startsWith("obleto://doubleEleven/itemDetail")) {
						try {
							Uri uri = Uri.parse(url);
							reportDoubleEleven("11111.7.2", "10019", "11111.7", uri.getQueryParameter("itemId"), null, null);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (url.startsWith("obleto://doubleEleven/itemShare")) {
						try {
							Uri uri = Uri.parse(url);
							reportDoubleEleven("11111.7.1", null, "11111.7", uri.getQueryParameter("itemId"), null, null);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		};
	}


	//解析埋点需要的参数
	private void praseReportParameter(String url) {
		// The operation area is 11111. followed by areaindex plus 7, and the event id adds a dot
		// and subjectIndex. Example: areaindex 2 and subjectIndex 5 give 11111.9 and 11111.9.5. A
		// missing or non-numeric areaindex throws NumberFormatException, which is caught, and
		// nothing is sent.
		try {
			Uri uri = Uri.parse(url);
			String subjectId = uri.getQueryParameter("subjectId");
			String areaId = uri.getQueryParameter("areaId");
			String areaindex = uri.getQueryParameter("areaindex");
			String subjectIndex = uri.getQueryParameter("subjectIndex");
			String itemId = uri.getQueryParameter("itemId");
			String operation_area_id = "11111." + (Integer.parseInt(areaindex) + 7);
			//双11商品point
			String event_id = operation_area_id + "." + subjectIndex;
			reportDoubleEleven(event_id, "10019", operation_area_id, itemId, subjectId, areaId);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	// 双11点击埋点
	private void reportDoubleEleven(String event_id, String skip_page_id, String operation_area_id, String item_id, String subject_id, String zone_id) {
		// The source and current page ids are fixed. Exceptions are printed so a report failure
		// never reaches the caller.
		try {
			ReportRequest.requestYJDoubleElevenReport(event_id, skip_page_id, "10001", "11111", operation_area_id, item_id, subject_id, zone_id, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//游戏优惠券
	private void reportDoubleElevenFavorable() {
		// Every id for the coupon report is fixed; only the activity is passed in.
		try {
			ReportRequest.requestYJDoubleElevenReport("11113.1.1", "11112", "11111", "11113", "11113.1", null, null, null, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
