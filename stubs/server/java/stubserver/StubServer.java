/*
 * Stand-in for the app's and the SDK's remote servers, for the tests and the launcher. It is not part
 * of the app. The code's host names (all *.example) resolve to 127.0.0.1 through stubs/hosts; this
 * server listens there on port 80 (HTTP) and 443 (HTTPS, key stubs/server/stub-keystore.p12) and
 * answers each action from the data set in stubs/server/data (see StubData).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer implements HttpHandler {

    /** System property under which the request record (a java.util.List of String) is kept, shared by all class loaders. */
    public static final String RECORD_KEY = "stubserver.requests";
    /** System property that the host sets to "true" while the device's network reaches no server: each connection is then dropped unanswered. */
    public static final String UNREACHABLE_KEY = "stubserver.unreachable";
    private static final String PASSWORD = "stubpass";

    private static boolean started;
    private final StubData data;

    private StubServer(StubData data) {
        this.data = data;
    }

    /**
     * Starts the server once per JVM. When the ports are already bound (by an earlier start, also from
     * another class loader) the running server is used.
     */
    public static synchronized void start() {
        if (started) {
            return;
        }
        requests();
        File base = baseDir();
        try {
            StubServer handler = new StubServer(StubData.load(new File(base, "data")));
            final HttpServer http;
            try {
                http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
            } catch (BindException e) {
                started = true;
                return;
            }
            final HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext(new File(base, "stub-keystore.p12"))));
            for (HttpServer server : new HttpServer[] {http, https}) {
                server.createContext("/", handler);
                server.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
                    public Thread newThread(Runnable r) {
                        Thread t = new Thread(r, "stub-server");
                        t.setDaemon(true);
                        return t;
                    }
                }));
            }
            // The dispatcher threads take the daemon flag of the thread that starts them, so the JVM can exit.
            Thread starter = new Thread(new Runnable() {
                public void run() {
                    http.start();
                    https.start();
                }
            });
            starter.setDaemon(true);
            starter.start();
            starter.join();
            started = true;
        } catch (Exception e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    /** The requests received so far, oldest first: "METHOD host path?query" plus " name=size" per posted field. */
    @SuppressWarnings("unchecked")
    public static List<String> requests() {
        synchronized (System.getProperties()) {
            Object list = System.getProperties().get(RECORD_KEY);
            if (list == null) {
                list = Collections.synchronizedList(new ArrayList<String>());
                System.getProperties().put(RECORD_KEY, list);
            }
            return (List<String>) list;
        }
    }

    public static void clearRequests() {
        requests().clear();
    }

    /** stubs/server: from -Dstubserver.dir, else below the working directory or a parent of the class files. */
    private static File baseDir() {
        String dir = System.getProperty("stubserver.dir");
        if (dir != null) {
            return new File(dir);
        }
        File f = new File("stubs/server").getAbsoluteFile();
        if (new File(f, "data").isDirectory()) {
            return f;
        }
        try {
            for (File p = new File(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
                 p != null; p = p.getParentFile()) {
                if (new File(p, "stubs/server/data").isDirectory()) {
                    return new File(p, "stubs/server");
                }
            }
        } catch (Exception ignored) {
            // no code source: keep the working directory's path
        }
        return f;
    }

    private static SSLContext sslContext(File keystore) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        InputStream in = new FileInputStream(keystore);
        try {
            ks.load(in, PASSWORD.toCharArray());
        } finally {
            in.close();
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        if (Boolean.getBoolean(UNREACHABLE_KEY)) {
            ex.close();
            return;
        }
        try {
            String method = ex.getRequestMethod();
            String host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "");
            String path = ex.getRequestURI().getRawPath();
            String query = ex.getRequestURI().getRawQuery();
            path = path == null || path.isEmpty() ? "/" : path;
            Map<String, String> params = new LinkedHashMap<String, String>();
            parseForm(query, params);
            StringBuilder entry = new StringBuilder(method).append(' ').append(host).append(' ').append(path);
            if (query != null) {
                entry.append('?').append(query);
            }
            Map<String, Integer> fields = new LinkedHashMap<String, Integer>();
            if ("POST".equals(method)) {
                byte[] body = readAll(ex.getRequestBody());
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.startsWith("multipart/form-data")) {
                    parseMultipart(body, type, params, fields);
                } else {
                    Map<String, String> form = new LinkedHashMap<String, String>();
                    parseForm(new String(body, "UTF-8"), form);
                    for (Map.Entry<String, String> e : form.entrySet()) {
                        fields.put(e.getKey(), e.getValue().getBytes("UTF-8").length);
                    }
                    params.putAll(form);
                }
                for (Map.Entry<String, Integer> e : fields.entrySet()) {
                    entry.append(' ').append(e.getKey()).append('=').append(e.getValue());
                }
            }
            requests().add(entry.toString());

            String c = params.get("c");
            String a = params.get("a");
            String[] seg = path.replaceAll("^/+|/+$", "").split("/+");
            if ((c == null || a == null) && seg.length == 2) {
                // signed path form: /<a>/<c>/?data=...
                a = seg[0];
                c = seg[1];
            }
            String ip = ex.getRemoteAddress().getAddress().getHostAddress();
            String json = data.answer(c + "/" + a, params, fields, ip);
            if (json == null && "/pv".equals(path)) {
                json = data.answer("pv", params, fields, ip);
            }
            if (json == null && "POST".equals(method) && "/".equals(path) && params.containsKey("data")) {
                json = data.answer("log", params, fields, ip);    // W8: behaviour log posted to the bare log base
            }
            byte[] page = json == null && "GET".equals(method) ? data.page(host, path) : null;
            if (json != null) {
                send(ex, 200, "application/json; charset=utf-8", json.getBytes("UTF-8"));
            } else if (page != null) {
                send(ex, 200, "text/html; charset=utf-8", page);
            } else if ("GET".equals(method)) {
                sendFile(ex, ex.getRequestURI().getPath());
            } else {
                send(ex, 404, "application/json; charset=utf-8", "{\"err_code\":5}".getBytes("UTF-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
        } finally {
            ex.close();
        }
    }

    /** Files named by the data: whole with 200, or one "Range: bytes=a-b" with 206. */
    private void sendFile(HttpExchange ex, String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        byte[] file = data.file(name);
        if (file == null) {
            send(ex, 404, "text/plain", "not found".getBytes("UTF-8"));
            return;
        }
        String lower = name.toLowerCase();
        String type = lower.contains(".mp3") ? "audio/mpeg" : lower.contains(".mp4") ? "video/mp4" : lower.contains(".jpg") ? "image/jpeg" : "application/octet-stream";
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range == null || !range.matches("bytes=\\d*-\\d*")) {
            send(ex, 200, type, file);
            return;
        }
        String[] r = range.substring(6).split("-", -1);
        long len = file.length;
        long start;
        long end;
        if (r[0].isEmpty()) {
            start = Math.max(0, len - Long.parseLong(r[1]));
            end = len - 1;
        } else {
            start = Long.parseLong(r[0]);
            end = r[1].isEmpty() ? len - 1 : Math.min(Long.parseLong(r[1]), len - 1);
        }
        if (start >= len || start > end) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + len);
            send(ex, 416, type, new byte[0]);
            return;
        }
        byte[] part = new byte[(int) (end - start + 1)];
        System.arraycopy(file, (int) start, part, 0, part.length);
        ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + len);
        send(ex, 206, type, part);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> into) throws UnsupportedEncodingException {
        if (s == null) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** Records each part's name and size; text parts without a file name also go into params. */
    private static void parseMultipart(byte[] body, String type, Map<String, String> params, Map<String, Integer> fields)
            throws UnsupportedEncodingException {
        String boundary = type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] delim = ("--" + boundary).getBytes("ISO-8859-1");
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int headStart = pos + delim.length + 2;           // after the delimiter and its CRLF
            int next = indexOf(body, delim, headStart);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes("ISO-8859-1"), headStart);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, headStart, headEnd - headStart, "UTF-8");
            int contentStart = headEnd + 4;
            int size = Math.max(0, next - 2 - contentStart);  // the part ends with CRLF before the delimiter
            String name = head.replaceFirst("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            fields.put(name, size);
            if (!head.contains("filename=")) {
                params.put(name, new String(body, contentStart, size, "UTF-8"));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
