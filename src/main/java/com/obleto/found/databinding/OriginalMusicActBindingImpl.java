/*
 * Binds a music detail screen. One MusicHeadDetailBo sets the cover image's visibility and is also
 * passed to an included head layout binding, which this binding invalidates, checks and executes
 * along with itself. Setters and change callbacks OR bits into mDirtyFlags under the object lock.
 * executeBindings takes and clears those bits, then updates only the views whose masks are hit.
 * Local field 0 observes the detail object and local field 1 observes the included layout, and
 * both report through onFieldChange.
 */
package com.obleto.found.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obleto.found.BR;
import com.obleto.found.R;

public class OriginalMusicActBindingImpl extends OriginalMusicActBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The bindings array has eight slots. The head layout included inside slot 1, the
        // collapsing toolbar, is placed in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1,
            new String[] {"yj_found_origin_music_head_layout"},
            new int[] {3},
            new int[] {R.layout.yj_found_origin_music_head_layout});
        // These views have an id but no expression, so they are only mapped, to slots 4 to 7, for
        // the constructor to cast.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appBar, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.vp, 6);
        sViewsWithIds.put(R.id.backIv, 7);
    }
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;

    public OriginalMusicActBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public OriginalMusicActBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields: 0 for the detail object and 1 for the
        // included head layout.
        super(bindingComponent, root, 2
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (com.obleto.found.databinding.YjFoundOriginMusicHeadLayoutBinding) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            , (androidx.viewpager.widget.ViewPager) bindings[6]
            );
        // Clears the tag that mapBindings used to find this view in the inflated tree.
        this.collapsingToolbar.setTag(null);
        this.coverImage.setTag(null);
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Makes this binding the container of the included one, so the included layout's rebind
        // requests go through this binding.
        setContainedBinding(this.headLayoutBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit, and every mask in executeBindings (0xd, 0x9)
                // includes it. Assigning it instead of OR-ing therefore still refreshes every
                // view.
                mDirtyFlags = 0x8L;
        }
        // The included layout is invalidated too, so a full refresh also reaches its views.
        headLayoutBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headLayoutBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.musicHeadDetail == variableId) {
            setMusicHeadDetail((com.obleto.foundlib.bo.MusicHeadDetailBo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMusicHeadDetail(@Nullable com.obleto.foundlib.bo.MusicHeadDetailBo MusicHeadDetail) {
        // Registers the new object as local field 0, so its property changes come back through
        // onFieldChange with id 0.
        updateRegistration(0, MusicHeadDetail);
        this.mMusicHeadDetail = MusicHeadDetail;
        synchronized(this) {
            // 0x1 marks a new detail reference. It feeds both the cover visibility mask 0xd and
            // the head layout hand-off mask 0x9.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.musicHeadDetail);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.headLayoutBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onMusicChanged((com.obleto.foundlib.bo.MusicHeadDetailBo) object, fieldId);
            case 1 :
                return onHeadLayoutChanged((com.obleto.found.databinding.YjFoundOriginMusicHeadLayoutBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onMusicChanged(com.obleto.foundlib.bo.MusicHeadDetailBo musicHeadDetail, int fieldId) {
        // BR._all is treated like a new reference (0x1). A musicStatus change sets only 0x4, which
        // refreshes the cover image but does not pass the object to the head layout again.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.musicStatus) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onHeadLayoutChanged(com.obleto.found.databinding.YjFoundOriginMusicHeadLayoutBinding HeadLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change that arrives during binding
        // sets fresh bits and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.obleto.foundlib.bo.MusicHeadDetailBo musicHeadDetail = mMusicHeadDetail;
        int musicHeadDetailMusicStatus = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxMusicHeadDetailMusicStatus3 = false;
        int androidxDatabindingViewDataBindingSafeUnboxMusicHeadDetailMusicStatus3Int0 = 0;

        if ((dirtyFlags & 0xdL) != 0) {



                // A null detail leaves the status at 0, which counts as not equal to 3.
                if (musicHeadDetail != null) {
                    // read musicHeadDetail.musicStatus
                    musicHeadDetailMusicStatus = musicHeadDetail.getMusicStatus();
                }


                // read ViewDataBinding.safeUnbox(musicHeadDetail.musicStatus == 3)
                androidxDatabindingViewDataBindingSafeUnboxMusicHeadDetailMusicStatus3 = androidx.databinding.ViewDataBinding.safeUnbox((musicHeadDetailMusicStatus) == (3));
            if((dirtyFlags & 0xdL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxMusicHeadDetailMusicStatus3) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read ViewDataBinding.safeUnbox(musicHeadDetail.musicStatus == 3) ? View.GONE : View.VISIBLE
                androidxDatabindingViewDataBindingSafeUnboxMusicHeadDetailMusicStatus3Int0 = androidxDatabindingViewDataBindingSafeUnboxMusicHeadDetailMusicStatus3 ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // Example: musicStatus 3 gives View.GONE and hides the cover image. Any other status,
        // including the 0 used for a null detail, gives View.VISIBLE.
        if ((dirtyFlags & 0xdL) != 0) {

            this.coverImage.setVisibility(androidxDatabindingViewDataBindingSafeUnboxMusicHeadDetailMusicStatus3Int0);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // The object is passed down only on a new reference or a full refresh. A status-only
            // change (0x4) leaves the head layout's variable as it is.
            this.headLayoutBinding.setMusicHeadDetail(musicHeadDetail);
        }
        // Runs the included layout's pending bindings after the hand-off, so it binds with the
        // detail just passed.
        executeBindingsOn(headLayoutBinding);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
