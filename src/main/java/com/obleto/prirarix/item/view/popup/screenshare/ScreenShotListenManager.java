/*
 * Detects new screenshots by watching the MediaStore image tables and reports their file path to
 * one listener. startListening registers a content observer for the internal and external image
 * tables. Each change more than two seconds after the previous one queries the newest image row:
 * directly if storage permission is held, or after asking for it and waiting 360 ms. handleMedia
 * then filters the row by capture time, screen-fitting size and path keywords, and drops paths
 * already reported. The instance is a lazily built singleton whose entry points must run on the
 * main thread; stopListening unregisters both observers and clears the listener.
 */
package com.obleto.prirarix.item.view.popup.screenshare;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.WindowManager;

import com.prirarix.utils.GoHandler;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.base.util.ActivityManagers;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.utils.PermissionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 监听截屏产生新的图片
 */
public class ScreenShotListenManager {
    /**
     * 读取媒体数据库时需要读取的列
     */
    public static final String[] projection = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_TAKEN};

    /**
     * Adds width and height so the size can be checked without decoding the file; queryScreenshot
     * uses this projection.
     */
    public static final String[] projectionWithSize = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_TAKEN, MediaStore.Images.ImageColumns.WIDTH, MediaStore.Images.ImageColumns.HEIGHT};

    /**
     * 需添加路径关键字，注意大小写编辑
     */
    public List keywords;
    /**
     * 已回调过的路径
     */
    public final static List<String> handledPaths = new ArrayList<>();

    /**
     * Holds the application context, set here and by updateContext, so no activity is kept.
     */
    public Context context;

    /**
     * 内部存储器内容观察者
     */
    public MediaContentObserver internalObserver;

    /**
     * 外部存储器内容观察者
     */
    public MediaContentObserver externalObserver;

    /**
     * 截屏事件监听
     */
    public interface OnScreenShotListener {
        void onScreenShot(String path);
    }

    /**
     * Cleared by stopListening, so setListener must be called again before each startListening for
     * callbacks to arrive.
     */
    public OnScreenShotListener listener;

    /**
     * 启动监听的时间
     */
    public long startTime = 0;

    /**
     * MediaContentObserver onChange 最后执行的时间
     */
    public long lastChangeTime;

    /**
     * MediaContentObserver onChange 上一次执行的时间
     */
    public long previousChangeTime;

    /**
     * 设备屏幕的尺寸
     */
    public static Point screenSize;

    // 单例对象
    public static ScreenShotListenManager instance;

    /**
     * Both observers are built with this handler, so onChange and the queries it starts run on the
     * main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ScreenShotListenManager(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("The context must not be null.");
        }
        this.context = context.getApplicationContext();
        // screenSize is static, so it is measured once per process and shared by every instance.
        if (screenSize == null) {
            screenSize = measureScreenSize();
        }
        initKeywords();
    }

    /**
     * 初始化监听关键词
     */
    public final void initKeywords() {
        // Returns early once the list has entries, so a second call does not add the defaults
        // again.
        if (keywords != null && !keywords.isEmpty()) {
            return;
        }
        // This local list shadows the field; addKeywords then appends it to the field.
        List<String> keywords = new ArrayList<>();
        keywords.add("screenshot");
        keywords.add("screenShot");
        keywords.add("ScreenShot");
        keywords.add("Screenshot");
        keywords.add("screen_shot");
        keywords.add("screen_Shot");
        keywords.add("Screen_Shot");
        keywords.add("Screen_shot");
        keywords.add("screen-shot");
        keywords.add("screen-Shot");
        keywords.add("Screen-Shot");
        keywords.add("Screen-shot");
        keywords.add("screen shot");
        keywords.add("Screen shot");
        keywords.add("Screen Shot");
        keywords.add("screen Shot");
        keywords.add("screencapture");
        keywords.add("screenCapture");
        keywords.add("Screencapture");
        keywords.add("ScreenCapture");
        keywords.add("screen-capture");
        keywords.add("Screen-capture");
        keywords.add("Screen-Capture");
        keywords.add("screen-Capture");
        keywords.add("screen capture");
        keywords.add("screen Capture");
        keywords.add("Screen capture");
        keywords.add("Screen Capture");
        keywords.add("screencap");
        keywords.add("screenCap");
        keywords.add("ScreenCap");
        keywords.add("Screencap");
        keywords.add("screen_cap");
        keywords.add("screen_Cap");
        keywords.add("Screen_cap");
        keywords.add("Screen_Cap");
        keywords.add("screen-cap");
        keywords.add("Screen-cap");
        keywords.add("screen-Cap");
        keywords.add("Screen-Cap");
        keywords.add("screen cap");
        keywords.add("Screen cap");
        keywords.add("screen Cap");
        keywords.add("Screen Cap");
        // 中文
        keywords.add("截屏");
        keywords.add("mtxx");
        addKeywords(keywords);
    }

    /**
     * 添加截屏监听关键词
     */
    public final void addKeywords(List<String> addKeywords) {
        // Keywords accumulate in order; duplicates are not removed.
        if (keywords == null) {
            keywords = new ArrayList<>();
        }
        keywords.addAll(addKeywords);
    }

    public static ScreenShotListenManager getInstance(Context context) {
        // Throws IllegalStateException off the main thread before anything is created or returned.
        checkMainThread();

        // Double-checked creation: the context is used only on the first call, and later calls
        // ignore their argument.
        if (instance == null) {
            synchronized (ScreenShotListenManager.class) {
                if (instance == null) {
                    instance = new ScreenShotListenManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 启动监听
     */
    public void startListening() {
        checkMainThread();

        // Images taken before this moment are rejected by isScreenshot.
        startTime = System.currentTimeMillis();
        // Observers from an earlier start are unregistered first, so a repeated call leaves only
        // one observer per table.
        if (internalObserver != null) {
            context.getContentResolver().unregisterContentObserver(internalObserver);
        }
        if (externalObserver != null) {
            context.getContentResolver().unregisterContentObserver(externalObserver);
        }
        internalObserver = new MediaContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, mainHandler);
        externalObserver = new MediaContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mainHandler);
        // notifyForDescendants is true, so changes to individual image URIs under each table also
        // trigger onChange.
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, true, internalObserver);
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, externalObserver);
    }

    /**
     * 停止监听
     */
    public void stopListening() {
        checkMainThread();
        // With startTime at 0, any capture time passes the start check.
        startTime = 0;
        if (internalObserver != null) {
            try {
                context.getContentResolver().unregisterContentObserver(internalObserver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            internalObserver = null;
        }
        if (externalObserver != null) {
            try {
                context.getContentResolver().unregisterContentObserver(externalObserver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            externalObserver = null;
        }
        listener = null;
    }

    //------------自定义媒体内容观察者类，监听媒体数据库的改变---------------------->

    /**
     * 媒体内容观察者(观察媒体数据库的改变)
     */
    public class MediaContentObserver extends ContentObserver {
        public Uri uri;

        /**
         * The table URI is kept so the query reads the same table that changed.
         */
        public MediaContentObserver(Uri uri, Handler handler) {
            super(handler);
            this.uri = uri;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            YjLog.appInfoLog("ScreenShotListenManager", "截屏分享监听 000");
            lastChangeTime = System.currentTimeMillis();
            // Debounce: a change is handled only if more than 2000 ms passed since the previous
            // onChange. For changes at 1000, 2500 and 4600 ms, the one at 2500 is skipped (1500 ms
            // gap) and the one at 4600 is handled (2100 ms gap).
            if (lastChangeTime - previousChangeTime > 2000) {
                YjLog.appInfoLog("ScreenShotListenManager", "截屏分享监听 111");
                YjLog.appInfoLog("ScreenShotListenManager", "onChange");
                if (EasyPermissions.hasPermissions(context, PermissionConstant.PermissionGroup.storagePermissions)) {
                    YjLog.appInfoLog("ScreenShotListenManager", "截屏分享监听 222");
                    // source 0 sends the row through every isScreenshot check.
                    queryScreenshot(uri, 0);
                } else {
                    YjLog.appInfoLog("ScreenShotListenManager", "截屏分享监听 333");
                    queryWithPermission();
                }
            }
            // Updated on every call, handled or skipped, so a steady burst of close changes keeps
            // being skipped.
            previousChangeTime = lastChangeTime;
        }

        public final void queryWithPermission() {
            YjLog.appInfoLog("ScreenShotListenManager", "截屏分享监听 999");
            Activity topActivity = ActivityManagers.getInstance().getTopActivity();
            // With no foreground activity, no permission request is made and this change is
            // dropped.
            if (topActivity == null) {
                return;
            }
            PermissionUtil.checkPermissions(topActivity, null, new PermissionUtil.CheckPermListener() {
                @Override
                public void superPermission(boolean has) {
                    if (has) {
                        // After the grant, the query runs 360 ms later with source 1, which makes
                        // handleMedia skip isScreenshot.
                        GoHandler.getInstance().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                YjLog.appInfoLog("ScreenShotListenManager", "截屏分享监听 1010");
                                queryScreenshot(uri, 1);
                            }
                        }, 360);
                    }
                }
            }, PermissionUtil.PermissionGroups.STORAGE);
        }

    }

    /**
     * 处理媒体数据库的改变
     */
    public final void queryScreenshot(Uri uri, int source) {
        // Reads only the newest row of the changed table. The cursor is closed in finally on every
        // path.
        Cursor cursor = null;
        try {
            // The query is limited to one row, so only the most recently added image is
            // read.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // From Android 11 the sort and limit go in a query-argument Bundle; older versions
                // put them in the sort-order string.
                Bundle queryArgs = new Bundle();
                queryArgs.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, new String[]{MediaStore.Images.ImageColumns.DATE_ADDED});
                queryArgs.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING);
                queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, 1);
                cursor = context.getContentResolver().query(uri, projectionWithSize, queryArgs, null);
            } else {
                cursor = context.getContentResolver().query(uri, projectionWithSize, null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " desc limit 1");
            }
            YjLog.appInfoLog("ScreenShotListenManager", "截屏分享监听 cursor");
            // A null cursor returns at once; finally then has nothing to close.
            if (cursor == null) {
                return;
            }
            if (cursor.moveToFirst()) {
                // 获取图片路径
                int dataIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                //获取图片时间
                int dateIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN);
                //获取图片宽
                int widthIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.WIDTH);
                //获取图片高
                int heightIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.HEIGHT);
                String data = cursor.getString(dataIndex);
                long dateTaken = cursor.getLong(dateIndex);
                int width = 0;
                int height = 0;
                // getColumnIndex returns -1 for a column the cursor lacks.
                if (widthIndex >= 0 && heightIndex >= 0) {
                    width = cursor.getInt(widthIndex);
                    height = cursor.getInt(heightIndex);
                } else {
                    // 没有宽高列时从文件解析
                    Point size = decodeImageSize(data);
                    width = size.x;
                    height = size.y;
                }
                YjLog.appInfoLog("ScreenShotListenManager", "截屏分享监听 4444");
                handleMedia(data, dateTaken, width, height, source);
            }
        } catch (Exception e) {
            e.printStackTrace();
            YjLog.appInfoLog("ScreenShotListenManager", "截屏分享监听 401");
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * 解析图片大小
     */
    public final Point decodeImageSize(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read, so no pixel memory is allocated; when decoding fails, outWidth
        // and outHeight stay -1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        return new Point(options.outWidth, options.outHeight);
    }

    /**
     * 处理获取到的图片
     */
    public final void handleMedia(String path, long dateTaken, int width, int height, int source) {
        // source 1 (the post-permission path) skips isScreenshot, so the newest image is reported
        // whatever its time, size or path.
        if (source != 1 && !isScreenshot(path, dateTaken, width, height)) {
            YjLog.appInfoLog("ScreenShotListenManager", "截屏分享监听 6666");
            YjLog.appInfoLog("ScreenShotListenManager",
                "Media content changed, but not screenshot: path = " + path + "; size = " + width + " * " + height + "; date = " + dateTaken);
            return;
        }
        YjLog.appInfoLog("ScreenShotListenManager", "截屏分享监听 5555");
        YjLog.appInfoLog("ScreenShotListenManager", "Listener=" + listener);
        // 回调
        if (listener != null && !checkCallback(path)) {
            listener.onScreenShot(path);
        }
    }

    /**
     * 判断指定的路径是否符合截屏条件
     */
    public final boolean isScreenshot(String path, long dateTaken, int width, int height) {
        boolean isScreenShot;
        // Rejects images taken before startListening, or more than 10 s before the triggering
        // change. For example, lastChangeTime 50000 and dateTaken 38000 give a 12000 ms gap, so
        // the image is rejected.
        if (dateTaken < startTime || lastChangeTime - dateTaken > 10 * 1000) { //10秒
            return false;
        }
        // With screenSize null, the size check is skipped.
        if (screenSize != null && !isScreenSize(width, height)) {
            return false;
        }
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // contains matches a keyword anywhere in the path, including folder names.
        path = path.toLowerCase();

        if (keywords == null) {
            keywords = Collections.EMPTY_LIST;
        }

        for (String keyWord : (List<String>) keywords) {
            if (path.contains(keyWord)) {
                isScreenShot = true;
                return isScreenShot;
            }
        }
        // Only paths that matched no keyword are logged here.
        logDetails(path);
        return false;
    }

    /**
     * 判断路径是否已回调过
     */
    public final boolean checkCallback(String imagePath) {
        // handledPaths is static, so the cache is shared by every instance and survives stop and
        // start.
        if (handledPaths.contains(imagePath)) {
            return true;
        }
        // 大概缓存15~20条记录便可
        if (handledPaths.size() >= 20) {
            for (int i = 0; i < 5; i++) {
                handledPaths.remove(0);
            }
        }
        handledPaths.add(imagePath);
        return false;
    }

    /**
     * 判断图片的长宽是否符合截屏条件
     */
    public final boolean isScreenSize(int width, int height) {
        // Accepts either orientation. For a 1080x2400 screen, 1080x2400 and 2400x1080 pass, as
        // does any image no larger on both sides, but 1200x2400 fails both tests.
        return width <= screenSize.x && height <= screenSize.y || width <= screenSize.y && height <= screenSize.x;
    }

    public final void logDetails(String path) {
        // Builds a device and path summary for the log, used when no keyword matched.
        String osVersion = Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT;
        String model = Build.MANUFACTURER + "_" + Build.MODEL;
        StringBuilder sb = new StringBuilder();
        sb.append("安卓版本:");
        sb.append(osVersion);
        sb.append("---");
        sb.append("手机型号:");
        sb.append(model);
        sb.append("---");
        sb.append("截屏生成的文件地址:");
        sb.append(path);
        YjLog.appInfoLog("ScreenShotListenManager", "msg: " + sb.toString());
        YjLog.appInfoLog("ScreenShotListenManager", sb.toString());
    }

    /**
     * 获取屏幕分辨率
     */
    public final Point measureScreenSize() {
        Point size = null;
        try {
            size = new Point();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // getRealSize reports the full display size, including areas taken by system bars.
            wm.getDefaultDisplay().getRealSize(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    public static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {

            StackTraceElement[] trace = Thread.currentThread().getStackTrace();
            String callingMethod = null;
            // A fixed frame of the current stack names the caller in the message; it stays null
            // when the trace has fewer than four frames.
            if (trace != null && trace.length >= 4) {
                callingMethod = trace[3].toString();
            }
            throw new IllegalStateException("Call the method must be in main thread: " + callingMethod);
        }
    }

    /**
     * 设置截屏事件监听器
     */
    public void setListener(OnScreenShotListener listener) {
        this.listener = listener;
    }

    public void updateContext(Activity activity) {
        // Stores the activity's application context, not the activity itself.
        this.context = activity.getApplicationContext();
    }


}
