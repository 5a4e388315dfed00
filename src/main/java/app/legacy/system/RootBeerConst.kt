package app.legacy.system

/**
 * RootBeer's path and package lists, which its Const class keeps package-private (suPaths even
 * private): read once by reflection, the way the RootBeer stand-in reaches RootBeerNative's fields.
 */
object Const {
    private fun list(name: String): Array<String> {
        val field = Class.forName("com.scottyab.rootbeer.Const").getDeclaredField(name)
        field.isAccessible = true
        @Suppress("UNCHECKED_CAST")
        return field.get(null) as Array<String>
    }

    val knownRootAppsPackages: Array<String> by lazy { list("knownRootAppsPackages") }
    val knownDangerousAppsPackages: Array<String> by lazy { list("knownDangerousAppsPackages") }
    val knownRootCloakingPackages: Array<String> by lazy { list("knownRootCloakingPackages") }
    val suPaths: Array<String> by lazy { list("suPaths") }
    val pathsThatShouldNotBeWritable: Array<String> by lazy { list("pathsThatShouldNotBeWritable") }
}
