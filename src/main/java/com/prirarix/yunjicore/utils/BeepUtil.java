package com.prirarix.yunjicore.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * Plays the short beep of a successful scan, and vibrates with it when asked to.
 */
public class BeepUtil {

    private static final int BEEP_MILLIS = 150;
    private static final int VIBRATE_MILLIS = 200;

    private static ToneGenerator toneGenerator;

    /**
     * The beep sounds only while the ringer is in normal mode; vibrate shakes the phone either way.
     */
    public static void playBeep(Context context, boolean vibrate) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null || audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            synchronized (BeepUtil.class) {
                if (toneGenerator == null) {
                    toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
                }
                toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, BEEP_MILLIS);
            }
        }
        if (vibrate) {
            VibrateUtil.vibrate(context, VIBRATE_MILLIS);
        }
    }
}
