/*
 * Binds one community list row to a CommunityBo, an expanded Boolean and a selected Boolean.
 * Setters and observable callbacks OR bits into mDirtyFlags under the instance lock and request a
 * rebind. executeBindings later snapshots and clears those bits, derives the view values and
 * writes only the views whose inputs changed. Bit 0x1 means a new community object, 0x2 a new
 * expanded value, 0x8 a changed community name and 0x10 a full invalidation; the higher bits are
 * scratch marks set inside executeBindings. The community's own isExpanded drives the action view,
 * arrow rotation, empty hint and top shape, while the expanded variable only sets the top margin.
 */
package com.obleto.found.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obleto.found.BR;
import com.obleto.found.R;
import com.obleto.foundlib.bo.CommunityBo;
import com.obleto.foundlib.utils.DBUtils;

import java.util.List;

public class CommunityItemBindingImpl extends CommunityItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final android.widget.TextView mboundView4;

    public CommunityItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 6 views into an array indexed by their binding tags; with no
        // includes and no id-only views, every bound view here is found by its tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public CommunityItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves the single observable slot used for the community object;
        // the cast order must match the base constructor's parameter order.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // Clearing the tags removes the binding markers that mapBindings used to locate these
        // views.
        this.actionView.setTag(null);
        this.headImage.setTag(null);
        this.nicknameView.setTag(null);
        this.praiseCountView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[5];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Setting the full-invalidation bit here makes the first executeBindings write every view,
        // including the stroke shape that is drawn only on bit 0x10.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 replaces any pending bits instead of ORing them, because every mask in
                // executeBindings (0x11, 0x12, 0x19, 0x10) includes it and so already covers them.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reading under the same lock the setters use keeps the check consistent with setter calls
        // from other threads.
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
        // Unknown ids return false so the caller learns this layout has no such variable; a value
        // of the wrong type fails the cast with ClassCastException.
        if (BR.community == variableId) {
            setCommunity((com.obleto.foundlib.bo.CommunityBo) variable);
        }
        else if (BR.expanded == variableId) {
            setExpanded((java.lang.Boolean) variable);
        }
        else if (BR.selected == variableId) {
            setSelected((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setExpanded(@Nullable java.lang.Boolean ExpandedObject) {
        // The expanded value feeds only the top margin (bit 0x2, mask 0x12 in executeBindings);
        // notifyPropertyChanged informs observers of this binding and requestRebind schedules
        // executeBindings.
        this.mExpanded = ExpandedObject;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.expanded);
        super.requestRebind();
    }
    public void setCommunity(@Nullable com.obleto.foundlib.bo.CommunityBo Community) {
        // updateRegistration moves the slot-0 observer from the previous community to this one, so
        // later property changes of the new object reach onChangeCommunity.
        updateRegistration(0, Community);
        this.mCommunity = Community;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.community);
        super.requestRebind();
    }
    @Override
    public void setSelected(@Nullable java.lang.Boolean Selected) {
        this.mSelected = Selected;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable, so any other slot returns false and triggers
        // no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeCommunity((com.obleto.foundlib.bo.CommunityBo) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeCommunity(com.obleto.foundlib.bo.CommunityBo Community, int fieldId) {
        // _all marks a whole-object change (0x1) so every community-derived view refreshes; a
        // communityName change sets only 0x8, which rewrites just nicknameView. Any other field id
        // returns false, so such notifications leave the row unchanged until a setter or full
        // invalidation runs.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.communityName) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Snapshotting and zeroing the flags under the lock means setter calls made while binding
        // set fresh bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CommunityBo community = mCommunity;
        Boolean expandedValue = mExpanded;
        int userIdentity;
        boolean communityExpanded;
        boolean isIdentityOne;
        boolean arrowExpanded;
        String manageText;
        String communityName;
        int actionVisibility;
        int arrowRotation;
        // Mask 0x19 (new community, name change or full refresh) covers the name; the inner 0x11
        // mask (new community or full refresh) covers everything else derived from the community.
        if ((dirtyFlags & 0x19L) != 0) {
            if ((dirtyFlags & 0x11L) != 0) {
                boolean communityExpandedForArrow;
                // A null community acts as identity 0 and collapsed, which hides the action view
                // and the manage label and leaves the arrow unrotated.
                if (community != null) {
                    userIdentity = community.getUserIdentity();
                    communityExpanded = community.isExpanded();
                    communityExpandedForArrow = community.isExpanded();
                } else {
                    userIdentity = 0;
                    communityExpanded = false;
                    communityExpandedForArrow = false;
                }
                if ((dirtyFlags & 0x11L) != 0) {
                    // These scratch bits record which side of each ternary was taken. Later steps
                    // test them: 0x400000 or 0x40 (expanded) makes the sub item list get read, and
                    // 0x200 (identity not 1) enables the identity-2 check.
                    dirtyFlags |= communityExpanded ? 0x400000L : 0x200000L;
                }
                if ((dirtyFlags & 0x11L) != 0) {
                    dirtyFlags |= communityExpandedForArrow ? 0x100L : 0x80L;
                }
                isIdentityOne = userIdentity == 1;
                boolean expandedUnboxed = ViewDataBinding.safeUnbox(Boolean.valueOf(communityExpanded));
                int rotation = communityExpandedForArrow ? 180 : 0;
                arrowExpanded = ViewDataBinding.safeUnbox(Boolean.valueOf(communityExpandedForArrow));
                if ((dirtyFlags & 0x11L) != 0) {
                    dirtyFlags |= isIdentityOne ? 0x400L : 0x200L;
                }
                if ((dirtyFlags & 0x11L) != 0) {
                    dirtyFlags |= expandedUnboxed ? 0x100000L : 0x80000L;
                }
                if ((dirtyFlags & 0x11L) != 0) {
                    dirtyFlags |= arrowExpanded ? 0x40L : 0x20L;
                }
                boolean identityOneUnboxed = ViewDataBinding.safeUnbox(Boolean.valueOf(isIdentityOne));
                // 0 and 8 are View.VISIBLE and View.GONE; the action view shows only while the
                // community reports isExpanded.
                actionVisibility = expandedUnboxed ? 0 : 8;
                arrowRotation = ViewDataBinding.safeUnbox(Integer.valueOf(rotation));
                if ((dirtyFlags & 0x11L) != 0) {
                    dirtyFlags |= identityOneUnboxed ? 0x1000L : 0x800L;
                }
                // Identity 1 gives the manage-community text and any other identity the
                // manage-album text. For example, identity 2 shows the album text, while identity
                // 3 also gets it but is hidden by manageVisibility.
                manageText = praiseCountView.getResources()
                        .getString(identityOneUnboxed ? R.string.yj_market_manage_community : R.string.yj_market_manage_album);
            } else {
                manageText = null;
                userIdentity = 0;
                communityExpanded = false;
                isIdentityOne = false;
                arrowExpanded = false;
                actionVisibility = 0;
                arrowRotation = 0;
            }
            if (community != null) {
                communityName = community.getCommunityName();
            } else {
                communityName = null;
            }
        } else {
            manageText = null;
            userIdentity = 0;
            communityExpanded = false;
            communityName = null;
            isIdentityOne = false;
            arrowExpanded = false;
            actionVisibility = 0;
            arrowRotation = 0;
        }
        int marginTop;
        // The expanded variable only sets the top margin: true gives 0, while false or null gives
        // 10 because safeUnbox turns null into false.
        if ((dirtyFlags & 0x12L) != 0) {
            boolean expandedUnboxed = ViewDataBinding.safeUnbox(expandedValue);
            if ((dirtyFlags & 0x12L) != 0) {
                dirtyFlags |= expandedUnboxed ? 0x10000L : 0x8000L;
            }
            marginTop = expandedUnboxed ? 0 : 10;
        } else {
            marginTop = 0;
        }
        // Both values are color resource ids and are zero when their bits are unset; a zero never
        // reaches a view, because the write steps test the same masks.
        int strokeColor = (dirtyFlags & 0x10L) != 0 ? R.color.bg_cccccc : 0;
        int backgroundColor = (dirtyFlags & 0x11L) != 0 ? R.color.white : 0;
        List<CommunityBo> subItems;
        boolean subItemsNull;
        // The sub item list is read only for an expanded community. A null list sets noSubItems
        // through subItemsNull, and a list of size 0 sets it through the 0x2000000 check.
        if ((dirtyFlags & 0x400040L) != 0) {
            if (community != null) {
                subItems = community.getSubItems();
            } else {
                subItems = null;
            }
            subItemsNull = subItems == null;
            if ((dirtyFlags & 0x400040L) != 0) {
                dirtyFlags |= subItemsNull ? 0x4000000L : 0x2000000L;
            }
        } else {
            subItemsNull = false;
            subItems = null;
        }
        // 0x200 is set only after a community-derived refresh found identity not equal to 1, so
        // identity 2 is tested only then; the manage label shows for identity 1 or 2.
        boolean isIdentityTwo = (dirtyFlags & 0x200L) != 0 && userIdentity == 2;
        int manageVisibility;
        if ((dirtyFlags & 0x11L) != 0) {
            boolean showManage = ViewDataBinding.safeUnbox(Boolean.valueOf(isIdentityOne || isIdentityTwo));
            if ((dirtyFlags & 0x11L) != 0) {
                dirtyFlags |= showManage ? 0x4000L : 0x2000L;
            }
            manageVisibility = showManage ? 0 : 8;
        } else {
            manageVisibility = 0;
        }
        boolean noSubItems = (dirtyFlags & 0x2000000L) != 0 && (subItems != null ? subItems.size() : 0) == 0;
        boolean hasSubItems;
        if ((dirtyFlags & 0x400040L) != 0) {
            if (subItemsNull) {
                noSubItems = true;
            }
            if ((dirtyFlags & 0x40L) != 0) {
                boolean noSubItemsUnboxed = ViewDataBinding.safeUnbox(Boolean.valueOf(noSubItems));
                if ((dirtyFlags & 0x40L) != 0) {
                    dirtyFlags |= noSubItemsUnboxed ? 0x40000L : 0x20000L;
                }
                // hasSubItems ends true only for an expanded community with at least one sub item.
                // For example, three sub items give noSubItems false and hasSubItems true, which
                // bindTopRadiusShape receives.
                hasSubItems = !noSubItemsUnboxed;
            } else {
                hasSubItems = false;
            }
        } else {
            hasSubItems = false;
            noSubItems = false;
        }
        int emptyVisibility;
        if ((dirtyFlags & 0x11L) != 0) {
            if (!arrowExpanded) {
                hasSubItems = false;
            }
            // the empty hint shows only for an expanded community without sub items
            boolean showEmpty = ViewDataBinding.safeUnbox(Boolean.valueOf(communityExpanded && noSubItems));
            if ((dirtyFlags & 0x11L) != 0) {
                dirtyFlags |= showEmpty ? 0x1000000L : 0x800000L;
            }
            emptyVisibility = showEmpty ? 0 : 8;
        } else {
            hasSubItems = false;
            emptyVisibility = 0;
        }
        // All community-derived views are written together under 0x11, so a name-only change (0x8)
        // leaves visibility, text, shape and rotation untouched.
        if ((dirtyFlags & 0x11L) != 0) {
            this.actionView.setVisibility(actionVisibility);
            TextViewBindingAdapter.setText(this.praiseCountView, manageText);
            this.praiseCountView.setVisibility(manageVisibility);
            DBUtils.bindTopRadiusShape(this.mboundView0, 8, backgroundColor, hasSubItems);
            this.mboundView4.setVisibility(emptyVisibility);
            // View.setRotation exists only from API 11, so on older devices the arrow stays
            // unrotated.
            if(getBuildSdkInt() >= 11) {
                this.headImage.setRotation(arrowRotation);
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.nicknameView, communityName);
        }
        // The stroke border uses only constants, so it is drawn only on a full refresh.
        if ((dirtyFlags & 0x10L) != 0) {
            DBUtils.bindStrokeShape(this.praiseCountView, 0.5f, strokeColor, 12);
        }
        // The margin is rewritten whenever the expanded variable changes or on a full refresh.
        if ((dirtyFlags & 0x12L) != 0) {
            DBUtils.bindMarginTop(this.mboundView0, marginTop);
        }
    }
    // dirty flag
    public long mDirtyFlags = -1L;
}
