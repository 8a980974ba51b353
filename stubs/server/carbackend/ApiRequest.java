// One request to the car backend stand-in: its JSON or multipart body, query string, path tail and the account behind its token.
package carbackend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ApiRequest {
    final String method;
    final String path;
    /** the last path segment when the route ends in "/*", e.g. the carId of api/Car/GetGpsData/{carId} */
    final String pathParam;
    /** "http://host:port/" as the client reached the server, for the URLs the server hands out */
    final String baseUrl;
    private final JsonObject body;
    private final byte[] rawBody;
    private final String contentType;
    private final Map<String, String> query;
    /** the access token of a route that requires one */
    final String token;
    private final Account account;

    ApiRequest(String method, String path, String pathParam, JsonObject body, byte[] rawBody, String contentType,
               String baseUrl, String rawQuery, String token, Account account) {
        this.method = method;
        this.path = path;
        this.pathParam = pathParam;
        this.body = body;
        this.rawBody = rawBody;
        this.contentType = contentType;
        this.baseUrl = baseUrl;
        this.query = parseQuery(rawQuery);
        this.token = token;
        this.account = account;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    /** The logged-in account; set on every route that requires a token. */
    Account account() {
        return account;
    }

    /** A field of the JSON body (numbers and booleans as text), else a query parameter, else null. */
    String get(String name) {
        JsonElement e = body.get(name);
        if (e != null && e.isJsonPrimitive()) return e.getAsString();
        return query.get(name);
    }

    /** Like get, but a missing or blank value is a parameter error. */
    String required(String name) throws ApiError {
        String v = get(name);
        if (v == null || v.trim().isEmpty()) throw ApiError.missing(name);
        return v.trim();
    }

    /** An integer parameter; fallback when it is missing or blank, a parameter error when it is not a number. */
    int intValue(String name, int fallback) throws ApiError {
        String v = get(name);
        if (v == null || v.trim().isEmpty()) return fallback;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw ApiError.invalid(name);
        }
    }

    /** Like intValue, but a missing or blank value is a parameter error. */
    int requiredInt(String name) throws ApiError {
        required(name);
        return intValue(name, 0);
    }

    /** The parts of a multipart/form-data body. */
    List<Multipart.Part> parts() throws ApiError {
        return Multipart.parse(contentType, rawBody);
    }

    /** true for JSON true or the text "true"/"1"; the app sends most flags as strings. */
    boolean flag(String name) {
        String v = get(name);
        return "true".equalsIgnoreCase(v) || "1".equals(v);
    }
}
