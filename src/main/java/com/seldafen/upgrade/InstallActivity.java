/*
 * Installs an APK from a URI through the platform PackageInstaller session API and reports the
 * outcome as a toast. start launches the activity with the URI as an extra. onCreate passes that
 * URI to doInstall, which creates a full-install session, streams the APK bytes into it and
 * commits it with a PendingIntent that points back at this activity. The installer's status then
 * comes in through onNewIntent. That method either launches the user-confirmation screen and waits
 * for the next status, or shows success or failure and finishes. Without a URI the activity
 * finishes at once.
 */
package com.seldafen.upgrade;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageInstaller.Session;
import android.net.Uri;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.widget.Toast;

import com.seldafen.app.BaseActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@TargetApi(VERSION_CODES.LOLLIPOP)
public class InstallActivity extends BaseActivity {
    private static final String KEY_URL = "URL";
    /**
     * Action set on the status PendingIntent; onNewIntent reads the status extras only when the
     * incoming intent carries this action.
     */
    private static final String PACKAGE_INSTALLED_ACTION = "com.example.android.apis.content.SESSION_API_PACKAGE_INSTALLED";

    /**
     * 启动安装界面
     * @param context
     * @param uri apk文件的URI
     */
    public static void start(Context context, Uri uri) {
        Intent intent = new Intent(context, InstallActivity.class);
        intent.putExtra(KEY_URL, uri);
        // Needed when the caller's context is not an activity, as with UpgradeService.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getParcelableExtra(KEY_URL);
            if (uri != null) {
                doInstall(uri);
                return;
            }
        }
        // Reached when the intent or its URI extra is missing, so no empty screen stays open.
        finish();
    }

    private void doInstall(Uri uri) {
        Session session = null;
        try {
            PackageInstaller packageInstaller = getPackageManager().getPackageInstaller();
            PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(
                    PackageInstaller.SessionParams.MODE_FULL_INSTALL);
            int sessionId = packageInstaller.createSession(params);
            session = packageInstaller.openSession(sessionId);
            // The APK is fully written before commit, because commit hands the session to the
            // installer for processing.
            addApkToInstallSession(uri, session);
            // The status intent targets this same activity; onNewIntent is where it is read.
            Intent intent = new Intent(this, InstallActivity.class);
            intent.setAction(PACKAGE_INSTALLED_ACTION);
            // Mutable: the installer adds its status extras to this intent.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE);
            IntentSender statusReceiver = pendingIntent.getIntentSender();
            session.commit(statusReceiver);
            // Closing only releases this handle; the committed install carries on without it.
            session.close();
        } catch (IOException e) {
            // Any failure, I/O or runtime, abandons the session so a half-written one is
            // discarded. I/O errors are wrapped as unchecked, and runtime errors are rethrown
            // unchanged.
            if (session != null) {
                session.abandon();
            }
            throw new RuntimeException("Couldn't install package", e);
        } catch (RuntimeException e) {
            if (session != null) {
                session.abandon();
            }
            throw e;
        }
    }

    @TargetApi(VERSION_CODES.LOLLIPOP)
    private void addApkToInstallSession(Uri uri, Session session) throws IOException {
        // Writes a single entry named "package" at offset 0; a length of -1 means the total size
        // is not known in advance.
        try (OutputStream packageInSession = session.openWrite("package", 0, -1)) {
            try (InputStream is = getContentResolver().openInputStream(uri)) {
                byte[] buffer = new byte[16384];
                int n;
                // Copies in 16 KB chunks until read returns -1 at end of stream.
                while ((n = is.read(buffer)) >= 0) {
                    packageInSession.write(buffer, 0, n);
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        // An intent without extras cannot carry a status, so the activity just closes.
        if (extras == null) {
            finish();
        } else {
            String status;
            if (PACKAGE_INSTALLED_ACTION.equals(intent.getAction())) {
                int statusCode = extras.getInt(PackageInstaller.EXTRA_STATUS);
                String message = extras.getString(PackageInstaller.EXTRA_STATUS_MESSAGE);

                switch (statusCode) {
                    // The installer wants the user to confirm, so its confirmation intent is
                    // launched. The final status arrives later as another intent, so this stays.
                    case PackageInstaller.STATUS_PENDING_USER_ACTION:
                        // This extra holds the system's confirmation intent for the pending
                        // install.
                        Intent confirmIntent = (Intent) extras.get(Intent.EXTRA_INTENT);
                        startActivity(confirmIntent);
                        return;
                    case PackageInstaller.STATUS_SUCCESS:
                        status = "Install succeeded!";
                        Toast.makeText(getApplicationContext(), status, Toast.LENGTH_SHORT)
                                .show();
                        break;
                    case PackageInstaller.STATUS_FAILURE:
                    case PackageInstaller.STATUS_FAILURE_ABORTED:
                    case PackageInstaller.STATUS_FAILURE_BLOCKED:
                    case PackageInstaller.STATUS_FAILURE_CONFLICT:
                    case PackageInstaller.STATUS_FAILURE_INCOMPATIBLE:
                    case PackageInstaller.STATUS_FAILURE_INVALID:
                    case PackageInstaller.STATUS_FAILURE_STORAGE:
                        status = "Install failed! " + statusCode + ", " + message;
                        Toast.makeText(getApplicationContext(), status, Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        status = "Unrecognized status received from installer: " + statusCode;
                        Toast.makeText(getApplicationContext(), status, Toast.LENGTH_SHORT).show();
                }
            }
            // Every path except pending user action ends here, including intents whose action is
            // not the installed action.
            finish();
        }
    }
}
