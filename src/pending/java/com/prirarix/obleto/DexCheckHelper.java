/*
 * Checks the dex files inside the installed APK against a comma-separated list of MD5 values. The
 * list is read by reflection from a VersionBo getter. Each dex entry, in the ZIP's entry order, is
 * matched to the list value at the same index. If a value differs, or the APK has more dex entries
 * than listed values, a message goes to CommonTools.b. When AppUrlConfig.i is 0, the process also
 * ends after a one-second pause.
 */
package com.prirarix.obleto;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.prirarix.utils.log.LogUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.tencent.ttpic.baseutils.encrypt.MD5Util;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.bo.VersionBo;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class DexCheckHelper {

    static void checkDexMd5(Application app, VersionBo versionBo) {
        boolean needExit = false;
        ZipFile zipFile = null;
        try {
            // The getter name is built at run time from PhoneUtils.h, so VersionBo needs a
            // matching public no-argument getDex method. Without one, the reflection exception
            // lands in the generic catch and the check ends without exiting.
            String methodName = "getDex" + PhoneUtils.h(app);
            String dexZip = (String) versionBo.getClass().getMethod(methodName).invoke(versionBo);

            // A null or empty value means nothing is configured, so the check stops here. needExit
            // is still false when the finally block runs.
            if (TextUtils.isEmpty(dexZip)) {
                LogUtils.setLog("maple: 暂未配置版本对应的md5值");
                return;
            }
            String[] dexZipArray = dexZip.split(",");

            // getPackageCodePath gives the path of the running APK, which is opened here as a ZIP.
            zipFile = new ZipFile(app.getPackageCodePath());
            Enumeration<?> es = zipFile.entries();
            int i = 0;
            while (es.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) es.nextElement();
                if (!entry.isDirectory()) {
                    String md5Key = entry.getName();
                    if (md5Key.endsWith(".dex")) {
                        // The hash is taken of the entry's CRC-32 written as a decimal string, not
                        // of the file bytes. For example, a CRC of 305419896 is hashed as the text
                        // 305419896.
                        String crc32 = String.valueOf(entry.getCrc());
                        String md5 = MD5Util.GetMD5Code(crc32);
                        if (!md5.equals(dexZipArray[i])) {
                            needExit = true;
                            LogUtils.setLog("maple 校验失败" + md5Key);
                        } else {
                            LogUtils.setLog("maple 校验成功" + md5Key);
                        }
                        // The index advances only on dex entries, so other files in the APK do not
                        // shift the pairing.
                        i++;
                    }
                }
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            LogUtils.setLog("maple: dex数量不对，非法改装");
            needExit = true;
        } catch (Exception e) {
            LogUtils.setLog("maple: 校验异常>>>>>>>>>>>>", e);
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException ignored) {
                }
            }
            // 校验不通过时提示，AppUrlConfig.i 为 0 时退出应用
            if (needExit) {
                if (AppUrlConfig.i != 0) {
                    CommonTools.b("dex校验失败,正式环境将会崩溃");
                } else {
                    CommonTools.b("非法改装！即将强制退出，请联系管理员！");
                    Log.e("maple", "checkDexMd5: dex校验失败，将杀死app,请联系枫枫");
                    try {
                        // The message is issued one second before System.exit ends the process.
                        Thread.sleep(1000);
                    } catch (InterruptedException interruptedException) {
                        interruptedException.printStackTrace();
                    }
                    System.exit(0);
                }
            }
        }
    }

}
