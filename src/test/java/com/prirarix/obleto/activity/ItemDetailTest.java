/*
 * Opens an item's detail screen through the app's launcher, first for an item the server knows and
 * then for one it does not. For the known item, the pager must have pages, and its first page must
 * be a Fragment_H5ItemDetail whose load URL carries selectTab=0 and rnSwitchOff=1. For the unknown
 * item, the retry tip must be visible. The open helper waits until either outcome is on screen.
 */
package com.prirarix.obleto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.server.ShopApiServer;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.yunjibuy.Fragment_H5ItemDetail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** An item's detail screen shows the server's item, and an unknown item the retry tip. */
@RunWith(RobolectricTestRunner.class)
public class ItemDetailTest {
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
    public void anItemOnSaleOpensItsDetailPagesAndAnUnknownOneShowsTheRetryTip() throws Exception {
        // Only 7001 is added; 7002 stays unknown for the second half of the test.
        server.items.addItem(7001, "Wool scarf", 59.0);

        ACT_ItemDetail detail = open(7001);
        ViewPager pager = detail.findViewById(R.id.goods_detail_viewpager);
        assertTrue(pager.getAdapter().getCount() > 0);
        assertTrue(pager.getAdapter().instantiateItem(pager, 0) instanceof Fragment_H5ItemDetail);
        // The detail page's address carries its tab and the switch-off flag as two parameters.
        Fragment_H5ItemDetail page = (Fragment_H5ItemDetail) pager.getAdapter().instantiateItem(pager, 0);
        // The URL is filled in after the page starts; this polls up to 50 rounds of 100 ms while
        // it is still empty.
        for (int i = 0; i < 50 && page.mLoadUrl.isEmpty(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        Uri address = Uri.parse(page.mLoadUrl);
        assertEquals("0", address.getQueryParameter("selectTab"));
        assertEquals("1", address.getQueryParameter("rnSwitchOff"));

        ACT_ItemDetail missing = open(7002);
        assertEquals(View.VISIBLE, missing.findViewById(R.id.tv_refresh).getVisibility());
    }

    private static ACT_ItemDetail open(int itemId) throws Exception {
        // As the app opens an item: ACTLaunch's route /ordertemp/itemdetail.
        ACTLaunch.getInstance().openItemDetail(itemId, 0, true);
        // The launcher's start is only recorded on the application's shadow, so the intent is
        // taken from there and built into a real activity.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ACT_ItemDetail activity = Robolectric.buildActivity(ACT_ItemDetail.class, next).setup().get();
        // Waits while there is neither a retry tip nor any pager page, for up to about five
        // seconds; the activity is returned either way, leaving the outcome to the caller's
        // asserts.
        for (int i = 0; i < 50 && activity.findViewById(R.id.tv_refresh) == null
                && ((ViewPager) activity.findViewById(R.id.goods_detail_viewpager)).getAdapter().getCount() == 0; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        return activity;
    }
}
