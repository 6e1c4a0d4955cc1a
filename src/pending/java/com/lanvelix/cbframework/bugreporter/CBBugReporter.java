/*
 * Records uncaught crashes and uploads them later. An enum singleton holds the crash handler, a
 * private preferences store and the default handler, which it captures before initialization()
 * installs its own. The preferences store keeps the last report along with the auto-report and
 * reported flags. Crash text can be stored as timestamped .csh files under the crash directory.
 * postReport trims that directory to the newest five, wraps each file's text with a report time in
 * JSON, and starts one sender thread per file.
 */
package com.lanvelix.cbframework.bugreporter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.StatFs;

import com.lanvelix.cbframework.CBFramework;
import com.lanvelix.cbframework.common.util.CBDeviceUtil;
import com.lanvelix.cbframework.common.util.CBStreamOperator;
import com.lanvelix.cbframework.messagecenter.CBMessageCenter;
import com.lanvelix.cbframework.security.CBClientKeyStore;
import com.lanvelix.cbframework.security.CBComPackage;
import com.lanvelix.cbframework.security.CBDataPackage;
import com.lanvelix.cbframework.security.CBSessionManager;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 崩溃报告单例 <br>
 * 负责捕获、保存和发送崩溃信息
 */
public enum CBBugReporter
{
    /**
     * The fields below are set up on first access to INSTANCE, so CBFramework.getApplication()
     * must already return a context by then.
     */
    INSTANCE;

    // 定义一个crash处理器
    Thread.UncaughtExceptionHandler crashHandler = new CrashHandler2(this);

    // CBBugReporter参数保存器
    SharedPreferences prefs = CBFramework.getApplication().getSharedPreferences(
            "bugreport", Context.MODE_PRIVATE);

    // 默认的处理器
    Thread.UncaughtExceptionHandler defaultHandler = Thread
            .getDefaultUncaughtExceptionHandler();

    // 工具 - 日期格式化
    final static SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    private static String crashDirName = "crash";

    /**
     * The directory name is appended directly to the content storage path, and no separator is
     * added here.
     */
    private static String crashDir = CBDeviceUtil.getContentStoragePath()
            + crashDirName;

    String crashMsg;

    /**
     * Set only inside the synchronized report(), so only the first call starts a ReportThread.
     */
    boolean reporting = false;

    /**
     * A listener is registered only when auto-report is on and the current report is not yet
     * marked as sent.
     */
    CBBugReporter()
    {
        // 开启自动发送且尚未发送时，注册消息监听
        if (prefs.getBoolean("ISAUTOREPORT", false)
                && !prefs.getBoolean("ISREPORTED", false))
        {
            CBMessageCenter.addListener(new AutoReportListener(this));
        }
    }

    /**
     * 处理异常信息
     * 
     * @param crashThread
     * @param throwable
     */
    final String describeCrash(Thread crashThread, Throwable throwable)
    {
        // Builds lines such as "threadName:main", "threadId:1", "message:..." and then "trace:"
        // followed by the full stack trace. Null inputs are noted rather than rejected.
        StringBuilder sb = new StringBuilder();

        if (crashThread == null)
        {
            sb.append("Thread is null\n");
        }
        else
        {
            sb.append("threadName:" + crashThread.getName() + "\n");
            sb.append("threadId:" + crashThread.getId() + "\n");
        }

        if (throwable == null)
        {
            sb.append("Throwable is null\n");
        }
        else
        {
            sb.append("message:" + throwable.getMessage() + "\n");// 获取异常信息

            // The stack trace is printed into memory and decoded with the platform default
            // charset.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            PrintStream ps = new PrintStream(baos);
            throwable.printStackTrace(ps);

            sb.append("trace:\n" + new String(baos.toByteArray()) + "\n");

            // 释放资源
            CBStreamOperator.close(baos);
        }

        return sb.toString();
    }

    /**
     * 将报告保存到本地
     * 
     * @param report
     */
    final void saveLastReport(String report)
    {
        // commit writes synchronously, and the single BUGREPORT key means each save replaces the
        // previous report.
        prefs.edit().putString("BUGREPORT", report).commit();
    }

