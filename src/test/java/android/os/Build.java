/*
 * Gives libraries that probe Android through the system class loader a fixed platform level, 35,
 * to read from VERSION.SDK_INT.
 */
package android.os;

/**
 * Seen only by libraries that look Android up through the system class loader (RxJava's
 * PlatformDependent): the Android classes on the test class path are not instrumented and cannot
 * initialise there. Robolectric's sandbox loads the real Build.
 */
public class Build {
    public static class VERSION {
        public static final int SDK_INT = 35;
    }
}
