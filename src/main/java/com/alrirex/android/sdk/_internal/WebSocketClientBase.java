package com.alrirex.android.sdk._internal;

import org.java_websocket.WebSocket;
import org.java_websocket.WebSocketImpl;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.framing.Framedata;
import org.java_websocket.framing.FramedataImpl1;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.Handshakedata;
import org.java_websocket.handshake.ServerHandshake;

import java.net.Socket;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Iterator;

/**
 * A WebSocket client on Java-WebSocket's, which does the handshake, the framing and the socket
 * threads. It passes the library's events on to this package's hooks with the package's frames,
 * connection and HTTP messages, and answers pings with pongs.
 */
public abstract class WebSocketClientBase extends WebSocketClient {
    WebSocketConnection connection;
    /** A socket to connect through instead of a new plain one (set for wss), or null. */
    Socket socket;
    /** The thread that runs this client, from connect until the connection ends. */
    Thread clientThread;

    WebSocketClientBase(URI uri, ProtocolDraft draft) {
        super(uri, draft.draft);
        // PingingWebSocketClient keeps the connection alive, so the library's own pings are off.
        setConnectionLostTimeout(0);
        connection = new WebSocketConnection((WebSocketImpl) getConnection(), draft,
                WebSocketPeer.Role.CLIENT);
    }

    /** Connects, then reads the connection until it ends. */
    @Override
    public void run() {
        if (socket != null) {
            setSocket(socket);
        }
        super.run();
    }

    public abstract void onOpen(HttpResponseReader response);

    public void onHandshakeSent(WebSocketPeer conn, HttpRequestReader request) {
    }

    /**
     * Each whole message received, as one frame: Java-WebSocket joins a message's fragments
     * itself.
     */
    public void onFrame(Frame frame) {
    }

    public void onPing(WebSocketPeer conn, Frame ping) {
        BasicFrame pong = new BasicFrame(Opcode.PONG);
        pong.setFin(true);
        pong.setPayload(ping.getPayload());
        try {
            sendFrame(pong);
        } catch (InvalidDataException e) {
            onError(e);
        }
    }

    public void onPong(WebSocketPeer conn, Frame pong) {
    }

    /** The closing handshake has begun; onClose follows when the connection has ended. */
    public void onConnectionClose(WebSocketPeer conn, int code, String reason, boolean remote) {
    }

    /** A hook for signs of life other than frames; this client reports none. */
    public void onHeartbeat() {
    }

    public void sendFrame(Frame frame) throws InvalidDataException {
        FramedataImpl1 data = FramedataImpl1.get(
                org.java_websocket.enums.Opcode.valueOf(frame.getOpcode().name()));
        data.setFin(frame.isFin());
        data.setTransferemasked(frame.isMasked());
        data.setPayload(frame.getPayload());
        data.isValid();
        connection.sendFrames(Collections.<Framedata>singletonList(data));
    }

    @Override
    public final void onOpen(ServerHandshake handshake) {
        HttpResponse response = new HttpResponse();
        copy(handshake, response);
        response.setStatusCode(handshake.getHttpStatus());
        response.setReasonPhrase(handshake.getHttpStatusMessage());
        onOpen(response);
    }

    @Override
    public final void onWebsocketHandshakeSentAsClient(WebSocket conn, ClientHandshake handshake) {
        HttpRequest request = new HttpRequest();
        copy(handshake, request);
        request.setResourceDescriptor(handshake.getResourceDescriptor());
        onHandshakeSent(connection, request);
    }

    @Override
    public void onMessage(ByteBuffer message) {
        onFrame(frame(Opcode.BINARY, message));
    }

    /** Text is not part of this package's protocol; a text message only counts as a frame. */
    @Override
    public void onMessage(String message) {
        onFrame(frame(Opcode.TEXT, ByteBuffer.wrap(TextCodec.encodeUtf8(message))));
    }

    @Override
    public final void onWebsocketPing(WebSocket conn, Framedata ping) {
        onPing(connection, frame(Opcode.PING, ping.getPayloadData()));
    }

    @Override
    public final void onWebsocketPong(WebSocket conn, Framedata pong) {
        onPong(connection, frame(Opcode.PONG, pong.getPayloadData()));
    }

    @Override
    public final void onWebsocketClosing(WebSocket conn, int code, String reason, boolean remote) {
        onConnectionClose(connection, code, reason, remote);
    }

    private static Frame frame(Opcode opcode, ByteBuffer payload) {
        BasicFrame frame = new BasicFrame(opcode);
        frame.setFin(true);
        frame.setPayload(payload);
        return frame;
    }

    private static void copy(Handshakedata from, HttpMessage to) {
        for (Iterator<String> names = from.iterateHttpFields(); names.hasNext(); ) {
            String name = names.next();
            to.putHeader(name, from.getFieldValue(name));
        }
        to.setContent(from.getContent());
    }
}
