package com.alrirex.android.sdk._internal;

/**
 * Cloud interface for establishing data connection between client SDK and cloud. Once connection
 * has been established it should provide mechanism for receiving data in callback function and
 * sending data to cloud.
 */
public interface CloudTransport {

    /**
     * Establishes connection with cloud.
     */
    void connect();

    /**
     * Sets who receives connection events; in WebSocketTransport a later call replaces the earlier
     * listener.
     */
    void setListener(WebSocketListener listener);

    /**
     * Sends data to cloud.
     *
     * @param data data to send
     */
    void send(byte[] data);

    /**
     * Closes the connection with cloud.
     */
    void close();

    /**
     * Reports the connection state; NoOpWebSocketTransport always returns true.
     */
    boolean isOpen();
}
