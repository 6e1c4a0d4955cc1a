/*
 * Appends text lines to one log file in an IMLOG folder on external storage, through one instance
 * shared by the whole process. The constructor picks the file name from today's date and creates
 * the folder and file if they are absent. writeLog then hands each line to a background pool,
 * where a lock on the instance keeps appends from interleaving.
 */
package com.obleto.im.tools;

import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Executor;

/**
 * Log文件管理器，用于写Log文件
 *
 */
public class FileManager
{
    /**
     * Chosen once in the constructor, so every write from this instance goes to the file dated
     * when it was built, even after the date changes.
     */
    private File logFile;

    private String getLogFileName()
    {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String dateString = formatter.format(new Date());

        return dateString + ".log";
    }

    private static class Holder
    {
        /**
         * Built on the first getInstance call; the JVM initialises this holder class once, with no
         * extra locking.
         */
        private static FileManager instance = new FileManager();
    }

    public static FileManager getInstance()
    {
        return Holder.instance;
    }

    private String resolvePath(String path)
    {
        return SDCardUtil.getSdCardPath() + path;
    }

    private FileManager()
    {
        String directory = resolvePath("IMLOG");
        String fileName = getLogFileName();

        logFile = new File(directory, fileName);
        try
        {
            //叠加追加.log文件
            if (!logFile.exists())
            {
                logFile.getParentFile().mkdirs();
                logFile.createNewFile();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void writeLog(final String log)
    {
        Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
        executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                // Adds a CRLF line end, so each call writes exactly one line.
                String tmp = log + "\r\n";
                RandomAccessFile rf = null;
                try
                {
                    synchronized (FileManager.this)
                    {
                        rf = new RandomAccessFile(logFile, "rwd");
                        // Seeking to the current length makes each write an append, and the lock
                        // keeps two tasks from reading the same length and overwriting each other.
                        rf.seek(logFile.length());
                        rf.write(tmp.getBytes());
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                finally
                {
                    try
                    {
                        if (rf != null)
                        {
                            rf.close();
                        }
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

}
