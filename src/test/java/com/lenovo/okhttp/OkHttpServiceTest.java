/*
 * Tests OkHttpService against an in-process HttpServer on the loopback address, which answers with
 * text describing the request it received. Each test passes the shared StringCallback, which
 * stores the body in answer or the exception in error. It then blocks in Idle.until, because
 * callbacks arrive through the main looper, and asserts on the method, URI, body and UserName
 * header. Only requests to /missing get status 404, which drives the error and failed-download
 * paths.
 */
package com.lenovo.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lenovo.okhttp.callback.StringCallback;
import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.psref.Idle;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import okhttp3.Call;

/** What OkHttpService sends, seen by a local server: the echo is "METHOD uri|body|UserName header". */
@RunWith(RobolectricTestRunner.class)
public class OkHttpServiceTest {
    private HttpServer server;
    private String base;
    private String answer;
    /**
     * JUnit builds a new instance for each test, so answer and error start out null every time.
     */
    private Exception error;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, and backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            String echo = exchange.getRequestMethod() + " " + exchange.getRequestURI() + "|" + body
                    + "|" + exchange.getRequestHeaders().getFirst("UserName");
            byte[] bytes = echo.getBytes(StandardCharsets.UTF_8);
            // A 404 still carries the echo as its body, so a failure can only come from the status
            // code.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // The trailing slash lets tests append paths without a leading slash.
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private final StringCallback callback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e) {
            error = e;
        }

        @Override
        public void onResponse(String response) {
            answer = response;
        }
    };

    /**
     * Returns as soon as either callback has fired; Idle fails the test after its time limit.
     */
    private void await() {
        Idle.until(() -> answer != null || error != null);
    }

    @Test
    public void getWithParamsSendsThemEncodedWithoutApiVersion() throws Exception {
        RequestParams params = new RequestParams();
        params.put("kw", "x1 & y=2");
        params.put("page", "2");
        OkHttpService.getInstance().performGet(base + "api/search", params,
                Collections.singletonMap("UserName", "android_app"), callback);
        await();
        // Expected encoding: a space becomes '+', '&' becomes %26 and '=' becomes %3D; no api_v is
        // expected here, and the empty GET body leaves two bars side by side.
        assertEquals("GET /api/search?kw=x1+%26+y%3D2&page=2||android_app", answer);
    }

    @Test
    public void getWithoutParamsAddsApiVersionToTheQuery() throws Exception {
        OkHttpService.getInstance().performGet(base + "api/ph?appversion=340", null, null, callback);
        await();
        // With null params, api_v=2 is expected after the existing query with '&'; the header is
        // absent, so only the start of the echo is checked.
        assertTrue(answer, answer.startsWith("GET /api/ph?appversion=340&api_v=2|"));
    }

    @Test
    public void formPostCarriesParamsThenApiVersion() throws Exception {
        RequestParams params = new RequestParams();
        params.put("email", "a@b.example");
        OkHttpService.getInstance().performPost(base + "api/Home/Subscription", params,
                Collections.singletonMap("UserName", "android_app"), callback);
        await();
        // '@' is expected as %40, and api_v=2 comes after the caller's fields.
        assertEquals("POST /api/Home/Subscription|email=a%40b.example&api_v=2|android_app", answer);
    }

    @Test
    public void fileUploadCarriesTheCallersHeaders() throws Exception {
        File photo = File.createTempFile("photo", ".jpg");
        // A three-byte temporary file is enough to give the upload a body.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        OkHttpService.getInstance().postFile(base + "api/upload", Collections.singletonList(photo.getPath()), null,
                new RequestParams(), Collections.singletonMap("UserName", "android_app"), callback);
        await();
        // Only the method, path and header are checked, so the body between the bars is not pinned
        // down.
        assertTrue(answer, answer.startsWith("POST /api/upload|") && answer.endsWith("|android_app"));
    }

    @Test
    public void anErrorStatusReachesOnError() throws Exception {
        OkHttpService.getInstance().performGet(base + "missing", new RequestParams(), null, callback);
        await();
        assertNotNull(error);
    }

    @Test
    public void aDownloadWithAnErrorStatusFailsAndWritesNoFile() throws Exception {
        File dir = Files.createTempDirectory("down").toFile();
        // The one-element array is a holder that the anonymous listener can write into.
        String[] result = {null};
        OkHttpService.getInstance().download(base + "missing", "a.pdf", dir.getPath(), null, new OkHttpService.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                result[0] = "downloaded";
            }

            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onDownloadFailed() {
                result[0] = "failed";
            }
        });
        Idle.until(() -> result[0] != null);
        assertEquals("failed", result[0]);
        // The file must not exist afterwards, so a failed download may leave nothing behind under
        // the target name.
        assertFalse(new File(dir, "a.pdf").exists());
    }
}
