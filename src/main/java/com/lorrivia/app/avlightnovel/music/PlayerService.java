package com.lorrivia.app.avlightnovel.music;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.lorrivia.app.avlightnovel.activity.MyApplication;
import com.lorrivia.app.avlightnovel.music.download.DownloadTask;
import com.lorrivia.app.avlightnovel.music.download.constant.DownloadTaskConstant;
import com.lorrivia.app.avlightnovel.music.download.interfaces.IDownloadTaskEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * 播放服务：接收播放、暂停、继续、跳转、上一首、下一首的广播，先把网络音频下载到缓存，再用 MediaPlayer 播放，
 * 并把当前音频、进度与状态（0 播放 1 暂停 2 停止 3 加载中）写入 MyApplication
 */
public class PlayerService extends Service implements IDownloadTaskEvent {
    /**
     * Downloads use one thread, so progress rows are stored under thread 1.
     */
    private static final int THREAD_ID = 1;
    private MyApplication mHPApplication;
    private MediaPlayer mediaPlayer;
    private DownloadTask downloadTask;
    /**
     * Main-looper handler: the download thread posts finish and error here, so downloadTask and
     * mediaPlayer are changed on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable playingRunnable = new Runnable() {
        @Override
        public void run() {
            // Stops rescheduling once paused or stopped; resume posts it again.
            if (mediaPlayer != null && mHPApplication.getPlayStatus() == 0) {
                mHPApplication.getCurAudioMessage().setPlayProgress(mediaPlayer.getCurrentPosition());
                send(AudioBroadcastReceiver.ACTION_SERVICE_PLAYINGMUSIC, mHPApplication.getCurAudioMessage());
                handler.postDelayed(this, 1000);
            }
        }
    };

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Null is tolerated for pause, previous and next, which never read it; play, resume
            // and seek need it.
            AudioMessage audioMessage = (AudioMessage) intent.getSerializableExtra(AudioMessage.KEY);
            if (action.equals(AudioBroadcastReceiver.ACTION_PLAYMUSIC)) {
                play(audioMessage);
            } else if (action.equals(AudioBroadcastReceiver.ACTION_PAUSEMUSIC)) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    mHPApplication.setPlayStatus(1);
                    send(AudioBroadcastReceiver.ACTION_SERVICE_PAUSEMUSIC, mHPApplication.getCurAudioMessage());
                }
            } else if (action.equals(AudioBroadcastReceiver.ACTION_RESUMEMUSIC)) {
                // With no player, resume replays from the message, whose progress is applied once
                // prepared.
                if (mediaPlayer == null) {
                    play(audioMessage);
                    return;
                }
                // The incoming message replaces the current one, so its progress wins over the
                // last reported position.
                mHPApplication.setCurAudioMessage(audioMessage);
                mediaPlayer.seekTo((int) audioMessage.getPlayProgress());
                mediaPlayer.start();
                mHPApplication.setPlayStatus(0);
                send(AudioBroadcastReceiver.ACTION_SERVICE_RESUMEMUSIC, audioMessage);
                // Remove before posting so only one progress loop runs.
                handler.removeCallbacks(playingRunnable);
                handler.post(playingRunnable);
            } else if (action.equals(AudioBroadcastReceiver.ACTION_SEEKTOMUSIC)) {
                if (mediaPlayer != null) {
                    // Progress is stored before seeking so the seek-complete broadcast carries the
                    // new position.
                    mHPApplication.getCurAudioMessage().setPlayProgress(audioMessage.getPlayProgress());
                    mediaPlayer.seekTo((int) audioMessage.getPlayProgress());
                }
            } else if (action.equals(AudioBroadcastReceiver.ACTION_PREMUSIC)) {
                step(-1);
            } else if (action.equals(AudioBroadcastReceiver.ACTION_NEXTMUSIC)) {
                step(1);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mHPApplication = (MyApplication) getApplication();
        IntentFilter filter = new IntentFilter();
        for (String action : new String[]{AudioBroadcastReceiver.ACTION_PLAYMUSIC, AudioBroadcastReceiver.ACTION_PAUSEMUSIC,
                AudioBroadcastReceiver.ACTION_RESUMEMUSIC, AudioBroadcastReceiver.ACTION_SEEKTOMUSIC,
                AudioBroadcastReceiver.ACTION_PREMUSIC, AudioBroadcastReceiver.ACTION_NEXTMUSIC}) {
            filter.addAction(action);
        }
        // Not exported, so broadcasts from other apps do not reach these controls.
        registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Controlled through broadcasts only; binding returns null.
        return null;
    }

    @Override
    public void onDestroy() {
        // Unregister first so no broadcast can start new playback during release.
        unregisterReceiver(receiver);
        release();
        super.onDestroy();
    }

    private void play(AudioMessage audioMessage) {
        // Cancels any running download and player first, so only one audio loads at a time.
        release();
        AudioInfo audioInfo = audioMessage.getAudioInfo();
        mHPApplication.setCurAudioMessage(audioMessage);
        mHPApplication.setCurAudioInfo(audioInfo);
        mHPApplication.setPlayIndexHashID(audioInfo.getHash());
        // 3 means loading; it becomes 0 once prepared, or 2 if the download or data source fails.
        mHPApplication.setPlayStatus(3);
        // Sent without a message; the new audio is already stored in MyApplication.
        send(AudioBroadcastReceiver.ACTION_INITMUSIC, null);
        download(audioInfo);
    }

    /** 队列中的上一首或下一首；超出队列则停止 */
    private void step(int direction) {
        List<AudioInfo> queue = mHPApplication.getCurAudioInfos();
        // The loop has no break, so with duplicate hashes the last match counts.
        int index = -1;
        for (int i = 0; queue != null && i < queue.size(); i++) {
            if (queue.get(i).getHash().equals(mHPApplication.getPlayIndexHashID())) {
                index = i;
            }
        }
        // A null queue, a current audio not in the queue, or a step past either end stops playback
        // with NULLMUSIC. For example, next on index 4 of a 5-item queue stops.
        if (index < 0 || index + direction < 0 || index + direction >= queue.size()) {
            release();
            mHPApplication.setPlayStatus(2);
            send(AudioBroadcastReceiver.ACTION_NULLMUSIC, null);
            return;
        }
        // A fresh message has progress 0, so the new item plays from the start.
        AudioMessage audioMessage = new AudioMessage();
        audioMessage.setAudioInfo(queue.get(index + direction));
        play(audioMessage);
    }

