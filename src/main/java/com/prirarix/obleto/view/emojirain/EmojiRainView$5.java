/*
 * Maps any input to a view from rainView that shows a random snow drawable, reusing a pooled view
 * when one is available.
 */
package com.prirarix.obleto.view.emojirain;

import android.widget.ImageView;

import io.reactivex.rxjava3.functions.Function;

class EmojiRainView$5 implements Function<Object, ImageView> {

    public EmojiRainView rainView;

    @Override
    public ImageView apply(Object o) throws Exception {
        ImageView image = EmojiRainView.snowEmojiViewOf(rainView);
        return image;
    }
}
