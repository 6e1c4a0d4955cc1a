/*
 * Binds the point-and-choose item layout by mapping its 24 id'd views into one array and handing
 * them to the base binding's fields, and it holds one VideoModel variable. setVariable and the
 * observed-field callback route into the model setter and into mDirtyFlags, guarded by this
 * object's lock. invalidateAll sets a bit and asks for a rebind, executeBindings later takes and
 * clears all bits at once, and hasPendingBindings tests whether any bit remains.
 */
package com.obleto.found.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obleto.found.BR;
import com.obleto.found.R;

public class YjFoundLayoutPointChooseItemBindingImpl extends YjFoundLayoutPointChooseItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is left for
        // the root, so the 24 ids take slots 1 to 24 and the array needs 25 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.color_layout_star_point, 1);
        sViewsWithIds.put(R.id.yj_found_rating_bar_result, 2);
        sViewsWithIds.put(R.id.yj_found_ratingbar_init, 3);
        sViewsWithIds.put(R.id.ll_point_and_head, 4);
        sViewsWithIds.put(R.id.tv_star_point, 5);
        sViewsWithIds.put(R.id.tv_point_unit, 6);
        sViewsWithIds.put(R.id.iv_star_head1, 7);
        sViewsWithIds.put(R.id.iv_star_head2, 8);
        sViewsWithIds.put(R.id.iv_star_head3, 9);
        sViewsWithIds.put(R.id.tv_people_star_num, 10);
        sViewsWithIds.put(R.id.color_layout_choose_item, 11);
        sViewsWithIds.put(R.id.tv_want_go, 12);
        sViewsWithIds.put(R.id.tv_not_want_go, 13);
        sViewsWithIds.put(R.id.ll_choose_result, 14);
        sViewsWithIds.put(R.id.ll_choose_point_and_text, 15);
        sViewsWithIds.put(R.id.tv_choose_point, 16);
        sViewsWithIds.put(R.id.tv_point_choose_unit, 17);
        sViewsWithIds.put(R.id.tv_want_result, 18);
        sViewsWithIds.put(R.id.view_line_inter_choose, 19);
        sViewsWithIds.put(R.id.ll_choose_head_img, 20);
        sViewsWithIds.put(R.id.iv_choose_head1, 21);
        sViewsWithIds.put(R.id.iv_choose_head2, 22);
        sViewsWithIds.put(R.id.iv_choose_head3, 23);
        sViewsWithIds.put(R.id.tv_people_choose_num, 24);
    }

    public YjFoundLayoutPointChooseItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 25 must exceed the highest slot in sViewsWithIds, which is 24, because the root
        // also takes a slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    @Override
    public void setVideoModel(@Nullable com.obleto.prirarix.personalized.bo.VideoModel Model) {
        // Only stores the model: no dirty bit is set and no rebind is requested by this call.
        this.mVideoModel = Model;
    }
    private YjFoundLayoutPointChooseItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed slot, local field id 0, which onFieldChange routes to the
        // video model. Each cast must match the view type at that slot, or construction fails with
        // a ClassCastException.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.obleto.found.view.ColorfulLayout) bindings[11]
            , (com.obleto.found.view.ColorfulLayout) bindings[1]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[18]
            , (android.view.View) bindings[19]
            , (com.obleto.found.view.ratingbar.ScaleRatingBar) bindings[2]
            , (com.obleto.found.view.ratingbar.ScaleRatingBar) bindings[3]
            );
        // Clears the root's tag after mapping, and setRootTag stores this binding on the root so
        // it can be found from the view. invalidateAll then schedules the first pass.
        this.layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing replaces the all-ones starting value, leaving only
                // bit 0x2.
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
        // Only BR.Y is accepted; any other id returns false so the caller knows nothing was set
        // here.
        if (BR.Y == variableId) {
            setVideoModel((com.obleto.prirarix.personalized.bo.VideoModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVideoModel((com.obleto.prirarix.personalized.bo.VideoModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVideoModel(com.obleto.prirarix.personalized.bo.VideoModel Model, int fieldId) {
        // Only a change reported as BR.a sets bit 0x1 and returns true, which signals that a
        // rebind is needed. Other fields of the model are ignored.
        if (fieldId == BR.a) {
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
            // Reading and clearing under one lock means a change flagged after this point sets a
            // fresh bit for the next pass. No view is updated from the copied flags here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): videoModel
        flag 1 (0x2L): null
    flag mapping end*/
}
