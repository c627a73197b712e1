package com.belvalia.movieposter.stub;

/**
 * Starts the stand-ins that the app's jobs reach on this machine.
 */
public final class StandIns {

    private StandIns() {
    }

    public static void start() throws Exception {
        MovieServer.start();
        // -Dupdate=VERSION_CODE has the update server offer that version
        Integer update = Integer.getInteger("update");
        if (update != null) MovieServer.offerUpdate(update, 0);
        ShareHosts.start();
    }
}
