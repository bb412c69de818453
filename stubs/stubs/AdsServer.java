package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the cross-promotion ads server, on loopback: /ads serves stubs/ads.json, /click?url=...
 * counts and prints each click. Run: java stubs/stubs/AdsServer.java [port]
 */
public class AdsServer {
    public static final AtomicInteger clicks = new AtomicInteger();

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            byte[] body = new byte[0];
            if (exchange.getRequestURI().getPath().equals("/click")) {
                System.out.println("click " + clicks.incrementAndGet() + ": " + exchange.getRequestURI().getQuery());
            } else {
                body = Files.readAllBytes(Paths.get("stubs/ads.json"));
            }
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
    }
}
