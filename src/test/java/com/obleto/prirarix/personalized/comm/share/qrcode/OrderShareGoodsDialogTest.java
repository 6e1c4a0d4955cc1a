/*
 * Drives the pay-done page end to end against a local ShopApiServer on port 18080: a signed-in
 * consumer, one registered goods item, then share URLs fed straight into the page's WebViewClient.
 * A share URL without an item must be consumed with no dialog shown. One carrying the URL-encoded
 * item JSON must bring up a poster dialog whose title, goods name and order text match the item
 * and order, and whose QR image decodes, through ZXing, to a link the server resolves to the
 * goods. The server starts before each test and stops after it.
 */
package com.obleto.prirarix.personalized.comm.share.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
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
import com.obleto.prirarix.order.activity.pay.PayDoneActivity;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.db.entity.AuthVO;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.server.ShopApiServer;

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

/** The pay-done page shares the bought goods as a poster whose QR code links to them. */
@RunWith(RobolectricTestRunner.class)
public class OrderShareGoodsDialogTest {
    private final ShopApiServer server = new ShopApiServer();

    @Before
    public void startServer() throws Exception {
        // Port 18080 matches the host of the page and image URLs used below.
        server.start(18080);
        // the device's folder of native libraries, which SoLoader lists at the app's start
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = RuntimeEnvironment.getApplication().getCacheDir().getPath();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void thePayDonePageSharesTheGoodsAsAPosterWithItsQrCode() throws Exception {
        // The saved auth carries the server's shop ticket, so the app's requests are made as this
        // shop.
        AuthVO auth = new AuthVO();
        auth.setTicket(server.openShop());
        auth.setConsumerId(5001);
        BoHelp.getInstance().saveAuth(auth);
        server.base.addGoods(8801, "Walnut honey 500g", 39.9, "http://127.0.0.1:18080/img/8801.jpg", 0, null);

        // the pay-done page as the pay flow opens it after paying (ACTLaunch.openPayDone, route /order/pay/paydone)
        ACTLaunch.getInstance().openPayDone("http://127.0.0.1:18080/payDone.html?orderId=O-77");
        // openPayDone only starts an intent; the activity is built from that captured intent, so
        // it gets the page URL with orderId O-77.
        PayDoneActivity screen = Robolectric.buildActivity(PayDoneActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Lets work posted during setup run before the WebView and its client are looked up.
        ShadowLooper.idleMainLooper();
        WebView page = screen.findViewById(com.obleto.prirarix.order.R.id.payresult_webview);

        // the page's share button without the goods: nothing to share, no dialog
        String share = "obleto://payDone/payDoneItemShare?orderId=O-77";
        // true means the client consumed the scheme URL instead of loading it.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, share));
        assertNull(ShadowDialog.getLatestDialog());

        String item = "{\"itemId\":8801,\"itemName\":\"Walnut honey 500g\",\"itemModel\":\"jar\",\"itemPrice\":39.9,\"buyCount\":2}";
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, share + "&item=" + Uri.encode(item)));
        Dialog poster = null;
        ImageView qr = null;
        // The poster and its QR bitmap appear asynchronously: each pass sleeps 100 ms and advances
        // the main looper 100 ms, for at most 300 passes (about 30 s), and the loop ends once the
        // QR view holds a BitmapDrawable.
        for (int i = 0; i < 300 && (qr == null || !(qr.getDrawable() instanceof BitmapDrawable)); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            poster = ShadowDialog.getLatestDialog();
            qr = poster == null ? null : poster.findViewById(R.id.iv_qr_code);
        }
        // On failure the message lists the dialogs shown, to tell a missing dialog from one
        // without the QR view.
        assertNotNull("no poster: " + ShadowDialog.getShownDialogs(), qr);
        assertTrue(poster.isShowing());
        assertEquals("Walnut honey 500g", ((TextView) poster.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Walnut honey 500g", ((TextView) poster.findViewById(R.id.tv_goods_name)).getText().toString());
        // The item JSON holds no order id, so "O-77" comes from the orderId carried by the share
        // and page URLs.
        assertEquals("Order O-77", ((TextView) poster.findViewById(R.id.tv_desc)).getText().toString());

        // the QR code holds the short link of the goods' share page
        Bitmap code = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // RGBLuminanceSource takes packed ARGB ints row by row, so the row stride passed to
        // getPixels is the bitmap width.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        // The server maps the decoded short link back to its target; the link itself is the
        // failure message when that target is null, and the target must name goods 8801.
        String target = server.base.resolve(link);
        assertNotNull(link, target);
        assertTrue(target, target.contains("8801"));
    }
}
