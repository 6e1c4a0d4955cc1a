/*
 * Sends upload commands to a background service that is found by class name at run time. Each
 * command is an Intent with extras such as a fid and a "from" action of start, cancel or restart.
 * If the service is already running, the Intent is posted on the default EventBus; otherwise
 * startService launches the service with it. isServiceRunning chooses between the two paths, and a
 * missing service class only prints the ClassNotFoundException.
 */
package com.obleto.found.comm;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obleto.prirarix.personalized.dao.UploadPicturesOrVideoDAO;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FileUploadUtils {
    /**
     * Resolved with Class.forName on each call, so the service is referenced only through this
     * name.
     */
    public static String serviceClassName = "com.prirarix.obleto.service.FileUploadService";

    public static volatile FileUploadUtils instance;

    private FileUploadUtils() {
    }

    public static FileUploadUtils getInstance() {
        if (instance == null) {
            synchronized (FileUploadUtils.class) {
                if (instance == null) {
                    instance = new FileUploadUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 动态获取service 进程状态，根据服务的类名遍历手机上正在运行的Service进程的类名
     */
    public static boolean isServiceRunning(Context context, String className) {
        boolean isRunning = false;
        android.app.ActivityManager activityManager =
                (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the running services returned here, at most 40, are checked, so a match beyond them
        // reports false.
        List<android.app.ActivityManager.RunningServiceInfo> serviceList =
                activityManager.getRunningServices(40);
        if (serviceList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    public void cancelUpload(Context context, int fid) {
        try {
            Intent intent = new Intent(context, Class.forName(serviceClassName));
            intent.putExtra("fid", fid);
            intent.putExtra("from", "cancel");
            // A service that is already running is reached through EventBus instead of a second
            // startService call.
            if (isServiceRunning(context, serviceClassName)) {
                EventBus.getDefault().post(intent);
            } else {
                context.startService(intent);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void cancelUploadChannel(Context context) {
        try {
            // Unlike cancelUpload, this sends nothing when the service is not running, and it
            // targets the upload channel instead of a fid.
            if (isServiceRunning(context, serviceClassName)) {
                Intent intent = new Intent(context, Class.forName(serviceClassName));
                intent.putExtra("uploadChannelType", 1);
                intent.putExtra("from", "cancel");
                EventBus.getDefault().post(intent);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the result of the DAO's deleteByFid call for this fid.
     */
    public boolean hasPendingUpload(int fid) {
        UploadPicturesOrVideoDAO dao = new UploadPicturesOrVideoDAO();
        return dao.deleteByFid(fid);
    }

    public void startUpload(Context context, int fid, int uploadEventType) {
        // Plain start: businessType and isEditNew are 0 and subOrderId is empty.
        startUploadService(context, fid, uploadEventType,0, 0, "");
    }

    public void startUploadWithOptions(Context context, int fid, int uploadEventType, int businessType, int isEditNew, String subOrderId) {
        startUploadService(context, fid, uploadEventType, businessType, isEditNew, subOrderId);
    }

    //重新上传
    public void restartUpload(Context context, int fid) {
        // Same routing as cancelUpload, except that the action is "restart".
        try {
            Intent intent = new Intent(context, Class.forName(serviceClassName));
            intent.putExtra("fid", fid);
            intent.putExtra("from", "restart");
            if (isServiceRunning(context, serviceClassName)) {
                EventBus.getDefault().post(intent);
            } else {
                context.startService(intent);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the start command, carrying all five options next to the "from" action.
     */
    public final void startUploadService(Context context, int fid, int uploadEventType, int businessType, int isEditNew, String subOrderId) {
        try {
            Intent intent = new Intent(context, Class.forName(serviceClassName));
            intent.putExtra("fid", fid);
            intent.putExtra("from", "start");
            intent.putExtra("businessType", businessType);
            intent.putExtra("isEditNew", isEditNew);
            intent.putExtra("subOrderId", subOrderId);

            intent.putExtra("uploadEventType",uploadEventType);

            if (isServiceRunning(context, serviceClassName)) {
                EventBus.getDefault().post(intent);
            } else {
                context.startService(intent);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void uploadFile(Context context, String imagePath, String thumbnailImagePath) {
        // Both the file path and the thumbnail path are required; if either is null or empty,
        // nothing is sent.
        if (TextUtils.isEmpty(imagePath)){
            return ;
        };
        if (TextUtils.isEmpty(thumbnailImagePath)){
            return;
        }
        try {
            Intent intent = new Intent(context, Class.forName(serviceClassName));
            intent.putExtra("fileUrl", imagePath);
            intent.putExtra("imgUrl", thumbnailImagePath);
            // This command has no fid and no "from" action; it carries uploadChannelType 1, the
            // same value that cancelUploadChannel sends.
            intent.putExtra("uploadChannelType", 1);
            if (isServiceRunning(context, serviceClassName)) {
                EventBus.getDefault().post(intent);
            } else {
                context.startService(intent);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
