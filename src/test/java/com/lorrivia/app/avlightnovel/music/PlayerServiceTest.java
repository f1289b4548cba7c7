package com.lorrivia.app.avlightnovel.music;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.lorrivia.app.avlightnovel.AppHost;
import com.lorrivia.app.avlightnovel.activity.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the player service through broadcasts and records every action the two receivers see.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerServiceTest {
    private MyApplication app;
    private final List<String> actions = Collections.synchronizedList(new ArrayList<String>());
    private String error;

    @Before
    public void setUp() throws Exception {
        AppHost.setUp();
        app = (MyApplication) RuntimeEnvironment.getApplication();
        AudioBroadcastReceiver audioReceiver = new AudioBroadcastReceiver(app, app);
        audioReceiver.setAudioReceiverListener(new AudioBroadcastReceiver.AudioReceiverListener() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The prefix is stripped so actions compare as short names such as "null.music".
                actions.add(intent.getAction().replace("com.zlm.hp.", ""));
            }
        });
        audioReceiver.registerReceiver(app);
        OnLineAudioReceiver onlineReceiver = new OnLineAudioReceiver(app, app);
        onlineReceiver.setOnlineAudioReceiverListener(new OnLineAudioReceiver.OnlineAudioReceiverListener() {
            @Override
            public void onReceive(Context context, Intent intent) {
                DownloadMessage message = (DownloadMessage) intent.getSerializableExtra("com.zlm.hp.dm.key");
                // Error intents are recorded as "error" and all others as "downloading". The field
                // keeps the task id and message of the latest one.
                actions.add(intent.getAction().equals(OnLineAudioReceiver.ACTION_ONLINEMUSICERROR) ? "error" : "downloading");
                error = message.getTaskId() + " " + message.getErrorMsg();
            }
        });
        onlineReceiver.registerReceiver(app);
    }

    private static AudioInfo track(int id) {
        // Each track gets hash equal to its id and a download URL built from it. Id 999001 is the
        // one whose download fails below.
        AudioInfo info = new Gson().fromJson("{\"id\":" + id + ",\"title\":\"第" + id + "集\",\"fileSize\":16000}", AudioInfo.class);
        info.setHash(String.valueOf(id));
        info.setDownloadUrl("http://files.novel.example/files/audio/" + id + ".mp3");
        return info;
    }

    private void send(String action, AudioMessage audioMessage) {
        Intent intent = new Intent("com.zlm.hp." + action);
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra("com.zlm.hp.am.key", audioMessage);
        app.sendBroadcast(intent);
        // Idling delivers the broadcast before send returns, so callers can assert immediately.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void play(AudioInfo info) throws Exception {
        AudioMessage audioMessage = new AudioMessage();
        audioMessage.setAudioInfo(info);
        send("play.music", audioMessage);
        waitForStatus(0);
    }

    private void waitForStatus(final int status) throws Exception {
        AppHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app.getPlayStatus() == status;
            }
        });
    }

    private static void runFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void aFinishedTrackPlaysTheNextAndTheQueueStopsAtItsEnd() throws Exception {
        List<AudioInfo> queue = new ArrayList<AudioInfo>();
        queue.add(track(103001));
        queue.add(track(103002));
        // With a two-track queue, the first track ending plays the second. Asking for next at the
        // end sets status 2 and broadcasts null.music.
        app.setCurAudioInfos(queue);
        play(queue.get(0));
        // This advances the looper by one track's length so the first track finishes.
        runFor(AppHost.MEDIA_DURATION);
        waitForStatus(0);
        assertEquals("103002", app.getPlayIndexHashID());
        send("next.music", null);
        assertEquals(2, app.getPlayStatus());
        assertEquals("null.music", actions.get(actions.size() - 1));
    }

    @Test
    public void aFailedDownloadIsBroadcast() throws Exception {
        AudioMessage audioMessage = new AudioMessage();
        audioMessage.setAudioInfo(track(999001));
        send("play.music", audioMessage);
        waitForStatus(2);
        assertTrue(actions.contains("error"));
        assertTrue(error, error.startsWith("999001 音频下载失败"));
    }
}
