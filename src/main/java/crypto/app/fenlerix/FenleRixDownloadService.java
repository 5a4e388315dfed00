/*
 * Runs a download-only session for one encrypted stream id. A start request checks the id and key,
 * picks the container file on external or internal storage, and creates or mounts the encrypted
 * virtual file system with the key. It then hands id, domain and key to RealTimeStream, which
 * fetches fragments on a single-thread executor and either resumes a VOD playlist on its own
 * thread or polls on a scheduled executor. The state field moves from idle to playing on start and
 * to offline on a matching stop. Events from the stream are forwarded as intents to the service
 * class held in ReflectCache.
 */
package crypto.app.fenlerix;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import app.auth.session.ReflectCache;
import app.fenlerix.BroadcastListener;
import app.fenlerix.FragmentDownloadTask;
import app.fenlerix.PlaylistResumeTask;
import app.fenlerix.RealTimeStream;

import okio.ByteString;

import info.guardianproject.iocipher.VirtualFileSystem;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executors;

import timber.log.Timber;

public class FenleRixDownloadService extends Service implements BroadcastListener {

    /**
     * In idle a start request proceeds. In playing and offline every start is refused. Only a
     * stop-download request with the current id reaches offline.
     */
    private static final int idle = 0;
    private static final int playing = 1;
    private static final int offline = 2;

    public int state;
    /**
     * Holds "" while no session runs. It is compared with the id of stop requests, so a stop for
     * any other id is ignored.
     */
    public String currentId;

    public RealTimeStream downloader;

