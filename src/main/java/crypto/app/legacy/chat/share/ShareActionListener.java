/*
 * Handles the two buttons of the share login error screen. Mode 0 retries login on the host
 * activity. Mode 1 first erases local account data, stops services and deletes databases and
 * files, then falls through to the same retry. Both modes cast the host to ShareInternalActivity,
 * so it must be that activity. During the wipe, each database is de-initialised, closed or cleared
 * before its files are deleted. A failure to stop a service or delete a folder is only logged, so
 * the wipe carries on.
 */
package crypto.app.legacy.chat.share;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import crypto.app.legacy.BiocodedNative;
import crypto.app.legacy.chatroom.database.ChatRoomDb;
import crypto.app.legacy.database.room.CryptoDatabase;
import crypto.app.legacy.database.room.NormalDatabase;
import crypto.app.legacy.service.BiocodedService;
import crypto.app.legacy.service.PushService;

import app.core.AppController;
import app.core.FileUtils;
import app.core.ServiceProvider;
import app.chat.thread2.MessageDatabaseManager;
import app.chat.thread2.StorageDatabaseManager;
import app.db.tables.CallDatabase;
import app.db.tables.ChannelDatabase;
import app.db.tables.SettingsDatabase;
import app.legacy.log.LogHandler;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

import java.io.File;
import java.io.IOException;
import com.evernote.android.job.JobManager;

/**
 * Mode and host are fixed at construction; the login screen creates one listener per button, with
 * mode 0 for retry and mode 1 for register.
 */
public final class ShareActionListener implements View.OnClickListener {
    public final int mode;
    public final Object host;

    public ShareActionListener(int mode, Object host) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 1:
                // Register: wipe all local account data before logging in again
                AppController.Companion companion = AppController.Companion;
                // The cast throws ClassCastException if the host is any other type, before any
                // data is touched.
                Context context = (ShareInternalActivity) host;
                Intrinsics.checkNotNullParameter(context, "context");
                LogHandler.INSTANCE.clear();
                JobManager.instance().cancelAll();
                // Both push flags are written false with separate editors and applied
                // asynchronously before the stop intent is sent.
                SharedPreferences.Editor editor = ServiceProvider.getSettings().preferences.edit();
                editor.putBoolean("usePushService", false);
                editor.apply();
                SharedPreferences.Editor editor2 = ServiceProvider.getSettings().preferences.edit();
                editor2.putBoolean("forcePushService", false);
                editor2.apply();
                try {
                    // A failure to deliver the stop intent is logged at info level only, so the
                    // remaining deletion steps still run.
                    context.startService(new Intent("crypto.app.ACTION_PUSH_SERVICE_STOP", null, context, PushService.class));
                } catch (Exception e) {
                    Object[] os = new Object[0];
                    Timber.i("exception stopping service", os);
                }
                context.deleteFile("profile.proto");
                ServiceProvider.getSettings().clearAll();
                try {
                    // An IOException from either recursive delete is printed and ignored, so a
                    // partly deleted folder does not stop the later steps.
                    FileUtils.deleteRecursively(new File(context.getFilesDir(), "bkdsecure"));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    Intrinsics.checkNotNullParameter(context, "context");
                    FileUtils.deleteRecursively(new File(context.getFilesDir(), "bkdstorage"));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                new File(context.getFilesDir(), "mbgl-offline.db").delete();
                AppController controller = companion.getInstance();
                Object[] os = new Object[0];
                Timber.Tree tree = Timber.asTree();
                tree.e("deinitDatabaseSyvoVia", os);
                // The controller's database and storage are de-initialised and their caches
                // cleared before any database file below is removed.
                controller.getDatabase().deinit();
                controller.clearDatabaseCache();
                tree.e("deinitStorageSyvoVia");
                controller.getStorage().deinit();
                controller.clearStorageCache();
                // The paths are resolved first, but the files are deleted only after
                // closeInstance, destroyInstance and clearInstances have released the cached
                // instances.
                File databasePath = context.getDatabasePath("crypto_database.db");
                File normalDatabasePath = context.getDatabasePath("normal_database.db");
                CryptoDatabase.Companion.closeInstance();
                NormalDatabase normalDatabase = NormalDatabase.instance;
                NormalDatabase.destroyInstance();
                ChatRoomDb.Companion chatRoomCompanion = ChatRoomDb.companion;
                chatRoomCompanion.clearInstances();
                FileUtils.deleteIfExists(chatRoomCompanion.getDatabaseDirectory(context));
                databasePath.delete();
                normalDatabasePath.delete();
                StorageDatabaseManager.clearDatabase(context, true);
                CallDatabase.deleteCallDatabase(context);
                SettingsDatabase.deleteSettingsDatabase(context);
                // The contacts database file is passed to FileUtils.wipeFile and is then also
                // removed through deleteDatabase.
                FileUtils.wipeFile(context.getDatabasePath("ContactsDatabase.db"));
                context.deleteDatabase("ContactsDatabase.db");
                MessageDatabaseManager.deleteMessageDatabase(context);
                ChannelDatabase.deleteChannelDatabase(context);
                // The native layer is shut down before its service is stopped; a stop failure is
                // logged like the push one.
                BiocodedNative.shutdown();
                try {
                    context.stopService(new Intent(context, BiocodedService.class));
                } catch (Exception e) {
                    Object[] os1 = new Object[0];
                    Timber.i("exception stopping service", os1);
                }
                // fall through
            case 0:
                // Reached directly by retry and by register once the wipe ends. retryLogin shows
                // the loading dialog and starts the auth module again.
                ShareInternalActivity activity = (ShareInternalActivity) host;
                int i2 = ShareInternalActivity.DEFAULT_VALUE;
                activity.retryLogin();
                return;
            // Any mode other than 0 or 1 throws a NullPointerException from the throw null.
            default:
                throw null;
        }
    }
}
