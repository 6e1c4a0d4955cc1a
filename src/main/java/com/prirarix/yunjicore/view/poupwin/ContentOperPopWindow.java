/*
 * A popup window built from the popwin_contentoper layout with no mask layer. Its only wired view
 * is a title TextView, which initView looks up through GenericViewHolder, and the text and click
 * setters act on that view.
 */
package com.prirarix.yunjicore.view.poupwin;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.prirarix.yunjicore.R;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;

public class ContentOperPopWindow extends BasePopupWindow {

    public TextView titleView;

    public ContentOperPopWindow(Activity mActivity) {
        super(mActivity);
    }

    /**
     * Relies on initView having already assigned titleView; before that the field is null.
     */
    public void setTitleText(String title) {
        titleView.setText(title);
    }

    @Override
    public boolean getIsShowMaskLayer() {
        return (false);
    }

    @Override
    public void initView(GenericViewHolder viewHolder) {
        titleView = viewHolder.findTextView(R.id.pop_content_title);
    }

    @Override
    public int setLayoutId() {
        return (R.layout.popwin_contentoper);
    }

    public void setOnClickLister(View.OnClickListener listener) {
        titleView.setOnClickListener(listener);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }
}