    public FenleRixDownloadService() {
        state = idle;
        currentId = "";
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // onCreate runs on the main thread of the service's process, so this renames that thread.
        Thread.currentThread().setName("FenleRixDownloadService");
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {

        // A null intent or an intent without an action does nothing. Every path returns
        // START_NOT_STICKY, so the system does not recreate the service after it is killed.
        String action = intent != null ? intent.getAction() : null;
        if (action == null) return START_NOT_STICKY;

        switch (action) {
            case "crypto.app.ACTION_FENLERIX_STOP":
                stopSelf();
                break;
            case "crypto.app.ACTION_FENLERIX_START_DOWNLOAD": {

                // Extras are read without a null check, so start requests must carry a bundle.
                Bundle extras = intent.getExtras();
                String id = extras.getString("fenlerixId");
                String domain = extras.getString("fenlerixDomain");
                // While a session runs, a second start is dropped whether or not its id matches.
                // The matching branch does nothing.
                if (state == playing) {
                    if (currentId.equals(id)) {
                        // skip
                    }
                    return START_NOT_STICKY;
                }
                if (state == offline) {
                    return START_NOT_STICKY;
                }

                byte[] key = extras.getByteArray("fenlerixKey");
                // The id becomes a file name, so it must resolve inside the fenlerix folder. A
                // rejected request also clears any earlier id.
                if (TextUtils.isEmpty(id) || key == null || !isStorageId(id)) {
                    state = idle;
                    currentId = "";
                    return START_NOT_STICKY;
                }

                currentId = id;
                state = playing;

                // Example: external storage is emulated and holds no external/fenlerix/abc.bkd.
                // The id "abc" then uses files/fenlerix/abc.bkd in internal storage. An external
                // file that already exists is kept.
                File file;
                if (getExternalFilesDir(null) != null) {
                    file = getStorageFile(true, id);
                    // use internal storage when external storage is only emulated
                    // and does not hold the container yet
                    if (!file.exists() && Environment.isExternalStorageEmulated()) {
                        Timber.d("Has external storage but moving to internal");
                        file = getStorageFile(false, id);
                    } else {
                        Timber.d("Has external storage or external storage is not emulated");
                    }
                } else {
                    Timber.d("No external storage");
                    file = getStorageFile(false, id);
                }

                // A container already mounted in this process is reused as it is. Otherwise the
                // file is created with the key on first use, after making its folders, and then
                // mounted. A failed mount only logs a warning, and the request carries on.
                VirtualFileSystem vfs = VirtualFileSystem.get();
                if (vfs.isMounted()) {
                    vfs.getContainerPath();
                } else {
                    if (!file.exists()) {
                        file.getParentFile().mkdirs();
                        vfs.createNewContainer(file.getAbsolutePath(), key);
                    }
                    vfs.mount(file.getAbsolutePath(), key);
                    if (vfs.isMounted()) Timber.d("Mounted");
                    else Timber.w("Not mounted");
                }
                vfs.getContainerPath();

                downloader = RealTimeStream.create(this, id, domain, ByteString.of(key));

                // The lines below set finishedWriting to true before launching any task. So a
                // stream that reports it already set gets no new fetch from this request.
                if (downloader.finishedWriting) {
                    break;
                }
                // True marks a download-only session. Playback in FenleRixService sets it to
                // false.
                downloader.offline = true;
                downloader.downloadedChunks = 0;
                downloader.finishedWriting = true;
                (downloader.executor = Executors.newSingleThreadExecutor()).execute(new FragmentDownloadTask(downloader));
                // For a VOD playlist the stream is marked not live and resumed on a separate
                // thread. Otherwise a scheduled executor is created first, because startPolling
                // runs on it.
                if (downloader.hasVodPlaylist()) {
                    downloader.live = false;
                    new Thread(new PlaylistResumeTask(downloader, true)).start();
                    break;
                }
                downloader.scheduler = Executors.newSingleThreadScheduledExecutor();
                downloader.startPolling();
                break;
            }
            case "crypto.app.ACTION_FENLERIX_STOP_DOWNLOAD": {
                Bundle extras = intent.getExtras();
                if (state == playing) {
                    String id = extras.getString("fenlerixId");
                    if (!currentId.equals(id)) return START_NOT_STICKY;
                    state = offline;
                    // When there is no downloader, or stop() returns false, onStart runs at once
                    // to clear the shared instance and end the service. When stop() returns true
                    // the service keeps running.
                    if (downloader == null || !downloader.stop()) {
                        onStart();
                    }
                } else if (state == idle) {
                    stopSelf();
                }
                break;
            }
        }

        return START_NOT_STICKY;
    }

    @Override
    public void onStart() {
        // The static instance is cleared under the class lock.
        synchronized (RealTimeStream.class) {
            RealTimeStream.instance = null;
        }

        stopSelf();
    }

    @Override
    public void onStop() {
        // nothing
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ending the process also ends the executor and polling threads started above.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onEvent(String event, Bundle data) {
        // The event name becomes the action of an explicit intent to
        // ReflectCache.cryptoServiceClass, with the bundle copied in as extras.
        Intent intent = new Intent(event, null, this, ReflectCache.cryptoServiceClass);
        intent.putExtras(data);

        startService(intent);
    }

    @Override
    public void onMessage(String action, Bundle data) {
        // The action is sent under "broadcastAction" and the payload nested under "nested", both
        // wrapped in an ACTION_SEND_BROADCAST intent.
        Bundle bundle = new Bundle();
        bundle.putString("broadcastAction", action);
        bundle.putBundle("nested", data);

        Intent intent = new Intent("crypto.app.ACTION_SEND_BROADCAST", null, this, ReflectCache.cryptoServiceClass);
        intent.putExtras(bundle);

        startService(intent);
    }

    /**
     * Appends ".bkd" to the id under the fenlerix folder. For example, "abc" gives
     * <filesDir>/fenlerix/abc.bkd, because java.io.File joins the child even with its leading
     * slash.
     */
    public final File getStorageFile(boolean external, String id) {
        if (external) {
            return new File(getExternalFilesDir(null), "/fenlerix/" + id + ".bkd");
        } else {
            return new File(getFilesDir(), "/fenlerix/" + id + ".bkd");
        }
    }

    /**
     * Only the internal path is checked, and the same id also names the external file. If
     * canonicalising throws, the id is rejected.
     */
    private boolean isStorageId(String id) {
        try {
            // Canonical paths resolve "..", so the id "../x" maps to files/x.bkd, which lies
            // outside files/fenlerix/ and is refused. The trailing separator stops a sibling such
            // as files/fenlerix2 from passing the prefix check.
            String base = new File(getFilesDir(), "fenlerix").getCanonicalPath() + File.separator;
            return getStorageFile(false, id).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }
}
