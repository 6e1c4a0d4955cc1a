/*
 * Appends text logs to files under a base directory, one file per registered name. A Builder
 * collects the path, version string, names and executor, and building the recorder registers each
 * name, creating missing files and queueing a device header as their first entry. record finds the
 * file through a map that addRecordFile fills, recreates a deleted file with a fresh header, and
 * queues the text for appending on the executor. Writes run off the caller's thread, so entries
 * keep call order only if the executor runs one task at a time, as the default single-thread
 * executor does.
 */
package com.prirarix.utils.log;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.prirarix.obleto.aop.TryCatchAspect;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * desc : 写日志到文件
 */
public class LoggerRecorder {
    final String mPath;
    final String mAppVersion;
    final Executor mExecutor;
    /**
     * Maps a registered name to its file; only names whose file existed or could be created are
     * present, so record ignores any other name.
     */
    private HashMap<String, File> files = new HashMap<>();
    static final String sepHead = "*** *** *** *** *** *** *** *** *** *** *** *** *** *** *** ***";
    /**
     * Registration happens here, so header writes for the builder's names are already queued when
     * build returns.
     */
    private LoggerRecorder(Builder builder) {
        mExecutor = builder.executor;
        mAppVersion = builder.appVersion;
        mPath = builder.path;
        if(builder.files != null && builder.files.length != 0) {
            addRecordFile(builder.files);
        }

    }


    /**
     * Returns true when the file already exists or was just created; a null file, a failed mkdirs
     * or a failed createNewFile gives false. A new file gets its header queued before any later
     * write, so with a serial executor the header comes first, but this method returns before that
     * header is written.
     */
    private boolean makeSureFileExist(@Nullable File file) {
        boolean success = false;
        if(file != null) {
            boolean fileExists = file.exists();
            if(!fileExists) {
                try {
                    File parent = file.getParentFile();
                    boolean parentExists = true;

                    if(parent != null && !parent.exists()) {
                        parentExists = parent.mkdirs();
                    }
                    if(parentExists && file.createNewFile()) {
                        success = true;
                        writeTxt(file, getLogHeader(mAppVersion));
                    }
                } catch (Exception e) {
                    TryCatchAspect.aspectOf().handleException(Factory.makeJP(ajc$tjp_0, this, null, e));
                    e.printStackTrace();
                }
            } else {
                success = true;
            }
        }
        return success;
    }

