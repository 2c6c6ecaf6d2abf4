// Stand-in for the app's backend server: starts the replacement server of this folder with its data file.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the server: alone with {@code main} (port from the first argument, default 8080; an optional second
 * argument names another data file), or in-process with {@link #start()} on a free loopback port.
 */
public final class Main {

    private static final List<Backend> STARTED = new ArrayList<>();

    private Main() {
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        JsonObject data;
        if (args.length > 1) {
            try (InputStream in = new FileInputStream(args[1])) {
                data = read(in);
            }
        } else {
            data = load();
        }
        System.out.println("server listening at " + new Backend(data).start(port));
    }

    /** Starts a server on a free loopback port from a fresh copy of the data file; returns its base address. */
    public static synchronized String start() {
        return start(0);
    }

    /** Starts a server on the given loopback port (0 = any free one) from a fresh copy of the data file. */
    public static synchronized String start(int port) {
        Backend backend = new Backend(load());
        try {
            String base = backend.start(port);
            STARTED.add(backend);
            return base;
        } catch (IOException e) {
            throw new IllegalStateException("the server could not start", e);
        }
    }

    /** Stops every server that {@link #start()} started. */
    public static synchronized void stop() {
        for (Backend b : STARTED) b.stop();
        STARTED.clear();
    }

    /** The data file server/data.json from the class path. */
    static JsonObject load() {
        try (InputStream in = Main.class.getResourceAsStream("/server/data.json")) {
            if (in == null) throw new IllegalStateException("server/data.json is not on the class path");
            return read(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject read(InputStream in) {
        Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
        return JsonParser.parseReader(reader).getAsJsonObject();
    }
}
