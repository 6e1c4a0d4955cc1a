/*
 * Supplies a device id kept in YJCorePreferences: a UUID string is read from there, or generated
 * and saved when absent, and held in volatile static caches. getDeviceId returns the cache and
 * calls the synchronized loadDeviceId only while the cache is empty. generateUniqueDeviceId runs
 * that call inside an AspectJ around closure, so SecureAspectJ's CatchException advice wraps it.
 * The static initializer builds the join points before any method runs.
 */
package com.prirarix.yunjicore.utils;

import android.text.TextUtils;

import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.obleto.security.DeviceUUID;
import com.obleto.prirarix.log.YjLog;
import com.obleto.xaop.annotation.CatchException;
import com.obleto.xaop.aspectj.SecureAspectJ;

import java.lang.annotation.Annotation;
import java.util.UUID;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class YJUniconDeviceID {
    private static final String TAG = "YJUniconDeviceID";

    public static JoinPoint.StaticPart generateJoinPoint;
    public static JoinPoint.StaticPart uuidExceptionJoinPoint;
    public static Annotation catchExceptionAnnotation;

    public static volatile String deviceIdCache;
    public static volatile String uuidCache;

    static {
        initJoinPoints();
        // An empty string, not null, marks the cache as unfilled; TextUtils.isEmpty treats both
        // alike.
        deviceIdCache = "";
    }

    public static final String getDeviceId(JoinPoint joinPoint) {
        // This check is unsynchronized, so two threads may both reach loadDeviceId. Because that
        // method is synchronized and rechecks uuidCache, both threads get the same string.
        if (TextUtils.isEmpty(deviceIdCache)) {
            deviceIdCache = loadDeviceId();
        }
        return deviceIdCache;
    }

    public static synchronized String loadDeviceId() {
        // A new id is generated only when both this cache and the stored value are empty.
        if (TextUtils.isEmpty(uuidCache)) {
            String uuid = YJCorePreferences.getInstance().getUuid();
            YjLog.appInfoLog(TAG, "uuid in SharePreferences: " + uuid);
            if (TextUtils.isEmpty(uuid)) {
                uuid = generateUuid();
                YJCorePreferences.getInstance().setUuid(uuid);
            }
            uuidCache = uuid;
        }
        return uuidCache;
    }

    // Runs getDeviceId through the CatchException aspect; the annotation is looked up once and cached.
    @CatchException
    public static String generateUniqueDeviceId() {
        try {
            JoinPoint joinPoint = Factory.makeJP(generateJoinPoint, null, null);
            SecureAspectJ aspect = SecureAspectJ.aspectOf();
            Object[] state = {joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new YJUniconDeviceID$AjcClosure1(state).linkClosureAndJoinPoint(65536);
            Annotation annotation = catchExceptionAnnotation;
            if (annotation == null) {
                annotation = YJUniconDeviceID.class.getDeclaredMethod("generateUniqueDeviceId")
                        .getAnnotation(CatchException.class);
                catchExceptionAnnotation = annotation;
            }
            return (String) aspect.aroundCatchException(proceedingJoinPoint, (CatchException) annotation);
        } catch (Throwable throwable) {
            // sneakyThrow never returns. The throw lets this branch end without a return value,
            // while the original throwable, checked or not, propagates unchanged.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static String generateUuid() {
        // The DeviceUUID value is joined with a fresh random UUID and hashed by nameUUIDFromBytes
        // into a version 3 UUID, so every call yields a different 36-character string; stability
        // comes only from saving it in preferences.
        String uuid = DeviceUUID.getUUID();
        String randomUUID = UUID.randomUUID().toString();
        try {
            uuid = UUID.nameUUIDFromBytes((uuid + randomUUID).getBytes()).toString();
        } catch (Exception e) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(uuidExceptionJoinPoint, null, null, e));
            e.printStackTrace();
        }
        YjLog.appInfoLog(TAG, "generate uuid: " + uuid);
        return uuid;
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("YJUniconDeviceID.java", YJUniconDeviceID.class);
        generateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "generateUniqueDeviceId", "com.prirarix.yunjicore.utils.YJUniconDeviceID", "", "", "", "java.lang.String"), 46);
        uuidExceptionJoinPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.yunjicore.utils.YJUniconDeviceID", "java.lang.Exception", "e"), 89);
    }


}
