/*
 * Static Android helpers for unit conversion, keyboard control, Volley image loading, throttled
 * toasts, WeChat sharing, status-bar notifications and a discover-page report request. The image
 * helpers all use the application's shared request queue and image cache, and fall back to a local
 * drawable when the URL is empty or loading throws. The two toast methods share one static
 * last-time and last-message pair, so they throttle each other. The notification methods share a
 * static manager and counter: showNotification sets them, getNotification reads the counter, and
 * clearNotification resets it and cancels everything. WeChat sharing resolves a thumbnail, from a
 * resource or a download, before a request is sent.
 */
package com.prirarix.obleto.utils;

import com.obleto.prirarix.personalized.utils.BitmapTools;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import androidx.core.app.NotificationCompat;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.prirarix.obleto.R;
import com.prirarix.obleto.ObleToApp;
import com.prirarix.obleto.activity.found.ACT_Found;
import com.prirarix.obleto.activity.login.ACT_SmsRegister;
import com.prirarix.obleto.activity.main.ACT_NewMain;
import com.obleto.prirarix.personalized.bo.PushMsgBo;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.prirarix.obleto.network.HttpHelper;
import com.prirarix.obleto.utils.cache.DiskImageCache;
import com.prirarix.obleto.view.ActionNetworkImageView;
import com.prirarix.obleto.view.CustomNewNetworkImageView;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class CommonTools {

	/**
	 * Separator between the scene number and the timestamp in a WeChat transaction string, e.g.
	 * scene 0 at time 1700000000000 gives "0_1700000000000".
	 */
	private final static String UNDERLINE = "_";

	public static int dp2px(Context context, float dpValue) {
		// Adding 0.5 before the int cast rounds positive results to nearest; e.g. 10.3dp at
		// density 2.0 gives 20.6 + 0.5 = 21.1, so 21px.
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**显示软键盘*/
	public static void showMethodManager(Context context, EditText et){
		InputMethodManager	imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED keeps the keyboard up until it is explicitly hidden, for example by
		// hideMethodManager.
		imm.showSoftInput(et, InputMethodManager.SHOW_FORCED);
	}

	/**隐藏软键盘*/
	public static void hideMethodManager(Context context, EditText et){
		InputMethodManager	imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The EditText must be attached to a window, since its window token identifies which
		// window's keyboard to close.
		imm.hideSoftInputFromWindow(et.getWindowToken(),0);
	}

	/***
	 * 加载图片
	 * @param context
	 * @param imgUrl
	 * @param networkImageView
	 */
	public static void showImage(Context context,String imgUrl, NetworkImageView networkImageView){
		// A new ImageLoader per call is light because it wraps the app-wide queue and cache, so
		// cached bitmaps are shared across calls.
		ImageLoader loader = new ImageLoader(ObleToApp.getInstance().getmQueue(),ObleToApp.getInstance().getImageCache());
		networkImageView.setTag(imgUrl);
		String url = (String) networkImageView.getTag();
		// The tag was just set to imgUrl, so this passes whenever imgUrl is non-null; a null URL
		// leaves the view untouched.
		if(url != null && url.equals(imgUrl)){
			networkImageView.setImageUrl(imgUrl,loader);
		}
	}

	/***
	 * 加载图片 默认
	 * @param context
	 * @param imgUrl
	 * @param networkImageView
	 */
	public static void showImgDefault(Context context,String imgUrl,int imgId, NetworkImageView networkImageView){
		try {
			ImageLoader loader = new ImageLoader(ObleToApp.getInstance().getmQueue(),ObleToApp.getInstance().getImageCache());
			networkImageView.setTag(imgUrl);
			// The same resource serves as the placeholder while loading and as the image on error.
			networkImageView.setDefaultImageResId(imgId);
			networkImageView.setErrorImageResId(imgId);
			networkImageView.setImageUrl(imgUrl,loader);
		} catch (Exception e) {
			// Any failure is only logged, so the view keeps whatever it showed before.
			e.printStackTrace();
		}
	}

	/***
	 * 加载图片 默认
	 * @param context
	 * @param imgUrl
	 * @param networkImageView
	 */
	public static void showShopImage(Context context,String imgUrl, CustomNewNetworkImageView networkImageView){
		// A null view makes the whole call a no-op.
		if(networkImageView != null) {
			try {
				ImageLoader loader = new ImageLoader(ObleToApp.getInstance().getmQueue(), ObleToApp.getInstance().getImageCache());
				networkImageView.setTag(imgUrl);
				int id = R.drawable.default7;
				networkImageView.setDefaultImageResId(id);
				networkImageView.setErrorImageResId(id);
				networkImageView.setImageUrl(imgUrl, loader);
			} catch (Exception e) {
				e.printStackTrace();
				// If starting the network load throws, the shop placeholder is decoded and shown
				// directly instead.
				Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default7);
				networkImageView.setLocalImageBitmap(bitmap);
			}
		}
	}

	/***
	 * 加载图片 自定义view 默认图片
	 * @param context
	 * @param imgUrl
	 * @param imgId 图片id
	 * @param networkImageView
	 * @param isNoCache true 不缓存硬盘  false 缓存硬盘
	 */
	public static void showCustomImgDefault(Context context, String imgUrl, int imgId, CustomNewNetworkImageView networkImageView, boolean isNoCache){
		if(isNoCache){
			// Registration happens before setImageUrl so it is in place for this load; it also
			// runs when the URL is empty.
			new DiskImageCache().addNoDiskCacheUrl(imgUrl);
		}
		// An empty URL skips the network and shows the fallback resource at once.
		if(StringUtils.isEmpty(imgUrl)){
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), imgId);
			networkImageView.setLocalImageBitmap(bitmap);
		}else{
			try {
				ImageLoader loader = new ImageLoader(ObleToApp.getInstance().getmQueue(),ObleToApp.getInstance().getImageCache());
				networkImageView.setTag(imgUrl);
				networkImageView.setDefaultImageResId(imgId);
				networkImageView.setErrorImageResId(imgId);
				networkImageView.setImageUrl(imgUrl,loader);
			} catch (Exception e) {
				e.printStackTrace();
				Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), imgId);
				networkImageView.setLocalImageBitmap(bitmap);
			}
		}
	}

	/***
	 * 加载图片 自定义view
	 * @param context
	 * @param imgUrl
	 * @param imgId 图片id
	 * @param networkImageView
	 * @param isNoCache true 不缓存硬盘  false 缓存硬盘
	 */
	public static void showCustomImgDefault(Context context,String imgUrl,int imgId, ActionNetworkImageView networkImageView,boolean isNoCache){
		// Same flow as the CustomNewNetworkImageView overload, applied to ActionNetworkImageView.
		if(isNoCache){
			new DiskImageCache().addNoDiskCacheUrl(imgUrl);
		}
		if(StringUtils.isEmpty(imgUrl)){
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), imgId);
			networkImageView.setLocalImageBitmap(bitmap);
		}else{
			try {
				ImageLoader loader = new ImageLoader(ObleToApp.getInstance().getmQueue(),ObleToApp.getInstance().getImageCache());
				networkImageView.setTag(imgUrl);
				networkImageView.setDefaultImageResId(imgId);
				networkImageView.setErrorImageResId(imgId);
				networkImageView.setImageUrl(imgUrl,loader);
			} catch (Exception e) {
				e.printStackTrace();
				Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), imgId);
				networkImageView.setLocalImageBitmap(bitmap);
			}
		}
	}


	/***
	 * 加载图片 自定义view 默认图片
	 * @param context
	 * @param imgUrl
	 * @param imgId 图片id
	 * @param networkImageView
	 */
	public static void showCustomImgDefault(Context context,String imgUrl,int imgId, CustomNewNetworkImageView networkImageView){
		// Variant without the no-disk-cache option, so caching follows the shared cache's default.
		if(StringUtils.isEmpty(imgUrl)){
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), imgId);
			networkImageView.setLocalImageBitmap(bitmap);
		}else{
			try {
				ImageLoader loader = new ImageLoader(ObleToApp.getInstance().getmQueue(),ObleToApp.getInstance().getImageCache());
				networkImageView.setTag(imgUrl);
				networkImageView.setDefaultImageResId(imgId);
				networkImageView.setErrorImageResId(imgId);
				networkImageView.setImageUrl(imgUrl,loader);
			} catch (Exception e) {
				e.printStackTrace();
				Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), imgId);
				networkImageView.setLocalImageBitmap(bitmap);
			}
		}
	}

	public static void showShortToast(Context context,int resId){
		// The context must be non-null here because getResources runs before the String overload's
		// null check.
		CommonTools.showShortToast(context, context.getResources().getString(resId));
	}

	/**
	 * Window in milliseconds during which an identical message is not shown again.
	 */
	private static final int marginTime = 1500;
	/**
	 * Time of the last shown toast; shared with showLongToast, so both overloads throttle each
	 * other.
	 */
	private static long lastTime = 0;
	private static String lastString = "";
	/***
	 * 显示短提示，相同内容在间隔内不重复显示
	 */
	public static void showShortToast(Context context,String msg){
		if(context == null || msg == null){
			return;
		}
		long newTime = System.currentTimeMillis();
		// Example: "A" at t=0 shows; "A" at t=1000 is dropped; "B" at t=1200 shows and restarts
		// the window; "A" at t=2000 shows because it differs from "B".
		if(newTime - lastTime > marginTime){
			lastTime = newTime;
			lastString = msg;
			Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
			toast.show();
		}else{
			// A dropped message does not update lastTime, so the window is always measured from
			// the last toast actually shown.
			if(!msg.equals(lastString)){
				lastTime = newTime;
				lastString = msg;
				Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
				toast.show();
			}
		}
	}
	

	/***
	 * 显示长提示，相同内容在间隔内不重复显示
	 */
	public static void showLongToast(Context context,String msg){
		if(context == null || msg == null){
			return;
		}
		long newTime = System.currentTimeMillis();
		// Same throttling as showShortToast and the same shared fields, so a long toast can be
		// suppressed by a recent identical short one.
		if(newTime - lastTime > marginTime){
			lastTime = newTime;
			lastString = msg;
			Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
			toast.show();
		}else{
			if(!msg.equals(lastString)){
				lastTime = newTime;
				lastString = msg;
				Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
				toast.show();
			}
		}
	}

	/***
	 * 分享到微信
	 * @param context
	 * @param bo ShareBo 不传img属性时使用bitmapID对应的图片
	 * @param shareType 1 好友 2朋友圈
	 */
	public static void sendWeChat(final Context context, ShareBo bo, int shareType){
		String tips;
		try {
			// The WeChat SDK object is created per call; if WeChat is not installed, a toast is
			// shown and nothing is sent.
			final IWXAPI mWXApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
			final boolean isWXAppInstalledAndSupported = mWXApi.isWXAppInstalled();
			if (!isWXAppInstalledAndSupported) {
				CommonTools.showShortToast(context, context.getString(R.string.wechart_not_installed));
				return;
			}
			// 将应用的appId注册到微信
			mWXApi.registerApp("YOUR_WECHAT_APP_ID");
			// 分享的网页
			final WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = bo.getUrl();
			final WXMediaMessage message = new WXMediaMessage(webpage);
			message.title = bo.getTitle();
			message.description = bo.getDesc();
			// An empty img field uses the local bitmapID resource synchronously; otherwise the
			// thumbnail is fetched asynchronously and the request is sent from the callback.
			if(StringUtils.isEmpty(bo.getImg())){
				Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), bo.getBitmapID());
				WeixinBitmapScale(shareType, mWXApi, message, bitmap);
			}else{
				getBitMap(context, bo.getImg(), new BitMapCallBack() {
					@Override
					public void callBack(final Bitmap bitmap, boolean flag) {
						// Only a successful result sends the message; the current getBitMap always
						// passes true, even after a download error.
						if(flag) {
							WeixinBitmapScale(shareType,  mWXApi, message, bitmap);
						}
					}
				});
			}

		} catch (Exception e) {
			// The catch covers only the synchronous part; anything thrown later inside the
			// download callback is not reported here.
			tips = context.getString(R.string.send_fail);
			CommonTools.showShortToast(context, tips);
		}
	}

	private static void WeixinBitmapScale(int shareType, final IWXAPI mWXApi, final WXMediaMessage message, Bitmap bitmap){
		// A null bitmap silently skips sending.
		if(bitmap != null) {
			int sWidth = 128;
			int sHeight = 128;
			// The thumbnail is scaled to 128 by 128 before it is attached to the message.
			message.setThumbImage(BitmapTools.scaleBitmap(bitmap,sWidth,sHeight));
			final SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.message = message;
			// The session scene is preset so any shareType other than 1 or 2 shares to a chat; 2
			// selects the timeline.
			req.scene = SendMessageToWX.Req.WXSceneSession;
			if (shareType == 1) {
				req.scene = SendMessageToWX.Req.WXSceneSession;
			} else if (shareType == 2) {
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
			}
			req.transaction = buildTransaction(req.scene + UNDERLINE);
			mWXApi.sendReq(req);
		}
	}

	//产生一个独一无二的字符串
	private static String buildTransaction(final String type) {
		// A null type yields the bare millisecond timestamp; otherwise the timestamp is appended
		// to the prefix.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	/**
	 * Receives the resolved bitmap and a success flag from getBitMap.
	 */
	interface BitMapCallBack{
		void callBack(Bitmap bitmap, boolean isSuccess);
	}

	public static void shareToTimeLine(final Activity activity, String imgUrl){
		// new Handler() binds to the calling thread's Looper, so this must be called from a thread
		// that has one, such as the main thread.
		bitmapToFile(imgUrl, new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				File picFile = (File) msg.obj;
				Intent intent = new Intent();
				// The share screen is addressed by an explicit component in the WeChat package, so
				// startActivity fails if that activity is absent.
				ComponentName cop = new ComponentName("com.tencent.mm","com.tencent.mm.ui.tools.ShareToTimeLineUI");
				intent.setComponent(cop);
				intent.setAction(Intent.ACTION_SEND);
				intent.setType("image/*");
				Uri uri = Uri.fromFile(picFile);
				intent.putExtra(Intent.EXTRA_STREAM, uri);
				activity.startActivity(intent);
			}
		});
	}
	private static void bitmapToFile(final String imgUrl, final Handler handler){
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// A millisecond timestamp names the file, so two calls in the same millisecond
					// would target the same path.
					String name = System.currentTimeMillis() + ".jpg";
					InputStream is = new URL(imgUrl).openStream();
					Bitmap bitmap;
					try {
						bitmap = BitmapFactory.decodeStream(is);
					} finally {
						is.close();
					}
					// An undecodable stream ends the thread without a message, so the share screen
					// never opens.
					if (bitmap == null) {
						return;
					}
					File opFile = new File(ObleToApp.PIC_STORAGE_DIR + "/" + name);
					BufferedOutputStream bos;
					bos = new BufferedOutputStream(new FileOutputStream(opFile));
					try {
						// Quality 100 is the highest JPEG quality setting.
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
						bos.flush();
					} finally {
						bos.close();
					}
					Message msg = new Message();
					msg.obj = opFile;
					// The saved file travels to the handler in msg.obj; any IOException earlier
					// ends the thread after logging, with no message.
					handler.dispatchMessage(msg);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private static void getBitMap(final Context context, final String imgUrl, final BitMapCallBack callBack){
		if(StringUtils.isEmpty(imgUrl)){
			// With no URL, the bundled share logo is returned at once on the calling thread.
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.obleto_share_logo);
			callBack.callBack(bitmap, true);
		}else{
			ImageRequest imgRequest = new ImageRequest(imgUrl,
					new Response.Listener<Bitmap>() {

						@Override
						public void onResponse(Bitmap bitmap){
							callBack.callBack(bitmap, true);
						}
					}, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener(){
				@Override
				public void onErrorResponse(VolleyError error) {
					// A failed download still reports success, using the share logo, so callers
					// always get a bitmap.
					Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.obleto_share_logo);
					callBack.callBack(bitmap, true);
				}
			});
			// Tagging with the caller's class name lets the queue cancel pending requests by that
			// tag.
			imgRequest.setTag(context.getClass().getSimpleName());
			ObleToApp.getInstance().getmQueue().add(imgRequest);
		}
	}

	public static boolean isBackGround(Context context) {
		ActivityManager activityManager =
				(ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		@SuppressWarnings("deprecation")
		List<ActivityManager.RunningTaskInfo> taskInfos =
				activityManager.getRunningTasks(1);
		// Only the topmost task is requested; true means its top activity is in this app's
		// package, and an empty list gives false.
		if (taskInfos.size() > 0) {
			ComponentName name = taskInfos.get(0).topActivity;
			if (context.getPackageName().equals(name.getPackageName())) {
				YLog.i(context.getPackageName(), "处于前台"+  name.getPackageName());
				return true;
			} else {
				YLog.i(context.getPackageName(), "处于后台:" + name.getPackageName() + "---name.getClassName():" + name.getClassName() + "---name.getShortClassName():"+name.getShortClassName());
				return false;
			}
		}else{
			return false;
		}
	}

	public static void showNotification(Context context, String title, String conent, int resId, List<PushMsgBo> phash){
		// The counter climbs to 100 and then stays there, so from the hundredth notification on
		// each new one reuses id 100 and replaces the previous one.
		if(notifyId <= 99){
			notifyId ++;
		}
		// The manager is kept in a static field so clearNotification can cancel all notifications
		// later.
		manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
		mBuilder.setContentTitle(title)
				.setAutoCancel(true)
				.setContentText(conent)
				.setTicker("通知")
				.setWhen(System.currentTimeMillis())
				.setOngoing(false)
				.setDefaults(Notification.DEFAULT_VIBRATE)
				.setSmallIcon(resId);

		Intent intent = new Intent();
		// When the app is flagged as started, a tap opens ACT_Found if a ticket exists and
		// ACT_SmsRegister if not; otherwise ACT_NewMain receives the push list and a notify flag.
		if(ObleToApp.isStart) {
			if(isLogin(context)) {
				intent.setClass(context, ACT_Found.class);
			}else{
				intent.setClass(context, ACT_SmsRegister.class);
			}
		}else{
			intent.setClass(context, ACT_NewMain.class);
			intent.putExtra("notify", true);
			// The cast throws ClassCastException at runtime unless the list implementation is
			// Serializable.
			intent.putExtra("push", (Serializable) phash);
		}
		// Every call uses request code 0 with FLAG_UPDATE_CURRENT, so the system keeps one
		// PendingIntent and updates its extras; tapping an older notification delivers the newest
		// extras.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		mBuilder.setContentIntent(pendingIntent);
		manager.notify(notifyId, mBuilder.build()); // 通过通知管理器发送通知
	}

	//不带跳转目标的PendingIntent
	private static PendingIntent getDefalutIntent(Context context, int flags){
		PendingIntent pendingIntent= PendingIntent.getActivity(context, 1, new Intent(),flags);
		return pendingIntent;
	}

	public static NotificationManager manager = null;
	public static int notifyId = 0;
	/**
	 * Logged in means the app holds a non-empty ticket.
	 */
	private static boolean isLogin(Context context){
		String ticket = ObleToApp.getInstance().getTicket();
		if(StringUtils.isEmpty(ticket)){
			return false;
		}
		return true;
	}

	public static void clearNotification(){
		// The counter resets even when manager is null, which happens if showNotification was
		// never called.
		notifyId = 0;
		if(manager != null) {
			manager.cancelAll();
		}
	}


	public static int getNotification(){
		return notifyId;
	}

	/**************************************分割线  逻辑代码  分割线********************************************************************************************/
	/**发现页面上报*/
	public static void reportFound(Activity context , int topicDiscoverId, int actionType ){
		String url = "https://app.shop.example/shopapp/app/reportDiscoverLog.json";
		HttpHelper httpHelper = new HttpHelper(context);
		Map<String, String> keyValues = new HashMap<String, String>();
		keyValues.put("discoverId", topicDiscoverId+"");
		keyValues.put("actionType", actionType + "");
		keyValues.put("actionUserId", ObleToApp.getInstance().getShopSummaryBo().getUserId() + "");
		// Results are ignored: all three callbacks are empty, so the report is fire-and-forget.
		httpHelper.reportPost(url, keyValues, new HttpHelper.CallBack() {

			@Override
			public void onSuccess(JSONObject obj) {

			}

			@Override
			public void onNotConnected() {

			}

			@Override
			public void onFailure(int statusCode, String icode) {

			}
		});

	}

	/******************************** 单位转化 start 分割线  ****************************/
	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px
	 */
	public static int dp2px(Context context, int dp) {
		float scale = context.getResources().getDisplayMetrics().density; // 屏幕密度
		// Example: 15dp at density 1.5 gives 22.5 + 0.5 = 23.0, so 23px.
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp(像素单位)
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Example: 45px at density 3.0 gives 15.0 + 0.5 = 15.5, truncated to 15dp.
		return (int) (pxValue / scale + 0.5f);
	}

	/******************************** 单位转化 ended 分割线  ****************************/

	/**
	 * 给定小数位,获取一个大小正确的String
	 * @param accuracy
	 * @param num
	 * @return
	 */
	public static String doubleToString(int accuracy, double num) {
		// Going through the string form keeps the short decimal, so 2.675 with accuracy 2 gives
		// "2.68"; NaN or infinity make the BigDecimal constructor throw NumberFormatException.
		BigDecimal bDecimal = new BigDecimal(num+"");
		return bDecimal.setScale(accuracy, BigDecimal.ROUND_HALF_UP).toString();
	}

	/**
	 * 获取一个主题分享的图标
	 * @return
	 */
	public static int getSubjectRandomShareIcon() {
		int shareIconId;
		// nextInt(3) returns 0, 1 or 2 with equal odds; 0 falls through to icon 03, so each icon
		// is chosen a third of the time.
		int ran = new Random().nextInt(3);

		if (ran == 1) {
			shareIconId = R.drawable.subject_share_icon_01;
		} else if (ran == 2) {
			shareIconId = R.drawable.subject_share_icon_02;
		} else {
			shareIconId = R.drawable.subject_share_icon_03;
		}

		return shareIconId;
	}
}
