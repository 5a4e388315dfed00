package app.base.fenlerix;

import android.os.Bundle;

import app.chat.message2.ContactMessage;
import app.core.FileUtils;
import app.core.ServiceProvider;
import app.location.CoroutineFutureKt;
import app.fenlerix.HlsStreamWriter;
import app.storage.ThumbnailFiles;
import crypto.app.legacy.data.message.Message;
import crypto.app.proto.RealTimeFragmentPutReq;
import crypto.app.proto.RealTimeFragmentPutResp;

import com.haroldadmin.cnradapter.NetworkResponse;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.util.concurrent.TimeUnit;

import okio.ByteString;
import timber.log.Timber;

/**
 * The broadcast upload loop: while the writer runs (and until its queue is empty) each finished
 * segment is encrypted with the stream key and put to the server as the next fragment, listed in
 * the VOD playlist and reported to the broadcast screen (UPLOAD_COMPLETE with the bandwidth).
 * The first uploaded segment puts the broadcast into its chat (the message with the stream id and
 * key, then its thumbnail); when the writer ends, the chat gets the finished message.
 */
public final class HlsWriterTask implements Runnable {
    public final HlsStreamWriter writer;

    public HlsWriterTask(HlsStreamWriter writer) {
        this.writer = writer;
    }

    @Override
    public void run() {
        Thread.currentThread().setName("HlsWriterThread");
        while (writer.running || !writer.chunkQueue.isEmpty()) {
            HlsStreamWriter.Chunk chunk;
            try {
                chunk = writer.chunkQueue.poll(1, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                break;
            }
            if (chunk == null) {
                continue;
            }
            upload(chunk);
            if (chunk.last) {
                writer.ended = true;
                writer.running = false;
            }
        }
        if (writer.segmentsWritten > 0) {
            Bundle finished = chatBundle();
            finished.putString("fenlerixId", writer.streamId);
            finished.putInt("fenlerixDuration", writer.duration);
            finished.putInt("fenlerixAllChunks", writer.segmentsWritten);
            writer.parent.onEvent("crypto.app.ACTION_FENLERIX_SEND_FINISHED", finished);
        }
    }

    private Bundle chatBundle() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("chat", writer.chat);
        return bundle;
    }

    /** The broadcast's chat message: its stream id as the upload id, its key, and the thumbnail the core service keeps for it. */
    private void sendLive() {
        String thumbnail = ThumbnailFiles.createThumbnailFile(writer.streamId).getAbsolutePath();
        Bundle message = chatBundle();
        message.putParcelable("sendMessageObject", new ContactMessage(writer.streamId, "", Message.FILE_PATH_IOCIPHER, thumbnail, 0,
                writer.streamId, writer.key, 0));
        writer.parent.onEvent("crypto.app.ACTION_FENLERIX_SEND_MSG", message);
        Bundle thumbnailBundle = chatBundle();
        thumbnailBundle.putString("fenlerixId", writer.streamId);
        writer.parent.onEvent("crypto.app.ACTION_FENLERIX_SEND_THUMBNAIL", thumbnailBundle);
    }

    public void upload(HlsStreamWriter.Chunk chunk) {
        try {
            long start = System.currentTimeMillis();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            FileUtils.encryptStream(new FileInputStream(chunk.file), chunk.file.length(), out, null, chunk.name, writer.key);
            byte[] fragment = out.toByteArray();
            RealTimeFragmentPutReq req = new RealTimeFragmentPutReq.Builder()
                    .rts_id(writer.streamId)
                    .index(writer.parseSegmentIndex(chunk.name))
                    .fragment(ByteString.of(fragment))
                    .duration(chunk.duration)
                    .eof(chunk.last)
                    .build();
            Object response = CoroutineFutureKt.asCompletableFuture(ServiceProvider.getAppModule().realTimeService.putFragment(req)).get();
            if (!(response instanceof NetworkResponse.Success)
                    || !"ok".equals(((RealTimeFragmentPutResp) ((NetworkResponse.Success) response).getBody()).status)) {
                Timber.w("Fragment upload failed: %s", chunk.name);
                return;
            }
            long elapsed = Math.max(System.currentTimeMillis() - start, 1);
            writer.segmentsWritten++;
            writer.writeFile(writer.extinfLine(chunk.name, chunk.duration), writer.playlistFile, true);
            Bundle bundle = new Bundle();
            bundle.putString("fenlerixId", writer.streamId);
            bundle.putString("fileName", chunk.name);
            // bytes per second
            bundle.putInt("fenlerixBandwidth", (int) (fragment.length * 1000L / elapsed));
            bundle.putInt("fenlerixSegments", writer.segmentsWritten);
            writer.parent.onMessage("crypto.app.BIOCODED_FENLERIX_UPLOAD_COMPLETE", bundle);
            if (writer.segmentsWritten == 1) {
                sendLive();
            }
        } catch (Exception e) {
            Timber.e(e, "Fragment upload failed");
        }
    }
}
