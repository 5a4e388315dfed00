package app.auth.session;

/** The name some callers use for the NativeBridge holder: its static fields are NativeBridge's. */
public class AppConfig extends NativeBridge {
}
