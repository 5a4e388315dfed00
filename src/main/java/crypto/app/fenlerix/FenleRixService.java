/*
 * Runs one broadcast or one playback session at a time for an encrypted stream id. A broadcast
 * mounts the container and starts an HlsStreamWriter whose HlsWriterTask runs on a single-thread
 * executor. Later intents queue chunks, set the duration, forward thumbnails or stop it. Playback
 * first asks FenleRixDownloadService to stop its session for the same id, mounts the container and
 * drives RealTimeStream as that service does, but with offline false. A conflicting start gets a
 * try-later message and arms a 1.5 s timer; the service stops unless a matching still-alive intent
 * cancels it in time.
 */
package crypto.app.fenlerix;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import app.core.FileUtils;
import app.core.ServiceProvider;
import app.camera.logo.CryptoPreferences;
import app.storage.IOCipherStorage;
import app.auth.session.ReflectCache;
import app.fenlerix.BroadcastListener;
import app.fenlerix.FragmentDownloadTask;
import app.fenlerix.HlsStreamWriter;
import app.base.fenlerix.HlsWriterTask;
import app.fenlerix.PlaylistResumeTask;
import app.fenlerix.RealTimeStream;

import okio.ByteString;

import crypto.app.legacy.BiocodedNative;
import crypto.app.legacy.chat.ChatObject;

import info.guardianproject.iocipher.VirtualFileSystem;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executors;

import timber.log.Timber;

public class FenleRixService extends Service implements BroadcastListener {

    /**
     * Broadcasting and playing each refuse any new start. Paused is entered by a matching stop and
     * also refuses starts, because both start branches answer it with sendTryLater.
     */
    private static final int idle = 0;
    private static final int broadcasting = 1;
    private static final int playing = 2;
    private static final int paused = 3;

    public int state;
    public String currentId;

    /**
     * MAKE_OFFLINE and REMOVE_OFFLINE always set these two as opposites. They are read only in
     * onStart, when playback ends.
     */
    public boolean keepOffline;
    public boolean removeOfflineCopy;

    public HlsStreamWriter broadcaster;
    public RealTimeStream downloader;

