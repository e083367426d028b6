package com.dalnefen.http.service;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

public final class SimpleHttpServiceClient implements ISimpleHttpServiceClient {

    private String TAG = SimpleHttpServiceClient.class.getSimpleName();

    /**
     * Static, so every instance shares it, and any instance's connection callbacks overwrite or
     * clear it for all.
     */
    private static Messenger serviceMessenger = null;

    private final Messenger messenger;
    private final Activity parent;
    private boolean bound;

    private ServiceConnection connection = new ServiceConnection() {

        public void onServiceConnected(ComponentName className, IBinder service) {
            serviceMessenger = new Messenger(service);
            // Set before sending -10, because send silently drops any message while bound is
            // false.
            bound = true;
            Log.d(TAG, "service connected");
            // indicate that we are now bound to the service
            Message message = Message.obtain(null, -10);
            send(message);
        }

        public void onServiceDisconnected(ComponentName className) {
            serviceMessenger = null;
            Log.d(TAG, "service disconnected");
        }
    };

    /**
     * Hide the constructor to control how the instance is created.
     */
    private SimpleHttpServiceClient(Activity activity, ISimpleHttpServiceServer stub) {
        this.parent = activity;
        this.messenger = new Messenger(new SimpleHttpServiceClientHandler(stub));
    }

    public static SimpleHttpServiceClient createStub(Activity context, ISimpleHttpServiceServer server) {
        return new SimpleHttpServiceClient(context, server);
    }


    public void disconnect() {
        // -20 goes out only while the messenger is live, so the service drops this client from its
        // list before the unbind.
        if (bound) {
            // indicate that we are now unbinding from the service
            if (serviceMessenger != null) {
                Message message = Message.obtain(null, -20);
                send(message);
            }
            // unbind
            parent.unbindService(connection);
            bound = false;
            Log.d(TAG, "disconnecting..");
        }
    }

    public void connect() {
        // bound is true from a granted bindService on, so disconnect unbinds even before
        // onServiceConnected.
        if (!bound) {
            // bind to service
            bound = parent.bindService(new Intent(parent, SimpleHttpService.class), connection, Context.BIND_AUTO_CREATE);
            Log.d(TAG, "connecting..");
        } else {
            Log.d(TAG, "not bound not connecting..");
        }
    }

    // used internally to send messages to service
    private boolean send(Message message) {
        if (bound && serviceMessenger != null) {
            try {
                // The service keeps replyTo as this client's address for its later broadcasts.
                message.replyTo = messenger;
                serviceMessenger.send(message);
                return true;
            } catch (RemoteException e) {
                Log.e(TAG, "error sending message: ", e);
                return false;
            }
        }
        // False means the message was dropped: while unbound, while the service is gone, or after a
        // RemoteException.
        return false;
    }

    public void bootup(int port){
        // The port travels boxed in obj, and the service casts it back to Integer.
        Message message = Message.obtain(null, 12, port);
        send(message);
    }

    public void shutdown(){
        Message message = Message.obtain(null, 14, null);
        send(message);
    }

    public void info(int port){
        Message message = Message.obtain(null, 16, port);
        send(message);
    }

}
