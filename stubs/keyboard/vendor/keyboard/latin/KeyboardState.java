// Stand-in for the shift state of the CustomKeyboard library (not served): caps lock, shared by
// every keyboard of the app.
package vendor.keyboard.latin;

public final class KeyboardState {
    public static boolean capsLock;

    private KeyboardState() {
    }
}
