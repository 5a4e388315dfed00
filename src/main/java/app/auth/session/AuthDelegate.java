package app.auth.session;

/** Type of the NativeBridge.authDelegate slot; nothing calls into it. */
public interface AuthDelegate {
}
