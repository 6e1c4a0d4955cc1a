/*
 * Exposes seven views of a video item layout as non-null fields: the outer container, the surface
 * and thumb containers, two images, the noWifiHintText view and a loading bar. The constructor
 * passes the binding component, root and observed-field count to ViewDataBinding, then stores each
 * view in its field.
 */
package com.obleto.prirarix.personalized.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class YjItemAutoPlayVideoLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar loadingBar;
    @NonNull
    public final TextView noWifiHintText;
    @NonNull
    public final ImageView thumbImage;
    @NonNull
    public final RelativeLayout surfaceContainer;
    @NonNull
    public final RelativeLayout thumbContainer;
    @NonNull
    public final ImageView startImage;
    @NonNull
    public final RelativeLayout containerLayout;
    public YjItemAutoPlayVideoLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ProgressBar loadingBar
            , TextView noWifiHintText
            , ImageView thumbImage
            , RelativeLayout surfaceContainer
            , RelativeLayout thumbContainer
            , ImageView startImage
            , RelativeLayout containerLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingBar = loadingBar;
        this.noWifiHintText = noWifiHintText;
        this.thumbImage = thumbImage;
        this.surfaceContainer = surfaceContainer;
        this.thumbContainer = thumbContainer;
        this.startImage = startImage;
        this.containerLayout = containerLayout;
    }
}
