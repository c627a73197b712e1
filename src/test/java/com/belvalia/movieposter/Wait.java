package com.belvalia.movieposter;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Lets the main looper run until background work makes the condition true (60 s at most). */
public final class Wait {

    private Wait() {
    }

    public static void until(BooleanSupplier condition) throws InterruptedException {
        // Measured with nanoTime, so clock changes do not move the deadline; 60_000_000_000 ns is
        // 60 s.
        long end = System.nanoTime() + 60_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) throw new AssertionError("timed out");
            // Moves the paused main looper 50 ms on, so callbacks posted by background work run;
            // the sleep gives those threads time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
