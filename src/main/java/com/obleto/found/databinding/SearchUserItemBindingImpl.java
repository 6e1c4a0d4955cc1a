/*
 * Binds a UserSearchBo to a user row: its nickname, head image and VImgUrl go to nickNameView,
 * avatarView and authIconView. The object is stored but not observed, since there are zero local
 * fields and onFieldChange returns false. Edits inside it therefore show only after
 * setUserSearchBo is called again or the binding is invalidated.
 */
package com.obleto.found.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obleto.found.R;

public class SearchUserItemBindingImpl extends SearchUserItemBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The add button has an id but no expression, so it is only mapped, to slot 4, and never
        // bound.
        sViewsWithIds.put(R.id.add_to_community_btn, 4);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public SearchUserItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the root layout, 1 to 3 are the bound views, and 4 is the button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public SearchUserItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no local fields are observed, so no change listener is registered on the
        // bound object.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[4]
            , (com.obleto.prirarix.personalized.view.CircleImageView) bindings[1]
            , (com.obleto.prirarix.personalized.view.CircleImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.avatarView.setTag(null);
        this.authIconView.setTag(null);
        this.nickNameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit. Together with 0x1 for the object it forms 0x3, the
                // only mask executeBindings uses.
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
        if (com.obleto.found.BR.userSearchBo == variableId) {
            setUserSearchBo((com.obleto.foundlib.bo.UserSearchBo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUserSearchBo(@Nullable com.obleto.foundlib.bo.UserSearchBo UserSearchBo) {
        this.mUserSearchBo = UserSearchBo;
        synchronized(this) {
            // The setter only marks the object changed and requests a rebind, so several setter
            // calls before the next pass are bound together.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.obleto.found.BR.userSearchBo);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags under the lock lets a setter call made during binding
            // schedule its own pass.
            mDirtyFlags = 0;
        }
        com.obleto.foundlib.bo.UserSearchBo userSearchBo = mUserSearchBo;
        java.lang.String userSearchBoNickName = null;
        java.lang.String userSearchBoHeadImg = null;
        java.lang.String userSearchBoVImgUrl = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null object leaves all three strings null, and they are still passed to the
                // three views below.
                if (userSearchBo != null) {
                    // read userSearchBo.nickName
                    userSearchBoNickName = userSearchBo.getNickName();
                    // read userSearchBo.headImg
                    userSearchBoHeadImg = userSearchBo.getHeadImg();
                    // read userSearchBo.VImgUrl
                    userSearchBoVImgUrl = userSearchBo.getVImgUrl();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.obleto.foundlib.utils.DBUtils.bindHeadImage(this.avatarView, userSearchBoHeadImg);
            com.obleto.foundlib.utils.DBUtils.bindVisibleImage(this.authIconView, userSearchBoVImgUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nickNameView, userSearchBoNickName);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
