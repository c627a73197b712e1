package com.belvalia.movieposter.stub;

/**
 * Starts the stand-ins that the app's jobs reach on this machine.
 */
public final class StandIns {

    private StandIns() {
    }

    public static void start() throws Exception {
        MovieServer.start();
        ShareHosts.start();
    }
}
