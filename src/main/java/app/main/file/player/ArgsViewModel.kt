package app.main.file.player

import android.os.Bundle
import androidx.navigation.NavArgs
import crypto.app.legacy.data.message.FileMessage

/** Navigation arguments of the video player: its "message" argument (nav graph videoPlayerFragment). */
data class ArgsViewModel(@JvmField val fileMessage: FileMessage? = null) : NavArgs {
    companion object {
        /** A missing "message" key, or one stored with null, gives a null message. */
        @JvmStatic
        fun fromBundle(bundle: Bundle): ArgsViewModel {
            bundle.classLoader = ArgsViewModel::class.java.classLoader
            return ArgsViewModel(bundle.get("message") as FileMessage?)
        }
    }
}
