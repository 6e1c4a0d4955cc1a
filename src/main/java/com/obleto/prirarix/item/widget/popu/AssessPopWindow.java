/*
 * Shows a focusable, unanimated popup with no mask layer directly under a given view, shifted 14dp
 * left, with clipping off so it may extend past the screen edges.
 */
package com.obleto.prirarix.item.widget.popu;

import android.app.Activity;
import android.view.View;

import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.prirarix.item.R;

public class AssessPopWindow extends BasePopupWindow{

    public AssessPopWindow(Activity activity) {
        super(activity);
    }

    @Override
    public boolean getIsShowMaskLayer() {
        return false;
    }

    @Override
    public void initView(com.prirarix.yunjicore.utils.GenericViewHolder holder) {
        setAnimationStyle(0);
        setClippingEnabled(false);
        setFocusable(true);

    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_item_popu_assess;
    }

    public void show(View v) {
        // Without a view or its context the anchor position can't be measured, so nothing is
        // shown.
        if (v != null && v.getContext()  != null) {
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            // With gravity 0, x and y place the popup's top-left on screen; an anchor at (100,
            // 300) that is 50px tall puts the popup at (100 minus 14dp in px, 350).
            showAtLocation(v, 0, location[0] - PhoneUtils.dpToPx(v.getContext(), 14.0F), location[1]+v.getHeight());
        }
    }
}
