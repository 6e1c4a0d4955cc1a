/*
 * Reads a process name from /proc and uses it to tell whether the caller runs in the app's main
 * process, the one named after the package.
 */
package com.prirarix.obleto.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * 系统相关工具类
 */
public class SystemUtil {
    /**
     * 读取指定进程编号的cmdline数据，即进程名
     *
     * @param pID 进程编号
     * @return 指定进程编号的line数据字符串
     */
    public static String readProcessCmdline(int pID) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pID + "/cmdline"));
            // cmdline holds the arguments separated by NUL bytes with no newline, so readLine
            // returns the whole content. trim then drops the trailing NUL, because it strips every
            // leading and trailing char at or below U+0020.
            String line = reader.readLine();
            if (!TextUtils.isEmpty(line)) {
                line = line.trim();
            }
            return line;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 判断当前进程是否是主进程
     */
    public static boolean isMainProcess(Context context) {
        int pID = android.os.Process.myPid();
        String cmdline = readProcessCmdline(pID);
        String pkgName = context.getPackageName();
        if (pkgName == null) {
            return false;
        }
        //读取不到进程名时按主进程处理
        if (cmdline != null && !pkgName.equals(cmdline)) {
            return false;
        }
        return true;
    }
}
