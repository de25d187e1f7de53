/*
 * Adds ping-based keep-alive on top of WebSocketClientBase. Every open, ping, frame, pong and
 * heartbeat refreshes lastPongTime, which PingHandler compares against pingIntervalMs to decide
 * whether to ping. onOpen starts the ping cycle and both close callbacks cancel it, so subclasses
 * that override onOpen must call super to get pinging.
 */
package com.alrirex.android.sdk._internal;

import android.os.Handler;
import android.os.SystemClock;

import java.net.URI;
import java.nio.ByteBuffer;

/**
 * This class extends WebSocketClientBase adding ping/pong support. It keeps on recording the time
 * of the last received ping, pong or message. After the interval has passed without one, a ping is
 * sent to the server.
 */
abstract class PingingWebSocketClient extends WebSocketClientBase {
    /**
     * Margin added to every ping delay; it is static and shared by all clients.
     */
    static long PING_PERIOD_MS = 500;
    Handler handler = new PingHandler(this);
    long lastPongTime;
    /**
     * Stays 0 until a caller sets it; with 0, every check pings at once and re-arms after 500 ms.
     */
    long pingIntervalMs;

    PingingWebSocketClient(URI uri, ProtocolDraft draft) {
        super(uri, draft);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        handler.removeMessages(0);
    }

    @Override public final void onConnectionClose(WebSocketPeer conn, int code,
            String reason,
            boolean remote) {
        handler.removeMessages(0);
        super.onConnectionClose(conn, code, reason, remote);
    }

    @Override public final void onPing(WebSocketPeer conn, Frame ping) {
        lastPongTime = SystemClock.elapsedRealtime();
        super.onPing(conn, ping);
    }

    @Override public final void onFrame(Frame pong) {
        lastPongTime = SystemClock.elapsedRealtime();
        super.onFrame(pong);
    }

    @Override
    public void onOpen(HttpResponseReader response) {
        lastPongTime = SystemClock.elapsedRealtime();
        schedulePing();
    }

    final void schedulePing() {
        handler.sendEmptyMessageDelayed(0, pingIntervalMs + PING_PERIOD_MS);
    }

    @Override public final void onPong(WebSocketPeer conn, Frame frame) {
        lastPongTime = SystemClock.elapsedRealtime();
        ByteBuffer payload = frame.getPayload();
        if (payload != null) {
            try {
                // Reading a long at index 0 throws IndexOutOfBoundsException when the payload
                // holds fewer than 8 bytes; that case is reported through onError.
                long sentTime = payload.getLong(0);
                long delay = SystemClock.elapsedRealtime() - sentTime;
            } catch (IndexOutOfBoundsException ex) {
                onError(ex);
            }
        }
        super.onPong(conn, frame);
    }

    @Override
    public void onHeartbeat() {
        lastPongTime = SystemClock.elapsedRealtime();
    }
}
