/*
 * Holds the views of a banner video item: the player, a default view and the FrameLayout that
 * contains them. The constructor only stores the three references it is given, and there are no
 * bindable variables.
 */
package com.obleto.found.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.obleto.foundlib.video.BannerVideoPlayer;

public abstract class YjMarketBannerVideoItemViewBinding extends ViewDataBinding {

    @NonNull
    public final View vDefault;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final BannerVideoPlayer videoPlayer;

    public YjMarketBannerVideoItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View vDefault, FrameLayout container, BannerVideoPlayer videoPlayer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vDefault = vDefault;
        this.container = container;
        this.videoPlayer = videoPlayer;
    }

}
