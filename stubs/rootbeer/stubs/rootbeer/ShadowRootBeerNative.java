/*
 * Stand-in for the native library "toolChecker" behind RootBeer's RootBeerNative (served as
 * com.scottyab:rootbeer-lib:0.1.0, whose .so is Android-only): a Robolectric shadow that loads
 * nothing and gives the native checks Java bodies. Register it for the run with
 * instrumentedPackages=com.scottyab.rootbeer and shadows=stubs.rootbeer.ShadowRootBeerNative.
 */
package stubs.rootbeer;

import java.io.File;
import java.lang.reflect.Field;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.scottyab.rootbeer.RootBeerNative")
public class ShadowRootBeerNative {

    /** Stands for a successful System.loadLibrary("toolChecker"). */
    @Implementation
    protected static void __staticInitializer__() {
        try {
            Field loaded = Class.forName("com.scottyab.rootbeer.RootBeerNative").getDeclaredField("libraryLoaded");
            loaded.setAccessible(true);
            loaded.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The number of the given su paths that exist on this machine. */
    @Implementation
    protected int checkForRoot(Object[] paths) {
        int found = 0;
        for (Object path : paths) {
            if (path != null && new File(path.toString()).exists()) {
                found++;
            }
        }
        return found;
    }

    @Implementation
    protected int setLogDebugMessages(boolean debug) {
        return 0;
    }
}
