/*
 * Keeps IMPushService alive through JobScheduler. Each run starts that service if no running
 * instance of it is found, queues the next run and marks the current run finished. Because each
 * run schedules job id 0 again with a 5 to 10 second window, the chain continues only on API 24
 * and above; below that, scheduleJob only finishes the job. The service itself is started only
 * below API 26.
 */
package com.obleto.im.session;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.List;

@TargetApi(21)
public class KeepAliveJobService extends JobService {
    private static final String TAG = "KeepAliveJobService";

    @Override
    public boolean onStartJob(JobParameters params) {
        ensureServiceRunning();
        scheduleJob(params);
        // Returning true keeps the job open; scheduleJob ends it with jobFinished.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // false asks the system not to retry a job it stops early.
        return false;
    }

    private void ensureServiceRunning() {
        if (!isServiceRunning(IMPushService.class, getApplicationContext())) {
            Intent serviceIntent = new Intent(getApplicationContext(), IMPushService.class);
            if (Build.VERSION.SDK_INT < 26) {
                startService(serviceIntent);
            }
        }
    }

    public void scheduleJob(JobParameters params) { //任务完成重现设置
        if (Build.VERSION.SDK_INT >= 24) {
            // Scheduling with the same id 0 replaces any pending job with that id instead of
            // adding another.
            JobInfo.Builder builder = new JobInfo.Builder(0, new ComponentName(getApplicationContext(), KeepAliveJobService.class));

            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
            builder.setMinimumLatency(5000);//延迟多少毫秒开启
            builder.setOverrideDeadline(10000);//最晚多少毫秒开启

            JobInfo jobInfo = builder.build();
            JobScheduler jobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (jobScheduler != null) {
                jobScheduler.schedule(jobInfo);
            }
        }
        // Reached on every API level, so the current run always ends; false means this run is not
        // retried.
        jobFinished(params, false);
    }

    /**
     * isServiceRunning:判断服务是否运行. <br/>
     */
    public static boolean isServiceRunning(Class<?> className, Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // At most 100 running services are returned and checked; a match needs both this app's
        // package name and the exact class name.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(100);
        for (ActivityManager.RunningServiceInfo info : serviceList) {
            if (context.getPackageName().equals(info.service.getPackageName())
                    && className.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

}
