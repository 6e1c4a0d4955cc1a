package com.obleto.prirarix.personalized.comm.share.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.obleto.prirarix.market.activity.web.ACT_WebView;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.db.entity.AuthVO;
import com.obleto.prirarix.personalized.web.AgentWebFragment;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.server.ShopApiServer;
import com.prirarix.vip.VipACT_Main;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** J44: the pay-done page shares the bought goods as a poster whose QR code links to them. */
@RunWith(RobolectricTestRunner.class)
public class OrderShareGoodsDialogTest {
    private final ShopApiServer server = new ShopApiServer();

    @Before
    public void startServer() throws Exception {
        server.start(18080);
        // the device's folder of native libraries, which SoLoader lists at the app's start
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = RuntimeEnvironment.getApplication().getCacheDir().getPath();
    }

    @After
    public void stopServer() {
        // the app's preference singletons outlive this test's Application (all tests share one JVM):
        // leave the privacy consent that the start recorded as a fresh install has it
        AppPreference.getInstance().saveInt("login_protocol_pop", 0);
        server.stop();
    }

    @Test
    public void thePayDonePageSharesTheGoodsAsAPosterWithItsQrCode() throws Exception {
        AuthVO auth = new AuthVO();
        auth.setTicket(server.openShop());
        auth.setConsumerId(5001);
        BoHelp.getInstance().saveAuth(auth);
        server.base.addGoods(8801, "Walnut honey 500g", 39.9, "http://127.0.0.1:18080/img/8801.jpg", 0, null);

        // from the main screen, the pay-done page in the app's web screen, with the extras the
        // pay-done flow gives it
        VipACT_Main main = Robolectric.buildActivity(VipACT_Main.class,
                new Intent(RuntimeEnvironment.getApplication(), VipACT_Main.class).putExtra("currentIndex", 0)).setup().get();
        main.startActivity(new Intent(main, ACT_WebView.class)
                .putExtra(ACT_WebView.intentEntryType, 3).putExtra("web_type", 2)
                .putExtra("web_url", "http://127.0.0.1:18080/payDone.html"));
        ACT_WebView screen = Robolectric.buildActivity(ACT_WebView.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        WebView page = ((AgentWebFragment) screen.getSupportFragmentManager()
                .findFragmentById(com.obleto.prirarix.market.R.id.base_web_framelayout)).getWebView();

        // the page's share button without the goods: nothing to share, no dialog
        String share = "obleto://payDone/payDoneItemShare?orderId=O-77";
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, share));
        assertNull(ShadowDialog.getLatestDialog());

        String item = "{\"itemId\":8801,\"itemName\":\"Walnut honey 500g\",\"itemModel\":\"jar\",\"itemPrice\":39.9,\"buyCount\":2}";
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, share + "&item=" + Uri.encode(item)));
        Dialog poster = null;
        ImageView qr = null;
        for (int i = 0; i < 300 && (qr == null || !(qr.getDrawable() instanceof BitmapDrawable)); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            poster = ShadowDialog.getLatestDialog();
            qr = poster == null ? null : poster.findViewById(R.id.iv_qr_code);
        }
        assertNotNull("no poster: " + ShadowDialog.getShownDialogs(), qr);
        assertTrue(poster.isShowing());
        assertEquals("Walnut honey 500g", ((TextView) poster.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Walnut honey 500g", ((TextView) poster.findViewById(R.id.tv_goods_name)).getText().toString());
        assertEquals("Order O-77", ((TextView) poster.findViewById(R.id.tv_desc)).getText().toString());

        // the QR code holds the short link of the goods' share page
        Bitmap code = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        String target = server.base.resolve(link);
        assertNotNull(link, target);
        assertTrue(target, target.contains("8801"));
    }
}
