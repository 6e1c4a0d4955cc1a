/*
 * Wires the views of a Fragment_Material layout into that fragment's fields through ButterKnife's
 * Utils helpers, and detaches them again. The constructor looks up each required id in the source
 * view, casts the view to the field's type and stores it on the target. Fourteen of the views also
 * get a debouncing click listener that forwards to the target's onClickView, and each of those
 * views is kept in a field here so unbind can remove its listener. unbind must follow the
 * constructor and run only once, since a second call finds target already null and throws.
 */
package com.obleto.found.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.prirarix.yunjicore.view.NoScrollViewPager;
import com.obleto.found.R;

public class Fragment_Material_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how unbind tells that the
   * bindings were already released.
   */
  public Fragment_Material target;

  /**
   * Kept only so unbind can detach the click listener set in the constructor; the other
   * click-bound view fields below serve the same purpose.
   */
  public View viewIvTop;

  public View viewEditButton;

  public View viewTvSynthetical;

  public View viewTvHotest;

  public View viewTvOfficialSelection;

  public View viewTvVideo;

  public View viewTvOfficialMaterial;

  public View viewTvSelectionHeart;

  public View viewTvSelectionCommunity;

  public View viewTvCircle;

  public View viewTvMineMaterial;

  public View viewTvMineCollect;

  public View viewTvShopkeeperMaterial;

  public View viewTvImg;

  /**
   * Must run on the UI thread after source holds every id below: findRequiredView throws
   * IllegalStateException, with the quoted field text in its message, when an id is absent, and
   * castView throws when the view is not of the requested class. target is final because each
   * anonymous listener captures this parameter rather than the field, so clearing this.target
   * later does not by itself stop clicks reaching the fragment.
   */
  @UiThread
  public Fragment_Material_ViewBinding(final Fragment_Material target, View source) {
    this.target = target;

    // Reused for each click-bound id: the same View is cast into the fragment field, saved in this
    // class's own field, then given its listener.
    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_top, "field 'mIvTop' and method 'onClickView'");
    target.mIvTop = Utils.castView(view, R.id.iv_top, "field 'mIvTop'", ImageView.class);
    viewIvTop = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run its posted
    // re-enable, so taps landing together call onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All fourteen listeners call the same handler with the clicked view, so onClickView has
        // to tell them apart by the view's id.
        target.onClickView(v);
      }
    });
    // Views bound without a listener, such as the app bar and the pager, get no field in this
    // class because unbind has nothing to detach from them.
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBar'", AppBarLayout.class);
    // Field and id names differ here; tv_edit_wenan is the id that must exist in the layout for
    // mEditButton.
    view = Utils.findRequiredView(source, R.id.tv_edit_wenan, "field 'mEditButton' and method 'onClickView'");
    target.mEditButton = Utils.castView(view, R.id.tv_edit_wenan, "field 'mEditButton'", TextView.class);
    viewEditButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_synthetical, "field 'mTvSynthetical' and method 'onClickView'");
    target.mTvSynthetical = Utils.castView(view, R.id.tv_synthetical, "field 'mTvSynthetical'", TextView.class);
    viewTvSynthetical = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hottest, "field 'mTvHotest' and method 'onClickView'");
    target.mTvHotest = Utils.castView(view, R.id.tv_hottest, "field 'mTvHotest'", TextView.class);
    viewTvHotest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_official_selection, "field 'mTvOfficialSelection' and method 'onClickView'");
    target.mTvOfficialSelection = Utils.castView(view, R.id.tv_official_selection, "field 'mTvOfficialSelection'", TextView.class);
    viewTvOfficialSelection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video, "field 'mTvVideo' and method 'onClickView'");
    target.mTvVideo = Utils.castView(view, R.id.tv_video, "field 'mTvVideo'", TextView.class);
    viewTvVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_official_material, "field 'mTvOfficialMaterial' and method 'onClickView'");
    target.mTvOfficialMaterial = Utils.castView(view, R.id.tv_official_material, "field 'mTvOfficialMaterial'", TextView.class);
    viewTvOfficialMaterial = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_selection_heart, "field 'mTvSelectionHeart' and method 'onClickView'");
    target.mTvSelectionHeart = Utils.castView(view, R.id.tv_selection_heart, "field 'mTvSelectionHeart'", TextView.class);
    viewTvSelectionHeart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_selection_community, "field 'mTvSelectionCommunity' and method 'onClickView'");
    target.mTvSelectionCommunity = Utils.castView(view, R.id.tv_selection_community, "field 'mTvSelectionCommunity'", TextView.class);
    viewTvSelectionCommunity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_circle, "field 'mTvCircle' and method 'onClickView'");
    target.mTvCircle = Utils.castView(view, R.id.tv_circle, "field 'mTvCircle'", TextView.class);
    viewTvCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_material, "field 'mTvMineMaterial' and method 'onClickView'");
    target.mTvMineMaterial = Utils.castView(view, R.id.tv_mine_material, "field 'mTvMineMaterial'", TextView.class);
    viewTvMineMaterial = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_collect, "field 'mTvMineCollect' and method 'onClickView'");
    target.mTvMineCollect = Utils.castView(view, R.id.tv_mine_collect, "field 'mTvMineCollect'", TextView.class);
    viewTvMineCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shopkeeper_material, "field 'mTvShopkeeperMaterial' and method 'onClickView'");
    target.mTvShopkeeperMaterial = Utils.castView(view, R.id.tv_shopkeeper_material, "field 'mTvShopkeeperMaterial'", TextView.class);
    viewTvShopkeeperMaterial = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_img, "field 'mTvImg' and method 'onClickView'");
    target.mTvImg = Utils.castView(view, R.id.tv_img, "field 'mTvImg'", TextView.class);
    viewTvImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // titleLayout and titleLayoutLine are taken as plain View, so any view type at these ids is
    // accepted, while the two top-nav views below are checked against their classes.
    target.titleLayout = Utils.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
    target.titleLayoutLine = Utils.findRequiredView(source, R.id.below_cutline, "field 'titleLayoutLine'");
    target.mNewTopnavBack = Utils.findRequiredViewAsType(source, R.id.new_topnav_back, "field 'mNewTopnavBack'", AppCompatImageView.class);
    target.mNewTopnavTitle = Utils.findRequiredViewAsType(source, R.id.new_topnav_title, "field 'mNewTopnavTitle'", TextView.class);
  }

  /**
   * Releases the fragment's view references so it stops holding views after they are gone.
   * this.target is cleared first, so a second call throws IllegalStateException instead of working
   * on a null target.
   */
  @Override
  @CallSuper
  public void unbind() {
    Fragment_Material target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here; a field added there must be added
    // here too, or the fragment keeps that view.
    target.mViewPager = null;
    target.mIvTop = null;
    target.mAppBar = null;
    target.mEditButton = null;
    target.mTvSynthetical = null;
    target.mTvHotest = null;
    target.mTvOfficialSelection = null;
    target.mTvVideo = null;
    target.mTvOfficialMaterial = null;
    target.mTvSelectionHeart = null;
    target.mTvSelectionCommunity = null;
    target.mTvCircle = null;
    target.mTvMineMaterial = null;
    target.mTvMineCollect = null;
    target.mTvShopkeeperMaterial = null;
    target.mTvImg = null;
    target.titleLayout = null;
    target.titleLayoutLine = null;
    target.mNewTopnavBack = null;
    target.mNewTopnavTitle = null;

    // Each listener is removed before its field is dropped because it holds the captured fragment,
    // which would otherwise stay reachable from the view.
    viewIvTop.setOnClickListener(null);
    viewIvTop = null;
    viewEditButton.setOnClickListener(null);
    viewEditButton = null;
    viewTvSynthetical.setOnClickListener(null);
    viewTvSynthetical = null;
    viewTvHotest.setOnClickListener(null);
    viewTvHotest = null;
    viewTvOfficialSelection.setOnClickListener(null);
    viewTvOfficialSelection = null;
    viewTvVideo.setOnClickListener(null);
    viewTvVideo = null;
    viewTvOfficialMaterial.setOnClickListener(null);
    viewTvOfficialMaterial = null;
    viewTvSelectionHeart.setOnClickListener(null);
    viewTvSelectionHeart = null;
    viewTvSelectionCommunity.setOnClickListener(null);
    viewTvSelectionCommunity = null;
    viewTvCircle.setOnClickListener(null);
    viewTvCircle = null;
    viewTvMineMaterial.setOnClickListener(null);
    viewTvMineMaterial = null;
    viewTvMineCollect.setOnClickListener(null);
    viewTvMineCollect = null;
    viewTvShopkeeperMaterial.setOnClickListener(null);
    viewTvShopkeeperMaterial = null;
    viewTvImg.setOnClickListener(null);
    viewTvImg = null;
  }
}
