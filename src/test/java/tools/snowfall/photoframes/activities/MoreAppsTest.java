package tools.snowfall.photoframes.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The more-apps server is not rebuilt: this test serves its answer on loopback and points the
 * JVM's HTTP proxy at it.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {

    private HttpServer server;
    private String answer;
    private String path;

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            path = exchange.getRequestURI().toString();
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stop() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private void fetch(String served) throws InterruptedException {
        answer = served;
        Global.AdData.arrAdDataExit1 = null;
        MoreApps.getAppInfo();
        for (int i = 0; i < 200 && Global.AdData.arrAdDataExit1 == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(Global.AdData.arrAdDataExit1);
    }

    @Test
    public void getAppInfoKeepsResultsOnlyWhenTheUserIsFound() throws Exception {
        fetch("{\"d\":{\"User\":\"Found\",\"result\":["
                + "{\"App_Name\":\"One\",\"Link\":\"com.one\",\"Icon\":\"http://i/1.png\"},"
                + "{\"App_Name\":\"Two\",\"Link\":\"com.two\",\"Icon\":\"http://i/2.png\"}]}}");
        assertEquals("http://moreapps.example/api/all/applist/15", path);
        assertEquals(2, Global.AdData.arrAdDataExit1.size());
        Global.AdData second = Global.AdData.arrAdDataExit1.get(1);
        assertEquals("Two", second.app_name);
        assertEquals("com.two", second.package_name);
        assertEquals("http://i/2.png", second.app_icon);

        fetch("{\"d\":{\"User\":\"not found\",\"result\":[{\"App_Name\":\"One\",\"Link\":\"l\",\"Icon\":\"i\"}]}}");
        assertEquals(0, Global.AdData.arrAdDataExit1.size());

        fetch("not json");
        assertEquals(0, Global.AdData.arrAdDataExit1.size());
    }
}
