package com.prirarix.utils.log;

import android.content.Context;
import android.util.Log;

import com.prirarix.utils.Cxt;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's console log: each call names its caller, and may also go to the day's log file
 * (cacheDir/log/yyyyMMdd/prefix_yyyyMMdd.txt).
 */
public final class KLog {

    public static final int V = Log.VERBOSE;
    public static final int D = Log.DEBUG;
    public static final int I = Log.INFO;
    public static final int W = Log.WARN;
    public static final int E = Log.ERROR;
    public static final int A = Log.ASSERT;

    /**
     * The high nibble of a type: how processBody renders the contents.
     */
    private static final int JSON = 0x20;

    private static final String DEFAULT_TAG = "KLog";
    private static final String LINE_SEP = System.getProperty("line.separator");
    private static final int JSON_INDENT = 4;

    private static final Config CONFIG = new Config();
    private static final ExecutorService FILE_EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "KLog-file");
        thread.setDaemon(true);
        return thread;
    });

    private KLog() {
    }

    public static Config getConfig() {
        return CONFIG;
    }

    public static void v(Object msg) {
        log(V, null, msg);
    }

    public static void v(String tag, Object... objects) {
        log(V, tag, objects);
    }

    public static void d(Object msg) {
        log(D, null, msg);
    }

    public static void d(String tag, Object... objects) {
        log(D, tag, objects);
    }

    public static void i(Object msg) {
        log(I, null, msg);
    }

    public static void i(String tag, Object... objects) {
        log(I, tag, objects);
    }

    public static void w(Object msg) {
        log(W, null, msg);
    }

    public static void w(String tag, Object... objects) {
        log(W, tag, objects);
    }

    public static void e(Object msg) {
        log(E, null, msg);
    }

    public static void e(String tag, Object... objects) {
        log(E, tag, objects);
    }

    public static void a(Object msg) {
        log(A, null, msg);
    }

    public static void a(String tag, Object... objects) {
        log(A, tag, objects);
    }

    public static void json(String tag, String json) {
        log(D | JSON, tag, json);
    }

    /**
     * Logs and always writes the message to the day's log file.
     */
    public static void file(String tag, Object msg) {
        TagHead tagHead = processTagAndHead(tag);
        String body = processBody(0, msg);
        if (CONFIG.logSwitch && CONFIG.consoleSwitch) {
            Log.println(I, tagHead.tag, body);
        }
        print2File(I, tagHead.tag, tagHead.fileHead + body);
    }

    private static void log(int type, String tag, Object... contents) {
        if (!CONFIG.logSwitch) {
            return;
        }
        int level = type & 0x0F;
        TagHead tagHead = processTagAndHead(tag);
        String body = processBody(type & 0xF0, contents);
        if (CONFIG.consoleSwitch) {
            Log.println(level, tagHead.tag, tagHead.consoleHead + body);
        }
        if (CONFIG.log2FileSwitch) {
            print2File(level, tagHead.tag, tagHead.fileHead + body);
        }
    }

    /**
     * The tag (the caller's class when none is given) and the caller's place, as a head for the
     * console and for the file.
     */
    public static TagHead processTagAndHead(String tag) {
        StackTraceElement caller = null;
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            String cls = element.getClassName();
            if (!cls.equals(KLog.class.getName()) && !cls.equals(LogUtils.class.getName())) {
                caller = element;
                break;
            }
        }
        String place = "";
        if (caller != null) {
            String cls = caller.getClassName();
            String simple = cls.substring(cls.lastIndexOf('.') + 1);
            int inner = simple.indexOf('$');
            if (inner > 0) {
                simple = simple.substring(0, inner);
            }
            if (tag == null || tag.trim().isEmpty()) {
                tag = simple;
            }
            place = caller.getMethodName() + "(" + caller.getFileName() + ":" + caller.getLineNumber() + ")";
        }
        if (tag == null || tag.trim().isEmpty()) {
            tag = DEFAULT_TAG;
        }
        String thread = Thread.currentThread().getName();
        return new TagHead(tag, "[" + place + "] ", thread + ", " + place + LINE_SEP);
    }

    /**
     * The contents as text: one content as it is (a throwable as its stack trace, JSON indented
     * in JSON mode), several as numbered lines.
     */
    public static String processBody(int type, Object... contents) {
        if (contents == null) {
            return "null";
        }
        if (contents.length == 1) {
            return format(type, contents[0]);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < contents.length; i++) {
            sb.append("args[").append(i).append("] = ").append(format(type, contents[i])).append(LINE_SEP);
        }
        return sb.toString();
    }

    private static String format(int type, Object content) {
        if (content == null) {
            return "null";
        }
        if (content instanceof Throwable) {
            StringWriter writer = new StringWriter();
            ((Throwable) content).printStackTrace(new PrintWriter(writer));
            return writer.toString();
        }
        String text = content.toString();
        if (type == JSON) {
            try {
                String trimmed = text.trim();
                if (trimmed.startsWith("{")) {
                    return new JSONObject(trimmed).toString(JSON_INDENT);
                }
                if (trimmed.startsWith("[")) {
                    return new JSONArray(trimmed).toString(JSON_INDENT);
                }
            } catch (Exception ignored) {
                // not JSON: logged as it is
            }
        }
        return text;
    }

    /**
     * Appends one entry to the day's log file, off the calling thread.
     */
    public static void print2File(int type, String tag, String msg) {
        Date now = new Date();
        final String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(now);
        final String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now);
        final String entry = time + " " + "VDIWEA".charAt(Math.max(0, Math.min(5, type - V))) + "/" + tag + ": " + msg + LINE_SEP;
        final File file = new File(CONFIG.getDir(), CONFIG.getFilePrefix() + "_" + day + ".txt");
        FILE_EXECUTOR.execute(() -> {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
                CONFIG.deleteOldDays();
            }
            try (FileWriter writer = new FileWriter(file, true)) {
                writer.write(entry);
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    public static final class TagHead {
        public final String tag;
        public final String consoleHead;
        public final String fileHead;

        TagHead(String tag, String consoleHead, String fileHead) {
            this.tag = tag;
            this.consoleHead = consoleHead;
            this.fileHead = fileHead;
        }
    }

    /**
     * The switches and folders of the log; the folders lie in the app's external cache folder (its
     * internal one when there is none).
     */
    public static final class Config {
        private volatile boolean logSwitch = true;
        private volatile boolean consoleSwitch = true;
        private volatile boolean log2FileSwitch = false;
        private volatile int saveDays = -1;
        private String filePrefix = "util";
        private String txLiteDir;

        public Config setLogSwitch(boolean logSwitch) {
            this.logSwitch = logSwitch;
            return this;
        }

        public Config setConsoleSwitch(boolean consoleSwitch) {
            this.consoleSwitch = consoleSwitch;
            return this;
        }

        public Config setLog2FileSwitch(boolean log2FileSwitch) {
            this.log2FileSwitch = log2FileSwitch;
            return this;
        }

        /**
         * Day folders older than this many days are deleted when a new day starts; 0 or less keeps
         * them all.
         */
        public Config setSaveDays(int saveDays) {
            this.saveDays = saveDays;
            return this;
        }

        /**
         * The cache folder, ending with a separator.
         */
        public String getCacheDir() {
            Context context = Cxt.get();
            File dir = context.getExternalCacheDir();
            if (dir == null) {
                dir = context.getCacheDir();
            }
            return dir.getPath() + File.separator;
        }

        /**
         * Today's log folder: cacheDir/log/yyyyMMdd/.
         */
        public String getDir() {
            return getCacheDir() + "log" + File.separator
                    + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + File.separator;
        }

        public String getFilePrefix() {
            return filePrefix;
        }

        /**
         * Where the instant-messaging SDK writes its logs.
         */
        public String getTxImDir() {
            return getCacheDir() + "imsdklogs" + File.separator;
        }

        public String getTxLiteDir() {
            return txLiteDir;
        }

        void deleteOldDays() {
            if (saveDays <= 0) {
                return;
            }
            File[] days = new File(getCacheDir(), "log").listFiles(File::isDirectory);
            if (days == null) {
                return;
            }
            String oldest = new SimpleDateFormat("yyyyMMdd", Locale.US)
                    .format(new Date(System.currentTimeMillis() - saveDays * 24L * 60 * 60 * 1000));
            for (File day : days) {
                if (day.getName().matches("\\d{8}") && day.getName().compareTo(oldest) < 0) {
                    File[] files = day.listFiles();
                    if (files != null) {
                        for (File file : files) {
                            file.delete();
                        }
                    }
                    day.delete();
                }
            }
        }
    }
}
