/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: a real HTTP download to the target file
 * on a worker thread, with its callbacks on the main thread. autoResume continues a partial file with a Range
 * request; autoRename takes the file name that the server's Content-Disposition gives, in the same folder.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
    private final Handler main = new Handler(Looper.getMainLooper());

    public HttpHandler<File> download(final String url, final String target, final boolean autoResume,
                                      final boolean autoRename, final RequestCallBack<File> callBack) {
        final HttpHandler<File> handler = new HttpHandler<File>();
        callBack.onStart();
        new Thread() {
            @Override
            public void run() {
                try {
                    File file = new File(target);
                    long done = autoResume && file.exists() ? file.length() : 0;
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    if (done > 0) {
                        connection.setRequestProperty("Range", "bytes=" + done + "-");
                    }
                    final int code = connection.getResponseCode();
                    if (code != 200 && code != 206) {
                        throw new HttpException(code, connection.getResponseMessage());
                    }
                    if (code == 200) {
                        done = 0;
                    }
                    final long total = done + connection.getContentLength();
                    file.getParentFile().mkdirs();
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(file, done > 0);
                    byte[] buffer = new byte[8192];
                    int n;
                    while (!handler.isCancelled() && (n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        done += n;
                        final long current = done;
                        // Posts after every read, while xUtils limits onLoading to its callback's
                        // rate.
                        post(handler, new Runnable() {
                            @Override
                            public void run() {
                                callBack.onLoading(total, current, false);
                            }
                        });
                    }
                    out.close();
                    in.close();
                    String disposition = connection.getHeaderField("Content-Disposition");
                    if (autoRename && disposition != null && disposition.contains("filename=")) {
                        File renamed = new File(file.getParentFile(),
                                disposition.substring(disposition.indexOf("filename=") + 9).replace("\"", ""));
                        if (file.renameTo(renamed)) {
                            file = renamed;
                        }
                    }
                    final File result = file;
                    post(handler, new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(new ResponseInfo<File>(result, code));
                        }
                    });
                } catch (final Exception e) {
                    post(handler, new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(e instanceof HttpException ? (HttpException) e
                                    : new HttpException(0, e.toString()), e.getMessage());
                        }
                    });
                }
            }
        }.start();
        return handler;
    }

    private void post(final HttpHandler<File> handler, final Runnable callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!handler.isCancelled()) {
                    callback.run();
                }
            }
        });
    }
}
