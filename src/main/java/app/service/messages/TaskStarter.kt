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
    /** ParseMessageJob: its thumbnail download runs on the transfer manager's download thread. */
    constructor(job: ParseMessageJob, task: DownloadTask) : this(job.helper.transferManager.downloadExecutor, Ref.ObjectRef<DownloadTask>().also { it.element = task })

    suspend fun run() = start()

    suspend fun start() {
        // The task runs on the given executor with no parameters.
        val params = arrayOf<Void>()
        task.element.executeOnExecutor(executor, *params)
    }
}
