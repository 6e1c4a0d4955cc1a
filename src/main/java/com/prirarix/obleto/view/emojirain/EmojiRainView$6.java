/*
 * For each tick, emits emojiCount integers starting at 0, such as 0, 1, 2 for the default count of
 * 3.
 */
package com.prirarix.obleto.view.emojirain;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

class EmojiRainView$6 implements Function<Long, Observable<?>> {

    public EmojiRainView rainView;

    @Override
    public Observable<Integer> apply(final Long aLong) throws Exception {
        return Observable.range(0, rainView.emojiCount);
    }
}
