/*
 * Sets up logback on Android through a lazily created singleton whose log folder is "logcat" under
 * a cache directory. configureLogbackDirectly resets the logger context, then gives the root
 * logger a TRACE level plus two appenders that share one encoder. One appender writes to daily
 * files and also rolls over at a size cap; the other writes to logcat. The static setLog overloads
 * send messages or stack traces through slf4j at INFO level, so they reach those appenders once
 * configuration has run. The delete helpers remove files from the same folder.
 */
package com.prirarix.obleto.utils;

import android.content.Context;
import android.os.Environment;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.android.LogcatAppender;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.rolling.RollingFileAppender;
import ch.qos.logback.core.rolling.SizeBasedTriggeringPolicy;
import ch.qos.logback.core.rolling.TimeBasedRollingPolicy;
import ch.qos.logback.core.util.FileSize;

import com.prirarix.obleto.ObleToApp;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.slf4j.LoggerFactory;

public class LogCatUtils {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static LogCatUtils mLogCatUtils;
    /**
     * Size cap in megabytes for the active log file, passed on as "4MB".
     */
    private static int mMaxSize = 4;
    final String PREFIX = "log";
    /**
     * Computed when the instance is built, so ObleToApp must already be set up.
     */
    final String LOG_DIR = getDiskCacheDir(ObleToApp.getInstance().getApplicationContext(), "logcat").getAbsolutePath();

    private LogCatUtils() {
    }

    public static LogCatUtils getInstance() {
        if (mLogCatUtils == null) {
            mLogCatUtils = new LogCatUtils();
        }
        return mLogCatUtils;
    }

    public void configureLogbackDirectly() {
        // An empty name makes getLogCatFilePath choose the default daily pattern.
        configureLogbackDirectly("");
    }

