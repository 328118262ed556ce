package com.galneria.app;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The app's start on this machine, where Robolectric is the Android host: runs LaunchApp in
 * Robolectric's sandbox. `mvn -q -Pstart test [-Dsteps=FILE]`.
 */
public class StartApp {
    public static void main(String[] args) {
        // Real drawing for the screenshot where Robolectric has a native runtime (it has none for
        // Linux on Arm, where the start still runs and prints the screen).
        boolean linuxArm = System.getProperty("os.name").startsWith("Linux")
                && System.getProperty("os.arch").matches("aarch64|arm64");
        System.setProperty("robolectric.graphicsMode", linuxArm ? "LEGACY" : "NATIVE");
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        Result result = new JUnitCore().run(LaunchApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
