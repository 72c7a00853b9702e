/*
 * Downloads one file in the background and hands the result to registered callbacks. The URL and
 * name come from the start or bind Intent through readExtras. A client binds, adds callbacks on
 * the returned DownloadBinder, then calls start(), which runs download() on a new thread. The
 * result is posted to the main thread, where the callbacks run, the flag is cleared and the
 * service stops itself.
 */
package com.zendavo.nulleLibrary.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.zendavo.nulleLibrary.interf.ICallbackResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 后台下载新版本: started and bound with extras download_url and title; DownloadBinder.start()
 * downloads the file to the app's download folder as title.apk and reports the File (or null on
 * failure) to the callbacks on the main thread, then stops.
 */
public class DownloadService extends Service {

    private String downloadUrl;
    private String title;
    private final List<ICallbackResult> callbacks = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set in start() and cleared only in the posted main-thread block, so a second start() during
     * a download does nothing.
     */
    private boolean downloading;

    public class DownloadBinder extends Binder {
        public void addCallback(ICallbackResult callback) {
            callbacks.add(callback);
        }

        public void start() {
            // Does nothing until some Intent has supplied a download_url.
            if (!downloading && downloadUrl != null) {
                downloading = true;
                new Thread(DownloadService.this::download, "DownloadService").start();
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        readExtras(intent);
        // With START_NOT_STICKY, the system does not recreate the service on its own after killing
        // the process.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        readExtras(intent);
        return new DownloadBinder();
    }

    private void readExtras(Intent intent) {
        // Only an Intent carrying download_url replaces the stored values, so a later Intent
        // without extras keeps the earlier URL and title.
        if (intent != null && intent.getStringExtra("download_url") != null) {
            downloadUrl = intent.getStringExtra("download_url");
            title = intent.getStringExtra("title");
        }
    }

    private void download() {
        File result = null;
        try {
            File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            // Falls back to internal storage when the external files directory is unavailable, and
            // to the name "update" when no title was given. An existing file of that name is
            // overwritten.
            File file = new File(dir != null ? dir : getFilesDir(), (title == null ? "update" : title) + ".apk");
            HttpURLConnection connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                connection.disconnect();
            }
            // result is set only after the whole copy succeeds, so any exception leaves it null
            // and every callback then receives null.
            result = file;
        } catch (Exception e) {
            e.printStackTrace();
        }
        final File downloaded = result;
        // The callbacks run on the main thread, so they may touch views directly.
        handler.post(() -> {
            for (ICallbackResult callback : callbacks) {
                callback.OnBackResult(downloaded);
            }
            downloading = false;
            stopSelf();
        });
    }
}
