/*
 * Binds the community management screen to a CommunityDetailBo held in observable slot 0. It shows
 * the community name, the album list or a new-album prompt, and the manager list or a set-manager
 * prompt, and it hides the subject section unless the subject id is positive. Bits 0x1 (new detail
 * object), 0x4 (name changed) and 0x8 (full refresh) are set by the setter, the observer callback
 * and invalidateAll. executeBindings snapshots and clears them, then writes the name on any of the
 * three bits and the other views only on 0x1 or 0x8.
 */
package com.obleto.found.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obleto.found.BR;
import com.obleto.found.R;
import com.obleto.foundlib.bo.CommunityDetailBo;

public class CommunityManageBindingImpl extends CommunityManageBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views without binding expressions are found by id; each id gets a fixed slot from 5 to
        // 13 in the array that mapBindings fills, after the root at 0 and the tagged views at 1 to
        // 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.back_iv, 6);
        sViewsWithIds.put(R.id.guideline1, 7);
        sViewsWithIds.put(R.id.change_community_name, 8);
        sViewsWithIds.put(R.id.change_community_name_tv, 9);
        sViewsWithIds.put(R.id.set_manager, 10);
        sViewsWithIds.put(R.id.set_manager_tv, 11);
        sViewsWithIds.put(R.id.manage_album, 12);
        sViewsWithIds.put(R.id.manage_album_tv, 13);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public CommunityManageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the total slot count: the root plus indices 1 to 13 from tags and the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public CommunityManageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast order must match the base constructor; local field count 1 reserves the
        // observable slot used for the detail object.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            );
        // Only the root and the views with expressions carry binding tags to clear; the views
        // listed in sViewsWithIds were found by id.
        this.albumTextView.setTag(null);
        this.communityNameView.setTag(null);
        this.subjectSectionView.setTag(null);
        this.setManagerTextView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 forces every view to be written on the next executeBindings.
                mDirtyFlags = 0x8L;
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
        // Unknown ids return false so the caller learns this layout has no such variable.
        if (BR.communityDetail == variableId) {
            setCommunityDetail((com.obleto.foundlib.bo.CommunityDetailBo) variable);
        }
        else if (BR.index == variableId) {
            setIndex((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setCommunityDetail(@Nullable com.obleto.foundlib.bo.CommunityDetailBo CommunityDetail) {
        // Moves the slot-0 observer onto the new detail object so its later notifications reach
        // onChangeCommunityDetail.
        updateRegistration(0, CommunityDetail);
        this.mCommunityDetail = CommunityDetail;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.communityDetail);
        super.requestRebind();
    }
    public void setIndex(int index) {
        this.mIndex = index;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCommunityDetail((com.obleto.foundlib.bo.CommunityDetailBo) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeCommunityDetail(com.obleto.foundlib.bo.CommunityDetailBo CommunityDetail, int fieldId) {
        // _all sets 0x1 and rebinds everything; a communityName change sets only 0x4, which
        // refreshes only communityNameView. Other field ids return false and cause no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.communityName) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock so setter calls made during binding keep their bits
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CommunityDetailBo communityDetail = mCommunityDetail;
        String albumText = null;
        boolean hasAlbums = false;
        String communityAlbums;
        String communityManagers;
        boolean hasManagers;
        int subjectVisibility;
        String communityName;
        // 0xd covers any change (0x1, 0x4 or 0x8); the inner 0x9 mask limits the album, manager
        // and subject work to a new object or a full refresh.
        if ((dirtyFlags & 0xdL) != 0) {
            if ((dirtyFlags & 0x9L) != 0) {
                int subjectId;
                // A null detail behaves like empty albums, empty managers and subject id 0, so
                // both prompts show and the subject section is hidden.
                if (communityDetail != null) {
                    subjectId = communityDetail.getSubjectId();
                    communityAlbums = communityDetail.getCommunityAlbums();
                    communityManagers = communityDetail.getCommunityManagers();
                } else {
                    communityAlbums = null;
                    communityManagers = null;
                    subjectId = 0;
                }
                // For example, subject id 0 or a negative id gives 8 (View.GONE) and hides the
                // section, while id 1 gives 0 (View.VISIBLE).
                boolean hasSubject = ViewDataBinding.safeUnbox(Boolean.valueOf(subjectId > 0));
                if ((dirtyFlags & 0x9L) != 0) {
                    dirtyFlags |= hasSubject ? 0x200L : 0x100L;
                }
                subjectVisibility = hasSubject ? 0 : 8;
                // TextUtils.isEmpty is true for both null and a zero-length string, so either one
                // leaves hasAlbums or hasManagers false.
                hasAlbums = ViewDataBinding.safeUnbox(Boolean.valueOf(!TextUtils.isEmpty(communityAlbums)));
                hasManagers = ViewDataBinding.safeUnbox(Boolean.valueOf(!TextUtils.isEmpty(communityManagers)));
                if ((dirtyFlags & 0x9L) != 0) {
                    dirtyFlags |= hasAlbums ? 0x20L : 0x10L;
                }
                if ((dirtyFlags & 0x9L) != 0) {
                    dirtyFlags |= hasManagers ? 0x80L : 0x40L;
                }
            } else {
                communityAlbums = null;
                communityManagers = null;
                subjectVisibility = 0;
                hasManagers = false;
            }
            // The name is read on any of the three bits, so a name-only notification still picks
            // up the current name.
            communityName = communityDetail != null ? communityDetail.getCommunityName() : null;
        } else {
            communityName = null;
            communityAlbums = null;
            communityManagers = null;
            subjectVisibility = 0;
            hasManagers = false;
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // empty values fall back to the prompt texts
            albumText = hasAlbums ? communityAlbums : albumTextView.getResources().getString(R.string.yj_market_new_album);
            if (!hasManagers) {
                communityManagers = setManagerTextView.getResources().getString(R.string.yj_market_set_manager);
            }
        } else {
            communityManagers = null;
        }
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.albumTextView, albumText);
            this.subjectSectionView.setVisibility(subjectVisibility);
            TextViewBindingAdapter.setText(this.setManagerTextView, communityManagers);
        }
        // A name-only change (0x4) reaches just this write; the album, manager and subject views
        // keep their previous values.
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.communityNameView, communityName);
        }
    }
    // dirty flag
    public long mDirtyFlags = -1L;
}
