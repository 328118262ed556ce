package com.galneria.app;

import com.galneria.app.ui.activities.LauncherActivity;
import com.galneria.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;

/**
 * Starts the API server of stubs/server and the app's launcher activity, as a device would, then
 * plays the user's steps (a file named by -Dsteps, one step a line) and shows the last screen.
 * Steps: tap TARGET | longtap TARGET | item LIST INDEX [TARGET] | type TARGET TEXT | scroll LIST | spin WHEEL |
 * drag TARGET DY | back | wait MILLIS | pick FILE | show (prints the screen) | shot NAME. A TARGET is a view's id name
 * or its text. Toasts are printed as they show.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void start() throws Exception {
        ApiServer.start(8866);
        com.galneria.app.host.DevicePhotos.install();
        AppDriver driver = AppDriver.launch();
        driver.waitFor(LauncherActivity.SPLASH_TIME);
        String steps = System.getProperty("steps", "");
        // Read a line at a time, so a pipe (mkfifo) can feed steps that follow what the console
        // printed, such as the [sms] code.
        BufferedReader lines = new BufferedReader(steps.isEmpty() ? new StringReader("")
                : new InputStreamReader(new FileInputStream(steps), StandardCharsets.UTF_8));
        for (String line = lines.readLine(); line != null; line = lines.readLine()) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            String[] words = line.split(" ", 3);
            switch (words[0]) {
                case "tap": driver.tap(line.substring(4)); break;
                case "longtap": driver.longTap(line.substring(8)); break;
                case "item": item(driver, words[1], words[2].split(" ", 2)); break;
                case "type": driver.type(words[1], words.length > 2 ? words[2] : ""); break;
                case "scroll": driver.scrollToEnd(words[1]); break;
                case "spin": driver.spin(words[1]); break;
                case "drag": driver.drag(words[1], Float.parseFloat(words[2])); break;
                case "back": driver.back(); break;
                case "wait": driver.waitFor(Long.parseLong(words[1])); break;
                case "pick": driver.pick(new File(line.substring(5))); break;
                case "shot": System.out.println("screenshot " + driver.screenshot(words[1])); break;
                case "show": System.out.print(driver.screen()); break;
                default: throw new IllegalArgumentException("unknown step: " + line);
            }
        }
        System.out.print(driver.screen());
        System.out.println("screenshot " + driver.screenshot("start"));
    }

    /** item LIST INDEX taps a row; item LIST INDEX TARGET taps a view inside that row. */
    private static void item(AppDriver driver, String list, String[] rest) {
        if (rest.length > 1) {
            driver.tapItem(list, Integer.parseInt(rest[0]), rest[1]);
        } else {
            driver.tapItem(list, Integer.parseInt(rest[0]));
        }
    }
}
