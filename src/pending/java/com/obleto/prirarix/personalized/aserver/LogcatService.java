/*
 * Uploads the app's log file to cloud storage from a started Android service. The static
 * startService call goes through the SecureAspectJ around-advice for @CatchException, which can
 * proceed to actually start the service. onStartCommand stores the intent's content and calls
 * checkAndUpload, which picks a token URL by login state, sets the uploading flag and fetches an
 * upload token on an IO thread. The token then drives uploadLogFile, which puts the file under a
 * dated, user-specific key. Each failure branch and the upload callback call stopSelf.
 */
package com.obleto.prirarix.personalized.aserver;

import com.obleto.prirarix.personalized.auth.Authentication;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import com.prirarix.utils.NetworkUtils;
import com.prirarix.utils.log.KLog;
import com.prirarix.utils.log.LogUtils;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.bo.UploadTokenResponse;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.Constants;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.db.dao.AuthDAO;
import com.obleto.xaop.annotation.CatchException;
import com.obleto.xaop.aspectj.SecureAspectJ;

import java.io.File;
import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Started, unbound service that uploads the local log file once and then stops itself.
 */
public class LogcatService extends Service {

    /**
     * Built once in the static initializer and passed to Factory.makeJP on every startService
     * call.
     */
    private static JoinPoint.StaticPart startServiceJoinPoint = null;
    private static Annotation catchExceptionAnnotation;
    /**
     * The "content" extra from the latest non-null start intent; compared with defaultContent to
     * decide whether a non-Wi-Fi upload is skipped.
     */
    private String content;
    /**
     * Guards checkAndUpload so overlapping starts do not fetch a second token; it is only reset in
     * the upload completion callback.
     */
    private boolean uploading = false;
    public static String defaultContent = "android_123456";

    /**
     * Builds the join point description for startService. It runs from the static initializer, so
     * it is ready before the first call.
     */
    private static void initStaticPart() {
        Factory makeJP = new Factory("LogcatService.java", LogcatService.class);
        startServiceJoinPoint = makeJP.makeSJP(JoinPoint.METHOD_EXECUTION, makeJP.makeMethodSig("9", "startService", LogcatService.class.getName(), "android.content.Context", "context", "", "void"), 58);
    }

    static {
        initStaticPart();
    }

    /**
     * The real start call. It runs only through the closure that the aspect proceeds with.
     */
    static final void doStartService(Context context, JoinPoint joinPoint) {
        context.startService(new Intent(context, LogcatService.class));
    }

    @CatchException
    public static void startService(Context context) {
        try {
            // Null this and target because startService is static; the context is the single
            // argument.
            JoinPoint makeJP = Factory.makeJP(startServiceJoinPoint, (Object) null, (Object) null, context);
            SecureAspectJ aspect = SecureAspectJ.aspectOf();
            // Order must stay context, join point; the closure reads them by index.
            Object[] objArr = {context, makeJP};
            // The closure wraps doStartService so the aspect's proceed runs the real start.
            ProceedingJoinPoint linkClosureAndJoinPoint = new LogcatService$AjcClosure1(objArr).linkClosureAndJoinPoint(65536);
            Annotation annotation = catchExceptionAnnotation;
            // First call only: reads the annotation from this method by reflection and keeps it in
            // the static cache.
            if (annotation == null) {
                annotation = LogcatService.class.getDeclaredMethod("startService", new Class[]{Context.class}).getAnnotation(CatchException.class);
                catchExceptionAnnotation = annotation;
            }
            // Whether and how doStartService runs, and what happens to its exceptions, is decided
            // inside the aspect's advice.
            aspect.aroundCatchException(linkClosureAndJoinPoint, (CatchException) annotation);
        } catch (Throwable th) {
            // Rethrows any Throwable unchanged, including checked ones, without declaring it on
            // startService.
            throw sneakyThrow(th);
        }
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Returns null, so binding is unsupported; use startService.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int i, int i2) {
        // A null intent keeps the content from the previous start.
        if (intent != null) {
            this.content = intent.getStringExtra("content");
        }
        checkAndUpload();
        // Returns the base Service result, so a restart may arrive with the null intent handled
        // above.
        return super.onStartCommand(intent, i, i2);
    }

