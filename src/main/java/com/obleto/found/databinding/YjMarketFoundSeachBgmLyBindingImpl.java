/*
 * Binds a search screen layout whose single variable, a nullable Boolean searching flag, chooses
 * the text color of the search input and of the hint text. The constructors find the views with
 * mapBindings, pass them to the base class and end with invalidateAll, so the first pass paints
 * both colors. setSearching sets dirty bit 0x1 and invalidateAll sets 0x2. executeBindings takes
 * and clears those bits under the lock, repaints when either is set, then rebinds the inflated
 * result stub's layout if there is one.
 */
package com.obleto.found.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewStubProxy;

import com.obleto.found.BR;
import com.obleto.found.R;

public class YjMarketFoundSeachBgmLyBindingImpl extends YjMarketFoundSeachBgmLyBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout ids to slots of the bindings array. Slot 0 is the root, and slots 1 and 2
        // are left out because those views hold binding expressions and are located by their
        // binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top_container_layout, 3);
        sViewsWithIds.put(R.id.public_back_layout, 4);
        sViewsWithIds.put(R.id.seach_iv_back, 5);
        sViewsWithIds.put(R.id.rl_search_container, 6);
        sViewsWithIds.put(R.id.dele_iv, 7);
        sViewsWithIds.put(R.id.seach_tv, 8);
        sViewsWithIds.put(R.id.search_layout_history, 9);
        sViewsWithIds.put(R.id.rv_search_history, 10);
        sViewsWithIds.put(R.id.search_result_layout, 11);
    }
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public YjMarketFoundSeachBgmLyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: the root, the two expression-bound views and the nine id-mapped views at
        // slots 3 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public YjMarketFoundSeachBgmLyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.EditText) bindings[1]
            , (android.widget.LinearLayout) bindings[9]
            , new ViewStubProxy((android.view.ViewStub) bindings[11])
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.searchInput.setTag(null);
        // Lets the proxy attach the binding of the layout it inflates to this one, which
        // executeBindings later reaches through getBinding.
        this.searchResultLayout.setContainingBinding(this);
        this.hintText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x2 marks every expression dirty and already
                // covers a pending 0x1.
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
        if (BR.searching == variableId) {
            // A non-Boolean value for this id fails the cast with ClassCastException; any other id
            // returns false and changes nothing.
            setSearching((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSearching(@Nullable java.lang.Boolean Searching) {
        this.searching = Searching;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.searching);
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
            // Reading and zeroing the flags in one synchronized block means a setter that runs
            // during binding leaves fresh bits for the next pass instead of having them lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean Searching = searching;
        int textColor = 0;
        int textColor1 = 0;

        // Mask 0x3 matches a new value (0x1) or a full invalidate (0x2). safeUnbox turns a null
        // flag into false, so null and false both pick text_6C6678 and only true picks
        // text_8F8996. Each color is resolved through its own view's context.
        if ((dirtyFlags & 0x3L) != 0) {



                // read Searching
                boolean SearchingBoolean = androidx.databinding.ViewDataBinding.safeUnbox(Searching);
                // read androidx.databinding.ViewDataBinding.safeUnbox(Searching) ? @color/text_8F8996 : @color/text_6C6678
                textColor = androidx.databinding.ViewDataBinding.getColorFromResource(hintText, SearchingBoolean ? R.color.text_8F8996 : R.color.text_6C6678);
                // read androidx.databinding.ViewDataBinding.safeUnbox(Searching) ? @color/text_8F8996 : @color/text_6C6678
                textColor1 = androidx.databinding.ViewDataBinding.getColorFromResource(searchInput, SearchingBoolean ? R.color.text_8F8996 : R.color.text_6C6678);
                if((dirtyFlags & 0x3L) != 0) {
                    if(SearchingBoolean) {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                            dirtyFlags |= 0x10L;
                    }
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.searchInput.setTextColor(textColor1);
            this.hintText.setTextColor(textColor);
        }
        if (searchResultLayout.getBinding() != null) {
            // Runs the inflated result binding's pending work in this same pass. Before the stub
            // is inflated, getBinding returns null and the step is skipped.
            executeBindingsOn(searchResultLayout.getBinding());
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
