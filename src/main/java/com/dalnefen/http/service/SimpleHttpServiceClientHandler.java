/*
 * Runs on the client side and turns Messages from the service into calls on the listener, which it
 * holds only weakly so that this handler does not keep it alive. Codes 1 to 3 pass their state
 * code and SimpleHttpInfo on, while the negative codes report bound or unbound.
 */
package com.dalnefen.http.service;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class SimpleHttpServiceClientHandler extends Handler {

    private final WeakReference<ISimpleHttpServiceServer> reference;

    public SimpleHttpServiceClientHandler(ISimpleHttpServiceServer stub) {
        this.reference = new WeakReference<>(stub);
    }

    @Override
    public void handleMessage(Message msg) {
        ISimpleHttpServiceServer stub = reference.get();
        // Once the listener has been collected, every message is dropped here, including unknown
        // codes, which then never reach super.
        if (stub != null) {
            switch (msg.what) {
                case 1:
                    stub.onHttpServerStateChanged(1, (SimpleHttpInfo) msg.obj);
                    break;
                case 2:
                    stub.onHttpServerStateChanged(2, (SimpleHttpInfo) msg.obj);
                    break;
                case 3:
                    stub.onHttpServerStateChanged(3, (SimpleHttpInfo) msg.obj);
                    break;
                // The service sends -20 only to the client that is leaving, as its unbind
                // acknowledgement.
                case -20: // unbound
                case -30: // service stopped
                    stub.onBoundServiceConnectionChanged(false); // disconnect
                    break;
                case -10: // bound
                    stub.onBoundServiceConnectionChanged(true); // bind
                    break;
                default:
                    super.handleMessage(msg);
            }// switch
        }// if reference not empty
    }
}
