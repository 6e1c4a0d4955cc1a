/*
 * Static file helpers for a web resource cache: timestamp formatting, deleting a directory tree
 * while sparing one named subdirectory, channel-based file copies and zip extraction into a target
 * directory. unzipFile opens a file and hands the stream to unzipStream, which closes it and skips
 * entries that would resolve outside the target directory. Failures in formatDate and unzipStream
 * are reported to TryCatchAspect with a static part built once by initJoinPoints when the class
 * loads.
 */
package com.obleto.prirarix.web.cache;

import com.prirarix.obleto.aop.TryCatchAspect;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import jni.intremetalupdate.EasyIncrementalUpdate;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CWebUtils {
    public static JoinPoint.StaticPart unzipCloseErrorPoint;
    public static JoinPoint.StaticPart unzipErrorPoint;
    public static JoinPoint.StaticPart unzipFinalCloseErrorPoint;
    public static JoinPoint.StaticPart formatErrorPoint;

    static {
        initJoinPoints();
    }

    /**
     * Each static part describes a catch clause by class, caught type and variable name;
     * Factory.makeJP later pairs it with the live exception.
     */
    public static void initJoinPoints() {
        Factory factory = new Factory("CWebUtils.java", CWebUtils.class);
        unzipCloseErrorPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.web.cache.CWebUtils", "java.io.IOException", "e"), 85);
        unzipErrorPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.web.cache.CWebUtils", "java.lang.Exception", "e"), 78);
        unzipFinalCloseErrorPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.web.cache.CWebUtils", "java.io.IOException", "e"), 85);
        formatErrorPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.web.cache.CWebUtils", "java.lang.Exception", "e"), 220);
    }

    /**
     * A new SimpleDateFormat per call means no formatter is shared between threads; an invalid
     * pattern or a null date throws inside the try, is reported and printed, and an empty string
     * is returned.
     */
    public static String formatDate(Date date, String datePattern) {
        try {
            return new SimpleDateFormat(datePattern).format(date);
        }catch (Exception e){
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(formatErrorPoint, null, null, e));
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Empties dir recursively, keeping dir itself, and returns true only if every delete
     * succeeded. Only a subdirectory named filename is skipped, with everything inside it, at any
     * depth; a plain file with that name is still deleted. A null listing leaves result true.
     */
    public static boolean deleteFilesExcept(File dir, String filename){
        boolean result = true;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    if (file.getName().equals(filename)) {
                        new StringBuilder().append("skip to delete ").append(file);
                        continue;
                    }
                    // Children go first because File.delete removes only empty directories; &=
                    // keeps one failure anywhere below in the result.
                    result &= deleteFilesExcept(file, filename);
                }
                if (!file.delete()) {
                    new StringBuilder().append("Failed to delete ").append(file);
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * False covers both a path that is missing or not a directory and a failed delete.
     */
    public static boolean deleteDirectoryExcept(String path, String filename){
        File file = new File(path);
        boolean result = false;
        if(file.exists() && file.isDirectory()){
            result = deleteFilesExcept(file, filename);
        }
        return result;
    }
    public static boolean deleteFile(String path) {
        boolean result = false;
        File file = new File(path);
        if(file.isFile() && file.exists()){
            result = file.delete();
        }
        return result;
    }

    /**
     * Zero or negative values give an empty string; others are epoch milliseconds, formatted as
     * year-month-day with 24-hour time in the default time zone.
     */
    public static String formatTime(long timestamps) {
        return timestamps <= 0? "": formatDate(new Date(timestamps), "yyyy年MM月dd日 HH:mm:ss");
    }

    /**
     * Passes the three paths to EasyIncrementalUpdate.patch in the same order; anything it throws,
     * including an Error, reaches the caller.
     */
    public static boolean applyPatch(String oldApk, String newApk, String patchPath) throws Exception, Error {
        return EasyIncrementalUpdate.patch(oldApk, newApk, patchPath);
    }

    /**
     * Copies srcFile.size() bytes from position 0 into desFile, which FileOutputStream creates or
     * truncates; closing a channel also closes its stream.
     */
    public static void copyFile(File srcFile, File desFile) throws IOException {
        FileChannel srcChannel = null, desChannel = null;
        try{
            srcChannel = new FileInputStream(srcFile).getChannel();
            desChannel= new FileOutputStream(desFile).getChannel();
            desChannel.transferFrom(srcChannel, 0, srcChannel.size());
        } finally {
            if (srcChannel != null) {
                srcChannel.close();
            }
            if (desChannel != null) {
                desChannel.close();
            }
        }
    }
    public static void unzipFile(String dirPath, File file) throws IOException {
        WebLog.logMessage("准备 > 开始 > 解压: " + file.getName());
        unzipStream(dirPath, new FileInputStream(file));
    }

    /**
     * Any failure stops the whole extraction with already written entries left on disk; it is
     * reported, logged and rethrown as a RuntimeException, and the zip stream is closed in every
     * case.
     */
    public static void unzipStream(String dirPath, InputStream inputStream) {
        ZipInputStream in = null;
        try {
            long startTime = System.currentTimeMillis();

            in = new ZipInputStream(inputStream);
            int length = 0;
            // The trailing separator keeps a sibling like /data/web2 from passing the prefix test
            // for /data/web.
            String rootPath = new File(dirPath).getCanonicalPath() + File.separator;
            //将压缩包内的文件一个一个的读出
            while (true) {
                ZipEntry innerFile = in.getNextEntry();
                if (innerFile == null) {
                    break;
                }
                WebLog.logMessage("解压中:" + innerFile.getName());
                //跳过会写到目标目录之外的条目
                if (!new File(dirPath, innerFile.getName()).getCanonicalPath().startsWith(rootPath)) {
                    continue;
                }
                //是一个目录
                if (innerFile.isDirectory()) {
                    new File(dirPath, innerFile.getName()).mkdirs();
                }
                //是个文件
                else {
                    File file = new File(dirPath, innerFile.getName());

                    //父级目录不存在就建立
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    //文件存在就删除
                    if (file.exists()){
                        file.delete();
                    }
                    //重新创建
                    file.createNewFile();

                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8 * 1024];
                        //读出entry中的数据写到出out中
                        while ((length = in.read(buffer)) != -1) {
                            out.write(buffer, 0, length);
                        }
                    } finally {
                        out.close();
                    }
                }
            }

            WebLog.logMessage("解压完成，耗时：" + (System.currentTimeMillis() - startTime) + " ms");

        } catch (Exception e) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(unzipErrorPoint, null, null, e));
            WebLog.logMessage("解压失败:" + e.getMessage());
            throw new RuntimeException("unzip error from ZipUtils", e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    TryCatchAspect.aspectOf().handleException(Factory.makeJP(unzipFinalCloseErrorPoint, null, null, e));
                    e.printStackTrace();
                }
            }
        }
    }

    public static void makeDirs(String path) {
        File file = new File(path);
        if(!file.exists()){
            file.mkdirs();
        }
    }

    public CWebUtils() {
    }
}
