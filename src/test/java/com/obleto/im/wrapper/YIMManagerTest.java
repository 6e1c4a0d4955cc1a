package com.obleto.im.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.obleto.im.SessionCallBack;
import com.obleto.im.config.YIMConfig;
import com.obleto.im.server.ImServer;
import com.obleto.im.session.IMPushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class YIMManagerTest {

    @Test
    public void theUserLogsInSendsToAnAgentAndGetsTheAgentsReply() throws Exception {
        ImServer server = new ImServer().addUser("1001", "ticket-1");
        int port = server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            ShadowApplication shadowApp = shadowOf(app);
            shadowApp.grantPermissions("com.obleto.android.permission.SESSION_SERVICE");
            // The system's part: binding succeeds once the IM service exists (it reads the
            // settings that init stores), and then hands out that service's binder.
            shadowApp.setThrowInBindService(new SecurityException("service not created yet"));
            YIMManager im = YIMManager.getInstance();
            assertTrue(im.init(app, new YIMConfig().setHost("127.0.0.1").setPort(port)));
            IMPushService service = Robolectric.setupService(IMPushService.class);
            Intent intent = new Intent(app, IMPushService.class);
            IBinder binder = service.onBind(intent);
            shadowApp.setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, IMPushService.class), binder);
            shadowApp.setThrowInBindService(null);
            for (int i = 0; i < 100 && im.channelWrapper.getChannel() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull("the IM service was never connected", im.channelWrapper.getChannel());

            BlockingQueue<String> events = new LinkedBlockingQueue<>();
            im.setCallBack(new SessionCallBack.Default() {
                @Override
                public void onReceive(int state, String packet) {
                    events.add("login " + state + " " + packet);
                }

                @Override
                public void onPush(int type, String packet) {
                    events.add("push " + type + " " + packet);
                }
            });

            assertTrue(im.sendData(1001, "ticket-1"));
            assertEquals("login 1 ok", events.poll(10, TimeUnit.SECONDS));

            String message = "{\"msgId\":\"m-1\",\"fromType\":\"user\",\"to\":\"agent-7\",\"content\":\"where is my order?\",\"time\":1700000000123}";
            assertTrue(im.sendMessage(message));
            assertEquals("push 2 " + message, events.poll(10, TimeUnit.SECONDS));
            assertEquals(1, server.sent.size());
            assertEquals("agent-7", server.sent.get(0).getTo());

            assertTrue(server.deliver("agent-7", "agent", "1001", "m-2", "{\"msgId\":\"m-2\",\"text\":\"hello\"}"));
            assertEquals("push 1 {\"msgId\":\"m-2\",\"text\":\"hello\"}", events.poll(10, TimeUnit.SECONDS));
            for (int i = 0; i < 100 && !server.acked.contains("m-2"); i++) {
                Thread.sleep(50);
            }
            assertTrue("the client did not acknowledge the delivered message", server.acked.contains("m-2"));

            assertTrue(im.logout());
        } finally {
            server.stop();
        }
    }
}
