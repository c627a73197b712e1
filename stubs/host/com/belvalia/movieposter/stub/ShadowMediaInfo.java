package com.belvalia.movieposter.stub;

import com.belvalia.movieposter.test.MediaInfo;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native MediaInfo library behind test.MediaInfo (a Robolectric shadow): hands
 * on to Debian's mediainfo program and reports the lines the app reads, one "Key : Value" a line.
 */
@Implements(MediaInfo.class)
public class ShadowMediaInfo {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected String getMI(String path) throws Exception {
        return run("--Inform=Video;Video_Format : %Format%\\n", path)
                + run("--Inform=Audio;Audio_Format : %Format%\\nAudio_Channels : %Channel(s)%\\n", path);
    }

    private static String run(String inform, String path) throws Exception {
        Process process = new ProcessBuilder("mediainfo", inform, path).redirectErrorStream(true).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = process.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        process.waitFor();
        return out.toString("UTF-8");
    }
}
