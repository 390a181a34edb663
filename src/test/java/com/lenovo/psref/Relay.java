/*
 * Starts a loopback HttpServer on a free port and saves its address as the app's base URL through
 * Constants.saveBaseUrl. serve() turns each answer string into a response: null gives status 500
 * with no body, and anything else gives 200. between() forwards the method, two headers and the
 * body to the target. It passes the result text through change, and any IOException, including an
 * error status from the target, becomes null.
 */
package com.lenovo.psref;

import com.lenovo.psref.network.Constants;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * A local server in the server stand-in's place, for a case that needs an answer the stand-in
 * does not give. between() passes each request on and hands back the stand-in's answer as
 * change(path with query, answer) makes it, where null answers 500, as a failing server would;
 * answering() gives one body to every request.
 */
public final class Relay {
    private Relay() {
    }

    /** Starts a relay to the base URL target and points the app at it; stop it at the end. */
    public static HttpServer between(String target, BiFunction<String, String, String> change) throws IOException {
        return serve(exchange -> {
            // The leading slash is dropped so the path and query join the target, which must end
            // with '/'.
            String path = exchange.getRequestURI().toString().substring(1);
            try {
                HttpURLConnection stub = (HttpURLConnection) new URL(target + path).openConnection();
                stub.setRequestMethod(exchange.getRequestMethod());
                // Only these two headers are forwarded; every other request header is lost on the
                // way.
                for (String header : new String[]{"Content-Type", "filterSetting"}) {
                    if (exchange.getRequestHeaders().containsKey(header)) {
                        stub.setRequestProperty(header, exchange.getRequestHeaders().getFirst(header));
                    }
                }
                byte[] body = exchange.getRequestBody().readAllBytes();
                // The connection is only switched to output when there is a body to send.
                if (body.length > 0) {
                    stub.setDoOutput(true);
                    stub.getOutputStream().write(body);
                }
                // HttpURLConnection.getInputStream throws for error statuses, so a failing target
                // also ends up as 500 here.
                return change.apply(path, new String(stub.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
            } catch (IOException e) {
                return null;
            }
        });
    }

    /** Starts a server that answers every request with body and points the app at it; stop it at the end. */
    public static HttpServer answering(String body) throws IOException {
        return serve(exchange -> body);
    }

    private static HttpServer serve(Function<HttpExchange, String> answers) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String answer = answers.apply(exchange);
            byte[] bytes = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer there is no body, which also covers an empty answer
            // sent with status 200.
            exchange.sendResponseHeaders(answer == null ? 500 : 200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        Constants.saveBaseUrl(RuntimeEnvironment.getApplication(), "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return server;
    }
}
