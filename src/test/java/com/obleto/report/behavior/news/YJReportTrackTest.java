package com.obleto.report.behavior.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.obleto.report.user.MUserManagers;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class YJReportTrackTest {

    @Test
    public void aPaidOrderReachesTheCollectorWithTheUsersIdentityAndPage() throws Exception {
        // the stand-in collector: keeps every body posted to /sync
        BlockingQueue<String> bodies = new LinkedBlockingQueue<>();
        HttpServer collector = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        collector.createContext("/sync", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                bodies.add(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        collector.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            YJReportUtils.init(app, "app-7", "http://127.0.0.1:" + collector.getAddress().getPort());
            YJReportUtils.login(1, "5001");
            YJReportUtils.reportTrack(3);
            MUserManagers.setUserId("5001");
            YJReportTrack.parseSourceId("home-10086");

            YJReportTrack.trackPayOrder("10086", "2", "order-9", "88.00", "all", "1");

            String body = bodies.poll(10, TimeUnit.SECONDS);
            assertNotNull("nothing reached the collector", body);
            JSONObject sent = new JSONObject(body);
            assertEquals("app-7", sent.getString("#app_id"));
            JSONObject event = sent.getJSONArray("data").getJSONObject(0);
            assertEquals("pay_order", event.getString("#event_name"));
            assertEquals("5001", event.getString("#account_id"));
            JSONObject props = event.getJSONObject("properties");
            assertEquals("10086", props.getString("page_id"));
            assertEquals("10086.2", props.getString("area_id"));
            assertEquals("order-9", props.getString("order_id"));
            assertEquals("5001", props.getString("consumer_id"));
            assertEquals("3", props.getString("identity_type"));
        } finally {
            collector.stop(0);
        }
    }
}
