package lib.shared.core.model.outgoing

import app.chat.message2.FileTransferMessage
import app.chat.message2.ImageMessage
import app.chat.message2.ImageMessage2

/** File messages as the thread opens them: pictures, FenleRix videos and any other file. */
typealias ImageFileMessage = ImageMessage
typealias VideoFileMessage = ImageMessage2
typealias DocumentFileMessage = FileTransferMessage
