/*
 * Runs the service for a set time so it can be reached from outside the test, with a front end
 * that prints every state callback. Robolectric's main looper is paused, so each repository call
 * is delivered only at the following idle(). The web server's own threads keep serving while the
 * test thread sleeps. Port and duration come from system properties and default to 8080 and 30
 * seconds.
 */
package com.dalnefen.http;

import static com.dalnefen.http.service.SimpleHttpServiceTest.idle;

import android.app.Activity;

import com.dalnefen.http.mvp.HttpRepository;
import com.dalnefen.http.mvp.HttpRepositoryImpl;
import com.dalnefen.http.service.ISimpleHttpServiceServer;
import com.dalnefen.http.service.SimpleHttpInfo;
import com.dalnefen.http.service.SimpleHttpService;
import com.dalnefen.http.service.SimpleHttpServiceTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/**
 * The start: Robolectric hosts the service as Android would, and a front end drives it through
 * the repository. mvn -q test -Dtest=SimpleHttpServiceExample -Dport=8080 -Dseconds=30
 */
@RunWith(RobolectricTestRunner.class)
public class SimpleHttpServiceExample {

    @Test
    public void serve() throws InterruptedException {
        int port = Integer.getInteger("port", 8080);
        int seconds = Integer.getInteger("seconds", 30);

        // Android's part: the Activity, and the service that its bindService reaches
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Registers the service's binder so that the repository's bindService reaches it.
        ServiceController<SimpleHttpService> service = SimpleHttpServiceTest.startService(activity);

        // the front end's part
        ISimpleHttpServiceServer listener = new ISimpleHttpServiceServer() {
            public void onHttpServerStateChanged(int what, SimpleHttpInfo info) {
                System.out.println("state " + what + ": port " + info.getPort()
                        + (info.isListening() ? " listening" : " not listening"));
            }

            public void onBoundServiceConnectionChanged(boolean connected) {
                System.out.println(connected ? "bound" : "not bound");
            }
        };
        HttpRepository repository = new HttpRepositoryImpl(activity, port);
        repository.setListener(listener);
        repository.connect();
        idle();
        repository.bootup();
        idle();
        repository.info();
        idle();
        System.out.println("serving " + service.get().getFilesDir() + " for " + seconds + " s");
        // The long keeps seconds times 1000 from overflowing int when a large value is given.
        Thread.sleep(seconds * 1000L);
        repository.shutdown();
        idle();
        repository.disconnect();
        idle();
        // Destroying runs onDestroy, which sends -30 to any clients still registered.
        service.destroy();
        idle();
    }
}
