/*
 * Renders the group-buy share card off-screen and checks both the bytes handed to the callback and
 * the texts bound into the view tree. setUp swaps RxJava's io scheduler and the Android main
 * scheduler for trampoline, so the work in buildAppletCardBitmap runs synchronously on the test
 * thread and its callback result can be asserted right after the call. tearDown resets both plugin
 * hooks so later tests get the real schedulers.
 */
package com.obleto.prirarix.personalized.view.kt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obleto.prirarix.personalized.bo.AppletGroupBuyCardBo;
import com.prirarix.utils.Cxt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class AppletGroupBuyCardViewTest {

    @Before
    public void setUp() {
        Cxt.set(RuntimeEnvironment.getApplication());
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void aGroupBuyWithBuyersIsSharedAsOneJpegCardListingThem() {
        AppletGroupBuyCardBo.DataBean card = new AppletGroupBuyCardBo.DataBean();
        card.setShareTitleName("Three friends already bought");
        card.setFreecellRecordTopList(Arrays.asList(buyer(1, "Ann", 2), buyer(2, "Bo", 5)));
        List<byte[]> shared = new ArrayList<>();

        AppletGroupBuyCardView view = new AppletGroupBuyCardView(RuntimeEnvironment.getApplication());
        // The callback is a Kotlin function returning Unit, so the Java lambda has to return
        // Unit.INSTANCE.
        view.buildAppletCardBitmap(card, bytes -> {
            shared.add(bytes);
            return kotlin.Unit.INSTANCE;
        });

        // the card is drawn once, after both buyer rows are bound, and compressed to a small JPEG
        assertEquals(1, shared.size());
        // The bound is 128 × 1024 = 131072 bytes; 0xFF 0xD8 is the JPEG start-of-image marker.
        byte[] jpeg = shared.get(0);
        assertTrue(jpeg.length <= 128 * 1024);
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        // The collected texts are printed on failure. Each buyer row shows its nickname and a
        // count label built from orderItemNum, e.g. 2 gives "已买2件".
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(
                "Three friends already bought", "Ann", "已买2件", "Bo", "已买5件")));
    }

    /**
     * Builds one buyer row from its record number, nickname and item count; the remaining fields
     * are fixed for every buyer.
     */
    private static AppletGroupBuyCardBo.AppletShareBuyerInfoBo buyer(int no, String name, int items) {
        AppletGroupBuyCardBo.AppletShareBuyerInfoBo buyer = new AppletGroupBuyCardBo.AppletShareBuyerInfoBo();
        buyer.setRecordNo(no);
        buyer.setNickName(name);
        buyer.setOrderItemNum(items);
        buyer.setProfilePhoto("");
        buyer.setPayTimeDifference("1 min ago");
        return buyer;
    }

    /**
     * Walks the tree depth first, adding every TextView's text in child order; views that are
     * neither a TextView nor a ViewGroup add nothing.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
