package app.gallery.media

import kotlin.coroutines.Continuation

internal class PageLoadLambda(
    private val owner: MediaFlowSupplier,
) {
    /** Form the Java supplier uses: the trailing continuation is not used. */
    constructor(owner: MediaFlowSupplier, completion: Continuation<*>?) : this(owner)

    /**
     * Passes page and pageSize unchanged to the owner's loader.
     */
    suspend operator fun invoke(
        page: Int,
        pageSize: Int,
    ) = owner.owner.loadMediaSynchronously(page, pageSize)
}
