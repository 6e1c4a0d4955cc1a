package com.prirarix.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateManagerTest {

    private HttpServer server;

    @After
    public void tearDown() {
        System.clearProperty("robolectric.bindRealServices");
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void updatePackageIsDownloadedThroughTheUpdateService() throws Exception {
        final byte[] apk = new byte[96 * 1024];
        new Random(43).nextBytes(apk);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/app.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            } catch (IOException probeClosedEarly) {
                // the first request only reads the length
            }
        });
        server.start();
        // the bind creates the real AppUpdateService and hands its binder to the manager
        System.setProperty("robolectric.bindRealServices", "true");

        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getCacheDir(), "update");
        final File[] downloaded = new File[1];
        AppUpdateManager manager = AppUpdateManager.getSharedInstance();
        manager.addListener(new AppUpdateManager.Listener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(long totalSize, int progress) {
            }

            @Override
            public void onSuccess(File newPath) {
                downloaded[0] = newPath;
            }

            @Override
            public void onFailure() {
            }

            @Override
            public void onCancel() {
            }
        });
        manager.download(app, "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk",
                dir.getAbsolutePath(), "app.apk", true);

        long deadline = System.currentTimeMillis() + 20_000;
        while (downloaded[0] == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(new File(dir, "app.apk"), downloaded[0]);
        assertArrayEquals(apk, Files.readAllBytes(downloaded[0].toPath()));
        // the notification now offers the install
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
        assertEquals(Notification.FLAG_AUTO_CANCEL, shadowOf(notifications).getAllNotifications().get(0).flags);
    }
}
