/*
 * Checks a countdown driven by RxJava timers under virtual time. The computation scheduler is
 * replaced with a TestScheduler and the main thread with trampoline, so ticks happen only when the
 * test advances the clock and update the TextViews at once. It loads a sale, advances time and
 * reads the three digit views, and the plugins are reset after each test.
 */
package com.obleto.prirarix.item.widget.view;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.obleto.prirarix.item.bo.CountDownBo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class CountDownUtilsTest {

    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        // Timers on the computation scheduler fire only when triggerActions or advanceTimeBy moves
        // this clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void aRunningSaleCountsDownToItsEndThenWaitsForTheNextDaysStart() {
        TextView hours = view(), minutes = view(), seconds = view();
        long hour = TimeUnit.HOURS.toMillis(1);
        // A one-element array lets the anonymous listener count onEnd calls.
        int[] ends = {0};
        // The second and fourth views are passed in but never read by the test.
        CountDownUtils countDown = CountDownUtils.init(hours, view(), minutes, view(), seconds);
        countDown.setListener(new CountDownUtils.OnCountDownListener() {
            @Override public void onProcessing(String time, String hour, String minutes, String second) { }
            @Override public void onStart() { }
            @Override public void onEnd() { ends[0]++; }
        });

        // the sale runs from 10:00 to 12:00 and it is 11:00
        countDown.loadData(new CountDownBo(10 * hour, 12 * hour, 11 * hour));
        // Runs the tick due at time zero: 12h minus 11h leaves 3600 s, shown as 01:00:00.
        clock.triggerActions();
        assertEquals("01:00:00", hours.getText() + ":" + minutes.getText() + ":" + seconds.getText());

        // 3600 s minus 61 s leaves 3539 s, which is 58 min 59 s.
        clock.advanceTimeBy(61, TimeUnit.SECONDS);
        assertEquals("00:58:59", hours.getText() + ":" + minutes.getText() + ":" + seconds.getText());

        // at 12:00 the sale ends; until the next start the digits stay as they were
        clock.advanceTimeBy(3600, TimeUnit.SECONDS);
        assertEquals(1, ends[0]);
        assertEquals("00:00:00", hours.getText() + ":" + minutes.getText() + ":" + seconds.getText());
        // One hour after the end it is 13:00, still 21 hours before the next 10:00 start, so
        // nothing restarts.
        clock.advanceTimeBy(1, TimeUnit.HOURS);
        assertEquals("00:00:00", hours.getText() + ":" + minutes.getText() + ":" + seconds.getText());
        // Disposes the timer subscription so no tick outlives the test.
        countDown.unsubscribe();
    }

    private static TextView view() {
        return new TextView(RuntimeEnvironment.getApplication());
    }
}
