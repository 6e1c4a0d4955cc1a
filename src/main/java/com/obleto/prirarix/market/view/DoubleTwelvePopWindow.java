/*
 * Popup with a close icon and an enter button; both dismiss it, and the enter button then passes
 * its click on to the listener set through setOnClickListener, if there is one.
 */
package com.obleto.prirarix.market.view;

import android.view.View;

import androidx.annotation.Nullable;

import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.prirarix.market.R;

public class DoubleTwelvePopWindow extends BasePopupWindow implements View.OnClickListener{
    public View.OnClickListener clickListener ;

    protected DoubleTwelvePopWindow() {
        super(null);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_doubletwlve_pop;
    }

    @Override
    public void initView(GenericViewHolder generic) {
        generic.findRawView(R.id.iv_close).setOnClickListener(this);
        generic.findRawView(R.id.click_enter_into).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.click_enter_into) {
            // Dismissal comes first, so the forwarded listener never sees the popup still open.
            dismiss();
            if(null != clickListener) {
                clickListener.onClick(v);
            }
        }
    }

    /**
     * Null clears the forward, and the enter button then only closes the popup.
     */
    public void setOnClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
