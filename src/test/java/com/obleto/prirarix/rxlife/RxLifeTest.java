package com.obleto.prirarix.rxlife;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.activity.ComponentActivity;

import io.reactivex.rxjava3.observers.TestObserver;
import io.reactivex.rxjava3.subjects.PublishSubject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RxLifeTest {

    @Test
    public void streamBoundToAnActivityEndsWhenItIsDestroyed() {
        ActivityController<ComponentActivity> controller = Robolectric.buildActivity(ComponentActivity.class).setup();
        PublishSubject<String> source = PublishSubject.create();
        TestObserver<String> observer = source.compose(RxLife.<String>bindOnDestroy(controller.get())).test();

        source.onNext("shown");
        assertTrue(source.hasObservers());
        controller.destroy();

        observer.assertValue("shown");
        assertFalse(source.hasObservers());
    }

    @Test
    public void contextThatIsNoLifecycleOwnerLeavesTheStreamUnbound() {
        PublishSubject<String> source = PublishSubject.create();
        source.compose(RxLife.<String>bindOnDestroyByContext(org.robolectric.RuntimeEnvironment.getApplication())).test();
        assertTrue(source.hasObservers());
    }
}
