/*
 * Holds final references to the three views of an attention fragment layout: a FlexboxLayout, a
 * HorizontalScrollView and a NoScrollViewPager. The protected constructor assigns them once, and
 * the generated implementation calls it with views cast from its bindings array.
 */
package com.obleto.found.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.prirarix.yunjicore.view.NoScrollViewPager;

public abstract class YjMarketFoundAttentionFragmentBinding extends ViewDataBinding {
    @NonNull
    public final FlexboxLayout flexbox;

    @NonNull
    public final HorizontalScrollView horizontalScrollView;

    @NonNull
    public final NoScrollViewPager viewPager;

    protected YjMarketFoundAttentionFragmentBinding(DataBindingComponent _bindingComponent,
            View _root, int _localFieldCount, FlexboxLayout flexbox,
            HorizontalScrollView horizontalScrollView, NoScrollViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flexbox = flexbox;
        this.horizontalScrollView = horizontalScrollView;
        this.viewPager = viewPager;
    }
}
