/*
 * Shows a call-phone popup from the popwin_callphone layout with two option rows and a cancel row,
 * reporting taps to an optional listener. Each tap arrives in onClick and is matched by view id.
 * The first and second rows report positions 0 and 1 and leave the popup open. Cancel reports -1
 * and closes the popup. A tap on the outer layout closes it without notifying anyone.
 */
package com.prirarix.yunjicore.popwin;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.yunjicore.R;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;

public class CallPhonePopWindow extends BasePopupWindow implements View.OnClickListener{

    public RelativeLayout popwinLayout = null;
    public TextView item01View = null;
    public TextView item02View = null;
    public TextView cancelView = null;
    /**
     * May stay null; every report is skipped until setPopOnItemClickListener supplies one.
     */
    public PopOnItemClickListener itemClickListener = null;

    public CallPhonePopWindow(Activity activity) {
        super(activity, -1, -1);
    }

    @Override
    public int setLayoutId() {
        return R.layout.popwin_callphone;
    }

    @Override
    public void initView(GenericViewHolder holder) {
        popwinLayout = (RelativeLayout) holder.findRawView(R.id.popwin_layout);
        item01View = holder.findTextView(R.id.pop_item_01);
        item02View = holder.findTextView(R.id.pop_item_02);
        cancelView =  holder.findTextView(R.id.pop_item_cancel);

        item01View.setOnClickListener(this);
        item02View.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        popwinLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids other than the four registered in initView fall through all branches and are
        // ignored.
        int id = v.getId();
        if (id == R.id.pop_item_01) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(0);
            }
        } else if (id == R.id.pop_item_02) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(1);
            }
        } else if (id == R.id.pop_item_cancel) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(-1);
            }
            // Cancel is the only row that closes the popup itself; the listener hears -1 before
            // the dismiss.
            dismiss();
        } else if (id == R.id.popwin_layout) {
            dismiss();
        }
    }

    public void setPopOnItemClickListener(PopOnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface PopOnItemClickListener {
        void onItemClick(int position);
    }
}
