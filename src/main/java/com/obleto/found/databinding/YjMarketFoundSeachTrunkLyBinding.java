/*
 * Declares the typed view references and the bindable focus flag for a search layout, and leaves
 * setFocused to the subclass. That subclass locates each view by slot through mapBindings and
 * passes it to this constructor, which only stores it. The colors driven by the flag are applied
 * in the subclass's executeBindings.
 */
package com.obleto.found.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

public abstract class YjMarketFoundSeachTrunkLyBinding extends ViewDataBinding {

    @NonNull
    public final ImageView deleIv;

    @NonNull
    public final LinearLayout publicBackLayout;

    @NonNull
    public final RelativeLayout rlSearchContainer;

    @NonNull
    public final RecyclerView rvSearchHistory;

    @NonNull
    public final ImageView seachIvBack;

    @NonNull
    public final TextView seachTv;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final LinearLayout searchLayoutHistory;

    /**
     * Wraps the stub of the result section; the real view and its binding exist only once the stub
     * has been inflated.
     */
    @NonNull
    public final ViewStubProxy searchResultLayout;

    @NonNull
    public final RelativeLayout topContainerLayout;

    @NonNull
    public final TextView statusText;

    /**
     * Nullable. The subclass unboxes null to false when it chooses colors, so an unset flag looks
     * the same as false.
     */
    @Bindable
    public Boolean mFocused;

    public YjMarketFoundSeachTrunkLyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView deleIv
        , LinearLayout publicBackLayout
        , RelativeLayout rlSearchContainer
        , RecyclerView rvSearchHistory
        , ImageView seachIvBack
        , TextView seachTv
        , EditText searchInput
        , LinearLayout searchLayoutHistory
        , ViewStubProxy searchResultLayout
        , RelativeLayout topContainerLayout
        , TextView statusText
    ) {
        // _localFieldCount is how many observable fields this binding tracks; the subclass passes
        // 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.deleIv = deleIv;
        this.publicBackLayout = publicBackLayout;
        this.rlSearchContainer = rlSearchContainer;
        this.rvSearchHistory = rvSearchHistory;
        this.seachIvBack = seachIvBack;
        this.seachTv = seachTv;
        this.searchInput = searchInput;
        this.searchLayoutHistory = searchLayoutHistory;
        this.searchResultLayout = searchResultLayout;
        this.topContainerLayout = topContainerLayout;
        this.statusText = statusText;
    }

    public abstract void setFocused(@Nullable Boolean focused);

}
