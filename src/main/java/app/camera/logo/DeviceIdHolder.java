package app.camera.logo;

/** The device id once it has been read or made (DeviceSessionProvider), for the rest of the process. */
public final class DeviceIdHolder {
    public static String cachedId;
}