    /**
     * Each call queues one task that opens the file, seeks to its current end and writes the
     * content plus "\r\n" as UTF-8, so every entry is appended. The "rws" mode writes content and
     * metadata synchronously to storage. Errors go to TryCatchAspect and the stack trace, and the
     * task never throws.
     */
    private void writeTxt(final File file, final String content) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String content1 = content + "\r\n";
                RandomAccessFile mRandomAccessFile = null;
                try {
                    mRandomAccessFile = new RandomAccessFile(file, "rws");
                    // The length is read when the task runs, not when it is queued, so appends
                    // queued earlier are already counted.
                    long length = file.length();
                    mRandomAccessFile.seek(length);
                    mRandomAccessFile.write(content1.getBytes("UTF-8"));
                } catch (Exception e) {
                    TryCatchAspect.aspectOf().handleException(Factory.makeJP(ajc$tjp_1, this, null, e));
                    e.printStackTrace();
                } finally {
                    if(mRandomAccessFile != null) {
                        try {
                            mRandomAccessFile.close();
                        } catch (IOException e) {
                            TryCatchAspect.aspectOf().handleException(Factory.makeJP(ajc$tjp_2, this, null, e));
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    public String getLogHeader(String appVersion) {
        // The US locale keeps the digits and zone offset in the creation time the same on every
        // device locale.
        DateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        int apiLevel  = android.os.Build.VERSION.SDK_INT;
        String manufacturer = Build.MANUFACTURER;
        String brand = Build.BRAND;

        StringBuilder builder = new StringBuilder();
        builder.append(sepHead + '\n');
        builder.append("LoggerRecorder: 1.0.0'\n")
                .append("Create time: '" + dateFormatter.format(new Date()) + "'\n")
                .append("App version: '"+appVersion+"'\n")
                .append("API level: '"+apiLevel+"'\n")
                .append("OS version: '"+ android.os.Build.VERSION.RELEASE+"'\n")
                .append("ABI list: '"+ Arrays.toString(Build.SUPPORTED_ABIS)+"'\n")
                .append("Manufacturer: '"+manufacturer+"'\n")
                .append("Brand: '"+brand+"'\n")
                .append("Model: '"+Build.MODEL+"'\n");
        builder.append(sepHead + '\n');
        return builder.toString();
    }


    /**
     * Each name is resolved against mPath and kept only if its file exists or was created.
     * Registering an existing name again maps it to the same file and writes no second header.
     */
    public void addRecordFile(String... fileName) {
        for (String name : fileName) {
            File file = new File(mPath, name);
            if(makeSureFileExist(file)) {
                files.put(name, file);
            }

        }
    }


    /**
     * Skips a null name and null or empty content. For an unregistered name the map returns null,
     * which makeSureFileExist rejects, so nothing is written.
     */
    public void record(String fileName, String content) {
        if(fileName != null && !TextUtils.isEmpty(content)) {
            File file = files.get(fileName);
            if(makeSureFileExist(file)) {
                writeTxt(file, content);
            }
        }
    }

    /**
     * Returns null for a name that was never registered or whose file could not be created.
     */
    @Nullable
    public File recordFile(String fileName) {
        return files.get(fileName);
    }

    public final static class Builder {
        public String path;
        public String appVersion;
        public String[] files;
        Executor executor;
        public Builder() {
            // The default base directory is a YLogger folder on external storage.
            this.path = Environment.getExternalStorageDirectory() + "/YLogger";
            this.appVersion = "";
            this.files = null;
            this.executor = Executors.newSingleThreadExecutor();
        }


        public Builder mainPath(String path) {
            this.path = path;
            return this;
        }

        public Builder appVersion(String version) {
            this.appVersion = version;
            return this;
        }

        /**
         * Replaces the stored array, so only the names from the last call are registered at build.
         */
        public Builder addRecordFile(String... fileName) {
            this.files = fileName;
            return this;
        }



        public Builder executor(Executor executor) {
            this.executor = executor;
            return this;
        }


        /**
         * Each build makes a recorder with its own map, but the default executor comes from this
         * builder, so recorders built from one builder share it.
         */
        public LoggerRecorder build() {
            return new LoggerRecorder(this);
        }
    }

    // AspectJ join points for the woven exception handlers
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;
    static {
        // The static parts must exist before any catch block passes them to TryCatchAspect, so
        // they are set at class initialisation.
        ajc$preClinit();
    }

    private static  void ajc$preClinit() {
        Factory factory = new Factory("LoggerRecorder.java", LoggerRecorder.class);
        // tjp_0 describes the catch in makeSureFileExist; tjp_1 and tjp_2 describe the two catches
        // inside the anonymous Runnable queued by writeTxt.
        ajc$tjp_0 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.utils.log.LoggerRecorder", "java.lang.Exception", "e"), 126);
        Factory runnableFactory = new Factory("LoggerRecorder.java", LoggerRecorder.class);
        ajc$tjp_1 = runnableFactory.makeSJP("exception-handler", runnableFactory.makeCatchClauseSig("com.prirarix.utils.log.LoggerRecorder$1", "java.lang.Exception", "e"), 145);
        ajc$tjp_2 = runnableFactory.makeSJP("exception-handler", runnableFactory.makeCatchClauseSig("com.prirarix.utils.log.LoggerRecorder$1", "java.io.IOException", "e"), 151);
    }
}
