/*
 * Static helpers shared by screens: shop background loading into network image views, app version
 * lookup and update checks, logout cleanup, screen width, a WeChat install check and a copy popup.
 * The update check runs in two steps: getVersionData fetches and parses the remote version XML on
 * a worker thread and posts the result to a Handler, and isForcedUpdate compares the parsed
 * version with the installed versionCode. Preferences, the ObleToApp singleton and the ticket
 * database are shared state that clearLocationData resets. None of the methods keep state in this
 * class.
 */
package com.prirarix.obleto.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.prirarix.obleto.AppPreference;
import com.prirarix.obleto.R;
import com.prirarix.obleto.ObleToApp;
import com.prirarix.obleto.bo.VersionBo;
import com.prirarix.obleto.bo.WeiXinResultBo;
import com.prirarix.obleto.db.dao.TicketDAO;
import com.prirarix.obleto.view.CustomNetworkImageView;
import com.prirarix.obleto.view.CustomNewNetworkImageView;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;

public class ObletoUtils
{
	//加载背景图片
	private static void loadShopBg(CustomNetworkImageView mImgShopBg,String strShopBg, Context context,ImageLoader mImgLoader)
	{

		// Must come before startsWith, which would throw on a null key.
		if (StringUtils.isEmpty(strShopBg))
		{//店铺背景为空

			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.default7);
			mImgShopBg.setLocalImageBitmap(bitmap);
		}
		else if (strShopBg.startsWith("default"))
		{//默认背景

			if ("default1".equalsIgnoreCase(strShopBg))
			{
				mImgShopBg.setImageUrl("http://assets.storefront.example/shopbg/default1.jpg",mImgLoader);

			}else if ("default2".equalsIgnoreCase(strShopBg))
			{
				mImgShopBg.setImageUrl("http://assets.storefront.example/shopbg/default2.jpg",mImgLoader);
			}else if ("default3".equalsIgnoreCase(strShopBg))
			{
				mImgShopBg.setImageUrl("http://assets.storefront.example/shopbg/default3.jpg",mImgLoader);
			}else if ("default4".equalsIgnoreCase(strShopBg))
			{
				mImgShopBg.setImageUrl("http://assets.storefront.example/shopbg/default4.jpg",mImgLoader);
			}else if ("default5".equalsIgnoreCase(strShopBg))
			{
				mImgShopBg.setImageUrl("http://assets.storefront.example/shopbg/default5.jpg",mImgLoader);
			}
			else if ("default6".equalsIgnoreCase(strShopBg))
			{
				mImgShopBg.setImageUrl("http://assets.storefront.example/shopbg/default6.jpg",mImgLoader);
			}
			else if ("default7".equalsIgnoreCase(strShopBg))
			{
				mImgShopBg.setImageUrl("http://assets.storefront.example/shopbg/default7.jpg",mImgLoader);
			}
			else if ("default8".equalsIgnoreCase(strShopBg))
			{
				mImgShopBg.setImageUrl("http://assets.storefront.example/shopbg/default8.jpg",mImgLoader);
			}
			else if ("default9".equalsIgnoreCase(strShopBg))
			{
				mImgShopBg.setImageUrl("http://assets.storefront.example/shopbg/default9.jpg",mImgLoader);
			}
			else if ("default10".equalsIgnoreCase(strShopBg))
			{
				mImgShopBg.setImageUrl("http://assets.storefront.example/shopbg/default10.jpg",mImgLoader);
			}
		}
		else
		{//设置服务器返回图片背景
			mImgShopBg.setImageUrl(strShopBg,mImgLoader);
		}

	}


	/**
	 *
	 * 加载店铺背景
	 * @param mImgShopBg 图片
	 * @param strShopBg 背景描述
	 * @param context 上下文
	 * @param mImgLoader 图片加载
	 */
	public static void loadNewShopBg(CustomNewNetworkImageView mImgShopBg,String strShopBg, Context context,ImageLoader mImgLoader)
	{
		// A null view is ignored, so callers may pass a view that has not been inflated.
		if(mImgShopBg != null) {

			if (StringUtils.isEmpty(strShopBg)) {//店铺背景为空

				// Default and error resources are set before the URL load, so default7 shows while
				// loading and if the download fails.
				mImgShopBg.setDefaultImageResId(R.drawable.default7);
				mImgShopBg.setErrorImageResId(R.drawable.default7);
				mImgShopBg.setImageUrl("http://assets.storefront.example/shopbg/default7.jpg", mImgLoader);
			} else if (strShopBg.startsWith("default")) {//默认背景

				if ("default1".equalsIgnoreCase(strShopBg)) {
					mImgShopBg.setImageUrl("http://assets.storefront.example/shopbg/default1.jpg", mImgLoader);
				} else if ("default2".equalsIgnoreCase(strShopBg)) {
					mImgShopBg.setImageUrl("http://assets.storefront.example/shopbg/default2.jpg", mImgLoader);
				} else if ("default3".equalsIgnoreCase(strShopBg)) {
					mImgShopBg.setImageUrl("http://assets.storefront.example/shopbg/default3.jpg", mImgLoader);
				} else if ("default4".equalsIgnoreCase(strShopBg)) {
					mImgShopBg.setImageUrl("http://assets.storefront.example/shopbg/default4.jpg", mImgLoader);
				} else if ("default5".equalsIgnoreCase(strShopBg)) {
					mImgShopBg.setImageUrl("http://assets.storefront.example/shopbg/default5.jpg", mImgLoader);
				} else if ("default6".equalsIgnoreCase(strShopBg)) {
					mImgShopBg.setImageUrl("http://assets.storefront.example/shopbg/default6.jpg", mImgLoader);
				} else if ("default7".equalsIgnoreCase(strShopBg)) {
					mImgShopBg.setImageUrl("http://assets.storefront.example/shopbg/default7.jpg", mImgLoader);
				} else if ("default8".equalsIgnoreCase(strShopBg)) {
					mImgShopBg.setImageUrl("http://assets.storefront.example/shopbg/default8.jpg", mImgLoader);
				} else if ("default9".equalsIgnoreCase(strShopBg)) {
					mImgShopBg.setImageUrl("http://assets.storefront.example/shopbg/default9.jpg", mImgLoader);
				} else if ("default10".equalsIgnoreCase(strShopBg)) {
					mImgShopBg.setImageUrl("http://assets.storefront.example/shopbg/default10.jpg", mImgLoader);
				}

			} else {//设置服务器返回图片背景
				// Non-default keys go through CommonTools instead of setImageUrl, unlike
				// loadShopBg.
				CommonTools.showShopImage(context, strShopBg, mImgShopBg);
			}
		}
	}


	
	/** 获取APP当前版本名称
	 * @param context
	 * @return
	 */
	public static String getAPPVersion(Context context)
	{
		PackageManager pm = context.getPackageManager();
		// Stays "" when the package lookup fails.
		String versionName = "";
		try{
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e){
			e.printStackTrace();
		}
		return versionName;
	}
	
	/** 获取APP当前版本号
	 * @param context
	 * @return
	 */
	public static int getAPPVersionNum(Context context)
	{
		// Stays 0 when the package lookup fails, so any positive remote version counts as newer in
		// isForcedUpdate.
		int versionCode = 0;
		PackageManager pm = context.getPackageManager();
		try{
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e){
			e.printStackTrace();
		}
		
		return versionCode;
	}
	
	/** 是否强制更新
	 * @param context
	 * @param versionBo
	 * @return -1不更新，否则返回最新版本的强制更新标志
	 */
	public static int isForcedUpdate(Context context,VersionBo versionBo)
	{
		// Example: remote versionNum 12 and installed versionCode 10 return getIsforce(); a remote
		// 10 or lower, or a null versionBo, returns -1.
		int isForced = -1;
		if (null !=versionBo)
		{
			int s = versionBo.getVersionNum();//最新版本号
			int t = getAPPVersionNum(context);//当前版本号;
			
			if (s>t)
			{//版本需要更新
				isForced = versionBo.getIsforce();
			}
		}
		
		return isForced;
	}
	
	/**
	 * Callers get message what 0 with obj set to the parsed VersionBo, or what 1 on any failure;
	 * both are delivered on the Handler's own thread, so the caller may update views there.
	 */
	public static void getVersionData(final Context context,final Handler mHandler)
	{//获取版本数据
		
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// 版本更新数据
				VersionBo versionBo = new VersionBo();
				ParseXmlService service = new ParseXmlService();
				try
				{
					// The timestamp query makes each URL unique, so no cache along the way returns
					// an old file.
					String strURL = "https://assets.storefront.example/apk/update.xml?time="+System.currentTimeMillis();
					InputStream is = getInputStreamFromUrl(strURL);
					try
					{
						versionBo = service.parseVersionXml(is);
					}
					finally
					{
						// Closed in finally so the stream is released even if parsing throws.
						is.close();
					}
					
					// 版本更新数据
					Message msg = new Message();
					msg.obj = versionBo;
					msg.what = 0;
					
					// A null Handler still lets the fetch run but discards the result.
					if(null != mHandler){
						
						mHandler.sendMessage(msg);
					}
					
				} catch (MalformedURLException e){
					e.printStackTrace();
					if(null != mHandler){
						
						mHandler.sendEmptyMessage(1);
					}
					
					
				} catch (IOException e){
					e.printStackTrace();
					if(null != mHandler){
						
						mHandler.sendEmptyMessage(1);
					}
					
					
				} catch (Exception e){
					e.printStackTrace();
					if(null != mHandler){
						
						mHandler.sendEmptyMessage(1);
					}
					
				}

			}
		}).start();
	}
	
	/**
	 * Opens a GET with caching off and returns the response body; the caller owns the stream and
	 * must close it.
	 */
	public static InputStream getInputStreamFromUrl(String urlStr)
            throws MalformedURLException, IOException {
            URL url = new URL(urlStr);
            HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
            urlConn.setUseCaches(false);
            InputStream inputStream = urlConn.getInputStream();
            return inputStream;
}
	
	/**
	 * b转大MB
	 * */
	private static String bConversionMB(int b){
		String str="0B";
		DecimalFormat df = new DecimalFormat(".00");
		if(b>0){
			double f=b/1024;
			if(f>1024){
				f=f/1024;
				str=df.format(f)+"MB";
			}
			else{
	        	str=df.format(f)+"KB";
	        }
		}
		
		return str;
	}
	
	
	/** 清空登陆信息*/
	public static void clearLocationData(Context context)
	{
		AppPreference.getInstance().saveTicket("");
		ObleToApp.ticket = "";
		//清空数据库票据
		TicketDAO ticketDAO = new TicketDAO();
		ticketDAO.deleteDataBaseTicketCache();
		//清空信鸽推送数据
		XGPushManager.registerPush(context.getApplicationContext(), "*");
		XGPushManager.unregisterPush(context.getApplicationContext());
		//清空微信返回数据
		AppPreference.getInstance().saveWeiXinResult(new WeiXinResultBo());
		//清空帮助内容
		AppPreference.getInstance().save("helpOrderDetailContent", "");
		AppPreference.getInstance().save("helpShopAccountContent", "");
		AppPreference.getInstance().save("helpYunBiContent", "");
		//清空用户信息
		AppPreference.getInstance().saveLoginPhone("");
		AppPreference.getInstance().saveLoginUser("");
		ObleToApp.getInstance().setShopSummaryBo(null);
	}
	
	/**
	   * 获取屏幕宽度，单位为px
	   * @param context
	   * @return
	   */
	  public static int getScreenWidth(Context context) {
	  // Reads the metrics of the context's current resources, so the value follows the current
	  // orientation.
	  DisplayMetrics dm = context.getResources().getDisplayMetrics();
	  int w_screen = dm.widthPixels;
	  return w_screen;
	}
	  
	  /** 是否安装WEIXIN
	 * @param context
	 */
	public static boolean isWeiXinAvilible(Context context) {
		 // 通过微信SDK查询是否已安装
	    IWXAPI mWXApi = WXAPIFactory.createWXAPI(context,"YOUR_WECHAT_APP_ID", false);
	    boolean isWXAppInstalledAndSupported = mWXApi.isWXAppInstalled();
		return isWXAppInstalledAndSupported; 
	}
	
	//点击标题复制弹出菜单
	public static void showCopyPopWindows(final Activity activity,View v,final String content)
	{//复制

	    View mPopView = LayoutInflater.from(activity).inflate(R.layout.popwin_contentoper, null); 
	    final PopupWindow mPopWindow = new PopupWindow(mPopView,  
	            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,true); 
	    // 点击窗口外消失 
	    mPopWindow.setBackgroundDrawable(new ColorDrawable(0)); 
	    // Measuring with zero specs (UNSPECIFIED) gives the popup's natural size before it is
	    // shown, which the position below needs.
	    mPopView.measure(0,0);
	    final int popupWidth = mPopView.getMeasuredWidth();
		final int popupHeight = mPopView.getMeasuredHeight();  
	    final int[] location = new int[2];
	    v.getLocationOnScreen(location);  
	    // Gravity 0 takes the coordinates as absolute screen positions, centring the popup above
	    // v. Example: v at (100, 500), 200 px wide, popup 80 by 40 gives x = 100 + 100 - 40 = 160
	    // and y = 500 - 40 = 460.
	    mPopWindow.showAtLocation(v, 0, location[0] + v.getWidth()/2 - popupWidth/2, location[1] - popupHeight);
	    mPopWindow.update();
	    
	    String weiXinId = (String) v.getTag();
	    TextView popTitle = (TextView)mPopView.findViewById(R.id.pop_content_title);
	    popTitle.setText(R.string.copy_content);
	    
	    mPopView.findViewById(R.id.pop_content_title).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				try
				{//复制内容
					StringUtils.copyStr(activity, content);
				}
				catch(Exception e)
				{
					e.printStackTrace();
					CommonTools.showShortToast(activity, "复制失败");
				}

				// The popup is dismissed whether or not the copy succeeded.
				if (null != mPopWindow)
				{
					mPopWindow.dismiss();
				}
			}
		});
	}
}
