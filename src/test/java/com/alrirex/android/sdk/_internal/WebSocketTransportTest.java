/*
 * Checks WebSocketTransport against a Java-WebSocket server on a free local port. The transport
 * must open, send and receive binary frames, and answer a ping with a pong. It must also report a
 * server-side close to its listener. Server and listener callbacks feed blocking queues and
 * latches that the test waits on with five-second limits, since each event arrives on a network
 * thread. The setup waits for onStart before any client connects, and the teardown stops the
 * server, allowing one second for connections to close.
 */
package com.alrirex.android.sdk._internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.java_websocket.WebSocket;
import org.java_websocket.framing.Framedata;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WebSocketTransportTest {

    /**
     * Holds the server's end of each connection, so the test can send, ping and close from that
     * side.
     */
    private final BlockingQueue<WebSocket> serverConnections = new LinkedBlockingQueue<>();
    /**
     * Binary frames the server received, copied out of their buffers.
     */
    private final BlockingQueue<byte[]> serverMessages = new LinkedBlockingQueue<>();
    private final CountDownLatch serverStarted = new CountDownLatch(1);
    /**
     * Counted down once the server receives a pong in answer to its ping.
     */
    private final CountDownLatch serverGotPong = new CountDownLatch(1);
    private WebSocketServer server;

    @Before
    public void startServer() throws Exception {
        // Binding to port 0 lets the system choose; after start, server.getPort() returns the port
        // actually bound.
        server = new WebSocketServer(new InetSocketAddress("127.0.0.1", 0)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
                serverConnections.add(conn);
            }

            @Override
            public void onMessage(WebSocket conn, ByteBuffer message) {
                serverMessages.add(bytes(message));
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
            }

            @Override
            public void onWebsocketPong(WebSocket conn, Framedata pong) {
                serverGotPong.countDown();
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
            }

            @Override
            public void onStart() {
                serverStarted.countDown();
            }
        };
        server.start();
        // onStart runs on the server's own thread; waiting for it means the port is bound before
        // the client connects.
        assertTrue(serverStarted.await(5, TimeUnit.SECONDS));
    }

    @After
    public void stopServer() throws Exception {
        server.stop(1000);
    }

    @Test
    public void sendsAndReceivesBytesAnswersAPingAndPassesOnTheClose() throws Exception {
        WebSocketTransport transport = new WebSocketTransport(new ServiceConfig(),
                URI.create("ws://127.0.0.1:" + server.getPort()));
        final CountDownLatch opened = new CountDownLatch(1);
        final BlockingQueue<byte[]> messages = new LinkedBlockingQueue<>();
        final BlockingQueue<String> closes = new LinkedBlockingQueue<>();
        // Each listener event goes into its own latch or queue, so the test thread can wait for it
        // in order.
        transport.setListener(new WebSocketListener() {
            @Override
            public void onOpen() {
                opened.countDown();
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                closes.add(code + " " + reason + " " + remote);
            }

            @Override
            public void onMessage(ByteBuffer event) {
                messages.add(bytes(event));
            }

            @Override
            public void onHandshake() {
            }
        });

        transport.connect();
        // The opened latch waits for the listener's onOpen, and only then is isOpen checked.
        assertTrue(opened.await(5, TimeUnit.SECONDS));
        assertTrue(transport.isOpen());
        // The server's end is taken after the client has opened, so the server's onOpen has had
        // its five seconds to run.
        WebSocket serverSide = serverConnections.poll(5, TimeUnit.SECONDS);

        // Three bytes sent by the client must reach the server unchanged.
        transport.send(new byte[] {1, 2, 3});
        assertArrayEquals(new byte[] {1, 2, 3}, serverMessages.poll(5, TimeUnit.SECONDS));

        // Bytes sent by the server must arrive unchanged through the listener's onMessage.
        serverSide.send(new byte[] {4, 5});
        assertArrayEquals(new byte[] {4, 5}, messages.poll(5, TimeUnit.SECONDS));

        // No listener method handles pings, so the pong the server counts must come from the
        // transport or its library.
        serverSide.sendPing();
        assertTrue(serverGotPong.await(5, TimeUnit.SECONDS));

        // The server's close code 1000 and reason "bye" must reach onClose with remote true, since
        // the server began the close; afterwards isOpen is false.
        serverSide.close(1000, "bye");
        assertEquals("1000 bye true", closes.poll(5, TimeUnit.SECONDS));
        assertFalse(transport.isOpen());
    }

    /**
     * Copies the readable bytes through a duplicate, so the original buffer's position is left
     * where it was.
     */
    private static byte[] bytes(ByteBuffer buffer) {
        byte[] bytes = new byte[buffer.remaining()];
        buffer.duplicate().get(bytes);
        return bytes;
    }
}
