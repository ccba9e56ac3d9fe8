/*
 * Serves HTTP on localhost port 38095 for tests and records each request's User-Agent. A path
 * answers with the status and body a test registered through put, or otherwise with a 200 HTML
 * page titled "page " plus the path. Handler threads and test code share the two maps under one
 * lock and the agents through a copy-on-write list.
 */
package com.eltevio.ecstore;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** The shop's site on the configured local port: a page titled by its path, or what a test puts there. */
public class PageServer implements AutoCloseable {
    /**
     * A fixed port, so the constructor fails if anything else already listens on it.
     */
    public static final int PORT = 38095;
    public final List<String> userAgents = new CopyOnWriteArrayList<>();
    private final Map<String, byte[]> bodies = new HashMap<>();
    private final Map<String, Integer> codes = new HashMap<>();
    private final HttpServer server;

    public PageServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        server.createContext("/", exchange -> {
            // Recorded before the reply is sent. A request without the header adds null.
            userAgents.add(exchange.getRequestHeaders().getFirst("User-Agent"));
            // Only the path is matched, so a query string doesn't change which page is served.
            String path = exchange.getRequestURI().getPath();
            byte[] body;
            int code;
            // The lock on bodies also guards codes, so a body and its code are read as the same
            // pair that put stored.
            synchronized (bodies) {
                body = bodies.get(path);
                code = codes.getOrDefault(path, 200);
            }
            if (body == null) {
                body = ("<html><head><title>page " + path + "</title></head><body></body></html>")
                        .getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(code, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public void put(String path, int code, byte[] body) {
        synchronized (bodies) {
            bodies.put(path, body);
            codes.put(path, code);
        }
    }

    @Override
    public void close() {
        // Stops at once, without waiting for open exchanges to finish.
        server.stop(0);
    }
}
