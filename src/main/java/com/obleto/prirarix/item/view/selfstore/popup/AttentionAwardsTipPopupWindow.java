/*
 * Small tip popup with no dim mask behind it, whose layout supplies one image view. initView
 * stores that view in the public tipImage field so callers can set its picture once the window is
 * built.
 */
package com.obleto.prirarix.item.view.selfstore.popup;

import android.widget.ImageView;

import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.prirarix.item.R;

public class AttentionAwardsTipPopupWindow extends BasePopupWindow {
    public ImageView tipImage;

    protected AttentionAwardsTipPopupWindow() {
        super(null);
    }

    @Override
    public boolean getIsShowMaskLayer() {
        return false;
    }

    @Override
    public void initView(GenericViewHolder holder) {
        tipImage = holder.findView(R.id.ivAttentionTip);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_item_attention_awards_tip_popup_window;
    }
}
