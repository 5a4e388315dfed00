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