    public void configureLogbackDirectly(String filename) {
        LoggerContext context = (LoggerContext) LoggerFactory.getILoggerFactory();
        // reset drops every appender and setting already in the context, so calling this again
        // does not stack duplicate appenders.
        context.reset();

        RollingFileAppender<ILoggingEvent> rollingFileAppender = new RollingFileAppender<ILoggingEvent>();
        rollingFileAppender.setAppend(true);
        rollingFileAppender.setContext(context);

        final TimeBasedRollingPolicy<ILoggingEvent> rollingPolicy = new TimeBasedRollingPolicy<ILoggingEvent>();
        // With the default pattern the date token yields one file per day, e.g.
        // "log_%d{yyyyMMdd}.txt" becomes a file named after the current day.
        rollingPolicy.setFileNamePattern(getLogCatFilePath(filename));
        // Keeps at most four rollover periods of old files, which is four days with the daily
        // pattern.
        rollingPolicy.setMaxHistory(4);
        rollingPolicy.setParent(rollingFileAppender); // parent and context
        // required!
        rollingPolicy.setContext(context);
        rollingPolicy.start();

        rollingFileAppender.setRollingPolicy(rollingPolicy);

        // Combines both triggers: the time policy is asked first, then the file size is checked
        // against the cap.
        SizeBasedTriggeringPolicy<ILoggingEvent> sizePolicy = new SizeBasedTriggeringPolicy<ILoggingEvent>() {
            @Override
            public boolean isTriggeringEvent(File file, ILoggingEvent event) {
                // The daily time trigger still applies alongside the size cap.
                if (rollingPolicy.isTriggeringEvent(file, event)) {
                    return true;
                }
                boolean result = false;
                // getMaxFileSize returns the "4MB" set below, which FileSize turns into 4 * 1024 *
                // 1024 = 4194304 bytes. The file is deleted before a rollover is reported, so its
                // contents are dropped rather than archived.
                if (file.length() >= FileSize.valueOf(getMaxFileSize()).getSize()) {
                    result = true;
                    file.delete();
                }
                return result;
            }
        };
        sizePolicy.setContext(context);
        // Must be set before start, because the overridden check reads it through getMaxFileSize.
        sizePolicy.setMaxFileSize(mMaxSize + "MB");
        sizePolicy.start();

        rollingFileAppender.setTriggeringPolicy(sizePolicy);

        // The same started encoder formats both the file output and the logcat output.
        PatternLayoutEncoder encoder = new PatternLayoutEncoder();
        encoder.setPattern("%d{yyyy-MM-dd HH:mm:ss.SSS} [%thread] %-5level %logger{36} - %msg%n");
        encoder.setContext(context);
        encoder.start();
        rollingFileAppender.setEncoder(encoder);
        rollingFileAppender.start();


        LogcatAppender logcatAppender = new LogcatAppender();
        logcatAppender.setContext(context);
        logcatAppender.setEncoder(encoder);
        logcatAppender.setName("logcat");
        logcatAppender.start();

        Logger root = (Logger) LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME);
        // TRACE lets events of every level pass the root logger to both appenders.
        root.setLevel(Level.TRACE);
        root.addAppender(rollingFileAppender);
        root.addAppender(logcatAppender);
    }

    /**
     * A non-empty name is used verbatim as the rolling pattern, so it must contain a %d date
     * token, as TimeBasedRollingPolicy requires.
     */
    private String getLogCatFilePath(String fname) {
        String filepath = "";
        if (StringUtils.isEmpty(fname)) {
            filepath = LOG_DIR + "/log_%d{yyyyMMdd}.txt";
        } else {
            filepath = fname;
        }
        return filepath;
    }

    public String getDefaultLogcatFile() {
        // Only builds the path string from DateUtils.getCurrentTime; no file is created.
        String filepath = LOG_DIR + "/log_" + DateUtils.getCurrentTime() + ".txt";
        return filepath;
    }

    /**
     * Uses the external cache directory when storage is mounted or not removable, and the internal
     * cache otherwise; for example, "logcat" becomes "<cache>/logcat".
     */
    public File getDiskCacheDir(Context context, String uniqueName) {
        String cachePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return new File(cachePath + File.separator + uniqueName);
    }

    /**
     * Deletes only the direct children of LOG_DIR. If the folder is missing, listFiles returns
     * null and the loop throws, which the catch prints.
     */
    public void deleteAllFile() {
        try {
            File f = new File(LOG_DIR);
            File[] file = f.listFiles();
            for (File ff : file) {
                ff.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteFile(String filename) {
        try {
            // LOG_DIR and filename are joined with no separator, so filename must start with "/",
            // e.g. "/log_a.txt".
            File f = new File(LOG_DIR + filename);
            if (f.exists()) {
                f.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every setLog overload logs at INFO regardless of content and swallows any failure after
     * printing it.
     */
    public static void setLog(String exception) {
        try {
            org.slf4j.Logger log = LoggerFactory.getLogger("");
            log.info(exception);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setLog(Throwable e) {
        try {
            org.slf4j.Logger log = LoggerFactory.getLogger("");
            StringWriter sw = new StringWriter();
            // The stack trace is rendered into a string so it can go out as one log message.
            e.printStackTrace(new PrintWriter(sw, true));
            log.info(sw.toString());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public static void setLog(Exception e) {
        try {
            org.slf4j.Logger log = LoggerFactory.getLogger("");
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw, true));
            log.info(sw.toString());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public static void setLog(Class clazz, Throwable e) {
        try {
            // A class-based logger lets the %logger{36} field show the class name, shortened to
            // fit 36 characters.
            org.slf4j.Logger log = LoggerFactory.getLogger(clazz);
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw, true));
            log.info(sw.toString());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public static void setLog(Class clazz, Exception e) {
        try {
            org.slf4j.Logger log = LoggerFactory.getLogger(clazz);
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw, true));
            log.info(sw.toString());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public static void setLog(String str, Exception e) {
        try {
            org.slf4j.Logger log = LoggerFactory.getLogger("");
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw, true));
            // The caller's text and the stack trace are joined with "===".
            log.info(str + "===" + sw.toString());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public static void setLog(Class clazz, String exception) {
        try {
            org.slf4j.Logger log = LoggerFactory.getLogger(clazz);
            log.info(exception);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
