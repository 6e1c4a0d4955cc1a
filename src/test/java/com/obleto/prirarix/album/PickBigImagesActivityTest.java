/*
 * Robolectric tests drive three album screens through their launch intents and views, then check
 * what each screen hands back. The big-image picker drops an unticked path from its result. The
 * pick-or-take screen returns a photo taken from its camera cell. The crop screen, given a null
 * "BO" extra, finishes without any uncaught exception on any thread. Each activity is built with
 * setup(), so its views exist before the clicks are performed.
 */
package com.obleto.prirarix.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.widget.CheckBox;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class PickBigImagesActivityTest {

    @Test
    public void unpickedPictureIsLeftOutOfTheResult() {
        ArrayList<String> paths = new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg", "/sdcard/c.jpg"));
        Intent intent = new Intent()
                .putExtra("extra_pick_data", paths)
                .putExtra("extra_current_pic", 1);
        // The viewer opens on index 1, which is b.jpg. The test expects one click on the checkbox
        // to leave that picture unpicked, so the result keeps a.jpg and c.jpg in their original
        // order.
        PickBigImagesActivity activity = Robolectric.buildActivity(PickBigImagesActivity.class, intent).setup().get();

        CheckBox pick = activity.findViewById(R.id.cb_album_pick);
        pick.performClick();
        activity.findViewById(R.id.btn_choose_finish).performClick();

        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertEquals(Arrays.asList("/sdcard/a.jpg", "/sdcard/c.jpg"),
                Shadows.shadowOf(activity).getResultIntent().getStringArrayListExtra("pick_data"));
    }

    @Test
    public void takenPhotoComesBackAsTheResult() throws Exception {
        PickOrTakeImageActivity activity = Robolectric.buildActivity(PickOrTakeImageActivity.class, new Intent()).setup().get();

        // The first cell is the camera; the photo it writes is scanned into the gallery and handed back.
        GridView grid = activity.findViewById(R.id.gv_album_images);
        grid.performItemClick(null, 0, 0);
        // Creates the file the camera would have written at photoFile, so the result handling
        // finds a real photo. A true return also shows that the camera-cell click set photoFile to
        // a path that did not exist yet.
        assertTrue(activity.photoFile.createNewFile());
        ShadowActivity shadow = Shadows.shadowOf(activity);
        // Answers the camera intent that the click started with RESULT_OK and an empty intent,
        // which is what a camera writing to a given file returns.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());

        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(Arrays.asList(activity.photoFile.getAbsolutePath()),
                shadow.getResultIntent().getStringArrayListExtra("data"));
    }

    @Test
    public void aCropOpenedWithoutItsSettingsClosesWithoutACrash() throws Exception {
        // An exception thrown on a background thread would not fail the test by itself. The
        // default handler therefore collects such exceptions in a thread-safe list, and the
        // finally block puts the previous handler back for later tests.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // CropImageActivity.start with a null CropBo: the BO key is there, its value null.
            Intent intent = new Intent().putExtra("BO", (Parcelable) null);
            CropImageActivity activity = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
            // Gives background work half a second to fail before the list of crashes is checked.
            Thread.sleep(500);
            assertTrue(activity.isFinishing());
            assertEquals(Collections.emptyList(), crashes);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
