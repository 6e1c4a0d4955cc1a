/*
 * File helpers for native libraries kept in app storage: recursive delete, zip extraction into a
 * directory, and an MD5 check of four .so files against expected values in SoFileConstant.
 * getSoDirectory uses the app's internal files directory, falls back to external app storage only
 * if that lookup throws, and appends a fixed subfolder. The delete methods return booleans and
 * print their outcome, while unzipStream wraps any failure in a RuntimeException.
 */
package com.video.mrecord.HotLoadSo;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.log.LogUtils;
import com.prirarix.utils.secure.MD5Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SoUtils {

    /**
     * 根据路径删除指定的目录或文件
     * @param dirPath 要删除的目录或文件
     * @return 删除成功返回 true，否则返回 false。
     */
    public static boolean deletePath(String dirPath) {
        // A path that does not exist returns false without touching anything.
        File file = new File(dirPath);
        if (!file.exists()) {
            System.out.println("文件" + dirPath + "不存在，删除失败！");
            return false;
        }
        // deletePath and deleteDirectory recurse into each other: a directory deletes each child
        // through deletePath before deleting itself.
        if (file.isFile()) {
            // 删除文件
            return deleteFile(dirPath);
        } else {
            // 删除目录
            return deleteDirectory(dirPath);
        }
    }

    /**
     * 删除单个文件
     * @param filePath 被删除文件的文件名
     * @return 文件删除成功返回true，否则返回false
     */
    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                System.out.println("文件" + filePath + "删除成功！");
                return true;
            } else {
                System.out.println("文件" + filePath + "删除失败！");
                return false;
            }
        } else {
            System.out.println("文件" + filePath + "不存在，删除失败！");
            return false;
        }
    }

    /**
     * 删除目录以及目录下的文件
     * @param dir 被删除目录的文件路径
     * @return 目录存在时返回true，否则返回false
     */
    public static boolean deleteDirectory(String dir) {
        // 如果 dir 不以文件分隔符结尾，自动添加文件分隔符
        if (!dir.endsWith(File.separator)) {
            // Adds the separator so the path string used in the messages ends the same way
            // whatever the caller passed.
            dir = dir + File.separator;
        }
        File dirFile = new File(dir);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            System.out.println("目录删除失败" + dir + "目录不存在！");
            return false;
        }
        // 删除文件夹中的所有文件包括子目录
        File[] files = dirFile.listFiles();
        // Each child's result is ignored, so one failed child does not stop the others from being
        // deleted.
        for (int i = 0; i < files.length; i++) {
            // 删除子文件
            deletePath(files[i].getAbsolutePath());
        }
        // 删除当前目录
        if (dirFile.delete()) {
            System.out.println("目录" + dir + "删除成功！");
        }
        return true;
    }


    /**
     * 解压文件
     * @param inputFile 解压目标目录
     * @param zipFile 待解压的zip文件
     */
    public static void unzipFile(String inputFile, File zipFile) throws IOException {
        // The FileInputStream is closed with the ZipInputStream that wraps it in unzipStream's
        // finally block.
        unzipStream(inputFile, new FileInputStream(zipFile));
    }

    /**
     * 解压缩（扩展支持InputStream）
     * @param inputFile 解压目标目录
     * @param inputStream zip数据流
     */
    public static void unzipStream(String inputFile, InputStream inputStream) {
        long startTime = System.currentTimeMillis();
        ZipInputStream zis = null;
        try {
            zis = new ZipInputStream(inputStream);
            // The trailing separator keeps a sibling such as "/data/out2" from passing the prefix
            // test for "/data/out/".
            String targetPath = new File(inputFile).getCanonicalPath() + File.separator;
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                Log.w("HotLoadSoService--->","解压:" + entry.getName());
                // 跳过解压后会落在目标目录之外的条目
                if (!new File(inputFile, entry.getName()).getCanonicalPath().startsWith(targetPath)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    File directory = new File(inputFile, entry.getName());
                    directory.mkdirs();
                } else {
                    File zipFile = new File(inputFile, entry.getName());
                    // Parent directories are created here for entries whose directory entry is
                    // absent or comes later in the archive.
                    if(!zipFile.getParentFile().exists())
                        zipFile.getParentFile().mkdirs();
                    zipFile.createNewFile();

                    FileOutputStream output = new FileOutputStream(zipFile);
                    try {
                        // Copies in 8 KB chunks; read returns -1 at the end of the current entry,
                        // not the whole archive, so the outer loop moves on.
                        byte[] buffer = new byte[8 * 1024];
                        int read;

                        while ((read = zis.read(buffer)) != -1)
                            output.write(buffer, 0, read);
                    } finally {
                        // Each output file is closed even if the copy throws.
                        output.close();
                    }
                }
            }
            Log.w("HotLoadSoService--->","解压完成，耗时：" + (System.currentTimeMillis() - startTime) + " ms");
        } catch (Exception e) {
            // Any failure, checked or not, reaches the caller as a RuntimeException carrying the
            // original cause.
            throw new RuntimeException("unzip error from ZipUtils", e);
        } finally {
            if (zis != null) {
                try {
                    zis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static boolean verifySoMd5(){
        // All four digests come from files in SoFileConstant.SO_FILE_DIR and are logged next to
        // their expected values. The result is true only if every digest is non-null and matches
        // ignoring case.
        String libliteavsdkmd5 = MD5Util.getMD5(new File(SoFileConstant.SO_FILE_DIR + "libliteavsdk.so"));
        String libsaturnmd5 = MD5Util.getMD5(new File(SoFileConstant.SO_FILE_DIR + "libsaturn.so"));
        String libtxffmpegmd5 = MD5Util.getMD5(new File(SoFileConstant.SO_FILE_DIR + "libtxffmpeg.so"));
        String libtraemd5 = MD5Util.getMD5(new File(SoFileConstant.SO_FILE_DIR + "libtraeimp-rtmp.so"));
        LogUtils.setLog("HotLoadSoService--->MD5-CHECK-V64 libliteavsdk = " + libliteavsdkmd5 + " FILE_MD5_LITEAV_V64 = " + SoFileConstant.FILE_MD5_LITEAV_V64);
        LogUtils.setLog("HotLoadSoService--->MD5-CHECK-V64 libsaturn    = " + libsaturnmd5 + " FILE_MD5_SATURN_V64 = " + SoFileConstant.FILE_MD5_SATURN_V64);
        LogUtils.setLog("HotLoadSoService--->MD5-CHECK-V64 libtxffmpeg  = " + libtxffmpegmd5 + " FILE_MD5_FFMPEG_V64 = " + SoFileConstant.FILE_MD5_FFMPEG_V64);
        LogUtils.setLog("HotLoadSoService--->MD5-CHECK-V64 libtraeimpl  = " + libtraemd5 + " FILE_MD5_TRAE_V64   = " + SoFileConstant.FILE_MD5_TRAE_V64);
        if(
                libliteavsdkmd5 != null && libliteavsdkmd5.equalsIgnoreCase(SoFileConstant.FILE_MD5_LITEAV_V64)
                &&
                libsaturnmd5 != null && libsaturnmd5.equalsIgnoreCase(SoFileConstant.FILE_MD5_SATURN_V64)
                &&
                libtxffmpegmd5 != null && libtxffmpegmd5.equalsIgnoreCase(SoFileConstant.FILE_MD5_FFMPEG_V64)
                &&
                libtraemd5 != null && libtraemd5.equalsIgnoreCase(SoFileConstant.FILE_MD5_TRAE_V64)
        ){
            return true;
        }
        else{
            return false;
        }
    }

    /**
     * 获取so存放的整体路径
     * @return so存放目录，以文件分隔符结尾
     */
    public static String getSoDirectory(){
        // Stays empty if the internal lookup throws and the external fallback is not taken, so the
        // result is then just the separator-wrapped subfolder.
        String path = "";
        Context context = Cxt.get();
        try {
            path = context.getFilesDir().getPath();
        }
        catch (Exception e){
            e.printStackTrace();
            // The fallback is taken when external storage is mounted or is not removable.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
                //外部存储可用，将文件存放到该路径：/Android/data/xxx/files
                path = getExternalDataPath(context);
            }
        }

        path += File.separator + "LiteAVSDK"+File.separator;
        return path;
    }

    /**
     * 获取外部存储文件存放路径
     * /Android/data/xxx(包名)/files目录。
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    public static String getExternalDataPath(Context context) {
        // When getExternalFilesDir is null or missing, the path is built from the external storage
        // root and the package name.
        File path = context.getExternalFilesDir(null);
        if (path == null || !path.exists()) {
            //如果 getExternalFilesDir(null)获取失败，则尝试此目录。
            return Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName() + "/files";
        }

        return path.getPath();
    }
}
