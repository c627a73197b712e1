package com.belvalia.movieposter;

import com.belvalia.movieposter.service.ParseDataService;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

/**
 * Starts the library service as HomeActivity does, and stops what a test started, so that no
 * service of one test hears the next test's events.
 */
public final class Library {

    private static final List<ServiceController<ParseDataService>> started = new ArrayList<>();

    private Library() {
    }

    public static ParseDataService start() {
        // Only create() is run on the service: onCreate is called, onStartCommand is not.
        ServiceController<ParseDataService> controller = Robolectric.buildService(ParseDataService.class).create();
        started.add(controller);
        return controller.get();
    }

    public static void stop() {
        for (ServiceController<ParseDataService> controller : started) controller.destroy();
        // Emptied after destroying, so a second stop() destroys nothing twice.
        started.clear();
    }
}
