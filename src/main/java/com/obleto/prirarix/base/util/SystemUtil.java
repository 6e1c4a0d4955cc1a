/*
 * Finds a process's name by reading /proc/<pid>/cmdline and uses it to tell whether this is the
 * app's main process, whose name equals the package name. Read and close failures are reported to
 * TryCatchAspect through static join points built at class load, then printed.
 */
package com.obleto.prirarix.base.util;

import android.content.Context;
import android.text.TextUtils;

import com.prirarix.obleto.aop.TryCatchAspect;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SystemUtil {

    /**
     * Returns the trimmed first line of the pid's cmdline, or null when reading fails; an empty
     * file also yields null.
     */
    public static String getProcessName(int pid) {
        BufferedReader reader = null;
        String processName;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            // readLine returns null at end of file, which TextUtils.isEmpty also treats as empty.
            processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                // cmdline ends arguments with NUL characters and trim strips code points up to
                // U+0020, so trailing NULs are removed: pkg:remote followed by a NUL becomes
                // pkg:remote.
                processName = processName.trim();
            }
        } catch (Throwable throwable) {
            try {
                TryCatchAspect.aspectOf().handleException(Factory.makeJP(readThrowablePart, null, null, throwable));
                throwable.printStackTrace();
            } catch (Throwable inner) {
                // If reporting the failure itself throws, the reader is still closed before that
                // inner throwable is rethrown.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException exception) {
                        TryCatchAspect.aspectOf().handleException(Factory.makeJP(closeReaderFinallyPart, null, null, exception));
                        exception.printStackTrace();
                    }
                }
                throw inner;
            }
            // Usual failure path: close the reader if it was opened and return null.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException exception) {
                    TryCatchAspect.aspectOf().handleException(Factory.makeJP(closeReaderFallbackPart, null, null, exception));
                    exception.printStackTrace();
                }
            }
            return null;
        }
        try {
            // Reached only after a successful open, so reader is not null here; a close failure is
            // reported but the name is still returned.
            reader.close();
        } catch (IOException exception) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(closeReaderPart, null, null, exception));
            exception.printStackTrace();
        }
        return processName;
    }
    /**
     * Example: a process named pkg:remote in package pkg gives false, while pkg gives true.
     */
    public static boolean isMainProcess(Context context) {
        String proint = getProcessName(android.os.Process.myPid());
        String pkName = context.getPackageName();
        // an unreadable process name counts as the main process
        return pkName != null && pkName.equals(proint == null ? pkName : proint);
    }
    /**
     * Descriptors for the catch blocks' reports, set in initJoinPoints.
     */
    public static JoinPoint.StaticPart initExceptionPart1;
    public static JoinPoint.StaticPart initExceptionPart2;
    public static JoinPoint.StaticPart closeReaderPart;
    public static JoinPoint.StaticPart readThrowablePart;
    public static JoinPoint.StaticPart closeReaderFallbackPart;
    public static JoinPoint.StaticPart closeReaderFinallyPart;
    public static JoinPoint.StaticPart parseNumberPart;

    static {
        // Runs at class load so the descriptors exist before getProcessName can reach a catch
        // block.
        initJoinPoints();
    }
    public static void initJoinPoints(){
        Factory factory = new Factory("SystemUtil.java", SystemUtil.class);
        initExceptionPart1 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.base.util.SystemUtil", "java.lang.Exception", "e"), 52);
        initExceptionPart2 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.base.util.SystemUtil", "java.lang.Exception", "e"), 52);
        closeReaderPart = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.base.util.SystemUtil", "java.io.IOException", "exception"), 80);
        readThrowablePart = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.base.util.SystemUtil", "java.lang.Throwable", "throwable"), 73);
        closeReaderFallbackPart = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.base.util.SystemUtil", "java.io.IOException", "exception"), 80);
        closeReaderFinallyPart = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.base.util.SystemUtil", "java.io.IOException", "exception"), 80);
        parseNumberPart = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.base.util.SystemUtil", "java.lang.NumberFormatException", "<missing>"), 102);
    }
}
