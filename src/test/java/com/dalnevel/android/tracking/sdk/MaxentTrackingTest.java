/*
 * Checks end to end that a custom event reported through MaxentTracking reaches a local HTTPS
 * collector as a form post, and that the success handler then receives data starting with the
 * event's tick. The test makes a throwaway key pair with the JDK keytool. It uses that one
 * keystore both as the collector's identity and as the client's trust store, and installs the
 * resulting context as the process-wide default for HttpsURLConnection. The collector queues each
 * request's path and body and answers with a fixed JSON body. The test thread blocks on that queue
 * and on the handler's queue with timeouts, and the finally block stops the server and puts back
 * the original socket factory.
 */
package com.dalnevel.android.tracking.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

@RunWith(RobolectricTestRunner.class)
public class MaxentTrackingTest {

    @Test
    public void aCustomEventIsPostedToTheCollectorAndItsSuccessIsReported() throws Exception {
        // a certificate for 127.0.0.1, made for this run; the collector serves with it and the
        // client trusts it
        File store = File.createTempFile("collector", ".p12");
        // createTempFile leaves an empty file behind; removing it lets keytool create the keystore
        // at that path itself.
        store.delete();
        // The SAN entry names the loopback IP that the collector URL uses, so hostname checks
        // pass. inheritIO sends keytool's output to the test log.
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "collector", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-storetype", "PKCS12",
                "-keystore", store.getPath(), "-storepass", "secret", "-keypass", "secret").inheritIO().start();
        // A non-zero exit means no keystore was written; failing here gives a clearer error than
        // the load below would.
        assertEquals(0, keytool.waitFor());
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store)) {
            ks.load(in, "secret".toCharArray());
        }
        // The same keystore feeds both factories: its private key is the server's identity, and
        // its certificate, as a trusted entry, lets the client accept that self-signed
        // certificate.
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "secret".toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        // The JVM default is saved before it is replaced so the finally block can restore it for
        // later tests.
        SSLSocketFactory systemFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());

        BlockingQueue<String> posts = new LinkedBlockingQueue<>();
        // Port 0 lets the system pick a free port, read back when the collector URL is built; a
        // backlog of 0 means the system default.
        HttpsServer collector = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        collector.setHttpsConfigurator(new HttpsConfigurator(ssl));
        // Every path lands in this one handler. Each entry joins the path and the body with '?' so
        // the test can parse the form body as a query string with Uri.
        collector.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                posts.add(exchange.getRequestURI().getPath() + "?" + new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            byte[] reply = "{\"command\":\"record\"}".getBytes(StandardCharsets.UTF_8);
            // The length is sent up front, so the response goes out with a fixed Content-Length.
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        collector.start();
        try {
            BlockingQueue<String> successes = new LinkedBlockingQueue<>();
            Application app = RuntimeEnvironment.getApplication();
            MaxentTracking.setRetryCount(0);
            MaxentTracking.setSuccessHandler(NetworkSuccessHandler.SuccessHandlerType.customizeEvent,
                    (which, trackingId, data) -> successes.add(data));
            MaxentTracking.initialize(app, "key-1", "https://127.0.0.1:" + collector.getAddress().getPort());

            MaxentTracking.reportCustomizeEvent("tick-9", "coupon_taken", Collections.singletonMap("coupon", "c-1"));
            // Idling the main looper runs anything posted there; the collector's handler runs on
            // the server's own thread, hence the timed polls below.
            shadowOf(Looper.getMainLooper()).idle();

            // poll gives null after 15 seconds without a request, which the next assertion
            // reports.
            String post = posts.poll(15, TimeUnit.SECONDS);
            assertNotNull("nothing reached the collector", post);
            Uri form = Uri.parse(post);
            assertEquals("/ngevent", form.getPath());
            assertEquals("key-1", form.getQueryParameter("tid"));
            assertEquals("tick-9", form.getQueryParameter("tick"));
            // mxpara is a JSON object whose message field is JSON again inside a string, so it
            // takes two parse steps.
            JSONObject mxpara = new JSONObject(form.getQueryParameter("mxpara"));
            assertEquals("customize", mxpara.getString("type"));
            JSONObject message = new JSONObject(mxpara.getString("message"));
            assertEquals("coupon_taken", message.getString("__type"));
            assertEquals("key-1", message.getString("__api_key"));
            assertEquals("c-1", message.getJSONObject("__fields").getString("coupon"));

            String success = successes.poll(10, TimeUnit.SECONDS);
            assertNotNull("the success handler was not called", success);
            // The message argument prints the handler's data if it does not begin with the tick
            // field.
            assertTrue(success, success.startsWith("{\"tick\":\"tick-9\","));
        } finally {
            collector.stop(0);
            store.delete();
            HttpsURLConnection.setDefaultSSLSocketFactory(systemFactory);
        }
    }
}
