package app.gallery.media

internal class PageLoadLambda(
    private val owner: MediaFlowSupplier,
) {
    /**
     * Passes page and pageSize unchanged to the owner's loader.
     */
    suspend operator fun invoke(
        page: Int,
        pageSize: Int,
    ) = owner.owner.loadMediaSynchronously(page, pageSize)
}
