// Stand-in for the Ximalaya open SDK's player (not served by Maven Central): keeps the play list, position, order and state and tells the listeners; no sound is played.
package com.ximalaya.ting.android.opensdk.player;

import android.app.Notification;
import android.content.Context;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl.PlayMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class XmPlayerManager {

    public interface IConnectAndDisConnectListener {
        void onConnected();

        void onDisconnected();
    }

    private static XmPlayerManager instance;

    private final List<Track> playList = new ArrayList<>();
    private final List<IXmPlayerStatusListener> statusListeners = new ArrayList<>();
    private final List<IConnectAndDisConnectListener> connectListeners = new ArrayList<>();
    private final Random random = new Random();
    private PlayMode playMode = PlayMode.PLAY_MODEL_LIST;
    private int currentIndex = -1;
    private boolean connected;
    private boolean playing;

    public static synchronized XmPlayerManager getInstance(Context context) {
        if (instance == null) {
            instance = new XmPlayerManager();
        }
        return instance;
    }

    public static synchronized void release() {
        if (instance != null) {
            instance.playing = false;
            for (IConnectAndDisConnectListener listener : new ArrayList<>(instance.connectListeners)) {
                listener.onDisconnected();
            }
            instance = null;
        }
    }

    /** Connects the player; the notification would show while it plays. */
    public void init(int notificationId, Notification notification) {
        // Unlike the Ximalaya SDK, which binds to its player service and reports onConnected only
        // once that connection is made, this stub marks the player connected and calls the connect
        // listeners at once, and it ignores the notification id and the notification.
        connected = true;
        for (IConnectAndDisConnectListener listener : new ArrayList<>(connectListeners)) {
            listener.onConnected();
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public void addOnConnectedListerner(IConnectAndDisConnectListener listener) {
        connectListeners.add(listener);
    }

    public void removeOnConnectedListerner(IConnectAndDisConnectListener listener) {
        connectListeners.remove(listener);
    }

    public void addPlayerStatusListener(IXmPlayerStatusListener listener) {
        if (!statusListeners.contains(listener)) {
            statusListeners.add(listener);
        }
    }

    public void removePlayerStatusListener(IXmPlayerStatusListener listener) {
        statusListeners.remove(listener);
    }

    private List<IXmPlayerStatusListener> listeners() {
        return new ArrayList<>(statusListeners);
    }

    public PlayMode getPlayMode() {
        return playMode;
    }

    public void setPlayMode(PlayMode playMode) {
        this.playMode = playMode;
    }

    public void setPlayList(List<Track> tracks, int index) {
        playList.clear();
        if (tracks != null) {
            playList.addAll(tracks);
        }
        currentIndex = playList.isEmpty() ? -1 : Math.max(0, Math.min(index, playList.size() - 1));
    }

    public void playList(List<Track> tracks, int index) {
        setPlayList(tracks, index);
        play();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public PlayableModel getCurrSound() {
        return currentIndex >= 0 && currentIndex < playList.size() ? playList.get(currentIndex) : null;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void play() {
        if (getCurrSound() == null) {
            return;
        }
        playing = true;
        for (IXmPlayerStatusListener listener : listeners()) {
            listener.onSoundPrepared();
            listener.onPlayStart();
        }
    }

    /** Switches to the sound at index and plays it. */
    public void play(int index) {
        if (index < 0 || index >= playList.size()) {
            return;
        }
        PlayableModel last = getCurrSound();
        currentIndex = index;
        if (last == null || !last.equals(getCurrSound())) {
            for (IXmPlayerStatusListener listener : listeners()) {
                listener.onSoundSwitch(last, getCurrSound());
            }
        }
        play();
    }

    public void pause() {
        if (playing) {
            playing = false;
            for (IXmPlayerStatusListener listener : listeners()) {
                listener.onPlayPause();
            }
        }
    }

    public void stop() {
        playing = false;
        for (IXmPlayerStatusListener listener : listeners()) {
            listener.onPlayStop();
        }
    }

    /** Moves to the share percent (0 to 1) of the current sound. */
    public void seekToByPercent(float percent) {
        // This stub moves nothing: it keeps no play position and only reports one progress call
        // (for example 0.5 of a 120-second track gives 60000 of 120000 ms), whereas the SDK seeks
        // the playing sound.
        PlayableModel sound = getCurrSound();
        if (sound instanceof Track) {
            int duration = ((Track) sound).getDuration() * 1000;
            for (IXmPlayerStatusListener listener : listeners()) {
                listener.onPlayProgress((int) (duration * percent), duration);
            }
        }
    }

    private boolean loops() {
        return playMode == PlayMode.PLAY_MODEL_LIST_LOOP || playMode == PlayMode.PLAY_MODEL_RANDOM;
    }

    public boolean hasPreSound() {
        return currentIndex > 0 || (loops() && playList.size() > 1);
    }

    public boolean hasNextSound() {
        return (currentIndex >= 0 && currentIndex < playList.size() - 1) || (loops() && playList.size() > 1);
    }

    public void playPre() {
        if (hasPreSound()) {
            play(playMode == PlayMode.PLAY_MODEL_RANDOM ? random.nextInt(playList.size())
                    : (currentIndex - 1 + playList.size()) % playList.size());
        }
    }

    public void playNext() {
        if (hasNextSound()) {
            play(playMode == PlayMode.PLAY_MODEL_RANDOM ? random.nextInt(playList.size())
                    : (currentIndex + 1) % playList.size());
        }
    }
}
