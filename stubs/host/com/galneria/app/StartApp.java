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
        Result result = new JUnitCore().run(LaunchApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
