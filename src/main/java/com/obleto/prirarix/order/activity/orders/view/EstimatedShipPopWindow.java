/*
 * Shows a small wrap-content popup with one line of text and no dimming mask, for showing an
 * estimated shipping note. The text and click handler are applied to titleView, which is assigned
 * only in initView, so both setters must be called after the base window has run initView.
 */
package com.obleto.prirarix.order.activity.orders.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirarix.yunjicore.R;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;

public class EstimatedShipPopWindow extends BasePopupWindow {
    public TextView titleView;
    public EstimatedShipPopWindow(Activity mActivity) {
        super(mActivity, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
    }

    public void setContentText(String content){
        // Throws if titleView has not been found yet.
        titleView.setText(content);
    }

    @Override
    public boolean getIsShowMaskLayer() {
        return false;
    }

    @Override
    public void initView(GenericViewHolder holder) {
        titleView = holder.findTextView(R.id.pop_content_title);
    }

    @Override
    public int setLayoutId() {
        return R.layout.popwin_estimated_ship;
    }

    /**
     * The listener goes on the text view, so only taps on the text trigger it, not taps elsewhere
     * in the popup.
     */
    public void setOnClickLister(View.OnClickListener listener) {
        titleView.setOnClickListener(listener);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    public interface EstimatedListener {
        /**
         * A callback contract that receives the tapped view together with the shown title.
         */
        void onEstimated(View view, String title);
    }
}
