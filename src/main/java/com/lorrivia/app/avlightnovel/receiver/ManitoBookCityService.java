/*
 * Runs three download queues inside a foreground service, picked by the msg extra of each start
 * command: chapter text files, font files and an APK. Chapters download one at a time with
 * HttpUtils into a .tmp file that is copied to a .sqc file; the head chapter is dropped on success
 * or after its retries, and an empty queue triggers a completion broadcast. Fonts are queued
 * without duplicate ids, report progress by broadcast, and each success posts TTFPROCESSING to
 * UIHandler to start the next one. The APK streams on a worker thread over HttpURLConnection,
 * updates a notification through mHandler and opens the installer at end of stream; DownloadBinder
 * starts, cancels and queries it.
 */
package com.lorrivia.app.avlightnovel.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.widget.RemoteViews;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lorrivia.app.avlightnovel.R;
import com.lorrivia.app.avlightnovel.activity.MainPlayList;
import com.lorrivia.app.avlightnovel.constant.Constant;
import com.lorrivia.app.avlightnovel.constant.ConstantIntentSend;
import com.lorrivia.app.avlightnovel.model.BookReadMoreSettingModel;
import com.lorrivia.app.avlightnovel.model.TtfListModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class ManitoBookCityService extends Service {
    /**
     * Worker thread running mdownApkRunnable; DownloadBinder.start checks whether it is alive
     * before starting another APK download.
     */
    private Thread downLoadThread;
    private final static int TTFPROCESSING = 1;
    private static final int SERVICE_ID = 1000;
    /**
     * Shared by DownloadBinder.cancel and the download loop; the loop checks it after each chunk
     * and stops writing once it is true.
     */
    private boolean canceled;
    /**
     * Last computed APK percentage from 0 to 100, read through DownloadBinder.getProgress and
     * reset to 0 by start.
     */
    private int progress;

    private static final String savePath = Constant.PATH_DOWNLOADAPKCACHE_CACHE;
    /**
     * Every APK download writes this one fixed file, so a new download overwrites the previous one
     * and installApk opens the same path.
     */
    private static final String saveFileName = savePath + "ailai.apk";
    private static final int NOTIFY_ID = 0;

    /**
     * Created by the first APK download command, so onBind returns null before that.
     */
    private DownloadBinder binder;
    private NotificationManager mNotificationManager;

    Notification mNotification;

    BitmapUtils bitmap;

    String apkUrl;
    HttpHandler handler_downlad;
    /**
     * Font queue whose head is the font being downloaded; entries are added only for new ids and
     * removed from the head on success.
     */
    ArrayList<TtfListModel> ttf_list;
    HttpHandler handler_downladttf;
    /**
     * Passed back unchanged in the chapter queue's completion broadcast.
     */
    boolean istongbu;
    //当前章节连续下载失败的次数，到 3 次跳过该章节
    int retries;


    /**
     * Reposts itself on handler every 2000 ms and does nothing else; onCreate starts it and
     * onDestroy removes it.
     */
    final Runnable runnable = new Runnable() {
        public void run() {
            handler.postDelayed(this, 2000);
        }
    };


    /**
     * A default Handler made in a field initializer binds to the thread constructing the service,
     * the main looper, so TTFPROCESSING work runs there.
     */
    private Handler handler = new UIHandler();

    private Context mContext = this;

    @Override
    public void onCreate() {

        super.onCreate();
        ttf_list = new ArrayList<>();


        handler.postDelayed(runnable, 2000);
    }

    @Override
    public IBinder onBind(Intent intent) {

        // Returns binder, which stays null until an APK download command has been handled.
        return binder;
    }

    /**
     * Chapter queue taken from ConstantIntentSend; index 0 is the chapter being downloaded and is
     * removed once it finishes or runs out of retries.
     */
    ArrayList<BookReadMoreSettingModel> list_chapter;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Both branches go foreground under SERVICE_ID with an empty Notification; on API 18 and
        // up LastingInnerService is started first.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            startForeground(SERVICE_ID, new Notification());
        } else {
            Intent innerIntent = new Intent(this, LastingInnerService.class);
            startService(innerIntent);
            startForeground(SERVICE_ID, new Notification());
        }
        // Any exception, such as from a null intent on a sticky restart or a missing msg extra,
        // lands in the outer catch, and the service still returns START_STICKY.
        try {
            String msg = intent.getStringExtra("msg");

            // Chapter command: replaces the queue with the current list from ConstantIntentSend
            // and restarts from its head.
            if (msg.equals("com.yuefu.app.avlightnovelandroid.DOWNLOAD_TXT")) {
                istongbu = intent.getBooleanExtra("istongbu", true);
                list_chapter = new ArrayList<>();
                list_chapter = ConstantIntentSend.getConstant().getBookReadMoreSettingModel();
                // Cancels any chapter download in progress; when none has started, handler_downlad
                // is null and the empty catch absorbs the exception.
                try {
                    handler_downlad.cancel();
                    handler_downlad.resume();
                } catch (Exception e) {
                }
                if (list_chapter != null && list_chapter.size() > 0) {


                    // Starts a download only when no live chapter handler exists, so chapters run
                    // one at a time, with later ones chained from the callbacks.
                    if (handler_downlad == null || handler_downlad.isCancelled()) {
                        String url = list_chapter.get(0).getPath();
                        String album_id = list_chapter.get(0).getAlbum_id();
                        String zhangjie_id = list_chapter.get(0).getId();
                        opentxtdownload(url, album_id, zhangjie_id);
                    }
                }
            } else if (msg.equals("com.yuefu.app.avlightnovelandroid.DOWNLOAD_TTF")) {

                // Font command: appends the model unless an entry with the same id is queued, so
                // sending the same font twice while it loads leaves one entry.
                TtfListModel ttfListModel = (TtfListModel) intent.getSerializableExtra("model");
                boolean isappear = false;
                for (int i = 0; i < ttf_list.size(); i++) {
                    if (ttfListModel.getId().equals(ttf_list.get(i).getId())) {
                        isappear = true;
                        break;
                    }

                }
                if (!isappear) {
                    ttf_list.add(ttfListModel);
                }


                if (ttf_list.size() > 0) {
                    // Starts the head only when no font download is active; a running one reaches
                    // the new entry through TTFPROCESSING after it succeeds.
                    if (handler_downladttf == null || handler_downladttf.isCancelled()) {

                        download_ttf(ttf_list.get(0).getPath(), ttf_list.get(0).getName());

                    }
                }

                return START_STICKY;
            } else if (msg.equals("com.yuefu.app.avlightnovelandroid.DOWNLOAD_APK")) {
                // APK command: a missing or empty apkUrl does nothing; otherwise the binder and
                // notification manager are created once and reused.
                apkUrl = intent.getStringExtra("apkUrl");
                if (apkUrl != null && !apkUrl.equals("")) {
                    if (binder == null) {
                        binder = new DownloadBinder();
                    }
                    if (mNotificationManager == null) {
                        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    }
                    binder.start();
                }
            }
        } catch (Exception e) {
        }

        return START_STICKY;
    }


    /**
     * Ensures the base chapter directory exists before downloading; onStartCommand and both
     * callbacks enter the chain through here.
     */
    public void opentxtdownload(String url, String album_id, String zhangjie_id) {
        File file = new File("/sdcard/allangnovel/download_txt/");
        if (!file.exists()) {
            file.mkdirs();
        }
        downloadtxt(url, album_id, zhangjie_id);
    }


    private void downloadtxt(final String url, final String album_id, final String zhangjie_id) {
        // The download lands in a .tmp file and is copied to the .sqc file of the same chapter id
        // only in onSuccess.
        final String filepath = "/sdcard/allangnovel/download_txt/" + album_id + "/" + zhangjie_id + ".tmp";
        final String filepath_complete = "/sdcard/allangnovel/download_txt/" + album_id + "/" + zhangjie_id + ".sqc";

        File file = new File(filepath);
        // Removes any leftover .tmp from an earlier attempt so each retry writes a fresh file.
        if (file.exists()) {
            file.delete();
        }
        HttpUtils http = new HttpUtils();

        // Keeps the handle so onStartCommand and onDestroy can cancel it; the callbacks below
        // chain the next chapter.
        handler_downlad = http.download(url, filepath, false,
                true,
                new RequestCallBack<File>() {

                    boolean updatesize = true;

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {


                    }

                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        // Copy the finished .tmp download into the .sqc chapter file
                        FileInputStream fis = null;
                        FileOutputStream fos = null;
                        try {
                            // Reads the .tmp into one array sized by its file length and writes
                            // that array to .sqc, e.g. a 40960-byte chapter uses a single
                            // 40960-byte buffer.
                            fis = new FileInputStream(new File(filepath));
                            byte[] byte_b = new byte[(int) new File(filepath).length()];
                            fis.read(byte_b);
                            fos = new FileOutputStream(new File(filepath_complete));
                            fos.write(byte_b);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                fis.close();
                                fos.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }


                        // Deletes the .tmp and releases the finished handler before the next
                        // chapter starts.
                        try {
                            File file = new File(filepath);
                            file.delete();
                            if (handler_downlad != null) {
                                handler_downlad.cancel();
                                handler_downlad.resume();
                            }
                        } catch (Exception e) {
                        }


                        // Resets the failure count, drops the finished head, then either
                        // broadcasts completion with istongbu or starts the new head.
                        retries = 0;
                        list_chapter.remove(0);
                        if (list_chapter.size() == 0) {
                            Intent i = new Intent("com.yuefu.app.avlightnovelandroid.DOWNLOAD_COMPLETE");
                            i.putExtra("istongbu", istongbu);
                            sendBroadcast(i);
                        } else {
                            String url = list_chapter.get(0).getPath();
                            String album_id = list_chapter.get(0).getAlbum_id();
                            String zhangjie_id = list_chapter.get(0).getId();
                            opentxtdownload(url, album_id, zhangjie_id);
                        }


                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        try {
                            if (handler_downlad != null) {
                                handler_downlad.cancel();
                                handler_downlad.resume();
                            }
                        } catch (Exception e) {
                        }
                        // retries is read before it is incremented: failures seen with retries at
                        // 0, 1 and 2 retry the same chapter, and the failure seen at 3 skips it,
                        // giving four attempts in all.
                        if (url != null && !url.equals("") && retries++ < 3) {
                            downloadtxt(url, album_id, zhangjie_id);
                        } else {
                            // Skipping matches the success path without the file: reset the count,
                            // drop the head, then start the next chapter or broadcast completion.
                            retries = 0;
                            list_chapter.remove(0);
                            if (list_chapter.size() > 0) {
                                String url = list_chapter.get(0).getPath();
                                String album_id = list_chapter.get(0).getAlbum_id();
                                String zhangjie_id = list_chapter.get(0).getId();
                                opentxtdownload(url, album_id, zhangjie_id);
                            } else {
                                Intent i = new Intent("com.yuefu.app.avlightnovelandroid.DOWNLOAD_COMPLETE");
                                i.putExtra("istongbu", istongbu);
                                sendBroadcast(i);
                            }
                        }

                    }
                });
    }


    @Override
    public void onDestroy() {
        // Stops the 2-second tick, then cancels the chapter and font downloads, each in its own
        // try so a failure on one still lets the other be cancelled.
        handler.removeCallbacks(runnable);
        try {
            if (handler_downlad != null) {
                handler_downlad.cancel();
                handler_downlad.resume();
            }
        } catch (Exception e) {
        }
        try {
            if (handler_downladttf != null) {
                handler_downladttf.cancel();
                handler_downladttf.resume();
            }
        } catch (Exception e) {
        }

        super.onDestroy();
    }


    /**
     * Only TTFPROCESSING is handled; any other what value is ignored.
     */
    public class UIHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {


                // Posted after a font succeeds: releases the finished handler, then starts the new
                // head if one remains, so fonts download one after another.
                case TTFPROCESSING: {
                    try {
                        if (handler_downladttf != null) {
                            handler_downladttf.cancel();
                            handler_downladttf.resume();
                        }
                    } catch (Exception e) {
                    }
                    if (ttf_list.size() > 0) {
                        download_ttf(ttf_list.get(0).getPath(), ttf_list.get(0).getName());
                    }
                    break;
                }
            }
        }
    }

    public void download_ttf(String url, String name) {
        File file1 = new File("/sdcard/allangnovel/download_ttf/");
        // A non-directory at the font path is deleted so mkdirs can create the directory; when
        // nothing exists there, the delete has no effect.
        if (!file1.isDirectory()) {
            file1.delete();
        }
        if (!file1.exists()) {
            file1.mkdirs();
        }
        download_ttffile(url, name);
    }


    private void download_ttffile(final String url, String name) {
        // The finished font is stored under name with no extension; the download goes to name.tmp
        // and is renamed on success.
        final String filepath = "/sdcard/allangnovel/download_ttf/" + name + ".tmp";
        final String filepath_complete = "/sdcard/allangnovel/download_ttf/" + name;

        File file = new File(filepath);
        if (file.exists()) {
            file.delete();
        }
        HttpUtils http = new HttpUtils();

        // The handle kept here is what onStartCommand tests to decide whether a font download is
        // already running.
        handler_downladttf = http.download(url, filepath, true,
                true,
                new RequestCallBack<File>() {

                    boolean updatesize = true;

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        Intent i = new Intent("com.yuefu.app.avlightnovelandroid.DOWNLOAD_TTF_LOADDING");
                        // Percentage in long arithmetic, e.g. current 300 of total 1200 gives 25,
                        // sent as "25%" with the url and the whole queue so receivers can tell
                        // which entry is loading.
                        int num = (int) (100 * current / total);
                        i.putExtra("url", url);
                        i.putExtra("percent", num + "%");
                        i.putExtra("type", "loadding");
                        i.putExtra("arraylist", ttf_list);
                        sendBroadcast(i);

                    }

                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        File file = new File(filepath);


                        // Moves the .tmp to its final name, then a complete broadcast goes out,
                        // the head is dropped and TTFPROCESSING starts the next font.
                        file.renameTo(new File(filepath_complete));


                        File deltetefile = new File(filepath);
                        Intent i = new Intent("com.yuefu.app.avlightnovelandroid.DOWNLOAD_TTF_LOADDING");
                        i.putExtra("type", "complete");
                        sendBroadcast(i);
                        ttf_list.remove(0);
                        handler.sendEmptyMessage(TTFPROCESSING);


                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }
                });
    }


    /**
     * Clears canceled so a cancel left over from an earlier download does not end the new loop at
     * once.
     */
    private void startDownload() {
        canceled = false;
        downloadApk();
    }


    /**
     * Builds the ongoing progress notification from a RemoteViews layout and shows it under
     * NOTIFY_ID; mHandler later updates or replaces it.
     */
    private void setUpNotification() {
        int icon = R.drawable.icon_jianqie;
        CharSequence tickerText = mContext.getResources().getString(R.string.begin_download);
        long when = System.currentTimeMillis();
        mNotification = new Notification(icon, tickerText, when);
        mNotification.flags = Notification.FLAG_ONGOING_EVENT;
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.download_notification_layout);
        contentView.setTextViewText(R.id.name, mContext.getResources().getString(R.string.mainbookcity_download));
        mNotification.contentView = contentView;
        Intent intent = new Intent();
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mNotification.contentIntent = contentIntent;
        mNotificationManager.notify(NOTIFY_ID, mNotification);
    }

    private void downloadApk() {
        downLoadThread = new Thread(mdownApkRunnable);
        downLoadThread.start();
    }

    /**
     * Last percentage posted to mHandler; the worker posts only when progress rises by at least 1
     * over it, so there is about one update per percent.
     */
    private int lastRate = 0;

    /**
     * Handles worker messages on the main thread: 0 means end of stream (remove notification,
     * install), 1 carries the percentage in arg1, and 2 removes the notification.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    mNotificationManager.cancel(NOTIFY_ID);
                    installApk();
                    break;
                case 1:
                    int rate = msg.arg1;
                    // Below 100 the text and bar are updated; at 100 the notification is rebuilt
                    // as an auto-cancel completion notice that opens MainPlayList with
                    // completed=yes.
                    if (rate < 100) {
                        RemoteViews contentview = mNotification.contentView;
                        contentview.setTextViewText(R.id.tv_progress, rate + "%");
                        contentview.setProgressBar(R.id.progressbar, 100, rate, false);

                    } else {
                        mNotification.flags = Notification.FLAG_AUTO_CANCEL;
                        mNotification.contentView = null;
                        Intent intent = new Intent(mContext, MainPlayList.class);
                        intent.putExtra("completed", "yes");
                        PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        Notification.Builder builder = new Notification.Builder(mContext);
                        builder.setContentTitle(mContext.getResources().getString(R.string.down_load_complete));
                        builder.setContentText(mContext.getResources().getString(R.string.have_download_complete));
                        builder.setSmallIcon(R.drawable.icon_jianqie);
                        builder.setContentIntent(contentIntent);
                        mNotification = builder.getNotification();

                    }
                    // Posting again under the same NOTIFY_ID replaces the shown notification
                    // instead of adding another.
                    mNotificationManager.notify(NOTIFY_ID, mNotification);
                    break;
                case 2:
                    mNotificationManager.cancel(NOTIFY_ID);
                    break;
            }
        }
    };

    private Runnable mdownApkRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                URL url = new URL(apkUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                // The percentage is computed against getContentLength; the loop reads 1024-byte
                // chunks until read returns 0 or -1, or canceled is set.
                int length = conn.getContentLength();
                InputStream is = conn.getInputStream();
                File file = new File(savePath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                File apkFile = new File(saveFileName);
                FileOutputStream fos = new FileOutputStream(apkFile);
                int count = 0;
                byte[] buf = new byte[1024];
                do {
                    int numRead = is.read(buf);
                    // Math.max keeps a -1 end-of-stream result out of count; e.g. after 512000 of
                    // 1024000 bytes, progress is 50.
                    count += Math.max(numRead, 0);
                    progress = (int) (((float) count / length) * 100);
                    Message msg = mHandler.obtainMessage();
                    msg.what = 1;
                    msg.arg1 = progress;
                    if (progress >= lastRate + 1) {
                        mHandler.sendMessage(msg);
                        lastRate = progress;
                    }
                    // At end of stream it signals mHandler to install and sets canceled to leave
                    // the loop; the last chunk was written on the previous pass.
                    if (numRead <= 0) {
                        mHandler.sendEmptyMessage(0);
                        canceled = true;
                        break;
                    }
                    fos.write(buf, 0, numRead);
                } while (!canceled);
                fos.close();
                is.close();

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };

    private void installApk() {
        File apkfile = new File(saveFileName);
        if (!apkfile.exists()) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
        mContext.startActivity(i);
    }

    /**
     * Control surface for the APK download; start does nothing while the worker thread is alive.
     */
    public class DownloadBinder extends Binder {
        public void start() {
            if (downLoadThread == null || !downLoadThread.isAlive()) {
                // Resets progress state and posts the progress notification, then spawns a thread
                // that calls startDownload, which in turn starts downLoadThread.
                progress = 0;
                lastRate = 0;
                setUpNotification();
                new Thread() {
                    public void run() {
                        startDownload();
                    }
                }.start();
            }
        }

        /**
         * Only sets the flag; the worker sees it after its current chunk, stops writing and sends
         * no install message.
         */
        public void cancel() {
            canceled = true;
        }

        public int getProgress() {
            return progress;
        }

        public boolean isCanceled() {
            return canceled;
        }

        /**
         * Removes the progress notification through message 2, so the change runs on mHandler's
         * thread.
         */
        public void cancelNotification() {
            mHandler.sendEmptyMessage(2);
        }
    }

    /**
     * Started on API 18 and up: goes foreground under the same SERVICE_ID, drops foreground at
     * once with its notification removed, and stops itself.
     */
    public static class LastingInnerService extends Service {

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            startForeground(SERVICE_ID, new Notification());
            stopForeground(true);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        @Nullable
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }


}
