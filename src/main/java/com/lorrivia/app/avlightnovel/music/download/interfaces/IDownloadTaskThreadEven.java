/*
 * Declares per-thread callbacks for a DownloadTask keyed by threadId; getTaskThreadDownloadedSize
 * is the only one that returns a value to the caller.
 */
package com.lorrivia.app.avlightnovel.music.download.interfaces;

import com.lorrivia.app.avlightnovel.music.download.DownloadTask;

public interface IDownloadTaskThreadEven {
    void taskThreadDownloading(DownloadTask task, int threadId, int lastSecSize);
    int getTaskThreadDownloadedSize(DownloadTask task, int threadId);
    void taskThreadPause(DownloadTask task, int threadId, int lastSecSize);
    void taskThreadFinish(DownloadTask task, int threadId, int lastSecSize);
    void taskThreadError(DownloadTask task, int threadId, String message);
}
