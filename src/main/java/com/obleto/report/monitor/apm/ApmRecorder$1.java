/*
 * Appends the text in content, plus a line ending, to logFile when run; both fields must be set
 * beforehand. Errors while opening or writing, and errors while closing, are caught, reported
 * through TryCatchAspect under one of the static join points, and printed.
 */
package com.obleto.report.monitor.apm;

import com.prirarix.obleto.aop.TryCatchAspect;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ApmRecorder$1 implements Runnable {

    public File logFile;
    public String content;
    @Override
    public void run() {
        RandomAccessFile raf = null;
        // Each entry ends with CRLF, so content "abc" is written as "abc\r\n".
        String logStr = content + "\r\n";
        // each close path reports through its own join point
        JoinPoint.StaticPart closePoint = finalCloseFailurePoint;
        try {
            // Mode "rws" creates the file if it is missing and writes content and metadata
            // synchronously on every update. Seeking to the current length makes the write an
            // append.
            raf = new RandomAccessFile(logFile, "rws");
            raf.seek(logFile.length());
            // getBytes encodes with the platform default charset.
            raf.write(logStr.getBytes());
            // A close failure after a full write is reported under seekFailurePoint, and after a
            // caught exception under closeFailurePoint. The initial value remains only if an Error
            // leaves the try.
            closePoint = seekFailurePoint;
        } catch (Exception e) {
            TryCatchAspect.aspectOf().handleException( Factory.makeJP( writeFailurePoint, this, null, e ) );
            e.printStackTrace();
            closePoint = closeFailurePoint;
        } finally {
            // raf is still null when opening failed, and then there is nothing to close.
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    TryCatchAspect.aspectOf().handleException( Factory.makeJP( closePoint, this, null, e ) );
                    e.printStackTrace();
                }
            }
        }
    }














    public static JoinPoint.StaticPart seekFailurePoint;
    public static JoinPoint.StaticPart writeFailurePoint;
    public static JoinPoint.StaticPart closeFailurePoint;
    public static JoinPoint.StaticPart finalCloseFailurePoint;
    static {
        initJoinPoints();
    }
    public static void initJoinPoints() {
        Factory factory = new Factory( "ApmRecorder.java", ApmRecorder$1.class );
        seekFailurePoint = factory.makeSJP(
                "exception-handler", factory.makeCatchClauseSig(
                        ApmRecorder$1.class.getName(), "java.io.IOException", "e" ), 94 );
        writeFailurePoint = factory.makeSJP(
                "exception-handler", factory.makeCatchClauseSig(
                        ApmRecorder$1.class.getName(), "java.lang.Exception", "e" ), 88 );
        closeFailurePoint = factory.makeSJP(
                "exception-handler", factory.makeCatchClauseSig(
                        ApmRecorder$1.class.getName(), "java.io.IOException", "e" ), 94 );
        finalCloseFailurePoint = factory.makeSJP(
                "exception-handler", factory.makeCatchClauseSig(
                        ApmRecorder$1.class.getName(), "java.io.IOException", "e" ), 94 );
    }
}
