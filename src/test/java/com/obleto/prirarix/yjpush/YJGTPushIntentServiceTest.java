/*
 * Drives the push path end to end under Robolectric. Each test saves a seller's auth, starts the
 * push SDK through YJPushUtils.initPush, and passes every service intent the SDK starts to
 * YJGTPushIntentService through handOnTo. A message injected with PushManager.pushToClient then
 * shows up as a notification. The notification's saved content intent is replayed into
 * NFReceiveActivity as the user's tap. Each test then checks what the tap left behind: the stored
 * message list, the item detail screen it started, or how many preview messages remain. The
 * notification appears asynchronously, so every test polls the NotificationManager's shadow before
 * reading it.
 */
package com.obleto.prirarix.yjpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.PushManager;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.bo.PushMsgBo;
import com.obleto.prirarix.personalized.db.entity.AuthVO;
import com.prirarix.obleto.MainAppPreference;
import com.prirarix.obleto.activity.ACT_ItemDetail;
import com.prirarix.obleto.receiver.PushMsgReceiverService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** A pushed "discover" message becomes a notification; tapping it hands the message to PushMsgReceiverService, which keeps it for the seller. */
@RunWith(RobolectricTestRunner.class)
public class YJGTPushIntentServiceTest {

    @Test
    public void aTappedDiscoverPushIsKeptForTheSeller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Points the application's native library directory at an existing path, the cache
        // directory, before the push setup runs.
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
        AuthVO seller = new AuthVO();
        seller.setTicket("ticket-1");
        seller.setConsumerId(77);
        seller.setAppCont(1);
        // The seller (consumer 77, ticket "ticket-1") is stored before the SDK starts, so the push
        // handling that follows runs with a signed-in seller.
        BoHelp.getInstance().saveAuth(seller);

        // the splash starts the push SDK once the user agrees to the privacy terms
        YJPushUtils.initPush(app);
        // initPush leaves a started-service intent on the application's shadow. Running it through
        // the intent service is what lets the SDK report the client id asserted below.
        handOnTo(shadowOf(app).getNextStartedService());
        String clientId = PushManager.getInstance().getClientid(app);
        assertNotNull(clientId);

        // the push platform delivers a message to this device
        assertTrue(PushManager.getInstance().pushToClient(clientId, "task-1", "msg-1",
                "{\"title\":\"New finds\",\"content\":\"3 goods to share\",\"msgType\":\"discover\",\"bizId\":\"501\"}".getBytes(StandardCharsets.UTF_8)));
        // Delivery also leaves a started-service intent, which is handed to YJGTPushIntentService
        // in the same way before polling for the notification.
        handOnTo(shadowOf(app).getNextStartedService());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls for at most 100 rounds, each a 100 ms sleep plus 100 ms of main-looper idling, so
        // about 10 s in the worst case. It stops as soon as any notification is posted.
        for (int i = 0; i < 100 && shadowOf(manager).getAllNotifications().isEmpty(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        // The notification's text is the payload's "content" field ("3 goods to share"), not its
        // "title".
        assertEquals("3 goods to share", shadowOf(shown.get(0)).getContentText().toString());

        // PushParseTools reaches PushMsgReceiverService at "/yjpush/receiverservice", through the app's route root
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        Robolectric.buildActivity(NFReceiveActivity.class, tap).setup();
        ShadowLooper.idleMainLooper();

        // Reads the last element because pushMsgList is a static list and can still hold messages
        // from earlier tests in this JVM.
        assertEquals("New finds", PushMsgReceiverService.pushMsgList.get(PushMsgReceiverService.pushMsgList.size() - 1).getTitle());
        List<PushMsgBo> kept = MainAppPreference.getInstance2().getPushMessages();
        // The stored copy keeps the payload's bizId, "501", as the last persisted message.
        assertEquals("501", kept.get(kept.size() - 1).getBizId());
    }

    @Test
    public void aTappedFlashSalePushOpensTheItemOfItsOpenValue() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
        AuthVO seller = new AuthVO();
        seller.setTicket("ticket-1");
        seller.setConsumerId(77);
        seller.setAppCont(1);
        BoHelp.getInstance().saveAuth(seller);
        YJPushUtils.initPush(app);
        handOnTo(shadowOf(app).getNextStartedService());

        // A flash sale's open value is "<itemId>,<activityId>".
        assertTrue(PushManager.getInstance().pushToClient(PushManager.getInstance().getClientid(app), "task-2", "msg-2",
                "{\"title\":\"Flash sale\",\"content\":\"Wool scarf at 19.9\",\"msgType\":\"notificationMsg_spike\",\"body\":{\"openValue\":\"7001,88\"}}".getBytes(StandardCharsets.UTF_8)));
        handOnTo(shadowOf(app).getNextStartedService());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 100 && shadowOf(manager).getAllNotifications().isEmpty(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        Intent tap = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        Robolectric.buildActivity(NFReceiveActivity.class, tap).setup();
        ShadowLooper.idleMainLooper();

        // The tap leaves the item screen on the application's shadow. The open value "7001,88"
        // splits into ITEMID 7001 and SPIKEACTIVITYID 88, and the default of 0 makes a missing
        // extra fail.
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(ACT_ItemDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals(7001, detail.getIntExtra("ITEMID", 0));
        assertEquals(88, detail.getIntExtra("SPIKEACTIVITYID", 0));
    }

    @Test
    public void twoTappedPreviewPushesLeaveOneStoredPreview() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
        AuthVO seller = new AuthVO();
        seller.setTicket("ticket-1");
        seller.setConsumerId(77);
        seller.setAppCont(1);
        BoHelp.getInstance().saveAuth(seller);
        YJPushUtils.initPush(app);
        handOnTo(shadowOf(app).getNextStartedService());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // A preview ("appointDiscover") push replaces the one before it.
        for (String bizId : new String[] {"601", "602"}) {
            // Each round derives its own task and message ids from the bizId, for example
            // "task-601" and "msg-601", so the two deliveries stay distinct.
            assertTrue(PushManager.getInstance().pushToClient(PushManager.getInstance().getClientid(app), "task-" + bizId, "msg-" + bizId,
                    ("{\"title\":\"Preview\",\"content\":\"Finds to check\",\"msgType\":\"appointDiscover\",\"bizId\":\"" + bizId + "\"}").getBytes(StandardCharsets.UTF_8)));
            handOnTo(shadowOf(app).getNextStartedService());
            for (int i = 0; i < 100 && shadowOf(manager).getAllNotifications().isEmpty(); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
            // Index 0 is always the newest notification because the next line cancels all of them.
            // Without that, the second round's poll would end at once on the first round's
            // notification.
            Intent tap = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
            manager.cancelAll();
            Robolectric.buildActivity(NFReceiveActivity.class, tap).setup();
            ShadowLooper.idleMainLooper();
        }

        List<PushMsgBo> kept = MainAppPreference.getInstance2().getPushMessages();
        // Other message types, such as the discover message stored by another test, are dropped
        // before counting. The stored previews must then be only the later one, "602".
        kept.removeIf(bo -> !"appointDiscover".equals(bo.getMsgType()));
        assertEquals(1, kept.size());
        assertEquals("602", kept.get(0).getBizId());
    }

    /**
     * Asserts an intent was started, then builds the service with it and runs create and
     * startCommand (flags 0, startId 1) synchronously on the test thread.
     */
    private static void handOnTo(Intent intent) {
        assertNotNull(intent);
        Robolectric.buildService(YJGTPushIntentService.class, intent).create().startCommand(0, 1);
    }
}
