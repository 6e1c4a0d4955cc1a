/*
 * Abstract binding for a search item layout that holds a name TextView and a YJBreathImageView,
 * both supplied by the generated implementation.
 */
package com.obleto.found.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.obleto.prirarix.personalized.view.live.YJBreathImageView;

public abstract class YjMarketSearchLiveItemViewBinding extends ViewDataBinding {
    @NonNull
    public final TextView liveNameView;
    @NonNull
    public final YJBreathImageView breathImageView;
    /**
     * Both view references are set once here and are final afterwards.
     */
    public YjMarketSearchLiveItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView liveNameView
        , YJBreathImageView breathImageView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.liveNameView = liveNameView;
        this.breathImageView = breathImageView;
    }
}