    private static int getFreeSpaceMb()
    {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
                .getPath());
        // The block count and block size are multiplied as doubles to avoid int overflow. For
        // example, 2,560,000 blocks of 4096 bytes give 10,485,760,000 bytes, which is 10000 MB.
        double sdFreeMB = ((double) stat.getAvailableBlocks() * (double) stat.getBlockSize())
                / (1024.00 * 1024.00);
        return (int) sdFreeMB;
    }

    /**
     * 获得本地最后一次的BUGReport
     */
    public static String getLastBugReport()
    {
        return INSTANCE.prefs.getString("BUGREPORT", null);
    }

    /**
     * 初始化方法
     */
    public static void initialization()
    {
        // Accessing INSTANCE first captures the existing default handler in defaultHandler, and
        // only then replaces it.
        Thread.setDefaultUncaughtExceptionHandler(INSTANCE.crashHandler);
    }

    /**
     * 获得本地是否设置为自动发送模式
     */
    public static boolean isAutoReport()
    {
        return INSTANCE.prefs.getBoolean("ISAUTOREPORT", false);
    }

    /**
     * 获得当前的BUGReport 是否已经发送过
     */
    public static boolean isReported()
    {
        return INSTANCE.prefs.getBoolean("ISREPORTED", false);
    }

    /**
     * 读本地文件，返回内容字符串
     * 
     * @param file
     *            要读取的文件
     */
    public static String readFileToResult(File file)
    {
        BufferedReader in = null;
        InputStreamReader inputStreamReader = null;
        FileInputStream fileInputStream = null;

        StringBuffer result = new StringBuffer();
        try
        {
            fileInputStream = new FileInputStream(file);
            inputStreamReader = new InputStreamReader(fileInputStream);
            in = new BufferedReader(inputStreamReader);

            String line;
            // readLine drops line terminators, so the lines are concatenated with no newlines
            // between them.
            while ((line = in.readLine()) != null)
            {
                result.append(line);
            }
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            // 释放资源
            CBStreamOperator.close(in);
            CBStreamOperator.close(inputStreamReader);
            CBStreamOperator.close(fileInputStream);
        }

        // After an I/O or missing-file error, whatever was read so far is returned, which is
        // possibly an empty string.
        return result.toString();
    }

    /**
     * 设置发送标志位，并启动异步发送线程
     */
    public static synchronized void report()
    {
        // Because the method is synchronized, the check and the set happen as one step, so
        // concurrent callers cannot both start a thread.
        if (!INSTANCE.reporting)
        {
            INSTANCE.reporting = true;
            new ReportThread().start();
        }
    }

    /**
     * 将异常信息保存到本地
     * 
     * @param excpMsg
     */
    public static void saveExceptionToFile(String excpMsg)
    {
        // Nothing is saved when less than 10 MB is free.
        if (10 > CBBugReporter.getFreeSpaceMb())
        {
            return;
        }

        // The name has second precision, so a second crash within the same second finds the file
        // already there and is dropped.
        String fileStr = crashDir + File.separator
                + dateFormat.format(System.currentTimeMillis()) + ".csh";
        File crashFile = new File(fileStr);

        FileOutputStream os = null;
        try
        {
            if (crashFile.exists())
            {
                return;
            }
            else
            {
                crashFile.createNewFile();
            }

            // The text is encoded with the platform default charset.
            byte[] buff = excpMsg.getBytes();
            int len = buff.length;

            os = new FileOutputStream(crashFile);

            os.write(buff, 0, len);
            os.flush();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            // 释放资源
            CBStreamOperator.close(os);
        }

    }

    /**
     * 设置是否自动发送
     * 
     * @param auto
     */
    public static void setAutoReport(boolean auto)
    {
        INSTANCE.prefs.edit().putBoolean("ISAUTOREPORT", auto).commit();
    }

    /**
     * 将要保存的异常信息写入CBBugReporter
     * 
     * @param msg
     */
    public static void setCrashMsg(String msg)
    {
        INSTANCE.crashMsg = msg;
    }

    /**
     * 自动发送bugreport
     */
    public void postReport()
    {
        File file = new File(crashDir);
        if (!file.exists())
        {
            return;
        }

        File[] files = file.listFiles();
        if (files == null || files.length == 0)
        {
            return;
        }

        // Nothing is deleted or sent while the network is unavailable.
        if (!CBDeviceUtil.isNetworkAvailable())
        {
            return;
        }

        // 如果文件个数大于5，删除较旧的文件，只保留最新的5个
        int checkSize;
        if (files.length > 5)
        {
            // Sorting is ascending by modification time, so the oldest files come first. With 8
            // files, the first 3 .csh files are deleted and the newest 5 remain.
            Arrays.sort(files, new ModifiedTimeComparator());
            checkSize = files.length - 5;
            for (int i = 0; i < checkSize; i++)
            {
                if (files[i].getName().contains(".csh"))
                {
                    files[i].delete();
                }
            }
        }

        // The array still lists any deleted files. Reading one of them fails and returns "", so
        // the check below skips it.
        for (File crashFile : files)
        {
            if (crashFile.getName().contains(".csh"))
            {
                String crash = new String(readFileToResult(crashFile));

                JSONObject result = new JSONObject();
                CBComPackage comPackage = new CBComPackage(CBSessionManager.INSTANCE,CBClientKeyStore.INSTANCE);

                CBDataPackage temp;
                // The JSON is filled and copied into the data package only when one exists.
                // Otherwise result stays empty but is still handed to the sender.
                if (null != (temp = comPackage.getDataPackage()))
                {
                    try
                    {
                        result.put("REPORTTIME", dateFormat
                                .format(System.currentTimeMillis()));
                        result.put("BUGREPORT", crash);
                        temp.setBusiness(result.toString().getBytes());
                    }catch (JSONException e){
						e.printStackTrace();
						}

                }

                if (!"".equals(crash))
                {
                    // One sender thread is started per non-empty crash file.
                    new ReportSender(this, result).start();
                }
            }

        }

    }

    /**
     * 按最后修改时间排序的比较器
     */
    class ModifiedTimeComparator implements Comparator
    {
        private ModifiedTimeComparator()
        {
        }

        public int compareByModified(File file1, File file2)
        {
            // Orders files from oldest to newest by lastModified, and equal times count as equal.
            return (file1.lastModified() > file2.lastModified()) ? 1
                    : (file1.lastModified() == file2.lastModified() ? 0 : -1);
        }

        @Override
        public int compare(Object obj1, Object obj2)
        {
            // The raw Comparator casts both arguments, so a non-File element would throw
            // ClassCastException.
            return compareByModified((File) obj1, (File) obj2);
        }
    }
}
