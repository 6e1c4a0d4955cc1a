/*
 * Framework core as a single-constant enum: INSTANCE holds the Application, network receiver,
 * cached bind key and data-preparation state. Static methods form the public API.
 * initialization(Application) must run first: it stores the application, sets up logging, device
 * utilities and preferences, reads the network state, registers the receiver once, then calls
 * reInitialization. That method initializes the subsystems in a fixed order, registers the web
 * servlets, raises event 1001 with the result and, on success, starts InitWorkerThread. Status
 * getters combine this state with CBSessionManager and CBResourceManager. release() unregisters
 * the receiver and clears the application.
 */
package com.lanvelix.cbframework;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.lanvelix.cbframework.bugreporter.CBBugReporter;
import com.lanvelix.cbframework.common.security.CB3Des;
import com.lanvelix.cbframework.common.util.CBConverter;
import com.lanvelix.cbframework.common.util.CBDeviceUtil;
import com.lanvelix.cbframework.common.util.CBFileOperator;
import com.lanvelix.cbframework.device.CBDeviceIdentification;
import com.lanvelix.cbframework.log.CBLogger;
import com.lanvelix.cbframework.log.config.CBLogCfg;
import com.lanvelix.cbframework.menu.CBBusinessManger;
import com.lanvelix.cbframework.menu.CBMenuManager;
import com.lanvelix.cbframework.messagecenter.CBMessageCenter;
import com.lanvelix.cbframework.security.CBSessionManager;
import com.lanvelix.cbframework.securitykeyboard.CBSecurityKeyboard;
import com.lanvelix.cbframework.storage.CBStorageManager;
import com.lanvelix.cbframework.templatemanager.CBResourceManager;
import com.lanvelix.cbframework.templatemanager.CBTemplateManager;
import com.lanvelix.cbframework.webview.servlet.CBServletManager;
import com.lanvelix.cbframework.webview.servlet.impl.CBBrowserServlet;
import com.lanvelix.cbframework.webview.servlet.impl.CBKeyboardServlet;
import com.lanvelix.cbframework.webview.servlet.impl.CBServerServlet;
import com.lanvelix.cbframework.webview.servlet.impl.CBSessionServlet;
import com.lanvelix.cbframework.webview.servlet.impl.CBStorageServlet;

import java.io.InputStream;
import java.util.UUID;

/**
 * 框架核心类
 * 
 */
public enum CBFramework {
	/**
	 * The only constant, so the JVM creates exactly one instance and its fields act as global
	 * state.
	 */
	INSTANCE;
	// 网络状态 - 无网络
	public static final int STATE_NET_NULL = 0;
	// 网络状态 - 移动网络
	public static final int STATE_NET_MOBILE = 1;
	// 网络状态 - WiFi网络
	public static final int STATE_NET_WIFI = 2;
	
	// 状态 - 无会话
	public static final int STATE_SESSION_NULL = 0;
	// 状态 - 会话超时
	public static final int STATE_SESSION_TIMEOUT = 3;
	// 状态 - 未登录
	public static final int STATE_SESSION_UNLOGIN = 4;
	// 状态 - 已登录
	public static final int STATE_SESSION_LOGIN = 6;
	
	/**
	 * Null before initialization and after release. getApplication, getNetworkState and
	 * CBConstant's static block all depend on it.
	 */
	private Application				application;
	private CBSecurityKeyboard		securityKeyboard;
	private BroadcastReceiver		  networkReceiver;
	/**
	 * Computed lazily under the class lock in getBindKey. While null, the next call recomputes it.
	 */
	private String								bindKey;
	// 网络状态
	int currentNetworkState;
	/**
	 * An int defaults to 0, which equals CBConstant.STATE_DONE, so before any initialization it
	 * reads as done.
	 */
	private int dataPrepareState;
	/**
	 * Created in initialization, so getBindKey before that call throws a NullPointerException on
	 * prefs.
	 */
	private static SharedPreferences			prefs;
	static boolean resourceManifestFlag = true;
	
