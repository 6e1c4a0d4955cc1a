/*
 * Holds framework status codes, request error codes, file names and service paths. The server URLs
 * and local paths are filled in once by the static initializer. It reads the raw resource
 * cbframework_config and the application's files directory. Because that block calls
 * CBFramework.getApplication(), the class must not be touched before CBFramework.initialization
 * has stored the Application. initialization() exists to trigger that loading at a known point.
 */
package com.lanvelix.cbframework;

import android.app.Application;

import com.lanvelix.cbframework.common.util.CBStreamOperator;
import com.lanvelix.cbframework.log.CBLogger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class CBConstant {
	/**
	 * Comes from the "server_base" property and is null if the key is absent or loading failed.
	 */
	public static final String URL_BASE;
	public static final String CLIENT_VERSION;
	
	/**
	 * Serves as the lookup key in system settings and shared preferences. Its characters 6 to 23
	 * also seed the 3DES key in CBFramework.getBindKey, so changing it makes stored bind keys
	 * unreadable.
	 */
	public static final String BINDKEY_NAME = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefjhijklmn";
	/**
	 * Process states are negative, so they cannot collide with the 0/1 data results below.
	 * CBFramework.getInitState mixes both groups in one return value.
	 */
	public static final int STATE_COMPLETE = -1000;
	public static final int STATE_DOING = -2;
	public static final int STATE_CANCEL = -200;
	public static final int STATE_TIMEOUT = -100;
	// 以上状态为所有类型处理状态
	// 以下状态为数据获取状态
	public static final int STATE_FAILED = 1;
	/**
	 * STATE_DONE equals FALSE (0) and STATE_FAILED equals TRUE (1), so a bare int cannot tell
	 * which group it came from.
	 */
	public static final int STATE_DONE = 0;
	// 以下状态为缺省状态
	public static final int STATE_NULL = -1;
	// 以下状态为布尔值状态
	public static final int FALSE = 0;
	public static final int TRUE = 1;
	// 框架版本
	public static final String	FRAMEWORK_VERSION		= "1.0";
	
	public static final String	NS_RESOURCE				= "http://schemas.android.com/apk/res/android";
	// 是否允许上报键值
	public static final String	KEY_ISALLOWREPORT		= "ISALLOWREPORT";					
	// 资源更新- URL地址
	public static final String	URL_DATA;
	/**
	 * Strings are joined directly, so server_base must end with "/". A base ending in "app/" gives
	 * "app/cbframework/data/resource.json".
	 */
	public static final String	URL_RESOURCEMANIFEST;
	public static final String	URL_MENU;
	
	// 框架服务地址
	public static final String FRAMEWORK_SERVICE = "cbframework.do";
	// 握手
	public static final String URL_HANDSHAKE = String.format("%s?act=handshake",	FRAMEWORK_SERVICE);
	// 更新Manifest文件
	public static final String URL_MANIFESTUPDATE = String.format("%s?act=update",		FRAMEWORK_SERVICE);
	// 用户登录
	public static final String URL_LOGIN = String.format("%s?act=login",			FRAMEWORK_SERVICE);
	// 用户登出
	public static final String URL_LOGOUT = String.format("%s?act=logout",			FRAMEWORK_SERVICE);
	// Bug提交
	public static final String URL_BUGREPORT = String.format("%s?act=bugreport",		FRAMEWORK_SERVICE);
	
	// 操作类型 - Bug提交
	public static final String FILE_BUGREPORT = "bugreport";
	
	// 资源清单 - 名称
	public static final String FILE_MANIFEST_RESOURCE = "resource.json";
	// 资源清单 - 路径
	public static final String PATH_RELEASE;
	// 备份清单 - 路径
	public static final String PATH_BACKUP;
	// 业务集合资源清单 - 名称
	public static final String FILE_MANIFEST_BUSINESS = "business.xml";
	
	// 预置数据包 - 安装地址
	public static final String PATH_DATAFILE = "file:///android_asset/data.zip";
	
	// 网络操作异常 - 参数错误
	public static final int REQUEST_PARAMETERERROR = 1;
	// 网络操作异常 - 网络不可达
	public static final int REQUEST_NETWORKUNREACHABLEERROR = 2;
	// 网络操作异常 - 本地会话状态错误
	public static final int REQUEST_SESSIONSTATEERROR = 3;
	// 网络操作异常 - 服务器错误
	public static final int REQUEST_SERVERERROR = 4;
	// 网络操作异常 - 请求超时
	public static final int REQUEST_TIMEOUT = 5;
	// 网络操作异常 - 请求成功
	public static final int REQUEST_SUCCESS = 0;
	// 网络操作异常 - 其他异常
	public static final int REQUEST_OTHERERROR = 99;
	
	/********************************** 框架配置信息 **************************************/
	//菜单资源清单 - 名称
	public static final String FILE_MENU = "menu.xml";
	// 菜单初始化 - 初始化操作产生超时控制
	public static final int TIMEOUT_FRAMEWORKINIT = 5000;
	// 业务模块
	public static final String BUSINESS = "business";
	/******************************** 框架自定义属性 **************************************/
	// 返回值属性
	public static final String RESULT = "result";
	// App启动时间属性
	public static final String KEY_APP_START_TIME = "APPSTARTTIME";
	
	static {
		Properties pp = new Properties();
		Application application = CBFramework.getApplication();
		InputStream is = null;
		try {
			is = application.getResources().openRawResource(R.raw.cbframework_config);
			// An IOException is logged and swallowed. The properties then stay empty and the
			// getProperty calls below return null.
			pp.load(is);
		}catch (IOException e) {
			CBLogger.t(e);
		}finally {
			// Runs on both success and failure, so the resource stream is closed either way.
			CBStreamOperator.close(is);
		}
		URL_BASE = pp.getProperty("server_base");
		CLIENT_VERSION = pp.getProperty("client_version");
		// With a null URL_BASE, string concatenation yields the text "null" followed by
		// "cbframework/data/".
		URL_DATA = URL_BASE+"cbframework/data/";
		URL_RESOURCEMANIFEST = URL_DATA+FILE_MANIFEST_RESOURCE;
		// 菜单清单
		URL_MENU = URL_DATA+FILE_MENU;
		// getFilesDir() returns a File whose path is concatenated here. The trailing slash lets
		// CBFramework append a bare file name.
		PATH_RELEASE = application.getFilesDir()+"/release/";
		PATH_BACKUP = application.getFilesDir()+"/backup/";
	}
	
	/**
	 * A static method call loads the class only the first time. Later calls, such as each
	 * CBFramework.reInitialization, do nothing and never re-read the config. If the static block
	 * threw, the JVM reports later uses of the class as NoClassDefFoundError.
	 */
	public static void initialization() {
		// 调用即触发类的静态初始化
	}
	
}
