/*
 * Tests the service with two clients bound through Robolectric: every answer reaches each
 * registered client, unbinding or a lost connection stops delivery, and destroying the service
 * reports unbound. The static helpers are shared with the other tests. startService wires the
 * binder into bindService, idle delivers queued work, and freePort picks a port. Because the main
 * looper is paused, each step is followed by idle() before its events are checked.
 */
package com.dalnefen.http.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SimpleHttpServiceTest {

    /** Writes down every callback as "bound true" or "what port listening". */
    public static class Recorder implements ISimpleHttpServiceServer {
        public final List<String> events = new ArrayList<>();

        public void onHttpServerStateChanged(int what, SimpleHttpInfo info) {
            events.add(what + " " + info.getPort() + " " + info.isListening());
        }

        public void onBoundServiceConnectionChanged(boolean connected) {
            events.add("bound " + connected);
        }
    }

    /** Does the host's part: creates the service and hands its binder to bindService. */
    public static ServiceController<SimpleHttpService> startService(Activity activity) {
        ServiceController<SimpleHttpService> controller = Robolectric.buildService(SimpleHttpService.class).create();
        // Robolectric hands this binder to bindService calls for this intent, as the system would
        // after binding.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(activity, SimpleHttpService.class),
                new ComponentName(activity, SimpleHttpService.class),
                controller.get().onBind(null));
        return controller;
    }

    public static void idle() {
        // Runs every task queued so far on the main looper, including posted messages and binding
        // callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static int freePort() throws IOException {
        // Port 0 lets the system choose a free port. The socket is closed on return, so the
        // service can then take that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    private ServiceController<SimpleHttpService> controller;
    private final Recorder first = new Recorder();
    private final Recorder second = new Recorder();
    private SimpleHttpServiceClient firstClient;
    private SimpleHttpServiceClient secondClient;

    @Before
    public void bindTwoClients() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        controller = startService(activity);
        firstClient = SimpleHttpServiceClient.createStub(activity, first);
        secondClient = SimpleHttpServiceClient.createStub(activity, second);
        // both bind in one go, so their registrations are queued together
        firstClient.connect();
        secondClient.connect();
        idle();
        // Only second's bind event is asserted. Both lists are emptied so that each test sees only
        // its own events.
        first.events.clear();
        assertEquals(List.of("bound true"), second.events);
        second.events.clear();
    }

    @After
    public void stopServer() {
        // Stops any server a test left running so that its port is released; shutdown still sends
        // state 2 to the clients.
        controller.get().shutdown();
    }

    @Test
    public void bootupServesTheFilesFolderToEveryClientUntilShutdown() throws Exception {
        int port = freePort();
        File file = new File(controller.get().getFilesDir(), "hello.txt");
        Files.writeString(file.toPath(), "hello");

        firstClient.bootup(port);
        idle();
        assertEquals(List.of("1 " + port + " true"), first.events);
        assertEquals(List.of("1 " + port + " true"), second.events);
        // Fetches the file over real HTTP to prove that the server serves the service's files
        // folder.
        try (var in = new URL("http://127.0.0.1:" + port + "/hello.txt").openStream()) {
            assertArrayEquals("hello".getBytes(), in.readAllBytes());
        }

        secondClient.info(port);
        idle();
        // Index 1, because first already holds the bootup event: an info sent by one client is
        // answered to both.
        assertEquals("3 " + port + " true", first.events.get(1));

        firstClient.shutdown();
        idle();
        assertEquals(List.of("1 " + port + " true", "3 " + port + " true", "2 " + port + " false"), second.events);
        // Nothing listens any more, so the connection is refused.
        assertThrows(ConnectException.class, () -> new Socket("127.0.0.1", port).close());
    }

    @Test
    public void bootupOnATakenPortAnswersNotListening() throws Exception {
        // Keeps the port bound for the whole bootup so that the server's start fails.
        try (ServerSocket taken = new ServerSocket(0)) {
            firstClient.bootup(taken.getLocalPort());
            idle();
            assertEquals(List.of("1 " + taken.getLocalPort() + " false"), first.events);
        }
    }

    @Test
    public void aDisconnectedClientHearsNoMore() {
        firstClient.disconnect();
        idle();
        assertEquals(List.of("bound false"), first.events);
        assertEquals(List.of(), second.events);

        // Called on the service itself because firstClient is unbound; only second still receives
        // the answer.
        controller.get().info(8080);
        idle();
        assertEquals(List.of("bound false"), first.events);
        assertEquals(List.of("3 8080 false"), second.events);
    }

    @Test
    public void aClientWhoseServiceDiedDropsItsCommands() {
        // what the system calls when the service's process dies
        shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().get(0).onServiceDisconnected(null);
        firstClient.info(8080);
        idle();
        // No answer arrives, and no bound false event is reported either.
        assertEquals(List.of(), first.events);
    }

    @Test
    public void destroyingTheServiceTellsClientsTheyAreUnbound() {
        // Destroy runs onDestroy, whose -30 message each client reports as unbound.
        controller.destroy();
        idle();
        assertEquals(List.of("bound false"), first.events);
        assertEquals(List.of("bound false"), second.events);
    }
}
