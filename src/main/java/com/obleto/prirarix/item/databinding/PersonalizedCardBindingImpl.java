/*
 * Binds a PersonalizedRecommendWrapper onto a card with a rounded background image, a title line
 * with an optional leading icon, and a subtitle. setRecommendWrapper stores the wrapper, sets
 * dirty bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2. executeBindings takes and
 * clears mDirtyFlags under the object lock, then writes only the views whose mask matches. Bit 0x2
 * alone also styles the root layout. mDirtyFlags is the state the setters and the binding pass
 * share.
 */
package com.obleto.prirarix.item.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirarix.utils.Cxt;
import com.obleto.prirarix.item.BR;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.personalized.bo.PersonalizedRecommendWrapper;

public class PersonalizedCardBindingImpl extends PersonalizedCardBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The RecyclerView is found by its id rather than by a layout tag. It lands in slot 4 of
        // the bindings array, which the constructor reads, and it gets no bound values here.
        sViewsWithIds.put(R.id.rv, 4);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PersonalizedCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns five slots: the tagged root at 0, the
        // tagged views at 1 to 3, and the id-mapped view at 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public PersonalizedCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags that mapBindings used to find the bound views. The id-mapped
        // RecyclerView was never tagged, so it needs no clearing.
        this.imageView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings to run every branch, since no variable has been set
        // yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so any pending 0x1 is replaced. Every 0x3
                // check also matches 0x2, so a full pass covers the wrapper too.
                mDirtyFlags = 0x2L;
        }
        // Only schedules executeBindings, so the views stay stale until that pass runs.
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
        // Only BR.wrapper is accepted, and any other id leaves the binding untouched and returns
        // false. A value of the wrong type fails the cast with ClassCastException.
        if (BR.wrapper == variableId) {
            setRecommendWrapper((PersonalizedRecommendWrapper) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRecommendWrapper(@Nullable PersonalizedRecommendWrapper RecommendWrapper) {
        // The wrapper is not registered as an observable. Later changes inside it show only after
        // it is set again or the binding is invalidated.
        this.wrapper = RecommendWrapper;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.wrapper);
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
            // Snapshot and clear happen under the lock, so a setter called while this pass runs
            // sets fresh bits in mDirtyFlags. Those bits keep hasPendingBindings true and lead to
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.obleto.prirarix.personalized.bo.PersonalizedRecommendWrapper wrapper = this.wrapper;
        boolean wrapperSwitchLabel = false;
        java.lang.String wrapperSwitchText = null;
        java.lang.String wrapperCardBackgroundImg = null;
        java.lang.String wrapperCardTitle = null;
        java.lang.String cxtGetStrWrapperSwitchText = null;
        boolean androidTextTextUtilsIsEmptyWrapperSwitchText = false;
        int cxtGetStrWrapperSwitchTextCxtGetRColorColorTransparent = 0;
        android.graphics.drawable.Drawable wrapperSwitchTextUtilsIsEmptyWrapperSwitchTextAndroidTextTextUtilsEqualsCxtGetStrRSwitch_somethingWrapperSwitchTextUtilsIsEmptyWrapperSwitchTextAndroiDrawableDrawablerGetDraSwitchBtnIconAndroiNull = null;
        java.lang.String cxtGetStrRSwitch_something = null;

        if ((dirtyFlags & 0x2L) != 0) {
                // The background color is resolved only on a full invalidation, which is the only
                // case where the root shape is applied.
                cxtGetStrWrapperSwitchTextCxtGetRColorColorTransparent = R.color.transparent;
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null wrapper the three strings stay null. The image then loads null, the
                // subtitle is cleared and the title falls back to the default label.
                if (wrapper != null) {
                    // read wrapper.switchText
                    wrapperSwitchText = wrapper.getSwitchText();
                    // read wrapper.cardTitle
                    wrapperCardTitle = wrapper.getCardTitle();
                    // read wrapper.cardBackgroundImg
                    wrapperCardBackgroundImg = wrapper.getCardBackgroundImg();
                }


                // read Cxt.getStr(R.string.switch_something)
                cxtGetStrRSwitch_something = Cxt.getStr(R.string.switch_something);

                // read TextUtils.isEmpty(wrapper.switchText)
                androidTextTextUtilsIsEmptyWrapperSwitchText = android.text.TextUtils.isEmpty(wrapperSwitchText);
                // read TextUtils.equals(Cxt.getStr(R.string.switch_something), wrapper.switchText)
                wrapperSwitchLabel = android.text.TextUtils.equals(cxtGetStrRSwitch_something, wrapperSwitchText);
            // The branch bits 0x4 to 0x20 are written only to the local copy, so they never reach
            // mDirtyFlags.
            if((dirtyFlags & 0x3L) != 0) {
                if(androidTextTextUtilsIsEmptyWrapperSwitchText) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                // wrapperSwitchLabel is true only when the switch text equals the default label
                // string. True selects the switch_btn_icon drawable, and false passes null, which
                // removes any left drawable.
                if(wrapperSwitchLabel) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // read TextUtils.equals(Cxt.getStr(R.string.switch_something), wrapper.switchText) ? AppCompatResources.getDrawable(titleView.getContext(), R.drawable.switch_btn_icon) : null
                wrapperSwitchTextUtilsIsEmptyWrapperSwitchTextAndroidTextTextUtilsEqualsCxtGetStrRSwitch_somethingWrapperSwitchTextUtilsIsEmptyWrapperSwitchTextAndroiDrawableDrawablerGetDraSwitchBtnIconAndroiNull = wrapperSwitchLabel ? androidx.appcompat.content.res.AppCompatResources.getDrawable(titleView.getContext(), R.drawable.switch_btn_icon) : null;
        }
        // Worked cases: an empty or null switch text gives the default label with no icon. Text
        // equal to the label gives the label with the icon. Any other text is shown as is, with no
        // icon.
        if ((dirtyFlags & 0x3L) != 0) {
                // an empty switch text falls back to the default label
                cxtGetStrWrapperSwitchText = androidTextTextUtilsIsEmptyWrapperSwitchText ? cxtGetStrRSwitch_something : wrapperSwitchText;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The image, icon, title and subtitle writes all run together whenever the wrapper was
            // set or the binding was invalidated.
            com.obleto.prirarix.item.utils.DataBindingUtil.loadRoundImage(this.imageView, wrapperCardBackgroundImg, 4);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.titleView, wrapperSwitchTextUtilsIsEmptyWrapperSwitchTextAndroidTextTextUtilsEqualsCxtGetStrRSwitch_somethingWrapperSwitchTextUtilsIsEmptyWrapperSwitchTextAndroiDrawableDrawablerGetDraSwitchBtnIconAndroiNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, cxtGetStrWrapperSwitchText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, wrapperCardTitle);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The shape arguments here depend only on bit 0x2, so the root is styled once per
            // invalidateAll and not on each wrapper change.
            com.obleto.prirarix.item.utils.DataBindingUtil.setShape(this.mboundView0, 4, cxtGetStrWrapperSwitchTextCxtGetRColorColorTransparent, false);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
