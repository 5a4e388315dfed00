package app.camera.logo

import app.core.FileUtils

// Body of DomainLogo's load coroutine: shows the view when the cached file exists, else loads the logo.
internal suspend fun loadLogo(logo: DomainLogo) {
    // Without cacheOnly the network is always used, even if a cached file exists.
    if (!logo.cacheOnly) {
        logo.loadFromNetwork()
    } else {
        val logoFile = DomainLogo.getLogoFile(logo)
        if (logoFile.exists()) FileUtils.showView(logo.imageView) else logo.loadFromNetwork()
    }
}

/** The coroutine block LoginPage and AboutFragment launch from Java: runs [loadLogo]. */
class LogoLoadCoroutine(
    private val logo: DomainLogo,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = loadLogo(logo)
}
