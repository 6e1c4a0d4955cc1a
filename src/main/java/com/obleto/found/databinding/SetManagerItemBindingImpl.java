/*
 * Binds one community-member row: setMember stores the member, registers it as observed slot 0 and
 * marks bit 0x1, while invalidateAll marks 0x2. executeBindings snapshots and clears the mask,
 * then derives the avatar, nickname, the VImgUrl image, the identity label, the manager-toggle
 * drawable and the visibilities from the member's identity and external-member fields. Only
 * whole-object change notifications from the member trigger a rebind. Derived bits record which
 * side of each identity test was taken, so the identity label is assembled only from the parts
 * that apply.
 */
package com.obleto.found.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.obleto.found.BR;
import com.obleto.found.R;
import com.obleto.foundlib.bo.CommunityMemberBo;
import com.obleto.foundlib.utils.DBUtils;
import com.obleto.prirarix.personalized.view.CircleImageView;

public class SetManagerItemBindingImpl extends SetManagerItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * The root ConstraintLayout from slot 0 is held here because the superclass exposes only the
     * six child views.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public SetManagerItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven binding slots: 0 is the root and 1 to 6 are the child views passed to the
        // superclass; there are no id-only views, so sViewsWithIds is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private SetManagerItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (CircleImageView) bindings[1]
                , (TextView) bindings[4]
                , (View) bindings[5]
                , (TextView) bindings[3]
                , (TextView) bindings[6]
                , (CircleImageView) bindings[2]
        );
        this.headIv.setTag(null);
        this.identityTv.setTag(null);
        this.managerView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nickNameTv.setTag(null);
        this.externalTv.setTag(null);
        this.vImgIv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 passes the 0x3 mask, so it forces every member-derived view to rebind; it
            // replaces the initial -1.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.item is accepted; any other id returns false.
        if (BR.item == variableId) {
            setMember((CommunityMemberBo) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMember(@Nullable CommunityMemberBo Member) {
        // Registers the member in observed slot 0 so its change notifications reach onFieldChange.
        updateRegistration(0, Member);
        this.mMember = Member;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return handleMemberFieldChange((CommunityMemberBo) object, fieldId);
        }
        return false;
    }
    private boolean handleMemberFieldChange(CommunityMemberBo Member, int fieldId) {
        // Only the whole-object notification marks the member dirty; a single-property
        // notification returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        CommunityMemberBo member = this.mMember;
        // Either 0x1 or 0x2 means every member field is re-read.
        long memberDirty = dirtyFlags & 0x3L;
        int identityInt;
        boolean isCustomerManager;
        boolean isExternal;
        int managerVisibility;
        Drawable imgManager;
        String headImg;
        String vImg;
        String nickName;
        int externalVisibility;
        if (memberDirty != 0L) {
            int isExternalMembers;
            // A null member clears the texts and images and leaves identity and the external flag
            // at 0, which ends in an empty identity label and the cancel_manager drawable.
            if (member != null) {
                // read member.headImg
                headImg = member.getHeadImg();
                // read member.identity
                identityInt = member.getIdentity();
                // read member.VImgUrl
                vImg = member.getVImgUrl();
                // read member.nickName
                nickName = member.getNickName();
                // read member.isExternalMembers
                isExternalMembers = member.getIsExternalMembers();
            } else {
                headImg = null;
                vImg = null;
                nickName = null;
                identityInt = 0;
                isExternalMembers = 0;
            }
            // read member.identity == 3
            boolean identityIsMember = identityInt == 3;
            // read member.isExternalMembers == 1
            boolean externalMember = isExternalMembers == 1;
            // read member.identity == 1
            isCustomerManager = ViewDataBinding.safeUnbox(Boolean.valueOf(identityInt == 1));
            boolean isMember = ViewDataBinding.safeUnbox(Boolean.valueOf(identityIsMember));
            isExternal = ViewDataBinding.safeUnbox(Boolean.valueOf(externalMember));
            // Identity 1 sets 0x200/0x800, any other value 0x100/0x400; 0x400 enables the
            // manager-label branch, and for an external member it also enables 0x8, the
            // external-suffix branch.
            if (memberDirty != 0L) {
                if (isCustomerManager) {
                    dirtyFlags = dirtyFlags | 0x200L | 0x800L;
                } else {
                    dirtyFlags = dirtyFlags | 0x100L | 0x400L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0L) {
                if (isMember) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0x400L) != 0L) {
                if (isExternal) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0L) {
                if (isExternal) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            // Customer managers (identity 1) get no manager toggle, the toggle drawable is
            // set_manager for identity 3 and cancel_manager otherwise, and the external marker
            // shows only when isExternalMembers is 1.
            managerVisibility = isCustomerManager ? View.GONE : View.VISIBLE;
            imgManager = getDrawableFromResource(this.managerView, isMember ? R.drawable.set_manager : R.drawable.cancel_manager);
            externalVisibility = isExternal ? View.VISIBLE : View.GONE;
        } else {
            headImg = null;
            vImg = null;
            nickName = null;
            imgManager = null;
            managerVisibility = 0;
            identityInt = 0;
            isExternal = false;
            isCustomerManager = false;
            externalVisibility = 0;
        }
        String externalStr;
        String managerStr;
        // Runs only when the member is not a customer manager (0x400; 0x8 is set only together
        // with it).
        if ((dirtyFlags & 0x408L) != 0L) {
            if (member != null) {
                // read member.identity
                identityInt = member.getIdentity();
            }
            long externalDirty = dirtyFlags & 0x8L;
            if (externalDirty != 0L) {
                boolean notMember = ViewDataBinding.safeUnbox(Boolean.valueOf(identityInt != 3));
                if (externalDirty != 0L) {
                    if (notMember) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }
                // Picks one of two fixed suffix strings: the first when identity is not 3, the
                // second for identity 3.
                externalStr = notMember ? "\uff08\u5916\u90e8\u6210\u5458\uff09" : "\u5916\u90e8\u6210\u5458";
            } else {
                externalStr = null;
            }
            long managerDirty = dirtyFlags & 0x400L;
            if (managerDirty != 0L) {
                // read member.identity == 2
                boolean isManager = ViewDataBinding.safeUnbox(Boolean.valueOf(identityInt == 2));
                if (managerDirty != 0L) {
                    if (isManager) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
                // Identity 2 takes the manager string resource; any other identity gives an empty
                // prefix.
                managerStr = isManager ? this.identityTv.getResources().getString(R.string.yj_market_manager) : "";
            } else {
                managerStr = null;
            }
        } else {
            externalStr = null;
            managerStr = null;
        }
        // For example, identity 2 and external gives the manager string followed by the first
        // external string, identity 3 and external gives only the second external string, and
        // identity 0 and not external gives an empty label.
        String memberIdentityStr = (dirtyFlags & 0x400L) != 0L ? managerStr + (!isExternal ? "" : externalStr) : null;
        long bindDirty = dirtyFlags & 0x3L;
        // Identity 1 overrides everything with the customer-manager string, whether or not the
        // member is external.
        String identityStr = bindDirty != 0L
                ? isCustomerManager ? this.identityTv.getResources().getString(R.string.yj_market_customer_manager) : memberIdentityStr
                : null;
        // All row views update together on 0x1 or 0x2; the avatar and the VImgUrl image go through
        // the DBUtils helpers with the raw URLs, which are null when the member is null.
        if (bindDirty != 0L) {
            DBUtils.bindHeadImage(this.headIv, headImg);
            TextViewBindingAdapter.setText(this.identityTv, identityStr);
            ViewBindingAdapter.setBackground(this.managerView, imgManager);
            this.managerView.setVisibility(managerVisibility);
            TextViewBindingAdapter.setText(this.nickNameTv, nickName);
            this.externalTv.setVisibility(externalVisibility);
            DBUtils.bindVisibleImage(this.vImgIv, vImg);
        }
    }
}
