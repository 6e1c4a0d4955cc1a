package com.obleto.im.audio;

import com.prirarix.obleto.aop.TryCatchAspect;

import java.io.File;
import java.io.FileOutputStream;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Writes recorded audio into the file until recording stops.
 */
class SuperAudioManager$1 implements Runnable {
    /**
     * Built once when the class loads. Each caught exception is only wrapped into a join point for
     * the aspect.
     */
    public static JoinPoint.StaticPart exceptionHandlerPart;
    public String filePath;
    public SuperAudioManager recorder;

    static {
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("SuperAudioManager.java", SuperAudioManager$1.class);
        exceptionHandlerPart = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.obleto.im.audio.SuperAudioManager$1", "java.lang.Exception", "e"), 85);
    }

    @Override
    public void run() {
        try (FileOutputStream os = new FileOutputStream(new File(this.filePath))) {
            byte[] data = new byte[this.recorder.recordBufferSize];
            while (SuperAudioManager.isRecording(this.recorder)) {
                // Reads that return an AudioRecord error code or no data are dropped
                // instead of being written to the file; only the bytes read are written.
                int read = SuperAudioManager.getRecorder(this.recorder).read(data, 0, this.recorder.recordBufferSize);
                if (read > 0) {
                    os.write(data, 0, read);
                }
            }
            os.close();
        } catch (Exception e) {
            JoinPoint point = Factory.makeJP(exceptionHandlerPart, this, null, e);
            TryCatchAspect.aspectOf().handleException(point);
            e.printStackTrace();
        }
    }
}
