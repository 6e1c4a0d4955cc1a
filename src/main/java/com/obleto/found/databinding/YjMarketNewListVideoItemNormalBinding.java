/*
 * Gives code typed access to the views of one video list item and to one bound VideoModel. The
 * views are handed to the constructor in a fixed order and kept in public final fields, while the
 * model sits in a public field that getModel reads back and whose setter, setModel, is left to a
 * subclass. Nothing here plays video, animates or reacts to taps; it only holds references.
 */
package com.obleto.found.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.obleto.found.ui.video.view.VideoDetailPlayer;
import com.obleto.found.view.HeartRelativeLayout;
import com.obleto.found.view.TurnTableView;
import com.obleto.foundlib.widget.YJAttentionView;
import com.obleto.prirarix.personalized.bo.VideoModel;
import com.obleto.prirarix.personalized.view.CircleImageView;
import com.obleto.prirarix.personalized.view.live.YJBreathImageView;

/**
 * One full-screen video of the video list: the player, the author's head or live head and follow button, description, topic and goods tags, the shopping bag, the ad link, the music disc and the praise, comment and share entries.
 */
public abstract class YjMarketNewListVideoItemNormalBinding extends ViewDataBinding {
  @NonNull
  public final YJAttentionView attentionView;

  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final CardView adLinkLayout;

  @NonNull
  public final FrameLayout flHeaderContainer;

  /**
   * topicLayout, goodsLayout, commentLayout and shareView are TextViews despite their names, so
   * TextView methods apply to them without a cast.
   */
  @NonNull
  public final TextView topicLayout;

  @NonNull
  public final ImageView ivAttention;

  @NonNull
  public final ImageView adLinkBackground;

  @NonNull
  public final ImageView ivItemCount;

  @NonNull
  public final TextView goodsLayout;

  @NonNull
  public final LinearLayout rightButtonContainer;

  @NonNull
  public final HeartRelativeLayout doubleClickLayout;

  @NonNull
  public final TurnTableView musicView;

  @NonNull
  public final TextView adLinkText;

  @NonNull
  public final TextView goodsCountText;

  @NonNull
  public final TextView tvVideoDetailItem;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView account;

  @NonNull
  public final TextView descText;

  /**
   * Two avatar views exist, this CircleImageView and liveAvatarView, a YJBreathImageView; this
   * class does not choose between them.
   */
  @NonNull
  public final CircleImageView avatarView;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final LinearLayout praiseLayout;

  /**
   * A Lottie animation view, so the praise animation is driven through LottieAnimationView calls
   * such as playAnimation.
   */
  @NonNull
  public final LottieAnimationView praiseAnimView;

  @NonNull
  public final TextView commentLayout;

  @NonNull
  public final TextView shareView;

  @NonNull
  public final VideoDetailPlayer videoPlayer;

  /**
   * buyEntryLayout and shareEntryLayout are typed only as View, so layout-specific methods need a
   * cast to the real class.
   */
  @NonNull
  public final View buyEntryLayout;

  @NonNull
  public final View shareEntryLayout;

  @NonNull
  public final ConstraintLayout shoppingBagLayout;

  @NonNull
  public final YJBreathImageView liveAvatarView;

  @Bindable
  public VideoModel mModel;

  /**
   * Parameter order must match the order in which the subclass passes views; many neighbours share
   * a type (TextView, ImageView, ConstraintLayout), so a swap compiles and silently stores the
   * wrong view.
   */
  public YjMarketNewListVideoItemNormalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      YJAttentionView attentionView,
      ConstraintLayout bottomContainer,
      CardView adLinkLayout,
      FrameLayout flHeaderContainer,
      TextView topicLayout,
      ImageView ivAttention,
      ImageView adLinkBackground,
      ImageView ivItemCount,
      TextView goodsLayout,
      LinearLayout rightButtonContainer,
      HeartRelativeLayout doubleClickLayout,
      TurnTableView musicView,
      TextView adLinkText,
      TextView goodsCountText,
      TextView tvVideoDetailItem,
      ConstraintLayout contentLayout,
      TextView account,
      TextView descText,
      CircleImageView avatarView,
      RelativeLayout rootLayout,
      LinearLayout praiseLayout,
      LottieAnimationView praiseAnimView,
      TextView commentLayout,
      TextView shareView,
      VideoDetailPlayer videoPlayer,
      View buyEntryLayout,
      View shareEntryLayout,
      ConstraintLayout shoppingBagLayout,
      YJBreathImageView liveAvatarView) {
    // Each view is stored as given; nothing checks the @NonNull marks.
    super(_bindingComponent, _root, _localFieldCount);
    this.attentionView = attentionView;
    this.bottomContainer = bottomContainer;
    this.adLinkLayout = adLinkLayout;
    this.flHeaderContainer = flHeaderContainer;
    this.topicLayout = topicLayout;
    this.ivAttention = ivAttention;
    this.adLinkBackground = adLinkBackground;
    this.ivItemCount = ivItemCount;
    this.goodsLayout = goodsLayout;
    this.rightButtonContainer = rightButtonContainer;
    this.doubleClickLayout = doubleClickLayout;
    this.musicView = musicView;
    this.adLinkText = adLinkText;
    this.goodsCountText = goodsCountText;
    this.tvVideoDetailItem = tvVideoDetailItem;
    this.contentLayout = contentLayout;
    this.account = account;
    this.descText = descText;
    this.avatarView = avatarView;
    this.rootLayout = rootLayout;
    this.praiseLayout = praiseLayout;
    this.praiseAnimView = praiseAnimView;
    this.commentLayout = commentLayout;
    this.shareView = shareView;
    this.videoPlayer = videoPlayer;
    this.buyEntryLayout = buyEntryLayout;
    this.shareEntryLayout = shareEntryLayout;
    this.shoppingBagLayout = shoppingBagLayout;
    this.liveAvatarView = liveAvatarView;
  }

  /**
   * Abstract: what setting the model does to the views is up to the subclass.
   */
  public abstract void setModel(@Nullable VideoModel mModel);

  @Nullable public VideoModel getModel() {
    // Returns the current field value, null until assigned.
    return mModel;
  }
}
