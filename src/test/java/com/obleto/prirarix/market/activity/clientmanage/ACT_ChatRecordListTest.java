package com.obleto.prirarix.market.activity.clientmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.db.entity.AuthVO;
import com.obleto.prirarix.server.ShopApiServer;
import com.obleto.prirarix.vipperson.bo.VipLoginResultEntity;
import com.obleto.prirarix.vipuser.chat.ACT_VipChat;
import com.prirarix.utils.GsonUtils;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The chat list shows each customer's conversation with the shop, by its latest message on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ACT_ChatRecordListTest {
    private final ShopApiServer server = new ShopApiServer();
    private String ticket;

    @Before
    public void startServer() throws Exception {
        server.start(18080);
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
        ticket = server.openShop();
        AuthVO auth = new AuthVO();
        auth.setTicket(ticket);
        auth.setConsumerId(1);
        BoHelp.getInstance().saveAuth(auth);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theChatListShowsTheLatestMessageOfEachCustomer() throws Exception {
        server.market.addCustomerMessage(ticket, 501, "Ann", "Is the tea in stock?");
        server.market.addCustomerMessage(ticket, 502, "Bob", "Thanks for the parcel");
        server.market.addCustomerMessage(ticket, 501, "Ann", "I will take two");
        // A customer without a nickname is listed under the placeholder name.
        server.market.addCustomerMessage(ticket, 503, "", "Hello");

        // ACTLaunch opens it by the route "/market/chat_record" of the market group.
        ACT_ChatRecordList screen = Robolectric.buildActivity(ACT_ChatRecordList.class).setup().get();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 50 && !texts.contains("Bob"); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            texts.clear();
            collectTexts(screen.getWindow().getDecorView(), texts);
        }
        assertEquals(3, screen.chatRecords.size());
        assertTrue(texts.toString(), texts.contains("示例VIP会员") && texts.contains("Hello"));
        assertTrue(texts.toString(), texts.contains("Ann") && texts.contains("I will take two") && !texts.contains("Is the tea in stock?"));
        assertTrue(texts.toString(), texts.contains("Bob") && texts.contains("Thanks for the parcel"));

        // A tap on Ann's chat opens the chat window with her messages, oldest first, under her name.
        View row = find(screen.getWindow().getDecorView(), "Ann");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        ACT_Chat chat = Robolectric.buildActivity(ACT_Chat.class, org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        List<String> messages = new ArrayList<>();
        for (int i = 0; i < 50 && messages.size() < 2; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            messages.clear();
            for (com.obleto.prirarix.personalized.bo.MessageBo.DataBean.UserPrivateMessageBo message : chat.messageList) {
                messages.add(message.getMessageContent());
            }
        }
        assertEquals(Arrays.asList("Is the tea in stock?", "I will take two"), messages);
        assertEquals("Ann", chat.messageList.get(0).getVipDisplayName());
        // Her messages are on screen: the chat's list is laid out with height, and so are its rows.
        View list = chat.findViewById(com.obleto.prirarix.market.R.id.chat_list_view);
        assertTrue(find(list, "I will take two").getHeight() > 0);

        // The shop's reply is added below hers and the input is cleared.
        ViewGroup bar = (ViewGroup) ((ViewGroup) chat.findViewById(com.obleto.prirarix.market.R.id.chat_keyboaed_layout)).getChildAt(0);
        EditText input = (EditText) bar.getChildAt(0);
        // Blanks are no message: the chat stays as it was.
        input.setText("   ");
        bar.getChildAt(1).performClick();
        Thread.sleep(300);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(2, chat.messageList.size());
        input.setText("Two are on the way");
        bar.getChildAt(1).performClick();
        for (int i = 0; i < 50 && find(list, "Two are on the way") == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(find(list, "Two are on the way").getHeight() > 0);
        assertEquals("", input.getText().toString());
    }

    @Test
    public void aSecondPageOfChatsFollowsTheFirst() throws Exception {
        // 51 customers: the newest 50 chats come on the first page, the oldest on the second.
        for (int id = 1; id <= 51; id++) {
            server.market.addCustomerMessage(ticket, 600 + id, "Customer " + id, "Message " + id);
        }
        ACT_ChatRecordList screen = Robolectric.buildActivity(ACT_ChatRecordList.class).setup().get();
        for (int i = 0; i < 50 && screen.chatRecords.size() < 51; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(51, screen.chatRecords.size());
        assertEquals("Message 51", screen.chatRecords.get(0).getMessageContent());
        assertEquals("Message 1", screen.chatRecords.get(50).getMessageContent());
    }

    @Test
    public void aMemberOpensTheChatWithTheShop() throws Exception {
        // A member signed up invited by a shopkeeper; the shop knows them as a VIP, another customer also writes to it.
        String shop = server.users.addShopkeeper("86", "13900000000", "王店主", "王家小铺");
        int member = server.users.addMember("86", "13800138000");
        get("bindInviterByPhone.json?registerPhone=8613800138000&recruitPhone=8613900000000");
        server.market.addVip(shop, member, "Cat", "13800138000");
        server.market.addCustomerMessage(shop, member, "Cat", "Is my tea on its way?");
        server.market.addCustomerMessage(shop, 501, "Ann", "Is the tea in stock?");
        // The shop answers her from its chat window.
        get("app/sendPrivateMessage.json?vipConsumerId=" + member + "&messageContent=Sent%20today&ticket=" + shop);
        // She signs in with a code, and the app keeps the answer.
        get("generateSmsCode.json?countryCode=86&phone=13800138000");
        JsonObject login = get("loginAppByPhone.json?countryCode=86&phone=13800138000&smsCode=" + server.users.sentCode("86", "13800138000"));
        BoHelp.getInstance().saveAuth(GsonUtils.fromJson(login.get("data").toString(), VipLoginResultEntity.class));

        // As a chat message's push opens it: ACTLaunch.openVipChat, route /vip/actchat; no shop or customer is named.
        ACTLaunch.getInstance().openVipChat();
        ACT_VipChat chat = Robolectric.buildActivity(ACT_VipChat.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The rows take the shop's name once the chat's names have come.
        assertEquals(Arrays.asList("Cat", "Is my tea on its way?", "王家小铺", "Sent today"), rows(chat, "王家小铺"));
        assertEquals("王家小铺", ((TextView) chat.findViewById(com.obleto.prirarix.user.R.id.new_topnav_title)).getText().toString());

        // Blanks are no message: the send button sends nothing, the chat stays as it was.
        ViewGroup bar = (ViewGroup) ((ViewGroup) chat.findViewById(com.obleto.prirarix.user.R.id.chat_keyboaed_layout)).getChildAt(0);
        ((EditText) bar.getChildAt(0)).setText("   ");
        bar.getChildAt(1).performClick();
        assertEquals(Arrays.asList("Cat", "Is my tea on its way?", "王家小铺", "Sent today"), rows(chat, "Sent today"));

        // Her answer reaches the shop's chat with her and shows below the rest.
        ((EditText) bar.getChildAt(0)).setText("Thanks");
        bar.getChildAt(1).performClick();
        assertEquals(Arrays.asList("Cat", "Is my tea on its way?", "王家小铺", "Sent today", "Cat", "Thanks"), rows(chat, "Thanks"));
        assertTrue(get("queryMessageByRelatedId.json?messageId=-1&pageSize=50&vipConsumerId=" + member + "&ticket=" + shop).toString().contains("Thanks"));

        // The shop writes again; a pull up loads it, and the list, scrolled to its end, shows its last rows.
        get("app/sendPrivateMessage.json?vipConsumerId=" + member + "&messageContent=You%20are%20welcome&ticket=" + shop);
        View refresh = chat.findViewById(com.obleto.prirarix.user.R.id.message_refresh_layout);
        for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 150}, {MotionEvent.ACTION_MOVE, 0}, {MotionEvent.ACTION_UP, 0}}) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, step[0], 100, step[1], 0));
        }
        List<String> rows = rows(chat, "You are welcome");
        assertEquals(Arrays.asList("Cat", "Thanks", "王家小铺", "You are welcome"), rows.subList(rows.size() - 4, rows.size()));
        assertEquals(4, ((ListView) chat.findViewById(com.obleto.prirarix.market.R.id.chat_list_view)).getAdapter().getCount());
    }

    /** The names and contents the chat's rows show (not their times), once until shows or after 5 s. */
    private static List<String> rows(ACT_VipChat chat, String until) throws InterruptedException {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 50 && !texts.contains(until); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            texts.clear();
            collectTexts(chat.findViewById(com.obleto.prirarix.market.R.id.chat_list_view), texts);
            texts.removeIf(text -> text.isEmpty() || text.matches(".*\\d.*") || text.equals("刚刚"));
        }
        return texts;
    }

    /** Calls a route of the stand-in server as the app would, and reads its answer. */
    private static JsonObject get(String route) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:18080/" + route).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theHotCategoriesRetryReloadsTheHotCategories() throws Exception {
        // The stand-in server has no hot categories yet (404): the category section shows its retry panel.
        ACT_VisitorManage screen = Robolectric.buildActivity(ACT_VisitorManage.class).setup().get();
        for (int i = 0; i < 50 && screen.llAbnormal02.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(View.VISIBLE, screen.llAbnormal02.getVisibility());

        // Now the server has one hot category: that section's retry loads it.
        Map<String, Object> tea = new LinkedHashMap<>();
        tea.put("categoryLevelId", 1);
        tea.put("categoryLevelName", "Tea");
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 0);
        answer.put("msg", "");
        answer.put("data", Collections.singletonList(tea));
        server.addRoute("queryHotCategory.json", false, (q, shopId) -> answer);
        screen.llAbnormal02.findViewById(com.obleto.prirarix.market.R.id.iv_refresh).performClick();
        for (int i = 0; i < 50 && screen.llAbnormal02.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(View.GONE, screen.llAbnormal02.getVisibility());
        assertEquals(1, screen.rvHotCategory.getAdapter().getItemCount());
    }
}
