package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One HTTP request as the handlers see it. */
final class Req {
    final String method;
    final String path;
    final Map<String, String> query = new LinkedHashMap<>();
    final Headers headers;
    final byte[] body;
    final String contentType;
    final List<Part> parts = new ArrayList<>();

    /** The request parameters: the JSON body (decrypted for the cli) or the query. */
    JsonObject params = new JsonObject();
    /** The cli's AES key when the body came encrypted, else null. */
    String aesKey;
    /** The cli envelope's "option", when a handler sets one. */
    JsonElement option;
    /** The cli's "os" value (device) from an encrypted body or the User-Agent header. */
    String os;

    private Req(String method, String path, Headers headers, byte[] body) {
        this.method = method;
        this.path = path;
        this.headers = headers;
        this.body = body;
        String type = headers.getFirst("Content-Type");
        this.contentType = type == null ? "" : type;
    }

    static Req read(HttpExchange exchange) throws IOException {
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        Req req = new Req(exchange.getRequestMethod().toUpperCase(), exchange.getRequestURI().getPath(),
                exchange.getRequestHeaders(), body);
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                req.query.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
        if (req.contentType.toLowerCase().startsWith("multipart/")) {
            req.readParts();
        }
        return req;
    }

    String header(String name) {
        String v = headers.getFirst(name);
        return v == null ? "" : v;
    }

    String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The query as a JSON object of strings. */
    JsonObject queryJson() {
        JsonObject o = new JsonObject();
        query.forEach(o::addProperty);
        return o;
    }

    String str(String key) {
        return Json.str(params, key);
    }

    int num(String key, int def) {
        return Json.integer(params, key, def);
    }

    JsonElement get(String key) {
        return params.get(key);
    }

    Part part(String name) {
        for (Part p : parts) {
            if (p.name.equals(name)) {
                return p;
            }
        }
        return parts.isEmpty() ? null : parts.get(0);
    }

    /** One part of a multipart/form-data body. */
    static final class Part {
        String name = "";
        String fileName;
        String contentType = "application/octet-stream";
        byte[] data = new byte[0];
    }

    private void readParts() {
        String boundary = null;
        for (String piece : contentType.split(";")) {
            piece = piece.trim();
            if (piece.startsWith("boundary=")) {
                boundary = piece.substring("boundary=".length()).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            Part part = new Part();
            String head = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            for (String line : head.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    part.name = attribute(line, "name");
                    part.fileName = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    part.contentType = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            int dataStart = headerEnd + 4;
            int dataEnd = next - 2; // CRLF before the delimiter
            part.data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, part.data, 0, part.data.length);
            parts.add(part);
            pos = next;
        }
    }

    private static String attribute(String line, String name) {
        for (String piece : line.split(";")) {
            piece = piece.trim();
            if (piece.startsWith(name + "=")) {
                return piece.substring(name.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (data[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
