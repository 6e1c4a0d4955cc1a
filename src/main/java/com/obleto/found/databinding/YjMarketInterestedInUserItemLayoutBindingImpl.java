/*
 * Fills a recommended-user list item from a RecommendedUserListBean: the avatar, the VIP badge
 * image, the nickname and one description line. setUser registers the bean as observed field 0,
 * sets dirty bit 0x1 and schedules a rebind; a whole-object change on the bean comes back through
 * onFieldChange and onChangeUser and sets the same bit. executeBindings then derives extra bits
 * that decide which inputs are read. 0x20 marks a community user and 0x10 anyone else. Under 0x10,
 * 0x8 means a certification description exists, and 0x4 means it is empty and the counts text is
 * built instead.
 */
package com.obleto.found.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obleto.found.BR;
import com.obleto.found.R;

public class YjMarketInterestedInUserItemLayoutBindingImpl extends YjMarketInterestedInUserItemLayoutBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the follow button is found by id, at slot 5; slots 1 to 4 are the expression-bound
        // views, located through their binding tags.
        sViewsWithIds.put(R.id.attention_btn, 5);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Exists only in this subclass; the badge view at slot 2 has no field in the base class.
     */
    @NonNull
    public final com.obleto.prirarix.personalized.view.CircleImageView vipImage;

    public YjMarketInterestedInUserItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public YjMarketInterestedInUserItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observer slot 0 for the user bean.
        super(bindingComponent, root, 1
            , (com.obleto.foundlib.widget.YJAttentionView) bindings[5]
            , (com.obleto.found.view.EllipsizeTextView) bindings[4]
            , (com.obleto.prirarix.personalized.view.CircleImageView) bindings[1]
            , (com.obleto.found.view.EllipsizeTextView) bindings[3]
            );
        this.descText.setTag(null);
        this.avatar.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.vipImage = (com.obleto.prirarix.personalized.view.CircleImageView) bindings[2];
        this.vipImage.setTag(null);
        this.nicknameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone matches mask 0x3 in executeBindings, so every view is filled on
                // the first pass.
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
        boolean variableSet = true;
        if (BR.user == variableId) {
            setUser((com.obleto.prirarix.personalized.bo.RecommendExpertBo.RecommendedUserListBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUser(@Nullable com.obleto.prirarix.personalized.bo.RecommendExpertBo.RecommendedUserListBean User) {
        // Moves the observer in slot 0 from the previous bean to this one, or drops it when User
        // is null, before the value is stored.
        updateRegistration(0, User);
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered field; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeUser((com.obleto.prirarix.personalized.bo.RecommendExpertBo.RecommendedUserListBean) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeUser(com.obleto.prirarix.personalized.bo.RecommendExpertBo.RecommendedUserListBean User, int fieldId) {
        // Only a BR._all notification marks the item dirty; a change reported for a single
        // property returns false and triggers no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are taken and cleared in one locked step, so a concurrent setUser is kept
            // for a later pass.
            mDirtyFlags = 0;
        }
        com.obleto.prirarix.personalized.bo.RecommendExpertBo.RecommendedUserListBean User = mUser;
        boolean UserIsUserCommunity1 = false;
        java.lang.String UserHeadImg = null;
        java.lang.String UserVImgUrl = null;
        int UserIsUserCommunity = 0;
        java.lang.String UserNickName = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxUserIsUserCommunity1 = false;
        boolean androidTextTextUtilsIsEmptyUserCertificationDesc = false;
        java.lang.String UserCertificationDesc = null;
        java.lang.String countText = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null User these values stay null and isUserCommunity stays 0, so the item
                // takes the non-community path.
                if (User != null) {
                    // read User.headImg
                    UserHeadImg = User.getHeadImg();
                    // read User.VImgUrl
                    UserVImgUrl = User.getVImgUrl();
                    // read User.nickName
                    UserNickName = User.getNickName();
                    // read User.isUserCommunity
                    UserIsUserCommunity = User.getIsUserCommunity();
                }
                    // read User.isUserCommunity == 1
                    UserIsUserCommunity1 = (UserIsUserCommunity) == (1);


                // read androidx.databinding.ViewDataBinding.safeUnbox(User.isUserCommunity == 1)
                androidxDatabindingViewDataBindingSafeUnboxUserIsUserCommunity1 = androidx.databinding.ViewDataBinding.safeUnbox(UserIsUserCommunity1);
                if((dirtyFlags & 0x3L) != 0) {
                    // 0x20 marks a community user; 0x10 marks anyone else, including a null User.
                    if(androidxDatabindingViewDataBindingSafeUnboxUserIsUserCommunity1) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
        }

        // Certification text is read only for non-community users. The boolean below is true when
        // that text is not empty.
        if ((dirtyFlags & 0x10L) != 0) {
                if (User != null) {
                    // read User.certificationDesc
                    UserCertificationDesc = User.getCertificationDesc();
                }


                // read !android.text.TextUtils.isEmpty(User.certificationDesc)
                androidTextTextUtilsIsEmptyUserCertificationDesc = !android.text.TextUtils.isEmpty(UserCertificationDesc);
                if((dirtyFlags & 0x10L) != 0) {
                    if(androidTextTextUtilsIsEmptyUserCertificationDesc) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
        }


        // Reached only when the certification text is null or empty. Example: a null User gives
        // downloadTotal 0 and fansCount 0, and both are formatted by formatCountPositive and
        // inserted into the fans and download string resources.
        if ((dirtyFlags & 0x4L) != 0) {
                int UserDownloadTotal = 0;
                int UserFansCount = 0;
                if (User != null) {
                    // read User.downloadTotal
                    UserDownloadTotal = User.getDownloadTotal();
                    // read User.fansCount
                    UserFansCount = User.getFansCount();
                }
                java.lang.String downloadTotalText = com.prirarix.yunjicore.utils.StringUtils.formatCountPositive(UserDownloadTotal);
                java.lang.String fansCountText = com.prirarix.yunjicore.utils.StringUtils.formatCountPositive(UserFansCount);
                java.lang.String downloadLabel = com.prirarix.utils.Cxt.getStr(R.string.yj_market_new_download, downloadTotalText);
                // fans count, a space, then the download count
                countText = com.prirarix.utils.Cxt.getStr(R.string.yj_market_new_fans_num, fansCountText) + " " + downloadLabel;
        }
        if ((dirtyFlags & 0x10L) != 0) {
                // without a certification description the counts are shown instead
                if (!androidTextTextUtilsIsEmptyUserCertificationDesc) {
                    UserCertificationDesc = countText;
                }
        }
        java.lang.String androidUserIsUserCommunity1InCharSequenceDescTextAndroidStringYjMarketFromMyCommunityAndroidUserIsUserCommunity1In = null;
        if ((dirtyFlags & 0x3L) != 0) {
            // Community users get the fixed from-my-community string. Everyone else gets
            // UserCertificationDesc, which by now holds either the certification text or the
            // counts text.
            if(androidxDatabindingViewDataBindingSafeUnboxUserIsUserCommunity1) {
                    androidUserIsUserCommunity1InCharSequenceDescTextAndroidStringYjMarketFromMyCommunityAndroidUserIsUserCommunity1In = descText.getResources().getString(R.string.yj_market_from_my_community);
            }
            else {
                    androidUserIsUserCommunity1InCharSequenceDescTextAndroidStringYjMarketFromMyCommunityAndroidUserIsUserCommunity1In = UserCertificationDesc;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All four views are written together whenever 0x1 or 0x2 is set, with null values
            // when User is null; the follow button is never bound here.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descText, androidUserIsUserCommunity1InCharSequenceDescTextAndroidStringYjMarketFromMyCommunityAndroidUserIsUserCommunity1In);
            com.obleto.foundlib.utils.DBUtils.bindHeadImage(this.avatar, UserHeadImg);
            com.obleto.foundlib.utils.DBUtils.bindVisibleImage(this.vipImage, UserVImgUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameText, UserNickName);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
