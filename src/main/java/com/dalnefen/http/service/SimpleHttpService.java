/*
 * Runs a NanoHTTPD SimpleWebServer over the app's files folder and reports its state through the
 * connector. Every bootup, shutdown and info call ends in exactly one send, even when starting
 * fails, so clients always get an answer. onDestroy stops the server before sending -30 with no
 * payload.
 */
package com.dalnefen.http.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.io.IOException;

import fi.iki.elonen.SimpleWebServer;

/**
 * The bound service: runs one HTTP server at a time that serves the files folder, and answers
 * its clients through the connector with what 1 (bootup), 2 (shutdown), 3 (info) and -30 (stopped).
 */
public class SimpleHttpService extends Service implements ISimpleHttpServiceClient {

    private String TAG = SimpleHttpService.class.getSimpleName();

    private SimpleHttpServiceConnector connector;
    private SimpleWebServer server;
    /**
     * The port of the latest bootup, which shutdown reports; 0 if bootup never ran.
     */
    private int port;

    @Override
    public void onCreate() {
        super.onCreate();
        connector = new SimpleHttpServiceConnector(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return connector.getBinder();
    }

    @Override
    public void onDestroy() {
        stopServer();
        connector.send(-30, null);
        super.onDestroy();
    }

    public void bootup(int port) {
        // Only one server lives at a time, so a repeated bootup frees the old port first.
        stopServer();
        this.port = port;
        // host null: all interfaces
        server = new SimpleWebServer(null, port, getFilesDir(), true);
        try {
            server.start();
        } catch (IOException e) {
            Log.e(TAG, "cannot listen on port " + port, e);
            // A failed start, such as on a taken port, leaves no server, so state reports false.
            server = null;
        }
        connector.send(1, state(port));
    }

    public void shutdown() {
        stopServer();
        connector.send(2, state(port));
    }

    public void info(int port) {
        connector.send(3, state(port));
    }

    private void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    private SimpleHttpInfo state(int port) {
        // True only when this server runs on the port asked about: with a server on 8080,
        // info(9090) answers 9090 not listening.
        return new SimpleHttpInfo(port, server != null && server.isAlive() && server.getListeningPort() == port);
    }
}
