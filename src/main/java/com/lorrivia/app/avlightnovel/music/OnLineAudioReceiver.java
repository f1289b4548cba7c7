package com.lorrivia.app.avlightnovel.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lorrivia.app.avlightnovel.activity.MyApplication;

/**
 * 在线音频下载广播：下载进度与下载失败
 */
public class OnLineAudioReceiver {
    /**
     * Sent by the player service: progress carries a DownloadMessage with null error text, error
     * carries the message.
     */
    public static final String ACTION_ONLINEMUSICDOWNLOADING = "com.zlm.hp.online.music.downloading";
    public static final String ACTION_ONLINEMUSICERROR = "com.zlm.hp.online.music.error";

    private OnlineAudioReceiverListener onlineAudioReceiverListener;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts arriving before a listener is set are dropped.
            if (onlineAudioReceiverListener != null) {
                onlineAudioReceiverListener.onReceive(context, intent);
            }
        }
    };

    public OnLineAudioReceiver(Context context, MyApplication application) {
    }

    public void setOnlineAudioReceiverListener(OnlineAudioReceiverListener onlineAudioReceiverListener) {
        this.onlineAudioReceiverListener = onlineAudioReceiverListener;
    }

    public void registerReceiver(Context context) {
        IntentFilter filter = new IntentFilter(ACTION_ONLINEMUSICDOWNLOADING);
        filter.addAction(ACTION_ONLINEMUSICERROR);
        // Each register needs one unregister on the same context; unregistering when not
        // registered throws IllegalArgumentException.
        context.registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(Context context) {
        context.unregisterReceiver(receiver);
    }

    public interface OnlineAudioReceiverListener {
        void onReceive(Context context, Intent intent);
    }
}
