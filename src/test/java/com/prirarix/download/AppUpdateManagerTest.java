/*
 * Drives the settings screen's upgrade button twice against the app's API server and a second
 * loopback HTTP server that serves a seeded random payload. The first click comes before any
 * release is published and must show a dialog. The test then publishes release 2 with the
 * payload's address and MD5, runs the startup job that fetches version info, clicks again and
 * confirms the update dialog. It waits for the notification to carry only the auto-cancel flag and
 * compares the downloaded file with the payload. Background work is awaited by capped loops that
 * sleep and idle the main looper.
 */
package com.prirarix.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.db.entity.AuthVO;
import com.obleto.prirarix.server.ShopApiServer;
import com.obleto.prirarix.user.activity.setting.ACT_Setting;
import com.prirarix.obleto.service.InitializeService2;
import com.prirarix.yunjicore.utils.FileUtils;
import com.prirarix.vip.VipACT_Main;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/** The settings screen checks for a new release and downloads its package through the update service. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateManagerTest {
    private final ShopApiServer server = new ShopApiServer();
    /**
     * Created inside the test on a free loopback port; it stays null if the test fails before
     * that, which the teardown checks.
     */
    private HttpServer files;

    @Before
    public void startServers() throws Exception {
        server.start(18080);
        Application app = RuntimeEnvironment.getApplication();
        // Points the app's native library folder at its cache directory, a path that exists on the
        // host.
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
        // the bind creates the real AppUpdateService and hands its binder to the manager
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @After
    public void stopServers() {
        // the app's preference singletons outlive this test's Application (all tests share one JVM):
        // leave the privacy consent that the start recorded as a fresh install has it
        AppPreference.getInstance().saveInt("login_protocol_pop", 0);
        // Cleared so later test classes in the same JVM go back to the default service binding.
        System.clearProperty("robolectric.bindRealServices");
        server.stop();
        if (files != null) {
            // A delay of zero stops the file server without waiting for exchanges still open.
            files.stop(0);
        }
    }

    @Test
    public void aNewerReleaseIsDownloadedFromTheSettingsScreen() throws Exception {
        final byte[] apk = new byte[96 * 1024];
        // Seed 43 makes the 98,304 bytes the same on every run.
        new Random(43).nextBytes(apk);
        // Port 0 asks the system for a free port, which is read back through getAddress() when the
        // release URL is built.
        files = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        files.createContext("/obleto-2.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            } catch (IOException probeClosedEarly) {
                // the first request only reads the length
            }
        });
        files.start();
        // BigInteger with signum 1 treats the digest as positive, and %032x pads to 32 hex digits,
        // so a digest that starts with zero bytes still gives the full-length lowercase hex
        // string.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(apk)));
        AuthVO auth = new AuthVO();
        auth.setTicket(server.openShop());
        auth.setConsumerId(5001);
        // Saved before any screen starts, so the app's requests carry the ticket this server
        // issued.
        BoHelp.getInstance().saveAuth(auth);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The download is read back from the app's downloads cache folder, so storage permissions
        // are granted and external storage is reported mounted up front.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        // from the main screen, the settings screen (as the "me" tab opens it): before the app knows
        // of a newer release, checking says it is up to date
        VipACT_Main main = Robolectric.buildActivity(VipACT_Main.class,
                new Intent(app, VipACT_Main.class).putExtra("currentIndex", 0)).setup().get();
        main.startActivity(new Intent(main, ACT_Setting.class));
        // The controller is kept so this first settings screen can be paused, stopped and
        // destroyed before a second one is built.
        ActivityController<ACT_Setting> first = Robolectric.buildActivity(ACT_Setting.class, shadowOf(main).getNextStartedActivity()).setup();
        first.get().findViewById(com.obleto.prirarix.user.R.id.upgrade).performClick();
        Dialog notice = waitForDialog(null);
        assertTrue(notice.isShowing());
        notice.dismiss();
        first.pause().stop().destroy();

        // the main screen's start work (InitializeService2, queued as a job; run here as the system
        // would) fetches the version information the server publishes
        server.base.publishRelease(2, "2.0.0", "http://127.0.0.1:" + files.getAddress().getPort() + "/obleto-2.apk", md5);
        // onHandleWork is called directly on the test thread with an empty intent.
        Robolectric.buildService(InitializeService2.class).create().get().onHandleWork(new Intent());
        // Polls up to 100 times, about five seconds, until the stored version info reports version
        // 2.
        for (int i = 0; i < 100 && AppPreference.getInstance().getVersionInfo().getVersionNum() != 2; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }

        main.startActivity(new Intent(main, ACT_Setting.class));
        ACT_Setting settings = Robolectric.buildActivity(ACT_Setting.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settings.findViewById(com.obleto.prirarix.user.R.id.upgrade).performClick();
        // Passing the earlier notice makes the wait skip it and return the newer update dialog.
        Dialog update = waitForDialog(notice);
        update.findViewById(R.id.update_version_confirm_tv).performClick();

        File downloaded = new File(FileUtils.getAppCacheDir(Environment.DIRECTORY_DOWNLOADS), "obleto-2.apk");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Up to 200 rounds of 50 ms; the loop ends once a notification exists and the first one's
        // flags equal FLAG_AUTO_CANCEL exactly, not merely include it.
        for (int i = 0; i < 200 && (shadowOf(notifications).size() == 0
                || shadowOf(notifications).getAllNotifications().get(0).flags != Notification.FLAG_AUTO_CANCEL); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        // Byte-for-byte equality shows the whole body arrived; one missing or extra byte fails
        // here.
        assertArrayEquals(apk, Files.readAllBytes(downloaded.toPath()));
        // the update dialog closed as the download began; the notification now offers the install
        assertEquals(1, shadowOf(notifications).size());
        assertEquals(Notification.FLAG_AUTO_CANCEL, shadowOf(notifications).getAllNotifications().get(0).flags);
    }

    private static Dialog waitForDialog(Dialog previous) throws InterruptedException {
        // Loops while there is no dialog yet or the latest one is still the one passed in, at most
        // 100 rounds of 50 ms.
        for (int i = 0; i < 100 && (ShadowDialog.getLatestDialog() == null || ShadowDialog.getLatestDialog() == previous); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        // With null passed, this asserts only that some dialog appeared; otherwise it asserts that
        // a different dialog did.
        assertTrue(ShadowDialog.getLatestDialog() != previous);
        return ShadowDialog.getLatestDialog();
    }
}
