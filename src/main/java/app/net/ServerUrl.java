package app.net;

import java.net.URI;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The one server setting: when base is set (from -Dobdedex.server, or by a test), requests to the
 * app's own hosts go to that origin instead, path and query kept; unset, the code's URLs stand.
 */
public final class ServerUrl {
    /** scheme://host[:port] without a trailing slash. */
    public static volatile String base = System.getProperty("obdedex.server");

    static final Set<String> HOSTS = new HashSet<>(Arrays.asList("account.example", "account.backend.example",
            "auth.example", "login.example", "account.service.example", "user-service.example",
            "api.server.example", "api.backend.example", "storage.example", "cdn.example", "config.example",
            "feedback.example", "survey.example"));

    private ServerUrl() {
    }

    public static String rewrite(String url) {
        String origin = base;
        if (origin == null || url == null) {
            return url;
        }
        URI uri = URI.create(url);
        if (uri.getHost() == null || !HOSTS.contains(uri.getHost())) {
            return url;
        }
        String rest = uri.getRawPath() == null ? "" : uri.getRawPath();
        if (uri.getRawQuery() != null) {
            rest += "?" + uri.getRawQuery();
        }
        return origin + rest;
    }
}
