/*
 * Implements CloudTransport over a WebSocketTransportClient built in the constructor. The
 * constructor also fixes the ping interval and, for wss URIs, prepares an SSL socket carrying the
 * host name. connect starts the client on its own thread, and send, close and isOpen act on the
 * client's connection. Connection events reach the listener through WebSocketTransportClient,
 * which reads the listener field each time.
 */
package com.alrirex.android.sdk._internal;

import android.annotation.TargetApi;
import android.net.SSLCertificateSocketFactory;
import android.os.Build;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URI;
import java.nio.ByteBuffer;

import javax.net.ssl.SSLSocket;

import org.java_websocket.framing.CloseFrame;

/**
 * Implementation of {@link CloudTransport} that connects to a web socket endpoint
 * and calls listener for connection events.
 */
public final class WebSocketTransport implements CloudTransport {
    private static String TAG = "IAWire";
    WebSocketListener listener = null;
    private URI uri;
    private ConnectionSettings settings;
    private WebSocketTransportClient client;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1) public WebSocketTransport(final ServiceConfig config, URI uri)
            throws IOException {
        this.uri = uri;
        settings = config.connectionSettings;
        client = new WebSocketTransportClient(this, uri);

        // Pings after 120000 ms without a pong. If the connection is already open, pinging starts
        // here; otherwise onOpen starts it.
        client.pingIntervalMs = 120000L;
        if (client.connection.isOpen()) {
            if (client.pingIntervalMs > 0) {
                client.schedulePing();
            } else {
                client.handler.removeMessages(0);
            }
        }

        // The check is case-sensitive, so only schemes starting with lowercase wss get the SSL
        // socket; other schemes leave client.socket unset.
        boolean https = uri.getScheme() != null && uri.getScheme().startsWith("wss");
        if (https) {
            String host = uri.getHost();
            SSLCertificateSocketFactory factory = (SSLCertificateSocketFactory)
                    SSLCertificateSocketFactory.getDefault(0);
            SSLSocket socket = (SSLSocket) factory.createSocket();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // Setting the host name on the socket lets the TLS handshake send it as the server
                // name.
                factory.setHostname(socket, host);
            } else {
                // below API 17 the host name is set through reflection
                try {
                    final Method setHostnameMethod = socket.getClass().getMethod("setHostname", String.class);
                    setHostnameMethod.invoke(socket, host);
                } catch (Exception e) {
                    // A failed reflective call aborts construction with IllegalStateException.
                    throw new IllegalStateException(e);
                }
            }
            if (client.socket != null) {
                throw new IllegalStateException("socket has already been set");
            }
            client.socket = socket;
        }
    }

    @Override
    public void connect() {
        // The client thread can be started only once; a second connect throws.
        if (client.clientThread != null) {
            throw new IllegalStateException("WebSocketClient objects are not reuseable");
        }
        client.clientThread = new Thread(client);
        client.clientThread.start();
    }

    @Override
    public void setListener(WebSocketListener listener) {
        this.listener = listener;
    }

    @Override
    public void send(byte[] event) {
        WebSocketConnection connection = client.connection;
        ByteBuffer buffer = ByteBuffer.wrap(event);
        if (buffer == null) {
            throw new IllegalArgumentException("Cannot send 'null' data to a WebSocketImpl.");
        }
        // The flag tells the draft whether this end is the client, which decides frame masking.
        connection.sendFrames(connection.draft.createFrames(buffer,
                connection.role == WebSocketPeer.Role.CLIENT));
    }

    @Override
    public void close() {
        if (client.clientThread != null) {
            // Does nothing if connect() was never called.
            client.connection.close(CloseFrame.NORMAL, "", false);
        }
    }

    @Override
    public boolean isOpen() {
        return client.connection.isOpen();
    }
}
