/*
 * Runs one HomeActivity for the home-page tests: the constructor puts Remote in TV mode, builds
 * and sets up the activity and lets it settle for a second. press sends keys through Remote with a
 * pause after each, and close takes the controller through pause, stop and destroy. idle advances
 * the main looper's clock and also sleeps in real time, so both posted UI work and background
 * threads move on.
 */
package com.belvalia.movieposter.ui.home;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.belvalia.movieposter.db.MovieDBInfo;
import com.belvalia.movieposter.stub.Remote;
import com.raizlabs.android.dbflow.kotlinextensions.ModelExtensionsKt;
import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The home screen on a TV, driven by the remote; shared by the home-page tests. */
final class Home {

    final ActivityController<HomeActivity> controller;
    final HomeActivity activity;

    Home() {
        // Must come before the activity is built.
        Remote.tv();
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        activity = controller.get();
        idle(1000);
    }

    /** Presses each key (as Remote.press takes it) on the window in front. */
    void press(String... keys) {
        for (String key : keys) {
            Remote.press(key);
            idle(400);
        }
    }

    void close() {
        controller.pause().stop().destroy();
    }

    static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        // Each pass advances the looper 50 ms and sleeps 20 ms, so idle(1000) runs at most about
        // 50 passes, roughly 2500 ms of looper time; even idle(0) runs once.
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep();
        } while (System.currentTimeMillis() < end);
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** A recognised row, as the scan leaves it. */
    static MovieDBInfo movie(String name, String path, String format) {
        MovieDBInfo movie = new MovieDBInfo();
        movie.setName(name);
        movie.setFile_path(path);
        movie.setFile_name(new java.io.File(path).getName());
        movie.setRoot_path(new java.io.File(path).getParent());
        movie.setFormat_type(format);
        // The path doubles as the collection name, so no two rows share a collection.
        movie.setBelongs_to_collection_name(path);
        ModelExtensionsKt.save(movie);
        return movie;
    }
}
