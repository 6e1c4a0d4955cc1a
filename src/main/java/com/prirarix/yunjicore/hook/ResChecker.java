/*
 * Ends the current process when the Application returns null assets or resources; killTime holds
 * the process's own pid, and System.exit(10) follows the kill call.
 */
package com.prirarix.yunjicore.hook;

import android.app.Application;

import com.obleto.prirarix.log.YjLog;

public class ResChecker {
    private static final String TAG = "ResChecker";

    public static void checkRes(Application application){
        if(application.getAssets()==null ||application.getResources()==null){
            int killTime = android.os.Process.myPid();
            YjLog.appInfoLog(TAG, "Process " + killTime + " is going to be killed");
            android.os.Process.killProcess(killTime);
            System.exit(10);
        }
    }
}
