// Stand-in for the app's rail servers: a local replacement server, not the real services.
package stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Replacement rail server: a stand-in for the app's rail services (api.myrailgadi.com,
 * api.trainstatus.example, routes.example, api.confirmtkt.com), not the real ones. It is an HTTP
 * proxy on 127.0.0.1 that answers every request itself from {@link RailData}; https arrives as
 * CONNECT and is served with the certificate in server.p12, which trust.p12 (the JVM's
 * javax.net.ssl.trustStore) trusts. The app's code keeps its hosts: {@link #useAsProxy} points the
 * JVM's http(s).proxyHost/Port here.
 */
public final class RailServer {

    private static final char[] PASSWORD = "changeit".toCharArray();
    /** While set, every request is answered 500, as an overloaded upstream answers. */
    public static volatile boolean busy;
    private final ServerSocket socket;
    private final SSLContext tls;
    private final RailData data = new RailData();

    private RailServer(int port) throws Exception {
        String trust = System.getProperty("javax.net.ssl.trustStore");
        File keys = trust == null ? new File("stubs/server/server.p12") : new File(new File(trust).getParentFile(), "server.p12");
        KeyStore store = KeyStore.getInstance("PKCS12", "SUN");
        try (InputStream in = new FileInputStream(keys)) {
            store.load(in, PASSWORD);
        }
        // The JDK's own providers by name: under Robolectric, Conscrypt may come first.
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(store, PASSWORD);
        tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(kmf.getKeyManagers(), null, null);
        tls.createSSLEngine().getSupportedCipherSuites();
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::accept, "rail-server");
        accept.setDaemon(true);
        accept.start();
    }

    /** Starts on a free port. Start it before a test method runs (e.g. in @BeforeClass). */
    public static RailServer start() throws Exception {
        return new RailServer(0);
    }

    public int port() {
        return socket.getLocalPort();
    }

    /** Sends the JVM's http and https traffic through the server. */
    public static void useAsProxy(RailServer server) {
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(server.port()));
        }
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                Thread t = new Thread(() -> serve(client), "rail-connection");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Requests in turn on one kept-alive connection; a CONNECT turns it into TLS for the named host. */
    private void serve(Socket client) {
        try (client) {
            client.setSoTimeout(60000);
            InputStream in = client.getInputStream();
            OutputStream out = client.getOutputStream();
            String tunnelHost = null;
            for (String[] head; (head = readHead(in)) != null; ) {
                String line = head[0];
                String method = line.substring(0, line.indexOf(' ')), target = line.substring(line.indexOf(' ') + 1, line.lastIndexOf(' '));
                String host = tunnelHost;
                boolean close = false;
                int length = 0;
                for (int i = 1; i < head.length; i++) {
                    String name = head[i].substring(0, Math.max(0, head[i].indexOf(':'))).trim(), value = head[i].substring(head[i].indexOf(':') + 1).trim();
                    if (name.equalsIgnoreCase("Host") && host == null) host = value.replaceFirst(":\\d+$", "");
                    if (name.equalsIgnoreCase("Content-Length")) length = Integer.parseInt(value);
                    if (name.equalsIgnoreCase("Connection")) close = value.equalsIgnoreCase("close");
                }
                in.readNBytes(length);
                if (method.equals("CONNECT")) {
                    tunnelHost = target.substring(0, target.lastIndexOf(':'));
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                    SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(client, tunnelHost, client.getPort(), true);
                    secure.setUseClientMode(false);
                    in = secure.getInputStream();
                    out = secure.getOutputStream();
                    continue;
                }
                if (target.startsWith("http://")) {
                    int slash = target.indexOf('/', 7);
                    host = target.substring(7, slash < 0 ? target.length() : slash).replaceFirst(":\\d+$", "");
                    target = slash < 0 ? "/" : target.substring(slash);
                }
                String body, status = "200 OK";
                try {
                    if (busy) throw new IllegalStateException("busy");
                    body = answer(host, target);
                    if (body == null) {
                        status = "404 Not Found";
                        body = "Not found";
                    }
                } catch (RuntimeException e) {
                    status = "500 Internal Server Error";
                    body = String.valueOf(e);
                }
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                out.write(("HTTP/1.1 " + status
                        + "\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: " + bytes.length + "\r\n\r\n")
                        .getBytes(StandardCharsets.ISO_8859_1));
                out.write(bytes);
                out.flush();
                if (close) return;
            }
        } catch (IOException | RuntimeException e) {
            // the connection ends
        }
    }

    /** The request head as lines, or null at the end of the stream. Read byte by byte, so a TLS handshake after it stays unread. */
    private static String[] readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        for (int c; (c = in.read()) >= 0; ) {
            head.write(c);
            String text = head.toString(StandardCharsets.ISO_8859_1);
            if (text.endsWith("\r\n\r\n")) return text.strip().split("\r\n");
        }
        return null;
    }

    /** The body for host and path?query, or null for none of the services. */
    String answer(String host, String target) {
        int mark = target.indexOf('?');
        String path = mark < 0 ? target : target.substring(0, mark);
        Map<String, String> q = new HashMap<>();
        if (mark >= 0) for (String pair : target.substring(mark + 1).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        switch (host + path) {
            case "api.myrailgadi.com/pnr.php":
                return data.pnr(q.get("pnr"));
            case "api.myrailgadi.com/livestation.php":
                return data.liveStation(q.get("origin"), q.getOrDefault("dura", "8"));
            case "api.myrailgadi.com/cancelled.php":
                return data.cancelledTrains(q.get("date"));
            case "api.myrailgadi.com/rail2/seatava.php":
                return data.seats(q);
            case "api.trainstatus.example/rail2/running.php":
                return data.running(q.get("train_number"), q.get("date"));
            case "routes.example/api/findtrains":
                return data.between(q.get("fromStation"), q.get("toStation"));
            case "api.confirmtkt.com/api/trains/schedulewithdetails":
                return data.classes(q.get("trainNo"));
            case "api.confirmtkt.com/api/trains/schedulewithintermediatestn":
                return data.schedule(q.get("trainNo"));
            default:
                if (host != null && host.equals("api.confirmtkt.com") && path.matches("/api/trains/\\d+/fare"))
                    return data.fareAnswer(path.split("/")[3], q);
                return null;
        }
    }
}
