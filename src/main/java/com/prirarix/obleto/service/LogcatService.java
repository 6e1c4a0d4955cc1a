/*
 * Uploads the default logcat file to cloud storage each time the service is started and no upload
 * is in flight. onStartCommand records the "content" extra, then uploadFile2Service applies the
 * Wi-Fi gate, picks a token URL by whether a ticket is stored and requests an upload token over
 * HTTP. On success the token goes to upload, which writes phone details to the log and puts the
 * file under a dated key. The isUpload flag is shared across these steps and is cleared by every
 * outcome of a started put.
 */
package com.prirarix.obleto.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.Gson;
import com.prirarix.obleto.AppPreference;
import com.prirarix.obleto.ObleToApp;
import com.obleto.prirarix.personalized.bo.UploadTokenResponse;
import com.prirarix.obleto.network.HttpHelper;
import com.prirarix.obleto.utils.DateUtils;
import com.prirarix.obleto.utils.LogCatUtils;
import com.prirarix.obleto.utils.PhoneUtil;
import com.prirarix.obleto.utils.StringUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;

import org.json.JSONObject;

public class LogcatService extends IntentService {
	
	/**
	 * Content values a starter can send: only WIFI_HINT, matched ignoring case, restricts the
	 * upload to Wi-Fi; G4_HINT and any other value pass the gate on any network.
	 */
	public static String WIFI_HINT = "android_123456";
	public static String G4_HINT = "android_123456G";
	private String mMessageContent;

	String uploadUrl = "";
	String uploadFile = LogCatUtils.getInstance().getDefaultLogcatFile();
	
	/**
	 * Set at the start of upload and cleared when the put completes or the file is missing; while
	 * true, a new start returns before requesting a token.
	 */
	private boolean isUpload = false;
	
	public LogcatService() {
		super("LogcatServices");
		
	}


	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@SuppressWarnings("deprecation")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(intent != null) {
			// A null intent leaves the previous content in place, and the upload is still
			// attempted.
			mMessageContent = intent.getStringExtra("content");
		}
		uploadFile2Service();
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
	}
	
	/**
	 * 上传文件
	 */
	private void uploadFile2Service(){
		
		/**
		 * 1、没有ticket 生成个tokenUrl 带上短信和手机号登陆的参数
		 * 2、有ticket 直接请求上传token
		 */
		if(isUpload){ //如果已经上传了就返回
			return ;
		}
		else if(!StringUtils.isEmpty(mMessageContent)){
			// Example: content "android_123456" on mobile data returns here; the same content on
			// Wi-Fi, or "android_123456G" on mobile data, goes on to request a token. Empty or
			// null content skips this check entirely.
			if(!PhoneUtil.isWifi(this)){//不是wifi时，要求wifi上传的就返回
			    if(mMessageContent.equalsIgnoreCase(WIFI_HINT)){
			    	return ;
			    }
			}
		}
		String tokenUrl="";
		// getTokenParam is concatenated with no separator, so it must already begin with its own
		// query delimiter.
		if(!StringUtils.isEmpty(AppPreference.getInstance().getTicket())){
			tokenUrl = "https://app.shop.example/shopapp/app/getuptoken.json";
		}else{
			tokenUrl = "https://app.shop.example/shopapp/app/getTokenByMobileAndSmsCode.json"+AppPreference.getInstance().getTokenParam();
		}
		
		Log.e("logdebug", "requesting upload token");
		HttpHelper httpHelper = new HttpHelper(this);
		httpHelper.get(tokenUrl, new HttpHelper.CallBack() {

			@Override
			public void onSuccess(JSONObject obj) {
				try {
					Log.e("logdebug", "upload token received");
					Gson gson = new Gson();
					// A parse error or any exception from upload is caught and printed, and since
					// isUpload is then false, a later start can try again.
					UploadTokenResponse bo = gson.fromJson(obj.toString(), UploadTokenResponse.class);
					upload(bo.getToken());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Absence of network and HTTP errors are ignored; isUpload was never set, so the next
			// start retries from the token request.
			@Override
			public void onNotConnected() {
			}

			@Override
			public void onFailure(int errorCode, String errorMsg) {
			}
			
		});
	}
	

	protected void upload(String uptoken) {
		// Set before the file check so a start arriving during the put returns early.
		isUpload = true;
		try{
			// Phone details go to LogCatUtils.setLog before the file is read, so anything it
			// writes to the default logcat file is included; a failure here is printed and the
			// upload proceeds.
			LogCatUtils.setLog(PhoneUtil.getPhoneInformationLog(this));
		}catch(Exception e){
			e.printStackTrace();
		}
		UploadManager uploadMng = new UploadManager();
		File file = new File(LogCatUtils.getInstance().getDefaultLogcatFile());
		if (file.exists()) {
			// The key is logcat/android/, the getCurrentTime2 value and a slash, then the login
			// phone or, failing that, the shop id, each followed by a slash, then the file name;
			// with neither, the file sits directly under the time folder.
			String key = "logcat/android/" + DateUtils.getCurrentTime2()+"/";
			if (!StringUtils.isEmpty(AppPreference.getInstance().getLoginPhone())) {
				key += AppPreference.getInstance().getLoginPhone()+"/";
			} else if (ObleToApp.getInstance().getShopSummaryBo() != null) {
				key += ObleToApp.getInstance().getShopSummaryBo().getShopId() + "/";
			}
			
			key += file.getName();
			uploadMng.put(file, key, uptoken, new UpCompletionHandler() {
				@Override
				public void complete(String key, ResponseInfo rinfo, JSONObject response) {
					// Only status 200 is reported as success, but the flag is cleared for every
					// outcome so a failed put can be retried by the next start.
					if(rinfo.statusCode == 200){
						System.out.println("upload files success ~");
					}
					isUpload = false;
				}
			}, null);
		} else {
			// No file means nothing to send, so the flag is cleared at once.
			isUpload = false;
		}
	}
}
