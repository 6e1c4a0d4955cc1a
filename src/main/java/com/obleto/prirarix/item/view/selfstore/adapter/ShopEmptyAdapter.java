/*
 * Shows one full-width empty-state block in a vlayout section, with an icon drawn above a message.
 * Its height is either an explicit minimum height or the screen height minus an offset. Size, text
 * placement, text, background and icon are applied on every bind, so setter changes show up on the
 * next bind.
 */
package com.obleto.prirarix.item.view.selfstore.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.android.vlayout.LayoutHelper;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.view.base.BaseLinearAdapter;

public class ShopEmptyAdapter extends BaseLinearAdapter<String> {
    public String emptyText;
    public int emptyIconRes;
    /**
     * When true the block gets the gray background color; when false any background is cleared.
     */
    public boolean useBackground = true;
    /**
     * Subtracted from the screen height only when no positive minimum height is set.
     */
    public int heightOffset = 0;
    /**
     * Zero or below means the height comes from the screen height instead.
     */
    public int minHeight = 0;

    public ShopEmptyAdapter(@NonNull Context context, @NonNull LayoutHelper layoutHelper, String data, int layoutId, String emptyText, int emptyIconRes) {
        super(context, layoutHelper, data, layoutId);
        this.emptyText = emptyText;
        this.emptyIconRes = emptyIconRes;
    }

    public void setUseBackground(boolean b) {
        useBackground = b;
    }

    @Override
    public int getItemViewType(int position) {
        return 25;
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    public void setHeightOffset(int heightOffset) {
        this.heightOffset = heightOffset;
    }

    @Override
    public void convert(ViewHolder holder, String t, int position) {
        LinearLayout vgEmpty = (LinearLayout) holder.getView(R.id.ll_empty);
        TextView tvTag = (TextView) holder.getView(R.id.load_empty_txt);

        ViewGroup.LayoutParams layoutParams = vgEmpty.getLayoutParams();
        // Example: on a 2000px-tall screen with heightOffset 300 and minHeight 0 the block is
        // 1700px tall; with minHeight 500 it is 500px whatever the offset.
        layoutParams.height = minHeight <= 0 ? PhoneUtils.getScreenHeight(context) - heightOffset : minHeight;
        layoutParams.width = PhoneUtils.getScreenWidth(context);
        vgEmpty.setLayoutParams(layoutParams);

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) tvTag.getLayoutParams();
        // A fixed height centers the text both ways; otherwise the text is only horizontally
        // centered and pushed down by the dimen_120 top margin.
        if (minHeight > 0) {
            vgEmpty.setGravity(Gravity.CENTER);
            lp.topMargin = 0;
        } else {
            vgEmpty.setGravity(Gravity.CENTER_HORIZONTAL);
            lp.topMargin = context.getResources().getDimensionPixelSize(R.dimen.dimen_120);
        }
        tvTag.setLayoutParams(lp);

        // An empty or null emptyText keeps whatever text the layout or an earlier bind left.
        if (!StringUtils.isNullOrEmpty(emptyText)) {
            tvTag.setText(emptyText);
        }
        if (!useBackground) {
            vgEmpty.setBackground(null);
        } else {
            vgEmpty.setBackgroundResource(R.color.bg_f2f2f2);
        }
        // The icon is drawn above the text at its intrinsic size.
        Drawable drawable = ContextCompat.getDrawable(context, emptyIconRes);
        tvTag.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }
}
