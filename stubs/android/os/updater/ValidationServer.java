/*
 * Stand-in for the maker's OTA validation server, run on this machine (the setting
 * persist.sys.ota.validate_url points ValidateChecker at it). It knows the packages that may be
 * installed by their MD5 and size; a POST of a known package's md5 and size, with a token, is
 * answered "valid:<md5>", any other with an empty answer, which is a refusal.
 */
package android.os.updater;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ValidationServer implements AutoCloseable {
    private final HttpServer mServer;
    private final Set<String> mPackages = ConcurrentHashMap.newKeySet();

    public ValidationServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/validate", this::validate);
        mServer.start();
    }

    /** The address to put into persist.sys.ota.validate_url. */
    public String getUrl() {
        return "http://" + mServer.getAddress().getHostString() + ":" + mServer.getAddress().getPort() + "/validate";
    }

    /** A package that may be installed. */
    public void allow(String md5, long size) {
        mPackages.add(md5 + "/" + size);
    }

    private void validate(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        String md5 = form.get("md5");
        boolean valid = form.get("token") != null && mPackages.contains(md5 + "/" + form.get("size"));
        byte[] answer = (valid ? "valid:" + md5 : "").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    @Override
    public void close() {
        mServer.stop(0);
    }
}
