package stubserver;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.concurrent.Executors;

/**
 * Stand-in for the programs' backend server (it cannot be had): a small working HTTP server on
 * 127.0.0.1 that both programs talk to. The JDK's com.sun.net.httpserver and Gson; in-memory
 * state seeded from the files in stubs/server/data/; every answer is computed from that state and
 * the request.
 * <ul>
 * <li>cli: every path except /client/..., envelope {code,msg,data,nowTime} (success 200), its
 * own RSA key pair for the {key,data} bodies the cli's CommonInterceptor sends (see CliApi).</li>
 * <li>client: POST /client/&lt;controller&gt;/&lt;action&gt; with a BaseRequestNew body, envelope
 * {resultCode,resultMessage,responseData} (success 1000) (see ClientApi).</li>
 * <li>files: GET /cloudfile/files/... (uploads), /img/... (seed pictures, drawn on request) and
 * /download/... (the update packages, see CliApi and ClientApi); the client's web pages
 * /index/common/... and /h5/... (see ClientPages), the cli's /h5/... links first (see CliApi.page).</li>
 * </ul>
 * SMS codes are "sent" by storing them and printing them to stdout; {@link #lastSmsCode} reads
 * them back. Each request is logged to stdout as method, path and answer code.
 */
public final class StubServer {

    private static StubServer instance;

    private final HttpServer http;
    private final String baseUrl;
    private final KeyPair keyPair;
    final Seed seed;
    final SmsBox sms = new SmsBox();
    final FileStore files = new FileStore();
    private final CliApi cli;
    private final ClientApi client;

    private StubServer() throws IOException {
        seed = Seed.load();
        keyPair = newKeyPair();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        cli = new CliApi(this);
        client = new ClientApi(this, cli);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        System.out.println("[stub-server] listening on " + baseUrl);
    }

    /** Starts the server on a free port of 127.0.0.1, or returns the one this JVM already runs. */
    public static synchronized StubServer start() {
        if (instance == null) {
            try {
                instance = new StubServer();
            } catch (IOException e) {
                throw new IllegalStateException("stub server did not start", e);
            }
        }
        return instance;
    }

    /** "http://127.0.0.1:&lt;port&gt;" */
    public String baseUrl() {
        return baseUrl;
    }

    /** The server's RSA public key, X.509 encoded, Base64: the cli's request key is encrypted with it. */
    public String publicKeyBase64() {
        return Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded());
    }

    /** The last SMS code "sent" to a phone ("86-13800000000", or a bare number for +86), or null. */
    public String lastSmsCode(String phone) {
        return sms.last(phone);
    }

    /** Publishes a new cli release (vcode, forced or not): the cli's version check answers with it from now on. */
    public void releaseCliVersion(String vcode, int isforce) {
        cli.release(vcode, isforce);
    }

    /** Publishes a new client release (version, forced or not, its notes): the client's update check answers with it from now on. */
    public void releaseClientVersion(String version, int isForce, String about) {
        client.release(version, isForce, about);
    }

    public void stop() {
        synchronized (StubServer.class) {
            http.stop(0);
            if (instance == this) {
                instance = null;
            }
        }
    }

    KeyPair keyPair() {
        return keyPair;
    }

    private static KeyPair newKeyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            return generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        Req req = null;
        Answer answer;
        try {
            req = Req.read(exchange);
            if (req.path.startsWith("/client/")) {
                answer = client.handle(req);
            } else if (req.path.startsWith("/index/common/")) {
                answer = ClientPages.serve(client, req);
            } else if (req.path.startsWith("/h5/")) {
                String page = cli.page(req.path);
                answer = page != null ? ClientPages.html(page) : ClientPages.h5(client, req);
            } else if (req.path.startsWith("/download/")) {
                answer = req.path.startsWith("/download/cli-") ? cli.download(req) : client.download(req);
            } else if (req.path.startsWith("/cloudfile/files/") || req.path.startsWith("/img/")) {
                answer = files.serve(req);
            } else {
                answer = cli.handle(req);
            }
        } catch (Exception e) {
            e.printStackTrace();
            String json = Json.GSON.toJson(Json.obj("code", 500, "msg", "服务器内部错误", "resultCode", 500,
                    "resultMessage", "服务器内部错误", "nowTime", System.currentTimeMillis()));
            answer = Answer.status(500, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8), "500");
        }
        System.out.println("[stub-server] " + exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath()
                + " -> " + answer.status + (answer.code == null ? "" : " " + answer.code));
        exchange.getResponseHeaders().set("Content-Type", answer.contentType);
        byte[] body = answer.body;
        exchange.sendResponseHeaders(answer.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** What goes back: HTTP status, content and the envelope code for the log. */
    static final class Answer {
        final int status;
        final String contentType;
        final byte[] body;
        final String code;

        private Answer(int status, String contentType, byte[] body, String code) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
            this.code = code;
        }

        static Answer json(JsonElement json, String code) {
            return new Answer(200, "application/json;charset=UTF-8", Json.GSON.toJson(json).getBytes(StandardCharsets.UTF_8), code);
        }

        static Answer text(String json, String code) {
            return new Answer(200, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8), code);
        }

        static Answer status(int status, String contentType, byte[] body, String code) {
            return new Answer(status, contentType, body, code);
        }
    }
}
