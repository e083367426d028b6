/*
 * Adapts a front end's HttpRepository calls to a SimpleHttpServiceClient, always passing the port
 * fixed at construction to bootup and info. setListener must run before any other method, because
 * only it creates the client; connect then binds, and the other calls go to the bound service.
 */
package com.dalnefen.http.mvp;

import android.app.Activity;

import com.dalnefen.http.service.ISimpleHttpServiceServer;
import com.dalnefen.http.service.SimpleHttpServiceClient;

/**
 * Drives the service for a front end through a SimpleHttpServiceClient, on one port.
 */
public class HttpRepositoryImpl implements HttpRepository {

    private final Activity activity;
    private final int port;
    /**
     * Null until setListener runs.
     */
    private SimpleHttpServiceClient client;

    public HttpRepositoryImpl(Activity activity, int port) {
        this.activity = activity;
        this.port = port;
    }

    public void bootup() {
        client.bootup(port);
    }

    public void shutdown() {
        client.shutdown();
    }

    public void info() {
        client.info(port);
    }

    /**
     * The client's handler holds the listener weakly: the caller keeps its own reference.
     */
    public void setListener(ISimpleHttpServiceServer listener) {
        client = SimpleHttpServiceClient.createStub(activity, listener);
    }

    public void connect() {
        client.connect();
    }

    public void disconnect() {
        client.disconnect();
    }
}
