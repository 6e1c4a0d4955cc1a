/*
 * Exposes the video item's seventeen views as final references plus one bindable VideoModel. A
 * subclass supplies every view through the constructor and implements setVideoModel, while
 * getVideoModel reads back the field. The references are final, so they stay the same for the life
 * of the binding.
 */
package com.obleto.found.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.obleto.found.ui.video.view.SampleCoverVideo;
import com.obleto.foundlib.widget.AttentionBtnView;
import com.obleto.prirarix.personalized.bo.VideoModel;
import com.obleto.prirarix.personalized.view.CircleImageView;

/**
 * One full-screen video in the older video list: the player and its cover, the author's head and follow button, description, goods card, and the praise, comment, download and share counts.
 */
public abstract class YjMarketListVideoItemNormalBinding extends ViewDataBinding {
  @NonNull
  public final AttentionBtnView attentionBtn;

  @NonNull
  public final TextView commentView;

  @NonNull
  public final TextView shareView;

  @NonNull
  public final TextView downloadView;

  @NonNull
  public final ImageView itemPic;

  @NonNull
  public final TextView itemPriceText;

  @NonNull
  public final RelativeLayout videoDetailHeadContainer;

  @NonNull
  public final CircleImageView userView;

  @NonNull
  public final CardView productView;

  @NonNull
  public final RelativeLayout userImage;

  @NonNull
  public final LinearLayout praiseView;

  @NonNull
  public final LottieAnimationView praiseAnim;

  @NonNull
  public final TextView videoDesc;

  @NonNull
  public final TextView videoDetailReportBtn;

  @NonNull
  public final TextView videoDetailLikeNum;

  @NonNull
  public final ImageView videoItemPlayerThumb;

  /**
   * Typed as SampleCoverVideo, so callers reach its player methods without a cast.
   */
  @NonNull
  public final SampleCoverVideo videoPlayer;

  @Bindable
  public VideoModel mVideoModel;

  /**
   * A subclass passes these views by position, so changing their order without changing its casts
   * would hand views to the wrong fields or fail a cast.
   */
  public YjMarketListVideoItemNormalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AttentionBtnView attentionBtn,
      TextView commentView,
      TextView shareView,
      TextView downloadView,
      ImageView itemPic,
      TextView itemPriceText,
      RelativeLayout videoDetailHeadContainer,
      CircleImageView userView,
      CardView productView,
      RelativeLayout userImage,
      LinearLayout praiseView,
      LottieAnimationView praiseAnim,
      TextView videoDesc,
      TextView videoDetailReportBtn,
      TextView videoDetailLikeNum,
      ImageView videoItemPlayerThumb,
      SampleCoverVideo videoPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attentionBtn = attentionBtn;
    this.commentView = commentView;
    this.shareView = shareView;
    this.downloadView = downloadView;
    this.itemPic = itemPic;
    this.itemPriceText = itemPriceText;
    this.videoDetailHeadContainer = videoDetailHeadContainer;
    this.userView = userView;
    this.productView = productView;
    this.userImage = userImage;
    this.praiseView = praiseView;
    this.praiseAnim = praiseAnim;
    this.videoDesc = videoDesc;
    this.videoDetailReportBtn = videoDetailReportBtn;
    this.videoDetailLikeNum = videoDetailLikeNum;
    this.videoItemPlayerThumb = videoItemPlayerThumb;
    this.videoPlayer = videoPlayer;
  }

  /**
   * Implemented by a subclass; null is an allowed argument.
   */
  public abstract void setVideoModel(@Nullable VideoModel mVideoModel);

  /**
   * Returns the field as it stands, which is null when no model has been set or when null was
   * passed.
   */
  @Nullable public VideoModel getVideoModel() {
    return mVideoModel;
  }
}
