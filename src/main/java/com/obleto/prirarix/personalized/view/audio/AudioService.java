/*
 * Plays one remote audio track through a single MediaPlayer and reports its life cycle to
 * registered OnAudioListener callbacks. A start intent carrying a CurrentAudioBo and an
 * AudioFloatsBo either resumes the current track, when the courseId matches, or replaces it and
 * prepares the new URL asynchronously, with playback beginning in onPrepared. The static playState
 * string decides what pause and resume do, and what the binder reports for position and duration.
 * Any AudioFloatsBo posted on the default EventBus stops playback and the service, and AudioBind
 * gives bound clients playback control and listener registration.
 */
package com.obleto.prirarix.personalized.view.audio;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.bo.CurrentAudioBo;
import com.obleto.prirarix.personalized.eventbusbo.AudioFloatsBo;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudioService extends Service{
    public static final String TAG = "AudioService";
    /**
     * Static, so it is shared by every instance in the process and outlives a destroyed service;
     * stopPlayer and startPlayer reset it to the stop state.
     */
    public static String playState = "audio_state_stop";
    public MediaPlayer mediaPlayer;
    public CurrentAudioBo currentAudio;
    public AudioFloatsBo audioFloats;
    /**
     * The copy-on-write list lets callbacks loop over listeners while clients register or
     * unregister without a ConcurrentModificationException.
     */
    public CopyOnWriteArrayList<OnAudioListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * The service itself subscribes to this event, so posting it stops any audio this service is
     * playing.
     */
    public static void postAudioFloatsEvent() {
        EventBus.getDefault().post(new AudioFloatsBo());
    }

    public class AudioBind extends Binder {

        //当前音频播放时间进度
        public int getCurrentPosition2() {
            // In the stop state the player may be null, released or still preparing, so 0 is
            // returned without querying it; exceptions from a player in an invalid state also
            // yield 0.
            if ("audio_state_stop".equals(playState)) return 0;
            int progress = 0;
            try {
                if (mediaPlayer != null) {
                    progress = mediaPlayer.getCurrentPosition();
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
            return progress;
        }

        //音频总时间
        public int getDuration2() {
            // Together with position 0 this reports 0/100 while stopped, so a client dividing
            // position by duration does not divide by zero; during an exception the result is 0.
            if ("audio_state_stop".equals(playState)) return 100;
            int duration = 0;
            try {
                if (mediaPlayer != null) {
                    duration = mediaPlayer.getDuration();
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
            return duration;
        }

        public AudioFloatsBo getAudioFloats() {
            return audioFloats;
        }

        public CurrentAudioBo getCurrentAudio() {
            return currentAudio;
        }

        public boolean isPlaying2() {
            if (mediaPlayer == null) return false;
            try {
                return mediaPlayer.isPlaying();
            }catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        public void pause() {
            pausePlayer();
        }

        public void play() {
            resumePlayer();
        }

        public void stop() {
            // stopPlayer clears currentAudio as well, then releases the player before the service
            // is asked to stop.
            if (currentAudio != null) currentAudio = null;
            stopPlayer();
            // A started service is only destroyed once no clients remain bound.
            stopSelf();
        }

        public void registerListener(OnAudioListener onAudioListener) {
            // Duplicates are ignored so each listener gets exactly one callback per event.
            if (!listeners.contains(onAudioListener)) listeners.add(onAudioListener);
        }

        public void unregisterListener(OnAudioListener onAudioListener) {
            listeners.remove(onAudioListener);
        }

    }

    public interface OnAudioListener {

        void onStarted();

        void onStopped();

        void onCompleted();

        void onResumed();

        void onError2();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, but all of them act on this service's fields.
        return new AudioBind();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The isRegistered check keeps EventBus from throwing when the subscriber would be
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        // Releases the player even when the service is destroyed without a stop call.
        stopPlayer();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Delivered on the main thread; listeners are told onStopped before stopSelf, since stopPlayer
     * itself notifies nobody.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void otherUiPlayMedia(AudioFloatsBo bo) {
        stopPlayer();
        if (listeners != null && listeners.size() > 0) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onStopped();
            }
        }
        stopSelf();
    }

    public final void handleIntent(Intent intent) {
        // A null intent carries no audio, so the current state is left unchanged.
        if (intent == null) return;
        CurrentAudioBo currentAudioBo = intent.getParcelableExtra("CurrentAudioBo");
        // Listeners get onResumed even when resumePlayer returned early because the track was
        // already playing.
        if (isSameAudio(currentAudioBo))  {
            resumePlayer();
            if (listeners != null && listeners.size() > 0) {
                for (int i = 0; i < listeners.size(); i++) {
                    listeners.get(i).onResumed();
                }
            }
        } else {
            // Both fields are replaced before startPlayer reads them; a missing extra stores null,
            // and startPlayer then returns without playing or notifying anyone.
            currentAudio = currentAudioBo;
            audioFloats = intent.getParcelableExtra("AudioFloatsBo");
            startPlayer();
        }

    }

    public final boolean isSameAudio(CurrentAudioBo currentAudioBo) {
        // Null on either side counts as different, so the first intent always takes the
        // startPlayer path.
        return currentAudioBo != null && currentAudio != null
                && TextUtils.equals(currentAudioBo.courseId,currentAudio.courseId);
    }

    public final void startPlayer() {
        // Without audio, float info or a non-empty URL nothing plays and no listener is told.
        if (currentAudio == null || audioFloats == null
                || StringUtils.isNullOrEmpty(audioFloats.audioUrl)) return;
        try {
            if (mediaPlayer == null) mediaPlayer = new MediaPlayer();
            if (mediaPlayer.isPlaying()) mediaPlayer.stop();
            playState = "audio_state_stop";
            // reset returns the player to the idle state, which setDataSource requires; playState
            // is already stop, so the getters report 0/100 during preparation.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(audioFloats.audioUrl);
            // Returns at once; playback begins later in onPrepared, not here.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (listeners != null && listeners.size() > 0) {
                        for (int i = 0; i < listeners.size(); i++) {
                            listeners.get(i).onError2();
                        }
                    }
                    // Returning false makes MediaPlayer also call the completion listener, which
                    // is why onCompletion guards against repeated handling.
                    return false;
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // 防止重复处理播放完成
                    if ("audio_state_completion".equals(playState)) return;
                    playState = "audio_state_completion";
                    // The finished track is marked paused; a later resume sees the completion
                    // state and prepares the track again from the start.
                    if (currentAudio != null) currentAudio.audioPlayStatus = "pause";
                    if (listeners != null && listeners.size() > 0) {
                        for (int i = 0; i < listeners.size(); i++) {
                            listeners.get(i).onCompleted();
                        }
                    }
                }
            });
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    try {
                        // The state is set before listeners run, so a listener querying the binder
                        // already gets the real position and duration.
                        playState = "audio_state_start";
                        if (listeners != null && listeners.size() > 0) {
                            for (int i = 0; i < listeners.size(); i++) {
                                listeners.get(i).onStarted();
                            }
                        }
                        mediaPlayer.start();
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (IOException e) {
            // Only IOException from setDataSource is caught here and reported as onError2.
            e.printStackTrace();
            if (listeners != null && listeners.size() > 0) {
                for (int i = 0; i < listeners.size(); i++) {
                    listeners.get(i).onError2();
                }
            }
        }

    }

    public final void pausePlayer() {
        try {
            // While playState is still stop, such as during preparation, pause starts preparing
            // the current track again; with no current audio, startPlayer does nothing.
            if ("audio_state_stop".equals(playState)) {
                startPlayer();
                return;
            }
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playState = "audio_state_pause";
            }
            // audioPlayStatus becomes pause even when the player was not playing.
            if (currentAudio != null) currentAudio.audioPlayStatus = "pause";
        }catch (Exception e) {
            e.printStackTrace();
            YjLog.appInfoLog(TAG,e.getMessage());
        }
    }

    public final void resumePlayer() {
        try {
            // After completion, resume prepares the track again from the beginning instead of
            // calling start.
            if ("audio_state_completion".equals(playState)) {
                startPlayer();
                return;
            }
            // Already playing: nothing changes and audioPlayStatus is left as it is.
            if ("audio_state_start".equals(playState)) return;
            if (mediaPlayer != null) {
                // From the pause state this continues from the paused position.
                mediaPlayer.start();
                playState = "audio_state_start";
            }
            if (currentAudio != null) currentAudio.audioPlayStatus = "play";
        }catch (Exception e) {
            e.printStackTrace();
            YjLog.appInfoLog(TAG,e.getMessage());
        }
    }

    public final void stopPlayer() {
        try {
            // State and current audio are cleared even when nothing is playing. The player is
            // stopped if it is playing, then released; startPlayer creates a new one.
            playState = "audio_state_stop";
            currentAudio = null;
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

    }
}
