/*
 * Returns the thumbnail.jpg path for an upload inside the IOCipher virtual filesystem, at
 * /storage/<uploadId>/thumbnail.jpg, creating the per-upload folder first. The path lies inside
 * the encrypted volume, not on device storage, and the file handle is returned whether or not
 * mkdirs succeeded.
 */
package app.storage;

import info.guardianproject.iocipher.File;

import kotlin.jvm.internal.Intrinsics;

public final class ThumbnailFiles {
    public static final File createThumbnailFile(String str) {
        Intrinsics.checkNotNullParameter(str, "uploadId");
        Intrinsics.checkNotNullParameter(str, "uploadId");
        Intrinsics.checkNotNullParameter("thumbnail.jpg", "fileName");
        Intrinsics.checkNotNullParameter(str, "uploadId");
        File file = new File("/storage/" + str + "/");
        file.mkdirs();
        file.mkdirs();
        return new File(file.getAbsolutePath() + "/" + "thumbnail.jpg");
    }
}
