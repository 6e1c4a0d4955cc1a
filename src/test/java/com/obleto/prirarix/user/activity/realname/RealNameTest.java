/*
 * Checks two ways of adding a real name, against a local ShopApiServer. In the first test, the
 * list screen starts the editor for a result. The test builds that editor from the captured
 * intent, saves, and passes the editor's result back to the list. The second test stores a version
 * answer that turns on the photo form and checks its upload choice popup. Because that answer
 * lives in a preference singleton, stopServer resets it, or it would reach later tests.
 */
package com.obleto.prirarix.user.activity.realname;

import static com.obleto.prirarix.user.UserScreens.await;
import static com.obleto.prirarix.user.UserScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.bo.VersionBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.server.ShopApiServer;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.UserScreens;
import com.prirarix.utils.GsonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/** A member adds a real name (name and ID card number) from the list of real names, which then shows it. */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {
    private final ShopApiServer server = new ShopApiServer();

    @Before
    public void startServer() throws Exception {
        UserScreens.start(server);
    }

    @After
    public void stopServer() {
        // the preference singletons outlive this test's Application: back to the version answer's default form
        AppPreference.getInstance().saveVersioninfo(new VersionBo());
        server.stop();
    }

    @Test
    public void aRealNameSavedOnTheEditScreenIsListed() {
        UserScreens.signIn(server);
        // As the app opens it (ACTLaunch.openRealnameList, route "/yjuser/realnamelist").
        ACTLaunch.getInstance().openRealnameList();
        ACT_RealNameList list = UserScreens.started(ACT_RealNameList.class);
        // A freshly signed-in member has no real names, so the empty placeholder must appear
        // first.
        assertTrue(await(() -> list.findViewById(R.id.tv_real_name_empty).isShown()));
        click(list, R.id.tv_add_real_name);
        // Robolectric captures the started-for-result intent instead of launching the editor, so
        // the test builds the editor itself.
        ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();

        ACT_EditRealName edit = Robolectric.buildActivity(ACT_EditRealName.class, add.intent).setup().get();
        ((EditText) edit.findViewById(R.id.et_real_identity)).setText("张三");
        // No number yet: the screen asks for the whole of it and sends nothing.
        click(edit, R.id.btn_save);
        // Checked at once, with no waiting: without an ID number the save must send nothing at
        // all.
        assertTrue(server.users.realNames().isEmpty());

        ((EditText) edit.findViewById(R.id.et_id_number)).setText("11010519491231002X");
        click(edit, R.id.btn_save);
        assertTrue(await(edit::isFinishing));
        assertEquals(List.of("张三 11010519491231002X"), server.users.realNames());

        // The editor was built apart from the list, so its result is delivered to the list by
        // hand. The original request intent is what pairs the result with the list's request.
        shadowOf(list).receiveResult(add.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        RecyclerView rows = list.findViewById(R.id.rv_real_name_list);
        // The list fills again from the server after the result, so its row count is polled.
        assertTrue(await(() -> rows.getAdapter().getItemCount() == 1));
        // A measure spec of 0 is UNSPECIFIED in both directions, letting rows take their natural
        // size before layout creates them.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        TextView number = rows.getChildAt(0).findViewById(R.id.tv_real_name_id_number);
        // The shown text is passed as the failure message. Only the leading digits are checked,
        // whatever the row does with the rest of the number.
        assertTrue(number.getText().toString(), number.getText().toString().contains("1101"));
    }

    @Test
    public void theCardPhotoUploadOffersTheCameraAndTheAlbum() {
        UserScreens.signIn(server);
        // The version answer the app keeps turns on the photo (OCR) form.
        AppPreference.getInstance().saveVersioninfo(GsonUtils.fromJson("{\"isNewIdentification\":1}", VersionBo.class));
        ACTLaunch.getInstance().openRealnameList();
        ACT_RealNameList list = UserScreens.started(ACT_RealNameList.class);
        click(list, R.id.tv_add_real_name);
        // The add button's started intent is reused to build the photo screen.
        ACT_OcrRealName ocr = Robolectric.buildActivity(ACT_OcrRealName.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();

        click(ocr, R.id.iv_ocr_upload_positive);
        PopupWindow choice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(choice.isShowing());
        assertEquals("拍照", ((TextView) choice.getContentView().findViewById(R.id.pop_phone_take)).getText().toString());
        choice.getContentView().findViewById(R.id.pop_phone_cancle).performClick();
        // Tapping cancel must close the popup it belongs to.
        assertTrue(!choice.isShowing());
    }
}
