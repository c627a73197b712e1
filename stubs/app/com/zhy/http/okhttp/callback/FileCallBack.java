// Stand-in for OkHttpUtils (com.zhy.http.okhttp.callback.FileCallBack), written for this project.
package com.zhy.http.okhttp.callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Saves a response body to destFileDir/destFileName; callbacks run on the main thread. */
public abstract class FileCallBack {
    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    /** Called with the saved file. */
    public abstract void onResponse(File response, int id);

    /** Called when the request fails, the server answers with an error, or saving fails. */
    public abstract void onError(Call call, Exception e, int id);

    /** Writes the response body to the destination file (creating its folder) and returns it. */
    public File saveFile(Response response) throws IOException {
        // Unlike the library's FileCallBack, no inProgress callback is made while the body is
        // copied.
        File dir = new File(destFileDir);
        if (!dir.exists() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        File file = new File(dir, destFileName);
        ResponseBody body = response.body();
        if (body == null) throw new IOException("response has no body");
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
        }
        return file;
    }
}
