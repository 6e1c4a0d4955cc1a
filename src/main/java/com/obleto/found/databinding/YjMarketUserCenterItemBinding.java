/*
 * Keeps typed references to the views of a user-center item: the user header with icons, name,
 * time and follow view, community tips, description, the mpv, mrv and rcv views, tvSynchHeart and
 * tvSynchHeart1, utbv, utriv, the upload status with refresh, delete and cancel texts, and the
 * manager row. All fields are final and set once in the constructor, and no variable is declared,
 * so nothing here writes content to the views.
 */
package com.obleto.found.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * The views and variables that YjMarketUserCenterItemBindingImpl binds.
 */
public abstract class YjMarketUserCenterItemBinding extends ViewDataBinding {
  /**
   * Most fields match YjMarketLongPictureTextItemLayoutBinding by name and type, but this class
   * lacks ivEditSuggest, longPics and rvItemList and adds tvSynchHeart, tvSynchHeart1 and utriv;
   * the two share no base beyond ViewDataBinding.
   */
  @NonNull
  public final android.widget.RelativeLayout communityTips;

  @NonNull
  public final android.widget.ImageView ivBubble;

  @NonNull
  public final android.widget.ImageView ivUserIcon;

  @NonNull
  public final android.widget.ImageView ivVIcon;

  /**
   * A plain View, so only View methods apply without a cast.
   */
  @NonNull
  public final android.view.View line;

  @NonNull
  public final android.widget.LinearLayout rootLayout;

  @NonNull
  public final com.obleto.prirarix.personalized.view.YJMatterPictureView mpv;

  @NonNull
  public final com.obleto.prirarix.personalized.view.YJMatterRichView mrv;

  @NonNull
  public final com.obleto.prirarix.personalized.view.YJReprintedCommentView rcv;

  @NonNull
  public final android.widget.RelativeLayout rlHeadContainer;

  @NonNull
  public final android.widget.RelativeLayout rlManager;

  @NonNull
  public final android.widget.TextView tvCommunityName;

  @NonNull
  public final android.widget.TextView tvDeleteUpload;

  @NonNull
  public final android.widget.TextView tvDesc;

  @NonNull
  public final android.widget.TextView tvManager;

  @NonNull
  public final android.widget.TextView tvOnlyMyselfCanSee;

  @NonNull
  public final android.widget.TextView tvRefreshUpload;

  @NonNull
  public final android.widget.TextView tvReprintedFrom;

  @NonNull
  public final android.widget.TextView tvSynchHeart;

  /**
   * A second TextView beside tvSynchHeart; the two are separate views, and this class links them
   * in no way.
   */
  @NonNull
  public final android.widget.TextView tvSynchHeart1;

  @NonNull
  public final android.widget.TextView tvTime;

  @NonNull
  public final android.widget.TextView tvUploadCancel;

  @NonNull
  public final android.widget.TextView tvUploadStus;

  @NonNull
  public final android.widget.TextView tvUserName;

  @NonNull
  public final com.obleto.found.vipmarker.found.view.UserTextBottomView utbv;

  @NonNull
  public final com.obleto.found.view.UserTextRelateNewItemView utriv;

  @NonNull
  public final com.obleto.foundlib.widget.YJAttentionView yjAttentionView;

  /**
   * The 27 views come in field order; 13 of them are TextViews, so a swapped pair compiles and
   * stores the wrong view, and the order must stay in step with the caller.
   */
  public YjMarketUserCenterItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.RelativeLayout communityTips,
      android.widget.ImageView ivBubble,
      android.widget.ImageView ivUserIcon,
      android.widget.ImageView ivVIcon,
      android.view.View line,
      android.widget.LinearLayout rootLayout,
      com.obleto.prirarix.personalized.view.YJMatterPictureView mpv,
      com.obleto.prirarix.personalized.view.YJMatterRichView mrv,
      com.obleto.prirarix.personalized.view.YJReprintedCommentView rcv,
      android.widget.RelativeLayout rlHeadContainer,
      android.widget.RelativeLayout rlManager,
      android.widget.TextView tvCommunityName,
      android.widget.TextView tvDeleteUpload,
      android.widget.TextView tvDesc,
      android.widget.TextView tvManager,
      android.widget.TextView tvOnlyMyselfCanSee,
      android.widget.TextView tvRefreshUpload,
      android.widget.TextView tvReprintedFrom,
      android.widget.TextView tvSynchHeart,
      android.widget.TextView tvSynchHeart1,
      android.widget.TextView tvTime,
      android.widget.TextView tvUploadCancel,
      android.widget.TextView tvUploadStus,
      android.widget.TextView tvUserName,
      com.obleto.found.vipmarker.found.view.UserTextBottomView utbv,
      com.obleto.found.view.UserTextRelateNewItemView utriv,
      com.obleto.foundlib.widget.YJAttentionView yjAttentionView) {
    // _localFieldCount goes straight to ViewDataBinding; this class adds no observed fields of its
    // own.
    super(_bindingComponent, _root, _localFieldCount);
    // Arguments are stored as given, without checks against the @NonNull marks.
    this.communityTips = communityTips;
    this.ivBubble = ivBubble;
    this.ivUserIcon = ivUserIcon;
    this.ivVIcon = ivVIcon;
    this.line = line;
    this.rootLayout = rootLayout;
    this.mpv = mpv;
    this.mrv = mrv;
    this.rcv = rcv;
    this.rlHeadContainer = rlHeadContainer;
    this.rlManager = rlManager;
    this.tvCommunityName = tvCommunityName;
    this.tvDeleteUpload = tvDeleteUpload;
    this.tvDesc = tvDesc;
    this.tvManager = tvManager;
    this.tvOnlyMyselfCanSee = tvOnlyMyselfCanSee;
    this.tvRefreshUpload = tvRefreshUpload;
    this.tvReprintedFrom = tvReprintedFrom;
    this.tvSynchHeart = tvSynchHeart;
    this.tvSynchHeart1 = tvSynchHeart1;
    this.tvTime = tvTime;
    this.tvUploadCancel = tvUploadCancel;
    this.tvUploadStus = tvUploadStus;
    this.tvUserName = tvUserName;
    this.utbv = utbv;
    this.utriv = utriv;
    this.yjAttentionView = yjAttentionView;
  }
}
