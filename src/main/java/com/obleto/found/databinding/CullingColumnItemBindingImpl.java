/*
 * Binds one column card to a ColumnDetailBo kept in observable slot 0, loading the background
 * image with rounded corners and a placeholder and filling the main title, subtitle and update
 * time. Bit 0x1 marks a new object or a whole-object change and 0x2 a full refresh.
 * executeBindings snapshots and clears the bits and, if either is set, reads all four values and
 * writes all four views at once. Property changes notified under ids other than _all are ignored.
 */
package com.obleto.found.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obleto.found.BR;
import com.obleto.found.R;
import com.obleto.foundlib.utils.DBUtils;

public class CullingColumnItemBindingImpl extends CullingColumnItemBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The view with id column_title_bg_iv has no binding expression, so it is found by id at
        // slot 5; the tagged views take slots 1 to 4 and the root slot 0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.column_title_bg_iv, 5);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public CullingColumnItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public CullingColumnItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves slot 0 for the detail object; the cast order must match the
        // base constructor.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        this.bgImageView.setTag(null);
        this.subTitleView.setTag(null);
        this.updateTimeView.setTag(null);
        this.mainTitleView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 forces the first pass to write all four views.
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
        if (BR.columnDetail == variableId) {
            setColumnDetail((com.obleto.foundlib.bo.ColumnDetailBo) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    public void setColumnDetail(@Nullable com.obleto.foundlib.bo.ColumnDetailBo ColumnDetail) {
        // Moves the slot-0 observer onto the new object so its whole-object notifications reach
        // onChangeColumnDetail.
        updateRegistration(0, ColumnDetail);
        this.mColumnDetail = ColumnDetail;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.columnDetail);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeColumnDetail((com.obleto.foundlib.bo.ColumnDetailBo) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeColumnDetail(com.obleto.foundlib.bo.ColumnDetailBo ColumnDetail, int fieldId) {
        // Only _all counts; a single-property notification returns false and leaves the card as it
        // is until the next setter call or _all notification.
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
        // Snapshot and clear under the lock so bits set during binding survive for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String columnDetailMainTitle = null;
        com.obleto.foundlib.bo.ColumnDetailBo columnDetail = mColumnDetail;
        java.lang.String columnDetailSubTitle = null;
        int rDrawablePlaceholde_rectangle = 0;
        java.lang.String columnDetailBgImg = null;
        java.lang.CharSequence columnDetailUpdateTime = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // read R.drawable.placeholde_rectangle
            rDrawablePlaceholde_rectangle = R.drawable.placeholde_rectangle;
            // Re-registering here keeps slot 0 observing whatever mColumnDetail holds when the
            // pass runs.
            updateRegistration(0, columnDetail);
            // A null detail leaves all four values null, so the texts are cleared and the image
            // call gets a null source along with the placeholder.
            if (columnDetail != null) {
                // read ColumnDetail.bgImg
                columnDetailBgImg = columnDetail.getBgImg();
                // read ColumnDetail.mainTitle
                columnDetailMainTitle = columnDetail.getMainTitle();
                // read ColumnDetail.subTitle
                columnDetailSubTitle = columnDetail.getSubTitle();
                // read ColumnDetail.updateTime
                columnDetailUpdateTime = columnDetail.getUpdateTime();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Radius 4 and the placeholder drawable go to DBUtils.bindRoundImage; every view is
            // rewritten on any change because all values share the same dirty bits.
            DBUtils.bindRoundImage(this.bgImageView, columnDetailBgImg, 4, rDrawablePlaceholde_rectangle);
            TextViewBindingAdapter.setText(this.subTitleView, columnDetailSubTitle);
            TextViewBindingAdapter.setText(this.updateTimeView, columnDetailUpdateTime);
            TextViewBindingAdapter.setText(this.mainTitleView, columnDetailMainTitle);
        }
    }
    // dirty flag
    public long mDirtyFlags = -1L;
}
