/*
 * Exposes the search screen's views as final references and keeps a bindable searching flag. A
 * subclass passes every view into the constructor and implements setSearching. The constructor
 * takes its field count from the caller and assigns each reference exactly once, so the references
 * never change for the life of the binding.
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

/**
 * Base for the music search screen binding: the search bar, its history list and the stub that
 * holds the results, plus the searching flag that colours the input and hint.
 */
public abstract class YjMarketFoundSeachBgmLyBinding extends ViewDataBinding {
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
   * This is a ViewStubProxy, not a view. The results layout exists only after the wrapped ViewStub
   * is inflated, so check isInflated before reaching for getRoot or getBinding.
   */
  @NonNull
  public final ViewStubProxy searchResultLayout;

  @NonNull
  public final RelativeLayout topContainerLayout;

  @NonNull
  public final TextView hintText;

  /**
   * A boxed Boolean, so null is a third state besides true and false and must be handled before
   * unboxing.
   */
  @Bindable
  public Boolean searching;

  public YjMarketFoundSeachBgmLyBinding(Object bindingComponent, View root, int localFieldCount, ImageView deleIv,
      LinearLayout publicBackLayout, RelativeLayout rlSearchContainer, RecyclerView rvSearchHistory, ImageView seachIvBack,
      TextView seachTv, EditText searchInput, LinearLayout searchLayoutHistory, ViewStubProxy searchResultLayout,
      RelativeLayout topContainerLayout, TextView hintText) {
    super(bindingComponent, root, localFieldCount);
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
    this.hintText = hintText;
  }

  /**
   * Implemented by a subclass; the annotation allows null as an argument.
   */
  public abstract void setSearching(@Nullable Boolean searching);
}
