package com.prirarix.obleto.comm;

/**
 * 小能文件、公司id、名称、站点id等
 * 
 */
public class XNConfigs {

	//公司id
	public static final String SDKKEY = "YOUR_XN_SDK_KEY";
	//服务组id
	public static final String SETTINGID = "YOUR_XN_SETTING_ID"; 
	//服务组名称
	public static final String SETTINGNAME = "客服组名称"; 
	//站点id
	public static final String SITEID = "YOUR_XN_SITE_ID";
	
	//游客服务组id
	public static final String TOURIST_SETTINGID = "YOUR_XN_TOURIST_SETTING_ID";
}
