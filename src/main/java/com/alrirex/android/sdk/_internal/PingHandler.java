/*
 * Drives keep-alive pings for a PingingWebSocketClient from handler messages with what 0. Each
 * message checks how long it has been since the last pong. Once pingIntervalMs has passed, it
 * sends a ping whose payload carries the send time; otherwise it re-arms for the remaining time.
 * PING_PERIOD_MS is always added to the delay.
 */
package com.alrirex.android.sdk._internal;

import android.os.Message;
import android.os.SystemClock;

import org.java_websocket.exceptions.InvalidDataException;

import java.nio.ByteBuffer;

final class PingHandler extends WeakReferenceHandler {
    protected PingHandler(PingingWebSocketClient ref) {
        super(ref);
    }

    // Sends a ping once the interval has passed since the last pong, otherwise waits for the rest.
    @Override protected final void handleMessage(Object ref, Message msg) {
        PingingWebSocketClient client = (PingingWebSocketClient) ref;
        long timeSinceLastPong = SystemClock.elapsedRealtime() - client.lastPongTime;
        if (timeSinceLastPong >= client.pingIntervalMs) {
            try {
                if (client.connection.isOpen()) {
                    BasicFrame ping = new BasicFrame(Opcode.PING);
                    ping.setFin(true);
                    ByteBuffer payload = ByteBuffer.allocate(64);
                    // The first 8 bytes hold the send time, which onPong reads back at index 0.
                    payload.putLong(0, SystemClock.elapsedRealtime());
                    ping.setPayload(payload);
                    client.sendFrame(ping);
                }
            } catch (InvalidDataException ex) {
                client.onError(ex);
            }
            client.handler.sendEmptyMessageDelayed(0,
                    client.pingIntervalMs + PingingWebSocketClient.PING_PERIOD_MS);
        } else {
            // Example: an interval of 120000 ms with the last pong 100000 ms ago gives a delay of
            // 20000 + 500 = 20500 ms.
            long remaining = client.pingIntervalMs - timeSinceLastPong;
            client.handler.sendEmptyMessageDelayed(0, remaining + PingingWebSocketClient.PING_PERIOD_MS);
        }
    }
}
