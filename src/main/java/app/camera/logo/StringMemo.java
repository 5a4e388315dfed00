/*
 * Creates one shared holder for a string-to-string map lazily, on the first getInstance call.
 */
package app.camera.logo;

import java.util.HashMap;

public class StringMemo {
    public HashMap<String, String> cache = new HashMap<>();
    public static StringMemo instance;

    public static StringMemo getInstance() {
        if (instance == null) {
            instance = new StringMemo();
        }
        return instance;
    }
}
