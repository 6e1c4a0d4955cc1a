/*
 * Robolectric tests of the reprint editor and of sharing images with goods, each against an
 * in-process ShopApiServer on a fixed local port with the shopping-circle base URL bound to it.
 * The reprint test first releases a caption that holds a word the server bans, and expects the
 * refusal toast and no stored reprint. It then lets the button's tap guard lapse, releases an
 * allowed caption, and checks the stored reprint and the user-center screen that follows. The
 * share test serves an image from the server, opens the image chooser with one good and reads what
 * the friends action puts on the clipboard. toastText reads the app's current toast.
 */
package com.obleto.found.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.db.entity.AuthVO;
import com.obleto.prirarix.server.ShopApiServer;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.YJToast;
import com.yunjiglobal.binder.UrlBinder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** A shop reprints another user's post with its own caption; a caption with a banned word is refused. */
@RunWith(RobolectricTestRunner.class)
public class ACT_ReprintedEditTest {
    private final ShopApiServer server = new ShopApiServer();

    @Before
    public void startServer() throws Exception {
        server.start(18080);
        Application app = RuntimeEnvironment.getApplication();
        // nativeLibraryDir is pointed at the cache folder, a directory that exists under
        // Robolectric.
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
        UrlBinder.bind(IBaseUrl.class, Map.of("shoppingCircleUrlApp", "http://127.0.0.1:18080/shopcircle/"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aShopReprintsAPostWithItsCaption() throws Exception {
        AuthVO auth = new AuthVO();
        // The ticket comes from the running server, so it matches the shop the server opened.
        auth.setTicket(server.openShop());
        auth.setConsumerId(7);
        BoHelp.getInstance().saveAuth(auth);
        int recId = server.found.addPost("Ann", "green tea");
        server.found.banWord("cheap");

        // Opened as its route "/found/reprinted_edit" opens it, with the post as JSON.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ACT_ReprintedEdit.class);
        // The post arrives as a JSON string; its recId ties it to the server's post, so the stored
        // reprint can be matched against it.
        intent.putExtra("userTextBo", "{\"recId\":" + recId + ",\"nickName\":\"Ann\",\"recDesc\":\"green tea\",\"textType\":1}");
        intent.putExtra("operateChannelID", 1);
        intent.putExtra("consumerId", 3);
        ACT_ReprintedEdit edit = Robolectric.buildActivity(ACT_ReprintedEdit.class, intent).setup().get();
        // The reprinted-from line is built from the nickName in that JSON.
        assertEquals("转载自@Ann", edit.mTvReprintedFrom.getText().toString());

        edit.mEtContent.setText("cheap tea");
        edit.mLlReleaseLayout.performClick();
        // Polls for up to about five seconds until the refusal toast names the banned word.
        for (int i = 0; i < 50 && !"banned words: cheap".equals(toastText()); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals("banned words: cheap", toastText());
        // A refused caption must leave nothing stored on the server.
        assertTrue(server.found.reprints().isEmpty());

        // The release button takes one tap in three seconds.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        edit.mEtContent.setText("worth a try");
        edit.mLlReleaseLayout.performClick();
        // isFinishing turns true once a successful release closes the editor; the loop stops there
        // or after about five seconds.
        for (int i = 0; i < 50 && !edit.isFinishing(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // The current toast text is the assertion message, so any error the screen showed appears
        // in a failure.
        assertEquals(String.valueOf(toastText()), 1, server.found.reprints().size());
        assertEquals("worth a try", server.found.reprints().get(0).get("commentContent"));
        // The reprint must point back at the post given in the intent.
        assertEquals(recId, server.found.reprints().get(0).get("recId"));
        // After a successful release the editor starts the user-center screen.
        assertEquals(ACT_UserCenter.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    /** The message of the app's own toast (YJToast) shown last. */
    /** Images shared together with their goods copy each good's name and short link after the text. */
    @Test
    public void imagesSharedWithGoodsCopyTheGoodsLinks() throws Exception {
        AuthVO auth = new AuthVO();
        auth.setTicket(server.openShop());
        auth.setConsumerId(7);
        BoHelp.getInstance().saveAuth(auth);
        byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
        // The img folder returns the same image bytes for any requested name, so the URL below
        // resolves.
        server.addFolder("img", name -> png);
        Application app = RuntimeEnvironment.getApplication();
        // The storage permissions are granted on the application's shadow, so permission checks on
        // the share screen pass.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ItemBo teapot = new ItemBo(11);
        teapot.setItemName("Teapot");

        // Opened from a page the user is on, as launchWithItems opens it.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // launchWithItems only queues the Intent on the opening activity; the test reads it back
        // and builds the share screen from it.
        ACT_ShareImageChoice.launchWithItems(from, "good tea", List.of("http://127.0.0.1:18080/img/1.png"), 0,
                new ArrayList<>(List.of(teapot)), 0, false);
        Intent intent = shadowOf(from).getNextStartedActivity();
        ACT_ShareImageChoice share = Robolectric.buildActivity(ACT_ShareImageChoice.class, intent).setup().get();
        share.mFriendLayout.performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Up to 80 rounds of 100 ms; the loop ends once the clip holds a good's name followed by
        // its colon.
        for (int i = 0; i < 80 && !clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("Teapot:"); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // Expected clip: the text, a newline, then the good's name, a colon and its link.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("good tea\nTeapot:http"));
    }

    private static String toastText() {
        YJToast toast = CommonTools.getCurrentToast();
        // With no toast on screen this gives null, which the polling loop treats as not shown yet.
        return toast == null ? null : toast.messageView.getText().toString();
    }
}
