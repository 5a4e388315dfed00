package app.common

import android.content.Context
import androidx.navigation.NavController
import app.camera.logo.CryptoPreferences
import app.core.ServiceProvider
import crypto.app.legacy.data.message.FileMessage

/**
 * The services the thread screen reaches by role: chat and contact navigation, the optional file
 * viewer and the preferences. Each hands on to the use case or helper that ServiceProvider holds.
 */
object Services {
    /** Set by a build that ships a file viewer; null when there is none. */
    @JvmField
    var viewer: FileViewer? = null

    @JvmStatic
    fun chatNavigator(): ChatScreens = ChatScreens

    @JvmStatic
    fun contactNavigator(): ContactScreens = ContactScreens

    @JvmStatic
    fun fileViewer(): FileViewer? = viewer

    @JvmStatic
    fun preferences(): CryptoPreferences = ServiceProvider.getPrefsHelper()

    /**
     * Screens a chat's media and files open on. The numbers are FileMessage's open types: audio
     * goes to the audio player, video (3) to the video player, PDF (4) to the PDF player, and an
     * unsupported or not yet downloaded file to the raw file screen, which fetches a missing file.
     */
    object ChatScreens {
        /** The chat's media gallery; from is "chat" or "room". */
        fun openMedia(navController: NavController?, chatId: String, from: String) =
            ServiceProvider.getChatUseCase().navigateToChat(navController, chatId, from)

        fun openAudioMessage(navController: NavController?, file: FileMessage) =
            ServiceProvider.getChatUseCase().navigateToMediaPreview(navController, file)

        fun openDocumentMessage(navController: NavController?, file: FileMessage) =
            ServiceProvider.getChatUseCase().navigateToFileInfo(navController, file)

        fun openExternally(navController: NavController?, file: FileMessage) =
            ServiceProvider.getChatUseCase().navigateToMediaViewer(navController, file)

        fun openFileMessage(navController: NavController?, file: FileMessage) =
            ServiceProvider.getChatUseCase().navigateToFileDetails(navController, file)

        fun downloadFile(navController: NavController?, file: FileMessage) =
            ServiceProvider.getChatUseCase().navigateToFileDetails(navController, file)
    }

    object ContactScreens {
        fun openContactInfo(navController: NavController?, cryptoId: String) =
            ServiceProvider.getContactsUseCase().navigateToContact(navController, cryptoId)
    }

    /**
     * A viewer that opens stored files itself. extraKey names the extra under which its camera
     * screen (request code 13) returns the photo's uri.
     */
    interface FileViewer {
        fun extraKey(): String?

        fun open(file: FileMessage, context: Context)
    }
}
