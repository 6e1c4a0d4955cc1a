/*
 * Binds a TodayHotStyleBo to a card layout of nine tagged views and three views reached by id
 * only, using Android data binding. setStyleBo stores the object and raises bit 0x1 of
 * mDirtyFlags, invalidateAll sets bit 0x2, and both request a rebind. executeBindings later takes
 * and clears those bits and pushes values into the views. Bit 0x2 alone drives the fixed styling
 * calls, while either bit refreshes the images, texts and divider from the object. Bits 0x4 to
 * 0x80 are only set on a local copy during one pass, to record which branch of each condition was
 * taken.
 */
package com.obleto.prirarix.item.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obleto.prirarix.item.BR;
import com.obleto.prirarix.item.R;

public class TodayHotStyleBindingImpl extends TodayHotStyleBinding  {

    /**
     * There are no included layouts, so mapBindings resolves only this layout's own views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {

        // Views that have an id but no binding expression go into slots 9 to 11, after the tagged
        // views in slots 0 to 8, which is why mapBindings is asked for 12 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_arrow, 9);
        sViewsWithIds.put(R.id.guideline1, 10);
        sViewsWithIds.put(R.id.hot_style_rv, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;
    /**
     * The slot 7 text view that shows explosiveSuTitle; the parent binding has no public field for
     * it.
     */
    @NonNull
    private final android.widget.TextView mboundView7;

    /**
     * Resolves the root's views into a 12-slot array and hands it to the private constructor.
     */
    public TodayHotStyleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private TodayHotStyleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields this binding listens to, which is why
        // onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tags used to find views during mapping, once each view has been picked up
        // into its field.
        this.contentLayout.setTag(null);
        this.cardLayout.setTag(null);
        this.iconImage.setTag(null);
        this.badgeImage.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.divider.setTag(null);
        this.titleText.setTag(null);
        // Marks the root as owned by this binding, then invalidateAll schedules the first full
        // bind.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x2 instead of OR-ing, so the next pass applies both the fixed
     * styling and the data-driven values.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means a rebind was requested that executeBindings has not yet taken.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the styleBo id is accepted; any other id returns false, and a value of the wrong type
     * for styleBo fails on the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.styleBo == variableId) {
            setStyleBo((com.obleto.prirarix.item.bo.TodayHotStyleBo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStyleBo(@Nullable com.obleto.prirarix.item.bo.TodayHotStyleBo StyleBo) {
        // The field is written before the flag is raised, so a pass that sees bit 0x1 also sees
        // the new object; null is accepted and binds as empty.
        this.mStyleBo = StyleBo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.styleBo);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so no change maps to a dirty bit and every call returns
     * false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setStyleBo arriving during this
        // pass raises a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String styleBoExplosiveImg = null;
        int colorEE3B25 = 0;
        java.lang.String styleBoTitleImg = null;
        java.lang.String textViewTitleTextAndroidStringYjItemSellWellRank = null;
        int intValueStyleBoBottomLineType = 0;
        int white = 0;
        java.lang.String styleBoBillboardTxt = null;
        com.obleto.prirarix.item.bo.TodayHotStyleBo styleBo = mStyleBo;
        java.lang.String styleBoExplosiveSuTitle = null;
        int todayHotStyleIcon = 0;
        int rightArrowVisibility = 0;
        boolean bottomLineTypeZero = false;
        boolean billboardTxtNotNull = false;
        boolean billboardTxtNotEmpty = false;

        // The colour resource ids are only needed for the fixed styling, which runs on a full
        // invalidate.
        if ((dirtyFlags & 0x2L) != 0) {
            colorEE3B25 = R.color.color_EE3B25;
            white = R.color.white;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            todayHotStyleIcon = R.drawable.today_hot_style_icon;
            // With a null styleBo every value keeps its default: the strings stay null and
            // bottomLineType stays 0, so the divider is hidden and the title falls back to the
            // string resource.
            if (styleBo != null) {
                // read style.titleImg
                styleBoTitleImg = styleBo.getTitleImg();
                // read style.bottomLineType
                intValueStyleBoBottomLineType = styleBo.getBottomLineType();
                // read style.explosiveImg
                styleBoExplosiveImg = styleBo.getExplosiveImg();
                // read style.explosiveSuTitle
                styleBoExplosiveSuTitle = styleBo.getExplosiveSuTitle();
                // read style.billboardTxt
                styleBoBillboardTxt = styleBo.getBillboardTxt();
            }
            // read style.bottomLineType == 0
            bottomLineTypeZero = (intValueStyleBoBottomLineType) == (0);
            // read style.billboardTxt != null
            billboardTxtNotNull = (styleBoBillboardTxt) != (null);
            // These branch bits go into the local copy only and never reach mDirtyFlags.
            if(bottomLineTypeZero) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
            if(billboardTxtNotNull) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
            // A bottomLineType of 0 hides the divider with GONE, and any other value, such as 2,
            // shows it.
            rightArrowVisibility = bottomLineTypeZero ? View.GONE : View.VISIBLE;
        }
        // 0x8 is only set when billboardTxt is not null
        if ((dirtyFlags & 0x8L) != 0) {
            // Length is measured only once billboardTxt is known to be non-null; for example ""
            // gives 0 and so counts as empty.
            billboardTxtNotEmpty = ((styleBoBillboardTxt != null) ? (styleBoBillboardTxt.length()) : (0)) > (0);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Combines both checks, so null and "" both end as false and "Top 10" ends as true.
            billboardTxtNotEmpty = (billboardTxtNotNull) ? (billboardTxtNotEmpty) : (false);
            if(billboardTxtNotEmpty) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
        }
        else {
            // Reached only when neither 0x1 nor 0x2 is set, and in that case none of the view
            // updates below run.
            billboardTxtNotEmpty = false;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // fall back to the default rank title when billboardTxt is null or empty
            textViewTitleTextAndroidStringYjItemSellWellRank = (billboardTxtNotEmpty) ? (styleBoBillboardTxt) : (this.titleText.getResources().getString(R.string.yj_item_sell_well_rank));
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // These helpers get fixed arguments, so they run on a full invalidate and not on each
            // data change; what each number means is set by the project's DataBindingUtil.
            com.obleto.prirarix.item.utils.DataBindingUtil.setStrokeCorner(this.contentLayout, 1.0F, colorEE3B25, 10);
            com.obleto.prirarix.item.utils.DataBindingUtil.setShape(this.cardLayout, 6, white, false);
            com.obleto.prirarix.item.utils.DataBindingUtil.setAdapterWidth(this.mboundView2, 46);
        }
        // Runs when the object changed or a full invalidate is pending, so all five data-driven
        // views refresh together; badgeImage gets todayHotStyleIcon as its placeholder.
        if ((dirtyFlags & 0x3L) != 0) {
            com.obleto.prirarix.item.utils.DataBindingUtil.loadRoundImage(this.iconImage, styleBoExplosiveImg, 6);
            com.obleto.prirarix.item.utils.DataBindingUtil.loadPlaceholderImage(this.badgeImage, styleBoTitleImg, todayHotStyleIcon);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, styleBoExplosiveSuTitle);
            this.divider.setVisibility(rightArrowVisibility);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, textViewTitleTextAndroidStringYjItemSellWellRank);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
