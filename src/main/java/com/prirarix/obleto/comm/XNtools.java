/*
 * Static helpers around the Ntalker chat SDK. initXN sets it up with the site id and key from
 * XNConfigs, and the two open methods start a chat with the signed-in or the tourist service
 * group. loginXN and logOutXN log the current user in or out. All of them go through the SDK
 * singleton returned by Ntalker.getInstance and keep no state of their own.
 */
package com.prirarix.obleto.comm;

import android.content.Context;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.Ntalker;

import com.prirarix.obleto.AppPreference;
import com.prirarix.obleto.utils.LogCatUtils;
import com.prirarix.obleto.utils.YLog;

/**
 * 小能工具类
 * 
 */
public class XNtools {

	/**
	 * 初始化小能
	 * 
	 * @ClassName XNtools
	 * @Description 初始化小能客服系统
	 * 
	 * @param context
	 */
	public static void initXN(Context context) {
		int ntalker_init = Ntalker.getInstance().initSDK(context, XNConfigs.SITEID, XNConfigs.SDKKEY);
		// A return of 0 is logged as success and any other code as failure; the code is only
		// logged, never returned.
		if (ntalker_init == 0) {// 初始化成功
			LogCatUtils.setLog("小能初始化成功:" + ntalker_init);
		} else {// 初始化失败
			LogCatUtils.setLog("小能初始化失败:" + ntalker_init);
		}
		Ntalker.getInstance().enableDebug(false);
	}

	/**
	 * 开启小能Chat界面
	 * 
	 * @ClassName XNtools
	 * @Description 
	 * 
	 * @param context
	 */
	public static void openXNChat(Context context) {
		ChatParamsBody chatparams = new ChatParamsBody();

		chatparams.itemparams.appgoodsinfo_type = 0;

		Ntalker
		.getInstance()
		.startChat(context,  XNConfigs.SETTINGID, XNConfigs.SETTINGNAME, null, null, chatparams);
	}
	
	//开启游客小能Chat界面
	public static void openXNTouristChat(Context context) 
	{
		ChatParamsBody chatparams = new ChatParamsBody();
		chatparams.itemparams.appgoodsinfo_type = 0;
		Ntalker.getInstance().startChat(context,  XNConfigs.TOURIST_SETTINGID, XNConfigs.SETTINGNAME, null, null, chatparams);
	}

	/**
	 * 小能用户登录
	 * 
	 * @ClassName XNtools
	 * @Description 
	 * 
	 *
	 */
	public static int loginXN() {
		//调用登录
		int loginState;
		try {
			// Both values come from the stored WeiXin result; any exception here, including one
			// from reading that result, makes the method return -1 instead of the SDK's code.
			String id = AppPreference.getInstance().getWeiXinResult().getMobile();
			String loname = AppPreference.getInstance().getWeiXinResult().getUserName();
			loginState = Ntalker.getInstance().login(id, loname, 0);
			YLog.f("小能登录结果返回:"+loginState);
		} catch (Exception e) {
			loginState = -1;
			e.printStackTrace();
		}
		return loginState;
	}

	/**
	 * 注销小能
	 * 
	 * @ClassName XNtools
	 * @Description 
	 * 
	 *
	 */
	public static void logOutXN() {
		Ntalker.getInstance().logout();
	}
	
	
}
