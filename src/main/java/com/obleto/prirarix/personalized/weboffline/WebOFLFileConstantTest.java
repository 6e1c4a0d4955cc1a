/*
 * Holds the test-environment copies of the offline package paths, which WebOFLCache.getInstance
 * selects when AppUrlConfig.envType is 1. Every path lives in a test subfolder of web_native, so
 * test and normal packages, zips and caches never share files. The scope name gets its own "test"
 * prefix while the cache folder name matches the normal one. All values are fixed when the class
 * first loads, with rootDir set before the fields that append to it.
 */
package com.obleto.prirarix.personalized.weboffline;

import com.obleto.prirarix.personalized.auth.Authentication;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Environment;

import com.prirarix.utils.Cxt;
import com.obleto.prirarix.personalized.db.dao.AuthDAO;

import java.io.File;

public class WebOFLFileConstantTest {
    /**
     * The "test" prefix keeps this scope apart from the normal one for the same consumer id, which
     * is read once at class load.
     */
    public static final String scopeName = "webofl_gray_scope_test_" + Authentication.getInstance().getConsumerId();
    public static final String cacheDirName = Cxt.isDebug() ?"WebOFLDebug":".WebOFLUpdate";
    public static final String rootDir = getRootDir();
    public static final String unzipDir = getRootDir()+"unzip/";
    public static final String indexPath = rootDir+"unzip/index.html";
    public static final String unzipDirPath = rootDir+"unzip/";

    public static final String recruitZipPath = rootDir+"recruit_new.zip";
    public static final String assetZipPath = rootDir+"packageForAsset.zip";
    public static final String newPackagePath = rootDir+"package.new.zip";
    public static final String mergePackagePath = rootDir+"packageForMerge.zip";

    private static String getRootDir(){
        String rootDir ="";
        Context context = Cxt.get();
        // In debug builds external storage is preferred when it is mounted or cannot be removed;
        // otherwise internal storage is used.
        if(Cxt.isDebug()){
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                    !Environment.isExternalStorageRemovable()) {
                rootDir = getExternalRootDir(context);
            } else {
                rootDir = context.getFilesDir().getPath();
            }

        }else{
            // Release builds use internal storage and fall back to external storage only if
            // getFilesDir throws.
            try {
                rootDir = context.getFilesDir().getPath();
            }catch (Exception e){
                e.printStackTrace();
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                        !Environment.isExternalStorageRemovable()) {
                    rootDir = getExternalRootDir(context);
                }
            }
        }
        // Example: an internal root of /data/files yields /data/files/web_native/test/, ending in
        // a separator for the appended names.
        return rootDir +File.separator+ "web_native"+File.separator+"test"+File.separator;
    }

    @TargetApi(8)
    private static String getExternalRootDir(Context context) {

        // The app-specific external directory is used only if it already exists; otherwise its
        // usual path is built from the package name.
        File file = context.getExternalFilesDir(null);
        if (file != null && file.exists()) {
            return file.getPath();
        } else {
            return Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName() + "/files";
        }
    }

}