	/**
	 * 获取当前网络状态
	 * @param forceFalag 未使用
	 * @return
	 */
	final int getNetworkState(boolean forceFalag) {
		int networktype = STATE_NET_NULL;
		ConnectivityManager manager  = (ConnectivityManager) this.application.getSystemService(Context.CONNECTIVITY_SERVICE);  
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		// No active network reports STATE_NET_NULL. So do types other than mobile and WiFi, which
		// match no case.
		if (networkInfo == null) return networktype;
		switch (networkInfo.getType()) {
			case ConnectivityManager.TYPE_MOBILE:
				// The active type alone is not enough: that type's network must also report
				// CONNECTED.
				if (manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED) {
					networktype = STATE_NET_MOBILE;
				}
				break;
			case ConnectivityManager.TYPE_WIFI:
				if (manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {
					networktype = STATE_NET_WIFI;
				}
				break;
		}
		return networktype;
	}
	
	/**
	 * 添加框架消息回调监听器
	 * @param listener
	 */
	public static void addListener(CBFrameworkListener listener) {
		CBMessageCenter.addListener(listener);
	}
	
	/**
	 * 获取Application对象
	 * @return
	 */
	public static Application getApplication() {
		return INSTANCE.application;
	}
	
	/**
	 * 获取设备绑定密钥
	 * @return
	 */
	public static String getBindKey() {
		// The class-level lock lets concurrent first callers compute and store the key only once.
		synchronized (CBFramework.class) {
			if(INSTANCE.bindKey==null) {
				// Takes 18 characters, and the loop appends six "0"s to reach the 24 bytes a
				// three-key 3DES key needs.
				String deskey = CBConstant.BINDKEY_NAME.substring(6, 24);
				while(deskey.length()<24) {
					deskey +="0";
				}
				String key = null;
				try {
					key = Settings.System.getString(INSTANCE.application.getContentResolver(), CBConstant.BINDKEY_NAME);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// System settings are tried first. When they are empty or unreadable, the
				// preference entry is used, with "" as its default.
				if(key==null || "".equals(key)) {
					key = prefs.getString(CBConstant.BINDKEY_NAME, "");
				}
				byte[] result = null;
				// Any failure while decoding or decrypting sets key to null, which triggers
				// generation of a new key below.
				try {
					byte[] src = CBConverter.base64ToBytes(key);
					result = CB3Des.decrypt(src, deskey.getBytes());
					key = new String(result);
				} catch (Exception e) {
					key = null;
				}
				if(key==null) {
					// The new key has the form "<MAC without colons>|<IMEI>|<32 hex UUID chars>".
					key = CBDeviceIdentification.getLocalMacAddress().replace(":", "");
					key += "|";
					key += CBDeviceIdentification.getIMEI();
					key += "|";
					key += UUID.randomUUID().toString().replace("-", "");
				}
				// The entry is written only when preferences have none, so an existing entry is
				// never overwritten. System settings are never written here.
				if(!prefs.contains(CBConstant.BINDKEY_NAME)) {
					try {
						result = CB3Des.encrypt(key.getBytes(), deskey.getBytes());
						String str = CBConverter.bytesToBase64(result);
						if(str != null) {
							prefs.edit().putString(CBConstant.BINDKEY_NAME, str).commit();
						}
					} catch (Exception e) {
						// A failed save leaves bindKey null, so the next call computes it again.
						key = null;
					}
				}
				INSTANCE.bindKey = key;
			}
			return INSTANCE.bindKey;
		}
	}
	
	/**
	 * 获取当前网络状态-同步接口
	 * @return
	 */
	public static int getCurrentNetworkState() {
		return INSTANCE.currentNetworkState;
	}
	
	/**
	 * 获取数据准备状态
	 * @return
	 */
	public static int getDataPrepareState() {
		return INSTANCE.dataPrepareState;
	}
	
	/**
	 * 获取框架内部文件内容
	 * @param filename 文件名称
	 * @return
	 */
	public static byte[] getFileContent(String filename) {
		try {
			// For "menu.xml" this reads "<files dir>/release/menu.xml". Any exception yields null.
			return CBFileOperator.getFileContent(CBConstant.PATH_RELEASE+filename);
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * 获取框架内部文件的输入流
	 * @param filename 文件名称
	 * @return
	 */
	public static InputStream getFileStream(String filename) {
		try {
			return CBFileOperator.getFileStream(CBConstant.PATH_RELEASE+filename);
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * 获取开机握手状态
	 * @return 握手状态
	 */
	public static int getHandshakeState() {
		return CBSessionManager.getHandshakeState();
	}
	
	/**
	 * 获取框架初始化状态
	 * @return 初始化状态
	 */
	public static int getInitState() {
		// When preparation is not done, its own state (DOING or FAILED) is returned. When it is
		// done, a failed handshake defers to the resource check state. A failed check gives
		// FAILED, and any step still running gives DOING. Example: handshake DONE, manifest update
		// DOING, check DONE returns STATE_DOING (-2).
		if (INSTANCE.dataPrepareState ==CBConstant.STATE_DONE) {
			if(CBSessionManager.getHandshakeState()==CBConstant.STATE_FAILED) {
				return CBResourceManager.getResourceCheckState();
			}else if(CBResourceManager.getResourceCheckState()==CBConstant.STATE_FAILED) {
				return CBConstant.STATE_FAILED;
			}else if (CBSessionManager.getHandshakeState()==CBConstant.STATE_DOING
					|| CBResourceManager.getResourceManifestUpdateState()==CBConstant.STATE_DOING
					|| CBResourceManager.getResourceCheckState()==CBConstant.STATE_DOING) {
				return CBConstant.STATE_DOING;
			}
			return CBConstant.STATE_DONE;
		}
		return INSTANCE.dataPrepareState;
	}
	
	/**
	 * 获取开机业务数据更新状态
	 * @return 业务数据更新状态
	 */
	public static int getManifestCheckState() {
		return CBResourceManager.getResourceCheckState();
	}

	public static boolean getResourceManifestFlag() {
		return resourceManifestFlag;
	}

	/**
	 * 获取 CBSecurityKeyboard
	 * 
	 * @return
	 */
	public static CBSecurityKeyboard getSecurityKeyboard() {
		return INSTANCE.securityKeyboard;
	}
	/**
	 * 获取当前会话状态
	 * @return 会话状态
	 */
	public static int getSessionState() {
		return CBSessionManager.getSessionState();
	}

	
	/**
	 * 框架初始化
	 * @param application
	 */
	public static void initialization(Application application) {
		// Must come first, because CBConstant's static block and getNetworkState read the
		// application.
		INSTANCE.application = application;
		CBLogCfg.initialization();
		CBLogger.d("---------------------------------------------");
		CBDeviceUtil.initialization();
		CBLogger.d("框架初始化|开始");
		// Mode 0 is Context.MODE_PRIVATE. prefs must exist before getBindKey runs.
		prefs = application.getSharedPreferences("binderkey", 0);
		INSTANCE.currentNetworkState = INSTANCE.getNetworkState(false);
		// Repeated calls reuse the registered receiver. release resets it to null, so the next
		// initialization registers a new one.
		if(INSTANCE.networkReceiver==null) {
			INSTANCE.networkReceiver =new NetworkChangeReceiver();
			IntentFilter in = new IntentFilter();
			in.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			INSTANCE.application.registerReceiver(INSTANCE.networkReceiver, in);
		}
		reInitialization();
		
	}
	
	/**
	 * 框架重新初始化(用于故障恢复等)
	 */
	public static void reInitialization() {
		try {
			CBLogger.d("数据准备|开始");
			// DOING stays visible to getDataPrepareState and getInitState until the steps below
			// finish or fail.
			INSTANCE.dataPrepareState = CBConstant.STATE_DOING;
			// Loads CBConstant here, after the application is stored. The subsystems then
			// initialize in this order, with resources unpacked before
			// CBResourceManager.initialization.
			CBConstant.initialization();
			CBMessageCenter.initialization();
			CBBugReporter.initialization();
			CBStorageManager.initialization();
			CBSessionManager.initialization();
			CBTemplateManager.initialization();
			CBResourceManager.unpackResource();
			CBResourceManager.initialization();
			CBBusinessManger.initialization();
			CBMenuManager.initialization();
			// Set before servlet registration. A failure while registering still reaches the catch
			// and flips the state to FAILED.
			INSTANCE.dataPrepareState = CBConstant.STATE_DONE;
			CBLogger.d("数据准备|结束");
			// Each registServlet call returns an object that accepts the next call, mapping these
			// five names to their servlets.
			CBServletManager.INSTANCE
			.registServlet("browser.do", new CBBrowserServlet())
			.registServlet("server.do", new CBServerServlet())
			.registServlet("session.do", new CBSessionServlet())
			.registServlet("keyboard.do", new CBKeyboardServlet())
			.registServlet("storage.do", new CBStorageServlet());
		}catch (Exception e) {
			// Any Exception from any step ends here without being logged. Errors that are not
			// Exceptions propagate.
			INSTANCE.dataPrepareState = CBConstant.STATE_FAILED;
			CBLogger.d("数据准备|出错");
		}
		// Raised in both outcomes, carrying STATE_DONE (0) or STATE_FAILED (1).
		CBMessageCenter.riseFrameworkEvent(1001, INSTANCE.dataPrepareState);
		if(INSTANCE.dataPrepareState==CBConstant.STATE_DONE) {
			// The follow-up worker thread runs only after successful preparation.
			new InitWorkerThread().start();
		}
		
	}
	
	/**
	 * 框架资源释放
	 */
	public static void release() {
		// Requires a prior initialization: a second call without re-initializing dereferences the
		// null application. bindKey and prefs are not cleared here.
		INSTANCE.application.unregisterReceiver(INSTANCE.networkReceiver);
		INSTANCE.application = null;
		INSTANCE.networkReceiver = null;
	}
	
	/**
	 * 删除框架消息回调监听器
	 * 
	 * @param listener
	 */
	public static void removeListener(CBFrameworkListener listener) {
		CBMessageCenter.removeListener(listener);
	}
	
	public static void setResourceManifestFlag(boolean resourceManifestFlag) {
		CBFramework.resourceManifestFlag = resourceManifestFlag;
	}

	/**
	 * 设置CBSecurityKeyboard
	 * @param securityKeyboard
	 */
	public static void setSecurityKeyboard(CBSecurityKeyboard securityKeyboard) {
		INSTANCE.securityKeyboard = securityKeyboard;
	}
	
}
