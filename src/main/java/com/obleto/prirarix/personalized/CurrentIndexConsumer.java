/*
 * Ignores the value it receives and passes the activity's currentIndex, read at call time, to
 * delegate; both fields must be set before accept runs.
 */
package com.obleto.prirarix.personalized;

import io.reactivex.rxjava3.functions.Consumer;

class CurrentIndexConsumer implements Consumer<Integer> {

    public LargePictureBrowseActivity activity;
    public Consumer delegate;

    @Override
    public void accept(Integer value) throws Throwable {
        Consumer consumer = this.delegate;
        consumer.accept(this.activity.currentIndex);
        return;
    }

}
