/*
 * Downloads splash content in the background and stops itself once an outstanding-download counter
 * falls back to zero. An intent carrying imgUrls saves advertisement pictures to files. Otherwise
 * type 0 reads a WelcomeResponse from the intent and type 1 reads the one stored in preferences;
 * their images go into a disk cache and their videos go through DownloadManager. Every queuing
 * path sets pendingCount first, and image tasks run on one lazily built thread pool that is shut
 * down after queuing. Finished image tasks, video success and failure callbacks and skipped items
 * lower the counter and call stopIfIdle. Only the first onStartCommand of a service instance is
 * handled, until onDestroy clears started.
 */
package com.prirarix.obleto.service;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.prirarix.utils.Cxt;
import com.prirarix.obleto.MainAppPreference;
import com.prirarix.obleto.ObleToApp;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.obleto.bo.WelcomeResponse;
import com.prirarix.yunjicore.cache.DiskLruCacheHelper;
import com.prirarix.yunjicore.utils.ImageUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.bo.WelcomeBo;
import com.obleto.prirarix.personalized.executor.YJThreadFactory;
import com.obleto.prirarix.ud.download.DownloadListener;
import com.obleto.prirarix.ud.download.DownloadManager;
import com.obleto.prirarix.ud.download.DownloadOkHttp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DownloadImageService extends Service {

	/**
	 * Disk cache under "/image", keyed by image URL. It stays null if its creation failed; then
	 * every welcome image counts as missing, and storing its download throws inside
	 * downloadImage's catch.
	 */
	public DiskLruCacheHelper cacheHelper;
	public Context context;
	/**
	 * Set by the first onStartCommand and cleared in onDestroy, so repeat starts of a running
	 * instance do not handle their intents.
	 */
	public boolean started = false;
	/**
	 * Built once by ensureExecutor and shut down after a batch is queued, which lets queued tasks
	 * finish while refusing new ones.
	 */
	public ExecutorService executor;
	/**
	 * Downloads still expected before the service stops. It is set from the today and tomorrow
	 * list sizes, raised for queued white-bar images, and lowered by image tasks with
	 * trackPending, by video callbacks and for items that need no download.
	 */
	public int pendingCount = 0;

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		started = false;
		if (cacheHelper != null){
			cacheHelper.close();
		}
		YjLog.appInfoLog("DownloadImageService", "down welcome onDestroy");
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		context = DownloadImageService.this;
		if (!started) {
			YjLog.appInfoLog("DownloadImageService", "down welcome video start service");
			started = true;
			// A failure creating the cache is reported and printed, and the intent is still
			// handled with cacheHelper left null.
			try {
				if (cacheHelper == null && context != null){
					cacheHelper = new DiskLruCacheHelper(context,"/image");
				}
			} catch (Exception e) {
				TryCatchAspect.aspectOf().handleException(Factory.makeJP(startCommandCatchPoint, this, null, e));e.printStackTrace();
			}
			handleIntent(intent);
		}
		return super.onStartCommand(intent, flags, startId);
	}

	public final void handleIntent(Intent intent) {
		// An imgUrls extra takes priority over type; with it, type 0 means replace existing
		// pictures and any other value keeps them. A null intent skips all queuing and goes
		// straight to stopIfIdle.
		ArrayList<String> imgUrls = intent != null ? intent.getStringArrayListExtra("imgUrls") : null;
		if (imgUrls != null) {
			queueAdImages(imgUrls, intent.getIntExtra("type", 0) == 0);
		} else if (intent != null) {
			int type = intent.getIntExtra("type", 0);
			if (type == 0) {
				Serializable bundle = intent.getSerializableExtra("welcomebo");
				WelcomeResponse response = bundle != null ? (WelcomeResponse) bundle : null;
				processWelcomeData(response != null ? response.getData() : null);
			} else if (type == 1) {
				scheduleWelcomeDownloads();
			}
		}
		// Stops at once when nothing was queued or every item was already present; otherwise the
		// last finishing task or callback stops the service.
		stopIfIdle();
	}

	/**
	 * Returns false when there are no stored data or today's list is empty; tomorrow's items are
	 * then not fetched either. Example: 2 items today and 1 tomorrow give total 3, which becomes
	 * pendingCount and sizes a pool of up to 6 threads.
	 */
	public final boolean scheduleWelcomeDownloads() {
		WelcomeResponse.WelcomeData data = null;
		try {
			data = MainAppPreference.getInstance2().getWelcomeResponse().getData();
		} catch (Exception e) {
			TryCatchAspect.aspectOf().handleException(Factory.makeJP(welcomeDataCatchPoint, this, null, e));e.printStackTrace();
		}
		if (data == null || data.getToday().size() == 0) {
			return false;
		}
		int total = data.getToday().size() + data.getTomorrow().size();
		pendingCount = total;
		queueDownloads(data.getToday(), total);
		queueDownloads(data.getTomorrow(), total);
		if (total == 0) {
			return false;
		}
		if (executor != null) {
			executor.shutdown();
		}
		return true;
	}

	/**
	 * Only the first call builds the pool; later calls ignore pendingItems. With no core threads
	 * and a queue of 2n, tasks mostly wait behind one worker, and extra threads up to 2n start
	 * only when the queue is full. Beyond 4n waiting plus running tasks, execute throws
	 * RejectedExecutionException. For n = 3: queue 6, at most 6 threads, 10-second idle timeout.
	 */
	public final void ensureExecutor(int pendingItems) {
		if (executor == null) {
			int maximumPoolSize = pendingItems << 1;
			LinkedBlockingQueue<Runnable> blockingQueue = new LinkedBlockingQueue<>(maximumPoolSize);
			executor = new ThreadPoolExecutor(0, maximumPoolSize, 10, TimeUnit.SECONDS, blockingQueue, new YJThreadFactory());
		}
	}

	/**
	 * pendingItems is a local copy, so decrementing it only changes the size a first
	 * ensureExecutor call would use. pendingCount itself falls only through releasePending: at
	 * once for cached, existing or unknown-type items, and later through DownloadTask or the video
	 * callbacks.
	 */
	public final void queueDownloads(List<WelcomeBo> bos, int pendingItems) {
		for (int i = 0; i < bos.size(); i++) {
			WelcomeBo bo = bos.get(i);
			if (bo.getWelcomeType() == 1) {
				String welcomeImg = bo.getWelcomeImg();
				File file = cacheHelper != null ? cacheHelper.getFile(welcomeImg) : null;
				if (file == null || (file != null && !file.exists())) {
					ensureExecutor(pendingItems);
					pendingItems--;
					executor.execute(new DownloadTask(welcomeImg, true));
				} else {
					releasePending();
				}
			} else if (bo.getWelcomeType() == 2) {
				String videoAddress = bo.getVideoAddress();
				String fileNameFromUrl = DownloadManager.getInstance().getFileNameFromUrl(videoAddress);
				// Videos are checked by their file in the video directory, named by
				// DownloadManager from the URL.
				File file = new File(Cxt.getVideoDir() + File.separator + fileNameFromUrl);
				if (!file.exists()) {
					pendingItems--;
					downloadVideo(videoAddress);
				} else {
					releasePending();
				}
			} else {
				pendingItems--;
				releasePending();
			}
		}
	}

	/**
	 * Unlike scheduleWelcomeDownloads, this proceeds even when today's list is empty. Null data
	 * only returns, leaving pendingCount at 0 so handleIntent stops the service.
	 */
	public final void processWelcomeData(WelcomeResponse.WelcomeData data) {
		if (data == null){
			return;
		}
		pendingCount = data.getToday().size() + data.getTomorrow().size();
		for (int i = 0; i < data.getToday().size(); i++) {
			queueWelcomeDownload(data.getToday().get(i));
		}
		for (int i = 0; i < data.getTomorrow().size(); i++) {
			queueWelcomeDownload(data.getTomorrow().get(i));
		}
		// Shut down after queuing both lists so already queued downloads still run.
		if (executor != null) {
			executor.shutdown();
		}
	}

	/**
	 * Welcome images count toward pendingCount, and white-bar images that are queued add to it as
	 * well. A video is skipped when its file name is already recorded as
	 * downloaded.
	 */
	public final void queueWelcomeDownload(WelcomeBo bo){
		if (bo.getWelcomeType() == 1) {
			// The pool is sized from the full count set in processWelcomeData, since only the
			// first call builds it.
			ensureExecutor(pendingCount);
			String welcomeImg = bo.getWelcomeImg();
			File bitmapFile = cacheHelper != null ? cacheHelper.getFile(welcomeImg) : null;
			String whiteBarImage = bo.getWhiteBarImage();
			// The white-bar image is work beyond the list count, so addPending raises the counter
			// before its task can lower it again.
			if (!TextUtils.isEmpty(whiteBarImage)) {
				File whiteBarFile = cacheHelper != null ? cacheHelper.getFile(whiteBarImage) : null;
				if (whiteBarFile == null || (whiteBarFile != null && !whiteBarFile.exists())) {
					addPending();
					executor.execute(new DownloadTask(whiteBarImage, true));
				}
			}
			if (bitmapFile == null || (bitmapFile != null && !bitmapFile.exists())) {
				executor.execute(new DownloadTask(welcomeImg, true));
			} else {
				releasePending();
			}
		} else if (bo.getWelcomeType() == 2) {
			String videoAddress = bo.getVideoAddress();
			// A video needs a non-empty address whose file name is not yet recorded in
			// preferences; the file on disk is not checked here.
			if (!StringUtils.isNullOrEmpty(videoAddress) &&
					!MainAppPreference.getInstance2().isWelcomeVideoDownloaded(DownloadManager.getInstance().getFileNameFromUrl(videoAddress))) {
				downloadVideo(videoAddress);
			} else {
				releasePending();
			}
		} else {
			releasePending();
		}
	}

	public final void downloadVideo(String url) {
		YjLog.appInfoLog("DownloadImageService", "start down welcome video");
		// Only addresses starting with http, https included, are fetched; other addresses return
		// without any callback.
		if (!url.startsWith("http")) {
			return;
		}
		DownloadManager.getInstance().addAndStart(url, Cxt.getVideoDir(), new DownloadListener() {
			@Override
			public void onProgress(long l, float v, float v1) {

			}
			@Override
			public void onSuccess(File file) {
				if (file != null && file.exists()) {
					YjLog.appInfoLog("DownloadImageService", "down welcome video success" + file.getAbsolutePath());
					// A zero-length file is deleted instead of recorded, so the next run fetches
					// the video again.
					if (file.length() > 0){
						MainAppPreference.getInstance2().setWelcomeVideoDownloaded(DownloadManager.getInstance().getFileNameFromUrl(url));
					} else {
						file.delete();
					}
				}
				try {
					// The counter is lowered before stopIfIdle so the last finishing download
					// stops the service.
					releasePending();
					stopIfIdle();
				} catch (Exception e) {
					TryCatchAspect.aspectOf().handleException(Factory.makeJP(successCatchPoint, this, null, e));e.printStackTrace();
				}
			}

			@Override
			public void onFailure() {
				try {
					releasePending();
					stopIfIdle();
				} catch (Exception e) {
					TryCatchAspect.aspectOf().handleException(Factory.makeJP(failureCatchPoint, this, null, e));e.printStackTrace();
				}
				// After counting, the failed download's file is removed so the existence check in
				// queueDownloads does not take it as complete.
				if (StringUtils.isNullOrEmpty(url)) {
					return;
				}
				String fileNameFromUrl = DownloadManager.getInstance().getFileNameFromUrl(url);
				File file = new File(Cxt.getVideoDir() + File.separator + fileNameFromUrl);
				if (file.exists()) {
					file.delete();
				}
			}

			@Override
			public void onCancel() {
				YjLog.appInfoLog("DownloadImageService", "start down welcome video onCancel");
			}

			@Override
			public void onPause() {

			}
		});
	}

	/**
	 * shouldStopWhenDone is DownloadTask.trackPending. The body is stored under its URL and
	 * flushed to disk at once. A null response or any exception skips storing, and finally always
	 * reaches stopIfIdle, so an error cannot leave the service running with nothing pending.
	 */
	public final void downloadImage(String url, boolean shouldStopWhenDone) {
		try {
			Response response = DownloadOkHttp.getInstance().executeSync(url);
			if (response != null) {
				byte[] bytes = response.body().bytes();
				cacheHelper.put(url, bytes);
				cacheHelper.flush();
			} else {
				stopIfIdle();
			}
		} catch (Exception e) {
			TryCatchAspect.aspectOf().handleException(Factory.makeJP(downloadCatchPoint, this, null, e));e.printStackTrace();
		} finally {
			if (shouldStopWhenDone) {
				releasePending();
			}
			stopIfIdle();
		}
	}

	/**
	 * Synchronized on the service like releasePending and addPending. The service stops only when
	 * the count is exactly 0.
	 */
	public final synchronized void stopIfIdle() {
		if (pendingCount == 0) {
			YjLog.appInfoLog("DownloadImageService", "down welcome video stop service");
			if (executor != null) {
				if (executor.isTerminated() && !executor.isShutdown()){
					executor.shutdownNow();
				}
			}
			stopSelf();
		}
	}

	private synchronized void releasePending() {
		pendingCount--;
	}

	private synchronized void addPending() {
		pendingCount++;
	}

	/**
	 * Static join-point parts given to TryCatchAspect, each naming a catch clause.
	 * startServiceCatchPoint serves both static starters, and downloadCatchPoint serves both
	 * downloadImage and saveAdImage.
	 */
	public static JoinPoint.StaticPart startServiceCatchPoint;
	public static JoinPoint.StaticPart startCommandCatchPoint;
	public static JoinPoint.StaticPart downloadCatchPoint;
	public static JoinPoint.StaticPart welcomeDataCatchPoint;
	// Catch points of the video download listener
	public static JoinPoint.StaticPart successCatchPoint;
	public static JoinPoint.StaticPart failureCatchPoint;

	static {
		Factory factory = new Factory("DownloadImageService.java", DownloadImageService.class);
		startServiceCatchPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.obleto.service.DownloadImageService" , "java.lang.Exception" , "e"),89);
		startCommandCatchPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.obleto.service.DownloadImageService" , "java.lang.Exception" , "e"),112);
		downloadCatchPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.obleto.service.DownloadImageService" , "java.lang.Exception" , "e"),275);
		welcomeDataCatchPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.obleto.service.DownloadImageService" , "java.lang.Exception" , "e"),363);
		successCatchPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.obleto.service.DownloadImageService$1" , "java.lang.Exception" , "e"),322);
		failureCatchPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.obleto.service.DownloadImageService$1" , "java.lang.Exception" , "e"),338);
	}
	/**
	 * Starts this service inside the app's own package with the welcome response and type. Any
	 * exception from startService goes to TryCatchAspect and is printed, not rethrown.
	 */
	public static void startDownloadService(Activity activity, WelcomeResponse welcomeResponse, int type) {
			try {
				Intent downIntent = new Intent("com.obleto.image.download");
				downIntent.putExtra("welcomebo", welcomeResponse);
				downIntent.putExtra("type", type);
				downIntent.setPackage(activity.getPackageName());
				activity.startService(downIntent);
			} catch (Exception e) {
				TryCatchAspect.aspectOf().handleException(Factory.makeJP(startServiceCatchPoint, null, null, e));e.printStackTrace();
			}
	}

	/**
	 * The old splash's advertisement pictures: each address is fetched into the picture folder as
	 * md5(address).png. Type 0 (a new advertisement) fetches them all again, type 1 only the
	 * missing ones.
	 */
	public static void startServices(Activity activity, ArrayList<String> imgUrls, int type) {
		try {
			Intent downIntent = new Intent("com.obleto.image.download");
			downIntent.putStringArrayListExtra("imgUrls", imgUrls);
			downIntent.putExtra("type", type);
			downIntent.setPackage(activity.getPackageName());
			activity.startService(downIntent);
		} catch (Exception e) {
			TryCatchAspect.aspectOf().handleException(Factory.makeJP(startServiceCatchPoint, null, null, e));e.printStackTrace();
		}
	}

	/**
	 * Example: three URLs with replace false and two files present set pendingCount to 3, lower it
	 * to 1 in the loop and submit one task. An empty list returns before building the pool.
	 */
	public final void queueAdImages(List<String> imgUrls, boolean replace) {
		pendingCount = imgUrls.size();
		if (pendingCount == 0) {
			return;
		}
		ensureExecutor(pendingCount);
		for (final String url : imgUrls) {
			final File file = new File(ObleToApp.PIC_STORAGE_DIR + "/" + ImageUtils.md5Hex(url) + ".png");
			if (!replace && file.exists()) {
				releasePending();
				continue;
			}
			executor.execute(new Runnable() {
				@Override
				public void run() {
					saveAdImage(url, file);
				}
			});
		}
		// Shut down after submitting so the pool's thread ends once the queue drains.
		executor.shutdown();
	}

	/**
	 * Writes the response body to file, creating its folder first. The finally block lowers the
	 * count once per submitted URL, whatever the outcome.
	 */
	public final void saveAdImage(String url, File file) {
		try {
			Response response = DownloadOkHttp.getInstance().executeSync(url);
			if (response != null) {
				file.getParentFile().mkdirs();
				FileOutputStream out = new FileOutputStream(file);
				try {
					out.write(response.body().bytes());
				} finally {
					out.close();
				}
			}
		} catch (Exception e) {
			TryCatchAspect.aspectOf().handleException(Factory.makeJP(downloadCatchPoint, this, null, e));e.printStackTrace();
		} finally {
			releasePending();
			stopIfIdle();
		}
	}

	/**
	 * Inner class so it runs the owning service's downloadImage; trackPending tells downloadImage
	 * whether to lower pendingCount when done.
	 */
	public class DownloadTask implements Runnable {
		public String url;
		public boolean trackPending;

		public DownloadTask(String url, boolean trackPending) {
			this.url = url;
			this.trackPending = trackPending;
		}

		@Override
		public void run() {
			downloadImage(url, trackPending);
		}
	}
}
