package com.dalnefen.http.service;

import android.app.Service;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SimpleHttpServiceServerHandler extends Handler {

    private final WeakReference<ISimpleHttpServiceClient> reference;
    /**
     * Filled by -10 and emptied by -20 or by a failed send.
     */
    private final ArrayList<Messenger> clients = new ArrayList<>();

    public SimpleHttpServiceServerHandler(ISimpleHttpServiceClient client) {
        this.reference = new WeakReference<>(client);
    }

    @Override
    public void handleMessage(Message msg) {
        ISimpleHttpServiceClient client = reference.get();
        if (client != null) {
            switch (msg.what) {
                case -10: // bound: sets up the client
                    // A client that sends -10 twice is listed twice and gets every broadcast
                    // twice.
                    clients.add(msg.replyTo);
                    // Acknowledges service binding back to client
                    Message bound = Message.obtain(null, -10);
                    // The acknowledgement reaches every registered client, not only the one that
                    // bound.
                    send(bound);
                    break;
                case -20: // unbound
                    clients.remove(msg.replyTo);
                    // Acknowledges service unbinding back to the leaving client alone
                    Message unbound = Message.obtain(null, -20);
                    try {
                        msg.replyTo.send(unbound);
                    } catch (RemoteException e) {
                        // the leaving client is gone already
                    }
                    break;
                case -30: // service stopped
                    ((Service) client).stopSelf();
                    break;
                case 16:
                    // obj must be an Integer port; a null obj throws NullPointerException on
                    // unboxing.
                    client.info((Integer) msg.obj);
                    break;
                case 12:
                    client.bootup((Integer) msg.obj);
                    break;
                case 14:
                    client.shutdown();
                    break;
                default:
                    super.handleMessage(msg);
            }// switch
        }// if reference not empty
    }

    public void send(Message message) {
        // Each client gets its own copy, since a sent Message is in use until it is handled. A
        // client whose send throws is dropped, and i steps back so the next entry is not skipped.
        for (int i = 0; i < clients.size(); i++) {
            try {
                clients.get(i).send(Message.obtain(message));
            } catch (Exception e) {
                clients.remove(i);
                i--;
            }
        }
    }

    ArrayList<Messenger> getClients(){
        return this.clients;
    }

}
