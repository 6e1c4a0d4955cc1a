/*
 * Checks the order in which PopWinQueue shows its pop-ups. Each builder adds a label to the shared
 * list and calls chain.next() to pass control to the next one. After queue.start(), the tests idle
 * the main looper so the queue's posted work runs to the end, then compare the labels. The first
 * test uses a bare LifecycleOwner; the second uses a real ComponentActivity.
 */
package com.prirarix.yunjicore.popwin.queue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;

@RunWith(RobolectricTestRunner.class)
public class PopWinQueueTest {

    /**
     * Static so the nested builder classes can write to it; each test clears it first.
     */
    private static final List<String> shown = new ArrayList<>();

    static class Coupon implements PopWinBuilder<Object> {
        @Override
        public void build2(Object result, @NonNull PopChain chain) {
            shown.add("coupon");
            chain.next();
        }
    }

    static class Notice implements PopWinNetBuilder<String> {
        @Override
        public Observable<String> getDataObservable() {
            // The data fails, and the expected order has no "notice", so its build2 is never
            // reached.
            return Observable.error(new RuntimeException("no notice today"));
        }

        @Override
        public void build2(String result, @NonNull PopChain chain) {
            shown.add("notice");
            chain.next();
        }
    }

    static class Upgrade implements PopWinNetBuilder<String> {
        @Override
        public Observable<String> getDataObservable() {
            return Observable.just("2.0");
        }

        @Override
        public void build2(String result, @NonNull PopChain chain) {
            shown.add("upgrade " + result);
            chain.next();
        }
    }

    static class Guide implements PopWinBuilder<Object> {
        @Override
        public void build2(Object result, @NonNull PopChain chain) {
            shown.add("guide");
            chain.next();
        }
    }

    @Test
    public void popWindowsShowOneAfterAnotherInQueueOrderSkippingOnesWhoseDataFailed() {
        LifecycleOwner owner = new LifecycleOwner() {
            // The registry is never moved to another state by this test.
            final LifecycleRegistry registry = new LifecycleRegistry(this);

            @NonNull
            @Override
            public Lifecycle getLifecycle() {
                return registry;
            }
        };
        shown.clear();
        PopWinQueue queue = new PopWinQueue(owner);
        queue.enqueue(new Coupon());
        queue.enqueue(new Notice());
        queue.add(new Upgrade(), true);
        queue.enqueue(new Coupon()); // a second builder of one class is dropped
        // Inserting at index 0 puts Guide ahead of the Coupon enqueued first.
        queue.insert(new Guide(), 0);
        // Four are pending: Guide, Coupon, Notice and Upgrade, with the second Coupon left out.
        assertEquals(4, queue.getPendingCount());

        queue.start();
        shadowOf(Looper.getMainLooper()).idle();

        // Notice is missing because its data failed; Upgrade gets "2.0" from its observable.
        assertEquals(List.of("guide", "coupon", "upgrade 2.0"), shown);
        assertFalse(queue.running);
        // Once the last builder calls next, the queue stops running and has nothing pending.
        assertEquals(0, queue.getPendingCount());
    }

    @Test
    public void aPopWindowTheLastOneInsertsOnItsTurnShowsBeforeTheQueueEnds() {
        shown.clear();
        PopWinQueue queue = new PopWinQueue(Robolectric.buildActivity(ComponentActivity.class).setup().get());
        queue.enqueue(new Coupon());
        // As the main screen's clipboard tip, here the last in the queue, inserts the play pop-up after it.
        queue.enqueue(new PopWinBuilder<Object>() {
            @Override
            public void build2(Object result, @NonNull PopChain chain) {
                shown.add("clip tip");
                // Index + 1 puts Guide right after this builder, the last one, so the queue must
                // still show it before it ends.
                queue.insert(new Guide(), chain.getIndex() + 1);
                chain.next();
            }
        });

        queue.start();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("coupon", "clip tip", "guide"), shown);
    }
}
