/*
 * Declares the bindings for an album item layout. It holds fixed references to a title, three
 * cover images, a subtitle, count, badge and date texts, two layouts, a group and three
 * guidelines. It also holds two bindable values: a selection flag and a CommunityBo. A concrete
 * subclass supplies every view through the constructor and implements setSelected. Because the
 * view fields are final, each reference stays the same for the life of the binding, and callers
 * read them directly.
 */
package com.obleto.found.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.obleto.foundlib.bo.CommunityBo;

public abstract class AlbumItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView albumTitle;

  @NonNull
  public final ImageView albumCover1;

  @NonNull
  public final ImageView albumCover2;

  @NonNull
  public final ImageView albumCover3;

  @NonNull
  public final ConstraintLayout albumInfoLayout;

  @NonNull
  public final TextView albumSubtitle;

  @NonNull
  public final ConstraintLayout albumContentLayout;

  @NonNull
  public final Group albumGroup;

  @NonNull
  public final Guideline albumGuidelineStart;

  @NonNull
  public final Guideline albumGuidelineMiddle;

  @NonNull
  public final Guideline albumGuidelineEnd;

  @NonNull
  public final TextView albumCount;

  @NonNull
  public final ImageView albumBadge;

  @NonNull
  public final TextView albumDate;

  /**
   * Boxed, so null is a possible value besides true and false.
   */
  @Bindable
  public Boolean selected;

  /**
   * No abstract setter is declared for this value, unlike selected.
   */
  @Bindable
  public CommunityBo community;

  /**
   * The binding component, root view and count of observed local fields go to the base class.
   * Every view argument is stored as passed, so the subclass must give them in this order.
   */
  public AlbumItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView albumTitle, ImageView albumCover1, ImageView albumCover2, ImageView albumCover3,
      ConstraintLayout albumInfoLayout, TextView albumSubtitle, ConstraintLayout albumContentLayout,
      Group albumGroup, Guideline albumGuidelineStart, Guideline albumGuidelineMiddle,
      Guideline albumGuidelineEnd, TextView albumCount, ImageView albumBadge, TextView albumDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.albumTitle = albumTitle;
    this.albumCover1 = albumCover1;
    this.albumCover2 = albumCover2;
    this.albumCover3 = albumCover3;
    this.albumInfoLayout = albumInfoLayout;
    this.albumSubtitle = albumSubtitle;
    this.albumContentLayout = albumContentLayout;
    this.albumGroup = albumGroup;
    this.albumGuidelineStart = albumGuidelineStart;
    this.albumGuidelineMiddle = albumGuidelineMiddle;
    this.albumGuidelineEnd = albumGuidelineEnd;
    this.albumCount = albumCount;
    this.albumBadge = albumBadge;
    this.albumDate = albumDate;
  }

  public abstract void setSelected(@Nullable Boolean value);
}
