/*
 * Turns the visible flag and the type into search-bar state: visible shows the clear icon and
 * changes the label colour, and the type picks the search input's hint. Each setter stores its
 * value, sets one dirty bit and requests a rebind. executeBindings later reads and clears the bits
 * and updates only the views those bits feed. Nothing is observed, so onFieldChange always
 * declines.
 */
package com.obleto.found.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obleto.found.BR;
import com.obleto.found.R;

public class YjMarketActEditMaterialSearchBindingImpl extends YjMarketActEditMaterialSearchBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 4 to 7 are found by id only; slots 0 to 3 are tagged views whose tags the
        // constructor clears.
        sViewsWithIds.put(R.id.yj_market_search_toolbar, 4);
        sViewsWithIds.put(R.id.yj_market_back_search_topic, 5);
        sViewsWithIds.put(R.id.yj_market_search_et_container, 6);
        sViewsWithIds.put(R.id.search_container, 7);
    }

    public YjMarketActEditMaterialSearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public YjMarketActEditMaterialSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[0]
            , (FrameLayout) bindings[7]
            , (TextView) bindings[1]
            , (TextView) bindings[5]
            , (EditText) bindings[2]
            , (RelativeLayout) bindings[6]
            , (Toolbar) bindings[4]
            );
        this.clearIcon.setTag(null);
        this.container.setTag(null);
        this.labelText.setTag(null);
        this.searchInput.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the full refresh and feeds both view groups, alongside 0x1 for
                // visible and 0x2 for type.
                mDirtyFlags = 0x4L;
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
        if (BR.visible == variableId) {
            setVisible((Boolean) variable);
        }
        else if (BR.type == variableId) {
            // The Integer is unboxed for setType, so a null value here throws
            // NullPointerException.
            setType((Integer) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setVisible(@Nullable Boolean Visible) {
        this.mVisible = Visible;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.visible);
        super.requestRebind();
    }
    @Override
    public void setType(int Type) {
        this.mType = Type;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.type);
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
            mDirtyFlags = 0;
        }
        Boolean visible = mVisible;
        int type = mType;
        int clearIconVisibility = 0;
        int labelTextColor = 0;

        if ((dirtyFlags & 0x5L) != 0) {
            // safeUnbox turns null into false, so an unset flag hides the clear icon and uses
            // text_212121; true shows the icon and uses text_D9D9D9.
            boolean visibleValue = ViewDataBinding.safeUnbox(visible);
            if (visibleValue) {
                dirtyFlags |= 0x10L;
                dirtyFlags |= 0x400L;
            }
            else {
                dirtyFlags |= 0x8L;
                dirtyFlags |= 0x200L;
            }
            clearIconVisibility = visibleValue ? View.VISIBLE : View.GONE;
            labelTextColor = ViewDataBinding.getColorFromResource(labelText,
                    visibleValue ? R.color.text_D9D9D9 : R.color.text_212121);
        }

        // The type tests form a chain in which each later comparison runs only when the earlier
        // ones failed: 1, then 4 (under bit 0x800), then 5 (under bit 0x20).
        boolean type1 = false;
        if ((dirtyFlags & 0x6L) != 0) {
            type1 = type == 1;
            dirtyFlags |= type1 ? 0x1000L : 0x800L;
        }
        // For example, with type 4, type1 is false so 0x800 is set, this comparison is true, 0x40
        // is set and type 5 is never tested; type 2 fails all three tests.
        boolean type1Or4 = (dirtyFlags & 0x800L) != 0 && type == 4;
        if ((dirtyFlags & 0x6L) != 0) {
            if (type1) {
                type1Or4 = true;
            }
            dirtyFlags |= type1Or4 ? 0x40L : 0x20L;
        }
        else {
            type1Or4 = false;
        }
        boolean type5 = (dirtyFlags & 0x20L) != 0 && type == 5;
        String searchHint = null;
        if ((dirtyFlags & 0x6L) != 0) {
            // types 1, 4 and 5 search by label, the others by item
            boolean labelHint = type1Or4 || type5;
            dirtyFlags |= labelHint ? 0x100L : 0x80L;
            searchHint = searchInput.getResources().getString(labelHint
                    ? R.string.yj_market_publish_material_search_label_hint
                    : R.string.yj_market_publish_material_search_item_hint);
        }
        // Visibility and colour are pushed only when visible or a full refresh is dirty, and the
        // hint only when type or a full refresh is dirty.
        if ((dirtyFlags & 0x5L) != 0) {
            this.clearIcon.setVisibility(clearIconVisibility);
            this.labelText.setTextColor(labelTextColor);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.searchInput.setHint(searchHint);
        }
    }
    /**
     * All bits are set at creation; the constructor's invalidateAll replaces them with 0x4.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
