package com.belvalia.movieposter.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stand-in for the movie-information server at Constant.ADDRESS_SERVER and for the update
 * server, run on this machine (127.0.0.1:8080; -Djdk.net.hosts.file points their host names here).
 *
 * Wire format of the movie-information server:
 *   GET /movie/api/queryMovie?imdb_id=tt0000000        by IMDb id
 *   GET /movie/api/queryMovie?name=NAME&year=YYYY       by the recognised name (year optional)
 *   200: a JSON object with MovieDBInfo's information fields (name, cover_url, bg_url, genre,
 *        year, director, countries, time, actor, introduce, rating_num, date_published,
 *        douban_id, imdb_id, tmdb_id, air_date, seasons_number, type, is_collection,
 *        belongs_to_collection_id/_name/_poster/_bg) — only those, never the file's own fields;
 *   404: no match.
 *   A name matches a title's "name" or "original_name" when both are equal once lower-cased
 *   and stripped of everything but letters and digits.
 *   GET /poster/ID.png: a plain one-colour placeholder poster.
 * The update server: GET /poster/update.json gives the UpdateData JSON of the version set by
 * offerUpdate (404 while none is offered), and GET /poster/poster.apk a package file.
 */
public final class MovieServer {

    private static HttpServer server;
    private static JsonArray catalogue;

    private MovieServer() {
    }

    /**
     * Starts the server once for this JVM. Robolectric may load this class in more than one
     * class loader, so "once" and the offered update are kept in system properties.
     */
    public static synchronized void start() throws IOException {
        if (server != null || System.getProperty("movieserver.started") != null) return;
        System.setProperty("movieserver.started", "true");
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs", "catalogue.json"), StandardCharsets.UTF_8)) {
            catalogue = new Gson().fromJson(reader, JsonArray.class);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
        server.createContext("/movie/api/queryMovie", MovieServer::query);
        server.createContext("/poster/", MovieServer::file);
        server.start();
    }

    /** Offers a version of the app: its version code, and 0 (may be skipped) or 1 (must be installed). */
    public static void offerUpdate(int versionCode, int updateType) {
        JsonObject data = new JsonObject();
        data.addProperty("descripton_cn", "新版本 " + versionCode + "：修复了已知问题。");
        data.addProperty("descripton_en", "Version " + versionCode + ": known issues fixed.");
        data.addProperty("download_url", "http://update.mediahost.example:8080/poster/poster.apk");
        data.addProperty("updatetype", updateType);
        data.addProperty("version_code", versionCode);
        System.setProperty("movieserver.update", data.toString());
    }

    private static void query(HttpExchange exchange) throws IOException {
        Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
        for (JsonElement element : catalogue) {
            JsonObject title = element.getAsJsonObject();
            if (matches(title, params)) {
                JsonObject answer = title.deepCopy();
                answer.remove("original_name");
                send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        send(exchange, 404, "text/plain", "no match".getBytes(StandardCharsets.UTF_8));
    }

    private static boolean matches(JsonObject title, Map<String, String> params) {
        String id = params.get("imdb_id");
        if (id != null && !id.isEmpty()) return id.equals(title.get("imdb_id").getAsString());
        String name = plain(params.get("name"));
        if (name.isEmpty()) return false;
        String year = params.get("year");
        if (year != null && !year.isEmpty() && !year.equals(title.get("year").getAsString())) return false;
        return name.equals(plain(title.get("name").getAsString())) || name.equals(plain(title.get("original_name").getAsString()));
    }

    private static String plain(String s) {
        return s == null ? "" : s.toLowerCase().replaceAll("[^\\p{L}\\p{N}]", "");
    }

    private static void file(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/poster/".length());
        String offered = System.getProperty("movieserver.update");
        if (name.endsWith(".png")) {
            send(exchange, 200, "image/png", png(name.hashCode()));
        } else if (name.equals("update.json") && offered != null) {
            send(exchange, 200, "application/json", offered.getBytes(StandardCharsets.UTF_8));
        } else if (name.equals("poster.apk") && offered != null) {
            // an empty zip archive stands for the package
            send(exchange, 200, "application/vnd.android.package-archive", new byte[]{'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    private static Map<String, String> params(String query) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (query == null) return map;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A 200x280 poster of one colour taken from the seed. */
    private static byte[] png(int seed) throws IOException {
        int w = 200, h = 280;
        byte[] row = new byte[1 + w * 3];
        for (int x = 0; x < w; x++) {
            row[1 + x * 3] = (byte) (0x40 + (seed & 0x7f));
            row[2 + x * 3] = (byte) (0x40 + ((seed >> 8) & 0x7f));
            row[3 + x * 3] = (byte) (0x40 + ((seed >> 16) & 0x7f));
        }
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) raw.write(row);
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) data.write(buffer, 0, deflater.deflate(buffer));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 1, (byte) (h - 256), 8, 2, 0, 0, 0});
        chunk(out, "IDAT", data.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(new byte[]{(byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8), (byte) data.length});
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }
}
