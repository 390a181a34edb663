package com.lenovo.psref;

import com.lenovo.psref.network.Constants;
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

/**
 * A local server between the app and the server stand-in, for a case that needs an answer the
 * stand-in does not give: it passes each request on and hands back the stand-in's answer as
 * change(path with query, answer) makes it, where null answers 500, as a failing server would.
 */
public final class Relay {
    private Relay() {
    }

    /** Starts a relay to the base URL target and points the app at it; stop it at the end. */
    public static HttpServer between(String target, BiFunction<String, String, String> change) throws IOException {
        HttpServer relay = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        relay.createContext("/", exchange -> {
            String path = exchange.getRequestURI().toString().substring(1);
            String answer;
            try {
                HttpURLConnection stub = (HttpURLConnection) new URL(target + path).openConnection();
                stub.setRequestMethod(exchange.getRequestMethod());
                for (String header : new String[]{"Content-Type", "filterSetting"}) {
                    if (exchange.getRequestHeaders().containsKey(header)) {
                        stub.setRequestProperty(header, exchange.getRequestHeaders().getFirst(header));
                    }
                }
                byte[] body = exchange.getRequestBody().readAllBytes();
                if (body.length > 0) {
                    stub.setDoOutput(true);
                    stub.getOutputStream().write(body);
                }
                answer = change.apply(path, new String(stub.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
            } catch (IOException e) {
                answer = null;
            }
            byte[] bytes = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(answer == null ? 500 : 200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        relay.start();
        Constants.saveBaseUrl(RuntimeEnvironment.getApplication(), "http://127.0.0.1:" + relay.getAddress().getPort() + "/");
        return relay;
    }
}
