/*
 * Helpers for downloaded native libraries: detecting 64-bit ARM, finding the library directory
 * under the app's files directory, checking four extracted .so files against the digests in
 * SoFileConstant, deleting recursively and unzipping a stream into a directory. SoFileConstant
 * calls isArm64Cpu and getSoDirPath from its static fields, so this class initializes first. Its
 * static block then builds the AspectJ join-point parts before getSoDirPath or unzipStream can use
 * them. Caught exceptions in those two methods are passed to TryCatchAspect before they are
 * handled.
 */
package com.prirarix.yunjicore.HotLoadSo;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Environment;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.secure.MD5Util;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.utils.FileUtils;
import com.obleto.prirarix.log.YjLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SoUtils {

    /**
     * @return 判断CPU型号
     */
    public static boolean isArm64Cpu() {
        String abi = android.os.Build.CPU_ABI;
        // Only the value of Build.CPU_ABI is tested. A null or non-arm64 value selects the 32-bit
        // constants and the 32-bit zip.
        return (abi != null && abi.contains("arm64-v8a"));
    }


    /**
     *
     * @return 检测文件的md5是否相同，以及检测文件是否成功
     */
    public static boolean checkSoFileMd5() {

        // soLibDir already ends with a separator, so each library name is appended directly.
        String soLibFilePath = SoFileConstant.soLibDir;
        File fileAV = new File(soLibFilePath + "libliteavsdk.so");
        String fileMD5_AV = MD5Util.getMD5(fileAV);

        File fileHand = new File(soLibFilePath + "libYTHandDetector.so");
        String fileMD5_hand = MD5Util.getMD5(fileHand);

        File ffmpeg = new File(soLibFilePath + "libtxffmpeg.so");
        String ffmpegMD5 = MD5Util.getMD5(ffmpeg);

        File liteAvRtmp = new File(soLibFilePath + "libtraeimp-rtmp.so");
        String fileMD5_RTMP = MD5Util.getMD5(liteAvRtmp);

        YjLog.appInfoLog("SoUtils", "HotLoadSoServiceMD5-CHECK-V64 libliteavsdk = " + fileMD5_AV + " FILE_MD5_LITEAV_V64 = " + SoFileConstant.liteavSdkMd5);
        YjLog.appInfoLog("SoUtils", "HotLoadSoServiceMD5-CHECK-V64 libYTHandDetector    = " + fileMD5_hand + " FILE_MD5_YT_HAND_DETECTOR_V64 = " + SoFileConstant.ythandDetectorMd5);
        YjLog.appInfoLog("SoUtils", "HotLoadSoServiceMD5-CHECK-V64 libtxffmpeg  = " + ffmpegMD5 + " FILE_MD5_FFMPEG_V64 = " + SoFileConstant.ffmpegMd5);
        YjLog.appInfoLog("SoUtils", "HotLoadSoServiceMD5-CHECK-V64 libtraeimpl  = " + fileMD5_RTMP + " FILE_MD5_TRAE_V64   = " + SoFileConstant.traeRtmpMd5);


        // All four digests must be non-null and match. The comparison ignores case, so upper- and
        // lower-case hex compare equal. If any one file fails, the whole check returns false.
        return  fileMD5_AV != null && fileMD5_AV.equalsIgnoreCase(SoFileConstant.liteavSdkMd5)
                && fileMD5_hand != null && fileMD5_hand.equalsIgnoreCase(SoFileConstant.ythandDetectorMd5)
                && ffmpegMD5 != null && ffmpegMD5.equalsIgnoreCase(SoFileConstant.ffmpegMd5)
                && fileMD5_RTMP != null && fileMD5_RTMP.equalsIgnoreCase(SoFileConstant.traeRtmpMd5);

    }






    /**
     * 删除文件或目录
     */
    public static boolean deleteFileOrDir(String fileOrDirPath) {
        File file = new File(fileOrDirPath);
        // A missing path returns false and deletes nothing.
        if (!file.exists()) {
            System.out.println("文件" + fileOrDirPath + "不存在，删除失败！");
            return false;
        } else {
            // Directories go to deleteDirectory, which calls back into this method for each child,
            // so the removal recurses down the tree.
            if (file.isFile())
                return deleteFile(fileOrDirPath);
            else
                return deleteDirectory(fileOrDirPath);
        }

    }

    /**
     * 删除目录及目录下的文件
     */
    public static boolean deleteDirectory(String dir) {
        // 如果dir不以文件分隔符结尾，自动添加文件分隔符
        if (!dir.endsWith(File.separator))
            dir = dir + File.separator;
        // The separator added above only normalizes the path string and does not change which
        // directory is opened.
        File dirFile = new File(dir);
        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            System.out.println("目录删除失败" + dir + "目录不存在！");
            return false;
        }
        // 删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        // The results for the children are ignored. Only the final delete of the directory decides
        // the return value, and File.delete returns false for a directory that still holds
        // anything.
        for (int i = 0; i < files.length; i++) {
            // 删除子文件或子目录
            deleteFileOrDir(files[i].getAbsolutePath());
        }
        // 删除当前目录
        if (dirFile.delete()) {
            System.out.println("目录" + dir + "删除成功！");
            return true;
        } else {
            return false;
        }
    }

    /**
     * 删除单个文件
     */
    public static boolean deleteFile(String fileName) {
        File file = new File(fileName);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists() && file.isFile()) {
            // Returns false both when the delete fails and when the path is not an existing
            // regular file.
            if (file.delete()) {
                System.out.println("文件" + fileName + "删除成功！");
                return true;
            } else {
                System.out.println("文件" + fileName + "删除失败！");
                return false;
            }
        } else {
            System.out.println("文件" + fileName + "不存在，删除失败！");
            return false;
        }
    }


    /**
     * Each static part describes one catch clause, by its exception type and variable name. The
     * catch blocks pass them to Factory.makeJP so that TryCatchAspect receives a join point for
     * the caught exception.
     */
    public static  JoinPoint.StaticPart closeIoExceptionPart;
    public static  JoinPoint.StaticPart unzipExceptionPart;
    public static  JoinPoint.StaticPart closeErrorPart;
    public static  JoinPoint.StaticPart getPathExceptionPart;

    static {
        // This runs when the class loads, so the parts are set before any method here can build a
        // join point from them.
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("SoUtils.java", SoUtils.class);
        closeIoExceptionPart = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.yunjicore.HotLoadSo.SoUtils", "java.io.IOException", "e"), 193);
        unzipExceptionPart = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.yunjicore.HotLoadSo.SoUtils", "java.lang.Exception", "e"), 187);
        closeErrorPart = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.yunjicore.HotLoadSo.SoUtils", "java.io.IOException", "e"), 193);
        getPathExceptionPart = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.yunjicore.HotLoadSo.SoUtils", "java.lang.Exception", "e"), 224);
    }


    /**
     *  使用getFilesDir下的LiteAVSDK目录
     */
    public static String getSoDirPath() {
        // dir is kept only when getFilesDir succeeds. Otherwise the catch block below replaces it.
        String dir = "";
        Context context = Cxt.get();
        try {
            dir = context.getFilesDir().getPath();
        }catch (Exception e) {
            JoinPoint point = Factory.makeJP(getPathExceptionPart, (Object) null, (Object) null, e);
            TryCatchAspect.aspectOf().handleException(point);
            e.printStackTrace();
            String state = Environment.getExternalStorageState();
            // When external storage is unmounted and removable, dir is reset and the result holds
            // only the LiteAVSDK segment between separators. Otherwise FileUtils supplies the
            // fallback base.
            if (!Environment.MEDIA_MOUNTED.equals(state) && Environment.isExternalStorageRemovable()) {
                dir = "";
            } else {
                dir = getFallbackDirPath(context);
            }
        }

        // The result always ends in a separator, for example "<filesDir>/LiteAVSDK/", which
        // SoFileConstant relies on when it joins names.
        return dir + File.separator + "LiteAVSDK" + File.separator;
    }

    @TargetApi(8)
    public static String getFallbackDirPath(Context context) {
        String cacheDir = FileUtils.getFilesDirectory().getAbsolutePath();
        return cacheDir;
    }


    public static void unzipFile(String rootPath, File zipFile) throws IOException {
        // The FileInputStream is handed over to unzipStream, and closing the ZipInputStream there
        // also closes it. A missing zip file throws FileNotFoundException here, before unzipping
        // starts.
        unzipStream(rootPath, new FileInputStream(zipFile));
    }




    /**
     * 解压
     *
     * @param rootPath
     * @param inputStream
     */
    public static void unzipStream(String rootPath, InputStream inputStream) {

            InputStream is;
            ZipEntry entry;
            is = inputStream;
            ZipInputStream zis = null;
            // 区分正常结束和异常结束时关闭流所用的切点
            boolean unzipped = false;
            try {
                long start = System.currentTimeMillis();
                try {
                    zis = new ZipInputStream(is);
                    while ((entry = zis.getNextEntry()) != null) {
                        String fileName = entry.getName();
                        // Entries without a name are skipped rather than failing the whole
                        // archive.
                        if (fileName == null) {
                            continue;
                        }

                        File file;
                        YjLog.appInfoLog("SoUtils", "解压:" + fileName);
                        // Names containing "../" are skipped, so entries that step up through
                        // parent directories are not written.
                        if (fileName.contains("../")) {
                            continue;
                        }
                        // Directory entries only create directories, and their contents arrive as
                        // later entries.
                        if (entry.isDirectory()) {
                            file = new File(rootPath, fileName);
                            file.mkdirs();
                            continue;
                        }

                        file = new File(rootPath, fileName);
                        // Parent directories are created because an archive may list files without
                        // listing their directory entries first.
                        if (!file.getParentFile().exists()) {
                            file.getParentFile().mkdirs();
                        }

                        file.createNewFile();
                        // FileOutputStream truncates a file that already exists, so an earlier
                        // copy is overwritten.
                        FileOutputStream fos = new FileOutputStream(file);
                        try {
                            final int BUFFER_SIZE = 1024 * 8;
                            int len;
                            byte[] buf = new byte[BUFFER_SIZE];
                            // zis.read returns -1 at the end of the current entry, not of the
                            // whole archive, so this loop copies exactly one entry.
                            while ((len = zis.read(buf)) != -1) {
                                fos.write(buf, 0, len);
                            }
                        } finally {
                            // Only the entry's output stream is closed here. zis stays open for
                            // the next getNextEntry call.
                            fos.close();
                        }
                    }
                    long time = System.currentTimeMillis() - start;
                    YjLog.appInfoLog("SoUtils", "解压完成，耗时：" + time + " ms");
                    // This is set only after every entry has been written, and it selects which
                    // join point the close handler reports.
                    unzipped = true;
                }catch (Exception e) {
                    JoinPoint point = Factory.makeJP(unzipExceptionPart, (Object) null, (Object) null, e);
                    TryCatchAspect.aspectOf().handleException(point);
                    // Any failure, an IOException included, is reported to the aspect and then
                    // rethrown unchecked, so callers see a RuntimeException rather than a checked
                    // IOException.
                    throw new RuntimeException("unzip error from ZipUtils", e);
                }
            } finally {
                if (zis != null) {
                    try {
                        zis.close();
                    } catch (IOException e) {
                        // A failure to close is reported and printed but not rethrown, so it
                        // cannot replace the exception coming from the unzip block.
                        JoinPoint point = Factory.makeJP(unzipped ? closeIoExceptionPart : closeErrorPart, (Object) null, (Object) null, e);
                        TryCatchAspect.aspectOf().handleException(point);
                        e.printStackTrace();
                    }
                }
            }
    }
}
