/*
 * Checks how CustomGSYTextureView sizes itself for a portrait video and a landscape video inside
 * an exact 1080x1920 area, and what it reports to its measure callback. Each test calls measure().
 * That helper gives the view a fake video size from video(), measures it twice, and records each
 * callback as "isFirstMeasure/centerCrop". The test then compares the measured size and the
 * recorded calls.
 */
package com.obleto.foundlib.video;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.shuyu.gsyvideoplayer.utils.MeasureHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A tall video is cropped to fill the screen; a wide one is fitted and not cropped. */
@RunWith(RobolectricTestRunner.class)
public class CustomGSYTextureViewTest {

    /**
     * Fakes the player's video parameters with a fixed width and height; both SAR parts report 0.
     */
    private static MeasureHelper.MeasureFormVideoParamsListener video(final int width, final int height) {
        return new MeasureHelper.MeasureFormVideoParamsListener() {
            @Override
            public int getCurrentVideoWidth() {
                return width;
            }

            @Override
            public int getCurrentVideoHeight() {
                return height;
            }

            @Override
            public int getVideoSarNum() {
                return 0;
            }

            @Override
            public int getVideoSarDen() {
                return 0;
            }
        };
    }

    /**
     * The view comes back through holder[0] because the return value is the list of recorded
     * calls.
     */
    private static List<String> measure(CustomGSYTextureView[] holder, int videoWidth, int videoHeight) {
        final List<String> calls = new ArrayList<>();
        CustomGSYTextureView view = new CustomGSYTextureView(RuntimeEnvironment.getApplication(), null,
                (isFirstMeasure, centerCrop) -> calls.add(isFirstMeasure + "/" + centerCrop));
        view.setVideoParamsListener(video(videoWidth, videoHeight));
        int widthSpec = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY);
        view.measure(widthSpec, heightSpec);
        // Without forceLayout, a second measure with unchanged specs can be served from the view's
        // measure cache, and the callback would then fire only once.
        view.forceLayout();
        view.measure(widthSpec, heightSpec);
        holder[0] = view;
        return calls;
    }

    @Test
    public void tallVideoFillsTheWidthAndIsCropped() {
        CustomGSYTextureView[] view = new CustomGSYTextureView[1];
        List<String> calls = measure(view, 900, 1800);
        assertEquals(1080, view[0].getMeasuredWidth());
        // Filling the width, 900x1800 becomes 1080 x (1080*1800/900) = 2160, which is taller than
        // the 1920 slot, so both passes report centerCrop true.
        assertEquals(2160, view[0].getMeasuredHeight());
        assertEquals("[true/true, false/true]", calls.toString());
    }

    @Test
    public void wideVideoKeepsItsProportionUncropped() {
        CustomGSYTextureView[] view = new CustomGSYTextureView[1];
        List<String> calls = measure(view, 1920, 1080);
        assertEquals(1080, view[0].getMeasuredWidth());
        // Fitting the width, 1920x1080 becomes 1080 x (1080*1080/1920) = 607.5, truncated to 607,
        // which fits within 1920, so nothing is cropped.
        assertEquals(607, view[0].getMeasuredHeight());
        assertEquals("[true/false, false/false]", calls.toString());
    }
}