    /**
     * Message code that marks a pending check for a client that no longer answers.
     */
    public int zombieCheckWhat = 101;
    /**
     * The no-argument Handler binds to the looper of the constructing thread. Services are
     * constructed on the main thread, so the check runs there.
     */
    public Handler zombieHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == zombieCheckWhat) {
                Timber.i("Detected zombie activity. Killing service");
                stopSelf();
            }
        }
    };

    public FenleRixService() {
        state = idle;
        currentId = "";
        keepOffline = false;
        removeOfflineCopy = false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Thread.currentThread().setName("FenleRixService");

        // The native layer is set up from stored keys only when a session token is saved.
        CryptoPreferences preferences = ServiceProvider.getPrefsHelper();
        String token = preferences.getSession();
        if (!TextUtils.isEmpty(token)) {
            BiocodedNative.init(preferences.getSignedPublicKey(), preferences.getSecretKey(), preferences.getPublicKey(),
                    preferences.getServerVersion());
        }
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {

        String action = intent != null ? intent.getAction() : null;
        if (action == null) return START_NOT_STICKY;

        switch (action) {
            case "crypto.app.ACTION_FENLERIX_START_BROADCAST": {
                Bundle extras = intent.getExtras();
                String id = extras.getString("fenlerixId");
                // A repeated start for the current broadcast does nothing. A start with another id
                // gets a try-later message.
                if (state == broadcasting) {
                    if (currentId.equals(id)) {
                        // skip
                    } else {
                        sendTryLater();
                    }
                    return START_NOT_STICKY;
                }
                if (state == playing || state == paused) {
                    sendTryLater();
                    return START_NOT_STICKY;
                }

                byte[] key = extras.getByteArray("fenlerixKey");
                // A rejected request resets the state to idle and clears the id, even if no
                // session was running.
                if (TextUtils.isEmpty(id) || key == null || !isStorageId(id)) {
                    state = idle;
                    currentId = "";
                    return START_NOT_STICKY;
                }

                currentId = id;
                state = broadcasting;

                String folderPath = extras.getString("folderPath");
                // getInt returns 0 when the extra is missing.
                int segmentDur = extras.getInt("fenlerixSegmentDur");
                ChatObject chatObject = extras.getParcelable("chatObject");

                // The container path is kept, because the ready message sends it back.
                String containerPath = mountContainer(id, key);

                broadcaster = new HlsStreamWriter(this, folderPath, chatObject, id, key, segmentDur);
                // A fresh writer that is not yet running is marked running and unpaused. Any
                // existing executor is shut down before a new one starts HlsWriterTask.
                if (!broadcaster.running) {
                    broadcaster.running = true;
                    broadcaster.paused = false;
                    if (broadcaster.executor != null) {
                        broadcaster.shutdownExecutor();
                    }
                    (broadcaster.executor = Executors.newSingleThreadExecutor()).execute(new HlsWriterTask(broadcaster));
                }

                Bundle bundle = new Bundle();
                bundle.putString("fenlerixId", id);
                bundle.putString("fenlerixContainer", containerPath);
                onMessage("crypto.app.BIOCODED_FENLERIX_BROADCAST_READY", bundle);
                break;
            }
            case "crypto.app.ACTION_FENLERIX_UPLOAD_CHUNK": {
                Bundle extras = intent.getExtras();
                // A chunk is accepted only while broadcasting with a writer. Once the executor has
                // been shut down by a stop, chunks are dropped.
                if (state == broadcasting && broadcaster != null) {
                    String name = extras.getString("fileName");
                    boolean isLastChunk = extras.getBoolean("fenlerixLastChunk");
                    float duration = extras.getFloat("fenlerixLength");
                    if (broadcaster.executor.isShutdown()) {
                        break;
                    }
                    // Every accepted chunk sets paused to true. onStop reads the same flag to
                    // decide whether to delete the broadcast folder.
                    broadcaster.paused = true;
                    broadcaster.chunkQueue.offer(
                            broadcaster.new Chunk(broadcaster.chunkFile(name), name, isLastChunk, duration));
                }
                break;
            }
            case "crypto.app.ACTION_FENLERIX_BROADCAST_DURATION": {
                Bundle data = intent.getExtras();
                if (state == broadcasting && broadcaster != null) {
                    broadcaster.duration = data.getInt("fenlerixDuration");
                }
                break;
            }
            case "crypto.app.ACTION_FENLERIX_THUMBNAIL_GENERATED": {
                Bundle data = intent.getExtras();
                // The thumbnail path is passed on through the writer's parent as CREATE_THUMBNAIL,
                // tagged with the writer's stream id.
                if (state == broadcasting && broadcaster != null) {
                    String path = data.getString("fenlerixThumbnailPath");

                    Bundle bundle = new Bundle();
                    bundle.putString("fenlerixId", broadcaster.streamId);
                    bundle.putString("fenlerixThumbnailPath", path);
                    broadcaster.parent.onEvent("crypto.app.ACTION_FENLERIX_CREATE_THUMBNAIL", bundle);
                }
                break;
            }
            case "crypto.app.ACTION_FENLERIX_STOP_BROADCAST": {
                Bundle data = intent.getExtras();
                // Only a stop with the current id applies. It moves the state to paused.
                if (state == broadcasting) {
                    String id = data.getString("fenlerixId");
                    if (!currentId.equals(id)) return START_NOT_STICKY;
                    state = paused;
                    if (broadcaster != null) {
                        if (data.getBoolean("fenlerixWasRunning", false)) {
                            broadcaster.paused = true;
                        }
                        // A running writer is stopped and its executor shut down, and the service
                        // stays up. Otherwise onStop runs at once.
                        if (broadcaster.running) {
                            broadcaster.running = false;
                            broadcaster.shutdownExecutor();
                            break;
                        }
                    }
                    onStop();
                }
                break;
            }
            case "crypto.app.ACTION_FENLERIX_START_PLAYBACK": {
                Bundle extras = intent.getExtras();
                String id = extras.getString("fenlerixId");
                String domain = extras.getString("fenlerixDomain");
                // A repeated start for the stream already playing only calls broadcastStart again.
                if (state == playing) {
                    if (currentId.equals(id)) {
                        downloader.broadcastStart();
                    } else {
                        sendTryLater();
                    }
                    return START_NOT_STICKY;
                }
                if (state == broadcasting || state == paused) {
                    sendTryLater();
                    return START_NOT_STICKY;
                }

                byte[] key = extras.getByteArray("fenlerixKey");
                if (TextUtils.isEmpty(id) || key == null || !isStorageId(id)) {
                    state = idle;
                    currentId = "";
                    return START_NOT_STICKY;
                }

                currentId = id;

                // Example: if FenleRixDownloadService is downloading "abc" and playback of "abc"
                // starts, that service turns offline and stops its stream. If it is downloading
                // another id, the request is ignored there.
                Intent downIntent = new Intent("crypto.app.ACTION_FENLERIX_STOP_DOWNLOAD", null, this,
                        FenleRixDownloadService.class);
                downIntent.putExtra("fenlerixId", currentId);
                startService(downIntent);

                state = playing;

                mountContainer(id, key);

                downloader = RealTimeStream.create(this, id, domain, ByteString.of(key));
                // Unlike the download service, a stream that is already started still gets
                // broadcastStart, so the new client is told playback began.
                if (downloader.finishedWriting) {
                    downloader.broadcastStart();
                    break;
                }
                downloader.offline = false;
                downloader.downloadedChunks = 0;
                downloader.finishedWriting = true;
                (downloader.executor = Executors.newSingleThreadExecutor()).execute(new FragmentDownloadTask(downloader));
                if (downloader.hasVodPlaylist()) {
                    downloader.live = false;
                    downloader.broadcastStart();
                    // false marks this as a playback resume; the download service passes true.
                    new Thread(new PlaylistResumeTask(downloader, false)).start();
                    break;
                }
                downloader.scheduler = Executors.newSingleThreadScheduledExecutor();
                downloader.startPolling();
                break;
            }
            case "crypto.app.ACTION_FENLERIX_STOP_PLAYBACK": {
                Bundle data = intent.getExtras();
                if (state == playing) {
                    String id = data.getString("fenlerixId");
                    if (!currentId.equals(id)) return START_NOT_STICKY;
                    state = paused;
                    // The same stop pattern as the download service. When there is no downloader,
                    // or stop() returns false, onStart runs at once.
                    if (downloader == null || !downloader.stop()) {
                        onStart();
                    }
                }
                break;
            }
            case "crypto.app.ACTION_FENLERIX_REMOVE_OFFLINE": {
                Bundle data = intent.getExtras();
                String id = data.getString("fenlerixId");
                // Only the current id is accepted. The flags take effect when onStart runs.
                if (!currentId.equals(id)) return START_NOT_STICKY;
                keepOffline = false;
                removeOfflineCopy = true;
                break;
            }
            case "crypto.app.ACTION_FENLERIX_MAKE_OFFLINE": {
                Bundle data = intent.getExtras();
                String id = data.getString("fenlerixId");
                if (!currentId.equals(id)) return START_NOT_STICKY;
                keepOffline = true;
                removeOfflineCopy = false;
                break;
            }
            case "crypto.app.ACTION_FENLERIX_STOP": {
                stopSelf();
                break;
            }
            case "crypto.app.ACTION_FENLERIX_STILL_ALIVE": {
                Bundle data = intent.getExtras();
                String id = data.getString("fenlerixId");
                // A missing type reads as -1. That value fails the type check in both active
                // states.
                int type = data.getInt("fenlerixType", -1);
                // type 0 belongs to a broadcast, type 1 to a playback
                if ((state == broadcasting && type != 0) || (state == playing && type != 1)) {
                    return START_NOT_STICKY;
                }
                // While idle or paused any type passes the check, but the timer is cancelled only
                // when the id equals the current one.
                if (!TextUtils.isEmpty(id) && id.equals(currentId)) {
                    Timber.d("Activity is still alive");
                    zombieHandler.removeMessages(zombieCheckWhat);
                }
                break;
            }
        }

        return START_NOT_STICKY;
    }

    @Override
    public void onStart() {
        // The static instance is cleared under the class lock before any hand-off.
        synchronized (RealTimeStream.class) {
            RealTimeStream.instance = null;
        }

        // With keepOffline set, the id, domain and key are handed to FenleRixDownloadService, so
        // downloading continues after playback ends.
        if (keepOffline && downloader != null) {
            Timber.d("Starting download service");
            Intent intent = new Intent("crypto.app.ACTION_FENLERIX_START_DOWNLOAD", null, this,
                    FenleRixDownloadService.class);
            intent.putExtra("fenlerixId", currentId);
            // The stored key is turned back into bytes so the download service can mount the same
            // container.
            intent.putExtra("fenlerixDomain", downloader.domain);
            intent.putExtra("fenlerixKey", downloader.decryptKey.toByteArray());

            startService(intent);
        }

        if (removeOfflineCopy) {
            Timber.d("Remove offline copy");

            Bundle data = new Bundle();
            data.putString("fenlerixId", currentId);
            // Both counts are sent as -1 in this CHUNK_DOWNLOADED event, which goes out before the
            // container is deleted.
            data.putInt("fenlerixDownloadedChunks", -1);
            data.putInt("fenlerixAllChunks", -1);
            onEvent("crypto.app.ACTION_FENLERIX_CHUNK_DOWNLOADED", data);

            IOCipherStorage storage = ServiceProvider.getStorageUseCase().getDispatcher();
            // When no storage dispatcher exists, only the event is sent. Otherwise the mounted
            // container is deleted by its current path, not by id.
            if (storage != null) {
                storage.deleteContainer(VirtualFileSystem.get().getContainerPath(), false);
            }
        }

        stopSelf();
    }

    @Override
    public void onStop() {
        // The broadcast folder is deleted only when the writer was marked paused, either by an
        // uploaded chunk or by the wasRunning flag.
        if (broadcaster != null && broadcaster.basePath != null
                && broadcaster.paused) {
            FileUtils.deleteDirectory(new File(broadcaster.basePath));
        }

        stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Ending the process also ends the writer, download and polling threads.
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

    public void sendTryLater() {
        // The timer is armed only in an active state, and only if none is pending, so repeated
        // requests leave one deadline 1500 ms after the first.
        if ((state == broadcasting || state == playing) && !zombieHandler.hasMessages(zombieCheckWhat)) {
            Timber.d("Do we have a zombie activity?");

            zombieHandler.sendEmptyMessageDelayed(zombieCheckWhat, 1500);
        }
        Bundle bundle = new Bundle();
        bundle.putString("fenlerixId", currentId);
        // Only broadcasting reports type 0. Playing and paused both report 1.
        bundle.putInt("fenlerixType", state == broadcasting ? 0 : 1);
        onMessage("crypto.app.BIOCODED_FENLERIX_TRY_LATER", bundle);
    }

    /**
     * Appends ".bkd" to the id under the fenlerix folder. For example, "abc" gives
     * <filesDir>/fenlerix/abc.bkd.
     */
    public final File getStorageFile(boolean external, String id) {
        if (external) {
            return new File(getExternalFilesDir(null), "/fenlerix/" + id + ".bkd");
        } else {
            return new File(getFilesDir(), "/fenlerix/" + id + ".bkd");
        }
    }

    /**
     * Resolves ".." through canonical paths and requires the result to stay inside
     * files/fenlerix/. Only the internal path is checked. If canonicalising throws, the id is
     * rejected.
     */
    private boolean isStorageId(String id) {
        try {
            String base = new File(getFilesDir(), "fenlerix").getCanonicalPath() + File.separator;
            return getStorageFile(false, id).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Prefers the external file unless that storage is emulated and holds no container yet. An
     * already mounted container is reused. The returned path is that of whatever container is
     * mounted, and it is passed on in the ready message.
     */
    public final String mountContainer(String id, byte[] key) {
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
        return vfs.getContainerPath();
    }
}
