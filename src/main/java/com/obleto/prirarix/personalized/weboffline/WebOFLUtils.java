package com.obleto.prirarix.personalized.weboffline;

import android.content.Context;

import com.prirarix.utils.log.KLog;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.rn.hotupdate.RNUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The web offline package's files (in no file of the first commit; written from WebOFLActivity's
 * and WebOFLUpdateService's calls). The package lives under WebOFLFileConstant's root, or
 * WebOFLFileConstantTest's in the test environment (envType 1); the file steps are those the
 * React Native bundle's update takes (RNUtils).
 */
public class WebOFLUtils {

    private static String indexPath() {
        return 1 == AppUrlConfig.envType ? WebOFLFileConstantTest.indexPath : WebOFLFileConstant.indexPath;
    }

    /** True once a package has been unzipped: its index page exists. */
    public static boolean isUnzipped() {
        return new File(indexPath()).exists();
    }

    /** The unzipped package's entry page (index.html in the unzip directory). */
    public static String getUnzipDirectory() {
        return indexPath();
    }

    public static boolean deleteFile(String path) {
        return RNUtils.deleteFile(path);
    }

    /** Deletes the directory's files and subdirectories; the directory itself stays. */
    public static boolean deleteDirectory(String path) {
        return RNUtils.clearDirectory(path, null);
    }

    public static void unzip(String unzipTo, File zipFile) throws IOException {
        RNUtils.unZip(unzipTo, zipFile);
    }

    public static void copyFile(File source, File target) throws IOException {
        RNUtils.copyFile(source, target);
    }

    /** Copies the built-in package (the asset named as the target file) to the target path. */
    public static void copyAssetZip(Context context, String targetFilePath) {
        File target = new File(targetFilePath);
        try (InputStream is = context.getAssets().open(target.getName());
             OutputStream os = new FileOutputStream(target)) {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean applyPatch(String oldFile, String newFile, String patchFile) throws Exception, Error {
        return RNUtils.applyPatch(oldFile, patchFile, newFile);
    }

    public static void endLog() {
        KLog.i("WEBOFL => END");
    }
}
