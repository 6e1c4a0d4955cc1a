/*
 * Crash reporter that is installed as the process-wide default uncaught-exception handler. When
 * reporting is enabled in the "bugreport" preferences, a crash is turned into a JSON report,
 * encrypted, and written as a timestamped .csh file in the crash directory, and then the process
 * is killed. A later postReport call reads those files back, decrypts them, gzips and
 * Base64-encodes each one, and sends it through CBCommunicationHelper on a background thread,
 * deleting the file once the reply parses as JSON. Both init and postReport trim old reports, and
 * init also prunes by total size and free space.
 */
package com.lanvelix.cbframework.exceptionhandler;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.widget.Toast;

import com.lanvelix.cbframework.CBFramework;
import com.lanvelix.cbframework.common.exception.CBInvalidParameterException;
import com.lanvelix.cbframework.common.util.CBAppUtil;
import com.lanvelix.cbframework.common.util.CBBase64;
import com.lanvelix.cbframework.common.util.CBDeviceUtil;
import com.lanvelix.cbframework.common.util.CBStreamOperator;
import com.lanvelix.cbframework.common.util.CBStringUtil;
import com.lanvelix.cbframework.communication.CBCommunicationHelper;
import com.lanvelix.cbframework.security.CBClientKeyStore;
import com.lanvelix.cbframework.security.CBComPackage;
import com.lanvelix.cbframework.security.CBDataPackage;
import com.lanvelix.cbframework.security.CBSessionManager;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class CBExceptionHandler implements Thread.UncaughtExceptionHandler
{
	/**
	 * Root-check cache: it starts at -1 and becomes 1 once su is found; a not-found result is not
	 * stored, so the search runs again on later calls.
	 */
	private static int rootStatus = -1;
	/**
	 * Request path passed to CBCommunicationHelper.businessRequest when reports are uploaded.
	 */
	public static final String EXCEPTIONHANDLER = String.format("%s?act=PEMBCRLG", "cbframework.do");
	
	private Context context = null;
	private String logDirectory = "";
	private String crashDirectoryName = "crash";
	private String toastMessage = "";
	
	private boolean cleanupOnInit = true;
	
	private String encryptionKey = "CHANGEME";
	private SharedPreferences preferences;
	
	/**
	 * Holder class: the JVM initializes it, and so creates the single handler, only on the first
	 * getInstance call, and that class initialization also makes the creation thread-safe.
	 */
	static class ExceptionHandlerInstance
	{
		private static CBExceptionHandler instance = new CBExceptionHandler();
		
		private ExceptionHandlerInstance()
		{
		}
	}
	
	public static CBExceptionHandler getInstance()
	{
		return ExceptionHandlerInstance.instance;
	}
	
	private CBExceptionHandler()
	{
		context = CBFramework.getApplication();
		preferences = context.getSharedPreferences("bugreport", Context.MODE_PRIVATE);
		logDirectory = CBDeviceUtil.getContentStoragePath() + crashDirectoryName;
	}
	
	/**
	 * Must run after CBFramework has an application, because the constructor reads it. Replaces
	 * any existing default handler and creates the crash directory before old reports are pruned.
	 * An empty toastMessage turns off the crash toast.
	 */
	public void init(String toastMessage)
	{
		this.toastMessage = toastMessage;
		Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
		
		File logDir = new File(logDirectory);
		if (!logDir.exists())
		{
			logDir.mkdirs();
		}
		
		if (cleanupOnInit)
		{
			cleanOldReports(logDirectory);
		}
	}
	
	@Override
	public void uncaughtException(final Thread thread, final Throwable throwable)
	{
		// Reporting is off by default; while it is off, the crash is not recorded and the process
		// is killed straight away.
		if (isAllowReport())
		{
			new Thread()
			{
				@Override
				public void run()
				{
					String content = buildReportJson(thread, throwable);
					saveReport(content);
					
					if (!CBStringUtil.isEmpty(toastMessage))
					{
						// A worker thread has no Looper of its own, and Toast needs one; loop()
						// then blocks this thread until the process dies.
						Looper.prepare();
						Toast toast = Toast.makeText(CBFramework.getApplication().getApplicationContext(), toastMessage, Toast.LENGTH_SHORT);
						toast.show();
						Looper.loop();
					}
				};
			}.start();

			try
			{
				// Gives the worker about two seconds to save the report and show the toast before
				// the process is killed; an interrupt only ends the wait early.
				Thread.sleep(2000);
			}
			catch (InterruptedException e)
			{}
		}
		
		// Runs whether or not a report was made, so the app always ends after an uncaught
		// exception, with exit code 10 if killProcess returns.
		android.os.Process.killProcess(android.os.Process.myPid());   
        System.exit(10); 
	}
	
	private String buildReportJson(Thread thread, Throwable throwable)
	{
		StringBuffer reportJson = new StringBuffer();
		
		// The stack trace is that of the cause when there is one, otherwise that of the exception
		// itself; a null throwable saves a short marker string.
		if (throwable == null)
		{
			reportJson.append("Throwable is null.");
			return reportJson.toString();
		}
		
		Throwable causeBy = throwable.getCause();
		if (causeBy == null)
		{
			causeBy = throwable;
		}
		
		// The report has the layout {"system": {...}, "crash": {...}}; if any put throws
		// JSONException, nothing has been appended and an empty string is returned.
		JSONObject json = new JSONObject();
		JSONObject system = new JSONObject();
		JSONObject crash = new JSONObject();
		
		String excepType = causeBy.getClass().getName();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		causeBy.printStackTrace(new PrintStream(baos));
		String diag = new String(baos.toByteArray());
		CBStreamOperator.close(baos);
		try
		{
			system.put("CFBundleExecutable", CBAppUtil.getAppVersionName());
			system.put("jailbroken ", isDeviceRooted());
			system.put("crash_time", System.currentTimeMillis());
			// Time stored under APPSTARTTIME in the same preferences, or 0 if it was never stored.
			system.put("app_start_time", preferences.getLong("APPSTARTTIME", 0));
			system.put("CrashReporterKey", CBDeviceUtil.getIMEI());
			
			crash.put("Exception_type", excepType.trim());
			crash.put("Exception_codes", "");
			crash.put("diagnosis", diag.trim());
			crash.put("threads", "");
			crash.put("extra", "");
			
			json.put("system", system);
			json.put("crash", crash);
			reportJson.append(json.toString());
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	 
		return reportJson.toString();
	}
	
	private void saveReport(String content)
	{
		// Saving is skipped when external storage has less than 10 MB free, and that crash report
		// is lost.
		if (10 > getAvailableStorageMb())
		{
			return;
		}

		// The file is named after the current millisecond; if a file of that name already exists,
		// the report is dropped rather than overwritten.
		String reportFileName = logDirectory + File.separator + System.currentTimeMillis() + ".csh";
		File f = new File(reportFileName);
		
		FileOutputStream os = null;
		try
		{
			if (!f.exists())
			{
				String encryptContent = CBEncrypUtil.encrypt(content, encryptionKey);
				f.createNewFile();
				byte[] data = encryptContent.getBytes();
				int size = data.length;
				os = new FileOutputStream(f);
				os.write(data, 0, size);
				os.flush();
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			CBStreamOperator.close(os);
		}
	}
	
	public void postReport()
	{//此方法用来读取缓存文件，然后发送
		File dir = new File(logDirectory);
		if (!dir.exists())
		{
			return;
		}
		
		File[] reportFiles = dir.listFiles();
		if (reportFiles == null || reportFiles.length == 0)
		{
			return;
		}
		
		if (!CBDeviceUtil.isNetworkAvailable())
		{
			return;
		}
		
		// With more than five files, they are sorted oldest first and all but the newest five .csh
		// files are deleted; with 8 files, indices 0 to 2 go.
		if (reportFiles.length > 5)
		{
			Arrays.sort(reportFiles, new FileLastModifySort());
			for (int i = 0; i < reportFiles.length - 5; i++)
			{
				if (reportFiles[i].getName().contains(".csh"))
				{
					reportFiles[i].delete();
				}
			}
		}
		
		for (final File crashFile : reportFiles)
		{
			if (crashFile.getName().contains(".csh"))
			{
				String crashStr = readReportFile(crashFile);
				// Passes the file text to CBEncrypUtil.dencrypt with the same key that saveReport
				// used for encryption.
				final String postString = new String(CBEncrypUtil.dencrypt(crashStr, encryptionKey));
				
				final JSONObject json = new JSONObject();
				
				byte[] businessData = null;
				CBDataPackage dataPackage = null;
				CBComPackage comPackage = new CBComPackage(CBSessionManager.INSTANCE, CBClientKeyStore.INSTANCE);
				dataPackage = comPackage.getDataPackage();
				if (dataPackage != null)
				{
					try
					{
						// Upload format: the report bytes are gzipped by compress, Base64-encoded,
						// and placed under CRASHLOG.
						businessData = CBBase64.encode(compress(postString.getBytes()));
						json.put("CRASHLOG", new String(businessData));
						dataPackage.setBusiness(json.toString().getBytes());
					}
					catch (CBInvalidParameterException e)
					{
						e.printStackTrace();
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
				
				// Nothing is sent when there was no data package or encoding failed, and the file
				// stays on disk for a later call.
				if (businessData != null && businessData.length != 0)
				{
					new Thread()
					{
						@Override
						public void run()
						{
							super.run();
							
							JSONObject obj = new JSONObject();
							// Sends json, the object that holds CRASHLOG, to EXCEPTIONHANDLER on a
							// separate thread for each file.
							CBComPackage comPackage = CBCommunicationHelper.businessRequest(EXCEPTIONHANDLER, json);
							try
							{
								// The file is deleted only after the reply's business bytes parse
								// as JSON; a JSONException leaves the file for the next
								// postReport.
								obj = new JSONObject(new String(comPackage.getDataPackage().getBusiness()));
								if (crashFile.exists())
								{
									crashFile.delete();
								}
							}
							catch (JSONException e)
							{
								e.printStackTrace();
							}
						}
					}.start();
				}
			}
		}
	}
	
	/**
	 * Orders files by last-modified time, oldest first, so the deletion loops that start at index
	 * 0 remove the oldest reports.
	 */
	class FileLastModifySort implements Comparator<File>
	{
		private FileLastModifySort()
		{
		}
		
		@Override
		public int compare(File leftValue, File rightValue)
		{
			if (leftValue.lastModified() > rightValue.lastModified())
			{
				return 1;
			}
			else if (leftValue.lastModified() == rightValue.lastModified())
			{
				return 0;
			}
			else
			{
				return -1;
			}
		}
	}
	
	public void setReport(boolean isAllowReport)
	{
		// commit writes synchronously, so the flag is on disk before this method returns.
		preferences.edit().putBoolean("ISALLOWREPORT", isAllowReport).commit();
	}
	
	public boolean isAllowReport()
	{
		return preferences.getBoolean("ISALLOWREPORT", false);
	}
	
	/**
	 * Joins the file's lines without their line terminators; on a read error it logs the error and
	 * returns whatever was read, which can be an empty string.
	 */
	private String readReportFile(File reportFile)
	{
		StringBuffer sb = new StringBuffer();
		FileInputStream fis = null;
		InputStreamReader isr = null;
        BufferedReader br = null;
        String data = null;
        
        try
        {
            fis = new FileInputStream(reportFile);
            isr = new InputStreamReader(fis);
            br = new BufferedReader(isr);
            while ((data = br.readLine()) != null)
            {
            	sb.append(data);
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
        	CBStreamOperator.close(br);
        	CBStreamOperator.close(isr);
        	CBStreamOperator.close(fis);
        }
        
        String crashStr = sb.toString();
        
        return crashStr;
	}
	
	private boolean cleanOldReports(String directoryName)
	{
		File file = new File(directoryName);
		File[] files = file.listFiles();
		if (files == null)
		{
			return true;
		}
		
        // When external storage is not mounted, nothing is pruned and false is returned; every
        // other path returns true.
        boolean isSdPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (!isSdPresent)
        {
        	return false;
        }

        int sumSize = 0;
        for (int i = 0; i < files.length; i++)
        {
        	if (files[i].getName().contains(".csh"))
        	{
        		sumSize += files[i].length();
        	}
        }

        Arrays.sort(files, new FileLastModifySort());
        if (sumSize > 1048576 || 10 > getAvailableStorageMb())
        {
        	// More than 1 MiB of reports, or less than 10 MB free, removes the oldest 40 percent
        	// of files, rounded down: 7 files give 0.4 × 7 = 2.8, so 2 are removed.
        	int removeFactor = (int) (0.4 * files.length);
        	for (int i = 0; i < removeFactor; i++)
        	{
        		if (files[i].getName().contains(".csh"))
				{
					files[i].delete();
				}
        	}
        }

        if (files.length > 5)
        {
        	// Then keeps at most the newest five by position: with 9 files, indices 0 to 3 are
        	// deleted if they are .csh files.
        	for (int i = 0; i < files.length - 5; i++)
            {
        		if (files[i].getName().contains(".csh"))
				{
					files[i].delete();
				}
            }
        	
        	return true;
        }
		
		return true;
	}
	
	private int getAvailableStorageMb()
	{
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// Multiplied as doubles so a large volume cannot overflow int: 2,000,000 blocks of 4096
		// bytes is 8,192,000,000 bytes, which divides to 7812 MB after truncation.
		double sdAvailSize = (double)stat.getAvailableBlocks() * (double)stat.getBlockSize();
		
		return (int) (sdAvailSize / 1048576.0);
	}
	
	private boolean isDeviceRooted()
	{
		if(rootStatus == 1)
		{
			return true;
		}
		else if(rootStatus == 0)
		{
			return false;
		}
		
		try
		{
        	// Looks for an su binary in each of these directories; finding it in any one of them
        	// marks the device as rooted.
        	String[] binPaths = new String[]{"/system/bin/","system/xbin/","system/sbin/","/sbin/","/vendor/bin/"};
        	for(int i = 0; i < binPaths.length; i++)
        	{
        		File suFile = new File(binPaths[i] + "su");
        		if(suFile.exists())
        		{
        			rootStatus = 1;
        			return true;
        		}
        	}
        	
        	return false;
        }
		catch (Exception e)
        {
        	e.printStackTrace();
        }
		
        return false;
	}
	
	/**
	 * 使用gzip进行压缩
	 */
	public byte[] compress(byte[] data) throws IOException 
	{
		// Null or empty input yields an empty array instead of a gzip stream that holds only a
		// header.
		if (data == null || data.length == 0)
		{
			return "".getBytes();
		}
		
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(out);
		gzip.write(data);
		// close() finishes the gzip stream and writes its trailer, so it must come before
		// toByteArray or the output is incomplete.
		gzip.close();
		
		byte[] output = out.toByteArray();
		return output;
	}
	
	public byte[] deCompress(byte[] data) throws IOException
	{
		if (data == null || data.length == 0)
		{
			return "".getBytes();
		}
		
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ByteArrayInputStream in = new ByteArrayInputStream(data);
		GZIPInputStream gzip = new GZIPInputStream(in);
		
		byte[] buffer = new byte[512];
		int offset = -1;
		
		try
		{
			// Copies the data in 512-byte chunks until read returns -1; the gzip stream is closed
			// even if reading fails.
			while ((offset = gzip.read(buffer)) >= 0)
			{
				out.write(buffer, 0, offset);
			}
		}
		finally
		{
			gzip.close();
		}
		
		byte[] output = out.toByteArray();
		return output;
	}
}
