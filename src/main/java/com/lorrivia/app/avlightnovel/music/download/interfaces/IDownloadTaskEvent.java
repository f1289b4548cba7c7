/*
 * Declares task-level callbacks for a DownloadTask (downloading, pause, waiting, finish, cancel,
 * error) on top of the inherited per-thread callbacks.
 */
package com.lorrivia.app.avlightnovel.music.download.interfaces;

import com.lorrivia.app.avlightnovel.music.download.DownloadTask;

public interface IDownloadTaskEvent extends IDownloadTaskThreadEven {
    void taskDownloading(DownloadTask task, int lastSecSize);
    void taskPause(DownloadTask task, int lastSecSize);
    void taskWaiting(DownloadTask task);
    void taskFinish(DownloadTask task, int lastSecSize);
    void taskCancel(DownloadTask task);
    void taskError(DownloadTask task, String message);
}
