// Stand-in for the sleep SDK's licence server, which can't be had: POST /sdk/activation answers
// every request with a refusal, {"code":40009,"msg":"SDK不可用"} (QiShengLicenseListener.SDK_NOT_AVAILABLE).
// Point the SDK at it with the system property qisheng.license.url (see core.AppContext).
// Run: java -cp <classes> standin.licence.LicenceServer [port]
package standin.licence;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class LicenceServer {
    private final HttpServer server;

    public LicenceServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/sdk/activation", this::refuse);
        server.start();
    }

    /** The address to give the qisheng.license.url setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/sdk/activation";
    }

    public void stop() {
        server.stop(0);
    }

    private void refuse(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        byte[] body = "{\"code\":40009,\"msg\":\"SDK不可用\"}".getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        LicenceServer server = new LicenceServer(args.length > 0 ? Integer.parseInt(args[0]) : 18090);
        System.out.println(server.url());
    }
}
