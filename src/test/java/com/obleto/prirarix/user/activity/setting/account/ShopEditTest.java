package com.obleto.prirarix.user.activity.setting.account;

import static com.obleto.prirarix.user.UserScreens.await;
import static com.obleto.prirarix.user.UserScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.server.ShopApiServer;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.UserScreens;
import com.obleto.prirarix.user.activity.shop.ACT_ModifyShop;
import com.prirarix.obleto.activity.main.model.MineModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import io.reactivex.rxjava3.schedulers.Schedulers;

/** A shop owner renames the shop from the shop settings; the server keeps the name and the settings show it. */
@RunWith(RobolectricTestRunner.class)
public class ShopEditTest {
    private final ShopApiServer server = new ShopApiServer();

    @Before
    public void startServer() throws Exception {
        UserScreens.start(server);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aNewShopNameIsSavedAndShown() {
        server.users.nameShop(server.shopOf(UserScreens.signIn(server)), "老店");
        // The main screen keeps the shop's summary from the server (ACT_Main.loadShopSummary).
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineModel.getShopSummary(main, false).subscribeOn(Schedulers.io()).subscribe();
        assertTrue(await(() -> "老店".equals(BoHelp.getInstance().getShopSummaryBo().getShopName())));
        ACTLaunch.getInstance().openShopEdit();
        ACT_ShopEdit settings = UserScreens.started(ACT_ShopEdit.class);
        assertEquals("老店", ((TextView) settings.findViewById(R.id.name)).getText().toString());

        // The name row opens the editor through "/myshop/modifyshop" with type 1, for request 10010.
        settings.onClick_modifyName(settings.findViewById(R.id.name));
        Intent rename = shadowOf(settings).getNextStartedActivity();
        assertEquals(ACT_ModifyShop.class.getName(), rename.getComponent().getClassName());
        ACT_ModifyShop editor = Robolectric.buildActivity(ACT_ModifyShop.class, rename).setup().get();
        EditText name = editor.findViewById(R.id.modify_shop_name_edit);
        assertEquals("老店", name.getText().toString());

        // An empty name is refused on the screen and nothing is sent.
        name.setText("  ");
        click(editor, R.id.new_topnav_ivright_layout);
        assertEquals(List.of("老店"), server.users.profiles("shopName"));

        name.setText("新 店");
        click(editor, R.id.new_topnav_ivright_layout);
        assertTrue(await(editor::isFinishing));
        assertEquals(List.of("新店"), server.users.profiles("shopName"));

        // The editor's result, as the route's start for request 10010 hands it back.
        settings.onActivityResult(10010, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals("新店", ((TextView) settings.findViewById(R.id.name)).getText().toString());
    }
}
