package icons

/** The icon of a pin, by the name a pin feature's "icon" property carries ("default": LogoIcons). */
enum class PinIcon(val iconName: String) {
    GENERIC("default");

    companion object {
        /** The icon of that name, or null for a name no icon has. */
        @JvmStatic
        fun fromName(name: String): PinIcon? = values().firstOrNull { it.iconName == name }
    }
}
