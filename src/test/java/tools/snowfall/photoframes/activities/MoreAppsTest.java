/*
 * Checks that MoreApps.getAppInfo fetches the promoted-app list over HTTPS and fills
 * Global.AdData.arrAdDataExit1. Before each test, serve makes a fresh key pair with the JDK
 * keytool, installs a TLS context built from it as the default HttpsURLConnection factory, and
 * starts a loopback thread that answers as a proxy. stop closes that socket and restores the
 * factory and the proxy properties. fetch sets the reply, clears the list and polls until the app
 * code stores a new one.
 */
package tools.snowfall.photoframes.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The more-apps server is not rebuilt: this test answers on loopback as an HTTPS proxy that ends
 * the tunnel itself, with a certificate for the server's name that only this test trusts.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {

    /**
     * Password for both the keystore file and its private key; keytool is given the same text.
     */
    private static final char[] PASS = "changeit".toCharArray();

    private ServerSocket proxy;
    /**
     * Captured when the test instance is built, before serve replaces the default factory, so stop
     * can put it back.
     */
    private SSLSocketFactory previous = HttpsURLConnection.getDefaultSSLSocketFactory();
    /**
     * Written by fetch on the test thread and read by the proxy thread.
     */
    private String answer;
    /**
     * Filled by the proxy thread with the first line of the CONNECT request.
     */
    private String tunnel;
    /**
     * Filled by the proxy thread with the first line of the decrypted HTTP request.
     */
    private String path;

    @Before
    public void serve() throws Exception {
        File store = new File(System.getProperty("java.io.tmpdir"), "moreapps.p12");
        // Removed first so keytool starts from an empty store; an alias that already exists would
        // make -genkeypair fail.
        store.delete();
        // Blocks until keytool finishes. The certificate's subject alternative name matches the
        // host that the app's CONNECT names, so hostname verification passes.
        new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore",
                store.getPath(), "-storepass", "changeit", "-keyalg", "RSA", "-dname", "CN=moreapps.example",
                "-ext", "SAN=dns:moreapps.example").inheritIO().start().waitFor();
        KeyStore keys = KeyStore.getInstance(store, PASS);
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASS);
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The same store serves as the trust store, so the freshly generated self-signed
        // certificate is the only issuer this factory accepts.
        trustManagers.init(keys);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        SSLSocketFactory trusted = tls.getSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(trusted);

        // Port 0 lets the OS pick a free port, and binding to loopback keeps the proxy off other
        // interfaces.
        proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            while (!proxy.isClosed()) {
                try (Socket client = proxy.accept()) {
                    // The client first sends a CONNECT line naming the target host. The proxy
                    // records it and answers 200, after which the client starts TLS on the same
                    // socket.
                    tunnel = readHead(client);
                    client.getOutputStream().write("HTTP/1.1 200 OK\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    // Wraps the already connected plain socket in TLS without closing it
                    // underneath (autoClose is false). Server mode makes this end present the
                    // generated certificate.
                    SSLSocket server = (SSLSocket) trusted.createSocket(client, null, client.getPort(), false);
                    server.setUseClientMode(false);
                    path = readHead(server);
                    byte[] body = answer.getBytes(StandardCharsets.UTF_8);
                    OutputStream out = server.getOutputStream();
                    // Connection: close plus an exact Content-Length tell the client where the
                    // body ends, since the socket is closed after this one reply.
                    out.write(("HTTP/1.1 200 OK\r\nConnection: close\r\nContent-Length: " + body.length + "\r\n\r\n")
                            .getBytes(StandardCharsets.US_ASCII));
                    out.write(body);
                    out.flush();
                    server.close();
                } catch (Exception ignored) {
                    // the proxy is closed after each test
                }
            }
        }).start();
        // HttpsURLConnection honours these properties, so the app's request is routed through the
        // loopback proxy with no change to the app.
        System.setProperty("https.proxyHost", "localhost");
        System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
    }

    /**
     * Returns the first line and reads through the blank line that ends the headers; returns null
     * if the stream ends first. A fresh BufferedReader per call is workable because the peer waits
     * for a reply before sending more, so no later bytes are buffered and lost.
     */
    private static String readHead(Socket socket) throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
        String first = in.readLine();
        for (String line = first; line != null && !line.isEmpty(); ) {
            line = in.readLine();
        }
        return first;
    }

    @After
    public void stop() throws Exception {
        // Closing the server socket makes accept() throw, which ends the proxy thread's loop.
        proxy.close();
        HttpsURLConnection.setDefaultSSLSocketFactory(previous);
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    private void fetch(String served) throws InterruptedException {
        answer = served;
        // Null means "not yet answered": the polling below stops as soon as the app code assigns
        // any list, even an empty one.
        Global.AdData.arrAdDataExit1 = null;
        MoreApps.getAppInfo();
        // Waits up to 200 × 50 ms = 10 s. Each pass runs the main looper, where Volley delivers
        // the response.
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
        // Confirms the request went through the proxy to port 443 of the certificate's host and
        // asked for the expected path.
        assertEquals("CONNECT moreapps.example:443 HTTP/1.1", tunnel);
        assertEquals("GET /api/all/applist/15 HTTP/1.1", path);
        assertEquals(2, Global.AdData.arrAdDataExit1.size());
        Global.AdData second = Global.AdData.arrAdDataExit1.get(1);
        assertEquals("Two", second.app_name);
        assertEquals("com.two", second.package_name);
        assertEquals("http://i/2.png", second.app_icon);

        // A reply whose User field is anything other than Found must leave an empty list instead
        // of the parsed entries.
        fetch("{\"d\":{\"User\":\"not found\",\"result\":[{\"App_Name\":\"One\",\"Link\":\"l\",\"Icon\":\"i\"}]}}");
        assertEquals(0, Global.AdData.arrAdDataExit1.size());

        // An unparseable body must still end with an empty list rather than null; otherwise the
        // assertNotNull in fetch fails.
        fetch("not json");
        assertEquals(0, Global.AdData.arrAdDataExit1.size());
    }
}
