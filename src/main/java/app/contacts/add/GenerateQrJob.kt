/*
 * Builds an invite link from the build scheme, an invite-action authority, the stored user name
 * and device id, renders it as a 1024×1024 QR bitmap and saves it as a PNG file, then shows it via
 * loadQrImage on the main dispatcher. GenerateQrJob wraps this as a suspend function over a
 * CoroutineScope so the fragment can launch it.
 */
package app.contacts.add

import android.graphics.Bitmap
import app.auth.session.NativeBridge.baseBuildConfig
import app.core.ServiceProvider
import com.biokoda.biocoded.R
import com.google.zxing.WriterException
import crypto.app.legacy.contacts.add.AddContactMainFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

private suspend fun AddContactMainFragment.generateQr() {
    try {
        val inviteUri = android.net.Uri.Builder()
            .scheme(baseBuildConfig.scheme)
            .authority(getString(R.string.crypto_link_action_invite))
            .appendPath(ServiceProvider.prefsHelper.userName)
            .appendPath(ServiceProvider.prefsHelper.deviceId)
            .build()
        val bitmap = AddContactMainFragment.createQrBitmap(this, inviteUri.toString(), 1024, 1024)
        // Nothing is written when no bitmap came back or the fragment's view is already gone.
        if (bitmap != null && view != null) {
            val qrCodeFile = AddContactMainFragment.getQrCodeFile(requireContext())
            // The old image is removed and parent folders are created so the stream opens on a
            // fresh path.
            qrCodeFile.delete()
            qrCodeFile.parentFile?.mkdirs()
            try {
                val fOut: OutputStream = FileOutputStream(qrCodeFile)
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut)
                fOut.close()
                // This runs after close, so the PNG is complete when it is loaded.
                withContext(Dispatchers.Main) {
                    loadQrImage()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    } catch (e: WriterException) {
        e.printStackTrace()
    }
}

/**
 * The coroutine the add-contact screen launches to write its invite QR code image and show it;
 * the completion argument is the launcher's and unused.
 */
class GenerateQrJob(
    private val fragment: AddContactMainFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.generateQr()
}
