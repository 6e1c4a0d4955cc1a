/*
 * Checks that MonitorService keeps a stored log after a failed upload and deletes it after a
 * successful one. A local HttpServer on /monitor answers the first request with 500 and later ones
 * with 200, queuing each accepted body. After YJReportUtils.init points at that server and
 * SwApmHelper.reportLog stores one log, onHandleIntent is called twice on the test thread. The
 * first run leaves one record in MonitorDataManager with a failed count of 1. The second run
 * uploads it as a single page_result record and empties the store.
 */
package com.obleto.report.monitor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.obleto.report.behavior.news.YJReportUtils;
import com.obleto.report.monitor.db.MonitorCrashVO;
import com.obleto.report.monitor.db.MonitorDataManager;
import com.obleto.report.monitor.utils.SwApmHelper;
import com.prirarix.utils.Cxt;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class MonitorServiceTest {

    @Test
    public void aStoredLogIsKeptWhileTheUploadFailsAndDeletedOnceItIsUploaded() throws Exception {
        // the stand-in server refuses the first upload and accepts the next
        AtomicInteger calls = new AtomicInteger();
        // Only bodies of accepted requests, from the second one on, are queued, so the poll below
        // sees the successful upload.
        BlockingQueue<String> accepted = new LinkedBlockingQueue<>();
        // Port 0 lets the system pick a free port, which is read back through getAddress for the
        // init URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/monitor", exchange -> {
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            // The counter sees every request. Only the first, count 1, gets 500, so a second
            // attempt is always accepted.
            if (calls.incrementAndGet() == 1) {
                exchange.sendResponseHeaders(500, -1);
            } else {
                accepted.add(body);
                exchange.sendResponseHeaders(200, -1);
            }
            exchange.close();
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Cxt is given the application before init and reportLog run.
            Cxt.set(app);
            YJReportUtils.init(app, "app-monitor", "http://127.0.0.1:" + server.getAddress().getPort());
            SwApmHelper.reportLog("cart failed to load");
            MonitorService service = Robolectric.buildService(MonitorService.class).create().get();

            // Called directly with a null intent. The assertions right after it depend on the
            // upload attempt finishing within this call.
            service.onHandleIntent(null);
            List<MonitorCrashVO> kept = MonitorDataManager.getCrashData();
            assertEquals(1, kept.size());
            assertEquals(1, kept.get(0).getFailedNumber());

            service.onHandleIntent(null);
            // Waits up to 5 s; a null body means the retry never reached the server.
            String body = accepted.poll(5, TimeUnit.SECONDS);
            assertNotNull(body);
            JSONArray records = new JSONArray(body);
            assertEquals(1, records.length());
            assertEquals("page_result", records.getJSONObject(0).getString("type"));
            assertTrue(body, records.getJSONObject(0).getString("data").contains("cart failed to load"));
            assertTrue(MonitorDataManager.getCrashData().isEmpty());
        } finally {
            // Stopping in finally releases the port even when an assertion above fails.
            server.stop(0);
        }
    }
}
