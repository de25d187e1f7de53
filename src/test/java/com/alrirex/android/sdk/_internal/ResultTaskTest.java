/*
 * Checks ResultTask over an HttpCall against a JDK HttpServer on a free local port. get() runs the
 * call and returns an IAResult directly, while setCallback delivers the result on the given
 * looper, here a dedicated HandlerThread. Only /venue has a handler, so any other path gets the
 * server's own 404 Not Found. The test expects that response to come back as an http error.
 */
package com.alrirex.android.sdk._internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.HandlerThread;
import android.os.Looper;

import com.alrirex.android.sdk.resources.IAResult;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ResultTaskTest {

    /**
     * Returns the raw response body unchanged, so the tests see exactly what the server sent.
     */
    private static final ResponseConverter<String> BODY = new ResponseConverter<String>() {
        @Override
        public String convert(RawResponse response) throws java.io.IOException {
            return response.getBody();
        }
    };

    private HttpServer server;
    private HandlerThread resultThread;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which url() reads back from the bound address;
        // a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/venue", exchange -> {
            byte[] body = "{\"name\":\"Centre\"}".getBytes(StandardCharsets.UTF_8);
            // Giving the exact byte count sends a fixed Content-Length rather than a chunked body.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        resultThread = new HandlerThread("results");
        resultThread.start();
    }

    @After
    public void tearDown() {
        resultThread.quit();
        // A delay of 0 closes the server without waiting for open exchanges.
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Test
    public void getReturnsTheResponseAndTheCallbackGetsTheErrorOnItsLooper() throws Exception {
        IAResult<String> venue = new ResultTask<>(new HttpCall<>(url("/venue"), BODY)).get();
        assertTrue(venue.isSuccess());
        assertEquals("{\"name\":\"Centre\"}", venue.getResult());

        final BlockingQueue<Object[]> delivered = new LinkedBlockingQueue<>();
        // The callback records the looper it ran on, so the test can check that delivery happened
        // on resultThread and not on the calling thread.
        new ResultTask<>(new HttpCall<>(url("/missing"), BODY)).setCallback(
                result -> delivered.add(new Object[] {result, Looper.myLooper()}), resultThread.getLooper());

        // Waits up to five seconds for the callback to put its result and looper on the queue.
        Object[] missing = delivered.poll(5, TimeUnit.SECONDS);
        IAResult<?> result = (IAResult<?>) missing[0];
        assertFalse(result.isSuccess());
        // A 404 must arrive as an error of kind "http" carrying the status and its reason phrase.
        assertEquals("http", result.getError().kind);
        assertEquals(404, result.getError().httpStatus);
        assertEquals("Not Found", result.getError().message);
        assertSame(resultThread.getLooper(), missing[1]);
    }
}