    private void release() {
        handler.removeCallbacks(playingRunnable);
        if (downloadTask != null) {
            // Cancel is only a flag. The worker drops the chunk it reads next, so the partial file
            // and its saved size stay in step for a later resume.
            downloadTask.setStatus(DownloadTaskConstant.CANCEL.getValue());
            // Clearing the field makes a late taskFinish or taskError from this task be ignored.
            downloadTask = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void send(String action, AudioMessage audioMessage) {
        Intent intent = new Intent(action);
        // Also delivered to apps in the stopped state.
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        if (audioMessage != null) {
            intent.putExtra(AudioMessage.KEY, audioMessage);
        }
        sendBroadcast(intent);
    }

    private void startPlayer(final DownloadTask task) {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                AudioMessage audioMessage = mHPApplication.getCurAudioMessage();
                // A saved position above 0 resumes there; 0 starts at the beginning.
                if (audioMessage.getPlayProgress() > 0) {
                    mp.seekTo((int) audioMessage.getPlayProgress());
                }
                mp.start();
                mHPApplication.setPlayStatus(0);
                send(AudioBroadcastReceiver.ACTION_SERVICE_PLAYMUSIC, audioMessage);
                handler.post(playingRunnable);
                // 如边下边播的播放器，播放中报告本集的下载（已下完），“播放完当前集”据此在新一集开始时暂停
                taskDownloading(task, (int) task.getTaskFileSize());
            }
        });
        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                // Reported only while playing; a seek while paused updates progress without a
                // broadcast.
                if (mHPApplication.getPlayStatus() == 0) {
                    send(AudioBroadcastReceiver.ACTION_SERVICE_SEEKTOMUSIC, mHPApplication.getCurAudioMessage());
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Auto-advance; at the end of the queue this stops with NULLMUSIC.
                step(1);
            }
        });
        try {
            // Plays the finished cache file, not the network URL.
            mediaPlayer.setDataSource(task.getTaskPath());
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // A bad file stops playback with status 2, and no broadcast is sent.
            release();
            mHPApplication.setPlayStatus(2);
        }
    }

    /** 在工作线程中把音频下载到缓存，已下载的部分接着下载 */
    private void download(AudioInfo audioInfo) {
        final DownloadTask task = new DownloadTask();
        task.setTaskId(audioInfo.getHash());
        task.setTaskName(audioInfo.getTitle());
        task.setTaskUrl(audioInfo.getDownloadUrl());
        // The cache file is named by hash, so the same audio reuses its partial or finished
        // download across plays.
        task.setTaskPath(new File(new File(getCacheDir(), "audio"), audioInfo.getHash()).getPath());
        task.setTaskFileSize(audioInfo.getFileSize());
        task.setStatus(DownloadTaskConstant.WAIT.getValue());
        // Stored before the thread starts so the finish and error callbacks can match it.
        downloadTask = task;
        new Thread() {
            @Override
            public void run() {
                fetch(task);
            }
        }.start();
    }

    private void fetch(DownloadTask task) {
        File file = new File(task.getTaskPath());
        int done = getTaskThreadDownloadedSize(task, THREAD_ID);
        // Resuming requires the saved size to equal the file length; any mismatch, such as a
        // cleared cache, starts over at byte 0.
        if (done != file.length()) {
            done = 0;
        }
        try {
            // Skips the network when the cached file already reaches the expected size; 5000 of
            // 5000 bytes goes straight to finish.
            if (done == 0 || done < task.getTaskFileSize()) {
                HttpURLConnection connection = (HttpURLConnection) new URL(task.getTaskUrl()).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                if (done > 0) {
                    // Asks only for the missing tail: with 3000 bytes cached, the header is
                    // bytes=3000-.
                    connection.setRequestProperty("Range", "bytes=" + done + "-");
                }
                int code = connection.getResponseCode();
                if (code != 200 && code != 206) {
                    throw new IOException("HTTP " + code);
                }
                // 200 means the server ignored Range and sent the whole file, so writing restarts
                // at 0.
                if (code == 200) {
                    done = 0;
                }
                // Kept bytes plus the remaining length. An unknown length is -1, so 3000 kept
                // bytes yields 2999.
                task.setTaskFileSize(done + connection.getContentLength());
                task.setStatus(DownloadTaskConstant.DOWNLOADING.getValue());
                // Creates the audio cache directory on first use.
                file.getParentFile().mkdirs();
                try (InputStream in = connection.getInputStream();
                     OutputStream out = new FileOutputStream(file, done > 0)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        // Checked after each read but before writing, so a cancelled chunk is
                        // never written.
                        if (task.getStatus() == DownloadTaskConstant.CANCEL.getValue()) {
                            break;
                        }
                        out.write(buffer, 0, n);
                        done += n;
                        // The saved size is updated after every chunk of up to 8 KB, so a later
                        // play can resume from here.
                        taskThreadDownloading(task, THREAD_ID, done);
                        taskDownloading(task, done);
                    }
                } finally {
                    connection.disconnect();
                }
            }
            // A cancelled download neither finishes nor starts the player.
            if (task.getStatus() == DownloadTaskConstant.CANCEL.getValue()) {
                taskCancel(task);
            } else {
                taskThreadFinish(task, THREAD_ID, done);
                taskFinish(task, done);
            }
        } catch (IOException e) {
            // A failure keeps the partial file and its saved size for the next attempt.
            taskThreadError(task, THREAD_ID, e.toString());
            taskError(task, "音频下载失败：" + e.getMessage());
        }
    }

    /**
     * lastSecSize is the total number of bytes written so far, stored as the resume point.
     */
    @Override
    public void taskThreadDownloading(DownloadTask task, int threadId, int lastSecSize) {
        DownloadThreadDB.getDownloadThreadDB(this).setDownloadedSize(task.getTaskId(), threadId, lastSecSize);
    }

    @Override
    public int getTaskThreadDownloadedSize(DownloadTask task, int threadId) {
        return DownloadThreadDB.getDownloadThreadDB(this).getDownloadedSize(task.getTaskId(), threadId);
    }

    @Override
    public void taskThreadPause(DownloadTask task, int threadId, int lastSecSize) {
        DownloadThreadDB.getDownloadThreadDB(this).setDownloadedSize(task.getTaskId(), threadId, lastSecSize);
    }

    @Override
    public void taskThreadFinish(DownloadTask task, int threadId, int lastSecSize) {
        DownloadThreadDB.getDownloadThreadDB(this).setDownloadedSize(task.getTaskId(), threadId, lastSecSize);
    }

    @Override
    public void taskThreadError(DownloadTask task, int threadId, String message) {
    }

    @Override
    public void taskDownloading(DownloadTask task, int lastSecSize) {
        // Sent after every chunk from the worker thread, and once more when the player starts.
        Intent intent = new Intent(OnLineAudioReceiver.ACTION_ONLINEMUSICDOWNLOADING);
        intent.putExtra(DownloadMessage.KEY, new DownloadMessage(task.getTaskId(), null));
        sendBroadcast(intent);
    }

    @Override
    public void taskPause(DownloadTask task, int lastSecSize) {
    }

    @Override
    public void taskWaiting(DownloadTask task) {
    }

    @Override
    public void taskFinish(final DownloadTask task, int lastSecSize) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A task replaced or cancelled in the meantime is ignored, so only the current
                // audio starts.
                if (task == downloadTask) {
                    downloadTask = null;
                    startPlayer(task);
                }
            }
        });
    }

    @Override
    public void taskCancel(DownloadTask task) {
    }

    @Override
    public void taskError(final DownloadTask task, String message) {
        // The error broadcast goes out even for a task that is no longer current; only the status
        // change checks that.
        Intent intent = new Intent(OnLineAudioReceiver.ACTION_ONLINEMUSICERROR);
        intent.putExtra(DownloadMessage.KEY, new DownloadMessage(task.getTaskId(), message));
        sendBroadcast(intent);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (task == downloadTask) {
                    downloadTask = null;
                    // 2 means stopped; no player exists yet for this task.
                    mHPApplication.setPlayStatus(2);
                }
            }
        });
    }
}
