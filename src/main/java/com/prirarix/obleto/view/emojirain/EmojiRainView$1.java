/*
 * Rx consumer that passes each emitted ImageView to rainView.animateFall; rainView must be set
 * before use.
 */
package com.prirarix.obleto.view.emojirain;

import android.widget.ImageView;

import io.reactivex.rxjava3.functions.Consumer;

class EmojiRainView$1 implements Consumer<ImageView> {

    public EmojiRainView rainView;

    @Override
    public void accept(ImageView imageView) throws Exception {
        rainView.animateFall(imageView);
    }
}