    private void checkAndUpload() {
        // Set before the token request starts and cleared in the upload completion callback.
        if (!this.uploading) {
            String tokenUrl;
            // The default content skips the upload off Wi-Fi. Empty or any other content uploads
            // on any network.
            if (!StringUtils.isNullOrEmpty(this.content) && !NetworkUtils.isWifiConnected() && this.content.equalsIgnoreCase(defaultContent)) {
                stopSelf();
                return;
            } else if (!StringUtils.isNullOrEmpty(BoHelp.getInstance().getTicket())) {
                // A non-empty ticket means a logged-in session, which uses the standard
                // upload-token endpoint.
                tokenUrl = Constants.uploadTokenUrl();
            } else {
                // Without a ticket, the SMS-login token endpoint is used with the stored token
                // parameters appended as a query string.
                tokenUrl = BaseYJConstants.buildUrl(IBaseUrl.BASE_USERAPP + "getTokenByMobileAndSmsCode.json?strVersion=0") + AppPreference.getInstance().getTokenParam();
            }
            Log.d("getToken", "requesting upload token");
            // Set before the async request so a start arriving during the network call returns
            // early.
            this.uploading = true;
            fetchUploadToken(tokenUrl);
        }
    }

    public void fetchUploadToken(final String str) {
        // subscribeOn and observeOn both use Schedulers.io(), so the token callbacks and the
        // upload call all run off the main thread.
        Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object obj) {
                requestToken((Subscriber) obj);
            }

            public void requestToken(Subscriber<? super UploadTokenResponse> subscriber) {
                // The network layer pushes the parsed UploadTokenResponse or an error into the
                // subscriber, which BaseYJSubscriber turns into doNext or doNextError.
                YJApiNetTools.getInstance().getAsync(str, subscriber, UploadTokenResponse.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new BaseYJSubscriber() {
            @Override
            public void doNext(BaseYJBo bo) {
                handleResponse((UploadTokenResponse) bo);
            }

            @Override
            public void doNextError(int i, String str) {
                // A token request error ends the service without trying the upload.
                LogcatService.this.stopSelf();
            }

            protected void handleResponse(UploadTokenResponse uploadTokenResponse) {
                // A missing data object or token throws here, and the catch stops the service.
                try {
                    // The token authorises the put in uploadLogFile; data or token being null
                    // fails here instead.
                    LogcatService.this.uploadLogFile(uploadTokenResponse.getData().getToken());
                } catch (Exception e) {
                    e.printStackTrace();
                    LogcatService.this.stopSelf();
                    LogUtils.setLog("LogcatService 七牛token为空", e);
                }
            }
        });
    }

    protected void uploadLogFile(String str) {
        this.uploading = true;
        UploadManager uploadManager = new UploadManager();
        // Only this single file is uploaded; if it is absent the service stops without contacting
        // storage.
        File file = new File(LogUtils.getLogFilePath());
        if (!file.exists()) {
            stopSelf();
            return;
        }
        // Key prefix by date, for example
        // logcat/android2/<date>/<consumerId>_<userName>/<fileName> when a shop summary is loaded.
        String str2 = "logcat/android2/" + DateUtils.getDateString() + "/";
        if (BoHelp.getInstance().getShopSummaryBo() != null) {
            str2 = str2 + Authentication.getInstance().getConsumerId() + "_" + AuthDAO.getInstance().getUserName() + "/";
        } else if (!StringUtils.isNullOrEmpty(AppPreference.getInstance().getLoginPhone())) {
            // Example: 13812345678 gives substring(3, 7) = "1234" and the folder 138----5678. A
            // phone shorter than 7 characters makes substring throw.
            String loginPhone = AppPreference.getInstance().getLoginPhone();
            // mask the middle digits of the phone number in the upload path
            str2 = str2 + loginPhone.replace(loginPhone.substring(3, loginPhone.length() - 4), "----") + "/";
        }
        // The final key is the folder prefix plus the local file name; the last null leaves upload
        // options at their default.
        uploadManager.put(file, str2 + file.getName(), str, new UpCompletionHandler() {
            @Override
            public void complete(String str, ResponseInfo responseInfo, JSONObject jSONObject) {
                // Non-200 results are not retried; the service stops either way.
                if (responseInfo.statusCode == 200) {
                    System.out.println("upload files success ~");
                }
                LogcatService.this.stopSelf();
                LogcatService.this.uploading = false;
            }
        }, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KLog.d("LogServer Stop");
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
