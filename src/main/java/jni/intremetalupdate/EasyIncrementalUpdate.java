/*
 * Applies a patch to the app's installed APK through a native library, which is loaded once when
 * the class is first initialized. applyPatch looks up the installed APK path and hands it to the
 * native patch call along with the patch and output paths, returning that call's boolean result.
 */
package jni.intremetalupdate;

import android.content.Context;
import android.content.pm.PackageManager;

public class EasyIncrementalUpdate {

    static {
        System.loadLibrary("eiu-bspatch");
    }

    public static String getApkPath(Context context) {
        try {
            return context.getApplicationContext().getPackageManager().getApplicationInfo(context.getApplicationContext().getPackageName(),0).sourceDir;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only when the package lookup fails; the empty path is then passed straight on to
        // patch.
        return "";

    }

    public static synchronized boolean applyPatch(Context context, String patchPath, String outputPath) {
        return patch(getApkPath(context), patchPath, outputPath);
    }

    public static synchronized native boolean patch(String oldApkPath, String patchPath, String outputPath);
}
