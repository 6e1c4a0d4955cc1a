/*
 * Checks RxLife's two transformers on a PublishSubject, whose hasObservers shows whether the chain
 * is still subscribed. bindOnDestroy on a ComponentActivity disposes the chain when the activity
 * is destroyed, after values already delivered have reached the observer. bindOnDestroyByContext
 * on the plain Application, which is no LifecycleOwner, leaves the subscription in place.
 * NetMonitor's static instance is cleared before each test.
 */
package com.obleto.prirarix.rxlife;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.activity.ComponentActivity;

import com.prirarix.obleto.utils.NetMonitor;

import io.reactivex.rxjava3.observers.TestObserver;
import io.reactivex.rxjava3.subjects.PublishSubject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RxLifeTest {

    /** Robolectric keeps statics between tests: the app's network monitor of an earlier test is not this app's. */
    @Before
    public void forgetEarlierTestsNetMonitor() {
        NetMonitor.instance = null;
    }

    @Test
    public void streamBoundToAnActivityEndsWhenItIsDestroyed() {
        ActivityController<ComponentActivity> controller = Robolectric.buildActivity(ComponentActivity.class).setup();
        PublishSubject<String> source = PublishSubject.create();
        TestObserver<String> observer = source.compose(RxLife.<String>bindOnDestroy(controller.get())).test();

        source.onNext("shown");
        assertTrue(source.hasObservers());
        // Destroying through the controller moves the activity to ON_DESTROY; by then "shown" has
        // been delivered, and the upstream must have lost its only observer.
        controller.destroy();

        observer.assertValue("shown");
        assertFalse(source.hasObservers());
    }

    @Test
    public void contextThatIsNoLifecycleOwnerLeavesTheStreamUnbound() {
        PublishSubject<String> source = PublishSubject.create();
        // test() subscribes; with no lifecycle to follow, nothing here disposes that subscription.
        source.compose(RxLife.<String>bindOnDestroyByContext(org.robolectric.RuntimeEnvironment.getApplication())).test();
        assertTrue(source.hasObservers());
    }
}
