/*
 * Builds EncryptedFile handles in a bkdstorage folder under the app's private files directory, and
 * removes them again. For one uploadId, the upload, download and preview handles differ only in
 * the name passed on: the bare id, the id plus .down, or the id plus .preview. Each create call
 * also makes the folder if it is absent. New camera images get a random UUID name, a timestamped
 * IMG_ display name and a key from BiocodedNative.messageKey. The two delete operations are
 * suspend functions that do their file work on the IO dispatcher through
 * CoroutineUtils.withContext.
 */
package app.storage;

import android.content.Context;

import app.core.FileUtils;
import app.storage.entity.StorageEntity;
import app.data.model.EncryptedFile;
import app.auth.session.TimeSync;
import app.settings.CoroutineUtils;

import crypto.app.legacy.BiocodedNative;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class EncryptedFileStorage {
    public final Context context;
    /**
     * Root for every handle; it is fixed at construction and shared by the create and delete
     * methods.
     */
    public final File storageDir;

    /**
     * The folder is created right after the handle is built, so it exists before the caller uses
     * the handle. The key array is passed through as given; deleteFile passes null because it
     * builds handles only to delete them.
     */
    public final EncryptedFile createUploadFile(String str, String str2, byte[] bArr) {
        Intrinsics.checkNotNullParameter(str, "uploadId");
        Intrinsics.checkNotNullParameter(str2, "fileName");
        EncryptedFile encryptedFile = new EncryptedFile(this.storageDir, str, str2, bArr);
        this.storageDir.mkdirs();
        return encryptedFile;
    }

    /**
     * Same as createUploadFile but with .down appended to the id, so the upload and download
     * copies of one id never share a name; for example, id abc gives abc.down.
     */
    public final EncryptedFile createDownloadFile(String str, String str2, byte[] bArr) {
        Intrinsics.checkNotNullParameter(str, "uploadId");
        Intrinsics.checkNotNullParameter(str2, "fileName");
        EncryptedFile encryptedFile = new EncryptedFile(this.storageDir, str + ".down", str2, bArr);
        this.storageDir.mkdirs();
        return encryptedFile;
    }

    /**
     * Appends .preview, so id abc gives abc.preview, kept apart from the upload and download
     * copies.
     */
    public final EncryptedFile createPreviewFile(String str, String str2, byte[] bArr) {
        Intrinsics.checkNotNullParameter(str, "uploadId");
        Intrinsics.checkNotNullParameter(str2, "fileName");
        EncryptedFile encryptedFile = new EncryptedFile(this.storageDir, str + ".preview", str2, bArr);
        this.storageDir.mkdirs();
        return encryptedFile;
    }

    /**
     * The display name is IMG_, then the TimeSync time formatted as yyyyMMdd_HHmmss, then .jpg.
     * The storage name is a random UUID, so two images taken in the same second still get distinct
     * handles.
     */
    public final EncryptedFile createImageFile() {
        File file = this.storageDir;
        String uuid = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(uuid, "UUID.randomUUID().toString()");
        StringBuilder sb = new StringBuilder();
        sb.append("IMG_");
        SimpleDateFormat dateFormat = FileNameFormats.dateFormat;
        long j = TimeSync.currentEpochMillis();
        sb.append(dateFormat.format(new Date(j)));
        sb.append(".");
        sb.append("jpg");
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, "DCIMGenerator.imageName()");
        byte[] messageKey = BiocodedNative.messageKey();
        EncryptedFile encryptedFile = new EncryptedFile(file, uuid, sb2, messageKey);
        this.storageDir.mkdirs();
        return encryptedFile;
    }

    /**
     * storageEntity and z are captured by the local action class, so the action reads them when it
     * runs on the IO dispatcher.
     */
    public final Object deleteFile(StorageEntity storageEntity, boolean z, Continuation<? super Unit> dVar) {
        // Deletes the local copy and the encrypted upload files; the preview only when z is set.
        @DebugMetadata(c = "crypto.app.legacy.storage.EncryptedFileStorageUseCase$deleteFile$2", f = "EncryptedFileStorageUseCase.kt", l = {}, m = "invokeSuspend")
        final class DeleteFileAction extends SuspendLambda implements Function2<Object, Object, Object> {
            public CoroutineScope scope;

            @Override
            public final Object invoke(Object obj, Object obj2) {
                Continuation completion = (Continuation) obj2;
                Intrinsics.checkNotNullParameter(completion, "completion");
                EncryptedFileStorage storage = EncryptedFileStorage.this;
                StorageEntity entity = storageEntity;
                boolean deletePreview = z;
                completion.getContext();
                CoroutineScope coroutineScope = (CoroutineScope) obj;
                Unit unit = Unit.INSTANCE;
                CoroutineUtils.throwOnFailure(unit);
                // A null storagePath skips the local copy; exceptions from deleting it are
                // swallowed so the later steps still run.
                if (entity.storagePath != null) {
                    try {
                        new File(entity.storagePath).delete();
                    } catch (Exception e) {}
                }
                String altUploadId = entity.uploadId;
                if (altUploadId != null) {
                    try {
                        // The handle is built only so it can be deleted, so the display name is
                        // empty and the key is null.
                        storage.createUploadFile(altUploadId, "", null).delete();
                    } catch (Exception e) {}
                }
                if (entity.uploadId != null) {
                    storage.createDownloadFile(entity.uploadId, "", null).delete();
                }
                // The preview is kept unless deletePreview is set, so a caller can remove the full
                // file but leave its preview.
                if (deletePreview) {
                    String previewUploadId = entity.uploadId;
                    if (previewUploadId != null) {
                        try {
                            storage.createPreviewFile(previewUploadId, "", null).delete();
                        } catch (Exception e) {}
                    }
                }
                return unit;
            }

            @Override
            public final Object invokeSuspend(Object obj) {
                // A failed resume value is rethrown first; after that, the order matches invoke:
                // local copy, upload, download, then the preview when z is set.
                CoroutineUtils.throwOnFailure(obj);
                if (storageEntity.storagePath != null) {
                    try {
                        new File(storageEntity.storagePath).delete();
                    } catch (Exception e) {}
                }
                String altUploadId = storageEntity.uploadId;
                if (altUploadId != null) {
                    try {
                        EncryptedFileStorage.this.createUploadFile(altUploadId, "", null).delete();
                    } catch (Exception e) {}
                }
                if (storageEntity.uploadId != null) {
                    EncryptedFileStorage.this.createDownloadFile(storageEntity.uploadId, "", null).delete();
                }
                if (z) {
                    String previewUploadId = storageEntity.uploadId;
                    if (previewUploadId != null) {
                        try {
                            EncryptedFileStorage.this.createPreviewFile(previewUploadId, "", null).delete();
                        } catch (Exception e) {}
                    }
                }
                return Unit.INSTANCE;
            }

            public DeleteFileAction(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
                Intrinsics.checkNotNullParameter(completion, "completion");
                DeleteFileAction action = new DeleteFileAction(completion);
                action.scope = (CoroutineScope) obj;
                return (Continuation<Unit>) (Continuation) action;
            }
        }
        // The action is created with no completion, and withContext drives it on the IO
        // dispatcher. A COROUTINE_SUSPENDED result is passed straight back so the caller suspends
        // until the deletions finish; otherwise Unit is returned.
        Object result = CoroutineUtils.withContext(Dispatchers.getIO(), new DeleteFileAction(null), dVar);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    /**
     * Removes everything under storageDir recursively on the IO dispatcher, which includes the
     * files behind every upload, download, preview and image handle this class creates.
     */
    public final Object deleteAll(Continuation<? super Unit> dVar) {
        @DebugMetadata(c = "crypto.app.legacy.storage.EncryptedFileStorageUseCase$deleteAll$2", f = "EncryptedFileStorageUseCase.kt", l = {}, m = "invokeSuspend")
        final class DeleteAllAction extends SuspendLambda implements Function2<Object, Object, Object> {
            public CoroutineScope scope;

            @Override
            public final Object invoke(Object obj, Object obj2) {
                Continuation completion = (Continuation) obj2;
                Intrinsics.checkNotNullParameter(completion, "completion");
                EncryptedFileStorage storage = EncryptedFileStorage.this;
                completion.getContext();
                CoroutineScope coroutineScope = (CoroutineScope) obj;
                Unit unit = Unit.INSTANCE;
                CoroutineUtils.throwOnFailure(unit);
                FileUtils.deleteRecursive(storage.storageDir);
                return unit;
            }

            @Override
            public final Object invokeSuspend(Object obj) {
                CoroutineUtils.throwOnFailure(obj);
                FileUtils.deleteRecursive(EncryptedFileStorage.this.storageDir);
                return Unit.INSTANCE;
            }

            public DeleteAllAction(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
                Intrinsics.checkNotNullParameter(completion, "completion");
                DeleteAllAction action = new DeleteAllAction(completion);
                action.scope = (CoroutineScope) obj;
                return (Continuation<Unit>) (Continuation) action;
            }
        }
        // The suspended marker goes back untouched, so the caller resumes only after the recursive
        // delete.
        Object result = CoroutineUtils.withContext(Dispatchers.getIO(), new DeleteAllAction(null), dVar);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    /**
     * storageDir is derived once from getFilesDir, so it lies in app-private internal storage; the
     * folder itself is created only when a create method runs.
     */
    public EncryptedFileStorage(Context context2) {
        Intrinsics.checkNotNullParameter(context2, "context");
        this.context = context2;
        this.storageDir = new File(context2.getFilesDir(), "bkdstorage");
    }
}
