package app.main.util;

/**
 * Helpers for text buffers that hold secrets (the secure edit text's mirror of its field).
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** Overwrites every character of the builder, then empties it. */
    public static void clearBuilder(StringBuilder builder) {
        for (int i = 0; i < builder.length(); i++) {
            builder.setCharAt(i, '\0');
        }
        builder.setLength(0);
    }
}
