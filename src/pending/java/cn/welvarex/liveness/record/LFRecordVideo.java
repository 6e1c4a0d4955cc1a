/*
 * Records incoming frames into an MP4 file in the capture folder under the app cache, and lets a
 * worker thread wait for the finished path. The first writeFrame call starts a MediaMuxerThread
 * through startRecording, so setWidth and setHeight must be called before it. stopRecording asks
 * the muxer to stop and drops the reference, and the muxer's onMuxerFinished callback then opens
 * the latch that awaitFilePath blocks on.
 */
package cn.welvarex.liveness.record;

import android.content.Context;
import android.os.Build;

import androidx.annotation.WorkerThread;

import cn.welvarex.liveness.listener.VideoFetcher;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.CountDownLatch;

public class LFRecordVideo implements VideoFetcher, MediaMuxerThread.MediaMuxerCallback {

   private MediaMuxerThread muxerThread;
   private String outputDir;
   private String filePath;
   private CountDownLatch latch;
   private int width;
   private int height;

  public LFRecordVideo(Context context) {
    this.outputDir = context.getCacheDir() + "/capture";
  }

  public void startRecording() {
    if (muxerThread != null) {
      return;
    }
    /** requires API 18 or higher */
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
       // Each recording gets a fresh latch, so awaitFilePath waits for the file just started and
       // not an earlier one.
       latch = new CountDownLatch(1);
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
       filePath = outputDir + "/" + sdf.format(new Date()) + ".mp4";
      new File(filePath).getParentFile().mkdirs();
      muxerThread = new MediaMuxerThread(filePath);
      muxerThread.setMuxerCallback(this);
      muxerThread.startMuxer(width, height);
    }
  }

  public void setWidth(int width) {
    this.width = width;
  }

  @Override
  public void onMuxerFinished(String filepath) {
    latch.countDown();
  }

  public void writeFrame(byte[] data) {
    startRecording();
    muxerThread.addVideoFrame(data);
  }

  @WorkerThread
  public String awaitFilePath() {
    // A null latch means no recording was ever started, so there is nothing to wait for.
    if (latch == null) {
      return null;
    }
    try {
      latch.await();
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    return filePath;
  }

  public void setHeight(int height) {
    this.height = height;
  }

  public void stopRecording() {
    if (muxerThread != null) {
      muxerThread.stopMuxer();
      muxerThread = null;
    }
  }

  public String getOutputDir() {
    return outputDir;
  }
}
