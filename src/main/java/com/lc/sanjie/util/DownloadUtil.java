/*
 * Downloads a URL into a named file under BaseApplication.FILE_FOLDER_NAME on a new thread, while
 * a non-cancelable dialog shows the percentage done. Every dialog and toast update is posted to
 * the main-thread handler; the worker thread only does network and file I/O. On any exception the
 * partly written file is deleted and a failure toast replaces the dialog.
 */
package com.lc.sanjie.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lc.sanjie.BaseApplication;
import com.zcx.helper.util.UtilToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载：在子线程中下载到 BaseApplication.FILE_FOLDER_NAME 目录，
 * 进度对话框显示百分比，完成或失败时提示
 */
public class DownloadUtil {

    /**
     * Created lazily on the first get. Each downFile call still gets its own dialog and thread.
     */
    private static DownloadUtil downloadUtil;

    /**
     * Bound to the main looper so runnables posted from the download thread can update the dialog.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    private DownloadUtil() {
    }

    /**
     * @param context 当前界面
     * @param url     下载地址
     * @param name    保存的文件名
     */
    public void downFile(Context context, final String url, final String name) {
        // The context must be able to show a dialog, such as an Activity.
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMessage("正在下载");
        dialog.setMax(100);
        dialog.setCancelable(false);
        dialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(BaseApplication.FILE_FOLDER_NAME, name);
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(30000);
                    // Any status other than 200 is turned into an IOException, so the catch block
                    // cleans up and reports failure.
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + conn.getResponseCode());
                    }
                    // Creates the target folder if it does not exist yet.
                    file.getParentFile().mkdirs();
                    // getContentLength returns -1 when the server sends no length. total is then
                    // not positive, so the bar stays at 0 until the download finishes.
                    long total = conn.getContentLength();
                    long done = 0;
                    int shown = 0;
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            done += len;
                            // Posts only when the whole percentage grows. For example, with total
                            // 200000 bytes, the first 8192 bytes give 819200 / 200000 = 4, so 4 is
                            // posted once and later chunks wait until the value passes 4.
                            if (total > 0 && done * 100 / total > shown) {
                                shown = (int) (done * 100 / total);
                                // Copied into a final local so the anonymous runnable can read it.
                                final int progress = shown;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.setProgress(progress);
                                    }
                                });
                            }
                        }
                    } finally {
                        // Closes both streams even when a read or write throws, before the outer
                        // catch deletes the file.
                        out.close();
                        in.close();
                    }
                    final String path = file.getPath();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            UtilToast.show("下载完成，文件保存在" + path);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // Removes a partial file. If the file was never created, delete just returns
                    // false.
                    file.delete();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            UtilToast.show("下载失败");
                        }
                    });
                } finally {
                    // Runs after both success and failure, so the connection is always released.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }
}
