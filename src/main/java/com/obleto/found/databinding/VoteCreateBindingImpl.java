/*
 * Binds the vote-creation layout. The constructor locates the views and creates one click
 * callback. executeBindings attaches that callback to submitTv and shapes the root's background,
 * and a click is forwarded to whatever dialog is set at that moment. The dialog is read at click
 * time rather than at bind time, so a setDialog after the first pass still takes effect without
 * touching the views. No local fields are observed, so onFieldChange never triggers a rebind.
 */
package com.obleto.found.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obleto.found.BR;
import com.obleto.found.R;
import com.obleto.found.generated.callback.OnClickListener;
import com.obleto.foundlib.utils.DBUtils;
import com.obleto.live.dialog.VoteCreateDialog;

public class VoteCreateBindingImpl extends VoteCreateBinding implements OnClickListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    /**
     * Slots 2 to 4 are looked up by id; slot 0 is the root and slot 1 holds submitTv.
     */
    static
    {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topContainer, 2);
        sViewsWithIds.put(R.id.titleTv, 3);
        sViewsWithIds.put(R.id.itemRv, 4);
    }

    /**
     * Bit 0x1 records a new dialog and bit 0x4 a full rebind; only 0x4 leads to view changes.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout rootLayout;
    @Nullable
    public final View.OnClickListener clickListener3;

    public VoteCreateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root)
    {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, sViewsWithIds));
    }


    public VoteCreateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (RecyclerView) bindings[4]
                , (TextView) bindings[3]
                , (ConstraintLayout) bindings[2]
        );
        this.submitTv.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Source id 1 is handed back to _internalCallbackOnClick when submitTv is clicked.
        this.clickListener3 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if (mDirtyFlags != 0)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)
    {
        boolean variableSet = true;
        if (BR.dialog == variableId)
        {
            setDialog((VoteCreateDialog) variable);
        } else if (BR.clickListener == variableId)
        {
            setClickListener((View.OnClickListener) variable);
        } else
        {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only stores the value: no dirty bit is set, no rebind is requested, and executeBindings does
     * not read this field.
     */
    @Override
    public void setClickListener(@Nullable View.OnClickListener ClickListener)
    {
        this.clickListener = ClickListener;
    }

    @Override
    public void setDialog(@Nullable VoteCreateDialog Dialog)
    {
        this.dialog = Dialog;
        synchronized (this)
        {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.dialog);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        return false;
    }

    @Override
    public void executeBindings()
    {
        long dirtyFlags = 0;
        synchronized (this)
        {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only bit 0x4 from invalidateAll applies the listener and background, so a pass caused by
        // setDialog (0x1) does no view work.
        if ((dirtyFlags & 0x4L) != 0)
        {
            this.submitTv.setOnClickListener(clickListener3);
            // Draws the root's background with top-corner rounding in colour bg_e6121212; it
            // depends on no variable, so it runs only on full rebinds.
            DBUtils.bindTopRadiusShape(this.rootLayout, 20, R.color.bg_e6121212, true);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        VoteCreateDialog dialog = this.dialog;
        boolean dialogJavaLangObjectNull = false;

        // With no dialog set the click is ignored; sourceId is not checked because this layout has
        // one callback.
        dialogJavaLangObjectNull = (dialog) != (null);
        if (dialogJavaLangObjectNull) {
            dialog.onClick(callbackArg_0);
        }
    }
}
