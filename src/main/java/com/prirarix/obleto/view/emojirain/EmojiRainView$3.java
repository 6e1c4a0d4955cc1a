/*
 * For each tick, emits the integers from 0 up to (int)(emojiCount*0.5), exclusive, so a count of 3
 * yields one item.
 */
package com.prirarix.obleto.view.emojirain;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

class EmojiRainView$3 implements Function<Long, Observable<?>> {

    public EmojiRainView rainView;

    @Override
    public Observable<Integer> apply(final Long aLong) throws Exception {
        return Observable.range(0, (int) (rainView.emojiCount * 0.5));
    }
}
