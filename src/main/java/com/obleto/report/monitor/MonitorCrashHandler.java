/*
 * Turns a throwable into a crash record holding a type, a reason and a flattened call stack. As a
 * Thread.UncaughtExceptionHandler, the single static instance gets throwables through
 * uncaughtException. That method passes the context stored by withContext on to recordCrash, so
 * withContext must be called first. setUserIdentity separately keeps a static user prefix and
 * copies ids into MUserManagers.
 */
package com.obleto.report.monitor;

import android.content.Context;
import android.text.TextUtils;

import com.prirarix.obleto.aop.TryCatchAspect;
import com.obleto.report.monitor.bean.CrashInfo;
import com.obleto.report.user.MUserManagers;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @Description crash collect
 */
public class MonitorCrashHandler implements Thread.UncaughtExceptionHandler {

    public static MonitorCrashHandler instance = new MonitorCrashHandler();
    public static String userPrefix = "vip_";

    public Context context;

    private MonitorCrashHandler() {

    }

    /**
     * 获取CrashHandler实例 ,单例模式
     */
    public static MonitorCrashHandler getInstance() {
        return instance;
    }

    /**
     * A null or empty id changes nothing. Type 1 stores a shop id and sets the prefix to "shop_"
     * plus the id, and type 2 stores a consumer id with "vip_" plus the id. Any other type resets
     * the prefix to bare "vip_". For example, (1, "42") gives "shop_42".
     */
    public static void setUserIdentity(int type, String id) {
        if (!TextUtils.isEmpty(id)) {
            if (type == 1) {
                MUserManagers.shopId = id;
                userPrefix = "shop_" + id;
            } else if (type == 2) {
                MUserManagers.consumerId = id;
                userPrefix = "vip_" + id;
            } else {
                userPrefix = "vip_";
            }
        }
    }

    /**
     * Returns the shared instance, so it chains as getInstance().withContext(ctx).
     */
    public MonitorCrashHandler withContext(Context context) {
        this.context = context;
        return getInstance();
    }

    public final void recordCrash(Context context, Throwable ex, String journalFlag) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Nothing is recorded without both a throwable and a context, and the buffer is closed
        // before the early return.
        if (ex == null || context == null) {
            bos.close();
            return;
        }
        try {

            CrashInfo crashInfo = new CrashInfo();
            ex.printStackTrace(new PrintStream(bos));
            String text = bos.toString();
            // The type is the text before the first colon of the printed trace.
            // "java.lang.IllegalStateException: boom" gives "java.lang.IllegalStateException", and
            // with no colon the type stays empty.
            int type = text.indexOf(":");
            String crashType = "";
            if (type != -1) {
                crashType = text.substring(0, type);
            }

            // Spaces are dropped, each newline or tab becomes '#', then one pass turns "##" into
            // "#". So "X: m\n\tat a.b(C.java:1)" becomes "X:m#ata.b(C.java:1)".
            String symbols = text.replaceAll(" ", "")
                    .replaceAll("\n|\t", "#")
                    .replaceAll("##", "#");
            CrashInfo.CrashData data = new CrashInfo.CrashData();
            // The name is the type followed by the flag; uncaughtException passes an empty flag,
            // so there the name is just the type.
            data.setName(crashType + journalFlag);
            data.setReason(journalFlag);
            data.setCallStackSymbols(symbols);
            crashInfo.setCrashType(crashType);
            crashInfo.setData(data);

        } catch (Exception e) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP( recordFailurePoint, this, null, e) );
            TryCatchAspect.aspectOf().handleException(Factory.makeJP( recordFailureFallbackPoint, this, null, e) );
            e.printStackTrace();
        } finally {
            bos.close();
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            // Anything thrown while recording is reported through the aspect and printed, so it
            // never leaves the handler.
            recordCrash(context, ex, "");
        } catch (Exception e) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP( uncaughtHandlerPoint, this, null, e) );
            e.printStackTrace();
        }
    }















    public static JoinPoint.StaticPart uncaughtHandlerPoint;
    public static JoinPoint.StaticPart recordFailurePoint;
    public static JoinPoint.StaticPart recordFailureFallbackPoint;
    static {
        initJoinPoints();
    }
    public static void initJoinPoints() {
        Factory factory = new Factory( "MonitorCrashHandler.java", MonitorCrashHandler.class );

        uncaughtHandlerPoint = factory.makeSJP(
                "exception-handler", factory.makeCatchClauseSig(
                        MonitorCrashHandler.class.getName(), "java.lang.Exception", "e" ), 71 );

        recordFailurePoint = factory.makeSJP(
                "exception-handler", factory.makeCatchClauseSig(
                        MonitorCrashHandler.class.getName(), "java.lang.Exception", "e" ), 123 );
        recordFailureFallbackPoint = factory.makeSJP(
                "exception-handler", factory.makeCatchClauseSig(
                        MonitorCrashHandler.class.getName(), "java.lang.Exception", "e" ), 123 );
    }
}
