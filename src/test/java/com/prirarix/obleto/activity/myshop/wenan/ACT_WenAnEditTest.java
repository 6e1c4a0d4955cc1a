/*
 * Tests the copy editor against a local ShopApiServer whose discover base is bound to
 * "shoppingCircleUrlApp". The first test bans a word, opens the editor from a blank host activity
 * and checks that the visibility and topic pages open. It then publishes three times: an empty
 * copy gets a toast, a copy with the banned word gets the server's toast and starts nothing, and a
 * clean copy opens ACT_UserCenter. The second test passes a picture as a local PNG path and checks
 * that one upload record is saved. Each publish first moves the looper clock on by 3 seconds so
 * the earlier tap does not swallow it.
 */
package com.prirarix.obleto.activity.myshop.wenan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import com.obleto.found.ui.activity.ACT_EditMaterialSearch;
import com.obleto.found.ui.activity.ACT_UserCenter;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.dao.UploadPicturesOrVideoDAO;
import com.obleto.prirarix.personalized.db.entity.AuthVO;
import com.obleto.prirarix.personalized.db.entity.UploadPicturesOrVideoVO;
import com.obleto.prirarix.server.ShopApiServer;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.matterial.ACT_CanSeeJurisdiction;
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

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** A copy is written for pictures, checked for banned words by the server and published. */
@RunWith(RobolectricTestRunner.class)
public class ACT_WenAnEditTest {
    private final ShopApiServer server = new ShopApiServer();

    @Before
    public void startServer() throws Exception {
        server.start(18080);
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
        // The discover address, as the app binds it from the global paths it fetches at start.
        UrlBinder.bind(IBaseUrl.class, Map.of("shoppingCircleUrlApp", "http://127.0.0.1:18080/shopcircle/"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aCopyWithoutBannedWordsIsPublishedAndTheAuthorsPageOpens() throws Exception {
        String ticket = server.openShop();
        AuthVO auth = new AuthVO();
        auth.setTicket(ticket);
        auth.setConsumerId(7);
        BoHelp.getInstance().saveAuth(auth);
        // The server turns away any copy that contains this word, with the message "banned words:
        // cheapest".
        server.found.banWord("cheapest");

        // A blank Activity serves only as the launcher, so the editor's Intent is read from its
        // shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<String> pictures = new ArrayList<>(List.of("http://127.0.0.1:18080/img/1.jpg"));
        ACT_WenAnEdit.launch(null, pictures, host);
        ACT_WenAnEdit edit = Robolectric.buildActivity(ACT_WenAnEdit.class, shadowOf(host).getNextStartedActivity()).setup().get();
        EditText content = edit.findViewById(R.id.wenan_et_content);

        // The visibility row and the topic button open their pages (everybody is checked; the topic search lists its labels).
        edit.findViewById(R.id.rl_cansee).performClick();
        Activity visibility = Robolectric.buildActivity(ACT_CanSeeJurisdiction.class, shadowOf(edit).getNextStartedActivity()).setup().get();
        // In the visibility page, the "everybody can see" check mark is shown by default.
        assertEquals(View.VISIBLE, visibility.findViewById(R.id.iv_select_everybody_cansee).getVisibility());
        edit.findViewById(R.id.tv_add_label).performClick();
        Activity topics = Robolectric.buildActivity(ACT_EditMaterialSearch.class, shadowOf(edit).getNextStartedActivity()).setup().get();
        // The looper is idled so the topic page can finish its posted work before the label list
        // is looked up.
        ShadowLooper.idleMainLooper();
        assertNotNull(topics.findViewById(R.id.labelList));

        publish(edit);
        // The empty-copy toast is read straight after the tap with no waiting, so this check is
        // made before any request goes out.
        assertEquals("文案不能为空", toastText());

        content.setText("the cheapest tea");
        publish(edit);
        // The banned-word message comes from the server, so the test polls for the toast instead
        // of reading it at once.
        awaitToast("banned words: cheapest");
        // A rejected copy starts no activity.
        assertNull(shadowOf(edit).getNextStartedActivity());

        content.setText("a fine tea");
        publish(edit);
        // The visibility and topic Intents were already taken from the editor's shadow, so the
        // next started Intent comes from this publish.
        assertEquals(ACT_UserCenter.class.getName(), awaitStarted(edit).getComponent().getClassName());
    }

    @Test
    public void aPicturePickedAsAFilePathIsCopiedIntoThePublishedRecord() throws Exception {
        AuthVO auth = new AuthVO();
        auth.setTicket(server.openShop());
        auth.setConsumerId(7);
        BoHelp.getInstance().saveAuth(auth);
        // The picker hands a picture on as a plain file path.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // An 8×8 ARGB bitmap saved as PNG at quality 100 gives a real image file at a plain
            // path.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ACT_WenAnEdit.launch(null, new ArrayList<>(List.of(picture.getPath())), host);
        ACT_WenAnEdit edit = Robolectric.buildActivity(ACT_WenAnEdit.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ((EditText) edit.findViewById(R.id.wenan_et_content)).setText("a fine tea");
        publish(edit);
        assertEquals(ACT_UserCenter.class.getName(), awaitStarted(edit).getComponent().getClassName());

        List<UploadPicturesOrVideoVO> saved = new UploadPicturesOrVideoDAO().queryShopUploads();
        // One publish leaves exactly one upload record, and its image URL is not empty.
        assertEquals(1, saved.size());
        assertFalse(saved.get(0).getImgurl().isEmpty());
    }

    /**
     * Polls up to 50 rounds for an activity started from the given one. getNextStartedActivity
     * takes the Intent off the shadow, so each started Intent is seen only once.
     */
    private static Intent awaitStarted(Activity activity) throws InterruptedException {
        Intent opened = null;
        for (int i = 0; i < 50 && opened == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            opened = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(opened);
        return opened;
    }

    private static void awaitToast(String text) throws InterruptedException {
        // toastText may be null while no toast is up; text.equals(null) is false, so polling goes
        // on.
        for (int i = 0; i < 50 && !text.equals(toastText()); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(text, toastText());
    }

    /** Taps publish, three seconds after any earlier tap (the app drops quicker repeats). */
    private static void publish(Activity edit) {
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        edit.findViewById(R.id.public_topnav_ivright_layout).performClick();
    }

    /** The message of the app's own toast (YJToast) shown last. */
    private static String toastText() {
        // Returns null when no toast has been shown yet; otherwise the text of its message view.
        YJToast toast = CommonTools.getCurrentToast();
        return toast == null ? null : toast.messageView.getText().toString();
    }
}
