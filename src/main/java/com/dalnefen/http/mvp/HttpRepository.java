/*
 * Declares starting, stopping and querying an HTTP server, setting a state listener, and
 * connecting or disconnecting.
 */
package com.dalnefen.http.mvp;

import com.dalnefen.http.service.ISimpleHttpServiceServer;

public interface HttpRepository {

    void bootup();

    void shutdown();

    void info();

    void setListener(ISimpleHttpServiceServer listener);

    void connect();

    void disconnect();
}
