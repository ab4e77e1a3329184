package app.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

/**
 * Downloads an update APK with the system download manager into the app's own external files
 * folder, then opens it with the system installer.
 */
public class ApkDownloader {

    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    private final Context context;

    public ApkDownloader(Context context) {
        this.context = context;
    }

    /**
     * Queues the download of the APK at the URL; when the download manager reports it complete,
     * the installer opens the file.
     */
    public void downloadApk(String url) {
        Uri uri = Uri.parse(url);
        // The file is named after the URL's last path segment and goes into the app-specific
        // Downloads directory, which needs no storage permission.
        DownloadManager.Request request = new DownloadManager.Request(uri)
                .setMimeType(APK_MIME_TYPE)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        long downloadId = downloadManager.enqueue(request);

        // The receiver is registered on the application context so it outlives the calling
        // context. It unregisters itself once its own download finishes.
        Context appContext = context.getApplicationContext();
        BroadcastReceiver onComplete = new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                // The broadcast fires for every finished download. Other ids are ignored, and the
                // receiver stays registered for this one.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                    return;
                }
                appContext.unregisterReceiver(this);
                // A failed download has no file.
                Uri apk = downloadManager.getUriForDownloadedFile(downloadId);
                if (apk != null) {
                    // NEW_TASK is needed because the start comes from the application context. The
                    // read grant lets the installer open the content URI.
                    appContext.startActivity(new Intent(Intent.ACTION_VIEW)
                            .setDataAndType(apk, APK_MIME_TYPE)
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        };
        // The download manager broadcasts from its own process.
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // From Android 13 on, a run-time receiver must declare whether it is exported. It is
        // exported here so the download manager's broadcast reaches it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            appContext.registerReceiver(onComplete, filter, Context.RECEIVER_EXPORTED);
        } else {
            appContext.registerReceiver(onComplete, filter);
        }
    }
}
