/*
 * Runs a JavaScript `XMLHttpRequest` inside a `JSContext` against a loopback HTTP server that
 * echoes back the request method, the `Referer` and `Content-Type` headers, and the body. Each
 * test first calls `XmlHttpRequestFunction.install` on the context and then evaluates `SCRIPT`, so
 * that `request(...)` exists before `run` is called. `run` clears the JavaScript `log` array,
 * evaluates one call, and polls until the log holds the expected number of entries. It then
 * returns the entries joined with `|`.
 */
package com.calletro.jspipes;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.liquidplayer.javascript.JSContext;
import org.robolectric.RobolectricTestRunner;

import rx.android.schedulers.AndroidSchedulers;
import rx.plugins.RxJavaHooks;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static com.calletro.TestUtil.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class XmlHttpRequestTest {

    /**
     * Each request pushes one entry per ready-state change, one per load (`status statusText
     * body`) and one per error. The expected strings show a successful request logging `state 4`
     * and then its load line, which is two entries. A failed request logs only its error, which is
     * one entry.
     */
    private static final String SCRIPT = "var log = [];\n"
            + "function request(method, url, type, body) {\n"
            + "  var x = new XMLHttpRequest();\n"
            + "  x.onreadystatechange = function () { log.push('state ' + x.readyState); };\n"
            + "  x.onload = function () { log.push(x.status + ' ' + x.statusText + ' ' + x.responseText); };\n"
            + "  x.onerror = function (e) { log.push('error ' + e.message); };\n"
            + "  x.open(method, url, true);\n"
            + "  if (type) x.setRequestHeader('content-type', type);\n"
            + "  x.send(body);\n"
            + "}";

    /**
     * JUnit builds a new instance for each test, so each test gets its own server and port. The
     * server is stopped in `stop`.
     */
    private final HttpServer server = startServer();
    /**
     * The URL is built from the port the system actually bound, because `startServer` asks for
     * port 0.
     */
    private final String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/echo";
    private final JSContext context = new JSContext();

    private static HttpServer startServer() {
        try {
            // Port 0 lets the system pick a free port. A backlog of 0 means `HttpServer` uses the
            // system default.
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/echo", exchange -> {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                // The echo is `METHOD Referer Content-Type body`, with absent headers printed as
                // `null` by string concatenation. For example, a GET with no type and no body
                // echoes `GET zappPipes null `, including the trailing space.
                byte[] response = (exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Referer") + " "
                        + exchange.getRequestHeaders().getFirst("Content-Type") + " " + body).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, response.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(response);
                }
            });
            server.start();
            return server;
        } catch (java.io.IOException e) {
            // The checked `IOException` is wrapped so that `startServer` can run from a field
            // initializer.
            throw new IllegalStateException(e);
        }
    }

    @After
    public void stop() {
        // The hooks are reset because the second test routes the IO scheduler to the main thread.
        // Without the reset, that routing would leak into later tests in the same JVM.
        RxJavaHooks.reset();
        server.stop(0);
    }

    private String run(String call, int entries) throws Exception {
        // The log is reset before the call, so the length check and the joined result cover only
        // this call.
        context.evaluateScript("log = []; " + call);
        // Waits up to 5000 ms for exactly `entries` log entries to appear.
        waitUntil(() -> Integer.parseInt(context.evaluateScript("log.length").toString()) == entries, 5000);
        return context.evaluateScript("log.join('|')").toString();
    }

    @Test
    public void scriptsGetAndPostThroughXmlHttpRequest() throws Exception {
        XmlHttpRequestFunction.install(context);
        context.evaluateScript(SCRIPT);
        // The echo shows that the request carries a `Referer` of `zappPipes`, has no
        // `Content-Type` when none is set, and sends an empty body for GET.
        assertEquals("state 4|200 ok GET zappPipes null ", run("request('GET', '" + url + "')", 2));
        // With the form content type in mixed case, the body `b=x%20y&a=1` arrives as `b=x+y&a=1`.
        // The `%20` becomes `+` while the parameter order is kept.
        assertEquals("state 4|200 ok POST zappPipes Application/X-WWW-Form-Urlencoded b=x+y&a=1",
                run("request('POST', '" + url + "', 'Application/X-WWW-Form-Urlencoded', 'b=x%20y&a=1')", 2));
        // The same encoded text sent as `text/plain` arrives unchanged, so the rewrite at the call
        // above depends on the content type.
        assertEquals("state 4|200 ok POST zappPipes text/plain b=x%20y",
                run("request('POST', '" + url + "', 'text/plain', 'b=x%20y')", 2));
        // Nothing is expected to listen on loopback port 1, so only one entry is logged: an error
        // whose message mentions the refused connection.
        String error = run("request('GET', 'http://127.0.0.1:1/closed')", 1);
        assertTrue(error, error.startsWith("error ") && error.contains("refused"));
    }

    @Test
    public void eachRequestKeepsItsOwnMethodInAnyCaseAndOtherMethodsFail() throws Exception {
        XmlHttpRequestFunction.install(context);
        context.evaluateScript(SCRIPT);
        // Requests wait on the main looper, so the second request is opened before the first is sent.
        RxJavaHooks.setOnIOScheduler(scheduler -> AndroidSchedulers.mainThread());
        // Both requests are opened before either is sent. Even so, each keeps its own method and
        // content type, and the lowercase `get` goes out as `GET`.
        assertEquals("state 4|200 ok POST zappPipes text/plain a|state 4|200 ok GET zappPipes x/y ",
                run("request('POST', '" + url + "', 'text/plain', 'a'); request('get', '" + url + "', 'x/y')", 4));
        // An unsupported method logs a single error entry and no ready-state entry.
        assertEquals("error unsupported method PUT", run("request('PUT', '" + url + "')", 1));
    }
}
