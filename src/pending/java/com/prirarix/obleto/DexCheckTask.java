/*
 * Runs the dex check as a background Task. The check is skipped when a shared preference records
 * that this install was hot-fixed. app and versionBo must be set before the task runs, because
 * runDexCheck reads both.
 */
package com.prirarix.obleto;

import android.app.Application;
import android.content.Context;

import com.prirarix.utils.log.LogUtils;
import com.prirarix.utils.thread.Task;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.personalized.bo.VersionBo;

final class DexCheckTask extends Task.SimpleTask {

    Application app;
    VersionBo versionBo;

    /**
     * 需要在子线程中执行的任务
     */
    @Override
    public Object doInBackground(){
        return runDexCheck();
    };



    public Void runDexCheck() {
        LogUtils.setLog("maple: 初始化中");
        // The key joins "hotfix" with the same PhoneUtils.h value that DexCheckHelper uses for the
        // getter name. It reads as false when absent.
        boolean haveHotFixed = app.getSharedPreferences("yunjidexcheck", Context.MODE_PRIVATE).getBoolean("hotfix" +
                PhoneUtils.h(app), false);
        if (!haveHotFixed) {
            DexCheckHelper.checkDexMd5(app, versionBo);
        } else {
            LogUtils.setLog("maple：热修复过不做校验");
        }
        return null;
    }
}
