package com.obleto.prirarix.item.view.brand.activity;

import com.obleto.prirarix.market.R;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.SurfaceTexture;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.obleto.prirarix.item.bo.BrandsBo;
import com.obleto.prirarix.item.view.brand.fragment.BrandContractFragment;
import com.obleto.prirarix.item.widget.video.ObleToControlView;
import com.obleto.prirarix.item.widget.video.ObleToVideoPlayer;

import com.obleto.prirarix.market.activity.brand.ACT_BrandDetails;
import com.obleto.prirarix.server.ShopApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** A brand's page shows the brand from the server and lists its goods on sale, the dearest first when sorted by price twice; its counter page shows the brand's slogan. */
@RunWith(RobolectricTestRunner.class)
public class BrandsTest {
    private final ShopApiServer server = new ShopApiServer();

    @Before
    public void startServer() throws Exception {
        server.start(18080);
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aBrandListsItsGoods() throws Exception {
        server.items.addBrandCategory(11, "Kitchen");
        server.items.addBrand(501, "Acme Pans", 11);
        server.items.addBrand(502, "Trail Co", 11);
        server.items.addItem(7101, "Frying pan", 39.0);
        server.items.addItem(7102, "Sauce pot", 59.0);
        server.items.addItem(7103, "Tent", 99.0);
        server.items.brandItem(7101, 501);
        server.items.brandItem(7102, 501);
        server.items.brandItem(7103, 502);

        // As the brand house's list opens it: ACTLaunch.openBrandPage, route /item/brands.
        ACTLaunch.getInstance().openBrandPage(501);
        ACT_Brands screen = Robolectric.buildActivity(ACT_Brands.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        String shown = waitFor(screen, "Sauce pot");
        assertTrue(shown, shown.contains("Acme Pans") && shown.contains("Frying pan") && !shown.contains("Tent"));
        assertTrue(shown, shown.indexOf("Frying pan") < shown.indexOf("Sauce pot"));

        // The price sort asks for the dearest first on its first tap.
        screen.btnPrice.performClick();
        for (int i = 0; i < 50 && shown.indexOf("Sauce pot") > shown.indexOf("Frying pan"); i++) {
            shown = waitFor(screen, "Sauce pot");
        }
        assertTrue(shown, shown.indexOf("Sauce pot") < shown.indexOf("Frying pan"));

        // A brand link opens the brand's counter (ACTLaunch.openBrands, route /market/brand/brandetails)
        // with its slogan; its 全部商品 button shows the counter's goods.
        server.items.openBrandCounter(501, "Pans for life");
        ACTLaunch.getInstance().openBrands(501, 0);
        ACT_BrandDetails counter = Robolectric.buildActivity(ACT_BrandDetails.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        shown = waitFor(counter, "Pans for life");
        assertTrue(shown, shown.contains("Acme Pans") && counter.getBrandTitle().equals("Acme Pans"));
        counter.findViewById(R.id.rb_goods).performClick();
        shown = waitFor(counter, "Sauce pot");
        assertTrue(shown, shown.contains("Frying pan") && !shown.contains("Tent"));
    }

    /** The screen's visible texts in order, once they hold the given text (or after five seconds). */
    private static String waitFor(Activity screen, String text) throws InterruptedException {
        String shown = "";
        for (int i = 0; i < 50 && !shown.contains(text); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            shown = String.join("|", texts(screen.getWindow().getDecorView()));
        }
        return shown;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** A brand's signing video that the contract page opens on holds the pager while it is fullscreen. */
    @Test
    public void aBrandsSigningVideoHoldsThePagerWhileFullScreen() throws Exception {
        // A signing video and two authorization images: the pager opens on the video page.
        BrandsBo.DataBean.BrandInfoBean brand = new Gson().fromJson("{\"brandName\":\"Acme Pans\","
                + "\"brandAuthVideo\":\"http://127.0.0.1:18080/sign.mp4\",\"brandAuthImg\":\"a.jpg,b.jpg\"}",
                BrandsBo.DataBean.BrandInfoBean.class);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BrandContractFragment contract = BrandContractFragment.newInstance(brand);
        // Added as ACT_BrandShare.initView shows it for share type 0.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, contract).commitNow();
        View root = host.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        ObleToVideoPlayer player = contract.getVideoPlayer();
        assertNotNull(player);

        // The user turns the video fullscreen, then swipes across the pager.
        player.findViewById(com.obleto.prirarix.item.R.id.full_screen).performClick();
        ViewPager pager = host.findViewById(com.obleto.prirarix.item.R.id.contract_view_pager);
        long t = SystemClock.uptimeMillis();
        pager.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 800, 500, 0));
        pager.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 500, 500, 0));
        pager.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, 500, 0));
        assertEquals(0, pager.getScrollX());
    }

    /** A signing video that failed to open plays again on retry, without its error layout over it. */
    @Test
    public void aFailedSigningVideoPlaysAgainOnRetry() throws Exception {
        String url = "http://127.0.0.1:18080/sign.mp4";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Built as ContractPagerAdapter builds the signing video's player.
        ObleToVideoPlayer player = new ObleToVideoPlayer(host);
        ObleToControlView controls = new ObleToControlView(host);
        player.setControlView(controls);
        player.setVideoPath(url);
        host.setContentView(player);
        // Nothing is known for the address yet, so opening it fails and the error layout shows.
        player.start();
        player.onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 608);
        View error = controls.findViewById(com.obleto.prirarix.item.R.id.error_layout);
        assertEquals(View.VISIBLE, error.getVisibility());

        // The address now plays; the user taps retry.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        controls.findViewById(com.obleto.prirarix.item.R.id.retryBtn).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(player.isPlaying());
        assertEquals(View.GONE, error.getVisibility());
    }
}
