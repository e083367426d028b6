/*
 * Gives the service a binder backed by a Messenger, so incoming Messages reach
 * SimpleHttpServiceServerHandler, which calls the ISimpleHttpServiceClient implementation; send
 * builds a Message that the handler copies to every bound client.
 */
package com.dalnefen.http.service;

import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import java.util.ArrayList;

public final class SimpleHttpServiceConnector {
    private SimpleHttpServiceServerHandler handler;
    private final Messenger messenger;

    public SimpleHttpServiceConnector(ISimpleHttpServiceClient client) {
        handler = new SimpleHttpServiceServerHandler(client);
        messenger = new Messenger(handler);
    }

    public IBinder getBinder() {
        return messenger.getBinder();
    }

    public void send(int what, Object obj) {
        Message message = Message.obtain(null, what);
        message.obj = obj;
        // delegate to the handler to send the message
        handler.send(message);
    }

    ArrayList<Messenger> getClients(){
        return handler.getClients();
    }
}
