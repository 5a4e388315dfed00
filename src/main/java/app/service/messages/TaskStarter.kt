package app.service.messages

import app.download.task.DownloadTask
import kotlin.jvm.internal.Ref
import java.util.concurrent.Executor

/**
 * Helper class that starts async task execution
 */
class TaskStarter(
    private val executor: Executor,
    private val task: Ref.ObjectRef<DownloadTask>
) {

    suspend fun start() {
        // The task runs on the given executor with no parameters.
        val params = arrayOf<Void>()
        task.element.executeOnExecutor(executor, *params)
    }
}
