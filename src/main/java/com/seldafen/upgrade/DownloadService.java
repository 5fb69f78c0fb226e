/*
 * Runs each download intent on the IntentService worker thread: it builds the target file from the
 * extras, streams the URL into it, then clears the upgrade flag and starts installation. Any
 * IOException deletes the partial file, clears the flag as well and, when DOWNLOAD_SHOW_TOAST is
 * set, posts the failure toast to the main thread.
 */
package com.seldafen.upgrade;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.health.im.AppSharedPreferencesHelper;
import com.seldafen.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads DOWNLOAD_URL into DOWNLOAD_FILE_PATH/DOWNLOAD_FILE_NAME, clears the upgrade flag and
 * hands the APK to the installer; on failure it shows DOWNLOAD_SHOW_TOAST_MSG_FAILURE.
 */
public class DownloadService extends IntentService {

    private static final String TAG = DownloadService.class.getSimpleName();

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        // Without extras there is no URL or target, so the intent is dropped.
        if (extras == null) {
            return;
        }
        File file = new File(extras.getString("DOWNLOAD_FILE_PATH"), extras.getString("DOWNLOAD_FILE_NAME"));
        try {
            download(extras.getString("DOWNLOAD_URL"), file);
            AppSharedPreferencesHelper.setUpgrade(this, false);
            install(file);
        } catch (IOException e) {
            Logger.e(TAG, "download failed: " + e.getMessage());
            file.delete();
            // The flag is cleared on the failure path as well as after success.
            AppSharedPreferencesHelper.setUpgrade(this, false);
            if (extras.getBoolean("DOWNLOAD_SHOW_TOAST")) {
                final String msg = extras.getString("DOWNLOAD_SHOW_TOAST_MSG_FAILURE");
                // onHandleIntent runs off the main thread, so the toast is posted to the main
                // looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    private static void download(String url, File file) throws IOException {
        // The target folder is created first, because FileOutputStream fails when the folder is
        // missing.
        file.getParentFile().mkdirs();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any status other than 200 throws, and onHandleIntent treats that as a failed
            // download.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // The streams close in finally, so a read or write error does not leave them open;
                // the outer finally releases the connection.
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    private void install(File apk) {
        // Above API 23, that is from Android 7.0 on, installing goes through InstallActivity;
        // older systems get an ACTION_VIEW intent on the file URI.
        if (Build.VERSION_CODES.M < Build.VERSION.SDK_INT) {
            InstallActivity.start(this, Uri.fromFile(apk));
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
            // An activity started from a service needs FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }
}
