/*
 * Reads a system property by running the getprop command and taking the first line it prints, and
 * checks whether any activity can handle an intent. IOExceptions from the process or from closing
 * the reader are reported to TryCatchAspect through join points built in the static block.
 */
package com.obleto.live.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.prirarix.obleto.aop.TryCatchAspect;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class Rom {

    /**
     * Returns the first output line of getprop for the property. The result is null if starting or
     * reading the process throws an IOException, or if the command prints nothing.
     */
    public static String getSystemProp(String propName) {
        String line;
        BufferedReader input = null;
        java.lang.Process p = null;
        try {
            p = Runtime.getRuntime().exec(new String[]{"getprop", propName});
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            // Only the first line is read, so the rest of a multi-line value is dropped.
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            JoinPoint pjp = Factory.makeJP(processErrorPoint, null,null,ex);
            TryCatchAspect.aspectOf().handleException(pjp);
            return null;
        } finally {
            // Destroys the process and closes the reader on every path. Closing a BufferedReader
            // that is already closed has no effect.
            if (p != null) {
                p.destroy();
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    JoinPoint pjp = Factory.makeJP(finalClosePoint, null,null,e);
                    TryCatchAspect.aspectOf().handleException(pjp);
                    e.printStackTrace();
                }
            }
        }
        return line;
    }



    /**
     * A null intent returns false. Otherwise the result is true when at least one activity matches
     * with MATCH_DEFAULT_ONLY.
     */
    public static boolean canHandleIntent(Intent intent, Context context) {
        if (intent == null) return false;
        List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return apps.size() > 0;
    }

    public static JoinPoint.StaticPart propReadPoint;
    public static JoinPoint.StaticPart processErrorPoint;
    public static JoinPoint.StaticPart readerClosePoint;
    public static JoinPoint.StaticPart finalClosePoint;

    static {
        // Static initialization assigns the join point fields before any static method can run and
        // use them.
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("Rom.java", Rom.class);
        propReadPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.live.utils.Rom","java.io.IOException","e"),36);
        processErrorPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.live.utils.Rom","java.io.IOException","ex"),30);
        readerClosePoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.live.utils.Rom","java.io.IOException","e"),36);
        finalClosePoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.live.utils.Rom","java.io.IOException","e"),36);
    }
}
