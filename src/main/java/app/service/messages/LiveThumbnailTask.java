/*
 * Coroutine body that moves a video's thumbnail from a plain file into IOCipher storage and then
 * re-encodes it there as a JPEG. It derives the encrypted target file from the video path and
 * copies the plain file into it. It then decodes that encrypted copy into a bitmap and writes it
 * back over the same path at quality 60. Copy and decode errors are logged or printed rather than
 * thrown, and those caught paths still finish with Unit.
 */
package app.service.messages;

import android.graphics.Bitmap;

import app.camera.logo.ThumbnailUtils2;
import app.core.FileUtils;
import app.settings.CoroutineUtils;
import app.storage.ThumbnailFiles;

import info.guardianproject.iocipher.File;
import info.guardianproject.iocipher.FileOutputStream;

import java.io.FileNotFoundException;
import java.io.IOException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import timber.log.Timber;

@DebugMetadata(c = "crypto.app.legacy.messages.ServiceMessageHelper$createLiveBroadcastThumbnail$1", f = "ServiceMessageHelper.kt", l = {}, m = "invokeSuspend")
public final class LiveThumbnailTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope p$;
    public final String $thumbnailPath;
    public final String $videoPath;

    public LiveThumbnailTask(String videoPath, String thumbnailPath, Continuation completion) {
        super(2, completion);
        this.$videoPath = videoPath;
        this.$thumbnailPath = thumbnailPath;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        LiveThumbnailTask liveThumbnailTask = new LiveThumbnailTask(this.$videoPath, this.$thumbnailPath, completion);
        liveThumbnailTask.p$ = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) liveThumbnailTask;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((LiveThumbnailTask) (Continuation) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        File thumbnailFile = ThumbnailFiles.createThumbnailFile(this.$videoPath);
        String absolutePath = thumbnailFile.getAbsolutePath();
        java.io.File file = new java.io.File(this.$thumbnailPath);
        try {
            FileUtils.copyFile(file, thumbnailFile);
            // The plain file is deleted only after a successful copy. If copying fails, it stays
            // on disk and decoding below still runs against the target path.
            file.delete();
        } catch (IOException e) {
            Timber.w("Error copying thumbnail to IOCipher", new Object[0]);
        }
        try {
            // Decoding reads the encrypted copy at absolutePath, passing
            // ThumbnailUtils2.defaultSize for both width and height.
            Bitmap bitmap = ThumbnailUtils2.decodeBitmap(absolutePath, 3, ThumbnailUtils2.defaultSize, ThumbnailUtils2.defaultSize, 0, null);
            if (bitmap == null) {
                Timber.w("Thumbnail creation failed", new Object[0]);
            } else {
                // dimensions are read but not used
                bitmap.getWidth();
                bitmap.getHeight();
                bitmap.getWidth();
                bitmap.getHeight();
                // Overwrites the copied file in place through an IOCipher stream, replacing it
                // with the recompressed JPEG.
                FileOutputStream fileOutputStream = new FileOutputStream(new File(absolutePath));
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fileOutputStream);
                } finally {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        // closing failed; the thumbnail was already written
                    }
                }
                // Frees the bitmap's pixel memory once the file is written. This runs only when
                // compress returns normally, since close errors are already absorbed above.
                bitmap.recycle();
            }
        } catch (OutOfMemoryError e) {
            // Out-of-memory during decode or compress is caught here, so a large thumbnail does
            // not fail the coroutine.
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}
