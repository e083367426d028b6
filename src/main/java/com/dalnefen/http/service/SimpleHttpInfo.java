/*
 * An immutable pair: a port, and whether the service found its server listening on that port when
 * it built the snapshot.
 */
package com.dalnefen.http.service;

/**
 * The state of the HTTP server on one port, carried as obj with what 1 to 3.
 */
public final class SimpleHttpInfo {

    private final int port;
    private final boolean listening;

    public SimpleHttpInfo(int port, boolean listening) {
        this.port = port;
        this.listening = listening;
    }

    public int getPort() {
        return port;
    }

    public boolean isListening() {
        return listening;
    }
}
