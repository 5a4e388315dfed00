/*
 * Shared timestamp pattern for generated file names, fixed to the US locale.
 */
package app.storage;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class FileNameFormats {
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
}
