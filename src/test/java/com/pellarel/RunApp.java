package com.pellarel;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Not a test: the README's Run command. Starts the server stand-in, then the app in Robolectric
 * from its launcher activity, follows every screen the app opens until it settles, and prints the
 * screen it reaches with the texts it shows.
 */
public class RunApp extends AppTestCase {

    @Test
    public void run() throws InterruptedException {
        Activity screen = startApp();
        while (true) {
            Intent next = null;
            for (long end = System.currentTimeMillis() + 3000; next == null && System.currentTimeMillis() < end; ) {
                idle();
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                Thread.sleep(20);
            }
            if (next == null) {
                break;
            }
            System.out.println("-> " + next.getComponent().getClassName());
            screen = launch(next);
        }
        System.out.println("Screen reached: " + screen.getClass().getName());
        for (String text : texts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
