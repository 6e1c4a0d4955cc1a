/*
 * Base binding for one secondary live-scene row. It holds the breathing image, title and status
 * views that the implementation's constructor passes in, and declares the bindable SecondaryScenes
 * field that setSecondary fills.
 */
package com.obleto.prirarix.item.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.obleto.prirarix.item.bo.HomeLiveBo;
import com.obleto.prirarix.item.widget.view.LiveStatusView;
import com.obleto.prirarix.personalized.view.live.ItemBreathImageView;

public abstract class HomeLiveItemBinding extends ViewDataBinding {

    public HomeLiveItemBinding(Object _bindingComponent, View _root, int _localFieldCount
             , ItemBreathImageView breathImageView, TextView titleView, LiveStatusView statusView) {
            super(_bindingComponent, _root, _localFieldCount);
                this.breathImageView = breathImageView;
                this.titleView = titleView;
                this.statusView = statusView;
    }
        @NonNull
    public final ItemBreathImageView breathImageView;
        @NonNull
    public final TextView titleView;
        @NonNull
    public final LiveStatusView statusView;
        /**
         * Written through setSecondary in the implementation, which also marks it dirty and
         * requests a rebind; assigning the field directly triggers neither.
         */
        @Bindable
        public HomeLiveBo.SecondaryScenes Secondary;
    public abstract void setSecondary(@Nullable HomeLiveBo.SecondaryScenes Secondary);
}
