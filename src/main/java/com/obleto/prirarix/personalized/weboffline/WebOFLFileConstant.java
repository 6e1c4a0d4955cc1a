/*
 * Builds the file locations for the offline web package under a web_native folder, computing each
 * one once when the class is first loaded. Fields are initialized in declaration order, so rootDir
 * is ready before the index, unzip and zip paths are joined to it, while unzipDir calls getRootDir
 * a second time. Debug builds prefer external app storage, and release builds use internal
 * storage, turning to external storage only if that lookup throws.
 */
package com.obleto.prirarix.personalized.weboffline;

import com.obleto.prirarix.personalized.auth.Authentication;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Environment;

import com.prirarix.utils.Cxt;
import com.obleto.prirarix.personalized.db.dao.AuthDAO;

import java.io.File;

public class WebOFLFileConstant {
    /**
     * The consumer id is read once at class load, so a later change of user does not change this
     * string.
     */
    public static final String scopeName = "webofl_gray_scope_" + Authentication.getInstance().getConsumerId();
    /**
     * Debug and release builds use different cache folder names; the release name starts with a
     * dot.
     */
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
        if(Cxt.isDebug()){
            // External storage is used when it is mounted or not removable; otherwise the internal
            // files directory is used.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                    !Environment.isExternalStorageRemovable()) {
                rootDir = getExternalRootDir(context);
            } else {
                rootDir = context.getFilesDir().getPath();
            }

        }else{
            // If getFilesDir throws and external storage is unavailable, rootDir stays empty and
            // the result is just separator, web_native and separator.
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
        // The result always ends with a separator, so the fields above append file names directly.
        return rootDir +File.separator+ "web_native"+File.separator;
    }

    @TargetApi(8)
    private static String getExternalRootDir(Context context) {

        // Uses the app-specific external directory when it exists; otherwise it builds the
        // Android/data/<package>/files path under external storage by hand.
        File file = context.getExternalFilesDir(null);
        if (file != null && file.exists()) {
            return file.getPath();
        } else {
            return Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName() + "/files";
        }
    }

}
