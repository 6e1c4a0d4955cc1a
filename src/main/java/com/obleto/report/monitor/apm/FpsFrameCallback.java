/*
 * Measures frame rate and stutters by re-posting itself on every frame: start() posts the first
 * callback, each onFrame() updates the counters and posts the next, and stop() sets the stopped
 * flag and removes the pending callback. While collecting is set, each frame also stores an
 * FpsInfo snapshot in infoMap.
 */
package com.obleto.report.monitor.apm;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.util.TreeMap;

/**
 * FPS帧回调
 */

public class FpsFrameCallback extends ChoreographerCompat.FrameCallback {

    // 数据存储
    public long startNanos = -1;
    public long lastFrameNanos = -1;
    public int frameCount = 0;
    public int lastExpectedFrames = 0;
    public int stutterCount = 0;

    // 帧率记录标记
    public boolean collecting = false;

    // 任务状态
    public boolean stopped = false;
    /**
     * 用于记录实时帧率数据
     */
    @Nullable
    public TreeMap<Long, FpsInfo> infoMap;

    public final ChoreographerCompat choreographer;

    public FpsFrameCallback(ChoreographerCompat choreographer) {
        this.choreographer = choreographer;
    }

    @Override
    public void onFrame(long frameTimeNanos) {
        // Catches a frame already dispatched when stop() ran, so it neither counts nor re-posts.
        if (stopped) {
            return;
        }
        // 更新开始及上次帧回调时间
        if (startNanos == -1) {
            startNanos = frameTimeNanos;
        }
        lastFrameNanos = frameTimeNanos;

        frameCount++;

        // 获取预期帧率
        int expectedFrames = getExpectedFrames();

        // 卡顿至少漏掉4帧
        if (expectedFrames - lastExpectedFrames - 1 >= 4) {
            // A stutter is a jump of five or more expected frames: lastExpectedFrames 10 and
            // expectedFrames 15 give 15-10-1 = 4 skipped frames.
            stutterCount++;
        }

        if (collecting) {
            // 记录中但没有存储时，不再注册下一帧回调
            if (infoMap == null) {
                // Returning here skips the re-post, so the frame loop ends until start() is called
                // again.
                return;
            }
            // 保存实时帧率数据
            final FpsInfo info = new FpsInfo(
                    getTotalFrames(), expectedFrames, stutterCount, getFps(), getElapsedMs());
            // Keys are wall-clock milliseconds, so two frames in the same millisecond overwrite
            // each other.
            infoMap.put(System.currentTimeMillis(), info);
        }

        // 更新预期帧率
        lastExpectedFrames = expectedFrames;

        // 注册下一帧回调
        choreographer.postCallback(this);
    }

    /**
     * 获取卡顿数量
     *
     * @return stutterCount 卡顿次数
     */
    public int getStutterCount() {
        return stutterCount;
    }

    /**
     * 获取预期帧率,基于上次帧回调时间计算
     *
     * @return expectedFrames 预期帧率
     */
    public int getExpectedFrames() {
        // Assumes about 16.9 ms per frame and truncates: 100 ms gives 100/16.9+1 = 6.9, so 6; the
        // first frame, at 0 ms, expects 1.
        return (int) (getElapsedMs() / 16.9 + 1);
    }

    /**
     * 获取实时帧率
     *
     * @return double fps 实时帧率
     */
    public double getFps() {
        if (lastFrameNanos == startNanos) {
            return 0;
        }

        // 计算帧率
        double fps = (1.0 * 1E09 * getTotalFrames()) / (lastFrameNanos - startNanos);

        // 31 frames over 500 ms give 30*1e9/5e8 = 60 fps; higher results are capped at 60.
        return fps > 60 ? 60 : fps;
    }

    public int getTotalFrames() {
        // The first frame only sets startNanos, so intervals are one fewer than callbacks.
        return frameCount - 1;
    }

    /**
     * 获取间隔时间，单位ms
     *
     * @return int 间隔
     */
    public int getElapsedMs() {
        return (int) ((lastFrameNanos - startNanos) / 1000000);
    }

    /**
     * 清除统计数据
     */
    public void reset() {
        // Does not change stopped or remove a posted callback, so a running loop keeps counting
        // from the next frame.
        startNanos = -1;
        lastFrameNanos = -1;
        frameCount = 0;
        stutterCount = 0;
        collecting = false;
        infoMap = null;
    }

    public void start() {
        stopped = false;
        choreographer.postCallback(this);
    }

    public void stop() {
        stopped = true;
        choreographer.removeCallback(this);
    }

    /**
     * 帧率和卡顿信息
     */
    @Keep
    public static class FpsInfo {
        public final double fps;
        public final int totalFrames;
        public final int totalExpectedFrames;
        public final int total4PlusFrameStutters;
        public final int totalTimeMs;

        public FpsInfo(int totalFrames, int expectedFrames, int total4PlusFrameStutters, double fps, int totalTimeMs) {
            this.totalFrames = totalFrames;
            this.totalExpectedFrames = expectedFrames;
            this.total4PlusFrameStutters = total4PlusFrameStutters;
            this.fps = fps;
            this.totalTimeMs = totalTimeMs;
        }
    }
}
