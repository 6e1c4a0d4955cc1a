package com.obleto.prirarix.user.activity.qrcode;

import static com.obleto.prirarix.user.UserScreens.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.server.ShopApiServer;
import com.obleto.prirarix.user.UserScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** A QR code picked from the album is read, its short link resolved by the server, and the page leaves for the goods it names. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest {
    private final ShopApiServer server = new ShopApiServer();
    private Application app;

    @Before
    public void startServer() throws Exception {
        UserScreens.start(server);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aPictureOfAGoodsCodeOpensTheGoods() throws Exception {
        server.users.addShortUrl("https://s.shop.example/Ab3", "https://m.shop.example/q?qrSkipType=2&businessId=123");
        // As the app opens it (ACTLaunch.openScan, route "/yjuser/scan").
        ACTLaunch.getInstance().openScan();
        ScanActivity scan = UserScreens.started(ScanActivity.class);

        // A code the server can't resolve is refused; the page stays.
        pick(scan, qrPicture("https://s.shop.example/zzz"));
        assertTrue(await(() -> ShadowToast.shownToastCount() > 0));
        assertFalse(scan.isFinishing());

        pick(scan, qrPicture("https://s.shop.example/Ab3"));
        // The page leaves for the goods (item 123) through "/ordertemp/itemdetail".
        assertTrue(await(scan::isFinishing));
    }

    /** The album picker's answer, as it hands the chosen picture back (its address). */
    private static void pick(ScanActivity scan, String path) {
        ArrayList<String> picked = new ArrayList<>();
        picked.add(path);
        scan.onActivityResult(1000, Activity.RESULT_OK, new Intent().putStringArrayListExtra("data", picked));
    }

    private String qrPicture(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File file = new File(app.getCacheDir(), text.hashCode() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file).toString();
    }
}
