/*
 * Binds a LabelBo to an activity card: title, ratio background image, a type icon, up to three
 * head images and a follow-count line. Only setLabelBo and invalidateAll mark the binding dirty.
 * The LabelBo is not observed, so changes inside it appear only after it is set again.
 * executeBindings clears the flags, derives visibilities from the head-image list size and the
 * follow count, then sets branch bits that decide which list items and strings to fetch.
 */
package com.obleto.found.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.found.BR;
import com.obleto.found.R;
import com.obleto.foundlib.utils.DBUtils;
import com.obleto.prirarix.personalized.bo.LabelBo;
import com.obleto.prirarix.personalized.view.CircleImageView;

import java.util.List;

public class FoundActivityItemBindingImpl extends FoundActivityItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Stays at all bits set until the constructor calls invalidateAll.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final RelativeLayout mboundView0;
    @NonNull
    public final ImageView mboundView8;

    static {
        sViewsWithIds.put(R.id.rl_top_container, 9);
        sViewsWithIds.put(R.id.iv_right_arrows, 10);
    }

    public FoundActivityItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public FoundActivityItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A count of 0 means no observable slots. The bindings indices are passed in the order of
        // the superclass constructor's parameters.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (ImageView) bindings[7]
            , (ImageView) bindings[10]
            , (CircleImageView) bindings[4]
            , (CircleImageView) bindings[5]
            , (CircleImageView) bindings[6]
            , (RelativeLayout) bindings[3]
            , (RelativeLayout) bindings[9]
            , (TextView) bindings[2]
            );
        this.tvActivityTitle.setTag(null);
        this.tvActivityType.setTag(null);
        this.imageView3.setTag(null);
        this.imageView4.setTag(null);
        this.imageView5.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView8 = (ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.rlHotTopicItem.setTag(null);
        this.followText.setTag(null);
        setRootTag(root);
        // Forces a first pass that fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies inside the 0x3 mask, so a full invalidation recomputes everything, just
                // like setting a new label does.
                mDirtyFlags = 0x2L;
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
        // Only the labelBo id is accepted. Any other id returns false, and a value of the wrong
        // type throws ClassCastException.
        boolean variableSet = true;
        if (BR.labelBo == variableId) {
            setLabelBo((LabelBo) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setLabelBo(@Nullable LabelBo LabelBo) {
        this.mLabelBo = LabelBo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.labelBo);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock, so a setLabelBo call during this pass
        // schedules a new one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        LabelBo labelBo = mLabelBo;
        int labelBoFollowCount;
        int labelBoHeadImgListSize;
        boolean followCountInt1;
        boolean hasHeadImages;
        int imageView5Visibility;
        int labelTypeVisibility;
        String labelBoLabelBackgroundImg;
        List<String> labelBoHeadImgList;
        String labelBoLabelName;
        int imageView4Visibility;
        int imageView3Visibility;
        int followContainerVisibility;

        // Each dirty bit selects which bound expressions have to be recomputed
        if ((dirtyFlags & 0x3L) != 0L) {
            int labelBoLabelType;
            // A null label falls back to count 0, a null list and type 0. That shows the type icon
            // and hides the follow row and all three head images.
            if (labelBo != null) {
                labelBoLabelBackgroundImg = labelBo.getLabelBackgroundImg();
                labelBoFollowCount = labelBo.getFollowCount();
                labelBoHeadImgList = labelBo.getHeadImgList();
                labelBoLabelName = labelBo.getLabelName();
                labelBoLabelType = labelBo.getLabelType();
            } else {
                labelBoLabelType = 0;
                labelBoLabelBackgroundImg = null;
                labelBoFollowCount = 0;
                labelBoHeadImgList = null;
                labelBoLabelName = null;
            }
            // A follow count below 1, including a negative one, hides rlHotTopicItem.
            followCountInt1 = labelBoFollowCount < 1;
            hasHeadImages = !CollectionUtils.isEmpty(labelBoHeadImgList);
            boolean labelTypeIsDefault = labelBoLabelType == 0;
            // Each head image needs enough list entries. For example, a list of 2 shows imageView3
            // and imageView4 and hides imageView5.
            labelBoHeadImgListSize = labelBoHeadImgList != null ? labelBoHeadImgList.size() : 0;
            boolean headImgListSizeInt2 = labelBoHeadImgListSize < 2;
            boolean headImgListSizeInt1 = labelBoHeadImgListSize < 1;
            boolean headImgListSizeInt3 = labelBoHeadImgListSize < 3;
            if (followCountInt1) {
                dirtyFlags |= 0x20000L | 0x800000L;
            } else {
                dirtyFlags |= 0x10000L | 0x400000L;
            }
            if (hasHeadImages) {
                dirtyFlags |= 0x80L | 0x80000L | 0x2000000L;
            } else {
                dirtyFlags |= 0x40L | 0x40000L | 0x1000000L;
            }
            dirtyFlags |= labelTypeIsDefault ? 0x8000L : 0x4000L;
            followContainerVisibility = followCountInt1 ? View.GONE : View.VISIBLE;
            labelTypeVisibility = labelTypeIsDefault ? View.VISIBLE : View.GONE;
            dirtyFlags |= headImgListSizeInt2 ? 0x200L : 0x100L;
            dirtyFlags |= headImgListSizeInt1 ? 0x20L : 0x10L;
            dirtyFlags |= headImgListSizeInt3 ? 0x800L : 0x400L;
            imageView4Visibility = headImgListSizeInt2 ? View.GONE : View.VISIBLE;
            imageView3Visibility = headImgListSizeInt1 ? View.GONE : View.VISIBLE;
            imageView5Visibility = headImgListSizeInt3 ? View.GONE : View.VISIBLE;
        } else {
            labelTypeVisibility = 0;
            labelBoHeadImgList = null;
            labelBoFollowCount = 0;
            labelBoLabelName = null;
            labelBoHeadImgListSize = 0;
            imageView5Visibility = 0;
            followCountInt1 = false;
            hasHeadImages = false;
            labelBoLabelBackgroundImg = null;
            imageView4Visibility = 0;
            imageView3Visibility = 0;
            followContainerVisibility = 0;
        }

        // The first image is shown only when the list is non-empty (0x80000) and has at least one
        // entry.
        boolean showFirstHeadImg = (dirtyFlags & 0x80000L) != 0L && labelBoHeadImgListSize > 0;
        // A count of 1 or more becomes formatCountOrSlogan(count) followed by the
        // yj_market_join_in_numbers string. Counts below 1 are replaced a few lines below.
        String labelBoFollowCountStringEmptyYjMarketJoinInNumbers = (dirtyFlags & 0x400000L) != 0L
                ? StringUtils.formatCountOrSlogan(labelBoFollowCount)
                        + followText.getResources().getString(R.string.yj_market_join_in_numbers)
                : null;
        boolean showThirdHeadImg = (dirtyFlags & 0x80L) != 0L && labelBoHeadImgListSize > 2;
        boolean showSecondHeadImg = (dirtyFlags & 0x2000000L) != 0L && labelBoHeadImgListSize > 1;
        if ((dirtyFlags & 0x3L) != 0L) {
            // An empty or null list turns all three images off, whatever the size checks above
            // gave.
            if (!hasHeadImages) {
                showThirdHeadImg = false;
                showFirstHeadImg = false;
                showSecondHeadImg = false;
            }
            if (followCountInt1) {
                // A follow count below 1 shows the yj_market_join_in_at_happy string instead.
                labelBoFollowCountStringEmptyYjMarketJoinInNumbers =
                        followText.getResources().getString(R.string.yj_market_join_in_at_happy);
            }
            // These branch bits gate the list lookups below, so items are read only for images
            // that are shown.
            dirtyFlags |= showThirdHeadImg ? 0x2000L : 0x1000L;
            dirtyFlags |= showFirstHeadImg ? 0x8L : 0x4L;
            dirtyFlags |= showSecondHeadImg ? 0x200000L : 0x100000L;
        } else {
            labelBoFollowCountStringEmptyYjMarketJoinInNumbers = null;
            showThirdHeadImg = false;
            showFirstHeadImg = false;
            showSecondHeadImg = false;
        }

        // Items are read at indices 2, 1 and 0, each only when its image is shown and the list is
        // non-null.
        String labelBoHeadImgListInt2 = (dirtyFlags & 0x2000L) != 0L && labelBoHeadImgList != null
                ? ViewDataBinding.getFromList(labelBoHeadImgList, 2) : null;
        String labelBoHeadImgListInt1 = (dirtyFlags & 0x200000L) != 0L && labelBoHeadImgList != null
                ? ViewDataBinding.getFromList(labelBoHeadImgList, 1) : null;
        String labelBoHeadImgListInt0 = (dirtyFlags & 0x8L) != 0L && labelBoHeadImgList != null
                ? ViewDataBinding.getFromList(labelBoHeadImgList, 0) : null;
        String stringLabelBoHeadImgListInt0StringEmpty;
        String stringLabelBoHeadImgListInt2StringEmpty;
        String stringLabelBoHeadImgListInt1StringEmpty;
        if ((dirtyFlags & 0x3L) != 0L) {
            // A shown image gets its list entry, and a hidden one gets an empty string. For
            // example, a list of two URLs gives imageView3 entry 0, imageView4 entry 1 and
            // imageView5 "".
            stringLabelBoHeadImgListInt0StringEmpty = showFirstHeadImg ? labelBoHeadImgListInt0 : "";
            stringLabelBoHeadImgListInt2StringEmpty = showThirdHeadImg ? labelBoHeadImgListInt2 : "";
            stringLabelBoHeadImgListInt1StringEmpty = showSecondHeadImg ? labelBoHeadImgListInt1 : "";
        } else {
            stringLabelBoHeadImgListInt0StringEmpty = null;
            stringLabelBoHeadImgListInt2StringEmpty = null;
            stringLabelBoHeadImgListInt1StringEmpty = null;
        }

        if ((dirtyFlags & 0x3L) != 0L) {
            TextViewBindingAdapter.setText(this.tvActivityTitle, labelBoLabelName);
            // Passes the background image URL together with the fixed arguments 2.2153, 8 and 30.
            DBUtils.bindRatioImage(this.tvActivityType, labelBoLabelBackgroundImg, 2.2153, 8, 30);
            this.imageView3.setVisibility(imageView3Visibility);
            DBUtils.bindHeadImage(this.imageView3, stringLabelBoHeadImgListInt0StringEmpty);
            this.imageView4.setVisibility(imageView4Visibility);
            DBUtils.bindHeadImage(this.imageView4, stringLabelBoHeadImgListInt1StringEmpty);
            this.imageView5.setVisibility(imageView5Visibility);
            DBUtils.bindHeadImage(this.imageView5, stringLabelBoHeadImgListInt2StringEmpty);
            this.mboundView8.setVisibility(labelTypeVisibility);
            this.rlHotTopicItem.setVisibility(followContainerVisibility);
            TextViewBindingAdapter.setText(this.followText, labelBoFollowCountStringEmptyYjMarketJoinInNumbers);
        }
    }
}
