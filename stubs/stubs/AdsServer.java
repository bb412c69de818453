package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the cross-promotion ads server, on loopback only: GET /ads serves stubs/ads.json,
 * GET /click?url=... counts and prints each click report. Run: java stubs/stubs/AdsServer.java [port]
 */
public class AdsServer {
    public static final AtomicInteger clicks = new AtomicInteger();

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/ads", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                reply(exchange, Files.readAllBytes(Paths.get("stubs/ads.json")));
            }
        });
        server.createContext("/click", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                System.out.println("click " + clicks.incrementAndGet() + ": " + exchange.getRequestURI().getQuery());
                reply(exchange, new byte[0]);
            }
        });
        server.start();
        return server;
    }

    private static void reply(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("ads server on 127.0.0.1:" + (args.length > 0 ? args[0] : "8089"));
    }
}
