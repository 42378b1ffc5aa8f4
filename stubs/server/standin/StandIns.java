// Server stand-ins for the servers the app calls and that cannot be had here: the app's own
// (api.example), the Taobao open platform (eco.taobao.com), the JD union router (router.jd.com),
// the PDD gateway (gw-api.pinduoduo.com) and the goods' picture host (img.example), which answers
// every path with picture.png beside data.json. They run in the JVM on ephemeral loopback ports,
// and the JVM reaches them through its proxy settings, so the app's urls stay as written: plain
// http arrives at an HttpServer as absolute-form requests, https arrives as CONNECT at a tunnel
// that pipes to an HttpsServer whose certificate the build makes (pom.xml, keytool).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandIns {
    private static AppServer app;
    private static ShopServer shop;
    private static byte[] picture;

    /** Starts the stand-ins once and points the JVM's proxies at them; returns the app server's state. */
    public static synchronized AppServer start() throws Exception {
        if (app != null) {
            return app;
        }
        Data data = Data.load();
        app = new AppServer(data);
        shop = new ShopServer(data);
        picture = Files.readAllBytes(Data.path().resolveSibling("picture.png"));
        InetAddress loopback = InetAddress.getLoopbackAddress();
        // a thread a request, so that no slow client holds up the others
        ExecutorService threads = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "standin");
            thread.setDaemon(true);
            return thread;
        });
        HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        http.createContext("/", StandIns::dispatch);
        http.setExecutor(threads);
        http.start();

        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("standin.keys", "target/standin-keys.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", StandIns::dispatch);
        https.setExecutor(threads);
        https.start();
        ServerSocket tunnel = startTunnel(https.getAddress().getPort());

        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(http.getAddress().getPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
        return app;
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String path = exchange.getRequestURI().getPath();
        String reply;
        if (host.equals("img.example")) {
            send(exchange, 200, "image/png", picture);
            return;
        }
        switch (host) {
            case "api.example":
                reply = app.handle(path.replaceFirst("^/index.php/Home/", ""), params);
                break;
            case "eco.taobao.com":
            case "router.jd.com":
            case "gw-api.pinduoduo.com":
                reply = shop.handle(host, params);
                break;
            default:
                reply = null;
        }
        byte[] body = (reply == null ? "not found" : reply).getBytes(StandardCharsets.UTF_8);
        send(exchange, reply == null ? 404 : 200, "text/plain; charset=utf-8", body);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> parse(String form) {
        Map<String, String> params = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    /** An https proxy: answers CONNECT to the stand-ins' hosts and then pipes the bytes to the HttpsServer. */
    private static ServerSocket startTunnel(int targetPort) throws IOException {
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket client = server.accept();
                    new Thread(() -> tunnel(client, targetPort), "standin-tunnel").start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "standin-tunnel-accept");
        accept.setDaemon(true);
        accept.start();
        return server;
    }

    private static void tunnel(Socket client, int targetPort) {
        try (client; Socket upstream = new Socket(InetAddress.getLoopbackAddress(), targetPort)) {
            InputStream in = client.getInputStream();
            StringBuilder head = new StringBuilder();
            while (!head.toString().endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                head.append((char) b);
            }
            OutputStream out = client.getOutputStream();
            if (!head.toString().matches("(?s)CONNECT (api\\.example|eco\\.taobao\\.com|router\\.jd\\.com|img\\.example):443 .*")) {
                // only the stand-ins' https hosts can be reached
                out.write("HTTP/1.1 404 No such host\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            Thread back = new Thread(() -> pipe(upstream, client), "standin-tunnel-back");
            back.start();
            pipe(client, upstream);
            back.join();
        } catch (Exception e) {
            // the connection is over
        }
    }

    private static void pipe(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException ignored) {
            // the other side closed
        }
    }
}
