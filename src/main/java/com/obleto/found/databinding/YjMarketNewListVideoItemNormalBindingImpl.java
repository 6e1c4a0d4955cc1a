/*
 * Binds a VideoModel to a video list item. The item shows an item name, the first label, an
 * avatar, an attention view, and the praise, comment and share texts. Setters and property
 * callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later takes a
 * snapshot of those bits, clears them, reads only the model getters that a set bit covers, and
 * writes only the views whose masks match. During that pass it adds higher bits to its local copy
 * to record which side of each condition applied, and later steps read those bits to choose text
 * and visibility.
 */
package com.obleto.found.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.found.BR;
import com.obleto.found.R;
import com.obleto.foundlib.utils.DBUtils;
import com.obleto.prirarix.personalized.bo.LabelBo;
import com.obleto.prirarix.personalized.bo.VideoModel;

import java.util.List;

/**
 * The views from the layout are passed to the superclass constructor as fields. This class adds
 * the dirty-bit bookkeeping and the evaluation of expressions for its single model variable.
 */
public class YjMarketNewListVideoItemNormalBindingImpl extends YjMarketNewListVideoItemNormalBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that carry no binding expression to their slots 8 to 28 in the
     * bindings array. Slots 0 to 7 are the root and the views that carry a binding tag.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.video_item_player, 8);
        sViewsWithIds.put(R.id.rl_heart, 9);
        sViewsWithIds.put(R.id.video_content_container, 10);
        sViewsWithIds.put(R.id.bottom_container, 11);
        sViewsWithIds.put(R.id.iv_attention, 12);
        sViewsWithIds.put(R.id.fl_header_container, 13);
        sViewsWithIds.put(R.id.yj_breath_image_view, 14);
        sViewsWithIds.put(R.id.video_detail_desc, 15);
        sViewsWithIds.put(R.id.cv_fans_pk, 16);
        sViewsWithIds.put(R.id.iv_fans_pk_bg, 17);
        sViewsWithIds.put(R.id.tv_external_desc, 18);
        sViewsWithIds.put(R.id.video_left_bottom, 19);
        sViewsWithIds.put(R.id.right_button_container, 20);
        sViewsWithIds.put(R.id.view_item_container, 21);
        sViewsWithIds.put(R.id.iv_item_count, 22);
        sViewsWithIds.put(R.id.tv_item_count, 23);
        sViewsWithIds.put(R.id.tv_video_detail_item, 24);
        sViewsWithIds.put(R.id.video_detail_like, 25);
        sViewsWithIds.put(R.id.video_detail_like_icon, 26);
        sViewsWithIds.put(R.id.turntable, 27);
        sViewsWithIds.put(R.id.video_right_bottom, 28);
    }
    /**
     * Bit layout: 0x1 means the model was replaced, 0x2 to 0x20 are single model properties, and
     * 0x40 is a full rebind. It starts with every bit set, but the constructor's call to
     * invalidateAll replaces that with 0x40 before any pass runs.
     */
    public long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root view and fills a 29-slot array, one slot per view, which the
     * second constructor then casts into fields.
     */
    public YjMarketNewListVideoItemNormalBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    public YjMarketNewListVideoItemNormalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observer slot 0 for the model. The order of the cast
        // arguments must match the parameter order of the superclass constructor.
        super(bindingComponent, root, 1
            , (com.obleto.foundlib.widget.YJAttentionView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[16]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[20]
            , (com.obleto.found.view.HeartRelativeLayout) bindings[9]
            , (com.obleto.found.view.TurnTableView) bindings[27]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[15]
            , (com.obleto.prirarix.personalized.view.CircleImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[25]
            , (com.airbnb.lottie.LottieAnimationView) bindings[26]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (com.obleto.found.ui.video.view.VideoDetailPlayer) bindings[8]
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (com.obleto.prirarix.personalized.view.live.YJBreathImageView) bindings[14]
            );
        // Removes the binding tags from the root and the seven expression-bound views once they
        // have been mapped into fields.
        this.attentionView.setTag(null);
        this.goodsLayout.setTag(null);
        this.topicLayout.setTag(null);
        this.commentLayout.setTag(null);
        this.avatarView.setTag(null);
        this.rootLayout.setTag(null);
        this.account.setTag(null);
        this.shareView.setTag(null);
        // Attaches this binding to the root view so it can be looked up from the view later.
        setRootTag(root);
        // Schedules the first full evaluation; without it the views keep their layout defaults
        // until the model changes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns instead of OR-ing, which drops any single-property bits. That is
                // harmless, because every mask in executeBindings includes 0x40.
                mDirtyFlags = 0x40L;
        }
        // requestRebind defers executeBindings to a later frame, so several invalidations before
        // then collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any change bit is set that executeBindings has not yet cleared.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((com.obleto.prirarix.personalized.bo.VideoModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable com.obleto.prirarix.personalized.bo.VideoModel Model) {
        // Moves the change listener on local field 0 from the previous model to this one. Property
        // notifications from the new model then reach onFieldChange, and the old model no longer
        // causes rebinds.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 is part of every model-derived mask below, so replacing the model re-reads
            // all of its values.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that its model property was replaced.
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the slot registered in setModel. Returning true makes the base class
        // request a rebind.
        switch (localFieldId) {
            case 0 :
                return onModelFieldChange((com.obleto.prirarix.personalized.bo.VideoModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a model property id to its dirty bit. BR._all is treated like a model replacement
     * (0x1). Unlisted ids return false, so their changes cause no rebind.
     */
    public final boolean onModelFieldChange(com.obleto.prirarix.personalized.bo.VideoModel Model, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.isFocused) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.isPraise) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.praise) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.commentCount) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.share) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The snapshot and reset happen together under the lock. A change raised while the views
        // are being written sets fresh bits and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Reading the model once into a local means one model is used for the whole pass, even if
        // setModel runs meanwhile.
        VideoModel model = mModel;
        // Equals View.GONE; label visibility falls back to it when no label is shown.
        int labelGoneVisibility = 8;
        List<LabelBo> labelList;
        String itemName;
        boolean hasLabelList;
        int itemNameVisibility;
        int commentCount;
        boolean hasComments;
        int share;
        boolean hasShares;
        boolean isPraised;
        int attentionVisibility;
        String headImg;
        int isFocused;
        // 0x40 requests a full rebind, the lower bits track single model properties
        if ((dirtyFlags & 0x7fL) != 0L) {
            // Mask 0x41 covers the label list, item name, relate-item flag and head image, which
            // have no property bit of their own. They are re-read only on model replacement or a
            // full rebind.
            long modelFlags = dirtyFlags & 0x41L;
            if (modelFlags != 0L) {
                int isRelateItem;
                if (model != null) {
                    labelList = model.getLabelList();
                    itemName = model.getItemName();
                    isRelateItem = model.getIsRelateItem();
                    headImg = model.getHeadImg();
                } else {
                    labelList = null;
                    itemName = null;
                    isRelateItem = 0;
                    headImg = null;
                }
                hasLabelList = labelList != null;
                // Only the exact value 1 counts. For example, 0, 2 or a null model all hide the
                // item name.
                boolean relateItem = isRelateItem == 1;
                if (modelFlags != 0L) {
                    if (hasLabelList) {
                        // Records whether the list is non-null, so the later hasLabels check never
                        // calls size on a null list.
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }
                boolean showItemName = ViewDataBinding.safeUnbox(Boolean.valueOf(relateItem));
                if ((dirtyFlags & 0x41L) != 0L) {
                    // Bits 1024 and 512 record which way the relate-item test went in this pass.
                    dirtyFlags |= showItemName ? 1024L : 512L;
                }
                // 0 is View.VISIBLE and 8 is View.GONE.
                itemNameVisibility = showItemName ? 0 : 8;
            } else {
                // These defaults never reach a view, because the setters that would use them run
                // under the same 0x41 mask.
                labelList = null;
                itemName = null;
                itemNameVisibility = 0;
                headImg = null;
                hasLabelList = false;
            }
            // Mask 0x43 re-reads the focus state on model replacement, a full rebind or an
            // isFocused change.
            long focusFlags = dirtyFlags & 0x43L;
            if (focusFlags != 0L) {
                if (model != null) {
                    isFocused = model.getIsFocused();
                } else {
                    isFocused = 0;
                }
                boolean notFocused = ViewDataBinding.safeUnbox(Boolean.valueOf(isFocused == 0));
                if (focusFlags != 0L) {
                    dirtyFlags |= notFocused ? 256L : 128L;
                }
                // The attention view shows only while isFocused is 0. For example, 1 hides it, and
                // a null model reads as 0 and shows it.
                if (notFocused) {
                    attentionVisibility = 0;
                } else {
                    attentionVisibility = 8;
                }
            } else {
                attentionVisibility = 0;
                isFocused = 0;
            }
            // Mask 0x51 re-reads the comment count on model replacement, a full rebind or a
            // commentCount change. A zero count sets 0x2000, which later swaps the number for a
            // fixed string.
            long commentFlags = dirtyFlags & 0x51L;
            if (commentFlags != 0L) {
                if (model != null) {
                    commentCount = model.getCommentCount();
                } else {
                    commentCount = 0;
                }
                hasComments = ViewDataBinding.safeUnbox(Boolean.valueOf(commentCount != 0));
                if (commentFlags != 0L) {
                    if (hasComments) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
            } else {
                commentCount = 0;
                hasComments = false;
            }
            // Shares follow the same pattern under mask 0x61: 0x10000 for a nonzero count and
            // 0x8000 for zero.
            long shareFlags = dirtyFlags & 0x61L;
            if (shareFlags != 0L) {
                if (model != null) {
                    share = model.getShare();
                } else {
                    share = 0;
                }
                hasShares = ViewDataBinding.safeUnbox(Boolean.valueOf(share != 0));
                if (shareFlags != 0L) {
                    if (hasShares) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
            } else {
                share = 0;
                hasShares = false;
            }
            // Mask 0x4d includes both isPraise (0x4) and praise (0x8), because the praise text
            // depends on both. A change to praise alone still sets the branch bits here.
            long isPraiseFlags = dirtyFlags & 0x4dL;
            if (isPraiseFlags != 0L) {
                // Any nonzero isPraise counts as praised; a null model reads as 0.
                isPraised = ViewDataBinding.safeUnbox(Boolean.valueOf((model != null ? model.getIsPraise() : 0) != 0));
                if (isPraiseFlags != 0L) {
                    if (isPraised) {
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }
            } else {
                isPraised = false;
            }
        } else {
            labelList = null;
            itemName = null;
            attentionVisibility = 0;
            itemNameVisibility = 0;
            hasLabelList = false;
            commentCount = 0;
            hasComments = false;
            share = 0;
            hasShares = false;
            isPraised = false;
            headImg = null;
            isFocused = 0;
        }
        // The background resource is resolved only on a full rebind, which is also the only time
        // it is applied.
        int bgColorRes = (dirtyFlags & 0x40L) != 0L ? R.color.bg_6600000 : 0;
        int praise;
        String praiseCountText;
        boolean noPraise;
        // This block runs whenever mask 0x4d matched, because that always sets one of the two
        // praise branch bits.
        if ((dirtyFlags & 0x600000L) != 0L) {
            if (model != null) {
                praise = model.getPraise();
            } else {
                praise = 0;
            }
            if ((dirtyFlags & 0x400000L) != 0L) {
                // When the item is praised, the count is shown formatted, whatever its value,
                // including 0.
                praiseCountText = StringUtils.formatCountPositive(praise);
            } else {
                praiseCountText = null;
            }
            long notPraisedFlags = dirtyFlags & 0x200000L;
            if (notPraisedFlags != 0L) {
                // The zero test matters only when the item is not praised. A zero count selects
                // the fixed string (0x40000); any other count selects the number (0x20000).
                noPraise = ViewDataBinding.safeUnbox(Integer.valueOf(praise)) == 0;
                if (notPraisedFlags != 0L) {
                    if (noPraise) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
            } else {
                noPraise = false;
            }
        } else {
            praise = 0;
            praiseCountText = null;
            noPraise = false;
        }
        // True only for a non-null list with at least one element.
        boolean hasLabels = (dirtyFlags & 0x1000000L) != 0L && (labelList != null ? labelList.size() : 0) > 0;
        String shareText = (0x10000L & dirtyFlags) != 0L ? StringUtils.formatCountPositive(share) : null;
        // Formatted only for a nonzero count; a zero count is replaced by a string resource just
        // below.
        String commentText = (0x4000L & dirtyFlags) != 0L ? StringUtils.formatCountPositive(commentCount) : null;
        // When this mask misses, the text is nulled and its setter further down is skipped, so the
        // view keeps its current text.
        if ((dirtyFlags & 0x51L) != 0L) {
            if (!hasComments) {
                commentText = commentLayout.getResources().getString(R.string.yj_market_comment);
            }
        } else {
            commentText = null;
        }
        if ((dirtyFlags & 0x61L) != 0L) {
            if (!hasShares) {
                shareText = shareView.getResources().getString(R.string.share);
            }
        } else {
            shareText = null;
        }
        long labelFlags = dirtyFlags & 0x41L;
        boolean showLabel;
        int labelVisibility;
        if (labelFlags != 0L) {
            // A label shows only for a non-null, non-empty list. For example, an empty list gives
            // false, bits 0x800 and 0x80000, an empty name and a GONE view.
            showLabel = ViewDataBinding.safeUnbox(Boolean.valueOf(hasLabelList && hasLabels));
            if (labelFlags != 0L) {
                if (showLabel) {
                    dirtyFlags = dirtyFlags | 0x1000L | 0x100000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x800L | 0x80000L;
                }
            }
            labelVisibility = showLabel ? 0 : labelGoneVisibility;
        } else {
            labelVisibility = 0;
            showLabel = false;
        }
        // Covers the not-praised case with a nonzero count, so praiseCountText holds the formatted
        // number on that path as well.
        if ((dirtyFlags & 0x20000L) != 0L) {
            praiseCountText = StringUtils.formatCountPositive(praise);
        }
        String labelName;
        // Bit 0x100000 is set only when showLabel is true, which already proved the list is
        // non-empty, so get(0) stays in range.
        if ((dirtyFlags & 0x100000L) != 0L) {
            LabelBo firstLabel;
            if (labelList != null) {
                firstLabel = labelList.get(0);
            } else {
                firstLabel = null;
            }
            if (firstLabel != null) {
                labelName = firstLabel.getLabelName();
            } else {
                labelName = null;
            }
        } else {
            labelName = null;
        }
        // Provisional text for the not-praised case: the fixed string for a zero count, otherwise
        // the formatted number.
        String praiseText = (dirtyFlags & 0x200000L) != 0L ? noPraise ? account.getResources().getString(R.string.yj_market_praise) : praiseCountText : null;
        long relateFlags = dirtyFlags & 0x41L;
        if (relateFlags != 0L) {
            if (!showLabel) {
                // An empty string clears any name left from an earlier binding.
                labelName = "";
            }
        } else {
            labelName = null;
        }
        // Worked cases: isPraise 1 with praise 15 shows the formatted 15, isPraise 0 with praise
        // 15 also shows it, and isPraise 0 with praise 0 shows the yj_market_praise string.
        long praiseFlags = 0x4dL & dirtyFlags;
        if (praiseFlags != 0L) {
            if (isPraised) {
                praiseText = praiseCountText;
            }
        } else {
            praiseText = null;
        }
        // Each block writes only when its mask matched, so a single property change touches only
        // its own view. For example, commentCount (0x10) reaches only the comment text.
        if ((dirtyFlags & 0x43L) != 0L) {
            this.attentionView.setVisibility(attentionVisibility);
            // Receives the raw focus value, not the derived visibility.
            DBUtils.bindAttentionState(this.attentionView, isFocused);
        }
        if (relateFlags != 0L) {
            TextViewBindingAdapter.setText(this.goodsLayout, itemName);
            this.goodsLayout.setVisibility(itemNameVisibility);
            TextViewBindingAdapter.setText(this.topicLayout, labelName);
            this.topicLayout.setVisibility(labelVisibility);
            // The avatar refreshes only on model replacement or a full rebind, because the head
            // image has no property bit.
            DBUtils.bindHeadImage(this.avatarView, headImg);
        }
        // The solid-shape background of the item-name and label views is set only during a full
        // rebind.
        if ((dirtyFlags & 0x40L) != 0L) {
            DBUtils.bindSolidShape(this.goodsLayout, bgColorRes, 12);
            DBUtils.bindSolidShape(this.topicLayout, bgColorRes, 12);
        }
        if ((dirtyFlags & 0x51L) != 0L) {
            TextViewBindingAdapter.setText(this.commentLayout, commentText);
        }
        if (praiseFlags != 0L) {
            TextViewBindingAdapter.setText(this.account, praiseText);
        }
        if ((dirtyFlags & 0x61L) != 0L) {
            TextViewBindingAdapter.setText(this.shareView, shareText);
        }
    }
}
