/*
 * Streams an audio file into the AudioTrack held by a SuperAudioManager, reading one play buffer
 * at a time until the file stream reports no more bytes. Any exception is handed to TryCatchAspect
 * and then printed.
 */
package com.obleto.im.audio;

import com.prirarix.obleto.aop.TryCatchAspect;

import java.io.FileInputStream;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Plays the audio file through the track.
 */
class SuperAudioManager$2 implements Runnable {
    public static JoinPoint.StaticPart exceptionHandlerPart;
    public String filePath;
    public SuperAudioManager track;

    static {
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("SuperAudioManager.java", SuperAudioManager$2.class);
        exceptionHandlerPart = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.obleto.im.audio.SuperAudioManager$2", "java.lang.Exception", "e"), 128);
    }

    @Override
    public void run() {
        try (FileInputStream is = new FileInputStream(this.filePath)) {
            // The buffer length comes from the manager's playBufferSize, so each write to the
            // track is at most that many bytes.
            byte[] data = new byte[SuperAudioManager.getPlayBufferSize(this.track)];
            while (is.available() > 0) {
                int read = is.read(data);
                // A read of 0 or -1 (end of stream) writes nothing. A positive count writes only
                // that many bytes, because the tail of the buffer may still hold data from an
                // earlier read.
                if (!(read == -3 || read == -2 || read == 0 || read == -1)) {
                    SuperAudioManager.getTrack(this.track).write(data, 0, read);
                }
            }
            is.close();
        } catch (Exception e) {
            JoinPoint point = Factory.makeJP(exceptionHandlerPart, this, null, e);
            TryCatchAspect.aspectOf().handleException(point);
            e.printStackTrace();
        }
    }
}
