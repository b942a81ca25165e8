package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Part of the server stand-in (see {@link StubServer}): one HTTP call with its request read and
 * its answer collected, and the date format the app and its servers share (RFC 1123 in GMT,
 * used both for the HTTP date headers and, as RestAdapterProvider.customDateConverter reads
 * it, for the dates inside JSON bodies).
 */
final class Http {

    private static final String DATE_PATTERN = "EEE, dd MMM yyyy HH:mm:ss zzz";

    private Http() {
    }

    static String formatDate(long millis) {
        return dateFormat().format(new Date(millis));
    }

    /** @return the time of an HTTP date, or null if it is missing or can't be read */
    static Long parseDate(String date) {
        if (date == null) {
            return null;
        }
        try {
            return dateFormat().parse(date).getTime();
        } catch (ParseException e) {
            return null;
        }
    }

    /** Now, to the second as the HTTP dates carry it, so that a stored time and its header agree. */
    static long now() {
        return System.currentTimeMillis() / 1000L * 1000L;
    }

    private static SimpleDateFormat dateFormat() {
        SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format;
    }

    /** Ends a call with the given HTTP status and no body. */
    static final class Status extends RuntimeException {
        private static final long serialVersionUID = 1L;

        final int code;

        Status(int code) {
            super("HTTP " + code, null, false, false);
            this.code = code;
        }
    }

    static final class Call {
        final String method;
        final String[] path;
        private final HttpExchange mExchange;
        private final Map<String, String> mQuery;
        private final String mBody;

        private int mStatus = 204;
        private String mContentType;
        private byte[] mContent;

        Call(HttpExchange exchange) throws IOException {
            mExchange = exchange;
            method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            this.path = path.replaceAll("^/+|/+$", "").split("/+");
            mQuery = parseForm(exchange.getRequestURI().getRawQuery());
            try (InputStream in = exchange.getRequestBody()) {
                mBody = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }

        /** Path segment at index, or null. */
        String segment(int index) {
            return index < path.length ? path[index] : null;
        }

        boolean is(String method, int segments) {
            return this.method.equals(method) && path.length == segments;
        }

        String query(String name) {
            return mQuery.get(name);
        }

        Boolean queryBoolean(String name) {
            String value = mQuery.get(name);
            return value == null ? null : Boolean.valueOf(value);
        }

        Integer queryInt(String name) {
            String value = mQuery.get(name);
            try {
                return value == null ? null : Integer.valueOf(value);
            } catch (NumberFormatException e) {
                throw new Status(400);
            }
        }

        /** The value of a date header, or null if it is missing or can't be read. */
        Long dateHeader(String name) {
            return parseDate(mExchange.getRequestHeaders().getFirst(name));
        }

        String cookie(String name) {
            List<String> headers = mExchange.getRequestHeaders().get("Cookie");
            if (headers != null) {
                for (String header : headers) {
                    for (String part : header.split("[;,]")) {
                        int eq = part.indexOf('=');
                        if (eq > 0 && part.substring(0, eq).trim().equals(name)) {
                            return part.substring(eq + 1).trim().replaceAll("^\"|\"$", "");
                        }
                    }
                }
            }
            return null;
        }

        /** The JSON object the body holds; a body that isn't one is a bad request. */
        JsonObject json() {
            try {
                JsonElement element = new JsonParser().parse(mBody);
                if (!element.isJsonObject()) {
                    throw new Status(400);
                }
                return element.getAsJsonObject();
            } catch (JsonParseException e) {
                throw new Status(400);
            }
        }

        /** The fields of a form-encoded body. */
        Map<String, String> form() {
            return parseForm(mBody);
        }

        void header(String name, String value) {
            mExchange.getResponseHeaders().add(name, value);
        }

        void json(int status, JsonElement body) {
            answer(status, "application/json; charset=UTF-8", body.toString());
        }

        void text(int status, String body) {
            answer(status, "text/plain; charset=UTF-8", body);
        }

        void xml(int status, String body) {
            answer(status, "application/xml; charset=UTF-8", body);
        }

        void status(int status) {
            mStatus = status;
            mContent = null;
        }

        /** 201 with the new object's URL in Location (CreateCallback reads its last segment). */
        void created(String location) {
            header("Location", location);
            status(201);
        }

        /** 204 with the object's new time in Last-Modified (UpdateCallback reads it). */
        void updated(long lastModified) {
            header("Last-Modified", formatDate(lastModified));
            status(204);
        }

        private void answer(int status, String contentType, String body) {
            mStatus = status;
            mContentType = contentType;
            mContent = body.getBytes(StandardCharsets.UTF_8);
        }

        void send() throws IOException {
            if (mContent == null || mContent.length == 0 || mStatus == 204 || mStatus == 304) {
                mExchange.sendResponseHeaders(mStatus, -1);
            } else {
                mExchange.getResponseHeaders().set("Content-Type", mContentType);
                mExchange.sendResponseHeaders(mStatus, mContent.length);
                try (OutputStream out = mExchange.getResponseBody()) {
                    out.write(mContent);
                }
            }
        }

        private static Map<String, String> parseForm(String encoded) {
            Map<String, String> fields = new HashMap<>();
            if (encoded != null && !encoded.isEmpty()) {
                for (String pair : encoded.split("&")) {
                    int eq = pair.indexOf('=');
                    String name = eq < 0 ? pair : pair.substring(0, eq);
                    String value = eq < 0 ? "" : pair.substring(eq + 1);
                    fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                            URLDecoder.decode(value, StandardCharsets.UTF_8));
                }
            }
            return fields;
        }
    }
}
