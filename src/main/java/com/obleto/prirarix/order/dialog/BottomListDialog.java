/*
 * Configurable bottom popup with a title, an optional tips line, a list and an action button.
 * Callers chain withAdapter, setActionListener, setTips and setTitleText, and each returns this.
 * Each of these checks that its view has been bound by initView and does nothing otherwise. The
 * close icon dismisses, and show toggles visibility at the bottom.
 */
package com.obleto.prirarix.order.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prirarix.yunjicore.nineimg.base.SpaceItemDecoration;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.prirarix.order.R;

public class BottomListDialog extends BasePopupWindow {

    public TextView titleText;
    public TextView actionButton;
    public TextView tipsText;
    public RecyclerView recyclerView;

    public BottomListDialog(Activity context) {
        super(context, true);
    }

    /**
     * The adapter binds itself to the list, so the caller keeps the adapter and updates data
     * through it; a null adapter is ignored.
     */
    public BottomListDialog withAdapter(BaseQuickAdapter adapter) {
        if (recyclerView != null && adapter != null) {
            adapter.bindToRecyclerView(recyclerView);
        }
        return this;
    }

    /**
     * Passing null clears any earlier listener on the button.
     */
    public BottomListDialog setActionListener(View.OnClickListener listener) {
        if (actionButton != null) {
            actionButton.setOnClickListener(listener);
        }
        return this;
    }

    @Override
    public void initView(GenericViewHolder viewHolder) {
        titleText = viewHolder.findTextView(R.id.title_tv);
        ImageView closeImage = viewHolder.findImageView(R.id.close_iv);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomListDialog.this.dismiss();
            }
        });
        tipsText = viewHolder.findTextView(R.id.tips_tv);
        actionButton = viewHolder.findTextView(R.id.action_btn);

        recyclerView = (RecyclerView) viewHolder.findRawView(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(manager);
        // Adds a spacing decoration of 10dp, converted to pixels for the current screen density,
        // with Gravity.TOP passed to SpaceItemDecoration.
        recyclerView.addItemDecoration(new SpaceItemDecoration(PhoneUtils.dpToPx(mActivity, 10.0F), Gravity.TOP, 0));
    }

    public BottomListDialog setTips(String tips) {
        if (tipsText != null) {
            // Null or empty tips hide the row entirely so it takes no space; otherwise the row is
            // shown with the text.
            if (!StringUtils.isNullOrEmpty(tips)) {
                tipsText.setVisibility(View.VISIBLE);
                tipsText.setText(tips);
            } else {
                tipsText.setVisibility(View.GONE);
            }
        }
        return this;
    }

    public BottomListDialog setTitleText(CharSequence text) {
        if (titleText != null) {
            titleText.setText(text);
        }
        return this;
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_bottom_list_dialog;
    }

    /**
     * Acts as a toggle: a second call while visible dismisses instead of showing again.
     */
    public void show(View anchor) {
        if (!isShowing()) {
            showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        } else {
            dismiss();
        }
    }
}
