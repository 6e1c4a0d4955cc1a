/*
 * Binds one VideoModel onto a video list item: avatar, thumbnail, product picture and price,
 * description, and the attention, like, comment, download and share controls. setVideoModel
 * registers the model as observable field 0, so its property changes reach onFieldChange, which
 * turns each property id into a dirty bit. executeBindings takes a snapshot of the bits and
 * recomputes only the values whose inputs changed. It records each yes/no outcome as an extra high
 * bit, then uses those bits to choose between formatted counts and fallback labels before writing
 * to the views. Bit 0x100 marks a full invalidate.
 */
package com.obleto.found.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.found.BR;
import com.obleto.found.R;
import com.obleto.found.ui.video.view.SampleCoverVideo;
import com.obleto.found.utils.ShoppingCircleUtil;
import com.obleto.foundlib.utils.DBUtils;
import com.obleto.foundlib.widget.AttentionBtnView;
import com.obleto.prirarix.personalized.bo.VideoModel;
import com.obleto.prirarix.personalized.view.CircleImageView;

public class YjMarketListVideoItemNormalBindingImpl extends YjMarketListVideoItemNormalBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only these five views need an id lookup; slots 0 to 11 of the 17-element array are found
        // through layout tags.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.video_item_player, 12);
        sViewsWithIds.put(R.id.video_detail_head_container, 13);
        sViewsWithIds.put(R.id.video_detail_like, 14);
        sViewsWithIds.put(R.id.video_detail_like_icon, 15);
        sViewsWithIds.put(R.id.video_detail_report_btn, 16);
    }

    public YjMarketListVideoItemNormalBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private YjMarketListVideoItemNormalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields, which here is only the VideoModel at
        // index 0.
        super(bindingComponent, root, 1
            , (AttentionBtnView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[11]
            , (TextView) bindings[6]
            , (ImageView) bindings[9]
            , (TextView) bindings[10]
            , (RelativeLayout) bindings[13]
            , (CircleImageView) bindings[1]
            , (CardView) bindings[8]
            , (RelativeLayout) bindings[0]
            , (LinearLayout) bindings[14]
            , (LottieAnimationView) bindings[15]
            , (TextView) bindings[4]
            , (TextView) bindings[16]
            , (TextView) bindings[7]
            , (ImageView) bindings[2]
            , (SampleCoverVideo) bindings[12]
            );
        // Clears the tags that located these views during mapping.
        this.attentionBtn.setTag(null);
        this.commentView.setTag(null);
        this.videoDesc.setTag(null);
        this.downloadView.setTag(null);
        this.itemPic.setTag(null);
        this.itemPriceText.setTag(null);
        this.userView.setTag(null);
        this.productView.setTag(null);
        this.userImage.setTag(null);
        this.videoDetailLikeNum.setTag(null);
        this.shareView.setTag(null);
        this.videoItemPlayerThumb.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is part of every mask in executeBindings, so this bit alone recomputes and
                // rewrites every bound view.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.videoModel == variableId) {
            setVideoModel((VideoModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVideoModel(@Nullable VideoModel VideoModel) {
        // Moves the property listener from any previous model to this one, so later changes on the
        // old model no longer dirty this binding.
        updateRegistration(0, VideoModel);
        this.mVideoModel = VideoModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.videoModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return str_mVideoModelIsPraise((VideoModel) object, fieldId);
        }
        return false;
    }
    /**
     * Property bits: 0x1 whole model (_all), 0x2 isFocused, 0x4 isPraise, 0x8 praise, 0x10
     * commentCount, 0x20 downloadVideo, 0x40 share, 0x80 isRelateItem. Returning true lets the
     * framework schedule a rebind; any other property id returns false and is ignored.
     */
    private boolean str_mVideoModelIsPraise(VideoModel mVideoModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.isFocused) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.isPraise) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.praise) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.commentCount) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.downloadVideo) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.share) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.isRelateItem) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and reset happen under the lock, so a change that arrives during this
            // pass sets new bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once, so every value below comes from the same model even if a setter
        // replaces it meanwhile.
        VideoModel videoModel = mVideoModel;
        boolean mVideoModelPraiseIsZero = false;
        CharSequence mVideoModelRecDescText;
        int attentionButtonVisibility;
        int mVideoModelDownloadVideo;
        boolean mVideoModelHasDownloadVideo;
        int mVideoModelShare;
        boolean mVideoModelHasShare;
        boolean mVideoModelIsPraised;
        int mVideoModelCommentCount;
        boolean mVideoModelHasComment;
        int videoItemPlayerThumbVisibility;
        int relateContainerVisibility;
        String mVideoModelVImgUrl;
        String mVideoModelHeadImg;
        String mVideoModelPriceText;
        String mVideoModelItemImgSmall;

        // 0x1ff covers all nine input bits. Each inner mask joins one property bit with 0x1 and
        // 0x100; for example, 0x121 means downloadVideo, the whole model, or a full invalidate.
        if ((dirtyFlags & 0x1ffL) != 0) {

            // The description also takes the isRelateItem value, so it is recomputed on 0x80 too,
            // while the product container visibility changes only with the whole model (0x101).
            if ((dirtyFlags & 0x181L) != 0) {
                String mVideoModelRecDesc;
                int mVideoModelIsRelateItem;
                if (videoModel != null) {
                    mVideoModelRecDesc = videoModel.getRecDesc();
                    mVideoModelIsRelateItem = videoModel.getIsRelateItem();
                } else {
                    mVideoModelRecDesc = null;
                    mVideoModelIsRelateItem = 0;
                }
                // Only the exact value 1 counts as related; 0 from a null model, or any other
                // value, makes the product container GONE.
                boolean mVideoModelIsRelateItemInt1 = mVideoModelIsRelateItem == 1;
                if ((dirtyFlags & 0x101L) != 0) {
                    boolean showRelateContainer = ViewDataBinding.safeUnbox(Boolean.valueOf(mVideoModelIsRelateItemInt1));
                    if (showRelateContainer) {
                            dirtyFlags |= 0x40000L;
                    } else {
                            dirtyFlags |= 0x20000L;
                    }
                    relateContainerVisibility = showRelateContainer ? View.VISIBLE : View.GONE;
                } else {
                    // This value is never applied, because productView is written only under
                    // 0x101, the same condition that computes the real visibility.
                    relateContainerVisibility = View.VISIBLE;
                }
                mVideoModelRecDescText = ShoppingCircleUtil.ellipsizeDescription(this.videoDesc, mVideoModelRecDesc, mVideoModelIsRelateItemInt1);
            } else {
                mVideoModelRecDescText = null;
                relateContainerVisibility = View.VISIBLE;
            }

            if ((dirtyFlags & 0x103L) != 0) {
                // An isFocused of 0, or a null model, leaves the attention button VISIBLE; any
                // other value makes it INVISIBLE, which keeps its space in the layout.
                boolean notFocused = ViewDataBinding.safeUnbox(Boolean.valueOf((videoModel != null ? videoModel.getIsFocused() : 0) == 0));
                if (notFocused) {
                        dirtyFlags |= 0x1000L;
                } else {
                        dirtyFlags |= 0x800L;
                }
                attentionButtonVisibility = notFocused ? View.VISIBLE : View.INVISIBLE;
            } else {
                attentionButtonVisibility = View.VISIBLE;
            }

            if ((dirtyFlags & 0x121L) != 0) {
                if (videoModel != null) {
                    mVideoModelDownloadVideo = videoModel.getDownloadVideo();
                } else {
                    mVideoModelDownloadVideo = 0;
                }
                // 0x10000 (a count exists) later allows the count to be formatted; 0x8000 means
                // the download label is shown instead.
                mVideoModelHasDownloadVideo = ViewDataBinding.safeUnbox(Boolean.valueOf(mVideoModelDownloadVideo != 0));
                if (mVideoModelHasDownloadVideo) {
                        dirtyFlags |= 0x10000L;
                } else {
                        dirtyFlags |= 0x8000L;
                }
            } else {
                mVideoModelDownloadVideo = 0;
                mVideoModelHasDownloadVideo = false;
            }

            if ((dirtyFlags & 0x141L) != 0) {
                if (videoModel != null) {
                    mVideoModelShare = videoModel.getShare();
                } else {
                    mVideoModelShare = 0;
                }
                mVideoModelHasShare = ViewDataBinding.safeUnbox(Boolean.valueOf(mVideoModelShare != 0));
                if (mVideoModelHasShare) {
                        dirtyFlags |= 0x400000L;
                } else {
                        dirtyFlags |= 0x200000L;
                }
            } else {
                mVideoModelShare = 0;
                mVideoModelHasShare = false;
            }

            if ((dirtyFlags & 0x10dL) != 0) {
                // Recomputed on isPraise, praise, the whole model or an invalidate, so a new
                // praise count refreshes the text even when isPraise has not changed. The outcome
                // is kept as 0x4000 for liked and 0x2000 for not liked, and both are read again at
                // the praise block below.
                mVideoModelIsPraised = ViewDataBinding.safeUnbox(Boolean.valueOf((videoModel != null ? videoModel.getIsPraise() : 0) != 0));
                if (mVideoModelIsPraised) {
                        dirtyFlags |= 0x4000L;
                } else {
                        dirtyFlags |= 0x2000L;
                }
            } else {
                mVideoModelIsPraised = false;
            }

            if ((dirtyFlags & 0x101L) != 0) {
                double mVideoModelItemPrice;
                if (videoModel != null) {
                    mVideoModelItemPrice = videoModel.getItemPrice();
                    mVideoModelItemImgSmall = videoModel.getItemImgSmall();
                    mVideoModelVImgUrl = videoModel.getVImgUrl();
                    mVideoModelHeadImg = videoModel.getHeadImg();
                } else {
                    mVideoModelItemPrice = 0.0;
                    mVideoModelItemImgSmall = null;
                    mVideoModelVImgUrl = null;
                    mVideoModelHeadImg = null;
                }
                // The price text is the money_symbol string, a space, and then
                // CommonTools.formatMoney of the price; a null model formats 0.0.
                double itemPrice = ViewDataBinding.safeUnbox(Double.valueOf(mVideoModelItemPrice));
                boolean mVideoModelVImgUrlIsEmpty = TextUtils.isEmpty(mVideoModelVImgUrl);
                String mVideoModelItemPriceAsString = CommonTools.formatMoney(itemPrice);
                mVideoModelPriceText = itemPriceText.getResources().getString(R.string.money_symbol) + " " + mVideoModelItemPriceAsString;
                // A null or empty vImgUrl makes the thumbnail GONE; the image is still bound at
                // the end either way.
                boolean hasThumb = ViewDataBinding.safeUnbox(Boolean.valueOf(!mVideoModelVImgUrlIsEmpty));
                if (hasThumb) {
                        dirtyFlags |= 0x400L;
                } else {
                        dirtyFlags |= 0x200L;
                }
                videoItemPlayerThumbVisibility = hasThumb ? View.VISIBLE : View.GONE;
            } else {
                mVideoModelPriceText = null;
                videoItemPlayerThumbVisibility = View.VISIBLE;
                mVideoModelItemImgSmall = null;
                mVideoModelVImgUrl = null;
                mVideoModelHeadImg = null;
            }

            if ((dirtyFlags & 0x111L) != 0) {
                if (videoModel != null) {
                    mVideoModelCommentCount = videoModel.getCommentCount();
                } else {
                    mVideoModelCommentCount = 0;
                }
                // A zero comment count, including a null model, leads to the yj_market_comment
                // label instead of a number.
                mVideoModelHasComment = ViewDataBinding.safeUnbox(Boolean.valueOf(mVideoModelCommentCount != 0));
                if (mVideoModelHasComment) {
                        dirtyFlags |= 0x100000L;
                } else {
                        dirtyFlags |= 0x80000L;
                }
            } else {
                mVideoModelCommentCount = 0;
                mVideoModelHasComment = false;
            }
        } else {
            // Defaults keep every local assigned when no input bit is set.
            mVideoModelItemImgSmall = null;
            mVideoModelRecDescText = null;
            attentionButtonVisibility = View.VISIBLE;
            mVideoModelDownloadVideo = 0;
            mVideoModelPriceText = null;
            mVideoModelHeadImg = null;
            relateContainerVisibility = View.VISIBLE;
            mVideoModelCommentCount = 0;
            mVideoModelHasComment = false;
            mVideoModelHasDownloadVideo = false;
            mVideoModelShare = 0;
            mVideoModelHasShare = false;
            mVideoModelIsPraised = false;
            videoItemPlayerThumbVisibility = View.VISIBLE;
            mVideoModelVImgUrl = null;
        }

        // The count is formatted only when a download count exists (0x10000); with a zero count
        // the download label is used at the download text below.
        String mVideoModelDownloadVideoString = (dirtyFlags & 0x10000L) != 0 ? StringUtils.formatCountPositive(mVideoModelDownloadVideo) : null;

        int mVideoModelPraise;
        String mVideoModelPraiseString;
        // getPraise is read only when the like outcome was decided above, that is, when 0x10d
        // matched.
        if ((dirtyFlags & 0x6000L) != 0) {
            if (videoModel != null) {
                mVideoModelPraise = videoModel.getPraise();
            } else {
                mVideoModelPraise = 0;
            }
            // Liked: the formatted praise count is prepared as the text.
            if ((dirtyFlags & 0x4000L) != 0) {
                mVideoModelPraiseString = StringUtils.formatCountPositive(mVideoModelPraise);
            } else {
                mVideoModelPraiseString = null;
            }
            // Not liked: a zero count sets 0x1000000 and leads to the yj_market_praise label; a
            // nonzero count sets 0x800000, and the count is formatted a few lines below.
            if ((dirtyFlags & 0x2000L) != 0) {
                if (ViewDataBinding.safeUnbox(Integer.valueOf(mVideoModelPraise)) == 0) {
                    mVideoModelPraiseIsZero = true;
                }
                if (mVideoModelPraiseIsZero) {
                        dirtyFlags |= 0x1000000L;
                } else {
                        dirtyFlags |= 0x800000L;
                }
            }
        } else {
            mVideoModelPraise = 0;
            mVideoModelPraiseString = null;
        }

        String mVideoModelShareString = (dirtyFlags & 0x400000L) != 0 ? StringUtils.formatCountPositive(mVideoModelShare) : null;
        String mVideoModelCommentCountString = (dirtyFlags & 0x100000L) != 0 ? StringUtils.formatCountPositive(mVideoModelCommentCount) : null;

        // Download text is the formatted downloadVideo count when it is nonzero, otherwise the
        // download label; it stays null and is not written when no download-related bit is set.
        long downloadFlags = dirtyFlags & 0x121L;
        String downloadText = downloadFlags != 0
                ? (mVideoModelHasDownloadVideo ? mVideoModelDownloadVideoString : downloadView.getResources().getString(R.string.download))
                : null;

        long commentFlags = dirtyFlags & 0x111L;
        String commentTextValue = commentFlags != 0
                ? (mVideoModelHasComment ? mVideoModelCommentCountString : commentView.getResources().getString(R.string.yj_market_comment))
                : null;

        long shareFlags = dirtyFlags & 0x141L;
        // When shares exist, the formatted count from above is kept; a zero count falls back to
        // the share label.
        if (shareFlags != 0) {
            if (!mVideoModelHasShare) {
                mVideoModelShareString = shareView.getResources().getString(R.string.share);
            }
        } else {
            mVideoModelShareString = null;
        }

        if ((dirtyFlags & 0x800000L) != 0) {
            mVideoModelPraiseString = StringUtils.formatCountPositive(mVideoModelPraise);
        }
        // Traces: isPraise 0 with praise 0 shows the label; isPraise 0 with praise 5 shows the
        // formatted 5; isPraise 1 with praise 0 shows the formatted 0.
        String praiseText = (dirtyFlags & 0x2000L) != 0
                ? (mVideoModelPraiseIsZero ? videoDetailLikeNum.getResources().getString(R.string.yj_market_praise) : mVideoModelPraiseString)
                : null;
        // For a liked item, praiseText is still null after the line above, so it is replaced here
        // with the formatted count.
        long praiseFlags = dirtyFlags & 0x10dL;
        if (praiseFlags != 0) {
            if (mVideoModelIsPraised) {
                praiseText = mVideoModelPraiseString;
            }
        } else {
            praiseText = null;
        }

        // Attention visibility depends on isFocused, so it is rewritten on 0x2 as well as on a
        // model change.
        if ((dirtyFlags & 0x103L) != 0) {
            this.attentionBtn.setVisibility(attentionButtonVisibility);
        }
        if (commentFlags != 0) {
            TextViewBindingAdapter.setText(this.commentView, commentTextValue);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            TextViewBindingAdapter.setText(this.videoDesc, mVideoModelRecDescText);
        }
        if (downloadFlags != 0) {
            TextViewBindingAdapter.setText(this.downloadView, downloadText);
        }
        // These values depend only on the whole model, so they are rewritten only when 0x1 or
        // 0x100 is set.
        if ((dirtyFlags & 0x101L) != 0) {
            DBUtils.bindImage(this.itemPic, mVideoModelItemImgSmall);
            TextViewBindingAdapter.setText(this.itemPriceText, mVideoModelPriceText);
            DBUtils.bindHeadImage(this.userView, mVideoModelHeadImg);
            this.productView.setVisibility(relateContainerVisibility);
            this.videoItemPlayerThumb.setVisibility(videoItemPlayerThumbVisibility);
            // The thumbnail image is bound even when the thumbnail was just set to GONE.
            DBUtils.bindImage(this.videoItemPlayerThumb, mVideoModelVImgUrl);
        }
        if (praiseFlags != 0) {
            TextViewBindingAdapter.setText(this.videoDetailLikeNum, praiseText);
        }
        if (shareFlags != 0) {
            TextViewBindingAdapter.setText(this.shareView, mVideoModelShareString);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
