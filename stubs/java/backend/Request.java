// Stand-in backend for the app's server: what a route handler gets from one HTTP request.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

import java.util.Map;

public class Request {
    public final String method;
    public final String path;
    public final Map<String, String> query;
    public final Headers headers;
    public final byte[] raw;
    public final JsonObject body;   // null when the body is not a JSON object
    public final String token;      // the token without its "Bearer " prefix, or null
    public final User user;         // the user of the token, or null

    Request(String method, String path, Map<String, String> query, Headers headers, byte[] raw,
            JsonObject body, String token, User user) {
        this.method = method;
        this.path = path;
        this.query = query;
        this.headers = headers;
        this.raw = raw;
        this.body = body;
        this.token = token;
        this.user = user;
    }

    /** Query parameter, or null. */
    public String query(String name) {
        return query.get(name);
    }

    /** Request header (case-insensitive), or null. */
    public String header(String name) {
        return headers.getFirst(name);
    }

    /** String member of the JSON body, or null. */
    public String str(String name) {
        JsonElement e = body == null ? null : body.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** Boolean member of the JSON body (true or "true"), false when absent. */
    public boolean bool(String name) {
        return "true".equals(str(name));
    }
}
