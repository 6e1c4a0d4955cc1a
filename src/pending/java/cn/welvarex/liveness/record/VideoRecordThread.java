/*
 * Encodes NV21 frames to H.264 on its own thread and hands each encoded chunk to a
 * MediaMuxerThread. Callers must call prepareEncoder, then startRecording, then queueFrame once
 * per frame, then stopRecording. run polls the queue, converts each frame to NV12 in a reused
 * buffer and calls encodeFrame, which also drains encoder output into MutexBean objects; after the
 * loop ends, run releases the encoder. The muxer is held only weakly, so output is dropped once
 * the muxer has been collected.
 */
package cn.welvarex.liveness.record;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class VideoRecordThread extends Thread implements Runnable {
    private int width;
    private int height;
    private int bitrate;
    private int frameRate = 5;
    private int iFrameInterval = 10;

    private volatile boolean running;
    private MediaCodec codec;
    private long inputFrameCount = 0;
    /**
     * The list is synchronized because queueFrame adds on the caller's thread while run removes on
     * this one.
     */
    public List<byte[]> frameQueue;
    /**
     * One NV12 frame, reused for every frame; this works because encodeFrame copies it into a
     * codec input buffer before returning.
     */
    byte[] yuvBuffer;
    private WeakReference<MediaMuxerThread> muxerRef;

    public VideoRecordThread(MediaMuxerThread muxer, int width, int height) {
        muxerRef = new WeakReference<>(muxer);
        this.width = width;
        this.height = height;
        frameQueue = Collections.synchronizedList(new LinkedList<byte[]>());
        running = false;
        // The area is capped at 1920×1080. For 640×480, maxbi is 307200 and the bitrate is
        // 24·307200·5/256 = 144000; at the cap it is 972000, and the largest product, 248832000,
        // fits in an int.
        int maxbi = Math.min(1080 * 1920, width * height);//1920 * 1080;
        bitrate = 3 * 8 * maxbi * frameRate / 256;
        // 3/2 bytes per pixel covers a full Y plane plus a quarter-size interleaved chroma plane;
        // 640×480 needs 460800 bytes.
        yuvBuffer = new byte[this.width * this.height * 3 / 2];
    }

    private ByteBuffer getInputBuffer(MediaCodec codec, int index) {
        if (Build.VERSION.SDK_INT >= 21) {
            return codec.getInputBuffer(index);
        } else {
            return codec.getInputBuffers()[index];
        }
    }

    /**
     * Copies the Y plane unchanged, then swaps each V,U chroma pair into U,V order. For a 4×2
     * frame, bytes 0–7 are copied and the pairs 8–9 and 10–11 are swapped. The loop runs to
     * nv21Bytes.length, so nv12Bytes must be at least that long.
     */
    private static void convertNv21ToNv12(byte[] nv21Bytes, byte[] nv12Bytes, int width, int height) {
        int nv12Up = width * height;
        System.arraycopy(nv21Bytes, 0, nv12Bytes, 0, nv12Up);
        for (int i = nv12Up; i < nv21Bytes.length; i += 2) {
            int j = i + 1;
            nv12Bytes[i] = nv21Bytes[j];
            nv12Bytes[j] = nv21Bytes[i];
        }
    }

    @SuppressLint("NewApi")
    private boolean configureEncoder(int w, int h) {
        try {
            MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, w, h);

            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
            format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iFrameInterval);
            format.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR);
            codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);


            try {
                MediaCodecInfo codecInfo = codec.getCodecInfo();
                // fall back to the flexible YUV420 format if semi-planar is not supported
                if (codecInfo != null && Arrays.asList(codecInfo.getSupportedTypes()).indexOf(MediaFormat.MIMETYPE_VIDEO_AVC) >= 0) {
                    int[] colorFormats = codec.getCodecInfo().getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC).colorFormats;
                    if (colorFormats != null) {
                        // nv21 records support for the semi-planar format and nv12 for the
                        // flexible one; the format is switched only when semi-planar is absent and
                        // flexible is listed.
                        boolean nv21 = false;
                        boolean nv12 = false;
                        for (int i = 0; i < colorFormats.length; i++) {
                            if (colorFormats[i] == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) {
                                nv21 = true;
                            } else if (colorFormats[i] == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible) {
                                nv12 = true;
                            }
                        }
                        if (!nv21 && nv12) {
                            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    private ByteBuffer getOutputBuffer(MediaCodec codec, int index) {
        if (Build.VERSION.SDK_INT >= 21) {
            return codec.getOutputBuffer(index);
        } else {
            return codec.getOutputBuffers()[index];
        }
    }

    /**
     * Submits one frame, then drains whatever output is ready, waiting up to 10 ms for each
     * buffer. If no input buffer frees up in time, the frame is skipped but output is still
     * drained. Any Throwable is printed and swallowed, so one bad frame does not end the thread.
     */
    @SuppressLint("NewApi")
    private void encodeFrame(byte[] img) {
        if (img != null) {
            try {
                int inputBufferIndex = codec.dequeueInputBuffer(10000);
                if (inputBufferIndex >= 0) {
                    long l2 = nowMicros();
                    ByteBuffer inputBuffer = getInputBuffer(codec, inputBufferIndex);
                    ((Buffer) inputBuffer).clear();
                    inputBuffer.put(img);
                    codec.queueInputBuffer(inputBufferIndex, 0, img.length, l2, 0);
                    inputFrameCount++;
                }
                MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                int outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 10000);
                // The track is added only once, using getOutputFormat. The format-change index is
                // negative, so the drain loop below does not run on this pass.
                if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    Log.e("Video", "vedio run: INFO_OUTPUT_FORMAT_CHANGED");
                    MediaMuxerThread muxerThread = muxerRef.get();
                    if (muxerThread != null && !muxerThread.isVideoTrackAdded()) {
                        MediaFormat newFormat = codec.getOutputFormat();
                        muxerThread.addVideoTrack(newFormat);
                    }
                }
                while (outputBufferIndex >= 0) {
                    // Simply ignore codec config buffers.
                    ByteBuffer outputBuffer = getOutputBuffer(codec, outputBufferIndex);
                    // The codec-specific data reaches the muxer inside the output format, so a
                    // size of zero keeps it out of the sample stream.
                    if (bufferInfo.flags == MediaCodec.BUFFER_FLAG_CODEC_CONFIG) {
                        Log.e("Video", "vedio run: BUFFER_FLAG_CODEC_CONFIG");
                        bufferInfo.size = 0;
                    }

                    if (bufferInfo.size > 0) {
                        MediaMuxerThread muxerThread = muxerRef.get();
                        if (muxerThread != null) {
                            byte[] outData = new byte[bufferInfo.size];
                            outputBuffer.get(outData);
                            ((Buffer) outputBuffer).position(bufferInfo.offset);
                            ((Buffer) outputBuffer).limit(bufferInfo.offset + bufferInfo.size);
                            bufferInfo.presentationTimeUs = nowMicros();
                            muxerThread.addMutexData(new MutexBean(true, outData, bufferInfo));
                        }
                    }
                    codec.releaseOutputBuffer(outputBufferIndex, false);
                    // A new BufferInfo is needed on each pass because the previous one now belongs
                    // to the MutexBean handed to the muxer, and reusing it would overwrite that
                    // bean's info.
                    bufferInfo = new MediaCodec.BufferInfo();
                    outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 10000);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private void releaseEncoder() {
        try {
            codec.stop();
            codec.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private long nowMicros() {
        return System.nanoTime() / 1000L;
    }

    public void prepareEncoder() {
        configureEncoder(width, height);
    }

    /**
     * Frames arriving before startRecording or after stopRecording are dropped. The caller's array
     * is queued as is, so it must not be overwritten before run converts it.
     */
    public void queueFrame(byte[] data) {
        if (running) {
            frameQueue.add(data);
        }
    }

    /**
     * Clears stale frames and sets running before start, so that run does not exit at once. A
     * Thread starts only once, so a second call throws IllegalThreadStateException.
     */
    public void startRecording() {
        frameQueue.clear();
        running = true;
        inputFrameCount = 0;
        start();
    }

    /**
     * Only clears the flag: run finishes its current frame, leaves any still-queued frames
     * unencoded and then releases the encoder.
     */
    public void stopRecording() {
        running = false;
    }

    @Override
    public void run() {
        while (running) {
            if (frameQueue.isEmpty()) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }
            byte[] data = null;
            try {
                data = frameQueue.remove(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (data != null) {
                convertNv21ToNv12(data, yuvBuffer, width, height);
                encodeFrame(yuvBuffer);
            }
        }
        // 释放编码器
        releaseEncoder();
    }


}
