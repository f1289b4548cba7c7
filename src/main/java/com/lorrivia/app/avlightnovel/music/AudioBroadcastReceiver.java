package com.lorrivia.app.avlightnovel.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lorrivia.app.avlightnovel.activity.MyApplication;

/**
 * 播放器广播：播放器与定时器发出的状态
 */
public class AudioBroadcastReceiver {
    /**
     * These strings must match the ones PlayerService sends and registers for; a mismatch silently
     * drops the broadcast.
     */
    public static final String ACTION_NULLMUSIC = "com.zlm.hp.null.music";
    public static final String ACTION_INITMUSIC = "com.zlm.hp.init.music";
    public static final String ACTION_PLAYMUSIC = "com.zlm.hp.play.music";
    public static final String ACTION_PAUSEMUSIC = "com.zlm.hp.pause.music";
    public static final String ACTION_RESUMEMUSIC = "com.zlm.hp.resume.music";
    /**
     * Actions without SERVICE are requests to the player service; the SERVICE ones, with NULLMUSIC
     * and INITMUSIC, are its replies.
     */
    public static final String ACTION_SEEKTOMUSIC = "com.zlm.hp.seekto.music";
    public static final String ACTION_PREMUSIC = "com.zlm.hp.pre.music";
    public static final String ACTION_NEXTMUSIC = "com.zlm.hp.next.music";
    public static final String ACTION_SERVICE_PLAYMUSIC = "com.zlm.hp.service.play.music";
    public static final String ACTION_SERVICE_PAUSEMUSIC = "com.zlm.hp.service.pause.music";
    public static final String ACTION_SERVICE_RESUMEMUSIC = "com.zlm.hp.service.resume.music";
    public static final String ACTION_SERVICE_SEEKTOMUSIC = "com.zlm.hp.service.seekto.music";
    public static final String ACTION_SERVICE_PLAYINGMUSIC = "com.zlm.hp.service.playing.music";
    public static final String ACTION_TIMER_START = "com.zlm.hp.timer.start";
    public static final String ACTION_TIMER_STOP = "com.zlm.hp.timer.stop";

    private AudioReceiverListener audioReceiverListener;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts arriving before a listener is set are dropped.
            if (audioReceiverListener != null) {
                audioReceiverListener.onReceive(context, intent);
            }
        }
    };

    public AudioBroadcastReceiver(Context context, MyApplication application) {
    }

    public void setAudioReceiverListener(AudioReceiverListener audioReceiverListener) {
        this.audioReceiverListener = audioReceiverListener;
    }

    public void registerReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        // Only service replies and timer actions are listened for; request actions are left out,
        // so requests sent from here are not delivered back to the listener.
        for (String action : new String[]{ACTION_NULLMUSIC, ACTION_INITMUSIC, ACTION_SERVICE_PLAYMUSIC,
                ACTION_SERVICE_PAUSEMUSIC, ACTION_SERVICE_RESUMEMUSIC, ACTION_SERVICE_SEEKTOMUSIC,
                ACTION_SERVICE_PLAYINGMUSIC, ACTION_TIMER_START, ACTION_TIMER_STOP}) {
            filter.addAction(action);
        }
        // Each call needs one matching unregisterReceiver on the same context; unregistering a
        // receiver that is not registered throws IllegalArgumentException.
        context.registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(Context context) {
        context.unregisterReceiver(receiver);
    }

    public interface AudioReceiverListener {
        void onReceive(Context context, Intent intent);
    }
}
