/*
 * Writes application log lines through two channels: tagged entries handed to KLog, and
 * timestamped lines kept by a LoggerRecorder that init creates under KLog's log directory. init
 * must run first, since it builds the recorder and fixes the behaviour-log name; until then
 * generateLogFile, setLog(String) and getBehaviorLog do nothing or return null. getLogFilePath
 * gathers each day's app, behaviour, IM and optional LiteAV log paths for today and the two days
 * before, then concatenates those files into one dated file to hand back.
 */
package com.prirarix.utils.log;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.prirarix.utils.Cxt;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 日志输出工具
 */
public class LogUtils
{
    /**
     * Null until init runs; every recorder-based method checks it first.
     */
    private static LoggerRecorder loggerRecorder;
    /**
     * File name of the behaviour log, fixed by init from the date of that call, so lines written
     * after midnight still go to the file named for the init day.
     */
    private static String BEV_LOG = null;
    /**
     * 输出到日志文件
     * @param type 日志类型，低4位为日志级别，高4位为内容处理方式
     * @param tag 日志标签
     * @param args 日志内容
     */
    public static void fileLog(int type, String tag, Object... args) {
        // The low nibble picks the level and the high nibble picks body handling: type 19 (0x13)
        // gives debugType 3 and stackType 16.
        int debugType = type & 0x0F;
        int stackType = type & 0xF0;
        try
        {
            KLog.TagHead tagHead = KLog.processTagAndHead(tag);
            String body = KLog.processBody(stackType, args);
            KLog.print2File(debugType, tagHead.tag, tagHead.fileHead + body);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void generateLogFile(String logFilePath,String msg) {
        try
        {
            // Before init this returns without writing anything, and an empty path also writes
            // nothing.
            if(loggerRecorder != null) {
                if(TextUtils.isEmpty(logFilePath)) {
                    return;
                }
                File file = loggerRecorder.recordFile(logFilePath);
                // An unknown path is registered with the recorder first, so any path can be
                // written to without prior setup.
                if(file == null){
                    loggerRecorder.addRecordFile(logFilePath);
                }
                msg = getFormat("HH:mm:ss.SSS / ") + msg;
                loggerRecorder.record(logFilePath, msg);
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Nullable
    public static File getBehaviorLog()
    {
        if (loggerRecorder == null || TextUtils.isEmpty(BEV_LOG))
        {
            return null;
        }
        return loggerRecorder.recordFile(BEV_LOG);
    }

    private static String getDate()
    {
        return getFormat("yyyyMMdd");
    }

    private static String getFormat(String formatStr)
    {
        Date dt = new Date();
        // A new formatter per call means no instance is shared between threads.
        SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
        return sdf.format(dt);
    }

    public static String getLogFilePath()
    {
        Date now = new Date();
        // The merged file sits in the log directory and is named by today's date, e.g.
        // "20240105.txt".
        String logPath = KLog.getConfig().getDir() + getDate(now) + ".txt";

        // With days 3 this covers today and the two days before.
        ArrayList<String> list = getUploadFileList(now, 3);
        mergeFiles(logPath, list);
        return logPath;
    }

    private static ArrayList<String> getUploadFileList(Date now, int days)
    {
        ArrayList<String> list = new ArrayList<>();
        // Offsets are 0, -1, -2, so list order is today's files first, then older days.
        for (int i = 0;i < days;i++)
        {
            list.addAll(getUploadFileListByDay(now, -i));
        }
        return list;
    }

    private static ArrayList<String> getUploadFileListByDay(Date now,int afterDays)
    {
        ArrayList<String> list = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        c.setTime(now);
        c.add(Calendar.DAY_OF_MONTH, afterDays);
        String date = getDate(c.getTime());
        KLog.Config config = KLog.getConfig();
        // path1 and path3 are built by concatenation, so they are never empty and always pass the
        // checks below, whether or not the file exists.
        String path1 = config.getCacheDir() + "log/" + date + "/" + config.getFilePrefix() + "_" + date + ".txt";
        String path2;
        // Today's behaviour log comes from the recorder and is null before init, in which case it
        // is skipped; older days use the fixed cache-dir layout instead.
        if (afterDays == 0)
        {
            File file = getBehaviorLog();
            path2 = file == null ? null : file.getAbsolutePath();
        }
        else
        {
            path2 = config.getCacheDir() + "log/" + date + "/bev_" + date + ".txt";
        }
        String path3 = config.getTxImDir() + "imsdk_" + date + ".xlog";
        String path4 = null;
        // The LiteAV path is added only when its directory is configured.
        if (!TextUtils.isEmpty(config.getTxLiteDir()))
        {
            path4 = config.getTxLiteDir() + "LiteAV_C_" + date + ".xlog";
        }

        if (!TextUtils.isEmpty(path1))
        {
            list.add(path1);
        }

        if (!TextUtils.isEmpty(path2))
        {
            list.add(path2);
        }

        if (!TextUtils.isEmpty(path3))
        {
            list.add(path3);
        }

        if (!TextUtils.isEmpty(path4))
        {
            list.add(path4);
        }


        return list;
    }

    public static void init(boolean isDebug)
    {
        // Console and normal logging follow isDebug, while KLog's own file output stays off and
        // files are kept for 7 days.
        KLog.getConfig().setLogSwitch(isDebug)
                .setConsoleSwitch(isDebug)
                .setLog2FileSwitch(false)
                .setSaveDays(7);

        // Stays empty when the package lookup fails or returns null, so the recorder still gets
        // built.
        String versionName = "";
        try
        {
            PackageInfo pi = Cxt.get().getPackageManager().getPackageInfo(Cxt.get().getPackageName(), 0);
            if (pi != null)
            {
                versionName = pi.versionName;
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        BEV_LOG = "bev_" + getDate() + ".txt";
        loggerRecorder = new LoggerRecorder.Builder()
                .mainPath(KLog.getConfig().getDir())
                .addRecordFile(BEV_LOG)
                .appVersion(versionName)
                .build();

    }

    public static void mergeFiles(String outFile, ArrayList<String> files)
    {
        FileChannel outChannel = null;
        try
        {
            File file = new File(outFile);
            // Any old merged file is deleted first, so a repeated call produces a fresh output
            // file rather than adding to the last one.
            if(file.exists())
            {
                file.delete();
            }
            outChannel = new FileOutputStream(outFile).getChannel();
            for(String f : files){
                FileChannel fc = null;
                Charset charset = Charset.forName("utf-8");
                CharsetDecoder decoder = charset.newDecoder();
                CharsetEncoder encoder = charset.newEncoder();
                // Errors for one input file, such as a missing day, are printed and the loop moves
                // on to the next file.
                try
                {
                    ByteBuffer buffer = ByteBuffer.allocate(8192);
                    CharBuffer charBuffer;
                    fc = new FileInputStream(f).getChannel();
                    charBuffer = decoder.decode(buffer);
                    ByteBuffer outputData = encoder.encode(charBuffer);
                    while(fc.read(outputData) != -1){
                        buffer.flip();
                        outputData.flip();
                        outChannel.write(outputData);
                        buffer.clear();
                        outputData.clear();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                finally
                {
                    // Each input channel is closed in its own finally, whether reading succeeded
                    // or not.
                    try
                    {
                        if(fc != null){
                            fc.close();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                if(outChannel != null){
                    outChannel.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }


    public static void setLog(String msg)
    {
        try
        {
            if(loggerRecorder != null) {
                // Before init the name is null, so nothing is recorded.
                if(TextUtils.isEmpty(BEV_LOG)) {
                    return;
                }
                msg = getFormat("HH:mm:ss.SSS / ") + msg;
                loggerRecorder.record(BEV_LOG, msg);
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private static String getDate(Date now)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(now);
    }

    private LogUtils()
    {
    }

    public static void setLog(Throwable throwable)
    {
        // Sends the throwable to the log file with an empty tag, using type 19.
        fileLog(19, "", throwable);
    }

    public static void setLog(String tag, Exception e)
    {
        // Same type 19 as above, but with the caller's tag.
        fileLog(19, tag, e);
    }
}
