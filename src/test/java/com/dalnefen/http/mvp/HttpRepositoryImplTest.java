/*
 * Checks that the repository binds, boots, queries and stops the service on the port it was built
 * with, and that after disconnect nothing more from the service reaches its listener.
 */
package com.dalnefen.http.mvp;

import static com.dalnefen.http.service.SimpleHttpServiceTest.freePort;
import static com.dalnefen.http.service.SimpleHttpServiceTest.idle;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dalnefen.http.service.SimpleHttpService;
import com.dalnefen.http.service.SimpleHttpServiceTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HttpRepositoryImplTest {

    @Test
    public void theRepositoryDrivesTheServiceOnItsPort() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SimpleHttpService service = SimpleHttpServiceTest.startService(activity).get();
        int port = freePort();
        SimpleHttpServiceTest.Recorder listener = new SimpleHttpServiceTest.Recorder();
        HttpRepository repository = new HttpRepositoryImpl(activity, port);
        repository.setListener(listener);

        repository.connect();
        idle();
        repository.bootup();
        idle();
        repository.info();
        idle();
        repository.shutdown();
        idle();
        // Shutdown reports false because state checks a server that stopServer has already
        // cleared.
        List<String> expected = List.of("bound true", "1 " + port + " true", "3 " + port + " true", "2 " + port + " false");
        assertEquals(expected, listener.events);

        repository.disconnect();
        idle();
        service.info(port);
        idle();
        // remove(int) takes out the fifth event and returns it. The list must then equal expected
        // again, which shows that the answer to info never arrived.
        assertEquals("bound false", listener.events.remove(expected.size()));
        assertEquals(expected, listener.events);
    }
}
