/*
 * Checks microphone, camera and overlay permissions and identifies some device ROMs. On Smartisan
 * devices the microphone and camera checks actually open the hardware; on other devices they read
 * the runtime permission. The overlay check uses Settings on API 23 and above and a reflective
 * AppOps call below it. Caught exceptions are reported to TryCatchAspect through join points built
 * in the static block.
 */
package com.obleto.live.utils;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.prirarix.obleto.aop.TryCatchAspect;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 功能：检测权限工具类
 */

public class PermissionUtils {

    // 录音权限相关
    public static final int[] sampleRates = new int[]{8000, 11025, 22050, 44100};
    /**
     * Lets canUseCamera start a preview with a callback that discards every frame.
     */
    public static final Camera.PreviewCallback noopPreviewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] bytes, Camera camera) {
        }
    };

    /**
     * 功能描述：是否具有麦克风
     */
    public static boolean hasMicrophone(Context context) {
        // Used as the fallback answer when recording cannot be started.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE);
    }

    /**
     * 功能描述：创建AudioRecord对象
     */
    public static AudioRecord createAudioRecord() {
        // Tries the combinations in loop order: ascending sample rates, 8-bit before 16-bit, mono
        // before stereo. The first recorder to initialize is returned, so on most devices the
        // result is 8000 Hz, 8-bit, mono.
        for (int sampleRate : sampleRates) {
            for (short audioFormat : new short[]{AudioFormat.ENCODING_PCM_8BIT, AudioFormat.ENCODING_PCM_16BIT}) {
                for (short channelConfig : new short[]{AudioFormat.CHANNEL_IN_MONO, AudioFormat.CHANNEL_IN_STEREO}) {
                    int buffSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
                    // getMinBufferSize rejects combinations the device does not support, so no
                    // recorder is built for them.
                    if (buffSize == AudioRecord.ERROR_BAD_VALUE) continue;
                    AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig,
                            audioFormat, buffSize);
                    // A returned recorder belongs to the caller, who must stop and release it. A
                    // recorder that fails to initialize is released before the next combination is
                    // tried.
                    if (recorder.getState() == AudioRecord.STATE_INITIALIZED)
                        return recorder;
                    recorder.release();
                }
            }
        }
        return null;
    }

    /**
     * 功能描述：反射读取系统属性
     */
    public static String getSystemProperty(String propName, String defaultValue) {
        // Calls the hidden SystemProperties.get(String, String) through reflection, passing the
        // class as the receiver of that static method. Returns null rather than defaultValue when
        // the reflective call throws.
        String value = null;
        Class<?> c = null;
        try {
            c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            value = (String) (get.invoke(c, propName, defaultValue));
        } catch (Exception e) {
            JoinPoint pjp = Factory.makeJP(sysPropPoint, null,null,e);
            TryCatchAspect.aspectOf().handleException(pjp);
        }
        return value;
    }

    /**
     * 功能描述：检测是否拥有录音权限
     * <p>
     * 锤子手机通过实际录音检测，其它机型检查运行时权限
     */
    public static boolean canRecordAudio(Context context) {
        // On Smartisan devices, permission is judged by whether recording really starts.
        if (isSmartisan()) {
            AudioRecord recorder = createAudioRecord();
            try {
                if (recorder != null) {
                    recorder.startRecording();
                } else {
                    // When no recorder can be built, this reports permission only if the device
                    // has no microphone, since there is then nothing to deny.
                    return !hasMicrophone(context);
                }
            } catch (Throwable e) {
                JoinPoint pjp = Factory.makeJP(recordPermissionPoint, null,null,e);
                TryCatchAspect.aspectOf().handleException(pjp);
                // A failure to start recording is treated the same way as having no recorder.
                return !hasMicrophone(context);
            } finally {
                // Runs on every path, including the early returns, so the probe recorder is always
                // stopped and released when it exists.
                if (recorder != null) {
                    recorder.stop();
                    recorder.release();
                }
            }
            return true;
        } else {
            // Other devices check the RECORD_AUDIO runtime permission.
            int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO);
            if (permission != PackageManager.PERMISSION_GRANTED)
                return false;
            return true;
        }
    }

    /**
     * 定义：检测是否拥有相机权限
     */
    public static boolean canUseCamera(Context context) {
        // Opens the default camera, writes its own parameters back and starts a preview. If any
        // step throws, the camera counts as not permitted unless the device has no camera feature.
        if (isSmartisan()) {
            Camera camera = null;
            try {
                camera = Camera.open();
                camera.setParameters(camera.getParameters());
                camera.setPreviewCallback(noopPreviewCallback);
                camera.startPreview();
            } catch (Throwable e) {
                JoinPoint pjp = Factory.makeJP(cameraPermissionPoint, null,null,e);
                TryCatchAspect.aspectOf().handleException(pjp);
                return !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
            } finally {
                // Stops the preview, clears the callback and releases the camera on every path,
                // including the early return from the catch block.
                if (camera != null) {
                    camera.stopPreview();
                    camera.setPreviewCallback(null);
                    camera.release();
                }
            }
            return true;
        } else {
            int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
            if (permission != PackageManager.PERMISSION_GRANTED)
                return false;
            return true;
        }
    }

    /**
     * 定义：判断是否开启了悬浮窗权限
     *
     * @param context
     * @return false 不允许 ,true 允许
     */
    public static boolean canDrawOverlays(Context context) {
        // Settings.canDrawOverlays only exists from API 23, so older versions fall back to the
        // AppOps check.
        if (Build.VERSION.SDK_INT >= 23)
            return Settings.canDrawOverlays(context);
        return checkOverlayOp(context);
    }


    /**
     * 功能描述： 使用反射检测 android:ops="SYSTEM_ALERT_WINDOW" 权限
     * 4.4 以上调用此方法
     */
    @RequiresApi(api = 19)
    public static boolean checkOverlayOp(Context context) {
        // AppOpsManager.checkOp is called through reflection with the calling uid and this app's
        // package name. Any exception makes the result false.
        try {
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Class appOpsCls = AppOpsManager.class;
            Method checkOpMethod = appOpsCls.getMethod("checkOp", new Class[]{Integer.TYPE, Integer.TYPE, String.class});
            // 24 为 OP_SYSTEM_ALERT_WINDOW
            int result = (Integer) checkOpMethod.invoke(appOpsManager, new Object[]{24, Binder.getCallingUid(), context.getApplicationContext().getPackageName()});
            // Only MODE_ALLOWED counts as permitted; every other mode returns false.
            return result == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            JoinPoint pjp = Factory.makeJP(appOpsPoint, null,null,e);
            TryCatchAspect.aspectOf().handleException(pjp);
            return false;
        }
    }

    /**
     * Reads the build display id and matches "flyme" without regard to case. A null or empty id
     * returns false.
     */
    public static boolean isFlymeRom() {
        String displayId = getSystemProperty("ro.build.display.id", "");
        if (displayId == null)
            return false;
        if (TextUtils.isEmpty(displayId)) return false;
        if (displayId.contains("flyme") || displayId.toLowerCase().contains("flyme"))
            return true;
        return false;
    }

    /**
     * 功能描述：是否是锤子手机
     */
    public static boolean isSmartisan() {
        try {
            String brand = Build.BRAND;
            if (brand.toLowerCase().equals("smartisan")) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            JoinPoint pjp = Factory.makeJP(smartisanPoint, null,null,e);
            TryCatchAspect.aspectOf().handleException(pjp);
            return false;
        }
    }

    public static JoinPoint.StaticPart appOpsPoint;
    public static JoinPoint.StaticPart sysPropsGetPoint;
    public static JoinPoint.StaticPart sysPropsFallbackPoint;
    public static JoinPoint.StaticPart recordPermissionPoint;
    public static JoinPoint.StaticPart cameraPermissionPoint;
    public static JoinPoint.StaticPart smartisanPoint;
    public static JoinPoint.StaticPart sysPropPoint;

    static {
        // Static initialization finishes before any static method of the class can run, so the
        // join points are set before any catch block uses them.
        initJoinPoints();
    }

    /**
     * Each descriptor records the class, the caught exception type and the variable name of a
     * catch clause. The trailing integers are passed on to the factory as given.
     */
    public static void initJoinPoints() {
        Factory factory = new Factory("PermissionUtils.java", PermissionUtils.class);
        appOpsPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.live.utils.PermissionUtils","java.lang.Exception","e"),57);
        sysPropsGetPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.live.utils.PermissionUtils","java.lang.Exception","e"),84);
        sysPropsFallbackPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.live.utils.PermissionUtils","java.lang.Exception","e"),84);
        recordPermissionPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.live.utils.PermissionUtils","java.lang.Throwable","e"),105);
        cameraPermissionPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.live.utils.PermissionUtils","java.lang.Throwable","e"),136);
        smartisanPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.live.utils.PermissionUtils","java.lang.Exception","e"),186);
        sysPropPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.live.utils.PermissionUtils","java.lang.Exception","e"),224);
    }
}
